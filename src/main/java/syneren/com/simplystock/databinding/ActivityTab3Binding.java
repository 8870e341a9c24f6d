/*
 * Binds the activity_tab3 layout to a Button, a Spinner and two TextViews. inflate creates the
 * tree and passes its root to bind. bind resolves the four ids in field order and constructs the
 * binding once all are present. The first missing id stops the lookups, and its resource name goes
 * into the thrown NullPointerException.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityTab3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button7;

  /**
   * Bound from R.id.spinner; the field name is the id unchanged, since the id has no underscores.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textViewBottomValValeursNutritionnelles;

  private ActivityTab3Binding(@NonNull ConstraintLayout rootView, @NonNull Button button7,
      @NonNull Spinner spinner, @NonNull TextView textView14,
      @NonNull TextView textViewBottomValValeursNutritionnelles) {
    this.rootView = rootView;
    this.button7 = button7;
    this.spinner = spinner;
    this.textView14 = textView14;
    this.textViewBottomValValeursNutritionnelles = textViewBottomValValeursNutritionnelles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTab3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller is responsible for placing
    // getRoot into a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tab3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTab3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button7;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      // Each lookup overwrites id first, so a break here leaves id equal to R.id.spinner for the
      // error message.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView_bottom_val_valeurs_nutritionnelles;
      TextView textViewBottomValValeursNutritionnelles = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomValValeursNutritionnelles == null) {
        break missingId;
      }

      // Runs only when all four views are found; the ConstraintLayout cast assumes that the
      // layout's top view is of that type and throws ClassCastException otherwise.
      return new ActivityTab3Binding((ConstraintLayout) rootView, button7, spinner, textView14,
          textViewBottomValValeursNutritionnelles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
