/*
 * Exposes the activity_main_scan layout, a tab host with three tab panels, as typed fields, and
 * wraps each of its three included sub-layouts in its own binding object. bind walks the IDs in
 * order. For each include, it finds the included root view and immediately hands it to that
 * layout's bind, so the nested bindings are complete before this object exists. The two framework
 * tab IDs are resolved alongside the layout's own IDs, and the constructor stores everything once.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityMainScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabHost Tabhost1;

    @NonNull
    public final ImageButton imageButton;

    /**
     * Holds a nested binding rather than a raw view. It is built by ActivityTab1Binding.bind from
     * the view found under the include_tab1 ID.
     */
    @NonNull
    public final ActivityTab1Binding includeTab1;

    @NonNull
    public final ActivityTab2Binding includeTab2;

    @NonNull
    public final ActivityTab3Binding includeTab3;

    @NonNull
    public final LinearLayout tab1;

    @NonNull
    public final LinearLayout tab2;

    @NonNull
    public final LinearLayout tab3;

    @NonNull
    public final FrameLayout tabcontent;

    @NonNull
    public final TabWidget tabs;

    /**
     * Receives the three nested bindings, not the raw included views. The views found under the
     * include IDs are not stored here.
     */
    private ActivityMainScanBinding(@NonNull ConstraintLayout rootView, @NonNull TabHost Tabhost1,
            @NonNull ImageButton imageButton, @NonNull ActivityTab1Binding includeTab1,
            @NonNull ActivityTab2Binding includeTab2, @NonNull ActivityTab3Binding includeTab3,
            @NonNull LinearLayout tab1, @NonNull LinearLayout tab2, @NonNull LinearLayout tab3,
            @NonNull FrameLayout tabcontent, @NonNull TabWidget tabs) {
        this.rootView = rootView;
        this.Tabhost1 = Tabhost1;
        this.imageButton = imageButton;
        this.includeTab1 = includeTab1;
        this.includeTab2 = includeTab2;
        this.includeTab3 = includeTab3;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tabcontent = tabcontent;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainScanBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attachment: the root gets no layout parameters from a container
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps layout-parameter generation separate
        // from the addView step. That step needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_main_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainScanBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        // A null lookup breaks out of this block with id holding the failing ID. Exceptions thrown
        // inside the nested bind calls do not pass through here; they leave the method directly.
        missingId: {
            id = R.id.Tabhost1;
            TabHost Tabhost1 = ViewBindings.findChildViewById(rootView, id);
            if (Tabhost1 == null) {
                break missingId;
            }

            id = R.id.imageButton;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.include_tab1;
            View includeTab1 = ViewBindings.findChildViewById(rootView, id);
            if (includeTab1 == null) {
                break missingId;
            }
            // Runs at once, before include_tab2 is looked up. Any exception from
            // ActivityTab1Binding.bind propagates out of this method and skips the missing-ID
            // report below, and the later lookups never run.
            ActivityTab1Binding binding_includeTab1 = ActivityTab1Binding.bind(includeTab1);

            id = R.id.include_tab2;
            View includeTab2 = ViewBindings.findChildViewById(rootView, id);
            if (includeTab2 == null) {
                break missingId;
            }
            // Same pattern as tab 1. The nested binding for tab 2 is created only after tab 1's
            // nested bind has returned.
            ActivityTab2Binding binding_includeTab2 = ActivityTab2Binding.bind(includeTab2);

            id = R.id.include_tab3;
            View includeTab3 = ViewBindings.findChildViewById(rootView, id);
            if (includeTab3 == null) {
                break missingId;
            }
            ActivityTab3Binding binding_includeTab3 = ActivityTab3Binding.bind(includeTab3);

            id = R.id.tab1;
            LinearLayout tab1 = ViewBindings.findChildViewById(rootView, id);
            if (tab1 == null) {
                break missingId;
            }

            id = R.id.tab2;
            LinearLayout tab2 = ViewBindings.findChildViewById(rootView, id);
            if (tab2 == null) {
                break missingId;
            }

            id = R.id.tab3;
            LinearLayout tab3 = ViewBindings.findChildViewById(rootView, id);
            if (tab3 == null) {
                break missingId;
            }

            // These two IDs come from android.R rather than the app's R, matching the framework
            // IDs a TabHost uses for its tab strip and content frame. If one is missing,
            // getResourceName reports a name in the android package, for example
            // android:id/tabcontent.
            id = android.R.id.tabcontent;
            FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
            if (tabcontent == null) {
                break missingId;
            }

            id = android.R.id.tabs;
            TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // Reached only after all ten ID lookups and all three nested binds have succeeded. The
            // cast to ConstraintLayout can still fail with ClassCastException for a root of
            // another type.
            return new ActivityMainScanBinding((ConstraintLayout) rootView, Tabhost1, imageButton,
                    binding_includeTab1, binding_includeTab2, binding_includeTab3, tab1, tab2, tab3,
                    tabcontent, tabs);
        }
        // Example: if the view under tab2 is absent, id equals R.id.tab2, so the message ends in
        // id/tab2, and tab3, tabcontent and tabs are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
