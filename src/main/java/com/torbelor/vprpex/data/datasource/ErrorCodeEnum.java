/*
 * Maps status code strings to named outcomes.
 */
package com.torbelor.vprpex.data.datasource;

public enum ErrorCodeEnum {
    SUCCESS("200"),
    PARAMETERS_ERROR("500"),
    ERROR_PEX("0000008"),
    SUCCESS_PEX("00000000"),
    ERROR_PEX6("0000006"),
    ERROR_USER_NO_EXISTS("505"),//NO EXISTE
    ERROR_PLATE_OWNERSHIP("506"),
    SUCCESS_NO_HAVE_ALERTS("00000002");

    private String value;
    ErrorCodeEnum(String value){
        this.value=value;
    }

    /**
     * Compares the input with each constant's code in declaration order, ignoring case. An unknown
     * code or null yields PARAMETERS_ERROR: for example, "0000006" gives ERROR_PEX6, while "6"
     * gives PARAMETERS_ERROR.
     */
    public static ErrorCodeEnum getError(String val) {
        for(ErrorCodeEnum errorEnum : ErrorCodeEnum.values()){
            if(errorEnum.value.equalsIgnoreCase(val)){
                return errorEnum;
            }
        }
        return PARAMETERS_ERROR;
    }
}
