/*
 * Binds the recharge fragment's views from the given root into the fragment's fields and attaches
 * click handlers, and unbind undoes both. The constructor looks each view up by id: required
 * lookups throw if the view is missing, while cbPoliticaDatos, cbPublicidad and tvPublicidad use
 * optional lookups and may stay null. The five clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners. Construct once per inflated view, then call
 * unbind at most once; a second call throws IllegalStateException.
 */
package com.torbelor.vprpex.presentation.recharge.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomCheckBox;
import com.torbelor.vprpex.presentation.utils.customViews.CustomEditText;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

/**
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  /**
   * The five View fields keep the clickable views so unbind can remove their listeners, even for
   * the pay button, which has no field on the fragment.
   */
  private View view2131296506;

  private View view2131296503;

  private View view2131296947;

  private View view2131296940;

  private View view2131296547;

  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_visa, "field 'ivVisa' and method 'onClickTypePayment'");
    target.ivVisa = Utils.castView(view, R.id.iv_visa, "field 'ivVisa'", ImageView.class);
    view2131296506 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not start the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both card images call the same handler with the clicked view, so onClickTypePayment must
        // tell Visa from Mastercard by the view it receives.
        target.onClickTypePayment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mastercard, "field 'ivMastercard' and method 'onClickTypePayment'");
    target.ivMastercard = Utils.castView(view, R.id.iv_mastercard, "field 'ivMastercard'", ImageView.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTypePayment(p0);
      }
    });
    // These views are only assigned to fields, with no listener, so unbind just nulls them.
    target.spAmount = Utils.findRequiredViewAsType(source, R.id.sp_amount, "field 'spAmount'", Spinner.class);
    target.spDocType = Utils.findRequiredViewAsType(source, R.id.sp_doc_type, "field 'spDocType'", Spinner.class);
    target.etIdUser = Utils.findRequiredViewAsType(source, R.id.et_id_user, "field 'etIdUser'", CustomEditText.class);
    target.txtViewTasaRecarga = Utils.findRequiredViewAsType(source, R.id.lblTasaRecarga, "field 'txtViewTasaRecarga'", CustomTextView.class);
    target.txtViewMontoRecarga = Utils.findRequiredViewAsType(source, R.id.lblMontoRecargado, "field 'txtViewMontoRecarga'", CustomTextView.class);
    target.txtViewValorTasa = Utils.findRequiredViewAsType(source, R.id.lblValorTasaRecarga, "field 'txtViewValorTasa'", CustomTextView.class);
    target.txtViewValorMontoR = Utils.findRequiredViewAsType(source, R.id.lblValorMontoRecargado, "field 'txtViewValorMontoR'", CustomTextView.class);
    target.etPlaqueUser = Utils.findRequiredViewAsType(source, R.id.et_plaque_user, "field 'etPlaqueUser'", CustomEditText.class);
    target.cbTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.cb_terms_and_conditions, "field 'cbTermsAndConditions'", CustomCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_terms_and_conditions, "field 'tvTermsAndConditions' and method 'onClickTermsAndConditions'");
    target.tvTermsAndConditions = Utils.castView(view, R.id.tv_terms_and_conditions, "field 'tvTermsAndConditions'", CustomTextView.class);
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTermsAndConditions();
      }
    });
    // The optional lookup leaves cbPoliticaDatos null when the layout lacks this view, so fragment
    // code must check it before use.
    target.cbPoliticaDatos = Utils.findOptionalViewAsType(source, R.id.cb_politicasdatos, "field 'cbPoliticaDatos'", CustomCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_politicasdatos, "method 'onClickPoliticasDatos'");
    target.tvPoliticaDatos = Utils.castView(view, R.id.tv_politicasdatos, "field 'tvPoliticaDatos'", CustomTextView.class);
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoliticasDatos();
      }
    });
    target.cbPublicidad = Utils.findOptionalViewAsType(source, R.id.cb_publicidad, "field 'cbPublicidad'", CustomCheckBox.class);
    target.tvPublicidad = Utils.findOptionalViewAsType(source, R.id.tv_publicidad, "field 'tvPublicidad'", CustomTextView.class);
    // The accept button is bound only for its click and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_button_accept, "method 'onClickPay'");
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail at the guard above.
    this.target = null;

    target.ivVisa = null;
    target.ivMastercard = null;
    target.spAmount = null;
    target.spDocType = null;
    target.etIdUser = null;
    target.txtViewTasaRecarga = null;
    target.txtViewMontoRecarga = null;
    target.txtViewValorTasa = null;
    target.txtViewValorMontoR = null;
    target.etPlaqueUser = null;
    target.cbTermsAndConditions = null;
    target.tvTermsAndConditions = null;
    target.cbPoliticaDatos = null;
    target.tvPoliticaDatos = null;
    target.cbPublicidad = null;
    target.tvPublicidad = null;

    // Listeners are removed because each anonymous listener holds the fragment, and the views
    // would otherwise keep it reachable.
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
  }
}
