/*
 * Lists the products of the current stock that the passive product view holds but the active view
 * lacks, matched by EAN, with catalogue details, a price, a comment, grade icons and an image on
 * each row. affiche_liste_produits reads the shared Metier singleton (current stock, profile and
 * catalogue), labels and sorts the products, builds one map per row, and binds them through a
 * SimpleAdapter whose getView decorates each row and wires its buttons. A background thread then
 * writes ingredient counts into those same row maps and asks the adapter to refresh. Row actions
 * open info screens, delete a product's history, or add units to a shopping list; these paths save
 * the user file through Metier and rebuild the list by calling affiche_liste_produits again. An
 * alphabet strip beside the list reads the adapter's rows to scroll to the first title that starts
 * with a letter.
 */
package syneren.com.simplystock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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

public class affiche_produit_stock_plus_present extends AppCompatActivity {

    /**
     * Shared singleton whose Stock_en_cours, Profil_en_cours and Ref_catalogue_en_cours fields are
     * read by every method here, and which the add methods replace with freshly loaded objects.
     */
    Metier un_metier = Metier.getInstance();
    /**
     * While false, getView shrinks each row's score layout to 0x0 so it takes no space.
     */
    boolean _Affiche_Score = false; // Score SimplyStock désactivé

    /**
     * The three sort modes; affiche_liste_produits tests _Mode_tri against each, and within this
     * class it keeps the libellé mode it starts with.
     */
    final int _Tri_code_EAN = 0;
    final int _Tri_Libelle = 1;
    final int _Tri_Commentaire = 2;
    int _Mode_tri = _Tri_Libelle;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (value 1) maps to index 0.
     */
    String[] liste_jour = {"Dimanche", "Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi"};
    /**
     * Indexed by Calendar.MONTH, which is zero-based, so value 0 gives "Janvier".
     */
    String[] liste_mois = {"Janvier", "Février", "Mars", "Avril", "Mai", "Juin", "Juillet", "Août", "Septembre", "Octobre", "Novembre", "Décembre"};

    /**
     * Stays false until the first call to affiche_liste_produits finishes; the ingredient thread
     * is started only on calls made while it is true.
     */
    Boolean une_fois_thread_ingredient = false;

