package syneren.com.simplystock;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Ecran d'aide. L'extra "CATEGORIE" (AIDE_ACCUEIL, A_PROPOS, AIDE_SAUVEGARDE, ...) choisit la page
 * affichée dans webview_aide : assets/aide/<CATEGORIE>.html, livrée avec l'appli.
 */
public class aide extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aide);

        // recuperation de la categorie d'aide demandee
        String categorie = getIntent().getStringExtra("CATEGORIE");

        // chargement de la page d'aide depuis les assets
        WebView webview_aide = (WebView) findViewById(R.id.webview_aide);
        webview_aide.loadUrl("file:///android_asset/aide/" + categorie + ".html");
    }
}
