/*
 * Tests for FormAuthXML, which builds the PID, Auth, RBD, BFD, OTP and KYC request models and
 * writes them out as XML text. Each test builds a model through FormAuthXML's getters, generates
 * the XML, parses it back with DOM and checks attributes and text. Meta values, ids and service
 * URLs come from the configuration on the classpath. The last test loads FormAuthXML in a separate
 * class loader so that it reads another config.properties.
 */
package com.Pelderex.authapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.Pelderex.authapi.appcode.auth.Auth;
import com.Pelderex.authapi.appcode.auth.Uses;
import com.Pelderex.authapi.appcode.bfd.Bfd;
import com.Pelderex.authapi.appcode.common.FingerPosition;
import com.Pelderex.authapi.appcode.common.Skey;
import com.Pelderex.authapi.appcode.data.DeviceCollectedAuthData;
import com.Pelderex.authapi.appcode.data.DeviceCollectedBfdData;
import com.Pelderex.authapi.appcode.kyc.RaType;
import com.Pelderex.authapi.appcode.kyc.YesNoType;
import com.Pelderex.authapi.appcode.otp.Otp;
import com.Pelderex.authapi.appcode.pid.Demo;
import com.Pelderex.authapi.appcode.pid.Gender;
import com.Pelderex.authapi.appcode.pid.MatchingStrategy;
import com.Pelderex.authapi.appcode.pid.Pa;
import com.Pelderex.authapi.appcode.pid.Pfa;
import com.Pelderex.authapi.appcode.pid.Pi;
import com.Pelderex.authapi.appcode.pid.Pid;
import com.Pelderex.authapi.appcode.pid.Pv;
import com.Pelderex.authapi.appcode.piddata.BioMetricType;
import com.Pelderex.authapi.appcode.piddata.BiometricPosition;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FormAuthXMLTest {

	private static final String UID = "123456789012";
	private static final String TS = "2026-12-16T10:00:00";

	/**
	 * One instance serves all the calls of a test; JUnit creates a fresh test object, and so a
	 * fresh form, for each test.
	 */
	private final FormAuthXML form = new FormAuthXML();

	private static Element parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	/**
	 * getElementsByTagName searches every descendant, so asserting exactly one also proves the
	 * name occurs only once below the parent.
	 */
	private static Element child(Element parent, String name) {
		NodeList nodes = parent.getElementsByTagName(name);
		assertEquals(name, 1, nodes.getLength());
		return (Element) nodes.item(0);
	}

	/**
	 * Each call builds new details with the same fixed values, so several calls in one Auth agree
	 * with each other.
	 */
	private static EncryptedDetails encrypted() {
		EncryptedDetails details = new EncryptedDetails();
		details.setCi("20361213");
		details.setSessionKey("c2Vzc2lvbiBrZXk=");
		details.setEncPidData("cGlkIGRhdGE=");
		details.setHmac("aG1hYw==");
		return details;
	}

	/**
	 * Only bio is Y; bt is the one value a test varies, and an empty string tests that it is left
	 * out.
	 */
	private static Uses uses(String bt) {
		Uses uses = new Uses();
		uses.setPi(YesNoType.N);
		uses.setPa(YesNoType.N);
		uses.setPfa(YesNoType.N);
		uses.setBio(YesNoType.Y);
		uses.setBt(bt);
		uses.setPin(YesNoType.N);
		uses.setOtp(YesNoType.N);
		return uses;
	}

	/**
	 * ki is set on the Skey after getSkeyData, and the hmac is passed on its own rather than taken
	 * from the details given to getData.
	 */
	private String authXml(String bt, String ki) throws Exception {
		Skey skey = form.getSkeyData(encrypted());
		skey.setKi(ki);
		Auth auth = form.getAuthData(UID, uses(bt), form.getTknData(), form.getMetaData(), skey,
				form.getData(encrypted()), encrypted().getHmac());
		return form.generateAuthXML(auth, true);
	}

	@Test
	public void pidXmlFromCollectedBiometrics() throws Exception {
		DeviceCollectedAuthData data = new DeviceCollectedAuthData();
		data.setBiometrics(Arrays.asList(
				new DeviceCollectedAuthData.BiometricData(BiometricPosition.LEFT_INDEX, BioMetricType.FMR, "Rk1SAA=="),
				new DeviceCollectedAuthData.BiometricData(BiometricPosition.UNKNOWN, BioMetricType.FIR, "RklSAA==")));

		Element pid = parse(form.generatePIDXML(form.getPIDData(data, TS)));

		assertEquals(TS, pid.getAttribute("ts"));
		assertEquals("1.0", pid.getAttribute("ver"));
		NodeList bios = child(pid, "Bios").getElementsByTagName("Bio");
		assertEquals(2, bios.getLength());
		Element first = (Element) bios.item(0);
		Element second = (Element) bios.item(1);
		assertEquals("FMR", first.getAttribute("type"));
		// posh is written as the BiometricPosition constant's name.
		assertEquals("LEFT_INDEX", first.getAttribute("posh"));
		assertEquals("Rk1SAA==", first.getTextContent());
		assertEquals("FIR", second.getAttribute("type"));
		assertEquals("UNKNOWN", second.getAttribute("posh"));
		assertEquals("RklSAA==", second.getTextContent());
	}

	@Test
	public void pidXmlFromACallerBuiltPidWithDemoAndPv() throws Exception {
		Pi pi = new Pi();
		pi.setName("Asha Rao");
		pi.setMs(MatchingStrategy.E);
		// The numeric mv is written out as the decimal text "100".
		pi.setMv(100);
		pi.setGender(Gender.F);
		pi.setDob("1990-01-31");
		pi.setPhone("9800000000");
		Pa pa = new Pa();
		pa.setMs(MatchingStrategy.E);
		pa.setCo("S/O Ravi");
		pa.setState("Karnataka");
		pa.setPc("560001");
		Pfa pfa = new Pfa();
		pfa.setAv("12 MG Road Bengaluru");
		pfa.setMs(MatchingStrategy.P);
		pfa.setMv(90);
		Demo demo = new Demo();
		demo.setLang("06");
		demo.setPi(pi);
		demo.setPa(pa);
		demo.setPfa(pfa);
		Pv pv = new Pv();
		pv.setOtp("123456");
		Pid pid = new Pid();
		pid.setTs(TS);
		pid.setDemo(demo);
		pid.setPv(pv);

		Element root = parse(form.generatePIDXML(pid));

		Element demoElement = child(root, "Demo");
		assertEquals("06", demoElement.getAttribute("lang"));
		Element piElement = child(demoElement, "Pi");
		assertEquals("Asha Rao", piElement.getAttribute("name"));
		assertEquals("E", piElement.getAttribute("ms"));
		assertEquals("100", piElement.getAttribute("mv"));
		assertEquals("F", piElement.getAttribute("gender"));
		assertEquals("1990-01-31", piElement.getAttribute("dob"));
		assertEquals("9800000000", piElement.getAttribute("phone"));
		// Fields left unset produce no attribute at all, not an empty one.
		assertFalse(piElement.hasAttribute("email"));
		Element paElement = child(demoElement, "Pa");
		assertEquals("E", paElement.getAttribute("ms"));
		assertEquals("S/O Ravi", paElement.getAttribute("co"));
		assertEquals("560001", paElement.getAttribute("pc"));
		assertFalse(paElement.hasAttribute("house"));
		Element pfaElement = child(demoElement, "Pfa");
		assertEquals("12 MG Road Bengaluru", pfaElement.getAttribute("av"));
		assertEquals("P", pfaElement.getAttribute("ms"));
		assertEquals("90", pfaElement.getAttribute("mv"));
		Element pvElement = child(root, "Pv");
		assertEquals("123456", pvElement.getAttribute("otp"));
		assertFalse(pvElement.hasAttribute("pin"));
		// A Pid built without biometrics has no Bios element.
		assertEquals(0, root.getElementsByTagName("Bios").getLength());
	}

	@Test
	public void authXmlWithMetaFromConfig() throws Exception {
		Element auth = parse(authXml("FMR", "key-1"));

		assertEquals(UID, auth.getAttribute("uid"));
		// The tid, ac and sa values, like the Meta values below, come from the configuration, not
		// from the test.
		assertEquals("public", auth.getAttribute("tid"));
		assertEquals("public", auth.getAttribute("ac"));
		assertEquals("public", auth.getAttribute("sa"));
		assertEquals("1.6", auth.getAttribute("ver"));
		// txn is the fixed prefix followed by exactly 17 digits.
		assertTrue(auth.getAttribute("txn").matches("UKC:\\d{17}"));
		Element uses = child(auth, "Uses");
		assertEquals("Y", uses.getAttribute("bio"));
		assertEquals("N", uses.getAttribute("otp"));
		assertEquals("FMR", uses.getAttribute("bt"));
		// No Tkn element is written, although getTknData was passed to getAuthData.
		assertEquals(0, auth.getElementsByTagName("Tkn").getLength());
		Element meta = child(auth, "Meta");
		assertEquals("PELDEREX0001", meta.getAttribute("udc"));
		assertEquals("NC", meta.getAttribute("fdc"));
		assertEquals("NA", meta.getAttribute("idc"));
		assertEquals("127.0.0.1", meta.getAttribute("pip"));
		assertEquals("P", meta.getAttribute("lot"));
		assertEquals("560001", meta.getAttribute("lov"));
		Element skey = child(auth, "Skey");
		assertEquals("20361213", skey.getAttribute("ci"));
		assertEquals("key-1", skey.getAttribute("ki"));
		assertEquals("c2Vzc2lvbiBrZXk=", skey.getTextContent());
		Element data = child(auth, "Data");
		assertEquals("X", data.getAttribute("type"));
		assertEquals("cGlkIGRhdGE=", data.getTextContent());
		assertEquals("aG1hYw==", child(auth, "Hmac").getTextContent());
	}

	@Test
	public void rbdAndBfdXml() throws Exception {
		DeviceCollectedBfdData data = new DeviceCollectedBfdData();
		data.setBiometrics(Arrays.asList(
				new DeviceCollectedBfdData.BiometricData(2, FingerPosition.RIGHT_THUMB, "cmF3MQ=="),
				new DeviceCollectedBfdData.BiometricData(4, FingerPosition.LEFT_RING, "cmF3Mg==")));
		// The method name generatrRbdXML is used as it stands.
		Element rbd = parse(form.generatrRbdXML(form.getRbdData(data)));

		assertEquals("1.0", rbd.getAttribute("ver"));
		// The RBD timestamp is generated inside the call, so only its shape, a local date and time
		// without a zone, is checked.
		assertTrue(rbd.getAttribute("ts").matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}"));
		NodeList bios = child(rbd, "Bios").getElementsByTagName("Bio");
		assertEquals(2, bios.getLength());
		Element first = (Element) bios.item(0);
		// nfiq comes from the first constructor argument of BiometricData.
		assertEquals("2", first.getAttribute("nfiq"));
		assertEquals("1", first.getAttribute("na"));
		assertEquals("RIGHT_THUMB", first.getAttribute("pos"));
		assertEquals("cmF3MQ==", first.getTextContent());
		assertEquals("LEFT_RING", ((Element) bios.item(1)).getAttribute("pos"));

		Bfd bfd = form.getBfdData(UID, form.getMetaData(), form.getSkeyData(encrypted()), form.getData(encrypted()), "aG1hYw==");
		Element bfdElement = parse(form.generateBfdXML(bfd));
		assertEquals(UID, bfdElement.getAttribute("uid"));
		// Unlike the Auth XML, the BFD root carries its own xmlns attribute.
		assertEquals("http://www.uidai.gov.in/authentication/uid-bfd-request/1.0", bfdElement.getAttribute("xmlns"));
		assertEquals("1.6", bfdElement.getAttribute("ver"));
		assertEquals("P", child(bfdElement, "Meta").getAttribute("lot"));
		assertEquals("20361213", child(bfdElement, "Skey").getAttribute("ci"));
		assertEquals("cGlkIGRhdGE=", child(bfdElement, "Data").getTextContent());
		assertEquals("aG1hYw==", child(bfdElement, "Hmac").getTextContent());
	}

	@Test
	public void otpXml() throws Exception {
		// The channel given to getOptsData becomes the ch attribute of Opts.
		Otp otp = form.generateOtpData(UID, form.getOptsData("01"));
		Element root = parse(form.generateOtpXML(otp));

		assertEquals(UID, root.getAttribute("uid"));
		assertEquals("http://www.uidai.gov.in/authentication/otp/1.0", root.getAttribute("xmlns"));
		assertEquals("A", root.getAttribute("type"));
		assertEquals("public", root.getAttribute("ac"));
		assertEquals("01", child(root, "Opts").getAttribute("ch"));
	}

	@Test
	public void kycXmlCarriesTheAuthXmlEscapedInRad() throws Exception {
		// Empty bt and ki leave those attributes out of the Auth XML that goes inside Rad.
		String authXml = authXml("", "");
		String kycXml = form.generateKycXML(form.getKycData(authXml, RaType.F, TS));

		// The Auth XML sits inside Rad as escaped text, not as child elements.
		assertTrue(kycXml.contains("&lt;Auth"));
		Element kyc = parse(kycXml);
		assertEquals("1.0", kyc.getAttribute("ver"));
		assertEquals(TS, kyc.getAttribute("ts"));
		assertEquals("F", kyc.getAttribute("ra"));
		assertEquals("Y", kyc.getAttribute("rc"));
		assertEquals("Y", kyc.getAttribute("mec"));
		assertFalse(kyc.hasAttribute("lr"));
		// Parsing unescapes it, so Rad's text must equal the Auth XML exactly.
		assertEquals(authXml, child(kyc, "Rad").getTextContent());
	}

	@Test
	public void serviceUrls() throws Exception {
		// Each URL is built from the configured base, the service, its version (1.0 for KYC and
		// 1.6 for the others), the ac value, then the UID's first and second characters as path
		// segments, ending in an empty segment. For UID "123456789012" the segments are 1 and 2.
		assertEquals("http://localhost:8080/auth/1.6/public/1/2//", form.generateAuthURL(UID));
		assertEquals("http://localhost:8080/otp/1.6/public/1/2//", form.generateOtpURL(UID));
		assertEquals("http://localhost:8080/bfd/1.6/public/1/2//", form.generateBfdURL(UID));
		assertEquals("http://localhost:8080/kyc/1.0/public/1/2//", form.generateKycURL(UID));
		try {
			// With one character there is no second character to take, so the call throws.
			form.generateAuthURL("1");
			fail("a UID of one character has no second digit for the URL");
		} catch (Exception expected) {
		}
	}

	@Test
	public void emptyOptionalValuesAreLeftOut() throws Exception {
		Element auth = parse(authXml("", ""));
		// Empty strings are left out just as unset values are.
		assertFalse(child(auth, "Uses").hasAttribute("bt"));
		assertFalse(child(auth, "Skey").hasAttribute("ki"));

		Demo demo = new Demo();
		demo.setLang("");
		Pid pid = new Pid();
		pid.setTs(TS);
		pid.setDemo(demo);
		assertFalse(child(parse(form.generatePIDXML(pid)), "Demo").hasAttribute("lang"));

		Element otp = parse(form.generateOtpXML(form.generateOtpData(UID, form.getOptsData(""))));
		// An empty channel gives an OTP request with no Opts element.
		assertEquals(0, otp.getElementsByTagName("Opts").getLength());
	}

	/** Only exactly "P" in config.properties is a pincode; anything else is a geo code. */
	@Test
	public void anyLocationTypeButPIsGeo() throws Exception {
		Path config = Files.createTempDirectory("config");
		// Lowercase p is the case under test; it is not exactly P, so it must give a geo location
		// type.
		Files.write(config.resolve("config.properties"), "LocationType=p\n".getBytes(StandardCharsets.UTF_8));
		URL classes = FormAuthXML.class.getProtectionDomain().getCodeSource().getLocation();
		// The temporary folder comes first, so this loader finds its config.properties before the
		// copy among the classes. Its parent is the platform loader, so FormAuthXML and the types
		// it uses load again here instead of being shared with the test's own classes.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { config.toUri().toURL(), classes },
				ClassLoader.getPlatformClassLoader())) {
			Class<?> formClass = loader.loadClass(FormAuthXML.class.getName());
			// Reflection is needed because the loaded classes differ from the test's, so a cast to
			// the test's types would fail.
			Object meta = formClass.getMethod("getMetaData").invoke(formClass.getDeclaredConstructor().newInstance());
			// Casting to Enum works because java.lang.Enum is shared by both loaders.
			assertEquals("G", ((Enum<?>) meta.getClass().getMethod("getLot").invoke(meta)).name());
		}
	}
}
