/*
 * Load-content-error view for UniQABean, where loadMore delivers additional data.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeUniversity.bean.UniQABean;

public interface UniQAView extends MvpLceView<UniQABean>{
    void loadMore(UniQABean data);
}
