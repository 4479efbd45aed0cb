/*
 * Collects card payment data on one screen, lays the form out from merchant settings and optional
 * customisation, and returns the outcome to the calling activity. Callers start it through
 * startVisaNet with an amount. onActivityCreated hands the amount and customisation to a
 * VisaNetAuthorizationActivityPresenter, which answers through the View callbacks here, such as
 * onActivityReady, onActivityViewMerchant, onQueryBinSuccess and onRetrieveList. Text watchers on
 * the card field set brand icons, length limits and dash grouping, and fire BIN queries whose
 * answers decide whether installment, country or currency-conversion rows appear. Pressing pay
 * runs validation and asks the presenter to create a transaction; onCreateTransactionSuccess then
 * requests authorization, and onAuthorizationSuccess or onError closes the screen with a result.
 * Several switches live in static VisaNet fields, and the add-card flow also writes to one of them
 * (userTokenID).
 */
package lib.visanet.com.pe.visanetlib.presentation.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import io.card.payment.CreditCard;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.visanet.com.pe.visanetlib.R;
import lib.visanet.com.pe.visanetlib.VisaNet;
import lib.visanet.com.pe.visanetlib.data.model.CardRetrieve;
import lib.visanet.com.pe.visanetlib.data.model.CyberSource;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.model.request.SessionTokenRequest;
import lib.visanet.com.pe.visanetlib.data.model.response.AuthorizationResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.QueryBinResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.RetrieveListResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.TransactionResponse;
import lib.visanet.com.pe.visanetlib.data.model.temp.CurrencyConversion;
import lib.visanet.com.pe.visanetlib.data.model.temp.CurrencyConversionResponse;
import lib.visanet.com.pe.visanetlib.presentation.custom.CustomFontsLoader;
import lib.visanet.com.pe.visanetlib.presentation.custom.VisaNetViewAuthorizationCustom;
import lib.visanet.com.pe.visanetlib.presentation.presenter.VisaNetAuthorizationActivityPresenter;
import lib.visanet.com.pe.visanetlib.presentation.ui.custom.VisaNetAutoCompleteInputField;
import lib.visanet.com.pe.visanetlib.presentation.ui.custom.VisaNetInputField;
import lib.visanet.com.pe.visanetlib.util.VisaNetDialogBuilder;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;
import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;
import lib.visanet.com.pe.visanetlib.util.custom.VisaNetCustomOnTouchListener;
import lib.visanet.com.pe.visanetlib.util.custom.VisaNetDateCardFormatWatcher;

public class VisaNetAuthorizationActivity extends VisaNetBaseActivity implements VisaNetAuthorizationActivityPresenter.View {

  /**
   * Log tag for the android Log calls in this class.
   */
  private static final String TAG = "VisaNetAuthorizationAct";

  /**
   * Intent extra key written by buildIntent and read by onActivityCreated; if the two disagree the
   * amount silently falls back to 0.00.
   */
  private static final String KEY_AMOUNT = "amount";

  private VisaNetAuthorizationActivityPresenter presenter;
  /**
   * Mutable despite its constant-style name. configurationViewMerchant seeds it from
   * VisaNet.recurrenceMaxAmount rounded to two decimals. onClickInfoMaxAmount copies it into the
   * limit field, and the pay handler overwrites it from that field before it sends a recurrent
   * transaction.
   */
  double MAX_AMOUNT = 0;
  TextView txtEsp;
  TextView txtEng;

  /**
   * Set true by onQueryBinSuccess and false by either BIN error or a camera scan request. While it
   * is true, the card watcher does not ask for a currency-conversion quote for a complete 16-digit
   * number starting with 4.
   */
  boolean intallments = false;

  CardRetrieve cardRetrieve;


  /**
   * Saved cards from onRetrieveList, in list order. Slot n is shown in rowCardTokenizationN
   * together with the radio, logo, number, trash icon and cvvInputN of the same index.
   */
  CardRetrieve cardTokenization1;
  CardRetrieve cardTokenization2;
  CardRetrieve cardTokenization3;
  /**
   * The saved card that pay and validation act on. It is set to the first card when the list
   * loads, changed by the radio listener and cleared by the add-card button. The cvvInput1..3
   * checks in validation read its brand, so it must be non-null whenever one of those fields is
   * shown.
   */
  CardRetrieve cardTokenizationSelected;


  /**
   * Two currency options shown when a conversion quote arrives: buy1 carries the converted amount
   * and buy2 the merchant's own currency. The RelativeLayouts are the tappable containers and the
   * radios only show the state.
   */
  RadioButton rbFintraxBuy1, rbFintraxBuy2;
  RelativeLayout fintraxBuy1;
  RelativeLayout fintraxBuy2;


  /**
   * Merchant pay and subscribe labels in both languages, kept from onActivityReady. The language
   * listener swaps one label for the other inside the current button text, and the conversion
   * handlers rebuild the button from payButtonEs.
   */
  String payButtonEs;
  String payButtonEn;
  String subscribeButtonEs;
  String subscribeButtonEn;


  // Views
  VisaNetAutoCompleteInputField countryInput;
  VisaNetInputField cardInput;
  VisaNetInputField rememberInput;
  /**
   * dateInput takes a single MM/YY value. dateInputMM and dateInputYY replace it when the
   * customisation asks for a date combo, and the pay handler then joins them with a slash.
   */
  VisaNetInputField dateInput, dateInputMM, dateInputYY;

  /**
   * cvvInput belongs to the new-card form. cvvInput1 to cvvInput3 belong to saved-card slots 1 to
   * 3 and are shown only for the selected card when that card asks for CVV2.
   */
  VisaNetInputField cvvInput;
  VisaNetInputField cvvInput1;
  VisaNetInputField cvvInput2;
  VisaNetInputField cvvInput3;

  VisaNetInputField nameInput;
  VisaNetInputField lastNameInput;
  VisaNetInputField emailInput;
  VisaNetInputField installmentInput;
  VisaNetInputField cityInput;


  VisaNetInputField frequencyInput;
  VisaNetInputField frequencyChargeInput;
  VisaNetInputField recurrenceAmountInput;
  VisaNetInputField phoneInput;
  VisaNetInputField fixedInitialAmountInput;
  VisaNetInputField fixedInitialRecurrenceAmountInput;

  /**
   * Its left drawable works as a checkbox. The field starts disabled, and once enabled its text
   * supplies the recurrence maximum amount at pay time.
   */
  VisaNetInputField amountLimitInput;
  Button payButton, addCard;
  Vibrator vibrator;


  TextView labelCard;
  TextView labelDate;
  TextView labelCVV;
  TextView labelName;
  TextView labelLastName;
  TextView labelEmail;
  TextView labelPhone;
  TextView labelInstallments;
  TextView labelCountry;
  /**
   * A VisaNetInputField used as a label; refreshViewLanguage only sets its text.
   */
  VisaNetInputField labelPayNow;
  TextView labelPaySuscribe;

  ImageView logo;
  TextView logoText;
  LinearLayout logoTextFull;
  TextView logoTextFull1, logoTextFull2, logoTextFull3;
  TextView tvFintrax1, tvFintrax2, tvFintrax3;

  TextView cardNumber1, cardNumber2, cardNumber3;
  ImageView cardLogo1, cardLogo2, cardLogo3;
  ImageView cardTrash1, cardTrash2, cardTrash3;
  RadioButton cardRadio1, cardRadio2, cardRadio3;

  /**
   * Rows are toggled as groups. validation decides which fields to check from the visibility of
   * these rows, so showing or hiding a row also turns its checks on or off.
   */
  TableRow rowLabelCard;
  TableRow rowCard;
  TableRow rowLabelDateCVV;
  TableRow rowDateCVV;
  TableRow rowLabelNameLastname;
  TableRow rowNameLastname;
  TableRow rowLabelEmail;
  TableRow rowEmail;
  TableRow rowLabelInstallments;
  TableRow rowInstallments;
  TableRow rowLabelCountry;
  TableRow rowCountry;
  TableRow rowRemember;
  TableRow rowTokenization;
  TableRow rowPhone;
  TableRow rowFixed;
  TableRow rowPayLimit;
  TableRow rowFixedInitial1;
  TableRow rowFixedInitial2;
  TableRow rowLogo;
  TableRow rowLabelPay;
  TableRow rowMultimarcaOn;
  TableRow rowMultimarcaOff;
  TableRow rowFintrax;
  TableLayout formTokenization;

  TableRow rowCardTokenization1;
  TableRow rowCardTokenization2;
  TableRow rowCardTokenization3;

  TableRow rowCardCVV1;
  TableRow rowCardCVV2;
  TableRow rowCardCVV3;


  TableRow rowLabelPhone;

  /**
   * The conversion chosen for the payment, passed to actionAuthorization; null means the
   * merchant's own currency. currencyConversionTemp keeps the last quote received, so choosing the
   * converted option again can restore it after the other option cleared currencyConversion.
   */
  CurrencyConversion currencyConversion;
  CurrencyConversion currencyConversionTemp;

  /**
   * Opens the payment screen for a result with request code 58937, passing the amount and a
   * customisation object. The caller later receives RESULT_OK with a "keySuccess" extra or
   * RESULT_CANCELED with "keyError".
   */
  public static void startVisaNet(Activity activity, double amount, VisaNetViewAuthorizationCustom custom) {
    final Intent intent = buildIntent(activity, amount, custom);
    startActivityForResultWithAnimation(activity, intent, 58937);
  }

  /**
   * Same launch without customisation, so getParcelableExtra("custom") yields null in
   * onActivityCreated.
   */
  public static void startVisaNet(Activity activity, double amount) {
    final Intent intent = buildIntent(activity, amount);
    startActivityForResultWithAnimation(activity, intent, 58937);
  }

  /**
   * Fragment variant: the intent is built from fragment.getActivity(), so the fragment must be
   * attached when this is called. The fragment itself is handed to the launch helper.
   */
  public static void startVisaNet(Fragment fragment, double amount) {
    final Intent intent = buildIntent(fragment.getActivity(), amount);
    startActivityForResultWithAnimation(fragment, intent, 58937);
  }

  /**
   * Puts the amount under KEY_AMOUNT and the customisation as a Parcelable under "custom";
   * onActivityCreated reads both back.
   */
  private static Intent buildIntent(Activity activity, double amount, VisaNetViewAuthorizationCustom custom) {
    Intent intent = new Intent(activity, VisaNetAuthorizationActivity.class);
    intent.putExtra(KEY_AMOUNT, amount);
    intent.putExtra("custom", custom);
    return intent;
  }

  private static Intent buildIntent(Activity activity, double amount) {
    Intent intent = new Intent(activity, VisaNetAuthorizationActivity.class);
    intent.putExtra(KEY_AMOUNT, amount);
    return intent;
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_visanet_authorization;
  }

  @Override
  public void onActivityCreated() {
    // The presenter is created first because setAmount, setCustom and every later callback go
    // through it. A missing amount extra reads as 0.00.
    this.presenter = new VisaNetAuthorizationActivityPresenter(this);

    double amount = getIntent().getDoubleExtra(KEY_AMOUNT, 0.00);
    this.presenter.setAmount(amount);

    // Null when the screen was launched through an overload without customisation.
    VisaNetViewAuthorizationCustom custom = getIntent().getParcelableExtra("custom");
    this.presenter.setCustom(custom);
  }

  @Override
  public void onActivityReady(Merchant merchant) {
    // The labels are cached before anything else so that the language and currency handlers can
    // rebuild the button text later.
    payButtonEs = merchant.getPayButtonEs();
    payButtonEn = merchant.getPayButtonEn();
    subscribeButtonEs = merchant.getSubscribeButtonEs();
    subscribeButtonEn = merchant.getSubscribeButtonEn();

    presenter.setMerchant(merchant);

    // validateAmount runs before the label is built; presenter.getAmount() then supplies the
    // figure shown.
    this.presenter.validateAmount();
    String payButtonLabel;
    // In subscription mode the Spanish subscribe label is used alone; otherwise the pay label may
    // carry currency and amount. For example, with showAmount true, label "Pay", symbol "S/" and
    // amount 1234.5, "%s %s %,.2f" in Locale.US gives "Pay S/ 1,234.50". With showAmount false the
    // result is just "Pay".
    if (merchant.getRecurrencyEnabled() && VisaNet.recurrence) {
      payButtonLabel = subscribeButtonEs;
    } else {
      String currency = merchant.getCurrencySymbol();
      payButtonLabel = VisaNet.showAmount
          ? String.format(Locale.US, "%s %s %,.2f", payButtonEs, currency, presenter.getAmount())
          : String.format(Locale.US, "%s", payButtonEs);
    }
    payButton.setText(payButtonLabel);

    // Runs last, after the merchant is stored and the label is set, so the view configuration that
    // follows can still replace this label.
    this.presenter.customView();
  }

