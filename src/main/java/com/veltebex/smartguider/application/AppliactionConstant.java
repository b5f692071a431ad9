/*
 * Declares one shared string constant used as an application-level action name.
 */
package com.veltebex.smartguider.application;

/**
 * 程序级常量
 */
public interface AppliactionConstant {

	public static final String SYS_REFRESH_ACTION = "com.veltebex.smartguider.REFRESH_ACTION";

}
