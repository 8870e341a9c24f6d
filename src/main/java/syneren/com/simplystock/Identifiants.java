package syneren.com.simplystock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Account of the backup server: the mail and password sent with every AUTH. The current mail is
 * shown; both values are set on Metier.Utilisateur_en_cours and the user file is saved.
 */
public class Identifiants extends AppCompatActivity {

    Metier un_metier = Metier.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identifiants);

        // Charge le fichier Utilisateur (Metier.Utilisateur_en_cours)
        final Utilisateur un_utilisateur = un_metier.Charge_fichier_Utilisateur(this);

        // affichage du mail en cours
        final EditText editText_mail = (EditText) findViewById(R.id.editText_identifiant_mail);
        final EditText editText_mdp = (EditText) findViewById(R.id.editText_identifiant_mdp);
        editText_mail.setText(un_utilisateur.getMail());

        // ------------------------------------------------------
        // -- on clique sur le bouton d'enregistrement
        Button bouton_enregistrer = (Button) findViewById(R.id.button_identifiant_enregistrer);
        bouton_enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mail = editText_mail.getText().toString();
                String mdp = editText_mdp.getText().toString();

                // A mail refused by verif_mail changes nothing.
                if (!un_metier.verif_mail(mail)) {
                    Toast.makeText(Identifiants.this, "Adresse mail invalide", Toast.LENGTH_SHORT).show();
                    return;
                }

                un_utilisateur.setMail(mail);
                un_utilisateur.setMdp(mdp);

                //Sauvegarde du fichier
                un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), un_utilisateur);

                Toast.makeText(Identifiants.this, "Identifiants enregistrés", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
