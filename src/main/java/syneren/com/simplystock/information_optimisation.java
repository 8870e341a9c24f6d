/*
 * Shows a technical information screen with the current user's product counts (total, active,
 * inactive) summed over profiles and stocks, the number and size in Ko of stored images, the sizes
 * of the user and reference data files, and device details. onResume recomputes every figure and
 * rebinds the buttons, so it runs on each return to the screen and again directly after a
 * deletion. Deleting images and removing passive products older than a year each go through two
 * chained confirmation dialogs before the Metier call. Removing local products opens a separate
 * activity instead.
 */
package syneren.com.simplystock;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Stock;

/*
Les paramètres et informations d'ordre purement technique.
Une ligne de bouton permet de supprimer des données anciennes ou inutiles : photos, anciens produits passifs.
 */


public class information_optimisation extends AppCompatActivity {

    /**
     * Metier object from getInstance, used for the image, file-size and save calls; the product
     * counts instead read the static Metier.Utilisateur_en_cours.
     */
    Metier un_metier = Metier.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise the lookup returns null and
        // setOnClickListener throws.
        setContentView(R.layout.activity_information_optimisation);

        Button bt_quitter = (Button)findViewById(R.id.button_choix_ingredients_quitter);
        // The quit button is the only listener set here; every other listener is set in onResume.
        bt_quitter.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                lance_quitter_activite();
            }
        });

    }

    /**
     * All displayed values are recomputed each time the activity resumes, so the figures reflect
     * deletions made here or in the local products activity once the user is back. Calling
     * setOnClickListener again replaces the previous listener rather than adding a second one.
     */
    @Override
    protected void onResume()
    {
        int nb;
        TextView un_TextView;
        Button un_Button;

        // Stocks de l'utilisateur
        nb = get_nb_produits();
        un_TextView = (TextView)findViewById(R.id.textView_val_nb_produit_total);
        un_TextView.setText(String.valueOf(nb));
        // The active and inactive counts come from per-stock methods, not from the size of the
        // product lists used for the total.
        nb = get_nb_produits_actifs();
        un_TextView = (TextView)findViewById(R.id.textView_val_nb_produit_actif);
        un_TextView.setText(String.valueOf(nb));
        nb = get_nb_produits_inactifs();
        un_TextView = (TextView)findViewById(R.id.textView_val_nb_produit_inactif);
        un_TextView.setText(String.valueOf(nb));
        // Suppression des produits vieux d'un an
        un_Button = (Button)findViewById(R.id.button_supprimer_historique_1_an);
        un_Button.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                Lance_supprimer_historique_un_an();
            }
        });
        // Suppression des produits locaux
        un_Button = (Button)findViewById(R.id.button_supprimer_produits_locaux);
        un_Button.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                Lance_supprimer_produits_locaux();
            }
        });

        // Images
        nb = get_nb_images();
        un_TextView = (TextView)findViewById(R.id.textView_val_nb_image);
        un_TextView.setText(String.valueOf(nb));
        // The value from Metier is shown as is with a Ko suffix; this class does no unit
        // conversion.
        nb = get_taille_images();
        un_TextView = (TextView)findViewById(R.id.textView_taille_nb_image);
        un_TextView.setText(String.valueOf(nb) + " Ko");
        // suppression des images
        un_Button = (Button)findViewById(R.id.button_supprimer_images);
        un_Button.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                lance_supprimer_image();
            }
        });

        // Taille des fichiers données
        nb = get_taille_fichier_json();
        un_TextView = (TextView)findViewById(R.id.textView_taille_fichier_json);
        un_TextView.setText(String.valueOf(nb) + " Ko");
        nb = get_taille_fichier_referentiel_json();
        un_TextView = (TextView)findViewById(R.id.textView_taille_fichier_referentiel_json);
        un_TextView.setText(String.valueOf(nb) + " Ko");

        // info id
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        un_TextView = (TextView)findViewById(R.id.textView_val_ID);
        un_TextView.setText(android_id);

        // info résolution
        un_TextView = (TextView)findViewById(R.id.textView_val_resolution);
        // Shown as width then height in pixels, for example "1080/ 1920".
        un_TextView.setText(Get_taille_ecran());
        // info autorisation camera
        String resultat_autorisation_camera = Get_droit_camera();
        un_TextView = (TextView)findViewById(R.id.textView_val_droit_camera);
        un_TextView.setText(resultat_autorisation_camera);
        // info version android
        String str_resultat = Get_infoAPI();
        un_TextView = (TextView)findViewById(R.id.textView_val_API);
        un_TextView.setText(str_resultat);



        super.onResume();
    }


    /**
     * Finishing returns to whichever activity is below this one in the back stack.
     */
    public void lance_quitter_activite()
    {
        finish();
    }


    // object nb_produit
    // ---------------------------------------------------------------
    public int get_nb_produits()
    {
        int nb_prod;
        nb_prod = 0;
        // Nested sum over profiles and their stocks. For example, one profile with stocks of 3 and
        // 4 products plus another with a stock of 5 gives 12. Empty lists give 0.
        for (Profil un_profil : Metier.Utilisateur_en_cours.Profils)
        {
            for (Stock un_stock : un_profil.Stocks)
            {
                nb_prod += un_stock.Produits.size();
            }
        }
        return nb_prod;
    }
    // ---------------------------------------------------------------
    public int get_nb_produits_actifs()
    {
        // Same traversal as get_nb_produits, adding each stock's Get_nb_produits_actifs.
        int nb_prod;
        nb_prod = 0;
        for (Profil un_profil : Metier.Utilisateur_en_cours.Profils)
        {
            for (Stock un_stock : un_profil.Stocks)
            {
                nb_prod += un_stock.Get_nb_produits_actifs();
            }
        }
        return nb_prod;
    }
    // ---------------------------------------------------------------
    public int get_nb_produits_inactifs()
    {
        // Same traversal, adding each stock's Get_nb_produits_passifs; passive products are what
        // the screen labels inactive.
        int nb_prod;
        nb_prod = 0;
        for (Profil un_profil : Metier.Utilisateur_en_cours.Profils)
        {
            for (Stock un_stock : un_profil.Stocks)
            {
                nb_prod += un_stock.Get_nb_produits_passifs();
            }
        }
        return nb_prod;
    }




    // object image
    // ---------------------------------------------------------------
    public int get_nb_images()
    {
        int taille;
        // The count comes from Metier, which receives this activity as its Context.
        taille = un_metier.get_nb_images_stockees(this);

        int i_taille;
        i_taille = taille;
        return i_taille;
    } // ..get_nb_images()
    // ---------------------------------------------------------------
    public int get_taille_images()
    {
        int taille;
        // Total image size from Metier, displayed in Ko by onResume.
        taille = un_metier.get_taille_images(this);

        int i_taille;
        i_taille = (int)taille;
        return i_taille;
    } // ..get_taille_images()
    // ---------------------------------------------------------------
    public void lance_supprimer_image()
    {
        // First of two confirmations: "Oui" opens the second dialog and "Non" only closes this
        // one. setCancelable(false) blocks dismissal by back press or an outside tap, so the user
        // must pick a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Attention : suppression des images")
                .setCancelable(false)
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        lance_supprimer_image_confirme();
                    }
                })
                .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    // ---------------------------------------------------------------
    public void lance_supprimer_image_confirme()
    {
        // Second confirmation; only "Oui" here actually deletes the images.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Attention : Merci de reconfirmer la suppression des images")
                .setCancelable(false)
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        supprime_image_confirme();
                    }
                })
                .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    // ---------------------------------------------------------------
    public void supprime_image_confirme()
    {
        // After deletion, onResume is called directly so the image count and size on screen are
        // refreshed without leaving the activity.
        un_metier.supprimer_toutes_images(this);
        onResume();
    }

    // objet fichier
    // ---------------------------------------------------------------
    public int get_taille_fichier_json()
    {
        int taille;
        // User data file size as returned by Metier, shown with a Ko suffix.
        taille = un_metier.get_taille_fichier_utilisateur(this);
        return taille;
    }
    // ---------------------------------------------------------------
    public int get_taille_fichier_referentiel_json()
    {
        int taille;
        // Reference catalogue file size as returned by Metier, shown with a Ko suffix.
        taille = un_metier.get_taille_fichier_catalogue_referentiel(this);
        return taille;
    }



    // récupère les coordonnées de l'écran
    public String Get_taille_ecran() {
        // getSize fills the Point with the default display's width and height in pixels.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        String resultat;
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        resultat = width + "/ " + height;
        return resultat;
    } // ..Get_taille_ecran()


    // récupère l'autorisation CAMERA
    public String Get_droit_camera()
    {
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, and any result
        // other than granted is shown as "non".
        int valeur = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
        if (valeur == PackageManager.PERMISSION_GRANTED) {
            return "oui";
        } else {
            return "non";
        }
    }

    // object historique
    public void Lance_supprimer_historique_un_an()
    {
        // First confirmation before removing passive products older than one year; "Oui" chains to
        // the second dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Attention : suppression des produits passifs dont la date est supérieure à un an ?")
                .setCancelable(false)
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Lance_supprimer_historique_un_an_confirme();
                    }
                })
                .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    // ---------------------------------------------------------------
    public void Lance_supprimer_historique_un_an_confirme()
    {
        // Second confirmation; only its "Oui" runs the actual removal and save.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Attention : confirmer la suppression des produits passifs dont la date est supérieure à un an ?")
                .setCancelable(false)
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        supprimer_historique_un_an_confirme();
                    }
                })
                .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    // ---------------------------------------------------------------
    public void supprimer_historique_un_an_confirme()
    {
        // suppression des produits passifs dont la date est supérieure à un an.
        Metier.Utilisateur_en_cours.supprime_produits_passif_superieur_un_an();
        // sauvegarde
        un_metier.sauvegarde_globale(this);
        // The save runs before this refresh, so the removal is persisted, and the recomputed
        // total, active and inactive counts show the products that were removed.
        onResume();
    } // ..supprimer_historique_un_an_confirme()



    // object android
    public String Get_infoAPI()
    {
        // These defaults remain if reading Build throws, which gives "API n°0 -  ()".
        int valeur_in;
        String valeur_st;
        String fabricant;
        valeur_in = 0;
        valeur_st = "";
        fabricant = "";
        try {
            valeur_in = Build.VERSION.SDK_INT;
            valeur_st = Build.VERSION.CODENAME;
            fabricant = Build.MANUFACTURER;
        } catch (Exception e) {

        }
        String resultat;
        // For example, SDK 33 on a release build gives "API n°33 - REL (" followed by the
        // manufacturer and ")".
        resultat = "API n°" + valeur_in + " - " + valeur_st + " (" + fabricant + ")";
        return resultat;
    } // ..Get_infoAPI()


    // object passerelle
    public void Lance_supprimer_produits_locaux()
    {
        // passerelle
        Intent intent = new Intent(getApplicationContext(),Information_Optimisation_Suppression_Produits_Locaux.class);
        // This activity is not finished when the other one starts, so returning to it triggers
        // onResume and refreshes the product counts.
        startActivity(intent);
    }




}
