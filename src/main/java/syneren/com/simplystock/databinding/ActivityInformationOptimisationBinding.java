/*
 * Turns the activity_information_optimisation layout into a typed holder of its child views.
 * Either inflate overload builds the view tree with LayoutInflater and hands its root to bind.
 * bind looks up each required child by its R.id in a fixed order, and builds the holder only once
 * every lookup has succeeded. The private constructor stores the root and the found views in final
 * fields, so a holder never exists with a missing view. Callers read the public fields directly
 * and use getRoot as the view to show; nothing is shared between instances.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * All fields are final and set once, so one instance describes exactly one inflated tree;
 * inflating again yields a new instance holding new views.
 */
public final class ActivityInformationOptimisationBinding implements ViewBinding {
  /**
   * Same object that bind received, kept under its ConstraintLayout type so getRoot can return it
   * without a further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are assigned only from successful lookups in bind, which is what lets
   * them carry NonNull; reading them needs no null check.
   */
  @NonNull
  public final Button buttonChoixIngredientsQuitter;

  @NonNull
  public final Button buttonSupprimerHistorique1An;

  @NonNull
  public final Button buttonSupprimerImages;

  @NonNull
  public final Button buttonSupprimerProduitsLocaux;

  /**
   * The view under this id must be an ImageView or a subclass, or the assignment in bind fails
   * with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView textView70;

  @NonNull
  public final TextView textView72;

  @NonNull
  public final TextView textView81;

  @NonNull
  public final TextView textView82;

  @NonNull
  public final TextView textView83;

  @NonNull
  public final TextView textView84;

  @NonNull
  public final TextView textView86;

  @NonNull
  public final TextView textView87;

  @NonNull
  public final TextView textView88;

  @NonNull
  public final TextView textView96;

  @NonNull
  public final TextView textView97;

  @NonNull
  public final TextView textView98;

  @NonNull
  public final TextView textView99;

  @NonNull
  public final TextView textViewTailleFichierJson;

  @NonNull
  public final TextView textViewTailleFichierReferentielJson;

  @NonNull
  public final TextView textViewTailleNbImage;

  @NonNull
  public final TextView textViewTest;

  @NonNull
  public final TextView textViewValAPI;

  @NonNull
  public final TextView textViewValDroitCamera;

  @NonNull
  public final TextView textViewValID;

  @NonNull
  public final TextView textViewValNbImage;

  @NonNull
  public final TextView textViewValNbProduitActif;

  @NonNull
  public final TextView textViewValNbProduitInactif;

  @NonNull
  public final TextView textViewValNbProduitTotal;

  @NonNull
  public final TextView textViewValResolution;

  /**
   * Private, so bind is the only way in. The argument order must match the field list exactly:
   * most parameters share the TextView type, and a swapped pair would compile silently and bind
   * the wrong views.
   */
  private ActivityInformationOptimisationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonChoixIngredientsQuitter, @NonNull Button buttonSupprimerHistorique1An,
      @NonNull Button buttonSupprimerImages, @NonNull Button buttonSupprimerProduitsLocaux,
      @NonNull ImageView imageView21, @NonNull ImageView imageView23, @NonNull TextView textView65,
      @NonNull TextView textView67, @NonNull TextView textView70, @NonNull TextView textView72,
      @NonNull TextView textView81, @NonNull TextView textView82, @NonNull TextView textView83,
      @NonNull TextView textView84, @NonNull TextView textView86, @NonNull TextView textView87,
      @NonNull TextView textView88, @NonNull TextView textView96, @NonNull TextView textView97,
      @NonNull TextView textView98, @NonNull TextView textView99,
      @NonNull TextView textViewTailleFichierJson,
      @NonNull TextView textViewTailleFichierReferentielJson,
      @NonNull TextView textViewTailleNbImage, @NonNull TextView textViewTest,
      @NonNull TextView textViewValAPI, @NonNull TextView textViewValDroitCamera,
      @NonNull TextView textViewValID, @NonNull TextView textViewValNbImage,
      @NonNull TextView textViewValNbProduitActif, @NonNull TextView textViewValNbProduitInactif,
      @NonNull TextView textViewValNbProduitTotal, @NonNull TextView textViewValResolution) {
    this.rootView = rootView;
    this.buttonChoixIngredientsQuitter = buttonChoixIngredientsQuitter;
    this.buttonSupprimerHistorique1An = buttonSupprimerHistorique1An;
    this.buttonSupprimerImages = buttonSupprimerImages;
    this.buttonSupprimerProduitsLocaux = buttonSupprimerProduitsLocaux;
    this.imageView21 = imageView21;
    this.imageView23 = imageView23;
    this.textView65 = textView65;
    this.textView67 = textView67;
    this.textView70 = textView70;
    this.textView72 = textView72;
    this.textView81 = textView81;
    this.textView82 = textView82;
    this.textView83 = textView83;
    this.textView84 = textView84;
    this.textView86 = textView86;
    this.textView87 = textView87;
    this.textView88 = textView88;
    this.textView96 = textView96;
    this.textView97 = textView97;
    this.textView98 = textView98;
    this.textView99 = textView99;
    this.textViewTailleFichierJson = textViewTailleFichierJson;
    this.textViewTailleFichierReferentielJson = textViewTailleFichierReferentielJson;
    this.textViewTailleNbImage = textViewTailleNbImage;
    this.textViewTest = textViewTest;
    this.textViewValAPI = textViewValAPI;
    this.textViewValDroitCamera = textViewValDroitCamera;
    this.textViewValID = textViewValID;
    this.textViewValNbImage = textViewValNbImage;
    this.textViewValNbProduitActif = textViewValNbProduitActif;
    this.textViewValNbProduitInactif = textViewValNbProduitInactif;
    this.textViewValNbProduitTotal = textViewValNbProduitTotal;
    this.textViewValResolution = textViewValResolution;
  }

  /**
   * Part of the ViewBinding contract: returns the top ConstraintLayout, the same object that was
   * passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no LayoutParams from a parent and is not attached, so the
   * caller has to add it to a window or container itself.
   */
  @NonNull
  public static ActivityInformationOptimisationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * without a check.
   */
  @NonNull
  public static ActivityInformationOptimisationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies
    // matching LayoutParams for the root, while attaching is left to the explicit addView below.
    // That way root is the inflated layout itself, not the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.activity_information_optimisation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one produced by inflate. The root must
   * be a ConstraintLayout, or the cast in the return statement throws a ClassCastException once
   * all lookups succeed.
   */
  @NonNull
  public static ActivityInformationOptimisationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, used for the error message below.
    int id;
    // A labeled block rather than an exception per lookup: every break lands after the block with
    // id still set, while full success leaves through the return inside it.
    missingId: {
      // id is written before each lookup, never after, so the value read after a break names
      // exactly the view that was not found.
      id = R.id.button_choix_ingredients_quitter;
      // The result is cast to the declared variable type, so a view with this id but of another
      // class fails here with a ClassCastException.
      Button buttonChoixIngredientsQuitter = ViewBindings.findChildViewById(rootView, id);
      // Checks run in assignment order, so when several views are absent only the first one in
      // this sequence is reported.
      if (buttonChoixIngredientsQuitter == null) {
        break missingId;
      }

      id = R.id.button_supprimer_historique_1_an;
      Button buttonSupprimerHistorique1An = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupprimerHistorique1An == null) {
        break missingId;
      }

      id = R.id.button_supprimer_images;
      Button buttonSupprimerImages = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupprimerImages == null) {
        break missingId;
      }

      id = R.id.button_supprimer_produits_locaux;
      Button buttonSupprimerProduitsLocaux = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupprimerProduitsLocaux == null) {
        break missingId;
      }

      // The same pattern repeats for each view. A new required view needs another id assignment,
      // lookup and null check in this block, plus a matching field and a constructor parameter in
      // the same position.
      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = ViewBindings.findChildViewById(rootView, id);
      if (textView67 == null) {
        break missingId;
      }

      id = R.id.textView70;
      TextView textView70 = ViewBindings.findChildViewById(rootView, id);
      if (textView70 == null) {
        break missingId;
      }

      id = R.id.textView72;
      TextView textView72 = ViewBindings.findChildViewById(rootView, id);
      if (textView72 == null) {
        break missingId;
      }

      id = R.id.textView81;
      TextView textView81 = ViewBindings.findChildViewById(rootView, id);
      if (textView81 == null) {
        break missingId;
      }

      id = R.id.textView82;
      TextView textView82 = ViewBindings.findChildViewById(rootView, id);
      if (textView82 == null) {
        break missingId;
      }

      id = R.id.textView83;
      TextView textView83 = ViewBindings.findChildViewById(rootView, id);
      if (textView83 == null) {
        break missingId;
      }

      id = R.id.textView84;
      TextView textView84 = ViewBindings.findChildViewById(rootView, id);
      if (textView84 == null) {
        break missingId;
      }

      id = R.id.textView86;
      TextView textView86 = ViewBindings.findChildViewById(rootView, id);
      if (textView86 == null) {
        break missingId;
      }

      id = R.id.textView87;
      TextView textView87 = ViewBindings.findChildViewById(rootView, id);
      if (textView87 == null) {
        break missingId;
      }

      id = R.id.textView88;
      TextView textView88 = ViewBindings.findChildViewById(rootView, id);
      if (textView88 == null) {
        break missingId;
      }

      id = R.id.textView96;
      TextView textView96 = ViewBindings.findChildViewById(rootView, id);
      if (textView96 == null) {
        break missingId;
      }

      id = R.id.textView97;
      TextView textView97 = ViewBindings.findChildViewById(rootView, id);
      if (textView97 == null) {
        break missingId;
      }

      id = R.id.textView98;
      TextView textView98 = ViewBindings.findChildViewById(rootView, id);
      if (textView98 == null) {
        break missingId;
      }

      id = R.id.textView99;
      TextView textView99 = ViewBindings.findChildViewById(rootView, id);
      if (textView99 == null) {
        break missingId;
      }

      // The R.id constant must match the layout id exactly, underscores included, while the
      // variable uses the camel-case form, e.g. textView_taille_fichier_json and
      // textViewTailleFichierJson.
      id = R.id.textView_taille_fichier_json;
      TextView textViewTailleFichierJson = ViewBindings.findChildViewById(rootView, id);
      if (textViewTailleFichierJson == null) {
        break missingId;
      }

      id = R.id.textView_taille_fichier_referentiel_json;
      TextView textViewTailleFichierReferentielJson = ViewBindings.findChildViewById(rootView, id);
      if (textViewTailleFichierReferentielJson == null) {
        break missingId;
      }

      id = R.id.textView_taille_nb_image;
      TextView textViewTailleNbImage = ViewBindings.findChildViewById(rootView, id);
      if (textViewTailleNbImage == null) {
        break missingId;
      }

      id = R.id.textView_test;
      TextView textViewTest = ViewBindings.findChildViewById(rootView, id);
      if (textViewTest == null) {
        break missingId;
      }

      id = R.id.textView_val_API;
      TextView textViewValAPI = ViewBindings.findChildViewById(rootView, id);
      if (textViewValAPI == null) {
        break missingId;
      }

      id = R.id.textView_val_droit_camera;
      TextView textViewValDroitCamera = ViewBindings.findChildViewById(rootView, id);
      if (textViewValDroitCamera == null) {
        break missingId;
      }

      id = R.id.textView_val_ID;
      TextView textViewValID = ViewBindings.findChildViewById(rootView, id);
      if (textViewValID == null) {
        break missingId;
      }

      id = R.id.textView_val_nb_image;
      TextView textViewValNbImage = ViewBindings.findChildViewById(rootView, id);
      if (textViewValNbImage == null) {
        break missingId;
      }

      id = R.id.textView_val_nb_produit_actif;
      TextView textViewValNbProduitActif = ViewBindings.findChildViewById(rootView, id);
      if (textViewValNbProduitActif == null) {
        break missingId;
      }

      id = R.id.textView_val_nb_produit_inactif;
      TextView textViewValNbProduitInactif = ViewBindings.findChildViewById(rootView, id);
      if (textViewValNbProduitInactif == null) {
        break missingId;
      }

      id = R.id.textView_val_nb_produit_total;
      TextView textViewValNbProduitTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewValNbProduitTotal == null) {
        break missingId;
      }

      id = R.id.textView_val_resolution;
      TextView textViewValResolution = ViewBindings.findChildViewById(rootView, id);
      if (textViewValResolution == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast to ConstraintLayout is the only check
      // made on the root's own type.
      return new ActivityInformationOptimisationBinding((ConstraintLayout) rootView,
          buttonChoixIngredientsQuitter, buttonSupprimerHistorique1An, buttonSupprimerImages,
          buttonSupprimerProduitsLocaux, imageView21, imageView23, textView65, textView67, textView70,
          textView72, textView81, textView82, textView83, textView84, textView86, textView87,
          textView88, textView96, textView97, textView98, textView99, textViewTailleFichierJson,
          textViewTailleFichierReferentielJson, textViewTailleNbImage, textViewTest, textViewValAPI,
          textViewValDroitCamera, textViewValID, textViewValNbImage, textViewValNbProduitActif,
          textViewValNbProduitInactif, textViewValNbProduitTotal, textViewValResolution);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its
    // "package:type/entry" form, e.g. syneren.com.simplystock:id/textView65, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate and bind need no throws clause. A mismatch between layout
    // and binding surfaces at inflation time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
