/*
 * Builds an HTML summary of a stock's products and hands it to a mail app from an Android screen.
 * onCreate reads the stock name from the launching Intent into _NOM_STOCK, sets the screen title
 * and wires five image buttons. Each button calls lance_mail with one of the _Type_mail_ levels.
 * lance_mail writes the subject and a plain-text body, asks genere_HTML_mail for the attachment,
 * saves it in public Downloads through createFileWithContent, and passes the file to
 * sendIntentToGmailApp, which fires an ACTION_SEND Intent. genere_HTML_mail reads the static
 * Metier fields Stock_en_cours, Profil_en_cours, Ref_catalogue_en_cours and Utilisateur_en_cours,
 * and uses get_nb_produits_tous_stocks and encode_html to fill its cells.
 */
package syneren.com.camera_api1_3;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import syneren.com.simplystock.R;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produit_Vue;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produits_Vue;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;

/**
 * Activity whose only state of its own is the stock name. All product data is read from the static
 * fields of Metier when a button is tapped, so the mail shows what those fields hold at that
 * moment, not when the screen opened.
 */
public class envoie_mail  extends AppCompatActivity
{

    /**
     * Detail levels passed from the five buttons through lance_mail to genere_HTML_mail, where two
     * switch statements pick the column set: 4, 6, 9, 13 and 21 columns for values 1 to 5. Any
     * other value gives the first table neither a header nor rows, while the second table is still
     * filled.
     */
    public static final int _Type_mail_simple        				= 1;
    public static final int _Type_mail_plus_fourni                  = 2;
    public static final int _Type_mail_encore_plus_fourni           = 3;
    public static final int _Type_mail_super_fourni                 = 4;
    public static final int _Type_mail_mega_fourni               	= 5;


    Metier un_metier									= Metier.getInstance();


    /**
     * Stock name received in the launching Intent, set once in onCreate and read by every click
     * listener. When it is empty the layout's title is kept and lance_mail does nothing.
     */
    private String 		_NOM_STOCK 					= "";


