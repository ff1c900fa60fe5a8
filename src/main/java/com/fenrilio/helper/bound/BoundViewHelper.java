/*
 * Fills @BoundView fields by reflection. For each annotated field declared in the target's class
 * chain, it looks up the view id under root, assigns the view, and optionally makes the target its
 * click listener.
 */
package com.fenrilio.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

public class BoundViewHelper {

    /**
     * 给 target 类（及其父类，到 android.* / java.* 为止）中带 @BoundView 的字段赋上 root 里对应的 View。
     */
    public static void boundView(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getName();
            // Stops at the first framework class, so inherited framework fields are never scanned.
            if (name.startsWith("android.") || name.startsWith("java.")) break;
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound == null) continue;
                View view = root.findViewById(bound.value());
                if (view == null) {
                    // A missing view fails fast, and the message names both the field and the id.
                    throw new IllegalStateException(c.getName() + "." + field.getName() + ": no view with id "
                            + idName(root, bound.value()));
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                // isClick is ignored when the target is not a View.OnClickListener.
                if (bound.isClick() && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
        }
    }

    private static String idName(View root, int id) {
        try {
            return root.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "0x" + Integer.toHexString(id);
        }
    }
}
