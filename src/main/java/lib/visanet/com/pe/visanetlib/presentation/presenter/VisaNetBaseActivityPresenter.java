/*
 * Runs the network steps shared by the payment screens and reports each outcome to a
 * VisaNetBaseView. The constructor builds one REST implementation each for security, configuration
 * and session-token calls. Each action method shows the view's progress indicator and starts a
 * request. Both of its callbacks hide the indicator before passing on the result or the error
 * message. A loaded Merchant is also kept in the merchant field.
 */
package lib.visanet.com.pe.visanetlib.presentation.presenter;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.VisaNetError;
import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.config.VisaNetStringResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetConfigurationAPI;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetCreateSessionTokenAPI;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetSecurityAPI;
import lib.visanet.com.pe.visanetlib.data.rest.VisaNetConfigurationRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.VisaNetCreateSessionTokenRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.VisaNetSecurityRestImpl;
import lib.visanet.com.pe.visanetlib.data.storage.VisaNetStorage;

public class VisaNetBaseActivityPresenter {

  private static final String TAG = "VisaNetBaseActivityPres";
  VisaNetBaseView mView;
  Context context;

  protected VisaNetSecurityAPI visaNetSecurityAPI;
  protected VisaNetConfigurationAPI visaNetConfigurationAPI;
  protected VisaNetCreateSessionTokenAPI visaNetCreateSessionTokenAPI;

  protected Merchant merchant;
  private int form;

  /**
   * The view's context is read once here, so the view must already be able to return one when the
   * presenter is built.
   */
  public VisaNetBaseActivityPresenter(VisaNetBaseView view) {
    mView = view;
    context = mView.getContext();
    visaNetSecurityAPI = new VisaNetSecurityRestImpl();
    visaNetConfigurationAPI = new VisaNetConfigurationRestImpl();
    visaNetCreateSessionTokenAPI = new VisaNetCreateSessionTokenRestImpl();
  }

  public void setMerchant(Merchant merchant) {
    this.merchant = merchant;
  }

  public void actionGetJWT() {
    mView.showProgressIndicator();
    visaNetSecurityAPI.security(new VisaNetStringResponseHandler() {
      @Override public void onError(VisaNetError error) {
        mView.hideProgressIndicator();
        mView.onError(error.getMessage());
      }

      // The token is saved before onGetJWTSuccess so that the view's handler can already read it
      // from VisaNetStorage.
      @Override public void onSuccess(String jwtbons) {
        mView.hideProgressIndicator();
        //save token on memory
        VisaNetStorage.saveToken(mView.getContext(), jwtbons);
        mView.onGetJWTSuccess();
      }
    });
  }

  public void actionGetMerchantData() {
    mView.showProgressIndicator();
    visaNetConfigurationAPI.configurationMerchant(mView.getContext(),
        new VisaNetObjectResponseHandler<Merchant>() {
          @Override public void onSuccess(Merchant merchant) {
            mView.hideProgressIndicator();
            // onGetMerchant runs before setMerchant, so code it triggers still sees the previously
            // stored merchant field.
            mView.onGetMerchant(merchant);
            setMerchant(merchant);
          }

          @Override public void onError(VisaNetError error) {
            // Errors hide the indicator first, because the activity's onError finishes the screen.
            mView.hideProgressIndicator();
            mView.onError(error.getMessage());
          }

          @Override public Class getResponseClass() {
            return Merchant.class;
          }
        });
  }

  /**
   * Called from the activity's onDestroy; it asks all three API objects to cancel.
   */
  public void cancel() {
    visaNetSecurityAPI.cancel();
    visaNetConfigurationAPI.cancel();
    visaNetCreateSessionTokenAPI.cancel();
  }
}
