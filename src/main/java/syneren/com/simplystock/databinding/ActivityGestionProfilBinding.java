/*
 * Wraps the activity_gestion_profil layout, resolving seven child views (three buttons, an image
 * view, a LinearLayout, a ListView and a text view) into final typed fields. inflate creates the
 * tree and passes it to bind, which checks each id in order and only then calls the private
 * constructor. Any missing id makes bind throw, so a returned binding has every field set.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityGestionProfilBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAideProfil;

  @NonNull
  public final Button buttonAjoutProfil;

  @NonNull
  public final Button buttonGestProfilQuit;

  @NonNull
  public final ImageView imageViewBottomNova;

  /**
   * Looked up by id like the other views; its own children are not bound here and must be reached
   * through it.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ListView listviewProfil;

  @NonNull
  public final TextView textView20;

  /**
   * Private, so instances exist only after bind has found all seven views.
   */
  private ActivityGestionProfilBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAideProfil, @NonNull Button buttonAjoutProfil,
      @NonNull Button buttonGestProfilQuit, @NonNull ImageView imageViewBottomNova,
      @NonNull LinearLayout linearLayout, @NonNull ListView listviewProfil,
      @NonNull TextView textView20) {
    this.rootView = rootView;
    this.buttonAideProfil = buttonAideProfil;
    this.buttonAjoutProfil = buttonAjoutProfil;
    this.buttonGestProfilQuit = buttonGestProfilQuit;
    this.imageViewBottomNova = imageViewBottomNova;
    this.linearLayout = linearLayout;
    this.listviewProfil = listviewProfil;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestionProfilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGestionProfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root while attachment stays under the control
    // of attachToParent.
    View root = inflater.inflate(R.layout.activity_gestion_profil, parent, false);
    // Needs a non-null parent whenever this is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGestionProfilBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // First of seven ordered lookups; the first one to return null decides which id is named in
      // the exception.
      id = R.id.button_aide_profil;
      Button buttonAideProfil = ViewBindings.findChildViewById(rootView, id);
      if (buttonAideProfil == null) {
        break missingId;
      }

      id = R.id.button_ajout_profil;
      Button buttonAjoutProfil = ViewBindings.findChildViewById(rootView, id);
      if (buttonAjoutProfil == null) {
        break missingId;
      }

      id = R.id.button_gest_profil_quit;
      Button buttonGestProfilQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGestProfilQuit == null) {
        break missingId;
      }

      id = R.id.imageView_bottom_nova;
      ImageView imageViewBottomNova = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBottomNova == null) {
        break missingId;
      }

      // Must resolve to a LinearLayout; a view of another class with this id fails with a
      // ClassCastException at the assignment.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.listview_profil;
      ListView listviewProfil = ViewBindings.findChildViewById(rootView, id);
      if (listviewProfil == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new ActivityGestionProfilBinding((ConstraintLayout) rootView, buttonAideProfil,
          buttonAjoutProfil, buttonGestProfilQuit, imageViewBottomNova, linearLayout, listviewProfil,
          textView20);
    }
    // Converts the id left over from the failed lookup into a resource name for the message thrown
    // next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
