package syneren.com.simplystock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Choix de la liste d'ingrédients indésirables à gérer : la liste générale ou MES ingrédients.
 * Chaque tuile ouvre gestion_ingredients_indesirables avec le "_TYPE" correspondant.
 */
public class choix_ingredients_indesirables extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choix_ingredients_indesirables);

        // tuile liste generale des ingredients indesirables
        ImageView imageView_ingredients_indesirables = (ImageView) findViewById(R.id.imageView_ingredients_indesirables);
        imageView_ingredients_indesirables.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lance_gestion_ingredients("INGREDIENTS_INDESIRABLES");
            }
        });

        // tuile MES ingredients indesirables
        ImageView imageView_mes_ingredients_indesirables = (ImageView) findViewById(R.id.imageView_mes_ingredients_indesirables);
        imageView_mes_ingredients_indesirables.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lance_gestion_ingredients("MES_INGREDIENTS_INDESIRABLES");
            }
        });

        Button bouton_quitter = (Button) findViewById(R.id.button_choix_ingredients_quitter);
        bouton_quitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void lance_gestion_ingredients(String type_appel) {
        Intent intent = new Intent(getApplicationContext(), gestion_ingredients_indesirables.class);
        // gestion_ingredients_indesirables lit "_TYPE" pour choisir la liste et le titre
        intent.putExtra("_TYPE", type_appel);
        startActivity(intent);
    }
}
