// Stand-in for WindVane's offline-package config hook (android.taobao.windvane.packageapp.WVPackageAppConfigInterface).
package android.taobao.windvane.packageapp;

public interface WVPackageAppConfigInterface {
}
