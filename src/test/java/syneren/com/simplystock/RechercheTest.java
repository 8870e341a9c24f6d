/*
 * Tests the recherche activity through Robolectric. avant() builds a user with two products spread
 * over two stocks, names them in the catalogue, saves the catalogue and starts the screen.
 * cherche() types a term and presses search. Results land in an ExpandableListView with one group
 * per stock and one child per matching product, and groupe and enfant build those views straight
 * from its adapter. The tests cover partial and case-insensitive matching, the minimum term
 * length, opening a result's product sheet with its stock, and searching a scanned code returned
 * by the scanner activity.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import syneren.com.simplystock.metier.Metier;

/** The search over every stock of the profile, started as the drawer starts it. */
@RunWith(RobolectricTestRunner.class)
public class RechercheTest {

    static final String EAN_PATE = "3017620422003";
    static final String EAN_LAIT = "3560070048820";

    /**
     * Built anew in avant() for each test, after the catalogue has been saved.
     */
    recherche ecran;

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        Commun.serveur();
        // Cellier : pâte x2 et lait ; Frigo : pâte x1
        Commun.utilisateur(EAN_PATE, EAN_LAIT, null);
        Commun.ajouteAuCatalogue(EAN_PATE, "Pâte à tartiner noisette").setBrands("Ferrero");
        Commun.ajouteAuCatalogue(EAN_LAIT, "Lait demi-écrémé").setBrands("Lactel");
        // Written before the activity is built, so both names are in place when the screen starts.
        Metier.getInstance().sauve_catalogue_referentiel(RuntimeEnvironment.getApplication(), Metier.Ref_catalogue_en_cours);
        ecran = Robolectric.buildActivity(recherche.class, new Intent(RuntimeEnvironment.getApplication(), recherche.class)).setup().get();
    }

    @Test
    public void une_partie_du_nom_trouve_le_produit_dans_les_deux_stocks() {
        // The upper-case fragment still finds "tartiner", so matching ignores case and looks
        // inside the name.
        cherche("TARTIN");

        ExpandableListAdapter resultats = resultats().getExpandableListAdapter();
        assertEquals(2, resultats.getGroupCount());
        assertEquals("Cellier", texte(groupe(0), R.id.heading));
        assertEquals("Frigo", texte(groupe(1), R.id.heading));
        assertEquals(1, resultats.getChildrenCount(0));
        assertEquals(1, resultats.getChildrenCount(1));
        assertEquals("Pâte à tartiner noisette", texte(enfant(0, 0), R.id.modele_liste_rech_Nom_produit));
        // The quantity is the number of units in that stock, in parentheses: two in Cellier, one
        // in Frigo.
        assertEquals("(2)", texte(enfant(0, 0), R.id.modele_liste_rech_Quantite));
        assertEquals("(1)", texte(enfant(1, 0), R.id.modele_liste_rech_Quantite));
    }

    @Test
    public void moins_de_trois_caracteres_ne_cherchent_pas() {
        cherche("TA");

        // Two characters are below the minimum, so no adapter is ever attached to the list.
        assertEquals(null, resultats().getExpandableListAdapter());
    }

    @Test
    public void un_resultat_ouvre_sa_fiche_avec_le_mot_cherche_et_son_stock() {
        cherche("noisette");

        // Group 1 is Frigo, so the product sheet should receive Frigo's stock id.
        enfant(1, 0).performClick();

        ShadowActivity.IntentForResult fiche = shadowOf(ecran).getNextStartedActivityForResult();
        assertEquals(info_produit2.class.getName(), fiche.intent.getComponent().getClassName());
        assertEquals(EAN_PATE, fiche.intent.getStringExtra("CODE_EAN"));
        assertEquals("noisette", fiche.intent.getStringExtra("_RECH_MOT"));
        // The stock id travels as a String extra, not an int.
        assertEquals(String.valueOf(Metier.Profil_en_cours.Get_Stock("Frigo").getId()), fiche.intent.getStringExtra("ID_STOCK"));
    }

    @Test
    public void le_scan_cherche_le_code_rendu() {
        ecran.findViewById(R.id.button_recherche_scan).performClick();

        ShadowActivity.IntentForResult scan = shadowOf(ecran).getNextStartedActivityForResult();
        assertEquals(Scan_simple2.class.getName(), scan.intent.getComponent().getClassName());
        // The screen asks the scanner for scan type 4 and expects the code back under the code_EAN
        // extra.
        assertEquals(4, scan.intent.getIntExtra("_TYPE_SCAN", 0));
        // Feeding the result back runs the screen's result handling, which searches the returned
        // code at once.
        shadowOf(ecran).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("code_EAN", EAN_LAIT));

        assertEquals(1, resultats().getExpandableListAdapter().getGroupCount());
        assertEquals("Lait demi-écrémé", texte(enfant(0, 0), R.id.modele_liste_rech_Nom_produit));
    }

    // ------------------------------------------------------------------ outils

    private void cherche(String mot) {
        ((EditText) ecran.findViewById(R.id.editText_rech_code_ean)).setText(mot);
        ecran.findViewById(R.id.button_rech_rechercher).performClick();
    }

    private ExpandableListView resultats() {
        return ecran.findViewById(R.id.simpleExpandableListView);
    }

    private View groupe(int groupe) {
        // Group and child views are built from the adapter with no view to reuse, so this works
        // without the list laying out its rows.
        return resultats().getExpandableListAdapter().getGroupView(groupe, true, null, resultats());
    }

    private View enfant(int groupe, int enfant) {
        return resultats().getExpandableListAdapter().getChildView(groupe, enfant, true, null, resultats());
    }

    private static String texte(View vue, int id) {
        return ((TextView) vue.findViewById(id)).getText().toString();
    }
}
