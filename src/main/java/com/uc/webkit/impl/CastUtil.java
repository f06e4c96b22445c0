/*
 * Throws ClassCastException whenever the given reference is non-null; a null reference passes.
 */
package com.uc.webkit.impl;

public abstract class CastUtil
{
	public static void requireNull(Object what)
	{
		if (what != null)
			throw new ClassCastException();
	}
}
