/*
 * Runs a three-step sequence on a minimum-priority thread: run calls onPreExecute, then
 * doInBackground, then onPostExecute. doInBackground marks processing in Memoria and sets the
 * activity status to REQUEST_HOST. It then clears the mark and sets the status to EN_LINEA
 * straight away. onPostExecute turns off the Memoria semaphore.
 */
package com.galdevik.mc.boton.hilos;

import com.galdevik.mc.boton.baseclass.Constantes;
import com.galdevik.mc.boton.baseclass.MyActivity;
import com.galdevik.mc.boton.manejadores.Log;
import com.galdevik.mc.boton.manejadores.Memoria;

public class CustomHostThread implements Runnable,Constantes 
{

	MyActivity _activity;
	
	public String codigoSALA;
	public String email;
	public int referencia;
	public Cines callTo;			// Cine al cual se le llama
	
	boolean done;
	
	private Thread thread;
	
	public CustomHostThread(MyActivity act)
	{
		_activity = act;
		callTo = Cines.NONE;
		// The thread is built once here, so ejecutar can start it only once; a second Thread.start
		// throws IllegalThreadStateException.
		thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
	}
	
	public void ejecutar()
	{
		thread.start();
	}
	
	protected void onPreExecute() 
	{
		Log.d("PreExecute","CustomHostThread ("+callTo.name()+") On pre Execute......");
		done = false;
	}
	
	protected String doInBackground(Void...arg0) 
	{
		Log.d("DoINBackGround","CustomHostThread ("+callTo.name()+")  On doInBackground...");
		
		Memoria.setProcesandoCine(true);
		
		// Status updates are skipped when no activity was given, but the Memoria flags still
		// change.
		if ( _activity != null )
			_activity.setStatus(StatusGeneral.REQUEST_HOST);
		Memoria.setProcesandoCine(false);
		if ( _activity != null )
			_activity.setStatus(StatusGeneral.EN_LINEA);
		
		String result = "CustomHostThread ("+callTo.name()+") - End";
		return result;
	}
	    
    protected void onProgressUpdate(Integer...progress) 
    {
    	Log.d("CustomHostThread - You are in progress update ... " + progress[0]);
    }
 
    protected void onPostExecute()
    {
    	Log.d("CustomHostThread.onPostExecute");
    	Memoria.turnOffSemaphoro();
    }
    
    public void done()
    {
    	done = true;
    }
    
	@Override
	public void run() 
	{
		onPreExecute();
		doInBackground();
		onPostExecute();
	}

}
