/*
 * Lets the user review the products of the current reference catalogue and delete those that no
 * stock still holds as active items. get_produits_locaux classifies each catalogue product against
 * every stock of the current profile. affiche_listview_produits_ref_a_traiter then shows the
 * result through three filters: search text, deletable only, and personal products. Row checkboxes
 * and the Actions menu set a selection flag on the shared liste_produits_ref_a_traiter objects.
 * The delete button runs two confirmation dialogs before Supprimer_produits_referentiels removes
 * the selected products, saves the user and catalogue files and rebuilds the list.
 */
package syneren.com.simplystock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;

/**
 * Every handler reads and writes the single liste_produits_ref_a_traiter field, so selection flags
 * survive filter changes and row recycling until the list is rebuilt after a deletion.
 */
public class Information_Optimisation_Suppression_Produits_Locaux extends AppCompatActivity {

    /**
     * Singleton used for image loading and saving, deletions and file saves; catalogue and profile
     * data are also reached through static members of Metier.
     */
    Metier un_metier = Metier.getInstance();

    /**
     * Wraps one catalogue product with the classification from get_produits_locaux and the user's
     * selection; rows find it again by EAN, taking the first entry with a matching code.
     */
    private class Produit_ref_a_traiter {
        Referentiel_produit un_produit_ref;
        /**
         * True only for a non-personal product with no active items in any stock; only such rows
         * get an enabled checkbox.
         */
        boolean is_supprimable = false;
        /**
         * True when the product is deletable but still has passive (history) items in some stock,
         * so deleting it also removes that history; counted separately in the confirmation
         * message.
         */
        boolean is_nettoyage = false;
        /**
         * Current checkbox state; written by the row listener and the Actions menu, read by the
         * confirmation and deletion code.
         */
        boolean is_selected_list_view = false;
        /**
         * Labels of the stocks holding the product, each on its own line behind a bullet; when
         * empty, the row's stock text is collapsed.
         */
        String stocks_concernés = "";
    }

    /**
     * Built by get_produits_locaux in onCreate and again after a deletion; it is replaced rather
     * than updated, which drops all selections.
     */
    List<Produit_ref_a_traiter> liste_produits_ref_a_traiter;

    /**
     * Personal products appear only when this is true and Filtre_afficher_produits_supprimables is
     * false, because personal products are never deletable.
     */
    Boolean Filtre_afficher_produits_perso = false;

    /**
     * Starts true, so the first display lists deletable products only; when true, is_supprimable
     * alone decides visibility before the search filter.
     */
    Boolean Filtre_afficher_produits_supprimables = true;

