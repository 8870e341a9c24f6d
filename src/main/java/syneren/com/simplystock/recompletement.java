/*
 * Shows which products of the current stock have fewer active units than a threshold picked on a
 * seek bar, and how many are missing for each. It also lets the user delete a product from the
 * stock and mail the list as an HTML attachment. The shared state is held in static `Metier`
 * fields: `Stock_en_cours`, `Ref_catalogue_en_cours` and `Profil_en_cours`. `onCreate` wires the
 * controls and builds the list with threshold 1, and every slider move rebuilds it. A deletion
 * reloads the user file, edits and saves it, then rebuilds the list at the slider's current value.
 * Sharing repeats the same filter, writes an HTML file and opens a mail chooser.
 */
package syneren.com.simplystock;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produit_Vue;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produits_Vue;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

public class recompletement extends AppCompatActivity {

    /**
     * Singleton handle used for image paths, image cache and user-file I/O;
     * `un_metier.Stock_en_cours` reaches the same static field as `Metier.Stock_en_cours`.
     */
    Metier un_metier = Metier.getInstance() ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any `findViewById` call below, or they would all
        // return null.
        setContentView(R.layout.activity_recompletement);


        ((SeekBar) findViewById(R.id.seekBar_seuil)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The slider progress is used directly as the threshold, and the flag `b` is
                // ignored, so programmatic progress changes rebuild the list as well.
                affiche_recompletement(i) ;
                ((TextView) findViewById(R.id.textView_nb_seuil)).setText(String.valueOf(i)) ;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ((TextView) findViewById(R.id.Textview_titre_recompletement)).setText("Recomplètement du stock '"+Metier.Stock_en_cours.getLibelle()+"'");

        ((Button) findViewById(R.id.button_recompletement_quit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lance_quitter() ;
            }
        });

