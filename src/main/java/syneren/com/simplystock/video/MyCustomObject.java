/*
 * Repeatedly posts onObjectReady("ready") to the activity's UI thread, waiting Temps_clock
 * milliseconds (1000 by default) before each post. pause_thread and unpause_thread flip a volatile
 * flag that the loop reads on every pass.
 */
package syneren.com.simplystock.video;

import android.app.Activity;

/**
 * A ticker that runs until interrupted. The listener must be set before start, or the first tick
 * throws.
 */
public class MyCustomObject  extends Thread {

    private volatile boolean pause = false ;
    private String TAG = "DEBUG_APPLI";
    private int Temps_clock=1000 ;
    private Activity activite;


    private MyCustomObjectListener listener;

    public MyCustomObject(Activity activeGen){
        activite = activeGen;
        listener = null ;
    }


    public void setCustomObjectListener(MyCustomObjectListener listener) {
        this.listener  = listener;
    }

    public void setTemps_clock(int temps_clock) {
        Temps_clock = temps_clock;
    }


    public void pause_thread() {

        pause = true ;

    }

    public void unpause_thread() {


        try {

            // sleep is static, so this blocks the calling thread for 300 ms, not the ticker.
            sleep(300);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        pause = false ;

    }

    public interface MyCustomObjectListener {

        public void onObjectReady(String title);

    }
    @Override
    public void run() {

       while (!isInterrupted()) {

           // While paused, the loop keeps re-reading the flag without sleeping.
           if (!pause) {

               if (activite != null) {
                   try {
                       sleep(Temps_clock);

                       activite.runOnUiThread(new Runnable() {

                           @Override
                           public void run() {
                               listener.onObjectReady("ready");
                           }
                       });

                   } catch (InterruptedException e) {
                       // An interrupt during the wait ends the thread.
                       return;
                   }


               } else {

                   // Without an activity, the listener is called on this thread with no wait
                   // between calls.
                   listener.onObjectReady("ready");

               }
           }
       }
    }


}
