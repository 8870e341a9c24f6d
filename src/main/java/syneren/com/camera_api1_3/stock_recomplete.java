/*
 * Builds a restocking calculation over the current profile's stocks and can turn its result into a
 * new shopping-list stock. onCreate fills the stock spinner, then the calculate button runs
 * lance_calcul_recompletement, stores its result in Liste_finale_produit, shows it, and enables
 * the create-list button. Lance_creer_liste_courses then reads that same field, so it depends on a
 * calculation having run first. The calculation reads the two switches and the spinner, gathers
 * products from the selected non-shopping-list stocks, and emits one placeholder Produit per
 * missing or expired unit. Profile, user and catalogue data all come from static members of
 * Metier.
 */
package syneren.com.camera_api1_3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import syneren.com.simplystock.R;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produit_Vue;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produits_Vue;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Stock;

public class stock_recomplete extends AppCompatActivity
{
    /**
     * Result of the last calculation, shared by the calculate handler, the display and the list
     * creation; null when the last run had neither switch on.
     */
    List<Produit> Liste_finale_produit;
    /**
     * Used only for the two save calls after a shopping list is created.
     */
    Metier un_metier=Metier.getInstance();

//==================================================================================================
public stock_recomplete()
    {
        Liste_finale_produit=new ArrayList<>();
    }
//==================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_recomplete);

        Ajoute_stock_spinner();

        Button btn_calcul=(Button) findViewById(R.id.button_calcul_recomplete);
        btn_calcul.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
               if (Liste_finale_produit==null) Liste_finale_produit=new ArrayList<Produit>();
                Liste_finale_produit.clear();
                // The previous list is replaced by a fresh one; if neither switch is on the result
                // is null, which both afficher_liste_recomplete and Lance_creer_liste_courses
                // check for.
                Liste_finale_produit=lance_calcul_recompletement();
                afficher_liste_recomplete(Liste_finale_produit);
                // The create button is enabled even when the result is null, so
                // Lance_creer_liste_courses has to guard against null itself.
                Button btn_creation_liste=(Button) findViewById(R.id.button_creer_liste_course);
                btn_creation_liste.setEnabled(true);
            }
        });

        Button btn_creation_liste=(Button) findViewById(R.id.button_creer_liste_course);
        btn_creation_liste.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Lance_creer_liste_courses();
            }
        });

        Button btn_quit=(Button) findViewById(R.id.button_recomplete_quit);
        btn_quit.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

    }
//==================================================================================================
public void Ajoute_stock_spinner()
    {
        //Origine des données :
        List<String> Valeurs=new ArrayList<String>();
        List<Stock> List_Stock=Metier.Profil_en_cours.getStocks();

        // This first entry is matched by exact text in lance_calcul_recompletement, so the two
        // literals must stay identical.
        Valeurs.add("[Tous les stocks]");
        for (Stock une_liste : List_Stock)
        {
            // Shopping-list stocks are left out here and again in the calculation, so they are
            // never a source of restocking.
            if (!une_liste.is_liste_course())
            {
                Valeurs.add(une_liste.getLibelle());
            }
        }
        Spinner spinner = (Spinner) findViewById(R.id.spinner_stock_recomplete);
        //Ajout les données au spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Valeurs);
        // Spécifie le layout utilisé lors de la sélection (Liste déroulante)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attache l'adapter au spinner
        spinner.setAdapter(dataAdapter);

    }
