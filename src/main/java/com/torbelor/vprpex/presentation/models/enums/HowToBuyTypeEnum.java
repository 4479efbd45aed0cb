/*
 * Five ways to buy, each tied to a fixed string id that can differ from the constant name, with a
 * reverse lookup by that id.
 */
package com.torbelor.vprpex.presentation.models.enums;

public enum HowToBuyTypeEnum {

    WEB("WEB"),
    EMAIL("EMAIL"),
    PHONE_NUMBER("TELEFONO"),
    CABECERA("CABECERA"),
    UBICACION("UBICACION");

    private String id;

    HowToBuyTypeEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Matching is exact and case-sensitive; a null or unknown id, such as "web", returns null.
     */
    public static HowToBuyTypeEnum getById(String id) {
        for (HowToBuyTypeEnum type : HowToBuyTypeEnum.values()) {
            if (type.getId().equals(id)) return type;
        }
        return null;
    }

}
