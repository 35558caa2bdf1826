/*
 * Application subclass whose attachBaseContext only hands the base context to the framework.
 */
package com.welroza.stylish.name.maker;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
