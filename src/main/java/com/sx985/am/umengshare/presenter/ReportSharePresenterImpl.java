/*
 * Presenter that ties a share-report view to its model. It passes itself to the model as the
 * listener and forwards each share report straight to the model.
 */
package com.sx985.am.umengshare.presenter;

import com.sx985.am.umengshare.model.ReportShareListener;
import com.sx985.am.umengshare.model.ReportShareModelImpl;
import com.sx985.am.umengshare.view.ReportShareView;

public class ReportSharePresenterImpl implements ReportShareListener {

    private ReportShareView reportShareView;
    private ReportShareModelImpl reportShareModel;

    public ReportSharePresenterImpl(ReportShareView shareView){
       this.reportShareView = shareView;
       reportShareModel = new ReportShareModelImpl(this);
    }

    /**
     * The share type string is handed unchanged to the model as its share number argument.
     */
    public void reportShareToServer(String share_type){
        reportShareModel.reportShareSuccessToServer(share_type);
    }
}
