/*
 * Turns the default Bluetooth adapter on or off, and asks the adapter to change only when its
 * current state differs from the requested one.
 */
package com.galdevik.mc.boton.libreria;

import android.bluetooth.BluetoothAdapter;

public class Bluetooth
{
	public static boolean setBluetooth(boolean enable)
	{
		BluetoothAdapter btoff = BluetoothAdapter.getDefaultAdapter();
		boolean isEnabled = btoff.isEnabled();
		// Stays true when no change is needed; otherwise it holds the result of the enable or
		// disable request.
		boolean so = true;
		
		if(enable && !isEnabled)
		{
			so = btoff.enable(); 
		}
		else if(!enable && isEnabled)
		{
			so = btoff.disable();
		}
		
		return so;
	}
}
