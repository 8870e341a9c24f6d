/*
 * Static helpers that each pass one call straight to a platform method on the object given:
 * setting a window's cutout layout mode, saving a pager's styled attribute data, finishing a job,
 * or reading a job service's application or its context. They hold no state.
 */
package androidx.transition;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.background.systemjob.SystemJobService;

public final class ViewGroupUtils$$ExternalSyntheticApiModelOutline1 {
    /**
     * The overloads share the name m and are told apart only by their parameter types.
     */
    public static void m(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static void m(SystemJobService systemJobService, JobParameters jobParameters, boolean z) {
        // z is the reschedule flag: true asks the system to run the job again.
        systemJobService.jobFinished(jobParameters, z);
    }

    public static Application getJobApplication(SystemJobService systemJobService) {
        return systemJobService.getApplication();
    }

    public static Context getJobApplicationContext(SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }
}
