/*
 * Stand-in for the vendor's native library libFPEComponent, which com.minerex.FPComponent binds.
 * Under Robolectric this shadow receives the native calls: extraction and matching are handed on
 * to SourceAFIS, and the NFIQ score is a plain measure of the last extraction.
 */
package nativelibs;

import com.machinezoo.fingerprintio.TemplateFormat;
import com.machinezoo.sourceafis.FingerprintCompatibility;
import com.machinezoo.sourceafis.FingerprintImage;
import com.machinezoo.sourceafis.FingerprintImageOptions;
import com.machinezoo.sourceafis.FingerprintMatcher;
import com.machinezoo.sourceafis.FingerprintTemplate;
import com.minerex.FPComponent;

import java.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FPComponent.class, isInAndroidSdk = false)
public class ShadowFPComponent {

	private static final double SCANNER_DPI = 500;
	private static final double MATCH_THRESHOLD = 40;
	// In an ISO/IEC 19794-2:2005 record: 24 header bytes, then position, view and quality.
	private static final int MINUTIAE_COUNT_OFFSET = 27;

	private int lastMinutiaeCount = 0;

	/**
	 * The drivers pass the image width first, then its height, and no resolution: their
	 * scanners scan at 500 dpi. Gives an ISO/IEC 19794-2:2005 template, or null with no minutia.
	 */
	@Implementation
	public byte[] ExtractFMR(byte[] image, int width, int height, int dpi) {
		FingerprintImage fingerprint = new FingerprintImage(width, height, image,
				new FingerprintImageOptions().dpi(SCANNER_DPI));
		byte[] template = FingerprintCompatibility.exportTemplates(TemplateFormat.ISO_19794_2_2005,
				new FingerprintTemplate(fingerprint));
		lastMinutiaeCount = template[MINUTIAE_COUNT_OFFSET] & 0xFF;
		return lastMinutiaeCount > 0 ? template : null;
	}

	/** NFIQ 1 (best) to 5 (worst), from how many minutiae the last extraction found. */
	@Implementation
	public int NFIQQuality() {
		if (lastMinutiaeCount >= 40) {
			return 1;
		} else if (lastMinutiaeCount >= 30) {
			return 2;
		} else if (lastMinutiaeCount >= 20) {
			return 3;
		} else if (lastMinutiaeCount >= 10) {
			return 4;
		}
		return 5;
	}

	/** 1 when the two Base64 ISO templates match, 0 when they don't. */
	@Implementation
	public int LSFPComparison(String firstTemplate, String secondTemplate) {
		FingerprintTemplate probe = FingerprintCompatibility.importTemplate(Base64.getDecoder().decode(firstTemplate));
		FingerprintTemplate candidate = FingerprintCompatibility.importTemplate(Base64.getDecoder().decode(secondTemplate));
		return new FingerprintMatcher(probe).match(candidate) >= MATCH_THRESHOLD ? 1 : 0;
	}
}
