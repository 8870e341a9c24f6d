/*
 * Turns the camera preview into a continuous barcode scanner for stock management. Each preview
 * frame is cropped to a central band and decoded off the UI thread. A new code triggers a lookup
 * in the local product catalogue, with an HTTP fetch as fallback, and a bottom sheet then shows
 * the product's scores, unwanted ingredients, nutrient levels and per-stock counts. Camera setup
 * runs as a callback chain, openCamera then stateCallback then createCameraPreview then
 * updatePreview, which the lifecycle methods start and stop. Add and remove actions reload the
 * user file, change the stock whose name matches the current Metier selection, write the file back
 * and refresh the sheet.
 */
package syneren.com.simplystock;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import syneren.com.simplystock.metier.Code_Scan;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * The integer extra _TYPE_SCAN from the launching intent decides how the screen ends. With 4, the
 * first displayed code is handed back to the caller. With 0 or 3, the activity finishes after an
 * add, or after the manual-name dialog that an add may open. Other values keep the scanner open.
 * Last-code state and the current profile and stock are shared between the UI thread and several
 * short-lived worker threads.
 */
public class Scan_simple2 extends AppCompatActivity {



    /**
     * Maps display rotation constants to degree values. The static block below fills it once when
     * the class loads.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    /**
     * Singleton holding the catalogue, the current user, profile and stock. Static fields such as
     * Profil_en_cours and Stock_en_cours are read both through this reference and as Metier.X, so
     * both forms reach the same values.
     */
    Metier un_metier = Metier.getInstance();

    private static final String TAG = "AndroidCameraApi";
    private Button takePictureButton;
    private TextureView textureView;
    private ImageView imageView_zone_analyse;

    /**
     * Created in onCreate from raw resources and released in onDestroy. beep_caisse plays this one
     * after a code is handled, and beep_caisse2 plays the second one after an add, a removal or
     * the manual-name prompt.
     */
    MediaPlayer mediaPlayer_beep_caisse ;
    MediaPlayer mediaPlayer_beep_caisse2 ;


    /**
     * Played only through beep_ajout, which also checks the mute flag first.
     */
    MediaPlayer mediaPlayer_beep_ajout ;

    static {
        // Surface rotation constant to degree value, for example ROTATION_90 maps to 0 and
        // ROTATION_270 to 180.
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    /**
     * Set in openCamera to the first id that CameraManager reports, then reused by updatePreview
     * to read the sensor size and zoom limits.
     */
    private String cameraId;
    protected CameraDevice cameraDevice;
    protected CameraCaptureSession cameraCaptureSessions;
    protected CaptureRequest captureRequest;
    protected CaptureRequest.Builder captureRequestBuilder;
    /**
     * Size given to the preview texture buffer in createCameraPreview, so it has to be set before
     * the camera opens.
     */
    private Size imageDimension;
    private ImageReader imageReader;
    private File file;
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult;
     * both places must use the same value.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 200;
    private boolean mFlashSupported;
    /**
     * Handler on mBackgroundThread that receives the repeating preview request's callbacks. It is
     * null between onPause and the next onResume.
     */
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;

    /**
     * Scan mode read from the intent extras in onCreate. It stays 0 when the extra is missing.
     */
    public int _TYPE_SCAN = 0;

    Button button_ajout_produit;
    Button button_retrait_produit;

    TextView textView_nb_produit;

    TextView Textview_bottom_titre;
    TextView Textview_bottom_marque;


    ImageView imageView_bottom;
    ImageView imageView_bottom_nutriscore;
    ImageView imageView_ecoscore;
    ImageView imageView_bottom_nova;
    ImageView imageView_bottom_alerte_indesirable;

    TextView textView_nb_neutre;
    TextView textView_nb_faible;
    TextView textView_nb_moyen;
    TextView textView_nb_fort;



    TextView textView_bottom_titre_presencestock;
    TextView textView_bottom_val_presencestock;

    TextView textView_bottom_titre_produits_indesirables;
    TextView textView_bottom_val_produits_indesirables;

    TextView textView_bottom_titre_ingredients;
    TextView textView_bottom_val_ingredients;

    LinearLayout Linearlayout_zoom_texte;
    ImageView imageView_zoom_texte_plus;
    ImageView imageView_zoom_texte_moins;

    LinearLayout Linearlayout_valeur_nutritionnelle100g;


    TextView textView_bottom_titre_detail_nutriscore;
    TextView textViewNivGras;
    TextView textViewNivGrasSat;
    TextView textViewNivSel;
    TextView textViewNivSucre;

    TextView textView_bottom_titre_valeurs_nutritionnelles;


    LinearLayout LinearLayout_tab_val_nutri;

    LinearLayout LinearLayout_stock_menu;


    /**
     * Most recent code decoded from the camera, written by the decode thread on every hit,
     * including repeats of the same code.
     */
    Code_Scan _Dernier_code_scan = new Code_Scan();
    /**
     * Code currently shown and acted on. The add and remove buttons read it,
     * lance_code_barre_trouve updates it only when the camera reports a different code, and manual
     * entry sets it directly.
     */
    Code_Scan _Dernier_code_scan_traite = new Code_Scan();


    /**
     * Controls the product sheet. Its peek height starts at 0, which keeps the sheet out of sight
     * until the first code is handled.
     */
    private BottomSheetBehavior mBottomSheetBehaviour;


    /**
     * When true, updatePreview requests torch mode. The sun/moon icon in onCreate toggles it.
     */
    private boolean mode_flash = false;
    /**
     * True means muted: each beep helper plays only while this is false.
     */
    private boolean mode_son = false;

    private Spinner spinner_liste_stock;

    LinearLayout Linearlayout_synthese_produit;
    LinearLayout Linearlayout_ingredients;
    LinearLayout Linearlayout_presence_stock;
    LinearLayout Linearlayout_indesirables;
    LinearLayout Linearlayout_details_nutriscore;
    LinearLayout Liner_layout_produits_ressemblants;
    TextView textView_val_produits_ressemblants;


    /**
     * Dialog asking for a manual product name. It is created empty in onCreate, so
     * demande_libelle_manuel can call isShowing before any real dialog exists.
     */
    AlertDialog alertDialog_manuel;

    /**
     * Drives both camera opening and frame decoding from the TextureView's events.
     */
    TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        private Boolean en_cours = false;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The first time the surface is ready the camera can be opened, because
            // createCameraPreview needs the SurfaceTexture.
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            // Runs per frame update, but only if no thread named Decode_image is alive, so frames
            // arriving during a decode are dropped rather than queued.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();


                    Bitmap une_bitmap = textureView.getBitmap();

                    // Crops the middle third vertically and the central 80 percent horizontally.
                    // For a 1080 by 1920 frame: x starts at 108, y at 640, width is 1080 - 216 =
                    // 864 and height 640. This is the same band that onCreate frames on screen.
                    int marge_x_t = une_bitmap.getWidth() / 10;
                    int marge_y_t = une_bitmap.getHeight() / 3;
                    int marge_x = une_bitmap.getWidth() - (une_bitmap.getWidth() / 10) * 2;

                    Bitmap une_bitmap_test = Bitmap.createBitmap(une_bitmap, marge_x_t, marge_y_t, marge_x, une_bitmap.getHeight() / 3);

                    Bitmap une_bitmap_max = une_bitmap_test;

                    // Shows the crop being analysed in imageView_zone_analyse, which is visible
                    // only while the sheet is expanded.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (une_bitmap != null && imageView_zone_analyse != null) {
                                imageView_zone_analyse.setImageBitmap(une_bitmap_max);
                            }
                        }
                    });


                    try {
                        // Pauses 10 ms between posting the preview crop and decoding it.
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                    // Decoding runs on this worker thread, so ZXing never blocks the UI thread.
                    Code_Scan code_final = Lecture_QRCode(une_bitmap_max);

                    // Only a non-empty string form of the result counts as a hit. An empty
                    // Code_Scan comes back when nothing was found.
                    if (!code_final.toString().equals("")) {

                        // Stores every hit, then lets lance_code_barre_trouve decide whether it
                        // differs from the code already being shown.
                        _Dernier_code_scan = code_final;

                        lance_code_barre_trouve();

                        Log.e(TAG, "Code barre :" + code_final);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                TextView textView_debug = findViewById(R.id.textView_debug);

                                String txt_debug = textView_debug.getText().toString();
                            }
                        });

                    }


                }
            };



            // The name must be set before the lookup below. getThreadByName finds only live
            // threads, so an earlier Decode_image thread that has ended no longer blocks a new
            // one.
            thread.setName("Decode_image");

            if (getThreadByName("Decode_image") == null) {
                thread.start();
            }
        }
    };


    /**
     * Scans every live thread in the JVM by name and returns the first match, or null. It runs on
     * every frame update.
     */
    public Thread getThreadByName(String threadName) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(threadName)) return t;
        }
        return null;
    }

    /**
     * Creates the looper thread whose handler receives preview request callbacks. onResume calls
     * it before any camera work.
     */
    protected void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("Camera Background");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * quitSafely lets already queued messages run, and join waits for the thread to end before the
     * fields are cleared. An interrupt leaves both fields set.
     */
    protected void stopBackgroundThread() {
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from stateCallback.onOpened. It needs textureView's SurfaceTexture, imageDimension
     * and cameraDevice to be set already.
     */
    protected void createCameraPreview() {
        try {

            Log.e(TAG, "createCameraPreview()");

            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The texture buffer is sized to imageDimension rather than to the view, and the
            // TextureView scales it to fit.
            texture.setDefaultBufferSize(imageDimension.getWidth(), imageDimension.getHeight());
            Surface surface = new Surface(texture);
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureRequestBuilder.addTarget(surface);
            // A null handler delivers the session callbacks on the calling thread's looper. The
            // session's only output is the preview surface, so frames are read back from the
            // TextureView and no ImageReader is used.
            cameraDevice.createCaptureSession(Arrays.asList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    // The device may have been closed, for example by onStop or an error, before
                    // the session finished configuring. The preview is then not started.
                    if (null == cameraDevice) {
                        return;
                    }
                    // When the session is ready, we start displaying the preview.
                    cameraCaptureSessions = cameraCaptureSession;
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                    // Failure is only reported to the user, and no retry is made.
                    Toast.makeText(Scan_simple2.this, "Configuration change", Toast.LENGTH_SHORT).show();
                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the first camera and opens it asynchronously. Results arrive in stateCallback.
     */
    private void openCamera() {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        Log.e(TAG, "openCamera()");
        try {
            // The order of getCameraIdList decides which camera is used. No lens-facing check is
            // made.
            cameraId = manager.getCameraIdList()[0];
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            imageDimension = map.getOutputSizes(SurfaceTexture.class)[0];
            // createCameraPreview sizes the texture buffer from this value.
            imageDimension = new Size(2080, 4080);

            // Add permission for camera and let user grant the permission
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Without both permissions the method returns after the request, and the camera
                // stays closed until a later onResume or surface event calls openCamera again.
                ActivityCompat.requestPermissions(Scan_simple2.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                return;
            }
            // A null handler makes stateCallback run on the calling thread's looper.
            manager.openCamera(cameraId, stateCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "fin openCamera()");
    }

    /**
     * Receives the device once it is open and keeps it in cameraDevice, which the preview,
     * updatePreview and closeCamera all test for null.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            Log.e(TAG, "state callback : onOpened");
            // The reference is stored before createCameraPreview, which reads cameraDevice.
            cameraDevice = camera;
            createCameraPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Closes the device but keeps the reference, so later null checks still see a device
            // object.
            cameraDevice.close();
            Log.e(TAG, "state callback : onDisconnected");
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // Clears the reference, so updatePreview and the session callback stop touching the
            // failed device.
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            Log.e(TAG, "state callback : onERROR");
        }
    };

    /*
    * Applique le mode flash et le recadrage (zoom) à l'aperçu de la caméra
    * */
    protected void updatePreview() {
        // The flash button can call this before the camera is open or after it is closed; the
        // guard returns without changing anything.
        if (null == cameraDevice) {
            Log.e(TAG, "updatePreview error, return");
            return;
        }

        // CONTROL_MODE_AUTO keeps auto-focus and auto-exposure active, and the settings below are
        // applied on top.
        captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

        // Torch keeps the LED lit for the whole repeating preview. Each call rebuilds the request,
        // so toggling takes effect right away.
        if (this.mode_flash == true) {
            captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
        } else {
            captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        }


        CameraCharacteristics characteristics = null;
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            characteristics = manager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }


        // The scale is 30 times the device's maximum digital zoom. A larger factor makes minW
        // smaller and so the crop slightly wider.
        int nb_digital_zoom_view = 30;


        float maxZoom = (characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)) * nb_digital_zoom_view;


        Rect m = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);


        // Example with a 4000 by 3000 active array and a 4x max zoom, so maxZoom = 120: minW = 33,
        // difW = 3967, 3967/100 = 39, times 10 = 390. For height, minH = 25, difH = 2975, which
        // gives 290. Integer division happens before the multiplication.
        int minW = (int) (m.width() / maxZoom);
        int minH = (int) (m.height() / maxZoom);
        int difW = m.width() - minW;
        int difH = m.height() - minH;
        int cropW = difW / 100 * 10;
        int cropH = difH / 100 * 10;
        // Subtracting the two low bits rounds down to a multiple of 4, so 390 becomes 388 and 290
        // becomes 288.
        cropW -= cropW & 3;
        cropH -= cropH & 3;
        // Equal margins on each side keep the crop centred. In the example this gives Rect(388,
        // 288, 3612, 2712), about a 1.24x zoom.
        Rect zoom = new Rect(cropW, cropH, m.width() - cropW, m.height() - cropH);
        captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoom);

        try {
            Log.e(TAG, "updatePreview()");
            // Repeating request on the background handler. Calling it again replaces the previous
            // repeating request with the new flash and crop settings.
            cameraCaptureSessions.setRepeatingRequest(captureRequestBuilder.build(), null, mBackgroundHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * onStop calls this. Nulling cameraDevice makes later updatePreview calls and session
     * callbacks return early.
     */
    private void closeCamera() {
        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (null != imageReader) {
            imageReader.close();
            imageReader = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is the camera permission in openCamera's
        // request. A denial closes the activity, and a grant does not reopen the camera here.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "Sorry!!!, you can't use this app without granting permission", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        // The handler thread must exist before the camera opens, because updatePreview posts its
        // request to mBackgroundHandler.
        super.onResume();
        startBackgroundThread();

        // If the surface already exists, for example when returning from another screen, no
        // onSurfaceTextureAvailable event will come, so the camera is opened directly.
        if (textureView.isAvailable()) {

            Log.e(TAG, "onResume : Texture is available --> openCamera");

            openCamera();
        } else {
            Log.e(TAG, "onResume : textetureView affectation listener");
            textureView.setSurfaceTextureListener(textureListener);
        }

    }

    @Override
    protected void onPause() {
        Log.e(TAG, "onPause");
        // Stops the handler thread before super.onPause. The camera itself stays open until
        // onStop.
        stopBackgroundThread();

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the camera in onStop, so another app can use it while this screen is hidden.
        closeCamera();
    }

    @Override
    protected void onDestroy() {
        // Each player is released once and nulled. The beep helpers check for null, so a late beep
        // does nothing.
        if (mediaPlayer_beep_caisse != null) { mediaPlayer_beep_caisse.release(); mediaPlayer_beep_caisse = null; }
        if (mediaPlayer_beep_caisse2 != null) { mediaPlayer_beep_caisse2.release(); mediaPlayer_beep_caisse2 = null; }
        if (mediaPlayer_beep_ajout != null) { mediaPlayer_beep_ajout.release(); mediaPlayer_beep_ajout = null; }
        super.onDestroy();
    }

    /**
     * Decodes one barcode from a bitmap and always returns a Code_Scan. It is empty when nothing
     * was found, and otherwise holds the text and format name.
     */
    public Code_Scan Lecture_QRCode(Bitmap une_bitmap) {
        MultiFormatReader reader = new MultiFormatReader();

        int largeur = une_bitmap.getWidth();
        int hauteur = une_bitmap.getHeight();
        // getPixels fills the array with ARGB ints row by row, using the bitmap width as stride.
        // RGBLuminanceSource expects exactly this layout.
        int[] pixels = new int[largeur * hauteur];
        une_bitmap.getPixels(pixels, 0, largeur, 0, 0, largeur, hauteur);

        RGBLuminanceSource source = new RGBLuminanceSource(largeur, hauteur, pixels);
        // HybridBinarizer applies a local threshold, which copes with uneven lighting across the
        // band.
        BinaryBitmap binary_bitmap = new BinaryBitmap(new HybridBinarizer(source));

        // Formats de code barre recherchés
        Map<DecodeHintType, Object> hints = new HashMap<>();
        // Limiting the formats to EAN-8, EAN-13, UPC/EAN extension and Code 128 narrows what the
        // reader tries. A QR code will not be reported.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
                BarcodeFormat.UPC_EAN_EXTENSION, BarcodeFormat.CODE_128));

        Result resultat = null;
        try {
            // MultiFormatReader.decode signals absence with NotFoundException. That exception is
            // swallowed and resultat stays null.
            resultat = reader.decode(binary_bitmap, hints);
        } catch (NotFoundException e) {

        }

        // The returned object is new on each call, so callers can keep it without it changing
        // under them.
        Code_Scan un_code_scan = new Code_Scan();
        if (resultat != null) {
            un_code_scan.setCode(resultat.getText());
            un_code_scan.setType_code(resultat.getBarcodeFormat().toString());
        }
        // Clears the reader's hints state. A fresh reader is created on the next call anyway.
        reader.reset();
        return un_code_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views, wires the buttons, sizes the analysis frame, prepares the sheet and the
        // stock spinner, then locks the screen to portrait.
        setContentView(R.layout.activity_scan_simple2);

        // Placeholder dialog, never shown itself. demande_libelle_manuel replaces it with a real
        // one.
        alertDialog_manuel = new AlertDialog.Builder(getBaseContext()).create();

        button_retrait_produit = (Button) findViewById(R.id.button_retrait_produit);
        button_ajout_produit = (Button) findViewById(R.id.button_ajout_produit);

        textView_nb_produit = (TextView) findViewById(R.id.textView_nb_produit);

        Textview_bottom_titre = (TextView) findViewById(R.id.Textview_bottom_titre);
        Textview_bottom_marque = (TextView) findViewById(R.id.Textview_bottom_marque);


        imageView_bottom = (ImageView) findViewById(R.id.imageView_bottom);
        imageView_bottom_nutriscore = (ImageView) findViewById(R.id.imageView_bottom_nutriscore);

        imageView_ecoscore = (ImageView) findViewById(R.id.imageView_ecoscore);

        imageView_bottom_nova = (ImageView) findViewById(R.id.imageView_bottom_nova);

        imageView_bottom_alerte_indesirable = (ImageView) findViewById(R.id.imageView_bottom_alerte_indesirable);

        textView_nb_neutre = (TextView) findViewById(R.id.textView_nb_neutre);
        textView_nb_faible = (TextView) findViewById(R.id.textView_nb_faible);
        textView_nb_moyen = (TextView) findViewById(R.id.textView_nb_moyen);
        textView_nb_fort = (TextView) findViewById(R.id.textView_nb_fort);



        textView_bottom_titre_presencestock = (TextView) findViewById(R.id.textView_bottom_titre_presencestock);
        textView_bottom_val_presencestock = (TextView) findViewById(R.id.textView_bottom_val_presencestock);




        textView_bottom_titre_produits_indesirables = (TextView) findViewById(R.id.textView_bottom_titre_produits_indesirables);
        textView_bottom_val_produits_indesirables = (TextView) findViewById(R.id.textView_bottom_val_produits_indesirables);



        textView_bottom_titre_ingredients = (TextView) findViewById(R.id.textView_bottom_titre_ingredients);
        textView_bottom_val_ingredients = (TextView) findViewById(R.id.textView_bottom_val_ingredients);




        Linearlayout_zoom_texte = (LinearLayout) findViewById(R.id.Linearlayout_zoom_texte);
        imageView_zoom_texte_plus = (ImageView) findViewById(R.id.imageView_zoom_texte_plus);
        imageView_zoom_texte_moins = (ImageView) findViewById(R.id.imageView_zoom_texte_moins);

        textView_bottom_titre_detail_nutriscore = (TextView) findViewById(R.id.textView_bottom_titre_detail_nutriscore);
        textViewNivGras = (TextView) findViewById(R.id.textViewNivGras);
        textViewNivGrasSat = (TextView) findViewById(R.id.textViewNivGrasSat);
        textViewNivSel = (TextView) findViewById(R.id.textViewNivSel);
        textViewNivSucre = (TextView) findViewById(R.id.textViewNivSucre);

        textView_bottom_titre_valeurs_nutritionnelles = (TextView) findViewById(R.id.textView_bottom_titre_valeurs_nutritionnelles);

        LinearLayout_tab_val_nutri = (LinearLayout) findViewById(R.id.LinearLayout_tab_val_nutri);

        LinearLayout_stock_menu = (LinearLayout) findViewById(R.id.LinearLayout_stock_menu);

        Linearlayout_synthese_produit = (LinearLayout) findViewById(R.id.Linearlayout_synthese_produit) ;

        Liner_layout_produits_ressemblants = (LinearLayout) findViewById(R.id.Liner_layout_produits_ressemblants) ;

        textView_val_produits_ressemblants = (TextView) findViewById(R.id.textView_val_produits_ressemblants) ;


        textureView = findViewById(R.id.texture_view_scan);
        // Installed here and again in onResume when the surface is not yet ready.
        textureView.setSurfaceTextureListener(textureListener);
        imageView_zone_analyse = (ImageView) findViewById(R.id.imageView_zone_analyse);

        // Players are built from the application context, so they do not hold the activity.
        mediaPlayer_beep_caisse = MediaPlayer.create(getApplicationContext(),R.raw.beep_caisse);
        mediaPlayer_beep_caisse2 = MediaPlayer.create(getApplicationContext(),R.raw.beep_caisse2);
        mediaPlayer_beep_ajout = MediaPlayer.create(getApplicationContext(),R.raw.beep_ajout);

        //Paramètre :


        Bundle extras = getIntent().getExtras();

        try {
            // Both a missing extras bundle and a missing key leave the mode at 0. The first case
            // raises an exception that is caught, and the second makes getInt return 0.
            _TYPE_SCAN = extras.getInt("_TYPE_SCAN");
        } catch (Exception e) {

        }

        // A short press adds one unit of the shown product, and a long press opens the quantity
        // and expiry date dialog.
        button_ajout_produit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lance_ajout_produit();
            }
        });


        button_ajout_produit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Lance_ajout_produit_avec_DLC();
                return true;
            }
        });


        // A short press removes one unit, and a long press lists the individual entries so a
        // specific one can be removed.
        button_retrait_produit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lance_retrait_produit();
            }
        });

        button_retrait_produit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Lance_retrait_produit_detail();
                return true;
            }
        });


        final ImageView imageNuit = findViewById(R.id.imageView_flash);
        imageNuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the torch flag and the icon together, moon meaning torch on.
                if (mode_flash == true) {
                    mode_flash = false;
                    imageNuit.setImageResource(R.drawable.sun_outline);
                } else {
                    mode_flash = true;
                    imageNuit.setImageResource(R.drawable.moon_outline);
                }

                // The flag only takes effect once updatePreview rebuilds the repeating request.
                updatePreview();

            }
        });

        final ImageView imageMuet = findViewById(R.id.imageView_son);
        imageMuet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moon-style icons are not used here: the volume-off icon shows that mode_son is
                // true, which means muted.
                if (mode_son == true) {
                    mode_son = false;
                    imageMuet.setImageResource(R.drawable.volume_up_outline);
                } else {
                    mode_son = true;
                    imageMuet.setImageResource(R.drawable.volume_off_outline);
                }

            }
        });


        ImageView imageView_codebarre_manuel = findViewById(R.id.imageView_codebarre_manuel);
        imageView_codebarre_manuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Builder is given the activity, which it needs to show a dialog window.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Scan_simple2.this);

                final EditText edittext = new EditText(getBaseContext());
                // Number-only input, so the keyboard offers digits for typing an EAN.
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFocusable(true);


                builder.setMessage("Renseignez le numéro de code barre du produit manuellement.");
                builder.setTitle("Code barre");

                builder.setView(edittext);

                builder.setPositiveButton("Rechercher", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edittext.getText();
                        String code_ean = edittext.getText().toString();

                        // Writing straight into _Dernier_code_scan_traite skips the duplicate
                        // check in lance_code_barre_trouve, so a manual lookup runs even when that
                        // code is already shown.
                        _Dernier_code_scan_traite.setCode(code_ean.trim());
                        Lance_traite_code_barre();

                        //Fermeture du clavier
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard state. Here it closes the keyboard
                        // that was forced open when the dialog appeared.
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                    }
                });

                builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //Fermeture du clavier
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                });
                builder.show();

                edittext.requestFocus();
                //Ouverture du clavier
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the keyboard as soon as the dialog appears, and both buttons
                // toggle it shut again.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            }
        });


