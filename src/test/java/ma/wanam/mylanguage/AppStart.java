package ma.wanam.mylanguage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.CommandExecutor;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as the phone: the manifest's application and launcher
 * activity, with the root shell pointed at the stand-in stubs/su. Run by the README's start
 * command only; the tests start the app through launch() too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Creates, starts and resumes the manifest's launcher activity, as the phone's launcher does. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest; with none it gives null and the next
        // line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() carries the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Runs the main looper until the root check has answered, or its 10 s timeout has fired. */
    public static void awaitRootCheck() throws InterruptedException {
        // The wall-clock limit stops the loop if the check never clears progressDialog.
        long end = System.currentTimeMillis() + 10000;
        while (LanguageActivity.progressDialog != null && System.currentTimeMillis() < end) {
            // Sleeping lets the root check's background thread run, and idling runs whatever it
            // posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the paused looper's clock so that delayed tasks, such as the 10 s timeout,
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void start() throws Exception {
        // The path is resolved against the working directory, so this must run from the project
        // root.
        CommandExecutor.rootCommand = new File("stubs/su").getAbsolutePath();
        Activity activity = launch();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        awaitRootCheck();
        // A second toast comes from the root check, so it is printed as well.
        if (ShadowToast.shownToastCount() > 1) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        ListView list = activity.findViewById(R.id.listLangs);
        System.out.println("Languages listed: " + list.getCount());
        // This assumes at least eight languages are listed; fewer would make getView throw.
        for (int i = 0; i < 8; i++) {
            System.out.println("  " + ((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.textLang)).getText());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getMessage());
        }
    }
}
