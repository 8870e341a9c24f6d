/*
 * Holds a stock's product list and tracks each item through two dates: an item counts as active
 * while date_ajout equals date_retrait. Withdrawing an item stamps date_retrait with the current
 * time instead of deleting it. Adding goes through Ajouter_produit(Produit), which assigns the
 * next sequential Id and links the item to this stock. The EAN-based add variants clone an
 * existing item with that code and route it through the same method. The Supprimer methods delete
 * entries outright, the counting methods filter on the active or passive date test, and
 * Get_prevision_ajout turns recent additions of one EAN into a daily rate that
 * Get_prevision_ajout_synthese renders as a frequency label.
 */
package syneren.com.simplystock.metier.base;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Stock {
    public int Id ;
    public String Libelle;
    public String Commentaire ;
    /**
     * Every search below walks this list from index 0, so "first match" means earliest insertion
     * unless the list was replaced through setProduits.
     */
    public List<Produit> Produits = new ArrayList<Produit>()  ;
    public String Libelle_stock_retrait ="";
    boolean is_liste_course = false ; // Indique si le stock est une liste de course

// Geter et setter
    public int getId() { return Id; }
    public String getLibelle() { return Libelle; }
    public String getCommentaire() { return Commentaire; }
    public List<Produit>getProduits() { return Produits; }
    public void setId(int id) { Id = id; }
    public void setLibelle(String libelle) { Libelle = libelle; }
    public void setCommentaire(String commentaire) { Commentaire = commentaire; }
    public void setProduits(List<Produit> produits) { Produits = produits; }
    public String getLibelle_stock_retrait() { return Libelle_stock_retrait; }
    public void setLibelle_stock_retrait(String libelle_stock_retrait) { Libelle_stock_retrait = libelle_stock_retrait; }
    public boolean is_liste_course() { return is_liste_course; }
    public void setIs_liste_course(boolean is_liste_course) { this.is_liste_course = is_liste_course; }

    //--- Méthodes ---

    // Ajouter un produit
    public void Ajouter_produit( final Produit produit) {

        int produitID;

        // The next Id is the largest existing Id plus one, so Ids 3, 7, 5 give 8, and an empty
        // list starts at 1. An Id freed at the top by Supprimer_produit is handed out again: after
        // removing 8 the next add gets 8.
        if (!Produits.isEmpty()) {
            int max_id=0;
            for (int a = 0; a < Produits.size(); a++) {
                Produit produit_tmp = Produits.get(a);
                if (produit_tmp.Id >= max_id) {
                    max_id = produit_tmp.Id;
                }
            }
            produitID = max_id + 1;

        }else{
            produitID=1;
        }
        // 1) calculer l'id sequentiel
        produit.Id = produitID;

        // 2) Lier le produit au stock courant
        produit.Id_Stock = Id;

        // 3) Créer la date d'aujourd'hui si la date associé au produit n'existe pas
        Date dateAujourdhui = new Date();

        // When both dates are null they receive the same instant, so the item starts active. A
        // caller-supplied date_ajout with a null date_retrait gets the current time, which will
        // almost always differ, so that item counts as passive from the start.
        if (produit.date_ajout ==null) { produit.date_ajout = dateAujourdhui; }
        if (produit.date_retrait ==null) { produit.date_retrait = dateAujourdhui; }


        Produits.add(produit);
    }

    /**
     * Adds a copy of the first item with this EAN (code, label, description, referential flag,
     * stock id), stamped active now. If no item has the code, nothing is added. The copied Id is
     * then replaced by the sequential one in Ajouter_produit(Produit).
     */
    public void Ajouter_produit(final String code_ean ) {

            //1) Rechercher dans la liste des produits, il s'il n'y a pas une occurence existante.
            //   Si c'est le cas, je veux créer un objet nouveau Produit identique
            Produit produit = null;
            if (!Produits.isEmpty()) {
                int i_produit=-1;
                for (int a = 0; a < Produits.size(); a++) {
                    Produit produit_tmp = Produits.get(a);
                    if (produit_tmp.getCODE_EAN().equals(code_ean)) {
                        i_produit = a;
                        break;
                    }
                }
                if (i_produit != -1) {
                    int id_produit = Produits.get(i_produit).getId();
                    produit = new Produit();
                    produit.setCODE_EAN(Produits.get(i_produit).getCODE_EAN());
                    produit.setId(Produits.get(i_produit).getId());
                    produit.setLibelle(Produits.get(i_produit).getLibelle());
                    produit.setDescription(Produits.get(i_produit).getDescription());
                    produit.setPresent_referentiel(Produits.get(i_produit).getPresent_referentiel());
                    produit.setId_Stock(Produits.get(i_produit).getId_Stock());
                }
            }

            // 2) Si l'occurence existe, j'ajoute le produit
        if (produit != null) {
            produit.setDate_ajout(new Date());
            // date_retrait reuses the very same Date object as date_ajout, which makes the active
            // test (equal dates) true.
            produit.setDate_retrait(produit.getDate_ajout());
            Ajouter_produit(produit);

        }
    }

    /**
     * Same lookup and copy as Ajouter_produit(String), plus the given expiry date; date_dlc is
     * never taken from the matched item.
     */
    public void Ajouter_produit_avec_DLC(final String code_ean, final Date date_dlc) {

        //1) Rechercher dans la liste des produits, il s'il n'y a pas une occurence existante.
        //   Si c'est le cas, je veux créer un objet nouveau Produit identique
        Produit produit = null;
        if (!Produits.isEmpty()) {
            int i_produit=-1;
            for (int a = 0; a < Produits.size(); a++) {
                Produit produit_tmp = Produits.get(a);
                if (produit_tmp.getCODE_EAN().equals(code_ean)) {
                    i_produit = a;
                    break;
                }
            }
            if (i_produit != -1) {
                int id_produit = Produits.get(i_produit).getId();
                produit = new Produit();
                produit.setCODE_EAN(Produits.get(i_produit).getCODE_EAN());
                produit.setId(Produits.get(i_produit).getId());
                produit.setLibelle(Produits.get(i_produit).getLibelle());
                produit.setDescription(Produits.get(i_produit).getDescription());
                produit.setPresent_referentiel(Produits.get(i_produit).getPresent_referentiel());
                produit.setId_Stock(Produits.get(i_produit).getId_Stock());
            }
        }

        // 2) Si l'occurence existe, j'ajoute le produit
        if (produit != null) {
            produit.setDate_ajout(new Date());
            produit.setDate_retrait(produit.getDate_ajout());
            produit.setDate_dlc(date_dlc);
            Ajouter_produit(produit);
        }
    }


    // Enlever un produit
    public void Enlever_produit(final Produit produit) {

        // Matching is by Id only and the active state is not checked, so calling this on an
        // already withdrawn item moves its withdrawal date to now. An unknown Id changes nothing.
        int index_produit=-1;
        // 1) Rechercher le produit
        if (!Produits.isEmpty()) {
            for (int a = 0; a < Produits.size(); a++) {
                Produit produit_tmp = Produits.get(a);
                if (produit_tmp.Id == produit.Id) {
                    index_produit=a ;
                    break ;
                }
            }
        }

        // 2) le produit existe et est actif, je le passe à "inactif"
        if (index_produit != -1) {
            Produit produit_final = Produits.get(index_produit) ;
            produit_final.date_retrait =  new Date();
        }
    }

    public void Enlever_produit(final String code_ean) {

        int index_produit=-1;

        // 1) Rechercher le produit
        if (!Produits.isEmpty()) {
            for (int a = 0; a < Produits.size(); a++) {
                Produit produit_tmp = Produits.get(a);
                if (produit_tmp.getCODE_EAN().equals(code_ean)) {
                    // Only the first active item with this EAN is withdrawn; withdrawn duplicates
                    // are skipped, so repeated calls consume active items one by one in list
                    // order.
                    if (produit_tmp.getDate_ajout().compareTo(produit_tmp.getDate_retrait())==0) {
                        //Le produit est trouvé et est actif
                        index_produit = a ;
                        break ;
                    }
                }
            }
        }

        // 2) le produit est actif
        if (index_produit !=-1) {
            //Le produit est trouvé et est actif
            Produit produit_final = Produits.get(index_produit);
            // If this runs in the same millisecond the item was added, both dates stay equal and
            // the item still reads as active.
            produit_final.date_retrait =  new Date();
        }
    }

    /**
     * Works like Enlever_produit(String), but the item must also carry id_produit; an item with
     * that Id is ignored if it is withdrawn or has another EAN.
     */
    public void Enlever_produit_precis(final String code_ean,final int id_produit )
    {

        int index_produit=-1;

        // 1) Rechercher le produit avec l'id précis
        if (!Produits.isEmpty()) {
            for (int a = 0; a < Produits.size(); a++) {
                Produit produit_tmp = Produits.get(a);
                if (produit_tmp.getCODE_EAN().equals(code_ean)) {
                    if (produit_tmp.getDate_ajout().compareTo(produit_tmp.getDate_retrait())==0) {
                        //Le produit est trouvé et est actif
                        if ( produit_tmp.getId()==id_produit) { index_produit = a ; break;}
                    }
                }
            }
        }

        // 2) le produit est actif
        if (index_produit !=-1) {
            //Le produit est trouvé et est actif
            Produit produit_final = Produits.get(index_produit);
            produit_final.date_retrait =  new Date();
        }
    }

    // Supprimer un produit
    public void Supprimer_produit(final Produit produit) {
        int index_produit=-1;

        // 1) Rechercher le produit
        if (!Produits.isEmpty()) {
            for (int a = 0; a < Produits.size(); a++) {
                Produit produit_tmp = Produits.get(a);
                if (produit_tmp.Id == produit.Id) {
                    index_produit=a ;
                    break ;
                }
            }
        }

        // 2) le produit existe, je le supprime
        if (index_produit != -1) {
            // Physically removes the entry, unlike the Enlever methods; only the first item with
            // that Id is removed.
            Produits.remove(index_produit);
        }
    }

    public void Supprimer_produit(final String code_ean) {
        // The value stays -1 when no item has the EAN, so the delegated call removes nothing
        // unless some item carries Id -1.
        int id_produit=-1;

        // 1) Rechercher le produit
        if (!Produits.isEmpty()) {
            for (int a = 0; a < Produits.size(); a++) {
                Produit produit_tmp = Produits.get(a);
                if (produit_tmp.getCODE_EAN().equals(code_ean)) {
                    id_produit = produit_tmp.getId() ;
                    break ;
                }
            }
        }

        // 2) Je supprime le premier produit avec id_produit retenu
        Produit produit = new Produit();
        produit.setId(id_produit);
        produit.setCODE_EAN(code_ean);
        this.Supprimer_produit(produit);
    }

    public void Supprimer_tous_les_produits(final String code_ean) {
        int id_produit;

        // 1) Rechercher le produit
        if (!Produits.isEmpty()) {
            for (int a = 0; a < Produits.size(); a++) {
                Produit produit_tmp = Produits.get(a);
                if (produit_tmp.getCODE_EAN().equals(code_ean)) {
                    id_produit = produit_tmp.getId() ;
                    // 2) Je supprime le produit avec id_produit retenu
                    Produit produit = new Produit();
                    produit.setId(id_produit);
                    produit.setCODE_EAN(code_ean);
                    this.Supprimer_produit(produit);
                    // Steps a back because the removal shifts the next item into position a. This
                    // lines up only when Supprimer_produit deleted this same entry, that is, when
                    // no earlier item shares its Id.
                    a=a-1;
                }

            }
        }

    }

  // Donnes des informations sur les produits

  // nombres de produits actifs dans le stock
    public int Get_nb_produits_actifs() {

        int nb_produits_actifs = 0;

        // The null check matters only after setProduits(null); the add and remove methods would
        // throw on a null list.
        if (Produits != null) {

            for (int a = 0; a < Produits.size(); a++) {

                Produit produit = Produits.get(a);

                // Active means both dates are equal Date values. Passive is tested as the exact
                // opposite, so active plus passive always equals the list size.
                if (produit.getDate_ajout().equals(produit.getDate_retrait())) {
                    nb_produits_actifs++;
                }

            }

        }

        return nb_produits_actifs;
    }

    public List<Produit> Get_liste_produits_actics() {

        // The new list holds the same Produit objects, so changing an element through it changes
        // the stock.
        List<Produit> liste_produits_actifs = new ArrayList<>();

        if (Produits != null) {
            for (int a = 0; a < Produits.size(); a++) {

                Produit produit = Produits.get(a);

                if (produit.getDate_ajout().equals(produit.getDate_retrait())) {
                    liste_produits_actifs.add(produit);
                }

            }

        }

        return  liste_produits_actifs ;

    }

    public int Get_nb_produits_distincts_actifs() {

        int nb_produits_actifs = 0;

        List<String> liste_codes_EAN = new ArrayList<>() ;


        if (Produits != null) {

            for (int a = 0; a < Produits.size(); a++) {

                Produit produit = Produits.get(a);

                if (produit.getDate_ajout().equals(produit.getDate_retrait())) {
                    boolean trouve = false;
                    // Each active EAN is counted once, using a list of codes already seen; active
                    // items with codes A, A and B give 2.
                    for (int b = 0; b < liste_codes_EAN.size(); b++) {
                        if (liste_codes_EAN.get(b).equals(produit.getCODE_EAN())) {
                            trouve = true;
                            break;
                        }
                    }
                    if (!trouve) {
                        nb_produits_actifs++;
                        liste_codes_EAN.add(produit.getCODE_EAN());
                    }
                }

            }

        }

        return nb_produits_actifs;
    }

    // nombres de produits actifs dans le stock par rapport à un code EAN
    public int Get_nb_produits_actifs(final String code_ean) {

        int nb_produits_actifs = 0;

        if (Produits != null) {

            for (int a = 0; a < Produits.size(); a++) {

                Produit produit = Produits.get(a);

                // Only the argument is trimmed, not the stored code, so a stored code with
                // surrounding spaces never matches. Get_liste_produits_actifs does not trim at
                // all.
                if (produit.getDate_ajout().equals(produit.getDate_retrait()) && produit.getCODE_EAN().equals(code_ean.trim())) {
                    nb_produits_actifs++;
                }

            }

        }

        return nb_produits_actifs;
    }


    public List<Produit> Get_liste_produits_actifs(final String code_ean) {

        List<Produit> liste_produits_actifs = new ArrayList<>();

        if (Produits != null) {
            for (int a = 0; a < Produits.size(); a++) {

                Produit produit = Produits.get(a);

                if (produit.getDate_ajout().equals(produit.getDate_retrait()) && produit.getCODE_EAN().equals(code_ean)) {
                    liste_produits_actifs.add(produit);
                }

            }

        }

        return  liste_produits_actifs ;

    }

    public int Get_nb_produits_passifs() {

        int nb_produits_passifs = 0;

        if (Produits != null) {

            for (int a = 0; a < Produits.size(); a++) {

                Produit produit = Produits.get(a);

                if (!produit.getDate_ajout().equals(produit.getDate_retrait())) {
                    nb_produits_passifs++;
                }

            }

        }

        return nb_produits_passifs;
    }

    public int Get_nb_produits_passifs(final String code_ean) {

        int nb_produits_passifs = 0;

        if (Produits != null) {

            for (int a = 0; a < Produits.size(); a++) {

                Produit produit = Produits.get(a);

                // Counts withdrawn items of one EAN, trimming the argument the same way
                // Get_nb_produits_actifs(String) does.
                if (!produit.getDate_ajout().equals(produit.getDate_retrait()) && produit.getCODE_EAN().equals(code_ean.trim())) {
                    nb_produits_passifs++;
                }

            }

        }

        return nb_produits_passifs;
    }

    // Evalue la moyenne d'ajout au stock (ou dans la liste de course)
    public Float Get_prevision_ajout(final int annees_de_calcul, final String code_EAN) {


        Float prevision_ajout  ;

        int nb_ajouts = 0 ;
        int nb_retraits = 0 ;
        double nb_jours_ecart = 0.0    ;

        Date date_dernier_achat ;
        Date date_premiere_sortie ;// date la plus ancienne

        List<Produit> liste_produit = getProduits();

        Calendar calendar = Calendar.getInstance();

        // Date du jour
        Date dateAujourdhui = calendar.getTime();

        // The window starts annees_de_calcul years before now, and only items added strictly after
        // that instant qualify; with 0 the window starts now.
        calendar.add(Calendar.YEAR, -annees_de_calcul);
        Date dateInfChargement = calendar.getTime(); // borne d'échappement

        date_dernier_achat = new Date();
        // If no item qualifies, date_premiere_sortie stays at this instant, taken just after
        // dateAujourdhui, so the gap rounds to 0 days and the result is 0.
        date_premiere_sortie = new Date();

        boolean premiere_date = true ;


        for (Produit produit : liste_produit) {
            if (produit.getCODE_EAN().equals(code_EAN)) {

                Date date_a = produit.getDate_ajout() ;

                    if (dateInfChargement.before(date_a)) {



                            // Tracks the earliest and latest add dates among qualifying items; the
                            // first qualifying item seeds both.
                            if (premiere_date) {

                                date_dernier_achat = date_a ;
                                date_premiere_sortie = date_a ;

                                premiere_date =false ;

                            }else{
                                if (date_a.after(date_dernier_achat)) {
                                    date_dernier_achat = date_a ;
                                }

                                if (date_a.before(date_premiere_sortie)) {
                                    date_premiere_sortie = date_a ;
                                }
                            }


                        // Active and withdrawn items are tallied separately but summed below, so
                        // the rate counts every qualifying addition whatever its state.
                        if (produit.date_retrait.equals(date_a)) {
                        // c'est un achat normal, il est encore dans la liste
                        nb_ajouts ++;
                    }else{
                        // c'est un achat normal, il a été retiré
                        nb_retraits ++;
                    }

                }



            }
        }

        // Milliseconds from the earliest qualifying addition to now are converted to days
        // (86,400,000 ms each) and rounded.
        nb_jours_ecart = dateAujourdhui.getTime() - date_premiere_sortie.getTime() ;

        nb_jours_ecart = nb_jours_ecart / (24 * 3600 * 1000);

        nb_jours_ecart = Math.round(nb_jours_ecart);

        // Nombre de jours entre le premier achat et aujourd'hui.
          if (nb_jours_ecart > 0) {
              // Six qualifying additions, the earliest 30 days ago, give 6 / 30 = 0.2 additions
              // per day. A gap under half a day rounds to 0, which yields 0.
              prevision_ajout = ((float)(nb_retraits + nb_ajouts)) / (float)(nb_jours_ecart);
          }else{
              // Présence récente dans la liste
              prevision_ajout = (float)0 ;
          }



        return prevision_ajout  ;
    }

    public String Get_prevision_ajout_synthese(final int annees_de_calcul, final String code_EAN) {

        String ligne;

        // The daily rate is scaled to fixed periods of 7, 30, 90, 180 and 360 days, and each
        // result is rounded.
        Float prevision_ajout = Get_prevision_ajout(annees_de_calcul, code_EAN);

        // nombre d'ajout par semaine
        int nb_ajout_semaine = Math.round(7 * prevision_ajout);
        // nombre d'ajout par mois
        int nb_ajout_mois = Math.round(30 * prevision_ajout);
        // nombre d'ajout par trimestre
        int nb_ajout_trim = Math.round(90 * prevision_ajout);
        // nombre d'ajout par semestre
        int nb_ajout_semes = Math.round(180 * prevision_ajout);
        // nombre d'ajout par ans
        int nb_ajout_  = Math.round(360 * prevision_ajout);

        // The checks run from the longest period to the shortest, each one overwriting the text,
        // so the shortest period with a rounded count above 0 wins. At 0.2 per day the week gives
        // round(1.4) = 1, so "1/semaine". At 0.02 per day the week rounds to 0 and the month to
        // round(0.6) = 1, so "1/mois".
        ligne = "" ;

        // nombre d'ajout par ans
        if (nb_ajout_  > 0) {
            ligne = nb_ajout_ + "/an" ;
        }else{
            // Reached only when even the yearly figure rounds to 0, meaning a rate below 1/720 per
            // day. No shorter period can then be positive, so this text is returned.
            ligne = "occasionnel";
        }

        // nombre d'ajout par semestre
        if (nb_ajout_semes > 0) { ligne = nb_ajout_semes + "/semestre"; }


        // nombre d'ajout par trimestre
        if (nb_ajout_trim  > 0) { ligne = nb_ajout_trim + "/trimestre"; }


        // nombre d'ajout par mois
       if (nb_ajout_mois > 0) { ligne = nb_ajout_mois + "/mois"; }


        // nombre d'ajout par semaine
        if (nb_ajout_semaine > 0) { ligne = nb_ajout_semaine + "/semaine"; }

        return ligne ;
    }

}
