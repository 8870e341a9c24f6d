/*
 * Lets the user restore their data from a backup kept on a web server. onCreate wires the restore,
 * quit and help buttons and installs a default cookie manager. inialisation then authenticates on
 * a worker thread and fills a spinner with the backups the server lists. Restore shows two
 * confirmation dialogs in a row; only the second starts restaure_donnees. That method
 * authenticates again, downloads the user data and the product catalogue for the chosen backup,
 * and writes them through Metier, reporting each step in a status text. Views changed from worker
 * threads are updated through runOnUiThread.
 */
package syneren.com.simplystock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Every server exchange here goes through Metier.Get_rep_http_POST on a new thread, never on the
 * UI thread.
 */
public class Sauvegarde extends AppCompatActivity {

    /**
     * Shared Metier singleton that supplies the stored user, the internet key, the POST helper and
     * the JSON and file routines used below.
     */
    Metier un_metier = Metier.getInstance();
    /**
     * Every request on this screen is posted to this one address; the server action is chosen by
     * the page and action parameters, not by the path.
     */
    String _URL_SITE_WEB = "https://simplystock.example/"; // site web ou est interrogee la base SQL
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sauvegarde);

        // ------------------------------------------------------
        // -- on clique sur le bouton de recuperation
        final Button bouton_chargement = (Button) findViewById(R.id.button_restaurer);
        // Restore only opens the first confirmation; no data changes until the second dialog is
        // accepted.
        bouton_chargement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lance_restauration();
            }
        });

        // ------------------------------------------------------
        // -- on clique sur le bouton de quitter
        final Button bouton_fermer_page_auth = (Button) findViewById(R.id.button_sauvegarde_quit);
        bouton_fermer_page_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // -----------------------------------------------------------------------------------------------
        // Gestion des cookies
        //create a cookie manager
        CookieManager cookiemanager = new CookieManager();
        //set the default cookie manager
        CookieHandler.setDefault(cookiemanager);

        // ------------------------------------------------------
        // -- on clique sur le bouton d'aide
        final Button bouton_rechercher_aide = (Button) findViewById(R.id.button_sauvegarde_aide);
        bouton_rechercher_aide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help screen receives a category extra naming the backup help.
                Intent intent_main = new Intent(getApplicationContext(), aide.class);
                intent_main.putExtra("CATEGORIE", "AIDE_SAUVEGARDE");
                startActivity(intent_main);
            }
        });

        // -------------------------------------------------------------------------------
        // -- on charge la page
        // recuperation des donnees
        inialisation();
    }

    /**
     * Reads the saved user, the internet key and the device ANDROID_ID on the calling thread. A
     * worker thread then sends AUTH and, if the reply is exactly OK, sends GET_NB_SAUVEGARDE,
     * whose list fills the spinner. Any other AUTH reply shows an account message instead. It is
     * called once from onCreate, so the spinner stays empty until this thread finishes.
     */
    public void inialisation()
    {
        // These values are captured in final locals so the worker thread can read them; the user
        // is reloaded from its file each time this method runs.
        final Utilisateur un_util_thread = un_metier.Charge_fichier_Utilisateur(this);
        final String cle_thread = un_metier._Clef_internet;
        // ANDROID_ID identifies the device to the server in the AUTH request.
        final String id_tel = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        // lance la requete dans un thread
        new Thread(new Runnable() {
            @Override
            public void run() {

                // initialisation
                String param = "";

                // ======================================================================================================
                // ==============> authentification (resultat dans valeur)
                try {
                    // Each value is URL-encoded before being joined with &. If any step throws,
                    // for instance on a null mail, key or password, the error is only printed and
                    // param is sent with the pairs built before the failure.
                    param = "page=" + URLEncoder.encode("rest", "UTF-8");
                    param += "&action=" + URLEncoder.encode("AUTH", "UTF-8");
                    param += "&cle=" + URLEncoder.encode(cle_thread, "UTF-8");
                    param += "&mail=" + URLEncoder.encode(un_util_thread.getMail(), "UTF-8");
                    param += "&psswd=" + URLEncoder.encode(un_util_thread.getMdp(), "UTF-8");
                    param += "&id_tel=" + URLEncoder.encode(id_tel, "UTF-8");
                }
                catch (Exception ex)
                {
                    System.out.println("Erreur : "+ ex);
                }

                // This is a blocking POST on the worker thread. Only the exact string OK counts as
                // a successful login; any other text takes the else branch.
                final String valeur = un_metier.Get_rep_http_POST(_URL_SITE_WEB, param);
                System.out.println("--> Réponse authentification : " + valeur);

                // *******************************************************************************************
                // ======================================================================================================
                // => en cas de validation
                if (valeur.equals("OK"))
                {
                    // ==============> liste des sauvegardes
                    try {
                        // The list request carries only page and action, with no key or
                        // credentials of its own.
                        param = "page=" + URLEncoder.encode("rest", "UTF-8");
                        param += "&action=" + URLEncoder.encode("GET_NB_SAUVEGARDE", "UTF-8");
                    } catch (Exception ex) {
                        System.out.println("Erreur : " + ex);
                    }
                    final String reponse_liste_sauve = un_metier.Get_rep_http_POST(_URL_SITE_WEB, param);
                    System.out.println("--> Réponse reponse_liste_sauve : " + reponse_liste_sauve);

                    // remise en forme de la reponse
                    String json_array_str = reponse_liste_sauve.replaceAll("\"", ""); // suppression des guillemets
                    // The reply is flattened by hand rather than parsed as JSON: quotes were
                    // stripped above, and brackets are stripped here. For a reply ["s1","s2"] this
                    // gives s1,s2, which splits into two entries; a value that contains a comma
                    // would become two entries.
                    json_array_str = json_array_str.replace("[", "");
                    json_array_str = json_array_str.replace("]", "");
                    System.out.println("--> reponse_liste_sauve :" + json_array_str);
                    // An empty list such as [] leaves an empty string, and splitting "" would give
                    // one empty entry; this test makes the count zero instead.
                    final String[] tab_liste_sauve = json_array_str.isEmpty() ? new String[0] : json_array_str.split(",");

                    // ------------------------------------------------------------------------
                    // remplissage du spinner
                    // ajout en thread UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // -----------------------------------------------------------
                            // validation
                            final TextView view_information = (TextView) findViewById(R.id.textView_info);
                            // The count shown is the number of entries after the split, so it
                            // matches the number of spinner items.
                            view_information.setText("Nombre de sauvegardes : " + tab_liste_sauve.length);

                            // recuperation spinner
                            // On transfo le tableau en liste...
                            final List<String> liste_sauves = new ArrayList<String>();
                            // The array is copied into a list because the ArrayAdapter constructor
                            // used below takes a List.
                            for (int i = 0; i < tab_liste_sauve.length; i++) {liste_sauves.add(tab_liste_sauve[i]); }
                            Spinner spinner_liste_sauvegardes = (Spinner) findViewById(R.id.spinner_sauvegardes);
                            // Setting this adapter replaces whatever the spinner held before; its
                            // first entry becomes the default selection.
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, liste_sauves);

                            // set du adapter dans le spinner
                            spinner_liste_sauvegardes.setAdapter(dataAdapter);

                        } // fin public
                    }); // FIN Remplissage spinner

                } // Fin si authentification OK
                else
                {
                    //**************************************************************************************************
                    // --------------------------------------------------------------------------------------------------
                    // => en cas de non validation
                    runOnUiThread(new Runnable() { @Override public void run() {
                        // This branch is reached for every AUTH reply other than OK. The spinner
                        // then stays without items, so restore returns at once.
                        final TextView view_information = (TextView) findViewById(R.id.textView_info);
                        view_information.setText("Pas de compte valide ou existant...");
                    }});

                } // fin si non validation

            } }).start();

    }

    // --------------- restauration
    public void lance_restauration()
    {
        // recuperation du choix de date
        final Spinner view_spinner_liste_scan_choisis = (Spinner) findViewById(R.id.spinner_sauvegardes);
        // The selection is null when the spinner has no items, for example before inialisation has
        // filled it or when the server listed no backup; the method then returns without showing a
        // dialog.
        final Object selection = view_spinner_liste_scan_choisis.getSelectedItem();
        // aucune sauvegarde disponible
        if (selection == null) { return; }
        // The displayed spinner text is later sent to the server as the backup date.
        final String texte_spinner_selection = selection.toString();
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Restauration");
        alertDialog.setMessage("Etes vous sûr de vouloir remplacer vos données actuelles par cette sauvegarde du "+ texte_spinner_selection);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NON", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }});
        // YES only opens the second confirmation, passing the same text; NO just closes this
        // dialog.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OUI", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { lance_confirme_restauration(texte_spinner_selection); }});
        alertDialog.show();
    }
    // -------------------- On va vraiment confirmer la restauration
    public void lance_confirme_restauration(final String date_sauve)
    {
        // This is the second confirmation; only its YES calls restaure_donnees, with the date
        // chosen in the first dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Restauration");
        alertDialog.setMessage("Etes vous VRAIMENT sûr ??? \n date :" + date_sauve);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NON", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }});
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OUI", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { restaure_donnees(date_sauve); }});
        alertDialog.show();
    }

    /**
     * Re-authenticates with the same parameters as inialisation. On success it downloads the user
     * backup and the catalogue backup for the date, writes the user file, and then saves, reloads
     * and reprocesses the catalogue. The status text changes before each stage. A failure in
     * either write stage shows an error and ends the thread before the completion message.
     */
    public void restaure_donnees(final String date_sauve)
    {
        final Utilisateur un_util_thread = un_metier.Charge_fichier_Utilisateur(this);
        final String cle_thread = un_metier._Clef_internet;
        final String id_tel = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);

        // The view is looked up once on the UI thread and captured, so the posted runnables only
        // call setText on it.
        final TextView textView_etat_restauration_val = (TextView) findViewById(R.id.textView_etat_restauration_val);

        // lance la requete dans un thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // =>
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() { textView_etat_restauration_val.setText("Lancement de la restauration... patientez ..."); }});

                // initialisation
                String param = "";

                // ======================================================================================================
                // ==============> authentification (resultat dans valeur)
                try {
                    param = "page=" + URLEncoder.encode("rest", "UTF-8");
                    param += "&action=" + URLEncoder.encode("AUTH", "UTF-8");
                    param += "&cle=" + URLEncoder.encode(cle_thread, "UTF-8");
                    param += "&mail=" + URLEncoder.encode(un_util_thread.getMail(), "UTF-8");
                    param += "&psswd=" + URLEncoder.encode(un_util_thread.getMdp(), "UTF-8");
                    param += "&id_tel=" + URLEncoder.encode(id_tel, "UTF-8");
                }
                catch (Exception ex)
                {
                    System.out.println("Erreur : "+ ex);
                }

                // The same rule as in inialisation applies: any reply other than exactly OK ends
                // in the communication error message.
                final String valeur = un_metier.Get_rep_http_POST(_URL_SITE_WEB, param);
                System.out.println("--> Réponse authentification : " + valeur);

                // *******************************************************************************************
                // ======================================================================================================
                // => en cas de validation
                if (valeur.equals("OK"))
                {
                    // **************************************************************
                    // ==============> recuperation de la sauvegarde utilisateur
                    // **************************************************************
                    try {
                        param = "page=" + URLEncoder.encode("rest", "UTF-8");
                        param += "&action=" + URLEncoder.encode("GET_SAUVEGARDE", "UTF-8");
                        // The date is the spinner text confirmed in both dialogs; both download
                        // requests send it without the key or credentials.
                        param += "&date=" + URLEncoder.encode(date_sauve, "UTF-8");
                    } catch (Exception ex) {
                        System.out.println("Erreur : " + ex);
                    }
                    // Both backups are fetched before any local file is changed.
                    final String reponse_sauvegarde = un_metier.Get_rep_http_POST(_URL_SITE_WEB, param);
                    System.out.println("--> Réponse reponse_sauvegarde : " + reponse_sauvegarde);
                    System.out.println("--> Longueur reponse_sauvegarde : " + reponse_sauvegarde.length());

                    // ******************************************
                    // recuperation catalogue
                    // ******************************************
                    runOnUiThread(new Runnable() {
                        // Posted after the user backup has arrived and before the catalogue
                        // request is sent.
                        @Override
                        public void run() { textView_etat_restauration_val.setText("Récupération catalogue local produit ..."); }});

                    try {
                        param = "page=" + URLEncoder.encode("rest", "UTF-8");
                        param += "&action=" + URLEncoder.encode("GET_SAUVEGARDE_REF", "UTF-8");
                        param += "&date=" + URLEncoder.encode(date_sauve, "UTF-8");
                    } catch (Exception ex) {
                        System.out.println("Erreur : " + ex);
                    }
                    // The logged param below is this GET_SAUVEGARDE_REF request body, date
                    // included.
                    final String reponse_sauvegarde_ref = un_metier.Get_rep_http_POST(_URL_SITE_WEB, param);
                    System.out.println("--> Param reponse_sauvegarde_ref : " + param);
                    System.out.println("--> Réponse reponse_sauvegarde_ref : " + reponse_sauvegarde_ref);
                    System.out.println("--> Longueur reponse_sauvegarde_ref : " + reponse_sauvegarde_ref.length());

                    // >>
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() { textView_etat_restauration_val.setText("Récupération produits ..."); }});

                    // --------------------------------------------------------
                    // transformation en Class Utilisateur
                    try
                    {
                        // If this conversion throws or gives no user, the user file is not written
                        // and the restore stops before the catalogue step.
                        final Utilisateur un_util_liste = un_metier.JSON_to_Utilisateur(reponse_sauvegarde);
                        if (un_util_liste == null) throw new IllegalStateException("Sauvegarde utilisateur vide");

                        // sauvegarde dans le fichier sur android
                        un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), un_util_liste);

                    } catch (Exception ex) {
                        System.out.println("Erreur import sauvegarde : " + ex);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() { textView_etat_restauration_val.setText("Erreur lors de la restauration des données utilisateur ..."); }});
                        // Returning ends the worker thread here, so the catalogue steps never run
                        // and the completion message never appears.
                        return;
                    }

                    // >>
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() { textView_etat_restauration_val.setText("Sauvegarde sur téléphone ..."); }});

                    // **************************************************************
                    // traitement Passage de JSON_Array => Referentiel_produit
                    // **************************************************************
                    try
                    {
                        // The order matters: parse, save the catalogue file, reload it, then
                        // rebuild the reduced product list from it. An exception skips the
                        // remaining steps and ends the restore.
                        Referentiel_catalogue_produit un_refcatal_produit = un_metier.JSON_to_Referentiel_catalogue_produit(reponse_sauvegarde_ref);

                        // sauvegarde dans le fichier sur android
                        un_metier.sauve_catalogue_referentiel(getApplicationContext(), un_refcatal_produit);

                        // chargement du fichier
                        un_metier.Charge_fichier_Referentiel_catalogue_produit(getApplicationContext());

                        // >>
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() { textView_etat_restauration_val.setText("MAJ des produits (vous pouvez quitter cet écran ...)"); }});

                        // lancement de la MAJ catalogue_reduit (en local)
                        un_metier.MAJ_Referentiel_produit(getApplicationContext());

                    } catch (Exception ex) {
                        System.out.println("Erreur import sauvegarde catalogue : " + ex);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() { textView_etat_restauration_val.setText("Erreur lors de la restauration du catalogue produit ..."); }});
                        // The user file saved by the previous block is not undone when this block
                        // fails; only the catalogue steps after the failing call are skipped.
                        return;
                    }

                    // >>
                    runOnUiThread(new Runnable() {
                        // Reached only when both blocks above succeeded. Their errors are shown
                        // on screen and end the restore.
                        @Override
                        public void run() { textView_etat_restauration_val.setText("Opération terminée !"); }});

                } // Fin si authentification OK

                // *******************************************************************************************
                else
                { // non validation --------------------------------------------------------
                    // Any AUTH reply other than OK ends here, before any download or write.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() { textView_etat_restauration_val.setText("Problème de communication avec ke serveur ..."); }});
                }
            }

            }).start();

    }// fin

}// fin de la classe
