/*
 * Presenter contract for loading the course list from a parameter map.
 */
package com.sx985.am.parentscourse.presenter;

import android.content.Context;

import java.util.HashMap;

public interface ParentsCoursePresenter {
	void loadMyCourse(Context context, HashMap<String, Object> getMyCourseParaMap);
}
