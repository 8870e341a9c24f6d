/*
 * Runs the app's central screen: every tile opens another activity, a spinner picks the current
 * profile, and status areas show a log, backup state, catalogue update progress and a server
 * message. Most shared state lives in static fields of Metier (current user, current profile,
 * loaded catalogue), which the methods here read and overwrite from several threads. The first
 * onResume does the full load: charger_profil_spinner on one worker thread, then a second thread
 * refreshes the profile, loads the local catalogue, asks for server parameters and runs a global
 * save; later resumes only reload the spinner, the profile and the user file. Metier reports back
 * through the callback registered in onCreate, whose handlers post view changes with runOnUiThread
 * and can ask the user to restore a newer server backup or force an upload. onDestroy clears the
 * current profile and forces a server save on a background thread.
 */
package syneren.com.simplystock;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Ingredient_indesirable;
import syneren.com.simplystock.metier.base.Ingredient_indesirable_internet;
import syneren.com.simplystock.metier.base.Param_serveur;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Activity holding the business singleton plus two pieces of state shared between lifecycle
 * methods, click handlers and the worker threads they start.
 */
public class sommaire_general_old extends AppCompatActivity {

    //Déclaration des variables du métier
    Metier un_metier = Metier.getInstance();
    /**
     * Set to true at the end of the first onResume, so only that first call takes the full loading
     * path (onResume_Thread1) and every later resume takes onResume_Thread2; a new instance of the
     * activity starts again at false.
     */
    boolean une_fois = false;
    /**
     * Wait dialog built once near the end of onCreate and reused by
     * Lancer_recup_derniere_sauvegarde, which shows it non-cancelable during a restore and
     * dismisses it afterwards.
     */
    AlertDialog dialog_attente = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before any findViewById below, otherwise every lookup returns
        // null.
        setContentView(R.layout.activity_sommaire_general_old);


        //CHRONOMETRAGE
        long my_time_1 = System.currentTimeMillis();

        TextView mon_text_view = (TextView) findViewById(R.id.textView_log);
        // The log view is emptied first because affiche_log always appends to the text it already
        // holds.
        mon_text_view.setText("");
        affiche_log("Bienvenue : lancement de l'application ...");

