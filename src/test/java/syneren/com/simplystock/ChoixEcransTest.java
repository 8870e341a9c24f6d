/*
 * Builds each chooser activity and clicks its tiles one by one. verifieTuile reads the intent the
 * shadow recorded for each click and checks both the target screen and the string extra that
 * screen reads. The ingredient chooser is also checked to finish when its quit button is pressed.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two choosers of the drawer: each tile opens its screen with the extra that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class ChoixEcransTest {

    @Test
    public void les_tuiles_des_ingredients_ouvrent_la_gestion_avec_leur_type() {
        Activity ecran = Robolectric.buildActivity(choix_ingredients_indesirables.class,
                new Intent(RuntimeEnvironment.getApplication(), choix_ingredients_indesirables.class)).setup().get();

        verifieTuile(ecran, R.id.imageView_ingredients_indesirables, gestion_ingredients_indesirables.class, "_TYPE", "INGREDIENTS_INDESIRABLES");
        verifieTuile(ecran, R.id.imageView_mes_ingredients_indesirables, gestion_ingredients_indesirables.class, "_TYPE", "MES_INGREDIENTS_INDESIRABLES");

        ecran.findViewById(R.id.button_choix_ingredients_quitter).performClick();
        assertTrue(ecran.isFinishing());
    }

    @Test
    public void les_tuiles_des_statistiques_ouvrent_les_stats_avec_leur_type() {
        Activity ecran = Robolectric.buildActivity(StatProduitsSommaire.class,
                new Intent(RuntimeEnvironment.getApplication(), StatProduitsSommaire.class)).setup().get();

        verifieTuile(ecran, R.id.imageView_stat_scan, StatProduitsActivity.class, "_TYPE_STAT", "SCAN");
        verifieTuile(ecran, R.id.imageView_stat_nb_ajout, StatProduitsActivity.class, "_TYPE_STAT", "NB_AJOUT");
    }

    /**
     * getNextStartedActivity takes the recorded intent off a queue, so each call checks the click
     * just made. If a click starts nothing, lance is null and the next line throws, failing the
     * test.
     */
    private static void verifieTuile(Activity ecran, int id_tuile, Class<?> ecran_attendu, String cle, String valeur) {
        ecran.findViewById(id_tuile).performClick();
        Intent lance = shadowOf(ecran).getNextStartedActivity();
        // The target is compared through the intent's component class name, since the activity is
        // never actually launched.
        assertEquals(ecran_attendu.getName(), lance.getComponent().getClassName());
        assertEquals(valeur, lance.getStringExtra(cle));
    }
}
