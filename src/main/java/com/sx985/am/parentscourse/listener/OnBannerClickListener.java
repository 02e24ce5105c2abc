package com.sx985.am.parentscourse.listener;

/**
 * Receives a tapped banner's title, page url, commodityType and subType.
 */
public interface OnBannerClickListener {
	/**
	 * @param url
	 *            网页地址
	 * @param type
	 *            课程对应commodityType,
	 */
	void bannerClick(String title, String url, String type, int subType);
}
