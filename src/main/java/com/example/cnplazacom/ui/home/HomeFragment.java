/*
 * Shows the pictures of one folder as a table of thumbnails, three to a row, each with a check box
 * that a click toggles. The options menu opens the collage screen or the camera picture list.
 * onCreateView lists the folder's jpg, jpeg and png files in path order and appends each through
 * AddPicture. AddPicture is public and always fills the last row, so a picture added later follows
 * the listed ones. PictureFolder, SetLivePage and OpenImageCombination are the points a subclass
 * overrides to reuse the page for another folder.
 */
package com.example.cnplazacom.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;

import com.example.cnplazacom.AlbumItems;
import com.example.cnplazacom.GetCameraAllPicture_Activity;
import com.example.cnplazacom.ImageCombination;
import com.example.cnplazacom.MainActivity;
import com.example.cnplazacom.R;

import java.io.File;
import java.util.Arrays;

/**
 * Camera transmission page: the pictures transmitted from the camera, three to a row, each
 * tickable for the collage.
 */
public class HomeFragment extends Fragment {
    /**
     * Holds only TableRows, each with at most three AlbumItems.
     */
    public TableLayout image_all_tiem_view; //照片列表，每行为一个TableRow
    /**
     * The row AddPicture is filling; null means the next picture starts a new row.
     */
    private TableRow Table_rows;

    //本分页照片所在的文件夹
    protected File PictureFolder() {
        return new File(MainActivity.Transmission_image_Path);
    }

    //登记或注销目前存在的分页
    protected void SetLivePage(boolean live) {
        // onCreateView registers the page and onDestroyView removes it, so the static reference
        // only points at a page whose views exist.
        if (live) {
            MainActivity.MyHomeFm = this;
        } else if (MainActivity.MyHomeFm == this) {
            MainActivity.MyHomeFm = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked and the page's menu items do not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        image_all_tiem_view = root.findViewById(R.id.image_all_tiem_view);
        // Reset so that a view created again after onDestroyView does not append to a row of the
        // old table.
        Table_rows = null;
        // listFiles gives null when the folder is missing or unreadable, which leaves the table
        // empty. The match runs on the lower-cased name, so P1.JPG passes, while a bare name "jpg"
        // without a dot does not.
        File[] files = PictureFolder().listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpg|jpeg|png)"));
        if (files != null) {
            // Files sort by path, so names order lexically: P10.jpg comes before P2.jpg.
            Arrays.sort(files);
            for (File file : files) {
                AddPicture(file.getPath());
            }
        }
        SetLivePage(true);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SetLivePage(false);
    }

    //加入一张照片的缩略图，每行三张
    public void AddPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first decode reads only the bounds; inSampleSize then shrinks the longer side toward
        // 256 px. For a 4000x3000 photo, 4000/256 = 15, which the decoder rounds down to a power
        // of two, 8, giving 500x375. An unreadable file leaves the sizes at -1, so the sample is
        // 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
        options.inJustDecodeBounds = false;
        Bitmap preview = BitmapFactory.decodeFile(path, options);

        final AlbumItems item = new AlbumItems(getContext());
        item.SetImagePath(path);
        item.SetTitleAndPreview(new File(path).getName(), preview);
        item.SetCheckBoxVisible(true);
        item.SetCheckBoxChecked(false);
        // A click anywhere on the item flips its check box.
        item.setOnClickListener(v -> item.SetCheckBoxChecked(!item.GetCheckBoxChecked()));
        // A new row starts for the first picture and after every third one, so the fourth and
        // seventh pictures each open a row.
        if (Table_rows == null || Table_rows.getChildCount() == 3) {
            Table_rows = new TableRow(getContext());
            Table_rows.setPadding(10, 30, 10, 30);
            image_all_tiem_view.addView(Table_rows);
        }
        Table_rows.addView(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.camera_transmission_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.open_image_combination) {
            OpenImageCombination();
            return true;
        }
        if (item.getItemId() == R.id.open_camera_all_picture) {
            startActivity(new Intent(getActivity(), GetCameraAllPicture_Activity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //以本分页的勾选图开启拼图
    protected void OpenImageCombination() {
        // The static fields naming the source page and holding this fragment are set before
        // startActivity, so they are in place when the collage screen starts.
        ImageCombination.Current_Fragment = "CameraTransmission";
        ImageCombination.home_Fragment = this;
        startActivity(new Intent(getActivity(), ImageCombination.class));
    }
}
