/*
 * The setters must run before the fragment is added. onViewCreated binds the views, then copies
 * the message and the correct flag into them, choosing the icon, the button background and, for
 * errors only, the button text. A click on the button or the image removes the fragment first and
 * calls the callback after. Views are unbound in onDestroyView, so the bound fields hold views
 * only between the two view callbacks.
 */
package com.torbelor.vprpex.presentation.utils;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

/**
 * A full-size message added into a container of the host's layout; the success look (setCorrect
 * true) or the error look, like GenericAlertDialog. Continue closes it and then calls the callback.
 */
public class PopupDialogFragment extends Fragment {

    @BindView(R.id.tv_information)
    CustomTextView tvMessage;
    @BindView(R.id.tv_continue_button)
    CustomTextView tvContinueButton;
    @BindView(R.id.iv_popup)
    ImageView ivPopup;

    /**
     * None of these is saved in a bundle; if the system recreates the fragment, they come back as
     * null, false and no callback.
     */
    private CharSequence message;
    private boolean correct;
    private PopupDialogCallback popupDialogCallback;
    private Unbinder unbinder;

    public interface PopupDialogCallback {
        void onClickContinue();
    }

    public static PopupDialogFragment newInstance(Context context) {
        return (PopupDialogFragment) Fragment.instantiate(context, PopupDialogFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popup_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        tvMessage.setText(message);
        // The success look keeps the button text from the layout; only the error look replaces it
        // with the close label.
        if (correct) {
            ivPopup.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_success));
            tvContinueButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_rectangle_green));
        } else {
            ivPopup.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fail));
            tvContinueButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_rectangle_orange));
            tvContinueButton.setText(R.string.popup_tv_click_close);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here follows the view's lifetime: a fragment on the back stack loses its view
        // but lives on, and a new view binds again.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    /**
     * Added with a back-stack entry it pops it, otherwise it removes itself.
     */
    @OnClick({R.id.tv_continue_button, R.id.iv_popup})
    void onClickContinue() {
        // popBackStack undoes whatever transaction is last on the stack. With no entries, the
        // fragment removes itself, and allowing state loss stops a late click from throwing.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // Both removals are only scheduled, so the callback runs while the fragment is still
        // attached.
        if (popupDialogCallback != null) {
            popupDialogCallback.onClickContinue();
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setPopupDialogCallback(PopupDialogCallback popupDialogCallback) {
        this.popupDialogCallback = popupDialogCallback;
    }
}
