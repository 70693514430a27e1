/*
 * Lets the user compose a text sticker. A prompt dialog sets the text, a grid of fonts from the
 * assets fonts folder sets the typeface, a color picker sets the text color, and three seek bars
 * set a black drop shadow. The prompt opens as soon as the screen is created; the first flag
 * decides whether cancelling it leaves the screen. All three seek bar listeners share the shadow
 * values sp, sx and sy, and each one reapplies the whole shadow layer. Done renders the styled
 * TextView into a bitmap, hands it over through the static Edit.stickBit, and finishes with
 * RESULT_OK.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.velvoro.selfiewithShivangiJoshi.adapter.TextAdapter;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class AddText extends Activity {
    ImageView back, done, style, color, shadow_btn, add;
    TextView title, text, txt_shadow, txt_x, txt_y;
    Typeface font;
    /**
     * True until the prompt's submit accepts non-empty text; while it is true, the prompt's cancel
     * also leaves the screen.
     */
    boolean first = true;
    SeekBar shadow, x, y;
    LinearLayout lay_shadow;
    /**
     * pick_color is the last color confirmed in the color dialog and seeds the picker next time.
     * sp is the shadow radius, and sx and sy are the shadow offsets; all three stay 0 until a bar
     * changes them.
     */
    int pick_color = 0xff80ff00, sp = 0, sx = 0, sy = 0;
    TextAdapter adapter;
    /**
     * Font file names under assets/fonts. The grid adapter gets this same array, so a grid
     * position indexes straight into it.
     */
    String[] styles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtext);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Loaded once and used for the heading labels and the prompt field.
        font = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lay_shadow = (LinearLayout) findViewById(R.id.lay_shadow);

        done = (ImageView) findViewById(R.id.done);
        style = (ImageView) findViewById(R.id.style);
        color = (ImageView) findViewById(R.id.color);
        add = (ImageView) findViewById(R.id.add);
        shadow_btn = (ImageView) findViewById(R.id.shadow_btn);

        title = (TextView) findViewById(R.id.title);
        text = (TextView) findViewById(R.id.text);
        txt_shadow = (TextView) findViewById(R.id.txt_shadow);
        txt_x = (TextView) findViewById(R.id.txt_x);
        txt_y = (TextView) findViewById(R.id.txt_y);

        title.setTypeface(font);
        txt_shadow.setTypeface(font);
        txt_x.setTypeface(font);
        txt_y.setTypeface(font);
        shadow = (SeekBar) findViewById(R.id.shadow);
        x = (SeekBar) findViewById(R.id.x);
        y = (SeekBar) findViewById(R.id.y);

        // Size in scaled pixels. It also decides how large the sticker bitmap comes out, because
        // done sizes the bitmap to this view.
        text.setTextSize(50.0f);
        // Toggles the shadow panel. The icon is reset to unpressed first and switched to pressed
        // only when the panel opens.
        shadow_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shadow_btn.setImageResource(R.drawable.adjustment_unpress);

                if (lay_shadow.getVisibility() == View.GONE) {
                    lay_shadow.setVisibility(View.VISIBLE);
                    shadow_btn.setImageResource(R.drawable.adjustment_press);
                } else
                    lay_shadow.setVisibility(View.GONE);
            }
        });


        // Opens the text prompt right away, so the screen starts by asking for text.
        dialog();
        y.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Maps the bar to an offset around zero: progress 0 gives -10, progress 10 gives 0
                // and progress 15 gives +5. The current radius and the x offset are reused, so
                // only this axis changes.
                sy = progress - 10;
                text.setShadowLayer(sp, sx, sy, Color.BLACK);
            }
        });
        x.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Same mapping for the horizontal offset; the y offset and the radius are kept.
                sx = progress - 10;
                text.setShadowLayer(sp, sx, sy, Color.BLACK);
            }
        });
        shadow.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The radius is read only when the finger lifts, so dragging this bar gives no
                // live preview, unlike the x and y bars.
                sp = seekBar.getProgress();
                text.setShadowLayer(sp, sx, sy, Color.BLACK);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });

        try {
            // If listing fails, the error is only logged and styles stays null.
            styles = getResources().getAssets().list("fonts");
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new TextAdapter(getApplicationContext(), styles);


        // Tapping the preview reopens the prompt, prefilled with the current text.
        text.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog();


                // Every tool that opens a dialog also collapses the shadow panel and resets its
                // icon.
                shadow_btn.setImageResource(R.drawable.adjustment_unpress);
                lay_shadow.setVisibility(View.GONE);
            }
        });

        add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog();

                shadow_btn.setImageResource(R.drawable.adjustment_unpress);
                lay_shadow.setVisibility(View.GONE);
            }
        });


        done.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bitmap takes the view's current on-screen size, so the view must already be
                // laid out; a zero width or height would make createBitmap throw.
                int h = text.getHeight();
                int w = text.getWidth();
                // Clears the background so the bitmap keeps only the glyphs and their shadow on
                // transparent pixels.
                text.setBackgroundColor(Color.TRANSPARENT);
                Bitmap bit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bit);
                // Pins the view's bounds to the bitmap's origin and size before drawing into it.
                text.layout(0, 0, w, h);
                text.draw(canvas);
                // The bitmap leaves through a static field; the result Intent carries no extras.
                Edit.stickBit = bit;
                setResult(RESULT_OK,
                        new Intent(getApplicationContext(), Edit.class));
                finish();
            }
        });


        style.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                sel_text_dialog();
                shadow_btn.setImageResource(R.drawable.adjustment_unpress);
                lay_shadow.setVisibility(View.GONE);
            }
        });
        color.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                color_dialog();
                shadow_btn.setImageResource(R.drawable.adjustment_unpress);
                lay_shadow.setVisibility(View.GONE);
            }
        });


        setLayout();

    }

    /**
     * Sizes controls against a 1080 x 1920 reference screen, scaling each dimension by the real
     * width or height over the reference. On a 720 x 1280 screen, the back icon becomes 60 * 720 /
     * 1080 = 40 by 60 * 1280 / 1920 = 40 pixels. Its left margin is 40 * 720 / 1080 = 26 pixels,
     * since integer division drops the fraction.
     */
    void setLayout() {
        int h = getResources().getDisplayMetrics().heightPixels;
        int w = getResources().getDisplayMetrics().widthPixels;

        RelativeLayout.LayoutParams pp1 = new RelativeLayout.LayoutParams(
                w * 60 / 1080, h * 60 / 1920);
        pp1.addRule(RelativeLayout.CENTER_VERTICAL);

        pp1.setMargins(w * 40 / 1080, 0, 0, 0);
        back.setLayoutParams(pp1);

        RelativeLayout.LayoutParams pp2 = new RelativeLayout.LayoutParams(w
                * 130 / 1080, h * 130 / 1920);
        // One params object is shared by the four tool buttons, each centred in its own parent.
        pp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        color.setLayoutParams(pp2);
        style.setLayoutParams(pp2);
        add.setLayoutParams(pp2);
        shadow_btn.setLayoutParams(pp2);

        Bitmap b1 = BitmapFactory.decodeResource(getResources(),
                R.drawable.thumb);
        // The thumb is scaled square by the width ratio alone: a thumb decoded 60 pixels wide
        // becomes 60 * 1440 / 1080 = 80 by 80 on a 1440-wide screen.
        int wi = b1.getWidth() * w / 1080;
        b1 = Bitmap.createScaledBitmap(b1, wi, wi, true);
        // Each bar gets its own drawable wrapping the same scaled bitmap.
        shadow.setThumb(new BitmapDrawable(getResources(), b1));
        x.setThumb(new BitmapDrawable(getResources(), b1));
        y.setThumb(new BitmapDrawable(getResources(), b1));
    }

    /**
     * Shows the font grid in a borderless dialog sized 827 x 1127 on the reference screen. Picking
     * a cell sets that font on the preview and closes the dialog.
     */
    void sel_text_dialog() {
        final Dialog dialog = new Dialog(AddText.this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sel_text);
        LinearLayout mainlay = (LinearLayout) dialog
                .findViewById(R.id.mainlay);
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        mainlay.setLayoutParams(new RelativeLayout.LayoutParams(827 * w / 1080,
                1127 * h / 1920));
        // All four paddings use the width ratio, so the inset is equal on every side, for example
        // 60 * 1440 / 1080 = 80 pixels on a 1440-wide screen.
        mainlay.setPadding(60 * w / 1080, 60 * w / 1080, 60 * w / 1080,
                60 * w / 1080);
        GridView stylelist = (GridView) dialog
                .findViewById(R.id.stylelist);
        stylelist.setAdapter(adapter);

        stylelist.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A new Typeface is loaded from the asset on each pick; the position selects the
                // file name from styles.
                text.setTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/" + styles[position]));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Text prompt: a borderless dialog with the keyboard forced open and the field prefilled with
     * the current text. Submit rejects empty input with an inline error and keeps the dialog open.
     * Otherwise it copies the text to the preview and clears first.
     */
    void dialog() {

        final Dialog dialog = new Dialog(AddText.this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        LinearLayout mainlay = (LinearLayout) dialog
                .findViewById(R.id.mainlay);
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        mainlay.setLayoutParams(new RelativeLayout.LayoutParams(827 * w / 1080,
                497 * h / 1920));
        mainlay.setPadding(60 * w / 1080, 60 * w / 1080, 60 * w / 1080,
                60 * w / 1080);

        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
        ImageView submit = (ImageView) dialog.findViewById(R.id.submit);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                264 * w / 1080, 104 * h / 1920);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        cancel.setLayoutParams(params);
        submit.setLayoutParams(params);

        final EditText entertext = (EditText) dialog
                .findViewById(R.id.entertext);
        entertext.setTypeface(font);
        entertext.setText(text.getText());
        // Puts the cursor after the last character so that typing appends.
        entertext.setSelection(entertext.getText().length());
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving the first prompt without text closes the screen
                if (first)
                    onBackPressed();

                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String str = entertext.getText().toString();
                // Only the exact empty string is rejected; text made only of spaces passes.
                if (str.equals("")) {
                    entertext.setError("Enter Text");
                    return;
                }
                first = false;
                text.setText(str);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Picker widgets of the most recent color dialog; they are replaced each time color_dialog
     * runs.
     */
    private OpacityBar opacityBar;

    private ColorPicker picker;
    private SVBar svBar;

    /**
     * Color dialog whose wheel is paired with a saturation-value bar and an opacity bar. OK stores
     * the wheel's color as the new pick_color and applies it to the text; cancel closes with
     * nothing changed.
     */
    void color_dialog() {
        final Dialog dialog = new Dialog(AddText.this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_color);
        LinearLayout mainlay = (LinearLayout) dialog
                .findViewById(R.id.mainlay);
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        mainlay.setLayoutParams(new RelativeLayout.LayoutParams(827 * w / 1080,
                1280 * h / 1920));
        mainlay.setPadding(60 * w / 1080, 60 * w / 1080, 60 * w / 1080,
                60 * w / 1080);

        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
        ImageView ok = (ImageView) dialog.findViewById(R.id.ok);
        picker = (ColorPicker) dialog.findViewById(R.id.picker);
        svBar = (SVBar) dialog.findViewById(R.id.svbar);
        opacityBar = (OpacityBar) dialog.findViewById(R.id.opacitybar);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                264 * w / 1080, 104 * h / 1920);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        cancel.setLayoutParams(params);
        ok.setLayoutParams(params);

        // The wheel uses separate width and height ratios, so it is square only on 16:9 screens:
        // on 1080 x 2160 it becomes 650 x 731.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                650 * getResources().getDisplayMetrics().widthPixels / 1080,
                650 * getResources().getDisplayMetrics().heightPixels / 1920);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        picker.setLayoutParams(params1);

        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        // The wheel, its old-color center and both bars all start at pick_color, so reopening the
        // dialog shows the last confirmed choice.
        picker.setOldCenterColor(pick_color);
        picker.setColor(pick_color);
        svBar.setColor(pick_color);
        opacityBar.setColor(pick_color);

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pick_color = picker.getColor();
                text.setTextColor(pick_color);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

}
