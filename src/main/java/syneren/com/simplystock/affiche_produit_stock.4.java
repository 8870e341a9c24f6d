package syneren.com.simplystock;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * This screen lists the products of Metier.Stock_en_cours. It reads and replaces the shared
 * current profile, stock and catalogue held in Metier, and persists them through un_metier.
 */
public class affiche_produit_stock extends AppCompatActivity {
    int Id_activite_liste_produit_referentiel =1;
    int _Mode_tri;
    Metier un_metier;

    /**
     * Removes one unit of this EAN from the current stock. When the current stock names a
     * withdrawal stock in the same profile, one unit with the same EAN is added there first. All
     * edits are made on a freshly loaded Utilisateur and then saved.
     */
    public void listview_decremente_produit(String code_ean) {
        long start = System.currentTimeMillis();
        Profil _profil_en_cours = Metier.Profil_en_cours;
        Utilisateur _Un_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        String libelle_stock_retrait = Metier.Stock_en_cours.getLibelle_stock_retrait();
        Stock un_stock;

        // A value of -1 means not found. Nothing is changed, saved or logged unless the current
        // stock is found under the current profile.
        int index_profil_en_cours=-1,index_stock_en_cours=-1,index_stock_retrait =-1;
        if (_Un_utilisateur.getProfils()!=null) {
            for (int i = 0; i < _Un_utilisateur.getProfils().size(); i++) {
                Profil un_profil = _Un_utilisateur.getProfils().get(i);
                // Profiles and stocks are matched by label against Metier's current ones, not by
                // object, because these objects come from the loaded user file.
                if (un_profil.getLibelle().equals(Metier.Profil_en_cours.getLibelle())) {
                    if (un_profil.getStocks() != null) {
                        for (int j = 0; j < un_profil.getStocks().size(); j++) {
                            un_stock = un_profil.getStocks().get(j);
                            if (un_stock.getLibelle().equals(Metier.Stock_en_cours.getLibelle())) {
                                index_profil_en_cours = i;
                                index_stock_en_cours = j;
                            }
                            // The index is overwritten on every match, so when several stocks
                            // share a label the last one wins. The same holds for the current
                            // stock index above.
                            if (un_stock.getLibelle().equals(libelle_stock_retrait)) {
                                index_stock_retrait = j;
                            }

                        }
                    }
                }

            }
        }
        if (index_stock_en_cours > -1) {
            if (index_stock_retrait > -1) {
                Produit un_produit = new Produit();
                un_produit.setCODE_EAN(code_ean);
                // The Produit added to the withdrawal stock carries only the EAN, with no other
                // field set.
                _Un_utilisateur.Profils.get(index_profil_en_cours).Stocks.get(index_stock_retrait).Ajouter_produit(un_produit);
            }
            _Un_utilisateur.Profils.get(index_profil_en_cours).Stocks.get(index_stock_en_cours).Enlever_produit(code_ean);
            // Metier's current stock and the current profile's stock list are pointed at the
            // objects just edited, so later reads match what was saved.
            Metier.Stock_en_cours = _Un_utilisateur.Profils.get(index_profil_en_cours).Stocks.get(index_stock_en_cours);
            Metier.Profil_en_cours.Stocks = _Un_utilisateur.Profils.get(index_profil_en_cours).Stocks;

            un_metier.Sauve_fichier_Utilisateur(getApplicationContext(),_Un_utilisateur);

            // The log runs after the save, and the label is read from the stock just repointed.
            un_metier.Log(getApplicationContext(),"produit_supprime",code_ean+" ("+Metier.Stock_en_cours.getLibelle()+")");
        }
        long finish = System.currentTimeMillis();
        long timeElapsed = finish - start;
        System.out.println("--> Time : Affiche produit stock - listview_decremente_produit : " + timeElapsed);
    }

