/*
 * Binds the screen that lists camera pictures: the root CoordinatorLayout, a NestedScrollView
 * wrapping a TableLayout of thumbnails, and two floating buttons, one named fab and one
 * cancel/back. inflate builds activity_get_camera_all_picture, optionally adds it to a parent and
 * passes the root to bind. bind looks up the four child views in a fixed order and builds the
 * binding only when all are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.example.cnplazacom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.example.cnplazacom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityGetCameraAllPictureBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView ScrollViewPictureList;

  @NonNull
  public final TableLayout ThumbnailPictureList;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabCancelBack;

  private ActivityGetCameraAllPictureBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView ScrollViewPictureList, @NonNull TableLayout ThumbnailPictureList,
      @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabCancelBack) {
    this.rootView = rootView;
    this.ScrollViewPictureList = ScrollViewPictureList;
    this.ThumbnailPictureList = ThumbnailPictureList;
    this.fab = fab;
    this.fabCancelBack = fabCancelBack;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetCameraAllPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetCameraAllPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand so bind always gets the layout's own root;
    // passing attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_get_camera_all_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetCameraAllPictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order scroll view, thumbnail table, fab, cancel button, and each writes
    // id first, so a break leaves id on the first missing one; e.g. if fab and fab_cancel_back are
    // both absent, only fab is reported.
    missingId: {
      id = R.id.ScrollView_picture_list;
      NestedScrollView ScrollViewPictureList = rootView.findViewById(id);
      if (ScrollViewPictureList == null) {
        break missingId;
      }

      id = R.id.Thumbnail_picture_list;
      TableLayout ThumbnailPictureList = rootView.findViewById(id);
      if (ThumbnailPictureList == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_cancel_back;
      FloatingActionButton fabCancelBack = rootView.findViewById(id);
      if (fabCancelBack == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a CoordinatorLayout; otherwise this
      // throws ClassCastException instead of the missing-view error.
      return new ActivityGetCameraAllPictureBinding((CoordinatorLayout) rootView,
          ScrollViewPictureList, ThumbnailPictureList, fab, fabCancelBack);
    }
    // getResourceName turns the numeric id into its resource name so the exception text identifies
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
