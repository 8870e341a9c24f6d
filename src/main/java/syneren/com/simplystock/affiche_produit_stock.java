package syneren.com.simplystock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import java.lang.reflect.Method;
import java.util.Calendar;
import syneren.com.simplystock.metier.Metier;

/**
 * Screen listing the products of the current stock (Metier.Stock_en_cours), with sort, search,
 * bulk actions and mail, SMS or export menus. The list is rebuilt in onCreate and again in every
 * onResume.
 */
public class affiche_produit_stock extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult, so the result returned by
     * liste_produits_referentiel can be told apart from other screens.
     */
    int Id_activite_liste_produit_referentiel = 1;
    final int _Tri_code_EAN = 0;
    final int _Tri_Libelle = 1;
    final int _Tri_Commentaire = 2;
    /**
     * Starts as 1, the value of _Tri_Libelle, so the first display is sorted by label.
     */
    int _Mode_tri = 1;
    boolean _Affiche_Score = false;
    Metier un_metier;
    /**
     * Sunday comes first to follow Calendar.DAY_OF_WEEK order, where SUNDAY is 1: index it with
     * DAY_OF_WEEK - 1.
     */
    String[] liste_jour = new String[]{"Dimanche", "Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi"};
    /**
     * Follows Calendar.MONTH order, which is 0-based: January is 0 and December is 11.
     */
    String[] liste_mois = new String[]{"Janvier", "F\u00e9vrier", "Mars", "Avril", "Mai", "Juin", "Juillet", "Ao\u00fbt",
            "Septembre", "Octobre", "Novembre", "D\u00e9cembre"};
    Boolean une_fois_thread_ingredient = false;
    long date_diff = 0L;
    Calendar une_calendarDLC = Calendar.getInstance();
    int quantite_DLC = 1;

    public affiche_produit_stock() {
        // The Metier singleton is fetched at construction, before onCreate runs.
        un_metier = Metier.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_affiche_produit_stock);

        // mise à jour du titre avec le nom du stock et le nombre de produits actifs
        TextView titre = (TextView)findViewById(R.id.Titre_affiche_produit_stock);
        // Metier.Stock_en_cours must already be set when this screen starts; it is dereferenced
        // here without a null check.
        int nb_produit_actifs = Metier.Stock_en_cours.Get_nb_produits_actifs();
        // Built once, e.g. "Stock : Cuisine (12 produits)". onResume does not redo it, so the
        // count can lag after products change.
        titre.setText("Stock : " + Metier.Stock_en_cours.getLibelle() + " (" + nb_produit_actifs + " produits)");


        // bouton_scan
        final Button button_list_produits_scan_general = (Button)findViewById(R.id.button_list_produits_scan_general);
        button_list_produits_scan_general.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open liste_produits_referentiel
                Intent intentional = new Intent(getApplicationContext(), liste_produits_referentiel.class);
                startActivityForResult(intentional, Id_activite_liste_produit_referentiel);

            }
        });

        // bouton scan pour le produit
        final Button button_affiche_produit_scan = (Button)findViewById(R.id.button_affiche_produit_scan);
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
                PopupMenu popup = new PopupMenu(affiche_produit_stock.this, button_affiche_produits_actions);
                popup.getMenuInflater().inflate(R.menu.menu_affiche_produits, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.Menu_affiche_produits_tri_nom :
                                _Mode_tri = _Tri_Libelle;
                                // Redraws with an empty search string, whatever text is still in
                                // the search field.
                                affiche_liste_produits(-1, "", "");
                                un_metier.Log(getApplicationContext(), "stock_trier", "produit");
                                Toast.makeText(affiche_produit_stock.this, "Tri par nom de produit", Toast.LENGTH_SHORT).show();
                                return true;
                            case R.id.Menu_affiche_produits_tri_marque :
                                _Mode_tri = 2;
                                affiche_liste_produits(-1, "", "");
                                un_metier.Log(getApplicationContext(), "stock_trier", "marque");
                                Toast.makeText(affiche_produit_stock.this, "Tri par marque", Toast.LENGTH_SHORT).show();
                                return true;
                            case R.id.Menu_affiche_produits_Stock_retrait :
                                lance_Stock_retrait();
                                return true;
                            case R.id.Menu_affiche_tout_supprimer :
                                lance_tout_supprimer();
                                return true;
                            case R.id.Menu_affiche_tout_enlever :
                                lance_tout_enlever();
                                return true;
                            case R.id.Menu_affiche_tout_transferer:
                                String libelle_target_stock = "-1";
                                lance_transfert_tous_les_produits_autre_stock(libelle_target_stock);
                                return true;
                            case R.id.Menu_affiche_tout_copiers_vers:
                                String libelle_target_stock_copie = "-1";
                                lance_copie_tous_les_produits_vers_stock(libelle_target_stock_copie);
                                return true;
                            case R.id.Menu_affiche_DLC_en_lot:
                                lance_DLC_MAJ_produits();
                                return true;
                            case R.id.Menu_affiche_nb_min_en_lot:
                                lance_nb_min_jours_produits();
                                return true;
                            case R.id.Menu_affiche_commentaire_en_lot:
                                lance_commentaire_produits();
                                return true;
                            case R.id.Menu_affiche_ancien_produits: {
                                Intent intentional = new Intent(getApplicationContext(), affiche_produit_stock_plus_present.class);
                                // Metier.Profil_en_cours must be set as well; both labels are
                                // passed as filters to the next screen.
                                intentional.putExtra("FILTRE_PROFIL", Metier.Profil_en_cours.getLibelle());
                                intentional.putExtra("FILTRE_STOCK", Metier.Stock_en_cours.getLibelle());
                                startActivity(intentional);
                                return true;
                            }
                            case R.id.Menu_affiche_produits_aide: {
                                Intent intentional_aide = new Intent(getApplicationContext(), aide.class);
                                intentional_aide.putExtra("CATEGORIE", "AIDE_AFFICHE_PRODUIT_STOCK");
                                startActivity(intentional_aide);
                                return true;
                            }
                        }
                        // Unknown item ids are consumed too, so the click never reaches any other
                        // handler.
                        return true;  //     return true to consume the click event.
                    }
                });
                // force icon visible
                try {
                    // setOptionalIconsVisible is looked up by reflection on the menu's runtime
                    // class. If it is missing or refused, the stack trace is printed and the popup
                    // still shows, only without icons.
                    Method method = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    method.setAccessible(true);
                    method.invoke(popup.getMenu(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popup.show();
            }
        });

        // bouton action pour mail et sms
        final Button button_list_mail_sms = (Button)findViewById(R.id.button_list_mail_sms);
        button_list_mail_sms.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(affiche_produit_stock.this, button_affiche_produits_actions);
                popup.getMenuInflater().inflate(R.menu.menu_affiche_produits_mailsms, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.Menu_affiche_produits_mail:
                                lance_mail_liste_produits();
                                un_metier.Log(getApplicationContext(), "stock_liste_mail", Metier.Stock_en_cours.getLibelle());
                                return true;
                            case R.id.Menu_affiche_produits_csv:
                                lance_export_csv_un_stock();
                                un_metier.Log(getApplicationContext(), "stock_liste_csv", Metier.Stock_en_cours.getLibelle());
                                return true;
                            case R.id.Menu_affiche_produits_csv_mail:
                                lance_export_csv_un_stock_mail();
                                return true;
                            case R.id.Menu_affiche_produits_sms:
                                lance_sms_liste_produits();
                                un_metier.Log(getApplicationContext(), "stock_liste_sms", Metier.Stock_en_cours.getLibelle());
                                return true;
                            case R.id.Menu_affiche_produits_export_excel:
                                // Any failure to start Export_donnees is swallowed silently, and
                                // the item still counts as handled.
                                try {
                                    Intent intentional = new Intent(getApplicationContext(), Export_donnees.class);
                                    intentional.putExtra("FILTRE_PROFIL", Metier.Profil_en_cours.getLibelle());
                                    intentional.putExtra("FILTRE_STOCK", Metier.Stock_en_cours.getLibelle());
                                    startActivity(intentional);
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
                // Only the keyboard's Search action is handled. Other actions return false, so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Lance recherche
                    String ma_saisie_utilisateur = v.getText().toString();
                    // Focus is cleared first, then the keyboard is hidden through this field's
                    // window token.
                    champ_recherche.clearFocus();
                    //Hide keyboard after performing your goal's
                    InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(champ_recherche.getWindowToken(), 0);
                    // The TextWatcher below has already redrawn the list for this same text, so
                    // the search action redraws it a second time.
                    affiche_liste_produits( -1, "", ma_saisie_utilisateur);
                    handled = true;
                }
                return handled;
            }
        });

        // 2) relance la recherche à chaque modification du texte
        champ_recherche.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged (Editable s) {
                // lance recherche...
                String ma_saisie_utilisateur = s.toString();
                // Runs after every edit, including deletions down to an empty string, so the list
                // is rebuilt on each keystroke.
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
                finish();
            }
        });

        // affiche stock a detruire
        affiche_stock_retrait();

        // affiche liste produits
        try {
            // A failure here is only printed to standard output; the screen stays open with
            // whatever the list holds.
            affiche_liste_produits( -1, "", "");
        }
        catch (Exception e)
        {
            System.out.println("Affiche_produit_stock --> Erreur onCreate lance affiche_liste_produits :  " + e.toString());
        }

        // remplit_alphabet
        Remplit_index_alphabetique();
    }




    @Override
    public void onResume() {
        super.onResume();
        try {
            // On first start this runs right after onCreate, so the list is built twice. On return
            // from another screen it picks up changes made there, with the search text not
            // applied.
            affiche_liste_produits(-1, "", "");
        }
        catch (Exception ex)
        {
            // Unlike onCreate, a failure here is shown to the user in a long toast.
            Toast.makeText(this, "Erreur OnResume : " + ex, Toast.LENGTH_LONG).show();
        }
    }

}
