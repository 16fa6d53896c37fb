package com.elmelix;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Application: holds the context and the image loader the screens share.
 */
public class AppDelegate extends Application {

    private static Context context;

    public static ImageLoader imageLoader;

    public static DisplayImageOptions options;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_logo)
                .showImageOnFail(R.mipmap.ic_logo)
                .showImageForEmptyUri(R.mipmap.ic_logo)
                .cacheInMemory(true)
                .build();
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .build());
        }
    }
}
