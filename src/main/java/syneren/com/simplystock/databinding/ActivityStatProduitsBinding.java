/*
 * Holds typed references to the views of the activity_stat_produits layout, whose root is a
 * LinearLayout. The inflate methods create the tree and pass its root to bind; bind looks up each
 * required child by ID and then builds the binding or throws a NullPointerException naming the
 * first missing ID.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import syneren.com.simplystock.R;

public final class ActivityStatProduitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, filled by a cast in bind and not by an ID lookup, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout LinearLayoutGeneral;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final ViewPager viewpager;

  private ActivityStatProduitsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutGeneral, @NonNull AdView adView,
      @NonNull ImageView imageView14, @NonNull TabLayout tablayout, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.LinearLayoutGeneral = LinearLayoutGeneral;
    this.adView = adView;
    this.imageView14 = imageView14;
    this.tablayout = tablayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatProduitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatProduitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout root comes back. parent must be non-null
    // when attachToParent is true, because it is then used for addView.
    View root = inflater.inflate(R.layout.activity_stat_produits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatProduitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before any missing-ID check runs.
      LinearLayout LinearLayoutGeneral = (LinearLayout) rootView;

      // Lookups run adView, imageView14, tablayout, then viewpager. If tablayout is absent, id
      // holds R.id.tablayout at the break and the message names it.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityStatProduitsBinding((LinearLayout) rootView, LinearLayoutGeneral, adView,
          imageView14, tablayout, viewpager);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
