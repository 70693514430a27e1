/*
 * Robolectric tests of the AddText screen. The main test starts AddText with the request Edit
 * made, then goes through the text prompt, the font grid, the colour picker and the shadow bars.
 * It checks that Done returns RESULT_OK with the sticker bitmap in Edit.stickBit, and that feeding
 * that result back adds one view to Edit's frame. The two smaller tests check what Cancel on the
 * prompt does, before and after text exists.
 */
package com.velvoro.selfiewithShivangiJoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextTest {

    /**
     * Runs pending main-looper work so that the dialog the screen has just opened exists, then
     * returns the most recently shown dialog.
     */
    static Dialog dialog() {
        Host.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void typedStyledTextBecomesASticker() {
        Edit edit = EditTest.open();
        edit.findViewById(R.id.addtext).performClick();
        Host.idle();
        // Takes the request Edit made, so AddText starts with the same intent and its result can
        // be handed back to Edit later.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        AddText addText = Robolectric.buildActivity(AddText.class, request.intent).setup().get();
        TextView text = addText.findViewById(R.id.text);

        Dialog prompt = dialog();
        // Submitting an empty field sets the error "Enter Text" and keeps the prompt open; the
        // next submit, with text, closes it and copies the text into the view.
        prompt.findViewById(R.id.submit).performClick();
        assertEquals("Enter Text", ((EditText) prompt.findViewById(R.id.entertext)).getError().toString());
        assertTrue(prompt.isShowing());
        ((EditText) prompt.findViewById(R.id.entertext)).setText("Hello");
        prompt.findViewById(R.id.submit).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("Hello", text.getText().toString());

        Typeface before = text.getTypeface();
        addText.findViewById(R.id.style).performClick();
        Dialog styles = dialog();
        GridView grid = styles.findViewById(R.id.stylelist);
        // The grid lists two fonts. Item 1 is clicked with position 1 and id 1; its typeface must
        // be a new object, and the dialog must close.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertNotSame(before, text.getTypeface());
        assertFalse(styles.isShowing());

        addText.findViewById(R.id.color).performClick();
        Dialog colors = dialog();
        ((ColorPicker) colors.findViewById(R.id.picker)).setColor(Color.BLUE);
        colors.findViewById(R.id.ok).performClick();
        assertEquals(Color.BLUE, text.getCurrentTextColor());

        addText.findViewById(R.id.shadow_btn).performClick();
        // 0 is View.VISIBLE: the shadow button reveals the shadow controls.
        assertEquals(0, addText.findViewById(R.id.lay_shadow).getVisibility());
        ((SeekBar) addText.findViewById(R.id.y)).setProgress(3);
        // The expected shadow dy of -7 at progress 3 fixes how the y bar maps to the offset, so
        // changing that mapping breaks this test.
        assertEquals(-7, text.getShadowDy(), 0.01);

        // Idles first so the text view has been laid out before Done turns it into a bitmap.
        Host.idle();
        addText.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        // The sticker is handed over through the static Edit.stickBit, at the laid-out text view's
        // width, and not in the result intent.
        assertEquals(text.getWidth(), Edit.stickBit.getWidth());
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(addText).getResultIntent());
        // Delivering the result to Edit adds exactly one child to its frame.
        assertEquals(1, ((FrameLayout) edit.findViewById(R.id.frame)).getChildCount());
    }

    @Test
    public void cancelOnTheFirstPromptLeaves() {
        // Started with no intent from Edit, which is enough to test the prompt.
        AddText addText = Robolectric.buildActivity(AddText.class).setup().get();
        // Cancel on the opening prompt, before any text exists, finishes the screen.
        dialog().findViewById(R.id.cancel).performClick();
        assertTrue(addText.isFinishing());
    }

    @Test
    public void cancelAfterATextOnlyClosesThePrompt() {
        AddText addText = Robolectric.buildActivity(AddText.class).setup().get();
        Dialog prompt = dialog();
        ((EditText) prompt.findViewById(R.id.entertext)).setText("Hi");
        prompt.findViewById(R.id.submit).performClick();
        // The add control opens the prompt again. Once text exists, Cancel only closes the prompt
        // and the screen stays open.
        addText.findViewById(R.id.add).performClick();
        dialog().findViewById(R.id.cancel).performClick();
        assertFalse(addText.isFinishing());
    }
}
