/*
 * Drives Scan_simple2 through Robolectric, and Scan_simple in one test. A code is typed through
 * the manual-entry dialog, the screen looks it up on a background thread, and the test waits with
 * Commun.attendre until the bottom panel shows the result before it clicks add, remove or their
 * long-press dialogs. Counts are then read from Metier.Utilisateur_en_cours, or from the user file
 * reloaded from disk. The _TYPE_SCAN extra decides whether the screen stays open, finishes after
 * one add, or hands the code back to its caller. Setup records the live threads so that teardown
 * can wait for the screen's own threads before destroying the activity held in ecran.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import syneren.com.simplystock.metier.Code_Scan;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;
import syneren.com.simplystock.video.Timer_Callback;

/**
 * The scan screens: a code typed by hand or read by zxing, the product looked up on the servers'
 * stand-in, the product panel, and the jobs on the stock chosen in the spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** Known to the stand-in: "Jus d'orange à base de concentré", Nutri-Score c. */
    static final String JUS = "3250390000013";
    /**
     * Known to the server as well: once it is looked up, its title starts with "Biscuits".
     */
    static final String SABLES = "3560070000029";
    /** Unknown to the stand-in. */
    static final String INCONNU = "2000000000015";

    final Context context = RuntimeEnvironment.getApplication();
    final Metier metier = Metier.getInstance();
    /**
     * Threads alive before the test; apres treats any thread missing from this set as one the
     * screen started.
     */
    final Set<Thread> fils_avant = new HashSet<>();
    /**
     * The last controller built by ouvre_scan2 or by the Scan_simple test, torn down in apres; it
     * stays null when a test builds no screen.
     */
    ActivityController<? extends Activity> ecran;

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        Commun.serveur();
        // Les bips : le lecteur de Robolectric ne joue que les sources qu'on lui décrit
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        fils_avant.addAll(Thread.getAllStackTraces().keySet());
    }

    /**
     * The screen's threads (look-ups, adds, images, log, save) post to the main looper: they end
     * here, and the screen is closed, before the next test sets up its own.
     */
    @After
    public void apres() throws Exception {
        // The wait ends when no new thread is named like an unnamed Java thread ("Thread-" prefix)
        // or "Sauve_locale". Timer_Callback instances are left out, so they never hold up the
        // wait.
        Commun.attendre(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(fil -> !fils_avant.contains(fil)
                && (fil.getName().startsWith("Thread-") || fil.getName().equals("Sauve_locale"))
                && !(fil instanceof Timer_Callback)));
        if (ecran != null) {
            // Moves the activity through pause, stop and destroy in that order, after the resumed
            // state that setup left it in.
            ecran.pause().stop().destroy();
        }
    }

    @Test
    public void un_code_saisi_connu_s_affiche_et_ajout_met_une_unite_active_dans_le_stock_choisi() throws Exception {
        utilisateur_sauve();
        Scan_simple2 scan = ouvre_scan2(Metier._TYPE_SCAN_CONFIRME_SANS_QUITTER);
        choisit_frigo(scan);

        saisit_code(scan, JUS);
        TextView presence = scan.findViewById(R.id.textView_bottom_val_presencestock);
        // An empty presence text means the look-up result has not been shown yet. Waiting for it
        // keeps the asserts that follow from racing the look-up thread.
        assertTrue(Commun.attendre(() -> presence.getText().length() > 0));
        assertEquals("Jus d'orange à base de concentré", texte(scan, R.id.Textview_bottom_titre));
        ImageView nutriscore = scan.findViewById(R.id.imageView_bottom_nutriscore);
        assertEquals(R.drawable.nutriscorec, shadowOf(nutriscore.getDrawable()).getCreatedFromResId());
        // Each stock holding the product is listed with its active count, with CRLF between lines.
        // Commun's user has 2 units in Cellier and 1 in Frigo.
        assertEquals(" - Cellier (2)\r\n - Frigo (1)", presence.getText().toString());

        scan.findViewById(R.id.button_ajout_produit).performClick();
        // Frigo is the chosen stock, so one add turns "Frigo (1)" into "Frigo (2)" and Cellier
        // stays at 2.
        assertTrue(Commun.attendre(() -> presence.getText().toString().endsWith("Frigo (2)")));
        // The add is saved in the background. Without this wait the reload below could read the
        // file as it was before the add.
        Commun.attendreSauvegarde();
        // Read the file back as a new start would; the screen, still open, keeps its profile
        Metier.Utilisateur_en_cours = null;
        // Reading the user back from the file shows that the add reached disk, not only memory.
        Profil relu = metier.Charge_fichier_Utilisateur(context).Profils.get(0);
        assertEquals(2, relu.Get_Stock("Frigo").Get_nb_produits_actifs(JUS));
        assertEquals(2, relu.Get_Stock("Cellier").Get_nb_produits_actifs(JUS));
    }

    @Test
    public void le_bouton_son_coupe_le_bip_de_lecture() throws Exception {
        utilisateur_sauve();
        Scan_simple2 scan = ouvre_scan2(Metier._TYPE_SCAN_CONFIRME_SANS_QUITTER);
        saisit_code(scan, JUS);
        // the first product shows before the second code, whose look-up it would otherwise overwrite
        assertTrue(Commun.attendre(() -> texte(scan, R.id.Textview_bottom_titre).startsWith("Jus")));
        // A successful read plays the beep. It is stopped here so that isPlaying can later show
        // whether the second read starts it again.
        assertTrue(scan.mediaPlayer_beep_caisse.isPlaying());
        scan.mediaPlayer_beep_caisse.stop();

        // The sound icon toggles muting; its drawable switching to the volume-off icon confirms
        // the new state.
        scan.findViewById(R.id.imageView_son).performClick();
        ImageView son = scan.findViewById(R.id.imageView_son);
        assertEquals(R.drawable.volume_off_outline, shadowOf(son.getDrawable()).getCreatedFromResId());
        saisit_code(scan, SABLES);
        assertTrue(Commun.attendre(() -> texte(scan, R.id.Textview_bottom_titre).startsWith("Biscuits")));
        // With sound off, the second product still shows but the beep player stays stopped.
        assertFalse(scan.mediaPlayer_beep_caisse.isPlaying());
    }

    @Test
    public void retrait_met_une_unite_dans_le_stock_de_retrait() throws Exception {
        Utilisateur utilisateur = Commun.utilisateur(JUS, SABLES, null);
        Profil profil = utilisateur.Profils.get(0);
        // Courses is added as a new stock and named as Frigo's removal stock, so a removal from
        // Frigo moves the unit into it.
        profil.Ajoute_stock("Courses", "", true);
        profil.Get_Stock("Frigo").setLibelle_stock_retrait("Courses");
        Scan_simple2 scan = ouvre_scan2(Metier._TYPE_SCAN_CONFIRME_SANS_QUITTER);
        choisit_frigo(scan);
        saisit_code(scan, JUS);
        assertTrue(Commun.attendre(() -> texte(scan, R.id.textView_bottom_val_presencestock).length() > 0));

        scan.findViewById(R.id.button_retrait_produit).performClick();
        // Removal from the chosen Frigo stock: Frigo goes from 1 to 0, Courses from 0 to 1, and
        // Cellier keeps its 2.
        assertTrue(Commun.attendre(() -> stock("Courses").Get_nb_produits_actifs(JUS) == 1));
        assertEquals(0, stock("Frigo").Get_nb_produits_actifs(JUS));
        assertEquals(2, stock("Cellier").Get_nb_produits_actifs(JUS));
    }

    @Test
    public void le_dialogue_DLC_met_la_date_choisie_sur_la_quantite_choisie() throws Exception {
        utilisateur_sauve();
        Scan_simple2 scan = ouvre_scan2(Metier._TYPE_SCAN_CONFIRME_SANS_QUITTER);
        choisit_frigo(scan);
        saisit_code(scan, JUS);
        assertTrue(Commun.attendre(() -> texte(scan, R.id.textView_bottom_val_presencestock).length() > 0));

        // A long press on add opens the dialog for a use-by date and a quantity instead of adding
        // one unit at once.
        scan.findViewById(R.id.button_ajout_produit).performLongClick();
        AlertDialog dlc = ShadowAlertDialog.getLatestAlertDialog();
        // One year step and two quantity steps. Frigo going from 1 to 4 below means the dialog
        // adds 3 units, so the quantity starts at 1.
        dlc.findViewById(R.id.button_plus_annee_DLC).performClick();
        dlc.findViewById(R.id.button_plus_quantite_DLC).performClick();
        dlc.findViewById(R.id.button_plus_quantite_DLC).performClick();
        dlc.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Commun.attendre(() -> stock("Frigo").Get_nb_produits_actifs(JUS) == 4));
        // Seconds, because the saved dates are compared at second precision below.
        long choisie = scan.une_calendarDLC.getTimeInMillis() / 1000;
        // More than 360 days ahead shows that the year step moved the chosen date about a year
        // forward.
        assertTrue(choisie > System.currentTimeMillis() / 1000 + 360L * 24 * 3600);

        Commun.attendreSauvegarde();
        // Read the file back as a new start would; the screen, still open, keeps its profile
        Metier.Utilisateur_en_cours = null;
        Stock frigo = metier.Charge_fichier_Utilisateur(context).Profils.get(0).Get_Stock("Frigo");
        int avec_dlc = 0;
        for (Produit produit : frigo.Get_liste_produits_actifs(JUS)) {
            if (produit.getDate_dlc() != null) {
                assertEquals(choisie, produit.getDate_dlc().getTime() / 1000);
                avec_dlc++;
            }
        }
        // Commun's own Frigo unit was built with a null date argument, so only the three units
        // added through the dialog count.
        assertEquals(3, avec_dlc);
    }

    @Test
    public void le_type_4_rend_le_code_saisi_a_l_appelant() throws Exception {
        Commun.utilisateur(JUS, SABLES, null);
        Scan_simple2 scan = ouvre_scan2(Metier._TYPE_SCAN_INFO_UNE_FOIS_QUITTER);

        saisit_code(scan, SABLES);
        // With _TYPE_SCAN_INFO_UNE_FOIS_QUITTER, one read finishes the screen, with the code in
        // the result under "code_EAN".
        assertTrue(Commun.attendre(scan::isFinishing));
        assertEquals(SABLES, shadowOf(scan).getResultIntent().getStringExtra("code_EAN"));
    }

    @Test
    public void un_code_inconnu_fait_nommer_le_produit_et_le_catalogue_garde_le_nom() throws Exception {
        utilisateur_sauve();
        Scan_simple2 scan = ouvre_scan2(Metier._TYPE_SCAN_CONFIRME_SANS_QUITTER);
        saisit_code(scan, INCONNU);
        // An unknown code leaves the title at this placeholder text once the look-up has come back
        // empty.
        assertTrue(Commun.attendre(() -> texte(scan, R.id.Textview_bottom_titre).equals("Nom produit inconu ...")));

        scan.findViewById(R.id.button_ajout_produit).performClick();
        // Adding a product the server does not know opens the manual naming dialog first.
        assertTrue(Commun.attendre(() -> scan.alertDialog_manuel.isShowing()));
        // The dialog's fields are found depth-first in layout order; the first one takes the
        // product name.
        List<EditText> champs = champs(scan.alertDialog_manuel.getWindow().getDecorView(), new ArrayList<>());
        champs.get(0).setText("Confiture de tante Lucie");
        champs.get(1).setText("Lucie");
        scan.alertDialog_manuel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Commun.attendre(() -> !scan.alertDialog_manuel.isShowing()));

        // The reloaded catalogue file holds the typed name under this code, and the unit was added
        // to Cellier, the spinner's first stock.
        assertEquals("Confiture de tante Lucie",
                metier.Charge_fichier_Referentiel_catalogue_produit(context).Get_Produit_Ref(INCONNU).get_nom_produit_final());
        assertEquals(1, stock("Cellier").Get_nb_produits_actifs(INCONNU));
    }

    @Test
    public void Lecture_QRCode_lit_un_EAN_13_dans_une_image() throws Exception {
        Commun.utilisateur(JUS, SABLES, null);
        Scan_simple2 scan = ouvre_scan2(Metier._TYPE_SCAN_CONFIRME_SANS_QUITTER);

        // zxing encodes the code into a 400 by 160 matrix, which is copied pixel by pixel into a
        // bitmap, black where a module is set.
        BitMatrix barres = new EAN13Writer().encode(JUS, BarcodeFormat.EAN_13, 400, 160);
        Bitmap image = Bitmap.createBitmap(barres.getWidth(), barres.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < barres.getWidth(); x++) {
            for (int y = 0; y < barres.getHeight(); y++) {
                image.setPixel(x, y, barres.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        Code_Scan lu = scan.Lecture_QRCode(image);
        // The decoded result gives back the digits and the format as zxing's enum name.
        assertEquals(JUS, lu.getCode());
        assertEquals("EAN_13", lu.getType_code());

        Bitmap vide = Bitmap.createBitmap(400, 160, Bitmap.Config.ARGB_8888);
        vide.eraseColor(Color.WHITE);
        // A blank image gives an empty code, not null or an exception.
        assertEquals("", scan.Lecture_QRCode(vide).getCode());
    }

    @Test
    public void appui_long_sur_retrait_enleve_l_unite_choisie() throws Exception {
        Utilisateur utilisateur = Commun.utilisateur(JUS, SABLES, null);
        Stock cellier = utilisateur.Profils.get(0).Get_Stock("Cellier");
        // Id of the second Cellier unit in list order, used to tell which unit the dialog removed.
        int id_seconde = cellier.Get_liste_produits_actifs(JUS).get(1).getId();
        Scan_simple2 scan = ouvre_scan2(Metier._TYPE_SCAN_CONFIRME_SANS_QUITTER);
        saisit_code(scan, JUS);
        assertTrue(Commun.attendre(() -> texte(scan, R.id.textView_bottom_val_presencestock).length() > 0));

        scan.findViewById(R.id.button_retrait_produit).performLongClick();
        List<Button> moins = boutons(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), new ArrayList<>());
        // The dialog shows one "-" button per active unit. Cellier, the default stock, holds two
        // juice units.
        assertEquals(2, moins.size());
        moins.get(1).performClick();

        List<Produit> restants = stock("Cellier").Get_liste_produits_actifs(JUS);
        assertEquals(1, restants.size());
        // The test expects the buttons in the stock's list order: clicking the second one removes
        // the unit whose id was kept.
        assertTrue(restants.get(0).getId() != id_seconde);
    }

    @Test
    public void le_type_0_ajoute_une_fois_puis_ferme() throws Exception {
        Commun.utilisateur(JUS, SABLES, null);
        Scan_simple2 scan = ouvre_scan2(Metier._TYPE_SCAN_CONFIRME_UNE_FOIS);
        saisit_code(scan, JUS);
        assertTrue(Commun.attendre(() -> texte(scan, R.id.textView_bottom_val_presencestock).length() > 0));

        scan.findViewById(R.id.button_ajout_produit).performClick();
        // _TYPE_SCAN_CONFIRME_UNE_FOIS finishes the screen after a single add, and Cellier goes
        // from 2 to 3.
        assertTrue(Commun.attendre(scan::isFinishing));
        assertEquals(3, stock("Cellier").Get_nb_produits_actifs(JUS));
    }

    @Test
    public void Scan_simple_le_code_saisi_s_affiche_et_s_ajoute() throws Exception {
        Commun.utilisateur(JUS, SABLES, null);
        Intent intent = new Intent(context, Scan_simple.class);
        intent.putExtra("_TYPE_SCAN", Metier._TYPE_SCAN_CONFIRME_SANS_QUITTER);
        ActivityController<Scan_simple> controleur = Robolectric.buildActivity(Scan_simple.class, intent).setup();
        ecran = controleur;
        Scan_simple scan = controleur.get();
        ((Spinner) scan.findViewById(R.id.spinner_scan_simple_stock)).setSelection(1);
        Commun.attendre(() -> true);

        // In Scan_simple the focus button opens the dialog for typing a code.
        scan.findViewById(R.id.button_focus).performClick();
        AlertDialog saisie = ShadowAlertDialog.getLatestAlertDialog();
        EditText champ = champs(saisie.getWindow().getDecorView(), new ArrayList<>()).get(0);
        // le clavier numérique s'ouvre pour le code
        assertEquals(InputType.TYPE_CLASS_NUMBER, champ.getInputType() & InputType.TYPE_MASK_CLASS);
        champ.setText(JUS);
        saisie.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Commun.attendre(() -> texte(scan, R.id.textView_Nom_Produit).equals("Jus d'orange à base de concentré")));

        scan.findViewById(R.id.button_Ajouter).performClick();
        // The add here is checked at once, without waiting: Frigo, selected at position 1, goes
        // from 1 to 2.
        assertEquals(2, stock("Frigo").Get_nb_produits_actifs(JUS));
    }

    // ------------------------------------------------------------------ aides

    /** The user of Commun, saved, as the app finds it on disk. */
    private void utilisateur_sauve() throws InterruptedException {
        metier.Sauve_fichier_Utilisateur(context, Commun.utilisateur(JUS, SABLES, null));
        // The save runs in the background; the wait makes sure the file exists before the screen
        // loads it.
        Commun.attendreSauvegarde();
    }

    private Scan_simple2 ouvre_scan2(int type_scan) {
        Intent intent = new Intent(context, Scan_simple2.class);
        intent.putExtra("_TYPE_SCAN", type_scan);
        // setup takes the activity through create, start and resume. The controller is kept in
        // ecran for apres.
        ActivityController<Scan_simple2> controleur = Robolectric.buildActivity(Scan_simple2.class, intent).setup();
        ecran = controleur;
        return controleur.get();
    }

    /** The stock spinner lists Cellier then Frigo. */
    private static void choisit_frigo(Scan_simple2 scan) throws InterruptedException {
        ((Spinner) scan.findViewById(R.id.spinner_liste_stock)).setSelection(1);
        // Position 1 is Frigo. The wait, whose condition is already true, gives the selection a
        // chance to be handled before the test goes on.
        Commun.attendre(() -> true);
    }

    /** The code typed by hand: the barcode icon, its dialog's field, "Rechercher". */
    private static void saisit_code(Scan_simple2 scan, String code) {
        scan.findViewById(R.id.imageView_codebarre_manuel).performClick();
        // The dialog is an androidx AlertDialog, not an android.app.AlertDialog, so it is fetched
        // as the latest Dialog and cast.
        androidx.appcompat.app.AlertDialog dialogue = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        champs(dialogue.getWindow().getDecorView(), new ArrayList<>()).get(0).setText(code);
        dialogue.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Stock stock(String libelle) {
        // Reads the in-memory user that the screen works on, not the file, and needs
        // Utilisateur_en_cours to be set.
        return Metier.Utilisateur_en_cours.Profils.get(0).Get_Stock(libelle);
    }

    private static String texte(Activity activite, int id) {
        return ((TextView) activite.findViewById(id)).getText().toString();
    }

    /**
     * Adds EditTexts depth-first in child order to the list it is given and returns that list, so
     * index 0 is the first field in the layout.
     */
    private static List<EditText> champs(View vue, List<EditText> trouves) {
        if (vue instanceof EditText) {
            trouves.add((EditText) vue);
        } else if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                champs(((ViewGroup) vue).getChildAt(i), trouves);
            }
        }
        return trouves;
    }

    /** The "-" buttons of the unit history. */
    private static List<Button> boutons(View vue, List<Button> trouves) {
        // Only Buttons whose text is exactly "-" are kept. A Button is not a ViewGroup, so the
        // walk stops at any other button.
        if (vue instanceof Button && ((Button) vue).getText().toString().equals("-")) {
            trouves.add((Button) vue);
        } else if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                boutons(((ViewGroup) vue).getChildAt(i), trouves);
            }
        }
        return trouves;
    }
}
