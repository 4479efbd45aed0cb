/*
 * Two map point types, each pairing a string id with Android resource ids for a title, a marker
 * icon, an info-window icon, a color and a button background drawable. Callers read them through
 * getters, and getById turns a string id back into its type.
 */
package com.torbelor.vprpex.presentation.models.enums;

import com.torbelor.vprpex.R;

public enum PointOfUseTypeEnum {

    /**
     * Arguments follow the constructor order: id, title, marker icon, info-window icon, color,
     * background drawable.
     */
    SELL_POINT ("PDV", R.string.map_fragmet_info_window_sell_point_title, R.drawable.ic_pin_sale,
            R.drawable.img_diag_map_puntos, R.color.colorMarkerSellsPoints, R.drawable.background_button_rectangle_orange),
    PEAJE ("PEX", R.string.map_fragmet_info_window_peaje_title, R.drawable.ic_pin_pex,
            R.drawable.img_diag_map_peaje, R.color.colorMarkerPeaje, R.drawable.background_button_rectangle_green);

    private String id;
    private int title;
    private int markerIcon;
    private int infoWindowIcon;
    private int color;
    private int drawable;

    PointOfUseTypeEnum(String id, int title, int markerIcon, int infoWindowIcon, int color, int drawable) {
        this.id = id;
        this.title = title;
        this.markerIcon = markerIcon;
        this.infoWindowIcon = infoWindowIcon;
        this.color = color;
        this.drawable = drawable;
    }

    public String getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    public int getMarkerIcon() {
        return markerIcon;
    }

    public int getInfoWindowIcon() {
        return infoWindowIcon;
    }

    public int getColor() { return color; }

    public int getDrawable() { return drawable; }

    /**
     * equals is called on the argument, so id must not be null; matching is exact, and an unknown
     * id such as "ABC" returns null.
     */
    public static PointOfUseTypeEnum getById (String id) {
        for (PointOfUseTypeEnum type : PointOfUseTypeEnum.values()) {
            if (id.equals(type.getId())) return type;
        }
        return null;
    }
}
