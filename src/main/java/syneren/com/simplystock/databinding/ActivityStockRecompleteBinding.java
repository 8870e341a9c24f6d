/*
 * Binds the activity_stock_recomplete layout to typed fields under a ConstraintLayout root: three
 * Buttons, two ImageViews, a LinearLayout, a Spinner, two Switch views and ten TextViews. inflate
 * builds the tree from the layout and passes it to bind, attaching it to a parent only when asked.
 * bind can also wrap a tree inflated elsewhere. It looks up each of the nineteen child views by
 * id, in the order the fields are declared, and constructs the binding only if all are present;
 * otherwise it throws, naming the first missing id. The fields are final, so a binding keeps
 * referring to the views found when it was made.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityStockRecompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCalculRecomplete;

  @NonNull
  public final Button buttonCreerListeCourse;

  @NonNull
  public final Button buttonRecompleteQuit;

  @NonNull
  public final ImageView imageViewBottomAlerteIndesirable;

  @NonNull
  public final ImageView imageViewStockLogo;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final Spinner spinnerStockRecomplete;

  @NonNull
  public final Switch switchDlc;

  @NonNull
  public final Switch switchProduitMin;

  @NonNull
  public final TextView textView115;

  @NonNull
  public final TextView textView117;

  @NonNull
  public final TextView textView118;

  @NonNull
  public final TextView textView119;

  @NonNull
  public final TextView textView120;

  @NonNull
  public final TextView textView121;

  @NonNull
  public final TextView textView122;

  @NonNull
  public final TextView textView124;

  @NonNull
  public final TextView textViewResultatRecomplete;

  @NonNull
  public final TextView textViewTitregeneral;

  private ActivityStockRecompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCalculRecomplete, @NonNull Button buttonCreerListeCourse,
      @NonNull Button buttonRecompleteQuit, @NonNull ImageView imageViewBottomAlerteIndesirable,
      @NonNull ImageView imageViewStockLogo, @NonNull LinearLayout linearLayout5,
      @NonNull Spinner spinnerStockRecomplete, @NonNull Switch switchDlc,
      @NonNull Switch switchProduitMin, @NonNull TextView textView115, @NonNull TextView textView117,
      @NonNull TextView textView118, @NonNull TextView textView119, @NonNull TextView textView120,
      @NonNull TextView textView121, @NonNull TextView textView122, @NonNull TextView textView124,
      @NonNull TextView textViewResultatRecomplete, @NonNull TextView textViewTitregeneral) {
    this.rootView = rootView;
    this.buttonCalculRecomplete = buttonCalculRecomplete;
    this.buttonCreerListeCourse = buttonCreerListeCourse;
    this.buttonRecompleteQuit = buttonRecompleteQuit;
    this.imageViewBottomAlerteIndesirable = imageViewBottomAlerteIndesirable;
    this.imageViewStockLogo = imageViewStockLogo;
    this.linearLayout5 = linearLayout5;
    this.spinnerStockRecomplete = spinnerStockRecomplete;
    this.switchDlc = switchDlc;
    this.switchProduitMin = switchProduitMin;
    this.textView115 = textView115;
    this.textView117 = textView117;
    this.textView118 = textView118;
    this.textView119 = textView119;
    this.textView120 = textView120;
    this.textView121 = textView121;
    this.textView122 = textView122;
    this.textView124 = textView124;
    this.textViewResultatRecomplete = textViewResultatRecomplete;
    this.textViewTitregeneral = textViewTitregeneral;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind; adding this one view to a container or activity shows the
    // whole layout, child views included.
    return rootView;
  }

  @NonNull
  public static ActivityStockRecompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come from the layout file alone and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockRecompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, not parent; parent,
    // when given, only supplies the layout params.
    View root = inflater.inflate(R.layout.activity_stock_recomplete, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockRecompleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.button_calcul_recomplete;
      // Each lookup returns null, not an exception, when no descendant of rootView has the id; the
      // null checks below test for that.
      Button buttonCalculRecomplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalculRecomplete == null) {
        break missingId;
      }

      id = R.id.button_creer_liste_course;
      Button buttonCreerListeCourse = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreerListeCourse == null) {
        break missingId;
      }

      id = R.id.button_recomplete_quit;
      Button buttonRecompleteQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecompleteQuit == null) {
        break missingId;
      }

      id = R.id.imageView_bottom_alerte_indesirable;
      ImageView imageViewBottomAlerteIndesirable = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBottomAlerteIndesirable == null) {
        break missingId;
      }

      id = R.id.imageView_stock_logo;
      ImageView imageViewStockLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStockLogo == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.spinner_stock_recomplete;
      Spinner spinnerStockRecomplete = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStockRecomplete == null) {
        break missingId;
      }

      id = R.id.switch_dlc;
      // findChildViewById is generic, so this assignment inserts a cast: a view with this id that
      // is not an android.widget.Switch throws ClassCastException here instead of being treated as
      // missing.
      Switch switchDlc = ViewBindings.findChildViewById(rootView, id);
      if (switchDlc == null) {
        break missingId;
      }

      id = R.id.switch_produit_min;
      Switch switchProduitMin = ViewBindings.findChildViewById(rootView, id);
      if (switchProduitMin == null) {
        break missingId;
      }

      id = R.id.textView115;
      TextView textView115 = ViewBindings.findChildViewById(rootView, id);
      if (textView115 == null) {
        break missingId;
      }

      id = R.id.textView117;
      TextView textView117 = ViewBindings.findChildViewById(rootView, id);
      if (textView117 == null) {
        break missingId;
      }

      id = R.id.textView118;
      TextView textView118 = ViewBindings.findChildViewById(rootView, id);
      if (textView118 == null) {
        break missingId;
      }

      id = R.id.textView119;
      TextView textView119 = ViewBindings.findChildViewById(rootView, id);
      if (textView119 == null) {
        break missingId;
      }

      id = R.id.textView120;
      TextView textView120 = ViewBindings.findChildViewById(rootView, id);
      if (textView120 == null) {
        break missingId;
      }

      id = R.id.textView121;
      TextView textView121 = ViewBindings.findChildViewById(rootView, id);
      if (textView121 == null) {
        break missingId;
      }

      id = R.id.textView122;
      TextView textView122 = ViewBindings.findChildViewById(rootView, id);
      if (textView122 == null) {
        break missingId;
      }

      id = R.id.textView124;
      TextView textView124 = ViewBindings.findChildViewById(rootView, id);
      if (textView124 == null) {
        break missingId;
      }

      id = R.id.textView_resultat_recomplete;
      TextView textViewResultatRecomplete = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultatRecomplete == null) {
        break missingId;
      }

      id = R.id.textViewTitregeneral;
      TextView textViewTitregeneral = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitregeneral == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; if rootView is not a ConstraintLayout,
      // the cast throws ClassCastException even though the child checks passed.
      return new ActivityStockRecompleteBinding((ConstraintLayout) rootView,
          buttonCalculRecomplete, buttonCreerListeCourse, buttonRecompleteQuit,
          imageViewBottomAlerteIndesirable, imageViewStockLogo, linearLayout5,
          spinnerStockRecomplete, switchDlc, switchProduitMin, textView115, textView117, textView118,
          textView119, textView120, textView121, textView122, textView124,
          textViewResultatRecomplete, textViewTitregeneral);
    }
    // The resource name has the package:type/entry form, for example
    // syneren.com.simplystock:id/switch_dlc when that switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Checks stop at the first gap: if switch_dlc and textView124 were both absent, id would still
    // hold R.id.switch_dlc, and only that view would be named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
