/*
 * Fetches product statistics from the server and shows them in three tabs, one per period, with an
 * ad banner below. onCreate builds the request from the _TYPE_STAT extra and the internet key. A
 * worker thread then shows a wait dialog and posts the request. Back on the UI thread, it either
 * hands the raw reply to a pager of fragments or replaces the pager with an error text. The dialog
 * is kept in a field so onDestroy can dismiss it.
 */
package syneren.com.simplystock;

import android.os.Bundle;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.net.URLEncoder;

import syneren.com.simplystock.metier.Metier;

public class StatProduitsActivity extends AppCompatActivity {
    Metier un_metier = Metier.getInstance();
    /**
     * Holds the same dialog as the local alertDialog so that onDestroy can reach it.
     */
    private AlertDialog alertDialog_attente = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat_produits);

        final AlertDialog alertDialog = new  AlertDialog.Builder(this).create();
        alertDialog.setTitle("Internet");
        alertDialog.setMessage("Récupération des statistiques en cours ...");
        alertDialog_attente = alertDialog;

        // recuperation du type de demande
        String str_type_stat = "";
        // Without the extra the type stays empty, which matches neither action below.
        if(getIntent().getStringExtra("_TYPE_STAT")!= null) {str_type_stat = getIntent().getStringExtra("_TYPE_STAT");}

        // -----------------------------------------------------------------------------------------------
        // -----------------------------------------------------------------------------------------------
        // Phase execution recherche Json dans serveur
        // => generation requete  http

        String param = "";
        try {
            param = "page=" + URLEncoder.encode("rest", "UTF-8");
            // Only SCAN and NB_AJOUT add an action. For SCAN the body begins
            // page=rest&action=GET_STAT_PRODUITS_SCAN; any other value sends only the page and key
            // pairs.
            if( str_type_stat.equals("SCAN")) {param += "&action=" + URLEncoder.encode("GET_STAT_PRODUITS_SCAN", "UTF-8");}
            if( str_type_stat.equals("NB_AJOUT")) {param += "&action=" + URLEncoder.encode("GET_STAT_NB_AJOUT", "UTF-8");}

            // A null key makes encode throw, and the body is then sent without the cle pair.
            param += "&cle=" + URLEncoder.encode(un_metier._Clef_internet, "UTF-8");
        } catch (Exception ex) {
            System.out.println("Erreur : " + ex);
        }
        // Final copy of the built body, so the worker thread can use it.
        final  String param_thread = param;

        // lance la requete dans un thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // recuperation param du metier
                final String _URL_get_produit  = un_metier._URL_get_produit;   // adresse du server
                final String _Clef_internet = un_metier._Clef_internet;  // clef de securite connue du server
                String id_tel = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);

                // affichage
                runOnUiThread(new Runnable() { @Override public void run() { if (!isDestroyed()) { alertDialog.show(); } }});

                // The dialog show is posted before this blocking call, so the dialog is visible
                // while the request runs. Only the exact text Connection serveur impossible counts
                // as a failure; any other reply, even an empty one, is passed on as statistics
                // data.
                final String reponse_html = un_metier.Get_rep_http_POST(_URL_get_produit,param_thread );

                // Si communication correcte
                if (!reponse_html.equals("Connection serveur impossible"))
                {
                  // mise a jour dans thread UI
                    runOnUiThread( new Runnable() {
                        // The dialog is dismissed before the tabs are built. The type passed on is
                        // read again from the intent, so it is null when the extra is missing,
                        // unlike str_type_stat.
                        @Override
                        public void run() {
                            // masquage
                            alertDialog.dismiss();
                            // chargement tablayout
                            afficher_tablayout(reponse_html, getIntent().getStringExtra("_TYPE_STAT"));

                    } // fin run
                   });// fin thread UI
                }
                else
                {
                    // mise a jour dans thread UI
                    runOnUiThread( new Runnable() {
                        // Failure path: the dialog is closed, then the pager is replaced by an
                        // explanatory text.
                        @Override
                        public void run() {
                            // masquage
                            alertDialog.dismiss();

                            // -----------------------------------------------------------------
                            // affichage erreur
                            afficher_pas_connexion_internet();

                        } // fin run
                    });// fin thread UI
                }

                } }).start(); // FIN par réseau

        // -----------------------------------------------------------------------------------------------
        // -----------------------------------------------------------------------------------------------
        // chargement pub
        new Thread(new Runnable() { public void run() { runOnUiThread(new Runnable() { public void run() {
            // Récupération de la publicité (bas de l'écran)
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // The worker thread only posts this block, so the ad view lookup, the request build
            // and loadAd all run on the UI thread.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } }); } }).start();

    } // fin oncreate

    @Override
    protected void onDestroy() {
        // Dismisses a wait dialog that is still showing before the activity is torn down.
        if (alertDialog_attente != null && alertDialog_attente.isShowing()) { alertDialog_attente.dismiss(); }
        super.onDestroy();
    }

    // **********************************************************************************************
    // appelé quand les données ont été transmises dans le contenu de type Json
    public void afficher_tablayout(String param_Json_stat, String param_TYPE_STAT)
    {
        // -----------------------------------------------------------------------------------------
        // creation du bundle
        final Bundle un_bundle = new Bundle();

        // The bundle is set on the adapter before setAdapter, so getItem already finds the JSON
        // text and type when the pager creates its first pages.
        Adaptater_view un_adaptater = new Adaptater_view(getSupportFragmentManager());

        un_bundle.putString("Json_stat_str",   param_Json_stat);

        un_bundle.putString("_TYPE_STAT",   param_TYPE_STAT);

        un_adaptater.setUn_bundle(un_bundle);

        // instanciation view pager
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(un_adaptater);

        // instanciation view tablayout
        TabLayout tablayout = (TabLayout) findViewById(R.id.tablayout);
        // Tabs take their labels from getPageTitle and stay in step with the pager's page changes.
        tablayout.setupWithViewPager(viewPager);
    }
    /**
     * Removes the pager from the root layout and appends a message view; after this the screen has
     * no statistics view to fill.
     */
    public void afficher_pas_connexion_internet()
    {
        // PB de connexion internet critique !!!!
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayout_general);

        // on detruit le viewpager (plus besoin)
        linearLayout.removeView((ViewPager) findViewById(R.id.viewpager));

        // y'a un probleme de connexion internet !!!
        TextView view_erreur = new TextView(this);
        view_erreur.setText("Connexion internet impossible. Celle ci est nécessaire pour afficher les statistiques demandées.");
        linearLayout.addView(view_erreur);

    }


    // **********************************************************************************************
    // ==============================================================================================
    // === adaptateur des onglets de statistiques
    public class Adaptater_view extends FragmentPagerAdapter {

        /**
         * Null until setUn_bundle is called; getItem reads the JSON text and the type from it.
         */
        private Bundle un_bundle = null;

        public Adaptater_view(FragmentManager fm) { super(fm); }

        public void setUn_bundle(Bundle _un_bundle) { un_bundle = _un_bundle; }
        /**
         * Positions 0 to 2 each build the same fragment type, which differ only in the position
         * they receive along with the JSON text and the type.
         */
        @Override
        public Fragment getItem(int position) {
            String param_Json_stat_str = "";
            // With no bundle, or no JSON key in it, the text passed on stays empty.
            if(un_bundle!= null) { if(un_bundle.containsKey("Json_stat_str") == true) {param_Json_stat_str = un_bundle.getString("Json_stat_str"); }}


            // This plain placeholder fragment is returned only for positions outside 0 to 2.
            Fragment fragment = new Fragment();

            if (position == 0) { fragment =  StatProduitsFragmentSemaineActivity.newInstance(position, param_Json_stat_str, un_bundle.getString("_TYPE_STAT")); }
            if (position == 1) { fragment =  StatProduitsFragmentSemaineActivity.newInstance(position, param_Json_stat_str, un_bundle.getString("_TYPE_STAT")); }
            if (position == 2) { fragment =  StatProduitsFragmentSemaineActivity.newInstance(position, param_Json_stat_str, un_bundle.getString("_TYPE_STAT")); }

            return fragment;
        }
        @Override
        public int getCount() { return 3; }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is labelled as the week, 1 as the month and 2 as the year; any position
            // with no matching case gets an empty title.
            String title = "";
            if (position == 3) { title ="Info"; }
            if (position == 2) { title ="Stat An"; }
            if (position == 1) { title ="Stat Mois"; }
            if (position == 0) { title ="Stat Semaine"; }

            return title;

        }
    }
}
