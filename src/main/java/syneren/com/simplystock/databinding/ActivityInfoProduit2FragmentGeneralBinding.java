/*
 * Holds typed references to the views of the activity_info_produit2_fragment_general layout, so
 * callers reach them without repeated id lookups. Callers get an instance through one of the
 * inflate methods, which inflate the layout and pass its root to bind, or by calling bind on a
 * view tree that already exists. bind resolves every required child id in a fixed order and stops
 * with a NullPointerException naming the first id it cannot find. A returned binding therefore has
 * all fields non-null. The fields are final and only the private constructor sets them, so the
 * references never change after binding.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * A view binding class for the layout res/layout/activity_info_produit2_fragment_general.xml.
 */
public final class ActivityInfoProduit2FragmentGeneralBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is typed as LinearLayout because bind casts the view it is
   * given to that type, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the child view that bind found under the matching R.id. Being
   * final, it stays tied to the views of this one inflation.
   */
  @NonNull
  public final LinearLayout LayoutNovagroup;

  @NonNull
  public final LinearLayout LinearLayoutProduitsIndesirables;

  @NonNull
  public final ImageButton imageButtonChangemanuelMarque;

  @NonNull
  public final ImageButton imageButtonChangemanuelNom;

  @NonNull
  public final ImageView imagePhotoProduit;

  @NonNull
  public final ImageView imageViewEcoscore;

  @NonNull
  public final ImageView imageViewInfoProduitNutriscore;

  @NonNull
  public final ImageView imageViewNovagroup;

  @NonNull
  public final LinearLayout linearlayoutAutreLibelle;

  @NonNull
  public final LinearLayout linearlayoutProduitsSimiliares;

  @NonNull
  public final RatingBar ratingBarInfoProduit;

  /**
   * The numbered TextView fields follow ids of the same spelling and are bound and null-checked
   * exactly like the named ones; none of them is optional.
   */
  @NonNull
  public final TextView textView135;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView textViewAutreLibelle;

  @NonNull
  public final TextView textViewTitreNutriscore;

  @NonNull
  public final TextView textViewValIndicenova;

  @NonNull
  public final TextView textViewValMarque;

  @NonNull
  public final TextView textViewValNbProduitsIndesirables;

  @NonNull
  public final TextView textViewValNomProduit;

  @NonNull
  public final TextView textViewValProduitsSimiliares;

  @NonNull
  public final TextView textViewValStock;

  @NonNull
  public final TextView textviewNbProduitsIndesirables;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, so this order must match the argument order in bind's
   * constructor call; a swap would still compile but put views in the wrong fields.
   */
  private ActivityInfoProduit2FragmentGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutNovagroup, @NonNull LinearLayout LinearLayoutProduitsIndesirables,
      @NonNull ImageButton imageButtonChangemanuelMarque,
      @NonNull ImageButton imageButtonChangemanuelNom, @NonNull ImageView imagePhotoProduit,
      @NonNull ImageView imageViewEcoscore, @NonNull ImageView imageViewInfoProduitNutriscore,
      @NonNull ImageView imageViewNovagroup, @NonNull LinearLayout linearlayoutAutreLibelle,
      @NonNull LinearLayout linearlayoutProduitsSimiliares,
      @NonNull RatingBar ratingBarInfoProduit, @NonNull TextView textView135,
      @NonNull TextView textView24, @NonNull TextView textView25, @NonNull TextView textView28,
      @NonNull TextView textView30, @NonNull TextView textView53, @NonNull TextView textView63,
      @NonNull TextView textView64, @NonNull TextView textViewAutreLibelle,
      @NonNull TextView textViewTitreNutriscore, @NonNull TextView textViewValIndicenova,
      @NonNull TextView textViewValMarque, @NonNull TextView textViewValNbProduitsIndesirables,
      @NonNull TextView textViewValNomProduit, @NonNull TextView textViewValProduitsSimiliares,
      @NonNull TextView textViewValStock, @NonNull TextView textviewNbProduitsIndesirables) {
    this.rootView = rootView;
    this.LayoutNovagroup = LayoutNovagroup;
    this.LinearLayoutProduitsIndesirables = LinearLayoutProduitsIndesirables;
    this.imageButtonChangemanuelMarque = imageButtonChangemanuelMarque;
    this.imageButtonChangemanuelNom = imageButtonChangemanuelNom;
    this.imagePhotoProduit = imagePhotoProduit;
    this.imageViewEcoscore = imageViewEcoscore;
    this.imageViewInfoProduitNutriscore = imageViewInfoProduitNutriscore;
    this.imageViewNovagroup = imageViewNovagroup;
    this.linearlayoutAutreLibelle = linearlayoutAutreLibelle;
    this.linearlayoutProduitsSimiliares = linearlayoutProduitsSimiliares;
    this.ratingBarInfoProduit = ratingBarInfoProduit;
    this.textView135 = textView135;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView28 = textView28;
    this.textView30 = textView30;
    this.textView53 = textView53;
    this.textView63 = textView63;
    this.textView64 = textView64;
    this.textViewAutreLibelle = textViewAutreLibelle;
    this.textViewTitreNutriscore = textViewTitreNutriscore;
    this.textViewValIndicenova = textViewValIndicenova;
    this.textViewValMarque = textViewValMarque;
    this.textViewValNbProduitsIndesirables = textViewValNbProduitsIndesirables;
    this.textViewValNomProduit = textViewValNomProduit;
    this.textViewValProduitsSimiliares = textViewValProduitsSimiliares;
    this.textViewValStock = textViewValStock;
    this.textviewNbProduitsIndesirables = textviewNbProduitsIndesirables;
  }

  /**
   * Meets the ViewBinding contract with the narrower LinearLayout return type, so callers get the
   * layout root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root's layout parameters are then
   * not generated from any container, and the caller must add the root to a parent itself.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_info_produit2_fragment_general and binds it. The parent, when given, only
   * supplies layout parameters during inflation; attaching is done by the explicit addView. parent
   * must be non-null whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards makes the inflater return the layout's own root. With
    // true it would return the parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_info_produit2_fragment_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id, in field declaration order, and builds the
   * binding only when all are found. The labeled block missingId is a single failure exit: any
   * null lookup breaks out of it, skipping the return, and execution falls through to the throw
   * below. rootView must itself be a LinearLayout, or the cast in the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentGeneralBinding bind(@NonNull View rootView) {
    // Set before every lookup, so that when the block is left early it still holds the id that was
    // just looked up and found missing.
    int id;
    missingId: {
      // Example: suppose the layout lacks imageView_ecoscore but has the five ids checked before
      // it. The sixth lookup returns null while id equals R.id.imageView_ecoscore, and the
      // exception names that id. Later ids are never checked, so only the first missing one is
      // reported.
      id = R.id.Layout_novagroup;
      // ViewBindings.findChildViewById looks among the views under rootView and returns null
      // rather than throwing when the id is absent. That is why each step can be a plain null
      // check.
      LinearLayout LayoutNovagroup = ViewBindings.findChildViewById(rootView, id);
      if (LayoutNovagroup == null) {
        break missingId;
      }

      id = R.id.LinearLayout_produits_indesirables;
      LinearLayout LinearLayoutProduitsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutProduitsIndesirables == null) {
        break missingId;
      }

      id = R.id.imageButton_changemanuel_marque;
      ImageButton imageButtonChangemanuelMarque = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonChangemanuelMarque == null) {
        break missingId;
      }

      id = R.id.imageButton_changemanuel_nom;
      ImageButton imageButtonChangemanuelNom = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonChangemanuelNom == null) {
        break missingId;
      }

      id = R.id.image_photo_produit;
      ImageView imagePhotoProduit = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoProduit == null) {
        break missingId;
      }

      id = R.id.imageView_ecoscore;
      ImageView imageViewEcoscore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEcoscore == null) {
        break missingId;
      }

      id = R.id.imageView_info_produit_nutriscore;
      ImageView imageViewInfoProduitNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfoProduitNutriscore == null) {
        break missingId;
      }

      id = R.id.imageView_novagroup;
      ImageView imageViewNovagroup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNovagroup == null) {
        break missingId;
      }

      id = R.id.linearlayout_autre_libelle;
      LinearLayout linearlayoutAutreLibelle = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutAutreLibelle == null) {
        break missingId;
      }

      id = R.id.linearlayout_produits_similiares;
      LinearLayout linearlayoutProduitsSimiliares = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutProduitsSimiliares == null) {
        break missingId;
      }

      id = R.id.ratingBar_info_produit;
      RatingBar ratingBarInfoProduit = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarInfoProduit == null) {
        break missingId;
      }

      id = R.id.textView135;
      TextView textView135 = ViewBindings.findChildViewById(rootView, id);
      if (textView135 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.textView_autre_libelle;
      TextView textViewAutreLibelle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAutreLibelle == null) {
        break missingId;
      }

      id = R.id.textView_titre_nutriscore;
      TextView textViewTitreNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitreNutriscore == null) {
        break missingId;
      }

      id = R.id.textView_val_indicenova;
      TextView textViewValIndicenova = ViewBindings.findChildViewById(rootView, id);
      if (textViewValIndicenova == null) {
        break missingId;
      }

      id = R.id.textView_val_marque;
      TextView textViewValMarque = ViewBindings.findChildViewById(rootView, id);
      if (textViewValMarque == null) {
        break missingId;
      }

      id = R.id.textView_val_nb_produits_indesirables;
      TextView textViewValNbProduitsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (textViewValNbProduitsIndesirables == null) {
        break missingId;
      }

      id = R.id.textView_val_nom_produit;
      TextView textViewValNomProduit = ViewBindings.findChildViewById(rootView, id);
      if (textViewValNomProduit == null) {
        break missingId;
      }

      id = R.id.textView_val_produits_similiares;
      TextView textViewValProduitsSimiliares = ViewBindings.findChildViewById(rootView, id);
      if (textViewValProduitsSimiliares == null) {
        break missingId;
      }

      id = R.id.textView_val_stock;
      TextView textViewValStock = ViewBindings.findChildViewById(rootView, id);
      if (textViewValStock == null) {
        break missingId;
      }

      // Last of the twenty-eight lookups; getting past this check means every child view was
      // found.
      id = R.id.textview_nb_produits_indesirables;
      TextView textviewNbProduitsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (textviewNbProduitsIndesirables == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, matching the rootView field. The
      // arguments follow the constructor's parameter order exactly.
      return new ActivityInfoProduit2FragmentGeneralBinding((LinearLayout) rootView,
          LayoutNovagroup, LinearLayoutProduitsIndesirables, imageButtonChangemanuelMarque,
          imageButtonChangemanuelNom, imagePhotoProduit, imageViewEcoscore,
          imageViewInfoProduitNutriscore, imageViewNovagroup, linearlayoutAutreLibelle,
          linearlayoutProduitsSimiliares, ratingBarInfoProduit, textView135, textView24, textView25,
          textView28, textView30, textView53, textView63, textView64, textViewAutreLibelle,
          textViewTitreNutriscore, textViewValIndicenova, textViewValMarque,
          textViewValNbProduitsIndesirables, textViewValNomProduit, textViewValProduitsSimiliares,
          textViewValStock, textviewNbProduitsIndesirables);
    }
    // Reached only through a break. getResourceName turns the numeric id held in id into its full
    // resource name for the message, using rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a partly bound object. The
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
