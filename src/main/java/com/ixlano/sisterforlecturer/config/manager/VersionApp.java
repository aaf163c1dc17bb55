/*
 * Looks up the installed app's version name through the PackageManager and caches the returned
 * string in versi.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionApp {
  private Context context;
  private String versi;

  public VersionApp(Context context) {
    this.context = context;
  }

  public String getVersi(){
    String versionName = "";
    try {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionName = pInfo.versionName;
      int versionCode = pInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versi = String.format(versionName);
  }

}
