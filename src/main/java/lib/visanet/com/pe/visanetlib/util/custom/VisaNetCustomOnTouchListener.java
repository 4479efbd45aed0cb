/*
 * Acts only on ACTION_UP and checks the right drawable before the left, so a release over the
 * right icon wins. Each hit area runs from the view's edge inward across the padding plus the
 * drawable's bounds width. Returning true consumes the touch; returning false lets the field
 * handle it.
 */
package lib.visanet.com.pe.visanetlib.util.custom;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Reports a touch that ends on the left or right compound drawable of a field (camera, info and
 * check box icons). Other touches go on to the field.
 */
public class VisaNetCustomOnTouchListener implements View.OnTouchListener {

    /**
     * Indexes into getCompoundDrawables(), which lists the drawables as left, top, right, bottom.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 2;

    private final TextView view;
    private final DrawableClickListener listener;

    public VisaNetCustomOnTouchListener(TextView view, DrawableClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        Drawable[] drawables = view.getCompoundDrawables();
        float x = event.getX();
        Drawable right = drawables[RIGHT];
        // In a 300 px field with 16 px right padding and a 48 px icon, a release at x 236 or more
        // counts as a right-icon click.
        if (right != null && x >= view.getWidth() - view.getPaddingRight() - right.getBounds().width()) {
            listener.onRightItemClickListener();
            return true;
        }
        Drawable left = drawables[LEFT];
        if (left != null && x <= view.getPaddingLeft() + left.getBounds().width()) {
            listener.onLeftItemClickListener();
            return true;
        }
        return false;
    }

    public interface DrawableClickListener {
        void onLeftItemClickListener();

        void onRightItemClickListener();
    }
}
