package com.Pelderex.Component.FIR;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.Pelderex.Component.FP.CommonAPI.BiometricComponent;
import com.Pelderex.Component.FP.CommonAPI.PrecisionCommonAPIErrorCodes;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Raw to JPEG, and raw to an ISO/IEC 19794-4 finger image record holding that JPEG. */
@RunWith(RobolectricTestRunner.class)
public class FingerImageRecordTest {

	private static final int WIDTH = 256;
	private static final int HEIGHT = 360;

	private final BiometricComponent component = new BiometricComponent();

	/**
	 * Cells of 32x40 pixels in four grey levels in turn, so that a swapped width or height and
	 * wrong greys show.
	 */
	private static byte[] checkerboard() {
		byte[] raw = new byte[WIDTH * HEIGHT];
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				raw[y * WIDTH + x] = (byte) (30 + 70 * (((x / 32) + (y / 40)) % 4));
			}
		}
		return raw;
	}

	/**
	 * The JPEG has the raw image's size, and each cell's centre its grey in red, green and blue
	 * within a few levels.
	 */
	private static void assertGreys(byte[] raw, byte[] jpeg) throws Exception {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
		assertEquals(WIDTH, image.getWidth());
		assertEquals(HEIGHT, image.getHeight());
		for (int y = 20; y < HEIGHT; y += 40) {
			for (int x = 16; x < WIDTH; x += 32) {
				int rgb = image.getRGB(x, y);
				for (int shift = 0; shift <= 16; shift += 8) {
					int level = rgb >> shift & 0xFF;
					assertTrue(x + "," + y + ": " + Integer.toHexString(rgb), Math.abs(level - (raw[y * WIDTH + x] & 0xFF)) <= 4);
				}
			}
		}
	}

	@Test
	public void rawToBitmapAndJpegKeepSizeAndGreys() throws Exception {
		byte[] raw = checkerboard();
		Bitmap bitmap = component.RawToBitmap(raw, WIDTH, HEIGHT);
		for (int y = 20; y < HEIGHT; y += 40) {
			int v = raw[y * WIDTH] & 0xFF;
			assertEquals(0xFF000000 | v << 16 | v << 8 | v, bitmap.getPixel(0, y));
		}

		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.ConvertRawToJpeg(raw, WIDTH, HEIGHT, 90));
		assertGreys(raw, component.getJpegimage());
	}

	@Test
	public void rawToIsoJpegRecord() throws Exception {
		byte[] raw = checkerboard();
		component.ConvertRawToJpeg(raw, WIDTH, HEIGHT, 80);
		byte[] jpeg = component.getJpegimage();
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.ConvertRawToJpegISOImage(raw, WIDTH, HEIGHT, 80));

		ByteBuffer record = ByteBuffer.wrap(component.getIsojpegfirimage());
		byte[] magic = new byte[8];
		record.get(magic);
		assertArrayEquals("FIR\u0000010\u0000".getBytes("US-ASCII"), magic);
		assertEquals(0, record.getShort());
		assertEquals(32 + 14 + jpeg.length, record.getInt());
		assertEquals(0, record.getShort()); // capture device
		assertEquals(31, record.getShort()); // acquisition level of 500 ppi
		assertEquals(1, record.get()); // fingers
		assertEquals(1, record.get()); // pixels per inch
		for (int i = 0; i < 4; i++) {
			assertEquals(500, record.getShort());
		}
		assertEquals(8, record.get()); // pixel depth
		assertEquals(3, record.get()); // JPEG
		assertEquals(0, record.getShort());
		assertEquals(14 + jpeg.length, record.getInt());
		assertEquals(0, record.get()); // unknown finger
		assertEquals(1, record.get()); // views
		assertEquals(1, record.get()); // view number
		assertEquals(80, record.get()); // quality
		assertEquals(0, record.get()); // live-scan plain
		assertEquals(WIDTH, record.getShort());
		assertEquals(HEIGHT, record.getShort());
		assertEquals(0, record.get());
		byte[] image = Arrays.copyOfRange(record.array(), 46, record.capacity());
		assertArrayEquals(jpeg, image);
		assertGreys(raw, image);
	}

	@Test
	public void invalidInputLeavesTheEarlierJpeg() {
		byte[] raw = checkerboard();
		component.ConvertRawToJpeg(raw, WIDTH, HEIGHT, 90);
		byte[] earlier = component.getJpegimage();

		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED, component.ConvertRawToJpeg(null, WIDTH, HEIGHT, 90));
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED, component.ConvertRawToJpeg(raw, 0, HEIGHT, 90));
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED, component.ConvertRawToJpeg(raw, WIDTH, 0, 90));
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED, component.ConvertRawToJpeg(raw, WIDTH, HEIGHT, 0));
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED, component.ConvertRawToJpegISOImage(null, WIDTH, HEIGHT, 90));
		assertSame(earlier, component.getJpegimage());
	}
}
