/*
 * Robolectric tests for liste_produits_referentiel, the catalogue picker started as
 * affiche_produit_stock's add button starts it. avant builds a user whose Cellier holds two of one
 * product and one of another, makes Cellier the current stock, and writes a catalogue of three
 * products to its file before the screen starts. One test picks a quantity of three and checks the
 * result the picker sends back; the other checks that rows for products already in stock stay
 * collapsed until the checkbox is ticked. The helper ligne lays out the ListView again on each
 * call so that row state reflects the screen's latest change.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import syneren.com.simplystock.metier.Metier;

/** The catalogue picker, started as affiche_produit_stock's add button starts it (request 1). */
@RunWith(RobolectricTestRunner.class)
public class ListeProduitsReferentielTest {

    static final String EAN_PATE = "3017620422003";
    static final String EAN_LAIT = "3560070048820";
    /**
     * The only product that is in the catalogue but in no stock.
     */
    static final String EAN_RIZ = "3250390000013";

    liste_produits_referentiel ecran;

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        Commun.serveur();
        // Cellier : pâte x2 et lait ; le riz n'est que dans le catalogue
        Commun.utilisateur(EAN_PATE, EAN_LAIT, null);
        // Cellier is made the current stock before the picker starts.
        Metier.Stock_en_cours = Metier.Profil_en_cours.Get_Stock("Cellier");
        Commun.ajouteAuCatalogue(EAN_PATE, "Pâte à tartiner");
        Commun.ajouteAuCatalogue(EAN_LAIT, "Lait demi-écrémé");
        Commun.ajouteAuCatalogue(EAN_RIZ, "Riz long");
        // The catalogue file is written before the screen is built.
        Metier.getInstance().sauve_catalogue_referentiel(RuntimeEnvironment.getApplication(), Metier.Ref_catalogue_en_cours);
        ecran = Robolectric.buildActivity(liste_produits_referentiel.class,
                new Intent(RuntimeEnvironment.getApplication(), liste_produits_referentiel.class)).setup().get();
    }

    @Test
    public void une_quantite_de_trois_rend_trois_codes() {
        View riz = ligne("Riz long");
        for (int i = 0; i < 3; i++) {
            // Three presses on plus raise the selected quantity to 3.
            riz.findViewById(R.id.button_ref_plus).performClick();
        }
        assertEquals("3", ((TextView) riz.findViewById(R.id.textView_val_nb_selection)).getText().toString());

        ecran.findViewById(R.id.button_lst_produits_ref_inserer).performClick();

        // The result code is 1, not RESULT_OK.
        assertEquals(1, shadowOf(ecran).getResultCode());
        // The result holds one code per unit chosen, so a quantity of 3 gives the same EAN three
        // times.
        assertEquals(Arrays.asList(EAN_RIZ, EAN_RIZ, EAN_RIZ),
                shadowOf(ecran).getResultIntent().getStringArrayListExtra("code_EAN"));
    }

    @Test
    public void les_produits_en_stock_ne_se_montrent_qu_avec_la_case_cochee() {
        // A product already in Cellier is kept in the list but collapsed to a height of 1.
        assertEquals(1, ligne("Lait demi-écrémé").getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, ligne("Riz long").getLayoutParams().height);

        ((CheckBox) ecran.findViewById(R.id.checkBox_produits_stock)).setChecked(true);

        // Ticking the box gives the row its normal WRAP_CONTENT height again.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, ligne("Lait demi-écrémé").getLayoutParams().height);
    }

    // ------------------------------------------------------------------ outils

    /** The list's row of a product, as the list shows it now. */
    private View ligne(String nom) {
        ListView liste = ecran.findViewById(R.id.Listview_affiche_produits_ref);
        // populateItems makes the ListView lay out its children, so getChildAt returns the rows as
        // they stand after the latest change.
        shadowOf(liste).populateItems();
        for (int i = 0; i < liste.getChildCount(); i++) {
            View ligne = liste.getChildAt(i);
            if (((TextView) ligne.findViewById(R.id.textView_Nom_produit_ref)).getText().toString().equals(nom)) {
                return ligne;
            }
        }
        throw new AssertionError("pas de ligne " + nom);
    }
}
