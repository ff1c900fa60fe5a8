/*
 * An empty FileProvider subclass that gives the app its own provider class.
 */
package com.lc.yuexiang.utils;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {

}
