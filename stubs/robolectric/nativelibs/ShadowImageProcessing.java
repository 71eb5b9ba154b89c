/*
 * Stand-in for the vendor's native library libFPComponentv1.7, which
 * com.Pelderex.FPComponent.ImageProcessing binds. Under Robolectric this shadow receives the
 * native calls and checks whether a frame holds a finger by two plain measures: its ridge
 * contrast (the mean absolute grey difference between the neighbours of each pixel, across and
 * down) and the share of the frame that is ridge (darker than mid grey).
 */
package nativelibs;

import com.Pelderex.FPComponent.ImageProcessing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ImageProcessing.class, isInAndroidSdk = false)
public class ShadowImageProcessing {

	private static final int PB_CURRENT_IMAGE = 5;
	private static final int NO_FINGER_IMAGE = -1;

	private byte[] frame = null;

	@Implementation
	public int CreateFPComponentContext() {
		return 0;
	}

	@Implementation
	public int DeleteFPComponentContext() {
		return 0;
	}

	/**
	 * The drivers pass the thresholds in the order contrast minimum, ridge share minimum,
	 * contrast maximum, ridge share maximum. A frame within all four is the current image.
	 */
	@Implementation
	public int IsFPImage(byte[] image, int width, int height, double contrastMin, double ridgeShareMin,
			double contrastMax, double ridgeShareMax) {
		frame = image.clone();
		long differences = 0;
		long ridgePixels = 0;
		for (int y = 1; y < height - 1; y++) {
			for (int x = 1; x < width - 1; x++) {
				differences += Math.abs(grey(x + 1, y, width) - grey(x - 1, y, width))
						+ Math.abs(grey(x, y + 1, width) - grey(x, y - 1, width));
				if (grey(x, y, width) < 128) {
					ridgePixels++;
				}
			}
		}
		double pixels = (double) (width - 2) * (height - 2);
		double contrast = differences / pixels;
		double ridgeShare = ridgePixels / pixels;
		boolean finger = contrast >= contrastMin && contrast <= contrastMax
				&& ridgeShare >= ridgeShareMin && ridgeShare <= ridgeShareMax;
		return finger ? PB_CURRENT_IMAGE : NO_FINGER_IMAGE;
	}

	/** 0 to 100: the grey spread of the last checked frame, 100 for full black and white. */
	@Implementation
	public int GetImageQuality(int imageIndex) {
		double sum = 0;
		double squares = 0;
		for (byte pixel : frame) {
			sum += pixel & 0xFF;
			squares += (pixel & 0xFF) * (pixel & 0xFF);
		}
		double mean = sum / frame.length;
		double deviation = Math.sqrt(Math.max(0, squares / frame.length - mean * mean));
		return (int) Math.min(100, Math.round(deviation * 100 / 127.5));
	}

	@Implementation
	public byte[] GetRawImage(int imageIndex) {
		return frame;
	}

	private int grey(int x, int y, int width) {
		return frame[y * width + x] & 0xFF;
	}
}
