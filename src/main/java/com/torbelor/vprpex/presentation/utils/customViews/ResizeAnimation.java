/*
 * On each frame, sets a view's layout width and height to a linear blend between a start size and
 * an end size over 250 ms, then asks for a new layout pass.
 */
package com.torbelor.vprpex.presentation.utils.customViews;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Resizes a view from one width and height to another, as MainActivity opens and closes the extra
 * options bar.
 */
public class ResizeAnimation extends Animation {

    private View view;
    private int fromWidth, fromHeight, toWidth, toHeight;

    public ResizeAnimation(View view, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        this.view = view;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
        setDuration(250);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime runs from 0 to 1 after the interpolator: for a width going from 100 to
        // 40 at 0.5, 100 + (-60) * 0.5 gives 70, and the cast drops any fraction.
        view.getLayoutParams().width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        // Changing the params object alone doesn't measure the view again; requestLayout makes the
        // new size take effect.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Reports that the view's bounds change while this runs.
        return true;
    }
}
