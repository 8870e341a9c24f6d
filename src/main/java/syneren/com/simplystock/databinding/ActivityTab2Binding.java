/*
 * Binds the activity_tab2 layout to a Button and a TextView. inflate builds the tree and passes
 * its root to bind. bind checks both ids in order and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class ActivityTab2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button6;

  @NonNull
  public final TextView textViewBottomValProduitsIndesirables;

  private ActivityTab2Binding(@NonNull ConstraintLayout rootView, @NonNull Button button6,
      @NonNull TextView textViewBottomValProduitsIndesirables) {
    this.rootView = rootView;
    this.button6 = button6;
    this.textViewBottomValProduitsIndesirables = textViewBottomValProduitsIndesirables;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTab2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view, which is what
    // bind needs to search.
    View root = inflater.inflate(R.layout.activity_tab2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTab2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If button6 is missing, the break skips the second lookup, so the error names button6 even
      // if the TextView is missing too.
      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.textView_bottom_val_produits_indesirables;
      TextView textViewBottomValProduitsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomValProduitsIndesirables == null) {
        break missingId;
      }

      // A successful path returns from inside the labeled block, so the error code below runs only
      // after a break.
      return new ActivityTab2Binding((ConstraintLayout) rootView, button6,
          textViewBottomValProduitsIndesirables);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
