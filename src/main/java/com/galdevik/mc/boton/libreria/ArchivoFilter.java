/*
 * Decides whether a file name matches a simple wildcard pattern given at construction, for use
 * when listing a directory. The pattern is compared with the name one character at a time: '?'
 * matches any one character, and a '*' makes the rest match.
 */
package com.galdevik.mc.boton.libreria;

import java.io.File;
import java.io.FilenameFilter;

public class ArchivoFilter implements FilenameFilter {
 
   String nomarch;
 
   public ArchivoFilter(String nomarch) {
      this.nomarch = nomarch;
   }
 
   public boolean accept(File dir, String name) {
      // Two whole patterns are handled before the loop: "." matches only an empty name, and "*.*"
      // matches any non-empty name.
      if (nomarch.equals(".") && name.length() == 0) return true;
      if (nomarch.equals("*.*") && name.length() > 0) return true;
      boolean asterisco = false;
      boolean interrog = false;
      int i, nl = nomarch.length(), dl = name.length();
      for (i = 0 ; i < nl ; i++) {
         // When the name is shorter than the pattern, it matches only if a '*' came before this
         // point; for example, "ab*" does not match "ab".
         if (i == dl) {
            if (asterisco) return true;
            else return false;
         }
         char n = nomarch.charAt(i);
         interrog = (n == '?');
         // once a '*' is found, every following character matches
         if (n == '*') asterisco = true;
         if (asterisco || interrog ||
             n == name.charAt(i)) continue;
         else return false;
      }
      // With no '*', the lengths must be equal: "a?c" matches "abc" but not "abcd".
      return asterisco || dl == nl;
   }
}
