package com.cyvozo.teacher.lib_faceview.faceview;

import android.content.res.Resources;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 表情的输入、删除与显示。
 * The panel offers Unicode emoji: each EmojiModel carries the code point as value and the emoji
 * text as both emojiStr (shown) and remote (what goes into the input and to the server). There are
 * no image resources for the faces, so no resId is set and text is shown as typed.
 */
public class InputFaceHelper {

    /**
     * 面板中的表情（Unicode 码位）
     */
    private static final int[] EMOJI_CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60C, 0x1F60D, 0x1F60E, 0x1F60F, 0x1F610, 0x1F612,
            0x1F613, 0x1F614, 0x1F616, 0x1F618, 0x1F61A, 0x1F61C, 0x1F61D, 0x1F61E,
            0x1F620, 0x1F621, 0x1F622, 0x1F623, 0x1F624, 0x1F625, 0x1F628, 0x1F629,
            0x1F62A, 0x1F62B, 0x1F62D, 0x1F630, 0x1F631, 0x1F632, 0x1F633, 0x1F635,
            0x1F637, 0x1F642, 0x1F643, 0x1F644, 0x1F914, 0x1F917, 0x1F44D, 0x1F44E,
            0x1F44F, 0x1F64F, 0x1F4AA, 0x270C, 0x1F44C, 0x1F339, 0x1F494, 0x2764
    };

    private static List<EmojiModel> sEmojiList;

    /**
     * 全部表情，按面板中的顺序
     */
    public static synchronized List<EmojiModel> getEmojiList() {
        if (sEmojiList == null) {
            List<EmojiModel> list = new ArrayList<>(EMOJI_CODE_POINTS.length);
            for (int codePoint : EMOJI_CODE_POINTS) {
                String text = new String(Character.toChars(codePoint));
                list.add(new EmojiModel(0, codePoint, text, text));
            }
            sEmojiList = Collections.unmodifiableList(list);
        }
        return sEmojiList;
    }

    /**
     * 在光标处插入表情，有选中文字时替换选中部分
     */
    public static void input2OSC(EditText input, EmojiModel emojiModel) {
        if (input == null || emojiModel == null || emojiModel.getRemote() == null) {
            return;
        }
        Editable editable = input.getText();
        int start = Math.max(input.getSelectionStart(), 0);
        int end = Math.max(input.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), emojiModel.getRemote());
    }

    /**
     * 删除光标前的一个字符（表情按一个字符删除）
     */
    public static void backspace(EditText input) {
        if (input == null) {
            return;
        }
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        input.dispatchKeyEvent(event);
    }

    /**
     * 把文字转成可加样式的 Spannable；表情是 Unicode 文字，原样显示。null 按空串处理
     *
     * @param size 表情显示大小（px），表情按文字显示时与文字同大
     */
    public static Spannable displayEmoji(Resources res, CharSequence s, int size) {
        return new SpannableString(s == null ? "" : s);
    }

    /**
     * 名字等纯文字中的表情：表情是 Unicode 文字，无需转换，长度不变。null 按空串处理
     */
    public static String filterEmoji(Resources res, String s) {
        return s == null ? "" : s;
    }
}
