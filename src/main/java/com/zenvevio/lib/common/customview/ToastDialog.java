/*
 * Shows short toasts centered on screen and raised by one fourteenth of the screen width. Some
 * paths inflate the toast_new layout into a fresh Toast on each call, and one uses the platform's
 * default toast. The CharSequence showToast reuses a single static Toast and only updates its text
 * when the message changes. Static fields keep that shared toast, the last message and call times
 * between calls.
 */
package com.zenvevio.lib.common.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevio.lib.common.R;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import java.lang.ref.WeakReference;

public class ToastDialog {
    private static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;
    private static CharSequence oldMsg;

    /**
     * Returns early when there is no application context; otherwise builds a new custom-view Toast
     * on each call, and shows nothing for empty content.
     */
    public static void showToast(Context context,String content) {
        if(context.getApplicationContext()==null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
            View toastRoot = inflater.inflate(R.layout.toast_new, null);
            TextView mTextView = (TextView) toastRoot.findViewById(R.id.toast_text);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        if (!StringUtils.isEmpty(content)) {
            mTextView.setText(content);
            if (context.getApplicationContext()==null) return;
            // A local Toast, separate from the static shared one; the offset -screenWidth/14 lifts
            // it, e.g. a 1080 px wide screen gives -77 px.
            Toast	toast = new Toast(context.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, -screenWidth/14);
            toast.setView(toastRoot);
            toast.show();
        }
    }
    public static void showCustomToast(Context cont, String content){
        WeakReference<Context>context = new WeakReference<Context>(cont);
        if (context.get()!=null){
            LayoutInflater inflater = LayoutInflater.from(context.get());
            View toastRoot = inflater.inflate(R.layout.toast_new, null);
            TextView mTextView = (TextView) toastRoot.findViewById(R.id.toast_text);

            int screenWidth = ScreenUtils.getScreenWidth(cont);
            // Width is 144/180 (80%) of the screen, multiplied before dividing: 1080 px gives 864
            // px; height comes from the def_height dimension.
            int width = screenWidth*144/180;
            int height = cont.getResources().getDimensionPixelSize(R.dimen.def_height);
            mTextView.setHeight(height);
            mTextView.setWidth(width);
            mTextView.setAlpha(0.7f);
            if (!StringUtils.isEmpty(content)) {
                mTextView.setText(content);
                if (context.get()==null) return;
                Toast	toast = new Toast(context.get());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastRoot);
                toast.setGravity(Gravity.CENTER, 0, -screenWidth/14);
                toast.show();
            }
        }
    }
    public static void show(Context context, int resId) {
        // Resolves the string resource and shows it with the default toast for a short duration.
        show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        // The CharSequence argument selects the reusing showToast overload, not the String one.
        showToast(context,text);
    }

    public static void show(Context context, CharSequence text, int duration) {
        WeakReference<Context> context1 = new WeakReference<Context>(context);
        if (context1.get()!=null){
            int screenWidth = ScreenUtils.getScreenWidth(context);
            final Toast toast = Toast.makeText(context1.get(), text, duration);
            toast.setGravity(Gravity.CENTER, 0, -screenWidth/14);
            toast.show();
        }

    }

    /**
     * A plain String with no args resolves to show(Context, CharSequence) instead, since varargs
     * overloads are chosen last.
     */
    public static void show(Context context, String format, Object... args) {
        show(context, String.format(format, args), Toast.LENGTH_SHORT);
    }

    /**
     * 使用instance对象显示Toast
     *
     * @param context
     * @param message
     */
    public static void showToast(Context context, CharSequence message) {


        WeakReference<Context> context1 = new WeakReference<Context>(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        if (context1.get()!=null){
            // The first call creates the shared toast from the application context, so the static
            // field holds no activity; its gravity is set only here.
            if (toast == null) {
               toast = Toast.makeText(context1.get().getApplicationContext(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, -screenWidth/14);
                toast.show();
                oneTime = System.currentTimeMillis();
            } else {
                twoTime = System.currentTimeMillis();
                // Text equal to the last message re-shows the existing toast unchanged; new text
                // is stored in oldMsg and swapped in before showing.
                if (message.equals(oldMsg)) {
                    if (twoTime - oneTime >0) {
                        toast.show();
                    }
                } else {
                    oldMsg = message;
                    toast.setText(message);
                    toast.show();
                }
            }
            oneTime = twoTime;
        }



    }
}
