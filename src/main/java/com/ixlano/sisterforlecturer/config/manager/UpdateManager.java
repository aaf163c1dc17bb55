/*
 * Decides whether to offer an app update from Firebase Remote Config values. When the enable flag
 * is true and the remote version string differs from the installed version name, the listener
 * receives the remote update URL. The Builder gathers the context and listener, and Builder.check
 * builds and runs one check at once. Only values already active in the Remote Config instance are
 * read; nothing here fetches them.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class UpdateManager {
  public static String KEY_UPDATE_ENABLE = "is_update_sfl_android";
  public static String KEY_UPDATE_VERSION = "version_sfl_android";
  public static String KEY_UPDATE_URL = "update_url_sfl_android";

  private OnUpdateCheckListener onUpdateCheckListener;
  private Context context;

  public static Builder with(Context context) {
    return new Builder(context);
  }


  public UpdateManager(OnUpdateCheckListener onUpdateCheckListener, Context context) {
    this.onUpdateCheckListener = onUpdateCheckListener;
    this.context = context;
  }

  public void check() {
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    if (mFirebaseRemoteConfig.getBoolean(KEY_UPDATE_ENABLE)) {
      String currentVersion = mFirebaseRemoteConfig.getString(KEY_UPDATE_VERSION);
      String appVersion = getAppVersion(context);
      String updateUrl = mFirebaseRemoteConfig.getString(KEY_UPDATE_URL);
      // Any difference triggers the callback, not only a newer remote version. If the package
      // lookup failed, the installed version is "", so any non-empty remote value fires it.
      if (!TextUtils.equals(currentVersion, appVersion) && onUpdateCheckListener != null) {
        onUpdateCheckListener.OnUpdateCheckListener(updateUrl);
      }
    }
  }

  private String getAppVersion(Context context) {
    String result = "";

    try {
      result = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName;
      // Strips every letter and hyphen, so a name like "1.4.0-beta" becomes "1.4.0" and can match
      // the plain remote version.
      result = result.replaceAll("[a-zA-Z]|-", "");
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("Constraints", e.getMessage());
    }

    return result;
  }



  public interface OnUpdateCheckListener {
    void OnUpdateCheckListener(String urlApp);
  }

  public static class Builder {
    private Context context;
    private OnUpdateCheckListener onUpdateCheckListener;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder onUpdateCheck(OnUpdateCheckListener onUpdateCheckListener) {
      this.onUpdateCheckListener = onUpdateCheckListener;
      return this;
    }

    public UpdateManager build() {
      return new UpdateManager(onUpdateCheckListener, context);
    }


    public UpdateManager check() {
      UpdateManager applicationUpdate = build();
      applicationUpdate.check();
      return applicationUpdate;
    }
  }
}
