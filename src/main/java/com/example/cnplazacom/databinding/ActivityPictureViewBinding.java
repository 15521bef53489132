/*
 * Wraps the views of the activity_picture__view_ layout in typed final fields, so callers can
 * reach them without doing their own lookups. Either inflate method builds the view tree and hands
 * its root to bind. bind finds sixteen views by id in a fixed order and returns a binding only
 * when all of them are present; otherwise it throws, naming the first id it could not find.
 * getRoot returns the CoordinatorLayout root for setContentView or for adding to a container.
 */
package com.example.cnplazacom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.example.cnplazacom.R;
import com.example.cnplazacom.ZoomImageView;
import com.example.cnplazacom.util.PickerScrollView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The private constructor leaves bind as the only way to get an instance, so every field is set
 * and non-null.
 */
public final class ActivityPictureViewBinding implements ViewBinding {
  /**
   * bind casts its argument to CoordinatorLayout, so a layout with another root class fails there
   * with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText editTextAddPrint;

  @NonNull
  public final FloatingActionButton fabAddPrint;

  @NonNull
  public final FloatingActionButton fabBackMenu;

  @NonNull
  public final FloatingActionButton fabComebackCancel;

  @NonNull
  public final FloatingActionButton fabDelete;

  @NonNull
  public final FloatingActionButton fabModify;

  @NonNull
  public final FloatingActionButton fabPhotoExposure;

  @NonNull
  public final FloatingActionButton fabPhotoMakeUp;

  @NonNull
  public final FloatingActionButton fabSavePicture;

  @NonNull
  public final FloatingActionButton fabSend;

  @NonNull
  public final ImageView imageViewPreview;

  @NonNull
  public final TextView intEditValue;

  /**
   * Typed by the app's own class, so the view under modify_secondary_toolbar must be a
   * PickerScrollView.
   */
  @NonNull
  public final PickerScrollView modifySecondaryToolbar;
    @NonNull
    public final LinearLayout modifyToolbar;

  @NonNull
  public final TextView textEditValue;

  @NonNull
  public final ZoomImageView zoomImage;

