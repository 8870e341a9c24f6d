/*
 * Shows the general information tab for one product, identified by its barcode, using the shared
 * current catalogue and profile held as static fields on Metier. onCreateView inflates the layout
 * and hands the barcode to affiche_produit_info_generales, which fills in the name, brand, rating,
 * photo, stock counts, similar products, grade images and unwanted-product count. Rows with
 * nothing to show are collapsed by setting their layout size to zero or one pixel instead of only
 * hiding them. The name and brand dialogs and the rating bar write back into the catalogue and
 * save it to storage. The photo download and the unwanted-product count run on background threads
 * and post their results back to the UI thread.
 */
package syneren.com.simplystock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * A fragment whose content is built once, in onCreateView, from the product that the barcode
 * argument names.
 */
public class info_produit2_fragment_general extends Fragment {

    /**
     * Reference taken when the fragment is constructed; the save, log and image helpers below all
     * go through it.
     */
    private Metier un_metier = Metier.getInstance();

    /**
     * The fragment must be created with an argument bundle holding the barcode under the key
     * "CODE_EAN", because the bundle is read without a null check.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_info_produit2_fragment_general, container, false);

        Bundle bundle = this.getArguments();
        String CODE_EAN = bundle.getString("CODE_EAN");
        // Everything is filled in before the view is returned, so the background work started
        // inside may finish after the view is attached.
        affiche_produit_info_generales(view, CODE_EAN);

        return view;
    }

    public void affiche_produit_info_generales(final View view, final String Code_EAN) {

        // A second local reference to the same accessor; the catalogue and profile themselves are
        // read through the static fields.
        Metier metier = Metier.getInstance();

        TextView L_nom_produit = (TextView) view.findViewById(R.id.textView_val_nom_produit);
        LinearLayout layout_autre_libelle = view.findViewById(R.id.linearlayout_autre_libelle);
        TextView L_autre_libelle = (TextView) view.findViewById(R.id.textView_autre_libelle);
        TextView L_marque = (TextView) view.findViewById(R.id.textView_val_marque);
        ImageView L_url_image = (ImageView) view.findViewById(R.id.image_photo_produit);
        ImageView ecoscoreImage = view.findViewById(R.id.imageView_ecoscore);

        TextView textViewNivGras = view.findViewById(R.id.textViewNivGras);
        TextView textViewNivGrasSat = view.findViewById(R.id.textViewNivGrasSat);
        TextView textViewNivSel = view.findViewById(R.id.textViewNivSel);
        TextView textViewNivSucre = view.findViewById(R.id.textViewNivSucre);
        TextView textViewGauche2 = view.findViewById(R.id.textView_ingredients_indesirables);
        TextView L_ingredients = view.findViewById(R.id.textView_val_ingredients);
        TextView L_ingredient = view.findViewById(R.id.textView_val_ingredient);
        TextView code_ean = view.findViewById(R.id.textView_val_code_ean);
        // Views captured by listeners or inner classes below are declared final so those inner
        // classes can reach them.
        final TextView stock = view.findViewById(R.id.textView_val_stock);

        ImageButton buttonNom = view.findViewById(R.id.imageButton_changemanuel_nom);
        final TextView indiceNova = (TextView) view.findViewById(R.id.textView_val_indicenova);
        ImageButton buttonMarque = view.findViewById(R.id.imageButton_changemanuel_marque);

        final RatingBar ratingBar = view.findViewById(R.id.ratingBar_info_produit);

        TextView txtViewProduitsRessemblants = view.findViewById(R.id.textView_val_produits_similiares);
        final LinearLayout layout_produits_indesirables = view.findViewById(R.id.linearlayout_produits_similiares);

        String nom_produit = "";
        String generic_name_fr = "";
        String marque_produit = "";

        // With no current catalogue, or no product for this barcode, the method returns early and
        // the inflated layout keeps its default contents.
        if (Metier.Ref_catalogue_en_cours == null) return;

        final Referentiel_produit produit_ref = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(Code_EAN);
        if (produit_ref == null) return;

        nom_produit = produit_ref.getProduct_name_fr();

        // An edit button is offered only when the catalogue has no French product name; the manual
        // label, if one was saved, is shown in its place.
        if (nom_produit.trim().equals("")) {

            if (!produit_ref.getLibelle_manuel().equals("")) {
                nom_produit = produit_ref.getLibelle_manuel();
            }
            // The name is copied into a final variable so the click listener can pre-fill the
            // dialog with it, for example with the manual label saved earlier, or with the blank
            // name when there is none.
            final String nom_produit_final = nom_produit;

            buttonNom.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {


                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Renseigner un nom de produit...");

                    final EditText edittext = new EditText(getContext());
                    edittext.setText(nom_produit_final);

                    alertDialog.setView(edittext);

                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Pressing OK saves the typed text as the manual name, even
                                    // when it is empty, and updates the name row in place without
                                    // rebuilding the tab.
                                    Maj_nom_produit_non_connu(view, Code_EAN, edittext.getText().toString());
                                }
                            });

                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Annuler",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }

            });
        }else{
            // INVISIBLE alone still reserves the button's space, so the width and height are also
            // set to zero to take it out of the row.
            LayoutParams params_button = buttonNom.getLayoutParams();
            params_button.width = 0;
            params_button.height = 0;
            buttonNom.setLayoutParams(params_button);
            buttonNom.setVisibility(View.INVISIBLE);
        }

        L_nom_produit.setText(nom_produit);

        generic_name_fr = produit_ref.getGeneric_name_fr();

        // When there is no generic name, the placeholder text is set but the whole row is
        // collapsed to zero size, so the placeholder is not seen.
        if (generic_name_fr.trim().equals("")){
            L_autre_libelle.setText("Non défini");
            LayoutParams params = layout_autre_libelle.getLayoutParams();
            params.width = 0;
            params.height = 0;
            layout_autre_libelle.setLayoutParams(params);
        }else {
            L_autre_libelle.setText(produit_ref.getGeneric_name_fr());
        }

        marque_produit = produit_ref.getBrands();
        final String marque_produit_manuel = produit_ref.getMarque_manuel();
        // A brand from the catalogue wins and hides the edit button; only when it is blank does
        // the manual brand or an empty text show, with the button available.
        if (!marque_produit.trim().equals("")){

            L_marque.setText(marque_produit);

            LayoutParams params_button = buttonMarque.getLayoutParams();
            params_button.width = 0;
            params_button.height = 0;
            buttonMarque.setLayoutParams(params_button);
            buttonMarque.setVisibility(View.INVISIBLE);
        } else {

            // A manual brand is marked with the suffix " (défini manuellement)", the same format
            // that Maj_marque_produit_non_connu writes after an edit.
            if (!marque_produit_manuel.trim().equals(""))
                L_marque.setText(marque_produit_manuel + " (défini manuellement)");
            else
                L_marque.setText("");

            // The button size is set back to WRAP_CONTENT explicitly, so it is shown at its
            // natural size in this branch.
            LayoutParams params_button = buttonMarque.getLayoutParams();
            params_button.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params_button.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            buttonMarque.setLayoutParams(params_button);
            buttonMarque.setVisibility(View.VISIBLE);
            buttonMarque.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {


                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Renseigner une marque...");

                    final EditText edittext = new EditText(getContext());
                    // The dialog starts from the saved manual brand, not from the text on screen,
                    // so the suffix is never edited by the user.
                    edittext.setText(marque_produit_manuel);

                    alertDialog.setView(edittext);

                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Maj_marque_produit_non_connu(view, Code_EAN, edittext.getText().toString());
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Annuler",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }
            });
        }

        // The local note is stored as text; "3.5" shows three and a half stars, while an empty,
        // null or non-numeric value throws inside the try and leaves the rating at zero.
        String note_produit = produit_ref.getNote_local();
        float note = 0;
        try {
            note = Float.valueOf(note_produit);
        }catch (Exception e){}
        ratingBar.setRating(note);
        // The listener is attached after setRating, so loading the stored note does not trigger a
        // save.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Every change is saved whether or not it came from the user, and each save
                // reloads and rewrites the whole catalogue file through attribue_note_produit.
                attribue_note_produit(produit_ref.getCODE_EAN(), rating);
            }
        });

        // Shows a cached or downloaded photo, or a fixed icon when the barcode is not a long
        // number.
        Affiche_url_image(produit_ref.getCODE_EAN(), L_url_image);

        // Recupere le nombre de produit dans les différents stocks
        stock.setText(get_nb_produits_tous_stocks(Code_EAN));

        // An empty result collapses the similar-products block; any other text is shown and the
        // block is restored to WRAP_CONTENT.
        String txtProduitRessemblants = Metier.Profil_en_cours.Cherche_produits_ressemblants_dans_stocks(produit_ref, Metier.Ref_catalogue_en_cours, metier);
        System.out.println(txtProduitRessemblants);
        if (txtProduitRessemblants.equals("")){
            txtViewProduitsRessemblants.setText("");
            LayoutParams params = layout_produits_indesirables.getLayoutParams();
            params.width = 0;
            params.height = 0;
            layout_produits_indesirables.setLayoutParams(params);
        }else{
            txtViewProduitsRessemblants.setText(txtProduitRessemblants);
            LayoutParams params = layout_produits_indesirables.getLayoutParams();
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
            layout_produits_indesirables.setLayoutParams(params);
        }

        // Nutriscore

        String nutriscore = produit_ref.getNutrition_grades();
        ImageView image_nutriscore = view.findViewById(R.id.imageView_info_produit_nutriscore);
        image_nutriscore.setVisibility(View.VISIBLE);
        // Cleared to transparent first, so a grade other than a to e, matched case-insensitively,
        // leaves no image while the block keeps its size.
        image_nutriscore.setImageResource(android.R.color.transparent);
        if (nutriscore.toLowerCase().equals( "a"))
            image_nutriscore.setImageResource(R.drawable.nutriscorea);
        if (nutriscore.toLowerCase().equals( "b"))
            image_nutriscore.setImageResource(R.drawable.nutriscoreb);
        if (nutriscore.toLowerCase().equals( "c"))
            image_nutriscore.setImageResource(R.drawable.nutriscorec);
        if (nutriscore.toLowerCase().equals( "d"))
            image_nutriscore.setImageResource(R.drawable.nutriscored);
        if (nutriscore.toLowerCase().equals( "e"))
            image_nutriscore.setImageResource(R.drawable.nutriscoree);
        // Only a blank grade collapses the image; a non-blank unknown grade keeps a WRAP_CONTENT
        // slot with a transparent image.
        if (nutriscore.trim().equals("")) {
            LayoutParams params = image_nutriscore.getLayoutParams();
            params.width = 0;
            params.height = 0;
            image_nutriscore.setLayoutParams(params);
        }else{
            LayoutParams params = image_nutriscore.getLayoutParams();
            getResources();
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
            image_nutriscore.setLayoutParams(params);
        }

        TextView txtViewTitreNutriscore = view.findViewById(R.id.textView_titre_nutriscore);

        // The nutriscore title follows the same blank test, but it collapses to a one-pixel height
        // instead of zero.
        if (nutriscore.trim().equals("")) {
            LayoutParams params = txtViewTitreNutriscore.getLayoutParams();
            params.width = 0;
            params.height = 1;
            txtViewTitreNutriscore.setLayoutParams(params);
        }else{
            LayoutParams params = txtViewTitreNutriscore.getLayoutParams();
            getResources();
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
            txtViewTitreNutriscore.setLayoutParams(params);
        }

        final String ecoscore = produit_ref.getEcoscore_grade();

        // The eco-score uses the same case-insensitive letter match, plus an "unknown" icon; any
        // other value stays transparent and this row is never collapsed.
        ecoscoreImage.setImageResource(android.R.color.transparent);
        if (ecoscore.toLowerCase().equals("a")) ecoscoreImage.setImageResource(R.drawable.ic_ecoscore_a);
        if (ecoscore.toLowerCase().equals("b")) ecoscoreImage.setImageResource(R.drawable.ic_ecoscore_b);
        if (ecoscore.toLowerCase().equals("c")) ecoscoreImage.setImageResource(R.drawable.ic_ecoscore_c);
        if (ecoscore.toLowerCase().equals("d")) ecoscoreImage.setImageResource(R.drawable.ic_ecoscore_d);
        if (ecoscore.toLowerCase().equals("e")) ecoscoreImage.setImageResource(R.drawable.ic_ecoscore_e);
        if (ecoscore.toLowerCase().equals("unknown")) ecoscoreImage.setImageResource(R.drawable.ic_ecoscore_unknown);

        ImageView novagroupImage = view.findViewById(R.id.imageView_novagroup);
        novagroupImage.setImageBitmap(null);
        // The Nova group must be exactly "1" to "4" to get an image, a description and a colour;
        // other values leave all three empty or unchanged.
        if (produit_ref.getNova_group().equals("1")) novagroupImage.setImageResource(R.drawable.novagroup1);
        if (produit_ref.getNova_group().equals("2")) novagroupImage.setImageResource(R.drawable.novagroup2);
        if (produit_ref.getNova_group().equals("3")) novagroupImage.setImageResource(R.drawable.novagroup3);
        if (produit_ref.getNova_group().equals("4")) novagroupImage.setImageResource(R.drawable.novagroup4);

        String texteIndiceNova = "";

        if (produit_ref.getNova_group().equals("1")) texteIndiceNova = "Aliments non transformés ou transformés minimalement";
        if (produit_ref.getNova_group().equals("2")) texteIndiceNova = "Ingrédients culinaires transformés";
        if (produit_ref.getNova_group().equals("3")) texteIndiceNova = "Aliments transformés";
        if (produit_ref.getNova_group().equals("4")) texteIndiceNova = "Produits alimentaires et boissons ultra-transformés";

        // couleur nova en fonction indice
        if (produit_ref.getNova_group().equals("1"))
            indiceNova.setTextColor(this.getResources().getColor(R.color.nova_group1));
        if (produit_ref.getNova_group().equals("2"))
            indiceNova.setTextColor(this.getResources().getColor(R.color.nova_group2));
        if (produit_ref.getNova_group().equals("3"))
            indiceNova.setTextColor(this.getResources().getColor(R.color.nova_group3));
        if (produit_ref.getNova_group().equals("4"))
            indiceNova.setTextColor(this.getResources().getColor(R.color.nova_group4));

        indiceNova.setText(texteIndiceNova);
        LinearLayout layoutIndiceNova = view.findViewById(R.id.Layout_novagroup);
        LayoutParams params = layoutIndiceNova.getLayoutParams();
        // Only an empty Nova group collapses the block; any other value, even one outside 1 to 4,
        // shows it with an empty description.
        if (produit_ref.getNova_group().equals("")) {
            params.width = 0;
            params.height = 1;
        }else{
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        }
        layoutIndiceNova.setLayoutParams(params);

        // The user file is loaded on the calling thread before the background thread starts, so
        // only the count runs off the UI thread.
        final Utilisateur un_utilisateur = metier.Charge_fichier_Utilisateur(getContext());

        Thread thread_nb_produits_indesirables = new Thread(new Runnable() {
            @Override
            public void run() {
                // Nombre de produits indesirables en rapport
                final int _nb_produits_indesirable_total = un_utilisateur.Get_nb_produits_indesirables_total(produit_ref)[0];
                // Views may only be changed on the UI thread, so the result is posted through the
                // view rather than set from the worker thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView t1 = view.findViewById(R.id.textView_val_nb_produits_indesirables);
                        t1.setText(String.valueOf(_nb_produits_indesirable_total));
                        LinearLayout layout3 = view.findViewById(R.id.LinearLayout_produits_indesirables);
                        LayoutParams params= layout3.getLayoutParams();
                        // A total of zero collapses the unwanted-products block to a one-pixel
                        // height; any positive total shows it at full size.
                        if (_nb_produits_indesirable_total == 0) {
                            params.width = 0;
                            params.height = 1;
                        }
                        else
                        {
                            params.width = LayoutParams.MATCH_PARENT;
                            params.height = LayoutParams.MATCH_PARENT;
                        }
                        layout3.setLayoutParams(params);
                    }
                });

            }
        });
        thread_nb_produits_indesirables.start();
    }

    /**
     * Updates the current catalogue in memory, writes it to storage, then changes only the name
     * text on screen and logs the edit under "produit_modifie".
     */
    public void Maj_nom_produit_non_connu(final View view, final String code_ean, final String nom) {
        Metier.Ref_catalogue_en_cours.Maj_Produit_Nom_Manuel(code_ean, nom);
        un_metier.sauve_catalogue_referentiel(getContext(), Metier.Ref_catalogue_en_cours);

        System.out.println("MAJ produit ref -->" + code_ean + " : " + nom);

        TextView t1 = (TextView) view.findViewById(R.id.textView_val_nom_produit);
        // The name is shown as typed, without the manual suffix that the brand row uses.
        t1.setText(nom);
        un_metier.Log(getContext(), "produit_modifie", code_ean+ " : " + nom + " (nom_produit)");
    }


