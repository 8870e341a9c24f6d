/*
 * Checks the recall screens driven by the local server's recall list. rappel_produit matches
 * recalled products against the profile's stocks. produit_rappel_mois_encours_et_avant lists
 * recent recalls by month. avant() resets state and starts the server. Tests that need extra
 * recalls add them through rappel(), which records each map so apres() can remove it from the
 * server's shared list. The lists fill asynchronously, so every test polls with Commun.attendre
 * before reading rows, and textes and lignes flatten rows into text that can be searched.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Profil;

/** The recall screens, started as the home screen starts them, on the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RappelsTest {

    // 3250390000013 et 3560070000029 sont rappelés par le stand-in, 3760000000031 ne l'est pas
    static final String EAN_RAPPELE = "3250390000013";
    /**
     * Put only in the Courses stock, so it appears only once the shopping-list switch is on.
     */
    static final String EAN_RAPPELE_COURSES = "3560070000029";
    /**
     * Not among the recalled products, so none of its rows may show.
     */
    static final String EAN_SAIN = "3760000000031";

    /**
     * Set in avant(). Its recalls() list is changed by rappel() and restored by apres().
     */
    StandInServer serveur;
    /**
     * The maps that rappel() added. removeAll in apres() matches them against the server list
     * through LinkedHashMap equality by content.
     */
    final List<Map<String, Object>> rappels_ajoutes = new ArrayList<>();

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        serveur = Commun.serveur();
    }

    @After
    public void apres() {
        // @After runs even when a test fails, so added recalls do not stay in the server's list
        // once the test ends.
        serveur.recalls().removeAll(rappels_ajoutes);
    }

    @Test
    public void mes_produits_rappeles_montre_le_produit_rappele_et_ses_unites_par_stock() throws Exception {
        // Cellier : EAN_SAIN x2 et EAN_RAPPELE x1 ; Frigo : EAN_SAIN x1
        Commun.utilisateur(EAN_SAIN, EAN_RAPPELE, null);
        Commun.ajouteAuCatalogue(EAN_SAIN, "Shampoing doux");
        Commun.ajouteAuCatalogue(EAN_RAPPELE, "Jus orange");

        rappel_produit ecran = Robolectric.buildActivity(rappel_produit.class, intention(rappel_produit.class)).setup().get();
        RecyclerView liste = ecran.findViewById(R.id.recyclerView_produit_rappel);
        // The adapter is attached once the server answers, so the test waits for both a non-null
        // adapter and a laid-out child.
        assertTrue(Commun.attendre(() -> liste.getAdapter() != null && liste.getChildCount() > 0));

        // Only one product in the profile's stocks is recalled; the product without a recall is
        // left out.
        assertEquals(1, liste.getAdapter().getItemCount());
        String ligne = textes(liste.getChildAt(0));
        assertTrue(ligne, ligne.contains("Jus orange"));
        // The stock name carries the count of recalled units it holds. Frigo has none of the
        // recalled product, so it is absent.
        assertTrue(ligne, ligne.contains("Cellier (1)"));
        assertTrue(ligne, ligne.contains("Présence possible de fragments de verre"));
        assertFalse(ligne, ligne.contains("Frigo"));
        assertFalse(ligne, ligne.contains("Shampoing"));

        // le lien du rappel ouvre son affichette
        ((ViewGroup) liste.getChildAt(0).findViewById(R.id.linearlaout_fiche)).getChildAt(0).performClick();
        // The first child of the sheet container is the link; the click starts an ACTION_VIEW
        // intent on the recall's poster address.
        Intent vue = shadowOf(ecran).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vue.getAction());
        assertEquals("https://rappel.conso.gouv.fr/affichettePDF/10001/Interne", vue.getDataString());

        // une ligne liée à nouveau garde un seul lien
        RecyclerView.ViewHolder tenue = liste.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) liste.getAdapter()).bindViewHolder(tenue, 0);
        assertEquals(1, ((ViewGroup) tenue.itemView.findViewById(R.id.linearlaout_fiche)).getChildCount());
    }

    @Test
    public void l_interrupteur_ajoute_les_produits_rappeles_des_listes_de_courses() throws Exception {
        Commun.utilisateur(EAN_SAIN, EAN_RAPPELE, null);
        Profil profil = Metier.Profil_en_cours;
        profil.Ajoute_stock("Courses", "", true);
        // The recalled product is put only in the new Courses stock, apart from Cellier's own
        // recall.
        Commun.ajoute(profil.Get_Stock("Courses"), EAN_RAPPELE_COURSES, null);
        Commun.ajouteAuCatalogue(EAN_RAPPELE, "Jus orange");
        Commun.ajouteAuCatalogue(EAN_RAPPELE_COURSES, "Biscuits sablés");

        rappel_produit ecran = Robolectric.buildActivity(rappel_produit.class, intention(rappel_produit.class)).setup().get();
        RecyclerView liste = ecran.findViewById(R.id.recyclerView_produit_rappel);
        assertTrue(Commun.attendre(() -> liste.getAdapter() != null && liste.getChildCount() > 0));
        assertEquals(1, liste.getAdapter().getItemCount());
        // Kept to detect the switch's effect: the screen installs a new adapter instead of
        // updating this one.
        RecyclerView.Adapter<?> avant = liste.getAdapter();

        ((Switch) ecran.findViewById(R.id.switch_liste_course)).setChecked(true);

        // Waiting for a different adapter instance avoids reading the old list before the reload
        // ends.
        assertTrue(Commun.attendre(() -> liste.getAdapter() != avant && liste.getChildCount() > 0));
        // Two rows: the Cellier recall plus the one from Courses.
        assertEquals(2, liste.getAdapter().getItemCount());
        String lignes = lignes(liste);
        assertTrue(lignes, lignes.contains("Biscuits sablés"));
        assertTrue(lignes, lignes.contains("Courses (1)"));
    }

    @Test
    public void les_rappels_du_mois_et_du_mois_d_avant_sans_les_plus_anciens() throws Exception {
        LocalDate aujourdhui = LocalDate.now();
        // Each date is the first of its month, for this month, last month and two months back. So
        // only the first two fall in the screen's window, whatever today's day is.
        rappel("Yaourt ce mois", aujourdhui.withDayOfMonth(1).toString());
        rappel("Fromage mois dernier", aujourdhui.minusMonths(1).withDayOfMonth(1).toString());
        rappel("Pâté trop ancien", aujourdhui.minusMonths(2).withDayOfMonth(1).toString());

        produit_rappel_mois_encours_et_avant ecran = Robolectric.buildActivity(produit_rappel_mois_encours_et_avant.class,
                intention(produit_rappel_mois_encours_et_avant.class)).setup().get();
        RecyclerView liste = ecran.findViewById(R.id.recyclerview_produit_rappel_mois);
        assertTrue(Commun.attendre(() -> liste.getAdapter() != null && liste.getChildCount() > 0));

        // The count covers exactly the two recalls added within the window.
        assertEquals("Etat : 2 produits trouvés.", ((TextView) ecran.findViewById(R.id.textView_etat_produit_rappel)).getText().toString());
        String lignes = lignes(liste);
        assertTrue(lignes, lignes.contains("Yaourt ce mois"));
        assertTrue(lignes, lignes.contains("Fromage mois dernier"));
        assertFalse(lignes, lignes.contains("Pâté trop ancien"));
        assertFalse(lignes, lignes.contains("Jus d'orange 1 L"));
    }

    @Test
    public void la_fiche_montre_le_motif_et_son_lien_ouvre_l_affichette() throws Exception {
        Map<String, Object> rappel = rappel("Yaourt ce mois", LocalDate.now().withDayOfMonth(1).toString());
        produit_rappel_mois_encours_et_avant ecran = Robolectric.buildActivity(produit_rappel_mois_encours_et_avant.class,
                intention(produit_rappel_mois_encours_et_avant.class)).setup().get();
        RecyclerView liste = ecran.findViewById(R.id.recyclerview_produit_rappel_mois);
        assertTrue(Commun.attendre(() -> liste.getAdapter() != null && liste.getChildCount() > 0));

        // The product image opens the detail dialog for that row.
        liste.getChildAt(0).findViewById(R.id.imageView_produit).performClick();

        AlertDialog fiche = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(fiche);
        // Title and motive come from the added map, so they show that the dialog is for this
        // recall.
        assertEquals("Fiche " + rappel.get("reference_fiche"), shadowOf(fiche).getTitle().toString());
        assertEquals(rappel.get("motif_du_rappel"), ((TextView) fiche.findViewById(R.id.textView_motif_rappel_val)).getText().toString());
        TextView lien = fiche.findViewById(R.id.textView_fiche_officielle_val);
        // The field shows a fixed label rather than the address, yet clicking it must open the
        // map's poster link.
        assertEquals("Lien", lien.getText().toString());
        lien.performClick();
        Intent vue = shadowOf(ecran).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vue.getAction());
        assertEquals(rappel.get("lien_vers_affichette_pdf"), vue.getDataString());
    }

    // ------------------------------------------------------------------ outils

    private static Intent intention(Class<?> ecran) {
        // Explicit Intent to the given activity class, with nothing in its extras.
        return new Intent(RuntimeEnvironment.getApplication(), ecran);
    }

    /** A recall of the stand-in's own data, copied with every field, under a new name and date. */
    private Map<String, Object> rappel(String nom, String date_ref) {
        // Copies the server's first recall so every field the screens read is present, then
        // overrides the fields that identify it; recordid gets a "test-" prefix so the copies stay
        // distinct.
        Map<String, Object> rappel = new LinkedHashMap<>(serveur.recalls().get(0));
        rappel.put("recordid", "test-" + nom);
        rappel.put("reference_fiche", "T-" + date_ref);
        rappel.put("noms_des_modeles_ou_references", nom);
        rappel.put("motif_du_rappel", "Motif de " + nom);
        rappel.put("lien_vers_l_affichette_pdf", "https://rappel.conso.gouv.fr/affichettePDF/" + date_ref + "/Interne");
        // Both link keys carry the same address, so the screen finds it under either name.
        rappel.put("lien_vers_affichette_pdf", rappel.get("lien_vers_l_affichette_pdf"));
        rappel.put("date_ref", date_ref);
        rappel.put("code_ean", "");
        // Recorded here so apres() removes the map from the server list once the test ends.
        rappels_ajoutes.add(rappel);
        serveur.recalls().add(rappel);
        return rappel;
    }

    /** The texts of every row of the list, each row scrolled into view in turn. */
    private static String lignes(RecyclerView liste) throws InterruptedException {
        StringBuilder texte = new StringBuilder();
        for (int i = 0; i < liste.getAdapter().getItemCount(); i++) {
            final int position = i;
            // RecyclerView binds only rows near the visible area, so each position is scrolled
            // into view and its holder awaited; otherwise rows off screen would give a null
            // holder.
            liste.scrollToPosition(position);
            Commun.attendre(() -> liste.findViewHolderForAdapterPosition(position) != null);
            texte.append(textes(liste.findViewHolderForAdapterPosition(position).itemView)).append('\n');
        }
        return texte.toString();
    }

    private static String textes(View vue) {
        StringBuilder texte = new StringBuilder();
        // Depth-first walk. Each TextView's text, including a Button's, is followed by a space,
        // and children are visited in order, so a row's texts come out in layout order.
        if (vue instanceof TextView) {
            texte.append(((TextView) vue).getText()).append(' ');
        }
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                texte.append(textes(((ViewGroup) vue).getChildAt(i)));
            }
        }
        return texte.toString();
    }
}
