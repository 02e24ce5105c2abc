/*
 * Fills Android views with a user's profession tags and a coloured user-type label.
 * showUserTypeIcon drives it: for a non-null model it shows the type TextView and hides the tag
 * container. When the model has a profession with a non-empty agency list, it shows the container
 * again and fills it through setProfessions, then styles the label through
 * setUserTypeTextAndColor. setProfessions clears the container and adds one TextView per agency,
 * taking each tag's estimated width from a budget given by getTagContainerWidth, and stops once
 * the budget falls below minTextWidth.
 */
package com.cyvozo.parents.am.zmcircle.util.encrypt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.personal.model.UserInfoTypeModel;
import com.cyvozo.parents.am.zmcircle.personal.model.UserInfoTypeModel.ProfessionVoBean.AgencyVOListBean;
import com.cyvozo.parents.am.zmcircle.util.BitmapCompressorUtils;
import com.cyvozo.parents.am.zmcircle.util.DisplayUtil;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import java.util.List;

public class ProfessionWidthUtils {

    /**
     * Returns the screen width in pixels minus offWidth converted from dp; for a 1080 px screen at
     * density 3 and offWidth 30 that is 1080 - 90 = 990, and it goes negative if offWidth is wider
     * than the screen.
     */
    public static int getTagContainerWidth(int offWidth,Context context) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int width = screenWidth - ScreenUtils.dp2px(context,offWidth);
        return width;
    }

    /**
     * Smallest width a tag may take: the measured width of a fixed sample string at size 11 plus 6
     * dp of padding on each side.
     */
    private static float minTextWidth(Context context) {
        return measureTextWidth("最小宽度值",context,11)
                + ScreenUtils.dip2px(context, 6) * 2;
    }

    /**
     * Uses a fresh TextPaint whose size is read as raw pixels, truncates the measured width to a
     * whole number, then passes it through dip2px as if it were dp, so the returned width grows
     * with screen density.
     */
    public static float measureTextWidth(String text,Context context,float textSize) {

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        float strWidth = (int) textPaint.measureText(text);
        return ScreenUtils.dip2px(context,strWidth);
    }

    /**
     * 动态设置职业
     *
     * @param linearLayout
     * @param agencyVOListBeans
     */
    public static void setProfessions(final LinearLayout linearLayout,
                                      List<UserInfoTypeModel.ProfessionVoBean.AgencyVOListBean> agencyVOListBeans,
                                      Context context,
                                      int offWidth,boolean isMy) {

        // A null or empty list returns before removeAllViews, so any tags already in the container
        // stay.
        if (agencyVOListBeans == null || agencyVOListBeans.size() <= 0)
            return;
        // One LayoutParams instance with a 6 dp right margin is shared by every tag added below.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, ScreenUtils.dip2px(context, 6), 0);
        // 标签容器剩余可用宽度
        int remainWidth = getTagContainerWidth(offWidth,context);
        // 单个身份标签的最小宽度
        final int minWidth = (int) minTextWidth(context);

        linearLayout.removeAllViews();
        AgencyVOListBean agencyVOListBean;
        for (int i = 0; i < agencyVOListBeans.size(); i++) {

            agencyVOListBean = agencyVOListBeans.get(i);
            // Tag text is the agency name, then "-" and the title when a title is present; an
            // empty name with a title gives a leading dash.
            String tagInfo = "";
            if (!StringUtils.isEmpty(agencyVOListBean.getAgencyName())) {
                tagInfo = agencyVOListBean.getAgencyName();

            }

            if (!StringUtils.isEmpty(agencyVOListBean.getTitle())) {
                tagInfo += "-" + agencyVOListBean.getTitle();
            }

            // Estimated tag width is the text width plus three 6 dp gaps, matching the left and
            // right padding and the right margin; at density 3 a 120 px text gives 120 + 54 = 174.
            float textWidth = measureTextWidth(tagInfo,context,11) + ScreenUtils.dip2px(context, 6) * 3;

            // The budget is checked before this tag is subtracted, so a tag is still added when
            // its own width is larger than what remains; only the next tag is stopped.
            if (remainWidth < minWidth) {
                break;
            }

            // The compound assignment narrows the float result back to int, dropping the fraction.
            remainWidth -= textWidth;


            TextView tv = new TextView(context);
            tv.setTextSize(11);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setPadding(
                    DisplayUtil.dp2px(context, 6),
                    DisplayUtil.dp2px(context, 2),
                    DisplayUtil.dp2px(context, 6),
                    DisplayUtil.dp2px(context, 2));

            // isMy picks white text with one background drawable, otherwise dark gray text with
            // another; showUserTypeIcon always passes false.
            if(isMy){
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv.setBackground(ContextCompat.getDrawable(context, R.drawable.zm_userinof_text_bg));
            }else {
                tv.setTextColor(context.getResources().getColor(R.color.common_text_dark_gray_color));
                tv.setBackground(ContextCompat.getDrawable(context, R.drawable.zm_usertype_text_bg));
            }
            tv.setText(tagInfo);
            linearLayout.addView(tv, layoutParams);
        }

    }

    /**
     * 设置普通用户显示的身份
     *
     * @param tvType
     * @param color
     * @param type
     */
    public static void setUserTypeTextAndColor(TextView tvType, String color, String type) {
        if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(type)){
            // Only "#" followed by exactly six or three hex digits passes, so an eight-digit ARGB
            // string hides the label.
            boolean isColor = color.matches("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$");
            if (isColor){
                tvType.setVisibility(View.VISIBLE);
                int bgColor = Color.parseColor(color);
                GradientDrawable useTypeDrawable = BitmapCompressorUtils.getBackgroundDrawable(bgColor);
                tvType.setBackground(useTypeDrawable);
                tvType.setText(type);
            }else {
                tvType.setVisibility(View.GONE);
            }
        }else {
            tvType.setVisibility(View.GONE);
        }
    }

    // 显示身份
    public static void showUserTypeIcon(Context context, TextView tvUserType, UserInfoTypeModel userInfoTypeModel, LinearLayout llContainer, boolean showProfession, int offWidth) {
        // A null model hides only the type label; the container keeps its visibility and children.
        if (userInfoTypeModel != null) {
            tvUserType.setVisibility(View.VISIBLE);
            // The container starts hidden and is shown only when hasProfession is true and the
            // agency list is non-empty.
            llContainer.setVisibility(View.GONE);
            boolean hasProfession = userInfoTypeModel.isHasProfession();
            UserInfoTypeModel.ProfessionVoBean professionVo = userInfoTypeModel.getProfessionVo();
            if (hasProfession) {
                if (professionVo != null) {
                    List<AgencyVOListBean> agencyVOList = professionVo.getAgencyVOList();
                    if (agencyVOList != null && agencyVOList.size() > 0) {
                        llContainer.setVisibility(View.VISIBLE);
                        setProfessions(llContainer, userInfoTypeModel.getProfessionVo().getAgencyVOList(), context, offWidth,false);
                    }
                }
            }
            // The label is filled whenever professionVo exists, even if hasProfession is false;
            // when professionVo is null the label stays visible with its previous content.
            if (professionVo != null) {
                setUserTypeTextAndColor(tvUserType, userInfoTypeModel.getProfessionVo().getColor(), userInfoTypeModel.getProfessionVo().getProfession());
            }
        } else {
            tvUserType.setVisibility(View.GONE);
        }
     }

}
