/*
 * Runs the photo editing screen: a base image held in Utils.bit is fitted to mainlay, shown in img
 * and mirrored into a hidden GPUImageView inside savelay, while stickers and text come back from
 * other activities and are stacked as StickerView children of frame. Toolbar buttons open
 * exclusive panels for filter thumbnails, brightness, contrast and saturation, and most of them
 * first go through an interstitial ad and do their work in its close callback. Filter thumbnails
 * are built off the UI thread by GetEffect at start and after each crop, and choosing a filter
 * replaces Utils.bit with the GPU render. Done captures savelay as a JPEG in an app-named folder
 * on external storage and hands its path to Save_Show.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velvoro.selfiewithShivangiJoshi.adapter.Effect_Adapter;
import com.velvoro.selfiewithShivangiJoshi.sticker.StickerView;
import com.velvoro.selfiewithShivangiJoshi.touch.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;

/**
 * All views and listeners are wired up in onCreate; several fields are public static, so their
 * values are shared beyond a single instance of this screen.
 */
public class Edit extends Activity
{
    ImageView img,lock,effect,addimage,addceleb,back,done,addeffect,addtext,addsticker,bright,contrast,saturation;
    /**
     * Request codes that onActivityResult routes on: 111 for the gallery pick, 222 for the crop
     * screen, and 333 for both the text and sticker screens, which all end in addStickerView.
     */
    int CROP_IMAGE = 222, GET_STICKER = 333, RESULT_LOAD_IMAGE = 111;
    /**
     * Set to 0 before addceleb opens Select_Sticker and to 1 before addsticker opens it; both use
     * the same request code.
     */
    public static int pos;
    /**
     * The sticker currently in edit mode, or null before the first sticker is added;
     * setCurrentEdit and onEdit switch the previous one off before marking the new one.
     */
    public static StickerView mCurrentView;
    /**
     * Filter preview thumbnails built by GetEffect; entry i is filters[i] applied to a
     * 200-pixel-box copy of the base image.
     */
    ArrayList<Bitmap> bfilters = new ArrayList<>();
    Effect_Adapter adapter;
    LinearLayout effect_lay;
    Typeface font;
    public static RelativeLayout mainlay,savelay;
    AdUtils adUtils;
    File mGalleryFolder;
    /**
     * Current contrast multiplier and brightness offset; 1 and 0 leave pixels unchanged and match
     * the sliders' starting positions. Both slider listeners pass both values to enhanceImage so
     * moving one keeps the other's setting.
     */
    float bri=0, con=1;
    Uri mImageUri;
    String send1;
    RelativeLayout bright_lay,contrast_lay,saturation_lay;
    SeekBar bright_seek,contrast_seek,saturation_seek;
    /**
     * Bitmap that addStickerView places in each new StickerView; it is read when a sticker or text
     * result arrives.
     */
    public static Bitmap stickBit;
    TextView title;
    /**
     * Off-screen-looking view that renders the chosen filter at display size; setEffect captures
     * its output.
     */
    GPUImageView mGPUImageView;
    /**
     * Order matters: setEffect uses its argument as an index into this list, and GetEffect builds
     * bfilters in the same order.
     */
    ArrayList<GPUImageFilter> filters = new ArrayList<>();
    /**
     * StickerViews in the order they were added; onTop moves one to the end of this list.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * Shared renderer for thumbnails, created on first use by getBitmapWithFilterApplied.
     */
    GPUImage mImage;
    FrameLayout frame;
    RecyclerView effect_list;
    RecyclerView.LayoutManager lm;
    AdView mAdView,adView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit);

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Most button handlers below put their work in the AdCloseListener given to adUtils, so it
        // runs from that callback rather than directly in onClick.
        adUtils = new AdUtils(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        font = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");

        // Resolved once; saveImage writes into this folder.
        mGalleryFolder = createFolders();

        img = (ImageView) findViewById(R.id.img);
        effect = (ImageView) findViewById(R.id.effect);
        back = (ImageView) findViewById(R.id.back);
        done = (ImageView) findViewById(R.id.done);
        lock = (ImageView) findViewById(R.id.lock);
        addimage = (ImageView) findViewById(R.id.addimage);
        addceleb = (ImageView) findViewById(R.id.addceleb);
        addeffect = (ImageView) findViewById(R.id.addeffect);
        addtext= (ImageView) findViewById(R.id.addtext);
        addsticker = (ImageView) findViewById(R.id.addsticker);
        mainlay= (RelativeLayout) findViewById(R.id.mainlay);
        savelay = (RelativeLayout) findViewById(R.id.savelay);
        bright_lay = (RelativeLayout) findViewById(R.id.bright_lay);
        contrast_lay = (RelativeLayout) findViewById(R.id.contrast_lay);
        saturation_lay= (RelativeLayout) findViewById(R.id.saturation_lay);
        effect_lay= (LinearLayout) findViewById(R.id.effect_lay);
        frame = (FrameLayout) findViewById(R.id.frame);
        effect_list= (RecyclerView) findViewById(R.id.effect_list);

        title = (TextView) findViewById(R.id.title);
        title.setTypeface(font);

        bright= (ImageView) findViewById(R.id.bright);
        contrast= (ImageView) findViewById(R.id.contrast);
        saturation= (ImageView) findViewById(R.id.saturation);

        bright_seek = (SeekBar) findViewById(R.id.bright_seek);
        contrast_seek = (SeekBar) findViewById(R.id.contrast_seek);
        saturation_seek= (SeekBar) findViewById(R.id.saturation_seek);

        // Slider ranges map to effect values in the listeners below: contrast 0..100 gives
        // 0.5..1.5, brightness 0..400 gives -200..200, saturation 0..200 gives 0..2; each starting
        // midpoint yields the neutral value.
        contrast_seek.setMax(100);
        contrast_seek.setProgress(50);

        bright_seek.setMax(400);
        bright_seek.setProgress(200);

        saturation_seek.setMax(200);
        saturation_seek.setProgress(100);

        img.setEnabled(true);
        // MultiTouchListener is attached to the base image; the lock button toggles img's enabled
        // flag.
        img.setOnTouchListener(new MultiTouchListener());

        lock.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Enabled means unlocked; each tap flips the flag and shows the icon for the new
                // state.
                if(img.isEnabled())
                {
                    img.setEnabled(false);
                    lock.setImageResource(R.drawable.lock);
                }

                else
                {
                    img.setEnabled(true);
                    lock.setImageResource(R.drawable.unlock);
                }
            }
        });

        savelay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the canvas background ends editing of the active sticker; the null check
                // covers the time before any sticker exists.
                if(mCurrentView!= null)
                {
                    mCurrentView.setInEdit(false);
                }
            }
        });

        addtext.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The text screen returns with GET_STICKER, so its result is added through the
                // same sticker path as the sticker pickers.
                adUtils.showInterstitialAdEverytime(new AdCloseListener()
                {
                    @Override
                    public void onAdClose()
                    {
                        // Resets every tool icon and closes every panel before leaving for the
                        // other screen.
                        setUnpress();
                        goneAll();
                        startActivityForResult(new Intent(getApplicationContext(),AddText.class),GET_STICKER);
                    }
                });
            }
        });

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        addimage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                adUtils.showInterstitialAdEverytime(new AdCloseListener()
                {
                    @Override
                    public void onAdClose()
                    {
                        setUnpress();
                        goneAll();

                        // The picked image is not used yet: onActivityResult sends it through the
                        // crop screen first.
                        startActivityForResult(new Intent(
                                        Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                });
            }
        });

        addceleb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                adUtils.showInterstitialAdEverytime(new AdCloseListener()
                {
                    @Override
                    public void onAdClose()
                    {
                        setUnpress();
                        setUnpress();
                        goneAll();
                        // pos is 0 for this button and 1 for addsticker; both launch
                        // Select_Sticker with GET_STICKER.
                        pos=0;
                        startActivityForResult(new Intent(getApplicationContext(),Select_Sticker.class),GET_STICKER);
                    }
                });
            }
        });

        addsticker.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                adUtils.showInterstitialAdEverytime(new AdCloseListener()
                {
                    @Override
                    public void onAdClose()
                    {
                        setUnpress();
                        goneAll();
                        pos=1;
                        startActivityForResult(new Intent(getApplicationContext(),Select_Sticker.class),GET_STICKER);
                    }
                });
            }
        });

        done.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                adUtils.showInterstitialAdEverytime(new AdCloseListener()
                {
                    @Override
                    public void onAdClose()
                    {
                        // Takes the active sticker out of edit mode before saveImage captures
                        // savelay.
                        if(mCurrentView!= null)
                        {
                            mCurrentView.setInEdit(false);
                        }

                        // On success the saved path in send1 goes to Save_Show and this screen
                        // finishes; on failure the user stays here.
                        if(saveImage())
                        {
                            Toast.makeText(getApplicationContext(), "Image Saved in "+getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(),Save_Show.class);
                            i.putExtra("path", send1);
                            startActivity(i);
                            finish();
                        }

                        else
                            {
                                Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });

        addeffect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                adUtils.showInterstitialAdEverytime(new AdCloseListener()
                {
                    @Override
                    public void onAdClose()
                    {
                        // Panels are exclusive: all icons are reset and the other three panels
                        // hidden, then this one toggles, getting its pressed icon only when it
                        // opens.
                        setUnpress();
                        bright_lay.setVisibility(View.GONE);
                        contrast_lay.setVisibility(View.GONE);
                        saturation_lay.setVisibility(View.GONE);

                        if(effect_lay.getVisibility() == View.GONE)
                        {
                            effect_lay.setVisibility(View.VISIBLE);
                            addeffect.setImageResource(R.drawable.effect_press);
                        }
                        else
                            {
                                effect_lay.setVisibility(View.GONE);
                            }
                    }
                });
            }
        });

        bright.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                adUtils.showInterstitialAdEverytime(new AdCloseListener()
                {
                    @Override
                    public void onAdClose()
                    {
                        setUnpress();
                        effect_lay.setVisibility(View.GONE);
                        contrast_lay.setVisibility(View.GONE);
                        saturation_lay.setVisibility(View.GONE);

                        // Same exclusive toggle as the effect panel, for the brightness slider.
                        if(bright_lay.getVisibility() == View.GONE)
                        {
                            bright_lay.setVisibility(View.VISIBLE);
                            bright.setImageResource(R.drawable.bright_press);
                        }
                        else
                            {
                                bright_lay.setVisibility(View.GONE);
                            }
                    }
                });
            }
        });

        contrast.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This button toggles its panel directly in onClick, with no ad step.
                setUnpress();
                effect_lay.setVisibility(View.GONE);
                bright_lay.setVisibility(View.GONE);
                saturation_lay.setVisibility(View.GONE);

                if(contrast_lay.getVisibility() == View.GONE)
                {
                    contrast_lay.setVisibility(View.VISIBLE);
                    contrast.setImageResource(R.drawable.contrast_press);
                }
                else
                    {
                        contrast_lay.setVisibility(View.GONE);
                    }
            }
        });

        saturation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                adUtils.showInterstitialAdEverytime(new AdCloseListener()
                {
                    @Override
                    public void onAdClose()
                    {
                        setUnpress();
                        effect_lay.setVisibility(View.GONE);
                        bright_lay.setVisibility(View.GONE);
                        contrast_lay.setVisibility(View.GONE);

                        if(saturation_lay.getVisibility() == View.GONE)
                        {
                            saturation_lay.setVisibility(View.VISIBLE);
                            saturation.setImageResource(R.drawable.saturation_press);
                        }
                        else
                            {
                                saturation_lay.setVisibility(View.GONE);
                            }
                    }
                });
            }
        });

        contrast_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {
                // Maps progress 0..100 to a multiplier 0.5..1.5, e.g. 50 gives (50+50)/100 = 1.0
                // and 80 gives 1.3; the float divisor keeps the fraction.
                con = (i+50) /100.0f;
                // Always starts from Utils.bit rather than from what img shows, so repeated slider
                // moves don't compound; only the displayed bitmap changes, not Utils.bit.
                img.setImageBitmap(enhanceImage(Utils.bit,con,bri));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {}
        });

        bright_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {
                // Progress 0..400 becomes an offset -200..200 added to each colour channel, e.g.
                // 250 gives +50.
                bri = i - 200;
                img.setImageBitmap(enhanceImage(Utils.bit,con,bri));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {}
        });

        saturation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {
                // Progress/100 is the saturation, e.g. 100 gives 1.0 (unchanged) and 0 gives
                // greyscale; it works from Utils.bit alone, without con and bri.
                img.setImageBitmap(updateSat(Utils.bit,0+(i/100.0f)));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {}
        });
        try {
            // Cleared before filling so indices start at 0 and match the thumbnails built next.
            filters.clear();
            // Each filter is made with its no-argument constructor; its position in this list is
            // the index used by setEffect and bfilters.
            filters.add(new GPUImageBrightnessFilter());
            filters.add(new GPUImageFilter());
            filters.add(new GPUImageToneCurveFilter());
            filters.add(new GPUImageEmbossFilter());
            filters.add(new GPUImageAlphaBlendFilter());
            filters.add(new GPUImageDilationFilter());
            filters.add(new GPUImageCrosshatchFilter());
            filters.add(new GPUImageColorBalanceFilter());
            filters.add(new GPUImageColorDodgeBlendFilter());
            filters.add(new GPUImageExposureFilter());
            filters.add(new GPUImageChromaKeyBlendFilter());
            filters.add(new GPUImageDissolveBlendFilter());
            filters.add(new GPUImageHazeFilter());
            filters.add(new GPUImageTransformFilter());
            filters.add(new GPUImageHalftoneFilter());
            filters.add(new GPUImageColorBlendFilter());
            filters.add(new GPUImageContrastFilter());
            filters.add(new GPUImageLaplacianFilter());
            filters.add(new GPUImageLightenBlendFilter());

            // Builds thumbnails on a background thread; the filters list must be complete before
            // this starts since doInBackground iterates it.
            new GetEffect().execute();

            // Horizontal strip; the adapter itself is attached later in GetEffect.onPostExecute.
            lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            effect_list.setLayoutManager(lm);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Created now but given an image and attached to savelay only in the delayed block below.
        mGPUImageView = new GPUImageView(this);
        // wait for the layout so mainlay has its final size
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                // Scales the base image to fit mainlay and sizes savelay to the same rectangle, so
                // img, the GPU view and the saved capture share one size.
                Utils.bit = bitmapResize(Utils.bit,mainlay);
                img.setImageBitmap(Utils.bit);

                mGPUImageView.setImage(Utils.bit);
                // INVISIBLE keeps it measured and laid out inside savelay while it stays hidden.
                mGPUImageView.setVisibility(View.INVISIBLE);
                savelay.addView(mGPUImageView);
            }
        }, 500);

        // Sizes the controls for the actual screen.
        setLayout();
    }

    /**
     * Wraps stickBit in a new StickerView filling frame, records it in mViews and makes it the one
     * in edit mode.
     */
    private void addStickerView()
    {

        final StickerView stickerView = new StickerView(this);
        stickerView.SetStickBitmap(stickBit);

        stickerView.setOperationListener(new StickerView.OperationListener()
        {
            @Override
            public void onDeleteClick() {
                // Delete removes the sticker from both the tracking list and the frame.
                mViews.remove(stickerView);
                frame.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Switches edit mode from the previously active sticker to the touched one.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                // Already last means nothing to move; otherwise the sticker is removed and
                // re-added at the end, e.g. in a list of 3 the one at index 0 ends at index 2.
                if (position == mViews.size() - 1) {
                    return;
                }
                View stickerTemp = mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });

        // Added after existing children, so a new sticker is drawn above earlier ones.
        frame.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * The null check covers the first sticker, when no view is active yet.
     */
    private void setCurrentEdit(StickerView stickerView)
    {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked image is not used directly: its Uri is stored in Utils.uri and the crop screen
        // is started with CROP_IMAGE.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data)
        {
            Utils.uri = data.getData();
            startActivityForResult(new Intent(getApplicationContext(),Image_Crop1.class),CROP_IMAGE);
        }

        // Both the text and sticker screens return here; the bitmap to show is read from stickBit.
        if(requestCode == GET_STICKER && resultCode == RESULT_OK)
        {
            addStickerView();
        }

        if(requestCode == CROP_IMAGE && resultCode == RESULT_OK)
        {
            // The bitmap in Utils.bit is refit to mainlay, which also resizes savelay.
            Utils.bit = bitmapResize(Utils.bit,mainlay);
            img.setImageBitmap(Utils.bit);

            // A new GPUImageView replaces the old one rather than re-imaging it, and thumbnails
            // are rebuilt from the new base image.
            savelay.removeView(mGPUImageView);
            mGPUImageView = new GPUImageView(this);
            mGPUImageView.setImage(Utils.bit);
            mGPUImageView.setVisibility(View.INVISIBLE);
            savelay.addView(mGPUImageView);

            new GetEffect().execute();
        }
    }


    /**
     * Scales selectedImage to the largest size with the same aspect ratio that fits inside v, and
     * as a side effect resizes savelay, centred in its parent, to that size. v must already be
     * laid out, since its current width and height are the bounds.
     */
    public Bitmap bitmapResize(Bitmap selectedImage, View v)
    {
        int l = v.getWidth();
        int h= v.getHeight();

        int width = selectedImage.getWidth();
        int height = selectedImage.getHeight();

        int newHeight;
        int newWidth;
        // Landscape or square: fit to the width, then shrink the width if the height overflows.
        // For 2000x1000 in 1080x1200, newHeight = 1000*1080/2000 = 540, giving 1080x540; for
        // 1000x900 in 1080x600, newHeight = 972 > 600, so l = 1080*600/972 = 666, giving 666x600.
        if (width >= height)
        {
            newHeight = height * l / width;

            if (newHeight > h)
            {
                l = (l*h)/newHeight;
            }

            else
            {
                h = newHeight;
            }
        }

        else
        {
            // Portrait: fit to the height first, e.g. 1000x3000 in 1080x1200 gives newWidth =
            // 1000*1200/3000 = 400, so 400x1200.
            newWidth = width * h / height;

            if(newWidth > l)
            {
                h = (h*l)/newWidth;
            }

            else
            {
                l = newWidth;
            }
        }

        RelativeLayout.LayoutParams ll=new RelativeLayout.LayoutParams(l,h);
        ll.addRule(RelativeLayout.CENTER_IN_PARENT);
        // savelay takes the scaled image's size, so a capture of it has the same dimensions.
        savelay.setLayoutParams(ll);
        selectedImage = Bitmap.createScaledBitmap(selectedImage, l, h, true);
        return selectedImage;
    }

    /**
     * Renders the base image through filters[pos] on the hidden GPUImageView and makes the capture
     * the new Utils.bit, so later filters and slider changes start from the filtered image. If
     * capture throws, Utils.bit is left as it was and a toast is shown.
     */
    public void setEffect(final int pos)
    {
        mGPUImageView.setFilter(filters.get(pos));
        try
        {
            Utils.bit = mGPUImageView.capture();
            img.setImageBitmap(Utils.bit);
        }
        catch (Exception e)
        {
            Toast.makeText(this,"Failed",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the captured savelay as a full-quality JPEG named img_ plus the current milliseconds
     * into mGalleryFolder, records its path in mImageUri and send1, and asks the media scanner to
     * index it. Any exception is printed and reported as false.
     */
    private boolean saveImage()
    {
        File imageFile = null;

        if (mGalleryFolder != null && mGalleryFolder.exists())
        {
            imageFile = new File(mGalleryFolder, "img_" + System.currentTimeMillis() + ".jpg");
        }

        try
        {
            Bitmap output = getFrameBitmap();
            mImageUri = Uri.parse("file://" + imageFile.getPath());
            send1= imageFile.getPath();

            FileOutputStream fos = new FileOutputStream(imageFile);
            output.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // Scanning lets gallery apps see the new file without waiting for a system rescan.
            MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);

            return true;
        }

        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Renders savelay, with everything drawn inside it, through its drawing cache and returns a
     * bitmap made from that cache; the cache is destroyed before returning.
     */
    public Bitmap getFrameBitmap()
    {
        savelay.postInvalidate();
        savelay.setDrawingCacheEnabled(true);
        savelay.buildDrawingCache();
        Bitmap b = Bitmap.createBitmap(savelay.getDrawingCache());
        savelay.destroyDrawingCache();
        return b;
    }

    /**
     * Returns a folder named after the app on external storage, creating it if needed; if the
     * storage root is null or the folder can't be created, it returns the storage root instead.
     */
    private File createFolders()
    {

        File baseDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }
        if (baseDir == null) {
            return Environment.getExternalStorageDirectory();
        }
        File imageDir = new File(baseDir, getResources().getString(R.string.app_name));
        if (!imageDir.exists()) {

            if (!imageDir.mkdirs()) {
                return Environment.getExternalStorageDirectory();
            }
        }

        return imageDir;

    }

    /**
     * Applies a 4x5 colour matrix: each of R, G and B becomes contrast*value + bright, and alpha
     * is kept. For a channel value of 100 with contrast 1.2 and bright 20 the result is 140;
     * results outside 0..255 are clamped. The output has the source's size and config.
     */
    public static Bitmap enhanceImage(Bitmap src, float contrast, float bright)
    {
        ColorMatrix cm = new ColorMatrix( new float[] {
                contrast, 0, 0, 0, bright,
                0, contrast, 0, 0, bright,
                0, 0, contrast, 0, bright,
                0, 0, 0, 1, 0 });

        Bitmap retBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(retBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(src, 0, 0, paint);

        return retBitmap;
    }

    /**
     * Draws bm through a saturation matrix into a new ARGB_8888 bitmap of the same size: 0 gives
     * greyscale, 1 leaves colours as they are and values above 1 strengthen them.
     */
    private Bitmap updateSat(Bitmap bm, float sat)
    {
        Bitmap bmp = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(sat);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(bm, 0, 0, paint);
        return bmp;
    }

    /**
     * Same aspect-ratio fit as the two-argument version but into a fixed 200x200 box and without
     * touching any layout; GetEffect uses it for thumbnails. A 4000x3000 image gives newHeight =
     * 3000*200/4000 = 150, so 200x150; 1000x2000 gives newWidth = 100, so 100x200.
     */
    public Bitmap bitmapResize(Bitmap selectedImage)
    {
        int l = 200;
        int h= 200;
        int width = selectedImage.getWidth();
        int height = selectedImage.getHeight();

        if (width >= height)
        {
            int newHeight = height * l / width;

            if (newHeight > h)
            {
                l = (l*h)/newHeight;
            }

            else
            {
                h = newHeight;
            }

        }

        else
        {
            int newWidth = width * h / height;

            if(newWidth > l)
            {
                h = (h*l)/newWidth;
            }

            else
            {
                l = newWidth;
            }
        }

        selectedImage = Bitmap.createScaledBitmap(selectedImage, l, h, true);
        return selectedImage;
    }

    /**
     * Renders bitmap through filter with the shared GPUImage, created once from the application
     * context on the first call; GetEffect calls this one filter after another, each call setting
     * its filter before rendering.
     */
    public Bitmap getBitmapWithFilterApplied(Context context, Bitmap bitmap, GPUImageFilter filter)
    {
        if (mImage == null)
            mImage = new GPUImage(context.getApplicationContext());
        mImage.setFilter(filter);
        return mImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Puts the four tool icons back to their unpressed images; panel handlers call it before
     * setting their own pressed icon.
     */
    void setUnpress()
    {
        addeffect.setImageResource(R.drawable.effect_unpress);
        bright.setImageResource(R.drawable.bright_unpress);
        contrast.setImageResource(R.drawable.contrast_unpress);
        saturation.setImageResource(R.drawable.saturation_unpress);
    }

    /**
     * Hides all four tool panels.
     */
    void goneAll()
    {
        effect_lay.setVisibility(View.GONE);
        contrast_lay.setVisibility(View.GONE);
        saturation_lay.setVisibility(View.GONE);
        bright_lay.setVisibility(View.GONE);
    }

    /**
     * Sizes controls as fractions of a 1080x1920 reference screen, scaling widths by the real
     * width and heights by the real height; e.g. on a 720-pixel-wide screen the back button is
     * 60*720/1080 = 40 pixels wide.
     */
    void setLayout()
    {
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(w*60/1080,h*60/1920);
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        rp.setMargins(w*40/1080,0,0,0);
        back.setLayoutParams(rp);

        rp = new RelativeLayout.LayoutParams(w*80/1080,h*80/1920);
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rp.setMargins(0,0,w*40/1080,0);
        done.setLayoutParams(rp);

        rp= new RelativeLayout.LayoutParams(w*90/1080,h*90/1920);
        rp.setMargins(w*20/1080,w*20/1080,0,0);
        lock.setLayoutParams(rp);

        // One shared LayoutParams instance gives all eight tool buttons the same size and left
        // margin.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(w*130/1080, h*130/1920);
        ll.setMargins(w*20/1080,0,0,0);
        addimage.setLayoutParams(ll);
        addceleb.setLayoutParams(ll);
        addeffect.setLayoutParams(ll);
        addtext.setLayoutParams(ll);
        addsticker.setLayoutParams(ll);
        bright.setLayoutParams(ll);
        contrast.setLayoutParams(ll);
        saturation.setLayoutParams(ll);

        Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.thumb);
        // The seek bar thumb is scaled in proportion to screen width in both directions, e.g. a
        // 60-pixel-wide thumb becomes 40x40 at 720 pixels wide.
        thumb = Bitmap.createScaledBitmap(thumb,w*thumb.getWidth()/1080,w*thumb.getWidth()/1080,true);
        bright_seek.setThumb(new BitmapDrawable(getResources(),thumb));
        contrast_seek.setThumb(new BitmapDrawable(getResources(),thumb));
        saturation_seek.setThumb(new BitmapDrawable(getResources(),thumb));
    }

    /**
     * Builds the filter thumbnails on a background thread and hands them to a new Effect_Adapter
     * on the UI thread.
     */
    private class GetEffect extends AsyncTask<Void, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids)
        {
            // One small copy of Utils.bit is filtered once per entry in filters, instead of
            // filtering the full-size image.
            Bitmap b = bitmapResize(Utils.bit);
            // Cleared first so a run after a crop replaces the old thumbnails instead of appending
            // to them.
            bfilters.clear();
            for(int i=0;i<filters.size();i++)
            {
                bfilters.add(getBitmapWithFilterApplied(Edit.this,b,filters.get(i)));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // A fresh adapter is attached on each run, over the same bfilters list.
            adapter = new Effect_Adapter(Edit.this, bfilters);
            effect_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            super.onPostExecute(result);
        }
    }
}
