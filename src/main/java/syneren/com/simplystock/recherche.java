/*
 * Searches every stock of the current profile for products whose barcode or catalogue text
 * contains the typed term, and shows the hits grouped by stock in an expandable list. Typing, the
 * search button or a barcode returned by another activity all lead to lance_rechercher, which
 * trims and lowercases the input, builds one result view per stock with
 * calcule_recherche_avec_stock and hands that list to
 * Affiche_ExpendableListView_resultat_recherche. Matching and display both read the shared Metier
 * singleton: Profil_en_cours for the stocks, and the loaded catalogue for names, brands and manual
 * labels. Each child row loads its product picture from local storage or, failing that, downloads
 * three sizes on a background thread, saves them and posts the result back to the UI thread. The
 * scanner and product-detail screens are started with the same request code, so onActivityResult
 * treats any returned barcode as a new search.
 */
package syneren.com.simplystock;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produit_Vue;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produits_Vue;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;

/**
 * Keeps no search results between runs apart from what the widgets show: every search recomputes
 * from Metier.Profil_en_cours and rebuilds the adapters.
 */
public class recherche extends AppCompatActivity {

    /**
     * Business singleton fetched once in the constructor; used to load the catalogue, load and
     * save images, log searches and find a stock by name.
     */
    Metier un_metier;

    /**
     * Day names indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) maps to index 0 and
     * Saturday (7) to index 6; the order must stay Sunday first.
     */
    String [] liste_jour = {"Dimanche","Lundi","Mardi","Mercredi","Jeudi","Vendredi","Samedi"};
    /**
     * Month names indexed directly by Calendar.MONTH, which is zero-based: January is 0 and
     * December is 11.
     */
    String [] liste_mois = {"Janvier","Février","Mars","Avril","Mai","Juin","Juillet","Août","Septembre","Octobre","Novembre","Décembre"};

    public recherche() {
        super();
        un_metier = Metier.getInstance();


    }

    /**
     * Request code shared by the scanner and the product-detail screen; onActivityResult cannot
     * tell them apart and reacts only to a returned code_EAN extra.
     */
    int Id_activite_recherche_lance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, otherwise those lookups find no
        // views.
        setContentView(R.layout.activity_recherche);

