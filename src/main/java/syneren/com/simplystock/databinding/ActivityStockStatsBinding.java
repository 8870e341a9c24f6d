/*
 * Binds the activity_stock_stats layout to typed fields. inflate builds the view tree from that
 * layout resource and passes its root to bind. bind looks up 27 child views by id in a fixed order
 * and hands them, with the root, to the private constructor. Once built, the object holds only
 * these final references and keeps no other state. getRoot returns the layout's top
 * ConstraintLayout, and the public fields give direct access to each child view.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate; every field of a live instance therefore refers to a view that bind actually found.
 */
public final class ActivityStockStatsBinding implements ViewBinding {
  /**
   * The layout's top view, which is the same object passed to bind, cast to ConstraintLayout; it
   * stays private and is reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names follow the layout ids in camel case with underscores dropped, keeping the id's own
   * capitals: LinearLayout_liste_duree becomes LinearLayoutListeDuree, and
   * Linearlayout_Top10_vieux becomes LinearlayoutTop10Vieux.
   */
  @NonNull
  public final LinearLayout LinearLayoutListeDuree;

  @NonNull
  public final LinearLayout LinearlayoutTop10Indesirables;

  @NonNull
  public final LinearLayout LinearlayoutTop10Quantite;

  @NonNull
  public final LinearLayout LinearlayoutTop10Vieux;

  /**
   * The ids TableLayoutNova, TableLayoutNutriscore and TableLayoutSynthese are already in camel
   * case, so these fields keep them unchanged; tableLayout2 further down is a fourth TableLayout
   * bound the same way.
   */
  @NonNull
  public final TableLayout TableLayoutNova;

  @NonNull
  public final TableLayout TableLayoutNutriscore;

  @NonNull
  public final TableLayout TableLayoutSynthese;

  @NonNull
  public final Button buttonStockQuit;

  @NonNull
  public final ImageView imageViewBottomAlerteIndesirable;

  @NonNull
  public final ImageView imageViewStockLogo;

  @NonNull
  public final Spinner spinnerDuree;

  /**
   * Each Switch comes from its own id; in switch_top_10_ajout_produits the digits join the
   * following word, giving switchTop10AjoutProduits.
   */
  @NonNull
  public final Switch switchNovaNutriPourcent;

  @NonNull
  public final Switch switchNovaPourcent;

  @NonNull
  public final Switch switchNutriPourcent;

  @NonNull
  public final Switch switchTop10AjoutProduits;

  @NonNull
  public final TableLayout tableLayout2;

  /**
   * The numbered TextView fields keep the number from their id as it is, so textView15 comes from
   * R.id.textView15.
   */
  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView88;

  @NonNull
  public final TextView textView89;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final TextView textView91;

  @NonNull
  public final TextView textView92;

  @NonNull
  public final TextView textView93;

  @NonNull
  public final TextView textView94;

  @NonNull
  public final TextView textView95;

  @NonNull
  public final TextView textViewEnCours;

  @NonNull
  public final TextView textViewTitregeneral;

