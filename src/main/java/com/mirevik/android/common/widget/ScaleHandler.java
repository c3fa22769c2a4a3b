/*
 * Runs the press animation for one MenuImageView through the message queue. Message 1 starts
 * shrinking, message 2 starts growing back, and message 3 applies one more step of the current
 * scale about the content centre. A start request that arrives while the opposite animation runs
 * is re-posted until that animation clears its flag.
 */
package com.mirevik.android.common.widget;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class ScaleHandler extends Handler {

    float scale;
    int step;
    Matrix matrix;
    final MenuImageView view;

    ScaleHandler(MenuImageView view) {
        super();
        scale = 0.0f;
        step = 0;
        matrix = new Matrix();
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        // Each step starts from the view's current matrix, so the scales compound.
        matrix.set(view.getImageMatrix());
        super.handleMessage(message);
        if (message.what == 1)
            if (view.scaledDown) {
                view.animHandler.sendEmptyMessage(1);
            } else {
                view.scaledUp = true;
                step = 0;
                // The fourth root of 0.95 is about 0.9873. This start step plus five step-3
                // messages applies it six times, so a press shrinks by 0.95^1.5, about 0.926.
                scale = (float) Math.sqrt(Math.sqrt(view.minScale));
                matrix.postScale(scale, scale, (float) view.contentWidth * 0.5F,
                        (float) view.contentHeight * 0.5F);
                view.setImageMatrix(matrix);
                view.animHandler.sendEmptyMessage(3);
            }
        else if (message.what == 2)
            if (view.scaledUp) {
                view.animHandler.sendEmptyMessage(2);
            } else {
                view.scaledDown = true;
                step = 0;
                scale = (float) Math.sqrt(Math.sqrt(1.0F / view.minScale));
                matrix.postScale(scale, scale, (float) view.contentWidth * 0.5F,
                        (float) view.contentHeight * 0.5F);
                view.setImageMatrix(matrix);
                view.animHandler.sendEmptyMessage(3);
            }
        else if (message.what == 3) {
            matrix.postScale(scale, scale, (float) view.contentWidth * 0.5F,
                    (float) view.contentHeight * 0.5F);
            view.setImageMatrix(matrix);
            // Step runs from 0 to 4, so four re-posts follow before the flags clear.
            if (step < 4) {
                view.animHandler.sendEmptyMessage(3);
            } else {
                view.scaledUp = false;
                view.scaledDown = false;
            }
            step++;
        }
    }
}
