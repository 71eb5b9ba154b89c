/*
 * Builds repeatable black and white fingerprint images for the scanner tests. Ridges form rings
 * around a randomly shifted core, and 24 random points twist them, making ridge endings and
 * splits. stripes gives straight ridges with no such points.
 */
package com.Pelderex.testutil;

import java.util.Random;

/** Synthetic 256x360 fingerprints: ridges around a core, bent by random points. */
public final class FingerImages {

	public static final int WIDTH = 256;
	public static final int HEIGHT = 360;

	private FingerImages() {
	}

	/** The same seed gives the same finger; another seed gives another finger. */
	public static byte[] finger(long seed) {
		Random random = new Random(seed);
		// The core lies near the image centre, shifted by a normal spread of 10 pixels in each
		// axis.
		double coreX = WIDTH / 2.0 + random.nextGaussian() * 10;
		double coreY = HEIGHT / 2.0 + random.nextGaussian() * 10;
		int points = 24;
		double[] px = new double[points];
		double[] py = new double[points];
		double[] sign = new double[points];
		for (int i = 0; i < points; i++) {
			px[i] = random.nextDouble() * WIDTH;
			py[i] = random.nextDouble() * HEIGHT;
			sign[i] = random.nextBoolean() ? 1 : -1;
		}
		byte[] image = new byte[WIDTH * HEIGHT];
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				// The phase grows 0.6 per pixel of distance from the core, so the rings repeat
				// about every 10.5 pixels (2π / 0.6).
				double phase = 0.6 * Math.hypot(x - coreX, y - coreY);
				for (int i = 0; i < points; i++) {
					// Each point adds plus or minus its angle around itself, a winding that splits
					// or ends ridges near that point.
					phase += sign[i] * Math.atan2(y - py[i], x - px[i]);
				}
				// Pixels with a positive cosine are dark ridges (0); all the others are white
				// (255).
				image[y * WIDTH + x] = (byte) (Math.cos(phase) > 0 ? 0 : 255);
			}
		}
		return image;
	}

	/** Straight ridges from top to bottom: a frame with a finger's contrast and no minutia. */
	public static byte[] stripes() {
		byte[] image = new byte[WIDTH * HEIGHT];
		for (int i = 0; i < image.length; i++) {
			// Columns alternate every 4 pixels: x from 0 to 3 is black, 4 to 7 is white, and so
			// on.
			image[i] = (byte) ((i % WIDTH) / 4 % 2 == 0 ? 0 : 255);
		}
		return image;
	}
}
