// Stand-in for EasyFloat's show pattern (com.lzf.easyfloat.enums.ShowPattern): where a float view
// lives; the stand-in shows every float inside its activity.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
