/*
 * Creates a single greenDAO session over the writable anagame.db when the Application starts, and
 * keeps it in a static field; getDaoInstant returns null if it is called before onCreate has run.
 */
package com.ralretix.anagame;

import android.app.Application;

import com.ralretix.anagame.greendao.DaoMaster;
import com.ralretix.anagame.greendao.DaoSession;

/**
 * Opens the app's database once and serves its session.
 */
public class BaseApplication extends Application {

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "anagame.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }
}