    /**
     * Same sequence as the name update, but the brand is shown with the " (défini manuellement)"
     * suffix, matching how affiche_produit_info_generales displays manual brands.
     */
    public void Maj_marque_produit_non_connu(final View view, final String code_ean, final String marque) {
        Metier.Ref_catalogue_en_cours.Maj_Produit_Marque_Manuel(code_ean, marque);
        un_metier.sauve_catalogue_referentiel(getContext(), Metier.Ref_catalogue_en_cours);

        TextView t1 = (TextView) view.findViewById(R.id.textView_val_marque);
        t1.setText(marque + " (défini manuellement)");
        un_metier.Log(getContext(), "produit_modifie", code_ean+ " : " + marque + " (marque)");
    }

    /**
     * Works on a fresh copy loaded from the catalogue file instead of the in-memory catalogue, and
     * then makes that copy the current one.
     */
    public void attribue_note_produit(final String code_ean, final float note) {

        final Referentiel_catalogue_produit ref_catalogue = un_metier.Charge_fichier_Referentiel_catalogue_produit(getContext());
        // Only the first product with a matching barcode is updated; the note is stored as float
        // text, so 4 becomes "4.0" and 3.5 becomes "3.5".
        for (int p = 0; p < ref_catalogue.Catalogue_produit.size(); p ++) {
            if (ref_catalogue.Catalogue_produit.get(p).getCODE_EAN().equals(code_ean)) {
                ref_catalogue.Catalogue_produit.get(p).setNote_local(String.valueOf(note));
                break;
            }
        }
        // When no product matches, the loaded copy still replaces the current catalogue and is
        // saved unchanged.
        Metier.Ref_catalogue_en_cours = ref_catalogue;
        un_metier.sauve_catalogue_referentiel(getContext(), ref_catalogue);
    }

