/*
 * Picks one reflection strategy once, when the class loads, by Java major version: the legacy
 * helper below 9 and the modern helper from 9 on, shared through getInstance.
 */
package compat.reflect;

import platform.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionHelper {

	private static final ReflectionHelper INSTANCE =
        JavaVersion.getMajorVersion() < 9
		? new LegacyReflectionHelper()
		: new ModernReflectionHelper();
	public static ReflectionHelper getInstance() {
		return INSTANCE;
	}

	public abstract void makeAccessible(AccessibleObject ao);
}
