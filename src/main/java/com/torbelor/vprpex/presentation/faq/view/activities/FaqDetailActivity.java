/*
 * Shows one FAQ item passed in as a parcelable FaqVM extra. Depending on the item's
 * channel-attention flag, onCreate either shows the question as the title with its HTML answer in
 * a scroll view, or hides the answer, shows the contact layout and asks FagDetailPresenterImpl for
 * the how-to-buy list. The phone and email entries of that list then wire the call and write-us
 * buttons. The presenter reports progress through onLoader and failures through onError, which
 * opens a GenericAlertDialog. Views are injected by ButterKnife in onCreate before any are
 * touched, and the presenter is detached in onDestroy.
 */
package com.torbelor.vprpex.presentation.faq.view.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.faq.models.FaqVM;
import com.torbelor.vprpex.presentation.faq.models.HowToBuyVM;
import com.torbelor.vprpex.presentation.faq.presenter.FaqDetailPresenter;
import com.torbelor.vprpex.presentation.faq.presenter.implementations.FagDetailPresenterImpl;
import com.torbelor.vprpex.presentation.faq.view.interfaces.IFaqDetailView;
import com.torbelor.vprpex.presentation.models.enums.HowToBuyTypeEnum;
import com.torbelor.vprpex.presentation.purchase.view.activities.EstablishmentsMapActivity;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

import java.util.List;

public class FaqDetailActivity extends AppCompatActivity implements IFaqDetailView {
    /**
     * Extra key for the FaqVM read in onCreate; newInstance builds its intents with it.
     */
    public static final String BUNDLE_FAQ_DATA = "bundle_faq_extra";
    /**
     * Request code used when asking for the CALL_PHONE permission.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 556;
    protected LinearLayout llButtonCall;
    protected LinearLayout llChannelAtention;
    protected LinearLayout llWriteUse;
    protected CustomTextView tvFaqDetailAnswer;
    protected CustomTextView tvFaqDetailTitle;
    protected ScrollView scrollView;
    /**
     * Analytics tracker, fetched from the application in onCreate and used for a single
     * screen-view hit.
     */
    Tracker t;
    private FaqDetailPresenter mPresenter;
    private ProgressDialog progressDialog;
    private FaqVM faqVM;

    public FaqDetailActivity() {
    }

    public static Intent newInstance(Context context, FaqVM data) {
        Intent intent = new Intent(context, FaqDetailActivity.class);
        intent.putExtra(FaqDetailActivity.BUNDLE_FAQ_DATA, data);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_detail);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Binding must come before the branches below, which read tvFaqDetailTitle,
        // llChannelAtention and scrollView; those fields stay null until bound.
        ButterKnife.bind(this);
        mPresenter = new FagDetailPresenterImpl();
        mPresenter.initialize(this);
        // With no extras or no FaqVM, the screen stays as inflated and no request is made.
        if (getIntent().getExtras() != null) {
            faqVM = getIntent().getParcelableExtra(BUNDLE_FAQ_DATA);
            if (faqVM != null) {
                // Channel-attention entries carry no answer to render, so the contact layout
                // replaces the scroll view and the contact list is fetched through the presenter.
                if (faqVM.isChannelAtention() == true) {
                    tvFaqDetailTitle.setText(getString(R.string.faq_detail_title_toolbar));
                    llChannelAtention.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    this.mPresenter.getHowToBuyList();
                } else {
                    tvFaqDetailTitle.setText(faqVM.getQuestion());
                    llChannelAtention.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    convertToHtml(faqVM.getAnswer());
                }
            }
        }

        //Tracker
        PexApplication application = (PexApplication) getApplication();
        t = application.getTracker(PexApplication.TrackerName.APP_TRACKER);
        t.setScreenName("FAQ Detalle");
        t.send(new HitBuilders.ScreenViewBuilder().build());


