/*
 * Shows the products of the current stock as a grouped, sortable and searchable list, and lets the
 * user add, remove, rate, copy, transfer, annotate and export them. All data lives in the shared
 * Metier state: Stock_en_cours, Profil_en_cours, Ref_catalogue_en_cours and Utilisateur_en_cours.
 * Many edits reload the user file, find the profile and stock whose labels match the current ones,
 * change that loaded copy, make it the shared current stock and save the file. Other edits change
 * Profil_en_cours in memory and then persist it through Sauvegarde_stocks. After each change
 * affiche_liste_produits rebuilds the whole adapter from Stock_en_cours and starts a worker thread
 * that fills in undesirable-ingredient counts. Dialogs for DLC, quantity and target stock feed
 * those same edit methods, and the export paths turn the current stock into CSV, HTML or SMS text
 * handed to other apps.
 */
package syneren.com.simplystock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import syneren.com.camera_api1_3.envoie_mail;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produit_Vue;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produits_Vue;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Takes the Metier singleton in its constructor and reads and writes the shared static Metier
 * fields, so this activity itself keeps only display settings (sort mode, score visibility) and
 * the state of the DLC dialog between its button callbacks.
 */
public class affiche_produit_stock extends AppCompatActivity {
    //Variable et objet
    // ****************************************************************
    //                           Listes d'activités
    // ****************************************************************
    int Id_activite_liste_produit_referentiel = 1;
    /**
     * Sort codes that affiche_liste_produits compares with _Mode_tri. The brand menu entry and
     * lance_bouton_tri write the literal 2 instead of a named constant, so these values must stay
     * 0, 1 and 2 for those paths to keep meaning the same sorts.
     */
    final int _Tri_code_EAN = 0;
    final int _Tri_Libelle = 1;
    final int _Tri_Commentaire = 2;
    /**
     * Sort order used by affiche_liste_produits: 0 by EAN, 1 by label, 2 by the "Commentaire"
     * order.
     * Starts as 1, the value of _Tri_Libelle, so the first display is sorted by label.
     */
    int _Mode_tri = 1;
    /**
     * While false, every row built by getView has its linearlayout_score shrunk to 0 by 0 pixels,
     * so the score area takes no room in the list.
     */
    boolean _Affiche_Score = false;
    // ****************************************************************
    //                       Instanciation Métier
    // ****************************************************************
    Metier un_metier;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 is Sunday.
     * Sunday comes first to follow Calendar.DAY_OF_WEEK order, where SUNDAY is 1: index it with
     * DAY_OF_WEEK - 1.
     */
    String[] liste_jour = new String[]{"Dimanche", "Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi"};
    /**
     * Indexed by Calendar.MONTH, 0 to 11.
     * Follows Calendar.MONTH order, which is 0-based: January is 0 and December is 11.
     */
    String[] liste_mois = new String[]{"Janvier", "F\u00e9vrier", "Mars", "Avril", "Mai", "Juin", "Juillet", "Ao\u00fbt",
            "Septembre", "Octobre", "Novembre", "D\u00e9cembre"};
    /**
     * Set to true at the end of every affiche_liste_produits call. While it is still false, which
     * only holds during the first call from onCreate, the ingredient thread is built but not
     * started.
     */
    Boolean une_fois_thread_ingredient = false;
    /**
     * Whole days from now to the date picked in a DLC dialog, written by the calendar listener and
     * the year buttons. TimeUnit.toDays truncates toward zero, so a date that is 23 hours away
     * counts as 0.
     */
    long date_diff = 0L;
    /**
     * Date picked in the DLC dialogs. Each dialog resets it to now when it opens, and it is read
     * when the user confirms an add with a DLC, so an untouched calendar means a DLC equal to the
     * moment the dialog opened.
     */
    Calendar une_calendarDLC = Calendar.getInstance();
    /**
     * Number of units lance_affiche_DLC2 adds. It keeps its value between dialogs, because the
     * dialog only changes it with the plus and minus buttons, and the minus buttons floor it at 0.
     */
    int quantite_DLC = 1;

    /**
     * Caches the Metier singleton before onCreate runs, so every handler in this activity can call
     * un_metier.
     */
    public affiche_produit_stock() {
        un_metier = Metier.getInstance();
    }

    /**
     * Wires the toolbar buttons, the two popup menus and the search box, then fills the list and
     * the A to Z index. The list must be drawn before Remplit_index_alphabetique, because that
     * index greys out letters by reading the adapter that affiche_liste_produits sets on the
     * ListView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_affiche_produit_stock);

        // mise à jour du titre avec le nom du stock et le nombre de produits actifs
        TextView titre = (TextView)findViewById(R.id.Titre_affiche_produit_stock);
        // Uses the active-product count from Stock rather than the size of the Produits list,
        // which also holds units kept as history.
        int nb_produit_actifs = Metier.Stock_en_cours.Get_nb_produits_actifs();
        titre.setText("Stock : " + Metier.Stock_en_cours.getLibelle() + " (" + nb_produit_actifs + " produits)");


        // bouton_scan
        final Button button_list_produits_scan_general = (Button)findViewById(R.id.button_list_produits_scan_general);
        // Opens the catalogue list for picking products. Its result is handled in onActivityResult
        // under the request code Id_activite_liste_produit_referentiel.
        button_list_produits_scan_general.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open liste_produits_referentiel
                Intent intent = new Intent(getApplicationContext(), liste_produits_referentiel.class);
                // The request code lets onActivityResult recognise the returned list of EAN codes
                // and add each one to the current stock.
                startActivityForResult(intent, Id_activite_liste_produit_referentiel);

            }
        });

        // bouton scan pour le produit
        final Button button_affiche_produit_scan = (Button)findViewById(R.id.button_affiche_produit_scan);
        // Starts a scan of type 1 for this stock. lance_scan chooses the scanner activity from the
        // Android version.
        button_affiche_produit_scan.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lance scan pour le produit
                lance_scan(1);
            }
        });

        // bouton actions
        final Button button_affiche_produits_actions = (Button)findViewById(R.id.button_affiche_produits_actions);
        button_affiche_produits_actions.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the actions button and built again on every click, so
                // it always reflects the current menu resource.
                PopupMenu popup = new PopupMenu(affiche_produit_stock.this, button_affiche_produits_actions);
                popup.getMenuInflater().inflate(R.menu.menu_affiche_produits, popup.getMenu());

                // Each branch returns true so the menu treats the click as consumed; ids that no
                // branch matches fall through to the final return, which also returns true.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.Menu_affiche_produits_tri_nom :
                                // Each sort entry changes _Mode_tri and redraws with no highlight
                                // and an empty filter. Text left in the search box therefore stops
                                // filtering the list until the box changes again.
                                _Mode_tri = _Tri_Libelle;
                                affiche_liste_produits(-1, "", "");
                                un_metier.Log(getApplicationContext(), "stock_trier", "produit");
                                Toast.makeText(affiche_produit_stock.this, "Tri par nom de produit", Toast.LENGTH_SHORT).show();
                                return true;
                            case R.id.Menu_affiche_produits_tri_marque :
                                // Mode 2 runs trier_par_Commentaire, which this menu entry and its
                                // toast present to the user as sorting by brand.
                                _Mode_tri = 2;
                                affiche_liste_produits(-1, "", "");
                                un_metier.Log(getApplicationContext(), "stock_trier", "marque");
                                Toast.makeText(affiche_produit_stock.this, "Tri par marque", Toast.LENGTH_SHORT).show();
                                return true;
                            case R.id.Menu_affiche_produits_Stock_retrait :
                                // Opens the dialog that picks the withdrawal stock, the stock that
                                // receives a unit each time one is removed from this stock.
                                lance_Stock_retrait();
                                return true;
                            case R.id.Menu_affiche_tout_supprimer :
                                lance_tout_supprimer();
                                return true;
                            case R.id.Menu_affiche_tout_enlever :
                                lance_tout_enlever();
                                return true;
                            case R.id.Menu_affiche_tout_transferer:
                                // The string -1 is the marker that
                                // lance_transfert_tous_les_produits_autre_stock reads as all
                                // products, which hides the quantity row in its dialog.
                                String libelle_target_stock = "-1";
                                lance_transfert_tous_les_produits_autre_stock(libelle_target_stock);
                                return true;
                            case R.id.Menu_affiche_tout_copiers_vers:
                                // The same -1 marker makes the copy dialog copy every active
                                // product instead of a single EAN.
                                String libelle_target_stock_copie = "-1";
                                lance_copie_tous_les_produits_vers_stock(libelle_target_stock_copie);
                                return true;
                            case R.id.Menu_affiche_DLC_en_lot:
                                // Sets one advisory DLC, in days, for every active product of the
                                // stock, after a second confirmation.
                                lance_DLC_MAJ_produits();
                                return true;
                            case R.id.Menu_affiche_nb_min_en_lot:
                                lance_nb_min_jours_produits();
                                return true;
                            case R.id.Menu_affiche_commentaire_en_lot:
                                lance_commentaire_produits();
                                return true;
                            case R.id.Menu_affiche_ancien_produits: {
                                // Opens the activity for products no longer present, filtered by
                                // the current profile and stock labels passed as extras.
                                Intent intent = new Intent(getApplicationContext(), affiche_produit_stock_plus_present.class);
                                intent.putExtra("FILTRE_PROFIL", Metier.Profil_en_cours.getLibelle());
                                intent.putExtra("FILTRE_STOCK", Metier.Stock_en_cours.getLibelle());
                                startActivity(intent);
                                return true;
                            }
                            case R.id.Menu_affiche_produits_aide: {
                                // The CATEGORIE extra tells the help activity which help section
                                // to show.
                                Intent intent_aide = new Intent(getApplicationContext(), aide.class);
                                intent_aide.putExtra("CATEGORIE", "AIDE_AFFICHE_PRODUIT_STOCK");
                                startActivity(intent_aide);
                                return true;
                            }
                        }
                        // Reached only for ids that no case above matches.
                        return true;  //     return true to consume the click event.
                    }
                });
                // force icon visible
                try {
                    // setOptionalIconsVisible is looked up by reflection on the runtime class of
                    // the menu and forced accessible. If the method is not found, the exception is
                    // printed and the popup shows without icons.
                    Method method = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    method.setAccessible(true);
                    method.invoke(popup.getMenu(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The popup shows only after the listener and the icon flag are set, so the first
                // open already has both.
                popup.show();
            }
        });

        // bouton action pour mail et sms
        final Button button_list_mail_sms = (Button)findViewById(R.id.button_list_mail_sms);
        button_list_mail_sms.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second popup menu for sharing the list, anchored to the mail and SMS button.
                PopupMenu popup = new PopupMenu(affiche_produit_stock.this, button_list_mail_sms);
                popup.getMenuInflater().inflate(R.menu.menu_affiche_produits_mailsms, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.Menu_affiche_produits_mail:
                                // Hands the current stock label to the mail activity. The log call
                                // runs after the launch, whatever the launch outcome.
                                lance_mail_liste_produits();
                                un_metier.Log(getApplicationContext(), "stock_liste_mail", Metier.Stock_en_cours.getLibelle());
                                return true;
                            case R.id.Menu_affiche_produits_csv:
                                // Writes the CSV to Downloads and reports the outcome in a dialog.
                                lance_export_csv_un_stock();
                                un_metier.Log(getApplicationContext(), "stock_liste_csv", Metier.Stock_en_cours.getLibelle());
                                return true;
                            case R.id.Menu_affiche_produits_csv_mail:
                                // Writes the CSV, then offers it as a mail attachment through a
                                // chooser.
                                lance_export_csv_un_stock_mail();
                                return true;
                            case R.id.Menu_affiche_produits_sms:
                                // Builds a plain-text summary of the stock and passes it to an SMS
                                // app, if one resolves the intent.
                                lance_sms_liste_produits();
                                un_metier.Log(getApplicationContext(), "stock_liste_sms", Metier.Stock_en_cours.getLibelle());
                                return true;
                            case R.id.Menu_affiche_produits_export_excel:
                                try {
                                    // Any exception from building or starting the export intent is
                                    // swallowed, so a failure leaves no message for the user.
                                    Intent intent = new Intent(getApplicationContext(), Export_donnees.class);
                                    intent.putExtra("FILTRE_PROFIL", Metier.Profil_en_cours.getLibelle());
                                    intent.putExtra("FILTRE_STOCK", Metier.Stock_en_cours.getLibelle());
                                    startActivity(intent);
                                } catch (Exception ex) {
                                }
                                return true;
                        }
                        return true;  //     return true to consume the click event.
                    }
                });
                // force icon visible
                try {
                    Method method = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    method.setAccessible(true);
                    method.invoke(popup.getMenu(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popup.show();
            }
        });

        // set up le champ de recherche
        final EditText champ_recherche = findViewById(R.id.editText_filtre);

        // 1) lance la recherche sur l'action "Rechercher" du clavier, puis ferme le clavier
        champ_recherche.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard Search action is handled. Returning false for other actions
                // lets the system process them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Lance recherche
                    String ma_saisie_utilisateur = v.getText().toString();
                    // Focus is cleared before the keyboard is hidden, so the field does not pull
                    // the keyboard back up.
                    champ_recherche.clearFocus();
                    //Hide keyboard after performing your goal's
                    InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(champ_recherche.getWindowToken(), 0);
                    // A highlight of -1 and an empty EAN keep the scroll position saved inside
                    // affiche_liste_produits, so only the filter changes.
                    affiche_liste_produits( -1, "", ma_saisie_utilisateur);
                    handled = true;
                }
                return handled;
            }
        });

        // 2) relance la recherche à chaque modification du texte
        champ_recherche.addTextChangedListener(new TextWatcher() {
            // Runs after every edit, including each keystroke and clearing the box. Each call
            // rebuilds the whole adapter and, after the first display, restarts the ingredient
            // thread.
            public void afterTextChanged (Editable s) {
                // lance recherche...
                String ma_saisie_utilisateur = s.toString();
                affiche_liste_produits( -1, "", ma_saisie_utilisateur );
            }
            public void beforeTextChanged (CharSequence s, int start, int count, int after) { }
            public void onTextChanged (CharSequence s, int start, int before, int count) { }
        });



        // bouton quitter
        final Button Button_affiche_produit_quit = (Button)findViewById(R.id.button_affiche_produit_quit);
        Button_affiche_produit_quit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the previous activity; there is no pending
                // state here to save.
                finish();
            }
        });

        // affiche stock a detruire
        affiche_stock_retrait();

        // affiche liste produits
        try {
            // An exception during the first build is only printed, so the screen can still open
            // with an empty or partial list.
            affiche_liste_produits( -1, "", "");
        }
        catch (Exception e)
        {
            System.out.println("Affiche_produit_stock --> Erreur onCreate lance affiche_liste_produits :  " + e.toString());
        }

        // remplit_alphabet
        Remplit_index_alphabetique();
    }




    /**
     * Redraws every time the activity comes to the front, so changes made in the info, scan or
     * export activities show on return. On first start it runs right after onCreate, so the list
     * is built twice, and this second build is the first one that starts the ingredient thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Failures here are shown in a long toast instead of ending the activity.
            affiche_liste_produits(-1, "", "");
        }
        catch (Exception ex)
        {
            Toast.makeText(this, "Erreur OnResume : " + ex, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the whole list from Metier.Stock_en_cours. It writes sort keys into each Produit,
     * groups and sorts them through Produits_Vue, turns each group into a map of display strings,
     * keeps only the groups that match the filter, and installs a new SimpleAdapter whose getView
     * adds per-row widgets and listeners. _position_surbrillance chooses the grey row; a non-empty
     * code_ean_surbrillance_final replaces it with that EAN's index and scrolls there. The earlier
     * scroll offset is restored, and from the second call on a worker thread fills in the
     * ingredient counts.
     */
    public void affiche_liste_produits(int _position_surbrillance, String code_ean_surbrillance_final, String filtre_final)
    {

        long t1 = System.currentTimeMillis();

        long t1b=System.currentTimeMillis();


        // on sauvegarde l'emplacement du ListView
        ListView liste_vue = findViewById(R.id.listview_affiche_produits);
        // The first visible row and its pixel offset under the top padding are saved before the
        // adapter is replaced, so setSelectionFromTop can put the list back in the same place
        // afterwards.
        int position = liste_vue.getFirstVisiblePosition();
        View v = liste_vue.getChildAt(0);
        // When the list has no child view, for example when it is still empty, the offset is taken
        // as 0.
        int top = (v == null) ? 0 : (v.getTop() - liste_vue.getPaddingTop());



        // **************************************************************************
        // Préparation de la liste des produits
        // **************************************************************************
        //
        // 1 - on crée la liste que l'on souhaite afficcher
        ArrayList<HashMap<String, String>> listItem =new ArrayList<HashMap<String, String>>();

        // L'utilisateur actuel
        Utilisateur u = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        // 2 - liste des produits du stock en cours
        List<Produit> Liste_produits = Metier.Stock_en_cours.Produits;

        // info prélable pour le tri
        for (int i=0;i<Liste_produits.size();i++)
        {
            // etape records how far the lookup got, so the printed error shows which step failed.
            // The catch is inside the loop, so one bad product is skipped without stopping the
            // others.
            int etape=0;
            try {

                // produit en cours
                Produit P = Liste_produits.get(i);
                // The sort keys below are written into the Produit objects of the shared stock
                // list itself, replacing their own libelle and description fields.
                String code_EAN = P.getCODE_EAN();
                etape=1;
                // Without a loaded catalogue no key is written, and sorting then uses whatever
                // libelle and description each Produit already holds.
                if (Metier.Ref_catalogue_en_cours != null) {
                    // Looks up the catalogue entry by EAN; null means the product is not in the
                    // local catalogue.
                    Referentiel_produit p= Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_EAN);
                    etape=3;
                    if (p != null) {

                        // Libelle tempo pour le classement
                        String product_name_fr = p.getProduct_name_fr();
                        etape=4;
                        // The placeholder ZZZZZZZ is used for every missing key, so those entries
                        // sort after real names. Only the catalogue name is upper-cased; a manual
                        // label is stored exactly as typed.
                        if (product_name_fr==null) Liste_produits.get(i).setLibelle("ZZZZZZZ");
                        else {
                            // An empty catalogue name falls back to the manual label, and an empty
                            // manual label falls back to the placeholder.
                            boolean nom_vide = p.getProduct_name_fr().equals("");
                            etape=5;
                            if (nom_vide) {
                                if (p.getLibelle_manuel().equals("")) {
                                    Liste_produits.get(i).setLibelle("ZZZZZZZ"); // pour finir en dernier si le champ est vide
                                } else {
                                    Liste_produits.get(i).setLibelle(p.getLibelle_manuel());
                                }
                            } else
                                Liste_produits.get(i).setLibelle(p.getProduct_name_fr().toUpperCase());
                        }

                        // Description tempo pour le classement
                        if (p.getBrands()==null) Liste_produits.get(i).setDescription("ZZZZZZZ");
                        else {
                            // The brand becomes the description key, upper-cased. A null or empty
                            // brand gets the same placeholder.
                            if (p.getBrands().equals("")) Liste_produits.get(i).setDescription("ZZZZZZZ");
                            else Liste_produits.get(i).setDescription(p.getBrands().toUpperCase());
                        }



                    }
                    else
                    {
                        // EAN not found in the catalogue: both keys get the placeholder.
                        Liste_produits.get(i).setLibelle("ZZZZZZZ");
                        Liste_produits.get(i).setDescription("ZZZZZZZ");
                    }



                 }
            } catch (Exception e) {
                // etape tells which of the calls above threw, for example 3 when the catalogue
                // lookup succeeded and reading the name failed.
                System.out.println("Affiche_produit_stock --> Erreur préparation pour tri liste "+etape+"  " + e);
            }
        }

        //Trie des produits
        Produits_Vue pv = new Produits_Vue();

        //Les produits sont issues du stock en cours
        if (Liste_produits != null) pv.Ajouter_Produits_actifs(Liste_produits);

        // The three tests are independent ifs, so exactly one sort runs for modes 0 to 2, and none
        // for any other value.
        try {
            if(_Mode_tri==0)    pv.trier_par_ean();
            if(_Mode_tri==1)    pv.trier_par_Libelle();
            if(_Mode_tri==2)    pv.trier_par_Commentaire();
         }catch (Exception e) {
            // A failing sort is only printed, and the rows keep whatever order the groups had at
            // that point.
            System.out.println("Affiche_produit_stock --> Erreur tri liste" + e);
        }

        // On se positionne sur le code ean en surbrillance
        if (!code_ean_surbrillance_final.equals("")) {

            // The index is looked up in the sorted groups, before the filter is applied.
            _position_surbrillance =  pv.get_index_liste_produit_vue(code_ean_surbrillance_final);
            // The highlighted EAN overrides both the passed row index and the saved scroll row, so
            // the list jumps to that product, for example after it is renamed.
            position =  _position_surbrillance ;
        }

        if (Liste_produits != null)
        {
            // Transfert dans un tableau (ListItem)
            for (int k = 0; k < pv.produits_vue.size(); k++)
            {
                // Each group becomes one map and, if it passes the filter, one row.
                Produit_Vue p = (Produit_Vue) pv.produits_vue.get(k);

                // 4 - Je parcours cette map et je complète la HashMap avec les information détaillées de chaque produit
                HashMap<String,String> map = new HashMap<String,String>();

                // The EAN stays in the map so that every row listener can recover the product from
                // the row position.
                String code_EAN=p.getCode_EAN();

                // Recherche des info produits dans le référentiel produit
                String libelle="";
                // These defaults stay when no catalogue is loaded, giving an empty title, note 0
                // and no grade images.
                String description="";
                String note="0";
                String Nutriscore="";
                String nova_group="";
                String ecoscore_grade="";

                if (Metier.Ref_catalogue_en_cours != null) {
                    // The catalogue is looked up a second time here, to get the display values
                    // rather than the sort keys.
                    Referentiel_produit rp = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_EAN);
                    if (rp != null) {
                       // The title is the catalogue's final name plus its quantity in brackets
                       // when the quantity is not blank. For example, a name with quantity 500 g
                       // becomes the name followed by (500 g).
                       libelle = rp.get_nom_produit_final();
                        if (!(rp.getQuantity().trim().equals("")))
                            libelle=libelle+" ("+rp.getQuantity()+")";
                        // The brand shown comes from get_marque_produit_final, and the local note
                        // is the user's own rating stored as a string.
                        description = rp.get_marque_produit_final();
                        note = rp.getNote_local();
                        Nutriscore = rp.getNutrition_grades();
                        ecoscore_grade =  rp.getEcoscore_grade();
                        nova_group =  rp.getNova_group();
                    }
                    else
                    {
                        // For an unknown EAN the title starts with code barre, which getView tests
                        // to show the button for naming the product by hand.
                        libelle = "code barre : "+p.getCode_EAN();
                        description = "?";
                    }
                }

                // mise en forme des dates d'ajout
                Date d = p.liste_produit.get(0).getDate_ajout();
                // A fresh Calendar in the default time zone splits the date into day of week, day
                // of month, month and year.
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);

                int jour_mois = cal.get(Calendar.DAY_OF_MONTH);
                int jour_semaine = cal.get(Calendar.DAY_OF_WEEK);
                int mois = cal.get(Calendar.MONTH);
                int annee = cal.get(Calendar.YEAR);

                String _date_affiche="";
                try {
                    // DAY_OF_WEEK runs from 1 for Sunday, hence the minus one. A Tuesday is 3 and
                    // gives index 2, Mardi; MONTH 2 gives Mars, so a 5th would read Mardi 5 Mars
                    // followed by the year.
                    _date_affiche = liste_jour[jour_semaine-1] + " " + jour_mois + " " + liste_mois[mois]+ " " + annee;
                } catch (Exception e) {
                    // If either index is out of range, the date falls back to Date.toString.
                    _date_affiche = d.toString();
                }

