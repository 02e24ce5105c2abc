/*
 * Empty abstract FragmentActivity base for screens needing support-library fragments.
 */
package com.sx985.am.react.base;

import android.support.v4.app.FragmentActivity;

public abstract class BaseReactFragmentActivity extends FragmentActivity
{
}
