/*
 * Lets the user pick catalogue products and how many of each to add, then returns the chosen EAN
 * codes to the calling activity. onCreate wires the buttons, the stock checkbox, the bulk-action
 * menu and the filter field, then builds the list once with an empty filter.
 * affiche_liste_produits_referentiel rebuilds the row maps each time it runs. The rows' +/-
 * buttons, the bulk menu and item taps all edit those same HashMaps in place and then redraw.
 * Product images are taken from local storage or fetched on a background thread.
 * lance_insertion_produits turns the per-row counts into the result list.
 */
package syneren.com.simplystock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;

public class liste_produits_referentiel extends AppCompatActivity {

    /**
     * Shared business singleton, used to load the catalogue and to read and save product images.
     */
    Metier un_metier = Metier.getInstance();
    /**
     * Passed to setResult as the result code when the chosen codes are returned.
     */
    int Id_activite_liste_produit_referentiel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste_produits_referentiel);

        // Clic sur bouton retour
        Button MonBoutonRetour = (Button)findViewById(R.id.button_lst_produits_ref_retour);
        MonBoutonRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clic sur bouton inserer
        Button MonBoutonInserer = (Button)findViewById(R.id.button_lst_produits_ref_inserer);
        MonBoutonInserer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lance_insertion_produits();
            }
        });

        // active ou d√©sactive les produits en stock
        CheckBox checkbox = (CheckBox)findViewById(R.id.checkBox_produits_stock);
        // Redrawing is enough here because getView reads the checkbox on every call to decide
        // whether rows with stock are collapsed; the row maps themselves are not rebuilt, so
        // counts are kept.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                ListView Listview_affiche_produits_ref = (ListView)findViewById(R.id.Listview_affiche_produits_ref);
                SimpleAdapter adaptateur = (SimpleAdapter) Listview_affiche_produits_ref.getAdapter();
                adaptateur.notifyDataSetChanged();

            }
        });

        // affiche menu actions masses
        final Button button_lst_produits_ref_actions = (Button)findViewById(R.id.button_lst_produits_ref_actions);
        button_lst_produits_ref_actions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vue) {
                PopupMenu Mon_Menu = new PopupMenu(liste_produits_referentiel.this, button_lst_produits_ref_actions);
                Mon_Menu.getMenuInflater().inflate(R.menu.menu_affiche_liste_produits_ref_actions, Mon_Menu.getMenu());
                Mon_Menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item){

                        // Each choice goes through Ajoute_sur_tous_produits, which clamps at zero.
                        // The "zero" entry adds -1000 so that typical counts drop to 0: a count of
                        // 3 becomes -997, which is then clamped to 0.
                        switch (item.getItemId())
                        {
                            case R.id.Menu_affiche_liste_produits_ref_zero:

                                Ajoute_sur_tous_produits(-1000);

                                return(true);

                            case R.id.Menu_affiche_liste_produits_ref_plus1:

                                Ajoute_sur_tous_produits(1);

                                return(true);

                            case R.id.Menu_affiche_liste_produits_ref_moins1:

                                Ajoute_sur_tous_produits(-1);

                                return(true);

                        }
                        // Unmatched item ids are also reported as handled.
                        return(true);
                    }
                });
                Mon_Menu.show();
            }
        });

        EditText editText_filtre = (EditText) findViewById(R.id.editText_filtre);
        // The search key rebuilds the list with the typed text and hides the keyboard; other
        // editor actions return false so the default handling still applies.
        editText_filtre.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String texte_filtre = v.getText().toString();

                    // Efface le focus sur le EditText et cache le clavier
                    editText_filtre.clearFocus();
                    InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText_filtre.getWindowToken(), 0);

                    affiche_liste_produits_referentiel(texte_filtre);

                    return true;

                }
                return false;
            }
        });

        // The list is rebuilt on every edit. Rebuilding creates fresh row maps, so any counts
        // already chosen are reset to 0 whenever the filter text changes.
        editText_filtre.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                String texte_filtre = s.toString();

                affiche_liste_produits_referentiel(texte_filtre);

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

        // Initial fill: a blank filter keeps every catalogue product.
        affiche_liste_produits_referentiel("");

    }

    /**
     * Reloads the catalogue through Metier, sorts it by name and keeps products whose name or
     * brand contains the filter. The match ignores case and surrounding spaces. Each kept product
     * becomes one row map with a count of 0 and no selection. A null catalogue leaves the list
     * empty. A new adapter replaces the old one, so earlier selections are discarded.
     */
    public void affiche_liste_produits_referentiel(String filtre)
    {
        Referentiel_catalogue_produit referentiel_catalogue_produit = un_metier.Charge_fichier_Referentiel_catalogue_produit(liste_produits_referentiel.this);

        ArrayList<HashMap<String, String>> MonArray = new ArrayList<HashMap<String, String>>();
        final ListView Listview_affiche_produits_ref = (ListView)findViewById(R.id.Listview_affiche_produits_ref);

        if (referentiel_catalogue_produit != null)
        {
            HashMap<String, String> map;

            referentiel_catalogue_produit.Trier_par_Nom();

            for(int I_num_produit = 0; I_num_produit < referentiel_catalogue_produit.Catalogue_produit.size(); I_num_produit++)
            {
                Referentiel_produit Produit_de_la_liste = referentiel_catalogue_produit.Catalogue_produit.get(I_num_produit);

                String le_nom;
                String la_marque;
                String le_code_EAN;
                String le_nb_stock_en_cours;
                le_nom = Produit_de_la_liste.get_nom_produit_final();
                la_marque= Produit_de_la_liste.get_marque_produit_final();
                le_code_EAN = Produit_de_la_liste.getCODE_EAN();
                // Current stock count for this EAN, stored as text; getView and
                // Ajoute_sur_tous_produits parse it back to decide whether the row is shown.
                le_nb_stock_en_cours = String.valueOf(Metier.Stock_en_cours.Get_nb_produits_actifs(le_code_EAN));

                boolean test_contient = true;
                // Filter example: filter " lait " matches a product named "Lait entier" by name; a
                // product named "Beurre" is kept only if its brand contains "lait".
                if(!filtre.trim().equals(""))
                {
                    test_contient = Produit_de_la_liste.get_nom_produit_final().trim().toLowerCase().contains(filtre.trim().toLowerCase());
                    if(!test_contient)
                    {
                        test_contient = Produit_de_la_liste.get_marque_produit_final().trim().toLowerCase().contains(filtre.trim().toLowerCase());
                    }
                }

                if(test_contient)
                {
                    map = new HashMap<String, String>();
                    map.put("Nom", le_nom);
                    map.put("Marque", la_marque);
                    map.put("Code_EAN", le_code_EAN);
                    // Selection drives the row background ("1" highlighted); Nb_selection is the
                    // quantity to return. Both stay strings because SimpleAdapter maps are
                    // string-valued.
                    map.put("Selection","0");
                    map.put("Nb_selection", "0");
                    map.put("Nb_stock_en_cours", le_nb_stock_en_cours);
                    MonArray.add(map);
                }
            }
        }

        // Keys pair with view ids by position, so Nom, Marque, Code_EAN and Nb_selection fill the
        // four text views; the EAN code is shown in textView_infos_stock. Selection and
        // Nb_stock_en_cours have no view and are read in getView instead.
        final SimpleAdapter adaptateur = new SimpleAdapter (this.getBaseContext(), MonArray, R.layout.modele_liste_produits_referentiel,
                new String[] {"Nom", "Marque", "Code_EAN", "Nb_selection", "Selection","Nb_stock_en_cours"}, new int[] {R.id.textView_Nom_produit_ref, R.id.textView_marque_produit_ref, R.id.textView_infos_stock, R.id.textView_val_nb_selection})
        {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent)
            {

                final View itemView = super.getView(position, convertView, parent);

                // This is the same HashMap object held in MonArray, so edits made by the listeners
                // below persist across redraws and row recycling.
                final HashMap<String, String> map = (HashMap<String, String>) Listview_affiche_produits_ref.getItemAtPosition(position);

                final String la_selection = map.get("Selection");
                final String le_code_EAN = map.get("Code_EAN");
                final String le_nb_selection = map.get("Nb_selection");
                final String string_nb_stock_en_cours = map.get("Nb_stock_en_cours");
                final Integer Int_nb_selection = Integer.parseInt(le_nb_selection);
                final Integer int_nb_stock_en_cours = Integer.parseInt(string_nb_stock_en_cours);

                final Button MonBoutonPlus = (Button)itemView.findViewById(R.id.button_ref_plus);
                MonBoutonPlus.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View vue_clic)
                    {
                        // The count is reread from the map at click time rather than taken from
                        // the value captured when the view was built, so repeated clicks
                        // accumulate: 0 → 1 → 2.
                        int nb_selection = Integer. parseInt(map.get("Nb_selection"));
                        nb_selection++;
                        map.put("Nb_selection", String.valueOf(nb_selection));
                        map.put("Selection","1");

                        int couleur = getResources().getColor(R.color.fond_selection);
                        itemView.setBackgroundColor(couleur);
                        TextView text_view_val = (TextView)itemView.findViewById(R.id.textView_val_nb_selection);
                        text_view_val.setText(String.valueOf(nb_selection));

                    }
                });

                final Button MonBoutonMoins = (Button)itemView.findViewById(R.id.button_ref_moins);
                MonBoutonMoins.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View vue_clic)
                    {
                        // Decrementing below zero is clamped: from 0 the result stays 0, Selection
                        // returns to "0" and the background goes transparent.
                        int nb_selection = Integer. parseInt(map.get("Nb_selection"));
                        nb_selection--;

                        if(nb_selection <= 0)
                        {
                            map.put("Selection","0");
                            nb_selection = 0;
                        }

                        map.put("Nb_selection", String.valueOf(nb_selection));

                        if(nb_selection > 0)
                        {
                            int couleur = getResources().getColor(R.color.fond_selection);
                            itemView.setBackgroundColor(couleur);
                        }
                        else
                        {
                            itemView.setBackgroundColor(Color.TRANSPARENT);
                        }

                        TextView text_view_val = (TextView)itemView.findViewById(R.id.textView_val_nb_selection);
                        text_view_val.setText(String.valueOf(nb_selection));

                    }
                });

                // Recycled views keep their old background, so it is set explicitly in both
                // branches.
                if(la_selection.equals("1"))
                {
                    int couleur = getResources().getColor(R.color.fond_selection);
                    itemView.setBackgroundColor(couleur);
                }
                else
                {
                    itemView.setBackgroundColor(Color.TRANSPARENT);
                }

                // Affiche l'image correspondante si elle existe, sinon une image vide aux couleurs du logiciel...
                final ImageView imageview = (ImageView) itemView.findViewById(R.id.imageView_produit_ref);
                Affiche_url_image(le_code_EAN, imageview);

                // Checked means show every row. Unchecked shows only products whose current stock
                // is 0 or less.
                CheckBox checkbox = (CheckBox)findViewById(R.id.checkBox_produits_stock);
                boolean afficher_tout = checkbox.isChecked();

                // cache la ligne si elle ne doit pas √™tre affich√©e
                LinearLayout layout = (LinearLayout)itemView.findViewById(R.id.linearlayout_liste_produits_ref);
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                if(afficher_tout)
                {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    // Rows with stock are not removed from the adapter; they are shrunk to 1 pixel
                    // high and 0 wide, so loops over getCount still visit them.
                    if(int_nb_stock_en_cours > 0)
                    {
                        params.height = 1;
                        params.width = 0;
                    }
                    else
                    {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
                layout.setLayoutParams(params);

                return itemView;
            }
        };

        Listview_affiche_produits_ref.setAdapter(adaptateur);
        // Multiple-choice mode makes the ListView track a checked state per position, which the
        // tap handler below copies into the maps.
        Listview_affiche_produits_ref.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Listview_affiche_produits_ref.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {

                // Every position the ListView has recorded is copied into Selection, so a tap
                // toggles the highlight of the tapped row. Nb_selection is not changed, so a
                // highlighted row with count 0 adds nothing on insertion.
                SparseBooleanArray checked = Listview_affiche_produits_ref.getCheckedItemPositions();

                int i = 0;
                while (i<checked.size()) {
                    boolean checkedtest = checked.valueAt(i);
                    int indexInListView = checked.keyAt(i);
                    HashMap itemOnThisPosition = (HashMap) Listview_affiche_produits_ref.getItemAtPosition(indexInListView);

                    if (checkedtest == true)
                    {
                        itemOnThisPosition.put("Selection","1");
                    }
                    else
                    {
                        itemOnThisPosition.put("Selection","0");
                    }

                    i++;
                }

                adaptateur.notifyDataSetChanged();

            }

        });
    }

    /**
     * Shows an image for one product row. Codes below 10000 or that are not numeric get the
     * built-in drawer icon. Otherwise the size-200 file is loaded locally, and if it is absent the
     * 100, 200 and 400 sizes are fetched from Metier._URL_rep_image on a new thread and saved
     * locally.
     */
    public void Affiche_url_image(final String code_produit, final ImageView imageview)
    {
        long Numero_code_EAN = -1;
        // The tag records which product this view currently shows. A download that finishes after
        // the view was recycled for another row is then discarded by the check in its UI callback.
        imageview.setTag(code_produit);

        // calcule les chemins possibles suivant la taille
        final String nom_fichier_img_100_pour_thread = "" + code_produit + "." + "100" + ".jpg";
        final String nom_fichier_img_200_pour_thread = "" + code_produit + "." + "200" + ".jpg";
        final String nom_fichier_img_400_pour_thread = "" + code_produit + "." + "400" + ".jpg";
        final String chemin_imageUrl_100  = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200  = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
        final String chemin_imageUrl_400  = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;

        try {
            // Example: "3017620422003" parses and passes the threshold; "42" parses to 42 and gets
            // the icon; "ABC" throws, falls back to -1 and also gets the icon.
            Numero_code_EAN = Long.parseLong(code_produit.trim());
        } catch (Exception e) {
            System.out.println("Erreur Liste_produit_referentiel affiche url : " + e.toString());
            Numero_code_EAN = -1;
        }

        // produit qui n'a pas de code EAN, on affiche l'image par d√©faut
        if(Numero_code_EAN < 10000)
        {
            runOnUiThread(new Runnable() {
                public void run() {

                    Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.icone_tiroir);
                    imageview.setImageBitmap(bmp);

                }
            });
        }
        else
        {
            // charge l'image sur le disque (si elle y est deja, elle ne sera pas rechargee depuis internet)
            final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getApplicationContext());

            // A local hit is shown immediately; a miss hands off to the download thread below.
            if(bitmap_pour_thread != null)
            {
                runOnUiThread(new Runnable() {
                    public void run() {

                        Bitmap bmp;

                        if (bitmap_pour_thread != null)
                        {
                            imageview.setImageBitmap(bitmap_pour_thread);
                        } else {
                            // aucune image trouv√©e, on affiche un image du logiciel par d√©faut
                            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                            imageview.setImageBitmap(bmp);
                        }
                    }
                });
            }
            else
            {
                // lance traitement asynchrone car l'image n'est pas en local
                new Thread()
                {
                    public void run() {

                        // d√©clare les variables
                        Bitmap Bitmap_loc_400 = null;
                        Bitmap Bitmap_loc_200 = null;
                        Bitmap Bitmap_loc_100 = null;

                        // produit qui n'est pas encore image dans le fichier en local (et qui a un code EAN correct), a rechercher sur internet
                        try {

                            // The three fetches share one try block: an exception on the 100 size
                            // skips the 200 and 400 fetches, leaving those bitmaps null and not
                            // saved.
                            final URL url100 = new URL(chemin_imageUrl_100);
                            Bitmap_loc_100 = Metier.Lire_image_url(url100);

                            final URL url200 = new URL(chemin_imageUrl_200);
                            Bitmap_loc_200 = Metier.Lire_image_url(url200);

                            final URL url400 = new URL(chemin_imageUrl_400);
                            Bitmap_loc_400 = Metier.Lire_image_url(url400);

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // sauvegarde toutes les images sur le disque en local
                        if (Bitmap_loc_100 != null) {un_metier.Sauver_image(Bitmap_loc_100, nom_fichier_img_100_pour_thread, getBaseContext());}
                        if (Bitmap_loc_200 != null) {un_metier.Sauver_image(Bitmap_loc_200, nom_fichier_img_200_pour_thread, getBaseContext());}
                        if (Bitmap_loc_400 != null) {un_metier.Sauver_image(Bitmap_loc_400, nom_fichier_img_400_pour_thread, getBaseContext());}

                        // d√©clare une variable final bitmap pour pouvoir l'utiliser dans le runOnUiThread
                        final Bitmap bitmap_final = Bitmap_loc_200;

                        runOnUiThread(new Runnable() {
                            public void run() {

                                if (!code_produit.equals(imageview.getTag())) return;

                                Bitmap bmp;

                                if (bitmap_final != null)
                                {
                                    imageview.setImageBitmap(bitmap_final);
                                } else {
                                    // aucune image trouv√©e, on affiche un image du logiciel par d√©faut
                                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                    imageview.setImageBitmap(bmp);
                                }
                            }

                        });
                    }
                }.start();
            }
        }
    }

    /**
     * Adds Valeur_ajout to every row that is currently visible, clamps the result at 0 and sets
     * Selection to match. It uses the same visibility rule as getView: rows with stock > 0 change
     * only when the checkbox is checked. Example: unchecked box, +1, row with stock 2 and count 0
     * stays 0; a row with stock 0 and count 0 goes to 1 and is highlighted.
     */
    public void Ajoute_sur_tous_produits(int Valeur_ajout)
    {
        ListView Listview_affiche_produits_ref = (ListView)findViewById(R.id.Listview_affiche_produits_ref);
        HashMap<String, String> map;

        CheckBox checkbox = (CheckBox)findViewById(R.id.checkBox_produits_stock);
        boolean afficher_tout = checkbox.isChecked();

        for (int i = 0; i < Listview_affiche_produits_ref.getCount(); i++)
        {
            map = (HashMap<String, String>)Listview_affiche_produits_ref.getItemAtPosition(i);
            String le_nb_selection = map.get("Nb_selection");

            String string_nb_stock_en_cours = map.get("Nb_stock_en_cours");
            Integer int_nb_stock_en_cours = Integer.parseInt(string_nb_stock_en_cours);

            boolean affiche_en_zero = true;
            if(int_nb_stock_en_cours > 0)
            {
                affiche_en_zero = afficher_tout;
            }

            if(affiche_en_zero)
            {
                int nb_a_commander = Integer. parseInt(le_nb_selection);
                nb_a_commander = nb_a_commander + Valeur_ajout;
                if (nb_a_commander < 0) {
                    nb_a_commander = 0;
                }
                map.put("Nb_selection", String.valueOf(nb_a_commander));

                if (nb_a_commander > 0)
                {
                    map.put("Selection", "1");
                } else {
                    map.put("Selection", "0");
                }
            }
        }
        SimpleAdapter adaptateur = (SimpleAdapter) Listview_affiche_produits_ref.getAdapter();
        // Redraw so every row shows its new count and background.
        adaptateur.notifyDataSetChanged();
    }

    /**
     * Builds the result by repeating each row's EAN code once per unit of its count. Rows A with 2
     * and B with 1 give [A, A, B]. Collapsed rows are included too, so counts set before the
     * checkbox was unchecked are still returned. The list is put in the "code_EAN" extra with
     * result code 1 before the activity closes.
     */
    public void lance_insertion_produits()
    {
        ArrayList<String> liste_code_EAN_a_inserer = new ArrayList<>();

        ListView Listview_affiche_produits_ref = (ListView)findViewById(R.id.Listview_affiche_produits_ref);
        SimpleAdapter adaptateur = (SimpleAdapter) Listview_affiche_produits_ref.getAdapter();

        for (int i=0; i<adaptateur.getCount(); i++)
        {
            HashMap<String, String> map = (HashMap<String, String>)Listview_affiche_produits_ref.getItemAtPosition(i);
            String code_EAN = map.get("Code_EAN");
            String string_nb_selection = map.get("Nb_selection");
            int int_nb_selection = Integer.parseInt(string_nb_selection);

            for(int I_nb = 0; I_nb < int_nb_selection; I_nb++)
            {
                liste_code_EAN_a_inserer.add(code_EAN);
            }
        }

        Intent returnIntent = new Intent();
        returnIntent.putStringArrayListExtra("code_EAN",liste_code_EAN_a_inserer);
        setResult(Id_activite_liste_produit_referentiel, returnIntent);
        finish();

    }

}
