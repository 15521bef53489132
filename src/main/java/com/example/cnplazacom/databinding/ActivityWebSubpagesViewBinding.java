/*
 * Binds the activity_web_subpages_view layout, a CoordinatorLayout root holding a single WebView
 * under web_View_Subpages. inflate builds the tree and calls bind, which returns a binding when
 * that WebView is found and otherwise throws naming its id. getRoot returns the root.
 */
package com.example.cnplazacom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.example.cnplazacom.R;

public final class ActivityWebSubpagesViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final WebView webViewSubpages;

  private ActivityWebSubpagesViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WebView webViewSubpages) {
    this.rootView = rootView;
    this.webViewSubpages = webViewSubpages;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebSubpagesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebSubpagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind gets this layout's root. When attachToParent is
    // true, the root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_web_subpages_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebSubpagesViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.web_View_Subpages;
      WebView webViewSubpages = rootView.findViewById(id);
      if (webViewSubpages == null) {
        break missingId;
      }

      // With only one lookup, this return runs exactly when web_View_Subpages was found under
      // rootView. The cast requires the root to be a CoordinatorLayout.
      return new ActivityWebSubpagesViewBinding((CoordinatorLayout) rootView, webViewSubpages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
