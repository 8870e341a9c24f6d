/*
 * Binds the activity_produit_rappel_mois_encours_et_avant layout: its ConstraintLayout root plus
 * an AdView, an ImageView, a RecyclerView and three TextViews, each in a final, non-null field.
 * The inflate methods inflate that layout and forward the root to bind. bind looks each id up in
 * turn, throws on the first absent one, and otherwise builds the binding. The Google Mobile Ads
 * AdView and the AndroidX RecyclerView are looked up the same way as the platform widgets.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import syneren.com.simplystock.R;

public final class ActivityProduitRappelMoisEncoursEtAvantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only found, not configured: bind does not load an ad or set anything on this view.
   */
  @NonNull
  public final AdView adView2;

  @NonNull
  public final ImageView imageView5;

  /**
   * No adapter or layout manager is set here; bind just stores the reference.
   */
  @NonNull
  public final RecyclerView recyclerviewProduitRappelMois;

  @NonNull
  public final TextView textView133;

  @NonNull
  public final TextView textViewEtatProduitRappel;

  @NonNull
  public final TextView titreAfficheProduitRappel;

  /**
   * Private; reached only from bind once all six lookups have returned views.
   */
  private ActivityProduitRappelMoisEncoursEtAvantBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView2, @NonNull ImageView imageView5,
      @NonNull RecyclerView recyclerviewProduitRappelMois, @NonNull TextView textView133,
      @NonNull TextView textViewEtatProduitRappel, @NonNull TextView titreAfficheProduitRappel) {
    this.rootView = rootView;
    this.adView2 = adView2;
    this.imageView5 = imageView5;
    this.recyclerviewProduitRappelMois = recyclerviewProduitRappelMois;
    this.textView133 = textView133;
    this.textViewEtatProduitRappel = textViewEtatProduitRappel;
    this.titreAfficheProduitRappel = titreAfficheProduitRappel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProduitRappelMoisEncoursEtAvantBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root stands alone until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProduitRappelMoisEncoursEtAvantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the layout root; when attachToParent is true the next lines add it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_produit_rappel_mois_encours_et_avant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProduitRappelMoisEncoursEtAvantBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block.
    int id;
    missingId: {
      id = R.id.adView2;
      // The view under adView2 must be an AdView; another class throws ClassCastException on this
      // assignment rather than breaking out.
      AdView adView2 = ViewBindings.findChildViewById(rootView, id);
      if (adView2 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.recyclerview_produit_rappel_mois;
      RecyclerView recyclerviewProduitRappelMois = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewProduitRappelMois == null) {
        break missingId;
      }

      id = R.id.textView133;
      TextView textView133 = ViewBindings.findChildViewById(rootView, id);
      if (textView133 == null) {
        break missingId;
      }

      id = R.id.textView_etat_produit_rappel;
      TextView textViewEtatProduitRappel = ViewBindings.findChildViewById(rootView, id);
      if (textViewEtatProduitRappel == null) {
        break missingId;
      }

      id = R.id.titre_affiche_produit_rappel;
      TextView titreAfficheProduitRappel = ViewBindings.findChildViewById(rootView, id);
      if (titreAfficheProduitRappel == null) {
        break missingId;
      }

      // Reached only when none of the six lookups returned null; the root must be a
      // ConstraintLayout for this cast.
      return new ActivityProduitRappelMoisEncoursEtAvantBinding((ConstraintLayout) rootView, adView2,
          imageView5, recyclerviewProduitRappelMois, textView133, textViewEtatProduitRappel,
          titreAfficheProduitRappel);
    }
    // For example, a missing recyclerview_produit_rappel_mois stops bind at the third lookup, and
    // the exception names that id even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
