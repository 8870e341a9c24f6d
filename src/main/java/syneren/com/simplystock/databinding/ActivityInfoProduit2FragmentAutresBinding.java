/*
 * Holds direct references to the buttons, edit texts, images and text views of the
 * activity_info_produit2_fragment_autres layout, so callers reach them without repeated id
 * lookups. An instance comes either from one of the two inflate methods, which both end in bind,
 * or from calling bind on a view tree that is already inflated. bind resolves every required id
 * under the root in a fixed order. It then either builds the instance through the private
 * constructor or throws, naming the first id it could not find. After that nothing changes:
 * getRoot and the public fields keep returning the same view objects.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot; the root is typed
 * as LinearLayout because bind casts the supplied view to that class.
 */
public final class ActivityInfoProduit2FragmentAutresBinding implements ViewBinding {
  /**
   * The view handed to bind, which is also the view every lookup was made under, so each public
   * field below refers to a view inside this tree.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and assigned once by the private constructor, which only bind
   * calls after each lookup has returned non-null, so none of them can be null on a built
   * instance.
   */
  @NonNull
  public final LinearLayout LinearLayoutDetailNutriscore;

  @NonNull
  public final TextView TextViewTitreCodeEAN;

  @NonNull
  public final TextView TextViewValCodeean;

  @NonNull
  public final Button buttonInfoOpenfood;

  @NonNull
  public final Button buttonSauveCommentaire;

  @NonNull
  public final Button buttonSauveDlc;

  @NonNull
  public final Button buttonSauvePrix;

  @NonNull
  public final Button buttonSauveRecompletement;

  /**
   * The edit texts are referenced, not copied: reading their text returns whatever the widget
   * shows at that moment, and the binding keeps no value of its own.
   */
  @NonNull
  public final EditText editTextCommentaireProduitInfo;

  @NonNull
  public final EditText editTextDLC;

  @NonNull
  public final EditText editTextPrix;

  @NonNull
  public final EditText editTextRecompletement;

  @NonNull
  public final ImageView imagePhotoProduit;

  @NonNull
  public final ImageView imageViewCalendrier;

  @NonNull
  public final ImageView imageViewCodebarre;

  @NonNull
  public final ImageView imageViewEcoscore;

  @NonNull
  public final ImageView imageViewInfoProduitNutriscore2;

  @NonNull
  public final ImageView imageViewNovagroup2;

  @NonNull
  public final TextView textView116;

  @NonNull
  public final TextView textViewCommentDlc;

  @NonNull
  public final TextView textViewCommentPrix;

  @NonNull
  public final TextView textViewCommentRecompletement;

  @NonNull
  public final TextView textViewCommentaire;

  @NonNull
  public final TextView textViewRecompletement;

  @NonNull
  public final TextView textViewTitreDLC;

  @NonNull
  public final TextView textViewTitreOpenfoodfact;

  @NonNull
  public final TextView textViewTitrePrix;

  @NonNull
  public final TextView textViewValMarque;

  @NonNull
  public final TextView textViewValNomProduit;

