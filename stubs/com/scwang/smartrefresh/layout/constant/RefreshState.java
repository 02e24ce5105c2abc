// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry here):
// only the header states and flags this project uses, with the library's flag values.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false, false, false, false),
    PullDownToRefresh(true, false, false, false),
    PullDownCanceled(false, false, false, false),
    ReleaseToRefresh(true, false, false, true),
    RefreshReleased(false, false, false, false),
    Refreshing(false, true, false, false),
    RefreshFinish(false, false, true, false);

    public final boolean isDragging;
    public final boolean isOpening;
    public final boolean isFinishing;
    public final boolean isReleaseToOpening;

    RefreshState(boolean dragging, boolean opening, boolean finishing, boolean releaseToOpening) {
        this.isDragging = dragging;
        this.isOpening = opening;
        this.isFinishing = finishing;
        this.isReleaseToOpening = releaseToOpening;
    }
}
