/*
 * Binds the activity_debug layout, exposing six buttons and one text view as typed final fields.
 * Both inflate overloads inflate that layout and hand its root to bind, which can also bind a root
 * that was inflated elsewhere. bind resolves the seven IDs in declaration order and constructs the
 * binding only when all of them are found; otherwise it throws a NullPointerException naming the
 * first missing ID. The binding only holds references to the views, so any click behaviour for the
 * buttons has to be attached by the caller.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a ConstraintLayout because bind casts the layout root to that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCreerFichierUtilisateur;

  @NonNull
  public final Button buttonIdentifiant;

  @NonNull
  public final Button buttonMailJson;

  @NonNull
  public final Button buttonMajCatalogue;

  @NonNull
  public final Button buttonSauvegarde;

  @NonNull
  public final Button buttonSupprimerFichierUtilisateur;

  @NonNull
  public final TextView textView29;

  /**
   * Private, so instances come only from bind once all seven views are known to be non-null.
   */
  private ActivityDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCreerFichierUtilisateur, @NonNull Button buttonIdentifiant,
      @NonNull Button buttonMailJson, @NonNull Button buttonMajCatalogue,
      @NonNull Button buttonSauvegarde, @NonNull Button buttonSupprimerFichierUtilisateur,
      @NonNull TextView textView29) {
    this.rootView = rootView;
    this.buttonCreerFichierUtilisateur = buttonCreerFichierUtilisateur;
    this.buttonIdentifiant = buttonIdentifiant;
    this.buttonMailJson = buttonMailJson;
    this.buttonMajCatalogue = buttonMajCatalogue;
    this.buttonSauvegarde = buttonSauvegarde;
    this.buttonSupprimerFichierUtilisateur = buttonSupprimerFichierUtilisateur;
    this.textView29 = textView29;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind receives the layout root; with attachToParent true
    // the root is then added through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup so that a break leaves the failing ID in it. If
    // button_maj_catalogue were absent, the first three buttons would be found, the fourth lookup
    // would break, and the message would name button_maj_catalogue.
    missingId: {
      id = R.id.button_creer_fichier_utilisateur;
      Button buttonCreerFichierUtilisateur = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreerFichierUtilisateur == null) {
        break missingId;
      }

      id = R.id.button_identifiant;
      Button buttonIdentifiant = ViewBindings.findChildViewById(rootView, id);
      if (buttonIdentifiant == null) {
        break missingId;
      }

      id = R.id.button_mail_json;
      Button buttonMailJson = ViewBindings.findChildViewById(rootView, id);
      if (buttonMailJson == null) {
        break missingId;
      }

      id = R.id.button_maj_catalogue;
      Button buttonMajCatalogue = ViewBindings.findChildViewById(rootView, id);
      if (buttonMajCatalogue == null) {
        break missingId;
      }

      id = R.id.button_sauvegarde;
      Button buttonSauvegarde = ViewBindings.findChildViewById(rootView, id);
      if (buttonSauvegarde == null) {
        break missingId;
      }

      id = R.id.button_supprimer_fichier_utilisateur;
      Button buttonSupprimerFichierUtilisateur = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupprimerFichierUtilisateur == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned views, so every field is non-null.
      return new ActivityDebugBinding((ConstraintLayout) rootView, buttonCreerFichierUtilisateur,
          buttonIdentifiant, buttonMailJson, buttonMajCatalogue, buttonSauvegarde,
          buttonSupprimerFichierUtilisateur, textView29);
    }
    // The resource name turns the numeric ID into readable text for the exception message, which
    // is thrown before any binding is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
