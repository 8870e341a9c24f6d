/*
 * Binds the modele_liste_produit_rappel_sommaire layout to typed fields with the same eleven ids,
 * names and types as the binding for modele_liste_produit_rappel; only the layout resource and the
 * class returned differ. Because R.id values are shared across the app, one id name resolves in
 * either layout. inflate builds the tree and hands its root to bind, which locates each child
 * before the private constructor stores the references, and getRoot returns the root LinearLayout.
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

/**
 * Immutable: each field is assigned once in the private constructor, which bind calls only when no
 * lookup came back null.
 */
public final class ModeleListeProduitRappelSommaireBinding implements ViewBinding {
  /**
   * The very object bind received, returned by getRoot without wrapping.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewProduit;

  @NonNull
  public final LinearLayout linearlaoutFiche;

  @NonNull
  public final TextView textView114;

  @NonNull
  public final TextView textView134;

  @NonNull
  public final TextView textView136;

  @NonNull
  public final TextView textView138;

  @NonNull
  public final TextView textView140;

  @NonNull
  public final TextView textViewMarqueProduit;

  @NonNull
  public final TextView textViewNomProduit;

  @NonNull
  public final TextView textViewPresenceStock;

  @NonNull
  public final TextView textViewRaisonRappel;

  private ModeleListeProduitRappelSommaireBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewProduit, @NonNull LinearLayout linearlaoutFiche,
      @NonNull TextView textView114, @NonNull TextView textView134, @NonNull TextView textView136,
      @NonNull TextView textView138, @NonNull TextView textView140,
      @NonNull TextView textViewMarqueProduit, @NonNull TextView textViewNomProduit,
      @NonNull TextView textViewPresenceStock, @NonNull TextView textViewRaisonRappel) {
    this.rootView = rootView;
    this.imageViewProduit = imageViewProduit;
    this.linearlaoutFiche = linearlaoutFiche;
    this.textView114 = textView114;
    this.textView134 = textView134;
    this.textView136 = textView136;
    this.textView138 = textView138;
    this.textView140 = textView140;
    this.textViewMarqueProduit = textViewMarqueProduit;
    this.textViewNomProduit = textViewNomProduit;
    this.textViewPresenceStock = textViewPresenceStock;
    this.textViewRaisonRappel = textViewRaisonRappel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to add the root somewhere and
   * supply its LayoutParams.
   */
  @NonNull
  public static ModeleListeProduitRappelSommaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent shapes the root's LayoutParams even when not attached, since it is passed to the
   * inflater. Attaching is done separately with addView so that bind always receives the layout's
   * root rather than the parent; asking to attach with a null parent fails with
   * NullPointerException.
   */
  @NonNull
  public static ModeleListeProduitRappelSommaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modele_liste_produit_rappel_sommaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the eleven ids in declaration order; the first null result breaks out of missingId,
   * which skips the constructor and leaves id holding the failing lookup's value.
   */
  @NonNull
  public static ModeleListeProduitRappelSommaireBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageView_produit;
      ImageView imageViewProduit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProduit == null) {
        break missingId;
      }

      id = R.id.linearlaout_fiche;
      LinearLayout linearlaoutFiche = ViewBindings.findChildViewById(rootView, id);
      if (linearlaoutFiche == null) {
        break missingId;
      }

      id = R.id.textView114;
      TextView textView114 = ViewBindings.findChildViewById(rootView, id);
      if (textView114 == null) {
        break missingId;
      }

      id = R.id.textView134;
      TextView textView134 = ViewBindings.findChildViewById(rootView, id);
      if (textView134 == null) {
        break missingId;
      }

      id = R.id.textView136;
      TextView textView136 = ViewBindings.findChildViewById(rootView, id);
      if (textView136 == null) {
        break missingId;
      }

      id = R.id.textView138;
      TextView textView138 = ViewBindings.findChildViewById(rootView, id);
      if (textView138 == null) {
        break missingId;
      }

      id = R.id.textView140;
      TextView textView140 = ViewBindings.findChildViewById(rootView, id);
      if (textView140 == null) {
        break missingId;
      }

      id = R.id.textView_marque_produit;
      TextView textViewMarqueProduit = ViewBindings.findChildViewById(rootView, id);
      if (textViewMarqueProduit == null) {
        break missingId;
      }

      id = R.id.textView_nom_produit;
      TextView textViewNomProduit = ViewBindings.findChildViewById(rootView, id);
      if (textViewNomProduit == null) {
        break missingId;
      }

      id = R.id.textView_presence_stock;
      TextView textViewPresenceStock = ViewBindings.findChildViewById(rootView, id);
      if (textViewPresenceStock == null) {
        break missingId;
      }

      id = R.id.textView_raison_rappel;
      TextView textViewRaisonRappel = ViewBindings.findChildViewById(rootView, id);
      if (textViewRaisonRappel == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after every lookup, so a layout with a different root type
      // passes all the child checks and then throws ClassCastException.
      return new ModeleListeProduitRappelSommaireBinding((LinearLayout) rootView, imageViewProduit,
          linearlaoutFiche, textView114, textView134, textView136, textView138, textView140,
          textViewMarqueProduit, textViewNomProduit, textViewPresenceStock, textViewRaisonRappel);
    }
    // getResourceName yields a package:id/entry string; for example, a layout lacking
    // textView_raison_rappel gives a message ending in id/textView_raison_rappel. The failure is
    // always raised as NullPointerException, whatever the view's type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
