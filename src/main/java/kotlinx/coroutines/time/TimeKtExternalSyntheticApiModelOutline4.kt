/*
 * Prints the stack trace of a given CameraAccessException to standard error.
 */
package kotlinx.coroutines.time

import android.hardware.camera2.CameraAccessException

/* synthetic */ fun m(e: CameraAccessException) {
    e.printStackTrace()
}