  @Override
  public void onFindViews() {

    // Binds every view and attaches every listener. The listener fields are instance initialisers,
    // so they already exist by the time this runs.
    logo = (ImageView) findViewById(R.id.logo);
    logoText = (TextView) findViewById(R.id.logo_text);
    logoTextFull = (LinearLayout) findViewById(R.id.logo_text_full);
    logoTextFull1 = (TextView) findViewById(R.id.logo_text_full_1);
    logoTextFull2 = (TextView) findViewById(R.id.logo_text_full_2);
    logoTextFull3 = (TextView) findViewById(R.id.logo_text_full_3);

    txtEsp = (TextView) findViewById(R.id.txt_esp);
    txtEng = (TextView) findViewById(R.id.txt_eng);


    rowLogo = (TableRow) findViewById(R.id.row_logo);
    rowLabelCard = (TableRow) findViewById(R.id.row_label_card);
    rowCard = (TableRow) findViewById(R.id.row_card);
    rowLabelDateCVV = (TableRow) findViewById(R.id.row_label_date_cvv);
    rowDateCVV = (TableRow) findViewById(R.id.row_date_cvv);
    rowLabelNameLastname = (TableRow) findViewById(R.id.row_label_name_lastname);
    rowNameLastname = (TableRow) findViewById(R.id.row_name_lastname);
    rowLabelEmail = (TableRow) findViewById(R.id.row_label_email);
    rowEmail = (TableRow) findViewById(R.id.row_email);
    rowLabelInstallments = (TableRow) findViewById(R.id.row_label_installments);
    rowInstallments = (TableRow) findViewById(R.id.row_installments);
    rowLabelCountry = (TableRow) findViewById(R.id.row_label_country);
    rowCountry = (TableRow) findViewById(R.id.row_country);
    rowRemember = (TableRow) findViewById(R.id.row_remember);
    rowTokenization = (TableRow) findViewById(R.id.row_tokenization1);
    rowPhone = (TableRow) findViewById(R.id.row_phone);
    rowLabelPhone = (TableRow) findViewById(R.id.row_label_phone);
    rowFixed = (TableRow) findViewById(R.id.row_fixed);
    rowPayLimit = (TableRow) findViewById(R.id.row_pay_limit);
    rowFixedInitial1 = (TableRow) findViewById(R.id.row_fixed_initial_1);
    rowFixedInitial2 = (TableRow) findViewById(R.id.row_fixed_initial_2);
    rowLabelPay = (TableRow) findViewById(R.id.row_label_pay);
    rowMultimarcaOn = (TableRow) findViewById(R.id.row_multimarca_on);
    rowMultimarcaOff = (TableRow) findViewById(R.id.row_multimarca_off);
    rowFintrax = (TableRow) findViewById(R.id.row_fintrax);

    fintraxBuy1 = (RelativeLayout) findViewById(R.id.fintrax_buy1);
    fintraxBuy2 = (RelativeLayout) findViewById(R.id.fintrax_buy2);
    tvFintrax1 = (TextView) findViewById(R.id.tv_fintrax1);
    tvFintrax2 = (TextView) findViewById(R.id.tv_fintrax2);
    tvFintrax3 = (TextView) findViewById(R.id.tv_fintrax3);

    formTokenization = (TableLayout) findViewById(R.id.form_tokenization);

    rowCardTokenization1 = (TableRow) findViewById(R.id.row_card_tokenization1);
    rowCardTokenization2 = (TableRow) findViewById(R.id.row_card_tokenization2);
    rowCardTokenization3 = (TableRow) findViewById(R.id.row_card_tokenization3);

    rowCardCVV1 = (TableRow) findViewById(R.id.row_card_cvv1);
    rowCardCVV2 = (TableRow) findViewById(R.id.row_card_cvv2);
    rowCardCVV3 = (TableRow) findViewById(R.id.row_card_cvv3);


    cvvInput1 = (VisaNetInputField) findViewById(R.id.cvv_1);
    cvvInput2 = (VisaNetInputField) findViewById(R.id.cvv_2);
    cvvInput3 = (VisaNetInputField) findViewById(R.id.cvv_3);

    labelCard = (TextView) findViewById(R.id.label_card);
    labelDate = (TextView) findViewById(R.id.label_date);
    labelCVV = (TextView) findViewById(R.id.label_cvv);
    labelName = (TextView) findViewById(R.id.label_name);
    labelLastName = (TextView) findViewById(R.id.label_last_name);
    labelEmail = (TextView) findViewById(R.id.label_email);
    labelPhone = (TextView) findViewById(R.id.label_phone);
    labelInstallments = (TextView) findViewById(R.id.label_installments);
    labelCountry = (TextView) findViewById(R.id.label_country);
    labelPayNow = (VisaNetInputField) findViewById(R.id.label_pay_now);
    labelPaySuscribe = (TextView) findViewById(R.id.txt_label_pay);

    cardInput = (VisaNetInputField) findViewById(R.id.card);
    rememberInput = (VisaNetInputField) findViewById(R.id.remember);
    amountLimitInput = (VisaNetInputField) findViewById(R.id.amount_limit);
    payButton = (Button) findViewById(R.id.pay);
    dateInput = (VisaNetInputField) findViewById(R.id.date);
    dateInputMM = (VisaNetInputField) findViewById(R.id.date_mm);
    dateInputYY = (VisaNetInputField) findViewById(R.id.date_yy);
    cvvInput = (VisaNetInputField) findViewById(R.id.cvv);
    nameInput = (VisaNetInputField) findViewById(R.id.name);
    lastNameInput = (VisaNetInputField) findViewById(R.id.last_name);
    emailInput = (VisaNetInputField) findViewById(R.id.email);
    installmentInput = (VisaNetInputField) findViewById(R.id.installment);
    countryInput = (VisaNetAutoCompleteInputField) findViewById(R.id.country);
    cityInput = (VisaNetInputField) findViewById(R.id.city);
    frequencyInput = (VisaNetInputField) findViewById(R.id.frequency);
    frequencyChargeInput = (VisaNetInputField) findViewById(R.id.frequency_charge);
    recurrenceAmountInput = (VisaNetInputField) findViewById(R.id.recurrence_amount);
    phoneInput = (VisaNetInputField) findViewById(R.id.phone);
    fixedInitialAmountInput = (VisaNetInputField) findViewById(R.id.fixed_initial_amount);
    fixedInitialRecurrenceAmountInput = (VisaNetInputField) findViewById(R.id.fixed_initial_recurrence_amount);
    addCard = (Button) findViewById(R.id.add_card);
    cardRadio1 = (RadioButton) findViewById(R.id.card_radio1);
    cardRadio2 = (RadioButton) findViewById(R.id.card_radio2);
    cardRadio3 = (RadioButton) findViewById(R.id.card_radio3);
    // The three saved-card radios share one listener that tells them apart by view id and unchecks
    // the other two, so they act as a single choice.
    cardRadio1.setOnClickListener(onClickRadioListener);
    cardRadio2.setOnClickListener(onClickRadioListener);
    cardRadio3.setOnClickListener(onClickRadioListener);
    cardTrash1 = (ImageView) findViewById(R.id.card_trash1);
    cardTrash2 = (ImageView) findViewById(R.id.card_trash2);
    cardTrash3 = (ImageView) findViewById(R.id.card_trash3);
    cardTrash1.setOnClickListener(onClickTrashListener);
    cardTrash2.setOnClickListener(onClickTrashListener);
    cardTrash3.setOnClickListener(onClickTrashListener);
    cardLogo1 = (ImageView) findViewById(R.id.card_logo1);
    cardLogo2 = (ImageView) findViewById(R.id.card_logo2);
    cardLogo3 = (ImageView) findViewById(R.id.card_logo3);
    cardNumber1 = (TextView) findViewById(R.id.card_number1);
    cardNumber2 = (TextView) findViewById(R.id.card_number2);
    cardNumber3 = (TextView) findViewById(R.id.card_number3);

    rbFintraxBuy1 = (RadioButton) findViewById(R.id.rb_fintrax_buy1);
    rbFintraxBuy2 = (RadioButton) findViewById(R.id.rb_fintrax_buy2);
    fintraxBuy1 = (RelativeLayout) findViewById(R.id.fintrax_buy1);
    fintraxBuy1.setOnClickListener(onClickRadioFintraxListener);
    fintraxBuy2 = (RelativeLayout) findViewById(R.id.fintrax_buy2);
    fintraxBuy2.setOnClickListener(onClickRadioFintraxListener);


    // Formats the single date field as it is typed; validation expects exactly five characters in
    // MM/YY form.
    dateInput.addTextChangedListener(new VisaNetDateCardFormatWatcher());

    payButton.setOnClickListener(onClickPayListener);
    addCard.setOnClickListener(onClickAddCardListener);

    txtEsp.setOnClickListener(onClickLanguageListener);
    txtEng.setOnClickListener(onClickLanguageListener);

    dateInputMM.setOnClickListener(onClickDateInputMM);
    dateInputYY.setOnClickListener(onClickDateInputYY);

    nameInput.addTextChangedListener(onChangeNameInputText);
    lastNameInput.addTextChangedListener(onChangeNameInputText);

    // Taps on the card field's drawables go to onClickCamera, whose right-item handler starts card
    // scanning.
    cardInput.setOnTouchListener(new VisaNetCustomOnTouchListener(cardInput, onClickCamera));
    cardInput.addTextChangedListener(onChangeCardInputText);
    // Receives paste, cut and copy events; only paste rewrites the field.
    cardInput.setOnTextListener(onTextCardListener);

    cvvInput.setOnTouchListener(new VisaNetCustomOnTouchListener(cvvInput, onClickCvvInfo));

    cvvInput1.setOnTouchListener(new VisaNetCustomOnTouchListener(cvvInput1, onClickCvvInfo));
    cvvInput2.setOnTouchListener(new VisaNetCustomOnTouchListener(cvvInput2, onClickCvvInfo));
    cvvInput3.setOnTouchListener(new VisaNetCustomOnTouchListener(cvvInput3, onClickCvvInfo));

    fixedInitialAmountInput.setOnTouchListener(new VisaNetCustomOnTouchListener(fixedInitialAmountInput, onClickInitialAmountInfo));
    fixedInitialRecurrenceAmountInput.setOnTouchListener(new VisaNetCustomOnTouchListener(fixedInitialRecurrenceAmountInput, onClickInitialRecurrenceAmountInfo));

    // The remember and limit fields start disabled and are toggled by their left drawable (see
    // onClickInfoRemember and onClickInfoMaxAmount). refreshViewLanguage only resets their hints
    // while they are disabled.
    rememberInput.setOnTouchListener(new VisaNetCustomOnTouchListener(rememberInput, onClickInfoRemember));
    rememberInput.enable(false);

    amountLimitInput.setOnTouchListener(new VisaNetCustomOnTouchListener(amountLimitInput, onClickInfoMaxAmount));
    amountLimitInput.enable(false);

    AutocompleteCity();

    // Spanish starts bold as the selected language; the language listener moves the bold style
    // when the user switches.
    txtEsp.setTypeface(txtEsp.getTypeface(), Typeface.BOLD);

    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
  }

