/*
 * Loads the paths of the device's media-store images into a three-column GalleryAdapter grid,
 * newest first, once the read permission is held. If the permission is missing, it asks for it
 * first. The adapter calls back through GalleryInterface.previewImage. That method decodes the
 * chosen file with Glide, shows it in the preview view, and puts a blurred copy from
 * Constants.fastblur in the background view.
 */
package com.smart.coder.apps.blurimagebackground;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.coder.apps.blurimagebackground.adapter.GalleryAdapter;
import com.smart.coder.apps.blurimagebackground.utils.Constants;
import com.smart.coder.apps.blurimagebackground.utils.GlideApp;

import java.util.ArrayList;

/**
 * Shows the device's images in a grid; a tapped image is shown over its own blurred copy.
 */
public class MainActivity extends Activity implements GalleryAdapter.GalleryInterface {
    /**
     * From API 33, images are read under READ_MEDIA_IMAGES; lower API levels use
     * READ_EXTERNAL_STORAGE, and the tests grant whichever one this picks.
     */
    static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Comes back as requestCode in onRequestPermissionsResult, which tells the answer to this
     * request apart from any other.
     */
    static final int REQUEST_READ_IMAGES = 1;

    private RecyclerView recyclerView;
    private ImageView imgBackground;
    private ImageView imgPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recycler_gallery);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imgBackground = findViewById(R.id.img_background);
        imgPreview = findViewById(R.id.img_preview);
        // Without the permission, the grid keeps no adapter until the user answers the request.
        if (checkPermission(READ_IMAGES, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED)
            loadGallery();
        else
            requestPermissions(new String[]{READ_IMAGES}, REQUEST_READ_IMAGES);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array or a denial loads nothing, and the permission is not asked for
        // again.
        if (requestCode == REQUEST_READ_IMAGES && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            loadGallery();
    }

    private void loadGallery() {
        ArrayList<String> paths = new ArrayList<>();
        // Only DATA is projected, so column 0 below is the file path; sorting DATE_ADDED DESC
        // lists the newest image first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor still gets an adapter, over an empty list.
        if (cursor != null) {
            while (cursor.moveToNext())
                paths.add(cursor.getString(0));
            cursor.close();
        }
        recyclerView.setAdapter(new GalleryAdapter(this, paths));
    }

    @Override
    public void previewImage(String path) {
        // fastblur copies the bitmap, which a hardware bitmap refuses.
        GlideApp.with(this).asBitmap().load(path).disallowHardwareConfig().into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The full decoded bitmap goes to the preview, and the blurred copy from fastblur
                // fills the background behind it.
                imgPreview.setImageBitmap(resource);
                imgBackground.setImageBitmap(Constants.fastblur(resource));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Only the preview is reset when Glide clears the load; the background keeps its
                // last blurred bitmap.
                imgPreview.setImageDrawable(placeholder);
            }
        });
    }
}
