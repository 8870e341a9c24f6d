/*
 * Checks the products held in the current profile's stocks against a product recall web service
 * and lists the matches. Affiche_Produit_rappel collects EAN codes, groups them in chunks of 100,
 * then on a background thread fetches and parses one reply per chunk, merges duplicate recalls,
 * and keeps those recalls with stock on hand, using get_nb_produits_tous_stocks for per-stock
 * counts. The switch reruns the search with or without shopping-list stocks, and numero_recherche
 * lets only the latest search fill the RecyclerView. All view updates go through runOnUiThread.
 */
package syneren.com.simplystock;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit_rappel;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;

public class rappel_produit extends AppCompatActivity {
    /**
     * Shared singleton used for the HTTP call and the recall URL base.
     */
    Metier un_metier = Metier.getInstance();
    /**
     * Counts searches started; a finished search applies its result only if no newer search began
     * since.
     */
    private int numero_recherche = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rappel_produit);
        // First search leaves shopping-list stocks out of the counts.
        Affiche_Produit_rappel(false);
        Switch switch_liste_course=(Switch) findViewById(R.id.switch_liste_course);
        switch_liste_course.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // With b true, stocks flagged as shopping list are counted as well.
                Affiche_Produit_rappel(b);
            }
        });

          Button button= (Button) findViewById(R.id.button_produit_rappel_quit2) ;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void Affiche_Produit_rappel(boolean _is_liste_course)  {
        // Incremented before capture, so a call from onCreate gets 1 and a switch toggle gets 2;
        // when search 1 finishes later, its result is dropped.
        final int ma_recherche = ++numero_recherche;

        // Without a profile the screen shows the no-recall message and no thread starts.
        if(Metier.Profil_en_cours==null)
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView le_texte=findViewById(R.id.textView_etat);

                    le_texte.setText("Aucun rappel de produit trouvé.");
                    le_texte.setTextColor(Color.parseColor("#50951B"));
                }
            });

            return;
        }
        List<String> liste_codes_ean_produits=Metier.Profil_en_cours.get_liste_ean_produits_tous_stocks(true,_is_liste_course,true);
        final   List<String> liste_codes_ean_produits_par100;
        liste_codes_ean_produits_par100= new ArrayList<>();

        // regroupement des codes EAN par paquets de 100, séparés par "/"
        int n=0;
        String ref_www="";
        // Blank codes are skipped and not counted; 250 usable codes give chunks of 100, 100 and
        // 50, each ending with "/".
        for (String code:liste_codes_ean_produits) {
            if (!code.trim().equals("")) {
                ref_www += code.trim() + "/";
                n++;
                if (n == 100) {
                    n = 0;
                    liste_codes_ean_produits_par100.add(ref_www);
                    ref_www = "";
                }
            }
        }
        // Appends the last partial chunk, if any.
        if (!ref_www.equals("")) {
            liste_codes_ean_produits_par100.add(ref_www);
        }
        // Empty when the profile yields no non-blank code, so no request is made.
        if(liste_codes_ean_produits_par100.isEmpty())
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView le_texte=findViewById(R.id.textView_etat);
                    le_texte.setText("Aucun rappel de produit trouvé.");
                    le_texte.setTextColor(Color.parseColor("#50951B"));
                }
            });

            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView etat = findViewById(R.id.textView_etat);
                etat.setText("Recherche en cours ...");
            }
        });



        // Network calls and matching run off the UI thread; the thread reads only the chunk list,
        // _is_liste_course and shared profile data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Produit_rappel_custom> liste_produits_custom;
                liste_produits_custom=new ArrayList<>();
                List<String> reponse_api=new ArrayList<>();
                for (String code_liste_ean:liste_codes_ean_produits_par100) {
                    // One request per chunk, the chunk appended to the URL base; replies are kept
                    // in chunk order.
                    String reponse=un_metier.Get_rep_http(un_metier._URL_get_produit_rappel +code_liste_ean);
                    reponse_api.add(reponse);
                }
           //1- On remplit l'objet global contenant le retour de l'api
                List<Produit_rappel> tous_produit_api ;
                tous_produit_api=new ArrayList<>();

                for (String reponse:reponse_api) {
                    Gson gson=new Gson();
                    // Each reply is read as a JSON array of lists, and only the first inner list
                    // is used.
                    Type type = new TypeToken<ArrayList<Produit_rappel>[]>() {}.getType();
                     List<Produit_rappel>[] liste_produit_page=gson.fromJson(reponse,type);
                    List<Produit_rappel> liste_produit=new ArrayList<>();
                    
                    // A null parse result or an empty outer array adds nothing for that chunk.
                    if(liste_produit_page !=null && liste_produit_page.length>0) {

                        for (final Produit_rappel un_produit_rappel : liste_produit_page[0]) {
                            tous_produit_api.add(un_produit_rappel);
                        }
                    }
                }

                // dédoublonnage des produits rappelés selon leurs codes EAN
                List<Produit_rappel> tous_produit_api_unique=new ArrayList<Produit_rappel>();
                // A recall is dropped when any of its space-separated EANs is contained in the
                // code_ean text of a recall already kept; containment, not equality, is tested.
                for (Produit_rappel un_produit_PR:tous_produit_api ) {
                    boolean existe=false;
                    for (Produit_rappel un_produit_unique : tous_produit_api_unique) {
                        for (String ean1:un_produit_PR.code_ean.trim().split(" ")) {
                            if(un_produit_unique.code_ean.trim().contains(ean1.trim()))
                            {
                                existe=true;
                            }
                        }

                    }
                    if(existe==false)
                    {
                        tous_produit_api_unique.add(un_produit_PR);
                    }
                }


                // For each kept recall, gathers every API entry sharing one of its EANs, so
                // several recall sheets can attach to one product.
                for (Produit_rappel produit_rappel_unique:tous_produit_api_unique) {
                    List<Produit_rappel> liste_produit_rappel_concerne;
                    liste_produit_rappel_concerne=new ArrayList<>();

                     for (Produit_rappel un_produit_api:tous_produit_api  ) {
                         for (String ean:un_produit_api.code_ean.split(" ")) {
                             // Trims the kept recall's code_ean in place, changing the object held
                             // in the list.
                             produit_rappel_unique.code_ean=produit_rappel_unique.code_ean.trim();

                             // split(" ") yields empty tokens on doubled spaces, and contains("")
                             // is always true, so such tokens would match every recall.
                             if (!ean.trim().equals("")) {
                                     if (produit_rappel_unique.code_ean.trim().contains(ean.trim())) {
                                         boolean existe=false;
                                         for (final Produit_rappel un_produit_rappel_concerne : liste_produit_rappel_concerne) {
                                             // Entries with the same reference_fiche are attached
                                             // only once.
                                             if (un_produit_api.reference_fiche.trim().equals(un_produit_rappel_concerne.reference_fiche.trim())) {
                                                 existe=true;
                                             }
                                         }
                                         if (!existe) {
                                             liste_produit_rappel_concerne.add(un_produit_api);
                                         }
                                     }
                             }
                         }
                    }
                    //maintenant j'ai le ou les produits rappel potentiel
                    //je parcours mon stock pour en trouver l'ean et le nombre contenu dans le stock

                    for (String ean :produit_rappel_unique.code_ean.split(" ")) {
                        // A non-empty result means at least one counted stock holds active units
                        // of this EAN.
                        String nb_produit=get_nb_produits_tous_stocks(ean,_is_liste_course);
                          if (!nb_produit.trim().equals("")) {
                              // existe stays true only when no custom entry yet carries this EAN.
                              boolean existe=true;
                                for (final Produit_rappel_custom un_produit_rappel_custom:liste_produits_custom) {
                                      if (un_produit_rappel_custom.ref_produit.getCODE_EAN().equals(ean.trim())) {
                                              existe=false;
                                          }
                                    }
                              if(existe) {
                                  // Looks up the catalogue with the untrimmed token, while the
                                  // duplicate test above uses the trimmed one.
                                  Referentiel_produit unRef = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(ean);
                                  liste_produits_custom.add(new Produit_rappel_custom( unRef, liste_produit_rappel_concerne, nb_produit));
                                  // Stops at the first EAN found in stock, so each kept recall
                                  // yields at most one custom entry.
                                  break;
                              }
                          }

                    }

                }



                //envoi du RV à la partie graphique
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stale searches leave the screen as the newer search set it.
                        if (ma_recherche != numero_recherche) return;
                                               TextView le_texte;
                       le_texte=findViewById(R.id.textView_etat);
                        le_texte.setText("Liste des produits :");
                        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView_produit_rappel);
                        // The adapter gets the list built on the worker thread, which no longer
                        // changes it after this point.
                        Adapter_produit_rappel rv_adapter = new Adapter_produit_rappel(liste_produits_custom, rappel_produit.this);
                        rv.setHasFixedSize(true);
                        rv.setLayoutManager(new LinearLayoutManager(rappel_produit.this));
                        rv.setAdapter(rv_adapter);

                    }
                });
            }
        }).start();


    }

    /**
     * Builds one " • libelle (n)" line per counted stock holding active units of _ean, e.g. " •
     * Cave (2)\r\n • Frigo (1)"; returns "" when no counted stock holds any.
     */
    public String get_nb_produits_tous_stocks(String _ean, boolean _is_liste_course)
    {
        String rv="";
        // Any exception, such as a null profile, is printed and whatever text was built so far is
        // returned.
        try {
            Profil p=Metier.Profil_en_cours;
            int n_stock;
            for (n_stock=0;n_stock<p.Stocks.size();n_stock++) {
                boolean autorise= false;
                // true counts every stock; false counts only stocks not flagged as shopping list.
                if(_is_liste_course)
                {
                    autorise=true;
                }
                else
                {
                    if(p.Stocks.get(n_stock).is_liste_course()==false)
                    {
                        autorise=true;
                    }
                }

                if(autorise) {
                    final Stock un_stock = p.Stocks.get(n_stock);
                    String libelle = un_stock.getLibelle();
                    final int nb_produit_param = un_stock.Get_nb_produits_actifs(_ean);
                    // Stocks with zero active units add no line.
                    if (nb_produit_param > 0) {
                        rv += " • " + libelle + " (" + nb_produit_param + ")";
                        // The separator depends on the stock's index, not on later lines, so the
                        // text can end with "\r\n" when the last stock adds nothing.
                        if (n_stock < p.Stocks.size() - 1) {
                            rv += "\r\n";
                        }
                    }
                }
            }

        }
        catch (Exception e)
        {
            System.out.println("Erreur get_nb_produits_tous_stocks : "+e);

        }
        return rv;
    }

    }
