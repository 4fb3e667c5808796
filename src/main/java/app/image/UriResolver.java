/*
 * Applies the mapper to the target, then only to the first fallback entry, then to the default,
 * and the first non-null Uri wins. For example, a null target with fallbacks [a, b] tries a, never
 * b. The default's mapped result is returned as is, even if it is null.
 */
package app.image;

import android.net.Uri;

import app.function.Mapper;

public abstract class UriResolver {
    public static <T> Uri resolveUri(T target, T defaultValue, T[] fallbackTargets, Mapper<T, Uri> fun) {
        // Check primary target
        if(target != null) {
            Uri result = fun.apply(target);
            if(result != null) {
                return result;
            }
        }
        // Check first fallback target if any
        if(fallbackTargets != null && fallbackTargets.length > 0) {
            T newTarget = fallbackTargets[0];
            if(newTarget != null) {
                Uri result = fun.apply(newTarget);
                if(result != null) {
                    return result;
                }
            }
        }
        // Check default value if any
        if(defaultValue != null) {
            return fun.apply(defaultValue);
        }
        return null;
    }
}
