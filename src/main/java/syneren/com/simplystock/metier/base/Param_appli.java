package syneren.com.simplystock.metier.base;

/**
 * <h2>Classe métier représentant les paramètres de l'application.</h2>
 *
 * <p>Cette classe contient les paramètres configurables de l'application, tels que :</p>
 * <ul>
 *     <li>Boutons personnalisés sur l'accueil et leur position</li>
 *     <li>Affichage des produits rappelés</li>
 *     <li>Lancement automatique du scan au démarrage</li>
 *     <li>Messages humoristiques sur l'accueil</li>
 *     <li>Confirmation avant ajout/retrait de produits dans la liste</li>
 *     <li>Longueur focale macro de la caméra</li>
 * </ul>
 *
 */
public class Param_appli {

    /** Longueur focale de la caméra en mode macro. */
    public float longueur_focale_macro = 0.0f;

    /** Affiche le bouton personnalisé sur l'accueil. */
    public boolean accueil_bouton_personalise = true;

    /** Position du bouton personnalisé sur l'écran d'accueil. */
    public int accueil_bouton_personalise_position = 0;

    /** Affiche les produits rappelés sur l'écran d'accueil. */
    public boolean accueil_afficher_produit_rappel = true;

    /** Lance automatiquement le scan au démarrage de l'application. */
    public boolean demarrage_lancer_scan = false;

    /** Affiche des messages humoristiques sur l'écran d'accueil. */
    public boolean accueil_message_humour = true;

    /** Demande confirmation lors de l'ajout ou du retrait d'un produit dans la liste. */
    public boolean liste_produits_confirme_ajout_retrait = false;

    /**
     * Récupère la longueur focale de la caméra en mode macro.
     */
    public float getLongueur_focale_macro() {
        // Only the macro focal length has a getter and setter; the other settings are read and
        // written through their public fields. The value is 0.0f until set, and any float is
        // stored without bounds checking.
        return longueur_focale_macro;
    }

    /**
     * Définit la longueur focale de la caméra en mode macro.
     */
    public void setLongueur_focale_macro(float longueur_focale_macro) {
        this.longueur_focale_macro = longueur_focale_macro;
    }
}
