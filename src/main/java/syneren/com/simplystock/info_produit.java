/*
 * Builds a product detail screen for a barcode passed in the launching intent. It looks the code
 * up in the in-memory catalogue held by Metier and fills in the name, brand, photo, NOVA group,
 * Nutri-Score, nutrient warnings, unwanted ingredients, a nutrition table and per-stock counts,
 * collapsing each section whose data is empty. The photo comes from a local cache and is refreshed
 * on a worker thread that posts its result back to the UI thread. Dialogs and the rating bar write
 * user edits (manual name, manual brand, local rating) back into the catalogue, which is then
 * saved and logged through Metier. Two buttons open external product pages in a browser.
 */
package syneren.com.simplystock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

public class info_produit extends AppCompatActivity {

    /**
     * Shared Metier singleton used for file loading and saving, images and event logging; static
     * state such as Ref_catalogue_en_cours and Profil_en_cours is read through the class itself.
     */
    Metier un_metier = Metier.getInstance();

    /**
     * Reads the barcode and stock id from the intent, wires the two web buttons, then fills the
     * screen; setContentView must come first because every later findViewById resolves against
     * that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_produit);

        // These empty defaults survive when the extras lack a key or are missing altogether.
        String id_stock = "";
        String code_ean = "";

        // Extract the data…
        Bundle extras = getIntent().getExtras();

        // With no extras at all getExtras returns null, so getString throws; the empty catch keeps
        // code_ean at its empty default instead of crashing the screen.
        try {
           code_ean = extras.getString("CODE_EAN");
        } catch (Exception e) {
        }

        // Same guard for the stock id, which is then passed on to affiche_information_produit.
        try {
            id_stock =  extras.getString("ID_STOCK");
        } catch (Exception e) {
        }

        // code_ean is reassigned above, so it is not effectively final; this copy is what the
        // anonymous listeners below are allowed to capture.
        final String code_ean_final = code_ean;

        ((Button)findViewById(R.id.button_info_openfood)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This listener opens the food page with the cosmetic flag forced to false; when
                // the product is found, affiche_information_produit replaces it with one that
                // passes the product's own flag.
                lance_boutton_info(code_ean_final,false);

            }

        });

        ((Button)findViewById(R.id.button_debug_info)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the diagnostic page for the raw scanned code, whatever the catalogue
                // holds.
                lance_debug_info_site(code_ean_final);

            }

        });

        // Runs after both listeners are set, so the product-specific listener installed inside it
        // overrides the generic one from above.
        affiche_information_produit(code_ean,id_stock);

        // Records that the internal info screen was opened for this code, after the display work
        // and whether or not the code was found.
        un_metier.Log(getApplicationContext(),"produit_info_interne",code_ean);

    }

    /**
     * Does nothing when no catalogue is loaded, shows placeholder texts when the code is absent,
     * and otherwise fills each section in turn, collapsing those with no data.
     */
    public void affiche_information_produit(String code_EAN, String id_stock_a_gerer)
    {

        // All views are resolved up front; each id must exist in activity_info_produit, since a
        // missing one yields null and the first call on it throws.
        TextView tv_nom_produit = (TextView) findViewById(R.id.textView_val_nom_produit);
        LinearLayout layout_autre_libelle = (LinearLayout) findViewById(R.id.linearlayout_autre_libelle);
        TextView tv_autre_libelle = (TextView) findViewById(R.id.textView_autre_libelle);
        TextView tv_marque = (TextView) findViewById(R.id.textView_val_marque);
        ImageView image_photo = (ImageView) findViewById(R.id.image_photo_produit);
        TextView tv_niv_gras = (TextView) findViewById(R.id.textViewNivGras);
        TextView tv_niv_gras_sat = (TextView) findViewById(R.id.textViewNivGrasSat);
        TextView tv_niv_sel = (TextView) findViewById(R.id.textViewNivSel);
        TextView tv_niv_sucre = (TextView) findViewById(R.id.textViewNivSucre);
        TextView tv_ingredients_indesirables = (TextView) findViewById(R.id.textView_ingredients_indesirables);
        TextView tv_val_ingredients = (TextView) findViewById(R.id.textView_val_ingredients);
        TextView tv_val_ingredient = (TextView) findViewById(R.id.textView_val_ingredient);


        TextView tv_val_code_ean = (TextView) findViewById(R.id.textView_val_code_ean);

        TextView tv_val_stock = (TextView) findViewById(R.id.textView_val_stock);
        ImageButton button_changemanuel_nom = (ImageButton) findViewById(R.id.imageButton_changemanuel_nom);

        TextView tv_val_indicenova = (TextView) findViewById(R.id.textView_val_indicenova);
        final ImageButton button_changemanuel_marque = (ImageButton) findViewById(R.id.imageButton_changemanuel_marque);

        // Without a loaded catalogue the method leaves the layout exactly as inflated.
        if (Metier.Ref_catalogue_en_cours != null) {

            // Lookup by barcode; null means the code is not in the catalogue and the final else
            // branch shows placeholders.
            final Referentiel_produit produit_ref = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_EAN);

            if (produit_ref != null) {

                // The French catalogue name takes priority; the manual label is only a fallback
                // for when that name is blank.
                String nom_produit_final = produit_ref.getProduct_name_fr();

                // Only products without a catalogue name get the edit button, e.g. name "" with
                // manual label "Pâtes" shows "Pâtes" and an active button, while name "Pâtes"
                // hides the button even if a manual label exists.
                if ((nom_produit_final.trim().equals(""))) {

                    if (!produit_ref.getLibelle_manuel().equals("")) {
                        nom_produit_final = produit_ref.getLibelle_manuel();
                    }

                    // Final copy so the click listener can pre-fill the dialog with the label
                    // chosen above, either the manual label or empty.
                    final String nom_produit = nom_produit_final;

                    button_changemanuel_nom.setOnClickListener(new View.OnClickListener() {

                        @Override


                        public void onClick(View v) {

                            // A fresh dialog and EditText are built on each click, pre-filled from
                            // the label captured when the screen was built, not from an edit made
                            // later in the same session.
                            final AlertDialog dialog = new AlertDialog.Builder(info_produit.this).create();

                            dialog.setTitle("Renseigner un nom de produit...");

                            final EditText edittext = new EditText(info_produit.this);
                            edittext.setText(nom_produit);
                            dialog.setView(edittext);

                            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    String nom = edittext.getText().toString();
                                    // The typed text is passed as is, including an empty string,
                                    // and becomes the manual label both in the catalogue and on
                                    // screen.
                                    Maj_nom_produit_non_connu(code_EAN, nom);

                                }
                            });

                            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            });

                            dialog.show();

                        }

                    });

                } else {

                    // Setting INVISIBLE alone would keep the button's space in the row, so width
                    // and height are also forced to zero to free it.
                    ViewGroup.LayoutParams laytout_nom_produit = button_changemanuel_nom.getLayoutParams();
                    laytout_nom_produit.width = 0;
                    laytout_nom_produit.height = 0;
                    button_changemanuel_nom.setLayoutParams(laytout_nom_produit);
                    button_changemanuel_nom.setVisibility(View.INVISIBLE);

                }

                // A blank generic name hides the alternative label row by shrinking its container
                // to zero size; the "Non défini" text is set but cannot be seen.
                if (produit_ref.getGeneric_name_fr().trim().equals("")) {
                    tv_autre_libelle.setText("Non défini");

                    ViewGroup.LayoutParams laytout_libelle = layout_autre_libelle.getLayoutParams();
                    laytout_libelle.width = 0;
                    laytout_libelle.height = 0;
                    layout_autre_libelle.setLayoutParams(laytout_libelle);

                } else {
                    tv_autre_libelle.setText(produit_ref.getGeneric_name_fr());
                }

                RatingBar rating_produit = findViewById(R.id.ratingBar_info_produit);

                // The local rating is stored as text; a null, empty or non-numeric value makes
                // valueOf throw and the bar shows 0 stars.
                String note_produit = produit_ref.getNote_local();
                float note_float = 0;

                try {
                    note_float = Float.valueOf(note_produit);
                } catch (Exception e) {

                }

                rating_produit.setRating(note_float);

                // The listener is attached only after setRating, so loading the stored value does
                // not trigger a save; each later change is saved right away, without checking
                // fromUser.
                rating_produit.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                        attribue_note_produit(produit_ref.getCODE_EAN(),rating);

                    }
                });


                ImageView image_novagroup = (ImageView) findViewById(R.id.imageView_novagroup);
                // Cleared first so that a NOVA value other than "1" to "4" leaves the image empty
                // instead of showing a stale drawable.
                image_novagroup.setImageBitmap(null);

                if (produit_ref.getNova_group().equals("1")) image_novagroup.setImageResource(R.drawable.novagroup1);
                if (produit_ref.getNova_group().equals("2")) image_novagroup.setImageResource(R.drawable.novagroup2);
                if (produit_ref.getNova_group().equals("3")) image_novagroup.setImageResource(R.drawable.novagroup3);
                if (produit_ref.getNova_group().equals("4")) image_novagroup.setImageResource(R.drawable.novagroup4);

                String nova_text = "";

                // Each NOVA group maps to one French caption and one text colour; the checks
                // compare against distinct literals, so at most one of each set matches.
                if (produit_ref.getNova_group().equals("1")) nova_text = "Aliments non transformés ou transformés minimalement";
                if (produit_ref.getNova_group().equals("2")) nova_text = "Ingrédients culinaires transformés";
                if (produit_ref.getNova_group().equals("3")) nova_text = "Aliments transformés";
                if (produit_ref.getNova_group().equals("4")) nova_text = "Produits alimentaires et boissons ultra-transformés";

                if (produit_ref.getNova_group().equals("1")) tv_val_indicenova.setTextColor(getResources().getColor(R.color.nova_group1));
                if (produit_ref.getNova_group().equals("2")) tv_val_indicenova.setTextColor(getResources().getColor(R.color.nova_group2));
                if (produit_ref.getNova_group().equals("3")) tv_val_indicenova.setTextColor(getResources().getColor(R.color.nova_group3));
                if (produit_ref.getNova_group().equals("4")) tv_val_indicenova.setTextColor(getResources().getColor(R.color.nova_group4));

                tv_val_indicenova.setText(nova_text);

                LinearLayout layout_novagroup = (LinearLayout) findViewById(R.id.Layout_novagroup);
                ViewGroup.LayoutParams laytout_novagroup = layout_novagroup.getLayoutParams();

                // An empty NOVA value collapses the whole NOVA block to 0 by 1 pixel; any
                // non-empty value, even one outside 1 to 4, shows the block, with empty caption
                // and image in that case.
                if (produit_ref.getNova_group().equals("")) {
                    laytout_novagroup.width = 0;
                    laytout_novagroup.height = 1;

                } else {
                    laytout_novagroup.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    laytout_novagroup.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                layout_novagroup.setLayoutParams(laytout_novagroup);

                String nutrition_grades = produit_ref.getNutrition_grades();

                ImageView image_nutriscore = (ImageView) findViewById(R.id.imageView_info_produit_nutriscore);
                // The image is made visible and reset to transparent each time, so a grade outside
                // a to e keeps the view but shows nothing.
                image_nutriscore.setVisibility(View.VISIBLE);
                image_nutriscore.setImageResource(android.R.color.transparent);

                // Grades are compared case-insensitively, so "B" and "b" both select the B image.
                if (nutrition_grades.toLowerCase().equals("a"))
                    image_nutriscore.setImageResource(R.drawable.nutriscorea);

                if (nutrition_grades.toLowerCase().equals("b"))
                    image_nutriscore.setImageResource(R.drawable.nutriscoreb);

                if (nutrition_grades.toLowerCase().equals("c"))
                    image_nutriscore.setImageResource(R.drawable.nutriscorec);

                if (nutrition_grades.toLowerCase().equals("d"))
                    image_nutriscore.setImageResource(R.drawable.nutriscored);

                if (nutrition_grades.toLowerCase().equals("e"))
                    image_nutriscore.setImageResource(R.drawable.nutriscoree);

                // The image collapses to zero size only for a grade that is blank after trimming;
                // otherwise it is sized to wrap its content.
                if (nutrition_grades.trim().equals("")) {
                    ViewGroup.LayoutParams laytout_image_nutriscore = image_nutriscore.getLayoutParams();
                    laytout_image_nutriscore.width = 0;
                    laytout_image_nutriscore.height = 0;
                    image_nutriscore.setLayoutParams(laytout_image_nutriscore);
                } else {
                    ViewGroup.LayoutParams laytout_image_nutriscore = image_nutriscore.getLayoutParams();

                    laytout_image_nutriscore.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    laytout_image_nutriscore.height = ViewGroup.LayoutParams.WRAP_CONTENT;


                    image_nutriscore.setLayoutParams(laytout_image_nutriscore);
                }

                TextView tv_titre_nutriscore = (TextView) findViewById(R.id.textView_titre_nutriscore);

                // The Nutri-Score title follows the same blank test but collapses to 0 by 1 pixel
                // instead of zero.
                if (nutrition_grades.trim().equals("")) {
                    ViewGroup.LayoutParams laytout_titre_nutriscore = tv_titre_nutriscore.getLayoutParams();
                    laytout_titre_nutriscore.width = 0;
                    laytout_titre_nutriscore.height = 1;
                    tv_titre_nutriscore.setLayoutParams(laytout_titre_nutriscore);
                } else {
                    ViewGroup.LayoutParams laytout_titre_nutriscore = tv_titre_nutriscore.getLayoutParams();
                    laytout_titre_nutriscore.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    laytout_titre_nutriscore.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv_titre_nutriscore.setLayoutParams(laytout_titre_nutriscore);
                }

                String nutrient_levels_fat = produit_ref.getNutrient_levels_fat();
                String nutrient_levels_satured_fat = produit_ref.getNutrient_levels_satured_fat();
                String nutrient_levels_salt = produit_ref.getNutrient_levels_salt();
                String nutrient_levels_sugars = produit_ref.getNutrient_levels_sugars();

                String fat_100g = produit_ref.getFat_100g();
                String satured_fat_100g = produit_ref.getSatured_fat_100g();
                String salt_100g = produit_ref.getSalt_100g();
                String sugars_100g = produit_ref.getSugars_100g();

                // A level without an amount is dropped, so a warning line never shows an empty
                // gram value; e.g. salt level "high" with salt_100g "" gives no salt line.
                if (fat_100g.trim().equals("")) {
                    nutrient_levels_fat = "";
                }

                if (satured_fat_100g.trim().equals("")) {
                    nutrient_levels_satured_fat = "";
                }


                if (salt_100g.trim().equals("")) {
                    nutrient_levels_salt = "";
                }


                if (sugars_100g.trim().equals("")) {
                    nutrient_levels_sugars = "";
                }


                final String debug_image_nutri = produit_ref.getNutrition_grades();

                TextView tv_titre_nutriscore_detail = (TextView) findViewById(R.id.textViewTitreNutriscoredetail);

                // The detail title and detail block appear only when a grade exists; INVISIBLE on
                // the block keeps its space, while the title is shrunk to 0 by 1.
                if (!debug_image_nutri.equals("")) {

                    ViewGroup.LayoutParams laytout_titre_nutriscoredetail = tv_titre_nutriscore_detail.getLayoutParams();
                    laytout_titre_nutriscoredetail.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    laytout_titre_nutriscoredetail.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv_titre_nutriscore_detail.setLayoutParams(laytout_titre_nutriscoredetail);

                    LinearLayout layout_details_nutriscore = findViewById(R.id.LinearLayout_detail_nutriscore);
                    layout_details_nutriscore.setVisibility(View.VISIBLE);

                } else {
                    ViewGroup.LayoutParams laytout_titre_nutriscoredetail = tv_titre_nutriscore_detail.getLayoutParams();
                    laytout_titre_nutriscoredetail.width = 0;
                    laytout_titre_nutriscoredetail.height = 1;

                    tv_titre_nutriscore_detail.setLayoutParams(laytout_titre_nutriscoredetail);

                    LinearLayout layout_details_nutriscore = findViewById(R.id.LinearLayout_detail_nutriscore);
                    layout_details_nutriscore.setVisibility(View.INVISIBLE);

                }

                String ligne_sel = "";
                String ligne_gras = "";
                String ligne_gras_sat = "";
                String ligne_sucre = "";

                // Only "high" and "moderate" produce a salt line; e.g. level "high" with salt_100g
                // "1.5" gives "- Trop de sels (1.5g)" in the high colour, while "low" or ""
                // empties and collapses the line.
                if (nutrient_levels_salt.equals("high") || nutrient_levels_salt.equals("moderate")) {

                    ligne_sel = "- sel (" + salt_100g + "g / 100g)";

                    if (nutrient_levels_salt.equals("high")) {
                        tv_niv_sel.setTextColor(getResources().getColor(R.color.nutrient_level_high));
                        ligne_sel = "- Trop de sels (" + salt_100g + "g)";
                    }

                    if (nutrient_levels_salt.equals("moderate")) {
                        tv_niv_sel.setTextColor(getResources().getColor(R.color.nutrient_level_moderate));
                        ligne_sel = "- Sels modérés (" + salt_100g + "g)";
                    }

                    tv_niv_sel.setText(ligne_sel);
                    ViewGroup.LayoutParams laytout_titre_nutriscoredetail = tv_niv_sel.getLayoutParams();
                    laytout_titre_nutriscoredetail.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    laytout_titre_nutriscoredetail.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv_niv_sel.setLayoutParams(laytout_titre_nutriscoredetail);

                } else {

                    tv_niv_sel.setText("");

                    ViewGroup.LayoutParams laytout_titre_nutriscoredetail = tv_niv_sel.getLayoutParams();
                    laytout_titre_nutriscoredetail.width = 0;
                    laytout_titre_nutriscoredetail.height = 1;
                    tv_niv_sel.setLayoutParams(laytout_titre_nutriscoredetail);
                }

                // Same scheme for fat: "moderate" with fat_100g "12" gives "- Matières grasses /
                // lipides modérés (12g)" in the moderate colour.
                if (nutrient_levels_fat.equals("high") || nutrient_levels_fat.equals("moderate")) {

                    ligne_gras = "- Matières grasses / Lipides (" + fat_100g + "g / 100g)";

                    if (nutrient_levels_fat.equals("high")) {
                        tv_niv_gras.setTextColor(getResources().getColor(R.color.nutrient_level_high));
                        ligne_gras = "- Trop de matières grasses / lipides (" + fat_100g + "g)";
                    }

                    if (nutrient_levels_fat.equals("moderate")) {
                        tv_niv_gras.setTextColor(getResources().getColor(R.color.nutrient_level_moderate));
                        ligne_gras = "- Matières grasses / lipides modérés (" + fat_100g + "g)";
                    }

                    tv_niv_gras.setText(ligne_gras);
                    ViewGroup.LayoutParams laytout_titre_nutriscoredetail = tv_niv_gras.getLayoutParams();
                    laytout_titre_nutriscoredetail.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    laytout_titre_nutriscoredetail.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv_niv_gras.setLayoutParams(laytout_titre_nutriscoredetail);

                } else {

                    tv_niv_gras.setText("");

                    ViewGroup.LayoutParams laytout_titre_nutriscoredetail = tv_niv_gras.getLayoutParams();
                    laytout_titre_nutriscoredetail.width = 0;
                    laytout_titre_nutriscoredetail.height = 1;
                    tv_niv_gras.setLayoutParams(laytout_titre_nutriscoredetail);
                }

                // Saturated fat lines are indented by three spaces and start with "Dont", so they
                // read as a sub-item of the fat line above.
                if (nutrient_levels_satured_fat.equals("high") || nutrient_levels_satured_fat.equals("moderate")) {

                    ligne_gras_sat = "- Acides gras saturés (" + satured_fat_100g + "g / 100g)";

                    if (nutrient_levels_satured_fat.equals("high")) {
                        tv_niv_gras_sat.setTextColor(getResources().getColor(R.color.nutrient_level_high));
                        ligne_gras_sat = "   - Dont trop d'acides gras saturés (" + satured_fat_100g + "g)";
                    }

                    if (nutrient_levels_satured_fat.equals("moderate")) {
                        tv_niv_gras_sat.setTextColor(getResources().getColor(R.color.nutrient_level_moderate));
                        ligne_gras_sat = "   - Dont acides gras saturés modérés (" + satured_fat_100g + "g)";
                    }

                    tv_niv_gras_sat.setText(ligne_gras_sat);
                    ViewGroup.LayoutParams laytout_titre_nutriscoredetail = tv_niv_gras_sat.getLayoutParams();
                    laytout_titre_nutriscoredetail.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    laytout_titre_nutriscoredetail.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv_niv_gras_sat.setLayoutParams(laytout_titre_nutriscoredetail);

                } else {

                    tv_niv_gras_sat.setText("");

                    ViewGroup.LayoutParams laytout_titre_nutriscoredetail = tv_niv_gras_sat.getLayoutParams();
                    laytout_titre_nutriscoredetail.width = 0;
                    laytout_titre_nutriscoredetail.height = 1;
                    tv_niv_gras_sat.setLayoutParams(laytout_titre_nutriscoredetail);

                }

                // Sugars follow the same rule; any level other than "high" or "moderate" leaves
                // the line empty at 0 by 1 pixel.
                if (nutrient_levels_sugars.equals("high") || nutrient_levels_sugars.equals("moderate")) {

                    ligne_sucre = "- Sucre (" + sugars_100g + "g / 100g)";

                    if (nutrient_levels_sugars.equals("high")) {
                        tv_niv_sucre.setTextColor(getResources().getColor(R.color.nutrient_level_high));
                        ligne_sucre = "- Trop de sucres (" + sugars_100g + "g)";
                    }

                    if (nutrient_levels_sugars.equals("moderate")) {
                        tv_niv_sucre.setTextColor(getResources().getColor(R.color.nutrient_level_moderate));
                        ligne_sucre = "- Sucres modérés (" + sugars_100g + "g)";
                    }

                    tv_niv_sucre.setText(ligne_sucre);
                    ViewGroup.LayoutParams laytout_titre_nutriscoredetail = tv_niv_sucre.getLayoutParams();
                    laytout_titre_nutriscoredetail.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    laytout_titre_nutriscoredetail.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv_niv_sucre.setLayoutParams(laytout_titre_nutriscoredetail);

                } else {

                    tv_niv_sucre.setText("");

                    ViewGroup.LayoutParams laytout_titre_nutriscoredetail = tv_niv_sucre.getLayoutParams();
                    laytout_titre_nutriscoredetail.width = 0;
                    laytout_titre_nutriscoredetail.height = 1;
                    tv_niv_sucre.setLayoutParams(laytout_titre_nutriscoredetail);

                }


                // The user is loaded through Charge_fichier_Utilisateur on every call, and its
                // unwanted-ingredient check for this product gives the entries listed below.
                final Utilisateur utilisateur = un_metier.Charge_fichier_Utilisateur(this);

                final Referentiel_produit produit = produit_ref;
                List liste_alarme = utilisateur.Get_liste_produits_indesirables_total(produit);

                String texte_ingredient_indesirable = "";

                // Prefixes each entry with "  - " and adds a newline only between entries, e.g.
                // ["huile de palme", "gluten"] gives "  - huile de palme\n  - gluten" with no
                // trailing newline; each element is cast to String.
                for (int index = 0; index < liste_alarme.size(); index++) {

                    texte_ingredient_indesirable = texte_ingredient_indesirable + "  - " + (String) liste_alarme.get(index);
                    if (index < (liste_alarme.size() - 1))
                        texte_ingredient_indesirable = texte_ingredient_indesirable + "\n";

                }


                // With no match, both the section title and its value collapse to zero height, so
                // the section takes no room.
                if (liste_alarme.size() > 0) {

                    tv_val_ingredients.setText(texte_ingredient_indesirable);

                } else {

                    tv_val_ingredients.setText("");

                    ViewGroup.LayoutParams laytout_ingredients = tv_ingredients_indesirables.getLayoutParams();
                    laytout_ingredients.height = 0;
                    tv_ingredients_indesirables.setLayoutParams(laytout_ingredients);

                    laytout_ingredients = tv_val_ingredients.getLayoutParams();
                    laytout_ingredients.height = 0;
                    tv_val_ingredients.setLayoutParams(laytout_ingredients);

                }


                // Set here, after all other sections, to the catalogue name or the manual fallback
                // chosen at the start.
                tv_nom_produit.setText(nom_produit_final);

                final String marque_produit = produit.getBrands();
                final String marque_produit_manuel = produit.getMarque_manuel();

                // A catalogue brand wins and hides the edit button; without one, the manual brand
                // is shown with a suffix marking it as user-entered (or nothing is shown), and the
                // button is restored to wrap size and made visible.
                if (!(marque_produit.trim().equals(""))) {
                    tv_marque.setText(marque_produit);

                    ViewGroup.LayoutParams layout_marque_produit = button_changemanuel_marque.getLayoutParams();
                    layout_marque_produit.width = 0;
                    layout_marque_produit.height = 0;
                    button_changemanuel_marque.setLayoutParams(layout_marque_produit);
                    button_changemanuel_marque.setVisibility(View.INVISIBLE);

                } else {

                    if (!(marque_produit_manuel.trim().equals(""))) {
                        tv_marque.setText(marque_produit_manuel + " (défini manuellement)");
                    } else {
                        tv_marque.setText("");
                    }

                    ViewGroup.LayoutParams layout_marque_produit = button_changemanuel_marque.getLayoutParams();
                    layout_marque_produit.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layout_marque_produit.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    button_changemanuel_marque.setLayoutParams(layout_marque_produit);
                    button_changemanuel_marque.setVisibility(View.VISIBLE);

                    button_changemanuel_marque.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // As with the name, the dialog is pre-filled with the manual brand
                            // captured when the screen was built.
                            final AlertDialog dialog = new AlertDialog.Builder(info_produit.this).create();

                            dialog.setTitle("Renseigner une marque...");

                            final EditText edittext = new EditText(info_produit.this);
                            edittext.setText(marque_produit_manuel);
                            dialog.setView(edittext);

                            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    String marque = edittext.getText().toString();

                                    // The new brand is written to the catalogue and its file
                                    // first; the label is then updated inside
                                    // Maj_marque_produit_non_connu.
                                    Maj_marque_produit_non_connu(code_EAN,marque);

                                    dialog.dismiss();

                                }
                            });

                            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            });

                            dialog.show();

                        }

                    });

                }

                // Starts the photo load; it returns at once and the downloaded bitmap arrives
                // later on the UI thread.
                Affiche_url_image(produit.getCODE_EAN(), image_photo);


                String ingredients_final = produit.getIngredients_text();
                // replaceAll takes a regex, but "," and "_" have no special meaning there, so
                // every comma becomes a line break and every underscore a space; e.g. "eau,
                // _lait_" becomes "eau\r\n lait ".
                ingredients_final = ingredients_final.replaceAll(",", "\r\n");
                ingredients_final = ingredients_final.replaceAll("_"," ");

                tv_val_ingredient.setText(ingredients_final);

                tv_val_code_ean.setText(produit.getCODE_EAN());

                // Tested after the replacements, so text made only of commas, underscores and
                // spaces also counts as not provided.
                if (ingredients_final.trim().equals("")) {
                    tv_val_ingredient.setText("non renseigné à ce jour...");
                }

                // One line for each stock with a positive active count for this code; empty when
                // there is none.
                tv_val_stock.setText(this.get_nb_produits_tous_stocks(code_EAN));

                LinearLayout layout_tab_nutri = (LinearLayout) findViewById(R.id.LinearLayout_tab_val_nutri);
                // Rows are appended to the table layout, and the returned count decides below
                // whether the table and its title are shown.
                int nb_ligne_nutritive = affiche_informations_nutritionelles(produit, layout_tab_nutri);

                // With no row, the title shrinks to 1 pixel high and the table becomes INVISIBLE;
                // otherwise the title height is set to MATCH_PARENT and the table is made visible.
                if (nb_ligne_nutritive == 0) {
                    TextView tv_val_nutri = (TextView) findViewById(R.id.textView_titre_val_nutri);
                    ViewGroup.LayoutParams layout_title_tab_nutri = tv_val_nutri.getLayoutParams();
                    layout_title_tab_nutri.height = 1;
                    tv_val_nutri.setLayoutParams(layout_title_tab_nutri);

                    LinearLayout layout_tab_val_nutri = (LinearLayout) findViewById(R.id.LinearLayout_tab_val_nutri);
                    layout_tab_val_nutri.setVisibility(View.INVISIBLE);

                } else {
                    TextView tv_val_nutri = (TextView) findViewById(R.id.textView_titre_val_nutri);
                    ViewGroup.LayoutParams layout_title_tab_nutri = tv_val_nutri.getLayoutParams();
                    layout_title_tab_nutri.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    tv_val_nutri.setLayoutParams(layout_title_tab_nutri);

                    LinearLayout layout_tab_val_nutri = (LinearLayout) findViewById(R.id.LinearLayout_tab_val_nutri);
                    layout_tab_val_nutri.setVisibility(View.VISIBLE);
                }

                Button button2 = ((Button) findViewById(R.id.button_info_openfood));

                // Cosmetic products get a relabelled button; the default text comes from the
                // layout.
                if (produit.isIs_cosmetique()) {
                    button2.setText("Plus d'informations sur OpenBeautyFacts");
                }

                // Replaces the listener set in onCreate, so for a known product its cosmetic flag
                // picks which site opens.
                button2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        lance_boutton_info(produit.getCODE_EAN(),produit.isIs_cosmetique());
                    }

                });

            } else {

                // Unknown code: only these texts change, and every other view keeps what the
                // layout defines.
                tv_nom_produit.setText("Produit non connu ...");
                tv_marque.setText("Marque non connue...");
                tv_val_ingredient.setText("Ingrédients non connus...");
                tv_val_code_ean.setText(code_EAN);

            }

        }

    }

    /**
     * Builds one row per non-empty nutrient value in a fixed order, appends them to
     * layout_tab_nutri, and returns how many were added, from 0 to 12.
     */
    public int affiche_informations_nutritionelles(Referentiel_produit produit,LinearLayout layout_tab_nutri) {

        int nb_ligne_nutritive = 0;

        // NOVA_GROUP1 holds the nova_group4 colour and marks "high" levels, and NOVA_GROUP2 holds
        // nova_group3 and marks "moderate" ones.
        int NOVA_GROUP1 = getResources().getColor(R.color.nova_group4);
        int NOVA_GROUP2 = getResources().getColor(R.color.nova_group3);
        getResources().getColor(R.color.nova_group1);

        String nutrient_levels_fat = produit.getNutrient_levels_fat();
        String nutrient_levels_satured_fat = produit.getNutrient_levels_satured_fat();
        String nutrient_levels_salt = produit.getNutrient_levels_salt();
        String nutrient_levels_sugars = produit.getNutrient_levels_sugars();

        String energy_100g = produit.getEnergy_100g();
        String fat_100g = produit.getFat_100g();
        String satured_fat_100g = produit.getSatured_fat_100g();

        String monounsaturated_fat_100g = produit.getMonounsaturated_fat_100g();
        String polyunsaturated_fat_100g = produit.getPolyunsaturated_fat_100g();
        String carbohydrates_100g = produit.getCarbohydrates_100g();
        String sugars_100g = produit.getSugars_100g();
        String starch_100g = produit.getStarch_100g();
        String fiber_100g = produit.getFiber_100g();
        String proteins_100g = produit.getProteins_100g();
        String salt_100g = produit.getSalt_100g();
        String sodium_100g = produit.getSodium_100g();

        // Salt and sodium are cut to four characters, e.g. "1.2345" becomes "1.23" and "0.0508"
        // becomes "0.05"; strings of four characters or fewer are unchanged.
        if (salt_100g.length() > 3) salt_100g = salt_100g.substring(0,4);
        if (sodium_100g.length() > 3) sodium_100g = sodium_100g.substring(0,4);

        // The unit is added only to non-empty values, so an empty value stays empty and its row is
        // skipped below; energy gets no unit here.
        if (!fat_100g.equals("")) fat_100g += " g";
        if (!satured_fat_100g.equals("")) satured_fat_100g += " g";
        if (!monounsaturated_fat_100g.equals("")) monounsaturated_fat_100g += " g";
        if (!polyunsaturated_fat_100g.equals("")) polyunsaturated_fat_100g += " g";
        if (!carbohydrates_100g.equals("")) carbohydrates_100g += " g";
        if (!sugars_100g.equals("")) sugars_100g += " g";
        if (!starch_100g.equals("")) starch_100g += " g";
        if (!fiber_100g.equals("")) fiber_100g += " g";
        if (!proteins_100g.equals("")) proteins_100g += " g";
        if (!salt_100g.equals("")) salt_100g += " g";
        if (!sodium_100g.equals("")) sodium_100g += " g";



        // -1 means no colour, and get_ligne_val_nutri then keeps the default text colours and
        // leaves the bullet empty; "moderate" and "high" are exclusive, so the order of the two
        // tests does not matter.
        int couleur_nutri_gras = -1;
        if (nutrient_levels_fat.equals("moderate"))  couleur_nutri_gras = NOVA_GROUP2;
        if (nutrient_levels_fat.equals("high"))  couleur_nutri_gras = NOVA_GROUP1;

        int couleur_nutri_gras_sat = -1;
        if (nutrient_levels_satured_fat.equals("moderate"))  couleur_nutri_gras_sat = NOVA_GROUP2;
        if (nutrient_levels_satured_fat.equals("high"))  couleur_nutri_gras_sat = NOVA_GROUP1;

        int couleur_nutri_sel = -1;
        if (nutrient_levels_salt.equals("moderate"))  couleur_nutri_sel = NOVA_GROUP2;
        if (nutrient_levels_salt.equals("high"))  couleur_nutri_sel = NOVA_GROUP1;

        int couleur_nutri_sucres = -1;
        if (nutrient_levels_sugars.equals("moderate"))  couleur_nutri_sucres = NOVA_GROUP2;
        if (nutrient_levels_sugars.equals("high"))  couleur_nutri_sucres = NOVA_GROUP1;

        // All twelve rows are built even when their value is empty; only the tests below decide
        // which ones are attached.
        LinearLayout ligne_val_nutri_energy_100g = get_ligne_val_nutri(this,"Energie",energy_100g,-1);
        LinearLayout ligne_val_nutri_fat_100g = get_ligne_val_nutri(this,"Matières grasses",fat_100g,couleur_nutri_gras);
        LinearLayout ligne_val_nutri_satured_fat_100g = get_ligne_val_nutri(this,"  - dont acides gras saturés",satured_fat_100g, couleur_nutri_gras_sat);
        LinearLayout ligne_val_nutri_monounsaturated_fat_100g = get_ligne_val_nutri(this,"  - dont acides gras mono-insaturés",monounsaturated_fat_100g, -1);
        LinearLayout ligne_val_nutri_polyunsaturated_fat_100g = get_ligne_val_nutri(this,"  - dont acides gras polyinsaturés",polyunsaturated_fat_100g, -1);
        LinearLayout ligne_val_nutri_carbohydrates_100g = get_ligne_val_nutri(this,"Glucides",carbohydrates_100g, -1);
        LinearLayout ligne_val_nutri_sugars_100g = get_ligne_val_nutri(this,"  - dont sucres",sugars_100g, couleur_nutri_sucres);
        LinearLayout ligne_val_nutri_starch_100g = get_ligne_val_nutri(this,"  - dont amidon",starch_100g, -1);
        LinearLayout ligne_val_nutri_fiber_100g = get_ligne_val_nutri(this,"Fibres alimentaires",fiber_100g, -1);
        LinearLayout ligne_val_nutri_proteins_100g = get_ligne_val_nutri(this,"Protéines",proteins_100g, -1);
        LinearLayout ligne_val_nutri_salt_100g = get_ligne_val_nutri(this,"Sel",salt_100g, couleur_nutri_sel);
        LinearLayout ligne_val_nutri_sodium_100g = get_ligne_val_nutri(this,"   Sodium",sodium_100g, -1);

        // The order of these checks is the order of the table: energy, fats and their parts,
        // carbohydrates and their parts, fibre, protein, salt, sodium.
        if (!energy_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_energy_100g);
            nb_ligne_nutritive++;
        }
        if (!fat_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_fat_100g);
            nb_ligne_nutritive++;
        }
        if (!satured_fat_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_satured_fat_100g);
            nb_ligne_nutritive++;
        }
        if (!monounsaturated_fat_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_monounsaturated_fat_100g);
            nb_ligne_nutritive++;
        }
        if (!polyunsaturated_fat_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_polyunsaturated_fat_100g);
            nb_ligne_nutritive++;
        }
        if (!carbohydrates_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_carbohydrates_100g);
            nb_ligne_nutritive++;
        }
        if (!sugars_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_sugars_100g);
            nb_ligne_nutritive++;
        }
        if (!starch_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_starch_100g);
            nb_ligne_nutritive++;
        }
        if (!fiber_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_fiber_100g);
            nb_ligne_nutritive++;
        }
        if (!proteins_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_proteins_100g);
            nb_ligne_nutritive++;
        }
        if (!salt_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_salt_100g);
            nb_ligne_nutritive++;
        }
        if (!sodium_100g.equals("")) {
            layout_tab_nutri.addView(ligne_val_nutri_sodium_100g);
            nb_ligne_nutritive++;
        }

        return nb_ligne_nutritive;

    }

   /**
    * Returns a horizontal row of four bold TextViews: bullet, label, ": " and value; color -1
    * keeps the default text colours and leaves the bullet empty.
    */
   public LinearLayout get_ligne_val_nutri(Context context,String libelle,String valeur, int color)
   {

       // Widths are given in dp and converted to pixels for the current screen density; at density
       // 2.0, 10 dp is 20 px, 210 dp is 420 px and 100 dp is 200 px.
       int nb_pixels_marge_nutri = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
       int nb_pixels_col_num = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, getResources().getDisplayMetrics());
       int nb_pixels_col_note = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());

       LinearLayout ligne = new LinearLayout(context);

       LinearLayout.LayoutParams laytout_ligne = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       // One pixel of top margin separates consecutive rows, and the left padding indents each row
       // by the 10 dp margin.
       laytout_ligne.setMargins(0,1,0,0);
       ligne.setLayoutParams(laytout_ligne);
       ligne.setOrientation(LinearLayout.HORIZONTAL);
       ligne.setHorizontalGravity(Gravity.LEFT);
       ligne.setPadding(nb_pixels_marge_nutri,0,0,0);

       TextView col_num = new TextView(context);
       col_num.setText(libelle);
       col_num.setWidth(nb_pixels_col_num);
       if (color!=-1) col_num.setTextColor(color);
       col_num.setTypeface(null, Typeface.BOLD);

       TextView col_note = new TextView(context);
       col_note.setText(valeur);
       if (color!=-1) col_note.setTextColor(color);
       col_note.setTypeface(null,Typeface.BOLD);
       col_note.setWidth(nb_pixels_col_note);

       // The bullet column is two margins wide (20 dp) whether or not it shows the dot, so labels
       // line up across coloured and plain rows.
       TextView col_note_point = new TextView(context);
       if (color!=-1) col_note_point.setText(" ● ");
       if (color!=-1) col_note_point.setTextColor(color);
       col_note_point.setTypeface(null,Typeface.BOLD);
       col_note_point.setWidth(nb_pixels_marge_nutri + nb_pixels_marge_nutri);


       TextView col_note_trait = new TextView(context);
       col_note_trait.setText(": ");
       col_note_trait.setTypeface(null,Typeface.BOLD);
       col_note_trait.setWidth(nb_pixels_marge_nutri);

       // Views are added in display order: bullet, label, separator, value.
       ligne.addView(col_note_point);
       ligne.addView(col_num);
       ligne.addView(col_note_trait);
       ligne.addView(col_note);

       return ligne;

   }

    /**
     * Shows the cached 200 px image at once if one exists. It then downloads the 100, 200 and 400
     * px images in the background, caches every one that decoded, and shows the 200 px one; if that
     * one is missing, the cached image stays, or the default icon is shown if there is none.
     */
    public void Affiche_url_image(String code_ean, final ImageView image)
    {

        final ImageView image_ref = image;

        // Concatenating with "" turns a null code into the text "null" instead of throwing.
        String code_ean_final = "" + code_ean;

        // One file name per size, e.g. code "12345" gives "12345.100.jpg", "12345.200.jpg" and
        // "12345.400.jpg"; the same names are used for the download URLs and for the local files.
        final String nom_fichier_img_100_pour_thread = code_ean_final + ".100.jpg";
        final String nom_fichier_img_200_pour_thread = code_ean_final + ".200.jpg";
        final String nom_fichier_img_400_pour_thread = code_ean_final + ".400.jpg";

        final String chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
        final String chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;

        // Read through Charger_image on the calling thread before the worker starts, so the worker
        // and the UI callbacks can tell whether something was already available.
        final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread,getApplicationContext());

        // charge l'image
        Thread thread = new Thread() {
            // Worker body: downloads the three sizes, saves each one that decoded, then posts the
            // 200 px result to the UI thread.
            @Override
            public void run() {

                Bitmap bitmap_200 = null;
                Bitmap bitmap_100 = null;
                Bitmap bitmap_400 = null;

                // The three downloads share one try, so an exception on the 100 px image leaves
                // the 200 and 400 px ones null too, and nothing new is shown.
                try {
                    bitmap_100 = Metier.Lire_image_url(new URL(chemin_imageUrl_100));
                    bitmap_200 = Metier.Lire_image_url(new URL(chemin_imageUrl_200));
                    bitmap_400 = Metier.Lire_image_url(new URL(chemin_imageUrl_400));
                } catch (MalformedURLException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Each decoded bitmap is saved under its file name on this worker thread, which
                // keeps the file writes off the UI thread.
                if( bitmap_100 != null ) un_metier.Sauver_image(bitmap_100,nom_fichier_img_100_pour_thread,getBaseContext());
                if( bitmap_200 != null ) un_metier.Sauver_image(bitmap_200,nom_fichier_img_200_pour_thread,getBaseContext());
                if( bitmap_400 != null ) un_metier.Sauver_image(bitmap_400,nom_fichier_img_400_pour_thread,getBaseContext());

                // Only the 200 px image is displayed. When its download fails, the cached image
                // stays, or the default icon is shown if there is none.
                final Bitmap bitmap_ui = bitmap_200;


                // Views may only be touched on the UI thread, so the result is posted there.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // A fresh 200 px bitmap replaces whatever is shown; without one, the
                        // default icon appears only if the earlier Charger_image call also
                        // returned nothing.
                        if (bitmap_ui!=null)
                        {

                            image_ref.setImageBitmap(bitmap_ui);

                        }
                        else if (bitmap_pour_thread == null)
                        {
                            // The default icon is decoded from the app's drawable each time it is
                            // needed.
                            Bitmap bitmap_default = BitmapFactory.decodeResource(getResources(),R.drawable.unknow128);
                            image_ref.setImageBitmap(bitmap_default);


                        }

                    }

                });

            }

        };

        // With a local image, that image is shown first and the download starts afterwards;
        // without one, only the download runs and the view keeps its layout image until the worker
        // posts.
        if (bitmap_pour_thread!=null)
        {

            // When called from onCreate on the UI thread, runOnUiThread runs this at once rather
            // than queueing it, so the local image is set before the thread starts.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (bitmap_pour_thread!=null)
                    {

                        image_ref.setImageBitmap(bitmap_pour_thread);

                    }
                    else
                    {
                        Bitmap bitmap_default = BitmapFactory.decodeResource(getResources(),R.drawable.unknow128);

                        image_ref.setImageBitmap(bitmap_default);
                    }

                }

            });

            thread.start();

        }
        else
        {
            thread.start();
        }
    }

    /**
     * Requires Metier.Profil_en_cours to be set; lists each stock with a positive active count as
     * " - name (count)", e.g. Cuisine 2, Cave 0, Garage 1 gives " - Cuisine (2)\r\n - Garage (1)".
     */
    public String get_nb_produits_tous_stocks(String code_ean)
    {

        final Profil profil = Metier.Profil_en_cours;

        String liste_stocks = "";

        for (int i = 0; i < profil.Stocks.size(); i++) {

            Stock stock_emplacement_ref = profil.Stocks.get(i);

            String nom_stock = stock_emplacement_ref.getLibelle();
            int nb_produits = stock_emplacement_ref.Get_nb_produits_actifs(code_ean);

            if (nb_produits>0) {

                liste_stocks += " - " + nom_stock + " (" + nb_produits + ")";

                // The separator depends on the stock's index, not on later matches, so when the
                // last stock has none a trailing "\r\n" remains, e.g. Cuisine 2, Cave 0 gives " -
                // Cuisine (2)\r\n".
                if (i < (profil.Stocks.size()-1)) liste_stocks += "\r\n";

            }
        }

        return liste_stocks;

    }

    /**
     * Logs the visit, then opens the French Open Food Facts page, or the Open Beauty Facts page
     * when is_cosmetique is true, in whatever app handles the URL; the boxed flag is unboxed here,
     * so it must not be null.
     */
    public void lance_boutton_info(String code_ean, Boolean is_cosmetique)
    {

        un_metier.Log(getApplicationContext(),"produit_info_openfoodfact",code_ean);

        String url_value = "https://fr.openfoodfacts.org/produit/" + code_ean;
        if (is_cosmetique) url_value = "https://fr.openbeautyfacts.org/produit/" + code_ean;

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url_value)));

    }

    /**
     * Opens a diagnostic info page for the code through an ACTION_VIEW intent; unlike
     * lance_boutton_info, it logs nothing.
     */
    public void lance_debug_info_site(String code_ean)
    {
        String url_value = "http://infos-produits.example/open_food/open_food.php?action=INFO&code=" + code_ean;

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url_value)));

    }

    /**
     * Reached only from the name dialog, which exists only when Ref_catalogue_en_cours was
     * non-null; writes the manual label into the in-memory catalogue, saves the whole catalogue,
     * then updates the visible name and logs the change.
     */
    public void Maj_nom_produit_non_connu(String code_ean, String nom)
    {


        Metier.Ref_catalogue_en_cours.Maj_Produit_Nom_Manuel(code_ean,nom);


        // Saving comes after the in-memory update, so the written file already contains the new
        // label.
        un_metier.sauve_catalogue_referentiel(this, Metier.Ref_catalogue_en_cours);

        System.out.println("MAJ produit ref -->" + code_ean + " : " + nom);

        TextView tv_nom_produit = (TextView) findViewById(R.id.textView_val_nom_produit);
        // The new name is shown without any suffix, unlike the manual brand.
        tv_nom_produit.setText(nom);

        un_metier.Log(getApplicationContext(),"produit_modifie",code_ean + " : " + nom + " (nom_produit)");

    }

    /**
     * Same sequence as for the name; the displayed text gets the same "(défini manuellement)"
     * suffix used when the screen is built, so an empty brand shows only the suffix.
     */
    public void Maj_marque_produit_non_connu(String code_ean, String marque)
    {

        Metier.Ref_catalogue_en_cours.Maj_Produit_Marque_Manuel(code_ean,marque);

        un_metier.sauve_catalogue_referentiel(this, Metier.Ref_catalogue_en_cours);

        TextView tv_marque = (TextView) findViewById(R.id.textView_val_marque);
        tv_marque.setText(marque + " (défini manuellement)");

        un_metier.Log(getApplicationContext(),"produit_modifie",code_ean + " : " + marque + " (marque)");

    }

    /**
     * Reloads the catalogue from its file instead of using the in-memory one, sets the rating on
     * the first entry whose code matches, installs that copy as Metier.Ref_catalogue_en_cours and
     * saves it.
     */
    public void attribue_note_produit(String code_ean, float note)
    {
        Referentiel_catalogue_produit referentiel_catalogue_produit = un_metier.Charge_fichier_Referentiel_catalogue_produit(getApplicationContext());

        for (int index_ref_produit = 0; index_ref_produit < referentiel_catalogue_produit.Catalogue_produit.size(); index_ref_produit++) {

            // break stops at the first match, so any duplicate entries for the same code keep
            // their old rating; if no entry matches, the catalogue is still installed and saved
            // unchanged.
            if (referentiel_catalogue_produit.Catalogue_produit.get(index_ref_produit).getCODE_EAN().equals(code_ean))
            {

                // Stored as text, e.g. 3.5 becomes "3.5", which Float.valueOf reads back when the
                // screen is built.
                referentiel_catalogue_produit.Catalogue_produit.get(index_ref_produit).setNote_local(String.valueOf(note));

                break;

            }

        }

        // From here on the shared catalogue is the reloaded copy, so the produit_ref objects
        // captured by this screen's listeners belong to the previous instance.
        Metier.Ref_catalogue_en_cours = referentiel_catalogue_produit;

        un_metier.sauve_catalogue_referentiel(getApplicationContext(), referentiel_catalogue_produit);

    }

}
