// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry here):
// only the members this project calls. A small pull-to-refresh container: it wraps one content
// child, keeps the refresh header above it, and moves both down by the pull distance.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Library defaults: 100dp header, drag up to 2.5 header heights, 300 ms rebound. */
    private static final float HEADER_MAX_DRAG_RATE = 2.5f;
    private static final float DRAG_RATE = 0.5f;
    private static final int REBOUND_DURATION = 300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * An empty kernel: unlike the library's RefreshKernel, it gives a header no way to move the
     * spinner or change the state.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };
    private final int mTouchSlop;

    private RefreshHeader mRefreshHeader;
    private View mRefreshContent;
    private OnRefreshListener mRefreshListener;
    private RefreshState mState = RefreshState.None;
    private int mHeaderHeight;
    private boolean mHeaderInitialized;
    private int mSpinner;
    private ValueAnimator mAnimator;
    private long mLastOpenTime;

    private float mTouchX;
    private float mTouchY;
    private boolean mIsBeingDragged;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (100 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The first child that is not a refresh header becomes the content. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader) {
            if (mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            }
        } else if (mRefreshContent == null) {
            mRefreshContent = child;
        }
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mHeaderInitialized = false;
        View view = header.getView();
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, 0, lp);
        view.setTranslationY(mSpinner);
        return this;
    }

    @Nullable
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Opens the header and starts the refresh listener, as if the user had pulled. Does nothing
     * unless the layout is idle. Before the layout is on screen it waits 400 ms, like the library.
     */
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.None) {
                    return;
                }
                notifyStateChanged(RefreshState.PullDownToRefresh);
                animSpinner(mHeaderHeight, new Runnable() {
                    @Override
                    public void run() {
                        notifyStateChanged(RefreshState.ReleaseToRefresh);
                        setStateRefreshing();
                    }
                });
            }
        }, getWindowToken() == null ? 400 : 0);
        return true;
    }

    /**
     * Ends a running refresh: the header gets RefreshFinish and onFinish, and after the delay it
     * returns the content springs back. The header stays open at least 300 ms in all; after that
     * the header is told at once.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        int delayed = (int) Math.max(0, Math.min(300, 300 - (System.currentTimeMillis() - mLastOpenTime)));
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                notifyStateChanged(RefreshState.RefreshFinish);
                int startDelay = mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, true) : 0;
                if (startDelay < Integer.MAX_VALUE) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animSpinner(0, new Runnable() {
                                @Override
                                public void run() {
                                    if (mState == RefreshState.RefreshFinish) {
                                        notifyStateChanged(RefreshState.None);
                                    }
                                }
                            });
                        }
                    }, Math.max(0, startDelay));
                }
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    private int maxDragHeight() {
        return (int) (HEADER_MAX_DRAG_RATE * mHeaderHeight);
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old != state) {
            mState = state;
            if (mRefreshHeader != null) {
                mRefreshHeader.onStateChanged(this, old, state);
            }
        }
    }

    private void setStateRefreshing() {
        notifyStateChanged(RefreshState.RefreshReleased);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, maxDragHeight());
        }
        animSpinner(mHeaderHeight, new Runnable() {
            @Override
            public void run() {
                mLastOpenTime = System.currentTimeMillis();
                notifyStateChanged(RefreshState.Refreshing);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, maxDragHeight());
                }
            }
        });
    }

    /** Moves header and content to the given pull distance and tells the header. */
    private void moveSpinner(int spinner, boolean isDragging) {
        if (spinner == mSpinner) {
            return;
        }
        mSpinner = spinner;
        if (mRefreshContent != null) {
            mRefreshContent.setTranslationY(spinner);
        }
        RefreshHeader header = mRefreshHeader;
        if (header != null) {
            header.getView().setTranslationY(spinner);
            header.onMoving(isDragging, spinner * 1f / mHeaderHeight, spinner, mHeaderHeight, maxDragHeight());
        }
    }

    /** Animates the pull distance to end, then runs onEnd (at once if already there). */
    private void animSpinner(int end, final Runnable onEnd) {
        if (mAnimator != null) {
            ValueAnimator running = mAnimator;
            mAnimator = null;
            running.cancel();
        }
        if (mSpinner == end) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, end);
        animator.setDuration(REBOUND_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mAnimator == animation) {
                    moveSpinner((Integer) animation.getAnimatedValue(), false);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                    if (onEnd != null) {
                        onEnd.run();
                    }
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    // ---- pull gesture ----

    private boolean canStartPull() {
        return isEnabled() && mState == RefreshState.None && mRefreshContent != null;
    }

    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mTouchX;
        float dy = ev.getY() - mTouchY;
        return dy > mTouchSlop && dy > Math.abs(dx) && !mRefreshContent.canScrollVertically(-1);
    }

    /**
     * A pull can start only from touches this layout intercepts. Unlike the library, it does not
     * take nested scrolling from the content, so the content's canScrollVertically(-1) alone
     * decides when a pull may begin.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && canStartPull() && shouldStartDrag(ev)) {
                    mIsBeingDragged = true;
                    mTouchY += mTouchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                return canStartPull();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    if (canStartPull() && shouldStartDrag(ev)) {
                        mIsBeingDragged = true;
                        mTouchY += mTouchSlop;
                    } else {
                        return false;
                    }
                }
                // The pull grows linearly: half the finger travel beyond the slop, capped at 2.5
                // header heights. The library instead damps the pull along a curve toward that
                // cap. With a 300 px header, a 400 px move gives 200 px, and a 2000 px move gives
                // 1000 px, which is cut to 750 px.
                int spinner = (int) Math.min(Math.max(0, ev.getY() - mTouchY) * DRAG_RATE, maxDragHeight());
                if (mState == RefreshState.None || mState == RefreshState.PullDownCanceled) {
                    notifyStateChanged(RefreshState.PullDownToRefresh);
                }
                if (spinner >= mHeaderHeight && mState == RefreshState.PullDownToRefresh) {
                    notifyStateChanged(RefreshState.ReleaseToRefresh);
                } else if (spinner < mHeaderHeight && mState == RefreshState.ReleaseToRefresh) {
                    notifyStateChanged(RefreshState.PullDownToRefresh);
                }
                moveSpinner(spinner, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        setStateRefreshing();
                    } else {
                        notifyStateChanged(RefreshState.PullDownCanceled);
                        animSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                if (mState == RefreshState.PullDownCanceled) {
                                    notifyStateChanged(RefreshState.None);
                                }
                            }
                        });
                    }
                    return true;
                }
                return false;
        }
        return mIsBeingDragged;
    }

    // ---- measure and layout: the content fills the padded area, the header sits above it ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = mRefreshContent;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));

        if (mRefreshHeader != null) {
            View view = mRefreshHeader.getView();
            LayoutParams lp = view.getLayoutParams();
            int headerWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY), heightSpec);
            int measured = view.getMeasuredHeight();
            if (measured > 0 && measured != mHeaderHeight) {
                mHeaderHeight = measured;
                mHeaderInitialized = false;
            }
            if (!mHeaderInitialized) {
                mHeaderInitialized = true;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, maxDragHeight());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = mRefreshContent;
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View view = mRefreshHeader.getView();
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
