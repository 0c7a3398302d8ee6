package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.Touchlistener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags, scales and turns the view it is set on. One finger moves the view with it; two fingers
 * scale it by the change of their distance (between MIN_SCALE and MAX_SCALE) and turn it by the
 * change of the angle between them, about the view's pivot (its centre by default).
 *
 * Touch events reach a listener in the view's own coordinates, which follow the view as it moves,
 * scales and turns. So every change is measured against the finger positions at the start of the
 * gesture in those coordinates: once the view has followed the fingers they are back at that
 * start, and the view's own movement never feeds back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10f;

    // The finger that drags, and where it went down, in the view's coordinates.
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private float downX;
    private float downY;
    // Distance and angle (degrees) of the first two fingers when the second went down.
    private float startSpan;
    private float startAngle;

    public MultiTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointer indices may shift when a finger joins, so the pinch starts again from the
                // first two.
                startPinch(event, -1);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    pinch(view, event);
                } else {
                    drag(view, event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on with the fingers that stay, from where they are now.
                int up = event.getActionIndex();
                startDrag(event, up == 0 ? 1 : 0);
                startPinch(event, up);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent event, int index) {
        activePointerId = event.getPointerId(index);
        downX = event.getX(index);
        downY = event.getY(index);
    }

    /**
     * Remembers distance and angle of the first two fingers, leaving out the one at index skip
     * (-1 for none). With fewer than two such fingers there is no pinch.
     */
    private void startPinch(MotionEvent event, int skip) {
        int first = -1;
        int second = -1;
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == skip) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                second = i;
            }
        }
        if (second < 0) {
            startSpan = 0;
            return;
        }
        float dx = event.getX(second) - event.getX(first);
        float dy = event.getY(second) - event.getY(first);
        startSpan = (float) Math.hypot(dx, dy);
        startAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Moves the view by the finger's movement. The movement is in the view's coordinates, so it is
     * turned into the parent's by the view's scale and rotation.
     */
    private void drag(View view, MotionEvent event) {
        int index = event.findPointerIndex(activePointerId);
        if (index < 0) {
            return;
        }
        float dx = (event.getX(index) - downX) * view.getScaleX();
        float dy = (event.getY(index) - downY) * view.getScaleY();
        double radians = Math.toRadians(view.getRotation());
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        view.setTranslationX(view.getTranslationX() + dx * cos - dy * sin);
        view.setTranslationY(view.getTranslationY() + dx * sin + dy * cos);
    }

    /**
     * Scales the view by the ratio of the finger distances and turns it by the change of their
     * angle.
     */
    private void pinch(View view, MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        float span = (float) Math.hypot(dx, dy);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));

        if (startSpan > 0 && span > 0) {
            float oldScale = view.getScaleX();
            float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, oldScale * span / startSpan));
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Unclamped this keeps startSpan as it is; at a limit it lets the fingers turn back at
            // once.
            startSpan = span * oldScale / scale;
        }

        float turn = angle - startAngle;
        if (turn > 180) {
            turn -= 360;
        } else if (turn < -180) {
            turn += 360;
        }
        view.setRotation((view.getRotation() + turn) % 360);
    }
}
