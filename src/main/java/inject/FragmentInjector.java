package inject;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Copies a fragment's arguments into its fields of the same name (keys with no such field are skipped). */
public class FragmentInjector {

    public static void inject(Object target, Bundle bundle) {
        if (target == null || bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(key);
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                        break;
                    }
                    field.setAccessible(true);
                    if (value == null ? !field.getType().isPrimitive() : wrap(field.getType()).isInstance(value)) {
                        field.set(target, value);
                    }
                    break;
                } catch (NoSuchFieldException ignored) {
                    // look in the superclass
                } catch (IllegalAccessException e) {
                    break;
                }
            }
        }
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
