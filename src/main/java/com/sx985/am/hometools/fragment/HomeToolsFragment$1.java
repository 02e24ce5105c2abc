/*
 * Item click listener for the tools grid whose click body runs under CheckLoginAspect. onItemClick
 * builds a join point from the static part prepared when the class loads and calls the aspect's
 * before advice. It then hands the body, wrapped in HomeToolsFragment$1$AjcClosure1, to
 * loginAround; any throwable goes to afterThrowing and is rethrown unchecked. The body stores the
 * clicked tool in the fragment's clickMap and asks the presenter for that tool's unique id.
 */
package com.sx985.am.hometools.fragment;

import android.view.View;

import com.sx985.am.hometools.bean.ToolBean;
import com.sx985.am.hometools.presenter.ToolPresenter;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.zenvevio.lib.common.base.adapter.BaseRecyclerAdapter;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class HomeToolsFragment$1 implements BaseRecyclerAdapter.OnItemClick {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final HomeToolsFragment fragment;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once from the static initializer, so the join point description of onItemClick(View,
     * int) exists before any click.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("HomeToolsFragment.java", HomeToolsFragment$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.sx985.am.hometools.fragment.HomeToolsFragment$1",
                "android.view.View:int", "view:position", "", "void"), 86);
    }

    HomeToolsFragment$1(HomeToolsFragment fragment) {
        this.fragment = fragment;
    }

    // Original click body, invoked by the login check aspect once it lets the call proceed
    static final void onItemClick_aroundBody0(HomeToolsFragment$1 homeToolsFragment_1, View view, int position, JoinPoint joinPoint) {
        // Reads the adapter's current data at position, so the index must still be valid when the
        // aspect lets the call proceed.
        ToolBean toolBean = homeToolsFragment_1.fragment.mToolAdapter.getData().get(position);
        StatisticalBurialAgent.onEvent(homeToolsFragment_1.fragment.getActivity(), "tool_" + toolBean.getToolId());
        // Keyed by the id as a string; for example, toolId 7 gives the event "tool_7" and the key
        // "7", which the fragment uses to match the presenter's reply.
        homeToolsFragment_1.fragment.clickMap.put("" + toolBean.getToolId(), toolBean);
        ((ToolPresenter) homeToolsFragment_1.fragment.getPresenter()).getToolUniqueId(toolBean.getToolId());
    }

    @CheckLogin
    @Override
    public void onItemClick(View view, int position) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view, Conversions.intObject(position));
            try {
                CheckLoginAspect.aspectOf().before(point);
                CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
                Object[] args = {this, view, Conversions.intObject(position), point};
                aspect.loginAround(new HomeToolsFragment$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
                return;
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
