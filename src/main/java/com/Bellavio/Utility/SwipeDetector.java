/*
 * Classifies one touch, from press to release, as one of four swipe directions and reports it to a
 * listener. The constructor registers the detector as the view's touch listener, so creating it is
 * enough, and the chaining setter supplies the listener afterwards. The down position kept in
 * downX and downY is the only state shared between the two touch events.
 */
package com.Bellavio.Utility;

import android.view.MotionEvent;
import android.view.View;

public class SwipeDetector implements View.OnTouchListener {

    public enum SwipeTypeEnum {
        RIGHT_TO_LEFT, LEFT_TO_RIGHT, TOP_TO_BOTTOM, BOTTOM_TO_TOP
    }

    public interface onSwipeEvent {
        void SwipeEventDetected(View v, SwipeTypeEnum swipeType);
    }

    private static final int MIN_DISTANCE = 100;
    private final View v;
    private onSwipeEvent swipeEventListener;
    private float downX, downY;

    public SwipeDetector(View v) {
        this.v = v;
        v.setOnTouchListener(this);
    }

    public SwipeDetector setOnSwipeListener(onSwipeEvent listener) {
        swipeEventListener = listener;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true claims the gesture, so the matching up event is still delivered
                // here.
                return true;
            case MotionEvent.ACTION_UP:
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                if (swipeEventListener == null) {
                    return false;
                }
                // Horizontal wins ties and needs more than 100 px along x. For example, dx=-150
                // and dy=40 gives RIGHT_TO_LEFT. With dx=80 and dy=40 the horizontal test fails,
                // the vertical test then fails too, and no swipe is reported.
                if (Math.abs(deltaX) >= Math.abs(deltaY) && Math.abs(deltaX) > MIN_DISTANCE) {
                    swipeEventListener.SwipeEventDetected(v, deltaX > 0 ? SwipeTypeEnum.LEFT_TO_RIGHT : SwipeTypeEnum.RIGHT_TO_LEFT);
                    return true;
                }
                if (Math.abs(deltaY) > MIN_DISTANCE) {
                    swipeEventListener.SwipeEventDetected(v, deltaY > 0 ? SwipeTypeEnum.TOP_TO_BOTTOM : SwipeTypeEnum.BOTTOM_TO_TOP);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
