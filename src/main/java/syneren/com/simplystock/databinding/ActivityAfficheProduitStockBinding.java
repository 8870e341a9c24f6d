/*
 * Binds the views of the activity_affiche_produit_stock layout to typed final fields, so callers
 * need no findViewById calls. Callers either use one of the two inflate overloads, which both end
 * in bind, or pass an already inflated root straight to bind. bind looks up the fifteen required
 * children by resource ID in declaration order and builds the binding only when all of them are
 * found. The first missing view stops the lookups and raises a NullPointerException naming its ID.
 * Because the fields are final and set once, later changes to the view tree are not reflected in
 * the binding.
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

public final class ActivityAfficheProduitStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView A;

  @NonNull
  public final TextView B;

  @NonNull
  public final LinearLayout LinearLayoutIndexAlpha;

  @NonNull
  public final TextView TitreAfficheProduitStock;

  @NonNull
  public final Button buttonAfficheProduitQuit;

  @NonNull
  public final Button buttonAfficheProduitScan;

  @NonNull
  public final Button buttonAfficheProduitsActions;

  @NonNull
  public final Button buttonListMailSms;

  @NonNull
  public final Button buttonListProduitsScanGeneral;

  @NonNull
  public final EditText editTextFiltre;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ListView listviewAfficheProduits;

  @NonNull
  public final TextView textViewStockRetrait;

  @NonNull
  public final TextView textViewValStockRetrait;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null before calling it.
   */
  private ActivityAfficheProduitStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView A, @NonNull TextView B, @NonNull LinearLayout LinearLayoutIndexAlpha,
      @NonNull TextView TitreAfficheProduitStock, @NonNull Button buttonAfficheProduitQuit,
      @NonNull Button buttonAfficheProduitScan, @NonNull Button buttonAfficheProduitsActions,
      @NonNull Button buttonListMailSms, @NonNull Button buttonListProduitsScanGeneral,
      @NonNull EditText editTextFiltre, @NonNull ImageView imageView12,
      @NonNull LinearLayout linearLayout3, @NonNull ListView listviewAfficheProduits,
      @NonNull TextView textViewStockRetrait, @NonNull TextView textViewValStockRetrait) {
    this.rootView = rootView;
    this.A = A;
    this.B = B;
    this.LinearLayoutIndexAlpha = LinearLayoutIndexAlpha;
    this.TitreAfficheProduitStock = TitreAfficheProduitStock;
    this.buttonAfficheProduitQuit = buttonAfficheProduitQuit;
    this.buttonAfficheProduitScan = buttonAfficheProduitScan;
    this.buttonAfficheProduitsActions = buttonAfficheProduitsActions;
    this.buttonListMailSms = buttonListMailSms;
    this.buttonListProduitsScanGeneral = buttonListProduitsScanGeneral;
    this.editTextFiltre = editTextFiltre;
    this.imageView12 = imageView12;
    this.linearLayout3 = linearLayout3;
    this.listviewAfficheProduits = listviewAfficheProduits;
    this.textViewStockRetrait = textViewStockRetrait;
    this.textViewValStockRetrait = textViewValStockRetrait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfficheProduitStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfficheProduitStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so that inflate returns the layout's own root rather
    // than the parent, which bind needs; the parent still supplies layout parameters for that
    // root. When attachToParent is true the view is added explicitly below, so that case requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_affiche_produit_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfficheProduitStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup so that, when a lookup fails and control breaks out of
    // this labelled block, it still holds the ID that was not found. For example, if A and B are
    // found but LinearLayout_index_alpha is not, the exception names LinearLayout_index_alpha and
    // the twelve later lookups never run.
    missingId: {
      id = R.id.A;
      TextView A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = R.id.B;
      TextView B = ViewBindings.findChildViewById(rootView, id);
      if (B == null) {
        break missingId;
      }

      id = R.id.LinearLayout_index_alpha;
      LinearLayout LinearLayoutIndexAlpha = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutIndexAlpha == null) {
        break missingId;
      }

      id = R.id.Titre_affiche_produit_stock;
      TextView TitreAfficheProduitStock = ViewBindings.findChildViewById(rootView, id);
      if (TitreAfficheProduitStock == null) {
        break missingId;
      }

      id = R.id.button_affiche_produit_quit;
      Button buttonAfficheProduitQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonAfficheProduitQuit == null) {
        break missingId;
      }

      id = R.id.button_affiche_produit_scan;
      Button buttonAfficheProduitScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonAfficheProduitScan == null) {
        break missingId;
      }

      id = R.id.button_affiche_produits_actions;
      Button buttonAfficheProduitsActions = ViewBindings.findChildViewById(rootView, id);
      if (buttonAfficheProduitsActions == null) {
        break missingId;
      }

      id = R.id.button_list_mail_sms;
      Button buttonListMailSms = ViewBindings.findChildViewById(rootView, id);
      if (buttonListMailSms == null) {
        break missingId;
      }

      id = R.id.button_list_produits_scan_general;
      Button buttonListProduitsScanGeneral = ViewBindings.findChildViewById(rootView, id);
      if (buttonListProduitsScanGeneral == null) {
        break missingId;
      }

      id = R.id.editText_filtre;
      EditText editTextFiltre = ViewBindings.findChildViewById(rootView, id);
      if (editTextFiltre == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.listview_affiche_produits;
      ListView listviewAfficheProduits = ViewBindings.findChildViewById(rootView, id);
      if (listviewAfficheProduits == null) {
        break missingId;
      }

      id = R.id.textView_stock_retrait;
      TextView textViewStockRetrait = ViewBindings.findChildViewById(rootView, id);
      if (textViewStockRetrait == null) {
        break missingId;
      }

      id = R.id.textView_val_stock_retrait;
      TextView textViewValStockRetrait = ViewBindings.findChildViewById(rootView, id);
      if (textViewValStockRetrait == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view, which is what lets every field be
      // declared @NonNull.
      return new ActivityAfficheProduitStockBinding((ConstraintLayout) rootView, A, B,
          LinearLayoutIndexAlpha, TitreAfficheProduitStock, buttonAfficheProduitQuit,
          buttonAfficheProduitScan, buttonAfficheProduitsActions, buttonListMailSms,
          buttonListProduitsScanGeneral, editTextFiltre, imageView12, linearLayout3,
          listviewAfficheProduits, textViewStockRetrait, textViewValStockRetrait);
    }
    // Converts the numeric ID into its full resource name (package, type and entry), so the
    // message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of the required views therefore fails here, at bind time, instead of
    // leaving a null field to be hit later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
