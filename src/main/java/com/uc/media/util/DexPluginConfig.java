/*
 * Parses a plugin description string of semicolon-separated "key: value" entries into a dex path,
 * a factory class name, a native library directory and a map of named options. Unknown keys,
 * segments without a colon and entries with a blank key or value are skipped. When no so_dir is
 * given, the app's native library directory is used instead, and the directory always ends with a
 * path separator. toString returns the original string, adding the factory class only when the
 * string does not already mention it.
 */
package com.uc.media.util;

import android.content.Context;

import com.uc.core.rename.androidx.appcompat.widget.o;

import java.io.File;
import java.util.HashMap;

public final class DexPluginConfig {
   public String dexPath;
   public String factoryClass;
   public HashMap options;
   public String soDir;
   /**
    * Holds the raw input, or "" when the input was null or blank, and is what toString echoes.
    */
   public final String source;

   private DexPluginConfig(String source) {
      super();
      this.source = source;
   }

   /**
    * True for null, empty, or whitespace-only text such as "  ".
    */
   static boolean isBlank(String value) {
      boolean blank = true;
      if (value != null && value.trim().length() != 0) {
         blank = false;
      }

      return blank;
   }

   // Parses "key: value" pairs separated by ';'; options values are "name=value".
   public static DexPluginConfig parse(Context context, String source) {
      DexPluginConfig config = new DexPluginConfig(!isBlank(source) ? source : "");
      if (!isBlank(source)) {
         // Values cannot contain ';' because splitting happens first. A value may contain ':'
         // because only the first colon separates key from value. A repeated scalar key keeps its
         // last value.
         String[] segs = source.split(";");
         if (segs != null && segs.length != 0) {
            for (String part : segs) {
               String seg = part.trim();
               if (!isBlank(seg)) {
                  int separator = seg.indexOf(':');
                  if (separator != -1) {
                     String key = seg.substring(0, separator).trim();
                     String val = seg.substring(separator + 1).trim();
                     if (!isBlank(key) && !isBlank(val)) {
                        if (key.equals("factory_class")) {
                           config.factoryClass = val;
                        } else if (key.equals("dex_path")) {
                           config.dexPath = val;
                        } else if (key.equals("so_dir")) {
                           config.soDir = val;
                        } else if (key.equals("options")) {
                           // Each options entry carries one "name=value" pair split at the first
                           // '='. For example, "options: a=1; options: b = 2" gives {a=1, b=2},
                           // and a repeated name keeps the later value.
                           separator = val.indexOf('=');
                           if (separator != -1) {
                              key = val.substring(0, separator).trim();
                              val = val.substring(separator + 1).trim();
                              if (!isBlank(key) && !isBlank(val)) {
                                 if (config.options == null) {
                                    config.options = new HashMap();
                                 }

                                 config.options.put(key, val);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // The context is used only here, so it may be null when the string supplies a non-blank
      // so_dir.
      if (isBlank(config.soDir)) {
         config.soDir = context.getApplicationInfo().nativeLibraryDir;
      }

      String tmp = config.soDir;
      // For example, "/data/app/lib" becomes "/data/app/lib/", and a value already ending in the
      // separator is left as is.
      if (!tmp.endsWith(File.separator)) {
         StringBuilder sb = new StringBuilder();
         sb.append(config.soDir);
         sb.append(File.separator);
         config.soDir = sb.toString();
      }

      return config;
   }

   @Override
   public final String toString() {
      String tmp;
      // A factory class already contained in the source text is not repeated. With no factory
      // class set, the source (possibly "") is returned unchanged.
      if (!isBlank(this.factoryClass)) {
         String val = this.source;
         tmp = this.factoryClass;
         if (!isBlank(val) && val.contains(tmp)) {
            tmp = this.source;
         } else {
            tmp = o.a("factory_class: ").append(this.factoryClass).append("; ").append(this.source).toString();
         }
      } else {
         tmp = this.source;
      }

      return tmp;
   }
}
