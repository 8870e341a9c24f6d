/*
 * Gives typed access to the modele_produit_stat layout: a LinearLayout root with an image view and
 * four text views. The inflate overloads inflate that layout and route the root into bind. bind
 * resolves each child by id and returns a holder whose fields are all non-null, or throws naming
 * the first absent child. linearlayoutModeleProduitStat is not a child; it is the root itself.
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

public final class ModeleProduitStatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewProduitRef;

  /**
   * Refers to the root, not a child; bind assigns the cast rootView to it.
   */
  @NonNull
  public final LinearLayout linearlayoutModeleProduitStat;

  @NonNull
  public final TextView textViewInfosStock;

  @NonNull
  public final TextView textViewMarqueProduitRef;

  @NonNull
  public final TextView textViewNomProduitRef;

  @NonNull
  public final TextView textViewQuantite;

  private ModeleProduitStatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewProduitRef, @NonNull LinearLayout linearlayoutModeleProduitStat,
      @NonNull TextView textViewInfosStock, @NonNull TextView textViewMarqueProduitRef,
      @NonNull TextView textViewNomProduitRef, @NonNull TextView textViewQuantite) {
    this.rootView = rootView;
    this.imageViewProduitRef = imageViewProduitRef;
    this.linearlayoutModeleProduitStat = linearlayoutModeleProduitStat;
    this.textViewInfosStock = textViewInfosStock;
    this.textViewMarqueProduitRef = textViewMarqueProduitRef;
    this.textViewNomProduitRef = textViewNomProduitRef;
    this.textViewQuantite = textViewQuantite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleProduitStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleProduitStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent giving only the layout parameters. It is added to parent
    // afterwards when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.modele_produit_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleProduitStatBinding bind(@NonNull View rootView) {
    // Look up each required child; leave the block on the first one that is missing.
    int id;
    // Children are searched below rootView in this order, and the first absent one breaks out of
    // the block. For example, if imageView_produit_ref is found but textView_infos_stock is not,
    // id still holds textView_infos_stock when the message is built.
    missingId: {
      id = R.id.imageView_produit_ref;
      ImageView imageViewProduitRef = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProduitRef == null) {
        break missingId;
      }

      // Cast instead of lookup, so this step never reaches the missing-view path. A root that is
      // not a LinearLayout throws ClassCastException here, before the text views are searched.
      LinearLayout linearlayoutModeleProduitStat = (LinearLayout) rootView;

      id = R.id.textView_infos_stock;
      TextView textViewInfosStock = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfosStock == null) {
        break missingId;
      }

      id = R.id.textView_marque_produit_ref;
      TextView textViewMarqueProduitRef = ViewBindings.findChildViewById(rootView, id);
      if (textViewMarqueProduitRef == null) {
        break missingId;
      }

      id = R.id.textView_Nom_produit_ref;
      TextView textViewNomProduitRef = ViewBindings.findChildViewById(rootView, id);
      if (textViewNomProduitRef == null) {
        break missingId;
      }

      id = R.id.textView_Quantite;
      TextView textViewQuantite = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantite == null) {
        break missingId;
      }

      return new ModeleProduitStatBinding((LinearLayout) rootView, imageViewProduitRef,
          linearlayoutModeleProduitStat, textViewInfosStock, textViewMarqueProduitRef,
          textViewNomProduitRef, textViewQuantite);
    }
    // Runs only after a break; the resource name of the failed id makes the message point at the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
