/*
 * Exercises the home screen sommaire_general under Robolectric, from first start through dashboard
 * counts, recalls, server backups, profile choice and navigation. Before each test, avant resets
 * Commun's shared state and fetches the server object; a test may then write a prepared
 * Utilisateur through enregistrer before building the activity. Background work is awaited by
 * polling the screen, Metier's static fields or the saved user file with Commun.attendre. The
 * server object is read back to check what the screen downloaded or pushed, such as additives and
 * per-mail backups.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Utilisateur;

/** The home screen, sommaire_general, built as the start builds it, with the servers' stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class AccueilTest {

    // 3250390000013 a un rappel chez le stand-in, 3760000000031 n'en a pas
    private static final String EAN_RAPPELE = "3250390000013";
    private static final String EAN_SANS_RAPPEL = "3760000000031";

    /**
     * Re-filled by avant before every test; the tests also read Metier's static fields directly,
     * besides this Metier.getInstance result.
     */
    private Context context;
    private Metier metier;
    private StandInServer serveur;

    @Before
    public void avant() throws Exception {
        // Runs first, so that nothing an earlier test left in shared state leaks into this one.
        Commun.remiseAZero();
        serveur = Commun.serveur();
        context = RuntimeEnvironment.getApplication();
        metier = Metier.getInstance();
    }

    @Test
    public void premier_demarrage_cree_et_sauve_un_utilisateur_par_defaut_et_telecharge_les_additifs() throws Exception {
        // No enregistrer call comes before this build, so this is the first-start case; setup()
        // drives the activity through create, start and resume in one call.
        sommaire_general accueil = Robolectric.buildActivity(sommaire_general.class).setup().get();

        // 5 stocks et 1 liste de courses dans le profil par défaut
        assertTrue(Commun.attendre(() -> texte(accueil, R.id.textViewBulle_nb_stock).equals("5")));
        assertEquals("1", texte(accueil, R.id.textViewBulle_nb_liste_courses));
        // The default profile must reach the file, not only memory; profil_du_fichier returns ""
        // until the file exists and parses, so the poll keeps going until then.
        assertTrue(Commun.attendre(() -> profil_du_fichier().equals("Defaut")));
        assertEquals(1, Metier.Utilisateur_en_cours.Profils.size());
        // la liste des ingrédients indésirables, courte, est celle du serveur
        assertTrue(Commun.attendre(() -> Metier.Utilisateur_en_cours.Liste_ingredient_indesirable.size() == serveur.additives().size()));
    }

    @Test
    public void le_tableau_de_bord_compte_les_produits_et_les_dlc_depassees() throws Exception {
        // The date is three days back: 3 × 24 × 3600 × 1000 = 259 200 000 ms before now. The
        // dashboard then reports one product past its DLC.
        enregistrer(Commun.utilisateur(EAN_RAPPELE, EAN_SANS_RAPPEL, new Date(System.currentTimeMillis() - 3L * 24 * 3600 * 1000)));

        sommaire_general accueil = Robolectric.buildActivity(sommaire_general.class).setup().get();

        // The text is compared exactly as the screen formats it, so a change in wording breaks
        // this test as surely as a wrong count.
        assertTrue(Commun.attendre(() -> texte(accueil, R.id.textView_val_nbproduits).equals("4 dont 3 distincts")));
        assertEquals("1 produits", texte(accueil, R.id.textview_val_dlc_depasse));
        // This user has 2 stocks, against 5 for the default profile in the first-start test.
        assertEquals("2", texte(accueil, R.id.textViewBulle_nb_stock));
    }

    @Test
    public void le_nombre_de_rappels_est_celui_des_ean_de_l_utilisateur() throws Exception {
        // Both EANs are in the user's stocks but only EAN_RAPPELE has a recall, so one distinct
        // product is expected.
        enregistrer(Commun.utilisateur(EAN_RAPPELE, EAN_SANS_RAPPEL, null));

        sommaire_general accueil = Robolectric.buildActivity(sommaire_general.class).setup().get();

        assertTrue(Commun.attendre(() -> texte(accueil, R.id.textView_rappel_produit).equals("1 produit distinct")));
    }

    @Test
    public void une_sauvegarde_differente_sur_le_serveur_se_restaure_par_oui() throws Exception {
        String mail = "accueil-restaure@exemple.fr";
        sauvegarde_d_un_autre_telephone(mail);

        Robolectric.buildActivity(sommaire_general.class).setup();
        // The dialog can appear after setup returns, so its presence is polled before it is
        // clicked.
        assertTrue(Commun.attendre(() -> dialogue("Attention") != null));
        // The positive button accepts the restore.
        dialogue("Attention").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Commun.attendre(() -> Metier.Utilisateur_en_cours.Profils.get(0).Libelle.equals("Vacances")));
        assertTrue(Commun.attendre(() -> profil_du_fichier().equals("Vacances")));
        // After the restore, memory and file both hold the other phone's profile, whose Cave stock
        // has one active unit.
        assertEquals(1, Metier.Utilisateur_en_cours.Profils.get(0).Get_Stock("Cave").Get_nb_produits_actifs());
    }

    @Test
    public void non_a_la_restauration_pousse_l_utilisateur_local() throws Exception {
        String mail = "accueil-non@exemple.fr";
        sauvegarde_d_un_autre_telephone(mail);

        Robolectric.buildActivity(sommaire_general.class).setup();
        assertTrue(Commun.attendre(() -> dialogue("Attention") != null));
        // The negative button refuses the restore, which must push the local user instead.
        dialogue("Attention").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The lambda below rereads this same list object, so it sees the later upload. Index 0 is
        // the planted backup and index 1 the one pushed from this phone.
        List<Map<String, Object>> sauvegardes = serveur.backups(mail);
        assertTrue(Commun.attendre(() -> sauvegardes.size() == 2));
        assertEquals(Commun.ANDROID_ID, sauvegardes.get(1).get("id_tel"));
        assertTrue(((String) sauvegardes.get(1).get("sauve_json")).contains("\"Frigo\""));
        // Refusing keeps the local profile "Maison" in memory.
        assertEquals("Maison", Metier.Utilisateur_en_cours.Profils.get(0).Libelle);
    }

    @Test
    public void le_choix_du_profil_change_le_profil_en_cours_et_le_tableau_de_bord() throws Exception {
        Utilisateur utilisateur = Commun.utilisateur(EAN_RAPPELE, EAN_SANS_RAPPEL, null);
        // Bureau gets one stock holding one unit, so its dashboard figures differ from the first
        // profile's.
        Profil bureau = Commun.ajouteProfil(utilisateur, 2, "Bureau");
        bureau.Ajoute_stock("Tiroir", "", false);
        Commun.ajoute(bureau.Get_Stock("Tiroir"), EAN_SANS_RAPPEL, null);
        enregistrer(utilisateur);
        sommaire_general accueil = Robolectric.buildActivity(sommaire_general.class).setup().get();
        // Waiting for the first profile's figures first ensures the later change comes from the
        // spinner and not from the initial load.
        assertTrue(Commun.attendre(() -> texte(accueil, R.id.textView_val_nbproduits).equals("4 dont 3 distincts")));

        ((Spinner) accueil.findViewById(R.id.spinner_profil)).setSelection(1);

        // Spinner index 1 is the second profile, Bureau; its single unit gives "1 dont 1
        // distincts".
        assertTrue(Commun.attendre(() -> texte(accueil, R.id.textView_val_nbproduits).equals("1 dont 1 distincts")));
        assertEquals("Bureau", Metier.Profil_en_cours.Libelle);
        assertEquals("1", texte(accueil, R.id.textViewBulle_nb_stock));
    }

    @Test
    public void la_liste_des_derniers_rappels_montre_ceux_du_serveur_avec_leur_image() throws Exception {
        sommaire_general accueil = Robolectric.buildActivity(sommaire_general.class).setup().get();
        RecyclerView liste = accueil.findViewById(R.id.recyclerView_sommaire);

        // l'image 100 x 100 du stand-in remplace l'image 48 x 48 du modèle de ligne
        assertTrue(Commun.attendre(() -> liste.getChildCount() > 0 && largeur_image(liste.getChildAt(0)) == 100));
        // The server returns three recalls; the first row carries the brand of the first one.
        assertEquals(3, liste.getAdapter().getItemCount());
        assertEquals("Biscuiterie Exemple", ((TextView) liste.getChildAt(0).findViewById(R.id.textView_marque_produit)).getText().toString());
    }

    @Test
    public void chaque_tuile_lance_son_ecran_avec_son_extra() throws Exception {
        sommaire_general accueil = Robolectric.buildActivity(sommaire_general.class).setup().get();
        // Tiles are clicked only once the current profile is loaded.
        assertTrue(Commun.attendre(() -> Metier.Profil_en_cours != null));
        ShadowActivity ombre = shadowOf(accueil);
        // Draining the queue of started intents means each getNextStartedActivity below returns
        // the intent of the click just made.
        while (ombre.getNextStartedActivity() != null) {
            // les écrans lancés au démarrage ne comptent pas
        }

        accueil.findViewById(R.id.imageView_stock).performClick();
        Intent stock_intent = ombre.getNextStartedActivity();
        assertEquals(stock.class.getName(), stock_intent.getComponent().getClassName());
        assertEquals("LISTE_STOCK", stock_intent.getStringExtra("_FILTRE"));

        accueil.findViewById(R.id.imageView_courses).performClick();
        Intent courses = ombre.getNextStartedActivity();
        assertEquals(stock.class.getName(), courses.getComponent().getClassName());
        assertEquals("LISTE_COURSES", courses.getStringExtra("_FILTRE"));

        accueil.findViewById(R.id.imageView_Scan).performClick();
        Intent scan = ombre.getNextStartedActivity();
        assertEquals(Scan_simple2.class.getName(), scan.getComponent().getClassName());
        // -1 as the default makes a missing _TYPE_SCAN extra fail this check instead of passing
        // silently.
        assertEquals(1, scan.getIntExtra("_TYPE_SCAN", -1));
    }

    @Test
    public void les_elements_du_tiroir_ouvrent_leurs_ecrans() throws Exception {
        sommaire_general accueil = Robolectric.buildActivity(sommaire_general.class).setup().get();
        ShadowActivity ombre = shadowOf(accueil);
        while (ombre.getNextStartedActivity() != null) {
            // les écrans lancés au démarrage ne comptent pas
        }
        NavigationView tiroir = accueil.findViewById(R.id.navigation_view);
        // Each row holds the menu id, the activity it must start and the expected CATEGORIE extra,
        // where null means no extra.
        Object[][] elements = {
                {R.id.menu_recherche, recherche.class, null},
                {R.id.Menu_aide, aide.class, "AIDE_ACCUEIL"},
                {R.id.Menu_export_excel, Export_donnees.class, null},
                {R.id.Menu_gestion_catalogue, MesProduits.class, null},
                {R.id.menu_gestion_indesirables, choix_ingredients_indesirables.class, null},
                {R.id.Menu_nouveautes, Nouveautes.class, null},
                {R.id.Menu_parametres, parametres.class, null},
                {R.id.Menu_options, options.class, null},
                {R.id.Menu_statistiques, StatProduitsSommaire.class, null},
                {R.id.Menu_a_propos, aide.class, "A_PROPOS"},
        };

        for (Object[] element : elements) {
            // performIdentifierAction returns true only when a listener handled the item.
            assertTrue(tiroir.getMenu().performIdentifierAction((Integer) element[0], 0));
            Intent intent = ombre.getNextStartedActivity();
            assertEquals(((Class<?>) element[1]).getName(), intent.getComponent().getClassName());
            assertEquals(element[2], intent.getStringExtra("CATEGORIE"));
            // A non-null resolution shows the target activity is declared in the manifest
            // Robolectric reads.
            assertNotNull(accueil.getPackageManager().resolveActivity(intent, 0));
        }
    }

    @Test
    public void la_sauvegarde_est_poussee_a_la_fermeture() throws Exception {
        String mail = "accueil-fermeture@exemple.fr";
        Utilisateur utilisateur = Commun.utilisateur(EAN_RAPPELE, EAN_SANS_RAPPEL, null);
        utilisateur.Mail = mail;
        utilisateur.Mdp = "secret";
        enregistrer(utilisateur);
        // The controller is kept so the test can drive the later lifecycle steps itself.
        ActivityController<sommaire_general> controleur = Robolectric.buildActivity(sommaire_general.class).setup();
        // la vérification du démarrage pousse une première sauvegarde
        assertTrue(Commun.attendre(() -> texte(controleur.get(), R.id.textView_Val_sauvegarde_internet).equals("OK")));
        List<Map<String, Object>> sauvegardes = serveur.backups(mail);
        // Exactly one backup is expected before closing, so the second one can only come from the
        // shutdown.
        assertEquals(1, sauvegardes.size());

        // Pausing, stopping and destroying the screen is what triggers the second push.
        controleur.pause().stop().destroy();

        assertTrue(Commun.attendre(() -> sauvegardes.size() == 2));
        // The pushed JSON carries the Frigo stock of Commun's user.
        assertTrue(((String) sauvegardes.get(1).get("sauve_json")).contains("\"Frigo\""));
    }

    /**
     * Le téléphone a l'utilisateur de Commun avec ce mail ; la dernière sauvegarde du serveur vient
     * d'un autre téléphone : un profil "Vacances" avec un stock "Cave".
     */
    private void sauvegarde_d_un_autre_telephone(String mail) throws InterruptedException {
        Utilisateur local = Commun.utilisateur(EAN_RAPPELE, EAN_SANS_RAPPEL, null);
        local.Mail = mail;
        local.Mdp = "secret";
        Utilisateur distant = new Utilisateur();
        distant.Mail = mail;
        distant.Mdp = "secret";
        Profil vacances = Commun.ajouteProfil(distant, 1, "Vacances");
        vacances.Ajoute_stock("Cave", "", false);
        Commun.ajoute(vacances.Get_Stock("Cave"), EAN_SANS_RAPPEL, null);
        // One backup record with the same four keys the server's backups carry; its catalogue part
        // is an empty Referentiel_catalogue_produit.
        Map<String, Object> sauvegarde = new LinkedHashMap<>();
        // Stamped now, so it is the newest backup the server holds for this mail.
        sauvegarde.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // This id differs from Commun.ANDROID_ID, which the tests expect this phone to send.
        sauvegarde.put("id_tel", "autre-telephone");
        sauvegarde.put("sauve_json", metier.Utilisateur_to_Json(distant));
        sauvegarde.put("sauve_referentiel_json", metier.Referentiel_catalogue_produit_to_JSON(new Referentiel_catalogue_produit()));
        serveur.backups(mail).add(sauvegarde);
        // The local user is written last, when the server already holds the other phone's backup.
        enregistrer(local);
    }

    /** L'utilisateur est écrit dans le fichier, puis l'état statique est vidé comme au lancement. */
    private void enregistrer(Utilisateur utilisateur) throws InterruptedException {
        metier.Sauve_fichier_Utilisateur(context, utilisateur);
        // The save can finish after Sauve_fichier_Utilisateur returns, so the test waits for it
        // before clearing state; clearing earlier could race with the write.
        Commun.attendreSauvegarde();
        Commun.remiseAZero();
    }

    /** Le libellé du premier profil du fichier utilisateur que Metier écrit (mémoire interne). */
    private String profil_du_fichier() {
        try {
            // The file sits under the app's internal files directory at Stock31/utilisateur.json.
            File fichier = new File(context.getFilesDir(), "Stock31/utilisateur.json");
            return metier.JSON_to_Utilisateur(new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.UTF_8)).Profils.get(0).Libelle;
        } catch (Exception e) {
            // Any failure, such as a file not yet written or not parseable, gives "", which never
            // equals a profile label, so the polling callers keep waiting.
            return "";
        }
    }

    private static String texte(Activity activite, int id) {
        return ((TextView) activite.findViewById(id)).getText().toString();
    }

    private static int largeur_image(View ligne) {
        Drawable image = ((ImageView) ligne.findViewById(R.id.imageView_produit)).getDrawable();
        // -1 when the row still shows a drawable that isn't a bitmap, which never matches the
        // 100-pixel width the caller waits for.
        return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap().getWidth() : -1;
    }

    private static AlertDialog dialogue(String titre) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null title into "null" rather than throwing; only
            // AlertDialogs that are still showing are considered.
            if (d instanceof AlertDialog && d.isShowing() && titre.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        // null means no such dialog yet, which the polling callers read as "keep waiting".
        return null;
    }
}