  /**
   * Nine parameters are FloatingActionButtons, so two of them swapped in the call from bind would
   * still compile yet wire each field to the other's view.
   */
  private ActivityPictureViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText editTextAddPrint, @NonNull FloatingActionButton fabAddPrint,
      @NonNull FloatingActionButton fabBackMenu, @NonNull FloatingActionButton fabComebackCancel,
      @NonNull FloatingActionButton fabDelete, @NonNull FloatingActionButton fabModify,
      @NonNull FloatingActionButton fabPhotoExposure, @NonNull FloatingActionButton fabPhotoMakeUp,
      @NonNull FloatingActionButton fabSavePicture, @NonNull FloatingActionButton fabSend,
      @NonNull ImageView imageViewPreview, @NonNull TextView intEditValue,
      @NonNull PickerScrollView modifySecondaryToolbar, @NonNull LinearLayout modifyToolbar, @NonNull TextView textEditValue,
      @NonNull ZoomImageView zoomImage) {
    this.rootView = rootView;
    this.editTextAddPrint = editTextAddPrint;
    this.fabAddPrint = fabAddPrint;
    this.fabBackMenu = fabBackMenu;
    this.fabComebackCancel = fabComebackCancel;
    this.fabDelete = fabDelete;
    this.fabModify = fabModify;
    this.fabPhotoExposure = fabPhotoExposure;
    this.fabPhotoMakeUp = fabPhotoMakeUp;
    this.fabSavePicture = fabSavePicture;
    this.fabSend = fabSend;
    this.imageViewPreview = imageViewPreview;
    this.intEditValue = intEditValue;
    this.modifySecondaryToolbar = modifySecondaryToolbar;
      this.modifyToolbar = modifyToolbar;
    this.textEditValue = textEditValue;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params. attachToRoot stays
    // false so inflate returns this layout's root rather than parent, which is the view bind must
    // search and cast.
    View root = inflater.inflate(R.layout.activity_picture__view_, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw, with id
    // left at the lookup that failed.
    missingId: {
      // Field names drop the id's underscores and capitalize the letter after each one:
      // editText_add_print becomes editTextAddPrint, and fab_Photo_MakeUp becomes fabPhotoMakeUp.
      id = R.id.editText_add_print;
      // findViewById takes its type from this assignment, so a view with this id but of another
      // class throws ClassCastException before the null check.
      EditText editTextAddPrint = rootView.findViewById(id);
      if (editTextAddPrint == null) {
        break missingId;
      }

      id = R.id.fab_add_print;
      FloatingActionButton fabAddPrint = rootView.findViewById(id);
      if (fabAddPrint == null) {
        break missingId;
      }

      id = R.id.fab_back_menu;
      FloatingActionButton fabBackMenu = rootView.findViewById(id);
      if (fabBackMenu == null) {
        break missingId;
      }

      id = R.id.fab_comeback_cancel;
      FloatingActionButton fabComebackCancel = rootView.findViewById(id);
      if (fabComebackCancel == null) {
        break missingId;
      }

      id = R.id.fab_delete;
      FloatingActionButton fabDelete = rootView.findViewById(id);
      if (fabDelete == null) {
        break missingId;
      }

      id = R.id.fab_modify;
      FloatingActionButton fabModify = rootView.findViewById(id);
      if (fabModify == null) {
        break missingId;
      }

      id = R.id.fab_Photo_exposure;
      FloatingActionButton fabPhotoExposure = rootView.findViewById(id);
      if (fabPhotoExposure == null) {
        break missingId;
      }

      id = R.id.fab_Photo_MakeUp;
      FloatingActionButton fabPhotoMakeUp = rootView.findViewById(id);
      if (fabPhotoMakeUp == null) {
        break missingId;
      }

      id = R.id.fab_save_picture;
      FloatingActionButton fabSavePicture = rootView.findViewById(id);
      if (fabSavePicture == null) {
        break missingId;
      }

      id = R.id.fab_send;
      FloatingActionButton fabSend = rootView.findViewById(id);
      if (fabSend == null) {
        break missingId;
      }

      id = R.id.imageView_preview;
      ImageView imageViewPreview = rootView.findViewById(id);
      if (imageViewPreview == null) {
        break missingId;
      }

      id = R.id.int_edit_value;
      TextView intEditValue = rootView.findViewById(id);
      if (intEditValue == null) {
        break missingId;
      }

      id = R.id.modify_secondary_toolbar;
      PickerScrollView modifySecondaryToolbar = rootView.findViewById(id);
      if (modifySecondaryToolbar == null) {
        break missingId;
      }

      id = R.id.modify_toolbar;
      LinearLayout modifyToolbar = rootView.findViewById(id);
      if (modifyToolbar == null) {
        break missingId;
      }

      id = R.id.text_edit_value;
      TextView textEditValue = rootView.findViewById(id);
      if (textEditValue == null) {
        break missingId;
      }

      id = R.id.zoom_image;
      ZoomImageView zoomImage = rootView.findViewById(id);
      if (zoomImage == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the arguments must stay in constructor
      // order.
      return new ActivityPictureViewBinding((CoordinatorLayout) rootView, editTextAddPrint,
          fabAddPrint, fabBackMenu, fabComebackCancel, fabDelete, fabModify, fabPhotoExposure,
          fabPhotoMakeUp, fabSavePicture, fabSend, imageViewPreview, intEditValue,
          modifySecondaryToolbar, modifyToolbar, textEditValue, zoomImage);
    }
    // Example: if the layout lacks fab_delete, the first four lookups succeed and the fifth breaks
    // out with id at R.id.fab_delete. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; lookups after it are not attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
