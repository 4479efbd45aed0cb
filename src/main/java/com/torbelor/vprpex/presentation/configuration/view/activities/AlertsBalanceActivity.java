/*
 * Shows the user's balance alerts in a list and lets them switch alerts on or off, change amounts
 * and save, optionally with an email address. onCreate binds the views, makes this activity the
 * adapter's callback and asks the presenter for alerts. The presenter replies through the
 * IAlertView methods: list or empty state, errors, progress and save success. Adapter callbacks
 * reveal the save bar, whose button hands the adapter's list, the checkbox state and the email
 * text back to the presenter. A successful save hides the bar, unchecks the email box and reloads
 * the list.
 */
package com.torbelor.vprpex.presentation.configuration.view.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.configuration.model.AlertMV;
import com.torbelor.vprpex.presentation.configuration.presenter.AlertPresenter;
import com.torbelor.vprpex.presentation.configuration.presenter.implementations.AlertPresenterImpl;
import com.torbelor.vprpex.presentation.configuration.view.adapters.RVAlertsAdapter;
import com.torbelor.vprpex.presentation.configuration.view.interfaces.IAlertView;
import com.torbelor.vprpex.presentation.main.view.activities.MainActivity;
import com.torbelor.vprpex.presentation.utils.PopupDialogFragment;
import com.torbelor.vprpex.presentation.utils.customViews.CustomCheckBox;
import com.torbelor.vprpex.presentation.utils.customViews.CustomEditText;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

import java.util.List;

