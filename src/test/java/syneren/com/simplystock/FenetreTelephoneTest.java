package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;
import syneren.com.camera_api1_3.envoie_mail;
import syneren.com.simplystock.metier.Metier;

/**
 * The screens in a phone's window (360 x 640 dp, text measured as a device draws it), each started
 * as its caller starts it: the lists, the product sheet's name, a catalogue row's "+", a recall's
 * reason and its sheet's motif lie inside the window with a height, and the tiles that start a job
 * can be told apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FenetreTelephoneTest {

    private static final String JUS = "3250390000013";
    private static final String BISCUITS = "3560070000029";
    private static final String SHAMPOING = "3760000000031";

    private StandInServer serveur;
    private Map<String, Object> rappel_ajoute;

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        serveur = Commun.serveur();
        Commun.catalogueDuServeur(serveur);
        Commun.utilisateur(JUS, BISCUITS, null);
        Metier.Stock_en_cours = Metier.Profil_en_cours.Get_Stock("Cellier");
    }

    @After
    public void apres() {
        if (rappel_ajoute != null) {
            // List.remove uses equals on the map, so it removes the first entry equal to the copy
            // that was added.
            serveur.recalls().remove(rappel_ajoute);
        }
    }

    @Test
    public void les_produits_d_un_stock_et_les_anciens_produits_sont_dans_la_fenetre() {
        Activity stock = ouvre(affiche_produit_stock.class, intention(affiche_produit_stock.class));
        ListView liste = stock.findViewById(R.id.listview_affiche_produits);
        dansLaFenetre(liste);
        // getChildAt(0) is the first laid-out row; it is null when the list shows nothing, and
        // assertNotNull rejects that.
        dansLaFenetre(liste.getChildAt(0));
        // the A-Z index is a column beside the list, not above it
        dansLaFenetre(stock.findViewById(R.id.LinearLayout_index_alpha));

        // The older-products screen receives the profile and stock labels, as its callers pass
        // them.
        Activity anciens = ouvre(affiche_produit_stock_plus_present.class, intention(affiche_produit_stock_plus_present.class)
                .putExtra("FILTRE_PROFIL", Metier.Profil_en_cours.getLibelle())
                .putExtra("FILTRE_STOCK", Metier.Stock_en_cours.getLibelle()));
        dansLaFenetre(anciens.findViewById(R.id.listview_affiche_produits));
    }

    @Test
    public void la_fiche_d_un_produit_avec_un_groupe_nova_montre_son_nom() {
        // The stock id is passed as text, together with the product's EAN.
        Intent depuis_stock = intention(info_produit2.class).putExtra("CODE_EAN", BISCUITS)
                .putExtra("ID_STOCK", String.valueOf(Metier.Stock_en_cours.getId()));
        Activity fiche = ouvre(info_produit2.class, depuis_stock);
        ((TabLayout) fiche.findViewById(R.id.tabs_info_produit2)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        dansLaFenetre(fiche.findViewById(R.id.textView_val_nom_produit));
        dansLaFenetre(fiche.findViewById(R.id.textView_val_indicenova));

        // setClass keeps the same extras, so the older product sheet opens on the same product and
        // stock.
        Activity ancienne_fiche = ouvre(info_produit.class, depuis_stock.setClass(RuntimeEnvironment.getApplication(), info_produit.class));
        dansLaFenetre(ancienne_fiche.findViewById(R.id.textView_val_nom_produit));
    }

    @Test
    public void les_listes_prennent_la_hauteur_laissee_au_dessus_de_leurs_boutons() {
        Activity optimisation = ouvre(information_optimisation.class, intention(information_optimisation.class));
        // The tap only records an intent; opening that intent gives the next screen exactly the
        // extras information_optimisation puts in it.
        optimisation.findViewById(R.id.button_supprimer_produits_locaux).performClick();
        Activity locaux = ouvre(Information_Optimisation_Suppression_Produits_Locaux.class, shadowOf(optimisation).getNextStartedActivity());
        dansLaFenetre(locaux.findViewById(R.id.listview_produits_ref_a_traiter));

        Activity stocks = ouvre(stock.class, intention(stock.class).putExtra("_FILTRE", "LISTE_STOCK"));
        ListView liste_stocks = stocks.findViewById(R.id.listview_visu_mes_produits);
        dansLaFenetre(liste_stocks);
        // The bottom of the list equals the window's height, so the list stretches down to the
        // bottom edge.
        assertEquals(hauteurFenetre(liste_stocks), bas(liste_stocks));

        Activity ingredients = ouvre(gestion_ingredients_indesirables.class,
                intention(gestion_ingredients_indesirables.class).putExtra("_TYPE", "INGREDIENTS_INDESIRABLES"));
        View liste_ingredients = ingredients.findViewById(R.id.Listviview_ingredients);
        View quitter = ingredients.findViewById(R.id.button_ingredients_quitter);
        dansLaFenetre(liste_ingredients);
        dansLaFenetre(quitter);
        // The ingredient list ends at or above the top of the quit button, so the two never
        // overlap.
        assertTrue(bas(liste_ingredients) <= haut(quitter));
    }

    @Test
    public void le_plus_d_une_ligne_du_catalogue_se_voit_et_se_touche() {
        // The catalogue loaded in avant is saved through Metier before the catalogue screen opens.
        Metier.getInstance().sauve_catalogue_referentiel(RuntimeEnvironment.getApplication(), Metier.Ref_catalogue_en_cours);
        Activity catalogue = ouvre(liste_produits_referentiel.class, intention(liste_produits_referentiel.class));
        ListView liste = catalogue.findViewById(R.id.Listview_affiche_produits_ref);
        // with the products in stock shown, each row has its "+"
        ((CheckBox) catalogue.findViewById(R.id.checkBox_produits_stock)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        View ligne = null;
        // The rows are scanned from last to first, skipping any row 1 px high or less, and the "+"
        // of each remaining row is checked. ligne ends as the first tall row; if there is none, it
        // stays null and the click below throws.
        for (int i = liste.getChildCount() - 1; i >= 0; i--) {
            if (liste.getChildAt(i).getHeight() > 1) {
                ligne = liste.getChildAt(i);
                dansLaFenetre(ligne.findViewById(R.id.button_ref_plus));
            }
        }

        ligne.findViewById(R.id.button_ref_plus).performClick();
        // One tap on "+" brings the row's selection count from nothing to "1".
        assertEquals("1", ((TextView) ligne.findViewById(R.id.textView_val_nb_selection)).getText().toString());
    }

    @Test
    public void le_motif_d_un_rappel_se_lit_dans_la_liste_et_dans_sa_fiche() throws Exception {
        // The current user is rebuilt so that its stocks hold SHAMPOING and JUS instead of JUS and
        // BISCUITS.
        Commun.utilisateur(SHAMPOING, JUS, null);
        Activity mes_rappels = ouvre(rappel_produit.class, intention(rappel_produit.class));
        RecyclerView liste = mes_rappels.findViewById(R.id.recyclerView_produit_rappel);
        assertTrue(Commun.attendre(() -> liste.getChildCount() > 0));
        dansLaFenetre(liste.getChildAt(0).findViewById(R.id.textView_raison_rappel));

        rappel_ajoute = new LinkedHashMap<>(serveur.recalls().get(0));
        rappel_ajoute.put("date_ref", LocalDate.now().withDayOfMonth(1).toString());
        rappel_ajoute.put("code_ean", "");
        serveur.recalls().add(rappel_ajoute);
        Activity du_mois = ouvre(produit_rappel_mois_encours_et_avant.class, intention(produit_rappel_mois_encours_et_avant.class));
        RecyclerView liste_du_mois = du_mois.findViewById(R.id.recyclerview_produit_rappel_mois);
        assertTrue(Commun.attendre(() -> liste_du_mois.getChildCount() > 0));
        liste_du_mois.getChildAt(0).findViewById(R.id.imageView_produit).performClick();
        AlertDialog fiche = ShadowAlertDialog.getLatestAlertDialog();
        // the recall's images arrive from the server while the sheet is open
        Commun.attendre(() -> ((ViewGroup) fiche.findViewById(R.id.LinearLayout_Images_rappel)).getChildCount() > 0);
        dansLaFenetre(fiche.findViewById(R.id.textView_motif_rappel_val));
    }

    @Test
    public void chaque_tuile_a_sa_couleur_et_son_titre() {
        Activity choix = ouvre(choix_ingredients_indesirables.class, intention(choix_ingredients_indesirables.class));
        tuiles(choix, new int[] {R.id.imageView_ingredients_indesirables, R.id.imageView_mes_ingredients_indesirables},
                new int[] {R.id.textView_titre_ingredients_indesirables, R.id.textView_titre_imageView_mes_ingredients_indesirables});

        Activity stats = ouvre(StatProduitsSommaire.class, intention(StatProduitsSommaire.class));
        tuiles(stats, new int[] {R.id.imageView_stat_scan, R.id.imageView_stat_nb_ajout},
                new int[] {R.id.textView_stat_scan, R.id.textView_stat_nb_ajout});

        Activity mail = ouvre(envoie_mail.class, intention(envoie_mail.class).putExtra("NOM_STOCK", "Cellier"));
        // The mail screen has five tiles, so tuiles makes ten pairwise colour comparisons.
        tuiles(mail, new int[] {R.id.imageView25, R.id.imageView26, R.id.imageView27, R.id.imageView28, R.id.imageView29},
                new int[] {R.id.textView103, R.id.textView105, R.id.textView107, R.id.textView109, R.id.textView111});
    }

    // ------------------------------------------------------------------ outils

    private static Intent intention(Class<?> ecran) {
        return new Intent(RuntimeEnvironment.getApplication(), ecran);
    }

    private static Activity ouvre(Class<? extends Activity> ecran, Intent intention) {
        Activity activite = Robolectric.buildActivity(ecran, intention).setup().get();
        // the frames that lay out what the screen filled in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activite;
    }

    /** The view is shown, has a size, and lies inside its window. */
    private static void dansLaFenetre(View vue) {
        assertNotNull(vue);
        assertTrue(vue.isShown());
        int[] xy = new int[2];
        vue.getLocationInWindow(xy);
        // A view without an id is named after android.R.id.content. The failure message gives the
        // name, the position and the size.
        String ou = vue.getResources().getResourceEntryName(vue.getId() > 0 ? vue.getId() : android.R.id.content)
                + " @" + xy[0] + "," + xy[1] + " " + vue.getWidth() + "x" + vue.getHeight();
        assertTrue(ou, vue.getWidth() > 0 && vue.getHeight() > 0);
        assertTrue(ou, xy[0] >= 0 && xy[1] >= 0);
        // The right and bottom edges are compared with the root view's size, which is the window's
        // size.
        assertTrue(ou, xy[0] + vue.getWidth() <= vue.getRootView().getWidth());
        assertTrue(ou, xy[1] + vue.getHeight() <= hauteurFenetre(vue));
    }

    private static int haut(View vue) {
        int[] xy = new int[2];
        vue.getLocationInWindow(xy);
        return xy[1];
    }

    private static int bas(View vue) {
        return haut(vue) + vue.getHeight();
    }

    private static int hauteurFenetre(View vue) {
        return vue.getRootView().getHeight();
    }

    /** Each tile is in the window, beside a title that says what it opens, in a colour of its own. */
    private static void tuiles(Activity ecran, int[] tuiles, int[] titres) {
        for (int i = 0; i < tuiles.length; i++) {
            ImageView tuile = ecran.findViewById(tuiles[i]);
            dansLaFenetre(tuile);
            TextView titre = ecran.findViewById(titres[i]);
            dansLaFenetre(titre);
            assertFalse(titre.getText().toString().trim().isEmpty());
            // The tile's top equals the top of its title's parent, so the two sit in the same row.
            assertEquals(haut(tuile), haut((View) titre.getParent()));
            // Each tile's colour is compared with every earlier tile's colour. The casts throw if
            // a tile's drawable is not a ColorDrawable.
            for (int j = 0; j < i; j++) {
                assertNotEquals(((ColorDrawable) tuile.getDrawable()).getColor(),
                        ((ColorDrawable) ((ImageView) ecran.findViewById(tuiles[j])).getDrawable()).getColor());
            }
        }
    }
}
