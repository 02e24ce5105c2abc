/*
 * Shows a titled, non-scrolling list of SingleDialogModel rows with one confirm button. Tapping a
 * row leaves only that row selected. The confirm button dismisses the dialog and passes the first
 * selected model, or null, to the listener set through setBtnPositiveListener. The width is set at
 * show time to the screen width less 60 dp.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.adapter.SingleDialogAdapter;
import com.cyvozo.parents.am.zmcircle.model.SingleDialogModel;

import java.util.ArrayList;
import java.util.List;

public class CustomSingleDialog extends Dialog {
    private SingleDialogAdapter mAdapter;
    private RecyclerView content;
    /**
     * The constructor replaces this list with its argument, which is the list handed to the
     * adapter.
     */
    private List<SingleDialogModel> data = new ArrayList<>();
    private TextView textViewDialogTitle;
    private Button buttonPositive;
    private Context context;

    public CustomSingleDialog(@NonNull Context context, List<SingleDialogModel> data) {
        super(context, R.style.customDialog);
        this.data = data;
        this.context = context;
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        View rootView = this.getLayoutInflater().inflate(R.layout.layout_zmcircle_custom_single_dialog, null);
        setContentView(rootView);
        textViewDialogTitle = (TextView) rootView.findViewById(R.id.textViewDialogTitle);
        content = (RecyclerView) rootView.findViewById(R.id.content);
        buttonPositive = (Button) rootView.findViewById(R.id.buttonPositive);

        mAdapter = new SingleDialogAdapter(R.layout.item_zmcircle_single_dialog_list, data);
        // canScrollVertically returns false, so the list does not scroll on its own inside the
        // dialog.
        content.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        content.setAdapter(mAdapter);
    }

    private void initListener() {
        // Example: with three rows and row 2 tapped, row 2 is set selected, rows 0 and 1 are
        // cleared, and the whole list is redrawn. Tapping a row that is already selected keeps it
        // selected.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SingleDialogModel item = (SingleDialogModel) mAdapter.getItem(position);
                if (!item.isSelected()) {
                    item.setSelected(true);
                }
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (i != position) {
                        SingleDialogModel info = (SingleDialogModel) mAdapter.getItem(i);
                        info.setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    public void setTitle(String title) {
        textViewDialogTitle.setText(title);
    }

    @Override
    public void setTitle(int title) {
        setTitle(context.getString(title));
    }

    public interface OnSelectedListener {
        void onItemSelectedClick(SingleDialogModel model);
    }

    /**
     * Dismisses first, then scans the rows in order and passes the first selected one. If none is
     * selected the listener receives null and must handle it; with a null listener the button only
     * dismisses.
     */
    public void setBtnPositiveListener(final OnSelectedListener listener) {
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    SingleDialogModel selectedModel = null;
                    List<SingleDialogModel> data = mAdapter.getData();
                    for (SingleDialogModel info : data) {
                        if (info.isSelected()) {
                            selectedModel = info;
                            break;
                        }
                    }
                    listener.onItemSelectedClick(selectedModel);
                }
            }
        });
    }

    @Override
    public void show() {
        // Applied before super.show() so the window opens at the narrowed width.
        dialogAutoWidth(this);
        super.show();
    }

    private void dialogAutoWidth(Dialog dialog) {
        if (dialog != null) {
            dialogAutoWidth(dialog.getWindow());
        }
    }

    private void dialogAutoWidth(Window window) {
        if (window != null) {
            // Uses the same calculation as CustomDialog with a 60 dp margin, for example 1080 px
            // minus what dpToPx returns for 60 dp.
            int width = (int) (ScreenUtils.getScreenWidth()
                    - com.zenvevio.lib.common.baseUtils.ScreenUtils.dpToPx(window.getContext(), 60.0F));
            window.getAttributes().width = width; // 需要设置宽度
        }
    }
}
