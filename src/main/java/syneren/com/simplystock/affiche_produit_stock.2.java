package syneren.com.simplystock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import java.util.ArrayList;
import java.util.Calendar;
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

public class affiche_produit_stock extends AppCompatActivity
{

    Metier un_metier;
    /**
     * Sort order used by affiche_liste_produits: 0 by EAN, 1 by label, 2 by the "Commentaire"
     * order.
     */
    int _Mode_tri;
    boolean _Affiche_Score;
    /**
     * Indexed by Calendar.MONTH, 0 to 11.
     */
    String[] liste_mois;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 is Sunday.
     */
    String[] liste_jour;

    /**
     * Must be true for affiche_liste_produits to start the ingredient-count pass. That method sets
     * it after each call.
     */
    Boolean une_fois_thread_ingredient;

    /**
     * Rebuilds the product list of the current stock. It fills sort keys, sorts, filters and binds
     * the rows, then starts a background pass for the ingredient counts. The row buttons call it
     * again after each change. Neither string argument may be null.
     */
    public void affiche_liste_produits(int _position_surbrillance, String code_ean_surbrillance_final, String filtre_final)
    {

        long t1 = System.currentTimeMillis();

        long t1b=System.currentTimeMillis();


        // on sauvegarde l'emplacement du ListView
        ListView liste_vue = findViewById(R.id.listview_affiche_produits);
        // Index of the first visible row plus the pixel offset of its top edge inside the padding.
        // They are restored with setSelectionFromTop after the adapter is replaced, so the list
        // does not jump back to the top. A highlight EAN overrides the index below.
        int position = liste_vue.getFirstVisiblePosition();
        View v = liste_vue.getChildAt(0);
        int top = (v == null) ? 0 : (v.getTop() - liste_vue.getPaddingTop());



        // **************************************************************************
        // Préparation de la liste des produits
        // **************************************************************************
        //
        // 1 - on crée la liste que l'on souhaite afficcher
        ArrayList<HashMap<String, String>> listItem =new ArrayList<HashMap<String, String>>();

        // L'utilisateur actuel
        Utilisateur u = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        // 2 - liste des produits du stock en cours
        List<Produit> Liste_produits = Metier.Stock_en_cours.Produits;

        // info prélable pour le tri
        for (int i=0;i<Liste_produits.size();i++)
        {
            int etape=0;
            try {

                // produit en cours
                Produit P = Liste_produits.get(i);
                String code_EAN = P.getCODE_EAN();
                etape=1;
                // Without a catalogue no product gets new sort keys, and they keep the values from
                // any earlier call.
                if (Metier.Ref_catalogue_en_cours != null) {
                    Referentiel_produit p= Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_EAN);
                    etape=3;
                    if (p != null) {

                        // Libelle tempo pour le classement
                        String product_name_fr = p.getProduct_name_fr();
                        etape=4;
                        // "ZZZZZZZ" is the placeholder for a missing name. Real names are
                        // uppercased so they compare on the same footing as the placeholder.
                        if (product_name_fr==null) Liste_produits.get(i).setLibelle("ZZZZZZZ");
                        else {
                            // The manual label is used only when the catalogue name is an empty
                            // string, not when it is null. It is kept in its own case, not
                            // uppercased.
                            boolean nom_vide = p.getProduct_name_fr().equals("");
                            etape=5;
                            if (nom_vide) {
                                if (p.getLibelle_manuel().equals("")) {
                                    Liste_produits.get(i).setLibelle("ZZZZZZZ"); // pour finir en dernier si le champ est vide
                                } else {
                                    Liste_produits.get(i).setLibelle(p.getLibelle_manuel());
                                }
                            } else
                                Liste_produits.get(i).setLibelle(p.getProduct_name_fr().toUpperCase());
                        }

                        // Description tempo pour le classement
                        if (p.getBrands()==null) Liste_produits.get(i).setDescription("ZZZZZZZ");
                        else {
                            if (p.getBrands().equals("")) Liste_produits.get(i).setDescription("ZZZZZZZ");
                            else Liste_produits.get(i).setDescription(p.getBrands().toUpperCase());
                        }



                    }
                    else
                    {
                        Liste_produits.get(i).setLibelle("ZZZZZZZ");
                        Liste_produits.get(i).setDescription("ZZZZZZZ");
                    }



                 }
            } catch (Exception e) {
                System.out.println("Affiche_produit_stock --> Erreur préparation pour tri liste "+etape+"  " + e);
            }
        }

        //Trie des produits
        Produits_Vue pv = new Produits_Vue();

        //Les produits sont issues du stock en cours
        if (Liste_produits != null) pv.Ajouter_Produits_actifs(Liste_produits);

        // 0 sorts by EAN, 1 by label, 2 by the "Commentaire" order. Any other value keeps the
        // order given by Ajouter_Produits_actifs. A sort failure is printed and the list is shown
        // as it stands.
        try {
            if(_Mode_tri==0)    pv.trier_par_ean();
            if(_Mode_tri==1)    pv.trier_par_Libelle();
            if(_Mode_tri==2)    pv.trier_par_Commentaire();
         }catch (Exception e) {
            System.out.println("Affiche_produit_stock --> Erreur tri liste" + e);
        }

        // On se positionne sur le code ean en surbrillance
        if (!code_ean_surbrillance_final.equals("")) {

            _position_surbrillance =  pv.get_index_liste_produit_vue(code_ean_surbrillance_final);
            position =  _position_surbrillance ;
        }

