/*
 * Wraps the activity_search_utils layout, whose root must be a CoordinatorLayout holding a WebView
 * under search_web_View_Subpages and a Toolbar under toolbar. inflate builds the tree and passes
 * it to bind. bind returns a binding only when both views are found and otherwise throws, naming
 * the missing id.
 */
package com.example.cnplazacom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.example.cnplazacom.R;

public final class ActivitySearchUtilsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final WebView searchWebViewSubpages;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySearchUtilsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WebView searchWebViewSubpages, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.searchWebViewSubpages = searchWebViewSubpages;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchUtilsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchUtilsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Attaching, when asked
    // for, is done just below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_search_utils, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchUtilsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.search_web_View_Subpages;
      WebView searchWebViewSubpages = rootView.findViewById(id);
      if (searchWebViewSubpages == null) {
        break missingId;
      }

      // Checked only after the WebView was found, so when both views are absent the exception
      // names search_web_View_Subpages.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the root to be a CoordinatorLayout; a root of another class throws
      // ClassCastException here, after both lookups succeeded.
      return new ActivitySearchUtilsBinding((CoordinatorLayout) rootView, searchWebViewSubpages,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
