/*
 * Gives typed access to the modele_boxdialog_options_boutons layout, a LinearLayout root with four
 * radio buttons numbered 0 to 3. inflate builds the layout and passes its root to bind; bind looks
 * up the four buttons in index order and builds the object only if all are present. Nothing here
 * groups the buttons or tracks which one is checked.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ModeleBoxdialogOptionsBoutonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names keep the index from the IDs, radioButton_pos_0 through radioButton_pos_3 becoming
   * radioButtonPos0 through radioButtonPos3.
   */
  @NonNull
  public final RadioButton radioButtonPos0;

  @NonNull
  public final RadioButton radioButtonPos1;

  @NonNull
  public final RadioButton radioButtonPos2;

  @NonNull
  public final RadioButton radioButtonPos3;

  private ModeleBoxdialogOptionsBoutonsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButtonPos0, @NonNull RadioButton radioButtonPos1,
      @NonNull RadioButton radioButtonPos2, @NonNull RadioButton radioButtonPos3) {
    this.rootView = rootView;
    this.radioButtonPos0 = radioButtonPos0;
    this.radioButtonPos1 = radioButtonPos1;
    this.radioButtonPos2 = radioButtonPos2;
    this.radioButtonPos3 = radioButtonPos3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeleBoxdialogOptionsBoutonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeleBoxdialogOptionsBoutonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root is returned; attaching with a null parent fails at
    // the add below.
    View root = inflater.inflate(R.layout.modele_boxdialog_options_boutons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeleBoxdialogOptionsBoutonsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookups run from pos_0 to pos_3; if pos_1 and pos_3 are both missing, the message names
    // pos_1.
    missingId: {
      id = R.id.radioButton_pos_0;
      RadioButton radioButtonPos0 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPos0 == null) {
        break missingId;
      }

      id = R.id.radioButton_pos_1;
      RadioButton radioButtonPos1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPos1 == null) {
        break missingId;
      }

      id = R.id.radioButton_pos_2;
      RadioButton radioButtonPos2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPos2 == null) {
        break missingId;
      }

      id = R.id.radioButton_pos_3;
      RadioButton radioButtonPos3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPos3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ModeleBoxdialogOptionsBoutonsBinding((LinearLayout) rootView, radioButtonPos0,
          radioButtonPos1, radioButtonPos2, radioButtonPos3);
    }
    // id holds the failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
