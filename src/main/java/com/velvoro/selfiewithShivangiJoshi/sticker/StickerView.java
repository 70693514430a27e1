/*
 * Keeps a bitmap and a Matrix that maps bitmap coordinates to view coordinates; drawing, corner
 * positions and hit tests all go through that matrix. place() centres the bitmap once, as soon as
 * the view has a size. A touch is handled in steps: ACTION_DOWN decides what the gesture does,
 * each MOVE adds its change to the matrix, and any other action ends the gesture. The owner gets
 * callbacks through OperationListener, and it alone switches edit mode with setInEdit.
 */
package com.velvoro.selfiewithShivangiJoshi.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture or text that the user puts on the photo. One finger on the bitmap moves it. In edit
 * mode it shows a frame, a delete control at its top-left corner and, at its bottom-right corner,
 * a handle that scales and rotates it about its centre. A touch outside it is left to the views
 * under it.
 */
public class StickerView extends View {

    /**
     * Callbacks to the owner. onDeleteClick fires when the delete circle is tapped in edit mode.
     * onEdit and then onTop fire when the bitmap is touched outside edit mode. The view never
     * removes itself or changes its own edit state.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * What the current gesture does. It is chosen on ACTION_DOWN and reset to NONE by every action
     * other than DOWN and MOVE.
     */
    private static final int NONE = 0, MOVE = 1, SCALE_ROTATE = 2;

    private Bitmap bitmap;
    /**
     * Maps the bitmap into view coordinates. Every move, scale and rotation is post-concatenated
     * onto it, so each one acts in view space.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Touch radius and drawn radius of both corner controls, 14dp, which is 42 pixels at density
     * 3.
     */
    private final float controlRadius;
    /**
     * placed stops place() from resetting the matrix on later size changes, so the user's moves
     * and scaling survive a relayout.
     */
    private boolean inEdit, placed;
    private int mode = NONE;
    /**
     * The last touch point in view coordinates. It is stored after every handled event, so each
     * MOVE applies only the change since the event before it.
     */
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        controlRadius = 14 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        handlePaint.setColor(Color.BLUE);
    }

    /**
     * A new bitmap clears placed so that it is centred again. That happens now if the view already
     * has a size, or else in onSizeChanged.
     */
    public void SetStickBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * Once the view has a size, the bitmap starts in its centre, no larger than half its smaller
     * side.
     */
    private void place() {
        // Before layout the width is 0, so placement waits for onSizeChanged.
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // The bitmap is only shrunk, never enlarged. A 100x100 bitmap in a 320x240 view gets
        // min(1, 120/100) = 1, so it keeps its size and its top-left lands at (110, 70). A 400x400
        // bitmap would get 120/400 = 0.3.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f
                / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /**
     * The bitmap's corners where it is drawn: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        // Corner pairs sit at indices 0-1, 2-3, 4-5 and 6-7. onDraw and onTouchEvent use c[0],c[1]
        // for the delete control and c[4],c[5] for the handle.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(),
                0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // The touch is mapped back into bitmap space, so the bounds test stays exact when the
        // sticker is scaled or rotated.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0
                && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private boolean near(float cx, float cy, float x, float y) {
        // The controls are round touch areas centred on the corners, so half of each lies outside
        // the bitmap.
        return Math.hypot(x - cx, y - cy) <= controlRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // Draws the four edges, each from one corner to the next; % 8 wraps the last edge
                // from bottom-left back to top-left.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            // The controls are drawn after the frame, so they sit on top of its corner lines.
            canvas.drawCircle(c[0], c[1], controlRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], controlRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    // Returning false on DOWN lets the touch go to the views underneath, and the
                    // rest of that gesture is not sent to this view.
                    return false;
                }
                float[] c = corners();
                // Delete is checked first, so a tap in the delete circle never starts a move, even
                // where the circle overlaps the bitmap.
                if (inEdit && near(c[0], c[1], x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                // The handle exists only in edit mode. Outside edit mode the same corner is just
                // part of the bitmap.
                if (inEdit && near(c[4], c[5], x, y)) {
                    mode = SCALE_ROTATE;
                } else if (onBitmap(x, y)) {
                    mode = MOVE;
                    // Touching a sticker that is not being edited asks the owner to edit it and
                    // bring it to the front. The move still starts within the same gesture.
                    if (!inEdit && operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // A touch on neither a control nor the bitmap is declined, so it reaches the
                    // views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Moves by the finger's change in view pixels; going from (160,120) to
                    // (170,130) moves the sticker by (10,10).
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    // The pivot is the bitmap's centre mapped through the current matrix, so
                    // scaling and rotating keep the sticker's centre in place.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    double last = Math.hypot(lastX - centre[0], lastY - centre[1]);
                    if (last > 0) {
                        // The scale is the finger's new distance from the centre divided by its
                        // old distance. Take a handle at (220,180) with the centre at (170,130):
                        // it starts about 70.7 away, and moving it to (270,230) doubles that, so
                        // the scale is 2 and the corners reach (70,30) and (270,230). The last > 0
                        // check avoids dividing by zero when the finger was exactly on the centre.
                        float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / last);
                        matrix.postScale(scale, scale, centre[0], centre[1]);
                    }
                    // The rotation is the change in the finger's angle around the centre, in
                    // degrees. A purely radial drag, like the one above, rotates by 0.
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                            - Math.atan2(lastY - centre[1], lastX - centre[0])), centre[0], centre[1]);
                }
                invalidate();
                break;
            default:
                // UP, CANCEL and a second finger going down all end the gesture. Later MOVEs in
                // the same touch then change nothing.
                mode = NONE;
                break;
        }
        // Stored for DOWN as well, so the first MOVE measures from where the finger landed.
        lastX = x;
        lastY = y;
        return true;
    }
}
