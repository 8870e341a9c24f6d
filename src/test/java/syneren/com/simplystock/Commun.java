package syneren.com.simplystock;

import java.util.Date;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/** What the tests share: a fresh app state, a small user, and the wait for the app's save thread. */
final class Commun {

    private Commun() {
    }

    /** The app keeps its user and catalogue in static fields; each test starts without them. */
    static void remiseAZero() {
        Metier.Utilisateur_en_cours = null;
        Metier.Profil_en_cours = null;
        Metier.Stock_en_cours = null;
        Metier.Ref_catalogue_en_cours = new Referentiel_catalogue_produit();
    }

    /** A user with one profile and two stocks: "Cellier" (EAN_A x2, EAN_B with a DLC) and "Frigo" (EAN_A x1). */
    static Utilisateur utilisateur(String ean_a, String ean_b, Date dlc_b) {
        Utilisateur utilisateur = new Utilisateur();
        utilisateur.Mail = "";
        utilisateur.Mdp = "";
        Profil profil = new Profil();
        profil.Id = 1;
        profil.Libelle = "Maison";
        utilisateur.Profils.add(profil);
        profil.Ajoute_stock("Cellier", "", false);
        profil.Ajoute_stock("Frigo", "", false);
        Stock cellier = profil.Get_Stock("Cellier");
        ajoute(cellier, ean_a, null);
        ajoute(cellier, ean_a, null);
        ajoute(cellier, ean_b, dlc_b);
        ajoute(profil.Get_Stock("Frigo"), ean_a, null);
        Metier.Utilisateur_en_cours = utilisateur;
        Metier.Profil_en_cours = profil;
        return utilisateur;
    }

    static void ajoute(Stock stock, String ean, Date dlc) {
        Produit produit = new Produit();
        produit.CODE_EAN = ean;
        produit.date_dlc = dlc;
        stock.Ajouter_produit(produit);
    }

    /** Metier saves the user file on a thread named "Sauve_locale": wait for it to end. */
    static void attendreSauvegarde() throws InterruptedException {
        Thread[] fils = new Thread[200];
        int n = Thread.enumerate(fils);
        for (int i = 0; i < n; i++) {
            if (fils[i].getName().equals("Sauve_locale")) {
                fils[i].join(10000);
            }
        }
    }
}
