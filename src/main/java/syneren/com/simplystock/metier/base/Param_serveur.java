package syneren.com.simplystock.metier.base;

/**
 * <h2>Classe métier représentant les paramètres du serveur de l'application.</h2>
 *
 * <p>Cette classe regroupe les informations de configuration utiles pour l'application:</p>
 * <ul>
 *     <li>Message d'accueil du serveur</li>
 *     <li>URL du service REST</li>
 *     <li>URL du serveur d'images</li>
 * </ul>
 */
public class Param_serveur {

    /** Message d'accueil préconfiguré sur le serveur. */
    public String Message_accueil = "";

    /** URL du service REST utilisé par l'application. */
    public String Serveur_rest = "";

    /** URL du serveur d'images utilisé par l'application. */
    public String Serveur_image = "";
}
