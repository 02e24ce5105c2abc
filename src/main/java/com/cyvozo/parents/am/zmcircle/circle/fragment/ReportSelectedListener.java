/*
 * Receives the reason picked in the report dialog for one topic row. It closes the fragment's
 * dialog and asks the presenter to report that topic, passing the reason id together with the
 * topic id and author id captured when the dialog was opened.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import com.cyvozo.parents.am.zmcircle.model.SingleDialogModel;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.cyvozo.parents.am.zmcircle.widget.CustomSingleDialog;

class ReportSelectedListener implements CustomSingleDialog.OnSelectedListener {
    final  ItemChildClickListener itemListener;
    final TopicListInfo info;

    ReportSelectedListener(ItemChildClickListener itemListener, TopicListInfo info) {
        this.itemListener = itemListener;
        this.info = info;
    }

    @Override
    public void onItemSelectedClick(SingleDialogModel singleDialogModel) {
        itemListener.fragment.dialog.dismiss();
        itemListener.fragment.getPresenter().reportTopic(singleDialogModel.getId(), info.getTopicId(), info.getAuthorId());
    }
}
