/*
 * Launch modes read by go2Next, each able to carry a request code and a Bundle set through chained
 * setters.
 */
package com.zenvevio.lib.common.base.Ibase;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 一个枚举的Activity启动标记
 **/
public enum ActivityFlag {

    /**
     * 按后退可以返回的方式启动，相当于系统的startActivity()
     **/
    CAN_BACK,
    /**
     * 不可以按后退的方式启动，相当于，startActivity()然后finish()
     **/
    JUST_FINISH,
    /**
     * 清理当前栈缓存，在覆盖新的Activty，相当于make clean后open提示用户不可以通过后退返回
     **/
    CLEAR_TOP,
    /**
     * 要求新启动的界面需要进行回调，运行于startActivityForResult()
     **/
    FOR_RESULT,

    /**
     * 仅startActivity()，不带切换动画
     */
    LOGIN;
    /**
     * 启动Activity互相传递的请求码
     **/
    private int requestCode;
    /**
     * 启动Activity互相传递的数据
     **/
    private Bundle bundle;

    ActivityFlag() {
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Each enum constant is a single shared instance, so a value set here stays on it for every
     * later launch until it is set again.
     */
    public ActivityFlag setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Nullable
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Passing null removes the extras from later launches that use this flag.
     */
    public ActivityFlag setBundle(@Nullable Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

}
