/*
 * Keeps a minimum-priority background loop alive until done() is called. run calls onPreExecute,
 * doInBackground and onPostExecute in that order. doInBackground loops and sleeps one second per
 * pass once its first pass has set insertBines.
 */
package com.galdevik.mc.boton.hilos;

import com.galdevik.mc.boton.baseclass.Constantes;
import com.galdevik.mc.boton.baseclass.MyActivity;
import com.galdevik.mc.boton.manejadores.Log;
import com.galdevik.mc.boton.utilitarios.Soporte;

public class ProcesoGlobalThread implements Runnable,Constantes {

    MyActivity _activity;

    boolean done;

    private Thread thread;
    private boolean insertBines = false;

    public ProcesoGlobalThread()    {
        thread = new Thread(this);
        thread.setPriority(Thread.MIN_PRIORITY);
    }

    public void setActivity(MyActivity activity)    {
        _activity = activity;
    }

    public void ejecutar()  {
        thread.start();
    }

    protected void onPreExecute()   {
        Log.d("PreExecute", "ProcesosGlobales - On pre Execute......");
        // Resetting done here means a done() call made before the thread reaches this step is lost
        // and the loop keeps running.
        done = false;
    }

    protected String doInBackground(Void...arg0)    {
        Log.d("DoINBackGround", "ProcesosGlobales - On doInBackground...");

        // Sigue en ciclo hasta que se llame a done()
        while ( !done ) {
            // Only the first pass lands here: it sets insertBines and loops again at once without
            // sleeping; every later pass sleeps.
            if ( !insertBines ) {
                insertBines = true;
                continue;
            }

            Soporte.sleep(1000);
        }

        String result = "ProcesosGlobales - END";
        return result;
    }

    protected void onProgressUpdate(Integer...progress) {
        Log.d("ProcesosGlobales - You are in progress update ... " + progress[0]);
    }

    protected void onPostExecute()  {
        Log.d("ProcesoGlobalThread.onPostExecute");
    }

    public void done()  {
        done = true;
    }

    @Override
    public void run()   {
        onPreExecute();
        doInBackground();
        onPostExecute();
    }

}
