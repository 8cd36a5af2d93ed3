/*
 * Hands out one ReflectServiceImpl created when the class loads, shared by every caller.
 */
package com.dorlavia.srmi.reflect;

import com.dorlavia.srmi.SrmiService;

public class ReflectFactory {

	private static final ReflectService reflectService = new ReflectServiceImpl();

	@SrmiService
	public static ReflectService getReflectService() {
		return reflectService;
	}

}
