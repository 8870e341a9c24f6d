/*
 * Binds the activity_sommaire_general_import layout, rooted at a ConstraintLayout, to one final
 * field per required view: layouts, an AdView, a button, a floating action button, images, a
 * progress bar, a RecyclerView, a Spinner and many TextViews. Callers either inflate through an
 * inflate overload or pass an existing root to bind; both paths end in bind. bind looks up each id
 * in a fixed order and builds the instance through the private constructor. If any lookup returns
 * null, no binding is made, and a NullPointerException naming the first missing id is thrown
 * instead.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import syneren.com.simplystock.R;

/**
 * Holds references only; it sets no text, listeners or adapters, so all such setup is left to
 * callers.
 */
public final class ActivitySommaireGeneralImportBinding implements ViewBinding {
  /**
   * Same object as constraintSommaireGeneral, since bind passes the cast root for both; getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.Layout_activite, the first id bind checks. When several views are missing, the
   * error names this one whenever it is among them.
   */
  @NonNull
  public final LinearLayout LayoutActivite;

  @NonNull
  public final LinearLayout LayoutBoutons;

  @NonNull
  public final LinearLayout LayoutProduitRappel;

  @NonNull
  public final LinearLayout LayoutSynthese;

  @NonNull
  public final LinearLayout LinearGlobal;

  @NonNull
  public final LinearLayout LinearLayoutProfil;

  @NonNull
  public final LinearLayout LinearlayoutFacebook;

  /**
   * An AdView from the Google Mobile Ads library. bind treats it as required like every other
   * view, so a layout without R.id.adView cannot be bound.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final Button buttonRappelProduitMoisEtAvant;

  /**
   * Not looked up by id: bind fills it by casting rootView itself, so it always equals the root.
   */
  @NonNull
  public final ConstraintLayout constraintSommaireGeneral;

  @NonNull
  public final FloatingActionButton floatingActionButtonMenu;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView118;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView180;

  @NonNull
  public final ImageView imageViewCourses;

  /**
   * Bound from R.id.imageView_Scan; the field name drops each underscore and upper-cases the
   * letter after it, so imageView_Scan becomes imageViewScan.
   */
  @NonNull
  public final ImageView imageViewScan;

  @NonNull
  public final ImageView imageViewStock;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LinearLayout linearLayoutProduitRappel;

  /**
   * Bound from R.id.progressBar_MAJ_Catalogue; the upper-case run MAJ in the id is kept as is in
   * the field name.
   */
  @NonNull
  public final ProgressBar progressBarMAJCatalogue;

  /**
   * Held as found; no adapter or layout manager is attached here.
   */
  @NonNull
  public final RecyclerView recyclerViewSommaire;

  /**
   * Held as found; no items or selection listener are set here.
   */
  @NonNull
  public final Spinner spinnerProfil;

  /**
   * Bound from R.id.textView102; like each numbered TextView here, its field name is the id
   * unchanged, because the id has no underscores.
   */
  @NonNull
  public final TextView textView102;

  @NonNull
  public final TextView textView116;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView159;

  @NonNull
  public final TextView textView160;

  @NonNull
  public final TextView textView162;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView54;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final TextView textView571;

  @NonNull
  public final TextView textView58;

  @NonNull
  public final TextView textView59;

  @NonNull
  public final TextView textView590;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewBulleNbListeCourses;

  @NonNull
  public final TextView textViewBulleNbStock;

  @NonNull
  public final TextView textViewLog;

  @NonNull
  public final TextView textViewNbCatalogueLocal;

  @NonNull
  public final TextView textViewPhraseAppli;

  @NonNull
  public final TextView textViewRappelProduit;

  @NonNull
  public final TextView textViewValNbproduits;

  @NonNull
  public final TextView textViewValPrix;

  /**
   * Bound from R.id.textView_Val_sauvegarde_internet; a letter that is already upper-case after an
   * underscore stays upper-case.
   */
  @NonNull
  public final TextView textViewValSauvegardeInternet;

  /**
   * Keeps the lower-case v of its id R.id.textview_val_dlc_depasse, unlike the textView fields; it
   * is also the last id bind checks.
   */
  @NonNull
  public final TextView textviewValDlcDepasse;

