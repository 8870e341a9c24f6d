/*
 * Attaches typed references to the views of the activity_scan_simple layout so calling code can
 * use fields instead of repeated ID lookups. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up every required view by ID under the given root, in a fixed order, and builds an
 * instance only when all of them are found. Otherwise it throws with the resource name of the
 * first missing ID. The resulting object holds no state beyond these view references, all fixed at
 * construction.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

/**
 * Instances come only from bind, because the constructor is private, so any object a caller holds
 * has already had every lookup succeed. Each public field is therefore non-null for the object's
 * whole life. Being final, a field keeps pointing at the same view even if that view is later
 * removed from the hierarchy.
 */
public final class ActivityScanSimpleBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot, typed as ConstraintLayout because bind
     * casts the supplied root to that class before constructing.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound to R.id.Imageview_resultat: field names come from the layout IDs with underscores
     * dropped and the next letter upper-cased, so Imageview_resultat becomes ImageviewResultat
     * while the leading capital is kept as written.
     */
    @NonNull
    public final ImageView ImageviewResultat;

    @NonNull
    public final LinearLayout LinearLayoutDetailnutriscore;

    /**
     * Bound to R.id.LinearLayout_detailnutriscore2, a different ID from the one behind
     * LinearLayoutDetailnutriscore, which is R.id.LinearLayoutDetailnutriscore without an
     * underscore.
     */
    @NonNull
    public final LinearLayout LinearLayoutDetailnutriscore2;

    @NonNull
    public final LinearLayout LinearLayoutFaible;

    @NonNull
    public final LinearLayout LinearLayoutFort;

    @NonNull
    public final LinearLayout LinearLayoutImages;

    /**
     * Bound to R.id.Linear_layout_indesirables; removing the underscores from that ID yields this
     * field name.
     */
    @NonNull
    public final LinearLayout LinearLayoutIndesirables;

    @NonNull
    public final LinearLayout LinearLayoutIngredientIndesirables;

    @NonNull
    public final LinearLayout LinearLayoutMoyen;

    @NonNull
    public final LinearLayout LinearLayoutNeutre;

    @NonNull
    public final LinearLayout LinearLayoutTabValNutri;

    /**
     * Bound to R.id.LinearLayoutingedients, and the field keeps that ID's spelling unchanged, so a
     * search for the field name also finds the layout ID.
     */
    @NonNull
    public final LinearLayout LinearLayoutingedients;

    /**
     * Bound to R.id.button13; an ID with no underscores passes into the field name as is.
     */
    @NonNull
    public final Button button13;

    @NonNull
    public final Button buttonAjouter;

    @NonNull
    public final Button buttonEnlever;

    @NonNull
    public final Button buttonFlash;

    @NonNull
    public final Button buttonFocus;

    @NonNull
    public final Button buttonFocusAuto;

    @NonNull
    public final Button buttonScanSimpleAjoutProduit;

    /**
     * Typed FrameLayout because bind assigns the lookup result to a FrameLayout variable; if the
     * layout used another view class under R.id.camera_preview, bind would fail with
     * ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final FrameLayout cameraPreview;

    @NonNull
    public final ImageView imageViewNovagroup;

    @NonNull
    public final ImageView imageViewNutriscoreInfoproduit;

    @NonNull
    public final LinearLayout linearDetail;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final LinearLayout linearLayout6;

    /**
     * Bound to R.id.radioButton_ajout, and radioButtonSuppression below to
     * R.id.radioButton_suppression; both are looked up separately from radioGroup, so each must
     * carry its own ID in the layout.
     */
    @NonNull
    public final RadioButton radioButtonAjout;

    @NonNull
    public final RadioButton radioButtonSuppression;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final Spinner spinnerScanSimpleStock;

    @NonNull
    public final TextView textView55;

    @NonNull
    public final TextView textView66;

    @NonNull
    public final TextView textView661;

    @NonNull
    public final TextView textView662;

    @NonNull
    public final TextView textView663;

    /**
     * Bound to R.id.textView_codeEAN_final: the underscore before "codeEAN" capitalises the c, and
     * the later one capitalises the f, giving textViewCodeEANFinal.
     */
    @NonNull
    public final TextView textViewCodeEANFinal;

    @NonNull
    public final TextView textViewCommentaireGenerique;

    @NonNull
    public final TextView textViewDetails;

    @NonNull
    public final TextView textViewIngredientsIndesirables;

    @NonNull
    public final TextView textViewNbFaible;

    @NonNull
    public final TextView textViewNbFort;

    @NonNull
    public final TextView textViewNbMoyen;

    @NonNull
    public final TextView textViewNbNeutre;

    @NonNull
    public final TextView textViewNivGras;

    @NonNull
    public final TextView textViewNivGrasSat;

    @NonNull
    public final TextView textViewNivSel;

    @NonNull
    public final TextView textViewNivSucre;

    @NonNull
    public final TextView textViewNomProduit;

    /**
     * Bound to R.id.textView_titre_ingredient_indesirables, whose underscore-stripped form is
     * textViewTitreIngredientIndesirables.
     */
    @NonNull
    public final TextView textViewTitreIngredientIndesirables;

    /**
     * Bound to R.id.textViewTitreIngredientIndesirables, which would produce the same field name
     * as the previous field, so this one carries the trailing 1 to keep the two distinct.
     */
    @NonNull
    public final TextView textViewTitreIngredientIndesirables1;

    @NonNull
    public final TextView textViewTitreIngredients;

    @NonNull
    public final TextView textViewTitreNutriscoredetail;

    @NonNull
    public final TextView textViewTitrePresencestock;

    @NonNull
    public final TextView textViewTitreValNutri;

    @NonNull
    public final TextView textViewValCommentairePerso;

    @NonNull
    public final TextView textViewValIngredients;

    @NonNull
    public final TextView textViewValingredientIndesirables;

    @NonNull
    public final TextView textViewpresence;

    /**
     * Bound to R.id.textview_detailproduit, with a lower-case v, unlike the textView prefix of the
     * other text fields.
     */
    @NonNull
    public final TextView textviewDetailproduit;

    /**
     * Takes the root and every view positionally, in the same order as the field declarations;
     * many parameters share a type, so swapping two TextView arguments at the call in bind would
     * still compile but wire fields to the wrong views.
     */
    private ActivityScanSimpleBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView ImageviewResultat, @NonNull LinearLayout LinearLayoutDetailnutriscore,
        @NonNull LinearLayout LinearLayoutDetailnutriscore2,
        @NonNull LinearLayout LinearLayoutFaible, @NonNull LinearLayout LinearLayoutFort,
        @NonNull LinearLayout LinearLayoutImages, @NonNull LinearLayout LinearLayoutIndesirables,
        @NonNull LinearLayout LinearLayoutIngredientIndesirables,
        @NonNull LinearLayout LinearLayoutMoyen, @NonNull LinearLayout LinearLayoutNeutre,
        @NonNull LinearLayout LinearLayoutTabValNutri,
        @NonNull LinearLayout LinearLayoutingedients, @NonNull Button button13,
        @NonNull Button buttonAjouter, @NonNull Button buttonEnlever, @NonNull Button buttonFlash,
        @NonNull Button buttonFocus, @NonNull Button buttonFocusAuto,
        @NonNull Button buttonScanSimpleAjoutProduit, @NonNull FrameLayout cameraPreview,
        @NonNull ImageView imageViewNovagroup,
        @NonNull ImageView imageViewNutriscoreInfoproduit, @NonNull LinearLayout linearDetail,
        @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout6,
        @NonNull RadioButton radioButtonAjout, @NonNull RadioButton radioButtonSuppression,
        @NonNull RadioGroup radioGroup, @NonNull Spinner spinnerScanSimpleStock,
        @NonNull TextView textView55, @NonNull TextView textView66, @NonNull TextView textView661,
        @NonNull TextView textView662, @NonNull TextView textView663,
        @NonNull TextView textViewCodeEANFinal, @NonNull TextView textViewCommentaireGenerique,
        @NonNull TextView textViewDetails, @NonNull TextView textViewIngredientsIndesirables,
        @NonNull TextView textViewNbFaible, @NonNull TextView textViewNbFort,
        @NonNull TextView textViewNbMoyen, @NonNull TextView textViewNbNeutre,
        @NonNull TextView textViewNivGras, @NonNull TextView textViewNivGrasSat,
        @NonNull TextView textViewNivSel, @NonNull TextView textViewNivSucre,
        @NonNull TextView textViewNomProduit,
        @NonNull TextView textViewTitreIngredientIndesirables,
        @NonNull TextView textViewTitreIngredientIndesirables1,
        @NonNull TextView textViewTitreIngredients, @NonNull TextView textViewTitreNutriscoredetail,
        @NonNull TextView textViewTitrePresencestock, @NonNull TextView textViewTitreValNutri,
        @NonNull TextView textViewValCommentairePerso, @NonNull TextView textViewValIngredients,
        @NonNull TextView textViewValingredientIndesirables, @NonNull TextView textViewpresence,
        @NonNull TextView textviewDetailproduit) {
      // The root is stored as received; bind has already cast it, so no further check happens
      // here.
      this.rootView = rootView;
      this.ImageviewResultat = ImageviewResultat;
      this.LinearLayoutDetailnutriscore = LinearLayoutDetailnutriscore;
      this.LinearLayoutDetailnutriscore2 = LinearLayoutDetailnutriscore2;
      this.LinearLayoutFaible = LinearLayoutFaible;
      this.LinearLayoutFort = LinearLayoutFort;
      this.LinearLayoutImages = LinearLayoutImages;
      this.LinearLayoutIndesirables = LinearLayoutIndesirables;
      this.LinearLayoutIngredientIndesirables = LinearLayoutIngredientIndesirables;
      this.LinearLayoutMoyen = LinearLayoutMoyen;
      this.LinearLayoutNeutre = LinearLayoutNeutre;
      this.LinearLayoutTabValNutri = LinearLayoutTabValNutri;
      this.LinearLayoutingedients = LinearLayoutingedients;
      this.button13 = button13;
      this.buttonAjouter = buttonAjouter;
      this.buttonEnlever = buttonEnlever;
      this.buttonFlash = buttonFlash;
      this.buttonFocus = buttonFocus;
      this.buttonFocusAuto = buttonFocusAuto;
      this.buttonScanSimpleAjoutProduit = buttonScanSimpleAjoutProduit;
      this.cameraPreview = cameraPreview;
      this.imageViewNovagroup = imageViewNovagroup;
      this.imageViewNutriscoreInfoproduit = imageViewNutriscoreInfoproduit;
      this.linearDetail = linearDetail;
      this.linearLayout4 = linearLayout4;
      this.linearLayout6 = linearLayout6;
      this.radioButtonAjout = radioButtonAjout;
      this.radioButtonSuppression = radioButtonSuppression;
      this.radioGroup = radioGroup;
      this.spinnerScanSimpleStock = spinnerScanSimpleStock;
      this.textView55 = textView55;
      this.textView66 = textView66;
      this.textView661 = textView661;
      this.textView662 = textView662;
      this.textView663 = textView663;
      this.textViewCodeEANFinal = textViewCodeEANFinal;
      this.textViewCommentaireGenerique = textViewCommentaireGenerique;
      this.textViewDetails = textViewDetails;
      this.textViewIngredientsIndesirables = textViewIngredientsIndesirables;
      this.textViewNbFaible = textViewNbFaible;
      this.textViewNbFort = textViewNbFort;
      this.textViewNbMoyen = textViewNbMoyen;
      this.textViewNbNeutre = textViewNbNeutre;
      this.textViewNivGras = textViewNivGras;
      this.textViewNivGrasSat = textViewNivGrasSat;
      this.textViewNivSel = textViewNivSel;
      this.textViewNivSucre = textViewNivSucre;
      this.textViewNomProduit = textViewNomProduit;
      this.textViewTitreIngredientIndesirables = textViewTitreIngredientIndesirables;
      this.textViewTitreIngredientIndesirables1 = textViewTitreIngredientIndesirables1;
      this.textViewTitreIngredients = textViewTitreIngredients;
      this.textViewTitreNutriscoredetail = textViewTitreNutriscoredetail;
      this.textViewTitrePresencestock = textViewTitrePresencestock;
      this.textViewTitreValNutri = textViewTitreValNutri;
      this.textViewValCommentairePerso = textViewValCommentairePerso;
      this.textViewValIngredients = textViewValIngredients;
      this.textViewValingredientIndesirables = textViewValingredientIndesirables;
      this.textViewpresence = textViewpresence;
      this.textviewDetailproduit = textviewDetailproduit;
    }

    /**
     * Returns the same ConstraintLayout on every call, which activity code typically passes to
     * setContentView so that the bound fields refer to views that are actually on screen.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the inflated root has no parent
     * and the caller decides where to add it.
     */
    @NonNull
    public static ActivityScanSimpleBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the method calls
     * parent.addView directly; with a null parent and true it throws NullPointerException.
     */
    @NonNull
    public static ActivityScanSimpleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed to LayoutInflater while attachment is forced to false, so the root's
      // layout parameters are built against the parent without adding it yet, and attachment is
      // then done explicitly below.
      View root = inflater.inflate(R.layout.activity_scan_simple, parent, false);
      // Attachment happens before bind, so if a required view is missing, the incomplete root has
      // already been added to the parent when the exception is thrown.
      if (attachToParent) {
        parent.addView(root);
      }
      // Binding searches under the freshly inflated root, so the result is the same as calling
      // bind on a root inflated any other way.
      return bind(root);
    }

    /**
     * Accepts any view; the lookups run first and the ConstraintLayout cast runs only at
     * construction, so a root of another class that contains every ID fails with
     * ClassCastException, while a root lacking an ID fails with the missing-view exception.
     */
    @NonNull
    public static ActivityScanSimpleBinding bind(@NonNull View rootView) {
      // Any missing view breaks out of the block with its ID kept for the error message.
      int id;
      // The check order is the order of the statements in this block, so when several views are
      // absent only the first one in this sequence is reported, and no lookups after it run.
      missingId: {
        // id is assigned before each lookup so that on break it still holds that lookup's ID; for
        // example, if only R.id.Imageview_resultat is absent, the block exits here and the message
        // names that ID.
        id = R.id.Imageview_resultat;
        // The lookup is generic and its result is cast to the declared local type on assignment,
        // so a view found under this ID but of another class throws ClassCastException here
        // instead of breaking out.
        ImageView ImageviewResultat = ViewBindings.findChildViewById(rootView, id);
        if (ImageviewResultat == null) {
          break missingId;
        }

        // Each following step repeats the same pattern: set id, look up the view under the root,
        // and leave the block on null so the error path can name the ID.
        id = R.id.LinearLayoutDetailnutriscore;
        LinearLayout LinearLayoutDetailnutriscore = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutDetailnutriscore == null) {
          break missingId;
        }

        id = R.id.LinearLayout_detailnutriscore2;
        LinearLayout LinearLayoutDetailnutriscore2 = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutDetailnutriscore2 == null) {
          break missingId;
        }

        id = R.id.LinearLayout_faible;
        LinearLayout LinearLayoutFaible = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutFaible == null) {
          break missingId;
        }

        id = R.id.LinearLayout_fort;
        LinearLayout LinearLayoutFort = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutFort == null) {
          break missingId;
        }

        id = R.id.LinearLayout_images;
        LinearLayout LinearLayoutImages = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutImages == null) {
          break missingId;
        }

        id = R.id.Linear_layout_indesirables;
        LinearLayout LinearLayoutIndesirables = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutIndesirables == null) {
          break missingId;
        }

        // This ID has no underscores and differs from R.id.Linear_layout_indesirables above; both
        // must be present, as they are bound to separate fields.
        id = R.id.LinearLayoutIngredientIndesirables;
        LinearLayout LinearLayoutIngredientIndesirables = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutIngredientIndesirables == null) {
          break missingId;
        }

        id = R.id.LinearLayout_moyen;
        LinearLayout LinearLayoutMoyen = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutMoyen == null) {
          break missingId;
        }

        id = R.id.LinearLayout_neutre;
        LinearLayout LinearLayoutNeutre = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutNeutre == null) {
          break missingId;
        }

        id = R.id.LinearLayout_tab_val_nutri;
        LinearLayout LinearLayoutTabValNutri = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutTabValNutri == null) {
          break missingId;
        }

        // Looked up by R.id.LinearLayoutingedients, spelled as in the layout; renaming either the
        // ID or the generated reference alone would break this lookup at compile time.
        id = R.id.LinearLayoutingedients;
        LinearLayout LinearLayoutingedients = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutingedients == null) {
          break missingId;
        }

        id = R.id.button13;
        Button button13 = ViewBindings.findChildViewById(rootView, id);
        if (button13 == null) {
          break missingId;
        }

        id = R.id.button_Ajouter;
        Button buttonAjouter = ViewBindings.findChildViewById(rootView, id);
        if (buttonAjouter == null) {
          break missingId;
        }

        id = R.id.button_Enlever;
        Button buttonEnlever = ViewBindings.findChildViewById(rootView, id);
        if (buttonEnlever == null) {
          break missingId;
        }

        id = R.id.button_flash;
        Button buttonFlash = ViewBindings.findChildViewById(rootView, id);
        if (buttonFlash == null) {
          break missingId;
        }

        id = R.id.button_focus;
        Button buttonFocus = ViewBindings.findChildViewById(rootView, id);
        if (buttonFocus == null) {
          break missingId;
        }

        id = R.id.button_focus_auto;
        Button buttonFocusAuto = ViewBindings.findChildViewById(rootView, id);
        if (buttonFocusAuto == null) {
          break missingId;
        }

        id = R.id.button_scan_simple_ajout_produit;
        Button buttonScanSimpleAjoutProduit = ViewBindings.findChildViewById(rootView, id);
        if (buttonScanSimpleAjoutProduit == null) {
          break missingId;
        }

        // A failure here reports R.id.camera_preview only after all twelve LinearLayout lookups
        // and seven Button lookups above have succeeded, since the order of checks is fixed.
        id = R.id.camera_preview;
        FrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
        if (cameraPreview == null) {
          break missingId;
        }

        id = R.id.imageView_novagroup;
        ImageView imageViewNovagroup = ViewBindings.findChildViewById(rootView, id);
        if (imageViewNovagroup == null) {
          break missingId;
        }

        id = R.id.imageView_nutriscore_infoproduit;
        ImageView imageViewNutriscoreInfoproduit = ViewBindings.findChildViewById(rootView, id);
        if (imageViewNutriscoreInfoproduit == null) {
          break missingId;
        }

        id = R.id.linear_detail;
        LinearLayout linearDetail = ViewBindings.findChildViewById(rootView, id);
        if (linearDetail == null) {
          break missingId;
        }

        id = R.id.linearLayout4;
        LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout4 == null) {
          break missingId;
        }

        id = R.id.linearLayout6;
        LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout6 == null) {
          break missingId;
        }

        id = R.id.radioButton_ajout;
        RadioButton radioButtonAjout = ViewBindings.findChildViewById(rootView, id);
        if (radioButtonAjout == null) {
          break missingId;
        }

        id = R.id.radioButton_suppression;
        RadioButton radioButtonSuppression = ViewBindings.findChildViewById(rootView, id);
        if (radioButtonSuppression == null) {
          break missingId;
        }

        // The group is looked up by its own ID, independent of the two radio buttons found just
        // before it, so the layout needs all three IDs.
        id = R.id.radioGroup;
        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
        if (radioGroup == null) {
          break missingId;
        }

        id = R.id.spinner_scan_simple_stock;
        Spinner spinnerScanSimpleStock = ViewBindings.findChildViewById(rootView, id);
        if (spinnerScanSimpleStock == null) {
          break missingId;
        }

        id = R.id.textView55;
        TextView textView55 = ViewBindings.findChildViewById(rootView, id);
        if (textView55 == null) {
          break missingId;
        }

        id = R.id.textView66;
        TextView textView66 = ViewBindings.findChildViewById(rootView, id);
        if (textView66 == null) {
          break missingId;
        }

        id = R.id.textView661;
        TextView textView661 = ViewBindings.findChildViewById(rootView, id);
        if (textView661 == null) {
          break missingId;
        }

        id = R.id.textView662;
        TextView textView662 = ViewBindings.findChildViewById(rootView, id);
        if (textView662 == null) {
          break missingId;
        }

        id = R.id.textView663;
        TextView textView663 = ViewBindings.findChildViewById(rootView, id);
        if (textView663 == null) {
          break missingId;
        }

        id = R.id.textView_codeEAN_final;
        TextView textViewCodeEANFinal = ViewBindings.findChildViewById(rootView, id);
        if (textViewCodeEANFinal == null) {
          break missingId;
        }

        id = R.id.textViewCommentaire_generique;
        TextView textViewCommentaireGenerique = ViewBindings.findChildViewById(rootView, id);
        if (textViewCommentaireGenerique == null) {
          break missingId;
        }

        id = R.id.textView_details;
        TextView textViewDetails = ViewBindings.findChildViewById(rootView, id);
        if (textViewDetails == null) {
          break missingId;
        }

        id = R.id.textView_ingredients_indesirables;
        TextView textViewIngredientsIndesirables = ViewBindings.findChildViewById(rootView, id);
        if (textViewIngredientsIndesirables == null) {
          break missingId;
        }

        id = R.id.textView_nb_faible;
        TextView textViewNbFaible = ViewBindings.findChildViewById(rootView, id);
        if (textViewNbFaible == null) {
          break missingId;
        }

        id = R.id.textView_nb_fort;
        TextView textViewNbFort = ViewBindings.findChildViewById(rootView, id);
        if (textViewNbFort == null) {
          break missingId;
        }

        id = R.id.textView_nb_moyen;
        TextView textViewNbMoyen = ViewBindings.findChildViewById(rootView, id);
        if (textViewNbMoyen == null) {
          break missingId;
        }

        id = R.id.textView_nb_neutre;
        TextView textViewNbNeutre = ViewBindings.findChildViewById(rootView, id);
        if (textViewNbNeutre == null) {
          break missingId;
        }

        id = R.id.textViewNivGras;
        TextView textViewNivGras = ViewBindings.findChildViewById(rootView, id);
        if (textViewNivGras == null) {
          break missingId;
        }

        id = R.id.textViewNivGrasSat;
        TextView textViewNivGrasSat = ViewBindings.findChildViewById(rootView, id);
        if (textViewNivGrasSat == null) {
          break missingId;
        }

        id = R.id.textViewNivSel;
        TextView textViewNivSel = ViewBindings.findChildViewById(rootView, id);
        if (textViewNivSel == null) {
          break missingId;
        }

        id = R.id.textViewNivSucre;
        TextView textViewNivSucre = ViewBindings.findChildViewById(rootView, id);
        if (textViewNivSucre == null) {
          break missingId;
        }

        id = R.id.textView_Nom_Produit;
        TextView textViewNomProduit = ViewBindings.findChildViewById(rootView, id);
        if (textViewNomProduit == null) {
          break missingId;
        }

        // Looked up under R.id.textView_titre_ingredient_indesirables and kept in the local whose
        // name has no suffix.
        id = R.id.textView_titre_ingredient_indesirables;
        TextView textViewTitreIngredientIndesirables = ViewBindings.findChildViewById(rootView, id);
        if (textViewTitreIngredientIndesirables == null) {
          break missingId;
        }

        // R.id.textViewTitreIngredientIndesirables is a separate ID whose stripped name matches
        // the previous one, so its local takes the 1 suffix; both views must exist.
        id = R.id.textViewTitreIngredientIndesirables;
        TextView textViewTitreIngredientIndesirables1 = ViewBindings.findChildViewById(rootView, id);
        if (textViewTitreIngredientIndesirables1 == null) {
          break missingId;
        }

        id = R.id.textViewTitreIngredients;
        TextView textViewTitreIngredients = ViewBindings.findChildViewById(rootView, id);
        if (textViewTitreIngredients == null) {
          break missingId;
        }

        id = R.id.textViewTitreNutriscoredetail;
        TextView textViewTitreNutriscoredetail = ViewBindings.findChildViewById(rootView, id);
        if (textViewTitreNutriscoredetail == null) {
          break missingId;
        }

        id = R.id.textView_Titre_presencestock;
        TextView textViewTitrePresencestock = ViewBindings.findChildViewById(rootView, id);
        if (textViewTitrePresencestock == null) {
          break missingId;
        }

        id = R.id.textView_titre_val_nutri;
        TextView textViewTitreValNutri = ViewBindings.findChildViewById(rootView, id);
        if (textViewTitreValNutri == null) {
          break missingId;
        }

        id = R.id.textView_val_commentaire_perso;
        TextView textViewValCommentairePerso = ViewBindings.findChildViewById(rootView, id);
        if (textViewValCommentairePerso == null) {
          break missingId;
        }

        id = R.id.textViewValIngredients;
        TextView textViewValIngredients = ViewBindings.findChildViewById(rootView, id);
        if (textViewValIngredients == null) {
          break missingId;
        }

        id = R.id.textViewValingredientIndesirables;
        TextView textViewValingredientIndesirables = ViewBindings.findChildViewById(rootView, id);
        if (textViewValingredientIndesirables == null) {
          break missingId;
        }

        id = R.id.textViewpresence;
        TextView textViewpresence = ViewBindings.findChildViewById(rootView, id);
        if (textViewpresence == null) {
          break missingId;
        }

        // This is the last of the fifty-eight view lookups, one for every public field; reaching
        // the next statement means each local above is non-null.
        id = R.id.textview_detailproduit;
        TextView textviewDetailproduit = ViewBindings.findChildViewById(rootView, id);
        if (textviewDetailproduit == null) {
          break missingId;
        }

        // The root is cast here, after all lookups, and the arguments must follow the
        // constructor's parameter order exactly, as a reordering of same-typed views would not be
        // caught by the compiler.
        return new ActivityScanSimpleBinding((ConstraintLayout) rootView, ImageviewResultat,
            LinearLayoutDetailnutriscore, LinearLayoutDetailnutriscore2, LinearLayoutFaible,
            LinearLayoutFort, LinearLayoutImages, LinearLayoutIndesirables,
            LinearLayoutIngredientIndesirables, LinearLayoutMoyen, LinearLayoutNeutre,
            LinearLayoutTabValNutri, LinearLayoutingedients, button13, buttonAjouter,
            buttonEnlever, buttonFlash, buttonFocus, buttonFocusAuto, buttonScanSimpleAjoutProduit,
            cameraPreview, imageViewNovagroup, imageViewNutriscoreInfoproduit, linearDetail,
            linearLayout4, linearLayout6, radioButtonAjout, radioButtonSuppression, radioGroup,
            spinnerScanSimpleStock, textView55, textView66, textView661, textView662, textView663,
            textViewCodeEANFinal, textViewCommentaireGenerique, textViewDetails,
            textViewIngredientsIndesirables, textViewNbFaible, textViewNbFort, textViewNbMoyen,
            textViewNbNeutre, textViewNivGras, textViewNivGrasSat, textViewNivSel, textViewNivSucre,
            textViewNomProduit, textViewTitreIngredientIndesirables, textViewTitreIngredientIndesirables1,
            textViewTitreIngredients, textViewTitreNutriscoredetail, textViewTitrePresencestock,
            textViewTitreValNutri, textViewValCommentairePerso, textViewValIngredients,
            textViewValingredientIndesirables, textViewpresence, textviewDetailproduit);
      }
      // Reached only through a break, so id holds the first missing ID; getResourceName turns it
      // into a package-qualified name such as one ending in id/textView55, which makes the message
      // readable.
      String missingId = rootView.getResources().getResourceName(id);
      // bind never returns null: a missing view always ends in this exception, so callers that
      // might bind a different layout must catch it rather than test the result.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
