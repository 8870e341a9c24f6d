/*
 * Drives the information_optimisation activity, and the local-products screen it starts, through
 * Robolectric, then checks what the history purge and the catalogue cleanup leave in memory and on
 * disk. Each test starts from avant(), which resets shared state, starts the local server, creates
 * a user with two products and keeps the current profile's "Cellier" stock. retire() adds units to
 * that stock that were already removed in the past. cliquer and cliquer_ancien press a button of
 * the latest androidx or platform dialog, then drain the main looper so the button's handler has
 * finished before the next assertion.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Stock;

/**
 * information_optimisation (parametres → button_info_generale) and the local-products screen it
 * opens, on the servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimisationTest {

    private static final String EAN_A = "3560070000029";
    private static final String EAN_B = "3250390000013";
    private static final String EAN_INUTILISE = "3760000000031";
    /**
     * Milliseconds in one day. retire() multiplies day counts by it, and the last purge assertion
     * divides an age by it to get whole days back.
     */
    private static final long JOUR = 24L * 3600 * 1000;

    private final Context context = RuntimeEnvironment.getApplication();
    private final Metier metier = Metier.getInstance();
    /**
     * Set in avant() once the user exists, so retire() and the assertions work on the same Stock
     * object the current profile holds.
     */
    private Stock cellier;

    @Before
    public void avant() throws Exception {
        // The reset comes first so that the server and user created next are the only state the
        // test sees; the stock lookup comes last because it goes through the profile that the user
        // call sets up.
        Commun.remiseAZero();
        Commun.serveur();
        Commun.utilisateur(EAN_A, EAN_B, null);
        cellier = Metier.Profil_en_cours.Get_Stock("Cellier");
    }

    /** A unit added and removed in the past. */
    private void retire(String ean, long jours_ajout, long jours_retrait) {
        // Both dates are counted back from now. For example, retire(EAN_A, 400, 380) gives a unit
        // added 400 days ago and removed 380 days ago.
        Produit produit = new Produit();
        produit.CODE_EAN = ean;
        produit.date_ajout = new Date(System.currentTimeMillis() - jours_ajout * JOUR);
        produit.date_retrait = new Date(System.currentTimeMillis() - jours_retrait * JOUR);
        cellier.Ajouter_produit(produit);
    }

    @Test
    public void la_purge_retire_une_unite_retiree_il_y_a_plus_d_un_an() throws Exception {
        Commun.RappelsDuLanceur rappels = Commun.rappelsDuLanceur();
        // Two removed units of the same product: one removed 380 days ago, past a year, and one
        // removed 10 days ago. So the inactive count starts at 2, and the purge should keep only
        // the recent unit.
        retire(EAN_A, 400, 380);
        retire(EAN_A, 30, 10);
        information_optimisation ecran = Robolectric.buildActivity(information_optimisation.class,
                new Intent(context, information_optimisation.class)).setup().get();
        TextView inactifs = ecran.findViewById(R.id.textView_val_nb_produit_inactif);
        assertEquals("2", inactifs.getText().toString());

        ecran.findViewById(R.id.button_supprimer_historique_1_an).performClick();
        // The purge is confirmed through two dialogs in a row; each call presses the positive
        // button of whichever dialog is latest at that moment.
        cliquer(DialogInterface.BUTTON_POSITIVE);
        cliquer(DialogInterface.BUTTON_POSITIVE);
        // the purge pushes the backup, which ends with a catalogue update
        assertTrue(Commun.attendre(() -> rappels.finsMajCatalogue.get() == 1));

        // The inactive count has dropped from 2 to 1 on the same TextView, so the screen refreshed
        // after the purge.
        assertEquals("1", inactifs.getText().toString());
        assertEquals("5", ((TextView) ecran.findViewById(R.id.textView_val_nb_produit_total)).getText().toString());
        // Index 3 must hold the surviving unit. Its removal age, turned back into whole days by
        // integer division, is still 10, so the 380-day unit is the one that went.
        assertEquals(10, (System.currentTimeMillis() - cellier.Produits.get(3).getDate_retrait().getTime()) / JOUR);
    }

    @Test
    public void les_produits_locaux_suppriment_une_fiche_inutilisee_et_gardent_une_fiche_utilisee() throws Exception {
        // EAN_A is held in a stock and EAN_INUTILISE in none, so only the second catalogue entry
        // should be offered for deletion.
        Metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(metier.Get_Http_Produit(EAN_A));
        Metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(metier.Get_Http_Produit(EAN_INUTILISE));
        information_optimisation optimisation = Robolectric.buildActivity(information_optimisation.class,
                new Intent(context, information_optimisation.class)).setup().get();
        optimisation.findViewById(R.id.button_supprimer_produits_locaux).performClick();
        // The second screen is built from the Intent that the click recorded, so it gets exactly
        // the extras information_optimisation put there.
        Information_Optimisation_Suppression_Produits_Locaux ecran = Robolectric.buildActivity(
                Information_Optimisation_Suppression_Produits_Locaux.class, shadowOf(optimisation).getNextStartedActivity()).setup().get();

        // only the deletable entries are listed at first
        ListView liste = ecran.findViewById(R.id.listview_produits_ref_a_traiter);
        // One row only: the entry still used by a stock is left out of the list.
        assertEquals(1, liste.getAdapter().getCount());
        View ligne = liste.getAdapter().getView(0, null, liste);
        // The row label is the name the server returned for EAN_INUTILISE, which confirms that the
        // listed entry is the unused one.
        assertEquals("Shampoing doux", ((TextView) ligne.findViewById(R.id.textView_Nom_produit_ref)).getText().toString());
        ((CheckBox) ligne.findViewById(R.id.checkBox_produit_ref)).performClick();

        ecran.findViewById(R.id.button_supprimer_produit).performClick();
        // This screen uses platform android.app dialogs, so cliquer_ancien is used here; again two
        // confirmations are needed.
        cliquer_ancien(DialogInterface.BUTTON_POSITIVE);
        cliquer_ancien(DialogInterface.BUTTON_POSITIVE);
        // The deletion finishes asynchronously, so the test polls until the list is empty, then
        // waits for the save before reading files.
        assertTrue(Commun.attendre(() -> liste.getAdapter().getCount() == 0));
        Commun.attendreSauvegarde();

        assertNull(Metier.Ref_catalogue_en_cours.Get_Produit_Ref(EAN_INUTILISE));
        assertNotNull(Metier.Ref_catalogue_en_cours.Get_Produit_Ref(EAN_A));
        // Reloading the catalogue file shows that the deletion was saved to disk as well as
        // applied in memory.
        assertNull(metier.Charge_fichier_Referentiel_catalogue_produit(context).Get_Produit_Ref(EAN_INUTILISE));
    }

    /** Clicks a button of the latest androidx dialog and lets its handler run. */
    private static void cliquer(int bouton) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(bouton).performClick();
        // Idling the main looper runs whatever work the click posted there before the caller goes
        // on to assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The same for an android.app dialog. */
    private static void cliquer_ancien(int bouton) {
        // Same as cliquer for an android.app.AlertDialog, which the androidx cast in cliquer would
        // reject.
        ShadowAlertDialog.getLatestAlertDialog().getButton(bouton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
