/*
 * Turns a live camera preview into barcode reads, then shows product information for the code read
 * and lets the user add it to or remove it from a stock. Each preview frame goes to
 * traite_preview, which turns it into a rotated bitmap and runs ZXing on it; a decoded text is
 * left in _Code_EAN_temp. The one-second timer calls traitement_seconde, which moves that text
 * into _Code_EAN_final, beeps and calls affiche_code_ean. affiche_code_ean fills the screen from
 * the local catalogue, or from an HTTP lookup run on a background thread. _TYPE_SCAN from the
 * launching intent decides whether a read is added automatically, returned to the caller, or only
 * shown. Profile, stock and catalogue state live in the shared Metier instance and are saved
 * through it after each change.
 */
package syneren.com.simplystock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;
import syneren.com.simplystock.video.CameraPreview;
import syneren.com.simplystock.video.MyCustomObject;
import syneren.com.simplystock.video.Timer_Callback;

/**
 * Screen fields are touched from the camera callback, the timer and background threads; each
 * background path hands its view work back through runOnUiThread.
 */
public class Scan_simple  extends AppCompatActivity {



    private static String TAG= "DEBUG Scan_simple.java";


    //appel de la caméra
    private Camera mCamera;
    /**
     * The preview view sits inside the camera_preview FrameLayout; onResume removes it and builds
     * a new one whenever the camera has to be reopened.
     */
    private CameraPreview mPreview;
    /**
     * Forwards each preview frame's bytes to traite_preview; it is rebuilt along with the camera
     * in onResume.
     */
    private Camera.PreviewCallback mPreviewcallback;


    //sons, thread et timer
    MediaPlayer mediaPlayer_beep_caisse, mediaPlayer_beep_caisse2,mediaPlayer_beep_ajout ;
    MyCustomObject Thread_callback ;
    /**
     * Calls traitement_seconde once per tick through its listener, and is interrupted in
     * onDestroy.
     */
    Timer_Callback _Timer_1s;

    //mode saisie code ean
    AlertDialog alertDialog_manuel ;

    //L'utilisateur
    Utilisateur  un_utilisateur;

    //Notre objet métier principal
    final int _Mode_Ajout=0,_Mode_Suppression=1;
    /**
     * Chosen through the radio group; only LanceBtn_Ajoute_produit reads it, so the explicit
     * Ajouter and Enlever buttons ignore it.
     */
    int _Mode_traitement=_Mode_Ajout;
    /**
     * Shared singleton that holds the current profile (Profil_en_cours), the current stock
     * (Stock_en_cours) and the product catalogue used throughout this screen.
     */
    Metier  un_metier = Metier.getInstance();
    /**
     * Most recent rotated preview bitmap; it is decoded again on every pass and set to null by
     * traitement_seconde once a code has been handled.
     */
    Bitmap derniere_bitmapphoto=null;
    /**
     * Busy flag: true while a decode runs in the runnable posted by traite_preview, so new frames
     * are neither copied nor queued until it goes back to false.
     */
    boolean _onPreviewFrame_en_cours=false;

    /**
     * The frame waiting to be decoded; it is only overwritten while no decode is running.
     */
    byte[]  donnees=null;
    /**
     * Code read by the decoder and not yet handled; the timer checks it and resets it to "" after
     * handling it.
     */
    String _Code_EAN_temp="" ;
    /**
     * The accepted code that display, add and remove all work on; manual entry through
     * lance_ean_manuel also writes it directly.
     */
    String _Code_EAN_final="" ;

    /**
     * 0 when the extra is missing; 2 and 3 add the product as soon as a code is read, and 4
     * returns the code to the caller and closes the screen.
     */
    public int _TYPE_SCAN=0;
    // si _TYPE_SCAN egal à 3 ou 2,  c'est une fonction - Ajouter un poduit <<<<

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Setup order: buttons, user file, camera and preview, timer, then layout changes that
        // depend on _TYPE_SCAN, then all product areas collapsed so they appear only after a valid
        // read.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_simple);

        //les boutons

        final Button button_Ajouter_produit = (Button) findViewById(R.id.button_scan_simple_ajout_produit);
        // Adds or removes depending on the radio mode, doing nothing until a code has been read.
        button_Ajouter_produit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {LanceBtn_Ajoute_produit ();}
        });

        final Button button_Ajouter2 = (Button) findViewById(R.id.button_Ajouter);
        button_Ajouter2.setOnClickListener(new View.OnClickListener() {
            // Explicit add, whatever the radio mode; the click animation runs first.
            public void onClick(View v) { anime_boutton(findViewById(R.id.button_Ajouter));Lance_Ajout_produit2();}
        });

        final Button button_Ajouter3 = (Button) findViewById(R.id.button_Enlever);
        button_Ajouter3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { anime_boutton(findViewById(R.id.button_Enlever));Lance_Enlever_produit2();}
        });

        final Button button_Ajouter4 = (Button) findViewById(R.id.button13);
        button_Ajouter4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageView myImageView = (ImageView) findViewById(R.id.Imageview_resultat);
                // Loads the thumbnail for a fixed code into the result image, using the same
                // cache-or-download path as a real read.
                Affiche_url_image("9906410000009",myImageView);
            }
        });


        // The user loaded here is used for undesirable ingredients and personal comments; add and
        // remove load their own fresh copy from the file.
        un_utilisateur = un_metier.Charge_fichier_Utilisateur(this);

        //la caméra
        mCamera =getCameraInstance();
        // Without this callback no frames reach the decoder, so it must exist before CameraPreview
        // is built with it.
        mPreviewcallback=new Camera.PreviewCallback()
        {
            public void onPreviewFrame(byte[] donnees, Camera camera)
            {
                traite_preview(donnees);
            }
        };


        // With no camera, no preview is attached and scanning only works through manual EAN entry.
        if(mCamera !=null)
        {
            mPreview = new CameraPreview(this, mCamera,mPreviewcallback);

            FrameLayout  preview =   (FrameLayout) findViewById(R.id.camera_preview);
            preview.addView(mPreview);
        }

        //Le Timer (traitement toutes les secondes)
        _Timer_1s=new Timer_Callback(null);
        // The listener must be set before start() so the first tick already reaches
        // traitement_seconde.
        _Timer_1s.SetCallback(new Timer_Callback.TimerListener() {
            public void on_une_seconde() {
                traitement_seconde();
            }
        });
        _Timer_1s.start();


        //la recherche du typedelancement du scan : si c'est une fonction, on lance la mise à jour
        Bundle extras = getIntent().getExtras();
        // With no extras, getExtras() returns null and getInt throws; the catch then falls back to
        // mode 0.
        try{ _TYPE_SCAN=extras.getInt("_TYPE_SCAN"); }catch(Exception e){_TYPE_SCAN=0;}

        if(_TYPE_SCAN==3)
        {
            // In mode 3 the add button is pointless because traitement_seconde adds automatically,
            // so it is hidden and shrunk to one pixel high.
            Button button_scan_simple_ajout_produit =(Button) findViewById(R.id.button_scan_simple_ajout_produit);

            button_scan_simple_ajout_produit.setVisibility(View.INVISIBLE);
            button_scan_simple_ajout_produit.setHeight(1);
        }
        if(_TYPE_SCAN==2)
        {
            //on a lappelé l'appli avec un filtre (nutriscore ou additif
            Button button_scan_simple_ajout_produit =(Button) findViewById(R.id.button_scan_simple_ajout_produit);
            // Mode 2 also adds automatically, so the same button is hidden.
            button_scan_simple_ajout_produit.setVisibility(View.INVISIBLE);
            button_scan_simple_ajout_produit.setHeight(1);


        }
        //si ue fonction autre, comme la demande du code EAN dans l'ajout d'un produit
        if(_TYPE_SCAN==4)
        {
            // Mode 4 only returns a code, so both the add button and the add/remove radio group
            // are hidden.
            Button button_scan_simple_ajout_produit =(Button) findViewById(R.id.button_scan_simple_ajout_produit);
            button_scan_simple_ajout_produit.setVisibility(View.INVISIBLE);
            button_scan_simple_ajout_produit.setHeight(1);

            RadioGroup radioGroup_typetraitement = (RadioGroup) findViewById(R.id.radioGroup);
            radioGroup_typetraitement.setVisibility(View.INVISIBLE);

        }


        // Any radio button other than radioButton_ajout switches to removal mode.
        RadioGroup radioGroup_typetraitement = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup_typetraitement.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //selection du bouton radio
                if (checkedId==R.id.radioButton_ajout){_Mode_traitement=_Mode_Ajout;} else {_Mode_traitement=_Mode_Suppression;}
            }
        });

        //orientation de l'écran
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Clear the product text areas so nothing is left from the layout before the first read.
        TextView textview_detailproduit  =(TextView) findViewById(R.id.textview_detailproduit);
        textview_detailproduit.setText("");
        TextView textView_ingredients_indesirables  =(TextView) findViewById(R.id.textView_ingredients_indesirables);
        textView_ingredients_indesirables.setText("");

        TextView textViewpresence  =(TextView) findViewById(R.id.textViewpresence);
        textViewpresence.setText("");

        final Button button_focus =(Button) findViewById(R.id.button_focus);
        button_focus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {lance_ean_manuel();}
        });

        final Button button_flash =(Button) findViewById(R.id.button_flash);
        button_flash.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {lance_flash();}
        });

        un_metier.Charge_fichier_Utilisateur(this).param_appli.getLongueur_focale_macro();

        //les infos ne se montre qu'après un scan valide d'un code barre

        alertDialog_manuel = new AlertDialog.Builder(this).create();

        //le stock
        Spinner spinner_scan_simple_stock = (Spinner) findViewById(R.id.spinner_scan_simple_stock);
        // When a stock is picked by label, the matching stock becomes Metier's current stock; the
        // loop does not stop, so if labels repeat the last match wins.
        spinner_scan_simple_stock.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id)
            {
                String libelle_select= parent.getSelectedItem().toString();

                //   selection du stock
                List<Stock> Stocks =un_metier.Profil_en_cours.getStocks();
                for (int i=0;i<Stocks.size();i++)
                {
                    if (Stocks.get(i).getLibelle().equals( libelle_select ) )
                    {
                        un_metier.Stock_en_cours=Stocks.get(i);
                    }
                }

            }
            public void onNothingSelected(AdapterView<?> parent) {;}
        });

        TextView textView_Nom_Produit= (TextView) findViewById(R.id.textView_Nom_Produit);
        textView_Nom_Produit.setText("");
        // Resets the personal-comment area through the same routine used for a product code.
        affiche_commentaire_generique_produit("-1");

        final TextView textView_titre_ingredient_indesirables  =(TextView) findViewById(R.id.textView_titre_ingredient_indesirables);
        LayoutParams p = (LayoutParams) textView_titre_ingredient_indesirables.getLayoutParams();
        // The undesirable-ingredients title starts with height 0; affiche_produits_trouve makes it
        // visible again when counts exist.
        p.height =0 ;
        textView_titre_ingredient_indesirables.setLayoutParams(p);


        final TextView textView_nb_neutre  =(TextView) findViewById(R.id.textView_nb_neutre);
        final TextView textView_nb_faible  =(TextView) findViewById(R.id.textView_nb_faible);
        final TextView textView_nb_moyen  =(TextView) findViewById(R.id.textView_nb_moyen);
        final TextView textView_nb_fort  =(TextView) findViewById(R.id.textView_nb_fort);

        textView_nb_neutre.setText(String.valueOf(0));
        textView_nb_faible.setText(String.valueOf(0));
        textView_nb_moyen.setText(String.valueOf(0));
        textView_nb_fort.setText(String.valueOf(0));

        final LinearLayout LinearLayout_neutre = (LinearLayout) findViewById(R.id.LinearLayout_neutre);
        final LinearLayout LinearLayout_faible = (LinearLayout) findViewById(R.id.LinearLayout_faible);
        final LinearLayout LinearLayout_moyen = (LinearLayout) findViewById(R.id.LinearLayout_moyen);
        final LinearLayout LinearLayout_fort = (LinearLayout) findViewById(R.id.LinearLayout_fort);

        // The four undesirable-level columns start collapsed to height 0 until a product gives
        // them counts.
        LayoutParams p0 = (LayoutParams) LinearLayout_neutre.getLayoutParams();
        LayoutParams p1 = (LayoutParams) LinearLayout_faible.getLayoutParams();
        LayoutParams p2 = (LayoutParams) LinearLayout_moyen.getLayoutParams();
        LayoutParams p3 = (LayoutParams) LinearLayout_fort.getLayoutParams();
        p0.height =0 ;
        p1.height =0 ;
        p2.height =0 ;
        p3.height =0 ;



        // The stock-presence title and text stay hidden until a product is shown.
        TextView textView_Titre_presencestock = (TextView) findViewById(R.id.textView_Titre_presencestock);
        textView_Titre_presencestock.setVisibility(View.INVISIBLE);
        textViewpresence.setVisibility(View.INVISIBLE);
        TextView textView_details= (TextView) findViewById(R.id.textView_details);
        textView_details.setVisibility(View.INVISIBLE);
        LinearLayout LinearLayout_detailnutriscore= (LinearLayout) findViewById(R.id.LinearLayout_detailnutriscore2);
        LinearLayout_detailnutriscore.setVisibility(View.INVISIBLE);

        TextView textViewTitreNutriscoredetail= (TextView) findViewById(R.id.textViewTitreNutriscoredetail);
        // INVISIBLE alone would keep the view's space, so the nutriscore detail title is also
        // shrunk to width 0 and height 1 to take it out of the layout.
        LayoutParams p13= (LayoutParams) textViewTitreNutriscoredetail.getLayoutParams();
        p13.width=0 ;
        p13.height=1 ;
        textViewTitreNutriscoredetail.setLayoutParams(p13);



        // Salt, fat, saturated-fat and sugar lines all start collapsed the same way; each is
        // reopened only when its level is high or moderate.
        TextView textViewNivSel= (TextView) findViewById(R.id.textViewNivSel);
        LayoutParams p1sel= (LayoutParams) textViewNivSel.getLayoutParams();
        p1sel.width=0 ;
        p1sel.height=1 ;
        textViewNivSel.setLayoutParams(p1sel);

        TextView textViewNivGras= (TextView) findViewById(R.id.textViewNivGras);
        LayoutParams p1gras= (LayoutParams) textViewNivGras.getLayoutParams();
        p1gras.width=0 ;
        p1gras.height=1 ;
        textViewNivGras.setLayoutParams(p1gras);

        TextView textViewNivGrasSat= (TextView) findViewById(R.id.textViewNivGrasSat);
        LayoutParams p1grassat= (LayoutParams) textViewNivGrasSat.getLayoutParams();
        p1grassat.width=0 ;
        p1grassat.height=1 ;
        textViewNivGrasSat.setLayoutParams(p1grassat);

        TextView textViewNivSucre= (TextView) findViewById(R.id.textViewNivSucre);
        LayoutParams p1sugar= (LayoutParams) textViewNivSucre.getLayoutParams();
        p1sugar.width=0 ;
        p1sugar.height=1 ;
        textViewNivSucre.setLayoutParams(p1sugar);

        TextView textViewTitreIngredientIndesirables= (TextView) findViewById(R.id.textViewTitreIngredientIndesirables);
        TextView textViewValingredientIndesirables= (TextView) findViewById(R.id.textViewValingredientIndesirables);
        // The title and the value get the same LayoutParams object, so any later change to one
        // object's size applies to both views.
        LayoutParams p11= (LayoutParams) textViewTitreIngredientIndesirables.getLayoutParams();
        p11.height=1 ;
        p11.width=0 ;
        textViewTitreIngredientIndesirables.setLayoutParams(p11);
        textViewValingredientIndesirables.setLayoutParams(p11);
        textViewValingredientIndesirables.setVisibility(View.INVISIBLE);

        // Ingredient title and text start collapsed and hidden until a product has ingredient
        // text.
        TextView textViewTitreIngredients= (TextView) findViewById(R.id.textViewTitreIngredients);
        LayoutParams ptextViewTitreIngredients= (LayoutParams) textViewTitreIngredients.getLayoutParams();
        ptextViewTitreIngredients.width=0 ;
        ptextViewTitreIngredients.height=1 ;
        textViewTitreIngredients.setLayoutParams(ptextViewTitreIngredients);

        TextView textViewValIngredients= (TextView) findViewById(R.id.textViewValIngredients);
        LayoutParams ptextViewValIngredients= (LayoutParams) textViewValIngredients.getLayoutParams();
        ptextViewValIngredients.width=0 ;
        ptextViewValIngredients.height=1 ;
        textViewValIngredients.setLayoutParams(ptextViewValIngredients);
        textViewValIngredients.setVisibility(View.INVISIBLE);

        // Nutrition table title and container start hidden; affiche_produits_trouve shows them
        // only when at least one row is built.
        TextView textView_titre_val_nutri= (TextView) findViewById(R.id.textView_titre_val_nutri);
        LayoutParams ptextView_titre_val_nutri= (LayoutParams) textView_titre_val_nutri.getLayoutParams();
        ptextView_titre_val_nutri.width=0 ;
        ptextView_titre_val_nutri.height=1 ;
        textView_titre_val_nutri.setLayoutParams(ptextView_titre_val_nutri);
        textView_titre_val_nutri.setVisibility(View.INVISIBLE);

        LinearLayout LinearLayout_tab_val_nutri = (LinearLayout) findViewById(R.id.LinearLayout_tab_val_nutri);
        LinearLayout_tab_val_nutri.setVisibility(View.INVISIBLE);

        // The detail text stays hidden until affiche_produits_trouve or affiche_produit_non_trouve
        // fills it.
        textview_detailproduit.setVisibility(View.INVISIBLE);


        //mettre à jour le stock dans la liste avec Stock_en_cours
        Spinner_charge_stock(un_metier.Stock_en_cours!=null?un_metier.Stock_en_cours.getLibelle():"");

        //préparation des sons
        mediaPlayer_beep_caisse= MediaPlayer.create(getApplicationContext(), R.raw.beep_caisse);
        // The three players are created once and released in onDestroy: beep_caisse marks a read,
        // beep_caisse2 the manual-name prompt, and beep_ajout an add or remove.
        mediaPlayer_beep_caisse2= MediaPlayer.create(getApplicationContext(), R.raw.beep_caisse2);
        mediaPlayer_beep_ajout = MediaPlayer.create(getApplicationContext(), R.raw.beep_ajout);

    }
