/*
 * Binds the activity_mes_produits layout to typed fields for its ten required child views: three
 * buttons, a text-entry field, two images, a linear layout, a list view and two text views. Either
 * inflate overload inflates the layout and ends in bind; bind can also take a view inflated
 * elsewhere. bind resolves each ID in order, stops at the first absent view, and only then builds
 * the object through the private constructor. The stored references never change after
 * construction.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * Holds only view references and no state of its own. Filling the list, reading the edit field or
 * wiring clicks is left to whichever caller holds the instance.
 */
public final class ActivityMesProduitsBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view passed to bind, cast to ConstraintLayout there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonBulleMesproduits;

    @NonNull
    public final Button buttonMesproduitQuit;

    @NonNull
    public final Button buttonMesproduitsAjouter;

    @NonNull
    public final EditText editTextFiltre;

    @NonNull
    public final ImageView imageViewBottomAlerteIndesirable;

    @NonNull
    public final ImageView imageViewStockLogo;

    /**
     * Included as a field because it carries an ID in the layout, and bind requires it like every
     * other field, so a layout without linearLayout5 cannot be bound.
     */
    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final ListView listviewVisuMesProduits;

    @NonNull
    public final TextView textView113;

    @NonNull
    public final TextView textViewTitregeneral;

    /**
     * Private, so bind is the only path to an instance, and every argument has already been
     * checked against null there. Arguments of the same type are matched purely by position.
     */
    private ActivityMesProduitsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonBulleMesproduits, @NonNull Button buttonMesproduitQuit,
            @NonNull Button buttonMesproduitsAjouter, @NonNull EditText editTextFiltre,
            @NonNull ImageView imageViewBottomAlerteIndesirable,
            @NonNull ImageView imageViewStockLogo, @NonNull LinearLayout linearLayout5,
            @NonNull ListView listviewVisuMesProduits, @NonNull TextView textView113,
            @NonNull TextView textViewTitregeneral) {
        this.rootView = rootView;
        this.buttonBulleMesproduits = buttonBulleMesproduits;
        this.buttonMesproduitQuit = buttonMesproduitQuit;
        this.buttonMesproduitsAjouter = buttonMesproduitsAjouter;
        this.editTextFiltre = editTextFiltre;
        this.imageViewBottomAlerteIndesirable = imageViewBottomAlerteIndesirable;
        this.imageViewStockLogo = imageViewStockLogo;
        this.linearLayout5 = linearLayout5;
        this.listviewVisuMesProduits = listviewVisuMesProduits;
        this.textView113 = textView113;
        this.textViewTitregeneral = textViewTitregeneral;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMesProduitsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment. The returned root has no container layout
        // parameters until the caller adds it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMesProduitsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only so the inflater can derive layout parameters, and attachment is
        // done by hand next. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_mes_produits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMesProduitsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        // Each failed lookup breaks out with id already set, which keeps the error path below to a
        // single throw. A successful pass returns from inside and never reaches it.
        missingId: {
            id = R.id.button_bulle_mesproduits;
            Button buttonBulleMesproduits = ViewBindings.findChildViewById(rootView, id);
            if (buttonBulleMesproduits == null) {
                break missingId;
            }

            id = R.id.button_mesproduit_quit;
            Button buttonMesproduitQuit = ViewBindings.findChildViewById(rootView, id);
            if (buttonMesproduitQuit == null) {
                break missingId;
            }

            id = R.id.button_mesproduits_ajouter;
            Button buttonMesproduitsAjouter = ViewBindings.findChildViewById(rootView, id);
            if (buttonMesproduitsAjouter == null) {
                break missingId;
            }

            id = R.id.editText_filtre;
            EditText editTextFiltre = ViewBindings.findChildViewById(rootView, id);
            if (editTextFiltre == null) {
                break missingId;
            }

            // This and the next lookup are both image views, so a mix-up between their IDs would
            // still compile; the variable names are what keep them apart.
            id = R.id.imageView_bottom_alerte_indesirable;
            ImageView imageViewBottomAlerteIndesirable = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBottomAlerteIndesirable == null) {
                break missingId;
            }

            id = R.id.imageView_stock_logo;
            ImageView imageViewStockLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageViewStockLogo == null) {
                break missingId;
            }

            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.listview_visu_mes_produits;
            ListView listviewVisuMesProduits = ViewBindings.findChildViewById(rootView, id);
            if (listviewVisuMesProduits == null) {
                break missingId;
            }

            id = R.id.textView113;
            TextView textView113 = ViewBindings.findChildViewById(rootView, id);
            if (textView113 == null) {
                break missingId;
            }

            id = R.id.textViewTitregeneral;
            TextView textViewTitregeneral = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitregeneral == null) {
                break missingId;
            }

            // Even with all ten lookups successful, a root that is not a ConstraintLayout fails
            // here with ClassCastException, not with the missing-view message.
            return new ActivityMesProduitsBinding((ConstraintLayout) rootView,
                    buttonBulleMesproduits, buttonMesproduitQuit, buttonMesproduitsAjouter,
                    editTextFiltre, imageViewBottomAlerteIndesirable, imageViewStockLogo,
                    linearLayout5, listviewVisuMesProduits, textView113, textViewTitregeneral);
        }
        // Example: a layout lacking listview_visu_mes_produits passes the first seven lookups and
        // then breaks at the eighth. The message ends in id/listview_visu_mes_produits, and
        // textView113 and textViewTitregeneral are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
