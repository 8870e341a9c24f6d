package syneren.com.simplystock;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Telephony;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produit_Vue;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produits_Vue;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Activity that adds scanned products to the current stock (Metier.Stock_en_cours) and exports
 * that stock by mail, SMS or CSV. Every method reads the static Metier state rather than its own
 * fields.
 */
public class affiche_produit_stock extends AppCompatActivity {

    // ****************************************************************
    //                           Listes d'activités
    // ****************************************************************
    int Id_activite_liste_produit_referentiel = 1;

    // ****************************************************************
    //                       Instanciation Métier
    // ****************************************************************
    Metier un_metier ;

    /**
     * Only the short text (entete + fin_texte) goes in the mail body; the HTML tables go in the
     * attachment PJ_stock.html, which FileWriter overwrites in Downloads on each call.
     */
    public void lance_mail_liste_produits_old()
    {
        //################################### Initialisation ################################################
        String sujet = "";
        String Alias_stock_en_cours="";
        String message_mail="";
        String entete="";
        String fin_texte="";


        // Recherche de l'alias du stock
        Alias_stock_en_cours = Metier.Stock_en_cours.getLibelle();

        // Construction message
        entete= "Bonjour, \r\n  \r\n Veuillez trouver en pièce jointe la liste des produits "
                + (Metier.Stock_en_cours.is_liste_course()?"de la liste de course : " :"du stock : ")
                + Alias_stock_en_cours + "\r\n \n";
        fin_texte="Ce mail a été envoyé par l'application SimplyStock pour Android." + "\r\n";
        fin_texte=fin_texte+ "\r\n ";
        fin_texte=fin_texte+"Bonne journée !";

        sujet = "Liste des produits du stock : " + Metier.Stock_en_cours.getLibelle();



        //################## Récupération des liste de produits à afficher  ################################

        // construction de la liste de compléments
        ArrayList<HashMap<String, String>> liste_complements= new ArrayList<HashMap<String, String>>();

        List<Produit> produits_du_stock = Metier.Stock_en_cours.getProduits();

        // insert les produits dans la vue. Ainsi la vue fait l'aggrégation des NB de produits identiques
        Produits_Vue produits_vue = new Produits_Vue();
        produits_vue.Ajouter_Produits(produits_du_stock);
        // Sorted by label here so both HTML tables list products alphabetically; the SMS export
        // does not sort.
        produits_vue.trier_par_Libelle();

        for (int i=0; i<produits_vue.produits_vue.size();i++)
        {
            Produit_Vue un_produit_vue = produits_vue.produits_vue.get(i);
            int nb_produits_du_code_EAN = un_produit_vue.get_NB_produits_actifs();

            Referentiel_produit un_produit_referentiel = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit_vue.getCode_EAN());
            String nom_produit          = un_produit_referentiel.get_nom_produit_final();
            String marque_produit       = un_produit_referentiel.get_marque_produit_final();

            // The count is shown without its sign, so -2 prints as "2". Zero stays "0", which the
            // two table loops below compare as a string.
            String affichage_nb         = String.valueOf(Math.abs(nb_produits_du_code_EAN));
            String code_EAN    = un_produit_referentiel.getCODE_EAN();

            // remplissage de la HashMap pour l'ajout à la liste de compléments
            HashMap<String, String> hashmap_pour_liste = new HashMap<>();
            hashmap_pour_liste.put("titre_recompletement"            ,nom_produit);
            hashmap_pour_liste.put("description_recompletement"      ,marque_produit);
            hashmap_pour_liste.put("Nb_produits_recompletement"      ,affichage_nb);
            hashmap_pour_liste.put("code_ean"                        ,code_EAN);


            // Ajout du produit dans la liste des produits gérés
            liste_complements.add(hashmap_pour_liste);

        }

        //########################### CONSTRUCTION DE LA PAGE HTML  #############################################




