/*
 * Drives the app's home screen: it wires the tiles and the side menu to the other screens, loads
 * the stored user, profiles and product catalogue, and shows dashboard counts, product recall
 * alerts and a rotating tagline. All shared state lives in the singleton returned by
 * Metier.getInstance() and in static fields of Metier, chiefly Utilisateur_en_cours,
 * Profil_en_cours and Ref_catalogue_en_cours, which other screens read as well. onCreate only
 * wires listeners and requests permissions. The first onResume loads the data on worker threads
 * behind a blocking dialog, and later resumes do a lighter refresh. Every view update from a
 * worker thread is posted through runOnUiThread.
 */
package syneren.com.simplystock;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Ingredient_indesirable;
import syneren.com.simplystock.metier.base.Ingredient_indesirable_internet;
import syneren.com.simplystock.metier.base.Param_serveur;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Produit_rappel;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Home activity. Its methods are called both from the UI thread and from the worker threads it
 * starts, so each one that touches views either posts its view work or must already be on the UI
 * thread.
 */
public class sommaire_general extends AppCompatActivity {


    /**
     * Shared business singleton. Loading, saving, server calls and the current user, profile and
     * catalogue all go through it, so changes made here are visible to every other screen.
     */
    Metier un_metier = Metier.getInstance();
    /**
     * False until the first onResume finishes. It tells onResume whether to run the full threaded
     * load or the lighter refresh.
     */
    boolean une_fois = false;
    /**
     * Built once in onCreate and reused by Lancer_recup_derniere_sauvegarde, so it must not be
     * used before onCreate has run.
     */
    AlertDialog dialog_attente =null;

    /**
     * Pool of taglines for affiche_phrase_humour. Element 0 doubles as the fixed tagline shown
     * when the user turns random taglines off, so whatever sits first in the array is the default
     * text.
     */
    String[] phrases_appli_humour = {"L'appli qui donne le sourire (ou la patate)",
                                     "Même Chuck Norris utilise SimplyStock !!!!",
                                     "Ici vous jugez par vous-même, pas l'appli pour vous ...",
                                     "Liberté, les valeurs de SimplyStock bien-entendu !",
                                     "SimplyStock : ce n'est pas une appli de sport !",
                                     "Macron ne connaît pas SimplyStock : il ne fait pas les courses ;)",
                                     "SimplyStock, l'appli utile !" ,
                                     "Simple, simple , simplement SimplyStock",
                                     "SimplyStock fonctionne même à Poitiers",
                                     "Même les patates peuvent être gérées avec SimplyStock",
                                     "Tu trouves l'appli sympa : met 5 étoiles sur le GooglePlay (tu va faire plaisir à quelqu'un c'est sûr)",
                                     "Pas de RDV le vendredi à 14h : juste SimplyStock !",
                                     "Au fait SimplyStock ne gère pas que des aliments mais tout produit qui a un code barre...",
                                     "Avec SimplyStock, tu ne laches pas thunes pour l'utiliser",
                                     "SimplyStock fonctionne aussi dans l'espace (faut juste une fusée) !",
                                     "SimplyStock ne fonctionne pas dans un volcan ... oui c'est dommage",
                                     "SimplyStock c'est ton outil, pas celui du voisin !",
                                     "Sous Iphone il n'y pas SimplyStock ... faut pas exagérer quand même",
                                     "Tu cherches la quête anti-gaspi : SimplyStock t'aideras !!!",
                                     "Curieux de la composition d'un produit ? SimplyStock te montreras !!!",
                                     "Produit tu remettras dans le rayon après un scan SimplyStock... et pas qu'un !",
                                     "Tu en as révé ? SimplySTock l'a fait en toute modestie ;)",
                                     "Avec SimplyStock, tu sèmes ... puis tu récoltes !",
                                     "SimplyStock est amphibie, faut juste que le téléphone le soit aussi",
                                     "Vous êtes compatible SimplyStock, si si vous verrez... !",
                                     "SimplyStock ne se rase pas : ce n'est pas un homme",
                                     "SimplyStock ne s'épille pas : ce n'est pas une femme",
                                     "A force d'utiliser SimplyStock, on devient plus souple sur les jambes...",
                                     "Un oeil suffit pour utiliser SimplyStock, deux peut juste donner plus de confort ...",
                                     "Meme les fourmis veulent utiliser SimplyStock ... mais le GSM est trop gros pour elles...",
                                     "SimplyStock ce n'est pas barré et en plus ça lit les code barre !",
                                     "Une Cracotte, des oeufs et de la confiture, puis après une utilisation de SimplyStock c'est toujours bien (5 fois par semaine)",
                                     "Nina ... oui c'est moi... bien moi j'utilise SimplyStock",
                                     "Je fais ce que je veux avec mon SimplyStock...",
                                     "Si t'as pas de doigts tu ne pourras pas utiliser SimplyStock ! (oui ç'est dommage)",
                                     "Chéri, on a de la sauce bolo à la maison ? Attends je sors SimplyStock !",
                                     "Ne lui crie pas dessus, SimplyStock ne sait ni parler et encore moins répondre ...",
                                     "Ne m'oublie pas ... je suis ton SimplyStock !!!",
                                     "Pas de jaloux : SimplyStock c'est le meilleur et ça passe encore entre les portes...",
                                     "La NASA pense intégrer SimplyStock dans la sonde Voyager 3.",
                                     "Les russes ont creusé pendant des années sans trouver SimplyStock : c'est normal il n' a jamais été enterré",
                                     "Dès 6ans, SimplyStock peut aussi aider votre enfant. Ce n'est pas garanti mais cela peut marcher...",
                                     "SimplyStock, votre antivirus alimentaire !!!",
                                     "SimplyStock en voiture (côté conducteur) : pas bien ...",
                                     "Pour tes pneus ... SimplyStock ne peut pas t'aider, ce n'est pas son truc !",
                                     "Que simplyStock soit avec toi ! Ainsi tu vaincreras le mal !",
                                     "Un consommateur a été aperçu en train de léviter dans un rayon : il utilisait SimplyStock !",
                                     "On est plus cool quand on utilise SimplyStock ! (Ce n'est pas scientifiquement prouvé)",
                                     "SimplyStock n'a pas de synonyme : il est unique et ne peux être nommé autrement !",
                                     "T'as déjà scanné un code barre sur la face cachée de la lune ? Pas encore ... faut y croire !",
                                     "SimplyStock aide à muscler ses doigts et libère en même temps le cerveau !",
                                     "Même Gaston utilise SimplyStock et toujours en pantalon en velours .. c'est Gaston !",
                                     "SimplyStock ! C'est CA mon analyse ! Bordel...",
                                     "SimplyStock ne réduira pas ton taux d'alcool devant les gendarmes... désolé...",
                                     "SimplyStock n'a ni mère ni père ! oui c'est triste pour certains et pas pour d'autres !",
                                     "Le concepteur et le developpeur ont été mangés par SimplyStock : oui il est maintenant autonome !",
                                     "Il faut juste le savoir, SimplyStock adore les nouilles... maintenant on le sait !",
                                     "Si tu aimes SimplyStock, il t'aimera aussi et prendra bien soin de toi !",
                                     "Ne carressez pas SimplyStock plus de 4 fois d'affilé car il va vous mordre méchamment. C'est bizarre mais il est comme ça, faut juste le savoir !",
                                     "SimplyStock est pacifiste mais un peu carnivore quand même!!!",
                                     "1,2,3 ..... SimplyStock !!!",
                                     "Cotte Cil Pain .... SimplyStock en verlan !!!",
                                     "JCVD utilise bien SimplyStock : à chaque scan il 'kung fu' le rayon, ça l'apaise ! ",
                                     "Pour les gens qui ose critiquer SimplyStock ... la peine de mort !",
                                     "Pour les gens qui utilise un concurent de SimplyStock ... la peine de mort !",
                                     "SimplyStock a une copine et ce n'est pas YUKA ... non mais ...",
                                     "Pas sûr d'arriver à pecho avec SimplyStock ... il est pas très bon dans ce domaine mais bon on ne sait jamais ...",
                                     "SimplyStock est prêt pour une utilisation par des extraterrestres ! Oui, mais lui est-il prêt ? Pas sûr ...",
                                     "Tes potes ne connaissent pas SimplyStock ... ça craint grave !",
                                     "..."
                                      };


