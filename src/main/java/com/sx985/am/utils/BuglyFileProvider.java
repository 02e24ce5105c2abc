/*
 * An empty subclass of the support library's FileProvider that inherits all of its behavior
 * unchanged.
 */
package com.sx985.am.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
