package syneren.com.simplystock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Activity for the current stock: an A–Z index over the product list, bulk edits applied to every
 * active product of the stock, and removal of single items from a product's history.
 */
public class affiche_produit_stock extends AppCompatActivity {

    Metier un_metier;


    // Index alphabétique
    //-----------------------------------------------------------------------------
    public void Remplit_index_alphabetique(){

        LinearLayout un_linearlayout=(LinearLayout)findViewById(R.id.LinearLayout_index_alpha);
        // Clears the previous letters so that calling this again after the list changes does not
        // add a second index.
        un_linearlayout.removeAllViews();

        // The list's adapter must already be set, because every letter is looked up in it below.
        ListView listeView = (ListView)findViewById(R.id.listview_affiche_produits);

        // **** Index alphabétique ****

        char[] tableauDeCaracteres = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        int i=0;
        TextView un_tv;
        String caractere_tmp;
        while (i<tableauDeCaracteres.length){
            caractere_tmp=String.valueOf(tableauDeCaracteres[i]);

            // Liste des TextView lettre
            //----------------------------------------

            un_tv = new TextView(this);

            float txt=12;
            // A letter shows black at 14sp if at least one row title starts with it, and grey at
            // 12sp otherwise. The match is case-sensitive, so titles starting in lower case or
            // with an accented letter never light up a letter.
            if (get_position_listview_from_lettre( listeView, caractere_tmp)>-1){
                un_tv.setTextColor(ContextCompat.getColor(this,R.color.lettre_noire));
                txt=14;
            }else{
                un_tv.setTextColor(ContextCompat.getColor(this,R.color.lettre_grise));
                txt=12;
            }
            un_tv.setText(caractere_tmp);
            // The tag carries the letter that positionne_list_view reads back when the view is
            // tapped.
            un_tv.setTag(caractere_tmp);
            un_tv.setTypeface(null, Typeface.BOLD);
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, txt, getResources().getDisplayMetrics());
            un_tv.setTextSize(txt);

            un_tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    positionne_list_view (v);
                }
            });

            un_linearlayout.addView(un_tv);

            i=i+1;

        }

    }

    /**
     * Returns the index of the first row whose "titre_visu_produit" starts with lettre, or -1 if
     * none does. Adapter items must be HashMap<String,String> entries with that key.
     */
    public int get_position_listview_from_lettre(ListView un_listeView,String lettre){

        int  i=0;
        int retour=-1;
        int total_listView=un_listeView.getAdapter().getCount();

        while (i<total_listView){

            // Si la premiere ligne de la listview commence par de la lettre
            if (((HashMap<String,String>)un_listeView.getAdapter().getItem(i)).get("titre_visu_produit").startsWith(lettre)){
                // Je sauvegarde la position de ma listview
                retour=i;
                // Je met fin à ma boucle
                i=total_listView;
            }

            i=i+1;

        }

        return retour;

    }

    public void positionne_list_view(View v){

        String lettre=(String)v.getTag();
        ListView listeView = (ListView)findViewById(R.id.listview_affiche_produits);
        int un_position_listview=get_position_listview_from_lettre(listeView,lettre);

        if (un_position_listview>-1)
        {
            // Offset 0 puts the matching row at the very top of the list.
            listeView.setSelectionFromTop(un_position_listview, 0);
        }

    }

    // Durée de Conservation définie + Nombre Produit Minimum par jour + commentaire
    //-----------------------------------------------------------------------------

    public void lance_DLC_MAJ_produits(){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);

        alertBuilder.setTitle("DLC pour tous les produits du stock");
        alertBuilder.setMessage("Définissez votre nombre de jours :");
        alertBuilder.setView(edittext);

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Keeps only digits, so "3 jours" gives "3". Input with no digits gives
                        // "", which the history view treats as having no indicative DLC.
                        String val_nb_jour=edittext.getText().toString().replaceAll("[^0-9]", "");
                        lance_confirme_DLC_MAJ_produits(val_nb_jour);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();

    }
    /**
     * Str_nb_jour_DLC is shown as-is in the confirmation text and then stored unchanged.
     */
    public void lance_confirme_DLC_MAJ_produits(final String Str_nb_jour_DLC){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("DLC pour tous les produits du stock");
        alertBuilder.setMessage("Etes-vous sûr de vouloir mettre "+Str_nb_jour_DLC+" jour(s) de DLC pour tout les produits ?");

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        modifie_DLC_tous_produit(Str_nb_jour_DLC);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();
    }
    public void modifie_DLC_tous_produit(String Str_nb_jour_DLC){

        Produit_info_generique produit_info_generique;

        // Only active products of the current stock are visited. The info is kept per user and
        // keyed by EAN, so the new value also applies to the same EAN in other stocks. A repeated
        // EAN just rewrites the same record.
        for(Produit un_produit_tmp:Metier.Stock_en_cours.Get_liste_produits_actics()){

            produit_info_generique=Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit_tmp.getCODE_EAN());

            if (produit_info_generique==null){

                // Pas d'informations générique pour ce produit on en créé un temporairement
                produit_info_generique=new Produit_info_generique();
                produit_info_generique.setCode_ean(un_produit_tmp.getCODE_EAN());
                produit_info_generique.setDlc_indicative(Str_nb_jour_DLC);

            }else{
                // Des informations générique existe déjà on se contente de le mettre à jour
                produit_info_generique.setDlc_indicative(Str_nb_jour_DLC);
            }


            // Known EANs go through Modifier and new ones through Ajouter, so each EAN keeps a
            // single record.
            if (Metier.Utilisateur_en_cours.ispresent_Produit_info_generique(un_produit_tmp.getCODE_EAN())){
                // Produit déjà connu
                Metier.Utilisateur_en_cours.Modifier_Produit_info_generique(produit_info_generique);
            }else{
                // Nouveau produit
                Metier.Utilisateur_en_cours.Ajouter_Produit_info_generique(produit_info_generique);
            }

        }

        // Sauvegarde
        un_metier.Sauve_fichier_Utilisateur(this,Metier.Utilisateur_en_cours );
        // Both saves happen before the list refresh below.
        un_metier.sauvegarde_globale(this);

        // Redraws the list with highlight position -1, no highlighted EAN and no filter.
        affiche_liste_produits(-1,"","");

    }

    public void lance_nb_min_jours_produits(){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);

        alertBuilder.setTitle("Nb produit min pour chaque produit du stock");
        alertBuilder.setMessage("Permet de modifier le champ \"nb produit min\" de chaque produit contenu dans ce stock. Ce champ est utilisé lors de la création automatique de listes de courses. :");
        edittext.setHint("Renseigner un nombre de jour min, ex : 2");
        alertBuilder.setView(edittext);

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Same digit-only cleanup as the DLC value, so empty or non-numeric input
                        // stores "".
                        String val_nb_jour=edittext.getText().toString().replaceAll("[^0-9]", "");
                        lance_confirme_nb_min_jours_produits(val_nb_jour);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();

    }
    public void lance_confirme_nb_min_jours_produits(final String val_nb_jour){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Nb produit min pour tous les produits du stock");
        alertBuilder.setMessage("Attention cela va remplacer les valeurs déjà saisies sur les produits de ce stock :");

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        modifie_nb_jour_min_tous_produit(val_nb_jour);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();
    }
    /**
     * Same per-EAN upsert as modifie_DLC_tous_produit, applied to nb_minimum.
     */
    public void modifie_nb_jour_min_tous_produit(String nb_min){

        Produit_info_generique produit_info_generique;

        for(Produit un_produit_tmp:Metier.Stock_en_cours.Get_liste_produits_actics()){

            produit_info_generique=Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit_tmp.getCODE_EAN());

            if (produit_info_generique==null){

                // Pas d'informations générique pour ce produit on en créé un temporairement
                produit_info_generique=new Produit_info_generique();
                produit_info_generique.setCode_ean(un_produit_tmp.getCODE_EAN());
                produit_info_generique.setNb_minimum(nb_min);

            }else{
                // Des informations générique existe déjà on se contente de le mettre à jour
                produit_info_generique.setNb_minimum(nb_min);
            }


            if (Metier.Utilisateur_en_cours.ispresent_Produit_info_generique(un_produit_tmp.getCODE_EAN())){
                // Produit déjà connu
                Metier.Utilisateur_en_cours.Modifier_Produit_info_generique(produit_info_generique);
            }else{
                // Nouveau produit
                Metier.Utilisateur_en_cours.Ajouter_Produit_info_generique(produit_info_generique);
            }

        }

        // Sauvegarde
        un_metier.Sauve_fichier_Utilisateur(this,Metier.Utilisateur_en_cours );
        un_metier.sauvegarde_globale(this);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Nb produit min pour tous les produits du stock");
        alertBuilder.setMessage("Opération effectuée !");

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();

        affiche_liste_produits(-1,"","");

    }

    public void lance_commentaire_produits(){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);

        edittext.setMinLines(3);

        alertBuilder.setTitle("Commentaire pour tous les produits du stock");
        alertBuilder.setMessage("Permet de modifier le commentaire de chaque produit contenu dans ce stock.");
        edittext.setHint("Saisir le commentaire ici");
        alertBuilder.setView(edittext);

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The text is not filtered, so empty input replaces every comment with an
                        // empty string.
                        String val_nb_jour=edittext.getText().toString();
                        lance_confirme_commentaire_produits(val_nb_jour);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();

    }
    public void lance_confirme_commentaire_produits(final String Str_commentaire){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Commentaire pour tous les produits du stock");
        alertBuilder.setMessage("Attention cela va remplacer tous es commentaires déjà saisis sur les produits de ce stock.");

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        modifie_commentaire_tous_produit(Str_commentaire);
                    }
                });

        alertBuilder.setNegativeButton(
                "Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();
    }

    /**
     * Same per-EAN upsert as modifie_DLC_tous_produit, applied to the comment.
     */
    public void modifie_commentaire_tous_produit(String Str_commentaire){

        Produit_info_generique produit_info_generique;

        for(Produit un_produit_tmp:Metier.Stock_en_cours.Get_liste_produits_actics()){

            produit_info_generique=Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit_tmp.getCODE_EAN());

            if (produit_info_generique==null){

                // Pas d'informations générique pour ce produit on en créé un temporairement
                produit_info_generique=new Produit_info_generique();
                produit_info_generique.setCode_ean(un_produit_tmp.getCODE_EAN());
                produit_info_generique.setCommentaire(Str_commentaire);

            }else{
                // Des informations générique existe déjà on se contente de le mettre à jour
                produit_info_generique.setCommentaire(Str_commentaire);
            }


            if (Metier.Utilisateur_en_cours.ispresent_Produit_info_generique(un_produit_tmp.getCODE_EAN())){
                // Produit déjà connu
                Metier.Utilisateur_en_cours.Modifier_Produit_info_generique(produit_info_generique);
            }else{
                // Nouveau produit
                Metier.Utilisateur_en_cours.Ajouter_Produit_info_generique(produit_info_generique);
            }

        }

        // Sauvegarde
        un_metier.Sauve_fichier_Utilisateur(this,Metier.Utilisateur_en_cours );
        un_metier.sauvegarde_globale(this);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Commentaire pour tous les produits du stock");
        alertBuilder.setMessage("Opération effectuée !");

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertBuilder.show();

        affiche_liste_produits(-1,"","");

    }

    // Gestion de l'historique des produits actifs (date d'ajout = date de retrait)
    //-----------------------------------------------------------------------------

    public void Affiche_produit_historique(final List<Produit> liste_produits,final String Code_EAN,final int _position_surbrillance, final String code_ean_surbrillance, final String filtre){

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Suppression");
        alertBuilder.setMessage("Permet de supprimer un produit précis parmis les quantités disponibles");

        // Instancie le layout XML
        View layout = LayoutInflater.from( this )
                .inflate( R.layout.layout_liste_detail_produits_actifs, null );

        ScrollView scroll = (ScrollView) layout.findViewById(R.id.scroll_view_produits_actifs);

        LinearLayout un_linearlayout_verticale=new LinearLayout (this.getApplicationContext ());
        un_linearlayout_verticale.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        un_linearlayout_verticale.setOrientation(LinearLayout.VERTICAL);

        alertBuilder.setView(layout );

        alertBuilder.setNegativeButton(
                "Retour",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        // The dialog is shown first. Rows are added to its layout afterwards, and the scroll view
        // receives them at the end of the method.
        final AlertDialog dlg = alertBuilder.create( );
        dlg.show( );


        String Str_ligne;

        for(Produit un_produit:liste_produits) {

            // Si le produit est à la fois un produit actif et que c'est le bon code ean
            if ((un_produit.getCODE_EAN().equals(Code_EAN))&&(un_produit.getDate_ajout().equals(un_produit.getDate_retrait()))){

                boolean indicateur_peremption=false;
                Str_ligne="";

                // Sauvegarde de l'id
                final int id=un_produit.getId();

                Date now = un_produit.getDate_ajout();

                Calendar cal = Calendar.getInstance();
                cal.setTime(now);

                int year = cal.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so January gives 0 and needs +1 for display.
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);

                // 1 - Affiche
                Str_ligne=" • "+day+"/"+month+"/"+year+" ";

                // 2 - DLC indicative dépassée : affichage en rouge
                Produit_info_generique produit_info_generique=Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit.getCODE_EAN());

                if (produit_info_generique!=null){
                    if (!
                            (produit_info_generique.getDlc_indicative().trim().equals(""))
                    ){

                        // Digits only, when written by modifie_DLC_tous_produit; the empty case is
                        // excluded just above.
                        int nbjour = Integer.parseInt(produit_info_generique.getDlc_indicative());

                        Date dateMaximal=new Date();

                        Calendar calendrier_tmp = Calendar.getInstance();
                        calendrier_tmp.setTime(dateMaximal);
                        // Moves today back nbjour days and flags the item if it was added before
                        // that cutoff. Example: nbjour = 3 on the 10th gives a cutoff on the 7th,
                        // so an item added on the 6th is flagged and one added on the 8th is not.
                        calendrier_tmp.add(Calendar.DAY_OF_MONTH, -nbjour);

                        if (calendrier_tmp.getTime().after(un_produit.getDate_ajout())){
                            indicateur_peremption=true;
                        }

                    }
                }

                // 3 - Affiche la date de DLC si elle est dépassée (rouge)
                if (un_produit.getDate_dlc()!=null){

                    Date dateMaximal=new Date();

                    if (dateMaximal.after(un_produit.getDate_dlc())){

                        Calendar cal_dlc = Calendar.getInstance();
                        cal_dlc.setTime(un_produit.getDate_dlc());

                        int year_dlc = cal_dlc.get(Calendar.YEAR);
                        int month_dlc = cal_dlc.get(Calendar.MONTH) + 1;
                        int day_dlc = cal_dlc.get(Calendar.DAY_OF_MONTH);

                        Str_ligne+=" (DLC : "+day_dlc+"/"+month_dlc+"/"+year_dlc +")";

                        indicateur_peremption=true;

                    }else{
                        // Resets the flag even if step 2 set it, so a DLC still in the future
                        // shows the row as not expired.
                        indicateur_peremption=false;
                    }

                }

                LinearLayout un_linearlayout_horizontale=new LinearLayout (this.getApplicationContext ());
                un_linearlayout_horizontale.setOrientation(LinearLayout.HORIZONTAL);

                // Définit le paramétrage et l'espacement, spécifique du layout
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 20dp indent. Example: at densityDpi 480 this is 20 × 3 = 60 px.
                param.leftMargin=Math.round(convertDpToPixel(20));

                // Ajoute le paramétrage, l'espacement au conteneur
                un_linearlayout_horizontale.setLayoutParams( param );

                TextView un_Textview=new TextView  (this.getApplicationContext ());
                android.widget.LinearLayout.LayoutParams param_lbl = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                param_lbl.gravity=Gravity.CENTER_VERTICAL;
                un_Textview.setLayoutParams(param_lbl);
                un_Textview.setText(Str_ligne);
                un_Textview.setGravity(Gravity.CENTER_VERTICAL);
                // Default colour, replaced just below by NutriscoreD when either expiry rule
                // flagged the item.
                un_Textview.setTextColor( getResources().getColor(R.color.NutriscoreA));

                if (indicateur_peremption!=false){ un_Textview.setTextColor( getResources().getColor(R.color.NutriscoreD)); }

                Button un_button=new Button  (this.getApplicationContext ());

                LinearLayout.LayoutParams param_bt = new LinearLayout.LayoutParams(Math.round(convertDpToPixel(40)), Math.round(convertDpToPixel(36)));
                un_button.setLayoutParams(param_bt);
                param_bt.gravity=Gravity.CENTER_VERTICAL;

                un_button.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        // The captured id picks one item among several sharing the same EAN.
                        supprime_produit_precis(Code_EAN,id);
                        // A new dialog is built and shown from the same liste_produits before this
                        // one is dismissed, then the main list is redrawn with the same highlight
                        // and filter.
                        Affiche_produit_historique(liste_produits,Code_EAN,_position_surbrillance, code_ean_surbrillance, filtre);
                        dlg.dismiss();
                        affiche_liste_produits(_position_surbrillance, code_ean_surbrillance, filtre);

                    }
                });
                un_button.setText("-");

                un_linearlayout_horizontale.addView(un_Textview);
                un_linearlayout_horizontale.addView(un_button);

                un_linearlayout_verticale.addView( un_linearlayout_horizontale);

            }
        }

        scroll.addView(un_linearlayout_verticale, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Moves one item, found by EAN and id, out of the current stock, and adds a new item with the
     * same EAN to the stock named by getLibelle_stock_retrait, if that stock exists.
     */
    public void supprime_produit_precis(String Str_code_ean,int _id ){

        System.currentTimeMillis();
        Utilisateur Utilisateur_en_cours;
        Profil Profil_en_cours;
        Profil_en_cours=Metier.Profil_en_cours;
        // Works on a copy freshly loaded from the user file rather than on
        // Metier.Utilisateur_en_cours. The globals are pointed into this copy further down.
        Utilisateur_en_cours=un_metier.Charge_fichier_Utilisateur( this );
        String libelle_Stock_en_cours_bis=Metier.Stock_en_cours.getLibelle_stock_retrait();

        int index_profil = -1;
        int index_stock = -1;
        int index_stock_retrait = -1;

        int i = 0;
        if (Utilisateur_en_cours.getProfils()!=null){

            // Parcourt tous les profils
            while ((i<Utilisateur_en_cours.getProfils().size())) {

                Profil profil_tmp=Utilisateur_en_cours.getProfils().get(i);
                // The profile and its stocks are matched by label. If several profiles or stocks
                // share a label, the last match wins.
                if ((profil_tmp.getLibelle().equals(Metier.Profil_en_cours.getLibelle()))&&(profil_tmp.getStocks()!=null)){

                    // Recherche le stock en cours et le stock de retrait du profil
                    int j = 0;
                    while ((j<profil_tmp.getStocks().size())) {

                        Stock stock_tmp=profil_tmp.getStocks().get(j);

                        if (stock_tmp.getLibelle().equals(Metier.Stock_en_cours.getLibelle())){
                            index_profil=i;
                            index_stock=j;
                        }
                        if (stock_tmp.getLibelle().equals(libelle_Stock_en_cours_bis)){
                            index_stock_retrait=j;
                        }

                        // Incrémente le compteur
                        j=j+1;
                    }

                }

                // Incrémente le compteur
                i=i+1;
            }

        }

        // If the current stock is not found in the loaded file, nothing is changed, saved or
        // logged.
        if (index_stock>-1){

            // Without a removal stock the item is still removed, but no trace of it is added
            // anywhere.
            if (index_stock_retrait>-1){

                // Ajoute le produit au stock de retrait
                Produit produit = new Produit();
                produit.setCODE_EAN( Str_code_ean );
                Utilisateur_en_cours.Profils.get(index_profil).Stocks.get(index_stock_retrait).Ajouter_produit(produit);

            }

            // Retire le produit du bon stock
            Utilisateur_en_cours.Profils.get(index_profil).Stocks.get(index_stock).Enlever_produit_precis( Str_code_ean ,_id);

            // Charge le stock et le bon profil afin que la variable globale soit toujours à jour !
            Metier.Stock_en_cours=Utilisateur_en_cours.Profils.get(index_profil).Stocks.get(index_stock);
            // Replaces the profile's stock list with the one from the loaded copy, so
            // Stock_en_cours and Profil_en_cours.Stocks refer to the same objects that were just
            // saved.
            Metier.Profil_en_cours.Stocks=Utilisateur_en_cours.Profils.get(index_profil).Stocks;

            // Sauvegarde
            un_metier.Sauve_fichier_Utilisateur(this,Utilisateur_en_cours );

            // Log
            un_metier.Log(this,"produit_supprime",Str_code_ean +" ("+Metier.Stock_en_cours.getLibelle()+")");

        }

    }

    /**
     * Converts dp to pixels against the 160 dpi baseline: px = dp × densityDpi / 160.
     */
    public float convertDpToPixel(float dp){
        Resources resources = getApplication().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The 160f literal makes the division float. Integer division would turn 420/160 into 2
        // instead of 2.625. Example: 40dp at 320 dpi gives 80 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

}
