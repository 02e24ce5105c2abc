/*
 * Load-content-error view whose content is a single UniSimpleIntroBean, with no extra methods.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeUniversity.bean.UniSimpleIntroBean;

public interface UniSimpleIntroView extends MvpLceView<UniSimpleIntroBean> {
}
