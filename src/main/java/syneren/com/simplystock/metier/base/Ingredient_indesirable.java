package syneren.com.simplystock.metier.base;

/**
 * <h2>Classe métier représentant un ingrédient jugé indésirable.</h2>
 *
 * <p>Cette classe contient toutes les informations liées à un ingrédient indésirable,
 * telles que le mot-clé principal, des mots-clés additionnels, un commentaire,
 * le niveau de criticité et un indicateur de sélection.</p>
 *
 * <h3>Niveaux définis :</h3>
 * <ul>
 *     <li>{@link #_Niveau_faible} : indésirable faible</li>
 *     <li>{@link #_Niveau_moyen} : indésirable moyen</li>
 *     <li>{@link #_Niveau_fort} : indésirable fort</li>
 *     <li>{@link #_Niveau_neutre} : neutre (non indésirable)</li>
 * </ul>
 */
public class Ingredient_indesirable {

    /** Niveau faible */
    public static final int _Niveau_faible = 1;
    /** Niveau moyen */
    public static final int _Niveau_moyen = 2;
    /** Niveau fort */
    public static final int _Niveau_fort = 3;
    /** Niveau neutre */
    public static final int _Niveau_neutre = 0;

    // -------------------- Attributs --------------------
    public String Mot_clef = "";
    public String Commentaire = "";
    public String Autre_mots_clefs = "";
    public Boolean Selection = false;
    /**
     * The default level is 1 (_Niveau_faible), not _Niveau_neutre. setNiveau accepts any int
     * without checking it against the four constants.
     */
    public int Niveau = 1;

    /** Constructeur vide */
    public Ingredient_indesirable(){}

    /**
     * Constructeur avec paramètres.
     *
     * @param pMot_clef Mot-clé principal de l'ingrédient
     * @param pCommentaire Commentaire associé
     * @param pNiveau Niveau de criticité
     * @param pAutre_mots_clefs Mots-clés additionnels
     */
    public Ingredient_indesirable(String pMot_clef, String pCommentaire, int pNiveau, String pAutre_mots_clefs){
        setMot_clef(pMot_clef);
        setCommentaire(pCommentaire);
        setNiveau(pNiveau);
        setAutre_mots_clefs(pAutre_mots_clefs);
    }

    // -------------------- Getters / Setters --------------------

    public String getMot_clef() {
        // Quotes are stripped on read as well as on write, because the public fields can be
        // assigned directly and bypass the setters.
        return ReplaceAll2(Mot_clef,"\"","");
    }

    public void setMot_clef(String mot_clef) {
        // A null argument throws NullPointerException inside ReplaceAll2, which calls contains on
        // it.
        this.Mot_clef = ReplaceAll2(mot_clef,"\"","");
    }

    public String getCommentaire() {
        return ReplaceAll2(Commentaire,"\"","");
    }

    public void setCommentaire(String commentaire) {
        this.Commentaire = ReplaceAll2(commentaire,"\"","");
    }

    public int getNiveau() {
        return Niveau;
    }

    public void setNiveau(int niveau) {
        this.Niveau = niveau;
    }

    public Boolean getSelection() {
        return Selection;
    }

    public void setSelection(Boolean selection) {
        Selection = selection;
    }

    public String getAutre_mots_clefs() {
        return ReplaceAll2(Autre_mots_clefs,"\"","");
    }

    public void setAutre_mots_clefs(String autre_mots_clefs) {
        this.Autre_mots_clefs = ReplaceAll2(autre_mots_clefs,"\"","");
    }

    // -------------------- Méthodes utilitaires --------------------

    /**
     * Remplace toutes les occurrences d'une chaîne par une autre dans une chaîne donnée.
     *
     * @param s Chaîne source
     * @param aChercher Sous-chaîne à remplacer
     * @param aRemplacer Nouvelle sous-chaîne
     * @return Chaîne résultante avec remplacements appliqués
     */
    public String ReplaceAll2(String s, String aChercher, String aRemplacer) {
        // The loop repeats until no occurrence remains, which only matters when a replacement
        // recreates the target. aChercher must not be empty and aRemplacer must not contain it, or
        // the loop never ends. A null s throws NullPointerException.
        while (s.contains(aChercher))
            s = s.replace(aChercher, aRemplacer);
        return s;
    }

}
