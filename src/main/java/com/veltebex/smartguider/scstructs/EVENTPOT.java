/*
 * Plain record for one place: id, integer longitude and latitude, names, district code, telephone,
 * service time, address and other text fields, and a distance, all defaulting to 0 or the empty
 * string.
 */
package com.veltebex.smartguider.scstructs;

public class EVENTPOT {
	public int lId 			= 0;
	public int lLongitude 	= 0;
	public int lLatitude 	= 0;
	public String cName 	= "";
	public String cPopName 	= "";
	public String cFirstName= "";
	public int lDistrict 	= 0;
	public String cTelephone= "";
	public String cServeTime= "";
	public String cAddress 	= "";
	public String cIsParking= "";
	public String cPhotoID 	= "";
	public String cGrade 	= "";
	public String cPrice 	= "";
	public String cIND 		= "";
	public String cFrPrompt	= "";
	public String cImageIn 	= "";
	public int lDist  		= 0;

}
