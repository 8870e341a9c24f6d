/*
 * Binds the activity_main22 layout to typed fields, so callers reach its seven required child
 * views without repeated lookups. Either inflate overload inflates the layout and then calls bind;
 * bind can also be called directly on a view that was inflated elsewhere. bind resolves every
 * child by ID and only then calls the private constructor. If a required child is absent, no
 * binding is built, and an exception names the first missing ID.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityMain22Binding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts the root to ConstraintLayout, so a
     * root of another type fails with ClassCastException before this field is ever set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button button2;

    @NonNull
    public final Button button8;

    @NonNull
    public final Button buttonQuit;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textViewBottomTitreValeursNutritionnelles;

    @NonNull
    public final TextView textViewProfilEnCours;

    /**
     * Private so that instances come only from bind, which has already rejected every null view.
     * The constructor just stores the references, once each.
     */
    private ActivityMain22Binding(@NonNull ConstraintLayout rootView, @NonNull Button button2,
            @NonNull Button button8, @NonNull Button buttonQuit, @NonNull ImageView imageView3,
            @NonNull TextView textView2, @NonNull TextView textViewBottomTitreValeursNutritionnelles,
            @NonNull TextView textViewProfilEnCours) {
        this.rootView = rootView;
        this.button2 = button2;
        this.button8 = button8;
        this.buttonQuit = buttonQuit;
        this.imageView3 = imageView3;
        this.textView2 = textView2;
        this.textViewBottomTitreValeursNutritionnelles = textViewBottomTitreValeursNutritionnelles;
        this.textViewProfilEnCours = textViewProfilEnCours;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMain22Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout parameters from a
        // container. The caller places getRoot() wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMain22Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while asking the inflater not to attach lets it build layout parameters
        // from the parent, and attachment happens in the next step. When attachToParent is true,
        // parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_main22, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMain22Binding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        // Any null lookup leaves this labelled block by break, and id still holds the ID that
        // failed. Control then reaches the throw below; a full pass returns from inside the block
        // instead.
        missingId: {
            id = R.id.button2;
            Button button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.button8;
            Button button8 = ViewBindings.findChildViewById(rootView, id);
            if (button8 == null) {
                break missingId;
            }

            id = R.id.button_quit;
            Button buttonQuit = ViewBindings.findChildViewById(rootView, id);
            if (buttonQuit == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView_bottom_titre_valeurs_nutritionnelles;
            TextView textViewBottomTitreValeursNutritionnelles = ViewBindings.findChildViewById(rootView, id);
            if (textViewBottomTitreValeursNutritionnelles == null) {
                break missingId;
            }

            id = R.id.textView_profil_en_cours;
            TextView textViewProfilEnCours = ViewBindings.findChildViewById(rootView, id);
            if (textViewProfilEnCours == null) {
                break missingId;
            }

            return new ActivityMain22Binding((ConstraintLayout) rootView, button2, button8, buttonQuit,
                    imageView3, textView2, textViewBottomTitreValeursNutritionnelles,
                    textViewProfilEnCours);
        }
        // getResourceName turns the integer ID into its full resource name. If button8 is absent,
        // id still equals R.id.button8, so the message ends in id/button8. The lookups for
        // buttonQuit and later are never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
