/*
 * Gives typed access to the modele_affiche_produit_stock_ajout_liste_courses layout, a
 * LinearLayout root holding a nested LinearLayout, four buttons, a quantity EditText, a Spinner
 * and five text views. inflate builds the layout and passes its root to bind, which resolves
 * twelve children one after another and calls the private constructor only after all are found.
 * IDs such as button_ok and spinner_liste_stock are also used by
 * ModeleAfficheProduitStockTransfertProduitsBinding, and each bind resolves them only under the
 * root it is given.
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

public final class ModeleAfficheProduitStockAjoutListeCoursesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named with a capital L because the ID LinearLayout_quantite starts with one; the name mirrors
   * the ID, not Java field conventions.
   */
  @NonNull
  public final LinearLayout LinearLayoutQuantite;

  @NonNull
  public final Button buttonAnnul;

  @NonNull
  public final Button buttonMoins;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonPlus;

  /**
   * The EditText is exposed as is; nothing here reads or checks the quantity it holds.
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
  public final TextView textView43;

  @NonNull
  public final TextView valNomProduit;

  private ModeleAfficheProduitStockAjoutListeCoursesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutQuantite, @NonNull Button buttonAnnul,
      @NonNull Button buttonMoins, @NonNull Button buttonOk, @NonNull Button buttonPlus,
      @NonNull EditText editTextQuantite, @NonNull Spinner spinnerListeStock,
      @NonNull TextView textView18, @NonNull TextView textView40, @NonNull TextView textView41,
      @NonNull TextView textView43, @NonNull TextView valNomProduit) {
    this.rootView = rootView;
    this.LinearLayoutQuantite = LinearLayoutQuantite;
    this.buttonAnnul = buttonAnnul;
    this.buttonMoins = buttonMoins;
    this.buttonOk = buttonOk;
    this.buttonPlus = buttonPlus;
    this.editTextQuantite = editTextQuantite;
    this.spinnerListeStock = spinnerListeStock;
    this.textView18 = textView18;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.textView43 = textView43;
    this.valNomProduit = valNomProduit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleAfficheProduitStockAjoutListeCoursesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleAfficheProduitStockAjoutListeCoursesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root; a null parent is accepted here, but
    // the add below needs a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.modele_affiche_produit_stock_ajout_liste_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleAfficheProduitStockAjoutListeCoursesBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labeled block lets any of the twelve null checks jump straight to the error path with id
    // set to the lookup that failed.
    missingId: {
      id = R.id.LinearLayout_quantite;
      LinearLayout LinearLayoutQuantite = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutQuantite == null) {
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

      // Checked before the spinner, so a layout missing both editText_quantite and
      // spinner_liste_stock reports editText_quantite.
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

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.val_nom_produit;
      TextView valNomProduit = ViewBindings.findChildViewById(rootView, id);
      if (valNomProduit == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ModeleAfficheProduitStockAjoutListeCoursesBinding((LinearLayout) rootView,
          LinearLayoutQuantite, buttonAnnul, buttonMoins, buttonOk, buttonPlus, editTextQuantite,
          spinnerListeStock, textView18, textView40, textView41, textView43, valNomProduit);
    }
    // The message carries the full resource name, made of package, type and entry name, for
    // example ending in id/val_nom_produit when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
