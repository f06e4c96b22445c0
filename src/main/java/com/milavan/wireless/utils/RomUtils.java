/*
 * Detects the device brand from Build.BRAND and reads that vendor's ROM version from a
 * brand-specific system property, then compares dotted version numbers. Brand checks lower-case
 * the brand and catch any Throwable, returning false when the brand cannot be read. getRomVersion
 * tries the brands in a fixed order and uses the first that matches; the MIUI, EMUI-prefix and
 * named-ROM checks, as well as compareRomVersion, all build on its result.
 */
package com.milavan.wireless.utils;

import android.os.Build;
import android.text.TextUtils;

import com.milavan.log.MilavanLogger;

import java.lang.reflect.Method;

public class RomUtils {
	private static final String TAG = RomUtils.class.getSimpleName();

	/**
	 * Prefix that the EMUI version property starts with on that brand's ROMs, checked by
	 * isHuaweiEmotionUI.
	 */
	private static final String HUAWEI_EMOTION_UI_ROM_PREFIX = "EmotionUI";

	/**
	 * System property keys read through getRomVersionByProperty; each belongs to one branch of
	 * getRomVersion.
	 */
	private static final String ROM_HUAWEI = "ro.build.version.emui";
	private static final String ROM_VIVO = "ro.vivo.rom.version";
	private static final String ROM_XIAOMI = "ro.miui.ui.version.name";
	private static final String ROM_MEIZU = "ro.product.device";
	private static final String ROM_OPPO_V2 = "ro.build.version.opporom";
	private static final String ROM_OPPO_V3 = "ro.rom.different.version";
	private static final String ROM_LETV = "ro.letv.release.version";
	private static final String ROM_SMARTISAM = "ro.product.codename";

