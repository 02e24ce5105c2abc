/*
 * One static method reads an asset line by line into one string and closes the reader on every
 * path.
 */
package com.zenvevio.lib.common.baseUtils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads text files bundled in assets/.
 */
public class AssetReadUtils {

    /**
     * Returns the whole UTF-8 content of assets/fileName, or "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            // readLine drops line breaks, so lines are joined with nothing between them, e.g.
            // "{\n}" comes back as "{}".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // An error after some lines were read returns those lines, not "".
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return builder.toString();
    }
}
