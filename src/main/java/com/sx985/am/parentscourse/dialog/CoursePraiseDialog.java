/*
 * Bottom-anchored feedback dialog with three panels, of which the code shows exactly one at a
 * time: the normal praise panel, an unlike panel with a 100-character text box, and a success
 * panel. Clicks are forwarded to a CoursePraiseClickListener as a type code plus text. autoClose
 * starts a Timer whose task posts a CloseDialog event on EventBus, and the main-thread subscriber
 * then calls dismiss. dismiss cancels the timer, restores the normal panel, hides the keyboard and
 * unregisters from EventBus before closing.
 */
package com.sx985.am.parentscourse.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.sx985.am.R;
import com.sx985.am.commonview.dialog.BaseDialog;
import com.sx985.am.parentscourse.bean.CloseDialog;
import com.zenvevio.lib.common.baseUtils.KeyboardUtil;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoursePraiseDialog extends BaseDialog implements View.OnClickListener {

    /**
     * May stay null: praise then only changes its icon, and submit and close do nothing at all.
     */
    private CoursePraiseClickListener praiseClickListener;
    private TextView tvPraise;
    private TextView tvUnPraise;
    private TextView tvSubmit;
    private EditText etContent;
    private ImageView ivClose;
    private TextView tvEditNum;
    private LinearLayout llSuccess;
    private LinearLayout llPraiseNormal;
    private LinearLayout llUnlike;

    /**
     * Created lazily by autoClose and set back to null in dismiss, because a cancelled Timer
     * cannot schedule new tasks, so the next autoClose builds a fresh one.
     */
    private Timer timer;

    public CoursePraiseDialog(Context context) {
        super(context, Gravity.BOTTOM);
        intDialog();
    }

    /**
     * Calling this twice before dismissal schedules two tasks on the same timer; the first to fire
     * dismisses, and dismiss cancels the timer and with it the second task.
     */
    public void autoClose(long closeTime){
        if (timer == null){
            timer = new Timer();
        }
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; the dialog is not touched here, and
                // ThreadMode.MAIN below delivers the event so dismiss runs on the UI thread.
                EventBus.getDefault().post(new CloseDialog());
            }
        }, closeTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDialogEvent(CloseDialog closeDialog){
        dismiss();
    }

    public void switchSuccessUI() {
        llSuccess.setVisibility(View.VISIBLE);
        llPraiseNormal.setVisibility(View.GONE);
        llUnlike.setVisibility(View.GONE);
    }

    public void setPraiseClickListener(CoursePraiseClickListener praiseClickListener) {
        this.praiseClickListener = praiseClickListener;
    }

    /**
     * Runs from the constructor after super has returned, because it uses the view and dialog the
     * base class provides; every view field is looked up here, and the other methods assume they
     * are non-null.
     */
    private void intDialog() {

        // The dialog registers here first. After dismiss() unregisters it, autoClose registers
        // the same instance again so the posted close event still reaches it.
        EventBus.getDefault().register(this);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.dialog_course_praise_style);

        tvPraise = view.findViewById(R.id.tv_praise);
        tvUnPraise = view.findViewById(R.id.tv_unuse);
        tvSubmit = view.findViewById(R.id.tv_submit);
        etContent = view.findViewById(R.id.et_content);
        ivClose = view.findViewById(R.id.iv_close);
        tvEditNum = view.findViewById(R.id.tv_edit_num);
        llSuccess = view.findViewById(R.id.ll_success);
        llPraiseNormal = view.findViewById(R.id.ll_praise_normal);
        llUnlike = view.findViewById(R.id.ll_unlike);


        // Routes a dismissal reported by the underlying dialog through this class's dismiss, so
        // the timer, panel, keyboard and EventBus cleanup also run when the dialog closes some
        // other way.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit is applied after each edit: beyond 100 characters the excess is cut
                // from the text just inserted, otherwise the counter shows the length, e.g. 37
                // gives "37/100".
                int length = s.length();
                if (length > 100) {

                    ToastDialog.showToast(context, "最多100字");

                    // Cut the overflowing part out of the newly inserted text
                    int realLength = start + count;
                    // Example: 95 characters with 10 pasted at start 20 gives length 105, so
                    // showNum is 5 and realLength is 30 - 5 = 25; characters 0–24 and 30–104 are
                    // kept, 100 in total, dropping the last 5 pasted characters.
                    int showNum = length - 100;
                    realLength -= showNum;
                    String regex = s.subSequence(0, realLength).toString() + s.subSequence(start + count, s.length()).toString();
                    // setText fires this watcher again with exactly 100 characters, which takes
                    // the else branch and sets the counter to 100/100.
                    etContent.setText(regex);
                } else {
                    tvEditNum.setText(s.toString().length() + "/100");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int onDialogLayoutId() {
        return R.layout.dialog_course_praise;
    }

    @Override
    public void dismiss() {
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        // Returning to the normal panel here means the next show starts there rather than on the
        // unlike or success panel.
        resetUI();
        KeyboardUtil.hideSolftInput(context,etContent);

        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    /**
     * 显示不够好UI
     */
    private void showUnpraiseUI() {
        llUnlike.setVisibility(View.VISIBLE);
        llPraiseNormal.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);

        KeyboardUtil.showSolftInput(context,etContent);
    }

    /**
     * 重置UI
     */
    public void resetUI() {
        llPraiseNormal.setVisibility(View.VISIBLE);
        llUnlike.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);

    }




    @OnClick({2131297797, 2131297882, 2131297856, 2131296760, 2131296811})
    @Override
    public void onClick(View v) {
        // Each branch maps a view to a type code for the listener: close gives 1, praise gives 2,
        // and submit gives 3 with the typed text; the unlike button only switches panels and
        // reports nothing.
        switch (v.getId()) {
            case R.id.tv_praise:
                tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.like_click_icon, 0, 0);
                if (praiseClickListener != null) {
                    praiseClickListener.onPraiseClick(2, "");
                }
                break;
            case R.id.tv_unuse:
                showUnpraiseUI();
                break;
            case R.id.tv_submit:
                if (praiseClickListener != null) {
                    // The keyboard is hidden only when a listener is set.
                    KeyboardUtil.hideSolftInput(context,etContent);
                    praiseClickListener.onPraiseClick(3,
                            etContent.getText().toString());
                }
                break;
            case R.id.iv_close:
                if (praiseClickListener != null) {
                    praiseClickListener.onPraiseClick(1, "");
                }
                break;
        }
    }


    public interface CoursePraiseClickListener {
        public void onPraiseClick(int curType, String submitText);
    }
}
