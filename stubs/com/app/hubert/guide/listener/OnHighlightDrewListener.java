// Stand-in for NewbieGuide (com.app.hubert, not served by any registry here): only the members this project calls.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    /** Called after a highlight hole is cut, to draw decoration around it. */
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
