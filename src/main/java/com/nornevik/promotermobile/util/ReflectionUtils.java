/*
 * Reads a named value from a Map by key, or from a bean through its public getter, falling back to
 * the field declared in the class or any superclass. When nothing matches, the result is null.
 */
package com.nornevik.promotermobile.util;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 反射工具类
 */
public final class ReflectionUtils {

	/**
	 * 读取Bean的字段值(有getter时经getter取值, 否则读字段, 含父类的字段)或Map的项目值; 没有该字段时为null
	 */
	public static Object getFieldValue(Object bean, String name) {
		if (bean instanceof Map) {
			return ((Map<?, ?>) bean).get(name);
		}
		try {
			// The name "shopId" becomes getShopId(). An empty name throws
			// IndexOutOfBoundsException, which is caught, and then no field matches, so the result
			// is null.
			return bean.getClass().getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1)).invoke(bean);
		} catch (ReflectiveOperationException | IndexOutOfBoundsException e) {
			// 没有getter(或getter出错)时读取字段
		}
		for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(bean);
			} catch (NoSuchFieldException e) {
				// 在父类中查找
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}
}
