/*
 * Binds the eleven required views of the activity_choix_ingredients_indesirables layout to typed
 * final fields: a button, four image views and six text views. Both inflate overloads inflate that
 * layout and pass its root to bind, which can also be used on a root inflated elsewhere. bind
 * resolves every ID in the order the fields are declared, and only when all of them are present
 * does it create the binding. Otherwise it stops at the first missing view and throws a
 * NullPointerException whose message carries that view's resource name.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityChoixIngredientsIndesirablesBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts the layout root to ConstraintLayout, so the
   * layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonChoixIngredientsQuitter;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageViewIngredientsIndesirables;

  @NonNull
  public final ImageView imageViewMesIngredientsIndesirables;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textViewCommentaireImageViewMesIngredientsIndesirables;

  @NonNull
  public final TextView textViewCommentaireIngredientsIndesirables;

  @NonNull
  public final TextView textViewTitreImageViewMesIngredientsIndesirables;

  @NonNull
  public final TextView textViewTitreIngredientsIndesirables;

  /**
   * Private, so every instance comes from bind and all eleven arguments are non-null by the time
   * they are stored.
   */
  private ActivityChoixIngredientsIndesirablesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonChoixIngredientsQuitter, @NonNull ImageView imageView21,
      @NonNull ImageView imageView23, @NonNull ImageView imageViewIngredientsIndesirables,
      @NonNull ImageView imageViewMesIngredientsIndesirables, @NonNull TextView textView46,
      @NonNull TextView textView65,
      @NonNull TextView textViewCommentaireImageViewMesIngredientsIndesirables,
      @NonNull TextView textViewCommentaireIngredientsIndesirables,
      @NonNull TextView textViewTitreImageViewMesIngredientsIndesirables,
      @NonNull TextView textViewTitreIngredientsIndesirables) {
    this.rootView = rootView;
    this.buttonChoixIngredientsQuitter = buttonChoixIngredientsQuitter;
    this.imageView21 = imageView21;
    this.imageView23 = imageView23;
    this.imageViewIngredientsIndesirables = imageViewIngredientsIndesirables;
    this.imageViewMesIngredientsIndesirables = imageViewMesIngredientsIndesirables;
    this.textView46 = textView46;
    this.textView65 = textView65;
    this.textViewCommentaireImageViewMesIngredientsIndesirables = textViewCommentaireImageViewMesIngredientsIndesirables;
    this.textViewCommentaireIngredientsIndesirables = textViewCommentaireIngredientsIndesirables;
    this.textViewTitreImageViewMesIngredientsIndesirables = textViewTitreImageViewMesIngredientsIndesirables;
    this.textViewTitreIngredientsIndesirables = textViewTitreIngredientsIndesirables;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoixIngredientsIndesirablesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root element's layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoixIngredientsIndesirablesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns this layout's root rather than the
    // parent; the explicit addView that follows requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_choix_ingredients_indesirables, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoixIngredientsIndesirablesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup the ID is stored in id, so breaking out of this labelled block leaves id
    // naming the view that failed. For example, if imageView23 is missing, the button and
    // imageView21 are found, the third lookup breaks, and the remaining eight lookups are skipped.
    missingId: {
      id = R.id.button_choix_ingredients_quitter;
      Button buttonChoixIngredientsQuitter = ViewBindings.findChildViewById(rootView, id);
      if (buttonChoixIngredientsQuitter == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageView_ingredients_indesirables;
      ImageView imageViewIngredientsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIngredientsIndesirables == null) {
        break missingId;
      }

      id = R.id.imageView_mes_ingredients_indesirables;
      ImageView imageViewMesIngredientsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMesIngredientsIndesirables == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      // R.id keeps the underscored resource name while the field name is camel-cased, so
      // textView_commentaire_imageView_mes_ingredients_indesirables is bound to
      // textViewCommentaireImageViewMesIngredientsIndesirables; renaming the ID in the layout
      // changes both the constant and the field.
      id = R.id.textView_commentaire_imageView_mes_ingredients_indesirables;
      TextView textViewCommentaireImageViewMesIngredientsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentaireImageViewMesIngredientsIndesirables == null) {
        break missingId;
      }

      id = R.id.textView_commentaire_ingredients_indesirables;
      TextView textViewCommentaireIngredientsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentaireIngredientsIndesirables == null) {
        break missingId;
      }

      id = R.id.textView_titre_imageView_mes_ingredients_indesirables;
      TextView textViewTitreImageViewMesIngredientsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitreImageViewMesIngredientsIndesirables == null) {
        break missingId;
      }

      id = R.id.textView_titre_ingredients_indesirables;
      TextView textViewTitreIngredientsIndesirables = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitreIngredientsIndesirables == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, which is what justifies the @NonNull
      // annotations on every field.
      return new ActivityChoixIngredientsIndesirablesBinding((ConstraintLayout) rootView,
          buttonChoixIngredientsQuitter, imageView21, imageView23, imageViewIngredientsIndesirables,
          imageViewMesIngredientsIndesirables, textView46, textView65,
          textViewCommentaireImageViewMesIngredientsIndesirables,
          textViewCommentaireIngredientsIndesirables,
          textViewTitreImageViewMesIngredientsIndesirables, textViewTitreIngredientsIndesirables);
    }
    // The numeric ID is turned into its full resource name so the exception message identifies
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object is constructed, so callers never receive a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
