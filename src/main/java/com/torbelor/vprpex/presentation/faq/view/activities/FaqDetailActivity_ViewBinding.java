/*
 * Connects a FaqDetailActivity to its views through ButterKnife. It assigns the answer, title,
 * scroll view, contact layout and the call and write-us buttons to the activity's fields, and
 * routes the back and points buttons to onClickBack and onClickEstablishments. The call and
 * write-us buttons only get fields here; their listeners are set later by showHowToBuyList. unbind
 * reverses this work so the views stop referring to the activity.
 */
package com.torbelor.vprpex.presentation.faq.view.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class FaqDetailActivity_ViewBinding implements Unbinder {
  private FaqDetailActivity target;

  private View view2131296500;

  private View view2131296553;

  /**
   * The one-argument form binds against the window's decor view, so it covers the whole activity
   * layout once setContentView has run.
   */
  public FaqDetailActivity_ViewBinding(FaqDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaqDetailActivity_ViewBinding(final FaqDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvFaqDetailAnswer = Utils.findRequiredViewAsType(source, R.id.tv_faq_detail_answer, "field 'tvFaqDetailAnswer'", CustomTextView.class);
    target.llChannelAtention = Utils.findRequiredViewAsType(source, R.id.ll_channel_atention, "field 'llChannelAtention'", LinearLayout.class);
    target.tvFaqDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_faq_detail_title, "field 'tvFaqDetailTitle'", CustomTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_faq_detail_answer, "field 'scrollView'", ScrollView.class);
    target.llButtonCall = Utils.findRequiredViewAsType(source, R.id.ll_button_call, "field 'llButtonCall'", LinearLayout.class);
    target.llWriteUse = Utils.findRequiredViewAsType(source, R.id.ll_button_write_us, "field 'llWriteUse'", LinearLayout.class);
    // The debouncing listener drops repeat taps that arrive before the main thread has finished
    // handling the current one, so a quick double tap does not go back twice or open the map
    // activity twice.
    view = Utils.findRequiredView(source, R.id.iv_button_back, "method 'onClickBack'");
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_button_points, "method 'onClickEstablishments'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEstablishments();
      }
    });
  }

  @Override
  public void unbind() {
    FaqDetailActivity target = this.target;
    // A second unbind fails with IllegalStateException, because target is cleared at the start of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFaqDetailAnswer = null;
    target.llChannelAtention = null;
    target.tvFaqDetailTitle = null;
    target.scrollView = null;
    target.llButtonCall = null;
    target.llWriteUse = null;

    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
