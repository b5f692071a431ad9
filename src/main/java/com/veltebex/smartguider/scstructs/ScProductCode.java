/*
 * Keeps a product code in upper case; a null argument is ignored, keeping the previous value,
 * which starts empty.
 */
package com.veltebex.smartguider.scstructs;

public class ScProductCode{
    String productCode = "";

    public void setProductCode(String productCode){
    	if(null != productCode){
    		this.productCode = productCode.toUpperCase();
    	}
    }

    public String getProductCode(){
    	return productCode;
    }
}
