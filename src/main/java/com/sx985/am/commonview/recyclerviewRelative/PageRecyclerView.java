/*
 * Snaps horizontal scrolling to whole pages of spanRow × spanColumn items and keeps a
 * PageIndicatorView in step. onScrolled adds every dx to scrollX, the running offset, and adds it
 * to slideDistance while dragging or settling. When scrolling goes idle, onScrollStateChanged
 * picks the target page from that offset, the sign of slideDistance and a one-column threshold. It
 * then smooth-scrolls to that page's left edge and updates the indicator. setPageSize and
 * setIndicator must be called before setAdapter or the first measure, because those paths divide
 * by the span values and call the indicator.
 */
package com.sx985.am.commonview.recyclerviewRelative;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.sx985.am.commonview.widget.PageIndicatorView;

public class PageRecyclerView extends RecyclerView {
    /**
     * Width of one column in pixels, set in onMeasure; a drag must reach this far into a
     * neighbouring page for the snap to stay there.
     */
    private int shortestDistance;
    // 每页的行数/列数
    private int spanRow;
    private int spanColumn;
    private int pageMargin;
    RecyclerView.Adapter<RecyclerView.ViewHolder> myAdapter;
    private int totalPage;
    /**
     * One-based page number; the indicator is passed currentPage - 1.
     */
    private int currentPage = 1;
    private float scrollX;
    private PageIndicatorView mIndicatorView;
    /**
     * Signed sum of dx during dragging or settling; only its sign and whether it is zero are read,
     * and it is reset after each snap.
     */
    private float slideDistance;

    /**
     * Last state recorded in onScrollStateChanged; it is left unchanged when scrolling goes idle
     * without movement.
     */
    private int scrollState;

    protected PageRecyclerView() {
        super(null);
    }

    public PageRecyclerView(Context context) {
        super(context);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageSize(int spanRow, int spanColumn) {
        this.spanRow = spanRow;
        this.spanColumn = spanColumn;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setIndicator(PageIndicatorView indicatorView) {
        mIndicatorView = indicatorView;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // For example, 1080 px wide with 4 columns gives a threshold of 270 px; spanColumn must be
        // nonzero.
        shortestDistance = getMeasuredWidth() / spanColumn;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        myAdapter = adapter;
        update();
    }

    private void update() {
        scrollX = 0;
        // Dividing as double lets ceil round up, so 10 items at 2 × 4 per page give 2 pages, not
        // 1.
        int temp = (int) Math.ceil(myAdapter.getItemCount() / ((double) (spanRow * spanColumn)));
        mIndicatorView.initIndicator(temp);
        com.zenvevio.lib.common.log.Log.d(PageRecyclerView.class.getSimpleName(), "update currentPage=" + currentPage + ",scrollX=" + scrollX);
        // Right after the reset the distance is (currentPage - 1) × width, so the page index
        // outlives the adapter change.
        smoothScrollBy((int) ((currentPage - 1) * getWidth()-scrollX), 0);
        mIndicatorView.setSelectedPage(currentPage-1);
        totalPage=temp;
    }


    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrollState = RecyclerView.SCROLL_STATE_DRAGGING;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                scrollState = RecyclerView.SCROLL_STATE_SETTLING;
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                com.zenvevio.lib.common.log.Log.d(PageRecyclerView.class.getSimpleName(), "slideDistance=" + slideDistance);
                // Idle with no recorded movement needs no snap.
                if (slideDistance == 0) {
                    break;
                }
                scrollState = RecyclerView.SCROLL_STATE_IDLE;

                if (slideDistance < 0) {
                    // Moving backwards, for example width 1000 and scrollX 1700, gives page 2. It
                    // returns to page 3 only if 300 px is under the threshold.
                    currentPage = (int) Math.ceil(scrollX / getWidth());
                    if (currentPage * getWidth() - scrollX < shortestDistance) {
                        currentPage++;
                    }
                } else {
                    // Moving forwards, for example scrollX 2300, gives page 4. It falls back to
                    // page 3 when 2300 - 2000 is under the threshold.
                    currentPage = (int) Math.ceil(scrollX / getWidth()) + 1;
                    com.zenvevio.lib.common.log.Log.d(PageRecyclerView.class.getSimpleName(), "currentPage=" + currentPage + ",scrollX = " + scrollX + ",getWidth()=" + getWidth());
                    if (currentPage<=totalPage) {
                        if (scrollX - (currentPage - 2) * getWidth() < shortestDistance) {
                            currentPage--;
                        }
                    }else {
                        // Past the last page, clamp to it.
                        currentPage=totalPage;
                    }
                }
                com.zenvevio.lib.common.log.Log.d(PageRecyclerView.class.getSimpleName(), "smoothScrollBy currentPage="+currentPage);
                // Distance from the offset to the target page's left edge, for example (3 - 1) ×
                // 1000 - 2300 = -300.
                smoothScrollBy((int) ((currentPage - 1) * getWidth()-scrollX), 0);
                mIndicatorView.setSelectedPage(currentPage-1);
                slideDistance = 0;
                break;
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        scrollX += dx;
        com.zenvevio.lib.common.log.Log.d(PageRecyclerView.class.getSimpleName(), "onScrolled scrollState=" + scrollState + ",scrollX=" + scrollX );
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                slideDistance += dx;
                break;
        }
        super.onScrolled(dx, dy);
    }
}
