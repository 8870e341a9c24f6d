/*
 * Gives typed access to the modele_affiche_produit_stock_transfert_produits layout, a LinearLayout
 * root with a nested LinearLayout, a title text view, four buttons, a quantity EditText, a Spinner
 * and four more text views. inflate builds the layout and passes its root to bind, which resolves
 * the twelve children in order and calls the private constructor only after every one is found.
 * Most IDs match those of ModeleAfficheProduitStockAjoutListeCoursesBinding, but this one requires
 * Val_titre_modele_transfert instead of textView43, so each bind fails on a root that lacks its
 * own extra ID.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ModeleAfficheProduitStockTransfertProduitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutQuantite;

  /**
   * The field keeps the capital V of its ID Val_titre_modele_transfert.
   */
  @NonNull
  public final TextView ValTitreModeleTransfert;

  @NonNull
  public final Button buttonAnnul;

  @NonNull
  public final Button buttonMoins;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonPlus;

  /**
   * The EditText is exposed as is; nothing here reads, parses or limits the quantity typed into
   * it.
   */
  @NonNull
  public final EditText editTextQuantite;

  @NonNull
  public final Spinner spinnerListeStock;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView valNomProduit;

  private ModeleAfficheProduitStockTransfertProduitsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutQuantite, @NonNull TextView ValTitreModeleTransfert,
      @NonNull Button buttonAnnul, @NonNull Button buttonMoins, @NonNull Button buttonOk,
      @NonNull Button buttonPlus, @NonNull EditText editTextQuantite,
      @NonNull Spinner spinnerListeStock, @NonNull TextView textView18, @NonNull TextView textView40,
      @NonNull TextView textView41, @NonNull TextView valNomProduit) {
    this.rootView = rootView;
    this.LinearLayoutQuantite = LinearLayoutQuantite;
    this.ValTitreModeleTransfert = ValTitreModeleTransfert;
    this.buttonAnnul = buttonAnnul;
    this.buttonMoins = buttonMoins;
    this.buttonOk = buttonOk;
    this.buttonPlus = buttonPlus;
    this.editTextQuantite = editTextQuantite;
    this.spinnerListeStock = spinnerListeStock;
    this.textView18 = textView18;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.valNomProduit = valNomProduit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleAfficheProduitStockTransfertProduitsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleAfficheProduitStockTransfertProduitsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root and the parent only informs layout
    // parameters; the add below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.modele_affiche_produit_stock_transfert_produits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleAfficheProduitStockTransfertProduitsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view in
    // the order written here.
    missingId: {
      id = R.id.LinearLayout_quantite;
      LinearLayout LinearLayoutQuantite = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutQuantite == null) {
        break missingId;
      }

      // Looked up second, right after LinearLayout_quantite, so if the title and button_ok are
      // both missing, the title's ID is the one reported.
      id = R.id.Val_titre_modele_transfert;
      TextView ValTitreModeleTransfert = ViewBindings.findChildViewById(rootView, id);
      if (ValTitreModeleTransfert == null) {
        break missingId;
      }

      id = R.id.button_annul;
      Button buttonAnnul = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnnul == null) {
        break missingId;
      }

      id = R.id.button_moins;
      Button buttonMoins = ViewBindings.findChildViewById(rootView, id);
      if (buttonMoins == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_plus;
      Button buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.editText_quantite;
      EditText editTextQuantite = ViewBindings.findChildViewById(rootView, id);
      if (editTextQuantite == null) {
        break missingId;
      }

      id = R.id.spinner_liste_stock;
      Spinner spinnerListeStock = ViewBindings.findChildViewById(rootView, id);
      if (spinnerListeStock == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      // Last check; if only val_nom_produit is absent, eleven lookups succeed before the failure
      // is reported.
      id = R.id.val_nom_produit;
      TextView valNomProduit = ViewBindings.findChildViewById(rootView, id);
      if (valNomProduit == null) {
        break missingId;
      }

      // All twelve views were found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ModeleAfficheProduitStockTransfertProduitsBinding((LinearLayout) rootView,
          LinearLayoutQuantite, ValTitreModeleTransfert, buttonAnnul, buttonMoins, buttonOk,
          buttonPlus, editTextQuantite, spinnerListeStock, textView18, textView40, textView41,
          valNomProduit);
    }
    // The numeric ID becomes a package:type/name string so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
