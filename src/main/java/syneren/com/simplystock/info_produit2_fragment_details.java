/*
 * Builds a product-detail screen for one barcode. onCreateView inflates the layout, reads the
 * CODE_EAN argument and hands the view to affiche_produit_info_details, which looks the product up
 * in Metier's current catalogue and fills in the name, brand, grade images, nutrient warnings,
 * unwanted ingredients and ingredient list. The photo goes through Affiche_url_image, which shows
 * a locally saved 200 image or else downloads the 100, 200 and 400 images on a worker thread,
 * saves them through Metier and posts the result back to the UI thread. The per-100 g table is
 * built row by row by affiche_informations_nutritionelles, each row coming from
 * get_ligne_val_nutri. The number of rows it adds decides whether the table's title is shown. Many
 * elements are hidden by shrinking their layout params to 0 or 1 pixel rather than through
 * visibility.
 */
package syneren.com.simplystock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Referentiel_produit;

/**
 * Fragment that fills its layout from a Referentiel_produit found by barcode; all filling happens
 * while the view is created in onCreateView.
 */
public class info_produit2_fragment_details extends Fragment {

    /**
     * Business singleton used by the image methods to read and save pictures; set once in the
     * constructor.
     */
    private Metier un_metier;

    /**
     * Public constructor with no arguments, which the framework needs in order to recreate
     * fragments; the barcode therefore arrives through the arguments bundle, not through
     * constructor parameters.
     */
    public info_produit2_fragment_details() {
        un_metier=Metier.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootview;
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself; attaching it here as well would add it twice.
        rootview = inflater.inflate(R.layout.activity_info_produit2_fragment_details, container, false);

        // The caller must set arguments carrying a CODE_EAN string before the fragment is shown,
        // since the bundle is used here without a null check.
        Bundle donnees_pour_fragment=getArguments();
        String code_EAN = donnees_pour_fragment.getString("CODE_EAN");
        // The view is filled in synchronously before it is returned; only a photo download, if one
        // is needed, finishes later on its own thread.
        affiche_produit_info_details(rootview,code_EAN);

        return rootview;
    }



    /**
     * Fills every section of un_view for the product with this barcode, in screen order: name and
     * brand, photo, Nutri-Score, Eco-Score, Nova, nutrient warnings, unwanted ingredients,
     * ingredient text and finally the nutrition table. Each section reads one or more getters of
     * the same Referentiel_produit. Those getters are used without null checks, so they are
     * expected to return empty strings rather than null when data is missing.
     */
    public void affiche_produit_info_details(View un_view,String code_EAN) {

        // This local shadows the field of the same name; both hold Metier.getInstance().
        Metier un_metier=Metier.getInstance();

        TextView textView_nom;
        LinearLayout linearlayout_autre_libelle;
        TextView textView_autre_libelle;
        TextView textView_marque;

        ImageView image_photo_produit;
        ImageView imageView_ecoscore;
        TextView textViewNivGras;
        TextView textViewNivGrasSat;
        TextView textViewNivSel;
        TextView textViewNivSucre;

        TextView textView_ingredients_indesirables;
        TextView textView_val_ingredients;
        TextView textView_val_ingredient;
        TextView textView_val_code_ean;
        TextView textView_val_stock;

        ImageButton imageButton_nom;
        TextView textView_indice_nova;
        ImageButton imageButton_marque;

        RatingBar ratingBar;

        // Each lookup searches the view passed in, so this method only works on a view inflated
        // from activity_info_produit2_fragment_details or a layout with the same ids.
        textView_nom = (TextView) un_view.findViewById(R.id.textView_val_nom_produit);
        linearlayout_autre_libelle = (LinearLayout) un_view.findViewById(R.id.linearlayout_autre_libelle);
        textView_autre_libelle = (TextView) un_view.findViewById(R.id.textView_autre_libelle);
        textView_marque = (TextView) un_view.findViewById(R.id.textView_val_marque);
        image_photo_produit = (ImageView) un_view.findViewById(R.id.image_photo_produit);
        imageView_ecoscore = (ImageView) un_view.findViewById(R.id.imageView_ecoscore);
        textViewNivGras = (TextView) un_view.findViewById(R.id.textViewNivGras);
        textViewNivGrasSat = (TextView) un_view.findViewById(R.id.textViewNivGrasSat);
        textViewNivSel = (TextView) un_view.findViewById(R.id.textViewNivSel);
        textViewNivSucre = (TextView) un_view.findViewById(R.id.textViewNivSucre);
        textView_ingredients_indesirables = (TextView) un_view.findViewById(R.id.textView_ingredients_indesirables);
        textView_val_ingredients = (TextView) un_view.findViewById(R.id.textView_val_ingredients);
        textView_val_ingredient = (TextView) un_view.findViewById(R.id.textView_val_ingredient);
        textView_val_code_ean = (TextView) un_view.findViewById(R.id.textView_val_code_ean);
        textView_val_stock = (TextView) un_view.findViewById(R.id.textView_val_stock);
        imageButton_nom = (ImageButton) un_view.findViewById(R.id.imageButton_changemanuel_nom);
        textView_indice_nova = (TextView) un_view.findViewById(R.id.textView_val_indicenova);
        imageButton_marque = (ImageButton) un_view.findViewById(R.id.imageButton_changemanuel_marque);

        ratingBar = (RatingBar) un_view.findViewById(R.id.ratingBar_info_produit);


        // When no catalogue is loaded, or the barcode is not in it, nothing below runs and the
        // screen keeps the defaults from the layout.
        if (Metier.Ref_catalogue_en_cours!=null){
            Referentiel_produit produit_ref=Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_EAN);
            if (produit_ref!=null) {

                String nom_produit = produit_ref.getProduct_name_fr();
                // Falls back to the manual label only when the French name is blank after trim and
                // a manual label exists; for example, name "  " with manual label "Pâtes" shows
                // "Pâtes", while both empty shows the blank name.
                if (nom_produit.trim().equals("") && !produit_ref.getLibelle_manuel().equals("")) {
                    nom_produit=produit_ref.getLibelle_manuel();
                }
                textView_nom.setText(nom_produit);

                String marque=produit_ref.getBrands();
                String marque_manuel=produit_ref.getMarque_manuel();

                // Three cases: the catalogue brand is shown as is; otherwise a manual brand is
                // shown with the suffix " (défini manuellement)"; otherwise the field is set to
                // empty, so a value left from an earlier call is cleared.
                if (!marque.trim().equals("")) {
                    textView_marque.setText(marque);
                } else {
                    if (!marque_manuel.trim().equals("")) {
                        marque = marque_manuel+" (défini manuellement)";
                        textView_marque.setText(marque);
                    } else {
                        marque = "";
                        textView_marque.setText(marque);
                    }
                }



                // Image file names use the barcode stored on the product rather than the code_EAN
                // argument.
                Affiche_url_image( produit_ref.getCODE_EAN(),image_photo_produit);



                // Grades are compared after toLowerCase, so "B" and "b" both select nutriscoreb.
                String image_nutriscore = produit_ref.getNutrition_grades();
                ImageView nutriscore200 = (ImageView) un_view.findViewById(R.id.imageView_info_produit_nutriscore2);
                nutriscore200.setVisibility(View.VISIBLE);
                // Cleared first so that any grade outside a to e leaves an empty, transparent
                // image.
                nutriscore200.setImageResource(android.R.color.transparent);
                if (image_nutriscore.toLowerCase().equals("a")) {
                    nutriscore200.setImageResource(R.drawable.nutriscorea);
                }
                if (image_nutriscore.toLowerCase().equals("b")) {
                    nutriscore200.setImageResource(R.drawable.nutriscoreb);
                }

                if (image_nutriscore.toLowerCase().equals("c")) {
                    nutriscore200.setImageResource(R.drawable.nutriscorec);
                }

                if (image_nutriscore.toLowerCase().equals("d")) {
                    nutriscore200.setImageResource(R.drawable.nutriscored);
                }

                if (image_nutriscore.toLowerCase().equals("e")) {
                    nutriscore200.setImageResource(R.drawable.nutriscoree);
                }

                // A blank grade collapses the image to 0 by 0. Any other value, even one that
                // matched no letter above, restores WRAP_CONTENT, so a view collapsed earlier
                // becomes visible again.
                if (image_nutriscore.trim().equals("")) {

                    ViewGroup.LayoutParams params = nutriscore200.getLayoutParams();
                    params.width = 0;
                    params.height = 0;
                    nutriscore200.setLayoutParams(params);

                } else {

                    ViewGroup.LayoutParams params = nutriscore200.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    nutriscore200.setLayoutParams(params);
                }



                // Same mapping as the Nutri-Score, plus the exact lowercase value "unknown", which
                // gets its own icon; any other value leaves the image transparent. The image size
                // is not changed here.
                String image_ecoscore = produit_ref.getEcoscore_grade();
                imageView_ecoscore.setImageResource(android.R.color.transparent);

                if (image_ecoscore.toLowerCase().equals("a")) {
                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_a);
                }

                if (image_ecoscore.toLowerCase().equals("b")) {
                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_b);
                }

