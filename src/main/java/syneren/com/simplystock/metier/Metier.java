/*
 * Keeps the app's user data and product catalogue in memory and on disk, talks to a REST server
 * over HTTP, and reports long jobs through a callback interface. The user tree of profiles, stocks
 * and products is cached in the static Utilisateur_en_cours by Charge_fichier_Utilisateur and
 * Sauve_fichier_Utilisateur. JSON files carry it between runs, and a custom Gson date adapter lets
 * the dates that are written parse back. The catalogue refresh gathers barcodes from the user's
 * products, queries the server in batches of 75 and merges the results while keeping manually
 * typed fields. Server backup posts an AUTH request, compares local and server counters, then
 * pushes both JSON documents; restore fetches them back. SetCallback must be called after
 * getInstance, because several methods call the callback without a null check, often from worker
 * threads they start.
 */
package syneren.com.simplystock.metier;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import syneren.com.simplystock.metier.base.Ingredient_indesirable;
import syneren.com.simplystock.metier.base.Param_serveur;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_catalogue_produit;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Singleton that holds all business operations. Most of its state is static, so every reference
 * shares the same cached user, catalogue and callback, even when a second instance is built
 * directly, as main does.
 */
public final class Metier {

    // Static Var
    public static CallBackMetier callbackmetier;
    /**
     * Shared in-memory copy of the user. Charge_fichier_Utilisateur fills it once and returns it
     * afterwards, and Sauve_fichier_Utilisateur replaces it. The background writer and both
     * compare methods read it directly, so it must be non-null before those run.
     */
    public static Utilisateur Utilisateur_en_cours;
    public static Stock Stock_en_cours;
    public static Profil Profil_en_cours;

    public static final int _TYPE_SCAN_CONFIRME_UNE_FOIS = 0;
    public static final int _TYPE_SCAN_CONFIRME_SANS_QUITTER = 1;
    public static final int _TYPE_SCAN_AUTO_SANS_QUITTER = 2;
    public static final int _TYPE_SCAN_UNE_FOIS_QUITTER = 3;
    public static final int _TYPE_SCAN_INFO_UNE_FOIS_QUITTER = 4;

    // Url
    public String _URL_get_produit          = "https://inventory-api.example/index.php";
    public String _URL_get_produit_rappel   = "https://recall-api.example/rest/code_ean/";
    public String _URL_simply_rappel = "http://recall-api.example";
    public String _URL_simply_rappel_20_derniers_produits = "https://recall-api.example/rest/stat/get_produit_derniers_produits/20";
    public String _URL_simply_rappel_mois_encours_et_avant  = "https://recall-api.example/rest/stat/get_produit_mois_et_mois_avant/null";

    /**
     * Sent as the cle form field with the AUTH, status, LOG, PARAM and additive requests posted to
     * the main REST endpoint.
     */
    public String _Clef_internet = "YOUR_API_KEY";

    public static String _URL_rep_image = "http://inventory-api.example/public/images_openfood/";


    // Catalogue référentiel produit en cour
    public static Referentiel_catalogue_produit Ref_catalogue_en_cours = new Referentiel_catalogue_produit();

    /**
     * When true, both backup paths skip the PUSH_SAUVEGARDE request and report a debug text
     * instead; authentication still runs first.
     */
    boolean debug_arret_sauvegarde_serveur = false;

    // Instance de classe singleton
    private static volatile Metier instance = null;

    /**
     * Clears the static callback. Creating the instance, whether on the first getInstance call or
     * through new Metier() in main, therefore drops any callback registered earlier, so
     * SetCallback has to come afterwards.
     */
    private Metier() {
        // Initialisation du callback
        callbackmetier = null;
    }

    /**
     * Double-checked locking. The unlocked first test avoids taking the class lock on every call
     * once the instance exists. The second test inside the lock stops two threads that both saw
     * null from each building an instance, and volatile on the field makes the fully built object
     * visible to other threads.
     */
    public final static Metier getInstance() {
        if (Metier.instance == null) {
            // Le bloc synchronized empêche toute instanciation multiple
            // par différents threads.
            synchronized(Metier.class) {
                if (Metier.instance == null) {
                    Metier.instance = new Metier();
                }
            }
        }
        return Metier.instance;
    }

    // Initialisation du callback
    public void SetCallback(CallBackMetier cmdmetier) {
        // The field is static, so the last callback registered receives events from every caller,
        // including worker threads that were started earlier and have not reported yet.
        callbackmetier = cmdmetier;
    }

    // ###############################################################################
    //
    //    METHODE DEDIES AUX UTILISATEUR
    //
    // ###############################################################################

    // methode d'import Json (boucle)
    public Utilisateur JSON_to_Utilisateur_old(String json){
        // Builds the user tree by hand with org.json. Top-level keys are capitalised, while nested
        // keys are lower case except CODE_EAN. A missing key or a wrong type throws, the catch
        // only prints it, and the partly filled user built so far is returned, never null.
        Utilisateur utilisateur = new Utilisateur();
        try {
            JSONObject jsonObject = new JSONObject(json);

            // recuperation des paramettre de base de l'utilisateur
            utilisateur.Id = jsonObject.getInt("Id");
            utilisateur.Mail = jsonObject.getString("Mail");
            utilisateur.Mdp = jsonObject.getString("Mdp");
            utilisateur.Nom = jsonObject.getString("Nom");
            utilisateur.Prenom = jsonObject.getString("Prenom");
            // recuperation des profils
            JSONArray jsonArray_Profil = jsonObject.getJSONArray("profils");
            // The three nested loops follow the hierarchy. Each object is attached to its parent
            // only after its own children have been read: products go into a stock, then the stock
            // into its profile, then the profile into the user.
            for (int i=0;i<jsonArray_Profil.length();i++){
                JSONObject jsonobject_profil = jsonArray_Profil.getJSONObject(i);
                Profil profil = new Profil();
                profil.Id = jsonobject_profil.getInt("id");
                profil.Libelle = jsonobject_profil.getString("libelle");
                // recuperation des stocks
                JSONArray jsonArray_Stock = jsonobject_profil.getJSONArray("stocks");
                for (int j=0;j<jsonArray_Stock.length();j++){
                    JSONObject jsonobject_stock = jsonArray_Stock.getJSONObject(j);
                    Stock stock = new Stock();
                    stock.Id = jsonobject_stock.getInt("id");
                    stock.Commentaire = jsonobject_stock.getString("commentaire");
                    stock.Libelle = jsonobject_stock.getString("libelle");
                    // recuperation des produits
                    JSONArray jsonArray_produit = jsonobject_stock.getJSONArray("produits");
                    for (int k=0;k<jsonArray_produit.length();k++){
                        JSONObject jsonobject_produit = jsonArray_produit.getJSONObject(k);
                        Produit produit = new Produit();
                        produit.CODE_EAN = jsonobject_produit.getString("CODE_EAN");
                        produit.Id_Stock = jsonobject_produit.getInt("id_Stock");
                        produit.Present_referentiel = jsonobject_produit.getBoolean("present_referentiel");
                        stock.Produits.add(produit);
                    }
                    profil.Stocks.add(stock);
                }
                utilisateur.Profils.add(profil);
            }
        }catch(Exception e){
            System.out.println("--> ERREUR : "+e);
        }
        return utilisateur;
    }

    // methode d'import Json (Gson)
    public Utilisateur JSON_to_Utilisateur(String json) {
        // Gson fills the fields by reflection, and the registered DateDeserializer accepts either
        // pattern of DATE_FORMATS for every Date field. An empty input string yields null rather
        // than an exception, and that is what Charge_fichier_Utilisateur passes on when the file
        // could not be read.
        String json_changer_format_date = json;
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(Date.class, new DateDeserializer());
        Gson gson = gsonb.create();
        Utilisateur utilisateur = gson.fromJson(json_changer_format_date, Utilisateur.class);
        return utilisateur;
    }

    // methode d'export Json
    public String Utilisateur_to_Json(Utilisateur utilisateur){
        // Les dates sont écrites au premier format que DateDeserializer relit
        Gson gson = new GsonBuilder().setDateFormat(DATE_FORMATS[0]).create();
        // The text {} doubles as the failure marker. If Gson throws, it is returned unchanged, and
        // Sauve_fichier_Utilisateur_FORCE refuses to write that text over the saved file.
        String json = "{}";
        try{
            json = gson.toJson(utilisateur);
        }catch(Exception e){}
        return json;
    }

    public Referentiel_catalogue_produit JSON_to_Referentiel_catalogue_produit(String json){
        // Plain Gson without the date adapter. An empty string gives null, which the refresh
        // methods treat as having no catalogue yet.
        Gson gson = new Gson();
        return gson.fromJson(json, Referentiel_catalogue_produit.class);
    }

    public String Referentiel_catalogue_produit_to_JSON(Referentiel_catalogue_produit referentiel_catalogue_produit) {
        // The output is the text that sauvegarde_globale and Forcer_sauvegarde_serveur URL-encode
        // into the sauve_referentiel_json field of a backup push.
        Gson gson = new Gson();
        return gson.toJson(referentiel_catalogue_produit);
    }

    /**
     * File name inside the Stock31 folder. get_fichier_Utilisateur uses the same pair for the
     * internal copy and for the older public Documents copy that it migrates.
     */
    String _Fichier_sauvegarde_utilisateur = "utilisateur.json";
    String _Repertoire_sauvegarde_utilisateur = "Stock31";

