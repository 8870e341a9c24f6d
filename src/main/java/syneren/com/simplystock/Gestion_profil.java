/*
 * Manages the user's list of profiles on one screen. onCreate loads the user, wires the add, help
 * and quit buttons and the list taps, then fills the list through affiche_profils. A tap opens
 * Lance_choix_profil, which leads to the rename or delete dialog. Each of these dialogs, like the
 * add dialog, changes Un_utilisateur by label and then calls Sauvegarder_profils, which writes the
 * file and rebuilds the list. Add and rename stop with a toast, before any change, when
 * is_profil_existe reports the label as taken.
 */
package syneren.com.simplystock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Lists the user's profiles and adds, renames or deletes one. Every change is made on the user
 * loaded by Charge_fichier_Utilisateur (Metier.Utilisateur_en_cours) and the user file is saved at
 * once, so the home screen's profile spinner shows it on resume.
 */
public class Gestion_profil extends AppCompatActivity {

    Metier un_metier = Metier.getInstance();
    /**
     * Replaced in onCreate by the loaded user; the empty instance only covers the time before
     * that.
     */
    Utilisateur Un_utilisateur = new Utilisateur();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestion_profil);

        // Charge le fichier Utilisateur
        Un_utilisateur = un_metier.Charge_fichier_Utilisateur(this);

        // ------------------------------------------------------
        // -- on clique sur le bouton d'ajout
        Button bouton_ajout = (Button) findViewById(R.id.button_ajout_profil);
        bouton_ajout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lance_ajouter_profil();
            }
        });

        // ------------------------------------------------------
        // -- on clique sur le bouton d'aide
        Button bouton_aide = (Button) findViewById(R.id.button_aide_profil);
        bouton_aide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // aide has no category for profiles, so a short text is shown here.
                AlertDialog alertDialog = new AlertDialog.Builder(Gestion_profil.this).create();
                alertDialog.setTitle("Profils");
                alertDialog.setMessage("Un profil regroupe ses propres stocks. Ajoutez un profil avec le bouton d'ajout, touchez un profil de la liste pour le renommer ou le supprimer. Le profil utilisé se choisit sur la page d'accueil.");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }});
                alertDialog.show();
            }
        });

        // ------------------------------------------------------
        // -- on clique sur le bouton de quitter
        Button bouton_quitter = (Button) findViewById(R.id.button_gest_profil_quit);
        bouton_quitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // ------------------------------------------------------
        // -- on clique sur un profil : renommer ou supprimer
        ListView listview_profil = (ListView) findViewById(R.id.listview_profil);
        listview_profil.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The profile is identified by its displayed label, and every later call (rename,
                // delete) looks it up by that label.
                Lance_choix_profil((String) parent.getItemAtPosition(position));
            }
        });

        // Listeners are in place before the first fill, and the same method rebuilds the list
        // after every change.
        affiche_profils();
    }

    /**
     * Rebuilds the list from the user's profiles, in their stored order.
     */
    public void affiche_profils() {
        List<String> liste_libelles = new ArrayList<String>();
        // A null profile list gives an empty screen instead of an exception.
        if (Un_utilisateur.getProfils() != null) {
            for (int i = 0; i < Un_utilisateur.getProfils().size(); i++) {
                liste_libelles.add(Un_utilisateur.getProfils().get(i).getLibelle());
            }
        }
        ListView listview_profil = (ListView) findViewById(R.id.listview_profil);
        // A new adapter on each call, so the list always mirrors Un_utilisateur after a save.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, liste_libelles);
        listview_profil.setAdapter(dataAdapter);
    }

    // --------------- ajout
    public void Lance_ajouter_profil() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // The dialog's only input; its text is read when OK is pressed, not when the dialog opens.
        final EditText edittext = new EditText(this);

        alertBuilder.setTitle("Ajout d'un profil");
        alertBuilder.setMessage("Nom du nouveau profil :");
        alertBuilder.setView(edittext);

        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Passed on exactly as typed; no trimming is done here.
                String libelle = edittext.getText().toString();
                // is_profil_existe ignores case, as Ajouter_profil does.
                if (Un_utilisateur.is_profil_existe(libelle)) {
                    Toast.makeText(Gestion_profil.this, "Ce profil existe déjà : " + libelle, Toast.LENGTH_SHORT).show();
                    // Returning leaves the user unchanged and saves nothing. The dialog still
                    // closes, because builder buttons dismiss it on their own.
                    return;
                }
                Un_utilisateur.Ajouter_profil(libelle);
                // Saving right after the in-memory change keeps the file in step, so the home
                // screen sees the new profile on resume.
                Sauvegarder_profils();
            }
        });
        alertBuilder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alertBuilder.show();
    }

    // --------------- choix sur un profil de la liste
    public void Lance_choix_profil(final String libelle) {
        // Built with create() and setButton so that three buttons can be set. Each handler uses
        // the label captured as final.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Profil : " + libelle);
        alertDialog.setMessage("Que voulez-vous faire de ce profil ?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Renommer", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { Lance_renommer_profil(libelle); }});
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Supprimer", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { Lance_supprimer_profil(libelle); }});
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }});
        alertDialog.show();
    }

    // --------------- renommage
    public void Lance_renommer_profil(final String ancien_libelle) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);
        // Prefilled with the current label, so a small edit is enough.
        edittext.setText(ancien_libelle);

        alertBuilder.setTitle("Renommer le profil");
        alertBuilder.setMessage("Nouveau nom du profil :");
        alertBuilder.setView(edittext);

        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String nouveau_libelle = edittext.getText().toString();
                // Like Modifier_profil, the check includes the profile being renamed.
                if (Un_utilisateur.is_profil_existe(nouveau_libelle)) {
                    Toast.makeText(Gestion_profil.this, "Ce profil existe déjà : " + nouveau_libelle, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Modifier_profil finds the profile by ancien_libelle, the label that was tapped
                // in the list.
                Un_utilisateur.Modifier_profil(ancien_libelle, nouveau_libelle);
                Sauvegarder_profils();
            }
        });
        alertBuilder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alertBuilder.show();
    }

    // --------------- suppression
    public void Lance_supprimer_profil(final String libelle) {
        //Demande de confirmation
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Confirmation");
        alertDialog.setMessage("Etes vous sûr de vouloir supprimer le profil " + libelle + " et tous ses stocks ?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OUI : Supprimer ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Removal is by label. The save that follows makes it permanent and refreshes the
                // list.
                Un_utilisateur.Supprimer_profil(libelle);
                Sauvegarder_profils();
                dialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Saves the whole user file, then refreshes the list.
     */
    public void Sauvegarder_profils() {
        // Writes the whole user, not just the profiles, so any other field changed on
        // Un_utilisateur since loading is saved too. The list is rebuilt only after the save.
        un_metier.Sauve_fichier_Utilisateur(this, Un_utilisateur);
        affiche_profils();
    }
}
