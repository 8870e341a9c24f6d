/*
 * Opens the stock activity in its LISTE_STOCK mode over a user built by Commun with a date three
 * days in the past, two catalogue entries and an indicative price for one EAN. One test reads the
 * rows the adapter builds and narrows them with the search box. The other picks the CSV export
 * from the action popup menu and reads the file written to the public Downloads folder.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Utilisateur;

/** The stock list as the home tile opens it: each stock's totals, the search box, the CSV export. */
@RunWith(RobolectricTestRunner.class)
public class StockListeTest {

    static final String EAN_A = "3250390000013";
    static final String EAN_B = "3560070000029";
    /**
     * Milliseconds in a day.
     */
    static final long JOUR = 24L * 3600 * 1000;

    private Utilisateur utilisateur;

    @Before
    public void avant() {
        Commun.remiseAZero();
        // Commun gets a date three days before now; the Cellier row below counts one unit past its
        // use-by date.
        utilisateur = Commun.utilisateur(EAN_A, EAN_B, new Date(System.currentTimeMillis() - 3 * JOUR));
        Produit_info_generique info = new Produit_info_generique();
        info.setCode_ean(EAN_A);
        // The price is written with a decimal comma. 2.5 for each of the two Cellier juice units
        // gives the 5.0 total, priced for 2 of its 3 units.
        info.setPrix_indicatif("2,5");
        utilisateur.Ajouter_Produit_info_generique(info);
        catalogue(EAN_A, "Jus de pomme", "c", "3");
        catalogue(EAN_B, "Biscuits sablés", "e", "4");
    }

    /** The stock list started as sommaire_general's stock tile starts it. */
    static stock liste_des_stocks() {
        Intent appel = new Intent(RuntimeEnvironment.getApplication(), stock.class);
        appel.putExtra("_FILTRE", "LISTE_STOCK");
        return Robolectric.buildActivity(stock.class, appel).setup().get();
    }

    static void catalogue(String ean, String nom, String nutriscore, String nova) {
        Referentiel_produit ref = Commun.ajouteAuCatalogue(ean, nom);
        ref.setNutrition_grades(nutriscore);
        ref.setNova_group(nova);
    }

    /** The row that the list shows at this position, as its adapter builds it. */
    static View ligne(ListView liste, int position) {
        // The row is built by calling getView directly with no view to recycle, so it can be read
        // without laying out the list.
        return liste.getAdapter().getView(position, null, liste);
    }

    static String texte(View ligne, int id) {
        return ((TextView) ligne.findViewById(id)).getText().toString();
    }

    /** Opens the popup menu of a button and picks the item with this id. */
    static void choisirMenu(Button bouton, int id_item) {
        bouton.performClick();
        PopupWindow fenetre = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(fenetre);
        ListView liste = Commun.premiereVue(fenetre.getContentView(), ListView.class);
        ListAdapter adapter = liste.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getItemId() == id_item) {
                // The popup's items are MenuItems. The one with the matching id is clicked through
                // performItemClick with its view, position and id.
                liste.performItemClick(adapter.getView(i, null, liste), i, adapter.getItemId(i));
                return;
            }
        }
        // Reached when no item of the popup has the id.
        throw new AssertionError("item absent du menu");
    }

    @Test
    public void la_liste_montre_les_totaux_de_chaque_stock_et_la_recherche_la_restreint() {
        stock ecran = liste_des_stocks();
        ListView liste = ecran.findViewById(R.id.listview_visu_mes_produits);

        assertEquals(2, liste.getAdapter().getCount());
        View cellier = ligne(liste, 0);
        assertEquals("Cellier", texte(cellier, R.id.titre_visu_stock));
        // Cellier holds 2 juice units and 1 biscuit unit, 3 in all.
        assertEquals("3 produits ", texte(cellier, R.id.Nb_produits_actifs_visu_stock));
        assertEquals("DLC dépassée : 1 produit(s)", texte(cellier, R.id.textview_dlc_indicative));
        // String.format uses the default locale, so the expected total uses the same decimal
        // separator the screen prints.
        assertEquals("Prix total (2/3) : " + String.format("%.1f", 5.0) + "€", texte(cellier, R.id.prix_total_indicatif));
        View frigo = ligne(liste, 1);
        assertEquals("1 produits ", texte(frigo, R.id.Nb_produits_actifs_visu_stock));
        assertEquals("", texte(frigo, R.id.textview_dlc_indicative));

        ((EditText) ecran.findViewById(R.id.editText_filtre)).setText(" FRI");

        assertEquals(1, liste.getAdapter().getCount());
        assertEquals("Frigo", texte(ligne(liste, 0), R.id.titre_visu_stock));
    }

    @Test
    public void l_export_csv_ecrit_une_ligne_par_unite() throws Exception {
        Produit retire = Metier.Profil_en_cours.Get_Stock("Cellier").Produits.get(0);
        // A removal date one second after the add turns the first Cellier unit into history
        // instead of an active unit.
        retire.setDate_retrait(new Date(retire.getDate_ajout().getTime() + 1000));
        Metier.Profil_en_cours.Ajoute_stock("Courses", "", true);
        Commun.ajoute(Metier.Profil_en_cours.Get_Stock("Courses"), EAN_B, null);
        stock ecran = liste_des_stocks();
        File fichier = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Export_tous_produits_SimplyStock.csv");
        // Deleted first so that exists() can only turn true through this test's export.
        fichier.delete();

        choisirMenu(ecran.findViewById(R.id.button_stock_action), R.id.Menu_Stock_export_csv);

        assertTrue(Commun.attendre(fichier::exists));
        List<String> lignes = Files.readAllLines(fichier.toPath(), StandardCharsets.UTF_8);
        assertEquals(5, lignes.size());
        assertTrue(lignes.get(0).startsWith("Code EAN;Stock;"));
        // 20 separators means 21 columns. The -1 limit keeps trailing empty fields, which split
        // would otherwise drop.
        assertEquals(20, lignes.get(1).split(";", -1).length - 1);
        // Each line starts with a space before the EAN. The prefix is 1 + 13 + 9 (";Cellier;") =
        // 23 characters, which is EAN_A.length() + 10.
        assertEquals(" " + EAN_A + ";Cellier;", lignes.get(1).substring(0, EAN_A.length() + 10));
        assertTrue(lignes.get(1).contains(";Jus de pomme;"));
        // The removed unit is written as Historique, and the units still in stock as Actif.
        assertTrue(lignes.get(1).contains(";Historique;"));
        assertTrue(lignes.get(2).contains(";Actif;"));
        assertTrue(lignes.get(4).startsWith(" " + EAN_A + ";Frigo;"));
    }
}
