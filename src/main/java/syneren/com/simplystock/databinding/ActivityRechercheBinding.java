/*
 * Binds the activity_recherche layout to twelve typed, final view references: a list, an
 * expandable list, four buttons, an edit text, two images and three text views. inflate builds the
 * view tree from the layout and passes its root to bind. bind can also be called on a tree
 * inflated elsewhere. bind looks up each id among the root's descendants in a fixed order and
 * fails with a NullPointerException naming the first absent id. Only after every lookup succeeds
 * does it call the private constructor, so a returned instance never holds a null view.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityRechercheBinding implements ViewBinding {
  /**
   * This is the layout's top view; bind casts it to ConstraintLayout, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field takes its name from the id List_view_rech_resultat and keeps its leading capital
   * letter, unlike the other fields.
   */
  @NonNull
  public final ListView ListViewRechResultat;

  @NonNull
  public final Button buttonRechRechercher;

  @NonNull
  public final Button buttonRechercheAide;

  @NonNull
  public final Button buttonRechercheQuit;

  @NonNull
  public final Button buttonRechercheScan;

  @NonNull
  public final EditText editTextRechCodeEan;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView8;

  /**
   * This field is an ExpandableListView, so the code that fills it must supply group/child data
   * rather than the flat adapter used for ListViewRechResultat.
   */
  @NonNull
  public final ExpandableListView simpleExpandableListView;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textViewRechResultat;

  /**
   * The constructor is private, so every instance passes through bind's null checks first. The
   * twelve arguments are stored as given.
   */
  private ActivityRechercheBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView ListViewRechResultat, @NonNull Button buttonRechRechercher,
      @NonNull Button buttonRechercheAide, @NonNull Button buttonRechercheQuit,
      @NonNull Button buttonRechercheScan, @NonNull EditText editTextRechCodeEan,
      @NonNull ImageView imageView11, @NonNull ImageView imageView8,
      @NonNull ExpandableListView simpleExpandableListView, @NonNull TextView textView13,
      @NonNull TextView textView17, @NonNull TextView textViewRechResultat) {
    this.rootView = rootView;
    this.ListViewRechResultat = ListViewRechResultat;
    this.buttonRechRechercher = buttonRechRechercher;
    this.buttonRechercheAide = buttonRechercheAide;
    this.buttonRechercheQuit = buttonRechercheQuit;
    this.buttonRechercheScan = buttonRechercheScan;
    this.editTextRechCodeEan = editTextRechCodeEan;
    this.imageView11 = imageView11;
    this.imageView8 = imageView8;
    this.simpleExpandableListView = simpleExpandableListView;
    this.textView13 = textView13;
    this.textView17 = textView17;
    this.textViewRechResultat = textViewRechResultat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechercheBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and no attachment. The root therefore gets no layout params from
    // a container, and the caller must install getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechercheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below separates inflation from attachment. The root
    // still gets layout params generated from parent, and bind works on the inflated root rather
    // than on the parent. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_recherche, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechercheBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, when a break leaves this block, it still holds
    // the missing view's id. For example, if editText_rech_code_ean is absent, the first five
    // views were found and id ends as R.id.editText_rech_code_ean. The six ids after it are never
    // looked up.
    missingId: {
      id = R.id.List_view_rech_resultat;
      ListView ListViewRechResultat = ViewBindings.findChildViewById(rootView, id);
      if (ListViewRechResultat == null) {
        break missingId;
      }

      id = R.id.button_rech_rechercher;
      Button buttonRechRechercher = ViewBindings.findChildViewById(rootView, id);
      if (buttonRechRechercher == null) {
        break missingId;
      }

      id = R.id.button_recherche_aide;
      Button buttonRechercheAide = ViewBindings.findChildViewById(rootView, id);
      if (buttonRechercheAide == null) {
        break missingId;
      }

      id = R.id.button_recherche_quit;
      Button buttonRechercheQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonRechercheQuit == null) {
        break missingId;
      }

      id = R.id.button_recherche_scan;
      Button buttonRechercheScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonRechercheScan == null) {
        break missingId;
      }

      id = R.id.editText_rech_code_ean;
      EditText editTextRechCodeEan = ViewBindings.findChildViewById(rootView, id);
      if (editTextRechCodeEan == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.simpleExpandableListView;
      ExpandableListView simpleExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (simpleExpandableListView == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView_rech_resultat;
      TextView textViewRechResultat = ViewBindings.findChildViewById(rootView, id);
      if (textViewRechResultat == null) {
        break missingId;
      }

      // This is reached only when all twelve views were found. The cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityRechercheBinding((ConstraintLayout) rootView, ListViewRechResultat,
          buttonRechRechercher, buttonRechercheAide, buttonRechercheQuit, buttonRechercheScan,
          editTextRechCodeEan, imageView11, imageView8, simpleExpandableListView, textView13,
          textView17, textViewRechResultat);
    }
    // getResourceName turns the int id into a readable name such as the package-qualified form of
    // textView17, so the exception message points to the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
