/*
 * Shows statistics for the stock in Metier.Stock_en_cours: a summary, Nutri-Score and NOVA tables,
 * three top-10 lists and the products added over a chosen duration. onCreate loads the user file
 * and wires the switches and the spinner. It then calls calculer_grades once, which fills
 * nb_nutri, nb_nova and nb_actifs, before drawing each section. The grade tables and valeur read
 * those counts, so calculer_grades must run before them. Each switch or spinner listener redraws
 * only its own section; the other sections are computed once. Product names and grades come from
 * Metier.Ref_catalogue_en_cours, and shelf-life data and unwanted-ingredient lists come from
 * un_util.
 */
package syneren.com.simplystock;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produit_Vue;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produits_Vue;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Statistics of Metier.Stock_en_cours, set by stock before starting this screen. Grades and
 * top-10 lists are computed on the active units; the additions list counts every unit added over
 * the chosen duration, removed or not. A unit whose EAN is missing from the catalogue counts as
 * an unknown grade.
 */
public class stock_stats extends AppCompatActivity {

    Metier un_metier = Metier.getInstance();
    /**
     * Set from Metier.Stock_en_cours in onCreate; if it is null, onCreate fails at the first
     * getLibelle call.
     */
    Stock un_stock;
    /**
     * Loaded from the user file when the screen is created, and used for DLC checks and
     * unwanted-ingredient lists.
     */
    Utilisateur un_util;

    // Durées proposées (en jours) pour la liste des ajouts
    int[] _DUREES = {7, 30, 90, 365};

