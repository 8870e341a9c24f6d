/*
 * Binds the activity_nouveautes layout to typed fields for its ten required child views: a web
 * view, four images and five text views. bind resolves each ID in a fixed order, stops at the
 * first null result, and otherwise passes everything to the private constructor. The inflate
 * overloads inflate the layout and route through that same bind, so every path to an instance
 * applies the same checks. Content is not loaded into any of these views here; the binding only
 * stores references.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityNouveautesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The name starts with a capital letter because it follows the ID WebView_info_generales. It
     * is an ordinary instance field, not a type.
     */
    @NonNull
    public final WebView WebViewInfoGenerales;

    @NonNull
    public final ImageView imageView19;

    @NonNull
    public final ImageView imageViewBottomAlerteIndesirable;

    @NonNull
    public final ImageView imageViewStockLogo;

    @NonNull
    public final ImageView imageViewnouveaute;

    @NonNull
    public final TextView textView68;

    @NonNull
    public final TextView textViewInfoGenerales;

    @NonNull
    public final TextView textViewInfoNouveaute;

    @NonNull
    public final TextView textViewTitregeneral;

    @NonNull
    public final TextView textViewnouveaute;

    /**
     * Private, so instances exist only after bind has confirmed all ten views. Four ImageView and
     * five TextView parameters are told apart only by position, so the call in bind must keep the
     * same order.
     */
    private ActivityNouveautesBinding(@NonNull ConstraintLayout rootView,
            @NonNull WebView WebViewInfoGenerales, @NonNull ImageView imageView19,
            @NonNull ImageView imageViewBottomAlerteIndesirable,
            @NonNull ImageView imageViewStockLogo, @NonNull ImageView imageViewnouveaute,
            @NonNull TextView textView68, @NonNull TextView textViewInfoGenerales,
            @NonNull TextView textViewInfoNouveaute, @NonNull TextView textViewTitregeneral,
            @NonNull TextView textViewnouveaute) {
        this.rootView = rootView;
        this.WebViewInfoGenerales = WebViewInfoGenerales;
        this.imageView19 = imageView19;
        this.imageViewBottomAlerteIndesirable = imageViewBottomAlerteIndesirable;
        this.imageViewStockLogo = imageViewStockLogo;
        this.imageViewnouveaute = imageViewnouveaute;
        this.textView68 = textView68;
        this.textViewInfoGenerales = textViewInfoGenerales;
        this.textViewInfoNouveaute = textViewInfoNouveaute;
        this.textViewTitregeneral = textViewTitregeneral;
        this.textViewnouveaute = textViewnouveaute;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The same object bind received, exposed as ConstraintLayout through a narrowed return
        // type.
        return rootView;
    }

    @NonNull
    public static ActivityNouveautesBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the caller supplies any container and its
        // layout parameters later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNouveautesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the root parent-derived layout parameters. The
        // explicit addView below then needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_nouveautes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNouveautesBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        // A null result breaks out with id set to the failed ID. Only the first absent view is
        // reported, because later lookups are skipped.
        missingId: {
            // The web view is checked first, so its absence is reported ahead of any missing image
            // or text view.
            id = R.id.WebView_info_generales;
            WebView WebViewInfoGenerales = ViewBindings.findChildViewById(rootView, id);
            if (WebViewInfoGenerales == null) {
                break missingId;
            }

            id = R.id.imageView19;
            ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
            if (imageView19 == null) {
                break missingId;
            }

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

            id = R.id.imageViewnouveaute;
            ImageView imageViewnouveaute = ViewBindings.findChildViewById(rootView, id);
            if (imageViewnouveaute == null) {
                break missingId;
            }

            id = R.id.textView68;
            TextView textView68 = ViewBindings.findChildViewById(rootView, id);
            if (textView68 == null) {
                break missingId;
            }

            id = R.id.textView_info_generales;
            TextView textViewInfoGenerales = ViewBindings.findChildViewById(rootView, id);
            if (textViewInfoGenerales == null) {
                break missingId;
            }

            id = R.id.textView_info_nouveaute;
            TextView textViewInfoNouveaute = ViewBindings.findChildViewById(rootView, id);
            if (textViewInfoNouveaute == null) {
                break missingId;
            }

            id = R.id.textViewTitregeneral;
            TextView textViewTitregeneral = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitregeneral == null) {
                break missingId;
            }

            id = R.id.textViewnouveaute;
            TextView textViewnouveaute = ViewBindings.findChildViewById(rootView, id);
            if (textViewnouveaute == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails at this cast with ClassCastException,
            // even when all ten lookups succeed.
            return new ActivityNouveautesBinding((ConstraintLayout) rootView,
                    WebViewInfoGenerales, imageView19, imageViewBottomAlerteIndesirable,
                    imageViewStockLogo, imageViewnouveaute, textView68, textViewInfoGenerales,
                    textViewInfoNouveaute, textViewTitregeneral, textViewnouveaute);
        }
        // Example: if imageView19 is absent, the web view lookup succeeds and the second lookup
        // breaks, so the message ends in id/imageView19 and the remaining eight views are never
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
