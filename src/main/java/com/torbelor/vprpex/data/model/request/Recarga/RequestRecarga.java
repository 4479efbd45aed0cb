/*
 * Gson fills this public list from a detalle array; if the key is missing, the list stays null.
 */
package com.torbelor.vprpex.data.model.request.Recarga;

import java.util.List;

/**
 * The recharge detail the server returns, encrypted, in Result.Data of realizarRecargaMovil.
 */
public class RequestRecarga {

    public List<Detalle> detalle;
}
