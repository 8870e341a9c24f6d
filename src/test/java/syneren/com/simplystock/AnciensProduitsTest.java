/*
 * Each test starts from a fresh profile whose "Cellier" stock has had products added and removed.
 * Fixed dates are set on those products, the catalogue names are saved, and then the screen opens
 * on that stock. The screen is located by the profile and stock labels passed as extras. Setup
 * order matters: Metier.Stock_en_cours must be set before its label goes into the intent. The
 * tests then read the rows, or press buttons and idle the main looper before checking the stocks.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;

/** The former products of a stock, started as affiche_produit_stock's menu "anciens produits" starts it. */
@RunWith(RobolectricTestRunner.class)
public class AnciensProduitsTest {

    static final String EAN_PATE = "3017620422003";
    static final String EAN_LAIT = "3560070048820";

    Stock cellier;
    affiche_produit_stock_plus_present ecran;

    @Before
    public void avant() throws Exception {
        // Metier is reached through static fields, so it is reset first to keep one test's profile
        // and stocks from leaking into the next.
        Commun.remiseAZero();
        Commun.serveur();
        // Cellier : pâte x2 et lait, ajoutés le mardi 5 mars 2024 ; le lait puis une pâte en sont retirés
        Commun.utilisateur(EAN_PATE, EAN_LAIT, null);
        Metier.Profil_en_cours.Ajoute_stock("Courses", "", true);
        cellier = Metier.Profil_en_cours.Get_Stock("Cellier");
        // Calendar.set leaves the milliseconds of the current time, but only the day is shown, so
        // the row text stays the same whatever day the test runs.
        Calendar ajout = Calendar.getInstance();
        ajout.set(2024, Calendar.MARCH, 5, 12, 0, 0);
        for (Produit produit : cellier.Produits) {
            produit.date_ajout = ajout.getTime();
            // Setting date_retrait too gives every record the same fixed date, whether it is later
            // removed or not.
            produit.date_retrait = produit.date_ajout;
        }
        // Milk had one unit and loses it, while the paste keeps one of its two. Only milk is then
        // left with no active unit, so the screen lists a single row.
        cellier.Enlever_produit(EAN_LAIT);
        cellier.Enlever_produit(EAN_PATE);
        Metier.Stock_en_cours = cellier;
        catalogue(EAN_PATE, "Pâte à tartiner");
        catalogue(EAN_LAIT, "Lait demi-écrémé");
        // The names are saved through Metier before the screen starts, because the row title is
        // expected to come from this catalogue.
        Metier.getInstance().sauve_catalogue_referentiel(RuntimeEnvironment.getApplication(), Metier.Ref_catalogue_en_cours);

        Intent intention = new Intent(RuntimeEnvironment.getApplication(), affiche_produit_stock_plus_present.class);
        intention.putExtra("FILTRE_PROFIL", Metier.Profil_en_cours.getLibelle());
        intention.putExtra("FILTRE_STOCK", Metier.Stock_en_cours.getLibelle());
        ecran = Robolectric.buildActivity(affiche_produit_stock_plus_present.class, intention).setup().get();
    }

    @Test
    public void le_produit_dont_toutes_les_unites_sont_retirees_avec_sa_date_d_ajout() {
        assertEquals(1, liste().getCount());
        View ligne = ligne();
        assertEquals(EAN_LAIT, texte(ligne, R.id.code_ean_visu_produit));
        assertEquals("Lait demi-écrémé", texte(ligne, R.id.titre_visu_produit));
        assertEquals("date d'ajout : Mardi 5 Mars 2024", texte(ligne, R.id.date_ajout_produit_visu));
    }

    @Test
    public void supprimer_l_historique_efface_le_produit_du_stock() {
        ligne().findViewById(R.id.button_supp_historique).performClick();
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The row is gone from the list, and the stock no longer holds any removed milk record.
        assertEquals(0, liste().getCount());
        assertEquals(0, cellier.Get_nb_produits_passifs(EAN_LAIT));
        // The paste's own removed record is untouched, so deletion only affects the product of the
        // pressed row.
        assertEquals(1, cellier.Get_nb_produits_passifs(EAN_PATE));
    }

    @Test
    public void le_panier_ajoute_le_produit_a_une_liste_de_courses() {
        ligne().findViewById(R.id.button_panier).performClick();
        Dialog choix = ShadowDialog.getLatestDialog();
        // One press of plus, then OK, is expected to leave 2 milk units in "Courses", so the
        // quantity in the dialog starts at 1.
        choix.findViewById(R.id.button_plus).performClick();
        choix.findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, Metier.Profil_en_cours.Get_Stock("Courses").Get_nb_produits_actifs(EAN_LAIT));
    }

    // ------------------------------------------------------------------ outils

    private static void catalogue(String ean, String nom) {
        Referentiel_produit produit = new Referentiel_produit();
        produit.setCODE_EAN(ean);
        produit.setProduct_name_fr(nom);
        Metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(produit);
    }

    private ListView liste() {
        ListView liste = ecran.findViewById(R.id.listview_affiche_produits);
        // The shadow fills the list from its adapter without a real layout pass; otherwise
        // getChildAt would find no rows.
        shadowOf(liste).populateItems();
        return liste;
    }

    private View ligne() {
        // Every test here has exactly one row, so the first child is the milk row.
        return liste().getChildAt(0);
    }

    private static String texte(View ligne, int id) {
        return ((TextView) ligne.findViewById(id)).getText().toString();
    }
}