  /**
   * Fills the country field's suggestions from the array_country resource; a threshold of 1 shows
   * suggestions after the first typed character.
   */
  private void AutocompleteCity() {
    String[] countries = getResources().getStringArray(R.array.array_country);
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries);
    countryInput.setAdapter(adapter);
    countryInput.setThreshold(1);
  }

  /**
   * Reloads every label and hint from string resources. Both callers run it right after
   * presenter.changeLanguage, so the texts follow the chosen language. The installment field is
   * reset to the one-installment label, which discards any installment count already chosen.
   */
  private void refreshViewLanguage() {
    this.labelCard.setText(getString(R.string.visanet_hint_card));
    this.labelDate.setText(getString(R.string.visanet_hint_date));
    this.labelCVV.setText(getString(R.string.visanet_hint_cvv));
    this.labelName.setText(getString(R.string.visanet_hint_name));
    this.labelLastName.setText(getString(R.string.visanet_hint_last_name));
    this.labelEmail.setText(getString(R.string.visanet_hint_email));
    this.labelPhone.setText(getString(R.string.visanet_hint_phone));
    this.labelInstallments.setText(getString(R.string.visanet_hint_installments));
    this.labelCountry.setText(getString(R.string.visanet_label_country));
    this.labelPayNow.setText(getString(R.string.visanet_hint_pay_now));
    this.labelPaySuscribe.setText(getString(R.string.suscribe_to));

    this.cardInput.setHint(R.string.visanet_hint_card);
    this.dateInput.setHint(R.string.visanet_hint_mmyy);
    this.dateInputYY.setHint(R.string.visanet_hint_yy);
    this.cvvInput.setHint(R.string.visanet_hint_cvv);
    this.nameInput.setHint(R.string.visanet_hint_name);
    this.lastNameInput.setHint(R.string.visanet_hint_last_name);
    this.emailInput.setHint(R.string.visanet_hint_email);
    this.phoneInput.setHint(R.string.visanet_hint_phone);
    this.installmentInput.setText(R.string.visa_menu_one_installment);
    // Hints are reset only while these fields are disabled, so an enabled field keeps its "Alias"
    // hint or its typed amount.
    if (!rememberInput.isEnable()) this.rememberInput.setHint(R.string.visanet_hint_remember);
    if (!amountLimitInput.isEnable()) this.amountLimitInput.setHint(R.string.visanet_hint_amount_limit);
    this.countryInput.setHint(R.string.visanet_hint_country);
    this.cityInput.setHint(R.string.visanet_hint_city);
    this.addCard.setText(R.string.visanet_text_new_card);

    // One label pair per VisaNet.frequency value; any other value leaves the frequency hints
    // unchanged.
    if (VisaNet.frequency == VisaNet.RecurrenceFrequency.MONTHLY) {
      frequencyInput.setHint(getString(R.string.visanet_frequency_monthly));
      frequencyChargeInput.setHint(getString(R.string.visanet_hint_monthly_charge));
    }
    if (VisaNet.frequency == VisaNet.RecurrenceFrequency.QUARTERLY) {
      frequencyInput.setHint(getString(R.string.visanet_frequency_quaterly));
      frequencyChargeInput.setHint(getString(R.string.visanet_hint_quarterly_charge));
    }
    if (VisaNet.frequency == VisaNet.RecurrenceFrequency.BIANNUAL) {
      frequencyInput.setHint(getString(R.string.visanet_frequency_biannual));
      frequencyChargeInput.setHint(getString(R.string.visanet_hint_biannual_charge));
    }
    if (VisaNet.frequency == VisaNet.RecurrenceFrequency.ANNUAL) {
      frequencyInput.setHint(getString(R.string.visanet_frequency_annual));
      frequencyChargeInput.setHint(getString(R.string.visanet_hint_annual_charge));
    }
  }

  /**
   * Applies merchant flags, static VisaNet settings and optional customisation to the form. Later
   * blocks read visibility set by earlier ones; the label rows at the end copy the state of their
   * input rows, so the order of the blocks matters.
   */
  private void configurationViewMerchant(Merchant merchant, VisaNetViewAuthorizationCustom custom) {

    // Multi-brand rows
    if (merchant.getMultimarca()) {
      // Multi-brand merchants get rowMultimarcaOn and others get rowMultimarcaOff. The card
      // watcher likewise accepts the prefixes 2, 5 and 3 only when getMultimarca is true.
      rowMultimarcaOn.setVisibility(View.VISIBLE);
      rowMultimarcaOff.setVisibility(View.GONE);
    } else {
      rowMultimarcaOn.setVisibility(View.GONE);
      rowMultimarcaOff.setVisibility(View.VISIBLE);
    }
    // view para suscribirte
    if (merchant.getRecurrencyEnabled() && VisaNet.recurrence) {
      // Subscription mode needs both the merchant flag and VisaNet.recurrence. It hides saved-card
      // entry and shows the limit and phone rows, so validation will then require a phone number.
      rowLabelPay.setVisibility(View.VISIBLE);
      payButton.setText(merchant.getSubscribeButtonEs());
      rowTokenization.setVisibility(View.GONE);
      rowPayLimit.setVisibility(View.VISIBLE);
      rowPhone.setVisibility(View.VISIBLE);

      if (VisaNet.recurrenceMaxAmount > 0) {
        // Rounded to two decimals by formatting and parsing back; for example, 99.999 becomes
        // "100.00" and then 100.0. A value of zero or less leaves MAX_AMOUNT at 0.
        MAX_AMOUNT = Double.parseDouble(String.format(Locale.US, "%.2f", VisaNet.recurrenceMaxAmount));
      }
      if (VisaNet.channel == VisaNet.Channel.CALLCENTER) {
        labelCVV.setVisibility(View.GONE);
        cvvInput.setVisibility(View.GONE);
      }
      if (VisaNet.frequency == VisaNet.RecurrenceFrequency.MONTHLY) {
        frequencyInput.setHint(getString(R.string.visanet_frequency_monthly));
        frequencyChargeInput.setHint(getString(R.string.visanet_hint_monthly_charge));
      }
      if (VisaNet.frequency == VisaNet.RecurrenceFrequency.QUARTERLY) {
        frequencyInput.setHint(getString(R.string.visanet_frequency_quaterly));
        frequencyChargeInput.setHint(getString(R.string.visanet_hint_quarterly_charge));
      }
      if (VisaNet.frequency == VisaNet.RecurrenceFrequency.BIANNUAL) {
        frequencyInput.setHint(getString(R.string.visanet_frequency_biannual));
        frequencyChargeInput.setHint(getString(R.string.visanet_hint_biannual_charge));
      }
      if (VisaNet.frequency == VisaNet.RecurrenceFrequency.ANNUAL) {
        frequencyInput.setHint(getString(R.string.visanet_frequency_annual));
        frequencyChargeInput.setHint(getString(R.string.visanet_hint_annual_charge));
      }
      if (merchant.getShowFirstNameLastNameEnabled()) {
        rowNameLastname.setVisibility(View.VISIBLE);
      } else {
        rowNameLastname.setVisibility(View.GONE);
      }

      // +++++++++++++ !!!! SUSCRIPCIONES !!!! +++++++++++++
      if (VisaNet.recurrenceType == VisaNet.RecurrenceType.FIXED) {
        // FIXED shows the recurring amount, FIXED_INITIAL shows both the initial and the recurring
        // amount, VARIABLE adds nothing, and VARIABLE_INITIAL shows only the initial amount. For
        // example, a recurrenceAmount of 1500 is formatted as "1,500.00" behind the currency
        // symbol. An amount of zero or less leaves only the symbol, except under VARIABLE_INITIAL,
        // which formats VisaNet.amount whatever its value.
        String recurrenceAmount = VisaNet.recurrenceAmount > 0 ? String.format(Locale.US, "%,.2f", VisaNet.recurrenceAmount) : "";
        rowFixed.setVisibility(View.VISIBLE);
        recurrenceAmountInput.setText(merchant.getCurrencySymbol() + " " + recurrenceAmount);
      } else if (VisaNet.recurrenceType == VisaNet.RecurrenceType.FIXED_INITIAL) {
        rowFixedInitial1.setVisibility(View.VISIBLE);
        rowFixedInitial2.setVisibility(View.VISIBLE);
        String amount = VisaNet.amount > 0 ? String.format(Locale.US, "%,.2f", VisaNet.amount) : "";
        String recurrenceAmount = VisaNet.recurrenceAmount > 0 ? String.format(Locale.US, "%,.2f", VisaNet.recurrenceAmount) : "";
        fixedInitialAmountInput.setText(merchant.getCurrencySymbol() + " " + amount);
        fixedInitialRecurrenceAmountInput.setText(merchant.getCurrencySymbol() + " " + recurrenceAmount);
      } else if (VisaNet.recurrenceType == VisaNet.RecurrenceType.VARIABLE) {

      } else if (VisaNet.recurrenceType == VisaNet.RecurrenceType.VARIABLE_INITIAL) {
        rowFixedInitial1.setVisibility(View.VISIBLE);
        String amount = String.format(Locale.US, "%,.2f", VisaNet.amount);
        fixedInitialAmountInput.setText(merchant.getCurrencySymbol() + " " + amount);
      }
      // +++++++++++++++++++++++++++++++++++++++++++++
    }


    // Call-center and recurrent channels hide the CVV field outside subscription mode as well.
    // validation checks cvvInput only while it is shown, so no CVV is required on these channels.
    if (VisaNet.channel == VisaNet.Channel.CALLCENTER || VisaNet.channel == VisaNet.Channel.RECURRENT) {
      labelCVV.setVisibility(View.GONE);
      cvvInput.setVisibility(View.GONE);
    }

    // The name, last-name and email rows are dropped only when the merchant disables names and
    // this is not a recurrence. Otherwise the input rows are shown and their label rows are left
    // to the customisation block.
    if (!merchant.getShowFirstNameLastNameEnabled() && !VisaNet.recurrence) {
      rowLabelNameLastname.setVisibility(View.GONE);
      rowNameLastname.setVisibility(View.GONE);
      rowEmail.setVisibility(View.GONE);
    } else {
      rowNameLastname.setVisibility(View.VISIBLE);
      rowEmail.setVisibility(View.VISIBLE);
    }

    // With tokenization on and a user token id present, the screen switches to saved-card mode:
    // every new-card row is hidden, and presenter.actionRetrieveList fetches the cards that
    // onRetrieveList then shows. An empty token id keeps the new-card form and offers the remember
    // row outside recurrence.
    if (merchant.getTokenizationEnabled()) {
      if (!VisaNet.userTokenID.equals("")) {
        rowTokenization.setVisibility(View.VISIBLE);

        rowLabelCard.animate().alpha(0.0f).setDuration(2000);
        rowLabelCard.setVisibility(View.GONE);
        rowCard.setVisibility(View.GONE);
        rowLabelDateCVV.setVisibility(View.GONE);
        rowDateCVV.setVisibility(View.GONE);
        rowLabelNameLastname.setVisibility(View.GONE);
        rowNameLastname.setVisibility(View.GONE);
        rowLabelEmail.setVisibility(View.GONE);
        rowEmail.setVisibility(View.GONE);
        rowLabelInstallments.setVisibility(View.GONE);
        rowInstallments.setVisibility(View.GONE);
        rowCountry.setVisibility(View.GONE);
        rowRemember.setVisibility(View.GONE);
        rowPhone.setVisibility(View.GONE);
        rowFixed.setVisibility(View.GONE);
        rowFixedInitial1.setVisibility(View.GONE);
        rowFixedInitial2.setVisibility(View.GONE);
        rowPayLimit.setVisibility(View.GONE);

        presenter.actionRetrieveList();
      } else {
        // Auth normal con tokenizacion

        if (!merchant.getShowFirstNameLastNameEnabled() && !VisaNet.recurrence) {
          rowNameLastname.setVisibility(View.GONE);
        } else {
          rowNameLastname.setVisibility(View.VISIBLE);
        }

        if (merchant.getTokenizationEnabled() && !VisaNet.recurrence) {
          rowRemember.setVisibility(View.VISIBLE);
        } else {
          rowRemember.setVisibility(View.GONE);
        }
      }
    }

    // Runs only when a VisaNetViewAuthorizationCustom was supplied. It first switches the language
    // and reloads the texts before applying logo and input styling.
    if (custom != null) {
      // Cambiar idioma
      presenter.changeLanguage(custom.getLocale());
      this.refreshViewLanguage();


      // Logo choice in order: merchant text (the full three-line block or a single line), then a
      // custom image resource, then the merchant's commerce logo.
      if (custom.isLogoTextMerchant()) {

        if (custom.isLogoTextMerchantFull()) {

          rowLogo.setVisibility(View.GONE);
          logoTextFull.setVisibility(View.VISIBLE);

          // Text font and size
          try {
            // Font and size apply only when positive; zero means not set. Any exception in this
            // try is logged, and the container styling below still runs.
            if (custom.getLogoTextMerchantTextFont() > 0) {
              Typeface typefaceThin = CustomFontsLoader.getTypeface(this, custom.getLogoTextMerchantTextFont());
              logoTextFull1.setTypeface(typefaceThin);
              logoTextFull2.setTypeface(typefaceThin);
              logoTextFull3.setTypeface(typefaceThin);
            }
            if (custom.getLogoTextMerchantTextSize() > 0) {
              // The middle line uses the given size and the outer lines ten less; for example, 30
              // gives 20, 30 and 20.
              int size_long = custom.getLogoTextMerchantTextSize() - 10;
              int size_large = custom.getLogoTextMerchantTextSize();
              int size_small = custom.getLogoTextMerchantTextSize() - 10;
              logoTextFull1.setTextSize(size_long);
              logoTextFull2.setTextSize(size_large);
              logoTextFull3.setTextSize(size_small);
            }


          } catch (Exception e) {
            VisaNetLog.logError(e.getMessage());

          }

          // Container
          // Change main view
          ViewGroup.LayoutParams layoutParams = logoTextFull.getLayoutParams();
          if (custom.getLogoTextMerchantHeight() > 0) {
            // The height is given in dp and converted to pixels for the current display; for
            // example, 60 at a density of 2.0 gives 120 px.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, custom.getLogoTextMerchantHeight(), getResources().getDisplayMetrics());
          }
          logoTextFull.setLayoutParams(layoutParams);

          // A background drawable is built from the rounded-corners resource only if at least one
          // of border colour, background or border size is positive.
          if (custom.getLogoTextMerchantBorderColor() > 0
              || custom.getLogoTextMerchantBackground() > 0
              || custom.getLogoTextMerchantBorderSize() > 0) {


            Drawable d = VisaNetUIHelper.customDrawable(this, custom.getLogoTextMerchantBorderColor(),
                custom.getLogoTextMerchantBackground(),
                custom.getLogoTextMerchantBorderSize(), R.drawable.visanet_rounded_corners_bg_logo_aut);
            logoTextFull.setBackground(d);
          }


          // Font and text colour are applied again here whatever the checks above found. The
          // colour resource is turned into a colour string by VisaNetUIHelper and parsed with
          // Color.parseColor.
          Typeface typefaceThin = CustomFontsLoader.getTypeface(this, custom.getLogoTextMerchantTextFont());
          logoTextFull1.setTypeface(typefaceThin);
          logoTextFull1.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this, custom.getLogoTextMerchantTextColor())));
          logoTextFull2.setTypeface(typefaceThin);
          logoTextFull2.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this, custom.getLogoTextMerchantTextColor())));
          logoTextFull3.setTypeface(typefaceThin);
          logoTextFull3.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this, custom.getLogoTextMerchantTextColor())));


        } else {
          // A single-line text logo replaces the image logo. All its styling sits in one try, so a
          // failure is logged and the styling steps after it are not applied.
          logoText.setVisibility(View.VISIBLE);
          logo.setVisibility(View.GONE);

          try {
            String text = custom.getLogoTextMerchantText().trim();
            logoText.setText(text);

            // Text font and size
            if (custom.getLogoTextMerchantTextFont() > 0) {
              Typeface typefaceThin = CustomFontsLoader.getTypeface(this, custom.getLogoTextMerchantTextFont());
              logoText.setTypeface(typefaceThin);
            }
            if (custom.getLogoTextMerchantTextSize() > 0) {
              logoText.setTextSize(custom.getLogoTextMerchantTextSize());
            }


            // Container
            // Change main view
            if (custom.getLogoTextMerchantWidth() > 0) {
              // Width and height are given in dp and converted with VisaNetUIHelper.dpToPx; each
              // is applied only when positive.
              int customWidth = VisaNetUIHelper.dpToPx(this, custom.getLogoTextMerchantWidth());
              ViewGroup.LayoutParams layoutParams = logoText.getLayoutParams();
              layoutParams.width = customWidth;
              logoText.setLayoutParams(layoutParams);
            }

            if (custom.getLogoTextMerchantHeight() > 0) {
              int customHeight = VisaNetUIHelper.dpToPx(this, custom.getLogoTextMerchantHeight());
              ViewGroup.LayoutParams layoutParams = logoText.getLayoutParams();
              layoutParams.height = customHeight;
              logoText.setLayoutParams(layoutParams);
            }

            if (custom.getLogoTextMerchantBorderColor() > 0
                || custom.getLogoTextMerchantBackground() > 0
                || custom.getLogoTextMerchantBorderSize() > 0) {

              Drawable d = VisaNetUIHelper.customDrawable(this, getResources().getColor(custom.getLogoTextMerchantBorderColor()),
                  custom.getLogoTextMerchantBackground(),
                  custom.getLogoTextMerchantBorderSize(), R.drawable.visanet_rounded_corners_bg_logo_aut);
              logoText.setBackground(d);
            }
            if (custom.getLogoTextMerchantTextFont() > 0) {
              Typeface typefaceThin = CustomFontsLoader.getTypeface(this, custom.getLogoTextMerchantTextFont());
              logoText.setTypeface(typefaceThin);
            }
            if (custom.getLogoTextMerchantTextColor() > 0) {
              logoText.setTextColor(getResources().getColor(custom.getLogoTextMerchantTextColor()));
            }
          } catch (Exception e) {
            VisaNetLog.logError(e.getMessage());
          }
        }

      } else if (custom.getLogoImage() > 0) {

        // Picasso scales the resource to fit inside the logo view and shows the tulogo drawable
        // while loading and on error.
        Picasso.with(this).load(custom.getLogoImage())
            .fit().centerInside()
            .placeholder(R.drawable.tulogo)
            .error(R.drawable.tulogo)
            .into(logo);
      } else {

        // A missing commerce logo gets a placeholder URL so the startsWith check below has a
        // value; Picasso then falls back to tulogo if that URL fails to load.
        if (merchant.getCommerceLogo() == null) {
          merchant.setCommerceLogo("http://logo.example");
        }
        // Values starting with "data" are treated as data URIs. The gif, jpeg and png prefixes are
        // stripped and the rest is Base64-decoded into a bitmap; any other value is loaded by
        // Picasso as a URL.
        if (merchant.getCommerceLogo().startsWith("data")) {
          String base64 = merchant.getCommerceLogo();
          base64 = base64.replace("data:image/gif;base64,", "");
          base64 = base64.replace("data:image/jpeg;base64,", "");
          base64 = base64.replace("data:image/png;base64,", "");

          byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
          Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
          logo.setImageBitmap(decodedByte);
        } else {
          Picasso.with(this).load(merchant.getCommerceLogo())
              .placeholder(R.drawable.tulogo)
              .error(R.drawable.tulogo)
              .into(logo);
        }
      }


      // Label rows are shown or hidden to match their input rows. Only rows whose inputs are
      // visible are touched, so labels of hidden inputs keep their current state.
      if (custom.isInputCustom()) {

        if (custom.isInputLabel()) {
          if (rowCard.getVisibility() == View.VISIBLE) {
            rowLabelCard.setVisibility(View.VISIBLE);
          }
          if (rowDateCVV.getVisibility() == View.VISIBLE) {
            rowLabelDateCVV.setVisibility(View.VISIBLE);
          }
          if (rowNameLastname.getVisibility() == View.VISIBLE) {
            rowLabelNameLastname.setVisibility(View.VISIBLE);
          }
          if (rowEmail.getVisibility() == View.VISIBLE) {
            rowLabelEmail.setVisibility(View.VISIBLE);
          }
          if (rowPhone.getVisibility() == View.VISIBLE) {
            rowLabelPhone.setVisibility(View.VISIBLE);
          }
          if (rowInstallments.getVisibility() == View.VISIBLE) {
            rowLabelInstallments.setVisibility(View.VISIBLE);
          }
        } else {
          if (rowCard.getVisibility() == View.VISIBLE) {
            rowLabelCard.setVisibility(View.GONE);
          }
          if (rowDateCVV.getVisibility() == View.VISIBLE) {
            rowLabelDateCVV.setVisibility(View.GONE);
          }
          if (rowNameLastname.getVisibility() == View.VISIBLE) {
            rowLabelNameLastname.setVisibility(View.GONE);
          }
          if (rowEmail.getVisibility() == View.VISIBLE) {
            rowLabelEmail.setVisibility(View.GONE);
          }
          if (rowPhone.getVisibility() == View.VISIBLE) {
            rowLabelPhone.setVisibility(View.GONE);
          }
          if (rowInstallments.getVisibility() == View.VISIBLE) {
            rowLabelInstallments.setVisibility(View.GONE);
          }
        }

        // When icons are not wanted on the left, the fields get right-side icons only: camera on
        // the card field, info on CVV, a dropdown arrow on installments, and none on the rest.
        if (!custom.isInputDrawableLeft()) {
          Drawable cam = getContext().getResources().getDrawable(R.drawable.visanet_ic_camera);
          Drawable info = getContext().getResources().getDrawable(R.drawable.visanet_ic_info);
          Drawable downIco = getContext().getResources().getDrawable(R.drawable.dropdown);

          cardInput.setCompoundDrawablesWithIntrinsicBounds(null, null, cam, null);
          dateInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          dateInputMM.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          dateInputYY.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          cvvInput.setCompoundDrawablesWithIntrinsicBounds(null, null, info, null);
          nameInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          lastNameInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          emailInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          phoneInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          installmentInput.setCompoundDrawablesWithIntrinsicBounds(null, null, downIco, null);
        }

        if (custom.getInputTextFont() > 0) {
          // One custom font for labels and inputs, applied only when the font id is positive; the
          // size block below follows the same rule.
          Typeface typefaceThin = CustomFontsLoader.getTypeface(this, custom.getInputTextFont());
          labelCard.setTypeface(typefaceThin);
          labelDate.setTypeface(typefaceThin);
          labelCVV.setTypeface(typefaceThin);
          labelName.setTypeface(typefaceThin);
          labelLastName.setTypeface(typefaceThin);
          labelEmail.setTypeface(typefaceThin);
          labelPhone.setTypeface(typefaceThin);
          labelInstallments.setTypeface(typefaceThin);
          labelCountry.setTypeface(typefaceThin);
          cardInput.setTypeface(typefaceThin);
          dateInput.setTypeface(typefaceThin);
          cvvInput.setTypeface(typefaceThin);
          nameInput.setTypeface(typefaceThin);
          lastNameInput.setTypeface(typefaceThin);
          emailInput.setTypeface(typefaceThin);
          phoneInput.setTypeface(typefaceThin);
          countryInput.setTypeface(typefaceThin);
          cityInput.setTypeface(typefaceThin);
          rememberInput.setTypeface(typefaceThin);
        }

        if (custom.getInputSize() > 0) {
          labelCard.setTextSize(custom.getInputSize());
          labelDate.setTextSize(custom.getInputSize());
          labelCVV.setTextSize(custom.getInputSize());
          labelName.setTextSize(custom.getInputSize());
          labelLastName.setTextSize(custom.getInputSize());
          labelEmail.setTextSize(custom.getInputSize());
          labelPhone.setTextSize(custom.getInputSize());
          labelInstallments.setTextSize(custom.getInputSize());
          labelCountry.setTextSize(custom.getInputSize());
          cardInput.setTextSize(custom.getInputSize());
          dateInput.setTextSize(custom.getInputSize());
          dateInputMM.setTextSize(custom.getInputSize());
          dateInputYY.setTextSize(custom.getInputSize());
          cvvInput.setTextSize(custom.getInputSize());
          nameInput.setTextSize(custom.getInputSize());
          lastNameInput.setTextSize(custom.getInputSize());
          emailInput.setTextSize(custom.getInputSize());
          phoneInput.setTextSize(custom.getInputSize());
          countryInput.setTextSize(custom.getInputSize());
          cityInput.setTextSize(custom.getInputSize());
          rememberInput.setTextSize(custom.getInputSize());
        }

        if (custom.isInputCustom() && custom.isInputDateCombo()) {
          // The combo swaps the single date field for month and year pickers, whose values the pay
          // handler joins.
          dateInput.setVisibility(View.GONE);
          dateInputMM.setVisibility(View.VISIBLE);
          dateInputYY.setVisibility(View.VISIBLE);
        }

        // The merchant colour is used for both the border and the background of the pay button,
        // with border size 0.
        if (custom.getButtonColorMerchant() > 0) {
          Drawable d = VisaNetUIHelper.customDrawable(this, custom.getButtonColorMerchant(),
              custom.getButtonColorMerchant(), 0, R.drawable.visanet_rounded_corners_bg_button_pay);
          payButton.setBackground(d);
        }

      } else {
        if (rowNameLastname.getVisibility() == View.VISIBLE) {

        }
      }


    }
  }

  /**
   * Checks each visible field in screen order and returns false at the first failure, after
   * marking that field with showError and a 200 ms vibration. Fields after it are not checked
   * again and keep their previous error state. Returns true only when every visible field passed.
   */
  private boolean validation() {

    // Dashes and spaces are removed first. At least 14 digits and a passing Luhn check are
    // required; for example, "1234-5678-9012-34" becomes 14 digits.
    if (rowCard.getVisibility() == View.VISIBLE) {
      String cardNumber = cardInput.getText().toString().trim().replace("-", "").replace(" ", "");
      if (cardNumber.isEmpty() || cardNumber.length() < 14 || !VisaNetUIHelper.luhnCheck(cardNumber)) {
        cardInput.showError(true, vibrator, 200);
        return false;
      }
      cardInput.showError(false);
    }

    // isShown also requires every ancestor to be visible, so fields inside a hidden row or form
    // are skipped. The dateInputYY check below tests only its own visibility flag.
    if (dateInput.isShown()) {
      String date = dateInput.getText().toString().trim();
      // Needs exactly five characters, and isValidExpiration must accept them.
      if (date.isEmpty() || date.length() != 5 || !VisaNetUIHelper.isValidExpiration(date)) {
        dateInput.showError(true, vibrator, 200);
        return false;
      }
      dateInput.showError(false);
    }
    if (dateInputMM.isShown()) {
      String date = dateInputMM.getText().toString().trim();
      if (date.isEmpty() || date.length() != 2 || !VisaNetUIHelper.isValidExpirationMount(date)) {
        dateInputMM.showError(true, vibrator, 200);
        VisaNetUIHelper.errorVibrate(vibrator, 200);
        return false;
      }
      dateInputMM.showError(false);
    }
    if (dateInputYY.getVisibility() == View.VISIBLE) {
      String date = dateInputYY.getText().toString().trim();
      if (date.isEmpty() || date.length() != 2 || !VisaNetUIHelper.isValidExpirationYear(date)) {
        dateInputYY.showError(true, vibrator, 200);
        return false;
      }
      dateInputYY.showError(false);
    }

    // A 15-digit card number needs a four-digit code and any other length needs three; for
    // example, a 15-digit number with "123" fails.
    if (cvvInput.isShown()) {
      String cardNumber = cardInput.getText().toString().trim().replace("-", "").replace(" ", "");
      if (cvvInput.getVisibility() == View.VISIBLE) {


        if (cardNumber.length() == 15) {
          if (cvvInput.getText().toString().isEmpty() || cvvInput.length() != 4) {
            cvvInput.showError(true, vibrator, 200);
            return false;
          }
          cvvInput.showError(false);
        } else {
          if (cvvInput.getText().toString().isEmpty() || cvvInput.length() != 3) {
            cvvInput.showError(true, vibrator, 200);
            return false;
          }
          cvvInput.showError(false);
        }
      }
    }

    // Saved-card CVV checks use the selected card's brand: "amex" needs four digits and any other
    // brand three. cardTokenizationSelected is dereferenced here, so a saved-card CVV field may
    // only be visible while a card is selected.
    if (cvvInput1.isShown()) {

      String cardNumber = cardTokenizationSelected.getBrand();
      if (cvvInput1.getVisibility() == View.VISIBLE) {

        if (cardNumber.equals("amex")) {
          if (cvvInput1.getText().toString().isEmpty() || cvvInput1.length() != 4) {
            cvvInput1.showError(true, vibrator, 200);
            return false;
          }
          cvvInput1.showError(false);
        } else {
          if (cvvInput1.getText().toString().isEmpty() || cvvInput1.length() != 3) {
            cvvInput1.showError(true, vibrator, 200);
            return false;
          }
          cvvInput1.showError(false);
        }
      }
    }

    if (cvvInput2.isShown()) {

      String cardNumber = cardTokenizationSelected.getBrand();
      if (cvvInput2.getVisibility() == View.VISIBLE) {
        if (cardNumber.equals("amex")) {
          if (cvvInput2.getText().toString().isEmpty() || cvvInput2.length() != 4) {
            cvvInput2.showError(true, vibrator, 200);
            return false;
          }
          cvvInput2.showError(false);
        } else {
          if (cvvInput2.getText().toString().isEmpty() || cvvInput2.length() != 3) {
            cvvInput2.showError(true, vibrator, 200);
            return false;
          }
          cvvInput2.showError(false);
        }
      }
    }

    if (cvvInput3.isShown()) {

      String cardNumber = cardTokenizationSelected.getBrand();
      if (cvvInput3.getVisibility() == View.VISIBLE) {
        if (cardNumber.equals("amex")) {
          if (cvvInput3.getText().toString().isEmpty() || cvvInput3.length() != 4) {
            cvvInput3.showError(true, vibrator, 200);
            return false;
          }
          cvvInput3.showError(false);
        } else {
          if (cvvInput3.getText().toString().isEmpty() || cvvInput3.length() != 3) {
            cvvInput3.showError(true, vibrator, 200);
            return false;
          }
          cvvInput3.showError(false);
        }
      }
    }

    // Name and last name are both required and checked with isValidName after trimming.
    if (rowNameLastname.getVisibility() == View.VISIBLE) {
      String name1 = nameInput.getText().toString().trim();
      if (name1.isEmpty() || !VisaNetUIHelper.isValidName(name1)) {
        nameInput.showError(true, vibrator, 200);
        return false;
      }
      nameInput.showError(false);

      String name2 = lastNameInput.getText().toString().trim();
      if (name2.isEmpty() || !VisaNetUIHelper.isValidName(name2)) {
        lastNameInput.showError(true, vibrator, 200);
        return false;
      }
      lastNameInput.showError(false);
    }

    // The email is checked as typed, without trimming, so surrounding spaces reach isValidEmail.
    if (rowEmail.getVisibility() == View.VISIBLE) {
      String email = emailInput.getText().toString();
      if (email.isEmpty()) {
        emailInput.showError(true, vibrator, 200);
        return false;
      }

      if (!VisaNetUIHelper.isValidEmail(email)) {
        emailInput.showError(true, vibrator, 200);
        return false;
      }
      emailInput.showError(false);
    }

    // The phone only has to be non-empty after trimming; its format is not checked.
    if (rowPhone.getVisibility() == View.VISIBLE) {
      String phone = phoneInput.getText().toString().trim();
      if (phone.isEmpty()) {
        phoneInput.showError(true, vibrator, 200);
        return false;
      }
      phoneInput.showError(false);
    }

    // Country and city both depend on the country row's visibility; showCountry reveals that row
    // after a failed BIN lookup.
    if (rowCountry.getVisibility() == View.VISIBLE) {
      String country = countryInput.getText().toString().trim();
      if (country.isEmpty()) {
        countryInput.showError(true, vibrator, 200);
        return false;
      }
      countryInput.showError(false);
    }

    if (rowCountry.getVisibility() == View.VISIBLE) {
      String city = cityInput.getText().toString().trim();
      if (city.isEmpty()) {
        cityInput.showError(true, vibrator, 200);
        return false;
      }
      cityInput.showError(false);
    }

    return true;
  }

  @Override
  public void onAuthorizationSuccess(AuthorizationResponse response) {
    // Serialises the whole AuthorizationResponse with Gson into "keySuccess" and closes the screen
    // with RESULT_OK.
    Intent intent = new Intent();
    Gson gson = new Gson();
    intent.putExtra("keySuccess", gson.toJson(response));
    setResult(RESULT_OK, intent);
    finish();
  }



  @Override
  public void onCreateTransactionSuccess(TransactionResponse transactionResponse) {
    // The antifraud data comes from the base activity. currencyConversion is passed as it stands,
    // which is null unless the converted currency is the selected option.
    final CyberSource antifraud = getAntifraudX();

    Log.i(TAG, "onCreateTransactionSuccess: " + antifraud.toString());

    presenter.actionAuthorization(transactionResponse, currencyConversion, null, antifraud);
  }

  @Override
  public void onQueryBinSuccess(QueryBinResponse response) {
    // A successful BIN lookup hides the country row, which only BIN errors reveal. It also sets
    // intallments true, which stops the watcher from asking for another conversion quote.
    intallments = true;
    rowLabelCountry.setVisibility(View.GONE);
    rowCountry.setVisibility(View.GONE);

    //+++++++++++ Se valida cuotas
    if ((!presenter.getMerchant().getRecurrencyEnabled() || !VisaNet.recurrence) && presenter.getMerchant().getInstallments()) {

      // Installments are offered only outside subscription mode and only when the merchant allows
      // them; the response decides whether the menu appears and which counts it lists.
      if (response.isHasInstallments()) {
        rowInstallments.setVisibility(View.VISIBLE);
        rowLabelInstallments.setVisibility(View.VISIBLE);
        crearMenu(response.getInstallments());
      } else {
        rowInstallments.setVisibility(View.GONE);
        rowLabelInstallments.setVisibility(View.GONE);
      }
      // A custom layout without labels keeps the installment label hidden even when its input row
      // is shown.
      if (presenter.getCustom() != null && presenter.getCustom().isInputCustom() && !presenter.getCustom().isInputLabel()) {
        rowLabelInstallments.setVisibility(View.GONE);
      }
    }

  }

  @Override
  public void onCurrencyConversionSuccess(String response) {
    // Parses the raw JSON string into CurrencyConversionResponse; the pretty-printing setting does
    // not affect parsing.
    Gson gson2 = new GsonBuilder().setPrettyPrinting().create();
    showFintrax();
    CurrencyConversionResponse responseCard = gson2.fromJson(response, CurrencyConversionResponse.class);
    VisaNetLog.log(responseCard.toString());

    currencyConversion = responseCard.getCurrencyConversion();
    currencyConversionTemp = responseCard.getCurrencyConversion();

    // Option texts: for example, code "USD" and amount 300.5 give "USD 300.50". The second option
    // shows the merchant currency with presenter.getAmount.
    String rbFintraxBuy1Temp = String.format(Locale.US, "%s %,.2f", currencyConversion.getCurrencyCodeAlpha(), currencyConversion.getAmount());
    String rbFintraxBuy2Temp = String.format(Locale.US, "%s %,.2f", presenter.getMerchant().getCurrency(), presenter.getAmount());

    rbFintraxBuy1.setText(rbFintraxBuy1Temp);
    rbFintraxBuy2.setText(rbFintraxBuy2Temp);

    // Info lines show the converted amount unformatted, the exchange rate between the merchant
    // currency and the foreign code, and the wholesale rate rounded to two decimals under "FX
    // MARGIN".
    tvFintrax1.setText(currencyConversion.getCurrencyCodeAlpha() + " " + currencyConversion.getAmount());
    tvFintrax2.setText(presenter.getMerchant().getCurrency() + " = " + currencyConversion.getCurrencyCodeAlpha() + " " + currencyConversion.getExchangeRate());


    double margin = currencyConversion.getWholeSaleRate();
    String rates = String.format(Locale.ENGLISH, "%.2f", margin);
    tvFintrax3.setText("FX MARGIN = " + rates);

    // The pay button switches to the converted amount, which matches the conversion stored above.
    String payButtonLabel = String.format(Locale.US, "%s %s %,.2f", payButtonEs, currencyConversion.getCurrencyCodeAlpha(), currencyConversion.getAmount());
    payButton.setText(payButtonLabel);

  }

  @Override
  public void onQueryBinCurrencyConversionError(String bin, String lastDigits) {
    // On this error the presenter is asked for a conversion quote with the same BIN and last
    // digits. Installments are hidden, and the country row appears if a card number is present.
    intallments = false;
    presenter.actionCurrencyConversion(bin, lastDigits);
    rowInstallments.setVisibility(View.GONE);
    rowLabelInstallments.setVisibility(View.GONE);
    showCountry();
  }

  @Override
  public void onQueryBinError() {
    // A plain BIN failure removes installments; through showCountry, country and city then become
    // required.
    intallments = false;
    rowInstallments.setVisibility(View.GONE);
    rowLabelInstallments.setVisibility(View.GONE);
    showCountry();
  }

  private void showFintrax() {
    rowFintrax.setVisibility(View.VISIBLE);
  }

  private void hideFintrax() {
    rowFintrax.setVisibility(View.GONE);
  }

  @Override
  public void onError(String message) {


    // In saved-card mode, where the add-card button is visible, an error opens the new-card form
    // through the add-card handler instead of closing. Otherwise the screen finishes with
    // RESULT_CANCELED and the message under "keyError".
    if (addCard.isShown()) {
      addCard.performClick();
    } else {
      Intent intent = new Intent();
      intent.putExtra("keyError", message);
      setResult(RESULT_CANCELED, intent);
      finish();
    }
  }

  @Override
  public void onGetJWTSuccess() {
    // A JWT success leads straight to the session-token request built by getSessionTokenRequest.
    presenter.actionGetSessionToken(getSessionTokenRequest());
  }

  @Override
  public void onActivityViewMerchant(Merchant merchant, Object custom) {
    // Casts the presenter's custom object back to VisaNetViewAuthorizationCustom; a null value
    // passes through the cast.
    this.configurationViewMerchant(merchant, (VisaNetViewAuthorizationCustom) custom);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only request code 55656 carrying a card.io scan result is handled; any other result only
    // reaches super.
    if (requestCode == 55656) {
      if (data != null && data.hasExtra("io.card.payment.scanResult")) {
        CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");

        if (scanResult != null) {
          fillCardValues(scanResult);
        }
      }
    }
  }


  @Override
  protected SessionTokenRequest getSessionTokenRequest() {
    // Channel and amount come from static VisaNet settings. The recurrence maximum stays 0.00
    // unless recurrence is on and its maximum is positive.
    SessionTokenRequest request = new SessionTokenRequest();
    request.setChannel(VisaNet.channel.toString());
    request.setAmount(VisaNet.amount);
    request.setRecurrenceMaxAmount(0.00);


    if (VisaNet.recurrence) {
      if (VisaNet.recurrenceMaxAmount > 0) {
        request.setRecurrenceMaxAmount(VisaNet.recurrenceMaxAmount);
      }
    }

    // Fixed antifraud billing fields with an empty device fingerprint. Merchant-defined data is
    // copied from VisaNet.mdds with each key prefixed by "MDD", so key "4" becomes "MDD4". When
    // VisaNet.mdds is null, no merchant data is set.
    CyberSource antifraud = new CyberSource();
    antifraud.setDeviceFingerprintId("");
    antifraud.setBillTo_city("Mountain View");
    antifraud.setBillTo_street1("1295 Charleston Road");
    antifraud.setBillTo_country("US");
    antifraud.setBillTo_state("CA");
    antifraud.setBillTo_postalCode("94043");

    if (VisaNet.mdds != null) {
      HashMap<String, String> mddsX = new HashMap<>();
      for (Map.Entry<String, String> entry : VisaNet.mdds.entrySet()) {
        String key = entry.getKey();
        String value = entry.getValue();
        mddsX.put("MDD" + key, value);
      }
      antifraud.setMerchantDefineData(mddsX);
    }

    request.setAntifraud(antifraud);
    return request;
  }

  private void fillCardValues(CreditCard scanResult) {
    Log.i("Visa", "fillCardValues: " + scanResult.toString());

    // The scanner's formatted number separates groups with spaces, which become dashes to match
    // the field's own grouping; "1234 5678" becomes "1234-5678". Setting the text runs the card
    // watcher, so brand detection and BIN queries follow.
    String cardNumber = scanResult.getFormattedCardNumber();
    cardNumber = cardNumber.replace(" ", "-");

    cardInput.setText(cardNumber);
    cardInput.setSelection(cardNumber.length());

    // The expiry is filled only when month and year are both positive, as month and year joined by
    // "/" after formatWithZeros.
    if (scanResult.expiryMonth > 0 && scanResult.expiryYear > 0) {
      String month = VisaNetUIHelper.formatWithZeros(scanResult.expiryMonth, 0);
      String year = VisaNetUIHelper.formatWithZeros(scanResult.expiryYear, 0);
      String date = month + "/" + year;
      dateInput.setText(date);
    }
  }

  /**
   * The right drawable resets intallments, so a scanned number can trigger a new conversion query,
   * and then starts scanning; the left one does nothing.
   */
  private VisaNetCustomOnTouchListener.DrawableClickListener onClickCamera = new VisaNetCustomOnTouchListener.DrawableClickListener() {

    @Override
    public void onLeftItemClickListener() {
    }

    @Override
    public void onRightItemClickListener() {
      intallments = false;
      startCardIOActivity();
    }
  };

  /**
   * Tapping the info icon of any CVV field opens a dialog with the cvv_info image and an OK button
   * that only closes it.
   */
  private VisaNetCustomOnTouchListener.DrawableClickListener onClickCvvInfo = new VisaNetCustomOnTouchListener.DrawableClickListener() {

    @Override
    public void onLeftItemClickListener() {
    }

    @Override
    public void onRightItemClickListener() {
      VisaNetDialogBuilder.get(VisaNetAuthorizationActivity.this)
          .setMessage("")
          .setImageView(R.drawable.cvv_info)
          .setPositiveListener(getString(R.string.visanet_label_text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
          }).show();
    }
  };

  /**
   * The left drawable toggles the limit field between disabled (cleared, unfocusable, grey box)
   * and enabled (focusable, blue box, prefilled with MAX_AMOUNT, so 100.0 shows as "100.0"). The
   * right drawable explains the limit.
   */
  private VisaNetCustomOnTouchListener.DrawableClickListener onClickInfoMaxAmount = new VisaNetCustomOnTouchListener.DrawableClickListener() {
    @Override
    public void onLeftItemClickListener() {
      Drawable iconCheckTrue = getContext().getResources().getDrawable(R.drawable.ic_check_box_blue_24dp);
      Drawable iconCheckFalse = getContext().getResources().getDrawable(R.drawable.ic_check_box_outline_grey_24dp);
      Drawable iconInfo = getContext().getResources().getDrawable(R.drawable.visanet_ic_info);

      if (amountLimitInput.isEnable()) {
        amountLimitInput.setFocusable(false);
        amountLimitInput.setFocusableInTouchMode(false);
        amountLimitInput.setCompoundDrawablesWithIntrinsicBounds(iconCheckFalse, null, iconInfo, null);
        amountLimitInput.enable(false);
        amountLimitInput.setText("");
        amountLimitInput.setHint(getString(R.string.visanet_hint_amount_limit));
      } else {
        amountLimitInput.setFocusable(true);
        amountLimitInput.setFocusableInTouchMode(true);

        amountLimitInput.setCompoundDrawablesWithIntrinsicBounds(iconCheckTrue, null, iconInfo, null);
        amountLimitInput.enable(true);
        amountLimitInput.setText("" + MAX_AMOUNT);
        amountLimitInput.requestFocus();
      }

    }

    @Override
    public void onRightItemClickListener() {
      VisaNetDialogBuilder.get(VisaNetAuthorizationActivity.this)
          .setMessage(getString(R.string.visanet_amount_limit))
          .setPositiveListener(getString(R.string.visanet_label_text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
          }).show();
    }
  };

  /**
   * Info dialog for the initial amount; the left drawable does nothing. The handler for the
   * initial recurring amount below works the same way.
   */
  private VisaNetCustomOnTouchListener.DrawableClickListener onClickInitialAmountInfo = new VisaNetCustomOnTouchListener.DrawableClickListener() {
    @Override
    public void onLeftItemClickListener() { }

    @Override
    public void onRightItemClickListener() {
      VisaNetDialogBuilder.get(VisaNetAuthorizationActivity.this)
          .setMessage(getString(R.string.visanet_initial_amount))
          .setPositiveListener(getString(R.string.visanet_label_text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
          }).show();
    }
  };

  private VisaNetCustomOnTouchListener.DrawableClickListener onClickInitialRecurrenceAmountInfo = new VisaNetCustomOnTouchListener.DrawableClickListener() {
    @Override
    public void onLeftItemClickListener() { }

    @Override
    public void onRightItemClickListener() {
      VisaNetDialogBuilder.get(VisaNetAuthorizationActivity.this)
              .setMessage(getString(R.string.visanet_initial_recurrence_amount))
              .setPositiveListener(getString(R.string.visanet_label_text_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
              }).show();
    }
  };

  /**
   * Shows a dialog titled with the amount-limit hint; its OK button only closes it.
   */
  private VisaNetCustomOnTouchListener.DrawableClickListener onClickInfoAmountLimit = new VisaNetCustomOnTouchListener.DrawableClickListener() {
    @Override
    public void onLeftItemClickListener() {

    }

    @Override
    public void onRightItemClickListener() {
      VisaNetDialogBuilder.get(VisaNetAuthorizationActivity.this)
          .setTitle(getString(R.string.visanet_hint_amount_limit))
          .setPositiveListener(getString(R.string.visanet_label_text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
          }).show();
    }
  };

  /**
   * The left drawable toggles the remember field. While enabled it takes an alias that the pay
   * handler sends with a new card; when disabled its text is cleared, so nothing is sent.
   */
  private VisaNetCustomOnTouchListener.DrawableClickListener onClickInfoRemember = new VisaNetCustomOnTouchListener.DrawableClickListener() {

    @Override
    public void onLeftItemClickListener() {
      Drawable iconCheckTrue = getContext().getResources().getDrawable(R.drawable.ic_check_box_blue_24dp);
      Drawable iconCheckFalse = getContext().getResources().getDrawable(R.drawable.ic_check_box_outline_grey_24dp);
      Drawable iconInfo = getContext().getResources().getDrawable(R.drawable.visanet_ic_info);

      if (rememberInput.isEnable()) {
        rememberInput.setFocusable(false);
        rememberInput.setFocusableInTouchMode(false);
        rememberInput.setCompoundDrawablesWithIntrinsicBounds(iconCheckFalse, null, iconInfo, null);
        rememberInput.enable(false);
        rememberInput.setText("");
        rememberInput.setHint(getString(R.string.visanet_hint_remember));
      } else {
        rememberInput.setFocusable(true);
        rememberInput.setFocusableInTouchMode(true);

        rememberInput.setCompoundDrawablesWithIntrinsicBounds(iconCheckTrue, null, iconInfo, null);
        rememberInput.enable(true);
        rememberInput.setHint("Alias");
        rememberInput.requestFocus();
      }
    }

    @Override
    public void onRightItemClickListener() {
      VisaNetDialogBuilder.get(VisaNetAuthorizationActivity.this)
          .setTitle(null)
          .setMessage(getString(R.string.remember_description))
          .setPositiveListener(getString(R.string.visanet_label_text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
          }).show();
    }
  };

  /**
   * Month picker: the tapped item's title becomes the field text, so menu_date_mm titles must be
   * the two-character values that validation expects.
   */
  private View.OnClickListener onClickDateInputMM = new View.OnClickListener() {

    @Override
    public void onClick(View view) {

      PopupMenu popup = new PopupMenu(VisaNetAuthorizationActivity.this, view);
      MenuInflater inflater = popup.getMenuInflater();
      inflater.inflate(R.menu.menu_date_mm, popup.getMenu());
      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

          int idos = item.getItemId();
          dateInputMM.setText(item.getTitle());
          return true;
        }
      });

      popup.show();

    }
  };

  /**
   * Year picker, working like the month picker with menu_date_yy.
   */
  private View.OnClickListener onClickDateInputYY = new View.OnClickListener() {

    @Override
    public void onClick(View view) {

      PopupMenu popup = new PopupMenu(VisaNetAuthorizationActivity.this, view);
      MenuInflater inflater = popup.getMenuInflater();
      inflater.inflate(R.menu.menu_date_yy, popup.getMenu());
      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

          int id = item.getItemId();
          dateInputYY.setText(item.getTitle());
          return true;
        }
      });

      popup.show();

    }
  };

  /**
   * The chosen slot becomes cardTokenizationSelected, the other radios are cleared, and only its
   * trash icon is active. If the card asks for CVV2, only its CVV row shows (four digits for
   * "amex"). Otherwise, if it has installments and the merchant allows them, the CVV rows hide and
   * a BIN query loads the installment menu. A card matching neither case leaves the rows as they
   * were.
   */
  private View.OnClickListener onClickRadioListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.card_radio1) {
        cardTokenizationSelected = cardTokenization1;
        cardRadio2.setChecked(false);
        cardRadio3.setChecked(false);
        cardTrash1.setImageResource(R.drawable.ic_trash);
        cardTrash2.setImageResource(R.drawable.ic_trash_disable);
        cardTrash3.setImageResource(R.drawable.ic_trash_disable);

        if (cardTokenization1.isRequestCVV2()) {

          if (cardTokenizationSelected.getBrand().equals("amex")) {
            setMaxLengthInput(cvvInput1, 4);
          }
          rowCardCVV1.setVisibility(View.VISIBLE);
          rowCardCVV2.setVisibility(View.GONE);
          rowCardCVV3.setVisibility(View.GONE);
          rowInstallments.setVisibility(View.GONE);
        } else {
          if (cardTokenization1.isHasInstallments()) {
            if (presenter.getMerchant().getInstallments()) {
              rowCardCVV1.setVisibility(View.GONE);
              rowCardCVV2.setVisibility(View.GONE);
              rowCardCVV3.setVisibility(View.GONE);
              rowInstallments.setVisibility(View.VISIBLE);
              // The BIN is sent as text, built by string concatenation.
              presenter.actionQueryBin(cardTokenization1.getBin() + "");
            }
          }
        }
      } else if (id == R.id.card_radio2) {
        cardTokenizationSelected = cardTokenization2;
        cardRadio1.setChecked(false);
        cardRadio3.setChecked(false);
        cardTrash1.setImageResource(R.drawable.ic_trash_disable);
        cardTrash2.setImageResource(R.drawable.ic_trash);
        cardTrash3.setImageResource(R.drawable.ic_trash_disable);

        if (cardTokenization2.isRequestCVV2()) {

          rowCardCVV1.setVisibility(View.GONE);
          rowCardCVV2.setVisibility(View.VISIBLE);
          rowCardCVV3.setVisibility(View.GONE);
          rowInstallments.setVisibility(View.GONE);
          if (cardTokenizationSelected.getBrand().equals("amex")) {
            setMaxLengthInput(cvvInput2, 4);
          }
        } else {
          if (cardTokenization2.isHasInstallments()) {
            if (presenter.getMerchant().getInstallments()) {
              rowCardCVV1.setVisibility(View.GONE);
              rowCardCVV2.setVisibility(View.GONE);
              rowCardCVV3.setVisibility(View.GONE);
              rowInstallments.setVisibility(View.VISIBLE);
              presenter.actionQueryBin(cardTokenization2.getBin() + "");
            }
          }
        }
      } else if (id == R.id.card_radio3) {
        cardTokenizationSelected = cardTokenization3;
        cardRadio1.setChecked(false);
        cardRadio2.setChecked(false);
        cardTrash1.setImageResource(R.drawable.ic_trash_disable);
        cardTrash2.setImageResource(R.drawable.ic_trash_disable);
        cardTrash3.setImageResource(R.drawable.ic_trash);
        if (cardTokenization3.isRequestCVV2()) {

          rowCardCVV1.setVisibility(View.GONE);
          rowCardCVV2.setVisibility(View.GONE);
          rowCardCVV3.setVisibility(View.VISIBLE);
          rowInstallments.setVisibility(View.GONE);

          if (cardTokenizationSelected.getBrand().equals("amex")) {
            setMaxLengthInput(cvvInput3, 4);
          }
        } else {
          if (cardTokenization3.isHasInstallments()) {
            if (presenter.getMerchant().getInstallments()) {
              rowCardCVV1.setVisibility(View.GONE);
              rowCardCVV2.setVisibility(View.GONE);
              rowCardCVV3.setVisibility(View.GONE);
              rowInstallments.setVisibility(View.VISIBLE);
              presenter.actionQueryBin(cardTokenization3.getBin() + "");
            }
          }

        }
      }
    }
  };

  /**
   * Bolds the tapped language label and swaps the Spanish and English pay or subscribe words
   * inside the current button text, keeping currency and amount; the presenter then changes
   * language and the texts reload. For example, with "Pagar" and "Pay" as the two pay labels,
   * "Pagar S/ 10.00" becomes "Pay S/ 10.00".
   */
  private View.OnClickListener onClickLanguageListener = new View.OnClickListener() {

    @Override
    public void onClick(View view) {
      String labelButton;
      VisaNetViewAuthorizationCustom.VisaNetLanguage lenguaje = VisaNetViewAuthorizationCustom.VisaNetLanguage.DEFAULT;

      int id = view.getId();
      Button b = payButton;
      String buttonLabel = b.getText().toString().trim();
      VisaNetLog.log(buttonLabel);

      if (id == R.id.txt_esp) {
        txtEsp.setTypeface(null, Typeface.BOLD);
        txtEng.setTypeface(null, Typeface.NORMAL);

        VisaNetLog.log(buttonLabel);

        // The pay label is tried before the subscribe label, so if one label contains the other,
        // the pay replacement wins.
        if (buttonLabel.contains(payButtonEn)) {
          labelButton = buttonLabel.replace(payButtonEn, payButtonEs);
          b.setText(labelButton);
        } else if (buttonLabel.contains(subscribeButtonEn)) {
          labelButton = buttonLabel.replace(subscribeButtonEn, subscribeButtonEs);
          b.setText(labelButton);
        }

        lenguaje = VisaNetViewAuthorizationCustom.VisaNetLanguage.SPANISH;
      } else if (id == R.id.txt_eng) {
        txtEng.setTypeface(null, Typeface.BOLD);
        txtEsp.setTypeface(null, Typeface.NORMAL);


        if (buttonLabel.contains(payButtonEs)) {
          labelButton = buttonLabel.replace(payButtonEs, payButtonEn);
          b.setText(labelButton);
        } else if (buttonLabel.contains(subscribeButtonEs)) {
          labelButton = buttonLabel.replace(subscribeButtonEs, subscribeButtonEn);
          b.setText(labelButton);
        }

        lenguaje = VisaNetViewAuthorizationCustom.VisaNetLanguage.ENGLISH;
      }

      presenter.changeLanguage(lenguaje);

      refreshViewLanguage();
    }
  };

  /**
   * Tapping an option acts only when the other option is checked, so tapping the current choice
   * does nothing. The converted option restores the saved quote and puts its amount on the button.
   * The merchant option clears currencyConversion, so authorization uses the original currency.
   */
  private View.OnClickListener onClickRadioFintraxListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      Drawable bgSelected = getResources().getDrawable(R.drawable.visanet_rounded_corners_bg_ambar);
      Drawable bgNoSelected = getResources().getDrawable(R.drawable.visanet_rounded_corners_fintrax_disable_gray);

      int id = v.getId();
      if (id == R.id.fintrax_buy1) {

        if (rbFintraxBuy2.isChecked()) {
          fintraxBuy1.setBackground(bgSelected);
          fintraxBuy2.setBackground(bgNoSelected);
          rbFintraxBuy1.setChecked(true);
          rbFintraxBuy2.setChecked(false);

          currencyConversion = currencyConversionTemp;
          String payButtonLabel = String.format(Locale.US, "%s %s %,.2f", payButtonEs, currencyConversion.getCurrencyCodeAlpha(), currencyConversion.getAmount());
          payButton.setText(payButtonLabel);
        }

      } else if (id == R.id.fintrax_buy2) {
        if (rbFintraxBuy1.isChecked()) {
          fintraxBuy1.setBackground(bgNoSelected);
          fintraxBuy2.setBackground(bgSelected);
          rbFintraxBuy1.setChecked(false);
          rbFintraxBuy2.setChecked(true);

          currencyConversion = null;
          String payButtonLabel = String.format(Locale.US, "%s %s %,.2f", payButtonEs, presenter.getMerchant().getCurrencySymbol(), presenter.getAmount());
          payButton.setText(payButtonLabel);
        }
      }
    }
  };

  /**
   * Gathers installment, expiry and CVV, then branches into a subscription, saved-card or new-card
   * request; each request is sent only when validation passes.
   */
  private View.OnClickListener onClickPayListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

      String date = dateInput.getText().toString();
      String cvv = "";
      int installment = 0;
      // The installment count is parsed from the menu title through menuInstallment, and only
      // while the field is visible. Any parse failure is logged and the count stays 0.
      try {
        if (installmentInput.isShown()) {
          installment = Integer.parseInt(VisaNetUIHelper.menuInstallment(installmentInput.getText().toString()));
        }

      } catch (Exception e) {
        VisaNetLog.log(e.getMessage());
      }

      if (presenter.getCustom() != null) {

        // With the date combo, the single field is hidden again and the date is month and year
        // joined by "/", so "07" and "29" give "07/29".
        if (presenter.getCustom().isInputCustom() && presenter.getCustom().isInputDateCombo()) {
          dateInput.setVisibility(View.GONE);
          dateInputMM.setVisibility(View.VISIBLE);
          dateInputYY.setVisibility(View.VISIBLE);

          date = dateInputMM.getText().toString() + "/" + dateInputYY.getText().toString();
        }
      }

      if (VisaNet.recurrence) {

        // The limit is read from the field while it is shown. A parse failure, such as an empty
        // field, falls back to VisaNet.recurrenceMaxAmount.
        if (amountLimitInput.isShown()) {
          try {
            MAX_AMOUNT = Double.parseDouble(String.valueOf(amountLimitInput.getText().toString()));
          } catch (Exception e) {
            MAX_AMOUNT = Double.parseDouble(String.valueOf(VisaNet.recurrenceMaxAmount));
          }
        }


        // Subscription request: no saved card and no alias, with phone and limit included; the
        // cvvInput text is sent as it stands.
        if (validation()) presenter.actionCreateTransaction(null,
            cardInput.getText().toString(),
            date,
            cvvInput.getText().toString(),
            nameInput.getText().toString(),
            lastNameInput.getText().toString(),
            emailInput.getText().toString(), "",
            countryInput.getText().toString(),
            cityInput.getText().toString(),
            phoneInput.getText().toString(),
            MAX_AMOUNT,
            installment);
      } else {

        // The CVV comes from the first visible CVV field: the new-card field first, then saved
        // slots 1 to 3.
        if (cvvInput.isShown()) {
          cvv = cvvInput.getText().toString();
        } else if (cvvInput1.isShown()) {
          cvv = cvvInput1.getText().toString();
        } else if (cvvInput2.isShown()) {
          cvv = cvvInput2.getText().toString();
        } else if (cvvInput3.isShown()) {
          cvv = cvvInput3.getText().toString();
        }


        // Saved-card request: the card object plus CVV, installments and the personal fields.
        // Date, phone and alias are empty and the limit is 0.00.
        if (cardTokenizationSelected != null && validation()) {
          presenter.actionCreateTransaction(cardTokenizationSelected,
              cardInput.getText().toString(),
              "",
              cvv,
              nameInput.getText().toString(),
              lastNameInput.getText().toString(),
              emailInput.getText().toString(), "",
              countryInput.getText().toString(),
              cityInput.getText().toString(),
              "",
              0.00,
              installment);

        } else {

          if (cvvInput.isShown()) {
            cvv = cvvInput.getText().toString();
          } else if (cvvInput1.isShown()) {
            cvv = cvvInput1.getText().toString();
          } else if (cvvInput2.isShown()) {
            cvv = cvvInput2.getText().toString();
          } else if (cvvInput3.isShown()) {
            cvv = cvvInput3.getText().toString();
          }

          // New-card request; the alias is sent only while the remember field is enabled.
          String remeberComit = "";
          if (rememberInput.isEnable()) {
            remeberComit = rememberInput.getText().toString();
          }
          if (validation()) {
            presenter.actionCreateTransaction(null,
                cardInput.getText().toString(),
                date,
                cvv,
                nameInput.getText().toString(),
                lastNameInput.getText().toString(),
                emailInput.getText().toString(), remeberComit,
                countryInput.getText().toString(),
                cityInput.getText().toString(),
                "",
                0.00,
                installment);
          }


        }


      }
    }
  };

  /**
   * Leaves saved-card mode by clearing the selection and the static VisaNet.userTokenID. The
   * saved-card form slides down by the button's height while fading over 300 ms, and becomes GONE
   * when the animation ends. The new-card rows are shown, with installments hidden until a BIN
   * answer arrives.
   */
  private View.OnClickListener onClickAddCardListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      cardTokenizationSelected = null;
      VisaNet.userTokenID = "";


      formTokenization.animate()
          .translationY(v.getHeight())
          .alpha(0.0f)
          .setDuration(300)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              formTokenization.setVisibility(View.GONE);
            }
          });

      rowCard.setVisibility(View.VISIBLE);
      rowDateCVV.setVisibility(View.VISIBLE);
      rowEmail.setVisibility(View.VISIBLE);
      rowInstallments.setVisibility(View.GONE);

      // Here the name rows follow only the merchant flag and the remember row only tokenization;
      // configurationViewMerchant also takes recurrence into account.
      if (presenter.getMerchant().getShowFirstNameLastNameEnabled()) {
        rowNameLastname.setVisibility(View.VISIBLE);
      } else {
        rowNameLastname.setVisibility(View.GONE);
      }


      if (presenter.getMerchant().getTokenizationEnabled()) {
        rowRemember.setVisibility(View.VISIBLE);
      } else {
        rowRemember.setVisibility(View.GONE);
      }

      // Label rows appear only for custom layouts that ask for labels.
      if (presenter.getCustom() != null && presenter.getCustom().isInputCustom() && presenter.getCustom().isInputLabel()) {
        rowLabelCard.setVisibility(View.VISIBLE);
        rowLabelDateCVV.setVisibility(View.VISIBLE);
        rowLabelEmail.setVisibility(View.VISIBLE);

        if (rowNameLastname.getVisibility() == View.VISIBLE) {
          rowLabelNameLastname.setVisibility(View.VISIBLE);
        }
      }


    }
  };

  /**
   * When the trimmed text fails isValidName, the last character is removed. The deletion fires
   * this watcher again, so characters keep being removed from the end until the text passes or is
   * empty.
   */
  TextWatcher onChangeNameInputText = new TextWatcher() {

    public void afterTextChanged(Editable s) {
      if (!VisaNetUIHelper.isValidName(s.toString().trim())) {
        if (s.length() > 0) {
          s.delete(s.length() - 1, s.length());
        }
      }
    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
  };

  /**
   * Reads the first clipboard item and drops its dashes. When more than five characters remain, it
   * regroups them in fours with dashes and puts the cursor at the end; for example,
   * "1234567812345678" becomes "1234-5678-1234-5678". Shorter text is not rewritten here.
   */
  VisaNetInputField.OnTextListener onTextCardListener = new VisaNetInputField.OnTextListener() {
    @Override
    public void onPaste() {
      ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      ClipData clipData = clipboardManager.getPrimaryClip();
      ClipData.Item item = clipData.getItemAt(0);
      String text = item.getText().toString().replace("-", "");


      if (text.length() > 5) {
        char[] characters = text.toCharArray();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < characters.length; i++) {
          if (i % 4 == 0 && i > 0) {
            sb.append("-");
          }
          sb.append(characters[i]);
        }
        cardInput.setText(sb);
        cardInput.setSelection(cardInput.getText().length());
      }
    }

    @Override
    public void onCut() { }

    @Override
    public void onCopy() { }
  };

  /**
   * Picks a brand icon and length limits from the prefix, runs the Luhn check at full length,
   * fires BIN and conversion queries, and keeps the dash grouping. It edits s, which runs
   * afterTextChanged again, so every step here must give the same result when repeated.
   */
  TextWatcher onChangeCardInputText = new TextWatcher() {

    private static final char space = '-';

    public void afterTextChanged(Editable s) {
      Drawable icoCard = getContext().getResources().getDrawable(R.drawable.visanet_ic_card);
      Drawable ico = getContext().getResources().getDrawable(R.drawable.visanet_ic_camera);

      // Brand logos are decoded and scaled to 90 by 50 pixels on every text change.
      Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo2_visa)).getBitmap();
      Bitmap bitmapvisa = Bitmap.createScaledBitmap(bmp, 90, 50, true); //x, y
      BitmapDrawable logoVisa = new BitmapDrawable(getResources(), bitmapvisa);

      Bitmap bmpM = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo2_mastercard)).getBitmap();
      Bitmap bitmapMaster = Bitmap.createScaledBitmap(bmpM, 90, 50, true);
      BitmapDrawable logoMaster = new BitmapDrawable(getResources(), bitmapMaster);

      Bitmap bmpA = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.logo2_amex)).getBitmap();
      Bitmap bitmapAmex = Bitmap.createScaledBitmap(bmpA, 90, 50, true);
      BitmapDrawable logoAmex = new BitmapDrawable(getResources(), bitmapAmex);

      Bitmap bmpD = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo2_dinners)).getBitmap();
      Bitmap bitmapDiners = Bitmap.createScaledBitmap(bmpD, 90, 50, true);
      BitmapDrawable logoDiners = new BitmapDrawable(getResources(), bitmapDiners);

      // Defaults are reset on every change: a three-digit numeric CVV and 19 characters (16 digits
      // plus three dashes). The brand branches below then adjust them.
      setMaxLengthInput(cvvInput, 3);
      setMaxLengthInput(cardInput, 19);
      setKeyDigits(cvvInput, getString(R.string.valid_numeric));

      // Digits only, used for length checks and BIN extraction.
      String cardNumber = s.toString().replace("-", "");

      //+++++++++++++++++++ VISA +++++++++++++++++++
      if (s.length() > 0 && s.toString().startsWith("4")) {
        // Prefix 4 is accepted without the multi-brand flag and hides the conversion row until a
        // new quote arrives.
        cardInput.setCompoundDrawablesWithIntrinsicBounds(icoCard, null, logoVisa, null);
        hideFintrax();


        // At 16 digits, a Luhn failure marks the field. A pass asks for BIN and conversion unless
        // a BIN success is recorded; for digits 1234567812345678 the BIN is 123456 and the last
        // digits are 5678.
        if (cardNumber.length() == 16) {

          if (!VisaNetUIHelper.luhnCheck(cardNumber)) {
            cardInput.showError(true, vibrator, 200);
            cardInput.setError(null);
          } else {
            if (!intallments) {
              String bin = cardNumber.substring(0, 6);
              String lastDigits = cardNumber.substring(12);
              presenter.actionQueryBinCurrencyConversion(bin, lastDigits);
            }
          }
        } else {
          cardInput.showError(false);
          cardInput.setError(null);
        }

        //+++++++++++++++++++ MASTERCARD +++++++++++++++++++
      } else if (presenter.getMerchant().getMultimarca() && s.length() > 0 && (s.toString().startsWith("2") || s.toString().startsWith("5"))) {
        // Prefixes 2 and 5 are accepted only with the multi-brand flag; at 16 digits they get a
        // Luhn check only.
        cardInput.setCompoundDrawablesWithIntrinsicBounds(icoCard, null, logoMaster, null);
        hideFintrax();

        if (cardNumber.length() == 16) {
          if (!VisaNetUIHelper.luhnCheck(cardNumber)) {
            cardInput.showError(true, vibrator, 200);
            cardInput.setError(null);
          } else {
            if (!intallments) {
            }
          }
        } else {
          cardInput.showError(false);
          cardInput.setError(null);
        }

        //+++++++++++++++++++ DINERS +++++++++++++++++++
      } else if (presenter.getMerchant().getMultimarca() && s.length() > 0 && s.toString().startsWith("3")) {

        // Prefix 3, with the multi-brand flag, is limited to 17 characters: 14 digits plus three
        // dashes, such as "1234-5678-9012-34". It is Luhn-checked at 14 digits.
        cardInput.setCompoundDrawablesWithIntrinsicBounds(icoCard, null, logoDiners, null);
        setMaxLengthInput(cardInput, 17);

        if (cardNumber.length() == 14) {
          if (!VisaNetUIHelper.luhnCheck(cardNumber)) {
            cardInput.showError(true, vibrator, 200);
            cardInput.setError(null);

          } else {
            if (!intallments) {
            }
          }
        } else {
          cardInput.showError(false);
          cardInput.setError(null);
        }

        //+++++++++++++++++++ AMEX +++++++++++++++++++
        if (s.length() > 0 && (s.toString().startsWith("34") || s.toString().startsWith("37"))) {

          // Inside the prefix-3 branch, 34 and 37 override the settings above: a four-character
          // CVV with a different allowed-character set, and 18 characters (15 digits plus three
          // dashes, such as "1234-5678-9012-345"). These numbers are Luhn-checked at 15 digits.
          cardInput.setCompoundDrawablesWithIntrinsicBounds(icoCard, null, logoAmex, null);
          setMaxLengthInput(cvvInput, 4);
          setMaxLengthInput(cardInput, 18);
          setKeyDigits(cvvInput, getString(R.string.valid_text_numeric));


          if (cardNumber.length() == 15) {

            if (!VisaNetUIHelper.luhnCheck(cardNumber)) {
              cardInput.showError(true, vibrator, 200);
              cardInput.setError(null);

            } else {
              if (!intallments) {
              }
            }
          } else {
            cardInput.showError(false);
            cardInput.setError(null);
          }
        }
      }


      // Fewer than six digits hides country and installments, since no BIN is known yet.
      if (cardNumber.length() < 6) {
        hideCardComplement();
      }

      // A BIN query runs at 6 digits and again at 16, so a 16-digit number starting with 4 can
      // also trigger the conversion query above in the same pass.
      if (cardNumber.length() == 6 || cardNumber.length() == 16) {
        presenter.actionQueryBin(cardNumber.substring(0, 6));

      }


      // Insert a dash before every fifth character
      if (s.length() > 0 && (s.length() % 5) == 0) {
        // A length that is a multiple of five marks where a dash belongs: typing "12345" gives
        // "1234-5", and "1234-5678-90123" gets its third dash the same way. A trailing dash at
        // such a length is removed, so deleting back from "1234-5" leaves "1234". Once three
        // dashes exist, no more are added.
        final char c = s.charAt(s.length() - 1);
        if (space == c) {
          s.delete(s.length() - 1, s.length());
        }
        if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(space)).length <= 3) {
          s.insert(s.length() - 1, String.valueOf(space));
        }
      }


      // An empty field restores the camera icon on the right and hides the rows that depend on the
      // card.
      if (s.toString().equals("")) {

        cardInput.setCompoundDrawablesWithIntrinsicBounds(icoCard, null, ico, null);

        hideCardComplement();
      }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {}
  };

  /**
   * Called when the card number is too short or empty.
   */
  public void hideCardComplement() {
    rowLabelCountry.setVisibility(View.GONE);
    rowCountry.setVisibility(View.GONE);
    rowInstallments.setVisibility(View.GONE);
  }

  /**
   * Country is asked for only once a card number has been typed; city shares the same row.
   */
  public void showCountry() {
    if (!cardInput.getText().toString().equals("")) {
      rowLabelCountry.setVisibility(View.VISIBLE);
      rowCountry.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Replaces the installment field's click listener with a popup built from the given counts: 1
   * shows the one-installment label and any other n shows n followed by the installment label. The
   * chosen title goes into the field and is parsed back at pay time.
   */
  private void crearMenu(final List<Integer> installments) {
    installmentInput.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {

        PopupMenu popup = new PopupMenu(VisaNetAuthorizationActivity.this, view);
        for (Integer item : installments) {
          if (item == 1) {
            popup.getMenu().add(getString(R.string.visa_menu_one_installment));
          } else {
            popup.getMenu().add(item + " " + getString(R.string.visa_menu_installment));
          }
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            installmentInput.setText(item.getTitle());
            return true;
          }
        });
        popup.show();
      }
    });
  }

  /**
   * Acts only when the response code is 0. A list of one, two or three cards fills that many slots
   * and selects the first card; any other size shows no slots here.
   */
  @Override
  public void onRetrieveList(RetrieveListResponse response) {
    if (response.getResponseCode() == 0) {

      // The first slot starts selected, so only its trash icon is active.
      cardTrash1.setImageResource(R.drawable.ic_trash);
      cardTrash2.setImageResource(R.drawable.ic_trash_disable);
      cardTrash3.setImageResource(R.drawable.ic_trash_disable);

      List<CardRetrieve> list = response.getCards();

      switch (list.size()) {
        case 1:
          rowCardTokenization1.setVisibility(View.VISIBLE);
          cardTokenization1 = list.get(0);
          cardTokenizationSelected = cardTokenization1;


          cardLogo1.setImageResource(VisaNetUIHelper.logoCard(list.get(0).getBrand()));
          cardNumber1.setText(cardTokenization1.getCardNumber());

          if (cardTokenization1.isRequestCVV2()) {
            rowCardCVV1.setVisibility(View.VISIBLE);
            rowInstallments.setVisibility(View.GONE);
            if (cardTokenization1.getBrand().equals("amex")) {
              setMaxLengthInput(cvvInput1, 4);
            }

          } else {

            if (cardTokenization1.isHasInstallments()) {
              rowInstallments.setVisibility(View.VISIBLE);
              rowCardCVV1.setVisibility(View.GONE);

              presenter.actionQueryBin(cardTokenization1.getBin() + "");
            }
          }
          cardRadio1.setChecked(true);
          break;
        case 2:
          rowCardTokenization1.setVisibility(View.VISIBLE);
          rowCardTokenization2.setVisibility(View.VISIBLE);
          // With two or three cards, the first CVV row is shown before the first card is
          // inspected. It is hidden again only when that card needs no CVV2 but has installments.
          rowCardCVV1.setVisibility(View.VISIBLE);

          cardLogo1.setImageResource(VisaNetUIHelper.logoCard(list.get(0).getBrand()));
          cardLogo2.setImageResource(VisaNetUIHelper.logoCard(list.get(1).getBrand()));

          cardNumber1.setText(list.get(0).getCardNumber());
          cardNumber2.setText(list.get(1).getCardNumber());

          cardTokenization1 = list.get(0);
          cardTokenization2 = list.get(1);

          cardTokenizationSelected = cardTokenization1;
          cardNumber1.setText(cardTokenization1.getCardNumber());

          if (cardTokenization1.isRequestCVV2()) {
            rowCardCVV1.setVisibility(View.VISIBLE);
            rowInstallments.setVisibility(View.GONE);
            if (cardTokenization1.getBrand().equals("amex")) {
              setMaxLengthInput(cvvInput1, 4);
            }
          } else {
            if (cardTokenization1.isHasInstallments()) {
              rowInstallments.setVisibility(View.VISIBLE);
              rowCardCVV1.setVisibility(View.GONE);


              presenter.actionQueryBin(cardTokenization1.getBin() + "");
            }
          }
          cardRadio1.setChecked(true);
          break;
        case 3:
          rowCardTokenization1.setVisibility(View.VISIBLE);
          rowCardTokenization2.setVisibility(View.VISIBLE);
          rowCardTokenization3.setVisibility(View.VISIBLE);
          rowCardCVV1.setVisibility(View.VISIBLE);


          cardLogo1.setImageResource(VisaNetUIHelper.logoCard(list.get(0).getBrand()));
          cardLogo2.setImageResource(VisaNetUIHelper.logoCard(list.get(1).getBrand()));
          cardLogo3.setImageResource(VisaNetUIHelper.logoCard(list.get(2).getBrand()));


          cardNumber1.setText(list.get(0).getCardNumber());
          cardNumber2.setText(list.get(1).getCardNumber());
          cardNumber3.setText(list.get(2).getCardNumber());

          cardTokenization1 = list.get(0);
          cardTokenization2 = list.get(1);
          cardTokenization3 = list.get(2);

          cardTokenizationSelected = cardTokenization1;
          cardNumber1.setText(cardTokenization1.getCardNumber());

          if (cardTokenization1.isRequestCVV2()) {
            rowCardCVV1.setVisibility(View.VISIBLE);
            rowInstallments.setVisibility(View.GONE);

            if (cardTokenization1.getBrand().equals("amex")) {
              setMaxLengthInput(cvvInput1, 4);
            }
          } else {

            if (cardTokenization1.isHasInstallments()) {
              rowInstallments.setVisibility(View.VISIBLE);
              rowCardCVV1.setVisibility(View.GONE);
              presenter.actionQueryBin(cardTokenization1.getBin() + "");
            }
          }
          cardRadio1.setChecked(true);

          break;
      }
    }
  }

  /**
   * Sets RESULT_OK with the raw response under "keySuccess" but keeps the screen open; a later
   * setResult before finishing replaces it.
   */
  @Override
  public void onRemoveByToken(String response) {
    VisaNetLog.log(response);
    Intent intent = new Intent();
    intent.putExtra("keySuccess", response);
    setResult(RESULT_OK, intent);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels the presenter's work once the activity is torn down.
    presenter.cancel();
  }

  /**
   * Confirmation dialog for deleting a saved card, with ${card} in the message replaced by the
   * card's number. On OK the slot's rows are hidden first, and then the presenter removes the card
   * by its token id; cancel only closes the dialog.
   */
  private void trashDeleteAlert(final CardRetrieve cardRetrieve, int nroCard) {
    final int card = nroCard;
    VisaNetDialogBuilder.get(this)
            .setTitle(getString(R.string.visanet_trash_title))
            .setMessage(getString(R.string.visanet_trash_message).replace( "${card}", cardRetrieve.getCardNumber()))
            .setPositiveListener(getString(R.string.visanet_label_text_ok), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                switch (card) {
                  case 1:
                    rowCardTokenization1.setVisibility(View.GONE);
                    rowCardCVV1.setVisibility(View.GONE);
                    break;
                  case 2:
                    rowCardTokenization2.setVisibility(View.GONE);
                    rowCardCVV2.setVisibility(View.GONE);
                    break;
                  case 3:
                    rowCardTokenization3.setVisibility(View.GONE);
                    rowCardCVV3.setVisibility(View.GONE);
                    break;
                }

                presenter.actionRemoveByToken(cardRetrieve.getTokenId());
              }
            }).setNegativeListener(getString(R.string.visanet_label_text_cancel), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        }).show();
  }

  /**
   * A trash icon acts only for the checked slot and only when that slot's card is loaded, which
   * matches the active trash image set by the radio listener.
   */
  private View.OnClickListener onClickTrashListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

      int id = v.getId();
      if (id == R.id.card_trash1) {
        if( cardRadio1.isChecked()){
          if (cardTokenization1!=null) {
            trashDeleteAlert(cardTokenization1, 1);
          }
        }
      } else if (id == R.id.card_trash2) {
        if( cardRadio2.isChecked()){
          if (cardTokenization2!=null) {
            trashDeleteAlert(cardTokenization2, 2);
          }
        }
      } else if (id == R.id.card_trash3) {
        if( cardRadio3.isChecked()){
          if (cardTokenization3!=null) {
            trashDeleteAlert(cardTokenization3, 3);
          }
        }
      }

    }
  };

  /**
   * setFilters replaces the whole filter array, so each call drops any other InputFilter on the
   * field.
   */
  private void setMaxLengthInput(AppCompatEditText text, int length) {
    text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
  }


  /**
   * Limits key input to the characters in the given string resource.
   */
  private void setKeyDigits(final AppCompatEditText text, final String validCharacters) {
    text.setKeyListener(DigitsKeyListener.getInstance(validCharacters));
  }
}
