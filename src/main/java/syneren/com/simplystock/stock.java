/*
 * Shows the current profile's stocks or shopping lists as a searchable list, launches related
 * screens, and exports products to CSV. onCreate reads the "_FILTRE" extra into _TYPE_FILTRE,
 * wires the buttons, the popup menu and the search field, then calls afficher_liste_stock.
 * afficher_liste_stock rebuilds every row from Metier's shared Profil_en_cours on each keystroke,
 * search action and resume, adding per-row counts of expired dates and a summed indicative price.
 * Choosing a row or its stats icon stores the matching stock in the shared Metier.Stock_en_cours
 * before the next screen starts. The CSV export builds its text with genere_contenu_csv and writes
 * it to the public Downloads folder through createFileWithContent, then either confirms with a
 * dialog or offers the file through a send chooser.
 */
package syneren.com.simplystock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import syneren.com.camera_api1_3.stock_recomplete;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Holds no stock data of its own apart from the type filter below; everything shown is read from
 * Metier's static state at each refresh.
 */
public class stock extends AppCompatActivity {


    /**
     * Singleton used only to load the user file in afficher_liste_stock; other data is reached
     * through Metier's static fields.
     */
    Metier un_metier = Metier.getInstance();
    /**
     * Type filter from the "_FILTRE" extra: "LISTE_COURSES" keeps only shopping lists,
     * "LISTE_STOCK" keeps only ordinary stocks, and the empty string keeps both on screen; it is
     * also forwarded to the management and Excel export screens and steers genere_contenu_csv.
     */
    String _TYPE_FILTRE = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // setContentView must run before any findViewById below, which would otherwise find no
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);

        //Recupere les appels retour

        Bundle bFiltres  = getIntent().getExtras();

        //Charge le filtre
        try {
            // When the Intent carries no extras, getExtras returns null, this call throws, and the
            // catch falls back to "" so every stock is listed.
            _TYPE_FILTRE = bFiltres.getString("_FILTRE");
        }
        catch (Exception e) {
            _TYPE_FILTRE = "";
        }

        // Only the shopping-list mode changes the header logo, title and search hint; other values
        // keep the layout's defaults.
        if (_TYPE_FILTRE.equals("LISTE_COURSES")) {
            ImageView imagev = (ImageView)findViewById(R.id.imageView_stock_logo);
            imagev.setImageDrawable(getResources().getDrawable(R.drawable.icone_liste_course2));
            TextView textv = (TextView)findViewById(R.id.textViewTitregeneral);
            textv.setText("Liste de Courses");

            EditText editt = (EditText)findViewById(R.id.editText_filtre);
            editt.setHint("Rechercher listes de courses...");


        }
        //gestion du menu Edition
        Button btngestion = (Button)findViewById(R.id.button_stock_admin);

        // Opens the management screen through lancer_gestion_stock, which forwards the current
        // type filter.
        btngestion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lancer_gestion_stock();
            }
        });

        //gestion du menu Gestion

        final Button btnaction = (Button) findViewById(R.id.button_stock_action);
        // The popup is built and inflated anew on each click, so its listener always sees the
        // current _TYPE_FILTRE.
        btnaction.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                //créating a popup menu
                final PopupMenu popup = new PopupMenu(stock.this, btnaction);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.menu_stock, popup.getMenu());
                // affiche les icones
            /* Avec cette d'appeler la méthode 'setOptionalIconsVisible'
            avec le  paramètre  that  qui   doit être  une variable de type boolean.
            En fixant la variable a tru  on force l'affichage des icones.
            S'il est a false on force le non affichage des icones
             */
                try {
                    // Looks up a non-public method on the runtime class of the menu; if it is
                    // absent or inaccessible, the exception is swallowed and the menu simply shows
                    // without icons.
                    Method m = popup.getMenu().getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(popup.getMenu(), true);
                } catch (Exception e) {
                }
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every branch returns true, so the click counts as consumed, including
                        // ids not listed here.
                        int id = item.getItemId();
                        switch (id) {
                            case R.id.Menu_Stock_recompletement:
                                Toast.makeText(stock.this, "Bientôt ...", Toast.LENGTH_SHORT).show();
                                return true;
                            case R.id.Menu_Stock_recomplete:
                                lancer_recompletement_des_stocks();
                                return true;
                            case R.id.Menu_Stock_export_Excel:
                                //partie pour l'export Excel

                                try {

                                    // The export screen receives the active profile label, the
                                    // fixed stock filter "Tous" and this screen's type filter; any
                                    // exception, such as one raised when no profile is loaded, is
                                    // swallowed and nothing opens.
                                    Intent intent = new Intent(getApplicationContext(), Export_donnees.class);
                                    intent.putExtra("FILTRE_PROFIL",Metier.Profil_en_cours.getLibelle());
                                    intent.putExtra("FILTRE_STOCK","Tous");
                                    intent.putExtra("TYPE_PRODUITS",_TYPE_FILTRE);
                                    startActivity(intent);
                                }

                                catch (Exception e) {
                                }
                                ;

                                return true;

                            case R.id.Menu_Stock_export_csv:

                                // Writes the CSV to Downloads and confirms with a dialog.
                                lancer_export_csv();

                                return true;

                                case R.id.Menu_Stock_export_csv_mail:
                                    // Writes the same CSV and offers it as an attachment through a
                                    // send chooser.
                                    lancer_export_csv_mail();
                                    return true;

                            case R.id.Menu_Stock_aide:

                                // The help screen receives its topic through the CATEGORIE extra.
                                Intent intent = new Intent(getApplicationContext(), aide.class);
                                // On met les paramètres dans l'intent
                                intent.putExtra("CATEGORIE","AIDE_AFFICHE_STOCK");
                                startActivity(intent);

                                return true;
                            default:

                                return true;


                        }



                    }
                });
                //displaying the popup
                popup.show();
            }


        });


        Button btnquit = (Button)findViewById(R.id.button_stock_quit);
        btnquit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes this screen and returns to the previous one in the back stack.
                finish();
            }
        });

        //Gestion du champ Filtre

        final EditText editText_filtre = (EditText)findViewById(R.id.editText_filtre);

        //Gestion du filtre


        editText_filtre.setOnEditorActionListener(new EditText.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Returning false for other editor actions leaves them to the default handling.
                boolean handled = false;
                //reçoit l'appuie sur la touche recherche du clavier
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    final String filtre = v.getText().toString();
                    // Clearing focus and hiding the keyboard before refreshing leaves the whole
                    // list visible after a search.
                    editText_filtre.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText_filtre.getWindowToken(), 0);
                    afficher_liste_stock(filtre);

                    handled = true;
                }
                return handled;

            }
        });

        editText_filtre.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {

                // relance l'affichage filtré à chaque saisie
                final String filtre = s.toString();
                // The list is rebuilt from scratch on every character typed, so the search key
                // above only redraws the result already shown.
                afficher_liste_stock(filtre);

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }


        });

        //appel de l'affichage des stocks par défaut
        afficher_liste_stock("");
    }

    /**
     * Rebuilds the whole list on each call. It keeps the stocks that pass _TYPE_FILTRE and
     * computes, for each one, the expired-date count and the price text. It then keeps only the
     * stocks whose label or comment contains Filtre and binds the rows to a fresh SimpleAdapter,
     * together with the click handlers. An empty or blank Filtre keeps every stock that passes the
     * type filter.
     */
    public void afficher_liste_stock(String Filtre) {

        //output list
        ArrayList<HashMap<String, String>> stocks_visu = new ArrayList<HashMap<String, String>>();
        ListView listview_visu_stock = (ListView) findViewById(R.id.listview_visu_mes_produits);

        // Loads the user data on every refresh; its generic entries, keyed by EAN, supply the
        // indicative DLC and price used below.
        Utilisateur un_util = un_metier.Charge_fichier_Utilisateur(stock.this.getApplicationContext());

        // tri la liste des stocks
        if (Metier.Profil_en_cours != null) {
            // Sorts the profile's stock list in place before it is read, so rows appear in that
            // sorted order.
            Metier.Profil_en_cours.trier_stock();
        }

        //créer la liste

        List<Stock> stocks = null;

        try {
            // If no profile is loaded, this call throws, stocks stays null, and an empty list is
            // still bound below.
            stocks = Metier.Profil_en_cours.getStocks();

        } catch (Exception e) {


        }
        if (stocks != null) {

            for (int i = 0; i < stocks.size(); i++) {

                Stock un_stock = stocks.get(i);
                boolean ajout_ligne = false;
                // At most one of these three tests can match; any other _TYPE_FILTRE value leaves
                // ajout_ligne false and the stock is skipped.
                if (_TYPE_FILTRE.equals("LISTE_COURSES") && un_stock.is_liste_course()) {
                    ajout_ligne = true;
                }
                if (_TYPE_FILTRE.equals("LISTE_STOCK") && un_stock.is_liste_course()==false) {
                    ajout_ligne = true;
                }

                if (_TYPE_FILTRE.equals(""))  {
                    ajout_ligne=true;
                }

                if (ajout_ligne) {

                    //indique qu'un prix est renseigné pour le produit courant
                    boolean aunindesirable = false;

                    //traiter le calcul du nombre de DLCs en alerte dans le stock
                    int nb_DLCs_en_alerte = 0;
                    boolean aune_DLC_en_alerte = false;


                    // Both loops below look only at active products; the "x/y" in the price text
                    // uses Get_nb_produits_actifs as y.
                    List<Produit> produits_actifs = un_stock.Get_liste_produits_actics();

                    for (Produit un_produit : produits_actifs) {

                        // Generic info is keyed by EAN code, so products that share an EAN share
                        // one indicative DLC and one indicative price.
                        Produit_info_generique un_info_produit = un_util.get_Produit_info_generique(un_produit.getCODE_EAN());

                        //si le produit générique existe et il contient une DLC
                        if (un_info_produit!=null)
                        {
                            // The indicative DLC is a number of days counted from the product's
                            // add date; a null or blank value means none is set.
                            if ((un_info_produit.getDlc_indicative()!=null)&&!(un_info_produit.getDlc_indicative().trim().equals("")))
                            {
                                //traiter le cas où une DLC a été renseignée
                                //récupérer le nombre de jours
                                int nombre_jours = Integer.parseInt(un_info_produit.getDlc_indicative());
                                //récupérer la date d'ouverture du produit
                                Date date_ajout = un_produit.getDate_ajout();
                                //calculer la date limite de la DLC par rapport à aujourd'hui
                                //récuperer la date et heure du jour
                                Date date_auj = new Date();
                                // Moves today back by nombre_jours and raises an alert when the
                                // add date is earlier than that point. With a 5-day DLC, a product
                                // added 7 days ago is in alert and one added 3 days ago is not. A
                                // DLC text that is not an integer makes parseInt throw, and
                                // nothing in this method catches it.
                                Calendar c = Calendar.getInstance();
                                c.setTime(date_auj);
                                //soustraire les jours
                                c.add(Calendar.DATE, -nombre_jours);
                                date_auj = c.getTime();
                                //comparer
                                if (date_auj.after(date_ajout))
                                {
                                    aune_DLC_en_alerte=true;
                                }
                            }
                        }
                        //traiter le cas où une DLC Précise a été renseignée
                        if (un_produit.getDate_dlc()!=null) {
                            //traiter le cas où une DLC a été renseignée
                            if (new Date().after(un_produit.getDate_dlc())) aune_DLC_en_alerte=true;
                        }

                        //imputer au total
                        if (aune_DLC_en_alerte==true) {
                            // A product counts once even when both its indicative and its precise
                            // date are past, and the precise date alerts as soon as the current
                            // moment is after it. Resetting the flag keeps one product's alert
                            // from carrying over to the next.
                            nb_DLCs_en_alerte = nb_DLCs_en_alerte + 1;
                            aune_DLC_en_alerte=false;
                        }

                    }

                    //créer le complément

                    String complement_DLC = "";

                    // Left empty when no product is in alert; getView then collapses the matching
                    // row view.
                    if (nb_DLCs_en_alerte > 0) {
                        complement_DLC = "DLC dépassée : " + String.valueOf(nb_DLCs_en_alerte) + " produit(s)";
                    }

                    //traiter le calcul du prix du stock
                    Double prix_total = 0.0;

                    // Gives the y in the "x/y" of the price text.
                    int nb_prix_total = un_stock.Get_nb_produits_actifs();

                    int nb_prix_fait = 0;

                    for (Produit un_produit : produits_actifs) {



                        Produit_info_generique un_info_produit = un_util.get_Produit_info_generique(un_produit.getCODE_EAN());

                        //si le produit générique existe et il contient un prix
                        if (un_info_produit!=null)
                        {
                            if ((un_info_produit.getPrix_indicatif()!=null)&&!(un_info_produit.getPrix_indicatif().trim().equals("")))
                            {
                                // nb_prix_fait counts every non-blank price, including one that
                                // later fails to parse and adds nothing to prix_total.
                                nb_prix_fait=nb_prix_fait+1;
                                aunindesirable=true;
                            }
                        }


                        if (aunindesirable==true) {
                            // A price text that is not a valid number is printed and skipped, and
                            // the refresh goes on. Double.parseDouble accepts only a dot as the
                            // decimal separator, so a value like 1,50 is skipped.
                            try {
                                //Traite le cas où le prix est renseigné

                                double prix_courant = Double.parseDouble(un_info_produit.getPrix_indicatif().toString());

                                prix_total=prix_total+prix_courant;
                            }
                            catch (Exception e) {
                                System.out.println(e);
                            }
                            // Reset so that the next product is added only if its own price is
                            // set.
                            aunindesirable=false;
                        }

                    }

                    String prix_total_txt="";

                    // Example: prices "1.2" and "3.3" on 2 of 3 active products give "Prix total
                    // (2/3) : <b>4.5€</b>", with the decimal mark following the device locale
                    // through String.format. A total of zero, including when no price is set,
                    // leaves the text empty.
                    if (prix_total > 0) {
                        prix_total_txt = "Prix total (" + nb_prix_fait + "/" + nb_prix_total + ") : ";
                        prix_total_txt = prix_total_txt + "<b>" + String.format("%.1f", prix_total);
                        prix_total_txt = prix_total_txt + "€</b>";

                    }


                    boolean _ajout_ligne=false;

                    //traiter le cas où un filtre de recherche est en cours
                    if (!Filtre.trim().equals(""))
                    {


                        //verifier si l'occurence de la chaine est dans le libelle
                        if (un_stock.getLibelle()!=null)
                        {
                            // Case-insensitive substring match on trimmed values: the filter "
                            // Cave " matches the label "Ma cave". A match in either the label or
                            // the comment is enough.
                            if (un_stock.getLibelle().trim().toLowerCase().contains(Filtre.trim().toLowerCase()))
                            {
                                _ajout_ligne=true;
                            }
                        }
                        //verifier si l'occurence de la chaine est dans le commentaire

                        if (un_stock.getCommentaire()!=null)
                        {
                            if (un_stock.getCommentaire().trim().toLowerCase().contains(Filtre.trim().toLowerCase()))
                            {
                                _ajout_ligne=true;
                            }

                        }
                    }
                    else
                    {
                        _ajout_ligne=true;
                    }

                    if (_ajout_ligne==true) {

                        // Each row is a string map whose keys are read back by the adapter
                        // binding, by getView and by the item click handler, so renaming a key
                        // means changing every reader.
                        HashMap<String, String> resultats = new HashMap<String, String>();

                        // Image resource id stored as text for SimpleAdapter; getView always
                        // replaces it with the cart or drawer icon.
                        resultats.put("image_visu_stock", String.valueOf(R.drawable.stock));

                        resultats.put("titre_visu_stock", un_stock.getLibelle());
                        resultats.put("description_visu_stock", un_stock.getCommentaire());
                        resultats.put("Nb_produits_actifs_visu_stock", String.valueOf(un_stock.Get_nb_produits_actifs()) + " produits ");
                        resultats.put("Nb_produits_passifs_visu_stock", "");
                        resultats.put("Is_liste_course", String.valueOf(un_stock.is_liste_course()));
                        // Shown after the title by getView when it is not empty.
                        resultats.put("Libelle_stock_retrait", un_stock.getLibelle_stock_retrait());

                        resultats.put("Prix_total", prix_total_txt);

                        resultats.put("total_DLC_depassee", complement_DLC);

                        stocks_visu.add(resultats);

                    }
                }
            }

        }

            // Adapter
        SimpleAdapter adapter = new SimpleAdapter(
                getBaseContext(), //context
                stocks_visu, //List<HashMap<String, String>>
                R.layout.modele_visu_stock, //Layout for a row


                new String[]{"image_visu_stock", "titre_visu_stock","description_visu_stock","Nb_produits_actifs_visu_stock","Nb_produits_passifs_visu_stock","Is_liste_course","Libelle_stock_retrait","Prix_total"}, //keys

                new int[]{R.id.image_visu_stock,R.id.titre_visu_stock,R.id.description_visu_stock,R.id.Nb_produits_actifs_visu_stock,R.id.Nb_produits_passifs_visu_stock,R.id.prix_total_indicatif}) { //view id
            // SimpleAdapter pairs the key array with the id array by position and binds one pair
            // per id, so the last id first receives the Is_liste_course value. The price handling
            // below then overwrites that text with Prix_total.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Calling super first performs the standard binding, which resets the title text,
                // so the suffix appended below does not pile up when a row view is recycled.
                View v = super.getView(position, convertView, parent);
                ImageView vue_image = (ImageView) v.findViewById(R.id.image_visu_stock);
                ImageView vue_stats = (ImageView) v.findViewById(R.id.imageView_stats);
                TextView vue_titre = (TextView) v.findViewById(R.id.titre_visu_stock);


                // Reads the row's map back from the ListView by position, which relies on
                // listview_visu_stock already holding this adapter.
                HashMap<String,String> un_resultat  = (HashMap<String,String>)listview_visu_stock.getItemAtPosition(position);
                boolean _liste_de_courses = Boolean.parseBoolean(un_resultat.get("Is_liste_course"));
                final String libelle_stock = un_resultat.get("titre_visu_stock");
                String stock_retrait = un_resultat.get("Libelle_stock_retrait");
                String nb_produits_passifs = un_resultat.get("Nb_produits_passifs_visu_stock");
                String description = un_resultat.get("description_visu_stock");
                final String prix_total = un_resultat.get("Prix_total");
                final String DLC_depassee = un_resultat.get("total_DLC_depassee");


                TextView textview_prix_total = (TextView) v.findViewById(R.id.prix_total_indicatif);

                // The price text carries <b> markup, so it is parsed as HTML; the overload that
                // takes a flag exists only from Android N on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // N-and-up
                    textview_prix_total.setText(Html.fromHtml(prix_total, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    // Pre-N
                    textview_prix_total.setText(Html.fromHtml(prix_total));
                }

                ViewGroup.LayoutParams layoutParams2 = textview_prix_total.getLayoutParams();

                // An empty text collapses the view to zero width and one pixel of height instead
                // of changing its visibility. Both branches set sizes because a recycled row keeps
                // the previous row's params.
                if (prix_total.equals("")) {
                    layoutParams2.width = 0;
                    layoutParams2.height = 1;
                }
                else
                {
                    layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams2.height= ViewGroup.LayoutParams.WRAP_CONTENT;

                }

                textview_prix_total.setLayoutParams(layoutParams2);

                TextView textview_total_DLC = (TextView) v.findViewById(R.id.textview_dlc_indicative);
                textview_total_DLC.setText(DLC_depassee);

                ViewGroup.LayoutParams layoutParams3 = textview_total_DLC.getLayoutParams();

                // Same collapse rule for the expired-date line.
                if (DLC_depassee.equals("")) {
                    layoutParams3.width = 0;
                    layoutParams3.height = 1;
                }
                else
                {
                    layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams3.height= ViewGroup.LayoutParams.WRAP_CONTENT;

                }

                textview_total_DLC.setLayoutParams(layoutParams3);


                // Shopping lists get the cart icon and ordinary stocks the drawer icon, whatever
                // image the base binding set.
                if (_liste_de_courses)
                {
                    vue_image.setImageDrawable(getResources().getDrawable(R.drawable.caddy));
                }
                else
                {
                    vue_image.setImageDrawable(getResources().getDrawable(R.drawable.tiroir));

                }

                // Example: the title "Cave" with the withdrawal stock "Cuisine" shows "Cave ( -->
                // Cuisine )".
                if (!stock_retrait.equals("")) {

                    vue_titre.setText(vue_titre.getText().toString() + " ( --> " + stock_retrait + " )" );
                }

                final TextView vue_description = (TextView) v.findViewById(R.id.description_visu_stock);

                ViewGroup.LayoutParams layout_description = vue_description.getLayoutParams();
                // Starts collapsed and expands only for a non-null, non-empty comment, so a
                // recycled row never keeps an earlier row's size.
                layout_description.width = 0;
                layout_description.height = 1;

                if (description!=null) {
                    if (!description.equals("")) {
                        layout_description.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layout_description.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    }
                }
                vue_description.setLayoutParams(layout_description);

                // A new listener is made on each bind and captures this row's label, so the stats
                // icon opens the stock shown on that row.
                vue_stats.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        lancer_afficher_produit_stock_stats(libelle_stock);

                    }
                });

                TextView vue_nb_p_passifs = (TextView) v.findViewById(R.id.Nb_produits_passifs_visu_stock);

                ViewGroup.LayoutParams layoutParams = vue_nb_p_passifs.getLayoutParams();

                // afficher_liste_stock always stores "" under this key, so every row collapses
                // this view.
                if (nb_produits_passifs.equals("")) {
                    layoutParams.width=0;
                    layoutParams.height=1;
                }
                else
                {
                    layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;

                }

                vue_nb_p_passifs.setLayoutParams(layoutParams);

                return v;
            }
        };

        //affiche les données dans un tableau

        listview_visu_stock.setAdapter(adapter);

        //définir la fonction au clic sur n'importe quel item de la liste
        listview_visu_stock.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick (AdapterView<?> parent,View view,int position, long id){

                //code d'affichage du produit
                HashMap<String,String> un_resultat  = (HashMap<String,String>)listview_visu_stock.getItemAtPosition(position);
                // Rows are identified by label alone; lancer_afficher_produit_stock maps the label
                // back to a Stock.
                String libelle_stock = un_resultat.get("titre_visu_stock");
                String description_visu_stock = un_resultat.get("description_visu_stock");

                //appelle l'aiguillage vers la zone d'affichage du produit
                lancer_afficher_produit_stock(libelle_stock);

            }

        });





    }


    /**
     * Opens the search screen without extras.
     */
    public void lancer_chercher_produits() {



        startActivity(new Intent(getApplicationContext(), recherche.class));

    }

    /**
     * Selects the stock by exact label and stores it in Metier.Stock_en_cours, which is the only
     * way the choice reaches the next screen because the Intent carries no extra. The loop does
     * not stop at the first match, so with duplicate labels the last one wins; with no match, the
     * previous Stock_en_cours stays in place.
     */
    public void lancer_afficher_produit_stock(String stock_libelle) {

        //lancer une réinitialisation des données de stock en controle

        List<Stock> stocks = Metier.Profil_en_cours.Stocks;

        if (stocks!=null) {

            for (int i = 0; i < stocks.size(); i++) {

                Stock un_stock = stocks.get(i);

                // Case-sensitive comparison, unlike the search filter in afficher_liste_stock.
                if (un_stock.getLibelle().equals(stock_libelle)) {
                    //Trouvé le stock

                    Metier.Stock_en_cours = un_stock;



                }

            }
        }

        try {

            // A failure to start the screen is shown as a long toast instead of propagating.
            startActivity(new Intent(getApplicationContext(), affiche_produit_stock.class));


        }
        catch (Exception e)
        {
            Toast.makeText(this, "Erreur :" + e, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Makes the same selection into Metier.Stock_en_cours as lancer_afficher_produit_stock, then
     * opens the statistics screen instead.
     */
    public void lancer_afficher_produit_stock_stats(String stock_libelle) {

        //lancer une réinitialisation des données de stock en controle

        List<Stock> stocks = Metier.Profil_en_cours.Stocks;

        if (stocks!=null) {

            for (int i = 0; i < stocks.size(); i++) {

                Stock un_stock = stocks.get(i);

                if (un_stock.getLibelle().equals(stock_libelle)) {
                    //Trouvé le stock

                    Metier.Stock_en_cours = un_stock;



                }

            }
        }

        try {

            startActivity(new Intent(getApplicationContext(), stock_stats.class));


        }
        catch (Exception e)
        {
            Toast.makeText(this, "Erreur :" + e, Toast.LENGTH_LONG).show();

        }
    }
    public void lancer_gestion_stock() {

        Intent appel = new Intent(getApplicationContext(), gestion_stocks.class);
        // The management screen receives the same "_FILTRE" key that onCreate reads here.
        appel.putExtra("_FILTRE",_TYPE_FILTRE );
        startActivity(appel);

    }

    /**
     * The worker thread only posts a Runnable back to the UI thread, so the dialog, the CSV build
     * and the file write all run on the UI thread.
     */
    public void lancer_export_csv () {
        Thread t = new Thread() {
            public void run() {
                runOnUiThread((new Runnable() {
                    public void run() {
                        final AlertDialog boite_dialogue;

                        boite_dialogue = new AlertDialog.Builder(stock.this).create();
                        boite_dialogue.setTitle("Export CSV");
                        boite_dialogue.setMessage("Export en cours. Merci de patienter");
                        boite_dialogue.setCancelable(false);
                        // The dialog cannot be cancelled, so it stays until the export code below
                        // dismisses it.
                        boite_dialogue.show();

                        // laisse la boite s'afficher avant de lancer l'export
                        boite_dialogue.getWindow().getDecorView().post(new Runnable() {
                            // Posting to the dialog's decor view queues the export behind pending
                            // UI work, which lets the progress dialog draw before the UI thread is
                            // busy.
                            public void run() {
                        //Traitement de l'export

                        String contenu = genere_contenu_csv();

                        File fichier_saved = createFileWithContent(contenu,"Export_tous_produits_SimplyStock.csv");


                        // The progress dialog is dismissed before the result is checked; on
                        // failure, createFileWithContent has already shown its own error dialog,
                        // so this path just returns.
                        boite_dialogue.dismiss();

                        if (fichier_saved == null) return;

                        //message de confirmation

                        AlertDialog boite_dialogue2 = new AlertDialog.Builder(stock.this).create();
                        boite_dialogue2.setTitle("Export CSV");
                        boite_dialogue2.setMessage("Tous les produits des stocks ont été exportés dans un fichier CSV. Il est disponible dans le répertoire \"Download\" de votre téléphone.");

                        boite_dialogue2.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    return;
                                    }
                                }
                        );
                        boite_dialogue2.show();
                            }
                        });
                    }
                }));
            }
        };
        t.start();

    }

    /**
     * Follows the same UI-thread pattern as lancer_export_csv but shows no progress dialog; the
     * mail body uses CRLF line breaks.
     */
    public void lancer_export_csv_mail () {
        Thread t = new Thread() {
            public void run() {
                runOnUiThread((new Runnable() {
                    public void run() {


                        //Traitement de l'export

                        String contenu = genere_contenu_csv();

                        // The file is null if the write fails. sendIntentToGmailApp then
                        // does nothing.
                        File fichier_saved = createFileWithContent(contenu,"Export_tous_produits_SimplyStock.csv");;

                        //partie qui cree le contenu
                        String texte = "Bonjour, " + "\r\n";
                        texte = texte + "\r\n";
                        texte = texte +  "Ce mail a été genéré par l'application SimplyStock. " + "\r\n";
                        texte = texte + "\r\n";
                        texte = texte +  "Vous trouverez ci-joint l'export de l'ensemble des produits de tous les stocks. " ;
                        texte = texte + "\r\n";
                        texte = texte +  "\r\n";
                        texte = texte +  "Bonne journée !";
                        texte = texte +  "\r\n";
                        texte = texte + "\r\n";


                        // Both the subject and the body go into the send Intent as extras.
                        sendIntentToGmailApp(fichier_saved,"SimplyStock : Export de tous les stocks - fichier CSV",texte);


                    }
                }));
            }
        };
        t.start();

    }


    /**
     * Builds a send Intent with the file attached; a null file, from a failed write, sends
     * nothing.
     */
    private void sendIntentToGmailApp(File file_saved, String nom_sujet, String message) {
        if (file_saved != null) {
            Uri uri_saved = null;

            if (Build.VERSION.SDK_INT  <  Build.VERSION_CODES.N) {
                uri_saved = Uri.fromFile(file_saved);
            } else {
                uri_saved = FileProvider.getUriForFile(stock.this, "syneren.com.camera_api1_3.provider", file_saved);

            }

            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, nom_sujet);
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);

            emailIntent.putExtra(Intent.EXTRA_STREAM, uri_saved);
            emailIntent.setType("text/html");

            if (Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.N) {
                // The read grant lets the receiving app open the content Uri; setFlags replaces
                // any flags set earlier.
                emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }


            // The chooser lists the apps that handle ACTION_SEND for this type and lets the user
            // pick one.
            startActivity(Intent.createChooser(emailIntent, "Envoyer une liste de produits par mail ..."));
        }
    }

    /**
     * Builds the whole CSV in memory: a header of 20 semicolon-terminated columns, then one line
     * per product of each kept stock, withdrawn products included, with CRLF line endings. Unlike
     * the on-screen list, an empty type filter here keeps only ordinary stocks; shopping lists are
     * exported only in "LISTE_COURSES" mode.
     */
    public String genere_contenu_csv() {

        String texte_export="";

        //création de l'entete

        texte_export = texte_export + "Code EAN;";
        texte_export = texte_export + "Stock;";
        texte_export = texte_export + "Commentaire stock;";

        texte_export = texte_export + "Type de stock;";

        texte_export = texte_export + "Nom_produit;";
        texte_export = texte_export + "Marque;";
        texte_export = texte_export + "Quantité;";
        texte_export = texte_export + "NUTRISCORE;";
        texte_export = texte_export + "Groupe NOVA;";
        texte_export = texte_export + "Ingrédients;";
        texte_export = texte_export + "Indésirables détectés;";

        texte_export = texte_export + "Présence Stock;";
        texte_export = texte_export + "Date_ajout;";
        texte_export = texte_export + "Date retrait;";
        texte_export = texte_export + "Etat produit;";
        texte_export = texte_export + "DLC (nb jours);";
        texte_export = texte_export + "Prix indicatif;";
        texte_export = texte_export + "Commentaire;";

        texte_export = texte_export + "Ma note;";
        texte_export = texte_export + "Type de produit;";

        // The header and each data row use the same column order, so a new column must be added in
        // both places.
        texte_export = texte_export + "\r\n";

        //une ligne par produit des stocks retenus

        for (Stock un_stock : Metier.Profil_en_cours.Stocks) {

            boolean _ajout_ligne=false;
            if (_TYPE_FILTRE.equals("LISTE_COURSES") ) {

                if (un_stock.is_liste_course()==true) {
                    _ajout_ligne = true;
                }
            }
            else
            {
                if (un_stock.is_liste_course()==false) {
                    _ajout_ligne = true;
                }
            }

            if (_ajout_ligne) {
                String contenu;
                for (Produit un_produit : un_stock.Produits) {

                    // Reference data is looked up in the current catalogue by EAN; the generic
                    // user info is then keyed by the reference's own EAN.
                    Referentiel_produit Produit_ref = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit.getCODE_EAN());

                    Produit_info_generique un_info_produit = Metier.Utilisateur_en_cours.get_Produit_info_generique(Produit_ref.getCODE_EAN());

                    String DLC = "";
                    String prix = "";
                    String commentaire = "";

                    // Without generic info, the DLC, price and comment columns stay empty.
                    if (un_info_produit != null) {
                        DLC = un_info_produit.getDlc_indicative();
                        prix = un_info_produit.getPrix_indicatif();
                        commentaire = un_info_produit.getCommentaire();

                    }

                    String etat_produit="";

                    // A product whose withdrawal date equals its add date, to the millisecond,
                    // counts as still in stock ("Actif"); any other withdrawal date marks it
                    // "Historique".
                    if (un_produit.getDate_ajout().equals(un_produit.getDate_retrait())) {
                        etat_produit = "Actif";
                    }
                    else
                    {
                        etat_produit = "Historique";

                    }


                    List<String> indesirables = Metier.Utilisateur_en_cours.Get_liste_produits_indesirables_total(Produit_ref);

                    String indesirables_ligne="";



                    // Example: ["sucre", "huile"] gives "sucre | huile | ", with the trailing
                    // separator included.
                    for (String indesirable_courant : indesirables) {
                        indesirables_ligne = indesirables_ligne + indesirable_courant + " | ";
                    }

                    String categorie_produit="Produit alimentaire";

                    // Later tests override earlier ones, so the generic flag wins over pet, pet
                    // over cosmetic, and food is the default. A reference flagged both cosmetic
                    // and pet gets the pet label.
                    if (Produit_ref.isIs_cosmetique()) categorie_produit="Produit cosmétique";
                    if (Produit_ref.isIs_pet()) categorie_produit="Produit pour aninaux";
                    if (Produit_ref.isIs_products()) categorie_produit="Produit générique";

                    String type_stock="Stock";

                    if (un_stock.is_liste_course())  type_stock="Liste courses";

                    // Every value goes through Supp_caracteres so that an embedded ";" or line
                    // break cannot shift columns or split the row. The EAN is written with a
                    // leading space, which Supp_caracteres keeps.
                    contenu = Supp_caracteres(" "+un_produit.getCODE_EAN()) + ";" + Supp_caracteres(un_stock.getLibelle()) + ";";
                    contenu = contenu + Supp_caracteres(un_stock.getCommentaire()) + ";";
                    contenu = contenu + Supp_caracteres(type_stock) + ";";

                    contenu = contenu + Supp_caracteres(Produit_ref.get_nom_produit_final()) + ";" ;
                    contenu = contenu + Supp_caracteres(Produit_ref.get_marque_produit_final()) + ";" ;
                    contenu = contenu + Supp_caracteres(Produit_ref.getQuantity()) + ";" ;
                    contenu = contenu + Supp_caracteres(Produit_ref.getNutrition_grades()) + ";" ;
                    contenu = contenu + Supp_caracteres(Produit_ref.getNova_group())+ ";";
                    contenu = contenu + Supp_caracteres(Produit_ref.getIngredients_text())+ ";" ;
                    contenu = contenu + Supp_caracteres(indesirables_ligne)+ ";";

                    contenu = contenu + Supp_caracteres("Présence Stock")+ ";";

                    // Dates use Date.toString, which writes a fixed English form in the device's
                    // default time zone.
                    contenu = contenu + Supp_caracteres(un_produit.getDate_ajout().toString())+ ";";

                    contenu = contenu + Supp_caracteres(un_produit.getDate_retrait().toString())+ ";";

                    contenu = contenu + Supp_caracteres(etat_produit)+ ";";

                    contenu = contenu + Supp_caracteres(DLC)+ ";";

                    contenu = contenu + Supp_caracteres(prix)+ ";";

                    contenu = contenu + Supp_caracteres(commentaire)+ ";";

                    contenu = contenu + Supp_caracteres(Produit_ref.getNote_local())+ ";";
                    contenu = contenu + Supp_caracteres(categorie_produit)+ ";";



                    contenu =contenu+ "\r\n";

                    //intégrer la ligne

                    texte_export = texte_export + contenu;

                }

            }
        }

        return texte_export;
    }

    /**
     * Keeps one value to one CSV field by removing CR and LF and turning ";" into a space. A null
     * input makes replaceAll throw; the catch then returns an empty string.
     */
    public String Supp_caracteres (String chaine_saisie) {

        String chaine_retour=chaine_saisie;

        try {

            chaine_retour = chaine_retour.replaceAll("\r","" );

            chaine_retour = chaine_retour.replaceAll("\n","" );

            // Example: "a;b\r\nc" becomes "a bc".
            chaine_retour = chaine_retour.replaceAll(";"," " );

        }
        catch (Exception e)
        {
            System.out.println("Erreur Supp caracteres" + e);
            chaine_retour = "";
        }

        return chaine_retour;

    }


    /**
     * Writes the text to the public Downloads directory, replacing any file with the same name,
     * then registers it with DownloadManager so that it appears in the downloads list.
     */
    private File createFileWithContent(String contenu_export,String nom_fichier) {

        File save_fichier = null;
        try {

            // object of file class
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // save_fichier is assigned before the write. On an IOException it is reset to null,
            // so null comes back whenever the export failed.
            save_fichier = new File(path, nom_fichier);


            // object of FileWriter class
            FileWriter output = new FileWriter(save_fichier);

            // The finally closes the writer even when write throws; the IOException still reaches
            // the outer catch.
            try {
                // writing the contents
                output.write(contenu_export);
            } finally {
                // closing the file
                output.close();
            }

            // The type is chosen by suffix without checking for a dot: "Export.csv" gives
            // text/csv, "page.html" gives text/html, and anything else text/plain.
            String contentType = "text/plain";
            if (nom_fichier.trim().toLowerCase().endsWith("csv")) {
                contentType = "text/csv";
            }

            if (nom_fichier.trim().toLowerCase().endsWith("html")) {
                contentType = "text/html";
            }


            //Rend le fichier visible dans les téléchargements
            DownloadManager manager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
            // The two true flags let the media scanner index the file and show a completion
            // notification.
            manager.addCompletedDownload(save_fichier.getName(), save_fichier.getName(),
                    true, contentType,
                    save_fichier.getAbsolutePath(), save_fichier.length(),
                    true);

        } catch (IOException e) {
            e.printStackTrace();
            save_fichier = null;

            // Only IOException is caught here, and the dialog shows its message to the user.
            AlertDialog boite_dialogue = new AlertDialog.Builder(this).create();
            boite_dialogue.setTitle("Erreur Export CSV");
            boite_dialogue.setMessage(e.getMessage());


            boite_dialogue.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();


                            return;

                        }
                    }
            );
            boite_dialogue.show();

        }

        return save_fichier;

    }



    public void lancer_recompletement_des_stocks () {

        startActivity(new Intent(getApplicationContext(), stock_recomplete.class));


    }

    /**
     * Refreshes on every return from another screen, so edits made there show up. It applies the
     * text currently held by the search field.
     */
    @Override
    protected void onResume() {
        afficher_liste_stock(((EditText)findViewById(R.id.editText_filtre)).getText().toString());

        super.onResume();
    }



}