//Affectation de la taille "raisonnable" du cadre d'analyse :
        Display display = getWindowManager().getDefaultDisplay();
        // Sizes a frame matching the decoder crop. On a 1080 by 2280 screen: side margin 108,
        // frame width 864, frame height 760, top margin 760. Frames use the TextureView bitmap, so
        // the two match only when the view fills the screen.
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        int marge_x_t = width / 10;

        TextView une_textView = (TextView) findViewById(R.id.textView_debug);


        une_textView.setWidth((width) - (marge_x_t * 2));
        une_textView.setHeight(height / 3);


        RelativeLayout.LayoutParams une_layoutParams = (RelativeLayout.LayoutParams)
                une_textView.getLayoutParams();
        // The top margin of one third of the height puts the frame in the middle third, as the
        // decoder's marge_y_t does.
        une_layoutParams.setMargins(0, (height / 3), 0, 0);
        une_layoutParams.setMarginStart(marge_x_t);
        une_layoutParams.setMarginEnd(marge_x_t);
        une_textView.setLayoutParams(une_layoutParams);
        une_textView.requestLayout();


        //initialisation du "Bottom sheet"
        View nestedScrollView = findViewById(R.id.nestedScrollview);
        // A peek height of 0 in the collapsed state keeps the sheet hidden until
        // Lance_traite_code_barre raises it.
        mBottomSheetBehaviour = BottomSheetBehavior.from(nestedScrollView);
        mBottomSheetBehaviour.setPeekHeight(0);
        mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBottomSheetBehaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //Changement de la couleur de fond :
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    nestedScrollView.setBackgroundColor(0xE09ADA5A);
                    imageView_zone_analyse.setVisibility(View.VISIBLE);
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    nestedScrollView.setBackgroundColor(0x889ADA5A);
                    imageView_zone_analyse.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });


        // Remplissage du spinner :
        spinner_liste_stock = (Spinner) findViewById(R.id.spinner_liste_stock);

        // Preselects the current stock in the spinner when one exists, and otherwise lets the
        // spinner select its first item.
        if(Metier.Stock_en_cours != null) {
            remplit_spinner_stock(Metier.Stock_en_cours);

        } else {
            remplit_spinner_stock(null);

        }

        spinner_liste_stock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                // Maps the selected label back to a Stock by name. With duplicate names, the last
                // match in the list wins.
                if (arg0.getSelectedItem() != null) {
                    String mot = arg0.getSelectedItem().toString();



                    List<Stock> liste_stocks = un_metier.Profil_en_cours.getStocks();

                    for (int x = 0; x < liste_stocks.size(); x++) {
                        String stock_libelle = liste_stocks.get(x).getLibelle();

                        if (stock_libelle.equals(mot)) {
                            un_metier.Stock_en_cours = liste_stocks.get(x);
                        }

                    }
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });


        // Locks the screen to portrait, so the frame and crop sized above stay in the same place.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


    }



    /**
     * Duplicate filter between the camera and the display. A code is handled only if it is not
     * blank and differs from the one already shown.
     */
    public void lance_code_barre_trouve(){

        if(_Dernier_code_scan != null){
            if(!(_Dernier_code_scan.getCode().trim().equals(""))) {
                // Example: the camera reports 3017620422003 twenty times in a row, and only the
                // first triggers a lookup and a beep. Scanning another product and then the first
                // again shows it again.
                if (!_Dernier_code_scan.getCode().equals(_Dernier_code_scan_traite.getCode())) {

                        _Dernier_code_scan_traite.setCode(_Dernier_code_scan.getCode());
                        _Dernier_code_scan_traite.setType_code(_Dernier_code_scan.getType_code());

                    Lance_traite_code_barre();


                }
            }
        }

    }


    /**
     * Always posts to the UI thread, because it is called from the decode thread, from
     * ajout_produit and from the manual entry dialog.
     */
    public void Lance_traite_code_barre() {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Records the scan in the Metier log under the scan_produit key.
                un_metier.Log(getApplicationContext(),"scan_produit",String.valueOf(_Dernier_code_scan_traite.getCode()));


                // The final peek height is the stock menu height plus the summary block height
                // plus 100 px. With 120 and 300 px that gives 520, which shows the summary without
                // expanding the sheet. The 450 px value set first is replaced at once.
                mBottomSheetBehaviour.setPeekHeight(450);
                int margeTop = 0 + LinearLayout_stock_menu.getHeight();
                margeTop += Linearlayout_synthese_produit.getHeight() + 100;

                mBottomSheetBehaviour.setPeekHeight(margeTop);
                mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);

                // Display runs before the beep, and the lookup continues asynchronously inside
                // lance_affiche_produit.
                lance_affiche_produit(_Dernier_code_scan_traite);

                beep_caisse();


            }
        });

    }


    /**
     * Uses the local catalogue when it has the code. Otherwise a worker thread shows a waiting
     * state, fetches the product over HTTP, caches it and then displays it.
     */
    public void lance_affiche_produit(final Code_Scan code_ean){

        // Runs on whichever thread called it. From Lance_traite_code_barre that is the UI thread,
        // so this local lookup blocks that thread.
        Referentiel_produit un_ref_produit = un_metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean.getCode());
        if(un_ref_produit != null){
            affiche_produit(code_ean);
        } else {
            final Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();

                    // The waiting state is posted to the UI thread, while this thread waits on the
                    // network.
                    Affiche_attente_recherche();

                    Referentiel_produit un_ref_produit_http = un_metier.Get_Http_Produit(code_ean.getCode());
                    if(un_ref_produit_http != null){


                        // Only codes whose numeric value is above 10000 are cached. Short or
                        // non-numeric codes are shown but never stored.
                        if(un_ref_produit_http.getCODE_EAN_long() > 10000){
                            un_metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(un_ref_produit_http);
                        }

                        // affiche_produit is called whether or not the fetch succeeded, and it
                        // does its own lookups to fill in or clear the sheet.
                        affiche_produit(code_ean);
                    } else {
                        affiche_produit(code_ean);

                    }
                }
            };
            thread.start();

        }

    }


    /**
     * Resets the sheet to a searching state: placeholder title and image, cleared scores, and
     * every detail section collapsed through Affiche_Layout.
     */
    public void Affiche_attente_recherche(){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Affiche_Layout(Textview_bottom_titre,true);
                Textview_bottom_titre.setText("Recherche en cours...");

                Affiche_Layout(Textview_bottom_marque,false);
                Textview_bottom_marque.setText("");

                imageView_bottom.setImageResource(R.drawable.produit);

                imageView_bottom_nutriscore.setImageResource(android.R.color.transparent);

                imageView_bottom_nova.setImageBitmap(null);

                imageView_ecoscore.setImageResource(android.R.color.transparent);


                Affiche_Layout(textView_nb_neutre,false);
                Affiche_Layout(textView_nb_faible,false);
                Affiche_Layout(textView_nb_moyen,false);
                Affiche_Layout(textView_nb_fort,false);



                imageView_bottom_alerte_indesirable.setImageResource(0);

                Affiche_Layout(textView_bottom_titre_presencestock,false);
                Affiche_Layout(textView_bottom_val_presencestock,false);
                textView_bottom_val_presencestock.setText("");


                Affiche_Layout(textView_bottom_titre_produits_indesirables,false);
                Affiche_Layout(textView_bottom_val_produits_indesirables,false);



                textView_bottom_val_ingredients.setText("");


                Affiche_Layout(textView_bottom_titre_ingredients,false);
                Affiche_Layout(textView_bottom_val_ingredients,false);

                Affiche_Layout(Linearlayout_zoom_texte, false);


                Affiche_Layout(textView_bottom_titre_detail_nutriscore,false);
                textViewNivSel.setText("");
                Affiche_Layout(textViewNivSel,false);
                textViewNivGras.setText("");
                Affiche_Layout(textViewNivGras,false);
                textViewNivGrasSat.setText("");
                Affiche_Layout(textViewNivGrasSat,false);
                textViewNivSucre.setText("");
                Affiche_Layout(textViewNivSucre,false);

                Affiche_Layout(textView_bottom_titre_valeurs_nutritionnelles,false);
                Affiche_Layout(LinearLayout_tab_val_nutri,false);




            }
        });


    }



    /**
     * Fills the whole sheet for one code. A worker thread reads the local catalogue and the HTTP
     * service, then one UI runnable updates every section.
     */
    public void affiche_produit(Code_Scan code_ean){


        // In mode 4 the scanned code goes back to the caller under the extra key code_EAN, with
        // result code RESULT_CANCELED, and the activity finishes.
        if(_TYPE_SCAN == 4) {
            //Renvoie du code barre :
            Intent return_intent = new Intent();
            return_intent.putExtra("code_EAN", _Dernier_code_scan_traite.getCode());
            setResult(RESULT_CANCELED, return_intent);
            finish();

        }


        final Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                // Both lookups run on every call, even when the local entry exists, and the local
                // entry takes priority. The HTTP call happens on this worker thread.
                Referentiel_produit un_ref_produit_local = un_metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean.getCode());
                Referentiel_produit un_ref_produit_http = un_metier.Get_Http_Produit(code_ean.getCode());
                Referentiel_produit un_ref_produit = un_ref_produit_local; //Priorité au référentiel produits local
                if(un_ref_produit == null){
                    un_ref_produit = un_ref_produit_http;
                }

                final Referentiel_produit un_produit_ref = un_ref_produit;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // The title is set here and again below in each branch, so it never stays
                        // on the searching text.
                        if(un_produit_ref != null) {
                            Textview_bottom_titre.setText(un_produit_ref.get_nom_produit_final());
                        } else {
                            Textview_bottom_titre.setText("Produit inconnu");
                        }



                        if(un_produit_ref != null){


                            // Similar products are searched only when a profile is loaded. Their
                            // section is shown only for a non-empty result.
                            String produits_ressemblants = "";

                            if(Metier.Profil_en_cours != null) {
                                produits_ressemblants = Metier.Profil_en_cours.Cherche_produits_ressemblants_dans_stocks(un_produit_ref, Metier.Ref_catalogue_en_cours, un_metier);
                            }


                            System.out.println(produits_ressemblants);

                            if(produits_ressemblants.equals("")){
                                Affiche_Layout(Liner_layout_produits_ressemblants,false);
                                textView_val_produits_ressemblants.setText("");
                            } else {
                                Affiche_Layout(Liner_layout_produits_ressemblants,true);
                                textView_val_produits_ressemblants.setText(produits_ressemblants);
                            }



                            Affiche_Layout(Textview_bottom_titre,true);
                            Textview_bottom_titre.setText(un_produit_ref.get_nom_produit_final());

                            Affiche_Layout(Textview_bottom_marque,true);
                            Textview_bottom_marque.setText(un_produit_ref.get_marque_produit_final());



                            // The image is looked up from the catalogue entry's EAN, which uses
                            // the cache before any download.
                            Affiche_url_image(un_produit_ref.getCODE_EAN(),imageView_bottom);

                            // A blank grade clears the image. Otherwise the grade letters a to e
                            // pick a drawable in either case, so "C" and "c" both give
                            // nutriscorec, and any other value leaves the image transparent.
                            final String nutriscore = un_produit_ref.getNutrition_grades();
                            if(nutriscore.trim().equals("")){
                                imageView_bottom_nutriscore.setImageResource(android.R.color.transparent);
                            } else {
                                imageView_bottom_nutriscore.setImageResource(android.R.color.transparent);
                                if (nutriscore.toLowerCase().equals("a")) { imageView_bottom_nutriscore.setImageResource(R.drawable.nutriscorea); }
                                if (nutriscore.toLowerCase().equals("b")) { imageView_bottom_nutriscore.setImageResource(R.drawable.nutriscoreb); }
                                if (nutriscore.toLowerCase().equals("c")) { imageView_bottom_nutriscore.setImageResource(R.drawable.nutriscorec); }
                                if (nutriscore.toLowerCase().equals("d")) { imageView_bottom_nutriscore.setImageResource(R.drawable.nutriscored); }
                                if (nutriscore.toLowerCase().equals("e")) { imageView_bottom_nutriscore.setImageResource(R.drawable.nutriscoree); }
                            }

                            // Same mapping as for the nutrition grade, plus an "unknown" value
                            // that has its own icon. The view is forced visible first.
                            String ecoscore = un_produit_ref.getEcoscore_grade();
                            imageView_ecoscore.setVisibility(View.VISIBLE);
                            imageView_ecoscore.setImageResource(android.R.color.transparent);

                            if (ecoscore.toLowerCase().equals("a")) { imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_a); }
                            if (ecoscore.toLowerCase().equals("b")) { imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_b); }
                            if (ecoscore.toLowerCase().equals("c")) { imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_c); }
                            if (ecoscore.toLowerCase().equals("d")) { imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_d); }
                            if (ecoscore.toLowerCase().equals("e")) { imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_e); }
                            if (ecoscore.toLowerCase().equals("unknown")) { imageView_ecoscore.setImageResource(R.drawable.ic_ecoscore_unknown); }


                            // Groups "1" to "4" pick an image. The bitmap is cleared first, so any
                            // other value leaves the view empty.
                            String nov_group = un_produit_ref.getNova_group();



                            imageView_bottom_nova.setImageBitmap(null);

                            if (nov_group.equals("1")) { imageView_bottom_nova.setImageResource(R.drawable.novagroup1); }
                            if (nov_group.equals("2")) { imageView_bottom_nova.setImageResource(R.drawable.novagroup2); }
                            if (nov_group.equals("3")) { imageView_bottom_nova.setImageResource(R.drawable.novagroup3); }
                            if (nov_group.equals("4")) { imageView_bottom_nova.setImageResource(R.drawable.novagroup4); }


                            //Calcul du nombre d'ingédents indésirables par niveau :


                            int[] nb_produits_indesirables = un_metier.Utilisateur_en_cours.Get_liste_produits_indesirables_synthese(un_produit_ref);

                            // The returned array holds the total at index 0, then counts for the
                            // neutral, low, medium and strong levels at indexes 1 to 4. The code
                            // reads at least five entries.
                            int nb_total_produits_indesirables = nb_produits_indesirables[0];

                            textView_nb_neutre.setText(String.valueOf(nb_produits_indesirables[1]));
                            textView_nb_faible.setText(String.valueOf(nb_produits_indesirables[2]));
                            textView_nb_moyen.setText(String.valueOf(nb_produits_indesirables[3]));
                            textView_nb_fort.setText(String.valueOf(nb_produits_indesirables[4]));

                            Affiche_Layout(textView_nb_neutre,true);
                            Affiche_Layout(textView_nb_faible,true);
                            Affiche_Layout(textView_nb_moyen,true);
                            Affiche_Layout(textView_nb_fort,true);

                            // Each counter is shown first and then collapsed when its level is
                            // zero. With counts 0, 2, 0, 1 only the low and strong badges stay
                            // visible.
                            if(nb_produits_indesirables[1] == 0) {
                                Affiche_Layout(textView_nb_neutre,false);
                            }
                            if(nb_produits_indesirables[2] == 0) {
                                Affiche_Layout(textView_nb_faible,false);
                            }
                            if(nb_produits_indesirables[3] == 0) {
                                Affiche_Layout(textView_nb_moyen,false);
                            }
                            if(nb_produits_indesirables[4] == 0) {
                                Affiche_Layout(textView_nb_fort,false);
                            }




                            // A non-empty list of stocks that hold the product shows the stock
                            // section. An empty string collapses it.
                            String presence_stock = get_nb_produits_tous_stocks(un_produit_ref.getCODE_EAN());

                            if(!(presence_stock.equals(""))){
                                Affiche_Layout(textView_bottom_titre_presencestock,true);
                                Affiche_Layout(textView_bottom_val_presencestock,true);
                                textView_bottom_val_presencestock.setText(presence_stock);
                            } else {
                                Affiche_Layout(textView_bottom_titre_presencestock,false);
                                Affiche_Layout(textView_bottom_val_presencestock,false);
                                textView_bottom_val_presencestock.setText("");
                            }




                            // The detail list is built and shown only when the total is above
                            // zero.
                            if (nb_total_produits_indesirables > 0) {


                                List<String> liste_ingredients = un_metier.Utilisateur_en_cours.Get_liste_produits_indesirables_total_HTML(un_produit_ref);
                                String val_ingredients = "";
                                // Joins the entries with <br> between them and none after the
                                // last. ["gluten", "palm oil"] becomes "  - gluten<br>  - palm
                                // oil".
                                for(int x = 0; x < liste_ingredients.size(); x++){
                                    if(x == liste_ingredients.size()-1){
                                        val_ingredients += "  - " + liste_ingredients.get(x);
                                    } else {
                                        val_ingredients += "  - " + liste_ingredients.get(x) + "<br>";
                                    }

                                }


                                textView_bottom_titre_produits_indesirables.setText("Produits indésirables détectés : " + nb_total_produits_indesirables);


                                // From API 24 the flags overload of Html.fromHtml is used, and the
                                // older overload is used below that.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    textView_bottom_val_produits_indesirables.setText(Html.fromHtml(val_ingredients, Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    textView_bottom_val_produits_indesirables.setText(Html.fromHtml(val_ingredients));
                                }

                                Affiche_Layout(textView_bottom_titre_produits_indesirables,true);
                                Affiche_Layout(textView_bottom_val_produits_indesirables,true);


                                // A [PERSO] marker anywhere in the list shows the custom-alert
                                // icon, and tapping it shows a toast explaining it.
                                if(val_ingredients.contains("[PERSO]")){
                                    imageView_bottom_alerte_indesirable.setImageResource(R.drawable.icone_indesirables2);

                                    imageView_bottom_alerte_indesirable.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Toast.makeText(getBaseContext(),"Présence d'ingrédients indésirables définis manuellement...",Toast.LENGTH_LONG).show();

                                        }
                                    });

                                } else {
                                    imageView_bottom_alerte_indesirable.setImageResource(0);
                                }

                            } else {
                                Affiche_Layout(textView_bottom_titre_produits_indesirables,false);
                                Affiche_Layout(textView_bottom_val_produits_indesirables,false);

                                imageView_bottom_alerte_indesirable.setImageResource(0);
                            }

                            //Traitement des ingrédients
                            final String val_ingredient = un_produit_ref.getIngredients_text();
                            // Ingredients and the text-size buttons appear only when the text is
                            // not blank. Listeners are replaced on each display.
                            if(!val_ingredient.trim().equals("")){
                                textView_bottom_val_ingredients.setText(val_ingredient);

                                Affiche_Layout(textView_bottom_titre_ingredients,true);
                                Affiche_Layout(textView_bottom_val_ingredients,true);
                                Affiche_Layout(Linearlayout_zoom_texte, true);

                                imageView_zoom_texte_plus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Each tap changes the size by 4 px. getTextSize returns
                                        // pixels, so COMPLEX_UNIT_PX keeps the units the same.
                                        textView_bottom_val_ingredients.setTextSize(TypedValue.COMPLEX_UNIT_PX ,textView_bottom_val_ingredients.getTextSize()+4);

                                    }
                                });

                                imageView_zoom_texte_moins.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        textView_bottom_val_ingredients.setTextSize(TypedValue.COMPLEX_UNIT_PX ,textView_bottom_val_ingredients.getTextSize()-4);

                                    }
                                });

                            } else {
                                textView_bottom_val_ingredients.setText("");
                                Affiche_Layout(textView_bottom_titre_ingredients,false);
                                Affiche_Layout(textView_bottom_val_ingredients,false);
                                Affiche_Layout(Linearlayout_zoom_texte, false);
                            }



                            // Affichage des niveaux de nutriments
                            String nutrient_levels_fat = un_produit_ref.getNutrient_levels_fat();
                            String nutrient_levels_satured_fat = un_produit_ref.getNutrient_levels_satured_fat();
                            String nutrient_levels_salt = un_produit_ref.getNutrient_levels_salt();
                            String nutrient_levels_sugars = un_produit_ref.getNutrient_levels_sugars();

                            final String fat_100g = un_produit_ref.getFat_100g();
                            final String satured_fat_100g = un_produit_ref.getSatured_fat_100g();
                            final String salt_100g = un_produit_ref.getSalt_100g();
                            final String sugars_100g = un_produit_ref.getSugars_100g();




                            String val_nutrientLevelFat = fat_100g;
                            String val_nutrientLevelSatuFat = satured_fat_100g;
                            String val_nutrientLevelSalt = salt_100g;
                            String val_nutrientLevelSugar = sugars_100g;

                            // A level without a per-100 g value is blanked, so its line is never
                            // shown without a number. A "high" salt level with an empty salt_100g
                            // shows nothing.
                            if(val_nutrientLevelFat.trim().equals("")){nutrient_levels_fat = "";}
                            if(val_nutrientLevelSatuFat.trim().equals("")){nutrient_levels_satured_fat = "";}
                            if(val_nutrientLevelSalt.trim().equals("")){nutrient_levels_salt = "";}
                            if(val_nutrientLevelSugar.trim().equals("")){nutrient_levels_sugars = "";}

                            // The detail title starts collapsed, and any of the four nutrient
                            // lines that turns out high or moderate shows it again.
                            Affiche_Layout(textView_bottom_titre_detail_nutriscore,false);

                            // Only "high" and "moderate" produce a line. High uses the
                            // nutrient_level_high colour and moderate the nutrient_level_moderate
                            // colour. Any other value collapses the view.
                            if (nutrient_levels_salt.equals("high") || nutrient_levels_salt.equals("moderate")) {
                                String txt_nutrient_levels_salt = "- sel ("+ val_nutrientLevelSalt +"g / 100g)";
                                if (nutrient_levels_salt.equals("high")) {
                                    textViewNivSel.setTextColor(getResources().getColor(R.color.nutrient_level_high));
                                    txt_nutrient_levels_salt = "- Trop de sels ("+ val_nutrientLevelSalt +"g)";
                                }
                                if (nutrient_levels_salt.equals("moderate")) {
                                    textViewNivSel.setTextColor(getResources().getColor(R.color.nutrient_level_moderate));
                                    txt_nutrient_levels_salt = "- Sels modérés ("+ val_nutrientLevelSalt +"g)";
                                }
                                textViewNivSel.setText(txt_nutrient_levels_salt);
                                Affiche_Layout(textViewNivSel,true);
                                Affiche_Layout(textView_bottom_titre_detail_nutriscore,true);

                            } else {
                                textViewNivSel.setText("");
                                Affiche_Layout(textViewNivSel,false);
                            }

                            // Same rule for fat: only "high" and "moderate" give a line, coloured
                            // by level.
                            if (nutrient_levels_fat.equals("high") || nutrient_levels_fat.equals("moderate")) {
                                String nutrient_levels_fat_txt = "- Matières grasses / Lipides ("+ val_nutrientLevelFat +"g / 100g)";
                                if (nutrient_levels_fat.equals("high")) {
                                    textViewNivGras.setTextColor(getResources().getColor(R.color.nutrient_level_high));
                                    nutrient_levels_fat_txt ="- Trop de matières grasses / lipides ("+ val_nutrientLevelFat +"g)";
                                }
                                if (nutrient_levels_fat.equals("moderate")) {
                                    textViewNivGras.setTextColor(getResources().getColor(R.color.nutrient_level_moderate));
                                    nutrient_levels_fat_txt ="- Matières grasses / lipides modérés ("+ val_nutrientLevelFat +"g)";
                                }
                                textViewNivGras.setText(nutrient_levels_fat_txt);
                                Affiche_Layout(textViewNivGras,true);
                                Affiche_Layout(textView_bottom_titre_detail_nutriscore,true);
                            } else {

                                textViewNivGras.setText("");
                                Affiche_Layout(textViewNivGras,false);
                            }

                            // Saturated fat uses the same rule, with its line indented as a subset
                            // of fat.
                            if (nutrient_levels_satured_fat.equals("high") || nutrient_levels_satured_fat.equals("moderate")) {
                                String txt_satured_fat = "- Acides gras saturés ("+ val_nutrientLevelSatuFat +"g / 100g)";
                                if (nutrient_levels_satured_fat.equals("high")) {
                                    textViewNivGrasSat.setTextColor(getResources().getColor(R.color.nutrient_level_high));
                                    txt_satured_fat = "   - Dont trop d'acides gras saturés ("+ val_nutrientLevelSatuFat +"g)";
                                }
                                if (nutrient_levels_satured_fat.equals("moderate")) {
                                    textViewNivGrasSat.setTextColor(getResources().getColor(R.color.nutrient_level_moderate));
                                    txt_satured_fat = "   - Dont acides gras saturés modérés ("+ val_nutrientLevelSatuFat +"g)";
                                }
                                textViewNivGrasSat.setText(txt_satured_fat);
                                Affiche_Layout(textViewNivGrasSat,true);
                                Affiche_Layout(textView_bottom_titre_detail_nutriscore,true);

                            } else {
                                textViewNivGrasSat.setText("");
                                Affiche_Layout(textViewNivGrasSat,false);
                            }

                            // Sugars use the same rule and colours.
                            if (nutrient_levels_sugars.equals("high") || nutrient_levels_sugars.equals("moderate")) {
                                String sugarnutrient = "- Sucre ("+  val_nutrientLevelSugar + "g / 100g)";
                                if (nutrient_levels_sugars.equals("high")) {
                                    textViewNivSucre.setTextColor(getResources().getColor(R.color.nutrient_level_high));
                                    sugarnutrient = "- Trop de sucres ("+ val_nutrientLevelSugar +"g)";
                                }
                                if (nutrient_levels_sugars.equals("moderate")) {
                                    textViewNivSucre.setTextColor(getResources().getColor(R.color.nutrient_level_moderate));
                                    sugarnutrient = "- Sucres modérés ("+ val_nutrientLevelSugar +"g)";
                                }
                                textViewNivSucre.setText(sugarnutrient);
                                Affiche_Layout(textViewNivSucre,true);
                                Affiche_Layout(textView_bottom_titre_detail_nutriscore,true);
                            } else {
                                textViewNivSucre.setText("");
                                Affiche_Layout(textViewNivSucre,false);
                            }


                            // The table builder returns how many rows it added. A count of zero
                            // collapses the table and its heading.
                            int nb_informations_nutritionelles = affiche_informations_nutritionelles(un_produit_ref,LinearLayout_tab_val_nutri);

                            if(nb_informations_nutritionelles > 0){
                                Affiche_Layout(textView_bottom_titre_valeurs_nutritionnelles,true);
                                Affiche_Layout(LinearLayout_tab_val_nutri,true);


                            } else {
                                Affiche_Layout(textView_bottom_titre_valeurs_nutritionnelles,false);
                                Affiche_Layout(LinearLayout_tab_val_nutri,false);
                            }

                        } else {

                            // Branch for a code that neither the catalogue nor the HTTP service
                            // knows: placeholder name and brand, and every detail section
                            // collapsed.
                            Affiche_Layout(Textview_bottom_titre,true);
                            Textview_bottom_titre.setText("Nom produit inconu ...");
                            if(un_produit_ref != null){
                                Textview_bottom_titre.setText(un_produit_ref.get_nom_produit_final());
                            }

                            Affiche_Layout(Textview_bottom_marque,true);
                            Textview_bottom_marque.setText("Marque inconnue ...");
                            if(un_produit_ref != null){
                                Textview_bottom_marque.setText(un_produit_ref.get_marque_produit_final());
                            }



                            // Without a catalogue entry, the image is looked up from the scanned
                            // code itself.
                            Affiche_url_image(code_ean.getCode(),imageView_bottom);



                            imageView_bottom_nutriscore.setImageResource(android.R.color.transparent);
                            imageView_bottom_nova.setImageBitmap(null);


                            Affiche_Layout(textView_nb_neutre,false);
                            Affiche_Layout(textView_nb_faible,false);
                            Affiche_Layout(textView_nb_moyen,false);
                            Affiche_Layout(textView_nb_fort,false);


                            imageView_bottom_alerte_indesirable.setImageResource(0);

                            // Stock counts still work for unknown products, because they are
                            // looked up by the raw code.
                            String presence_stock = get_nb_produits_tous_stocks(code_ean.getCode());

                            if(!(presence_stock.equals(""))){
                                Affiche_Layout(textView_bottom_titre_presencestock,true);
                                Affiche_Layout(textView_bottom_val_presencestock,true);
                                textView_bottom_val_presencestock.setText(presence_stock);
                            } else {
                                Affiche_Layout(textView_bottom_titre_presencestock,false);
                                Affiche_Layout(textView_bottom_val_presencestock,false);
                                textView_bottom_val_presencestock.setText("");
                            }

                            Affiche_Layout(Liner_layout_produits_ressemblants,false);
                            textView_val_produits_ressemblants.setText("");


                            Affiche_Layout(textView_bottom_titre_produits_indesirables,false);
                            Affiche_Layout(textView_bottom_val_produits_indesirables,false);



                            textView_bottom_val_ingredients.setText("");


                            Affiche_Layout(textView_bottom_titre_ingredients,false);
                            Affiche_Layout(textView_bottom_val_ingredients,false);

                            Affiche_Layout(Linearlayout_zoom_texte, false);


                            Affiche_Layout(textView_bottom_titre_detail_nutriscore,false);

                            textViewNivSel.setText("");
                            Affiche_Layout(textViewNivSel,false);
                            textViewNivGras.setText("");
                            Affiche_Layout(textViewNivGras,false);
                            textViewNivGrasSat.setText("");
                            Affiche_Layout(textViewNivGrasSat,false);
                            textViewNivSucre.setText("");
                            Affiche_Layout(textViewNivSucre,false);

                            Affiche_Layout(textView_bottom_titre_valeurs_nutritionnelles,false);
                            Affiche_Layout(LinearLayout_tab_val_nutri,false);

                        }

                    }
                });
            }
        };
        thread.start();


    }



    /**
     * Shows a view by setting its height to WRAP_CONTENT and hides it by setting it to 1 px.
     * Visibility is never changed, so a hidden view keeps its place among its siblings. The view
     * must already have layout params.
     */
    public void Affiche_Layout(View viewElement, Boolean valOn){
        ViewGroup.LayoutParams params = viewElement.getLayoutParams();

        if (valOn) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        else {
            // 1 px rather than 0 or GONE, so the view still takes part in layout with almost no
            // height.
            params.height = 1;
        }
        viewElement.setLayoutParams(params);
    }


    /**
     * Rebuilds the per-100 g nutrition table in the given layout. It adds one row per non-empty
     * value in a fixed order and returns the number of rows added.
     */
    public int affiche_informations_nutritionelles(Referentiel_produit un_produit_ref,LinearLayout une_LinearLayout){


        int nova1 = getResources().getColor(R.color.nova_group1);
        int nova3 = getResources().getColor(R.color.nova_group3);
        int nova4 = getResources().getColor(R.color.nova_group4);

        int nbreElement = 0;

        final String nutrient_levels_fat = un_produit_ref.getNutrient_levels_fat();
        final String nutrient_levels_satured_fat = un_produit_ref.getNutrient_levels_satured_fat();
        final String nutrient_levels_salt = un_produit_ref.getNutrient_levels_salt();
        final String nutrient_levels_sugars = un_produit_ref.getNutrient_levels_sugars();

        final String energy_100g = un_produit_ref.getEnergy_100g();
        final String fat_100g = un_produit_ref.getFat_100g();
        final String satured_fat_100g = un_produit_ref.getSatured_fat_100g();
        final String monounsaturated_fat_100g = un_produit_ref.getMonounsaturated_fat_100g();

        final String polyunsaturated_fat_100g = un_produit_ref.getPolyunsaturated_fat_100g();

        final String carbohydrates_100g = un_produit_ref.getCarbohydrates_100g();
        final String sugars_100g = un_produit_ref.getSugars_100g();
        final String starch_100g = un_produit_ref.getStarch_100g();

        final String fiber_100g = un_produit_ref.getFiber_100g();
        final String proteins_100g = un_produit_ref.getProteins_100g();
        final String salt_100g = un_produit_ref.getSalt_100g();
        final String sodium_100g = un_produit_ref.getSodium_100g();


        String val_100g = salt_100g;

        // Salt and sodium are cut to their first four characters, so "0.1234" becomes "0.12" while
        // "1.5" is unchanged. Other values are shown as given.
        if(val_100g.length() > 3) {
            val_100g = val_100g.substring(0,4);
        }

        String val_sod_100g = sodium_100g;

        if(val_sod_100g.length() > 3) {
            val_sod_100g = val_sod_100g.substring(0,4);
        }


        String val_fat_100g = fat_100g;

        // " g" is appended only to non-empty values, so the checks on empty strings below still
        // detect missing data.
        if(!val_fat_100g.equals("")) {
            val_fat_100g =  val_fat_100g + " g";
        }


        String val_satfat_100g = satured_fat_100g;

        if(!val_satfat_100g.equals("")) {
            val_satfat_100g = val_satfat_100g + " g";
        }


        String val_monofat_100g = monounsaturated_fat_100g;

        if(!val_monofat_100g.equals("")) {
            val_monofat_100g = val_monofat_100g + " g";
        }


        String val_poly_100g = polyunsaturated_fat_100g;

        if(!val_poly_100g.equals("")) {
            val_poly_100g = val_poly_100g + " g";
        }


        String val_carbo_100g = carbohydrates_100g;

        if(!val_carbo_100g.equals("")) {
            val_carbo_100g = val_carbo_100g + " g";
        }


        String val_suga_100g = sugars_100g;

        if(!val_suga_100g.equals("")) {
            val_suga_100g = val_suga_100g + " g";
        }


        String val_starch_100g = starch_100g;

        if(!val_starch_100g.equals("")) {
            val_starch_100g = val_starch_100g + " g";
        }



        String val_fiber_100g = fiber_100g;

        if(!val_fiber_100g.equals("")) {
            val_fiber_100g = val_fiber_100g + " g";
        }


        String val_prot_100g = proteins_100g;

        if(!val_prot_100g.equals("")) {
            val_prot_100g = val_prot_100g + " g";
        }


        if(!val_100g.equals("")) {
            val_100g = val_100g + " g";
        }
        if(!val_sod_100g.equals("")) {
            val_sod_100g = val_sod_100g + " g";
        }


        int colour_energy = Color.WHITE;

        //Si le niveau de matière grasse est modéré
        int colour_fat100 = Color.WHITE;
        // Moderate gives the nova_group3 colour and high the nova_group4 colour. The high test
        // comes second and wins if both could match. White means no colour.
        if (nutrient_levels_fat.equals("moderate")) {
            colour_fat100 = nova3;
        }

        //Si le niveau de matière grasse est haut
        if (nutrient_levels_fat.equals("high")) {
            colour_fat100 = nova4;
        }

        //Si le niveau d'acides gras saturés est modéré
        int colour_satfat100 = Color.WHITE;
        if (nutrient_levels_satured_fat.equals("moderate")) {
            colour_satfat100 = nova3;
        }

        //Si le niveau d'acides gras saturés est haut
        if (nutrient_levels_satured_fat.equals("high")) {
            colour_satfat100 = nova4;
        }

        //Si le niveau de sel est moderate;
        int colour_salt100 = Color.WHITE;
        if (nutrient_levels_salt.equals("moderate")) {
            colour_salt100 = nova3;
        }

        //Si le niveau de sel haut
        if (nutrient_levels_salt.equals("high")) {
            colour_salt100 = nova4;
        }

        //Si le niveau de sucre est modéré
        int colourLevelSugar = Color.WHITE;
        if (nutrient_levels_sugars.equals("moderate")) {
            colourLevelSugar = nova3;
        }

        //Si le niveau de sucre est haut
        if (nutrient_levels_sugars.equals("high")) {
            colourLevelSugar = nova4;
        }
        int colour_monofat100 = Color.WHITE;
        int colour_polyfat100 = Color.WHITE;
        int colour_carbo100 = Color.WHITE;
        int colour_starch100 = Color.WHITE;
        int colour_fiber100 = Color.WHITE;
        int colour_prot100 = Color.WHITE;


        int colour_sodium100 = Color.WHITE;

        // Energy gets no unit suffix, so its text is shown exactly as the catalogue holds it.
        LinearLayout ligne_nutri_energy = get_ligne_val_nutri(this,"Energie",energy_100g,colour_energy);


        LinearLayout ligne_nutri_fat100 = get_ligne_val_nutri(this,"Matières grasses",val_fat_100g,colour_fat100);
        LinearLayout ligne_nutri_satfat100 = get_ligne_val_nutri(this,"  - dont acides gras saturés",val_satfat_100g,colour_satfat100);
        LinearLayout ligne_nutri_monofat100 = get_ligne_val_nutri(this,"  - dont acides gras mono-insaturés",val_monofat_100g,colour_monofat100);
        LinearLayout ligne_nutri_polyfat100 = get_ligne_val_nutri(this,"  - dont acides gras polyinsaturés",val_poly_100g,colour_polyfat100);



        LinearLayout ligne_nutri_carbo100 = get_ligne_val_nutri(this,"Glucides",val_carbo_100g,colour_carbo100);
        LinearLayout ligne_nutri_suga100 = get_ligne_val_nutri(this,"  - dont sucres",val_suga_100g,colourLevelSugar);
        LinearLayout ligne_nutri_starch100 = get_ligne_val_nutri(this,"  - dont amidon",val_starch_100g,colour_starch100);

        LinearLayout ligne_nutri_fiber100 = get_ligne_val_nutri(this,"Fibres alimentaires",val_fiber_100g,colour_fiber100);
        LinearLayout ligne_nutri_prot100 = get_ligne_val_nutri(this,"Protéines",val_prot_100g,colour_prot100);

        LinearLayout ligne_nutri_salt100 = get_ligne_val_nutri(this,"Sel",val_100g,colour_salt100);
        LinearLayout ligne_nutri_sodium100 = get_ligne_val_nutri(this,"   Sodium",val_sod_100g,colour_sodium100);



        // The layout is cleared first, so repeated displays do not stack rows from earlier
        // products.
        une_LinearLayout.removeAllViews();

        // The order of these checks sets the row order: energy, fats, carbohydrates, fibre,
        // protein, salt, sodium. The counter counts only rows actually added.
        if(!energy_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_energy);nbreElement++; }
        if(!val_fat_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_fat100);nbreElement++; }
        if(!val_satfat_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_satfat100); nbreElement++;}
        if(!val_monofat_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_monofat100);nbreElement++; }
        if(!val_poly_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_polyfat100);nbreElement++; }
        if(!val_carbo_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_carbo100);nbreElement++; }
        if(!val_suga_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_suga100);nbreElement++; }
        if(!val_starch_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_starch100);nbreElement++; }
        if(!val_fiber_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_fiber100);nbreElement++; }
        if(!val_prot_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_prot100); nbreElement++;}
        if(!val_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_salt100);nbreElement++; }
        if(!val_sod_100g.equals("")) { une_LinearLayout.addView(ligne_nutri_sodium100);nbreElement++; }

        return nbreElement;
    }


    /**
     * Builds one table row with four columns: a bullet, the label, a colon and the value. Sizes
     * are given in dp and converted to pixels, and the given colour is applied to the label, value
     * and bullet.
     */
    public LinearLayout get_ligne_val_nutri(Context une_instance,String profil_key_libelle, String profil_key_valeur, int colour_ligne){
        LinearLayout new_ligne = null;

        int largeur_colonne = 10;
        int largeur_colonne_nom_critere = 210;
        int largeur_colonne_val_critere = 100;

        Context mContext = une_instance;

        // Converts the dp widths with the display density. With a density of 2.0, the columns are
        // 20, 420 and 200 px.
        int centaine_en_pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, largeur_colonne, getResources().getDisplayMetrics());
        int widthDp_nom_critere = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, largeur_colonne_nom_critere, getResources().getDisplayMetrics());
        int widthDp_val_critere = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, largeur_colonne_val_critere, getResources().getDisplayMetrics());

        new_ligne = new LinearLayout(mContext);
        LinearLayout.LayoutParams Aligne_params = new
                LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Aligne_params.setMargins(0, 1, 0, 0);


        new_ligne.setLayoutParams(Aligne_params);
        new_ligne.setOrientation(LinearLayout.HORIZONTAL);
        new_ligne.setHorizontalGravity(Gravity.LEFT);

        new_ligne.setPadding(centaine_en_pixel,0,0,0);

        TextView textView_profil_key_libelle = new TextView(mContext);
        textView_profil_key_libelle.setText(profil_key_libelle );
        textView_profil_key_libelle.setWidth(widthDp_nom_critere);
        // White acts as the no-colour value here. The text then keeps its default colour rather
        // than being painted white.
        if(colour_ligne != Color.WHITE) { textView_profil_key_libelle.setTextColor(colour_ligne);}
        textView_profil_key_libelle.setTypeface(null, Typeface.BOLD);

        TextView une_valeur_critere = new TextView(mContext);
        une_valeur_critere.setText(profil_key_valeur);
        if(colour_ligne != Color.WHITE) { une_valeur_critere.setTextColor(colour_ligne);}
        une_valeur_critere.setTypeface(null, Typeface.BOLD);
        une_valeur_critere.setWidth(widthDp_val_critere);

        TextView text_point = new TextView(mContext);
        // The bullet is drawn only for coloured rows, but its 20 dp column is always there, so
        // labels stay aligned.
        if(colour_ligne != Color.WHITE) { text_point.setText(" ● "); text_point.setTextColor(colour_ligne);}
        text_point.setTypeface(null, Typeface.BOLD);
        text_point.setWidth(centaine_en_pixel + centaine_en_pixel);

        TextView text_puce = new TextView(mContext);
        text_puce.setText(": ");
        text_puce.setTypeface(null, Typeface.BOLD);

        text_puce.setWidth(centaine_en_pixel);

        // Views are added left to right in this order.
        new_ligne.addView(text_point);
        new_ligne.addView(textView_profil_key_libelle);
        new_ligne.addView(text_puce);
        new_ligne.addView(une_valeur_critere);

        return new_ligne;
    }




    /**
     * Fills the stock spinner from the current profile and optionally selects a stock by name.
     * Profil_en_cours must be loaded, or getStocks cannot be read.
     */
    public void remplit_spinner_stock(Stock stock_a_selectionner){
        List<Stock> liste_stocks;
        liste_stocks = Metier.Profil_en_cours.getStocks();

        // Remplissage du spinner :
        List<String> libelles_stocks = new ArrayList<String>();

        int index_element_a_selectionner = -1;

        // Remembers the index of the stock whose name matches. With duplicate names the last one
        // wins, and no match leaves the spinner's default selection.
        for(int y = 0 ; y < liste_stocks.size() ; y++){
            String h = liste_stocks.get(y).getLibelle();
            libelles_stocks.add(h);

            if(stock_a_selectionner != null){
                //Si le stock est trouvé, on sauvegarde son index pour le select du spinner;
                if(h.equals(stock_a_selectionner.getLibelle())){
                    index_element_a_selectionner = y;
                }
            }
        }


        ArrayAdapter<String> adaptateur  = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, libelles_stocks);
        adaptateur.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item

        );

        // CustomAdapter is built on the same Stock list, so label indexes match spinner positions.
        CustomAdapter  customAdapter = new CustomAdapter(this,liste_stocks);

        spinner_liste_stock.setAdapter(customAdapter);

        // setSelection fires onItemSelected, which sets Stock_en_cours from the chosen name.
        if(index_element_a_selectionner != -1){
            spinner_liste_stock.setSelection(index_element_a_selectionner);
        }

    }


    /**
     * Lists each stock of the current profile that holds the code, as " - name (count)", one per
     * line. It returns an empty string when no stock holds it.
     */
    public String get_nb_produits_tous_stocks(String code_ean){


        String stockInfo = "";


        Profil profil = un_metier.Profil_en_cours;


        for (int y=0; y < profil.Stocks.size();y++){
            Stock stock_trie = profil.Stocks.get(y);

            final String StockId = stock_trie.getLibelle();

            // Stocks with a count of zero are left out of the text entirely.
            int nb_code_barre = stock_trie.Get_nb_produits_actifs(code_ean);


            if(nb_code_barre > 0) {
                stockInfo += " - " + StockId + " (" + nb_code_barre + ")" + "\r\n";
            }

        }

        // Drops the final "\r\n". Cave with 2 and Fridge with 1 give " - Cave (2)\r\n - Fridge
        // (1)". Any non-empty result is at least that long.
        if(stockInfo.length() >= 2){
            stockInfo =  stockInfo.substring(0,stockInfo.length()-2);
        }
        return  stockInfo;
    }



    /**
     * Shows the product image for a code. Codes that are not numbers, or not above 10000, get a
     * fixed icon. Otherwise the cached 200 px file is used, or else the images are downloaded,
     * saved and shown.
     */
    public void Affiche_url_image(String code_ean, ImageView imageViewBuffer){


        Long Code_EAN_long = (long) -1;
        try {
            // A code that is not a number stays at -1 and gets the fixed icon below.
            Code_EAN_long = Long.parseLong(code_ean);
        } catch (Exception e){

        }

        final ImageView imageview = imageViewBuffer;

        // Codes at or below 10000, including unparsable ones, show the drawer icon, the same
        // cut-off that decides catalogue caching.
        if (Code_EAN_long <= 10000) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap une_bitmap_manquant = BitmapFactory.decodeResource(getResources(), R.drawable.icone_tiroir);
                    imageview.setImageBitmap(une_bitmap_manquant);

                }
            });

        } else {


            final String code_EAN_image = code_ean;




            // For code 123456789, the files are 123456789.100.jpg, 123456789.200.jpg and
            // 123456789.400.jpg, and each URL is the Metier image base followed by that name.
            String nom_fichier_img = "" + code_EAN_image;
            final String nom_fichier_img_100_pour_thread = nom_fichier_img +".100.jpg";
            final String nom_fichier_img_200_pour_thread = nom_fichier_img +".200.jpg";
            final String nom_fichier_img_400_pour_thread = nom_fichier_img +".400.jpg";


            final String chemin_imageUrl_100 = un_metier._URL_rep_image + nom_fichier_img_100_pour_thread;
            final String chemin_imageUrl_200 = un_metier._URL_rep_image + nom_fichier_img_200_pour_thread;
            final String chemin_imageUrl_400 = un_metier._URL_rep_image + nom_fichier_img_400_pour_thread;

            // Reads the 200 px copy from local storage on the calling thread. A null result means
            // it is missing and leads to the download branch.
            final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread,getApplicationContext());

            if (bitmap_pour_thread != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap_pour_thread != null) {
                            imageview.setImageBitmap(bitmap_pour_thread);
                        } else {
                            Bitmap une_bitmap_manquant = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                            imageview.setImageBitmap(une_bitmap_manquant);
                        }

                    }
                });
            } else {

                // Downloads on a worker thread, because network access on the UI thread fails on
                // Android.
                final Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        Bitmap bitmap_100 = null;
                        Bitmap bitmap_200 = null;
                        Bitmap bitmap_400 = null;

                        try {
                            // The three sizes are fetched one after another. An exception at any
                            // step skips the rest, but whatever was already fetched is still saved
                            // and shown.
                            final URL newurl_100 = new URL(chemin_imageUrl_100);
                            bitmap_100 = Metier.Lire_image_url(newurl_100);

                            final URL newurl_200 = new URL(chemin_imageUrl_200);
                            bitmap_200 = Metier.Lire_image_url(newurl_200);

                            final URL newurl_400 = new URL(chemin_imageUrl_400);
                            bitmap_400 = Metier.Lire_image_url(newurl_400);



                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //Sauvegarde des images dans le dossier photo
                        if(bitmap_100 != null) {
                            un_metier.Sauver_image(bitmap_100, nom_fichier_img_100_pour_thread, getBaseContext());
                        }

                        if(bitmap_200 != null) {
                            un_metier.Sauver_image(bitmap_200, nom_fichier_img_200_pour_thread, getBaseContext());
                        }

                        if(bitmap_400 != null) {
                            un_metier.Sauver_image(bitmap_400, nom_fichier_img_400_pour_thread, getBaseContext());
                        }


                        final Bitmap bitmap_200_final = bitmap_200;

                        // The 200 px image is shown, or the unknown-product icon if that size
                        // failed, even when the other sizes succeeded.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap_200_final != null) {
                                    imageview.setImageBitmap(bitmap_200_final);
                                } else {
                                    Bitmap une_bitmap_manquant = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
                                    imageview.setImageBitmap(une_bitmap_manquant);
                                }

                            }
                        });
                    }
                };
                thread.start();

            }
        }
    }



    /**
     * Runs on the UI thread from the add button. It refreshes the catalogue entry from HTTP, adds
     * one unit to the current stock, saves, redisplays and beeps.
     */
    public void Lance_ajout_produit() {


        anime_boutton(button_ajout_produit);

        try {
            // The 300 ms pause runs on the calling thread, here the UI thread, before any work
            // starts.
            Thread.sleep(300);
        } catch (InterruptedException e) {

        }

        // Does nothing until a code has been handled. The empty code is the starting state.
        if(!_Dernier_code_scan_traite.getCode().equals("")){


            new Thread(){
                @Override
                public void run() {
                    super.run();

                    // Replaces any catalogue entry with fresh HTTP data by deleting it and then
                    // adding it again. Codes at or below 10000 are not touched.
                    Referentiel_produit un_ref_produit_http = un_metier.Get_Http_Produit(_Dernier_code_scan_traite.getCode());
                    if(un_ref_produit_http != null){
                        if(un_ref_produit_http.getCODE_EAN_long() > 10000) {
                            un_metier.Ref_catalogue_en_cours.Supprimer_Produit_Ref(un_ref_produit_http.getCODE_EAN());
                            un_metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(un_ref_produit_http);
                        }
                    }
                    // Saves through ajout_produit with saving turned on. That may finish the
                    // activity in modes 0 and 3.
                    ajout_produit(_Dernier_code_scan_traite.getCode());
                    lance_affiche_produit(_Dernier_code_scan_traite);

                    beep_caisse2();



                }
            }.start();


        }

    }

    /**
     * Opens the quantity and expiry date dialog, but only once a code has been handled.
     */
    public void Lance_ajout_produit_avec_DLC() {
        if (!_Dernier_code_scan_traite.getCode().equals("")) {
            lance_affiche_DLC(new Date());
        }
    }

    /**
     * Dialog state shared by its listeners: the chosen expiry date, the day difference last shown,
     * and the quantity to add.
     */
    Calendar une_calendarDLC = Calendar.getInstance();
    long date_diff = 0;
    int quantite_DLC = 1;

    /**
     * Builds the expiry date dialog. Year buttons and the calendar edit une_calendarDLC, the
     * quantity buttons edit quantite_DLC, and the two action buttons add that many units with or
     * without the date.
     */
    public void lance_affiche_DLC(Date date_scan){


        // Each opening starts again at one unit, whatever was chosen last time.
        quantite_DLC = 1;

        LayoutInflater inflater2 = getLayoutInflater();
        View inflatedLayout = inflater2.inflate(R.layout.layout_scan_dlc, null);


        final CalendarView calendarview = inflatedLayout.findViewById(R.id.calendarview);
        // The dialog starts from today, the date its new calendar shows.
        une_calendarDLC = Calendar.getInstance();

        final TextView textview_nb_jours = inflatedLayout.findViewById(R.id.textview_nb_jours);

        textview_nb_jours.setText("");

        Button button_moins_annee_DLC = inflatedLayout.findViewById(R.id.button_moins_annee_DLC);

        button_moins_annee_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets the same month and day one year earlier. Calendar is lenient by default, so
                // 29 February in a year that has none becomes 1 March.
                int annee = une_calendarDLC.get(Calendar.YEAR);
                int mois = une_calendarDLC.get(Calendar.MONTH);
                int jour = une_calendarDLC.get(Calendar.DAY_OF_MONTH);
                une_calendarDLC.set(annee - 1,mois,jour);

                long timestamp = une_calendarDLC.getTimeInMillis();

                calendarview.setDate(timestamp);


                //Difference de date entre aujourd'hui et la date
                long date_aujourdhui = Calendar.getInstance().getTimeInMillis();
                // toDays truncates toward zero, and the "today" instant is read a little after the
                // chosen date was built. Choosing tomorrow therefore shows 0 J, and one year ahead
                // over a 365-day year shows 364 J.
                long date_a_comparer = une_calendarDLC.getTimeInMillis();
                long diff = date_a_comparer - date_aujourdhui;
                long days = TimeUnit.MILLISECONDS.toDays(diff);

                date_diff = days;
                textview_nb_jours.setText("DLC expire dans  : " + date_diff+ " J");
            }
        });


        Button button_plus_annee_DLC = inflatedLayout.findViewById(R.id.button_plus_annee_DLC);

        button_plus_annee_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int annee = une_calendarDLC.get(Calendar.YEAR);
                int mois = une_calendarDLC.get(Calendar.MONTH);
                int jour = une_calendarDLC.get(Calendar.DAY_OF_MONTH);
                une_calendarDLC.set(annee + 1,mois,jour);

                long timestamp = une_calendarDLC.getTimeInMillis();

                calendarview.setDate(timestamp);

                //Difference de date entre aujourd'hui et la date
                long date_aujourdhui = Calendar.getInstance().getTimeInMillis();
                long date_a_comparer = une_calendarDLC.getTimeInMillis();
                long diff = date_a_comparer - date_aujourdhui;
                long days = TimeUnit.MILLISECONDS.toDays(diff);

                date_diff = days;
                textview_nb_jours.setText("DLC expire dans  : " + date_diff+ " J");
            }
        });

        final TextView textview_quantite_DLC = inflatedLayout.findViewById(R.id.textview_quantite_DLC);
        textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC) );

        Button button_moins_quantite_DLC = inflatedLayout.findViewById(R.id.button_moins_quantite_DLC);
        button_moins_quantite_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A single tap lowers the quantity by one, never below zero.
                quantite_DLC -=1;
                if(quantite_DLC < 0){
                    quantite_DLC = 0;
                }
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));
            }
        });

        button_moins_quantite_DLC.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // A long press lowers it by 10, also clamped at zero, so 7 becomes 0.
                quantite_DLC -= 10;
                if (quantite_DLC < 0) {
                    quantite_DLC = 0;
                }
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));

                return true;
            }
        });



        Button button_plus_quantite_DLC = inflatedLayout.findViewById(R.id.button_plus_quantite_DLC);
        button_plus_quantite_DLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Increases have no upper limit, and a long press adds 10.
                quantite_DLC +=1;
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));
            }
        });


        button_plus_quantite_DLC.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                quantite_DLC += 10;
                textview_quantite_DLC.setText("Quantité : " + String.valueOf(quantite_DLC));
                return true;
            }
        });


        //Affichage de l'interface
        AlertDialog.Builder builder = new AlertDialog.Builder(Scan_simple2.this);


        builder.setTitle("Ajout d'un produit avec une DLC");

        // Closes the dialog without adding anything.
        builder.setNeutralButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });



        // Adds quantite_DLC units without an expiry date while a non-cancellable wait dialog is
        // shown.
        builder.setNegativeButton("Sans DLC", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {



                AlertDialog.Builder dialogue_thread_builder =
                        new AlertDialog.Builder(Scan_simple2.this);
                dialogue_thread_builder.setTitle("Merci de patienter :");
                dialogue_thread_builder.setMessage("En cours d'ajout des " + quantite_DLC + " produits...");
                dialogue_thread_builder.setCancelable(false);

                // show returns the dialog, and the loop updates its message as units are added.
                final AlertDialog dialogue_thread = dialogue_thread_builder.show();

                final AlertDialog finalDialogue_thread = dialogue_thread;
                final Thread thread = new Thread(){
                    @Override
                    public void run() {
                        super.run();

                        // The worker thread only posts this runnable, so every add runs on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                int cpt = 0;
                                while (cpt < quantite_DLC) {

                                    // Only the last unit is written to the user file and
                                    // catalogue, and the others are added in memory only. With a
                                    // quantity of 3, two unsaved adds come first and the third is
                                    // saved. A quantity of 0 adds nothing.
                                    if (cpt == quantite_DLC - 1) {
                                        ajout_produit(_Dernier_code_scan_traite.getCode());
                                    } else {
                                        ajout_produit_sans_sauvegarde(_Dernier_code_scan_traite.getCode());
                                    }

                                    try {
                                        sleep(1);
                                    } catch (InterruptedException e) {

                                    }
                                    cpt++;
                                    finalDialogue_thread.setMessage("Ajout produit n° " + cpt + " sur " + quantite_DLC);
                                    dialogue_thread.show();
                                }


                                finalDialogue_thread.setMessage("Opération terminée.");
                                finalDialogue_thread.dismiss();

                                lance_affiche_produit(_Dernier_code_scan_traite);

                                beep_caisse2();
                                anime_boutton(button_ajout_produit);
                            }
                        });

                    }
                };

                // The choice dialog closes before the worker starts, leaving only the wait dialog
                // on screen.
                dialog.dismiss();
                thread.start();

            }
        });



        // Adds quantite_DLC units, each with the date from une_calendarDLC as its expiry date.
        builder.setPositiveButton("Ajout avec DLC", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {




                AlertDialog.Builder dialogue_thread_builder =
                        new AlertDialog.Builder(Scan_simple2.this);
                dialogue_thread_builder.setTitle("Merci de patienter :");
                dialogue_thread_builder.setMessage("En cours d'ajout des " + quantite_DLC + " produits...");
                dialogue_thread_builder.setCancelable(false);

                final AlertDialog  dialogue_thread = dialogue_thread_builder.show();

                final AlertDialog finalDialogue_thread = dialogue_thread;

                final Thread thread = new Thread(){
                    @Override
                    public void run() {
                        super.run();

                        // Refreshes the catalogue entry from HTTP on the worker thread before the
                        // adds. Unlike the plain add, no code-size check is made.
                        Referentiel_produit un_ref_produit_http = un_metier.Get_Http_Produit(_Dernier_code_scan_traite.getCode());
                        if(un_ref_produit_http != null){
                            un_metier.Ref_catalogue_en_cours.Supprimer_Produit_Ref(un_ref_produit_http.getCODE_EAN());
                            un_metier.Ref_catalogue_en_cours.Ajouter_Produit_Ref(un_ref_produit_http);
                        }




                        // The add loop runs on the UI thread. The worker continues to the
                        // redisplay and beep without waiting for it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                finalDialogue_thread.show();
                                int cpt = 0;
                                while (cpt < quantite_DLC) {

                                    if (cpt == quantite_DLC - 1) {
                                        // Each unit gets its own Date built from the calendar's
                                        // time, so all units share the same expiry date. As above,
                                        // only the last add is saved.
                                        ajout_produit(_Dernier_code_scan_traite.getCode(), new Date(une_calendarDLC.getTimeInMillis()));
                                    } else {
                                        ajout_produit_sans_sauvegarde(_Dernier_code_scan_traite.getCode(), new Date(une_calendarDLC.getTimeInMillis()));
                                    }
                                    cpt++;
                                    finalDialogue_thread.setMessage("Ajout produit n° " + cpt + " sur " + quantite_DLC);
                                    dialogue_thread.show();
                                }

                                finalDialogue_thread.setMessage("Opération terminée.");
                                finalDialogue_thread.dismiss();



                            }
                        });

                        lance_affiche_produit(_Dernier_code_scan_traite);

                        beep_caisse2();
                        anime_boutton(button_ajout_produit);

                    }
                };


                dialog.dismiss();
                thread.start();




            }
        });


        // Keeps une_calendarDLC in step with the picked day. The time of day stays the one from
        // when the dialog opened.
        calendarview.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                une_calendarDLC.set(year,month,dayOfMonth);

                //Difference de date entre aujourd'hui et la date
                long date_aujourdhui = Calendar.getInstance().getTimeInMillis();
                long date_a_comparer = une_calendarDLC.getTimeInMillis();
                long diff = date_a_comparer - date_aujourdhui;
                long days = TimeUnit.MILLISECONDS.toDays(diff);

                date_diff = days;
                textview_nb_jours.setText("  Expire dans  : " + date_diff+ " J");




            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);


        builder.setView(inflatedLayout);



        builder.show();




    }

    /**
     * Adds a product to the current stock. The user file is reloaded, the profile and stock are
     * matched by name against the Metier selection, and the product goes into that copy. Metier's
     * current stock and profile stocks are replaced with the reloaded objects. The file is saved
     * when enregistre is true, and the product's code is returned.
     */
    public String ajout_produit(Produit un_produit, boolean enregistre){

        String code_ean = un_produit.getCODE_EAN();


        // Ajout du produit dans le stock
        // Recharger le fichier utilisateur
        // Traiter l'ajout du produit sur le stock en cours :

        Utilisateur un_utilisateur = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        // Both indexes stay at -1 unless a matching profile and stock are found. Without a match
        // the stock is left unchanged, but the catalogue steps below still run.
        int num_profil = -1;
        int num_stock = -1;


        // Searches every profile. With duplicate profile or stock names, the last match wins.
        if (un_utilisateur.getProfils() != null) {
            //On cherche le profil en cours
            for (int y = 0; y < un_utilisateur.getProfils().size(); y++){
                Profil profil_test = un_utilisateur.getProfils().get(y);

                if(profil_test.getLibelle().equals(un_metier.Profil_en_cours.getLibelle())){

                    // On fait une boucle pour affecter sur la liste des stocks;
                    if(profil_test.getStocks() != null) {
                        for (int z = 0; z < profil_test.getStocks().size(); z++) {
                            Stock stock_test = profil_test.getStocks().get(z);
                            // A null stock entry or a missing current stock is skipped rather than
                            // matched.
                            if (stock_test != null && un_metier.Stock_en_cours != null && stock_test.getLibelle().equals(un_metier.Stock_en_cours.getLibelle())) {

                                num_profil = y;
                                num_stock = z;




                            }

                        }
                    }
                }
            }
        }


        // The reloaded objects become the shared current state, so later reads of Stock_en_cours
        // see this add.
        if(num_stock > -1){
            un_utilisateur.Profils.get(num_profil).Stocks.get(num_stock).Ajouter_produit(un_produit);
            un_metier.Stock_en_cours = un_utilisateur.Profils.get(num_profil).Stocks.get(num_stock);
            un_metier.Profil_en_cours.Stocks = un_utilisateur.Profils.get(num_profil).Stocks;

            // Unsaved adds are used for every unit except the last in a batch, so the file is
            // written once per batch.
            if(enregistre) {
                un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), un_utilisateur);
            }

        }


        //Gestion du référenciel produits :

        Long Code_EAN_long = (long) -1;
        try {
            Code_EAN_long = Long.parseLong(un_produit.getCODE_EAN());
        } catch (Exception e){

        }

        // Only codes above 10000 are added to the catalogue, and it is saved only when enregistre
        // is true.
        if(Code_EAN_long > 10000) {
            un_metier.Ref_catalogue_en_cours.Ajouter_Produit(un_produit);
            if(enregistre) {
                un_metier.sauve_catalogue_referentiel(getApplicationContext(), un_metier.Ref_catalogue_en_cours);
            }
        }




        // Logged for every add, whether or not a stock matched.
        un_metier.Log(getApplicationContext(),"produit_ajout", code_ean);


        //Récupération du référentiel Produit
        Referentiel_produit un_ref_produit = un_metier.Ref_catalogue_en_cours.Get_Produit_Ref(code_ean);
        boolean demande_libelle_manuel = false;

        // The name is asked for only when the generic name, product name and manual name are all
        // empty. Generic "" with product "Pasta" gives false. Any exception, for example when
        // there is no catalogue entry, also gives false.
        try {
            if (un_ref_produit.getGeneric_name_fr().equals("")) {
                demande_libelle_manuel = true;
            }
            if (!un_ref_produit.getProduct_name_fr().equals("")) {
                demande_libelle_manuel = false;
            }
            if (!un_ref_produit.getLibelle_manuel().equals("")) {
                demande_libelle_manuel = false;
            }
        }catch (Exception e){
            System.out.println(e);
            demande_libelle_manuel = false;
        }

        // The prompt is posted to the UI thread because this method also runs on worker threads.
        // In modes 0 and 3 the dialog's own buttons finish the activity.
        if(Code_EAN_long >= 10000 && demande_libelle_manuel == true) {

            final String code_ean_a_passe = code_ean;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    demande_libelle_manuel(code_ean_a_passe);
                }
            });

        } else {
            // With no prompt needed, modes 0 and 3 close the screen after the add, returning to
            // whoever launched the scan.
            if (_TYPE_SCAN == 3) {
                finish();
            }
            if (_TYPE_SCAN == 0) {
                finish();
            }
        }

        // Runs the duplicate filter again. It reprocesses only if the camera's last code differs
        // from the one being shown.
        lance_code_barre_trouve();


        return un_produit.getCODE_EAN();

    }

    /**
     * Saving variant of the core add method.
     */
    public String ajout_produit(Produit un_produit){

        return ajout_produit(un_produit,true);

    }




    /**
     * In all four helpers, libelle is "Produit aléatoire" and date_ajout and date_retrait are one
     * same Date, now. The _sans_sauvegarde versions pass enregistre false and the others pass true.
     * The Date variants also set the DLC.
     */
    public String ajout_produit(String code_ean){

        Produit un_produit = new Produit();
        un_produit.setCODE_EAN(code_ean);
        un_produit.setLibelle("Produit aléatoire");
        un_produit.setDate_ajout(new Date());
        // Equal add and removal dates are what Affiche_produit_historique treats as an active
        // entry.
        un_produit.setDate_retrait(un_produit.getDate_ajout());




        return ajout_produit(un_produit);
    }

    public String ajout_produit_sans_sauvegarde(String code_ean){

        Produit un_produit = new Produit();
        un_produit.setCODE_EAN(code_ean);
        un_produit.setLibelle("Produit aléatoire");
        un_produit.setDate_ajout(new Date());
        un_produit.setDate_retrait(un_produit.getDate_ajout());




        return ajout_produit(un_produit,false);
    }

    public String ajout_produit(String code_ean,Date date_dlc){

        Produit un_produit = new Produit();
        un_produit.setCODE_EAN(code_ean);
        un_produit.setLibelle("Produit aléatoire");
        un_produit.setDate_ajout(new Date());
        un_produit.setDate_retrait(un_produit.getDate_ajout());
        // The expiry date is stored as given. Its time of day comes from the calendar that
        // produced it.
        un_produit.setDate_dlc(date_dlc);




        return ajout_produit(un_produit);
    }

    public String ajout_produit_sans_sauvegarde(String code_ean,Date date_dlc){

        Produit un_produit = new Produit();
        un_produit.setCODE_EAN(code_ean);
        un_produit.setLibelle("Produit aléatoire");
        un_produit.setDate_ajout(new Date());
        un_produit.setDate_retrait(un_produit.getDate_ajout());
        un_produit.setDate_dlc(date_dlc);




        return ajout_produit(un_produit,false);
    }



    /**
     * Asks for a name and brand for a code, writes them into the catalogue and saves it. In modes
     * 0 and 3 either button closes the activity.
     */
    public void demande_libelle_manuel(final String code_ean ){


        // At most one such dialog is open. A previous one is dismissed before the new one replaces
        // the field.
        if(alertDialog_manuel.isShowing()){
            alertDialog_manuel.dismiss();
        }

        beep_caisse2();


        alertDialog_manuel = new AlertDialog.Builder(Scan_simple2.this).create();
        alertDialog_manuel.setTitle("Renseigner un nom de produit...");
        alertDialog_manuel.setMessage("Code barre : " + code_ean);

        final EditText edittext_libelle_manuel = new EditText(getBaseContext());
        final EditText edittext_marque_manuel = new EditText(getBaseContext());
        TextView textView_libelle_manuel = new TextView(getBaseContext());
        TextView textView_marque_manuel = new TextView(getBaseContext());


        textView_libelle_manuel.setText("Nom produit :");
        textView_marque_manuel.setText("Marque :");


        LinearLayout layout = new LinearLayout(getBaseContext());
        layout.setOrientation(LinearLayout.VERTICAL);


        layout.addView(textView_libelle_manuel);
        layout.addView(edittext_libelle_manuel);

        layout.addView(textView_marque_manuel);
        layout.addView(edittext_marque_manuel);

        alertDialog_manuel.setView(layout);



        // The entered texts are stored as given, empty or not, then the catalogue file is saved
        // and the change is logged.
        alertDialog_manuel.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String text_libelle_manuel = edittext_libelle_manuel.getText().toString();
                String text_marque_manuel = edittext_marque_manuel.getText().toString();


                //Sauvegarde du nom de produit :
                un_metier.Ref_catalogue_en_cours.Maj_Produit_Nom_Manuel(code_ean, text_libelle_manuel);
                un_metier.Ref_catalogue_en_cours.Maj_Produit_Marque_Manuel(code_ean, text_marque_manuel);
                un_metier.sauve_catalogue_referentiel(getApplicationContext(),un_metier.Ref_catalogue_en_cours);


                un_metier.Log(getApplicationContext(), "produit_modifie", code_ean + " : " + text_libelle_manuel + "////" + text_marque_manuel);




                String debug = "Debug : \n" +
                               " - Libelle manuel : " + text_libelle_manuel;

                debug = debug + "\n -marque : " + text_marque_manuel;


                edittext_libelle_manuel.setText("");
                edittext_marque_manuel.setText("");

                // Finishing happens only after the catalogue is saved, so the entered name is
                // kept.
                if(_TYPE_SCAN == 3) {
                    finish();
                }
                if(_TYPE_SCAN == 0) {
                    finish();
                }


            }
        });


        // Cancel clears the fields and, in modes 0 and 3, closes the activity exactly as OK does.
        alertDialog_manuel.setButton(Dialog.BUTTON_NEGATIVE , "Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                edittext_libelle_manuel.setText("");
                edittext_marque_manuel.setText("");

                if(_TYPE_SCAN == 3) {
                    finish();
                }
                if(_TYPE_SCAN == 0) {
                    finish();
                }
                dialog.dismiss();
            }
        });

        alertDialog_manuel.show();

    }



    /**
     * Removes one unit of the shown code on a worker thread, then redisplays and beeps. Nothing
     * happens before a code has been handled.
     */
    public void Lance_retrait_produit(){

        anime_boutton(button_retrait_produit);

        if(!_Dernier_code_scan_traite.getCode().equals("")){

            new Thread(){
                @Override
                public void run() {
                    super.run();
                    enleve_produit(_Dernier_code_scan_traite.getCode());
                    lance_affiche_produit(_Dernier_code_scan_traite);

                    beep_caisse2();




                }
            }.start();

        }

    }

    /**
     * Needs both a handled code and a current stock, because the detail list reads that stock's
     * products.
     */
    public void Lance_retrait_produit_detail(){

        if(!_Dernier_code_scan_traite.getCode().equals("") && Metier.Stock_en_cours != null){

            String Code_ean = _Dernier_code_scan_traite.getCode();
            Affiche_produit_historique(Metier.Stock_en_cours.getProduits(),Code_ean);
         }

    }


    /**
     * Lists the active entries of one code in the current stock, with their add and expiry dates
     * coloured by expiry. Each row has a button that removes that exact entry and reopens the
     * list.
     */
    public void Affiche_produit_historique(final List<Produit> liste_produit, final String Code_EAN){

        String libelle_stock = Metier.Stock_en_cours.getLibelle();

        AlertDialog.Builder builder = new AlertDialog.Builder(Scan_simple2.this);
        builder.setTitle("Suppression");
        builder.setMessage("Permet de supprimer une quantité précises parmis les quantités disponibles placées dans le stock '"+libelle_stock+"'.");

        LayoutInflater inflater2 = LayoutInflater.from(Scan_simple2.this);
        View inflatedLayout = inflater2.inflate(R.layout.layout_liste_detail_produits_actifs, null);

        ScrollView scroll_view = (ScrollView) inflatedLayout.findViewById(R.id.scroll_view_produits_actifs);
        LinearLayout un_linearlayout_verticale = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams un_linearlayout_verticale_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        un_linearlayout_verticale.setLayoutParams(un_linearlayout_verticale_params);
        un_linearlayout_verticale.setOrientation(LinearLayout.VERTICAL);

        builder.setView(inflatedLayout);


        builder.setNegativeButton("Retour", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        final AlertDialog dlg = builder.create();
        dlg.show();


        for (Produit produit : liste_produit) {

            // Active means the entry's add date equals its removal date, which the ajout_produit
            // helpers set when creating an entry.
            if (produit.getCODE_EAN().equals(Code_EAN) && produit.getDate_ajout().equals(produit.getDate_retrait())) {


                Date Date_ajout = produit.getDate_ajout();

                Calendar calendar_ajout = Calendar.getInstance();
                calendar_ajout.setTime(Date_ajout);


                int year_ajout = calendar_ajout.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so one is added for display: 5 March shows as
                // 5/3/YYYY.
                int month_ajout = calendar_ajout.get(Calendar.MONTH) + 1;
                int day_ajout = calendar_ajout.get(Calendar.DAY_OF_MONTH);

                final int id = produit.getId();

                Date Date_dlc = produit.getDate_dlc();

                String ligne_date = " • " + day_ajout + "/" + month_ajout + "/" + year_ajout + " ";

                if (Date_dlc != null) {

                    Calendar calendar_dlc = Calendar.getInstance();
                    calendar_dlc.setTime(Date_dlc);


                    int year_dlc = calendar_dlc.get(Calendar.YEAR);
                    int month_dlc = calendar_dlc.get(Calendar.MONTH) + 1;
                    int day_dlc = calendar_dlc.get(Calendar.DAY_OF_MONTH);

                    ligne_date += " (DLC : " + day_dlc + "/" + month_dlc + "/" + year_dlc + ")";

                }

                // An indicative shelf life in days, if set on the product's generic info, marks
                // entries added longer ago than that as expired.
                Produit_info_generique produit_info_generique = un_metier.Utilisateur_en_cours.get_Produit_info_generique(produit.getCODE_EAN());

                //Controle de la DLC uniquement si définite sur la fiche produit
                boolean dlc_expire = false;

                if(produit_info_generique != null) {
                    if(!produit_info_generique.getDlc_indicative().trim().equals("")){

                        //Récupéraiton de la DDM
                        int nb_limite_dlc = Integer.parseInt(produit_info_generique.getDlc_indicative());


                        //Date aujourd'hui - nb jour = date à comparer à la date d'ajout
                        Date datetest = new Date();
                        Calendar calendartest = Calendar.getInstance();
                        calendartest.setTime(datetest);
                        // Moves today back by that many days and compares. With a limit of 5, an
                        // entry added 7 days ago falls before that cut-off and is expired, while
                        // one added 3 days ago is not.
                        calendartest.add(Calendar.DATE, -nb_limite_dlc);
                        Date une_calendar = calendartest.getTime();

                        if(une_calendar.after(Date_ajout)){
                            //date de dlc dépassée
                            dlc_expire = true;
                        }

                    }
                }

                //Si la dlc est renseignée dans l'ajout du produit
                if(produit.getDate_dlc() != null){
                    // An explicit expiry date on the entry overrides the indicative result in both
                    // directions.
                    Date maintenant = new Date();
                    dlc_expire = maintenant.after(produit.getDate_dlc());
                }

                final LinearLayout un_linearlayout_horizontale = new LinearLayout(getApplicationContext());
                un_linearlayout_horizontale.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams un_linearlayout_horizontale_params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                un_linearlayout_horizontale_params.leftMargin = Math.round(convertDpToPixel(20));
                un_linearlayout_horizontale.setLayoutParams(un_linearlayout_horizontale_params);

                final TextView une_text_view = new TextView(getApplicationContext());
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.gravity = Gravity.CENTER_VERTICAL;

                une_text_view.setLayoutParams(params2);//Agrandit jusqu'au bord de l'écran

                une_text_view.setText(ligne_date);
                une_text_view.setGravity(Gravity.CENTER_VERTICAL);
                // Rows use the NutriscoreA colour and switch to NutriscoreD when expired.
                une_text_view.setTextColor(getResources().getColor(R.color.NutriscoreA));
                if(dlc_expire){
                    une_text_view.setTextColor(getResources().getColor(R.color.NutriscoreD));
                }

                final Button une_boutton = new Button(getApplicationContext());
                LinearLayout.LayoutParams param_button = new LinearLayout.LayoutParams(Math.round(convertDpToPixel(40)), Math.round(convertDpToPixel(36)));
                une_boutton.setLayoutParams(param_button);
                param_button.gravity = Gravity.CENTER_VERTICAL;
                // Closes the current list, removes the chosen id, reopens the list from the
                // updated stock and refreshes the sheet. The new list no longer has the removed
                // row.
                une_boutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        dlg.dismiss();

                        supprime_produit_precis(Code_EAN, id);
                        Affiche_produit_historique(Metier.Stock_en_cours.getProduits(),Code_EAN);

                        affiche_produit(_Dernier_code_scan_traite);



                    }
                });


                une_boutton.setText("-");




                un_linearlayout_horizontale.addView(une_text_view);
                un_linearlayout_horizontale.addView(une_boutton);
                un_linearlayout_verticale.addView(un_linearlayout_horizontale);


            }


        }

        // Rows are added to the scroll view after the dialog is shown, and they appear in it once
        // added.
        scroll_view.addView(un_linearlayout_verticale,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));


    }







    /**
     * Removes one unit of a code from the current stock. If the stock names a removal stock in the
     * same profile, a new entry with that code is first added there. The user file is reloaded,
     * the change is saved and the shared stock is updated.
     */
    public void enleve_produit(String code_ean){

        Profil profil_en_cours = un_metier.Profil_en_cours;

        // Recharger le fichier utilisateur
        // Traiter le retrait du produit sur le stock en cours :
        Utilisateur utilisateur_en_cours = un_metier.Charge_fichier_Utilisateur(getApplicationContext());

        // Name of the stock that receives removed products. It is read from the current selection
        // before the file is reloaded.
        String libelle_stock_retrait = un_metier.Stock_en_cours.getLibelle_stock_retrait();

        int num_profil = -1;
        int num_stock = -1;
        int num_stock_suppression = -1;

        if (utilisateur_en_cours.getProfils() != null) {
            //On cherche le profil en cours
            for (int y = 0; y < utilisateur_en_cours.getProfils().size(); y++){
                Profil profil_test = utilisateur_en_cours.getProfils().get(y);

                if(profil_test.getLibelle().equals(un_metier.Profil_en_cours.getLibelle())){

                    // On fait une boucle pour affecter sur la liste des stocks;
                    if(profil_test.getStocks() != null) {
                        // Both lookups match by name within the matching profile. The removal
                        // stock is only searched for inside that profile.
                        for (int z = 0; z < profil_test.getStocks().size(); z++) {
                            Stock stock_test = profil_test.getStocks().get(z);
                            if (stock_test.getLibelle().equals(un_metier.Stock_en_cours.getLibelle())) {
                                num_profil = y;
                                num_stock = z;

                            }
                            if(stock_test.getLibelle().equals(libelle_stock_retrait)){
                                num_stock_suppression = z;
                            }

                        }
                    }
                }
            }
        }


        if(num_stock > -1){


            // Example: removing from Fridge with removal stock Bin adds a new entry with that code
            // to Bin, then takes one unit out of Fridge. The Bin entry is new, with no dates
            // copied.
            if(num_stock_suppression > -1){
                Produit produit = new Produit();
                produit.setCODE_EAN(code_ean);
                utilisateur_en_cours.Profils.get(num_profil).Stocks.get(num_stock_suppression).Ajouter_produit(produit);
            }

            // Which unit Enlever_produit removes is up to Stock. The reloaded stock then becomes
            // the shared current stock.
            utilisateur_en_cours.Profils.get(num_profil).Stocks.get(num_stock).Enlever_produit(code_ean);
            un_metier.Stock_en_cours = utilisateur_en_cours.Profils.get(num_profil).Stocks.get(num_stock);
            un_metier.Profil_en_cours.Stocks = utilisateur_en_cours.Profils.get(num_profil).Stocks;

            // Saving happens only when the current stock was found. Otherwise the method changes
            // and logs nothing.
            un_metier.Sauve_fichier_Utilisateur(getApplicationContext(), utilisateur_en_cours);




            un_metier.Log(getApplicationContext(), "produit_supprime", code_ean );

        }



    }

    /**
     * Same flow as enleve_produit, but it removes the entry with the given id through
     * Enlever_produit_precis and prints how long the whole operation took.
     */
    public void supprime_produit_precis(String code_ean , int id_code_barre){

        long start_time = System.currentTimeMillis();

        Profil profil_en_cours = un_metier.Profil_en_cours;

        // Recharger le fichier utilisateur
        // Traiter le retrait du produit sur le stock en cours :
        Utilisateur utilisateur_en_cours = un_metier.Charge_fichier_Utilisateur(this);

        String libelle_stock_retrait = un_metier.Stock_en_cours.getLibelle_stock_retrait();

        int num_profil = -1;
        int num_stock = -1;
        int num_stock_suppression = -1;

        if (utilisateur_en_cours.getProfils() != null) {
            //On cherche le profil en cours
            for (int y = 0; y < utilisateur_en_cours.getProfils().size(); y++){
                Profil profil_test = utilisateur_en_cours.getProfils().get(y);

                if(profil_test.getLibelle().equals(un_metier.Profil_en_cours.getLibelle())){

                    // On fait une boucle pour affecter sur la liste des stocks;
                    if(profil_test.getStocks() != null) {
                        for (int z = 0; z < profil_test.getStocks().size(); z++) {
                            Stock stock_test = profil_test.getStocks().get(z);
                            if (stock_test.getLibelle().equals(un_metier.Stock_en_cours.getLibelle())) {
                                num_profil = y;
                                num_stock = z;

                            }
                            if(stock_test.getLibelle().equals(libelle_stock_retrait)){
                                num_stock_suppression = z;
                            }

                        }
                    }
                }
            }
        }


        if(num_stock > -1){


            if(num_stock_suppression > -1){
                Produit produit = new Produit();
                produit.setCODE_EAN(code_ean);
                utilisateur_en_cours.Profils.get(num_profil).Stocks.get(num_stock_suppression).Ajouter_produit(produit);
            }


            // Only the entry with this id is removed, which is what lets the detail list delete
            // one specific dated unit.
            utilisateur_en_cours.Profils.get(num_profil).Stocks.get(num_stock).Enlever_produit_precis(code_ean,id_code_barre);
            un_metier.Stock_en_cours = utilisateur_en_cours.Profils.get(num_profil).Stocks.get(num_stock);
            un_metier.Profil_en_cours.Stocks = utilisateur_en_cours.Profils.get(num_profil).Stocks;

            un_metier.Sauve_fichier_Utilisateur(this, utilisateur_en_cours);




            un_metier.Log(this, "produit_supprime", code_ean + " (" + un_metier.Stock_en_cours.getLibelle() + ")");

        }

        long end_time = System.currentTimeMillis();

        // Timing output to standard output, in milliseconds.
        System.out.println("--> Time : Affiche produit stock - listview_decremente_produit précis : " + (end_time - start_time));
    }



    /*   ------------------ ANIMATION-------------------  */

    public void anime_boutton(View une_view){

        // Plays the click animation resource on the given view. It does not wait for the animation
        // to finish.
        une_view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_click));

    }



    /**
     * Played after a code is handled. It is posted to the UI thread because callers include worker
     * threads. Nothing plays while muted or after onDestroy has released the player.
     */
    private void beep_caisse(){

        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {

                              if(mode_son == false) {

                                  if (mediaPlayer_beep_caisse != null) { mediaPlayer_beep_caisse.start(); }


                              }
                          }
                      });

    }

    private void beep_caisse2(){

        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {

                              if(mode_son == false) {

                                  if (mediaPlayer_beep_caisse2 != null) { mediaPlayer_beep_caisse2.start(); }


                              }
                          }
                      });

    }


    /**
     * Same pattern for the add sound: checked for mute and for a released player, then played on
     * the UI thread.
     */
    private void beep_ajout(){

        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {

                              if(mode_son == false) {

                                  if (mediaPlayer_beep_ajout != null) { mediaPlayer_beep_ajout.start(); }


                              }
                          }
                      });

    }





    //Conversion d'une dimension en dp vers des pixels
    public float convertDpToPixel(float dp){
        // One dp is one pixel at 160 dpi, so 20 dp at 480 dpi gives 20 * 3 = 60 px. The row
        // builders round the result.
        Resources resources = getApplication().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

}
