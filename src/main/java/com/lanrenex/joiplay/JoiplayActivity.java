/*
 * Offers two buttons that install APKs bundled in assets and a third that launches an installed
 * package. onResume calls change_btn_state every time, which compares each installed package's
 * version with its bundled APK through need_install_apk. onClick dispatches by view id to ApkUtils
 * for installing or launching.
 */
package com.lanrenex.joiplay;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.utils.remove_pravicy.RemovePravicy;
import com.pokemonz.wf.R;
import com.tordaro.utils.ApkUtils;
import com.tordaro.utils.TongyongApi;

public class JoiplayActivity extends Activity implements View.OnClickListener {

  private Button install_1_btn;
  private Button install_2_btn;
  private Button run_btn;

  /**
   * Must run after setContentView, since findViewById needs the inflated layout.
   */
  private void init_view() {
    install_1_btn = findViewById(R.id.install_1_btn);
    install_2_btn = findViewById(R.id.install_2_btn);
    run_btn = findViewById(R.id.run_btn);
    install_1_btn.setOnClickListener(this);
    install_2_btn.setOnClickListener(this);
    run_btn.setOnClickListener(this);
  }

  /**
   * Runs from onResume, so returning from the system installer updates the buttons. A button is
   * disabled only when its package is installed and not older than the bundled APK, and is enabled
   * again once that no longer holds.
   */
  private void change_btn_state() {
    install_1_btn.setEnabled(true);
    install_1_btn.setText("安装 1");
    install_2_btn.setEnabled(true);
    install_2_btn.setText("安装 2");
    if (ApkUtils.isAppInstalled(this, "cyou.joiplay.pokemonz")) {
      if (!need_install_apk("1.apk", "cyou.joiplay.pokemonz")) {
        install_1_btn.setEnabled(false);
        install_1_btn.setText("已安装");
      }
    }
    if (ApkUtils.isAppInstalled(this, "cyou.joiplay.rpgm")) {
      if (!need_install_apk("2_2.apk", "cyou.joiplay.rpgm")) {
        install_2_btn.setEnabled(false);
        install_2_btn.setText("已安装");
      }
    }
  }

  /**
   * Returns true only when the installed version is strictly lower than the bundled one: installed
   * 3 against bundled 5 gives true, and equal versions give false.
   */
  public boolean need_install_apk(String asset_path, String package_name) {
    long cur_version = ApkUtils.get_asset_apk_version(this, asset_path);
    long install_version = ApkUtils.getInstalledAppVersion(this, package_name);
    boolean result = install_version < cur_version;
    Log.e("xyz", "need_install_apk cur_version => " + cur_version);
    Log.e("xyz", "need_install_apk install_version => " + install_version);
    Log.e("xyz", "need_install_apk result => " + result);
    return result;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.install_1_btn: {
        ApkUtils.install_assets_apk(this, "1.apk");
        break;
      }
      case R.id.install_2_btn: {
        // On API 27 and above 2_2.apk is installed, and otherwise 2_1.apk; change_btn_state always
        // compares the installed version with 2_2.apk.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
          ApkUtils.install_assets_apk(this, "2_2.apk");
        } else {
          ApkUtils.install_assets_apk(this, "2_1.apk");
        }
        break;
      }
      case R.id.run_btn: {
        ApkUtils.launch_app(this, "cyou.joiplay.pokemonz");
        break;
      }
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TongyongApi.onCreate(this);
    RemovePravicy.onCreate(this);
    // The layout is set before init_view, which looks up the buttons in it.
    setContentView(R.layout.joiplay_layout);
    init_view();
  }

  @Override
  protected void onResume() {
    super.onResume();
    change_btn_state();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }
}
