/*
 * Groups six account-related string constants in a nested class. They are compile-time constants,
 * so code reads them as ConstantUtil.AccountUtil.NAME without creating an instance of either
 * class.
 */
package com.torbelor.vprpex.data.utils;

public class ConstantUtil {

    public class AccountUtil {
        public static final String USERNAME = "username";
        public static final String FULL_NAME = "full_name";
        public static final String USER_ID = "user_id";
        public static final String DOCUMENT_TYPE = "document_type";
        public static final String FIRST_LOGIN = "first_login";
        public static final String CLIENT_EXISTS = "client_exists";
    }
}
