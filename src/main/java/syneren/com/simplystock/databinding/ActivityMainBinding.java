/*
 * Gives typed access to the twelve required child views of the activity_main layout: three
 * buttons, an image, a progress bar, a spinner and six text views. Control runs from either
 * inflate overload into bind, or straight into bind for a view inflated elsewhere. bind looks up
 * every ID in a fixed order and passes the results to the private constructor. The fields are
 * final and filled once, so an instance shows the view tree as it stood at bind time and never
 * queries it again.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * An instance keeps the root and every listed child referenced for as long as the binding itself
 * is reachable.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Exposed through getRoot. It is the same object that bind received, already cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonActions;

    @NonNull
    public final Button buttonActivitySommaireScan;

    @NonNull
    public final Button buttonSommaire;

    @NonNull
    public final ImageView imageViewZoneAnalyse;

    @NonNull
    public final ProgressBar progressBarMAJCatalogue;

    @NonNull
    public final Spinner spinner2;

    @NonNull
    public final TextView textView19;

    @NonNull
    public final TextView textView39;

    @NonNull
    public final TextView textView51;

    @NonNull
    public final TextView textView52;

    @NonNull
    public final TextView textViewLog;

    @NonNull
    public final TextView textViewValSauvegardeInternet;

    /**
     * Reached only from bind, after all twelve lookups have returned non-null. Argument order must
     * match the order of the call in bind, because several parameters share the TextView type and
     * a swap would still compile.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonActions,
            @NonNull Button buttonActivitySommaireScan, @NonNull Button buttonSommaire,
            @NonNull ImageView imageViewZoneAnalyse, @NonNull ProgressBar progressBarMAJCatalogue,
            @NonNull Spinner spinner2, @NonNull TextView textView19, @NonNull TextView textView39,
            @NonNull TextView textView51, @NonNull TextView textView52,
            @NonNull TextView textViewLog, @NonNull TextView textViewValSauvegardeInternet) {
        this.rootView = rootView;
        this.buttonActions = buttonActions;
        this.buttonActivitySommaireScan = buttonActivitySommaireScan;
        this.buttonSommaire = buttonSommaire;
        this.imageViewZoneAnalyse = imageViewZoneAnalyse;
        this.progressBarMAJCatalogue = progressBarMAJCatalogue;
        this.spinner2 = spinner2;
        this.textView19 = textView19;
        this.textView39 = textView39;
        this.textView51 = textView51;
        this.textView52 = textView52;
        this.textViewLog = textViewLog;
        this.textViewValSauvegardeInternet = textViewValSauvegardeInternet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The return type is narrowed from the interface's View to ConstraintLayout, so callers
        // can use ConstraintLayout methods without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the attaching branch of the
        // three-argument overload is never taken from here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only to derive layout parameters; attachment is
        // done explicitly below. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        // The first null lookup breaks out with id set to the failed ID, and the later lookups are
        // skipped. Only one missing view is ever reported, even if several are absent.
        missingId: {
            id = R.id.button_actions;
            Button buttonActions = ViewBindings.findChildViewById(rootView, id);
            if (buttonActions == null) {
                break missingId;
            }

            id = R.id.button_activity_sommaire_scan;
            Button buttonActivitySommaireScan = ViewBindings.findChildViewById(rootView, id);
            if (buttonActivitySommaireScan == null) {
                break missingId;
            }

            id = R.id.button_sommaire;
            Button buttonSommaire = ViewBindings.findChildViewById(rootView, id);
            if (buttonSommaire == null) {
                break missingId;
            }

            id = R.id.imageView_zone_analyse;
            ImageView imageViewZoneAnalyse = ViewBindings.findChildViewById(rootView, id);
            if (imageViewZoneAnalyse == null) {
                break missingId;
            }

            id = R.id.progressBar_MAJ_Catalogue;
            ProgressBar progressBarMAJCatalogue = ViewBindings.findChildViewById(rootView, id);
            if (progressBarMAJCatalogue == null) {
                break missingId;
            }

            id = R.id.spinner2;
            Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
            if (spinner2 == null) {
                break missingId;
            }

            id = R.id.textView19;
            TextView textView19 = ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = R.id.textView39;
            TextView textView39 = ViewBindings.findChildViewById(rootView, id);
            if (textView39 == null) {
                break missingId;
            }

            id = R.id.textView51;
            TextView textView51 = ViewBindings.findChildViewById(rootView, id);
            if (textView51 == null) {
                break missingId;
            }

            id = R.id.textView52;
            TextView textView52 = ViewBindings.findChildViewById(rootView, id);
            if (textView52 == null) {
                break missingId;
            }

            id = R.id.textView_log;
            TextView textViewLog = ViewBindings.findChildViewById(rootView, id);
            if (textViewLog == null) {
                break missingId;
            }

            id = R.id.textView_Val_sauvegarde_internet;
            TextView textViewValSauvegardeInternet = ViewBindings.findChildViewById(rootView, id);
            if (textViewValSauvegardeInternet == null) {
                break missingId;
            }

            // Even when every ID is found, a root that is not a ConstraintLayout fails at this
            // cast with ClassCastException, not with the missing-view message.
            return new ActivityMainBinding((ConstraintLayout) rootView, buttonActions,
                    buttonActivitySommaireScan, buttonSommaire, imageViewZoneAnalyse,
                    progressBarMAJCatalogue, spinner2, textView19, textView39, textView51, textView52,
                    textViewLog, textViewValSauvegardeInternet);
        }
        // Example: if textView_log and textView_Val_sauvegarde_internet are both absent, the block
        // breaks at textView_log, the eleventh lookup. The message names only that ID, ending in
        // id/textView_log.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
