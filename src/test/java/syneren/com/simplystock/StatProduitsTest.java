/*
 * Opens StatProduitsActivity with _TYPE_STAT "SCAN" and checks its week tab against log entries
 * the app sent to the server. A second test points the product URL at a closed local port and
 * checks the error text the screen appends instead. The week tab's fragment builds its view after
 * setup, so ligneSemaine is polled until its rows appear.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import standin.StandInServer;
import syneren.com.simplystock.metier.Metier;

/** The product statistics screen, as StatProduitsSommaire opens it: the server's counts, or its error text. */
@RunWith(RobolectricTestRunner.class)
public class StatProduitsTest {

    private static final String EAN_JUS = "3250390000013";
    private static final String EAN_BISCUITS = "3560070000029";

    private StandInServer serveur;

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        serveur = Commun.serveur();
        // Earlier log entries are cleared so that the count awaited below starts from zero.
        serveur.logs().clear();
        Commun.catalogueDuServeur(serveur);
    }

    @Test
    public void l_onglet_semaine_liste_les_produits_scannes() throws Exception {
        // trois scans journalises par l'appli, comme Scan_simple2 le fait, et un ajout
        Context context = RuntimeEnvironment.getApplication();
        Metier metier = Metier.getInstance();
        metier.Log(context, "scan_produit", EAN_JUS);
        metier.Log(context, "scan_produit", EAN_BISCUITS);
        metier.Log(context, "scan_produit", EAN_JUS);
        metier.Log(context, "produit_ajout", EAN_BISCUITS + " (Cellier)");
        // Log sends in the background. Waiting for four entries on the server ensures all of them
        // arrived before the screen asks for statistics.
        assertTrue(Commun.attendre(() -> serveur.logs().size() >= 4));
        // le profil en cours : 2 jus au Cellier, 1 au Frigo
        Commun.utilisateur(EAN_JUS, EAN_BISCUITS, null);

        StatProduitsActivity ecran = Robolectric.buildActivity(StatProduitsActivity.class, intentStat("SCAN")).setup().get();
        assertTrue(Commun.attendre(() -> ligneSemaine(ecran) != null && ligneSemaine(ecran).getChildCount() > 0));

        LinearLayout lignes = ligneSemaine(ecran);
        // Two distinct scanned products give two rows. The juice, scanned twice, shows 2 and the
        // biscuits show 1; the "produit_ajout" entry adds no row.
        assertEquals(2, lignes.getChildCount());
        assertEquals("Jus d'orange à base de concentré", texte(lignes.getChildAt(0), R.id.textView_Nom_produit_ref));
        assertEquals("2", texte(lignes.getChildAt(0), R.id.textView_Quantite));
        // In stock: 2 units in Cellier plus 1 in Frigo gives 3.
        assertEquals("En stock : 3", texte(lignes.getChildAt(0), R.id.textView_infos_stock));
        assertEquals("Biscuits sablés au beurre", texte(lignes.getChildAt(1), R.id.textView_Nom_produit_ref));
        assertEquals("1", texte(lignes.getChildAt(1), R.id.textView_Quantite));
    }

    @Test
    public void sans_serveur_l_ecran_affiche_son_erreur() throws Exception {
        Metier metier = Metier.getInstance();
        String url = metier._URL_get_produit;
        int port;
        // Binding port 0 gets a free port, and closing the socket frees it again, so connections
        // to it are refused.
        try (ServerSocket ferme = new ServerSocket(0)) {
            port = ferme.getLocalPort();
        }
        metier._URL_get_produit = "http://127.0.0.1:" + port + "/index.php";
        try {
            StatProduitsActivity ecran = Robolectric.buildActivity(StatProduitsActivity.class, intentStat("SCAN")).setup().get();
            ViewGroup general = ecran.findViewById(R.id.LinearLayout_general);
            // The viewpager is removed when the call fails, which signals that the error text has
            // been added.
            assertTrue(Commun.attendre(() -> ecran.findViewById(R.id.viewpager) == null));
            View derniere = general.getChildAt(general.getChildCount() - 1);
            assertTrue(((TextView) derniere).getText().toString().startsWith("Connexion internet impossible"));
        } finally {
            // The URL is a field of the shared Metier instance, so it is put back even when an
            // assert fails.
            metier._URL_get_produit = url;
        }
    }

    private static Intent intentStat(String type_stat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatProduitsActivity.class);
        intent.putExtra("_TYPE_STAT", type_stat);
        return intent;
    }

    /** The rows of the week tab (position 0), once its fragment has a view. */
    private static LinearLayout ligneSemaine(StatProduitsActivity ecran) {
        for (Fragment fragment : ecran.getSupportFragmentManager().getFragments()) {
            // Position 0 is the week tab; getView stays null until the fragment has created its
            // view.
            if (fragment.getArguments().getInt("POSITION") == 0 && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.LinearLayout_Stat_Produits);
            }
        }
        return null;
    }

    private static String texte(View ligne, int id) {
        return ((TextView) ligne.findViewById(id)).getText().toString();
    }
}