    /**
     * Unit count shared by the DLC dialog's plus and minus buttons and by both add loops. Being a
     * field, it keeps its last value from one dialog to the next.
     */
    int quantite_DLC = 1;
    /**
     * Whole days between the chosen DLC and now, written by the DLC dialog listeners each time the
     * date moves.
     */
    long date_diff = 0;
    /**
     * Calendar moved by the DLC dialog's year buttons and date picker; its time becomes the DLC of
     * every unit added with "Ajout avec DLC".
     */
    Calendar une_calendarDLC = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiche_produit_stock_plus_present);

        Button button_quit = (Button) findViewById(R.id.button_affiche_produit_plus_present_quit);
        button_quit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        try
        {
            // Position -1 matches no row, so nothing is shaded; empty search and filter strings
            // show every row. A failure is only logged, so the screen still opens with its quit
            // button.
            affiche_liste_produits(-1, "","");
        }
        catch (Exception erreur)
        {
            System.out.println("Affiche_produit_stock --> Erreur onCreate lance affiche_liste_produits :  " + erreur.toString());
        }

        // Reads the adapter set by affiche_liste_produits to grey out letters with no row, so it
        // has to run after that call.
        Remplit_index_alphabetique();
    }

    /**
     * Rebuilds the whole list from the current stock. pos is the row to shade grey; a non-empty
     * chaine_cherch replaces pos with the index the sorted view finds for it; a non-blank filtre
     * keeps only rows whose name or brand contains it, ignoring case. Every later action on the
     * screen ends by calling this again.
     */
    public void affiche_liste_produits(int pos, String chaine_cherch, String filtre)
    {
        long temps_deb = System.currentTimeMillis();
        long temps_pre_traitement = System.currentTimeMillis();

        final ListView listview_affiche_produits  = (ListView) findViewById(R.id.listview_affiche_produits);
        // Remembers the first visible row and its pixel offset under the top padding;
        // setSelectionFromTop at the end restores them, so the rebuild does not jump to the top.
        // Example: first child top at -40 with padding 0 gives toppadding -40.
        int cibleItemidx = listview_affiche_produits.getFirstVisiblePosition();
        View cibleItemViwe = listview_affiche_produits.getChildAt(0);
        int toppadding = (cibleItemViwe == null) ? 0 : cibleItemViwe.getTop() - listview_affiche_produits.getPaddingTop();

        Utilisateur un_utilisateur;

        List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();

        List<Produit> produits;

        // Reloaded from file on every call; getView uses it for per-EAN generic info and the
        // ingredient thread uses it to count unwanted ingredients.
        un_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());
        // This is the live product list of the stock singleton, so the labels written below change
        // those Produit objects themselves and are what the sort calls compare.
        produits = un_metier.Stock_en_cours.Produits;

        for (int i = 0; i < produits.size(); i++)
        {
            // Records the last step reached, so the catch log tells which lookup failed for a
            // product.
            int numero_tri = 0;

            try
            {
                String code_EAN = produits.get(i).getCODE_EAN();

                numero_tri = 1;
                // Without a catalogue no product gets a label, so each keeps whatever label it
                // already had.
                if (un_metier.Ref_catalogue_en_cours == null)
                {
                    continue;
                }
                Referentiel_produit un_ref_produit = un_metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_EAN);

                numero_tri = 3;
                // A product missing from the catalogue gets the placeholder in both label and
                // description, the same value the label branch below uses to send entries to the
                // end of the sort.
                if (un_ref_produit == null)
                {
                    produits.get(i).setDescription("ZZZZZZZ");
                    produits.get(i).setLibelle("ZZZZZZZ");
                    continue;
                }

                ////////////////////////////////////////////////////////////
                // Selection du libellé
                ////////////////////////////////////////////////////////////
                if (un_ref_produit.getProduct_name_fr() == null)
                {
                    numero_tri = 4;
                    produits.get(i).setLibelle("ZZZZZZZ"); // On le met à la fin...
                }
                else
                {
                    numero_tri = 4;
                    // A non-null but empty French name falls back to the manual label, which is
                    // then read without a null check; a failure there is caught and logged with
                    // step 5.
                    boolean nom_vide = un_ref_produit.getProduct_name_fr().equals("");

                    numero_tri = 5;
                    if (nom_vide)
                    {
                        if (un_ref_produit.getLibelle_manuel().equals(""))
                        {
                            produits.get(i).setLibelle("ZZZZZZZ"); // On le met à la fin...
                        }
                        else
                        {
                            produits.get(i).setLibelle(un_ref_produit.getLibelle_manuel());
                        }
                    }
                    else
                    {
                        // The French name is stored uppercased as the label, so sorting by libellé
                        // compares uppercase text.
                        produits.get(i).setLibelle(un_ref_produit.getProduct_name_fr().toUpperCase());
                    }
                }

                // The brand becomes the description used by the commentaire sort, with the same
                // placeholder for a null or empty brand.
                if (un_ref_produit.getBrands() == null)
                {
                    produits.get(i).setDescription("ZZZZZZZ");
                }
                else if (un_ref_produit.getBrands().equals(""))
                {
                    produits.get(i).setDescription("ZZZZZZZ");
                }
                else
                {
                    produits.get(i).setDescription(un_ref_produit.getBrands().toUpperCase());
                }
            }
            catch (Exception erreur)
            {
                System.out.println("Affiche_produit_stock --> Erreur préparation pour tri liste " + numero_tri + "  " + erreur);
            }
        }

        // Two views are built from the same product list by separate methods; only entries in the
        // passive view whose EAN is absent from the active view reach liste_produits_Vue.
        Produits_Vue liste_produits_Vue = new Produits_Vue();
        Produits_Vue liste_produits_passifs = new Produits_Vue();
        Produits_Vue liste_produits_actifs  = new Produits_Vue();

        if (produits != null) {
            liste_produits_passifs.Ajouter_Produits_passifs(produits);
            liste_produits_actifs.Ajouter_Produits_actifs(produits);

            // Recherche des produits de la liste produits_passif qui ne sont pas dans la liste produits_actif ==> Produits suggérés achetés
            if (liste_produits_passifs.produits_vue != null) {
                // Each passive entry is compared against every active entry by EAN. Example:
                // passive EANs A and B with active EAN A adds only B's products.
                for (Produit_Vue prod_p : liste_produits_passifs.produits_vue) {
                    if (liste_produits_actifs.produits_vue != null) {
                        boolean trouve = false;
                        for (Produit_Vue prod_a : liste_produits_actifs.produits_vue) {
                            if (prod_a.getCode_EAN().equals(prod_p.getCode_EAN())) {
                                trouve = true;
                            }
                        }
                        if (trouve == false) {
                            // Copies the whole product list of the passive entry, so the row's
                            // count and date come from all units grouped under that EAN.
                            liste_produits_Vue.Ajouter_Produits(prod_p.liste_produit);
                        }
                    }
                }
            }
        }

        try
        {
            // The three tests are independent, but at most one matches since the modes are
            // distinct; any sort failure is logged and the list stays unsorted.
            if (_Mode_tri == _Tri_code_EAN)
            {
                // On tri la liste des produits actifs par code EAN
                liste_produits_Vue.trier_par_ean();
            }

            if (_Mode_tri == _Tri_Libelle)
            {
                // On tri la liste des produits actifs suggérés par libellé
                liste_produits_Vue.trier_par_Libelle();
            }

            if (_Mode_tri == _Tri_Commentaire)
            {
                // On tri la liste des produits actifs suggérés par commentaire
                liste_produits_Vue.trier_par_Commentaire();
            }
        }
        catch (Exception erreur)
        {
            System.out.println("Affiche_produit_stock --> Erreur tri liste" + erreur);
        }

        // A non-empty search string overrides both the restored scroll target and the shaded row
        // with the index the view finds for it.
        if (chaine_cherch.equals("") == false)
        {
            cibleItemidx = liste_produits_Vue.get_index_liste_produit_vue(chaine_cherch);
            pos = cibleItemidx;
        }

        if (produits != null) {
            for (int i = 0; i < liste_produits_Vue.produits_vue.size(); i++) {
                Produit_Vue un_produit = liste_produits_Vue.produits_vue.get(i);

                Map<String, String> map = new HashMap<String, String>();

                String ean = un_produit.getCode_EAN();

                String nom_produit = "";
                String marque_produit = "";
                String note = "0";
                String ecoscore_grade = "";
                String nutrition_grade = "";
                String nova_group = "";
                // Without a catalogue the row keeps an empty name and brand and a note of "0".
                if (un_metier.Ref_catalogue_en_cours != null) {
                    Referentiel_produit un_ref_produit = un_metier.Ref_catalogue_en_cours.Get_Produit_Ref(ean);

                    if (un_ref_produit != null) {
                        nom_produit = un_ref_produit.get_nom_produit_final();
                        // A non-blank quantity is appended in brackets; example: name "Lait" with
                        // quantity "1 L" shows "Lait (1 L)".
                        if (!un_ref_produit.getQuantity().trim().equals("")) {
                            nom_produit = nom_produit + " (" + un_ref_produit.getQuantity() + ")";
                        }
                        marque_produit = un_ref_produit.get_marque_produit_final();

                        note = un_ref_produit.getNote_local();
                        ecoscore_grade = un_ref_produit.getEcoscore_grade();
                        nutrition_grade = un_ref_produit.getNutrition_grades();
                        nova_group = un_ref_produit.getNova_group();
                    } else {
                        // Rows for products missing from the catalogue start with "code barre : ";
                        // getView looks for that text to widen the manual-label button.
                        nom_produit = "code barre : " + un_produit.getCode_EAN();
                        marque_produit = "?";
                    }
                }

                Calendar calendar = Calendar.getInstance();
                // The date comes from the first product grouped under this EAN, so each group is
                // expected to hold at least one product.
                Date date_temp = un_produit.liste_produit.get(0).getDate_ajout();

                String date_ajout = "";
                calendar.setTime(date_temp);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                // DAY_OF_WEEK runs 1 to 7 from Sunday, so subtracting 1 indexes liste_jour; a
                // Monday (2) gives index 1, "Lundi".
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                try
                {
                    date_ajout = date_ajout + liste_jour[dayOfWeek] + " " + dayOfMonth + " " + liste_mois[month] + " " + year;
                }
                catch (Exception erreur)
                {
                    // If either index is out of range, the Date's default toString is shown
                    // instead of the French text.
                    date_ajout = date_temp.toString();
                }

                boolean visible = true;

                // Both sides are trimmed and lowercased, and a match in either the name or the
                // brand keeps the row; example: filter " lait " matches the name "LAIT ENTIER".
                if (filtre.trim().equals("") == false)
                {
                    visible = false;
                    if (nom_produit.trim().toLowerCase().contains(filtre.trim().toLowerCase()))
                    {
                        visible = true;
                    }

                    if (marque_produit.trim().toLowerCase().contains(filtre.trim().toLowerCase()))
                    {
                        visible = true;
                    }
                }

                // Runs after the filter, so a filter can still match the "no known brand" text
                // before it becomes "?".
                if (marque_produit.equals("Pas de marque connue...")) marque_produit = "?";
                marque_produit = marque_produit + "";

                if (visible == true) {
                    // Only the first eleven keys are bound by the adapter; Nutriscore, nova_group,
                    // ecoscore_grade and note_visu_produit are read back from the map in getView.
                    map.put("image_visu_produit", String.valueOf(R.drawable.produit));
                    map.put("code_ean_visu_produit", un_produit.getCode_EAN());
                    map.put("titre_visu_produit", nom_produit);
                    map.put("description_visu_produit", marque_produit);
                    map.put("note_visu_produit", note);
                    map.put("Nb_produits_visu", un_produit.get_NB_produits() + "");
                    map.put("date_ajout_produit_visu", "date d'ajout : " + date_ajout);
                    map.put("Nb_ingredient_total", String.valueOf(0));
                    // The total starts as "?" until the ingredient thread writes a number; getView
                    // shows the total view only for "?" or "*".
                    map.put("Nb_ingredient_total", "?");

                    map.put("Nb_ingredient_neutre", String.valueOf(0));
                    map.put("Nb_ingredient_faible", String.valueOf(0));
                    map.put("Nb_ingredient_moyen", String.valueOf(0));
                    map.put("Nb_ingredient_fort", String.valueOf(0));
                    map.put("Nutriscore", nutrition_grade);
                    map.put("nova_group", nova_group);
                    map.put("ecoscore_grade", ecoscore_grade);
                    listItem.add(map);
                }
            }
        }

        // Final copies so the adapter and thread classes below can capture the position, rows and
        // user.
        final int newposition_produit_encours2 = pos;
        final List<Map<String, String>> listItem2 = listItem;
        final Utilisateur un_utilisateur2 = un_utilisateur;

        // SimpleAdapter binds each key in the first array to the view id at the same place in the
        // second, then getView overrides visibility and sizes on top of that binding.
        final SimpleAdapter adaptateur = new SimpleAdapter(this.getBaseContext(), listItem,
                R.layout.modele_liste_produits,
                new String[]{"image_visu_produit", "code_ean_visu_produit", "titre_visu_produit",
                        "description_visu_produit","Nb_produits_visu", "date_ajout_produit_visu",
                        "Nb_ingredient_total", "Nb_ingredient_neutre", "Nb_ingredient_faible","Nb_ingredient_moyen","Nb_ingredient_fort"},
                new int[]{R.id.image_visu_produit,R.id.code_ean_visu_produit, R.id.titre_visu_produit,
                        R.id.description_visu_produit,R.id.Nb_produits_visu, R.id.date_ajout_produit_visu,
                        R.id.Nb_Ingredients_indesirables_total, R.id.Nb_Ingredients_indesirables_neutre, R.id.Nb_Ingredients_indesirables_faible,R.id.Nb_Ingredients_indesirables_moyen,R.id.Nb_Ingredients_indesirables_fort}) {
            @Override
            public View getView(int position_en_cours, View convertView, ViewGroup parent) {
                long tab = System.currentTimeMillis();
                View view = super.getView(position_en_cours, convertView, parent);

                TextView nb_produits = (TextView) view.findViewById(R.id.Nb_produits_visu);
                // The product count is bound by the adapter but hidden on every row.
                nb_produits.setVisibility(View.INVISIBLE);

                TextView ingredient_total = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_total);
                TextView ingredient_neutre = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_neutre);
                TextView ingredient_faible = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_faible);
                TextView ingredient_moyen = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_moyen);
                TextView ingredient_fort= (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_fort);
                // Rows are recycled, so every visibility is reset on each call before the checks
                // below: the total shows only for "?" (not yet counted) or "*" (no ingredient
                // text), and each severity count hides when it is "0".
                ingredient_total.setVisibility(View.INVISIBLE);
                ingredient_neutre.setVisibility(View.VISIBLE);
                ingredient_faible.setVisibility(View.VISIBLE);
                ingredient_moyen.setVisibility(View.VISIBLE);
                ingredient_fort.setVisibility(View.VISIBLE);

                if (ingredient_total.getText().toString().equals("?")) {
                    ingredient_total.setVisibility(View.VISIBLE);
                }

                if (ingredient_total.getText().toString().equals("*")) {
                    ingredient_total.setVisibility(View.VISIBLE);
                }

                if (ingredient_neutre.getText().toString().equals("0")) {
                    ingredient_neutre.setVisibility(View.INVISIBLE);
                }
                if (ingredient_faible.getText().toString().equals("0")) {
                    ingredient_faible.setVisibility(View.INVISIBLE);
                }
                if (ingredient_moyen.getText().toString().equals("0")) {
                    ingredient_moyen.setVisibility(View.INVISIBLE);
                }
                if (ingredient_fort.getText().toString().equals("0")) {
                    ingredient_fort.setVisibility(View.INVISIBLE);
                }

                // One listener serves all five count views; it reads the EAN from this row's map
                // at click time and shows the unwanted ingredients in a toast.
                View.OnClickListener ingredient_onclick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = (HashMap<String, String>) listview_affiche_produits.getItemAtPosition(position_en_cours);
                        String code_ean = map.get("code_ean_visu_produit");

                        Affiche_liste_ingredient_indiserable(un_utilisateur,code_ean);
                    }
                };

                ingredient_total.setOnClickListener(ingredient_onclick);
                ingredient_neutre.setOnClickListener(ingredient_onclick);
                ingredient_faible.setOnClickListener(ingredient_onclick);
                ingredient_moyen.setOnClickListener(ingredient_onclick);
                ingredient_fort.setOnClickListener(ingredient_onclick);

                View linear_layout_model = view.findViewById(R.id.linearlayout_modelelisteproduit);
                // Shades the row at the position passed to affiche_liste_produits; with -1 no row
                // matches.
                if (newposition_produit_encours2 == position_en_cours) {
                    linear_layout_model.setBackgroundColor(Color.LTGRAY);
                } else {
                    linear_layout_model.setBackgroundColor(Color.TRANSPARENT);
                }

                // The delete and add buttons of the shared row layout are hidden on this screen.
                View button_supp = view.findViewById((R.id.button_supp_produit));
                button_supp.setVisibility(View.INVISIBLE);

                View button_add = view.findViewById((R.id.button_ajout_produit));
                button_add.setVisibility(View.INVISIBLE);

                View button_une_info = view.findViewById((R.id.button_produit_info));
                button_une_info.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        HashMap<String, String> map = (HashMap<String, String>) listview_affiche_produits.getItemAtPosition(position_en_cours);
                        String code_ean = map.get("code_ean_visu_produit");

                        // startActivity returns at once, so the list is rebuilt with this row
                        // shaded right away, not when the info screen closes.
                        Intent i = new Intent(getApplicationContext(), info_produit.class);
                        i.putExtra("CODE_EAN", code_ean);
                        i.putExtra("ID_STOCK", String.valueOf(un_metier.Stock_en_cours.getId()));
                        startActivity(i);
                        affiche_liste_produits(position_en_cours,"","");
                    }
                });

                View image_info = view.findViewById((R.id.image_visu_produit));
                image_info.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        HashMap<String, String> map = (HashMap<String, String>) listview_affiche_produits.getItemAtPosition(position_en_cours);
                        String code_ean = map.get("code_ean_visu_produit");

                        Intent i = new Intent(getApplicationContext(), info_produit2.class);
                        i.putExtra("CODE_EAN", code_ean);
                        i.putExtra("ID_STOCK", String.valueOf(un_metier.Stock_en_cours.getId()));
                        startActivity(i);
                    }
                });

                // getItemAtPosition returns the HashMap built for this row, including the keys the
                // adapter does not bind.
                HashMap<String, String> map = (HashMap<String, String>) listview_affiche_produits.getItemAtPosition(position_en_cours);
                String Code_EAN         = map.get("code_ean_visu_produit");
                String Libelle          = map.get("titre_visu_produit");
                String Note_local       = map.get("note_visu_produit");
                String Nutriscore       = map.get("Nutriscore");
                String nov_group        = map.get("nova_group");
                String ecoscore_grade   = map.get("ecoscore_grade");
                // Generic info from the user loaded by this call may be null, in which case price
                // and comment stay collapsed.
                Produit_info_generique un_produit_info_generique = un_utilisateur2.get_Produit_info_generique(Code_EAN);

                Button button_supp_histo = (Button) view.findViewById((R.id.button_supp_historique));
                button_supp_histo.setVisibility(View.VISIBLE);
                // Asks for confirmation before deleting this EAN's history; nothing happens when
                // there is no current stock.
                button_supp_histo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        if (un_metier.Stock_en_cours != null) {
                            Stock un_stock = un_metier.Stock_en_cours;
                            lance_suppression_produit_historique(Code_EAN, un_stock);
                        }
                    }
                });

                // The DLC text is emptied and collapsed to 0x0 on every row.
                TextView textViewDLC = (TextView) view.findViewById(R.id.textView_DLC);
                ViewGroup.LayoutParams layoutparams_textviewDLC = textViewDLC.getLayoutParams();
                layoutparams_textviewDLC.width = 0;
                layoutparams_textviewDLC.height = 0;
                textViewDLC.setLayoutParams(layoutparams_textviewDLC);
                textViewDLC.setText("");

                // The price is shown only when generic info exists and its price is non-null and
                // not blank.
                boolean affiche_prix = false;
                if (un_produit_info_generique != null)
                {
                    if ((un_produit_info_generique.getPrix_indicatif() != null) && (un_produit_info_generique.getPrix_indicatif().trim().equals("") == false))
                    {
                        affiche_prix = true;
                    }
                }

                TextView T_prix_indicatif       = (TextView) view.findViewById((R.id.textView_prix_indicatif));
                TextView T_val_prix_indicatif   = (TextView) view.findViewById((R.id.textView_val_prix_indicatif));

                LinearLayout LinearLayout_prix  = (LinearLayout) view.findViewById((R.id.LinearLayout_prix));

                if (affiche_prix == true)
                {
                    T_prix_indicatif.setText("Prix : ");
                    try
                    {
                        String NB_produits_visu = map.get("Nb_produits_visu");
                        // The price is multiplied by 1 and printed with one decimal in the default
                        // locale; example: "3.14" shows 3.1 followed by €. A non-numeric price is
                        // only logged.
                        Double val_prix = Double.parseDouble(String.valueOf(1)) *Double.parseDouble(un_produit_info_generique.getPrix_indicatif().toString());
                        T_val_prix_indicatif.setText(String.format("%.1f",val_prix) + "€");
                    }
                    catch (Exception erreur)
                    {
                        System.out.println(erreur);
                    }

                    // Visibility here is done by size: WRAP_CONTENT shows the labels, 0x0
                    // collapses them in the else branch.
                    ViewGroup.LayoutParams layoutparams_prix_indicatif = T_prix_indicatif.getLayoutParams();
                    layoutparams_prix_indicatif.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutparams_prix_indicatif.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    T_prix_indicatif.setLayoutParams(layoutparams_prix_indicatif);

                    ViewGroup.LayoutParams layoutparams_val_prix_indicatif = T_val_prix_indicatif.getLayoutParams();
                    layoutparams_val_prix_indicatif.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutparams_val_prix_indicatif.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    T_val_prix_indicatif.setLayoutParams(layoutparams_val_prix_indicatif);
                }
                else
                {
                    T_prix_indicatif.setText("");
                    T_val_prix_indicatif.setText("");

                    ViewGroup.LayoutParams layoutparams_prix_indicatif = T_prix_indicatif.getLayoutParams();
                    layoutparams_prix_indicatif.width = 0;
                    layoutparams_prix_indicatif.height = 0;
                    T_prix_indicatif.setLayoutParams(layoutparams_prix_indicatif);

                    ViewGroup.LayoutParams layoutparams_val_prix_indicatif = T_val_prix_indicatif.getLayoutParams();
                    layoutparams_val_prix_indicatif.width = 0;
                    layoutparams_val_prix_indicatif.height = 0;
                    T_val_prix_indicatif.setLayoutParams(layoutparams_val_prix_indicatif);
                }

                boolean affiche_commentaire = false;
                if (un_produit_info_generique != null)
                {
                    // The comment is trimmed without a null check, so generic info is expected to
                    // carry a non-null comment.
                    if (un_produit_info_generique.getCommentaire().trim().equals("") == false)
                    {
                        affiche_commentaire = true;
                    }
                }

                TextView T_commentaire = (TextView) view.findViewById((R.id.textView_commentaire));
                ImageView icone_commentaire = (ImageView) view.findViewById((R.id.imageView_commentaire));
                if (affiche_commentaire == true)
                {
                    T_commentaire.setText(un_produit_info_generique.getCommentaire());
                    ViewGroup.LayoutParams layoutparams_commentaire = T_commentaire.getLayoutParams();
                    layoutparams_commentaire.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutparams_commentaire.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    T_commentaire.setLayoutParams(layoutparams_commentaire);

                    ViewGroup.LayoutParams layoutparams_icone_commentaire = icone_commentaire.getLayoutParams();
                    Resources r = getResources();
                    // Converts 30 by 20 dp to pixels for the edit icon; on a density of 2 that is
                    // 60 by 40 px.
                    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            30,
                            r.getDisplayMetrics());
                    layoutparams_icone_commentaire.width = px;
                    px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            20,
                            r.getDisplayMetrics());
                    layoutparams_icone_commentaire.height = px;
                    icone_commentaire.setLayoutParams(layoutparams_icone_commentaire);
                    icone_commentaire.setVisibility(View.VISIBLE);
                    icone_commentaire.setImageResource(R.drawable.ic_menu_edit);
                }
                else
                {
                    T_commentaire.setText("");
                    ViewGroup.LayoutParams layoutparams_commentaire = T_commentaire.getLayoutParams();
                    layoutparams_commentaire.width = 0;
                    layoutparams_commentaire.height = 0;
                    T_commentaire.setLayoutParams(layoutparams_commentaire);

                    ViewGroup.LayoutParams layoutparams_icone_commentaire = icone_commentaire.getLayoutParams();
                    Resources r = getResources();
                    layoutparams_icone_commentaire.width = 0;
                    layoutparams_icone_commentaire.height = 0;
                    icone_commentaire.setLayoutParams(layoutparams_icone_commentaire);
                    icone_commentaire.setVisibility(View.INVISIBLE);
                }

                // Collapses the score block to 0x0 rather than changing its visibility.
                if (_Affiche_Score == false)
                {
                    LinearLayout linear_layout_score = (LinearLayout) view.findViewById((R.id.linearlayout_score));
                    ViewGroup.LayoutParams layoutparams_linear_layout_score = linear_layout_score.getLayoutParams();
                    layoutparams_linear_layout_score.width = 0;
                    layoutparams_linear_layout_score.height = 0;
                    linear_layout_score.setLayoutParams(layoutparams_linear_layout_score);
                }

                ImageView novag = (ImageView) view.findViewById((R.id.imageView_novagroup));
                // Cleared first because a recycled view may still show the previous row's icon;
                // only "1" to "4" set a NOVA image.
                novag.setImageResource(android.R.color.transparent);
                if (nov_group.equals("1")) {
                    novag.setImageResource(R.drawable.novagroup1);
                }
                if (nov_group.equals("2")) {
                    novag.setImageResource(R.drawable.novagroup2);
                }
                if (nov_group.equals("3")) {
                    novag.setImageResource(R.drawable.novagroup3);
                }
                if (nov_group.equals("4")) {
                    novag.setImageResource(R.drawable.novagroup4);
                }

                ImageView nutris = (ImageView) view.findViewById((R.id.imageView_nutriscore));
                nutris.setVisibility(View.VISIBLE);
                nutris.setImageResource(android.R.color.transparent);
                // Grades are compared lowercased, so "A" and "a" both show the A image; any other
                // value leaves the view transparent.
                if (Nutriscore.toLowerCase().equals("a")) {
                    nutris.setImageResource(R.drawable.nutriscorea);
                }
                if (Nutriscore.toLowerCase().equals("b")) {
                    nutris.setImageResource(R.drawable.nutriscoreb);
                }
                if (Nutriscore.toLowerCase().equals("c")) {
                    nutris.setImageResource(R.drawable.nutriscorec);
                }
                if (Nutriscore.toLowerCase().equals("d")) {
                    nutris.setImageResource(R.drawable.nutriscored);
                }
                if (Nutriscore.toLowerCase().equals("e")) {
                    nutris.setImageResource(R.drawable.nutriscoree);
                }

                ImageView ecoscore = (ImageView) view.findViewById((R.id.imageView_ecoscore));
                ecoscore.setVisibility(View.VISIBLE);
                ecoscore.setImageResource(android.R.color.transparent);
                if (ecoscore_grade.toLowerCase().equals("a")) {
                    ecoscore.setImageResource(R.drawable.ic_ecoscore_a);
                }
                if (ecoscore_grade.toLowerCase().equals("b")) {
                    ecoscore.setImageResource(R.drawable.ic_ecoscore_b);
                }
                if (ecoscore_grade.toLowerCase().equals("c")) {
                    ecoscore.setImageResource(R.drawable.ic_ecoscore_c);
                }
                if (ecoscore_grade.toLowerCase().equals("d")) {
                    ecoscore.setImageResource(R.drawable.ic_ecoscore_d);
                }
                if (ecoscore_grade.toLowerCase().equals("e")) {
                    ecoscore.setImageResource(R.drawable.ic_ecoscore_e);
                }
                // "unknown" gets its own ecoscore icon; other values stay transparent.
                if (ecoscore_grade.toLowerCase().equals("unknown")) {
                    ecoscore.setImageResource(R.drawable.ic_ecoscore_unknown);
                }

                // A blank nutri-score collapses its view; otherwise it is sized 61 by 33 dp.
                if (Nutriscore.trim().equals("")) {
                    ViewGroup.LayoutParams layoutparams = nutris.getLayoutParams();
                    layoutparams.width = 0;
                    layoutparams.height = 0;
                    nutris.setLayoutParams(layoutparams);
                } else {
                    ViewGroup.LayoutParams layoutparams = nutris.getLayoutParams();
                    Resources r = getResources();
                    layoutparams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 61, r.getDisplayMetrics());
                    layoutparams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 33, r.getDisplayMetrics());
                    nutris.setLayoutParams(layoutparams);
                }

                RatingBar ratingBar = (RatingBar) view.findViewById((R.id.ratingBar));
                // A note that is not a number leaves the rating at 0. The rating bar is set but
                // shrunk to 0x0, so the text label below carries the visible note, e.g. "3.5"
                // shows "Note : 3.5 ".
                if (Note_local == "") {Note_local = "0";}
                Float Note_float = Float.valueOf(0);
                try
                {
                    Note_float = Float.parseFloat(Note_local);
                }
                catch (Exception erreur)
                {}
                ratingBar.setRating(Note_float);
                ViewGroup.LayoutParams layoutparams_ratingBar = ratingBar.getLayoutParams();
                layoutparams_ratingBar.width = 0;
                layoutparams_ratingBar.height = 0;
                ratingBar.setLayoutParams(layoutparams_ratingBar);

                TextView libelle_rating_bar = (TextView) view.findViewById(R.id.textView_etoiles);

                float note_float = 0;
                try {
                    note_float = Float.valueOf(Note_local);
                } catch (Exception erreur) {}
                libelle_rating_bar.setText("Note : " + note_float + " ");

                ImageView image1 = (ImageView) view.findViewById((R.id.image_visu_produit));
                // Loads or downloads this EAN's picture into the row image; the view's tag lets a
                // late download skip a view that has since been reused for another EAN.
                Affiche_url_image(Code_EAN, image1);

                Button btn_libelle_manu = (Button) view.findViewById(R.id.button_def_libelle_manu);
                ViewGroup.LayoutParams layoutparams_btn_libelle_manu = btn_libelle_manu.getLayoutParams();
                // Only rows whose title contains "code barre", the catalogue-missing rows, get a
                // 60 dp wide manual-label button; others shrink it to 1x1 px.
                if (Libelle.contains("code barre"))
                {
                    layoutparams_btn_libelle_manu.width = (int) (60 * Resources.getSystem().getDisplayMetrics().density);
                    layoutparams_btn_libelle_manu.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                else
                {
                    layoutparams_btn_libelle_manu.width = 1;
                    layoutparams_btn_libelle_manu.height = 1;
                }
                btn_libelle_manu.setLayoutParams(layoutparams_btn_libelle_manu);

                btn_libelle_manu.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });


                Button button_panier2 = (Button) view.findViewById((R.id.button_actions));
                // The actions button is hidden on this screen.
                button_panier2.setVisibility(View.INVISIBLE);

                Button button_panier = (Button) view.findViewById((R.id.button_panier));

                // The basket button hides when the profile has no shopping-list stock, or when the
                // current stock is itself a shopping list.
                if (un_metier.Profil_en_cours.get_nb_stock_liste_courses() == 0) {
                    button_panier.setVisibility(View.INVISIBLE);
                }

                if (un_metier.Stock_en_cours.is_liste_course() == true) {
                    button_panier.setVisibility(View.INVISIBLE);
                }

                button_panier.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Plays the click animation, then opens the dialog that adds this row's
                        // EAN to another shopping list.
                        anime_boutton(button_panier);
                        HashMap<String, String> map = (HashMap<String, String>) listview_affiche_produits.getItemAtPosition(position_en_cours);
                        String Code_EAN = map.get("code_ean_visu_produit");

                        Lance_ajout_produit_dans_liste_courses(Code_EAN);
                    }
                });

                return view;
            }
        };

        final ListView listview_affiche_produits2 = listview_affiche_produits;
        // A plain row tap only shows the product title in a toast.
        listview_affiche_produits.setAdapter(adaptateur);
        listview_affiche_produits.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                HashMap<String, String> map = (HashMap<String, String>) listview_affiche_produits2.getItemAtPosition(position);
                String data1 = map.get("titre_visu_produit");
                String data2 = map.get("description_visu_produit");

                Toast.makeText(affiche_produit_stock_plus_present.this, "Produit :" + data1, Toast.LENGTH_SHORT).show();
            }
        });
        // Restores the scroll saved at the start, or jumps to the searched row when chaine_cherch
        // was given.
        listview_affiche_produits.setSelectionFromTop(cibleItemidx, toppadding);


        ////////////////////////////////////////////////////////////
        // Thread : Obtention du nombre d'ingrédients indesirables
        ////////////////////////////////////////////////////////////
        Thread thread = new Thread(new Runnable()
        {
            // Walks the rows captured in listItem2 and writes ingredient counts into those same
            // map objects, which the adapter holds, so the next refresh shows them. It pauses 20
            // ms per row and stops if interrupted.
            public void run() {
                System.out.println("--> Thread deb ingredientsindesirables ...");

                int Nb = 0;
                for (int i = 0; i < listItem2.size(); i++) {
                    if (Thread.currentThread().isInterrupted()) {
                        System.out.println("--> Thread INTERRUPT ingredientsindesirables ...");
                        break;
                    }
                    try {
                        Thread.sleep(20);
                    } catch (Exception erreur) {
                    }

                    // Recherche des ingrédients indésirables selon l'utilisateur
                    Map<String, String> map = new HashMap<String, String>();
                    map = listItem2.get(i);
                    // This map is the same object the adapter displays, so the puts below change
                    // the row contents in place.
                    String EAN = map.get("code_ean_visu_produit").toString();
                    if (un_metier.Ref_catalogue_en_cours != null) {
                        Referentiel_produit un_ref_produit = un_metier.Ref_catalogue_en_cours.Get_Produit_Ref(EAN);

                        // Returns five counts in order: total, then neutre, faible, moyen and
                        // fort; the catalogue entry may be null here and is passed as it is.
                        int[] nb_ingredients = un_utilisateur2.Get_nb_produits_indesirables_total(un_ref_produit);
                        int ing_total = nb_ingredients[0];
                        int ing_neutre = nb_ingredients[1];
                        int ing_faible = nb_ingredients[2];
                        int ing_moyen = nb_ingredients[3];
                        int ing_fort = nb_ingredients[4];
                        map.put("Nb_ingredient_total", String.valueOf(ing_total));
                        map.put("Nb_ingredient_neutre", String.valueOf(ing_neutre));
                        map.put("Nb_ingredient_faible", String.valueOf(ing_faible));
                        map.put("Nb_ingredient_moyen", String.valueOf(ing_moyen));
                        map.put("Nb_ingredient_fort", String.valueOf(ing_fort));

                        // An empty ingredient text turns the total into "*", which getView shows
                        // instead of hiding it.
                        if (un_ref_produit != null) {
                            if (un_ref_produit.getIngredients_text().trim().equals("")) {
                                map.put("Nb_ingredient_total", "*");
                            }
                        }
                    }

                    // Rafraîchissement de la liste au 5e produit puis tous les 20 produits
                    boolean rafraichir = true;
                    if (Nb != listItem2.size() - 1) {
                        // Nb equals the loop index. Besides the last row, the list is refreshed
                        // only at indexes 0, 5, 20, 40, 60 and so on.
                        rafraichir = (Nb == 5) || (Nb % 20 == 0);
                    }

                    // notifyDataSetChanged has to run on the UI thread, so the refresh is posted
                    // with runOnUiThread.
                    if (rafraichir) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                adaptateur.notifyDataSetChanged();
                            }
                        });
                    }
                    Nb++;
                }

                System.out.println("--> Thread fin ingredientsindesirables ...");
            }
        });

        // The name is how a later call finds and interrupts an earlier count thread.
        thread.setName("ingredientsindesirables");

        // On the first call the flag is false, so the thread is built but not started. On later
        // calls, active threads of the current group (up to 1000) named "ingredientsindesirables"
        // are interrupted, then the new one starts; it is not yet running, so the scan cannot
        // catch it.
        if (une_fois_thread_ingredient == true)
        {
            Thread myThreadArray[] = new Thread[1000];
            int numberOfThreads = Thread.enumerate(myThreadArray);

            System.out.println("--> Thread à trouver" + thread.getId() + " - " + thread.getName());
            for(int i = 0; i<numberOfThreads; i++) {
                if(myThreadArray[i].getName().equals(thread.getName())) {
                    System.out.println("--> Thread liste ARRET : " + myThreadArray[i].getId() + " - " + myThreadArray[i].getName());
                    myThreadArray[i].interrupt();
                }
            }
            thread.start();
        }
        une_fois_thread_ingredient = true;


        long temps_fin = System.currentTimeMillis();
        System.out.println("--> Time : Affiche produit stock total :" + (temps_fin -temps_deb));
    }

    /**
     * Shows a toast listing each unwanted ingredient on its own line, e.g. "sucre" and "sel" give
     * the header then "  - sucre" and "  - sel". When the product's ingredient text is blank, the
     * whole message becomes "Ingrédient non renseigné.".
     */
    public void Affiche_liste_ingredient_indiserable(Utilisateur un_utilisateur, String Code_ean)
    {
        if (un_metier.Ref_catalogue_en_cours != null)
        {
            Referentiel_produit un_ref_produit = un_metier.Ref_catalogue_en_cours.Get_Produit_Ref(Code_ean);
            if (un_ref_produit == null)
            {
                Toast.makeText(affiche_produit_stock_plus_present.this, "Produit non disponible dans catalogue local ...", Toast.LENGTH_SHORT).show();
                return;
            }

            List<String> liste = un_utilisateur.Get_liste_produits_indesirables_total(un_ref_produit);

            String retour = "Liste des ingrédients indésirables : \r\n";
            for (int i = 0 ; i < liste.size() ; i++)
            {
                retour = retour + "  - " + liste.get(i) + "\r\n";
            }
            if (un_ref_produit.getIngredients_text().trim().equals(""))
            {
                retour = "Ingrédient non renseigné.";
            }

            Toast.makeText(affiche_produit_stock_plus_present.this, retour, Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(affiche_produit_stock_plus_present.this, "Produit non disponible dans catalogue local ...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays the anim_click animation on the given view; anime_boutton2 does the same.
     */
    public void anime_boutton(View v)
    {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_click));
    }

    public void anime_boutton2(View v)
    {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_click));
    }

    /**
     * Adds one unit without a DLC and saves the user file.
     */
    public void listview_incremente_produit(String code_ean)
    {
        listview_incremente_produit(code_ean, true);
    }

    /**
     * Reloads the user from file and finds the stock whose label matches the current stock inside
     * the profile whose label matches the current profile; the loops do not stop early, so the
     * last match wins. With no match nothing is added and only the timing is logged.
     */
    public void listview_incremente_produit(String code_ean, boolean save)
    {
        long temps_deb = System.currentTimeMillis();
        Utilisateur utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        int index_stock = -1;
        int index_profil = -1;
        if (utilisateur.getProfils() != null)
        {
            for (int i=0; i < utilisateur.getProfils().size(); i++)
            {
                Profil un_profil = utilisateur.getProfils().get(i);
                if (un_profil.getLibelle().equals(un_metier.Profil_en_cours.getLibelle()))
                {
                    if (un_profil.getStocks() != null)
                    {
                        for (int j=0; j < un_profil.getStocks().size(); j++)
                        {
                            if (un_profil.getStocks().get(j).getLibelle().equals(un_metier.Stock_en_cours.getLibelle()))
                            {
                                index_stock = j;
                                index_profil = i;
                            }
                        }
                    }
                }
            }
        }
        if (index_stock > -1)
        {
            // Ajout d'un produit au bon stock
            utilisateur.Profils.get(index_profil).Stocks.get(index_stock).Ajouter_produit(code_ean);
            // Points the singleton at the reloaded profile's stock objects, so later code and the
            // next list rebuild see the unit just added.
            un_metier.Stock_en_cours = utilisateur.Profils.get(index_profil).Stocks.get(index_stock);
            un_metier.Profil_en_cours.Stocks = utilisateur.Profils.get(index_profil).Stocks;
            // Callers adding several units pass false for all but the last one, so the file is
            // written once.
            if (save == true)
            {
                un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), utilisateur);
            }

            // Registers the EAN in the current catalogue as well as in the stock.
            Produit un_produit = new Produit();
            un_produit.setCODE_EAN(code_ean);
            un_metier.Ref_catalogue_en_cours.Ajouter_Produit(un_produit);


            un_metier.Log(getApplicationContext(), "produit_ajout", code_ean + " (" + un_metier.Stock_en_cours.getLibelle() + ")");
        }

        long temps_fin = System.currentTimeMillis();
        System.out.println("--> Time : Affiche produit stock - listview_incremente_produit : " + (temps_fin-temps_deb));
    }

    public void listview_incremente_produit_avec_DLC(Date date, String code_ean)
    {
        listview_incremente_produit_avec_DLC(date, code_ean, true);
    }

    /**
     * Same lookup and bookkeeping as listview_incremente_produit, but the unit and the catalogue
     * entry both carry the given DLC date.
     */
    public void listview_incremente_produit_avec_DLC(Date date, String code_ean, boolean save)
    {
        long temps_deb = System.currentTimeMillis();
        Utilisateur utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        int index_stock = -1;
        int index_profil = -1;
        if (utilisateur.getProfils() != null)
        {
            for (int i=0; i < utilisateur.getProfils().size(); i++)
            {
                Profil un_profil = utilisateur.getProfils().get(i);
                if (un_profil.getLibelle().equals(un_metier.Profil_en_cours.getLibelle()))
                {
                    if (un_profil.getStocks() != null)
                    {
                        for (int j=0; j < un_profil.getStocks().size(); j++)
                        {
                            if (un_profil.getStocks().get(j).getLibelle().equals(un_metier.Stock_en_cours.getLibelle()))
                            {
                                index_stock = j;
                                index_profil = i;
                            }
                        }
                    }
                }
            }
        }
        if (index_stock > -1)
        {
            // Ajout d'un produit au bon stock
            utilisateur.Profils.get(index_profil).Stocks.get(index_stock).Ajouter_produit_avec_DLC(code_ean, date);
            un_metier.Stock_en_cours = utilisateur.Profils.get(index_profil).Stocks.get(index_stock);
            un_metier.Profil_en_cours.Stocks = utilisateur.Profils.get(index_profil).Stocks;
            if (save == true)
            {
                un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), utilisateur);
            }

            Produit un_produit = new Produit();
            un_produit.setCODE_EAN(code_ean);
            un_produit.setDate_dlc(date);
            un_metier.Ref_catalogue_en_cours.Ajouter_Produit(un_produit);

            un_metier.Log(getApplicationContext(), "produit_ajout", code_ean + " (" + un_metier.Stock_en_cours.getLibelle() + ")");
        }

        long temps_fin = System.currentTimeMillis();
        System.out.println("--> Time : Affiche produit stock - listview_incremente_produit : " + (temps_fin-temps_deb));
    }

    /**
     * Builds the DLC dialog: the year buttons and the date picker move une_calendarDLC and show
     * the days left, the quantity buttons change quantite_DLC, and the three dialog buttons
     * cancel, add without a DLC, or add with the chosen DLC. The three string parameters are
     * passed to the list rebuild once adding ends.
     */
    public void lance_affiche_DLC2(Date date, final String code_ean_visu_produit, final int position_en_cours, final String code_ean_surbrillance, final String filtre)
    {
        View view = getLayoutInflater().inflate(R.layout.layout_scan_dlc, null);

        final CalendarView calendarview = (CalendarView) view.findViewById(R.id.calendarview);
        // The dialog starts from today, the date its new calendar shows.
        une_calendarDLC = Calendar.getInstance();
        final TextView textview_nb_jours = (TextView) view.findViewById(R.id.textview_nb_jours);

        textview_nb_jours.setText("");

        Button button_moins_annee_DLC   = (Button) view.findViewById(R.id.button_moins_annee_DLC);
        Button button_plus_annee_DLC    = (Button) view.findViewById(R.id.button_plus_annee_DLC);
        final Button button_moins_quantite_DLC = (Button) view.findViewById(R.id.button_moins_quantite_DLC);
        final Button button_plus_quantite_DLC = (Button) view.findViewById(R.id.button_plus_quantite_DLC);
        final TextView textview_quantite_DLC = (TextView) view.findViewById(R.id.textview_quantite_DLC);

        button_moins_annee_DLC.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int years = une_calendarDLC.get(Calendar.YEAR);
                int months= une_calendarDLC.get(Calendar.MONTH);
                int days= une_calendarDLC.get(Calendar.DAY_OF_MONTH);
                // Steps back one year on the same month and day, then moves the picker there and
                // recomputes the days left.
                une_calendarDLC.set(years-1,months,days);
                calendarview.setDate(une_calendarDLC.getTimeInMillis());

                Calendar aujourdhui = Calendar.getInstance();
                long milliseconds = une_calendarDLC.getTimeInMillis() - aujourdhui.getTimeInMillis();
                // toDays truncates toward zero, so 36 hours ahead gives 1 day and 36 hours behind
                // gives -1.
                long differenceDates = TimeUnit.MILLISECONDS.toDays(milliseconds);

                date_diff = differenceDates;
                textview_nb_jours.setText("DLC expire dans  : " + differenceDates + " J");
            }
        });

        button_plus_annee_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int years = une_calendarDLC.get(Calendar.YEAR);
                int months= une_calendarDLC.get(Calendar.MONTH);
                int days= une_calendarDLC.get(Calendar.DAY_OF_MONTH);
                une_calendarDLC.set(years+1,months,days);
                calendarview.setDate(une_calendarDLC.getTimeInMillis());

                Calendar aujourdhui = Calendar.getInstance();
                long milliseconds = une_calendarDLC.getTimeInMillis() - aujourdhui.getTimeInMillis();
                long differenceDates = TimeUnit.MILLISECONDS.toDays(milliseconds);

                date_diff = differenceDates;
                textview_nb_jours.setText("DLC expire dans  : " + differenceDates + " J");
            }
        });

        textview_quantite_DLC.setText("Quantité : "+String.valueOf(quantite_DLC));

        button_moins_quantite_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count cannot go below 0; a long press moves it by 10, with the same floor.
                quantite_DLC = quantite_DLC - 1;
                if (quantite_DLC < 0)
                {
                    quantite_DLC = 0;
                }
                textview_quantite_DLC.setText("Quantité : "+String.valueOf(quantite_DLC));
            }
        });
        button_moins_quantite_DLC.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                quantite_DLC = quantite_DLC - 10;
                if (quantite_DLC < 0)
                {
                    quantite_DLC = 0;
                }
                textview_quantite_DLC.setText("Quantité : "+String.valueOf(quantite_DLC));
                // Returning true consumes the long press, so the ordinary click does not also
                // fire.
                return true;
            }
        });

        button_plus_quantite_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus buttons have no upper bound.
                quantite_DLC = quantite_DLC + 1;
                textview_quantite_DLC.setText("Quantité : "+String.valueOf(quantite_DLC));
            }
        });
        button_plus_quantite_DLC.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                quantite_DLC = quantite_DLC + 10;
                textview_quantite_DLC.setText("Quantité : "+String.valueOf(quantite_DLC));
                return true;
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Date Limite de Consomation (DLC)");
        builder.setMessage("Ajout du produit avec une DLC");
        builder.setNeutralButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Sans DLC", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Shows a progress dialog the user cannot cancel while the units are added.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(affiche_produit_stock_plus_present.this);
                builder2.setTitle("Merci de patienter :");
                builder2.setMessage("En cours d'ajout des " + quantite_DLC + " produits...");
                builder2.setCancelable(false);
                final AlertDialog dialogue_thread = builder2.show();

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        // The thread posts the whole loop to the UI thread at once, so every add
                        // runs on the main thread. Example with quantity 3: units 1 and 2 are
                        // added with save false and unit 3 with save true; with quantity 0 nothing
                        // is added or saved and the list is still rebuilt.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < quantite_DLC ; i++)
                                {
                                    if (i == (quantite_DLC - 1))
                                    {
                                        listview_incremente_produit(code_ean_visu_produit);
                                    }
                                    else
                                    {
                                        listview_incremente_produit(code_ean_visu_produit, false);
                                    }

                                    try {Thread.sleep(1);} catch (InterruptedException e) {}
                                    dialogue_thread.setMessage("Ajout produit n° " + (i+1) + " sur " + quantite_DLC );
                                    dialogue_thread.show();
                                }

                                dialogue_thread.setMessage("Opération terminée.");
                                dialogue_thread.dismiss();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Queued behind the running task, so the rebuild happens
                                        // after the loop and dismissal finish.
                                        affiche_liste_produits(position_en_cours, code_ean_surbrillance, filtre);

                                    }
                                });

                            }

                        });
                    }
                };

                // Closes the DLC dialog before the thread starts; the progress dialog stays up
                // until the loop ends.
                dialog.dismiss();
                thread.start();

            }
        });
        builder.setPositiveButton("Ajout avec DLC", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                AlertDialog.Builder builder2 = new AlertDialog.Builder(affiche_produit_stock_plus_present.this);
                builder2.setTitle("Merci de patienter :");
                builder2.setMessage("En cours d'ajout des " + quantite_DLC + " produits...");
                builder2.setCancelable(false);
                final AlertDialog dialogue_thread = builder2.show();

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        // Fetches the product over HTTP off the UI thread; when found, the old
                        // catalogue entry is removed before the new one is added, so the EAN is
                        // not held twice.
                        Referentiel_produit un_ref_produit = un_metier.Get_Http_Produit(code_ean_visu_produit);
                        if (un_ref_produit != null)
                        {
                            un_metier.Ref_catalogue_en_cours.Supprimer_Produit_Ref(un_ref_produit.getCODE_EAN());
                            un_metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(un_ref_produit);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every unit in the loop gets the same DLC instant read from
                                // une_calendarDLC; only the last unit saves the user file.
                                dialogue_thread.show();

                                for (int i = 0; i < quantite_DLC ; i++)
                                {
                                    Date date = new Date(une_calendarDLC.getTimeInMillis());
                                    if (i == (quantite_DLC - 1))
                                    {
                                        listview_incremente_produit_avec_DLC(date, code_ean_visu_produit);
                                    }
                                    else
                                    {
                                        listview_incremente_produit_avec_DLC(date, code_ean_visu_produit, false);
                                    }
                                    dialogue_thread.setMessage("Ajout produit n° " + (i+1) + " sur " + quantite_DLC );
                                    dialogue_thread.show();
                                }

                                dialogue_thread.setMessage("Opération terminée.");
                                dialogue_thread.dismiss();

                            }
                        });

                        // Posted separately after the adding task, so the list rebuild runs once
                        // all units are in.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                affiche_liste_produits(position_en_cours, code_ean_surbrillance, filtre);
                            }
                        });

                    }
                };

                dialog.dismiss();
                thread.start();

            }
        });

        calendarview.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int i, int i1, int i2) {
                // CalendarView passes year, zero-based month and day; set keeps the time of day
                // une_calendarDLC already held.
                une_calendarDLC.set(i,i1,i2);

                Calendar aujourdhui = Calendar.getInstance();
                long milliseconds = une_calendarDLC.getTimeInMillis() - aujourdhui.getTimeInMillis();
                long differenceDates = TimeUnit.MILLISECONDS.toDays(milliseconds);

                date_diff = differenceDates;
                textview_nb_jours.setText("  Expire dans  : " + differenceDates + " J");
            }
        });

        LinearLayout lay = new LinearLayout(affiche_produit_stock_plus_present.this);
        lay.setOrientation(LinearLayout.VERTICAL);
        builder.setView(view);

        // show() builds and displays the dialog; its buttons close it themselves.
        AlertDialog dialog = builder.show();
    }

    /**
     * Picks the picture for an EAN: codes below 10000, or ones that do not parse (left at -1),
     * show the drawer icon. Otherwise the 200 size is loaded from local storage, and only when
     * that fails a background thread downloads three sizes, saves each one it got and shows the
     * 200 one.
     */
    public void Affiche_url_image(String ean, final ImageView image_a_afficher)
    {

        // Names take the form EAN plus size plus .jpg; example: "12345678" gives
        // "12345678.200.jpg".
        final String nom_img_sans_ext = "" + ean;
        String ext = ".jpg";
        final String nom_fichier_img_100_pour_thread = nom_img_sans_ext + ".100" + ext;
        final String nom_fichier_img_200_pour_thread = nom_img_sans_ext + ".200" + ext;
        final String nom_fichier_img_400_pour_thread = nom_img_sans_ext + ".400" + ext;

        final String _chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
        final String _chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
        final String _chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;
        // The tag records which picture this view expects; a download that finishes after the view
        // was reused for another EAN sees a different tag and does nothing.
        image_a_afficher.setTag(nom_fichier_img_200_pour_thread);

        long code_ean = -1;
        try
        {
            code_ean = Long.parseLong(ean.trim());
        }
        catch (Exception exception)
        {
            System.out.println("Erreur Liste_produit_referentiel affiche url : " + exception.toString());
        }

        if (code_ean < 10000)
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icone_tiroir);
                    image_a_afficher.setImageBitmap(icon);
                }
            });
        }
        else
        {
            // Read on the calling thread, which is the UI thread when getView calls this.
            final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getApplicationContext());

            if (bitmap_pour_thread != null)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (bitmap_pour_thread != null)
                        {
                            image_a_afficher.setImageBitmap(bitmap_pour_thread);
                        }
                        else
                        {
                            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                            image_a_afficher.setImageBitmap(icon);
                        }
                    }
                });
            }
            else
            {
                Thread deuxiemeThread2 = new Thread()
                {
                    @Override
                    public void run()
                    {
                        Bitmap unknownImage_100 = null;
                        Bitmap unknownImage_200 = null;
                        Bitmap unknownImage_400 = null;

                        // All three downloads share one try, so an exception on one skips the
                        // sizes after it; whatever was read before the exception is still saved
                        // below.
                        try
                        {
                            // instancie l'objet URL
                            final URL url_image_100 = new URL(_chemin_imageUrl_100);
                            // lit un flux
                            unknownImage_100 = Metier.Lire_image_url(url_image_100);

                            final URL url_image_200 = new URL(_chemin_imageUrl_200);
                            // lit un flux
                            unknownImage_200 = Metier.Lire_image_url(url_image_200);

                            final URL url_image_400 = new URL(_chemin_imageUrl_400);
                            // lit un flux
                            unknownImage_400 = Metier.Lire_image_url(url_image_400);

                        }
                        catch (MalformedURLException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }

                        if (unknownImage_100 != null)
                        {
                            un_metier.Sauver_image(unknownImage_100, nom_fichier_img_100_pour_thread, getBaseContext());
                        }
                        if (unknownImage_200 != null)
                        {
                            un_metier.Sauver_image(unknownImage_200, nom_fichier_img_200_pour_thread, getBaseContext());
                        }
                        if (unknownImage_400 != null)
                        {
                            un_metier.Sauver_image(unknownImage_400, nom_fichier_img_400_pour_thread, getBaseContext());
                        }

                        final Bitmap unknownImageFin = unknownImage_200;
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Stops when the view's tag no longer names this picture, meaning
                                // the recycled row now shows another EAN.
                                if (!nom_fichier_img_200_pour_thread.equals(image_a_afficher.getTag())) return;
                                if (unknownImageFin != null)
                                {
                                    image_a_afficher.setImageBitmap(unknownImageFin);
                                }
                                else
                                {
                                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                    image_a_afficher.setImageBitmap(icon);
                                }
                            }
                        });
                    }
                };
                deuxiemeThread2.start();
            }
        }
    }

    /**
     * Asks for a shopping list and a quantity, then adds that many units of the EAN to it. The
     * product name is the French name if set, otherwise the generic French name, otherwise the
     * manual label, or the barcode when the catalogue lacks the product.
     */
    public void Lance_ajout_produit_dans_liste_courses(final String code_ean)
    {
        final Dialog Dialog_Ajout_Prod_dans_Course = new Dialog(this);
        Dialog_Ajout_Prod_dans_Course.setTitle("Liste de courses");
        Dialog_Ajout_Prod_dans_Course.setContentView(R.layout.modele_affiche_produit_stock_transfert_produits);

        TextView titre_transfert                = (TextView) Dialog_Ajout_Prod_dans_Course.findViewById(R.id.Val_titre_modele_transfert);
        TextView nom_produit                    = (TextView) Dialog_Ajout_Prod_dans_Course.findViewById(R.id.val_nom_produit);
        final Spinner spinner_liste_stock_cible = (Spinner)  Dialog_Ajout_Prod_dans_Course.findViewById(R.id.spinner_liste_stock);
        Button button_annul                     = (Button)   Dialog_Ajout_Prod_dans_Course.findViewById((R.id.button_annul));
        Button button_ok                        = (Button)   Dialog_Ajout_Prod_dans_Course.findViewById((R.id.button_ok));
        LinearLayout linearLayout_quantite      = (LinearLayout) Dialog_Ajout_Prod_dans_Course.findViewById((R.id.LinearLayout_quantite));
        final EditText editText_quantite        = (EditText) Dialog_Ajout_Prod_dans_Course.findViewById((R.id.editText_quantite));
        Button button_quantite_moins            = (Button)   Dialog_Ajout_Prod_dans_Course.findViewById((R.id.button_moins));
        Button button_quantite_plus             = (Button)   Dialog_Ajout_Prod_dans_Course.findViewById((R.id.button_plus));

        // Affichage du formulaire de choix de la liste de courses cible
        titre_transfert.setText("Ajout ce produit dans une liste de courses");

        editText_quantite.setText("1");

        // Reads the catalogue from file here rather than using Ref_catalogue_en_cours.
        Referentiel_produit un_ref_produit = un_metier.Charge_fichier_Referentiel_catalogue_produit(this).Get_Produit_Ref(code_ean);

        String nom_permanant = "";
        if (un_ref_produit == null)
        {
            nom_permanant = "code barre : " + code_ean;
        }
        else if (un_ref_produit.getProduct_name_fr().equals("") == false)
        {
            nom_permanant = un_ref_produit.getProduct_name_fr();
        }
        else if (un_ref_produit.getGeneric_name_fr().equals("") == false)
        {
            nom_permanant = un_ref_produit.getGeneric_name_fr();
        }
        else
        {
            nom_permanant = un_ref_produit.getLibelle_manuel();
        }
        nom_produit.setText(nom_permanant);

        List<Stock> liste_stock = un_metier.Profil_en_cours.getStocks();
        List<String> liste_stock_selectionnee = new ArrayList<String>();
        final String nom_liste_de_courses = un_metier.Stock_en_cours.getLibelle();
        // The spinner lists every shopping-list stock of the profile except the current one, each
        // shown with this EAN's active count, e.g. "Courses [2]".
        for (int i = 0 ; i < liste_stock.size() ; i++)
        {
            String nom = liste_stock.get(i).getLibelle();
            Boolean courses = liste_stock.get(i).is_liste_course();
            String nom_avec_quantite = nom + " [" + liste_stock.get(i).Get_nb_produits_actifs(code_ean) + "]";
            if (nom.equals(nom_liste_de_courses) == false && courses == true)
            {
                liste_stock_selectionnee.add(nom_avec_quantite);
            }
        }

        ArrayAdapter<String> ListeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, liste_stock_selectionnee);
        ListeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_liste_stock_cible.setAdapter(ListeAdapter);

        button_quantite_moins.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                EditText editText_quantite2 = (EditText) Dialog_Ajout_Prod_dans_Course.findViewById((R.id.editText_quantite));
                String quantite = editText_quantite2.getText().toString();
                try
                {
                    // Integer.decode also accepts hex and octal forms, so "010" is read as 8; a
                    // value that does not parse leaves the field unchanged.
                    int q = Integer.decode(quantite);
                    q--;

                    // The quantity cannot go below 0.
                    if (q<0) q = 0;
                    editText_quantite2.setText(String.valueOf(q));
                }
                catch (Exception exception)
                {
                    System.out.println("Erreur conversion String en int ou inversement");
                }
            }
        });

        button_quantite_plus.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                EditText editText_quantite2 = (EditText) Dialog_Ajout_Prod_dans_Course.findViewById((R.id.editText_quantite));
                String quantite = editText_quantite2.getText().toString();
                try
                {
                    int max = un_metier.Stock_en_cours.Get_nb_produits_actifs(code_ean) ;
                    int q = Integer.decode(quantite);

                    q++;

                    editText_quantite2.setText(String.valueOf(q));
                }
                catch (Exception exception)
                {
                    System.out.println("Erreur conversion String en int ou inversement");
                }
            }
        });

        button_annul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Dialog_Ajout_Prod_dans_Course.dismiss();
            }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String nom_liste_cible      = spinner_liste_stock_cible.getSelectedItem().toString();
                String val_quantite         = editText_quantite.getText().toString();

                int nb_produit = 0;
                try
                {
                    // A value that does not parse leaves nb_produit at 0, so nothing is added but
                    // the toast and save still run.
                    nb_produit = Integer.decode(val_quantite);
                }
                catch (Exception exception)
                {
                }

                // On  recopie le nom de la liste de courses sans le nb de produits qui est entre crochets [x]
                String retour = "";
                // Keeps the text before "[": for "Courses [2]" the last copy is at i=7, giving
                // "Courses", and the loop stops at the bracket.
                for (int i = 0; i < nom_liste_cible.length(); i++) {
                    char a = nom_liste_cible.charAt(i);
                    if (a == '[') {
                        break;
                    } else {
                        retour = nom_liste_cible.substring(0, i);
                    }
                }
                nom_liste_cible = retour.trim();

                // Each unit goes through Ajoute_produit_stock, which saves and queues a list
                // rebuild itself, so n units cause n saves and n rebuilds plus the save below.
                for (int i = 0 ; i < nb_produit ; i++)
                {
                    Ajoute_produit_stock(code_ean, nom_liste_cible);
                }

                Toast.makeText(affiche_produit_stock_plus_present.this, "Produit ajouté à la liste de courses", Toast.LENGTH_SHORT).show();
                Sauvegarde_stocks();
                Dialog_Ajout_Prod_dans_Course.dismiss();
            }
        });

        Dialog_Ajout_Prod_dans_Course.show();
    }

    /**
     * Adds one unit of the EAN to the stock of the current profile that has this label, saves all
     * of that profile's stocks, logs the action and queues a list rebuild on the UI thread.
     */
    public void Ajoute_produit_stock(String code_ean, String nom_liste_cible)
    {
        // Ajout dans la liste de courses cible

        Stock un_stock = un_metier.Profil_en_cours.Get_Stock(nom_liste_cible);
        Produit un_produit = new Produit();
        un_produit.setCODE_EAN(code_ean);
        un_stock.Ajouter_produit(un_produit);

        Sauvegarde_stocks();

        un_metier.Log(this.getApplicationContext(), "produit_Ajout_liste_course", code_ean + ":" + nom_liste_cible);

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                affiche_liste_produits(-1, "","" );
            }

        });
    }

    /**
     * Reloads the user from file and replaces the stocks of the profile whose label matches the
     * current one with the in-memory list, then saves; other profiles keep what the file held.
     */
    public void Sauvegarde_stocks()
    {
        Utilisateur un_utilisateur = un_metier.Charge_fichier_Utilisateur(this.getApplicationContext());

        for (int i = 0 ; i < un_utilisateur.Profils.size() ; i++)
        {
            if (un_utilisateur.Profils.get(i).getLibelle().equals(un_metier.Profil_en_cours.getLibelle()))
            {
                un_utilisateur.Profils.get(i).Stocks = un_metier.Profil_en_cours.Stocks;
            }
        }

        un_metier.Sauve_fichier_Utilisateur(this.getApplicationContext(), un_utilisateur);
    }

    /**
     * Asks for confirmation; OK removes every product with this EAN from the given stock, saves,
     * and rebuilds the list with no row shaded.
     */
    public void lance_suppression_produit_historique(String Code_EAN, final Stock un_stock_encours)
    {
        final String code_ean = Code_EAN;

        AlertDialog alert = new AlertDialog.Builder(affiche_produit_stock_plus_present.this).create();
        alert.setTitle("Suppression historique");
        alert.setMessage("Etes vous sûr de vouloir supprimer dans ce stock l'historique de ce produit ? \r\n\r\nL'historique du produit sert au calcul automatique de création de liste de courses par exemple. Ainsi il n'est pas conseillé de supprimer l'historique. \r\n\r\nNéanmoins si vous décidez de supprimer ce produit, la suppression sera définitive.");

        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Suppression de l'historique du produit dans ce stock
                un_stock_encours.Supprimer_tous_les_produits(code_ean);

                Sauvegarde_stocks();

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        affiche_liste_produits(-1, "","" );
                    }

                });

                dialog.dismiss();
            }
        });
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Builds one tappable letter per A to Z; letters that start at least one row title are shown
     * at 14 in black, the others at 12 in grey. Each letter is its own tag, which
     * positionne_list_view reads back on click.
     */
    public void Remplit_index_alphabetique()
    {
        LinearLayout layout_index = (LinearLayout)  findViewById((R.id.LinearLayout_index_alpha));
        layout_index.removeAllViews();

        final ListView liste_view = (ListView) findViewById(R.id.listview_affiche_produits);

        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[]  tabAlphabet = alphabet.toCharArray();
        for (int i =0 ; i<tabAlphabet.length; i++)
        {
            String lettre = String.valueOf(tabAlphabet[i]);
            TextView letterView = new TextView(this);
            float size = 12;
            int position = get_position_listview_from_lettre(liste_view, lettre);
            if (position > -1)
            {
                size = 14;
                letterView.setTextColor(ContextCompat.getColor(this, R.color.lettre_noire));
            }
            else
            {
                letterView.setTextColor(ContextCompat.getColor(this, R.color.lettre_grise));
            }
            letterView.setText(lettre);
            letterView.setTag(lettre);
            letterView.setTypeface(null, Typeface.BOLD);
            float scaledSizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, this.getResources().getDisplayMetrics());
            // setTextSize with a plain float uses sp units, so size is applied as 12 or 14 sp.
            letterView.setTextSize(size);
            letterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    positionne_list_view(v);
                }
            });

            layout_index.addView(letterView);
        }
    }

    /**
     * Linear scan of the adapter's row maps returning the index of the first title that starts
     * with the letter, or -1. The match is case-sensitive, so a "code barre : ..." title never
     * matches "C".
     */
    public int get_position_listview_from_lettre(ListView liste_view, String lettre)
    {
        int ret = -1;

        int nbsize = liste_view.getAdapter().getCount();

        // get this item/nodes name and compare here
        for (int i = 0; i < nbsize; i++)
        {
            HashMap<String, String> item = (HashMap<String, String>) liste_view.getAdapter().getItem(i);
            String item_titre_libelle = item.get("titre_visu_produit");

            if (item_titre_libelle.startsWith(lettre))
            {
                return i;
            }
        }

        return ret;
    }

    /**
     * Scrolls so the first row for the tapped letter sits at the top; a letter with no row does
     * nothing.
     */
    public void positionne_list_view(View v_texte)
    {
        String lettre = (String) v_texte.getTag();
        final ListView liste_view = (ListView) findViewById(R.id.listview_affiche_produits);
        int position = get_position_listview_from_lettre(liste_view, lettre);
        if (position > -1)
        {
            liste_view.setSelectionFromTop(position, 0);
        }
    }
}
