/*
 * Binds the activity_system_setting layout: a ConstraintLayout root holding one Switch, four
 * Buttons, ten EditTexts and eighteen TextViews, each exposed as a final field named after its id.
 * A caller gets an instance either from inflate, which builds the tree from the layout and passes
 * its root to bind, or from bind called directly on a tree already built. bind checks the 33 views
 * one by one in a fixed order, stops at the first id it cannot find and throws naming it, so a
 * returned binding never has a null field. getRoot returns the ConstraintLayout for setContentView
 * or for adding to a container.
 */
package com.example.cnplazacom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.cnplazacom.R;

/**
 * The private constructor leaves bind as the only way to build one, so every instance has passed
 * all 33 lookups.
 */
public final class ActivitySystemSettingBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts its argument to it; a root of any other class
   * makes bind throw ClassCastException after every lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Starts with a capital letter because it keeps the casing of its id, Switch_AutoTransmission.
   * All names here follow the same rule: underscores are dropped and the letter after each one is
   * capitalized.
   */
  @NonNull
  public final Switch SwitchAutoTransmission;

  /**
   * The four Button fields keep the bottom prefix of their ids, so bottom_DeleteAllDataBasesMSG
   * becomes bottomDeleteAllDataBasesMSG.
   */
  @NonNull
  public final Button bottomConnectServer;

  @NonNull
  public final Button bottomDeleteAllDataBasesMSG;

  @NonNull
  public final Button bottomDeleteAllPicture;

  @NonNull
  public final Button bottomStartFTPServer;

  /**
   * The binding holds only view references; any text typed into these EditTexts is read by the
   * caller through the field itself.
   */
  @NonNull
  public final EditText editTextFTPAccount;

  @NonNull
  public final EditText editTextFTPPassword;

  @NonNull
  public final EditText editTextFTPPort;

  @NonNull
  public final EditText editTextPictureQuality;

  @NonNull
  public final EditText editTextPictureSize;

  @NonNull
  public final EditText editTextRemoteIp;

  @NonNull
  public final EditText editTextTransmissionBufferTime;

  @NonNull
  public final EditText editTextTransmissionQuality;

  @NonNull
  public final EditText editTextUpLoadPictureQuality;

  @NonNull
  public final EditText editTextUpLoadPictureSize;

  /**
   * Eighteen TextView fields follow; because they share one type, the compiler cannot catch two of
   * them swapped in the constructor call.
   */
  @NonNull
  public final TextView textViewAppRecordNumber;

  @NonNull
  public final TextView textViewAutoTransmission;

  @NonNull
  public final TextView textViewCloudAlbumTitle;

  @NonNull
  public final TextView textViewDataTableCount;

  @NonNull
  public final TextView textViewFTPAccount;

  @NonNull
  public final TextView textViewFTPFOLDERPictureCount;

  @NonNull
  public final TextView textViewFTPPassword;

  @NonNull
  public final TextView textViewFTPPort;

  @NonNull
  public final TextView textViewFTPTitle;

  @NonNull
  public final TextView textViewIpAddress;

  @NonNull
  public final TextView textViewIpServer;

  @NonNull
  public final TextView textViewPictureCount;

  @NonNull
  public final TextView textViewPictureQuality;

  @NonNull
  public final TextView textViewPictureSize;

  @NonNull
  public final TextView textViewTransmissionBufferTime;

  @NonNull
  public final TextView textViewTransmissionQuality;

  @NonNull
  public final TextView textViewUpLoadPictureQuality;

  @NonNull
  public final TextView textViewUpLoadPictureSize;

  /**
   * Parameter order matches both the field order and the argument list in bind. With ten EditText
   * and eighteen TextView parameters, keeping that order by hand is what keeps each field on its
   * own view.
   */
  private ActivitySystemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch SwitchAutoTransmission, @NonNull Button bottomConnectServer,
      @NonNull Button bottomDeleteAllDataBasesMSG, @NonNull Button bottomDeleteAllPicture,
      @NonNull Button bottomStartFTPServer, @NonNull EditText editTextFTPAccount,
      @NonNull EditText editTextFTPPassword, @NonNull EditText editTextFTPPort,
      @NonNull EditText editTextPictureQuality, @NonNull EditText editTextPictureSize,
      @NonNull EditText editTextRemoteIp, @NonNull EditText editTextTransmissionBufferTime,
      @NonNull EditText editTextTransmissionQuality, @NonNull EditText editTextUpLoadPictureQuality,
      @NonNull EditText editTextUpLoadPictureSize, @NonNull TextView textViewAppRecordNumber,
      @NonNull TextView textViewAutoTransmission, @NonNull TextView textViewCloudAlbumTitle,
      @NonNull TextView textViewDataTableCount, @NonNull TextView textViewFTPAccount,
      @NonNull TextView textViewFTPFOLDERPictureCount, @NonNull TextView textViewFTPPassword,
      @NonNull TextView textViewFTPPort, @NonNull TextView textViewFTPTitle,
      @NonNull TextView textViewIpAddress, @NonNull TextView textViewIpServer,
      @NonNull TextView textViewPictureCount, @NonNull TextView textViewPictureQuality,
      @NonNull TextView textViewPictureSize, @NonNull TextView textViewTransmissionBufferTime,
      @NonNull TextView textViewTransmissionQuality,
      @NonNull TextView textViewUpLoadPictureQuality, @NonNull TextView textViewUpLoadPictureSize) {
    this.rootView = rootView;
    this.SwitchAutoTransmission = SwitchAutoTransmission;
    this.bottomConnectServer = bottomConnectServer;
    this.bottomDeleteAllDataBasesMSG = bottomDeleteAllDataBasesMSG;
    this.bottomDeleteAllPicture = bottomDeleteAllPicture;
    this.bottomStartFTPServer = bottomStartFTPServer;
    this.editTextFTPAccount = editTextFTPAccount;
    this.editTextFTPPassword = editTextFTPPassword;
    this.editTextFTPPort = editTextFTPPort;
    this.editTextPictureQuality = editTextPictureQuality;
    this.editTextPictureSize = editTextPictureSize;
    this.editTextRemoteIp = editTextRemoteIp;
    this.editTextTransmissionBufferTime = editTextTransmissionBufferTime;
    this.editTextTransmissionQuality = editTextTransmissionQuality;
    this.editTextUpLoadPictureQuality = editTextUpLoadPictureQuality;
    this.editTextUpLoadPictureSize = editTextUpLoadPictureSize;
    this.textViewAppRecordNumber = textViewAppRecordNumber;
    this.textViewAutoTransmission = textViewAutoTransmission;
    this.textViewCloudAlbumTitle = textViewCloudAlbumTitle;
    this.textViewDataTableCount = textViewDataTableCount;
    this.textViewFTPAccount = textViewFTPAccount;
    this.textViewFTPFOLDERPictureCount = textViewFTPFOLDERPictureCount;
    this.textViewFTPPassword = textViewFTPPassword;
    this.textViewFTPPort = textViewFTPPort;
    this.textViewFTPTitle = textViewFTPTitle;
    this.textViewIpAddress = textViewIpAddress;
    this.textViewIpServer = textViewIpServer;
    this.textViewPictureCount = textViewPictureCount;
    this.textViewPictureQuality = textViewPictureQuality;
    this.textViewPictureSize = textViewPictureSize;
    this.textViewTransmissionBufferTime = textViewTransmissionBufferTime;
    this.textViewTransmissionQuality = textViewTransmissionQuality;
    this.textViewUpLoadPictureQuality = textViewUpLoadPictureQuality;
    this.textViewUpLoadPictureSize = textViewUpLoadPictureSize;
  }

  /**
   * Returns the same ConstraintLayout object that bind received and stored.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The result is not attached anywhere until the caller attaches it, for
   * example through setContentView(getRoot()).
   */
  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since parent.addView is called directly
   * otherwise.
   */
  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root. With true it would return parent,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_system_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and every view below it. The tree can come from inflate or from anywhere
   * else this layout was inflated.
   */
  @NonNull
  public static ActivitySystemSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks to the code after this block, so the return inside it runs only
    // when no break was taken.
    missingId: {
      id = R.id.Switch_AutoTransmission;
      // A view under this id that is not a Switch fails with ClassCastException at this
      // assignment, before the null check.
      Switch SwitchAutoTransmission = rootView.findViewById(id);
      if (SwitchAutoTransmission == null) {
        break missingId;
      }

      id = R.id.bottom_connectServer;
      Button bottomConnectServer = rootView.findViewById(id);
      if (bottomConnectServer == null) {
        break missingId;
      }

      id = R.id.bottom_DeleteAllDataBasesMSG;
      Button bottomDeleteAllDataBasesMSG = rootView.findViewById(id);
      if (bottomDeleteAllDataBasesMSG == null) {
        break missingId;
      }

      id = R.id.bottom_DeleteAllPicture;
      Button bottomDeleteAllPicture = rootView.findViewById(id);
      if (bottomDeleteAllPicture == null) {
        break missingId;
      }

      id = R.id.bottom_Start_FTP_Server;
      Button bottomStartFTPServer = rootView.findViewById(id);
      if (bottomStartFTPServer == null) {
        break missingId;
      }

      id = R.id.editText_FTP_Account;
      EditText editTextFTPAccount = rootView.findViewById(id);
      if (editTextFTPAccount == null) {
        break missingId;
      }

      id = R.id.editText_FTP_Password;
      EditText editTextFTPPassword = rootView.findViewById(id);
      if (editTextFTPPassword == null) {
        break missingId;
      }

      id = R.id.editText_FTP_Port;
      EditText editTextFTPPort = rootView.findViewById(id);
      if (editTextFTPPort == null) {
        break missingId;
      }

      id = R.id.editText_Picture_Quality;
      EditText editTextPictureQuality = rootView.findViewById(id);
      if (editTextPictureQuality == null) {
        break missingId;
      }

      id = R.id.editText_Picture_Size;
      EditText editTextPictureSize = rootView.findViewById(id);
      if (editTextPictureSize == null) {
        break missingId;
      }

      // The only id here written without underscores, so the field name is the id unchanged.
      id = R.id.editTextRemoteIp;
      EditText editTextRemoteIp = rootView.findViewById(id);
      if (editTextRemoteIp == null) {
        break missingId;
      }

      id = R.id.editText_TransmissionBufferTime;
      EditText editTextTransmissionBufferTime = rootView.findViewById(id);
      if (editTextTransmissionBufferTime == null) {
        break missingId;
      }

      id = R.id.editText_TransmissionQuality;
      EditText editTextTransmissionQuality = rootView.findViewById(id);
      if (editTextTransmissionQuality == null) {
        break missingId;
      }

      id = R.id.editText_UpLoadPicture_Quality;
      EditText editTextUpLoadPictureQuality = rootView.findViewById(id);
      if (editTextUpLoadPictureQuality == null) {
        break missingId;
      }

      id = R.id.editText_UpLoadPicture_Size;
      EditText editTextUpLoadPictureSize = rootView.findViewById(id);
      if (editTextUpLoadPictureSize == null) {
        break missingId;
      }

      // From here on the lookups cover the TextViews, in the same order as their fields and
      // constructor parameters.
      id = R.id.textView_AppRecordNumber;
      TextView textViewAppRecordNumber = rootView.findViewById(id);
      if (textViewAppRecordNumber == null) {
        break missingId;
      }

      id = R.id.textView_AutoTransmission;
      TextView textViewAutoTransmission = rootView.findViewById(id);
      if (textViewAutoTransmission == null) {
        break missingId;
      }

      id = R.id.textView_Cloud_AlbumTitle;
      TextView textViewCloudAlbumTitle = rootView.findViewById(id);
      if (textViewCloudAlbumTitle == null) {
        break missingId;
      }

      id = R.id.textView_DataTable_Count;
      TextView textViewDataTableCount = rootView.findViewById(id);
      if (textViewDataTableCount == null) {
        break missingId;
      }

      id = R.id.textView_FTP_Account;
      TextView textViewFTPAccount = rootView.findViewById(id);
      if (textViewFTPAccount == null) {
        break missingId;
      }

      // The upper-case run in the id is kept as it is: textView_FTPFOLDER_Picture_Count becomes
      // textViewFTPFOLDERPictureCount.
      id = R.id.textView_FTPFOLDER_Picture_Count;
      TextView textViewFTPFOLDERPictureCount = rootView.findViewById(id);
      if (textViewFTPFOLDERPictureCount == null) {
        break missingId;
      }

      id = R.id.textView_FTP_Password;
      TextView textViewFTPPassword = rootView.findViewById(id);
      if (textViewFTPPassword == null) {
        break missingId;
      }

      id = R.id.textView_FTP_Port;
      TextView textViewFTPPort = rootView.findViewById(id);
      if (textViewFTPPort == null) {
        break missingId;
      }

      id = R.id.textView_FTP_Title;
      TextView textViewFTPTitle = rootView.findViewById(id);
      if (textViewFTPTitle == null) {
        break missingId;
      }

      // Lower-case parts of the id are capitalized in the field name: textView_ip_address becomes
      // textViewIpAddress.
      id = R.id.textView_ip_address;
      TextView textViewIpAddress = rootView.findViewById(id);
      if (textViewIpAddress == null) {
        break missingId;
      }

      id = R.id.textView_ip_server;
      TextView textViewIpServer = rootView.findViewById(id);
      if (textViewIpServer == null) {
        break missingId;
      }

      id = R.id.textView_Picture_Count;
      TextView textViewPictureCount = rootView.findViewById(id);
      if (textViewPictureCount == null) {
        break missingId;
      }

      id = R.id.textView_Picture_Quality;
      TextView textViewPictureQuality = rootView.findViewById(id);
      if (textViewPictureQuality == null) {
        break missingId;
      }

      id = R.id.textView_Picture_Size;
      TextView textViewPictureSize = rootView.findViewById(id);
      if (textViewPictureSize == null) {
        break missingId;
      }

      id = R.id.textView_TransmissionBufferTime;
      TextView textViewTransmissionBufferTime = rootView.findViewById(id);
      if (textViewTransmissionBufferTime == null) {
        break missingId;
      }

      id = R.id.textView_TransmissionQuality;
      TextView textViewTransmissionQuality = rootView.findViewById(id);
      if (textViewTransmissionQuality == null) {
        break missingId;
      }

      id = R.id.textView_UpLoadPicture_Quality;
      TextView textViewUpLoadPictureQuality = rootView.findViewById(id);
      if (textViewUpLoadPictureQuality == null) {
        break missingId;
      }

      // Last lookup: if only this view is absent, all 32 before it were found and the exception
      // names textView_UpLoadPicture_Size.
      id = R.id.textView_UpLoadPicture_Size;
      TextView textViewUpLoadPictureSize = rootView.findViewById(id);
      if (textViewUpLoadPictureSize == null) {
        break missingId;
      }

      // Arguments go in the same order as the lookups and the constructor parameters. The cast to
      // ConstraintLayout here is the only check on the root's class.
      return new ActivitySystemSettingBinding((ConstraintLayout) rootView, SwitchAutoTransmission,
          bottomConnectServer, bottomDeleteAllDataBasesMSG, bottomDeleteAllPicture,
          bottomStartFTPServer, editTextFTPAccount, editTextFTPPassword, editTextFTPPort,
          editTextPictureQuality, editTextPictureSize, editTextRemoteIp,
          editTextTransmissionBufferTime, editTextTransmissionQuality, editTextUpLoadPictureQuality,
          editTextUpLoadPictureSize, textViewAppRecordNumber, textViewAutoTransmission,
          textViewCloudAlbumTitle, textViewDataTableCount, textViewFTPAccount,
          textViewFTPFOLDERPictureCount, textViewFTPPassword, textViewFTPPort, textViewFTPTitle,
          textViewIpAddress, textViewIpServer, textViewPictureCount, textViewPictureQuality,
          textViewPictureSize, textViewTransmissionBufferTime, textViewTransmissionQuality,
          textViewUpLoadPictureQuality, textViewUpLoadPictureSize);
    }
    // id holds the lookup that broke out. For example, when editText_FTP_Port is missing, the
    // first seven lookups succeed and the eighth breaks; getResourceName then turns
    // R.id.editText_FTP_Port into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException and not caught here, so a layout missing any of the 33
    // views fails at bind time instead of leaving a null field for later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
