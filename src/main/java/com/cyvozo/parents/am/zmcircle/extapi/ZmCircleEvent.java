/*
 * ZmCircleEvent is a message the module posts to EventBus subscribers. eventName is a ZmCircleParm
 * name, and params may be null.
 */
package com.cyvozo.parents.am.zmcircle.extapi;

import android.support.annotation.Nullable;

import java.util.HashMap;

public class ZmCircleEvent {
    @Nullable
    public final HashMap<String, Object> params;
    @Nullable
    public String eventName;

    public ZmCircleEvent(String eventName, HashMap<String, Object> params) {
        this.eventName = eventName;
        this.params = params;
    }

}
