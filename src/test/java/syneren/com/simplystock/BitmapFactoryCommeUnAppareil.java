package syneren.com.simplystock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

import java.io.InputStream;

/**
 * The screens read their image cache (Metier.Charger_image) while a download thread may still be
 * writing the same file. A device's BitmapFactory gives null for such a half-written JPEG;
 * Robolectric's legacy one throws. This shadow, set in robolectric.properties, gives null as a
 * device does. NATIVE graphics keep Robolectric's native BitmapFactory.
 */
@Implements(value = BitmapFactory.class, shadowPicker = BitmapFactoryCommeUnAppareil.Choix.class)
public class BitmapFactoryCommeUnAppareil extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is) {
        return decodeStream(is, null, null);
    }

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        try {
            return ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static class Choix extends GraphicsShadowPicker<Object> {
        public Choix() {
            super(BitmapFactoryCommeUnAppareil.class, ShadowNativeBitmapFactory.class);
        }
    }
}
