/*
 * Turns a ViewFlipper into a vertical carousel of item views built from a data list, with swipe
 * paging, tap detection and automatic flipping. setItemData inflates one view per item from the
 * layout given to buildItemView, lets IFillItem fill it, and keeps the view-to-item mapping used
 * when a tap is reported. While a finger is inside the view, touches are claimed from the parent.
 * A move of more than 20 px pages once, and a small down-to-up movement with no page change counts
 * as a tap. Touching stops auto flipping; lifting schedules message 1, which flips once and
 * restarts flipping.
 */
package com.sx985.am.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

import com.zenvevio.lib.common.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFlipperView<T> extends ViewFlipper {
	private int mDownX = 0;
	private int mDownY;
	//区别第一触点和第二触点产生的位移
	private int mTempX=0;
	private int mTempY=0;

	private List<T> dataList;

	private IItemClickListener itemClickListener;

	private int itemLayoutId;

	private IFillItem fillItem;

	private OnClickListener listener;

	private Map<View, Object> viewMap = new HashMap<>();
	//合理的位移标记
	private boolean hasFling = false;

	//是否需要自动滚动
	private boolean needStartScroll = false;

	private Animation animationOut ;
	private Animation animationIn ;

	/**
	 * Delay in milliseconds before auto flipping resumes after a touch. setFlipInterval keeps it
	 * equal to the value passed to the superclass.
	 */
	private int flipInterval=2000;

	public MyFlipperView(Context context) {
		super(context);
		init();
	}

	public MyFlipperView(Context context, AttributeSet attrs){
		super(context, attrs);
		// Reads the platform flipInterval attribute. The in and out animations set in XML are
		// captured so that stopScroll can clear them and startScroll can restore them. The
		// single-argument constructor leaves both of them null.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.flipInterval});
		flipInterval = a.getInt(0, flipInterval);
		a.recycle();
		animationOut = getOutAnimation();
		animationIn = getInAnimation();
		init();
	}

	private void init() {
		dataList = new ArrayList<>();
	}

	@Override
	public void setFlipInterval(int milliseconds) {
		this.flipInterval=milliseconds;
		super.setFlipInterval(milliseconds);
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		Log.d("MyFlipperView","onInterceptTouchEvent");
		// Inside the view's screen bounds the parent is told not to intercept. Returning the
		// result of onTouchEvent means touches inside the bounds are intercepted from the item
		// views.
		getParent().requestDisallowInterceptTouchEvent(isMySelf(event));
		return onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag=true;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = (int) event.getY();
				mDownX = (int) event.getX();
				hasFling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Despite its name this is a vertical offset: the down y minus the current y,
				// positive when the finger moves up.
				float offX = mDownY - event.getY();
				if (isMySelf(event)) {
					//当触点在执行轮播的View内，则先取消自动滚动
					handler.removeMessages(1);
					needStartScroll=true;
					stopScroll();
					//当滑动偏差大于20px的情况下认为滑动有效，换言之如果是20px以内的滑动我们认为用户是要点击而非滑动
					if (Math.abs(offX) > 20) {
						//lastY移动到当前点，防止offX计算错误
						hasFling = true;
						mDownY = (int) event.getY();
						if (offX > 0) {
							showNext();

						} else {
							showPrevious();
						}
					}
				}else {
					//不是本身了,放权
					getParent().requestDisallowInterceptTouchEvent(false);
					needStartScroll=false;
					startScroll();
				}
				break;
			case MotionEvent.ACTION_UP:
				mTempX=(int)event.getX();
				mTempY=(int)event.getY();
				//按下与抬起的位移都在20px以内时认为用户是要点击而非滑动
				if(Math.abs(mTempX-mDownX)<=20&&Math.abs(mTempY-mDownY)<=20) {
					if (!hasFling){
						// itemClickListener is called without a null check, so it must be set
						// before taps arrive. The object passed is the data item mapped to the
						// current view.
						itemClickListener.onItemClick(getCurrentView(), viewMap.get(getCurrentView()));
						//此控件中的事件，由父容器处理
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}else{
					Log.d("MyFlipperView","The touch down and up distance too far:cancel the click");
				}
				//滚动出手释放后，页面恢复自动滚动
				if (needStartScroll){//拦截触摸,先出手后,抬起
					handler.removeMessages(1);
					handler.sendEmptyMessageDelayed(1, flipInterval);
					needStartScroll = false;
				}
				break;
		}
		// Touches outside the bounds go to ViewFlipper's own handling, while inside the bounds the
		// event is always consumed.
		return !isMySelf(event) ? super.onTouchEvent(event) : flag;
	}



	/**
	 * 开启 轮播
	 * 设置新旧View 的 动画效果
	 */
	private void startScroll() {
		setInAnimation(animationIn);
		setOutAnimation(animationOut);
		startFlipping();

	}
	/**
	 * 停止 轮播
	 */
	private void stopScroll() {
		stopFlipping();
		// Cancelling and removing both animations makes swipe pages switch immediately.
		if (animationIn != null) animationIn.cancel();
		if (animationOut != null) animationOut.cancel();
		setInAnimation(null);
		setOutAnimation(null);
	}

	/**
	 * 判断焦点事件是否在当前控件上
	 * @param ev 焦点事件
	 * @return 是：true
	 */
	private boolean isMySelf(MotionEvent ev) {
		int[] location = new int[2];
		// Compares raw screen coordinates with the view's on-screen rectangle, built from the
		// measured size, with the edges included.
		getLocationOnScreen(location);

		int left = location[0];
		int top = location[1];
		int right = left + getMeasuredWidth();
		int bottom = top + getMeasuredHeight();

		int y = (int) ev.getRawY();
		int x = (int) ev.getRawX();

		Log.d("MyFlipperView", "left= " + left+",top="+top+",right="+right+"bottom ="+bottom);
		Log.d("MyFlipperView", "x=" + x+",y="+y);
		return (y>=top && y<=bottom && x>=left && x<=right);
	}


	public void setOnClickListener(OnClickListener clickListener) {
		// Overrides View's method and only stores the listener; taps are reported through
		// IItemClickListener.
		listener = clickListener;
	}



	@Override
	public void removeAllViews() {
		// Clears the view-to-item map and the data along with the views, so no stale mapping
		// survives.
		viewMap.clear();
		dataList.clear();
		super.removeAllViews();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops a pending resume so that no flip runs after the view leaves the window.
		handler.removeMessages(1);
	}

	public void setItemClickListener(IItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public MyFlipperView buildItemView(int layoutId, IFillItem fillItem) {
		this.itemLayoutId = layoutId;
		this.fillItem = fillItem;

		// Returns this for chaining. It must be called before setItemData, which uses the layout
		// id and fillItem.
		return this;
	}

	public void setItemData(List<T> list) {
		dataList.clear();
		// Copies the given list. Views already added stay in place; removeAllViews clears the
		// views, the map and the list.
		dataList = new ArrayList<>(list);

		for (Object o : dataList) {
			// Inflating with a null parent means each item view gets the container's default
			// layout params when it is added.
			View view = LayoutInflater.from(getContext()).inflate(itemLayoutId, null);
			viewMap.put(view, o);
			fillItem.fillData(view, o);
			addView(view);
		}
	}


	public interface IItemClickListener {
		void onItemClick(View view, Object object);
	}

	public interface IFillItem {
		void fillData(View view, Object object);
	}

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Message 1 flips once and then restarts automatic flipping with the
					// animations restored.
					showNext();
					startScroll();
					break;
			}
			return true;
		}
	});

}
