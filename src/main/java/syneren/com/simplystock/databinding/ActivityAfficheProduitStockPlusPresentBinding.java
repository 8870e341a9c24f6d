/*
 * Binds the nine required views of the activity_affiche_produit_stock_plus_present layout to typed
 * final fields. Both inflate overloads inflate that layout and hand its root to bind, which can
 * also be called on a root inflated elsewhere. bind resolves the IDs in declaration order and
 * returns a binding only if every view is present; otherwise it throws a NullPointerException
 * naming the first ID that was not found. Several IDs here, such as listview_affiche_produits and
 * linearLayout3, also occur in the layout bound by ActivityAfficheProduitStockBinding, so the same
 * R.id constant yields a different view depending on which root is searched.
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

public final class ActivityAfficheProduitStockPlusPresentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView A;

  @NonNull
  public final TextView B;

  @NonNull
  public final LinearLayout LinearLayoutIndexAlpha;

  @NonNull
  public final Button buttonAfficheProduitPlusPresentQuit;

  @NonNull
  public final EditText editTextFiltre2;

  @NonNull
  public final ImageView imageView31;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ListView listviewAfficheProduits;

  /**
   * Bound from titre_affiche_produit_stock in lower case, which is a different ID from the
   * capitalised Titre_affiche_produit_stock used by the stock list binding.
   */
  @NonNull
  public final TextView titreAfficheProduitStock;

  /**
   * Only bind calls this, after confirming that every view is non-null.
   */
  private ActivityAfficheProduitStockPlusPresentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView A, @NonNull TextView B, @NonNull LinearLayout LinearLayoutIndexAlpha,
      @NonNull Button buttonAfficheProduitPlusPresentQuit, @NonNull EditText editTextFiltre2,
      @NonNull ImageView imageView31, @NonNull LinearLayout linearLayout3,
      @NonNull ListView listviewAfficheProduits, @NonNull TextView titreAfficheProduitStock) {
    this.rootView = rootView;
    this.A = A;
    this.B = B;
    this.LinearLayoutIndexAlpha = LinearLayoutIndexAlpha;
    this.buttonAfficheProduitPlusPresentQuit = buttonAfficheProduitPlusPresentQuit;
    this.editTextFiltre2 = editTextFiltre2;
    this.imageView31 = imageView31;
    this.linearLayout3 = linearLayout3;
    this.listviewAfficheProduits = listviewAfficheProduits;
    this.titreAfficheProduitStock = titreAfficheProduitStock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfficheProduitStockPlusPresentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfficheProduitStockPlusPresentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached so that bind receives the layout root; attaching is
    // done afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_affiche_produit_stock_plus_present, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfficheProduitStockPlusPresentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
    // missing view. If only imageView31 is absent, the first five lookups succeed, the sixth
    // breaks, and the message names imageView31.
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

      id = R.id.button_affiche_produit_plus_present_quit;
      Button buttonAfficheProduitPlusPresentQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonAfficheProduitPlusPresentQuit == null) {
        break missingId;
      }

      id = R.id.editText_filtre2;
      EditText editTextFiltre2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextFiltre2 == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
      if (imageView31 == null) {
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

      id = R.id.titre_affiche_produit_stock;
      TextView titreAfficheProduitStock = ViewBindings.findChildViewById(rootView, id);
      if (titreAfficheProduitStock == null) {
        break missingId;
      }

      // Reached only once all nine lookups have returned views.
      return new ActivityAfficheProduitStockPlusPresentBinding((ConstraintLayout) rootView, A, B,
          LinearLayoutIndexAlpha, buttonAfficheProduitPlusPresentQuit, editTextFiltre2,
          imageView31, linearLayout3, listviewAfficheProduits, titreAfficheProduitStock);
    }
    // The resource name makes the exception message readable; the exception is thrown before any
    // binding object exists, so no partly filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
