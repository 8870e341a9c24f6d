/*
 * Wraps the activity_export_donnees layout, resolving twenty-three child views into final typed
 * fields: one button, two image views, two spinners, six Switch widgets and twelve text views.
 * Either inflate overload builds the tree and passes it to bind, and bind can also be called on an
 * existing tree; bind alone reaches the private constructor. One missing id aborts the whole
 * binding with an exception, so an existing binding has every field filled. Only references are
 * held here; reading or changing switch and spinner state is left to the code using the binding.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * Immutable after construction: the same view objects are returned for the lifetime of the
 * binding, and they stay tied to the one inflated tree.
 */
public final class ActivityExportDonneesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGenerer;

  @NonNull
  public final ImageView imageView33;

  @NonNull
  public final ImageView imageView34;

  @NonNull
  public final Spinner spinnerProfil;

  @NonNull
  public final Spinner spinnerStock;

  @NonNull
  public final Switch switchCourses;

  @NonNull
  public final Switch switchImages;

  @NonNull
  public final Switch switchMail;

  @NonNull
  public final Switch switchNotification;

  @NonNull
  public final Switch switchProduitsHistoriques;

  @NonNull
  public final Switch switchStocks;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView123;

  @NonNull
  public final TextView textView125;

  @NonNull
  public final TextView textView126;

  @NonNull
  public final TextView textView127;

  @NonNull
  public final TextView textView128;

  @NonNull
  public final TextView textView129;

  @NonNull
  public final TextView textView130;

  @NonNull
  public final TextView textView131;

  @NonNull
  public final TextView textView132;

  @NonNull
  public final TextView textView9;

  /**
   * Reachable only from bind, which has already confirmed all twenty-three views exist, so the
   * constructor does no checking of its own.
   */
  private ActivityExportDonneesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGenerer, @NonNull ImageView imageView33, @NonNull ImageView imageView34,
      @NonNull Spinner spinnerProfil, @NonNull Spinner spinnerStock, @NonNull Switch switchCourses,
      @NonNull Switch switchImages, @NonNull Switch switchMail, @NonNull Switch switchNotification,
      @NonNull Switch switchProduitsHistoriques, @NonNull Switch switchStocks,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView123,
      @NonNull TextView textView125, @NonNull TextView textView126, @NonNull TextView textView127,
      @NonNull TextView textView128, @NonNull TextView textView129, @NonNull TextView textView130,
      @NonNull TextView textView131, @NonNull TextView textView132, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.buttonGenerer = buttonGenerer;
    this.imageView33 = imageView33;
    this.imageView34 = imageView34;
    this.spinnerProfil = spinnerProfil;
    this.spinnerStock = spinnerStock;
    this.switchCourses = switchCourses;
    this.switchImages = switchImages;
    this.switchMail = switchMail;
    this.switchNotification = switchNotification;
    this.switchProduitsHistoriques = switchProduitsHistoriques;
    this.switchStocks = switchStocks;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView123 = textView123;
    this.textView125 = textView125;
    this.textView126 = textView126;
    this.textView127 = textView127;
    this.textView128 = textView128;
    this.textView129 = textView129;
    this.textView130 = textView130;
    this.textView131 = textView131;
    this.textView132 = textView132;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root the child fields live under; putting it on screen is up to the caller.
    return rootView;
  }

  @NonNull
  public static ActivityExportDonneesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportDonneesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; the view is added to
    // it by the separate addView step.
    View root = inflater.inflate(R.layout.activity_export_donnees, parent, false);
    // attachToParent set to true with a null parent reaches addView on null, so callers asking for
    // attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityExportDonneesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any null result jumps to the statements after this block, where the recorded id is turned
    // into an error message.
    missingId: {
      // The first id checked; the order of these lookups decides which id is reported when several
      // are missing.
      id = R.id.button_generer;
      Button buttonGenerer = ViewBindings.findChildViewById(rootView, id);
      if (buttonGenerer == null) {
        break missingId;
      }

      id = R.id.imageView33;
      ImageView imageView33 = ViewBindings.findChildViewById(rootView, id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.imageView34;
      ImageView imageView34 = ViewBindings.findChildViewById(rootView, id);
      if (imageView34 == null) {
        break missingId;
      }

      id = R.id.spinner_profil;
      // A view found under this id must be a Spinner; another class makes the assignment fail with
      // a ClassCastException instead of a missing-view error.
      Spinner spinnerProfil = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProfil == null) {
        break missingId;
      }

      id = R.id.spinner_stock;
      Spinner spinnerStock = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStock == null) {
        break missingId;
      }

      id = R.id.switch_courses;
      Switch switchCourses = ViewBindings.findChildViewById(rootView, id);
      if (switchCourses == null) {
        break missingId;
      }

      id = R.id.switch_images;
      Switch switchImages = ViewBindings.findChildViewById(rootView, id);
      if (switchImages == null) {
        break missingId;
      }

      id = R.id.switch_mail;
      Switch switchMail = ViewBindings.findChildViewById(rootView, id);
      if (switchMail == null) {
        break missingId;
      }

      id = R.id.switch_notification;
      Switch switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.switch_produits_historiques;
      Switch switchProduitsHistoriques = ViewBindings.findChildViewById(rootView, id);
      if (switchProduitsHistoriques == null) {
        break missingId;
      }

      id = R.id.switch_stocks;
      Switch switchStocks = ViewBindings.findChildViewById(rootView, id);
      if (switchStocks == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView123;
      TextView textView123 = ViewBindings.findChildViewById(rootView, id);
      if (textView123 == null) {
        break missingId;
      }

      id = R.id.textView125;
      TextView textView125 = ViewBindings.findChildViewById(rootView, id);
      if (textView125 == null) {
        break missingId;
      }

      id = R.id.textView126;
      TextView textView126 = ViewBindings.findChildViewById(rootView, id);
      if (textView126 == null) {
        break missingId;
      }

      id = R.id.textView127;
      TextView textView127 = ViewBindings.findChildViewById(rootView, id);
      if (textView127 == null) {
        break missingId;
      }

      id = R.id.textView128;
      TextView textView128 = ViewBindings.findChildViewById(rootView, id);
      if (textView128 == null) {
        break missingId;
      }

      id = R.id.textView129;
      TextView textView129 = ViewBindings.findChildViewById(rootView, id);
      if (textView129 == null) {
        break missingId;
      }

      id = R.id.textView130;
      TextView textView130 = ViewBindings.findChildViewById(rootView, id);
      if (textView130 == null) {
        break missingId;
      }

      id = R.id.textView131;
      TextView textView131 = ViewBindings.findChildViewById(rootView, id);
      if (textView131 == null) {
        break missingId;
      }

      id = R.id.textView132;
      TextView textView132 = ViewBindings.findChildViewById(rootView, id);
      if (textView132 == null) {
        break missingId;
      }

      // The final lookup; passing it means every one of the twenty-three required views was found.
      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which is the field order, not the
      // order the lookups ran in.
      return new ActivityExportDonneesBinding((ConstraintLayout) rootView, buttonGenerer,
          imageView33, imageView34, spinnerProfil, spinnerStock, switchCourses, switchImages,
          switchMail, switchNotification, switchProduitsHistoriques, switchStocks, textView10,
          textView11, textView123, textView125, textView126, textView127, textView128, textView129,
          textView130, textView131, textView132, textView9);
    }
    // Only reached through a break, with id holding the lookup that returned null; getResourceName
    // converts it to a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path; the caller receives a NullPointerException whose
    // message carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
