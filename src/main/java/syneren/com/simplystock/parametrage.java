/*
 * Shows the parametrage screen and wires one button, button_gestion_stock. Through
 * lancer_gestion_stock, that button opens the gestion_stocks activity, and this activity keeps no
 * state of its own.
 */
package syneren.com.simplystock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class parametrage extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parametrage);


        Button b=(Button)findViewById(R.id.button_gestion_stock);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                lancer_gestion_stock();
            }
        });
    }

    public void lancer_gestion_stock(){
        startActivity( new Intent(getApplicationContext(), gestion_stocks.class));
    }
}
