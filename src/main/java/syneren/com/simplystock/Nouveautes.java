/*
 * Shows the server's welcome message in a web view. In onCreate it registers a callback set on the
 * shared Metier instance and then asks Metier for the server parameters, in that order. Only the
 * parameter callback acts; the other callbacks are empty. When parameters arrive, the plain text
 * view is cleared and the message is wrapped in a UTF-8 HTML page and loaded into the web view.
 * Both view changes are posted to the UI thread.
 */
package syneren.com.simplystock;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Param_serveur;

public class Nouveautes extends AppCompatActivity {

    /**
     * The field initialiser fetches the singleton, so the callback set below goes into that shared
     * object rather than into one owned by this activity.
     */
    Metier un_metier = Metier.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nouveautes);
        // -----------------------------------------------------------
        // definition du callback
        un_metier.SetCallback(new Metier.CallBackMetier() {
            @Override
            public void CallBack_DebutMajCatalogueRef() {

            }

            @Override
            public void CallBack_EtatMajcatalogueRef(int _current, int _max) {

            }

            @Override
            public void CallBack_FinMajCatalogueRef(String _code_retour) {

            }

            @Override
            public void CallBack_Demande_raptriement_derniere_sauvegarde(String _date_sauvegarde, String _clef_internet, String _info_message) {

            }

            @Override
            public void CallBack_Get_Parametre_serveur(Param_serveur un_param_serveur) {
                // A null parameter object leaves both views as they were.
                if(un_param_serveur!= null) {
                    // mise a jour dans thread UI
                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {

                            final TextView view = (TextView) findViewById(R.id.textView_info_generales);
                            // The text view is emptied so that only the web view carries the
                            // message.
                            view.setText("");

                            WebView myWebView = (WebView) findViewById(R.id.WebView_info_generales);
                            // Message_accueil is inserted into the body without escaping, so any
                            // HTML it holds is rendered; the meta tag declares the page as UTF-8.
                            String texte = "<html><head> <meta charset=\"UTF-8\"> </head><body>" + un_param_serveur.Message_accueil + "</body></html>";
                            // A null encoding argument makes loadData treat the data as
                            // URL-encoded text rather than base64; the charset in the MIME type
                            // keeps accented characters intact.
                            myWebView.loadData(texte, "text/html; charset=UTF-8", null);
                        } // fin run
                    });

                }
            }

            @Override
            public void CallBack_DebutSauvegardeInternet() {

            }

            @Override
            public void CallBack_FinSauvegardeInternet(String _code_retour) {

            }
        }); // fin instance CallBack

        // ---------------------------------------------------------
        // Recuperation des info dans le serveur
        un_metier.Get_param_serveur(this);

    }
}
