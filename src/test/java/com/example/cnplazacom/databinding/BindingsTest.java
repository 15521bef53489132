/*
 * Inflates every generated view binding with the inflater of a launched MainActivity and checks
 * that each one finds a view from its layout.
 */
package com.example.cnplazacom.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import com.example.cnplazacom.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void eachBindingInflatesItsLayoutAndFindsItsViews() {
        LayoutInflater inflater = Robolectric.buildActivity(MainActivity.class).setup().get().getLayoutInflater();
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        // The main layout's root view is the same object as its container field.
        assertEquals(main.getRoot(), main.container);
        // Three menu items, matching the three pages MainActivityTest navigates.
        assertEquals(3, main.navView.getMenu().size());
        assertNotNull(ActivityWebSubpagesViewBinding.inflate(inflater).webViewSubpages);
        assertNotNull(ActivitySearchUtilsBinding.inflate(inflater).toolbar);
        assertNotNull(ActivityCnplazaCameraBinding.inflate(inflater).surfaceViewPhoneCamera);
        assertNotNull(ActivityGetCameraAllPictureBinding.inflate(inflater).ThumbnailPictureList);
        assertNotNull(ActivityPictureViewBinding.inflate(inflater).zoomImage);
        assertNotNull(ActivitySystemSettingBinding.inflate(inflater).SwitchAutoTransmission);
        assertNotNull(ActivityImageCombinationBinding.inflate(inflater).imageCombinationSecondaryToolbar);
    }
}
