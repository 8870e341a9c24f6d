/*
 * Gives typed access to the modele_visu_stock layout: a LinearLayout root holding six text views
 * and two image views. Each inflate overload inflates that layout and then calls bind. bind looks
 * up the eight children by id in a fixed order and builds the holder only when every one is
 * present. Otherwise it throws, naming the first child it could not find.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ModeleVisuStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView NbProduitsActifsVisuStock;

  @NonNull
  public final TextView NbProduitsPassifsVisuStock;

  @NonNull
  public final TextView descriptionVisuStock;

  @NonNull
  public final ImageView imageViewStats;

  @NonNull
  public final ImageView imageVisuStock;

  @NonNull
  public final TextView prixTotalIndicatif;

  @NonNull
  public final TextView textviewDlcIndicative;

  @NonNull
  public final TextView titreVisuStock;

  /**
   * Private; every instance comes from bind with all eight views found.
   */
  private ModeleVisuStockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView NbProduitsActifsVisuStock, @NonNull TextView NbProduitsPassifsVisuStock,
      @NonNull TextView descriptionVisuStock, @NonNull ImageView imageViewStats,
      @NonNull ImageView imageVisuStock, @NonNull TextView prixTotalIndicatif,
      @NonNull TextView textviewDlcIndicative, @NonNull TextView titreVisuStock) {
    this.rootView = rootView;
    this.NbProduitsActifsVisuStock = NbProduitsActifsVisuStock;
    this.NbProduitsPassifsVisuStock = NbProduitsPassifsVisuStock;
    this.descriptionVisuStock = descriptionVisuStock;
    this.imageViewStats = imageViewStats;
    this.imageVisuStock = imageVisuStock;
    this.prixTotalIndicatif = prixTotalIndicatif;
    this.textviewDlcIndicative = textviewDlcIndicative;
    this.titreVisuStock = titreVisuStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleVisuStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleVisuStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, with parent used only for layout parameters. Attachment happens
    // by hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.modele_visu_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleVisuStockBinding bind(@NonNull View rootView) {
    // Look up each required child; leave the block on the first one that is missing.
    int id;
    // Eight lookups in field order, each stopping the block on null. For example, if the first
    // four exist but image_visu_stock does not, id holds image_visu_stock at the break, and the
    // last three are never searched.
    missingId: {
      id = R.id.Nb_produits_actifs_visu_stock;
      TextView NbProduitsActifsVisuStock = ViewBindings.findChildViewById(rootView, id);
      if (NbProduitsActifsVisuStock == null) {
        break missingId;
      }

      id = R.id.Nb_produits_passifs_visu_stock;
      TextView NbProduitsPassifsVisuStock = ViewBindings.findChildViewById(rootView, id);
      if (NbProduitsPassifsVisuStock == null) {
        break missingId;
      }

      id = R.id.description_visu_stock;
      TextView descriptionVisuStock = ViewBindings.findChildViewById(rootView, id);
      if (descriptionVisuStock == null) {
        break missingId;
      }

      id = R.id.imageView_stats;
      ImageView imageViewStats = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStats == null) {
        break missingId;
      }

      id = R.id.image_visu_stock;
      ImageView imageVisuStock = ViewBindings.findChildViewById(rootView, id);
      if (imageVisuStock == null) {
        break missingId;
      }

      id = R.id.prix_total_indicatif;
      TextView prixTotalIndicatif = ViewBindings.findChildViewById(rootView, id);
      if (prixTotalIndicatif == null) {
        break missingId;
      }

      id = R.id.textview_dlc_indicative;
      TextView textviewDlcIndicative = ViewBindings.findChildViewById(rootView, id);
      if (textviewDlcIndicative == null) {
        break missingId;
      }

      id = R.id.titre_visu_stock;
      TextView titreVisuStock = ViewBindings.findChildViewById(rootView, id);
      if (titreVisuStock == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root that is not a LinearLayout
      // therefore throws ClassCastException rather than the missing-view error.
      return new ModeleVisuStockBinding((LinearLayout) rootView, NbProduitsActifsVisuStock,
          NbProduitsPassifsVisuStock, descriptionVisuStock, imageViewStats, imageVisuStock,
          prixTotalIndicatif, textviewDlcIndicative, titreVisuStock);
    }
    // Reached only by a break. The message carries the resource name of the id that failed, not
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
