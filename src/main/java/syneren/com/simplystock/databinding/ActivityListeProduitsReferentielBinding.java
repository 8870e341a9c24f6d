/*
 * Wraps the activity_liste_produits_referentiel layout in a holder with one final field per
 * required child view. inflate builds the tree and calls bind, which looks up each id in turn.
 * bind either returns a fully populated holder or throws a NullPointerException naming the first
 * missing id. No state exists beyond the bound views, so each call produces an independent holder.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityListeProduitsReferentielBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name keeps the capital L of its layout id R.id.Listview_affiche_produits_ref, so it
   * reads like a type name although it is an instance field.
   */
  @NonNull
  public final ListView ListviewAfficheProduitsRef;

  @NonNull
  public final Button buttonLstProduitsRefActions;

  @NonNull
  public final Button buttonLstProduitsRefInserer;

  @NonNull
  public final Button buttonLstProduitsRefRetour;

  @NonNull
  public final CheckBox checkBoxProduitsStock;

  @NonNull
  public final EditText editTextFiltre;

  @NonNull
  public final ImageView imageView30;

  @NonNull
  public final TextView textView45;

  /**
   * Parameter order must match the call in bind. The three Button parameters share one type, so a
   * swap would compile and bind the wrong buttons.
   */
  private ActivityListeProduitsReferentielBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView ListviewAfficheProduitsRef,
      @NonNull Button buttonLstProduitsRefActions,
      @NonNull Button buttonLstProduitsRefInserer, @NonNull Button buttonLstProduitsRefRetour,
      @NonNull CheckBox checkBoxProduitsStock, @NonNull EditText editTextFiltre,
      @NonNull ImageView imageView30, @NonNull TextView textView45) {
    this.rootView = rootView;
    this.ListviewAfficheProduitsRef = ListviewAfficheProduitsRef;
    this.buttonLstProduitsRefActions = buttonLstProduitsRefActions;
    this.buttonLstProduitsRefInserer = buttonLstProduitsRefInserer;
    this.buttonLstProduitsRefRetour = buttonLstProduitsRefRetour;
    this.checkBoxProduitsStock = checkBoxProduitsStock;
    this.editTextFiltre = editTextFiltre;
    this.imageView30 = imageView30;
    this.textView45 = textView45;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListeProduitsReferentielBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent has to be non-null. With false, parent may be null and only
   * affects the LayoutParams of the root.
   */
  @NonNull
  public static ActivityListeProduitsReferentielBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means root is the inflated layout and not the parent, which is the view bind
    // has to search.
    View root = inflater.inflate(R.layout.activity_liste_produits_referentiel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListeProduitsReferentielBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, used for the error message below.
    int id;
    // On a break, id still holds the constant set just before the failed lookup; the return inside
    // the block is the only way out on success.
    missingId: {
      id = R.id.Listview_affiche_produits_ref;
      ListView ListviewAfficheProduitsRef = ViewBindings.findChildViewById(rootView, id);
      if (ListviewAfficheProduitsRef == null) {
        break missingId;
      }

      id = R.id.button_lst_produits_ref_actions;
      Button buttonLstProduitsRefActions = ViewBindings.findChildViewById(rootView, id);
      if (buttonLstProduitsRefActions == null) {
        break missingId;
      }

      id = R.id.button_lst_produits_ref_inserer;
      Button buttonLstProduitsRefInserer = ViewBindings.findChildViewById(rootView, id);
      if (buttonLstProduitsRefInserer == null) {
        break missingId;
      }

      id = R.id.button_lst_produits_ref_retour;
      Button buttonLstProduitsRefRetour = ViewBindings.findChildViewById(rootView, id);
      if (buttonLstProduitsRefRetour == null) {
        break missingId;
      }

      // The view under this id must be a CheckBox or a subclass; another class throws a
      // ClassCastException here instead of the missing-view error.
      id = R.id.checkBox_produits_stock;
      CheckBox checkBoxProduitsStock = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxProduitsStock == null) {
        break missingId;
      }

      id = R.id.editText_filtre;
      EditText editTextFiltre = ViewBindings.findChildViewById(rootView, id);
      if (editTextFiltre == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = ViewBindings.findChildViewById(rootView, id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      // Every local is non-null here; the cast also requires the root passed to bind to be a
      // ConstraintLayout.
      return new ActivityListeProduitsReferentielBinding((ConstraintLayout) rootView,
          ListviewAfficheProduitsRef, buttonLstProduitsRefActions, buttonLstProduitsRefInserer,
          buttonLstProduitsRefRetour, checkBoxProduitsStock, editTextFiltre, imageView30, textView45);
    }
    // getResourceName gives the "package:type/entry" form, e.g.
    // syneren.com.simplystock:id/editText_filtre, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
