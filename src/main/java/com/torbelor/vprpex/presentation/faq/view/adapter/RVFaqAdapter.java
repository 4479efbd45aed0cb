/*
 * Shows FaqVM entries as a vertical list of question rows and reports a tapped row to one
 * registered callback. The adapter keeps its own list, so callers can hand any list to setList.
 */
package com.torbelor.vprpex.presentation.faq.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.faq.models.FaqVM;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per question; tapping a row hands its FaqVM to the callback.
 */
public class RVFaqAdapter extends RecyclerView.Adapter<RVFaqAdapter.VHFaqHolder> {

    /**
     * The adapter's own copy of the entries: setList clears and refills it instead of keeping the
     * caller's list, so later changes to the caller's list do not reach the adapter.
     */
    private List<FaqVM> list = new ArrayList<>();
    private RVFaqAdapterCallback callback;

    public interface RVFaqAdapterCallback {
        void onClickFaq(FaqVM faqVM);
    }

    public void setCallback(RVFaqAdapterCallback callback) {
        this.callback = callback;
    }

    public void setList(List<FaqVM> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public VHFaqHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
        final VHFaqHolder holder = new VHFaqHolder(view);
        // The listener is attached once per holder and looks up the entry from the holder's
        // current adapter position at click time, so a recycled holder reports the row it shows
        // now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no callback is set, taps are ignored.
                if (callback != null) callback.onClickFaq(list.get(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VHFaqHolder holder, int position) {
        holder.tvQuestion.setText(list.get(position).getQuestion());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class VHFaqHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion;

        public VHFaqHolder(View itemView) {
            super(itemView);
            tvQuestion = (TextView) itemView.findViewById(R.id.tv_faq_question);
        }
    }
}
