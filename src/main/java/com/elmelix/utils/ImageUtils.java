/*
 * Loads an image through the app's shared image loader at a 150 by 150 target size and returns it
 * as a Bitmap.
 */
package com.elmelix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.elmelix.AppDelegate;
import com.elmelix.R;

import java.util.concurrent.ExecutionException;

public class ImageUtils {
    public static Bitmap loadImage(final String path) {
        Bitmap tmp = null;

        try {
            tmp = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    ImageSize imageSize = new ImageSize(150, 150);
                    return AppDelegate.imageLoader.loadImageSync(path, imageSize);
                }
            }.execute().get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            // On interruption or task failure, the app logo is decoded from resources instead. A
            // null returned by the loader itself is passed through unchanged.
            tmp = BitmapFactory.decodeResource(AppDelegate.getContext().getResources(), R.mipmap.ic_logo);
        }

        return tmp;
    }
}
