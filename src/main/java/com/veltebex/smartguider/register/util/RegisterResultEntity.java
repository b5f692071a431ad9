/*
 * Carries the outcome of the network registration from the background thread to the handler: a
 * status from RegisterUtil's state constants and the activation code.
 */
package com.veltebex.smartguider.register.util;

import com.veltebex.smartguider.scstructs.ScProductCode;

/**
 * 服务器向客户端回传的数据集合
 * 
 *
 */
public class RegisterResultEntity {

	// 返回码
	public int resultCode;
	// 激活码
	public ScProductCode sureCode;

	/**
	 * The object starts as a success with an empty code, so only failure paths need to overwrite
	 * resultCode.
	 */
	public RegisterResultEntity() {
		super();
		resultCode = RegisterUtil.SC_REGISTER_STATE_SUCCESS;
		sureCode = new ScProductCode();
	}
}
