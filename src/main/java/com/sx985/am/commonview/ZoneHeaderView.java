/*
 * Builds a section header row by inflating a layout into this RelativeLayout, then styling a left
 * indicator view, a title text and a "more" text from XML attributes, with setters to change each
 * one afterwards. Every constructor funnels into initView, which must run before any setter
 * because the setters use the child views it looks up. Clicking the "more" text forwards the
 * current header tag to the listener registered with setMoreClickListener. Both the tag and the
 * listener are plain fields read at click time, so either can be set or replaced after
 * construction.
 */
package com.sx985.am.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sx985.am.R;

public class ZoneHeaderView extends RelativeLayout{

    private View parentView;
    private View viewLeft;
    private TextView tvHeaderTitle;
    private TextView tvHeaderMore;

    private IMoreClickListener moreClickListener;
    private String tag;


    public ZoneHeaderView(Context context) {
        // Passes null attributes, so each styled lookup in initView returns its default: empty
        // title and "more" text, and the "more" text visible.
        this(context, null);
    }

    public ZoneHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoneHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle){
        // With this view as root, the layout's children are attached here and the call returns the
        // root, so parentView refers to this same object.
        parentView = View.inflate(getContext(), R.layout.zone_header_info, this);

        viewLeft = (View) findViewById(R.id.view_left);
        tvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        tvHeaderMore = (TextView) findViewById(R.id.tv_header_more);

        // The numbers passed to the get calls below are positions in the ZoneHeaderView styleable
        // array, not resource ids.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZoneHeaderView);

        // title text
        CharSequence strTitle = typedArray.getText(6);
        tvHeaderTitle.setText(strTitle);

        // title color
        int titleColor = typedArray.getColor(7, 0);
        // A color of 0 counts as unset and leaves the layout's own color in place, so a fully
        // transparent color given in XML is ignored the same way.
        if(titleColor != 0){
            tvHeaderTitle.setTextColor(titleColor);
        }

        // "more" text
        CharSequence strMore = typedArray.getText(2);
        tvHeaderMore.setText(strMore);

        // "more" color
        int moreColor = typedArray.getColor(3, 0);
        if(moreColor != 0){
            tvHeaderMore.setTextColor(moreColor);
        }


        // "more" visibility
        boolean visible = typedArray.getBoolean(5, true);

        // An absent attribute means visible. False uses INVISIBLE, so the text still takes its
        // space, unlike setLeftIndicatorVisible, which uses GONE.
        if(visible == false){
            tvHeaderMore.setVisibility(View.INVISIBLE);
        } else {
            tvHeaderMore.setVisibility(View.VISIBLE);
        }

        tvHeaderMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read at click time, so setHeaderTag may be called after construction.
                // Without a listener the click is ignored.
                if(moreClickListener != null){
                    moreClickListener.moreClickListener(tag);
                }
            }
        });

        try {
            typedArray.recycle();
        }catch (Exception e){

        }
    }

    public void setTvHeaderTitle(String strTitle){
        tvHeaderTitle.setText(strTitle);
    }

    public void setTvHeaderTitle(int resId){
        tvHeaderTitle.setText(resId);
    }

    public void setTvHeaderTitleColor(int color){
        tvHeaderTitle.setTextColor(color);
    }

    public void setTvHeaderMore(String strMore){
        tvHeaderMore.setText(strMore);
    }

    public void setTvHeaderMore(int resId){
        tvHeaderMore.setText(resId);
    }

    public void setTvHeaderMoreColor(int color){
        tvHeaderMore.setTextColor(color);
    }

    public void setTvHeaderMoreVisible(int visibility){
        tvHeaderMore.setVisibility(visibility);
    }

    /**
     * This and setViewLeftDrawable both replace the indicator's background, so whichever is called
     * last wins.
     */
    public void setViewLeftColor(int color) {
        viewLeft.setBackgroundColor(color);
    }

    public void setViewLeftDrawable(Drawable drawable) {
        viewLeft.setBackground(drawable);
    }

    public void setHeaderTag(String tag){
        this.tag = tag;
    }

    public void setLeftIndicatorVisible(boolean show) {
        viewLeft.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        setMeasuredDimension(width, height);
    }

    public void setMoreClickListener(IMoreClickListener clickListener){
        this.moreClickListener = clickListener;
    }

    public interface IMoreClickListener{
        void moreClickListener(String headerTag);
    }
}
