/*
 * Callbacks the presenter invokes on its screen: progress show and hide around each request, one
 * success method per step and onError for failures, plus the context and antifraud data the screen
 * supplies.
 */
package lib.visanet.com.pe.visanetlib.presentation.presenter;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.model.Antifraud;
import lib.visanet.com.pe.visanetlib.data.model.CyberSource;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.model.response.SessionTokenResponse;

public interface VisaNetBaseView {
  void showProgressIndicator();

  void hideProgressIndicator();

  Context getContext();

  void onGetJWTSuccess();

  void onGetSessionTokenSuccess(SessionTokenResponse sessionTokenResponse);

  void onGetMerchant(Merchant merchant);

  void onActivityViewMerchant(Merchant merchant, Object obj);

  void onError(String message);

  Antifraud getAntifraud();

  CyberSource getAntifraudX();
}
