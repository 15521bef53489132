/*
 * Reuses the thumbnail page for the phone's DCIM/Camera folder. It overrides the folder, the
 * static registration in MainActivity.MyPhoneCameFm, the menu and the collage launch, and takes
 * listing, thumbnails and check boxes from HomeFragment unchanged.
 */
package com.example.cnplazacom.ui.phone_camera;

import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;

import com.example.cnplazacom.ImageCombination;
import com.example.cnplazacom.MainActivity;
import com.example.cnplazacom.R;
import com.example.cnplazacom.ui.home.HomeFragment;

import java.io.File;

/**
 * Phone camera page: the same tickable list as the camera transmission page, over the pictures
 * of the phone's own camera.
 */
public class Phone_CameraFragment extends HomeFragment {

    @Override
    protected File PictureFolder() {
        // The Camera subfolder of the public DCIM directory; if it is missing, listFiles gives
        // null and the page stays empty.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    @Override
    protected void SetLivePage(boolean live) {
        if (live) {
            MainActivity.MyPhoneCameFm = this;
        } else if (MainActivity.MyPhoneCameFm == this) {
            MainActivity.MyPhoneCameFm = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Replaces the base menu; the items HomeFragment.onOptionsItemSelected handles only act if
        // this menu declares the same ids.
        inflater.inflate(R.menu.phone_camera_menu, menu);
    }

    @Override
    protected void OpenImageCombination() {
        // Names its own source and fills Camera_Fragment instead of home_Fragment.
        ImageCombination.Current_Fragment = "PhoneCameraTransmission";
        ImageCombination.Camera_Fragment = this;
        startActivity(new Intent(getActivity(), ImageCombination.class));
    }
}
