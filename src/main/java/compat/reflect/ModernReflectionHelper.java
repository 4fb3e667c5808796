package compat.reflect;

import java.lang.reflect.AccessibleObject;

/** From Java 9 on a module may refuse access; the refusal is reported with the member's name. */
final class ModernReflectionHelper extends ReflectionHelper {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        try {
            ao.setAccessible(true);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Cannot make " + ao + " accessible", e);
        }
    }
}