  /**
   * Stores the references as given, without checks, because bind has already rejected null
   * lookups. Many parameters share a type, so swapping two TextViews in the call at the end of
   * bind would still compile while binding the wrong views; the order must match exactly.
   */
  private ActivityStockStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearLayoutListeDuree,
      @NonNull LinearLayout LinearlayoutTop10Indesirables,
      @NonNull LinearLayout LinearlayoutTop10Quantite,
      @NonNull LinearLayout LinearlayoutTop10Vieux, @NonNull TableLayout TableLayoutNova,
      @NonNull TableLayout TableLayoutNutriscore, @NonNull TableLayout TableLayoutSynthese,
      @NonNull Button buttonStockQuit, @NonNull ImageView imageViewBottomAlerteIndesirable,
      @NonNull ImageView imageViewStockLogo, @NonNull Spinner spinnerDuree,
      @NonNull Switch switchNovaNutriPourcent, @NonNull Switch switchNovaPourcent,
      @NonNull Switch switchNutriPourcent, @NonNull Switch switchTop10AjoutProduits,
      @NonNull TableLayout tableLayout2, @NonNull TextView textView15, @NonNull TextView textView88,
      @NonNull TextView textView89, @NonNull TextView textView90, @NonNull TextView textView91,
      @NonNull TextView textView92, @NonNull TextView textView93, @NonNull TextView textView94,
      @NonNull TextView textView95, @NonNull TextView textViewEnCours,
      @NonNull TextView textViewTitregeneral) {
    this.rootView = rootView;
    this.LinearLayoutListeDuree = LinearLayoutListeDuree;
    this.LinearlayoutTop10Indesirables = LinearlayoutTop10Indesirables;
    this.LinearlayoutTop10Quantite = LinearlayoutTop10Quantite;
    this.LinearlayoutTop10Vieux = LinearlayoutTop10Vieux;
    this.TableLayoutNova = TableLayoutNova;
    this.TableLayoutNutriscore = TableLayoutNutriscore;
    this.TableLayoutSynthese = TableLayoutSynthese;
    this.buttonStockQuit = buttonStockQuit;
    this.imageViewBottomAlerteIndesirable = imageViewBottomAlerteIndesirable;
    this.imageViewStockLogo = imageViewStockLogo;
    this.spinnerDuree = spinnerDuree;
    this.switchNovaNutriPourcent = switchNovaNutriPourcent;
    this.switchNovaPourcent = switchNovaPourcent;
    this.switchNutriPourcent = switchNutriPourcent;
    this.switchTop10AjoutProduits = switchTop10AjoutProduits;
    this.tableLayout2 = tableLayout2;
    this.textView15 = textView15;
    this.textView88 = textView88;
    this.textView89 = textView89;
    this.textView90 = textView90;
    this.textView91 = textView91;
    this.textView92 = textView92;
    this.textView93 = textView93;
    this.textView94 = textView94;
    this.textView95 = textView95;
    this.textViewEnCours = textViewEnCours;
    this.textViewTitregeneral = textViewTitregeneral;
  }

  /**
   * Narrows the return type of ViewBinding's getRoot from View to ConstraintLayout, so callers can
   * use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without layout parameters from a parent and is left
   * unattached; attachToParent is false, so the null parent is never used.
   */
  @NonNull
  public static ActivityStockStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; if attachToParent is true and parent is
   * null, parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityStockStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the view will be attached. With true,
    // LayoutInflater would return the parent instead of the new root, and bind would then search
    // for ids under the wrong view. Passing parent still lets the inflater build layout parameters
    // that suit it.
    View root = inflater.inflate(R.layout.activity_stock_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before it searches, so when a view is missing, id still holds the one that
   * failed. The labeled block ends in a return, so the code after it runs only after a break.
   * Lookups stop at the first miss: if both spinner_duree and textView15 were absent, only
   * spinner_duree would be reported.
   */
  @NonNull
  public static ActivityStockStatsBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its value survives the break and can be used in the error
    // message.
    int id;
    // The label has the same name as the String declared after the block; Java keeps labels in a
    // separate namespace, so the two do not clash.
    missingId: {
      id = R.id.LinearLayout_liste_duree;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null instead of throwing when no view has the id.
      LinearLayout LinearLayoutListeDuree = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutListeDuree == null) {
        break missingId;
      }

      id = R.id.Linearlayout_Top10_indesirables;
      LinearLayout LinearlayoutTop10Indesirables = ViewBindings.findChildViewById(rootView, id);
      if (LinearlayoutTop10Indesirables == null) {
        break missingId;
      }

      id = R.id.Linearlayout_Top10_quantite;
      LinearLayout LinearlayoutTop10Quantite = ViewBindings.findChildViewById(rootView, id);
      if (LinearlayoutTop10Quantite == null) {
        break missingId;
      }

      id = R.id.Linearlayout_Top10_vieux;
      LinearLayout LinearlayoutTop10Vieux = ViewBindings.findChildViewById(rootView, id);
      if (LinearlayoutTop10Vieux == null) {
        break missingId;
      }

      id = R.id.TableLayoutNova;
      TableLayout TableLayoutNova = ViewBindings.findChildViewById(rootView, id);
      if (TableLayoutNova == null) {
        break missingId;
      }

      id = R.id.TableLayoutNutriscore;
      TableLayout TableLayoutNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (TableLayoutNutriscore == null) {
        break missingId;
      }

      id = R.id.TableLayoutSynthese;
      TableLayout TableLayoutSynthese = ViewBindings.findChildViewById(rootView, id);
      if (TableLayoutSynthese == null) {
        break missingId;
      }

      id = R.id.button_stock_quit;
      Button buttonStockQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonStockQuit == null) {
        break missingId;
      }

      id = R.id.imageView_bottom_alerte_indesirable;
      ImageView imageViewBottomAlerteIndesirable = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBottomAlerteIndesirable == null) {
        break missingId;
      }

      id = R.id.imageView_stock_logo;
      ImageView imageViewStockLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStockLogo == null) {
        break missingId;
      }

      id = R.id.spinner_duree;
      Spinner spinnerDuree = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDuree == null) {
        break missingId;
      }

      id = R.id.switch_nova_nutri_pourcent;
      Switch switchNovaNutriPourcent = ViewBindings.findChildViewById(rootView, id);
      if (switchNovaNutriPourcent == null) {
        break missingId;
      }

      id = R.id.switch_nova_pourcent;
      Switch switchNovaPourcent = ViewBindings.findChildViewById(rootView, id);
      if (switchNovaPourcent == null) {
        break missingId;
      }

      id = R.id.switch_nutri_pourcent;
      Switch switchNutriPourcent = ViewBindings.findChildViewById(rootView, id);
      if (switchNutriPourcent == null) {
        break missingId;
      }

      id = R.id.switch_top_10_ajout_produits;
      Switch switchTop10AjoutProduits = ViewBindings.findChildViewById(rootView, id);
      if (switchTop10AjoutProduits == null) {
        break missingId;
      }

      id = R.id.tableLayout2;
      TableLayout tableLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout2 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView88;
      TextView textView88 = ViewBindings.findChildViewById(rootView, id);
      if (textView88 == null) {
        break missingId;
      }

      id = R.id.textView89;
      TextView textView89 = ViewBindings.findChildViewById(rootView, id);
      if (textView89 == null) {
        break missingId;
      }

      id = R.id.textView90;
      TextView textView90 = ViewBindings.findChildViewById(rootView, id);
      if (textView90 == null) {
        break missingId;
      }

      id = R.id.textView91;
      TextView textView91 = ViewBindings.findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      id = R.id.textView92;
      TextView textView92 = ViewBindings.findChildViewById(rootView, id);
      if (textView92 == null) {
        break missingId;
      }

      id = R.id.textView93;
      TextView textView93 = ViewBindings.findChildViewById(rootView, id);
      if (textView93 == null) {
        break missingId;
      }

      id = R.id.textView94;
      TextView textView94 = ViewBindings.findChildViewById(rootView, id);
      if (textView94 == null) {
        break missingId;
      }

      id = R.id.textView95;
      TextView textView95 = ViewBindings.findChildViewById(rootView, id);
      if (textView95 == null) {
        break missingId;
      }

      id = R.id.textView_en_cours;
      TextView textViewEnCours = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnCours == null) {
        break missingId;
      }

      id = R.id.textViewTitregeneral;
      TextView textViewTitregeneral = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitregeneral == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when every id lookup has succeeded.
      return new ActivityStockStatsBinding((ConstraintLayout) rootView, LinearLayoutListeDuree,
          LinearlayoutTop10Indesirables, LinearlayoutTop10Quantite, LinearlayoutTop10Vieux,
          TableLayoutNova, TableLayoutNutriscore, TableLayoutSynthese, buttonStockQuit,
          imageViewBottomAlerteIndesirable, imageViewStockLogo, spinnerDuree, switchNovaNutriPourcent,
          switchNovaPourcent, switchNutriPourcent, switchTop10AjoutProduits, tableLayout2, textView15,
          textView88, textView89, textView90, textView91, textView92, textView93, textView94,
          textView95, textViewEnCours, textViewTitregeneral);
    }
    // getResourceName turns the id into a readable package:type/entry name for the message, such
    // as syneren.com.simplystock:id/spinner_duree.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here means the layout lacks a required id, not that a null was
    // dereferenced; callers can tell it apart from other NullPointerExceptions only by its
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
