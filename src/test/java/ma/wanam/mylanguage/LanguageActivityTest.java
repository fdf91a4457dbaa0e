/*
 * Drives the language picker end to end under Robolectric, mostly by launching the app through
 * AppStart with the root command set to the stubs/su script. Each test waits for the root check to
 * finish before using the list, the search box, the dialogs and the menu. Dialogs and toasts are
 * read back through Robolectric shadows. The main looper is idled or advanced by hand, so posted
 * and delayed steps run at chosen moments. One test swaps in an activity manager whose
 * configuration can be inspected, and others point the root command at ordinary programs to reach
 * the refusal and timeout paths.
 */
package ma.wanam.mylanguage;

import static ma.wanam.mylanguage.AppStart.awaitRootCheck;
import static ma.wanam.mylanguage.AppStart.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManagerNative;
import android.app.AlertDialog;
import android.app.IActivityManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.CommandExecutor;
import com.ads.InterstitialHelper;
import com.ads.ShellUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /**
     * Resolved once, when the class loads, so every test starts the same script by an absolute
     * path.
     */
    private static final String SU = new File("stubs/su").getAbsolutePath();

    /** An activity manager that keeps the configuration that it is sent. */
    @Implements(ActivityManagerNative.class)
    public static class KeepingActivityManager {
        /**
         * Holds the last configuration given to updateConfiguration. It is static so a test can
         * read it after the app has sent it, and it starts out empty.
         */
        static Configuration config = new Configuration();

        @Implementation
        protected static IActivityManager getDefault() {
            // The dynamic proxy stands in for the whole activity manager interface.
            // updateConfiguration stores its argument and reports success, and getConfiguration
            // hands back a copy of the stored value. Every other method returns null.
            return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                    new Class<?>[] {IActivityManager.class}, (proxy, method, args) -> {
                        if (method.getName().equals("updateConfiguration")) {
                            config = (Configuration) args[0];
                            return true;
                        }
                        // Handing out a copy means the caller's edits change nothing until the
                        // configuration is sent back through updateConfiguration.
                        return method.getName().equals("getConfiguration") ? new Configuration(config) : null;
                    });
        }
    }

    /**
     * rootCommand is static and some tests overwrite it, so it is reset before each test.
     */
    @Before
    public void rootShellIsTheStub() {
        CommandExecutor.rootCommand = SU;
    }

    /**
     * Blocks until the root check's progress dialog is gone, so the list and any reboot prompt
     * exist before the assertions run.
     */
    private static LanguageActivity start() throws Exception {
        LanguageActivity activity = (LanguageActivity) launch();
        awaitRootCheck();
        return activity;
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock past pending delays.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper after the click so the button's handler, and anything it posts, has run
     * before the result is checked.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    private static String string(int id) {
        return LanguageActivity.getContext().getString(id);
    }

    /** Taps the button of the language at that position, in a row recycled from the first one. */
    private static AlertDialog pick(LanguageActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listLangs);
        // Passing row 0's view as convertView makes the adapter rebind an existing row instead of
        // inflating a new one.
        android.view.View first = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(position, first, list).findViewById(R.id.textLang).performClick();
        // The tap is expected to show an AlertDialog, and the most recent one is returned.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the text in the search box and answers how many languages are then listed. */
    private static int listedFor(LanguageActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.txtSearch)).setText(text);
        // Filtering happens in a runnable posted to the main handler, so the count is only up to
        // date after idling.
        idle();
        return ((ListView) activity.findViewById(R.id.listLangs)).getCount();
    }

    /**
     * Reads the same default preferences that the activity writes the chosen language and country
     * to.
     */
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(LanguageActivity.getContext());
    }

    @Test
    public void openListsEveryLocaleInItsOwnLanguage() throws Exception {
        LanguageActivity activity = start();
        ListView list = activity.findViewById(R.id.listLangs);
        // The count and the positions depend on the locale set of the test runtime: position 1 is
        // af_NA, and row 7 is labelled in Amharic.
        assertEquals(625, list.getCount());
        assertEquals(new Locale("af", "NA"), list.getAdapter().getItem(1));
        TextView button = list.getAdapter().getView(7, null, list).findViewById(R.id.textLang);
        assertEquals("አማርኛ", button.getText().toString());
        assertTrue(ShadowToast.showedToast(string(R.string.some_languages_will_not_display_correctly)));
        // The ad is kept in a private static field, so it is read by reflection. The
        // InterstitialAd under stubs reports itself loaded only after loadAd gets a non-null
        // request with an ad unit id already set, so this shows the helper did both.
        Field ad = InterstitialHelper.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        assertTrue(((InterstitialAd) ad.get(null)).isLoaded());
    }

    @Test
    public void searchMatchesEnglishOrOwnNameInAnyCase() throws Exception {
        LanguageActivity activity = start();
        // Mixed-case queries show that matching ignores case. The own-language name and the
        // English name give different counts, 7 and 9. An empty query brings back all 625 locales,
        // and an unmatched one leaves none.
        assertEquals(7, listedFor(activity, "deUTSCH"));
        assertEquals(9, listedFor(activity, "GERMAN"));
        assertEquals(625, listedFor(activity, ""));
        assertEquals(0, listedFor(activity, "qqqq"));
    }

    @Test
    public void pickingALanguageAsksToApplyItNamedInItsOwnLanguage() throws Exception {
        AlertDialog dialog = pick(start(), 7);
        assertTrue(dialog.isShowing());
        // The message ends with a newline followed by the locale's own name.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("\nአማርኛ"));
    }

    @Test
    @Config(shadows = KeepingActivityManager.class)
    public void applySendsTheLocaleAndSavesIt() throws Exception {
        // The OK button shows the progress dialog and saves the language and country at once,
        // before the configuration is sent.
        click(pick(start(), 1), DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = LanguageActivity.progressDialog;
        assertTrue(progress.isShowing());
        assertEquals(string(R.string.changing_locale_please_wait_),
                ((TextView) progress.findViewById(android.R.id.message)).getText().toString());
        assertEquals("af", preferences().getString("default_lang", null));
        assertEquals("NA", preferences().getString("default_country", null));
        // After 250 ms the locale has reached the activity manager but the dialog is still open.
        // It closes within the next 3 s, so the dismissal runs on a later delay than the update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(new Locale("af", "NA"), KeepingActivityManager.config.locale);
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(progress.isShowing());
    }

    /**
     * Without KeepingActivityManager, the configuration update does not go through. Within 250 ms
     * a second alert asking for a reboot appears, separate from the apply dialog.
     */
    @Test
    public void applyAsksForARebootWhenTheConfigurationCanNotBeUpdated() throws Exception {
        AlertDialog apply = pick(start(), 1);
        click(apply, DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        AlertDialog reboot = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(apply, reboot);
        assertEquals(string(R.string.reboot_required_info), shadowOf(reboot).getMessage().toString());
    }

    @Test
    public void cancelClosesTheDialogAndSavesNothing() throws Exception {
        AlertDialog dialog = pick(start(), 1);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Cancel leaves no progress dialog set and writes no language key.
        assertNull(LanguageActivity.progressDialog);
        assertFalse(preferences().contains("default_lang"));
    }

    @Test
    public void creditsShowTheAboutTextAndRateApp() throws Exception {
        LanguageActivity activity = start();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_credits));
        AlertDialog credits = ShadowAlertDialog.getLatestAlertDialog();
        // The title is the app name followed by version 1.0, and the about text must carry at
        // least one link span.
        assertEquals(string(R.string.app_name) + " 1.0", shadowOf(credits).getTitle().toString());
        Spanned about = (Spanned) ((TextView) shadowOf(credits).getView()).getText();
        assertTrue(about.getSpans(0, about.length(), URLSpan.class).length > 0);
        click(credits, DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the store page for this package, and the negative one only
        // closes the dialog.
        assertEquals("market://details?id=ma.wanam.mylanguage",
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_credits);
        AlertDialog noThanks = ShadowAlertDialog.getLatestAlertDialog();
        click(noThanks, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(noThanks.isShowing());
        // A menu id the activity does not handle answers false.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(1)));
    }

    @Test
    public void grantedRootInstallsTheHelperAndAsksForAReboot() throws Exception {
        // launch is used alone so the checking dialog can be seen before awaitRootCheck drains it.
        launch();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(string(R.string.checking_root_access_),
                ((TextView) progress.findViewById(android.R.id.message)).getText().toString());
        awaitRootCheck();
        assertFalse(progress.isShowing());
        // stubs/su answers as root, so the check ends in the reboot prompt and no root_info toast.
        assertEquals(string(R.string.reboot_required_info),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(ShadowToast.showedToast(string(R.string.root_info)));
    }

    @Test
    public void refusedOrSilentRootShellIsReported() throws Exception {
        // cat echoes back the id and exit lines it is sent instead of running them. No output line
        // contains uid=0, so root is reported as missing.
        CommandExecutor.rootCommand = "cat";
        start();
        assertTrue(ShadowToast.showedToast(string(R.string.root_info)));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Runtime.exec splits this string into sleep 2, which ignores its input. Advancing the
        // looper's clock by 10 s fires the timeout before the real two-second sleep ends.
        CommandExecutor.rootCommand = "sleep 2";
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ShadowToast.showedToast(string(R.string.timeout_reached_while_asking_for_root_access)));
        // Waits for the late answer to arrive before the next step.
        awaitRootCheck();

        // With an empty root command, no root access is reported.
        CommandExecutor.rootCommand = "";
        assertFalse(ShellUtils.hasRootAccess());
    }

    @Test
    public void rebootDialogRebootsOrCancelsAndFinishes() throws Exception {
        Activity activity = start();
        // Each start reaches the reboot prompt because stubs/su grants root. OK and Cancel both
        // finish the activity, and Cancel also closes the prompt.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        activity = start();
        AlertDialog reboot = ShadowAlertDialog.getLatestAlertDialog();
        click(reboot, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(reboot.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shellRunsCommandsAndAnswersTheirOutput() {
        // stubs/su runs the lines it is given as a shell would, and the environment array supplies
        // X=1, so echo $X prints 1.
        assertEquals(Arrays.asList("a", "1"),
                CommandExecutor.run(SU, new String[] {"echo a", "echo $X"}, new String[] {"X=1"}, false));
        // Standard error lines join the output only when wantStderr is true; otherwise they are
        // read and dropped, leaving an empty list.
        assertEquals(Collections.singletonList("e"), CommandExecutor.run("sh", new String[] {"echo e >&2"}, null, true));
        assertEquals(Collections.emptyList(), CommandExecutor.run("sh", new String[] {"echo e >&2"}, null, false));
        assertNull(ShellUtils.runCommand(new String[] {"echo a"}));
    }
}
