/*
 * Binds the activity_tab1 layout to one Button and five TextViews. Both inflate overloads funnel
 * into bind, which resolves each view by id and constructs the binding only when every one of them
 * is found. Otherwise it throws with the resource name of the first missing id.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * Holds final references only; because the constructor is private, a binding exists only after
 * bind has found all six child views.
 */
public final class ActivityTab1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button5;

  /**
   * The field names come from ids such as textView_bottom_titre_detail_nutriscore, with the
   * underscores dropped and each following letter capitalized.
   */
  @NonNull
  public final TextView textViewBottomTitreDetailNutriscore;

  @NonNull
  public final TextView textViewBottomTitreIngredients;

  @NonNull
  public final TextView textViewBottomTitreProduitsIndesirables;

  @NonNull
  public final TextView textViewBottomValDetailNutriscore;

  @NonNull
  public final TextView textViewBottomValIngredients;

  /**
   * Assigns without null checks; bind guarantees non-null arguments, and the argument order must
   * match the call at the end of bind because five of the parameters share the TextView type.
   */
  private ActivityTab1Binding(@NonNull ConstraintLayout rootView, @NonNull Button button5,
      @NonNull TextView textViewBottomTitreDetailNutriscore,
      @NonNull TextView textViewBottomTitreIngredients,
      @NonNull TextView textViewBottomTitreProduitsIndesirables,
      @NonNull TextView textViewBottomValDetailNutriscore,
      @NonNull TextView textViewBottomValIngredients) {
    this.rootView = rootView;
    this.button5 = button5;
    this.textViewBottomTitreDetailNutriscore = textViewBottomTitreDetailNutriscore;
    this.textViewBottomTitreIngredients = textViewBottomTitreIngredients;
    this.textViewBottomTitreProduitsIndesirables = textViewBottomTitreProduitsIndesirables;
    this.textViewBottomValDetailNutriscore = textViewBottomValDetailNutriscore;
    this.textViewBottomValIngredients = textViewBottomValIngredients;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTab1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the new layout root and not the parent;
    // the optional attach happens on the next lines instead.
    View root = inflater.inflate(R.layout.activity_tab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTab1Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found, for example R.id.button5 if that one is absent.
    int id;
    missingId: {
      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.textView_bottom_titre_detail_nutriscore;
      TextView textViewBottomTitreDetailNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomTitreDetailNutriscore == null) {
        break missingId;
      }

      id = R.id.textView_bottom_titre_ingredients;
      TextView textViewBottomTitreIngredients = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomTitreIngredients == null) {
        break missingId;
      }

      id = R.id.textView_bottom_titre_produits_indesirables;
      TextView textViewBottomTitreProduitsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomTitreProduitsIndesirables == null) {
        break missingId;
      }

      id = R.id.textView_bottom_val_detail_nutriscore;
      TextView textViewBottomValDetailNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomValDetailNutriscore == null) {
        break missingId;
      }

      id = R.id.textView_bottom_val_ingredients;
      TextView textViewBottomValIngredients = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomValIngredients == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast fails with ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityTab1Binding((ConstraintLayout) rootView, button5,
          textViewBottomTitreDetailNutriscore, textViewBottomTitreIngredients,
          textViewBottomTitreProduitsIndesirables, textViewBottomValDetailNutriscore,
          textViewBottomValIngredients);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the failing id into its full package:type/entry name, so the message
    // identifies the layout id itself rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
