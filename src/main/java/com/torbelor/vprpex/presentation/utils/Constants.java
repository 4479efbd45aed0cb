/*
 * Holds the presentation layer's shared constants: bundle keys, numbered menu and payment-type
 * codes, document paths, payment gateway endpoints and result codes, and relative service paths.
 * All values are fixed when the class initializes. Only the two VISA endpoint bases can be
 * changed, through JVM system properties read at that moment.
 */
package com.torbelor.vprpex.presentation.utils;

public class Constants {

   public static final String MAIN_OFFLINE_FRAGMENT_SELECTED = "main_offlina_recharge";
   /**
    * The five offline menu options use the distinct codes 1 to 5.
    */
   public static final int MAIN_OFFLINE_OPTION_RECHARGE = 1;
   public static final int MAIN_OFFLINE_OPTION_MAPS = 2;
   public static final int MAIN_OFFLINE_OPTION_OFFERS = 3;
   public static final int MAIN_OFFLINE_OPTION_BUYS = 4;
   public static final int MAIN_OFFLINE_OPTION_FAQ = 5;
   public static final String TEXT_TO_SHARE = "¡AHORA RECARGA TU PEX DESDE EL APP! desc\u00e1rgala y disfruta de sus novedades: \n Descárgala aquí: ";

   public static final String BUNDLE_BALANCE_ENTITY = "bundle_balance_entity";

   public static final String URL_POLITICASDATOS = "doc/PoliticadePrivacidadDatos.pdf";
   public static final String URL_TERMINOSYCONDICIONES = "doc/TerminosCondicionesdeuso.pdf";

   /* CONSTANTS MASTER */
   public static final int MASTER_REQUEST_CODE = 252525;
   public static final String MASTER_ACTION_SUCCESS = "00";
   public static final String MASTER_CURRENCY = "PEN";
   public static final String MASTER_LANGUAGE = "ES";
   public static final String MASTER_ENVIROMENT = "P";

   //CONSTANTS TYPE PAYMENT
   public static final String BUNDLE_PAYMENT_TYPE = "bundle_payment_type";
   /**
    * Zero means no payment type is chosen; 1 and 2 name the two card types below.
    */
   public static final int PAYMENT_TYPE_NO_SELECTED = 0;
   public static final int PAYMENT_TYPE_VISA = 1;
   public static final int PAYMENT_TYPE_MASTER = 2;

   //CONSTANTS VISA
   public static final String VISA_ENDPOINT = System.getProperty("visa.endpoint.url", "https://api.vnforapps.com/api.tokenization/api/v2");
   public static final String VISA_ENDPOINT_TEST= System.getProperty("visa.endpoint.test.url", "https://devapi.vnforapps.com/api.tokenization/api/v2");
   /**
    * Built from VISA_ENDPOINT plus a trailing slash, so it must stay declared after that field;
    * for example, a base ending in v2 becomes one ending in v2/.
    */
   public static final String VISA_VERIFICATE_ENDPOINT = VISA_ENDPOINT +"/";
   public static final String VISA_VERIFICATE_ENDPOINT_TEST= VISA_ENDPOINT_TEST +"/";

   public static final String VISA_FIELD_MOVIL_KEY = "field3";
   public static final String VISA_FIELD_MOVIL_VALUE = "movil";
   /**
    * Result codes are strings, so "000" and "00" must be compared as text, not as numbers.
    */
   public static final String VISA_SUCCESS = "000";
   public static final String VISA_COD_ACTION = "CODACCION";
   public static final String VISA_EXTERNAL_TRANSACTION_ID = "my.external.id";
   public static final boolean VISA_IS_TESTING = false;

   public static final String VISA_CODE_CARD = "VS";

   /* CONSTANTS SERVICES*/
   public static final String PEX_APP_VERSION = "4.0.14";
   public static final String PLATFORM_TYPE = "9";
   /**
    * The WS_ and PEX21_ values are relative paths with no leading slash, in Controller/Action
    * form.
    */
   public static final String WS_GETDATAMPAPI = "Pasarela/GetDataAPI";
   public static final String WS_LOGRESPUESTA = "Clientes/GrabarLogRptaMP";
   public static final String WS_LOGTRANSACCION = "Clientes/GrabarLogTransaccion";



   /* CONSTANTS SERVICES*/
   public static final String WS_GetTerminosDatosbyDocumento = "Security/GetTerminosDatosbyDocumento";
   public static final String WS_UPDTerminos = "Security/UPDTerminos";

   public static final String WS_GetTasasDeRecargas = "Home/GetTasasDeRecargas";

   public static final String WS_GetRecarguePlan = "Pasarela/GetRechargePlanByPlaca";

   public static final String PEX21_RechargeMovil = "Clientes/realizarRecargaMovil";
   public static final String PEX21_LogFileRecarga = "Clientes/logFileRecargaMovil";

   public static final String LT_SU = "Clientes.realizarRecargaMidiasOfCliente";
}
