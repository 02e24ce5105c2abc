/*
 * One edit screen for three profile texts: nickname, introduction and name, chosen by the int
 * extra "title", which holds one of three string resource ids. initViews sets the title, hint and
 * clear button for that mode. setEvents adds a watcher that shows the clear button and a second
 * watcher that caps length at 20, 50 or 14 characters. onClick validates and, on success, saves,
 * posts an EventBus message for nickname or introduction, returns the text in the result intent
 * and finishes. An extra matching none of the three ids gets no limit, and saving then does
 * nothing beyond the network check.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.personal.base.BaseActivity;
import com.cyvozo.parents.am.zmcircle.personal.model.IntroMessage;
import com.cyvozo.parents.am.zmcircle.personal.model.NickMessage;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.net.utils.NetworkUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ModifyInfoActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mImgBack;
    @BindView(R.id.toolbar_title)
    TextView mTitleText;
    @BindView(R.id.save_info)
    TextView mSaveBtn;
    @BindView(R.id.nick_edit)
    EditText mEditText;
    @BindView(R.id.edit_clear)
    ImageView mClearImg;
    Intent intent;
    /**
     * The string resource id passed in by the caller; every per-mode branch in this class compares
     * against it.
     */
    int title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_modify_info;
    }
    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        intent = getIntent();
        title = intent.getIntExtra("title", 0);
        // The three branches differ only in resource id; each clear listener empties the field,
        // hides itself and puts back its own hint.
        if (title == R.string.nick_hint) {
            mTitleText.setText(R.string.nick_hint);
            mEditText.setHint(R.string.nick_hint);
            mClearImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEditText.setText("");
                    mClearImg.setVisibility(View.GONE);
                    mEditText.setHint(R.string.nick_hint);
                }
            });


        } else if (title == R.string.introduction_hint) {
            mTitleText.setText(R.string.introduction_hint);
            mEditText.setHint(R.string.introduction_hint);
            mClearImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEditText.setText("");
                    mClearImg.setVisibility(View.GONE);
                    mEditText.setHint(R.string.introduction_hint);
                }
            });


        } else if (title == R.string.name_hint) {
            mTitleText.setText(R.string.name_hint);
            mEditText.setHint(R.string.name_hint);
            mClearImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEditText.setText("");
                    mClearImg.setVisibility(View.GONE);
                    mEditText.setHint(R.string.name_hint);
                }
            });


        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setEvents() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Reacts only to a non-empty field by darkening the text and showing the clear
                // button; the button is hidden again only by its own click.
                if (mEditText.getText().length() > 0) {
                    mEditText.setTextColor(Color.parseColor("#333333"));
                    mClearImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Depends on title, which initViews reads from the intent; if this ran before initViews,
        // title would be 0 and no limit watcher would be added.
        if (title == R.string.nick_hint) {
            mEditText.addTextChangedListener(new EditTextChangeListener(20, mEditText));
        }  else if (title == R.string.introduction_hint) {
            mEditText.addTextChangedListener(new EditTextChangeListener(50, mEditText));

        }  else if (title == R.string.name_hint) {
            mEditText.addTextChangedListener(new EditTextChangeListener(14, mEditText));

        }
    }

    @OnClick({R.id.back, R.id.save_info})
    public void onClick(View view) {
        if (view.getId() == R.id.save_info) {
            // Without a connection nothing is validated or saved; the user only gets a toast.
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtils.show(this, "网络异常, 请稍后重试!");
            } else {
                Intent intent = new Intent();
                // The result intent reuses the key "title", now carrying the entered text instead
                // of a resource id.
                intent.putExtra("title", mEditText.getText().toString());
                if (title == R.string.nick_hint) {
                    // The nickname must be non-empty and contain no space; only then is it saved,
                    // announced through NickMessage and returned.
                    if (mEditText.getText().length() == 0) {
                        ToastUtils.show(this, "昵称不能为空");
                    } else if (mEditText.getText().toString().contains(" ")) {
                        ToastUtils.show(this, "昵称不能包含空格");
                    } else {
                        saveNicks(mEditText.getText().toString());
                        EventBus.getDefault().post(new NickMessage(mEditText.getText().toString()));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                if (title == R.string.introduction_hint) {
                    // The introduction must be non-empty and at most 50 characters, the same limit
                    // the watcher enforces while typing.
                    if (mEditText.getText().length() > 50) {
                        ToastUtils.showToast(this, "不超过50个字符, 请重新输入简介");
                    } else if (mEditText.getText().length() == 0) {
                        ToastUtils.show(this, "简介不能为空");
                    } else {
                        saveIntroduction(mEditText.getText().toString());
                        EventBus.getDefault().post(new IntroMessage(mEditText.getText().toString()));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                if (title == R.string.name_hint) {
                    // The name must be non-empty and free of emoji as judged by
                    // StringUtils.containsEmoji; no EventBus message is posted for it.
                    if (mEditText.getText().length() == 0) {
                        ToastUtils.show(this, "姓名不能为空");
                    } else if (StringUtils.containsEmoji(mEditText.getText().toString())) {
                        ToastUtils.show(this, "姓名不能包含表情");
                    } else {
                        saveName(mEditText.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }


        } else if (view.getId() == R.id.back) {
            finish();

        }
    }

    public void saveNicks(String nickName) {
    }
    public void saveIntroduction(String introduction) {
    }
    public void saveName(String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("parentName", name);
    }

    /**
     * Keeps the field at no more than maxLen UTF-16 chars, rewriting the text and restoring the
     * cursor whenever typing or pasting goes over.
     */
    class EditTextChangeListener implements TextWatcher {
        private int maxLen = 0;

        private EditText editText = null;

        /**
         * 构造函数(初始化最大长度，edittext控件)
         *
         * @param pMaxLen
         * @param pEditText
         */
        public EditTextChangeListener(int pMaxLen, EditText pEditText) {
            maxLen = pMaxLen;
            editText = pEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            Editable editable = editText.getText();
            // length() counts UTF-16 chars, so an emoji stored as a surrogate pair counts as two.
            int len = editable.length();

            if (len > maxLen)
            {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();

                //截取新字符串
                int cutLen = maxLen;
                // If the cut would fall inside a surrogate pair, the high half is dropped too.
                // Example: with maxLen 14, a 16-char paste with an emoji at indices 13 and 14
                // keeps only the first 13 chars.
                if (Character.isHighSurrogate(str.charAt(maxLen - 1))) {
                    cutLen--;
                }
                String newStr = str.substring(0, cutLen);
                // setText fires this watcher again. Length is then at most maxLen, so the second
                // pass does nothing.
                editText.setText(newStr);
                // Reads the Editable again because setText replaced it; the saved cursor end is
                // clamped to the new length, so a cursor at 16 after a paste moves to 13 or 14,
                // while one inside the kept text stays put.
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen)
                {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
                // Shown each time the cap cuts text.
                ToastUtils.show(ModifyInfoActivity.this, "超过字数限制，请优化");

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