                // pour le filtre
                boolean b=true;
                // An empty or blank filter keeps every row.
                if (!(filtre_final.trim().equals("")))
                {
                    // The filter is a case-insensitive substring test on the trimmed title and
                    // brand. For example, lait matches a title Lait entier, because both sides are
                    // lower-cased.
                    b=false;
                    String l = libelle.trim().toLowerCase();
                    if (l.contains(filtre_final.trim().toLowerCase())) b=true;
                    l = description.trim().toLowerCase();
                    if (l.contains(filtre_final.trim().toLowerCase())) b=true;
                }


                // The placeholder brand text is shown as ? only after the filter test, so
                // searching for that text still finds these rows.
                if (description.equals("Pas de marque connue...")) description="?";


                description= ""+description;


                // b ne passe à false que si le filtre est renseigné et ne correspond pas
                if (b)
                {
                    // SimpleAdapter parses this numeric string as a drawable resource id for the
                    // image view. getView then replaces the image through Affiche_url_image.
                    map.put("image_visu_produit", String.valueOf(R.drawable.produit));
                    map.put("code_ean_visu_produit", p.getCode_EAN());
                    map.put("titre_visu_produit", libelle);
                    map.put("description_visu_produit", description);
                    map.put("note_visu_produit", note);
                    // Number of units in the group, shown as text and also parsed back in getView
                    // to compute the row price.
                    map.put("Nb_produits_visu", ""+p.get_NB_produits());

                    // Displayed as-is; the French prefix is part of the bound text.
                    map.put("date_ajout_produit_visu", "date d'ajout : "+_date_affiche);

                    map.put("Nb_ingredient_total", String.valueOf(0));
                    // The same key is put twice, and the second value ? is the one kept. It marks
                    // counts not computed yet, and getView shows the total only while it reads ?
                    // or *.
                    map.put("Nb_ingredient_total", "?");
                    // The levels start at 0, which getView hides, until the ingredient thread
                    // writes real counts into this map.
                    map.put("Nb_ingredient_neutre", String.valueOf(0));
                    map.put("Nb_ingredient_faible", String.valueOf(0));
                    map.put("Nb_ingredient_moyen", String.valueOf(0));
                    map.put("Nb_ingredient_fort", String.valueOf(0));

                    // These three keys are not in the adapter's from list; they are stored only so
                    // getView can read them back through getItemAtPosition.
                    map.put("Nutriscore", Nutriscore);
                    map.put("nova_group", nova_group);
                    map.put("ecoscore_grade", ecoscore_grade);


                    // Rows that fail the filter are never added, so adapter positions count only
                    // the matching products.
                    listItem.add(map);
                }
            }
        }

        // 4 - Je créé l'adapter avec cet HashMap

        final ListView listview_affiche_produits=liste_vue;


        // These are final copies, so the anonymous adapter and its listeners can capture them.
        // position_surbrillance stays fixed for the life of this adapter.
        final Utilisateur un_utilisateur=u;
        // The highlight value is captured once for this adapter, so it does not change while the
        // rows are shown.
        final int position_surbrillance=_position_surbrillance;

        // listItem2, and later listItem22, are the same list object the adapter reads. The
        // thread's map.put calls therefore change what the rows show after notifyDataSetChanged.
        final ArrayList<HashMap<String, String>> listItem2 =listItem;
        // Each key in the first array is bound to the view id at the same index; both arrays hold
        // eleven entries, so they must be edited together.
        final SimpleAdapter _adaptateur = new SimpleAdapter(this.getBaseContext(), listItem,
                R.layout.modele_liste_produits,
                new String[] { "image_visu_produit", "code_ean_visu_produit", "titre_visu_produit", "description_visu_produit","Nb_produits_visu", "date_ajout_produit_visu", "Nb_ingredient_total", "Nb_ingredient_neutre", "Nb_ingredient_faible", "Nb_ingredient_moyen", "Nb_ingredient_fort" },
                new int[] { R.id.image_visu_produit, R.id.code_ean_visu_produit, R.id.titre_visu_produit, R.id.description_visu_produit, R.id.Nb_produits_visu, R.id.date_ajout_produit_visu,R.id.Nb_Ingredients_indesirables_total,R.id.Nb_Ingredients_indesirables_neutre,R.id.Nb_Ingredients_indesirables_faible,R.id.Nb_Ingredients_indesirables_moyen,R.id.Nb_Ingredients_indesirables_fort}
                ) {

            // Lets SimpleAdapter fill the bound text views, then sets each row's visibility,
            // colours, images and listeners from that row's map. Every listener reads the map
            // again through getItemAtPosition(position_en_cours) when it fires, so it acts on
            // whatever item is at that position in this adapter. Because convertView can be
            // reused, most settings below are written in both their shown and their hidden state.
            @Override
            public View getView(final int position_en_cours, View convertView, ViewGroup parent)
            {

                long t1 = System.currentTimeMillis();

                long t1b=System.currentTimeMillis();

                // super.getView binds the eleven mapped keys first, so the count texts read below
                // already hold this row's values.
                View view = super.getView(position_en_cours, convertView, parent);

                // Récupération des contrôles graphiques
                TextView NB_total = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_total);
                // The five count views show the total and the four levels of undesirable
                // ingredients computed by the thread.
                TextView NB_neutre = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_neutre);
                TextView NB_faible = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_faible);
                TextView NB_moyen = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_moyen);
                TextView NB_fort = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_fort);

                // Par défaut invisible car c'est la colonne somme
                NB_total.setVisibility(View.INVISIBLE);

                // par défaut à VISIBLE
                NB_neutre.setVisibility(View.VISIBLE);
                // Reset to visible first, because a recycled row may still carry INVISIBLE from an
                // earlier item.
                NB_faible.setVisibility(View.VISIBLE);
                NB_moyen.setVisibility(View.VISIBLE);
                NB_fort.setVisibility(View.VISIBLE);

                // The total is shown only while it holds ? (not computed yet) or * (no ingredient
                // text); a numeric total stays hidden.
                if (NB_total.getText().toString().equals("?")) NB_total.setVisibility(View.VISIBLE);
                if (NB_total.getText().toString().equals("*")) NB_total.setVisibility(View.VISIBLE);

                // je n'affiche que ce qui a une valeur
                if (NB_neutre.getText().toString().equals("0")) NB_neutre.setVisibility(View.INVISIBLE);
                // A level showing 0 is hidden. Before the thread runs every level is 0, so only
                // the ? total is visible.
                if (NB_faible.getText().toString().equals("0")) NB_faible.setVisibility(View.INVISIBLE);
                if (NB_moyen.getText().toString().equals("0")) NB_moyen.setVisibility(View.INVISIBLE);
                if (NB_fort.getText().toString().equals("0")) NB_fort.setVisibility(View.INVISIBLE);



                // action sur les NB : affiche la liste des ingrédients indésirables
                View.OnClickListener thisListener_neutre = new View.OnClickListener()
                {
                    // One listener is shared by the total and the four levels; tapping any of them
                    // shows the full undesirable list for the row's EAN.
                    @Override
                    public void onClick(View v)
                    {
                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");
                        // Uses the user loaded when the list was built, not a fresh load from
                        // file.
                        Affiche_liste_ingredient_indiserable(un_utilisateur, code_ean_visu_produit);
                    }

                };


                // Listeners are set on every bind, replacing any that a recycled view carried for
                // its earlier position.
                NB_total.setOnClickListener(thisListener_neutre);
                NB_neutre.setOnClickListener(thisListener_neutre);
                NB_faible.setOnClickListener(thisListener_neutre);
                NB_moyen.setOnClickListener(thisListener_neutre);
                NB_fort.setOnClickListener(thisListener_neutre);


                // Couleur de fond pour les ligne / surbrillance dynamique
                View linearlayout_modelelisteproduit = view.findViewById(R.id.linearlayout_modelelisteproduit);
                // Only the row whose adapter position equals position_surbrillance turns light
                // grey; -1 matches none. The TRANSPARENT branch clears the colour left on recycled
                // rows.
                if (position_surbrillance==position_en_cours) linearlayout_modelelisteproduit.setBackgroundColor (Color.LTGRAY);
                else linearlayout_modelelisteproduit.setBackgroundColor (Color.TRANSPARENT);



                // Bouton suppression
                final View button_supp_produit = view.findViewById(R.id.button_supp_produit);



                // A click removes one unit. It asks first when the user setting
                // liste_produits_confirme_ajout_retrait is on, and otherwise acts at once. With no
                // param_appli it behaves as if no confirmation were wanted.
                button_supp_produit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        // Final so the dialog's OK callback can still use the EAN after this
                        // handler returns.
                        final String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        // Si demande de confirmation demendée ...

                        if (Metier.Utilisateur_en_cours.param_appli!=null)
                            if (un_metier.Utilisateur_en_cours.param_appli.liste_produits_confirme_ajout_retrait)
                            {

                                // The dialog is created, and its buttons set, before show; nothing
                                // changes until OK is pressed.
                                final AlertDialog alertDialog = new AlertDialog.Builder(affiche_produit_stock.this).create();
                                alertDialog.setTitle("Demande confirmation");
                                alertDialog.setMessage("Retrait d'une quantité pour ce produit ?");
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                // Traitement OK
                                                //On anime le bouton
                                                anime_boutton2(button_supp_produit);

                                                // Moves one unit to the withdrawal stock, if one is
                                                // set, and saves the user file before the redraw
                                                // reads the stock again.
                                                listview_decremente_produit(code_ean_visu_produit);
                                                // Redraws with this row highlighted, keeping the
                                                // highlight EAN and filter this adapter was built
                                                // with.
                                                affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);


                                                dialog.dismiss();

                                            }
                                        });
                                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Annuler traitement

                                                dialog.dismiss();
                                            }
                                        });
                                // show returns at once; the removal happens later in the OK
                                // callback.
                                alertDialog.show();



                            }
                            else
                            {

                                //On anime le bouton
                                anime_boutton2(button_supp_produit);

                                listview_decremente_produit(code_ean_visu_produit);
                                // Same removal and redraw as in the confirmed path, without
                                // asking.
                                affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);

                            }
                        else
                        {

                            //On anime le bouton
                            anime_boutton2(button_supp_produit);

                            // Path for users with no param_appli: the removal runs without
                            // confirmation.
                            listview_decremente_produit(code_ean_visu_produit);
                            affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);

                        }

                    }
                });

                // The row position is stored as the tag, but the listeners below use the captured
                // position_en_cours instead.
                button_supp_produit.setTag(Integer.valueOf(position_en_cours));
                // A long press on the delete button opens the per-unit dialog, so one dated unit
                // can be removed instead of any one.
                button_supp_produit.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        // Reads the stock's product list at press time, so units added since the
                        // list was built are included.
                        List<Produit> Liste_produits = un_metier.Stock_en_cours.getProduits();
                        // Passes this adapter's highlight rather than the pressed row, so the
                        // redraw after a per-unit deletion keeps the highlight the list already
                        // had.
                        Affiche_produit_historique(Liste_produits, code_ean_visu_produit, position_surbrillance, code_ean_surbrillance_final,  filtre_final);


                        return true;
                    }
                });

                // bouton d'ajout
                final View button_ajout_produit = view.findViewById(R.id.button_ajout_produit);
                // Adds one unit of the row's EAN. The confirmation rule is the same as for the
                // delete button; after the add the button animates and the list redraws with this
                // row highlighted.
                button_ajout_produit.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v) {

                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        // Final so the OK callback can use it later.
                        final String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        // Si demande de confirmation demendée ...

                        if (Metier.Utilisateur_en_cours.param_appli!=null)
                                if (un_metier.Utilisateur_en_cours.param_appli.liste_produits_confirme_ajout_retrait)
                                {

                                    final AlertDialog alertDialog = new AlertDialog.Builder(affiche_produit_stock.this).create();
                                    alertDialog.setTitle("Demande confirmation");
                                    alertDialog.setMessage("Ajout d'une quantité supplémentaire pour ce produit ?");
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    // Traitement OK

                                                    listview_incremente_produit(code_ean_visu_produit);
                                                    // The animation starts after the add and before the
                                                    // redraw.
                                                    anime_boutton(button_ajout_produit);
                                                    affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);

                                                    dialog.dismiss();

                                                }
                                            });
                                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Annuler traitement
                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();



                                }
                                else
                                {

                                    // Same add without confirmation when the user setting is off.
                                    listview_incremente_produit(code_ean_visu_produit);
                                    anime_boutton(button_ajout_produit);
                                    affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);

                                }
                                else
                                {

                                    listview_incremente_produit(code_ean_visu_produit);
                                    anime_boutton(button_ajout_produit);
                                    affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);

                                }


                    }
                });

                // A long press on the add button opens the detailed DLC dialog, which can add
                // several units, with or without a date.
                button_ajout_produit.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        // ajout d'un nouveau produit
                        Date d = new Date();

                        // The row position, highlight EAN and filter are passed so the dialog can
                        // redraw the list the same way afterwards.
                        lance_affiche_DLC2(d, code_ean_visu_produit, position_en_cours,code_ean_surbrillance_final,  filtre_final);

                        return true;
                    }
                });

                // bouton info produit
                final View button_produit_info = view.findViewById(R.id.button_produit_info);

                // Opens info_produit for this EAN and stock id; the stock id is passed as a
                // string.
                button_produit_info.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v) {

                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");


                        // The extras are named CODE_EAN and ID_STOCK; the target activity reads
                        // them by these names.
                        Intent intent = new Intent(getApplicationContext(), info_produit.class);
                        intent.putExtra("CODE_EAN",code_ean_visu_produit);
                        intent.putExtra("ID_STOCK",String.valueOf(un_metier.Stock_en_cours.getId()));
                        startActivity(intent);


                        // startActivity returns at once, so this redraw runs before the user edits
                        // anything in info_produit. Those edits show up through onResume when the
                        // user comes back.
                        affiche_liste_produits( position_en_cours,  "",  "");

                    }
                });

                // élargi à l'image produit
                view.findViewById(R.id.image_visu_produit).setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        // Tapping the product image opens info_produit2 with the same two extras
                        // as the info button.
                        Intent intent = new Intent(getApplicationContext(), info_produit2.class);
                        intent.putExtra("CODE_EAN",code_ean_visu_produit);
                        intent.putExtra("ID_STOCK",String.valueOf(un_metier.Stock_en_cours.getId()));
                        startActivity(intent);



                    }
                });


                // ***********************
                // ***********************
                // ***********************


                // Afichage Note
                HashMap<String, String> map2 = (HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);
                // The values below come from the row's map, including keys that SimpleAdapter does
                // not bind (note and grades), which were stored only for this use.
                String code_ean_visu_produit = map2.get("code_ean_visu_produit");
                String libelle = map2.get("titre_visu_produit");
                // The note is a string; an empty value is turned into 0 further down before
                // parsing.
                String note = map2.get("note_visu_produit");

                String Nutriscore = map2.get("Nutriscore");
                String nova_group = map2.get("nova_group");
                String ecoscore_grade = map2.get("ecoscore_grade");


                // Per-product user data (advisory DLC in days, price, comment) from the user
                // loaded when the list was built; null when the user has none for this EAN.
                Produit_info_generique p_i_g = u.get_Produit_info_generique(code_ean_visu_produit);

                // Indiqué DLC
                TextView textView_DLC = (TextView) view.findViewById(R.id.textView_DLC);
                // Stays empty unless at least one unit is past its DLC.
                String texte_DLC="";

                // Je récupère tous les produits de cet ean pour faire les comparaisons sur les DLC
                int nb_NB_dlc=0;
                // Every active unit of this EAN is checked separately, so the label can report how
                // many are past their DLC.
                List<Produit> liste_produits_actifs = Metier.Stock_en_cours.Get_liste_produits_actifs(code_ean_visu_produit);
                for (int i=0;i<liste_produits_actifs.size();i++)
                {
                    // A unit counts when its add date is more than Dlc_indicative days ago, or
                    // when its own DLC date is already past. Either test alone is enough, and a
                    // unit that meets both is counted once.
                    boolean afficher_dlc_perso=false;

                    // 1 > dlc conseillé (ajout + x jours <= today
                    if (p_i_g!=null)
                        if (p_i_g.getDlc_indicative()!=null)
                            if (!p_i_g.getDlc_indicative().trim().equals(""))
                            {
                                // Dlc_indicative must parse as an int. For example, 7 moves now
                                // back seven days; a unit added ten days ago is before that point,
                                // so it counts.
                                int dlc_conseille = Integer.parseInt(p_i_g.getDlc_indicative());
                                Date dp1=liste_produits_actifs.get(i).getDate_ajout();
                                Date dnow=new Date();
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(dnow);
                                // Subtracting the days from now gives the latest add date that is
                                // still inside the advisory period.
                                cal.add(Calendar.DAY_OF_MONTH, -dlc_conseille);
                                Date dp2 = cal.getTime();
                                // after is strict, so a unit added exactly at the cutoff instant
                                // does not count.
                                if (dp2.after(dp1)) afficher_dlc_perso=true;
                            }

                    // 2 > dlc réel
                    if (liste_produits_actifs.get(i).getDate_dlc()!=null)
                        if (new Date().after(liste_produits_actifs.get(i).getDate_dlc())) afficher_dlc_perso=true;

                    // The counter grows by one per unit, whichever of the two tests set the flag.
                    if (afficher_dlc_perso) nb_NB_dlc=nb_NB_dlc+1;
                }

                boolean afficher_dlc=false;
                // The label is shown only when at least one unit counts.
                if (nb_NB_dlc>0) afficher_dlc=true;

                // Modifier les paramètres selon l'ouputs
                ViewGroup.LayoutParams params = textView_DLC.getLayoutParams();
                // The label is shrunk to 0 by 0 instead of being made invisible, so it takes no
                // space; WRAP_CONTENT brings it back for rows with expired units.
                if (afficher_dlc)
                {
                    // For example, two expired units give DLC dépassée : 2.
                    texte_DLC=texte_DLC+"DLC dépassée : "+nb_NB_dlc;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                else
                {

                    params.width = 0;
                    params.height = 0;
                }
                // The params are set in both branches, so recycled rows do not keep the size from
                // an earlier item.
                textView_DLC.setLayoutParams(params);
                textView_DLC.setText(texte_DLC);

                // Le store du bouton suppression historique
                Button button_supp_historique = (Button) view.findViewById(R.id.button_supp_historique);
                // The history delete button is collapsed to 0 by 0 in every row, so it takes no
                // space and cannot be tapped.
                ViewGroup.LayoutParams params_supp_historique = button_supp_historique.getLayoutParams();
                params_supp_historique.width = 0;
                params_supp_historique.height = 0;
                button_supp_historique.setLayoutParams(params_supp_historique);


                // Indiqué le prix
                boolean afficher_prix_indicatif=false;
                if (p_i_g!=null)
                    if (p_i_g.getPrix_indicatif()!=null)
                        if (!p_i_g.getPrix_indicatif().trim().equals(""))
                            afficher_prix_indicatif=true;

                TextView textView_prix_indicatif = (TextView) view.findViewById(R.id.textView_prix_indicatif);
                TextView textView_val_prix_indicatif = (TextView) view.findViewById(R.id.textView_val_prix_indicatif);
                LinearLayout LinearLayout_prix = (LinearLayout) view.findViewById(R.id.LinearLayout_prix);

                if (afficher_prix_indicatif)
                {

                    textView_prix_indicatif.setText("Prix : ");
                    try {

                        // The row price is the unit count times the advisory unit price, with one
                        // decimal in the device locale. For example, 3 units at 1.25 give 3.75,
                        // which %.1f rounds half up to 3.8 followed by €.
                        Double nb_produit= Double.parseDouble(map2.get("Nb_produits_visu"));
                        Double prix =  Double.parseDouble(p_i_g.getPrix_indicatif().toString());
                        double prix_total = nb_produit*prix;
                        textView_val_prix_indicatif.setText(String.format("%.1f", (prix_total))+"€");
                    } catch (Exception e) {
                        // A non-numeric price is printed and the value view is not updated.
                        System.out.println(e);
                    }


                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_prix_indicatif = textView_prix_indicatif.getLayoutParams();
                    // Both price views are given WRAP_CONTENT so they appear side by side.
                    params_textView_prix_indicatif.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params_textView_prix_indicatif.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView_prix_indicatif.setLayoutParams(params_textView_prix_indicatif);

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_val_prix_indicatif = textView_val_prix_indicatif.getLayoutParams();
                    params_textView_val_prix_indicatif.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params_textView_val_prix_indicatif.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView_val_prix_indicatif.setLayoutParams(params_textView_val_prix_indicatif);


                }
                else
                {

                    // Both price views are emptied and collapsed, so a recycled row does not show
                    // another product's price.
                    textView_prix_indicatif.setText("");
                    textView_val_prix_indicatif.setText("");

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_prix_indicatif = textView_prix_indicatif.getLayoutParams();
                    params_textView_prix_indicatif.width = 0;
                    params_textView_prix_indicatif.height = 0;
                    textView_prix_indicatif.setLayoutParams(params_textView_prix_indicatif);

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_val_prix_indicatif = textView_val_prix_indicatif.getLayoutParams();
                    params_textView_val_prix_indicatif.width = 0;
                    params_textView_val_prix_indicatif.height = 0;
                    textView_val_prix_indicatif.setLayoutParams(params_textView_val_prix_indicatif);


                }

                // Indique le commentaire
                boolean afficher_commentaire=false;
                // Uses the comment stored for this EAN in the user's generic info; it must be
                // non-null here, because trim is called on it.
                if (p_i_g!=null)
                    if (!p_i_g.getCommentaire().trim().equals(""))
                            afficher_commentaire=true;

                TextView textView_commentaire = (TextView) view.findViewById(R.id.textView_commentaire);
                ImageView imageView_commentaire = (ImageView) view.findViewById(R.id.imageView_commentaire);
                if (afficher_commentaire)
                {

                    // The comment is shown full width below, with an edit icon beside it.
                    textView_commentaire.setText(p_i_g.getCommentaire());

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_commentaire = textView_commentaire.getLayoutParams();
                    params_textView_commentaire.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params_textView_commentaire.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView_commentaire.setLayoutParams(params_textView_commentaire);

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_imageView_commentaire  = imageView_commentaire.getLayoutParams();
                    // 30 by 20 dp converted to pixels for the device density; at density 2 that
                    // gives 60 by 40 pixels.
                    final int pixels_w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                    final int pixels_h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
                    params_imageView_commentaire.width = pixels_w;
                    params_imageView_commentaire.height = pixels_h;
                    imageView_commentaire.setLayoutParams(params_imageView_commentaire);

                    // The icon is made visible and given its size in the same branch, so it only
                    // shows next to a comment.
                    imageView_commentaire.setVisibility (ImageView.VISIBLE);
                    imageView_commentaire.setImageResource(R.drawable.ic_menu_edit);


                }
                else
                {

                    // With no comment, both the text and the icon collapse and the icon is made
                    // invisible.
                    textView_commentaire.setText("");

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_commentaire = textView_commentaire.getLayoutParams();
                    params_textView_commentaire.width = 0;
                    params_textView_commentaire.height = 0;
                    textView_commentaire.setLayoutParams(params_textView_commentaire);

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_imageView_commentaire  = imageView_commentaire.getLayoutParams();
                    params_imageView_commentaire.width = 0;
                    params_imageView_commentaire.height = 0;
                    imageView_commentaire.setLayoutParams(params_imageView_commentaire);

                    imageView_commentaire.setVisibility (ImageView.INVISIBLE);

                }



                // Si la demande d'affiche des score n'est pas demandé on supprime l'occupation visuel dans le listview
                if (!_Affiche_Score)
                {

                    // The score block is collapsed, not hidden, so it leaves no gap in the row.
                    LinearLayout Linearlayout_score = (LinearLayout) view.findViewById(R.id.linearlayout_score);

                    ViewGroup.LayoutParams paramsLinearlayout_score = Linearlayout_score.getLayoutParams();
                    paramsLinearlayout_score.width = 0;
                    paramsLinearlayout_score.height = 0;
                    Linearlayout_score.setLayoutParams(paramsLinearlayout_score);
                }


                // affiche novagroup
                ImageView imageView_novagroup = (ImageView) view.findViewById(R.id.imageView_novagroup);

                // je commence par supprimer toutes les images
                imageView_novagroup.setImageResource(android.R.color.transparent);

                // Only the values 1 to 4 map to an image; any other value leaves the view
                // transparent, since it was cleared just above.
                if (nova_group.equals("1")) imageView_novagroup.setImageResource(R.drawable.novagroup1);
                if (nova_group.equals("2")) imageView_novagroup.setImageResource(R.drawable.novagroup2);
                if (nova_group.equals("3")) imageView_novagroup.setImageResource(R.drawable.novagroup3);
                if (nova_group.equals("4")) imageView_novagroup.setImageResource(R.drawable.novagroup4);


                // affiche nutriscore
                ImageView imageView_nutriscore = (ImageView) view.findViewById(R.id.imageView_nutriscore);
                // The view is forced visible because a recycled row may come with another state.
                imageView_nutriscore.setVisibility(imageView_nutriscore.VISIBLE);

                // je commence par supprimer toutes les images
                imageView_nutriscore.setImageResource(android.R.color.transparent);

                // Colle la bonne image selon la note nutriscore
                if (Nutriscore.toLowerCase().equals("a")) imageView_nutriscore.setImageResource(R.drawable.nutriscorea);
                // The grade is lower-cased first, so A and a pick the same image; any letter
                // outside a to e leaves it blank.
                if (Nutriscore.toLowerCase().equals("b")) imageView_nutriscore.setImageResource(R.drawable.nutriscoreb);
                if (Nutriscore.toLowerCase().equals("c")) imageView_nutriscore.setImageResource(R.drawable.nutriscorec);
                if (Nutriscore.toLowerCase().equals("d")) imageView_nutriscore.setImageResource(R.drawable.nutriscored);
                if (Nutriscore.toLowerCase().equals("e")) imageView_nutriscore.setImageResource(R.drawable.nutriscoree);

                // affiche ecoscore
                ImageView imageView_ecoscore = (ImageView) view.findViewById(R.id.imageView_ecoscore);
                imageView_ecoscore.setVisibility(imageView_ecoscore.VISIBLE);

                // je commence par supprimer toutes les images
                imageView_ecoscore.setImageResource(android.R.color.transparent);

                // Colle la bonne image selon la note ecoscore
                if (ecoscore_grade.toLowerCase().equals("a")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_a);
                if (ecoscore_grade.toLowerCase().equals("b")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_b);
                if (ecoscore_grade.toLowerCase().equals("c")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_c);
                if (ecoscore_grade.toLowerCase().equals("d")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_d);
                if (ecoscore_grade.toLowerCase().equals("e")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_e);
                // The ecoscore view also accepts the value unknown, which has its own image.
                if (ecoscore_grade.toLowerCase().equals("unknown")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_unknown);


                // A blank nutriscore collapses its image to 0 by 0; any other value, even one
                // without a matching image, gets the 61 by 33 dp box.
                if (Nutriscore.trim().equals(""))
                {
                    ViewGroup.LayoutParams params_img_nutribouton = imageView_nutriscore.getLayoutParams();
                    params_img_nutribouton.width = 0;
                    params_img_nutribouton.height = 0;
                    imageView_nutriscore.setLayoutParams(params_img_nutribouton);
                }
                else
                {

                    ViewGroup.LayoutParams params_img_nutribouton = imageView_nutriscore.getLayoutParams();
                    // The dp size is converted to pixels for this screen, the same way as the
                    // comment icon above.
                    final int pixels_w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61, getResources().getDisplayMetrics());
                    final int pixels_h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, getResources().getDisplayMetrics());
                    params_img_nutribouton.width = pixels_w;
                    params_img_nutribouton.height = pixels_h;
                    imageView_nutriscore.setLayoutParams(params_img_nutribouton);


                }




                // faut le rendre invisible ... à voir
                RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);

                // cas où le code produit n'a pas de note
                if (note=="") note="0";

                // A note that does not parse as a float leaves 0 stars.
                Float f=Float.parseFloat("0");
                try {f=Float.parseFloat(note); } catch (Exception e) {  }
                // setRating is called before the listener below is set, so binding a row does not
                // trigger a save.
                ratingBar.setRating(f);

                // Only changes made by the user are saved: fromUser is false for programmatic
                // setRating calls.
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
                {
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
                    {

                        // The check on fromUser keeps redraws from writing the catalogue again.
                        if (fromUser) {

                            // Récupérer l'index dans le textview
                            HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);


                                // Je enregistre d'abord la note
                                listview_attribue_note_produit(code_ean_visu_produit, rating);

                                // The new value goes into the map first, but the redraw that
                                // follows rebuilds every map from the catalogue, so the saved note
                                // is what ends up shown. The redraw passes empty strings, which
                                // drops the current filter and highlight EAN.
                                map.put("note_visu_produit", String.valueOf(rating));


                                // Je force le rafraichissement
                                affiche_liste_produits( position_en_cours,  "",  "");

                        }

                    }
                });



                // Je cache la barre de notation
                ViewGroup.LayoutParams params_ratingBar = ratingBar.getLayoutParams();
                // The bar is collapsed to 0 by 0 in every row, so the note is shown only as the
                // text below.
                params_ratingBar.width = 0;
                params_ratingBar.height = 0;
                ratingBar.setLayoutParams(params_ratingBar);



                // je mets une description du nombre d'étoiles
                TextView textView_etoiles = (TextView) view.findViewById(R.id.textView_etoiles);
                Float note_etoiles=Float.valueOf("0");
                try {
                    // Float.valueOf turns 4 into 4.0, so the text reads Note : 4.0; text that does
                    // not parse keeps 0.0.
                    note_etoiles=Float.valueOf(note);
                } catch (Exception e) {
                }

                // A space is appended after the note value, as part of the displayed text.
                String texte6= "Note : "+note_etoiles+" ";
                textView_etoiles.setText(texte6);


                // image du produit
                ImageView image_visu_produit = (ImageView) view.findViewById(R.id.image_visu_produit);
                // Loads the picture from local storage or the network; see Affiche_url_image for
                // how recycled views are kept from showing the wrong image.
                Affiche_url_image(code_ean_visu_produit, image_visu_produit);


                // Bouton libelle manuel
                Button button_def_libelle_manu = (Button) view.findViewById(R.id.button_def_libelle_manu);

                // The params object belongs to the button, so changing it and calling
                // setLayoutParams applies the new size.
                ViewGroup.LayoutParams layoutParams = button_def_libelle_manu.getLayoutParams();


                // Only unknown products, whose title was built as code barre plus the EAN, show
                // the button for naming the product by hand.
                if (libelle.contains("code barre"))
                {
                    // 60 dp converted with the system display density; at density 3 the button is
                    // 180 pixels wide.
                    layoutParams.width=(int)(Resources.getSystem().getDisplayMetrics().density* 60);
                    layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                else
                {
                    // The button is reduced to 1 by 1 pixel rather than to 0, so it is practically
                    // invisible on known products.
                    layoutParams.width=1;
                    layoutParams.height=1;
                }

                button_def_libelle_manu.setLayoutParams(layoutParams);


                // Asks for a name in an EditText; OK stores it as the catalogue's manual label and
                // redraws the list with this EAN highlighted.
                button_def_libelle_manu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        final AlertDialog alertDialog = new AlertDialog.Builder(affiche_produit_stock.this).create();
                        alertDialog.setTitle("Renseigner un nom de produit...");

                        // A new EditText is made for each dialog, so no text carries over from an
                        // earlier one.
                        EditText et = new EditText(affiche_produit_stock.this);
                        alertDialog.setView(et);

                                            // The OK listener reads the text only when pressed, so
                                            // whatever is typed by then is used, even an empty
                                            // string.
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Traitement OK
                                        Maj_nom_produit_non_connu(code_ean_visu_produit, et.getText().toString());
                                    }
                                });

                                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Annuler traitement
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();
                    }
                });


                // bouton POPUP
                final Button button_actions = (Button) view.findViewById(R.id.button_actions);
                // The per-row popup offers history, photo, info, copy and transfer for this row's
                // EAN.
                button_actions.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {


                        // The popup is built again on every click and anchored to the row's own
                        // button.
                        PopupMenu popup = new PopupMenu(affiche_produit_stock.this, button_actions);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.menu_affiche_produits_item_action, popup.getMenu());


                        //registering popup with OnMenuItemClickListener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {

                                // Récupérer l'index dans le textview
                                HashMap<String, String> map = (HashMap<String, String>) listview_affiche_produits.getItemAtPosition(position_en_cours);

                                String code_ean_visu_produit = map.get("code_ean_visu_produit");

                                // The EAN is read from the row map when an item is picked, not
                                // when the popup opens.
                                switch (item.getItemId()) {
                                    case R.id.Menu_affiche_produits_item_historique:

                                        // The history and photo entries only show a coming soon
                                        // toast.
                                        Toast.makeText(getApplicationContext(), "Bientôt...", Toast.LENGTH_SHORT).show();
                                        break;
                                    case R.id.Menu_affiche_produits_item_photo:

                                        Toast.makeText(getApplicationContext(), "Bientôt...", Toast.LENGTH_SHORT).show();
                                        break;
                                    case R.id.Menu_affiche_produits_item_info_produit:
                                        // infos produit remplis par l'utilisateur (commentaire, prix ...)

                                        Intent intent = new Intent(getApplicationContext(), info_produit.class);
                                        // Same extras as the row's info button.
                                        intent.putExtra("CODE_EAN",code_ean_visu_produit);
                                        intent.putExtra("ID_STOCK",String.valueOf(un_metier.Stock_en_cours.getId()));
                                        startActivity(intent);

                                        break;
                                    case R.id.Menu_affiche_produits_item_copie:

                                        // Passing a real EAN instead of -1 makes the copy dialog
                                        // show this product's name and a quantity row.
                                        lance_copie_tous_les_produits_vers_stock(code_ean_visu_produit);

                                        break;
                                    case R.id.Menu_affiche_produits_item_trensfert:
                                        // Same for the transfer dialog: a real EAN means one
                                        // product, with a quantity capped at its active units.
                                        lance_transfert_tous_les_produits_autre_stock(code_ean_visu_produit);
                                        break;
                                    default:
                                        break;
                                }
                                return true;
                            }
                        });

                        popup.show();//showing popup menu

                    }

                });

                // The basket button adds this product to a shopping list. It is hidden when the
                // profile has no shopping list or when the current stock is itself a shopping
                // list.
                Button button_panier = (Button) view.findViewById(R.id.button_panier);

                // nb stays 0 if the profile count throws, which hides the button.
                int nb=0;
                try {
                    nb = un_metier.Profil_en_cours.get_nb_stock_liste_courses();
                } catch (Exception e) {
                    System.out.println("--> Erreur Profil_en_cours.get_nb_stock_liste_courses : "+e);
                }

                // Set to INVISIBLE rather than GONE, so the button still takes its space.
                if (nb==0) button_panier.setVisibility(button_panier.INVISIBLE);

                // si on est positionné sur la liste de course principale je supprime
                if (un_metier.Stock_en_cours.is_liste_course())
                    button_panier.setVisibility(button_panier.INVISIBLE);

                // Animates, then opens the shopping list dialog for this row's EAN.
                button_panier.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v) {

                        //On anime le bouton
                        anime_boutton(button_panier);


                        // Récupérer l'index dans le textview
                        HashMap<String, String> map = (HashMap<String, String>) listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        // The dialog lists the profile's shopping lists other than the current
                        // stock, each with the number of units of this EAN it already holds.
                        Lance_ajout_produit_dans_liste_courses(code_ean_visu_produit);

                    }
                });


                // ***********************
                // ***********************
                // ***********************


                long t2 = System.currentTimeMillis();



                return view;
            }

        };


        // setAdapter resets the scroll, so the row and offset saved at the start, or the
        // highlighted EAN's index, are reapplied right after it.
        final ListView liste_vue2 =liste_vue;
        // 5 - On dit à notre ListView d'afficher cette liste de produits
        liste_vue.setAdapter(_adaptateur);

        // 6 - Enfin, on met en place un listener sur ce qui se passe quand on cliquer sur un élément de la liste
        liste_vue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A tap on the row body only shows the product title in a toast; the real actions are
            // on the row buttons.
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // On récupère l'HashMap contenant les infos de notre item (titre, description, ean)
                HashMap<String, String> map = (HashMap<String, String>)liste_vue2.getItemAtPosition(position);

                String titre_produit = map.get("titre_visu_produit");
                String description_produit = map.get("description_visu_produit");

                // The description is read above but not shown.
                Toast.makeText(affiche_produit_stock.this, "Produit :" + titre_produit, Toast.LENGTH_SHORT).show();


            }
        });

        // je ramène à la position du ListView
        liste_vue.setSelectionFromTop(position, top);


        // Thread de calcul des ingrédients indésirables, qui complète la liste déjà affichée

        final ArrayList<HashMap<String, String>> listItem22 =listItem2;

        // A final copy of the user, so the worker thread can compute the counts with the same user
        // data the rows were built with.
        final Utilisateur tempo_un_utilisateur=u;



        // Je déclare mon thread
        Thread th_liste = new Thread(new Runnable()
        {
            // Walks the rows in list order, waiting 20 ms before each one. For each row it
            // computes the undesirable counts from the catalogue entry and writes them into the
            // same maps the adapter shows. It stops when interrupted, either by the check at the
            // top of each step or by sleep throwing, which is how a newer call to
            // affiche_liste_produits cancels it.
            @Override
            public void run()
            {
                System.out.println("--> Thread deb ingredientsindesirables ...");

                // on sort dès que le thread est interrompu
                int cpt=0;
                // listItem22 is not changed elsewhere after the adapter is built, so its size is
                // stable while this loop runs.
                for (int i = 0; i < listItem22.size(); i++)
                {


                    // The check comes before the pause, so an interrupt set while the previous row
                    // was being computed stops the loop at once.
                    if (Thread.currentThread().isInterrupted())
                    {
                        System.out.println("--> Thread INTERRUPT ingredientsindesirables ...");
                        break;
                    }
                    else
                    {
                        // petite pause de 20 ms
                        try {Thread.sleep(20);} catch (InterruptedException ee) {break;}
                    }

                    // la vue
                    HashMap<String, String> map = new HashMap<String, String>();

                    // The map object is the adapter's own row map, not a copy.
                    map=(HashMap<String, String>)listItem22.get(i);
                    // Every map added to the list has this key, so get never returns null here.
                    String code_ean_visu_produit = map.get("code_ean_visu_produit").toString();


                    // Référentiel Catalogue
                    if (Metier.Ref_catalogue_en_cours!=null)
                    {
                        Referentiel_produit rp =un_metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean_visu_produit);
                        // Returns five counts, in order: the total, then the neutral, low, medium
                        // and strong levels, read from indices 0 to 4.
                        int[] Nb_ingredients_produit = tempo_un_utilisateur.Get_nb_produits_indesirables_total(rp);
                        // The counts overwrite the ? and 0 placeholders put in by
                        // affiche_liste_produits.
                        int Nb_ingredients_indesirables_total = Nb_ingredients_produit[0];
                        int Nb_ingredients_neutre = Nb_ingredients_produit[1];
                        int Nb_ingredients_faible = Nb_ingredients_produit[2];
                        int Nb_ingredients_moyen = Nb_ingredients_produit[3];
                        int Nb_ingredients_fort = Nb_ingredients_produit[4];


                        // Every level is written as a string; getView hides those equal to 0 and
                        // shows the rest.
                        map.put("Nb_ingredient_total", String.valueOf(Nb_ingredients_indesirables_total));
                        map.put("Nb_ingredient_neutre", String.valueOf(Nb_ingredients_neutre));
                        map.put("Nb_ingredient_faible", String.valueOf(Nb_ingredients_faible));
                        map.put("Nb_ingredient_moyen", String.valueOf(Nb_ingredients_moyen));
                        map.put("Nb_ingredient_fort", String.valueOf(Nb_ingredients_fort));

                        // si je peux pas détecter d'info, j'indique une * sur l'adaptatateur ou je le mettais normalemment ...
                        if (rp!=null)
                        if (rp.getIngredients_text().trim().equals("")) map.put("Nb_ingredient_total", "*");



                    }


                    // A refresh happens when cpt is 5, whenever cpt is a multiple of 20 (which
                    // includes 0, the first row), and at the last row. With 45 rows, the adapter
                    // is refreshed after rows 0, 5, 20, 40 and 44.
                    boolean doit_rafraichir=false;

                    // rafraichissement au 5e élément, tous les 20 éléments et au dernier
                    if (cpt==5) doit_rafraichir=true;

                    // cpt starts at 0 together with i and grows with it, so the two stay equal
                    // while the loop runs.
                    if (cpt%20==0) doit_rafraichir=true;

                    // Always refreshes after the last row, so the final counts are shown whatever
                    // the row count.
                    if (i==listItem22.size()-1) doit_rafraichir=true;

                    if (doit_rafraichir)
                    {

                        // runOnUiThread permet le rafraichissement de la vue depuis le thread
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {

                                // notifyDataSetChanged must run on the UI thread, hence the post
                                // through runOnUiThread; the ListView then calls getView again for
                                // the visible rows.
                                _adaptateur.notifyDataSetChanged();

                            };
                        });

                    }
                    // Incremented only after the refresh test, so the first row is tested with cpt
                    // 0.
                    cpt++;
                }
                System.out.println("--> Thread fin ingredientsindesirables ...");
            }
        } );

        // 3. Je change sont nom (met un nom pour pouvoir y accéder et le killer)
        th_liste.setName("ingredientsindesirables");

        // Pas de lancement au premier affichage
        if (une_fois_thread_ingredient)
        {
            // Je prpépare la liste
            Thread[] lstThreads = new Thread[1000];

            // je compte combien de threads sont actifs
            int count = Thread.enumerate(lstThreads);

            // Thread.enumerate copies at most 1000 threads of the current thread group into the
            // array and returns how many it copied. The new thread has not started yet, so it is
            // not among them and is not interrupted by the loop below.
            System.out.println("--> Thread à trouver" +th_liste.getId() + " - "+th_liste.getName());

            // j'arrête les threads précédents du même nom
            for (int i = 0; i < count; i++)
                if (lstThreads[i].getName().equals(th_liste.getName()))
                    {
                        System.out.println("--> Thread liste ARRET : " + lstThreads[i].getId() + " - " + lstThreads[i].getName());
                        // Each earlier ingredient thread with the same name is interrupted and
                        // stops at its next check or sleep, so only the newest list is being
                        // filled in.
                        lstThreads[i].interrupt();
                    }


            // 4. je le lance
            th_liste.start();


        }
        // Set after the check, so the first call, from onCreate, skips the thread and every later
        // call runs it.
        une_fois_thread_ingredient=true;

        long t2b=System.currentTimeMillis();

        // Prints the time spent building the list, measured from the first line of this method.
        System.out.println("--> Time : Affiche produit stock total :"+ (t2b - t1));

    }

    /**
     * Computes undesirable counts off the UI thread and writes them into the given row view. The
     * total uses level -1; levels 0 to 3 are computed only when the total is positive and are all
     * 0 otherwise. The UI part sets each count's text, hides the levels that are 0, and hides the
     * total view after its text is set.
     */
    public void Affiche_indicateur_ingredient(final Utilisateur un_utilisateur,final Referentiel_produit un_produit_ref,final View itemView){

        new Thread(new Runnable() {
            @Override
            public void run() {

                //-Récuperation des infos dans un thread
                final int nb_produits_indesirable_total=un_utilisateur.Get_nb_produits_indiserable(un_produit_ref, -1);
                // Declared without a value and set once in either branch, so they can be final and
                // used by the UI runnable below.
                final int nb_produits_indesirable_neutre,nb_produits_indesirable_faible,nb_produits_indesirable_moyen,nb_produits_indesirable_fort;
                // Skips the four level lookups when there is nothing undesirable.
                if (nb_produits_indesirable_total>0)
                {
                    //-- S'il y a des ingrédients indésirables
                    nb_produits_indesirable_neutre=un_utilisateur.Get_nb_produits_indiserable(un_produit_ref,0);
                    nb_produits_indesirable_faible=un_utilisateur.Get_nb_produits_indiserable(un_produit_ref,1);
                    nb_produits_indesirable_moyen=un_utilisateur.Get_nb_produits_indiserable(un_produit_ref,2);
                    nb_produits_indesirable_fort=un_utilisateur.Get_nb_produits_indiserable(un_produit_ref,3);
                }
                else
                {
                    nb_produits_indesirable_neutre=0;
                    nb_produits_indesirable_faible=0;
                    nb_produits_indesirable_moyen=0;
                    nb_produits_indesirable_fort=0;
                }


                //Retourne sur l'UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //- Met a jour les infos d'ingrédient indésirables

                        //Récupere l'indicateur (textView) du totale d'ingredient
                        TextView indica_TextView_total=(TextView)itemView.findViewById(R.id.Nb_Ingredients_indesirables_total);

                        TextView indica_TextView_neutre=(TextView)itemView.findViewById(R.id.Nb_Ingredients_indesirables_neutre);
                        TextView indica_TextView_faible=(TextView)itemView.findViewById(R.id.Nb_Ingredients_indesirables_faible);
                        TextView indica_TextView_moyen=(TextView)itemView.findViewById(R.id.Nb_Ingredients_indesirables_moyen);
                        TextView indica_TextView_fort=(TextView)itemView.findViewById(R.id.Nb_Ingredients_indesirables_fort);

                        // All five views are made visible before their texts are set and the zeros
                        // are hidden again.
                        indica_TextView_total.setVisibility(View.VISIBLE);
                        indica_TextView_neutre.setVisibility(View.VISIBLE);
                        indica_TextView_faible.setVisibility(View.VISIBLE);
                        indica_TextView_moyen.setVisibility(View.VISIBLE);
                        indica_TextView_fort.setVisibility(View.VISIBLE);

                        indica_TextView_total.setText(String.valueOf(nb_produits_indesirable_total));

                        indica_TextView_neutre.setText(String.valueOf(nb_produits_indesirable_neutre));
                        indica_TextView_faible.setText(String.valueOf(nb_produits_indesirable_faible));
                        indica_TextView_moyen.setText(String.valueOf(nb_produits_indesirable_moyen));
                        indica_TextView_fort.setText(String.valueOf(nb_produits_indesirable_fort));

                        if (nb_produits_indesirable_total==0)
                        {
                            indica_TextView_total.setVisibility(View.INVISIBLE);
                        }

                        // This call hides the total whatever its value.
                        indica_TextView_total.setVisibility(View.INVISIBLE);

                        if (nb_produits_indesirable_neutre==0)
                        {
                            indica_TextView_neutre.setVisibility(View.INVISIBLE);
                        }

                        if (nb_produits_indesirable_faible==0)
                        {
                            indica_TextView_faible.setVisibility(View.INVISIBLE);
                        }

                        if (nb_produits_indesirable_moyen==0)
                        {
                            indica_TextView_moyen.setVisibility(View.INVISIBLE);
                        }

                        if (nb_produits_indesirable_fort==0)
                        {
                            indica_TextView_fort.setVisibility(View.INVISIBLE);
                        }

                    }
                });

            }
        }).start();
    }

    /**
     * Adds a unit with a fixed EAN and label to the current stock in the user file and to the
     * catalogue, saves both, and returns that EAN. The profile and stock are found by label, as in
     * listview_incremente_produit.
     */
    public String test_ajout_produit()
    {
        // The add and withdrawal dates are both set to new Date() values, the pattern that marks a
        // unit as active elsewhere in this class.
        Produit un_produit_aleatoire=new Produit();
        Random rand = new Random();
        int n = rand.nextInt(299999);
        un_produit_aleatoire.setCODE_EAN("10029944884");
        un_produit_aleatoire.setLibelle("Produit aléatoire");
        un_produit_aleatoire.setDate_ajout(new Date());
        un_produit_aleatoire.setDate_retrait(new Date());

        // Reloads the user file, so the change is made to what is stored, not to the in-memory
        // current stock.
        Utilisateur lutilisateur=un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        //On cherche le profil et le stock dans lequel on va ajouter un produit aléatoire
        int index_profil=-1,index_stock=-1;
        // When several stocks share the current label, the last one wins, since the loop keeps
        // overwriting the indexes.
        if(lutilisateur.getProfils()!=null)
        {
            for (int m=0;m<lutilisateur.getProfils().size();m++)
            {
                Profil un_profil=lutilisateur.getProfils().get(m);
                if (un_profil.getLibelle().equals(un_metier.Profil_en_cours.getLibelle()))
                {
                    //--- Récupération des stocks propre à l'utilisateur
                    if (un_profil.getStocks()!=null)
                    {
                        for (int p=0;p<un_profil.getStocks().size();p++)
                        {
                            Stock un_stock=un_profil.getStocks().get(p);
                            if (un_stock.getLibelle().equals(un_metier.Stock_en_cours.getLibelle())                        )
                            {
                                // The profile index is only set inside a matching stock, so
                                // index_profil stays -1 whenever index_stock does.
                                index_profil=m;
                                index_stock=p;
                            }
                        }
                    }
                }
            }
        }


        //--- Ajout de la référence au produit dans le stock en cours dans le fichier des profils
        if (index_stock>-1)
        {

            lutilisateur.Profils.get(index_profil).Stocks.get(index_stock).Ajouter_produit(un_produit_aleatoire);
            // The reloaded stock becomes the shared current one, so later reads of
            // Metier.Stock_en_cours see this added unit.
            un_metier.Stock_en_cours = lutilisateur.Profils.get(index_profil).Stocks.get(index_stock);
            un_metier.Profil_en_cours.Stocks = lutilisateur.Profils.get(index_profil).Stocks;
            un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), lutilisateur);
        }

        //On ajoute l'objet produit dans le catalogue de l'application (pour affichage des informations dans une autre activité)
        un_metier.Ref_catalogue_en_cours.Ajouter_Produit(un_produit_aleatoire);
        // The catalogue gets the product and is saved even when no matching stock was found above.
        un_metier.sauve_catalogue_referentiel(getApplicationContext(),un_metier.Ref_catalogue_en_cours);

        return un_produit_aleatoire.getCODE_EAN();

    }

    /**
     * A simpler DLC dialog with a CalendarView built in code. Ne pas tenir compte adds one unit
     * without a DLC; Définir DLC adds one unit with the last picked date, or the moment the dialog
     * opened if the day was never changed. Both buttons then redraw with the given highlight and
     * filter.
     */
    public void lance_affiche_DLC(Date date_DLC,final String code_ean_visu_produit,final int position,final String code_ean_surbrillance,final  String filtre_)
    {
        // Shows the days left until the picked date; the calendar listener rewrites its text.
        final TextView textview_nb_jours=new TextView(this);
        textview_nb_jours.setText("  DLC : " );
        CalendarView calendarview_DLC=new CalendarView(this);
        // The dialog starts from today, the date its new calendar shows.
        une_calendarDLC = Calendar.getInstance();

        //Affichage des informations.
        AlertDialog.Builder alert1=new AlertDialog.Builder(this);
        alert1.setTitle("Date Limite de Consomation (DLC)");
        alert1.setMessage("Ajout du produit avec une DLC");

        // The negative button saves at once, through the single-argument add.
        alert1.setNegativeButton("Ne pas tenir compte", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Ajout du produit dans le stock sans DLC
                listview_incremente_produit(code_ean_visu_produit);
                affiche_liste_produits(position,code_ean_surbrillance,filtre_);
            }
        });
        alert1.setPositiveButton("Définir DLC", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //ajout du produit dans le stock avec la DLC défini
                Date la_date_choisi=new Date(une_calendarDLC.getTimeInMillis());

                // Saves the user file at once, then the list is redrawn.
                listview_incremente_produit_avec_DLC(la_date_choisi,code_ean_visu_produit);

                affiche_liste_produits(position,code_ean_surbrillance,filtre_);

                //Fermer l'alerbox
                dialog.dismiss();
            }
        });

        // Called each time the user picks a day; the month arrives 0-based, which matches what
        // Calendar.set expects.
        calendarview_DLC.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int i, int i1, int i2) {

                //Permet de vérifier le jour quand on scroll dans le calendrier
                une_calendarDLC.set(i,i1,i2);
                // une_calendarDLC keeps the time of day from when the dialog opened. Picking
                // tomorrow a few seconds later therefore gives just under 24 hours, which toDays
                // truncates, so the label reads 0 J.
                long diff = une_calendarDLC.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                long ndays = TimeUnit.MILLISECONDS.toDays(diff);
                date_diff=ndays;

                textview_nb_jours.setText("  Expire dans  : " +ndays + " J");

            }
        });


        //Organisation des items dans le Alertbox
        LinearLayout la_mise_en_page_DLC=new LinearLayout(this);
        // Calendar first, day counter below it, stacked vertically.
        la_mise_en_page_DLC.setOrientation(LinearLayout.VERTICAL);
        la_mise_en_page_DLC.addView(calendarview_DLC);

        la_mise_en_page_DLC.addView(textview_nb_jours);
        (alert1).setView(la_mise_en_page_DLC);
        // Non-modal builder show; the buttons above do the work.
        alert1.show();

    }

    /**
     * Full DLC dialog built from layout_scan_dlc: a calendar, buttons for one year back or
     * forward, and a quantity counter. Sans DLC adds quantite_DLC units with no date. Ajout avec
     * DLC first refreshes the product's catalogue entry from Get_Http_Produit on a worker thread,
     * then adds the units with the picked date. In both loops only the last unit saves the user
     * file; Annuler closes with no change.
     */
    public void lance_affiche_DLC2(Date date_DLC,final String code_ean_visu_produit,final int position,final String code_ean_surbrillance,final  String filtre_)
    {

        //---------Récupère la mise en page du calendrier et de ses contrôles
        LayoutInflater inflater=getLayoutInflater();
        // Inflated with a null parent, since the AlertDialog places the view itself.
        View la_miseenpage_calendar_dlc=inflater.inflate(R.layout.layout_scan_dlc,null);
        // Final so the year buttons can move the shown month.
        final CalendarView calendarview=(CalendarView) la_miseenpage_calendar_dlc.findViewById(R.id.calendarview);
        // The dialog starts from today, the date its new calendar shows.
        une_calendarDLC = Calendar.getInstance();
        // Starts empty; it is filled once the user changes the date.
        final TextView textview_nb_jours=(TextView)la_miseenpage_calendar_dlc.findViewById(R.id.textview_nb_jours);
        textview_nb_jours.setText("");


        Button bouton_moins_annee_DLC=(Button)la_miseenpage_calendar_dlc.findViewById(R.id.button_moins_annee_DLC);
        bouton_moins_annee_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving the year keeps the month and day. Calendar is lenient, so a 29 February
                // moved into a non-leap year rolls over to 1 March.
                int annee=une_calendarDLC.get(Calendar.YEAR);
                int mois=une_calendarDLC.get(Calendar.MONTH);
                int jour=une_calendarDLC.get(Calendar.DAY_OF_MONTH);

                une_calendarDLC.set(annee-1,mois,jour);
                // The calendar view is moved to match the new date, so the shown month follows the
                // button.
                calendarview.setDate(une_calendarDLC.getTimeInMillis());
                // The day count is recomputed from the new date, with the same truncation as the
                // calendar listener.
                long diff = une_calendarDLC.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                long ndays = TimeUnit.MILLISECONDS.toDays(diff);
                date_diff=ndays;
                textview_nb_jours.setText("DLC expire dans  : " + ndays + " J");
            }
        });

        Button bouton_plus_annee_DLC=(Button)la_miseenpage_calendar_dlc.findViewById(R.id.button_plus_annee_DLC);
        bouton_plus_annee_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int annee=une_calendarDLC.get(Calendar.YEAR);
                int mois=une_calendarDLC.get(Calendar.MONTH);
                int jour=une_calendarDLC.get(Calendar.DAY_OF_MONTH);

                // One year forward, with the same roll-over rule as the backward button.
                une_calendarDLC.set(annee+1,mois,jour);

                calendarview.setDate(une_calendarDLC.getTimeInMillis());
                long diff = une_calendarDLC.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                long ndays = TimeUnit.MILLISECONDS.toDays(diff);
                date_diff=ndays;
                textview_nb_jours.setText("DLC expire dans  : " + ndays + " J");
            }
        });



        final TextView textview_quantite_DLC=(TextView)la_miseenpage_calendar_dlc.findViewById(R.id.textview_quantite_DLC);
        // Shows the count left from the last use of the dialog, since quantite_DLC is kept between
        // dialogs.
        textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));

        Button bouton_moins_quantite_DLC=(Button)la_miseenpage_calendar_dlc.findViewById(R.id.button_moins_quantite_DLC);
        bouton_moins_quantite_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap lowers the count by one, never below 0.
                quantite_DLC--;
                if (quantite_DLC<0){quantite_DLC=0;}
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));
            }
        });
        bouton_moins_quantite_DLC.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press lowers it by ten, also floored at 0, so 4 becomes 0.
                quantite_DLC=quantite_DLC-10;
                if (quantite_DLC<0){quantite_DLC=0;}
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));
                return true;
            }
        });


        Button bouton_plus_quantite_DLC=(Button)la_miseenpage_calendar_dlc.findViewById(R.id.button_plus_quantite_DLC);
        bouton_plus_quantite_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound on the count.
                quantite_DLC++;
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));
            }
        });
        bouton_plus_quantite_DLC.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press adds ten.
                quantite_DLC=quantite_DLC+10;
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));
                return true;
            }
        });


        //Affichage des informations.
        AlertDialog.Builder alert1=new AlertDialog.Builder(this);
        alert1.setTitle("Date Limite de Consomation (DLC)");
        alert1.setMessage("Ajout du produit avec une DLC");

        // The neutral button only closes the dialog; nothing is added.
        alert1.setNeutralButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //Fermer l'alerbox
                dialog.dismiss();
            }
        }
        );

        // The worker thread only posts the add loop back to the UI thread, so every add and every
        // dialog update runs there.
        alert1.setNegativeButton("Sans DLC", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                AlertDialog.Builder fenetre_patience = new AlertDialog.Builder(affiche_produit_stock.this);
                fenetre_patience.setTitle("Merci de patienter :");
                fenetre_patience.setMessage("En cours d'ajout des " + quantite_DLC + " produits...");
                // Not cancelable, so the user cannot dismiss it while the units are being added.
                fenetre_patience.setCancelable(false);

                // show returns the dialog, which the loop then uses as a progress box.
                final AlertDialog dialogue_thread =fenetre_patience.show();

                Thread thread_ajout_produit = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // With a count of 0 the loop does not run, nothing is added or
                                // saved, and the dialog closes and the list redraws.
                                int i = 0;
                                while (i < quantite_DLC)
                                {
                                    //Sauvegarde du fichier utilisateur uniquement au dernier produit ajouté
                                    if( i==quantite_DLC-1){listview_incremente_produit(code_ean_visu_produit);}
                                    else{listview_incremente_produit(code_ean_visu_produit, false);}

                                    // Each unit is followed by a 1 ms pause.
                                    try{Thread.sleep(1);} catch (InterruptedException e) {}

                                    //Ajout de l'information de progression de l'ajout des produits scannés
                                    dialogue_thread.setMessage("Ajout produit n° " + (i+1) + " sur " + quantite_DLC);
                                    // The progress text is updated for each unit, for example
                                    // Ajout produit n° 2 sur 3.
                                    dialogue_thread.show();

                                    i++;
                                }


                                // The final message is set just before the dialog is dismissed.
                                dialogue_thread.setMessage("Opération terminée.");
                                dialogue_thread.dismiss();

                                // The redraw is posted again, so it runs after this loop returns.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        affiche_liste_produits(position,code_ean_surbrillance,filtre_);
                                    }
                                });
                            }
                        });
                    }
                };


                // The choice dialog is closed first; the progress dialog stays open until the loop
                // ends.
                dialog.dismiss();
                thread_ajout_produit.start();

            }
        });

        alert1.setPositiveButton("Ajout avec DLC", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                AlertDialog.Builder fenetre_patience = new AlertDialog.Builder(affiche_produit_stock.this);
                fenetre_patience.setTitle("Merci de patienter :");
                fenetre_patience.setMessage("En cours d'ajout des " + quantite_DLC + " produits...");
                fenetre_patience.setCancelable(false);

                final AlertDialog dialogue_thread =fenetre_patience.show();

                // This thread does the network lookup, then hands the adds and the redraw to the
                // UI thread.
                Thread thread_ajout_produit = new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        //-récupere un produit et l'ajoute dans le référentiel
                        Referentiel_produit le_referntiel_produit = un_metier.Get_Http_Produit(code_ean_visu_produit);

                        // The catalogue entry is replaced, by removing it and then adding it, only
                        // when a product comes back; otherwise the old entry stays. The catalogue
                        // is changed in memory only here.
                        if(le_referntiel_produit!=null)
                        {
                            un_metier.Ref_catalogue_en_cours.Supprimer_Produit_Ref(le_referntiel_produit.getCODE_EAN());
                            //   Ajout du produit scanné dans le catalogue de l'application
                            un_metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(le_referntiel_produit);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The progress dialog is shown again before the loop, while the
                                // adds run on the UI thread.
                                dialogue_thread.show();

                                int i = 0;
                                while (i < quantite_DLC)
                                {
                                    //ajout du produit dans le stock avec la DLC défini
                                    Date la_date_choisi=new Date(une_calendarDLC.getTimeInMillis());
                                    // For a count of 3, units 1 and 2 are added without saving and
                                    // unit 3 saves the user file holding all three. Every unit
                                    // gets a new Date made from the same calendar, so all of them
                                    // share the picked instant.
                                    if( i==quantite_DLC-1){listview_incremente_produit_avec_DLC(la_date_choisi,code_ean_visu_produit);}
                                    else{listview_incremente_produit_avec_DLC(la_date_choisi,code_ean_visu_produit,false);}

                                    //Ajout de l'information de progression de l'ajout des produits scannés
                                    dialogue_thread.setMessage("Ajout produit n° " + (i+1) + " sur " + quantite_DLC);
                                    dialogue_thread.show();

                                    i++;
                                }


                                // The progress dialog ends with a done message and is then
                                // dismissed.
                                dialogue_thread.setMessage("Opération terminée.");
                                dialogue_thread.dismiss();

                            }
                        });


                        // Both runnables go through the same UI thread queue in order, so this
                        // redraw runs after the add loop has finished.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                affiche_liste_produits(position,code_ean_surbrillance,filtre_);
                            }
                        });
                    }
                };


                // Closes the choice dialog, then starts the worker thread.
                dialog.dismiss();
                thread_ajout_produit.start();

            }
        });

        //Evènement du changement de jour dans le calendrier
        calendarview.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int i, int i1, int i2) {

                //Permet de vérifier le jour quand on scroll dans le calendrier
                une_calendarDLC.set(i,i1,i2);
                // Same day count as the year buttons.
                long diff = une_calendarDLC.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                long ndays = TimeUnit.MILLISECONDS.toDays(diff);
                date_diff=ndays;

                textview_nb_jours.setText("  Expire dans  : " +ndays + " J");

            }
        });



        //Mise en page dans le Alertbox
        LinearLayout la_negative_DLC=new LinearLayout(this);
        la_negative_DLC.setOrientation(LinearLayout.VERTICAL);

        //-Choisis la mise en page de la vue
        alert1.setView(la_miseenpage_calendar_dlc);
        // The inflated layout replaces any default content; show returns at once.
        alert1.show();

    }

    /**
     * Single-unit form that saves the user file at once.
     */
    public void listview_incremente_produit_avec_DLC(final Date date_DLC, String code_ean)
    {
        listview_incremente_produit_avec_DLC(date_DLC,code_ean,true);
    }

    /**
     * Adds one unit with the given DLC to the current stock. It reloads the user file, finds the
     * profile and stock by label, adds the unit there, makes that stock the shared current one,
     * saves if asked, registers a Produit carrying the DLC in the catalogue, and logs the add. If
     * no stock matches, nothing changes.
     */
    public void listview_incremente_produit_avec_DLC(final Date date_DLC,String code_ean, boolean sauvegarder_immediat)
    {

        long temps_debut= -1;
        long temps_fin = -1;

        // The timing printed at the end covers the file load and the save.
        temps_debut = System.currentTimeMillis();

        //On ajoute dans le stock en cours de l'utilisateur

        //-Récupère les profils (+ Stocks) de l'utilsateur.
        Utilisateur lutilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        // Both indexes are set together when a stock matches, so checking the stock index is
        // enough below.
        int index_profil_utilisateur=-1,index_stock_utilisateur=-1;

        //-Parcours des profils, et des stocks associés pour trouver l'index de la bon profil et les bon stock
        if (lutilisateur.getProfils() != null)
        {
            for (int m = 0; m < lutilisateur.getProfils().size(); m++)
            {
                Profil un_profil = lutilisateur.getProfils().get(m);

                //--- Pour le bon profil, récupération des stocks pour modifier les compteurs
                if (un_profil.getLibelle().equals(un_metier.Profil_en_cours.getLibelle()))
                {
                    //--- Récupération des stocks propre à l'utilisateur
                    if (un_profil.getStocks() != null)
                    {
                        for (int p = 0; p < un_profil.getStocks().size(); p++)
                        {
                            Stock un_stock = un_profil.getStocks().get(p);
                            // Matching is by label, and the last stock with the current label wins
                            // if several share it.
                            if (un_stock.getLibelle().equals(un_metier.Stock_en_cours.getLibelle()))
                            {
                                index_profil_utilisateur=m;
                                index_stock_utilisateur=p;
                            }
                        }
                    }
                }
            }
        }


        //- Si un stock a été trouvé, on modifie le compteur des produits du stock en cours de l'utilisateur
        if (index_stock_utilisateur > -1) {

            // Ajouter_produit_avec_DLC is given the EAN and the date; how it builds the unit
            // belongs to Stock.
            lutilisateur.Profils.get(index_profil_utilisateur).Stocks.get(index_stock_utilisateur).Ajouter_produit_avec_DLC(code_ean,date_DLC);

            // Later reads of Metier.Stock_en_cours and of the current profile's stocks see the
            // reloaded objects, not the ones held before this call.
            un_metier.Stock_en_cours = lutilisateur.Profils.get(index_profil_utilisateur).Stocks.get(index_stock_utilisateur);
            un_metier.Profil_en_cours.Stocks = lutilisateur.Profils.get(index_profil_utilisateur).Stocks;

            //--- Sauvegarde du fichier utilisateur si demandée
            if (sauvegarder_immediat){un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), lutilisateur);}

            //Nouveau produit à mettre dans le catalogue (pour la consultation)
            Produit un_produit = new Produit();
            un_produit.setCODE_EAN(code_ean);
            // The catalogue Produit carries the DLC; the catalogue is changed in memory only and
            // is not saved here.
            un_produit.setDate_dlc(date_DLC);

            //On ajoute l'objet produit dans le catalogue de l'application (pour affichage des informations dans une autre activité)
            un_metier.Ref_catalogue_en_cours.Ajouter_Produit(un_produit);

            //Historique d'ajout dans le stock
            un_metier.Log(getApplicationContext(), "produit_ajout", code_ean + " (" + un_metier.Stock_en_cours.getLibelle() + ")");
        }

        // Printed under the same label as listview_incremente_produit.
        temps_fin = System.currentTimeMillis();
        System.out.println("--> Time : Affiche produit stock - listview_incremente_produit : " + (temps_fin - temps_debut));

    }

    /**
     * Single-unit form that saves the user file at once.
     */
    public void listview_incremente_produit(String code_ean)
    {
        listview_incremente_produit(code_ean,true);
    }

    /**
     * Same flow as listview_incremente_produit_avec_DLC, but with no DLC: a unit of code_ean is
     * added to the matching stock in the reloaded user file.
     */
    public void listview_incremente_produit(String code_ean, boolean sauvegarder_immediat)
    {
        long temps_debut= -1;
        long temps_fin = -1;

        temps_debut = System.currentTimeMillis();

        //On ajoute dans le stock en cours de l'utilisateur

        //-Récupère les profils (+ Stocks) de l'utilsateur.
        Utilisateur lutilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        // Both stay -1 when the user has no profiles or no stock matches, and then nothing is
        // added.
        int index_profil_utilisateur=-1,index_stock_utilisateur=-1;

        //-Parcours des profils, et des stocks associés pour trouver l'index de la bon profil et les bon stock
        if (lutilisateur.getProfils() != null)
        {
            for (int m = 0; m < lutilisateur.getProfils().size(); m++)
            {
                Profil un_profil = lutilisateur.getProfils().get(m);

                //--- Pour le bon profil, récupération des stocks pour modifier les compteurs
                if (un_profil.getLibelle().equals(un_metier.Profil_en_cours.getLibelle()))
                {
                    //--- Récupération des stocks propre à l'utilisateur
                    if (un_profil.getStocks() != null)
                    {
                        for (int p = 0; p < un_profil.getStocks().size(); p++)
                        {
                            Stock un_stock = un_profil.getStocks().get(p);
                            if (un_stock.getLibelle().equals(un_metier.Stock_en_cours.getLibelle()))
                            {
                                index_profil_utilisateur=m;
                                index_stock_utilisateur=p;
                            }
                        }
                    }
                }
            }
        }


        //- Si un stock a été trouvé, on modifie le compteur des produits du stock en cours de l'utilisateur
        if (index_stock_utilisateur > -1) {

            // Stock.Ajouter_produit is called with the EAN string here, not with a Produit object.
            lutilisateur.Profils.get(index_profil_utilisateur).Stocks.get(index_stock_utilisateur).Ajouter_produit(code_ean);

            // From here on the reloaded objects are the shared current profile stocks.
            un_metier.Stock_en_cours = lutilisateur.Profils.get(index_profil_utilisateur).Stocks.get(index_stock_utilisateur);
            un_metier.Profil_en_cours.Stocks = lutilisateur.Profils.get(index_profil_utilisateur).Stocks;

            //--- Sauvegarde du fichier utilisateur si demandée
            if (sauvegarder_immediat){un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), lutilisateur);}

            //Nouveau produit à mettre dans le catalogue (pour la consultation)
            Produit un_produit = new Produit();
            // The catalogue gets a Produit with only the EAN; it is not saved here.
            un_produit.setCODE_EAN(code_ean);

            //On ajoute l'objet produit dans le catalogue de l'application (pour affichage des informations dans une autre activité)
            un_metier.Ref_catalogue_en_cours.Ajouter_Produit(un_produit);

            //Historique d'ajout dans le stock
            un_metier.Log(getApplicationContext(), "produit_ajout", code_ean + " (" + un_metier.Stock_en_cours.getLibelle() + ")");

        }

        // The timing covers the load, the add and, when asked, the save.
        temps_fin = System.currentTimeMillis();
        System.out.println("--> Time : Affiche produit stock - listview_incremente_produit : " + (temps_fin - temps_debut));

    }

    /**
     * Removes one unit of code_ean from the current stock through Enlever_produit. When the stock
     * names a withdrawal stock in the same profile, a new unit of that EAN is first added there.
     * Both changes are made in the reloaded user file, which then becomes the shared state and is
     * saved.
     */
    public void listview_decremente_produit(String code_ean) {
        long start = System.currentTimeMillis();
        Profil _profil_en_cours = Metier.Profil_en_cours;
        Utilisateur _Un_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        // An empty withdrawal label matches no stock unless one has an empty label, so with no
        // withdrawal stock set the unit is only removed.
        String libelle_stock_retrait = Metier.Stock_en_cours.getLibelle_stock_retrait();
        Stock un_stock;

        int index_profil_en_cours=-1,index_stock_en_cours=-1,index_stock_retrait =-1;
        if (_Un_utilisateur.getProfils()!=null) {
            for (int i = 0; i < _Un_utilisateur.getProfils().size(); i++) {
                Profil un_profil = _Un_utilisateur.getProfils().get(i);
                if (un_profil.getLibelle().equals(Metier.Profil_en_cours.getLibelle())) {
                    if (un_profil.getStocks() != null) {
                        for (int j = 0; j < un_profil.getStocks().size(); j++) {
                            un_stock = un_profil.getStocks().get(j);
                            if (un_stock.getLibelle().equals(Metier.Stock_en_cours.getLibelle())) {
                                index_profil_en_cours = i;
                                index_stock_en_cours = j;
                            }
                            // Tested in the same loop as the current stock, so both indexes come
                            // from the current profile.
                            if (un_stock.getLibelle().equals(libelle_stock_retrait)) {
                                index_stock_retrait = j;
                            }

                        }
                    }
                }

            }
        }
        // Nothing is changed or saved when the current stock is not found in the file.
        if (index_stock_en_cours > -1) {
            if (index_stock_retrait > -1) {
                Produit un_produit = new Produit();
                un_produit.setCODE_EAN(code_ean);
                // The withdrawal stock gets a Produit holding only the EAN.
                _Un_utilisateur.Profils.get(index_profil_en_cours).Stocks.get(index_stock_retrait).Ajouter_produit(un_produit);
            }
            // Which unit Enlever_produit removes is decided inside Stock.
            _Un_utilisateur.Profils.get(index_profil_en_cours).Stocks.get(index_stock_en_cours).Enlever_produit(code_ean);
            Metier.Stock_en_cours = _Un_utilisateur.Profils.get(index_profil_en_cours).Stocks.get(index_stock_en_cours);
            Metier.Profil_en_cours.Stocks = _Un_utilisateur.Profils.get(index_profil_en_cours).Stocks;

            // Always saves at once; there is no batch form of removal.
            un_metier.Sauve_fichier_Utilisateur(getApplicationContext(),_Un_utilisateur);

            un_metier.Log(getApplicationContext(),"produit_supprime",code_ean+" ("+Metier.Stock_en_cours.getLibelle()+")");
        }
        long finish = System.currentTimeMillis();
        long timeElapsed = finish - start;
        System.out.println("--> Time : Affiche produit stock - listview_decremente_produit : " + timeElapsed);
    }

    /**
     * Loads the catalogue from file and sets the note of the first entry with this EAN as a string
     * such as 3.5. The loaded catalogue then becomes the shared one and is saved, so catalogue
     * changes held only in memory are replaced by the file's content.
     */
    public void listview_attribue_note_produit(String code_ean, float note){
        Referentiel_catalogue_produit un_referentiel_catalogue_produit = un_metier.Charge_fichier_Referentiel_catalogue_produit(getApplicationContext());
        for (int k=0; k<un_referentiel_catalogue_produit.Catalogue_produit.size();k++){
            if (un_referentiel_catalogue_produit.Catalogue_produit.get(k).getCODE_EAN().equals(code_ean)) {
                un_referentiel_catalogue_produit.Catalogue_produit.get(k).setNote_local(String.valueOf(note));
                // Stops at the first match; later entries with the same EAN keep their old note.
                break;
            }
        }
        Metier.Ref_catalogue_en_cours = un_referentiel_catalogue_produit;
        // Saves the whole catalogue, even when no entry matched.
        un_metier.sauve_catalogue_referentiel(getApplicationContext(),un_referentiel_catalogue_produit);

    }
    public void lance_scan(int type_scan){
        // Up to Lollipop (API 21) the Scan_simple activity is used, above it Scan_simple2. Both
        // receive type_scan as the _TYPE_SCAN extra.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            Intent Scanner_simple = new Intent(getApplicationContext(),Scan_simple.class);
            Scanner_simple.putExtra("_TYPE_SCAN",type_scan);
            startActivity(Scanner_simple);
        } else {
            Intent Scanner_simple = new Intent(getApplicationContext(),Scan_simple2.class);
            Scanner_simple.putExtra("_TYPE_SCAN",type_scan);
            startActivity(Scanner_simple);
        }

    }
    /**
     * Looks for the 200-size image in local storage. When it is absent, it downloads the 100, 200
     * and 400 variants on a worker thread, saves each one that decoded, and shows the 200 one, or
     * unknow128 if that failed.
     */
    public void Affiche_url_image_old(String code_ean, final ImageView imageview){
        Bitmap bitmap_pour_thread;
        String nom_fichier = code_ean+"";
        final String nom_fichier_img_100_pour_thread = nom_fichier+".100"+".jpg";
        final String nom_fichier_img_200_pour_thread = nom_fichier+".200"+".jpg";
        final String nom_fichier_img_400_pour_thread = nom_fichier+".400"+".jpg";
        final String chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
        final String chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;
        // Reads the saved 200 file by name through Metier.
        bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread,getApplicationContext());
        if (bitmap_pour_thread!=null)
        {
            // Posted to the UI thread even when already on it, so the image is set after the
            // current work.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (bitmap_pour_thread!=null){
                        imageview.setImageBitmap(bitmap_pour_thread);
                    }else{
                        Bitmap b=BitmapFactory.decodeResource(getResources(),R.drawable.unknow128);
                        imageview.setImageBitmap(b);
                    }
                }
            });
        }else{
            // Image absente en local : téléchargement des trois tailles puis sauvegarde
            new Thread() {
                public void run() {
                    Bitmap bitmap_img_100 = null,bitmap_img_200 = null,bitmap_img_400 = null;
                    try {
                        // One try covers all three downloads, so if an earlier one throws, the
                        // later ones are not attempted.
                        bitmap_img_100 = BitmapFactory.decodeStream((InputStream) new URL(chemin_imageUrl_100).getContent());
                        bitmap_img_200 = BitmapFactory.decodeStream((InputStream) new URL(chemin_imageUrl_200).getContent());
                        bitmap_img_400 = BitmapFactory.decodeStream((InputStream) new URL(chemin_imageUrl_400).getContent());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Only bitmaps that decoded are saved; a null result leaves no file, so the
                    // next call tries the download again.
                    if (bitmap_img_100!=null){
                        un_metier.Sauver_image(bitmap_img_100,nom_fichier_img_100_pour_thread,getBaseContext());

                    }
                    if (bitmap_img_200!=null){
                        un_metier.Sauver_image(bitmap_img_200,nom_fichier_img_200_pour_thread,getBaseContext());

                    }
                    if (bitmap_img_400!=null){
                        un_metier.Sauver_image(bitmap_img_400,nom_fichier_img_400_pour_thread,getBaseContext());

                    }
                    // The 200 variant, or null, is the one shown.
                    final Bitmap bitmap_pour_thread = bitmap_img_200;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (bitmap_pour_thread!=null){
                                imageview.setImageBitmap(bitmap_pour_thread);
                            }else{
                                Bitmap b=BitmapFactory.decodeResource(getResources(),R.drawable.unknow128);
                                imageview.setImageBitmap(b);
                            }
                        }
                    });
                }
            }.start();
        }


    }
    /**
     * Works like Affiche_url_image_old, but first sets the view's tag to the 200 file name and
     * gives codes below 10000, or that are not numeric, a generic icon without any lookup. After a
     * download it shows the result only if the view's tag still holds that name, so a recycled row
     * does not get another product's picture.
     */
    public void Affiche_url_image(String code_ean, final ImageView imageview){
        Bitmap bitmap_pour_thread;
        String nom_fichier = code_ean+"";
        final String nom_fichier_img_100_pour_thread = nom_fichier+".100"+".jpg";
        final String nom_fichier_img_200_pour_thread = nom_fichier+".200"+".jpg";
        final String nom_fichier_img_400_pour_thread = nom_fichier+".400"+".jpg";
        final String chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
        final String chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;
        // The tag is set before any async work; a later call for another product on the same view
        // overwrites it.
        imageview.setTag(nom_fichier_img_200_pour_thread);
        long produit_long = -1;
        // A code that is not numeric leaves -1, which is below 10000 and gets the generic drawer
        // icon.
        try{
            produit_long = Long.parseLong(code_ean.trim());
        }catch (Exception e){
            System.out.println("Erreur Liste_produit_referentiel affiche url : "+e.toString());
        }
        // Code court (ou non numérique) : produit sans code EAN, icône générique
        if (produit_long<10000){
            // Short codes never reach local storage or the network.
            runOnUiThread(new Runnable() {
                public void run() {
                    Bitmap b=BitmapFactory.decodeResource(getResources(),R.drawable.icone_tiroir);
                    imageview.setImageBitmap(b);

                }
            });
        }else {
            // A local file found means no download and no tag check.
            bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getApplicationContext());
            if (bitmap_pour_thread != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (bitmap_pour_thread != null) {
                            imageview.setImageBitmap(bitmap_pour_thread);
                        } else {
                            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                            imageview.setImageBitmap(b);
                        }
                    }
                });
            } else {

                new Thread() {
                    public void run() {
                        Bitmap bitmap_img_100 = null, bitmap_img_200 = null, bitmap_img_400 = null;
                        try {
                            // Downloads go through Metier.Lire_image_url; one try covers all
                            // three, so the first failure skips the rest.
                            bitmap_img_100 = Metier.Lire_image_url(new URL(chemin_imageUrl_100));
                            bitmap_img_200 = Metier.Lire_image_url(new URL(chemin_imageUrl_200));
                            bitmap_img_400 = Metier.Lire_image_url(new URL(chemin_imageUrl_400));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Each bitmap that decoded is saved under its size-specific name.
                        if (bitmap_img_100 != null) {
                            un_metier.Sauver_image(bitmap_img_100, nom_fichier_img_100_pour_thread, getBaseContext());

                        }
                        if (bitmap_img_200 != null) {
                            un_metier.Sauver_image(bitmap_img_200, nom_fichier_img_200_pour_thread, getBaseContext());

                        }
                        if (bitmap_img_400 != null) {
                            un_metier.Sauver_image(bitmap_img_400, nom_fichier_img_400_pour_thread, getBaseContext());

                        }
                        final Bitmap bitmap_pour_thread = bitmap_img_200;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Compares the tag with this download's file name; if the view now
                                // belongs to another row, the result is saved but not shown.
                                if (!nom_fichier_img_200_pour_thread.equals(imageview.getTag())) return;
                                if (bitmap_pour_thread != null) {
                                    imageview.setImageBitmap(bitmap_pour_thread);
                                } else {
                                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                    imageview.setImageBitmap(b);
                                }
                            }
                        });
                    }
                }.start();
            }

        }
    }

    public void lance_bouton_tri(){
        // Flips between modes 1 and 2; from mode 0 it stays 0.
        if (_Mode_tri==1){
            _Mode_tri=2;
        }else if(_Mode_tri==2){
            _Mode_tri=1;
        }
        // Redraws with no highlight and no filter.
        affiche_liste_produits(-1,"","");
        if (_Mode_tri==1){
            Toast.makeText(affiche_produit_stock.this,"Tri par nom de produit",Toast.LENGTH_SHORT).show();
        }
        if (_Mode_tri==2){
            Toast.makeText(affiche_produit_stock.this,"Tri par marque",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dialog listing the ways to add a product: four scan types (0, 3, 2 and 1) passed to
     * lance_scan, manual picking from the catalogue list, and cancel. Every choice closes the
     * dialog.
     */
    public void lance_button_scan_general(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.modele_boxdialogue_typescan);
        dialog.setTitle("Ajout d'un produit");
        Button buttonScanManuel =(Button)dialog.findViewById(R.id.button_scan_1fois_manu);
        buttonScanManuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lance_scan(0);
                dialog.dismiss();
            }
        });
        Button buttonSaisieManuel =(Button)dialog.findViewById(R.id.button_scan_1fois_auto);
        buttonSaisieManuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lance_scan(3);
                dialog.dismiss();
            }
        });
        Button buttonScanContinuAuto =(Button)dialog.findViewById(R.id.button_scan_auto);
        buttonScanContinuAuto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lance_scan(2);
                dialog.dismiss();
            }
        });
        Button buttonScanContinuManuel =(Button)dialog.findViewById(R.id.button_scan_auto_manu);
        buttonScanContinuManuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lance_scan(1);
                dialog.dismiss();
            }
        });
        Button buttonScanAjoutManuel =(Button)dialog.findViewById(R.id.button_scan_ajout_manuel);
        buttonScanAjoutManuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent liste_produit_referentiel = new Intent(getApplicationContext(),liste_produits_referentiel.class);
                // Uses the same request code as the toolbar button, so the picked EANs are added
                // in onActivityResult.
                startActivityForResult(liste_produit_referentiel,Id_activite_liste_produit_referentiel);
                dialog.dismiss();
            }
        });

        Button buttonAnnulScan =(Button)dialog.findViewById(R.id.button_scan_annul);
        buttonAnnulScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void lance_recompletement(){
            // Starts the recompletement activity with no extras.
            Intent recompletement = new Intent(getApplicationContext(),recompletement.class);
            startActivity(recompletement);

    }
    /**
     * Code_EAN -1 copies every active product and hides the quantity row; any other code shows
     * that product's catalogue name and a quantity starting at 1. The spinner lists every stock of
     * the current profile except the current one.
     */
    public void lance_copie_tous_les_produits_vers_stock(String Code_EAN) {
        final String Code_EAN_final = Code_EAN;
        final Dialog dialog = new Dialog(affiche_produit_stock.this);
        dialog.setContentView(R.layout.modele_affiche_produit_stock_transfert_produits);
        dialog.setTitle("Copie produits");
        final TextView titre = (TextView)dialog.findViewById(R.id.Val_titre_modele_transfert);
        final TextView text_val_produit = (TextView)dialog.findViewById(R.id.val_nom_produit);
        Spinner spinnerListeStock = (Spinner)dialog.findViewById(R.id.spinner_liste_stock);
        Button buttonAnnulTransfert = (Button)dialog.findViewById(R.id.button_annul) ;
        Button buttonOkTransfert = (Button)dialog.findViewById(R.id.button_ok) ;
        LinearLayout linearLayout_quantite = (LinearLayout)dialog.findViewById(R.id.LinearLayout_quantite);
        final EditText editText_quantite = (EditText)dialog.findViewById(R.id.editText_quantite);
        final Button button_moins = (Button)dialog.findViewById(R.id.button_moins);
        final Button button_plus = (Button)dialog.findViewById(R.id.button_plus);

        titre.setText("Copie d'un ou plusieurs produits vers un autre stock ou liste de courses");
        String libelle_produit = "";

        // The -1 marker is compared as a string.
        if (Code_EAN_final.equals("-1")){
            //Copie tous les produits
            linearLayout_quantite.setVisibility(View.INVISIBLE);
            libelle_produit = "Tous les produits";
        }else{
            Referentiel_produit un_produit;
            // The catalogue is read from file here, not from Metier.Ref_catalogue_en_cours, and
            // the entry must exist, because its names are read straight away.
            Referentiel_catalogue_produit un_referentiel_catalogue_produit = un_metier.Charge_fichier_Referentiel_catalogue_produit(affiche_produit_stock.this);
            un_produit = un_referentiel_catalogue_produit.Get_Produit_Ref((Code_EAN_final));
            // The name falls back from the product name to the generic name, then to the manual
            // label.
            if (!un_produit.getProduct_name_fr().equals("")){
                libelle_produit = un_produit.getProduct_name_fr();
            }else if (!un_produit.getGeneric_name_fr().equals("")){
                libelle_produit = un_produit.getGeneric_name_fr();
            }else{
                libelle_produit = un_produit.getLibelle_manuel();
            }
            editText_quantite.setText("1");

        }
        text_val_produit.setText(libelle_produit);
        //spécification du Spinner
        List<String> list = new ArrayList<String>();
        List<Stock> liste_stocks =  Metier.Profil_en_cours.getStocks();
        String libelle_Stock_en_cours = Metier.Stock_en_cours.getLibelle();

        // Other stocks are listed in profile order; shopping lists are included too.
        for (int i=0;i<liste_stocks.size();i++){
            String un_libelle = liste_stocks.get(i).getLibelle();
            if (!un_libelle.equals(libelle_Stock_en_cours)){
                list.add(un_libelle);
            }
        }
        ArrayAdapter<String> dataAdapter_spinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter_spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerListeStock.setAdapter(dataAdapter_spinner);
        //fin de spec
        button_moins.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText edit_quantite = (EditText)dialog.findViewById(R.id.editText_quantite);
                String texte_quantite = edit_quantite.getText().toString();
                int quantite = 0;
                try{
                    // Integer.decode also reads hex and octal prefixes, so 010 counts as 8. Going
                    // down stops at 0, and text that does not parse leaves the field as it was.
                    quantite = Integer.decode(texte_quantite);
                    if (quantite-1<0){
                        quantite = 0;
                    }else{
                        quantite = quantite - 1;
                    }
                    edit_quantite.setText(String.valueOf(quantite));
                }catch (Exception e){
                    System.out.println ("Erreur conversion String en int ou inversement");
                }
            }
        });
        button_plus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                EditText edit_quantite = (EditText)dialog.findViewById(R.id.editText_quantite);
                String texte_quantite = edit_quantite.getText().toString();
                int quantite = 0;
                try{
                    // The active count is read, but the quantity grows with no upper bound.
                    int quantite_dispo = Metier.Stock_en_cours.Get_nb_produits_actifs(Code_EAN);
                    quantite = Integer.decode(texte_quantite);
                    quantite = quantite+1;
                    edit_quantite.setText(String.valueOf(quantite));
                }catch (Exception e){
                    System.out.println ("Erreur conversion String en int ou inversement");
                }
            }
        });

        buttonAnnulTransfert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        buttonOkTransfert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Spinner spinner_liste_stock = (Spinner)dialog.findViewById(R.id.spinner_liste_stock);
                // With no other stock in the profile there is nothing to select, and OK only
                // closes the dialog.
                if (spinner_liste_stock.getSelectedItem() == null) { dialog.dismiss(); return; }
                String stock_cible = spinner_liste_stock.getSelectedItem().toString();
                EditText edit_quantite = (EditText)dialog.findViewById(R.id.editText_quantite);
                String texte_quantite = edit_quantite.getText().toString();
                int quantite = 0;
                try{
                    // Text that does not parse sends a quantity of 0.
                    quantite = Integer.decode(texte_quantite);
                }catch (Exception e){
                    quantite = 0;
                }
                // The -1 marker decides between copying everything and copying one product.
                if ( Code_EAN_final.equals("-1")) {
                    Copie_tous_produits_vers_stock(stock_cible);
                }else {
                    Copie_produit_vers_stock(Code_EAN_final,stock_cible,quantite);
                }
                dialog.dismiss();
            }
        });



        dialog.show();
    }
    /**
     * Copies the active products of the current stock into the named stock, persists the profile's
     * stocks, then redraws and shows a toast.
     */
    public void Copie_tous_produits_vers_stock(String libelle_stock_cible){
        Stock stock_en_cours = Metier.Stock_en_cours;
        // Get_Stock searches the current profile by label; the result must not be null, since its
        // label is logged below.
        Stock stock_cible = Metier.Profil_en_cours.Get_Stock(libelle_stock_cible);
        Metier.Profil_en_cours.Copier_tous_produits_actifs_stock(stock_en_cours,stock_cible);
        // Saves the change made in memory to Profil_en_cours into the user file.
        Sauvegarde_stocks();
        runOnUiThread(new Runnable() {
            public void run() {
                affiche_liste_produits(-1,"","");
                Toast.makeText(affiche_produit_stock.this,"Copie effectu\u00e9e",Toast.LENGTH_SHORT).show();
            }
        });
        un_metier.Log(getApplicationContext(),"stock_copie_tous_produits",stock_en_cours.getLibelle()+"-->"+stock_cible.getLibelle());
    }
    /**
     * Copies qantite units of one EAN into the named stock and persists, logging EAN, source,
     * target and quantity, for example EAN:source-->target(2).
     */
    public void Copie_produit_vers_stock(String code_ean,String stock_cible,int qantite){
        Stock stock_en_cours = Metier.Stock_en_cours;
        Stock libelle_stock_cible = Metier.Profil_en_cours.Get_Stock(stock_cible);
        // The source stock is not passed; Copier_un_produit_vers_stock receives only the target,
        // the EAN and the quantity.
        Metier.Profil_en_cours.Copier_un_produit_vers_stock(libelle_stock_cible,code_ean,qantite);
        Sauvegarde_stocks();
        un_metier.Log(getApplicationContext(),"produit_copie",code_ean+":"+stock_en_cours.getLibelle()+"-->"+stock_cible+"("+qantite+")");
        runOnUiThread(new Runnable() {
            public void run() {
                affiche_liste_produits(-1,"","");
                Toast.makeText(affiche_produit_stock.this,"Copie effectu\u00e9e",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Transfer dialog with the same layout as the copy dialog. -1 moves every product and hides
     * the quantity; a real EAN moves that many units of it. Plus is capped at the EAN's active
     * units, so with 3 units pressing plus at 3 keeps 3.
     */
    public void lance_transfert_tous_les_produits_autre_stock( final String Code_EAN){
        final Dialog dialog = new Dialog(affiche_produit_stock.this);
        dialog.setContentView(R.layout.modele_affiche_produit_stock_transfert_produits);
        dialog.setTitle("Transfert produits");

        final TextView Val_nom_produit=(TextView)dialog.findViewById(R.id.val_nom_produit);
        final Spinner spinner_liste_stock=(Spinner)dialog.findViewById(R.id.spinner_liste_stock);
        Button button_annul=dialog.findViewById(R.id.button_annul);
        Button button_ok=dialog.findViewById(R.id.button_ok);
        final LinearLayout linearLayout_quantite=dialog.findViewById(R.id.LinearLayout_quantite);
        final EditText editText_quantite=dialog.findViewById(R.id.editText_quantite);
        final Button button_moins=dialog.findViewById(R.id.button_moins);
        final Button button_plus=dialog.findViewById(R.id.button_plus);

        String nom_produit_defaut="";
        // The -1 marker hides the quantity row for transferring everything.
        if(Code_EAN.equals("-1")){
            linearLayout_quantite.setVisibility(LinearLayout.INVISIBLE);
            nom_produit_defaut="Tous les produits";
        }else {
            // The entry must exist in the catalogue file, since its names are read at once.
            Referentiel_produit un_produit_Ref = un_metier.Charge_fichier_Referentiel_catalogue_produit(this).Get_Produit_Ref(Code_EAN);
            if (!un_produit_Ref.getProduct_name_fr().equals(""))
                nom_produit_defaut = un_produit_Ref.getProduct_name_fr();
            else if (!un_produit_Ref.getGeneric_name_fr().equals(""))
                nom_produit_defaut = un_produit_Ref.getGeneric_name_fr();
            else
                nom_produit_defaut = un_produit_Ref.getLibelle_manuel();
            editText_quantite.setText("1");
        }
        Val_nom_produit.setText(nom_produit_defaut);

        List<String> categories = new ArrayList<String>();
        List<Stock> liste_stocks=Metier.Profil_en_cours.getStocks();
        String libelle_stock_en_cours=Metier.Stock_en_cours.getLibelle();
        // The target list leaves out the current stock by label.
        for(int i=0;i<liste_stocks.size();i++){
            String libelle_autre_stock=liste_stocks.get(i).getLibelle();
            if(!libelle_autre_stock.equals(libelle_stock_en_cours)){
                categories.add(libelle_autre_stock);
            }
        }

        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_liste_stock.setAdapter(dataAdapter);

        button_moins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText_quantite=(EditText) dialog.findViewById(R.id.editText_quantite);
                String valeur_quantite=editText_quantite.getText().toString();
                try {
                    // Minus floors at 0; Integer.decode treats a leading 0 as octal.
                    int valeur_int =Integer.decode(valeur_quantite);
                    valeur_int =valeur_int -1;
                    if(valeur_int <0) valeur_int=0;
                    String nouvelle_valeur=String.valueOf(valeur_int);
                    editText_quantite.setText(nouvelle_valeur);
                }catch (Exception e){
                    System.out.println("Erreur conversion String en int ou inversement");
                }
            }
        });
        button_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText_quantite=(EditText) dialog.findViewById(R.id.editText_quantite);
                String valeur_quantite=editText_quantite.getText().toString();
                try {
                    // The cap is the number of active units of this EAN in the current stock.
                    int nb_max=Metier.Stock_en_cours.Get_nb_produits_actifs(Code_EAN);
                    int valeur_int =Integer.decode(valeur_quantite);
                    valeur_int =valeur_int +1;
                    if(valeur_int>nb_max) valeur_int=nb_max;
                    String nouvelle_valeur=String.valueOf(valeur_int);
                    editText_quantite.setText(nouvelle_valeur);
                }catch (Exception e){
                    System.out.println("Erreur conversion String en int ou inversement");
                }
            }
        });

        button_annul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner must have a selection; a profile with only the current stock leaves
                // it empty.
                String choix_spinner=spinner_liste_stock.getSelectedItem().toString();
                String value_quantite=editText_quantite.getText().toString();
                int quantite=0;
                try {
                    // Text that does not parse leaves quantity 0.
                    quantite=Integer.decode(value_quantite);
                }catch (Exception e){
                }

                if(Code_EAN.equals("-1"))
                    Transfert_tous_produits_vers_stock(choix_spinner);
                else {
                    Transfert_produit_vers_stock(Code_EAN,choix_spinner,quantite);
                }

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Moves every product from the current stock to the named one through Profil_en_cours,
     * persists, redraws and logs both labels.
     */
    public void Transfert_tous_produits_vers_stock(String nom_stock_destination){
        Stock stock_depart =Metier.Stock_en_cours;
        Stock stock_destination= Metier.Profil_en_cours.Get_Stock(nom_stock_destination);

        Metier.Profil_en_cours.Deplacer_tous_produit_stock(stock_depart,stock_destination);
        Sauvegarde_stocks();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                affiche_liste_produits(-1,"","");
                Toast.makeText(affiche_produit_stock.this, "Transfert effectué", Toast.LENGTH_SHORT).show();
            }
        });
        un_metier.Log(getApplicationContext(),"stock_transfert_tous_produits",stock_depart.getLibelle()+"-->"+stock_destination.getLibelle());
    }

    /**
     * Moves quantite units of Code_EAN, persists, logs and redraws.
     */
    public void Transfert_produit_vers_stock(String Code_EAN, String nom_stock_destination, int quantite){
        Stock stock_depart =Metier.Stock_en_cours;
        Stock stock_destination= Metier.Profil_en_cours.Get_Stock(nom_stock_destination);

        Metier.Profil_en_cours.Deplacer_un_produit_stock(stock_depart,stock_destination,Code_EAN,quantite);
        Sauvegarde_stocks();
        un_metier.Log(getApplicationContext(),"produit_transfert",Code_EAN+":"+stock_depart.getLibelle()+"-->"+nom_stock_destination+"("+quantite+")");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                affiche_liste_produits(-1,"","");
                Toast.makeText(affiche_produit_stock.this, "Transfert effectué", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First of two confirmations before deleting every product, history included; cancel does
     * nothing.
     */
    public void lance_tout_supprimer(){
        AlertDialog.Builder builder = new AlertDialog.Builder(affiche_produit_stock.this);
        builder.setMessage("Etes vous sûr de vouloir supprimer tous les produits (historique compris) ? \n" +
                "Ce n'est pas conseillé car vous allez perdre l'historique des retraits. Il vaut mieux utiliser la fonction \"Enlever tous les produits\"")
                .setCancelable(false)
                .setPositiveButton("Oui, tout supprimer !", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        lance_confirme_tout_supprimer();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    /**
     * Second confirmation; only its OK button deletes.
     */
    public void lance_confirme_tout_supprimer(){
        AlertDialog.Builder builder = new AlertDialog.Builder(affiche_produit_stock.this);
        builder.setMessage("Vraiment sûr ? ?")
                .setCancelable(false)
                .setPositiveButton("Oui, tout supprimer !", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Supprimer_tous_les_produits();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    /**
     * Deletes every Produit, removed ones included, by always taking index 0 until the list is
     * empty. The loop ends only because each Supprimer_produit call shortens the list.
     */
    public void Supprimer_tous_les_produits(){
        while(Metier.Stock_en_cours.getProduits().size()>0){
            Produit produit=Metier.Stock_en_cours.getProduits().get(0);
            Metier.Stock_en_cours.Supprimer_produit(produit);
        }
        // Logs the stock label, then saves and redraws.
        un_metier.Log(getApplicationContext(),"stock_supprimer_tous_produits",Metier.Stock_en_cours.getLibelle());
        Sauvegarde_stocks();
        affiche_liste_produits(-1,"","");
    }

    /**
     * First confirmation for removing all active units while keeping the history.
     */
    public void lance_tout_enlever(){
        AlertDialog.Builder builder = new AlertDialog.Builder(affiche_produit_stock.this);
        builder.setMessage("Etes vous sûr de vouloir enlever tous les produits (historique gardé) ?")
                .setCancelable(false)
                .setPositiveButton("Oui, tout enlever !", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        lance_confirme_tout_enlever();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    /**
     * Second confirmation; its OK runs Enlever_tous_les_produits.
     */
    public void lance_confirme_tout_enlever(){
        AlertDialog.Builder builder = new AlertDialog.Builder(affiche_produit_stock.this);
        builder.setMessage("Vraiment sûr ? ?")
                .setCancelable(false)
                .setPositiveButton("Oui, tout enlever !", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Enlever_tous_les_produits();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    /**
     * Passes to Enlever_produit only the units whose add date equals their withdrawal date, the
     * test used in this class for active units.
     */
    public void Enlever_tous_les_produits(){
        for(int i=0;i<Metier.Stock_en_cours.getProduits().size();i++){
            Produit produit=Metier.Stock_en_cours.getProduits().get(i);
            if(produit.getDate_ajout().equals(produit.getDate_retrait())) {
                Metier.Stock_en_cours.Enlever_produit(produit);
            }
        }
        un_metier.Log(getApplicationContext(),"stock_enlever_tous_produits",Metier.Stock_en_cours.getLibelle());
        // Persists the profile's stocks after the removals.
        Sauvegarde_stocks();
        affiche_liste_produits(-1,"","");
    }

    /**
     * Stores the manual name in the in-memory catalogue, saves the catalogue, and redraws with
     * this EAN highlighted so the renamed row stays in view.
     */
    public void Maj_nom_produit_non_connu(String code_ean, String nom_produit){
        Metier.Ref_catalogue_en_cours.Maj_Produit_Nom_Manuel(code_ean,nom_produit);
        un_metier.sauve_catalogue_referentiel(this,Metier.Ref_catalogue_en_cours);
        un_metier.Log(getApplicationContext(),"produit_modifie",code_ean+" "+nom_produit);
        // Printed as well as logged.
        System.out.println("MAJ produit ref -->"+code_ean+" : " + nom_produit);

        // rafraichissement de la liste des produits
        affiche_liste_produits(-1,code_ean,"");


    }

    /**
     * Picks the withdrawal stock, which receives a unit whenever one is removed from the current
     * stock. Aucun comes first and clears the setting; the other entries are the profile's other
     * stocks.
     */
    public void lance_Stock_retrait(){
        final Dialog dialog = new Dialog(affiche_produit_stock.this);
        dialog.setContentView(R.layout.modele_affiche_produit_stock_retrait_stock);
        dialog.setTitle("Stock de retrait");

        final Spinner spinner_liste_stock_retrait=(Spinner)dialog.findViewById(R.id.spinner_liste_stock_retrait);
        Button button_stock_retrait_annul=dialog.findViewById(R.id.button_stock_retrait_annul);
        Button button_stock_retrait_ok=dialog.findViewById(R.id.button_stock_retrait_ok);

        // chargement du spinner de list de stock
        List<String> categories = new ArrayList<String>();
        List<Stock> liste_stocks=Metier.Profil_en_cours.getStocks();
        String libelle_stock_en_cours=Metier.Stock_en_cours.getLibelle();
        // Aucun stands for no withdrawal stock.
        categories.add("Aucun");
        for(int i=0;i<liste_stocks.size();i++){
            String libelle_autre_stock=liste_stocks.get(i).getLibelle();
            if(!libelle_autre_stock.equals(libelle_stock_en_cours)){
                categories.add(libelle_autre_stock);
            }
        }

        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_liste_stock_retrait.setAdapter(dataAdapter);

        button_stock_retrait_annul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        button_stock_retrait_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Aucun becomes an empty label, which affiche_stock_retrait shows as non défini
                // and with which listview_decremente_produit matches no stock.
                String nom_stock_retrait= spinner_liste_stock_retrait.getSelectedItem().toString();
                // si l'utilisateur choisi aucun alors le libellé est "" sinon on mémorise le stock choisi
                if(nom_stock_retrait.equals("Aucun")) nom_stock_retrait="";
                // mémorisation dans le référentiel en cours et dans les fichiers
                Metier.Stock_en_cours.setLibelle_stock_retrait(nom_stock_retrait);
                // The new label is saved through the profile's stocks, then shown under the list.
                Sauvegarde_stocks();
                affiche_stock_retrait();

                un_metier.Log(getApplicationContext(),"stock_stock_retrait",Metier.Stock_en_cours.getLibelle()+"-->("+nom_stock_retrait+")");

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Adds units of one EAN to a shopping list. The spinner shows every shopping list of the
     * profile other than the current stock as its label followed by [n], where n is how many
     * active units of this EAN it already holds.
     */
    public void Lance_ajout_produit_dans_liste_courses(final String Code_EAN_final){
        final Dialog dialog = new Dialog(affiche_produit_stock.this);
        dialog.setTitle("Liste de courses");
        dialog.setContentView(R.layout.modele_affiche_produit_stock_transfert_produits);

        TextView val_titre_modele_transfert=(TextView)dialog.findViewById(R.id.Val_titre_modele_transfert);
        TextView val_nom_produit=(TextView)dialog.findViewById(R.id.val_nom_produit);
        final Spinner spinner_liste_stock=(Spinner)dialog.findViewById(R.id.spinner_liste_stock);
        Button button_annul=dialog.findViewById(R.id.button_annul);
        Button button_ok=dialog.findViewById(R.id.button_ok);
        LinearLayout linearLayout_quantite=dialog.findViewById(R.id.LinearLayout_quantite);
        final EditText editText_quantite=dialog.findViewById(R.id.editText_quantite);
        final Button button_moins=dialog.findViewById(R.id.button_moins);
        final Button button_plus=dialog.findViewById(R.id.button_plus);

        val_titre_modele_transfert.setText("Ajout ce produit dans une liste de courses");
        // The quantity starts at 1.
        editText_quantite.setText("1");

        Referentiel_produit un_produit_Ref = un_metier.Charge_fichier_Referentiel_catalogue_produit(this).Get_Produit_Ref(Code_EAN_final);
        String nom_produit_defaut;
        // An EAN missing from the catalogue shows the code itself as the name.
        if (un_produit_Ref == null)
            nom_produit_defaut = Code_EAN_final;
        else if (!un_produit_Ref.getProduct_name_fr().equals(""))
            nom_produit_defaut = un_produit_Ref.getProduct_name_fr();
        else if (!un_produit_Ref.getGeneric_name_fr().equals(""))
            nom_produit_defaut = un_produit_Ref.getGeneric_name_fr();
        else
            nom_produit_defaut = un_produit_Ref.getLibelle_manuel();

        val_nom_produit.setText(nom_produit_defaut);

        List<String> categories = new ArrayList<String>();
        List<Stock> liste_stocks=Metier.Profil_en_cours.getStocks();
        String libelle_stock_en_cours=Metier.Stock_en_cours.getLibelle();
        for(int i=0;i<liste_stocks.size();i++){
            String libelle_autre_stock=liste_stocks.get(i).getLibelle();
            Boolean est_liste_de_course=liste_stocks.get(i).is_liste_course();
            // The count is taken per list, so the user can see what each list already has.
            int nb_produit=liste_stocks.get(i).Get_nb_produits_actifs(Code_EAN_final);
            String str_numero_stock=libelle_autre_stock+" ["+nb_produit+"]";
            // Only shopping lists other than the current stock are offered.
            if(!libelle_autre_stock.equals(libelle_stock_en_cours) && est_liste_de_course) {
                categories.add(str_numero_stock);
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_liste_stock.setAdapter(dataAdapter);


        button_moins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText_quantite=(EditText) dialog.findViewById(R.id.editText_quantite);
                String valeur_quantite=editText_quantite.getText().toString();
                try {
                    int valeur_int =Integer.decode(valeur_quantite);
                    valeur_int =valeur_int -1;
                    if(valeur_int <0) valeur_int=0;
                    String nouvelle_valeur=String.valueOf(valeur_int);
                    editText_quantite.setText(nouvelle_valeur);
                }catch (Exception e){
                    System.out.println("Erreur conversion String en int ou inversement");
                }
            }
        });
        button_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText_quantite=(EditText) dialog.findViewById(R.id.editText_quantite);
                String valeur_quantite=editText_quantite.getText().toString();
                try {
                    // The active count is read, but plus has no upper bound here.
                    int nb_max=Metier.Stock_en_cours.Get_nb_produits_actifs(Code_EAN_final);
                    int valeur_int =Integer.decode(valeur_quantite);
                    valeur_int = valeur_int +1;
                    String nouvelle_valeur=String.valueOf(valeur_int);
                    editText_quantite.setText(nouvelle_valeur);
                }catch (Exception e){
                    System.out.println("Erreur conversion String en int ou inversement");
                }
            }
        });

        button_annul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner must have a selection; a profile with no other shopping list leaves
                // it empty.
                String choix_spinner=spinner_liste_stock.getSelectedItem().toString();
                String value_quantite=editText_quantite.getText().toString();
                String chaine="";
                int quantite=0;
                try {
                    quantite=Integer.decode(value_quantite);
                }catch (Exception e){
                }
                // On va enlever les informations [] pour avoir le nom pur du stock
                for(int i=0;i<choix_spinner.length() && choix_spinner.charAt(i)!='[';i++) {
                    chaine = choix_spinner.substring(0, i);
                }
                choix_spinner=chaine.trim();

                // ajout des produits dans la liste de courses un par un en fonction de la quantité choisie
                for(int i=0;i<quantite;i++) {
                    Ajoute_produit_stock(Code_EAN_final, choix_spinner);
                }
                Toast.makeText(affiche_produit_stock.this, "Produit ajouté à la liste de courses", Toast.LENGTH_SHORT).show();
                // Saves once more after the loop.
                Sauvegarde_stocks();
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Adds one unit of Code_EAN to the named stock of the current profile, persists and posts a
     * redraw. The stock must exist, since the add is called on the result of Get_Stock.
     */
    public void Ajoute_produit_stock(String Code_EAN, String nom_stock_destination ){
        Stock stock_destination= Metier.Profil_en_cours.Get_Stock(nom_stock_destination);
        Produit produit_nouveau=new Produit();
        produit_nouveau.setCODE_EAN(Code_EAN);
        // The new unit carries only the EAN; any dates come from Produit or Stock.
        stock_destination.Ajouter_produit(produit_nouveau);
        Sauvegarde_stocks();
        un_metier.Log(getApplicationContext(),"produit_Ajout_liste_course",Code_EAN+":"+nom_stock_destination);

        // Posted, so callers on the UI thread finish their own work before the list is rebuilt.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // rafraichissement de la liste des produits
                affiche_liste_produits(-1,"","");
            }
        });
    }


// ! \ \ \ \ \ \ \ \ \ \ \ \ \ \ Bien penser à sauvegarder pour conserver les modifications
    public void Sauvegarde_stocks(){
        // Reloads the user file and, in each profile whose label matches the current one, replaces
        // its stock list with Profil_en_cours.Stocks, then saves. Methods that change
        // Profil_en_cours or its stocks in memory call this to persist the change.
        Utilisateur ut = un_metier.Charge_fichier_Utilisateur(getApplicationContext());
        for(int i=0;i<ut.Profils.size();i++){
            if(ut.Profils.get(i).getLibelle().equals(Metier.Profil_en_cours.getLibelle())){
                // The profile gets the same list object as Profil_en_cours, so later in-memory
                // changes to it are seen by the next save as well.
                ut.Profils.get(i).Stocks = Metier.Profil_en_cours.Stocks;
            }
        }
        // Utilisateur mis à jour dans le fichier
        un_metier.Sauve_fichier_Utilisateur(getApplicationContext(),ut);
    }

    /**
     * Shows the undesirable ingredients of the product in a short toast, one per line, or a notice
     * when the product has no ingredient text or is not in the catalogue.
     */
    public void Affiche_liste_ingredient_indiserable(Utilisateur ut, String code_ean){
        // lecture du catalogue local Catalogue en cours
        if(Metier.Ref_catalogue_en_cours!=null && Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean)!=null) {
            // Looked up twice, once in the test above and once here; both use the in-memory
            // catalogue.
            Referentiel_produit un_produit_Ref = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean);
            List<String> liste_ingredient_indésirable = ut.Get_liste_produits_indesirables_total(un_produit_Ref);
            String ingredient_indesirable_total = "Liste des ingrédients indésirables : \r\n";
            for (int i = 0; i < liste_ingredient_indésirable.size(); i++) {
                ingredient_indesirable_total += "  - " + liste_ingredient_indésirable.get(i) + "\r\n";
            }
            // Blank ingredient text replaces the whole list with a single notice.
            if (un_produit_Ref.getIngredients_text().trim().equals("")) {
                ingredient_indesirable_total = "Ingrédient non renseigné.";
            }
            android.widget.Toast.makeText(this, ingredient_indesirable_total, android.widget.Toast.LENGTH_SHORT).show();
        }else{
            android.widget.Toast.makeText(this, "Produit non disponible dans catalogue local ...", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the withdrawal stock's label under the list, or non défini when it is empty.
     */
    public void affiche_stock_retrait(){
        TextView Text_view_val_stock_retrait=(TextView)findViewById(R.id.textView_val_stock_retrait);
        // getLibelle_stock_retrait must not return null here, since equals is called on it.
        String nom_stock_retrait=Metier.Stock_en_cours.getLibelle_stock_retrait();
        if(nom_stock_retrait.equals("")){
            nom_stock_retrait="non défini";
        }
        Text_view_val_stock_retrait.setText(nom_stock_retrait);
    }

    /**
     * Hands off to envoie_mail with the stock label as NOM_STOCK.
     */
    public void lance_mail_liste_produits(){
        Intent envoie_mail_activity =new Intent(getApplicationContext(),envoie_mail.class);
        envoie_mail_activity.putExtra("NOM_STOCK",Metier.Stock_en_cours.getLibelle());
        startActivity(envoie_mail_activity);
    }

    /**
     * Builds an HTML page with two tables, products present and products that have been present,
     * writes it to Downloads as PJ_stock.html, and offers it as a mail attachment with a short
     * plain-text body.
     */
    public void lance_mail_liste_produits_old()
    {
        //################################### Initialisation ################################################
        String sujet = "";
        // The stock label is used in the mail text and the HTML title lines.
        String Alias_stock_en_cours="";
        String message_mail="";
        String entete="";
        String fin_texte="";


        // Recherche de l'alias du stock
        Alias_stock_en_cours = Metier.Stock_en_cours.getLibelle();

        // Construction message
        entete= "Bonjour, \r\n  \r\n Veuillez trouver en pièce jointe la liste des produits "
                + (Metier.Stock_en_cours.is_liste_course()?"de la liste de course : " :"du stock : ")
                + Alias_stock_en_cours + "\r\n \n";
        fin_texte="Ce mail a été envoyé par l'application SimplyStock pour Android." + "\r\n";
        fin_texte=fin_texte+ "\r\n ";
        fin_texte=fin_texte+"Bonne journée !";

        // Subject line built from the current stock label.
        sujet = "Liste des produits du stock : " + Metier.Stock_en_cours.getLibelle();



        //################## Récupération des liste de produits à afficher  ################################

        // construction de la liste de compléments
        ArrayList<HashMap<String, String>> liste_complements= new ArrayList<HashMap<String, String>>();

        // All Produit objects, active and removed, go into the view, which groups them by EAN.
        List<Produit> produits_du_stock = Metier.Stock_en_cours.getProduits();

        // insert les produits dans la vue. Ainsi la vue fait l'aggrégation des NB de produits identiques
        Produits_Vue produits_vue = new Produits_Vue();
        produits_vue.Ajouter_Produits(produits_du_stock);
        // Sorted by the libelle key written earlier into each Produit.
        produits_vue.trier_par_Libelle();

        for (int i=0; i<produits_vue.produits_vue.size();i++)
        {
            Produit_Vue un_produit_vue = produits_vue.produits_vue.get(i);
            // The active count decides the table: 0 goes to the have-been-present table, anything
            // else to the present one.
            int nb_produits_du_code_EAN = un_produit_vue.get_NB_produits_actifs();

            // The catalogue entry must exist for every EAN of the stock, since its name is read at
            // once.
            Referentiel_produit un_produit_referentiel = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit_vue.getCode_EAN());
            String nom_produit          = un_produit_referentiel.get_nom_produit_final();
            String marque_produit       = un_produit_referentiel.get_marque_produit_final();

            // Math.abs turns a negative count into its positive value.
            String affichage_nb         = String.valueOf(Math.abs(nb_produits_du_code_EAN));
            String code_EAN    = un_produit_referentiel.getCODE_EAN();

            // remplissage de la HashMap pour l'ajout à la liste de compléments
            HashMap<String, String> hashmap_pour_liste = new HashMap<>();
            hashmap_pour_liste.put("titre_recompletement"            ,nom_produit);
            hashmap_pour_liste.put("description_recompletement"      ,marque_produit);
            hashmap_pour_liste.put("Nb_produits_recompletement"      ,affichage_nb);
            hashmap_pour_liste.put("code_ean"                        ,code_EAN);


            // Ajout du produit dans la liste des produits gérés
            liste_complements.add(hashmap_pour_liste);

        }

        //########################### CONSTRUCTION DE LA PAGE HTML  #############################################




        // en-tête
        message_mail= "<html><head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />" +
                    " <meta charset=\"UTF-8\">" ;
        // A style block gives the borders and the two table background colours, one class per
        // table.
        message_mail= message_mail+" <style type=\"text/css\" media=\"screen\">" ;
        message_mail= message_mail+"   table  {  border-collapse:collapse}" ;
        message_mail= message_mail+"   td     {  border : 1px solid #A0A0A0 ;}" ;
        message_mail= message_mail+"   .coul_present  { background-color : #f2ffe6;}" ;
        message_mail= message_mail+"   .coul_absent   { background-color : #fff5e6;}" ;
        message_mail= message_mail+" </style>" ;
        message_mail= message_mail+"</head>" ;

        // Corps
        message_mail= message_mail+"<body>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"Bonjour," ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;
        // The wording differs for a shopping list and a stock.
        message_mail= message_mail+  (Metier.Stock_en_cours.is_liste_course()? "Ce mail récapitulant les produits présents dans la liste de courses <b>'" + Alias_stock_en_cours + "' </b> sous forme de tableau<br>"
                                                                             : "Ce mail récapitulant les produits présents dans le stock <b>'" + Alias_stock_en_cours + "'</b> sous forme de tableau<br>" );
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<u>Liste des produits présents :</u>" ;
        message_mail= message_mail+"<br>" ;
        // Tableau produit présents
        message_mail= message_mail+"<table class=\"coul_present\">" ;
        // ligne d'en-tête du tabeau
        message_mail= message_mail+"<tr>" ;
        message_mail= message_mail+"<td><center><b>Nom produit</b></center></td>" ;
        message_mail= message_mail+"<td><center><b>Marque</b></center></td>" ;
        message_mail= message_mail+"<td><center><b>Nb</b></center></td>" ;
        message_mail= message_mail+"</tr>" ;

        // First pass: only rows whose count is not 0.
        for (int i = 0; i< liste_complements.size();i++)
        {
            HashMap<String, String> hs = new HashMap<String, String>();
            hs= liste_complements.get(i);
            String titre_recompletement                       = hs.get("titre_recompletement");
            String description_recompletement           = hs.get("description_recompletement");
            String nb_produits_recompletement           = hs.get("Nb_produits_recompletement");
            String code_EAN           = hs.get("code_ean");

            // on n'affiche dans la liste que si le nombre est supérieur à 0
            if (!(nb_produits_recompletement.equals("0") ))
            {
                // The title is bold; the name, brand and count go into three cells.
                message_mail= message_mail+"<tr>" ;
                message_mail= message_mail+"<td><b>" + titre_recompletement + "</b></td>" ;
                message_mail= message_mail+"<td>" + description_recompletement + "</td>" ;
                message_mail= message_mail+"<td><center>" + nb_produits_recompletement + "</center></td>" ;
                message_mail= message_mail+"</tr>" ;
            }
        }
        message_mail= message_mail+"</table>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;


        // produits absents
        message_mail= message_mail+"<u>Liste des produits qui <b>ont été</b> présents  : </u>" ;
        message_mail= message_mail+"<br>" ;
        // Tableau produit absents
        message_mail= message_mail+"<table class = \"coul_absent\">" ;
        // ligne d'en-tête du tabeau
        message_mail= message_mail+"<tr>" ;
        message_mail= message_mail+"<td><center><b>Nom produit</b></center></td>" ;
        message_mail= message_mail+"<td><center><b>Marque</b></center></td>" ;
        message_mail= message_mail+"<td><center><b>Nb</b></center></td>" ;
        message_mail= message_mail+"</tr>" ;

        // Second pass over the same rows: only counts equal to 0.
        for (int i = 0; i< liste_complements.size();i++)
        {
            HashMap<String, String> hs = new HashMap<String, String>();
            hs= liste_complements.get(i);
            String titre_recompletement                       = hs.get("titre_recompletement");
            String description_recompletement           = hs.get("description_recompletement");
            String nb_produits_recompletement           = hs.get("Nb_produits_recompletement");
            String code_EAN           = hs.get("code_ean");

            // on n'affiche dans la liste que si le nombre est égale à 0
            if (nb_produits_recompletement.equals("0") )
            {
                // Same three cells as in the present table.
                message_mail= message_mail+"<tr>" ;
                message_mail= message_mail+"<td><b>" + titre_recompletement + "</b></td>" ;
                message_mail= message_mail+"<td>" + description_recompletement + "</td>" ;
                message_mail= message_mail+"<td><center>" + nb_produits_recompletement + "</center></td>" ;
                message_mail= message_mail+"</tr>" ;
            }
        }



        // Closes the second table, then appends the closing text.
        message_mail= message_mail+"</table>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;

        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"Merci d'utiliser SimplyStock !!!!" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"Bonne journée." ;

        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;

        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"</body>" ;

        // primordial
        message_mail= message_mail+"</html>" ;


        // Construction du nom de la PJ
        String nom_fichier_PJ = "PJ_stock.html";


        // le fichier  resultat
        File fichierpj = createFileWithContent(message_mail, nom_fichier_PJ);

        // Makes the file readable by every app, not only its owner; skipped when writing failed.
        if (fichierpj != null) fichierpj.setReadable(true, false);

        // Lancement de l'activité avec le fichier joint (PJ). Elle va gérer la fin
        sendIntentToGmailApp(fichierpj,sujet ,entete + fin_texte);

    }

    /**
     * Does nothing when pj is null, which createFileWithContent returns when writing fails.
     */
    private void sendIntentToGmailApp(File pj, String sujet, String message_mail) {

        if (pj != null) {
            Uri U = null;
            // Below API 24 a file Uri is used; from API 24 on, a FileProvider content Uri with the
            // given authority, plus a read grant for the receiving app.
            if(Build.VERSION.SDK_INT < 24) {
                U = Uri.fromFile(pj);
            } else {
                U = FileProvider.getUriForFile(this, "syneren.com.camera_api1_3.provider",pj);
            }

            // ACTION_SEND with subject, text body and the file as EXTRA_STREAM.
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sujet);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message_mail);
            emailIntent.putExtra(Intent.EXTRA_STREAM, U);
            // The type is text/html even when the attachment is a CSV file.
            emailIntent.setType("text/html");

            if(Build.VERSION.SDK_INT >= 24){
                // droit de lecture de la PJ pour l'application destinataire
                emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The chooser lets the user pick any app that accepts the intent.
            startActivity(Intent.createChooser(emailIntent, "Envoyer une liste de produits par mail ..."));

        }

    }

    // Création d'un fichier dans le répertoire public "Download"
    // Retourne le message d'erreur, vide si aucune erreur
    private String createFileWithContent2(String content, String filename){
        String errorMessage;
        try{
            // Writes to the public Downloads directory and returns an empty string on success or
            // the exception text on failure. The MIME type is text/csv for names ending in csv,
            // text/html for html, text/plain otherwise. The file is then registered with
            // DownloadManager so it shows in the Downloads list.
            File f = new File(Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS), filename);

            // FileWriter overwrites any file with the same name.
            FileWriter writer = new FileWriter(f);
            writer.write(content);
            writer.close();
            String mimeType ="";
            // For example, Export_simplyStock.csv gives text/csv, while PJ_stock.html first gets
            // text/plain and then text/html from the second test.
            if(filename.trim().toLowerCase().endsWith("csv")) {
                mimeType = "text/csv";
            } else {
                mimeType = "text/plain";
            }

            if(filename.trim().toLowerCase().endsWith("html")) {
                mimeType = "text/html";
            }

            // Report to android that we have added new download
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // Registered as visible, with a completion notification, using the file's name for
            // both title and description.
            manager.addCompletedDownload(f.getName(), f.getName(), true, mimeType, f.getAbsolutePath(), f.length(), true);
            errorMessage = ""; // no error
        }
        catch (IOException e) {
            // Only IOException is caught; other exceptions reach the caller.
            errorMessage = e.toString();
        }
        return errorMessage;

    }


    /**
     * f is assigned before writing. On IOException the error is shown in a toast and null is
     * returned, so callers get a File only when the write worked.
     */
    private File createFileWithContent(String content, String filename){
        File f=null;
        try{
            // Same Downloads write and DownloadManager registration as createFileWithContent2, but
            // returns the file, or null after a long toast when writing throws an IOException.
            f = new File(Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS), filename);

            FileWriter writer = new FileWriter(f);
            writer.write(content);
            // The writer is closed only when writing succeeds.
            writer.close();

            String mimeType ="";
            if(filename.trim().toLowerCase().endsWith("csv")) {
                 mimeType = "text/csv";
            } else {
                mimeType = "text/plain";
            }

            if(filename.trim().toLowerCase().endsWith("html")) {
                mimeType = "text/html";
            }

            // Report to android that we have added new download
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // Reports the file size after writing, as DownloadManager requires a length.
            manager.addCompletedDownload(f.getName(), f.getName(), true, mimeType, f.getAbsolutePath(), f.length(), true);


        }
        catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            f = null;
        }

        // null here means the write failed and the toast has already been shown.
        return f;
    }

    /**
     * Builds a plain-text list of the current stock, grouped by EAN in the order Produits_Vue
     * keeps (no sort), and hands it to an SMS app.
     */
    public void lance_sms_liste_produits()
    {
        // Libellé du stock
        String nom_stock = Metier.Stock_en_cours.getLibelle();

        // Libellé
        String Alias_stock_en_cours = Metier.Stock_en_cours.getLibelle();


        //################## Récupération des liste de produits à afficher  ################################

        // construction de la liste de compléments
        ArrayList<HashMap<String, String>> liste_complements= new ArrayList<HashMap<String, String>>();

        // Both active and removed units are included, as in the HTML list.
        List<Produit> produits_du_stock = Metier.Stock_en_cours.getProduits();

        // insert les produits dans la vue. Aisnsi la vue fait l'aggrégation des NB de produits identiques
        Produits_Vue produits_vue = new Produits_Vue();
        // Each Produit_Vue groups the units of one EAN.
        produits_vue.Ajouter_Produits(produits_du_stock);

        for (int i=0; i<produits_vue.produits_vue.size();i++)
        {
            Produit_Vue un_produit_vue = produits_vue.produits_vue.get(i);
            // The active count of this EAN; Math.abs is applied below.
            int nb_produits_du_code_EAN = un_produit_vue.get_NB_produits_actifs();

            // The catalogue entry must exist for every EAN of the stock.
            Referentiel_produit un_produit_referentiel = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit_vue.getCode_EAN());
            String nom_produit          = un_produit_referentiel.get_nom_produit_final();
            String marque_produit       = un_produit_referentiel.get_marque_produit_final();

            String affichage_nb         = String.valueOf(Math.abs(nb_produits_du_code_EAN));
            String code_EAN    = un_produit_referentiel.getCODE_EAN();

            // remplissage de la HashMap pour l'ajout à la liste de compléments
            HashMap<String, String> hashmap_pour_liste = new HashMap<>();
            hashmap_pour_liste.put("titre_recompletement"            ,nom_produit);
            hashmap_pour_liste.put("description_recompletement"      ,marque_produit);
            hashmap_pour_liste.put("Nb_produits_recompletement"      ,affichage_nb);
            hashmap_pour_liste.put("code_ean"                        ,code_EAN);


            // Ajout du produit dans la liste des produits gérés
            liste_complements.add(hashmap_pour_liste);

        }

        //########################### CONSTRUCTION DU MESSAGE SMS  #############################################


        String message_mail= "";
        // The heading names a shopping list or a stock.
        if (Metier.Stock_en_cours.is_liste_course())
        {
            message_mail= message_mail+"Contenu de la liste de courses : " + Alias_stock_en_cours + "\r\n" ;
        }
        else {
            message_mail = message_mail + "Contenu du stock : " + Alias_stock_en_cours + "\r\n";
        }
        message_mail= message_mail+"\r\n";

        // Corps


        // Boucle d'ajout des produits au message sms
        for (int i = 0; i< liste_complements.size();i++)
        {
            HashMap<String, String> hs = new HashMap<String, String>();
            hs= liste_complements.get(i);
            String titre_recompletement                       = hs.get("titre_recompletement");
            String description_recompletement           = hs.get("description_recompletement");
            String nb_produits_recompletement           = hs.get("Nb_produits_recompletement");
            String code_EAN           = hs.get("code_ean");


            // Each product line reads - name : count, for example - Lait : 2, with a tab before
            // the colon.
            message_mail= message_mail+ " - " + titre_recompletement + "\t : " + nb_produits_recompletement;
            message_mail= message_mail+ "\r\n";
            // si des informations connues et utiles
            if (   !(description_recompletement.equals("Pas de marque connue...") ||  description_recompletement.equals("")) )
            {
                // The brand line is added only when the brand is known and not empty.
                message_mail= message_mail+"      marque : " + description_recompletement ;
                message_mail= message_mail+ "\r\n";
            }

            // A blank line separates products.
            message_mail= message_mail+ "\r\n";


        }


        // Implémentation du SMS
        SensIntentToSMS(message_mail);

    }

    public void SensIntentToSMS(String message)
    {
        // An ACTION_SEND intent of type text/plain, with the text in the sms_body extra.
        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
        whatsappIntent.setData(Uri.parse("smsto:"));
        whatsappIntent.setType("text/plain");
        whatsappIntent.putExtra("sms_body", message);

        // Starts only if some activity resolves the intent; with no handler nothing happens and no
        // message is shown.
        if (whatsappIntent.resolveActivity(getPackageManager()) != null) {

            startActivity(whatsappIntent);
        }
    }

    public static String getDefaultSmsAppPackageName(Context context) {
        // Returns the package name of the default SMS app, or null when none is set.
        return Telephony.Sms.getDefaultSmsPackage(context);
    }


    public void lance_export_csv_un_stock()
    {
        // Runs on the UI thread. It shows a waiting dialog, builds the CSV, writes it to
        // Downloads, shows any error in a toast and then shows a result dialog.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Pop-up bloquant pendant l'export
                final AlertDialog dialog_attente_export_CSV = new AlertDialog.Builder(affiche_produit_stock.this).create();
                String pop_up_message = "Export en cours. Merci de patienter";
                dialog_attente_export_CSV.setTitle("Export CSV");
                dialog_attente_export_CSV.setMessage(pop_up_message);
                // Not cancelable, so the user cannot close it while the export runs.
                dialog_attente_export_CSV.setCancelable(false);


                dialog_attente_export_CSV.show();

                // génération du contenubu fichier csv
                String texte_csv = genere_contenu_csv();

                // le fichier  resultat
                String message_erreur = createFileWithContent2(texte_csv, "Export_simplyStock.csv");

                // affichage d'un message si on a une erreur
                if (!message_erreur.equals("")) {

                    // Shown only when createFileWithContent2 returned an error text.
                    Toast.makeText(affiche_produit_stock.this, message_erreur, Toast.LENGTH_LONG).show();

                }

                // fin du dialog.
                dialog_attente_export_CSV.dismiss();

                // Boite de dialog d'indication
                final AlertDialog alertDialog = new AlertDialog.Builder(affiche_produit_stock.this).create();
                alertDialog.setTitle("Export CSV");
                // The result dialog always says the export succeeded and appends the error text,
                // which is empty on success.
                alertDialog.setMessage("Tous les produits du stock ont été exportés dans un fichier CSV. Il est disponible dans le répertoire \"Download\" de votre téléphone. " + message_erreur );
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                // The dialog's OK only closes it.
                alertDialog.show();


            }
        });

    }

    /**
     * Writes the CSV to Downloads, then sends it as a mail attachment through
     * sendIntentToGmailApp, which does nothing when the file is null.
     */
    public void lance_export_csv_un_stock_mail()
    {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // génération du contenubu fichier csv
                String texte_csv = genere_contenu_csv();

                // envoi du fichier
                File fichierpj = createFileWithContent(texte_csv,"Export_simplyStock.csv");

                // The file is null here when writing failed (see createFileWithContent).
                if (fichierpj != null) fichierpj.setReadable(true, false);

                // Construction du mail  avec le fichier joint (PJ). Elle va gérer la fin

                String sujet = "SimplyStock : Export fichier CSV";
                // Plain-text body naming the stock or shopping list; the CSV itself goes as the
                // attachment.
                String message_mail = "Bonjour, \r\n" ;
                message_mail = message_mail + "\r\n" ;
                message_mail = message_mail + "Ce mail a été envoyé par l'application SimplyStock. \r\n" ;
                message_mail = message_mail + "\r\n" ;
                // The wording differs for a shopping list and a stock.
                if (Metier.Stock_en_cours.is_liste_course())
                {
                    message_mail = message_mail + "Vous trouverez ci-joint l'export de la liste de courses '" + Metier.Stock_en_cours.getLibelle() + "' sous forme CSV\r\n";
                }
                else
                {
                    message_mail = message_mail + "Vous trouverez ci-joint l'export du stock  '" + Metier.Stock_en_cours.getLibelle() + "' sous forme CSV\r\n";
                }
                message_mail = message_mail + "\r\n" ;
                message_mail = message_mail + "Bonne journée !" + "\r\n" ;
                message_mail = message_mail + "\r\n" ;

                sendIntentToGmailApp(fichierpj,sujet,message_mail);

            }
        });
    }



    /**
     * One row per Produit in Stock_en_cours.Produits found in the catalogue, with no aggregation, so removed products
     * appear too with status "Historique". Header and rows each have 18 fields, every one followed
     * by ';', including the last.
     */
    public String genere_contenu_csv()
    {
        //Create a new string
        char delimiteur=';';
        // The header line has 18 fields, each followed by the ; delimiter.
        String csv= "";

        //Add the header line
        csv= "Code EAN"+delimiteur;
        // import du statut présence au niveau du stock.
        csv= csv+"Stock"+delimiteur;

        // Les informations spécifiques au produit.
        csv= csv+"Nom_produit"+delimiteur;

        csv= csv+"Marque"+delimiteur;

        csv= csv+"Quantité"+delimiteur;

        csv= csv+"NUTRISCORE"+delimiteur;

        csv= csv+"Groupe NOVA"+delimiteur;

        csv= csv+"Ingrédients"+delimiteur;

        csv= csv+"Indésirables détectés"+delimiteur;

        csv= csv+"Présence Stock"+delimiteur;
        csv= csv+"Date_ajout"+delimiteur;

        csv= csv+"Date retrait"+delimiteur;

        csv= csv+"Etat produit"+delimiteur;

        csv= csv+"DLC (nb jours)"+delimiteur;

        csv= csv+"Prix indicatif"+delimiteur;
        csv= csv+"Commentaire"+delimiteur;

        csv= csv+"Ma note"+delimiteur;

        csv= csv+"Type de produit"+delimiteur;

        // Rows end with CR LF.
        csv= csv+"\r\n";

        //---------------------------------------------------------------
        // pour chaque produit de la liste, on va chercher les informations spécifiques
        //---------------------------------------------------------------

        for (int i=0; i<Metier.Stock_en_cours.Produits.size(); i++ )
        {
            // initialisation de la ligne
            String une_ligne="";

            // Every unit is read, active or not, so an EAN appears once per unit.
            Produit un_produit = Metier.Stock_en_cours.Produits.get(i);

            // produit global
            Referentiel_produit produit_ref = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit.getCODE_EAN());
            // Units whose EAN is missing from the catalogue are left out of the file.
            if (produit_ref == null) continue;
            // produit utilisateur
            Produit_info_generique produit_information_generique = Metier.Utilisateur_en_cours.get_Produit_info_generique(produit_ref.getCODE_EAN());

            // These stay empty when the user has no generic info for the EAN.
            String dlc_indicative="";
            String prix_indicatif="";
            String commentaire="";

            if ( produit_information_generique != null)
            {
                dlc_indicative = produit_information_generique.getDlc_indicative() ;
                prix_indicatif = produit_information_generique.getPrix_indicatif()  ;
                commentaire    = produit_information_generique.getCommentaire()     ;
            }

            // Détermination de la présence au niveau du stock
            String statut_presence = un_produit.getDate_ajout().equals(un_produit.getDate_retrait())? "Actif":"Historique";

            // Compilation des indésirbales
            String liste_indesirables ="";
            // Undesirables are joined with a pipe and spaces, which ends with a trailing
            // separator.
            for (String un_indesirable:Metier.Utilisateur_en_cours.Get_liste_produits_indesirables_total(produit_ref))
            {
                liste_indesirables+= un_indesirable + " | ";
            }

            // type de produit
            String type_produit_str= "Produit alimentaire";
            // The type tests run in order and a later match overwrites an earlier one, so a
            // product flagged both cosmetic and pet is written as a pet product.
            if (produit_ref.isIs_cosmetique())
            {
                type_produit_str="Produit cosmétique";
            }
            if (produit_ref.isIs_pet())
            {
                type_produit_str="Produit pour aninaux";
            }
            if (produit_ref.isIs_products())
            {
                type_produit_str="Produit générique";
            }


            // Every field goes through Supp_caracteres, so it cannot contain a line break or a ;
            // that would shift columns.
            une_ligne= une_ligne+Supp_caracteres(" " + un_produit.getCODE_EAN())         +";" ;
            // The stock label is the same on every row.
            une_ligne= une_ligne+Supp_caracteres(Metier.Stock_en_cours.getLibelle())   +";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.get_nom_produit_final())  +";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.get_marque_produit_final())+";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.getQuantity())            +";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.getNutrition_grades())    +";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.getNova_group())          +";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.getIngredients_text())    +";" ;
            une_ligne= une_ligne+Supp_caracteres(liste_indesirables)                    +";" ;
            // This column holds the fixed text Présence Stock in every row; the real status is in
            // the Etat produit column.
            une_ligne= une_ligne+Supp_caracteres( "Présence Stock")                    +";" ;
            // Dates use Date.toString, in the device's default time zone.
            une_ligne= une_ligne+Supp_caracteres(un_produit.getDate_ajout().toString()) +";" ;
            une_ligne= une_ligne+Supp_caracteres(un_produit.getDate_retrait().toString())+";" ;
            // Actif when the add and withdrawal dates are equal, Historique otherwise.
            une_ligne= une_ligne+Supp_caracteres(statut_presence)                       +";" ;
            une_ligne= une_ligne+Supp_caracteres(dlc_indicative)                        +";" ;
            une_ligne= une_ligne+Supp_caracteres(prix_indicatif)                        +";" ;
            une_ligne= une_ligne+Supp_caracteres(commentaire)                           +";" ;
            // The user's local note as stored in the catalogue.
            une_ligne= une_ligne+Supp_caracteres(produit_ref.getNote_local())          +";" ;
            une_ligne= une_ligne+Supp_caracteres(type_produit_str)   +";" ;

            une_ligne= une_ligne + "\r\n";

            //Add this string to CSV
            csv = csv + une_ligne;
        }
        // The whole file is held in one string.
        return csv;
    }

    public String Supp_caracteres(String texte)
    {
        String resultat="";

        // Removes CR and LF and turns ; into a space, so a1;b with a line break then c becomes a1
        // bc. A null text throws.
        resultat = texte.replaceAll("\r", "");
        resultat = resultat.replaceAll("\n", "");
        // replaceAll takes a regex, but none of these three characters is special in one.
        resultat = resultat.replaceAll(";", " ");

        return resultat;
    }




    //############################### listener de sortie des activités de scan ###################################

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Handles only results from liste_produits_referentiel. Each returned EAN is added as an
        // active unit to Metier.Stock_en_cours; then the current profile's stocks are written into
        // the reloaded user file, saved, and the list is redrawn. resultCode is not checked, so
        // cancelling the pick is handled like a pick.
        super.onActivityResult(requestCode, resultCode, data);


        // activité principale : pour ajouter un produit directement depuis un scan
        if (requestCode == Id_activite_liste_produit_referentiel)
        {
            // récupération des codes EAN retournés par l'activité
            ArrayList<String> atribut_code_EAN = new ArrayList<>();

            // When data is null the call throws, the catch keeps the empty list, and the save and
            // redraw still run with nothing added.
            try
            {
                atribut_code_EAN = data.getStringArrayListExtra("code_EAN");
            }
            catch (Exception e)
            {

            }



            if (atribut_code_EAN != null)
            {
                // A null extra skips this whole block, including the save.
                for (int i = 0 ; i < atribut_code_EAN.size(); i++)
                {
                    String code_EAN = atribut_code_EAN.get(i);

                    // Ajout du Produit dans le stock en cours

                    Produit un_produit = new Produit();
                    // Each unit gets its own Produit with the picked EAN.
                    un_produit.setCODE_EAN(code_EAN);
                    Date date_du_jour = new Date();
                    un_produit.setDate_ajout(date_du_jour);
                    // Both dates get the same Date object, so equals is true and the unit counts
                    // as active.
                    un_produit.setDate_retrait(date_du_jour);

                    // Added to the shared current stock in memory; the save after the loop
                    // persists all picks at once.
                    Metier.Stock_en_cours.Ajouter_produit(un_produit);

                    // Log de l'ajout
                    un_metier.Log(getApplicationContext(), "produit_ajout", code_EAN + " ("+Metier.Stock_en_cours.getLibelle()+")");

                    System.out.println(" --> insère : " + atribut_code_EAN.get(i) );

                }


                // Sauvegarde du fichier
                Utilisateur un_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

                // Parcours des Profils pour actualisation
                for (int i_profil=0;i_profil<un_utilisateur.Profils.size(); i_profil ++)
                {
                    // Profiles are matched by label, as in Sauvegarde_stocks.
                    if (un_utilisateur.Profils.get(i_profil).getLibelle().equals(Metier.Profil_en_cours.getLibelle()))
                    {
                        // On affecte donc les stocks du profil en cours au profil du user connecté
                        un_utilisateur.Profils.get(i_profil).Stocks = Metier.Profil_en_cours.Stocks;

                    }
                }

                // One save for every picked EAN.
                un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), un_utilisateur);



                // affiche des produits ajoutés
                affiche_liste_produits(-1,"","");

            }

        }
    }

    // ###################################### Animation bouton #####################################################
    public void anime_boutton (View view) {


        // Load the animation like this
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_click));
    }
    /**
     * Plays the same anim_click animation as anime_boutton.
     */
    public void anime_boutton2 (View view) {


        // Load the animation like this
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_click));
    }

    // Index alphabétique
    //-----------------------------------------------------------------------------
    public void Remplit_index_alphabetique(){

        // Rebuilds the A to Z strip. Letters that start at least one visible title are black at 14
        // sp, the others grey at 12 sp, and each letter's tag is read by positionne_list_view.
        LinearLayout un_linearlayout=(LinearLayout)findViewById(R.id.LinearLayout_index_alpha);
        // Old letters are removed first, so calling this again does not duplicate them.
        un_linearlayout.removeAllViews();

        // The list must already have an adapter, since every letter queries it.
        ListView listeView = (ListView)findViewById(R.id.listview_affiche_produits);

        // **** Index alphabétique ****

        char[] tableauDeCaracteres = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        int i=0;
        TextView un_tv;
        String caractere_tmp;
        while (i<tableauDeCaracteres.length){
            caractere_tmp=String.valueOf(tableauDeCaracteres[i]);

            // Liste des TextView lettre
            //----------------------------------------

            un_tv = new TextView(this);

            float txt=12;
            // Matching is case-sensitive against titles as shown, so a title starting with a
            // lower-case or accented letter marks no letter.
            if (get_position_listview_from_lettre( listeView, caractere_tmp)>-1){
                un_tv.setTextColor(ContextCompat.getColor(this,R.color.lettre_noire));
                txt=14;
            }else{
                un_tv.setTextColor(ContextCompat.getColor(this,R.color.lettre_grise));
                txt=12;
            }
            un_tv.setText(caractere_tmp);
            un_tv.setTag(caractere_tmp);
            un_tv.setTypeface(null, Typeface.BOLD);
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, txt, getResources().getDisplayMetrics());
            // setTextSize with one argument uses sp units, so 14 means 14 sp.
            un_tv.setTextSize(txt);

            un_tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The tag holds the letter, so the click can scroll without keeping any other
                    // state.
                    positionne_list_view (v);
                }
            });

            un_linearlayout.addView(un_tv);

            i=i+1;

        }

    }

    /**
     * Returns the first adapter position whose title starts with the letter, or -1. The adapter
     * holds only the filtered rows, so a letter can look empty while a filter is active.
     */
    public int get_position_listview_from_lettre(ListView un_listeView,String lettre){

        int  i=0;
        int retour=-1;
        // Reads the adapter's row count when called.
        int total_listView=un_listeView.getAdapter().getCount();

        while (i<total_listView){

            // Si la premiere ligne de la listview commence par de la lettre
            if (((HashMap<String,String>)un_listeView.getAdapter().getItem(i)).get("titre_visu_produit").startsWith(lettre)){
                // Je sauvegarde la position de ma listview
                retour=i;
                // Je met fin à ma boucle
                i=total_listView;
            }

            // Setting i to the total ends the loop after this increment, without a break.
            i=i+1;

        }

        return retour;

    }

    public void positionne_list_view(View v){

        String lettre=(String)v.getTag();
        ListView listeView = (ListView)findViewById(R.id.listview_affiche_produits);
        // Uses the same search as the strip colours, so a grey letter does nothing when tapped.
        int un_position_listview=get_position_listview_from_lettre(listeView,lettre);

        if (un_position_listview>-1)
        {
            // Scrolls so that row sits at the top with no offset.
            listeView.setSelectionFromTop(un_position_listview, 0);
        }

    }

    // Durée de Conservation définie + Nombre Produit Minimum par jour + commentaire
    //-----------------------------------------------------------------------------

    public void lance_DLC_MAJ_produits(){

        // Asks for a number of days, keeps only its digits, then asks for confirmation before
        // setting the advisory DLC of every active product.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);

        alertBuilder.setTitle("DLC pour tous les produits du stock");
        alertBuilder.setMessage("Définissez votre nombre de jours :");
        alertBuilder.setView(edittext);

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only digits are kept, so 7 jours becomes 7 and text with no digit
                        // becomes an empty string.
                        String val_nb_jour=edittext.getText().toString().replaceAll("[^0-9]", "");
                        lance_confirme_DLC_MAJ_produits(val_nb_jour);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();

    }
    public void lance_confirme_DLC_MAJ_produits(final String Str_nb_jour_DLC){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("DLC pour tous les produits du stock");
        // The confirmation repeats the value that will be written.
        alertBuilder.setMessage("Etes-vous sûr de vouloir mettre "+Str_nb_jour_DLC+" jour(s) de DLC pour tout les produits ?");

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Writes the same day count to every active product of the stock.
                        modifie_DLC_tous_produit(Str_nb_jour_DLC);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();
    }
    public void modifie_DLC_tous_produit(String Str_nb_jour_DLC){

        Produit_info_generique produit_info_generique;

        // An EAN returned several times is updated each time with the same value.
        for(Produit un_produit_tmp:Metier.Stock_en_cours.Get_liste_produits_actics()){

            produit_info_generique=Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit_tmp.getCODE_EAN());

            if (produit_info_generique==null){

                // Pas d'informations générique pour ce produit on en créé un temporairement
                produit_info_generique=new Produit_info_generique();
                // A new record starts with only the EAN and this value.
                produit_info_generique.setCode_ean(un_produit_tmp.getCODE_EAN());
                produit_info_generique.setDlc_indicative(Str_nb_jour_DLC);

            }else{
                // Des informations générique existe déjà on se contente de le mettre à jour
                produit_info_generique.setDlc_indicative(Str_nb_jour_DLC);
            }


            // Presence decides between updating the existing record and adding the new one.
            if (Metier.Utilisateur_en_cours.ispresent_Produit_info_generique(un_produit_tmp.getCODE_EAN())){
                // Produit déjà connu
                Metier.Utilisateur_en_cours.Modifier_Produit_info_generique(produit_info_generique);
            }else{
                // Nouveau produit
                Metier.Utilisateur_en_cours.Ajouter_Produit_info_generique(produit_info_generique);
            }

        }

        // Sauvegarde
        un_metier.Sauve_fichier_Utilisateur(this,Metier.Utilisateur_en_cours );
        // Saves the user file, then runs the global save.
        un_metier.sauvegarde_globale(this);

        // The redraw uses the new value for the expired-DLC label; an empty value makes getView
        // skip the advisory check.
        affiche_liste_produits(-1,"","");

    }

    public void lance_nb_min_jours_produits(){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);

        alertBuilder.setTitle("Nb produit min pour chaque produit du stock");
        alertBuilder.setMessage("Permet de modifier le champ \"nb produit min\" de chaque produit contenu dans ce stock. Ce champ est utilisé lors de la création automatique de listes de courses. :");
        edittext.setHint("Renseigner un nombre de jour min, ex : 2");
        alertBuilder.setView(edittext);

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Same digit filter as the DLC dialog, so the stored minimum is digits
                        // only or empty.
                        String val_nb_jour=edittext.getText().toString().replaceAll("[^0-9]", "");
                        lance_confirme_nb_min_jours_produits(val_nb_jour);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();

    }
    public void lance_confirme_nb_min_jours_produits(final String val_nb_jour){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Nb produit min pour tous les produits du stock");
        // Warns that existing minimums will be replaced.
        alertBuilder.setMessage("Attention cela va remplacer les valeurs déjà saisies sur les produits de ce stock :");

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Writes the same minimum to every active product of the stock.
                        modifie_nb_jour_min_tous_produit(val_nb_jour);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();
    }
    public void modifie_nb_jour_min_tous_produit(String nb_min){

        Produit_info_generique produit_info_generique;

        for(Produit un_produit_tmp:Metier.Stock_en_cours.Get_liste_produits_actics()){

            produit_info_generique=Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit_tmp.getCODE_EAN());

            if (produit_info_generique==null){

                // Pas d'informations générique pour ce produit on en créé un temporairement
                produit_info_generique=new Produit_info_generique();
                produit_info_generique.setCode_ean(un_produit_tmp.getCODE_EAN());
                // The minimum is stored as a string.
                produit_info_generique.setNb_minimum(nb_min);

            }else{
                // Des informations générique existe déjà on se contente de le mettre à jour
                produit_info_generique.setNb_minimum(nb_min);
            }


            if (Metier.Utilisateur_en_cours.ispresent_Produit_info_generique(un_produit_tmp.getCODE_EAN())){
                // Produit déjà connu
                Metier.Utilisateur_en_cours.Modifier_Produit_info_generique(produit_info_generique);
            }else{
                // Nouveau produit
                Metier.Utilisateur_en_cours.Ajouter_Produit_info_generique(produit_info_generique);
            }

        }

        // Sauvegarde
        un_metier.Sauve_fichier_Utilisateur(this,Metier.Utilisateur_en_cours );
        // Same two saves as for the DLC.
        un_metier.sauvegarde_globale(this);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Nb produit min pour tous les produits du stock");
        alertBuilder.setMessage("Opération effectuée !");

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        // Shows a done dialog, then redraws the list.
        alertBuilder.show();

        affiche_liste_produits(-1,"","");

    }

    public void lance_commentaire_produits(){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);

        // Three lines, since a comment can span several lines; the text is not filtered.
        edittext.setMinLines(3);

        alertBuilder.setTitle("Commentaire pour tous les produits du stock");
        alertBuilder.setMessage("Permet de modifier le commentaire de chaque produit contenu dans ce stock.");
        edittext.setHint("Saisir le commentaire ici");
        alertBuilder.setView(edittext);

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The comment text is passed as typed.
                        String val_nb_jour=edittext.getText().toString();
                        lance_confirme_commentaire_produits(val_nb_jour);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();

    }
    public void lance_confirme_commentaire_produits(final String Str_commentaire){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Commentaire pour tous les produits du stock");
        // Warns that existing comments will be overwritten.
        alertBuilder.setMessage("Attention cela va remplacer tous es commentaires déjà saisis sur les produits de ce stock.");

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Writes the same comment to every active product of the stock.
                        modifie_commentaire_tous_produit(Str_commentaire);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();
    }

    public void modifie_commentaire_tous_produit(String Str_commentaire){

        Produit_info_generique produit_info_generique;

        for(Produit un_produit_tmp:Metier.Stock_en_cours.Get_liste_produits_actics()){

            produit_info_generique=Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit_tmp.getCODE_EAN());

            if (produit_info_generique==null){

                // Pas d'informations générique pour ce produit on en créé un temporairement
                produit_info_generique=new Produit_info_generique();
                produit_info_generique.setCode_ean(un_produit_tmp.getCODE_EAN());
                // An empty comment is stored as empty, which hides the comment row in getView.
                produit_info_generique.setCommentaire(Str_commentaire);

            }else{
                // Des informations générique existe déjà on se contente de le mettre à jour
                produit_info_generique.setCommentaire(Str_commentaire);
            }


            if (Metier.Utilisateur_en_cours.ispresent_Produit_info_generique(un_produit_tmp.getCODE_EAN())){
                // Produit déjà connu
                Metier.Utilisateur_en_cours.Modifier_Produit_info_generique(produit_info_generique);
            }else{
                // Nouveau produit
                Metier.Utilisateur_en_cours.Ajouter_Produit_info_generique(produit_info_generique);
            }

        }

        // Sauvegarde
        un_metier.Sauve_fichier_Utilisateur(this,Metier.Utilisateur_en_cours );
        // Saves the user file, then runs the global save.
        un_metier.sauvegarde_globale(this);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Commentaire pour tous les produits du stock");
        alertBuilder.setMessage("Opération effectuée !");

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();

        // Redraws after the done dialog is shown, so the new comments appear at once.
        affiche_liste_produits(-1,"","");

    }

    // Gestion de l'historique des produits actifs (date d'ajout = date de retrait)
    //-----------------------------------------------------------------------------

    public void Affiche_produit_historique(final List<Produit> liste_produits,final String Code_EAN,final int _position_surbrillance, final String code_ean_surbrillance, final String filtre){

        // Lists each active unit of Code_EAN with its add date as day/month/year, the month being
        // Calendar.MONTH plus 1. The date is green, or red when the unit is past its advisory or
        // real DLC, and each line has a minus button that deletes that exact unit by id.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Suppression");
        alertBuilder.setMessage("Permet de supprimer un produit précis parmis les quantités disponibles");

        // Instancie le layout XML
        View layout = LayoutInflater.from( this )
                .inflate( R.layout.layout_liste_detail_produits_actifs, null );

        // Rows are added to a vertical layout inside this scroll view once the loop below ends.
        ScrollView scroll = (ScrollView) layout.findViewById(R.id.scroll_view_produits_actifs);

        LinearLayout un_linearlayout_verticale=new LinearLayout (this.getApplicationContext ());
        un_linearlayout_verticale.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        un_linearlayout_verticale.setOrientation(LinearLayout.VERTICAL);

        // The dialog shows the inflated layout, filled with rows after it is shown.
        alertBuilder.setView(layout );

        alertBuilder.setNegativeButton(
                "Retour",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        final AlertDialog dlg = alertBuilder.create( );
        // Shown before the rows are built; they are added to the same view tree afterwards.
        dlg.show( );


        String Str_ligne;

        // Only active units of this EAN get a line.
        for(Produit un_produit:liste_produits) {

            // Si le produit est à la fois un produit actif et que c'est le bon code ean
            if ((un_produit.getCODE_EAN().equals(Code_EAN))&&(un_produit.getDate_ajout().equals(un_produit.getDate_retrait()))){

                boolean indicateur_peremption=false;
                Str_ligne="";

                // Sauvegarde de l'id
                final int id=un_produit.getId();

                // The add date is shown; its real DLC, when past, is appended below.
                Date now = un_produit.getDate_ajout();

                Calendar cal = Calendar.getInstance();
                cal.setTime(now);

                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);

                // 1 - Affiche
                Str_ligne=" • "+day+"/"+month+"/"+year+" ";

                // 2 - DLC indicative dépassée : affichage en rouge
                Produit_info_generique produit_info_generique=Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit.getCODE_EAN());

                if (produit_info_generique!=null){
                    // Dlc_indicative must be non-null here, since trim is called on it.
                    if (!
                            (produit_info_generique.getDlc_indicative().trim().equals(""))
                    ){

                        // Same advisory test as in getView: an add date before now minus the given
                        // days marks the unit red.
                        int nbjour = Integer.parseInt(produit_info_generique.getDlc_indicative());

                        Date dateMaximal=new Date();

                        Calendar calendrier_tmp = Calendar.getInstance();
                        calendrier_tmp.setTime(dateMaximal);
                        calendrier_tmp.add(Calendar.DAY_OF_MONTH, -nbjour);

                        if (calendrier_tmp.getTime().after(un_produit.getDate_ajout())){
                            indicateur_peremption=true;
                        }

                    }
                }

                // 3 - Affiche la date de DLC si elle est dépassée (rouge)
                if (un_produit.getDate_dlc()!=null){

                    // A real DLC decides the colour on its own: a future DLC sets the flag back to
                    // false even when the advisory test set it.
                    Date dateMaximal=new Date();

                    if (dateMaximal.after(un_produit.getDate_dlc())){

                        Calendar cal_dlc = Calendar.getInstance();
                        cal_dlc.setTime(un_produit.getDate_dlc());

                        int year_dlc = cal_dlc.get(Calendar.YEAR);
                        int month_dlc = cal_dlc.get(Calendar.MONTH) + 1;
                        int day_dlc = cal_dlc.get(Calendar.DAY_OF_MONTH);

                        // A past DLC is appended as (DLC : d/m/y), with the month plus 1.
                        Str_ligne+=" (DLC : "+day_dlc+"/"+month_dlc+"/"+year_dlc +")";

                        indicateur_peremption=true;

                    }else{
                        indicateur_peremption=false;
                    }

                }

                LinearLayout un_linearlayout_horizontale=new LinearLayout (this.getApplicationContext ());
                un_linearlayout_horizontale.setOrientation(LinearLayout.HORIZONTAL);

                // Définit le paramétrage et l'espacement, spécifique du layout
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 20 dp of left margin, converted with convertDpToPixel.
                param.leftMargin=Math.round(convertDpToPixel(20));

                // Ajoute le paramétrage, l'espacement au conteneur
                un_linearlayout_horizontale.setLayoutParams( param );

                TextView un_Textview=new TextView  (this.getApplicationContext ());
                android.widget.LinearLayout.LayoutParams param_lbl = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                param_lbl.gravity=Gravity.CENTER_VERTICAL;
                un_Textview.setLayoutParams(param_lbl);
                un_Textview.setText(Str_ligne);
                un_Textview.setGravity(Gravity.CENTER_VERTICAL);
                un_Textview.setTextColor( getResources().getColor(R.color.NutriscoreA));

                // Red overrides the default green when the unit is past its DLC.
                if (indicateur_peremption!=false){ un_Textview.setTextColor( getResources().getColor(R.color.NutriscoreD)); }

                Button un_button=new Button  (this.getApplicationContext ());

                // A 40 by 36 dp button, sized in pixels for this screen.
                LinearLayout.LayoutParams param_bt = new LinearLayout.LayoutParams(Math.round(convertDpToPixel(40)), Math.round(convertDpToPixel(36)));
                un_button.setLayoutParams(param_bt);
                param_bt.gravity=Gravity.CENTER_VERTICAL;

                un_button.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        // Deletes by EAN and unit id, so the chosen dated unit is the one removed.
                        supprime_produit_precis(Code_EAN,id);
                        // A new dialog is built and shown from the current stock's products before
                        // this one is dismissed, then the main list is redrawn with the same
                        // highlight and filter.
                        Affiche_produit_historique(Metier.Stock_en_cours.getProduits(),Code_EAN,_position_surbrillance, code_ean_surbrillance, filtre);
                        dlg.dismiss();
                        // Redraws the main list with the highlight and filter it had before.
                        affiche_liste_produits(_position_surbrillance, code_ean_surbrillance, filtre);

                    }
                });
                un_button.setText("-");

                un_linearlayout_horizontale.addView(un_Textview);
                un_linearlayout_horizontale.addView(un_button);

                un_linearlayout_verticale.addView( un_linearlayout_horizontale);

            }
        }

        // The filled layout is attached after the loop, so every row appears together.
        scroll.addView(un_linearlayout_verticale, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Like listview_decremente_produit, but removes the unit with the given id through
     * Enlever_produit_precis. A new unit of the EAN is added to the withdrawal stock when one is
     * set, and the reloaded user file becomes the shared state and is saved.
     */
    public void supprime_produit_precis(String Str_code_ean,int _id ){

        System.currentTimeMillis();
        Utilisateur Utilisateur_en_cours;
        Profil Profil_en_cours;
        Profil_en_cours=Metier.Profil_en_cours;
        Utilisateur_en_cours=un_metier.Charge_fichier_Utilisateur( this );
        // The withdrawal stock's label, used to find where the removed unit goes.
        String libelle_Stock_en_cours_bis=Metier.Stock_en_cours.getLibelle_stock_retrait();

        int index_profil = -1;
        int index_stock = -1;
        int index_stock_retrait = -1;

        int i = 0;
        if (Utilisateur_en_cours.getProfils()!=null){

            // Parcourt tous les profils
            while ((i<Utilisateur_en_cours.getProfils().size())) {

                Profil profil_tmp=Utilisateur_en_cours.getProfils().get(i);
                // Only the current profile with a non-null stock list is searched.
                if ((profil_tmp.getLibelle().equals(Metier.Profil_en_cours.getLibelle()))&&(profil_tmp.getStocks()!=null)){

                    // Recherche le stock en cours et le stock de retrait du profil
                    int j = 0;
                    while ((j<profil_tmp.getStocks().size())) {

                        Stock stock_tmp=profil_tmp.getStocks().get(j);

                        if (stock_tmp.getLibelle().equals(Metier.Stock_en_cours.getLibelle())){
                            index_profil=i;
                            index_stock=j;
                        }
                        // Matches the withdrawal stock independently of the current one, so both
                        // indexes are set in one pass.
                        if (stock_tmp.getLibelle().equals(libelle_Stock_en_cours_bis)){
                            index_stock_retrait=j;
                        }

                        // Incrémente le compteur
                        j=j+1;
                    }

                }

                // Incrémente le compteur
                i=i+1;
            }

        }

        // Nothing changes when the current stock is not found in the file.
        if (index_stock>-1){

            if (index_stock_retrait>-1){

                // Ajoute le produit au stock de retrait
                Produit produit = new Produit();
                produit.setCODE_EAN( Str_code_ean );
                // The withdrawal stock gets a new unit with only the EAN, not the removed unit
                // itself.
                Utilisateur_en_cours.Profils.get(index_profil).Stocks.get(index_stock_retrait).Ajouter_produit(produit);

            }

            // Retire le produit du bon stock
            Utilisateur_en_cours.Profils.get(index_profil).Stocks.get(index_stock).Enlever_produit_precis( Str_code_ean ,_id);

            // Charge le stock et le bon profil afin que la variable globale soit toujours à jour !
            Metier.Stock_en_cours=Utilisateur_en_cours.Profils.get(index_profil).Stocks.get(index_stock);
            // The reloaded objects become the shared current profile stocks, so the dialog and
            // list built next read the updated data.
            Metier.Profil_en_cours.Stocks=Utilisateur_en_cours.Profils.get(index_profil).Stocks;

            // Sauvegarde
            un_metier.Sauve_fichier_Utilisateur(this,Utilisateur_en_cours );

            // Log
            un_metier.Log(this,"produit_supprime",Str_code_ean +" ("+Metier.Stock_en_cours.getLibelle()+")");

        }

    }

    public float convertDpToPixel(float dp){
        Resources resources = getApplication().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Pixels are dp times densityDpi over 160; 20 dp at 480 dpi gives 60 pixels.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

}
