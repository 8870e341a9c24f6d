/*
 * Binds the modele_liste_mesproduits layout: three text views and an image view are looked up by
 * id, and the root itself doubles as the linearlayout_modelelisteproduit view. inflate creates the
 * tree and passes it to bind, which returns a complete binding or throws a NullPointerException
 * naming the first missing id. The root is never looked up by id, so it can never be the id
 * reported as missing. getRoot and linearlayoutModelelisteproduit both return the same
 * LinearLayout object.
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

public final class ModeleListeMesproduitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeEanMonproduit;

  @NonNull
  public final TextView descriptionMonproduit;

  @NonNull
  public final ImageView imageMonproduit;

  /**
   * Same object as rootView, so changes made through either reference affect the same view.
   */
  @NonNull
  public final LinearLayout linearlayoutModelelisteproduit;

  @NonNull
  public final TextView titreMonproduit;

  private ModeleListeMesproduitsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView codeEanMonproduit, @NonNull TextView descriptionMonproduit,
      @NonNull ImageView imageMonproduit,
      @NonNull LinearLayout linearlayoutModelelisteproduit,
      @NonNull TextView titreMonproduit) {
    this.rootView = rootView;
    this.codeEanMonproduit = codeEanMonproduit;
    this.descriptionMonproduit = descriptionMonproduit;
    this.imageMonproduit = imageMonproduit;
    this.linearlayoutModelelisteproduit = linearlayoutModelelisteproduit;
    this.titreMonproduit = titreMonproduit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleListeMesproduitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleListeMesproduitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the value passed to bind is always the
    // layout's own root.
    View root = inflater.inflate(R.layout.modele_liste_mesproduits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleListeMesproduitsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // code_ean_monproduit, description_monproduit and image_monproduit are checked in that order
      // before the root cast, which comes before titre_monproduit.
      id = R.id.code_ean_monproduit;
      TextView codeEanMonproduit = ViewBindings.findChildViewById(rootView, id);
      if (codeEanMonproduit == null) {
        break missingId;
      }

      id = R.id.description_monproduit;
      TextView descriptionMonproduit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMonproduit == null) {
        break missingId;
      }

      id = R.id.image_monproduit;
      ImageView imageMonproduit = ViewBindings.findChildViewById(rootView, id);
      if (imageMonproduit == null) {
        break missingId;
      }

      // The root layout is itself the linearlayout_modelelisteproduit view.
      LinearLayout linearlayoutModelelisteproduit = (LinearLayout) rootView;

      // Because the root cast above runs first, a root that is not a LinearLayout fails with
      // ClassCastException before this lookup is attempted.
      id = R.id.titre_monproduit;
      TextView titreMonproduit = ViewBindings.findChildViewById(rootView, id);
      if (titreMonproduit == null) {
        break missingId;
      }

      // rootView and linearlayoutModelelisteproduit are passed as the same cast object, filling
      // both the root field and the named field.
      return new ModeleListeMesproduitsBinding((LinearLayout) rootView, codeEanMonproduit,
          descriptionMonproduit, imageMonproduit, linearlayoutModelelisteproduit, titreMonproduit);
    }
    // Only the four looked-up ids can reach this point, since the root has no lookup that could
    // break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
