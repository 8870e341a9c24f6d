package syneren.com.simplystock.video;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the preview of an opened Camera (old API) and hands each frame to the given callback.
 * The preview starts only once the surface exists. The activity opens and releases the camera;
 * a camera already released makes the calls below throw, which is caught and logged.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static String TAG = "DEBUG CameraPreview.java";
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private Camera.PreviewCallback mPreviewCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback) {
        super(context);
        mCamera = camera;
        mPreviewCallback = previewCallback;

        // On est prévenu de la création et des changements de la surface
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // La surface existe : on y affiche l'aperçu et chaque image part vers le callback
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(mPreviewCallback);
            mCamera.startPreview();
        } catch (Exception e) {
            // IOException, or RuntimeException when the camera was already released
            Log.e(TAG, "surfaceCreated : " + e.toString());
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Rien : la caméra est arrêtée et libérée par l'activité (onStop)
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (mHolder.getSurface() == null) {
            return;
        }

        // On arrête l'aperçu avant de le relancer sur la surface modifiée
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // Aperçu pas encore lancé, ou caméra déjà libérée
        }

        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(mPreviewCallback);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "surfaceChanged : " + e.toString());
        }
    }
}
