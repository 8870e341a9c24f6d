/*
 * Wraps the modele_gestion_stock layout as a binding with four required children: three text views
 * and one image view. inflate creates the view tree, optionally adds it to a parent, and then
 * calls bind. bind finds each child by id and constructs the binding, or throws a
 * NullPointerException naming the first id it could not find. getRoot returns the LinearLayout
 * root cast inside bind.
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

public final class ModeleGestionStockBinding implements ViewBinding {
  /**
   * The top view of the layout; callers add this to a container or list when showing the bound
   * views.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView NbProduitsActifsGestionStock;

  @NonNull
  public final TextView descriptionGestionStock;

  @NonNull
  public final ImageView imageGestionStock;

  @NonNull
  public final TextView titreGestionStock;

  private ModeleGestionStockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView NbProduitsActifsGestionStock, @NonNull TextView descriptionGestionStock,
      @NonNull ImageView imageGestionStock, @NonNull TextView titreGestionStock) {
    this.rootView = rootView;
    this.NbProduitsActifsGestionStock = NbProduitsActifsGestionStock;
    this.descriptionGestionStock = descriptionGestionStock;
    this.imageGestionStock = imageGestionStock;
    this.titreGestionStock = titreGestionStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleGestionStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleGestionStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned view is always the layout root
    // and can be bound directly.
    View root = inflater.inflate(R.layout.modele_gestion_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleGestionStockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The four lookups run in this order, so Nb_produits_actifs_gestion_stock is the id reported
      // whenever it is absent, whatever else is missing.
      id = R.id.Nb_produits_actifs_gestion_stock;
      TextView NbProduitsActifsGestionStock = ViewBindings.findChildViewById(rootView, id);
      if (NbProduitsActifsGestionStock == null) {
        break missingId;
      }

      id = R.id.description_gestion_stock;
      TextView descriptionGestionStock = ViewBindings.findChildViewById(rootView, id);
      if (descriptionGestionStock == null) {
        break missingId;
      }

      id = R.id.image_gestion_stock;
      // findChildViewById is generic, so the assignment casts to ImageView; a view with this id
      // but of another type fails with ClassCastException rather than reaching the null check.
      ImageView imageGestionStock = ViewBindings.findChildViewById(rootView, id);
      if (imageGestionStock == null) {
        break missingId;
      }

      id = R.id.titre_gestion_stock;
      TextView titreGestionStock = ViewBindings.findChildViewById(rootView, id);
      if (titreGestionStock == null) {
        break missingId;
      }

      // All four children exist at this point; the root itself still has to be a LinearLayout for
      // the cast to succeed.
      return new ModeleGestionStockBinding((LinearLayout) rootView,
          NbProduitsActifsGestionStock, descriptionGestionStock, imageGestionStock,
          titreGestionStock);
    }
    // Builds the error text from the id that caused the break, since id is not reassigned after
    // the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
