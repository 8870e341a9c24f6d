/*
 * Gives typed access to thirty-three views of the modele_liste_produits layout: text, image,
 * button, rating and layout views under a root LinearLayout. inflate builds the tree from the
 * layout, optionally attaches it to a parent, and hands the root to bind. bind resolves thirty-two
 * of the fields by child id lookup and takes the remaining one directly from the root, then passes
 * everything to the private constructor. A single missing or mistyped view makes bind throw, so
 * every view named here must exist in the layout with a matching type.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * All thirty-three public fields are final and non-null once built; two of them,
 * linearlayoutModelelisteproduit and the private rootView, point to the same view.
 */
public final class ModeleListeProduitsBinding implements ViewBinding {
  /**
   * Set from the view given to bind and exposed through getRoot; it also backs
   * linearlayoutModelelisteproduit.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id as descendants of the root, so unlike linearlayoutModelelisteproduit it is never
   * the root itself.
   */
  @NonNull
  public final LinearLayout LinearLayoutCommentaire;

  @NonNull
  public final LinearLayout LinearLayoutPrix;

  /**
   * One of five TextViews whose ids start with Nb_Ingredients_indesirables (faible, fort, moyen,
   * neutre, total); each is required, so removing any one from the layout makes bind throw even if
   * callers leave it empty.
   */
  @NonNull
  public final TextView NbIngredientsIndesirablesFaible;

  @NonNull
  public final TextView NbIngredientsIndesirablesFort;

  @NonNull
  public final TextView NbIngredientsIndesirablesMoyen;

  @NonNull
  public final TextView NbIngredientsIndesirablesNeutre;

  @NonNull
  public final TextView NbIngredientsIndesirablesTotal;

  /**
   * NbProduitsVisu and NbProduitsVisu3 are separate required views with distinct ids; dropping
   * either from the layout breaks bind.
   */
  @NonNull
  public final TextView NbProduitsVisu;

  @NonNull
  public final TextView NbProduitsVisu3;

  /**
   * First of seven Button fields; each matching id in the layout must be a Button or subclass,
   * otherwise the typed assignment in bind throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final Button buttonActions;

  @NonNull
  public final Button buttonAjoutProduit;

  @NonNull
  public final Button buttonDefLibelleManu;

  @NonNull
  public final Button buttonPanier;

  @NonNull
  public final Button buttonProduitInfo;

  @NonNull
  public final Button buttonSuppHistorique;

  @NonNull
  public final Button buttonSuppProduit;

  @NonNull
  public final TextView codeEanVisuProduit;

  @NonNull
  public final TextView dateAjoutProduitVisu;

  @NonNull
  public final TextView descriptionVisuProduit;

  /**
   * First of five ImageView fields, the last being imageVisuProduit; each is looked up before the
   * root is cast, so an absent image is reported by name even when the root type is also wrong.
   */
  @NonNull
  public final ImageView imageViewCommentaire;

  @NonNull
  public final ImageView imageViewEcoscore;

  @NonNull
  public final ImageView imageViewNovagroup;

  @NonNull
  public final ImageView imageViewNutriscore;

  @NonNull
  public final ImageView imageVisuProduit;

  /**
   * Not looked up: bind assigns rootView here, so this is the object getRoot returns, and changes
   * made through either reference act on one view.
   */
  @NonNull
  public final LinearLayout linearlayoutModelelisteproduit;

  @NonNull
  public final LinearLayout linearlayoutScore;

