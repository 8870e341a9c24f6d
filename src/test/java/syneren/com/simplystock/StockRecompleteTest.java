/*
 * Checks the stock_recomplete screen, which computes what is missing from the stocks and can turn
 * it into a new shopping-list stock. Setup gives a fresh state, a user whose generic info asks for
 * at least 5 EAN_A units, and catalogue names for both EANs. Each test opens the screen through
 * the stock list's menu, presses the compute button and reads the result text, then checks
 * Metier's static Profil_en_cours and the server's backups.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import syneren.com.camera_api1_3.stock_recomplete;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/** The shopping list of missing products, opened from the stock list's menu. */
@RunWith(RobolectricTestRunner.class)
public class StockRecompleteTest {

    /**
     * Set as the user's mail below; the server files each backup under the mail given at AUTH, so
     * the first test looks up its backup with this same key.
     */
    private static final String MAIL = "recomplete@exemple.fr";

    private StandInServer serveur;
    private Commun.RappelsDuLanceur rappels;

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        serveur = Commun.serveur();
        Utilisateur utilisateur = Commun.utilisateur(StockListeTest.EAN_A, StockListeTest.EAN_B, new Date());
        utilisateur.Mail = MAIL;
        utilisateur.Mdp = "secret";
        Produit_info_generique info = new Produit_info_generique();
        info.setCode_ean(StockListeTest.EAN_A);
        // A minimum of 5 against the three EAN_A units held in the cellar (two) and the fridge
        // (one) gives the two missing lines checked in the first test.
        info.setNb_minimum("5");
        utilisateur.Ajouter_Produit_info_generique(info);
        StockListeTest.catalogue(StockListeTest.EAN_A, "Jus de pomme", "c", "3");
        StockListeTest.catalogue(StockListeTest.EAN_B, "Biscuits sablés", "e", "4");
        // The home screen installs Metier's callback before any stock screen is reached.
        rappels = Commun.rappelsDuLanceur();
    }

    /**
     * Follows the user's path: the stock list's action button and menu item start the screen,
     * Robolectric records that Intent instead of launching it, and setup() then builds the screen
     * from it through create, start and resume.
     */
    private static stock_recomplete recomplete() {
        stock liste_stocks = StockListeTest.liste_des_stocks();
        StockListeTest.choisirMenu(liste_stocks.findViewById(R.id.button_stock_action), R.id.Menu_Stock_recomplete);
        Intent appel = shadowOf(liste_stocks).getNextStartedActivity();
        return Robolectric.buildActivity(stock_recomplete.class, appel).setup().get();
    }

    /**
     * The text is read right after the click, with no wait, so an empty string means nothing was
     * listed.
     */
    private static String calcul(stock_recomplete ecran) {
        ecran.findViewById(R.id.button_calcul_recomplete).performClick();
        return ((TextView) ecran.findViewById(R.id.textView_resultat_recomplete)).getText().toString();
    }

    @Test
    public void cree_une_liste_de_courses_des_produits_sous_leur_minimum() throws Exception {
        stock_recomplete ecran = recomplete();

        ((Switch) ecran.findViewById(R.id.switch_produit_min)).setChecked(true);
        // Two CRLF-ended lines, one per missing unit: the minimum of 5 less the 3 EAN_A units.
        assertEquals("Jus de pomme\r\nJus de pomme\r\n", calcul(ecran));

        Button creer = ecran.findViewById(R.id.button_creer_liste_course);
        creer.performClick();

        // The new list is appended after Cellier and Frigo, hence index 2.
        assertEquals(3, Metier.Profil_en_cours.Stocks.size());
        Stock courses = Metier.Profil_en_cours.Stocks.get(2);
        assertTrue(courses.getLibelle().startsWith("Liste courses "));
        assertTrue(courses.is_liste_course());
        assertEquals(2, courses.Get_nb_produits_actifs(StockListeTest.EAN_A));
        assertEquals(2, courses.Get_nb_produits_actifs());
        // The list is fetched before the save, but it is the same list the server appends to on
        // PUSH_SAUVEGARDE, so the later size check sees the backup.
        List<Map<String, Object>> sauvegardes = serveur.backups(MAIL);
        // assertTrue fails if attendre gives up before the catalogue-update count rises above
        // zero.
        assertTrue(Commun.attendre(() -> rappels.finsMajCatalogue.get() > 0));
        Commun.attendreSauvegarde();
        assertEquals(1, sauvegardes.size());
        assertTrue(String.valueOf(sauvegardes.get(0).get("sauve_json")).contains(courses.getLibelle()));
    }

    @Test
    public void le_calcul_suit_les_options_et_le_stock_choisi() {
        Metier.Utilisateur_en_cours.get_Produit_info_generique(StockListeTest.EAN_A).setDlc_indicative("2");
        Date il_y_a_3_jours = new Date(System.currentTimeMillis() - 3 * StockListeTest.JOUR);
        for (Produit produit : Metier.Profil_en_cours.Get_Stock("Cellier").Produits) {
            produit.setDate_ajout(il_y_a_3_jours);
            produit.setDate_retrait(il_y_a_3_jours);
        }
        stock_recomplete ecran = recomplete();

        // With neither switch on, nothing is computed and a toast asks for an option; the create
        // button then adds no stock.
        assertEquals("", calcul(ecran));
        assertEquals("Une des deux options doit être sélectionnée", ShadowToast.getTextOfLatestToast());
        ecran.findViewById(R.id.button_creer_liste_course).performClick();
        assertEquals(2, Metier.Profil_en_cours.Stocks.size());

        // Only the DLC: the two units of the cellar added 3 days ago, for a DLC of 2 days.
        ((Switch) ecran.findViewById(R.id.switch_dlc)).setChecked(true);
        // split drops trailing empty strings, so two CRLF-ended lines give a length of 2.
        assertEquals(2, calcul(ecran).split("\r\n").length);
        // The same without a minimum on the product.
        Metier.Utilisateur_en_cours.get_Produit_info_generique(StockListeTest.EAN_A).setNb_minimum("");
        assertEquals(2, calcul(ecran).split("\r\n").length);
        Metier.Utilisateur_en_cours.get_Produit_info_generique(StockListeTest.EAN_A).setNb_minimum("5");

        // Only the minimum, on the fridge alone: 1 unit there for a minimum of 5.
        ((Switch) ecran.findViewById(R.id.switch_dlc)).setChecked(false);
        ((Switch) ecran.findViewById(R.id.switch_produit_min)).setChecked(true);
        ((Spinner) ecran.findViewById(R.id.spinner_stock_recomplete)).setSelection(2);
        // 4 = the minimum of 5 less the fridge's single unit, since the cellar is left out.
        assertEquals(4, calcul(ecran).split("\r\n").length);
    }
}