	/**
	 * Exact match on the lower-cased brand; a null brand throws inside the try and yields false.
	 */
	public static boolean isHonorRom() {
		try {
			String brand = Build.BRAND.toLowerCase();
			if ("honor".equals(brand)) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public static boolean isOppoRom() {
		try {
			String brand = Build.BRAND.toLowerCase();
			if ("oppo".equals(brand)) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public static boolean isVivoRom() {
		try {
			String brand = Build.BRAND.toLowerCase();
			if ("vivo".equals(brand)) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public static boolean isMeizuRom() {
		try {
			String brand = Build.BRAND.toLowerCase();
			if ("meizu".equals(brand)) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public static boolean isSamsungRom() {
		try {
			String brand = Build.BRAND.toLowerCase();
			if ("samsung".equals(brand)) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public static boolean isOnePlusRom() {
		try {
			String brand = Build.BRAND.toLowerCase();
			if ("oneplus".equals(brand)) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public static boolean isLeTvRom() {
		try {
			String brand = Build.BRAND.toLowerCase();
			// This brand is reported under three different names, so any of them counts.
			if ("le".equals(brand) || "letv".equals(brand) || "leeco".equals(brand)) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public static boolean isSmartisanRom() {
		try {
			String brand = Build.BRAND.toLowerCase();
			if ("smartisan".equals(brand)) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * True only when the brand matches and the version property is non-empty.
	 */
	public static boolean isMiuiRom() {
		if (!isXiaomiRom()) {
			return false;
		}
		String miuiVersion = getRomVersion();
		return !TextUtils.isEmpty(miuiVersion);
	}

	/**
	 * The first matching brand wins, so the order of checks decides which property is read; an
	 * unmatched brand returns an empty string, never null.
	 */
	public static String getRomVersion() {
		if (isHuaweiRom() || isHonorRom()) {
			return getRomVersionByProperty(ROM_HUAWEI);
		}
		if (isXiaomiRom()) {
			return getRomVersionByProperty(ROM_XIAOMI);
		}
		if (isOppoRom()) {
			// The newer property key is tried first and the older key is used only when it is
			// empty.
			String version = getRomVersionByProperty(ROM_OPPO_V3);
			if (TextUtils.isEmpty(version)) {
				version = getRomVersionByProperty(ROM_OPPO_V2);
			}
			return version;
		}
		if (isVivoRom()) {
			return getRomVersionByProperty(ROM_VIVO);
		}
		if (isLeTvRom()) {
			return getRomVersionByProperty(ROM_LETV);
		}
		if (isSmartisanRom()) {
			return getRomVersionByProperty(ROM_SMARTISAM);
		}
		if (isMeizuRom()) {
			return getRomVersionByProperty(ROM_MEIZU);
		}
		return "";
	}

	public static String getAndroidVersionName() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Reads a system property by reflection, because SystemProperties is a hidden platform class;
	 * any reflection failure gives an empty string.
	 */
	public static String getRomVersionByProperty(String propertyName) {
		if (TextUtils.isEmpty(propertyName)) {
			return "";
		}
		try {
			Class<?> cls = Class.forName("android.os.SystemProperties");
			Method method = cls.getDeclaredMethod("get", String.class);
			// get is static, so the receiver passed to invoke is ignored.
			return (String) method.invoke(cls, propertyName);
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isHuaweiRom() {
		try {
			String brand = Build.BRAND.toLowerCase();
			if ("huawei".equals(brand) || "honor".equals(brand)) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public static boolean isXiaomiRom() {
		try {
			String brand = Build.BRAND.toLowerCase();
			if ("xiaomi".equals(brand)) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * Logs the detected version, then checks that it starts with the EmotionUI prefix.
	 */
	public static boolean isHuaweiEmotionUI() {
		String romVersion = getRomVersion();
		MilavanLogger.i(TAG, "[isHuaweiEmotionUI] romVersion:" + romVersion);
		return romVersion != null && romVersion.startsWith(HUAWEI_EMOTION_UI_ROM_PREFIX);
	}

	/**
	 * Case-insensitive exact match of the whole version string.
	 */
	public static boolean isJianGuoRom() {
		String romVersion = getRomVersion();
		return romVersion != null && romVersion.toLowerCase().equals("jianguo");
	}

	public static boolean isMeizuMx3() {
		String romVersion = getRomVersion();
		return romVersion != null && romVersion.toLowerCase().equals("mx3");
	}

	/**
	 * ro.miui.ui.version.name  MIUI-V6
	 *
	 * @param version eg. 6.0.6
	 * @return 0:相同，1：当前版本高于需要对比版本，-1:当前版本低于需要对比版本,-2:未知
	 */
	public static int compareRomVersion(String version) {
		// Gives -2 when no version is known for this brand; the ROM version is the first argument
		// of compareVersion, so 1 means the device ROM is newer than the given version.
		String miuiVersionStr = getRomVersion();
		if (TextUtils.isEmpty(miuiVersionStr)) {
			return -2;
		} else {
			// Keeps only digits and dots, e.g. "V12.5" becomes "12.5"; a version with no digits
			// becomes empty and gives -2.
			miuiVersionStr = miuiVersionStr.replaceAll("[^0-9.]", "");
		}
		if (TextUtils.isEmpty(miuiVersionStr)) {
			return -2;
		} else {
			return compareVersion(miuiVersionStr, version);
		}
	}

	/**
	 * 比较两个版本号，参数格式如1.23.2格式
	 *
	 * @param oldVersion 旧版本
	 * @param newVersion 新版本
	 * @return 0:相同，1：旧版本高于新版本，-1：旧版本低于新版本，-2:未知
	 */
	public static int compareVersion(String oldVersion, String newVersion) {
		if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
			return -2;
		} else {
			// Splitting on a literal dot; "1.23.2" gives three parts.
			String[] newVersions = newVersion.split("\\.");
			String[] oldVersions = oldVersion.split("\\.");
			// The shorter array is padded with "0" so both have equal length: comparing "12.5"
			// with "12.5.1" turns the first into 12, 5, 0.
			if (newVersions.length < oldVersions.length) {
				String[] tmpStangs = new String[oldVersions.length];
				System.arraycopy(newVersions, 0, tmpStangs, 0, newVersions.length);
				for (int i = newVersions.length; i < tmpStangs.length; ++i) {
					tmpStangs[i] = "0";
				}
				newVersions = tmpStangs;
			} else if (newVersions.length > oldVersions.length) {
				String[] tmpStangs = new String[newVersions.length];
				System.arraycopy(oldVersions, 0, tmpStangs, 0, oldVersions.length);
				for (int i = oldVersions.length; i < tmpStangs.length; ++i) {
					tmpStangs[i] = "0";
				}
				oldVersions = tmpStangs;
			}
			try {
				for (int i = 0; i < oldVersions.length; ++i) {
					// Empty parts, such as from "1..2", count as 0.
					if (TextUtils.isEmpty(oldVersions[i])) {
						oldVersions[i] = "0";
					}
					if (TextUtils.isEmpty(newVersions[i])) {
						newVersions[i] = "0";
					}
					int old = Integer.valueOf(oldVersions[i]);
					int newV = Integer.valueOf(newVersions[i]);
					// Parts are compared left to right and the first difference decides: for 12,
					// 5, 0 against 12, 5, 1 the third part makes newV greater, so -1 is returned.
					if (newV < old) {
						return 1;
					} else if (newV > old) {
						return -1;
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return -2;
			}
			return 0;
		}
	}
}
