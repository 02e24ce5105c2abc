/*
 * Empty abstract base Activity shared by the react screens extending it.
 */
package com.sx985.am.react.base;

import android.app.Activity;

public abstract class BaseReactActivity extends Activity {
}
