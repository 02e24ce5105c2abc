package com.sx985.am.framework;

import com.sx985.am.commonview.dialog.ShareBottomDialog;

/**
 * A share panel (bottom sheet or centered dialog) whose items report the chosen platform index to
 * the listener: 0 WeChat friend, 1 WeChat moments, 2 QQ, 3 Weibo.
 */
public interface IShareActivity {

    void setOnShareListener(ShareBottomDialog.OnShareListener onShareListener);

    void show();

    void dismiss();

    boolean isShowing();
}
