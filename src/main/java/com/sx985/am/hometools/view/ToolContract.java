/*
 * View contract for the home tool screen: the load-content-error methods of MvpLceView carry the
 * tool list, plus one success and one failure callback for the unique-ID request.
 */
package com.sx985.am.hometools.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.hometools.bean.ToolBean;
import com.sx985.am.hometools.bean.ToolId;

import java.util.List;

public interface ToolContract extends MvpLceView<List<ToolBean>> {
    /**
     * 获取工具ID成功
     * @param toolId
     */
    void onGetToolUniqueIdSuccess(ToolId toolId);

    /**
     * 获取工具ID失败
     * @param msg
     */
    void onGetToolUniqueIdFailed(String msg);

}
