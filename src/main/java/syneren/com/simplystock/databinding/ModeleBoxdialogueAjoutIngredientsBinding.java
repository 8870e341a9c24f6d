/*
 * Gives typed access to the views of the modele_boxdialogue_ajout_ingredients layout, so callers
 * never look up ids themselves. Both inflate overloads inflate that layout without attaching it
 * during inflation and then pass the root to bind. bind looks up each of the ten required children
 * by id, one after another, and builds an instance only when all of them are found. If any child
 * is absent, binding stops with a NullPointerException naming that id. The root must be a
 * LinearLayout, because bind casts it to one and getRoot returns it.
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

public final class ModeleBoxdialogueAjoutIngredientsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it is the same view that was handed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAnnuler;

  @NonNull
  public final Button buttonOK;

  @NonNull
  public final EditText editTextAutreMotClefs;

  @NonNull
  public final EditText editTextCommentaire;

  @NonNull
  public final EditText editTextMotclef;

  @NonNull
  public final Spinner spinnerNiveau;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView69;

  /**
   * Private, so bind is the only way to build an instance, and every field is known to be non-null
   * by the time one exists.
   */
  private ModeleBoxdialogueAjoutIngredientsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAnnuler, @NonNull Button buttonOK,
      @NonNull EditText editTextAutreMotClefs, @NonNull EditText editTextCommentaire,
      @NonNull EditText editTextMotclef, @NonNull Spinner spinnerNiveau,
      @NonNull TextView textView48, @NonNull TextView textView49, @NonNull TextView textView50,
      @NonNull TextView textView69) {
    this.rootView = rootView;
    this.buttonAnnuler = buttonAnnuler;
    this.buttonOK = buttonOK;
    this.editTextAutreMotClefs = editTextAutreMotClefs;
    this.editTextCommentaire = editTextCommentaire;
    this.editTextMotclef = editTextMotclef;
    this.spinnerNiveau = spinnerNiveau;
    this.textView48 = textView48;
    this.textView49 = textView49;
    this.textView50 = textView50;
    this.textView69 = textView69;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleBoxdialogueAjoutIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleBoxdialogueAjoutIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // always happens through the explicit addView below instead.
    View root = inflater.inflate(R.layout.modele_boxdialogue_ajout_ingredients, parent, false);
    // When attachToParent is true, parent must be non-null, because it receives the root right
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleBoxdialogueAjoutIngredientsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this fixed order, which decides which id is reported when several are
      // absent: if both button_OK and textView69 are missing, the error names button_OK.
      id = R.id.button_Annuler;
      Button buttonAnnuler = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnnuler == null) {
        break missingId;
      }

      id = R.id.button_OK;
      Button buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.editText_AutreMotClefs;
      EditText editTextAutreMotClefs = ViewBindings.findChildViewById(rootView, id);
      if (editTextAutreMotClefs == null) {
        break missingId;
      }

      id = R.id.editText_commentaire;
      EditText editTextCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (editTextCommentaire == null) {
        break missingId;
      }

      id = R.id.editText_motclef;
      EditText editTextMotclef = ViewBindings.findChildViewById(rootView, id);
      if (editTextMotclef == null) {
        break missingId;
      }

      id = R.id.spinner_niveau;
      Spinner spinnerNiveau = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNiveau == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView69;
      TextView textView69 = ViewBindings.findChildViewById(rootView, id);
      if (textView69 == null) {
        break missingId;
      }

      // The root cast runs only after all ten children were found; a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new ModeleBoxdialogueAjoutIngredientsBinding((LinearLayout) rootView, buttonAnnuler,
          buttonOK, editTextAutreMotClefs, editTextCommentaire, editTextMotclef, spinnerNiveau,
          textView48, textView49, textView50, textView69);
    }
    // id still holds the last value assigned before the break, which is the missing view's id;
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
