/*
 * Wraps a single document number in a public field whose name, nrodocumento, is the JSON key under
 * default Gson settings.
 */
package com.torbelor.vprpex.data.model.request;

public class RequestGetTerminosDatosbyDocumento {
    public String nrodocumento;

    public String getnrodocumento() {
        return nrodocumento;
    }

    public void setnrodocumento(String nrodocumento) {
        this.nrodocumento = nrodocumento;
    }
}