    /**
     * Case-insensitive substring matched against the final product name; blank or whitespace-only
     * text disables it.
     */
    String Filtre_recherche = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_optimisation_suppression_produits_locaux);

        // The list is built and sorted before any listener is attached, since each listener
        // redraws from this field.
        liste_produits_ref_a_traiter = get_produits_locaux();
        trier_par_nom_produit(liste_produits_ref_a_traiter);
        affiche_listview_produits_ref_a_traiter(liste_produits_ref_a_traiter);

        // Gestion du filtre de recherche
        EditText editTextText_filtre = findViewById(R.id.editTextText_filtre);
        editTextText_filtre.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit rebuilds the whole adapter from the full list, so filtering
                        // never loses selection flags.
                        Filtre_recherche = s.toString();
                        affiche_listview_produits_ref_a_traiter(liste_produits_ref_a_traiter);
                    }
                }
        );

        //Filtre afficher_que_supprimable
        Switch switch_afficher_que_supprimable = (Switch) findViewById(R.id.switch_afficher_que_supprimable);
        switch_afficher_que_supprimable.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Redraws at once; the personal-products switch also reaches this code
                        // when it turns this switch off.
                        Filtre_afficher_produits_supprimables = isChecked;
                        affiche_listview_produits_ref_a_traiter(liste_produits_ref_a_traiter);
                    }
                }
        );

        //Filtre afficher produits personels
        Switch switch_afficher_produit_perso = (Switch) findViewById(R.id.switch_afficher_produit_perso);
        switch_afficher_produit_perso.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Si le filtre est sur cochable est On, alors on passe Off car il est prioritaire
                        if (switch_afficher_produit_perso.isChecked()) {
                            // Turning the personal switch on forces the deletable switch off. That
                            // switch's listener then clears Filtre_afficher_produits_supprimables
                            // and redraws before the redraw below. Without this, the deletable
                            // filter would hide every personal product again.
                            switch_afficher_que_supprimable.setChecked(false);
                        }
                        Filtre_afficher_produits_perso = isChecked;
                        affiche_listview_produits_ref_a_traiter(liste_produits_ref_a_traiter);
                    }
                }
        );

        //gestion boutons de bas de page
        Button button_supprimer_produit = findViewById(R.id.button_supprimer_produit);
        button_supprimer_produit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only opens the first confirmation; nothing is deleted until both dialogs
                        // are accepted.
                        lancer_confirme_supprimer_produits_referentiels();
                    }
                }
        );
        Button button_quitter = findViewById(R.id.button_quitter);
        button_quitter.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        //gestion du bouton Action
        Button button_actions_produits_ref_a_supprimer = findViewById(R.id.button_actions_produits_ref_a_supprimer);
        button_actions_produits_ref_a_supprimer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu is anchored to the Actions button; each item rewrites
                        // is_selected_list_view on every product in the list, including rows
                        // hidden by the filters.
                        PopupMenu popup = new PopupMenu(Information_Optimisation_Suppression_Produits_Locaux.this, button_actions_produits_ref_a_supprimer);
                        MenuInflater inflator = popup.getMenuInflater();
                        inflator.inflate(R.menu.menu_actions_produits_ref_a_supprimer, popup.getMenu());
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getItemId() == R.id.Menu_selection_tous_les_produits) {
                                    Selection_produits_ref_a_supprimer();
                                }
                                if (item.getItemId() == R.id.Menu_selection_tous_sauf_historiques) {
                                    Selection_produits_ref_a_supprimer_sauf_historique();
                                }
                                if (item.getItemId() == R.id.Menu_deselection_produits_ref) {
                                    Deselection_tous_les_produits();
                                }
                                if (item.getItemId() == R.id.Menu_inversion_selection_produits_ref) {
                                    Inverser_selection_produits();
                                }
                                // rafraichir la listeview
                                ListView liste_view = findViewById(R.id.listview_produits_ref_a_traiter);
                                // The menu methods change only model flags, so the rows are
                                // redrawn to let getView copy those flags into the checkboxes.
                                liste_view.invalidateViews();
                                return true;
                            }
                        });
                        popup.show();
                    }
                }
        );
    }

    /**
     * Affiche les produits de référence selon les filtres en cours.
     *
     * @param liste_produits_ref_a_traiter
     */
    public void affiche_listview_produits_ref_a_traiter(List<Produit_ref_a_traiter> liste_produits_ref_a_traiter) {

        // Rebuilt entirely on every filter change or refresh; each row carries only the EAN, and
        // getView looks up the rest.
        ListView liste_view = (ListView) findViewById(R.id.listview_produits_ref_a_traiter);

        // Creatiion de la liste des lignes
        final ArrayList listItem = new ArrayList();

        // Filters apply in order and later ones can override earlier ones: the personal filter
        // hides, the deletable filter then decides alone, and the search can only hide. Example: a
        // deletable non-personal "Lait entier" with the deletable filter on and search "lait" is
        // shown; with search "riz" it is hidden.
        for (Produit_ref_a_traiter un_produit_propose : liste_produits_ref_a_traiter) {
            HashMap<String, String> item = new HashMap<String, String>();
            Boolean is_afficher_produit = true;

            // Masquage des produits perso
            if ((Filtre_afficher_produits_perso == false) && (un_produit_propose.un_produit_ref.is_produit_perso())) {
                is_afficher_produit = false;
            }

            // Affichage produits supprimables. Attention le filtre "supprimable" prend le pas sur le filtre produit perso
            if (Filtre_afficher_produits_supprimables) {
                // Overwrites the earlier decision, so with this filter on a product is shown
                // exactly when is_supprimable is true, whatever the personal filter says.
                is_afficher_produit = false;
                if (un_produit_propose.is_supprimable) {
                    is_afficher_produit = true;
                }
            }

            // Filtre de recherche
            if ((!Filtre_recherche.trim().equals(""))) {
                // The name is lowercased with Locale.ROOT and the filter with the default locale;
                // the filter is used untrimmed, so a trailing space in the search must also appear
                // in the name.
                if (!un_produit_propose.un_produit_ref.get_nom_produit_final().toLowerCase(Locale.ROOT).contains((Filtre_recherche.toLowerCase()))) {
                    is_afficher_produit = false;
                }
            }

            // Only the EAN goes into the row map; getView, the checkbox and the image click all
            // use it as the key to find the product again.
            if (is_afficher_produit) {
                item.put("Code_ean", un_produit_propose.un_produit_ref.getCODE_EAN());
                listItem.add(item);
            }

        }

        //création de l'adater. L'adapter sert à appliquer le modèle de liste à une liste (contenu dans listItem)
        SimpleAdapter mSchedule = new SimpleAdapter(this, listItem, R.layout.modele_liste_produits_locaux,

                new String[]{}, new int[]{}

        ) {

            // le getView est appelé à chaque mise à jour d'une listViex
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // The adapter has empty from/to arrays, so super.getView only inflates or recycles
                // the row layout and binds nothing; all row content is set below.
                View v = super.getView(position, convertView, parent);

                // Récupérer l'EAN du produit de la ligne courante
                final String Code_ean = (String) ((java.util.HashMap) listItem.get(position)).get("Code_ean");

                // Récupérer l'objet produit correspondant
                Produit_ref_a_traiter produit_affiche = new Produit_ref_a_traiter();
                // listItem was built from this same list, so each row's EAN finds a match here.
                for (Produit_ref_a_traiter un_produit : liste_produits_ref_a_traiter) {
                    if (un_produit.un_produit_ref.getCODE_EAN().equals(Code_ean)) {
                        produit_affiche = un_produit;
                        break;
                    }
                }

                // récuperer les élements graphiques de la ligne
                LinearLayout layout_ligne = v.findViewById(R.id.linearlayout_liste_produits_ref);
                TextView textView_Nom_produit_ref = v.findViewById(R.id.textView_Nom_produit_ref);
                TextView textView_marque_produit_ref = v.findViewById(R.id.textView_marque_produit_ref);
                ImageView imageView_produit_ref = v.findViewById(R.id.imageView_produit_ref);
                CheckBox checkBox_produit_ref = v.findViewById(R.id.checkBox_produit_ref);
                TextView textView_infos_stock = v.findViewById(R.id.textView_infos_stock);

                // Gérer l'interraction au click de la case à cocher
                checkBox_produit_ref.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            // The listener holds this row's EAN, not a product object. It is
                            // attached before setChecked below, so on a recycled view the
                            // programmatic check writes the product's own value back to that
                            // product. The previous row's product is left untouched.
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                for (Produit_ref_a_traiter un_produit1 : liste_produits_ref_a_traiter) {
                                    if (un_produit1.un_produit_ref.getCODE_EAN().equals(Code_ean)) {
                                        un_produit1.is_selected_list_view = isChecked;
                                        break;
                                    }
                                }
                            }
                        }
                );

                // lancer une nouvelle activité info_produit en cliquant sur le logo du produit
                imageView_produit_ref.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the product details screen, passing the EAN as the "CODE_EAN"
                        // extra.
                        Intent info_produit = new Intent(getApplicationContext(), info_produit2.class);
                        info_produit.putExtra("CODE_EAN", Code_ean);
                        startActivity(info_produit);
                    }
                });

                textView_Nom_produit_ref.setText(produit_affiche.un_produit_ref.get_nom_produit_final());
                textView_marque_produit_ref.setText(produit_affiche.un_produit_ref.get_marque_produit_final());
                Affiche_url_image(Code_ean, imageView_produit_ref);
                // The checkbox always reflects the model flag, so recycled rows show the right
                // state.
                checkBox_produit_ref.setChecked(produit_affiche.is_selected_list_view);
                // Non-deletable rows (personal, or holding active stock items) cannot be ticked by
                // hand, and no Actions menu item ever sets them to selected.
                checkBox_produit_ref.setEnabled(produit_affiche.is_supprimable);

                // Gestion du masquage du texte des stocks si pas de stocks concernés
                //d'une manière un peu "radicale" j'ai du faire un masquage des le layout en mettant la taille à 0
                ViewGroup.LayoutParams layoutParams_textView_infos_stock = textView_infos_stock.getLayoutParams();
                // The size is reset to wrap content on every call, because a recycled view may
                // still carry the zero size set for a product without stocks.
                layoutParams_textView_infos_stock.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams_textView_infos_stock.width = ViewGroup.LayoutParams.WRAP_CONTENT;

                if (!produit_affiche.stocks_concernés.trim().equals("")) {
                    String prefix = "Stock(s) (historique compris): ";
                    String texte_stocks = prefix + " " + produit_affiche.stocks_concernés;
                    textView_infos_stock.setText(texte_stocks);
                } else {
                    textView_infos_stock.setText("");
                    // Collapsing the view to zero size removes its space from the row when no
                    // stock holds the product.
                    layoutParams_textView_infos_stock.height = 0;
                    layoutParams_textView_infos_stock.width = 0;
                }
                textView_infos_stock.setLayoutParams(layoutParams_textView_infos_stock);

                return v;
            }

        };

        // Affichage de la liste
        liste_view.setAdapter(mSchedule);

    }

    /**
     * Prints to standard output each product's EAN, French name, personal flag, stocks and
     * classification. A product with history prints both the deletable and the cleanup phrases.
     */
    public void affiche_console_produits_a_traiter(List<Produit_ref_a_traiter> liste_produits_ref_a_traiter) {
        System.out.println("[testDEV] ------------------------");
        System.out.println("[testDEV] ------------------------");
        System.out.println("[testDEV] ------------------------");
        for (Produit_ref_a_traiter un_produit_ref : liste_produits_ref_a_traiter) {
            System.out.print("[testDEV] " + un_produit_ref.un_produit_ref.getCODE_EAN());
            System.out.print("    " + un_produit_ref.un_produit_ref.getProduct_name_fr());
            System.out.print("    " + un_produit_ref.un_produit_ref.is_produit_perso());
            System.out.println();
            if (!un_produit_ref.stocks_concernés.equals("")) {
                System.out.println("[testDEV]    Présence stock :");
                System.out.print("[testDEV]      --> " + un_produit_ref.stocks_concernés);
                System.out.println();
            }
            System.out.print("[testDEV]    --> Conclusion : ");
            if (un_produit_ref.is_supprimable) {
                System.out.print(" peut être supprimé");
            }
            if (un_produit_ref.is_nettoyage) {
                System.out.print(" et necessite un nettoyage dans stocks");
            }
            if (un_produit_ref.is_supprimable == false) {
                System.out.print(" non supprimable");
            }
            System.out.println();
        }
    }

    /**
     * For each catalogue product, sums active and passive item counts across all stocks of the
     * current profile, records the stocks that hold it and classifies it. Each product costs two
     * count lookups per stock.
     */
    public List<Produit_ref_a_traiter> get_produits_locaux() {
        List<Produit_ref_a_traiter> liste_produits_ref_a_traiter = new ArrayList<>();
        // Reads the current catalogue and profile through static fields of Metier; the wrappers
        // reference the same Referentiel_produit objects.
        List<Referentiel_produit> liste_produits_ref_a_tester = Metier.Ref_catalogue_en_cours.Catalogue_produit;
        List<Stock> liste_stocks_en_cours = Metier.Profil_en_cours.Stocks;

        for (Referentiel_produit un_produit_ref_a_tester : liste_produits_ref_a_tester) {
            Produit_ref_a_traiter un_produit_ref_a_traiter = new Produit_ref_a_traiter();
            un_produit_ref_a_traiter.un_produit_ref = un_produit_ref_a_tester;

            // Récupérer les infos sur les stocks
            String liste_stocks_concernés = "";
            int nb_produits_actifs_total = 0;
            int nb_produits_passifs_total = 0;
            for (Stock un_stock : liste_stocks_en_cours) {
                int nb_produits_actifs = un_stock.Get_nb_produits_actifs(un_produit_ref_a_tester.getCODE_EAN());
                int nb_produits_passifs = un_stock.Get_nb_produits_passifs(un_produit_ref_a_tester.getCODE_EAN());
                nb_produits_actifs_total = nb_produits_actifs_total + nb_produits_actifs;
                nb_produits_passifs_total = nb_produits_passifs_total + nb_produits_passifs;
                if ((nb_produits_actifs > 0) || (nb_produits_passifs > 0)) {
                    // Example: stocks "Cuisine" and "Cave" give " • Cuisine  • Cave " here; the
                    // replacement below turns each bullet into a line break followed by an
                    // indented bullet.
                    liste_stocks_concernés = liste_stocks_concernés + " " + "•" + " " + un_stock.getLibelle() + " ";
                }
            }
            // ajout d'un saut de ligne avant chaque puce dans stocks concernés
            liste_stocks_concernés = liste_stocks_concernés.replaceAll("•", "\r\n  •");
            // Lists stocks with either active or passive items, so history-only stocks appear as
            // well.
            un_produit_ref_a_traiter.stocks_concernés = liste_stocks_concernés;

            // définition si supprimable et/ou nettoyage
            if (un_produit_ref_a_tester.is_produit_perso()) {
                // Personal products are never offered for deletion, whatever their stock counts.
                un_produit_ref_a_traiter.is_supprimable = false;
            } else {
                // The three tests below cover every non-negative total. No items gives deletable;
                // history only gives deletable plus cleanup; any active item gives not deletable.
                // Example: 0 active and 3 passive sets both is_supprimable and is_nettoyage.
                if ((nb_produits_passifs_total == 0) && (nb_produits_actifs_total == 0)) {
                    un_produit_ref_a_traiter.is_supprimable = true;
                }
                if ((nb_produits_passifs_total > 0) && (nb_produits_actifs_total == 0)) {
                    un_produit_ref_a_traiter.is_supprimable = true;
                    un_produit_ref_a_traiter.is_nettoyage = true;
                }
                if (nb_produits_actifs_total > 0) {
                    un_produit_ref_a_traiter.is_supprimable = false;
                }
            }
            liste_produits_ref_a_traiter.add(un_produit_ref_a_traiter);
        }

        return liste_produits_ref_a_traiter;
    }

    /**
     * Shows the product image in the given view, choosing in this order: a drawer icon for short
     * or non-numeric codes, then the ".200.jpg" file from local storage. Otherwise a worker thread
     * downloads three sizes, saves them and shows the ".200.jpg" one.
     */
    public void Affiche_url_image(String Code_ean, ImageView imageview) {
        // Récupération url de l'image passée en string
        String nom_fichier_img_100_pour_thread;
        String nom_fichier_img_200_pour_thread;
        String nom_fichier_img_400_pour_thread;
        String chemin_imageUrl_100;
        String chemin_imageUrl_200;
        String chemin_imageUrl_400;

        // Mémoriser le produit affiché par cette vue image
        imageview.setTag(Code_ean);

        // Caluler le nom du fichier image
        nom_fichier_img_100_pour_thread = Code_ean + ".100.jpg";
        // The same EAN-plus-suffix names are used for the local files and for the server paths
        // under Metier._URL_rep_image.
        nom_fichier_img_200_pour_thread = Code_ean + ".200.jpg";
        nom_fichier_img_400_pour_thread = Code_ean + ".400.jpg";
        chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
        chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
        chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;

        // si code ean < 10000, c'est un produit locale, donc afficher systematiquement une image locale que l'on charge (icone tiroir)
        // (on suppose que jamais on aura de code ean inférieur à 10000 sur le référentiel)
        long code_ean_numerique = -1;
        try {
            // A code that does not parse keeps -1 and so also gets the drawer icon below.
            code_ean_numerique = Long.parseLong(Code_ean.trim());
        } catch (Exception e) {
            System.out.println("Erreur Liste_produit_referentiel affiche url : " + e.toString());
        }
        // Example: "42" parses to 42 and shows the drawer icon without touching storage or
        // network; "1234567890123" is far above 10000 and continues.
        if (code_ean_numerique < 10000) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap logoempty_pour_thread = BitmapFactory.decodeResource(getResources(), R.drawable.icone_tiroir);
                    imageview.setImageBitmap(logoempty_pour_thread);
                }
            });
            return;
        }

        // Charger d'abord l'image depuis le smartphone si elle y est
        Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getApplicationContext());
        // Only the ".200.jpg" file is looked for locally; if it exists, the network is not used
        // even when the other sizes are absent.
        if (bitmap_pour_thread != null) {
            // image récupérée dans le smartphone => afficher
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bitmap_pour_thread != null) {
                        imageview.setImageBitmap(bitmap_pour_thread);
                    } else {
                        Bitmap logoempty_pour_thread = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                        imageview.setImageBitmap(logoempty_pour_thread);
                    }
                }
            });
        } else {
            // image pas récupérée dans le smartphone , aller la chercher sur le serveur
            // note: Déclaration de nom comme une classe anonyme afin d'y définir le run()
            Thread executerequete_thread = new Thread() {
                // Runs off the UI thread so the network reads do not block the list; each getView
                // that misses the local file starts its own thread.
                @Override
                public void run() {
                    URL imageUrl_100 = null;
                    URL imageUrl_200 = null;
                    URL imageUrl_400 = null;
                    Bitmap bitmap_100 = null;
                    Bitmap bitmap_200 = null;
                    Bitmap bitmap_400 = null;

                    // The three sizes are read in sequence inside one try; an exception on one
                    // size leaves it and all later sizes null, while earlier ones are still saved
                    // below.
                    try {
                        imageUrl_100 = new URL(chemin_imageUrl_100);
                        bitmap_100 = Metier.Lire_image_url(imageUrl_100);
                        //recuperer les 2 autres tailles d'images
                        imageUrl_200 = new URL(chemin_imageUrl_200);
                        bitmap_200 = Metier.Lire_image_url(imageUrl_200);
                        imageUrl_400 = new URL(chemin_imageUrl_400);
                        bitmap_400 = Metier.Lire_image_url(imageUrl_400);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // si image récupérée ailleur, la sauver dans le smartphone
                    if (bitmap_100 != null) {
                        // Each size that arrived is saved under its own name, so the next display
                        // of this product finds the ".200.jpg" file locally.
                        un_metier.Sauver_image(bitmap_100, nom_fichier_img_100_pour_thread, getBaseContext());
                    }
                    if (bitmap_200 != null) {
                        un_metier.Sauver_image(bitmap_200, nom_fichier_img_200_pour_thread, getBaseContext());
                    }
                    if (bitmap_400 != null) {
                        un_metier.Sauver_image(bitmap_400, nom_fichier_img_400_pour_thread, getBaseContext());
                    }

                    // rafraichissement du composant image
                    Bitmap bitmap_affiche = bitmap_200;
                    // Only the ".200.jpg" bitmap is displayed; if it is missing, the
                    // unknown-product icon is shown even when another size arrived.
                    Information_Optimisation_Suppression_Produits_Locaux.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // La vue a pu être réutilisée pour un autre produit
                            if (!Code_ean.equals(imageview.getTag())) {
                                // The view may have been recycled for another product during the
                                // download; its tag then holds a different EAN, and this result is
                                // dropped.
                                return;
                            }
                            if (bitmap_affiche != null) {
                                imageview.setImageBitmap(bitmap_affiche);
                            } else {
                                Bitmap logoempty_pour_thread = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                imageview.setImageBitmap(logoempty_pour_thread);
                            }
                        }
                    });
                }
            };
            executerequete_thread.start();
        }
    }

    /**
     * Sorts in place by final product name using String.compareTo, which orders by character code
     * and is case-sensitive: "Zeste" sorts before "abricot".
     */
    public void trier_par_nom_produit(List<Produit_ref_a_traiter> liste_produits_ref_a_traiter) {
        Collections.sort(liste_produits_ref_a_traiter, new Comparator<Produit_ref_a_traiter>() {
            @Override
            public int compare(Produit_ref_a_traiter o1, Produit_ref_a_traiter o2) {
                String nom_1 = o1.un_produit_ref.get_nom_produit_final();
                String nom_2 = o2.un_produit_ref.get_nom_produit_final();
                // Maps the comparison result to -1, 0 or 1.
                if (nom_1.compareTo(nom_2) > 0) {
                    return 1;
                } else if (nom_1.compareTo(nom_2) == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Counts only selected rows; the positive button is added only when at least one selected
     * product is deletable, so with nothing selected the dialog offers only "Annuler".
     */
    public void lancer_confirme_supprimer_produits_referentiels() {
        // compter combien d'éléments ont été sélectionnés pour suppression
        int nb_supprimables = 0;
        int nb_nettoyage = 0;
        // is_nettoyage is set only alongside is_supprimable, so nb_nettoyage never exceeds
        // nb_supprimables.
        for (Produit_ref_a_traiter un_produit : liste_produits_ref_a_traiter) {
            if (un_produit.is_selected_list_view) {
                if (un_produit.is_supprimable) {
                    nb_supprimables++;
                }
                if (un_produit.is_nettoyage) {
                    nb_nettoyage++;
                }
            }
        }

        // lancer un dialogue de confirmation / annulation
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle("Confirmation suppression");

        String message_dialog = "";
        // Example: 5 selected deletable products, 2 of them with history, produce a message
        // quoting 5 references and a history paragraph quoting 2.
        if (nb_supprimables > 0) {
            message_dialog = "Vous êtes sur le point de supprimer " + nb_supprimables + " références de produit. " + "\r\n";
            message_dialog = message_dialog + "Cela n'affecte pas les produits que vous avez créés manuellement. En revanche les produits scannés napparaîtront plus (jusqu'au prochain scan) et vous ne pourrez plus les insérer manuellement à partir d'un stock  (sauf à renseigner manuellement le code barre) " + "\r\n";
            if (nb_nettoyage > 0) {
                message_dialog = message_dialog + "Parmis les produits sélectionnés, " + nb_nettoyage + " sont présents dans l'historique des stocks. Ils vont disparaitre et vous ne pourrez plus bénéficier du recomplètement automatique ou retrpuver l'historique de ces produits " + "\r\n";
                message_dialog = message_dialog + "\r\n";
            }
            message_dialog = message_dialog + "Enfin, il ne sera pas possible de revenir en arrière (sauf en utilisant une sauvegarde de jours précédents) " + "\r\n";
            message_dialog = message_dialog + "\r\n";
            message_dialog = message_dialog + "Etes vous sû de vouloir continuer ?";
        } else {
            message_dialog = "Vous n'avez sélectionné aucun produit ...\r\n";
        }
        alertDialog.setMessage(message_dialog);

        if (nb_supprimables > 0) {
            alertDialog.setButton(alertDialog.BUTTON_POSITIVE, "Supprimer", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the second confirmation rather than deleting; dismiss then closes this
                    // first dialog.
                    lancer_confirme2_supprimer_produits_referentiels();
                    alertDialog.dismiss();
                }
            });
        }

        // Always added, so the dialog can be closed in every case.
        alertDialog.setButton(alertDialog.BUTTON_NEGATIVE, "Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    /**
     * Second confirmation; only "OUI, supprimer" reaches Supprimer_produits_referentiels.
     */
    public void lancer_confirme2_supprimer_produits_referentiels() {
        // lancer un dialogue de confirmation / annulation
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle("Confirmation suppression");

        alertDialog.setMessage("Etes vous sûr de vouloir supprimer ces éléments ?");

        alertDialog.setButton(alertDialog.BUTTON_POSITIVE, "OUI, supprimer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Supprimer_produits_referentiels();
                alertDialog.dismiss();
            }
        });

        alertDialog.setButton(alertDialog.BUTTON_NEGATIVE, "Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Selects every deletable product, including those with history, and clears the flag on all
     * others.
     */
    public void Selection_produits_ref_a_supprimer() {
        for (Produit_ref_a_traiter un_produit : liste_produits_ref_a_traiter) {
            if (un_produit.is_supprimable) {
                un_produit.is_selected_list_view = true;
            } else {
                un_produit.is_selected_list_view = false;
            }
        }
    }

    /**
     * Like Selection_produits_ref_a_supprimer, but also leaves out products whose deletion would
     * remove stock history.
     */
    public void Selection_produits_ref_a_supprimer_sauf_historique() {
        for (Produit_ref_a_traiter un_produit : liste_produits_ref_a_traiter) {
            if (un_produit.is_supprimable == true && un_produit.is_nettoyage == false) {
                un_produit.is_selected_list_view = true;
            } else {
                un_produit.is_selected_list_view = false;
            }
        }
    }

    /**
     * Clears every flag, including on rows hidden by the filters.
     */
    public void Deselection_tous_les_produits() {
        for (Produit_ref_a_traiter un_produit : liste_produits_ref_a_traiter) {
            un_produit.is_selected_list_view = false;
        }
    }

    /**
     * Toggles only deletable products; all others keep their current flag.
     */
    public void Inverser_selection_produits() {
        for (Produit_ref_a_traiter un_produit : liste_produits_ref_a_traiter) {
            if (un_produit.is_supprimable) {
                un_produit.is_selected_list_view = !un_produit.is_selected_list_view;
            }
        }
    }

    /**
     * Shows a non-cancelable wait dialog, then performs the deletion and refresh. The worker
     * thread posts all of that work straight back to the UI thread, so it runs there after the
     * dialog is displayed.
     */
    public void Supprimer_produits_referentiels() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Opération en cours");
        alertDialog.setMessage("Merci de patienter ...");
        alertDialog.setCancelable(false);
        alertDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // supprimer les produits sélectionnés
                        for (Produit_ref_a_traiter un_produit : liste_produits_ref_a_traiter) {
                            if (un_produit.is_selected_list_view) {
                                // For each selected product, removes the user's passive items with
                                // that EAN, then the catalogue entry itself.
                                un_metier.Utilisateur_en_cours.supprime_produits_passif(un_produit.un_produit_ref.getCODE_EAN());
                                un_metier.Ref_catalogue_en_cours.Supprimer_Produit_Ref(un_produit.un_produit_ref.getCODE_EAN());
                            }
                        }

                        // sauver les fichiers
                        un_metier.Sauve_fichier_Utilisateur(
                                Information_Optimisation_Suppression_Produits_Locaux.this,
                                Metier.Utilisateur_en_cours);
                        // Both files are saved once, after all removals.
                        un_metier.sauve_catalogue_referentiel(
                                Information_Optimisation_Suppression_Produits_Locaux.this,
                                Metier.Ref_catalogue_en_cours);

                        //raffraichir la page
                        liste_produits_ref_a_traiter = get_produits_locaux();
                        // The list is rebuilt from the updated catalogue, which clears every
                        // selection; the wait dialog is dismissed only after the new list is
                        // displayed.
                        trier_par_nom_produit(liste_produits_ref_a_traiter);
                        affiche_listview_produits_ref_a_traiter(liste_produits_ref_a_traiter);

                        alertDialog.dismiss();
                    }
                });
            }
        }).start();
    }
}
