// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry here):
// only the members this project uses. The kernel is handed to headers in onInitialized; the
// project's headers call nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
