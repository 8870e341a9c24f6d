/*
 * Builds the help activity once for each category in the "CATEGORIE" extra and checks that its
 * WebView loaded the asset URL built from that category. It then reads that asset's bytes and adds
 * them to a set. Identical pages collapse in the set, so the final size check fails if two
 * categories share the same content.
 */
package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/** The help screen: each category its callers send shows its own page, shipped with the app. */
@RunWith(RobolectricTestRunner.class)
public class AideTest {

    // les categories envoyees par sommaire_general, Sauvegarde, stock, recherche,
    // affiche_produit_stock et gestion_ingredients_indesirables
    private static final String[] CATEGORIES = {"AIDE_ACCUEIL", "A_PROPOS", "AIDE_SAUVEGARDE", "AIDE_AFFICHE_STOCK",
            "AIDE_RECHERCHE", "AIDE_AFFICHE_PRODUIT_STOCK", "AIDE_GESTION_INGREDIENTS"};

    @Test
    public void chaque_categorie_affiche_sa_page() throws Exception {
        // Holds the text of each page; two categories whose files have equal content count once.
        Set<String> pages = new HashSet<>();
        for (String categorie : CATEGORIES) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), aide.class);
            intent.putExtra("CATEGORIE", categorie);
            // setup() runs the activity through create, start and resume, so the WebView has been
            // given its URL before it is read.
            aide ecran = Robolectric.buildActivity(aide.class, intent).setup().get();

            WebView webview = ecran.findViewById(R.id.webview_aide);
            // The shadow records the URL passed to the WebView; no page is rendered.
            String url = shadowOf(webview).getLastLoadedUrl();
            assertEquals("file:///android_asset/aide/" + categorie + ".html", url);
            // Strips the scheme prefix to get the path inside the assets, e.g.
            // "aide/A_PROPOS.html"; open throws if the file is missing, which fails the test.
            try (InputStream page = ecran.getAssets().open(url.substring("file:///android_asset/".length()))) {
                pages.add(new String(page.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // une page propre a chaque categorie
        assertEquals(CATEGORIES.length, pages.size());
    }
}
