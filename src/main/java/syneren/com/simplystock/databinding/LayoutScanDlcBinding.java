/*
 * Gives typed access to the layout_scan_dlc layout: a LinearLayout root with four buttons, a
 * CalendarView and three text views. inflate builds the layout and passes its root to bind, and
 * bind looks up all eight children in a fixed order and builds the object only when every one is
 * found. Callers that already hold an inflated tree can call bind directly, and getRoot returns
 * the same view that was passed to bind.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class LayoutScanDlcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonMoinsAnneeDLC;

  @NonNull
  public final Button buttonMoinsQuantiteDLC;

  @NonNull
  public final Button buttonPlusAnneeDLC;

  @NonNull
  public final Button buttonPlusQuantiteDLC;

  /**
   * Field names drop the underscores of the IDs and use camel case, so calendarview stays
   * calendarview while button_plus_annee_DLC becomes buttonPlusAnneeDLC.
   */
  @NonNull
  public final CalendarView calendarview;

  @NonNull
  public final TextView textviewAnnee;

  @NonNull
  public final TextView textviewNbJours;

  @NonNull
  public final TextView textviewQuantiteDLC;

  private LayoutScanDlcBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonMoinsAnneeDLC, @NonNull Button buttonMoinsQuantiteDLC,
      @NonNull Button buttonPlusAnneeDLC, @NonNull Button buttonPlusQuantiteDLC,
      @NonNull CalendarView calendarview, @NonNull TextView textviewAnnee,
      @NonNull TextView textviewNbJours, @NonNull TextView textviewQuantiteDLC) {
    this.rootView = rootView;
    this.buttonMoinsAnneeDLC = buttonMoinsAnneeDLC;
    this.buttonMoinsQuantiteDLC = buttonMoinsQuantiteDLC;
    this.buttonPlusAnneeDLC = buttonPlusAnneeDLC;
    this.buttonPlusQuantiteDLC = buttonPlusQuantiteDLC;
    this.calendarview = calendarview;
    this.textviewAnnee = textviewAnnee;
    this.textviewNbJours = textviewNbJours;
    this.textviewQuantiteDLC = textviewQuantiteDLC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanDlcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanDlcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the LinearLayout root itself; the parent is still
    // used for the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_scan_dlc, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanDlcBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each step overwrites id before testing, so after a break it names the first absent view in
    // this order; if both calendarview and textview_annee are missing, only calendarview is
    // reported.
    missingId: {
      id = R.id.button_moins_annee_DLC;
      Button buttonMoinsAnneeDLC = ViewBindings.findChildViewById(rootView, id);
      if (buttonMoinsAnneeDLC == null) {
        break missingId;
      }

      id = R.id.button_moins_quantite_DLC;
      Button buttonMoinsQuantiteDLC = ViewBindings.findChildViewById(rootView, id);
      if (buttonMoinsQuantiteDLC == null) {
        break missingId;
      }

      id = R.id.button_plus_annee_DLC;
      Button buttonPlusAnneeDLC = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlusAnneeDLC == null) {
        break missingId;
      }

      id = R.id.button_plus_quantite_DLC;
      Button buttonPlusQuantiteDLC = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlusQuantiteDLC == null) {
        break missingId;
      }

      id = R.id.calendarview;
      CalendarView calendarview = ViewBindings.findChildViewById(rootView, id);
      if (calendarview == null) {
        break missingId;
      }

      id = R.id.textview_annee;
      TextView textviewAnnee = ViewBindings.findChildViewById(rootView, id);
      if (textviewAnnee == null) {
        break missingId;
      }

      id = R.id.textview_nb_jours;
      TextView textviewNbJours = ViewBindings.findChildViewById(rootView, id);
      if (textviewNbJours == null) {
        break missingId;
      }

      id = R.id.textview_quantite_DLC;
      TextView textviewQuantiteDLC = ViewBindings.findChildViewById(rootView, id);
      if (textviewQuantiteDLC == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the cast then needs the root to be a
      // LinearLayout.
      return new LayoutScanDlcBinding((LinearLayout) rootView, buttonMoinsAnneeDLC,
          buttonMoinsQuantiteDLC, buttonPlusAnneeDLC, buttonPlusQuantiteDLC, calendarview,
          textviewAnnee, textviewNbJours, textviewQuantiteDLC);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
