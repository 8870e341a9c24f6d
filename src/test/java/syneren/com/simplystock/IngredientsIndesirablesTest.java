/*
 * Robolectric tests for gestion_ingredients_indesirables in two modes chosen by the _TYPE extra: a
 * downloaded list merged into the entries already held, and the user's own keywords. Each test
 * closes the screen with pause and stop, and then compte_sur_la_fiche reads the unwanted count
 * from a fresh info_produit2. Before that read it waits for the save and drops the in-memory user,
 * so the number comes from the file the screen wrote. avant resets the shared state, builds a user
 * and writes a catalogue file whose biscuit entry carries the additives and ingredient text that
 * the tests match against.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Ingredient_indesirable;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * The unwanted ingredients, started as choix_ingredients_indesirables starts them (_TYPE), and
 * their count on a product sheet (info_produit2) once the screen has saved them.
 */
@RunWith(RobolectricTestRunner.class)
public class IngredientsIndesirablesTest {

    // les biscuits du stand-in : additifs e322;e500, ingrédients avec "beurre"
    static final String EAN_BISCUITS = "3560070000029";

    /**
     * Set by avant; tests add entries to its lists before the screen starts so that the screen
     * loads them.
     */
    Utilisateur utilisateur;

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        Commun.serveur();
        utilisateur = Commun.utilisateur(EAN_BISCUITS, "3017620422003", null);
        // The biscuit entry is built by hand so that its additives and ingredient text are exactly
        // those the tests match against.
        Referentiel_produit biscuits = new Referentiel_produit();
        biscuits.setCODE_EAN(EAN_BISCUITS);
        biscuits.setProduct_name_fr("Biscuits sablés au beurre");
        biscuits.setAdditives("e322;e500");
        biscuits.setIngredients_text("Farine de blé, beurre 22 %, sucre, oeufs, émulsifiant : lécithines de soja (E322), poudre à lever : carbonates de sodium (E500), sel.");
        Metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(biscuits);
        // The catalogue is written to its file so that the screen and the later sheet find the
        // biscuits there.
        Metier.getInstance().sauve_catalogue_referentiel(RuntimeEnvironment.getApplication(), Metier.Ref_catalogue_en_cours);
    }

    @Test
    public void le_telechargement_fusionne_la_liste_et_un_additif_coche_compte() throws Exception {
        // déjà dans la liste : E500 d'un ancien téléchargement, décoché, et E102 que le serveur n'a plus
        utilisateur.Liste_ingredient_indesirable.add(new Ingredient_indesirable("E500", "ancien", 1, ""));
        utilisateur.Liste_ingredient_indesirable.add(new Ingredient_indesirable("E102", "tartrazine", 2, ""));
        // The downloaded-list mode.
        ActivityController<gestion_ingredients_indesirables> controleur = ecran("INGREDIENTS_INDESIRABLES");
        gestion_ingredients_indesirables ecran = controleur.get();

        ecran.findViewById(R.id.button_ingredients_telecharge).performClick();
        // Confirms the download dialog; the download itself fills the list later, hence the wait
        // below.
        clic(DialogInterface.BUTTON_POSITIVE);
        ListView liste = ecran.findViewById(R.id.Listviview_ingredients);
        // Waits until the merge of the download with the two entries already held has produced
        // seven rows.
        assertTrue(Commun.attendre(() -> liste.getCount() == 7));
        Commun.attendreSauvegarde();

        // E500 keeps no trace of its old comment "ancien": the downloaded comment replaces it.
        assertEquals("Poudre à lever.", ((TextView) ligne(liste, "E500").findViewById(R.id.textview_ingredient_commentaire)).getText().toString());
        // E322 décoché à l'écran : seul E500, coché, compte sur les biscuits
        View ligne_e322 = ligne(liste, "E322");
        // The click toggles the box of a row built by ligne, and the assertion confirms it is now
        // off.
        ligne_e322.findViewById(R.id.checkBox_ingredients).performClick();
        assertEquals(false, ((CheckBox) ligne_e322.findViewById(R.id.checkBox_ingredients)).isChecked());
        // Stopping the screen triggers its save, which compte_sur_la_fiche then waits for.
        controleur.pause().stop();

        // With E322 unchecked, only E500 is counted on the biscuits.
        assertEquals("1", compte_sur_la_fiche(EAN_BISCUITS));
    }

    @Test
    public void un_mot_clef_personnel_compte_sur_un_produit_qui_le_contient() throws Exception {
        // The personal-keyword mode, where entries are typed in rather than downloaded.
        ActivityController<gestion_ingredients_indesirables> controleur = ecran("MES_INGREDIENTS_INDESIRABLES");
        gestion_ingredients_indesirables ecran = controleur.get();

        ecran.findViewById(R.id.button_ingredients_ajouter).performClick();
        android.app.Dialog saisie = ShadowDialog.getLatestDialog();
        ((EditText) saisie.findViewById(R.id.editText_motclef)).setText("beurre");
        ((EditText) saisie.findViewById(R.id.editText_commentaire)).setText("trop gras");
        // OK adds the keyword, and the list shows it at once as its only row.
        saisie.findViewById(R.id.button_OK).performClick();
        ListView liste = ecran.findViewById(R.id.Listviview_ingredients);
        assertEquals(1, liste.getCount());
        controleur.pause().stop();

        // "beurre" appears in the biscuits' ingredient text, so it counts once.
        assertEquals("1", compte_sur_la_fiche(EAN_BISCUITS));
    }

    // ------------------------------------------------------------------ outils

    private static ActivityController<gestion_ingredients_indesirables> ecran(String type) {
        Intent intention = new Intent(RuntimeEnvironment.getApplication(), gestion_ingredients_indesirables.class);
        intention.putExtra("_TYPE", type);
        // The controller is returned, not the activity, so that tests can later pause and stop the
        // screen to make it save.
        return Robolectric.buildActivity(gestion_ingredients_indesirables.class, intention).setup();
    }

    /** The latest androidx dialog's button; the dialog passes the click on through the main looper. */
    private static void clic(int bouton) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(bouton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row of a keyword, as its adapter makes it. */
    private static View ligne(ListView liste, String mot_clef) {
        for (int i = 0; i < liste.getCount(); i++) {
            // The row is built fresh by the adapter with no recycled view, so it exists even if
            // the ListView has not laid that row out.
            View ligne = liste.getAdapter().getView(i, null, liste);
            // The keyword must be followed by a space, so one code does not match a longer code
            // that merely starts with it.
            if (((TextView) ligne.findViewById(R.id.textview_ingredient_mot_clef)).getText().toString().startsWith(mot_clef + " ")) {
                return ligne;
            }
        }
        throw new AssertionError("pas de ligne " + mot_clef);
    }

    /**
     * The count of unwanted ingredients that the product sheet shows, once the user file saved by
     * the screen's onStop is read back.
     */
    private static String compte_sur_la_fiche(String ean) throws Exception {
        Commun.attendreSauvegarde();
        // With no user in memory, the sheet has to take the user from the file that was just
        // saved.
        Metier.Utilisateur_en_cours = null;
        Intent intention = new Intent(RuntimeEnvironment.getApplication(), info_produit2.class);
        intention.putExtra("CODE_EAN", ean);
        info_produit2 fiche = Robolectric.buildActivity(info_produit2.class, intention).setup().get();
        // The count is filled in after the sheet starts, and its TextView may not exist yet, hence
        // the null check inside the wait.
        assertTrue(Commun.attendre(() -> {
            TextView compte = fiche.findViewById(R.id.textView_val_nb_produits_indesirables);
            return compte != null && compte.getText().length() > 0;
        }));
        return ((TextView) fiche.findViewById(R.id.textView_val_nb_produits_indesirables)).getText().toString();
    }
}
