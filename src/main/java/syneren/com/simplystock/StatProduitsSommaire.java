package syneren.com.simplystock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Choix du type de statistiques produits : scans ou ajouts. Chaque tuile ouvre
 * StatProduitsActivity avec le "_TYPE_STAT" correspondant.
 */
public class StatProduitsSommaire extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat_produits_sommaire);

        // tuile statistiques des scans
        ImageView imageView_stat_scan = (ImageView) findViewById(R.id.imageView_stat_scan);
        imageView_stat_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lance_stat_produits("SCAN");
            }
        });

        // tuile statistiques des ajouts
        ImageView imageView_stat_nb_ajout = (ImageView) findViewById(R.id.imageView_stat_nb_ajout);
        imageView_stat_nb_ajout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lance_stat_produits("NB_AJOUT");
            }
        });
    }

    public void lance_stat_produits(String type_stat) {
        Intent intent = new Intent(getApplicationContext(), StatProduitsActivity.class);
        // StatProduitsActivity en deduit l'action demandee au serveur
        intent.putExtra("_TYPE_STAT", type_stat);
        startActivity(intent);
    }
}
