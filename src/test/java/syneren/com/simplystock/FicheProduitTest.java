/*
 * Robolectric tests that start the product sheets with the extras their callers put in the Intent,
 * then check what the tabs show and what they save. Before each test, avant resets the shared
 * Metier state through Commun and builds a user whose Cellier and Frigo stocks hold the product.
 * It then makes Cellier the current stock and adds the product returned by metier.Get_Http_Produit
 * to the current catalogue. The tab tests go through onglet, which selects a tab, drains the main
 * looper so the ViewPager builds the fragment, and returns that fragment's view for texte to read.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Ingredient_indesirable;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * The product sheet: info_produit2 and its four tabs, and the older one-page info_produit, each
 * started with the Intent its caller sends, on a user whose stocks hold the stand-in's biscuits.
 */
@RunWith(RobolectricTestRunner.class)
public class FicheProduitTest {

    /**
     * EAN is the product every sheet opens; EAN_B is only the second code handed to
     * Commun.utilisateur.
     */
    private static final String EAN = "3560070000029";
    private static final String EAN_B = "3250390000013";

    /**
     * Robolectric's application, used to build the Intents and, in one test, to reload the user
     * file.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Metier's static fields (Profil_en_cours, Stock_en_cours, Ref_catalogue_en_cours) outlive a
     * single activity, so each test resets them in avant before building anything.
     */
    private final Metier metier = Metier.getInstance();
    private Utilisateur utilisateur;
    private Stock cellier;
    private Stock frigo;

    @Before
    public void avant() throws Exception {
        // The reset comes first so that nothing from a previous test's profile, stocks or
        // catalogue leaks into this one.
        Commun.remiseAZero();
        Commun.serveur();
        utilisateur = Commun.utilisateur(EAN, EAN_B, null);
        // The two stocks are looked up by name only after Commun.utilisateur has built the user,
        // because Get_Stock reads Metier.Profil_en_cours.
        cellier = Metier.Profil_en_cours.Get_Stock("Cellier");
        frigo = Metier.Profil_en_cours.Get_Stock("Frigo");
        // depuis_stock reads Stock_en_cours when it builds the Intent, so Cellier is the stock
        // sent unless a test changes it first.
        Metier.Stock_en_cours = cellier;
        // The product goes into the current catalogue before any sheet is built.
        Metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(metier.Get_Http_Produit(EAN));
    }

    /** As affiche_produit_stock starts the sheet from a product's photo. */
    private Intent depuis_stock(Class<?> classe) {
        // ID_STOCK is sent as a String holding the numeric id of whatever Stock_en_cours is at the
        // moment of the call.
        return new Intent(context, classe)
                .putExtra("CODE_EAN", EAN)
                .putExtra("ID_STOCK", String.valueOf(Metier.Stock_en_cours.getId()));
    }

    /** As recherche starts it for a result found in a stock. */
    private Intent depuis_recherche(String mot) {
        // Unlike depuis_stock, ID_STOCK here is always Cellier's id, found by name, so it does not
        // follow Stock_en_cours; the minus test relies on this.
        return new Intent(context, info_produit2.class)
                .putExtra("CODE_EAN", EAN)
                .putExtra("_ACTIONS", "Recherche_info")
                .putExtra("_RECH_MOT", mot)
                .putExtra("ID_STOCK", String.valueOf(Metier.Profil_en_cours.Get_Stock("Cellier").getId()));
    }

