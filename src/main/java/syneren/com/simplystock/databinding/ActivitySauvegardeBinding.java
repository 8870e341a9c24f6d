/*
 * Wraps the activity_sauvegarde layout in an object with eleven final view references: three
 * buttons, an image, a spinner and six text views. inflate builds the tree and passes its root to
 * bind. bind resolves the ids in a fixed order and stops at the first one it cannot find. An
 * instance is built through the private constructor only when every view exists, so callers can
 * use each field without null checks. If a view is missing, a NullPointerException is thrown
 * naming that id.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivitySauvegardeBinding implements ViewBinding {
  /**
   * This is the layout's top view, cast to ConstraintLayout in bind and returned typed by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRestaurer;

  @NonNull
  public final Button buttonSauvegardeAide;

  @NonNull
  public final Button buttonSauvegardeQuit;

  @NonNull
  public final ImageView imageView7;

  /**
   * A Spinner reference. Choices shown in it come from whatever adapter the calling code sets;
   * none is installed here.
   */
  @NonNull
  public final Spinner spinnerSauvegardes;

  @NonNull
  public final TextView textView38;

  /**
   * This TextView and the one after it share the presencestock suffix in their ids. bind requires
   * both to be present, just like every other field.
   */
  @NonNull
  public final TextView textViewBottomTitrePresencestock;

  @NonNull
  public final TextView textViewBottomValPresencestock;

  @NonNull
  public final TextView textViewEtatRestauration;

  @NonNull
  public final TextView textViewEtatRestaurationVal;

  @NonNull
  public final TextView textViewInfo;

  /**
   * The constructor is private, so only bind creates instances, and only after all eleven lookups
   * return views. The arguments are assigned as given, with no further checks.
   */
  private ActivitySauvegardeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRestaurer, @NonNull Button buttonSauvegardeAide,
      @NonNull Button buttonSauvegardeQuit, @NonNull ImageView imageView7,
      @NonNull Spinner spinnerSauvegardes, @NonNull TextView textView38,
      @NonNull TextView textViewBottomTitrePresencestock,
      @NonNull TextView textViewBottomValPresencestock,
      @NonNull TextView textViewEtatRestauration, @NonNull TextView textViewEtatRestaurationVal,
      @NonNull TextView textViewInfo) {
    this.rootView = rootView;
    this.buttonRestaurer = buttonRestaurer;
    this.buttonSauvegardeAide = buttonSauvegardeAide;
    this.buttonSauvegardeQuit = buttonSauvegardeQuit;
    this.imageView7 = imageView7;
    this.spinnerSauvegardes = spinnerSauvegardes;
    this.textView38 = textView38;
    this.textViewBottomTitrePresencestock = textViewBottomTitrePresencestock;
    this.textViewBottomValPresencestock = textViewBottomValPresencestock;
    this.textViewEtatRestauration = textViewEtatRestauration;
    this.textViewEtatRestaurationVal = textViewEtatRestaurationVal;
    this.textViewInfo = textViewInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySauvegardeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The root is left detached with no container
    // layout params, so the caller must install getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySauvegardeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the root is added
    // with addView, which keeps bind operating on the inflated root and still lets parent supply
    // layout params. That path requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_sauvegarde, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySauvegardeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup is preceded by an assignment to id. On a break, id therefore names the first
    // absent view, and lookups after it are skipped.
    missingId: {
      id = R.id.button_restaurer;
      Button buttonRestaurer = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestaurer == null) {
        break missingId;
      }

      id = R.id.button_sauvegarde_aide;
      Button buttonSauvegardeAide = ViewBindings.findChildViewById(rootView, id);
      if (buttonSauvegardeAide == null) {
        break missingId;
      }

      id = R.id.button_sauvegarde_quit;
      Button buttonSauvegardeQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSauvegardeQuit == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.spinner_sauvegardes;
      Spinner spinnerSauvegardes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSauvegardes == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      // Worked case: if textView_bottom_titre_presencestock is missing, the first six views were
      // found and the break leaves id at this value. The four ids after it are never checked.
      id = R.id.textView_bottom_titre_presencestock;
      TextView textViewBottomTitrePresencestock = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomTitrePresencestock == null) {
        break missingId;
      }

      id = R.id.textView_bottom_val_presencestock;
      TextView textViewBottomValPresencestock = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomValPresencestock == null) {
        break missingId;
      }

      id = R.id.textView_etat_restauration;
      TextView textViewEtatRestauration = ViewBindings.findChildViewById(rootView, id);
      if (textViewEtatRestauration == null) {
        break missingId;
      }

      id = R.id.textView_etat_restauration_val;
      TextView textViewEtatRestaurationVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewEtatRestaurationVal == null) {
        break missingId;
      }

      id = R.id.textView_info;
      TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      // Only reached with all eleven views found. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivitySauvegardeBinding((ConstraintLayout) rootView, buttonRestaurer,
          buttonSauvegardeAide, buttonSauvegardeQuit, imageView7, spinnerSauvegardes, textView38,
          textViewBottomTitrePresencestock, textViewBottomValPresencestock, textViewEtatRestauration,
          textViewEtatRestaurationVal, textViewInfo);
    }
    // The int id is resolved to its resource name so the exception message names the view that is
    // missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
