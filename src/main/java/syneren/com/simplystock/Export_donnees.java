/*
 * Builds an Excel export of one profile's stocks and shopping lists, then offers the result by
 * mail. onCreate sets up the screen from optional caller extras. It fills the profile spinner from
 * the loaded user and the stock spinner from the chosen profile through charger_stock_spinner,
 * which runs again whenever the profile changes. lancer_generation reads the switches and
 * spinners, installs a static callback on genere_rapport_excel and runs Construire_rapport on a
 * background thread. Progress and the mail request come back through that callback and are moved
 * to the UI thread with runOnUiThread, where envoyer_mail turns the produced files into URIs and
 * opens a share chooser.
 */
package syneren.com.simplystock;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import syneren.com.simplystock.excel.genere_rapport_excel;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Écran d'export Excel. Extras facultatifs : "FILTRE_PROFIL" (libellé du profil), "FILTRE_STOCK"
 * (libellé du stock, ou "Tous") et "TYPE_PRODUITS" (filtre de l'écran stock : "LISTE_COURSES",
 * "LISTE_STOCK" ou ""). Le rapport est construit par genere_rapport_excel.Construire_rapport dans
 * un thread ; "Tous" est transmis comme null (tous les stocks du profil).
 */
public class Export_donnees extends AppCompatActivity {