        if (Liste_produits != null)
        {
            // Transfert dans un tableau (ListItem)
            for (int k = 0; k < pv.produits_vue.size(); k++)
            {
                Produit_Vue p = (Produit_Vue) pv.produits_vue.get(k);

                // 4 - Je parcours cette map et je complète la HashMap avec les information détaillées de chaque produit
                HashMap<String,String> map = new HashMap<String,String>();

                String code_EAN=p.getCode_EAN();

                // Recherche des info produits dans le référentiel produit
                String libelle="";
                String description="";
                String note="0";
                String Nutriscore="";
                String nova_group="";
                String ecoscore_grade="";

                // With no catalogue loaded, the label and brand stay empty and the note stays "0".
                if (Metier.Ref_catalogue_en_cours != null) {
                    Referentiel_produit rp = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_EAN);
                    if (rp != null) {
                       libelle = rp.get_nom_produit_final();
                        // Quantity is appended to the label, for example "Jus d'orange (1 L)". A
                        // blank quantity adds nothing.
                        if (!(rp.getQuantity().trim().equals("")))
                            libelle=libelle+" ("+rp.getQuantity()+")";
                        description = rp.get_marque_produit_final();
                        note = rp.getNote_local();
                        Nutriscore = rp.getNutrition_grades();
                        ecoscore_grade =  rp.getEcoscore_grade();
                        nova_group =  rp.getNova_group();
                    }
                    else
                    {
                        // The "code barre" wording is what getView tests with contains() to show
                        // the manual-name button. Changing this text hides that button for
                        // products missing from the catalogue.
                        libelle = "code barre : "+p.getCode_EAN();
                        description = "?";
                    }
                }

                // mise en forme des dates d'ajout
                Date d = p.liste_produit.get(0).getDate_ajout();
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);

                int jour_mois = cal.get(Calendar.DAY_OF_MONTH);
                int jour_semaine = cal.get(Calendar.DAY_OF_WEEK);
                int mois = cal.get(Calendar.MONTH);
                int annee = cal.get(Calendar.YEAR);

                String _date_affiche="";
                try {
                    // DAY_OF_WEEK runs 1 (Sunday) to 7, hence the -1. MONTH runs 0 to 11. A
                    // Wednesday in March reads liste_jour[3] and liste_mois[2]. If either array is
                    // null or too short, the raw Date.toString() is shown.
                    _date_affiche = liste_jour[jour_semaine-1] + " " + jour_mois + " " + liste_mois[mois]+ " " + annee;
                } catch (Exception e) {
                    _date_affiche = d.toString();
                }

                // pour le filtre
                boolean b=true;
                // Case-insensitive substring match on the label or the brand. A blank filter keeps
                // every row, and filtre_final must not be null. The label already carries the
                // quantity, and for unknown products the EAN, so both can be searched.
                if (!(filtre_final.trim().equals("")))
                {
                    b=false;
                    String l = libelle.trim().toLowerCase();
                    if (l.contains(filtre_final.trim().toLowerCase())) b=true;
                    l = description.trim().toLowerCase();
                    if (l.contains(filtre_final.trim().toLowerCase())) b=true;
                }


                if (description.equals("Pas de marque connue...")) description="?";


                description= ""+description;


