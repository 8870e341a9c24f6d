/*
 * Binds the modele_liste layout, giving typed access to four text views and one image view under a
 * LinearLayout root. The inflate methods create the tree and pass it to bind. bind requires all
 * five children, returning a full binding or throwing a NullPointerException that names the first
 * missing id. getRoot returns the same root view that bind was given.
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

public final class ModeleListeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView NbStock;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView nbProduitsTotal;

  @NonNull
  public final TextView titre;

  /**
   * Private constructor; instances come only from bind, which supplies every view already checked
   * for null.
   */
  private ModeleListeBinding(@NonNull LinearLayout rootView, @NonNull TextView NbStock,
      @NonNull TextView description, @NonNull ImageView img, @NonNull TextView nbProduitsTotal,
      @NonNull TextView titre) {
    this.rootView = rootView;
    this.NbStock = NbStock;
    this.description = description;
    this.img = img;
    this.nbProduitsTotal = nbProduitsTotal;
    this.titre = titre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleListeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to place getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleListeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater returns the layout root itself; the optional attach happens
    // explicitly on the next lines.
    View root = inflater.inflate(R.layout.modele_liste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleListeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Nb_stock is checked first, then description, img, nb_produits_total and titre; the first
      // absent one is the id named in the error.
      id = R.id.Nb_stock;
      TextView NbStock = ViewBindings.findChildViewById(rootView, id);
      if (NbStock == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.nb_produits_total;
      TextView nbProduitsTotal = ViewBindings.findChildViewById(rootView, id);
      if (nbProduitsTotal == null) {
        break missingId;
      }

      id = R.id.titre;
      TextView titre = ViewBindings.findChildViewById(rootView, id);
      if (titre == null) {
        break missingId;
      }

      // Cast to LinearLayout because the layout's root is expected to be one; any other root type
      // throws ClassCastException here.
      return new ModeleListeBinding((LinearLayout) rootView, NbStock, description, img,
          nbProduitsTotal, titre);
    }
    // The failing id is still in id after the break, so its resource name identifies which
    // required view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
