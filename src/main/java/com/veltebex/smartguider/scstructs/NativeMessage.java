/*
 * Message carrying an identifier and two integer arguments; the default constructor gives
 * LT_MSG_NULL with zero arguments.
 */
package com.veltebex.smartguider.scstructs;

public class NativeMessage{
	public NATIVE_MSG_ENUM what;
	public int arg1;
	public int arg2;
	
	public NativeMessage(){
		this.what = NATIVE_MSG_ENUM.LT_MSG_NULL;
		this.arg1 = 0;
		this.arg2 = 0;
	}
	
	public NativeMessage(int nMsgWhat, int nArg1, int nArg2){
		// Raw ids outside 1..59 become LT_MSG_NULL.
		this.what = NATIVE_MSG_ENUM.getEquivalentMsgID(nMsgWhat);
		this.arg1 = nArg1;
		this.arg2 = nArg2;
	}
}
