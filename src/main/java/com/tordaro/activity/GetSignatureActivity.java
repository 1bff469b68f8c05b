/*
 * Screen that shows the signing data of an installed package whose name the user types. onCreate
 * inflates the layout and wires both buttons to onClick. onClick maps the pressed button to a
 * SIGN_TYPE and calls get_sign, which reads the trimmed name, calls the matching ApkUtils lookup,
 * and writes the text into the result view.
 */
package com.tordaro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pokemonz.wf.R;
import com.tordaro.utils.ApkUtils;

public class GetSignatureActivity extends Activity implements View.OnClickListener{
    private final static String TAG = "SignatureActivity_xyz";

    Button get_sign_btn, get_SHA_sign_btn;
    EditText package_name_et;
    TextView get_sign_result_tv;
    public enum SIGN_TYPE {
        NORMAL, SHA
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_signature_layout);
        init_view();
    }

    void init_view() {
        get_sign_btn = findViewById(R.id.get_sign_btn);
        get_sign_btn.setOnClickListener(this);
        get_SHA_sign_btn = findViewById(R.id.get_sha_sign_btn);
        get_SHA_sign_btn.setOnClickListener(this);
        package_name_et = findViewById(R.id.package_name_et);
        get_sign_result_tv = findViewById(R.id.get_sign_result_tv);
    }

    void get_sign(SIGN_TYPE sign_type) {
        String packagename = package_name_et.getText().toString().trim();
        // Names of three characters or fewer are skipped with no feedback, and the previous result
        // stays on screen. "a.b" is skipped, while "a.bc" goes ahead.
        if (packagename.length() > 3) {
            String appSignature = "";
            if (sign_type == SIGN_TYPE.NORMAL) {
                // Appending to "" makes a null result show as the text "null".
                appSignature += ApkUtils.getAppSignature(GetSignatureActivity.this, packagename);
            } else {
                // Only the first element of the returned array is shown.
                appSignature += ApkUtils.getCertificateSignaturesSHA(GetSignatureActivity.this, packagename)[0];
            }
            Log.d(TAG, "appSignature.length() ==> " + appSignature.length());
            Log.d(TAG, "appSignature ==> " + appSignature);
            get_sign_result_tv.setText(appSignature);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_sign_btn:
                get_sign(SIGN_TYPE.NORMAL);
                break;
            case R.id.get_sha_sign_btn:
                get_sign(SIGN_TYPE.SHA);
                break;
            default:
                break;
        }
    }
}
