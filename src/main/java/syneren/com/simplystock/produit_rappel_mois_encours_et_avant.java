/*
 * Shows the list of recalled products fetched from a fixed URL, along with a banner ad. The
 * download and JSON parsing run on a worker thread, and the count label and the RecyclerView are
 * filled back on the UI thread. When the response is null or empty, nothing is shown and the label
 * keeps its layout text.
 */
package syneren.com.simplystock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit_rappel;

public class produit_rappel_mois_encours_et_avant extends AppCompatActivity {

    Metier un_metier=Metier.getInstance();

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produit_rappel_mois_encours_et_avant);

        // The fetch starts on its own thread before the ad request, and the two proceed
        // independently.
        affiche_produits_rappel_mois_encours_et_avant();



        AdView adView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void affiche_produits_rappel_mois_encours_et_avant(){

        new Thread(new Runnable() {
            @Override
            public void run() {

                String URL_simply_rappel_mois_encours_et_avant=un_metier._URL_simply_rappel_mois_encours_et_avant;
                String produit_rappel_json_str = un_metier.Get_rep_http(URL_simply_rappel_mois_encours_et_avant);

                // A null or empty body means there is no data. The thread then ends without
                // touching the UI.
                boolean produit_rappel_json_recu = produit_rappel_json_str != null && !produit_rappel_json_str.equals("");

                if(produit_rappel_json_recu){
                    Gson gson = new Gson();
                    // The reply is a JSON object whose tab_produit key holds the product array.
                    // Parsed as LinkedTreeMap, it comes back as untyped maps and lists.
                    LinkedTreeMap arrayList_base = gson.fromJson(produit_rappel_json_str, LinkedTreeMap.class);
                    ArrayList temp = (ArrayList) arrayList_base.get("tab_produit");
                    // Serialising the untyped list again and parsing it with a TypeToken turns
                    // each map into a Produit_rappel object.
                    String json_produit_rappel = gson.toJson(temp);

                    final List<Produit_rappel> liste_produit_rappel = gson.fromJson(json_produit_rappel, new TypeToken<ArrayList<Produit_rappel>>() {}.getType());

                    produit_rappel_mois_encours_et_avant.this.runOnUiThread(new Runnable() {
                        public void run() {

                            // For example, 3 entries produce the label "Etat : 3 produits
                            // trouvés.".
                            String etat=String.valueOf(liste_produit_rappel.size())+" produits trouvés.";
                            TextView textView=(TextView)findViewById(R.id.textView_etat_produit_rappel);
                            textView.setText("Etat : "+etat);

                            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_produit_rappel_mois);
                            // A new adapter and layout manager are built from the parsed list each
                            // time this runs, replacing whatever the RecyclerView showed before.
                            Adapter_produit_rappel_sommaire recycler_adapter = new Adapter_produit_rappel_sommaire(liste_produit_rappel,produit_rappel_mois_encours_et_avant.this);
                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(recycler_adapter);
                        }
                    });



                }
            }
        }).start();


    }
}
