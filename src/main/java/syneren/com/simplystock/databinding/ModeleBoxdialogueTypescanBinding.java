/*
 * Binds the modele_boxdialogue_typescan layout to thirteen typed fields: six buttons and seven
 * text views. inflate builds the view tree and always routes it through bind. bind checks each id
 * in turn and returns a complete binding, or throws a NullPointerException as soon as one view is
 * absent. The same LinearLayout root that bind received is the one getRoot hands back. Instances
 * hold only references, so one binding matches exactly one inflated tree.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ModeleBoxdialogueTypescanBinding implements ViewBinding {
  /**
   * Root of the dialog layout; bind casts it from View, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonScan1foisAuto;

  @NonNull
  public final Button buttonScan1foisManu;

  @NonNull
  public final Button buttonScanAjoutManuel;

  @NonNull
  public final Button buttonScanAnnul;

  @NonNull
  public final Button buttonScanAuto;

  @NonNull
  public final Button buttonScanAutoManu;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView271;

  @NonNull
  public final TextView textView2711;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView44;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever left null.
   */
  private ModeleBoxdialogueTypescanBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonScan1foisAuto, @NonNull Button buttonScan1foisManu,
      @NonNull Button buttonScanAjoutManuel, @NonNull Button buttonScanAnnul,
      @NonNull Button buttonScanAuto, @NonNull Button buttonScanAutoManu,
      @NonNull TextView textView26, @NonNull TextView textView27, @NonNull TextView textView271,
      @NonNull TextView textView2711, @NonNull TextView textView35, @NonNull TextView textView42,
      @NonNull TextView textView44) {
    this.rootView = rootView;
    this.buttonScan1foisAuto = buttonScan1foisAuto;
    this.buttonScan1foisManu = buttonScan1foisManu;
    this.buttonScanAjoutManuel = buttonScanAjoutManuel;
    this.buttonScanAnnul = buttonScanAnnul;
    this.buttonScanAuto = buttonScanAuto;
    this.buttonScanAutoManu = buttonScanAutoManu;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView271 = textView271;
    this.textView2711 = textView2711;
    this.textView35 = textView35;
    this.textView42 = textView42;
    this.textView44 = textView44;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleBoxdialogueTypescanBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that add the root to a container themselves, for example as a
    // dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleBoxdialogueTypescanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false, so the inflater always returns the layout's
    // own root rather than the parent, which bind needs in order to search the right tree.
    View root = inflater.inflate(R.layout.modele_boxdialogue_typescan, parent, false);
    // Adding here, after inflation, keeps the root that bind receives identical whether or not the
    // caller asked for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleBoxdialogueTypescanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so at the break id names exactly the view that
      // failed; the six buttons are checked before any text view.
      id = R.id.button_scan_1fois_auto;
      Button buttonScan1foisAuto = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan1foisAuto == null) {
        break missingId;
      }

      id = R.id.button_scan_1fois_manu;
      Button buttonScan1foisManu = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan1foisManu == null) {
        break missingId;
      }

      id = R.id.button_scan_ajout_manuel;
      Button buttonScanAjoutManuel = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanAjoutManuel == null) {
        break missingId;
      }

      id = R.id.button_scan_annul;
      Button buttonScanAnnul = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanAnnul == null) {
        break missingId;
      }

      id = R.id.button_scan_auto;
      Button buttonScanAuto = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanAuto == null) {
        break missingId;
      }

      id = R.id.button_scan_auto_manu;
      Button buttonScanAutoManu = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanAutoManu == null) {
        break missingId;
      }

      // Plain text views are required too: a layout that drops any of these seven labels fails
      // binding just as a missing button does.
      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView271;
      TextView textView271 = ViewBindings.findChildViewById(rootView, id);
      if (textView271 == null) {
        break missingId;
      }

      id = R.id.textView2711;
      TextView textView2711 = ViewBindings.findChildViewById(rootView, id);
      if (textView2711 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the LinearLayout cast is the
      // final check on the root's type.
      return new ModeleBoxdialogueTypescanBinding((LinearLayout) rootView, buttonScan1foisAuto,
          buttonScan1foisManu, buttonScanAjoutManuel, buttonScanAnnul, buttonScanAuto,
          buttonScanAutoManu, textView26, textView27, textView271, textView2711, textView35,
          textView42, textView44);
    }
    // Converts the numeric id into its resource name so the message shows a readable view name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
