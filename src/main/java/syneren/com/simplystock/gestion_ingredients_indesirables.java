/*
 * Shows and edits one of two lists of unwanted ingredients held in the user file, chosen by the
 * "_TYPE" extra of the launching intent. Every change goes through the same path: a Utilisateur
 * method acts on _Liste_ingredient_encours, then affiche_ingredients_indesirables rebuilds the
 * whole ListView from that list. "INGREDIENTS_INDESIRABLES" gives a list that can be downloaded
 * and ticked but not edited row by row. "MES_INGREDIENTS_INDESIRABLES" gives a list that can be
 * added to, edited and deleted but not downloaded. Edits stay in memory and reach the file only in
 * onStop, or in the save step of a download.
 */
package syneren.com.simplystock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Ingredient_indesirable;
import syneren.com.simplystock.metier.base.Ingredient_indesirable_internet;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Activity that holds one Utilisateur loaded in onCreate and works on one of its lists for its
 * whole lifetime, so every method below reads and mutates the same list object.
 */
public class gestion_ingredients_indesirables extends AppCompatActivity {

    /**
     * Selection codes passed unchanged to Utilisateur.Selection_type_ingredient: -2 and -1 are the
     * "all" and "none" menu choices, and 0 to 3 match the Niveau values that getView shows as
     * Neutre, Faible, Moyen and Fort.
     */
    int _Selection_tous = -2 ;
    int _Selection_aucun = -1 ;
    int _Selection_neutre = 0 ;
    int _Selection_faible = 1 ;
    int _Selection_moyen = 2 ;
    int _Selection_fort = 3 ;


    // PROGRAMMATION ---------------------------------------------------------
    // ATTRIBUTS --------------------------------------------------
    Metier      un_metier    = Metier.getInstance() ;
    /**
     * Placeholder only; onCreate replaces it with the object read from the user file before any
     * list is touched.
     */
    Utilisateur Un_utilisateur = new Utilisateur() ;

    /**
     * Holds the "_TYPE" extra, which chooses the list, the title, which buttons are visible and
     * whether per-row action buttons are shown.
     */
    String _Type_appel = "" ;
    // Contient la liste en cours d'accès (provenant de base de données ou de l'utilisateur)
    List<Ingredient_indesirable> _Liste_ingredient_encours ;





    // ONCREATE --------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup would return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestion_ingredients_indesirables);

        // Charge le fichier Utilisateur
        Un_utilisateur = un_metier.Charge_fichier_Utilisateur(this);

        // Récupère le type d'appel
        Intent Unintent = getIntent();
        // Only the two values tested below set _Liste_ingredient_encours, and every later method
        // uses that list.
        _Type_appel = Unintent.getStringExtra("_TYPE");

        // Positionne la liste en cours
        if (_Type_appel.equals("INGREDIENTS_INDESIRABLES")) _Liste_ingredient_encours = Un_utilisateur.Liste_ingredient_indesirable ;
        // This points at the list inside Un_utilisateur rather than a copy, so changes made
        // through it are part of what Sauve_fichier_Utilisateur writes.
        if (_Type_appel.equals("MES_INGREDIENTS_INDESIRABLES")) _Liste_ingredient_encours = Un_utilisateur.Liste_MES_ingredient_indesirable ;

        // Positionne le titre
        TextView titre = findViewById(R.id.textView_titre_ingredients_indesirables)  ;
        // The two tests are independent ifs, and at most one of them can match.
        if (_Type_appel.equals("INGREDIENTS_INDESIRABLES")) titre.setText("Liste des ingrédients indésirables") ;
        if (_Type_appel.equals("MES_INGREDIENTS_INDESIRABLES")) titre.setText("Gestion de MES ingrédients indésirables") ;

