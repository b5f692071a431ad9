/*
 * Parses an XML stream into a list of GasView records with a pull parser. Each "res" element
 * starts a new record, and each known child element's text is copied into the matching field. The
 * brand text is also mapped to a position in Resource.gas_company_spell. When "res" closes, the
 * record is kept only if checkNull finds a non-blank price and type. The current record is then
 * cleared, so field tags outside a "res" element are ignored.
 */
package com.veltebex.smartguider.function.gasmaster;

import android.util.Xml;

import com.veltebex.smartguider.tools.Resource;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/*************************************************************************
* gas-xml service
*************************************************************************/
public class gasxmlService
{	
	/**
	 * Load gas xml infomation 
	 * @throws Exception
	 */
	public static ArrayList<GasView> loadInfos(InputStream inStream) throws Exception {
        
	    // Stays null until the START_DOCUMENT event is handled. A freshly set-up pull parser
	    // reports that event first, so a document with no valid records returns an empty list.
	    ArrayList<GasView> list = null;
	    GasView gas = null;           
	    XmlPullParser parser = Xml.newPullParser(); 
	    parser.setInput(inStream, "UTF-8");
	    int type = parser.getEventType();
	    			
	    while (type != XmlPullParser.END_DOCUMENT ) {
	       switch (type) {
	        case XmlPullParser.START_DOCUMENT:                                    	
		        list = new ArrayList<GasView>();
		        break;
	                    
	        case XmlPullParser.START_TAG:{           	
		        // A "res" start also passes the null check below but matches no field name, so it
		        // only creates the record. A second "res" opened before the first closes replaces
		        // the unfinished record.
		        if ("res".equals(parser.getName())){
	        	    gas = new GasView();      		        		
		        }
	                                  	               
		        if (gas != null){
		        	// nextText consumes the element's text and leaves the parser on that element's
		        	// END_TAG. The next() call at the loop's end moves past it, so field end tags
		        	// never reach the END_TAG case.
		        	if ("id".equals(parser.getName())){
	        	    	gas.gas_id = parser.nextText();        		        		
		        	}else if ("na".equals(parser.getName())){
		        		            		
	        	    	gas.gas_name = parser.nextText();
		        	}else if ("add".equals(parser.getName())){
	        	    	gas.gas_add = parser.nextText(); 
		        	}else if ("tel".equals(parser.getName())){
		        		gas.gas_tel = parser.nextText();                		           		
		        	}else if ("adc".equals(parser.getName())){
		        		gas.gas_adc = parser.nextText();
		        	}else if ("adna".equals(parser.getName())){
		        		gas.gas_adna = parser.nextText(); 
		        	}else if ("geo".equals(parser.getName())){
		        		gas.gas_geo = parser.nextText();
		        	}else if ("type".equals(parser.getName())){
		        		gas.gas_type = parser.nextText();  
		        	}else if ("price".equals(parser.getName())){
		        		gas.gas_price = parser.nextText();  
		        	}else if ("dprice".equals(parser.getName())){
		        		gas.gas_dprice = parser.nextText();     
		        	}else if ("time".equals(parser.getName())){
		        		gas.gas_date = parser.nextText();    
		        	}else if ("stype".equals(parser.getName())){
		        		gas.gas_stype = parser.nextText(); 
		        	}else if ("cpytype".equals(parser.getName())){
		        		gas.gas_cpytype = parser.nextText();   
		        	}else if ("brd".equals(parser.getName())){
		        		gas.gas_brd = parser.nextText();        
		        		// Gives -1 when the brand text matches no known spelling. A match at
		        		// position 2 gives 2.
		        		gas.gas_brd_id = GetBrandIndex(gas.gas_brd);
		        	}else if ("inc".equals(parser.getName())){
		        		gas.gas_inc = parser.nextText(); 
		        	}else if ("disct".equals(parser.getName())){
		        		gas.gas_disct = parser.nextText();        
		        	}else if ("dtime".equals(parser.getName())){
		        		gas.gas_dtime = parser.nextText();  
		        	}else if ("disctdesc".equals(parser.getName())){
		        		gas.gas_disctdesc = parser.nextText();         
		        	}else if ("desc".equals(parser.getName())){
		        		gas.gas_desc = parser.nextText(); 
		        	}else if ("src".equals(parser.getName())){
		        		gas.gas_src = parser.nextText();       		        		
		        	}else if ("other".equals(parser.getName())){
	        		    gas.gas_other = parser.nextText();
		        	}else if ("gprice".equals(parser.getName())){
	        		    gas.gas_gprice = parser.nextText();		        		    		        		
			        }    
		        }
		        break;
	        }
	    	              
	        case XmlPullParser.END_TAG:{   	
		        if ("res".equals(parser.getName())){
	        		// Records missing a price or type are dropped here rather than returned
	        		// half-filled.
	        		if(checkNull(gas)==true)
		        	    list.add(gas);
		        	// Clearing the record keeps later field tags outside any "res" element from
		        	// overwriting a finished record.
		        	gas = null;
	        	}
		        break;
	        }
	                    	    
	        case XmlPullParser.END_DOCUMENT:
	        	break;
	        }

	        type = parser.next();    	      	                
	    }       
	        
	    return list;
	}  
	 
	
	/** 
	 * Check that price and type are present
  	*/
	private static boolean checkNull(GasView data){
		boolean bDataIsOk = true;
				
		// Whitespace-only text counts as missing, since "  " trims to "".
		if(data.gas_price == null || data.gas_price.trim().equals(""))
	    	bDataIsOk = false;
	    
		if(data.gas_type == null || data.gas_type.trim().equals(""))
		    bDataIsOk = false;
		
	    return bDataIsOk;
	}
	
	/** 
	 * Get gas brand index by string
   	 * @param BrandName
   	 */	 
	private static int GetBrandIndex(String BrandName){
		int nRet = -1;
  	
		// Linear search where the first match wins. The comparison is exact and case-sensitive.
		for(int i=0;i< Resource.gas_company_spell.length;i++){
  		
			if(BrandName.equals(Resource.gas_company_spell[i])){
			    nRet = i;
				break;
			}   		
		}  	
	    return  nRet;
	}	
  	
}
