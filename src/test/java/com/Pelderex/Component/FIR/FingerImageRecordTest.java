package com.Pelderex.Component.FIR;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

	/** Cells of 32x40 pixels, dark and light in turn, so that a swapped width or height shows. */
	private static byte[] checkerboard() {
		byte[] raw = new byte[WIDTH * HEIGHT];
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				raw[y * WIDTH + x] = (byte) (((x / 32) + (y / 40)) % 2 == 0 ? 30 : 220);
			}
		}
		return raw;
	}

	private static BufferedImage decode(byte[] jpeg) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(jpeg));
	}

	@Test
	public void rawToJpegKeepsSizeAndPixels() throws Exception {
		byte[] raw = checkerboard();
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.ConvertRawToJpeg(raw, WIDTH, HEIGHT, 90));

		BufferedImage image = decode(component.getJpegimage());
		assertEquals(WIDTH, image.getWidth());
		assertEquals(HEIGHT, image.getHeight());
		for (int y = 20; y < HEIGHT; y += 40) {
			for (int x = 16; x < WIDTH; x += 32) {
				int grey = image.getRGB(x, y) & 0xFF;
				assertTrue(x + "," + y + ": " + grey, Math.abs(grey - (raw[y * WIDTH + x] & 0xFF)) < 20);
			}
		}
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
