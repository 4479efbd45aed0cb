/*
 * Document types, each with a numeric id, a title string resource and a length value, with a
 * lookup by id.
 */
package com.torbelor.vprpex.presentation.models.enums;

import com.torbelor.vprpex.R;

public enum DocumentTypeEnum {

    /**
     * The length is only stored here; nothing in this enum reads it.
     */
    RUC(1, R.string.ruc_title, 11),
    DNI(2, R.string.dni_title, 8),
    IMMIGRATION_CARD(3, R.string.immigration_card_title, 12),
    PASSPORT(4, R.string.passport_title, 12);

    public int nameStringRes;
    public int id;
    public int length;

    DocumentTypeEnum(int id, int nameStringRes, int length) {
        this.nameStringRes = nameStringRes;
        this.id = id;
        this.length = length;
    }

    /**
     * Scans values() in order; an unmatched id such as 5 returns null, so callers must check the
     * result.
     */
    public static DocumentTypeEnum getById(int id) {
        for (DocumentTypeEnum type : DocumentTypeEnum.values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
