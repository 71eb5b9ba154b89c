package com.Pelderex.Component.FP.CommonAPI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class ReduceMinutiaeTest {

	/** An ISO/IEC 19794-2:2005 record of one view whose minutiae have the given qualities. */
	private static byte[] template(int... qualities) {
		ByteBuffer record = ByteBuffer.allocate(28 + 6 * qualities.length + 2);
		record.put("FMR\u0000 20\u0000".getBytes());
		record.putInt(record.capacity());
		record.put((byte) 0).put((byte) 0);
		record.putShort((short) 256).putShort((short) 360).putShort((short) 197).putShort((short) 197);
		record.put((byte) 1).put((byte) 0);
		record.put((byte) 0).put((byte) 0).put((byte) 60).put((byte) qualities.length);
		for (int i = 0; i < qualities.length; i++) {
			record.putShort((short) (0x4000 | i)).putShort((short) (100 + i)).put((byte) i).put((byte) qualities[i]);
		}
		return record.array();
	}

	private static int[] qualities(byte[] template) {
		int[] qualities = new int[template[27]];
		for (int i = 0; i < qualities.length; i++) {
			qualities[i] = template[28 + 6 * i + 5];
		}
		return qualities;
	}

	@Test
	public void keepsTheBestMinutiaeAndRewritesTheLength() {
		byte[] original = template(10, 50, 30, 90, 70);

		byte[] reduced = new ReduceMinutiae().ReduceMinutiaeCount(original, 3);

		assertEquals(28 + 18 + 2, reduced.length);
		assertEquals(reduced.length, ByteBuffer.wrap(reduced, 8, 4).getInt());
		assertArrayEquals(new int[] { 90, 70, 50 }, qualities(reduced));
		assertArrayEquals(Arrays.copyOfRange(original, 12, 27), Arrays.copyOfRange(reduced, 12, 27));
		// the minutia of quality 90 keeps its position and angle
		assertArrayEquals(Arrays.copyOfRange(original, 28 + 18, 28 + 24), Arrays.copyOfRange(reduced, 28, 34));
	}

	@Test
	public void zeroOrMoreThanStoredKeepsAll() {
		assertEquals(5, new ReduceMinutiae().ReduceMinutiaeCount(template(10, 50, 30, 90, 70), 0)[27]);
		assertEquals(5, new ReduceMinutiae().ReduceMinutiaeCount(template(10, 50, 30, 90, 70), 8)[27]);
	}

	/**
	 * The batch program reads and writes the folders named in its code, relative here. The
	 * template holds 130 minutiae: the count is an unsigned byte.
	 */
	@Test
	public void batchProgramRewritesEveryTemplateWithAtMostFiftyMinutiae() throws Exception {
		String folder = "I:\\Data\\Comparison Test Image\\PB400, PB510 - Reduce Minutiae\\PB510";
		Path work = Files.createTempDirectory("reduce");
		Files.createDirectories(work.resolve(folder));
		int[] qualities = new int[130];
		int[] best = new int[50];
		for (int i = 0; i < qualities.length; i++) {
			qualities[i] = i % 100;
		}
		for (int i = 0; i < best.length; i++) {
			best[i] = 99 - i;
		}
		Files.write(work.resolve(folder).resolve("finger1.iso"), template(qualities));

		String classes = new File(ReduceMinutiae.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", classes, ReduceMinutiae.class.getName()).directory(work.toFile()).inheritIO().start();
		assertEquals(0, process.waitFor());

		byte[] reduced = Files.readAllBytes(work.resolve(folder + "-Reduce\\finger1.iso"));
		assertEquals(28 + 300 + 2, reduced.length);
		assertEquals(reduced.length, ByteBuffer.wrap(reduced, 8, 4).getInt());
		assertArrayEquals(best, qualities(reduced));
	}
}
