// Stand-in for NewbieGuide (com.app.hubert, not served by any registry here): only the members this project calls.
package com.app.hubert.guide.model;

import android.graphics.RectF;

/** An area left uncovered by the guide overlay. */
public interface HighLight {

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    Shape getShape();

    /** The area, in the coordinates of the activity's decor view. */
    RectF getRectF();

    HighlightOptions getOptions();
}
