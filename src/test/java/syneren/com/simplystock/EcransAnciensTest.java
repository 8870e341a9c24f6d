package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/** Screens no caller starts any more: the former home screen and the settings screen still open theirs. */
@RunWith(RobolectricTestRunner.class)
public class EcransAnciensTest {

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        Commun.serveur();
    }

    @Test
    public void l_ancien_accueil_ouvre_le_stock() throws Exception {
        // These are the threads alive before the screen exists; at the end, every other non-daemon
        // thread is joined.
        Set<Thread> fils_avant = Thread.getAllStackTraces().keySet();
        Activity accueil = Robolectric.buildActivity(sommaire_general_old.class,
                new Intent(RuntimeEnvironment.getApplication(), sommaire_general_old.class)).setup().get();
        Spinner profils = accueil.findViewById(R.id.spinner_profil);
        // The profile spinner gets its adapter only after the screen's loading posts back to the
        // main looper, so the tap below waits for it.
        assertTrue(Commun.attendre(() -> profils.getAdapter() != null));

        accueil.findViewById(R.id.imageView_stock).performClick();
        // getNextStartedActivity returns the intent passed to startActivity without launching it;
        // if it were null, getComponent would throw.
        Intent lance = shadowOf(accueil).getNextStartedActivity();
        assertEquals(stock.class.getName(), lance.getComponent().getClassName());
        assertEquals("LISTE_STOCK", lance.getStringExtra("_FILTRE"));

        // son chargement (profil, catalogue) ecrit les champs statiques de Metier : il finit ici,
        // pas dans le test suivant
        for (Thread fil : Thread.getAllStackTraces().keySet()) {
            // Daemon threads are skipped. Each other new thread gets up to 10 s, one after
            // another, so the total wait can be longer than 10 s.
            if (!fils_avant.contains(fil) && !fil.isDaemon()) {
                fil.join(10000);
            }
        }
    }

    @Test
    public void le_parametrage_ouvre_la_gestion_des_stocks() {
        Activity ecran = Robolectric.buildActivity(parametrage.class,
                new Intent(RuntimeEnvironment.getApplication(), parametrage.class)).setup().get();

        ecran.findViewById(R.id.button_gestion_stock).performClick();
        Intent lance = shadowOf(ecran).getNextStartedActivity();
        assertNotNull(lance);
        assertEquals(gestion_stocks.class.getName(), lance.getComponent().getClassName());
    }
}
