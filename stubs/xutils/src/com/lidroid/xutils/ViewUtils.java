// Stand-in for xUtils 2 (com.lidroid.xutils): injects the content view, @ViewInject fields and event methods.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnLongClick;
import com.lidroid.xutils.view.annotation.event.OnTouch;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(Activity activity) {
        ContentView content = activity.getClass().getAnnotation(ContentView.class);
        if (content != null) {
            activity.setContentView(content.value());
        }
        injectInto(activity, activity);
    }

    public static void inject(Object handler, View root) {
        injectInto(handler, root);
    }

    // views are looked up through the activity itself, as it may override findViewById
    private static View find(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static void injectInto(Object handler, Object root) {
        for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, find(root, inject.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.getAnnotations().length > 0) {
                    wire(handler, root, method);
                }
            }
        }
    }

    private static void wire(final Object handler, Object root, final Method method) {
        method.setAccessible(true);
        OnClick click = method.getAnnotation(OnClick.class);
        // Each event annotation in this stub names one view id and binds one listener to it,
        // unlike xUtils 2, whose event annotations take an array of ids so that one method can
        // serve several views.
        View view = click == null ? null : find(root, click.value());
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(handler, method, v);
                }
            });
        }
        OnLongClick longClick = method.getAnnotation(OnLongClick.class);
        view = longClick == null ? null : find(root, longClick.value());
        if (view != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return Boolean.TRUE.equals(call(handler, method, v));
                }
            });
        }
        OnTouch touch = method.getAnnotation(OnTouch.class);
        view = touch == null ? null : find(root, touch.value());
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return Boolean.TRUE.equals(call(handler, method, v, event));
                }
            });
        }
        OnItemClick itemClick = method.getAnnotation(OnItemClick.class);
        view = itemClick == null ? null : find(root, itemClick.value());
        if (view != null) {
            // a pull-to-refresh list is no AdapterView but has the same setter
            try {
                view.getClass().getMethod("setOnItemClickListener", AdapterView.OnItemClickListener.class)
                        .invoke(view, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                call(handler, method, parent, v, position, id);
                            }
                        });
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object call(Object handler, Method method, Object... args) {
        try {
            return method.invoke(handler, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            Log.e("ViewUtils", method.getName(), cause);
            return null;
        }
    }
}
