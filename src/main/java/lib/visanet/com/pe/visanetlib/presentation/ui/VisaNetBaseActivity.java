/*
 * Base for the library's payment activities: it prepares storage, networking and permissions,
 * drives the presenter's requests and supplies CyberSource device-profiling data. onCreate clears
 * the stored tokens, sets the subclass layout, runs the subclass hooks and then asks the presenter
 * for a JWT. When a session token arrives, onGetSessionTokenSuccess starts TrustDefender profiling
 * with it and requests merchant data, which is handed on to onActivityReady. The profiling result
 * lands in profileResult through a callback. getAntifraud and getAntifraudX read it through
 * checkProfile and return empty objects until it reports success.
 */
package lib.visanet.com.pe.visanetlib.presentation.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.androidnetworking.AndroidNetworking;
import com.threatmetrix.TrustDefender.Config;
import com.threatmetrix.TrustDefender.EndNotifier;
import com.threatmetrix.TrustDefender.Profile;
import com.threatmetrix.TrustDefender.ProfilingOptions;
import com.threatmetrix.TrustDefender.THMStatusCode;
import com.threatmetrix.TrustDefender.TrustDefender;

import io.card.payment.CardIOActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.visanet.com.pe.visanetlib.R;
import lib.visanet.com.pe.visanetlib.VisaNet;
import lib.visanet.com.pe.visanetlib.data.config.VisaNetHttpConfiguration;
import lib.visanet.com.pe.visanetlib.data.model.Address;
import lib.visanet.com.pe.visanetlib.data.model.Antifraud;
import lib.visanet.com.pe.visanetlib.data.model.CyberSource;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.model.request.SessionTokenRequest;
import lib.visanet.com.pe.visanetlib.data.model.response.SessionTokenResponse;
import lib.visanet.com.pe.visanetlib.data.storage.VisaNetStorage;
import lib.visanet.com.pe.visanetlib.presentation.presenter.VisaNetBaseActivityPresenter;
import lib.visanet.com.pe.visanetlib.presentation.presenter.VisaNetBaseView;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Subclasses supply the layout and the hooks getLayoutResource, onActivityCreated, onFindViews and
 * onActivityReady; this class answers the presenter's view callbacks.
 */
abstract class VisaNetBaseActivity extends AppCompatActivity implements VisaNetBaseView {

  private static final String TAG = "VisaNetLib";
  /**
   * Extra keys for the result Intent; onError puts its message under KEY_ERROR.
   */
  public static final String KEY_SUCCESS = "keySuccess";
  public static final String KEY_ERROR = "keyError";

  /**
   * Organization ids for TrustDefender: both profiling methods pick the test id when
   * VisaNet.endPointURL is empty and the production id otherwise.
   */
  private static final String CYBERSOURCE_ORGID_PROD = "YOUR_ORG_ID_PROD";
  private static final String CYBERSOURCE_ORGID_TEST = "YOUR_ORG_ID_TEST";
  /**
   * Prefixed to the session id only by the no-argument initProfiling.
   */
  private static final String CYBERSOURCE_MERCHANTID = "YOUR_MERCHANT_ID";
  /**
   * Seconds, passed to Config.setTimeout in both profiling methods.
   */
  private static final int CYBERSOURCE_TIMEOUT = 10;

  /**
   * Fixed billing address copied into the populated CyberSource and Antifraud objects this class
   * builds.
   */
  private static final String CYBERSOURCE_BILLTO_STREET1 = "1295 Charleston Road";
  private static final String CYBERSOURCE_BILLTO_CITY = "Mountain View";
  private static final String CYBERSOURCE_BILLTO_STATE = "CA";
  private static final String CYBERSOURCE_BILLTO_COUNTRY = "US";
  private static final String CYBERSOURCE_BILLTO_POSTAL_CODE = "94043";

  /**
   * Looked up from R.id.loading_view; findViewById gives null if the subclass layout lacks it,
   * which the show and hide methods check.
   */
  View loadingView;

  private VisaNetBaseActivityPresenter presenter;

