/*
 * Sets up process-wide singletons once when the app starts, before any activity runs: the shared
 * context and a Glide image loader in AppContextHolder, the VideoActionRouter that UiActionManager
 * hands out as its actions, FFmpeg debug output, and the UMeng analytics SDK.
 */
package com.media.videoeditor.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import app.action.launcher.VideoActionRouter;
import app.ui.converter.UiActionManager;
import app.util.GlideImageLoader;
import media.ui.AppContextHolder;

import com.media.videoeditor.R;
import com.umeng.commonsdk.UMConfigure;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class VideoGoApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // init ImageLoader
        Context context = getApplicationContext();
        // The application context is stored, not an activity, so holding it in the singleton pins
        // no screen.
        AppContextHolder.getInstance().setContext(context);
        AppContextHolder.getInstance().setImageLoader(new GlideImageLoader(this));

        // init FFMpeg
        UiActionManager.getInstance().init(new VideoActionRouter());
        // Turns off FFmpeg debug output for every conversion started through the action router.
        RxFFmpegInvoke.getInstance().setDebug(false);

        // init UMeng SDK
        initUmengSdk();
    }

    private void initUmengSdk() {
        // The app key comes from string resources, the channel name is fixed and the last argument
        // is passed as null.
        UMConfigure.init(getApplicationContext(), getString(R.string.umeng_sdk_key), "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, null);

        // disable debug message
        UMConfigure.setLogEnabled(false);
    }

}
