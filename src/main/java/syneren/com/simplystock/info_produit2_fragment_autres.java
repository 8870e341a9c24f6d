/*
 * Builds the "other info" tab of a product screen for one barcode, which arrives in the fragment
 * arguments. onCreateView fills a header from the current catalogue entry and draws the barcode as
 * a bitmap. It also pre-fills four editable fields (comment, indicative price, indicative DLC,
 * minimum count) from the current user's record for that barcode. Typing in a field enables its
 * save button, and the button writes the value through the matching Sauvegarder_ method, which
 * updates the user's record and saves it to storage. The product photo comes from a local cache or
 * a background download, and a calendar dialog turns a chosen date into a day count for the DLC
 * field.
 */
package syneren.com.simplystock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Referentiel_produit;

/**
 * Fragment with no state of its own besides the business singleton and the last day count picked
 * in the DLC calendar dialog; everything else is read from and written to the static Metier state
 * (current catalogue and current user).
 */
public class info_produit2_fragment_autres extends Fragment {

    /**
     * Shared business object used for image caching, logging and file saves; all instances of this
     * fragment use the same one.
     */
    private Metier un_metier = Metier.getInstance();
    /**
     * Days between now and the date last picked in the calendar; written by the calendar listener
     * and read by the dialog's OK button, so it survives between dialog openings and stays 0 until
     * a date is picked.
     */
    long date_diff=0;


