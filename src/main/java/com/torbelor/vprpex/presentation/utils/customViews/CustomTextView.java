/*
 * A TextView that applies a typeface chosen by an integer XML attribute, resolved through an
 * OpenSans typeface helper.
 */
package com.torbelor.vprpex.presentation.utils.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.typeface.OpenSansTypefaceUtils;
import com.torbelor.vprpex.presentation.utils.typeface.TypefaceUtils;

public class CustomTextView extends TextView {

   private TypefaceUtils mTypefaceUtils = null;

   /**
    * When the view is built from code, initFonts is skipped and the default typeface stays.
    */
   public CustomTextView(Context context) {
      super(context);
   }

   public CustomTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initFonts(context, attrs);
   }

   public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initFonts(context, attrs);
   }

   public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      initFonts(context, attrs);
   }

   private void initFonts(Context context, AttributeSet attrs) {
      // The layout editor preview skips the lookup and keeps the stock typeface.
      if (!isInEditMode()) {

         TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
         // Reads index 0 of the CustomView styleable, or 5 when the attribute is unset. The array
         // is recycled right away because only this int is needed.
         int fontValue = typedArray.getInt(0, 5);
         typedArray.recycle();

         if (mTypefaceUtils == null) {
            mTypefaceUtils = OpenSansTypefaceUtils.newInstance(context);
         }

         setTypeface(mTypefaceUtils.getTypeface(fontValue));
      }
   }

}
