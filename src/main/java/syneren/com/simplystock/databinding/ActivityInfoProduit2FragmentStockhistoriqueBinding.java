/*
 * Holds typed references to the root and fifteen child views of the
 * activity_info_produit2_fragment_stockhistorique layout. The inflate methods inflate that layout
 * and hand its root to bind; bind can also be called on an existing view tree. bind checks each id
 * in turn and either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first id it could not find. Fields are final and only the
 * private constructor sets them.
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

/**
 * A view binding class for the layout res/layout/activity_info_produit2_fragment_stockhistorique.xml.
 */
public final class ActivityInfoProduit2FragmentStockhistoriqueBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the supplied root to that type before construction;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutDetailNutriscore;

  @NonNull
  public final LinearLayout LinearlayoutListeProduitsActifs;

  @NonNull
  public final TextView TextViewStockenCours;

  @NonNull
  public final TextView TextViewValStockenCours;

  /**
   * imagePhotoProduit, imageViewEcoscore, textViewValMarque and textViewValNomProduit are looked
   * up with the same R.id constants as the like-named fields of
   * ActivityInfoProduit2FragmentGeneralBinding. Each binding still searches only its own inflated
   * tree.
   */
  @NonNull
  public final ImageView imagePhotoProduit;

  @NonNull
  public final ImageView imageViewEcoscore;

  @NonNull
  public final ImageView imageViewInfoProduitNutriscore2;

  @NonNull
  public final ImageView imageViewNovagroup2;

  @NonNull
  public final TextView textView71;

  @NonNull
  public final TextView textViewAnalyse;

  @NonNull
  public final TextView textViewTitreProduitsActifs;

  @NonNull
  public final TextView textViewValAnalyse;

  @NonNull
  public final TextView textViewValIngredients;

  @NonNull
  public final TextView textViewValMarque;

  @NonNull
  public final TextView textViewValNomProduit;

  /**
   * Private, so only bind builds an instance, after its null checks. Several parameters share a
   * type, so this order and the argument order in bind's call must stay aligned; otherwise views
   * land in the wrong fields without a compile error.
   */
  private ActivityInfoProduit2FragmentStockhistoriqueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutDetailNutriscore,
      @NonNull LinearLayout LinearlayoutListeProduitsActifs, @NonNull TextView TextViewStockenCours,
      @NonNull TextView TextViewValStockenCours, @NonNull ImageView imagePhotoProduit,
      @NonNull ImageView imageViewEcoscore, @NonNull ImageView imageViewInfoProduitNutriscore2,
      @NonNull ImageView imageViewNovagroup2, @NonNull TextView textView71,
      @NonNull TextView textViewAnalyse, @NonNull TextView textViewTitreProduitsActifs,
      @NonNull TextView textViewValAnalyse, @NonNull TextView textViewValIngredients,
      @NonNull TextView textViewValMarque, @NonNull TextView textViewValNomProduit) {
    this.rootView = rootView;
    this.LinearLayoutDetailNutriscore = LinearLayoutDetailNutriscore;
    this.LinearlayoutListeProduitsActifs = LinearlayoutListeProduitsActifs;
    this.TextViewStockenCours = TextViewStockenCours;
    this.TextViewValStockenCours = TextViewValStockenCours;
    this.imagePhotoProduit = imagePhotoProduit;
    this.imageViewEcoscore = imageViewEcoscore;
    this.imageViewInfoProduitNutriscore2 = imageViewInfoProduitNutriscore2;
    this.imageViewNovagroup2 = imageViewNovagroup2;
    this.textView71 = textView71;
    this.textViewAnalyse = textViewAnalyse;
    this.textViewTitreProduitsActifs = textViewTitreProduitsActifs;
    this.textViewValAnalyse = textViewValAnalyse;
    this.textViewValIngredients = textViewValIngredients;
    this.textViewValMarque = textViewValMarque;
    this.textViewValNomProduit = textViewValNomProduit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the caller must place the returned root itself.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentStockhistoriqueBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the inflater returns the layout's own root, which
   * bind needs. When attachToParent is true, the root is then added with addView, which requires
   * parent to be non-null.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentStockhistoriqueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info_produit2_fragment_stockhistorique, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the root already attached to
    // parent.
    return bind(root);
  }

  /**
   * Resolves the fifteen child ids in declaration order inside the labeled block missingId. The
   * first null lookup breaks out, skipping the return, and control reaches the throw. The supplied
   * view must be a LinearLayout for the cast at construction to succeed.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentStockhistoriqueBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so at the moment of a break it holds the id of the view that
    // was missing.
    int id;
    missingId: {
      // Example: if only Linearlayout_liste_produits_actifs were absent, the first lookup succeeds
      // and the second returns null with id set to that constant. The exception reports it without
      // checking the remaining thirteen ids.
      id = R.id.LinearLayout_detail_nutriscore;
      LinearLayout LinearLayoutDetailNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutDetailNutriscore == null) {
        break missingId;
      }

      id = R.id.Linearlayout_liste_produits_actifs;
      LinearLayout LinearlayoutListeProduitsActifs = ViewBindings.findChildViewById(rootView, id);
      if (LinearlayoutListeProduitsActifs == null) {
        break missingId;
      }

      id = R.id.TextView_StockenCours;
      TextView TextViewStockenCours = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStockenCours == null) {
        break missingId;
      }

      id = R.id.TextView_ValStockenCours;
      TextView TextViewValStockenCours = ViewBindings.findChildViewById(rootView, id);
      if (TextViewValStockenCours == null) {
        break missingId;
      }

      id = R.id.image_photo_produit;
      ImageView imagePhotoProduit = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoProduit == null) {
        break missingId;
      }

      id = R.id.imageView_ecoscore;
      ImageView imageViewEcoscore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEcoscore == null) {
        break missingId;
      }

      id = R.id.imageView_info_produit_nutriscore2;
      ImageView imageViewInfoProduitNutriscore2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfoProduitNutriscore2 == null) {
        break missingId;
      }

      id = R.id.imageView_novagroup2;
      ImageView imageViewNovagroup2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNovagroup2 == null) {
        break missingId;
      }

      id = R.id.textView71;
      TextView textView71 = ViewBindings.findChildViewById(rootView, id);
      if (textView71 == null) {
        break missingId;
      }

      id = R.id.textView_analyse;
      TextView textViewAnalyse = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnalyse == null) {
        break missingId;
      }

      id = R.id.textView_titre_produits_actifs;
      TextView textViewTitreProduitsActifs = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitreProduitsActifs == null) {
        break missingId;
      }

      id = R.id.textView_val_analyse;
      TextView textViewValAnalyse = ViewBindings.findChildViewById(rootView, id);
      if (textViewValAnalyse == null) {
        break missingId;
      }

      id = R.id.textView_val_ingredients;
      TextView textViewValIngredients = ViewBindings.findChildViewById(rootView, id);
      if (textViewValIngredients == null) {
        break missingId;
      }

      id = R.id.textView_val_marque;
      TextView textViewValMarque = ViewBindings.findChildViewById(rootView, id);
      if (textViewValMarque == null) {
        break missingId;
      }

      // Final lookup; passing it means all fifteen children were found.
      id = R.id.textView_val_nom_produit;
      TextView textViewValNomProduit = ViewBindings.findChildViewById(rootView, id);
      if (textViewValNomProduit == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list.
      return new ActivityInfoProduit2FragmentStockhistoriqueBinding((LinearLayout) rootView,
          LinearLayoutDetailNutriscore, LinearlayoutListeProduitsActifs, TextViewStockenCours,
          TextViewValStockenCours, imagePhotoProduit, imageViewEcoscore,
          imageViewInfoProduitNutriscore2, imageViewNovagroup2, textView71, textViewAnalyse,
          textViewTitreProduitsActifs, textViewValAnalyse, textViewValIngredients, textViewValMarque,
          textViewValNomProduit);
    }
    // Reached only through a break. The numeric id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
