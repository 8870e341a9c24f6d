/*
 * Lets the user edit the current user's application settings, held in
 * Metier.Utilisateur_en_cours.param_appli, through five switches, a position dialog and a reset
 * button. Each switch listener writes its new state straight into that shared object, and nothing
 * in this activity saves it elsewhere. Turning on the home-buttons switch opens a dialog that
 * picks one of four positions; only its Ok button marks the option on, and Annuler turns the
 * switch back off. regle_affichage_options copies the object's fields back onto the switches, so
 * it runs at the end of onCreate and again after a reset. When param_appli is null, no listener is
 * attached and no switch state is set.
 */
package syneren.com.simplystock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import syneren.com.simplystock.metier.Metier;

public class options extends AppCompatActivity {

    Metier un_metier=Metier.getInstance();


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        Button b=(Button)findViewById(R.id.button_options_quitter);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                options.this.finish();
            }
        });

        Button b_val=(Button)findViewById(R.id.button_val_defaut);

        b_val.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                retablir_valeurs_par_defaut();
            }
        });

        Switch switch_boutons_principaux=(Switch)findViewById(R.id.switch_boutons_principaux);
        // Each block below checks param_appli for null because the listeners dereference it every
        // time a switch changes.
        if(Metier.Utilisateur_en_cours.param_appli!=null)
            switch_boutons_principaux.setChecked(Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise==true);
        if(Metier.Utilisateur_en_cours.param_appli!=null)
        switch_boutons_principaux.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Turning the switch on does not set the flag here; the dialog's Ok button sets it
                // together with the position. Turning it off clears the flag at once.
                if(arg1==true)
                    affiche_niveau_3_boutons();
                else
                    Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise=false;
            }
        });

        if(Metier.Utilisateur_en_cours.param_appli!=null) {
            Switch switch_afficher_rappel_produits = (Switch) findViewById(R.id.switch_aficher_rappel_produits);
            switch_afficher_rappel_produits.setChecked(Metier.Utilisateur_en_cours.param_appli.accueil_afficher_produit_rappel);
            switch_afficher_rappel_produits.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    Metier.Utilisateur_en_cours.param_appli.accueil_afficher_produit_rappel = arg1;
                }
            });
        }

        if(Metier.Utilisateur_en_cours.param_appli!=null){
            Switch switch_message_accueil_humour=(Switch)findViewById(R.id.switch_message_accueil_humour);
            switch_message_accueil_humour.setChecked(Metier.Utilisateur_en_cours.param_appli.accueil_message_humour);
            switch_message_accueil_humour.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    Metier.Utilisateur_en_cours.param_appli.accueil_message_humour=arg1;
                }
            });
        }

        // The checked state of this switch and the next one is not set here.
        // regle_affichage_options sets it at the end of onCreate, which fires this listener, and
        // the listener writes back the value it was just given.
        if(Metier.Utilisateur_en_cours.param_appli!=null){
            Switch switch_lance_scan = (Switch)findViewById(R.id.switch_lance_scan);
            switch_lance_scan.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    Metier.Utilisateur_en_cours.param_appli.demarrage_lancer_scan=arg1;
                }
            });
        }

        if(Metier.Utilisateur_en_cours.param_appli!=null) {
            Switch switch_confirme_ajout_retrait_produit = (Switch) findViewById(R.id.switch_confirme_ajpout_sup_produit);
            switch_confirme_ajout_retrait_produit.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    Metier.Utilisateur_en_cours.param_appli.liste_produits_confirme_ajout_retrait = arg1;
                }
            });
        }

        // This runs after every listener is attached, so any setChecked call that changes a switch
        // fires its listener. The listener then stores the value that was just read from the same
        // field.
        regle_affichage_options();
    }

    /**
     * Builds a modal dialog with four radio buttons, preselects the stored home-button position,
     * and on Ok stores the chosen position and turns the custom-button option on.
     */
    public void affiche_niveau_3_boutons() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The dialog can't be cancelled, so it closes only through Ok or Annuler. Both buttons
        // leave the switch and the flag in agreement.
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Définir position");
        alertDialog.setMessage("Indiquer la nouvelle position des 3 bouttons de la page principale");



        View layout = View.inflate(this, R.layout.modele_boxdialog_options_boutons, null);
        alertDialog.setView(layout);

        final RadioButton radioButton_pos_0=(RadioButton)layout.findViewById(R.id.radioButton_pos_0);
        final RadioButton radioButton_pos_1=(RadioButton)layout.findViewById(R.id.radioButton_pos_1);
        final RadioButton radioButton_pos_2=(RadioButton)layout.findViewById(R.id.radioButton_pos_2);
        final RadioButton radioButton_pos_3=(RadioButton)layout.findViewById(R.id.radioButton_pos_3);

        // This preselects the stored position. A value outside 0–3 leaves every radio button
        // unchecked.
        if(Metier.Utilisateur_en_cours.param_appli!=null){

            int pos=Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise_position;
            boolean on_off=Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise;
            if(pos==0) radioButton_pos_0.setChecked(true);
            if(pos==1) radioButton_pos_1.setChecked(true);
            if(pos==2) radioButton_pos_2.setChecked(true);
            if(pos==3) radioButton_pos_3.setChecked(true);
        }


        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // pos starts at 0, so position 0 is stored when no button is checked. If several
                // are checked, the highest-numbered one wins because each later test overwrites
                // pos.
                int pos=0;
                if(radioButton_pos_0.isChecked())
                    pos=0;
                if(radioButton_pos_1.isChecked())
                    pos=1;
                if(radioButton_pos_2.isChecked())
                    pos=2;
                if(radioButton_pos_3.isChecked())
                    pos=3;

                Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise=true;
                Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise_position=pos;
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Unchecking the switch also fires its listener with false. That listener clears
                // the same flag that is set on the next line.
                Switch switch_boutons_principaux = (Switch)findViewById(R.id.switch_boutons_principaux);
                switch_boutons_principaux.setChecked(false);
                Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise=false;
            }
        });
        alertDialog.show();

    }

    /**
     * Pushes every boolean in param_appli onto its matching switch, and does nothing when there
     * are no parameters. It is called after onCreate wires the listeners and after a reset.
     */
    public void regle_affichage_options(){


        if(Metier.Utilisateur_en_cours.param_appli==null)
            return;

        Switch switch_boutons_principaux=(Switch)findViewById(R.id.switch_boutons_principaux);
        Switch switch_aficher_rappel_produits=(Switch)findViewById(R.id.switch_aficher_rappel_produits);
        Switch switch_message_accueil_humour=(Switch)findViewById(R.id.switch_message_accueil_humour);
        Switch switch_lance_scan=(Switch)findViewById(R.id.switch_lance_scan);
        Switch switch_confirme_ajpout_sup_produit=(Switch)findViewById(R.id.switch_confirme_ajpout_sup_produit);

        switch_boutons_principaux.setChecked(Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise);
        switch_aficher_rappel_produits.setChecked(Metier.Utilisateur_en_cours.param_appli.accueil_afficher_produit_rappel);
        switch_message_accueil_humour.setChecked(Metier.Utilisateur_en_cours.param_appli.accueil_message_humour);
        switch_lance_scan.setChecked(Metier.Utilisateur_en_cours.param_appli.demarrage_lancer_scan);
        switch_confirme_ajpout_sup_produit.setChecked(Metier.Utilisateur_en_cours.param_appli.liste_produits_confirme_ajout_retrait);

    }

    /**
     * Example: a user with custom buttons at position 2 and scan enabled ends with buttons off at
     * position 0, product recall and humour message on, and scan and add/remove confirmation off.
     * The switches are then refreshed to match.
     */
    public void retablir_valeurs_par_defaut(){

        if(Metier.Utilisateur_en_cours.param_appli==null)
            return;

        Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise=false;
        Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise_position=0;
        Metier.Utilisateur_en_cours.param_appli.accueil_afficher_produit_rappel=true;
        Metier.Utilisateur_en_cours.param_appli.accueil_message_humour=true;
        Metier.Utilisateur_en_cours.param_appli.demarrage_lancer_scan=false;
        Metier.Utilisateur_en_cours.param_appli.liste_produits_confirme_ajout_retrait=false;
        regle_affichage_options();

    }
}
