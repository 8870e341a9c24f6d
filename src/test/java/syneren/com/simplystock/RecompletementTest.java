/*
 * Checks the restock screen against the Cellier stock of Commun's user. It makes that stock
 * current, opens the screen and sets the threshold slider to 2. It then expects one row, for the
 * only product held below 2 units, with its held quantity, and the threshold shown in the label
 * beside the slider.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syneren.com.simplystock.metier.Metier;

/** The restock list of the current stock: what lacks under the slider's threshold. */
@RunWith(RobolectricTestRunner.class)
public class RecompletementTest {

    private static final String EAN_JUS = "3250390000013";
    private static final String EAN_BISCUITS = "3560070000029";

    @Before
    public void avant() throws Exception {
        // Shared Metier state is reset through Commun, then the catalogue is filled from the
        // server that Commun starts, so rows can show product names.
        Commun.remiseAZero();
        Commun.catalogueDuServeur(Commun.serveur());
    }

    @Test
    public void sous_le_seuil_le_produit_est_liste_avec_ce_qui_manque() {
        // Cellier : 2 jus, 1 paquet de biscuits
        Metier.Stock_en_cours = Commun.utilisateur(EAN_JUS, EAN_BISCUITS, null).Profils.get(0).Get_Stock("Cellier");
        recompletement ecran = Robolectric.buildActivity(recompletement.class,
                new Intent(RuntimeEnvironment.getApplication(), recompletement.class)).setup().get();

        ((SeekBar) ecran.findViewById(R.id.seekBar_seuil)).setProgress(2);

        ListView liste = ecran.findViewById(R.id.Listview_recompletement);
        // populateItems makes the Robolectric ListView build its child rows, which getChildCount
        // and getChildAt need to return anything.
        shadowOf(liste).populateItems();
        // With a threshold of 2, the juice (2 held) is not below it and the biscuits (1 held) are,
        // which gives one row.
        assertEquals(1, liste.getChildCount());
        View ligne = liste.getChildAt(0);
        assertEquals("Biscuits sablés au beurre", ((TextView) ligne.findViewById(R.id.titre_recompletement)).getText().toString());
        assertEquals("Quantité : 1", ((TextView) ligne.findViewById(R.id.Nb_produits_recompletement)).getText().toString());
        assertEquals("2", ((TextView) ecran.findViewById(R.id.textView_nb_seuil)).getText().toString());
    }
}
