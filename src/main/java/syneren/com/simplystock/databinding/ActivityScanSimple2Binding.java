/*
 * Binds the activity_scan_simple2 layout, whose root is a CoordinatorLayout, to eight final view
 * references: four images, a linear layout, a nested scroll view, a text view and a TextureView.
 * inflate produces the view tree and passes its root to bind. bind can also be called on a tree
 * inflated elsewhere. bind looks up the ids in a fixed order and builds an instance only when all
 * eight exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityScanSimple2Binding implements ViewBinding {
  /**
   * The root here is a CoordinatorLayout rather than the ConstraintLayout used by the other
   * layouts. bind casts to this type, so it needs a root of exactly that class or a subclass.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imageViewCodebarreManuel;

  @NonNull
  public final ImageView imageViewFlash;

  @NonNull
  public final ImageView imageViewSon;

  @NonNull
  public final ImageView imageViewZoneAnalyse;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final TextView textViewDebug;

  /**
   * A TextureView reference for the texture_view_scan id. Its drawing surface is obtained and used
   * by code outside this class.
   */
  @NonNull
  public final TextureView textureViewScan;

  /**
   * The constructor is private, so instances exist only after bind has found all eight views. It
   * assigns its arguments without further checks.
   */
  private ActivityScanSimple2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView imageViewCodebarreManuel, @NonNull ImageView imageViewFlash,
      @NonNull ImageView imageViewSon, @NonNull ImageView imageViewZoneAnalyse,
      @NonNull LinearLayout linearLayout10, @NonNull NestedScrollView nestedScrollview,
      @NonNull TextView textViewDebug, @NonNull TextureView textureViewScan) {
    this.rootView = rootView;
    this.imageViewCodebarreManuel = imageViewCodebarreManuel;
    this.imageViewFlash = imageViewFlash;
    this.imageViewSon = imageViewSon;
    this.imageViewZoneAnalyse = imageViewZoneAnalyse;
    this.linearLayout10 = linearLayout10;
    this.nestedScrollview = nestedScrollview;
    this.textViewDebug = textViewDebug;
    this.textureViewScan = textureViewScan;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanSimple2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root gets no container layout params, and the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanSimple2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately means bind always receives the inflated
    // root rather than the parent, while parent still supplies layout params. If attachToParent is
    // true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_scan_simple2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanSimple2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. For
    // example, a layout without nestedScrollview passes the first five checks, and id ends as
    // R.id.nestedScrollview, with the last two ids never looked up.
    missingId: {
      id = R.id.imageView_codebarre_manuel;
      ImageView imageViewCodebarreManuel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCodebarreManuel == null) {
        break missingId;
      }

      id = R.id.imageView_flash;
      ImageView imageViewFlash = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFlash == null) {
        break missingId;
      }

      id = R.id.imageView_son;
      ImageView imageViewSon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSon == null) {
        break missingId;
      }

      id = R.id.imageView_zone_analyse;
      ImageView imageViewZoneAnalyse = ViewBindings.findChildViewById(rootView, id);
      if (imageViewZoneAnalyse == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.nestedScrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.textView_debug;
      TextView textViewDebug = ViewBindings.findChildViewById(rootView, id);
      if (textViewDebug == null) {
        break missingId;
      }

      id = R.id.texture_view_scan;
      TextureView textureViewScan = ViewBindings.findChildViewById(rootView, id);
      if (textureViewScan == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
      // rootView is not a CoordinatorLayout.
      return new ActivityScanSimple2Binding((CoordinatorLayout) rootView, imageViewCodebarreManuel,
          imageViewFlash, imageViewSon, imageViewZoneAnalyse, linearLayout10, nestedScrollview,
          textViewDebug, textureViewScan);
    }
    // getResourceName converts the int id to a readable name for the exception message, so a
    // failure points at the specific view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