                // b ne passe à false que si le filtre est renseigné et ne correspond pas
                if (b)
                {
                    // These keys must match the "from" array of the adapter below, the keys read
                    // back in getView, and the ones the background pass updates.
                    map.put("image_visu_produit", String.valueOf(R.drawable.produit));
                    map.put("code_ean_visu_produit", p.getCode_EAN());
                    map.put("titre_visu_produit", libelle);
                    map.put("description_visu_produit", description);
                    map.put("note_visu_produit", note);
                    map.put("Nb_produits_visu", ""+p.get_NB_produits());

                    map.put("date_ajout_produit_visu", "date d'ajout : "+_date_affiche);

                    // The second put overwrites the first, so the total starts as "?". getView
                    // shows the total only while it is "?" or "*". Counts equal to "0" are hidden,
                    // so each row first shows only the "?" until the background pass fills the
                    // real numbers.
                    map.put("Nb_ingredient_total", String.valueOf(0));
                    map.put("Nb_ingredient_total", "?");
                    map.put("Nb_ingredient_neutre", String.valueOf(0));
                    map.put("Nb_ingredient_faible", String.valueOf(0));
                    map.put("Nb_ingredient_moyen", String.valueOf(0));
                    map.put("Nb_ingredient_fort", String.valueOf(0));

                    map.put("Nutriscore", Nutriscore);
                    map.put("nova_group", nova_group);
                    map.put("ecoscore_grade", ecoscore_grade);


                    listItem.add(map);
                }
            }
        }

        // 4 - Je créé l'adapter avec cet HashMap

        final ListView listview_affiche_produits=liste_vue;


        final Utilisateur un_utilisateur=u;
        final int position_surbrillance=_position_surbrillance;

        final ArrayList<HashMap<String, String>> listItem2 =listItem;
        // The adapter and the background pass share this same list and its maps. That is why a
        // notifyDataSetChanged shows the counts filled in later.
        final SimpleAdapter _adaptateur = new SimpleAdapter(this.getBaseContext(), listItem,
                R.layout.modele_liste_produits,
                new String[] { "image_visu_produit", "code_ean_visu_produit", "titre_visu_produit", "description_visu_produit","Nb_produits_visu", "date_ajout_produit_visu", "Nb_ingredient_total", "Nb_ingredient_neutre", "Nb_ingredient_faible", "Nb_ingredient_moyen", "Nb_ingredient_fort" },
                new int[] { R.id.image_visu_produit, R.id.code_ean_visu_produit, R.id.titre_visu_produit, R.id.description_visu_produit, R.id.Nb_produits_visu, R.id.date_ajout_produit_visu,R.id.Nb_Ingredients_indesirables_total,R.id.Nb_Ingredients_indesirables_neutre,R.id.Nb_Ingredients_indesirables_faible,R.id.Nb_Ingredients_indesirables_moyen,R.id.Nb_Ingredients_indesirables_fort}
                ) {

            @Override
            public View getView(final int position_en_cours, View convertView, ViewGroup parent)
            {

                long t1 = System.currentTimeMillis();

                long t1b=System.currentTimeMillis();

                // super.getView binds each map value to its TextView through the from/to arrays.
                // The visibility tests below read that bound text. Because ListView recycles row
                // views, every visibility, size and image set below is set on both branches.
                // Otherwise a value left by one product would show on another.
                View view = super.getView(position_en_cours, convertView, parent);

                // Récupération des contrôles graphiques
                TextView NB_total = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_total);
                TextView NB_neutre = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_neutre);
                TextView NB_faible = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_faible);
                TextView NB_moyen = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_moyen);
                TextView NB_fort = (TextView) view.findViewById(R.id.Nb_Ingredients_indesirables_fort);

                // Par défaut invisible car c'est la colonne somme
                NB_total.setVisibility(View.INVISIBLE);

                // par défaut à VISIBLE
                NB_neutre.setVisibility(View.VISIBLE);
                NB_faible.setVisibility(View.VISIBLE);
                NB_moyen.setVisibility(View.VISIBLE);
                NB_fort.setVisibility(View.VISIBLE);

                if (NB_total.getText().toString().equals("?")) NB_total.setVisibility(View.VISIBLE);
                if (NB_total.getText().toString().equals("*")) NB_total.setVisibility(View.VISIBLE);

                // je n'affiche que ce qui a une valeur
                if (NB_neutre.getText().toString().equals("0")) NB_neutre.setVisibility(View.INVISIBLE);
                if (NB_faible.getText().toString().equals("0")) NB_faible.setVisibility(View.INVISIBLE);
                if (NB_moyen.getText().toString().equals("0")) NB_moyen.setVisibility(View.INVISIBLE);
                if (NB_fort.getText().toString().equals("0")) NB_fort.setVisibility(View.INVISIBLE);



                // action sur les NB : affiche la liste des ingrédients indésirables
                View.OnClickListener thisListener_neutre = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");
                        Affiche_liste_ingredient_indiserable(un_utilisateur, code_ean_visu_produit);
                    }

                };


                NB_total.setOnClickListener(thisListener_neutre);
                NB_neutre.setOnClickListener(thisListener_neutre);
                NB_faible.setOnClickListener(thisListener_neutre);
                NB_moyen.setOnClickListener(thisListener_neutre);
                NB_fort.setOnClickListener(thisListener_neutre);


                // Couleur de fond pour les ligne / surbrillance dynamique
                View linearlayout_modelelisteproduit = view.findViewById(R.id.linearlayout_modelelisteproduit);
                // The highlighted row is the index captured when this adapter was built. The
                // background is set on both branches because row views are reused.
                if (position_surbrillance==position_en_cours) linearlayout_modelelisteproduit.setBackgroundColor (Color.LTGRAY);
                else linearlayout_modelelisteproduit.setBackgroundColor (Color.TRANSPARENT);



                // Bouton suppression
                final View button_supp_produit = view.findViewById(R.id.button_supp_produit);



                // A confirmation dialog appears only when application settings exist and ask for
                // it. Otherwise one unit is removed at once. Either way the list is rebuilt with
                // the clicked row highlighted, keeping the same EAN and filter.
                button_supp_produit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        final String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        // Si demande de confirmation demendée ...

                        if (Metier.Utilisateur_en_cours.param_appli!=null)
                            if (un_metier.Utilisateur_en_cours.param_appli.liste_produits_confirme_ajout_retrait)
                            {

                                final AlertDialog alertDialog = new AlertDialog.Builder(affiche_produit_stock.this).create();
                                alertDialog.setTitle("Demande confirmation");
                                alertDialog.setMessage("Retrait d'une quantité pour ce produit ?");
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                // Traitement OK
                                                //On anime le bouton
                                                anime_boutton2(button_supp_produit);

                                                listview_decremente_produit(code_ean_visu_produit);
                                                // When code_ean_surbrillance_final is not empty, the
                                                // position of that EAN wins over position_en_cours
                                                // in the rebuilt list.
                                                affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);


                                                dialog.dismiss();

                                            }
                                        });
                                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Annuler traitement

                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();



                            }
                            else
                            {

                                //On anime le bouton
                                anime_boutton2(button_supp_produit);

                                listview_decremente_produit(code_ean_visu_produit);
                                affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);

                            }
                        else
                        {

                            //On anime le bouton
                            anime_boutton2(button_supp_produit);

                            listview_decremente_produit(code_ean_visu_produit);
                            affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);

                        }

                    }
                });

                button_supp_produit.setTag(Integer.valueOf(position_en_cours));
                // Returning true consumes the long press, so no normal click and no unit removal
                // follows. The history is opened with the list's highlighted position, not with
                // the pressed row.
                button_supp_produit.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        List<Produit> Liste_produits = un_metier.Stock_en_cours.getProduits();
                        Affiche_produit_historique(Liste_produits, code_ean_visu_produit, position_surbrillance, code_ean_surbrillance_final,  filtre_final);


                        return true;
                    }
                });

                // bouton d'ajout
                final View button_ajout_produit = view.findViewById(R.id.button_ajout_produit);
                button_ajout_produit.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v) {

                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        final String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        // Si demande de confirmation demendée ...

                        if (Metier.Utilisateur_en_cours.param_appli!=null)
                                if (un_metier.Utilisateur_en_cours.param_appli.liste_produits_confirme_ajout_retrait)
                                {

                                    final AlertDialog alertDialog = new AlertDialog.Builder(affiche_produit_stock.this).create();
                                    alertDialog.setTitle("Demande confirmation");
                                    alertDialog.setMessage("Ajout d'une quantité supplémentaire pour ce produit ?");
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    // Traitement OK

                                                    listview_incremente_produit(code_ean_visu_produit);
                                                    anime_boutton(button_ajout_produit);
                                                    affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);

                                                    dialog.dismiss();

                                                }
                                            });
                                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Annuler traitement
                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();



                                }
                                else
                                {

                                    listview_incremente_produit(code_ean_visu_produit);
                                    anime_boutton(button_ajout_produit);
                                    affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);

                                }
                                else
                                {

                                    listview_incremente_produit(code_ean_visu_produit);
                                    anime_boutton(button_ajout_produit);
                                    affiche_liste_produits( position_en_cours,  code_ean_surbrillance_final,  filtre_final);

                                }


                    }
                });

                // A long press on add opens the DLC entry for a new unit dated now, instead of
                // adding a unit directly.
                button_ajout_produit.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        // ajout d'un nouveau produit
                        Date d = new Date();

                        lance_affiche_DLC2(d, code_ean_visu_produit, position_en_cours,code_ean_surbrillance_final,  filtre_final);

                        return true;
                    }
                });

                // bouton info produit
                final View button_produit_info = view.findViewById(R.id.button_produit_info);

                button_produit_info.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v) {

                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");


                        Intent intent = new Intent(getApplicationContext(), info_produit.class);
                        intent.putExtra("CODE_EAN",code_ean_visu_produit);
                        intent.putExtra("ID_STOCK",String.valueOf(un_metier.Stock_en_cours.getId()));
                        startActivity(intent);


                        // This rebuild runs as soon as startActivity returns, not when
                        // info_produit closes. It also clears the highlight EAN and the filter.
                        affiche_liste_produits( position_en_cours,  "",  "");

                    }
                });

                // élargi à l'image produit
                view.findViewById(R.id.image_visu_produit).setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // Récupérer l'index dans le textview
                        HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        Intent intent = new Intent(getApplicationContext(), info_produit2.class);
                        intent.putExtra("CODE_EAN",code_ean_visu_produit);
                        intent.putExtra("ID_STOCK",String.valueOf(un_metier.Stock_en_cours.getId()));
                        startActivity(intent);



                    }
                });


                // ***********************
                // ***********************
                // ***********************


                // Afichage Note
                HashMap<String, String> map2 = (HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);
                String code_ean_visu_produit = map2.get("code_ean_visu_produit");
                String libelle = map2.get("titre_visu_produit");
                String note = map2.get("note_visu_produit");

                String Nutriscore = map2.get("Nutriscore");
                String nova_group = map2.get("nova_group");
                String ecoscore_grade = map2.get("ecoscore_grade");


                // p_i_g can be null when the user has no generic info for this EAN. Every use
                // below checks for that.
                Produit_info_generique p_i_g = u.get_Produit_info_generique(code_ean_visu_produit);

                // Indiqué DLC
                TextView textView_DLC = (TextView) view.findViewById(R.id.textView_DLC);
                String texte_DLC="";

                // Je récupère tous les produits de cet ean pour faire les comparaisons sur les DLC
                int nb_NB_dlc=0;
                // Each active unit of this EAN is counted at most once, whether its advised life
                // or its real DLC has passed.
                List<Produit> liste_produits_actifs = Metier.Stock_en_cours.Get_liste_produits_actifs(code_ean_visu_produit);
                for (int i=0;i<liste_produits_actifs.size();i++)
                {
                    boolean afficher_dlc_perso=false;

                    // 1 > dlc conseillé (ajout + x jours <= today
                    if (p_i_g!=null)
                        if (p_i_g.getDlc_indicative()!=null)
                            if (!p_i_g.getDlc_indicative().trim().equals(""))
                            {
                                // Dlc_indicative must hold a plain whole number of days. The unit
                                // counts when it was added more than that many days ago. With "7"
                                // and an item added 10 days ago, today minus 7 days is 3 days
                                // after the addition, so it counts. Exactly on the boundary it
                                // does not, since after() is strict.
                                int dlc_conseille = Integer.parseInt(p_i_g.getDlc_indicative());
                                Date dp1=liste_produits_actifs.get(i).getDate_ajout();
                                Date dnow=new Date();
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(dnow);
                                cal.add(Calendar.DAY_OF_MONTH, -dlc_conseille);
                                Date dp2 = cal.getTime();
                                if (dp2.after(dp1)) afficher_dlc_perso=true;
                            }

                    // 2 > dlc réel
                    if (liste_produits_actifs.get(i).getDate_dlc()!=null)
                        if (new Date().after(liste_produits_actifs.get(i).getDate_dlc())) afficher_dlc_perso=true;

                    if (afficher_dlc_perso) nb_NB_dlc=nb_NB_dlc+1;
                }

                boolean afficher_dlc=false;
                if (nb_NB_dlc>0) afficher_dlc=true;

                // Modifier les paramètres selon l'ouputs
                ViewGroup.LayoutParams params = textView_DLC.getLayoutParams();
                // Hidden elements in this row are collapsed to zero width and height rather than
                // given a visibility, so they take no room. WRAP_CONTENT restores them.
                if (afficher_dlc)
                {
                    texte_DLC=texte_DLC+"DLC dépassée : "+nb_NB_dlc;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                else
                {

                    params.width = 0;
                    params.height = 0;
                }
                textView_DLC.setLayoutParams(params);
                textView_DLC.setText(texte_DLC);

                // Le store du bouton suppression historique
                Button button_supp_historique = (Button) view.findViewById(R.id.button_supp_historique);
                // The history delete button is always collapsed in this list.
                ViewGroup.LayoutParams params_supp_historique = button_supp_historique.getLayoutParams();
                params_supp_historique.width = 0;
                params_supp_historique.height = 0;
                button_supp_historique.setLayoutParams(params_supp_historique);


                // Indiqué le prix
                boolean afficher_prix_indicatif=false;
                if (p_i_g!=null)
                    if (p_i_g.getPrix_indicatif()!=null)
                        if (!p_i_g.getPrix_indicatif().trim().equals(""))
                            afficher_prix_indicatif=true;

                TextView textView_prix_indicatif = (TextView) view.findViewById(R.id.textView_prix_indicatif);
                TextView textView_val_prix_indicatif = (TextView) view.findViewById(R.id.textView_val_prix_indicatif);
                LinearLayout LinearLayout_prix = (LinearLayout) view.findViewById(R.id.LinearLayout_prix);

                if (afficher_prix_indicatif)
                {

                    textView_prix_indicatif.setText("Prix : ");
                    try {

                        // The total is the unit count times the unit price, shown with one
                        // decimal. For 3 × 2.49 = 7.47 it shows "7.5€", with the decimal separator
                        // of the default locale. The price must use a dot: "2,49" throws and is
                        // only printed.
                        Double nb_produit= Double.parseDouble(map2.get("Nb_produits_visu"));
                        Double prix =  Double.parseDouble(p_i_g.getPrix_indicatif().toString());
                        double prix_total = nb_produit*prix;
                        textView_val_prix_indicatif.setText(String.format("%.1f", (prix_total))+"€");
                    } catch (Exception e) {
                        System.out.println(e);
                    }


                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_prix_indicatif = textView_prix_indicatif.getLayoutParams();
                    params_textView_prix_indicatif.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params_textView_prix_indicatif.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView_prix_indicatif.setLayoutParams(params_textView_prix_indicatif);

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_val_prix_indicatif = textView_val_prix_indicatif.getLayoutParams();
                    params_textView_val_prix_indicatif.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params_textView_val_prix_indicatif.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView_val_prix_indicatif.setLayoutParams(params_textView_val_prix_indicatif);


                }
                else
                {

                    textView_prix_indicatif.setText("");
                    textView_val_prix_indicatif.setText("");

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_prix_indicatif = textView_prix_indicatif.getLayoutParams();
                    params_textView_prix_indicatif.width = 0;
                    params_textView_prix_indicatif.height = 0;
                    textView_prix_indicatif.setLayoutParams(params_textView_prix_indicatif);

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_val_prix_indicatif = textView_val_prix_indicatif.getLayoutParams();
                    params_textView_val_prix_indicatif.width = 0;
                    params_textView_val_prix_indicatif.height = 0;
                    textView_val_prix_indicatif.setLayoutParams(params_textView_val_prix_indicatif);


                }

                // Indique le commentaire
                boolean afficher_commentaire=false;
                // When generic info exists, getCommentaire is expected to be non-null.
                if (p_i_g!=null)
                    if (!p_i_g.getCommentaire().trim().equals(""))
                            afficher_commentaire=true;

                TextView textView_commentaire = (TextView) view.findViewById(R.id.textView_commentaire);
                ImageView imageView_commentaire = (ImageView) view.findViewById(R.id.imageView_commentaire);
                if (afficher_commentaire)
                {

                    textView_commentaire.setText(p_i_g.getCommentaire());

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_commentaire = textView_commentaire.getLayoutParams();
                    params_textView_commentaire.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params_textView_commentaire.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView_commentaire.setLayoutParams(params_textView_commentaire);

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_imageView_commentaire  = imageView_commentaire.getLayoutParams();
                    // Sizes are given in dp and converted to pixels for this screen. At density
                    // 2.0, 30×20 dp becomes 60×40 px.
                    final int pixels_w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                    final int pixels_h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
                    params_imageView_commentaire.width = pixels_w;
                    params_imageView_commentaire.height = pixels_h;
                    imageView_commentaire.setLayoutParams(params_imageView_commentaire);

                    imageView_commentaire.setVisibility (ImageView.VISIBLE);
                    imageView_commentaire.setImageResource(R.drawable.ic_menu_edit);


                }
                else
                {

                    textView_commentaire.setText("");

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_textView_commentaire = textView_commentaire.getLayoutParams();
                    params_textView_commentaire.width = 0;
                    params_textView_commentaire.height = 0;
                    textView_commentaire.setLayoutParams(params_textView_commentaire);

                    // Modifier les paramètres selon l'ouputs
                    ViewGroup.LayoutParams params_imageView_commentaire  = imageView_commentaire.getLayoutParams();
                    params_imageView_commentaire.width = 0;
                    params_imageView_commentaire.height = 0;
                    imageView_commentaire.setLayoutParams(params_imageView_commentaire);

                    imageView_commentaire.setVisibility (ImageView.INVISIBLE);

                }



                // Si la demande d'affiche des score n'est pas demandé on supprime l'occupation visuel dans le listview
                if (!_Affiche_Score)
                {

                    LinearLayout Linearlayout_score = (LinearLayout) view.findViewById(R.id.linearlayout_score);

                    ViewGroup.LayoutParams paramsLinearlayout_score = Linearlayout_score.getLayoutParams();
                    paramsLinearlayout_score.width = 0;
                    paramsLinearlayout_score.height = 0;
                    Linearlayout_score.setLayoutParams(paramsLinearlayout_score);
                }


                // affiche novagroup
                ImageView imageView_novagroup = (ImageView) view.findViewById(R.id.imageView_novagroup);

                // je commence par supprimer toutes les images
                imageView_novagroup.setImageResource(android.R.color.transparent);

                if (nova_group.equals("1")) imageView_novagroup.setImageResource(R.drawable.novagroup1);
                if (nova_group.equals("2")) imageView_novagroup.setImageResource(R.drawable.novagroup2);
                if (nova_group.equals("3")) imageView_novagroup.setImageResource(R.drawable.novagroup3);
                if (nova_group.equals("4")) imageView_novagroup.setImageResource(R.drawable.novagroup4);


                // affiche nutriscore
                ImageView imageView_nutriscore = (ImageView) view.findViewById(R.id.imageView_nutriscore);
                imageView_nutriscore.setVisibility(imageView_nutriscore.VISIBLE);

                // je commence par supprimer toutes les images
                imageView_nutriscore.setImageResource(android.R.color.transparent);

                // Colle la bonne image selon la note nutriscore
                if (Nutriscore.toLowerCase().equals("a")) imageView_nutriscore.setImageResource(R.drawable.nutriscorea);
                if (Nutriscore.toLowerCase().equals("b")) imageView_nutriscore.setImageResource(R.drawable.nutriscoreb);
                if (Nutriscore.toLowerCase().equals("c")) imageView_nutriscore.setImageResource(R.drawable.nutriscorec);
                if (Nutriscore.toLowerCase().equals("d")) imageView_nutriscore.setImageResource(R.drawable.nutriscored);
                if (Nutriscore.toLowerCase().equals("e")) imageView_nutriscore.setImageResource(R.drawable.nutriscoree);

                // affiche ecoscore
                ImageView imageView_ecoscore = (ImageView) view.findViewById(R.id.imageView_ecoscore);
                imageView_ecoscore.setVisibility(imageView_ecoscore.VISIBLE);

                // je commence par supprimer toutes les images
                imageView_ecoscore.setImageResource(android.R.color.transparent);

                // Colle la bonne image selon la note ecoscore
                if (ecoscore_grade.toLowerCase().equals("a")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_a);
                if (ecoscore_grade.toLowerCase().equals("b")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_b);
                if (ecoscore_grade.toLowerCase().equals("c")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_c);
                if (ecoscore_grade.toLowerCase().equals("d")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_d);
                if (ecoscore_grade.toLowerCase().equals("e")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_e);
                if (ecoscore_grade.toLowerCase().equals("unknown")) imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_unknown);


                if (Nutriscore.trim().equals(""))
                {
                    ViewGroup.LayoutParams params_img_nutribouton = imageView_nutriscore.getLayoutParams();
                    params_img_nutribouton.width = 0;
                    params_img_nutribouton.height = 0;
                    imageView_nutriscore.setLayoutParams(params_img_nutribouton);
                }
                else
                {

                    ViewGroup.LayoutParams params_img_nutribouton = imageView_nutriscore.getLayoutParams();
                    final int pixels_w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61, getResources().getDisplayMetrics());
                    final int pixels_h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, getResources().getDisplayMetrics());
                    params_img_nutribouton.width = pixels_w;
                    params_img_nutribouton.height = pixels_h;
                    imageView_nutriscore.setLayoutParams(params_img_nutribouton);


                }




                // faut le rendre invisible ... à voir
                RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);

                // cas où le code produit n'a pas de note
                if (note=="") note="0";

                // An empty or unparsable note falls back to 0 stars.
                Float f=Float.parseFloat("0");
                try {f=Float.parseFloat(note); } catch (Exception e) {  }
                ratingBar.setRating(f);

                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
                {
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
                    {

                        // fromUser is false when setRating is called during binding above. Without
                        // this test, binding a row would save the note and rebuild the whole list
                        // again, over and over.
                        if (fromUser) {

                            // Récupérer l'index dans le textview
                            HashMap<String, String> map =(HashMap<String, String>)listview_affiche_produits.getItemAtPosition(position_en_cours);


                                // Je enregistre d'abord la note
                                listview_attribue_note_produit(code_ean_visu_produit, rating);

                                map.put("note_visu_produit", String.valueOf(rating));


                                // Je force le rafraichissement
                                affiche_liste_produits( position_en_cours,  "",  "");

                        }

                    }
                });



                // Je cache la barre de notation
                ViewGroup.LayoutParams params_ratingBar = ratingBar.getLayoutParams();
                // The rating bar is always collapsed, so the note appears only as the text built
                // below.
                params_ratingBar.width = 0;
                params_ratingBar.height = 0;
                ratingBar.setLayoutParams(params_ratingBar);



                // je mets une description du nombre d'étoiles
                TextView textView_etoiles = (TextView) view.findViewById(R.id.textView_etoiles);
                Float note_etoiles=Float.valueOf("0");
                try {
                    note_etoiles=Float.valueOf(note);
                } catch (Exception e) {
                }

                String texte6= "Note : "+note_etoiles+" ";
                textView_etoiles.setText(texte6);


                // image du produit
                ImageView image_visu_produit = (ImageView) view.findViewById(R.id.image_visu_produit);
                Affiche_url_image(code_ean_visu_produit, image_visu_produit);


                // Bouton libelle manuel
                Button button_def_libelle_manu = (Button) view.findViewById(R.id.button_def_libelle_manu);

                ViewGroup.LayoutParams layoutParams = button_def_libelle_manu.getLayoutParams();


                // This matches the label built for EANs absent from the catalogue ("code barre : "
                // + EAN). Only those rows get the button for entering a name by hand.
                if (libelle.contains("code barre"))
                {
                    layoutParams.width=(int)(Resources.getSystem().getDisplayMetrics().density* 60);
                    layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                else
                {
                    layoutParams.width=1;
                    layoutParams.height=1;
                }

                button_def_libelle_manu.setLayoutParams(layoutParams);


                button_def_libelle_manu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        final AlertDialog alertDialog = new AlertDialog.Builder(affiche_produit_stock.this).create();
                        alertDialog.setTitle("Renseigner un nom de produit...");

                        EditText et = new EditText(affiche_produit_stock.this);
                        alertDialog.setView(et);

                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Traitement OK
                                        Maj_nom_produit_non_connu(code_ean_visu_produit, et.getText().toString());
                                    }
                                });

                                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Annuler traitement
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();
                    }
                });


                // bouton POPUP
                final Button button_actions = (Button) view.findViewById(R.id.button_actions);
                button_actions.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {


                        PopupMenu popup = new PopupMenu(affiche_produit_stock.this, button_actions);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.menu_affiche_produits_item_action, popup.getMenu());


                        //registering popup with OnMenuItemClickListener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {

                                // Récupérer l'index dans le textview
                                HashMap<String, String> map = (HashMap<String, String>) listview_affiche_produits.getItemAtPosition(position_en_cours);

                                String code_ean_visu_produit = map.get("code_ean_visu_produit");

                                // Switching on R.id values needs them to be compile-time
                                // constants, as they are in an application module.
                                switch (item.getItemId()) {
                                    case R.id.Menu_affiche_produits_item_historique:

                                        Toast.makeText(getApplicationContext(), "Bientôt...", Toast.LENGTH_SHORT).show();
                                        break;
                                    case R.id.Menu_affiche_produits_item_photo:

                                        Toast.makeText(getApplicationContext(), "Bientôt...", Toast.LENGTH_SHORT).show();
                                        break;
                                    case R.id.Menu_affiche_produits_item_info_produit:
                                        // infos produit remplis par l'utilisateur (commentaire, prix ...)

                                        Intent intent = new Intent(getApplicationContext(), info_produit.class);
                                        intent.putExtra("CODE_EAN",code_ean_visu_produit);
                                        intent.putExtra("ID_STOCK",String.valueOf(un_metier.Stock_en_cours.getId()));
                                        startActivity(intent);

                                        break;
                                    case R.id.Menu_affiche_produits_item_copie:

                                        lance_copie_tous_les_produits_vers_stock(code_ean_visu_produit);

                                        break;
                                    case R.id.Menu_affiche_produits_item_trensfert:
                                        lance_transfert_tous_les_produits_autre_stock(code_ean_visu_produit);
                                        break;
                                    default:
                                        break;
                                }
                                return true;
                            }
                        });

                        popup.show();//showing popup menu

                    }

                });

                Button button_panier = (Button) view.findViewById(R.id.button_panier);

                int nb=0;
                try {
                    // If the count cannot be read, nb stays 0 and the basket button is hidden.
                    nb = un_metier.Profil_en_cours.get_nb_stock_liste_courses();
                } catch (Exception e) {
                    System.out.println("--> Erreur Profil_en_cours.get_nb_stock_liste_courses : "+e);
                }

                // The basket button is hidden when no shopping-list stock exists, or when the
                // current stock is the shopping list itself.
                if (nb==0) button_panier.setVisibility(button_panier.INVISIBLE);

                // si on est positionné sur la liste de course principale je supprime
                if (un_metier.Stock_en_cours.is_liste_course())
                    button_panier.setVisibility(button_panier.INVISIBLE);

                button_panier.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v) {

                        //On anime le bouton
                        anime_boutton(button_panier);


                        // Récupérer l'index dans le textview
                        HashMap<String, String> map = (HashMap<String, String>) listview_affiche_produits.getItemAtPosition(position_en_cours);

                        String code_ean_visu_produit = map.get("code_ean_visu_produit");

                        Lance_ajout_produit_dans_liste_courses(code_ean_visu_produit);

                    }
                });


                // ***********************
                // ***********************
                // ***********************


                long t2 = System.currentTimeMillis();



                return view;
            }

        };


        final ListView liste_vue2 =liste_vue;
        // 5 - On dit à notre ListView d'afficher cette liste de produits
        liste_vue.setAdapter(_adaptateur);

        // 6 - Enfin, on met en place un listener sur ce qui se passe quand on cliquer sur un élément de la liste
        liste_vue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // On récupère l'HashMap contenant les infos de notre item (titre, description, ean)
                HashMap<String, String> map = (HashMap<String, String>)liste_vue2.getItemAtPosition(position);

                String titre_produit = map.get("titre_visu_produit");
                String description_produit = map.get("description_visu_produit");

                Toast.makeText(affiche_produit_stock.this, "Produit :" + titre_produit, Toast.LENGTH_SHORT).show();


            }
        });

        // je ramène à la position du ListView
        liste_vue.setSelectionFromTop(position, top);


        // Thread de calcul des ingrédients indésirables, qui complète la liste déjà affichée

        final ArrayList<HashMap<String, String>> listItem22 =listItem2;

        final Utilisateur tempo_un_utilisateur=u;



        // Je déclare mon thread
        Thread th_liste = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                System.out.println("--> Thread deb ingredientsindesirables ...");

                // on sort dès que le thread est interrompu
                int cpt=0;
                for (int i = 0; i < listItem22.size(); i++)
                {


                    if (Thread.currentThread().isInterrupted())
                    {
                        System.out.println("--> Thread INTERRUPT ingredientsindesirables ...");
                        break;
                    }
                    else
                    {
                        // petite pause de 20 ms
                        try {Thread.sleep(20);} catch (Exception ee) {}
                    }

                    // la vue
                    HashMap<String, String> map = new HashMap<String, String>();

                    map=(HashMap<String, String>)listItem22.get(i);
                    // Every row map carries its EAN, set when the list was built.
                    String code_ean_visu_produit = map.get("code_ean_visu_produit").toString();


                    // Référentiel Catalogue
                    if (Metier.Ref_catalogue_en_cours!=null)
                    {
                        Referentiel_produit rp =un_metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean_visu_produit);
                        // The array holds [total, neutral, low, medium, high] counts in that
                        // order, matching the five map keys below. rp can be null here when the
                        // EAN is not in the catalogue.
                        int[] Nb_ingredients_produit = tempo_un_utilisateur.Get_nb_produits_indesirables_total(rp);
                        int Nb_ingredients_indesirables_total = Nb_ingredients_produit[0];
                        int Nb_ingredients_neutre = Nb_ingredients_produit[1];
                        int Nb_ingredients_faible = Nb_ingredients_produit[2];
                        int Nb_ingredients_moyen = Nb_ingredients_produit[3];
                        int Nb_ingredients_fort = Nb_ingredients_produit[4];


                        map.put("Nb_ingredient_total", String.valueOf(Nb_ingredients_indesirables_total));
                        map.put("Nb_ingredient_neutre", String.valueOf(Nb_ingredients_neutre));
                        map.put("Nb_ingredient_faible", String.valueOf(Nb_ingredients_faible));
                        map.put("Nb_ingredient_moyen", String.valueOf(Nb_ingredients_moyen));
                        map.put("Nb_ingredient_fort", String.valueOf(Nb_ingredients_fort));

                        // si je peux pas détecter d'info, j'indique une * sur l'adaptatateur ou je le mettais normalemment ...
                        if (rp!=null)
                        if (rp.getIngredients_text().trim().equals("")) map.put("Nb_ingredient_total", "*");



                    }


                    boolean doit_rafraichir=false;

                    // rafraichissement au 5e élément, tous les 20 éléments et au dernier
                    if (cpt==5) doit_rafraichir=true;

                    if (cpt%20==0) doit_rafraichir=true;

                    if (i==listItem22.size()-1) doit_rafraichir=true;

                    if (doit_rafraichir)
                    {

                        // runOnUiThread permet le rafraichissement de la vue depuis le thread
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {

                                // notifyDataSetChanged must run on the UI thread, hence the
                                // runOnUiThread wrapper. It rebinds the visible rows from the maps
                                // this thread has just updated in place.
                                _adaptateur.notifyDataSetChanged();

                            };
                        });

                    }
                    cpt++;
                }
                System.out.println("--> Thread fin ingredientsindesirables ...");
            }
        } );

        // 3. Je change sont nom (met un nom pour pouvoir y accéder et le killer)
        th_liste.setName("ingredientsindesirables");

        // Pas de lancement au premier affichage
        if (une_fois_thread_ingredient)
        {
            // Je prpépare la liste
            Thread[] lstThreads = new Thread[1000];

            // je compte combien de threads sont actifs
            int count = Thread.enumerate(lstThreads);

            System.out.println("--> Thread à trouver" +th_liste.getId() + " - "+th_liste.getName());

            // j'arrête les threads précédents du même nom
            for (int i = 0; i < count; i++)
                if (lstThreads[i].getName().equals(th_liste.getName()))
                    {
                        System.out.println("--> Thread liste ARRET : " + lstThreads[i].getId() + " - " + lstThreads[i].getName());
                        lstThreads[i].interrupt();
                    }


            // 4. je le lance
            th_liste.start();


        }
        une_fois_thread_ingredient=true;

        long t2b=System.currentTimeMillis();

        // Elapsed time for building and binding the list. It does not include the background pass.
        System.out.println("--> Time : Affiche produit stock total :"+ (t2b - t1));

    }

}
