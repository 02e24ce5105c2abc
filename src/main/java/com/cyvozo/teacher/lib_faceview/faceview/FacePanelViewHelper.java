/*
 * Builds an emoji grid in code and attaches it to a panel view. The constructor takes
 * InputFaceHelper's emoji list, finds the container and adds a GridView whose adapter shows one
 * cell per emoji plus one delete cell. Clicks go to the listener set with setOnExpressionListener.
 * The adapter count and the click test both compare against the same list, so an emoji position
 * and the extra delete position are told apart the same way in each.
 */
package com.cyvozo.teacher.lib_faceview.faceview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

/**
 * 表情面板的内容：一个表情网格，最后一格是删除键。
 * The grid is added to the container inflated into the panel (its first child ViewGroup, or the
 * panel itself), so the panel layouts need no ids of their own.
 */
public class FacePanelViewHelper {

    private static final int COLUMN_COUNT = 8;
    /**
     * Text of the delete cell.
     */
    private static final String DELETE_TEXT = "\u232B";

    private final List<EmojiModel> mEmojiList;
    private OnExpressionListener mOnExpressionListener;

    public FacePanelViewHelper(Context context, View root) {
        mEmojiList = InputFaceHelper.getEmojiList();
        ViewGroup container = (ViewGroup) root;
        // root must be a ViewGroup or the cast throws ClassCastException. Its first child is used
        // as the container only when that child is itself a ViewGroup; otherwise the grid goes
        // into root.
        if (container.getChildCount() > 0 && container.getChildAt(0) instanceof ViewGroup) {
            container = (ViewGroup) container.getChildAt(0);
        }
        GridView gridView = new GridView(context);
        gridView.setNumColumns(COLUMN_COUNT);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(new EmojiAdapter(context));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks made before a listener is set are ignored.
                if (mOnExpressionListener == null) {
                    return;
                }
                // Positions below the list size are emojis. The single extra position, equal to
                // the size, is the delete cell.
                if (position < mEmojiList.size()) {
                    mOnExpressionListener.onFaceSelected(mEmojiList.get(position));
                } else {
                    mOnExpressionListener.onFaceDeleted();
                }
            }
        });
        // The grid fills the container, and the container's own children stay in place.
        container.addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnExpressionListener(OnExpressionListener onExpressionListener) {
        this.mOnExpressionListener = onExpressionListener;
    }

    private class EmojiAdapter extends BaseAdapter {
        private final Context mContext;

        EmojiAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // 表情之后多一格删除键
            return mEmojiList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The delete cell has no EmojiModel, so it yields null.
            return position < mEmojiList.size() ? mEmojiList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This adapter creates its cells only here, as TextViews, so a recycled convertView
            // can be cast.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                // 6 dp of vertical padding in pixels, for example 18 px at density 3.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                        mContext.getResources().getDisplayMetrics());
                textView.setPadding(0, padding, 0, padding);
            }
            // Text is set on every bind, because a recycled cell may last have shown another emoji
            // or the delete label.
            textView.setText(position < mEmojiList.size() ? mEmojiList.get(position).getEmojiStr() : DELETE_TEXT);
            return textView;
        }
    }

    /**
     * 表情选择与删除回调
     */
    public interface OnExpressionListener {
        void onFaceSelected(EmojiModel emojiModel);

        void onFaceDeleted();
    }
}
