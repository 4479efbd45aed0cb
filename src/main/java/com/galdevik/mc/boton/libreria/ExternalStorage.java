/*
 * Reports from the external storage state whether shared storage is mounted and whether it can be
 * written.
 */
package com.galdevik.mc.boton.libreria;

import android.os.Environment;

public class ExternalStorage {
	
     public static boolean isAvailable(){
    	 String state = Environment.getExternalStorageState();
    	 // A read-only mount reports MEDIA_MOUNTED_READ_ONLY rather than MEDIA_MOUNTED, so it
    	 // counts as unavailable.
    	 return Environment.MEDIA_MOUNTED.equals(state);
     }

     public static boolean isWriteable(){
    	 String state = Environment.getExternalStorageState();
    	 return Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
     }
}
