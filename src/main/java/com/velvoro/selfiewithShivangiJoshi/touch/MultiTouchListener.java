/*
 * Touch listener that moves its view by changing the view's translation, scale and rotation
 * properties. It does not use a matrix of its own. Each event is copied and mapped through the
 * view's current transform into the parent's coordinates, so the measured changes don't depend on
 * where the view has moved to. One finger adds its movement to the translation. Two fingers
 * multiply the scale by the change in finger distance and add the change in angle to the rotation.
 */
package com.velvoro.selfiewithShivangiJoshi.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on: one finger drags it, two fingers scale and rotate it about its
 * centre.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * State kept between events of one gesture: the last one-finger point, and the last distance
     * and angle between the first two fingers. All are in parent coordinates.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In the parent's coordinates, which stay still while the view moves under the finger.
        MotionEvent e = MotionEvent.obtain(event);
        // Without this the coordinates would be relative to the view itself, which moves and turns
        // with every step, so each change would feed back into the next.
        e.transform(view.getMatrix());

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Starts measuring the pinch when the second finger lands. distance and angle use
                // pointers 0 and 1 only.
                lastDistance = distance(e);
                lastAngle = angle(e);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays.
                int stays = e.getActionIndex() == 0 ? 1 : 0;
                // Resetting to the finger that stays keeps the next one-finger MOVE from jumping
                // by the gap between the two fingers.
                lastX = e.getX(stays);
                lastY = e.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() > 1) {
                    float distance = distance(e);
                    float angle = angle(e);
                    if (lastDistance > 0) {
                        // Fingers at (100,100) and (200,100) that move to (100,100) and (100,300)
                        // go from 100 to 200 apart, so a scale of 1 becomes 2. The lastDistance
                        // check avoids dividing by zero when both fingers started on one point. X
                        // and Y always get the same value.
                        float scale = view.getScaleX() * distance / lastDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // In the same example the angle goes from 0 to 90 degrees, so the rotation
                    // grows by 90. No wrapping is applied, so crossing ±180 changes the rotation
                    // by nearly 360, which looks like the small turn it is.
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    // Adds the finger's movement in parent coordinates; going from (50,50) to
                    // (80,70) moves the view by (30,20).
                    view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
        }
        // The copy from obtain goes back to the pool; the original event belongs to the caller.
        e.recycle();
        // Every event is consumed, so the view receives the whole gesture even for actions that no
        // case handles.
        return true;
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
