package app.ringtone;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * Returns null when clz is null or the field is missing. A field that is found is made
     * accessible first.
     */
    private static Field getDeclaredFieldQuietly(Class clz, String fieldName) {
        Field field = null;
        if (clz != null) {
            try {
                field = clz.getDeclaredField(fieldName);
                field.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return field;
    }

    public static void clearInputMethodViews(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Fields are checked in this order. The first view from a different context ends the
        // method, so later fields stay untouched.
        String[] viewNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String viewName : viewNames) {
            try {
                Field viewField = imm.getClass().getDeclaredField(viewName);
                if (!viewField.isAccessible()) viewField.setAccessible(true);

                Object viewObj = viewField.get(imm);
                if (viewObj instanceof View) {
                    View view = (View) viewObj;
                    // Only views whose context is this exact instance are cleared.
                    if (view.getContext() == context) {
                        viewField.set(imm, null);//置空，重新设置
                    } else {
                        return; //不是想要清空的，不处理
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the field is missing or cannot be read from the given object.
     */
    public static Object getFieldValue(Class classx, String fieldName, Object object) {
        Field field = getDeclaredFieldQuietly(classx, fieldName);

        if (field != null) {
            try {
                return field.get(object);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return null;
    }

}
