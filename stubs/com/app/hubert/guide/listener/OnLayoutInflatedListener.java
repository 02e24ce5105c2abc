// Stand-in for NewbieGuide (com.app.hubert, not served by any registry here): only the members this project calls.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    /** Called once the page's layout has been inflated into the overlay. */
    void onLayoutInflated(View view, Controller controller);
}
