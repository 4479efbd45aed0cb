/*
 * Shows a list of alerts in a RecyclerView, one row per AlertMV, with a checkbox, a plate label
 * and an amount field that is visible only while the alert is on. A checkbox click does not change
 * the data; the shared click listener asks the callback to activate or deactivate that position.
 * updateAlert is what sets hasAlert and the amount and refreshes the row. Typing in the amount
 * field writes the text straight into the item through a per-row TextWatcher that tracks its row's
 * position, then notifies the callback. getAlertList returns the adapter's own list, including
 * those edits.
 */
package com.torbelor.vprpex.presentation.configuration.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.configuration.model.AlertMV;
import com.torbelor.vprpex.presentation.utils.customViews.CustomEditText;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class RVAlertsAdapter extends RecyclerView.Adapter<RVAlertsAdapter.VHAlertHolder> {

    /**
     * The amount given to an alert when updateAlert turns it on.
     */
    public static final String DEFAULT_AMOUNT = "5";

    /**
     * Created once in the constructor and never replaced. addAlertList copies entries into it, so
     * the caller's list object is not kept, although the AlertMV items are shared.
     */
    private List<AlertMV> list;
    /**
     * Set through setCallback; onTextChanged skips its call while this is null.
     */
    private RVAlertsAdapterCallback callback;

    public interface RVAlertsAdapterCallback {
        void onAlertAmountChange();
        void onActiveAlert(int position);
        void onDeactivateAlert(int position);
    }

    public void setCallback(RVAlertsAdapterCallback callback) {
        this.callback = callback;
    }

    public RVAlertsAdapter() {
        list = new ArrayList<>();
    }

    /**
     * One listener is shared by every row. It finds its row through the holder that bindView
     * stores as the checkbox tag. For example, clicking a row whose item has hasAlert true calls
     * onDeactivateAlert with that row's position.
     */
    private View.OnClickListener onCheckClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VHAlertHolder vhAlertHolder = (VHAlertHolder) v.getTag();
            AlertMV item = list.get(vhAlertHolder.getAdapterPosition());
            if (item.isHasAlert()) {
                callback.onDeactivateAlert(vhAlertHolder.getAdapterPosition());
            } else {
                callback.onActiveAlert(vhAlertHolder.getAdapterPosition());
            }
        }
    };

    @Override
    public VHAlertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alert, parent, false);

        // Each holder gets its own watcher, so every row can track its current position
        // separately.
        VHAlertHolder vhAlertHolder = new VHAlertHolder(view, onCheckClickListener, new VHTextWatcher());
        return vhAlertHolder;
    }

    @Override
    public void onBindViewHolder(VHAlertHolder holder, int position) {
        AlertMV alertMV = list.get(position);
        holder.bindView(alertMV);
    }

    /**
     * Replaces the contents in place, then redraws every row.
     */
    public void addAlertList(List<AlertMV> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only index position is changed, and a position outside 0..size-1 changes nothing. For
     * example, updateAlert(2, true) sets item 2's amount to "5" and refreshes row 2. Passing false
     * sets the amount to null.
     */
    public void updateAlert(int position, boolean hasAlert) {
        for (int i = 0;i< list.size();i++){
            if(i != position) continue;
            AlertMV alert = list.get(i);
            alert.setHasAlert(hasAlert);
            if(hasAlert){
                alert.setMount(DEFAULT_AMOUNT);
            }else {
                alert.setMount(null);
            }
            notifyItemChanged(position);
            break;
        }
    }

    public List<AlertMV> getAlertList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Writes the amount text back into the item at the position last given by updatePosition.
     */
    private class VHTextWatcher implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs on every change, including the setText in bindView, so each rebind also writes
            // the item's own amount back into it and fires onAlertAmountChange.
            AlertMV item = list.get(this.position);
            item.setMount(charSequence.toString());
            if (callback != null) {
                callback.onAlertAmountChange();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    public static class VHAlertHolder extends RecyclerView.ViewHolder {

        CheckBox swAlert;
        LinearLayout llBalanceMin;
        CustomEditText etAmount;

        CustomTextView etPlatNumber;

        private VHTextWatcher vhTextWatcher;

        /**
         * Binding must run first so that etAmount and swAlert are set before the listeners are
         * attached to them.
         */
        public VHAlertHolder(View itemView, View.OnClickListener onCheckClickListener, VHTextWatcher vhTextWatcher) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.vhTextWatcher = vhTextWatcher;

            etAmount.addTextChangedListener(this.vhTextWatcher);

            swAlert.setOnClickListener(onCheckClickListener);
        }

        /**
         * Shows the item's state and plate, then points the watcher at this row before filling the
         * amount field.
         */
        public void bindView(AlertMV item) {

            if (item.isHasAlert()) {
                swAlert.setChecked(true);
                llBalanceMin.setVisibility(View.VISIBLE);
            } else {
                swAlert.setChecked(false);
                llBalanceMin.setVisibility(View.GONE);
            }
            etPlatNumber.setText(item.getPlate());

            // Must come before setText: setText fires the watcher, which would otherwise write the
            // amount into the item at the row's previous position.
            vhTextWatcher.updatePosition(getAdapterPosition());
            etAmount.setText(item.getMount());
            // Lets the shared click listener get back from the clicked checkbox to this holder and
            // its position.
            swAlert.setTag(this);
        }
    }
}
