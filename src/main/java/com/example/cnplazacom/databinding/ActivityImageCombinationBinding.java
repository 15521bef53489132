/*
 * Looks up every view that the activity_image_combination layout declares and holds each one in a
 * typed, non-null final field, so an activity can use them without repeated lookups. Calls run
 * from inflate(LayoutInflater) to the three-argument inflate, then to bind, which finds each id in
 * a fixed order and passes the results to the private constructor. The root must be a
 * CoordinatorLayout, because bind casts it. The first id that cannot be found stops the work, and
 * a NullPointerException naming that resource is thrown. Once built, the binding never changes, so
 * it keeps pointing at the same view objects for as long as it is held.
 */
package com.example.cnplazacom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.example.cnplazacom.R;
import com.example.cnplazacom.util.PickerScrollView;

/**
 * Holds one final reference per looked-up view plus the root; there are no setters, so the only
 * way to get an instance is bind or one of the inflate overloads.
 */
public final class ActivityImageCombinationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CoordinatorLayout
   * rather than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Thirteen Button fields with the Template prefix follow; their order matches the constructor
   * parameters and the lookups in bind, and the three must be changed together.
   */
  @NonNull
  public final Button TemplateButtonDefault;

  @NonNull
  public final Button TemplateButtonEight;

  @NonNull
  public final Button TemplateButtonEightDefault;

  @NonNull
  public final Button TemplateButtonFive;

  @NonNull
  public final Button TemplateButtonFour;

  @NonNull
  public final Button TemplateButtonNine;

  @NonNull
  public final Button TemplateButtonNineDefault;

  @NonNull
  public final Button TemplateButtonOne;

  @NonNull
  public final Button TemplateButtonSeven;

  @NonNull
  public final Button TemplateButtonSevenDefault;

  @NonNull
  public final Button TemplateButtonSix;

  @NonNull
  public final Button TemplateButtonThree;

  @NonNull
  public final Button TemplateButtonTwo;

  /**
   * Twenty TextView fields follow in pairs, each name alongside a matching name with a Value
   * suffix; each pair is found by two separate ids in bind.
   */
  @NonNull
  public final TextView TemplateTextViewDefault;

  @NonNull
  public final TextView TemplateTextViewDefaultValue;

  @NonNull
  public final TextView TemplateTextViewEight;

  @NonNull
  public final TextView TemplateTextViewEightValue;

  @NonNull
  public final TextView TemplateTextViewFive;

  @NonNull
  public final TextView TemplateTextViewFiveValue;

  @NonNull
  public final TextView TemplateTextViewFour;

  @NonNull
  public final TextView TemplateTextViewFourValue;

  @NonNull
  public final TextView TemplateTextViewNine;

  @NonNull
  public final TextView TemplateTextViewNineValue;

  @NonNull
  public final TextView TemplateTextViewOne;

  @NonNull
  public final TextView TemplateTextViewOneValue;

  @NonNull
  public final TextView TemplateTextViewSeven;

  @NonNull
  public final TextView TemplateTextViewSevenValue;

  @NonNull
  public final TextView TemplateTextViewSix;

  @NonNull
  public final TextView TemplateTextViewSixValue;

  @NonNull
  public final TextView TemplateTextViewThree;

  @NonNull
  public final TextView TemplateTextViewThreeValue;

  @NonNull
  public final TextView TemplateTextViewTwo;

  @NonNull
  public final TextView TemplateTextViewTwoValue;

  /**
   * Two plain Button fields follow, separate from the Template buttons but looked up the same way
   * in bind.
   */
  @NonNull
  public final Button buttonClearSettingView;

  @NonNull
  public final Button buttonCloseSettingView;

  /**
   * Five ImageButton fields follow; like every other field here they are guaranteed non-null once
   * the constructor has run.
   */
  @NonNull
  public final ImageButton imageButtonColor;

  @NonNull
  public final ImageButton imageButtonDirection;

  @NonNull
  public final ImageButton imageButtonExit;

  @NonNull
  public final ImageButton imageButtonSave;

  @NonNull
  public final ImageButton imageButtonTemplate;

  @NonNull
  public final ProgressBar imageCombinationProgressBar;

  /**
   * Typed as the project's own PickerScrollView; if the view at this id in the layout is of
   * another class, the implicit cast on assignment in bind throws ClassCastException instead of
   * returning null.
   */
  @NonNull
  public final PickerScrollView imageCombinationSecondaryToolbar;

  @NonNull
  public final ImageView imageViewCombination;

  @NonNull
  public final FrameLayout imageViewCombinationFrameLayout;

  @NonNull
  public final LinearLayout imageViewCombinationTopToolbar;

  @NonNull
  public final LinearLayout templateSettingView;

  @NonNull
  public final TextView textViewSettingTxt;

  /**
   * Reached only from bind after every lookup has succeeded, so no argument is null; it stores the
   * references and does nothing else. Arguments are positional and many share a type, so swapping
   * two Button or TextView arguments would still compile but would wire a field to the wrong view.
   */
  private ActivityImageCombinationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button TemplateButtonDefault, @NonNull Button TemplateButtonEight,
      @NonNull Button TemplateButtonEightDefault, @NonNull Button TemplateButtonFive,
      @NonNull Button TemplateButtonFour, @NonNull Button TemplateButtonNine,
      @NonNull Button TemplateButtonNineDefault, @NonNull Button TemplateButtonOne,
      @NonNull Button TemplateButtonSeven, @NonNull Button TemplateButtonSevenDefault,
      @NonNull Button TemplateButtonSix, @NonNull Button TemplateButtonThree,
      @NonNull Button TemplateButtonTwo, @NonNull TextView TemplateTextViewDefault,
      @NonNull TextView TemplateTextViewDefaultValue, @NonNull TextView TemplateTextViewEight,
      @NonNull TextView TemplateTextViewEightValue, @NonNull TextView TemplateTextViewFive,
      @NonNull TextView TemplateTextViewFiveValue, @NonNull TextView TemplateTextViewFour,
      @NonNull TextView TemplateTextViewFourValue, @NonNull TextView TemplateTextViewNine,
      @NonNull TextView TemplateTextViewNineValue, @NonNull TextView TemplateTextViewOne,
      @NonNull TextView TemplateTextViewOneValue, @NonNull TextView TemplateTextViewSeven,
      @NonNull TextView TemplateTextViewSevenValue, @NonNull TextView TemplateTextViewSix,
      @NonNull TextView TemplateTextViewSixValue, @NonNull TextView TemplateTextViewThree,
      @NonNull TextView TemplateTextViewThreeValue, @NonNull TextView TemplateTextViewTwo,
      @NonNull TextView TemplateTextViewTwoValue, @NonNull Button buttonClearSettingView,
      @NonNull Button buttonCloseSettingView, @NonNull ImageButton imageButtonColor,
      @NonNull ImageButton imageButtonDirection, @NonNull ImageButton imageButtonExit,
      @NonNull ImageButton imageButtonSave, @NonNull ImageButton imageButtonTemplate,
      @NonNull ProgressBar imageCombinationProgressBar,
      @NonNull PickerScrollView imageCombinationSecondaryToolbar,
      @NonNull ImageView imageViewCombination,
      @NonNull FrameLayout imageViewCombinationFrameLayout,
      @NonNull LinearLayout imageViewCombinationTopToolbar,
      @NonNull LinearLayout templateSettingView, @NonNull TextView textViewSettingTxt) {
    this.rootView = rootView;
    this.TemplateButtonDefault = TemplateButtonDefault;
    this.TemplateButtonEight = TemplateButtonEight;
    this.TemplateButtonEightDefault = TemplateButtonEightDefault;
    this.TemplateButtonFive = TemplateButtonFive;
    this.TemplateButtonFour = TemplateButtonFour;
    this.TemplateButtonNine = TemplateButtonNine;
    this.TemplateButtonNineDefault = TemplateButtonNineDefault;
    this.TemplateButtonOne = TemplateButtonOne;
    this.TemplateButtonSeven = TemplateButtonSeven;
    this.TemplateButtonSevenDefault = TemplateButtonSevenDefault;
    this.TemplateButtonSix = TemplateButtonSix;
    this.TemplateButtonThree = TemplateButtonThree;
    this.TemplateButtonTwo = TemplateButtonTwo;
    this.TemplateTextViewDefault = TemplateTextViewDefault;
    this.TemplateTextViewDefaultValue = TemplateTextViewDefaultValue;
    this.TemplateTextViewEight = TemplateTextViewEight;
    this.TemplateTextViewEightValue = TemplateTextViewEightValue;
    this.TemplateTextViewFive = TemplateTextViewFive;
    this.TemplateTextViewFiveValue = TemplateTextViewFiveValue;
    this.TemplateTextViewFour = TemplateTextViewFour;
    this.TemplateTextViewFourValue = TemplateTextViewFourValue;
    this.TemplateTextViewNine = TemplateTextViewNine;
    this.TemplateTextViewNineValue = TemplateTextViewNineValue;
    this.TemplateTextViewOne = TemplateTextViewOne;
    this.TemplateTextViewOneValue = TemplateTextViewOneValue;
    this.TemplateTextViewSeven = TemplateTextViewSeven;
    this.TemplateTextViewSevenValue = TemplateTextViewSevenValue;
    this.TemplateTextViewSix = TemplateTextViewSix;
    this.TemplateTextViewSixValue = TemplateTextViewSixValue;
    this.TemplateTextViewThree = TemplateTextViewThree;
    this.TemplateTextViewThreeValue = TemplateTextViewThreeValue;
    this.TemplateTextViewTwo = TemplateTextViewTwo;
    this.TemplateTextViewTwoValue = TemplateTextViewTwoValue;
    this.buttonClearSettingView = buttonClearSettingView;
    this.buttonCloseSettingView = buttonCloseSettingView;
    this.imageButtonColor = imageButtonColor;
    this.imageButtonDirection = imageButtonDirection;
    this.imageButtonExit = imageButtonExit;
    this.imageButtonSave = imageButtonSave;
    this.imageButtonTemplate = imageButtonTemplate;
    this.imageCombinationProgressBar = imageCombinationProgressBar;
    this.imageCombinationSecondaryToolbar = imageCombinationSecondaryToolbar;
    this.imageViewCombination = imageViewCombination;
    this.imageViewCombinationFrameLayout = imageViewCombinationFrameLayout;
    this.imageViewCombinationTopToolbar = imageViewCombinationTopToolbar;
    this.templateSettingView = templateSettingView;
    this.textViewSettingTxt = textViewSettingTxt;
  }

  /**
   * Returns the exact view passed to bind, not a copy; this is the view to install as an
   * activity's content when the binding was made with inflate.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root gets no layout params from a parent and
   * is not added to any view group.
   */
  @NonNull
  public static ActivityImageCombinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityImageCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: with attach true, LayoutInflater.inflate returns
    // the parent rather than the layout's root, and bind needs the root. Passing the parent still
    // lets the inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_image_combination, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same tree as inflating with attach true, while
      // keeping the layout's own root in hand for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose own hierarchy holds all the required ids, not only one just inflated
   * here; findViewById searches the given view and its descendants. The view passed in must itself
   * be a CoordinatorLayout, or the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityImageCombinationBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    // The only way out of this labelled block other than a break is the return at its end, so
    // reaching the code after the block means one lookup came back null.
    missingId: {
      // Example: if Template_button_default is found but Template_button_eight is not, id holds
      // R.id.Template_button_eight when the break runs, and the thrown message names that
      // resource. With several views missing, only the first in this order is reported.
      id = R.id.Template_button_default;
      Button TemplateButtonDefault = rootView.findViewById(id);
      if (TemplateButtonDefault == null) {
        break missingId;
      }

      id = R.id.Template_button_eight;
      Button TemplateButtonEight = rootView.findViewById(id);
      if (TemplateButtonEight == null) {
        break missingId;
      }

      id = R.id.Template_button_eight_default;
      Button TemplateButtonEightDefault = rootView.findViewById(id);
      if (TemplateButtonEightDefault == null) {
        break missingId;
      }

      id = R.id.Template_button_five;
      Button TemplateButtonFive = rootView.findViewById(id);
      if (TemplateButtonFive == null) {
        break missingId;
      }

      id = R.id.Template_button_four;
      Button TemplateButtonFour = rootView.findViewById(id);
      if (TemplateButtonFour == null) {
        break missingId;
      }

      id = R.id.Template_button_nine;
      Button TemplateButtonNine = rootView.findViewById(id);
      if (TemplateButtonNine == null) {
        break missingId;
      }

      id = R.id.Template_button_nine_default;
      Button TemplateButtonNineDefault = rootView.findViewById(id);
      if (TemplateButtonNineDefault == null) {
        break missingId;
      }

      id = R.id.Template_button_one;
      Button TemplateButtonOne = rootView.findViewById(id);
      if (TemplateButtonOne == null) {
        break missingId;
      }

      id = R.id.Template_button_seven;
      Button TemplateButtonSeven = rootView.findViewById(id);
      if (TemplateButtonSeven == null) {
        break missingId;
      }

      id = R.id.Template_button_seven_default;
      Button TemplateButtonSevenDefault = rootView.findViewById(id);
      if (TemplateButtonSevenDefault == null) {
        break missingId;
      }

      id = R.id.Template_button_six;
      Button TemplateButtonSix = rootView.findViewById(id);
      if (TemplateButtonSix == null) {
        break missingId;
      }

      id = R.id.Template_button_three;
      Button TemplateButtonThree = rootView.findViewById(id);
      if (TemplateButtonThree == null) {
        break missingId;
      }

      id = R.id.Template_button_two;
      Button TemplateButtonTwo = rootView.findViewById(id);
      if (TemplateButtonTwo == null) {
        break missingId;
      }

      // The TextView lookups follow the same pattern as the Button lookups; each id is assigned
      // before its lookup so a failure always reports the id that failed.
      id = R.id.Template_textView_default;
      TextView TemplateTextViewDefault = rootView.findViewById(id);
      if (TemplateTextViewDefault == null) {
        break missingId;
      }

      id = R.id.Template_textView_default_value;
      TextView TemplateTextViewDefaultValue = rootView.findViewById(id);
      if (TemplateTextViewDefaultValue == null) {
        break missingId;
      }

      id = R.id.Template_textView_eight;
      TextView TemplateTextViewEight = rootView.findViewById(id);
      if (TemplateTextViewEight == null) {
        break missingId;
      }

      id = R.id.Template_textView_eight_value;
      TextView TemplateTextViewEightValue = rootView.findViewById(id);
      if (TemplateTextViewEightValue == null) {
        break missingId;
      }

      id = R.id.Template_textView_five;
      TextView TemplateTextViewFive = rootView.findViewById(id);
      if (TemplateTextViewFive == null) {
        break missingId;
      }

      id = R.id.Template_textView_five_value;
      TextView TemplateTextViewFiveValue = rootView.findViewById(id);
      if (TemplateTextViewFiveValue == null) {
        break missingId;
      }

      id = R.id.Template_textView_four;
      TextView TemplateTextViewFour = rootView.findViewById(id);
      if (TemplateTextViewFour == null) {
        break missingId;
      }

      id = R.id.Template_textView_four_value;
      TextView TemplateTextViewFourValue = rootView.findViewById(id);
      if (TemplateTextViewFourValue == null) {
        break missingId;
      }

      id = R.id.Template_textView_nine;
      TextView TemplateTextViewNine = rootView.findViewById(id);
      if (TemplateTextViewNine == null) {
        break missingId;
      }

      id = R.id.Template_textView_nine_value;
      TextView TemplateTextViewNineValue = rootView.findViewById(id);
      if (TemplateTextViewNineValue == null) {
        break missingId;
      }

      id = R.id.Template_textView_one;
      TextView TemplateTextViewOne = rootView.findViewById(id);
      if (TemplateTextViewOne == null) {
        break missingId;
      }

      id = R.id.Template_textView_one_value;
      TextView TemplateTextViewOneValue = rootView.findViewById(id);
      if (TemplateTextViewOneValue == null) {
        break missingId;
      }

      id = R.id.Template_textView_seven;
      TextView TemplateTextViewSeven = rootView.findViewById(id);
      if (TemplateTextViewSeven == null) {
        break missingId;
      }

      id = R.id.Template_textView_seven_value;
      TextView TemplateTextViewSevenValue = rootView.findViewById(id);
      if (TemplateTextViewSevenValue == null) {
        break missingId;
      }

      id = R.id.Template_textView_six;
      TextView TemplateTextViewSix = rootView.findViewById(id);
      if (TemplateTextViewSix == null) {
        break missingId;
      }

      id = R.id.Template_textView_six_value;
      TextView TemplateTextViewSixValue = rootView.findViewById(id);
      if (TemplateTextViewSixValue == null) {
        break missingId;
      }

      id = R.id.Template_textView_three;
      TextView TemplateTextViewThree = rootView.findViewById(id);
      if (TemplateTextViewThree == null) {
        break missingId;
      }

      id = R.id.Template_textView_three_value;
      TextView TemplateTextViewThreeValue = rootView.findViewById(id);
      if (TemplateTextViewThreeValue == null) {
        break missingId;
      }

      id = R.id.Template_textView_two;
      TextView TemplateTextViewTwo = rootView.findViewById(id);
      if (TemplateTextViewTwo == null) {
        break missingId;
      }

      id = R.id.Template_textView_two_value;
      TextView TemplateTextViewTwoValue = rootView.findViewById(id);
      if (TemplateTextViewTwoValue == null) {
        break missingId;
      }

      // From here the lookups cover the setting controls, toolbar buttons, progress bar, picker,
      // image and layouts, still stopping at the first missing id.
      id = R.id.button_clear_setting_view;
      Button buttonClearSettingView = rootView.findViewById(id);
      if (buttonClearSettingView == null) {
        break missingId;
      }

      id = R.id.button_close_setting_view;
      Button buttonCloseSettingView = rootView.findViewById(id);
      if (buttonCloseSettingView == null) {
        break missingId;
      }

      id = R.id.image_button_color;
      ImageButton imageButtonColor = rootView.findViewById(id);
      if (imageButtonColor == null) {
        break missingId;
      }

      id = R.id.image_button_direction;
      ImageButton imageButtonDirection = rootView.findViewById(id);
      if (imageButtonDirection == null) {
        break missingId;
      }

      id = R.id.image_button_exit;
      ImageButton imageButtonExit = rootView.findViewById(id);
      if (imageButtonExit == null) {
        break missingId;
      }

      id = R.id.image_button_save;
      ImageButton imageButtonSave = rootView.findViewById(id);
      if (imageButtonSave == null) {
        break missingId;
      }

      id = R.id.image_button_template;
      ImageButton imageButtonTemplate = rootView.findViewById(id);
      if (imageButtonTemplate == null) {
        break missingId;
      }

      id = R.id.image_combination_progressBar;
      ProgressBar imageCombinationProgressBar = rootView.findViewById(id);
      if (imageCombinationProgressBar == null) {
        break missingId;
      }

      // findViewById is generic, so the declared local type decides the cast; a view of another
      // class at this id fails with ClassCastException here, not through the missing-id path.
      id = R.id.image_combination_secondary_toolbar;
      PickerScrollView imageCombinationSecondaryToolbar = rootView.findViewById(id);
      if (imageCombinationSecondaryToolbar == null) {
        break missingId;
      }

      id = R.id.imageView_combination;
      ImageView imageViewCombination = rootView.findViewById(id);
      if (imageViewCombination == null) {
        break missingId;
      }

      id = R.id.imageView_combination_frame_layout;
      FrameLayout imageViewCombinationFrameLayout = rootView.findViewById(id);
      if (imageViewCombinationFrameLayout == null) {
        break missingId;
      }

      // The id spelling here, with its capital letter, must match the layout exactly, since ids
      // are compared as resources, not as text.
      id = R.id.imageView_combination_Top_toolbar;
      LinearLayout imageViewCombinationTopToolbar = rootView.findViewById(id);
      if (imageViewCombinationTopToolbar == null) {
        break missingId;
      }

      id = R.id.template_setting_view;
      LinearLayout templateSettingView = rootView.findViewById(id);
      if (templateSettingView == null) {
        break missingId;
      }

      id = R.id.textView_setting_txt;
      TextView textViewSettingTxt = rootView.findViewById(id);
      if (textViewSettingTxt == null) {
        break missingId;
      }

      // The root is cast here rather than at the start, so a missing child view is reported before
      // a wrong root type would be.
      return new ActivityImageCombinationBinding((CoordinatorLayout) rootView, TemplateButtonDefault,
          TemplateButtonEight, TemplateButtonEightDefault, TemplateButtonFive, TemplateButtonFour,
          TemplateButtonNine, TemplateButtonNineDefault, TemplateButtonOne, TemplateButtonSeven,
          TemplateButtonSevenDefault, TemplateButtonSix, TemplateButtonThree, TemplateButtonTwo,
          TemplateTextViewDefault, TemplateTextViewDefaultValue, TemplateTextViewEight,
          TemplateTextViewEightValue, TemplateTextViewFive, TemplateTextViewFiveValue,
          TemplateTextViewFour, TemplateTextViewFourValue, TemplateTextViewNine,
          TemplateTextViewNineValue, TemplateTextViewOne, TemplateTextViewOneValue,
          TemplateTextViewSeven, TemplateTextViewSevenValue, TemplateTextViewSix,
          TemplateTextViewSixValue, TemplateTextViewThree, TemplateTextViewThreeValue,
          TemplateTextViewTwo, TemplateTextViewTwoValue, buttonClearSettingView,
          buttonCloseSettingView, imageButtonColor, imageButtonDirection, imageButtonExit,
          imageButtonSave, imageButtonTemplate, imageCombinationProgressBar,
          imageCombinationSecondaryToolbar, imageViewCombination, imageViewCombinationFrameLayout,
          imageViewCombinationTopToolbar, templateSettingView, textViewSettingTxt);
    }
    // getResourceName gives the full package:type/entry form of the id, which makes the message
    // point straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means bind never returns a partly filled binding, so callers need no
    // null checks on any field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
