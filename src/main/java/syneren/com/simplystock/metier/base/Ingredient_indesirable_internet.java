package syneren.com.simplystock.metier.base;

/**
 * <h2>Classe métier représentant un ingrédient indésirable pour le grand public (Internet).</h2>
 *
 * <p>Cette classe contient les informations publiques sur un ingrédient jugé indésirable,
 * telles que le mot-clé principal, les autres mots-clés associés, un commentaire explicatif
 * et un niveau de criticité.</p>
 *
 */
public class Ingredient_indesirable_internet {

    /** Mot-clé principal de l'ingrédient */
    String Mot_clef ="";

    /** Autres mots-clés associés à l'ingrédient */
    String Autres_Mots_Clefs ="";

    /** Commentaire explicatif pour l'ingrédient */
    String Commentaire ="";

    /** Niveau de criticité de l'ingrédient (0 par défaut) */
    int Niveau = 0;

    /**
     * Retourne le mot-clé principal de l'ingrédient.
     *
     * @return Mot-clé principal
     */
    public String getMot_clef() {
        // Unlike Ingredient_indesirable, values here are stored and returned exactly as given.
        // Quotes are not stripped, and null is neither rejected nor replaced.
        return Mot_clef;
    }

    /**
     * Définit le mot-clé principal de l'ingrédient.
     *
     * @param mot_clef Mot-clé principal
     */
    public void setMot_clef(String mot_clef) {
        Mot_clef = mot_clef;
    }

    /**
     * Retourne les autres mots-clés associés à l'ingrédient.
     *
     * @return Autres mots-clés
     */
    public String getAutres_Mots_Clefs() {
        return Autres_Mots_Clefs;
    }

    /**
     * Définit les autres mots-clés associés à l'ingrédient.
     *
     * @param autres_Mots_Clefs Autres mots-clés
     */
    public void setAutres_Mots_Clefs(String autres_Mots_Clefs) {
        Autres_Mots_Clefs = autres_Mots_Clefs;
    }

    /**
     * Retourne le commentaire explicatif de l'ingrédient.
     *
     * @return Commentaire
     */
    public String getCommentaire() {
        return Commentaire;
    }

    /**
     * Définit le commentaire explicatif de l'ingrédient.
     *
     * @param commentaire Commentaire
     */
    public void setCommentaire(String commentaire) {
        Commentaire = commentaire;
    }

    /**
     * Retourne le niveau de criticité de l'ingrédient.
     *
     * @return Niveau de criticité
     */
    public int getNiveau() {
        // Niveau defaults to 0, the value Ingredient_indesirable names _Niveau_neutre, while
        // Ingredient_indesirable itself defaults to 1. No range check is applied here.
        return Niveau;
    }

    /**
     * Définit le niveau de criticité de l'ingrédient.
     *
     * @param niveau Niveau de criticité
     */
    public void setNiveau(int niveau) {
        Niveau = niveau;
    }
}
