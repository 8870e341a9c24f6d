/*
 * Holds typed references to the views of the activity_sommaire_general_old layout, whose root is a
 * DrawerLayout, so callers reach those views without their own findViewById calls. Callers go
 * through one of the two inflate methods, which inflate the layout and pass its root to bind, or
 * they call bind directly on a view tree that is already inflated. bind looks up every required
 * child by resource ID in a fixed order and, if all are found, hands them to the private
 * constructor. The first lookup that returns null stops the search and throws a
 * NullPointerException naming that ID. Every field is final, so a binding keeps the same views for
 * its whole life.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import syneren.com.simplystock.R;

/**
 * Implementing ViewBinding lets generic code ask any binding for its root through getRoot,
 * whatever layout it wraps.
 */
public final class ActivitySommaireGeneralOldBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to DrawerLayout. It is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutProfil;

  @NonNull
  public final LinearLayout LinearlayoutFacebook;

  @NonNull
  public final WebView WebViewInfoGenerales;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout constraintSommaireGeneral;

  /**
   * Not found by ID: bind casts the root itself, so this field and getRoot() return the same
   * object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageViewAide;

  @NonNull
  public final ImageView imageViewApropos;

  @NonNull
  public final ImageView imageViewCourses;

  @NonNull
  public final ImageView imageViewIndesirables;

  @NonNull
  public final ImageView imageViewMesproduits;

  @NonNull
  public final ImageView imageViewParam;

  @NonNull
  public final ImageView imageViewRecherche;

  @NonNull
  public final ImageView imageViewScan;

  @NonNull
  public final ImageView imageViewStat;

  @NonNull
  public final ImageView imageViewStock;

  @NonNull
  public final ImageView imageViewnouveaute;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ProgressBar progressBarMAJCatalogue;

  @NonNull
  public final Spinner spinnerProfil;

  @NonNull
  public final TextView textView102;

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
  public final TextView textView5710;

  @NonNull
  public final TextView textView573;

  @NonNull
  public final TextView textView58;

  @NonNull
  public final TextView textView582;

  @NonNull
  public final TextView textView584;

  @NonNull
  public final TextView textView585;

  @NonNull
  public final TextView textView59;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final TextView textView68;

  @NonNull
  public final TextView textViewBulleNbListeCourses;

  @NonNull
  public final TextView textViewBulleNbStock;

  @NonNull
  public final TextView textViewInfoGenerales;

  @NonNull
  public final TextView textViewInfoNouveaute;

  @NonNull
  public final TextView textViewLog;

  @NonNull
  public final TextView textViewMesProduits;

  @NonNull
  public final TextView textViewPhraseAppli;

  @NonNull
  public final TextView textViewValSauvegardeInternet;

  @NonNull
  public final TextView textViewnouveaute;

  @NonNull
  public final TextView textViewstats;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The parameter order must match the argument list at the end of bind exactly: there
   * are 27 TextView and 15 ImageView parameters, plus two DrawerLayout ones, and swapping two of
   * the same type would still compile but wire the wrong view to a field.
   */
  private ActivitySommaireGeneralOldBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout LinearLayoutProfil, @NonNull LinearLayout LinearlayoutFacebook,
      @NonNull WebView WebViewInfoGenerales, @NonNull AdView adView,
      @NonNull ConstraintLayout constraintSommaireGeneral, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView imageView, @NonNull ImageView imageView10, @NonNull ImageView imageView18,
      @NonNull ImageView imageView19, @NonNull ImageView imageViewAide,
      @NonNull ImageView imageViewApropos, @NonNull ImageView imageViewCourses,
      @NonNull ImageView imageViewIndesirables, @NonNull ImageView imageViewMesproduits,
      @NonNull ImageView imageViewParam, @NonNull ImageView imageViewRecherche,
      @NonNull ImageView imageViewScan, @NonNull ImageView imageViewStat,
      @NonNull ImageView imageViewStock, @NonNull ImageView imageViewnouveaute,
      @NonNull LinearLayout linearLayout9, @NonNull NavigationView navigationView,
      @NonNull ProgressBar progressBarMAJCatalogue, @NonNull Spinner spinnerProfil,
      @NonNull TextView textView102, @NonNull TextView textView3, @NonNull TextView textView54,
      @NonNull TextView textView56, @NonNull TextView textView57, @NonNull TextView textView571,
      @NonNull TextView textView5710, @NonNull TextView textView573, @NonNull TextView textView58,
      @NonNull TextView textView582, @NonNull TextView textView584, @NonNull TextView textView585,
      @NonNull TextView textView59, @NonNull TextView textView60, @NonNull TextView textView61,
      @NonNull TextView textView62, @NonNull TextView textView68,
      @NonNull TextView textViewBulleNbListeCourses, @NonNull TextView textViewBulleNbStock,
      @NonNull TextView textViewInfoGenerales, @NonNull TextView textViewInfoNouveaute,
      @NonNull TextView textViewLog, @NonNull TextView textViewMesProduits,
      @NonNull TextView textViewPhraseAppli, @NonNull TextView textViewValSauvegardeInternet,
      @NonNull TextView textViewnouveaute, @NonNull TextView textViewstats) {
    // rootView and drawerLayout receive the same instance from bind, so getRoot() and the public
    // drawerLayout field agree.
    this.rootView = rootView;
    this.LinearLayoutProfil = LinearLayoutProfil;
    this.LinearlayoutFacebook = LinearlayoutFacebook;
    this.WebViewInfoGenerales = WebViewInfoGenerales;
    this.adView = adView;
    this.constraintSommaireGeneral = constraintSommaireGeneral;
    this.drawerLayout = drawerLayout;
    this.imageView = imageView;
    this.imageView10 = imageView10;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imageViewAide = imageViewAide;
    this.imageViewApropos = imageViewApropos;
    this.imageViewCourses = imageViewCourses;
    this.imageViewIndesirables = imageViewIndesirables;
    this.imageViewMesproduits = imageViewMesproduits;
    this.imageViewParam = imageViewParam;
    this.imageViewRecherche = imageViewRecherche;
    this.imageViewScan = imageViewScan;
    this.imageViewStat = imageViewStat;
    this.imageViewStock = imageViewStock;
    this.imageViewnouveaute = imageViewnouveaute;
    this.linearLayout9 = linearLayout9;
    this.navigationView = navigationView;
    this.progressBarMAJCatalogue = progressBarMAJCatalogue;
    this.spinnerProfil = spinnerProfil;
    this.textView102 = textView102;
    this.textView3 = textView3;
    this.textView54 = textView54;
    this.textView56 = textView56;
    this.textView57 = textView57;
    this.textView571 = textView571;
    this.textView5710 = textView5710;
    this.textView573 = textView573;
    this.textView58 = textView58;
    this.textView582 = textView582;
    this.textView584 = textView584;
    this.textView585 = textView585;
    this.textView59 = textView59;
    this.textView60 = textView60;
    this.textView61 = textView61;
    this.textView62 = textView62;
    this.textView68 = textView68;
    this.textViewBulleNbListeCourses = textViewBulleNbListeCourses;
    this.textViewBulleNbStock = textViewBulleNbStock;
    this.textViewInfoGenerales = textViewInfoGenerales;
    this.textViewInfoNouveaute = textViewInfoNouveaute;
    this.textViewLog = textViewLog;
    this.textViewMesProduits = textViewMesProduits;
    this.textViewPhraseAppli = textViewPhraseAppli;
    this.textViewValSauvegardeInternet = textViewValSauvegardeInternet;
    this.textViewnouveaute = textViewnouveaute;
    this.textViewstats = textViewstats;
  }

  /**
   * The covariant DrawerLayout return type lets callers use drawer methods on the root without a
   * cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The inflated root therefore gets no layout params from a
   * parent and is attached nowhere, and the caller decides where getRoot() goes.
   */
  @NonNull
  public static ActivitySommaireGeneralOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static ActivitySommaireGeneralOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout's own root comes back, not parent; a
    // non-null parent still supplies the layout params. Attaching is then done by hand, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.activity_sommaire_general_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a required view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a DrawerLayout holding every
   * ID looked up below. It returns only when all lookups succeed and never returns a partial
   * binding.
   */
  @NonNull
  public static ActivitySommaireGeneralOldBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the error path after the block needs.
    int id;
    // The labeled block acts as a forward jump: each break skips the constructor call and lands on
    // the error path. Lookups run in a fixed order, so only the first missing ID is reported.
    // Example: if Linear_layout_profil and Linearlayout_facebook are found but
    // WebView_info_generales is not, id still equals R.id.WebView_info_generales at the break, and
    // the message names that resource.
    missingId: {
      id = R.id.Linear_layout_profil;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // ID. Its result is assigned to the declared type with no check, so a view of a different
      // class under this ID fails with ClassCastException, not with the missing-ID error.
      LinearLayout LinearLayoutProfil = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutProfil == null) {
        break missingId;
      }

      id = R.id.Linearlayout_facebook;
      LinearLayout LinearlayoutFacebook = ViewBindings.findChildViewById(rootView, id);
      if (LinearlayoutFacebook == null) {
        break missingId;
      }

      id = R.id.WebView_info_generales;
      WebView WebViewInfoGenerales = ViewBindings.findChildViewById(rootView, id);
      if (WebViewInfoGenerales == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.constraint_sommaire_general;
      ConstraintLayout constraintSommaireGeneral = ViewBindings.findChildViewById(rootView, id);
      if (constraintSommaireGeneral == null) {
        break missingId;
      }

      // The root is the drawer itself, so it is cast instead of searched for. A root that is not a
      // DrawerLayout throws ClassCastException here, but only once the five lookups above have
      // succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Setting id just before each lookup is what keeps the error message accurate. A new lookup
      // added without that assignment would report the previous ID on failure.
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

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.imageView_aide;
      ImageView imageViewAide = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAide == null) {
        break missingId;
      }

      id = R.id.imageView_Apropos;
      ImageView imageViewApropos = ViewBindings.findChildViewById(rootView, id);
      if (imageViewApropos == null) {
        break missingId;
      }

      id = R.id.imageView_courses;
      ImageView imageViewCourses = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCourses == null) {
        break missingId;
      }

      id = R.id.imageView_indesirables;
      ImageView imageViewIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIndesirables == null) {
        break missingId;
      }

      id = R.id.imageView_mesproduits;
      ImageView imageViewMesproduits = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMesproduits == null) {
        break missingId;
      }

      id = R.id.imageView_param;
      ImageView imageViewParam = ViewBindings.findChildViewById(rootView, id);
      if (imageViewParam == null) {
        break missingId;
      }

      id = R.id.imageView_Recherche;
      ImageView imageViewRecherche = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRecherche == null) {
        break missingId;
      }

      id = R.id.imageView_Scan;
      ImageView imageViewScan = ViewBindings.findChildViewById(rootView, id);
      if (imageViewScan == null) {
        break missingId;
      }

      id = R.id.imageView_stat;
      ImageView imageViewStat = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStat == null) {
        break missingId;
      }

      id = R.id.imageView_stock;
      ImageView imageViewStock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStock == null) {
        break missingId;
      }

      id = R.id.imageViewnouveaute;
      ImageView imageViewnouveaute = ViewBindings.findChildViewById(rootView, id);
      if (imageViewnouveaute == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.progressBar_MAJ_Catalogue;
      ProgressBar progressBarMAJCatalogue = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMAJCatalogue == null) {
        break missingId;
      }

      id = R.id.spinner_profil;
      Spinner spinnerProfil = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProfil == null) {
        break missingId;
      }

      // The numbered TextViews are as required as the named ones. Removing any of them from the
      // layout makes bind throw, even if no caller ever uses that view.
      id = R.id.textView102;
      TextView textView102 = ViewBindings.findChildViewById(rootView, id);
      if (textView102 == null) {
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

      id = R.id.textView5710;
      TextView textView5710 = ViewBindings.findChildViewById(rootView, id);
      if (textView5710 == null) {
        break missingId;
      }

      id = R.id.textView573;
      TextView textView573 = ViewBindings.findChildViewById(rootView, id);
      if (textView573 == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = ViewBindings.findChildViewById(rootView, id);
      if (textView58 == null) {
        break missingId;
      }

      id = R.id.textView582;
      TextView textView582 = ViewBindings.findChildViewById(rootView, id);
      if (textView582 == null) {
        break missingId;
      }

      id = R.id.textView584;
      TextView textView584 = ViewBindings.findChildViewById(rootView, id);
      if (textView584 == null) {
        break missingId;
      }

      id = R.id.textView585;
      TextView textView585 = ViewBindings.findChildViewById(rootView, id);
      if (textView585 == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = ViewBindings.findChildViewById(rootView, id);
      if (textView59 == null) {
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

      id = R.id.textView68;
      TextView textView68 = ViewBindings.findChildViewById(rootView, id);
      if (textView68 == null) {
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

      id = R.id.textView_info_generales;
      TextView textViewInfoGenerales = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoGenerales == null) {
        break missingId;
      }

      id = R.id.textView_info_nouveaute;
      TextView textViewInfoNouveaute = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoNouveaute == null) {
        break missingId;
      }

      id = R.id.textView_log;
      TextView textViewLog = ViewBindings.findChildViewById(rootView, id);
      if (textViewLog == null) {
        break missingId;
      }

      id = R.id.textViewMesProduits;
      TextView textViewMesProduits = ViewBindings.findChildViewById(rootView, id);
      if (textViewMesProduits == null) {
        break missingId;
      }

      id = R.id.textView_phrase_appli;
      TextView textViewPhraseAppli = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhraseAppli == null) {
        break missingId;
      }

      id = R.id.textView_Val_sauvegarde_internet;
      TextView textViewValSauvegardeInternet = ViewBindings.findChildViewById(rootView, id);
      if (textViewValSauvegardeInternet == null) {
        break missingId;
      }

      id = R.id.textViewnouveaute;
      TextView textViewnouveaute = ViewBindings.findChildViewById(rootView, id);
      if (textViewnouveaute == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every required ID was found,
      // which is what makes each field's @NonNull hold.
      id = R.id.textViewstats;
      TextView textViewstats = ViewBindings.findChildViewById(rootView, id);
      if (textViewstats == null) {
        break missingId;
      }

      // rootView is cast again for the private root field and drawerLayout comes from the earlier
      // cast, so both refer to one object. The arguments follow the constructor's parameter order.
      return new ActivitySommaireGeneralOldBinding((DrawerLayout) rootView,
          LinearLayoutProfil, LinearlayoutFacebook, WebViewInfoGenerales, adView,
          constraintSommaireGeneral, drawerLayout, imageView, imageView10, imageView18, imageView19,
          imageViewAide, imageViewApropos, imageViewCourses, imageViewIndesirables,
          imageViewMesproduits, imageViewParam, imageViewRecherche, imageViewScan, imageViewStat,
          imageViewStock, imageViewnouveaute, linearLayout9, navigationView,
          progressBarMAJCatalogue, spinnerProfil, textView102, textView3, textView54, textView56,
          textView57, textView571, textView5710, textView573, textView58, textView582, textView584,
          textView585, textView59, textView60, textView61, textView62, textView68,
          textViewBulleNbListeCourses, textViewBulleNbStock, textViewInfoGenerales,
          textViewInfoNouveaute, textViewLog, textViewMesProduits, textViewPhraseAppli,
          textViewValSauvegardeInternet, textViewnouveaute, textViewstats);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means inflate and bind never hand back a binding with
    // missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
