/*
 * Ad material read from JSON: an icon URL, a name and a link URL, filled from the keys named in
 * SerializedName and exposed through getters only.
 */
package com.sx985.am.homepage.model;

import com.google.gson.annotations.SerializedName;

public class AdMaterial {

    @SerializedName("adIconUrl")
    private String mAdIconUrl;
    @SerializedName("adName")
    private String mAdName;
    @SerializedName("hrefUrl")
    private String mHrefUrl;

    public String getAdIconUrl() {
        return mAdIconUrl;
    }

    public String getAdName() {
        return mAdName;
    }

    public String getHrefUrl() {
        return mHrefUrl;
    }

}
