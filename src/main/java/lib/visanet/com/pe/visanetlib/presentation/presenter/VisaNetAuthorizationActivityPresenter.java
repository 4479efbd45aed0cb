/*
 * Drives the payment screen: it turns values from the view and settings held in static fields of
 * VisaNet into request objects, then hands each request to the REST implementation for that
 * operation. Each action method runs asynchronously. Its handler reports back through the View
 * interface, usually by hiding the progress indicator and then calling a success method or
 * onError. The merchant, and for order requests the amount, must be set before the order-building
 * actions run, because those actions read the merchant currency and the stored amount.
 * actionAuthorization takes its token id from a TransactionResponse, which is the result type that
 * actionCreateTransaction delivers.
 */
package lib.visanet.com.pe.visanetlib.presentation.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.util.Locale;

import lib.visanet.com.pe.visanetlib.R;
import lib.visanet.com.pe.visanetlib.VisaNet;
import lib.visanet.com.pe.visanetlib.data.config.VisaNetError;
import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.Address;
import lib.visanet.com.pe.visanetlib.data.model.Alias;
import lib.visanet.com.pe.visanetlib.data.model.Antifraud;
import lib.visanet.com.pe.visanetlib.data.model.CardConversion;
import lib.visanet.com.pe.visanetlib.data.model.CardHolder;
import lib.visanet.com.pe.visanetlib.data.model.CardRetrieve;
import lib.visanet.com.pe.visanetlib.data.model.CardTransaction;
import lib.visanet.com.pe.visanetlib.data.model.Customer;
import lib.visanet.com.pe.visanetlib.data.model.CyberSource;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.model.OrderConversion;
import lib.visanet.com.pe.visanetlib.data.model.OrderTransaction;
import lib.visanet.com.pe.visanetlib.data.model.Recurrence;
import lib.visanet.com.pe.visanetlib.data.model.Sponsored;
import lib.visanet.com.pe.visanetlib.data.model.request.AuthorizationRequest;
import lib.visanet.com.pe.visanetlib.data.model.request.CurrencyConversionRequest;
import lib.visanet.com.pe.visanetlib.data.model.request.RemoveByTokenRequest;
import lib.visanet.com.pe.visanetlib.data.model.request.SessionTokenRequest;
import lib.visanet.com.pe.visanetlib.data.model.request.TransactionRequest;
import lib.visanet.com.pe.visanetlib.data.model.response.AuthorizationResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.QueryBinResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.RetrieveListResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.SessionTokenResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.TransactionResponse;
import lib.visanet.com.pe.visanetlib.data.model.temp.CurrencyConversion;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetAuthorizationAPI;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetCreateSessionTokenAPI;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetCreateTransactionAPI;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetCurrencyConversion;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetQueryBinAPI;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetRemoveByTokenAPI;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetRetrieveTokenListAPI;
import lib.visanet.com.pe.visanetlib.data.rest.VisaNetAuthorizationRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.VisaNetCreateSessionTokenRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.VisaNetCreateTransactionRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.VisaNetCurrencyConversionImpl;
import lib.visanet.com.pe.visanetlib.data.rest.VisaNetQueryBinRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.VisaNetRemoveByTokenRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.VisaNetRetrieveTokenListImpl;
import lib.visanet.com.pe.visanetlib.data.storage.VisaNetStorage;
import lib.visanet.com.pe.visanetlib.presentation.custom.VisaNetViewAuthorizationCustom;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;
import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;

