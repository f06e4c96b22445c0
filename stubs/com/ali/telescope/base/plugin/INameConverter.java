// Stand-in for the Telescope APM SDK's page-name converter (com.ali.telescope.base.plugin).
package com.ali.telescope.base.plugin;

import android.app.Activity;

public interface INameConverter {
    String convert(Activity activity);
}
