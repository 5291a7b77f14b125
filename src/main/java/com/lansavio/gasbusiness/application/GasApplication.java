/*
 * Builds the process-wide objects once, in onCreate, and publishes them in public static fields
 * that screens read directly. The order matters: preferences come first because both the API
 * address override and the stored login id are read from them. The address is swapped before the
 * request futures are built. Until onCreate has run, every field is null.
 */
package com.lansavio.gasbusiness.application;

import android.app.Application;
import android.graphics.Bitmap;

import com.lansavio.blecore.core.BlueConfig;
import com.lansavio.blecore.core.BlueManager;
import com.lansavio.frameworkbase.constant.CstBase;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.gasbusiness.ble.BleManager;
import com.lansavio.gasbusiness.constant.CstGas;
import com.lansavio.gasbusiness.data.bean.AppInfo;
import com.lansavio.gasbusiness.data.bean.User;
import com.lansavio.gasbusiness.data.db.DaoFactory;
import com.lansavio.gasbusiness.data.pref.GasPreferences;
import com.lansavio.gasbusiness.future.impl.GasSgpFutureImpl;
import com.lansavio.gasbusiness.future.impl.GasYgpFutureImpl;
import com.lansavio.gasbusiness.utils.UtilGas;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.WebpImageDecoder;

/**
 * 应用入口，创建各页面共用的对象
 */
public class GasApplication extends Application {

    public static GasYgpFutureImpl mGasYgpFuture;
    public static GasSgpFutureImpl mGasSgpFuture;
    public static DaoFactory mDaoFactory;
    public static GasPreferences mGasPreferences;
    public static BleManager mBleManager;
    public static BlueManager mBlueManager;
    public static ImageLoader mImageLoader;
    public static DisplayImageOptions mImageDefaultOptions;
    public static AppInfo mAppInfo;
    /**
     * 当前登录用户，未登录为null
     */
    public static User mUser;

    @Override
    public void onCreate() {
        super.onCreate();
        mGasPreferences = new GasPreferences(this);
        // 保存过测试地址则使用测试地址，须在CstGasUrl首次使用之前
        String testUrl = mGasPreferences.getTestUrl();
        if (UtilString.isNotBlank(testUrl)) {
            CstGas.API_URL = testUrl;
        }
        // The DAO factory must exist before the next line looks up the last user by the login id
        // kept in preferences.
        mDaoFactory = DaoFactory.getInstance(this);
        // 上次登录的用户
        mUser = mDaoFactory.getUserDao().getUser(mGasPreferences.getLoginUserId());
        mAppInfo = UtilGas.getAppInfo(this);

        // Both request futures get the same debug flag and project constant, and both are created
        // after the API address is settled.
        mGasYgpFuture = new GasYgpFutureImpl(this, CstGas.DEBUG, CstBase.PROJECT, false);
        mGasSgpFuture = new GasSgpFutureImpl(this, CstGas.DEBUG, CstBase.PROJECT, false);

        mBlueManager = BlueManager.getInstance(this);
        // The shared BlueManager is configured before BleManager is created.
        mBlueManager.initConfig(new BlueConfig());
        mBleManager = new BleManager(this);

        // Default image options: memory and disk caching, orientation taken from EXIF data, and
        // RGB_565 bitmaps, which use 2 bytes per pixel and drop alpha.
        mImageDefaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDecoder(new WebpImageDecoder(CstGas.DEBUG))
                .defaultDisplayImageOptions(mImageDefaultOptions)
                .build();
        mImageLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton that must be initialised before any image is displayed; doing
        // it here has it ready before any screen opens.
        mImageLoader.init(config);
    }
}
