/*
 * Gives typed access to the modele_liste_recompletement layout: a LinearLayout root holding five
 * text views, an image view and a button. Either inflate overload inflates the layout and passes
 * the root to bind, which looks up each child by id and calls the private constructor only once
 * all are found. Any absent child ends the lookup with an exception instead. The field
 * linearlayoutModelelisteproduit holds the root itself, so it and getRoot return the same object.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ModeleListeRecompletementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView NbProduitsRecompletement;

  @NonNull
  public final Button buttonSuppRecompletement;

  @NonNull
  public final TextView codeEanVisuProduit;

  @NonNull
  public final TextView dateAjoutProduitVisu;

  @NonNull
  public final TextView descriptionRecompletement;

  @NonNull
  public final ImageView imageRecompletement;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout linearlayoutModelelisteproduit;

  @NonNull
  public final TextView titreRecompletement;

  /**
   * Private; reached only from bind, once six children were found and the root was cast.
   */
  private ModeleListeRecompletementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView NbProduitsRecompletement, @NonNull Button buttonSuppRecompletement,
      @NonNull TextView codeEanVisuProduit, @NonNull TextView dateAjoutProduitVisu,
      @NonNull TextView descriptionRecompletement, @NonNull ImageView imageRecompletement,
      @NonNull LinearLayout linearlayoutModelelisteproduit, @NonNull TextView titreRecompletement) {
    this.rootView = rootView;
    this.NbProduitsRecompletement = NbProduitsRecompletement;
    this.buttonSuppRecompletement = buttonSuppRecompletement;
    this.codeEanVisuProduit = codeEanVisuProduit;
    this.dateAjoutProduitVisu = dateAjoutProduitVisu;
    this.descriptionRecompletement = descriptionRecompletement;
    this.imageRecompletement = imageRecompletement;
    this.linearlayoutModelelisteproduit = linearlayoutModelelisteproduit;
    this.titreRecompletement = titreRecompletement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleListeRecompletementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleListeRecompletementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent used only for layout parameters. It is added by
    // hand when attachToParent is true, which then needs a non-null parent. The same bind step
    // follows in either case.
    View root = inflater.inflate(R.layout.modele_liste_recompletement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleListeRecompletementBinding bind(@NonNull View rootView) {
    // Look up each required child; leave the block on the first one that is missing.
    int id;
    // Lookups run in the order written. The first absent child ends this labeled block, and its
    // id, still held in id, names it in the thrown NullPointerException.
    missingId: {
      id = R.id.Nb_produits_recompletement;
      TextView NbProduitsRecompletement = ViewBindings.findChildViewById(rootView, id);
      if (NbProduitsRecompletement == null) {
        break missingId;
      }

      id = R.id.button_supp_recompletement;
      Button buttonSuppRecompletement = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuppRecompletement == null) {
        break missingId;
      }

      id = R.id.code_ean_visu_produit;
      TextView codeEanVisuProduit = ViewBindings.findChildViewById(rootView, id);
      if (codeEanVisuProduit == null) {
        break missingId;
      }

      id = R.id.date_ajout_produit_visu;
      TextView dateAjoutProduitVisu = ViewBindings.findChildViewById(rootView, id);
      if (dateAjoutProduitVisu == null) {
        break missingId;
      }

      id = R.id.description_recompletement;
      TextView descriptionRecompletement = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRecompletement == null) {
        break missingId;
      }

      id = R.id.image_recompletement;
      ImageView imageRecompletement = ViewBindings.findChildViewById(rootView, id);
      if (imageRecompletement == null) {
        break missingId;
      }

      // No lookup here: the root itself is the LinearLayout, so this step cannot hit the
      // missing-view path. A root of another type throws ClassCastException at this cast.
      LinearLayout linearlayoutModelelisteproduit = (LinearLayout) rootView;

      id = R.id.titre_recompletement;
      TextView titreRecompletement = ViewBindings.findChildViewById(rootView, id);
      if (titreRecompletement == null) {
        break missingId;
      }

      return new ModeleListeRecompletementBinding((LinearLayout) rootView,
          NbProduitsRecompletement, buttonSuppRecompletement, codeEanVisuProduit,
          dateAjoutProduitVisu, descriptionRecompletement, imageRecompletement,
          linearlayoutModelelisteproduit, titreRecompletement);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name for the
    // message. For example, if the first three children exist but date_ajout_produit_visu does
    // not, that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