        ((Button) findViewById(R.id.button_partager)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lance_partager() ;
            }
        });


        // With threshold 1 only products with zero active units are listed, since 1 unit gives
        // delta 0, which is filtered out.
        affiche_recompletement(1);
    }

    /**
     * Rebuilds the whole adapter for threshold `i`: for each product entry, delta = active units −
     * `i`, and only a negative delta is listed, with its absolute value as the quantity. Example:
     * threshold 5 and 2 active gives delta −3, shown as "Quantité : 3"; threshold 2 and 2 active
     * gives delta 0, so the product is skipped.
     */
    public void affiche_recompletement(int i) {

        List<Produit> liste_produits = null;

        ListView Listview_recompletement = (ListView) findViewById(R.id.Listview_recompletement);

        liste_produits = Metier.Stock_en_cours.getProduits();
        Produits_Vue Produits_vue = new Produits_Vue();

        // `Ajouter_Produits` fills `produits_vue` from the stock's product list; the loop below
        // reads that list by index.
        Produits_vue.Ajouter_Produits(liste_produits);

        HashMap<String, String> hashMap_b_recomp;

        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

        for (int a = 0; a < Produits_vue.produits_vue.size(); a++) {
            hashMap_b_recomp = new HashMap<String, String>();

            Produit_Vue pv = Produits_vue.produits_vue.get(a);

            int delta = pv.get_NB_produits_actifs() - i ;
            // The catalogue entry is dereferenced without a null check, so every EAN in the stock
            // is expected to exist in `Ref_catalogue_en_cours`.
            Referentiel_produit r = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(pv.getCode_EAN()) ;

            if (delta < 0) {
                String nom_produit = r.getProduct_name_fr();
                String libelle_manuel = r.getLibelle_manuel() ;
                String marque_produit = r.getBrands() ;
                String quantité = String.valueOf(Math.abs(delta));
                String code_ean = r.getCODE_EAN() ;

                // Naming precedence: the catalogue name is used, or the barcode text if it is
                // blank; a non-blank manual label then overrides both the name and the brand line.
                // Example: blank name, blank brand and manual label "Riz" give title "Riz" and
                // description "Produit défini manuelement...".
                if(nom_produit.trim().equals("")) { nom_produit = "code de barre :"+code_ean ; };

                if(marque_produit.trim().equals("")) {
                    marque_produit = "Produit non encore connu..." ;
                }

                if(! libelle_manuel.trim().equals("")) {
                    marque_produit = "Produit défini manuelement..." ;
                    nom_produit = libelle_manuel ;
                }


                hashMap_b_recomp.put("titre_recompletement", nom_produit);
                hashMap_b_recomp.put("description_recompletement", marque_produit);
                hashMap_b_recomp.put("Nb_produits_recompletement", "Quantité : " + quantité);
                // `code_ean` is not bound to any TextView; it rides along in the map so that
                // `getView` can read it back for the image and the delete button.
                hashMap_b_recomp.put("code_ean",code_ean) ;

                items.add(hashMap_b_recomp);
            }
        }

        // The key array and the id array pair up by position: the first key fills the first view
        // id, and so on.
        SimpleAdapter mSchedule = new SimpleAdapter(this.getBaseContext(), items, R.layout.modele_liste_recompletement,
                new String[]{"titre_recompletement", "description_recompletement", "Nb_produits_recompletement"},
                new int[]{R.id.titre_recompletement, R.id.description_recompletement, R.id.Nb_produits_recompletement}) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Let the adapter provide a (recycled or new) view
                View view = super.getView(position, convertView, parent);


                // The ListView returns the same map stored in `items` at this position, which is
                // how the row learns its EAN.
                HashMap<String, String> item = (HashMap<String, String>) Listview_recompletement.getItemAtPosition(position);
                final String code_ean_visu_produit = item.get("code_ean") ;
                ImageView image_produit = (ImageView) view.findViewById(R.id.image_recompletement) ;
                // Called on every bind, so scrolling re-triggers the cache lookup or download; the
                // image view's tag guards against late results.
                Affiche_url_image(code_ean_visu_produit,image_produit) ;

                //-- traitement du bouton poubelle
                Button bouton_supp = (Button) view.findViewById(R.id.button_supp_recompletement);
                // The listener is reattached on every bind because a recycled row would otherwise
                // keep the previous product's EAN in its closure.
                bouton_supp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog alertDialog = new AlertDialog.Builder(recompletement.this).create();
                        alertDialog.setTitle("Suppression");
                        alertDialog.setMessage("Etes-vous sûr de vouloir supprimer toutes références de ce produit dans le stock ?");

                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Oui",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        lance_supprime_produit_du_stock(code_ean_visu_produit, Metier.Stock_en_cours);

                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Non",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();
                    }
                });

                // The trash button is shown only when no active units of this EAN remain in the
                // stock; otherwise it is hidden but keeps its space.
                if (  un_metier.Stock_en_cours.Get_nb_produits_actifs(code_ean_visu_produit) > 0)
                {
                    bouton_supp.setVisibility(View.INVISIBLE);
                } else {
                    bouton_supp.setVisibility(View.VISIBLE);
                }

                return view;
            }
        };
        Listview_recompletement.setAdapter(mSchedule);
        ((TextView) findViewById(R.id.textView_resultat)).setText("");
    }




    /**
     * Loads a product picture into a row. It first tries the locally cached 200-size file, named
     * "<ean>.200.jpg". On a miss, a background thread downloads the 100, 200 and 400 sizes from
     * `_URL_rep_image` + file name and caches each one that arrived. It then shows the 200 size,
     * or the unknown placeholder if that size is missing.
     */
    public void Affiche_url_image (final String code_ean ,final ImageView imageview) {
        // The concatenation turns a null code into the text "null" rather than throwing.
        String code_ean_x = ""+code_ean ;
        final String nom_fichier_img_100_pour_thread= code_ean_x+".100.jpg";
        final String nom_fichier_img_200_pour_thread= code_ean_x+".200.jpg";
        final String nom_fichier_img_400_pour_thread= code_ean_x+".400.jpg";
        // The tag marks which product this view is meant to show; the download callback compares
        // against it before drawing.
        imageview.setTag(nom_fichier_img_200_pour_thread);

        final String chemin_imageUrl_100 = un_metier._URL_rep_image + nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200 = un_metier._URL_rep_image + nom_fichier_img_200_pour_thread;
        final String chemin_imageUrl_400 = un_metier._URL_rep_image + nom_fichier_img_400_pour_thread;

        //--- Cherche si image existe dans répertoire local
        final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, this.getApplicationContext());


        if (bitmap_pour_thread != null) {
            // il y a trouvé une image stockée localement
            // mise à jour de la liste
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bitmap_pour_thread != null) {
                        imageview.setImageBitmap(bitmap_pour_thread);
                    } else {
                        Bitmap BitMap_unknow = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                        imageview.setImageBitmap(BitMap_unknow);
                    }
                }
            });
        }
        else { // on va chercher l'image sur le webservice

            Thread th = new Thread() {
                @Override
                public void run() {
                    // on va chercher sur le webservice

                    Bitmap b100 = null;
                    Bitmap b200 = null;
                    Bitmap b400 = null;

                    // All three downloads share one try block, so an exception on the 100 size
                    // skips the 200 and 400 fetches; the row then gets the placeholder.
                    try {
                        URL imageUrl_100 = new URL(chemin_imageUrl_100);
                        b100 = Metier.Lire_image_url(imageUrl_100);
                        URL imageUrl_200 = new URL(chemin_imageUrl_200);
                        b200 = Metier.Lire_image_url(imageUrl_200);
                        URL imageUrl_400 = new URL(chemin_imageUrl_400);
                        b400 = Metier.Lire_image_url(imageUrl_400);
                    }
                    catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (b100 != null) {
                        // Saving the 200 size under the same name that `Charger_image` looks up
                        // lets the next bind of this product take the local branch.
                        un_metier.Sauver_image(b100, nom_fichier_img_100_pour_thread, getBaseContext());
                    }
                    if (b200 != null) {
                        un_metier.Sauver_image(b200, nom_fichier_img_200_pour_thread, getBaseContext());
                    }
                    if (b400 != null) {
                        un_metier.Sauver_image(b400, nom_fichier_img_400_pour_thread, getBaseContext());
                    }

                    final Bitmap finalB200 = b200;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // By the time the download ends, a recycled row may have been rebound
                            // to another product; its tag then differs and this stale bitmap is
                            // dropped.
                            if (!nom_fichier_img_200_pour_thread.equals(imageview.getTag())) {
                                return;
                            }
                            if (finalB200 != null) {
                                imageview.setImageBitmap(finalB200);
                            } else {
                                Bitmap BitMap_unknow = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                imageview.setImageBitmap(BitMap_unknow);
                            }
                        }
                    });
                }
            };
            th.start();
        }
    }



    /**
     * Closes this screen and returns to the activity below it in the back stack.
     */
    public void lance_quitter() {
        finish();
    }


    /**
     * Works on a fresh copy of the user loaded from file. It finds the profile whose label equals
     * `Profil_en_cours` and, inside it, the stock whose label equals `Stock_en_cours`; with
     * duplicate labels the last match wins. It removes every product with the given EAN and saves
     * the file. If nothing matches, nothing is changed or saved, but the list is still rebuilt.
     */
    public void lance_supprime_produit_du_stock(String code_ean,Stock a_supp) {

        System.out.println("lance_supprime_produit_du_stock --> code ean : " + code_ean);

        Utilisateur mon_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        int num_profil=-1;
        int num_stock=-1;

        if (mon_utilisateur.getProfils() != null) {
            for (int p = 0; p <mon_utilisateur.getProfils().size(); p++) {
                Profil profil_p =mon_utilisateur.getProfils().get(p);
                if (profil_p.getLibelle().equals(Metier.Profil_en_cours.getLibelle())) {
                    // on a trouvé profil correspondant
                    if (profil_p.getStocks() != null) {
                        // le profil a au moins un stock attaché
                        for (int s = 0; s <profil_p.getStocks().size(); s++) {
                            if (profil_p.getStocks().get(s).getLibelle().equals(Metier.Stock_en_cours.getLibelle())) {
                                // on a trouvé son stock ..
                                // ..on va supprimer le produit
                                num_profil=p ; num_stock=s ;
                            }
                        }
                    }
                }
            }

            if (num_stock > -1) {
                mon_utilisateur.Profils.get(num_profil).Stocks.get(num_stock).Supprimer_tous_les_produits(code_ean);
                // The static current-stock and current-profile references are repointed to the
                // reloaded objects, so the in-memory state matches what is written to the file.
                Metier.Stock_en_cours=mon_utilisateur.Profils.get(num_profil).Stocks.get(num_stock);
                Metier.Profil_en_cours.Stocks=mon_utilisateur.Profils.get(num_profil).Stocks ;
                un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), mon_utilisateur);
            }
        }

       // The list is rebuilt at the slider's current threshold, so the deleted product disappears
       // without resetting the filter.
       affiche_recompletement(((SeekBar) findViewById(R.id.seekBar_seuil)).getProgress()) ;
    }


    /**
     * Applies the same shortfall rule as the on-screen list, but takes the names from
     * `get_nom_produit_final`/`get_marque_produit_final` and stores the bare quantity without the
     * "Quantité :" prefix. It builds a three-column HTML table (name, brand, count) from the
     * result and hands it to the mail chooser.
     */
    public void lance_partager () {

        String sujet_mail = "Recomplètement du stock : " + Metier.Stock_en_cours.getLibelle() ;
        String message_mail = "Pièce jointe contenant le recomplètement du stock : " + Metier.Stock_en_cours.getLibelle() ;


        List<Produit> liste_produits = null;

        // The threshold comes from the slider's current progress, not from the value last passed
        // to `affiche_recompletement`.
        int i = ((SeekBar) findViewById(R.id.seekBar_seuil)).getProgress() ;
        HashMap<String, String> hashMap_b_recomp;

        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

        liste_produits = Metier.Stock_en_cours.getProduits();
        Produits_Vue Produits_vue = new Produits_Vue();
        Produits_vue.Ajouter_Produits(liste_produits);


        for (int a = 0; a < Produits_vue.produits_vue.size(); a++) {


            hashMap_b_recomp = new HashMap<String, String>();

            Produit_Vue pv = Produits_vue.produits_vue.get(a);

            int delta = pv.get_NB_produits_actifs() - i ;
            Referentiel_produit r = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(pv.getCode_EAN()) ;

            if (delta < 0) {

                String nom_produit = r.get_nom_produit_final() ;
                String marque_produit = r.get_marque_produit_final() ;
                String quantité = String.valueOf(Math.abs(delta));
                String code_ean = r.getCODE_EAN() ;

                hashMap_b_recomp.put("titre_recompletement", nom_produit);
                hashMap_b_recomp.put("description_recompletement", marque_produit);
                hashMap_b_recomp.put("Nb_produits_recompletement", quantité);
                hashMap_b_recomp.put("code_ean",code_ean) ;

                items.add(hashMap_b_recomp);
            }
        }



        String contenu_html = "";
        // The charset is declared twice (http-equiv and meta charset) so that mail clients and
        // browsers read the accented text as UTF-8.
        contenu_html = contenu_html + "<html><head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />";
        contenu_html = contenu_html + " <meta charset=\"UTF-8\">";
        contenu_html = contenu_html + " <style type=\"text/css\" media=\"screen\">";
        contenu_html = contenu_html + "   table  {  border-collapse:collapse}";
        contenu_html = contenu_html + "   td     {  border : 1px solid #A0A0A0 ;}";
        contenu_html = contenu_html + " </style>";
        contenu_html = contenu_html + "</head>";
        contenu_html = contenu_html + "<body>";

        contenu_html = contenu_html + "<center>Liste de recomplètement des produits du stock <b>" + Metier.Stock_en_cours.getLibelle() + "</b></center>";
        contenu_html = contenu_html + "<br>";
        contenu_html = contenu_html + "<table>";

        contenu_html = contenu_html + "<tr>";
        contenu_html = contenu_html + "<td><b>Nom produit</b></td>";
        contenu_html = contenu_html + "<td><b>Marque</b></td>";
        contenu_html = contenu_html + "<td><b>Nb</b></td>";
        contenu_html = contenu_html + "</tr>";


        // One table row per short product, in the same order as the stock's product entries; the
        // EAN is read but not written to the table.
        for (int a = 0; a < items.size(); a++) {

            HashMap<String, String> tmp_item = new  HashMap<String, String>();
            tmp_item = items.get(a);

            String nom_produit = tmp_item.get("titre_recompletement") ;
            String marque_produit = tmp_item.get("description_recompletement") ;
            String quantité = tmp_item.get("Nb_produits_recompletement") ;
            String code_ean = tmp_item.get("code_ean") ;

            contenu_html = contenu_html + "<tr>";
            contenu_html = contenu_html + "<td><b>" + nom_produit + "</b></td>";
            contenu_html = contenu_html + "<td>" + marque_produit + "</td>";
            contenu_html = contenu_html + "<td><center>" + quantité + "</center></td>";
            contenu_html = contenu_html + "</tr>";

        }

        contenu_html = contenu_html + "</table>";
        contenu_html = contenu_html + "</body>";
        contenu_html = contenu_html + "</html>";

        // Always the same file name in the public Downloads folder, so each share overwrites the
        // previous export; a null return makes the send step do nothing.
        File file = createFileWithContent(contenu_html,"PJ_stock.html");
        sendIntentToGmailApp(file,sujet_mail,message_mail);
    }



    /**
     * Function that sends an Intent to launch the device's mail client, to send
     * a file as an attachment
    */
    private void sendIntentToGmailApp(File file, String le_sujet, String le_texte) {
        // A failed write gives a null file, and the share then silently does nothing.
        if (file != null) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, le_sujet);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, le_texte);
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsoluteFile()));
            // The MIME type "message/rfc822" asks the chooser for apps that handle e-mail
            // messages.
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, "Send Text File"));
        }
    }

    /**
     * Method that creates the file in the public Downloads directory
    */
    private File createFileWithContent(String fileContent, String fileName) {
        File textFile = null;
        try {
            // `FileWriter` truncates an existing file with this name before writing.
            textFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            FileWriter fileWriter = new FileWriter(textFile);
            fileWriter.write(fileContent);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Resetting to null here tells the caller that no file is usable, even though the
            // `File` object was already built.
            textFile = null;
        }
        // The File object is returned only when the write succeeded; otherwise null is returned.
        return textFile;
    }



}
