/*
 * Checks a password against a minimum length and the presence of a digit and a letter, returning
 * either a count of failed rules or one Spanish prompt.
 */
package com.torbelor.vprpex.presentation.utils;

import android.util.Log;

public class PasswordVerifyStrength {

    static int REQUIRED_LENGTH = 6;
    static boolean REQUIRE_DIGITS = true;
    static boolean REQUIRE_LETTER = true;


    /**
     * Returns how many of the three rules fail, from 0 to 3; for example, "abc" is short and has
     * no digit, giving 2. A null password throws at length().
     */
    public static int calculateStrength(String password) {

        int contador=0 ;
        boolean sawDigit = false;
        boolean sawLetter = false;


        for (int i = 0; i < password.length(); i++)
        {
            char c = password.charAt(i);

            if (Character.isDigit(c)) sawDigit = true;
            if (Character.isLetter(c)) sawLetter = true;
        }

        if(password.length()<REQUIRED_LENGTH)contador++;
        if(REQUIRE_LETTER&&!sawLetter)contador++;
        if(REQUIRE_DIGITS&&!sawDigit)contador++;

        Log.v("contador",Integer.toString(contador));

        return contador;
    }

    public static String messageStrength(String password) {

        String mensaje = "Excelente" ;
        boolean sawDigit = false;
        boolean sawLetter = false;


        for (int i = 0; i < password.length(); i++)
        {
            char c = password.charAt(i);

            if (Character.isDigit(c)) sawDigit = true;
            if (Character.isLetter(c)) sawLetter = true;
        }

        // Later checks overwrite earlier ones, so an empty password gets the digit prompt. The
        // length prompt uses a literal 6, not REQUIRED_LENGTH, and appears only when both kinds of
        // character are present, as in "abc12".
        if(!sawLetter)mensaje = "Ingrese una letra";
        if(!sawDigit)mensaje = "Ingrese un número";
        if(sawDigit&& sawLetter&& password.length()<6)mensaje ="Debe tener 6 caracteres";


        return mensaje;
    }

}
