/*
 * Dialog that takes its content from the lead_complete_userinfo_dialog layout through
 * onDialogLayoutId.
 */
package com.sx985.am.homepage.dialog;

import com.sx985.am.R;
import com.sx985.am.commonview.dialog.BaseDialog;

public class CompleteUserInfoDialog extends BaseDialog {


    @Override
    protected int onDialogLayoutId() {
        return R.layout.lead_complete_userinfo_dialog;
    }

    /**
     * Protected, and passes null to BaseDialog.
     */
    protected CompleteUserInfoDialog() {
        super(null);
    }

}
