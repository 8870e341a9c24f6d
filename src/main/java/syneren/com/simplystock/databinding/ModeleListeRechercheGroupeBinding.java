/*
 * Gives typed access to the children of the modele_liste_recherche_groupe layout: a LinearLayout
 * root with two text views and one image view. Both inflate overloads inflate that layout and then
 * hand the root to bind. bind finds each child by id and builds the holder, or throws if any child
 * is absent, so a returned instance always has all three views set.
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

public final class ModeleListeRechercheGroupeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView heading2;

  @NonNull
  public final ImageView imageViewGroupeStock;

  /**
   * Private, so every instance comes from bind, and only after all three children were found.
   */
  private ModeleListeRechercheGroupeBinding(@NonNull LinearLayout rootView, @NonNull TextView h,
      @NonNull TextView h2, @NonNull ImageView imageViewGroupeStock) {
    this.rootView = rootView;
    this.heading = h;
    this.heading2 = h2;
    this.imageViewGroupeStock = imageViewGroupeStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleListeRechercheGroupeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleListeRechercheGroupeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters for it. Attaching is done by
    // hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.modele_liste_recherche_groupe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleListeRechercheGroupeBinding bind(@NonNull View rootView) {
    // Look up each required child; leave the block on the first one that is missing.
    int id;
    // id keeps the last id tried, so after a break it names the missing view. For example, with
    // heading present and heading2 absent, the loop stops at heading2 and the message names
    // heading2.
    missingId: {
      id = R.id.heading;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.heading2;
      TextView h2 = ViewBindings.findChildViewById(rootView, id);
      if (h2 == null) {
        break missingId;
      }

      id = R.id.imageView_groupe_stock;
      ImageView imageViewGroupeStock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGroupeStock == null) {
        break missingId;
      }

      return new ModeleListeRechercheGroupeBinding((LinearLayout) rootView, h, h2,
          imageViewGroupeStock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
