/*
 * Decides whether the home page may open a URL. The switch, black list and white list are read
 * from the "home" config group on every call.
 */
package com.milavan.wireless.homepage.view.util;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import unnamed.ConfigManager2;

/**
 * Whether the home page may open a URL handed to it, by the same "home" config rules as outside
 * links: with the check switched on ("entrust_jump_urls_2_switch" = "1", the default) the host
 * must not end with a site of "black_jump_urls_2" and, when "entrust_jump_urls_2" lists sites,
 * must be one of them or end with "." and one of them.
 */
public class HomePageUrlUtils {

    public static boolean isValidUrl(String url) {
        ConfigManager2 config = ConfigManager2.getInstance();
        // Any switch value other than "1" turns the check off, so even an empty URL passes.
        if (!TextUtils.equals("1", config.getConfig("home", "entrust_jump_urls_2_switch", "1"))) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            String blackList = config.getConfig("home", "black_jump_urls_2", "");
            // The black list matches by plain suffix, so site "b.c" rejects host "ab.c" as well as
            // "a.b.c".
            if (!TextUtils.isEmpty(blackList) && endsWithAny(host, JSON.parseArray(blackList, String.class), false)) {
                return false;
            }
            String whiteList = config.getConfig("home", "entrust_jump_urls_2", "");
            return TextUtils.isEmpty(whiteList) || endsWithAny(host, JSON.parseArray(whiteList, String.class), true);
        } catch (Exception ignored) {
            return false;
        }
    }

    private static boolean endsWithAny(String host, List<String> sites, boolean atDot) {
        for (String site : sites) {
            // With atDot set, site "b.c" accepts "b.c" and "a.b.c" but not "ab.c". A site written
            // as ".b.c" is used as the suffix unchanged.
            if (atDot ? host.equals(site) || host.endsWith(site.startsWith(".") ? site : "." + site) : host.endsWith(site)) {
                return true;
            }
        }
        return false;
    }
}
