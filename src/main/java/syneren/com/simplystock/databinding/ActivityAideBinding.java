/*
 * Binds the activity_aide layout, exposing two image views, a text view and a WebView as final
 * fields. inflate loads the layout and delegates to bind, which checks the four IDs in order and
 * throws a NullPointerException naming the first one that is absent.
 */
package syneren.com.simplystock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syneren.com.simplystock.R;

public final class ActivityAideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final TextView textView47;

  /**
   * Only looked up here; no page is loaded and no settings are changed, so whatever content it
   * shows must be set by the caller after binding.
   */
  @NonNull
  public final WebView webviewAide;

  private ActivityAideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView15,
      @NonNull ImageView imageView16, @NonNull TextView textView47,
      @NonNull WebView webviewAide) {
    this.rootView = rootView;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.textView47 = textView47;
    this.webviewAide = webviewAide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned for bind; when attachToParent is true it
    // is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_aide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it identifies the missing
    // view; with a layout lacking webview_aide, the first three lookups succeed and the message
    // names webview_aide.
    missingId: {
      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.webview_aide;
      WebView webviewAide = ViewBindings.findChildViewById(rootView, id);
      if (webviewAide == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new ActivityAideBinding((ConstraintLayout) rootView, imageView15, imageView16,
          textView47, webviewAide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
