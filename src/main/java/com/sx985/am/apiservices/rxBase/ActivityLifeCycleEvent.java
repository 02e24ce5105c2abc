/*
 * Request lifecycle stages that SxBasePresenter emits on its subject and hands to RxHelper.
 */
package com.sx985.am.apiservices.rxBase;

/**
 * <p/>
 * 用来防止内存泄露的关键枚举， 与activity和fragment生命周期一一对应。
 */
public enum ActivityLifeCycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
