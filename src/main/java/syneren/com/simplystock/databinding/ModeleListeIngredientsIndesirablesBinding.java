/*
 * Holds the views of one modele_liste_ingredients_indesirables layout: an action button, a
 * checkbox and three text views. inflate builds the tree and hands its root to bind, which
 * resolves all five ids and returns a binding only when every one is present. A missing id ends
 * bind with a NullPointerException carrying that id's resource name. getRoot returns the
 * LinearLayout root so the caller can place the whole tree in a container.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ModeleListeIngredientsIndesirablesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Button found by button_ingredients_actions; exposed directly so callers attach their own
   * listeners.
   */
  @NonNull
  public final Button buttonIngredientsActions;

  @NonNull
  public final CheckBox checkBoxIngredients;

  @NonNull
  public final TextView textviewIngredientAutresmotsclefs;

  @NonNull
  public final TextView textviewIngredientCommentaire;

  @NonNull
  public final TextView textviewIngredientMotClef;

  /**
   * Receives the views already resolved and checked by bind; none of them can be null here.
   */
  private ModeleListeIngredientsIndesirablesBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonIngredientsActions, @NonNull CheckBox checkBoxIngredients,
      @NonNull TextView textviewIngredientAutresmotsclefs,
      @NonNull TextView textviewIngredientCommentaire,
      @NonNull TextView textviewIngredientMotClef) {
    this.rootView = rootView;
    this.buttonIngredientsActions = buttonIngredientsActions;
    this.checkBoxIngredients = checkBoxIngredients;
    this.textviewIngredientAutresmotsclefs = textviewIngredientAutresmotsclefs;
    this.textviewIngredientCommentaire = textviewIngredientCommentaire;
    this.textviewIngredientMotClef = textviewIngredientMotClef;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleListeIngredientsIndesirablesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleListeIngredientsIndesirablesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params that fit that container, while false keeps
    // the returned view equal to the layout root that bind expects.
    View root = inflater.inflate(R.layout.modele_liste_ingredients_indesirables, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleListeIngredientsIndesirablesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in a fixed order: the button first, the checkbox next, then the three text
      // views, so the earliest missing one in that sequence is the one reported.
      id = R.id.button_ingredients_actions;
      Button buttonIngredientsActions = ViewBindings.findChildViewById(rootView, id);
      if (buttonIngredientsActions == null) {
        break missingId;
      }

      id = R.id.checkBox_ingredients;
      // The result is cast to CheckBox on assignment; a view with this id of another widget type
      // throws ClassCastException instead of reaching the null check.
      CheckBox checkBoxIngredients = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxIngredients == null) {
        break missingId;
      }

      id = R.id.textview_ingredient_autresmotsclefs;
      TextView textviewIngredientAutresmotsclefs = ViewBindings.findChildViewById(rootView, id);
      if (textviewIngredientAutresmotsclefs == null) {
        break missingId;
      }

      id = R.id.textview_ingredient_commentaire;
      TextView textviewIngredientCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (textviewIngredientCommentaire == null) {
        break missingId;
      }

      id = R.id.textview_ingredient_mot_clef;
      TextView textviewIngredientMotClef = ViewBindings.findChildViewById(rootView, id);
      if (textviewIngredientMotClef == null) {
        break missingId;
      }

      // Every child was found; the cast confirms the root is a LinearLayout before the binding is
      // built.
      return new ModeleListeIngredientsIndesirablesBinding((LinearLayout) rootView,
          buttonIngredientsActions, checkBoxIngredients, textviewIngredientAutresmotsclefs,
          textviewIngredientCommentaire, textviewIngredientMotClef);
    }
    // getResourceName turns the failing id into its full name, so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
