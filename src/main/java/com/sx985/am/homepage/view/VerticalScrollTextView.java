/*
 * Draws a list of strings stacked vertically and centred across the width, with the item at
 * indexPos on the middle line and the items after it spaced DY apart below it. onDraw reads the
 * centre point and height that onSizeChanged records, so drawing relies on a size pass having
 * happened and on setList having supplied the list.
 */
package com.sx985.am.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * Desc: 消息滚动的VerticalScrollTextView
 */
public class VerticalScrollTextView extends TextView {
    /**
     * 面板有效区域的高度
     */
    private int mY;
    /**
     * Static, so every instance shares this index and DY; when the index is -1, onDraw draws no
     * text.
     */
    private static int indexPos = 0;// 滚动文字小标（避免文字遇到中间界限不滚动了）
    private static int DY = 0; //滚动文字坐标

    private float mX, middleY;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> list; //消息列表轮播

    protected VerticalScrollTextView() {
        super(null);
    }

    public VerticalScrollTextView(Context context) {
        super(context);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        Paint p = mPaint; // 画最上边路径上的子
        Paint p2 = mPathPaint; // 画中间路径上的子
        p.setTextAlign(Paint.Align.CENTER);
        // Unless indexPos is -1, list must be non-null and indexPos must lie within its bounds, or
        // get throws.
        if (indexPos != -1) {
            p2.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(list.get(indexPos), mX, middleY, p2);// 画路径上中间的子
            float tempY = middleY - DY;
            //画路径上部的基片
            for (int i = indexPos - 1; i >= 0; i--) {
                if (tempY < 0) {
                    break;
                }
                canvas.drawText(list.get(i), mX, tempY, p);
            }
            tempY = middleY;
            //画路径下部的基片
            for (int i = indexPos + 1; i < list.size(); i++) {
                tempY += DY;
                if (tempY > mY) {
                    break;
                }
                canvas.drawText(list.get(i), mX, tempY, p);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        // Centre-aligned text is drawn around this x; for example, w = 300 gives mX = 150.
        this.mX = w * 0.5f;
        this.mY = h;

        this.middleY = h * 0.5f;

    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
