package com.ralnevio.duolake.base;

import android.view.View;

import com.ralnevio.duolake.core.ui.BindView;

import java.lang.reflect.Field;

/**
 * Fills the @BindView fields of a screen from its root view and wires click = true views to
 * the screen's click listener.
 */
final class ViewBinder {

    private ViewBinder() {
    }

    static void bind(Object target, View root, View.OnClickListener listener, Class<?> stop) {
        // The walk runs from the concrete class up to stop, excluding stop itself. Fields of stop
        // and its parents are never bound, and subclass fields are bound first.
        for (Class<?> c = target.getClass(); c != stop; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind == null) {
                    continue;
                }
                View view = root.findViewById(bind.id());
                if (view == null) {
                    // A missing id fails at once rather than leaving a null field to fail later.
                    throw new IllegalStateException("No view for field " + field.getName());
                }
                if (bind.click()) {
                    view.setOnClickListener(listener);
                }
                // This is needed because the annotated fields may be private.
                field.setAccessible(true);
                try {
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
