/*
 * Holds direct references to the seven views of the activity_rappel_produit layout, so callers do
 * not repeat id lookups. An instance comes from inflate, which inflates the layout and hands its
 * root to bind, or from bind called on a view tree that is already inflated. bind resolves each
 * child id in a fixed order and then builds the holder through the private constructor. Every
 * field is final, so each instance stays tied to the one view tree it was bound from.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityRappelProduitBinding implements ViewBinding {
  /**
   * This is the layout's top view, cast to ConstraintLayout in bind. It is exposed only through
   * getRoot, which returns that concrete type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonProduitRappelQuit2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final RecyclerView recyclerViewProduitRappel;

  @NonNull
  public final Switch switchListeCourse;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textViewEtat;

  @NonNull
  public final TextView titreRappelProduit;

  /**
   * The constructor is private, so instances can only be created through bind after all seven
   * lookups have succeeded. It stores its arguments without checking them again.
   */
  private ActivityRappelProduitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonProduitRappelQuit2, @NonNull ImageView imageView4,
      @NonNull RecyclerView recyclerViewProduitRappel, @NonNull Switch switchListeCourse,
      @NonNull TextView textView8, @NonNull TextView textViewEtat,
      @NonNull TextView titreRappelProduit) {
    this.rootView = rootView;
    this.buttonProduitRappelQuit2 = buttonProduitRappelQuit2;
    this.imageView4 = imageView4;
    this.recyclerViewProduitRappel = recyclerViewProduitRappel;
    this.switchListeCourse = switchListeCourse;
    this.textView8 = textView8;
    this.textViewEtat = textViewEtat;
    this.titreRappelProduit = titreRappelProduit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRappelProduitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere. The caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRappelProduitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added afterwards with addView.
    // That way the root still takes its layout params from parent, and bind receives the inflated
    // root rather than the parent. When attachToParent is true, parent must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_rappel_produit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRappelProduitBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id naming the
    // first view that was not found. The search stops at that first missing view, and later ids
    // are never checked.
    missingId: {
      id = R.id.button_produit_rappel_quit2;
      Button buttonProduitRappelQuit2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonProduitRappelQuit2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.recyclerView_produit_rappel;
      RecyclerView recyclerViewProduitRappel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProduitRappel == null) {
        break missingId;
      }

      id = R.id.switch_liste_course;
      Switch switchListeCourse = ViewBindings.findChildViewById(rootView, id);
      if (switchListeCourse == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView_etat;
      TextView textViewEtat = ViewBindings.findChildViewById(rootView, id);
      if (textViewEtat == null) {
        break missingId;
      }

      id = R.id.titre_rappel_produit;
      TextView titreRappelProduit = ViewBindings.findChildViewById(rootView, id);
      if (titreRappelProduit == null) {
        break missingId;
      }

      // This is reached only when all seven lookups returned a view. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityRappelProduitBinding((ConstraintLayout) rootView,
          buttonProduitRappelQuit2, imageView4, recyclerViewProduitRappel, switchListeCourse,
          textView8, textViewEtat, titreRappelProduit);
    }
    // The numeric id is turned into its resource name so the exception message identifies the
    // view. For example, a layout lacking titre_rappel_produit gets past the first six lookups and
    // fails here with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