//---------------------------------------------------------------------------------------------------
    @Override //Perte du focus
    protected void onStop()
    {
        // Each camera step has its own try block so that a failure in one does not skip the
        // others, above all the release.
        super.onStop();
        Log.d(TAG, "Mainactivity onStop()");
        try
        {
            if (mCamera != null)
            {
                mCamera.stopPreview();
            }
        }catch (Exception e)
        {

            Log.e(TAG, "Scan simple onStop [mCamera.stopPreview()]: "+e.toString());

        }
        try
        {
            if (mCamera != null)
            {
                mCamera.setPreviewCallback(null);
            }
        }catch (Exception e)
        {
            Log.e(TAG, "Scan simple onStop [mCamera.setPreviewCallback(null)] : "+e.toString());

        }
        try{
            if (mCamera != null)
            {
                // Releasing in onStop frees the camera for other apps while this screen is not
                // visible.
                mCamera.release();	//N'oubliez pas de couper l'appareil photo !!
            }
        }catch (Exception e)
        {
            Log.e(TAG, "Scan simple onStop() [mCamera.release()] : Erreur : "+e.toString());

        }
        // Setting the field to null is what tells onResume to reopen the camera instead of just
        // restarting the preview.
        mCamera = null;
    }

    @Override   // Perte de l'affichage
    public void onPause()
    {
        // Nothing camera-related happens here; the camera is kept until onStop.
        super.onPause();

        Log.e(TAG, "Scan simple onPause() : Info  ");

    }

    @Override
    protected void onDestroy()
    {
        // Each player is released only if MediaPlayer.create gave one back.
        if (mediaPlayer_beep_caisse != null) { mediaPlayer_beep_caisse.release(); }
        if (mediaPlayer_beep_caisse2 != null) { mediaPlayer_beep_caisse2.release(); }
        if (mediaPlayer_beep_ajout != null) { mediaPlayer_beep_ajout.release(); }
        // Stops the timer thread so traitement_seconde is no longer called after the screen is
        // gone.
        _Timer_1s.interrupt();
        super.onDestroy();
    }

    @Override // Récupération du focus
    public void onResume()
    {
        Log.e(TAG, "Scan simple onResume() : Info  ");
        Log.e(TAG, "Scan simple onResume() : Info  "+mCamera);

        // Null here means onStop released the camera (or opening failed), so the camera, the
        // callback and the preview view are all rebuilt.
        if (mCamera == null) {

            mCamera = getCameraInstance();
            mPreviewcallback = new Camera.PreviewCallback() {
                public void onPreviewFrame(byte[] donnees, Camera camera) {
                    traite_preview(donnees);
                }
            };

            // Each reopen replaces the CameraPreview view in the camera_preview frame.
            if (mCamera != null) {
                FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
                // The old preview view is removed first so the frame never holds two previews.
                if (mPreview != null) { preview.removeView(mPreview); }
                mPreview = new CameraPreview(this, mCamera, mPreviewcallback);

                preview.addView(mPreview);
            }

        } else {
            try {
                // On the first resume after onCreate the camera is still open, so only the preview
                // is restarted.
                mCamera.startPreview();
            }catch (Exception e){Log.e(TAG, "Scan simple onResume() : Erreur "+e.toString());}
        }

        super.onResume();
    }
