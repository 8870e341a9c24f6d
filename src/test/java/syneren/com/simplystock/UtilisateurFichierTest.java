/*
 * Round-trips a user through Metier's user file. The first test saves a built user, waits for the
 * save, resets state and loads it back, then checks names, stock counts, and the EAN_B unit with
 * its DLC. The second parses a JSON string directly and checks that a 12-hour date keeps its
 * afternoon hour.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/** The user file, which every job reads and writes: saved, then read back from a fresh state. */
@RunWith(RobolectricTestRunner.class)
public class UtilisateurFichierTest {

    @Before
    public void avant() {
        Commun.remiseAZero();
    }

    @Test
    public void le_fichier_utilisateur_relu_rend_le_meme_utilisateur() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Metier metier = Metier.getInstance();
        Date dlc = new Date(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        Utilisateur utilisateur = Commun.utilisateur("3017620422003", "3560070048820", dlc);
        Stock cellier = utilisateur.Profils.get(0).Get_Stock("Cellier");
        // The apostrophe and double quotes check that the stock name survives the file's escaping
        // and reads back unchanged.
        cellier.Libelle = "Cellier d'\"Anne\"";

        metier.Sauve_fichier_Utilisateur(context, utilisateur);
        Commun.attendreSauvegarde();
        // The reset comes only after the save has been awaited, so the user loaded next comes from
        // the file and not from memory.
        Commun.remiseAZero();
        Utilisateur relu = metier.Charge_fichier_Utilisateur(context);

        assertNotNull(relu);
        Profil profil = relu.Profils.get(0);
        assertEquals("Maison", profil.Libelle);
        assertEquals(2, profil.Stocks.size());
        Stock cellier_relu = profil.Get_Stock("Cellier d'\"Anne\"");
        assertNotNull(cellier_relu);
        assertEquals(3, cellier_relu.Get_nb_produits_actifs());
        assertEquals(2, cellier_relu.Get_nb_produits_distincts_actifs());
        assertEquals(1, profil.Get_Stock("Frigo").Get_nb_produits_actifs());
        // Compared in whole seconds, so milliseconds lost in the written date do not fail the
        // check.
        assertEquals(dlc.getTime() / 1000, cellier_relu.Produits.get(2).getDate_dlc().getTime() / 1000);
        assertEquals("3560070048820", cellier_relu.Produits.get(2).getCODE_EAN());
    }

    @Test
    public void une_date_ecrite_sur_12_heures_garde_l_apres_midi() {
        Utilisateur relu = Metier.getInstance().JSON_to_Utilisateur("{\"Profils\":[{\"Libelle\":\"Maison\",\"Stocks\":[{\"Libelle\":\"Cellier\","
                + "\"Produits\":[{\"CODE_EAN\":\"3017620422003\",\"date_ajout\":\"Jan 5, 2020 3:04:05 PM\"}]}]}]}");

        Calendar ajout = Calendar.getInstance();
        ajout.setTime(relu.Profils.get(0).Stocks.get(0).Produits.get(0).getDate_ajout());
        // "3:04:05 PM" must give 15 on the 24-hour field; a parse that ignored the PM marker would
        // give 3.
        assertEquals(15, ajout.get(Calendar.HOUR_OF_DAY));
    }
}
