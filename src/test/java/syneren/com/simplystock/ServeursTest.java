/*
 * Checks the app's HTTP calls against the StandInServer that Commun.serveur starts: a product
 * look-up, the global backup and restore of the user file, a catalogue update over an empty
 * catalogue file, and the recall query. Each test resets shared state first and goes through
 * Metier. Commun's helpers wait for background saves and record the callbacks sent to the
 * launcher.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit_rappel;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Utilisateur;

/** The servers' stand-in, one host per test, reached through the app's own calls. */
@RunWith(RobolectricTestRunner.class)
public class ServeursTest {

    private Context context;
    private Metier metier;
    private StandInServer serveur;

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        serveur = Commun.serveur();
        context = RuntimeEnvironment.getApplication();
        metier = Metier.getInstance();
    }

    @Test
    public void hote_inventaire_rend_le_produit_connu_et_rien_pour_un_inconnu() {
        Referentiel_produit produit = metier.Get_Http_Produit("3250390000013");

        assertEquals("Jus d'orange à base de concentré", produit.getProduct_name_fr());
        assertEquals("3250390000013", produit.getCODE_EAN());
        // A code the server does not know gives null, not an empty product.
        assertNull(metier.Get_Http_Produit("3000000000000"));
    }

    @Test
    public void sauvegarde_globale_pousse_l_utilisateur_et_la_restauration_le_ramene() throws Exception {
        Utilisateur utilisateur = Commun.utilisateur("3250390000013", "3760000000031", null);
        utilisateur.Mail = "serveurs@exemple.fr";
        utilisateur.Mdp = "secret";
        metier.Sauve_fichier_Utilisateur(context, utilisateur);
        Commun.attendreSauvegarde();
        // The recorder is set up before sauvegarde_globale so that none of the callbacks it
        // triggers is missed.
        Commun.RappelsDuLanceur rappels = Commun.rappelsDuLanceur();

        metier.sauvegarde_globale(context);
        // The global backup also runs a catalogue update. Its end is awaited before the backup
        // result "OK" is checked.
        assertTrue(Commun.attendre(() -> rappels.finsMajCatalogue.get() > 0));
        assertTrue(rappels.finsSauvegardeInternet.contains("OK"));
        List<Map<String, Object>> sauvegardes = serveur.backups("serveurs@exemple.fr");
        // One backup is stored for this mail; its "date" field picks it for the restore below.
        assertEquals(1, sauvegardes.size());

        // le téléphone perd son stock "Frigo" ; la restauration ramène l'utilisateur poussé
        Profil profil = utilisateur.Profils.get(0);
        profil.Stocks.remove(profil.Get_Stock("Frigo"));
        metier.Sauve_fichier_Utilisateur(context, utilisateur);
        Commun.attendreSauvegarde();
        // The restore should replace the file that was just saved without Frigo.
        metier.restaure_derniere_sauvegarde(context, utilisateur.Mail, (String) sauvegardes.get(0).get("date"));
        Commun.attendreSauvegarde();
        // Clearing the in-memory state makes Charge_fichier_Utilisateur read the restored file.
        Commun.remiseAZero();

        Profil relu = metier.Charge_fichier_Utilisateur(context).Profils.get(0);
        // Cellier holds 2 juice units and 1 of the second code, 3 in all, and Frigo's one unit is
        // back.
        assertEquals(3, relu.Get_Stock("Cellier").Get_nb_produits_actifs());
        assertEquals(1, relu.Get_Stock("Frigo").Get_nb_produits_actifs());

        // une date que le serveur ne tient pas : sa réponse vide laisse l'utilisateur du téléphone
        metier.restaure_derniere_sauvegarde(context, utilisateur.Mail, "2000-01-01 00:00:00");
        Commun.attendreSauvegarde();
        Commun.remiseAZero();
        // Frigo still holds its unit: the empty reply left the restored file in place.
        assertEquals(1, metier.Charge_fichier_Utilisateur(context).Profils.get(0).Get_Stock("Frigo").Get_nb_produits_actifs());
    }

    @Test
    public void la_mise_a_jour_du_catalogue_finit_sur_un_fichier_catalogue_vide() throws Exception {
        Commun.utilisateur("3250390000013", "3760000000031", null);
        // le catalogue qu'une autre sauvegarde vient d'effacer et de rouvrir, encore vide
        File catalogue = new File(context.getFilesDir(), "Catalogue31/catalogue.json");
        catalogue.getParentFile().mkdirs();
        // createNewFile returns true only if the file did not exist, so the catalogue file is now
        // zero bytes long.
        assertTrue(catalogue.createNewFile());
        Commun.RappelsDuLanceur rappels = Commun.rappelsDuLanceur();

        metier.Maj_Ref_CatalogueThread(context);

        // Exactly one end callback, and the in-memory catalogue is filled from the server despite
        // the empty file.
        assertTrue(Commun.attendre(() -> rappels.finsMajCatalogue.get() == 1));
        assertEquals("Jus d'orange à base de concentré", Metier.Ref_catalogue_en_cours.Get_Produit_Ref("3250390000013").getProduct_name_fr());
    }

    @Test
    public void hote_rappels_rend_le_rappel_d_un_ean_de_l_utilisateur() {
        Utilisateur utilisateur = Commun.utilisateur("3250390000013", "3760000000031", null);
        // les EAN du profil, joints comme sommaire_general et rappel_produit les envoient
        String chemin = "";
        for (String ean : utilisateur.Profils.get(0).get_liste_ean_produits_tous_stocks(true, false, true)) {
            // Each EAN followed by a slash builds the path appended to the recall URL.
            chemin += ean + "/";
        }

        String reponse = metier.Get_rep_http(metier._URL_get_produit_rappel + chemin);
        // The reply is parsed as an array of recall lists; the first list is expected to hold one
        // recall.
        List<Produit_rappel>[] rappels = new Gson().fromJson(reponse, new TypeToken<ArrayList<Produit_rappel>[]>(){}.getType());

        assertEquals(1, rappels[0].size());
        assertEquals("2025-01-0001", rappels[0].get(0).reference_fiche);
    }
}
