package syneren.com.simplystock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Param_serveur;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;
import syneren.com.simplystock.video.Timer_Callback;

/**
 * What the tests share: a fresh app state, the servers' stand-in, a small user and catalogue, the
 * launcher's callback, and the waits for the app's threads.
 */
final class Commun {

    private Commun() {
    }

    /** The app keeps its user and catalogue in static fields; each test starts without them. */
    static void remiseAZero() {
        finDesFilsDeLApp();
        Metier.Utilisateur_en_cours = null;
        Metier.Profil_en_cours = null;
        Metier.Stock_en_cours = null;
        Metier.Ref_catalogue_en_cours = new Referentiel_catalogue_produit();
    }

    /** The device id that serveur() gives the phone, and that the code sends to the server. */
    static final String ANDROID_ID = "telephone-test";

    private static StandInServer serveur;

    /**
     * The outside servers' stand-in, started once, with the app's URL fields pointed at it (the
     * setting that the code gives), and a cookie store as sommaire_general installs one.
     */
    static StandInServer serveur() throws IOException {
        if (serveur == null) {
            serveur = StandInServer.start();
        }
        String base = serveur.baseUrl();
        Metier metier = Metier.getInstance();
        metier._URL_get_produit = base + "/index.php";
        metier._URL_get_produit_rappel = base + "/rest/code_ean/";
        metier._URL_simply_rappel = base;
        metier._URL_simply_rappel_20_derniers_produits = base + "/rest/stat/get_produit_derniers_produits/20";
        metier._URL_simply_rappel_mois_encours_et_avant = base + "/rest/stat/get_produit_mois_et_mois_avant/null";
        Metier._URL_rep_image = base + "/images/";
        CookieHandler.setDefault(new CookieManager());
        // Every device has an ANDROID_ID, which the code sends to the server; Robolectric gives none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        return serveur;
    }

    /** A user with one profile and two stocks: "Cellier" (EAN_A x2, EAN_B with a DLC) and "Frigo" (EAN_A x1). */
    static Utilisateur utilisateur(String ean_a, String ean_b, Date dlc_b) {
        Utilisateur utilisateur = new Utilisateur();
        utilisateur.Mail = "";
        utilisateur.Mdp = "";
        Profil profil = ajouteProfil(utilisateur, 1, "Maison");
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

    static Profil ajouteProfil(Utilisateur utilisateur, int id, String libelle) {
        Profil profil = new Profil();
        profil.Id = id;
        profil.Libelle = libelle;
        utilisateur.Profils.add(profil);
        return profil;
    }

    static void ajoute(Stock stock, String ean, Date dlc) {
        Produit produit = new Produit();
        produit.CODE_EAN = ean;
        produit.date_dlc = dlc;
        stock.Ajouter_produit(produit);
    }

    /** A catalogue entry with only its EAN and name; the caller may fill more of it. */
    static Referentiel_produit ajouteAuCatalogue(String ean, String nom) {
        Referentiel_produit produit = new Referentiel_produit();
        produit.setCODE_EAN(ean);
        produit.setProduct_name_fr(nom);
        Metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(produit);
        return produit;
    }

    /** Every product of the stand-in in the catalogue, as Metier.Get_Http_Produit reads the server's answer. */
    static void catalogueDuServeur(StandInServer serveur) {
        Gson gson = new Gson();
        for (Map<String, Object> produit : serveur.products()) {
            Referentiel_produit produit_ref = gson.fromJson(gson.toJson(produit), Referentiel_produit.class);
            produit_ref.setCODE_EAN(produit_ref.getCode());
            Metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(produit_ref);
        }
    }

    /**
     * Metier's callback as the launcher, sommaire_general, sets it before any other screen runs;
     * the saves call it. It counts the ends of the catalogue updates and keeps the messages that
     * end the internet saves.
     */
    static final class RappelsDuLanceur implements Metier.CallBackMetier {
        final AtomicInteger finsMajCatalogue = new AtomicInteger();
        final List<String> finsSauvegardeInternet = new CopyOnWriteArrayList<>();

        public void CallBack_EtatMajcatalogueRef(int produit_en_cour_a_traiter, int nombre_produit) { }
        public void CallBack_DebutMajCatalogueRef() { }
        public void CallBack_FinMajCatalogueRef(String message) { finsMajCatalogue.incrementAndGet(); }
        public void CallBack_FinSauvegardeInternet(String message) { finsSauvegardeInternet.add(message); }
        public void CallBack_DebutSauvegardeInternet() { }
        public void CallBack_Demande_raptriement_derniere_sauvegarde(String mail, String message, String erreur) { }
        public void CallBack_Get_Parametre_serveur(Param_serveur param_serveur) { }
    }

    static RappelsDuLanceur rappelsDuLanceur() {
        RappelsDuLanceur rappels = new RappelsDuLanceur();
        Metier.getInstance().SetCallback(rappels);
        return rappels;
    }

    /** The first view of this type under this one, depth first (a dialog's text field, a popup's list). */
    static <T extends View> T premiereVue(View vue, Class<T> type) {
        if (type.isInstance(vue)) {
            return type.cast(vue);
        }
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                T trouvee = premiereVue(((ViewGroup) vue).getChildAt(i), type);
                if (trouvee != null) {
                    return trouvee;
                }
            }
        }
        return null;
    }

    /**
     * The app's own threads (saves, look-ups, pushes) may outlive the test that started them and
     * would write into the next one's state: let them end first (10 s at most). The scan screens'
     * Timer_Callback ticks for as long as the app lives: it is not waited for.
     */
    private static void finDesFilsDeLApp() {
        long fin = System.currentTimeMillis() + 10000;
        for (Map.Entry<Thread, StackTraceElement[]> fil : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement appel : fil.getValue()) {
                if (appel.getClassName().startsWith("syneren.com.") && fil.getKey() != Thread.currentThread()
                        && !(fil.getKey() instanceof Timer_Callback)) {
                    try {
                        fil.getKey().join(Math.max(1, fin - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    break;
                }
            }
        }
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

    /**
     * The app's network and file work runs on threads that post back to the main looper: run the
     * looper until the condition holds (10 s at most) and tell whether it did.
     */
    static boolean attendre(BooleanSupplier condition) throws InterruptedException {
        long fin = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
