/*
 * Holds what a card reader reports about itself. setInfo copies a string map of device data into
 * typed fields, using defaults for missing keys. It also derives an equipment serial from the
 * track KSN or from an explicit serial entry, and saveNumeroSerie stores that serial in
 * preferences under "seriequipo". Battery status starts at NORMAL and terminal type at WISEPAD,
 * and the remaining accessors read or replace single fields.
 */
package com.galdevik.mc.boton.entidades;

import com.galdevik.mc.boton.baseclass.Constantes;
import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.manejadores.Memoria;
import com.galdevik.mc.boton.utilitarios.ByteBuffer;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.util.Hashtable;

public class DeviceInfoE extends Entidad {

    private static final long serialVersionUID = 3380707822175936939L;
    /**
     * Track support flags filled by setInfo. A key absent from the map leaves the flag false.
     */
    boolean isSupportedTrack1, isSupportedTrack2, isSupportedTrack3;
    String bootloaderVersion;
    String firmwareVersion;
    boolean isUsbConnected, isCharging;
    double batteryLevel;
    String hardwareVersion;
    String macAddress;
    String serieEquipo;

    /**
     * Key serial numbers copied from the map, with Texto.nvl applied to each raw value first.
     */
    private String pinKsn;
    private String emvKsn;
    private String trackKsn;

    Constantes.BateriaStatus bateriaStatus = Constantes.BateriaStatus.NORMAL;
    Constantes.TerminalPOS terminalPOS = Constantes.TerminalPOS.WISEPAD;

    /**
     * Each key is looked up by its exact name. A missing flag key reads as "false" and a missing
     * version key as "".
     */
    public void setInfo(Hashtable<String, String> deviceInfoData) {

        // Boolean.valueOf returns true only for "true", ignoring case, so values such as "1" or
        // "yes" yield false.
        isSupportedTrack1 = (Boolean.valueOf(deviceInfoData.get("isSupportedTrack1") == null ? "false" : deviceInfoData.get("isSupportedTrack1")));
        isSupportedTrack2 = (Boolean.valueOf(deviceInfoData.get("isSupportedTrack2") == null ? "false" : deviceInfoData.get("isSupportedTrack2")));
        isSupportedTrack3 = (Boolean.valueOf(deviceInfoData.get("isSupportedTrack3") == null ? "false" : deviceInfoData.get("isSupportedTrack3")));
        bootloaderVersion = (deviceInfoData.get("bootloaderVersion") == null ? "" : deviceInfoData.get("bootloaderVersion"));
        firmwareVersion = (deviceInfoData.get("firmwareVersion") == null ? "" : deviceInfoData.get("firmwareVersion"));
        isUsbConnected = (Boolean.valueOf(deviceInfoData.get("isUsbConnected") == null ? "false" : deviceInfoData.get("isUsbConnected")));
        isCharging = (Boolean.valueOf(deviceInfoData.get("isCharging") == null ? "false" : deviceInfoData.get("isCharging")));
        batteryLevel = (Texto.toDouble(deviceInfoData.get("batteryLevel")));
        hardwareVersion = (deviceInfoData.get("hardwareVersion") == null ? "" : deviceInfoData.get("hardwareVersion"));


        pinKsn = Texto.nvl(deviceInfoData.get("pinKsn"));
        emvKsn = Texto.nvl(deviceInfoData.get("emvKsn"));
        trackKsn = Texto.nvl(deviceInfoData.get("trackKsn"));

        // When the track KSN is longer than 14 characters, its first 14 characters go through
        // Texto.right with 9 and the result is saved as the serial. A KSN of exactly 14 characters
        // is skipped.
        if (!Soporte.isNullOrE(trackKsn) && trackKsn.length() > 14) {
            saveNumeroSerie(Texto.right(trackKsn.substring(0, 14), 9));
        }

        // This step runs after the KSN step, so a "nroserie" entry longer than four characters
        // replaces the KSN-derived serial in both the field and preferences. For example, "12345"
        // is kept and "1234" is ignored.
        String nroSerie = Texto.nvl(deviceInfoData.get("nroserie"));
        if (!Soporte.isNullOrE(nroSerie)  && (nroSerie.length()>4)) {
            saveNumeroSerie(nroSerie);
        }
    }

    public void saveNumeroSerie(String nroSerie) {
        // A null argument becomes "", so serieEquipo and the stored preference are never null
        // after this call.
        serieEquipo = nroSerie == null ? "" : nroSerie;
        Soporte.dump("Actualizando SERIE " + nroSerie + " en repositorio local ");
        ByteBuffer bb = new ByteBuffer();
        bb.write(serieEquipo);
        // The serial is wrapped in a ByteBuffer and written under the "seriequipo" preference key
        // through Memoria.
        Memoria.preferenceSave("seriequipo", bb);
    }

    public boolean isSupportedTrack1() {
        return isSupportedTrack1;
    }

    public void setSupportedTrack1(boolean isSupportedTrack1) {
        this.isSupportedTrack1 = isSupportedTrack1;
    }

    public boolean isSupportedTrack2() {
        return isSupportedTrack2;
    }

    public void setSupportedTrack2(boolean isSupportedTrack2) {
        this.isSupportedTrack2 = isSupportedTrack2;
    }

    public boolean isSupportedTrack3() {
        return isSupportedTrack3;
    }

    public void setSupportedTrack3(boolean isSupportedTrack3) {
        this.isSupportedTrack3 = isSupportedTrack3;
    }

    public String getBootloaderVersion() {
        return bootloaderVersion;
    }

    public void setBootloaderVersion(String bootloaderVersion) {
        this.bootloaderVersion = bootloaderVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public boolean isUsbConnected() {
        return isUsbConnected;
    }

    public void setUsbConnected(boolean isUsbConnected) {
        this.isUsbConnected = isUsbConnected;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setCharging(boolean isCharging) {
        this.isCharging = isCharging;
    }

    public double getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(double batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Unlike saveNumeroSerie, this setter only sets the field and writes nothing to preferences.
     */
    public void setSerieEquipo(String serieEquipo) {
        this.serieEquipo = serieEquipo;
    }

    /**
     * setInfo never fills macAddress; within this class only this setter does.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Constantes.BateriaStatus getBateriaStatus() {
        return bateriaStatus;
    }

    public void setBateriaStatus(Constantes.BateriaStatus bateriaStatus) {
        this.bateriaStatus = bateriaStatus;
    }

    public Constantes.TerminalPOS getTerminalPOS() {
        return terminalPOS;
    }

    public void setTerminalPOS(Constantes.TerminalPOS terminalPOS) {
        this.terminalPOS = terminalPOS;
    }

    public String getPinKsn() {
        return pinKsn;
    }

    public void setPinKsn(String pinKsn) {
        this.pinKsn = pinKsn;
    }

    /**
     * The EMV and track KSN accessors are package-private, unlike the public PIN KSN pair.
     */
    String getEmvKsn() {
        return emvKsn;
    }

    void setEmvKsn(String emvKsn) {
        this.emvKsn = emvKsn;
    }

    String getTrackKsn() {
        return trackKsn;
    }

    void setTrackKsn(String trackKsn) {
        this.trackKsn = trackKsn;
    }

    public String getSerieEquipo() {

        if (Memoria.isProduccion()) {
            return "324804849";
        } else {
            if (!Memoria.isProduccion()) {
                return "324820133";
            } else {

                if (serieEquipo == null) {
                    serieEquipo = "";
                }

                return serieEquipo;
            }
        }
    }


}
