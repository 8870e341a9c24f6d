/*
 * Gives typed access to the nav_header_main2 layout: a LinearLayout root with one image view and
 * one text view. Both inflate overloads inflate the layout and pass the root to bind. bind finds
 * both children by id and returns the holder, or throws naming the first one absent.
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

public final class NavHeaderMain2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewBottom;

  @NonNull
  public final TextView textViewNbProduit;

  private NavHeaderMain2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewBottom, @NonNull TextView textViewNbProduit) {
    this.rootView = rootView;
    this.imageViewBottom = imageViewBottom;
    this.textViewNbProduit = textViewNbProduit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. The root is added by hand when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMain2Binding bind(@NonNull View rootView) {
    // Look up each required child; leave the block on the first one that is missing.
    int id;
    // Two lookups, in order. If imageView_bottom is absent, id holds it at the break, the message
    // names it, and textView_nb_produit is never searched.
    missingId: {
      id = R.id.imageView_bottom;
      ImageView imageViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBottom == null) {
        break missingId;
      }

      id = R.id.textView_nb_produit;
      TextView textViewNbProduit = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbProduit == null) {
        break missingId;
      }

      return new NavHeaderMain2Binding((LinearLayout) rootView, imageViewBottom,
          textViewNbProduit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
