/*
 * Binds the camera screen layout: the root CoordinatorLayout, a take-picture floating button and a
 * SurfaceView for the camera image. inflate builds activity_cnplaza_camera, optionally adds it to
 * a parent, then hands the root to bind, which looks up both child views by id and throws if
 * either is absent.
 */
package com.example.cnplazacom.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.example.cnplazacom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityCnplazaCameraBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabTakePicture;

  @NonNull
  public final SurfaceView surfaceViewPhoneCamera;

  private ActivityCnplazaCameraBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabTakePicture, @NonNull SurfaceView surfaceViewPhoneCamera) {
    this.rootView = rootView;
    this.fabTakePicture = fabTakePicture;
    this.surfaceViewPhoneCamera = surfaceViewPhoneCamera;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCnplazaCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCnplazaCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the inflated root,
    // not the parent, as what bind receives; when attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_cnplaza_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCnplazaCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a break it holds the first missing view; e.g. if only
    // the SurfaceView is absent the message names surface_view_phone_camera.
    missingId: {
      id = R.id.fabTakePicture;
      FloatingActionButton fabTakePicture = rootView.findViewById(id);
      if (fabTakePicture == null) {
        break missingId;
      }

      id = R.id.surface_view_phone_camera;
      SurfaceView surfaceViewPhoneCamera = rootView.findViewById(id);
      if (surfaceViewPhoneCamera == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CoordinatorLayout; any other root
      // throws ClassCastException.
      return new ActivityCnplazaCameraBinding((CoordinatorLayout) rootView, fabTakePicture,
          surfaceViewPhoneCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
