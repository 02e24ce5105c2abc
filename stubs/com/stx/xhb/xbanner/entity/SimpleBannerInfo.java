// Stand-in for XBanner (com.stx.xhb.xbanner, not served by any registry here): only the members
// this project calls. One banner entry; the caller says what to load for it.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    /** What the page shows, usually an image URL; passed back as the model in callbacks. */
    public abstract Object getXBannerUrl();
}
