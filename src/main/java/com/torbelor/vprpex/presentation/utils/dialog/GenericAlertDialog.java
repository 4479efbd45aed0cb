/*
 * Shows a full-screen, non-cancellable alert with a message, a status image, and either one
 * continue button or an extra cancel area. Callers set the message, button mode, alert type and
 * callback through setters before the dialog is shown, because onViewCreated reads them once after
 * ButterKnife binds the views. These values live only in fields, not in arguments or saved state.
 * Button clicks dismiss the dialog and then notify the callback.
 */
package com.torbelor.vprpex.presentation.utils.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class GenericAlertDialog extends DialogFragment {

   protected CustomTextView tvInformation;
   protected LinearLayout llMultipleButton;
   protected ImageView ivPopup;
   protected TextView tvContinueButton;

   private GenericAlertDialogCallback callback;
   private CharSequence information;
   private boolean isMultipleButton;
   private AlertType alertType = AlertType.DEFAULT;
   private Unbinder unbinder;

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = new Dialog(getActivity());
      // There is no title bar, and neither an outside touch nor back dismisses the dialog, so the
      // user must press a button.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCanceledOnTouchOutside(false);
      setCancelable(false);
      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.dialog_fragment_generic, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Binding fills the view fields through GenericAlertDialog_ViewBinding; they are null before
      // this line.
      unbinder = ButterKnife.bind(this, view);

      tvInformation.setText(information);

      // With multiple buttons the image stops taking clicks, leaving continue to the button and
      // cancel to the extra area.
      if (isMultipleButton) {
         llMultipleButton.setVisibility(View.VISIBLE);
         ivPopup.setClickable(false);
      } else {
         llMultipleButton.setVisibility(View.GONE);
         ivPopup.setClickable(true);
      }

      // DEFAULT changes nothing and keeps the layout's own image and button; ERROR also replaces
      // the button text.
      if (AlertType.SUCCESS == alertType) {
         ivPopup.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_success, null));
         tvContinueButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable
                 .background_button_rectangle_green, null));
      }

      if (AlertType.ERROR == alertType) {
         ivPopup.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fail));
         tvContinueButton.setBackground(ContextCompat.getDrawable(getActivity(),
                 R.drawable.background_button_rectangle_orange));
         tvContinueButton.setText(R.string.popup_tv_click_close);
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      Dialog dialog = getDialog();
      if (dialog != null) {
         // Stretches the window to the screen with a transparent background, so only the inflated
         // layout is visible.
         dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
   }

   /**
    * Dismisses first, allowing state loss so this still works after onSaveInstanceState, then
    * calls the callback if one was set.
    */
   protected void onClickContinue() {
      dismissAllowingStateLoss();

      if (callback != null) {
         callback.onClickContinue();
      }
   }

   protected void onClickCancel() {
      dismissAllowingStateLoss();

      if (callback != null) {
         callback.onClickCancel();
      }
   }

   public void setInformation(CharSequence information) {
      this.information = information;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The unbinder is null when the view was never created, so unbinding is skipped.
      if (unbinder != null) {
         unbinder.unbind();
      }
   }

   public void setCallback(GenericAlertDialogCallback callback) {
      this.callback = callback;
   }

   public void setMultipleButton(boolean multipleButton) {
      isMultipleButton = multipleButton;
   }

   public void setAlertType(AlertType alertType) {
      this.alertType = alertType;
   }

   public enum AlertType {
      DEFAULT,
      SUCCESS,
      ERROR
   }

   public interface GenericAlertDialogCallback {
      void onClickContinue();

      void onClickCancel();
   }
}
