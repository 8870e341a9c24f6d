/*
 * Gives typed, final references to the nine views of the activity_recompletement layout, including
 * a list, a seek bar, two buttons and several text views. inflate produces the view tree and hands
 * its root to bind, which checks each required id in a fixed order. bind creates the instance
 * through the private constructor only when all nine are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityRecompletementBinding implements ViewBinding {
  /**
   * This is the layout's top view, cast to ConstraintLayout in bind and returned with that type by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named after the id Listview_recompletement; the field keeps that id's capital first letter.
   */
  @NonNull
  public final ListView ListviewRecompletement;

  /**
   * Named after the id Textview_titre_recompletement, with the same capitalised form as the list
   * field above.
   */
  @NonNull
  public final TextView TextviewTitreRecompletement;

  @NonNull
  public final Button buttonPartager;

  @NonNull
  public final Button buttonRecompletementQuit;

  /**
   * A LinearLayout container that bind requires to be present, even though its child views are not
   * exposed here.
   */
  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final SeekBar seekBarSeuil;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textViewNbSeuil;

  @NonNull
  public final TextView textViewResultat;

  /**
   * The constructor is private, so instances only come from bind after every lookup has succeeded.
   * The nine views are stored unchanged.
   */
  private ActivityRecompletementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView ListviewRecompletement, @NonNull TextView TextviewTitreRecompletement,
      @NonNull Button buttonPartager, @NonNull Button buttonRecompletementQuit,
      @NonNull LinearLayout linearLayout7, @NonNull SeekBar seekBarSeuil,
      @NonNull TextView textView34, @NonNull TextView textViewNbSeuil,
      @NonNull TextView textViewResultat) {
    this.rootView = rootView;
    this.ListviewRecompletement = ListviewRecompletement;
    this.TextviewTitreRecompletement = TextviewTitreRecompletement;
    this.buttonPartager = buttonPartager;
    this.buttonRecompletementQuit = buttonRecompletementQuit;
    this.linearLayout7 = linearLayout7;
    this.seekBarSeuil = seekBarSeuil;
    this.textView34 = textView34;
    this.textViewNbSeuil = textViewNbSeuil;
    this.textViewResultat = textViewResultat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecompletementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root receives no container layout params,
    // and the caller is responsible for placing getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecompletementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToParent false, and attachment, if requested, is done by the
    // explicit addView. As a result, bind gets the inflated root rather than the parent, while
    // layout params still come from parent. A null parent combined with attachToParent true makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_recompletement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecompletementBinding bind(@NonNull View rootView) {
    int id;
    // Writing id just before each lookup means a break leaves id pointing at the view that was
    // missing. For example, a layout without seekBar_seuil passes the first five checks and exits
    // here with id set to R.id.seekBar_seuil. The remaining three ids are never checked.
    missingId: {
      id = R.id.Listview_recompletement;
      ListView ListviewRecompletement = ViewBindings.findChildViewById(rootView, id);
      if (ListviewRecompletement == null) {
        break missingId;
      }

      id = R.id.Textview_titre_recompletement;
      TextView TextviewTitreRecompletement = ViewBindings.findChildViewById(rootView, id);
      if (TextviewTitreRecompletement == null) {
        break missingId;
      }

      id = R.id.button_partager;
      Button buttonPartager = ViewBindings.findChildViewById(rootView, id);
      if (buttonPartager == null) {
        break missingId;
      }

      id = R.id.button_recompletement_quit;
      Button buttonRecompletementQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecompletementQuit == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.seekBar_seuil;
      SeekBar seekBarSeuil = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSeuil == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView_nb_seuil;
      TextView textViewNbSeuil = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbSeuil == null) {
        break missingId;
      }

      id = R.id.textView_resultat;
      TextView textViewResultat = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultat == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. If rootView is not a ConstraintLayout, the
      // cast throws ClassCastException instead.
      return new ActivityRecompletementBinding((ConstraintLayout) rootView,
          ListviewRecompletement, TextviewTitreRecompletement, buttonPartager,
          buttonRecompletementQuit, linearLayout7, seekBarSeuil, textView34, textViewNbSeuil,
          textViewResultat);
    }
    // Converts the int id to its resource name so the thrown message names the absent view instead
    // of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