//---------------------------------------------------------------------------------------------------
    public void lance_flash()
    {
        // Switches between torch and off based on the mode the camera reports now; the button text
        // goes yellow while the torch is on.
        if (mCamera != null)
        {

            Button button_flash =(Button) findViewById(R.id.button_flash);


            Camera.Parameters params = mCamera.getParameters();
            String flashMode =params.getFlashMode();


            // getFlashMode returns null when the camera has no flash; treating it as "" sends that
            // case into the branch that tries to turn the torch on.
            if (flashMode==null){flashMode="";}
            if (flashMode.equals("torch"))
            {
                params.setFlashMode("off");
                button_flash.setTextColor(Color.BLACK);

            }
            else
            {
                params.setFlashMode("torch");
                button_flash.setTextColor(Color.YELLOW);
            }

            // Il est nécessaire d'établir les paramètres
            try
            {
                mCamera.setParameters(params);
                // The toast shows the mode read before the switch, so turning the torch off shows
                // "torch".
                Toast.makeText(Scan_simple.this,"mode flash :"+flashMode,Toast.LENGTH_SHORT).show();
            }catch (Exception e)
            {
                System.out.println( e );
                Toast.makeText(Scan_simple.this, "Problème pour lancer le flash ...", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public void lance_focus()
    {
        // Switches to continuous-video focus and asks for one autofocus pass.
        if (mCamera != null)
        {
            Camera.Parameters params =mCamera.getParameters();
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            mCamera.setParameters(params);
            final Context appContext=getApplicationContext();
            mCamera.autoFocus(new Camera.AutoFocusCallback()
            {
                public void onAutoFocus(boolean b, Camera Camera)
                {
                    // Only a successful focus saves the camera's focal length into the user's app
                    // settings in the user file.
                    if(b)
                    {
                        Utilisateur U1=un_metier.Charge_fichier_Utilisateur(appContext);
                        U1.param_appli.setLongueur_focale_macro(Camera.getParameters().getFocalLength());
                        un_metier.Sauve_fichier_Utilisateur(appContext, U1);

                    }
                }
            });
        }
    }

    public void lance_focus_auto()
    {
        // Puts the camera back into continuous-picture focus, the mode getCameraInstance sets at
        // opening.
        if (mCamera != null)
        {
            Camera.Parameters params = mCamera.getParameters();
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setParameters(params);
        }
    }

    //Récupérer l'objet image
    public Camera getCameraInstance()
    {
        // Camera.open() opens the first back-facing camera; any failure is logged and swallowed.
        Camera c = null;
        try
        {
            //Tenter d'accéder à l'appareil photo
            c = Camera.open();
            // A 90-degree display rotation fits the portrait orientation forced in onCreate.
            c.setDisplayOrientation(90);
            Camera.Parameters params=c.getParameters();

            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

            //taille en largeur et hauteur en paysage
            params.setPreviewSize(640,480);

            c.setParameters(params);

        } catch (Exception e)
        {

            Log.e(TAG, "getCameraInstance : erreur : "+e.toString());
        }
        // If open itself failed the result is null; if open worked but a later setting threw, the
        // camera is returned without those settings.
        return c; // returne null si la caméra ne fonctionne pas
    }

    /**
     * Called for every preview frame; the frame is stored and a decode is posted to the UI thread
     * only when no decode is running.
     */
    private void traite_preview(byte[] donnees) {
        // While a decode runs, new frames are dropped rather than replacing the bytes being read.
        if (_onPreviewFrame_en_cours==false)
        {this.donnees=donnees;}

        // Le décodage prend du temps : pour ne pas bloquer le défilement des images,
        // on ne lance un nouveau traitement que si le précédent est terminé.
        // C'est _onPreviewFrame_en_cours qui indique si le traitement est disponible ou non

        //lancement -> true -> on prend la dernière image
        if (_onPreviewFrame_en_cours==true)
        {
            //nihil actif
        }
        else
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Raised before work starts so frames arriving meanwhile are ignored.
                    _onPreviewFrame_en_cours=true;

                    if (Scan_simple.this.donnees!=null)
                    {
                        //transforme le byte[] en bitmap avant la lecture
                        android.hardware.Camera.Size preview_size=null;

                        int previewFormat=0;
                        // Format and size are read from the camera on each pass, so a change in
                        // preview settings is followed automatically.
                        previewFormat = mCamera.getParameters().getPreviewFormat();
                        preview_size = mCamera.getParameters().getPreviewSize();

                        int width = 1;
                        int height = 1;

                        // NV21 is turned into ARGB pixels by decodeYUV420SP before ZXing can read
                        // them.
                        if (previewFormat == ImageFormat.NV21)
                        {
                            width = preview_size.width;
                            height = preview_size.height;

                            // With the 640x480 preview set in getCameraInstance, this holds 307200
                            // ints.
                            int[] pixels = new int[width * height];

                            Scan_simple.decodeYUV420SP(pixels, Scan_simple.this.donnees, width, height);
                            Bitmap bitmap = Bitmap.createBitmap(pixels,  width, height, Bitmap.Config.RGB_565);


                            //a cette position paysage, on a besoin d'une rotation de l'image
                            Matrix matrix = new Matrix();

                            // Rotating by 90 degrees makes the 640x480 frame a 480x640 bitmap,
                            // upright for the portrait screen.
                            matrix.postRotate(90);

                            // Recreate the bitmap with the new rotation matrix
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                            derniere_bitmapphoto=bitmap;
                        }else if( previewFormat == ImageFormat.JPEG  ||  previewFormat == ImageFormat.RGB_565){
                            Bitmap bitmap= BitmapFactory.decodeByteArray(Scan_simple.this.donnees, 0, Scan_simple.this.donnees.length);
                            if ( bitmap!=null)
                            {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(90);

                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                                derniere_bitmapphoto=bitmap;
                            }

                        }
                    }


                    //traitement
                    Bitmap bitmap =derniere_bitmapphoto;
                    // The last good bitmap is decoded even when this frame gave no new one.
                    if (derniere_bitmapphoto!=null)
                    {
                        // Vérifier si une image existe
                        // L'image est décodée par ZXing pour disposer du résultat
                        try
                        {

                            String Resultat = Lecture_QRCode( derniere_bitmapphoto);
                            // Only a non-empty result is handed on, so a failed read never clears
                            // a code waiting for the timer.
                            if (Resultat!="")
                            {
                                _Code_EAN_temp=Resultat ;
                            }
                        }catch (Resources.NotFoundException e)
                        {
                            e.printStackTrace();
                        }

                    }
                    // Cleared at the end of the runnable, which reopens the gate for the next
                    // frame.
                    _onPreviewFrame_en_cours=false;

                }
            });

            try
            {
                // A 1 ms pause on the calling thread after posting the decode.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Decodes any format MultiFormatReader supports from the bitmap and returns the text, or ""
     * when nothing is found.
     */
    public String Lecture_QRCode(Bitmap bitmap_photo) throws Resources.NotFoundException
    {
        MultiFormatReader reader = new MultiFormatReader();
        Result theResult = null;
        int intArray[] = new int[bitmap_photo.getWidth() * bitmap_photo.getHeight()];
        // getPixels copies the whole bitmap row by row into a packed ARGB array, the input
        // RGBLuminanceSource expects.
        bitmap_photo.getPixels(intArray, 0, bitmap_photo.getWidth(), 0, 0, bitmap_photo.getWidth(), bitmap_photo.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap_photo.getWidth(), bitmap_photo.getHeight(), intArray);
        // HybridBinarizer turns the luminance into black and white using local thresholds, which
        // copes with uneven lighting on the label.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        try {
            theResult = reader.decode(bitmap);
        } catch (NotFoundException e)
        {
            e.printStackTrace();
        }
        // NotFoundException is only logged, so "no code in this frame" comes back as an empty
        // string.
        if (theResult != null)
        {
            return theResult.getText();
        }
        else
        {
            return "";
        }
    }
    //***************************************************************************************************
    //Fonction mère
    //***************************************************************************************************

    //tache de fond ->traitement des infos
    public void traitement_seconde()
    {
        // Runs on every timer tick and acts only when the decoder has left a code in
        // _Code_EAN_temp.
        if(_Code_EAN_temp!="")
        {
            // The timer's pause flag is raised for the whole handling and lowered at the end.
            _Timer_1s.en_pause=true;
            derniere_bitmapphoto=null;

            // A code made only of spaces is not copied, so _Code_EAN_final keeps the previous
            // read.
            if (_Code_EAN_temp.trim().equals(""))
            {;}else{_Code_EAN_final=_Code_EAN_temp;}

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The beep is posted to the UI thread again by beep_caisse itself.
                    beep_caisse();

                    //affiche et traitement du code_ean
                    affiche_code_ean();
                    // Modes 3 and 2 add or remove at once, according to the radio mode.
                    if(_TYPE_SCAN==3)
                    { LanceBtn_Ajoute_produit();}
                    if(_TYPE_SCAN==2)
                    { LanceBtn_Ajoute_produit();}
                    // Mode 4 puts the code in the "code_EAN" extra and closes the screen; the
                    // caller gets it with RESULT_CANCELED.
                    if(_TYPE_SCAN==4)
                    {
                        Intent intent2=new Intent();
                        intent2.putExtra("code_EAN",_Code_EAN_final);
                        setResult(RESULT_CANCELED, intent2);
                        finish();

                    }
                }
            });

            // During this 900 ms wait frames keep being decoded, but any code they set is wiped
            // two lines later, so the same label is not read again at once.
            try{Thread.sleep(900);}
            catch(Exception e){;}

            derniere_bitmapphoto=null;
            _Code_EAN_temp="";
            _Timer_1s.en_pause=false;
        }

    }
    //----------------------------------------------------------------------
    //Son beep de caisse en tâche de fond
    private void beep_caisse()
    {
        // Each beep posts MediaPlayer.start to the UI thread, so it can be called from the timer
        // or a background thread.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mediaPlayer_beep_caisse.start();
            }
        });
    }
    private void beep_caisse2()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mediaPlayer_beep_caisse2.start();
            }
        });
    }

    private void beep_ajout()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mediaPlayer_beep_ajout.start();
            }
        });
    }
    //fin Son beep de caisse en tâche de fond
    //----------------------------------------------------------------------
    public void affiche_code_ean()
    {
        // Shows the accepted code, writes a scan line to the log, works out stock presence, then
        // fills the product areas from the local catalogue or from an HTTP lookup.
        TextView textView_Titre_presencestock = (TextView) findViewById(R.id.textView_Titre_presencestock);
        textView_Titre_presencestock.setVisibility(View.INVISIBLE);
        TextView textViewpresence= (TextView) findViewById(R.id.textViewpresence);
        TextView textView_codeEAN_final = (TextView) findViewById(R.id.textView_codeEAN_final);
        textView_codeEAN_final.setText("Code barre trouvé : "+_Code_EAN_final);

        TextView textView_details= (TextView) findViewById(R.id.textView_details);
        textView_details.setVisibility(View.VISIBLE);

        TextView textViewTitreIngredientIndesirables = (TextView) findViewById(R.id.textViewTitreIngredientIndesirables);
        TextView textViewValingredientIndesirables = (TextView) findViewById(R.id.textViewValingredientIndesirables);

        ImageView imageView_nutriscore_infoproduit =(ImageView) findViewById(R.id.imageView_nutriscore_infoproduit);
        LayoutParams pimageView_nutriscore_infoproduit= (LayoutParams) imageView_nutriscore_infoproduit.getLayoutParams();
        // The nutriscore image is emptied and shrunk first so a previous product's grade does not
        // stay on screen during a lookup.
        pimageView_nutriscore_infoproduit.height = 1;
        imageView_nutriscore_infoproduit.setImageResource(android.R.color.transparent);
        imageView_nutriscore_infoproduit.setLayoutParams(pimageView_nutriscore_infoproduit);

        un_metier.Log(this.getApplicationContext(),"scan_produit",String.valueOf(_Code_EAN_final));

        // An empty presence text is replaced by a message saying the product is in no stock yet.
        String nb_produits_tous_stocks= get_nb_produits_tous_stocks(_Code_EAN_final);
        if ( nb_produits_tous_stocks.trim().equals(""))
        {
            nb_produits_tous_stocks = "Non encore présent dans un stock ...";
        }

        // A product already in the local catalogue is shown at once, with no network access.
        Referentiel_produit produit_ref=un_metier.Ref_catalogue_en_cours.Get_Produit_Ref(_Code_EAN_final);

        if (produit_ref!=null)
        {
            affiche_produits_trouve(produit_ref, nb_produits_tous_stocks);
        }
        else
        {   //appel du thread qui trouve les infos sur internet

            TextView textview_detailproduit  =(TextView) findViewById(R.id.textview_detailproduit);
            textview_detailproduit.setText("En cours de recherche ...");
            ImageView   myImageView = (ImageView) findViewById(R.id.Imageview_resultat);
            myImageView.setImageResource(R.drawable.produit);

            //lancement du thread avec l'image
            final String un_code_Ean = _Code_EAN_final;
            // The code is copied into a final local so the thread works on this read even if
            // _Code_EAN_final changes meanwhile.
            Thread thread = new Thread() {
                @Override
                public void run() {

                    // The HTTP lookup runs on this thread; a null result means the product was not
                    // found.
                    Referentiel_produit produit_ref_MAJ_affichage=un_metier.Get_Http_Produit(un_code_Ean);
                    if(produit_ref_MAJ_affichage!=null)
                    {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                String details=produit_ref_MAJ_affichage.Get_details("\r\n");
                                TextView textview_detailproduit  =(TextView) findViewById(R.id.textview_detailproduit);
                                textview_detailproduit.setText(details);

                                TextView textView_Titre_presencestock = (TextView) findViewById(R.id.textView_Titre_presencestock);
                                textView_Titre_presencestock.setVisibility(View.VISIBLE);
                                TextView textViewpresence= (TextView) findViewById(R.id.textViewpresence);
                                String nb_produits_tous_stocks= get_nb_produits_tous_stocks(un_code_Ean);

                                if (nb_produits_tous_stocks.trim().equals(""))
                                {
                                    nb_produits_tous_stocks = "Non encore présent dans un stock ...";
                                }

                                affiche_produits_trouve(produit_ref_MAJ_affichage, nb_produits_tous_stocks);
                            }
                            //runOnUiThread
                        });

                        //affiche l'image / la vignette du produit depuis le site
                        ImageView myImageView = (ImageView) findViewById(R.id.Imageview_resultat);
                        // Affiche_url_image loads the image itself and posts the result to the UI
                        // thread, so it can be called from here.
                        Affiche_url_image(produit_ref_MAJ_affichage.getCODE_EAN(), myImageView);

                        // enregistre le produit
                        un_metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(produit_ref_MAJ_affichage);
                        // The fetched product is added to the local catalogue and saved, so the
                        // next read of this code needs no network.
                        un_metier.sauve_catalogue_referentiel(getApplicationContext(), un_metier.Ref_catalogue_en_cours);
                    }
                    else
                    {
                        //Affiche l'image - vignette par défaut

                        ImageView  myImageView = (ImageView) findViewById(R.id.Imageview_resultat);
                        // Called with a fixed code; when neither the cache nor the download gives
                        // a bitmap, the unknow128 drawable is shown.
                        Affiche_url_image("????", myImageView);


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The not-found display is posted to the UI thread; it also runs
                                // its own connection test.
                                affiche_produit_non_trouve();
                            }
                            //runOnUiThread
                        });

                    }

                }
            };
            thread.start();
        }

    }

    /**
     * Fills every product area from one catalogue entry; each area is sized to its content when
     * there is data and collapsed when there is none.
     */
    public void affiche_produits_trouve(Referentiel_produit produit_ref_MAJ_affichage,String nb_produits_tous_stocks)
    {

        LinearLayout LinearLayout_detailnutriscore = (LinearLayout) findViewById(R.id.LinearLayout_detailnutriscore2);
        TextView textViewNivGras = (TextView) findViewById(R.id.textViewNivGras);
        TextView textViewNivGrasSat = (TextView) findViewById(R.id.textViewNivGrasSat);
        TextView textViewNivSel = (TextView) findViewById(R.id.textViewNivSel);
        TextView textViewNivSucre = (TextView) findViewById(R.id.textViewNivSucre);

        TextView textViewTitreIngredientIndesirables = (TextView) findViewById(R.id.textViewTitreIngredientIndesirables);
        TextView textViewValingredientIndesirables = (TextView) findViewById(R.id.textViewValingredientIndesirables);

        TextView textView_Titre_presencestock = (TextView) findViewById(R.id.textView_Titre_presencestock);
        // The presence title is hidden first and shown again further down together with the
        // presence text.
        textView_Titre_presencestock.setVisibility(View.INVISIBLE);
        TextView textViewpresence= (TextView) findViewById(R.id.textViewpresence);

        // Affiche la fiche produit si trouvée
        affiche_commentaire_generique_produit( produit_ref_MAJ_affichage.getCODE_EAN() );

        //Affiche les infos du produit

        String Nom_Produit =produit_ref_MAJ_affichage.get_nom_produit_final();

        TextView textView_Nom_Produit = (TextView) findViewById(R.id.textView_Nom_Produit);
        textView_Nom_Produit.setText(Nom_Produit);

        String details_produit=produit_ref_MAJ_affichage.Get_details("\r\n");
        TextView textview_detailproduit = (TextView) findViewById(R.id.textview_detailproduit);
        textview_detailproduit.setText(details_produit);
        textview_detailproduit.setVisibility(View.VISIBLE);

        //affiche la liste de produits trouve ruo trouvé
        textView_Titre_presencestock.setVisibility(View.VISIBLE);
        textViewpresence.setText(nb_produits_tous_stocks);
        textViewpresence.setVisibility(View.VISIBLE);


        //produits indésirables  ok
        int [] tab_nb_indesirables=un_utilisateur.Get_liste_produits_indesirables_synthese(produit_ref_MAJ_affichage);
        // Index 0 of the synthesis array is the total number of undesirable ingredients; when it
        // is zero the section title collapses to one pixel.
        int nb_indesirables=tab_nb_indesirables[0];
        TextView textView_titre_ingredient_indesirables  =(TextView) findViewById(R.id.textView_titre_ingredient_indesirables);

        LayoutParams ptextView_titre_ingredient_indesirables = (LayoutParams) textView_titre_ingredient_indesirables.getLayoutParams();
        if (nb_indesirables==0)
        {

            ptextView_titre_ingredient_indesirables.height = 1 ;
        }
        else
        {

            ptextView_titre_ingredient_indesirables.height = LayoutParams.WRAP_CONTENT;
        }
        textView_titre_ingredient_indesirables.setLayoutParams(ptextView_titre_ingredient_indesirables);

        final TextView textView_nb_neutre  =(TextView) findViewById(R.id.textView_nb_neutre);
        final TextView textView_nb_faible  =(TextView) findViewById(R.id.textView_nb_faible);
        final TextView textView_nb_moyen  =(TextView) findViewById(R.id.textView_nb_moyen);
        final TextView textView_nb_fort  =(TextView) findViewById(R.id.textView_nb_fort);

        // Indexes 1 to 4 are the counts for the neutral, low, medium and strong columns.
        textView_nb_neutre.setText(String.valueOf(tab_nb_indesirables[1]));
        textView_nb_faible.setText(String.valueOf(tab_nb_indesirables[2]));
        textView_nb_moyen.setText(String.valueOf(tab_nb_indesirables[3]));
        textView_nb_fort.setText(String.valueOf(tab_nb_indesirables[4]));


        //gestion des zones avec ou sans colonnes

        final LinearLayout LinearLayout_neutre = (LinearLayout) findViewById(R.id.LinearLayout_neutre);
        final LinearLayout LinearLayout_faible = (LinearLayout) findViewById(R.id.LinearLayout_faible);
        final LinearLayout LinearLayout_moyen = (LinearLayout) findViewById(R.id.LinearLayout_moyen);
        final LinearLayout LinearLayout_fort = (LinearLayout) findViewById(R.id.LinearLayout_fort);

        LayoutParams p0 = (LayoutParams) LinearLayout_neutre.getLayoutParams();
        LayoutParams p1 = (LayoutParams) LinearLayout_faible.getLayoutParams();
        LayoutParams p2 = (LayoutParams) LinearLayout_moyen.getLayoutParams();
        LayoutParams p3 = (LayoutParams) LinearLayout_fort.getLayoutParams();
        // All four columns are first set to wrap their content, then each one with a zero count is
        // collapsed to height 0.
        p0.height =LayoutParams.WRAP_CONTENT ;
        p1.height =LayoutParams.WRAP_CONTENT ;
        p2.height =LayoutParams.WRAP_CONTENT ;
        p3.height =LayoutParams.WRAP_CONTENT ;

        if (tab_nb_indesirables[1]==0){p0.height =0 ;}
        if (tab_nb_indesirables[2]==0){p1.height =0 ;}
        if (tab_nb_indesirables[3]==0){p2.height =0 ;}
        if (tab_nb_indesirables[4]==0){p3.height =0 ;}

        LinearLayout_neutre.setLayoutParams(p0);
        LinearLayout_faible.setLayoutParams(p1);
        LinearLayout_moyen.setLayoutParams(p2);
        LinearLayout_fort.setLayoutParams(p3);


        //detail nutri -> gestion des groupes de danger NOVA
        String Nova_group = produit_ref_MAJ_affichage.getNova_group();
        ImageView imageView_Nova_group =(ImageView) findViewById(R.id.imageView_novagroup);
        imageView_Nova_group.setImageBitmap(null);

        // Nova groups "1" to "4" pick a drawable; any other value leaves the image empty.
        if (Nova_group.equals("1")){imageView_Nova_group.setImageResource(R.drawable.novagroup1);}
        if (Nova_group.equals("2")){imageView_Nova_group.setImageResource(R.drawable.novagroup2);}
        if (Nova_group.equals("3")){imageView_Nova_group.setImageResource(R.drawable.novagroup3);}
        if (Nova_group.equals("4")){imageView_Nova_group.setImageResource(R.drawable.novagroup4);}
        LayoutParams lp = (LayoutParams) imageView_Nova_group.getLayoutParams();

        // The Nova image gets a fixed 45 x 100 dp size whatever the group value; on a density of
        // 2.0 that is 90 x 200 pixels.
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, this.getResources().getDisplayMetrics());
        lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, this.getResources().getDisplayMetrics());
        imageView_Nova_group.setLayoutParams(lp);

        //indesirables
        List<String> indesirables = un_utilisateur.Get_liste_produits_indesirables_total(produit_ref_MAJ_affichage);
        String Val_indesirables = "";

        // Joins the list as "  - item" lines separated by CRLF with no CRLF after the last; for
        // [A, B] this gives "  - A\r\n  - B".
        for (int i = 0; i < indesirables.size() ; i++)
        // affiche les produis indesirables non pas dans la colonne d'un utilisateur, mais dans tous les cas
        {
            if(i==indesirables.size()-1)
            {Val_indesirables = Val_indesirables+"  - "+indesirables.get(i);}
            else
            {Val_indesirables = Val_indesirables+"  - "+indesirables.get(i) +"\r\n";;}
        }
        textViewValingredientIndesirables.setText(Val_indesirables);
        textViewValingredientIndesirables.setVisibility(View.VISIBLE);

        // With no undesirable ingredient, title and list share one collapsed LayoutParams object;
        // otherwise both get a fresh wrap-content, full-width one.
        if (indesirables.size()<1 )
        {
            LayoutParams pindesirables1 = (LayoutParams) textViewTitreIngredientIndesirables.getLayoutParams();
            pindesirables1.height =1 ;
            pindesirables1.width =0 ;
            textViewTitreIngredientIndesirables.setLayoutParams(pindesirables1);
            textViewValingredientIndesirables.setLayoutParams(pindesirables1);
        }
        else
        {
            LayoutParams pindesirables2 = (LayoutParams) textViewTitreIngredientIndesirables.getLayoutParams();
            pindesirables2.height =LayoutParams.WRAP_CONTENT ;
            pindesirables2.width =LayoutParams.MATCH_PARENT ;
            textViewTitreIngredientIndesirables.setLayoutParams(pindesirables2);
            textViewValingredientIndesirables.setLayoutParams(pindesirables2);
        }


        //---------------------------------------------------------------------------------------------------------------------------------------
        //nutriscore sans utilisateur

        String nutrition_grades = produit_ref_MAJ_affichage.getNutrition_grades();

        ImageView imageView_nutriscore_infoproduit =(ImageView) findViewById(R.id.imageView_nutriscore_infoproduit);
        LayoutParams pimageView_nutriscore_infoproduit= (LayoutParams) imageView_nutriscore_infoproduit.getLayoutParams();

        // A blank grade collapses the nutriscore image; otherwise it is cleared first so a grade
        // outside a to e shows nothing.
        if (nutrition_grades.trim().equals(""))
        {
            pimageView_nutriscore_infoproduit.height = 1;
            imageView_nutriscore_infoproduit.setImageResource(android.R.color.transparent);
        }
        else
        {
            pimageView_nutriscore_infoproduit.height = LayoutParams.WRAP_CONTENT;
            imageView_nutriscore_infoproduit.setImageResource(android.R.color.transparent);

            // Grades match whatever the case, so "B" and "b" both show nutriscoreb.
            if (nutrition_grades.toLowerCase().equals("a")){imageView_nutriscore_infoproduit.setImageResource(R.drawable.nutriscorea);}
            if (nutrition_grades.toLowerCase().equals("b")){imageView_nutriscore_infoproduit.setImageResource(R.drawable.nutriscoreb);}
            if (nutrition_grades.toLowerCase().equals("c")){imageView_nutriscore_infoproduit.setImageResource(R.drawable.nutriscorec);}
            if (nutrition_grades.toLowerCase().equals("d")){imageView_nutriscore_infoproduit.setImageResource(R.drawable.nutriscored);}
            if (nutrition_grades.toLowerCase().equals("e")){imageView_nutriscore_infoproduit.setImageResource(R.drawable.nutriscoree);}

        }
        imageView_nutriscore_infoproduit.setLayoutParams(pimageView_nutriscore_infoproduit);
        //nutriscore

        //affiche la zone du détail du nutriscore
        LayoutParams pLinearLayout_detailnutriscore = (LayoutParams) LinearLayout_detailnutriscore.getLayoutParams();
        pLinearLayout_detailnutriscore.width=LayoutParams.MATCH_PARENT ;
        pLinearLayout_detailnutriscore.height=LayoutParams.WRAP_CONTENT ;
        LinearLayout_detailnutriscore.setLayoutParams(pLinearLayout_detailnutriscore);
        LinearLayout_detailnutriscore.setVisibility(View.VISIBLE);


        //remplir les zones gras trans salt sugars-----------------------------------------------------------------------------------------------------

        //Permet de remplir les nutrisores

        String nutrient_levels_fat = produit_ref_MAJ_affichage.getNutrient_levels_fat();
        String nutrient_levels_satured_fat = produit_ref_MAJ_affichage.getNutrient_levels_satured_fat();
        String nutrient_levels_salt = produit_ref_MAJ_affichage.getNutrient_levels_salt();
        String nutrient_levels_sugars = produit_ref_MAJ_affichage.getNutrient_levels_sugars();

        String fat_100g =produit_ref_MAJ_affichage.getFat_100g();
        String satured_fat_100g =produit_ref_MAJ_affichage.getSatured_fat_100g();
        String salt_100g =produit_ref_MAJ_affichage.getSalt_100g();
        String sugars_100g = produit_ref_MAJ_affichage.getSugars_100g();

        // A level without its per-100 g amount is cleared, so a warning line never appears without
        // the quantity it quotes.
        if (fat_100g.trim().equals(""))
        {nutrient_levels_fat="";}

        if (satured_fat_100g.trim().equals(""))
        {nutrient_levels_satured_fat="";}

        if (salt_100g.trim().equals(""))
        {nutrient_levels_salt="";}

        if (sugars_100g.trim().equals(""))
        {nutrient_levels_sugars="";}


        String nutrition_grades2 = produit_ref_MAJ_affichage.getNutrition_grades();
        TextView textViewTitreNutriscoredetail2 = (TextView) findViewById(R.id.textViewTitreNutriscoredetail);
        LinearLayout LinearLayout_detailnutriscore2 = (LinearLayout) findViewById(R.id.LinearLayoutDetailnutriscore);

        // The nutriscore detail title and block are shown only when the product has a grade.
        if (!nutrition_grades2.equals(""))
        {
            LayoutParams ptextViewTitreNutriscoredetail2= (LayoutParams) textViewTitreNutriscoredetail2.getLayoutParams();
            ptextViewTitreNutriscoredetail2.width=LayoutParams.MATCH_PARENT ;
            ptextViewTitreNutriscoredetail2.height=LayoutParams.WRAP_CONTENT ;
            textViewTitreNutriscoredetail2.setLayoutParams(ptextViewTitreNutriscoredetail2);

            LinearLayout_detailnutriscore2.setVisibility(View.VISIBLE);
        }
        else
        {
            LayoutParams ptextViewTitreNutriscoredetail2= (LayoutParams) textViewTitreNutriscoredetail2.getLayoutParams();
            ptextViewTitreNutriscoredetail2.width=0 ;
            ptextViewTitreNutriscoredetail2.height=1 ;
            textViewTitreNutriscoredetail2.setLayoutParams(ptextViewTitreNutriscoredetail2);
            LinearLayout_detailnutriscore2.setVisibility(View.INVISIBLE);
        }

        // Only high or moderate salt gets a line; for example "high" with a salt amount of "1.8"
        // gives "- Trop de sels (1.8g)" in the high-level colour.
        if (nutrient_levels_salt.equals("high") || nutrient_levels_salt.equals("moderate"))
        {
            String evaluation_salt="- sel ("+salt_100g+"g / 100g)";
            if (nutrient_levels_salt.equals("high"))
            { textViewNivSel.setTextColor(getResources().getColor(R.color.nutrient_level_high)); evaluation_salt="- Trop de sels ("+salt_100g+"g)"; }
            if (nutrient_levels_salt.equals("moderate"))
            { textViewNivSel.setTextColor(getResources().getColor(R.color.nutrient_level_moderate)); evaluation_salt="- Sels modérés ("+salt_100g+"g)"; }


            textViewNivSel.setText(evaluation_salt);

            LayoutParams ptextViewNivSel2= (LayoutParams) textViewNivSel.getLayoutParams();
            ptextViewNivSel2.width=LayoutParams.MATCH_PARENT ;
            ptextViewNivSel2.height=LayoutParams.WRAP_CONTENT ;
            textViewNivSel.setLayoutParams(ptextViewNivSel2);

        }
        else
        {
            textViewNivSel.setText("");

            LayoutParams ptextViewNivSel2 = (LayoutParams) textViewNivSel.getLayoutParams();
            ptextViewNivSel2.width=0 ;
            ptextViewNivSel2.height=1 ;
            textViewNivSel.setLayoutParams(ptextViewNivSel2);
        }

        // Fat follows the same rule as salt: a coloured line for high or moderate, collapsed for
        // any other level.
        if (nutrient_levels_fat.equals("high") || nutrient_levels_fat.equals("moderate"))  //trans
        {

            String evaluation_fat="- Matières grasses / Lipides ("+fat_100g+"g / 100g)";
            if (nutrient_levels_fat.equals("high"))
            {
                textViewNivGras.setTextColor(getResources().getColor(R.color.nutrient_level_high));
                evaluation_fat="- Trop de matières grasses / lipides ("+fat_100g+"g)";
            }

            if (nutrient_levels_fat.equals("moderate"))
            {
                textViewNivGras.setTextColor(getResources().getColor(R.color.nutrient_level_moderate));
                evaluation_fat="- Matières grasses / lipides modérés ("+fat_100g+"g)";
            }

            textViewNivGras.setText(evaluation_fat);

            LayoutParams ptextViewNivGras2 = (LayoutParams) textViewNivGras.getLayoutParams();
            ptextViewNivGras2.width=LayoutParams.MATCH_PARENT ;
            ptextViewNivGras2.height=LayoutParams.WRAP_CONTENT ;
            textViewNivGras.setLayoutParams(ptextViewNivGras2);
        }
        else
        {
            textViewNivGras.setText("");

            LayoutParams ptextViewNivGras2= (LayoutParams) textViewNivGras.getLayoutParams();
            ptextViewNivGras2.width=0 ;
            ptextViewNivGras2.height=1 ;
            textViewNivGras.setLayoutParams(ptextViewNivGras2);
        }
        // The saturated-fat line is indented three spaces because it is shown as part of the fat
        // line above.
        if (nutrient_levels_satured_fat.equals("high") || nutrient_levels_satured_fat.equals("moderate"))  //trans
        {
            String evaluation_satured_fat="- Acides gras saturés ("+satured_fat_100g+"g / 100g)";
            if (nutrient_levels_satured_fat.equals("high"))
            {
                textViewNivGrasSat.setTextColor(getResources().getColor(R.color.nutrient_level_high));
                evaluation_satured_fat="   - Dont trop d'acides gras saturés ("+satured_fat_100g+"g)";
            }

            if (nutrient_levels_satured_fat.equals("moderate"))
            {
                textViewNivGrasSat.setTextColor(getResources().getColor(R.color.nutrient_level_moderate));
                evaluation_satured_fat="   - Dont acides gras saturés modérés ("+satured_fat_100g+"g)";
            }

            textViewNivGrasSat.setText(evaluation_satured_fat);

            LayoutParams ptextViewNivGrasSat3 = (LayoutParams) textViewNivGrasSat.getLayoutParams();
            ptextViewNivGrasSat3.width=LayoutParams.MATCH_PARENT ;
            ptextViewNivGrasSat3.height=LayoutParams.WRAP_CONTENT ;
            textViewNivGrasSat.setLayoutParams(ptextViewNivGrasSat3);
        }
        else
        {
            textViewNivGrasSat.setText("");

            LayoutParams ptextViewNivGrasSat2= (LayoutParams) textViewNivGrasSat.getLayoutParams();
            ptextViewNivGrasSat2.width=0 ;
            ptextViewNivGrasSat2.height=1 ;
            textViewNivGrasSat.setLayoutParams(ptextViewNivGrasSat2);
        }

        // Sugar follows the same high or moderate rule as salt and fat.
        if (nutrient_levels_sugars.equals("high") || nutrient_levels_sugars.equals("moderate"))
        {
            String evaluation_sugar="- Sucre ("+sugars_100g+"g / 100g)";
            if (nutrient_levels_sugars.equals("high"))
            {
                textViewNivSucre.setTextColor(getResources().getColor(R.color.nutrient_level_high));
                evaluation_sugar="- Trop de sucres ("+sugars_100g+"g)";
            }


            if (nutrient_levels_sugars.equals("moderate"))
            {
                textViewNivSucre.setTextColor(getResources().getColor(R.color.nutrient_level_moderate));
                evaluation_sugar="- Sucres modérés ("+sugars_100g+"g)";
            }


            textViewNivSucre.setText(evaluation_sugar);

            LayoutParams ptextViewNivSucre1= (LayoutParams) textViewNivSucre.getLayoutParams();
            ptextViewNivSucre1.width=LayoutParams.MATCH_PARENT ;
            ptextViewNivSucre1.height=LayoutParams.WRAP_CONTENT ;
            textViewNivSucre.setLayoutParams(ptextViewNivSucre1);
        }
        else
        {
            textViewNivSucre.setText("");

            LayoutParams ptextViewNivSucre2= (LayoutParams) textViewNivSucre.getLayoutParams();
            ptextViewNivSucre2.width=0 ;
            ptextViewNivSucre2.height=1 ;
            textViewNivSucre.setLayoutParams(ptextViewNivSucre2);
        }
        //Fin - Permet de remplir les nutrisores

        //ingredients

        TextView textViewTitreIngredients = (TextView) findViewById(R.id.textViewTitreIngredients);
        TextView textViewValIngredients = (TextView) findViewById(R.id.textViewValIngredients);
        textViewValIngredients.setVisibility(View.VISIBLE);

        String Ingredients_txt=produit_ref_MAJ_affichage.getIngredients_text();

        // Blank ingredient text collapses and hides both the title and the value; otherwise both
        // are opened to full width.
        if (Ingredients_txt.trim().equals("") )
        {
            textViewValIngredients.setText("");
            LayoutParams ptextViewTitreIngredients= (LayoutParams) textViewTitreIngredients.getLayoutParams();
            ptextViewTitreIngredients.width=0 ;
            ptextViewTitreIngredients.height=1 ;
            textViewTitreIngredients.setLayoutParams(ptextViewTitreIngredients);
            textViewTitreIngredients.setVisibility(View.INVISIBLE);

            LayoutParams ptextViewValIngredients= (LayoutParams) textViewValIngredients.getLayoutParams();
            ptextViewValIngredients.width=0 ;
            ptextViewValIngredients.height=1 ;
            textViewValIngredients.setLayoutParams(ptextViewValIngredients);
            textViewValIngredients.setVisibility(View.INVISIBLE);
        }
        else
        {
            textViewValIngredients.setText(Ingredients_txt);

            LayoutParams ptextViewTitreIngredients= (LayoutParams) textViewTitreIngredients.getLayoutParams();
            ptextViewTitreIngredients.width=LayoutParams.MATCH_PARENT ;
            ptextViewTitreIngredients.height=LayoutParams.WRAP_CONTENT ;
            textViewTitreIngredients.setLayoutParams(ptextViewTitreIngredients);
            textViewTitreIngredients.setVisibility(View.VISIBLE);

            LayoutParams ptextViewValIngredients= (LayoutParams) textViewValIngredients.getLayoutParams();
            ptextViewValIngredients.width=LayoutParams.MATCH_PARENT ;
            ptextViewValIngredients.height=LayoutParams.WRAP_CONTENT ;
            textViewValIngredients.setLayoutParams(ptextViewValIngredients);
            textViewValIngredients.setVisibility(View.VISIBLE);

        }


        //---------------------------------------------------------------------------------------------------


        //valeurs nutritionnelles tableau
        //dans le layout LinearLayout_tab_val_nutri

        LinearLayout LinearLayout_tab_val_nutri= (LinearLayout) findViewById(R.id.LinearLayout_tab_val_nutri);
        // The number of nutrition rows built decides whether the table and its title are shown.
        int nb_ligne_valeur_nutri=affiche_informations_nutritionelles(produit_ref_MAJ_affichage,LinearLayout_tab_val_nutri);

        if (nb_ligne_valeur_nutri==0){
            TextView textView_titre_val_nutri = (TextView) findViewById(R.id.textView_titre_val_nutri);
            LayoutParams ptextView_titre_val_nutri = (LayoutParams) textView_titre_val_nutri.getLayoutParams();
            ptextView_titre_val_nutri.height = 1;
            ptextView_titre_val_nutri.width = 0;
            textView_titre_val_nutri.setLayoutParams(ptextView_titre_val_nutri);
            LinearLayout_tab_val_nutri.setVisibility(View.INVISIBLE);
        }
        else{
            TextView textView_titre_val_nutri = (TextView) findViewById(R.id.textView_titre_val_nutri);
            LayoutParams ptextView_titre_val_nutri = (LayoutParams) textView_titre_val_nutri.getLayoutParams();
            ptextView_titre_val_nutri.height = LayoutParams.WRAP_CONTENT;
            ptextView_titre_val_nutri.width = LayoutParams.MATCH_PARENT;
            textView_titre_val_nutri.setLayoutParams(ptextView_titre_val_nutri);
            textView_titre_val_nutri.setVisibility(View.VISIBLE);
            LinearLayout_tab_val_nutri.setVisibility(View.VISIBLE);
        }

        //affiche l'image / vignette du produit
        ImageView myImageView = (ImageView) findViewById(R.id.Imageview_resultat);
        // The product image is loaded last, from the cache or the network.
        Affiche_url_image(produit_ref_MAJ_affichage.getCODE_EAN(), myImageView);
    }



    /**
     * Resets every product area to its empty state after a failed lookup, adding a no-connection
     * note when the test request fails.
     */
    public void affiche_produit_non_trouve()
    {
        Thread thread = new Thread()
        {
            @Override
            public void run() {


                //teste la connexion internet
                String resultat_test=un_metier.Get_test_http();

                // The connection test runs on this background thread; only the view changes are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // action

                        String Val_affiche_detailsproduit="Produit non connu dans la base de données ...";
                        // "ERREUR" from the test request means no connection, and the message says
                        // so.
                        if (resultat_test.equals("ERREUR"))
                        {
                            Val_affiche_detailsproduit="Produit non connu dans la base de données ...\r\n     (PAS DE CONNEXION INTERNET !!!) ";
                        }

                        TextView textview_detailproduit  =(TextView) findViewById(R.id.textview_detailproduit);
                        textview_detailproduit.setText(Val_affiche_detailsproduit);
                        textview_detailproduit.setVisibility(View.VISIBLE);
                        ImageView   myImageView = (ImageView) findViewById(R.id.Imageview_resultat);
                        myImageView.setImageResource(R.drawable.unknow128);

                        TextView textView_Nom_Produit = (TextView) findViewById(R.id.textView_Nom_Produit);
                        textView_Nom_Produit.setText("");

                        affiche_commentaire_generique_produit("-1");

                        TextView textView_ingredients_indesirables  =(TextView) findViewById(R.id.textView_ingredients_indesirables);
                        LayoutParams ptextView_ingredients_indesirables = (LayoutParams) textView_ingredients_indesirables.getLayoutParams();
                        ptextView_ingredients_indesirables.height = 1 ;
                        textView_ingredients_indesirables.setLayoutParams(ptextView_ingredients_indesirables);

                        // Every count is zero here, so nb_indesirables is 0 and all four columns
                        // collapse below.
                        int [] tab_nb_indesirables=new int[4];
                        tab_nb_indesirables[0] =0;tab_nb_indesirables[1] =0;tab_nb_indesirables[2] =0;tab_nb_indesirables[3] =0;
                        int nb_indesirables=tab_nb_indesirables[0]+tab_nb_indesirables[1]+tab_nb_indesirables[2]+tab_nb_indesirables[3];

                        TextView textView_titre_ingredient_indesirables  =(TextView) findViewById(R.id.textView_titre_ingredient_indesirables);
                        LayoutParams ptextView_titre_ingredient_indesirables = (LayoutParams) textView_titre_ingredient_indesirables.getLayoutParams();
                        // Only the collapsing branch can be taken here because every count is
                        // zero.
                        if (nb_indesirables==0)
                        {

                            ptextView_titre_ingredient_indesirables.height = 1 ;
                        }
                        else
                        {

                            ptextView_titre_ingredient_indesirables.height = LayoutParams.WRAP_CONTENT;
                        }
                        textView_titre_ingredient_indesirables.setLayoutParams(ptextView_titre_ingredient_indesirables);

                        final TextView textView_nb_neutre  =(TextView) findViewById(R.id.textView_nb_neutre);
                        final TextView textView_nb_faible  =(TextView) findViewById(R.id.textView_nb_faible);
                        final TextView textView_nb_moyen  =(TextView) findViewById(R.id.textView_nb_moyen);
                        final TextView textView_nb_fort  =(TextView) findViewById(R.id.textView_nb_fort);

                        textView_nb_neutre.setText(String.valueOf(tab_nb_indesirables[0]));
                        textView_nb_faible.setText(String.valueOf(tab_nb_indesirables[1]));
                        textView_nb_moyen.setText(String.valueOf(tab_nb_indesirables[2]));
                        textView_nb_fort.setText(String.valueOf(tab_nb_indesirables[3]));

                        //gestion des zones avec ou sans colonnes

                        final LinearLayout LinearLayout_neutre = (LinearLayout) findViewById(R.id.LinearLayout_neutre);
                        final LinearLayout LinearLayout_faible = (LinearLayout) findViewById(R.id.LinearLayout_faible);
                        final LinearLayout LinearLayout_moyen = (LinearLayout) findViewById(R.id.LinearLayout_moyen);
                        final LinearLayout LinearLayout_fort = (LinearLayout) findViewById(R.id.LinearLayout_fort);

                        LayoutParams p0 = (LayoutParams) LinearLayout_neutre.getLayoutParams();
                        LayoutParams p1 = (LayoutParams) LinearLayout_faible.getLayoutParams();
                        LayoutParams p2 = (LayoutParams) LinearLayout_moyen.getLayoutParams();
                        LayoutParams p3 = (LayoutParams) LinearLayout_fort.getLayoutParams();
                        p0.height =LayoutParams.WRAP_CONTENT ;
                        p1.height =LayoutParams.WRAP_CONTENT ;
                        p2.height =LayoutParams.WRAP_CONTENT ;
                        p3.height =LayoutParams.WRAP_CONTENT ;

                        // With every count at zero, all four columns are set to height 0.
                        if (tab_nb_indesirables[0]==0){p0.height =0 ;}
                        if (tab_nb_indesirables[1]==0){p1.height =0 ;}
                        if (tab_nb_indesirables[2]==0){p2.height =0 ;}
                        if (tab_nb_indesirables[3]==0){p3.height =0 ;}

                        LinearLayout_neutre.setLayoutParams(p0);
                        LinearLayout_faible.setLayoutParams(p1);
                        LinearLayout_moyen.setLayoutParams(p2);
                        LinearLayout_fort.setLayoutParams(p3);


                        //----------------------------------------------------------------------
                        ImageView imageView_novagroup  =(ImageView) findViewById(R.id.imageView_novagroup);;
                        imageView_novagroup.setImageBitmap(null);

                        LayoutParams noval1 = (LayoutParams) imageView_novagroup.getLayoutParams();
                        // The Nova image is cleared and shrunk to one pixel high, undoing the
                        // fixed size given by affiche_produits_trouve.
                        noval1.height =1 ;
                        imageView_novagroup.setLayoutParams(noval1);


                        //Réinitialise le nutriscore
                        ImageView nutriscore =(ImageView) findViewById(R.id.imageView_nutriscore_infoproduit);
                        LayoutParams nv2 = (LayoutParams) nutriscore.getLayoutParams();
                        nv2.height =1 ;
                        nutriscore.setImageResource(android.R.color.transparent);
                        nutriscore.setLayoutParams(nv2);

                        TextView textViewNivGras = (TextView) findViewById(R.id.textViewNivGras);
                        TextView textViewNivGrasSat = (TextView) findViewById(R.id.textViewNivGrasSat);
                        LayoutParams v1 = (LayoutParams) textViewNivGrasSat.getLayoutParams();

                        TextView textViewNivSel = (TextView) findViewById(R.id.textViewNivSel);
                        TextView textViewNivSucre = (TextView) findViewById(R.id.textViewNivSucre);
                        TextView textViewTitreNutriscoredetail= (TextView) findViewById(R.id.textViewTitreNutriscoredetail);
                        LinearLayout LinearLayout_detailnutriscore = (LinearLayout) findViewById(R.id.LinearLayout_detailnutriscore2);
                        // The nutriscore detail block is collapsed and hidden, together with its
                        // title and the four level lines below.
                        LayoutParams lv1 = (LayoutParams) LinearLayout_detailnutriscore.getLayoutParams();
                        lv1.width=0 ;
                        lv1.height=1 ;
                        LinearLayout_detailnutriscore.setLayoutParams(lv1);
                        LinearLayout_detailnutriscore.setVisibility(View.INVISIBLE);

                        LayoutParams ptextViewNivSel = (LayoutParams) textViewTitreNutriscoredetail.getLayoutParams();
                        ptextViewNivSel.width=0 ;
                        ptextViewNivSel.height=1 ;
                        textViewTitreNutriscoredetail.setLayoutParams(ptextViewNivSel);
                        textViewNivSel.setText("");

                        LayoutParams ptextViewNivSel2 = (LayoutParams) textViewNivSel.getLayoutParams();
                        ptextViewNivSel2.width=0 ;
                        ptextViewNivSel2.height=1 ;
                        textViewNivSel.setLayoutParams(ptextViewNivSel2);

                        LayoutParams ptextViewNivGras2 = (LayoutParams) textViewNivGras.getLayoutParams();
                        ptextViewNivGras2.width=0 ;
                        ptextViewNivGras2.height=1 ;
                        textViewNivGras.setLayoutParams(ptextViewNivGras2);
                        textViewNivGras.setText("");

                        v1.width=0 ;
                        v1.height=1 ;
                        textViewNivGrasSat.setLayoutParams(v1);
                        textViewNivGrasSat.setText("");

                        LayoutParams v2= (LayoutParams) textViewNivSucre.getLayoutParams();
                        v2.width=0 ;
                        v2.height=1 ;
                        textViewNivSucre.setLayoutParams(v2);
                        textViewNivSucre.setText("");


                        // Stock presence is hidden because an unknown product cannot be in a
                        // stock.
                        TextView textViewpresence  =(TextView) findViewById(R.id.textViewpresence);
                        textViewpresence.setVisibility(View.INVISIBLE);


                        //Masque toutes les données
                        TextView textViewTitreIngredientIndesirables = (TextView) findViewById(R.id.textViewTitreIngredientIndesirables);
                        LayoutParams pTitreTxtTitreIngredientIndesirables = (LayoutParams) textViewTitreIngredientIndesirables.getLayoutParams();
                        pTitreTxtTitreIngredientIndesirables.width=0 ;
                        pTitreTxtTitreIngredientIndesirables.height=1 ;
                        textViewTitreIngredientIndesirables.setLayoutParams(pTitreTxtTitreIngredientIndesirables);

                        TextView textViewValingredientIndesirables = (TextView) findViewById(R.id.textViewValingredientIndesirables);
                        LayoutParams pValingredientIndesirables= (LayoutParams) textViewValingredientIndesirables.getLayoutParams();
                        pValingredientIndesirables.width=0 ;
                        pValingredientIndesirables.height=1 ;
                        textViewValingredientIndesirables.setLayoutParams(pValingredientIndesirables);
                        textViewValingredientIndesirables.setVisibility(View.INVISIBLE);



                        TextView textViewTitreIngredients = (TextView) findViewById(R.id.textViewTitreIngredients);
                        LayoutParams pTitreTxtIngredients = (LayoutParams) textViewTitreIngredients.getLayoutParams();
                        pTitreTxtIngredients.width=0 ;
                        pTitreTxtIngredients.height=1 ;
                        textViewTitreIngredients.setLayoutParams(pTitreTxtIngredients);

                        TextView textViewValIngredients = (TextView) findViewById(R.id.textViewValIngredients);
                        LayoutParams pValIngredients = (LayoutParams) textViewValIngredients.getLayoutParams();
                        pValIngredients.width=0 ;
                        pValIngredients.height=1 ;
                        textViewValIngredients.setLayoutParams(pValIngredients);
                        textViewValIngredients.setVisibility(View.INVISIBLE);

                        // The nutrition table title is collapsed and its container hidden; old
                        // rows stay in the container until the next table is built.
                        LinearLayout LinearLayout_tab_val_nutri = (LinearLayout) findViewById(R.id.LinearLayout_tab_val_nutri);
                        TextView textView_titre_val_nutri = (TextView) findViewById(R.id.textView_titre_val_nutri);
                        LayoutParams pTitreTxt = (LayoutParams) textView_titre_val_nutri.getLayoutParams();
                        pTitreTxt.height=1 ;
                        textView_titre_val_nutri.setLayoutParams(pTitreTxt);
                        LinearLayout_tab_val_nutri.setVisibility(View.INVISIBLE);


                        // action
                    }

                    //runOnUiThread
                });

            }
            //Fin du thread

        };

        //Lancement du thread
        thread.start();
    }




    /**
     * Builds one row per non-empty nutrition value into the given layout and returns how many rows
     * were added; high or moderate nutrients are coloured.
     */
    public int affiche_informations_nutritionelles(Referentiel_produit ref,LinearLayout LinearLayout)
    {
        int novag4=getResources().getColor(R.color.nova_group4);
        int novag3=getResources().getColor(R.color.nova_group3);
        getResources().getColor(R.color.nova_group1);

        String val_fat_nutrient_levels =  ref.getNutrient_levels_fat();
        String val_satured_fat_nutrient_levels =  ref.getNutrient_levels_satured_fat();
        String val_salt_nutrient_levels =  ref.getNutrient_levels_salt();
        String val_sugars_nutrient_levels =  ref.getNutrient_levels_sugars();

        String val_energy=ref.getEnergy_100g();

        String val_fat_100g =ref.getFat_100g();
        String val_satured_fat_100g =ref.getSatured_fat_100g();
        String val_monounsaturated_fat_100g =ref.getMonounsaturated_fat_100g();
        String val_polyunsaturated_fat_100g =ref.getPolyunsaturated_fat_100g();


        String val_carbohydrates_100g =ref.getCarbohydrates_100g();
        String val_sugars_100g =ref.getSugars_100g();
        String val_starch_100g =ref.getStarch_100g();
        String val_fiber_100g =ref.getFiber_100g();

        String val_proteins_100g =ref.getProteins_100g();
        String val_salt_100g =ref.getSalt_100g();
        String val_sodium_100g =ref.getSodium_100g();

        //affiche avec g après
        if (val_salt_100g.length()>3 ) {val_salt_100g=val_salt_100g.substring(0, 4);}
        // Salt and sodium are cut to their first 4 characters: "0.0125" becomes "0.01", and with
        // the unit added below it shows "0.01 g".
        if (val_sodium_100g.length()>3) {val_sodium_100g=val_sodium_100g.substring(0,4);}


        // " g" is added only to non-empty values, so an empty value stays "" and its row is
        // skipped; energy gets no unit here.
        if (val_fat_100g.equals("")==false) {val_fat_100g=val_fat_100g+" g";}
        if (val_satured_fat_100g.equals("")==false) {val_satured_fat_100g=val_satured_fat_100g+" g";}
        if (val_monounsaturated_fat_100g.equals("")==false) {val_monounsaturated_fat_100g=val_monounsaturated_fat_100g+" g";}
        if (val_polyunsaturated_fat_100g.equals("")==false) {val_polyunsaturated_fat_100g=val_polyunsaturated_fat_100g+" g";}

        if (val_carbohydrates_100g.equals("")==false) {val_carbohydrates_100g=val_carbohydrates_100g+" g";}
        if (val_sugars_100g.equals("")==false) {val_sugars_100g=val_sugars_100g+" g";}
        if (val_starch_100g.equals("")==false) {val_starch_100g=val_starch_100g+" g";}
        if (val_fiber_100g.equals("")==false) {val_fiber_100g=val_fiber_100g+" g";}

        if (val_proteins_100g.equals("")==false) {val_proteins_100g=val_proteins_100g+" g";}
        if (val_salt_100g.equals("")==false) {val_salt_100g=val_salt_100g+" g";}
        if (val_sodium_100g.equals("")==false) {val_sodium_100g=val_sodium_100g+" g";}



        // -1 means "no colour": the row keeps the default text colour and has no bullet.
        int couleur_fat=-1;int couleur_satured_fat=-1;
        int couleur_salt=-1;int couleur_sugars=-1;

        // Moderate levels take the nova_group3 colour and high levels the nova_group4 colour.
        if (val_fat_nutrient_levels.equals("moderate")){couleur_fat=novag3;}
        if (val_fat_nutrient_levels.equals("high")){couleur_fat=novag4;}

        if (val_satured_fat_nutrient_levels.equals("moderate")){couleur_satured_fat=novag3;}
        if (val_satured_fat_nutrient_levels.equals("high")){couleur_satured_fat=novag4;}

        if (val_salt_nutrient_levels.equals("moderate")){couleur_salt=novag3;}
        if (val_salt_nutrient_levels.equals("high")){couleur_salt=novag4;}

        if (val_sugars_nutrient_levels.equals("moderate")){couleur_sugars=novag3;}
        if (val_sugars_nutrient_levels.equals("high")){couleur_sugars=novag4;}

        // All rows are built up front; the checks below decide which of them are attached.
        LinearLayout ligne_energy = get_ligne_val_nutri(this,"Energie",val_energy,-1 );
        LinearLayout ligne_fat = get_ligne_val_nutri(this,"Matières grasses",val_fat_100g,couleur_fat );
        LinearLayout ligne_satured_fat = get_ligne_val_nutri(this,"  - dont acides gras saturés",val_satured_fat_100g,couleur_satured_fat );
        LinearLayout ligne_monounsaturated_fat = get_ligne_val_nutri(this,"  - dont acides gras mono-insaturés",val_monounsaturated_fat_100g,-1 );
        LinearLayout ligne_polyunsaturated_fat = get_ligne_val_nutri(this,"  - dont acides gras polyinsaturés",val_polyunsaturated_fat_100g,-1 );
        LinearLayout ligne_carbohydrates = get_ligne_val_nutri(this,"Glucides",val_carbohydrates_100g,-1 );
        LinearLayout ligne_sugars = get_ligne_val_nutri(this,"  - dont sucres",val_sugars_100g,couleur_sugars );
        LinearLayout ligne_starch = get_ligne_val_nutri(this,"  - dont amidon",val_starch_100g,-1 );
        LinearLayout ligne_fiber = get_ligne_val_nutri(this,"Fibres alimentaires",val_fiber_100g,-1 );
        LinearLayout ligne_proteins= get_ligne_val_nutri(this,"Protéines",val_proteins_100g,-1 );
        LinearLayout ligne_salt = get_ligne_val_nutri(this,"Sel",val_salt_100g,couleur_salt );
        LinearLayout ligne_sodium = get_ligne_val_nutri(this, "   Sodium", val_sodium_100g, -1);

        // Clearing first stops rows from earlier reads piling up in the same container.
        LinearLayout.removeAllViews();
        Integer nb_ligne=0;

        //boucle d'ajout des lignes non nulle
        if (val_energy.equals("")==false) { LinearLayout.addView(ligne_energy);  nb_ligne+=1 ; }
        if (val_fat_100g.equals("")==false)  {LinearLayout.addView(ligne_fat);    nb_ligne+=1;   }
        if (val_satured_fat_100g.equals("")==false) {LinearLayout.addView(ligne_satured_fat);nb_ligne+=1;   }
        if (val_monounsaturated_fat_100g.equals("")==false)  {LinearLayout.addView( ligne_monounsaturated_fat);nb_ligne+=1;   }
        if (val_polyunsaturated_fat_100g.equals("")==false) {LinearLayout.addView(ligne_polyunsaturated_fat);nb_ligne+=1;   }
        if (val_carbohydrates_100g.equals("")==false)  {LinearLayout.addView(ligne_carbohydrates);nb_ligne+=1;   }
        if (val_sugars_100g.equals("")==false)  {LinearLayout.addView(ligne_sugars );nb_ligne+=1;   }
        if (val_starch_100g.equals("")==false) {LinearLayout.addView(ligne_starch);nb_ligne+=1;   }
        if (val_fiber_100g.equals("")==false) {LinearLayout.addView(ligne_fiber);nb_ligne+=1;   }
        if (val_proteins_100g.equals("")==false) {LinearLayout.addView(ligne_proteins);nb_ligne+=1;   }
        if (val_salt_100g.equals("")==false) {LinearLayout.addView( ligne_salt);nb_ligne+=1;   }
        if (val_sodium_100g.equals("")==false) {LinearLayout.addView( ligne_sodium);nb_ligne+=1;   }


        // 0 means no value was available, so the caller hides the table.
        return nb_ligne;
    }

    /**
     * Builds one table row as a horizontal layout: bullet, label, ": " and value, with the label
     * and value in the given colour unless that colour is -1.
     */
    public LinearLayout get_ligne_val_nutri(Context context,String libelle,String valeur,int couleur )
    {


        LinearLayout LinearLayout_ligne = new LinearLayout(context);

        LinearLayout.LayoutParams p= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so rows are 1 pixel apart at any density.
        p.setMargins(0, 1, 0, 0);
        LinearLayout_ligne.setLayoutParams(p);
        LinearLayout_ligne.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout_ligne.setHorizontalGravity(Gravity.LEFT);

        // 10 dp in pixels, e.g. 20 px at a density of 2.0; it is reused as the bullet width
        // (doubled) and the separator width.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics());
        LinearLayout_ligne.setPadding(padding,0,0,0);

        // Label and value columns get fixed widths of 210 dp and 100 dp so values line up across
        // rows.
        int  padding_libelle = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, this.getResources().getDisplayMetrics());
        int  padding_valeur = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, this.getResources().getDisplayMetrics());

        TextView textViewLibelle = new TextView(context);
        textViewLibelle.setText(libelle);
        textViewLibelle.setWidth(padding_libelle);
        if (couleur!=-1){textViewLibelle.setTextColor( couleur);}
        textViewLibelle.setTypeface(null, Typeface.BOLD);

        TextView textViewValeur = new TextView(context);
        textViewValeur.setText(valeur);
        if (couleur!=-1){textViewValeur.setTextColor( couleur);}
        textViewValeur.setTypeface(null, Typeface.BOLD);
        textViewValeur.setWidth(padding_valeur);

        TextView textViewpuce = new TextView(context);
        // The bullet only has text when a colour is given, so rows without a warning keep an empty
        // column of the same width.
        if (couleur!=-1){textViewpuce.setText( " ● ");textViewpuce.setTextColor( couleur);}
        textViewpuce.setTypeface(null, Typeface.BOLD);
        textViewpuce.setWidth(padding+padding);

        TextView textView_= new TextView(context);
        textView_.setText(": ");
        textView_.setTypeface(null, Typeface.BOLD);
        textView_.setWidth(padding);


        // Views are added in display order: bullet, label, separator, value.
        LinearLayout_ligne.addView(textViewpuce);
        LinearLayout_ligne.addView(textViewLibelle);
        LinearLayout_ligne.addView(textView_);
        LinearLayout_ligne.addView(textViewValeur);


        return LinearLayout_ligne;

    }




    /**
     * Adds or removes the current code according to the radio mode; nothing happens until a code
     * has been read.
     */
    public void LanceBtn_Ajoute_produit ()
    {
        if (_Code_EAN_final.equals(""))
        {/*rien*/}
        else
        {
            if (_Code_EAN_final.equals(""))
            {/*rien*/}
            else

            {
                // Each branch beeps and shows a toast after the stock change, whatever
                // ajout_produit or enleve_produit found.
                if (_Mode_traitement==_Mode_Ajout)
                {
                    ajout_produit(_Code_EAN_final);
                    beep_ajout();
                    Toast.makeText(Scan_simple.this,"Ajout produit",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    enleve_produit(_Code_EAN_final);
                    beep_ajout();
                    Toast.makeText(Scan_simple.this,"Suppression produit",Toast.LENGTH_SHORT).show();
                }
            }

        }


    }

    /**
     * Always adds, whatever the radio mode.
     */
    public void Lance_Ajout_produit2 ()
    {
        if (_Code_EAN_final.equals(""))
        {/*rien*/}
        else
        {
            if (_Code_EAN_final.equals(""))
            {/*rien*/}
            else
            {
                ajout_produit(_Code_EAN_final);
                beep_ajout();
                Toast.makeText(Scan_simple.this,"Ajout produit",Toast.LENGTH_SHORT).show();

            }

        }
    }


    /**
     * Always removes, whatever the radio mode.
     */
    public void Lance_Enlever_produit2()
    {
        if (_Code_EAN_final.equals(""))
        {/*rien*/}
        else
        {
            if (_Code_EAN_final.equals(""))
            {/*rien*/}
            else
            {
                enleve_produit(_Code_EAN_final);
                beep_ajout();
                Toast.makeText(Scan_simple.this,"Retrait produit",Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Adds a product with this code to the current stock of the current profile in a freshly
     * loaded user file, then records it in the catalogue and the log.
     */
    public String ajout_produit (String S_code_barre)
    {

        Produit leP = new Produit();
        leP.setCODE_EAN(S_code_barre);
        leP.setLibelle("Produit aléatoire");
        // The removal date is set to the same Date as the addition date.
        leP.setDate_ajout(new Date());
        // The removal date is the same Date as the addition date, so the item starts active.
        leP.setDate_retrait(leP.getDate_ajout());

        // Works on a copy read from the file so the change can be saved whole with
        // Sauve_fichier_Utilisateur.
        Utilisateur U1=un_metier.Charge_fichier_Utilisateur(this.getApplicationContext());

        int Lindice_profil_choisi=-1;
        int Lindice_stock_choisi=-1;


        if (U1.getProfils() != null)
        {

            for(int i = 0; i < U1.getProfils().size(); i++)
            {
                Profil lP;
                lP =U1.getProfils().get(i);

                // Profiles and stocks are matched by label against Metier's current profile and
                // stock; if labels repeat, the last match is kept.
                if (lP.getLibelle().equals( un_metier.Profil_en_cours.getLibelle()) )
                {
                    if (lP.getStocks() != null )
                    {
                        for(int i2 = 0; i2 < lP.getStocks().size(); i2++)
                        {
                            Stock lS;
                            lS = lP.getStocks().get(i2);

                            if (lS.getLibelle().equals(un_metier.Stock_en_cours.getLibelle()) )
                            {
                                //on retient que le profil existe
                                Lindice_profil_choisi=i;
                                Lindice_stock_choisi=i2;
                            }


                        }
                    }
                }
            }
        }

        // When no matching stock is found, no stock changes and the user file is not saved.
        if (Lindice_stock_choisi > -1)
        {
            U1.Profils.get(Lindice_profil_choisi).Stocks.get(Lindice_stock_choisi).Ajouter_produit(leP);
            un_metier.Stock_en_cours=U1.Profils.get(Lindice_profil_choisi).Stocks.get(Lindice_stock_choisi);
            //au cas ou le stock aurait été modifiée...
            un_metier.Profil_en_cours.Stocks=U1.Profils.get(Lindice_profil_choisi).Stocks;

            // The updated user, now holding the new product, is written back to the file.
            un_metier.Sauve_fichier_Utilisateur(this.getApplicationContext(), U1);

        }

        //Ajout du produit dans le référentiel
        un_metier.Ref_catalogue_en_cours.Ajouter_Produit(leP);
        // The catalogue entry and its save happen even when no stock matched.
        un_metier.sauve_catalogue_referentiel(this.getApplicationContext(), un_metier.Ref_catalogue_en_cours);

        //enregistre l'information dans le fichier log des produits
        un_metier.Log(this.getApplicationContext(),"produit_ajout",S_code_barre);


        // The catalogue entry for this code decides below whether to ask for a name.
        Referentiel_produit  Ref_produit_En_Reference=un_metier.Ref_catalogue_en_cours.Get_Produit_Ref(S_code_barre);

        //Choix si l'on demande le nom ou pas ->
        boolean lance_saisie_libelle_manuel=false;

        try
        {
              //on saisit le nom si le nom n'a pas été renseigné
              boolean nom_absent=Ref_produit_En_Reference.getGeneric_name_fr().equals("");
              // A name is asked for only when the generic and product French names are both empty
              // and no manual name exists; if the entry is missing, the exception leaves the flag
              // false.
              if(Ref_produit_En_Reference.getProduct_name_fr().equals("")==false)
              {
                  nom_absent=false;
              }
              if(Ref_produit_En_Reference.getLibelle_manuel().equals("")==true)
              {
                  lance_saisie_libelle_manuel=nom_absent;
              }

        }catch (Exception e){System.out.println( e );}

        // Asking for a name delays finishing: the dialog buttons call finish instead.
        if (lance_saisie_libelle_manuel==true){ demande_libelle_manuel(S_code_barre); }
        else
        {
            // Modes 3 and 0 close the screen after an add that needs no name.
            if (this._TYPE_SCAN==3){this.finish();}
            if (this._TYPE_SCAN==0){this.finish();}
        }

        // Refreshes the display so the stock presence counts include the new item.
        affiche_code_ean();

        return leP.getCODE_EAN();
    }

    /**
     * Removes the code from the current stock and, when the stock names a removal stock in the
     * same profile, records the code there first.
     */
    public void enleve_produit (String S_code_barre)
    {
        Profil lP =un_metier.Profil_en_cours;
        Utilisateur U1=un_metier.Charge_fichier_Utilisateur(this.getApplicationContext());
        // The removal-stock label comes from the current stock itself.
        String libelle_stock_a_supprimer_du_profil=un_metier.Stock_en_cours.getLibelle_stock_retrait();

        int Lindice_profil_choisi=-1;
        int Lindice_stock_choisi=-1;
        int Lindice_stock_supprime=-1;

        if (U1.getProfils() != null)
        {
            for(int i = 0; i < U1.getProfils().size(); i++)
            {
                Profil lP2;
                lP2 =U1.getProfils().get(i);

                if (lP2.getLibelle().equals( un_metier.Profil_en_cours.getLibelle()) )
                {
                    if (lP2.getStocks() != null )
                    {
                        for(int i2 = 0; i2 < lP2.getStocks().size(); i2++)
                        {

                            Stock s =lP2.getStocks().get(i2);
                            if (s.getLibelle().equals( un_metier.Stock_en_cours.getLibelle()) ){Lindice_profil_choisi=i; Lindice_stock_choisi=i2;}
                            // The same loop finds both the current stock and the removal stock by
                            // label; with repeated labels the last one wins for each.
                            if (s.getLibelle().equals( libelle_stock_a_supprimer_du_profil) ){Lindice_stock_supprime=i2;}
                        }
                    }
                }
            }
        }

        if (Lindice_stock_choisi > -1)
        {
            //ajoute le produit dans les stock retrait
            if (Lindice_stock_supprime>-1 )
            {
                // The item put in the removal stock carries only the code.
                Produit p2 = new  Produit();
                p2.setCODE_EAN(S_code_barre);
                Stock s =U1.Profils.get(Lindice_profil_choisi).Stocks.get(Lindice_stock_supprime);
                s.Ajouter_produit(p2);
            }
            // Removal and save happen only when the current stock was found; otherwise nothing
            // changes and nothing is logged.
            U1.Profils.get(Lindice_profil_choisi).Stocks.get(Lindice_stock_choisi).Enlever_produit(S_code_barre);
            un_metier.Stock_en_cours=U1.Profils.get(Lindice_profil_choisi).Stocks.get(Lindice_stock_choisi);
            //au cas ou le stock aurait été modifiée...
            un_metier.Profil_en_cours.Stocks=U1.Profils.get(Lindice_profil_choisi).Stocks;

            un_metier.Sauve_fichier_Utilisateur(this.getApplicationContext(), U1);
            un_metier.Log(this.getApplicationContext(),"produit_supprime",S_code_barre);
        }

        // Refreshes the display so the stock presence counts show the removal.
        affiche_code_ean();
    }

    //***************************************************************************************************
    //fin Fonction mère
    //***************************************************************************************************

    public void Affiche_url_image(String Code_ean, final ImageView imageView) {
        //Remplacer pour chaque image, le nom du fichier
        String nom_fichier_img_100_pour_thread=Code_ean+".100.jpg";
        // File names are the code plus a size suffix, e.g. code 123 gives 123.100.jpg, 123.200.jpg
        // and 123.400.jpg; remote URLs are _URL_rep_image plus those names.
        String nom_fichier_img_200_pour_thread=Code_ean+".200.jpg";
        String nom_fichier_img_400_pour_thread=Code_ean+".400.jpg";

        final String chemin_imageUrl_100 = un_metier._URL_rep_image+nom_fichier_img_100_pour_thread;
        final String chemin_imageUrl_200 = un_metier._URL_rep_image+nom_fichier_img_200_pour_thread;
        final String chemin_imageUrl_400 = un_metier._URL_rep_image+nom_fichier_img_400_pour_thread;

        // Only the 200 size is looked up locally; finding it skips the download entirely.
        final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, this.getApplicationContext());


        if(bitmap_pour_thread!=null)
        {


            // The cached bitmap is set on the UI thread, so this method can be called from any
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (bitmap_pour_thread != null) {
                        imageView.setImageBitmap(bitmap_pour_thread);
                    } else {

                        Bitmap bitmap1_drawable;
                        bitmap1_drawable = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                        imageView.setImageBitmap(bitmap1_drawable);
                    }

                }
                //runOnUiThread
            });
        }
        else
        {
            //si il n'y a pas d'image en local -> téléchargement
            Thread thread = new Thread() {

                @Override
                public void run() {
                    Bitmap bitmap_100 = null;
                    Bitmap bitmap_200 = null;
                    Bitmap bitmap_400 = null;

                    // All three downloads share one try block, so an exception on one skips the
                    // sizes after it.
                    try {
                        bitmap_100 = Metier.Lire_image_url(new URL(chemin_imageUrl_100));
                        bitmap_200 = Metier.Lire_image_url(new URL(chemin_imageUrl_200));
                        bitmap_400 = Metier.Lire_image_url(new URL(chemin_imageUrl_400));

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    //! à l'issue de la récupération, on sauve les images en local
                    if (bitmap_100 != null) {
                        // Each size that came back is saved locally so later calls find it in the
                        // cache.
                        un_metier.Sauver_image(bitmap_100, nom_fichier_img_100_pour_thread, getBaseContext());
                    }
                    if (bitmap_200 != null) {
                        un_metier.Sauver_image(bitmap_200, nom_fichier_img_200_pour_thread, getBaseContext());
                    }
                    if (bitmap_400 != null) {
                        un_metier.Sauver_image(bitmap_400, nom_fichier_img_400_pour_thread, getBaseContext());
                    }

                    // The 200 size is the one displayed; without it the unknow128 drawable is
                    // shown.
                    final Bitmap finalBitmap1 = bitmap_200;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalBitmap1 != null) {
                                imageView.setImageBitmap(finalBitmap1);
                            } else {

                                Bitmap bitmap1_drawable;
                                bitmap1_drawable = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                imageView.setImageBitmap(bitmap1_drawable);
                            }

                        }
                        //runOnUiThread
                    });

                }
                //Fin du thread

            };

            thread.start();

        }

    }

    /**
     * Lists the current profile's stocks that hold active items with this code, one " - label
     * (count)" line each, joined by CRLF.
     */
    public String  get_nb_produits_tous_stocks (  String  code_ean )
    {
        //de tous les stocks du profil affiche si ils contiennent ou pas le produit
        Profil lP =un_metier.Profil_en_cours;

        Stock lS =null;
        String libelle_stock="";
        int nb_produits=0;
        String val_presence="";

        // For stocks Frigo with 2 and Placard with 1 the result is " - Frigo (2)\r\n - Placard
        // (1)"; with no match anywhere it is "".
        for(int i = 0; i < lP.Stocks.size(); i++)
        {
            lS=lP.Stocks.get(i);
            libelle_stock=lS.getLibelle();

            nb_produits=lS.Get_nb_produits_actifs( code_ean);

            if (nb_produits>0)
            {
                // Only the stock at the last index of the list omits the CRLF, so when that stock
                // has no match the text ends with a CRLF.
                if ( i==(lP.Stocks.size()-1) )
                {
                    //dernière ligne
                    val_presence=val_presence+ " - "+ libelle_stock+" ("+nb_produits+")" ;
                }
                else
                {
                    val_presence=val_presence+ " - "+ libelle_stock+" ("+nb_produits+")\r\n" ;
                }

            }
        }
        return val_presence ;
    }

    /**
     * Asks for a name and brand for a code with no name and stores both as manual values in the
     * catalogue.
     */
    public void demande_libelle_manuel (final String Code_ean)
    {
        // An open dialog is dismissed first so two name prompts never pile up.
        if ( alertDialog_manuel.isShowing() ) {alertDialog_manuel.dismiss();   }

        beep_caisse2();
        // A new dialog is built on every call so its fields start empty.
        alertDialog_manuel = new AlertDialog.Builder(this).create();

        alertDialog_manuel.setTitle("Renseigner un nom de produit...");
        String Text_message="Code barre : "+Code_ean;
        alertDialog_manuel.setMessage(Text_message);

        final TextView textViewLibelle = new TextView(this);
        final EditText edittext_libelle_manuel=new EditText(this);
        final TextView textViewmarque = new TextView(this);
        final EditText edittext_marque_manuel=new EditText(this);

        textViewLibelle.setText("Nom produit :");
        textViewmarque.setText("Marque :");

        LinearLayout LinearLayout_dialogue = new LinearLayout(this);
        LinearLayout_dialogue.setOrientation(LinearLayout.VERTICAL);
        LinearLayout_dialogue.addView(textViewLibelle);
        LinearLayout_dialogue.addView(edittext_libelle_manuel);
        LinearLayout_dialogue.addView(textViewmarque);
        LinearLayout_dialogue.addView(edittext_marque_manuel);
        alertDialog_manuel.setView(LinearLayout_dialogue);

        // OK saves the name and brand even when empty, saves the catalogue and writes a log line
        // with both values.
        alertDialog_manuel.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                String val_libelle_manuel = edittext_libelle_manuel.getText().toString();
                String val_marque_manuel = edittext_marque_manuel.getText().toString();

                un_metier.Ref_catalogue_en_cours.Maj_Produit_Nom_Manuel(Code_ean,val_libelle_manuel);
                un_metier.Ref_catalogue_en_cours.Maj_Produit_Marque_Manuel(Code_ean,val_marque_manuel);

                un_metier.sauve_catalogue_referentiel( getApplicationContext(), un_metier.Ref_catalogue_en_cours);
                un_metier.Log(getApplicationContext(),"produit_modifie",Code_ean+" : "+val_libelle_manuel+"////"+val_marque_manuel);


                String debug="Debug : \n - Libelle manuel : "+val_libelle_manuel+"\n -marque : "+val_marque_manuel;
                edittext_libelle_manuel.setText("");
                edittext_marque_manuel.setText("");

                // Modes 3 and 0 close the screen once the name is entered, as ajout_produit would
                // have done without the prompt.
                if (_TYPE_SCAN==3){finish();}
                if (_TYPE_SCAN==0)
                {finish();}

            }
        });

        // Cancel stores nothing, but still closes the screen in modes 3 and 0.
        alertDialog_manuel.setButton(DialogInterface.BUTTON_NEGATIVE,"Annuler", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                edittext_libelle_manuel.setText("");
                edittext_marque_manuel.setText("");
                if (_TYPE_SCAN==3){finish();}
                if (_TYPE_SCAN==0){finish();}

                dialog.dismiss();
            }
        });

        alertDialog_manuel.show();
    }

    /**
     * Fills the stock spinner with the current profile's stock labels and selects the one equal to
     * libelle_select.
     */
    public void Spinner_charge_stock(String libelle_select)
    {
        //Les stocks du profil en cours
        List<Stock> Stocks=un_metier.Profil_en_cours.getStocks();

        List<String> spinnerArray =  new ArrayList<String>();
        int i_=-1;    //sélectionne le bon stock

        for (int i=0;i<Stocks.size();i++)
        {
            String libelle =Stocks.get(i).getLibelle();
            spinnerArray.add(libelle);
            // If labels repeat, the last matching position is selected.
            if ( libelle.equals( libelle_select)){i_=i;}
        }

        Spinner spinner_scan_simple_stock;

        ArrayAdapter<String> adapter =  new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, spinnerArray);
        spinner_scan_simple_stock = (Spinner) findViewById(R.id.spinner_scan_simple_stock);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_scan_simple_stock.setAdapter(adapter);
        // With no match the adapter's default selection stays in place.
        if ( i_!=-1){ spinner_scan_simple_stock.setSelection(i_); }
    }


    /**
     * Plays the anim_click animation on the given button.
     */
    public void anime_boutton (View le_bouton)
    {
        Animation anim;
        anim = AnimationUtils.loadAnimation(this, R.anim.anim_click);
        le_bouton.startAnimation(anim);
    }

    /**
     * Shows the user's personal comment for this code when a non-blank one exists; otherwise both
     * comment views are shrunk to 0 x 0 and the text cleared.
     */
    public void affiche_commentaire_generique_produit( String code_ean  )
    {

        // Comments come from the user loaded in onCreate, not from a fresh file read.
        Produit_info_generique p = un_utilisateur.get_Produit_info_generique(code_ean);
        boolean commentaire_oui_non=false;

        if (p != null)
        {
            if ( p.getCommentaire().trim().equals("")==false ){commentaire_oui_non=true;}
        }

        TextView textViewCommentaire_generique=(TextView)findViewById(R.id.textViewCommentaire_generique);
        TextView textView_val_commentaire_perso=(TextView)findViewById(R.id.textView_val_commentaire_perso);

        // Both views are opened to full width only when there is comment text to show.
        if (commentaire_oui_non==true)
        {
            ViewGroup.LayoutParams pt1 = (ViewGroup.LayoutParams) textViewCommentaire_generique.getLayoutParams();
            pt1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pt1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textViewCommentaire_generique.setLayoutParams(pt1);

            textView_val_commentaire_perso.setText( p.getCommentaire() );
            ViewGroup.LayoutParams pt2 = (ViewGroup.LayoutParams) textView_val_commentaire_perso.getLayoutParams();
            pt2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pt2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView_val_commentaire_perso.setLayoutParams(pt2);
        }
        else
        {
            // Size 0 x 0 removes both views from the layout rather than only hiding them.
            ViewGroup.LayoutParams pt1 = (ViewGroup.LayoutParams) textViewCommentaire_generique.getLayoutParams();
            pt1.width = 0;
            pt1.height = 0;
            textViewCommentaire_generique.setLayoutParams(pt1);

            textView_val_commentaire_perso.setText("");
            ViewGroup.LayoutParams pt2 = (ViewGroup.LayoutParams) textView_val_commentaire_perso.getLayoutParams();
            pt2.width = 0;
            pt2.height = 0;
            textView_val_commentaire_perso.setLayoutParams(pt2);

        }


    }

    /**
     * Lets the user type a code; OK makes it the accepted code and shows it, without going through
     * the decoder or the timer.
     */
    public void lance_ean_manuel()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(Scan_simple.this);
        builder.setTitle("Renseigner un code EAN manuellement");

        final EditText input = new EditText(Scan_simple.this);

        // The number keyboard is used, so only digits can be typed; an empty entry is still
        // accepted.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(input);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting _Code_EAN_final directly lets add and remove act on the typed code at
                // once.
                _Code_EAN_final= input.getText().toString();
                beep_caisse();
                affiche_code_ean();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });



        builder.show();

    }


