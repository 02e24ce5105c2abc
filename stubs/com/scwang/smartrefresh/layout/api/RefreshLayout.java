// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry here):
// only the members this project calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface RefreshLayout {

    /** Replaces the current refresh header with the given one. */
    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    /** Ends a running refresh; the header gets onFinish and the content springs back. */
    RefreshLayout finishRefresh();
}