public class VisaNetAuthorizationActivityPresenter {
    /**
     * Log tag, used only by the request dump in actionCurrencyConversion.
     */
    private static final String TAG = "VisaNetAuthorizationAct";
    /**
     * Fixed terminal id sent in both authorization and currency conversion requests.
     */
    private static String TERMINAL_ID = "1";
    /**
     * Capture type sent with every authorization request.
     */
    private static String CAPTURETYPE = "manual";
    private static String SPONSORED_MCCI = "5211";
    private static String SPONSORED_NAME = "VisaNet Peru";
    private static String SPONSORED_PHONE_NUMBER = "55500000";
    private static String SPONSORED_ADDRESS = "Lima Peru";
    /**
     * The screen this presenter reports to; its context is captured once in the constructor and
     * passed to the API calls.
     */
    View mView;
    Context context;
    /**
     * Order amount used by actionAuthorization and actionCreateTransaction, set through setAmount
     * and checked by validateAmount; actionCurrencyConversion reads VisaNet.amount instead.
     */
    double amount;
    /**
     * Supplies the currency for each order and must be non-null before actionAuthorization,
     * actionCreateTransaction or actionCurrencyConversion, which call getCurrency on it.
     */
    Merchant merchant;
    /**
     * Display customisation handed to the view, together with the merchant, by customView.
     */
    VisaNetViewAuthorizationCustom custom;
    //Interactors
    VisaNetAuthorizationAPI visaNetAuthorizationAPI;
    VisaNetCreateTransactionAPI visaNetCreateTransactionAPI;
    VisaNetQueryBinAPI visaNetQueryBinAPI;
    VisaNetRetrieveTokenListAPI visaNetRetrieveTokenListAPI;
    VisaNetCreateSessionTokenAPI visaNetCreateSessionTokenAPI;
    VisaNetRemoveByTokenAPI visaNetRemoveByTokenAPI;
    VisaNetCurrencyConversion visaNetCurrencyConversion;

    /**
     * Captures the view's context once and creates a fresh REST implementation for each operation,
     * so each presenter owns its own interactors; cancel reaches only the authorization one.
     */
    public VisaNetAuthorizationActivityPresenter(View mView) {
        this.mView = mView;
        this.context = this.mView.getContext();
        this.visaNetAuthorizationAPI = new VisaNetAuthorizationRestImpl();
        this.visaNetCreateTransactionAPI = new VisaNetCreateTransactionRestImpl();
        this.visaNetQueryBinAPI = new VisaNetQueryBinRestImpl();
        this.visaNetRetrieveTokenListAPI = new VisaNetRetrieveTokenListImpl();
        this.visaNetCreateSessionTokenAPI = new VisaNetCreateSessionTokenRestImpl();
        this.visaNetRemoveByTokenAPI = new VisaNetRemoveByTokenRestImpl();
        this.visaNetCurrencyConversion = new VisaNetCurrencyConversionImpl();
    }