        //EVENTS
        //Voir mon stock
        ImageView ic_Stock = findViewById(R.id.imageView_stock);
        ic_Stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_stock));

                // The profile refresh runs on its own thread, so it is only started, not finished,
                // when the stock screen is launched; the stock activity is told by the _FILTRE
                // extra which list to show.
                maj_profil_en_cours();

                Intent sommaireGeneral = new Intent(getApplicationContext(), stock.class);
                sommaireGeneral.putExtra("_FILTRE", "LISTE_STOCK");
                startActivity(sommaireGeneral);
            }
        });

        //Scanner le code barre d'un produit pour voir la liste de ses ingredients
        ImageView ic_Scan = findViewById(R.id.imageView_Scan);
        ic_Scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_Scan));

                maj_profil_en_cours();


                // Devices at API level 21 or lower open Scan_simple, newer ones Scan_simple2; both
                // receive the same _TYPE_SCAN extra, so only the scanning activity differs.
                if (Build.VERSION.SDK_INT <= 21) {
                    Intent scan_simple = new Intent(getApplicationContext(), Scan_simple.class);
                    scan_simple.putExtra("_TYPE_SCAN", 1);
                    startActivity(scan_simple);
                } else {
                    Intent scan_simple2 = new Intent(getApplicationContext(), Scan_simple2.class);
                    scan_simple2.putExtra("_TYPE_SCAN", 1);
                    startActivity(scan_simple2);
                }
            }
        });

        //Voir ma liste de courses
        ImageView ic_Courses = findViewById(R.id.imageView_courses);
        ic_Courses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_courses));

                maj_profil_en_cours();

                // Same stock activity as the stock tile; only the _FILTRE value LISTE_COURSES
                // differs, so both tiles share that activity's code.
                Intent sommaireGeneral = new Intent(getApplicationContext(), stock.class);
                sommaireGeneral.putExtra("_FILTRE", "LISTE_COURSES");
                startActivity(sommaireGeneral);
            }
        });

        //Paramétrer mes ingredients indesirables
        ImageView ic_Parametres = findViewById(R.id.imageView_indesirables);
        // Unlike the stock, scan and shopping-list tiles, this tile and the ones after it open
        // their screen without first refreshing the current profile.
        ic_Parametres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_indesirables));
                //Affichage de la liste
                Intent sommaireGeneral = new Intent(getApplicationContext(), choix_ingredients_indesirables.class);
                startActivity(sommaireGeneral);
            }
        });

        //Recherche un produit par un mot-clé
        ImageView ic_Recherche = findViewById(R.id.imageView_Recherche);
        ic_Recherche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_Recherche));
                //Affichage de la liste
                Intent sommaireGeneral = new Intent(getApplicationContext(), recherche.class);
                startActivity(sommaireGeneral);
            }
        });

        //Paramètres de l'application
        ImageView ic_param = findViewById(R.id.imageView_param);
        ic_param.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_param));

                Intent sommaireGeneral = new Intent(getApplicationContext(), parametres.class);
                startActivity(sommaireGeneral);
            }
        });

        //Statistiques des produits
        ImageView ic_statproduits = findViewById(R.id.imageView_stat);
        ic_statproduits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_stat));

                Intent sommaireGeneral = new Intent(getApplicationContext(), StatProduitsSommaire.class);
                startActivity(sommaireGeneral);
            }
        });

        //Mes produits
        ImageView ic_mesproduits = findViewById(R.id.imageView_mesproduits);
        ic_mesproduits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_mesproduits));

                Intent sommaireGeneral = new Intent(getApplicationContext(), MesProduits.class);
                startActivity(sommaireGeneral);
            }
        });

        //Lancer l'aide générale
        ImageView ic_aide = findViewById(R.id.imageView_aide);
        ic_aide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_aide));

                // The help and about tiles start the same activity and differ only by the
                // CATEGORIE extra, AIDE_ACCUEIL here and A_PROPOS below.
                Intent sommaireGeneral = new Intent(getApplicationContext(), aide.class);
                sommaireGeneral.putExtra("CATEGORIE", "AIDE_ACCUEIL");
                startActivity(sommaireGeneral);
            }
        });

        //A propos
        ImageView ic_Apropos = findViewById(R.id.imageView_Apropos);
        ic_Apropos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_Apropos));

                Intent sommaireGeneral = new Intent(getApplicationContext(), aide.class);
                sommaireGeneral.putExtra("CATEGORIE", "A_PROPOS");
                startActivity(sommaireGeneral);
            }
        });

        //Informations sur Facebook
        CookieManager cm = new CookieManager();
        // Installs a java.net CookieManager as the process-wide default handler, so later
        // HttpURLConnection requests in this process store and resend cookies through it; this
        // setting is independent of the click handler that follows.
        CookieHandler.setDefault(cm);
        LinearLayout linearlayout_facebook = (LinearLayout) findViewById(R.id.Linearlayout_facebook);

        linearlayout_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page id string is passed as it stands to Lance_click_facebook, which tries
                // the app first and then the web page.
                Lance_click_facebook("YOUR_FACEBOOK_PAGE_ID");
            }
        });


        //Liaison avec le métier
        un_metier.SetCallback(new Metier.CallBackMetier() {
                                  // Metier calls these handlers, possibly from worker threads, so
                                  // each handler that touches a view posts the change with
                                  // runOnUiThread; handlers with empty bodies simply ignore that
                                  // event.
                                  @Override
                                  public void CallBack_FinSauvegardeInternet(String etat_sauvegarde) {
                                      // Copied into a final local so the anonymous Runnable can
                                      // capture it.
                                      final String texte_etat_sauvegarde = etat_sauvegarde;

                                      runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              // Stuff that updates the UI

                                              TextView pTxtView = (TextView) findViewById(R.id.textView_Val_sauvegarde_internet);
                                              pTxtView.setText(texte_etat_sauvegarde);
                                          }
                                      });
                                  }

                                  @Override
                                  public void CallBack_DebutSauvegardeInternet() {
                                      // The start of a backup shows a fixed text, which
                                      // CallBack_FinSauvegardeInternet later replaces with the
                                      // state string it receives.
                                      runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              // Stuff that updates the UI

                                              TextView pTxtView = (TextView) findViewById(R.id.textView_Val_sauvegarde_internet);
                                              pTxtView.setText("Début de la sauvegarde ...");
                                          }
                                      });
                                  }

                                  // Start and end of the catalogue update are ignored here; the
                                  // screen reflects that update only through the progress bar in
                                  // CallBack_EtatMajcatalogueRef.
                                  @Override
                                  public void CallBack_DebutMajCatalogueRef() {
                                  }

                                  @Override
                                  public void CallBack_FinMajCatalogueRef(String mon_Resultat) {
                                  }

                                  @Override
                                  public void CallBack_EtatMajcatalogueRef(final int position, final int total_produit) {

                                      runOnUiThread(new Runnable() {

                                          public void run() {
                                              // Stuff that updates the UI

                                              ProgressBar proBar_maj_catalogue = (ProgressBar) findViewById(R.id.progressBar_MAJ_Catalogue);

                                              // Max is reset before progress on every call, so the
                                              // bar scales to the latest total: position 250 with
                                              // total_produit 1000 fills a quarter of the bar, and
                                              // a total that changes between calls is followed.
                                              proBar_maj_catalogue.setMax(total_produit);
                                              proBar_maj_catalogue.setProgress(position);
                                          }
                                      });
                                  }

                                  @Override
                                  public void CallBack_Get_Parametre_serveur(Param_serveur param_serveur) {
                                      // A null parameter object is ignored and the welcome text
                                      // and web view keep whatever they showed before.
                                      if (param_serveur != null) {
                                          final Param_serveur mon_param_serveur = param_serveur;
                                          runOnUiThread(new Runnable() {
                                              public void run() {

                                                  //Actualiser les données infos des informations générales de l'application

                                                  //Remet à zéro le message d'accueil du textview
                                                  TextView pTxtView = (TextView) findViewById(R.id.textView_info_generales);
                                                  // The plain welcome text is cleared so only the web
                                                  // view below shows the server message.
                                                  pTxtView.setText("");

                                                  //Affichage de la webview
                                                  WebView pWebView = (WebView) findViewById(R.id.WebView_info_generales);

                                                  String mon_html = "<html><head> <meta charset=\"UTF-8\"> </head>";
                                                  mon_html = mon_html + "<body>";
                                                  // Message_accueil is inserted into the body as-is,
                                                  // so HTML markup it contains is rendered by the web
                                                  // view; the page declares UTF-8 and loadData is
                                                  // given the same charset in its MIME type.
                                                  mon_html = mon_html + mon_param_serveur.Message_accueil;
                                                  mon_html = mon_html + "</body></html>";

                                                  pWebView.loadData(mon_html, "text/html; charset=UTF-8", null);
                                              }
                                          });
                                      }
                                  }

                                  @Override
                                  public void CallBack_Demande_raptriement_derniere_sauvegarde(final String email, final String derniere_date_sauvegarde, final String Raison_pas_synchronisation) {
                                      // Called when Metier finds a server backup that differs from
                                      // the phone; the question dialog is built on the UI thread
                                      // because it needs this activity as its context.
                                      runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              AlertDialog.Builder one_only_alert = new AlertDialog.Builder(sommaire_general_old.this);
                                              one_only_alert.setTitle("Attention");

                                              String mon_message = "";
                                              // When Raison_pas_synchronisation is exactly "OK"
                                              // the message stays empty and the dialog shows only
                                              // its title and buttons; any other value is shown as
                                              // the list of differences between phone and server.
                                              if (!Raison_pas_synchronisation.equals("OK")) {
                                                  mon_message = "Sur le serveur une sauvegarde plus récente d'un téléphone appareillé à votre compte existe.\r\n" +
                                                          "Différences entre votre téléphone et le serveur :\r\n"
                                                          + Raison_pas_synchronisation;
                                                  mon_message += "\r\n Voulez vous la récupérer ?";
                                              }

                                              one_only_alert.setMessage(mon_message);
                                              // Yes restores the server backup for this email and
                                              // date; No keeps the phone's data by calling this
                                              // activity's Forcer_sauvegarde_serveur, which
                                              // uploads it and then refreshes the product
                                              // catalogue.
                                              one_only_alert.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                                                  @Override
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      Lancer_recup_derniere_sauvegarde(email, derniere_date_sauvegarde);
                                                  }
                                              });

                                              one_only_alert.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                                                  @Override
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      Forcer_sauvegarde_serveur();
                                                  }
                                              });

                                              AlertDialog pop_up = one_only_alert.create();
                                              // Not cancelable, so back or a tap outside cannot
                                              // close it and the user has to choose one of the two
                                              // sync paths.
                                              pop_up.setCancelable(false);
                                              pop_up.show();
                                          }
                                      });
                                  }

                              }

        );


        Spinner spinner_profil = (Spinner) findViewById(R.id.spinner_profil);
        spinner_profil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Each new spinner choice refreshes Metier.Profil_en_cours and the stock and
                // shopping-list counters for that profile.
                maj_profil_en_cours();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Autorisation générales --> A faire au lancement
        if (Build.VERSION.SDK_INT > 22) {
            // If any of camera, read storage or write storage is missing, all three are requested
            // together and the answer arrives in onRequestPermissionsResult under request code
            // 101.
            if (!checkIfAlreadyhavePermission()) {
                requestForSpecificPermission();
                affiche_log("Permission android --> Demande lancée");
            } else {
                affiche_log("Permission android (stockage/appareil photo) --> OK");

            }

        }


        //Informations sur le téléphone
        String mes_infos_telephone = "";
        // Builds a JSON object by string concatenation, for example {"version_sdk":
        // "30","pays_ISO3": "FRA",...}; if the locale lookup throws (getISO3Country and
        // getISO3Language throw MissingResourceException when no three-letter code exists) the
        // catch leaves the string empty and the start event is still logged.
        try {
            Configuration apkConfig = getResources().getConfiguration();
            Locale apkLocale = apkConfig.locale;
            String version = String.valueOf(Build.VERSION.SDK_INT);
            String isoCode = apkLocale.getISO3Country();
            String Language = apkLocale.getISO3Language();
            String brand = Build.DEVICE;
            String dmodel = Build.MODEL;
            String dproduct = Build.PRODUCT;

            mes_infos_telephone = "{";
            mes_infos_telephone = "{\"version_sdk\": \"" + version + "\",";
            mes_infos_telephone = mes_infos_telephone + "\"pays_ISO3\": \"" + isoCode + "\",";
            mes_infos_telephone = mes_infos_telephone + "\"langue_IS03\": \"" + Language + "\",";
            mes_infos_telephone = mes_infos_telephone + "\"device_name\": \"" + brand + "\",";
            mes_infos_telephone = mes_infos_telephone + "\"model\": \"" + dmodel + "\",";
            mes_infos_telephone = mes_infos_telephone + "\"product\": \"" + dproduct + "\"";
            mes_infos_telephone = mes_infos_telephone + "}";

        } catch (Exception e) {

        }
        //Journal du démarrage de l'application
        un_metier.Log(this, "appli_demarrage", mes_infos_telephone);

        //CALCUL DU TEMPS
        long my_time_4 = System.currentTimeMillis() - my_time_1;
        // The elapsed time covers onCreate up to this point only: view wiring, callback
        // registration, the permission check and device info; the heavy loading happens later in
        // onResume.
        System.out.println("--> Time : Total OnCreate : " + my_time_4);
        affiche_log("--> Time : Total OnCreate : " + my_time_4);

        //Spinner attente
        //CREATION

        AlertDialog.Builder builder;

        // The restore wait dialog is only built here; it is shown and hidden by
        // Lancer_recup_derniere_sauvegarde.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Récupération de la dernière sauvegarde ...");
        builder.setMessage("Merci de patienter");
        dialog_attente = builder.create();


        //Pour le menu
        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                int id = menuItem.getItemId();

                // Only the search entry opens a screen; returning true for every item marks it as
                // selected even when nothing is launched.
                if (id == R.id.menu_recherche) {
                    //Affichage de la liste
                    Intent sommaireGeneral = new Intent(getApplicationContext(), recherche.class);
                    startActivity(sommaireGeneral);
                }

                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        // The flag is set after the chosen branch has started, so the first resume after creation
        // runs the full load and each later resume, such as coming back from the stock screen,
        // runs the quick refresh.
        super.onResume();

        //Premier passage : chargement complet, ensuite simple actualisation
        if (!une_fois) {
            onResume_Thread1();
        } else {
            onResume_Thread2();
        }
        une_fois = true;


    }


    /**
     * Full first load: resets the current user, shows a non-cancelable dialog, then chains two
     * threads; thread_spinner fills the profile spinner and, after charger_profil_spinner returns,
     * starts thread_apres_spinner and closes the dialog, so the dialog covers only the profile
     * step.
     */
    public void onResume_Thread1() {
        System.out.println("--> Time : ONRESUME : Début");
        //Remet à zéro l'utilisateur en cours
        Metier.Utilisateur_en_cours = null;

        // The worker threads use the application context, which stays valid even if this activity
        // is destroyed before they finish.
        final Context context_thread = getApplicationContext();

        AlertDialog alertDialogSpinner1 = new AlertDialog.Builder(this).create();
        alertDialogSpinner1.setMessage("Chargement des données locales ...");
        // Not cancelable, so the user stays on the loading dialog until thread_spinner dismisses
        // it.
        alertDialogSpinner1.setCancelable(false);

        final AlertDialog alertDialogSpinner = alertDialogSpinner1;

        //Chargements lancés une fois le spinner des profils rempli
        final Thread thread_apres_spinner = new Thread(new Runnable() {
            public void run() {

                long my_time_maj_profil_encours = System.currentTimeMillis();

                // Called from this worker thread, maj_profil_en_cours reads the spinner and spawns
                // yet another thread, so the profile update may still be running while the
                // catalogue load below proceeds.
                maj_profil_en_cours();

                long my_time_fin_du_maj_profil_encours = System.currentTimeMillis() - my_time_maj_profil_encours;
                System.out.println("--> Time : ONRESUME - maj_profil_en_cours :" + my_time_fin_du_maj_profil_encours);
                affiche_log("--> --> Time : ONRESUME - maj_profil_en_cours :" + my_time_fin_du_maj_profil_encours);

                //Charge le référentiel en cours de l'application
                long my_time_charger_ref_produit = System.currentTimeMillis();

                // The local catalogue is loaded synchronously on this thread, before the server
                // parameters are requested.
                charger_referentiel_catalogue();

                long my_time_fin_charger_ref_produit = System.currentTimeMillis() - my_time_charger_ref_produit;
                System.out.println("--> Time : ONRESUME - charger_referentiel_catalogue() : " + my_time_fin_charger_ref_produit);
                affiche_log("--> Time : ONRESUME - charger_referentiel_catalogue() : " + my_time_fin_charger_ref_produit);

                //Charger la version en ligne des paramètres du serveur
                long my_time_Get_param_serveur = System.currentTimeMillis();

                // The server's answer reaches the screen through CallBack_Get_Parametre_serveur
                // registered in onCreate, not through a return value.
                un_metier.Get_param_serveur(context_thread);

                long my_time_fin_Get_param_serveur = System.currentTimeMillis() - my_time_Get_param_serveur;
                System.out.println("--> Time : ONRESUME - un_metier.Get_param_serveur :" + my_time_fin_Get_param_serveur);
                affiche_log("--> Time : ONRESUME - un_metier.Get_param_serveur :" + my_time_fin_Get_param_serveur);

                long my_time_MAJ_Referentiel_produit = System.currentTimeMillis();

                Thread mon_TH = new Thread(new Runnable() {
                    public void run() {
                    }
                });
                mon_TH.start();

                long my_time_fin_MAJ_Referentiel_produit = System.currentTimeMillis() - my_time_MAJ_Referentiel_produit;
                System.out.println("--> Time : ONRESUME - MAJ_Referentiel_produit :" + my_time_fin_MAJ_Referentiel_produit);
                affiche_log("--> Time : ONRESUME - MAJ_Referentiel_produit :" + my_time_fin_MAJ_Referentiel_produit);

                long my_time_sauvegarde_globale = System.currentTimeMillis();

                // The global save is posted to the UI thread, so the time measured around it
                // covers only the posting, not the save itself.
                runOnUiThread(new Runnable() {
                    public void run() {
                        un_metier.sauvegarde_globale(context_thread);
                    }
                });

                long my_time_fin_sauvegarde_globale = System.currentTimeMillis() - my_time_sauvegarde_globale;
                System.out.println("--> Time : ONRESUME - sauvegarde globale : " + my_time_fin_sauvegarde_globale);
                affiche_log("--> Time : ONRESUME - sauvegarde globale : " + my_time_fin_sauvegarde_globale);

                //Chargement de la publicité
                Thread thread_pub = new Thread(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Stuff that updates the UI
                                AdView mAdView = findViewById(R.id.adView);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                mAdView.loadAd(adRequest);
                            }
                        });
                    }
                });
                thread_pub.start();
            }
        });

        // Runs first; thread_apres_spinner is started from inside it, so the later loading steps
        // begin only once the profile list has been read.
        final Thread thread_spinner = new Thread(new Runnable() {
            public void run() {

                long my_time_spinner = System.currentTimeMillis();

                charger_profil_spinner();

                long my_time_fin_spinner = System.currentTimeMillis() - my_time_spinner;
                System.out.println("--> Time : ONRESUME - charger_profil_spinner : " + my_time_fin_spinner);
                affiche_log("--> Time : ONRESUME - charger_profil_spinner : " + my_time_fin_spinner);

                thread_apres_spinner.setName("thread_apres_spinner");
                thread_apres_spinner.start();

                // The dismiss comes after starting the next thread, so the loading dialog closes
                // once profiles are loaded while catalogue, server and save work continue in the
                // background.
                alertDialogSpinner.dismiss();
            }
        });

        // Shown before the thread starts so it is already visible while the profiles are loading.
        alertDialogSpinner.show();

        thread_spinner.setName("thread_spinner");
        thread_spinner.start();


    }


    /**
     * Quick refresh for later resumes, run on the UI thread: reloads the spinner, reselecting the
     * entry whose label matches Profil_en_cours when one is set, refreshes the current profile,
     * then writes the current user file on a background thread.
     */
    public void onResume_Thread2() {

        System.out.println("--> Time : ONRESUME2 : Début");

        long my_time_spinner = System.currentTimeMillis();

        // On this path charger_profil_spinner runs on the UI thread, so its posted view updates
        // run immediately and a possible ingredient download shows its dialog at once.
        charger_profil_spinner();

        long my_time_fin_spinner = System.currentTimeMillis() - my_time_spinner;
        System.out.println("--> Time : ONRESUME2 - charger_profil_spinner : " + my_time_fin_spinner);
        affiche_log("--> Time : ONRESUME2 - charger_profil_spinner : " + my_time_fin_spinner);


        long my_time_maj_profil_encours = System.currentTimeMillis();

        maj_profil_en_cours();

        long my_time_fin_du_maj_profil_encours = System.currentTimeMillis() - my_time_maj_profil_encours;
        System.out.println("--> Time : ONRESUME2 - maj_profil_en_cours :" + my_time_fin_du_maj_profil_encours);
        affiche_log("--> --> Time : ONRESUME2 - maj_profil_en_cours :" + my_time_fin_du_maj_profil_encours);

        long my_time_sauve_utilistaeur_fichier_en_cours = System.currentTimeMillis();

        Thread thread_sauve_utilisateur_encours = new Thread(new Runnable() {
            public void run() {
                // The file is written with whatever Metier.Utilisateur_en_cours holds at the
                // moment the thread runs.
                un_metier.Sauve_fichier_Utilisateur(sommaire_general_old.this, Metier.Utilisateur_en_cours);
            }
        });

        thread_sauve_utilisateur_encours.start();

        // Measures only the start of the thread, not the file write itself.
        long my_time_fin_sauve_utilistaeur_fichier_en_cours = System.currentTimeMillis() - my_time_sauve_utilistaeur_fichier_en_cours;

        System.out.println("--> Time : ONRESUME2 - Sauve_fichier_Utilisateur :" + my_time_fin_sauve_utilistaeur_fichier_en_cours);
        affiche_log("--> --> Time : ONRESUME2 - Sauve_fichier_Utilisateur :" + my_time_fin_sauve_utilistaeur_fichier_en_cours);


    }


    @Override
    protected void onDestroy() {
        // Clearing Profil_en_cours below means the next charger_profil_spinner finds no label to
        // match, so the spinner starts on its first entry.
        un_metier.Log(this, "appli_arret", "");

        //Remet à zéro le Profil en cours, pour le recharger à la prochaine fois
        Metier.Profil_en_cours = null;


        // The forced server save runs on a thread with the application context because this
        // activity is being torn down and super.onDestroy is called without waiting for that
        // thread.
        final Context mon_thread_context = getApplicationContext();

        Thread mon_TH = new Thread(new Runnable() {
            public void run() {
                //Utilisation du métier

                System.out.println("--> onDestroy");
                long long_time_metier1 = System.currentTimeMillis();
                un_metier.Forcer_sauvegarde_serveur(mon_thread_context);
                long long_time_metier2 = System.currentTimeMillis() - long_time_metier1;
                System.out.println("--> onDestroy Time : ********     Metier.Forcer_sauvegarde_serveur : " + long_time_metier2);

            }
        });
        mon_TH.start();

        super.onDestroy();

    }


    /**
     * Reads the user file, builds the profile labels and hands the view updates to the UI thread,
     * so it can be called from a worker thread (first resume) as well as from the UI thread (later
     * resumes).
     */
    public void charger_profil_spinner() {
        //Chargement de la liste des profils de l'utilisateur
        Utilisateur mon_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        // A missing file is replaced by the test user from populate_test_Utilisateur, saved, then
        // read back, so the rest of the method works from what was actually written.
        if (mon_utilisateur == null) {
            mon_utilisateur = un_metier.populate_test_Utilisateur();
            un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), mon_utilisateur);
            mon_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());
        }


        //VERIFICATION PRESENCE DE LA LISTE DES INGREDIENTS INDESIRABLES, TELECHARGEMENT DEPUIS LE SERVEUR SI ABSENCE
        boolean verif_presence_ing_indesirable = false;
        // The undesirable-ingredient list is downloaded again when it is absent or holds fewer
        // than 500 entries: 499 entries triggers the download, 500 does not.
        if ((mon_utilisateur.Liste_ingredient_indesirable == null))
            verif_presence_ing_indesirable = true;
        else if (mon_utilisateur.Liste_ingredient_indesirable.size() < 500)
            verif_presence_ing_indesirable = true;

        if (verif_presence_ing_indesirable) {
            // Returns at once; the download itself runs later on its own thread, so the spinner is
            // filled without waiting for it.
            Telecharge_ingredients_indesirables();
        }


        // -1 means no profile matched Profil_en_cours, in which case no selection is applied and
        // the spinner keeps its default first entry.
        int index_profil_thread = -1;

        final List<Profil> liste_profil = mon_utilisateur.getProfils();

        //Affichage de la liste des profils
        List<String> list_String = new ArrayList<String>();

        for (int i = 0; (i < liste_profil.size()); i = i + 1) {
            Profil mon_profil_next = liste_profil.get(i);

            // Profiles are matched by label, not by object; if two profiles share the current
            // label, the later one wins because the loop keeps overwriting the index.
            if (Metier.Profil_en_cours != null) {
                try {
                    if (mon_profil_next != null) {
                        if (Metier.Profil_en_cours != null) {
                            if (Metier.Profil_en_cours.getLibelle().equals(mon_profil_next.getLibelle())) {
                                index_profil_thread = i;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            // Each profile's label becomes the spinner entry at the same position, so a spinner
            // position is also an index into getProfils(), which maj_profil_en_cours relies on.
            list_String.add(mon_profil_next.Libelle);
        }

        final Spinner spinner = (Spinner) findViewById(R.id.spinner_profil);
        // The adapter is built on the calling thread and only attached on the UI thread below.
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_String);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The index is copied into a final local so the Runnable can capture it.
        final int int_index_profil_thread = index_profil_thread;

        runOnUiThread(new Runnable() {

            public void run() {
                //Liste des Profil ==> OK
                spinner.setAdapter(dataAdapter);

                // With zero or one profile the profile row is hidden and squeezed to 1 pixel high;
                // INVISIBLE alone would still keep its full height in the layout.
                if (liste_profil.size() <= 1) {
                    LinearLayout my_linearLayout = (LinearLayout) findViewById(R.id.Linear_layout_profil);
                    my_linearLayout.setVisibility(View.INVISIBLE);

                    ViewGroup.LayoutParams params = my_linearLayout.getLayoutParams();
                    params.height = 1;

                    my_linearLayout.setLayoutParams(params);
                } else {
                    // With two or more profiles the row is shown at its natural height and, when a
                    // matching label was found, the spinner is moved to that entry.
                    LinearLayout my_linearLayout = (LinearLayout) findViewById(R.id.Linear_layout_profil);
                    my_linearLayout.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams params = my_linearLayout.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    my_linearLayout.setLayoutParams(params);

                    if (int_index_profil_thread != -1)
                        spinner.setSelection(int_index_profil_thread);
                }
            }
        });
    }


    /**
     * Same profile loading as charger_profil_spinner, but it touches the views directly, so it has
     * to run on the UI thread; it does not check the undesirable-ingredient list and does not
     * reread the user file after creating the test user.
     */
    public void charger_profil_spinner_old() {
        //Chargement de la liste des profils de l'utilisateur
        Utilisateur mon_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        if (mon_utilisateur == null) {
            mon_utilisateur = un_metier.populate_test_Utilisateur();
            un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), mon_utilisateur);
        }

        final List<Profil> liste_profil = mon_utilisateur.getProfils();

        int index_profil_thread = -1;

        //Affichage de la liste des profils
        List<String> list_String = new ArrayList<String>();

        for (int i = 0; (i < liste_profil.size()); i = i + 1) {
            Profil mon_profil_next = liste_profil.get(i);

            if (Metier.Profil_en_cours != null) {
                if (Metier.Profil_en_cours.getLibelle().equals(mon_profil_next.getLibelle())) {
                    index_profil_thread = i;
                }
            }

            list_String.add(mon_profil_next.Libelle);
        }

        final Spinner spinner = (Spinner) findViewById(R.id.spinner_profil);
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_String);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Liste des Profil ==> OK
        spinner.setAdapter(dataAdapter);

        // Same row hiding rule as above: one profile or none hides the row at 1 pixel, more than
        // one shows it with the matched selection.
        if (liste_profil.size() <= 1) {
            LinearLayout my_linearLayout = (LinearLayout) findViewById(R.id.Linear_layout_profil);
            my_linearLayout.setVisibility(View.INVISIBLE);

            ViewGroup.LayoutParams params = my_linearLayout.getLayoutParams();
            params.height = 1;

            my_linearLayout.setLayoutParams(params);
        } else {
            LinearLayout my_linearLayout = (LinearLayout) findViewById(R.id.Linear_layout_profil);
            my_linearLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = my_linearLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            my_linearLayout.setLayoutParams(params);

            if (index_profil_thread != -1)
                spinner.setSelection(index_profil_thread);

        }


    }

    //EVENTS
    public void maj_profil_en_cours() {
        //Selection du Profil en cours


        final Spinner spinner_profil_str = (Spinner) findViewById(R.id.spinner_profil);
        // The spinner is read on the calling thread; with an ArrayAdapter the selected item id
        // equals its position, which the worker thread below uses as the profile index.
        final String id_str_profil = (String) spinner_profil_str.getSelectedItem();
        final long id_str_profil_long = spinner_profil_str.getSelectedItemId();

        //Actualisation du profil en cours via le métier
        Thread maj_profil_encours = new Thread(new Runnable() {
            public void run() {
                //Utilisation du métier
                List<Profil> profils = un_metier.Charge_fichier_Utilisateur(getApplicationContext()).getProfils();

                // Defaults: a new empty Profil if the user has no profiles (get(0) throws and is
                // ignored), otherwise the first profile.
                Profil mon_profil = new Profil();

                try {
                    mon_profil = profils.get(0);
                } catch (Exception e) {
                }

                // Picks the profile at the selected position: choosing the third entry gives id 2
                // and profils.get(2); with nothing selected the spinner returns an invalid row id
                // that equals no index, so the default stays.
                for (int i = 0; (i < profils.size()); i = i + 1) {
                    if (i == id_str_profil_long) {
                        mon_profil = profils.get(i);
                    }
                }


                // Published to the shared static field that charger_profil_spinner matches
                // against; the counters are then refreshed from this same worker thread.
                Metier.Profil_en_cours = mon_profil;
                Afficher_bulles(mon_profil);
            }
        });
        maj_profil_encours.start();
    }

    //Ajoute la chaîne en entrée à la suite du texte du log
    public void affiche_log(String texte_log) {


        final String mon_texte = texte_log;

        // Posting to the UI thread lets worker threads call this method; each call appends the
        // given text plus a newline to the view's current content.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stuff that updates the UI

                TextView mon_text_view = (TextView) findViewById(R.id.textView_log);
                String mon_texte_textview = mon_text_view.getText().toString();

                // Line limit and scrolling are set again on every call; they only affect display,
                // the stored text keeps growing with each entry.
                mon_text_view.setMaxLines(1000);
                mon_text_view.setHorizontalScrollBarEnabled(true);
                mon_text_view.setMovementMethod(new ScrollingMovementMethod());
                mon_text_view.setText(mon_texte_textview + mon_texte + "\n");
            }
        });
    }

    public void charger_referentiel_catalogue() {
        Referentiel_catalogue_produit mon_ref_catalogue = un_metier.Charge_fichier_Referentiel_catalogue_produit(getApplicationContext());

        // A missing or failed load keeps the previously loaded catalogue in
        // Metier.Ref_catalogue_en_cours instead of clearing it, and the log then reports 0
        // products.
        if (mon_ref_catalogue != null) {
            Metier.Ref_catalogue_en_cours = mon_ref_catalogue;
        }

        String nb_produit = "0";
        if (mon_ref_catalogue != null)
            nb_produit = String.valueOf(mon_ref_catalogue.Get_nb_produits());

        affiche_log("Chargement local références produits : " + nb_produit);


    }

    private boolean checkIfAlreadyhavePermission() {
        // Returns true only when camera, read storage and write storage are all granted; any one
        // missing makes it false and triggers the request.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result2 == PackageManager.PERMISSION_GRANTED) {
            if (result1 == PackageManager.PERMISSION_GRANTED) {
                return result == PackageManager.PERMISSION_GRANTED;
            }
        }

        return false;
    }

    private void requestForSpecificPermission() {
        // All three permissions are requested in one flow; their results come back in this same
        // order under request code 101.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Android can deliver empty result arrays when the request is interrupted; fewer
                // than three results leaves the method without logging or warning.
                if (grantResults.length < 3)
                    break;
                // Index 0 is the camera, 1 read storage and 2 write storage, matching the order of
                // the request.
                boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean locationAccepted1 = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean locationAccepted2 = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                boolean bool_erreur = false;

                if (!locationAccepted)
                    bool_erreur = true;
                if (!locationAccepted1)
                    bool_erreur = true;
                if (!locationAccepted2)
                    bool_erreur = true;

                // A single denied permission is enough to log KO and show the warning; the dialog
                // only informs and closes on OK, the app carries on.
                if (bool_erreur) {
                    affiche_log("Permission android --> Demande lancée --> KO");
                    //Erreur si l'une des autorisations est en erreur --> message d'erreur
                    runOnUiThread(new Runnable() {

                        public void run() {

                            AlertDialog alertDialog = new AlertDialog.Builder(sommaire_general_old.this).create();
                            alertDialog.setTitle("Autorisations");
                            alertDialog.setMessage("Certaines autorisations n'ont pas été accordées comme l'accès aux fichiers ou l'utilisation de la caméra. L'application risque de ne pas fonctionner correctement : scan des code barres ou export des produits en fichiers csv ou html");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();

                        }
                    });
                } else {
                    affiche_log("Permission android --> Demande lancée --> OK");
                }

                break;
            default:
                // Other request codes are passed on to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    public void anime_boutton(View mon_boutton) {
        //Effet du click sur le bouton
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.anim_click);
        // The animation starts and the caller continues at once, so the click effect plays while
        // the next screen is already opening.
        mon_boutton.startAnimation(myAnim);
    }


    public void Telecharge_ingredients_indesirables() {
        // The dialog is created and shown on the UI thread and the download runs on a thread
        // started from there, so this method returns before anything is downloaded.
        runOnUiThread(new Runnable() {
            public void run() {
                final AlertDialog alertDialog = new AlertDialog.Builder(sommaire_general_old.this).create();
                alertDialog.setTitle("Ingrédients indésirables");
                alertDialog.setMessage("Téléchargement en cours ...");
                alertDialog.show();

                Thread mon_thread = new Thread(new Runnable() {
                    public void run() {
                        //Récupération des ingrédients depuis le serveur

                        List<Ingredient_indesirable> liste_ing_ind_en_cours = Metier.Utilisateur_en_cours.Liste_ingredient_indesirable;
                        // Works on the current user's list in place: entries are updated or
                        // appended in Liste_ingredient_indesirable, and that same user object is
                        // saved at the end.
                        final Utilisateur mon_utilisateur_en_cours = Metier.Utilisateur_en_cours;

                        String infos_indesirable_internet_json = un_metier.Telecharge_produits_indesirables(sommaire_general_old.this);

                        Gson converter = new Gson();

                        try {
                            // Gson parses the downloaded JSON as an array; a parse error, a null
                            // result that then fails on length, or any later exception jumps to
                            // the catch, skipping the save so entries merged so far stay only in
                            // memory.
                            Ingredient_indesirable_internet[] tab_ingredient_indesirable_internet = converter.fromJson(infos_indesirable_internet_json, Ingredient_indesirable_internet[].class);

                            final int nb_tab_ingredient = tab_ingredient_indesirable_internet.length;

                            for (int i = 0; (i < tab_ingredient_indesirable_internet.length); i++) {

                                //Affichage du texte
                                final int nb_en_cours = i;
                                // The counter starts at 0: for 120 entries the dialog shows 0/120
                                // up to 119/120, and show() is called again on each update.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Stuff that updates the UI
                                        alertDialog.setMessage("Téléchargement : " + nb_en_cours + "/" + nb_tab_ingredient);
                                        alertDialog.show();
                                    }
                                });


                                Ingredient_indesirable next_ingredient_indesirable = new Ingredient_indesirable(tab_ingredient_indesirable_internet[i].getMot_clef(),
                                        tab_ingredient_indesirable_internet[i].getCommentaire(),
                                        tab_ingredient_indesirable_internet[i].getNiveau(),
                                        tab_ingredient_indesirable_internet[i].getAutres_Mots_Clefs());

                                //Ingrédient sélectionné par défaut
                                next_ingredient_indesirable.setSelection(true);


                                // Presence is decided by Presence_mot_clef; a known keyword is
                                // updated through its Mot_clef, any other one is appended to the
                                // list.
                                if (mon_utilisateur_en_cours.Presence_mot_clef(liste_ing_ind_en_cours, next_ingredient_indesirable)) {
                                    //MAJ de l'ingrédient indesirable
                                    System.out.println("-->" + next_ingredient_indesirable.getMot_clef() + " --> PRESENT");
                                    mon_utilisateur_en_cours.Modifier_Ingredient_indesirable(liste_ing_ind_en_cours, next_ingredient_indesirable.Mot_clef, next_ingredient_indesirable);

                                } else {
                                    //Création de l'ingrédient indesirable
                                    System.out.println("-->" + next_ingredient_indesirable.getMot_clef() + " --> PAS PRESENT");
                                    mon_utilisateur_en_cours.Ajouter_Ingredient_indesirable(liste_ing_ind_en_cours, next_ingredient_indesirable);

                                }

                            }

                            //Sauvegarde
                            //Affichage du texte
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Stuff that updates the UI
                                    alertDialog.setMessage("Sauvegarde ...");
                                }
                            });


                            // Saved once after all entries are merged, not after each entry.
                            un_metier.Sauve_fichier_Utilisateur(sommaire_general_old.this, mon_utilisateur_en_cours);

                            //Affichage du texte
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Stuff that updates the UI
                                    alertDialog.setMessage("Opération terminée !");
                                }
                            });


                        } catch (Exception e) {
                            System.out.println(e);
                        }

                        // Runs after the try/catch, so the dialog is dismissed whether the
                        // download succeeded or failed.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Stuff that updates the UI
                                alertDialog.dismiss();

                            }
                        });

                    }


                });
                mon_thread.start();
                System.out.println("FIN --> " + mon_thread.getState());

            }
        });


    }

    /**
     * Runs entirely on one worker thread: the wait dialog is shown, the backup for this email and
     * date is restored, the dialog closed, then a forced server save and a catalogue update follow
     * in that order.
     */
    public void Lancer_recup_derniere_sauvegarde(final String email, final String derniere_date_sauvegarde) {
        Thread mon_TH = new Thread(new Runnable() {
            public void run() {

                runOnUiThread(new Runnable() {
                    public void run() {
                        // Stuff that updates the UI
                        dialog_attente.setCancelable(false);
                        // Non-cancelable while restoring; it is made cancelable again before
                        // dismissal so the shared dialog is back to the builder default for its
                        // next use.
                        dialog_attente.show();

                    }
                });


                //Sauvegarde à faire avec Utilisateur_en_cours
                un_metier.restaure_derniere_sauvegarde(sommaire_general_old.this, email, derniere_date_sauvegarde);

                runOnUiThread(new Runnable() {

                    public void run() {

                        // Stuff that updates the UI
                        dialog_attente.setCancelable(true);
                        dialog_attente.dismiss();

                    }
                });


                // Starts only after restaure_derniere_sauvegarde has returned, because all steps
                // run one after another on this thread.
                un_metier.Forcer_sauvegarde_serveur(sommaire_general_old.this);

                //Chargement de la version en ligne des produits
                un_metier.MAJ_Referentiel_produit(sommaire_general_old.this);


            }
        });
        mon_TH.start();

    }


    public void Forcer_sauvegarde_serveur() {
        // Used when the user declines the restore: the same server save and catalogue update as
        // after a restore, on a worker thread and without the wait dialog.
        Thread mon_TH = new Thread(new Runnable() {
            public void run() {
                //Sauvegarde à faire avec Utilisateur_en_cours
                un_metier.Forcer_sauvegarde_serveur(sommaire_general_old.this);

                //Chargement de la version en ligne des produits
                un_metier.MAJ_Referentiel_produit(sommaire_general_old.this);
            }
        });
        mon_TH.start();

    }


    public void Afficher_bulles(Profil mon_profil_en_cours) {
        int nb_stock = 0;
        int nb_liste_courses = 0;
        String str_stock = "0";
        String str_liste_course = "0";

        //Comptage des stocks et des listes de courses du profil
        try {
            if (mon_profil_en_cours.Stocks != null) {
                // Each stock counts either as a shopping list or as a stock: a profile with three
                // stocks of which one is_liste_course shows 2 and 1; a null Stocks list or any
                // exception leaves both at 0.
                for (Stock s : mon_profil_en_cours.Stocks) {
                    if (s.is_liste_course())
                        nb_liste_courses += 1;
                    else
                        nb_stock += 1;
                }

                str_stock = String.valueOf(nb_stock);
                str_liste_course = String.valueOf(nb_liste_courses);
            } else {
                System.out.println("Afficher_bulles --> pas de Profils en cours");
            }
        } catch (Exception e) {
            System.out.println("Erreur Afficher bulle : " + e);
        }

        // Final copies so the Runnable below can capture the two counts.
        final String str_stock_final = str_stock;
        final String str_liste_course_final = str_liste_course;

        //Affiche les bulles avec le nombre de listes en cours
        runOnUiThread(new Runnable() {
            public void run() {
                ((TextView) findViewById(R.id.textViewBulle_nb_stock)).setText(str_stock_final);
                ((TextView) findViewById(R.id.textViewBulle_nb_liste_courses)).setText(str_liste_course_final);
            }
        });

        final int nb_mes_produits = Metier.Ref_catalogue_en_cours.Get_nb_mesproduits();
        String str_nb_mes_produits;
        try {
            str_nb_mes_produits = String.valueOf(nb_mes_produits);
        } catch (Exception e) {
            str_nb_mes_produits = "0";
        }

        runOnUiThread(new Runnable() {
            public void run() {
            }
        });

    }

    public void Lance_click_facebook(String id_fb) {
        try {
            // The fb page URI opens the Facebook app when it is installed; if no activity handles
            // it, startActivity throws ActivityNotFoundException and the catch opens the same id
            // as a web page instead.
            Intent sommaireGeneral = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + id_fb));
            startActivity(sommaireGeneral);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + id_fb));
            startActivity(intent);
        }
    }

}
