// Plain stand-in for the Umeng share SDK (SnsPlatform), not rebuilt.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
}