    /**
     * Requested pixel size of the barcode bitmap: 800 wide by 200 high.
     */
    public static final int QRcodeWidth = 800 ;
    public static final int QRcodeHeigth = 200 ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState)  {

        // Every view lookup below goes through rootView, which the anonymous listeners capture, so
        // the lookups keep working after this method returns.
        View rootView = inflater.inflate(R.layout.activity_info_produit2_fragment_autres, container, false);

        // On recupere les arg code ean et id stock
        String code_ean        = getArguments().getString("CODE_EAN");
        // getArguments() must be non-null and carry CODE_EAN; the code is used unchecked
        // throughout, for lookups, barcode encoding and URLs.
        String id_de_stock     = getArguments().getString("ID_STOCK");

        affiche_entete(rootView,code_ean,id_de_stock);

        // The three category flags default to false when there is no current catalogue or the
        // barcode is not in it, which sends the info button to the food site.
        boolean is_cosmetique = false;
        boolean is_pet = false;
        boolean is_products = false;

        if (Metier.Ref_catalogue_en_cours != null) {
            Referentiel_produit un_produit_referentiel = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean);
            if (un_produit_referentiel != null) {
                is_cosmetique = un_produit_referentiel.isIs_cosmetique();
                is_pet = un_produit_referentiel.isIs_pet();
                is_products = un_produit_referentiel.isIs_products();
            }
        }
        // Final copies are needed because the anonymous click listener below can only capture
        // effectively final locals.
        final boolean is_cosmetique_final = is_cosmetique;
        final boolean is_pet_final = is_pet;
        final boolean is_products_final = is_products;



        // Evenement sur le boutton info
        Button un_boutton_info = (Button)rootView.findViewById(R.id.button_info_openfood);
        un_boutton_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               lance_boutton_info(code_ean, is_cosmetique_final, is_pet_final, is_products_final);
            }
        });

        // A WriterException is only printed, leaving the barcode image empty; an
        // IllegalArgumentException inside TextToImageEncode instead yields a null bitmap, which
        // also leaves the view empty.
        try {

            Bitmap bitmap = TextToImageEncode(code_ean);
            ImageView imageView_codebarre = (ImageView) rootView.findViewById(R.id.imageView_codebarre);
            imageView_codebarre.setImageBitmap(bitmap);

        } catch (WriterException e) {

            e.printStackTrace();
        }

        // Affiche le code ean
        TextView textView_Val_CodeEan = (TextView) rootView.findViewById(R.id.TextView_Val_codeean);
        textView_Val_CodeEan.setText(code_ean);

        // Ajouter un eveneement sur le EditText_commentaire
        final EditText edit_text_commentaire = (EditText) rootView.findViewById(R.id.editText_commentaire_produit_info);
        // Looked up once here; the prefills below and the refresh after each save all use this
        // same reference.
        Produit_info_generique un_produit_info_egnerique = Metier.Utilisateur_en_cours.get_Produit_info_generique(code_ean);
        if (un_produit_info_egnerique != null) {
            // The text is set before the watcher is attached, so pre-filling does not enable the
            // save button; only later edits by the user do.
            edit_text_commentaire.setText(un_produit_info_egnerique.getCommentaire());
        }
        // Ajout de l'evenement sur le bouton

        edit_text_commentaire.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, even one that restores the original text, enables saving; no
                // comparison with the stored value is made.
                Button button_sauve_comm = (Button) rootView.findViewById(R.id.button_sauve_commentaire);
                button_sauve_comm.setEnabled(true);


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        final Button button_sauve_comm = (Button) rootView.findViewById(R.id.button_sauve_commentaire);
        button_sauve_comm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentaire;
                // Re-reads the field at click time so the latest text is saved, not the text
                // present when the listener was built.
                EditText edit_text_commentaire = (EditText) rootView.findViewById(R.id.editText_commentaire_produit_info);
                commentaire = edit_text_commentaire.getText().toString();
                Sauvegarder_commentaire(code_ean , commentaire);
                // Disabled after saving so the button is only active again once the user edits the
                // comment.
                button_sauve_comm.setEnabled(false);
            }
        });



        EditText edit_text_prix = rootView.findViewById(R.id.editText_prix);
        if (un_produit_info_egnerique != null) {
            if (un_produit_info_egnerique.getPrix_indicatif() != null) {
                // Prefill happens before the watcher is added, so the stored price does not enable
                // the save button.
                edit_text_prix.setText(un_produit_info_egnerique.getPrix_indicatif());
            }
        }



        // Ajout de l'evenement sur le bouton

        edit_text_prix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Button button_sauve_prix = (Button) rootView.findViewById(R.id.button_sauve_prix);
                button_sauve_prix.setEnabled(true);


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        // Sauvegarde du prix
        final Button button_sauve_prix = (Button) rootView.findViewById(R.id.button_sauve_prix);
        // Starts disabled; it becomes enabled only through the watcher above.
        button_sauve_prix.setEnabled(false);
        button_sauve_prix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                EditText edit_text_prix = rootView.findViewById(R.id.editText_prix);
                String prix = edit_text_prix.getText().toString();
                Sauvegarder_prix(code_ean , prix);

                // Reffacher en sauvegarde
                try {
                    // Rewriting the field from the stored record fires the watcher and re-enables
                    // the button, which is why it is disabled again after this step; any exception
                    // here, such as a null record, is ignored and the typed text stays.
                    edit_text_prix.setText(un_produit_info_egnerique.getPrix_indicatif());
                }catch(Exception e) {
                    ;
                }
                button_sauve_prix.setEnabled(false);
            }
        });



        // Produit info generique
        EditText edit_text_dlc = rootView.findViewById(R.id.editText_DLC);
        if (un_produit_info_egnerique != null) {
            if (un_produit_info_egnerique.getDlc_indicative() != null) {
                // As for the price, the stored DLC is set before the watcher exists, so the button
                // stays disabled at start.
                edit_text_dlc.setText(un_produit_info_egnerique.getDlc_indicative());
            }
        }



        // Ajout de l'evenement sur le bouton

        edit_text_dlc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Button button_sauve_dlc = (Button) rootView.findViewById(R.id.button_sauve_dlc);
                button_sauve_dlc.setEnabled(true);


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        // Sauvegarde DLC
        final Button button_sauve_dlc = (Button) rootView.findViewById(R.id.button_sauve_dlc);
        button_sauve_dlc.setEnabled(false);
        button_sauve_dlc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                EditText edit_text_dlc = rootView.findViewById(R.id.editText_DLC);
                String dlc = edit_text_dlc.getText().toString();
                Sauvegarder_DLC(code_ean , dlc);

                // reaffiche l'edit text
                try {
                    // Same refresh-then-disable order as for the price: setText triggers the
                    // watcher, and the button is switched off again afterwards.
                    edit_text_dlc.setText(un_produit_info_egnerique.getDlc_indicative().toString());
                }catch(Exception e) {
                    ;
                }
                Button button_sauve_dlc = (Button) rootView.findViewById(R.id.button_sauve_dlc);
                button_sauve_dlc.setEnabled(false);

            }
        });



        ImageView imagzeview_calendrier = rootView.findViewById(R.id.imageView_calendrier);
        // Tapping the calendar icon opens the date dialog, whose OK button writes a day count into
        // the DLC field; that change fires the DLC watcher, so the user still has to press save.
        imagzeview_calendrier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Lance_afficher_calendrier();
            }
        });



        EditText editText_recompletement = rootView.findViewById(R.id.editText_recompletement);
        if (un_produit_info_egnerique != null) {
            if (un_produit_info_egnerique.getNb_minimum() != null) {
                // Minimum count is pre-filled from the record before its watcher is added, like
                // the other fields.
                editText_recompletement.setText(un_produit_info_egnerique.getNb_minimum());
            }
        }



        // Ajout de l'evenement sur le bouton

        editText_recompletement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Button button_sauve_recompletement = (Button) rootView.findViewById(R.id.button_sauve_recompletement);
                button_sauve_recompletement.setEnabled(true);


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        // Sauvegarde du nombre minimum
        final Button button_sauve_recompletement = (Button) rootView.findViewById(R.id.button_sauve_recompletement);
        button_sauve_recompletement.setEnabled(false);
        button_sauve_recompletement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                EditText edit_text_recompletement = rootView.findViewById(R.id.editText_recompletement);
                String nb_minimum = edit_text_recompletement.getText().toString();
                Sauvegarder_Nb_minimum(code_ean , nb_minimum);

                // reaffiche l'edit text
                try {
                    // Refresh from the stored record; an exception here is ignored, and the button
                    // is disabled afterwards so the watcher's re-enable from setText does not
                    // persist.
                    edit_text_recompletement.setText(un_produit_info_egnerique.getNb_minimum().toString());
                }catch(Exception e) {
                    ;
                }
                Button button_sauve_recompletement = (Button) rootView.findViewById(R.id.button_sauve_recompletement);
                button_sauve_recompletement.setEnabled(false);

            }
        });


        return rootView;

    }



    /**
     * Fills the header (name, brand, photo, Nutri-Score, Eco-Score, Nova group) from the current
     * catalogue's entry for the barcode; if there is no catalogue or no entry, every header view
     * keeps its layout default.
     */
    public void affiche_entete(View rootView, String code_EAN , String id_de_stock) {

        TextView nom = (TextView) rootView.findViewById(R.id.textView_val_nom_produit);
        TextView marque = (TextView) rootView.findViewById(R.id.textView_val_marque);


        ImageView image_photo = (ImageView) rootView.findViewById(R.id.image_photo_produit);
        ImageView imageView_ecoscore = (ImageView) rootView.findViewById(R.id.imageView_ecoscore);

        Referentiel_produit un_produit_referentiel;
        String nom_produit;
        String marque_produit;
        String marque_manuel;
        String nutritionGrades;


        if (Metier.Ref_catalogue_en_cours != null) {
            un_produit_referentiel = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_EAN);
            if (un_produit_referentiel != null) {
                nom_produit = un_produit_referentiel.getProduct_name_fr();
                // Falls back to the manual label only when the catalogue name is blank and the
                // manual label is not empty; otherwise the catalogue name is shown even if it is
                // blank.
                if (nom_produit.trim().equals("")) {
                    if (!un_produit_referentiel.getLibelle_manuel().equals("")) {
                        nom_produit = un_produit_referentiel.getLibelle_manuel();
                    }
                }
                nom.setText(nom_produit);
                marque_produit = un_produit_referentiel.getBrands();
                marque_manuel = un_produit_referentiel.getMarque_manuel();
                // Brand priority: catalogue brand if non-blank, else the manual brand with a
                // suffix marking it as user-entered, else empty text.
                if (!marque_produit.trim().equals("")) {
                    marque.setText(marque_produit);
                } else {
                    if (!marque_manuel.trim().equals("")) {
                        marque.setText(marque_manuel + " (défini manuellement)");
                    } else {
                        marque.setText("");

                    }
                }

                // Chargement de l image
                String code_ean = un_produit_referentiel.getCODE_EAN();
                // Photo lookup uses the entry's own EAN field rather than the argument, and may
                // start a background download.
                Affiche_url_image(code_ean , image_photo);

                // Chargement de l'image corespondante au nutriscore
                nutritionGrades = un_produit_referentiel.getNutrition_grades();
                ImageView imageNutri = (ImageView) rootView.findViewById(R.id.imageView_info_produit_nutriscore2);
                imageNutri.setVisibility(View.VISIBLE);
                // Cleared first, so any grade other than a to e (case-insensitive) leaves the view
                // transparent.
                imageNutri.setImageResource(android.R.color.transparent);

                if (nutritionGrades.toLowerCase().equals("a")) {

                    imageNutri.setImageResource(R.drawable.nutriscorea);
                }
                if (nutritionGrades.toLowerCase().equals("b")) {

                    imageNutri.setImageResource(R.drawable.nutriscoreb);
                }
                if (nutritionGrades.toLowerCase().equals("c")) {

                    imageNutri.setImageResource(R.drawable.nutriscorec);
                }
                if (nutritionGrades.toLowerCase().equals("d")) {

                    imageNutri.setImageResource(R.drawable.nutriscored);
                }
                if (nutritionGrades.toLowerCase().equals("e")) {

                    imageNutri.setImageResource(R.drawable.nutriscoree);


                }


                // code pour ajuster la dimension de l image selon la presence d'un nutriscore
                if (nutritionGrades.trim().equals("")) {
                    // A blank grade collapses the view to 0 by 0 so it takes no space; any
                    // non-blank grade, even one with no matching drawable, resizes it to wrap its
                    // content.
                    ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) imageNutri.getLayoutParams();
                    params.width = 0;
                    params.height = 0;
                    imageNutri.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) imageNutri.getLayoutParams();
                    getResources();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imageNutri.setLayoutParams(params);
                }




                // code pour l'ecoscore
                // Chargement de l'image corespondante à l'ecoscore
                String ecoscoreGrades = un_produit_referentiel.getEcoscore_grade();
                // Cleared to transparent first; only a to e and "unknown" (case-insensitive) get a
                // drawable, anything else shows nothing.
                imageView_ecoscore.setImageResource(android.R.color.transparent);

                if (ecoscoreGrades.toLowerCase().equals("a")) {

                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_a);
                }
                if (ecoscoreGrades.toLowerCase().equals("b")) {

                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_b);
                }
                if (ecoscoreGrades.toLowerCase().equals("c")) {

                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_c);
                }
                if (ecoscoreGrades.toLowerCase().equals("d")) {

                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_d);
                }
                if (ecoscoreGrades.toLowerCase().equals("e")) {

                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_e);
                }
                if (ecoscoreGrades.toLowerCase().equals("unknown")) {

                    imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_unknown);
                }




                // Verififcation du novagroup

                ImageView image_novagroup = (ImageView) rootView.findViewById(R.id.imageView_novagroup2);
                // Cleared before matching, so a group other than "1" to "4" shows no image; unlike
                // the scores, this comparison is exact and case-sensitive.
                image_novagroup.setImageBitmap(null);

                if (un_produit_referentiel.getNova_group().equals("1")) {
                    image_novagroup.setImageResource(R.drawable.novagroup1);
                }
                if (un_produit_referentiel.getNova_group().equals("2")) {
                    image_novagroup.setImageResource(R.drawable.novagroup2);
                }
                if (un_produit_referentiel.getNova_group().equals("3")) {
                    image_novagroup.setImageResource(R.drawable.novagroup3);
                }
                if (un_produit_referentiel.getNova_group().equals("4")) {
                    image_novagroup.setImageResource(R.drawable.novagroup4);
                }

                if (un_produit_referentiel.getNova_group().equals("1")) {
                    ;
                }
                if (un_produit_referentiel.getNova_group().equals("2")) {
                    ;
                }
                if (un_produit_referentiel.getNova_group().equals("3")) {
                    ;
                }
                if (un_produit_referentiel.getNova_group().equals("4")) {
                    ;
                }


                // The Nova image is sized from its own group. Any non-empty group gives -1 by -1
                // (MATCH_PARENT both ways), and an empty group gives 0 by 1.
                ViewGroup.LayoutParams params = image_novagroup.getLayoutParams();

                if (un_produit_referentiel.getNova_group().equals("")) {
                    params.width = 0;
                    params.height = 1;
                } else {
                    params.width = -1;
                    params.height = -1;

                }
                image_novagroup.setLayoutParams(params);


            }
        }

    }



    /********************************************************************************************
     *   Chargement d'une image + affichage dans l'image view
     ********************************************************************************************/
    public void Affiche_url_image_old( String code_ean_image , ImageView imageview_image) {
        // Older loader: looks for the 200 version in the cache, shows it if found, and then always
        // starts the download thread, whether or not the cache hit.
        String nom_fichier_img_100 ;
        String nom_fichier_img_200 ;
        String nom_fichier_img_400 ;
        String chemin_imageUrl_100;
        String chemin_imageUrl_200;
        String chemin_imageUrl_400;


        // File names follow "<code>.<size>.jpg", e.g. "3017620422003.200.jpg"; the same names are
        // used for the URL and for the local cache.
        nom_fichier_img_100 = "" + code_ean_image + ".100.jpg";
        nom_fichier_img_200 = "" + code_ean_image + ".200.jpg";
        nom_fichier_img_400 = "" + code_ean_image + ".400.jpg";




        chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100;
        chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200;
        chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400;



        final String nom_fichier_img_100_pour_thread = nom_fichier_img_100;
        final String nom_fichier_img_200_pour_thread = nom_fichier_img_200;
        final String nom_fichier_img_400_pour_thread = nom_fichier_img_400;

        final String chemin_imageUrl_100_pour_thread = chemin_imageUrl_100 ;
        final String chemin_imageUrl_200_pour_thread = chemin_imageUrl_200 ;
        final String chemin_imageUrl_400_pour_thread = chemin_imageUrl_400 ;



        final Bitmap bitmap_pour_thread;


        bitmap_pour_thread = un_metier.Charger_image( nom_fichier_img_200_pour_thread , getContext());


        Thread t1 = new Thread() {
            public void run () {


                Bitmap bitmap_100 = null;
                Bitmap bitmap_200 = null;
                Bitmap bitmap_400 = null;

                URL imgUrl;
                try {

                    imgUrl = new URL(chemin_imageUrl_100_pour_thread);
                    // URL content is decoded straight from the stream; an exception on any URL
                    // skips the remaining ones, because all three share one try block.
                    bitmap_100 = BitmapFactory.decodeStream ( (InputStream) imgUrl.getContent() );


                    // si 3 fichiers
                    imgUrl = new URL(chemin_imageUrl_200_pour_thread);
                    bitmap_200 = BitmapFactory.decodeStream ( (InputStream) imgUrl.getContent() );

                imgUrl = new URL(chemin_imageUrl_400_pour_thread);
                bitmap_400 = BitmapFactory.decodeStream ( (InputStream) imgUrl.getContent() );


            } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                if (bitmap_100 != null) {
                    un_metier.Sauver_image(bitmap_100, nom_fichier_img_100_pour_thread, getContext());
                }
                if (bitmap_200 != null) {
                    un_metier.Sauver_image(bitmap_200, nom_fichier_img_200_pour_thread, getContext());
                }
                if (bitmap_400 != null) {
                    un_metier.Sauver_image(bitmap_400, nom_fichier_img_400_pour_thread, getContext());
                }


                // If the fragment has no activity yet, waits 200 ms once and checks again; if it
                // is still detached, nothing is displayed.
                if (getActivity() == null) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (getActivity() != null) {
                    // Only the 200 version is shown; the 100 and 400 versions are just cached.
                    final Bitmap bitmap_final = bitmap_200;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            if (bitmap_final != null) {
                                imageview_image.setImageBitmap(bitmap_final);
                            } else {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                imageview_image.setImageBitmap(bitmap);
                            }
                        }
                    });

                }
            }
        };



        if (bitmap_pour_thread != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bitmap_pour_thread != null) {
                        imageview_image.setImageBitmap(bitmap_pour_thread);
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                        imageview_image.setImageBitmap(bitmap);
                    }
                }
            });
            t1.start();
        } else {
            t1.start();
        }
    }



    /********************************************************************************************
     *   Chargement d'une image + affichage dans l'image view
     ********************************************************************************************/
    public void Affiche_url_image( final String code_ean_image , final ImageView imageview_image) {

        String nom_fichier_img_100 ;
        String nom_fichier_img_200 ;
        String nom_fichier_img_400 ;

        nom_fichier_img_100 = "" + code_ean_image + ".100.jpg";
        nom_fichier_img_200 = "" + code_ean_image + ".200.jpg";
        nom_fichier_img_400 = "" + code_ean_image + ".400.jpg";




        final String  chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100;
        final String  chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200;
        final String  chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400;


        // Stays -1 when parsing fails, including a null code, where trim throws and the catch
        // swallows it, so such codes take the drawer-icon branch.
        long ean = -1;

        try {
            ean =  Long.parseLong(code_ean_image.trim());
        } catch (Exception e) {
            System.out.println("Erreur Liste_produit_referentiel affiche url : " + e.toString());
        }

        // Les codes courts (ou non numeriques) n'ont pas d'image en ligne
        if (ean < 10000) {
            // Called from onCreateView on the UI thread, where runOnUiThread runs the action at
            // once; getActivity() must not be null here.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icone_tiroir);
                    imageview_image.setImageBitmap(bitmap);
                }
            });



        } else {


            final String nom_fichier_img_100_pour_thread = nom_fichier_img_100;
            final String nom_fichier_img_200_pour_thread = nom_fichier_img_200;
            final String nom_fichier_img_400_pour_thread = nom_fichier_img_400;

            final String chemin_imageUrl_100_pour_thread = chemin_imageUrl_100;
            final String chemin_imageUrl_200_pour_thread = chemin_imageUrl_200;
            final String chemin_imageUrl_400_pour_thread = chemin_imageUrl_400;


            final Bitmap bitmap_pour_thread;


            // Cache lookup runs on the calling thread; only a miss leads to network access.
            bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getContext());


            Thread t1 = new Thread() {
                public void run() {


                    Bitmap bitmap_100 = null;
                    Bitmap bitmap_200 = null;
                    Bitmap bitmap_400 = null;

                    URL imgUrl;
                    try {

                        imgUrl = new URL(chemin_imageUrl_100_pour_thread);
                        // An exception on the 100 URL skips the 200 and 400 downloads, since all
                        // three share one try block; a null result from Lire_image_url just skips
                        // caching that size.
                        bitmap_100 = Metier.Lire_image_url(imgUrl);


                        // si 3 fichiers
                        imgUrl = new URL(chemin_imageUrl_200_pour_thread);
                        bitmap_200 = Metier.Lire_image_url(imgUrl);

                        imgUrl = new URL(chemin_imageUrl_400_pour_thread);
                        bitmap_400 = Metier.Lire_image_url(imgUrl);


                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    if (bitmap_100 != null) {
                        // Each size is cached only when its download gave a bitmap, so a partial
                        // failure still keeps whatever succeeded.
                        un_metier.Sauver_image(bitmap_100, nom_fichier_img_100_pour_thread, getContext());
                    }
                    if (bitmap_200 != null) {
                        un_metier.Sauver_image(bitmap_200, nom_fichier_img_200_pour_thread, getContext());
                    }
                    if (bitmap_400 != null) {
                        un_metier.Sauver_image(bitmap_400, nom_fichier_img_400_pour_thread, getContext());
                    }


                    final Bitmap bitmap_final = bitmap_200;
                    // Le fragment peut avoir ete detache pendant le telechargement
                    final Activity activite = getActivity();
                    if (activite != null) {
                        activite.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                if (bitmap_final != null) {
                                    imageview_image.setImageBitmap(bitmap_final);
                                } else {
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                    imageview_image.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }

                }
            };


            // Image deja en cache : pas de telechargement
            if (bitmap_pour_thread != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // bitmap_pour_thread is already known to be non-null here, so this always
                        // shows the cached image.
                        if (bitmap_pour_thread != null) {
                            imageview_image.setImageBitmap(bitmap_pour_thread);
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                            imageview_image.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                t1.start();
            }



        }


    }



    /**
     * Opens the product page for the barcode in a browser after logging the action. The site is
     * chosen by checks in order, so a later flag overrides an earlier one: cosmetics, then pet
     * food, then products. With is_pet and is_products both true, the products site is used.
     */
    public void lance_boutton_info(String code_ean, Boolean is_cosmetique, Boolean is_pet, Boolean is_products) {
        un_metier.Log(getContext(),"produit_info_openfoodfact",code_ean);

        String url = "https://fr.openfoodfacts.org/produit/" + code_ean;

        if (is_cosmetique) {
            url = "https://fr.openbeautyfacts.org/produit/" + code_ean;
        }
        if (is_pet) {
            url = "https://fr.openpetfoodfacts.org/produit/" + code_ean;
        }

        if (is_products) {
            url = "https://fr.openproductsfacts.org/produit/" + code_ean;
        }


        // Starts an external activity; this needs the fragment to be attached, since startActivity
        // goes through its host.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);

    }



    /**
     * Encodes the barcode into a black-and-white bitmap. Codes longer than 10 characters use
     * EAN-13, others EAN-8: a 13-digit code gives EAN_13 and an 8-digit code gives EAN_8. Returns
     * null when the writer rejects the content with an IllegalArgumentException; a WriterException
     * is passed to the caller.
     */
    private Bitmap TextToImageEncode(String code_ean) throws WriterException {
        BitMatrix bitMatrix;
        try {

            if (code_ean.length()>10) {
                // BarcodeFormat.DATA_MATRIX.EAN_13 is a static access through an enum constant, so
                // it resolves to BarcodeFormat.EAN_13 and not to Data Matrix.
                bitMatrix = new MultiFormatWriter().encode(
                        code_ean,
                        BarcodeFormat.DATA_MATRIX.EAN_13,
                        QRcodeWidth, QRcodeHeigth, null
                );
            } else {
                bitMatrix = new MultiFormatWriter().encode(
                        code_ean,
                        BarcodeFormat.DATA_MATRIX.EAN_8,
                        QRcodeWidth, QRcodeHeigth, null
                );
            }

        } catch (IllegalArgumentException Illegalargumentexception) {

            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        // One int per module, row-major: index y * width + x, filled black where the matrix bit is
        // set and white elsewhere.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.black):getResources().getColor(R.color.white);
            }
        }
        // ARGB_4444 keeps 4 bits per channel; enough for pure black and white.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        // setPixels steps QRcodeWidth ints between rows, which matches the array's row length when
        // the writer returns the requested 800-pixel width.
        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }



    /**
     * Upsert of the comment in the current user's per-barcode record: reuse the existing record or
     * create one with the barcode, set the field, then modify if present or add if not, and
     * finally write the user file followed by the global save.
     */
    public void Sauvegarder_commentaire(String code_ean, String commentaire) {

        // Tentative de récuperation du produit s'il existe
        Produit_info_generique un_produit_info_generique = Metier.Utilisateur_en_cours.get_Produit_info_generique(code_ean);
        // A new record carries only the barcode and this one field; the other fields stay at the
        // record's defaults.
        if (un_produit_info_generique == null) {
            un_produit_info_generique = new Produit_info_generique();
            un_produit_info_generique.setCode_ean(code_ean);
            un_produit_info_generique.setCommentaire(commentaire );
        } else {
            un_produit_info_generique.setCommentaire(commentaire);
        }



        // Ajout dans la base
        if (Metier.Utilisateur_en_cours.ispresent_Produit_info_generique(code_ean)) {
            Metier.Utilisateur_en_cours.Modifier_Produit_info_generique( un_produit_info_generique);
        } else {
            Metier.Utilisateur_en_cours.Ajouter_Produit_info_generique(un_produit_info_generique);
        }



        // Sauvegarde des fichiers
        un_metier.Sauve_fichier_Utilisateur(getContext(), Metier.Utilisateur_en_cours);
        un_metier.sauvegarde_globale(getContext());

    }



    /**
     * Same upsert-and-save sequence as the comment, applied to the indicative price, which is
     * stored as the raw text typed.
     */
    public void Sauvegarder_prix(String code_ean, String prix) {

        // Tentative de récuperation du produit s'il existe
        Produit_info_generique un_produit_info_generique = Metier.Utilisateur_en_cours.get_Produit_info_generique(code_ean);
        if (un_produit_info_generique == null) {
            un_produit_info_generique = new Produit_info_generique();
            un_produit_info_generique.setCode_ean(code_ean);
            un_produit_info_generique.setPrix_indicatif(prix );
        } else {
            un_produit_info_generique.setPrix_indicatif(prix);
        }



        // Ajout dans la base
        if (Metier.Utilisateur_en_cours.ispresent_Produit_info_generique(code_ean)) {
            Metier.Utilisateur_en_cours.Modifier_Produit_info_generique( un_produit_info_generique);
        } else {
            Metier.Utilisateur_en_cours.Ajouter_Produit_info_generique(un_produit_info_generique);
        }



        // Sauvegarde des fichiers
        un_metier.Sauve_fichier_Utilisateur(getContext(), Metier.Utilisateur_en_cours);
        un_metier.sauvegarde_globale(getContext());

    }




    /**
     * Same upsert-and-save sequence for the indicative DLC; the value is the raw field text, such
     * as a day count set by the calendar dialog.
     */
    public void Sauvegarder_DLC(String code_ean, String dlc) {

        // Tentative de récuperation du produit s'il existe
        Produit_info_generique un_produit_info_generique = Metier.Utilisateur_en_cours.get_Produit_info_generique(code_ean);
        if (un_produit_info_generique == null) {
            un_produit_info_generique = new Produit_info_generique();
            un_produit_info_generique.setCode_ean(code_ean);
            un_produit_info_generique.setDlc_indicative(dlc );
        } else {
            un_produit_info_generique.setDlc_indicative(dlc);
        }



        // Ajout dans la base
        if (Metier.Utilisateur_en_cours.ispresent_Produit_info_generique(code_ean)) {
            Metier.Utilisateur_en_cours.Modifier_Produit_info_generique( un_produit_info_generique);
        } else {
            Metier.Utilisateur_en_cours.Ajouter_Produit_info_generique(un_produit_info_generique);
        }



        // Sauvegarde des fichiers
        un_metier.Sauve_fichier_Utilisateur(getContext(), Metier.Utilisateur_en_cours);
        un_metier.sauvegarde_globale(getContext());

    }


    /**
     * Same upsert-and-save sequence for the minimum count, kept as text with no numeric check.
     */
    public void Sauvegarder_Nb_minimum(String code_ean, String nb_minimum) {

        // Tentative de récuperation du produit s'il existe
        Produit_info_generique un_produit_info_generique = Metier.Utilisateur_en_cours.get_Produit_info_generique(code_ean);
        if (un_produit_info_generique == null) {
            un_produit_info_generique = new Produit_info_generique();
            un_produit_info_generique.setCode_ean(code_ean);
            un_produit_info_generique.setNb_minimum(nb_minimum );
        } else {
            un_produit_info_generique.setNb_minimum(nb_minimum);
        }



        // Ajout dans la base
        if (Metier.Utilisateur_en_cours.ispresent_Produit_info_generique(code_ean)) {
            Metier.Utilisateur_en_cours.Modifier_Produit_info_generique( un_produit_info_generique);
        } else {
            Metier.Utilisateur_en_cours.Ajouter_Produit_info_generique(un_produit_info_generique);
        }



        // Sauvegarde des fichiers
        un_metier.Sauve_fichier_Utilisateur(getContext(), Metier.Utilisateur_en_cours);
        un_metier.sauvegarde_globale(getContext());

    }




    /**
     * Shows a dialog with a calendar and a live day-count label; picking a date stores the count
     * in date_diff, and OK copies date_diff into the DLC field.
     */
    public void Lance_afficher_calendrier() {

        final TextView textview_nb_jours = new TextView(getContext());
        textview_nb_jours.setText("  DLC en jours : 0 J");
        final CalendarView simpleCalendarView = new CalendarView(getContext());
        final AlertDialog boite;
        boite = new AlertDialog.Builder(getContext()).create();
        boite.setTitle("DLC ");
        boite.setMessage("Définition d'un nombre de jours approximatif");
        boite.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        // getView() is this fragment's root, so the DLC field is found in the
                        // current layout; it is null if the view has been destroyed.
                        View rootview = getView();

                        EditText edit_dlc = (EditText) rootview.findViewById(R.id.editText_DLC);
                        edit_dlc.setText( String.valueOf(date_diff));
                        dialog.dismiss();
                    }
                });
        boite.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });



        // Dates before now cannot be selected, so the count is never meaningfully negative.
        simpleCalendarView.setMinDate(Calendar.getInstance().getTimeInMillis());
        simpleCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Only the date is set; the time of day stays that of this Calendar instance,
                // which is created just before date2.
                calendar.set(year, month, dayOfMonth);
                long date1 = calendar.getTimeInMillis();
                long date2 = Calendar.getInstance().getTimeInMillis();
                long mills = date1 - date2;


                // toDays truncates toward zero, so a partial day counts as 0; picking today gives
                // a slightly negative difference, which yields 0.
                final long date_jours = TimeUnit.MILLISECONDS.toDays( mills);

                date_diff = date_jours;

                textview_nb_jours.setText("  DLC en jours : " + date_jours + " J");
            }


        });



        // Calendar above the label in a vertical layout, used as the dialog's custom view.
        LinearLayout la_mise_en_page_DLC = new LinearLayout(getContext());
        la_mise_en_page_DLC.setOrientation(LinearLayout.VERTICAL);
        la_mise_en_page_DLC.addView(simpleCalendarView);
        la_mise_en_page_DLC.addView(textview_nb_jours);

        boite.setView(la_mise_en_page_DLC);

        boite.show();
    }


}
