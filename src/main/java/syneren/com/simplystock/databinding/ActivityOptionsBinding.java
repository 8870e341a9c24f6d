/*
 * Wraps the activity_options layout so that each of its fifteen child views sits in a typed,
 * non-null field next to the ConstraintLayout root: three LinearLayouts, two Buttons, one
 * ImageView, five Switches and four TextViews. Callers either use one of the two inflate methods,
 * which both end in bind, or pass an already inflated view straight to bind. bind resolves every
 * id in a fixed order and throws on the first one that is absent, so an instance exists only when
 * all fifteen views were found. The fields are final and set once, so a binding points at the same
 * views for its whole life.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as ConstraintLayout because bind casts the view it receives,
   * so a layout whose root is any other class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout LayoutOptionsAccueil;

  @NonNull
  public final LinearLayout LayoutOptionsDemarrage;

  @NonNull
  public final LinearLayout LayoutOptionsListesProduits;

  @NonNull
  public final Button buttonOptionsQuitter;

  @NonNull
  public final Button buttonValDefaut;

  @NonNull
  public final ImageView imageView32;

  @NonNull
  public final Switch switchAficherRappelProduits;

  @NonNull
  public final Switch switchBoutonsPrincipaux;

  @NonNull
  public final Switch switchConfirmeAjpoutSupProduit;

  @NonNull
  public final Switch switchLanceScan;

  @NonNull
  public final Switch switchMessageAccueilHumour;

  @NonNull
  public final TextView textView137;

  @NonNull
  public final TextView textView139;

  @NonNull
  public final TextView textView141;

  /**
   * Filled from the view whose id is textView141_2, not from an id spelled like this field.
   */
  @NonNull
  public final TextView textView1412;

  /**
   * Private, so instances come only from bind after every lookup has returned a view; it stores
   * the references without checking them again.
   */
  private ActivityOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LayoutOptionsAccueil, @NonNull LinearLayout LayoutOptionsDemarrage,
      @NonNull LinearLayout LayoutOptionsListesProduits, @NonNull Button buttonOptionsQuitter,
      @NonNull Button buttonValDefaut, @NonNull ImageView imageView32,
      @NonNull Switch switchAficherRappelProduits, @NonNull Switch switchBoutonsPrincipaux,
      @NonNull Switch switchConfirmeAjpoutSupProduit, @NonNull Switch switchLanceScan,
      @NonNull Switch switchMessageAccueilHumour, @NonNull TextView textView137,
      @NonNull TextView textView139, @NonNull TextView textView141, @NonNull TextView textView1412) {
    this.rootView = rootView;
    this.LayoutOptionsAccueil = LayoutOptionsAccueil;
    this.LayoutOptionsDemarrage = LayoutOptionsDemarrage;
    this.LayoutOptionsListesProduits = LayoutOptionsListesProduits;
    this.buttonOptionsQuitter = buttonOptionsQuitter;
    this.buttonValDefaut = buttonValDefaut;
    this.imageView32 = imageView32;
    this.switchAficherRappelProduits = switchAficherRappelProduits;
    this.switchBoutonsPrincipaux = switchBoutonsPrincipaux;
    this.switchConfirmeAjpoutSupProduit = switchConfirmeAjpoutSupProduit;
    this.switchLanceScan = switchLanceScan;
    this.switchMessageAccueilHumour = switchMessageAccueilHumour;
    this.textView137 = textView137;
    this.textView139 = textView139;
    this.textView141 = textView141;
    this.textView1412 = textView1412;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a container and is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so that inflate returns the layout's own root
    // rather than the parent; the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_options, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block.
    int id;
    // id is declared outside this block so that, after a break, it still holds the id whose lookup
    // failed.
    missingId: {
      id = R.id.Layout_options_accueil;
      // findChildViewById returns null when no descendant has the id. Its result is cast to the
      // declared type, so a view of another class under this id throws ClassCastException instead
      // of breaking out.
      LinearLayout LayoutOptionsAccueil = ViewBindings.findChildViewById(rootView, id);
      if (LayoutOptionsAccueil == null) {
        break missingId;
      }

      id = R.id.Layout_options_demarrage;
      LinearLayout LayoutOptionsDemarrage = ViewBindings.findChildViewById(rootView, id);
      if (LayoutOptionsDemarrage == null) {
        break missingId;
      }

      id = R.id.Layout_options_listes_produits;
      LinearLayout LayoutOptionsListesProduits = ViewBindings.findChildViewById(rootView, id);
      if (LayoutOptionsListesProduits == null) {
        break missingId;
      }

      id = R.id.button_options_quitter;
      Button buttonOptionsQuitter = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptionsQuitter == null) {
        break missingId;
      }

      id = R.id.button_val_defaut;
      Button buttonValDefaut = ViewBindings.findChildViewById(rootView, id);
      if (buttonValDefaut == null) {
        break missingId;
      }

      id = R.id.imageView32;
      ImageView imageView32 = ViewBindings.findChildViewById(rootView, id);
      if (imageView32 == null) {
        break missingId;
      }

      id = R.id.switch_aficher_rappel_produits;
      Switch switchAficherRappelProduits = ViewBindings.findChildViewById(rootView, id);
      if (switchAficherRappelProduits == null) {
        break missingId;
      }

      id = R.id.switch_boutons_principaux;
      Switch switchBoutonsPrincipaux = ViewBindings.findChildViewById(rootView, id);
      if (switchBoutonsPrincipaux == null) {
        break missingId;
      }

      id = R.id.switch_confirme_ajpout_sup_produit;
      Switch switchConfirmeAjpoutSupProduit = ViewBindings.findChildViewById(rootView, id);
      if (switchConfirmeAjpoutSupProduit == null) {
        break missingId;
      }

      id = R.id.switch_lance_scan;
      Switch switchLanceScan = ViewBindings.findChildViewById(rootView, id);
      if (switchLanceScan == null) {
        break missingId;
      }

      id = R.id.switch_message_accueil_humour;
      Switch switchMessageAccueilHumour = ViewBindings.findChildViewById(rootView, id);
      if (switchMessageAccueilHumour == null) {
        break missingId;
      }

      id = R.id.textView137;
      TextView textView137 = ViewBindings.findChildViewById(rootView, id);
      if (textView137 == null) {
        break missingId;
      }

      id = R.id.textView139;
      TextView textView139 = ViewBindings.findChildViewById(rootView, id);
      if (textView139 == null) {
        break missingId;
      }

      id = R.id.textView141;
      TextView textView141 = ViewBindings.findChildViewById(rootView, id);
      if (textView141 == null) {
        break missingId;
      }

      id = R.id.textView141_2;
      TextView textView1412 = ViewBindings.findChildViewById(rootView, id);
      if (textView1412 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast to ConstraintLayout needs the
      // layout's root element to be that class.
      return new ActivityOptionsBinding((ConstraintLayout) rootView, LayoutOptionsAccueil,
          LayoutOptionsDemarrage, LayoutOptionsListesProduits, buttonOptionsQuitter, buttonValDefaut,
          imageView32, switchAficherRappelProduits, switchBoutonsPrincipaux,
          switchConfirmeAjpoutSupProduit, switchLanceScan, switchMessageAccueilHumour, textView137,
          textView139, textView141, textView1412);
    }
    // Converts the numeric id to its resource name so the message names the view, e.g.
    // "syneren.com.simplystock:id/switch_lance_scan".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's result non-null. For example, if only
    // switch_lance_scan were absent, the nine earlier lookups pass and the exception names that
    // id; if several are absent, the first in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
