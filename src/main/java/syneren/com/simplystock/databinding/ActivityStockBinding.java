/*
 * Binds the activity_stock layout to typed fields: three Buttons, an EditText, two ImageViews, a
 * LinearLayout, a ListView and a TextView under a ConstraintLayout root. inflate builds the tree
 * from the layout, adds it to a parent on request and passes it to bind. bind can also be applied
 * to a tree inflated elsewhere. It checks each view in a fixed order and either returns a binding
 * whose fields all refer to found views or throws for the first view it cannot find. Callers reach
 * the views through the public final fields and the root through getRoot.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivityStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStockAction;

  @NonNull
  public final Button buttonStockAdmin;

  @NonNull
  public final Button buttonStockQuit;

  @NonNull
  public final EditText editTextFiltre;

  @NonNull
  public final ImageView imageViewBottomAlerteIndesirable;

  @NonNull
  public final ImageView imageViewStockLogo;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ListView listviewVisuMesProduits;

  @NonNull
  public final TextView textViewTitregeneral;

  private ActivityStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonStockAction, @NonNull Button buttonStockAdmin,
      @NonNull Button buttonStockQuit, @NonNull EditText editTextFiltre,
      @NonNull ImageView imageViewBottomAlerteIndesirable, @NonNull ImageView imageViewStockLogo,
      @NonNull LinearLayout linearLayout5, @NonNull ListView listviewVisuMesProduits,
      @NonNull TextView textViewTitregeneral) {
    this.rootView = rootView;
    this.buttonStockAction = buttonStockAction;
    this.buttonStockAdmin = buttonStockAdmin;
    this.buttonStockQuit = buttonStockQuit;
    this.editTextFiltre = editTextFiltre;
    this.imageViewBottomAlerteIndesirable = imageViewBottomAlerteIndesirable;
    this.imageViewStockLogo = imageViewStockLogo;
    this.linearLayout5 = linearLayout5;
    this.listviewVisuMesProduits = listviewVisuMesProduits;
    this.textViewTitregeneral = textViewTitregeneral;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, cast to ConstraintLayout, so the whole layout can
    // be shown by adding this one view to a container.
    return rootView;
  }

  @NonNull
  public static ActivityStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so no layout params come
    // from a container, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the inflated root itself; with true it would
    // return parent, and bind would then search parent instead.
    View root = inflater.inflate(R.layout.activity_stock, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.button_stock_action;
      // Lookups search only below rootView, through its children, and return null for a missing id
      // instead of throwing; the null checks rely on that.
      Button buttonStockAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonStockAction == null) {
        break missingId;
      }

      id = R.id.button_stock_admin;
      Button buttonStockAdmin = ViewBindings.findChildViewById(rootView, id);
      if (buttonStockAdmin == null) {
        break missingId;
      }

      id = R.id.button_stock_quit;
      Button buttonStockQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonStockQuit == null) {
        break missingId;
      }

      id = R.id.editText_filtre;
      EditText editTextFiltre = ViewBindings.findChildViewById(rootView, id);
      if (editTextFiltre == null) {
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

      id = R.id.listview_visu_mes_produits;
      ListView listviewVisuMesProduits = ViewBindings.findChildViewById(rootView, id);
      if (listviewVisuMesProduits == null) {
        break missingId;
      }

      id = R.id.textViewTitregeneral;
      TextView textViewTitregeneral = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitregeneral == null) {
        break missingId;
      }

      // Reached once all nine views are found; if rootView is not a ConstraintLayout, the cast
      // throws ClassCastException here.
      return new ActivityStockBinding((ConstraintLayout) rootView, buttonStockAction,
          buttonStockAdmin, buttonStockQuit, editTextFiltre, imageViewBottomAlerteIndesirable,
          imageViewStockLogo, linearLayout5, listviewVisuMesProduits, textViewTitregeneral);
    }
    // For a missing filter field, the message ends with
    // syneren.com.simplystock:id/editText_filtre, the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in check order is named: if both the action button and the list
    // view were absent, the message names button_stock_action.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
