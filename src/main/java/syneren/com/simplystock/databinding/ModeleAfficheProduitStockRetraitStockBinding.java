/*
 * Gives typed access to the modele_affiche_produit_stock_retrait_stock layout, a LinearLayout root
 * with two buttons, a Spinner and two text views. inflate builds the layout and passes its root to
 * bind; bind finds the five children in a fixed order and builds the object only once all exist.
 * getRoot returns the same view that bind was given.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ModeleAfficheProduitStockRetraitStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonStockRetraitAnnul;

  @NonNull
  public final Button buttonStockRetraitOk;

  @NonNull
  public final Spinner spinnerListeStockRetrait;

  /**
   * textView41 and textView43 use the same IDs as in
   * ModeleAfficheProduitStockAjoutListeCoursesBinding; lookups are scoped to the root passed to
   * bind, so the shared IDs do not clash.
   */
  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView43;

  private ModeleAfficheProduitStockRetraitStockBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonStockRetraitAnnul, @NonNull Button buttonStockRetraitOk,
      @NonNull Spinner spinnerListeStockRetrait, @NonNull TextView textView41,
      @NonNull TextView textView43) {
    this.rootView = rootView;
    this.buttonStockRetraitAnnul = buttonStockRetraitAnnul;
    this.buttonStockRetraitOk = buttonStockRetraitOk;
    this.spinnerListeStockRetrait = spinnerListeStockRetrait;
    this.textView41 = textView41;
    this.textView43 = textView43;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleAfficheProduitStockRetraitStockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleAfficheProduitStockRetraitStockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false yields this layout's root; attachToParent true with a null
    // parent fails at the add below.
    View root = inflater.inflate(R.layout.modele_affiche_produit_stock_retrait_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleAfficheProduitStockRetraitStockBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A break leaves id on the first missing view: if both spinner_liste_stock_retrait and
    // textView43 are absent, the spinner is reported because it is looked up third and textView43
    // fifth.
    missingId: {
      id = R.id.button_stock_retrait_annul;
      Button buttonStockRetraitAnnul = ViewBindings.findChildViewById(rootView, id);
      if (buttonStockRetraitAnnul == null) {
        break missingId;
      }

      id = R.id.button_stock_retrait_ok;
      Button buttonStockRetraitOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonStockRetraitOk == null) {
        break missingId;
      }

      id = R.id.spinner_liste_stock_retrait;
      Spinner spinnerListeStockRetrait = ViewBindings.findChildViewById(rootView, id);
      if (spinnerListeStockRetrait == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise ClassCastException is thrown even though
      // all five views were found.
      return new ModeleAfficheProduitStockRetraitStockBinding((LinearLayout) rootView,
          buttonStockRetraitAnnul, buttonStockRetraitOk, spinnerListeStockRetrait, textView41,
          textView43);
    }
    // Thrown as NullPointerException, so a missing view shows up as a failure at bind time rather
    // than later on first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
