/*
 * Robolectric tests for the activity that reads a package name from a text field and shows either
 * that package's signature or a colon-separated digest of it. result() types the name, clicks one
 * of the two buttons and reads the shared result view, so each test only picks the input and the
 * button.
 */
package com.tordaro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.EditText;
import android.widget.TextView;

import com.pokemonz.wf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetSignatureActivityTest {
    /**
     * JUnit makes a new test instance per method, so every test starts with a fresh activity and
     * an empty result view.
     */
    private final GetSignatureActivity activity = Robolectric.buildActivity(GetSignatureActivity.class).setup().get();

    /** Types the package name, clicks the button and gives what the screen shows. */
    private String result(String package_name, int button_id) {
        ((EditText) activity.findViewById(R.id.package_name_et)).setText(package_name);
        activity.findViewById(button_id).performClick();
        return ((TextView) activity.findViewById(R.id.get_sign_result_tv)).getText().toString();
    }

    @Test
    public void showsSignatureAndShaOfInstalledPackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.signed";
        // The Signature is built from hex text, so its bytes are 01 02 ab.
        info.signatures = new Signature[] { new Signature("0102ab") };
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        // The signature button shows the signature as the same hex text it was built from.
        assertEquals("0102ab", result("com.example.signed", R.id.get_sign_btn));
        // Twenty uppercase hex bytes joined by colons, the length of a SHA-1 digest.
        assertEquals("21:7C:01:C6:CF:D8:6B:17:86:16:C2:CE:93:3B:78:00:8A:C4:F1:83", result("com.example.signed", R.id.get_sha_sign_btn));
    }

    @Test
    public void unknownPackageShowsNull() {
        // For a package that is not installed both buttons show the literal text "null".
        assertEquals("null", result("com.example.unknown", R.id.get_sign_btn));
        assertEquals("null", result("com.example.unknown", R.id.get_sha_sign_btn));
    }

    @Test
    public void shortNameIsIgnored() {
        // For this padded three-letter input the result view is left empty.
        assertEquals("", result(" abc ", R.id.get_sign_btn));
    }
}
