/*
 * Holds direct references to the views of the activity_info_produit layout so callers reach them
 * without repeated id lookups. A caller gets an instance from one of the two inflate methods,
 * which build the view tree from the layout resource and hand its root to bind, or calls bind
 * directly on a tree it already has. bind looks up every required child by id in a fixed order. It
 * stops at the first one absent and throws an exception naming it. Otherwise it passes all of them
 * to the private constructor, which stores them in final fields, and getRoot then returns the
 * outermost LinearLayout of that tree.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * The type Activity info produit binding.
 */
public final class ActivityInfoProduitBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts the view it is given to LinearLayout, so the layout's
   * root must be one, or bind fails with a ClassCastException and no instance is created.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below refers to one view found under the root by its layout id. bind calls
   * the constructor only after every lookup has returned non-null, so none of these fields is null
   * in a built instance. They are final, so a binding keeps pointing at the views of the tree it
   * was bound to, even if that tree is later detached or replaced.
   */
  @NonNull
  public final LinearLayout LayoutNovagroup;

  @NonNull
  public final LinearLayout LinearLayoutDetailNutriscore;

  @NonNull
  public final LinearLayout LinearLayoutTabValNutri;

  @NonNull
  public final Button buttonDebugInfo;

  @NonNull
  public final Button buttonInfoOpenfood;

  @NonNull
  public final ImageButton imageButtonChangemanuelMarque;

  @NonNull
  public final ImageButton imageButtonChangemanuelNom;

  @NonNull
  public final ImageView imagePhotoProduit;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageViewInfoProduitNutriscore;

  @NonNull
  public final ImageView imageViewNovagroup;

  @NonNull
  public final LinearLayout linearlayoutAutreLibelle;

  @NonNull
  public final RatingBar ratingBarInfoProduit;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView textViewAutreLibelle;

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
  public final TextView textViewTitreNutriscore;

  @NonNull
  public final TextView textViewTitreNutriscoredetail;

  @NonNull
  public final TextView textViewTitreValNutri;

  @NonNull
  public final TextView textViewValCodeEan;

  @NonNull
  public final TextView textViewValIndicenova;

  @NonNull
  public final TextView textViewValIngredient;

  @NonNull
  public final TextView textViewValIngredients;

  @NonNull
  public final TextView textViewValMarque;

  @NonNull
  public final TextView textViewValNomProduit;

  /**
   * Its lookup is also the last one in bind, so a layout lacking only this view still runs every
   * earlier lookup before failing.
   */
  @NonNull
  public final TextView textViewValStock;

  /**
   * Private, so bind is the only way to get an instance. The argument order must match the call in
   * bind exactly. Most parameters share the type TextView, so swapping two of them in either place
   * would still compile and would silently wire the wrong views.
   */
  private ActivityInfoProduitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutNovagroup, @NonNull LinearLayout LinearLayoutDetailNutriscore,
      @NonNull LinearLayout LinearLayoutTabValNutri, @NonNull Button buttonDebugInfo,
      @NonNull Button buttonInfoOpenfood, @NonNull ImageButton imageButtonChangemanuelMarque,
      @NonNull ImageButton imageButtonChangemanuelNom, @NonNull ImageView imagePhotoProduit,
      @NonNull ImageView imageView14, @NonNull ImageView imageView17,
      @NonNull ImageView imageViewInfoProduitNutriscore, @NonNull ImageView imageViewNovagroup,
      @NonNull LinearLayout linearlayoutAutreLibelle, @NonNull RatingBar ratingBarInfoProduit,
      @NonNull TextView textView22, @NonNull TextView textView24, @NonNull TextView textView25,
      @NonNull TextView textView28, @NonNull TextView textView30, @NonNull TextView textView31,
      @NonNull TextView textView33, @NonNull TextView textView53, @NonNull TextView textView63,
      @NonNull TextView textView64, @NonNull TextView textViewAutreLibelle,
      @NonNull TextView textViewIngredientsIndesirables, @NonNull TextView textViewNivGras,
      @NonNull TextView textViewNivGrasSat, @NonNull TextView textViewNivSel,
      @NonNull TextView textViewNivSucre, @NonNull TextView textViewTitreNutriscore,
      @NonNull TextView textViewTitreNutriscoredetail, @NonNull TextView textViewTitreValNutri,
      @NonNull TextView textViewValCodeEan, @NonNull TextView textViewValIndicenova,
      @NonNull TextView textViewValIngredient, @NonNull TextView textViewValIngredients,
      @NonNull TextView textViewValMarque, @NonNull TextView textViewValNomProduit,
      @NonNull TextView textViewValStock) {
    // Each argument is assigned unchecked to its same-named field. Non-null values are guaranteed
    // by the checks in bind, not here.
    this.rootView = rootView;
    this.LayoutNovagroup = LayoutNovagroup;
    this.LinearLayoutDetailNutriscore = LinearLayoutDetailNutriscore;
    this.LinearLayoutTabValNutri = LinearLayoutTabValNutri;
    this.buttonDebugInfo = buttonDebugInfo;
    this.buttonInfoOpenfood = buttonInfoOpenfood;
    this.imageButtonChangemanuelMarque = imageButtonChangemanuelMarque;
    this.imageButtonChangemanuelNom = imageButtonChangemanuelNom;
    this.imagePhotoProduit = imagePhotoProduit;
    this.imageView14 = imageView14;
    this.imageView17 = imageView17;
    this.imageViewInfoProduitNutriscore = imageViewInfoProduitNutriscore;
    this.imageViewNovagroup = imageViewNovagroup;
    this.linearlayoutAutreLibelle = linearlayoutAutreLibelle;
    this.ratingBarInfoProduit = ratingBarInfoProduit;
    this.textView22 = textView22;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView28 = textView28;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView33 = textView33;
    this.textView53 = textView53;
    this.textView63 = textView63;
    this.textView64 = textView64;
    this.textViewAutreLibelle = textViewAutreLibelle;
    this.textViewIngredientsIndesirables = textViewIngredientsIndesirables;
    this.textViewNivGras = textViewNivGras;
    this.textViewNivGrasSat = textViewNivGrasSat;
    this.textViewNivSel = textViewNivSel;
    this.textViewNivSucre = textViewNivSucre;
    this.textViewTitreNutriscore = textViewTitreNutriscore;
    this.textViewTitreNutriscoredetail = textViewTitreNutriscoredetail;
    this.textViewTitreValNutri = textViewTitreValNutri;
    this.textViewValCodeEan = textViewValCodeEan;
    this.textViewValIndicenova = textViewValIndicenova;
    this.textViewValIngredient = textViewValIngredient;
    this.textViewValIngredients = textViewValIngredients;
    this.textViewValMarque = textViewValMarque;
    this.textViewValNomProduit = textViewValNomProduit;
    this.textViewValStock = textViewValStock;
  }

  /**
   * Returns the same LinearLayout that bind received. The return type is narrowed from the View
   * declared by ViewBinding, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater creates no layout parameters for the root view, so its
   * layout_ attributes take effect only once a caller adds getRoot() to a container. The result is
   * attached nowhere.
   */
  @NonNull
  public static ActivityInfoProduitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, then adds the root with addView if asked. Passing
   * parent to inflate still lets LayoutInflater build root layout parameters that suit that
   * parent. A true attachToParent requires a non-null parent, since addView is called on it
   * directly. With either flag, the binding's root is the inflated view, not the parent.
   */
  @NonNull
  public static ActivityInfoProduitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info_produit, parent, false);
    // The root joins parent before bind runs. bind searches only under the root, so this order
    // does not change which views it finds.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added to parent because attachToParent was true stays in
    // parent.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree, for example one inflated elsewhere. Each required view
   * is looked up once, in a fixed order, and the first absent one ends the search.
   */
  @NonNull
  public static ActivityInfoProduitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view
    int id;
    // The labeled block acts as a forward jump. Every break missingId skips the remaining lookups
    // and the return, and lands at the error code after the block. Code after the block is reached
    // only through a break, because the block ends in a return.
    missingId: {
      // id is assigned before each lookup so that, at any break, it still holds the id of the view
      // just not found. Assigning it after the lookup would report the previous view's id instead.
      id = R.id.Layout_novagroup;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has the id. If rootView is not a ViewGroup, it
      // returns null at once, so this first lookup fails and the error names this id. The result
      // type is inferred from the variable, so a view of another class carrying this id throws
      // ClassCastException here rather than breaking.
      LinearLayout LayoutNovagroup = ViewBindings.findChildViewById(rootView, id);
      if (LayoutNovagroup == null) {
        break missingId;
      }

      id = R.id.LinearLayout_detail_nutriscore;
      LinearLayout LinearLayoutDetailNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutDetailNutriscore == null) {
        break missingId;
      }

      id = R.id.LinearLayout_tab_val_nutri;
      LinearLayout LinearLayoutTabValNutri = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutTabValNutri == null) {
        break missingId;
      }

      // Example: if the three layouts above are found but button_debug_info is absent, control
      // breaks here with id equal to R.id.button_debug_info, and the exception message names that
      // resource.
      id = R.id.button_debug_info;
      Button buttonDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonDebugInfo == null) {
        break missingId;
      }

      id = R.id.button_info_openfood;
      Button buttonInfoOpenfood = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfoOpenfood == null) {
        break missingId;
      }

      id = R.id.imageButton_changemanuel_marque;
      ImageButton imageButtonChangemanuelMarque = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonChangemanuelMarque == null) {
        break missingId;
      }

      id = R.id.imageButton_changemanuel_nom;
      ImageButton imageButtonChangemanuelNom = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonChangemanuelNom == null) {
        break missingId;
      }

      id = R.id.image_photo_produit;
      ImageView imagePhotoProduit = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoProduit == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView_info_produit_nutriscore;
      ImageView imageViewInfoProduitNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfoProduitNutriscore == null) {
        break missingId;
      }

      id = R.id.imageView_novagroup;
      ImageView imageViewNovagroup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNovagroup == null) {
        break missingId;
      }

      id = R.id.linearlayout_autre_libelle;
      LinearLayout linearlayoutAutreLibelle = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutAutreLibelle == null) {
        break missingId;
      }

      id = R.id.ratingBar_info_produit;
      RatingBar ratingBarInfoProduit = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarInfoProduit == null) {
        break missingId;
      }

      // The TextView lookups follow the same pattern. Their order only decides which id is
      // reported when several views are missing at once.
      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.textView_autre_libelle;
      TextView textViewAutreLibelle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAutreLibelle == null) {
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

      id = R.id.textView_titre_nutriscore;
      TextView textViewTitreNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitreNutriscore == null) {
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

      id = R.id.textView_val_code_ean;
      TextView textViewValCodeEan = ViewBindings.findChildViewById(rootView, id);
      if (textViewValCodeEan == null) {
        break missingId;
      }

      id = R.id.textView_val_indicenova;
      TextView textViewValIndicenova = ViewBindings.findChildViewById(rootView, id);
      if (textViewValIndicenova == null) {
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

      // Last lookup. Control reaches the return below only when this one also succeeds.
      id = R.id.textView_val_stock;
      TextView textViewValStock = ViewBindings.findChildViewById(rootView, id);
      if (textViewValStock == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup succeeds. A root of another class
      // whose children are all present therefore fails here with ClassCastException, not with the
      // missing-view error. Arguments follow the constructor's parameter order one for one.
      return new ActivityInfoProduitBinding((LinearLayout) rootView, LayoutNovagroup,
          LinearLayoutDetailNutriscore, LinearLayoutTabValNutri, buttonDebugInfo,
          buttonInfoOpenfood, imageButtonChangemanuelMarque, imageButtonChangemanuelNom,
          imagePhotoProduit, imageView14, imageView17, imageViewInfoProduitNutriscore,
          imageViewNovagroup, linearlayoutAutreLibelle, ratingBarInfoProduit, textView22, textView24,
          textView25, textView28, textView30, textView31, textView33, textView53, textView63,
          textView64, textViewAutreLibelle, textViewIngredientsIndesirables, textViewNivGras,
          textViewNivGrasSat, textViewNivSel, textViewNivSucre, textViewTitreNutriscore,
          textViewTitreNutriscoredetail, textViewTitreValNutri, textViewValCodeEan,
          textViewValIndicenova, textViewValIngredient, textViewValIngredients, textViewValMarque,
          textViewValNomProduit, textViewValStock);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName
    // returns the full package:type/entry form of that id and throws Resources.NotFoundException
    // if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor the inflate methods declare it, and
    // callers who want to recover must catch it explicitly. For a layout lacking only
    // textView_val_stock, the message is the fixed prefix followed by a resource name ending in
    // id/textView_val_stock.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