    /**
     * Sets up the screen only: font cap, layout, click listeners, the Metier callbacks, the
     * permission request and the startup log. No user data is loaded here, because that starts in
     * onResume through onResume_Thread1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Points Apache POI's StAX factory lookups at the Aalto implementations. These properties
        // are set before any spreadsheet export can run, so any POI code that reads them finds
        // these classes.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");


        // Caps the user's font scale at 1.1 so the home layout keeps its proportions. For example,
        // with a scale of 1.3 on a density of 2.0, fontScale becomes 1.1 and scaledDensity becomes
        // 2.2. This has to run before setContentView, or the layout would be inflated with the
        // uncapped scale.
        Configuration configuration = getResources().getConfiguration();
        // on récupère le scale courant
        if (configuration.fontScale > 1.1F) {
            // on impose le scale maximal à 1.1
            configuration.fontScale = 1.1F;

            // scaledDensity is recomputed by hand because updateConfiguration takes the metrics as
            // given and would otherwise keep the old text scale.
            android.util.DisplayMetrics metrics= new android.util.DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;

            // Copies the current densityDpi into the configuration so that updating the font scale
            // does not also reset the screen density.
            configuration.densityDpi = getResources().getDisplayMetrics().densityDpi;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }

        // Every findViewById call below depends on this layout being set first.
        setContentView(R.layout.activity_sommaire_general);


        // Marks the start of onCreate; only debut_time and the final current_time_time are used
        // for the total reported to the log.
        long debut_time = System.currentTimeMillis();
        long last_time_time = System.currentTimeMillis();
        long current_time_time = System.currentTimeMillis();

        TextView textView_log =(TextView) findViewById(R.id.textView_log);
        textView_log.setText("");

        // affiche_log posts to the UI thread, so this line appears after the log view has been
        // cleared just above.
        affiche_log("Bienvenue : lancement de l'application ...");

        // The floating button is a second way to open the side drawer, from its start edge.
        FloatingActionButton floatingActionButton_menu =(FloatingActionButton) findViewById(R.id.floatingActionButton_menu);
        floatingActionButton_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);
            }
        });


        // The stock tile and the shopping-list tile open the same stock screen, told apart only by
        // the _FILTRE extra, LISTE_STOCK or LISTE_COURSES.
        ImageView imageView_stock =(ImageView) findViewById(R.id.imageView_stock);
        imageView_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_stock));
                maj_profil_en_cours();
                // maj_profil_en_cours has only started a background update, and the stock screen
                // is launched without waiting for it to finish.
                Intent intent_stock = new Intent(getApplicationContext(), stock.class);
                intent_stock.putExtra("_FILTRE", "LISTE_STOCK");
                startActivity(intent_stock);
            }
        });

        // Opens the barcode scanner in mode 1. Which scanner class is used depends on the Android
        // version.
        ImageView imageView_Scan =(ImageView) findViewById(R.id.imageView_Scan);
        imageView_Scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                anime_boutton(findViewById(R.id.imageView_Scan));

                maj_profil_en_cours();

                // API 21 and below get Scan_simple, and newer versions get Scan_simple2.
                // lancer_scan_demmarrage uses the same rule, so change both together.
                if (Build.VERSION.SDK_INT <= 21) {
                    Intent intent_scan = new Intent(getApplicationContext(), Scan_simple.class);
                    intent_scan.putExtra("_TYPE_SCAN", 1);
                    startActivity(intent_scan);
                }
                else
                {
                    Intent intent_scan = new Intent(getApplicationContext(), Scan_simple2.class);
                    intent_scan.putExtra("_TYPE_SCAN", 1);
                    startActivity(intent_scan);
                }
            }

        });

        // Same target and flow as the stock tile, but with the shopping-list filter.
        ImageView imageView_courses =(ImageView) findViewById(R.id.imageView_courses);
        imageView_courses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anime_boutton(findViewById(R.id.imageView_courses));
                maj_profil_en_cours();
                Intent intent_stock = new Intent(getApplicationContext(), stock.class);
                intent_stock.putExtra("_FILTRE", "LISTE_COURSES");
                startActivity(intent_stock);

            }

        });


        // Installs a process-wide cookie store, so HttpURLConnection requests made later,
        // including the server calls behind Metier, send back cookies received earlier in the
        // process.
        java.net.CookieManager cookieManager = new java.net.CookieManager();
        CookieHandler.setDefault(cookieManager);

        // The page id is passed as is to Lance_click_facebook, which builds the app link and the
        // web fallback from it.
        LinearLayout Linearlayout_facebook =(LinearLayout) findViewById(R.id.Linearlayout_facebook);
        Linearlayout_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String usr_fb_id = "YOUR_FACEBOOK_PAGE_ID";
                Lance_click_facebook(usr_fb_id);
            }
        });


        // Registers this activity as the listener for Metier's progress and sync events. The
        // callbacks may arrive from worker threads, so each one that updates the screen wraps its
        // work in runOnUiThread. Three callbacks are deliberately left empty.
        un_metier.SetCallback(new Metier.CallBackMetier() {
            @Override
            public void CallBack_DebutMajCatalogueRef() {
            }

            @Override
            public void CallBack_FinMajCatalogueRef(String etat) {

            }

            // Start and end of the internet backup share one text view. The end callback replaces
            // the start message with the status text Metier supplies.
            @Override
            public void CallBack_DebutSauvegardeInternet() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView_Val_sauvegarde_internet = (TextView) findViewById(R.id.textView_Val_sauvegarde_internet);
                        textView_Val_sauvegarde_internet.setText("Début de la sauvegarde ...");
                    }
                });
            }

            @Override
            public void CallBack_FinSauvegardeInternet(String etat) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView_Val_sauvegarde_internet = (TextView)findViewById(R.id.textView_Val_sauvegarde_internet);
                        textView_Val_sauvegarde_internet.setText(etat);
                    }
                });
            }

            // The bar's maximum is reset on every tick, so Metier can change nb_total between
            // calls. For example, position 30 of 120 fills a quarter of the bar.
            @Override
            public void CallBack_EtatMajcatalogueRef(int position, int nb_total) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressBar progressBar_maj_catalogue = (ProgressBar) findViewById(R.id.progressBar_MAJ_Catalogue);
                        progressBar_maj_catalogue.setMax(nb_total);
                        progressBar_maj_catalogue.setProgress(position);
                    }
                });
            }

            @Override
            public void CallBack_Get_Parametre_serveur(Param_serveur param_serveur) {

            }

            // Asks the user whether to pull a newer server backup. Yes restores it with the given
            // mail and date, and No pushes the phone's data to the server instead, so the two
            // copies are brought back in line either way.
            @Override
            public void CallBack_Demande_raptriement_derniere_sauvegarde(String mail, String derniere_date_sauvegarde, String Raison_pas_synchronisation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        AlertDialog.Builder dialog_alert_detection = new AlertDialog.Builder(sommaire_general.this);
                        dialog_alert_detection.setTitle("Attention");
                        String message ="";
                        // The explanatory text is built only when the reason is not exactly "OK".
                        // With "OK" the dialog shows an empty message but still offers both
                        // buttons.
                        if (!Raison_pas_synchronisation.equals("OK")) {
                            message += "Sur le serveur une sauvegarde plus récente d'un téléphone appareillé à votre compte existe." +
                                    "\r" +
                                    "\n" +
                                    "Différences entre votre téléphone et le serveur :" +
                                    "\r" +
                                    "\n" +
                                    Raison_pas_synchronisation +
                                    "\r" +
                                    "\n" + " Voulez vous la récupérer ?";
                        }
                        dialog_alert_detection.setMessage(message);
                        // Restoring runs on its own thread inside
                        // Lancer_recup_derniere_sauvegarde, so the dialog closes at once.
                        dialog_alert_detection.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Lancer_recup_derniere_sauvegarde(mail, derniere_date_sauvegarde);
                            }
                        });
                        // Declining overwrites the server copy with the local data, through the
                        // activity's Forcer_sauvegarde_serveur wrapper thread.
                        dialog_alert_detection.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Forcer_sauvegarde_serveur();
                            }
                        });
                        AlertDialog alert =dialog_alert_detection.create();
                        // The dialog cannot be cancelled, so the user has to choose one of the two
                        // actions and the sync state is never left undecided.
                        alert.setCancelable(false);
                        alert.show();

                    }
                });
            }
        });

        //Spinner
        Spinner spinner_profil = (Spinner) findViewById(R.id.spinner_profil);
        // Any change of profile reloads the selected profile in the background and refreshes the
        // counters and dashboard through maj_profil_en_cours.
        spinner_profil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                maj_profil_en_cours();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runtime permissions apply only above API 22. Older versions grant them at install time,
        // so nothing is checked there.
        if (Build.VERSION.SDK_INT > 22) {
            if (!(checkIfAlreadyhavePermission())) {
                requestForSpecificPermission();
                affiche_log("Permission android --> Demande lancée");
            }
            else
            {
                affiche_log("Permission android (stockage/appareil photo) --> OK");
            }
        }

        // Builds a small JSON object by string concatenation, describing SDK level, country,
        // language, device, model and product, for the startup log event.
        String infos_environnement  ="";
        try {
            Locale locale = getResources().getConfiguration().locale;

            String version_sdk =  String.valueOf(Build.VERSION.SDK_INT);
            String pays_ISO3 = locale.getISO3Country();
            String langue_IS03 = locale.getISO3Language();
            String device = Build.DEVICE;
            String model = Build.MODEL;
            String product = Build.PRODUCT;

            infos_environnement  ="{";

            // This overwrites the "{" assigned just above. If any lookup throws, the text built so
            // far, possibly without its closing brace, is logged as it stands.
            infos_environnement = "{" + "\"version_sdk\"" + ": " + "\"" + version_sdk + "\"" + ",";
            infos_environnement += "\"pays_ISO3\"" + ": " + "\"" + pays_ISO3 + "\"" + ",";
            infos_environnement += "\"langue_IS03\"" + ": " + "\"" + langue_IS03 + "\"" + ",";
            infos_environnement += "\"device_name\"" + ": " + "\"" + device + "\"" + ",";
            infos_environnement += "\"model\"" + ": " + "\"" + model + "\"" + ",";
            infos_environnement += "\"product\"" + ": " + "\"" + product + "\"";

            infos_environnement += "}";
        } catch (Exception e) {
        }

        // The startup event is sent with whatever text was built, including an empty string if the
        // very first lookup failed.
        un_metier.Log(this,"appli_demarrage",infos_environnement);


        last_time_time = current_time_time;
        current_time_time = System.currentTimeMillis();

        System.out.println("--> Time : Total OnCreate : " +  (current_time_time - debut_time));
        affiche_log("--> Time : Total OnCreate : " +  (current_time_time - debut_time));




        // The waiting dialog is created here but only shown while a server backup is being
        // restored.
        AlertDialog.Builder dialog_attente_builder = new AlertDialog.Builder(this);
        dialog_attente_builder.setTitle("Récupération de la dernière sauvegarde ...");

        dialog_attente_builder.setMessage("Merci de patienter");
        dialog_attente = dialog_attente_builder.create();


        // Each menu entry starts its screen with startActivity. The handler always returns true,
        // so any tapped item is shown as selected, even one with no case.
        NavigationView navigation_view = (NavigationView) findViewById(R.id.navigation_view);
        navigation_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.menu_recherche:
                        Intent intent_recherche = new Intent(getApplicationContext(), recherche.class);
                        startActivity(intent_recherche);
                        break;
                    // The help screen serves both help and about. The CATEGORIE extra,
                    // AIDE_ACCUEIL or A_PROPOS, picks the content.
                    case R.id.Menu_aide:
                        Intent intent_aide = new Intent(getApplicationContext(), aide.class);
                        intent_aide.putExtra("CATEGORIE", "AIDE_ACCUEIL");
                        startActivity(intent_aide);
                        break;
                    case R.id.Menu_export_excel:
                        Intent intent_export_excel = new Intent(getApplicationContext(), Export_donnees.class);
                        startActivity(intent_export_excel);
                        break;
                    case R.id.Menu_gestion_catalogue:
                        Intent intent_gestion_catalogue = new Intent(getApplicationContext(), MesProduits.class);
                        startActivity(intent_gestion_catalogue);
                        break;
                    case R.id.menu_gestion_indesirables:
                        Intent intent_aliments_indesirables = new Intent(getApplicationContext(), choix_ingredients_indesirables.class);
                        startActivity(intent_aliments_indesirables);
                        break;
                    case R.id.Menu_nouveautes:
                        Intent intent_nouveautes= new Intent(getApplicationContext(), Nouveautes.class);
                        startActivity(intent_nouveautes);
                        break;
                    case R.id.Menu_parametres:
                        Intent intent_parametres = new Intent(getApplicationContext(), parametres.class);
                        startActivity(intent_parametres);
                        break;
                    case R.id.Menu_options:
                        Intent intent_options = new Intent(getApplicationContext(), options.class);
                        startActivity(intent_options);
                        break;
                    case R.id.Menu_statistiques:
                        Intent intent_stat = new Intent(getApplicationContext(), StatProduitsSommaire.class);
                        startActivity(intent_stat);
                        break;
                    // Same help activity as Menu_aide, but opened on the about category.
                    case R.id.Menu_a_propos:
                        Intent intent_apropos = new Intent(getApplicationContext(), aide.class);
                        intent_apropos.putExtra("CATEGORIE", "A_PROPOS");
                        startActivity(intent_apropos);
                        break;
                }

                return true;
            }
        });

        // Tapping the recall summary area opens the full recall screen.
        LinearLayout linear_layout_produit_rappel =(LinearLayout) findViewById(R.id.linear_layout_produit_rappel);
        linear_layout_produit_rappel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent_produit_rappel = new Intent(getApplicationContext(), rappel_produit.class);
                startActivity(intent_produit_rappel);
            }
        });

        // Opens the list of products recalled this month and earlier, which matches the data shown
        // in the home screen's recycler view.
        Button button_rappel_produit_mois_et_avant =(Button) findViewById(R.id.button_rappel_produit_mois_et_avant);
        button_rappel_produit_mois_et_avant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_produit_rappel = new Intent(getApplicationContext(), produit_rappel_mois_encours_et_avant.class);
                startActivity(intent_produit_rappel);
            }
        });

        // Tapping the tagline draws a new one, subject to the user's humour setting.
        TextView button_textView_phrase_appli =(TextView) findViewById(R.id.textView_phrase_appli);
        button_textView_phrase_appli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                affiche_phrase_humour();
            }
        });


    }


    /**
     * The first resume after creation does the full load. Every later resume, for example when
     * coming back from another screen, only refreshes profiles, counters and recalls.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // une_fois is set after either branch, so the first-run path runs once per activity
        // instance.
        if (!une_fois) {
            //premiere execution --> chargement config
            onResume_Thread1();
        } else {
            onResume_Thread2();
        }

        une_fois = true;
    }

    /**
     * Full first load. thread1 fills the profile spinner, then starts thread_apres_spinner, which
     * chooses the profile, loads the catalogue, fetches server settings, saves, and refreshes the
     * dashboard and recalls. The two threads run one after the other, so the profile list exists
     * before anything reads the selected profile. A blocking dialog stays up until thread1
     * finishes.
     */
    public void onResume_Thread1() {


        System.out.println("--> Time : ONRESUME : Début");

        // The current user is cleared before loading. Until a user is loaded again, code that
        // reads Utilisateur_en_cours finds null, and methods such as affiche_phrase_humour and
        // lancer_scan_demmarrage check for that.
        Metier.Utilisateur_en_cours = null;

        // Created on the UI thread and shown just before thread1 starts. The dialog cannot be
        // dismissed by the user; thread1 closes it once the spinner has been filled.
        AlertDialog alertDialog_spinner = new AlertDialog.Builder(this).create();
        alertDialog_spinner.setMessage("Chargement des données locales ...");
        alertDialog_spinner.setCancelable(false);

        Context context_thread = getApplicationContext();
        // Runs on a worker thread, so every call inside it that updates the screen either posts to
        // the UI thread itself or is wrapped in runOnUiThread.
        Thread thread_apres_spinner = new Thread(new Runnable() {
            @Override
            public void run() {

                // Loading the banner is moved onto the UI thread because AdView has to be used
                // there. The extra thread only posts that work.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdView mAdView = (AdView) findViewById(R.id.adView);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                mAdView.loadAd(adRequest);
                            }
                        });
                    }
                }).start();

                // maj_profil_en_cours starts its own thread, so the time logged here covers only
                // launching it, not loading the profile.
                long debut_time2 = System.currentTimeMillis();
                maj_profil_en_cours();
                long current_time_time2 = System.currentTimeMillis();


                System.out.println("--> Time : ONRESUME - maj_profil_en_cours :" +  (current_time_time2 - debut_time2));
                affiche_log("--> --> Time : ONRESUME - maj_profil_en_cours :" +  (current_time_time2 - debut_time2));

                // After this, Metier.Ref_catalogue_en_cours holds the stored catalogue if a file
                // was found, and the dashboard reads it further down.
                long debut_time3 = System.currentTimeMillis();
                charger_referentiel_catalogue();
                long current_time_time3 = System.currentTimeMillis();

                System.out.println("--> Time : ONRESUME - charger_referentiel_catalogue() : "+ (current_time_time3 - debut_time3));
                affiche_log("--> Time : ONRESUME - charger_referentiel_catalogue() : "+  (current_time_time3 - debut_time3));

                long debut_time4 = System.currentTimeMillis();
                // Called directly on this worker thread, so the following steps wait until the
                // server settings have been fetched.
                un_metier.Get_param_serveur(context_thread);
                long current_time_time4 = System.currentTimeMillis();

                System.out.println("--> Time : ONRESUME - un_metier.Get_param_serveur :"+ (current_time_time4 - debut_time4));
                affiche_log("--> Time : ONRESUME - un_metier.Get_param_serveur :"+  (current_time_time4 - debut_time4));


                long debut_time5 = System.currentTimeMillis();
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                    }
                }).start();


                System.out.println("--> Time : ONRESUME - MAJ_Referentiel_produit :" + (current_time_time4 - debut_time5));
                affiche_log("--> Time : ONRESUME - MAJ_Referentiel_produit :" +(current_time_time4 - debut_time5));


                long debut_time6 = System.currentTimeMillis();
                // The global save is posted to the UI thread, so the time logged below measures
                // only the posting, not the save itself.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        un_metier.sauvegarde_globale(context_thread);
                    }
                });


                long current_time_time6 = System.currentTimeMillis();

                System.out.println("--> Time : ONRESUME - sauvegarde globale : "+ (current_time_time6 - debut_time6));
                affiche_log("--> Time : ONRESUME - sauvegarde globale : "+  (current_time_time6 - debut_time6));

                // Dashboard, recall search, optional scan on startup, then the tagline. All of
                // these read the profile and user loaded above.
                Lance_actualise_tableau_de_bord();

                Lance_recherche_produits_rappels();

                lancer_scan_demmarrage();

                affiche_phrase_humour();
            }
        });

        // Runs first. charger_profil_spinner loads or creates the user file and fills the spinner
        // before thread_apres_spinner starts reading the selection.
        Thread thread1 = new Thread(new Runnable() {
            @Override
            public void run() {


                long debut_time7 = System.currentTimeMillis();
                // On a first install with no user file, this is where the default user is created
                // and saved.
                charger_profil_spinner();
                long current_time_time7 = System.currentTimeMillis();

                System.out.println("--> Time : ONRESUME - charger_profil_spinner : " + (current_time_time7 -debut_time7));
                affiche_log("--> Time : ONRESUME - charger_profil_spinner : " + (current_time_time7 -debut_time7));


                // Starting the second thread here, after the spinner has been filled, is what
                // orders the two loading phases.
                thread_apres_spinner.setName("thread_apres_spinner");
                thread_apres_spinner.start();

                try {
                    // Placing the home blocks uses views, so it is posted to the UI thread. The
                    // try block only covers creating and starting the posting thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    placer_elements_en_fct_parametres();
                                }
                            });
                        }
                    }).start();
                }
                catch (Exception ex)
                {
                    System.out.println("ERREUR placement 3 boutons : " + ex.toString());
                }

                // Closes the loading dialog once the spinner has been filled. thread_apres_spinner
                // may still be working at this point.
                alertDialog_spinner.dismiss();

            }
        });

        // Shown before thread1 starts so that it is on screen while the spinner is being filled.
        alertDialog_spinner.show();

        thread1.setName("thread_spinner");
        thread1.start();
    }

    /**
     * Light refresh on later resumes, run on the UI thread. It reloads the profile list, refreshes
     * the dashboard from the current profile, recomputes the selected profile in the background,
     * saves the user on a separate thread, and re-applies the layout settings and tagline.
     */
    public void onResume_Thread2() {


        System.out.println("--> Time : ONRESUME2 : Début");

        long debut_time1 = System.currentTimeMillis();
        // Runs on the UI thread here, so the user file is read from storage on that thread.
        charger_profil_spinner();
        long current_time_time1 = System.currentTimeMillis();
        System.out.println("--> Time : ONRESUME2 - charger_profil_spinner : " + (current_time_time1-debut_time1));
        affiche_log("--> Time : ONRESUME2 - charger_profil_spinner : " + (current_time_time1-debut_time1));

        // Uses the Profil_en_cours left by the previous run. maj_profil_en_cours below updates it
        // afterwards, in the background.
        Lance_actualise_tableau_de_bord();

        long debut_time2 = System.currentTimeMillis();
        maj_profil_en_cours();
        long current_time_time2 = System.currentTimeMillis();

        System.out.println("--> Time : ONRESUME2 - maj_profil_en_cours :" + (current_time_time2 - debut_time2));
        affiche_log("--> --> Time : ONRESUME2 - maj_profil_en_cours :" +  (current_time_time2 - debut_time2));

        long debut_time3 = System.currentTimeMillis();
        // The user is saved on its own thread, so the logged time only covers starting that
        // thread.
        Thread thread3 = new Thread(new Runnable() {
            @Override
            public void run() {
                un_metier.Sauve_fichier_Utilisateur(sommaire_general.this, un_metier.Utilisateur_en_cours);
            }
        });
        thread3.start();

        long current_time_time3 = System.currentTimeMillis();
        System.out.println("--> Time : ONRESUME2 - Sauve_fichier_Utilisateur :" + (current_time_time3 - debut_time3) );
        affiche_log("--> --> Time : ONRESUME2 - Sauve_fichier_Utilisateur :" + (current_time_time3 - debut_time3));

        // Lance_actualise_tableau_de_bord above has already started a recall search, so this call
        // starts a second one.
        Lance_recherche_produits_rappels();

        placer_elements_en_fct_parametres();

        affiche_phrase_humour();
    }



    /**
     * Logs the stop event, clears the current profile, and pushes local data to the server on a
     * detached thread. That thread is given the application context because it can outlive this
     * activity.
     */
    @Override
    protected void onDestroy() {

        un_metier.Log(this,"appli_arret","");

        // Because this is cleared, the next instance has no remembered profile to reselect in
        // charger_profil_spinner and falls back to the spinner's default.
        un_metier.Profil_en_cours = null;

        Context context = getApplicationContext();
        // The upload runs after onDestroy returns, and nothing waits for it or reports its result.
        Thread thread_save = new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println("--> onDestroy");
                long debut_time = System.currentTimeMillis();
                un_metier.Forcer_sauvegarde_serveur(context);
                long current_time = System.currentTimeMillis();
                System.out.println("--> onDestroy Time : ********     Metier.Forcer_sauvegarde_serveur : " +  (current_time - debut_time));

            }
        });
        thread_save.start();

        super.onDestroy();
    }

    /**
     * Shows a random tagline when the user's accueil_message_humour flag is set, and element 0
     * otherwise. Any exception, such as no user being loaded yet, is swallowed and leaves the text
     * unchanged.
     */
    public void affiche_phrase_humour () {

        try {
            int longueur_tableau = phrases_appli_humour.length;
            Random random = new Random();
            int int_random = random.nextInt(longueur_tableau);

            // Nothing is shown while the user's app settings are missing.
            if (Metier.Utilisateur_en_cours.param_appli != null) {

                TextView textView = (TextView) findViewById(R.id.textView_phrase_appli);

                // With a 73-entry array, nextInt gives an index from 0 to 72. Because the index is
                // drawn anew on every call, the same line can come up twice in a row.
                if (Metier.Utilisateur_en_cours.param_appli.accueil_message_humour) {
                    textView.setText(phrases_appli_humour[int_random]);
                } else {
                    textView.setText(phrases_appli_humour[0]);
                }


            }
        }
        catch (Exception ex)
        {
        }

    }

    /**
     * Opens the scanner right away when the user's demarrage_lancer_scan setting is on. It is
     * called once, at the end of the first load.
     */
    public void lancer_scan_demmarrage() {

        if (Metier.Utilisateur_en_cours != null) {
            if (Metier.Utilisateur_en_cours.param_appli.demarrage_lancer_scan) {
                if (Build.VERSION.SDK_INT <= 21) {
                    Intent intent_scan = new Intent(getApplicationContext(), Scan_simple.class);
                    intent_scan.putExtra("_TYPE_SCAN", 1);
                    startActivity(intent_scan);
                }
                else
                {
                    Intent intent_scan = new Intent(getApplicationContext(), Scan_simple2.class);
                    intent_scan.putExtra("_TYPE_SCAN", 1);
                    startActivity(intent_scan);
                }
            }
        }



    }

    /**
     * Reorders the home screen from user settings. It moves the three-button block to a chosen
     * position and shows or collapses the recall block. It touches views directly, so callers must
     * be on the UI thread, and it does nothing while no user is loaded.
     */
    public void placer_elements_en_fct_parametres() {

        if (Metier.Utilisateur_en_cours != null) {

            // Gestion des 3 boutons
            LinearLayout linear_global = (LinearLayout) findViewById(R.id.Linear_global);
            LinearLayout layout_boutons = (LinearLayout) findViewById(R.id.Layout_boutons);
            LinearLayout layout_produit_rappel = (LinearLayout) findViewById(R.id.Layout_produit_rappel);

            // Copies the children into an array first. The later removeView and addView calls
            // change the live child order, but the indices found here still point into this
            // snapshot.
            int nb_enfant = linear_global.getChildCount();

            View[] views_boutons = new View[nb_enfant];
            int position_layout_boutons = -1;
            int position_layout_produit_rappel = -1;
            for (int cpt = 0; cpt < nb_enfant; cpt++) {
                views_boutons[cpt] = linear_global.getChildAt(cpt);
                if (linear_global.getChildAt(cpt).getId() == layout_boutons.getId()) {
                    position_layout_boutons = cpt;
                }
                if (linear_global.getChildAt(cpt).getId() == layout_produit_rappel.getId()) {
                    position_layout_produit_rappel = cpt;
                }
            }

            // The +2 offset keeps the button block below the first two children. For example, a
            // chosen position of 1 puts it at child index 3. The index must not be larger than the
            // number of children left after the removal.
            if (Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise) {
                int position_souhaite = Metier.Utilisateur_en_cours.param_appli.accueil_bouton_personalise_position;
                linear_global.removeView(views_boutons[position_layout_boutons]);
                // Both layouts must be direct children of Linear_global. If either is missing, its
                // position stays -1 and indexing the array with it throws.
                linear_global.addView(views_boutons[position_layout_boutons], position_souhaite + 2);
            } else {
                linear_global.removeView(views_boutons[position_layout_boutons]);
                linear_global.addView(views_boutons[position_layout_boutons], 2);
            }

            // Gestion Produit rappel

            if (Metier.Utilisateur_en_cours.param_appli.accueil_afficher_produit_rappel) {
                // Hiding sets the block invisible and also shrinks it to 1 pixel high, so it takes
                // almost no space. Showing restores WRAP_CONTENT.
                views_boutons[position_layout_produit_rappel].setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = views_boutons[position_layout_produit_rappel].getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                views_boutons[position_layout_produit_rappel].setLayoutParams(params);
            } else {
                views_boutons[position_layout_produit_rappel].setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams params = views_boutons[position_layout_produit_rappel].getLayoutParams();
                params.height = 1;
                views_boutons[position_layout_produit_rappel].setLayoutParams(params);
            }

        }


    }


    /**
     * Loads the user, downloads the unwanted-ingredient list when it looks incomplete, and fills
     * the profile spinner. The current profile is reselected by its label. It can run on a worker
     * thread: views are changed only inside the runnable posted at the end.
     */
    public void charger_profil_spinner(){

        // With no user file, a default user is built, saved, then read back, so the rest of the
        // method works on the stored copy.
        Utilisateur un_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        if (un_utilisateur == null)
        {
            un_utilisateur = un_metier.populate_test_Utilisateur();
            un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), un_utilisateur);
            un_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());
        }

        // The ingredient download runs only when the list is missing or has fewer than 500
        // entries. For example, 480 entries triggers it and 500 does not.
        boolean controle_version = true;
        if(un_utilisateur.Liste_ingredient_indesirable != null) {
            if (un_utilisateur.Liste_ingredient_indesirable.size() >= 500) {
                controle_version = false;
            }
        }
        if (controle_version) {
            Telecharge_ingredients_indesirables();
        }

        final List liste_profil = un_utilisateur.getProfils();
        List<String> lables = new ArrayList<String>();

        // Finds the position of Profil_en_cours by comparing labels. Stays -1 when no profile is
        // current or none matches; the last match wins when labels repeat.
        int index_profil_selection = -1;
        for (int cpt = 0; cpt < liste_profil.size(); cpt++) {
            Profil profil = (Profil) liste_profil.get(cpt);

            if (Metier.Profil_en_cours != null) {
                if (profil != null) {
                    if (Metier.Profil_en_cours != null) {
                        try
                        {
                            if (Metier.Profil_en_cours.getLibelle().equals(profil.getLibelle())) {
                                index_profil_selection = cpt;
                            }
                        }
                        catch (Exception ex)
                        {
                        }
                    }
                }
            }


            lables.add(profil.Libelle);
        }


        // The adapter is built here, off the UI thread, but it is attached to the spinner only
        // inside the runnable posted below.
        final Spinner spinner_profil = (Spinner) findViewById(R.id.spinner_profil);

        // Creating adapter for spinner
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        final int index_profil_thread = index_profil_selection;
        // The index is copied into a final local because the posted runnable reads it later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // attaching data adapter to spinner
                spinner_profil.setAdapter(dataAdapter);


                // With zero or one profile, the profile row is hidden and shrunk to 1 pixel, and
                // no selection is restored. With two or more it is shown, and the old profile is
                // reselected if one matched.
                if (liste_profil.size() <= 1) {
                    LinearLayout linear_layout_profil = (LinearLayout) findViewById(R.id.Linear_layout_profil);
                    linear_layout_profil.setVisibility(View.INVISIBLE);
                    ViewGroup.LayoutParams params = linear_layout_profil.getLayoutParams();
                    params.height = 1;
                    linear_layout_profil.setLayoutParams(params);
                }
                else {
                    LinearLayout linear_layout_profil = (LinearLayout) findViewById(R.id.Linear_layout_profil);
                    linear_layout_profil.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = linear_layout_profil.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linear_layout_profil.setLayoutParams(params);

                    if (index_profil_thread != -1) {
                        spinner_profil.setSelection(index_profil_thread);
                    }
                }
            }
        });


    }

    /**
     * Does the same job as charger_profil_spinner, but changes views directly, so it must be
     * called on the UI thread. It does not check the ingredient list and does not reload the user
     * after saving a new default.
     */
    public void charger_profil_spinner_old(){

        long current_time_time = 0;
        long last_time_time = 0;

        Utilisateur un_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        last_time_time = current_time_time;
        current_time_time = System.currentTimeMillis();

        if (un_utilisateur == null)
        {
            un_utilisateur = un_metier.populate_test_Utilisateur();
            un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), un_utilisateur);
        }


        final List liste_profil = un_utilisateur.getProfils();
        List<String> lables = new ArrayList<String>();

        long current_time_time2 = 0;
        long last_time_time2 = 0;

        last_time_time2 = current_time_time2;
        current_time_time2 = System.currentTimeMillis();

        int index_profil_selection = -1;
        for (int cpt = 0; cpt < liste_profil.size(); cpt++) {
            Profil profil = (Profil) liste_profil.get(cpt);

            if (Metier.Profil_en_cours != null) {
                if (Metier.Profil_en_cours.getLibelle().equals(profil.getLibelle())) {
                    index_profil_selection = cpt;
                }
            }
            lables.add(profil.Libelle);
        }

        last_time_time2 = current_time_time2;
        current_time_time2 = System.currentTimeMillis();


        Spinner spinner_profil = (Spinner) findViewById(R.id.spinner_profil);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_profil.setAdapter(dataAdapter);


        if (liste_profil.size() <= 1) {
            LinearLayout linear_layout_profil =(LinearLayout) findViewById(R.id.Linear_layout_profil);
            linear_layout_profil.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = linear_layout_profil.getLayoutParams();
            params.height = 1;
            linear_layout_profil.setLayoutParams(params);
        }
        else
        {
            LinearLayout linear_layout_profil =(LinearLayout) findViewById(R.id.Linear_layout_profil);
            linear_layout_profil.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = linear_layout_profil.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            linear_layout_profil.setLayoutParams(params);

            if (index_profil_selection != -1) {
                spinner_profil.setSelection(index_profil_selection);
            }
        }


    }

    /**
     * Reads the spinner selection on the calling thread, then on a worker thread reloads the user
     * file, sets Metier.Profil_en_cours to the chosen profile, and refreshes the counters and the
     * dashboard.
     */
    public void maj_profil_en_cours() {
        Spinner spinner_profil =(Spinner) findViewById(R.id.spinner_profil);

        // For an ArrayAdapter the item id is the position, so the selected profile's index is what
        // gets compared below.
        final String selItem = (String) spinner_profil.getSelectedItem();
        final long id_str_profil = spinner_profil.getSelectedItemId();

        Thread thread_maj_Profil = new Thread(new Runnable() {
            @Override
            public void run() {
                // The profile is taken from a fresh load of the user file, not from
                // Utilisateur_en_cours.
                Utilisateur un_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());
                List<Profil> profils = un_utilisateur.getProfils();
                // Defaults to the first profile, or to an empty Profil when the list is empty.
                // With no selection the id is INVALID_ROW_ID, nothing matches in the loop below,
                // and this default stays.
                Profil profil_retenu = new Profil();
                try {
                    profil_retenu = profils.get(0);
                }
                catch (Exception ex)
                {
                }


                // Compares the index with the id. For example, selecting the third entry gives id
                // 2 and picks profils.get(2).
                for (int cpt = 0; cpt < profils.size(); cpt ++) {
                    if (cpt == id_str_profil) {
                        profil_retenu = profils.get(cpt);
                    }

                }
                // Set before the refresh calls below, because Lance_actualise_tableau_de_bord
                // reads the static Metier.Profil_en_cours, not its argument.
                un_metier.Profil_en_cours = profil_retenu;

                Afficher_bulles(profil_retenu);
                Lance_actualise_tableau_de_bord();



            }
        });
        thread_maj_Profil.start();
    }

    /**
     * Appends one line to the log view. It can be called from any thread because the read and the
     * write both happen on the UI thread, so lines appear in the order they were posted.
     */
    public void affiche_log(String texte_log) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView textView_log =(TextView) findViewById(R.id.textView_log);
                String tampon = textView_log.getText().toString();
                textView_log.setMaxLines (1000);
                textView_log.setHorizontalScrollBarEnabled(true);
                textView_log.setMovementMethod(new ScrollingMovementMethod());
                textView_log.setText(tampon + texte_log + "\n");
            }
        });
    }

    /**
     * Loads the stored catalogue and makes it current only when a file was read, so an earlier
     * catalogue is kept when none is found. The count logged is 0 in that case.
     */
    public void charger_referentiel_catalogue () {

        Referentiel_catalogue_produit referentiel_catalogue_produit = un_metier.Charge_fichier_Referentiel_catalogue_produit(getApplicationContext());
        if (referentiel_catalogue_produit != null) {
            Metier.Ref_catalogue_en_cours = referentiel_catalogue_produit;
        }

        affiche_log("Chargement local références produits : " + (referentiel_catalogue_produit!=null?referentiel_catalogue_produit.Get_nb_produits():0));
    }

    /**
     * True only if the camera is granted and, below API 33, both storage permissions are too. From
     * API 33 on, storage results are ignored.
     */
    private boolean checkIfAlreadyhavePermission() {

        Boolean retour  = true;

        int result_camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (result_camera == PackageManager.PERMISSION_GRANTED) {
            //retour ok
        }
        else
        {
            retour = false;
        }

        // Both storage checks are skipped on API 33 and later, so a missing storage grant there
        // does not trigger a permission request.
        int result_stockage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= 33){
            //c'est du Android 33+ et on demande pas (--> sympa )
        }
        else
        {
            //on controle la permissiiondes fichiers
            if (result_stockage == PackageManager.PERMISSION_GRANTED) {
                //retour ok
            }
            else
            {
                retour = false;
            }
        }

        int result_writing_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= 33){
            //c'est du Android 33+ et on ne demande pas (--> sympa )
        }
        else
        {
            //on controle la permission des fichiers
            if (result_writing_storage == PackageManager.PERMISSION_GRANTED) {
                //retour ok
            }
            else
            {
                retour = false;
            }

        }



        return retour;
    }
    /**
     * Always asks for all three permissions, whatever the API level. Request code 101 routes the
     * answer to the matching case in onRequestPermissionsResult.
     */
    private void  requestForSpecificPermission() {

        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }
    /**
     * Combines the grant results for request 101 into a single OK or KO. The indices follow the
     * order in requestForSpecificPermission: 0 is camera, 1 is read storage, 2 is write storage.
     * Any other request code is handed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101: {
                boolean resultat_global =false;

                // An empty result array, as when the request is interrupted, or a refused camera
                // makes the result KO right away.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    //controle camera ok --> resultat_global = true
                    resultat_global = true;


                    if (Build.VERSION.SDK_INT >= 33){
                        //c'est du Android 33+ et on demande pas (--> sympa )
                    }
                    else
                    {
                        //on controle la permissiiondes fichiers
                        if (resultat_global){
                            // Below API 33, a refused read-storage grant fails the whole result.
                            // For example, results of granted, denied, granted on API 30 give KO.
                            if ((grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                                resultat_global = true;
                            }
                            else
                            {
                                resultat_global = false;
                            }
                        }
                    }

                    if (Build.VERSION.SDK_INT >= 33){
                        //c'est du Android 33+ et on ne demande pas (--> sympa )
                    }
                    else
                    {
                        //on controle la permission des fichiers
                        if (resultat_global){
                            // The write-storage check is applied only when the result is still OK.
                            // On API 33 and later both storage checks are skipped, so only the
                            // camera counts.
                            if ((grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                                resultat_global = true;
                            }
                            else
                            {
                                resultat_global = false;
                            }
                        }
                    }

                } else {
                    resultat_global = false;
                }

                if (resultat_global) {
                    affiche_log("Permission android --> Demande lancée --> OK");
                } else {
                    affiche_log("Permission android --> Demande lancée --> KO");


                    // On KO the user is told which features may fail, such as scanning and file
                    // export. No new request is made.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog dialog = new AlertDialog.Builder(sommaire_general.this).create();
                            dialog.setTitle("Autorisations");
                            dialog.setMessage("Certaines autorisations n'ont pas été accordées comme l'accès aux fichiers ou l'utilisation de la caméra. " +
                                    "L'application risque de ne pas fonctionner correctement : scan des code barres ou export des produits en fichiers csv ou html");
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                        }
                    });
                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Plays the anim_click animation on the tapped tile. It runs alongside the screen launch that
     * follows and does not delay it.
     */
    public void anime_boutton (View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_click );
        view.startAnimation(animation);
    }

    /**
     * Downloads the unwanted-ingredient list from the server and merges it into the current user's
     * list. Each entry is replaced when its keyword is already present and added otherwise, and
     * the user is then saved. A dialog on the UI thread shows progress while the work runs on a
     * worker thread.
     */
    public void Telecharge_ingredients_indesirables() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog has no buttons and is closed only by the worker thread below, whether
                // the download succeeds or fails.
                AlertDialog dialog = new AlertDialog.Builder(sommaire_general.this).create();
                dialog.setTitle("Ingrédients indésirables");
                dialog.setMessage("Téléchargement en cours ...");
                dialog.show();

                // Works on Utilisateur_en_cours and on its own ingredient list, so the merge
                // changes the same object that the rest of the app sees.
                Thread thread_Ingredient_indesirables_internet = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utilisateur un_utilisateur = un_metier.Utilisateur_en_cours;
                        List<Ingredient_indesirable> Liste_ingredient_indesirable_init_prog = un_utilisateur.Liste_ingredient_indesirable;


                        // The response is expected to be a JSON array of ingredient records. A
                        // parse or processing error jumps to the catch block, which skips the
                        // save.
                        String infos_serveur = un_metier.Telecharge_produits_indesirables(sommaire_general.this);
                        Gson gson = new Gson();
                        try {
                            Ingredient_indesirable_internet[] produits_indesirablesInternets = gson.fromJson(infos_serveur, Ingredient_indesirable_internet[].class);
                            //centralisation des info chargées
                            int nb_tab_ingredient = produits_indesirablesInternets.length;

                            // Progress is counted from zero. For 3 ingredients the dialog shows
                            // 0/3, 1/3 and 2/3, then the save messages.
                            for (int cpt = 0; cpt < produits_indesirablesInternets.length; cpt++) {
                                int nb_en_cours = cpt;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.setMessage("Téléchargement : " + nb_en_cours + "/" + nb_tab_ingredient);
                                        dialog.show();
                                    }
                                });

                                // Each downloaded entry is copied into a local ingredient with its
                                // keyword, comment, level and other keywords, and it is always
                                // marked as selected, even when it replaces an entry the user had
                                // changed.
                                Ingredient_indesirable ingredient_indesirable = new Ingredient_indesirable(produits_indesirablesInternets[cpt].getMot_clef(), produits_indesirablesInternets[cpt].getCommentaire(),produits_indesirablesInternets[cpt].getNiveau(), produits_indesirablesInternets[cpt].getAutres_Mots_Clefs());
                                ingredient_indesirable.setSelection(true);
                                //Ajout ou modification de l'ingredient
                                if (un_utilisateur.Presence_mot_clef(Liste_ingredient_indesirable_init_prog, ingredient_indesirable)) {
                                    Ingredient_indesirable  ingredient_en_cours = ingredient_indesirable;
                                    System.out.println("-->" + ingredient_en_cours.getMot_clef() + " --> PRESENT");
                                    un_utilisateur.Modifier_Ingredient_indesirable(Liste_ingredient_indesirable_init_prog, ingredient_indesirable.Mot_clef, ingredient_indesirable);
                                }
                                else
                                {
                                    Ingredient_indesirable  ingredient_en_cours = ingredient_indesirable;
                                    System.out.println("-->" + ingredient_en_cours.getMot_clef() + " --> PAS PRESENT");
                                    un_utilisateur.Ajouter_Ingredient_indesirable(Liste_ingredient_indesirable_init_prog, ingredient_indesirable);
                                }
                            }


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setMessage("Sauvegarde ...");
                                }
                            });

                            // Saved once, after the whole merge, so an error partway through
                            // leaves the file unchanged.
                            un_metier.Sauve_fichier_Utilisateur(sommaire_general.this, un_utilisateur);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setMessage("Opération terminée !");
                                }
                            });

                        }
                        catch (Exception ex)
                        {
                            String erreur = ex.toString();
                            System.out.println(erreur);
                        }
                        // Outside the try, so the dialog closes after success and after failure
                        // alike.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                thread_Ingredient_indesirables_internet.start();
                System.out.println("FIN --> " + thread_Ingredient_indesirables_internet.getState());
            }
        });


    }

    /**
     * Restores a server backup on a worker thread behind the non-cancellable waiting dialog. It
     * then pushes the restored data back to the server and updates the product catalogue.
     */
    public void Lancer_recup_derniere_sauvegarde (String mail, String derniere_date_sauvegarde) {


        Thread thread_sauvegarde_et_export = new Thread(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-cancellable while the restore runs, so the user cannot go on working
                        // with the data before it has been replaced.
                        dialog_attente.setCancelable(false);
                        dialog_attente.show();

                    }
                });


                // Runs on this worker thread. The dialog is hidden only after it returns.
                un_metier.restaure_derniere_sauvegarde(sommaire_general.this,mail, derniere_date_sauvegarde);



                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dialog_attente.setCancelable(true);
                        dialog_attente.dismiss();

                    }
                });

                // Runs after the restore, so the server receives the restored data. The catalogue
                // update comes last.
                un_metier.Forcer_sauvegarde_serveur(sommaire_general.this);

                un_metier.MAJ_Referentiel_produit(sommaire_general.this);



            }
        });

        thread_sauvegarde_et_export.start();
    }

    /**
     * Activity wrapper that runs Metier's server save and then the catalogue update on a worker
     * thread, so it can be called from dialog handlers on the UI thread.
     */
    public void Forcer_sauvegarde_serveur () {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                un_metier.Forcer_sauvegarde_serveur(sommaire_general.this);

                un_metier.MAJ_Referentiel_produit(sommaire_general.this);
            }
        });
        thread.start();
    }

    /**
     * Counts the profile's stocks into shopping lists and ordinary stocks, and shows the two
     * counts in the tile badges. When Stocks is null, or an error occurs, both badges show the
     * last string values, "0" by default.
     */
    public void Afficher_bulles (Profil _Profil_en_cours) {

        final int[] nb_produits_stock = {0};
        final int[] nb_liste_courses = {0};

        String nb_produits_stock_str = "0";
        String nb_liste_courses_str = "0";

        try {
            // Each Stock counts once, whatever the number of products it holds. For example, two
            // stocks and one shopping list show 2 and 1.
            if (_Profil_en_cours.Stocks != null) {
                for (Stock un_stock : _Profil_en_cours.Stocks) {
                    if (un_stock.is_liste_course()) {
                        nb_liste_courses[0]++;
                    } else {
                        nb_produits_stock[0]++;
                    }

                }
                nb_produits_stock_str = String.valueOf(nb_produits_stock[0]);
                nb_liste_courses_str = String.valueOf(nb_liste_courses[0]);
            }
            else
            {
                System.out.println("Afficher_bulles --> pas de Profils en cours");
            }

         } catch (Exception e)
         {
             System.out.println("Erreur Afficher bulle : " + e);

         }

        String nb_produits_stock_str_final = nb_produits_stock_str;
        String nb_liste_courses_str_final = nb_liste_courses_str;

        // The counts are copied into final strings so the runnable posted to the UI thread can
        // read them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView bulle_nb_stock = (TextView) findViewById(R.id.textViewBulle_nb_stock);
                bulle_nb_stock.setText(nb_produits_stock_str_final );

                TextView bulle_nb_liste_course = (TextView) findViewById(R.id.textViewBulle_nb_liste_courses);
                bulle_nb_liste_course.setText(nb_liste_courses_str_final);
            }
        });


        // Ref_catalogue_en_cours must be non-null here: it is read without a null check.
        int nb_mesproduits = Metier.Ref_catalogue_en_cours.Get_nb_mesproduits();
        String nb_mesproduits_str = "0";
        try {
            nb_mesproduits_str = String.valueOf(nb_mesproduits);

        } catch (Exception e) {
            nb_mesproduits_str = "0";
        }

        runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });


    }

    public void Lance_click_facebook (String usr_fb_id) {

        try
        {

            //si fb installé
            Intent open_fb = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + usr_fb_id));
            // startActivity throws ActivityNotFoundException when nothing handles the fb scheme,
            // which sends control to the catch block.
            startActivity(open_fb);

        }
        catch (Exception ex)
        {

            //pas fb installé sur le tél
            Intent open_url = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + usr_fb_id));
            // The browser fallback builds its address from the same page id.
            startActivity(open_url);
        }

    }

    /**
     * Computes the dashboard figures from the current profile's stocks, shopping lists excluded:
     * active product count, distinct products, total indicative price with the number of priced
     * products, and how many products are past their date. It then starts both recall refreshes.
     * Profil_en_cours, Utilisateur_en_cours and Ref_catalogue_en_cours must all be non-null.
     */
    public void Lance_actualise_tableau_de_bord () {

        // Number of references in the local catalogue, shown on the last dashboard line.
        final int nb_produit_catalogur_local_final = Metier.Ref_catalogue_en_cours.Get_nb_produits();

        int nb_produits_catalogue = 0;
        int nb_produits_stock_distinct = 0;
        int nb_produits_DLC_depassee = 0;
        double prix_indicatifs = 0.0;
        int nb_produit_avec_prix= 0;
        // Only stocks of the current profile are counted, and the figures are recomputed from zero
        // on each call.
        for (Stock sto : Metier.Profil_en_cours.getStocks()) {

            //on ne compte pas les listes de courses
            if (!sto.is_liste_course()) {
               // Active and distinct counts are summed over stocks, so the same product held in
               // two stocks is counted in each of them.
               nb_produits_catalogue = nb_produits_catalogue +  sto.Get_nb_produits_actifs();
               nb_produits_stock_distinct = nb_produits_stock_distinct + sto.Get_nb_produits_distincts_actifs();

                //calcul prix
                List<Produit> produits = sto.Get_liste_produits_actics();

                for (Produit produit : produits) {
                    Produit_info_generique produit_info_generique = null;
                    produit_info_generique = Metier.Utilisateur_en_cours.get_Produit_info_generique(produit.getCODE_EAN());
                    if (produit_info_generique != null) {
                        // The indicative price is stored as text and added once for each active
                        // product in the list. For example, 2.5 and 3.25 give 5.75, shown as 5.8
                        // with the locale's decimal separator.
                        if (!produit_info_generique.getPrix_indicatif().equals("")) {
                            prix_indicatifs = prix_indicatifs + Double.parseDouble(produit_info_generique.getPrix_indicatif());
                            nb_produit_avec_prix += 1;

                        }
                    }
                    // A product counts as past its date if either test fires: the indicative shelf
                    // life in days has passed since it was added, or its own DLC date is before
                    // now. A product that meets both tests still counts once.
                    boolean controle_dlc = false;
                    if (produit_info_generique != null) {
                        if ((produit_info_generique.getDlc_indicative() != null) && (!produit_info_generique.getDlc_indicative().trim().equals("")))
                        {
                            // For example, with a shelf life of "10" and a product added 12 days
                            // ago, today minus 10 days is after the date added, so the product
                            // counts as past its date.
                            int nb_jour_dlc = Integer.parseInt(produit_info_generique.getDlc_indicative());
                            Date date_ajout = produit.getDate_ajout();
                            Date aujourdhui = new Date();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(aujourdhui);
                            calendar.add(Calendar.DAY_OF_MONTH, - nb_jour_dlc);
                            Date date_modifier = calendar.getTime();
                            if (date_modifier.after(date_ajout)) {
                                controle_dlc = true;
                            }
                        }

                    }
                    // A product's own DLC date is checked even when it has no generic info.
                    if (produit.getDate_dlc() != null) {
                        if (new Date().after(produit.getDate_dlc())) {
                            controle_dlc = true;
                        }
                    }
                    if (controle_dlc) {
                        nb_produits_DLC_depassee = nb_produits_DLC_depassee +1;
                    }

                    }


                }
        }



        final int val_nb_produit_catalogue_final = nb_produits_catalogue;
        final int val_nb_produits_stock_distinct_final = nb_produits_stock_distinct;
        final int val_nb_produits_DLC_depassee_final = nb_produits_DLC_depassee;

        // The views are looked up on the calling thread, which can be a worker thread here, and
        // are only written inside the posted runnable.
        TextView textView_val_nbproduits = (TextView) findViewById(R.id.textView_val_nbproduits);
        TextView textview_val_dlc_depasse = (TextView) findViewById(R.id.textview_val_dlc_depasse);
        TextView textView_val_prix = (TextView) findViewById(R.id.textView_val_prix);
        TextView textView_nb_catalogue_local = (TextView) findViewById(R.id.textView_nb_catalogue_local);

        final double valeur_prix_finale = prix_indicatifs;
        final int valeur_nb_produit_avec_prix_final = nb_produit_avec_prix;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                textView_val_nbproduits.setText(String.valueOf(val_nb_produit_catalogue_final) + " dont " + String.valueOf(val_nb_produits_stock_distinct_final) + " distincts");
                textview_val_dlc_depasse.setText(String.valueOf(val_nb_produits_DLC_depassee_final) + " produits");
                // The text colour has three steps: one colour for 0 products past date, another
                // for 1 to 9, and a third for 10 or more.
                textview_val_dlc_depasse.setTextColor(Color.parseColor("#50951B"));
                if (val_nb_produits_DLC_depassee_final > 0) {
                    textview_val_dlc_depasse.setTextColor(Color.parseColor("#F2A127"));
                    if (val_nb_produits_DLC_depassee_final > 9) {
                        textview_val_dlc_depasse.setTextColor(Color.parseColor("#CE3D4B"));
                    }
                }

                // Uses %.1f in the default locale, so the decimal separator follows the device
                // language.
                textView_val_prix.setText(String.format("%.1f", valeur_prix_finale ) + " €" + " (" +  String.valueOf(valeur_nb_produit_avec_prix_final) + " produits)");

                textView_nb_catalogue_local.setText(String.valueOf(nb_produit_catalogur_local_final) + " références");

            }
        });

        //message rappel produits
        Lance_recherche_produits_rappels() ;

        //produits de rappel le mois en cours et avant
        affiche_produits_rappel_mois_encours_et_avant();

    }

    /**
     * Sends the profile's barcodes to the recall service in batches of 100 and counts the distinct
     * recalled products that come back. The label shows "Recherche en cours ..." while the lookup
     * runs, then the count. It shows "0" when there are no barcodes and an empty string when no
     * profile is selected.
     */
    public void Lance_recherche_produits_rappels () {
        // Recup produit rappel --> affichage nb si existent
        if (Metier.Profil_en_cours != null) {
            // The three boolean arguments select which products are gathered across all stocks,
            // and the same selection is used on every call.
            List<String> Liste_EAN = Metier.Profil_en_cours.get_liste_ean_produits_tous_stocks(true,false,true);

            //en fonction du nombre on redécoupe en paquet de 100
            List<String> liste_codes_ean_produits_par100 = new ArrayList<String>();

            // Builds batches of up to 100 non-blank codes, each followed by "/". For example, 250
            // codes give batches of 100, 100 and 50. Blank codes are skipped and do not count
            // towards a batch.
            String tampon = "";
            int cpt = 0;
            for (String code_ean : Liste_EAN) {
                if (!code_ean.trim().equals("")) {
                    tampon = tampon + code_ean.trim() + "/";
                    cpt ++;
                    if (cpt == 100) {
                        liste_codes_ean_produits_par100.add(tampon);
                        cpt = 0;
                        tampon = "";
                    }
                }


            }
            // Keeps the last partial batch. When the count is an exact multiple of 100 the buffer
            // is already empty, so no empty batch is added.
            if (!tampon.equals("")) {
                liste_codes_ean_produits_par100.add(tampon);
            }

            // The label is set to searching on the UI thread before the network thread starts, so
            // the user sees the search begin.
            if (!liste_codes_ean_produits_par100.isEmpty()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView_rappel_produit =  (TextView) findViewById(R.id.textView_rappel_produit);
                        textView_rappel_produit.setText("Recherche en cours ...");
                        textView_rappel_produit.setTextColor(Color.parseColor("#50951B"));
                    }
                });

                //Lancement du thread pour la requete
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> liste_reponses_requetes = new ArrayList<String>();
                        for (String paquet_100_codeean : liste_codes_ean_produits_par100) {
                            // One request is sent for each batch, one after another, on this
                            // thread. The batch string is appended directly to the base URL.
                            String str_requete_rep = un_metier.Get_rep_http(un_metier._URL_get_produit_rappel + paquet_100_codeean);
                            liste_reponses_requetes.add(str_requete_rep);
                        }

                        List<Produit_rappel> liste_produit_rappel_doublons = new ArrayList<Produit_rappel > ();
                        for (String infos_serveur_complet : liste_reponses_requetes) {
                            Gson gson = new Gson();
                            // Each response is read as an array of lists, and only the first list
                            // is used. A response that parses to null, or to an empty array, adds
                            // nothing.
                            List<Produit_rappel> [] produit_rappels = gson.fromJson(infos_serveur_complet, new TypeToken<ArrayList<Produit_rappel>[]>(){}.getType());
                            List<Produit_rappel> liste_produit_rappel = new ArrayList<Produit_rappel> ();
                            if (produit_rappels != null) {
                                if (produit_rappels.length > 0) {
                                    for (Produit_rappel produit_rappel : produit_rappels[0]) {
                                        liste_produit_rappel_doublons.add(produit_rappel);
                                    }
                                }
                            }
                        }

                        //suppression des doublons
                        List<Produit_rappel> liste_produit_rappel_sans_doublons = new ArrayList<Produit_rappel> ();
                        // Keeps the first recall for each barcode. A candidate whose code_ean,
                        // split on spaces, has any code found as a substring in a kept entry's
                        // code_ean is dropped. For example, "123 456" is dropped if "456" is
                        // already kept.
                        for (Produit_rappel produit_rappel_evaluer : liste_produit_rappel_doublons) {
                            boolean deja_dans_liste = false;
                            for (Produit_rappel produit_rappel_def : liste_produit_rappel_sans_doublons) {
                                String[] code_ean_produit_rappel_def = produit_rappel_evaluer.code_ean.trim().split(" ");
                                for (String code_ean : code_ean_produit_rappel_def) {
                                    if (produit_rappel_def.code_ean.trim().contains(code_ean.trim())) {
                                        deja_dans_liste = true;
                                    }

                                }
                            }
                            if (!deja_dans_liste) {
                                liste_produit_rappel_sans_doublons.add(produit_rappel_evaluer);
                            }
                        }

                        int nb_rappels_produits_encours = liste_produit_rappel_sans_doublons.size();

                        // The view is looked up on this worker thread, and its text is set only
                        // inside the posted runnable.
                        TextView textView_rappel_produit =  (TextView) findViewById(R.id.textView_rappel_produit);
                        final int nb_produit_rappel_final = nb_rappels_produits_encours;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the singular for exactly one recalled product, and
                                // highlights the count whenever it is above zero.
                                if (nb_produit_rappel_final > 0) {
                                    textView_rappel_produit.setText(String.valueOf(nb_produit_rappel_final) + " produits distincts");
                                    if (nb_produit_rappel_final == 1) {
                                        textView_rappel_produit.setText(String.valueOf(nb_produit_rappel_final) + " produit distinct");
                                    }
                                    textView_rappel_produit.setTextColor(Color.parseColor("#CE3D4B"));
                                }
                                else
                                {
                                    textView_rappel_produit.setText("0");
                                    textView_rappel_produit.setTextColor(Color.parseColor("#50951B"));
                                }
                            }
                        });

                    }
                });
                th.start();
            }
            else
            {
                // The profile has no usable barcodes, so no request is sent and the count is shown
                // as 0.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView_rappel_produit =  (TextView) findViewById(R.id.textView_rappel_produit);
                        textView_rappel_produit.setText("0");
                        textView_rappel_produit.setTextColor(Color.parseColor("#50951B"));
                    }
                });
            }
        }
        else
        {
            // With no profile selected, the label is cleared instead of showing 0.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView textView_rappel_produit =  (TextView) findViewById(R.id.textView_rappel_produit);
                    textView_rappel_produit.setText("");
                    textView_rappel_produit.setTextColor(Color.parseColor("#50951B"));
                }
            });
        }


    }

    /**
     * Fetches the latest recalled products from the server and shows them in the home screen's
     * recycler view. The request and parsing run on a worker thread, and the adapter is attached
     * on the UI thread.
     */
    public void affiche_produits_rappel_mois_encours_et_avant () {

        Thread thread_Ingredient_indesirables_internet = new Thread(new Runnable() {
            @Override
            public void run() {

                // The response is expected to be a JSON object whose "tab_produit" key holds the
                // list of recalls.
                String infos_serveur = un_metier.Get_rep_http(un_metier._URL_simply_rappel_20_derniers_produits);

                // Only an empty string stops the parsing, which then leaves the list as it was.
                boolean reponse_correcte_serveur = true;
                if (infos_serveur != null) {
                    if (infos_serveur.equals("")) {
                        reponse_correcte_serveur = false;
                    }
                }

                if (reponse_correcte_serveur) {

                    Gson gson = new Gson();

                    // la liste est sous la clé "tab_produit" de la réponse
                    ArrayList tab_produit = (ArrayList) gson.fromJson(infos_serveur, LinkedTreeMap.class).get("tab_produit");

                    // The list under "tab_produit" comes back as generic maps, so it is written
                    // back to JSON and read again as Produit_rappel objects through a TypeToken.
                    final List<Produit_rappel> liste_produit_rappel = gson.fromJson(gson.toJson(tab_produit), new TypeToken<ArrayList<Produit_rappel>>(){}.getType());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new adapter and layout manager are set on every refresh, so the
                            // list is rebuilt from this response each time.
                            RecyclerView view_derniers_produits_rappels = (RecyclerView) findViewById(R.id.recyclerView_sommaire);

                            Adapter_produit_rappel_sommaire adapter = new Adapter_produit_rappel_sommaire(liste_produit_rappel, sommaire_general.this);

                            view_derniers_produits_rappels.setHasFixedSize(true);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(sommaire_general.this);
                            view_derniers_produits_rappels.setLayoutManager(layoutManager);

                            view_derniers_produits_rappels.setAdapter(adapter);
                        }
                    });
                }
            }
        });

        thread_Ingredient_indesirables_internet.start();

    }


}  //sommaire_general-->
