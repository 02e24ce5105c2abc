/*
 * Handles taps on child views inside the rows of the followed-topic list. onItemChildClick builds
 * an AspectJ join point, runs the login-check aspect's before advice, and hands an
 * ItemChildClickClosure to the aspect's clickR2CheckLogin around advice. When that advice
 * proceeds, the closure calls handleItemChildClick, which acts on the tapped row. Every branch
 * reads and writes fields of the owning fragment, so this listener shares the fragment's position,
 * dialog and like-button state.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.ClickCheckLoginR2;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.cyvozo.parents.am.zmcircle.widget.CustomSingleDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ZmCircleFollowFragment fragment;

    ItemChildClickListener(ZmCircleFollowFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The row is fetched by index before the view id is checked. The index is stored as the
     * fragment's currentPosition so that onFabulousSuccess later updates the same row. Ids other
     * than the like, report, head and name views fall through with no effect.
     */
    static final void handleItemChildClick(ItemChildClickListener itemListener, BaseQuickAdapter adapter, View view, int index, JoinPoint joinPoint) {
        TopicListInfo data = itemListener.fragment.mAdapter.getItem(index);
        itemListener.fragment.currentPosition = index;
        if (view.getId() == R.id.linearLayoutFabulousCount) {
            itemListener.fragment.linearLayoutFabulousCount = (LinearLayout) view;
            // Acts as a toggle: a row already liked (1) sends status 0, and any other value sends
            // 1.
            int status = data.getHttpLiked() == 1 ? 0 : 1;
            itemListener.fragment.getPresenter().fabulousTopic(data.getTopicId(), status);
        } else if (view.getId() == R.id.imageViewReport) {
            // The dialog lists the fragment's reportModels, which setReportData fills. The chosen
            // reason reaches ReportSelectedListener, which captures this row's data.
            itemListener.fragment.dialog = new CustomSingleDialog(itemListener.fragment.mContext, itemListener.fragment.reportModels);
            itemListener.fragment.dialog.setTitle("举报内容");
            itemListener.fragment.dialog.show();
            itemListener.fragment.dialog.setBtnPositiveListener(new ReportSelectedListener(itemListener, data));
        } else if ((view.getId() == R.id.imageViewHead || view.getId() == R.id.textViewName)) {
            // Opens the author's personal page through the shared ZmCircleApi instance, without
            // any dialog or presenter call.
            ZmCircleApi.getInstance().gotoPersonalHomePage(itemListener.fragment.mAdapter.getItem(index).getAuthorId());
        }
    }
    /**
     * Set once by the static initializer and shared by every listener instance. Each click wraps
     * it in a fresh JoinPoint.
     */
    private static JoinPoint.StaticPart onItemChildClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ZmCircleFollowFragment.java", ItemChildClickListener.class);
        onItemChildClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.cyvozo.parents.am.zmcircle.circle.fragment.ItemChildClickListener", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 178);
    }
    /**
     * The annotation names the like and report views for the aspect's login check.
     */
    @ClickCheckLoginR2({"linearLayoutFabulousCount", "imageViewReport"})
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int index) {
        try {
            JoinPoint join = Factory.makeJP(onItemChildClickJoinPoint, this, this, new Object[]{
                    adapter, view, Conversions.intObject(index)
            });
            try {
                CheckLoginAspect.aspectOf().before(join);
                CheckLoginAspect aspectOf = CheckLoginAspect.aspectOf();
                Object[] objArr = new Object[]{this, adapter, view, Conversions.intObject(index), join};
                aspectOf.clickR2CheckLogin(new ItemChildClickClosure(objArr).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                CheckLoginAspect.aspectOf().afterThrowing(th);
                throw th;
            }
        } catch (Throwable undeclared) {
            // rethrow lets a checked throwable leave a method that declares none. The generic cast
            // is unchecked, so the original throwable propagates unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
