/*
 * Wraps the activity_gestion_ingredients_indesirables layout, resolving eight child views (a
 * ListView, four buttons, two image views and one text view) into final typed fields. inflate
 * builds the tree and calls bind, and bind checks each id in turn before the private constructor
 * stores the views. A missing id makes bind throw rather than return, so each field of a
 * constructed binding is non-null.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityGestionIngredientsIndesirablesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Name kept exactly as derived from the layout id Listviview_ingredients; renaming the id in the
   * layout changes this field's name too.
   */
  @NonNull
  public final ListView ListviviewIngredients;

  @NonNull
  public final Button buttonIngredientsActions;

  @NonNull
  public final Button buttonIngredientsAjouter;

  @NonNull
  public final Button buttonIngredientsQuitter;

  @NonNull
  public final Button buttonIngredientsTelecharge;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textViewTitreIngredientsIndesirables;

  /**
   * Only bind calls this, after every lookup has produced a non-null view.
   */
  private ActivityGestionIngredientsIndesirablesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView ListviviewIngredients, @NonNull Button buttonIngredientsActions,
      @NonNull Button buttonIngredientsAjouter, @NonNull Button buttonIngredientsQuitter,
      @NonNull Button buttonIngredientsTelecharge, @NonNull ImageView imageView13,
      @NonNull ImageView imageView9, @NonNull TextView textViewTitreIngredientsIndesirables) {
    this.rootView = rootView;
    this.ListviviewIngredients = ListviviewIngredients;
    this.buttonIngredientsActions = buttonIngredientsActions;
    this.buttonIngredientsAjouter = buttonIngredientsAjouter;
    this.buttonIngredientsQuitter = buttonIngredientsQuitter;
    this.buttonIngredientsTelecharge = buttonIngredientsTelecharge;
    this.imageView13 = imageView13;
    this.imageView9 = imageView9;
    this.textViewTitreIngredientsIndesirables = textViewTitreIngredientsIndesirables;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestionIngredientsIndesirablesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is involved, so the root keeps default layout parameters until the caller places
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGestionIngredientsIndesirablesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters that fit that
    // parent.
    View root = inflater.inflate(R.layout.activity_gestion_ingredients_indesirables, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGestionIngredientsIndesirablesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // Searched among the views under rootView, so the id must belong to a descendant of the
      // root, not to the root itself.
      id = R.id.Listviview_ingredients;
      ListView ListviviewIngredients = ViewBindings.findChildViewById(rootView, id);
      if (ListviviewIngredients == null) {
        break missingId;
      }

      id = R.id.button_ingredients_actions;
      Button buttonIngredientsActions = ViewBindings.findChildViewById(rootView, id);
      if (buttonIngredientsActions == null) {
        break missingId;
      }

      id = R.id.button_ingredients_ajouter;
      Button buttonIngredientsAjouter = ViewBindings.findChildViewById(rootView, id);
      if (buttonIngredientsAjouter == null) {
        break missingId;
      }

      id = R.id.button_ingredients_quitter;
      Button buttonIngredientsQuitter = ViewBindings.findChildViewById(rootView, id);
      if (buttonIngredientsQuitter == null) {
        break missingId;
      }

      id = R.id.button_ingredients_telecharge;
      Button buttonIngredientsTelecharge = ViewBindings.findChildViewById(rootView, id);
      if (buttonIngredientsTelecharge == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      // Last required view; once it is found, all eight lookups have succeeded.
      id = R.id.textView_titre_ingredients_indesirables;
      TextView textViewTitreIngredientsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitreIngredientsIndesirables == null) {
        break missingId;
      }

      // Casting rootView here means a root of any class other than ConstraintLayout fails after
      // all children were found.
      return new ActivityGestionIngredientsIndesirablesBinding((ConstraintLayout) rootView,
          ListviviewIngredients, buttonIngredientsActions, buttonIngredientsAjouter,
          buttonIngredientsQuitter, buttonIngredientsTelecharge, imageView13, imageView9,
          textViewTitreIngredientsIndesirables);
    }
    // id is the one whose lookup returned null, and its resource name is put in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