        // en-tête
        message_mail= "<html><head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />" +
                    " <meta charset=\"UTF-8\">" ;
        message_mail= message_mail+" <style type=\"text/css\" media=\"screen\">" ;
        message_mail= message_mail+"   table  {  border-collapse:collapse}" ;
        message_mail= message_mail+"   td     {  border : 1px solid #A0A0A0 ;}" ;
        message_mail= message_mail+"   .coul_present  { background-color : #f2ffe6;}" ;
        message_mail= message_mail+"   .coul_absent   { background-color : #fff5e6;}" ;
        message_mail= message_mail+" </style>" ;
        message_mail= message_mail+"</head>" ;

        // Corps
        message_mail= message_mail+"<body>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"Bonjour," ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+  (Metier.Stock_en_cours.is_liste_course()? "Ce mail récapitulant les produits présents dans la liste de courses <b>'" + Alias_stock_en_cours + "' </b> sous forme de tableau<br>"
                                                                             : "Ce mail récapitulant les produits présents dans le stock <b>'" + Alias_stock_en_cours + "'</b> sous forme de tableau<br>" );
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<u>Liste des produits présents :</u>" ;
        message_mail= message_mail+"<br>" ;
        // Tableau produit présents
        message_mail= message_mail+"<table class=\"coul_present\">" ;
        // ligne d'en-tête du tabeau
        message_mail= message_mail+"<tr>" ;
        message_mail= message_mail+"<td><center><b>Nom produit</b></center></td>" ;
        message_mail= message_mail+"<td><center><b>Marque</b></center></td>" ;
        message_mail= message_mail+"<td><center><b>Nb</b></center></td>" ;
        message_mail= message_mail+"</tr>" ;

        for (int i = 0; i< liste_complements.size();i++)
        {
            HashMap<String, String> hs = new HashMap<String, String>();
            hs= liste_complements.get(i);
            String titre_recourse                       = hs.get("titre_recompletement");
            String description_recompletement           = hs.get("description_recompletement");
            String nb_produits_recompletement           = hs.get("Nb_produits_recompletement");
            String code_EAN           = hs.get("code_ean");

            // on n'affiche dans la liste que si le nombre est supérieur à 0
            if (!(nb_produits_recompletement.equals("0") ))
            {
                message_mail= message_mail+"<tr>" ;
                message_mail= message_mail+"<td><b>" + titre_recourse + "</b></td>" ;
                message_mail= message_mail+"<td>" + description_recompletement + "</td>" ;
                message_mail= message_mail+"<td><center>" + nb_produits_recompletement + "</center></td>" ;
                message_mail= message_mail+"</tr>" ;
            }
        }
        message_mail= message_mail+"</table>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;


        // produits absents
        message_mail= message_mail+"<u>Liste des produits qui <b>ont été</b> présents  : </u>" ;
        message_mail= message_mail+"<br>" ;
        // Tableau produit absents
        message_mail= message_mail+"<table class = \"coul_absent\">" ;
        // ligne d'en-tête du tabeau
        message_mail= message_mail+"<tr>" ;
        message_mail= message_mail+"<td><center><b>Nom produit</b></center></td>" ;
        message_mail= message_mail+"<td><center><b>Marque</b></center></td>" ;
        message_mail= message_mail+"<td><center><b>Nb</b></center></td>" ;
        message_mail= message_mail+"</tr>" ;

        for (int i = 0; i< liste_complements.size();i++)
        {
            HashMap<String, String> hs = new HashMap<String, String>();
            hs= liste_complements.get(i);
            String titre_recourse                       = hs.get("titre_recompletement");
            String description_recompletement           = hs.get("description_recompletement");
            String nb_produits_recompletement           = hs.get("Nb_produits_recompletement");
            String code_EAN           = hs.get("code_ean");

            // on n'affiche dans la liste que si le nombre est égale à 0
            if (nb_produits_recompletement.equals("0") )
            {
                message_mail= message_mail+"<tr>" ;
                message_mail= message_mail+"<td><b>" + titre_recourse + "</b></td>" ;
                message_mail= message_mail+"<td>" + description_recompletement + "</td>" ;
                message_mail= message_mail+"<td><center>" + nb_produits_recompletement + "</center></td>" ;
                message_mail= message_mail+"</tr>" ;
            }
        }



        message_mail= message_mail+"</table>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;

        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"Merci d'utiliser SimplyStock !!!!" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"Bonne journée." ;

        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"<br>" ;

        message_mail= message_mail+"<br>" ;
        message_mail= message_mail+"</body>" ;

        // primordial
        message_mail= message_mail+"</html>" ;


        // Construction du nom de la PJ
        String nom_fichier_PJ = "PJ_stock.html";


        // le fichier  resultat
        File fichierpj = createFileWithContent(message_mail, nom_fichier_PJ);

        fichierpj.setReadable(true, false);

        // Lancement de l'activité avec le fichier joint (PJ). Elle va gérer la fin
        sendIntentToGmailApp(fichierpj,sujet ,entete + fin_texte);

    }

    /**
     * Does nothing when pj is null. createFileWithContent never returns null, so with the callers
     * here the intent is always sent.
     */
    private void sendIntentToGmailApp(File pj, String sujet, String message_mail) {

        if (pj != null) {
            Uri U = null;
            if(Build.VERSION.SDK_INT < 24) {
                U = Uri.fromFile(pj);
            } else {
                // This authority must equal the one declared for the app's FileProvider, and the
                // Downloads path must be in its paths, or getUriForFile throws
                // IllegalArgumentException.
                U = FileProvider.getUriForFile(this, "syneren.com.camera_api1_3.provider",pj);
            }

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sujet);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message_mail);
            emailIntent.putExtra(Intent.EXTRA_STREAM, U);
            emailIntent.setType("text/html");

            if(Build.VERSION.SDK_INT >= 24){
                // droit de lecture de la PJ pour l'application destinataire
                emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(Intent.createChooser(emailIntent, "Envoyer une liste de produits par mail ..."));

        }

    }

    // Création d'un fichier dans le répertoire public "Download"
    // Retourne le message d'erreur, vide si aucune erreur
    private String createFileWithContent2(String content, String filename){
        // Only IOException is caught; any other exception from storage or DownloadManager reaches
        // the caller.
        String errorMessage;
        try{
            File f = new File(Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS), filename);

            // FileWriter truncates an existing file with the same name and writes in the platform
            // default charset, which is UTF-8 on Android and matches the HTML meta charset.
            FileWriter writer = new FileWriter(f);
            writer.write(content);
            writer.close();
            String mimeType ="";
            if(filename.trim().toLowerCase().endsWith("csv")) {
                mimeType = "text/csv";
            } else {
                mimeType = "text/plain";
            }

            // Checked after the csv test so ".html" overrides the text/plain fallback. Matching
            // ignores case and surrounding spaces, e.g. " Export.CSV " gives text/csv.
            if(filename.trim().toLowerCase().endsWith("html")) {
                mimeType = "text/html";
            }

            // Report to android that we have added new download
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // Registers the file with the Downloads app, lets the media scanner index it and shows
            // a completion notification. f.length() is read after close, so it is the full written
            // size.
            manager.addCompletedDownload(f.getName(), f.getName(), true, mimeType, f.getAbsolutePath(), f.length(), true);
            errorMessage = ""; // no error
        }
        catch (IOException e) {
            errorMessage = e.toString();
        }
        return errorMessage;

    }


    /**
     * f is assigned before writing. On IOException the error is dropped and the same File is still
     * returned, so callers always get a non-null File whether or not the write worked.
     */
    private File createFileWithContent(String content, String filename){
        File f=null;
        try{
            f = new File(Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS), filename);

            FileWriter writer = new FileWriter(f);
            writer.write(content);
            writer.close();

            String mimeType ="";
            if(filename.trim().toLowerCase().endsWith("csv")) {
                 mimeType = "text/csv";
            } else {
                mimeType = "text/plain";
            }

            if(filename.trim().toLowerCase().endsWith("html")) {
                mimeType = "text/html";
            }

            // Report to android that we have added new download
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            manager.addCompletedDownload(f.getName(), f.getName(), true, mimeType, f.getAbsolutePath(), f.length(), true);


        }
        catch (IOException e) {
            e.toString();
        }

        return f;
    }

    /**
     * One line per aggregated product, in Produits_Vue order. Products with a zero count are
     * included, unlike the first HTML table.
     */
    public void lance_sms_liste_produits()
    {
        // Libellé du stock
        String nom_stock = Metier.Stock_en_cours.getLibelle();

        // Libellé
        String Alias_stock_en_cours = Metier.Stock_en_cours.getLibelle();


        //################## Récupération des liste de produits à afficher  ################################

        // construction de la liste de compléments
        ArrayList<HashMap<String, String>> liste_complements= new ArrayList<HashMap<String, String>>();

        List<Produit> produits_du_stock = Metier.Stock_en_cours.getProduits();

        // insert les produits dans la vue. Aisnsi la vue fait l'aggrégation des NB de produits identiques
        Produits_Vue produits_vue = new Produits_Vue();
        produits_vue.Ajouter_Produits(produits_du_stock);

        for (int i=0; i<produits_vue.produits_vue.size();i++)
        {
            Produit_Vue un_produit_vue = produits_vue.produits_vue.get(i);
            int nb_produits_du_code_EAN = un_produit_vue.get_NB_produits_actifs();

            Referentiel_produit un_produit_referentiel = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit_vue.getCode_EAN());
            String nom_produit          = un_produit_referentiel.get_nom_produit_final();
            String marque_produit       = un_produit_referentiel.get_marque_produit_final();

            String affichage_nb         = String.valueOf(Math.abs(nb_produits_du_code_EAN));
            String code_EAN    = un_produit_referentiel.getCODE_EAN();

            // remplissage de la HashMap pour l'ajout à la liste de compléments
            HashMap<String, String> hashmap_pour_liste = new HashMap<>();
            hashmap_pour_liste.put("titre_recompletement"            ,nom_produit);
            hashmap_pour_liste.put("description_recompletement"      ,marque_produit);
            hashmap_pour_liste.put("Nb_produits_recompletement"      ,affichage_nb);
            hashmap_pour_liste.put("code_ean"                        ,code_EAN);


            // Ajout du produit dans la liste des produits gérés
            liste_complements.add(hashmap_pour_liste);

        }

        //########################### CONSTRUCTION DU MESSAGE SMS  #############################################


        String message_mail= "";
        if (Metier.Stock_en_cours.is_liste_course())
        {
            message_mail= message_mail+"Contenu de la liste de courses : " + Alias_stock_en_cours + "\r\n" ;
        }
        else {
            message_mail = message_mail + "Contenu du stock : " + Alias_stock_en_cours + "\r\n";
        }
        message_mail= message_mail+"\r\n";

        // Corps


        // Boucle d'ajout des produits au message sms
        for (int i = 0; i< liste_complements.size();i++)
        {
            HashMap<String, String> hs = new HashMap<String, String>();
            hs= liste_complements.get(i);
            String titre_recourse                       = hs.get("titre_recompletement");
            String description_recompletement           = hs.get("description_recompletement");
            String nb_produits_recompletement           = hs.get("Nb_produits_recompletement");
            String code_EAN           = hs.get("code_ean");


            message_mail= message_mail+ " - " + titre_recourse + "\t : " + nb_produits_recompletement;
            message_mail= message_mail+ "\r\n";
            // si des informations connues et utiles
            if (   !(description_recompletement.equals("Pas de marque connue...") ||  description_recompletement.equals("")) )
            {
                message_mail= message_mail+"      marque : " + description_recompletement ;
                message_mail= message_mail+ "\r\n";
            }

            message_mail= message_mail+ "\r\n";


        }


        // Implémentation du SMS
        SensIntentToSMS(message_mail);

    }

    public void SensIntentToSMS(String message)
    {
        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
        // Intent.setType clears the data set just before, so the intent goes out as ACTION_SEND
        // text/plain with no smsto: URI. Receivers read the text only from the "sms_body" extra.
        whatsappIntent.setData(Uri.parse("smsto:"));
        whatsappIntent.setType("text/plain");
        whatsappIntent.putExtra("sms_body", message);

        // When no app can handle the intent, nothing is started and the user gets no message.
        if (whatsappIntent.resolveActivity(getPackageManager()) != null) {

            startActivity(whatsappIntent);
        }
    }

    public static String getDefaultSmsAppPackageName(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }


    public void lance_export_csv_un_stock()
    {
        // Everything in run() executes on the main thread in sequence: the wait dialog is shown,
        // the CSV is built and written, then the dialog is dismissed.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Pop-up bloquant pendant l'export
                final AlertDialog dialog_attente_export_CSV = new AlertDialog.Builder(affiche_produit_stock.this).create();
                String pop_up_message = "Export en cours. Merci de patienter";
                dialog_attente_export_CSV.setTitle("Export CSV");
                dialog_attente_export_CSV.setMessage(pop_up_message);
                dialog_attente_export_CSV.setCancelable(false);


                dialog_attente_export_CSV.show();

                // génération du contenubu fichier csv
                String texte_csv = genere_contenu_csv();

                // le fichier  resultat
                String message_erreur = createFileWithContent2(texte_csv, "Export_simplyStock.csv");

                // affichage d'un message si on a une erreur
                if (!message_erreur.equals("")) {

                    Toast.makeText(affiche_produit_stock.this, message_erreur, Toast.LENGTH_LONG).show();

                }

                // fin du dialog.
                dialog_attente_export_CSV.dismiss();

                // Boite de dialog d'indication
                final AlertDialog alertDialog = new AlertDialog.Builder(affiche_produit_stock.this).create();
                alertDialog.setTitle("Export CSV");
                // message_erreur is empty on success, so the text is unchanged. On failure the
                // same dialog appears after the Toast, with the error text appended.
                alertDialog.setMessage("Tous les produits du stock ont été exportés dans un fichier CSV. Il est disponible dans le répertoire \"Download\" de votre téléphone. " + message_erreur );
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                alertDialog.show();


            }
        });

    }

    public void lance_export_csv_un_stock_mail()
    {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // génération du contenubu fichier csv
                String texte_csv = genere_contenu_csv();

                // envoi du fichier
                File fichierpj = createFileWithContent(texte_csv,"Export_simplyStock.csv");

                // The file is always non-null here (see createFileWithContent), even when writing
                // failed.
                fichierpj.setReadable(true, false);

                // Construction du mail  avec le fichier joint (PJ). Elle va gérer la fin

                String sujet = "SimplyStock : Export fichier CSV";
                String message_mail = "Bonjour, \r\n" ;
                message_mail = message_mail + "\r\n" ;
                message_mail = message_mail + "Ce mail a été envoyé par l'application SimplyStock. \r\n" ;
                message_mail = message_mail + "\r\n" ;
                if (Metier.Stock_en_cours.is_liste_course())
                {
                    message_mail = message_mail + "Vous trouverez ci-joint l'export de la liste de courses '" + Metier.Stock_en_cours.getLibelle() + "' sous forme CSV\r\n";
                }
                else
                {
                    message_mail = message_mail + "Vous trouverez ci-joint l'export du stock  '" + Metier.Stock_en_cours.getLibelle() + "' sous forme CSV\r\n";
                }
                message_mail = message_mail + "\r\n" ;
                message_mail = message_mail + "Bonne journée !" + "\r\n" ;
                message_mail = message_mail + "\r\n" ;

                sendIntentToGmailApp(fichierpj,sujet,message_mail);

            }
        });
    }



    /**
     * One row per Produit in Stock_en_cours.Produits with no aggregation, so removed products
     * appear too with status "Historique". Header and rows each have 18 fields, every one followed
     * by ';', including the last.
     */
    public String genere_contenu_csv()
    {
        //Create a new string
        char delimiteur=';';
        String csv= "";

        //Add the header line
        csv= "Code EAN"+delimiteur;
        // import du statut présence au niveau du stock.
        csv= csv+"Stock"+delimiteur;

        // Les informations spécifiques au produit.
        csv= csv+"Nom_produit"+delimiteur;

        csv= csv+"Marque"+delimiteur;

        csv= csv+"Quantité"+delimiteur;

        csv= csv+"NUTRISCORE"+delimiteur;

        csv= csv+"Groupe NOVA"+delimiteur;

        csv= csv+"Ingrédients"+delimiteur;

        csv= csv+"Indésirables détectés"+delimiteur;

        csv= csv+"Présence Stock"+delimiteur;
        csv= csv+"Date_ajout"+delimiteur;

        csv= csv+"Date retrait"+delimiteur;

        csv= csv+"Etat produit"+delimiteur;

        csv= csv+"DLC (nb jours)"+delimiteur;

        csv= csv+"Prix indicatif"+delimiteur;
        csv= csv+"Commentaire"+delimiteur;

        csv= csv+"Ma note"+delimiteur;

        csv= csv+"Type de produit"+delimiteur;

        csv= csv+"\r\n";

        //---------------------------------------------------------------
        // pour chaque produit de la liste, on va chercher les informations spécifiques
        //---------------------------------------------------------------

        for (int i=0; i<Metier.Stock_en_cours.Produits.size(); i++ )
        {
            // initialisation de la ligne
            String une_ligne="";

            Produit un_produit = Metier.Stock_en_cours.Produits.get(i);

            // produit global
            Referentiel_produit produit_ref = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit.getCODE_EAN());
            // produit utilisateur
            Produit_info_generique produit_information_generique = Metier.Utilisateur_en_cours.get_Produit_info_generique(produit_ref.getCODE_EAN());

            String dlc_indicative="";
            String prix_indicatif="";
            String commentaire="";

            // With no user-specific info for the product, the DLC, price and comment columns
            // export empty.
            if ( produit_information_generique != null)
            {
                dlc_indicative = produit_information_generique.getDlc_indicative() ;
                prix_indicatif = produit_information_generique.getPrix_indicatif()  ;
                commentaire    = produit_information_generique.getCommentaire()     ;
            }

            // Détermination de la présence au niveau du stock
            String statut_presence = un_produit.getDate_ajout().equals(un_produit.getDate_retrait())? "Actif":"Historique";

            // Compilation des indésirbales
            String liste_indesirables ="";
            for (String un_indesirable:Metier.Utilisateur_en_cours.Get_liste_produits_indesirables_total(produit_ref))
            {
                // Each entry is followed by " | ", including the last, e.g. "gluten | lactose | ".
                // No entries gives "".
                liste_indesirables+= un_indesirable + " | ";
            }

            // type de produit
            String type_produit_str= "Produit alimentaire";
            if (produit_ref.isIs_cosmetique())
            {
                type_produit_str="Produit cosmétique";
            }
            // Later tests override earlier ones. Precedence is is_products, then is_pet, then
            // is_cosmetique, then the food default.
            if (produit_ref.isIs_pet())
            {
                type_produit_str="Produit pour aninaux";
            }
            if (produit_ref.isIs_products())
            {
                type_produit_str="Produit générique";
            }


            // Field order must match the header built above. The "Présence Stock" column receives
            // its own header text as a constant, and the computed status goes under "Etat
            // produit".
            une_ligne= une_ligne+Supp_caracteres(" " + un_produit.getCODE_EAN())         +";" ;
            une_ligne= une_ligne+Supp_caracteres(Metier.Stock_en_cours.getLibelle())   +";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.get_nom_produit_final())  +";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.get_marque_produit_final())+";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.getQuantity())            +";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.getNutrition_grades())    +";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.getNova_group())          +";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.getIngredients_text())    +";" ;
            une_ligne= une_ligne+Supp_caracteres(liste_indesirables)                    +";" ;
            une_ligne= une_ligne+Supp_caracteres( "Présence Stock")                    +";" ;
            une_ligne= une_ligne+Supp_caracteres(un_produit.getDate_ajout().toString()) +";" ;
            une_ligne= une_ligne+Supp_caracteres(un_produit.getDate_retrait().toString())+";" ;
            une_ligne= une_ligne+Supp_caracteres(statut_presence)                       +";" ;
            une_ligne= une_ligne+Supp_caracteres(dlc_indicative)                        +";" ;
            une_ligne= une_ligne+Supp_caracteres(prix_indicatif)                        +";" ;
            une_ligne= une_ligne+Supp_caracteres(commentaire)                           +";" ;
            une_ligne= une_ligne+Supp_caracteres(produit_ref.getNote_local())          +";" ;
            une_ligne= une_ligne+Supp_caracteres(type_produit_str)   +";" ;

            une_ligne= une_ligne + "\r\n";

            //Add this string to CSV
            csv = csv + une_ligne;
        }
        return csv;
    }

    /**
     * Keeps a value on one CSV row and in one column: CR and LF are removed, ';' becomes a space,
     * e.g. "a;b\r\nc" -> "a bc". texte must not be null. replaceAll takes regexes, but these three
     * characters are not special.
     */
    public String Supp_caracteres(String texte)
    {
        String resultat="";

        resultat = texte.replaceAll("\r", "");
        resultat = resultat.replaceAll("\n", "");
        resultat = resultat.replaceAll(";", " ");

        return resultat;
    }




    //############################### listener de sortie des activités de scan ###################################

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // activité principale : pour ajouter un produit directement depuis un scan
        if (requestCode == Id_activite_liste_produit_referentiel)
        {
            // récupération des codes EAN retournés par l'activité
            ArrayList<String> atribut_code_EAN = new ArrayList<>();

            // If data is null the exception is swallowed and the empty list is kept, so the save
            // and refresh below still run with nothing added. A missing extra returns null and
            // skips them.
            try
            {
                atribut_code_EAN = data.getStringArrayListExtra("code_EAN");
            }
            catch (Exception e)
            {

            }



            if (atribut_code_EAN != null)
            {
                for (int i = 0 ; i < atribut_code_EAN.size(); i++)
                {
                    String code_EAN = atribut_code_EAN.get(i);

                    // Ajout du Produit dans le stock en cours

                    Produit un_produit = new Produit();
                    un_produit.setCODE_EAN(code_EAN);
                    Date date_du_jour = new Date();
                    // The same Date for add and removal marks the product as active. The CSV
                    // status relies on this equality.
                    un_produit.setDate_ajout(date_du_jour);
                    un_produit.setDate_retrait(date_du_jour);

                    Metier.Stock_en_cours.Ajouter_produit(un_produit);

                    // Log de l'ajout
                    un_metier.Log(getApplicationContext(), "produit_ajout", code_EAN + " ("+Metier.Stock_en_cours.getLibelle()+")");

                    System.out.println(" --> insère : " + atribut_code_EAN.get(i) );

                }


                // Sauvegarde du fichier
                Utilisateur un_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

                // Parcours des Profils pour actualisation
                for (int i_profil=0;i_profil<un_utilisateur.Profils.size(); i_profil ++)
                {
                    // Profiles are matched by label. Every profile with that label gets the
                    // stocks; if none matches, this session's additions are not persisted.
                    if (un_utilisateur.Profils.get(i_profil).getLibelle().equals(Metier.Profil_en_cours.getLibelle()))
                    {
                        // On affecte donc les stocks du profil en cours au profil du user connecté
                        un_utilisateur.Profils.get(i_profil).Stocks = Metier.Profil_en_cours.Stocks;

                    }
                }

                un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), un_utilisateur);



                // affiche des produits ajoutés
                affiche_liste_produits(-1,"","");

            }

        }
    }

    // ###################################### Animation bouton #####################################################
    public void anime_boutton (View view) {


        // Load the animation like this
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_click));
    }
    public void anime_boutton2 (View view) {


        // Load the animation like this
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_click));
    }


}
