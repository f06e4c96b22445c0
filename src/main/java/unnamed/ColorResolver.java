/*
 * Turns a color string into an int. A theme color for that string wins; otherwise it falls back to
 * a color resource named after the string's last "/" segment. ColorResult reports whether either
 * lookup succeeded.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.theme.manager.ThemeManager;
import com.milavan.wireless.utils.res.ResUtil;

/**
 * 解析颜色类
 */
public class ColorResolver {

  public static final String SEPARATOR = "/";

  public static class ColorResult {
    // 是否执行成功
    public boolean success;
    // color值
    public int res;
  }

  /**
   * 获取字符串的最后一块，使用"/"分割
   */
  public static String lastSegment(String path) {
    String[] strings = splitPath(path);
    // "a/b/c" gives "c". "a/b/" gives "b", since split drops trailing empty strings. "/" splits to
    // an empty array and gives null.
    if (strings == null || strings.length == 0) {
      return null;
    }
    return strings[strings.length - 1];
  }

  public static String[] splitPath(String path) {
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    return path.split(SEPARATOR);
  }

  /**
   * 颜色转换，将字符串的"0x"替换为"#"
   */
  public static String toHexColor(String colorStr) {
    if (!TextUtils.isEmpty(colorStr)) {
      // Only a leading "0x" is replaced, so "0xFF0000" becomes "#FF0000". Any other string is
      // returned unchanged.
      if (colorStr.startsWith("0x")) {
        return colorStr.replaceFirst("0x", "#");
      }
    }
    return colorStr;
  }

  /**
   * 解析颜色
   */
  public static ColorResult resolveColor(String colorStr) {
    ColorResult colorResult = new ColorResult();
    if (TextUtils.isEmpty(colorStr)) {
      colorResult.success = false;
      return colorResult;
    }

    String theme = ThemeManager.getInstance().getThemeColor(colorStr);
    if (!TextUtils.isEmpty(theme)) {
      colorResult.success = true;
      colorResult.res = Color.parseColor(theme);
      return colorResult;
    }
    // Reached only when no theme color exists. A resource id of 0 or less means no match, which
    // leaves success false and res 0.
    int resId = ResUtil.getResourceId(ResUtil.ResType.Color, lastSegment(colorStr));
    if (resId > 0) {
      colorResult.success = true;
      colorResult.res = MilavanApplication.getInstance().getResources().getColor(resId);
      return colorResult;
    }
    return colorResult;
  }
}
