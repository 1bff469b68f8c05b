/*
 * Drives one launch on Robolectric with the Phone helpers and prints what happens: the latest
 * toast, any permission request, every dialog shown, the next screen's three buttons and the files
 * copied. It checks nothing, so it only shows the flow. The splash first gets a permission answer,
 * the looper clock is then advanced until it finishes, and the next screen is built from the
 * intent the splash sent.
 */
package com.google.copyassetsdata;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.google.utils.FileUtils;
import com.lanrenex.joiplay.JoiplayActivity;
import com.pokemonz.wf.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not part of the test run): launches the app on Robolectric through its launcher
 * activity as a phone would, with 2 GB free on external storage, and grants storage permission
 * when asked; prints what a user sees. Run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Permission is not granted beforehand, so the request branch below runs.
        Phone.prepare(2048, false);
        SplashActivity splash = Phone.launch();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // null when the splash asked for nothing, for example when permission was already held.
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            System.out.println("asked for: " + Arrays.toString(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                + ", granted");
            // Grants every permission asked for and delivers the result the way the system would,
            // which lets the splash go on.
            Phone.answerPermissions(splash, true);
        }
        // Returns after runUntil's clock limit even if the splash never finishes, which the null
        // check below handles.
        Phone.runUntil(splash::isFinishing);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so the progress dialog is printed as well.
            System.out.println("dialog: " + dialog.getClass().getSimpleName() + " \"" + shadowOf((AlertDialog) dialog).getTitle()
                + "\" " + shadowOf((AlertDialog) dialog).getMessage());
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // null when the splash stopped without opening another screen, as after a low-storage
        // warning.
        if (next == null) {
            System.out.println("screen: still the splash");
            return;
        }
        System.out.println("screen opened: " + next.getComponent().getClassName());
        // Built from the intent the splash started, so any extras it put there reach the new
        // screen.
        JoiplayActivity joiplay = Robolectric.buildActivity(JoiplayActivity.class, next).setup().get();
        for (int id : new int[] { R.id.install_1_btn, R.id.install_2_btn, R.id.run_btn }) {
            Button button = joiplay.findViewById(id);
            System.out.println("  button \"" + button.getText() + "\"" + (button.isEnabled() ? "" : " (disabled)"));
        }
        Path data = new File(FileUtils.sdCardPath, "pokemonz").toPath();
        System.out.println("data copied to: " + data);
        // Files.walk throws NoSuchFileException when the data folder is missing;
        // try-with-resources closes the stream.
        try (Stream<Path> files = Files.walk(data)) {
            files.filter(Files::isRegularFile).forEach(f -> System.out.println("  " + data.relativize(f)));
        }
    }
}
