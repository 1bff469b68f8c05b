/*
 * Tests the splash screen's launch flow on Robolectric with the Phone helpers. Each test sets free
 * storage and the permission state, launches the launcher activity, and advances the main looper
 * clock while the copy threads run in real time. It then checks the copied files, the dialogs, the
 * stored flags and the next screen opened. The tests cover the first launch, repeat launches and
 * new versions, low storage, copy retries, permission denials and the all-files-access settings
 * round trip, and they call the FileUtils copy methods directly.
 */
package com.google.copyassetsdata;

import static com.google.copyassetsdata.Phone.answerPermissions;
import static com.google.copyassetsdata.Phone.app;
import static com.google.copyassetsdata.Phone.data;
import static com.google.copyassetsdata.Phone.launch;
import static com.google.copyassetsdata.Phone.prepare;
import static com.google.copyassetsdata.Phone.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.utils.FileUtils;
import com.google.utils.SUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** Runs until the splash opens the next screen; gives that screen's class name, or null. */
    private static String nextScreen(SplashActivity splash) throws InterruptedException {
        // Gives null also when the splash has not finished once runUntil's clock limit is reached.
        runUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs 20 s of clock after the copy has written its files. */
    private static void runPastCopy() throws InterruptedException {
        // Waits until the last data file exists, then runs 40 more rounds of 500 ms, 20 s of
        // clock; the counter sits in an array because the lambda can only capture an effectively
        // final variable.
        runUntil(() -> data("data/map.txt").exists());
        int[] rounds = { 0 };
        runUntil(() -> rounds[0]++ >= 40);
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void firstLaunchCopiesDataThenOpensInstaller() throws Exception {
        prepare(1000, true);
        write(data("cache/old.txt"), "old");
        // A .swf file two levels down, next to a .txt file one level up: the launch must remove
        // the first and keep the second.
        File swf = new File(app().getCacheDir(), "app/sub/x.swf");
        write(swf, "swf");
        write(new File(app().getCacheDir(), "app/x.txt"), "txt");

        SplashActivity splash = launch();
        assertEquals("QQ群123456789制作", ShadowToast.getTextOfLatestToast());
        assertEquals("com.lanrenex.joiplay.JoiplayActivity", nextScreen(splash));

        assertTrue(data("readme.txt").exists() && data("config.ini").exists() && data("data/map.txt").exists());
        assertFalse(data("cache").exists());
        // The latest dialog is the copy progress dialog; isIndeterminate is false for the
        // horizontal counting style and true for the spinner.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(progress.isIndeterminate());
        assertTrue(new File(app().getObbDir(), "main.obb").exists());
        // Checks the file's content, not just that it exists, so a file that was created but left
        // empty would fail.
        assertTrue(read(new File(app().getExternalFilesDir(null), "il2cpp/Metadata/global-metadata.dat"))
            .startsWith("Stand-in for the game's il2cpp"));
        assertFalse(swf.exists());
        assertTrue(new File(app().getCacheDir(), "app/x.txt").exists());
    }

    @Test
    public void secondLaunchOfSameVersionCopiesNothing() throws Exception {
        prepare(1000, true);
        assertEquals("com.lanrenex.joiplay.JoiplayActivity", nextScreen(launch()));
        // Deleted between launches: the file stays missing only if a second launch of the same
        // version does not copy.
        data("readme.txt").delete();

        assertEquals("com.lanrenex.joiplay.JoiplayActivity", nextScreen(launch()));
        assertFalse(data("readme.txt").exists());
    }

    @Test
    public void lowStorageWarnsOnceAndNeverOpensNextScreen() throws Exception {
        // 400 MB is below what the splash needs, while the 1000 MB the other tests use is enough.
        prepare(400, true);
        SplashActivity splash = launch();
        runPastCopy();

        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Only non-progress dialogs with the 警告 title are counted; exactly one shows the warning
        // is not repeated as the clock runs.
        int warnings = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!(dialog instanceof ProgressDialog) && "警告".equals(shadowOf((AlertDialog) dialog).getTitle())) {
                warnings++;
            }
        }
        assertEquals(1, warnings);
        assertTrue(SUtils.isFirstRun(splash));
        // The read defaults to true, so false here means the splash stored the flag as not copied.
        assertFalse(app().getSharedPreferences("utils_config", Context.MODE_PRIVATE).getBoolean("HAS_COPY_ASSETS_FILE", true));
    }

    @Test
    public void copyThatSucceedsOnlyOnTheThirdRetryStillOpensNextScreen() throws Exception {
        prepare(1000, true);
        // A plain file where the data folder should be makes every copy into it fail, which forces
        // retries.
        File blocker = new File(FileUtils.sdCardPath, "pokemonz");
        write(blocker, "a file where the data folder goes");
        SplashActivity splash = launch();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // One second of clock lets the first copy attempt start.
        looper.idleFor(Duration.ofSeconds(1));
        for (int attempt = 0; attempt < 3; attempt++) {
            // Waits up to 5 s of real time for message 2 to be queued on the splash's handler by a
            // failed attempt.
            for (int i = 0; i < 500 && !splash.myHandler.hasMessages(2); i++) {
                Thread.sleep(10);
            }
            if (attempt < 2) {
                // 50 ms of clock fires the first two retries; the third is left queued so the
                // blocker can be removed first.
                looper.idleFor(Duration.ofMillis(50));
            }
        }
        // Gives the failing copy threads time to end before the blocker goes.
        Thread.sleep(200);
        blocker.delete();
        // The third retry waits for the lock while the earlier start messages fire.
        synchronized (FileUtils.class) {
            looper.idleFor(Duration.ofSeconds(10));
        }
        assertEquals("com.lanrenex.joiplay.JoiplayActivity", nextScreen(splash));
        assertTrue(data("readme.txt").exists());
    }

    @Test
    public void grantedStoragePermissionStartsTheCopy() throws Exception {
        prepare(1000, false);
        SplashActivity splash = launch();
        // The same request code 1 that SUtils.isGrantExternalRW uses.
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);

        answerPermissions(splash, true);
        assertEquals("com.lanrenex.joiplay.JoiplayActivity", nextScreen(splash));
        assertTrue(data("readme.txt").exists());
    }

    @Test
    public void deniedStoragePermissionIsAskedThreeTimesThenCopyGoesOn() throws Exception {
        prepare(1000, false);
        SplashActivity splash = launch();
        // Each of the first three denials, followed by 5 s of clock, must leave the data uncopied.
        for (int i = 0; i < 3; i++) {
            answerPermissions(splash, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse(data("readme.txt").exists());
        }
        // The fourth denial no longer blocks: the copy goes on and the next screen opens.
        answerPermissions(splash, false);
        assertEquals("com.lanrenex.joiplay.JoiplayActivity", nextScreen(splash));
        assertTrue(data("readme.txt").exists());
    }

    @Test
    public void allFilesAccessOpensSettingsAndReturnCountsAsGranted() throws Exception {
        prepare(1000, true);
        // Ignoring all-files access sends the splash to the settings screen; that first launch
        // must not finish even 20 s after its copy.
        app().getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app().getApplicationInfo().uid, app().getPackageName(), AppOpsManager.MODE_IGNORED);
        SplashActivity stays = launch();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(stays).getNextStartedActivity().getAction());
        runPastCopy();
        assertFalse(stays.isFinishing());

        SplashActivity splash = launch();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("package:com.pokemonz.wf", settings.getDataString());
        // Result code 0 is a canceled result, yet returning from settings still lets the splash go
        // on.
        shadowOf(splash).receiveResult(settings, 0, null);
        assertEquals("com.lanrenex.joiplay.JoiplayActivity", nextScreen(splash));
    }

    @Test
    public void oldDataSkipsTheCopy() throws Exception {
        prepare(1000, true);
        // An existing UE4Game folder in internal files counts as old data, so the launch skips the
        // copy.
        new File(app().getFilesDir(), "UE4Game").mkdirs();

        assertEquals("com.lanrenex.joiplay.JoiplayActivity", nextScreen(launch()));
        assertFalse(data("readme.txt").exists());
    }

    @Test
    public void newVersionCopiesAgainButKeepsDoNotCoverFiles() throws Exception {
        prepare(1000, true);
        assertEquals("com.lanrenex.joiplay.JoiplayActivity", nextScreen(launch()));
        write(data("config.ini"), "mine");
        data("readme.txt").delete();
        // Raising versionCode to 2 makes the next launch a new version, which copies again.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;

        assertEquals("com.lanrenex.joiplay.JoiplayActivity", nextScreen(launch()));
        assertTrue(data("readme.txt").exists());
        // Relies on the copy leaving existing files alone when GlobalVar.is_do_not_cover_file
        // names them.
        assertEquals("mine", read(data("config.ini")));
    }

    @Test
    public void copyRulesAndErrors() throws Exception {
        prepare(1000, true);
        SplashActivity splash = launch();
        // Three files in the tree, the same readme.txt, config.ini and data/map.txt checked after
        // the first launch.
        assertEquals(3, FileUtils.getAssetsFileCount(splash, "sdcard__pokemonz"));
        String dst = FileUtils.sdCardPath + "/check";
        // A missing asset fails in assets.open, so false comes back and nothing is queued.
        assertFalse(FileUtils.copyFilesFassets(splash, "sdcard__missing", dst));
        // Checked before anything has been copied into dst, so it must fail.
        assertFalse(splash.check_copy_data_success("sdcard__pokemonz", dst));
        assertTrue(FileUtils.copyFilesFassets(splash, "sdcard__pokemonz", dst));
        // copyFilesFassets only queues the copies; the check must wait for the pool to finish.
        FileUtils.stop_thread_pool();
        assertTrue(splash.check_copy_data_success("sdcard__pokemonz", dst));
    }
}
