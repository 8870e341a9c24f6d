package syneren.com.simplystock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;

import syneren.com.camera_api1_3.envoie_mail;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

public class affiche_produit_stock extends AppCompatActivity {

    Metier un_metier;

    /**
     * Opens the transfer dialog for one product, or for all products when Code_EAN is "-1". The
     * destination list is the current profile's stocks minus the current stock.
     */
    public void lance_transfert_tous_les_produits_autre_stock( final String Code_EAN){
        final Dialog dialog = new Dialog(affiche_produit_stock.this);
        dialog.setContentView(R.layout.modele_affiche_produit_stock_transfert_produits);
        dialog.setTitle("Transfert produits");

        final TextView Val_nom_produit=(TextView)dialog.findViewById(R.id.val_nom_produit);
        final Spinner spinner_liste_stock=(Spinner)dialog.findViewById(R.id.spinner_liste_stock);
        Button button_annul=dialog.findViewById(R.id.button_annul);
        Button button_ok=dialog.findViewById(R.id.button_ok);
        final LinearLayout linearLayout_quantite=dialog.findViewById(R.id.LinearLayout_quantite);
        final EditText editText_quantite=dialog.findViewById(R.id.editText_quantite);
        final Button button_moins=dialog.findViewById(R.id.button_moins);
        final Button button_plus=dialog.findViewById(R.id.button_plus);

        String nom_produit_defaut="";
        // "-1" stands for every product of the current stock. The quantity row is hidden and the
        // OK handler ignores any quantity.
        if(Code_EAN.equals("-1")){
            linearLayout_quantite.setVisibility(LinearLayout.INVISIBLE);
            nom_produit_defaut="Tous les produits";
        }else {
            Referentiel_produit un_produit_Ref = un_metier.Charge_fichier_Referentiel_catalogue_produit(this).Get_Produit_Ref(Code_EAN);
            // The name falls back from product_name_fr to generic_name_fr and then to the manual
            // label, the first one that is not "" being used.
            if (!un_produit_Ref.getProduct_name_fr().equals(""))
                nom_produit_defaut = un_produit_Ref.getProduct_name_fr();
            else if (!un_produit_Ref.getGeneric_name_fr().equals(""))
                nom_produit_defaut = un_produit_Ref.getGeneric_name_fr();
            else
                nom_produit_defaut = un_produit_Ref.getLibelle_manuel();
            editText_quantite.setText("1");
        }
        Val_nom_produit.setText(nom_produit_defaut);

        List<String> categories = new ArrayList<String>();
        List<Stock> liste_stocks=Metier.Profil_en_cours.getStocks();
        String libelle_stock_en_cours=Metier.Stock_en_cours.getLibelle();
        // Stocks are compared by libelle, so any stock with the same label as the current one is
        // left out of the choice.
        for(int i=0;i<liste_stocks.size();i++){
            String libelle_autre_stock=liste_stocks.get(i).getLibelle();
            if(!libelle_autre_stock.equals(libelle_stock_en_cours)){
                categories.add(libelle_autre_stock);
            }
        }

        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_liste_stock.setAdapter(dataAdapter);

        button_moins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText_quantite=(EditText) dialog.findViewById(R.id.editText_quantite);
                String valeur_quantite=editText_quantite.getText().toString();
                try {
                    // Integer.decode also reads "0x1F" as hex and a leading zero as octal, so
                    // "010" becomes 8, not 10. Text it cannot parse is only printed and the field
                    // stays as it is.
                    int valeur_int =Integer.decode(valeur_quantite);
                    valeur_int =valeur_int -1;
                    // Minus never goes below 0.
                    if(valeur_int <0) valeur_int=0;
                    String nouvelle_valeur=String.valueOf(valeur_int);
                    editText_quantite.setText(nouvelle_valeur);
                }catch (Exception e){
                    System.out.println("Erreur conversion String en int ou inversement");
                }
            }
        });
        button_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText_quantite=(EditText) dialog.findViewById(R.id.editText_quantite);
                String valeur_quantite=editText_quantite.getText().toString();
                try {
                    // Plus is capped at the number of active products with this EAN in the current
                    // stock. With 3 active, a field at 3 stays at 3, and with 0 active every press
                    // sets it to 0.
                    int nb_max=Metier.Stock_en_cours.Get_nb_produits_actifs(Code_EAN);
                    int valeur_int =Integer.decode(valeur_quantite);
                    valeur_int =valeur_int +1;
                    if(valeur_int>nb_max) valeur_int=nb_max;
                    String nouvelle_valeur=String.valueOf(valeur_int);
                    editText_quantite.setText(nouvelle_valeur);
                }catch (Exception e){
                    System.out.println("Erreur conversion String en int ou inversement");
                }
            }
        });

        button_annul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String choix_spinner=spinner_liste_stock.getSelectedItem().toString();
                String value_quantite=editText_quantite.getText().toString();
                int quantite=0;
                try {
                    // A quantity that cannot be parsed stays at 0 and is passed on as such.
                    quantite=Integer.decode(value_quantite);
                }catch (Exception e){
                }

                if(Code_EAN.equals("-1"))
                    Transfert_tous_produits_vers_stock(choix_spinner);
                else {
                    Transfert_produit_vers_stock(Code_EAN,choix_spinner,quantite);
                }

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public void Transfert_tous_produits_vers_stock(String nom_stock_destination){
        Stock stock_depart =Metier.Stock_en_cours;
        Stock stock_destination= Metier.Profil_en_cours.Get_Stock(nom_stock_destination);

        Metier.Profil_en_cours.Deplacer_tous_produit_stock(stock_depart,stock_destination);
        Sauvegarde_stocks();

        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so this works from either thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                affiche_liste_produits(-1,"","");
                Toast.makeText(affiche_produit_stock.this, "Transfert effectué", Toast.LENGTH_SHORT).show();
            }
        });
        // Logged after the refresh has been queued, using the libelle of the destination stock
        // found by name.
        un_metier.Log(getApplicationContext(),"stock_transfert_tous_produits",stock_depart.getLibelle()+"-->"+stock_destination.getLibelle());
    }

    public void Transfert_produit_vers_stock(String Code_EAN, String nom_stock_destination, int quantite){
        Stock stock_depart =Metier.Stock_en_cours;
        Stock stock_destination= Metier.Profil_en_cours.Get_Stock(nom_stock_destination);

        Metier.Profil_en_cours.Deplacer_un_produit_stock(stock_depart,stock_destination,Code_EAN,quantite);
        Sauvegarde_stocks();
        // Here the log uses the name picked in the spinner, not the libelle read back from the
        // stock.
        un_metier.Log(getApplicationContext(),"produit_transfert",Code_EAN+":"+stock_depart.getLibelle()+"-->"+nom_stock_destination+"("+quantite+")");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                affiche_liste_produits(-1,"","");
                Toast.makeText(affiche_produit_stock.this, "Transfert effectué", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deleting everything takes two confirmations (this one, then lance_confirme_tout_supprimer).
     * setCancelable(false) means only the buttons close each step.
     */
    public void lance_tout_supprimer(){
        AlertDialog.Builder builder = new AlertDialog.Builder(affiche_produit_stock.this);
        builder.setMessage("Etes vous sûr de vouloir supprimer tous les produits (historique compris) ? \n" +
                "Ce n'est pas conseillé car vous allez perdre l'historique des retraits. Il vaut mieux utiliser la fonction \"Enlever tous les produits\"")
                .setCancelable(false)
                .setPositiveButton("Oui, tout supprimer !", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        lance_confirme_tout_supprimer();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    public void lance_confirme_tout_supprimer(){
        AlertDialog.Builder builder = new AlertDialog.Builder(affiche_produit_stock.this);
        builder.setMessage("Vraiment sûr ? ?")
                .setCancelable(false)
                .setPositiveButton("Oui, tout supprimer !", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Supprimer_tous_les_produits();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    public void Supprimer_tous_les_produits(){
        // Always takes index 0 and relies on Supprimer_produit removing that product from
        // getProduits(); if the list did not shrink, this loop would never end.
        while(Metier.Stock_en_cours.getProduits().size()>0){
            Produit produit=(Produit) Metier.Stock_en_cours.getProduits().get(0);
            Metier.Stock_en_cours.Supprimer_produit(produit);
        }
        un_metier.Log(getApplicationContext(),"stock_supprimer_tous_produits",Metier.Stock_en_cours.getLibelle());
        Sauvegarde_stocks();
        affiche_liste_produits(-1,"","");
    }

    /**
     * Same two-step confirmation as the delete, leading to Enlever_tous_les_produits.
     */
    public void lance_tout_enlever(){
        AlertDialog.Builder builder = new AlertDialog.Builder(affiche_produit_stock.this);
        builder.setMessage("Etes vous sûr de vouloir enlever tous les produits (historique gardé) ?")
                .setCancelable(false)
                .setPositiveButton("Oui, tout enlever !", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        lance_confirme_tout_enlever();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    public void lance_confirme_tout_enlever(){
        AlertDialog.Builder builder = new AlertDialog.Builder(affiche_produit_stock.this);
        builder.setMessage("Vraiment sûr ? ?")
                .setCancelable(false)
                .setPositiveButton("Oui, tout enlever !", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Enlever_tous_les_produits();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    public void Enlever_tous_les_produits(){
        for(int i=0;i<Metier.Stock_en_cours.getProduits().size();i++){
            Produit produit=(Produit) Metier.Stock_en_cours.getProduits().get(i);
            // Only products whose date_ajout equals their date_retrait are passed to
            // Enlever_produit; all others are left as they are. The list size is read again on
            // every pass.
            if(produit.getDate_ajout().equals(produit.getDate_retrait())) {
                Metier.Stock_en_cours.Enlever_produit(produit);
            }
        }
        un_metier.Log(getApplicationContext(),"stock_enlever_tous_produits",Metier.Stock_en_cours.getLibelle());
        Sauvegarde_stocks();
        affiche_liste_produits(-1,"","");
    }

    /**
     * The manual name is written into the catalogue and the catalogue is saved before the list is
     * refreshed on this EAN.
     */
    public void Maj_nom_produit_non_connu(String code_ean, String nom_produit){
        Metier.Ref_catalogue_en_cours.Maj_Produit_Nom_Manuel(code_ean,nom_produit);
        un_metier.sauve_catalogue_referentiel(this,Metier.Ref_catalogue_en_cours);
        un_metier.Log(getApplicationContext(),"produit_modifie",code_ean+" "+nom_produit);
        System.out.println("MAJ produit ref -->"+code_ean+" : " + nom_produit);

        // rafraichissement de la liste des produits
        affiche_liste_produits(-1,code_ean,"");


    }

    /**
     * Lets the user pick the withdrawal stock of the current stock; "Aucun" clears it.
     */
    public void lance_Stock_retrait(){
        final Dialog dialog = new Dialog(affiche_produit_stock.this);
        dialog.setContentView(R.layout.modele_affiche_produit_stock_retrait_stock);
        dialog.setTitle("Stock de retrait");

        final Spinner spinner_liste_stock_retrait=(Spinner)dialog.findViewById(R.id.spinner_liste_stock_retrait);
        Button button_stock_retrait_annul=dialog.findViewById(R.id.button_stock_retrait_annul);
        Button button_stock_retrait_ok=dialog.findViewById(R.id.button_stock_retrait_ok);

        // chargement du spinner de list de stock
        List<String> categories = new ArrayList<String>();
        List<Stock> liste_stocks=Metier.Profil_en_cours.getStocks();
        String libelle_stock_en_cours=Metier.Stock_en_cours.getLibelle();
        // "Aucun" is always the first choice, so the list is never empty even when the profile has
        // a single stock.
        categories.add("Aucun");
        for(int i=0;i<liste_stocks.size();i++){
            String libelle_autre_stock=liste_stocks.get(i).getLibelle();
            if(!libelle_autre_stock.equals(libelle_stock_en_cours)){
                categories.add(libelle_autre_stock);
            }
        }

        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_liste_stock_retrait.setAdapter(dataAdapter);

        button_stock_retrait_annul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        button_stock_retrait_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nom_stock_retrait= spinner_liste_stock_retrait.getSelectedItem().toString();
                // si l'utilisateur choisi aucun alors le libellé est "" sinon on mémorise le stock choisi
                if(nom_stock_retrait.equals("Aucun")) nom_stock_retrait="";
                // mémorisation dans le référentiel en cours et dans les fichiers
                Metier.Stock_en_cours.setLibelle_stock_retrait(nom_stock_retrait);
                // Saved before the label is refreshed, so the screen shows what was written.
                Sauvegarde_stocks();
                affiche_stock_retrait();

                un_metier.Log(getApplicationContext(),"stock_stock_retrait",Metier.Stock_en_cours.getLibelle()+"-->("+nom_stock_retrait+")");

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reuses the transfer layout with a different title. The quantity starts at 1 and, unlike the
     * transfer dialog, plus has no upper limit here.
     */
    public void Lance_ajout_produit_dans_liste_courses(final String Code_EAN_final){
        final Dialog dialog = new Dialog(affiche_produit_stock.this);
        dialog.setTitle("Liste de courses");
        dialog.setContentView(R.layout.modele_affiche_produit_stock_transfert_produits);

        TextView val_titre_modele_transfert=(TextView)dialog.findViewById(R.id.Val_titre_modele_transfert);
        TextView val_nom_produit=(TextView)dialog.findViewById(R.id.val_nom_produit);
        final Spinner spinner_liste_stock=(Spinner)dialog.findViewById(R.id.spinner_liste_stock);
        Button button_annul=dialog.findViewById(R.id.button_annul);
        Button button_ok=dialog.findViewById(R.id.button_ok);
        LinearLayout linearLayout_quantite=dialog.findViewById(R.id.LinearLayout_quantite);
        final EditText editText_quantite=dialog.findViewById(R.id.editText_quantite);
        final Button button_moins=dialog.findViewById(R.id.button_moins);
        final Button button_plus=dialog.findViewById(R.id.button_plus);

        val_titre_modele_transfert.setText("Ajout ce produit dans une liste de courses");
        editText_quantite.setText("1");

        Referentiel_produit un_produit_Ref = un_metier.Charge_fichier_Referentiel_catalogue_produit(this).Get_Produit_Ref(Code_EAN_final);
        String nom_produit_defaut;
        if (!un_produit_Ref.getProduct_name_fr().equals(""))
            nom_produit_defaut = un_produit_Ref.getProduct_name_fr();
        else if (!un_produit_Ref.getGeneric_name_fr().equals(""))
            nom_produit_defaut = un_produit_Ref.getGeneric_name_fr();
        else
            nom_produit_defaut = un_produit_Ref.getLibelle_manuel();

        val_nom_produit.setText(nom_produit_defaut);

        List<String> categories = new ArrayList<String>();
        List<Stock> liste_stocks=Metier.Profil_en_cours.getStocks();
        String libelle_stock_en_cours=Metier.Stock_en_cours.getLibelle();
        for(int i=0;i<liste_stocks.size();i++){
            String libelle_autre_stock=liste_stocks.get(i).getLibelle();
            Boolean est_liste_de_course=liste_stocks.get(i).is_liste_course();
            int nb_produit=liste_stocks.get(i).Get_nb_produits_actifs(Code_EAN_final);
            // Each entry is shown as "name [n]", where n is the number of active products with
            // this EAN in that stock, e.g. "Courses [2]". The OK handler strips the bracket part
            // again.
            String str_numero_stock=libelle_autre_stock+" ["+nb_produit+"]";
            // Only stocks flagged as shopping lists are offered, and never the current stock.
            if(!libelle_autre_stock.equals(libelle_stock_en_cours) && est_liste_de_course) {
                categories.add(str_numero_stock);
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_liste_stock.setAdapter(dataAdapter);


        button_moins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText_quantite=(EditText) dialog.findViewById(R.id.editText_quantite);
                String valeur_quantite=editText_quantite.getText().toString();
                try {
                    int valeur_int =Integer.decode(valeur_quantite);
                    valeur_int =valeur_int -1;
                    if(valeur_int <0) valeur_int=0;
                    String nouvelle_valeur=String.valueOf(valeur_int);
                    editText_quantite.setText(nouvelle_valeur);
                }catch (Exception e){
                    System.out.println("Erreur conversion String en int ou inversement");
                }
            }
        });
        button_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText_quantite=(EditText) dialog.findViewById(R.id.editText_quantite);
                String valeur_quantite=editText_quantite.getText().toString();
                try {
                    int nb_max=Metier.Stock_en_cours.Get_nb_produits_actifs(Code_EAN_final);
                    int valeur_int =Integer.decode(valeur_quantite);
                    valeur_int = valeur_int +1;
                    String nouvelle_valeur=String.valueOf(valeur_int);
                    editText_quantite.setText(nouvelle_valeur);
                }catch (Exception e){
                    System.out.println("Erreur conversion String en int ou inversement");
                }
            }
        });

        button_annul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String choix_spinner=spinner_liste_stock.getSelectedItem().toString();
                String value_quantite=editText_quantite.getText().toString();
                String chaine="";
                int quantite=0;
                try {
                    quantite=Integer.decode(value_quantite);
                }catch (Exception e){
                }
                // On va enlever les informations [] pour avoir le nom pur du stock
                for(int i=0;i<choix_spinner.length() && choix_spinner.charAt(i)!='[';i++) {
                    chaine = choix_spinner.substring(0, i);
                }
                choix_spinner=chaine.trim();

                // ajout des produits dans la liste de courses un par un en fonction de la quantité choisie
                for(int i=0;i<quantite;i++) {
                    Ajoute_produit_stock(Code_EAN_final, choix_spinner);
                }
                Toast.makeText(affiche_produit_stock.this, "Produit ajouté à la liste de courses", Toast.LENGTH_SHORT).show();
                Sauvegarde_stocks();
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * The new Produit only gets its EAN set before being added to the stock found by name. The
     * stocks are saved on every call.
     */
    public void Ajoute_produit_stock(String Code_EAN, String nom_stock_destination ){
        Stock stock_destination= Metier.Profil_en_cours.Get_Stock(nom_stock_destination);
        Produit produit_nouveau=new Produit();
        produit_nouveau.setCODE_EAN(Code_EAN);
        stock_destination.Ajouter_produit(produit_nouveau);
        Sauvegarde_stocks();
        un_metier.Log(getApplicationContext(),"produit_Ajout_liste_course",Code_EAN+":"+nom_stock_destination);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // rafraichissement de la liste des produits
                affiche_liste_produits(-1,"","");
            }
        });
    }


// ! \ \ \ \ \ \ \ \ \ \ \ \ \ \ Bien penser à sauvegarder pour conserver les modifications
    public void Sauvegarde_stocks(){
        // Reloads the user file and puts the in-memory stock list into every profile whose libelle
        // matches the current profile. Only Stocks is copied back, and if no libelle matches, the
        // file is written back unchanged.
        Utilisateur ut = un_metier.Charge_fichier_Utilisateur(getApplicationContext());
        for(int i=0;i<ut.Profils.size();i++){
            if(ut.Profils.get(i).getLibelle().equals(Metier.Profil_en_cours.getLibelle())){
                ut.Profils.get(i).Stocks = Metier.Profil_en_cours.Stocks;
            }
        }
        // Utilisateur mis à jour dans le fichier
        un_metier.Sauve_fichier_Utilisateur(getApplicationContext(),ut);
    }

    /**
     * Shows the unwanted ingredients for this EAN as a toast. A message is shown even when the
     * local catalogue is not loaded.
     */
    public void Affiche_liste_ingredient_indiserable(Utilisateur ut, String code_ean){
        // lecture du catalogue local Catalogue en cours
        if(Metier.Ref_catalogue_en_cours!=null) {
            Referentiel_produit un_produit_Ref = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean);
            List<String> liste_ingredient_indésirable = ut.Get_liste_produits_indesirables_total(un_produit_Ref);
            String ingredient_indesirable_total = "Liste des ingrédients indésirables : \r\n";
            for (int i = 0; i < liste_ingredient_indésirable.size(); i++) {
                ingredient_indesirable_total += "  - " + liste_ingredient_indésirable.get(i) + "\r\n";
            }
            // When the product has no ingredient text, this message replaces the list even if the
            // list is not empty.
            if (un_produit_Ref.getIngredients_text().trim().equals("")) {
                ingredient_indesirable_total = "Ingrédient non renseigné.";
            }
            android.widget.Toast.makeText(this, ingredient_indesirable_total, android.widget.Toast.LENGTH_SHORT).show();
        }else{
            android.widget.Toast.makeText(this, "Produit non disponible dans catalogue local ...", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void affiche_stock_retrait(){
        TextView Text_view_val_stock_retrait=(TextView)findViewById(R.id.textView_val_stock_retrait);
        String nom_stock_retrait=Metier.Stock_en_cours.getLibelle_stock_retrait();
        // An empty name means no withdrawal stock has been chosen, and it is shown as "non
        // défini".
        if(nom_stock_retrait.equals("")){
            nom_stock_retrait="non défini";
        }
        Text_view_val_stock_retrait.setText(nom_stock_retrait);
    }

    public void lance_mail_liste_produits(){
        // The mail screen gets the current stock name under the "NOM_STOCK" extra.
        Intent envoie_mail_activity =new Intent(getApplicationContext(),envoie_mail.class);
        envoie_mail_activity.putExtra("NOM_STOCK",Metier.Stock_en_cours.getLibelle());
        startActivity(envoie_mail_activity);
    }

}
