// Stand-in for androidx.databinding:viewbinding (not served by the registry here): the one member
// that the generated classes in syneren.com.simplystock.databinding implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
