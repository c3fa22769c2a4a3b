/*
 * Image view that shrinks a little while pressed and grows back on release, animating its image
 * matrix. Touch down posts message 1 and up or cancel posts message 2 to a ScaleHandler. That
 * handler reads the scaledUp and scaledDown flags and the content size kept here, and it writes to
 * them.
 */
package com.mirevik.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MenuImageView extends ImageView {
    boolean scaledUp = false;
    boolean scaledDown = false;
    /**
     * Each animation step scales by the fourth root of this value.
     */
    float minScale = 0.95f;
    int contentHeight;
    int contentWidth;
    Handler animHandler = new ScaleHandler(this);

    public MenuImageView(Context context) {
        super(context);
    }

    public MenuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Stores the padded content size that ScaleHandler uses as its pivot, then turns on
        // Paint's anti-alias and bitmap-filter bits (3) for later draws.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // ACTION_MASK drops pointer bits.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                animHandler.sendEmptyMessage(1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animHandler.sendEmptyMessage(2);
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the gesture, so the UP that starts the
        // grow-back arrives.
        return true;
    }
}
