/*
 * Exercises the settings activities through Robolectric against the local server. Each screen is
 * started with the Intent its caller would send, or with the one the caller actually recorded, and
 * the test then checks the Metier state and the user file reloaded after Commun.remiseAZero().
 * avant() resets shared state, starts the server and creates a user with two products. The
 * StandInServer handle lets tests seed backups or count them. The helpers at the bottom read
 * profile labels in order, build a backup record in the server's shape, and press dialog buttons,
 * draining the main looper so the button handlers finish before the assertions run.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Param_appli;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * The settings reached from the drawer (parametres, options, Nouveautes) and from parametres
 * (Identifiants, Gestion_profil, Sauvegarde), each started with its caller's Intent, on the
 * servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ParametresTest {

    private static final String EAN_A = "3560070000029";
    private static final String EAN_B = "3250390000013";

    private final Context context = RuntimeEnvironment.getApplication();
    private final Metier metier = Metier.getInstance();
    /**
     * Kept so tests can seed backups before a screen asks for them, and count the backups that a
     * forced save creates.
     */
    private StandInServer serveur;
    /**
     * The user made in avant(); the backup test sets credentials on it directly so that
     * Forcer_sauvegarde_serveur sends them.
     */
    private Utilisateur utilisateur;

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        serveur = Commun.serveur();
        utilisateur = Commun.utilisateur(EAN_A, EAN_B, null);
    }

    @Test
    public void identifiants_enregistre_un_mail_valide_refuse_l_autre_et_l_auth_suivante_les_envoie() throws Exception {
        String mail = "anne@exemple.fr";
        // One backup is stored under the address before any login. A later successful
        // authentication then shows up as the count query returning exactly this record's date.
        serveur.backups(mail).add(sauvegarde("2020-01-02 03:04:05"));
        ActivityController<parametres> controleur = Robolectric.buildActivity(parametres.class, new Intent(context, parametres.class)).setup();
        parametres ecran = controleur.get();
        Button bouton_sauvegarde = ecran.findViewById(R.id.button_sauvegarde);
        // without credentials the AUTH of onResume fails
        assertTrue(Commun.attendre(() -> !bouton_sauvegarde.isEnabled()));

        ecran.findViewById(R.id.button_cpt_internet).performClick();
        Identifiants identifiants = Robolectric.buildActivity(Identifiants.class, shadowOf(ecran).getNextStartedActivity()).setup().get();
        EditText champ_mail = identifiants.findViewById(R.id.editText_identifiant_mail);
        ((EditText) identifiants.findViewById(R.id.editText_identifiant_mdp)).setText("secret");
        // An address without a top-level domain must be refused: nothing is stored in
        // Metier.Utilisateur_en_cours, and the activity stays open.
        champ_mail.setText("anne@exemple");
        identifiants.findViewById(R.id.button_identifiant_enregistrer).performClick();
        assertEquals("", Metier.Utilisateur_en_cours.getMail());
        assertFalse(identifiants.isFinishing());

        champ_mail.setText(mail);
        identifiants.findViewById(R.id.button_identifiant_enregistrer).performClick();
        // The valid address closes the activity. The save is awaited and memory is reset, so the
        // user is read back from the file, which proves the credentials reached disk.
        assertTrue(identifiants.isFinishing());
        Commun.attendreSauvegarde();
        Commun.remiseAZero();
        Utilisateur relu = metier.Charge_fichier_Utilisateur(context);
        assertEquals(mail, relu.getMail());
        assertEquals("secret", relu.getMdp());

        // back on parametres, its AUTH sends them: the session opened is the account's
        controleur.pause().resume();
        // pause().resume() is what makes parametres authenticate again; without it the button
        // would keep the disabled state it got from the first attempt.
        assertTrue(Commun.attendre(bouton_sauvegarde::isEnabled));
        // The count query runs in the session just opened, so getting back the seeded date list
        // shows that the session belongs to the stored account.
        assertEquals("[\"2020-01-02 03:04:05\"]", metier.Get_rep_http_POST(metier._URL_get_produit, "page=rest&action=GET_NB_SAUVEGARDE"));
    }

    @Test
    public void gestion_profil_ajoute_renomme_supprime_et_refuse_un_doublon() throws Exception {
        parametres ecran = Robolectric.buildActivity(parametres.class, new Intent(context, parametres.class)).setup().get();
        ecran.findViewById(R.id.button_profil).performClick();
        Gestion_profil profils = Robolectric.buildActivity(Gestion_profil.class, shadowOf(ecran).getNextStartedActivity()).setup().get();
        ListView liste = profils.findViewById(R.id.listview_profil);

        profils.findViewById(R.id.button_ajout_profil).performClick();
        saisir_et_valider("Vacances");
        profils.findViewById(R.id.button_ajout_profil).performClick();
        saisir_et_valider("maison");
        // "maison" is refused as a duplicate of the existing "Maison" despite the different case,
        // so only Vacances is added, after it. The list follows Profils order, and the adapter
        // shows two rows.
        assertEquals(List.of("Maison", "Vacances"), libelles(Metier.Utilisateur_en_cours));
        assertEquals(2, liste.getAdapter().getCount());

        // Position 1 is Vacances. The item click opens a dialog whose positive button renames the
        // profile and whose neutral button deletes it.
        liste.performItemClick(null, 1, 1);
        cliquer(DialogInterface.BUTTON_POSITIVE); // Renommer
        saisir_et_valider("Chalet");
        assertEquals(List.of("Maison", "Chalet"), libelles(Metier.Utilisateur_en_cours));
        // The adapter item at position 1 shows the new label, so the list is refreshed from the
        // renamed profile.
        assertEquals("Chalet", liste.getAdapter().getItem(1));

        liste.performItemClick(null, 1, 1);
        cliquer(DialogInterface.BUTTON_NEUTRAL); // Supprimer
        // Deleting needs a second, confirming dialog; the save is awaited before the row count is
        // checked.
        cliquer(DialogInterface.BUTTON_POSITIVE); // confirmation
        Commun.attendreSauvegarde();
        assertEquals(1, liste.getAdapter().getCount());

        Commun.remiseAZero();
        // After the reset only the file is left, and it holds just the remaining profile.
        assertEquals(List.of("Maison"), libelles(metier.Charge_fichier_Utilisateur(context)));
    }

    @Test
    public void sauvegarde_liste_deux_sauvegardes_et_restaure_la_plus_ancienne() throws Exception {
        Commun.rappelsDuLanceur();
        utilisateur.setMail("bea@exemple.fr");
        utilisateur.setMdp("secret");
        // First forced backup, with only the default profile; the second one below is taken after
        // Vacances is added. So restoring the older backup must bring back a single profile.
        metier.Forcer_sauvegarde_serveur(context);
        Thread.sleep(1100); // the server dates its backups to the second
        utilisateur.Ajouter_profil("Vacances");
        metier.Forcer_sauvegarde_serveur(context);
        // Both backups reached the server under the user's address.
        assertEquals(2, serveur.backups("bea@exemple.fr").size());

        ActivityController<Sauvegarde> controleur = Robolectric.buildActivity(Sauvegarde.class, new Intent(context, Sauvegarde.class));
        // The base URL is set on the controller's activity before setup(), so every request made
        // while the activity is created, started and resumed goes to the local server.
        controleur.get()._URL_SITE_WEB = serveur.baseUrl() + "/";
        Sauvegarde ecran = controleur.setup().get();
        TextView info = ecran.findViewById(R.id.textView_info);
        assertTrue(Commun.attendre(() -> info.getText().toString().equals("Nombre de sauvegardes : 2")));

        // the server lists the newest first
        Spinner liste = ecran.findViewById(R.id.spinner_sauvegardes);
        // Index 1 is the older of the two backups, because the list is newest first.
        liste.setSelection(1);
        ecran.findViewById(R.id.button_restaurer).performClick();
        cliquer(DialogInterface.BUTTON_POSITIVE);
        // Restoring also needs two confirmations in a row.
        cliquer(DialogInterface.BUTTON_POSITIVE);
        TextView etat = ecran.findViewById(R.id.textView_etat_restauration_val);
        assertTrue(Commun.attendre(() -> etat.getText().toString().equals("Opération terminée !")));
        Commun.attendreSauvegarde();

        Commun.remiseAZero();
        // Once the restored data is saved and reloaded from the file, it holds only the default
        // profile, as the older backup did.
        assertEquals(List.of("Maison"), libelles(metier.Charge_fichier_Utilisateur(context)));
    }

    @Test
    public void options_change_param_appli_et_tient_apres_une_sauvegarde() throws Exception {
        options ecran = Robolectric.buildActivity(options.class, new Intent(context, options.class)).setup().get();

        ((Switch) ecran.findViewById(R.id.switch_aficher_rappel_produits)).performClick();
        ((Switch) ecran.findViewById(R.id.switch_message_accueil_humour)).performClick();
        ((Switch) ecran.findViewById(R.id.switch_lance_scan)).performClick();
        ((Switch) ecran.findViewById(R.id.switch_confirme_ajpout_sup_produit)).performClick();
        Switch boutons = ecran.findViewById(R.id.switch_boutons_principaux);
        // The switch is clicked twice. The test then expects a position dialog to be open and the
        // option to end up enabled.
        boutons.performClick();
        boutons.performClick();
        android.app.AlertDialog position = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) position.findViewById(R.id.radioButton_pos_2)).setChecked(true);
        position.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the home screen saves the user file when it comes back
        metier.Sauve_fichier_Utilisateur(context, Metier.Utilisateur_en_cours);
        Commun.attendreSauvegarde();
        // Reset, then reload: the options must come from the file, not from memory.
        Commun.remiseAZero();
        Param_appli relu = metier.Charge_fichier_Utilisateur(context).param_appli;
        assertFalse(relu.accueil_afficher_produit_rappel);
        assertFalse(relu.accueil_message_humour);
        assertTrue(relu.demarrage_lancer_scan);
        assertTrue(relu.liste_produits_confirme_ajout_retrait);
        assertTrue(relu.accueil_bouton_personalise);
        assertEquals(2, relu.accueil_bouton_personalise_position);
    }

    @Test
    public void nouveautes_montre_le_message_du_serveur() throws Exception {
        Nouveautes ecran = Robolectric.buildActivity(Nouveautes.class, new Intent(context, Nouveautes.class)).setup().get();
        WebView page = ecran.findViewById(R.id.WebView_info_generales);

        // The page content arrives asynchronously through loadData, so the test polls the WebView
        // shadow until it has recorded some data.
        assertTrue(Commun.attendre(() -> shadowOf(page).getLastLoadData() != null));
        assertTrue(shadowOf(page).getLastLoadData().data.contains("<p>Serveur local de remplacement"));
    }

    // ------------------------------------------------------------------------------------------

    private static List<String> libelles(Utilisateur utilisateur) {
        // Labels in the order of utilisateur.Profils, so equality with a List also checks the
        // order.
        List<String> libelles = new ArrayList<>();
        for (Profil profil : utilisateur.Profils) {
            libelles.add(profil.Libelle);
        }
        return libelles;
    }

    /** A backup as the server keeps it, with an empty user. */
    private static Map<String, Object> sauvegarde(String date) {
        // Only the date matters to the tests, which look for it in the count query's answer; the
        // other fields follow the shape the server stores.
        Map<String, Object> sauve = new LinkedHashMap<>();
        sauve.put("date", date);
        sauve.put("id_tel", "");
        sauve.put("sauve_json", "{}");
        sauve.put("sauve_referentiel_json", "{}");
        return sauve;
    }

    /** Clicks a button of the latest (androidx) dialog and lets its handler run. */
    private static void cliquer(int bouton) {
        // The cast assumes an androidx dialog; a platform dialog as latest would throw
        // ClassCastException.
        Dialog dialogue = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialogue).getButton(bouton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the text field of the latest dialog, then OK; the user file is saved. */
    private static void saisir_et_valider(String texte) throws InterruptedException {
        // Commun.premiereVue looks up an EditText in the dialog's decor view, so no layout id is
        // needed. After OK, the user file save is awaited, so the next step sees it written.
        Commun.premiereVue(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(texte);
        cliquer(DialogInterface.BUTTON_POSITIVE);
        Commun.attendreSauvegarde();
    }
}
