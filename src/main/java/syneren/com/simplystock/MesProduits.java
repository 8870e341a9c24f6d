/*
 * Manages the user's personal products: entries in the shared product catalogue whose EAN code
 * parses as an int no greater than 10000. The activity lists them under a live text filter and
 * lets the user create, edit and delete them through chains of dialogs. Each change is applied to
 * the shared catalogue Ref_catalogue_en_cours and then saved through the Metier object. A popup
 * menu starts either a background import of a bundled food list, which allocates codes one at a
 * time and reports progress on a dialog, or a bulk deletion in one of two modes. After a change,
 * Affiche_Mes_Produits rebuilds the list by reloading the saved catalogue file.
 */
package syneren.com.simplystock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;

import static syneren.com.simplystock.metier.Metier.Ref_catalogue_en_cours;

/**
 * Screen for personal products. No state is kept between refreshes: every display, allocation and
 * bulk deletion reloads the personal subset from the catalogue file through
 * get_catalogue_mesproduits.
 */
public class MesProduits extends AppCompatActivity {

    /**
     * Shared business object obtained from Metier.getInstance(). It loads and saves the catalogue
     * and gives access to the current user's stock profiles.
     */
    Metier un_metier = Metier.getInstance();

    /**
     * Holds the builder of the progress dialog. Only Charge_fichier_aliment_de_base sets or reads
     * it.
     */
    AlertDialog.Builder builder_thread = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mes_produits);

        // The menu button opens a popup whose first entry starts the base-catalogue import and
        // whose second starts the bulk deletion. Both handlers only open a confirmation dialog.
        final Button button_bulle_mesproduits = findViewById(R.id.button_bulle_mesproduits);
        button_bulle_mesproduits.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(MesProduits.this, button_bulle_mesproduits);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_mesproduits, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId()) {
                            case R.id.Menu_selection_tous_les_produits:
                                Lance_charger_mes_liste_produits();
                                return(true);
                            case R.id.Menu_selection_tous_sauf_historiques:
                                Lance_tout_supprimer_mesproduits();
                                return(true);
                            default:
                                return(true);
                        }
                    }
                });
                try {
                    // Calls the menu's non-public setOptionalIconsVisible by reflection so that
                    // menu icons are drawn. Any failure is only printed, and the popup is still
                    // shown without icons.
                    @SuppressLint("PrivateApi") Method m = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(popup.getMenu(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popup.show();
            }
        });

        final Button button_ajouter_mesproduits = findViewById(R.id.button_mesproduits_ajouter);
        button_ajouter_mesproduits.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                lance_ajouter_monproduit();
            }
        });

        final Button button_quitter = findViewById(R.id.button_mesproduit_quit);
        button_quitter.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                MesProduits.this.finish();
            }
        });

        // Two listeners filter the list. The text watcher redisplays on every keystroke. The
        // search action does the same but also drops focus and hides the keyboard, and returns
        // true so that the IME action is consumed.
        final EditText editText_filtre = findViewById(R.id.editText_filtre);
        editText_filtre.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String filtre = v.getText().toString();
                    editText_filtre.clearFocus();
                    final InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText_filtre.getWindowToken(), 0);

                    Affiche_Mes_Produits(filtre);
                    handled = true;
                }
                return handled;
            }
        });

        editText_filtre.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String filtre = s.toString();
                Affiche_Mes_Produits(filtre);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // First display with an empty filter, which shows every personal product.
        Affiche_Mes_Produits("");
    }

    /**
     * Rebuilds the whole list adapter for the given filter. A blank filter (after trim) keeps
     * every product. Otherwise a product is kept when its trimmed, lower-cased final name or brand
     * contains the trimmed, lower-cased filter. For example, " LAIT " matches a product named
     * "Lait demi-écrémé".
     */
    private void Affiche_Mes_Produits(String filtre) {

        final ListView listview_visu_mes_produits = (ListView) findViewById(R.id.listview_visu_mes_produits);

        // Loads a fresh copy from the file on each call and sorts it by name, so the rows appear
        // in name order whatever the order of the catalogue.
        Referentiel_catalogue_produit referentiel_mesproduits = get_catalogue_mesproduits();
        referentiel_mesproduits.Trier_par_Nom();

        ArrayList<HashMap<String, String>> aff = new ArrayList<HashMap<String, String>>();
        for (Referentiel_produit produit : referentiel_mesproduits.Catalogue_produit) {

            boolean affiche_here;
            if (filtre.trim().equals(""))
                affiche_here = true;
            else {
                affiche_here = produit.get_nom_produit_final().trim().toLowerCase().contains(filtre.trim().toLowerCase());
                if (!affiche_here)
                    affiche_here = produit.get_marque_produit_final().trim().toLowerCase().contains(filtre.trim().toLowerCase());
            }

            if (affiche_here) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("code_ean", produit.getCODE_EAN());
                item.put("code_ean_libelle", "Code EAN : " + produit.getCODE_EAN());

                item.put("libelle", produit.get_nom_produit_final());

                // The displayed title is the name, with the quantity in parentheses when it is not
                // blank. For example, "Farine" with "1 kg" gives "Farine (1 kg)", and with an
                // empty quantity just "Farine".
                String quantite = produit.get_nom_produit_final();
                if (!produit.getQuantity().trim().equals(""))
                    quantite += " (" + produit.getQuantity() + ")";
                item.put("libelle_personalise", quantite);

                item.put("marque", produit.getBrands());
                item.put("quantite", produit.getQuantity());

                aff.add(item);
            }
        }

        // Binds three of the map keys to the row's title, brand and code views. The raw "code_ean"
        // key is not displayed; it is only read back in getView to know which product a row stands
        // for.
        ListAdapter adapter = new SimpleAdapter(
                MesProduits.this,
                aff,
                R.layout.modele_liste_mesproduits,
                new String[]{"libelle_personalise", "marque", "code_ean_libelle"},
                new int[]{R.id.titre_monproduit, R.id.description_monproduit, R.id.code_ean_monproduit}) {

            @SuppressLint("StaticFieldLeak")
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                // Reads the row's map back from the list, takes its code and attaches a click
                // handler that opens the edit/delete dialog for that code. The handler is
                // reattached on every getView, because row views are recycled.
                final HashMap<String, String> item_aff=(HashMap<String, String>)listview_visu_mes_produits.getItemAtPosition(position);

                final String code_ean=item_aff.get("code_ean");
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        lance_modif_supprime_produit(code_ean);
                    }
                });

                // Collapses the brand view to 0x0 when the brand is blank and restores
                // wrap_content otherwise. Both branches are needed, because a recycled row may
                // carry the size set for a previous item.
                TextView tv = view.findViewById(R.id.description_monproduit);
                String marque = item_aff.get("marque");
                ViewGroup.LayoutParams params= tv.getLayoutParams();
                if (marque.trim().equals("")) {
                    params.width=0;
                    params.height=0;
                } else {
                    params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                tv.setLayoutParams(params);

                return view;
            }
        };

        listview_visu_mes_produits.setAdapter(adapter);
    }

    /**
     * Opens a three-field form (name, brand, quantity). It cannot be dismissed by back or an
     * outside touch, only by its buttons. OK creates the product with whatever was typed,
     * including empty fields, and then redisplays the unfiltered list.
     */
    private void lance_ajouter_monproduit() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Création d'un produit personnel");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText input_titre = new EditText(this);
        input_titre.setHint("Nom du produit");
        input_titre.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(input_titre);

        final EditText input_marque = new EditText(this);
        input_marque.setHint("Marque du produit");
        input_marque.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(input_marque);

        final EditText input_quantite = new EditText(this);
        input_quantite.setHint("Quantité");
        input_quantite.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(input_quantite);

        dialog.setView(layout);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                String Nom_produit = input_titre.getText().toString();
                String Marque_produit = input_marque.getText().toString();
                String Quantite_produit = input_quantite.getText().toString();

                ajoute_monproduit(Nom_produit, Marque_produit, Quantite_produit);
                Affiche_Mes_Produits("");
            }
        });
        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Gives a new product the smallest free code from 0 to 9999 among mes_produits and adds it to
     * the shared catalogue Ref_catalogue_en_cours, but not to mes_produits, and does not save. It
     * returns the new product so that callers can keep mes_produits in step when they allocate
     * several codes in a row.
     */
    private Referentiel_produit ajoute_mon_produit_sans_sauve(Referentiel_catalogue_produit mes_produits, Referentiel_produit produit_a_creer) {

        // Recherche le premier code EAN libre parmi mes produits (0 si aucun n'est libre)
        int i_EAN = 0;
        // Linear search for the first integer not yet used. For example, with codes 0, 1 and 3
        // taken: 0 and 1 are found, 2 is not, so the loop stops at 2. The cost grows with the
        // number of products times the first free value.
        while (i_EAN < 10000) {
            boolean deja_pris = false;
            for (Referentiel_produit produit : mes_produits.Catalogue_produit) {
                // Every code in mes_produits parses here when the list comes from
                // get_catalogue_mesproduits, because that method only keeps codes that parsed as
                // int.
                if (Integer.parseInt(produit.getCODE_EAN()) == i_EAN) {
                    deja_pris = true;
                    break;
                }
            }
            if (!deja_pris) break;
            i_EAN++;
        }
        // When all 10000 values are taken, the loop ends at 10000 and the code falls back to 0,
        // which is already in use.
        if (i_EAN >= 10000) i_EAN = 0;

        // Pads the number to 13 digits, so 2 becomes "0000000000002". The code still parses back
        // to 2, so the product stays in the personal filter.
        String codeean_str = String.format("%013d",i_EAN);

        Referentiel_produit produit_final = new Referentiel_produit();
        produit_final.setCODE_EAN(codeean_str);
        produit_final.setProduct_name_fr(produit_a_creer.getProduct_name_fr());
        produit_final.setBrands(produit_a_creer.getBrands());
        produit_final.setQuantity(produit_a_creer.getQuantity());

        Ref_catalogue_en_cours.Ajouter_Produit_Ref(produit_final);

        return(produit_final);
    }

    /**
     * Single creation: loads the personal subset, allocates a code against it, then saves the
     * shared catalogue. The loaded subset is discarded afterwards, because only one code is drawn
     * from it.
     */
    private void ajoute_monproduit(String Nom_produit, String Marque_produit, String Quantite_produit) {

        Referentiel_catalogue_produit mes_produits = get_catalogue_mesproduits();

        Referentiel_produit produit_a_creer = new Referentiel_produit();
        produit_a_creer.setProduct_name_fr(Nom_produit);
        produit_a_creer.setBrands(Marque_produit);
        produit_a_creer.setQuantity(Quantite_produit);

        ajoute_mon_produit_sans_sauve(mes_produits, produit_a_creer);
        un_metier.sauve_catalogue_referentiel(MesProduits.this, Ref_catalogue_en_cours);
    }

    /**
     * Batch creation. It is called from the import thread, not the UI thread, so progress messages
     * go through runOnUiThread. A null list creates nothing and saves nothing. Otherwise the
     * catalogue is saved once, after the last product.
     */
    private void ajoute_plusieurs_mes_produits(List<Referentiel_produit> liste_aliments, AlertDialog ad_prog) {

        Referentiel_catalogue_produit mes_produits = get_catalogue_mesproduits();

        int compteur = 0;
        if (liste_aliments != null) {
            int max = liste_aliments.size();
            for (Referentiel_produit produit_a_creer:liste_aliments) {
                System.out.println("Aliment à créer : " + produit_a_creer.get_nom_produit_final());

                // The counter is shown before it is incremented, so for 3 products the messages
                // read "0/3 : …", "1/3 : …" and "2/3 : …".
                final String nom_produit_final = compteur + "/" + max + " : " + produit_a_creer.get_nom_produit_final();

                // Modifie l'affichage
                runOnUiThread(new Runnable() {
                    public void run() {
                        ad_prog.setMessage(nom_produit_final);
                    }
                });

                compteur += 1;
                // Adding the returned product to mes_produits is what makes the next allocation
                // see the code just used. Without it, every product in the batch would receive the
                // same code.
                mes_produits.Ajouter_Produit_Ref(ajoute_mon_produit_sans_sauve(mes_produits, produit_a_creer));
            }
            un_metier.sauve_catalogue_referentiel(MesProduits.this, Ref_catalogue_en_cours);
        }
    }

    /**
     * Edit/delete form for one code, prefilled from the shared catalogue. An unknown code leaves
     * the fields empty. OK asks for confirmation of the change, and Supprimer asks for
     * confirmation of the deletion.
     */
    private void lance_modif_supprime_produit(final String Code_ean) {

        Referentiel_produit ref_prod = Ref_catalogue_en_cours.Get_Produit_Ref(Code_ean);

        String Nom_produit="";
        String Marque_produit="";
        String Quantite_produit="";
        if (ref_prod!=null) {
            Nom_produit = ref_prod.getProduct_name_fr();
            Marque_produit = ref_prod.getBrands();
            Quantite_produit = ref_prod.getQuantity();
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Modifier/Supprimer un produit personnel");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText input_titre = new EditText(this);
        input_titre.setHint("Nom du produit");
        input_titre.setText(Nom_produit);
        input_titre.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(input_titre);

        final EditText input_marque = new EditText(this);
        input_marque.setHint("Marque du produit");
        input_marque.setInputType(InputType.TYPE_CLASS_TEXT);
        input_marque.setText(Marque_produit);
        layout.addView(input_marque);

        final EditText input_quantite = new EditText(this);
        input_quantite.setHint("Quantité");
        input_quantite.setInputType(InputType.TYPE_CLASS_TEXT);
        input_quantite.setText(Quantite_produit);
        layout.addView(input_quantite);

        dialog.setView(layout);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                String Nom_produit = input_titre.getText().toString();
                String Marque_produit = input_marque.getText().toString();
                String Quantite_produit = input_quantite.getText().toString();

                // The list is redisplayed right after the confirmation dialog opens, before the
                // user answers it. The change itself only happens, and is redisplayed again, if
                // that second dialog is confirmed.
                demande_confirme_modification(Code_ean, Nom_produit, Marque_produit, Quantite_produit);
                Affiche_Mes_Produits("");
            }
        });
        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        dialog.setNeutralButton("Supprimer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                demande_confirme_suppression(Code_ean);
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Confirms deletion of one product, describing it as name(brand) - quantity, e.g. "Farine(Bio)
     * - 1 kg". Both fields become empty strings when the code is not in the shared catalogue.
     */
    private void demande_confirme_suppression(final String Code_ean) {

        Referentiel_produit ref_prod = Ref_catalogue_en_cours.Get_Produit_Ref(Code_ean);

        String Nom_produit="";
        String Marque_produit="";
        String Quantite_produit="";
        if (ref_prod!=null) {
            Nom_produit = ref_prod.getProduct_name_fr();
            Marque_produit = ref_prod.getBrands();
            Quantite_produit = ref_prod.getQuantity();
        }
        String description = Nom_produit + "(" + Marque_produit + ") - " + Quantite_produit;

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Confirmation suppression ?");
        String msg = "Etes vous sûr de vouloir supprimer ce produit : " + description + " ?";
        msg += "\n\n Cela va également supprimer ce produit dans les stocks et liste de courses (historique compris).";
        dialog.setMessage(msg);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Removes the product from the catalogue and saves it, then removes the same code
                // from every stock profile of the current user. The stock removal is not followed
                // by any save call here.
                Supprime_mon_produit(Code_ean);
                un_metier.Utilisateur_en_cours.supprime_produits_tous_profils_stock(Code_ean);
            }
        });
        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Confirms an edit with the new values. Nothing is changed unless OK is pressed.
     */
    private void demande_confirme_modification(final String Code_ean, final String Nom_produit, final String Marque_produit, final String Quantite_produit) {

        String description = Nom_produit + "(" + Marque_produit + ") - " + Quantite_produit;

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Confirmation modification ?");
        String msg = "Etes vous sûr de vouloir modifier ce produit : " + description + "?";
        dialog.setMessage(msg);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                Modifie_mon_porduit(Code_ean,Nom_produit,Marque_produit,Quantite_produit);
            }
        });
        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Removes the code from the shared catalogue, saves it and redisplays the unfiltered list.
     */
    private void Supprime_mon_produit(String code_ean) {
        Ref_catalogue_en_cours.Supprimer_Produit_Ref(code_ean);
        un_metier.sauve_catalogue_referentiel(MesProduits.this, Ref_catalogue_en_cours);
        Affiche_Mes_Produits("");
    }

    /**
     * Builds a new product that carries the same code with the new name, brand and quantity. Only
     * these four fields are set on it before it is passed to Modifier_Produit_Ref, and the
     * catalogue is then saved and redisplayed.
     */
    private void Modifie_mon_porduit(String code_ean, String nom, String marque, String quantite) {

        Referentiel_produit produit_final = new Referentiel_produit();
        produit_final.setCODE_EAN(code_ean);
        produit_final.setProduct_name_fr(nom);
        produit_final.setBrands(marque);
        produit_final.setQuantity(quantite);

        Ref_catalogue_en_cours.Modifier_Produit_Ref(produit_final);
        un_metier.sauve_catalogue_referentiel(MesProduits.this, Ref_catalogue_en_cours);
        Affiche_Mes_Produits("");
    }

    /**
     * Returns a new catalogue object holding only the personal products from the file. A product
     * qualifies when its code parses as an int no greater than 10000. For example, "0000000000042"
     * gives 42 and is kept. A full 13-digit barcode does not fit in an int, so parseInt throws and
     * the product is left out. Non-numeric codes are left out as well.
     */
    private Referentiel_catalogue_produit get_catalogue_mesproduits() {

        // Charge le catalogue
        Referentiel_catalogue_produit mes_produits = un_metier.Charge_fichier_Referentiel_catalogue_produit(MesProduits.this);
        Referentiel_catalogue_produit produit_final = new Referentiel_catalogue_produit();

        if (mes_produits.Catalogue_produit!=null) {
            for (Referentiel_produit produit:mes_produits.Catalogue_produit) {
                int code_EAN=0;
                boolean ok=false;
                String code_EAN_str = produit.getCODE_EAN();
                try {
                    code_EAN = Integer.parseInt(code_EAN_str);
                    ok = true;
                } catch (Exception e) {
                    // Code EAN non numérique : ce n'est pas un de mes produits
                }
                // The bound is exclusive of the keep range only above 10000, so a code of exactly
                // 10000 is still treated as personal.
                if (code_EAN > 10000) ok = false;
                if (ok)
                    produit_final.Ajouter_Produit_Ref(produit);
            }
        }
        return(produit_final);
    }

    /**
     * Imports the bundled food list. A non-cancelable progress dialog is shown on the UI thread. A
     * background thread then reads and parses the file, keeps the entries not already present as
     * personal products, creates them in one batch, and finally makes the dialog cancelable with a
     * completion message and redisplays the list.
     */
    private void Charge_fichier_aliment_de_base() {

        builder_thread = new AlertDialog.Builder(this);
        builder_thread.setTitle("Création du catalogue en cours ...");
        builder_thread.setMessage("");
        builder_thread.setCancelable(false);
        final AlertDialog ad_prog = builder_thread.create();
        ad_prog.show();

        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                String contenu;
                // Reads the whole raw resource into one buffer sized by available() and decodes it
                // as UTF-8. A read failure is printed and leaves the content empty. Splitting ""
                // yields a single empty line, which is skipped as the header, so no product is
                // created.
                try (InputStream ins = getResources().openRawResource(R.raw.liste_aliments_de_base)) {
                    byte[] buffer =new byte[ins.available()];
                    ins.read(buffer);
                    contenu = new String(buffer,"UTF-8");
                } catch (Exception e) {
                    contenu ="";
                    e.printStackTrace();
                }

                // Lines must end with CRLF. The first line is a header and is skipped through the
                // premiere flag.
                String[] lignes = contenu.split("\r\n");
                boolean premiere = true;

                List<Referentiel_produit> liste_aliments = new ArrayList<>();

                for (String une:lignes) {
                    if (!premiere) {
                        // Each data line needs at least seven semicolon-separated fields; a
                        // shorter line makes the array access throw on this thread. Only the first
                        // two fields, name and brand, are used to build products.
                        String[] champs = une.split(";");
                        String Nom_aliment_final = champs[0];
                        String marque_aliment = champs[1];

                        String contient_sucre = champs[2];
                        String pourcentage_alcool = champs[3];
                        String saveur = champs[4];
                        String matiere_grasse = champs[5];
                        String taille = champs[6];

                        // Recherche parmi mes produits un aliment de même nom et de même marque
                        boolean existe = false;
                        // Deduplication looks only at products of the shared catalogue whose code
                        // as long is below 10000. A food is skipped when its trimmed name and
                        // trimmed brand both equal those of one such product, with a
                        // case-sensitive comparison. This is what makes a repeated import add no
                        // duplicates.
                        for (Referentiel_produit produit_existant : Ref_catalogue_en_cours.Catalogue_produit) {
                            if (produit_existant.getCODE_EAN_long() >= 10000L) continue;
                            String nom_existant = produit_existant.get_nom_produit_final();
                            String marque_existante = produit_existant.getBrands();
                            if (nom_existant.trim().equals(Nom_aliment_final.trim()) && marque_existante.trim().equals(marque_aliment.trim())) {
                                existe = true;
                                break;
                            }
                        }
                        if (!existe) {
                            Referentiel_produit produit = new Referentiel_produit();
                            produit.setProduct_name_fr(Nom_aliment_final);
                            produit.setBrands(marque_aliment);
                            liste_aliments.add(produit);
                        }

                        // Modifie l'affichage
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The progress dialog shows the name of the line being scanned,
                                // whether or not that food will be created.
                                ad_prog.setCancelable(false);
                                ad_prog.setMessage(Nom_aliment_final);
                            }
                        });
                    }
                    premiere = false;
                }

                // Création des produits
                ajoute_plusieurs_mes_produits(liste_aliments, ad_prog);

                // Modifie l'affichage
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Only after the batch is created and saved does the dialog become
                        // cancelable, so it can be closed by touching outside it, and the list is
                        // redisplayed with the new products.
                        ad_prog.setCancelable(true);
                        ad_prog.setMessage("Catalogue créé !\n\nTouchez l'écran en dehors de cette boîte de dialogue pour quitter.");
                        Affiche_Mes_Produits("");
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Asks before starting the import. The redisplay that follows OK runs while the thread has
     * only just started, so the list is refreshed again at the end of the thread.
     */
    public void Lance_charger_mes_liste_produits() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Confirmation création catalogue ?");
        String msg = "Vous êtes sur le point de créer un catalogue de plus de 1000 produits.\n\n Si vous avez déjà effectué cette opération, il n'y aura pas de produits en double.\n\n Voulez vous continuer ?";
        dialog.setMessage(msg);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                Charge_fichier_aliment_de_base();
                Affiche_Mes_Produits("");
            }
        });
        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Offers two bulk-deletion modes: 1 deletes every personal product, and 2 keeps those still
     * referenced in a stock profile. Annuler does nothing beyond closing the dialog.
     */
    public void Lance_tout_supprimer_mesproduits() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Confirmation de la suppression de tous mes produits ?");
        String msg = "Vous êtes sur le point de supprimer tous les produits de type \"mes produits\".\n\n Cela aura également pour conséquence de supprimer les produits dans les stocks ou listes de courses qui en font référence.\n\n Voulez vous continuer ?";
        dialog.setMessage(msg);

        dialog.setNeutralButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Ne rien faire
            }
        });
        dialog.setPositiveButton("Oui je supprime tout", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                Confirme_lance_tout_supprimer(1);
            }
        });
        dialog.setNegativeButton("Oui mais je garde mes produits utilisés (conseillé)", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                Confirme_lance_tout_supprimer(2);
            }
        });
        dialog.show();
    }

    /**
     * Second confirmation. The message wording depends on the mode, and Oui runs the deletion for
     * that mode.
     */
    public void Confirme_lance_tout_supprimer(final int mode_suppression) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Confirmation de la suppression de tous mes produits ?");
        String msg;
        // Mode 1 warns that referencing stock entries will go too, and mode 2 says they are kept.
        // Any other value gets only the generic text.
        if (mode_suppression == 1)
            msg = "Demande de confirmation avant de tout supprimer\n\n Cela aura pour conséquence de supprimer les produits dans les stocks ou listes de courses qui en font référence.";
        else
            msg = "Demande de confirmation avant de tout supprimer";
        if (mode_suppression == 2)
            msg += "\n\n Seuls les produits dans les stocks ou listes de courses qui en font référence ne seront pas supprimés.";
        msg += "\n\n Ets vous sûr de vouloir continuer ?";
        dialog.setMessage(msg);

        dialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                Suppression_en_masse_mesproduits(mode_suppression);
                Affiche_Mes_Produits("");
            }
        });
        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Iterates over a freshly built subset rather than over Ref_catalogue_en_cours, so deleting
     * from the shared catalogue does not change the list being walked. A mode other than 1 or 2
     * deletes nothing but still saves and redisplays.
     */
    public void Suppression_en_masse_mesproduits(int mode) {

        Referentiel_catalogue_produit catalogue_mesproduits = get_catalogue_mesproduits();

        for (Referentiel_produit produit:catalogue_mesproduits.Catalogue_produit) {
            if (mode==1) {
                Ref_catalogue_en_cours.Supprimer_Produit_Ref(produit.getCODE_EAN());
                un_metier.Utilisateur_en_cours.supprime_produits_tous_profils_stock(produit.getCODE_EAN());
            }
            // In mode 2, a code is deleted only when no stock profile holds it, so the stock
            // removal that follows has no entry to remove for that code.
            if (mode==2 && !un_metier.Utilisateur_en_cours.ispresent_codeEAN_tous_profils_stock(produit.getCODE_EAN())) {
                Ref_catalogue_en_cours.Supprimer_Produit_Ref(produit.getCODE_EAN());
                un_metier.Utilisateur_en_cours.supprime_produits_tous_profils_stock(produit.getCODE_EAN());
            }
        }

        // The catalogue is saved once, after all deletions.
        un_metier.sauve_catalogue_referentiel(MesProduits.this, Ref_catalogue_en_cours);
        Affiche_Mes_Produits("");
    }
}
