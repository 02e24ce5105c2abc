// Stand-in for youth Banner 1.4.x (com.youth.banner, not served by any registry here): only the
// members this project calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index into the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