  /**
   * Private, so instances come only from bind; the parameter order matches the field declarations
   * and the lookup order in bind, and the arguments are stored without checks because bind has
   * already rejected nulls.
   */
  private ActivityInfoProduit2FragmentAutresBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutDetailNutriscore,
      @NonNull TextView TextViewTitreCodeEAN, @NonNull TextView TextViewValCodeean,
      @NonNull Button buttonInfoOpenfood, @NonNull Button buttonSauveCommentaire,
      @NonNull Button buttonSauveDlc, @NonNull Button buttonSauvePrix,
      @NonNull Button buttonSauveRecompletement,
      @NonNull EditText editTextCommentaireProduitInfo, @NonNull EditText editTextDLC,
      @NonNull EditText editTextPrix, @NonNull EditText editTextRecompletement,
      @NonNull ImageView imagePhotoProduit, @NonNull ImageView imageViewCalendrier,
      @NonNull ImageView imageViewCodebarre, @NonNull ImageView imageViewEcoscore,
      @NonNull ImageView imageViewInfoProduitNutriscore2,
      @NonNull ImageView imageViewNovagroup2, @NonNull TextView textView116,
      @NonNull TextView textViewCommentDlc, @NonNull TextView textViewCommentPrix,
      @NonNull TextView textViewCommentRecompletement, @NonNull TextView textViewCommentaire,
      @NonNull TextView textViewRecompletement, @NonNull TextView textViewTitreDLC,
      @NonNull TextView textViewTitreOpenfoodfact, @NonNull TextView textViewTitrePrix,
      @NonNull TextView textViewValMarque, @NonNull TextView textViewValNomProduit) {
    this.rootView = rootView;
    this.LinearLayoutDetailNutriscore = LinearLayoutDetailNutriscore;
    this.TextViewTitreCodeEAN = TextViewTitreCodeEAN;
    this.TextViewValCodeean = TextViewValCodeean;
    this.buttonInfoOpenfood = buttonInfoOpenfood;
    this.buttonSauveCommentaire = buttonSauveCommentaire;
    this.buttonSauveDlc = buttonSauveDlc;
    this.buttonSauvePrix = buttonSauvePrix;
    this.buttonSauveRecompletement = buttonSauveRecompletement;
    this.editTextCommentaireProduitInfo = editTextCommentaireProduitInfo;
    this.editTextDLC = editTextDLC;
    this.editTextPrix = editTextPrix;
    this.editTextRecompletement = editTextRecompletement;
    this.imagePhotoProduit = imagePhotoProduit;
    this.imageViewCalendrier = imageViewCalendrier;
    this.imageViewCodebarre = imageViewCodebarre;
    this.imageViewEcoscore = imageViewEcoscore;
    this.imageViewInfoProduitNutriscore2 = imageViewInfoProduitNutriscore2;
    this.imageViewNovagroup2 = imageViewNovagroup2;
    this.textView116 = textView116;
    this.textViewCommentDlc = textViewCommentDlc;
    this.textViewCommentPrix = textViewCommentPrix;
    this.textViewCommentRecompletement = textViewCommentRecompletement;
    this.textViewCommentaire = textViewCommentaire;
    this.textViewRecompletement = textViewRecompletement;
    this.textViewTitreDLC = textViewTitreDLC;
    this.textViewTitreOpenfoodfact = textViewTitreOpenfoodfact;
    this.textViewTitrePrix = textViewTitrePrix;
    this.textViewValMarque = textViewValMarque;
    this.textViewValNomProduit = textViewValNomProduit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with no parent and no attaching; with a null parent
   * the inflater has no container to build layout params from, so layout_ attributes on the root
   * element are not turned into params at inflation.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentAutresBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params suited to that container;
   * attaching is always done by hand afterwards. Because the attach branch calls addView on
   * parent, passing attachToParent as true requires a non-null parent.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentAutresBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info_produit2_fragment_autres, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the inflated view has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree that contains these ids, not only one made by inflate. When a required
   * view is absent it throws NullPointerException instead of returning null.
   */
  @NonNull
  public static ActivityInfoProduit2FragmentAutresBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts the binding.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the throw below,
    // while id still holds the id just tried; the lookup order therefore decides which id is
    // reported when several views are missing.
    missingId: {
      id = R.id.LinearLayout_detail_nutriscore;
      // findChildViewById searches below rootView and returns the match typed to the declared
      // variable; a view with this id but an incompatible class fails here with ClassCastException
      // instead of being skipped.
      LinearLayout LinearLayoutDetailNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutDetailNutriscore == null) {
        break missingId;
      }

      id = R.id.TextView_Titre_code_EAN;
      TextView TextViewTitreCodeEAN = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitreCodeEAN == null) {
        break missingId;
      }

      id = R.id.TextView_Val_codeean;
      TextView TextViewValCodeean = ViewBindings.findChildViewById(rootView, id);
      if (TextViewValCodeean == null) {
        break missingId;
      }

      id = R.id.button_info_openfood;
      Button buttonInfoOpenfood = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfoOpenfood == null) {
        break missingId;
      }

      id = R.id.button_sauve_commentaire;
      Button buttonSauveCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (buttonSauveCommentaire == null) {
        break missingId;
      }

      id = R.id.button_sauve_dlc;
      Button buttonSauveDlc = ViewBindings.findChildViewById(rootView, id);
      if (buttonSauveDlc == null) {
        break missingId;
      }

      id = R.id.button_sauve_prix;
      Button buttonSauvePrix = ViewBindings.findChildViewById(rootView, id);
      if (buttonSauvePrix == null) {
        break missingId;
      }

      id = R.id.button_sauve_recompletement;
      Button buttonSauveRecompletement = ViewBindings.findChildViewById(rootView, id);
      if (buttonSauveRecompletement == null) {
        break missingId;
      }

      id = R.id.editText_commentaire_produit_info;
      EditText editTextCommentaireProduitInfo = ViewBindings.findChildViewById(rootView, id);
      if (editTextCommentaireProduitInfo == null) {
        break missingId;
      }

      id = R.id.editText_DLC;
      EditText editTextDLC = ViewBindings.findChildViewById(rootView, id);
      if (editTextDLC == null) {
        break missingId;
      }

      id = R.id.editText_prix;
      EditText editTextPrix = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrix == null) {
        break missingId;
      }

      id = R.id.editText_recompletement;
      EditText editTextRecompletement = ViewBindings.findChildViewById(rootView, id);
      if (editTextRecompletement == null) {
        break missingId;
      }

      id = R.id.image_photo_produit;
      ImageView imagePhotoProduit = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoProduit == null) {
        break missingId;
      }

      id = R.id.imageView_calendrier;
      ImageView imageViewCalendrier = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCalendrier == null) {
        break missingId;
      }

      id = R.id.imageView_codebarre;
      ImageView imageViewCodebarre = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCodebarre == null) {
        break missingId;
      }

      id = R.id.imageView_ecoscore;
      ImageView imageViewEcoscore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEcoscore == null) {
        break missingId;
      }

      id = R.id.imageView_info_produit_nutriscore2;
      ImageView imageViewInfoProduitNutriscore2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfoProduitNutriscore2 == null) {
        break missingId;
      }

      id = R.id.imageView_novagroup2;
      ImageView imageViewNovagroup2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNovagroup2 == null) {
        break missingId;
      }

      id = R.id.textView116;
      TextView textView116 = ViewBindings.findChildViewById(rootView, id);
      if (textView116 == null) {
        break missingId;
      }

      id = R.id.textView_comment_dlc;
      TextView textViewCommentDlc = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentDlc == null) {
        break missingId;
      }

      id = R.id.textView_comment_prix;
      TextView textViewCommentPrix = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentPrix == null) {
        break missingId;
      }

      id = R.id.textView_comment_recompletement;
      TextView textViewCommentRecompletement = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentRecompletement == null) {
        break missingId;
      }

      id = R.id.textView_commentaire;
      TextView textViewCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentaire == null) {
        break missingId;
      }

      id = R.id.textView_recompletement;
      TextView textViewRecompletement = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecompletement == null) {
        break missingId;
      }

      id = R.id.textView_titreDLC;
      TextView textViewTitreDLC = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitreDLC == null) {
        break missingId;
      }

      id = R.id.textView_Titre_openfoodfact;
      TextView textViewTitreOpenfoodfact = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitreOpenfoodfact == null) {
        break missingId;
      }

      id = R.id.textView_titrePrix;
      TextView textViewTitrePrix = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitrePrix == null) {
        break missingId;
      }

      id = R.id.textView_val_marque;
      TextView textViewValMarque = ViewBindings.findChildViewById(rootView, id);
      if (textViewValMarque == null) {
        break missingId;
      }

      id = R.id.textView_val_nom_produit;
      TextView textViewValNomProduit = ViewBindings.findChildViewById(rootView, id);
      if (textViewValNomProduit == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeeded; the cast then requires rootView
      // itself to be a LinearLayout, otherwise ClassCastException is thrown here.
      return new ActivityInfoProduit2FragmentAutresBinding((LinearLayout) rootView,
          LinearLayoutDetailNutriscore, TextViewTitreCodeEAN, TextViewValCodeean,
          buttonInfoOpenfood, buttonSauveCommentaire, buttonSauveDlc, buttonSauvePrix,
          buttonSauveRecompletement, editTextCommentaireProduitInfo, editTextDLC, editTextPrix,
          editTextRecompletement, imagePhotoProduit, imageViewCalendrier, imageViewCodebarre,
          imageViewEcoscore, imageViewInfoProduitNutriscore2, imageViewNovagroup2, textView116,
          textViewCommentDlc, textViewCommentPrix, textViewCommentRecompletement,
          textViewCommentaire, textViewRecompletement, textViewTitreDLC, textViewTitreOpenfoodfact,
          textViewTitrePrix, textViewValMarque, textViewValNomProduit);
    }
    // Converts the int id of the failed lookup into its full resource name for the message;
    // getResourceName throws Resources.NotFoundException if the resources of rootView do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the lookup of R.id.editText_prix fails, the message reads "Missing required view
    // with ID: " followed by a name of the form package:id/editText_prix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