    // Fichier utilisateur en mémoire interne (reprise d'un ancien fichier sur SDCARD si présent)
    private File get_fichier_Utilisateur(Context context) {
        // The result is the same on every path: files/Stock31/utilisateur.json in app-private
        // storage. The folder is created here so that the later FileOutputStream can open the
        // file.
        File directory = new File(context.getFilesDir(), _Repertoire_sauvegarde_utilisateur);
        directory.mkdirs();
        File file = new File(directory, _Fichier_sauvegarde_utilisateur);
        // Migration runs only when no internal file exists yet and external storage is mounted.
        // The old public copy is streamed across in 8 KiB chunks and then removed, so the next
        // call finds the internal file and skips this block.
        if (!file.exists() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File ancien = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + _Repertoire_sauvegarde_utilisateur, _Fichier_sauvegarde_utilisateur);
            if (ancien.exists()) {
                try (FileInputStream in = new FileInputStream(ancien); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                } catch (IOException e) {
                    e.printStackTrace();
                    // After a failed copy the partial internal file is deleted and the old public
                    // file is kept, so the next call attempts the migration again.
                    file.delete();
                    return file;
                }
                ancien.delete();
            }
        }
        return file;
    }

    public void Sauve_fichier_Utilisateur(Context context, Utilisateur utilisateur) {
        long t1 = System.currentTimeMillis();
        long debut = System.currentTimeMillis();
        long fin = System.currentTimeMillis();
        System.out.println("--> Time : ********     Metier.Sauve_fichier_Utilisateur : " + (fin - t1));
        // The cache is replaced before the writer thread starts because
        // Sauve_fichier_Utilisateur_FORCE serialises Utilisateur_en_cours, not the argument.
        // Readers see the new user at once, and the file catches up asynchronously.
        Utilisateur_en_cours = utilisateur;
        Sauve_fichier_Utilisateur_Thread(context, utilisateur);
    }
    public void Sauve_fichier_Utilisateur_OLD(Context context, Utilisateur utilisateur) {
        long t1 = System.currentTimeMillis();
        long debut = System.currentTimeMillis();

        String File_name = _Fichier_sauvegarde_utilisateur;
        // Synchronous variant. It serialises the given user on the calling thread and writes it
        // without touching Utilisateur_en_cours.
        String json = Utilisateur_to_Json(utilisateur);

        try {
            // Ecriture sur mémoire interne
            File file = get_fichier_Utilisateur(context);
            // Si le fichier existe, effacer le fichier
            if (file.exists()) file.delete();
            // Ecrire dans le fichier le Json
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(json.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG", "Erreur sauvegarde fichier " + e);
        }

        long fin = System.currentTimeMillis();
        System.out.println("--> Time : ********     Metier.Sauve_fichier_Utilisateur : " + (fin - t1));
    }

    public void Sauve_fichier_Utilisateur_Thread(final  Context context, final Utilisateur utilisateur) {
        Thread t_sauve_utilisateur;
        System.out.println("AVANT Sauvegarde LOCALE");
            // Each save gets its own thread. Locking on this instance lets only one FORCE write
            // run at a time, so two quick saves never mix their bytes in the same file. Each write
            // uses whatever user is cached when that thread obtains the lock.
            t_sauve_utilisateur = new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (Metier.this) {
                        Sauve_fichier_Utilisateur_FORCE(context);
                    }
                }
            });
            t_sauve_utilisateur.setName("Sauve_locale");
        // Les sauvegardes s'enchaînent : chacune attend la fin de la précédente
        t_sauve_utilisateur.start();
    }
    public void Sauve_fichier_Utilisateur_FORCE(Context context) {
        long t1 = System.currentTimeMillis();
        long debut = System.currentTimeMillis();

        // Reads the shared cache at run time, so a save queued earlier still writes the newest
        // cached user rather than the one it was started with.
        Utilisateur utilisateur = Utilisateur_en_cours;
        try {
            String File_name = _Fichier_sauvegarde_utilisateur;
            String json = Utilisateur_to_Json(utilisateur);
            // Throwing here sends the serialisation failure to the same catch as I/O errors. The
            // delete below is never reached, so the previous file stays untouched.
            if (json.equals("{}")) throw new IOException("Serialisation utilisateur impossible");

            // Ecriture sur mémoire interne
            File file = get_fichier_Utilisateur(context);
            // Si le fichier existe, effacer le fichier
            if (file.exists()) file.delete();
            // Ecrire dans le fichier le Json
            FileOutputStream fos = new FileOutputStream(file);
            // Writes the JSON in one call, so the file holds exactly the serialised text, which
            // Charge_fichier_Utilisateur reads back whole.
            fos.write(json.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERROR", "Erreur sauvegarde fichier " + e);
        }

        long fin = System.currentTimeMillis();
        System.out.println("--> Time : ********     Metier.Sauve_fichier_Utilisateur_FORCE : " + (fin - t1));
    }

    public Utilisateur Charge_fichier_Utilisateur(Context context) {
        long t1 = System.currentTimeMillis();
        long debut = System.currentTimeMillis();
        // Si l'utilisateur n'est pas deja chargé en local, on le charge
        if (Utilisateur_en_cours == null) {
            // The file is read only while the cache is null, that is on the first successful call
            // of a process. Later calls return the cached user even if the file has changed on
            // disk in between.
            String File_name = _Fichier_sauvegarde_utilisateur;
            String retour = "";

            try {
                // Lecture sur mémoire interne
                File file = get_fichier_Utilisateur(context);
                //Read text from file
                FileInputStream in = new FileInputStream(file);

                // Lecture du fichier
                byte[] buffer = new byte[in.available()];
                while (in.read(buffer) > 0) ;
                retour += new String(buffer);
                in.close();

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("DEBUG", "Erreur sauvegarde fichier " + e);
            }
            // If anything above failed, retour is still empty, Gson returns null for it and the
            // cache stays null. The next call then tries the file again, and callers must handle a
            // null user.
            Utilisateur_en_cours = JSON_to_Utilisateur(retour);
        }
        long fin = System.currentTimeMillis();
        System.out.println("--> Time : ********     Metier.Charge_fichier_Utilisateur : " + (fin - t1));
        return Utilisateur_en_cours;
    }

    public Utilisateur Charge_fichier_Utilisateur_OLD(Context context) {
        long t1 = System.currentTimeMillis();
        long debut = System.currentTimeMillis();

        // Uncached variant. It reads and parses the file on every call and leaves
        // Utilisateur_en_cours unchanged.
        String File_name = _Fichier_sauvegarde_utilisateur;
        String retour = "";

        try {
            // Lecture sur mémoire interne
            File file = get_fichier_Utilisateur(context);
            //Read text from file
            FileInputStream in = new FileInputStream(file);

            // Lecture du fichier
            byte[] buffer = new byte[in.available()];
            while (in.read(buffer) > 0) ;
            retour += new String(buffer);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG", "Erreur sauvegarde fichier " + e);
        }
        Utilisateur utilisateur = JSON_to_Utilisateur(retour);
        long fin = System.currentTimeMillis();
        System.out.println("--> Time : ********     Metier.Charge_fichier_Utilisateur : " + (fin - t1));
        return utilisateur;
    }

    public void Supprime_fichier_Utilisateur(Context context) {
        String File_name = _Fichier_sauvegarde_utilisateur;

        // Fichier en mémoire interne
        File file = get_fichier_Utilisateur(context);
        // Resolving the path may first migrate an old public copy, so that migrated copy is what
        // gets deleted here. Utilisateur_en_cours is not cleared, so Charge_fichier_Utilisateur
        // keeps returning the cached user until the cache is replaced.
        Log.d("DEBUG", "Supprime_fichier_Utilisateur: "+ file.delete());
    }

    // ###############################################################################
    //
    //    METHODE DEDIES AUX Catalogue_produit
    //
    // ###############################################################################


    String _Fichier_sauvegarde_catalogue = "catalogue.json";
    /**
     * The catalogue folder and the image folder sit either under the public Documents directory or
     * under app-private files. Each method chooses the base again on every call from the external
     * storage state.
     */
    String _Repertoire_sauvegarde_catalogue = "Catalogue31";
    String _Repertoire_sauvegarde_image = "images";

    public void sauve_catalogue_referentiel(Context context, Referentiel_catalogue_produit referentiel) {
        String File_name = _Fichier_sauvegarde_catalogue;
        // The catalogue has no migration step. Because every method recomputes its base folder, a
        // file written under one storage choice is found again only while the same branch is
        // taken.
        String json = Referentiel_catalogue_produit_to_JSON(referentiel);

        try {
            // Chemin d'écritude
            String chemin;
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                System.out.println("--> Ecriture sur SDCARD");
                // Ecriture sur SDCARD
                chemin = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
            } else {
                // Ecriture sur mémoire interne
                System.out.println("--> Ecriture sur mémoire interne");
                chemin = context.getFilesDir().toString();
            }
            File directory = new File(chemin + "/"+ _Repertoire_sauvegarde_catalogue);
            directory.mkdirs();
            File file = new File(directory, File_name);
            // Si le fichier existe, effacer le fichier
            if (file.exists()) file.delete();
            // Ecrire dans le fichier le Json
            FileOutputStream fos = new FileOutputStream(file);
            // Failures are only logged, so the caller gets no signal whether the catalogue reached
            // disk.
            fos.write(json.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG", "Erreur sauvegarde fichier " + e);
        }
    }

    public int get_taille_fichier_catalogue_referentiel(Context context) {
        int taille = 0;
        String File_name = _Fichier_sauvegarde_catalogue;

        try {
            // Chemin d'écritude
            String chemin;
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                System.out.println("--> Ecriture sur SDCARD");
                // Ecriture sur SDCARD
                chemin = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
            } else {
                // Ecriture sur mémoire interne
                System.out.println("--> Ecriture sur mémoire interne");
                chemin = context.getFilesDir().toString();
            }
            File directory = new File(chemin + "/"+ _Repertoire_sauvegarde_catalogue);
            directory.mkdirs();
            File file = new File(directory, File_name);
            // Si le fichier existe, taille en Ko
            if (file.exists()) {
                // Size in whole KiB, rounded down. A 5000-byte file gives 5000/1024 = 4, and
                // anything under 1024 bytes reports 0, the same as a missing file.
                taille = (int)file.length()/1024;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG", "Erreur sauvegarde fichier " + e);
        }
        return taille;
    }

    public int get_taille_fichier_utilisateur(Context context) {
        int taille = 0;
        String File_name = _Fichier_sauvegarde_utilisateur;
        // Fichier en mémoire interne
        File file = get_fichier_Utilisateur(context);
        // A missing file has length 0 and so reports 0. The path lookup may migrate the old public
        // copy before the size is read.
        taille = (int)file.length()/1024;
        return taille;
    }


    public Referentiel_catalogue_produit Charge_fichier_Referentiel_catalogue_produit(Context context) {
        String File_name = _Fichier_sauvegarde_catalogue;
        String retour = "";
        try {
            // Chemin d'écritude
            String chemin;

            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                System.out.println("--> Ecriture sur SDCARD");
                // Ecriture sur SDCARD
                chemin = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
            } else {
                // Ecriture sur mémoire interne
                System.out.println("--> Ecriture sur mémoire interne");
                chemin = context.getFilesDir().toString();
            }
            // No mkdirs here. A missing folder just makes the open below throw, and that ends up
            // as the null result.
            File directory = new File(chemin + "/"+ _Repertoire_sauvegarde_catalogue);
            File file = new File(directory, File_name);
            //Read text from file
            FileInputStream in = new FileInputStream(file);

            // Lecture du fichier
            byte[] buffer = new byte[in.available()];
            while (in.read(buffer) > 0) ;
            retour += new String(buffer);
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG", "Erreur lecture fichier " + e);
        }
        // On any read failure retour stays empty and the Gson call yields null. Both refresh
        // methods take that null as the signal to build a fresh catalogue from the user's
        // products.
        return JSON_to_Referentiel_catalogue_produit(retour);
    }

    public void Supprimer_Referentiel_catalogue_produit(Context context) {
        String File_name = _Fichier_sauvegarde_catalogue;
        // Chemin d'écritude
        String chemin;

        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            System.out.println("--> Ecriture sur SDCARD");
            // Ecriture sur SDCARD
            chemin = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
        } else {
            // Ecriture sur mémoire interne
            System.out.println("--> Ecriture sur mémoire interne");
            chemin = context.getFilesDir().toString();
        }
        File directory = new File(chemin + "/" + _Repertoire_sauvegarde_catalogue);
        File file = new File(directory, File_name);
        // delete() returns false when the file is absent, so the logged value shows whether a
        // catalogue existed. Ref_catalogue_en_cours keeps its in-memory copy.
        Log.d("DEBUG", "Supprime_fichier_Utilisateur: " + file.delete());
    }


    // ###############################################################################
    //
    //    METHODE LANCEUR DE REQUETTE (GET ou POST)
    //
    // ###############################################################################


    public String Get_rep_http(String chemin_url) {
        // Returns the whole body of a GET response, or an empty string when the connection or the
        // read fails. Get_Http_Produit and Get_Http_Produit_lot treat that empty string as nothing
        // found.
        String rep_retour = "";
        URL url = null;

        try {
            url = new URL(chemin_url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
            // Recuperation du json
            Scanner scanner = new Scanner(in).useDelimiter("\\A");
            // The \A delimiter matches only at the start of the input, so a single next() call
            // returns the entire stream as one token. An empty body leaves hasNext false and the
            // result empty.
            if (scanner.hasNext()) {
                rep_retour = scanner.next();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // Disconnecting in finally releases the connection after a read error as well.
            urlConnection.disconnect();
        }

        return rep_retour;
    }

    public String Get_test_http() {
        // Returns OK only when the URL parses, the connection opens and the body can be read. The
        // body itself is discarded, so any readable reply counts as reachable, and an HTTP error
        // status or a read failure leaves ERREUR.
        String code_retour = "ERREUR";
        String etat_connexion;
        String chemin_url = _URL_get_produit + "?page=rest&action=GET";
        // Spaces are stripped because the query is concatenated raw and never URL-encoded.
        chemin_url = chemin_url.replaceAll(" ", "");
        URL url = null;

        try {
            url = new URL(chemin_url);
            etat_connexion = "OK";
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            etat_connexion = "ERREUR";
        }

        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
        } catch (Exception e) {
            e.printStackTrace();
            etat_connexion = "ERREUR";
        }

        try {
            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
            // Lecture de la reponse
            Scanner scanner = new Scanner(in).useDelimiter("\\A");
            if (scanner.hasNext()) {
                scanner.next();
            }
            code_retour = etat_connexion;
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                urlConnection.disconnect();
            } catch (Exception e) {

            }
        }

        return code_retour;
    }

    public String Get_rep_http_POST(String chemin_url, String paramettre) {
        // Sends a form body that is already URL-encoded and returns the reply with its line breaks
        // removed, since lines are joined without separators. Every failure, including HTTP error
        // statuses that make getInputStream throw, yields the fixed text Connection serveur
        // impossible. sauvegarde_globale and Get_param_serveur compare against that literal, so it
        // must stay the same in all three places.
        String reponse = "";
        URL url = null;

        try {
            url = new URL(chemin_url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            // 85 s to connect and 70 s without data before a read fails; the calling thread blocks
            // for up to these limits.
            urlConnection.setReadTimeout(70000 /* milliseconds */);
            urlConnection.setConnectTimeout(85000 /* milliseconds */);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setInstanceFollowRedirects(false);


            System.out.println("--> chemin_url : " + chemin_url);
            System.out.println("--> Param : " + paramettre);
            // Fixed-length streaming needs the exact byte count before anything is written. The
            // body is URL-encoded ASCII, so its byte length equals its character count, and the
            // writer must send exactly those bytes.
            urlConnection.setFixedLengthStreamingMode(paramettre.getBytes().length);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            PrintWriter out = new PrintWriter(urlConnection.getOutputStream());
            out.print(paramettre);
            out.close();

            Scanner inStream = new Scanner(urlConnection.getInputStream());

            //json est le retour
            String stringjson = "";
            //Tant que la ligne suivante n'est pas null et possède d'autres caractères on boucle ...
            while (inStream.hasNextLine()) {
                stringjson += inStream.nextLine();
            }
            inStream.close();

            reponse = stringjson;

        } catch (Exception e) {
            System.out.println("DEBUG_APPLI Get_rep_http_POST : Erreur :" + e);

            reponse = "Connection serveur impossible";
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
        return reponse;
    }




    // ###############################################################################
    //
    //    METHODE CHARGEMENT ET SAUVEGARDE DES IMAGES
    //
    // ###############################################################################


    public void Sauver_image(Bitmap image_a_sauvegarder, String nom_image, Context context){
        String File_name = nom_image;
        Bitmap image_bitmap = image_a_sauvegarder;

        try {
            // Chemin d'écritude
            String chemin;
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                System.out.println("--> Ecriture sur SDCARD");
                // Ecriture sur SDCARD
                chemin = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
            } else {
                // Ecriture sur mémoire interne
                System.out.println("--> Ecriture sur mémoire interne");
                chemin = context.getFilesDir().toString();
            }
            File directory = new File(chemin + "/"+ _Repertoire_sauvegarde_image);
            directory.mkdirs();
            // The given name is used as is inside the images folder, so an existing image with the
            // same name is overwritten. supprimer_toutes_images later removes only names ending in
            // .jpg.
            File file = new File(directory, File_name);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // JPEG at quality 100, the highest setting. compress writes into the stream, and
                // the finally block closes it.
                image_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    out.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
        }



    }

    public Bitmap Charger_image(String nom_image, Context context){
        Bitmap image = null;
        String File_name = nom_image;
        try {
            // Chemin de lecture
            String chemin;
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                System.out.println("--> Ecriture sur SDCARD");
                // Lecture sur SDCARD
                chemin = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
            } else {
                // Lecture sur mémoire interne
                System.out.println("--> Ecriture sur mémoire interne");
                chemin = context.getFilesDir().toString();
            }
            File directory = new File(chemin + "/"+ _Repertoire_sauvegarde_image);
            File file = new File(directory, File_name);
            FileInputStream in = new FileInputStream(file);
            // Returns null when the file is missing, through the FileNotFoundException path, or
            // when BitmapFactory cannot decode its content.
            image = BitmapFactory.decodeStream(in);
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
        return image;
    }

    public static Bitmap Charger_image_url(String url_image){
        // Downloads and decodes in one step. Any I/O failure, including an HTTP error status,
        // returns null. The try-with-resources closes the stream before the finally block
        // disconnects.
        try {
            URL url = new URL(url_image);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    // Lit l'image d'une URL ; le flux est fermé, même en cas d'erreur
    public static Bitmap Lire_image_url(URL url) throws IOException {
        // The cast assumes getContent yields a stream. Unlike Charger_image_url, I/O errors
        // propagate to the caller instead of becoming null.
        try (InputStream flux = (InputStream) url.getContent()) {
            return BitmapFactory.decodeStream(flux);
        }
    }

    public int get_nb_images_stockees(Context context){
        int nb_image = 0;
        try {
            // Chemin d'écritude
            String chemin;

            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                System.out.println("--> Ecriture sur SDCARD");
                // Ecriture sur SDCARD
                chemin = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
            } else {
                // Ecriture sur mémoire interne
                System.out.println("--> Ecriture sur mémoire interne");
                chemin = context.getFilesDir().toString();
            }

            File directory = new File(chemin + "/"+ _Repertoire_sauvegarde_image);
            // Counts every entry in the images folder, subfolders included. When the folder does
            // not exist, listFiles returns null, the length access throws, and the catch leaves
            // the count at 0.
            nb_image = directory.listFiles().length;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nb_image;
    }

    public int get_taille_images(Context context) {int taille = 0;
        try {
            // Chemin d'écritude
            String chemin;

            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                System.out.println("--> Ecriture sur SDCARD");
                // Ecriture sur SDCARD
                chemin = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
            } else {
                // Ecriture sur mémoire interne
                System.out.println("--> Ecriture sur mémoire interne");
                chemin = context.getFilesDir().toString();
            }

            File f = new File(chemin + "/"+ _Repertoire_sauvegarde_image);
            File[] files = f.listFiles();
            // Sums only regular files, in bytes, then converts to whole KiB: files of 1000, 2000
            // and 1500 bytes give 4500/1024 = 4.
            for (File file : files)
                if (file.isFile())
                    taille += file.length();

        } catch (Exception e) {
            e.printStackTrace();
            return taille;
        }
        return taille/1024;
    }

    public void supprimer_toutes_images(Context context) {
        try {
            // Chemin d'écritude
            String chemin;

            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                System.out.println("--> Ecriture sur SDCARD");
                // Ecriture sur SDCARD
                chemin = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
            } else {
                // Ecriture sur mémoire interne
                System.out.println("--> Ecriture sur mémoire interne");
                chemin = context.getFilesDir().toString();
            }

            File directory = new File(chemin + "/"+ _Repertoire_sauvegarde_image);
            // Only regular files ending in .jpg are removed; other files and subfolders stay. A
            // missing folder makes listFiles return null, and the catch absorbs the resulting
            // exception.
            for (File file : directory.listFiles())
                if (file.isFile() && file.getName().endsWith(".jpg"))
                    file.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ###############################################################################
    //
    //    MISE A JOUR DU REFERENTIEL : PPUIS INTERNET
    //
    // ###############################################################################
    public void Maj_Ref_CatalogueThread(final Context context){
        // Runs the full refresh off the calling thread, so the callback receives its start,
        // progress and end events on this worker thread.
        Thread t = new Thread() {
            @Override
            public void run() {
                    final Context context_final = context;
                    MAJ_Referentiel_produit(context_final);
            }
        };
        t.start();
    }

    public void MAJ_Referentiel_produit_old(Context context) {
        // Lancer MAJ Catalogue
        callbackmetier.CallBack_DebutMajCatalogueRef();
        // Synchronisation du catalogue référentiel produit avec les produits de l'Utilisateur
        // Puis mise à jour par internet
        Referentiel_catalogue_produit referentiel_catalogue_produit;
        // One-request-per-barcode refresh. It loads or builds the catalogue, adds every user
        // product whatever its barcode, then fetches each entry from the server on its own.
        referentiel_catalogue_produit = Charge_fichier_Referentiel_catalogue_produit(context);
        // Si aucun autre produit référentiel, creation du referentiel à partir des produit de l'utilisateur
        if (referentiel_catalogue_produit == null) {
            referentiel_catalogue_produit = Creation_Referentiel_produit(context);
        }
        Utilisateur utilisateur = Charge_fichier_Utilisateur(context);
        List<Profil> profils = utilisateur.getProfils();
        for (int i = 0; i < profils.size(); i++) {
            // Recuperer les stocks d'un profil
            List<Stock> stocks = profils.get(i).getStocks();
            for (int j = 0; j < stocks.size(); j++) {
                // Recuperer les produits d'un stock
                List<Produit> produits = stocks.get(j).getProduits();
                for (int k = 0; k < produits.size(); k++) {
                    // Ajouter le produit au referentiel
                    referentiel_catalogue_produit.Ajouter_Produit(produits.get(k));
                }
            }
        }

        // Lancer MAJ par Internet
        if (referentiel_catalogue_produit != null) {
            int ref_nb_produit = referentiel_catalogue_produit.Catalogue_produit.size();
            for (int i = 0; i < referentiel_catalogue_produit.Catalogue_produit.size(); i++) {
                // recuperation d'un produit difuse sur internet
                Referentiel_produit referentiel_produit1 = referentiel_catalogue_produit.Catalogue_produit.get(i);
                Referentiel_produit referentiel_produit2 = Get_Http_Produit(referentiel_produit1.getCODE_EAN());
                boolean is_reload_db = false;
                // An entry is replaced only when the server returned a product with a non-empty
                // code. The manual label, brand and note are copied onto the downloaded copy, so
                // the download does not erase what the user typed.
                if (referentiel_produit2 != null) {
                    if (referentiel_produit2.getCODE_EAN().equals("")){
                        is_reload_db = false;
                    }else{
                        is_reload_db = true;
                    }
                }
                if (is_reload_db){
                    try{
                        String libelle_manuel = referentiel_produit1.getLibelle_manuel();
                        String marque_manuel = referentiel_produit1.getMarque_manuel();
                        String note_local = referentiel_produit1.getNote_local();
                        referentiel_produit1 = (Referentiel_produit)referentiel_produit2.clone();
                        referentiel_produit1.setLibelle_manuel(libelle_manuel);
                        referentiel_produit1.setMarque_manuel(marque_manuel);
                        referentiel_produit1.setNote_local(note_local);
                        referentiel_produit1.setIs_MAJ_internet(true);
                    } catch (Exception e1){
                        System.out.println("Erreur clone :" + e1);
                    }
                    // Chargement des donnée du produit distant dans le class du produit
                    referentiel_catalogue_produit.Catalogue_produit.set(i, referentiel_produit1);
                    // Courte pause entre deux produits
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Renseigne que un produit a été mis à jour
                callbackmetier.CallBack_EtatMajcatalogueRef(i, ref_nb_produit);
            }
        }

        System.out.println("--> synchronisation local du catalogue referentiel : debut");
        // Second pass. It reloads the saved file and, for each saved entry whose barcode matches
        // an updated one, puts the updated object in its slot with the saved manual fields. The
        // reloaded list is what gets saved, unless no file could be read.
        Referentiel_catalogue_produit referentiel_catalogue_produit1 = Charge_fichier_Referentiel_catalogue_produit(context);
        if (referentiel_catalogue_produit1 != null) {
            List<Referentiel_produit> liste_produit_local = referentiel_catalogue_produit1.Catalogue_produit;
            for (int i = 0; i < liste_produit_local.size(); i++) {
                for (int j = 0; j < referentiel_catalogue_produit.Catalogue_produit.size(); j++) {
                    if (liste_produit_local.get(i).getCODE_EAN().equals(referentiel_catalogue_produit.Catalogue_produit.get(j).getCODE_EAN())) {
                        Referentiel_produit le_produit = referentiel_catalogue_produit.Catalogue_produit.get(j);
                        le_produit.setNote_local(liste_produit_local.get(i).getNote_local());
                        le_produit.setLibelle_manuel(liste_produit_local.get(i).getLibelle_manuel());
                        le_produit.setMarque_manuel(liste_produit_local.get(i).getMarque_manuel());
                        liste_produit_local.set(i, le_produit);
                    }
                }
            }
            System.out.println("--> synchronisation local du catalogue referentiel : fin");
            sauve_catalogue_referentiel(context, referentiel_catalogue_produit1);
        }else{
            sauve_catalogue_referentiel(context, referentiel_catalogue_produit);
        }
        Ref_catalogue_en_cours = Charge_fichier_Referentiel_catalogue_produit(context);
        callbackmetier.CallBack_FinMajCatalogueRef("OK");
    }

    public void MAJ_Referentiel_produit(Context context) {
        // Lancer MAJ Catalogue
        callbackmetier.CallBack_DebutMajCatalogueRef();

        // Order of work: load or build the catalogue, merge in the user's products, query the
        // server in batches, save, then reload into Ref_catalogue_en_cours. The end callback fires
        // only after the reload, so listeners see the saved state.
        Referentiel_catalogue_produit referentiel_catalogue_produit_final;

        // Charger le referentiel catalogue
        Referentiel_catalogue_produit referentiel_catalogue_produit = Charge_fichier_Referentiel_catalogue_produit(context);

        // Si aucun autre produit référentiel, creation du referentiel à partir des produit de l'utilisateur
        if (referentiel_catalogue_produit == null) {
            referentiel_catalogue_produit_final = Creation_Referentiel_produit(context);
        }else{
            referentiel_catalogue_produit_final = referentiel_catalogue_produit;
        }

        // Ajouter les code bar des produit utilisateur à la mis à jour
        Utilisateur utilisateur = Charge_fichier_Utilisateur(context);
        List<Profil> profils = utilisateur.getProfils();
        for (int i = 0; i < profils.size(); i++) {
            // Recuperer les stocks d'un profil
            List<Stock> stocks = profils.get(i).getStocks();
            for (int j = 0; j < stocks.size(); j++) {
                // Recuperer les produits d'un stock
                List<Produit> produits = stocks.get(j).getProduits();
                for (int k = 0; k < produits.size(); k++) {
                    // produits
                    Produit p = produits.get(k);

                    //recupere la valeur du code bar
                    long valeur = -1;
                    try {
                        // A barcode counts only if it parses as a long above 10000. 00012345
                        // parses to 12345 and passes. 5000 fails the threshold, and a code with
                        // letters throws, leaves -1 and fails too.
                        valeur = Long.parseLong(p.getCODE_EAN());
                    } catch (Exception e) {}

                    //Si code bar ok on ajoute au referentiel
                    if (valeur > 10000) {
                        // Ajouter le produit au referentiel pour les mettre à jour
                        referentiel_catalogue_produit_final.Ajouter_Produit(produits.get(k));
                    }
                }
            }
        }

        if (referentiel_catalogue_produit_final != null) {
            // Lancer MAJ par Internet
            if (referentiel_catalogue_produit_final != null) {
                // The total is taken once for progress reporting. Replacing entries with set keeps
                // the list size unchanged, so the total stays accurate through the loop.
                int ref_nb_produit = referentiel_catalogue_produit_final.Catalogue_produit.size();
                List<String> liste_ean_a_rechercher = new ArrayList<>();

                for (int i = 0; i < referentiel_catalogue_produit_final.Catalogue_produit.size(); i++) {
                    String code_ean = referentiel_catalogue_produit_final.Catalogue_produit.get(i).getCODE_EAN();
                    // Ignore les codes trop petits
                    long valeur = -1;
                    try {
                        valeur = Long.parseLong(code_ean);
                    } catch (Exception e) {
                        System.out.println("Erreur parseint : " + e);
                    }
                    //Si code bar ok on ajoute a la requete
                    if (valeur > 10000) {
                        liste_ean_a_rechercher.add(code_ean);
                    }
                    // Interrogation du serveur par lots de 75 codes
                    if (liste_ean_a_rechercher.size() >= 75 ){
                        // A batch is sent as soon as 75 valid codes have accumulated. With 160
                        // valid codes, requests go out at the 75th and the 150th, and the
                        // remaining 10 are sent after the loop. Because the check sits inside the
                        // index loop, progress callbacks pause while each request is in flight.
                        List<Referentiel_produit> liste_referentiel_produit = new ArrayList<>();
                        liste_referentiel_produit = MAJ_Referentiel_produit2_lot(context, liste_ean_a_rechercher);
                        // Garde les informations saisies en local (libellé, marque, note)
                        for (Referentiel_produit produit_local : liste_referentiel_produit) {
                            if (produit_local != null) {
                                // Recherche dans le tableau si code ean = ref ean
                                for (int j = 0; j < referentiel_catalogue_produit_final.Catalogue_produit.size(); j++) {
                                    // Entries or results without a barcode are skipped rather than
                                    // compared, since equals would otherwise be called on null.
                                    if (produit_local.getCODE_EAN() == null || referentiel_catalogue_produit_final.Catalogue_produit.get(j).getCODE_EAN() == null) {
                                        System.out.println(" --> DEBUG Null !!!");
                                        continue;
                                    } else if (produit_local.getCODE_EAN().equals(referentiel_catalogue_produit_final.Catalogue_produit.get(j).getCODE_EAN())) {
                                        // The manual fields are read before the slot is replaced,
                                        // then written onto the clone. If clone throws, the old
                                        // entry stays in place and gets its own fields back plus
                                        // the update flag.
                                        String libelle_manuel = referentiel_catalogue_produit_final.Catalogue_produit.get(j).getLibelle_manuel();
                                        String marque_manuel = referentiel_catalogue_produit_final.Catalogue_produit.get(j).getMarque_manuel();
                                        String note_local = referentiel_catalogue_produit_final.Catalogue_produit.get(j).getNote_local();
                                        try {
                                            referentiel_catalogue_produit_final.Catalogue_produit.set(j, (Referentiel_produit) produit_local.clone());
                                        } catch (Exception e1) {
                                            System.out.println("Erreur clone :" + e1);
                                        }
                                        referentiel_catalogue_produit_final.Catalogue_produit.get(j).setLibelle_manuel(libelle_manuel);
                                        referentiel_catalogue_produit_final.Catalogue_produit.get(j).setMarque_manuel(marque_manuel);
                                        referentiel_catalogue_produit_final.Catalogue_produit.get(j).setNote_local(note_local);
                                        referentiel_catalogue_produit_final.Catalogue_produit.get(j).setIs_MAJ_internet(true);
                                    }
                                }
                            }
                        }
                        // Clearing after each batch puts every code in exactly one request.
                        liste_ean_a_rechercher.clear();
                    }
                    // Renseigne que un produit a été mis à jour
                    callbackmetier.CallBack_EtatMajcatalogueRef(i, ref_nb_produit);
                } // Fin de l'action par lot
                // Dernier lot (codes restants)
                List<Referentiel_produit> liste_referentiel_produit = new ArrayList<>();
                // The final request runs even when no codes remain. When the count is an exact
                // multiple of 75, for example, an empty code parameter is sent.
                liste_referentiel_produit = MAJ_Referentiel_produit2_lot(context, liste_ean_a_rechercher);
                // Garde les informations saisies en local (libellé, marque, note)
                for (Referentiel_produit produit_local : liste_referentiel_produit) {
                    if (produit_local != null) {
                        // Recherche dans le tableau si code ean = ref ean
                        for (int j = 0; j < referentiel_catalogue_produit_final.Catalogue_produit.size(); j++) {
                            if (produit_local.getCODE_EAN() == null || referentiel_catalogue_produit_final.Catalogue_produit.get(j).getCODE_EAN() == null) {
                                System.out.println(" --> DEBUG Null !!!");
                                continue;
                            } else if (produit_local.getCODE_EAN().equals(referentiel_catalogue_produit_final.Catalogue_produit.get(j).getCODE_EAN())) {
                                // Same merge as inside the loop, applied to the last, possibly
                                // partial, batch.
                                String libelle_manuel = referentiel_catalogue_produit_final.Catalogue_produit.get(j).getLibelle_manuel();
                                String marque_manuel = referentiel_catalogue_produit_final.Catalogue_produit.get(j).getMarque_manuel();
                                String note_local = referentiel_catalogue_produit_final.Catalogue_produit.get(j).getNote_local();
                                try {
                                    referentiel_catalogue_produit_final.Catalogue_produit.set(j, (Referentiel_produit) produit_local.clone());
                                } catch (Exception e1) {
                                    System.out.println("Erreur clone :" + e1);
                                }
                                referentiel_catalogue_produit_final.Catalogue_produit.get(j).setLibelle_manuel(libelle_manuel);
                                referentiel_catalogue_produit_final.Catalogue_produit.get(j).setMarque_manuel(marque_manuel);
                                referentiel_catalogue_produit_final.Catalogue_produit.get(j).setNote_local(note_local);
                                referentiel_catalogue_produit_final.Catalogue_produit.get(j).setIs_MAJ_internet(true);
                            }
                        }
                    }
                }



            }

            // sauve referentiel catalogue
            sauve_catalogue_referentiel(context, referentiel_catalogue_produit_final);
            // Reloading from disk instead of assigning the in-memory object makes
            // Ref_catalogue_en_cours reflect what was actually written; an unreadable file leaves
            // it null.
            Ref_catalogue_en_cours = Charge_fichier_Referentiel_catalogue_produit(context);
            callbackmetier.CallBack_FinMajCatalogueRef("OK");
        }
    }


    public List<Referentiel_produit> MAJ_Referentiel_produit2_lot(final Context context, final List<String> liste_ean_a_trouver) {
        List<Referentiel_produit> tableau_referentiel_produit = new ArrayList<>();

        // Recherche des ean par lot (codes séparés par "@_@_@")
        String code_a_collecter = "";
        // Appends @_@_@ after every code, the last one included. [123, 456] becomes
        // 123@_@_@456@_@_@, and an empty list gives an empty string.
        for (int i = 0; i < liste_ean_a_trouver.size(); i++) {
            code_a_collecter = code_a_collecter + liste_ean_a_trouver.get(i) + "@_@_@";
        }
        tableau_referentiel_produit = Get_Http_Produit_lot(code_a_collecter);

        return tableau_referentiel_produit;
    }


    public Referentiel_catalogue_produit Creation_Referentiel_produit(Context context) {
        // Builds a catalogue only from the user's products whose barcode parses above 10000. A
        // null user or a null list throws inside the try, and whatever was added before that point
        // is returned, so the result is never null.
        Referentiel_catalogue_produit referentiel_catalogue_produit = new Referentiel_catalogue_produit();
        // Recuperer la class utilisateur en cour utilisateur
        Utilisateur utilisateur = Charge_fichier_Utilisateur(context);
        try {

            List<Profil> profils = utilisateur.getProfils();
            for (int i = 0; i < profils.size(); i++) {
                // Recuperer les stocks d'un profil
                List<Stock> stocks = profils.get(i).getStocks();
                for (int j = 0; j < stocks.size(); j++) {
                    // Recuperer les produits d'un stock
                    List<Produit> produits = stocks.get(j).getProduits();
                    for (int k = 0; k < produits.size(); k++) {
                        // Recuperer le produit
                        Produit p = produits.get(k);
                        long valeur = -1;
                        try {
                            valeur = Long.parseLong(p.getCODE_EAN());
                        } catch (Exception e) {
                            System.out.println("Erreur parseint : " + e);
                        }
                        if (valeur > 10000) {
                            // Ajouter le produit au referentiel
                            referentiel_catalogue_produit.Ajouter_Produit(produits.get(k));
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Erreur : " + e);
        }
        return referentiel_catalogue_produit;
    }

    // ###############################################################################
    //
    //    INTERRROGATION INTERNET, REQUETE A LA BDD
    //
    // ###############################################################################


    public Referentiel_produit Get_Http_Produit(String code_ean) {
        Referentiel_produit referentiel_produit = null;
        String chemin_url = _URL_get_produit;
        // Single-product lookup through the GET action. Returns null for an empty reply or for
        // JSON that does not parse.
        String param="?page=rest&action=GET&code="+code_ean;
        chemin_url += param;
        // Removing spaces turns a code typed as 123 456 into 123456 before it goes into the query.
        chemin_url = chemin_url.replaceAll(" ", "");
        String output = Get_rep_http(chemin_url);
        if (output.trim().equals("")){
            referentiel_produit = null;
        }else {
            Gson gson = new Gson();
            try {
                Referentiel_produit referentiel_produit_lu = gson.fromJson(output, Referentiel_produit.class);
                if (referentiel_produit_lu != null){
                    // Copying getCode into CODE_EAN gives the parsed product the barcode that
                    // catalogue matching compares on, and the flag marks it as coming from the
                    // server.
                    referentiel_produit_lu.setCODE_EAN(referentiel_produit_lu.getCode());
                    referentiel_produit_lu.setIs_MAJ_internet(true);
                }
                referentiel_produit = referentiel_produit_lu;
            } catch (Exception e) {
                System.out.println("ERREUR Get_Http_Produit -->" + e);
                System.out.println("ERREUR Get_Http_Produit -->" + chemin_url);
            }
        }
        return referentiel_produit;
    }


    // Recherche des informations produit par lot
    public List<Referentiel_produit> Get_Http_Produit_lot(String code_ean) {
        List<Referentiel_produit> liste_referentiel_produit = new ArrayList<>();
        String chemin_url = _URL_get_produit;
        String param="?page=rest&action=GET_LOT&code="+code_ean;
        chemin_url += param;
        chemin_url = chemin_url.replaceAll(" ", "");
        String output = Get_rep_http(chemin_url);
        // An empty reply, or a fromJson call that throws, leaves the initial empty list, so the
        // merge loops in the caller do nothing.
        if (!output.trim().equals("")) {
            System.out.println("Get_Http_Produit_lot -->" + chemin_url);
            Gson gson = new Gson();
            try {
                // The TypeToken keeps the generic element type, so Gson builds Referentiel_produit
                // objects rather than maps. Null elements in the reply are left in place, and both
                // merge loops skip them.
                Type listType = new TypeToken<List<Referentiel_produit>>(){}.getType();
                liste_referentiel_produit = gson.fromJson(output, listType);
                // Same barcode copy and server flag as the single lookup, applied to each non-null
                // entry.
                for (int i = 0; i < liste_referentiel_produit.size(); i++) {
                    if (liste_referentiel_produit.get(i) != null) {
                        liste_referentiel_produit.get(i).setCODE_EAN(liste_referentiel_produit.get(i).getCode());
                        liste_referentiel_produit.get(i).setIs_MAJ_internet(true);
                    }
                }
            } catch (Exception e) {
                System.out.println("ERREUR Get_Http_Produit_lot -->" + e);
                System.out.println("ERREUR Get_Http_Produit_lot -->" + chemin_url);
            }
        }
        return liste_referentiel_produit;
    }


    // ###############################################################################
    //
    //    METHODE GENERE
    //
    // ###############################################################################

    public Utilisateur populate_test_Utilisateur(){
        // Builds a sample user with one profile named Defaut. The profile holds six stocks, the
        // fifth flagged as a shopping list, and the first two stocks get one product each. main
        // round-trips this user through JSON.
        Utilisateur utilisateur = new Utilisateur();
        utilisateur.Id = 1;
        utilisateur.Mail = "";
        utilisateur.Mdp = "";
        utilisateur.Nom = "";
        utilisateur.Prenom = "";
        // creation d'un profil
        Profil profil = new Profil();
        profil.Libelle = "Defaut";
        utilisateur.Ajouter_profil(profil);
        // creation des stocks
        Stock stock1 = new Stock();
        stock1.Libelle = "Frigo";
        Stock stock2 = new Stock();
        stock2.Libelle = "Celier";
        Stock stock3 = new Stock();
        stock3.Libelle = "Congélateur";
        Stock stock4 = new Stock();
        stock4.Libelle = "Tiroir conserves";
        Stock stock5 = new Stock();
        stock5.Libelle = "Liste courses principale";
        stock5.setIs_liste_course(true);
        Stock stock6 = new Stock();
        stock6.Libelle = "Boissons";
        profil.Ajoute_stock(stock1);
        profil.Ajoute_stock(stock2);
        profil.Ajoute_stock(stock3);
        profil.Ajoute_stock(stock4);
        profil.Ajoute_stock(stock5);
        profil.Ajoute_stock(stock6);
        // definition des produits
        Produit produit1 = new Produit();
        produit1.CODE_EAN = "20458478";
        Produit produit2 = new Produit();
        produit2.CODE_EAN = "7613034246882";
        // ajout des produits
        stock1.Ajouter_produit(produit1);
        stock2.Ajouter_produit(produit2);

        return utilisateur;
    }

    public boolean verif_mail(String email){
        Boolean verif_mail = false;
        // Accepts only lower-case letters, digits, underscores and hyphens, in dot-separated
        // groups, before the @, and at least two dot-separated labels after it. A capital letter,
        // a plus sign or a domain with no dot all fail. Pattern.matches requires the whole string
        // to match.
        String regex = "^[_a-z0-9-]+(\\.[_a-z0-9-]+)*@[a-z0-9-]+(\\.[a-z0-9-]+)+$";
        verif_mail = Pattern.matches(regex, email);
        return verif_mail;
    }

    public boolean internet_auth_user(Utilisateur utilisateur) {
        return false;
    }


    // ###############################################################################
    //
    //    ACCESSEURS
    //
    // ###############################################################################
    /**
     * Interface de communication du thread metier vers l'interface
     */
    public interface CallBackMetier {
        /**
         * Progress reports the zero-based index just handled and the catalogue size taken at the
         * start, so a 40-entry refresh reports 0 to 39 out of 40.
         */
        void CallBack_EtatMajcatalogueRef(int produit_en_cour_a_traiter, int nombre_produit);
        void CallBack_DebutMajCatalogueRef();
        /**
         * Receives OK from both refresh methods once the catalogue has been saved and reloaded.
         */
        void CallBack_FinMajCatalogueRef(String message);
        /**
         * Carries the outcome text of a backup: OK, an error text for the user, or the raw server
         * reply in Forcer_sauvegarde_serveur.
         */
        void CallBack_FinSauvegardeInternet(String message);
        void CallBack_DebutSauvegardeInternet();
        /**
         * Sent when the server's last backup differs from this phone. The message argument holds
         * the server's last-backup date text, and erreur holds the multi-line difference report
         * from compare_indicateur_BDD2.
         */
        void CallBack_Demande_raptriement_derniere_sauvegarde(String mail, String message, String erreur);
        /**
         * Receives null when the server was unreachable, otherwise the parsed parameters.
         */
        void CallBack_Get_Parametre_serveur(Param_serveur param_serveur);
    }



    /* ***************************
    ***** Sauvegarde Globale *****
    **************************** */

    public void sauvegarde_globale(final Context context) {
        // The start event fires on the caller's thread before the worker begins. Everything after
        // it runs on t_sauve_globale, including every later callback and the catalogue refresh.
        callbackmetier.CallBack_DebutSauvegardeInternet();
        final Context context_final = context;
        Thread t_sauve_globale = new Thread(new Runnable() {
            @Override
            public void run() {
                // Chargement de la sauvergarde de l'utillisateur
                Utilisateur utilisateur_en_cour = Charge_fichier_Utilisateur(context);
                String sauve_json = Utilisateur_to_Json(utilisateur_en_cour);

                Referentiel_catalogue_produit referentiel_catalogue_produit_en_cour = Charge_fichier_Referentiel_catalogue_produit(context);
                String sauve_referentiel_json = Referentiel_catalogue_produit_to_JSON(referentiel_catalogue_produit_en_cour);

                // Authentification
                String clef_entreprise = _Clef_internet;
                // ANDROID_ID identifies this device to the server, alongside the key and the
                // credentials.
                String id_tel = Settings.Secure.getString(context_final.getContentResolver(), Settings.Secure.ANDROID_ID);

                String FINAL_URL = _URL_get_produit;
                String param = "";
                boolean _auth_ok = false;
                try {
                    // Each value is URL-encoded separately and joined with & to form the POST
                    // body. If encoding throws, for example on a null mail, param keeps only the
                    // fields built so far.
                    param = "page=" + URLEncoder.encode("rest", "UTF-8");
                    param += "&action=" + URLEncoder.encode("AUTH", "UTF-8");
                    param += "&cle=" + URLEncoder.encode(clef_entreprise, "UTF-8");
                    param += "&mail=" + URLEncoder.encode(utilisateur_en_cour.getMail(), "UTF-8");
                    param += "&psswd=" + URLEncoder.encode(utilisateur_en_cour.getMdp(), "UTF-8");
                    param += "&id_tel=" + URLEncoder.encode(id_tel, "UTF-8");
                } catch (Exception e) {
                    System.out.println("Erreur : " + e);
                }

                String reponse = Get_rep_http_POST(FINAL_URL, param);
                System.out.println("--> Réponse authentification : " + reponse);

                // Only the exact text OK authenticates. The connection-failure sentinel and any
                // other reply end the backup with different messages, and the catalogue is still
                // refreshed further down.
                if (reponse.equals("OK")) {
                    _auth_ok = true;
                } else {
                    if (reponse.equals("Connection serveur impossible")) {
                        callbackmetier.CallBack_FinSauvegardeInternet("Connection serveur impossible...");
                    } else {
                        callbackmetier.CallBack_FinSauvegardeInternet("Identifiant à créer ou incorrect");
                    }
                    _auth_ok = false;
                }

                if (_auth_ok) {
                    // Vérifie l'état de la dernière sauvegarde sur le serveur
                    System.out.println("Verifie sauvegarde tel");
                    try {
                        param = "page=" + URLEncoder.encode("rest", "UTF-8");
                        param += "&action=" + URLEncoder.encode("IS_DERNIERE_SAUVEGARDE_TELV2", "UTF-8");
                        param += "&cle=" + URLEncoder.encode(clef_entreprise, "UTF-8");
                    } catch (Exception e) {
                        System.out.println("Erreur : " + e);
                    }
                    String reponse_json = Get_rep_http_POST(FINAL_URL, param);

                    // Interpreation des résultat
                    String conclusion = "";
                    String date_derniere_sauve = "";
                    int nb_produits_indesirables = 0;
                    int nb_profil_total = 0;
                    int nb_stock_total = 0;
                    int nb_produits_total = 0;
                    Date date_ajout_recent = new Date();
                    Date date_retrait_recent = new Date();
                    int nb_mes_ingredients_indesirables = 0;
                    int nb_produit_info_generique = 0;
                    Gson gson = new Gson();
                    LinkedTreeMap retour_json = null;

                    boolean test_json = false;
                    try {
                        // Gson turns a JSON object reply into a LinkedTreeMap. A reply that is not
                        // an object, such as the connection-failure sentinel, throws and leaves
                        // test_json false.
                        retour_json = gson.fromJson(reponse_json, LinkedTreeMap.class);
                        conclusion = (String) retour_json.get("conclusion");
                        test_json = true;
                    } catch (Exception e) {
                        test_json = false;
                    }

                    if (test_json){
                        date_derniere_sauve = (String) retour_json.get("date_derniere_sauve");

                        // Gson stores every JSON number in the map as a Double, hence the Double
                        // casts followed by intValue.
                        nb_produits_indesirables = ((Double)retour_json.get("nb_produits_indesirables")).intValue();
                        nb_profil_total = ((Double)retour_json.get("nb_profil_total")).intValue();
                        nb_stock_total = ((Double)retour_json.get("nb_stock_total")).intValue();
                        nb_produits_total = ((Double)retour_json.get("nb_produits_total")).intValue();

                        // Both dates arrive as nested objects whose date member holds text in the
                        // yyyy-MM-dd HH:mm:ss pattern. A parse failure leaves the values not yet
                        // parsed at the creation time set above.
                        LinkedTreeMap date_ajout_recent_LTreeMap = (LinkedTreeMap) retour_json.get("date_ajout_recent");
                        LinkedTreeMap date_retrait_recent_LTreeMap = (LinkedTreeMap) retour_json.get("date_retrait_recent");

                        String date_ajout_recent_str = (String) date_ajout_recent_LTreeMap.get("date");
                        String date_retrait_recent_str = (String) date_retrait_recent_LTreeMap.get("date");

                        SimpleDateFormat formatter =
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        try {
                            date_ajout_recent = formatter.parse(date_ajout_recent_str);
                            date_retrait_recent = formatter.parse(date_retrait_recent_str);
                        } catch (ParseException e) {
                        }

                        nb_mes_ingredients_indesirables = ((Double)retour_json.get("nb_mes_ingredients_indesirables")).intValue();
                        nb_produit_info_generique = ((Double)retour_json.get("nb_produit_info_generique")).intValue();

                        String resultat_comparaison = "";
                        // Comparaison des indicateurs local/serveur pour identifier si sauvegarde identique
                        resultat_comparaison = compare_indicateur_BDD2(nb_produits_indesirables, nb_profil_total, nb_stock_total, nb_produits_total, date_ajout_recent, date_retrait_recent, nb_mes_ingredients_indesirables, nb_produit_info_generique);

                        System.out.println(" --> IS synchonise : " + resultat_comparaison);


                        System.out.println("Verifie sauvegarde tel : conclusion --> " + conclusion);
                        System.out.println("Verifie sauvegarde tel : date_derniere_sauve --> " + date_derniere_sauve);

                        // When the local counters match the server's, the backup proceeds whatever
                        // the server's conclusion says. When they differ, the server's conclusion
                        // alone decides.
                        if (resultat_comparaison.equals("OK")) {
                            conclusion = "OK";
                        }

                        // An OK conclusion pushes both JSON documents unless the debug flag is
                        // set. Otherwise the user is told that another phone saved last and is
                        // offered a restore of that backup, along with the difference report.
                        if (conclusion.equals("OK")) {
                            // Stockage json de de la sauvegarde
                            try {
                                param = "page=" + URLEncoder.encode("rest", "UTF-8");
                                param += "&action=" + URLEncoder.encode("PUSH_SAUVEGARDE", "UTF-8");
                                param += "&sauve_json=" + URLEncoder.encode(sauve_json, "UTF-8");
                                param += "&sauve_referentiel_json=" + URLEncoder.encode(sauve_referentiel_json, "UTF-8");
                            } catch (Exception e) {
                                System.out.println("Erreur : " + e);
                            }
                            if(!debug_arret_sauvegarde_serveur) {
                                // The push reply is not inspected; the OK callback follows the
                                // request directly.
                                Get_rep_http_POST(FINAL_URL, param);
                                callbackmetier.CallBack_FinSauvegardeInternet("OK");
                            }else{
                                callbackmetier.CallBack_FinSauvegardeInternet("DEBUG --> PAS DE SAUVEGARDE");
                            }
                        } else {
                            callbackmetier.CallBack_FinSauvegardeInternet("Sauvegarde par autre tel ...");
                            callbackmetier.CallBack_Demande_raptriement_derniere_sauvegarde(utilisateur_en_cour.getMail(), date_derniere_sauve, resultat_comparaison);
                        }
                        // The refresh runs in both branches and again after a failed login, so
                        // every path except an unreadable status reply ends with a catalogue
                        // update.
                        MAJ_Referentiel_produit(context);
                    } else {
                        callbackmetier.CallBack_FinSauvegardeInternet("Connection serveur impossible...");
                    }
                }else{
                    MAJ_Referentiel_produit(context);
                }
            }
        });

        t_sauve_globale.start();
    }


    public boolean compare_indicateur_BDD(int nb_produits_indesirables, int nb_profil_total, int nb_stock_total, int nb_produits_total, Date date_ajout_recent, Date date_retrait_recent, int nb_mes_ingredients_indesirables, int nb_produit_info_generique) {
        // Sequential variant. The first mismatch sets the flag to false and every later check is
        // skipped, so it gives only a yes or no answer with no detail.
        Boolean IS_Synchonise_temporaire = false;

        // Preparer les indicateur local
        int nb_produits_total_local = 0;
        int nb_stock_total_local = 0;
        int nb_profil_total_local = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date_ajout_recent_local = new Date();
        Date date_retrait_recent_local = new Date();
        try {
            // Both running maxima start at a fixed floor parsed here. Products dated earlier never
            // move them, and a user with no products compares the floor against the server's
            // dates.
            date_ajout_recent_local = formatter.parse("2000-01-01 12:00:00");
            date_retrait_recent_local = formatter.parse("2000-01-01 12:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reads the cache directly, so Charge_fichier_Utilisateur must have filled it first.
        List<Profil> liste_profils = Utilisateur_en_cours.Profils;
        List<Ingredient_indesirable> liste_ingredients_indesirables = Utilisateur_en_cours.Liste_ingredient_indesirable;
        List<Ingredient_indesirable> liste_mes_ingredients_indesirables = Utilisateur_en_cours.Liste_MES_ingredient_indesirable;
        List<Produit_info_generique> liste_produit_info_generiques = Utilisateur_en_cours.Liste_produits_info_generique;

        int nb_profil_total_local2 = 0;
        int nb_ingredients_indesirables_local = 0;
        int nb_mes_ingredients_indesirables_local = 0;
        int nb_produit_info_generique_local = 0;
        if (liste_profils != null) {
            nb_profil_total_local2 = liste_profils.size();
        }
        if (liste_ingredients_indesirables != null) {
            nb_ingredients_indesirables_local = liste_ingredients_indesirables.size();
        }
        if (liste_mes_ingredients_indesirables != null) {
            nb_mes_ingredients_indesirables_local = liste_mes_ingredients_indesirables.size();
        }
        if (liste_produit_info_generiques != null) {
            nb_produit_info_generique_local = liste_produit_info_generiques.size();
        }


        for (Profil profil : liste_profils) {
            nb_stock_total_local += profil.Stocks.size();
            for (Stock stock : profil.Stocks) {
                nb_produits_total_local += stock.Produits.size();
                // Compare produits
                for (Produit produit: stock.Produits) {
                    // Every product must carry both dates, because after is called on them. The
                    // loop keeps the latest add date and the latest removal date across all stocks
                    // of all profiles.
                    Date sc_date_ajout_recent = produit.getDate_ajout();
                    Date sc_date_retrait_recent = produit.getDate_retrait();
                    if (sc_date_ajout_recent.after(date_ajout_recent_local)){
                        date_ajout_recent_local = sc_date_ajout_recent;
                    }
                    if (sc_date_retrait_recent.after(date_retrait_recent_local)){
                        date_retrait_recent_local = sc_date_retrait_recent;
                    }
                }
            }
        }
        nb_profil_total_local = nb_profil_total_local2;

        // Maintenant on compare demande à reponse

        if (nb_produits_total_local!=nb_produits_total){
            IS_Synchonise_temporaire = false;
        }else{
            IS_Synchonise_temporaire = true;
        }
        // stock
        if (IS_Synchonise_temporaire) {
            if (nb_stock_total_local != nb_stock_total) {
                IS_Synchonise_temporaire = false;
            } else {
                IS_Synchonise_temporaire = true;
            }
        }
        // profil
        if (IS_Synchonise_temporaire) {
            if (nb_profil_total_local != nb_profil_total) {
                IS_Synchonise_temporaire = false;
            }else{
                IS_Synchonise_temporaire = true;
            }
        }

        // ingredient
        if (IS_Synchonise_temporaire) {
            // The server's nb_produits_indesirables is compared with the size of
            // Liste_ingredient_indesirable.
            if (nb_ingredients_indesirables_local != nb_produits_indesirables) {
                IS_Synchonise_temporaire = false;
            } else {
                IS_Synchonise_temporaire = true;
            }
        }

        // produits
        if (IS_Synchonise_temporaire) {
            if (nb_produits_total_local != nb_produits_total) {
                IS_Synchonise_temporaire = false;
            } else {
                IS_Synchonise_temporaire = true;
            }
        }

        // date_retrait_recent
        if (IS_Synchonise_temporaire) {
            if (date_retrait_recent_local.equals(date_retrait_recent)) {
                IS_Synchonise_temporaire = true;
            } else {
                IS_Synchonise_temporaire = false;
            }
        }

        // date_ajout_recent
        if (IS_Synchonise_temporaire) {
            if (date_ajout_recent_local.equals(date_ajout_recent)) {
                IS_Synchonise_temporaire = true;
            } else {
                IS_Synchonise_temporaire = false;
            }
        }

        // Mes ingredients indesirables
        if (IS_Synchonise_temporaire) {
            if (nb_mes_ingredients_indesirables_local != nb_mes_ingredients_indesirables) {
                IS_Synchonise_temporaire = false;
            } else {
                IS_Synchonise_temporaire = true;
            }
        }

        // Infos produits generiques
        if (IS_Synchonise_temporaire) {
            if (nb_produit_info_generique_local != nb_produit_info_generique) {
                IS_Synchonise_temporaire = false;
            } else {
                IS_Synchonise_temporaire = true;
            }
        }
        return IS_Synchonise_temporaire;
    }

    public String compare_indicateur_BDD2(int nb_produits_indesirables, int nb_profil_total, int nb_stock_total, int nb_produits_total, Date date_ajout_recent, Date date_retrait_recent, int nb_mes_ingredients_indesirables, int nb_produit_info_generique) {
        // Starts true, and any mismatch clears it. Unlike compare_indicateur_BDD, every check runs
        // whatever the earlier ones found.
        Boolean IS_Synchonise_temporaire = true;

        // Preparer les indicateur local
        int nb_produits_total_local = 0;
        int nb_stock_total_local = 0;
        int nb_profil_total_local = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date_ajout_recent_local = new Date();
        Date date_retrait_recent_local = new Date();
        try {
            date_ajout_recent_local = formatter.parse("2000-01-01 12:00:00");
            date_retrait_recent_local = formatter.parse("2000-01-01 12:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        List<Profil> liste_profils = Utilisateur_en_cours.Profils;
        List<Ingredient_indesirable> liste_ingredients_indesirables = Utilisateur_en_cours.Liste_ingredient_indesirable;
        List<Ingredient_indesirable> liste_mes_ingredients_indesirables = Utilisateur_en_cours.Liste_MES_ingredient_indesirable;
        List<Produit_info_generique> liste_produit_info_generiques = Utilisateur_en_cours.Liste_produits_info_generique;

        int nb_profil_total_local2 = 0;
        int nb_ingredients_indesirables_local = 0;
        int nb_mes_ingredients_indesirables_local = 0;
        int nb_produit_info_generique_local = 0;
        if (liste_profils != null) {
            nb_profil_total_local2 = liste_profils.size();
        }
        if (liste_ingredients_indesirables != null) {
            nb_ingredients_indesirables_local = liste_ingredients_indesirables.size();
        }
        if (liste_mes_ingredients_indesirables != null) {
            nb_mes_ingredients_indesirables_local = liste_mes_ingredients_indesirables.size();
        }
        if (liste_produit_info_generiques != null) {
            nb_produit_info_generique_local = liste_produit_info_generiques.size();
        }

        for (Profil profil : liste_profils) {
            nb_stock_total_local += profil.Stocks.size();
            for (Stock stock : profil.Stocks) {
                nb_produits_total_local += stock.Produits.size();
                // Compare produits
                for (Produit produit: stock.Produits) {
                    Date sc_date_ajout_recent = produit.getDate_ajout();
                    Date sc_date_retrait_recent = produit.getDate_retrait();
                    if (sc_date_ajout_recent.after(date_ajout_recent_local)){
                        date_ajout_recent_local = sc_date_ajout_recent;
                    }
                    if (sc_date_retrait_recent.after(date_retrait_recent_local)){
                        date_retrait_recent_local = sc_date_retrait_recent;
                    }
                }
            }
        }
        // The server's nb_produits_indesirables is matched against Liste_ingredient_indesirable,
        // and nb_mes_ingredients_indesirables against Liste_MES_ingredient_indesirable.
        nb_profil_total_local = nb_profil_total_local2;

        // Maintenant on compare demande à reponse

        if (nb_ingredients_indesirables_local != nb_produits_indesirables) {
            IS_Synchonise_temporaire = false;
        }
        if (nb_profil_total_local != nb_profil_total) {
            IS_Synchonise_temporaire = false;
        }
        if (nb_stock_total_local != nb_stock_total) {
            IS_Synchonise_temporaire = false;
        }
        if (nb_produits_total_local != nb_produits_total) {
            IS_Synchonise_temporaire = false;
        }
        if (!date_ajout_recent_local.equals(date_ajout_recent)) {
            IS_Synchonise_temporaire = false;
        }
        if (!date_retrait_recent_local.equals(date_retrait_recent)) {
            IS_Synchonise_temporaire = false;
        }
        if (nb_mes_ingredients_indesirables_local != nb_mes_ingredients_indesirables) {
            IS_Synchonise_temporaire = false;
        }
        if (nb_produit_info_generique_local != nb_produit_info_generique) {
            IS_Synchonise_temporaire = false;
        }

        String resultat_comparaison = "";

        if (IS_Synchonise_temporaire){
            resultat_comparaison = "OK";
        }else{
            // Each difference is local minus server, and positive values get an explicit plus
            // sign. 12 products locally against 10 on the server gives +2, while 3 stocks against
            // 5 gives -2, whose minus sign comes from the number itself.
            int diff_nb_ingredients = nb_ingredients_indesirables_local - nb_produits_indesirables;
            int diff_nb_profil = nb_profil_total_local - nb_profil_total;
            int diff_nb_stock = nb_stock_total_local - nb_stock_total;
            int diff_nb_produits = nb_produits_total_local - nb_produits_total;
            int diff_nb_mon_ingredients = nb_mes_ingredients_indesirables_local - nb_mes_ingredients_indesirables;

            // preparation
            String retour_diff_nb_ingredients = "" + diff_nb_ingredients;
            String retour_diff_nb_profil = diff_nb_profil + "";
            String retour_diff_nb_stock = diff_nb_stock + "";
            String retour_diff_nb_produits = diff_nb_produits + "";
            String retour_diff_nb_mon_ingredients = diff_nb_mon_ingredients + "";

            retour_diff_nb_ingredients = diff_nb_ingredients > 0 ? "+" + diff_nb_ingredients : retour_diff_nb_ingredients;
            retour_diff_nb_profil = diff_nb_profil > 0 ? "+" + diff_nb_profil : retour_diff_nb_profil;
            retour_diff_nb_stock = diff_nb_stock > 0 ? "+" + diff_nb_stock : retour_diff_nb_stock;
            retour_diff_nb_produits = diff_nb_produits > 0 ? "+" + diff_nb_produits : retour_diff_nb_produits;
            retour_diff_nb_mon_ingredients = diff_nb_mon_ingredients > 0 ? "+" + diff_nb_mon_ingredients : retour_diff_nb_mon_ingredients;

            // Only non-zero differences produce a line. Each line starts with a space, a dash and
            // a space, and ends with CRLF; a surplus of two products reads Produits sur tel : +2.
            if (diff_nb_ingredients!=0) {
                resultat_comparaison += " - Produits indésirables sur tel : " + retour_diff_nb_ingredients + "\r\n";
            }
            if (diff_nb_profil!=0) {
                resultat_comparaison += " - Profils sur tel : " + retour_diff_nb_profil + "\r\n";
            }
            if (diff_nb_stock!=0) {
                resultat_comparaison += " - Stocks sur tel : " + retour_diff_nb_stock + "\r\n";
            }
            if (diff_nb_produits!=0) {
                resultat_comparaison += " - Produits sur tel : " + retour_diff_nb_produits + "\r\n";
            }
            if (diff_nb_mon_ingredients!=0) {
                resultat_comparaison += " - Produits indésirables local sur tel : " + retour_diff_nb_mon_ingredients + "\r\n";
            }
            // The generic-info counts and both dates are reported without a figure, only as
            // differing.
            if (nb_produit_info_generique_local != nb_produit_info_generique) {
                resultat_comparaison += " - Infos produits différents " + "\r\n";
            }
            if (!date_ajout_recent_local.equals(date_ajout_recent)){
                resultat_comparaison += " - Dates ajout produit différentes " + "\r\n";
            }
            if (!date_retrait_recent_local.equals(date_retrait_recent)){
                resultat_comparaison += " - Dates retrait produit différentes " + "\r\n";
            }
        }

        return resultat_comparaison;
    }

    /* **********************************
    ***** RAPATRIEMENT SAUVEGARDE *****
    ********************************** */

    public void restaure_derniere_sauvegarde(final Context context, final String mail_a_restaurer, final String date_a_restaurer) {
        // Runs entirely on the calling thread and makes up to three blocking POST requests, so it
        // must not be called from Android's main thread, which forbids network access.
        final Context context_final = context;

        // Chargement de la sauvergarde de l'utillisateur
        Utilisateur utilisateur_en_cour = Charge_fichier_Utilisateur(context_final);

        // Authentification
        String clef_entreprise = _Clef_internet;
        String id_tel = Settings.Secure.getString(context_final.getContentResolver(), Settings.Secure.ANDROID_ID);

        String FINAL_URL = _URL_get_produit;
        String param = "";
        try {
            param = "page=" + URLEncoder.encode("rest", "UTF-8");
            param += "&action=" + URLEncoder.encode("AUTH", "UTF-8");
            param += "&cle=" + URLEncoder.encode(clef_entreprise, "UTF-8");
            param += "&mail=" + URLEncoder.encode(utilisateur_en_cour.getMail(), "UTF-8");
            param += "&psswd=" + URLEncoder.encode(utilisateur_en_cour.getMdp(), "UTF-8");
            param += "&id_tel=" + URLEncoder.encode(id_tel, "UTF-8");
        } catch (Exception e) {
            System.out.println("Erreur : " + e);
        }

        String reponse = Get_rep_http_POST(FINAL_URL, param);

        // The restore proceeds only after the exact reply OK. Any other reply returns without
        // changing anything and without a callback.
        if (reponse.equals("OK")) {
            // Récupération de la sauvegarde serveur
            String sauve_json_Utilisateur = "";
            try {
                param = "page=" + URLEncoder.encode("rest", "UTF-8");
                param += "&action=" + URLEncoder.encode("GET_SAUVEGARDE", "UTF-8");
                // Both downloads select the backup by the date text received with the restore
                // request.
                param += "&date=" + URLEncoder.encode(date_a_restaurer, "UTF-8");
            } catch (Exception e) {
                System.out.println("Erreur : " + e);
            }
            sauve_json_Utilisateur = Get_rep_http_POST(FINAL_URL, param);
            // Récupération de la sauvegarde du référentiel
            String sauve_json_catalogue_referentiel = "";
            try {
                param = "page=" + URLEncoder.encode("rest", "UTF-8");
                param += "&action=" + URLEncoder.encode("GET_SAUVEGARDE_REF", "UTF-8");
                param += "&date=" + URLEncoder.encode(date_a_restaurer, "UTF-8");
            } catch (Exception e) {
                System.out.println("Erreur : " + e);
            }
            sauve_json_catalogue_referentiel = Get_rep_http_POST(FINAL_URL, param);
            // Sauvegarde local des information
            Utilisateur utilisateur_restaure = null;
            try {
                // A reply that is not valid user JSON throws and is caught, and an empty reply
                // gives null; in both cases the local user is kept. A parsed user replaces the
                // cache at once and is written on a background thread.
                utilisateur_restaure = JSON_to_Utilisateur(sauve_json_Utilisateur);
            } catch (Exception e) {
                System.out.println("Erreur : " + e);
            }
            if (utilisateur_restaure != null) {
                Sauve_fichier_Utilisateur(context_final, utilisateur_restaure);
            }
            // The catalogue reply is parsed and written straight to the catalogue file.
            // Ref_catalogue_en_cours is not reloaded here.
            sauve_catalogue_referentiel(context_final, JSON_to_Referentiel_catalogue_produit(sauve_json_catalogue_referentiel));
        }
    }


    public void Forcer_sauvegarde_serveur(Context context) {
        // Synchronous backup that skips the server-side comparison. It authenticates, ignores the
        // login reply, then pushes both documents.
        final Context context_final = context;
        String sauve_referentiel_json = Referentiel_catalogue_produit_to_JSON(Charge_fichier_Referentiel_catalogue_produit(context_final));
        Utilisateur utilisateur_en_cour = Charge_fichier_Utilisateur(context);
        String sauve_json = Utilisateur_to_Json(utilisateur_en_cour);

        String clef_entreprise = _Clef_internet;
        String id_tel = Settings.Secure.getString(context_final.getContentResolver(), Settings.Secure.ANDROID_ID);

        String FINAL_URL = _URL_get_produit;
        String param = "";
        try {
            param = "page=" + URLEncoder.encode("rest", "UTF-8");
            param += "&action=" + URLEncoder.encode("AUTH", "UTF-8");
            param += "&cle=" + URLEncoder.encode(clef_entreprise, "UTF-8");
            param += "&mail=" + URLEncoder.encode(utilisateur_en_cour.getMail(), "UTF-8");
            param += "&psswd=" + URLEncoder.encode(utilisateur_en_cour.getMdp(), "UTF-8");
            param += "&id_tel=" + URLEncoder.encode(id_tel, "UTF-8");
        } catch (Exception e) {
            System.out.println("Erreur : " + e);
        }

        Get_rep_http_POST(FINAL_URL, param);

        // Although it goes through the end callback, this message marks the start of the upload,
        // so listeners receive two FinSauvegardeInternet events per forced backup.
        callbackmetier.CallBack_FinSauvegardeInternet("début de la sauvegarde");


        // Stockage json de de la sauvegarde
        try {
            param = "page=" + URLEncoder.encode("rest", "UTF-8");
            param += "&action=" + URLEncoder.encode("PUSH_SAUVEGARDE", "UTF-8");
            param += "&sauve_json=" + URLEncoder.encode(sauve_json, "UTF-8");
            param += "&sauve_referentiel_json=" + URLEncoder.encode(sauve_referentiel_json, "UTF-8");
        } catch (Exception e) {
            System.out.println("Erreur : " + e);
        }

        String reponse = "";
        if(!debug_arret_sauvegarde_serveur){
            reponse = Get_rep_http_POST(FINAL_URL, param);
        }else {
            reponse = "DEBUG : ARRET SAUVEGARDE SERVEUR";
        }
        // Une réponse vide est considérée comme un succès
        if (reponse.trim().equals("")){
            reponse = "OK";
        }
        // The callback receives the raw server reply, the debug text, the connection-failure
        // sentinel, or OK for an empty reply.
        callbackmetier.CallBack_FinSauvegardeInternet(reponse);
    }




    public void Log(Context context, String Type_action, String Val_action){
        // Event report that returns at once. The key and device id are read on the caller's
        // thread, the POST runs on a new thread, and its reply is discarded.
        String cle_thread = _Clef_internet;
        String id_tel = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String url_base = _URL_get_produit;

        final String Type_action_final = Type_action;
        final String Val_action_final = Val_action;

        // Lancer la tache
        Thread t = new Thread(new Runnable() {
            public void run() {
                String parametres = "";
                try {
                    parametres = "page=" + URLEncoder.encode("rest", "UTF-8");

                    parametres += "&cle=" + URLEncoder.encode(cle_thread, "UTF-8");
                    parametres += "&id_tel=" + URLEncoder.encode(id_tel, "UTF-8");

                    parametres += "&action=" + URLEncoder.encode("LOG", "UTF-8");

                    parametres += "&type_action=" + URLEncoder.encode(Type_action_final, "UTF-8");
                    parametres += "&val_action=" + URLEncoder.encode(Val_action_final, "UTF-8");

                } catch (Exception e) {
                    System.out.println("Erreur : " + e);
                }
                Get_rep_http_POST(url_base, parametres);
            }
        });
        t.start();
    }

    public void Get_param_serveur(Context context){
        // Fetches the server parameters on a worker thread and hands the result to
        // CallBack_Get_Parametre_serveur from that thread, so the listener must switch to the main
        // thread before touching views.
        String cle_thread = _Clef_internet;
        String id_tel = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String url_base = _URL_get_produit;

        // Lancer la tache
        Thread t = new Thread(new Runnable() {
            public void run() {
                String parametres = "";
                try {
                    parametres = "page=" + URLEncoder.encode("rest", "UTF-8");

                    parametres += "&cle=" + URLEncoder.encode(cle_thread, "UTF-8");
                    parametres += "&id_tel=" + URLEncoder.encode(id_tel, "UTF-8");

                    parametres += "&action=" + URLEncoder.encode("PARAM", "UTF-8");
                } catch (Exception e) {
                    System.out.println("Erreur : " + e);
                }
                String reponse_log = Get_rep_http_POST(url_base, parametres);

                Param_serveur param_serveur = new Param_serveur();

                // The connection-failure sentinel maps to null. Any other reply is parsed as
                // Param_serveur, and an empty reply also gives null from Gson.
                if (reponse_log.equals("Connection serveur impossible")) {
                    param_serveur = null;
                } else {
                    Gson gson = new Gson();
                    param_serveur = gson.fromJson(reponse_log, Param_serveur.class);
                }

                callbackmetier.CallBack_Get_Parametre_serveur(param_serveur);

                System.out.println("--> PARAM : " + reponse_log);
            }
        });
        t.start();
    }

    public String Telecharge_produits_indesirables(Context context) {
        // Blocking call on the caller's thread. It returns the raw reply to GET_ADDITIF_TOTAL or
        // the connection-failure sentinel, which callers must check before parsing.
        String retour_produit_ingredient_indesirables = "";
        String clef_entreprise = _Clef_internet;
        String id_tel = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String FINAL_URL = _URL_get_produit;
        String param = "";
        try {
            param = "page=" + URLEncoder.encode("rest", "UTF-8");
            param += "&action=" + URLEncoder.encode("GET_ADDITIF_TOTAL", "UTF-8");
            param += "&cle=" + URLEncoder.encode(clef_entreprise, "UTF-8");
            param += "&id_tel=" + URLEncoder.encode(id_tel, "UTF-8");
        } catch (Exception e) {
            System.out.println("Erreur : " + e);
        }

        retour_produit_ingredient_indesirables = Get_rep_http_POST(FINAL_URL, param);

        return retour_produit_ingredient_indesirables;
    }

    public static void main(String[] args){
        // Round-trip check: serialise the sample user, parse it back with the date adapter and
        // print it again, so the two outputs can be compared. Creating the instance directly also
        // clears the static callback.
        Metier metier = new Metier();
        String json = metier.Utilisateur_to_Json(metier.populate_test_Utilisateur());
        Log.d("DEBUG", json);

        Log.d("DEBUG", "------------------------");

        Utilisateur utilisateur = metier.JSON_to_Utilisateur(json);

        System.out.println(metier.Utilisateur_to_Json(utilisateur));
    }


    /**
     * Tries each pattern of DATE_FORMATS in order, with US month names, and accepts a pattern only
     * if it consumes the whole string. Text ending in a PM marker parses a time under the first
     * pattern but stops before the marker, so the index check rejects it and the 12-hour pattern
     * is tried next.
     */
    private class DateDeserializer implements JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (String format : DATE_FORMATS) {
                // A new ParsePosition and a new SimpleDateFormat are made for each attempt. The
                // position records where parsing ended, and nothing is shared between calls or
                // threads.
                ParsePosition position = new ParsePosition(0);
                Date date = new SimpleDateFormat(format, Locale.US).parse(json.getAsString(), position);
                if (date != null && position.getIndex() == json.getAsString().length()) {
                    return date;
                }
            }
            // Propagates out of Gson.fromJson, so JSON_to_Utilisateur fails for a user file whose
            // date text matches neither pattern.
            throw new JsonParseException("Unparseable date: \"" + json.getAsString()
                    + "\". Supported formats: " + Arrays.toString(DATE_FORMATS));
        }
    }
    /**
     * Pattern 0 is also the output format of Utilisateur_to_Json, which keeps written files
     * readable. New patterns belong at the end so that index 0 stays the writer's format.
     */
    private static final String[] DATE_FORMATS = new String[] {
            "MMM dd, yyyy HH:mm:ss",
            "MMM dd, yyyy hh:mm:ss a"
    };
}
