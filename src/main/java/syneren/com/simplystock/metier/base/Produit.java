package syneren.com.simplystock.metier.base;

import java.util.Calendar;
import java.util.Date;

/**
 * <h2>Classe métier représentant un produit.</h2>
 *
 * <p>Cette classe contient toutes les informations relatives à un produit,
 * telles que l'identifiant, le code EAN, les dates d'ajout et de retrait,
 * le libellé, la description et la date limite de consommation (DLC).</p>
 *
 */
public class Produit {

    /** Identifiant unique du produit. */
    public int Id;

    /** Identifiant du stock associé au produit. */
    public int Id_Stock;

    /** Code EAN du produit. */
    public String CODE_EAN;

    /** Date d'ajout du produit dans le stock. */
    public Date date_ajout;

    /** Date de retrait du produit du stock. */
    public Date date_retrait;

    /** date Limite de Consommation du produit. */
    public Date date_dlc;

    /** Indique si le produit est présent dans le référentiel. */
    public Boolean Present_referentiel = false;

    /** Libellé du produit. */
    public String libelle;

    /** Description du produit. */
    public String description;

    /**
     * Retourne l'identifiant du produit.
     *
     * @return identifiant
     */
    public int getId() { return Id; }

    /**
     * Retourne l'identifiant du stock.
     *
     * @return identifiant de stock
     */
    public int getId_Stock() {
        return Id_Stock;
    }

    /**
     * Retourne le code EAN du produit, sans espaces au début ou à la fin.
     *
     * @return code EAN
     */
    public String getCODE_EAN() { return CODE_EAN.trim(); }

    /**
     * Retourne la date d'ajout du produit.
     *
     * @return date d'ajout
     */
    public Date getDate_ajout() { return date_ajout; }

    /**
     * Retourne la date de retrait du produit.
     *
     * @return date de retrait
     */
    public Date getDate_retrait() { return date_retrait; }

    /**
     * Indique si le produit est présent dans le référentiel.
     *
     * @return true si présent, false sinon
     */
    public Boolean getPresent_referentiel() {
        return Present_referentiel;
    }

    /**
     * Retourne le libellé du produit.
     *
     * @return libellé
     */
    public String getLibelle() {
        return libelle;
    }

    /**
     * Retourne la description du produit.
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    // --- Setters ---

    public void setId(int id) {
        this.Id = id;
    }

    public void setId_Stock(int id_Stock) {
        Id_Stock = id_Stock;
    }

    public void setCODE_EAN(String CODE_EAN) {
        this.CODE_EAN = CODE_EAN;
    }

    public void setDate_ajout(Date date_ajout) {
        this.date_ajout = date_ajout;
    }

    public void setDate_retrait(Date date_retrait) {
        this.date_retrait = date_retrait;
    }

    public void setPresent_referentiel(Boolean present_referentiel) {
        Present_referentiel = present_referentiel;
    }

    public void setLibelle(String libelle_prod) {
        // Apostrophes and double quotes both become spaces, so "l'huile" is stored as "l huile". A
        // null argument throws NullPointerException.
        libelle = libelle_prod.replaceAll("['\"]"," ");
    }

    public void setDescription(String description_prod) {
        description = description_prod.replaceAll("['\"]"," ");
    }

    /**
     * Retourne la date limite de consommation.
     *
     * @return date DLC
     */
    public Date getDate_dlc() {
        return date_dlc;
    }

    /**
     * Définit la date limite de consommation du produit.
     *
     * @param date_dlc date DLC
     */
    public void setDate_dlc(Date date_dlc) {
        this.date_dlc = date_dlc;
    }

    /**
     * Vérifie si la DLC du produit est dépassée.
     *
     * <p>La DLC peut être calculée selon une DLC indicative issue d'un objet
     * {@link Produit_info_generique} ou comparée à la date actuelle si
     * {@link #date_dlc} est défini.</p>
     *
     * @param produit_info produit générique contenant des informations de DLC indicative
     * @return true si la DLC est dépassée, false sinon
     */
    public boolean is_DLC_depassee(Produit_info_generique produit_info){
        // Two checks run in order. The first estimates expiry from the indicative shelf life in
        // days, and only for an active product whose EAN matches produit_info. The second runs
        // when date_dlc is set and overwrites that result entirely, so an explicit DLC always wins
        // and can turn true back to false.
        boolean res=false;
        //-------------------DLC par contrôle du code ean [début]----------------------------------
        if(produit_info!=null && getCODE_EAN().equals(produit_info.getCode_ean()) && getDate_ajout().equals(getDate_retrait())){
            Date dlc = getDate_dlc();
            Date date=getDate_ajout();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int annee = cal.get(Calendar.YEAR);
            int mois= cal.get(Calendar.MONTH) + 1;
            int jour= cal.get(Calendar.DATE);
            int id = getId();
            String s=" ● "+jour+"/"+mois+"/"+annee+" ";
            if(dlc!=null){
                Calendar cal_dlc = Calendar.getInstance();
                cal_dlc.setTime(dlc);
                int annee_dlc = cal_dlc.get(Calendar.YEAR);
                int mois_dlc= cal_dlc.get(Calendar.MONTH) + 1;
                int jour_dlc= cal_dlc.get(Calendar.DATE);
            }//fin if dlc
            // After its setter, dlc_indicative holds only digits, so parseInt sees a string such
            // as "7". A digit string beyond int range makes it throw NumberFormatException. An
            // empty value skips the estimate and leaves res false.
            if(produit_info!=null && !produit_info.getDlc_indicative().trim().equals("")) {
                int nb_jour_dlc=0;
                nb_jour_dlc=Integer.parseInt(produit_info.getDlc_indicative());
                Date date_aujourdhui = new Date();
                Calendar cal_aujourdhui = Calendar.getInstance();
                cal_aujourdhui.setTime(date_aujourdhui);
                // Moving today back by N days and testing after(date_ajout) is the same as asking
                // whether date_ajout plus N days is before now. Example: N = 7, added on the 1st,
                // today the 10th: the cutoff is the 3rd, which is after the 1st, so the product
                // counts as expired.
                cal_aujourdhui.add(Calendar.DATE, -nb_jour_dlc);
                if(cal_aujourdhui.getTime().after(date))res=true;
            }//fin if info_produit
        }//fin if si ce produit est actif
        //-------------------DLC par contrôle du code ean [fin]------------------------------------
        //-------------------Si la DLC du produit est dépassée [début]-----------------------------
        if(getDate_dlc()!=null){
            Date dlc=getDate_dlc();
            Date aujourdhui = new Date();
            // This compares exact instants. On the DLC day itself, the product counts as expired
            // once the current time passes the time of day stored in date_dlc.
            if(aujourdhui.after(dlc))res=true;
            else res=false;
        }//fin if
        //-------------------Si la DLC du produit est dépassée [fin]-------------------------------
        return res;
    }
}