  /**
   * profileResult stays null until a TrustDefender completion callback fires; cyberSourceSessionId
   * holds the session token last given to initProfiling(String).
   */
  private TrustDefender profile;
  private Profile.Result profileResult;
  private String cyberSourceSessionId;
  /**
   * Request codes for the permission prompts in onCreate, matched again in
   * onRequestPermissionsResult.
   */
  public static final int REQUEST_READ_PHONE_STATE = 12366;  //UNIQUE
  public static final int REQUEST_CAMERA = 12367;  //UNIQUE

  /**
   * Starts an activity for result adding an growing animation
   */
  protected static void startActivityForResultWithAnimation(Activity activity, Intent intent,
      int requestCode) {
    activity.startActivityForResult(intent, requestCode);
    // Android applies overridePendingTransition only right after a start or finish call, so it
    // follows the start immediately.
    activity.overridePendingTransition(R.anim.anim_visanet_growing_in,
        R.anim.anim_visanet_growing_out);
  }

  /**
   * Starts an activity for result adding an growing animation
   */
  protected static void startActivityForResultWithAnimation(Fragment fragment, Intent intent,
      int requestCode) {
    fragment.startActivityForResult(intent, requestCode);
    // A Fragment has no overridePendingTransition, so its host activity plays the animation; the
    // fragment must be attached for getActivity to return it.
    fragment.getActivity().overridePendingTransition(R.anim.anim_visanet_growing_in,
        R.anim.anim_visanet_growing_out);
  }

  /**
   * Starts an activity adding an growing animation
   */
  protected static void startActivityWithAnimation(Activity activity, Intent intent) {
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.anim_visanet_growing_in,
        R.anim.anim_visanet_growing_out);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //empty token session on memory
    VisaNetStorage.saveToken(VisaNetBaseActivity.this, "");
    //empty session token
    VisaNetStorage.saveSessionToken(VisaNetBaseActivity.this, "");

    // The layout must be set before the loading view is looked up below.
    setContentView(getLayoutResource());

    //initialize networking library
    initializeNetWorkLibrary();

    // Created after networking is set up and before actionGetJWT starts the first request; its
    // constructor reads this activity as its context.
    presenter = new VisaNetBaseActivityPresenter(this);
    loadingView = findViewById(R.id.loading_view);
    // The subclass hooks run before the JWT request, so subclass views are set up before the first
    // request starts.
    onActivityCreated();
    onFindViews();
    Log.i(TAG, "onCreate: xxxxxxx");
    //getting JWT token
    presenter.actionGetJWT();

