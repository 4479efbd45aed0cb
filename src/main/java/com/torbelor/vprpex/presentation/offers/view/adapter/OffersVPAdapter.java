/*
 * Pager adapter that builds one page per offer and loads the offer's image URL into a
 * SimpleDraweeView. setList replaces the backing list and notifies the pager. Until a list is set,
 * the count is 0, so no page is built.
 */
package com.torbelor.vprpex.presentation.offers.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.offers.models.OfferVM;

import java.util.List;

public class OffersVPAdapter extends PagerAdapter {

    private LayoutInflater mLayoutInflanter;
    private List<OfferVM> list;

    public OffersVPAdapter(Context context) {
        mLayoutInflanter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast expects the root of item_vp_offer to be a LinearLayout, and that root is the
        // object that instantiateItem returns.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflanter.inflate(R.layout.item_vp_offer, container, false);
        SimpleDraweeView sdvOffer = (SimpleDraweeView) itemView.findViewById(R.id.sdv_offer);
        sdvOffer.setImageURI(list.get(position).getImageUrl());
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<OfferVM> list) {
        // The caller's list is kept as is, so later changes to it show up here.
        this.list = list;
        notifyDataSetChanged();
    }
}
