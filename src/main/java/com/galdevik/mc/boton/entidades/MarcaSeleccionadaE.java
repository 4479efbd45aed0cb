/*
 * Card-brand selection entity. The selected brand also serves as the entity code, and the entity
 * carries CVC settings, an amount-validation value and a list of bin ranges.
 */
package com.galdevik.mc.boton.entidades;

import com.galdevik.mc.boton.baseclass.Constantes;
import com.galdevik.mc.boton.baseclass.Entidad;

import java.util.ArrayList;

public class MarcaSeleccionadaE extends Entidad {

    private static final long serialVersionUID = 2718931109817845793L;

    /**
     * Defaults to MASTERCARD, so getCode returns that brand's value until setMarca changes it.
     */
    private Constantes.MarcaTarjeta marca = Constantes.MarcaTarjeta.MASTERCARD;


    private int CVC = 0;
    /**
     * Expected CVC length, which stays 3 unless setLenCVC changes it.
     */
    private int lenCVC = 3;
    private int validarTarjetaMonto;

    /**
     * Each element is a String array. The constructor starts with an empty list, so getRangoBin
     * returns non-null unless setRangoBin is given null.
     */
    private ArrayList<String[]> rangoBin;


    public MarcaSeleccionadaE() {
        setRangoBin(new ArrayList<String[]>());

    }

    @Override
    public String getCode() {
        return marca.value();
    }


    public Constantes.MarcaTarjeta getMarca() {
        return marca;
    }

    public void setMarca(Constantes.MarcaTarjeta marca) {
        this.marca = marca;
    }


    public int getLenCVC() {
        return lenCVC;
    }

    public void setLenCVC(int lenCVC) {
        this.lenCVC = lenCVC;
    }

    public ArrayList<String[]> getRangoBin() {
        return rangoBin;
    }

    public void setRangoBin(ArrayList<String[]> rangoBin) {
        this.rangoBin = rangoBin;
    }

    public int getCVCInRegister() {
        return CVC;
    }

    public void setCVCInRegister(int CVC) {
        this.CVC = CVC;
    }


    public int getValidarTarjetaMonto() {
        return validarTarjetaMonto;
    }

    public void setValidarTarjetaMonto(int validarTarjetaMonto) {
        this.validarTarjetaMonto = validarTarjetaMonto;
    }
}
