/*
 * Builds the shared user, whose Cellier holds EAN_A twice and EAN_B once, and names both products
 * in the catalogue. It makes the public Download folder fall under external storage and registers
 * a mail activity for text/html sends. The test then opens envoie_mail with Cellier's name and
 * taps its first tile. It checks the subject of the ACTION_SEND intent, its FileProvider URI, and
 * the HTML attachment in Download, which holds one row per product with its count.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import syneren.com.camera_api1_3.envoie_mail;
import syneren.com.simplystock.metier.Metier;

/** The stock's mail, opened from affiche_produit_stock's mail menu with the stock's name. */
@RunWith(RobolectricTestRunner.class)
public class EnvoieMailTest {

    @Before
    public void avant() {
        Commun.remiseAZero();
        Commun.utilisateur(StockListeTest.EAN_A, StockListeTest.EAN_B, new Date());
        StockListeTest.catalogue(StockListeTest.EAN_A, "Jus de pomme", "c", "3");
        // The angle brackets in this name check that the attachment escapes them as &lt; and &gt;
        // rather than writing raw tags.
        StockListeTest.catalogue(StockListeTest.EAN_B, "Biscuits <sablés>", "e", "4");
        // On a device the public Download folder lies in the external storage that the app's
        // FileProvider shares; Robolectric keeps them apart unless told.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // A mail app that takes the HTML attachment.
        ResolveInfo appli_mail = new ResolveInfo();
        appli_mail.activityInfo = new ActivityInfo();
        appli_mail.activityInfo.packageName = "mail.exemple";
        appli_mail.activityInfo.name = "mail.exemple.Envoi";
        // The package manager resolves ACTION_SEND with type text/html to this activity;
        // Robolectric has none by default.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/html"), appli_mail);
    }

    @Test
    public void envoie_le_mail_avec_les_produits_du_stock_en_piece_jointe() throws Exception {
        // The current stock is set to the same Cellier stock whose label goes into NOM_STOCK.
        Metier.Stock_en_cours = Metier.Profil_en_cours.Get_Stock("Cellier");
        Intent appel = new Intent(RuntimeEnvironment.getApplication(), envoie_mail.class);
        appel.putExtra("NOM_STOCK", Metier.Stock_en_cours.getLibelle());
        envoie_mail ecran = Robolectric.buildActivity(envoie_mail.class, appel).setup().get();

        ecran.findViewById(R.id.imageView25).performClick();

        Intent mail = shadowOf(ecran).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Liste des produits du stock : Cellier", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        File fichier = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PJ_stock.html");
        // The expected URI is built from the same file with this authority, so the attachment must
        // be PJ_stock.html in the public Download folder.
        assertEquals(FileProvider.getUriForFile(ecran, "syneren.com.camera_api1_3.provider", fichier),
                mail.getParcelableExtra(Intent.EXTRA_STREAM));
        String html = new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.UTF_8);
        // Cellier has EAN_A twice and EAN_B once, so the centred count cells read 2 and 1.
        assertTrue(html.contains("<b>Jus de pomme</b></td><td class = \"normal\">Pas de marque connue...</td>"
                + "<td class = \"normal\"><center>2</center>"));
        assertTrue(html.contains("<b>Biscuits &lt;sablés&gt;</b></td><td class = \"normal\">Pas de marque connue...</td>"
                + "<td class = \"normal\"><center>1</center>"));
    }
}
