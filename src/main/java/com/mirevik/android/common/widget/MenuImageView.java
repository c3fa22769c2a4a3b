package com.mirevik.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shrinks its image while pressed and restores it on release, through animHandler.
 */
public class MenuImageView extends ImageView {
    boolean scaledUp = false;
    boolean scaledDown = false;
    float minScale = 0.95f;
    int contentHeight;
    int contentWidth;
    Handler animHandler = new ScaleHandler(this);

    public MenuImageView(Context context) {
        super(context);
    }

    public MenuImageView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = getWidth();
        int j = getHeight();
        // Half of each is the scale pivot; both are 0 before the first draw.
        contentWidth = i - getPaddingLeft() - getPaddingRight();
        contentHeight = j - getPaddingTop() - getPaddingBottom();
        (new StringBuilder(String.valueOf(contentWidth))).append(" ").append(contentHeight).toString();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        super.onTouchEvent(motionevent);
        // ACTION_MASK drops pointer bits; 0 is ACTION_DOWN, 1 is ACTION_UP, 3 is ACTION_CANCEL.
        switch (motionevent.getAction() & 255) {
            case 0:
                animHandler.sendEmptyMessage(1);
                break;
            case 1:
            case 3:
                animHandler.sendEmptyMessage(2);
                break;
            default:
                break;
        }
        // Consuming DOWN is what makes the matching UP arrive here.
        return true;
    }
}
