package com.sx985.am.parentscourse.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.parentscourse.bean.SpecialDetialBean;

/**
 * <p>专题详情页:</p>
 */
public interface SpecialDetailView extends MvpLceView<SpecialDetialBean> {
}
