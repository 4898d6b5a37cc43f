/*
 * Replacement for Mariovc's ImagePicker (served by no registry): pickImage offers the device's
 * image sources in a chooser (any app answering ACTION_GET_CONTENT for images, and the camera);
 * getImagePathFromResult turns the answer into a readable file path. A file Uri is read where it is;
 * content got as a stream, and the camera's small picture, are copied into the app's cache.
 */
package com.mvc.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImagePicker {
    /** The request code pickImage starts the chooser with. */
    public static final int PICK_IMAGE_ID = 234;

    private ImagePicker() {
    }

    public static void pickImage(Activity activity) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(gallery, "Select an image");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(chooser, PICK_IMAGE_ID);
    }

    /** The chosen image's file path, or null when the result is not a picked image. */
    public static String getImagePathFromResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_ID || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(context.getCacheDir(), "picked_image_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (uri != null) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                // The camera, asked for no file, answers its picture in the "data" extra.
                Bitmap picture = data.getParcelableExtra("data");
                if (picture == null) {
                    return null;
                }
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
