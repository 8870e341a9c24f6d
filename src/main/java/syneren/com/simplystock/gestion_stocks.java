/*
 * Lists the current profile's stocks, filtered by the "_FILTRE" extra, and lets the user add,
 * rename or delete them through dialogs. onCreate reads the filter, wires the two buttons and
 * calls afficher_liste_stocks, which rebuilds the whole list from Metier.Profil_en_cours. Each
 * dialog changes the profile in memory, saves Metier.Utilisateur_en_cours with
 * Sauve_fichier_Utilisateur, and then calls afficher_liste_stocks again. Deletion goes through two
 * dialogs: the edit dialog's "Supprimer" button only opens a confirmation, and the stock is
 * removed only when that confirmation is accepted.
 */
package syneren.com.simplystock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Stock;

/**
 * Management of the current profile's stocks: add, rename and delete. The "_FILTRE" extra works as
 * in stock: "LISTE_COURSES" shows shopping lists, "LISTE_STOCK" the other stocks, and no extra
 * shows everything. A stock added here is a shopping list only under "LISTE_COURSES".
 */
public class gestion_stocks extends AppCompatActivity {

    /**
     * Only used to save the user file; the stocks themselves are read and changed through the
     * static Metier.Profil_en_cours.
     */
    Metier un_metier = Metier.getInstance();
    /**
     * Set once in onCreate and read by afficher_liste_stocks and lance_ajouter_stock; "" means no
     * filter.
     */
    String _TYPE_FILTRE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestion_stocks);

        //Charge le filtre
        try {
            // parametrage passes no extras; the catch then falls back to "", so every stock is
            // shown.
            _TYPE_FILTRE = getIntent().getExtras().getString("_FILTRE");
        }
        catch (Exception e) {
            _TYPE_FILTRE = "";
        }

        Button btnajout = (Button) findViewById(R.id.button_ajout_stock);
        btnajout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lance_ajouter_stock();
            }
        });

        Button btnquit = (Button) findViewById(R.id.button_gestion_stocks_quitter);
        btnquit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Called last, after both buttons are wired, so the list is filled on first display.
        afficher_liste_stocks();
    }

    /**
     * Builds a new adapter from scratch on each call. The dialogs call it after every add, edit or
     * delete, so the list always reflects the profile's current content.
     */
    public void afficher_liste_stocks() {

        ArrayList<HashMap<String, String>> stocks_visu = new ArrayList<HashMap<String, String>>();
        final ListView listview_gestion_stocks = (ListView) findViewById(R.id.listview_gestion_stocks);

        // tri la liste des stocks
        Metier.Profil_en_cours.trier_stock();

        // Read after the sort, so rows appear in the profile's sorted order.
        List<Stock> stocks = Metier.Profil_en_cours.getStocks();

        for (Stock un_stock : stocks) {

            // A row is kept only when one of the three tests below matches. A filter value other
            // than "LISTE_COURSES", "LISTE_STOCK" or "" therefore shows no stock at all.
            boolean ajout_ligne = false;
            if (_TYPE_FILTRE.equals("LISTE_COURSES") && un_stock.is_liste_course()) {
                ajout_ligne = true;
            }
            if (_TYPE_FILTRE.equals("LISTE_STOCK") && un_stock.is_liste_course()==false) {
                ajout_ligne = true;
            }
            if (_TYPE_FILTRE.equals("")) {
                ajout_ligne = true;
            }

            if (ajout_ligne) {
                HashMap<String, String> resultats = new HashMap<String, String>();
                // SimpleAdapter turns a numeric string into an image resource for the ImageView.
                if (un_stock.is_liste_course()) {
                    resultats.put("image_gestion_stock", String.valueOf(R.drawable.caddy));
                } else {
                    resultats.put("image_gestion_stock", String.valueOf(R.drawable.tiroir));
                }
                resultats.put("titre_gestion_stock", un_stock.getLibelle());
                resultats.put("description_gestion_stock", un_stock.getCommentaire());
                // A stock with 3 active units reads "3 produits " (with a trailing space).
                resultats.put("Nb_produits_actifs_gestion_stock", String.valueOf(un_stock.Get_nb_produits_actifs()) + " produits ");
                stocks_visu.add(resultats);
            }
        }

        // The keys and the view ids are paired by position, so both arrays must keep the same
        // order.
        SimpleAdapter adapter = new SimpleAdapter(
                getBaseContext(),
                stocks_visu,
                R.layout.modele_gestion_stock,
                new String[]{"image_gestion_stock", "titre_gestion_stock", "description_gestion_stock", "Nb_produits_actifs_gestion_stock"},
                new int[]{R.id.image_gestion_stock, R.id.titre_gestion_stock, R.id.description_gestion_stock, R.id.Nb_produits_actifs_gestion_stock});

        listview_gestion_stocks.setAdapter(adapter);

        //au clic : modification ou suppression du stock
        listview_gestion_stocks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is the map built above. The stock is found again by its
                // displayed name, which works because the dialogs refuse a name that is already
                // used.
                HashMap<String, String> un_resultat = (HashMap<String, String>) listview_gestion_stocks.getItemAtPosition(position);
                lance_modif_supprime_stock(Metier.Profil_en_cours.Get_Stock(un_resultat.get("titre_gestion_stock")));
            }
        });
    }

    /**
     * The new stock is typed only by the current filter; the dialog offers no choice of type.
     */
    private void lance_ajouter_stock() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        if (_TYPE_FILTRE.equals("LISTE_COURSES")) {
            dialog.setTitle("Création d'une liste de courses");
        } else {
            dialog.setTitle("Création d'un stock");
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText input_nom = new EditText(this);
        input_nom.setHint("Nom");
        input_nom.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(input_nom);

        final EditText input_commentaire = new EditText(this);
        input_commentaire.setHint("Commentaire");
        input_commentaire.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(input_commentaire);

        dialog.setView(layout);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                String nom = input_nom.getText().toString();

                // The toast is shown after the dialog has already closed, because an AlertDialog
                // button dismisses its dialog. The user has to reopen the dialog to try another
                // name.
                if (Metier.Profil_en_cours.is_existe_stock(nom)) {
                    Toast.makeText(gestion_stocks.this, "Le nom \"" + nom + "\" existe déjà.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A blank name is ignored by Ajoute_stock.
                Metier.Profil_en_cours.Ajoute_stock(nom, input_commentaire.getText().toString(), _TYPE_FILTRE.equals("LISTE_COURSES"));
                // The order is change, then save, then redraw, so the list shown matches what was
                // written.
                un_metier.Sauve_fichier_Utilisateur(gestion_stocks.this, Metier.Utilisateur_en_cours);
                afficher_liste_stocks();
            }
        });
        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        // Back and taps outside the dialog are ignored; only its buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The fields are prefilled from the stock, so pressing OK without edits saves the same values
     * again.
     */
    private void lance_modif_supprime_stock(final Stock un_stock) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Modifier/Supprimer : " + un_stock.getLibelle());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText input_nom = new EditText(this);
        input_nom.setHint("Nom");
        input_nom.setText(un_stock.getLibelle());
        input_nom.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(input_nom);

        final EditText input_commentaire = new EditText(this);
        input_commentaire.setHint("Commentaire");
        input_commentaire.setText(un_stock.getCommentaire());
        input_commentaire.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(input_commentaire);

        dialog.setView(layout);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // The name is read at click time and kept as ancien_nom. Modifier_stock uses it to
                // find the stock before the name changes.
                String ancien_nom = un_stock.getLibelle();
                String nom = input_nom.getText().toString();

                // Keeping the same name (case and spaces aside) only changes the comment. Any other
                // name already in use is refused.
                if (!nom.toLowerCase().trim().equals(ancien_nom.toLowerCase().trim()) && Metier.Profil_en_cours.is_existe_stock(nom)) {
                    Toast.makeText(gestion_stocks.this, "Le nom \"" + nom + "\" existe déjà.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // un_stock.is_liste_course() is passed back unchanged, so this dialog can never
                // turn a stock into a shopping list or the reverse.
                Metier.Profil_en_cours.Modifier_stock(ancien_nom, ancien_nom, nom, input_commentaire.getText().toString(), un_stock.is_liste_course());
                un_metier.Sauve_fichier_Utilisateur(gestion_stocks.this, Metier.Utilisateur_en_cours);
                afficher_liste_stocks();
            }
        });
        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        dialog.setNeutralButton("Supprimer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Only the name is passed on; nothing is deleted until the confirmation dialog's
                // OK.
                demande_confirme_suppression(un_stock.getLibelle());
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Removes the stock named libelle_stock only when OK is pressed, then saves and redraws the
     * list like the other dialogs. "Annuler" leaves the profile untouched.
     */
    private void demande_confirme_suppression(final String libelle_stock) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Confirmation suppression ?");
        dialog.setMessage("Etes vous sûr de vouloir supprimer \"" + libelle_stock + "\" ?\n\nSes produits (historique compris) seront également supprimés.");

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                Metier.Profil_en_cours.Supprimer_stock(libelle_stock);
                un_metier.Sauve_fichier_Utilisateur(gestion_stocks.this, Metier.Utilisateur_en_cours);
                afficher_liste_stocks();
            }
        });
        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
