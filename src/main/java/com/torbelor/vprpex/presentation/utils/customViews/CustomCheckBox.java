/*
 * Check box whose text uses a typeface from OpenSansTypefaceUtils, picked by an integer read from
 * the CustomView styleable in XML. Only the two constructors used by inflation set it; one built
 * from code alone keeps the default typeface. The lookup is skipped in the layout editor preview.
 */
package com.torbelor.vprpex.presentation.utils.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.typeface.OpenSansTypefaceUtils;
import com.torbelor.vprpex.presentation.utils.typeface.TypefaceUtils;

public class CustomCheckBox extends CheckBox {

   private TypefaceUtils mTypefaceUtils = null;

   public CustomCheckBox(Context context) {
      super(context);
   }

   public CustomCheckBox(Context context, AttributeSet attrs) {
      super(context, attrs);
      initFonts(context, attrs);
   }

   public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initFonts(context, attrs);
   }

   private void initFonts(Context context, AttributeSet attrs) {
      if (!isInEditMode()) {

         TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
         // Index 0 is the first attribute of CustomView; when the XML leaves it out, 5 is passed
         // to getTypeface as is.
         int fontValue = typedArray.getInt(0, 5);
         // Recycled as soon as the value is read, since a recycled array must not be touched
         // again.
         typedArray.recycle();

         // Always null on the first call from a constructor, so each check box gets its own
         // helper.
         if (mTypefaceUtils == null) {
            mTypefaceUtils = OpenSansTypefaceUtils.newInstance(context);
         }

         setTypeface(mTypefaceUtils.getTypeface(fontValue));
      }
   }

}
