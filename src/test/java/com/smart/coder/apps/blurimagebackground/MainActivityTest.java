/*
 * Runs MainActivity under Robolectric with MediaStoreProvider answering media queries from two
 * solid-colour PNGs, which are written to the Pictures folder before each test. One test checks
 * grid order, then the preview and the blurred background after a tap. Another checks that loading
 * waits for the permission. The last checks that GlideRequests applies default options given as
 * either RequestOptions or GlideOptions.
 */
package com.smart.coder.apps.blurimagebackground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.smart.coder.apps.blurimagebackground.utils.GlideApp;
import com.smart.coder.apps.blurimagebackground.utils.GlideOptions;
import com.smart.coder.apps.blurimagebackground.utils.GlideRequests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void writeImages() throws IOException {
        // Registering under MediaStore.AUTHORITY sends the activity's EXTERNAL_CONTENT_URI query
        // to MediaStoreProvider, which lists the Pictures folder at query time.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Red gets the older time (1,000,000 ms, so DATE_ADDED 1000 s) and blue the newer (2000
        // s), so a newest-first gallery shows blue, then red.
        writeImage("red.png", Color.RED, 1_000_000L);
        writeImage("blue.png", Color.BLUE, 2_000_000L);
    }

    @Test
    public void galleryShowsImagesNewestFirstAndTapShowsImageOverBlurredCopy() throws InterruptedException {
        // Granted before the activity is built, so onCreate loads the gallery directly instead of
        // requesting the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.READ_IMAGES);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_gallery);
        // Idling the main looper runs the posted layout and the thumbnail results before the
        // children are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, grid.getChildCount());
        assertEquals(Color.BLUE, bitmap(grid.getChildAt(0)).getPixel(0, 0));
        assertEquals(Color.RED, bitmap(grid.getChildAt(1)).getPixel(0, 0));

        grid.getChildAt(1).performClick();
        ImageView background = activity.findViewById(R.id.img_background);
        // Glide decodes off the main thread and posts its result, so this polls up to 400 times at
        // 25 ms (about 10 s), idling the looper each round until the blurred background appears.
        for (int i = 0; i < 400 && background.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap preview = bitmap(activity.findViewById(R.id.img_preview));
        // The preview holds the whole 50 by 30 image, and its colour is checked at the centre.
        assertEquals(50, preview.getWidth());
        assertEquals(Color.RED, preview.getPixel(25, 15));
        Bitmap blurred = bitmap(background);
        // The blurred copy is 40 percent of the source: 50 × 0.4 = 20 wide and 30 × 0.4 = 12 high.
        // A solid red source blurs to solid red.
        assertEquals(20, blurred.getWidth());
        assertEquals(12, blurred.getHeight());
        assertEquals(Color.RED, blurred.getPixel(10, 6));
    }

    @Test
    public void galleryWaitsForThePermissionToBeGranted() {
        // No permission is granted here, so onCreate requests it instead of loading.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_gallery);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{MainActivity.READ_IMAGES}, request.requestedPermissions);

        // A denial answered under the real request code must leave the grid empty.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getChildCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.READ_IMAGES);
        // A grant for the same request code then loads both images.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void defaultOptionsReachRequestsWhetherPlainOrGlideOptions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GlideRequests requests = GlideApp.with(activity);

        // override(12) sets width and height to 12; asBitmap builds a request from the stored
        // defaults, so its override width shows whether they were applied.
        requests.setDefaultRequestOptions(new RequestOptions().override(12));
        assertEquals(12, requests.asBitmap().getOverrideWidth());

        // Repeated with a GlideOptions instance and a different size, so a stale 12 would fail.
        requests.setDefaultRequestOptions(new GlideOptions().override(34));
        assertEquals(34, requests.asBitmap().getOverrideWidth());
    }

    private static void writeImage(String name, int color, long modified) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File file = new File(pictures, name);
        // Each image is a single solid colour, so any pixel of it, or of its blur, tells which
        // file is shown.
        Bitmap bitmap = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after the stream closes, because writing the file would otherwise leave its
        // modification time at the present; MediaStoreProvider sorts on this time.
        file.setLastModified(modified);
    }

    private static Bitmap bitmap(View imageView) {
        // Assumes the view is an ImageView showing a BitmapDrawable; anything else throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }
}
