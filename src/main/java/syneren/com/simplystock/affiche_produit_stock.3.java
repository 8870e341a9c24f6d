package syneren.com.simplystock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Activity that shows a stock's products and adds scanned products to the current stock of the
 * current profile. Each addition reloads the user file, locates the profile and stock by libelle,
 * changes them and points un_metier at the reloaded objects.
 */
public class affiche_produit_stock extends AppCompatActivity {

    //Variable et objet
    Metier un_metier;

    /**
     * Counts the unwanted ingredients on a worker thread, then updates the item's indicators on
     * the UI thread, since Android views may only be touched from the main thread. The call with
     * -1 feeds the total, and levels 0 to 3 feed neutre, faible, moyen and fort.
     */
    public void Affiche_indicateur_ingredient(final Utilisateur un_utilisateur,final Referentiel_produit un_produit_ref,final View itemView){

        new Thread(new Runnable() {
            @Override
            public void run() {

                //-Récuperation des infos dans un thread
                final int nb_produits_indesirable_total=un_utilisateur.Get_nb_produits_indiserable(un_produit_ref, -1);
                // Declared final so the inner Runnable can capture them, and each branch assigns
                // every one of them exactly once.
                final int nb_produits_indesirable_neutre,nb_produits_indesirable_faible,nb_produits_indesirable_moyen,nb_produits_indesirable_fort;
                // When the total is 0 or less, the four per-level lookups are skipped and every
                // level shows 0.
                if (nb_produits_indesirable_total>0)
                {
                    //-- S'il y a des ingrédients indésirables
                    nb_produits_indesirable_neutre=un_utilisateur.Get_nb_produits_indiserable(un_produit_ref,0);
                    nb_produits_indesirable_faible=un_utilisateur.Get_nb_produits_indiserable(un_produit_ref,1);
                    nb_produits_indesirable_moyen=un_utilisateur.Get_nb_produits_indiserable(un_produit_ref,2);
                    nb_produits_indesirable_fort=un_utilisateur.Get_nb_produits_indiserable(un_produit_ref,3);
                }
                else
                {
                    nb_produits_indesirable_neutre=0;
                    nb_produits_indesirable_faible=0;
                    nb_produits_indesirable_moyen=0;
                    nb_produits_indesirable_fort=0;
                }


                //Retourne sur l'UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //- Met a jour les infos d'ingrédient indésirables

                        //Récupere l'indicateur (textView) du totale d'ingredient
                        TextView indica_TextView_total=(TextView)itemView.findViewById(R.id.Nb_Ingredients_indesirables_total);

                        TextView indica_TextView_neutre=(TextView)itemView.findViewById(R.id.Nb_Ingredients_indesirables_neutre);
                        TextView indica_TextView_faible=(TextView)itemView.findViewById(R.id.Nb_Ingredients_indesirables_faible);
                        TextView indica_TextView_moyen=(TextView)itemView.findViewById(R.id.Nb_Ingredients_indesirables_moyen);
                        TextView indica_TextView_fort=(TextView)itemView.findViewById(R.id.Nb_Ingredients_indesirables_fort);

                        // Everything is made visible first and the zero counts hidden afterwards,
                        // so a view hidden by an earlier call on the same itemView shows again
                        // once its count is non-zero.
                        indica_TextView_total.setVisibility(View.VISIBLE);
                        indica_TextView_neutre.setVisibility(View.VISIBLE);
                        indica_TextView_faible.setVisibility(View.VISIBLE);
                        indica_TextView_moyen.setVisibility(View.VISIBLE);
                        indica_TextView_fort.setVisibility(View.VISIBLE);

                        indica_TextView_total.setText(String.valueOf(nb_produits_indesirable_total));

                        indica_TextView_neutre.setText(String.valueOf(nb_produits_indesirable_neutre));
                        indica_TextView_faible.setText(String.valueOf(nb_produits_indesirable_faible));
                        indica_TextView_moyen.setText(String.valueOf(nb_produits_indesirable_moyen));
                        indica_TextView_fort.setText(String.valueOf(nb_produits_indesirable_fort));

                        if (nb_produits_indesirable_total==0)
                        {
                            indica_TextView_total.setVisibility(View.INVISIBLE);
                        }

                        indica_TextView_total.setVisibility(View.INVISIBLE);

                        // A level whose count is 0 is hidden with INVISIBLE, which keeps its space
                        // in the layout so the other indicators stay in place.
                        if (nb_produits_indesirable_neutre==0)
                        {
                            indica_TextView_neutre.setVisibility(View.INVISIBLE);
                        }

                        if (nb_produits_indesirable_faible==0)
                        {
                            indica_TextView_faible.setVisibility(View.INVISIBLE);
                        }

                        if (nb_produits_indesirable_moyen==0)
                        {
                            indica_TextView_moyen.setVisibility(View.INVISIBLE);
                        }

                        if (nb_produits_indesirable_fort==0)
                        {
                            indica_TextView_fort.setVisibility(View.INVISIBLE);
                        }

                    }
                });

            }
        }).start();
    }

    /**
     * Builds a product with a fixed EAN and label and sets both dates to now. It adds the product
     * to the current stock and saves the user file only if that stock is found. It always adds the
     * product to the catalogue and saves the catalogue, then returns the EAN.
     */
    public String test_ajout_produit()
    {
        Produit un_produit_aleatoire=new Produit();
        Random rand = new Random();
        int n = rand.nextInt(299999);
        un_produit_aleatoire.setCODE_EAN("10029944884");
        un_produit_aleatoire.setLibelle("Produit aléatoire");
        un_produit_aleatoire.setDate_ajout(new Date());
        un_produit_aleatoire.setDate_retrait(new Date());

        Utilisateur lutilisateur=un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        //On cherche le profil et le stock dans lequel on va ajouter un produit aléatoire
        int index_profil=-1,index_stock=-1;
        if(lutilisateur.getProfils()!=null)
        {
            // Profiles and stocks are matched by libelle. The loops never break, so if several
            // match, the last one found wins.
            for (int m=0;m<lutilisateur.getProfils().size();m++)
            {
                Profil un_profil=lutilisateur.getProfils().get(m);
                if (un_profil.getLibelle().equals(un_metier.Profil_en_cours.getLibelle()))
                {
                    //--- Récupération des stocks propre à l'utilisateur
                    if (un_profil.getStocks()!=null)
                    {
                        for (int p=0;p<un_profil.getStocks().size();p++)
                        {
                            Stock un_stock=un_profil.getStocks().get(p);
                            if (un_stock.getLibelle().equals(un_metier.Stock_en_cours.getLibelle())                        )
                            {
                                index_profil=m;
                                index_stock=p;
                            }
                        }
                    }
                }
            }
        }


        //--- Ajout de la référence au produit dans le stock en cours dans le fichier des profils
        if (index_stock>-1)
        {

            // index_profil is only ever set together with index_stock, so checking index_stock
            // alone is enough to guarantee both indexes are valid.
            lutilisateur.Profils.get(index_profil).Stocks.get(index_stock).Ajouter_produit(un_produit_aleatoire);
            // un_metier is pointed at the freshly loaded objects so that its in-memory state
            // matches what is about to be saved.
            un_metier.Stock_en_cours = lutilisateur.Profils.get(index_profil).Stocks.get(index_stock);
            un_metier.Profil_en_cours.Stocks = lutilisateur.Profils.get(index_profil).Stocks;
            un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), lutilisateur);
        }

        //On ajoute l'objet produit dans le catalogue de l'application (pour affichage des informations dans une autre activité)
        un_metier.Ref_catalogue_en_cours.Ajouter_Produit(un_produit_aleatoire);
        // This path saves the catalogue. The listview_incremente_* methods only add to it in
        // memory.
        un_metier.sauve_catalogue_referentiel(getApplicationContext(),un_metier.Ref_catalogue_en_cours);

        return un_produit_aleatoire.getCODE_EAN();

    }

    Calendar une_calendarDLC;
    long date_diff;

    /**
     * Dialog offering two choices: add the product without a DLC, or add it with the date held in
     * une_calendarDLC. une_calendarDLC must be non-null before either the positive button or the
     * calendar listener runs.
     */
    public void lance_affiche_DLC(Date date_DLC,final String code_ean_visu_produit,final int position,final String code_ean_surbrillance,final  String filtre_)
    {
        final TextView textview_nb_jours=new TextView(this);
        textview_nb_jours.setText("  DLC : " );
        CalendarView calendarview_DLC=new CalendarView(this);

        //Affichage des informations.
        AlertDialog.Builder alert1=new AlertDialog.Builder(this);
        alert1.setTitle("Date Limite de Consomation (DLC)");
        alert1.setMessage("Ajout du produit avec une DLC");

        alert1.setNegativeButton("Ne pas tenir compte", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Ajout du produit dans le stock sans DLC
                listview_incremente_produit(code_ean_visu_produit);
                affiche_liste_produits(position,code_ean_surbrillance,filtre_);
            }
        });
        alert1.setPositiveButton("Définir DLC", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //ajout du produit dans le stock avec la DLC défini
                Date la_date_choisi=new Date(une_calendarDLC.getTimeInMillis());

                listview_incremente_produit_avec_DLC(la_date_choisi,code_ean_visu_produit);

                affiche_liste_produits(position,code_ean_surbrillance,filtre_);

                //Fermer l'alerbox
                dialog.dismiss();
            }
        });

        calendarview_DLC.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int i, int i1, int i2) {

                //Permet de vérifier le jour quand on scroll dans le calendrier
                une_calendarDLC.set(i,i1,i2);
                long diff = une_calendarDLC.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                // toDays truncates toward zero. Picking tomorrow at the same time of day gives
                // 86,400,000 ms, which is 1 J, but a difference of 23 h 59 min gives 0 J, and so
                // does minus 12 h.
                long ndays = TimeUnit.MILLISECONDS.toDays(diff);
                date_diff=ndays;

                textview_nb_jours.setText("  Expire dans  : " +ndays + " J");

            }
        });


        //Organisation des items dans le Alertbox
        LinearLayout la_mise_en_page_DLC=new LinearLayout(this);
        la_mise_en_page_DLC.setOrientation(LinearLayout.VERTICAL);
        la_mise_en_page_DLC.addView(calendarview_DLC);

        la_mise_en_page_DLC.addView(textview_nb_jours);
        (alert1).setView(la_mise_en_page_DLC);
        alert1.show();

    }

    /**
     * Kept between dialog openings and never reset here, so the quantity shown starts from the
     * last value used.
     */
    int quantite_DLC;

    /**
     * DLC dialog built from layout_scan_dlc. It has year buttons, quantity buttons and three
     * choices: cancel, add quantite_DLC units without a DLC, or add them with the chosen DLC.
     */
    public void lance_affiche_DLC2(Date date_DLC,final String code_ean_visu_produit,final int position,final String code_ean_surbrillance,final  String filtre_)
    {

        //---------Récupère la mise en page du calendrier et de ses contrôles
        LayoutInflater inflater=getLayoutInflater();
        // No parent is given because the AlertDialog attaches the view itself.
        View la_miseenpage_calendar_dlc=inflater.inflate(R.layout.layout_scan_dlc,null);
        final CalendarView calendarview=(CalendarView) la_miseenpage_calendar_dlc.findViewById(R.id.calendarview);
        final TextView textview_nb_jours=(TextView)la_miseenpage_calendar_dlc.findViewById(R.id.textview_nb_jours);
        textview_nb_jours.setText("");


        Button bouton_moins_annee_DLC=(Button)la_miseenpage_calendar_dlc.findViewById(R.id.button_moins_annee_DLC);
        bouton_moins_annee_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int annee=une_calendarDLC.get(Calendar.YEAR);
                int mois=une_calendarDLC.get(Calendar.MONTH);
                int jour=une_calendarDLC.get(Calendar.DAY_OF_MONTH);

                // Moves one year back and keeps the month and day. Calendar is lenient by default,
                // so 29 February in a non-leap year becomes 1 March. The CalendarView is then
                // synced to the new date.
                une_calendarDLC.set(annee-1,mois,jour);
                calendarview.setDate(une_calendarDLC.getTimeInMillis());
                long diff = une_calendarDLC.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                long ndays = TimeUnit.MILLISECONDS.toDays(diff);
                date_diff=ndays;
                textview_nb_jours.setText("DLC expire dans  : " + ndays + " J");
            }
        });

        Button bouton_plus_annee_DLC=(Button)la_miseenpage_calendar_dlc.findViewById(R.id.button_plus_annee_DLC);
        bouton_plus_annee_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int annee=une_calendarDLC.get(Calendar.YEAR);
                int mois=une_calendarDLC.get(Calendar.MONTH);
                int jour=une_calendarDLC.get(Calendar.DAY_OF_MONTH);

                // Same as the minus button but one year forward. It has the same 29 February
                // rollover.
                une_calendarDLC.set(annee+1,mois,jour);

                calendarview.setDate(une_calendarDLC.getTimeInMillis());
                long diff = une_calendarDLC.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                long ndays = TimeUnit.MILLISECONDS.toDays(diff);
                date_diff=ndays;
                textview_nb_jours.setText("DLC expire dans  : " + ndays + " J");
            }
        });



        final TextView textview_quantite_DLC=(TextView)la_miseenpage_calendar_dlc.findViewById(R.id.textview_quantite_DLC);
        textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));

        Button bouton_moins_quantite_DLC=(Button)la_miseenpage_calendar_dlc.findViewById(R.id.button_moins_quantite_DLC);
        bouton_moins_quantite_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantite_DLC--;
                // The quantity is clamped at 0. The plus buttons have no upper bound.
                if (quantite_DLC<0){quantite_DLC=0;}
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));
            }
        });
        bouton_moins_quantite_DLC.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press steps by 10. Returning true consumes the event, so the normal click
                // does not also fire.
                quantite_DLC=quantite_DLC-10;
                if (quantite_DLC<0){quantite_DLC=0;}
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));
                return true;
            }
        });


        Button bouton_plus_quantite_DLC=(Button)la_miseenpage_calendar_dlc.findViewById(R.id.button_plus_quantite_DLC);
        bouton_plus_quantite_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantite_DLC++;
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));
            }
        });
        bouton_plus_quantite_DLC.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                quantite_DLC=quantite_DLC+10;
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));
                return true;
            }
        });


        //Affichage des informations.
        AlertDialog.Builder alert1=new AlertDialog.Builder(this);
        alert1.setTitle("Date Limite de Consomation (DLC)");
        alert1.setMessage("Ajout du produit avec une DLC");

        alert1.setNeutralButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //Fermer l'alerbox
                dialog.dismiss();
            }
        }
        );

        alert1.setNegativeButton("Sans DLC", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Not cancelable, so the wait dialog stays up until the loop dismisses it.
                AlertDialog.Builder fenetre_patience = new AlertDialog.Builder(affiche_produit_stock.this);
                fenetre_patience.setTitle("Merci de patienter :");
                fenetre_patience.setMessage("En cours d'ajout des " + quantite_DLC + " produits...");
                fenetre_patience.setCancelable(false);

                final AlertDialog dialogue_thread =fenetre_patience.show();

                // The thread immediately posts the whole loop to the UI thread, so the additions
                // run on the main thread. The wait dialog is redrawn only after the loop returns.
                Thread thread_ajout_produit = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                int i = 0;
                                // With a quantity of 0, nothing is added or saved. The wait dialog
                                // is still shown and dismissed, and the list is refreshed.
                                while (i < quantite_DLC)
                                {
                                    //Sauvegarde du fichier utilisateur uniquement au dernier produit ajouté
                                    if( i==quantite_DLC-1){listview_incremente_produit(code_ean_visu_produit);}
                                    else{listview_incremente_produit(code_ean_visu_produit, false);}

                                    try{Thread.sleep(1);} catch (InterruptedException e) {}

                                    //Ajout de l'information de progression de l'ajout des produits scannés
                                    dialogue_thread.setMessage("Ajout produit n° " + (i+1) + " sur " + quantite_DLC);
                                    dialogue_thread.show();

                                    i++;
                                }


                                dialogue_thread.setMessage("Opération terminée.");
                                dialogue_thread.dismiss();

                                // Posted to the back of the main queue, so the list refresh runs
                                // after this Runnable has finished.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        affiche_liste_produits(position,code_ean_surbrillance,filtre_);
                                    }
                                });
                            }
                        });
                    }
                };


                // The choice dialog is closed before the work starts.
                dialog.dismiss();
                thread_ajout_produit.start();

            }
        });

        alert1.setPositiveButton("Ajout avec DLC", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                AlertDialog.Builder fenetre_patience = new AlertDialog.Builder(affiche_produit_stock.this);
                fenetre_patience.setTitle("Merci de patienter :");
                fenetre_patience.setMessage("En cours d'ajout des " + quantite_DLC + " produits...");
                fenetre_patience.setCancelable(false);

                final AlertDialog dialogue_thread =fenetre_patience.show();

                Thread thread_ajout_produit = new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        //-récupere un produit et l'ajoute dans le référentiel
                        Referentiel_produit le_referntiel_produit = un_metier.Get_Http_Produit(code_ean_visu_produit);

                        if(le_referntiel_produit!=null)
                        {
                            // The product is removed and then added again, so the catalogue keeps
                            // a single reference for this EAN and it holds the fetched data.
                            un_metier.Ref_catalogue_en_cours.Supprimer_Produit_Ref(le_referntiel_produit.getCODE_EAN());
                            //   Ajout du produit scanné dans le catalogue de l'application
                            un_metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(le_referntiel_produit);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                dialogue_thread.show();

                                int i = 0;
                                while (i < quantite_DLC)
                                {
                                    //ajout du produit dans le stock avec la DLC défini
                                    Date la_date_choisi=new Date(une_calendarDLC.getTimeInMillis());
                                    if( i==quantite_DLC-1){listview_incremente_produit_avec_DLC(la_date_choisi,code_ean_visu_produit);}
                                    else{listview_incremente_produit_avec_DLC(la_date_choisi,code_ean_visu_produit,false);}

                                    //Ajout de l'information de progression de l'ajout des produits scannés
                                    dialogue_thread.setMessage("Ajout produit n° " + (i+1) + " sur " + quantite_DLC);
                                    dialogue_thread.show();

                                    i++;
                                }


                                dialogue_thread.setMessage("Opération terminée.");
                                dialogue_thread.dismiss();

                            }
                        });


                        // Queued after the loop's Runnable on the main thread, so the list is
                        // redisplayed only once all the units are added.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                affiche_liste_produits(position,code_ean_surbrillance,filtre_);
                            }
                        });
                    }
                };


                dialog.dismiss();
                thread_ajout_produit.start();

            }
        });

        //Evènement du changement de jour dans le calendrier
        calendarview.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int i, int i1, int i2) {

                //Permet de vérifier le jour quand on scroll dans le calendrier
                une_calendarDLC.set(i,i1,i2);
                long diff = une_calendarDLC.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                long ndays = TimeUnit.MILLISECONDS.toDays(diff);
                date_diff=ndays;

                textview_nb_jours.setText("  Expire dans  : " +ndays + " J");

            }
        });



        //Mise en page dans le Alertbox
        LinearLayout la_negative_DLC=new LinearLayout(this);
        la_negative_DLC.setOrientation(LinearLayout.VERTICAL);

        //-Choisis la mise en page de la vue
        alert1.setView(la_miseenpage_calendar_dlc);
        alert1.show();

    }

    /**
     * Convenience overload that saves the user file immediately.
     */
    public void listview_incremente_produit_avec_DLC(final Date date_DLC, String code_ean)
    {
        listview_incremente_produit_avec_DLC(date_DLC,code_ean,true);
    }

    /**
     * Reloads the user from file, finds the current profile and stock by libelle, and adds one
     * unit with date_DLC. It repoints un_metier, saves only if sauvegarder_immediat is set, and
     * adds a catalogue entry carrying the EAN and DLC without saving the catalogue. It then logs
     * the addition. If no stock matches, nothing is changed but the timing is still printed.
     */
    public void listview_incremente_produit_avec_DLC(final Date date_DLC,String code_ean, boolean sauvegarder_immediat)
    {

        long temps_debut= -1;
        long temps_fin = -1;

        temps_debut = System.currentTimeMillis();

        //On ajoute dans le stock en cours de l'utilisateur

        //-Récupère les profils (+ Stocks) de l'utilsateur.
        Utilisateur lutilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        int index_profil_utilisateur=-1,index_stock_utilisateur=-1;

        //-Parcours des profils, et des stocks associés pour trouver l'index de la bon profil et les bon stock
        if (lutilisateur.getProfils() != null)
        {
            for (int m = 0; m < lutilisateur.getProfils().size(); m++)
            {
                Profil un_profil = lutilisateur.getProfils().get(m);

                //--- Pour le bon profil, récupération des stocks pour modifier les compteurs
                if (un_profil.getLibelle().equals(un_metier.Profil_en_cours.getLibelle()))
                {
                    //--- Récupération des stocks propre à l'utilisateur
                    if (un_profil.getStocks() != null)
                    {
                        for (int p = 0; p < un_profil.getStocks().size(); p++)
                        {
                            Stock un_stock = un_profil.getStocks().get(p);
                            // The loop never breaks, so the last stock whose libelle matches is
                            // the one updated.
                            if (un_stock.getLibelle().equals(un_metier.Stock_en_cours.getLibelle()))
                            {
                                index_profil_utilisateur=m;
                                index_stock_utilisateur=p;
                            }
                        }
                    }
                }
            }
        }


        //- Si un stock a été trouvé, on modifie le compteur des produits du stock en cours de l'utilisateur
        if (index_stock_utilisateur > -1) {

            lutilisateur.Profils.get(index_profil_utilisateur).Stocks.get(index_stock_utilisateur).Ajouter_produit_avec_DLC(code_ean,date_DLC);

            // Keeps un_metier's current stock and profile pointing at the objects that were just
            // modified.
            un_metier.Stock_en_cours = lutilisateur.Profils.get(index_profil_utilisateur).Stocks.get(index_stock_utilisateur);
            un_metier.Profil_en_cours.Stocks = lutilisateur.Profils.get(index_profil_utilisateur).Stocks;

            //--- Sauvegarde du fichier utilisateur si demandée
            if (sauvegarder_immediat){un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), lutilisateur);}

            //Nouveau produit à mettre dans le catalogue (pour la consultation)
            Produit un_produit = new Produit();
            un_produit.setCODE_EAN(code_ean);
            un_produit.setDate_dlc(date_DLC);

            //On ajoute l'objet produit dans le catalogue de l'application (pour affichage des informations dans une autre activité)
            un_metier.Ref_catalogue_en_cours.Ajouter_Produit(un_produit);

            //Historique d'ajout dans le stock
            un_metier.Log(getApplicationContext(), "produit_ajout", code_ean + " (" + un_metier.Stock_en_cours.getLibelle() + ")");
        }

        temps_fin = System.currentTimeMillis();
        // Prints the elapsed milliseconds to standard output.
        System.out.println("--> Time : Affiche produit stock - listview_incremente_produit : " + (temps_fin - temps_debut));

    }

    /**
     * Convenience overload that saves the user file immediately.
     */
    public void listview_incremente_produit(String code_ean)
    {
        listview_incremente_produit(code_ean,true);
    }

    /**
     * Same steps as the DLC version but adds a unit without a DLC, and the catalogue entry carries
     * only the EAN.
     */
    public void listview_incremente_produit(String code_ean, boolean sauvegarder_immediat)
    {
        long temps_debut= -1;
        long temps_fin = -1;

        temps_debut = System.currentTimeMillis();

        //On ajoute dans le stock en cours de l'utilisateur

        //-Récupère les profils (+ Stocks) de l'utilsateur.
        Utilisateur lutilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        int index_profil_utilisateur=-1,index_stock_utilisateur=-1;

        //-Parcours des profils, et des stocks associés pour trouver l'index de la bon profil et les bon stock
        if (lutilisateur.getProfils() != null)
        {
            for (int m = 0; m < lutilisateur.getProfils().size(); m++)
            {
                Profil un_profil = lutilisateur.getProfils().get(m);

                //--- Pour le bon profil, récupération des stocks pour modifier les compteurs
                if (un_profil.getLibelle().equals(un_metier.Profil_en_cours.getLibelle()))
                {
                    //--- Récupération des stocks propre à l'utilisateur
                    if (un_profil.getStocks() != null)
                    {
                        for (int p = 0; p < un_profil.getStocks().size(); p++)
                        {
                            Stock un_stock = un_profil.getStocks().get(p);
                            // The loop never breaks, so the last stock whose libelle matches is
                            // the one updated.
                            if (un_stock.getLibelle().equals(un_metier.Stock_en_cours.getLibelle()))
                            {
                                index_profil_utilisateur=m;
                                index_stock_utilisateur=p;
                            }
                        }
                    }
                }
            }
        }


        //- Si un stock a été trouvé, on modifie le compteur des produits du stock en cours de l'utilisateur
        if (index_stock_utilisateur > -1) {

            lutilisateur.Profils.get(index_profil_utilisateur).Stocks.get(index_stock_utilisateur).Ajouter_produit(code_ean);

            un_metier.Stock_en_cours = lutilisateur.Profils.get(index_profil_utilisateur).Stocks.get(index_stock_utilisateur);
            un_metier.Profil_en_cours.Stocks = lutilisateur.Profils.get(index_profil_utilisateur).Stocks;

            //--- Sauvegarde du fichier utilisateur si demandée
            if (sauvegarder_immediat){un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), lutilisateur);}

            //Nouveau produit à mettre dans le catalogue (pour la consultation)
            Produit un_produit = new Produit();
            un_produit.setCODE_EAN(code_ean);

            //On ajoute l'objet produit dans le catalogue de l'application (pour affichage des informations dans une autre activité)
            un_metier.Ref_catalogue_en_cours.Ajouter_Produit(un_produit);

            //Historique d'ajout dans le stock
            un_metier.Log(getApplicationContext(), "produit_ajout", code_ean + " (" + un_metier.Stock_en_cours.getLibelle() + ")");

        }

        temps_fin = System.currentTimeMillis();
        System.out.println("--> Time : Affiche produit stock - listview_incremente_produit : " + (temps_fin - temps_debut));

    }
}
