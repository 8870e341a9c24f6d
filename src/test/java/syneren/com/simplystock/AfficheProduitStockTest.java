/*
 * Tests the screen affiche_produit_stock, which lists the products of one stock: its plus and
 * minus buttons, its DLC, copy, transfer and withdrawal dialogs, its popup menus for bulk
 * settings, sorting and export, and the screens and send intents it starts. Before each test,
 * avant loads three products from the server into Metier's catalogue and saves it, builds Commun's
 * user and backdates every unit by an hour. It also points external storage and FileProvider at
 * the same Download folder. A test opens the screen with ouvrir and acts on rows, popup menus
 * reached through choisir, or dialogs. It then checks the list through the adapter's HashMap rows
 * and the stocks in Metier.Profil_en_cours, sometimes after reloading the user file.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syneren.com.camera_api1_3.envoie_mail;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * One stock's products (affiche_produit_stock), opened as stock opens it: Metier.Stock_en_cours set
 * to the tapped stock, then the plain Intent. The user has "Cellier" (juice x2, biscuits x1) and
 * "Frigo" (juice x1); the catalogue holds the servers' stand-in products.
 */
@RunWith(RobolectricTestRunner.class)
public class AfficheProduitStockTest {

    /**
     * Only JUS and BISCUITS go into the user's stocks in avant; SHAMPOING enters only the tests
     * that add it.
     */
    private static final String JUS = "3250390000013";
    private static final String BISCUITS = "3560070000029";
    private static final String SHAMPOING = "3760000000031";

