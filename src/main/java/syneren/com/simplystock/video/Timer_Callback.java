package syneren.com.simplystock.video;

import android.app.Activity;

/**
 * Calls on_une_seconde every Temps_clock ms (1000 by default) until interrupted, and the listener
 * must be set before start. With an activity the call runs on the UI thread, otherwise on this thread.
 */
public class Timer_Callback extends Thread {

    private int Temps_clock=1000 ;
    public volatile boolean en_pause = false ;

    Activity activite;
    private TimerListener listener;

    public Timer_Callback(Activity activeGen){
        activite = activeGen;
        listener = null ;
    }

    public interface TimerListener {

        public void on_une_seconde();

    }

    public void SetCallback(TimerListener callback) {
        this.listener  = callback;
    }

    @Override
    public void run() {

       while (true) {


           if (!en_pause) {

               if (activite != null) {

                   try {
                       sleep(Temps_clock);

                       activite.runOnUiThread(new Runnable() {

                           @Override
                           public void run() {

                               // Appel au callback de l'activité appelante
                               listener.on_une_seconde();
                           }
                       });

                   } catch (InterruptedException e) {
                       return;
                   }


               } else {

                   try {
                       sleep(Temps_clock);

                   } catch (InterruptedException e) {
                       return;
                   }

                   //Pas de blocage de l'activité, potentiellement l'application peut planter
                   listener.on_une_seconde();

               }
           }else {

               try {
                   // While paused, the loop checks the flag every 2 ms.
                   sleep(2);

               } catch (InterruptedException e) {
                   return;
               }

           }
       }
    }


    /**
     * Blocks the calling thread, not the timer, while ticks are suspended. If interrupted,
     * en_pause stays true and ticks stop until something clears it.
     */
    public void pause_supplementaire (int delai_milliseconde) {

        try {
            en_pause = true ;
            sleep(delai_milliseconde);
            en_pause = false ;

        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }
}
