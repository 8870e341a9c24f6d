package syneren.com.simplystock;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import syneren.com.simplystock.metier.Metier;

/**
 * The start: the host builds and resumes the launcher, sommaire_general, with the servers' stand-in
 * running, lets its start-up work end, and this prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DemarrageTest {

    @Test
    public void le_lanceur_demarre_et_affiche_l_accueil() throws Exception {
        Commun.remiseAZero();
        Commun.serveur();
        sommaire_general accueil = Robolectric.buildActivity(sommaire_general.class).setup().get();
        // The condition never holds, so attendre idles the main looper for its full 10 s and
        // returns false; the result is ignored because the wait only gives start-up work time to
        // end.
        Commun.attendre(() -> false);
        assertNotNull(Metier.Utilisateur_en_cours);
        StringBuilder ecran = new StringBuilder();
        textes(accueil.getWindow().getDecorView(), ecran);
        System.out.println("=== Accueil ===\n" + ecran);
    }

    /**
     * A hidden view returns before its children are visited, so a whole hidden subtree prints
     * nothing.
     */
    private static void textes(View vue, StringBuilder ecran) {
        if (vue.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vue instanceof TextView && ((TextView) vue).getText().length() > 0) {
            ecran.append(((TextView) vue).getText()).append('\n');
        }
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                textes(((ViewGroup) vue).getChildAt(i), ecran);
            }
        }
    }
}