    private Context context;
    private Metier metier;

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        // The server must be up before Get_Http_Produit fetches the three products; its return
        // value isn't needed here.
        Commun.serveur();
        context = RuntimeEnvironment.getApplication();
        metier = Metier.getInstance();
        // Each EAN is fetched from the server and added to the in-memory catalogue, which the next
        // line writes to file.
        for (String ean : new String[] {JUS, BISCUITS, SHAMPOING}) {
            Metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(metier.Get_Http_Produit(ean));
        }
        metier.sauve_catalogue_referentiel(context, Metier.Ref_catalogue_en_cours);
        // Five days ahead is 5 × 86 400 000 = 432 000 000 ms from now, given to every unit
        // Commun.utilisateur creates.
        Commun.utilisateur(JUS, BISCUITS, new Date(System.currentTimeMillis() + 5L * 24 * 3600 * 1000));
        // The user file keeps dates to the second: the units were added an hour ago, not in the
        // second the test removes one.
        Date il_y_a_une_heure = new Date(System.currentTimeMillis() - 3600L * 1000);
        // An active unit keeps its removal date equal to its add date.
        // l_historique_enleve_l_unite_choisie relies on this to tell the removed unit, whose
        // removal date is later, from the one left.
        for (Stock un_stock : Metier.Profil_en_cours.Stocks) {
            for (Produit un_produit : un_stock.Produits) {
                un_produit.setDate_ajout(il_y_a_une_heure);
                un_produit.setDate_retrait(il_y_a_une_heure);
            }
        }
        // On a device Download lies under the external storage root that the FileProvider's
        // external-path names; Robolectric keeps the two apart.
        File telechargements = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(telechargements.getParentFile().toPath());
        // FileProvider keeps the roots it read first for the whole run, while each test has its own
        // storage: let it read them again.
        Field racines = FileProvider.class.getDeclaredField("sCache");
        racines.setAccessible(true);
        ((Map<?, ?>) racines.get(null)).clear();
    }

    @Test
    public void plus_et_moins_changent_les_nombres_et_survivent_a_la_relecture() throws Exception {
        affiche_produit_stock ecran = ouvrir("Cellier");
        assertEquals("2", nombre(ecran, JUS));

        // Each click saves the user file, so the test waits for that save before the next click.
        ligne(ecran, JUS).findViewById(R.id.button_ajout_produit).performClick();
        Commun.attendreSauvegarde();
        ligne(ecran, BISCUITS).findViewById(R.id.button_supp_produit).performClick();
        Commun.attendreSauvegarde();

        assertEquals("3", nombre(ecran, JUS));
        // When its last unit goes, the row goes too: the list shows only EANs with active units.
        assertNull(ligne(ecran, BISCUITS));
        // Clearing shared state and reloading from file proves the clicks were saved and not only
        // held in memory; 2 + 1 gives 3 juice and 1 − 1 gives 0 biscuits.
        Commun.remiseAZero();
        Stock relu = metier.Charge_fichier_Utilisateur(context).Profils.get(0).Get_Stock("Cellier");
        assertEquals(3, relu.Get_nb_produits_actifs(JUS));
        assertEquals(0, relu.Get_nb_produits_actifs(BISCUITS));
    }

    @Test
    public void l_ajout_avec_DLC_garde_la_date_choisie() throws Exception {
        affiche_produit_stock ecran = ouvrir("Cellier");

        // A long click on plus opens the DLC dialog instead of adding a single unit.
        ligne(ecran, JUS).findViewById(R.id.button_ajout_produit).performLongClick();
        AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
        dialogue.findViewById(R.id.button_plus_annee_DLC).performClick();
        dialogue.findViewById(R.id.button_plus_quantite_DLC).performClick();
        dialogue.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Starting from 2 units, a total of 4 means the dialog's quantity was 2 after one tap on
        // its plus, so it starts at 1.
        assertTrue(Commun.attendre(() -> cellier().Get_nb_produits_actifs(JUS) == 4));
        Produit ajoute = dernier(cellier(), JUS);
        Calendar ajout = Calendar.getInstance();
        ajout.setTime(ajoute.getDate_ajout());
        Calendar dlc = Calendar.getInstance();
        dlc.setTime(ajoute.getDate_dlc());
        assertEquals(ajout.get(Calendar.YEAR) + 1, dlc.get(Calendar.YEAR));
        // Both units added together share one DLC: index 3 is the first unit added after the three
        // present, and dernier returns the second.
        assertEquals(ajoute.getDate_dlc(), cellier().Produits.get(3).getDate_dlc());
        assertEquals("4", nombre(ecran, JUS));
    }

    @Test
    public void copier_trois_unites_puis_en_enlever_une_en_laisse_deux() throws Exception {
        affiche_produit_stock ecran = ouvrir("Cellier");

        // The row's own actions menu copies only that product.
        choisir(ligne(ecran, BISCUITS).findViewById(R.id.button_actions), R.id.Menu_affiche_produits_item_copie);
        Dialog dialogue = ShadowDialog.getLatestDialog();
        // Frigo is the only other stock, so the target spinner shows it first.
        assertEquals("Frigo", ((Spinner) dialogue.findViewById(R.id.spinner_liste_stock)).getSelectedItem());
        // Two taps from quantity 1 give 3, the count asserted in Frigo.
        dialogue.findViewById(R.id.button_plus).performClick();
        dialogue.findViewById(R.id.button_plus).performClick();
        dialogue.findViewById(R.id.button_ok).performClick();
        Commun.attendreSauvegarde();
        assertEquals(3, frigo().Get_nb_produits_actifs(BISCUITS));

        affiche_produit_stock ecran_frigo = ouvrir("Frigo");
        // The minus on the Frigo screen removes one copy; Cellier's original stays, so copies are
        // separate units.
        ligne(ecran_frigo, BISCUITS).findViewById(R.id.button_supp_produit).performClick();

        assertEquals(2, frigo().Get_nb_produits_actifs(BISCUITS));
        assertEquals("2", nombre(ecran_frigo, BISCUITS));
        assertEquals(1, cellier().Get_nb_produits_actifs(BISCUITS));
    }

    @Test
    public void le_transfert_deplace_les_unites() throws Exception {
        affiche_produit_stock ecran = ouvrir("Cellier");

        // This menu item transfers the whole stock.
        choisir(ecran.findViewById(R.id.button_affiche_produits_actions), R.id.Menu_affiche_tout_transferer);
        Dialog dialogue = ShadowDialog.getLatestDialog();
        // The quantity field is hidden because every product moves.
        assertFalse(dialogue.findViewById(R.id.editText_quantite).isShown());
        dialogue.findViewById(R.id.button_ok).performClick();
        Commun.attendreSauvegarde();

        assertEquals(0, liste(ecran).getAdapter().getCount());
        assertEquals(0, cellier().Get_nb_produits_actifs());
        // Frigo's 1 juice unit plus the 2 moved gives 3.
        assertEquals(3, frigo().Get_nb_produits_actifs(JUS));
        assertEquals(1, frigo().Get_nb_produits_actifs(BISCUITS));

        // vers un stock absent du profil, rien ne bouge et le transfert se termine
        Thread transfert = new Thread(() -> Metier.Profil_en_cours.Deplacer_tous_produit_stock(frigo(), Metier.Profil_en_cours.Get_Stock("Cave")));
        // The transfer runs on its own thread with a 5-second join, so a transfer that never
        // returns fails the test instead of hanging it.
        transfert.start();
        transfert.join(5000);
        assertFalse(transfert.isAlive());
        assertEquals(3, frigo().Get_nb_produits_actifs(JUS));
    }

    @Test
    public void le_retrait_met_l_unite_enlevee_dans_le_stock_de_retrait() throws Exception {
        affiche_produit_stock ecran = ouvrir("Cellier");

        choisir(ecran.findViewById(R.id.button_affiche_produits_actions), R.id.Menu_affiche_produits_Stock_retrait);
        Dialog dialogue = ShadowDialog.getLatestDialog();
        ((Spinner) dialogue.findViewById(R.id.spinner_liste_stock_retrait)).setSelection(1);
        // Index 1 of the withdrawal spinner is Frigo, as the label checked next confirms.
        dialogue.findViewById(R.id.button_stock_retrait_ok).performClick();
        Commun.attendreSauvegarde();
        assertEquals("Frigo", ((TextView) ecran.findViewById(R.id.textView_val_stock_retrait)).getText().toString());

        // With a withdrawal stock set, the minus moves the unit into Frigo instead of only
        // retiring it.
        ligne(ecran, BISCUITS).findViewById(R.id.button_supp_produit).performClick();

        assertEquals(0, cellier().Get_nb_produits_actifs(BISCUITS));
        assertEquals(1, frigo().Get_nb_produits_actifs(BISCUITS));
    }

    @Test
    public void les_codes_rendus_par_le_catalogue_sont_ajoutes() throws Exception {
        affiche_produit_stock ecran = ouvrir("Cellier");

        // The general scan button opens the catalogue list and waits for its result.
        ecran.findViewById(R.id.button_list_produits_scan_general).performClick();
        Intent demande = shadowOf(ecran).getNextStartedActivity();
        assertEquals(liste_produits_referentiel.class.getName(), demande.getComponent().getClassName());
        ArrayList<String> codes = new ArrayList<>(List.of(SHAMPOING, SHAMPOING, JUS));
        // Result code 1 is Activity.RESULT_FIRST_USER. Repeated codes count as separate units: two
        // SHAMPOING give 2, and one JUS gives 2 + 1 = 3.
        shadowOf(ecran).receiveResult(demande, 1, new Intent().putStringArrayListExtra("code_EAN", codes));
        Commun.attendreSauvegarde();

        assertEquals("2", nombre(ecran, SHAMPOING));
        assertEquals("3", nombre(ecran, JUS));
        Commun.remiseAZero();
        Stock relu = metier.Charge_fichier_Utilisateur(context).Profils.get(0).Get_Stock("Cellier");
        assertEquals(2, relu.Get_nb_produits_actifs(SHAMPOING));
    }

    @Test
    public void le_filtre_le_tri_et_l_index_alphabetique_ciblent_la_liste() throws Exception {
        // A shampoo unit is added before opening, so the list has three rows to sort.
        Commun.ajoute(Metier.Profil_en_cours.Get_Stock("Cellier"), SHAMPOING, null);
        affiche_produit_stock ecran = ouvrir("Cellier");
        EditText filtre = ecran.findViewById(R.id.editText_filtre);

        // The filter narrows the adapter itself, leaving only the juice row.
        filtre.setText("verger");
        assertEquals(1, liste(ecran).getAdapter().getCount());
        assertNotNull(ligne(ecran, JUS));
        filtre.setText("");
        // The default order is by name, the same order the name sort gives back below.
        assertEquals(List.of(BISCUITS, JUS, SHAMPOING), ordre(ecran));
        choisir(ecran.findViewById(R.id.button_affiche_produits_actions), R.id.Menu_affiche_produits_tri_marque);
        // Sorting by brand moves the shampoo ahead of the juice.
        assertEquals(List.of(BISCUITS, SHAMPOING, JUS), ordre(ecran));
        choisir(ecran.findViewById(R.id.button_affiche_produits_actions), R.id.Menu_affiche_produits_tri_nom);
        assertEquals(List.of(BISCUITS, JUS, SHAMPOING), ordre(ecran));

        LinearLayout index = ecran.findViewById(R.id.LinearLayout_index_alpha);
        // The index holds one view per letter, A to Z, each tagged with its letter.
        assertEquals(26, index.getChildCount());
        // Tapping J selects the first row under that letter, the juice.
        index.findViewWithTag("J").performClick();
        assertEquals(JUS, ligne_a(ecran, liste(ecran).getSelectedItemPosition()));
    }

    @Test
    public void le_mail_envoie_les_produits_du_stock() throws Exception {
        // Registering a receiving app lets the send intent resolve to a target.
        accepte("text/html");
        affiche_produit_stock ecran = ouvrir("Cellier");

        // The mail item opens envoie_mail with the stock's name in NOM_STOCK.
        choisir(ecran.findViewById(R.id.button_list_mail_sms), R.id.Menu_affiche_produits_mail);
        Intent vers_mail = shadowOf(ecran).getNextStartedActivity();
        assertEquals(envoie_mail.class.getName(), vers_mail.getComponent().getClassName());
        assertEquals("Cellier", vers_mail.getStringExtra("NOM_STOCK"));

        // envoie_mail is built from the very intent the list started, as the system would start
        // it.
        envoie_mail mail = Robolectric.buildActivity(envoie_mail.class, vers_mail).setup().get();
        mail.findViewById(R.id.imageView25).performClick();
        Intent envoi = shadowOf(mail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envoi.getAction());
        // The attachment is read back through its content URI, which the FileProvider serves from
        // the Download folder.
        String piece_jointe = lire(envoi.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(piece_jointe.contains("Biscuits sabl"));
        assertTrue(piece_jointe.contains("Jus d"));
    }

    @Test
    public void le_csv_par_mail_et_le_sms_portent_les_produits_du_stock() throws Exception {
        accepte("text/*");
        affiche_produit_stock ecran = ouvrir("Cellier");

        choisir(ecran.findViewById(R.id.button_list_mail_sms), R.id.Menu_affiche_produits_csv_mail);
        Intent choix = shadowOf(ecran).getNextStartedActivity();
        // The started intent is a chooser that wraps the real send intent in EXTRA_INTENT.
        Intent envoi = choix.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envoi.getAction());
        assertTrue(envoi.getStringExtra(Intent.EXTRA_TEXT).contains("'Cellier'"));
        String csv = lire(envoi.getParcelableExtra(Intent.EXTRA_STREAM));
        // Each unit's line begins with a space, then the EAN, then the stock name, all separated
        // by semicolons.
        assertTrue(csv.contains(" " + JUS + ";Cellier;"));
        assertTrue(csv.contains(" " + BISCUITS + ";Cellier;"));

        choisir(ecran.findViewById(R.id.button_list_mail_sms), R.id.Menu_affiche_produits_sms);
        // The SMS text is carried in the sms_body extra of the started intent.
        String sms = shadowOf(ecran).getNextStartedActivity().getStringExtra("sms_body");
        // Passing the body as the message shows the actual text when the check fails.
        assertTrue(sms, sms.contains("Contenu du stock : Cellier"));
        assertTrue(sms, sms.contains(" - Jus d'orange à base de concentré\t : 2"));
        assertTrue(sms, sms.contains(" - Biscuits sablés au beurre\t : 1"));
    }

    @Test
    public void le_fichier_csv_a_une_ligne_par_unite() throws Exception {
        affiche_produit_stock ecran = ouvrir("Cellier");
        // Removing the biscuit first leaves one unit in history next to the two active juices.
        ligne(ecran, BISCUITS).findViewById(R.id.button_supp_produit).performClick();

        choisir(ecran.findViewById(R.id.button_list_mail_sms), R.id.Menu_affiche_produits_csv);

        // The CSV lands in the public Download folder that avant aligned with external storage.
        File fichier = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Export_simplyStock.csv");
        List<String> lignes = Files.readAllLines(fichier.toPath(), StandardCharsets.UTF_8);
        // One header line plus one line per unit, whether active or historical: 2 juice plus 1
        // biscuit makes 3.
        assertEquals(1 + 3, lignes.size());
        assertEquals(2, lignes.stream().filter(l -> l.startsWith(" " + JUS + ";") && l.contains(";Actif;")).count());
        assertEquals(1, lignes.stream().filter(l -> l.startsWith(" " + BISCUITS + ";") && l.contains(";Historique;")).count());
    }

    @Test
    public void les_reglages_en_lot_valent_pour_chaque_produit_du_stock() throws Exception {
        Commun.rappelsDuLanceur();
        affiche_produit_stock ecran = ouvrir("Cellier");

        // Each bulk setting types its value, then confirms twice; each setting applies to every
        // product of the stock.
        en_lot(ecran, R.id.Menu_affiche_DLC_en_lot, "0 jour");
        en_lot(ecran, R.id.Menu_affiche_nb_min_en_lot, "2");
        en_lot(ecran, R.id.Menu_affiche_commentaire_en_lot, "Au frais");

        Utilisateur utilisateur = Metier.Utilisateur_en_cours;
        for (String ean : new String[] {JUS, BISCUITS}) {
            // "0 jour" is stored as "0" in each product's generic info.
            assertEquals("0", utilisateur.get_Produit_info_generique(ean).getDlc_indicative());
            assertEquals("2", utilisateur.get_Produit_info_generique(ean).getNb_minimum());
        }
        View jus = ligne(ecran, JUS);
        assertEquals("Au frais", ((TextView) jus.findViewById(R.id.textView_commentaire)).getText().toString());
        // The juice row now reports its two units as past their DLC.
        assertEquals("DLC dépassée : 2", ((TextView) jus.findViewById(R.id.textView_DLC)).getText().toString());
    }

    @Test
    public void tout_enlever_garde_l_historique_et_tout_supprimer_l_efface() throws Exception {
        affiche_produit_stock ecran = ouvrir("Cellier");

        // Clearing the stock asks for two confirmations.
        choisir(ecran.findViewById(R.id.button_affiche_produits_actions), R.id.Menu_affiche_tout_enlever);
        confirmer();
        confirmer();
        assertEquals(0, liste(ecran).getAdapter().getCount());
        assertEquals(0, cellier().Get_nb_produits_actifs());
        // Removed units stay as history: 3 entries remain, none of them active.
        assertEquals(3, cellier().Produits.size());

        choisir(ecran.findViewById(R.id.button_affiche_produits_actions), R.id.Menu_affiche_tout_supprimer);
        confirmer();
        confirmer();
        // Deleting everything empties Cellier's unit list, while Frigo keeps its single unit.
        assertTrue(cellier().Produits.isEmpty());
        assertEquals(1, frigo().Produits.size());
    }

    @Test
    public void le_panier_ajoute_le_produit_a_la_liste_de_courses() throws Exception {
        // The Courses stock is added with its last argument true, which makes the basket dialog
        // offer it as its target.
        Metier.Profil_en_cours.Ajoute_stock("Courses", "", true);
        affiche_produit_stock ecran = ouvrir("Cellier");

        ligne(ecran, BISCUITS).findViewById(R.id.button_panier).performClick();
        Dialog dialogue = ShadowDialog.getLatestDialog();
        assertEquals("Courses [0]", ((Spinner) dialogue.findViewById(R.id.spinner_liste_stock)).getSelectedItem());
        // One plus tap from 1 gives the 2 units asserted in Courses.
        dialogue.findViewById(R.id.button_plus).performClick();
        dialogue.findViewById(R.id.button_ok).performClick();

        assertEquals(2, Metier.Profil_en_cours.Get_Stock("Courses").Get_nb_produits_actifs(BISCUITS));
        // Adding to the list doesn't take anything out of Cellier.
        assertEquals(1, cellier().Get_nb_produits_actifs(BISCUITS));
    }

    @Test
    public void l_historique_enleve_l_unite_choisie() throws Exception {
        affiche_produit_stock ecran = ouvrir("Cellier");
        // References to the two juice units are kept to check their dates after the removal.
        Produit premier = cellier().Produits.get(0);
        Produit second = cellier().Produits.get(1);

        ligne(ecran, JUS).findViewById(R.id.button_supp_produit).performLongClick();
        AlertDialog historique = ShadowAlertDialog.getLatestAlertDialog();
        // The scroll view's single child holds one row per active unit, so 2 rows here.
        ViewGroup unites = (ViewGroup) ((ViewGroup) historique.findViewById(R.id.scroll_view_produits_actifs)).getChildAt(0);
        assertEquals(2, unites.getChildCount());
        ((ViewGroup) unites.getChildAt(1)).getChildAt(1).performClick();

        // The untouched unit keeps equal dates. The removed one gets a later removal date, visible
        // only because avant backdated its add date by an hour.
        assertEquals(premier.getDate_ajout(), premier.getDate_retrait());
        assertTrue(second.getDate_retrait().after(second.getDate_ajout()));
        assertEquals("1", nombre(ecran, JUS));
    }

    @Test
    public void le_scan_les_anciens_produits_l_export_et_l_aide_s_ouvrent_sur_ce_stock() throws Exception {
        affiche_produit_stock ecran = ouvrir("Cellier");

        // The scan, old-products, export and help actions each start their screen with this
        // stock's profile or name as extras.
        ecran.findViewById(R.id.button_affiche_produit_scan).performClick();
        Intent scan = shadowOf(ecran).getNextStartedActivity();
        assertEquals(Scan_simple2.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("_TYPE_SCAN", -1));

        choisir(ecran.findViewById(R.id.button_affiche_produits_actions), R.id.Menu_affiche_ancien_produits);
        Intent anciens = shadowOf(ecran).getNextStartedActivity();
        assertEquals(affiche_produit_stock_plus_present.class.getName(), anciens.getComponent().getClassName());
        assertEquals("Maison", anciens.getStringExtra("FILTRE_PROFIL"));
        assertEquals("Cellier", anciens.getStringExtra("FILTRE_STOCK"));

        choisir(ecran.findViewById(R.id.button_list_mail_sms), R.id.Menu_affiche_produits_export_excel);
        Intent export = shadowOf(ecran).getNextStartedActivity();
        assertEquals(Export_donnees.class.getName(), export.getComponent().getClassName());
        assertEquals("Cellier", export.getStringExtra("FILTRE_STOCK"));

        choisir(ecran.findViewById(R.id.button_affiche_produits_actions), R.id.Menu_affiche_produits_aide);
        assertEquals("AIDE_AFFICHE_PRODUIT_STOCK", shadowOf(ecran).getNextStartedActivity().getStringExtra("CATEGORIE"));
    }

    @Test
    public void la_confirmation_demandee_retient_le_plus_jusqu_a_l_accord() throws Exception {
        // With this option on, the plus waits for an answer; refusing leaves the count at 2.
        Metier.Utilisateur_en_cours.param_appli.liste_produits_confirme_ajout_retrait = true;
        affiche_produit_stock ecran = ouvrir("Cellier");

        ligne(ecran, JUS).findViewById(R.id.button_ajout_produit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, cellier().Get_nb_produits_actifs(JUS));

        ligne(ecran, JUS).findViewById(R.id.button_ajout_produit).performClick();
        confirmer();
        assertEquals(3, cellier().Get_nb_produits_actifs(JUS));
        assertEquals("3", nombre(ecran, JUS));
    }

    @Test
    public void le_transfert_d_un_produit_s_arrete_aux_unites_presentes() throws Exception {
        affiche_produit_stock ecran = ouvrir("Cellier");

        // The row's transfer item moves only juice units.
        choisir(ligne(ecran, JUS).findViewById(R.id.button_actions), R.id.Menu_affiche_produits_item_trensfert);
        Dialog dialogue = ShadowDialog.getLatestDialog();
        // Three taps would give 4, but the quantity stops at the 2 juice units present.
        for (int i = 0; i < 3; i++) {
            dialogue.findViewById(R.id.button_plus).performClick();
        }
        assertEquals("2", ((EditText) dialogue.findViewById(R.id.editText_quantite)).getText().toString());
        dialogue.findViewById(R.id.button_ok).performClick();

        // Both juice units left Cellier, so the row is gone, and Frigo has 1 + 2 = 3.
        assertNull(ligne(ecran, JUS));
        assertEquals(3, frigo().Get_nb_produits_actifs(JUS));
        assertEquals(1, cellier().Get_nb_produits_actifs(BISCUITS));
    }

    // ---------------------------------------------------------------------------------------

    /** As stock.lancer_afficher_produit_stock: the stock found by label, then the plain Intent. */
    private affiche_produit_stock ouvrir(String libelle) {
        // Without a break, the last stock with this label wins; when no label matches,
        // Stock_en_cours keeps its previous value.
        for (Stock un_stock : Metier.Profil_en_cours.Stocks) {
            if (un_stock.getLibelle().equals(libelle)) {
                Metier.Stock_en_cours = un_stock;
            }
        }
        return Robolectric.buildActivity(affiche_produit_stock.class, new Intent(context, affiche_produit_stock.class)).setup().get();
    }

    private static Stock cellier() {
        return Metier.Profil_en_cours.Get_Stock("Cellier");
    }

    private static Stock frigo() {
        return Metier.Profil_en_cours.Get_Stock("Frigo");
    }

    /**
     * Returns the last unit with this EAN in list order, or null if there is none.
     */
    private static Produit dernier(Stock stock, String ean) {
        Produit dernier = null;
        for (Produit p : stock.Produits) {
            if (p.getCODE_EAN().equals(ean)) {
                dernier = p;
            }
        }
        return dernier;
    }

    private static ListView liste(affiche_produit_stock ecran) {
        return ecran.findViewById(R.id.listview_affiche_produits);
    }

    @SuppressWarnings("unchecked")
    private static String ligne_a(affiche_produit_stock ecran, int position) {
        // The adapter's items are HashMaps, with the EAN under code_ean_visu_produit.
        return ((HashMap<String, String>) liste(ecran).getAdapter().getItem(position)).get("code_ean_visu_produit");
    }

    /** The row of this EAN as the list's adapter builds it, or null when the list doesn't show it. */
    private static View ligne(affiche_produit_stock ecran, String ean) {
        ListView liste = liste(ecran);
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            if (ligne_a(ecran, i).equals(ean)) {
                // getView with a null convertView builds a fresh row from the adapter's current
                // data, whatever rows the ListView has laid out.
                return liste.getAdapter().getView(i, null, liste);
            }
        }
        return null;
    }

    private static String nombre(affiche_produit_stock ecran, String ean) {
        return ((TextView) ligne(ecran, ean).findViewById(R.id.Nb_produits_visu)).getText().toString();
    }

    private static List<String> ordre(affiche_produit_stock ecran) {
        List<String> ordre = new ArrayList<>();
        for (int i = 0; i < liste(ecran).getAdapter().getCount(); i++) {
            ordre.add(ligne_a(ecran, i));
        }
        return ordre;
    }

    private static void confirmer() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper idle lets the work posted by the click finish before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A bulk item of the actions menu: the value typed in its dialog, then the confirmation. */
    private static void en_lot(affiche_produit_stock ecran, int id_item, String valeur) {
        choisir(ecran.findViewById(R.id.button_affiche_produits_actions), id_item);
        AlertDialog saisie = ShadowAlertDialog.getLatestAlertDialog();
        // premiereVue looks for an EditText in the dialog's view tree, whatever its id.
        Commun.premiereVue(saisie.getWindow().getDecorView(), EditText.class).setText(valeur);
        confirmer();
        confirmer();
    }

    /** Opens the popup menu of this button and taps the item, as the user does on the shown list. */
    private static void choisir(View bouton, int id_item) {
        bouton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A popup menu opens in its own window, so every window root is searched.
        List<View> fenetres = WindowManagerGlobal.getInstance().getWindowViews();
        ListView menu = null;
        for (View fenetre : fenetres) {
            ListView une_liste = Commun.premiereVue(fenetre, ListView.class);
            // The menu's list is recognised by MenuItem items; when several windows match, the
            // last one found is used.
            if (une_liste != null && une_liste.getAdapter().getCount() > 0 && une_liste.getAdapter().getItem(0) instanceof MenuItem) {
                menu = une_liste;
            }
        }
        assertNotNull("menu non affiché", menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == id_item) {
                // performItemClick goes through the list's item listener, as a tap on the shown
                // row would.
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, menu.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure message names the missing item id.
        throw new AssertionError("pas d'article " + id_item);
    }

    /** A mail / messaging app on the device, so that resolveActivity finds one for ACTION_SEND. */
    private void accepte(String type) throws Exception {
        ComponentName appli = new ComponentName("com.exemple.messagerie", "com.exemple.messagerie.Envoi");
        ShadowPackageManager gestionnaire = shadowOf(context.getPackageManager());
        // The activity is added, then given a filter for ACTION_SEND in the default category with
        // this MIME type, so that resolveActivity finds it.
        gestionnaire.addActivityIfNotPresent(appli);
        IntentFilter filtre = new IntentFilter(Intent.ACTION_SEND);
        filtre.addCategory(Intent.CATEGORY_DEFAULT);
        filtre.addDataType(type);
        gestionnaire.addIntentFilterForActivity(appli, filtre);
    }

    private String lire(Uri piece_jointe) throws Exception {
        // The whole stream is decoded as UTF-8.
        return new String(context.getContentResolver().openInputStream(piece_jointe).readAllBytes(), StandardCharsets.UTF_8);
    }
}
