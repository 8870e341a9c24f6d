/*
 * Gives typed access to the layout_liste_detail_produits_actifs layout, a LinearLayout root with
 * one required ScrollView; inflate builds the layout and hands its root to bind, which checks the
 * child and calls the private constructor.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class LayoutListeDetailProduitsActifsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollViewProduitsActifs;

  private LayoutListeDetailProduitsActifsBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView scrollViewProduitsActifs) {
    this.rootView = rootView;
    this.scrollViewProduitsActifs = scrollViewProduitsActifs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListeDetailProduitsActifsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListeDetailProduitsActifsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout's own root comes back, not the parent; the add below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_liste_detail_produits_actifs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListeDetailProduitsActifsBinding bind(@NonNull View rootView) {
    // With a single required child, the check is done directly rather than through a labeled
    // block.
    int id = R.id.scroll_view_produits_actifs;
    ScrollView scrollViewProduitsActifs = ViewBindings.findChildViewById(rootView, id);
    if (scrollViewProduitsActifs == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a LinearLayout root, otherwise it throws ClassCastException.
    return new LayoutListeDetailProduitsActifsBinding((LinearLayout) rootView,
        scrollViewProduitsActifs);
  }
}
