/*
 * Acts as a settings hub: each button plays a click animation and opens another screen, except the
 * quit button and the reset button. On every resume, a background thread posts an AUTH request
 * with the current user's mail, password, the application key and the device's ANDROID_ID. The
 * backup/restore button is enabled only when the reply reads ok. The reset path asks for
 * confirmation twice, then calls the profile-file and product-catalogue deletion methods, logs the
 * event and ends the process.
 */
package syneren.com.simplystock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.net.URLEncoder;

import syneren.com.simplystock.metier.Metier;

public class parametres extends AppCompatActivity {

    /**
     * This shared singleton supplies the key, the URLs, the HTTP helpers and the deletion methods
     * used below.
     */
    Metier un_metier=Metier.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parametres);

        Button bouton_cpt_in = (Button) findViewById(R.id.button_cpt_internet);
        bouton_cpt_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lance_compte();
            }
        });

        Button bouton_restauration = (Button) findViewById(R.id.button_sauvegarde);
        bouton_restauration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lance_restauration();
            }
        });

        Button bouton_info_generale = (Button) findViewById(R.id.button_info_generale);
        bouton_info_generale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lance_info_generale();
            }
        });

        Button bouton_profil = (Button) findViewById(R.id.button_profil);
        bouton_profil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lance_gestion_profil();
            }
        });

        Button bouton_RAZ = (Button) findViewById(R.id.button_raz);
        bouton_RAZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lance_RAZ_donnees();
            }
        });

        Button bouton_quitter = (Button) findViewById(R.id.button_choix_ingredients_quitter);
        bouton_quitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * The account check reruns each time the screen returns to the foreground, for example after
     * credentials are edited in Identifiants. This keeps the backup button in line with the
     * current login.
     */
    protected void onResume(){


        // The network call runs on a separate thread because Android forbids network access on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                //requête POST de login de l'utilisateur
                String id_tel = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                String login =Metier.Utilisateur_en_cours.getMail();
                String mdp=Metier.Utilisateur_en_cours.getMdp();

                String cle=un_metier._Clef_internet;
                String data ="";
                // This builds an application/x-www-form-urlencoded body. If encoding throws, the
                // exception is printed and data keeps only the pairs appended before it.
                try{
                    data = "page=" + URLEncoder.encode("rest", "UTF-8");
                    data += "&action=" + URLEncoder.encode("AUTH", "UTF-8");
                    data += "&cle=" + URLEncoder.encode(cle, "UTF-8");
                    data += "&mail=" + URLEncoder.encode(login, "UTF-8");
                    data += "&psswd=" + URLEncoder.encode(mdp, "UTF-8");
                    data += "&id_tel=" + URLEncoder.encode(id_tel, "UTF-8");
                } catch (Exception e) {
                    System.out.println("Erreur : "+e);
                }

                String URL_connect=un_metier._URL_get_produit;
                String info_connect_retour="";
                info_connect_retour=un_metier.Get_rep_http_POST(URL_connect,data);

                // The test ignores case and surrounding whitespace, so a reply of " OK " followed
                // by a newline counts as success. Any other reply, including an empty string,
                // disables the button.
                final boolean compte_internet_ok_thread=(info_connect_retour.trim().toLowerCase().equals("ok"))?true:false;

                //affiche sur l'interface principal
                parametres.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Button bouton_sauvegarde = (Button) findViewById(R.id.button_sauvegarde);
                        bouton_sauvegarde.setEnabled(compte_internet_ok_thread);
                    }
                });
            }
        }).start();




        super.onResume();
    }

    public void lance_compte(){
        anime_boutton(findViewById(R.id.button_cpt_internet));
        startActivity(new Intent(getApplicationContext(),Identifiants.class));
    }

    public void lance_restauration(){
        anime_boutton(findViewById(R.id.button_sauvegarde));
        startActivity(new Intent(getApplicationContext(),Sauvegarde.class));
    }

    public void lance_info_generale(){
        anime_boutton(findViewById(R.id.button_info_generale));
        startActivity(new Intent(getApplicationContext(),information_optimisation.class));
    }

    public void lance_gestion_profil(){

        anime_boutton(findViewById(R.id.button_profil));
        startActivity( new Intent(getApplicationContext(),Gestion_profil.class));
    }

    /**
     * This is the first of two confirmation steps. Oui leads to lance_RAZ_donnees2, while Non just
     * closes the dialog.
     */
    public void lance_RAZ_donnees(){

        anime_boutton(findViewById(R.id.button_raz));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Etes vous sûr de vouloir supprimer toutes les données (profil, stock, compte internet, etc.)?").setCancelable(true).setTitle("Attention : RAZ application").setPositiveButton("Oui", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        lance_RAZ_donnees2();

                    }
                }).setNegativeButton("Non", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * This is the second confirmation, and only its positive button reaches lance_RAZ_donnees3.
     */
    public void lance_RAZ_donnees2(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Etes vous VRAIMENT sûr ?").setCancelable(true).setTitle("Attention : RAZ application").setPositiveButton("Oui : tout supprimer", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        lance_RAZ_donnees3();

                    }
                }).setNegativeButton("Non", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Runs only after both confirmations. It calls the two deletion methods with the application
     * context, logs appli_raz_donnees, then finishes the activity and stops the process.
     */
    public void lance_RAZ_donnees3(){

        //suppression de tout

        un_metier.Supprime_fichier_Utilisateur(getApplicationContext());//supprime le fichier contenant le profil Utilisateur
        un_metier.Supprimer_Referentiel_catalogue_produit(getApplicationContext());

        un_metier.Log(this,"appli_raz_donnees","");

        finish();
        // This ends the whole process rather than just this activity, so the static Metier state,
        // including the current user, is discarded after the deletion calls.
        System.exit(0);
    }

    /**
     * Plays the anim_click animation on the given view; every navigation method calls it before
     * starting its activity.
     */
    public void anime_boutton(View b){
        b.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_click));
    }


}
