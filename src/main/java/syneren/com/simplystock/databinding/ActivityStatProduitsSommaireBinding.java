/*
 * Binds the activity_stat_produits_sommaire layout to typed fields for its five ImageViews and
 * five TextViews, plus the ConstraintLayout root that getRoot returns. A caller either uses
 * inflate, which builds the tree from the layout and hands it to bind, or calls bind on a tree it
 * already has. bind looks up each view by id in a fixed order and builds the binding only after
 * every lookup succeeds. Otherwise it throws, naming the first missing id. The binding holds view
 * references and no other state.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * The constructor is private, so instances come only from bind, and every public field refers to a
 * view found under the root.
 */
public final class ActivityStatProduitsSommaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView imageViewBottomAlerteIndesirable;

  @NonNull
  public final ImageView imageViewStatNbAjout;

  @NonNull
  public final ImageView imageViewStatScan;

  @NonNull
  public final ImageView imageViewStockLogo;

  @NonNull
  public final TextView textView100;

  @NonNull
  public final TextView textView85;

  @NonNull
  public final TextView textViewStatNbAjout;

  @NonNull
  public final TextView textViewStatScan;

  @NonNull
  public final TextView textViewTitregeneral;

  private ActivityStatProduitsSommaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView22, @NonNull ImageView imageViewBottomAlerteIndesirable,
      @NonNull ImageView imageViewStatNbAjout, @NonNull ImageView imageViewStatScan,
      @NonNull ImageView imageViewStockLogo, @NonNull TextView textView100,
      @NonNull TextView textView85, @NonNull TextView textViewStatNbAjout,
      @NonNull TextView textViewStatScan, @NonNull TextView textViewTitregeneral) {
    this.rootView = rootView;
    this.imageView22 = imageView22;
    this.imageViewBottomAlerteIndesirable = imageViewBottomAlerteIndesirable;
    this.imageViewStatNbAjout = imageViewStatNbAjout;
    this.imageViewStatScan = imageViewStatScan;
    this.imageViewStockLogo = imageViewStockLogo;
    this.textView100 = textView100;
    this.textView85 = textView85;
    this.textViewStatNbAjout = textViewStatNbAjout;
    this.textViewStatScan = textViewStatScan;
    this.textViewTitregeneral = textViewTitregeneral;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatProduitsSommaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: the result is detached, and its root layout params
    // are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatProduitsSommaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs; parent, if given, still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_stat_produits_sommaire, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatProduitsSommaireBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.imageView22;
      // findChildViewById searches the children of rootView and their descendants, so rootView
      // itself never matches; a root that is not a ViewGroup yields null.
      ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.imageView_bottom_alerte_indesirable;
      ImageView imageViewBottomAlerteIndesirable = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBottomAlerteIndesirable == null) {
        break missingId;
      }

      id = R.id.imageView_stat_nb_ajout;
      ImageView imageViewStatNbAjout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatNbAjout == null) {
        break missingId;
      }

      id = R.id.imageView_stat_scan;
      ImageView imageViewStatScan = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatScan == null) {
        break missingId;
      }

      id = R.id.imageView_stock_logo;
      ImageView imageViewStockLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStockLogo == null) {
        break missingId;
      }

      id = R.id.textView100;
      TextView textView100 = ViewBindings.findChildViewById(rootView, id);
      if (textView100 == null) {
        break missingId;
      }

      id = R.id.textView85;
      TextView textView85 = ViewBindings.findChildViewById(rootView, id);
      if (textView85 == null) {
        break missingId;
      }

      id = R.id.textView_stat_nb_ajout;
      TextView textViewStatNbAjout = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatNbAjout == null) {
        break missingId;
      }

      id = R.id.textView_stat_scan;
      TextView textViewStatScan = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatScan == null) {
        break missingId;
      }

      id = R.id.textViewTitregeneral;
      TextView textViewTitregeneral = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitregeneral == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the cast fails with ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ActivityStatProduitsSommaireBinding((ConstraintLayout) rootView, imageView22,
          imageViewBottomAlerteIndesirable, imageViewStatNbAjout, imageViewStatScan,
          imageViewStockLogo, textView100, textView85, textViewStatNbAjout, textViewStatScan,
          textViewTitregeneral);
    }
    // The name has the package:type/entry form, for example
    // syneren.com.simplystock:id/textView85.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported: if imageView22 and textView85 were both absent, the
    // checks stop at imageView22 and the message names it alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