    Metier un_metier = Metier.getInstance();
    /**
     * Loaded in onCreate and read again by charger_stock_spinner on every profile change, so it
     * must be set before the first spinner fill.
     */
    Utilisateur un_utilisateur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_donnees);

        //Recupere les filtres de l'appelant
        Bundle bFiltres = getIntent().getExtras();
        // Defaults for a screen opened with no extras: no profile, the "Tous" entry and no
        // product-type filter, which leaves both switches on.
        String filtre_profil = null;
        String filtre_stock = "Tous";
        String type_produits = "";
        if (bFiltres != null) {
            filtre_profil = bFiltres.getString("FILTRE_PROFIL");
            // The two-argument getters return the default both for a missing key and for a key
            // explicitly mapped to null.
            filtre_stock = bFiltres.getString("FILTRE_STOCK", "Tous");
            type_produits = bFiltres.getString("TYPE_PRODUITS", "");
        }
        // Sans extra (menu de l'accueil), le profil en cours est proposé
        if (filtre_profil == null && Metier.Profil_en_cours != null) {
            // Only fills in a missing profile; a FILTRE_PROFIL sent by the caller wins over
            // Profil_en_cours.
            filtre_profil = Metier.Profil_en_cours.getLibelle();
        }

        // Le filtre de l'écran stock choisit les listes de courses, les stocks, ou les deux
        Switch switch_courses = (Switch) findViewById(R.id.switch_courses);
        Switch switch_stocks = (Switch) findViewById(R.id.switch_stocks);
        // Worked cases: "LISTE_STOCK" turns off only the shopping-list switch, "LISTE_COURSES"
        // turns off only the stock switch, and any other value, including "", leaves both on.
        switch_courses.setChecked(!type_produits.equals("LISTE_STOCK"));
        switch_stocks.setChecked(!type_produits.equals("LISTE_COURSES"));

        //Spinner des profils
        un_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());
        List<String> lables = new ArrayList<String>();
        int index_profil_selection = 0;
        for (Profil un_profil : un_utilisateur.getProfils()) {
            if (un_profil.getLibelle().equals(filtre_profil)) {
                // Taken before the add, so lables.size() is the index the matching label is about
                // to get. With duplicate labels the last match wins, and with no match the first
                // profile (index 0) stays selected.
                index_profil_selection = lables.size();
            }
            lables.add(un_profil.getLibelle());
        }

        final Spinner spinner_profil = (Spinner) findViewById(R.id.spinner_profil);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_profil.setAdapter(dataAdapter);
        // Selecting before the stock spinner is filled lets getSelectedItem return the chosen
        // profile. With no profiles it returns null, and the stock spinner then holds only "Tous".
        spinner_profil.setSelection(index_profil_selection);

        //Spinner des stocks du profil choisi
        charger_stock_spinner((String) spinner_profil.getSelectedItem(), filtre_stock);

        // Set after the initial fill. Android also reports the initial selection once laid out,
        // and because the current stock is passed back, that call keeps the stock chosen from
        // FILTRE_STOCK.
        spinner_profil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Le stock choisi est gardé s'il existe aussi dans ce profil, sinon "Tous"
                Spinner spinner_stock = (Spinner) findViewById(R.id.spinner_stock);
                // The stock spinner is read before charger_stock_spinner replaces its adapter,
                // which is what carries the previous choice across to the new profile.
                charger_stock_spinner((String) parent.getItemAtPosition(pos), (String) spinner_stock.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button button_generer = (Button) findViewById(R.id.button_generer);
        button_generer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lancer_generation();
            }
        });
    }

    /**
     * Remplit le spinner des stocks : "Tous" puis les stocks du profil, et sélectionne
     * libelle_stock_selection s'il en fait partie ("Tous" sinon).
     */
    public void charger_stock_spinner(String libelle_profil, String libelle_stock_selection) {
        // Index 0 is always "Tous", so a stock at loop position k ends up at k + 1. For example,
        // stocks [Cave, Frigo] give ["Tous","Cave","Frigo"], and selecting "Frigo" yields index 2.
        List<String> lables = new ArrayList<String>();
        lables.add("Tous");
        int index_stock_selection = 0;
        for (Profil un_profil : un_utilisateur.getProfils()) {
            // Each profile with a matching label adds its stocks. An unknown or null label leaves
            // only "Tous", which is then selected.
            if (un_profil.getLibelle().equals(libelle_profil)) {
                for (Stock un_stock : un_profil.getStocks()) {
                    if (un_stock.getLibelle().equals(libelle_stock_selection)) {
                        index_stock_selection = lables.size();
                    }
                    lables.add(un_stock.getLibelle());
                }
            }
        }

        Spinner spinner_stock = (Spinner) findViewById(R.id.spinner_stock);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_stock.setAdapter(dataAdapter);
        spinner_stock.setSelection(index_stock_selection);
    }

    /**
     * Lit les choix de l'écran, branche le callback puis lance Construire_rapport dans un thread
     * (il ne crée pas le sien). Le switch notification n'agit que sur l'affichage de la
     * progression : l'envoi par mail passe aussi par le callback et reste donc toujours branché.
     */
    public void lancer_generation() {
        Spinner spinner_profil = (Spinner) findViewById(R.id.spinner_profil);
        Spinner spinner_stock = (Spinner) findViewById(R.id.spinner_stock);

        // All choices are copied into finals at click time, so the worker thread and the callback
        // use the values as they were when the button was pressed.
        final boolean avec_liste_courses = ((Switch) findViewById(R.id.switch_courses)).isChecked();
        final boolean avec_stocks = ((Switch) findViewById(R.id.switch_stocks)).isChecked();
        final boolean ajout_produits_passifs = ((Switch) findViewById(R.id.switch_produits_historiques)).isChecked();
        final boolean avec_images = ((Switch) findViewById(R.id.switch_images)).isChecked();
        final boolean envoi_mail = ((Switch) findViewById(R.id.switch_mail)).isChecked();
        final boolean avec_notification = ((Switch) findViewById(R.id.switch_notification)).isChecked();

        final String libelle_profil = (String) spinner_profil.getSelectedItem();
        String libelle_stock = (String) spinner_stock.getSelectedItem();
        // "Tous" : tous les stocks du profil
        if ("Tous".equals(libelle_stock)) {
            libelle_stock = null;
        }
        // A separate final copy is needed because libelle_stock is reassigned above and so cannot
        // be captured by the anonymous Runnable.
        final String libelle_stock_rapport = libelle_stock;

        //Vues de progression
        final TextView textView_progression_stock = (TextView) findViewById(R.id.textView10);
        // textView10 carries the stock-level line and textView11 the product-level line of the
        // progress display.
        final TextView textView_progression_produits = (TextView) findViewById(R.id.textView11);

        // Les callbacks arrivent du thread du rapport : l'affichage repasse par le thread UI
        genere_rapport_excel.callback_rapport_excel = new genere_rapport_excel.CallBack_rapport_excel() {
            @Override
            public void CallBack_debut() {
                if (avec_notification) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            textView_progression_stock.setText("Export en cours. Merci de patienter");
                            textView_progression_produits.setText("");
                        }
                    });
                }
            }

            @Override
            public void CallBack_progression(final int index, final int nb_total) {
                if (avec_notification) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // index is zero-based, so the first of 3 stocks shows "Stock 1 / 3".
                            textView_progression_stock.setText("Stock " + (index + 1) + " / " + nb_total);
                        }
                    });
                }
            }

            @Override
            public void CallBack_progression_produits(final int index, final int nb_total) {
                if (avec_notification) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            textView_progression_produits.setText("Produit " + (index + 1) + " / " + nb_total);
                        }
                    });
                }
            }

            @Override
            public void CallBack_envoie_mail(final List<File> liste_nom_fichiers) {
                // Not gated by avec_notification. It is moved to the UI thread because
                // envoyer_mail starts an activity.
                runOnUiThread(new Runnable() {
                    public void run() {
                        envoyer_mail(liste_nom_fichiers);
                    }
                });
            }

            @Override
            public void CallBack_fin() {
                if (avec_notification) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            textView_progression_stock.setText("Export terminé. Les fichiers Excel sont disponibles dans le répertoire \"Download\" de votre téléphone.");
                            textView_progression_produits.setText("");
                        }
                    });
                }
            }
        };

        // The callback field was set above, before start(), so the report built on this thread
        // reports to this screen. Since the field is static, a later export replaces it.
        Thread thread_rapport = new Thread(new Runnable() {
            public void run() {
                genere_rapport_excel un_rapport = new genere_rapport_excel(getApplicationContext());
                un_rapport.Construire_rapport(avec_liste_courses, avec_stocks, ajout_produits_passifs, avec_images, libelle_profil, libelle_stock_rapport, false, envoi_mail);
            }
        });
        // Named so the worker can be recognised among the app's threads.
        thread_rapport.setName("thread_rapport_excel");
        thread_rapport.start();
    }

    /**
     * Joint les classeurs générés (un par profil) à un ACTION_SEND_MULTIPLE. Ne fait rien quand
     * aucun classeur n'a été généré.
     */
    private void envoyer_mail(List<File> liste_fichiers) {
        // An empty list opens no chooser at all.
        if (liste_fichiers.size() > 0) {
            ArrayList<Uri> liste_uri = new ArrayList<Uri>();
            for (File un_fichier : liste_fichiers) {
                if (Build.VERSION.SDK_INT < 24) {
                    liste_uri.add(Uri.fromFile(un_fichier));
                } else {
                    liste_uri.add(FileProvider.getUriForFile(this, "syneren.com.camera_api1_3.provider", un_fichier));
                }
            }

            //partie qui cree le contenu
            String texte = "Bonjour, " + "\r\n";
            texte = texte + "\r\n";
            texte = texte + "Ce mail a été genéré par l'application SimplyStock. " + "\r\n";
            texte = texte + "\r\n";
            texte = texte + "Vous trouverez ci-joint l'export Excel de vos stocks. ";
            texte = texte + "\r\n";
            texte = texte + "\r\n";
            texte = texte + "Bonne journée !";
            texte = texte + "\r\n";

            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SimplyStock : Export Excel");
            emailIntent.putExtra(Intent.EXTRA_TEXT, texte);
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, liste_uri);
            emailIntent.setType("text/html");

            // The flag covers the URIs in EXTRA_STREAM. setFlags replaces any flags set earlier on
            // this intent.
            if (Build.VERSION.SDK_INT >= 24) {
                // droit de lecture des PJ pour l'application destinataire
                emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The chooser lists every app that accepts ACTION_SEND_MULTIPLE with this type.
            startActivity(Intent.createChooser(emailIntent, "Envoyer l'export Excel par mail ..."));
        }
    }
}
