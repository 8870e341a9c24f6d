/*
 * Robolectric tests for MesProduits, the user's own products in the catalogue. They cover adding
 * one through a dialog, importing a base set from the popup menu, importing twice, and a bulk
 * delete that keeps a product a stock still uses. The screen's list is read from the catalogue
 * file, so avant saves the catalogue before building the screen. The helpers drive the popup menu,
 * press dialog buttons and drain the main looper. importe waits on the progress dialog's message
 * because the import runs on a thread.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.HashSet;
import java.util.Set;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Referentiel_produit;

/** MesProduits, the user's own products in the catalogue, started as the drawer starts it. */
@RunWith(RobolectricTestRunner.class)
public class MesProduitsTest {

    MesProduits ecran;

    @Before
    public void avant() {
        Commun.remiseAZero();
        Commun.utilisateur("3017620422003", "3560070048820", null);
        // le fichier du catalogue, que l'application a écrit avant d'ouvrir cet écran
        Metier.getInstance().sauve_catalogue_referentiel(RuntimeEnvironment.getApplication(), Metier.Ref_catalogue_en_cours);
        // Built after the catalogue file exists, so its list starts from that file.
        ecran = Robolectric.buildActivity(MesProduits.class,
                new Intent(RuntimeEnvironment.getApplication(), MesProduits.class)).setup().get();
    }

    @Test
    public void un_produit_maison_ajoute_entre_au_catalogue() {
        ecran.findViewById(R.id.button_mesproduits_ajouter).performClick();
        AlertDialog saisie = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's three fields are, in order, name, brand and quantity.
        ViewGroup champs = (ViewGroup) shadowOf(saisie).getView();
        ((EditText) champs.getChildAt(0)).setText("Confiture de mamie");
        ((EditText) champs.getChildAt(1)).setText("Maison");
        ((EditText) champs.getChildAt(2)).setText("370 g");
        clic(saisie, DialogInterface.BUTTON_POSITIVE);

        // The first home-made product is given the code "0000000000000".
        Referentiel_produit produit = Metier.Ref_catalogue_en_cours.Get_Produit_Ref("0000000000000");
        assertNotNull(produit);
        assertEquals("Confiture de mamie", produit.getProduct_name_fr());
        assertEquals("Maison", produit.getBrands());
        // relu du fichier du catalogue, comme la liste de l'écran
        assertEquals(1, lignes().getCount());
        // The row title is the name followed by the quantity in parentheses.
        assertEquals("Confiture de mamie (370 g)", texte(ligne(0), R.id.titre_monproduit));
    }

    @Test
    public void l_import_ajoute_les_aliments_de_base() throws Exception {
        importe();

        // The import adds six products to the list.
        assertEquals(6, lignes().getCount());
        Set<String> codes = new HashSet<>();
        for (Referentiel_produit produit : Metier.Ref_catalogue_en_cours.Catalogue_produit) {
            codes.add(produit.getCODE_EAN());
        }
        // All six imported products have distinct codes.
        assertEquals(6, codes.size());
        assertTrue(codes.contains("0000000000005"));
        assertEquals("Pomme", Metier.Ref_catalogue_en_cours.Get_Produit_Ref("0000000000000").getProduct_name_fr());
        assertEquals("Laiterie", Metier.Ref_catalogue_en_cours.Get_Produit_Ref("0000000000003").getBrands());
    }

    @Test
    public void un_second_import_n_ajoute_pas_de_doublon() throws Exception {
        importe();
        // The second import adds nothing, so importing matches existing products by code.
        importe();

        assertEquals(6, Metier.Ref_catalogue_en_cours.Catalogue_produit.size());
        assertEquals(6, lignes().getCount());
    }

    @Test
    public void la_suppression_qui_garde_les_produits_utilises() throws Exception {
        importe();
        // "Pain" (code 2) est dans le Frigo
        Commun.ajoute(Metier.Profil_en_cours.Get_Stock("Frigo"), "0000000000002", null);

        // Chooses the menu's delete-everything-except-history item.
        menu(R.id.Menu_selection_tous_sauf_historiques);
        // The first dialog is answered with its negative button and the one after it with its
        // positive button; only the product still in a stock survives.
        clic(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        clic(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, lignes().getCount());
        assertEquals("Pain", texte(ligne(0), R.id.titre_monproduit));
        // Product 0 leaves the catalogue, while the Frigo's unit of Pain is untouched.
        assertNull(Metier.Ref_catalogue_en_cours.Get_Produit_Ref("0000000000000"));
        assertEquals(1, Metier.Profil_en_cours.Get_Stock("Frigo").Get_nb_produits_actifs("0000000000002"));
    }

    // ------------------------------------------------------------------ outils

    private void menu(int item) {
        ecran.findViewById(R.id.button_bulle_mesproduits).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener the screen set on the latest popup, with the chosen menu item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** The menu's import, confirmed, then its thread waited for until the list is shown again. */
    private void importe() throws InterruptedException {
        menu(R.id.Menu_selection_tous_les_produits);
        clic(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog progression = ShadowAlertDialog.getLatestAlertDialog();
        // The progress dialog's message starts with "Catalogue créé" once the import has ended.
        assertTrue(Commun.attendre(() -> shadowOf(progression).getMessage().toString().startsWith("Catalogue créé")));
    }

    /** A dialog's button; the dialog passes the click on through the main looper. */
    private static void clic(AlertDialog dialogue, int bouton) {
        dialogue.getButton(bouton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView lignes() {
        ListView liste = ecran.findViewById(R.id.listview_visu_mes_produits);
        // Lays out the list again so that its count and rows reflect the adapter now.
        shadowOf(liste).populateItems();
        return liste;
    }

    private View ligne(int position) {
        ListView liste = lignes();
        // The row is built by the adapter with no recycled view.
        return liste.getAdapter().getView(position, null, liste);
    }

    private static String texte(View ligne, int id) {
        return ((TextView) ligne.findViewById(id)).getText().toString();
    }
}