    /**
     * Shows the cached 200-pixel image at once if there is one, then always downloads the 100- and
     * 200-pixel images, saves them and replaces the shown image with the download.
     */
    public void Affiche_url_image_old(final String code_ean, final ImageView imageView){

        String nom_fichier_img = code_ean + "";

        final String nom_fichier_img_100_pour_thread = nom_fichier_img + ".100.jpg";
        final String nom_fichier_img_200_pour_thread = nom_fichier_img + ".200.jpg";
        final String nom_fichier_img_400_pour_thread = nom_fichier_img + ".400.jpg";

        final String chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;

        // Read from local storage on the calling thread, before any network work begins.
        final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getContext());

        Thread thread = new Thread()
        {
            @Override
            public void run() {
                Bitmap bitmap_image_url = null;
                Bitmap bitmap_image_url_200 = null;
                try {
                    // Both downloads share one try block, so an exception on the first skips the
                    // second and both bitmaps stay null.
                    bitmap_image_url = BitmapFactory.decodeStream((InputStream)new URL(chemin_imageUrl_100).getContent());
                    bitmap_image_url_200 = BitmapFactory.decodeStream((InputStream)new URL(chemin_imageUrl_200).getContent());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap_image_url != null)
                    un_metier.Sauver_image(bitmap_image_url, nom_fichier_img_100_pour_thread, getContext());
                if (bitmap_image_url_200 != null)
                    un_metier.Sauver_image(bitmap_image_url_200, nom_fichier_img_200_pour_thread, getContext());

                // When the activity is gone, the thread waits once for 200 ms and checks again; if
                // it is still gone, the image is not updated.
                if (getActivity() == null) {// Protection contre bug activity non existante
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (getActivity() != null) {
                    final Bitmap bitmap_image_url_200_pour_thread2 = bitmap_image_url_200;
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // A failed 200-pixel download replaces the image with the
                            // unknown-product placeholder, even when a cached image was shown
                            // first.
                            if (bitmap_image_url_200_pour_thread2 != null){
                                imageView.setImageBitmap(bitmap_image_url_200_pour_thread2);
                            }else{
                                Bitmap bm0 = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                imageView.setImageBitmap(bm0);
                            }
                        }
                    });
                }
            }
        };

        // In both branches the download thread is started; only the immediate display of the
        // cached image depends on the cache.
        if (bitmap_pour_thread != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (getActivity() != null){ // Protection pour bug
                        if (bitmap_pour_thread != null) {
                            imageView.setImageBitmap(bitmap_pour_thread);
                        } else {
                            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                            imageView.setImageBitmap(bm);
                        }
                    }
                }
            });
            thread.start();
        } else {
            thread.start();
        }
    }

    /**
     * Picks one of three paths: a fixed drawer icon for barcodes below 10000, the cached 200-pixel
     * image when it exists, or otherwise a background download of three sizes.
     */
    public void Affiche_url_image(final String code_ean, final ImageView imageView){

        String nom_fichier_img = code_ean + "";

        final String nom_fichier_img_100_pour_thread = nom_fichier_img + ".100.jpg";
        final String nom_fichier_img_200_pour_thread = nom_fichier_img + ".200.jpg";
        final String nom_fichier_img_400_pour_thread = nom_fichier_img + ".400.jpg";

        // A one-element array holds the parsed value; an unparsable barcode keeps -1.
        final long[] _code_ean_long = new long[1];
        _code_ean_long[0] = -1;
        try{
            _code_ean_long[0] = Long.parseLong(code_ean.trim());
        }catch (Exception e){
            System.out.println("Erreur Liste_produit_referentiel affiche url : "+ e.toString());
        }
        // For example "42" parses to 42 and "abc" stays at -1, so both show the drawer icon, while
        // a 13-digit barcode goes on to the cache and download path.
        if (_code_ean_long[0] < 10000){
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Bitmap bitmap_pour_thread = BitmapFactory.decodeResource(getResources(), R.drawable.icone_tiroir);
                    imageView.setImageBitmap(bitmap_pour_thread);
                }
            });
        }else{

            final String chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
            final String chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
            final String chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;

            // Unlike the old method, a cached image means no download is started, so the cache is
            // never refreshed here.
            final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getContext());

            if (bitmap_pour_thread != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                                if (bitmap_pour_thread != null) {
                                    imageView.setImageBitmap(bitmap_pour_thread);
                                } else {
                                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                    imageView.setImageBitmap(bm);
                                }
                    }
                });
            } else {

                // The context is captured before the thread starts, because getContext() returns
                // null once the fragment is detached from its activity.
                final Context contexte = getContext();
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        Bitmap bitmap_image_url = null;
                        Bitmap bitmap_image_url_200 = null;
                        Bitmap bitmap_image_url_400 = null;
                        try {
                            // The three reads run one after another; an exception stops the
                            // remaining reads, but the images already read are still saved below.
                            bitmap_image_url = Metier.Lire_image_url(new URL(chemin_imageUrl_100));
                            bitmap_image_url_200 = Metier.Lire_image_url(new URL(chemin_imageUrl_200));
                            bitmap_image_url_400 = Metier.Lire_image_url(new URL(chemin_imageUrl_400));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Each size is saved only when its bitmap is not null, under the same file
                        // names that the cache lookup uses.
                        if (bitmap_image_url != null)
                            un_metier.Sauver_image(bitmap_image_url, nom_fichier_img_100_pour_thread, contexte);
                        if (bitmap_image_url_200 != null)
                            un_metier.Sauver_image(bitmap_image_url_200, nom_fichier_img_200_pour_thread, contexte);
                        if (bitmap_image_url_400 != null)
                            un_metier.Sauver_image(bitmap_image_url_400, nom_fichier_img_400_pour_thread, contexte);

                        final Bitmap bitmap_image_url_200_pour_thread2 = bitmap_image_url_200;
                        // Posting through the ImageView, with its own resources for the
                        // placeholder, needs neither the activity nor the fragment to still be
                        // attached.
                        imageView.post(new Runnable() {
                            public void run() {
                                if (bitmap_image_url_200_pour_thread2 != null) {
                                    imageView.setImageBitmap(bitmap_image_url_200_pour_thread2);
                                } else {
                                    Bitmap bm0 = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.unknow128);
                                    imageView.setImageBitmap(bm0);
                                }
                            }
                        });
                   }
                };
                thread.start();
            }
        }
    }

    /**
     * Builds lines of the form " - label (count)" for each stock in the current profile that holds
     * active units of this barcode, separated by CRLF.
     */
    public String get_nb_produits_tous_stocks(String code_ean){
        String res = "";

        try{
            Profil profil = Metier.Profil_en_cours;
            // Stocks with no active units are skipped, and the order of the lines follows the
            // order of the profile's stock list.
            for (int s = 0; s < profil.Stocks.size(); s++) {
                Stock un_stock = profil.Stocks.get(s);
                String libelle = un_stock.getLibelle();
                int nb_produits = un_stock.Get_nb_produits_actifs(code_ean);
                if (nb_produits > 0) {
                    String txt = " - " + libelle + " (" + nb_produits + ")";
                    res = res + txt;
                    // The separator is added whenever the stock is not the last in the list, so
                    // stocks A(2) and B(0) give " - A (2)" plus a trailing CRLF, which is removed
                    // below.
                    if (s < profil.Stocks.size()-1)
                        res = res + "\r\n";
                }
            }
        }catch(Exception e){
            // Any exception, such as a missing profile, ends the loop early and returns the lines
            // built so far, which may be empty.
            System.out.println("Erreur get_nb_produits_tous_stocks : " + e);
        }

        // Retire le dernier retour a la ligne
        if (res.endsWith("\r\n")) res = res.substring(0, res.length() - 2);
        // Returns an empty string when no stock holds the product.
        return res;
    }
}