        ((EditText) findViewById(R.id.editText_rech_code_ean)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Called for every key event the field delivers, so the search reruns while the
                // user types; returning false leaves the key to the EditText's normal handling.
                lance_rechercher();
                return false;

            }
        });

        ((Button)findViewById(R.id.button_rech_rechercher)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lance_rechercher();

            }
        });

        ((Button)findViewById(R.id.button_recherche_quit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        ((Button)findViewById(R.id.button_recherche_scan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lancer_scan();

            }
        });

        ((Button)findViewById(R.id.button_recherche_aide)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(recherche.this.getApplicationContext(), aide.class);
                intent.putExtra("CATEGORIE", "AIDE_RECHERCHE");
                startActivity(intent);
            }
        });


    }


    /**
     * Starts the barcode scanner for a result: API level 21 (Lollipop) and below use Scan_simple,
     * newer devices use Scan_simple2, and both get the same _TYPE_SCAN extra. The scanned code
     * comes back through onActivityResult.
     */
    public void lancer_scan(){
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(getApplicationContext(),Scan_simple.class);
            intent.putExtra("_TYPE_SCAN", 4);
            startActivityForResult(intent, Id_activite_recherche_lance);
        }
        else {
            Intent intent = new Intent (this.getApplicationContext(),Scan_simple2.class);
            intent.putExtra("_TYPE_SCAN", 4);
            startActivityForResult(intent, Id_activite_recherche_lance);

        }

    }


    /**
     * Searches only when at least three characters remain after trimming: "ab" does nothing and
     * leaves the previous results on screen, while "lait" runs a search. Lowercasing here is what
     * lets the catalogue comparisons ignore case, because those fields are lowercased too.
     */
    public void lance_rechercher(){

        String saisie = ((EditText)findViewById(R.id.editText_rech_code_ean)).getText().toString().trim().toLowerCase();
        if (saisie.length() > 2 ) {

            calcule_recherche(saisie);
            List <Produits_Vue> res_sur_liste = calcule_recherche_avec_stock(saisie);
            // The per-stock list drives the display rather than a flat one, so each hit stays
            // under the stock that holds it.
            Affiche_ExpendableListView_resultat_recherche(res_sur_liste);
            // The term is logged under the stock_recherche key only after the display has been
            // updated.
            un_metier.Log(this.getApplicationContext(), "stock_recherche", saisie);
        }
    }

    /**
     * Collects the matching products of all stocks into one Produits_Vue. A product matches when
     * the term appears in its barcode; when the catalogue knows the barcode, also in the generic
     * name, manual label, brands, ingredients or product name; otherwise in the product's own
     * label or description. Input of two characters or fewer returns an empty result.
     */
    public Produits_Vue calcule_recherche(String saisie){
        Produits_Vue resultat_recherche = new Produits_Vue();
        if (saisie.length() > 2 ) {

            // The catalogue is loaded once per search and reused for every product lookup in the
            // loops below.
            Referentiel_catalogue_produit ref_catalogue =  un_metier.Charge_fichier_Referentiel_catalogue_produit(this);
            List <Stock>  liste_stocks = Metier.Profil_en_cours.Stocks;
            for (int i =0 ; i < liste_stocks.size() ; i++){
                Stock un_stock = liste_stocks.get(i);

                List <Produit> liste_produits = un_stock.getProduits();
                for (int j = 0 ; j < liste_produits.size() ; j++){
                    Produit un_produit = liste_produits.get(j);

                    String code_ean = un_produit.getCODE_EAN();
                    Referentiel_produit ref_produit = ref_catalogue.Get_Produit_Ref(code_ean);
                    Boolean is_trouve = false;
                    // No catalogue entry for this barcode: fall back to the label and description
                    // held on the stock product itself, matched as they are stored.
                    if (ref_produit == null){
                        String libelle = un_produit.getLibelle();
                        String description = un_produit.getDescription();
                        is_trouve = (
                                        code_ean.contains(saisie)==true
                                    || libelle.contains(saisie)==true
                                    || description.contains(saisie)==true
                                    );
                    }else {
                        String generic_name = ref_produit.getGeneric_name_fr().trim().toLowerCase();
                        String libelle_manuel = ref_produit.getLibelle_manuel().trim().toLowerCase();
                        String brands = ref_produit.getBrands().trim().toLowerCase();
                        String ingredients_text = ref_produit.getIngredients_text().trim().toLowerCase();
                        String product_name = ref_produit.getProduct_name_fr().trim().toLowerCase();
                        // Example: the term "choco" matches a product whose brands field is
                        // "Chocolats Dupont", because the field is lowercased first, even if
                        // neither the barcode nor the names contain it.
                        is_trouve = (
                                        code_ean.contains(saisie) == true
                                    || generic_name.contains(saisie) == true
                                    || libelle_manuel.contains(saisie) == true
                                    || brands.contains(saisie) == true
                                    || ingredients_text.contains(saisie) == true
                                    || product_name.contains(saisie) == true
                                    );
                    }
                    if (is_trouve == true){
                        // Each matching stock item is handed to Ajouter_Produit; the counts shown
                        // later come from the Produit_Vue entries built there.
                        resultat_recherche.Ajouter_Produit(un_produit);
                    }

                }

            }

        }
        return (resultat_recherche);
    }

    /**
     * Uses the same matching rules as calcule_recherche but returns one Produits_Vue per stock, in
     * the order of Profil_en_cours.Stocks, each tagged with the stock's label, comment and
     * shopping-list flag. A stock with no hit still gets an empty entry, so the list has one
     * element per stock and empty groups are filtered out by the display. Input of two characters
     * or fewer returns an empty list.
     */
    public List<Produits_Vue> calcule_recherche_avec_stock(String saisie){

        List<Produits_Vue> res_sur_liste = new ArrayList<Produits_Vue>();

        if (saisie.length() > 2 ) {

            Referentiel_catalogue_produit ref_catalogue =  un_metier.Charge_fichier_Referentiel_catalogue_produit(this);
            List <Stock>  liste_stocks = Metier.Profil_en_cours.Stocks;
            for (int i =0 ; i < liste_stocks.size() ; i++){
                Stock un_stock = liste_stocks.get(i);

                // A new result object for each stock keeps the hits of different stocks apart.
                Produits_Vue resultat_recherche = new Produits_Vue();
                List <Produit> liste_produits = un_stock.getProduits();
                for (int j = 0 ; j < liste_produits.size() ; j++){
                    Produit un_produit = liste_produits.get(j);

                    String code_ean = un_produit.getCODE_EAN();
                    Referentiel_produit ref_produit = ref_catalogue.Get_Produit_Ref(code_ean);
                    Boolean is_trouve = false;
                    if (ref_produit == null){
                        String libelle = un_produit.getLibelle();
                        String description = un_produit.getDescription();
                        is_trouve = (
                                code_ean.contains(saisie)==true
                                        || libelle.contains(saisie)==true
                                        || description.contains(saisie)==true
                        );
                    }else {
                        String generic_name = ref_produit.getGeneric_name_fr().trim().toLowerCase();
                        String libelle_manuel = ref_produit.getLibelle_manuel().trim().toLowerCase();
                        String brands = ref_produit.getBrands().trim().toLowerCase();
                        String ingredients_text = ref_produit.getIngredients_text().trim().toLowerCase();
                        String product_name = ref_produit.getProduct_name_fr().trim().toLowerCase();
                        is_trouve = (
                                code_ean.contains(saisie) == true
                                        || generic_name.contains(saisie) == true
                                        || libelle_manuel.contains(saisie) == true
                                        || brands.contains(saisie) == true
                                        || ingredients_text.contains(saisie) == true
                                        || product_name.contains(saisie) == true
                        );
                    }
                    if (is_trouve == true){
                        resultat_recherche.Ajouter_Produit(un_produit);
                    }

                }
                // The stock label set here later becomes the group title and is also used to find
                // the stock again by name when a child row is clicked.
                resultat_recherche.setNom_liste(un_stock.getLibelle());
                resultat_recherche.setCommentaire_liste(un_stock.getCommentaire());
                resultat_recherche.setIs_liste_course(un_stock.is_liste_course());
                res_sur_liste.add(resultat_recherche);
            }

        }

        return (res_sur_liste);
    }



    /**
     * Writes a plain-text summary to textView_rech_resultat, one line per product with at least
     * one active unit, for example "- Pâtes(3) ". Each listed barcode is looked up in the
     * catalogue. When no line is produced, the text becomes a not-found message.
     */
    public void affiche_resultat_recherche(Produits_Vue produits_vue){

        Referentiel_catalogue_produit ref_catalogue =  un_metier.Charge_fichier_Referentiel_catalogue_produit(this);


        String res = "";
        for (int i = 0 ; i  < produits_vue.produits_vue.size() ; i++ ){
            Produit_Vue un_produit_vue = produits_vue.produits_vue.get(i);
            int nb_produits_actifs = un_produit_vue.get_NB_produits_actifs();
            if (nb_produits_actifs > 0){
                Referentiel_produit ref_produit = ref_catalogue.Get_Produit_Ref(un_produit_vue.getCode_EAN());
                String generic_name_fr = ref_produit.getGeneric_name_fr();
                String product_name_fr = ref_produit.getProduct_name_fr();
                String libelle_manuel  = ref_produit.getLibelle_manuel();
                // Choosing the label: the generic name is kept unless the product name is empty
                // and the generic name is empty too, in which case the manual label is shown. When
                // a product name exists, the generic name is still what gets displayed.
                String libelle_a_afficher = generic_name_fr;
                if (product_name_fr.equals("") == true){
                    if (generic_name_fr.equals("") == false){
                        libelle_a_afficher = generic_name_fr;
                    } else {
                        libelle_a_afficher = libelle_manuel;
                    }
                }
                res += "- " + libelle_a_afficher
                        + "(" + nb_produits_actifs + ") "
                        + "\n";
            }

        }

        // trim() also treats a result made only of whitespace as empty.
        if (res.trim().equals("") == true){
            res = "Pas de produits trouvés ...";
        }

        ((TextView)findViewById(R.id.textView_rech_resultat)).setText(res);

    }

    /**
     * Text version over the per-stock list: each line is prefixed with its stock in brackets, for
     * example "- [Cave] Vin(2) ". Products with no active units are skipped. Stocks are visited in
     * list order, so the lines are grouped stock by stock.
     */
    public void affiche_resultat_recherche(List<Produits_Vue> res_sur_liste){
        Referentiel_catalogue_produit ref_catalogue =  un_metier.Charge_fichier_Referentiel_catalogue_produit(this);


        String res = "";
        for (int j =0 ; j < res_sur_liste.size() ; j++){
            Produits_Vue produits_vue = res_sur_liste.get(j);
            for (int i = 0 ; i < produits_vue.produits_vue.size() ; i++ ){
                Produit_Vue un_produit_vue = produits_vue.produits_vue.get(i);
                int nb_produits_actifs = un_produit_vue.get_NB_produits_actifs();
            if (nb_produits_actifs > 0){
                    Referentiel_produit ref_produit = ref_catalogue.Get_Produit_Ref(un_produit_vue.getCode_EAN());
                    String generic_name_fr = ref_produit.getGeneric_name_fr();
                    String product_name_fr = ref_produit.getProduct_name_fr();
                    String libelle_manuel  = ref_produit.getLibelle_manuel();
                    String nom_liste = produits_vue.getNom_liste();
                    String libelle_a_afficher = generic_name_fr;
                    if (product_name_fr.equals("") == true){
                        if (generic_name_fr.equals("") == false){
                            libelle_a_afficher = product_name_fr;
                        } else {
                            libelle_a_afficher = libelle_manuel;
                        }
                    }
                    res += "- [" + nom_liste + "] " +  libelle_a_afficher
                            + "(" + nb_produits_actifs + ") "
                            + "\n";
                }
            }
        }

        if (res.trim().equals("") == true){
            res = "Pas de produits trouvés ...";
        }

        ((TextView)findViewById(R.id.textView_rech_resultat)).setText(res);
    }

    /**
     * Fills List_view_rech_resultat with one row per product view: icon, barcode, title,
     * description, quantity, and the date its first stored item was added. Each product view must
     * hold at least one item in liste_produit, because its first element supplies the date. Titles
     * come from Metier.Ref_catalogue_en_cours rather than from a freshly loaded catalogue.
     */
    public void affiche_list_view_resultat_recherche(Produits_Vue produits_vue){
        ListView List_view_rech_resultat;
        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
        List_view_rech_resultat = (ListView) findViewById(R.id.List_view_rech_resultat);

        for (int i = 0 ; i < produits_vue.produits_vue.size() ; i++ ) {
            Produit_Vue un_produit_vue = produits_vue.produits_vue.get(i);


            HashMap<String, String> map;
            // Regarde si on a des infos produits connues.
            String titre_visu_produit;
            String description_visu_produit;
            String code_ean = un_produit_vue.getCode_EAN();
            Referentiel_produit un_ref_produit = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean);
            // Choosing the title: a catalogue entry updated from the internet shows its product
            // name and brands; an entry with a non-blank manual label shows the product view's
            // label; anything else shows "code barre : " plus the barcode. That prefix is what
            // getView tests to show the manual-label button.
            if (un_ref_produit != null){
                if (un_ref_produit.is_MAJ_internet()){
                    titre_visu_produit = un_ref_produit.getProduct_name_fr();
                    description_visu_produit = un_ref_produit.getBrands();
                }else{
                    if( un_ref_produit.getLibelle_manuel().trim().equals("") == false){
                        titre_visu_produit = un_produit_vue.getLibelle();
                        description_visu_produit = "Produit inconnu mais défini manuellement ...";
                    }
                    else{
                        titre_visu_produit =    "code barre : " + un_produit_vue.getCode_EAN();
                        description_visu_produit =  "Produit non encore connu ...";
                    }
                }
            }
            else{
                titre_visu_produit =    "code barre : " + un_produit_vue.getCode_EAN();
                description_visu_produit =  "Produit non encore connu ...";
            }


            // Example: a date falling on a Wednesday the 5th of March gives DAY_OF_WEEK 4 and
            // MONTH 2, so liste_jour[3] and liste_mois[2] produce "Mercredi 5 Mars" followed by
            // the year.
            Date date_creation = un_produit_vue.liste_produit.get(0).getDate_ajout();
            Calendar cal  = Calendar.getInstance();
            cal.setTime(date_creation);
            int jour = cal.get(Calendar.DAY_OF_MONTH);
            int jour_semaine = cal.get(Calendar.DAY_OF_WEEK);
            int mois = cal.get(Calendar.MONTH);
            int annee = cal.get(Calendar.YEAR);
            String date_creation_aff = "";
            // An index outside the arrays falls back to Date.toString() instead of failing the
            // whole list.
            try{
                date_creation_aff = liste_jour[jour_semaine-1] + " " + jour + " " + liste_mois[mois] + " " + annee + "";
            }
            catch(Exception ex){
                date_creation_aff = date_creation.toString();
            }



            map = new HashMap<String, String>();
            // The drawable id is stored as text; SimpleAdapter turns a numeric string bound to an
            // ImageView into an image resource id.
            map.put("image_visu_produit", String.valueOf(R.drawable.produit));
            map.put("code_ean_visu_produit", un_produit_vue.getCode_EAN());
            map.put("titre_visu_produit", titre_visu_produit);
            map.put("description_visu_produit", description_visu_produit);
            map.put("Nb_produits_visu", "Quantité : " + un_produit_vue.get_NB_produits());
            map.put("date_ajout_produit_visu", "date d'ajout : " + date_creation_aff);

            listItem.add(map);
        }
        // Keys and view ids are paired by position: the n-th key fills the n-th view of
        // modele_liste_produits.
        SimpleAdapter mSchedule = new SimpleAdapter (this.getBaseContext(), listItem, R.layout.modele_liste_produits,
                new String[] {"image_visu_produit", "code_ean_visu_produit", "titre_visu_produit", "description_visu_produit", "Nb_produits_visu", "date_ajout_produit_visu"},
                new int[] {R.id.image_visu_produit, R.id.code_ean_visu_produit, R.id.titre_visu_produit, R.id.description_visu_produit, R.id.Nb_produits_visu, R.id.date_ajout_produit_visu}){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);

                // The row's data is read back from the list view by position to decide whether the
                // manual-label button applies.
                HashMap<String, String> item = (HashMap<String, String>) List_view_rech_resultat.getItemAtPosition(position);

                String Code_EAN_visu_produit = item.get("code_ean_visu_produit");
                String descr = item.get("titre_visu_produit");
                ImageView imageview = (ImageView) v.findViewById(R.id.image_visu_produit);
                Button button_def_libelle_manu = (Button) v.findViewById(R.id.button_def_libelle_manu);
                ViewGroup.LayoutParams layoutParams = button_def_libelle_manu.getLayoutParams();
                // Rows whose title carries the unknown-barcode text get a 60 dp button, for
                // example 120 px at density 2.0; other rows shrink it to 1 px. Both branches must
                // set the width, because row views are recycled and would otherwise keep the width
                // of a previous row.
                if (descr.contains("code barre")){
                    // Affiche le bouton permettent d'éditer un libellé manuellement.
                    layoutParams.width = (int) (60 * Resources.getSystem().getDisplayMetrics().density);
                }else{
                    // le masque
                    layoutParams.width = 1;
                }
                button_def_libelle_manu.setLayoutParams(layoutParams);

                return v;
            }
        };
        List_view_rech_resultat.setAdapter(mSchedule);
    }



    /**
     * Builds the expandable result view: one group per stock that has at least one product with
     * active units, and under it one child per such product showing name, brand, active count and
     * barcode. GRP_list_groupe_data and GRP_list_element are parallel lists that are appended
     * together, so group i always owns child list i. The raw, untrimmed text of the search field
     * is captured for the detail screen.
     */
    public void Affiche_ExpendableListView_resultat_recherche (List<Produits_Vue> res_sur_liste){

        ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.simpleExpandableListView);

        final String val_recherche = ((EditText)findViewById(R.id.editText_rech_code_ean)).getText().toString();

        List<Map<String, String>> GRP_list_groupe_data = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> GRP_list_element = new ArrayList<List<Map<String, String>>>();
        // Parcourir tous les stocks
        for (int i =0 ; i < res_sur_liste.size() ; i++) {
            Produits_Vue groupe_produits_list_rech = res_sur_liste.get(i);


                String nom_produit_visu_produit = groupe_produits_list_rech.getNom_liste();
                String nom_stock_visu_produit = groupe_produits_list_rech.getNom_liste();
                String Stock_comment = groupe_produits_list_rech.getCommentaire_liste();
                Boolean Stock_is_liste_course = groupe_produits_list_rech.is_liste_course();
                String Stock_Qte_produit = String.valueOf(groupe_produits_list_rech.produits_vue.size());



                List<Map<String, String>> GRP_list_enfant_data = new ArrayList<Map<String, String>>();
                // Parcourir tous les produits du stock et les ajouter dans ma liste des élements du groupes
                Boolean produits_actifs_trouves = false ; // Une liste avec des produits avec une quantité =  0 signifie que je ne dois pas l'afficher.
                for (int k =0 ; k < groupe_produits_list_rech.produits_vue.size() ; k++) {
                    // Récupérer ses infos
                    Produit_Vue une_donnee_produit_item = groupe_produits_list_rech.produits_vue.get(k);
                    if ( une_donnee_produit_item.get_NB_produits_actifs() > 0 ){
                        produits_actifs_trouves = true;
                        String code_ean = une_donnee_produit_item.getCode_EAN();
                        // Names come from Metier.Ref_catalogue_en_cours; every barcode with active
                        // units is looked up there and its entry used directly.
                        Referentiel_produit ref_produit = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean);
                        String nom = ref_produit.getProduct_name_fr();
                        String gen_name_fr = ref_produit.getGeneric_name_fr();
                        // S'il existe un libellé manuel, c'est lui qui a la priorité.
                        if (ref_produit.getLibelle_manuel().equals("")){
                           if (nom.equals("")){
                               nom = gen_name_fr; // Priorité sur un produit non reconnu c'est le nom commun qui doit être visualisé.
                           }
                        } else {
                            nom = ref_produit.getLibelle_manuel();
                        }
                        String marque = ref_produit.getBrands();
                        // Example: 3 active units give "(3)".
                        String qte = "(" + String.valueOf(une_donnee_produit_item.get_NB_produits_actifs()) + ")";

                        Map<String, String> one_element_produit = new HashMap<String, String>();

                        // The map is added before it is filled; the list holds the reference, so
                        // the puts below still reach the adapter.
                        GRP_list_enfant_data.add(one_element_produit);

                        one_element_produit.put("NAME_ELT", nom);
                        one_element_produit.put("MARQUE_ELT", marque);
                        one_element_produit.put("QTY_ELT", qte);
                        one_element_produit.put("CODE_EAN", code_ean);

                    }

                } // Fin de parcours des produit du stock

                // Traiter le groupe et enfant
                if (produits_actifs_trouves == true){
                    Map<String, String> one_element_stock = new HashMap<String, String>();
                    GRP_list_groupe_data.add(one_element_stock);
                    one_element_stock.put("NAME_STOCK", nom_stock_visu_produit);
                    one_element_stock.put("NAME_GRP", nom_produit_visu_produit);
                    one_element_stock.put("DETAIL_GRP", Stock_comment);
                    one_element_stock.put("IS_LISTE_COURSE", String.valueOf(Stock_is_liste_course));

                    GRP_list_element.add(GRP_list_enfant_data);
                }
        }

        // Les trois colonnes que je vais utiliser :
        String grp_list_group_info [] ={"NAME_GRP","DETAIL_GRP","IS_LISTE_COURSE"};
        int grp_list_group_item_affichage[] = {R.id.heading,R.id.heading2};
        // Child keys map by position to the four TextViews of modele_liste_recherche_element;
        // CODE_EAN must stay bound, because getChildView reads the barcode back from that
        // TextView.
        String grp_list_element_info [] ={"NAME_ELT","MARQUE_ELT","QTY_ELT","CODE_EAN"};
        int grp_list_element_affichage [] ={R.id.modele_liste_rech_Nom_produit,R.id.modele_liste_rech_Marque,R.id.modele_liste_rech_Quantite,R.id.modele_liste_rech_Code_EAN};


        SimpleExpandableListAdapter expandableListAdapter = new SimpleExpandableListAdapter(
                this,
                GRP_list_groupe_data,
                R.layout.modele_liste_recherche_groupe,
                grp_list_group_info,
                grp_list_group_item_affichage,
                GRP_list_element,
                R.layout.modele_liste_recherche_element,
                grp_list_element_info,
                grp_list_element_affichage
        )
        {
            // Picks the group icon from IS_LISTE_COURSE, which is stored as the text "true" or
            // "false": caddy for shopping lists, tiroir otherwise. The icon is set on every call
            // because group views are recycled.
            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parentView) {

                View v = super.getGroupView(groupPosition, isExpanded, convertView, parentView);
                HashMap<String, String> item = (HashMap<String, String>) getGroup(groupPosition);

                ImageView imageview = (ImageView) v.findViewById(R.id.imageView_groupe_stock);
                if (Boolean.parseBoolean(item.get("IS_LISTE_COURSE"))==true){
                    imageview.setImageDrawable(getResources().getDrawable(R.drawable.caddy));
                }else{
                    imageview.setImageDrawable(getResources().getDrawable(R.drawable.tiroir));
                }

                return v;
            }

            @Override
            public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parentView) {
                // super binds the child's texts first, and the barcode is then read from its
                // TextView, so this call must come before the lookups below.
                View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parentView);
                // The stock name comes from the parent group's map and is used on click to find
                // the stock id.
                HashMap<String, String> item = (HashMap<String, String>) getGroup(groupPosition);
                final String nom_stock_produit = item.get("NAME_STOCK");

                TextView Code_EAN = (TextView) v.findViewById(R.id.modele_liste_rech_Code_EAN) ;
                final ImageView imageView_icone = (ImageView) v.findViewById(R.id.modele_liste_rech_lmageView_icone_produit) ;
                final String Code_EAN_visu_produit = Code_EAN.getText().toString();

                // Tagging the possibly recycled ImageView with its current barcode lets the
                // download callback in Affiche_url_image skip the update if the view has since
                // been reused for another product.
                imageView_icone.setTag(Code_EAN_visu_produit);
                Affiche_url_image(Code_EAN_visu_produit, imageView_icone);


                // A new listener replaces any earlier one on the recycled view, so the captured
                // barcode and stock name always match the row being shown.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent_info_produit = new Intent(recherche.this.getApplicationContext(), info_produit2.class);
                        intent_info_produit.putExtra("CODE_EAN", Code_EAN_visu_produit);
                        intent_info_produit.putExtra("_ACTIONS", "Recherche_info" );
                        intent_info_produit.putExtra("_RECH_MOT", val_recherche );
                        // Opens info_produit2 with this barcode and the search term, plus, when
                        // the group has a stock name, the id of the stock found by that name in
                        // the current profile.
                        if (nom_stock_produit != null) {
                            intent_info_produit.putExtra("ID_STOCK", String.valueOf(un_metier.Profil_en_cours.Get_Stock(nom_stock_produit).getId()));
                        }
                        else{
                            System.out.println("Erreur : nom_stock_produit = null");
                        }
                        // Uses the same request code as the scanner, so a code_EAN returned from
                        // the detail screen reruns the search.
                        startActivityForResult(intent_info_produit, Id_activite_recherche_lance);

                    }
                });

                return v;
            }

        };


        expandableListView.setAdapter(expandableListAdapter);

    }


    /**
     * Older image loader that uses the same store-then-download scheme as Affiche_url_image,
     * without the house-product check and without comparing the view's tag before updating it.
     */
    public void Affiche_url_image_old(String code_ean_visu_produit, ImageView imageview) {
        String ean = "" + code_ean_visu_produit;


                    final String nom_fichier_img_100_pour_thread = ean + ".100.jpg";
                    final String nom_fichier_img_200_pour_thread = ean + ".200.jpg";
                    final String nom_fichier_img_400_pour_thread = ean + ".400.jpg";


                    final String chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
                    final String chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
                    final String chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;



                    // Regarde si l'image n'existe pas dans mon dossier d'images
                    final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getApplicationContext());
                    if (bitmap_pour_thread != null) {
                        // Afficher mon image.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (bitmap_pour_thread != null){
                                    imageview.setImageBitmap(bitmap_pour_thread);

                                } else {
                                    Bitmap bitmap_pour_thread_unknow = BitmapFactory.decodeResource(recherche.this.getResources(),R.drawable.unknow128);
                                    imageview.setImageBitmap(bitmap_pour_thread_unknow);

                                }
                            }
                        });
                    } else {
                        // Network reads run on a new thread; all three share one try block, so an
                        // exception on one URL skips the ones after it. Whatever was decoded is
                        // saved, then the 200 image, or unknow128 when it is missing, is posted to
                        // the UI thread.
                        Thread t = new Thread() {
                            public void run() {
                                Bitmap bimap_100_pour_thread = null;
                                Bitmap bitmap_pour_thread = null;
                                Bitmap bimap_400_pour_thread = null;
                                try {
                                    InputStream in_100 = (InputStream) new URL(chemin_imageUrl_100).getContent();
                                    bimap_100_pour_thread = BitmapFactory.decodeStream(in_100);
                                    InputStream in = (InputStream) new URL(chemin_imageUrl_200).getContent();
                                    bitmap_pour_thread = BitmapFactory.decodeStream(in);
                                    InputStream in_400 = (InputStream) new URL(chemin_imageUrl_400).getContent();
                                    bimap_400_pour_thread = BitmapFactory.decodeStream(in_400);
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Sauvegarde de l'image 100 et tailles.
                                if (bimap_100_pour_thread != null) {
                                    un_metier.Sauver_image(bimap_100_pour_thread, nom_fichier_img_100_pour_thread, getBaseContext());
                                }
                                // Sauvegarde de l'image 200 taille.
                                if (bitmap_pour_thread != null) {
                                    un_metier.Sauver_image(bitmap_pour_thread, nom_fichier_img_200_pour_thread, getBaseContext());
                                }
                                // Sauvegarde de l'image 400 taille.
                                if (bimap_400_pour_thread != null) {
                                    un_metier.Sauver_image(bimap_400_pour_thread, nom_fichier_img_400_pour_thread, getBaseContext());
                                }
                                final Bitmap bitmap_pour_thread_thread = bitmap_pour_thread;

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // retourne la main à l'UI thread
                                        if (bitmap_pour_thread_thread != null) {
                                            imageview.setImageBitmap(bitmap_pour_thread_thread);
                                        } else {
                                            Bitmap bitmap_pour_thread_unknow = BitmapFactory.decodeResource(recherche.this.getResources(), R.drawable.unknow128);
                                            imageview.setImageBitmap(bitmap_pour_thread_unknow);
                                        }
                                    }
                                });

                            }
                        };
                        t.start();
                    }



    }


    /**
     * Shows a product picture in imageview. Barcodes that do not parse as a number, or that are
     * below 10000, get the app's icone_tiroir image: "123" gives 123 and the icon, "abc" stays at
     * -1 and also gets the icon. Otherwise a locally stored 200 image is shown directly; if there
     * is none, a background thread downloads the 100, 200 and 400 files from
     * Metier._URL_rep_image, saves each one that decoded, and posts the 200 image or unknow128
     * back to the UI thread.
     */
    public void Affiche_url_image(String code_ean_visu_produit, ImageView imageview) {
        String ean = "" + code_ean_visu_produit;


        final String nom_fichier_img_100_pour_thread = ean + ".100.jpg";
        final String nom_fichier_img_200_pour_thread = ean + ".200.jpg";
        final String nom_fichier_img_400_pour_thread = ean + ".400.jpg";


        // Remote paths are the base URL plus the same file names used for local storage, so a
        // downloaded file is found locally the next time.
        final String chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
        final String chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;


        // Teste si je n'est pas un produit maison
        long code_ean_num = -1;
        try {
            code_ean_num = Long.parseLong(code_ean_visu_produit.trim());
        }
        catch(Exception e){
            System.out.println("Erreur Liste_produit_referentiel affiche url : " + e.toString());
        }
        // The -1 left by a failed parse also lands in this branch.
        if (code_ean_num < 10000){
            // Si produit 'maison' affiche l'image SimplyStock
            runOnUiThread(new Runnable() {
                public void run() {
                    Bitmap bitmap = BitmapFactory.decodeResource(recherche.this.getResources(), R.drawable.icone_tiroir);
                    imageview.setImageBitmap(bitmap);
                }
            });
        }
        else {
            // Regarde si l'image n'existe pas dans mon dossier d'images
            final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getApplicationContext());
            if (bitmap_pour_thread != null) {
                // Afficher mon image.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (bitmap_pour_thread != null) {
                            imageview.setImageBitmap(bitmap_pour_thread);

                        } else {
                            Bitmap bitmap_pour_thread_unknow = BitmapFactory.decodeResource(recherche.this.getResources(), R.drawable.unknow128);
                            imageview.setImageBitmap(bitmap_pour_thread_unknow);

                        }
                    }
                });
            } else {
                Thread t = new Thread() {
                    public void run() {
                        Bitmap bimap_100_pour_thread = null;
                        Bitmap bitmap_pour_thread = null;
                        Bitmap bimap_400_pour_thread = null;
                        try {
                            // The three reads run in sequence in one try block: an exception on
                            // one skips the later reads, while images read before it are still
                            // saved below.
                            bimap_100_pour_thread = Metier.Lire_image_url(new URL(chemin_imageUrl_100));
                            bitmap_pour_thread = Metier.Lire_image_url(new URL(chemin_imageUrl_200));
                            bimap_400_pour_thread = Metier.Lire_image_url(new URL(chemin_imageUrl_400));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Sauvegarde de l'image 100 et tailles.
                        if (bimap_100_pour_thread != null) {
                            un_metier.Sauver_image(bimap_100_pour_thread, nom_fichier_img_100_pour_thread, getBaseContext());
                        }
                        // Sauvegarde de l'image 200 taille.
                        if (bitmap_pour_thread != null) {
                            un_metier.Sauver_image(bitmap_pour_thread, nom_fichier_img_200_pour_thread, getBaseContext());
                        }
                        // Sauvegarde de l'image 400 taille.
                        if (bimap_400_pour_thread != null) {
                            un_metier.Sauver_image(bimap_400_pour_thread, nom_fichier_img_400_pour_thread, getBaseContext());
                        }
                        // Copied into a final local so that the UI-thread runnable can capture it.
                        final Bitmap bitmap_pour_thread_thread = bitmap_pour_thread;

                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Checked on the UI thread just before drawing: if the row has
                                // been recycled for another barcode, its tag no longer equals ean
                                // and the late image is dropped.
                                if (imageview.getTag() != null && !ean.equals(imageview.getTag())) return;
                                // retourne la main à l'UI thread
                                if (bitmap_pour_thread_thread != null) {
                                    imageview.setImageBitmap(bitmap_pour_thread_thread);
                                } else {
                                    Bitmap bitmap_pour_thread_unknow = BitmapFactory.decodeResource(recherche.this.getResources(), R.drawable.unknow128);
                                    imageview.setImageBitmap(bitmap_pour_thread_unknow);
                                }
                            }
                        });

                    }
                };
                t.start();
            }
        }
    }


    /**
     * Handles results from both the scanner and the product-detail screen, whatever the
     * resultCode. With no result data, the caught exception leaves code_recu empty and nothing
     * happens; a non-empty code is written into the search field and searched, which still needs
     * at least three characters after trimming.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode ==  Id_activite_recherche_lance){
            String code_recu = "";
            try {
                code_recu = data.getStringExtra("code_EAN");
            }
            catch(Exception e){

            }

            if (code_recu.equals("") == false){

                ((EditText)findViewById(R.id.editText_rech_code_ean)).setText(code_recu);

                lance_rechercher();

            }

        }
    }

}