//==================================================================================================
public List<Produit> lance_calcul_recompletement()
    {
        boolean lancer_calcul_pour_produit_en_dessous_minimum;
        boolean lancer_calcul_pour_produit_date_limite_consommation_depassee;

        Switch switch_produit_min=(Switch) findViewById(R.id.switch_produit_min);
        Switch switch_dlc=(Switch) findViewById(R.id.switch_dlc);
        Spinner sp=(Spinner) findViewById(R.id.spinner_stock_recomplete);
        // résultat de la recherche
        List<Produit> liste_produits_resultat;

        liste_produits_resultat=new ArrayList<Produit>();

        // The selection is compared by label, so if two stocks share a label, choosing it
        // processes both.
        String origine_stock=sp.getSelectedItem().toString();

        lancer_calcul_pour_produit_en_dessous_minimum=switch_produit_min.isChecked();
        lancer_calcul_pour_produit_date_limite_consommation_depassee=switch_dlc.isChecked();

        // With neither rule chosen there is nothing to count; null is returned instead of an empty
        // list so the caller can tell this case apart.
        if ((lancer_calcul_pour_produit_en_dessous_minimum==false) && (lancer_calcul_pour_produit_date_limite_consommation_depassee==false))
        {
            Toast.makeText(this,"Une des deux options doit être sélectionnée",Toast.LENGTH_SHORT).show();
            return null;
        }

        //Etape 1/ construction de la vue de travail

        Produits_Vue vue_produit=new Produits_Vue();
        //sélection des stocks concernés
        List<Stock> List_Stock=Metier.Profil_en_cours.getStocks();
        for (Stock un_stock : List_Stock)
        {
            // On ne garde pas les stocks de type liste de course !
            if(un_stock.is_liste_course())
                continue;
            boolean a_traiter=false;
            // The "all stocks" entry accepts every non-shopping-list stock; otherwise only stocks
            // whose label equals the selected text are read.
            if (origine_stock.equals("[Tous les stocks]")) a_traiter=true;
            if (origine_stock.equals(un_stock.getLibelle())) a_traiter=true;

            if (a_traiter)
            {
                // Alimentation de la vue depuis le stock à traiter
                List<Produit> une_liste_produit=un_stock.Produits;
                for (Produit un_produit : une_liste_produit)
                {
                    vue_produit.Ajouter_Produit(un_produit);
                }
            }
        }
        // Etape 2/ Boucle de vérification de la règle s'il y a lieu
        Produit_info_generique une_Carac_produit;
        // Each view entry exposes one EAN code and its list of products; the counts below are
        // worked out per entry.
        for(int i=0;i<=vue_produit.produits_vue.size()-1;i++)
        {
            Produit_Vue un_produit_vue=vue_produit.produits_vue.get(i);
            // Il vaut mieux disposer d'une fiche matériau pour calculer le recomplètement
            une_Carac_produit=Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit_vue.getCode_EAN());
            // An empty string stands for "no minimum set" and skips the first rule.
            String nb_min_produit="";
            if (une_Carac_produit!=null)
            {
                // Le nombre minimum du produit si défini
                nb_min_produit=une_Carac_produit.getNb_minimum();
            }
            // nb de produit actif du produit
            int nb_produit_actif_du_produit=un_produit_vue.get_NB_produits_actifs();

            // Initialisation du nb de produit dont la date limite de consommation a été dépassé
            int nb_produit_date_limite_consommation_depassee=0;
            // Expired items are counted only inside this branch. A product without a generic
            // record never reports expired items.
            if (une_Carac_produit!=null)
            {
                for (Produit un_produit : un_produit_vue.liste_produit)
                {
                    // Only products whose add date equals their withdrawal date are checked;
                    // Lance_creer_liste_courses sets the dates the same way on the items it
                    // creates.
                    if (un_produit.getDate_ajout().equals(un_produit.getDate_retrait()))
                    {
                            // Recherche la date d'ajout du produit pour le cumulé
                            Date date_ajout_produit=un_produit.getDate_ajout();
                            // vérification si la DLC indicative a été dépassée ?
                            if (!une_Carac_produit.getDlc_indicative().equals(""))
                            {
                                // The shelf life is a whole number of days kept as text in the
                                // generic record.
                                int DLC_finale_produit=Integer.parseInt(une_Carac_produit.getDlc_indicative());
                                Date now = new Date();
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(now);
                                // The cutoff is now minus the shelf life; for a shelf life of 7,
                                // an item added 10 days ago lies before the cutoff and counts as
                                // expired, while one added 3 days ago does not.
                                cal.add(Calendar.DAY_OF_MONTH, -DLC_finale_produit);
                                now = cal.getTime();
                                if (now.after(date_ajout_produit))
                                {
                                    nb_produit_date_limite_consommation_depassee++;
                                    continue;
                                }
                            }
                    }
                }
            }
            // Initialisation à 0 du nb de produit à recompléter
            int nb_produit_à_recompléter_résultat=0;
            // Vérification première règle si nombre de produit actif sur le stock est inférieur au minimum
            if ((lancer_calcul_pour_produit_en_dessous_minimum) && (!nb_min_produit.equals("")))
            {
                // A minimum that is not a number is ignored, leaving this rule's count at 0.
                try
                {
                    // PUIS on vérifie si le nombre de produit actif est inférieur au nombre minimum renseigné
                    int nb_produit_min_int=Integer.parseInt(nb_min_produit);
                    // Example: minimum 5 with 3 active products gives 2 to restock; at or above
                    // the minimum it stays 0.
                    if (nb_produit_actif_du_produit<nb_produit_min_int)
                    {
                        //Calcul du différentiel à recompléter
                        nb_produit_à_recompléter_résultat=nb_produit_min_int-nb_produit_actif_du_produit;
                    }
                }
                catch (Exception e)
                {
                }
            }
            // Vérification seconde règle si la date limite de consommation a été dépassé
            if (lancer_calcul_pour_produit_date_limite_consommation_depassee)
            {
                // Expired items add to the shortfall; with the example above and 1 expired item
                // the total is 3.
                nb_produit_à_recompléter_résultat=nb_produit_à_recompléter_résultat+nb_produit_date_limite_consommation_depassee;
            }
            // Création et ajout à la liste des produits à recompléter avec un nombre égal au nombre précédemment calculé
            for (int i_élément_recompléter=0;i_élément_recompléter<=nb_produit_à_recompléter_résultat-1;i_élément_recompléter++)
            {
                // Only the EAN is set on the placeholder; its dates are filled in when it goes
                // into a shopping list.
                Produit produit_à_recompléter_resultat=new Produit();
                produit_à_recompléter_resultat.setCODE_EAN(un_produit_vue.getCode_EAN());
                liste_produits_resultat.add(produit_à_recompléter_resultat);
            }
        }
        // Etape 3/ Renvoi du résultat
        return liste_produits_resultat;
    }
