/*
 * Lazily creates the single shared helper, using 750 as the design width.
 */
package com.fenrilio.helper.scale;

public class ScaleScreenHelperFactory {

    private static ScaleScreenHelper helper;

    public static synchronized ScaleScreenHelper getInstance() {
        if (helper == null) helper = new ScaleScreenHelper(750);
        return helper;
    }
}