    /**
     * Only the first catalogue entry with this EAN gets the note, stored as text (4.5f becomes
     * "4.5"). The catalogue is still installed as Metier.Ref_catalogue_en_cours and saved when no
     * entry matches.
     */
    public void listview_attribue_note_produit(String code_ean, float note){
        Referentiel_catalogue_produit un_referentiel_catalogue_produit = un_metier.Charge_fichier_Referentiel_catalogue_produit(getApplicationContext());
        for (int k=0; k<un_referentiel_catalogue_produit.Catalogue_produit.size();k++){
            if (un_referentiel_catalogue_produit.Catalogue_produit.get(k).getCODE_EAN().equals(code_ean)) {
                un_referentiel_catalogue_produit.Catalogue_produit.get(k).setNote_local(String.valueOf(note));
                break;
            }
        }
        Metier.Ref_catalogue_en_cours = un_referentiel_catalogue_produit;
        un_metier.sauve_catalogue_referentiel(getApplicationContext(),un_referentiel_catalogue_produit);

    }
    /**
     * At Lollipop (API 21) and below, Scan_simple is started; newer systems start Scan_simple2.
     * Both receive the scan type under "_TYPE_SCAN". The dialog below passes the values 0, 1, 2
     * and 3.
     */
    public void lance_scan(int type_scan){
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            Intent Scanner_simple = new Intent(getApplicationContext(),Scan_simple.class);
            Scanner_simple.putExtra("_TYPE_SCAN",type_scan);
            startActivity(Scanner_simple);
        } else {
            Intent Scanner_simple = new Intent(getApplicationContext(),Scan_simple2.class);
            Scanner_simple.putExtra("_TYPE_SCAN",type_scan);
            startActivity(Scanner_simple);
        }

    }
    /**
     * This follows the same cache-then-download path as Affiche_url_image, but has no short-code
     * check, so every code is looked up.
     */
    public void Affiche_url_image_old(String code_ean, final ImageView imageview){
        Bitmap bitmap_pour_thread;
        String nom_fichier = code_ean+"";
        final String nom_fichier_img_100_pour_thread = nom_fichier+".100"+".jpg";
        final String nom_fichier_img_200_pour_thread = nom_fichier+".200"+".jpg";
        final String nom_fichier_img_400_pour_thread = nom_fichier+".400"+".jpg";
        final String chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
        final String chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;
        bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread,getApplicationContext());
        if (bitmap_pour_thread!=null)
        {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (bitmap_pour_thread!=null){
                        imageview.setImageBitmap(bitmap_pour_thread);
                    }else{
                        Bitmap b=BitmapFactory.decodeResource(getResources(),R.drawable.unknow128);
                        imageview.setImageBitmap(b);
                    }
                }
            });
        }else{
            // Image absente en local : téléchargement des trois tailles puis sauvegarde
            new Thread() {
                public void run() {
                    Bitmap bitmap_img_100 = null,bitmap_img_200 = null,bitmap_img_400 = null;
                    try {
                        bitmap_img_100 = BitmapFactory.decodeStream((InputStream) new URL(chemin_imageUrl_100).getContent());
                        bitmap_img_200 = BitmapFactory.decodeStream((InputStream) new URL(chemin_imageUrl_200).getContent());
                        bitmap_img_400 = BitmapFactory.decodeStream((InputStream) new URL(chemin_imageUrl_400).getContent());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap_img_100!=null){
                        un_metier.Sauver_image(bitmap_img_100,nom_fichier_img_100_pour_thread,getBaseContext());

                    }
                    if (bitmap_img_200!=null){
                        un_metier.Sauver_image(bitmap_img_200,nom_fichier_img_200_pour_thread,getBaseContext());

                    }
                    if (bitmap_img_400!=null){
                        un_metier.Sauver_image(bitmap_img_400,nom_fichier_img_400_pour_thread,getBaseContext());

                    }
                    final Bitmap bitmap_pour_thread = bitmap_img_200;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (bitmap_pour_thread!=null){
                                imageview.setImageBitmap(bitmap_pour_thread);
                            }else{
                                Bitmap b=BitmapFactory.decodeResource(getResources(),R.drawable.unknow128);
                                imageview.setImageBitmap(b);
                            }
                        }
                    });
                }
            }.start();
        }


    }
    /**
     * Cache names and URLs are built from the EAN. For example, "3017620422003" gives
     * "3017620422003.200.jpg", and the URL is Metier._URL_rep_image followed by that name. A local
     * .200 file is used first. Otherwise all three sizes are fetched on a worker thread, because
     * network access must stay off the UI thread. The view is only touched through runOnUiThread.
     */
    public void Affiche_url_image(String code_ean, final ImageView imageview){
        Bitmap bitmap_pour_thread;
        String nom_fichier = code_ean+"";
        final String nom_fichier_img_100_pour_thread = nom_fichier+".100"+".jpg";
        final String nom_fichier_img_200_pour_thread = nom_fichier+".200"+".jpg";
        final String nom_fichier_img_400_pour_thread = nom_fichier+".400"+".jpg";
        final String chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
        final String chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;
        // The -1 default survives a failed parse, so a non-numeric code falls into the short-code
        // branch. Any value below 10000, such as "42" or "0042", shows the drawer icon and never
        // touches the network or the image cache.
        long produit_long = -1;
        try{
            produit_long = Long.parseLong(code_ean.trim());
        }catch (Exception e){
            System.out.println("Erreur Liste_produit_referentiel affiche url : "+e.toString());
        }
        // Code court (ou non numérique) : produit sans code EAN, icône générique
        if (produit_long<10000){
            runOnUiThread(new Runnable() {
                public void run() {
                    Bitmap b=BitmapFactory.decodeResource(getResources(),R.drawable.icone_tiroir);
                    imageview.setImageBitmap(b);

                }
            });
        }else {
            bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getApplicationContext());
            if (bitmap_pour_thread != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (bitmap_pour_thread != null) {
                            imageview.setImageBitmap(bitmap_pour_thread);
                        } else {
                            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                            imageview.setImageBitmap(b);
                        }
                    }
                });
            } else {

                new Thread() {
                    public void run() {
                        Bitmap bitmap_img_100 = null, bitmap_img_200 = null, bitmap_img_400 = null;
                        // The three downloads share one try block. If one fails, the later ones
                        // are not attempted, but any bitmap already decoded is still saved below.
                        // A stream that cannot be decoded gives null, so only non-null bitmaps are
                        // written.
                        try {
                            bitmap_img_100 = BitmapFactory.decodeStream((InputStream) new URL(chemin_imageUrl_100).getContent());
                            bitmap_img_200 = BitmapFactory.decodeStream((InputStream) new URL(chemin_imageUrl_200).getContent());
                            bitmap_img_400 = BitmapFactory.decodeStream((InputStream) new URL(chemin_imageUrl_400).getContent());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap_img_100 != null) {
                            un_metier.Sauver_image(bitmap_img_100, nom_fichier_img_100_pour_thread, getBaseContext());

                        }
                        if (bitmap_img_200 != null) {
                            un_metier.Sauver_image(bitmap_img_200, nom_fichier_img_200_pour_thread, getBaseContext());

                        }
                        if (bitmap_img_400 != null) {
                            un_metier.Sauver_image(bitmap_img_400, nom_fichier_img_400_pour_thread, getBaseContext());

                        }
                        // Only the 200 size is displayed; the 100 and 400 files are only cached.
                        final Bitmap bitmap_pour_thread = bitmap_img_200;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (bitmap_pour_thread != null) {
                                    imageview.setImageBitmap(bitmap_pour_thread);
                                } else {
                                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                    imageview.setImageBitmap(b);
                                }
                            }
                        });
                    }
                }.start();
            }

        }
    }

    /**
     * The sort mode toggles between 1 (product name) and 2 (brand). Any other value is left as it
     * is, and no toast is shown. The list is redrawn before the toast.
     */
    public void lance_bouton_tri(){
        if (_Mode_tri==1){
            _Mode_tri=2;
        }else if(_Mode_tri==2){
            _Mode_tri=1;
        }
        affiche_liste_produits(-1,"","");
        if (_Mode_tri==1){
            Toast.makeText(affiche_produit_stock.this,"Tri par nom de produit",Toast.LENGTH_SHORT).show();
        }
        if (_Mode_tri==2){
            Toast.makeText(affiche_produit_stock.this,"Tri par marque",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Button to scan type mapping: 1fois_manu gives 0, 1fois_auto gives 3, auto gives 2, and
     * auto_manu gives 1. The manual-add button opens the catalogue list for a result with request
     * code Id_activite_liste_produit_referentiel, which is 1. Every button dismisses the dialog.
     */
    public void lance_button_scan_general(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.modele_boxdialogue_typescan);
        dialog.setTitle("Ajout d'un produit");
        Button buttonScanManuel =(Button)dialog.findViewById(R.id.button_scan_1fois_manu);
        buttonScanManuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lance_scan(0);
                dialog.dismiss();
            }
        });
        Button buttonSaisieManuel =(Button)dialog.findViewById(R.id.button_scan_1fois_auto);
        buttonSaisieManuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lance_scan(3);
                dialog.dismiss();
            }
        });
        Button buttonScanContinuAuto =(Button)dialog.findViewById(R.id.button_scan_auto);
        buttonScanContinuAuto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lance_scan(2);
                dialog.dismiss();
            }
        });
        Button buttonScanContinuManuel =(Button)dialog.findViewById(R.id.button_scan_auto_manu);
        buttonScanContinuManuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lance_scan(1);
                dialog.dismiss();
            }
        });
        Button buttonScanAjoutManuel =(Button)dialog.findViewById(R.id.button_scan_ajout_manuel);
        buttonScanAjoutManuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent liste_produit_referentiel = new Intent(getApplicationContext(),liste_produits_referentiel.class);
                startActivityForResult(liste_produit_referentiel,Id_activite_liste_produit_referentiel);
                dialog.dismiss();
            }
        });

        Button buttonAnnulScan =(Button)dialog.findViewById(R.id.button_scan_annul);
        buttonAnnulScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void lance_recompletement(){
            Intent recompletement = new Intent(getApplicationContext(),recompletement.class);
            startActivity(recompletement);

    }
    /**
     * A code of "-1" means every product is copied. In that case the quantity row is hidden and
     * its value ignored. For a single product the quantity starts at 1, and the label falls back
     * from the French product name to the generic name, then to the manual label.
     */
    public void lance_copie_tous_les_produits_vers_stock(String Code_EAN) {
        final String Code_EAN_final = Code_EAN;
        final Dialog dialog = new Dialog(affiche_produit_stock.this);
        dialog.setContentView(R.layout.modele_affiche_produit_stock_transfert_produits);
        dialog.setTitle("Copie produits");
        final TextView titre = (TextView)dialog.findViewById(R.id.Val_titre_modele_transfert);
        final TextView text_val_produit = (TextView)dialog.findViewById(R.id.val_nom_produit);
        Spinner spinnerListeStock = (Spinner)dialog.findViewById(R.id.spinner_liste_stock);
        Button buttonAnnulTransfert = (Button)dialog.findViewById(R.id.button_annul) ;
        Button buttonOkTransfert = (Button)dialog.findViewById(R.id.button_ok) ;
        LinearLayout linearLayout_quantite = (LinearLayout)dialog.findViewById(R.id.LinearLayout_quantite);
        final EditText editText_quantite = (EditText)dialog.findViewById(R.id.editText_quantite);
        final Button button_moins = (Button)dialog.findViewById(R.id.button_moins);
        final Button button_plus = (Button)dialog.findViewById(R.id.button_plus);

        titre.setText("Copie d'un ou plusieurs produits vers un autre stock ou liste de courses");
        String libelle_produit = "";

        if (Code_EAN_final.equals("-1")){
            //Copie tous les produits
            linearLayout_quantite.setVisibility(View.INVISIBLE);
            libelle_produit = "Tous les produits";
        }else{
            Referentiel_produit un_produit;
            Referentiel_catalogue_produit un_referentiel_catalogue_produit = un_metier.Charge_fichier_Referentiel_catalogue_produit(affiche_produit_stock.this);
            un_produit = un_referentiel_catalogue_produit.Get_Produit_Ref((Code_EAN_final));
            if (!un_produit.getProduct_name_fr().equals("")){
                libelle_produit = un_produit.getProduct_name_fr();
            }else if (!un_produit.getGeneric_name_fr().equals("")){
                libelle_produit = un_produit.getGeneric_name_fr();
            }else{
                libelle_produit = un_produit.getLibelle_manuel();
            }
            editText_quantite.setText("1");

        }
        text_val_produit.setText(libelle_produit);
        //spécification du Spinner
        List<String> list = new ArrayList<String>();
        // Stocks are compared by label, so the spinner offers every stock of the profile except
        // the current one.
        List<Stock> liste_stocks =  Metier.Profil_en_cours.getStocks();
        String libelle_Stock_en_cours = Metier.Stock_en_cours.getLibelle();

        for (int i=0;i<liste_stocks.size();i++){
            String un_libelle = liste_stocks.get(i).getLibelle();
            if (!un_libelle.equals(libelle_Stock_en_cours)){
                list.add(un_libelle);
            }
        }
        ArrayAdapter<String> dataAdapter_spinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter_spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerListeStock.setAdapter(dataAdapter_spinner);
        //fin de spec
        button_moins.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText edit_quantite = (EditText)dialog.findViewById(R.id.editText_quantite);
                String texte_quantite = edit_quantite.getText().toString();
                int quantite = 0;
                try{
                    quantite = Integer.decode(texte_quantite);
                    // The minus button floors the quantity at 0, and the plus button has no upper
                    // bound. Integer.decode reads prefixes, so "0x10" gives 16 and "010" gives 8.
                    // When the text cannot be parsed, the field is left unchanged.
                    if (quantite-1<0){
                        quantite = 0;
                    }else{
                        quantite = quantite - 1;
                    }
                    edit_quantite.setText(String.valueOf(quantite));
                }catch (Exception e){
                    System.out.println ("Erreur conversion String en int ou inversement");
                }
            }
        });
        button_plus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                EditText edit_quantite = (EditText)dialog.findViewById(R.id.editText_quantite);
                String texte_quantite = edit_quantite.getText().toString();
                int quantite = 0;
                try{
                    int quantite_dispo = Metier.Stock_en_cours.Get_nb_produits_actifs(Code_EAN);
                    quantite = Integer.decode(texte_quantite);
                    quantite = quantite+1;
                    edit_quantite.setText(String.valueOf(quantite));
                }catch (Exception e){
                    System.out.println ("Erreur conversion String en int ou inversement");
                }
            }
        });

        buttonAnnulTransfert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        buttonOkTransfert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Spinner spinner_liste_stock = (Spinner)dialog.findViewById(R.id.spinner_liste_stock);
                String stock_cible = (String)spinner_liste_stock.getSelectedItem().toString();
                EditText edit_quantite = (EditText)dialog.findViewById(R.id.editText_quantite);
                String texte_quantite = edit_quantite.getText().toString();
                int quantite = 0;
                try{
                    // Text that cannot be parsed becomes a quantity of 0, and that 0 is still
                    // passed on to the single-product copy.
                    quantite = Integer.decode(texte_quantite);
                }catch (Exception e){
                    quantite = 0;
                }
                if ( Code_EAN_final.equals("-1")) {
                    Copie_tous_produits_vers_stock(stock_cible);
                }else {
                    Copie_produit_vers_stock(Code_EAN_final,stock_cible,quantite);
                }
                dialog.dismiss();
            }
        });



        dialog.show();
    }
    /**
     * The target stock is found by label in the current profile. Active products of the current
     * stock are copied into it, then the stocks are saved before the list is redrawn.
     */
    public void Copie_tous_produits_vers_stock(String libelle_stock_cible){
        Stock stock_en_cours = Metier.Stock_en_cours;
        Stock stock_cible = Metier.Profil_en_cours.Get_Stock(libelle_stock_cible);
        Metier.Profil_en_cours.Copier_tous_produits_actifs_stock(stock_en_cours,stock_cible);
        Sauvegarde_stocks();
        runOnUiThread(new Runnable() {
            public void run() {
                affiche_liste_produits(-1,"","");
                Toast.makeText(affiche_produit_stock.this,"Copie effectu\u00e9e",Toast.LENGTH_SHORT).show();
            }
        });
        un_metier.Log(getApplicationContext(),"stock_copie_tous_produits",stock_en_cours.getLibelle()+"-->"+stock_cible.getLibelle());
    }
    /**
     * Here stock_cible is the target label and libelle_stock_cible holds the Stock itself. A log
     * entry reads like "EAN:Source-->Target(2)".
     */
    public void Copie_produit_vers_stock(String code_ean,String stock_cible,int qantite){
        Stock stock_en_cours = Metier.Stock_en_cours;
        Stock libelle_stock_cible = Metier.Profil_en_cours.Get_Stock(stock_cible);
        Metier.Profil_en_cours.Copier_un_produit_vers_stock(libelle_stock_cible,code_ean,qantite);
        Sauvegarde_stocks();
        un_metier.Log(getApplicationContext(),"produit_copie",code_ean+":"+stock_en_cours.getLibelle()+"-->"+stock_cible+"("+qantite+")");
        runOnUiThread(new Runnable() {
            public void run() {
                affiche_liste_produits(-1,"","");
                Toast.makeText(affiche_produit_stock.this,"Copie effectu\u00e9e",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
