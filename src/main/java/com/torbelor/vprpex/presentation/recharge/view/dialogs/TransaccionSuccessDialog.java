/*
 * Shows a full-screen, non-cancelable receipt for a finished recharge. The caller sets text values
 * and a callback through the setters before showing it. onViewCreated binds the views and copies
 * those values into them, while onSaveInstanceState and onCreate carry the values across
 * recreation. Pressing an accept view dismisses the dialog and then notifies the callback, and the
 * terms link opens a URL.
 */
package com.torbelor.vprpex.presentation.recharge.view.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class TransaccionSuccessDialog extends DialogFragment {
    /**
     * Assigned by TransaccionSuccessDialog_ViewBinding in onViewCreated and set back to null on
     * unbind, so they are usable only while bound.
     */
    protected CustomTextView tvTransaccionPlateAndAmount;
    protected CustomTextView tvRechargeMontoRecargado;
    protected CustomTextView tvRechargeDescription;
    protected CustomTextView tvRechargeNumPedido;
    protected CustomTextView tvRechargeCard;
    protected CustomTextView tvRechargeDateTime;

    /**
     * Display values, read once in onViewCreated; setting them after the view exists does not
     * change what is shown.
     */
    private CharSequence mPlateAndAmount;
    private CharSequence mDescription;
    private CharSequence mNumPedido;
    private CharSequence mFullNameUser;
    private CharSequence mCard;
    private CharSequence mDateTime;
    private CharSequence mMontoRecargado;

    /**
     * Optional; when it is null, accept only dismisses the dialog. It is not saved in the bundle,
     * so after recreation it stays null until it is set again.
     */
    private TransaccionSuccessCallback mCallback;
    private Unbinder unbinder;

    /**
     * Each key must match between onSaveInstanceState and onCreate.
     */
    private static final String KEY_PLATE_AND_AMOUNT = "mPlateAndAmount";
    private static final String KEY_DESCRIPTION = "mDescription";
    private static final String KEY_NUM_PEDIDO = "mNumPedido";
    private static final String KEY_FULL_NAME_USER = "mFullNameUser";
    private static final String KEY_CARD = "mCard";
    private static final String KEY_DATE_TIME = "mDateTime";
    private static final String KEY_MONTO_RECARGADO = "mMontoRecargado";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, which leaves the setter values in place. On
        // recreation the fragment is a new instance, so the values come from the bundle instead.
        if (savedInstanceState != null) {
            mPlateAndAmount = savedInstanceState.getCharSequence(KEY_PLATE_AND_AMOUNT);
            mDescription = savedInstanceState.getCharSequence(KEY_DESCRIPTION);
            mNumPedido = savedInstanceState.getCharSequence(KEY_NUM_PEDIDO);
            mFullNameUser = savedInstanceState.getCharSequence(KEY_FULL_NAME_USER);
            mCard = savedInstanceState.getCharSequence(KEY_CARD);
            mDateTime = savedInstanceState.getCharSequence(KEY_DATE_TIME);
            mMontoRecargado = savedInstanceState.getCharSequence(KEY_MONTO_RECARGADO);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null values are stored as null and read back as null.
        outState.putCharSequence(KEY_PLATE_AND_AMOUNT, mPlateAndAmount);
        outState.putCharSequence(KEY_DESCRIPTION, mDescription);
        outState.putCharSequence(KEY_NUM_PEDIDO, mNumPedido);
        outState.putCharSequence(KEY_FULL_NAME_USER, mFullNameUser);
        outState.putCharSequence(KEY_CARD, mCard);
        outState.putCharSequence(KEY_DATE_TIME, mDateTime);
        outState.putCharSequence(KEY_MONTO_RECARGADO, mMontoRecargado);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Removes the title bar so that only the inflated layout is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together these two calls block dismissal by outside touch and by the back button, which
        // leaves the accept views to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_transaccion_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the text view fields are null until the binding assigns
        // them.
        unbinder = ButterKnife.bind(this, view);

        tvTransaccionPlateAndAmount.setText(mPlateAndAmount);
        tvRechargeDescription.setText(mDescription);
        tvRechargeNumPedido.setText(mNumPedido);
        tvRechargeCard.setText(mCard);
        tvRechargeDateTime.setText(mDateTime);
        tvRechargeMontoRecargado.setText(mMontoRecargado);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog.
        if (dialog != null) {
            // The window exists by onStart, so sizing it here makes it fill the screen behind a
            // transparent window background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroy() {
        // Clears the view fields and click listeners; unbinder is set in onViewCreated.
        unbinder.unbind();
        super.onDestroy();
    }

    protected void onClickTermsAndConditions() {
        // Opens the terms URL, taken from a string resource, in whatever app handles ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_terms_and_conditions_string)));
        startActivity(intent);
    }

    protected void onClickAccept() {
        // Allowing state loss keeps the dismiss from throwing if the activity has already saved
        // its state; the callback runs after the dismiss request.
        dismissAllowingStateLoss();

        if (mCallback != null) {
            mCallback.onClickAccept();
        }
    }

    public void setmCallback(TransaccionSuccessCallback mCallback) {
        this.mCallback = mCallback;
    }

    public void setmPlateAndAmount(CharSequence mPlateAndAmount) {
        this.mPlateAndAmount = mPlateAndAmount;
    }

    public void setmDescription(CharSequence mDescription) {
        this.mDescription = mDescription;
    }

    public void setmNumPedido(CharSequence mNumPedido) {
        this.mNumPedido = mNumPedido;
    }

    public void setmFullNameUser(CharSequence mFullNameUser) {
        this.mFullNameUser = mFullNameUser;
    }

    public void setmCard(CharSequence mCard) {
        this.mCard = mCard;
    }

    public void setmDateTime(CharSequence mDateTime) {
        this.mDateTime = mDateTime;
    }

    public void setmMontoRecargado(CharSequence mMontoRecargado) {
        this.mMontoRecargado = mMontoRecargado;
    }
    
    /**
     * Implemented by the caller to react once the user accepts the receipt.
     */
    public interface TransaccionSuccessCallback {
        void onClickAccept();
    }
}
