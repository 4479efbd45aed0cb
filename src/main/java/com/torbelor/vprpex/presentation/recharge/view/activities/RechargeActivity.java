/*
 * Activity shell that puts a RechargeFragment into R.id.fl_content and closes when the fragment
 * reports success. The third argument to newInstance tells the fragment whether
 * PexApplication.account is set. Back, from the system or from onClickBack, plays the reverse
 * slide animation.
 */
package com.torbelor.vprpex.presentation.recharge.view.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.recharge.view.fragment.RechargeFragment;

/**
 * Hosts the recharge form. The intent's extras ("bundle_payment_type", "bundle_balance_entity")
 * become the fragment's arguments; after a successful recharge the screen closes with RESULT_OK.
 */
public class RechargeActivity extends AppCompatActivity implements RechargeFragment.OnRechargeFragmentSuccessNextAction {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        unbinder = ButterKnife.bind(this);

        // getExtras is null for an intent with no extras and is passed on as is.
        RechargeFragment fragment = RechargeFragment.newInstance(this, getIntent().getExtras(), PexApplication.account != null);
        fragment.setOnRechargeFragmentSuccessNextAction(this);
        // replace runs on every onCreate, including recreation, so a restored fragment is swapped
        // for a new one that has the listener set.
        getFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onRechargeFragmentSuccessNextAction() {
        // The result is set before finish so the calling activity receives it.
        setResult(RESULT_OK);
        finish();
    }

    protected void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Comes after super.onBackPressed so the right-slide animation replaces the default exit.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
