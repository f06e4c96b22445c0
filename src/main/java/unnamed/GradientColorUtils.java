/*
 * Turns loosely formatted hex color strings into Android color ints and builds left-to-right
 * GradientDrawables from them. createGradientFromList copies the list into an array for
 * createGradient. createGradient parses each string through parseColorOrDefault, using 0 for
 * unusable strings, and passes the ints to the drawable constructor.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GradientColorUtils {
    public static int parseColorOrDefault(String colorStr, int defaultColor) {
        if (colorStr == null || colorStr.length() <= 0) {
            return defaultColor;
        }

        // 转换为小写并清理，只保留十六进制字符和#号
        String lowerStr = colorStr.toLowerCase(Locale.SIMPLIFIED_CHINESE);
        // The first input character is never copied, so the result always starts with the '#'
        // built here. Only input positions 1 to 8 are scanned, and dropped characters still use up
        // that window. For example, "#FF00AA" becomes "#ff00aa", but "# ff-00-aa" keeps only
        // "ff00a" and falls back to the default.
        StringBuilder cleanedColor = new StringBuilder("#");

        // 跳过首字符，最多检查其后8位（RGB和可能的Alpha）
        for (int i = 1; i < 9 && i < lowerStr.length(); i++) {
            char ch = lowerStr.charAt(i);
            if ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f')) {
                cleanedColor.append(ch);
            }
        }

        String result = cleanedColor.toString();

        // 验证颜色字符串格式并解析
        if (result.length() == 7 || result.length() == 9) {
            return Color.parseColor(result);
        } else {
            return defaultColor;
        }
    }

    public static GradientDrawable createGradientFromList(List<String> colors) {
        if (colors != null && colors.size() > 0) {
            // 如果只有一种颜色，重复两次以创建渐变
            if (colors.size() == 1) {
                // A new list is built so the caller's list is not changed.
                colors = new ArrayList<>(colors);
                colors.add(colors.get(0));
            }
            return createGradient(colors.toArray(new String[colors.size()]));
        }
        return null;
    }

    public static GradientDrawable createGradient(String[] colorStrings) {
        if (colorStrings != null && colorStrings.length > 0) {
            // 如果只有一种颜色，重复两次以创建渐变
            if (colorStrings.length == 1) {
                // A lone color becomes two equal stops, which gives a flat fill across the
                // drawable.
                colorStrings = new String[]{colorStrings[0], colorStrings[0]};
            }

            // 解析颜色
            List<Integer> parsedColors = new ArrayList<>();
            for (String colorString : colorStrings) {
                // Unusable entries become 0, which is fully transparent, so a bad string fades
                // that stop out instead of failing the whole gradient.
                int parsedColor = parseColorOrDefault(colorString, 0);
                parsedColors.add(parsedColor);
            }

            // 转换为整型
            int[] colorsArray = new int[parsedColors.size()];
            for (int i = 0; i < colorsArray.length; i++) {
                colorsArray[i] = parsedColors.get(i);
            }

            // 创建渐变
            return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsArray);
        }
        return null;
    }
}