public class AlertsBalanceActivity extends AppCompatActivity implements RVAlertsAdapter.RVAlertsAdapterCallback,
		IAlertView{
	@BindView(R.id.ll_alerts_balance)
	protected LinearLayout llAlertsBalance;
	@BindView(R.id.ll_save_alerts)
	protected LinearLayout llSaveAlerts;
	@BindView(R.id.rv_alerts)
	protected RecyclerView rvAlerts;
	@BindView(R.id.tv_empty)
	protected CustomTextView tvEmpty;
	@BindView(R.id.cb_send_email)
	protected CustomCheckBox cbSendEmail;
	@BindView(R.id.et_email)
	protected CustomEditText etEmail;

	/*================== ATTRIBUTES ==================*/
	private AlertPresenter presenter;

	/**
	 * Holds the rows on screen; onClickSave reads the edited list back from here rather than from
	 * the presenter.
	 */
	private RVAlertsAdapter mAdapter;

	/**
	 * Replaced on each showProgress call, so dismissProgress closes whichever dialog was shown
	 * last.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Tracker obtained from the application in onCreate and used there to send one screen view.
	 */
	Tracker t;

	/*================== ACTIVITY METHODS ==================*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alerts_balance);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		// Bound fields are null until this call, so it must come before showButtonSave and the
		// RecyclerView setup below.
		ButterKnife.bind(this);

		// The save bar starts hidden and appears only when an adapter callback reports a change.
		showButtonSave(false);

		mAdapter = new RVAlertsAdapter();
		mAdapter.setCallback(this);

		rvAlerts.setLayoutManager(new LinearLayoutManager(this));
		rvAlerts.setAdapter(mAdapter);

		// The adapter is already attached when getAlerts runs, since the reply reaches it through
		// showListAlert.
		presenter = new AlertPresenterImpl();
		presenter.initialize(this);
		presenter.getAlerts();

		t = ((PexApplication) this.getApplication()).getTracker(
				PexApplication.TrackerName.APP_TRACKER);
		t.setScreenName("Balance de alertas");
		t.send(new HitBuilders.ScreenViewBuilder().build());

		// Portrait is locked only below API 26 (Android O); from O on, the requested orientation
		// is left unchanged.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		// The presenter is released before the base class tears the activity down.
		presenter.deattach();
		super.onDestroy();
	}
	/*================== LISTENERS ==================*/
	@OnClick(R.id.btn_alerts_update)
	protected void onClickSave(){
		// Sends the adapter's current list, the checkbox state and the raw email text; replies
		// come back through showErrorEmail, showError, showErrorInternet or
		// onUpdateAlertsSuccessful.
		presenter.updateAlerts(mAdapter.getAlertList(), cbSendEmail.isChecked(), etEmail.getText().toString());
	}

	@OnClick(R.id.iv_button_back)
	protected void onClickBack(){
		onBackPressed();
	}

	@OnCheckedChanged(R.id.cb_send_email)
	protected void onCheckedUpdate(boolean isChecked){
		// The email field is visible only while the box is checked; GONE also gives up its layout
		// space.
		if(isChecked)
			etEmail.setVisibility(View.VISIBLE);
		else
			etEmail.setVisibility(View.GONE);
	}


	/*================== IME METHODS ==================*/

		@Override
		public void onBackPressed () {
			super.onBackPressed();
			// Plays the rightward pair, the reverse of the leftward entry animation set in
			// onCreate.
			overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		}

	@Override
	public void onDeactivateAlert(final int position) {
		// Deactivation asks for confirmation in a two-button dialog; only Continue applies false
		// for the row and shows the save bar.
		GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
		genericAlertDialog.setInformation(getString(R.string.alerts_popup_message_to_deactivate));
		genericAlertDialog.setMultipleButton(true);
		genericAlertDialog.setCallback(new GenericAlertDialog.GenericAlertDialogCallback() {
			@Override
			public void onClickContinue() {
				mAdapter.updateAlert(position, false);
				showButtonSave(true);
			}

			@Override
			public void onClickCancel() {
				// Cancel passes true for the same position and leaves the save bar as it was.
				mAdapter.updateAlert(position, true);
			}

		});
		genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
	}

	@Override
	public void onActiveAlert(int position) {
		// Activation needs no confirmation and marks the screen as changed right away.
		mAdapter.updateAlert(position,true);
		showButtonSave(true);
	}

	@Override
	public void onAlertAmountChange() {
		showButtonSave(true);
	}

	private void showButtonSave(boolean isUpdate){
		if(isUpdate){
			llSaveAlerts.setVisibility(View.VISIBLE);
		} else{
			llSaveAlerts.setVisibility(View.GONE);
		}
	}
		/*================== ALERTS METHODS ==================*/
	@Override
	public void showListAlert(List<AlertMV> alertMVs) {
		// Hides the empty-state text in case an earlier load showed it, then passes the rows to
		// the adapter.
		tvEmpty.setVisibility(View.GONE);
		mAdapter.addAlertList(alertMVs);
	}

	@Override
	public void listEmpty(int message) {
		// Only the empty-state text is shown; the adapter is not touched here.
		tvEmpty.setVisibility(View.VISIBLE);
	}

	@Override
	public void showErrorInternet(int errorInternet) {
		// A short snackbar anchored on the root layout and recoloured; the argument is a string
		// resource id, not text.
		Snackbar snackbar = Snackbar.make(llAlertsBalance, getString(errorInternet), Snackbar.LENGTH_SHORT);
		snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorManatee));
		snackbar.show();
	}

	@Override
	public void showError(String error) {
		PopupDialogFragment popupDialogFragment = PopupDialogFragment.newInstance(this);
		popupDialogFragment.setMessage(error);
		popupDialogFragment.setCorrect(false);
		popupDialogFragment.setPopupDialogCallback(new PopupDialogFragment.PopupDialogCallback() {
			@Override
			public void onClickContinue() {
				// Continue opens MainActivity with the clear flags and finishes this screen.
				Intent intent = new Intent(AlertsBalanceActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The popup is a fragment placed in fl_alerts_balance_container and pushed on the back
		// stack, so Back removes it before leaving the activity.
		fragmentTransaction.add(R.id.fl_alerts_balance_container,popupDialogFragment).
				addToBackStack(popupDialogFragment.getTag()).commit();
	}

	@Override
	public void showErrorEmail() {
		etEmail.setError(getString(R.string.login_email_format_error));
	}

	@Override
	public void showProgress() {
		// Empty title, indeterminate and not cancelable, so the user cannot close it; only
		// dismissProgress does.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.message_loading_general), true, false);
	}

	@Override
	public void dismissProgress() {
		// The null check covers a dismiss that arrives before any showProgress.
		if (progressDialog != null) progressDialog.dismiss();
	}

	@Override
	public void onUpdateAlertsSuccessful() {
		showButtonSave(false);
		// Unchecking fires onCheckedUpdate through the bound listener, which hides the email field
		// again.
		cbSendEmail.setChecked(false);
		// Reloads from the presenter so the list reflects the saved state.
		presenter.getAlerts();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

}