    /**
     * Only reads the stock name, sets the title and attaches listeners. No mail work happens until
     * one of the five image buttons is tapped.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envoie_mail);

        //-------------------------------------------------------------------------------------------
        // récup la liste des paramètres
        //-------------------------------------------------------------------------------------------

        Bundle extras 	= getIntent().getExtras();
        // Default kept when the Intent carries no extras: extras is then null, getString throws
        // NullPointerException, the empty catch swallows it, and the name stays "".
        String NOM_STOCK = "";
        try
        {
            NOM_STOCK = extras.getString("NOM_STOCK");
        }
        catch(Exception e)
        {}

        // Copied into a field because the anonymous listeners below cannot capture NOM_STOCK, a
        // local that is reassigned and so not effectively final.
        _NOM_STOCK = NOM_STOCK;

        //-------------------------------------------------------------------------------------------
        // Titre
        //-------------------------------------------------------------------------------------------

        if (! _NOM_STOCK.trim().equals(""))
        {
            String Nom_Complet_Stock_affiche = "";

            // The stock is fetched from the current profile by name only to choose the title
            // wording. is_liste_course selects the shopping-list phrasing over the stock phrasing.
            Stock un_stock = Metier.Profil_en_cours.Get_Stock(_NOM_STOCK);
            if (un_stock.is_liste_course())
            {
                Nom_Complet_Stock_affiche = "Envoi par mail des produits de la liste de courses : " + _NOM_STOCK;
            }
            else
            {
                Nom_Complet_Stock_affiche = "Envoi par mail des produits du stock : " + _NOM_STOCK;
            }

            TextView Titre	= findViewById(R.id.textView_titre_envoi_mail);
            Titre.setText(Nom_Complet_Stock_affiche);
        }

        //-------------------------------------------------------------------------------------------
        // Fermer fenêtre
        //-------------------------------------------------------------------------------------------

        final Button ButtonClose 	= (Button) findViewById(R.id.button_envoi_mail_quit);
        // Finishing the activity returns to the screen that launched it; nothing is saved or sent.
        ButtonClose.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                envoie_mail.this.finish();
            }
        });

        //-------------------------------------------------------------------------------------------
        // L'utilisateur clique sur le bouton 1 : Simple
        //-------------------------------------------------------------------------------------------

        final ImageView imageView25     	= (ImageView)findViewById(R.id.imageView25);
        // All five image buttons follow the same pattern: start the click animation, then call
        // lance_mail with their level constant. lance_mail then builds the whole HTML and writes
        // the file on the main thread inside the same click, so the animation cannot advance until
        // that work returns.
        imageView25.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                anime_boutton(imageView25);
                lance_mail(_Type_mail_simple,_NOM_STOCK);
            }
        });

        //-------------------------------------------------------------------------------------------
        // L'utilisateur clique sur le bouton 2 : + de caractéristiques
        //-------------------------------------------------------------------------------------------

        final ImageView imageView26     	= (ImageView)findViewById(R.id.imageView26);
        // Level 2 adds the expired-DLC count and Nutri-Score columns to the level 1 table.
        imageView26.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                anime_boutton(imageView26);
                lance_mail(_Type_mail_plus_fourni,_NOM_STOCK);
            }
        });

        //-------------------------------------------------------------------------------------------
        // L'utilisateur clique sur le bouton 3 : + de caractéristiques
        //-------------------------------------------------------------------------------------------

        final ImageView imageView27     	= (ImageView)findViewById(R.id.imageView27);
        // Level 3 adds the Nova index, price and comment columns on top of level 2.
        imageView27.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                anime_boutton(imageView27);
                lance_mail(_Type_mail_encore_plus_fourni,_NOM_STOCK);
            }
        });


        //-------------------------------------------------------------------------------------------
        // L'utilisateur clique sur le bouton 4 : + de caractéristiques
        //-------------------------------------------------------------------------------------------

        final ImageView imageView28     	= (ImageView)findViewById(R.id.imageView28);
        // Level 4 adds image, ingredients and the two undesirable-ingredient columns to level 3.
        imageView28.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                anime_boutton(imageView28);
                lance_mail(_Type_mail_super_fourni,_NOM_STOCK);
            }
        });

        //-------------------------------------------------------------------------------------------
        // L'utilisateur clique sur le bouton 5 : Mega fourni
        //-------------------------------------------------------------------------------------------

        final ImageView imageView29     	= (ImageView)findViewById(R.id.imageView29);
        // Level 5 is the widest table: it adds addition dates, presence in other stocks, nutrition
        // reasons, per-100 g values, the addition statistic, the indicative DLC and the personal
        // note.
        imageView29.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                anime_boutton(imageView29);
                lance_mail(_Type_mail_mega_fourni,_NOM_STOCK);
            }
        });


    }


    //-----------------------------------------------------------------------------------------------------------
    // Lance le process d'envoi du mail
    //-----------------------------------------------------------------------------------------------------------

    private void lance_mail (int Type,String NOM_STOCK)
    {
        // With an empty name nothing happens beyond the animation: no attachment, no toast, no
        // Intent. The check uses the parameter, while the lookup below uses the _NOM_STOCK field;
        // the listeners pass that field, so both hold the same value.
        if (! NOM_STOCK.equals(""))
        {
            Stock un_stock = Metier.Profil_en_cours.Get_Stock(_NOM_STOCK);


            // The subject takes its label from Metier.Stock_en_cours, and genere_HTML_mail also
            // builds its tables from Metier.Stock_en_cours. un_stock, looked up by name, only
            // supplies the body label and the list-or-stock wording. The two name the same stock
            // only when Stock_en_cours was set to the stock named in the Intent.
            String Titre = "Liste des produits du stock : " + Metier.Stock_en_cours.getLibelle();
            String Mail_Body = "";

            if (un_stock.is_liste_course())
            {
                Mail_Body =     "Bonjour, \r\n  \r\n Veuillez trouver en pi\u00e8ce jointe la liste des produits de la liste de course : " +
                                un_stock.getLibelle();
            }
            else
            {
                Mail_Body =     "Bonjour, \r\n  \r\n Veuillez trouver en pi\u00e8ce jointe la liste des produits du stock : " +
                                un_stock.getLibelle();
            }

            // These lines use CRLF breaks because they go into the plain-text EXTRA_TEXT body.
            // That text is separate from the HTML attachment and carries no markup.
            Mail_Body = Mail_Body  + "\r\n \n";
            Mail_Body = Mail_Body  + "Ce mail a \u00e9t\u00e9 envoy\u00e9 par l'application SimplyStock pour Android.\r\n";
            Mail_Body = Mail_Body  + "\r\n ";
            Mail_Body = Mail_Body  + "Bonne journ\u00e9e !";




            // The attachment is a complete HTML document returned as one string, with its columns
            // chosen by Type.
            String                  texte 			= genere_HTML_mail(Type,NOM_STOCK);

            // The file name is fixed, so FileWriter truncates and rewrites the same Downloads file
            // on every send instead of creating a new one.
            File fileWithinMyDir = createFileWithContent(texte,"PJ_stock.html");
            // createFileWithContent returns null only after an IOException. The user then gets a
            // toast, and no Intent is sent.
            if (fileWithinMyDir == null)
            {
                Toast.makeText(this, "Impossible de cr\u00e9er la pi\u00e8ce jointe.", Toast.LENGTH_LONG).show();
                return;
            }
            fileWithinMyDir.setReadable(true, false);
            // If no app can handle the Intent, sendIntentToGmailApp returns silently, so the only
            // visible trace of the tap is the saved file.
            sendIntentToGmailApp(fileWithinMyDir, Titre, Mail_Body);
        }

    }

    //-----------------------------------------------------------------------------------------------------------
    // Génère le HTML du stock pour résumé
    //---------------------------------------------------------------------------------------------------------

    private String genere_HTML_mail (int Type,String NOM_STOCK)
    {

        // Works in two phases. The first loop turns each product group into a HashMap of display
        // strings, and the second phase concatenates those maps into HTML. The per-product lookups
        // and formatting therefore happen once, even though both table loops read the maps. Most
        // text is escaped with encode_html before it enters a map, and the render phase inserts
        // map values as they are.
        String resultat = "";
        ArrayList<HashMap<String, Object>> liste_groupe_produits = new ArrayList<HashMap<String, Object>>();

        //-------------------------------------------------------------------------------------------
        // Construction de la liste de produits
        //-------------------------------------------------------------------------------------------

        Stock un_stock      = Metier.Stock_en_cours;
        // Products come from Metier.Stock_en_cours; the NOM_STOCK parameter is not read in this
        // method.
        List<Produit> liste_produit      = un_stock.getProduits();
        Produits_Vue liste_produits_vue = new Produits_Vue();
        // The products are wrapped in a Produits_Vue and sorted with trier_par_Libelle. The list
        // of maps keeps that order, so both tables list products in the same sequence.
        liste_produits_vue.Ajouter_Produits(liste_produit);

        // Trie par nom
        liste_produits_vue.trier_par_Libelle();

        //---------------------------------------------------------------------------------------------------------------------------------
        // Boucle sur la liste pour remplir la liste
        //---------------------------------------------------------------------------------------------------------------------------------

        int i = 0;

        // Builds one map per entry of produits_vue, in sorted order; i advances at the end of the
        // body.
        while ( i < liste_produits_vue.produits_vue.size() )
        {
            Produit_Vue produit_vue = liste_produits_vue.produits_vue.get(i);
            // The group's active count, turned into a string below, decides which of the two
            // tables the product appears in.
            int nb = produit_vue.get_NB_produits_actifs();

            //---------------------------------------------------------------------------------------------------------------------------------
            // Récup info produit ref et produit info générique
            //---------------------------------------------------------------------------------------------------------------------------------

            Referentiel_produit ref_produit = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(produit_vue.getCode_EAN());
            // Both lookups use the group's EAN code. ref_produit is used without a null check
            // below, so a catalogue entry is expected for every EAN code in the stock.
            // inf_produit_gen may be null, and every use of it is guarded.
            Produit_info_generique inf_produit_gen = Metier.Utilisateur_en_cours.get_Produit_info_generique(produit_vue.getCode_EAN());

            //---------------------------------------------------------------------------------------------------------------------------------
            // Initialisation variables
            //---------------------------------------------------------------------------------------------------------------------------------

            String titre_groupe_produit 			= encode_html(ref_produit.get_nom_produit_final());
            String description_groupe_produit_0 	= encode_html(ref_produit.get_marque_produit_final());
            // The absolute value is shown, so a count of -2 prints as "2". Only an exact 0 becomes
            // "0", the string both table loops compare against.
            String nb_groupe_produits 				= String.valueOf(Math.abs(nb));
            // Left unescaped here because it is only concatenated into the image URL, and that
            // whole URL is escaped.
            String code_ean_groupe 					= ref_produit.getCODE_EAN();
            // Each display field starts empty, so a field the code below does not fill becomes an
            // empty table cell.
            String nb_DLC_groupe 					= "";
            String nutriscore_groupe 				= "";
            String indice_nova_groupe 				= "";
            String prix_groupe 						= "";
            String commentaire						= "";
            String image							= "";
            String ingredients						= "";
            String nb_indesirables					= "";
            String liste_indesirables				= "";
            String liste_date_ajout					= "";
            String liste_presence_stock				= "";
            String raisons_nutriscore				= "";
            String liste_val_energetique			= "";
            String stat_ajout_produit				= "";
            String DLC_indicative					= "";
            String Quantite							= "";
            String ma_note							= "";

            // Set only when the DLC is a whole number of days, spaces around it allowed. Without it
            // no count is computed and the DLC cell stays empty.
            boolean info_generique_rempli = false;				// indique si information générique remplie ou pas
            // Only meaningful when info_generique_rempli is true; otherwise it stays 0 and is
            // never used.
            int dlc_jours = 0;									// DLC indicative, en jours

            //------------------------------------------------------------------------------------------------------
            // Calcul DLC
            //------------------------------------------------------------------------------------------------------

            if 	(   (inf_produit_gen != null) &&
                    (inf_produit_gen.getDlc_indicative() != null) &&
                    (!inf_produit_gen.getDlc_indicative().trim().equals(""))
            )
            {
                // Negative text such as "-3" also parses and sets the flag. The date shift then
                // moves the cutoff three days into the future, so every product already added
                // counts as past its DLC. Decimal text like "1.5" throws and leaves the DLC cell
                // empty.
                try
                {
                    dlc_jours = Integer.parseInt(inf_produit_gen.getDlc_indicative().trim());
                    info_generique_rempli = true;
                }
                catch (NumberFormatException e)
                {}
            }

            // Fetched once by EAN code and reused by the DLC count and the addition-date list, so
            // both describe the same set of products.
            List<Produit> liste_produits_actifs = un_stock.Get_liste_produits_actifs(ref_produit.getCODE_EAN());

            if (info_generique_rempli)
            {
                // Counts the active products of this group whose addition date lies before the
                // cutoff computed below.
                int nb_produit_DLC_depassee = 0;
                for (Produit un_produit : liste_produits_actifs)
                {
                    Date date_produit = un_produit.getDate_ajout();
                    Date today = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(today);
                    // The cutoff is now minus dlc_jours days, keeping the time of day, in the
                    // device's default time zone. A product added before the cutoff counts as past
                    // its DLC. With 7 days, at noon on the 10th the cutoff is noon on the 3rd: a
                    // product added on the 2nd is counted, one added on the 4th is not.
                    cal.add(Calendar.DATE, -dlc_jours);


                    Date dlc_produit = cal.getTime();
                    // after is strict, so a product added at exactly the cutoff instant is not
                    // counted.
                    if(dlc_produit.after(date_produit))
                    {
                        nb_produit_DLC_depassee = nb_produit_DLC_depassee + 1;
                    }

                }

                // Converted only when the DLC parsed. Otherwise the count stays "", and the
                // wrapper below produces an empty red bold span.
                nb_DLC_groupe =  String.valueOf(nb_produit_DLC_depassee);
            }

            // The wrapper is applied in every case, so the DLC cell always holds a coul_rouge
            // span, even an empty one.
            nb_DLC_groupe = "<span class=\"coul_rouge\"><b>" + nb_DLC_groupe + "</b></span>";

            //------------------------------------------------------------------------------------------------------
            // Calcul nutriscore
            //------------------------------------------------------------------------------------------------------

            nutriscore_groupe = encode_html(ref_produit.getNutrition_grades().toUpperCase());

            // The five checks run one after another, but once a letter is wrapped the string no
            // longer equals a single letter, so at most one applies. Lowercase grades match
            // because of toUpperCase above. Any other text is shown without a colour class.
            if (nutriscore_groupe.equals("A"))
            {
                nutriscore_groupe	= "<span class=\"NutriA\">" + nutriscore_groupe + "</span>";
            }

            if (nutriscore_groupe.equals("B"))
            {
                nutriscore_groupe	= "<span class=\"NutriB\">" + nutriscore_groupe + "</span>";
            }

            if (nutriscore_groupe.equals("C"))
            {
                nutriscore_groupe	= "<span class=\"NutriC\">" + nutriscore_groupe + "</span>";
            }

            if (nutriscore_groupe.equals("D"))
            {
                nutriscore_groupe	= "<span class=\"NutriD\">" + nutriscore_groupe + "</span>";
            }

            if (nutriscore_groupe.equals("E"))
            {
                nutriscore_groupe	= "<span class=\"NutriE\">" + nutriscore_groupe + "</span>";
            }


            //------------------------------------------------------------------------------------------------------
            // Calcul indice nova
            //------------------------------------------------------------------------------------------------------

            indice_nova_groupe = encode_html(ref_produit.getNova_group());

            // Same scheme for the Nova group: only exactly "1" to "4" get the NOVA1 to NOVA4
            // classes from the style sheet below. Any other text, including "1.0" or an empty
            // string, is shown unstyled.
            if (indice_nova_groupe.equals("1"))
            {
                indice_nova_groupe = "<span class=\"NOVA1\">" + indice_nova_groupe + "</span>";
            }

            if (indice_nova_groupe.equals("2"))
            {
                indice_nova_groupe = "<span class=\"NOVA2\">" + indice_nova_groupe + "</span>";
            }

            if (indice_nova_groupe.equals("3"))
            {
                indice_nova_groupe = "<span class=\"NOVA3\">" + indice_nova_groupe + "</span>";
            }

            if (indice_nova_groupe.equals("4"))
            {
                indice_nova_groupe = "<span class=\"NOVA4\">" + indice_nova_groupe + "</span>";
            }

            //------------------------------------------------------------------------------------------------------
            // lire information générique
            //------------------------------------------------------------------------------------------------------

            if (inf_produit_gen != null )
            {
                // The price is escaped and gets a space and euro sign only when non-empty, so
                // "2,50" becomes "2,50 €" and a missing price leaves an empty cell.
                prix_groupe = encode_html(inf_produit_gen.getPrix_indicatif());

                if (! prix_groupe.equals(""))
                {
                    prix_groupe = prix_groupe +  " \u20ac";
                }

                // The comment is escaped; it is only shown at levels 3 to 5.
                commentaire = encode_html(inf_produit_gen.getCommentaire());
            }

            //------------------------------------------------------------------------------------------------------
            // URL image
            //------------------------------------------------------------------------------------------------------

            image = encode_html(Metier._URL_rep_image + code_ean_groupe + ".100.jpg");

            //------------------------------------------------------------------------------------------------------
            // Ingredients
            //------------------------------------------------------------------------------------------------------

            ingredients = encode_html(ref_produit.getIngredients_text());



            //------------------------------------------------------------------------------------------------------
            // Liste des indesirables
            //------------------------------------------------------------------------------------------------------

            List<String> liste_indesirables_total = Metier.Utilisateur_en_cours.Get_liste_produits_indesirables_total(ref_produit);

            // Each undesirable ingredient is escaped and followed by " | ", including the last
            // one, so ["A", "B"] gives "A | B | ".
            for (String valeur :liste_indesirables_total)
            {
                liste_indesirables = liste_indesirables + encode_html(valeur) + " | ";
            }

            //------------------------------------------------------------------------------------------------------
            // Nb de produits indesirables
            //------------------------------------------------------------------------------------------------------

            int intNbIndesirables = liste_indesirables_total.size();
            // The count is shown in bold, but zero becomes an empty bold tag so the cell looks
            // blank: 3 gives "<b>3</b>", 0 gives "<b></b>".
            nb_indesirables = String.valueOf(intNbIndesirables);

            if (intNbIndesirables == 0)
            {
                nb_indesirables = "";
            }

            nb_indesirables = "<b>" + nb_indesirables + "</b>";

            //------------------------------------------------------------------------------------------------------
            // Liste dates ajout produit
            //------------------------------------------------------------------------------------------------------

            for (Produit un_produit : liste_produits_actifs)
            {

                Date date_produit = un_produit.getDate_ajout();

                int jour = 0;
                int mois = 0;
                int annee = 0;
                String string_date = "";


                // Dates are converted in the fixed Europe/Paris zone, whereas the DLC cutoff above
                // uses the device default zone. Near midnight the two can place the same instant
                // on different days.
                Calendar calendrier = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"));

                calendrier.setTime(date_produit);


                annee = calendrier.get(Calendar.YEAR);
                // Calendar.MONTH commence à 0
                mois = calendrier.get(Calendar.MONTH) + 1;
                jour = calendrier.get(Calendar.DAY_OF_MONTH) ;

                // Day first, then month, then year, with no zero padding. Each date ends with
                // <br>, the last included, so the cell shows one line per active product.
                string_date = jour + "/" + mois + "/" + annee;

                liste_date_ajout = liste_date_ajout + string_date + "<br>";
            }


            //------------------------------------------------------------------------------------------------------
            // Liste stock présence produit
            //------------------------------------------------------------------------------------------------------

            liste_presence_stock = get_nb_produits_tous_stocks(ref_produit.getCODE_EAN());

            //------------------------------------------------------------------------------------------------------
            // Nutient Level
            //------------------------------------------------------------------------------------------------------
            String Nutrient_levels_fat				= ref_produit.getNutrient_levels_fat();
            String Nutrient_levels_satured_fat      = ref_produit.getNutrient_levels_satured_fat();
            String Nutrient_levels_salt             = ref_produit.getNutrient_levels_salt();
            String Nutrient_levels_sugars           = ref_produit.getNutrient_levels_sugars();

            // These escaped strings are used only to test for a missing amount and to print the
            // amount in the reason text. Raw values replace them further down.
            String fat_100g                         = encode_html(ref_produit.getFat_100g());
            String satured_fat_100g                 = encode_html(ref_produit.getSatured_fat_100g());
            String salt_100g                        = encode_html(ref_produit.getSalt_100g());
            String sugars_100g						= encode_html(ref_produit.getSugars_100g());


            // A level is dropped when its amount is blank, so a reason never appears with empty
            // parentheses. Because of trim, an amount of only spaces counts as blank.
            if (fat_100g.trim().equals(""))
            {
                Nutrient_levels_fat = "";
            }

            if (satured_fat_100g.trim().equals(""))
            {
                Nutrient_levels_satured_fat = "";
            }

            if (salt_100g.trim().equals(""))
            {
                Nutrient_levels_salt = "";
            }

            if (sugars_100g.trim().equals(""))
            {
                Nutrient_levels_sugars = "";
            }


            //------------------------------------------------------------------------------------------------------
            // Remplissage de la raison du mauvais nutriscore : Sel
            //------------------------------------------------------------------------------------------------------

            String raison_sel = "";

            // Only the exact level texts "high" and "moderate" produce a reason; any other level,
            // such as "low", leaves it empty. With level "high" and amount "1.5" the reason reads
            // "- Trop de sels (1.5g)".
            if ((Nutrient_levels_salt.equals("high")) || (Nutrient_levels_salt.equals("moderate")))
            {
                 if (Nutrient_levels_salt.equals("high")) { raison_sel = "- Trop de sels (" + salt_100g + "g)"; }
                 if (Nutrient_levels_salt.equals("moderate")) { raison_sel = "- Sels mod\u00e9r\u00e9s (" + salt_100g + "g)"; }
            }

            //------------------------------------------------------------------------------------------------------
            // Remplissage de la raison du mauvais nutriscore : Gras
            //------------------------------------------------------------------------------------------------------

            String raison_gras = "";

            // Same rule for fat, with its own wording for the high and moderate levels.
            if ((Nutrient_levels_fat.equals("high")) || (Nutrient_levels_fat.equals("moderate")))
            {
                if (Nutrient_levels_fat.equals("high"))  { raison_gras = "- Trop de mati\u00e8res grasses / lipides (" + fat_100g + "g)"; }
                if (Nutrient_levels_fat.equals("moderate")) { raison_gras = "- Mati\u00e8res grasses / lipides mod\u00e9r\u00e9s (" + fat_100g + "g)"; }
            }

            //------------------------------------------------------------------------------------------------------
            // Remplissage de la raison du mauvais nutriscore : Gras saturés
            //------------------------------------------------------------------------------------------------------

            String raison_gras_satures = "";

            // Saturated fat is written with leading spaces as a sub-item of fat, but HTML
            // rendering collapses those spaces to one.
            if ((Nutrient_levels_satured_fat.equals("high")) || (Nutrient_levels_satured_fat.equals("moderate")))
            {
                if (Nutrient_levels_satured_fat.equals("high"))  { raison_gras_satures = "   - Dont trop d'acides gras satur\u00e9s (" + satured_fat_100g + "g)"; }
                if (Nutrient_levels_satured_fat.equals("moderate")) { raison_gras_satures = "   - Dont acides gras satur\u00e9s mod\u00e9r\u00e9s (" + satured_fat_100g + "g)"; }
            }

            //------------------------------------------------------------------------------------------------------
            // Remplissage de la raison du mauvais nutriscore : Sucres
            //------------------------------------------------------------------------------------------------------

            String raison_sucres = "";

            // Same rule for sugars, the last of the four reasons.
            if ((Nutrient_levels_sugars.equals("high")) || (Nutrient_levels_sugars.equals("moderate")))
            {
                if (Nutrient_levels_sugars.equals("high"))  { raison_sucres = "- Trop de sucres (" + sugars_100g + "g)"; }
                if (Nutrient_levels_sugars.equals("moderate")) { raison_sucres = "- Sucres mod\u00e9r\u00e9s (" + sugars_100g + "g)"; }
            }

            //------------------------------------------------------------------------------------------------------
            // Assemblage des raisons sur nutriscore, une par ligne
            //------------------------------------------------------------------------------------------------------

            if (!raison_sel.equals(""))
            {
                // Reasons are joined in a fixed order (salt, fat, saturated fat, sugars), each
                // ending in <br>. A product with no qualifying level gets an empty cell.
                raisons_nutriscore = raisons_nutriscore + raison_sel + "<br>";
            }

            if (!raison_gras.equals(""))
            {
                raisons_nutriscore = raisons_nutriscore + raison_gras + "<br>";
            }

            if (!raison_gras_satures.equals(""))
            {
                raisons_nutriscore = raisons_nutriscore + raison_gras_satures + "<br>";
            }

            if (!raison_sucres.equals(""))
            {
                raisons_nutriscore = raisons_nutriscore + raison_sucres + "<br>";
            }

            //------------------------------------------------------------------------------------------------------
            // Valeurs énergétiques de 100g
            //------------------------------------------------------------------------------------------------------

            String energy_100g 						= ref_produit.getEnergy_100g();
            // These values are read again, raw, from ref_produit. The copies above have already
            // gone through encode_html, and this block encodes them again when it writes them.
            // Reusing the copies would escape twice, so an & would show as the text &amp;.
            fat_100g 								= ref_produit.getFat_100g();
            satured_fat_100g 						= ref_produit.getSatured_fat_100g();
            String monounsaturated_fat_100g 		= ref_produit.getMonounsaturated_fat_100g();
            String polyunsaturated_fat_100g 		= ref_produit.getPolyunsaturated_fat_100g();
            String carbohydrates_100g 				= ref_produit.getCarbohydrates_100g();
            sugars_100g 							= ref_produit.getSugars_100g();
            String starch_100g 						= ref_produit.getStarch_100g();
            String fiber_100g 						= ref_produit.getFiber_100g();
            String proteins_100g 					= ref_produit.getProteins_100g();
            salt_100g 								= ref_produit.getSalt_100g();
            String sodium_100g 						= ref_produit.getSodium_100g();

            // Salt and sodium are cut, not rounded, to their first four characters when longer
            // than three. "0.9876" becomes "0.98" and "12.345" becomes "12.3", while a value of
            // four characters or fewer is unchanged.
            if (salt_100g.length()>3)
            {
                salt_100g = salt_100g.substring(0,4);
            }

            if (sodium_100g.length()>3)
            {
                sodium_100g = sodium_100g.substring(0,4);
            }

            // Set only when at least one value other than energy is present. An energy figure
            // alone does not produce the block, and energy never gets a unit suffix.
            boolean val_energ_remplie = false;

            // The unit is appended only to non-empty values, so a missing nutrient prints as a
            // label with nothing after it once the block is shown.
            if (! fat_100g.equals("")) 				{ fat_100g = fat_100g + " g" ;  val_energ_remplie = true; }
            if (! satured_fat_100g.equals("")) 		{ satured_fat_100g = satured_fat_100g + " g" ; val_energ_remplie = true;}
            if (! monounsaturated_fat_100g.equals("")) { monounsaturated_fat_100g = monounsaturated_fat_100g + " g" ; val_energ_remplie = true;}
            if (! polyunsaturated_fat_100g.equals("")) { polyunsaturated_fat_100g = polyunsaturated_fat_100g + " g" ; val_energ_remplie = true;}
            if (! carbohydrates_100g.equals("")) 	{ carbohydrates_100g = carbohydrates_100g + " g" ; val_energ_remplie = true;}
            if (! sugars_100g.equals("")) 			{ sugars_100g = sugars_100g + " g" ; val_energ_remplie = true;}
            if (! starch_100g.equals("")) 			{ starch_100g = starch_100g + " g" ; val_energ_remplie = true;}
            if (! fiber_100g.equals("")) 			{ fiber_100g = fiber_100g + " g" ; val_energ_remplie = true;}
            if (! proteins_100g.equals(""))			{ proteins_100g = proteins_100g + " g" ; val_energ_remplie = true;}
            if (! salt_100g.equals("")) 			{ salt_100g = salt_100g + " g" ; val_energ_remplie = true;}
            if (! sodium_100g.equals("")) 			{ sodium_100g = sodium_100g + " g" ; val_energ_remplie = true;}

            // The lines come in a fixed order, energy first; each ends with <br> except sodium,
            // the last.
            if (val_energ_remplie)
            {
                 liste_val_energetique		= "Energie : " + encode_html(energy_100g) + "<br>";
                 liste_val_energetique		= liste_val_energetique +  "Mati\u00e8res grasses : " + encode_html(fat_100g) + "<br>";
                 liste_val_energetique		= liste_val_energetique +  "  - dont acides gras satur\u00e9s : " + encode_html(satured_fat_100g) + "<br>";
                 liste_val_energetique		= liste_val_energetique +  "  - dont acides gras mono-insatur\u00e9s : " + encode_html(monounsaturated_fat_100g) + "<br>";
                 liste_val_energetique		= liste_val_energetique +  "  - dont acides gras polyinsatur\u00e9s : " + encode_html(polyunsaturated_fat_100g) + "<br>";
                 liste_val_energetique		= liste_val_energetique +  "Glucides : " + encode_html(carbohydrates_100g) + "<br>";
                 liste_val_energetique		= liste_val_energetique +  "  - dont sucres : " + encode_html(sugars_100g) + "<br>";
                 liste_val_energetique		= liste_val_energetique +  "  - dont amidon : " + encode_html(starch_100g) + "<br>";
                 liste_val_energetique		= liste_val_energetique +  "Fibres alimentaires : " + encode_html(fiber_100g) + "<br>";
                 liste_val_energetique		= liste_val_energetique +  "Prot\u00e9ines : " + encode_html(proteins_100g) + "<br>";
                 liste_val_energetique		= liste_val_energetique +  "Sel : " + encode_html(salt_100g) + "<br>";
                 liste_val_energetique		= liste_val_energetique +  "   Sodium : " + encode_html(sodium_100g) ;
            }

            //------------------------------------------------------------------------------------------------------
            // Stat ajout du produit
            //------------------------------------------------------------------------------------------------------

            stat_ajout_produit  = un_stock.Get_prevision_ajout_synthese(1,ref_produit.getCODE_EAN());

            //------------------------------------------------------------------------------------------------------
            // DLC Indicative
            //------------------------------------------------------------------------------------------------------

            if (inf_produit_gen != null)
            {
                // The indicative DLC text is shown as entered, escaped, even when it did not parse
                // as days and the DLC count cell is empty.
                DLC_indicative = encode_html(inf_produit_gen.getDlc_indicative());
            }

            //------------------------------------------------------------------------------------------------------
            // Ma note, quantité
            //------------------------------------------------------------------------------------------------------
            Quantite = encode_html(ref_produit.getQuantity());
            ma_note	 = encode_html(ref_produit.getNote_local());


            //------------------------------------------------------------------------------------------------------
            // On ajoute la valeur
            //----------------------------------------------------------------------------------------------------------------

            HashMap<String, Object> groupe_produit1 = new HashMap<String, Object>();
            // These keys are the contract with the render loops below, which read them back by the
            // same literal strings and cast them to String. A renamed key makes the lookup return
            // null. Concatenation then prints "null", and for nb_groupe_produits the equals check
            // throws NullPointerException.
            groupe_produit1.put("titre_groupe_produit", titre_groupe_produit);
            groupe_produit1.put("description_groupe_produit", description_groupe_produit_0);
            groupe_produit1.put("nb_groupe_produits", nb_groupe_produits);
            groupe_produit1.put("code_ean_groupe", code_ean_groupe);
            groupe_produit1.put("nb_DLC_groupe", nb_DLC_groupe);
            groupe_produit1.put("nutriscore_groupe", nutriscore_groupe);
            groupe_produit1.put("indice_nova_groupe", indice_nova_groupe);
            groupe_produit1.put("prix_groupe", prix_groupe);
            groupe_produit1.put("commentaire", commentaire);
            groupe_produit1.put("image", image);
            groupe_produit1.put("ingredients", ingredients);
            groupe_produit1.put("nb_indesirables", nb_indesirables);
            groupe_produit1.put("liste_indesirables", liste_indesirables);
            groupe_produit1.put("liste_date_ajout", liste_date_ajout);
            groupe_produit1.put("liste_presence_stock", liste_presence_stock);
            groupe_produit1.put("raisons_nutriscore", raisons_nutriscore);
            groupe_produit1.put("liste_val_energetique", liste_val_energetique);
            groupe_produit1.put("stat_ajout_produit",stat_ajout_produit);
            groupe_produit1.put("DLC_indicative",DLC_indicative);
            groupe_produit1.put("quantite",Quantite);
            groupe_produit1.put("ma_note",ma_note);

            // Maps are appended in the sorted order of produits_vue; both table loops walk this
            // list by index.
            liste_groupe_produits.add(groupe_produit1);
            i++;
        }

        //-------------------------------------------------------------------------------------------
        // Construction du fichier HTML
        //-------------------------------------------------------------------------------------------

        String Stock_en_cours_html_entete = "";

        //----------------------------------------------------------------------------------------------------------------
        // Création de l'entête HTML
        //----------------------------------------------------------------------------------------------------------------

        Stock_en_cours_html_entete = "<html><head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />";
        // The style sheet declares every class the cells and spans use: coul_present and
        // coul_absent for the two tables, coul_rouge for the DLC count, petit, moyen and normal
        // for font sizes, and NutriA to NutriE and NOVA1 to NOVA4 for the badges built above. A
        // class renamed on only one side silently loses its styling.
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + " <meta charset=\"UTF-8\">";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + " <style type=\"text/css\" media=\"screen\">";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   table  {  border-collapse:collapse}";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   td     {  border : 1px solid #A0A0A0 ;}";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .coul_present  { background-color : #f2ffe6;}";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .coul_absent   { background-color : #fff5e6;}";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .coul_rouge    { color : #ff0000;}";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .petit         { font-size:10px;}";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .moyen         { font-size:12px;}";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .normal         { font-size:14px;}";

        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .NutriA {  border-radius: 90px; color : white ; background-color : #01803d ; padding-top : 2px ; padding-bottom : 2px ; padding-left : 4px; padding-right : 4px ; font-weight : bold} ";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .NutriB {  border-radius: 90px; color : white ; background-color : #86bc26 ; padding-top : 2px ; padding-bottom : 2px ; padding-left : 4px; padding-right : 4px; font-weight : bold} ";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .NutriC {  border-radius: 90px; color : white ; background-color : #ffca00 ; padding-top : 2px ; padding-bottom : 2px ; padding-left : 4px; padding-right : 4px; font-weight : bold} ";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .NutriD {  border-radius: 90px; color : white ; background-color : #ef7d00 ; padding-top : 2px ; padding-bottom : 2px ; padding-left : 4px; padding-right : 4px; font-weight : bold} ";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .NutriE {  border-radius: 90px; color : white ; background-color : #e53212 ; padding-top : 2px ; padding-bottom : 2px ; padding-left : 4px; padding-right : 4px; font-weight : bold} ";

        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .NOVA1  {  color : white ; background-color : #00aa00 ; padding-top : 2px ; padding-bottom : 2px ; padding-left : 4px; padding-right : 4px; font-weight : bold} ";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .NOVA2  {  color : white ; background-color : #ffcc00 ; padding-top : 2px ; padding-bottom : 2px ; padding-left : 4px; padding-right : 4px; font-weight : bold} ";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .NOVA3  {  color : white ; background-color : #ff6600 ; padding-top : 2px ; padding-bottom : 2px ; padding-left : 4px; padding-right : 4px; font-weight : bold} ";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "   .NOVA4  {  color : white ; background-color : #ff0000 ; padding-top : 2px ; padding-bottom : 2px ; padding-left : 4px; padding-right : 4px; font-weight : bold} ";

        Stock_en_cours_html_entete = Stock_en_cours_html_entete + " </style>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</head>";

        //-------------------------------------------------------------------------------------------
        // Construction du fichier HTML : corps de tableau
        //-------------------------------------------------------------------------------------------

        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<body>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";

        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "Bonjour,";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";

        // The intro wording is chosen from Metier.Stock_en_cours, the same stock the rows come
        // from, and its label is escaped.
        if (Metier.Stock_en_cours.is_liste_course())
        {
            Stock_en_cours_html_entete = Stock_en_cours_html_entete + "Ce mail r\u00e9capitulant les produits pr\u00e9sents dans la liste de courses <b>'" + encode_html(Metier.Stock_en_cours.getLibelle()) + "' </b> sous forme de tableau<br>";
        }
        else
        {
            Stock_en_cours_html_entete = Stock_en_cours_html_entete + "Ce mail r\u00e9capitulant les produits pr\u00e9sents dans le stock <b>'" + encode_html(Metier.Stock_en_cours.getLibelle()) + "'</b> sous forme de tableau<br>";
        }

        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";

        //-------------------------------------------------------------------------------------------
        // Génération du tableau des produits présents
        //-------------------------------------------------------------------------------------------

        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<u>Liste des produits pr\u00e9sents :</u>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";

        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<table class=\"coul_present\">";

        // Header cells must match the row cells of the switch in the loop below one for one and in
        // order: 4, 6, 9, 13 and 21 columns for levels 1 to 5. Adding a column means editing both
        // switches.
        switch (Type)
        {
            case _Type_mail_simple:
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nom produit</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Marque</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Quantit\u00e9</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";
                break;

            case _Type_mail_plus_fourni:
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nom produit</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Marque</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Quantit\u00e9</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb DLC d\u00e9pass\u00e9e</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nutriscore</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";
                break;

            case _Type_mail_encore_plus_fourni:

                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nom produit</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Marque</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Quantit\u00e9</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb DLC d\u00e9pass\u00e9e</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nutriscore</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Indice Nova</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Prix</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Commentaire</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";
                break;

            case _Type_mail_super_fourni:

                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nom produit</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Marque</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Quantit\u00e9</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb DLC d\u00e9pass\u00e9e</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nutriscore</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Indice Nova</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Prix</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Commentaire</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Image</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Ingr\u00e9dients</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb ind\u00e9sirables</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Liste ind\u00e9sirables</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";
                break;

            case _Type_mail_mega_fourni:

                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nom produit</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Marque</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Quantit\u00e9</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb DLC d\u00e9pass\u00e9e</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nutriscore</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Indice Nova</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Prix</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Commentaire</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Image</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Ingr\u00e9dients</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb ind\u00e9sirables</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Liste ind\u00e9sirables</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Liste Ingr\u00e9dients</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Date ajout produits</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Pr\u00e9sence Stock ?</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Raison nutriscore</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><b>Valeurs \u00e9nerg\u00e9tiques</b></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Stat Ajout</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>DLC (nb jour)</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Ma note</b></center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";
                break;

        }

        //  ------------------------------------------------------------------------------------------
        // Boucle sur liste produits
        //-------------------------------------------------------------------------------------------

        int ii = 0;
        // Walks the maps in list order to write the first table of present products.
        while (ii < liste_groupe_produits.size())
        {
            HashMap<String, Object> str_requ = new HashMap<String, Object>();
            str_requ = liste_groupe_produits.get(ii);

            //------------------------------------------------------------------------------------------
            // extraction des valeurs du groupe produit
            //-------------------------------------------------------------------------------------------

            String titre_groupe_produit                                 = (String) str_requ.get ("titre_groupe_produit");
            String description_groupe_produit                           = (String) str_requ.get("description_groupe_produit");
            String nb_groupe_produits                                   = (String) str_requ.get("nb_groupe_produits");
            String code_ean_groupe                                      = (String) str_requ.get("code_ean_groupe");
            String nb_DLC_groupe                                        = (String) str_requ.get("nb_DLC_groupe");
            String nutriscore_groupe                                    = (String) str_requ.get("nutriscore_groupe");
            String indice_nova_groupe                                   = (String) str_requ.get("indice_nova_groupe");
            String prix_groupe                                          = (String) str_requ.get("prix_groupe");
            String commentaire                                          = (String) str_requ.get("commentaire");
            String image                                                = (String) str_requ.get("image");
            String ingredients                                          = (String) str_requ.get("ingredients");
            String nb_indesirables                                      = (String) str_requ.get("nb_indesirables");
            String liste_indesirables                                   = (String) str_requ.get("liste_indesirables");
            String liste_date_ajout                                     = (String) str_requ.get("liste_date_ajout");
            String liste_presence_stock                                 = (String) str_requ.get("liste_presence_stock");
            String raisons_nutriscore                                   = (String) str_requ.get("raisons_nutriscore");
            String liste_val_energetique                                = (String) str_requ.get("liste_val_energetique");
            String stat_ajout_produit 									= (String) str_requ.get("stat_ajout_produit");
            String DLC_indicative 										= (String) str_requ.get("DLC_indicative");
            String Quantite 											= (String) str_requ.get("quantite");
            String ma_note 												= (String) str_requ.get("ma_note");
            // Only groups whose count string is not "0" go in this table; negative counts, shown
            // as absolute values, land here too.
            if (! nb_groupe_produits.equals("0"))
            {
                switch (Type)
                {
                    case _Type_mail_simple:
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\" ><b>" + titre_groupe_produit + "</b></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\">" + description_groupe_produit + "</td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nb_groupe_produits + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + Quantite + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";
                        break;

                    case _Type_mail_plus_fourni:
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><b>" + titre_groupe_produit + "</b></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\">" + description_groupe_produit + "</td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nb_groupe_produits + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + Quantite + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nb_DLC_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nutriscore_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";
                        break;

                    case _Type_mail_encore_plus_fourni:
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><b>" + titre_groupe_produit + "</b></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\">" + description_groupe_produit + "</td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nb_groupe_produits + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + Quantite + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nb_DLC_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nutriscore_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + indice_nova_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + prix_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + commentaire + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";
                        break;

                    case _Type_mail_super_fourni:
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><b>" + titre_groupe_produit + "</b></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\">" + description_groupe_produit + "</td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nb_groupe_produits + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + Quantite + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nb_DLC_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nutriscore_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + indice_nova_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + prix_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + commentaire + "</center></td>";
                        // The image cell uses the URL already escaped in the map, so it can sit
                        // inside the quoted src attribute. Whether the picture shows depends on
                        // the program that opens the attachment fetching that address.
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><img src=\"" +  image + "\"></center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + ingredients + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + nb_indesirables + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"petit\"><center>" + liste_indesirables + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";
                        break;

                    case _Type_mail_mega_fourni:
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><b>" + titre_groupe_produit + "</b></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\">" + description_groupe_produit + "</td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nb_groupe_produits + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + Quantite + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nb_DLC_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + nutriscore_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + indice_nova_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + prix_groupe + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"normal\"><center>" + commentaire + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><img src=\"" +  image + "\"></center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + ingredients + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + nb_indesirables + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"petit\"><center>" + liste_indesirables + "</center></td>";
                        // Level 5 writes the same ingredients string into both the "Ingrédients"
                        // and the "Liste Ingrédients" columns.
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"petit\"><center>" + ingredients + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"petit\"><center>" + liste_date_ajout + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + liste_presence_stock + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"petit\"><center>" + raisons_nutriscore + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"petit\">" + liste_val_energetique + "</td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + stat_ajout_produit + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + DLC_indicative + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td class = \"moyen\"><center>" + ma_note + "</center></td>";
                        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";
                        break;

                }
            }

            ii++;
        }

          Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</table>";

        //-------------------------------------------------------------------------------------------
        // Génération du tableau des produits absents
        //-------------------------------------------------------------------------------------------

        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<u>Liste des produits qui <b>ont \u00e9t\u00e9</b> pr\u00e9sents  : </u>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        // The second table always has three columns, whatever the level.
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<table class = \"coul_absent\">";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nom produit</b></center></td>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Marque</b></center></td>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center><b>Nb</b></center></td>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";

        //  ------------------------------------------------------------------------------------------
        // Boucle sur liste produits
        //-------------------------------------------------------------------------------------------

        ii = 0;
        while (ii < liste_groupe_produits.size())
        {
            HashMap<String, Object> str_requ = new HashMap<String, Object>();
            str_requ = liste_groupe_produits.get(ii);

            //------------------------------------------------------------------------------------------
            // extraction des valeurs du groupe produit
            //-------------------------------------------------------------------------------------------

            String titre_groupe_produit                                 = (String) str_requ.get ("titre_groupe_produit");
            String description_groupe_produit                           = (String) str_requ.get("description_groupe_produit");
            String nb_groupe_produits                                   = (String) str_requ.get("nb_groupe_produits");
            String code_ean_groupe                                      = (String) str_requ.get("code_ean_groupe");

            // Takes exactly the groups the first loop skipped. Since the two checks are
            // complementary, each product with a level of 1 to 5 appears in exactly one of the two
            // tables.
            if (nb_groupe_produits.equals("0"))
            {
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<tr>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><b>" + titre_groupe_produit + "</b></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td>" + description_groupe_produit + "</td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<td><center>" + nb_groupe_produits + "</center></td>";
                Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</tr>";
            }

            ii++;
        }

        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</table>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "Merci d'utiliser SimplyStock !!!!";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "Bonne journ\u00e9e.";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "<br>";

        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</body>";
        Stock_en_cours_html_entete = Stock_en_cours_html_entete + "</html>";



        //-------------------------------------------------------------------------------------------
        // Renseigne le string resultat
        //-------------------------------------------------------------------------------------------

        resultat = Stock_en_cours_html_entete;

        return resultat;

    }




    //-----------------------------------------------------------------------------------------------------------
    // Lancement d'un send mail avec la storage externe en pièce jointe
    //-----------------------------------------------------------------------------------------------------------

    private void sendIntentToGmailApp(File toAttach, String titre, String body) {

        Uri fileUri;
        // With a null file nothing is built or sent.
        if (toAttach != null)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            {
                fileUri = Uri.fromFile(toAttach);
            }
            else
            {
                // The authority string must equal the one the FileProvider is declared with, and
                // the file's directory must be covered by its configured paths. Otherwise
                // getUriForFile throws IllegalArgumentException, which nothing here catches.
                fileUri = FileProvider.getUriForFile(
                        this,
                        "syneren.com.camera_api1_3.provider", toAttach);
            }

            // grantUriPermission gives the package named in its first argument read and write
            // access to fileUri.
            grantUriPermission(getPackageName() + ".provider", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, titre); // Titre du mail
            intent.putExtra(android.content.Intent.EXTRA_TEXT, body); // Contenu du mail
            intent.putExtra(Intent.EXTRA_STREAM, fileUri); // Pièce jointe
            // text/html declares the attachment type and limits the apps the system offers to
            // those accepting it.
            intent.setType("text/html"); // Type de lecture

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                // setFlags replaces every flag on the Intent with the read grant, letting the
                // receiving app open the content Uri for this Intent.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // A null result means no installed app accepts the Intent. The method then returns
            // without a message. No chooser is built, so the system resolver decides which app
            // opens, or asks the user.
            if (intent.resolveActivity(getPackageManager()) != null)
            {
                startActivity(intent);
            }
        }
    }

    private File createFileWithContent(String content, String filename) {
        File file = null;
        try {
            // The file goes to the shared public Downloads folder under the given name. FileWriter
            // truncates and rewrites any existing file with that name.
            file = new File(Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), filename);
            // FileWriter encodes with the platform default charset, which on Android is UTF-8,
            // matching the charset declared in the HTML head.
            FileWriter fileWriter = new FileWriter(file);
            try {
                fileWriter.write(content);
            } finally {
                // Closing in finally releases the writer even when write throws; that IOException
                // then reaches the catch below.
                fileWriter.close();
            }

            String mimetype = "text/plain";

            // The MIME type for the Downloads entry comes from the end of the name:
            // "PJ_stock.html" gives text/html, a name ending in "csv" gives text/csv, and anything
            // else gives text/plain. The suffix is matched without a dot.
            if (filename.trim().toLowerCase().endsWith("csv")) { mimetype = "text/csv"; }
            if (filename.trim().toLowerCase().endsWith("html")) { mimetype = "text/html"; }

            DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            // Registers the written file with DownloadManager so it shows in the Downloads list.
            // The third argument lets the media scanner index it, and the last shows a completion
            // notification. The length is read after the writer is closed, so it is the final
            // size.
            manager.addCompletedDownload(file.getName(), file.getName(), true, mimetype, file.getAbsolutePath(), file.length(), true);

        } catch (IOException e) {
            // Any IOException from creating, writing or closing the file ends here. Only
            // IOException is caught, so other exceptions, such as those from addCompletedDownload,
            // propagate to lance_mail and its click listener.
            e.toString();
            file = null;
        }
        // On IOException null is returned. The caller gets a non-null path only when the write
        // succeeded.
        return file;
    }

    //-----------------------------------------------------------------------------------------------------------
    // Récupère la liste des stocks qui contient le produits
    //-----------------------------------------------------------------------------------------------------------

    public String get_nb_produits_tous_stocks (String code_EAN)
    {
        // Builds one entry per stock of the current profile that holds active products with this
        // EAN code, in the form " - label (count)". The label is escaped.
        String liste_stocks = "";

        try
        {
            Profil votre_profil = Metier.Profil_en_cours;

            // Covers every stock of the profile, including the one being mailed, so the current
            // stock also appears in its own presence list.
            for (int i = 0; i<votre_profil.Stocks.size(); i++)
            {
                Stock info_stock = votre_profil.Stocks.get(i);
                String 	Libelle_stock = encode_html(info_stock.getLibelle());
                int 	NB_produits_matchant = info_stock.Get_nb_produits_actifs(code_EAN);

                if (NB_produits_matchant>0)
                {
                    liste_stocks = liste_stocks +  " - " + Libelle_stock + " ("+ NB_produits_matchant + ")";

                    // The <br> separator is skipped only when the matching stock is the profile's
                    // last stock, not when it is the last match. With stocks A, B and C and
                    // matches in A and B only, the result is " - A (2)<br> - B (1)<br>".
                    if (i<( votre_profil.Stocks.size()-1))
                    {
                        liste_stocks = liste_stocks + "<br>";
                    }
                }
            }
        }

        catch (Exception e)
        {
            // Any exception is printed to standard output and the text built so far is returned,
            // so the presence cell may end up partial or empty while the mail still goes out.
            System.out.println("Erreur get_nb_produits_tous_stocks : " + e);
        }

        return liste_stocks;
    }

    //-------------------------------------------------------------------------------------------
    // Bouton animé
    //-------------------------------------------------------------------------------------------

    public void anime_boutton(View view) {
        // Loads the anim_click resource on every tap and starts it on the given view. The call
        // returns at once and does not wait for the animation to finish.
        Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_click);
        view.startAnimation(animAlpha);
    }

    //-------------------------------------------------------------------------------------------
    // Encodage d'un texte pour insertion dans le HTML
    //-------------------------------------------------------------------------------------------

    private static String encode_html(String texte)
    {
        // Null stays null rather than becoming an empty string. Other text gets <, >, &, double
        // quotes and apostrophes replaced by entities, so "A&B" becomes "A&amp;B".
        return (texte == null) ? null : TextUtils.htmlEncode(texte);
    }


}