//-----------------------------------------------------------------------------

    // conversion d'une image NV21 (YUV420SP) en pixels ARGB
    static void decodeYUV420SP(int[] rgb, byte[] yuv420sp, int width,
                               int height) {
        // In NV21 the Y plane (one byte per pixel) comes first, followed by interleaved V and U
        // bytes shared by each 2x2 block of pixels.
        final int frameSize = width * height;
        int r=0,g=0,b=0;

        for (int j = 0, yp = 0; j < height; j++) {
            // Rows 2k and 2k+1 share chroma row k; for width 640 and height 480, row 3 starts
            // reading at 307200 + 1*640 = 307840.
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                // Luma is taken without sign and offset by 16, with negative results clamped to 0.
                int y = (0xff & ((int) yuv420sp[yp])) - 16;
                if (y < 0)
                    y = 0;
                // A new V,U pair is read on even columns only, so each pair serves two
                // neighbouring pixels.
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }

                // Integer fixed-point maths keeps the per-pixel work free of floating point; each
                // channel comes out as an 18-bit value.
                int y1192 = 1192 * y;
                r = (y1192 + 1634 * v);
                g = (y1192 - 833 * v - 400 * u);
                b = (y1192 + 2066 * u);

                // Each channel is clamped to 0..262143 (2^18 - 1) so the shifts below always give
                // one byte.
                r = (r < 0) ? 0 : ((r > 262143) ? 262143 : r);
                g = (g < 0) ? 0 : ((g > 262143) ? 262143 : g);
                b = (b < 0) ? 0 : ((b > 262143) ? 262143 : b);

                // Bits 17..10 of each channel become one byte of ARGB with alpha 0xff; a Y byte of
                // 235 with neutral chroma gives 261048 per channel and the pixel 0xFFFEFEFE.
                rgb[yp] = ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00)
                        | ((b >> 10) & 0xff) | 0xff000000;
            }
        }
    }



}
