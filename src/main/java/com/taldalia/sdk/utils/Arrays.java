/*
 * Linear search that reports whether any element equals the target; a null or empty array gives
 * false.
 */
package com.taldalia.sdk.utils;

public class Arrays {

	/**
	 * 数组里是否包含某个元素
	 */
	public static boolean contain(Object[] arr, Object targetValue) {
		if (arr == null || arr.length == 0) {
			return false;
		}
		for (Object a : arr) {
			if (a.equals(targetValue)) {
				return true;
			}
		}
		return false;
	}

}