                if (image_ecoscore.toLowerCase().equals("c")) {
                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_c);
                }

                if (image_ecoscore.toLowerCase().equals("d")) {
                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_d);
                }

                if (image_ecoscore.toLowerCase().equals("e")) {
                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_e);
                }

                if (image_ecoscore.toLowerCase().equals("unknown")) {
                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_unknown);
                }

                // setImageBitmap(null) clears any earlier picture. Only the exact strings "1" to
                // "4" select a drawable, with no trimming or case handling.
                ImageView image_novagroup = (ImageView) un_view.findViewById(R.id.imageView_novagroup2);
                image_novagroup.setImageBitmap(null);

                if (produit_ref.getNova_group().equals("1")) {
                    image_novagroup.setImageResource(R.drawable.novagroup1);
                }

                if (produit_ref.getNova_group().equals("2")) {
                    image_novagroup.setImageResource(R.drawable.novagroup2);
                }

                if (produit_ref.getNova_group().equals("3")) {
                    image_novagroup.setImageResource(R.drawable.novagroup3);
                }

                if (produit_ref.getNova_group().equals("4")) {
                    image_novagroup.setImageResource(R.drawable.novagroup4);
                }

                // Ends false when the Nova group is one of "1" to "4", and true for any other
                // value, including empty.
                boolean test_pas_de_nova = true;

                if (produit_ref.getNova_group().equals("1")) {
                    test_pas_de_nova = false;
                }
                if (produit_ref.getNova_group().equals("2")) {
                    test_pas_de_nova = false;

                }
                if (produit_ref.getNova_group().equals("3")) {
                    test_pas_de_nova = false;

                }
                if (produit_ref.getNova_group().equals("4")) {
                    test_pas_de_nova = false;

                }


                // The Nova image is sized from its own value: an empty Nova group gives 0 by 1,
                // and anything else fills the parent.
                ViewGroup.LayoutParams params = image_novagroup.getLayoutParams();

                if (produit_ref.getNova_group().equals("")) {
                    params.width = 0;
                    params.height = 1;
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                image_novagroup.setLayoutParams(params);


                String nutrient_levels_fat;
                String nutrient_levels_satured_fat;
                String nutrient_levels_salt;
                String nutrient_levels_sugars;
                String fat;
                String satured_fat;
                String salt;
                String sugars;

                // These level strings are compared later to exactly "high" and "moderate"; any
                // other value hides the matching warning line.
                nutrient_levels_fat = produit_ref.getNutrient_levels_fat();
                nutrient_levels_satured_fat = produit_ref.getNutrient_levels_satured_fat();
                nutrient_levels_salt = produit_ref.getNutrient_levels_salt();
                nutrient_levels_sugars = produit_ref.getNutrient_levels_sugars();



                fat = produit_ref.getFat_100g();
                satured_fat = produit_ref.getSatured_fat_100g();
                salt = produit_ref.getSalt_100g();
                sugars = produit_ref.getSugars_100g();

                // A level without its per-100 g amount is blanked, so that warning line is hidden.
                // For example, a salt level of "high" with an empty salt amount becomes level ""
                // and a collapsed salt line.
                if (fat.trim().equals(""))
                    nutrient_levels_fat = "";

                if (satured_fat.trim().equals(""))
                    nutrient_levels_satured_fat = "";

                if (salt.trim().equals(""))
                    nutrient_levels_salt = "";

                if (sugars.trim().equals(""))
                    nutrient_levels_sugars = "";

                // Unlike the image test above, this test uses the raw string without trim, so the
                // title and block are shown for any non-empty grade.
                String nutriscore = produit_ref.getNutrition_grades();



                // The title is collapsed to 0 by 1 and the block made INVISIBLE when there is no
                // grade; the INVISIBLE block still takes its space in the layout.
                if (!nutriscore.equals("")) {
                    TextView textViewTitreNutriscore=(TextView) un_view.findViewById(R.id.textViewTitreNutriscoredetail);
                    ViewGroup.LayoutParams params2 = textViewTitreNutriscore.getLayoutParams();

                    params2.width =ViewGroup.LayoutParams.MATCH_PARENT;
                    params2.height =ViewGroup.LayoutParams.WRAP_CONTENT;
                    textViewTitreNutriscore.setLayoutParams(params2);

                    LinearLayout linearLayout_nutriscore = (LinearLayout) un_view.findViewById(R.id.LinearLayout_detail_nutriscore);
                    linearLayout_nutriscore.setVisibility(View.VISIBLE);

                } else {
                    TextView textViewTitreNutriscore=(TextView) un_view.findViewById(R.id.textViewTitreNutriscoredetail);
                    ViewGroup.LayoutParams params2 = textViewTitreNutriscore.getLayoutParams();

                    params2.width =0;
                    params2.height =1;
                    textViewTitreNutriscore.setLayoutParams(params2);

                    LinearLayout linearLayout_nutriscore = (LinearLayout) un_view.findViewById(R.id.LinearLayout_detail_nutriscore);
                    linearLayout_nutriscore.setVisibility(View.INVISIBLE);
                }

                // The text with "g / 100g" set at the top of this branch never stays. The branch
                // is entered only for high or moderate, and each of those sets its own colour and
                // text; for example, moderate with salt "0.8" gives "- Sels modérés (0.8g)" in the
                // moderate colour.
                if (nutrient_levels_salt.equals("high")||nutrient_levels_salt.equals("moderate")) {
                    String texteAAfficher = "- sel (" + salt + "g / 100g)";

                    if (nutrient_levels_salt.equals("high")) {
                        textViewNivSel.setTextColor(this.getResources().getColor(R.color.nutrient_level_high));
                        texteAAfficher = "- Trop de sels (" + salt + "g)";
                    }
                    if (nutrient_levels_salt.equals("moderate")) {
                        textViewNivSel.setTextColor(this.getResources().getColor(R.color.nutrient_level_moderate));
                        texteAAfficher = "- Sels modérés (" + salt + "g)";
                    }

                    textViewNivSel.setText(texteAAfficher);
                    ViewGroup.LayoutParams params_nutriscore = textViewNivSel.getLayoutParams();
                    params_nutriscore.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params_nutriscore.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textViewNivSel.setLayoutParams(params_nutriscore);

                }
                else
                {
                    // Hidden by shrinking to 0 by 1 and emptying the text; a colour set on an
                    // earlier call is left in place.
                    textViewNivSel.setText("");
                    ViewGroup.LayoutParams params_nutriscore = textViewNivSel.getLayoutParams();
                    params_nutriscore.width = 0;
                    params_nutriscore.height = 1;
                    textViewNivSel.setLayoutParams(params_nutriscore);
                }

                // Same three-way pattern as salt, for fat; for example, high with fat "21" gives
                // "- Trop de matières grasses / lipides (21g)" in the high colour.
                if (nutrient_levels_fat.equals("high")||nutrient_levels_fat.equals("moderate")) {
                    String texteAAfficher = "- Matières grasses / Lipides (" + fat + "g / 100g)";
                    if (nutrient_levels_fat.equals("high")) {
                        textViewNivGras.setTextColor(this.getResources().getColor(R.color.nutrient_level_high));
                        texteAAfficher = "- Trop de matières grasses / lipides (" + fat + "g)";
                    }
                    if (nutrient_levels_fat.equals("moderate")) {
                        textViewNivGras.setTextColor(this.getResources().getColor(R.color.nutrient_level_moderate));
                        texteAAfficher = "- Matières grasses / lipides modérés (" + fat + "g)";
                    }

                    textViewNivGras.setText(texteAAfficher);
                    ViewGroup.LayoutParams params_nutriscore = textViewNivGras.getLayoutParams();
                    params_nutriscore.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params_nutriscore.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textViewNivGras.setLayoutParams(params_nutriscore);
                }
                else
                {
                    textViewNivGras.setText("");
                    ViewGroup.LayoutParams params_nutriscore = textViewNivGras.getLayoutParams();
                    params_nutriscore.width = 0;
                    params_nutriscore.height = 1;
                    textViewNivGras.setLayoutParams(params_nutriscore);
                }

                // Saturated fat uses indented texts starting with "Dont", so it reads as a
                // sub-item of the fat line shown above it.
                if (nutrient_levels_satured_fat.equals("high")||nutrient_levels_satured_fat.equals("moderate"))
                {

                    String texteAAfficher = "- Acides gras saturés (" + satured_fat + "g / 100g)";
                    if (nutrient_levels_satured_fat.equals("high")) {
                        textViewNivGrasSat.setTextColor(this.getResources().getColor(R.color.nutrient_level_high));
                        texteAAfficher = "   - Dont trop d'acides gras saturés (" + satured_fat + "g)";
                    }
                    if (nutrient_levels_satured_fat.equals("moderate")) {
                        textViewNivGrasSat.setTextColor(this.getResources().getColor(R.color.nutrient_level_moderate));
                        texteAAfficher = "   - Dont acides gras saturés modérés (" + satured_fat + "g)";
                    }

                    textViewNivGrasSat.setText(texteAAfficher);
                    ViewGroup.LayoutParams params_nutriscore = textViewNivGrasSat.getLayoutParams();
                    params_nutriscore.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params_nutriscore.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textViewNivGrasSat.setLayoutParams(params_nutriscore);
                }
                else{
                    textViewNivGrasSat.setText("");

                    ViewGroup.LayoutParams params_nutriscore = textViewNivGrasSat.getLayoutParams();
                    params_nutriscore.width = 0;
                    params_nutriscore.height = 1;
                    textViewNivGrasSat.setLayoutParams(params_nutriscore);
                }

                // Same pattern for sugars; when the sugar amount was blank, the level was already
                // emptied above, so this line collapses.
                if (nutrient_levels_sugars.equals("high")||nutrient_levels_sugars.equals("moderate")) {

                    String texteAAfficher = "- Sucre (" + sugars + "g / 100g)";
                    if (nutrient_levels_sugars.equals("high")) {
                        textViewNivSucre.setTextColor(this.getResources().getColor(R.color.nutrient_level_high));
                        texteAAfficher = "- Trop de sucres (" + sugars + "g)";
                    }
                    if (nutrient_levels_sugars.equals("moderate")) {
                        textViewNivSucre.setTextColor(this.getResources().getColor(R.color.nutrient_level_moderate));
                        texteAAfficher = "- Sucres modérés (" + sugars + "g)";
                    }

                    textViewNivSucre.setText(texteAAfficher);
                    ViewGroup.LayoutParams params_nutriscore = textViewNivSucre.getLayoutParams();
                    params_nutriscore.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params_nutriscore.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textViewNivSucre.setLayoutParams(params_nutriscore);

                } else {
                    textViewNivSucre.setText("");

                    ViewGroup.LayoutParams params_nutriscore = textViewNivSucre.getLayoutParams();
                    params_nutriscore.width = 0;
                    params_nutriscore.height = 1;
                    textViewNivSucre.setLayoutParams(params_nutriscore);
                }

                // Asks the user data loaded through Metier for the unwanted items found in this
                // product. The list is raw, and each element is cast to String when joined.
                List Liste_indesirables_trouves = un_metier.Charge_fichier_Utilisateur(getContext())
                        .Get_liste_produits_indesirables_total(produit_ref);

                String Liste_indesirables_trouves_ressutat = "";

                // Joins the items with a newline between them but not after the last one; for
                // example, ["huile de palme", "E250"] gives "  - huile de palme\n  - E250".
                for (int compteur = 0; compteur < Liste_indesirables_trouves.size(); compteur++) {

                    Liste_indesirables_trouves_ressutat +="  - "+ (String) Liste_indesirables_trouves.get(compteur);

                    if (compteur<Liste_indesirables_trouves.size()-1) {
                        Liste_indesirables_trouves_ressutat += "\n";
                    }

                }



                // An empty list collapses both the heading and the value text to height 0.
                if (Liste_indesirables_trouves.size() > 0) {
                    textView_val_ingredients.setText(Liste_indesirables_trouves_ressutat);
                } else {
                    textView_val_ingredients.setText("");
                    // The heading and the value view are both given a height of 0 through a single
                    // LayoutParams object, the one read from the heading.
                    ViewGroup.LayoutParams params_ingrédients= textView_ingredients_indesirables.getLayoutParams();
                    params_ingrédients.height= 0;
                    textView_ingredients_indesirables.setLayoutParams(params_ingrédients);

                    params_ingrédients.height=0;
                    textView_val_ingredients.setLayoutParams(params_ingrédients);
                }



                // Each comma becomes a line break and each underscore a space; for example,
                // "eau,_sel_" becomes "eau\r\n sel ".
                textView_val_ingredient.setText(produit_ref.getIngredients_text().replaceAll(",", "\r\n").replaceAll("_", " "));


                LinearLayout linearlayout_val_nutri = (LinearLayout) un_view.findViewById(R.id.LinearLayout_tab_val_nutri);
                // Rows are appended to the layout's table, and the returned count says how many
                // were added.
                int nb_ligne_val_nutritionelles = affiche_informations_nutritionelles(produit_ref, linearlayout_val_nutri);

                // With no rows, the table title is shrunk to 1 pixel high and the table made
                // INVISIBLE; otherwise both are restored.
                if (nb_ligne_val_nutritionelles==0){

                    TextView textView_val_nutri = (TextView) un_view.findViewById(R.id.textView_titre_val_nutri);
                    ViewGroup.LayoutParams params_texte_val_nutri = textView_val_nutri.getLayoutParams();
                    params_texte_val_nutri.height = 1;
                    textView_val_nutri.setLayoutParams(params_texte_val_nutri);

                    linearlayout_val_nutri.setVisibility(View.INVISIBLE);
                }
                else
                {
                    TextView textView_val_nutri = (TextView) un_view.findViewById(R.id.textView_titre_val_nutri);
                    ViewGroup.LayoutParams params_texte_val_nutri = textView_val_nutri.getLayoutParams();
                    params_texte_val_nutri.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    textView_val_nutri.setLayoutParams(params_texte_val_nutri);

                    linearlayout_val_nutri.setVisibility(View.VISIBLE);
                }

            }
        }




    }



    /**
     * Shows the product photo using the same file names as Affiche_url_image. This version accepts
     * any barcode string, and it starts the download thread in both branches, even when a saved
     * image exists.
     */
    public void Affiche_url_image_old(String code_ean, final ImageView image_photo_produit) {

        String nom_fichier_img_400_pour_thread;
        final String nom_fichier_img_200_pour_thread;
        String nom_fichier_img_100_pour_thread;

        // File names follow the pattern barcode + ".size.jpg"; for example, 3017620422003 gives
        // 3017620422003.200.jpg, and each URL is Metier._URL_rep_image followed by that name.
        nom_fichier_img_100_pour_thread = code_ean + "" + ".100.jpg";
        nom_fichier_img_200_pour_thread = code_ean + "" + ".200.jpg";
        nom_fichier_img_400_pour_thread = code_ean + "" + ".400.jpg";

        final String chemin_imageUrl_100 = Metier._URL_rep_image+nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200 = Metier._URL_rep_image+nom_fichier_img_200_pour_thread;
        final String chemin_imageUrl_400 = Metier._URL_rep_image+nom_fichier_img_400_pour_thread;

        // Reads the saved 200 image synchronously on the calling thread before any thread is
        // started.
        final Bitmap bitmap_pour_thread =  un_metier.Charger_image (nom_fichier_img_200_pour_thread,getContext());





        // Downloads the three sizes in order 100, 200, 400 off the UI thread, saves each one that
        // arrived, then posts the 200 image, or the unknown icon, to the UI.
        Thread thread = new Thread() {
            @Override
            public void run() {

                Bitmap bitmap100 = null;
                Bitmap bitmap200 = null;
                Bitmap bitmap400 = null;

                // All three downloads share one try, so an exception on one size skips the sizes
                // after it; for example, if the 200 download throws, bitmap100 is kept and the 400
                // image is never fetched.
                try {

                    InputStream in;


                    in = (InputStream) new URL(chemin_imageUrl_100).getContent();
                    // getContent is cast to InputStream and decoded; BitmapFactory.decodeStream
                    // returns null for data it cannot decode, which the null checks below handle
                    // like a failed download.
                    bitmap100 = BitmapFactory.decodeStream(in);



                    in = (InputStream) new URL(chemin_imageUrl_200).getContent();
                    bitmap200 = BitmapFactory.decodeStream(in);


                    in = (InputStream) new URL(chemin_imageUrl_400).getContent();
                    bitmap400 = BitmapFactory.decodeStream(in);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Les images déjà téléchargées sont sauvées même si une suivante a échoué
                if (bitmap100 !=null) {
                    un_metier.Sauver_image(bitmap100, nom_fichier_img_100_pour_thread, getContext());
                }

                if (bitmap200 !=null) {
                    un_metier.Sauver_image(bitmap200, nom_fichier_img_200_pour_thread, getContext());
                }

                if (bitmap400 !=null) {
                    un_metier.Sauver_image(bitmap400, nom_fichier_img_400_pour_thread, getContext());
                }

                // Only the 200 image is ever displayed; the 100 and 400 images are only saved.
                final Bitmap image_200_pour_thread_final=bitmap200;
                // When the fragment is not attached, the thread waits once for 200 ms and checks
                // again. If the fragment is still detached, the images stay saved but nothing is
                // shown.
                if (getActivity() == null) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (getActivity()!=null) {

                    // Views may only be touched on the UI thread, so the result is posted through
                    // the activity instead of being set from this worker thread.
                    getActivity().runOnUiThread(new Runnable() {



                        public void run() {

                            if (image_200_pour_thread_final!=null) {


                                image_photo_produit.setImageBitmap(image_200_pour_thread_final);


                            }
                            else
                            {

                                // No 200 image arrived, so the bundled unknow128 picture is shown
                                // instead.
                                Resources resource = getResources();
                                Bitmap images = BitmapFactory.decodeResource(resource, R.drawable.unknow128);
                                image_photo_produit.setImageBitmap(images);



                            }

                        }
                    });

                }
            }
        };


        // A saved image is shown at once, but the download still runs. Later, the fresh 200 image,
        // or the unknown icon if that download fails, replaces it.
        if (bitmap_pour_thread!=null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bitmap_pour_thread!=null) {
                        image_photo_produit.setImageBitmap(bitmap_pour_thread);
                    } else {
                        Resources resource = getResources();
                        Bitmap images = BitmapFactory.decodeResource(resource, R.drawable.unknow128);
                        image_photo_produit.setImageBitmap(images);
                    }
                }
            });


            thread.start();
        } else {
            thread.start();
        }





    }





    /**
     * Shows the photo for code_ean in three cases: a drawer icon for codes that are not numeric or
     * are below 10000, the saved 200 image when one exists, and otherwise a download of the three
     * sizes on a worker thread. Unlike Affiche_url_image_old, it never downloads when a saved
     * image is found.
     */
    public void Affiche_url_image(String code_ean, final ImageView image_photo_produit) {

        String nom_fichier_img_400_pour_thread;
        final String nom_fichier_img_200_pour_thread;
        String nom_fichier_img_100_pour_thread;

        nom_fichier_img_100_pour_thread = code_ean + "" + ".100.jpg";
        nom_fichier_img_200_pour_thread = code_ean + "" + ".200.jpg";
        nom_fichier_img_400_pour_thread = code_ean + "" + ".400.jpg";

        // Same naming scheme as the old method: Metier._URL_rep_image, then the barcode, then
        // ".100.jpg", ".200.jpg" or ".400.jpg".
        final String chemin_imageUrl_100 = Metier._URL_rep_image+nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200 = Metier._URL_rep_image+nom_fichier_img_200_pour_thread;
        final String chemin_imageUrl_400 = Metier._URL_rep_image+nom_fichier_img_400_pour_thread;


        // Stays at -1 when parsing fails, for example for "AB12" or an empty string, which sends
        // the code to the drawer-icon branch below.
        long code_ean_numérique=-1;
        try{
            code_ean_numérique= Long.parseLong(code_ean.trim());
        }
        catch (Exception e){
            System.out.println("Erreur Liste_produit_referentiel affiche url : "+ e.toString());
        }

        // Code non numérique ou trop court : icône par défaut au lieu d'une photo
        if (code_ean_numérique<10000) {
            // When reached from onCreateView, which runs on the UI thread, runOnUiThread runs the
            // action at once rather than queuing it.
            getActivity().runOnUiThread(new Runnable() {

                public void run() {
                    Resources resource = getResources();
                    Bitmap images = BitmapFactory.decodeResource(resource, R.drawable.icone_tiroir);
                    image_photo_produit.setImageBitmap(images);
                }

            });
        } else {

            // A saved 200 image ends the work here: no download is started, so this method never
            // refreshes a saved photo.
            final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getContext());

            if (bitmap_pour_thread!=null) {

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (bitmap_pour_thread != null) {
                            image_photo_produit.setImageBitmap(bitmap_pour_thread);
                        } else {
                            Resources resource = getResources();
                            Bitmap images = BitmapFactory.decodeResource(resource, R.drawable.unknow128);
                            image_photo_produit.setImageBitmap(images);
                        }
                    }
                });

            } else {


                // Background download used only when no saved 200 image was found. Network access
                // is kept off the UI thread, where Android forbids it.
                Thread thread = new Thread() {
                    @Override
                    public void run() {

                        Bitmap bitmap100 = null;
                        Bitmap bitmap200 = null;
                        Bitmap bitmap400 = null;

                        try {

                            // Metier.Lire_image_url does the fetch and decode. A
                            // MalformedURLException or IOException skips the remaining sizes,
                            // because the three calls share one try.
                            bitmap100 = Metier.Lire_image_url(new URL(chemin_imageUrl_100));



                            bitmap200 = Metier.Lire_image_url(new URL(chemin_imageUrl_200));


                            bitmap400 = Metier.Lire_image_url(new URL(chemin_imageUrl_400));

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Each size that arrived is saved under its own file name; once the 200
                        // file is saved, a later call for the same barcode takes the saved-image
                        // branch instead of downloading.
                        if (bitmap100 != null) {
                            un_metier.Sauver_image(bitmap100, nom_fichier_img_100_pour_thread, getContext());
                        }

                        if (bitmap200 != null) {
                            un_metier.Sauver_image(bitmap200, nom_fichier_img_200_pour_thread, getContext());
                        }

                        if (bitmap400 != null) {
                            un_metier.Sauver_image(bitmap400, nom_fichier_img_400_pour_thread, getContext());
                        }

                        // A final copy is needed because the Runnable below can only capture final
                        // or effectively final locals.
                        final Bitmap image_200_pour_thread_final = bitmap200;


                        // If the fragment has been detached by now, the pictures are still saved
                        // but nothing is displayed.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {

                                public void run() {
                                    if (image_200_pour_thread_final != null) {
                                        image_photo_produit.setImageBitmap(image_200_pour_thread_final);
                                    } else {
                                        // No 200 image arrived, so the bundled unknow128 picture
                                        // is shown.
                                        Resources resource = getResources();
                                        Bitmap images = BitmapFactory.decodeResource(resource, R.drawable.unknow128);
                                        image_photo_produit.setImageBitmap(images);
                                    }
                                }
                            });
                        }
                    }
                };

                thread.start();

            }

        }


    }




    /**
     * Appends one row per nutrient that has a value to bloc_composition and returns how many rows
     * were added, from 0 to 12. Fat, saturated fat, sugars and salt rows take the Nova group 3
     * colour when their level is moderate and the group 4 colour when it is high; every other row
     * uses Color.WHITE, which get_ligne_val_nutri treats as "leave the default colour".
     */
    public int affiche_informations_nutritionelles(Referentiel_produit produit_ref,LinearLayout bloc_composition) {

        // Only the group 3 and group 4 colours are used for highlighting below.
        int couleur_nova1=0;
        int couleur_nova3=0;
        int couleur_nova4=0;

        couleur_nova4=getResources().getColor( R.color.nova_group4);
        couleur_nova3=getResources().getColor( R.color.nova_group3);
        couleur_nova1=getResources().getColor(R.color.nova_group1);

        String nutrient_levels_fat;
        String nutrient_levels_satured_fat;
        String nutrient_levels_salt;
        String nutrient_levels_sugars;

        nutrient_levels_fat=produit_ref.getNutrient_levels_fat();
        nutrient_levels_satured_fat=produit_ref.getNutrient_levels_satured_fat();
        nutrient_levels_salt=produit_ref.getNutrient_levels_salt();
        nutrient_levels_sugars=produit_ref.getNutrient_levels_sugars();

        String texte_ligne_nom_champ="";

        int nb_infos_composition=0;

        int couleur_ligne=Color.WHITE;

        String energy_100g ="";
        String fat_100g ="";
        String satured_fat_100g ="";
        String monounsaturated_fat_100g ="";
        String polyunsaturated_fat_100g ="";
        String carbohydrates_100g ="";
        String sugars_100g ="";
        String starch_100g ="";
        String fiber_100g ="";
        String proteins_100g ="";
        String salt_100g ="";

        String sodium_100g ="";

        energy_100g=produit_ref.getEnergy_100g();

        fat_100g=produit_ref.getFat_100g();
        satured_fat_100g=produit_ref.getSatured_fat_100g();
        monounsaturated_fat_100g=produit_ref.getMonounsaturated_fat_100g();
        polyunsaturated_fat_100g=produit_ref.getPolyunsaturated_fat_100g();
        carbohydrates_100g=produit_ref.getCarbohydrates_100g();
        sugars_100g=produit_ref.getSugars_100g();
        starch_100g=produit_ref.getStarch_100g();
        fiber_100g=produit_ref.getFiber_100g();
        proteins_100g=produit_ref.getProteins_100g();
        salt_100g=produit_ref.getSalt_100g();
        sodium_100g=produit_ref.getSodium_100g();

        // Salt and sodium are cut to four characters when longer than three; for example,
        // "0.123456" becomes "0.12", while "1.5" stays as it is.
        if (salt_100g.length()>3) {
            salt_100g=salt_100g.substring(0,4);
        }
        if (sodium_100g.length()>3) {
            sodium_100g=sodium_100g.substring(0,4);
        }

        texte_ligne_nom_champ="Energie";
        String texte_ligne_nom_champ_0="Mati"+"\u00E8"+"res grasses";
        String texte_ligne_nom_champ_1="  - dont acides gras satur"+"\u00E9"+"s";
        String texte_ligne_nom_champ_2="  - dont acides gras mono-insatur"+"\u00E9"+"s";
        String texte_ligne_nom_champ_3="  - dont acides gras polyinsatur"+"\u00E9"+"s";
        String texte_ligne_nom_champ_4="Glucides";
        String texte_ligne_nom_champ_5="  - dont sucres";
        String texte_ligne_nom_champ_6="  - dont amidon";
        String texte_ligne_nom_champ_10="Fibres alimentaires";
        String texte_ligne_nom_champ_7="Prot"+"\u00E9"+"ines";
        String texte_ligne_nom_champ_9="Sel";
        String texte_ligne_nom_champ_11="   Sodium";

        // " g" is added only to non-empty values, so the emptiness tests used when adding rows
        // still work. Energy gets no unit and is shown as stored.
        if (!fat_100g.equals("")) {fat_100g=fat_100g+" g";}
        if (!satured_fat_100g.equals("")) {satured_fat_100g=satured_fat_100g+" g";}
        if (!monounsaturated_fat_100g.equals("")) {monounsaturated_fat_100g=monounsaturated_fat_100g+" g";}
        if (!polyunsaturated_fat_100g.equals("")) {polyunsaturated_fat_100g=polyunsaturated_fat_100g+" g";}
        if (!carbohydrates_100g.equals("")) {carbohydrates_100g=carbohydrates_100g+" g";}
        if (!sugars_100g.equals("")) {sugars_100g=sugars_100g+" g";}
        if (!starch_100g.equals("")) {starch_100g=starch_100g+" g";}
        if (!fiber_100g.equals("")) {fiber_100g=fiber_100g+" g";}
        if (!proteins_100g.equals("")) {proteins_100g=proteins_100g+" g";}
        if (!salt_100g.equals("")) {salt_100g=salt_100g+" g";}
        if (!sodium_100g.equals("")) {sodium_100g=sodium_100g+" g";}



        // Moderate picks the group 3 colour and anything else white; the high test then overrides,
        // so "high" ends with the group 4 colour and "low" or "" with white.
        if (nutrient_levels_fat.equals("moderate")) {
            couleur_ligne= couleur_nova3;
        }  else {
            couleur_ligne=Color.WHITE;
        }

        if (nutrient_levels_fat.equals("high"))
        {
            couleur_ligne=couleur_nova4;
        }



        // Every row is built even when its value is empty; only the tests at the end decide which
        // rows are attached.
        LinearLayout ligne_matieres_grasses= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ_0,fat_100g,couleur_ligne);
        LinearLayout ligne_energie= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ,energy_100g,Color.WHITE);

        if (nutrient_levels_satured_fat.equals("moderate")) {
            couleur_ligne= couleur_nova3;
        }  else {
            couleur_ligne=Color.WHITE;
        }

        if (nutrient_levels_satured_fat.equals("high"))
        {
            couleur_ligne=couleur_nova4;
        }

        LinearLayout ligne_acides_gras_satures= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ_1,satured_fat_100g,couleur_ligne);


        // Mono- and polyunsaturated fat, carbohydrates, starch, fibre, protein and sodium are
        // never highlighted.
        LinearLayout ligne_mono_insatures= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ_2,monounsaturated_fat_100g,Color.WHITE);
        LinearLayout ligne_polysatures= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ_3,polyunsaturated_fat_100g,Color.WHITE);

        LinearLayout ligne_glucides= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ_4,carbohydrates_100g,Color.WHITE);

        if (nutrient_levels_sugars.equals("moderate")) {
            couleur_ligne= couleur_nova3;
        }  else {
            couleur_ligne=Color.WHITE;
        }

        if (nutrient_levels_sugars.equals("high"))
        {
            couleur_ligne=couleur_nova4;
        }

        LinearLayout ligne_sucres= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ_5,sugars_100g,couleur_ligne);
        LinearLayout ligne_amidon= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ_6,starch_100g,Color.WHITE);
        LinearLayout ligne_fibres= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ_10,fiber_100g,Color.WHITE);

        LinearLayout ligne_proteines= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ_7,proteins_100g,Color.WHITE);

        if (nutrient_levels_salt.equals("moderate")) {
            couleur_ligne= couleur_nova3;
        }  else {
            couleur_ligne=Color.WHITE;
        }

        if (nutrient_levels_salt.equals("high"))
        {
            couleur_ligne=couleur_nova4;
        }

        LinearLayout ligne_sel= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ_9,salt_100g,couleur_ligne);

        LinearLayout ligne_sodium= get_ligne_val_nutri(getContext(),texte_ligne_nom_champ_11,sodium_100g,Color.WHITE);


        // Rows are attached in this fixed order, energy first, regardless of the order they were
        // built in, and each attached row adds one to the count. Rows are appended to whatever
        // bloc_composition already holds; nothing is removed first.
        if (!energy_100g.equals(""))  {bloc_composition.addView(ligne_energie);nb_infos_composition++;}
        if (!fat_100g.equals(""))  {bloc_composition.addView(ligne_matieres_grasses);nb_infos_composition++;}

        if (!satured_fat_100g.equals(""))  {bloc_composition.addView(ligne_acides_gras_satures);nb_infos_composition++;}
        if (!monounsaturated_fat_100g.equals(""))  {bloc_composition.addView(ligne_mono_insatures);nb_infos_composition++;}
        if (!polyunsaturated_fat_100g.equals(""))  {bloc_composition.addView(ligne_polysatures);nb_infos_composition++;}
        if (!carbohydrates_100g.equals(""))  {bloc_composition.addView(ligne_glucides);nb_infos_composition++;}
        if (!sugars_100g.equals(""))  {bloc_composition.addView(ligne_sucres);nb_infos_composition++;}
        if (!starch_100g.equals(""))  {bloc_composition.addView(ligne_amidon);nb_infos_composition++;}
        if (!fiber_100g.equals(""))  {bloc_composition.addView(ligne_fibres);nb_infos_composition++;}
        if (!proteins_100g.equals(""))  {bloc_composition.addView(ligne_proteines);nb_infos_composition++;}
        if (!salt_100g.equals(""))  {bloc_composition.addView(ligne_sel);nb_infos_composition++;}
        if (!sodium_100g.equals("")){bloc_composition.addView(ligne_sodium);nb_infos_composition++;}

        // The caller hides the table's title and block when this returns 0.
        return nb_infos_composition;
    }



    /**
     * Builds one horizontal table row: a bullet column, the label in parti1, a colon, then the
     * value in parti2. Color.WHITE means no highlight: the text keeps its default colour and the
     * bullet column stays empty.
     */
    public LinearLayout get_ligne_val_nutri(Context un_context,String parti1, String parti2, int couleur_texte) {

        // Sizes are converted from dp to pixels for the current screen; at density 2.0 they are
        // 20, 420 and 200 px. margin5enDp holds 10 dp.
        int margin5enDp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, getResources().getDisplayMetrics());
        int Tx_col1 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,210, getResources().getDisplayMetrics());
        int Tx_col2 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,100, getResources().getDisplayMetrics());

        LinearLayout ligne=new LinearLayout(un_context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 1 px top margin leaves a thin gap between stacked rows.
        params.setMargins(0,1,0,0);
        ligne.setLayoutParams(params);

        // HORIZONTAL is a static constant read through the instance; it lays the four columns side
        // by side.
        ligne.setOrientation(ligne.HORIZONTAL);
        ligne.setHorizontalGravity(Gravity.LEFT);
        ligne.setPadding(margin5enDp,0,0,0);

        TextView col1=new TextView(un_context);
        col1.setText(parti1);
        col1.setWidth(Tx_col1);
        // White is only a marker here; only a highlight colour is applied to the label, the value
        // and the bullet.
        if (couleur_texte!=Color.WHITE) {
            col1.setTextColor(couleur_texte);
        }
        col1.setTypeface(null, Typeface.BOLD);

        TextView col2=new TextView(un_context);
        col2.setText(parti2);
        if (couleur_texte!=Color.WHITE) {
            col2.setTextColor(couleur_texte);
        }
        col2.setTypeface(null, Typeface.BOLD);
        col2.setWidth(Tx_col2);

        // The bullet column shows " ● " only for highlighted rows, and is 20 dp wide either way,
        // so labels stay aligned.
        TextView col3=new TextView(un_context);
        if (couleur_texte!=Color.WHITE) {
            col3.setText(" \u25CF ");
            col3.setTextColor(couleur_texte);
        }
        col3.setTypeface(null, Typeface.BOLD);
        col3.setWidth(margin5enDp+margin5enDp);

        TextView col4=new TextView(un_context);
        col4.setText(": ");

        col4.setTypeface(null, Typeface.BOLD);
        col4.setWidth(margin5enDp);


        // The columns are added in display order, bullet, label, colon, value, which differs from
        // the order in which they were created.
        ligne.addView(col3);

        ligne.addView(col1);

        ligne.addView(col4);

        ligne.addView(col2);

        return ligne;
    }


}
