package com.ralbemex.tool;

import android.app.Application;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Ralbemex extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 图片加载，Utils.loadImage 需要
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AVOSCloud.initialize(this, "AVOS_APP_ID_PLACEHOLDER", "AVOS_APP_KEY_PLACEHOLDER");
        AVInstallation.getCurrentInstallation().saveInBackground(new InstallationSaveCallback(this));
    }
}
