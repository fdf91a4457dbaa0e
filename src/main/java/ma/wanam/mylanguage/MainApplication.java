/*
 * Stores the application context in a static field when the process starts, so getAppContext can
 * return it to code that has no context.
 */
package ma.wanam.mylanguage;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {

    private static Context appContext;
    private static MainApplication instance;
    
    public static Context getAppContext() {
        return MainApplication.appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication.appContext = getApplicationContext();
        instance = this;
    }
    
    
}