  /**
   * Typed as RatingBar, so the layout view with id ratingBar must be a RatingBar or subclass for
   * bind to succeed.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView textViewCommentaire;

  @NonNull
  public final TextView textViewDLC;

  @NonNull
  public final TextView textViewEtoiles;

  @NonNull
  public final TextView textViewPrixIndicatif;

  @NonNull
  public final TextView textViewValPrixIndicatif;

  @NonNull
  public final TextView titreVisuProduit;

  /**
   * Parameters follow the field order exactly. bind passes rootView twice, once as the root and
   * once as linearlayoutModelelisteproduit, so adding or reordering a field means changing the
   * constructor and that call together.
   */
  private ModeleListeProduitsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutCommentaire, @NonNull LinearLayout LinearLayoutPrix,
      @NonNull TextView NbIngredientsIndesirablesFaible,
      @NonNull TextView NbIngredientsIndesirablesFort,
      @NonNull TextView NbIngredientsIndesirablesMoyen,
      @NonNull TextView NbIngredientsIndesirablesNeutre,
      @NonNull TextView NbIngredientsIndesirablesTotal, @NonNull TextView NbProduitsVisu,
      @NonNull TextView NbProduitsVisu3, @NonNull Button buttonActions,
      @NonNull Button buttonAjoutProduit, @NonNull Button buttonDefLibelleManu,
      @NonNull Button buttonPanier, @NonNull Button buttonProduitInfo,
      @NonNull Button buttonSuppHistorique, @NonNull Button buttonSuppProduit,
      @NonNull TextView codeEanVisuProduit, @NonNull TextView dateAjoutProduitVisu,
      @NonNull TextView descriptionVisuProduit, @NonNull ImageView imageViewCommentaire,
      @NonNull ImageView imageViewEcoscore, @NonNull ImageView imageViewNovagroup,
      @NonNull ImageView imageViewNutriscore, @NonNull ImageView imageVisuProduit,
      @NonNull LinearLayout linearlayoutModelelisteproduit,
      @NonNull LinearLayout linearlayoutScore, @NonNull RatingBar ratingBar,
      @NonNull TextView textViewCommentaire, @NonNull TextView textViewDLC,
      @NonNull TextView textViewEtoiles, @NonNull TextView textViewPrixIndicatif,
      @NonNull TextView textViewValPrixIndicatif, @NonNull TextView titreVisuProduit) {
    this.rootView = rootView;
    this.LinearLayoutCommentaire = LinearLayoutCommentaire;
    this.LinearLayoutPrix = LinearLayoutPrix;
    this.NbIngredientsIndesirablesFaible = NbIngredientsIndesirablesFaible;
    this.NbIngredientsIndesirablesFort = NbIngredientsIndesirablesFort;
    this.NbIngredientsIndesirablesMoyen = NbIngredientsIndesirablesMoyen;
    this.NbIngredientsIndesirablesNeutre = NbIngredientsIndesirablesNeutre;
    this.NbIngredientsIndesirablesTotal = NbIngredientsIndesirablesTotal;
    this.NbProduitsVisu = NbProduitsVisu;
    this.NbProduitsVisu3 = NbProduitsVisu3;
    this.buttonActions = buttonActions;
    this.buttonAjoutProduit = buttonAjoutProduit;
    this.buttonDefLibelleManu = buttonDefLibelleManu;
    this.buttonPanier = buttonPanier;
    this.buttonProduitInfo = buttonProduitInfo;
    this.buttonSuppHistorique = buttonSuppHistorique;
    this.buttonSuppProduit = buttonSuppProduit;
    this.codeEanVisuProduit = codeEanVisuProduit;
    this.dateAjoutProduitVisu = dateAjoutProduitVisu;
    this.descriptionVisuProduit = descriptionVisuProduit;
    this.imageViewCommentaire = imageViewCommentaire;
    this.imageViewEcoscore = imageViewEcoscore;
    this.imageViewNovagroup = imageViewNovagroup;
    this.imageViewNutriscore = imageViewNutriscore;
    this.imageVisuProduit = imageVisuProduit;
    this.linearlayoutModelelisteproduit = linearlayoutModelelisteproduit;
    this.linearlayoutScore = linearlayoutScore;
    this.ratingBar = ratingBar;
    this.textViewCommentaire = textViewCommentaire;
    this.textViewDLC = textViewDLC;
    this.textViewEtoiles = textViewEtoiles;
    this.textViewPrixIndicatif = textViewPrixIndicatif;
    this.textViewValPrixIndicatif = textViewValPrixIndicatif;
    this.titreVisuProduit = titreVisuProduit;
  }

  /**
   * Returns the root LinearLayout, the same object as linearlayoutModelelisteproduit.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes yield no LayoutParams; the container that later
   * receives the view decides its size.
   */
  @NonNull
  public static ModeleListeProduitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only to build the root's LayoutParams; attaching is left
   * off so inflate returns the root, and the explicit addView runs only when attachToParent is
   * true. A true flag with a null parent throws NullPointerException there.
   */
  @NonNull
  public static ModeleListeProduitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modele_liste_produits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Thirty-two lookups run in a fixed order, each recording its id, and the first null result
   * breaks out of missingId past the constructor call. Lookups after a failure are never tried, so
   * repairing one absent view can reveal the next.
   */
  @NonNull
  public static ModeleListeProduitsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.LinearLayout_commentaire;
      LinearLayout LinearLayoutCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutCommentaire == null) {
        break missingId;
      }

      id = R.id.LinearLayout_prix;
      LinearLayout LinearLayoutPrix = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutPrix == null) {
        break missingId;
      }

      id = R.id.Nb_Ingredients_indesirables_faible;
      TextView NbIngredientsIndesirablesFaible = ViewBindings.findChildViewById(rootView, id);
      if (NbIngredientsIndesirablesFaible == null) {
        break missingId;
      }

      id = R.id.Nb_Ingredients_indesirables_fort;
      TextView NbIngredientsIndesirablesFort = ViewBindings.findChildViewById(rootView, id);
      if (NbIngredientsIndesirablesFort == null) {
        break missingId;
      }

      id = R.id.Nb_Ingredients_indesirables_moyen;
      TextView NbIngredientsIndesirablesMoyen = ViewBindings.findChildViewById(rootView, id);
      if (NbIngredientsIndesirablesMoyen == null) {
        break missingId;
      }

      id = R.id.Nb_Ingredients_indesirables_neutre;
      TextView NbIngredientsIndesirablesNeutre = ViewBindings.findChildViewById(rootView, id);
      if (NbIngredientsIndesirablesNeutre == null) {
        break missingId;
      }

      id = R.id.Nb_Ingredients_indesirables_total;
      TextView NbIngredientsIndesirablesTotal = ViewBindings.findChildViewById(rootView, id);
      if (NbIngredientsIndesirablesTotal == null) {
        break missingId;
      }

      id = R.id.Nb_produits_visu;
      TextView NbProduitsVisu = ViewBindings.findChildViewById(rootView, id);
      if (NbProduitsVisu == null) {
        break missingId;
      }

      id = R.id.Nb_produits_visu3;
      TextView NbProduitsVisu3 = ViewBindings.findChildViewById(rootView, id);
      if (NbProduitsVisu3 == null) {
        break missingId;
      }

      id = R.id.button_actions;
      Button buttonActions = ViewBindings.findChildViewById(rootView, id);
      if (buttonActions == null) {
        break missingId;
      }

      id = R.id.button_ajout_produit;
      Button buttonAjoutProduit = ViewBindings.findChildViewById(rootView, id);
      if (buttonAjoutProduit == null) {
        break missingId;
      }

      id = R.id.button_def_libelle_manu;
      Button buttonDefLibelleManu = ViewBindings.findChildViewById(rootView, id);
      if (buttonDefLibelleManu == null) {
        break missingId;
      }

      id = R.id.button_panier;
      Button buttonPanier = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanier == null) {
        break missingId;
      }

      id = R.id.button_produit_info;
      Button buttonProduitInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonProduitInfo == null) {
        break missingId;
      }

      id = R.id.button_supp_historique;
      Button buttonSuppHistorique = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuppHistorique == null) {
        break missingId;
      }

      id = R.id.button_supp_produit;
      Button buttonSuppProduit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuppProduit == null) {
        break missingId;
      }

      id = R.id.code_ean_visu_produit;
      TextView codeEanVisuProduit = ViewBindings.findChildViewById(rootView, id);
      if (codeEanVisuProduit == null) {
        break missingId;
      }

      id = R.id.date_ajout_produit_visu;
      TextView dateAjoutProduitVisu = ViewBindings.findChildViewById(rootView, id);
      if (dateAjoutProduitVisu == null) {
        break missingId;
      }

      id = R.id.description_visu_produit;
      TextView descriptionVisuProduit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionVisuProduit == null) {
        break missingId;
      }

      id = R.id.imageView_commentaire;
      ImageView imageViewCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCommentaire == null) {
        break missingId;
      }

      id = R.id.imageView_ecoscore;
      ImageView imageViewEcoscore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEcoscore == null) {
        break missingId;
      }

      id = R.id.imageView_novagroup;
      ImageView imageViewNovagroup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNovagroup == null) {
        break missingId;
      }

      id = R.id.imageView_nutriscore;
      ImageView imageViewNutriscore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNutriscore == null) {
        break missingId;
      }

      id = R.id.image_visu_produit;
      ImageView imageVisuProduit = ViewBindings.findChildViewById(rootView, id);
      if (imageVisuProduit == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root cannot be found by id and is
      // taken by cast instead. This runs after twenty-four successful lookups, so a root that is
      // not a LinearLayout throws ClassCastException here, before linearlayout_score is checked.
      // id is not updated for this step, but no break follows it.
      LinearLayout linearlayoutModelelisteproduit = (LinearLayout) rootView;

      id = R.id.linearlayout_score;
      LinearLayout linearlayoutScore = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutScore == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.textView_commentaire;
      TextView textViewCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentaire == null) {
        break missingId;
      }

      id = R.id.textView_DLC;
      TextView textViewDLC = ViewBindings.findChildViewById(rootView, id);
      if (textViewDLC == null) {
        break missingId;
      }

      id = R.id.textView_etoiles;
      TextView textViewEtoiles = ViewBindings.findChildViewById(rootView, id);
      if (textViewEtoiles == null) {
        break missingId;
      }

      id = R.id.textView_prix_indicatif;
      TextView textViewPrixIndicatif = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrixIndicatif == null) {
        break missingId;
      }

      id = R.id.textView_val_prix_indicatif;
      TextView textViewValPrixIndicatif = ViewBindings.findChildViewById(rootView, id);
      if (textViewValPrixIndicatif == null) {
        break missingId;
      }

      id = R.id.titre_visu_produit;
      TextView titreVisuProduit = ViewBindings.findChildViewById(rootView, id);
      if (titreVisuProduit == null) {
        break missingId;
      }

      // The same rootView is cast again for the root argument, so the rootView field and
      // linearlayoutModelelisteproduit refer to one view.
      return new ModeleListeProduitsBinding((LinearLayout) rootView, LinearLayoutCommentaire,
          LinearLayoutPrix, NbIngredientsIndesirablesFaible, NbIngredientsIndesirablesFort,
          NbIngredientsIndesirablesMoyen, NbIngredientsIndesirablesNeutre,
          NbIngredientsIndesirablesTotal, NbProduitsVisu, NbProduitsVisu3, buttonActions,
          buttonAjoutProduit, buttonDefLibelleManu, buttonPanier, buttonProduitInfo,
          buttonSuppHistorique, buttonSuppProduit, codeEanVisuProduit, dateAjoutProduitVisu,
          descriptionVisuProduit, imageViewCommentaire, imageViewEcoscore, imageViewNovagroup,
          imageViewNutriscore, imageVisuProduit, linearlayoutModelelisteproduit, linearlayoutScore,
          ratingBar, textViewCommentaire, textViewDLC, textViewEtoiles, textViewPrixIndicatif,
          textViewValPrixIndicatif, titreVisuProduit);
    }
    // Only reached through a break, with id naming the first absent view; for example, a layout
    // lacking titre_visu_produit after all other lookups succeed gives a message ending in
    // id/titre_visu_produit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
