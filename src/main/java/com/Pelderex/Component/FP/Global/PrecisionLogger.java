/*
 * Appends one timestamped line to a per-day text file under a fixed sdcard folder when Status is
 * 1, creating the folder and file as needed. Any failure is swallowed, and the method always
 * returns 0.
 */
package com.Pelderex.Component.FP.Global;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PrecisionLogger 
{

	public static int Write(String logData, int Status)
	{
		try
		{
			Calendar currentDate = Calendar.getInstance();
			SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MMM-dd");
			String dateNow = formatter.format(currentDate.getTime());

			File dir = new File("/sdcard/PrecisionBiometricSDK");
			if(!dir.exists())
			{
				dir.mkdir();
			}	

			// Any Status other than 1 writes nothing, but the folder above has already been
			// created by then.
			if(Status==1)
			{				
				File file = new File("/sdcard/PrecisionBiometricSDK/"+dateNow+".txt");
				if(!file.exists())
				{
					file.createNewFile();

				}
				Date d = new Date();

				FileWriter fstream = new FileWriter(file,true);

				BufferedWriter out = new BufferedWriter(fstream);

				out.write(d.toString());
				out.write(":");
				out.write(logData);
				out.newLine();
				out.close();	
			}
		}
		catch (Exception e)
		{

		}
		return 0;
	}

}
