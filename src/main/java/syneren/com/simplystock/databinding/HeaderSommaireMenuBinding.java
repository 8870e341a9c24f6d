/*
 * Gives typed access to the views of the header_sommaire_menu layout, whose root is a
 * ConstraintLayout holding an image view and a text view. An instance comes either from inflate,
 * which builds the layout and passes its root to bind, or from bind alone on a view tree that
 * already exists. bind is the only caller of the private constructor, so each instance holds
 * non-null references to both children.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class HeaderSommaireMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewBottom;

  @NonNull
  public final TextView textView5;

  private HeaderSommaireMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewBottom, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.imageViewBottom = imageViewBottom;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSommaireMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSommaireMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of the parent,
    // while the parent still shapes the root's layout parameters; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.header_sommaire_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSommaireMenuBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.imageView_bottom;
      ImageView imageViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBottom == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Succeeds only if the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new HeaderSommaireMenuBinding((ConstraintLayout) rootView, imageViewBottom, textView5);
    }
    // id still holds the lookup that failed: with imageView_bottom present and textView5 absent,
    // the message names textView5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
