/*
 * Holds RechargePlanVM items without overriding any view method, so ArrayAdapter renders each
 * item's toString() in the given resource layout.
 */
package com.torbelor.vprpex.presentation.recharge.view.adapter.spinner;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.torbelor.vprpex.presentation.recharge.models.RechargePlanVM;

public class SPRechargePlanAdapter extends ArrayAdapter<RechargePlanVM> {

    public SPRechargePlanAdapter(Context context, int resource) {
        super(context, resource);
    }
}
