package syneren.com.simplystock.metier.base;

/**
 * <h2>Classe métier représentant les informations génériques d'un produit.</h2>
 *
 * <p>Cette classe regroupe les informations complémentaires à un produit :</p>
 * <ul>
 *     <li>Commentaire</li>
 *     <li>Prix indicatif</li>
 *     <li>DLC indicative (en jours)</li>
 *     <li>Nombre minimum de produits recommandé</li>
 * </ul>
 *
 * <p>Elle propose des getters et setters simples avec gestion de valeur par défaut
 * (chaîne vide si non renseigné).</p>
 *
 */
public class Produit_info_generique {

    /** Code EAN du produit */
    public String code_ean ="";
    /** Commentaire associé au produit */
    public String commentaire ="";
    /** Prix indicatif du produit */
    public String prix_indicatif ="";
    /** DLC indicative du produit (en jours) */
    public String dlc_indicative ="";
    /** Nombre minimum recommandé pour le produit */
    public String nb_minimum ="";

    // --- Getters et Setters ---

    /**
     * Retourne le code EAN du produit.
     * @return Code EAN
     */
    public String getCode_ean() {
        return code_ean;
    }

    /**
     * Définit le code EAN du produit.
     * @param code_ean Code EAN
     */
    public void setCode_ean(String code_ean) {
        this.code_ean = code_ean;
    }

    /**
     * Retourne le commentaire associé au produit.
     * @return Commentaire ou chaîne vide si null
     */
    public String getCommentaire() {
        return (commentaire != null)?commentaire:"";
    }

    /**
     * Définit le commentaire du produit.
     * @param commentaire Commentaire
     */
    public void setCommentaire(String commentaire) {
        // Quotes become spaces, as in Produit.setLibelle. A null argument throws
        // NullPointerException, so the null check in getCommentaire only matters when the public
        // field is written directly.
        this.commentaire = commentaire.replaceAll("['\"]"," ");
    }

    /**
     * Retourne le prix indicatif du produit.
     * @return Prix indicatif ou chaîne vide si null
     */
    public String getPrix_indicatif() {
        return (prix_indicatif != null)?prix_indicatif:"";
    }

    /**
     * Définit le prix indicatif du produit.
     * Supprime les caractères non numériques sauf '.' et ','
     * et remplace ',' par '.' pour stockage standardisé.
     *
     * @param prix_indicatif Prix indicatif
     */
    public void setPrix_indicatif(String prix_indicatif) {
        // The first filter removes minus signs, so the optional "-" in the pattern never matches
        // and negative values cannot be stored. For example, "12,50 €" becomes "12.50" and is
        // kept, while "1,2,3" becomes "1.2.3", fails the pattern and clears the field. A null
        // argument throws NullPointerException.
        prix_indicatif = prix_indicatif.replaceAll("[^0-9.,]","");
        prix_indicatif = prix_indicatif.replaceAll("[,]",".");
        boolean res=prix_indicatif.matches("^(-)?[0-9]+([.,][0-9]+)?$");
        if(res) this.prix_indicatif = prix_indicatif;
        else this.prix_indicatif = "";
    }

    /**
     * Retourne la DLC indicative du produit.
     * @return DLC indicative ou chaîne vide si null
     */
    public String getDlc_indicative() {
        return (dlc_indicative != null)?dlc_indicative:"";
    }

    /**
     * Définit la DLC indicative du produit.
     * Supprime les caractères non numériques.
     *
     * @param dlc_indicative DLC indicative
     */
    public void setDlc_indicative(String dlc_indicative) {
        // Only digits are kept, so "7 jours" becomes "7". Input with no digit becomes "", which
        // Produit.is_DLC_depassee treats as having no indicative shelf life.
        this.dlc_indicative = dlc_indicative.replaceAll("[^0-9]","");
    }

    /**
     * Retourne le nombre minimum recommandé pour le produit.
     * @return Nombre minimum ou chaîne vide si null
     */
    public String getNb_minimum() {
        return (nb_minimum != null)?nb_minimum:"";
    }

    /**
     * Définit le nombre minimum recommandé pour le produit.
     * Supprime les caractères non numériques sauf '.' et ','
     * et remplace ',' par '.' pour stockage standardisé.
     *
     * @param nb_minimum Nombre minimum
     */
    public void setNb_minimum(String nb_minimum) {
        nb_minimum = nb_minimum.replaceAll("[^0-9.,]","");
        nb_minimum = nb_minimum.replaceAll("[,]",".");
        // This uses the same cleaning and pattern as setPrix_indicatif: "2,5" is stored as "2.5",
        // and "abc" is stored as "".
        boolean res=nb_minimum.matches("^(-)?[0-9]+([.,][0-9]+)?$");
        if(res)this.nb_minimum = nb_minimum;
        else this.nb_minimum = "";
    }
}
