/*
 * Gives typed access to the views of the modele_liste_produit_rappel layout, so callers skip
 * repeated id lookups. inflate builds the view tree from that layout, may attach it to a parent,
 * then passes the root to bind. bind finds each of the eleven required children by id and only
 * then calls the private constructor. The binding keeps final references into that one tree, and
 * getRoot returns its top LinearLayout.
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
 * Every public field is non-null once an instance exists, because the constructor is private and
 * bind reaches it only after all eleven lookups have returned a view.
 */
public final class ModeleListeProduitRappelBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was passed to bind, cast to
   * LinearLayout.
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

  private ModeleListeProduitRappelBinding(@NonNull LinearLayout rootView,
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
   * With no parent, the root's layout_ attributes produce no LayoutParams, so the container that
   * later adds the view supplies its own.
   */
  @NonNull
  public static ModeleListeProduitRappelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attaching off, so the root gets LayoutParams built by
   * parent and the inflater returns the root itself; the view is added by hand only on request,
   * and attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ModeleListeProduitRappelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modele_liste_produit_rappel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and the first null one breaks out of the labelled block, so later
   * views are never tried. Each declared type must match the view in the layout, since a mismatch
   * throws ClassCastException at that assignment.
   */
  @NonNull
  public static ModeleListeProduitRappelBinding bind(@NonNull View rootView) {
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

      // rootView is cast only here, after every lookup has succeeded, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new ModeleListeProduitRappelBinding((LinearLayout) rootView, imageViewProduit,
          linearlaoutFiche, textView114, textView134, textView136, textView138, textView140,
          textViewMarqueProduit, textViewNomProduit, textViewPresenceStock, textViewRaisonRappel);
    }
    // The name has the form package:id/entry; a layout lacking only textView140 yields a message
    // ending in id/textView140, and when several views are absent only the first in lookup order
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