    // Each missing permission is requested separately with its own code; the JWT request above is
    // already running and does not wait for the answer.
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE },
          REQUEST_READ_PHONE_STATE);
    }

    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA },
          REQUEST_CAMERA);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
        if (grantResults.length > 0) {
        }
        break;

      case REQUEST_READ_PHONE_STATE:
        if (grantResults.length > 0) {
        }
        break;
    }
  }

  /**
   * get the resource of layout.
   *
   * @return resource of the layout
   */
  public abstract int getLayoutResource();

  /**
   * called from onCreate() once the layout has been set.
   */
  public abstract void onActivityCreated();

  /**
   * called when the merchant data has been loaded and the activity is ready to show.
   */
  public abstract void onActivityReady(Merchant merchant);

  /**
   * find views id.
   */
  public abstract void onFindViews();

  /**
   * initialize networking Library.
   */
  protected void initializeNetWorkLibrary() {
    int currentapiVersion = Build.VERSION.SDK_INT;

    // Configures the shared AndroidNetworking client with the library's custom HTTP client built
    // from this activity, then turns on request logging.
    AndroidNetworking.initialize(getApplicationContext(),
        VisaNetHttpConfiguration.getInstance(this).buildCustomHttpClient());
    AndroidNetworking.enableLogging();
  }

  @Override public void showProgressIndicator() {
    if (loadingView != null) {
      LinearLayout form1 = (LinearLayout) loadingView.findViewById(R.id.form1);
      LinearLayout form2 = (LinearLayout) loadingView.findViewById(R.id.form2);
      // The global VisaNet.formulario picks the inner layout: 1 shows form1 and hides form2, 2
      // does the reverse, and any other value leaves the overlay as it was.
      if (VisaNet.formulario == 1) {
        loadingView.setVisibility(View.VISIBLE);
        form1.setVisibility(View.VISIBLE);
        form2.setVisibility(View.GONE);
      } else if (VisaNet.formulario == 2) {
        loadingView.setVisibility(View.VISIBLE);
        form1.setVisibility(View.GONE);
        form2.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public void hideProgressIndicator() {
    if (loadingView != null) {
      // Hides the whole overlay, whichever inner form was showing.
      loadingView.setVisibility(View.GONE);
    }
  }

  /**
   * Any presenter failure ends the screen: the message goes back to the caller under KEY_ERROR
   * with RESULT_CANCELED, and the overridden finish plays the closing animation.
   */
  @Override public void onError(String message) {
    Intent intent = new Intent();
    intent.putExtra(KEY_ERROR, message);
    setResult(Activity.RESULT_CANCELED, intent);
    finish();
  }

  @Override public void onGetSessionTokenSuccess(SessionTokenResponse sessionTokenResponse) {

    // Profiling uses the session token held in VisaNetStorage, and the merchant request starts
    // after it; onGetMerchant later passes that data to onActivityReady.
    initProfiling(VisaNetStorage.getSessionToken(this));

    //getting merchant data
    presenter.actionGetMerchantData();
  }

  protected SessionTokenRequest getSessionTokenRequest() {

    // The stored session token doubles as the device fingerprint id, so whatever storage holds at
    // call time is sent.
    String sessionTokenResposeSessionId = VisaNetStorage.getSessionToken(this);

    SessionTokenRequest sessionTokenRequest = new SessionTokenRequest();
    sessionTokenRequest.setChannel(VisaNet.channel.toString());
    sessionTokenRequest.setAmount(VisaNet.amount);
    // The limit defaults to 0.0 and is replaced only when recurrence is on and the limit is
    // positive. For example, recurrence true with 150.0 sends 150.0, while recurrence true with
    // 0.0, or recurrence false, sends 0.0.
    sessionTokenRequest.setRecurrenceMaxAmount(0.0d);
    if (VisaNet.recurrence && VisaNet.recurrenceMaxAmount > 0.0) {
      sessionTokenRequest.setRecurrenceMaxAmount(VisaNet.recurrenceMaxAmount);
    }

    CyberSource cyberSource = new CyberSource();
    cyberSource.setDeviceFingerprintId(sessionTokenResposeSessionId);
    cyberSource.setBillTo_city(CYBERSOURCE_BILLTO_CITY);
    cyberSource.setBillTo_street1(CYBERSOURCE_BILLTO_STREET1);
    cyberSource.setBillTo_country(CYBERSOURCE_BILLTO_COUNTRY);
    cyberSource.setBillTo_state(CYBERSOURCE_BILLTO_STATE);
    cyberSource.setBillTo_postalCode(CYBERSOURCE_BILLTO_POSTAL_CODE);

    // Merchant-defined data is attached only when VisaNet.mdds is set. Each key gets an MDD
    // prefix, so an entry 4 becomes MDD4 with the same value. An empty map attaches an empty map.
    if (VisaNet.mdds != null) {
      Map<String, Object> mddMap = new HashMap<>();
      for (Map.Entry<String, String> e : VisaNet.mdds.entrySet() ) {
        final String theKey = e.getKey();
        final String theValue = e.getValue();
        String mdKey = "MDD" + theKey;
        mddMap.put(mdKey,  theValue);
      }
      cyberSource.setMerchantDefineData(mddMap);
    }

    sessionTokenRequest.setAntifraud(cyberSource);

    return sessionTokenRequest;
  }

  @Override public void onGetMerchant(Merchant merchant) {
    // Forwards to the subclass hook with the merchant as received from the presenter.
    onActivityReady(merchant);
  }

  protected void startCardIOActivity() {
    Intent scanIntent = new Intent(VisaNetBaseActivity.this, CardIOActivity.class);

    // card.io options: the expiry is scanned, the CVV is not asked for, manual entry is hidden,
    // confirmation is shown and the interface is in Spanish.
    scanIntent.putExtra("io.card.payment.scanExpiry", true);
    scanIntent.putExtra("io.card.payment.requireCVV", false);
    scanIntent.putExtra("io.card.payment.suppressManual", true);
    scanIntent.putExtra("io.card.payment.useCardIOLogo", true);
    scanIntent.putExtra("io.card.payment.languageOrLocale", "es");
    scanIntent.putExtra("io.card.payment.keepApplicationTheme", false);
    scanIntent.putExtra("io.card.payment.guideColor", Color.GREEN);
    scanIntent.putExtra("io.card.payment.suppressConfirmation", false);
    scanIntent.putExtra("io.card.payment.returnCardImage", false);
    scanIntent.putExtra("io.card.payment.unblurDigits", 4);

    // request code for the card scan result
    startActivityForResult(scanIntent, 55656);
  }

  @Override public void finish() {
    super.finish();
    // Every finish, including the one in onError, plays the growing animation.
    overridePendingTransition(R.anim.anim_visanet_growing_in, R.anim.anim_visanet_growing_out);
  }

  @Override public void onBackPressed() {
    // Back is ignored unless the loading overlay is GONE, so the screen cannot be left while a
    // request shows progress.
    if (loadingView.getVisibility() == View.GONE)
      super.onBackPressed();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels the presenter's requests once the activity is being destroyed.
    presenter.cancel();
  }

  /**
   * Cybersource Profiling
   */
  public void initProfiling() {
    // Sends CYBERSOURCE_MERCHANTID followed by whatever cyberSourceSessionId holds as the
    // profiling session id. Otherwise it matches the overload below in configuration and
    // completion handling.
    Log.i(TAG, "initProfiling: initial");

    Log.i(TAG, "initProfiling: 5.0-96");
    VisaNetLog.log("VisaNet Version 10.0");
    VisaNetLog.log("CyberSource Version 5.0-96");
    VisaNetLog.log("Starting CyberSource profiling - Timeout "+String.valueOf(CYBERSOURCE_TIMEOUT));

    // Get the TrustDefender instance
    profile = TrustDefender.getInstance();

    // Create and configure a Config object; as for the gateway's host, an empty endPointURL
    // means the test organization
    Config config = new Config().setTimeout(CYBERSOURCE_TIMEOUT, TimeUnit.SECONDS)
            .setRegisterForLocationServices(false)
            .setContext(getApplicationContext())
            .setOrgId(VisaNet.endPointURL.equals("") ? CYBERSOURCE_ORGID_TEST : CYBERSOURCE_ORGID_PROD);
    profile.init(config);

    VisaNetLog.log("Setting profile request options. SessionId: "+cyberSourceSessionId);
    // Create the profiling request options
    ProfilingOptions options = new ProfilingOptions()
            .setSessionID(CYBERSOURCE_MERCHANTID+ cyberSourceSessionId);

    // The callback only stores the result for checkProfile and logs it; nothing waits for it, so
    // callers may still find profileResult null.
    EndNotifier notifier = new EndNotifier() {
      @Override
      public void complete(Profile.Result result) {
        Log.i(TAG, "On complete: ");
        profileResult = result;
        VisaNetLog.log("On complete");
        // Process the result
        if (result.getStatus() == THMStatusCode.THM_OK) {
          // Profiling success
          Log.i(TAG, "Session ID " + result.getSessionID());
          VisaNetLog.log("Session ID " + result.getSessionID());
        } else {
          // Handle the error
          Log.i(TAG, "Error: " + result.getStatus().getDesc());
          VisaNetLog.log(result.getStatus().getDesc());
        }
      }
    };

    // Start the profile request
    profile.doProfileRequest(options, notifier);
  }

  public void initProfiling(String sessionTokenResposeSessionId) {

    // The id is recorded first so that checkProfile and the antifraud getters can use it; it goes
    // to TrustDefender unchanged, without the merchant prefix.
    this.cyberSourceSessionId = sessionTokenResposeSessionId;
    Log.i(TAG, "initProfiling: initial");

    Log.i(TAG, "initProfiling: 5.0-96");
    VisaNetLog.log("VisaNet Version 10.0");
    VisaNetLog.log("CyberSource Version 5.0-96");
    VisaNetLog.log("Starting CyberSource profiling - Timeout "+String.valueOf(CYBERSOURCE_TIMEOUT));

    // Get the TrustDefender instance
    profile = TrustDefender.getInstance();

    // Create and configure a Config object
    Config config = new Config().setTimeout(CYBERSOURCE_TIMEOUT, TimeUnit.SECONDS)
            .setRegisterForLocationServices(false)
            .setContext(getApplicationContext())
            .setOrgId(VisaNet.endPointURL.equals("") ? CYBERSOURCE_ORGID_TEST : CYBERSOURCE_ORGID_PROD);
    profile.init(config);

    VisaNetLog.log("Setting profile request options. SessionId: "+cyberSourceSessionId);
    // Create the profiling request options
    ProfilingOptions options = new ProfilingOptions()
            .setSessionID(cyberSourceSessionId);

    // As in the overload, completion only saves and logs the result.
    EndNotifier notifier = new EndNotifier() {
      @Override
      public void complete(Profile.Result result) {
        Log.i(TAG, "On complete: ");
        profileResult = result;
        VisaNetLog.log("On complete");
        // Process the result
        if (result.getStatus() == THMStatusCode.THM_OK) {
          // Profiling success
          Log.i(TAG, "Session ID " + result.getSessionID());
          VisaNetLog.log("Session ID " + result.getSessionID());
        } else {
          // Handle the error
          Log.i(TAG, "Error: " + result.getStatus().getDesc());
          VisaNetLog.log(result.getStatus().getDesc());
        }
      }
    };

    // Start the profile request
    profile.doProfileRequest(options, notifier);
  }

  /**
   * This needs profileResult to be set. If profiling has not completed yet, it returns false.
   */
  private boolean checkProfile() {
    Profile.Result result = profileResult;
    // There are three outcomes: no result yet, THM_OK, or another status. Only THM_OK returns
    // true.
    if (result == null) {
      VisaNetLog.log("CyberSource profiling not completed");
      return false;
    }

    if (result.getStatus() == THMStatusCode.THM_OK) {
      VisaNetLog.log("Profile sessionId: "+result.getSessionID());
      VisaNetLog.log("CyberSource sessionId: "+cyberSourceSessionId);
      VisaNetLog.log("5.0-96");
      return true;
    } else {
      // Handle the error
      VisaNetLog.logError("CyberSource Profiling failed:"+profileResult.getStatus().getDesc());
      VisaNetLog.log("Forcing package scan");
      return false;
    }
  }

  @Override public Antifraud getAntifraud() {
    // Returns a filled Antifraud only after successful profiling; otherwise it returns an empty
    // Antifraud rather than null.
    if (checkProfile()) {

      Antifraud antifraud = new Antifraud();
      antifraud.setDeviceFingerprintId(cyberSourceSessionId);

      Address billiAddress = new Address();
      billiAddress.setCity(CYBERSOURCE_BILLTO_CITY);
      billiAddress.setStreet1(CYBERSOURCE_BILLTO_STREET1);
      billiAddress.setCountry(CYBERSOURCE_BILLTO_COUNTRY);
      billiAddress.setState(CYBERSOURCE_BILLTO_STATE);
      billiAddress.setPostalCode(CYBERSOURCE_BILLTO_POSTAL_CODE);

      antifraud.setBillingAddress(billiAddress);
      return antifraud;
    }
    return new Antifraud();
  }

  @Override public CyberSource getAntifraudX() {
    // Same rule as getAntifraud, but in the flat CyberSource shape that getSessionTokenRequest
    // also builds.
    if (checkProfile()) {

      CyberSource cyberSource = new CyberSource();
      cyberSource.setDeviceFingerprintId(cyberSourceSessionId);
      cyberSource.setBillTo_city(CYBERSOURCE_BILLTO_CITY);
      cyberSource.setBillTo_street1(CYBERSOURCE_BILLTO_STREET1);
      cyberSource.setBillTo_country(CYBERSOURCE_BILLTO_COUNTRY);
      cyberSource.setBillTo_state(CYBERSOURCE_BILLTO_STATE);
      cyberSource.setBillTo_postalCode(CYBERSOURCE_BILLTO_POSTAL_CODE);

      return cyberSource;
    }
    return new CyberSource();
  }

  @Override public Context getContext() {
    // Returns the activity itself, which the presenter uses for VisaNetStorage and the
    // configuration request.
    return VisaNetBaseActivity.this;
  }
}
