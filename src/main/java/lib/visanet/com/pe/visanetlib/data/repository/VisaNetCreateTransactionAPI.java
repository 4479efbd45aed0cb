package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.TransactionRequest;

/**
 * Servicio de creacion de la transaccion
 */

public interface VisaNetCreateTransactionAPI {

    <T> void createTransaction(Context context, TransactionRequest transactionRequest, VisaNetObjectResponseHandler<T> handler);

}
