/*
 * Merchant data entity. Setting the code derives an image URL from its first seven characters, and
 * getUrlImagenDisco builds a local file path from that URL's last segment. getDomicilio fills the
 * address lazily from bytes found after a marker in that local file, and getClave gives the code's
 * six-character prefix.
 */
package com.galdevik.mc.boton.entidades;

import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.libreria.Archivo;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.manejadores.Memoria;
import com.galdevik.mc.boton.utilitarios.ByteBuffer;
import com.galdevik.mc.boton.utilitarios.Soporte;

public class DataComercioE extends Entidad {

    private static final long serialVersionUID = 8200574388635933944L;
    private String urlImagen;
    private String domicilio = "";
    private String email = "";
    private boolean loadRemoteImage;

    private boolean solicitarDocumento = false;

    public DataComercioE() {
        // Remote image loading starts out enabled for every new instance.
        setLoadRemoteImage(true);
    }

    @Override
    public void setCode(String code) {
        super.setCode(code);
        // A code that is null, empty or shorter than seven characters leaves urlImagen as it was,
        // which is null on a fresh instance.
        if (!Texto.isNullOrEmpty(code) && code.length() >= 7) {
            // For example, a code "12345678" gives grupo "1234567", so the image name becomes
            // "1234567.png" appended to the base URL.
            String grupo = getCode().substring(0, 7);
            // Production and test each read their own system property, each with its own default
            // base, so the base URL can be changed without editing this code.
            if (Memoria.isProduccion()) {
                urlImagen = System.getProperty("mc.image.url", "https://imagenes.example/multicomercios/") + grupo + ".png";
            } else {
                urlImagen = System.getProperty("mc.image.test.url", "https://imagenes-test.example/multicomercio3/") + grupo + ".png";
            }
        }
    }

    public boolean isSolicitarDocumento() {
        return solicitarDocumento;
    }

    public void setSolicitarDocumento(boolean solicitarDocumento) {
        this.solicitarDocumento = solicitarDocumento;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDomicilio() {
        // An address that is already set, whether by setDomicilio or by an earlier scan, is
        // returned without touching the file.
        if (Texto.isNullOrEmpty(domicilio)) {
            if (Archivo.existeFile(getUrlImagenDisco())) {
                byte[] data = Archivo.getBytes(getUrlImagenDisco());

                ByteBuffer buff = new ByteBuffer();
                // el domicilio va despues de la marca "MCP>>"
                for (int i = 0; i < data.length; i++) {
                    if (data[i] == (byte) 0x4D) {
                        // The marker is matched only when at least one byte follows it. For
                        // example, with 20 bytes and the marker at index 10, 15 < 20 holds and
                        // bytes 15 to 19 are copied.
                        if (i + 5 < data.length) {
                            Soporte.dump("found=" + Texto.ByteArrayToStr(data, i, 5));
                            if (data[i + 1] == (byte) 0x43 && data[i + 2] == (byte) 0x50 && data[i + 3] == (byte) 0x3E && data[i + 4] == (byte) 0x3E) {
                                buff.write(data, i + 5, data.length - i - 5);
                                // Only the first marker found is used, and everything after it up
                                // to the end of the file becomes the address.
                                break;
                            }
                        }
                    }
                }

                domicilio = buff.toString();
            }
        }

        return domicilio;
    }

    public void setDomicilio(String domicilio) {
        this.domicilio = domicilio;
    }


    public String getUrlImagen() {
        return urlImagen;
    }

    /**
     * Keeps only the file name after the last '/', so ".../1234567.png" becomes root +
     * "/procesos/images/1234567.png". A URL without any '/' gives "".
     */
    public String getUrlImagenDisco() {
        int p = this.urlImagen.lastIndexOf("/");
        if (p != -1) {
            return Archivo.getRootDefault() + "/procesos/images/" + urlImagen.substring(p + 1);
        }

        return "";
    }

    /**
     * Returns the first six characters of _code, or null when _code is null, empty or shorter than
     * six characters.
     */
    public String getClave() {
        if (!Texto.isNullOrEmpty(_code) && _code.length() >= 6) {
            String clave = _code.substring(0, 6);
            return clave;
        } else {
            return null;
        }
    }

    public boolean isLoadRemoteImage() {
        return loadRemoteImage;
    }

    public void setLoadRemoteImage(boolean loadRemoteImage) {
        this.loadRemoteImage = loadRemoteImage;
    }
}
