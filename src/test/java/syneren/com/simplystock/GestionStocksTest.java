/*
 * Robolectric tests for gestion_stocks, reached the way the stock list's admin button reaches it,
 * so the _FILTRE extra travels from the home tile through the list to the management screen. avant
 * resets the shared Metier state and builds a user with the two stocks Cellier and Frigo. Dialogs
 * are driven through ShadowAlertDialog: saisir fills the name and comment fields, presses a button
 * and drains the main looper, and ouvrir opens the dialog of a named row. Saves run in the
 * background, so tests wait for them before reading the user file back or before ending.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Profil;

/** The stocks' management screen, opened from the stock list's admin button. */
@RunWith(RobolectricTestRunner.class)
public class GestionStocksTest {

    @Before
    public void avant() {
        Commun.remiseAZero();
        // Uses StockListeTest's two product codes, so the stocks start with the same contents as
        // in that test.
        Commun.utilisateur(StockListeTest.EAN_A, StockListeTest.EAN_B, new Date());
    }

    /** Opened from the stock list that a home tile opens with this filter. */
    private static gestion_stocks gestion(String filtre) {
        // Stands in for the home tile: the stock list is started with the filter, just as the tile
        // starts it.
        Intent tuile = new Intent(RuntimeEnvironment.getApplication(), stock.class);
        tuile.putExtra("_FILTRE", filtre);
        stock liste = Robolectric.buildActivity(stock.class, tuile).setup().get();
        liste.findViewById(R.id.button_stock_admin).performClick();
        Intent appel = shadowOf(liste).getNextStartedActivity();
        // The list must forward the filter unchanged to the screen it starts.
        assertEquals(filtre, appel.getStringExtra("_FILTRE"));
        // The management screen is built from the exact Intent the list sent.
        return Robolectric.buildActivity(gestion_stocks.class, appel).setup().get();
    }

    /** Fills the latest dialog's name and comment fields and presses one of its buttons. */
    private static void saisir(String nom, int bouton) {
        AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a LinearLayout whose first child is the name field and whose second
        // is the comment field; saisir depends on that order.
        LinearLayout champs = (LinearLayout) shadowOf(dialogue).getView();
        ((EditText) champs.getChildAt(0)).setText(nom);
        ((EditText) champs.getChildAt(1)).setText("commentaire de " + nom);
        dialogue.getButton(bouton).performClick();
        // Drains the main looper so whatever the button handler posts has run before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the row whose title equals the label and clicks it, passing its position as both
     * position and id; an absent label fails the test.
     */
    private static void ouvrir(ListView liste, String libelle) {
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            if (StockListeTest.texte(StockListeTest.ligne(liste, i), R.id.titre_gestion_stock).equals(libelle)) {
                liste.performItemClick(StockListeTest.ligne(liste, i), i, i);
                return;
            }
        }
        throw new AssertionError(libelle + " absent de la liste");
    }

    @Test
    public void ajoute_renomme_supprime_un_stock_et_refuse_un_nom_pris() throws Exception {
        gestion_stocks ecran = gestion("LISTE_STOCK");
        ListView liste = ecran.findViewById(R.id.listview_gestion_stocks);
        Profil profil = Metier.Profil_en_cours;
        // At the start the LISTE_STOCK filter shows both of the user's stocks.
        assertEquals(2, liste.getAdapter().getCount());

        ecran.findViewById(R.id.button_ajout_stock).performClick();
        saisir("Cave", DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, liste.getAdapter().getCount());
        assertEquals("commentaire de Cave", profil.Get_Stock("Cave").getCommentaire());
        // A stock created under LISTE_STOCK is not a shopping list.
        assertFalse(profil.Get_Stock("Cave").is_liste_course());

        ecran.findViewById(R.id.button_ajout_stock).performClick();
        // " cellier" has a leading space and a lowercase first letter, yet it is still refused as
        // Cellier; the toast quotes the name as typed.
        saisir(" cellier", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Le nom \" cellier\" existe déjà.", ShadowToast.getTextOfLatestToast());
        // The refused name adds nothing, and the profile keeps 3 stocks.
        assertEquals(3, profil.Stocks.size());

        ouvrir(liste, "Frigo");
        // Renaming Frigo to the existing name Cave is refused, so Frigo stays.
        saisir("Cave", DialogInterface.BUTTON_POSITIVE);
        assertTrue(profil.is_existe_stock("Frigo"));

        ouvrir(liste, "Frigo");
        saisir("Réfrigérateur", DialogInterface.BUTTON_POSITIVE);
        assertFalse(profil.is_existe_stock("Frigo"));
        // The renamed stock keeps the one product it held as Frigo.
        assertEquals(1, profil.Get_Stock("Réfrigérateur").Get_nb_produits_actifs());

        ouvrir(liste, "Cellier");
        // In a stock's dialog the neutral button asks for deletion, and the stock only goes once a
        // second dialog is confirmed.
        saisir("Cellier", DialogInterface.BUTTON_NEUTRAL);
        // Metier skips a save while another is still running: let the previous one end first.
        Commun.attendreSauvegarde();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(profil.is_existe_stock("Cellier"));
        // The list drops to Cave and Réfrigérateur.
        assertEquals(2, liste.getAdapter().getCount());

        Commun.attendreSauvegarde();
        Commun.remiseAZero();
        // After the reset the user is read from the saved file, and its first profile must hold
        // exactly the two remaining stocks.
        Profil relu = Metier.getInstance().Charge_fichier_Utilisateur(ecran).Profils.get(0);
        assertEquals(2, relu.Stocks.size());
        assertTrue(relu.is_existe_stock("Cave"));
        assertTrue(relu.is_existe_stock("Réfrigérateur"));
    }

    @Test
    public void le_filtre_choisit_les_stocks_montres_et_le_type_cree() throws Exception {
        gestion_stocks ecran = gestion("LISTE_COURSES");
        ListView liste = ecran.findViewById(R.id.listview_gestion_stocks);
        // Neither of the user's stocks is a shopping list, so the LISTE_COURSES filter shows none
        // of them.
        assertEquals(0, liste.getAdapter().getCount());
        ecran.findViewById(R.id.button_ajout_stock).performClick();
        saisir("Courses", DialogInterface.BUTTON_POSITIVE);
        // A stock created while the shopping-list filter is active becomes a shopping list.
        assertTrue(Metier.Profil_en_cours.Get_Stock("Courses").is_liste_course());
        assertEquals(1, liste.getAdapter().getCount());

        parametrage reglages = Robolectric.buildActivity(parametrage.class).setup().get();
        reglages.findViewById(R.id.button_gestion_stock).performClick();
        Intent appel = shadowOf(reglages).getNextStartedActivity();
        // Opened with the Intent that parametrage's button sends, the screen lists all three
        // stocks, shopping list included.
        gestion_stocks tous = Robolectric.buildActivity(gestion_stocks.class, appel).setup().get();
        assertEquals(3, ((ListView) tous.findViewById(R.id.listview_gestion_stocks)).getAdapter().getCount());
        // Waits for the last save so that it does not carry over into the next test.
        Commun.attendreSauvegarde();
    }
}
