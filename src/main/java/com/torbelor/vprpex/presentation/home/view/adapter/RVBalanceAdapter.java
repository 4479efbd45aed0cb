/*
 * Renders one card per balance entry and fills each card's consumption rows from a second list,
 * matched by plate. setList replaces both lists and redraws everything, and the recharge button
 * reports the card's BalanceEntity to the registered callback. Consumption rows are inflated anew
 * on every bind, so the holder keeps no per-row state.
 */
package com.torbelor.vprpex.presentation.home.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.domain.entities.BalanceEntity;
import com.torbelor.vprpex.domain.entities.CostConsume;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per vehicle: plate, PEX number, available balance, the consumptions of that plate and a
 * recharge button.
 */
public class RVBalanceAdapter extends RecyclerView.Adapter<RVBalanceAdapter.VHBalanceHolder> {

    private List<BalanceEntity> list = new ArrayList<>();
    /**
     * Held by reference and not copied, unlike list; it must not be null, because onBindViewHolder
     * iterates it.
     */
    private List<BalanceEntity> consumeList = new ArrayList<>();
    private RVBalanceAdapterCallback callback;

    public interface RVBalanceAdapterCallback {
        void onRecharge(BalanceEntity balanceEntity);
    }

    public void setCallback(RVBalanceAdapterCallback callback) {
        this.callback = callback;
    }

    public void setList(List<BalanceEntity> balanceList, List<BalanceEntity> consumeList) {
        this.list.clear();
        this.list.addAll(balanceList);
        this.consumeList = consumeList;
        notifyDataSetChanged();
    }

    @Override
    public VHBalanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance, parent, false);
        final VHBalanceHolder holder = new VHBalanceHolder(view);
        holder.btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the entity at click time from the holder's current position, so a
                // recycled card reports the vehicle it shows now.
                if (callback != null) callback.onRecharge(list.get(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VHBalanceHolder holder, int position) {
        BalanceEntity balance = list.get(position);
        Context context = holder.itemView.getContext();
        holder.tvPlate.setText(context.getString(R.string.home_plate, balance.getPlaque()));
        holder.tvNumberPex.setText(context.getString(R.string.home_number_pex, balance.getNumberPex()));
        holder.tvBalance.setText(context.getString(R.string.home_balance_available, balance.getBalanceAvailable()));

        // Clearing first is required, because a recycled holder still holds the rows of the
        // vehicle it showed before.
        holder.llConsumes.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (BalanceEntity consume : consumeList) {
            // Only consumption entries with the same plate as this card count, and an entry with a
            // null cost list is skipped. For example, balances [ABC123] and consumptions [ABC123
            // with 2 costs, XYZ789 with 1 cost] give this card 2 rows.
            if (consume.getListCostConsumes() == null || !consume.getPlaque().equals(balance.getPlaque()))
                continue;
            for (CostConsume cost : consume.getListCostConsumes()) {
                TextView row = (TextView) inflater.inflate(R.layout.item_consume, holder.llConsumes, false);
                // A null hour is printed as an empty string instead of the text null that
                // formatting would produce.
                row.setText(context.getString(R.string.home_consume_row, cost.getNamePeaje(), cost.getDate(),
                        cost.getHours() == null ? "" : cost.getHours(), cost.getCostConsume()));
                holder.llConsumes.addView(row);
            }
        }
        // When no rows match, which includes an empty consumeList, the card gets one row with the
        // empty-consumptions text.
        if (holder.llConsumes.getChildCount() == 0) {
            TextView row = (TextView) inflater.inflate(R.layout.item_consume, holder.llConsumes, false);
            row.setText(R.string.home_consumes_empty);
            holder.llConsumes.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the card's views once per holder, so binding does not search the view tree.
     */
    public static class VHBalanceHolder extends RecyclerView.ViewHolder {
        TextView tvPlate, tvNumberPex, tvBalance;
        LinearLayout llConsumes;
        View btnRecharge;

        public VHBalanceHolder(View itemView) {
            super(itemView);
            tvPlate = (TextView) itemView.findViewById(R.id.tv_home_plate);
            tvNumberPex = (TextView) itemView.findViewById(R.id.tv_home_number_pex);
            tvBalance = (TextView) itemView.findViewById(R.id.tv_home_balance);
            llConsumes = (LinearLayout) itemView.findViewById(R.id.ll_home_consumes);
            btnRecharge = itemView.findViewById(R.id.btn_home_recharge);
        }
    }
}
