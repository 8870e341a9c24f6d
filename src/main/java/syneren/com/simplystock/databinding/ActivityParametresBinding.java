/*
 * Holds the activity_parametres layout's ConstraintLayout root and twenty-three child views (six
 * Buttons, two ImageViews and fifteen TextViews), all in final, non-null fields. Callers get an
 * instance from an inflate method, which inflates the layout and hands it to bind, or by calling
 * bind on a view inflated elsewhere. bind looks up each id in the order the fields are declared
 * and stops at the first one that cannot be found, throwing a NullPointerException that names it.
 * Otherwise it builds the binding with every view in place, and getRoot hands back that root.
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

public final class ActivityParametresBinding implements ViewBinding {
  /**
   * Set only by the constructor; bind's cast guarantees it is a ConstraintLayout, and getRoot
   * returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonChoixIngredientsQuitter;

  @NonNull
  public final Button buttonCptInternet;

  @NonNull
  public final Button buttonInfoGenerale;

  @NonNull
  public final Button buttonProfil;

  @NonNull
  public final Button buttonRaz;

  @NonNull
  public final Button buttonSauvegarde;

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
  public final TextView textView73;

  @NonNull
  public final TextView textView74;

  @NonNull
  public final TextView textView75;

  @NonNull
  public final TextView textView76;

  /**
   * Bound to R.id.textView77. A separate field, textview77, further down is bound to
   * R.id.textview77, and the two differ only in the case of one letter.
   */
  @NonNull
  public final TextView textView77;

  @NonNull
  public final TextView textView78;

  @NonNull
  public final TextView textView79;

  @NonNull
  public final TextView textView80;

  @NonNull
  public final TextView textView82;

  @NonNull
  public final TextView textView83;

  /**
   * Distinct from textView77, with its own id, lookup and constructor slot, so swapping them would
   * attach each field to the other view.
   */
  @NonNull
  public final TextView textview77;

  /**
   * The twenty-three view parameters run in the same order as the fields and as the lookups in
   * bind; the last two TextView parameters are textView83 then textview77.
   */
  private ActivityParametresBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonChoixIngredientsQuitter, @NonNull Button buttonCptInternet,
      @NonNull Button buttonInfoGenerale, @NonNull Button buttonProfil, @NonNull Button buttonRaz,
      @NonNull Button buttonSauvegarde, @NonNull ImageView imageView21,
      @NonNull ImageView imageView23, @NonNull TextView textView65, @NonNull TextView textView67,
      @NonNull TextView textView70, @NonNull TextView textView72, @NonNull TextView textView73,
      @NonNull TextView textView74, @NonNull TextView textView75, @NonNull TextView textView76,
      @NonNull TextView textView77, @NonNull TextView textView78, @NonNull TextView textView79,
      @NonNull TextView textView80, @NonNull TextView textView82, @NonNull TextView textView83,
      @NonNull TextView textview77) {
    this.rootView = rootView;
    this.buttonChoixIngredientsQuitter = buttonChoixIngredientsQuitter;
    this.buttonCptInternet = buttonCptInternet;
    this.buttonInfoGenerale = buttonInfoGenerale;
    this.buttonProfil = buttonProfil;
    this.buttonRaz = buttonRaz;
    this.buttonSauvegarde = buttonSauvegarde;
    this.imageView21 = imageView21;
    this.imageView23 = imageView23;
    this.textView65 = textView65;
    this.textView67 = textView67;
    this.textView70 = textView70;
    this.textView72 = textView72;
    this.textView73 = textView73;
    this.textView74 = textView74;
    this.textView75 = textView75;
    this.textView76 = textView76;
    this.textView77 = textView77;
    this.textView78 = textView78;
    this.textView79 = textView79;
    this.textView80 = textView80;
    this.textView82 = textView82;
    this.textView83 = textView83;
    this.textview77 = textview77;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParametresBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated standalone, without layout params from any
    // container, and attachToParent false means nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParametresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the view handed to bind is the layout root and not the
    // parent; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_parametres, parent, false);
    // parent is nullable in the signature, but attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParametresBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block.
    int id;
    // The label lets each failed lookup jump past the constructor call to the error path, leaving
    // id set to the id that failed.
    missingId: {
      id = R.id.button_choix_ingredients_quitter;
      // The found view is cast to Button through the generic return; a view of another class under
      // this id throws ClassCastException here instead of being reported as missing.
      Button buttonChoixIngredientsQuitter = ViewBindings.findChildViewById(rootView, id);
      if (buttonChoixIngredientsQuitter == null) {
        break missingId;
      }

      id = R.id.button_cpt_internet;
      Button buttonCptInternet = ViewBindings.findChildViewById(rootView, id);
      if (buttonCptInternet == null) {
        break missingId;
      }

      id = R.id.button_info_generale;
      Button buttonInfoGenerale = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfoGenerale == null) {
        break missingId;
      }

      id = R.id.button_profil;
      Button buttonProfil = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfil == null) {
        break missingId;
      }

      id = R.id.button_raz;
      Button buttonRaz = ViewBindings.findChildViewById(rootView, id);
      if (buttonRaz == null) {
        break missingId;
      }

      id = R.id.button_sauvegarde;
      Button buttonSauvegarde = ViewBindings.findChildViewById(rootView, id);
      if (buttonSauvegarde == null) {
        break missingId;
      }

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

      id = R.id.textView73;
      TextView textView73 = ViewBindings.findChildViewById(rootView, id);
      if (textView73 == null) {
        break missingId;
      }

      id = R.id.textView74;
      TextView textView74 = ViewBindings.findChildViewById(rootView, id);
      if (textView74 == null) {
        break missingId;
      }

      id = R.id.textView75;
      TextView textView75 = ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      id = R.id.textView76;
      TextView textView76 = ViewBindings.findChildViewById(rootView, id);
      if (textView76 == null) {
        break missingId;
      }

      // Looks up R.id.textView77, not R.id.textview77, which is checked separately at the end.
      id = R.id.textView77;
      TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = R.id.textView78;
      TextView textView78 = ViewBindings.findChildViewById(rootView, id);
      if (textView78 == null) {
        break missingId;
      }

      id = R.id.textView79;
      TextView textView79 = ViewBindings.findChildViewById(rootView, id);
      if (textView79 == null) {
        break missingId;
      }

      id = R.id.textView80;
      TextView textView80 = ViewBindings.findChildViewById(rootView, id);
      if (textView80 == null) {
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

      // Last lookup; if this view and an earlier one are both absent, the earlier one is the id
      // reported.
      id = R.id.textview77;
      TextView textview77 = ViewBindings.findChildViewById(rootView, id);
      if (textview77 == null) {
        break missingId;
      }

      // All twenty-three views are non-null here, so the constructor receives no nulls. The
      // argument order must match the parameter order, since many parameters share the TextView
      // type and a swap would still compile.
      return new ActivityParametresBinding((ConstraintLayout) rootView,
          buttonChoixIngredientsQuitter, buttonCptInternet, buttonInfoGenerale, buttonProfil,
          buttonRaz, buttonSauvegarde, imageView21, imageView23, textView65, textView67, textView70,
          textView72, textView73, textView74, textView75, textView76, textView77, textView78,
          textView79, textView80, textView82, textView83, textview77);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if button_raz is absent, the four button lookups before it succeed, id stays at
    // R.id.button_raz, and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
