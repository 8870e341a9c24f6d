/*
 * Binds the views of the activity_stat_produits_fragment_semaine layout to typed fields. inflate
 * builds the view tree from that layout, can add it to a parent, and passes it to bind. bind can
 * also be called directly on a tree that is already inflated: it looks up a LinearLayout and a
 * TextView by id under the root and wraps them with the root ConstraintLayout. A binding is
 * created only when both lookups find a view, so its fields are never null.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityStatProduitsFragmentSemaineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutStatProduits;

  @NonNull
  public final TextView TextviewTitre;

  private ActivityStatProduitsFragmentSemaineBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearLayoutStatProduits, @NonNull TextView TextviewTitre) {
    this.rootView = rootView;
    this.LinearLayoutStatProduits = LinearLayoutStatProduits;
    this.TextviewTitre = TextviewTitre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatProduitsFragmentSemaineBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatProduitsFragmentSemaineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout's own root rather than parent;
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_stat_produits_fragment_semaine, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatProduitsFragmentSemaineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.LinearLayout_Stat_Produits;
      LinearLayout LinearLayoutStatProduits = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutStatProduits == null) {
        break missingId;
      }

      id = R.id.Textview_Titre;
      TextView TextviewTitre = ViewBindings.findChildViewById(rootView, id);
      if (TextviewTitre == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivityStatProduitsFragmentSemaineBinding((ConstraintLayout) rootView,
          LinearLayoutStatProduits, TextviewTitre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
