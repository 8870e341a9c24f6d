/*
 * Binds the views of the activity_info_produit2_fragment_details layout: two linear layouts, four
 * images and the text views for names, ingredients and levels. It follows the same flow as the
 * other binding class. inflate creates the layout and hands the root to bind. bind looks up each
 * required id in a fixed order and either constructs the object or throws with the name of the
 * first absent id. Several ids, such as R.id.image_photo_produit and R.id.textView_val_marque, are
 * also looked up by the other binding. Each binding searches only under its own root, so those
 * lookups do not collide.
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
 * Final and created only through bind, so an instance always refers to a fully resolved view tree
 * whose root is a LinearLayout.
 */
public final class ActivityInfoProduit2FragmentDetailsBinding implements ViewBinding {
  /**
   * Root passed to bind and returned unchanged by getRoot; every field below points at a view
   * found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are assigned once in the constructor and are all non-null, because bind
   * aborts before construction when any lookup fails.
   */
  @NonNull
  public final LinearLayout LinearLayoutDetailNutriscore;

  @NonNull
  public final LinearLayout LinearLayoutTabValNutri;

  @NonNull
  public final ImageView imagePhotoProduit;

  @NonNull
  public final ImageView imageViewEcoscore;

  @NonNull
  public final ImageView imageViewInfoProduitNutriscore2;

  @NonNull
  public final ImageView imageViewNovagroup2;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textViewIngredientsIndesirables;

  @NonNull
  public final TextView textViewNivGras;

  @NonNull
  public final TextView textViewNivGrasSat;

  @NonNull
  public final TextView textViewNivSel;

  @NonNull
  public final TextView textViewNivSucre;

  @NonNull
  public final TextView textViewTitreNutriscoredetail;

  @NonNull
  public final TextView textViewTitreValNutri;

  @NonNull
  public final TextView textViewValIngredient;

  @NonNull
  public final TextView textViewValIngredients;

  @NonNull
  public final TextView textViewValMarque;

  @NonNull
  public final TextView textViewValNomProduit;

  /**
   * Only bind calls this, after all nineteen lookups have succeeded, so the arguments are stored
   * without further checks.
   */
  private ActivityInfoProduit2FragmentDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutDetailNutriscore,
      @NonNull LinearLayout LinearLayoutTabValNutri, @NonNull ImageView imagePhotoProduit,
      @NonNull ImageView imageViewEcoscore, @NonNull ImageView imageViewInfoProduitNutriscore2,
      @NonNull ImageView imageViewNovagroup2, @NonNull TextView textView31,
      @NonNull TextView textViewIngredientsIndesirables, @NonNull TextView textViewNivGras,
      @NonNull TextView textViewNivGrasSat, @NonNull TextView textViewNivSel,
      @NonNull TextView textViewNivSucre, @NonNull TextView textViewTitreNutriscoredetail,
      @NonNull TextView textViewTitreValNutri, @NonNull TextView textViewValIngredient,
      @NonNull TextView textViewValIngredients, @NonNull TextView textViewValMarque,
      @NonNull TextView textViewValNomProduit) {
    this.rootView = rootView;
    this.LinearLayoutDetailNutriscore = LinearLayoutDetailNutriscore;
    this.LinearLayoutTabValNutri = LinearLayoutTabValNutri;
    this.imagePhotoProduit = imagePhotoProduit;
    this.imageViewEcoscore = imageViewEcoscore;
    this.imageViewInfoProduitNutriscore2 = imageViewInfoProduitNutriscore2;
    this.imageViewNovagroup2 = imageViewNovagroup2;
    this.textView31 = textView31;
    this.textViewIngredientsIndesirables = textViewIngredientsIndesirables;
    this.textViewNivGras = textViewNivGras;
    this.textViewNivGrasSat = textViewNivGrasSat;
    this.textViewNivSel = textViewNivSel;
    this.textViewNivSucre = textViewNivSucre;
    this.textViewTitreNutriscoredetail = textViewTitreNutriscoredetail;
    this.textViewTitreValNutri = textViewTitreValNutri;
    this.textViewValIngredient = textViewValIngredient;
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
   * Inflates with no parent; the root therefore gets no parent-derived layout params until some
   * container adds it.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used by the inflater only to create layout params for the root; attaching
   * happens by hand through addView when attachToParent is true, which then requires parent to be
   * non-null.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info_produit2_fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after attachToParent was true, the inflated tree stays attached to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all nineteen ids; a missing one raises
   * NullPointerException rather than producing a partly filled binding.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts the binding.
    int id;
    // Each failed lookup breaks out of this block to the throw, with id left at the id just tried,
    // so with both R.id.textViewNivSel and R.id.textViewNivSucre missing the message names
    // textViewNivSel, which is tried first.
    missingId: {
      id = R.id.LinearLayout_detail_nutriscore;
      // A view with this id but a class other than LinearLayout fails with ClassCastException at
      // this assignment.
      LinearLayout LinearLayoutDetailNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutDetailNutriscore == null) {
        break missingId;
      }

      id = R.id.LinearLayout_tab_val_nutri;
      LinearLayout LinearLayoutTabValNutri = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutTabValNutri == null) {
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

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView_ingredients_indesirables;
      TextView textViewIngredientsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (textViewIngredientsIndesirables == null) {
        break missingId;
      }

      id = R.id.textViewNivGras;
      TextView textViewNivGras = ViewBindings.findChildViewById(rootView, id);
      if (textViewNivGras == null) {
        break missingId;
      }

      id = R.id.textViewNivGrasSat;
      TextView textViewNivGrasSat = ViewBindings.findChildViewById(rootView, id);
      if (textViewNivGrasSat == null) {
        break missingId;
      }

      id = R.id.textViewNivSel;
      TextView textViewNivSel = ViewBindings.findChildViewById(rootView, id);
      if (textViewNivSel == null) {
        break missingId;
      }

      id = R.id.textViewNivSucre;
      TextView textViewNivSucre = ViewBindings.findChildViewById(rootView, id);
      if (textViewNivSucre == null) {
        break missingId;
      }

      id = R.id.textViewTitreNutriscoredetail;
      TextView textViewTitreNutriscoredetail = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitreNutriscoredetail == null) {
        break missingId;
      }

      id = R.id.textView_titre_val_nutri;
      TextView textViewTitreValNutri = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitreValNutri == null) {
        break missingId;
      }

      id = R.id.textView_val_ingredient;
      TextView textViewValIngredient = ViewBindings.findChildViewById(rootView, id);
      if (textViewValIngredient == null) {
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

      id = R.id.textView_val_nom_produit;
      TextView textViewValNomProduit = ViewBindings.findChildViewById(rootView, id);
      if (textViewValNomProduit == null) {
        break missingId;
      }

      // The cast applies to rootView itself, so binding a tree whose root is not a LinearLayout
      // fails here, after all lookups have succeeded.
      return new ActivityInfoProduit2FragmentDetailsBinding((LinearLayout) rootView,
          LinearLayoutDetailNutriscore, LinearLayoutTabValNutri, imagePhotoProduit,
          imageViewEcoscore, imageViewInfoProduitNutriscore2, imageViewNovagroup2, textView31,
          textViewIngredientsIndesirables, textViewNivGras, textViewNivGrasSat, textViewNivSel,
          textViewNivSucre, textViewTitreNutriscoredetail, textViewTitreValNutri,
          textViewValIngredient, textViewValIngredients, textViewValMarque, textViewValNomProduit);
    }
    // getResourceName yields a name of the form package:id/entry for the message and throws
    // Resources.NotFoundException if the id is unknown to the resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