    /** Selects a tab and returns the view of the fragment the ViewPager shows for it. */
    private static View onglet(info_produit2 fiche, int position, Class<? extends Fragment> classe) {
        ((TabLayout) fiche.findViewById(R.id.tabs_info_produit2)).getTabAt(position).select();
        // Selecting the tab only queues work on the main looper, and idle runs it so that the
        // fragment and its view exist before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager may hold several fragments at once, so the first instance of the wanted class
        // is returned.
        for (Fragment fragment : fiche.getSupportFragmentManager().getFragments()) {
            if (classe.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // A missing tab fails with its class name instead of returning a null view.
        throw new AssertionError("onglet absent : " + classe.getSimpleName());
    }

    /**
     * Assumes the id names a TextView in this view; otherwise the cast or the lookup throws.
     */
    private static String texte(View vue, int id) {
        return ((TextView) vue.findViewById(id)).getText().toString();
    }

    @Test
    public void general_montre_le_nom_et_les_stocks_qui_tiennent_le_produit() throws Exception {
        // setup() takes the activity through create, start and resume, so the tabs exist before
        // onglet selects one.
        info_produit2 fiche = Robolectric.buildActivity(info_produit2.class, depuis_stock(info_produit2.class)).setup().get();
        View vue = onglet(fiche, 0, info_produit2_fragment_general.class);

        assertEquals("Biscuits sablés au beurre", texte(vue, R.id.textView_val_nom_produit));
        // Two lines joined by CRLF, each " - name (count)": the user built in avant holds 2 units
        // in Cellier and 1 in Frigo.
        assertEquals(" - Cellier (2)\r\n - Frigo (1)", texte(vue, R.id.textView_val_stock));
        // the unwanted count comes from a thread: let it end before the sheet goes
        assertTrue(Commun.attendre(() -> !texte(vue, R.id.textView_val_nb_produits_indesirables).isEmpty()));
    }

    @Test
    public void details_montre_les_ingredients_et_les_indesirables() throws Exception {
        // A personal unwanted keyword "beurre" at level _Niveau_fort is added before the sheet
        // starts, so the details tab lists it tagged [PERSO] with the level Fort.
        utilisateur.Liste_MES_ingredient_indesirable.add(new Ingredient_indesirable("beurre", "", Ingredient_indesirable._Niveau_fort, ""));
        info_produit2 fiche = Robolectric.buildActivity(info_produit2.class, depuis_stock(info_produit2.class)).setup().get();
        View vue = onglet(fiche, 1, info_produit2_fragment_details.class);

        // Only the start of the text is checked; the first ingredient and the second are separated
        // by CRLF and a space.
        assertTrue(texte(vue, R.id.textView_val_ingredient).startsWith("Farine de blé\r\n beurre 22 %"));
        assertTrue(texte(vue, R.id.textView_val_ingredients).startsWith("  - [PERSO] : beurre (Fort)"));
        // le Nutri-Score garde la taille de sa note, le groupe Nova décide de la sienne
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, vue.findViewById(R.id.imageView_info_produit_nutriscore2).getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, vue.findViewById(R.id.imageView_novagroup2).getLayoutParams().width);
    }

    @Test
    public void autres_enregistre_le_prix_et_le_minimum_dans_les_infos_produit() throws Exception {
        // The callback counter is taken before the sheet starts, so it counts the catalogue
        // updates that come from both saves.
        Commun.RappelsDuLanceur rappels = Commun.rappelsDuLanceur();
        info_produit2 fiche = Robolectric.buildActivity(info_produit2.class, depuis_stock(info_produit2.class)).setup().get();
        View vue = onglet(fiche, 2, info_produit2_fragment_autres.class);
        // The same image widths as on the details tab, checked here on the view of the autres tab.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, vue.findViewById(R.id.imageView_info_produit_nutriscore2).getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, vue.findViewById(R.id.imageView_novagroup2).getLayoutParams().width);

        ((EditText) vue.findViewById(R.id.editText_prix)).setText("2.35");
        vue.findViewById(R.id.button_sauve_prix).performClick();
        ((EditText) vue.findViewById(R.id.editText_recompletement)).setText("3");
        vue.findViewById(R.id.button_sauve_recompletement).performClick();
        // each save also pushes the backup, which ends with a catalogue update
        assertTrue(Commun.attendre(() -> rappels.finsMajCatalogue.get() == 2));
        // The backup must finish writing before the reset, or the reload could read a partial
        // file.
        Commun.attendreSauvegarde();

        // After the reset nothing is left in memory, so the two values below can only come from
        // the user file read back.
        Commun.remiseAZero();
        Produit_info_generique info = metier.Charge_fichier_Utilisateur(context).get_Produit_info_generique(EAN);
        assertEquals("2.35", info.getPrix_indicatif());
        // Both values come back as the Strings typed in, not as numbers.
        assertEquals("3", info.getNb_minimum());
    }

    @Test
    public void stock_moins_retire_une_unite_du_stock_affiche() throws Exception {
        // from recherche, the last stock visited is not the one the sheet shows
        Metier.Stock_en_cours = frigo;
        info_produit2 fiche = Robolectric.buildActivity(info_produit2.class, depuis_recherche("sablés")).setup().get();
        View vue = onglet(fiche, 3, info_produit2_fragment_stockhistorique.class);
        // The sheet shows the stock named by ID_STOCK (Cellier), not Stock_en_cours (Frigo).
        assertEquals("Cellier", texte(vue, R.id.TextView_ValStockenCours));
        LinearLayout lignes = vue.findViewById(R.id.Linearlayout_liste_produits_actifs);
        // One row per unit of the product in Cellier, which holds 2.
        assertEquals(2, lignes.getChildCount());

        // The "-" button is the second child of the first row's LinearLayout; the check on its
        // text guards that position.
        Button moins = (Button) ((LinearLayout) lignes.getChildAt(0)).getChildAt(1);
        assertEquals("-", moins.getText().toString());
        moins.performClick();
        // The minus button opens a confirmation dialog, and nothing is removed until its positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the work the confirmation posted before the stock counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        Commun.attendreSauvegarde();

        // Cellier goes from 2 units to 1, while Frigo keeps its 1.
        assertEquals(1, Metier.Profil_en_cours.Get_Stock("Cellier").Get_nb_produits_actifs(EAN));
        assertEquals(1, Metier.Profil_en_cours.Get_Stock("Frigo").Get_nb_produits_actifs(EAN));
        // one unit left, and the removed one in the history
        assertEquals(2, lignes.getChildCount());
        assertTrue(((TextView) lignes.getChildAt(1)).getText().toString().endsWith("(Historique)"));
    }

    @Test
    public void depuis_recherche_la_fermeture_rend_le_mot_cherche() {
        // Started from recherche with the word "sablés", which the sheet must hand back when it
        // closes.
        info_produit2 fiche = Robolectric.buildActivity(info_produit2.class, depuis_recherche("sablés")).setup().get();
        // back ends in finish() (a root activity, as here, would only go to the background)
        fiche.finish();

        // The result is RESULT_OK with code_EAN holding the search word, not an EAN, so the search
        // can run again.
        assertEquals(Activity.RESULT_OK, shadowOf(fiche).getResultCode());
        assertEquals("sablés", shadowOf(fiche).getResultIntent().getStringExtra("code_EAN"));
    }

    @Test
    public void l_ancienne_fiche_montre_le_produit_et_ses_stocks() {
        // The older sheet is one page without tabs, so its fields are read straight from the
        // activity.
        info_produit fiche = Robolectric.buildActivity(info_produit.class, depuis_stock(info_produit.class)).setup().get();

        assertEquals("Biscuits sablés au beurre", ((TextView) fiche.findViewById(R.id.textView_val_nom_produit)).getText().toString());
        assertEquals("Biscuiterie Exemple", ((TextView) fiche.findViewById(R.id.textView_val_marque)).getText().toString());
        assertEquals(" - Cellier (2)\r\n - Frigo (1)", ((TextView) fiche.findViewById(R.id.textView_val_stock)).getText().toString());
    }
}