        // Positionne les actions sur les boutons
        Button bouton_OK = findViewById(R.id.button_ingredients_quitter);
        // Quitting only finishes the activity, and onStop then saves the user file.
        bouton_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // La sauvegarde est faite dans onStop
                finish();
            }
        });

        // Positionne le bouton AJOUT
        Button bouton_ingredients_ajouter = findViewById(R.id.button_ingredients_ajouter);
        // Adding a new entry is offered only for the user's own list.
        if(_Type_appel.equals("MES_INGREDIENTS_INDESIRABLES")){
                bouton_ingredients_ajouter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Lance_ajouter_ingredients();
                    }
                });
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the other buttons keep their
            // place in the layout.
            bouton_ingredients_ajouter.setVisibility(View.INVISIBLE);

        }

        // Positionne le bouton TELECHARGE
        Button bouton_ingredients_telecharge = findViewById(R.id.button_ingredients_telecharge);
        // The download listener is set in both modes, but the button is hidden just below for the
        // user's own list, so only the general list can be downloaded.
        bouton_ingredients_telecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lance_telechargement_ingredients_indesirables();
            }
        });
        if(_Type_appel.equals("MES_INGREDIENTS_INDESIRABLES")) bouton_ingredients_telecharge.setVisibility(View.INVISIBLE);

        // Positionne le bouton ACTIONS
        final Button button_ingredients_actions = findViewById(R.id.button_ingredients_actions);
        // The screen-level action menu offers help, delete all and bulk selection by level for the
        // current list.
        button_ingredients_actions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup is built on each click and anchored to the button so it opens next
                // to it.
                PopupMenu popup = new PopupMenu(gestion_ingredients_indesirables.this, button_ingredients_actions);
                popup.getMenuInflater().inflate(R.menu.menu_affiche_ingredients_actions, popup.getMenu());


                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem item) {
                        // Every branch returns true, so the click counts as handled even for an
                        // unknown item.
                        switch (item.getItemId()) {
                            case R.id.Menu_affiche_ingredient_actions_aide:
                                // Opens the help screen, with the "CATEGORIE" extra telling it
                                // which help topic to show.
                                Intent aide = new Intent(getApplicationContext(), aide.class);
                                aide.putExtra("CATEGORIE", "AIDE_GESTION_INGREDIENTS");
                                startActivity(aide) ;
                                return true;
                            case R.id.Menu_affiche_ingredient_actions_supprimer :
                                // This starts a two-step confirmation rather than deleting at
                                // once.
                                confirme_supprimer_tous_ingredients_indesirables() ;
                                return true;
                            case R.id.Menu_affiche_ingredient_actions_selection_tout:
                                // Each selection entry passes its level code and then redraws, so
                                // the checkboxes show the new state.
                                Lance_selection_ingredient(_Selection_tous) ;
                                return true;
                            case R.id.Menu_affiche_ingredient_actions_selection_aucun:
                                Lance_selection_ingredient(_Selection_aucun) ;
                                return true;
                            case R.id.Menu_affiche_ingredient_actions_selection_neutre:
                                Lance_selection_ingredient(_Selection_neutre) ;
                                return true;
                            case R.id.Menu_affiche_ingredient_actions_selection_faible:
                                Lance_selection_ingredient(_Selection_faible) ;
                                return true;
                            case R.id.Menu_affiche_ingredient_actions_selection_moyen:
                                Lance_selection_ingredient(_Selection_moyen) ;
                                return true;
                            case R.id.Menu_affiche_ingredient_actions_selection_fort:
                                Lance_selection_ingredient(_Selection_fort) ;
                                return true;
                            default:
                                return true;
                        }
                    }
                });
                // Pour afficher les icones du menu
                try {
                    // The menu's setOptionalIconsVisible method is looked up by name and made
                    // accessible so menu icons appear. If it cannot be found or invoked, the
                    // exception is only printed and the menu still opens without icons.
                    Method m = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(popup.getMenu(), true);
                } catch (Exception e){
                    e.printStackTrace();
                }
                popup.show();
            }

        });

        // First render of the chosen list; every later change calls this again.
        affiche_ingredients_indesirables() ;
    }


    // METHODES --------------------------------------------------------------


    // Lance la sélection des ingrédients
    public void Lance_selection_ingredient(int Niveau_selection){
        // Utilisateur applies the level code to the selection flags of the list, and the redraw
        // makes the checkboxes match.
        Un_utilisateur.Selection_type_ingredient(_Liste_ingredient_encours, Niveau_selection) ;
        affiche_ingredients_indesirables() ;
    }


    // Suppression de tous les ingredients
    public void confirme_supprimer_tous_ingredients_indesirables() {
        // First of two confirmations: Yes opens confirme2, and No has a null listener, so the
        // dialog just closes and nothing changes.
        new AlertDialog.Builder(this)
                .setTitle("Suppression")
                .setMessage("Etes vous sûr de vouloir supprimer toute la liste d'ingrédients indésirables ?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        confirme2_supprimer_tous_ingredients_indesirables() ;
                    }

                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }


    /**
     * Second confirmation; only Yes here reaches the actual deletion, so deleting everything takes
     * two Yes taps in a row.
     */
    public void confirme2_supprimer_tous_ingredients_indesirables() {
        new AlertDialog.Builder(this)
                .setTitle("Suppression")
                .setMessage("Etes vous vraiment sûr ?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        Lance_supprimer_tous_ingrdients() ;
                    }

                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }


    public void Lance_supprimer_tous_ingrdients(){
        // Empties the current list in memory only; the file keeps the old entries until onStop
        // saves.
        Un_utilisateur.Supprimer_tous_ingredients(_Liste_ingredient_encours) ;
        affiche_ingredients_indesirables() ;
    }
    /**
     * Rebuilds the whole adapter on each call. The list is first sorted in place by importance,
     * then each ingredient becomes a HashMap of strings that a SimpleAdapter displays, and getView
     * adds the level text, the comment height, the action popup and the checkbox behaviour.
     */
    public void affiche_ingredients_indesirables(){


        // Final so the adapter's getView can read each row's map back from the ListView.
        final ListView Listviview_ingredients =  findViewById(R.id.Listviview_ingredients) ;
        // Prepare les données à afficher
        ArrayList liste_ingredients = new ArrayList();

        // On trie en fonction du niveau d'importance
        Un_utilisateur.Trier_ingredient(_Liste_ingredient_encours);

        // On charge la liste à afficher
        for (int i = 0; i < (_Liste_ingredient_encours.size()); i++) {
            // Rows follow the sorted list order, so row position i is list index i.
            Ingredient_indesirable UnIngredient = _Liste_ingredient_encours.get(i);
            // Convertion de la liste ingrédient en HashMap
            HashMap<String, String> ingredient = new HashMap<>();
            ingredient.put("Mot_clef" ,UnIngredient.getMot_clef()) ;
            ingredient.put("Commentaire" , UnIngredient.getCommentaire());
            // The selection is stored as text, "true" or "false", and getView compares it with
            // "false" to set the checkbox.
            ingredient.put("Selection" , UnIngredient.getSelection().toString());
            // The level is stored as its digit, for example 2 becomes "2", and getView turns it
            // into "Moyen".
            ingredient.put("Niveau" , String.valueOf(UnIngredient.getNiveau()));
            ingredient.put("Autres_mots_clefs" , UnIngredient.getAutre_mots_clefs());
                liste_ingredients.add(ingredient);
        }

                // Prépare l'affichage COMPLET
                SimpleAdapter simpleAdpt = new SimpleAdapter(getBaseContext(), liste_ingredients,
                        R.layout.modele_liste_ingredients_indesirables,
                        new String[]{"Mot_clef", "Commentaire", "Autres_mots_clefs"},
                        new int[]{R.id.textview_ingredient_mot_clef, R.id.textview_ingredient_commentaire, R.id.textview_ingredient_autresmotsclefs}) {
                    // On personnalise pour ajouter quelques actions sur le modele
                    @Override
                    public View getView(int pos, View inView, ViewGroup parent) {
                        // super.getView rebinds the three texts each time, even on a recycled row,
                        // so the level suffix added below is appended to fresh text and never
                        // twice.
                        inView = super.getView(pos, inView, parent);
                        // On récupère les informations complètes sur l'élément de la liste
                        final HashMap<String, String> ingredient = (HashMap<String, String>) Listviview_ingredients.getItemAtPosition(pos);
                        final String Mot_clef = ingredient.get("Mot_clef");
                        final String selection = ingredient.get("Selection");
                        final String autres_mots_clefs = ingredient.get("Autres_mots_clefs");
                        String niveau = ingredient.get("Niveau");
                        String commentaire = ingredient.get("Commentaire");

                        // Transforme le niveau
                        if (niveau.equals("0")) niveau = "Neutre";
                        if (niveau.equals("1")) niveau = "Faible";
                        if (niveau.equals("2")) niveau = "Moyen";
                        if (niveau.equals("3")) niveau = "Fort";

                        // On précise le niveau d'importance
                        TextView texte = (inView.findViewById(R.id.textview_ingredient_mot_clef));
                        // For example, keyword "sucre" with level "3" is shown as "sucre (Fort)".
                        texte.setText(texte.getText().toString() + " (" + niveau + ")");

                        // Personnalise le commentaire
                        if (commentaire.trim().equals("")) {//if there is no text then reduce the size of the view
                            TextView texte2 = (inView.findViewById(R.id.textview_ingredient_commentaire));
                            ViewGroup.LayoutParams params = texte2.getLayoutParams();
                            params.height = 1;
                            texte2.setLayoutParams(params);
                        } else {
                            // The height is reset to WRAP_CONTENT because a recycled row may still
                            // carry the 1-pixel height from another ingredient.
                            TextView texte2 = (inView.findViewById(R.id.textview_ingredient_commentaire));
                            ViewGroup.LayoutParams params = texte2.getLayoutParams();
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            texte2.setLayoutParams(params);
                        }

                        // Action sur le bouton ACTIONS
                        final Button button_ingredients_actions = inView.findViewById(R.id.button_ingredients_actions);
                        // Each row's action popup captures that row's keyword, so Modify and
                        // Delete act on the entry shown in the row.
                        button_ingredients_actions.setOnClickListener(new View.OnClickListener() {
                            @Override

                            public void onClick(View v) {
                                PopupMenu popup = new PopupMenu(gestion_ingredients_indesirables.this, button_ingredients_actions);
                                popup.getMenuInflater().inflate(R.menu.menu_affiche_ingredients, popup.getMenu());


                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(final MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.Menu_affiche_ingredient_Modifier:
                                                // Opens the edit dialog, which finds the entry by
                                                // this keyword.
                                                Lance_Modifier_ingredient(Mot_clef) ;
                                                return true;
                                            case R.id.Menu_affiche_ingredient_Supprimer :
                                                Lance_Supprimer_ingredient(Mot_clef) ;
                                                return true;
                                            default:
                                                return true;
                                        }
                                    }
                                });
                                popup.show();
                            }

                        });

                        // N'affiche pas les boutons actions si on consulte la liste des ingrédients
                        if (_Type_appel.equals("INGREDIENTS_INDESIRABLES"))
                            button_ingredients_actions.setVisibility(View.INVISIBLE);

                        // Determine l'état de la checkbox
                        final CheckBox checkBox_ingredients = inView.findViewById(R.id.checkBox_ingredients);
                        // Any stored value other than "false" ticks the box.
                        if (selection.equals("false")) checkBox_ingredients.setChecked(false);
                        else checkBox_ingredients.setChecked(true);
                        // Sur click positionne la sélection de l'ingrédient
                        checkBox_ingredients.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The map is updated first so that a later getView of this row
                                // shows the new state without a full rebuild.
                                ingredient.put("Selection", String.valueOf(checkBox_ingredients.isChecked()));
                                final String Mot_clef = ingredient.get("Mot_clef");
                                // Fetches the list entry by keyword, sets its flag, then writes it
                                // back through Utilisateur; nothing reaches the file before
                                // onStop.
                                Ingredient_indesirable UnIngredient = Un_utilisateur.Get_Ingredient(_Liste_ingredient_encours, Mot_clef);
                                UnIngredient.setSelection(checkBox_ingredients.isChecked());
                                // Mémorise la modification dans la liste en cours (la sauvegarde est faite au STOP)
                                Un_utilisateur.Modifier_Ingredient_indesirable(_Liste_ingredient_encours, Mot_clef, UnIngredient);
                            }
                        });
                        // The same view is returned whether it was newly built or recycled, now
                        // filled in for this position.
                        return inView;
                    }
                };
                // Affichage de l'élément avec Adapter
        Listviview_ingredients.setAdapter(simpleAdpt);

    }

    /**
     * Builds the same rows, level labels, comment heights, action popups and checkbox handling as
     * affiche_ingredients_indesirables, with explicit casts on the findViewById results.
     */
    public void affiche_ingredients_indesirables_old(){


        final ListView Listviview_ingredients =  findViewById(R.id.Listviview_ingredients) ;
        // Prepare les données à afficher
        ArrayList liste_ingredients = new ArrayList();

        // On trie en fonction du niveau d'importance
        Un_utilisateur.Trier_ingredient(_Liste_ingredient_encours);

        // On charge la liste à afficher
        for (int i = 0; i < (_Liste_ingredient_encours.size()); i++) {
            Ingredient_indesirable UnIngredient = _Liste_ingredient_encours.get(i);
            // Convertion de la liste ingrédient en HashMap
            HashMap<String, String> ingredient = new HashMap<>();
            ingredient.put("Mot_clef" ,UnIngredient.getMot_clef()) ;
            ingredient.put("Commentaire" , UnIngredient.getCommentaire());
            ingredient.put("Selection" , UnIngredient.getSelection().toString());
            ingredient.put("Niveau" , String.valueOf(UnIngredient.getNiveau()));
            ingredient.put("Autres_mots_clefs" , UnIngredient.getAutre_mots_clefs());
            liste_ingredients.add(ingredient);
        }

        // Prépare l'affichage COMPLET
        SimpleAdapter simpleAdpt = new SimpleAdapter(getBaseContext(), liste_ingredients, R.layout.modele_liste_ingredients_indesirables,
                new String[]{"Mot_clef", "Commentaire", "Autres_mots_clefs"},
                new int[]{R.id.textview_ingredient_mot_clef, R.id.textview_ingredient_commentaire, R.id.textview_ingredient_autresmotsclefs}) {
            // On personnalise pour ajouter quelques actions sur le modele
            @Override
            public View getView(int pos, View inView, ViewGroup parent) {
                // The default binding of the three texts is done before the level suffix is
                // appended.
                inView = super.getView(pos, inView, parent);
                // On récupère les informations complètes sur l'élément de la liste
                final HashMap<String, String> ingredient = (HashMap<String, String>) Listviview_ingredients.getItemAtPosition(pos);
                final String Mot_clef= ingredient.get("Mot_clef");
                final String selection= ingredient.get("Selection");
                final String autres_mots_clefs = ingredient.get("Autres_mots_clefs") ;
                String niveau  = ingredient.get("Niveau");
                String commentaire = ingredient.get("Commentaire");

                // Transforme le niveau
                if (niveau.equals("0")) niveau = "Neutre";
                if (niveau.equals("1")) niveau = "Faible";
                if (niveau.equals("2")) niveau = "Moyen";
                if (niveau.equals("3")) niveau = "Fort";

                // On précise le niveau d'importance
                TextView texte = ((TextView) inView.findViewById(R.id.textview_ingredient_mot_clef));
                texte.setText(texte.getText().toString() + " (" + niveau + ")");

                // Personnalise le commentaire
                if (commentaire.trim().equals("")) {//if there is no text then reduce the size of the view
                    TextView texte2 = ((TextView) inView.findViewById(R.id.textview_ingredient_commentaire));
                    ViewGroup.LayoutParams params = texte2.getLayoutParams();
                    params.height = 1;
                    texte2.setLayoutParams(params);
                } else {
                    TextView texte2 = ((TextView) inView.findViewById(R.id.textview_ingredient_commentaire));
                    ViewGroup.LayoutParams params = texte2.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    texte2.setLayoutParams(params);
                }

                // Action sur le bouton ACTIONS
                final Button button_ingredients_actions = (Button) inView.findViewById(R.id.button_ingredients_actions);
                button_ingredients_actions.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        PopupMenu popup = new PopupMenu(gestion_ingredients_indesirables.this, button_ingredients_actions);
                        popup.getMenuInflater().inflate(R.menu.menu_affiche_ingredients, popup.getMenu());


                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(final MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.Menu_affiche_ingredient_Modifier:
                                            Lance_Modifier_ingredient(Mot_clef) ;
                                        return true;
                                    case R.id.Menu_affiche_ingredient_Supprimer :
                                            Lance_Supprimer_ingredient(Mot_clef) ;
                                        return true;
                                    default:
                                        return true;
                                }
                            }
                        });
                        popup.show();
                    }

                });

                // N'affiche pas les boutons actions si on consulte la liste des ingrédients
                if (_Type_appel.equals("INGREDIENTS_INDESIRABLES")) button_ingredients_actions.setVisibility(View.INVISIBLE);

                // Determine l'état de la checkbox
                final CheckBox checkBox_ingredients = inView.findViewById(R.id.checkBox_ingredients);
                // Only the exact text "false" leaves the box unticked.
                if (selection.equals("false")) checkBox_ingredients.setChecked(false) ; else checkBox_ingredients.setChecked(true);
                // Sur click positionne la sélection de l'ingrédient
                checkBox_ingredients.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map, the list entry and the in-memory list are updated; the file is
                        // written only in onStop.
                        ingredient.put("Selection" , String.valueOf(checkBox_ingredients.isChecked()));
                        final String Mot_clef= ingredient.get("Mot_clef");
                        Ingredient_indesirable UnIngredient = Un_utilisateur.Get_Ingredient(_Liste_ingredient_encours , Mot_clef) ;
                        UnIngredient.setSelection(checkBox_ingredients.isChecked());
                        // Mémorise la modification dans la liste en cours (la sauvegarde est faite au STOP)
                        Un_utilisateur.Modifier_Ingredient_indesirable(_Liste_ingredient_encours , Mot_clef , UnIngredient);
                    }
                });
                return inView;
            }
        };
        // Affichage de l'élément avec Adapter
        Listviview_ingredients.setAdapter(simpleAdpt);

    }

    /**
     * Opens the add dialog. On OK the fields and the spinner text go to Ajouter_ingredients; an
     * empty result means success, so the list is redrawn and the dialog closed, and any other
     * result is shown in a Toast as the reason while the dialog stays open for correction.
     */
    public void Lance_ajouter_ingredients() {

        // A plain Dialog built from a layout, so the OK and Cancel buttons are ordinary views
        // wired by hand.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.modele_boxdialogue_ajout_ingredients);
        dialog.setTitle("Ajout ingrédient indésirable");

        Button button_annuler = dialog.findViewById(R.id.button_Annuler);
        button_annuler.setOnClickListener(new View.OnClickListener() {
            @Override
                           public void onClick(View v) {
                               dialog.dismiss();
                               }
        });

        Button bouton_OK = dialog.findViewById(R.id.button_OK);
        bouton_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so the typed text is what is sent, not what
                // was present when the dialog opened.
                EditText mot_clef = (EditText) dialog.findViewById(R.id.editText_motclef);
                EditText commentaire = (EditText) dialog.findViewById(R.id.editText_commentaire);
                EditText autre_mot_clefs = (EditText) dialog.findViewById(R.id.editText_AutreMotClefs);
                Spinner spinner_niveau = (Spinner) dialog.findViewById(R.id.spinner_niveau);


                String sMotClef = mot_clef.getText().toString() ;
                String sautre_mot_clefs = autre_mot_clefs.getText().toString() ;
                String sCommentaire = commentaire.getText().toString() ;

                // The level is passed as the spinner label ("neutre" to "fort"), not as a number.
                String Niveau  = spinner_niveau.getSelectedItem().toString();

                String Retour = Ajouter_ingredients(sMotClef , sCommentaire , Niveau  , sautre_mot_clefs) ;
                // On rafraichit la liste si tout c'est bien passé et on ferme
                if (Retour.equals(""))  {
                    affiche_ingredients_indesirables();
                    dialog.dismiss() ;
                }
                else Toast.makeText(gestion_ingredients_indesirables.this, "Ingrédient non ajouté. Raison : " + Retour, Toast.LENGTH_SHORT).show();
            }
        });


        // SPINNER : Valeurs
        Spinner spinner_niveau = (Spinner) dialog.findViewById(R.id.spinner_niveau);
        // Entry order matters: position 0 to 3 equals the numeric level, and the edit dialog
        // relies on this when it selects the spinner position from getNiveau().
        List<String> categories = new ArrayList<String>();
        categories.add("neutre");
        categories.add("faible");
        categories.add("moyen");
        categories.add("fort");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_niveau.setAdapter(dataAdapter);

        // The spinner is filled before the dialog is shown, so it never appears empty.
        dialog.show();


    }

    /**
     * Logs the addition through Metier, then returns Utilisateur's result string, which callers
     * treat as success when it is "".
     */
    public String Ajouter_ingredients(String mot_clef , String commentaire, String Niveau , String autres_mots_clefs){
        un_metier.Log(getApplicationContext(), "ingredient_indesirable_ajout" , mot_clef + " (" + Niveau + ") /// " + commentaire);
        return Un_utilisateur.Ajouter_Ingredient_indesirable(_Liste_ingredient_encours ,  mot_clef,  commentaire,  Niveau ,  autres_mots_clefs);
    }


    /**
     * Logs the change from old to new keyword, then delegates. The old keyword identifies the
     * entry, so the keyword itself can be changed.
     */
    public String Modifier_ingredient(String ancien_mot_clef, String mot_clef , String commentaire, String Niveau , String autres_mots_clefs){
        un_metier.Log(getApplicationContext(), "ingredient_indesirable_modifie" , ancien_mot_clef+"--> "+mot_clef + "("+Niveau+")");
        return Un_utilisateur.Modifier_Ingredient_indesirable(_Liste_ingredient_encours , ancien_mot_clef, mot_clef,  commentaire,  Niveau ,  autres_mots_clefs);
    }

    /**
     * Opens the same layout as the add dialog, prefilled from the entry found by Ancien_Mot_clef;
     * OK sends the old keyword with the new values to Modifier_ingredient.
     */
    public void Lance_Modifier_ingredient(final String Ancien_Mot_clef) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.modele_boxdialogue_ajout_ingredients);
        dialog.setTitle("Modification ingrédient indésirable");

        // SPINNER : Valeurs
        Spinner spinner_niveau = (Spinner) dialog.findViewById(R.id.spinner_niveau);
        List<String> categories = new ArrayList<String>();
        categories.add("neutre");
        categories.add("faible");
        categories.add("moyen");
        categories.add("fort");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_niveau.setAdapter(dataAdapter);

        // Récupération des informations initiales
        final EditText mot_clef = (EditText) dialog.findViewById(R.id.editText_motclef);
        final EditText commentaire = (EditText) dialog.findViewById(R.id.editText_commentaire);
        final  EditText autre_mot_clefs = (EditText) dialog.findViewById(R.id.editText_AutreMotClefs);

        // The entry is looked up by the row's keyword captured in getView.
        Ingredient_indesirable UnIngredient = Un_utilisateur.Get_Ingredient(_Liste_ingredient_encours , Ancien_Mot_clef) ;
        mot_clef.setText(UnIngredient.getMot_clef());
        commentaire.setText(UnIngredient.getCommentaire());
        // The level is used as a spinner position, for example level 2 selects "moyen", which
        // works because the labels above are in level order.
        spinner_niveau.setSelection(UnIngredient.getNiveau());
        autre_mot_clefs.setText(UnIngredient.getAutre_mots_clefs());


        Button button_annuler = dialog.findViewById(R.id.button_Annuler);
        button_annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button bouton_OK = dialog.findViewById(R.id.button_OK);
        bouton_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText mot_clef = (EditText) dialog.findViewById(R.id.editText_motclef);
                EditText commentaire = (EditText) dialog.findViewById(R.id.editText_commentaire);
                EditText autre_mot_clefs = (EditText) dialog.findViewById(R.id.editText_AutreMotClefs);
                Spinner spinner_niveau = (Spinner) dialog.findViewById(R.id.spinner_niveau);

                String sMotClef = mot_clef.getText().toString() ;
                String sCommentaire = commentaire.getText().toString() ;

                String Niveau  = spinner_niveau.getSelectedItem().toString();
                String sautre_mot_clefs = autre_mot_clefs.getText().toString() ;

                // Ancien_Mot_clef is captured when the dialog opens, so the entry is found even if
                // the keyword field was edited.
                String Retour = Modifier_ingredient(Ancien_Mot_clef, sMotClef , sCommentaire , Niveau  , sautre_mot_clefs) ;
                // On rafraichit la liste en cas de succès
                if (Retour.equals(""))  {
                    affiche_ingredients_indesirables();
                    dialog.dismiss() ;
                }
                else Toast.makeText(gestion_ingredients_indesirables.this, "Ingrédient non ajouté. Raison : " + Retour, Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();


    }

    /**
     * Asks for confirmation with the keyword in the message; only the positive button deletes, and
     * both buttons close the dialog.
     */
    public void Lance_Supprimer_ingredient(final String Mot_clef) {
        //Demande de confirmation
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Confirmation");
        alertDialog.setMessage("Etes vous sûr de vouloir supprimer cet ingrédient indésirable : "+Mot_clef+" ?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"OUI : Supprimer ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes and redraws before the dialog is dismissed.
                        Supprimer_ingredient(Mot_clef) ;
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Rien
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Logs, removes the entry by keyword from the current list, and redraws; the file is updated
     * at onStop.
     */
    public void Supprimer_ingredient(String Mot_clef){
        un_metier.Log(getApplicationContext(), "ingredient_indesirable_supprime" , Mot_clef );
        Un_utilisateur.Supprimer_ingredient(_Liste_ingredient_encours , Mot_clef);
        affiche_ingredients_indesirables() ;

    }

    /**
     * Writes the whole Utilisateur, so both lists are saved, whichever one this screen edited.
     */
    public void Sauvegarder_ingredients(){

        // On sauvegarde le fichier utilisateur
        un_metier.Sauve_fichier_Utilisateur(this , Un_utilisateur) ;
    }

    /**
     * Confirms before downloading; the message warns that an earlier download is updated rather
     * than duplicated, which matches the merge by keyword in Telecharge_ingredients_indesirables.
     */
    public void Lance_telechargement_ingredients_indesirables(){
        //Demande de confirmation
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Téléchargement");
        alertDialog.setMessage("Vous allez télécharger une liste d'ingrédients indésirables. Si vous l'avez déjà fait, la liste sera alors mise à jour. Voulez-vous continuer ?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Telecharge_ingredients_indesirables() ;
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"NON",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Ne fait rien
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    // Lance le téléchargement
    public void Telecharge_ingredients_indesirables(){

        // Boite de dialogue d'information
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The progress dialog is shown on the UI thread before the worker starts, and the worker
        // changes it only through runOnUiThread.
        alertDialog.setTitle("Ingrédients indésirables");
        alertDialog.setMessage("Téléchargement en cours ...");
        alertDialog.show();



        // Lance le téléchargement
        Thread threadTelecharge = new Thread(new Runnable() {
            @Override
            public void run() {


                // 1 -  Telechargement de la liste des ingrédients indesirables
                String Chaine_produits_internet = un_metier.Telecharge_produits_indesirables(gestion_ingredients_indesirables.this) ;

                // 2 - Convertit le retour JSON en tableau d'ingrédients
                Gson gson = new Gson();
                Ingredient_indesirable_internet[] tab_ingredient = null;
                try {
                    // A parse exception leaves tab_ingredient null, and Gson also returns null for
                    // null or empty input, so these cases take the early exit below.
                    tab_ingredient = gson.fromJson(Chaine_produits_internet, Ingredient_indesirable_internet[].class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On failure only the progress dialog is closed: the list is unchanged and nothing
                // is saved.
                if (tab_ingredient == null) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alertDialog.dismiss();
                        }
                    });
                    return;
                }
                final int nb_tab_ingredient =  tab_ingredient.length ;
                // Pour chaque élément du tableau contenant la liste des produits
                for (int i = 0; i < tab_ingredient.length; i = i + 1) {
                    // The counter is 0-based, so five records show "0/5" to "4/5".
                    final int nb_en_cours = i ;
                    // Information utilisateur (l'affichage doit se faire sur le thread UI)
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alertDialog.setMessage("Traitement Ingrédient : "+nb_en_cours + "/"+ nb_tab_ingredient);
                            alertDialog.show();
                        }
                    });

                    // 3- Construit un Ingrédient provenant de la base de données
                    final Ingredient_indesirable TO_ingredient = new Ingredient_indesirable(tab_ingredient[i].getMot_clef() , tab_ingredient[i].getCommentaire(),tab_ingredient[i].getNiveau(),tab_ingredient[i].getAutres_Mots_Clefs()) ;
                    // Downloaded entries start ticked, so a re-download also ticks an entry
                    // already present, since the merge below replaces it.
                    TO_ingredient.setSelection(true) ; // Par défaut on a une sélection

                    // 4 - Ajoute dans la liste de l'utilisateur (si déjà présent, il est modifié)
                    runOnUiThread(new Runnable() {
                        public void run() {
                    // Merges by keyword: an entry already in the list is replaced by the
                    // downloaded one, and a new keyword is appended.
                    if (Un_utilisateur.Presence_mot_clef(_Liste_ingredient_encours , TO_ingredient)){
                        System.out.println("-->"+TO_ingredient.getMot_clef() +" --> PRESENT");
                        Un_utilisateur.Modifier_Ingredient_indesirable(_Liste_ingredient_encours , TO_ingredient.Mot_clef , TO_ingredient);
                    }
                    else {
                        System.out.println("-->"+TO_ingredient.getMot_clef() +" --> PAS PRESENT");
                        // This overload takes a ready-built object, unlike the four-string version
                        // used by the add dialog.
                        Un_utilisateur.Ajouter_Ingredient_indesirable(_Liste_ingredient_encours , TO_ingredient);
                    }
                        }
                    });
                }


                // 5- Sauvegarde de la liste
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Posted after every merge runnable, and runnables posted from this thread
                        // run on the UI thread in the order they were posted, so the save sees the
                        // fully merged list.
                        alertDialog.setMessage("Sauvegarde ...");
                        // This save runs on the UI thread, after the merge and before the refresh.
                        un_metier.Sauve_fichier_Utilisateur(gestion_ingredients_indesirables.this , Un_utilisateur) ;
                    }
                });


                // 6- Message final
                runOnUiThread(new Runnable() {
                    public void run() {
                        // This text may be visible only briefly, because the dismiss is posted
                        // right after it.
                        alertDialog.setMessage("Opération terminée !");
                    }
                });


                // Last step: closes the progress dialog and redraws so the merged and sorted list
                // is shown.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On quitte et on raffraichit
                        alertDialog.dismiss();
                        affiche_ingredients_indesirables();
                    }
                });
            }
        });
        // start returns at once, so Telecharge_ingredients_indesirables ends while the download is
        // still running.
        threadTelecharge.start() ;
        // Prints the thread state just after start, not at the end of the download.
        System.out.println("FIN --> " +threadTelecharge.getState() ) ;
    }

    // ON STOP
    @Override
    protected void onStop() {
        // Saving here covers both the quit button, since finish leads to onStop, and leaving the
        // screen any other way, so in-memory edits are written each time the activity stops.
        Sauvegarder_ingredients() ;
        super.onStop();
    }


}
