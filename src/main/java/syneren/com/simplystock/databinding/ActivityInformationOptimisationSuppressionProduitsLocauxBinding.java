/*
 * Builds a typed holder for the activity_information_optimisation_suppression_produits_locaux
 * layout. The inflate overloads create the view tree and pass its root to bind, which finds each
 * required child by R.id in a fixed order. bind stops with a NullPointerException naming the first
 * absent view, so only a full set of views reaches the private constructor. Callers then use the
 * public fields and getRoot; no other state is kept.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * Each instance wraps one inflated tree. The fields are final and never reassigned, so binding a
 * new tree means calling bind or inflate again.
 */
public final class ActivityInformationOptimisationSuppressionProduitsLocauxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonActionsProduitsRefASupprimer;

  @NonNull
  public final Button buttonQuitter;

  @NonNull
  public final Button buttonSupprimerProduit;

  /**
   * Typed only as View, so the lookup accepts a view of any class under this id, and the caller
   * gets no widget-specific methods without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final EditText editTextTextFiltre;

  @NonNull
  public final ImageView imageView35;

  @NonNull
  public final ListView listviewProduitsRefATraiter;

  /**
   * Held as android.widget.Switch; the layout element under this id must be that class or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final Switch switchAfficherProduitPerso;

  @NonNull
  public final Switch switchAfficherQueSupprimable;

  @NonNull
  public final TextView textView101;

  @NonNull
  public final TextView textView143;

  /**
   * Parameter order mirrors the field order. Both dividers share the View type and both switches
   * share Switch, so swapping either pair would still compile but bind the wrong view.
   */
  private ActivityInformationOptimisationSuppressionProduitsLocauxBinding(
      @NonNull ConstraintLayout rootView, @NonNull Button buttonActionsProduitsRefASupprimer,
      @NonNull Button buttonQuitter, @NonNull Button buttonSupprimerProduit,
      @NonNull View divider, @NonNull View divider2, @NonNull EditText editTextTextFiltre,
      @NonNull ImageView imageView35, @NonNull ListView listviewProduitsRefATraiter,
      @NonNull Switch switchAfficherProduitPerso, @NonNull Switch switchAfficherQueSupprimable,
      @NonNull TextView textView101, @NonNull TextView textView143) {
    this.rootView = rootView;
    this.buttonActionsProduitsRefASupprimer = buttonActionsProduitsRefASupprimer;
    this.buttonQuitter = buttonQuitter;
    this.buttonSupprimerProduit = buttonSupprimerProduit;
    this.divider = divider;
    this.divider2 = divider2;
    this.editTextTextFiltre = editTextTextFiltre;
    this.imageView35 = imageView35;
    this.listviewProduitsRefATraiter = listviewProduitsRefATraiter;
    this.switchAfficherProduitPerso = switchAfficherProduitPerso;
    this.switchAfficherQueSupprimable = switchAfficherQueSupprimable;
    this.textView101 = textView101;
    this.textView143 = textView143;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationOptimisationSuppressionProduitsLocauxBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it without a
   * check.
   */
  @NonNull
  public static ActivityInformationOptimisationSuppressionProduitsLocauxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root, while a non-null parent
    // still supplies its LayoutParams; attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.activity_information_optimisation_suppression_produits_locaux, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationOptimisationSuppressionProduitsLocauxBinding bind(
      @NonNull View rootView) {
    // A missing child view breaks out with its id, used for the error message below.
    int id;
    // Each lookup sets id first, so after a break the id left behind is the one not found; success
    // exits through the return inside the block.
    missingId: {
      id = R.id.button_actions_produits_ref_a_supprimer;
      Button buttonActionsProduitsRefASupprimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionsProduitsRefASupprimer == null) {
        break missingId;
      }

      id = R.id.button_quitter;
      Button buttonQuitter = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuitter == null) {
        break missingId;
      }

      id = R.id.button_supprimer_produit;
      Button buttonSupprimerProduit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupprimerProduit == null) {
        break missingId;
      }

      // Any view class matches here because the variable is a plain View; only the absence of the
      // id stops binding.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.editTextText_filtre;
      EditText editTextTextFiltre = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextFiltre == null) {
        break missingId;
      }

      id = R.id.imageView35;
      ImageView imageView35 = ViewBindings.findChildViewById(rootView, id);
      if (imageView35 == null) {
        break missingId;
      }

      id = R.id.listview_produits_ref_a_traiter;
      ListView listviewProduitsRefATraiter = ViewBindings.findChildViewById(rootView, id);
      if (listviewProduitsRefATraiter == null) {
        break missingId;
      }

      id = R.id.switch_afficher_produit_perso;
      Switch switchAfficherProduitPerso = ViewBindings.findChildViewById(rootView, id);
      if (switchAfficherProduitPerso == null) {
        break missingId;
      }

      id = R.id.switch_afficher_que_supprimable;
      Switch switchAfficherQueSupprimable = ViewBindings.findChildViewById(rootView, id);
      if (switchAfficherQueSupprimable == null) {
        break missingId;
      }

      id = R.id.textView101;
      TextView textView101 = ViewBindings.findChildViewById(rootView, id);
      if (textView101 == null) {
        break missingId;
      }

      id = R.id.textView143;
      TextView textView143 = ViewBindings.findChildViewById(rootView, id);
      if (textView143 == null) {
        break missingId;
      }

      // Reached only after all lookups returned non-null; the root must itself be a
      // ConstraintLayout or this cast throws a ClassCastException.
      return new ActivityInformationOptimisationSuppressionProduitsLocauxBinding((ConstraintLayout) rootView,
          buttonActionsProduitsRefASupprimer, buttonQuitter, buttonSupprimerProduit, divider,
          divider2, editTextTextFiltre, imageView35, listviewProduitsRefATraiter,
          switchAfficherProduitPerso, switchAfficherQueSupprimable, textView101, textView143);
    }
    // Resolves the numeric id to its full resource name, e.g.
    // syneren.com.simplystock:id/button_quitter, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
