// Plain stand-in for SVGAPlayer (SVGAParser), not rebuilt: the animation renderer is not here,
// so every parse reports onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.Log;

import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void parse(URL url, ParseCompletion callback) {
        Log.i("SVGAParser(stand-in)", "parse " + url + " -> onError (renderer not rebuilt)");
        if (callback != null) {
            callback.onError();
        }
    }
}