  /**
   * Private, so bind is the only way to create an instance. It copies each argument into its field
   * without checks, relying on bind to have rejected every null first. The parameter order must
   * match the argument list in bind's return: many parameters share a type, so a swap would still
   * compile.
   */
  private ActivitySommaireGeneralImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LayoutActivite, @NonNull LinearLayout LayoutBoutons,
      @NonNull LinearLayout LayoutProduitRappel, @NonNull LinearLayout LayoutSynthese,
      @NonNull LinearLayout LinearGlobal, @NonNull LinearLayout LinearLayoutProfil,
      @NonNull LinearLayout LinearlayoutFacebook, @NonNull AdView adView,
      @NonNull Button buttonRappelProduitMoisEtAvant,
      @NonNull ConstraintLayout constraintSommaireGeneral,
      @NonNull FloatingActionButton floatingActionButtonMenu, @NonNull ImageView imageView,
      @NonNull ImageView imageView10, @NonNull ImageView imageView118, @NonNull ImageView imageView18,
      @NonNull ImageView imageView180, @NonNull ImageView imageViewCourses,
      @NonNull ImageView imageViewScan, @NonNull ImageView imageViewStock,
      @NonNull LinearLayout linearLayout9, @NonNull LinearLayout linearLayoutProduitRappel,
      @NonNull ProgressBar progressBarMAJCatalogue, @NonNull RecyclerView recyclerViewSommaire,
      @NonNull Spinner spinnerProfil, @NonNull TextView textView102, @NonNull TextView textView116,
      @NonNull TextView textView12, @NonNull TextView textView159, @NonNull TextView textView160,
      @NonNull TextView textView162, @NonNull TextView textView3, @NonNull TextView textView54,
      @NonNull TextView textView56, @NonNull TextView textView57, @NonNull TextView textView571,
      @NonNull TextView textView58, @NonNull TextView textView59, @NonNull TextView textView590,
      @NonNull TextView textView6, @NonNull TextView textView60, @NonNull TextView textView61,
      @NonNull TextView textView62, @NonNull TextView textView7,
      @NonNull TextView textViewBulleNbListeCourses, @NonNull TextView textViewBulleNbStock,
      @NonNull TextView textViewLog, @NonNull TextView textViewNbCatalogueLocal,
      @NonNull TextView textViewPhraseAppli, @NonNull TextView textViewRappelProduit,
      @NonNull TextView textViewValNbproduits, @NonNull TextView textViewValPrix,
      @NonNull TextView textViewValSauvegardeInternet, @NonNull TextView textviewValDlcDepasse) {
    this.rootView = rootView;
    this.LayoutActivite = LayoutActivite;
    this.LayoutBoutons = LayoutBoutons;
    this.LayoutProduitRappel = LayoutProduitRappel;
    this.LayoutSynthese = LayoutSynthese;
    this.LinearGlobal = LinearGlobal;
    this.LinearLayoutProfil = LinearLayoutProfil;
    this.LinearlayoutFacebook = LinearlayoutFacebook;
    this.adView = adView;
    this.buttonRappelProduitMoisEtAvant = buttonRappelProduitMoisEtAvant;
    this.constraintSommaireGeneral = constraintSommaireGeneral;
    this.floatingActionButtonMenu = floatingActionButtonMenu;
    this.imageView = imageView;
    this.imageView10 = imageView10;
    this.imageView118 = imageView118;
    this.imageView18 = imageView18;
    this.imageView180 = imageView180;
    this.imageViewCourses = imageViewCourses;
    this.imageViewScan = imageViewScan;
    this.imageViewStock = imageViewStock;
    this.linearLayout9 = linearLayout9;
    this.linearLayoutProduitRappel = linearLayoutProduitRappel;
    this.progressBarMAJCatalogue = progressBarMAJCatalogue;
    this.recyclerViewSommaire = recyclerViewSommaire;
    this.spinnerProfil = spinnerProfil;
    this.textView102 = textView102;
    this.textView116 = textView116;
    this.textView12 = textView12;
    this.textView159 = textView159;
    this.textView160 = textView160;
    this.textView162 = textView162;
    this.textView3 = textView3;
    this.textView54 = textView54;
    this.textView56 = textView56;
    this.textView57 = textView57;
    this.textView571 = textView571;
    this.textView58 = textView58;
    this.textView59 = textView59;
    this.textView590 = textView590;
    this.textView6 = textView6;
    this.textView60 = textView60;
    this.textView61 = textView61;
    this.textView62 = textView62;
    this.textView7 = textView7;
    this.textViewBulleNbListeCourses = textViewBulleNbListeCourses;
    this.textViewBulleNbStock = textViewBulleNbStock;
    this.textViewLog = textViewLog;
    this.textViewNbCatalogueLocal = textViewNbCatalogueLocal;
    this.textViewPhraseAppli = textViewPhraseAppli;
    this.textViewRappelProduit = textViewRappelProduit;
    this.textViewValNbproduits = textViewValNbproduits;
    this.textViewValPrix = textViewValPrix;
    this.textViewValSauvegardeInternet = textViewValSauvegardeInternet;
    this.textviewValDlcDepasse = textviewValDlcDepasse;
  }

  /**
   * Returns the ConstraintLayout passed in as rootView, which is either the view inflate produced
   * or the one given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the layout is inflated without parent layout params and
   * never attached.
   */
  @NonNull
  public static ActivitySommaireGeneralImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static ActivitySommaireGeneralImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given; parent only supplies layout
    // params here, and the addView below attaches the view once.
    View root = inflater.inflate(R.layout.activity_sommaire_general_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a missing view throws from bind whether the layout was
    // inflated or supplied.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView in the order of the fields and returns a binding
   * only when all are found. Example: if the layout lacks R.id.spinner_profil, the lookups through
   * recyclerView_sommaire succeed and the spinner lookup returns null. The method then throws with
   * that id, without checking the TextViews after it.
   */
  @NonNull
  public static ActivitySommaireGeneralImportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit for every failed lookup: break skips the return and falls
    // to the throw, while id still holds the last id tried.
    missingId: {
      id = R.id.Layout_activite;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id. The result is typed by assignment, so a view of another
      // class under this id fails with a ClassCastException rather than returning null.
      LinearLayout LayoutActivite = ViewBindings.findChildViewById(rootView, id);
      if (LayoutActivite == null) {
        break missingId;
      }

      id = R.id.Layout_boutons;
      LinearLayout LayoutBoutons = ViewBindings.findChildViewById(rootView, id);
      if (LayoutBoutons == null) {
        break missingId;
      }

      id = R.id.Layout_produit_rappel;
      LinearLayout LayoutProduitRappel = ViewBindings.findChildViewById(rootView, id);
      if (LayoutProduitRappel == null) {
        break missingId;
      }

      id = R.id.Layout_synthese;
      LinearLayout LayoutSynthese = ViewBindings.findChildViewById(rootView, id);
      if (LayoutSynthese == null) {
        break missingId;
      }

      id = R.id.Linear_global;
      LinearLayout LinearGlobal = ViewBindings.findChildViewById(rootView, id);
      if (LinearGlobal == null) {
        break missingId;
      }

      id = R.id.Linear_layout_profil;
      LinearLayout LinearLayoutProfil = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutProfil == null) {
        break missingId;
      }

      id = R.id.Linearlayout_facebook;
      LinearLayout LinearlayoutFacebook = ViewBindings.findChildViewById(rootView, id);
      if (LinearlayoutFacebook == null) {
        break missingId;
      }

      // adView is checked right after the layouts; a missing ad view stops bind before the button
      // and every later view are looked up.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.button_rappel_produit_mois_et_avant;
      Button buttonRappelProduitMoisEtAvant = ViewBindings.findChildViewById(rootView, id);
      if (buttonRappelProduitMoisEtAvant == null) {
        break missingId;
      }

      // The root is cast only after the first nine lookups succeed. A root of the wrong class
      // therefore shows up as a NullPointerException if one of those views is missing, and as a
      // ClassCastException otherwise.
      ConstraintLayout constraintSommaireGeneral = (ConstraintLayout) rootView;

      // id is not reassigned for the cast above, so it held
      // R.id.button_rappel_produit_mois_et_avant until this line; the cast cannot reach the throw
      // in any case.
      id = R.id.floatingActionButton_menu;
      FloatingActionButton floatingActionButtonMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButtonMenu == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView118;
      ImageView imageView118 = ViewBindings.findChildViewById(rootView, id);
      if (imageView118 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView180;
      ImageView imageView180 = ViewBindings.findChildViewById(rootView, id);
      if (imageView180 == null) {
        break missingId;
      }

      id = R.id.imageView_courses;
      ImageView imageViewCourses = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCourses == null) {
        break missingId;
      }

      id = R.id.imageView_Scan;
      ImageView imageViewScan = ViewBindings.findChildViewById(rootView, id);
      if (imageViewScan == null) {
        break missingId;
      }

      id = R.id.imageView_stock;
      ImageView imageViewStock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStock == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      // A separate id from R.id.Layout_produit_rappel, and its field linearLayoutProduitRappel is
      // distinct from LayoutProduitRappel; both views are required.
      id = R.id.linear_layout_produit_rappel;
      LinearLayout linearLayoutProduitRappel = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutProduitRappel == null) {
        break missingId;
      }

      id = R.id.progressBar_MAJ_Catalogue;
      ProgressBar progressBarMAJCatalogue = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMAJCatalogue == null) {
        break missingId;
      }

      id = R.id.recyclerView_sommaire;
      RecyclerView recyclerViewSommaire = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSommaire == null) {
        break missingId;
      }

      id = R.id.spinner_profil;
      Spinner spinnerProfil = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProfil == null) {
        break missingId;
      }

      // From here to the end come the TextView lookups, numbered ids first in the order listed,
      // then the named ones; each failure reports its own id.
      id = R.id.textView102;
      TextView textView102 = ViewBindings.findChildViewById(rootView, id);
      if (textView102 == null) {
        break missingId;
      }

      id = R.id.textView116;
      TextView textView116 = ViewBindings.findChildViewById(rootView, id);
      if (textView116 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView159;
      TextView textView159 = ViewBindings.findChildViewById(rootView, id);
      if (textView159 == null) {
        break missingId;
      }

      id = R.id.textView160;
      TextView textView160 = ViewBindings.findChildViewById(rootView, id);
      if (textView160 == null) {
        break missingId;
      }

      id = R.id.textView162;
      TextView textView162 = ViewBindings.findChildViewById(rootView, id);
      if (textView162 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      id = R.id.textView57;
      TextView textView57 = ViewBindings.findChildViewById(rootView, id);
      if (textView57 == null) {
        break missingId;
      }

      id = R.id.textView571;
      TextView textView571 = ViewBindings.findChildViewById(rootView, id);
      if (textView571 == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = ViewBindings.findChildViewById(rootView, id);
      if (textView58 == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = ViewBindings.findChildViewById(rootView, id);
      if (textView59 == null) {
        break missingId;
      }

      id = R.id.textView590;
      TextView textView590 = ViewBindings.findChildViewById(rootView, id);
      if (textView590 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textViewBulle_nb_liste_courses;
      TextView textViewBulleNbListeCourses = ViewBindings.findChildViewById(rootView, id);
      if (textViewBulleNbListeCourses == null) {
        break missingId;
      }

      id = R.id.textViewBulle_nb_stock;
      TextView textViewBulleNbStock = ViewBindings.findChildViewById(rootView, id);
      if (textViewBulleNbStock == null) {
        break missingId;
      }

      id = R.id.textView_log;
      TextView textViewLog = ViewBindings.findChildViewById(rootView, id);
      if (textViewLog == null) {
        break missingId;
      }

      id = R.id.textView_nb_catalogue_local;
      TextView textViewNbCatalogueLocal = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbCatalogueLocal == null) {
        break missingId;
      }

      id = R.id.textView_phrase_appli;
      TextView textViewPhraseAppli = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhraseAppli == null) {
        break missingId;
      }

      id = R.id.textView_rappel_produit;
      TextView textViewRappelProduit = ViewBindings.findChildViewById(rootView, id);
      if (textViewRappelProduit == null) {
        break missingId;
      }

      id = R.id.textView_val_nbproduits;
      TextView textViewValNbproduits = ViewBindings.findChildViewById(rootView, id);
      if (textViewValNbproduits == null) {
        break missingId;
      }

      id = R.id.textView_val_prix;
      TextView textViewValPrix = ViewBindings.findChildViewById(rootView, id);
      if (textViewValPrix == null) {
        break missingId;
      }

      id = R.id.textView_Val_sauvegarde_internet;
      TextView textViewValSauvegardeInternet = ViewBindings.findChildViewById(rootView, id);
      if (textViewValSauvegardeInternet == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every required id resolved.
      id = R.id.textview_val_dlc_depasse;
      TextView textviewValDlcDepasse = ViewBindings.findChildViewById(rootView, id);
      if (textviewValDlcDepasse == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the cast root fills both
      // rootView and constraintSommaireGeneral.
      return new ActivitySommaireGeneralImportBinding((ConstraintLayout) rootView, LayoutActivite,
          LayoutBoutons, LayoutProduitRappel, LayoutSynthese, LinearGlobal, LinearLayoutProfil,
          LinearlayoutFacebook, adView, buttonRappelProduitMoisEtAvant, constraintSommaireGeneral,
          floatingActionButtonMenu, imageView, imageView10, imageView118, imageView18, imageView180,
          imageViewCourses, imageViewScan, imageViewStock, linearLayout9, linearLayoutProduitRappel,
          progressBarMAJCatalogue, recyclerViewSommaire, spinnerProfil, textView102, textView116,
          textView12, textView159, textView160, textView162, textView3, textView54, textView56,
          textView57, textView571, textView58, textView59, textView590, textView6, textView60,
          textView61, textView62, textView7, textViewBulleNbListeCourses, textViewBulleNbStock,
          textViewLog, textViewNbCatalogueLocal, textViewPhraseAppli, textViewRappelProduit,
          textViewValNbproduits, textViewValPrix, textViewValSauvegardeInternet, textviewValDlcDepasse);
    }
    // getResourceName gives the full package:type/entry form, so a missing textView3 yields a
    // message ending in id/textView3.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, not a resource error, so callers that want to
    // handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