    // Nombre d'unités actives par grade, dans l'ordre des libellés
    String[] _GRADES_NUTRI = {"a", "b", "c", "d", "e"};
    /**
     * Grade labels in display order. Each label's index is also its slot in nb_nova.
     */
    String[] _GRADES_NOVA = {"1", "2", "3", "4"};
    /**
     * One slot more than there are grades: slots 0 to 4 count a to e, and slot 5 counts unknown
     * grades. calculer_grades adds to these arrays without clearing them, and only onCreate calls
     * it.
     */
    int[] nb_nutri = new int[_GRADES_NUTRI.length + 1];
    int[] nb_nova = new int[_GRADES_NOVA.length + 1];
    /**
     * Denominator for every percentage that valeur computes.
     */
    int nb_actifs = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_stats);

        un_stock = Metier.Stock_en_cours;
        // Read from the file instead of taken from Metier.Utilisateur_en_cours.
        un_util = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        TextView textv = (TextView) findViewById(R.id.textViewTitregeneral);
        textv.setText("Statistiques");
        TextView textv_stock = (TextView) findViewById(R.id.textView_en_cours);
        textv_stock.setText(un_stock.getLibelle());

        ImageView imagev = (ImageView) findViewById(R.id.imageView_stock_logo);
        if (un_stock.is_liste_course()) {
            imagev.setImageResource(R.drawable.caddy);
        } else {
            imagev.setImageResource(R.drawable.tiroir);
        }

        Button btnquit = (Button) findViewById(R.id.button_stock_quit);
        btnquit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        //Gestion des bascules nombre / pourcentage
        final Switch switch_nutri = (Switch) findViewById(R.id.switch_nutri_pourcent);
        final Switch switch_nova = (Switch) findViewById(R.id.switch_nova_pourcent);
        // This switch has no table of its own; it only drives the two switches above.
        Switch switch_nova_nutri = (Switch) findViewById(R.id.switch_nova_nutri_pourcent);

        switch_nutri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                afficher_nutriscore();
            }
        });
        switch_nova.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                afficher_nova();
            }
        });
        // Switches both tables at once; each table is redrawn by its own switch's listener.
        switch_nova_nutri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each call triggers the listener of the target switch only when its state
                // actually changes, and that listener redraws its own table.
                switch_nutri.setChecked(isChecked);
                switch_nova.setChecked(isChecked);
            }
        });

        //Gestion de la durée des ajouts
        List<String> valeurs = new ArrayList<String>();
        // Builds "7 jours", "30 jours" and so on. The spinner position is therefore also the index
        // into _DUREES used by afficher_ajouts.
        for (int duree : _DUREES) {
            valeurs.add(duree + " jours");
        }
        Spinner spinner = (Spinner) findViewById(R.id.spinner_duree);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, valeurs);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Position 1 selects 30 days by default.
        spinner.setSelection(1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                afficher_ajouts();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Checked: only the first 10 products added; unchecked: all of them.
        Switch switch_top10 = (Switch) findViewById(R.id.switch_top_10_ajout_produits);
        switch_top10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                afficher_ajouts();
            }
        });

        // Must run before afficher_nutriscore and afficher_nova, which read the counts it fills.
        calculer_grades();
        afficher_synthese();
        afficher_nutriscore();
        afficher_nova();
        afficher_top10_indesirables();
        afficher_top10_quantite();
        afficher_top10_vieux();
        afficher_ajouts();
    }

    /**
     * Counts the active units per Nutri-Score and NOVA grade. The last slot of each array holds
     * the units with no known grade.
     */
    public void calculer_grades() {

        nb_actifs = 0;
        // Counts units, not products: two jars with the same EAN add 2 to nb_actifs and 2 to their
        // grade.
        for (Produit un_produit : un_stock.Get_liste_produits_actics()) {
            nb_actifs++;
            // An EAN missing from the catalogue leaves ref null, so both grades stay "" and the
            // unit is counted as unknown.
            Referentiel_produit ref = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit.getCODE_EAN());

            String nutri = "";
            String nova = "";
            if (ref != null) {
                // Grades are trimmed and lowercased before matching; " B" counts as "b". A null
                // grade stays "".
                if (ref.getNutrition_grades() != null) nutri = ref.getNutrition_grades().trim().toLowerCase();
                nova = ref.getNova_group().trim();
            }

            // Starts on the unknown slot and moves only on an exact match. For example, "z" keeps
            // i_nutri at 5.
            int i_nutri = _GRADES_NUTRI.length;
            for (int i = 0; i < _GRADES_NUTRI.length; i++) {
                if (_GRADES_NUTRI[i].equals(nutri)) i_nutri = i;
            }
            nb_nutri[i_nutri]++;

            // Same lookup for NOVA; "4" goes to slot 3 and anything unmatched goes to slot 4.
            int i_nova = _GRADES_NOVA.length;
            for (int i = 0; i < _GRADES_NOVA.length; i++) {
                if (_GRADES_NOVA[i].equals(nova)) i_nova = i;
            }
            nb_nova[i_nova]++;
        }
    }

    public void afficher_synthese() {

        TableLayout table = (TableLayout) findViewById(R.id.TableLayoutSynthese);
        table.removeAllViews();
        ajoute_titre(table, "Synthèse");

        // A unit is past its DLC by its own DLC date, or by the indicative shelf life of its EAN.
        int nb_DLC_depassee = 0;
        for (Produit un_produit : un_stock.Get_liste_produits_actics()) {
            if (un_produit.is_DLC_depassee(un_util.get_Produit_info_generique(un_produit.getCODE_EAN()))) {
                nb_DLC_depassee++;
            }
        }

        ajoute_ligne(table, "Unités actives", String.valueOf(un_stock.Get_nb_produits_actifs()));
        ajoute_ligne(table, "Produits distincts", String.valueOf(un_stock.Get_nb_produits_distincts_actifs()));
        ajoute_ligne(table, "Unités retirées", String.valueOf(un_stock.Get_nb_produits_passifs()));
        ajoute_ligne(table, "Unités DLC dépassée", String.valueOf(nb_DLC_depassee));
        // This count covers every stock of the profile, while the rows above cover only this
        // stock.
        ajoute_ligne(table, "Unités actives (tous stocks)", String.valueOf(Metier.Profil_en_cours.Get_nb_produits_tous_stock()));
    }

    public void afficher_nutriscore() {

        TableLayout table = (TableLayout) findViewById(R.id.TableLayoutNutriscore);
        // The switch is read at draw time, so the table follows its current state.
        boolean pourcent = ((Switch) findViewById(R.id.switch_nutri_pourcent)).isChecked();
        table.removeAllViews();
        ajoute_titre(table, "Nutri-Score");

        for (int i = 0; i < _GRADES_NUTRI.length; i++) {
            ajoute_ligne(table, _GRADES_NUTRI[i].toUpperCase(), valeur(nb_nutri[i], pourcent));
        }
        // Unknown is read from the extra last slot that calculer_grades fills.
        ajoute_ligne(table, "Inconnu", valeur(nb_nutri[_GRADES_NUTRI.length], pourcent));
    }

    public void afficher_nova() {

        TableLayout table = (TableLayout) findViewById(R.id.TableLayoutNova);
        boolean pourcent = ((Switch) findViewById(R.id.switch_nova_pourcent)).isChecked();
        table.removeAllViews();
        ajoute_titre(table, "NOVA");

        for (int i = 0; i < _GRADES_NOVA.length; i++) {
            ajoute_ligne(table, "Groupe " + _GRADES_NOVA[i], valeur(nb_nova[i], pourcent));
        }
        ajoute_ligne(table, "Inconnu", valeur(nb_nova[_GRADES_NOVA.length], pourcent));
    }

    /**
     * A count, or its share of the active units rounded to the unit ("25 %"). With no active unit
     * every share reads 0 %.
     */
    public String valeur(int nombre, boolean pourcent) {
        // Example: 3 of 12 units gives 100 × 3 / 12 = 25.0, which reads "25 %". Rounding each
        // share separately can make the rows total 99 or 101; for instance, three thirds each read
        // "33 %".
        if (!pourcent) return String.valueOf(nombre);
        if (nb_actifs == 0) return "0 %";
        return Math.round(100f * nombre / nb_actifs) + " %";
    }

    /**
     * The active products (one line per EAN) with the most unwanted ingredients of the user's
     * list; products with none are left out.
     */
    public void afficher_top10_indesirables() {

        LinearLayout liste = (LinearLayout) findViewById(R.id.Linearlayout_Top10_indesirables);
        liste.removeAllViews();
        ajoute_titre(liste, "Top 10 : ingrédients indésirables");

        // The units are grouped per EAN, so each product appears once however many units it has.
        Produits_Vue vue = new Produits_Vue();
        vue.Ajouter_Produits_actifs(un_stock.getProduits());

        // Keeps each EAN's list, so that sorting and printing do not call
        // Get_liste_produits_indesirables again.
        final HashMap<String, List<String>> indesirables = new HashMap<String, List<String>>();
        List<Produit_Vue> produits = new ArrayList<Produit_Vue>();
        for (Produit_Vue un_produit_vue : vue.produits_vue) {
            Referentiel_produit ref = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit_vue.getCode_EAN());
            // Products missing from the catalogue are skipped, since there is no ingredient data
            // to check.
            if (ref != null) {
                List<String> liste_indesirables = un_util.Get_liste_produits_indesirables(ref, -1);
                if (!liste_indesirables.isEmpty()) {
                    indesirables.put(un_produit_vue.getCode_EAN(), liste_indesirables);
                    produits.add(un_produit_vue);
                }
            }
        }

        // Sorts by number of unwanted ingredients, most first. Collections.sort is stable, so
        // equal counts keep the order of vue.
        Collections.sort(produits, new Comparator<Produit_Vue>() {
            @Override
            public int compare(Produit_Vue o1, Produit_Vue o2) {
                return indesirables.get(o2.getCode_EAN()).size() - indesirables.get(o1.getCode_EAN()).size();
            }
        });

        for (int i = 0; i < produits.size() && i < 10; i++) {
            List<String> liste_indesirables = indesirables.get(produits.get(i).getCode_EAN());
            // For example, "Nom : 2 | a | b" for a product with two unwanted ingredients.
            String ligne = nom_produit(produits.get(i).getCode_EAN()) + " : " + liste_indesirables.size();
            for (String un_indesirable : liste_indesirables) {
                ligne = ligne + " | " + un_indesirable;
            }
            ajoute_texte(liste, ligne);
        }

        ImageView image_alerte = (ImageView) findViewById(R.id.imageView_bottom_alerte_indesirable);
        image_alerte.setImageResource(R.drawable.icone_indesirables2);
        // The icon follows the full list of flagged products, not only the ten shown.
        image_alerte.setVisibility(produits.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    public void afficher_top10_quantite() {

        LinearLayout liste = (LinearLayout) findViewById(R.id.Linearlayout_Top10_quantite);
        liste.removeAllViews();
        ajoute_titre(liste, "Top 10 : produits les plus nombreux");

        Produits_Vue vue = new Produits_Vue();
        vue.Ajouter_Produits_actifs(un_stock.getProduits());
        // Orders products by how many active units they have, most first.
        trier_par_nombre(vue.produits_vue);

        for (int i = 0; i < vue.produits_vue.size() && i < 10; i++) {
            Produit_Vue un_produit_vue = vue.produits_vue.get(i);
            ajoute_texte(liste, nom_produit(un_produit_vue.getCode_EAN()) + " : " + un_produit_vue.get_NB_produits());
        }
    }

    public void afficher_top10_vieux() {

        LinearLayout liste = (LinearLayout) findViewById(R.id.Linearlayout_Top10_vieux);
        liste.removeAllViews();
        ajoute_titre(liste, "Top 10 : unités les plus anciennes");

        // Sorted by date added, oldest first, so the first ten are the oldest units.
        List<Produit> produits = un_stock.Get_liste_produits_actics();
        Collections.sort(produits, new Comparator<Produit>() {
            @Override
            public int compare(Produit o1, Produit o2) {
                return o1.getDate_ajout().compareTo(o2.getDate_ajout());
            }
        });

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date_auj = new Date();
        for (int i = 0; i < produits.size() && i < 10; i++) {
            Produit un_produit = produits.get(i);
            // Whole days since the unit was added, by integer division of milliseconds by
            // 86,400,000. For example, 36 hours gives 1 day.
            long nb_jours = (date_auj.getTime() - un_produit.getDate_ajout().getTime()) / (24 * 3600 * 1000);
            ajoute_texte(liste, nom_produit(un_produit.getCODE_EAN()) + " : " + sdf.format(un_produit.getDate_ajout()) + " (" + nb_jours + " jours)");
        }
    }

    /**
     * Products most added over the chosen duration, counting every unit added since then, whether
     * still active or already removed.
     */
    public void afficher_ajouts() {

        Spinner spinner = (Spinner) findViewById(R.id.spinner_duree);
        boolean top10 = ((Switch) findViewById(R.id.switch_top_10_ajout_produits)).isChecked();
        // Valid because the spinner items were built from _DUREES in the same order.
        int nb_jours = _DUREES[spinner.getSelectedItemPosition()];

        LinearLayout liste = (LinearLayout) findViewById(R.id.LinearLayout_liste_duree);
        liste.removeAllViews();
        ajoute_titre(liste, "Produits les plus ajoutés sur " + nb_jours + " jours");

        Calendar c = Calendar.getInstance();
        // With the default of 30 days, date_debut is this moment minus 30 days. after() is strict,
        // so a unit added at exactly that instant is left out.
        c.add(Calendar.DATE, -nb_jours);
        Date date_debut = c.getTime();

        Produits_Vue vue = new Produits_Vue();
        // Every unit is added one by one through Ajouter_Produit, with no test on whether it is
        // still active.
        for (Produit un_produit : un_stock.getProduits()) {
            if (un_produit.getDate_ajout().after(date_debut)) {
                vue.Ajouter_Produit(un_produit);
            }
        }
        trier_par_nombre(vue.produits_vue);

        // When top10 is off, (!top10 || i < 10) is always true and every product is listed; when
        // it is on, the loop stops after ten.
        for (int i = 0; i < vue.produits_vue.size() && (!top10 || i < 10); i++) {
            Produit_Vue un_produit_vue = vue.produits_vue.get(i);
            ajoute_texte(liste, nom_produit(un_produit_vue.getCode_EAN()) + " : " + un_produit_vue.get_NB_produits());
        }
    }

    // Tri décroissant sur le nombre d'unités (l'ordre d'origine est gardé à égalité)
    public void trier_par_nombre(List<Produit_Vue> produits) {
        Collections.sort(produits, new Comparator<Produit_Vue>() {
            @Override
            public int compare(Produit_Vue o1, Produit_Vue o2) {
                // Subtracting counts gives a descending order; counts of units are small, so the
                // difference cannot overflow.
                return o2.get_NB_produits() - o1.get_NB_produits();
            }
        });
    }

    public String nom_produit(String code_ean) {
        Referentiel_produit ref = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean);
        // Products missing from the catalogue are labelled by their code, for example "EAN 123".
        if (ref == null) return "EAN " + code_ean;
        return ref.get_nom_produit_final();
    }

    /**
     * Takes any ViewGroup, so the same bold title serves both the TableLayout sections and the
     * LinearLayout lists.
     */
    public void ajoute_titre(ViewGroup parent, String titre) {
        TextView textv = new TextView(this);
        textv.setText(titre);
        textv.setTypeface(Typeface.DEFAULT_BOLD);
        parent.addView(textv);
    }

    public void ajoute_texte(LinearLayout parent, String texte) {
        TextView textv = new TextView(this);
        textv.setText(texte);
        parent.addView(textv);
    }

    /**
     * One two-column row: the label, then the value shifted right by 30 pixels of left padding.
     */
    public void ajoute_ligne(TableLayout table, String libelle, String valeur) {
        TableRow ligne = new TableRow(this);
        TextView textv_libelle = new TextView(this);
        textv_libelle.setText(libelle);
        TextView textv_valeur = new TextView(this);
        textv_valeur.setText(valeur);
        textv_valeur.setPadding(30, 0, 0, 0);
        ligne.addView(textv_libelle);
        ligne.addView(textv_valeur);
        table.addView(ligne);
    }
}
