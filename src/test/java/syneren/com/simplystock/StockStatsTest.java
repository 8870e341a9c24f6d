/*
 * Checks stock_stats, opened from the stats icon of the stock list's first row, the cellar. Setup
 * moves the DLC three days back and adds a fourth EAN_A unit to the cellar, removed one second
 * after being added, so the cellar holds three active units (two EAN_A, one EAN_B) and one
 * removed. lignes and textes turn the built tables and lists into strings, so each test compares
 * whole sections. The second test adds a unit from 60 days ago to show the duration spinner
 * widening the count of added units.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Stock;

/** The statistics of a stock, opened from the stats icon of its row in the stock list. */
@RunWith(RobolectricTestRunner.class)
public class StockStatsTest {

    @Before
    public void avant() {
        Commun.remiseAZero();
        // With this DLC, the cellar's EAN_B unit is the one counted under a passed DLC.
        Commun.utilisateur(StockListeTest.EAN_A, StockListeTest.EAN_B, new Date(System.currentTimeMillis() - 3 * StockListeTest.JOUR));
        // "c" is given in lower case, yet the nutriscore table counts these units under C.
        StockListeTest.catalogue(StockListeTest.EAN_A, "Jus de pomme", "c", "3");
        StockListeTest.catalogue(StockListeTest.EAN_B, "Biscuits sablés", "E", "4");
        Stock cellier = Metier.Profil_en_cours.Get_Stock("Cellier");
        Commun.ajoute(cellier, StockListeTest.EAN_A, null);
        // Index 3 is the unit just added after the cellar's three; a removal one second after its
        // addition makes it a removed unit.
        Produit retire = cellier.Produits.get(3);
        retire.setDate_retrait(new Date(retire.getDate_ajout().getTime() + 1000));
    }

    /** Label and value of each row of a table built by stock_stats (its title line aside). */
    private static Map<String, String> lignes(TableLayout table) {
        // A LinkedHashMap keeps rows in table order, so keySet() and values() strings can be
        // compared whole; a repeated label would keep only its last value.
        Map<String, String> lignes = new LinkedHashMap<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View ligne = table.getChildAt(i);
            // Only TableRow children are read, which skips the title line.
            if (ligne instanceof TableRow) {
                lignes.put(((TextView) ((TableRow) ligne).getChildAt(0)).getText().toString(),
                        ((TextView) ((TableRow) ligne).getChildAt(1)).getText().toString());
            }
        }
        return lignes;
    }

    /** Lines of a list built by stock_stats, its title first. */
    private static List<String> textes(LinearLayout liste) {
        List<String> textes = new ArrayList<>();
        for (int i = 0; i < liste.getChildCount(); i++) {
            // Every child is cast to TextView, title included, so a list holding any other view
            // fails here.
            textes.add(((TextView) liste.getChildAt(i)).getText().toString());
        }
        return textes;
    }

    /** The stats of the cellar, the first row of the stock list. */
    private static stock_stats stats_du_cellier() {
        stock liste_stocks = StockListeTest.liste_des_stocks();
        ListView liste = liste_stocks.findViewById(R.id.listview_visu_mes_produits);
        StockListeTest.ligne(liste, 0).findViewById(R.id.imageView_stats).performClick();
        Intent appel = shadowOf(liste_stocks).getNextStartedActivity();
        // Checks that the click targets stock_stats before that Intent builds the screen.
        assertEquals(stock_stats.class.getName(), appel.getComponent().getClassName());
        return Robolectric.buildActivity(stock_stats.class, appel).setup().get();
    }

    @Test
    public void montre_la_synthese_et_le_nutriscore_du_stock() {
        stock_stats ecran = stats_du_cellier();

        assertEquals("Cellier", ((TextView) ecran.findViewById(R.id.textView_en_cours)).getText().toString());
        Map<String, String> synthese = lignes(ecran.findViewById(R.id.TableLayoutSynthese));
        assertEquals("3", synthese.get("Unités actives"));
        assertEquals("2", synthese.get("Produits distincts"));
        assertEquals("1", synthese.get("Unités retirées"));
        assertEquals("1", synthese.get("Unités DLC dépassée"));
        // Three active units in the cellar plus the fridge's one.
        assertEquals("4", synthese.get("Unités actives (tous stocks)"));

        TableLayout table_nutri = ecran.findViewById(R.id.TableLayoutNutriscore);
        Map<String, String> nutri = lignes(table_nutri);
        assertEquals("[A, B, C, D, E, Inconnu]", nutri.keySet().toString());
        // Two EAN_A units under C and one EAN_B unit under E; the removed unit is not counted.
        assertEquals("[0, 0, 2, 0, 1, 0]", nutri.values().toString());

        ((Switch) ecran.findViewById(R.id.switch_nutri_pourcent)).setChecked(true);
        // Shares of the three active units, rounded: 2/3 gives 67 % and 1/3 gives 33 %.
        assertEquals("[0 %, 0 %, 67 %, 0 %, 33 %, 0 %]", lignes(table_nutri).values().toString());
    }

    @Test
    public void les_tops_et_les_ajouts_suivent_les_dates_et_la_duree() {
        Date il_y_a_60_jours = new Date(System.currentTimeMillis() - 60 * StockListeTest.JOUR);
        Produit ancien = new Produit();
        ancien.CODE_EAN = StockListeTest.EAN_A;
        ancien.setDate_ajout(il_y_a_60_jours);
        ancien.setDate_retrait(il_y_a_60_jours);
        // Added and removed 60 days ago, this unit is the oldest entry; it falls outside the
        // 30-day window but inside the 90-day one.
        Metier.Profil_en_cours.Get_Stock("Cellier").Ajouter_produit(ancien);
        stock_stats ecran = stats_du_cellier();

        assertEquals(Arrays.asList("Top 10 : produits les plus nombreux", "Jus de pomme : 3", "Biscuits sablés : 1"),
                textes(ecran.findViewById(R.id.Linearlayout_Top10_quantite)));
        assertEquals("Jus de pomme : " + new SimpleDateFormat("dd/MM/yyyy").format(il_y_a_60_jours) + " (60 jours)",
                textes(ecran.findViewById(R.id.Linearlayout_Top10_vieux)).get(1));
        LinearLayout ajouts = ecran.findViewById(R.id.LinearLayout_liste_duree);
        // The 60-day unit is left out here; at 90 days below, it raises Jus de pomme from 3 to 4.
        assertEquals(Arrays.asList("Produits les plus ajoutés sur 30 jours", "Jus de pomme : 3", "Biscuits sablés : 1"), textes(ajouts));

        ((Spinner) ecran.findViewById(R.id.spinner_duree)).setSelection(2);
        // Runs the main looper's pending tasks so the spinner's selection has reached the screen
        // before the list is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Produits les plus ajoutés sur 90 jours", "Jus de pomme : 4", "Biscuits sablés : 1"), textes(ajouts));
    }
}