//===================================================================================================================
public void afficher_liste_recomplete(List<Produit> liste_résultat_du_calcul)
    {
        // A null result, from a run with no switch on, leaves the previous text in place.
        if (liste_résultat_du_calcul!=null)
        {
            TextView tv_resultat=(TextView) findViewById(R.id.textView_resultat_recomplete);
            String texte_produit_à_recompléter="";
            for (Produit un_produit : liste_résultat_du_calcul)
            {
                // The name is looked up in the current catalogue by EAN, one line per placeholder.
                texte_produit_à_recompléter=texte_produit_à_recompléter+Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit.getCODE_EAN()).get_nom_produit_final()+"\r\n";
            }
            tv_resultat.setText(texte_produit_à_recompléter);
            // Lets the TextView scroll when the list is longer than its height.
            tv_resultat.setMovementMethod(new ScrollingMovementMethod());
        }
    }
//===================================================================================================================
public void Lance_creer_liste_courses()
    {
        // Aucun résultat de calcul disponible (aucune option sélectionnée)
        if (Liste_finale_produit==null) return;

        // The new stock is flagged as a shopping list, which keeps it out of the spinner and out
        // of later calculations.
        Stock une_liste_de_courses=new Stock();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date une_date=new Date();
        String date_user = sdf.format(une_date);
        // The date and time in the label tell apart lists created on different runs.
        une_liste_de_courses.setLibelle("Liste courses "+date_user);
        une_liste_de_courses.setIs_liste_course(true);
        for (Produit un_produit : Liste_finale_produit)
        {
            // All items share the creation time, and withdrawal equal to add date matches the
            // check used in the calculation.
            un_produit.setDate_ajout(une_date);
            un_produit.setDate_retrait(un_produit.getDate_ajout());
            une_liste_de_courses.Ajouter_produit(un_produit);
        }
        Metier.Profil_en_cours.Ajoute_stock(une_liste_de_courses);
        Button btn_leliste_courses=(Button) findViewById(R.id.button_creer_liste_course);
        // Disabled until the next calculation so the same result is not added as a second list.
        btn_leliste_courses.setEnabled(false);

        // The user file is saved first, then the global state.
        un_metier.Sauve_fichier_Utilisateur(this, Metier.Utilisateur_en_cours);
        un_metier.sauvegarde_globale(this);

        // Shows a single OK button that only dismisses the message.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Création d'une liste de courses");
        alertDialog.setMessage("Opération effectuée. La nouvelle liste de courses est disponible.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
//===================================================================================================================
}
