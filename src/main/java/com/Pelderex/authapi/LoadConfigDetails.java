/*
 * Opens config.properties from the classpath at construction and returns that one stream, or null
 * if the resource is missing; callers close it.
 */
package com.Pelderex.authapi;

import java.io.InputStream;

public class LoadConfigDetails {
	
	private InputStream inStream=null;

	public LoadConfigDetails() throws Exception{
		try{	
			inStream= getClass().getClassLoader().getResourceAsStream("config.properties");	
		}catch (Exception exp){
			throw new Exception(exp.getMessage());
		}
	}
	
	
	public InputStream GetConfigPropertyInputStream()
	{
		return inStream;
	}

}
