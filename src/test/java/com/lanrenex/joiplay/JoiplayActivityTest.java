/*
 * Robolectric tests for the activity that hands bundled APKs to the system installer, starts an
 * installed game or reports it missing, and disables install buttons whose package is already
 * current. Each test seeds the shadow package manager through install() before calling open(),
 * because the expected button states are read straight after setup. clickInstall() then checks the
 * installer intent shared by both install buttons and returns the APK file it points at.
 */
package com.lanrenex.joiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;

import com.pokemonz.wf.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class JoiplayActivityTest {
    /**
     * Shadow of the one test application's package manager; packages added here are what the
     * activity sees when it queries installed versions.
     */
    private final ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    /**
     * Registers only a package name and version code, which is enough for the version checks
     * below; no activities are declared, so the package cannot yet be launched.
     */
    private void install(String package_name, int version_code) {
        PackageInfo info = new PackageInfo();
        info.packageName = package_name;
        info.versionCode = version_code;
        pm.installPackage(info);
    }

    private static JoiplayActivity open() {
        // setup() drives the activity through create, start and resume, so the button states are
        // settled when this returns.
        return Robolectric.buildActivity(JoiplayActivity.class).setup().get();
    }

    /** Clicks the button and gives the APK that was handed to the system installer. */
    private static File clickInstall(int button_id) {
        JoiplayActivity activity = open();
        activity.findViewById(button_id).performClick();
        // Each click must start exactly one activity; a null here would fail on the next line.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The new-task flag is required as a bit, not an exact flag set, so extra flags such as
        // URI read grants still pass.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The returned file is taken from the data URI path, so the name and length checks in the
        // tests apply to the real file behind that URI.
        return new File(intent.getData().getPath());
    }

    @Test
    public void installOneHandsOverOneApk() {
        File apk = clickInstall(R.id.install_1_btn);
        assertEquals("1.apk", apk.getName());
        // A non-zero length shows the bundled APK was actually written out before the hand-over.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void installTwoHandsOverTheApkForThisApiLevel() {
        // The expected name is tied to the SDK level Robolectric runs at, so changing the
        // configured level may change it.
        assertEquals("2_2.apk", clickInstall(R.id.install_2_btn).getName());
    }

    @Test
    public void runStartsTheGameOrSaysItIsMissing() {
        JoiplayActivity activity = open();
        activity.findViewById(R.id.run_btn).performClick();
        // Runs pending main-thread work so the dialog exists before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("cyou.joiplay.pokemonz"));

        // The game package is installed only after the missing case, so the same activity instance
        // covers both branches.
        install("cyou.joiplay.pokemonz", 2);
        ComponentName game = new ComponentName("cyou.joiplay.pokemonz", "cyou.joiplay.pokemonz.MainActivity");
        pm.addActivityIfNotPresent(game);
        // Without a main/launcher filter the game package has no launchable activity and the run
        // button would show the dialog again.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(game, launcher);
        activity.findViewById(R.id.run_btn).performClick();
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void buttonsOfUninstalledPackagesStayEnabled() {
        JoiplayActivity activity = open();
        assertTrue(activity.findViewById(R.id.install_1_btn).isEnabled());
        assertTrue(activity.findViewById(R.id.install_2_btn).isEnabled());
    }

    @Test
    public void buttonOfUpToDatePackageIsDisabledOlderStaysEnabled() {
        // The test expects version 2 of the first package to count as current and version 1 of the
        // second as older.
        install("cyou.joiplay.pokemonz", 2);
        install("cyou.joiplay.rpgm", 1);
        JoiplayActivity activity = open();
        Button install_1 = activity.findViewById(R.id.install_1_btn);
        assertFalse(install_1.isEnabled());
        // The disabled button must also show this fixed label.
        assertEquals("已安装", install_1.getText().toString());
        assertTrue(activity.findViewById(R.id.install_2_btn).isEnabled());
    }
}
