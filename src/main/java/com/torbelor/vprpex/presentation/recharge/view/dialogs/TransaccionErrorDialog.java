/*
 * Keeps four texts of a denied payment in fields filled by the caller, writes them to the
 * instance-state bundle and reads them back in onCreate, so a recreated dialog shows the same
 * values. onViewCreated binds the views and copies the texts into them. onCreateDialog builds a
 * window with no title that the user can't cancel. onStart stretches that window to the full
 * screen over a transparent background, so only the inflated layout draws.
 */
package com.torbelor.vprpex.presentation.recharge.view.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

/**
 * Shows a denied payment: the reason as the title, the order number, the card and the date. The
 * setters must be called before show, as in TransaccionSuccessDialog.
 */
public class TransaccionErrorDialog extends DialogFragment {
    protected CustomTextView tvRechargeTransaccionErrorTitle;
    protected CustomTextView tvRechargeNumPedido;
    protected CustomTextView tvRechargeCard;
    protected CustomTextView tvRechargeDateTime;

    /**
     * The texts the four views show, copied into them only once, when the view is created.
     */
    private CharSequence mTitleError;
    private CharSequence mNumpedido;
    private CharSequence mNumCard;
    private CharSequence mDateTime;

    private Unbinder unbinder;

    /**
     * Each key pairs a field with its bundle entry; onSaveInstanceState and onCreate must use the
     * same key for a value to survive recreation.
     */
    private static final String KEY_TITLE_ERROR = "mTitleError";
    private static final String KEY_NUMPEDIDO = "mNumpedido";
    private static final String KEY_NUM_CARD = "mNumCard";
    private static final String KEY_DATE_TIME = "mDateTime";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a first creation, when the values come only from the setters; a value never set
        // comes back null, and its view shows empty text.
        if (savedInstanceState != null) {
            mTitleError = savedInstanceState.getCharSequence(KEY_TITLE_ERROR);
            mNumpedido = savedInstanceState.getCharSequence(KEY_NUMPEDIDO);
            mNumCard = savedInstanceState.getCharSequence(KEY_NUM_CARD);
            mDateTime = savedInstanceState.getCharSequence(KEY_DATE_TIME);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(KEY_TITLE_ERROR, mTitleError);
        outState.putCharSequence(KEY_NUMPEDIDO, mNumpedido);
        outState.putCharSequence(KEY_NUM_CARD, mNumCard);
        outState.putCharSequence(KEY_DATE_TIME, mDateTime);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No title, and only the close icon or the accept text closes it.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Set on the fragment, which keeps the flag and applies it to its dialog, so the back key
        // doesn't close it either.
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_transaccion_error, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the setText calls; setters called after the view exists no
        // longer change what is shown.
        unbinder = ButterKnife.bind(this, view);

        tvRechargeTransaccionErrorTitle.setText(mTitleError);
        tvRechargeNumPedido.setText(mNumpedido);
        tvRechargeCard.setText(mNumCard);
        tvRechargeDateTime.setText(mDateTime);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists only once onCreateDialog has run, so its size and background are
            // set here, again on every start.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroy() {
        // The unbinder is null if the view was never created.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    protected void onClickClosePopup() {
        // Allowing state loss lets it close even after the host has saved its state, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    public void setmTitleError(String mTitleError) {
        this.mTitleError = mTitleError;
    }

    public void setmNumpedido(CharSequence mNumpedido) {
        this.mNumpedido = mNumpedido;
    }

    public void setmNumCard(CharSequence mNumCard) {
        this.mNumCard = mNumCard;
    }

    public void setmDateTime(CharSequence mDateTime) {
        this.mDateTime = mDateTime;
    }
}