    public double getAmount() {
        return amount;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    /**
     * Only reports the problem: an amount of zero or below, such as 0.0 or -5, sends the localized
     * validation message to onError, but nothing is blocked, so callers must stop the flow
     * themselves.
     */
    public void validateAmount() {
        if (this.amount <= 0){
            this.mView.onError(this.mView.getContext().getString(R.string.visanet_validation_error_amount));
        }
    }

    public VisaNetViewAuthorizationCustom getCustom() {
        return custom;
    }

    public void setCustom(VisaNetViewAuthorizationCustom custom) {
        this.custom = custom;
    }

    /**
     * Builds an authorization for a transaction already created, using its token id, the stored
     * amount and the merchant currency. The conversion block is attached only when
     * currencyConversion is non-null, and recurrence and card holder document data are added only
     * when VisaNet.recurrence is set. The cyberSource value is what fills the request's antifraud
     * slot.
     */
    public void actionAuthorization(TransactionResponse transactionResponse, CurrencyConversion currencyConversion, Antifraud antifraud, CyberSource cyberSource){
        // The progress indicator shown here is hidden by both handler branches.
        mView.showProgressIndicator();
        AuthorizationRequest authorizationRequest = new AuthorizationRequest();
        authorizationRequest.setTerminalId(TERMINAL_ID);
        authorizationRequest.setChannel(VisaNet.channel.toString());
        authorizationRequest.setTerminalUnattended(false);
        authorizationRequest.setCaptureType(CAPTURETYPE);
        authorizationRequest.setCountable(VisaNet.countable);
        OrderTransaction orderRequest = new OrderTransaction();
        orderRequest.setTokenId(transactionResponse.getTokenId());
        orderRequest.setPurchaseNumber(VisaNet.purchaseNumber);
        orderRequest.setAmount(this.amount);
        orderRequest.setCurrency(this.merchant.getCurrency());
        //Add currency Conversion
        if (currencyConversion != null){
            authorizationRequest.setCurrencyConversion(currencyConversion);
        }
        //Add recurrence data
        if(VisaNet.recurrence){
            orderRequest.setProductId(VisaNet.recurrenceProductId);
            Recurrence recurrence = new Recurrence();
            recurrence.setBeneficiaryId(VisaNet.recurrenceBeneficiaryId);
            recurrence.setBeneficiaryFirstName(VisaNet.recurrenceBeneficiaryName);
            recurrence.setBeneficiaryLastName(VisaNet.recurrenceBeneficiaryLastname);
            recurrence.setType(VisaNet.recurrenceType.toString());
            recurrence.setFrequency(VisaNet.frequency.toString());
            recurrence.setMaxAmount(VisaNet.recurrenceMaxAmount);
            recurrence.setAmount(VisaNet.recurrenceAmount);

            authorizationRequest.setRecurrence(recurrence);
            //Add cardHolder Data
            CardHolder cardHolder = new CardHolder();
            cardHolder.setDocumentType(VisaNet.recurrenceDocumentType);
            cardHolder.setDocumentNumber(VisaNet.recurrenceDocumentId);

            authorizationRequest.setCardHolder(cardHolder);
        }

        authorizationRequest.setOrder(orderRequest);
        new Sponsored();
        //Antifraud
        authorizationRequest.setAntifraud(cyberSource);
        // getResponseClass returns the class matching the handler's type parameter, so it must
        // change together with the generic type.
        this.visaNetAuthorizationAPI.authorization(this.context, authorizationRequest, new VisaNetObjectResponseHandler<AuthorizationResponse>() {

            @Override
            public void onSuccess(AuthorizationResponse authorizationResponse) {
                mView.hideProgressIndicator();
                mView.onAuthorizationSuccess(authorizationResponse);
            }

            @Override
            public void onError(VisaNetError error) {
                mView.hideProgressIndicator();
                mView.onError(error.getMessage());
            }

            @Override
            public Class getResponseClass() {
                return AuthorizationResponse.class;
            }
        });
    }

    /**
     * Builds and sends the transaction request whose TransactionResponse later feeds
     * actionAuthorization. The order amount is the stored field, not the amount argument, which is
     * used only as the recurrence max amount. With a saved card (cardRetrieve non-null) the
     * request carries an alias and a token card with the typed CVV; otherwise it carries customer
     * data and the raw card number. The strings read on each path must be non-null.
     */
    public void actionCreateTransaction(CardRetrieve cardRetrieve, String cardNumber, String cardExpiration, String cardCVV, String userName, String userLastname, String userEmail, String aliasName, String country, String city, String phoneNumber, double amount, int installment){
        mView.showProgressIndicator();
        String ipAddress = VisaNetUIHelper.getIPAddress(true);
        //Generate Request
        TransactionRequest transactionRequest = new TransactionRequest();
        transactionRequest.setChannel(VisaNet.channel.toString());
        transactionRequest.setMerchantId(VisaNet.merchantID);
        transactionRequest.setClientIp(ipAddress);
        //Generate Order to Request
        OrderTransaction orderRequest = new OrderTransaction();
        orderRequest.setPurchaseNumber(VisaNet.purchaseNumber);
        orderRequest.setAmount(this.amount);
        orderRequest.setCurrency(this.merchant.getCurrency());
        orderRequest.setInstallment(installment);
        Address address = new Address();

        // Any casing of ESPAÑA is sent as Espana, so españa becomes Espana; other countries pass
        // unchanged, and a null country throws here.
        country = country.equalsIgnoreCase("ESPAÑA") ? "Espana": country;

        //Generate Recurrence and add to Request
        if (VisaNet.recurrence){
            orderRequest.setProductId(VisaNet.recurrenceProductId);
            Recurrence recurrence = new Recurrence();
            recurrence.setBeneficiaryId(VisaNet.recurrenceBeneficiaryId);
            recurrence.setBeneficiaryFirstName(VisaNet.recurrenceBeneficiaryName);
            recurrence.setBeneficiaryLastName(VisaNet.recurrenceBeneficiaryLastname);
            recurrence.setType(VisaNet.recurrenceType.toString());
            recurrence.setFrequency(VisaNet.frequency.toString());
            // The max amount is the amount argument: passing 150.0 gives a max of 150.0 even if
            // the stored order amount differs.
            recurrence.setMaxAmount(amount);
            recurrence.setAmount(VisaNet.recurrenceAmount);
            transactionRequest.setRecurrence(recurrence);
        }

        address.setCountry(country);
        address.setCity(city);
        orderRequest.setBillingAddress(address);
        transactionRequest.setOrder(orderRequest);

        //Generate alias / Customer and Add To Request and Generate card and add to Request
        if (cardRetrieve != null) {
            //Generate alias / Customer
            Alias alias = new Alias();
            alias.setAliasId(cardRetrieve.getTokenId());
            alias.setAliasName(cardRetrieve.getAlias());
            alias.setUserToken(VisaNet.userTokenID);
            // The alias carries an empty CVV; the typed CVV goes on the card below.
            alias.setCvv2("");//Optional
            alias.setRequestCVV2(cardRetrieve.isRequestCVV2());

            transactionRequest.setAlias(alias);
            //Generate card
            CardTransaction card = new CardTransaction();
            card.setTokenId(cardRetrieve.getTokenId());
            card.setCardAliasName(cardRetrieve.getAlias());
            card.setCvv2(cardCVV);
            transactionRequest.setCard(card);
        } else{
            Customer customer = new Customer();
            // An empty first name switches all three customer fields to the registered VisaNet
            // values and ignores userLastname and userEmail; a null userName throws.
            if(userName.equals("")){
                customer.setFirstName(VisaNet.registerName);
                customer.setLastName(VisaNet.registerLastname);
                customer.setEmail(VisaNet.registerEmail);
            }else{
                customer.setFirstName(userName);
                customer.setLastName(userLastname);
                customer.setEmail(userEmail);
            }
            customer.setPhoneNumber(phoneNumber);
            // Document data comes from the recurrence settings whether or not recurrence is
            // enabled.
            customer.setDocumentType(VisaNet.recurrenceDocumentType);
            customer.setDocumentNumber(VisaNet.recurrenceDocumentId);
            transactionRequest.setCustomer(customer);
            //Generate card
            CardTransaction card = new CardTransaction();
            card.setTokenId("");
            // Dashes from formatted input are stripped, so 1234-5678 becomes 12345678.
            card.setCardNumber(cardNumber.replace("-",""));
            card.setCvv2(cardCVV);
            //Validate if was exp date send or not
            if(!cardExpiration.equals("")) {
                card.setExpirationMonth(Integer.parseInt(cardExpiration.substring(0, 2)));
                card.setExpirationYear(Integer.parseInt(cardExpiration.substring(3, 5)));
            }
            card.setVerify(false);
            card.setCardAliasName(aliasName);
            transactionRequest.setCard(card);
        }

        //Add callback parameter
        transactionRequest.setCallbackUrl("https://demo1.payments.example/boton/");
        //Execute Api and send to ResponseView
        this.visaNetCreateTransactionAPI.createTransaction(this.context, transactionRequest, new VisaNetObjectResponseHandler<TransactionResponse>() {

            @Override
            public void onSuccess(TransactionResponse transactionResponse) {
                mView.hideProgressIndicator();
                mView.onCreateTransactionSuccess(transactionResponse);
            }

            @Override
            public void onError(VisaNetError error) {
                mView.hideProgressIndicator();
                mView.onError(error.getMessage());
            }

            @Override
            public Class getResponseClass() {
                return TransactionResponse.class;
            }
        });
    }

    /**
     * Looks up card data for a bin number. No progress indicator is shown here, yet both branches
     * hide one, so callers are expected to show it first. On failure the view gets
     * onQueryBinError, without the error message.
     */
    public void actionQueryBin(String binNumber){
        this.visaNetQueryBinAPI.queryBin(this.context, binNumber, new VisaNetObjectResponseHandler<QueryBinResponse>() {

            @Override
            public void onSuccess(QueryBinResponse queryBinResponse) {
                mView.hideProgressIndicator();
                mView.onQueryBinSuccess(queryBinResponse);
            }

            @Override
            public void onError(VisaNetError error) {
                mView.hideProgressIndicator();
                mView.onQueryBinError();
            }

            @Override
            public Class getResponseClass() {
                return QueryBinResponse.class;
            }
        });
    }

    /**
     * Requests a currency conversion for the card. The amount comes from VisaNet.amount rather
     * than the stored field, and the merchant must be set for its currency. On success the raw
     * response string goes to the view; on failure the error is only logged, the view gets no
     * callback, and neither branch touches the progress indicator.
     */
    public void actionCurrencyConversion(String binNumber, String last4Digits){
        CardConversion cardConversion = new CardConversion();
        cardConversion.setBinNumber(binNumber);
        cardConversion.setLast4Digits(last4Digits);
        OrderConversion orderRequest = new OrderConversion();
        orderRequest.setCurrency(this.merchant.getCurrency());
        orderRequest.setAmount(VisaNet.amount);
        CurrencyConversionRequest currencyConversionRequest = new CurrencyConversionRequest();
        currencyConversionRequest.setChannel(VisaNet.channel.toString());
        currencyConversionRequest.setTerminalId(TERMINAL_ID);
        currencyConversionRequest.setCard(cardConversion);
        currencyConversionRequest.setOrder(orderRequest);
        // Writes the whole request, through its toString, to the info log.
        Log.i(TAG, "actionCurrencyConversion ******: " + currencyConversionRequest.toString());
        this.visaNetCurrencyConversion.conversion(this.context, currencyConversionRequest, new VisaNetObjectResponseHandler<String>() {
            @Override
            public void onSuccess(String s) {
                mView.onCurrencyConversionSuccess(s);
            }

            @Override
            public void onError(VisaNetError error) {
                VisaNetLog.log(error);
            }

            @Override
            public Class getResponseClass() {
                return String.class;
            }
        });
    }

    /**
     * Runs the same bin lookup as actionQueryBin, but on failure it hands the original bin number
     * and last four digits back to the view through onQueryBinCurrencyConversionError.
     */
    public void actionQueryBinCurrencyConversion(String binNumber, String last4Digits){
        // These final copies let the anonymous handler capture the arguments.
        final String binNumberFinal = binNumber;
        final String last4DigitsFinal = last4Digits;
        this.visaNetQueryBinAPI.queryBin(this.context, binNumber, new VisaNetObjectResponseHandler<QueryBinResponse>() {

            @Override
            public void onSuccess(QueryBinResponse queryBinResponse) {
                mView.hideProgressIndicator();
                mView.onQueryBinSuccess(queryBinResponse);
            }

            @Override
            public void onError(VisaNetError error) {
                mView.hideProgressIndicator();
                mView.onQueryBinCurrencyConversionError(binNumberFinal, last4DigitsFinal);
            }

            @Override
            public Class getResponseClass() {
                return QueryBinResponse.class;
            }
        });
    }

    /**
     * Removes a stored token entry: the merchant id goes in as vault, the user token as block and
     * the caller's value as attribute. The raw response string is passed to onRemoveByToken, and a
     * progress indicator the caller showed is hidden on both branches.
     */
    public void actionRemoveByToken(String attribute){
        RemoveByTokenRequest removeByTokenRequest = new RemoveByTokenRequest();
        removeByTokenRequest.setVault(VisaNet.merchantID);
        removeByTokenRequest.setBlock(VisaNet.userTokenID);
        removeByTokenRequest.setAttribute(attribute);
        this.visaNetRemoveByTokenAPI.removeByToken(context, removeByTokenRequest, new VisaNetObjectResponseHandler<String>() {
            @Override
            public void onSuccess(String s) {
                mView.hideProgressIndicator();
                mView.onRemoveByToken(s);
            }

            @Override
            public void onError(VisaNetError error) {
                mView.hideProgressIndicator();
                mView.onError(error.getMessage());
            }

            @Override
            public Class getResponseClass() {
                return String.class;
            }
        });
    }

    /**
     * On success the session key is saved through VisaNetStorage before onGetSessionTokenSuccess
     * is called, so that ordering must be kept if the view depends on the stored key.
     */
    public void actionGetSessionToken(SessionTokenRequest sessionTokenRequest){
        mView.showProgressIndicator();
        this.visaNetCreateSessionTokenAPI.createSessionToken(this.context, sessionTokenRequest, new VisaNetObjectResponseHandler<SessionTokenResponse>(){
            @Override
            public void onError(VisaNetError error) {
                mView.hideProgressIndicator();
                mView.onError(error.getMessage());
            }

            @Override
            public void onSuccess(SessionTokenResponse sessionTokenResponse) {
                mView.hideProgressIndicator();
                VisaNetStorage.saveSessionToken(mView.getContext(), sessionTokenResponse.getSessionKey());
                mView.onGetSessionTokenSuccess(sessionTokenResponse);
            }

            @Override
            public Class getResponseClass() {
                return SessionTokenResponse.class;
            }
        });
    }

    /**
     * Fetches the saved card list. Like actionQueryBin, it hides a progress indicator it did not
     * show, and it passes failures to onError with the error's message.
     */
    public void actionRetrieveList(){
        this.visaNetRetrieveTokenListAPI.retrieveTokenList(this.context, new VisaNetObjectResponseHandler<RetrieveListResponse>(){

            @Override
            public void onSuccess(RetrieveListResponse retrieveListResponse) {
                mView.hideProgressIndicator();
                mView.onRetrieveList(retrieveListResponse);
            }

            @Override
            public void onError(VisaNetError error) {
                mView.hideProgressIndicator();
                mView.onError(error.getMessage());
            }

            @Override
            public Class getResponseClass() {
                return RetrieveListResponse.class;
            }
        });
    }

    /**
     * A null language falls back to DEFAULT, which, like any value other than EN or ES, lands in
     * the default branch and selects Spanish. The chosen locale becomes the process default and is
     * written into the resources configuration of the view's context, so strings loaded
     * afterwards, such as the amount validation message, use it.
     */
    public void changeLanguage(VisaNetViewAuthorizationCustom.VisaNetLanguage language) {
        Locale locale = null;
        if(language == null) {
            language = VisaNetViewAuthorizationCustom.VisaNetLanguage.DEFAULT;
        }

        // Matching is on the enum's toString, so the case labels must equal those strings exactly.
        switch(language.toString()) {
            case "EN": {
                locale = new Locale("en", "EN");
                Locale.setDefault(locale);
                break;
            }
            case "ES": {
                locale = new Locale("es", "ES");
                Locale.setDefault(locale);
                break;
            }
            default:
                locale = new Locale("es", "ES");
                Locale.setDefault(locale);
        }
        Configuration config = mView.getContext().getResources().getConfiguration();
        config.locale = locale;
        mView.getContext().getResources().updateConfiguration(config, mView.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Passes the stored merchant and customisation to the view; either may still be null if its
     * setter was not called.
     */
    public void customView(){
        mView.onActivityViewMerchant(merchant, custom);
    }

    /**
     * Cancels only the authorization call; the transaction, bin, token, session and conversion
     * interactors are not touched.
     */
    public void cancel() {
        this.visaNetAuthorizationAPI.cancel();
    }

    /**
     * Callbacks the presenter drives. Methods it calls on the view but does not declare here, such
     * as onError, getContext, the progress indicator pair, onGetSessionTokenSuccess and
     * onActivityViewMerchant, must come from VisaNetBaseView.
     */
    public interface View extends VisaNetBaseView {
        void onAuthorizationSuccess(AuthorizationResponse authorizationResponse);
        void onCreateTransactionSuccess(TransactionResponse transactionResponse);
        void onQueryBinSuccess(QueryBinResponse queryBinResponse);
        void onQueryBinError();
        void onRetrieveList(RetrieveListResponse retrieveListResponse);
        void onCurrencyConversionSuccess(String s);
        void onQueryBinCurrencyConversionError(String binNumber, String last4Digits);
        void onRemoveByToken(String s);
    }
}
