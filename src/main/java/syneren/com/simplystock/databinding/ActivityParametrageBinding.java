/*
 * Binds the activity_parametrage layout to its ConstraintLayout root and five child views, two
 * Buttons and three TextViews, each kept in a final, non-null field. Both inflate methods inflate
 * the layout and pass the result to bind, which finds every id in turn and throws on the first one
 * missing, so a finished binding always holds all five views.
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

public final class ActivityParametrageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button14;

  @NonNull
  public final Button buttonGestionStock;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView23;

  /**
   * Only bind calls this, once every lookup has found its view.
   */
  private ActivityParametrageBinding(@NonNull ConstraintLayout rootView, @NonNull Button button14,
      @NonNull Button buttonGestionStock, @NonNull TextView textView16,
      @NonNull TextView textView21, @NonNull TextView textView23) {
    this.rootView = rootView;
    this.button14 = button14;
    this.buttonGestionStock = buttonGestionStock;
    this.textView16 = textView16;
    this.textView21 = textView21;
    this.textView23 = textView23;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParametrageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false: the root is not
    // attached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParametrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root; attaching is done separately below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_parametrage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParametrageBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block.
    int id;
    missingId: {
      id = R.id.button14;
      // A view found under this id but of a class other than Button fails the implicit cast with
      // ClassCastException rather than reaching the null check.
      Button button14 = ViewBindings.findChildViewById(rootView, id);
      if (button14 == null) {
        break missingId;
      }

      id = R.id.button_gestion_stock;
      Button buttonGestionStock = ViewBindings.findChildViewById(rootView, id);
      if (buttonGestionStock == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      // Only reached after all five lookups returned non-null; the cast needs the layout root to
      // be a ConstraintLayout.
      return new ActivityParametrageBinding((ConstraintLayout) rootView, button14, buttonGestionStock,
          textView16, textView21, textView23);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
