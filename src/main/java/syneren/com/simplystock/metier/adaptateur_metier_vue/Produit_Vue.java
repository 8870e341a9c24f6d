package syneren.com.simplystock.metier.adaptateur_metier_vue;

import java.util.ArrayList;
import java.util.List;

import syneren.com.simplystock.metier.base.Produit;

/**
 * <h2>Classe métier représentant une vue d'un produit dans la liste de produits.</h2>
 *
 * <p>Cette classe sert d'adaptateur pour l'affichage d'un produit, regroupant ses informations
 * (code EAN, libellé, commentaire, note, Nutriscore) et la liste des exemplaires (stocks)
 * associés à ce produit.</p>
 *
 * <p>Elle permet de calculer le nombre de produits, de produits actifs ou passifs,
 * ainsi que de fournir un accès simplifié aux attributs pour l'affichage.</p>
 */
public class Produit_Vue {

    /** Code EAN identifiant le produit. */
    public String Code_EAN = "";

    /** Libellé du produit. */
    public String libelle = "";

    /** Commentaire associé au produit. */
    public String Commentaire = "";

    /** Note du produit (chaîne, peut être vide). */
    public String Note = "";

    /** Indicateur Nutriscore du produit. */
    public String Nutriscore = "";

    /** Liste des instances de produits associées à ce Produit_Vue. */
    public List<Produit> liste_produit = new ArrayList<Produit>();

    // ------------------------------------------------------------
    // Méthodes de calcul sur les produits
    // ------------------------------------------------------------

    /**
     * Calcule le nombre total de produits dans la liste.
     *
     * @return le nombre de produits, 0 si la liste est nulle
     */
    public int get_NB_produits() {
        // liste_produit is public and can be reassigned, so a null list counts as zero instead of
        // throwing.
        return (liste_produit != null) ? liste_produit.size() : 0;
    }

    /**
     * Calcule le nombre de produits "passifs", c'est-à-dire ceux dont
     * la date d'ajout est différente de leur date de retrait.
     *
     * @return nombre de produits passifs
     */
    public int get_NB_produits_passifs() {
        // Every product must have non-null add and removal dates, or compareTo throws
        // NullPointerException. This count plus get_NB_produits_actifs() always equals
        // get_NB_produits().
        int liste_nb_produits = 0;
        if (liste_produit != null) {
            for (int i = 0; i < liste_produit.size(); i++) {
                Produit produit = liste_produit.get(i);
                if (produit.getDate_ajout().compareTo(produit.getDate_retrait()) != 0) {
                    liste_nb_produits++;
                }
            }
        }
        return liste_nb_produits;
    }

    /**
     * Calcule le nombre de produits "actifs", c'est-à-dire ceux dont
     * la date d'ajout est égale à leur date de retrait.
     *
     * @return nombre de produits actifs
     */
    public int get_NB_produits_actifs() {
        // This uses the same test as the passive count with the result inverted, so the two counts
        // partition the list. A product is active only when its two dates compare equal to the
        // millisecond.
        int liste_nb_produits = 0;
        if (liste_produit != null) {
            for (int i = 0; i < liste_produit.size(); i++) {
                Produit produit = liste_produit.get(i);
                if (produit.getDate_ajout().compareTo(produit.getDate_retrait()) == 0) {
                    liste_nb_produits++;
                }
            }
        }
        return liste_nb_produits;
    }

    // ------------------------------------------------------------
    // Getters et setters
    // ------------------------------------------------------------

    /**
     * Retourne le code EAN du produit.
     *
     * @return code EAN, jamais null
     */
    public String getCode_EAN() {
        // The public field can be set to null, so this getter returns "" instead. The sort
        // comparators in Produits_Vue rely on this to call compareTo without a null check.
        return (Code_EAN != null) ? Code_EAN : "";
    }

    /**
     * Définit le code EAN du produit.
     *
     * @param code_EAN code EAN à affecter
     */
    public void setCode_EAN(String code_EAN) {
        Code_EAN = code_EAN;
    }

    /**
     * Retourne le libellé du produit.
     *
     * @return libellé, jamais null
     */
    public String getLibelle() {
        return (libelle != null) ? libelle : "";
    }

    /**
     * Définit le libellé du produit.
     *
     * @param libelle libellé à affecter
     */
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    /**
     * Retourne le commentaire associé au produit.
     *
     * @return commentaire, jamais null
     */
    public String getCommentaire() {
        return (Commentaire != null) ? Commentaire : "";
    }

    /**
     * Définit le commentaire du produit.
     *
     * @param commentaire commentaire à affecter
     */
    public void setCommentaire(String commentaire) {
        Commentaire = commentaire;
    }

    /**
     * Retourne la note du produit.
     *
     * @return note ("0" si null)
     */
    public String getNote() {
        // Unlike the other text getters, a null note yields "0" rather than "".
        return (Note != null) ? Note : "0";
    }

    /**
     * Définit la note du produit.
     *
     * @param note note à affecter
     */
    public void setNote(String note) {
        Note = note;
    }

    /**
     * Retourne l'indicateur Nutriscore du produit.
     *
     * @return Nutriscore
     */
    public String getNutriscore() {
        // There is no null guard here, so a view given setNutriscore(null) returns null.
        return Nutriscore;
    }

    /**
     * Définit l'indicateur Nutriscore du produit.
     *
     * @param nutriscore Nutriscore à affecter
     */
    public void setNutriscore(String nutriscore) {
        Nutriscore = nutriscore;
    }
}
