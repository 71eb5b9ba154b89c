/*
 * Shrinks a fingerprint minutiae template to a chosen number of minutiae, keeping those with the
 * highest quality byte. FMRecord parses the byte array into a fixed header, one view header and a
 * list of six-byte minutiae. ConvertFMRecordToByte then writes a new array with the same header
 * fields, a recalculated record length and the kept minutiae. ReduceMinutiaeCount chains the two
 * calls, and main runs it over every file in a folder.
 */
package com.Pelderex.Component.FP.CommonAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReduceMinutiae {

	/**
	 * In-memory copy of one template: only the first finger view is parsed, and any bytes after
	 * its minutiae are ignored.
	 */
	class FMRecord {
		FMHeader header;
		FMViewHeader viewheader;
		
		class FMHeader{
			byte[] byFormatIdentifier = new byte[4];
			byte[] byVersion = new byte[4];
			byte[] byLengthofRecord = new byte[4];
			byte bycaptureequimentcertificate;
			byte bycapturedevicetype;
			byte[] byImageSizeinX = new byte[2];
			byte[] byImagesizeinY = new byte[2];
			byte[] byxresolution = new byte[2];
			byte[] byyresolution= new byte[2];
			byte bynofingerview;	
			byte byreserved;
		}
		
		class FMViewHeader{
			byte byFingerPosition;
			byte byViewNumber_ImpressionType;
			byte byfingerquality;
			byte bynoofminutiae;
			List<FMMinutiae> minutiaeList;
			
			public class FMMinutiae {
				byte[] byxposition = new byte[2];
				byte[] byyposition = new byte[2];
				byte byTheta;
				byte byQuality;
			}
		}
		
		
		/**
		 * Reads fields at fixed offsets: 24 header bytes, then 4 view-header bytes, so minutiae
		 * start at offset 28. The array must hold at least 28 + 6 × count bytes; for 40 minutiae
		 * that is 268, and a shorter array makes System.arraycopy or the index throw.
		 */
		public FMRecord(byte[] byISOTemplate) {	
			header = new FMHeader();
			viewheader = new FMViewHeader();
			int iIndex = 0;			
			
			System.arraycopy(byISOTemplate, iIndex, header.byFormatIdentifier, 0, 4);				
			
			iIndex += 4;
			System.arraycopy(byISOTemplate, iIndex, header.byVersion, 0, 4);				
			
			iIndex += 4;
			System.arraycopy(byISOTemplate, iIndex, header.byLengthofRecord, 0, 4);				
			
			iIndex += 4;
			header.bycaptureequimentcertificate = byISOTemplate[iIndex];			
			
			iIndex += 1;
			header.bycapturedevicetype = byISOTemplate[iIndex];
			
			iIndex += 1;			
			System.arraycopy(byISOTemplate, iIndex, header.byImageSizeinX, 0, 2);	
			
			iIndex += 2;			
			System.arraycopy(byISOTemplate, iIndex, header.byImagesizeinY, 0, 2);	
			
			iIndex += 2;			
			System.arraycopy(byISOTemplate, iIndex, header.byxresolution, 0, 2);	
			
			iIndex += 2;			
			System.arraycopy(byISOTemplate, iIndex, header.byyresolution, 0, 2);	
			
			iIndex += 2;
			header.bynofingerview = byISOTemplate[iIndex];				
			
			iIndex += 1;
			header.byreserved = byISOTemplate[iIndex];							
						
			iIndex += 1;
			viewheader.byFingerPosition = byISOTemplate[iIndex];
			
			iIndex += 1;
			viewheader.byViewNumber_ImpressionType = byISOTemplate[iIndex];
			
			iIndex += 1;
			viewheader.byfingerquality = byISOTemplate[iIndex];

			iIndex += 1;
			viewheader.bynoofminutiae = byISOTemplate[iIndex];
			
			iIndex += 1;
			// Masking with 0xFF reads the count as unsigned, so a stored byte of 0xC8 gives 200
			// rather than -56.
			int minutiaecount = viewheader.bynoofminutiae & 0xFF;
			
			
			viewheader.minutiaeList = new ArrayList<FMViewHeader.FMMinutiae>();
			for(int i=0;i<minutiaecount;i++){
				FMViewHeader.FMMinutiae objMinutia = viewheader.new FMMinutiae();
				System.arraycopy(byISOTemplate, iIndex, objMinutia.byxposition, 0, 2);	
				
				iIndex += 2;			
				System.arraycopy(byISOTemplate, iIndex, objMinutia.byyposition, 0, 2);	
				
				iIndex += 2;			
				objMinutia.byTheta = byISOTemplate[iIndex];		
				
				iIndex += 1;			
				objMinutia.byQuality = byISOTemplate[iIndex];		
				
				iIndex += 1;			
			
				viewheader.minutiaeList.add(objMinutia);
			}
		}
		
		/**
		 * An iRequiredMinutiaeCount of 0, or one larger than the stored count, keeps every
		 * minutia; otherwise it caps the count. Example: 80 stored and 50 required gives 50
		 * minutiae and an array of 28 + 300 + 2 = 330 bytes.
		 */
		public byte[] ConvertFMRecordToByte(int iRequiredMinutiaeCount){
			int iIndex = 0;			
			byte[] byRetISOTemplate;
			int iMinutiaeCount = viewheader.bynoofminutiae & 0xFF;
			
			if(iRequiredMinutiaeCount != 0){
				if(iMinutiaeCount >= iRequiredMinutiaeCount){
					iMinutiaeCount = iRequiredMinutiaeCount;
				}				
			}
			// 28 header bytes, 6 bytes per minutia, 2 bytes extended data length
			byRetISOTemplate = new byte[28 + (iMinutiaeCount * 6)+2];
						
			System.arraycopy(header.byFormatIdentifier, 0, byRetISOTemplate, iIndex, 4);				
			
			iIndex += 4;
			System.arraycopy(header.byVersion, 0, byRetISOTemplate, iIndex, 4);				
			
			iIndex += 4;
			// The record length becomes the new array size, written big-endian by ByteBuffer's
			// default order; this also overwrites the parsed header value.
			header.byLengthofRecord = ByteBuffer.allocate(4).putInt(byRetISOTemplate.length).array();		
			System.arraycopy(header.byLengthofRecord, 0, byRetISOTemplate, iIndex, 4);	
						
			iIndex += 4;
			byRetISOTemplate[iIndex] = header.bycaptureequimentcertificate;
				
			iIndex += 1;
			byRetISOTemplate[iIndex] = header.bycapturedevicetype;
					
			iIndex += 1;			
			System.arraycopy(header.byImageSizeinX, 0, byRetISOTemplate, iIndex, 2);	
							
			iIndex += 2;			
			System.arraycopy(header.byImagesizeinY, 0, byRetISOTemplate, iIndex, 2);	
							
			iIndex += 2;			
			System.arraycopy(header.byxresolution, 0, byRetISOTemplate, iIndex, 2);	
							
			iIndex += 2;			
			System.arraycopy(header.byyresolution, 0, byRetISOTemplate, iIndex, 2);	
							
			iIndex += 2;
			byRetISOTemplate[iIndex] = header.bynofingerview;
				
			iIndex += 1;
			byRetISOTemplate[iIndex] = header.byreserved;						
							
			iIndex += 1;
			byRetISOTemplate[iIndex] = viewheader.byFingerPosition;
				
			iIndex += 1;
			byRetISOTemplate[iIndex] = viewheader.byViewNumber_ImpressionType;
				
			iIndex += 1;
			byRetISOTemplate[iIndex] = viewheader.byfingerquality;

			iIndex += 1;
			// Stores the reduced count, not the parsed one, so the header matches the minutiae
			// written below.
			byRetISOTemplate[iIndex] = (byte)iMinutiaeCount;
			
			iIndex += 1;
			// Sorts the shared list in place, so its order stays changed after this call returns.
			Collections.sort(viewheader.minutiaeList, new QualityComparator());
			
			// The list is sorted by ascending quality, so walk it from the end to take the best minutiae first
			int iLoopIndex =  (viewheader.bynoofminutiae & 0xFF) - 1;
			for(int iLoop = 0; iLoop < iMinutiaeCount; iLoop++){	
				if(iLoopIndex < 0){
					break;
				}
				System.arraycopy(viewheader.minutiaeList.get(iLoopIndex).byxposition, 0, byRetISOTemplate, iIndex, 2);	
				
				iIndex += 2;			
				System.arraycopy(viewheader.minutiaeList.get(iLoopIndex).byyposition, 0, byRetISOTemplate, iIndex, 2);	
				
				iIndex += 2;			
				byRetISOTemplate[iIndex] = viewheader.minutiaeList.get(iLoopIndex).byTheta;		
				
				iIndex += 1;			
				byRetISOTemplate[iIndex] = viewheader.minutiaeList.get(iLoopIndex).byQuality;
				
				iIndex += 1;			
				
				iLoopIndex -= 1;		
			}			
			// The two trailing extended data length bytes stay zero, as new Java arrays start
			// zero-filled.
			byRetISOTemplate[iIndex] = 0;			
			byRetISOTemplate[iIndex] = 0;			
			return byRetISOTemplate;
		}				
		
		/**
		 * Compares two minutiae by quality, so that the list can be sorted in ascending
		 * order of quality and the highest quality minutiae picked for the ISO Template.
		 *
		 */
		class QualityComparator implements Comparator<FMViewHeader.FMMinutiae> { 
		    @Override 
		    public int compare(FMViewHeader.FMMinutiae o1, FMViewHeader.FMMinutiae o2) {
		    	try{
			    	if(o1 == null || o2 == null){
			    		return -1;
			    	}
			    	
	    			int q1 = o1.byQuality;
	    			int q2 = o2.byQuality;
	    			
	    			if(q1<q2){
	    				return -1;
	    			}
	    			else if(q1 <= q2){
	    				return 0;
	    			}
	    			else{
	    				return 1;
	    			}

		    	}
		    	catch(Exception ex){
		    		return -1;
		    	}
		    } 

		}
		
	}
		
	/**
	 * Parses and then rebuilds in one call; a new FMRecord is made each time, and the caller's
	 * array is only read.
	 */
	public byte[] ReduceMinutiaeCount(byte[] byISOTemplate, int iMinutiaeCount){
		FMRecord objFMRecord = new FMRecord(byISOTemplate);
		return objFMRecord.ConvertFMRecordToByte(iMinutiaeCount);
	}
	
	
	/**
	 * Reads each plain file in the input folder whole, reduces it to 50 minutiae and writes the
	 * result under the same file name in the output folder; subfolders are skipped.
	 */
	public static void main(String[] args) throws Exception {
		
		byte[] byISOTemplate = null;
		byte[] byreduceISOTemplate = null;
		int iMinutiaeCount = 50;
		String strPath = "I:\\Data\\Comparison Test Image\\PB400, PB510 - Reduce Minutiae\\PB510";
		String strOutputPath = "I:\\Data\\Comparison Test Image\\PB400, PB510 - Reduce Minutiae\\PB510-Reduce";
		for (File file : new File(strPath).listFiles()){
			if(!file.isDirectory()){
				byISOTemplate = new byte[(int) file.length()];
				FileInputStream fis = new FileInputStream(file);
				fis.read(byISOTemplate);		
				fis.close();
							
				byreduceISOTemplate = new ReduceMinutiae().ReduceMinutiaeCount(byISOTemplate, iMinutiaeCount);
				
				FileOutputStream fos = new FileOutputStream(strOutputPath + "\\" + file.getName());
			    
				fos.write(byreduceISOTemplate);			    
			    fos.close();
			}
		}		
		
		System.out.println("Completed");
		
	}
	
}
