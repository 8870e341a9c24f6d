/*
 * Wraps the views of the layout resource content_fiche_rappel in one object of typed, final
 * references, so callers can reach each child view without repeated id lookups. Control enters
 * through either inflate overload, which builds the view tree from the layout, optionally adds it
 * to a parent, and then hands the root to bind. bind looks up 56 child views by id in a fixed
 * order and, if every lookup succeeds, passes them with the root to the private constructor. If
 * any lookup fails, bind throws an exception naming the first id that was not found.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * Each public field is non-null once an instance exists, because bind only reaches the constructor
 * after all 56 lookups have returned a view. Nothing is reassigned after construction, so one
 * instance always refers to the same view tree.
 */
public final class ContentFicheRappelBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that bind received, cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name is built from the id LinearLayout_Images_rappel by dropping the underscores and
   * upper-casing the letter after each one. The leading capital of the id is kept, which is why
   * this field starts with an upper-case letter when the others do not.
   */
  @NonNull
  public final LinearLayout LinearLayoutImagesRappel;

  /**
   * The id childScrollView contains no underscores, so the field name is identical to it.
   */
  @NonNull
  public final HorizontalScrollView childScrollView;

  /**
   * This is the only ImageView that bind requires.
   */
  @NonNull
  public final ImageView imageViewRappelProduit;

  /**
   * This ScrollView and the HorizontalScrollView above are each found by id alone. bind never
   * checks how they are nested inside each other.
   */
  @NonNull
  public final ScrollView parentScrollView;

  /**
   * From here on come 52 TextView fields, sorted alphabetically by name. Most form pairs in which
   * the second name adds Val, matching an id that ends in _val; for example,
   * textView_categorie_val becomes textViewCategorieVal.
   */
  @NonNull
  public final TextView textViewCategorie;

  @NonNull
  public final TextView textViewCategorieVal;

  @NonNull
  public final TextView textViewConditionnement;

  @NonNull
  public final TextView textViewConditionnementVal;

  @NonNull
  public final TextView textViewConduiteATenir;

  @NonNull
  public final TextView textViewConduiteATenirVal;

  @NonNull
  public final TextView textViewDateFinRappel;

  @NonNull
  public final TextView textViewDateFinRappelVal;

  @NonNull
  public final TextView textViewDateref;

  @NonNull
  public final TextView textViewDaterefVal;

  @NonNull
  public final TextView textViewDebfinCommercialisation;

  @NonNull
  public final TextView textViewDebfinCommercialisationVal;

  @NonNull
  public final TextView textViewDescriptionComplementaire;

  @NonNull
  public final TextView textViewDescriptionComplementaireVal;

  @NonNull
  public final TextView textViewDistributeur;

  @NonNull
  public final TextView textViewDistributeurVal;

  @NonNull
  public final TextView textViewFicheOfficielle;

  @NonNull
  public final TextView textViewFicheOfficielleVal;

  @NonNull
  public final TextView textViewIdentifiantProduit;

  @NonNull
  public final TextView textViewIdentifiantProduitVal;

  @NonNull
  public final TextView textViewInformationsComplementaires;

  /**
   * Alphabetical sorting places this field and its Val partner before
   * textViewInformationsComplementairesVal, so the pairs are interleaved here rather than
   * adjacent.
   */
  @NonNull
  public final TextView textViewInformationsComplementairesPubliques;

  @NonNull
  public final TextView textViewInformationsComplementairesPubliquesVal;

  @NonNull
  public final TextView textViewInformationsComplementairesVal;

  @NonNull
  public final TextView textViewLienListeDistributeurs;

  @NonNull
  public final TextView textViewLienListeDistributeursVal;

  @NonNull
  public final TextView textViewLienProduits;

  @NonNull
  public final TextView textViewLienProduitsVal;

  @NonNull
  public final TextView textViewMarque;

  /**
   * Sorting by name places this pair between textViewMarque and textViewMarqueVal.
   */
  @NonNull
  public final TextView textViewMarqueSalubrite;

  @NonNull
  public final TextView textViewMarqueSalubriteVal;

  @NonNull
  public final TextView textViewMarqueVal;

  /**
   * The field keeps the exact spelling of the id textView_modalite_compesation, since the name is
   * derived from the id character by character.
   */
  @NonNull
  public final TextView textViewModaliteCompesation;

  @NonNull
  public final TextView textViewModaliteCompesationVal;

  @NonNull
  public final TextView textViewModele;

  @NonNull
  public final TextView textViewModeleVal;

  @NonNull
  public final TextView textViewMotifRappel;

  @NonNull
  public final TextView textViewMotifRappelVal;

  @NonNull
  public final TextView textViewNumeroContact;

  @NonNull
  public final TextView textViewNumeroContactVal;

  /**
   * The id textView_Preconisations_Sanitaires already contains capitals, and the derived name
   * simply keeps them.
   */
  @NonNull
  public final TextView textViewPreconisationsSanitaires;

  @NonNull
  public final TextView textViewPreconisationsSanitairesVal;

  @NonNull
  public final TextView textViewRisqueEncouru;

  @NonNull
  public final TextView textViewRisqueEncouruVal;

  @NonNull
  public final TextView textViewSousCategorie;

  @NonNull
  public final TextView textViewSousCategorieVal;

  @NonNull
  public final TextView textViewTemperatureConservation;

  @NonNull
  public final TextView textViewTemperatureConservationVal;

  @NonNull
  public final TextView textViewTypeRappel;

  @NonNull
  public final TextView textViewTypeRappelVal;

  @NonNull
  public final TextView textViewZoneGeoVente;

  @NonNull
  public final TextView textViewZoneGeoVenteVal;

  /**
   * Parameters are positional and follow the same order as the fields, 57 in all counting the
   * root. Because 52 of them share the type TextView, swapping two arguments in the call from bind
   * would still compile but would attach a field to the wrong view.
   */
  private ContentFicheRappelBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayoutImagesRappel,
      @NonNull HorizontalScrollView childScrollView, @NonNull ImageView imageViewRappelProduit,
      @NonNull ScrollView parentScrollView, @NonNull TextView textViewCategorie,
      @NonNull TextView textViewCategorieVal, @NonNull TextView textViewConditionnement,
      @NonNull TextView textViewConditionnementVal, @NonNull TextView textViewConduiteATenir,
      @NonNull TextView textViewConduiteATenirVal, @NonNull TextView textViewDateFinRappel,
      @NonNull TextView textViewDateFinRappelVal, @NonNull TextView textViewDateref,
      @NonNull TextView textViewDaterefVal, @NonNull TextView textViewDebfinCommercialisation,
      @NonNull TextView textViewDebfinCommercialisationVal,
      @NonNull TextView textViewDescriptionComplementaire,
      @NonNull TextView textViewDescriptionComplementaireVal,
      @NonNull TextView textViewDistributeur, @NonNull TextView textViewDistributeurVal,
      @NonNull TextView textViewFicheOfficielle, @NonNull TextView textViewFicheOfficielleVal,
      @NonNull TextView textViewIdentifiantProduit,
      @NonNull TextView textViewIdentifiantProduitVal,
      @NonNull TextView textViewInformationsComplementaires,
      @NonNull TextView textViewInformationsComplementairesPubliques,
      @NonNull TextView textViewInformationsComplementairesPubliquesVal,
      @NonNull TextView textViewInformationsComplementairesVal,
      @NonNull TextView textViewLienListeDistributeurs,
      @NonNull TextView textViewLienListeDistributeursVal,
      @NonNull TextView textViewLienProduits, @NonNull TextView textViewLienProduitsVal,
      @NonNull TextView textViewMarque, @NonNull TextView textViewMarqueSalubrite,
      @NonNull TextView textViewMarqueSalubriteVal, @NonNull TextView textViewMarqueVal,
      @NonNull TextView textViewModaliteCompesation,
      @NonNull TextView textViewModaliteCompesationVal, @NonNull TextView textViewModele,
      @NonNull TextView textViewModeleVal, @NonNull TextView textViewMotifRappel,
      @NonNull TextView textViewMotifRappelVal, @NonNull TextView textViewNumeroContact,
      @NonNull TextView textViewNumeroContactVal,
      @NonNull TextView textViewPreconisationsSanitaires,
      @NonNull TextView textViewPreconisationsSanitairesVal,
      @NonNull TextView textViewRisqueEncouru, @NonNull TextView textViewRisqueEncouruVal,
      @NonNull TextView textViewSousCategorie, @NonNull TextView textViewSousCategorieVal,
      @NonNull TextView textViewTemperatureConservation,
      @NonNull TextView textViewTemperatureConservationVal,
      @NonNull TextView textViewTypeRappel, @NonNull TextView textViewTypeRappelVal,
      @NonNull TextView textViewZoneGeoVente, @NonNull TextView textViewZoneGeoVenteVal) {
    // No null checks are done here; non-null values are guaranteed by bind, which is the only
    // caller.
    this.rootView = rootView;
    this.LinearLayoutImagesRappel = LinearLayoutImagesRappel;
    this.childScrollView = childScrollView;
    this.imageViewRappelProduit = imageViewRappelProduit;
    this.parentScrollView = parentScrollView;
    this.textViewCategorie = textViewCategorie;
    this.textViewCategorieVal = textViewCategorieVal;
    this.textViewConditionnement = textViewConditionnement;
    this.textViewConditionnementVal = textViewConditionnementVal;
    this.textViewConduiteATenir = textViewConduiteATenir;
    this.textViewConduiteATenirVal = textViewConduiteATenirVal;
    this.textViewDateFinRappel = textViewDateFinRappel;
    this.textViewDateFinRappelVal = textViewDateFinRappelVal;
    this.textViewDateref = textViewDateref;
    this.textViewDaterefVal = textViewDaterefVal;
    this.textViewDebfinCommercialisation = textViewDebfinCommercialisation;
    this.textViewDebfinCommercialisationVal = textViewDebfinCommercialisationVal;
    this.textViewDescriptionComplementaire = textViewDescriptionComplementaire;
    this.textViewDescriptionComplementaireVal = textViewDescriptionComplementaireVal;
    this.textViewDistributeur = textViewDistributeur;
    this.textViewDistributeurVal = textViewDistributeurVal;
    this.textViewFicheOfficielle = textViewFicheOfficielle;
    this.textViewFicheOfficielleVal = textViewFicheOfficielleVal;
    this.textViewIdentifiantProduit = textViewIdentifiantProduit;
    this.textViewIdentifiantProduitVal = textViewIdentifiantProduitVal;
    this.textViewInformationsComplementaires = textViewInformationsComplementaires;
    this.textViewInformationsComplementairesPubliques = textViewInformationsComplementairesPubliques;
    this.textViewInformationsComplementairesPubliquesVal = textViewInformationsComplementairesPubliquesVal;
    this.textViewInformationsComplementairesVal = textViewInformationsComplementairesVal;
    this.textViewLienListeDistributeurs = textViewLienListeDistributeurs;
    this.textViewLienListeDistributeursVal = textViewLienListeDistributeursVal;
    this.textViewLienProduits = textViewLienProduits;
    this.textViewLienProduitsVal = textViewLienProduitsVal;
    this.textViewMarque = textViewMarque;
    this.textViewMarqueSalubrite = textViewMarqueSalubrite;
    this.textViewMarqueSalubriteVal = textViewMarqueSalubriteVal;
    this.textViewMarqueVal = textViewMarqueVal;
    this.textViewModaliteCompesation = textViewModaliteCompesation;
    this.textViewModaliteCompesationVal = textViewModaliteCompesationVal;
    this.textViewModele = textViewModele;
    this.textViewModeleVal = textViewModeleVal;
    this.textViewMotifRappel = textViewMotifRappel;
    this.textViewMotifRappelVal = textViewMotifRappelVal;
    this.textViewNumeroContact = textViewNumeroContact;
    this.textViewNumeroContactVal = textViewNumeroContactVal;
    this.textViewPreconisationsSanitaires = textViewPreconisationsSanitaires;
    this.textViewPreconisationsSanitairesVal = textViewPreconisationsSanitairesVal;
    this.textViewRisqueEncouru = textViewRisqueEncouru;
    this.textViewRisqueEncouruVal = textViewRisqueEncouruVal;
    this.textViewSousCategorie = textViewSousCategorie;
    this.textViewSousCategorieVal = textViewSousCategorieVal;
    this.textViewTemperatureConservation = textViewTemperatureConservation;
    this.textViewTemperatureConservationVal = textViewTemperatureConservationVal;
    this.textViewTypeRappel = textViewTypeRappel;
    this.textViewTypeRappelVal = textViewTypeRappelVal;
    this.textViewZoneGeoVente = textViewZoneGeoVente;
    this.textViewZoneGeoVenteVal = textViewZoneGeoVenteVal;
  }

  /**
   * The return type narrows the View required by ViewBinding to RelativeLayout, so callers can use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater ignores the
   * layout_* attributes on the layout's root element because there is no parent to create layout
   * params from.
   */
  @NonNull
  public static ContentFicheRappelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static ContentFicheRappelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here even when attaching is requested. With true, LayoutInflater
    // would return the parent instead of the inflated view, and bind needs the layout's own root.
    // The parent is still used to create layout params for that root.
    View root = inflater.inflate(R.layout.content_fiche_rappel, parent, false);
    // Adding the view is done by hand so that root stays the inflated RelativeLayout and not the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is added to the parent before bind runs, so if bind throws, the parent already
    // holds the new view.
    return bind(root);
  }

  /**
   * Works on any view tree that is already built, not only one created by inflate. It requires a
   * RelativeLayout root and all 56 ids present below it. Each call creates a new instance; nothing
   * is cached.
   */
  @NonNull
  public static ContentFicheRappelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A labelled block rather than a loop or early throws. Any break jumps past the return to the
    // error path, and the local id still holds the id whose lookup failed.
    missingId: {
      // id is assigned before each lookup, never after. That ordering is what lets the error path
      // report the id that was actually missing.
      id = R.id.LinearLayout_Images_rappel;
      // The lookup method is generic, so the result is cast to the declared type at this
      // assignment. If a view with this id exists but is not a LinearLayout, a ClassCastException
      // is thrown here instead of a null being returned.
      LinearLayout LinearLayoutImagesRappel = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutImagesRappel == null) {
        break missingId;
      }

      id = R.id.childScrollView;
      // The same pattern repeats for every required view: set id, look up, break on null.
      HorizontalScrollView childScrollView = ViewBindings.findChildViewById(rootView, id);
      if (childScrollView == null) {
        break missingId;
      }

      id = R.id.imageView_rappel_produit;
      // A view with this id is required even if the screen later leaves it empty; bind treats
      // every one of the 56 views alike.
      ImageView imageViewRappelProduit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRappelProduit == null) {
        break missingId;
      }

      id = R.id.parentScrollView;
      // These first four lookups cover the non-TextView views; they come before the TextView
      // lookups, matching the constructor's parameter order.
      ScrollView parentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parentScrollView == null) {
        break missingId;
      }

      // The lookup order decides which id an error reports. For example, if both
      // textView_categorie and textView_zone_geo_vente are absent, the message names
      // textView_categorie, because its check runs first and the block exits immediately.
      id = R.id.textView_categorie;
      TextView textViewCategorie = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategorie == null) {
        break missingId;
      }

      // Each label view and its _val partner are checked separately, so a layout holding only one
      // of the two still fails.
      id = R.id.textView_categorie_val;
      TextView textViewCategorieVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategorieVal == null) {
        break missingId;
      }

      id = R.id.textView_conditionnement;
      TextView textViewConditionnement = ViewBindings.findChildViewById(rootView, id);
      if (textViewConditionnement == null) {
        break missingId;
      }

      id = R.id.textView_conditionnement_val;
      TextView textViewConditionnementVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewConditionnementVal == null) {
        break missingId;
      }

      id = R.id.textView_conduite_a_tenir;
      TextView textViewConduiteATenir = ViewBindings.findChildViewById(rootView, id);
      if (textViewConduiteATenir == null) {
        break missingId;
      }

      id = R.id.textView_conduite_a_tenir_val;
      TextView textViewConduiteATenirVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewConduiteATenirVal == null) {
        break missingId;
      }

      id = R.id.textView_date_fin_rappel;
      TextView textViewDateFinRappel = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateFinRappel == null) {
        break missingId;
      }

      // A missing view here means all eleven earlier lookups have succeeded, counting the four
      // non-text views.
      id = R.id.textView_date_fin_rappel_val;
      TextView textViewDateFinRappelVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateFinRappelVal == null) {
        break missingId;
      }

      id = R.id.textView_dateref;
      TextView textViewDateref = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateref == null) {
        break missingId;
      }

      id = R.id.textView_dateref_val;
      TextView textViewDaterefVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewDaterefVal == null) {
        break missingId;
      }

      id = R.id.textView_debfin_commercialisation;
      TextView textViewDebfinCommercialisation = ViewBindings.findChildViewById(rootView, id);
      if (textViewDebfinCommercialisation == null) {
        break missingId;
      }

      id = R.id.textView_debfin_commercialisation_val;
      TextView textViewDebfinCommercialisationVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewDebfinCommercialisationVal == null) {
        break missingId;
      }

      // The local variable names match the field names so that the final constructor call can pass
      // them in field order.
      id = R.id.textView_description_complementaire;
      TextView textViewDescriptionComplementaire = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescriptionComplementaire == null) {
        break missingId;
      }

      id = R.id.textView_description_complementaire_val;
      TextView textViewDescriptionComplementaireVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescriptionComplementaireVal == null) {
        break missingId;
      }

      id = R.id.textView_distributeur;
      TextView textViewDistributeur = ViewBindings.findChildViewById(rootView, id);
      if (textViewDistributeur == null) {
        break missingId;
      }

      id = R.id.textView_distributeur_val;
      TextView textViewDistributeurVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewDistributeurVal == null) {
        break missingId;
      }

      id = R.id.textView_fiche_officielle;
      TextView textViewFicheOfficielle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFicheOfficielle == null) {
        break missingId;
      }

      id = R.id.textView_fiche_officielle_val;
      TextView textViewFicheOfficielleVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewFicheOfficielleVal == null) {
        break missingId;
      }

      id = R.id.textView_identifiant_produit;
      TextView textViewIdentifiantProduit = ViewBindings.findChildViewById(rootView, id);
      if (textViewIdentifiantProduit == null) {
        break missingId;
      }

      id = R.id.textView_identifiant_produit_val;
      TextView textViewIdentifiantProduitVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewIdentifiantProduitVal == null) {
        break missingId;
      }

      id = R.id.textView_informations_complementaires;
      TextView textViewInformationsComplementaires = ViewBindings.findChildViewById(rootView, id);
      if (textViewInformationsComplementaires == null) {
        break missingId;
      }

      // Lookups follow the sorted field order, so publiques and publiques_val are checked before
      // informations_complementaires_val.
      id = R.id.textView_informations_complementaires_publiques;
      TextView textViewInformationsComplementairesPubliques = ViewBindings.findChildViewById(rootView, id);
      if (textViewInformationsComplementairesPubliques == null) {
        break missingId;
      }

      id = R.id.textView_informations_complementaires_publiques_val;
      TextView textViewInformationsComplementairesPubliquesVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewInformationsComplementairesPubliquesVal == null) {
        break missingId;
      }

      // This is the Val partner of the textView_informations_complementaires lookup above, with
      // two other lookups in between because of the sorting.
      id = R.id.textView_informations_complementaires_val;
      TextView textViewInformationsComplementairesVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewInformationsComplementairesVal == null) {
        break missingId;
      }

      id = R.id.textView_lien_liste_distributeurs;
      TextView textViewLienListeDistributeurs = ViewBindings.findChildViewById(rootView, id);
      if (textViewLienListeDistributeurs == null) {
        break missingId;
      }

      id = R.id.textView_lien_liste_distributeurs_val;
      TextView textViewLienListeDistributeursVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewLienListeDistributeursVal == null) {
        break missingId;
      }

      id = R.id.textView_lien_produits;
      TextView textViewLienProduits = ViewBindings.findChildViewById(rootView, id);
      if (textViewLienProduits == null) {
        break missingId;
      }

      id = R.id.textView_lien_produits_val;
      TextView textViewLienProduitsVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewLienProduitsVal == null) {
        break missingId;
      }

      id = R.id.textView_marque;
      TextView textViewMarque = ViewBindings.findChildViewById(rootView, id);
      if (textViewMarque == null) {
        break missingId;
      }

      id = R.id.textView_marque_salubrite;
      TextView textViewMarqueSalubrite = ViewBindings.findChildViewById(rootView, id);
      if (textViewMarqueSalubrite == null) {
        break missingId;
      }

      id = R.id.textView_marque_salubrite_val;
      TextView textViewMarqueSalubriteVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewMarqueSalubriteVal == null) {
        break missingId;
      }

      id = R.id.textView_marque_val;
      TextView textViewMarqueVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewMarqueVal == null) {
        break missingId;
      }

      // The R.id constant must match the layout id exactly. Renaming the id in the layout removes
      // this constant, and the file no longer compiles.
      id = R.id.textView_modalite_compesation;
      TextView textViewModaliteCompesation = ViewBindings.findChildViewById(rootView, id);
      if (textViewModaliteCompesation == null) {
        break missingId;
      }

      id = R.id.textView_modalite_compesation_val;
      TextView textViewModaliteCompesationVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewModaliteCompesationVal == null) {
        break missingId;
      }

      id = R.id.textView_modele;
      TextView textViewModele = ViewBindings.findChildViewById(rootView, id);
      if (textViewModele == null) {
        break missingId;
      }

      id = R.id.textView_modele_val;
      TextView textViewModeleVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewModeleVal == null) {
        break missingId;
      }

      id = R.id.textView_motif_rappel;
      TextView textViewMotifRappel = ViewBindings.findChildViewById(rootView, id);
      if (textViewMotifRappel == null) {
        break missingId;
      }

      id = R.id.textView_motif_rappel_val;
      TextView textViewMotifRappelVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewMotifRappelVal == null) {
        break missingId;
      }

      id = R.id.textView_numero_contact;
      TextView textViewNumeroContact = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumeroContact == null) {
        break missingId;
      }

      id = R.id.textView_numero_contact_val;
      TextView textViewNumeroContactVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumeroContactVal == null) {
        break missingId;
      }

      // Resource ids are case-sensitive, so the capitals in this id must match the layout exactly.
      id = R.id.textView_Preconisations_Sanitaires;
      TextView textViewPreconisationsSanitaires = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreconisationsSanitaires == null) {
        break missingId;
      }

      id = R.id.textView_Preconisations_Sanitaires_val;
      TextView textViewPreconisationsSanitairesVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreconisationsSanitairesVal == null) {
        break missingId;
      }

      id = R.id.textView_risque_encouru;
      TextView textViewRisqueEncouru = ViewBindings.findChildViewById(rootView, id);
      if (textViewRisqueEncouru == null) {
        break missingId;
      }

      id = R.id.textView_risque_encouru_val;
      TextView textViewRisqueEncouruVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewRisqueEncouruVal == null) {
        break missingId;
      }

      // Each lookup is independent of the others; finding one view never stands in for another,
      // even within a label and value pair.
      id = R.id.textView_sous_categorie;
      TextView textViewSousCategorie = ViewBindings.findChildViewById(rootView, id);
      if (textViewSousCategorie == null) {
        break missingId;
      }

      id = R.id.textView_sous_categorie_val;
      TextView textViewSousCategorieVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewSousCategorieVal == null) {
        break missingId;
      }

      id = R.id.textView_temperature_conservation;
      TextView textViewTemperatureConservation = ViewBindings.findChildViewById(rootView, id);
      if (textViewTemperatureConservation == null) {
        break missingId;
      }

      id = R.id.textView_temperature_conservation_val;
      TextView textViewTemperatureConservationVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTemperatureConservationVal == null) {
        break missingId;
      }

      id = R.id.textView_type_rappel;
      TextView textViewTypeRappel = ViewBindings.findChildViewById(rootView, id);
      if (textViewTypeRappel == null) {
        break missingId;
      }

      id = R.id.textView_type_rappel_val;
      TextView textViewTypeRappelVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTypeRappelVal == null) {
        break missingId;
      }

      id = R.id.textView_zone_geo_vente;
      TextView textViewZoneGeoVente = ViewBindings.findChildViewById(rootView, id);
      if (textViewZoneGeoVente == null) {
        break missingId;
      }

      // This is the last of the 56 lookups; getting past its check means every required view was
      // found.
      id = R.id.textView_zone_geo_vente_val;
      TextView textViewZoneGeoVenteVal = ViewBindings.findChildViewById(rootView, id);
      if (textViewZoneGeoVenteVal == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups succeed, because
      // findChildViewById does not need that type. A root of another type therefore passes all the
      // lookups and then throws ClassCastException here. The arguments must keep the constructor's
      // parameter order exactly.
      return new ContentFicheRappelBinding((RelativeLayout) rootView, LinearLayoutImagesRappel,
          childScrollView, imageViewRappelProduit, parentScrollView, textViewCategorie,
          textViewCategorieVal, textViewConditionnement, textViewConditionnementVal,
          textViewConduiteATenir, textViewConduiteATenirVal, textViewDateFinRappel,
          textViewDateFinRappelVal, textViewDateref, textViewDaterefVal,
          textViewDebfinCommercialisation, textViewDebfinCommercialisationVal,
          textViewDescriptionComplementaire, textViewDescriptionComplementaireVal,
          textViewDistributeur, textViewDistributeurVal, textViewFicheOfficielle,
          textViewFicheOfficielleVal, textViewIdentifiantProduit, textViewIdentifiantProduitVal,
          textViewInformationsComplementaires, textViewInformationsComplementairesPubliques,
          textViewInformationsComplementairesPubliquesVal, textViewInformationsComplementairesVal,
          textViewLienListeDistributeurs, textViewLienListeDistributeursVal, textViewLienProduits,
          textViewLienProduitsVal, textViewMarque, textViewMarqueSalubrite,
          textViewMarqueSalubriteVal, textViewMarqueVal, textViewModaliteCompesation,
          textViewModaliteCompesationVal, textViewModele, textViewModeleVal, textViewMotifRappel,
          textViewMotifRappelVal, textViewNumeroContact, textViewNumeroContactVal,
          textViewPreconisationsSanitaires, textViewPreconisationsSanitairesVal,
          textViewRisqueEncouru, textViewRisqueEncouruVal, textViewSousCategorie,
          textViewSousCategorieVal, textViewTemperatureConservation,
          textViewTemperatureConservationVal, textViewTypeRappel, textViewTypeRappelVal,
          textViewZoneGeoVente, textViewZoneGeoVenteVal);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, so a missing textView_dateref yields a name ending in
    // id/textView_dateref.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so its @NonNull return type holds for every
    // successful call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
