/*
 * Dialog fragment that shows one PointOfUseVM without a platform title bar, filling its views from
 * the point once the view exists. The point is read only once, in onViewCreated. ButterKnife binds
 * the views there, and the unbinder it returns is released in onDestroy.
 */
package com.torbelor.vprpex.presentation.map.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.map.models.PointOfUseVM;

/**
 * Shows one point of use: its type as the title and its description. The point is given with
 * setPointOfUseVM before show; with no point the dialog shows empty texts.
 */
public class MapInfoDialog extends DialogFragment {
    /**
     * Filled by the ButterKnife.bind call in onViewCreated; null before it.
     */
    protected TextView tvTitle;
    protected TextView tvDescription;
    protected Button btClose;

    /**
     * Read only in onViewCreated, so a point set after the view exists is not shown until the view
     * is created again.
     */
    private PointOfUseVM pointOfUseVM;
    private Unbinder unbinder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Removes the window's title bar so the layout's own title view is the only heading.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_map_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // The type gives both the title text and the close button background. When the type is
        // null, both keep their layout defaults.
        if (pointOfUseVM != null && pointOfUseVM.getType() != null) {
            tvTitle.setText(pointOfUseVM.getType().getTitle());
            btClose.setBackgroundResource(pointOfUseVM.getType().getDrawable());
        }
        // The description is shown even when the type is null.
        if (pointOfUseVM != null)
            tvDescription.setText(pointOfUseVM.getDescription());
    }

    @Override
    public void onDestroy() {
        // unbinder stays null if onViewCreated never ran, so the check avoids a
        // NullPointerException in that case.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    protected void onClickClose() {
        // Allowing state loss lets the close work even after the host has saved its state. The
        // dismissal is then not recorded in that saved state.
        dismissAllowingStateLoss();
    }

    public void setPointOfUseVM(PointOfUseVM pointOfUseVM) {
        this.pointOfUseVM = pointOfUseVM;
    }
}
