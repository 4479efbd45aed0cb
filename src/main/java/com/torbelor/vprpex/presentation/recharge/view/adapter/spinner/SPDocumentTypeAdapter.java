/*
 * Fills a spinner with every DocumentTypeEnum constant in declaration order and shows each one by
 * its localized name. The closed spinner and the dropdown rows use the same gray item layout, and
 * rows are recycled through a small view holder.
 */
package com.torbelor.vprpex.presentation.recharge.view.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.models.enums.DocumentTypeEnum;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class SPDocumentTypeAdapter extends ArrayAdapter<DocumentTypeEnum> {

    /**
     * Both view overrides inflate spinner_item_gray, so the resource passed here only reaches the
     * superclass.
     */
    public SPDocumentTypeAdapter(Context context, int resource) {
        super(context, resource);

        // Copies the constants into a list so that one addAll call inserts them all; position 0 is
        // the first declared constant.
        List<DocumentTypeEnum> mDocumentTypeList = new ArrayList<>();
        for (DocumentTypeEnum d : DocumentTypeEnum.values()) {
            mDocumentTypeList.add(d);
        }

        addAll(mDocumentTypeList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.spinner_item_gray, parent, false);

            viewHolder = new ViewHolderItem();
            // The layout's root must itself be a CustomTextView, or this cast throws
            // ClassCastException.
            viewHolder.tvTextItem = (CustomTextView) convertView;
            convertView.setTag(viewHolder);
        } else {
            // A recycled row was built by this adapter, so its tag is the holder set above.
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        DocumentTypeEnum item = getItem(position);
        // nameStringRes is a string resource id, resolved in the current context's locale.
        viewHolder.tvTextItem.setText(getContext().getString(item.nameStringRes));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        //Show the list with a specific layout
        ViewHolderItem viewHolder;
        // Uses the same inflation and holder logic as getView, so changing how a row looks means
        // editing both methods.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.spinner_item_gray, parent, false);

            viewHolder = new ViewHolderItem();
            viewHolder.tvTextItem = (CustomTextView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        DocumentTypeEnum item = getItem(position);
        viewHolder.tvTextItem.setText(getContext().getString(item.nameStringRes));

        return convertView;
    }

    static class ViewHolderItem {
        CustomTextView tvTextItem;
    }
}
