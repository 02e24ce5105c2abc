/*
 * Load-content-error view whose content is a list of UniProfessionBean; it adds no methods of its
 * own.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeUniversity.bean.UniProfessionBean;

import java.util.List;

public interface UniProfessionView extends MvpLceView<List<UniProfessionBean>> {
}
