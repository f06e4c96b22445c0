// Stand-in for Lottie's LottieComposition (the animation renderer is not rebuilt): the parsed
// animation JSON; Factory parses it and answers the listener on the main thread (null for JSON
// that does not parse).
package com.airbnb.lottie;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieComposition {
    private final JSONObject json;

    private LottieComposition(JSONObject json) {
        this.json = json;
    }

    /** The JSON parsed, or null where it is no animation object. */
    static LottieComposition parse(String json) {
        try {
            return new LottieComposition(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static class Factory {
        public static void fromJsonString(final String json, final OnCompositionLoadedListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompositionLoaded(parse(json));
                }
            });
        }
    }
}