        // Portrait is forced only below API 26 (Android O); from O on, the requested orientation
        // is left unchanged here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            //noinspection ResourceType
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void convertToHtml(String html) {
        // The two-argument Html.fromHtml overload exists from API 24; older versions fall back to
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            // OPTION_USE_CSS_COLORS
            tvFaqDetailAnswer.setText(Html.fromHtml(html, 256));
        } else {
            tvFaqDetailAnswer.setText(Html.fromHtml(html));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The start and stop reports let Google Analytics track the activity's lifetime alongside
        // the screen-view hit sent in onCreate.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super makes later presenter callbacks see a null view and skip the
        // loader and dialogs.
        this.mPresenter.deattach();
        super.onDestroy();
    }

    protected void onClickBack() {
        onBackPressed();
    }

    protected void onClickEstablishments() {
        startActivity(new Intent(this, EstablishmentsMapActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onLoader(boolean status) {
        // true shows an indeterminate, non-cancelable dialog and keeps it in progressDialog; false
        // dismisses that dialog if one was shown.
        if (status) {
            progressDialog = ProgressDialog.show(this, "",
                    getString(R.string.message_loading_general), true, false);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(int messageResourceId) {
        showAlertDefault(getString(messageResourceId), GenericAlertDialog.AlertType.ERROR);
    }

    @Override
    public void onError(CharSequence message) {
        showAlertDefault(message, GenericAlertDialog.AlertType.ERROR);
    }

    @Override
    public void showHowToBuyList(List<HowToBuyVM> howToBuyVMList) {

        // Only the first EMAIL entry and the first PHONE_NUMBER entry are used; a missing one
        // leaves its button disabled, with no listener set by this method.
        final HowToBuyVM howToBuyVMWeb = findHowToBuyVMByType(howToBuyVMList, HowToBuyTypeEnum.EMAIL);
        final HowToBuyVM howToBuyVMPhone = findHowToBuyVMByType(howToBuyVMList, HowToBuyTypeEnum.PHONE_NUMBER);

        if (howToBuyVMPhone != null) {
            this.llButtonCall.setEnabled(true);
            this.llButtonCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From API 23, CALL_PHONE must be granted at runtime; when it is not yet
                    // granted, this tap only requests it, and the call is placed on a later tap
                    // once granted. For example, a value of 12345 becomes the URI tel:12345.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (ContextCompat.checkSelfPermission(FaqDetailActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(FaqDetailActivity.this,
                                    new String[]{android.Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        } else {
                            callToPex("tel:" + howToBuyVMPhone.getValue());
                        }
                    } else {
                        callToPex("tel:" + howToBuyVMPhone.getValue());
                    }
                }
            });
        } else {
            this.llButtonCall.setEnabled(false);
        }

        if (howToBuyVMWeb != null) {
            this.llWriteUse.setEnabled(true);
            this.llWriteUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a chooser for apps that handle ACTION_SEND, with the recipient
                    // prefilled from the email entry's value.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{howToBuyVMWeb.getValue()});
                    FaqDetailActivity.this.startActivity(Intent.createChooser(intent, ""));
                }
            });
        } else {
            this.llWriteUse.setEnabled(false);
        }
    }

    /**
     * Linear scan that returns the first item whose type id equals the enum's id, compared with
     * equals; items with a null type are skipped, and null is returned when none match.
     */
    private HowToBuyVM findHowToBuyVMByType(List<HowToBuyVM> howToBuyVMList, HowToBuyTypeEnum howToBuyTypeEnum) {
        for (HowToBuyVM howToBuyVM : howToBuyVMList) {
            if (howToBuyVM.getType() != null) {
                if (howToBuyVM.getType().getId().equals(howToBuyTypeEnum.getId())) {
                    return howToBuyVM;
                }
            }
        }
        return null;
    }

    private void callToPex(String number) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is checked before it is reached.
        Intent i = new Intent(Intent.ACTION_CALL);
        i.setData(Uri.parse(number));
        startActivity(i);
    }

    private void goToWebsite(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    /**
     * Builds a single-button GenericAlertDialog of the given type and shows it with the platform
     * fragment manager.
     */
    private void showAlertDefault(CharSequence message, GenericAlertDialog.AlertType type) {
        GenericAlertDialog genericAlert = new GenericAlertDialog();
        genericAlert.setAlertType(type);
        genericAlert.setInformation(message);
        genericAlert.setMultipleButton(false);
        genericAlert.show(getFragmentManager(), genericAlert.getTag());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
