/*
 * Builds the request objects for the auth, best-finger (Bfd/Rbd), OTP and KYC calls, turns each
 * into an XML string with a DOM tree and a Transformer, and composes the matching endpoint URLs.
 * The getXxx and generateOtpData methods fill model objects from their arguments and from values
 * read through a fresh ConfigDetails. The generateXxxXML methods then walk those objects into
 * elements and attributes. A typical auth path runs getPIDData, then generatePIDXML, then
 * getSkeyData and getData from a caller-supplied EncryptedDetails, then getMetaData, getAuthData,
 * generateAuthXML and generateAuthURL. Every method catches any exception and rethrows a plain
 * Exception that carries only the original message.
 */
package com.Pelderex.authapi;

import android.annotation.SuppressLint;

import com.Pelderex.authapi.appcode.auth.Auth;
import com.Pelderex.authapi.appcode.auth.Uses;
import com.Pelderex.authapi.appcode.bfd.Bfd;
import com.Pelderex.authapi.appcode.bfd.BfdBio;
import com.Pelderex.authapi.appcode.bfd.BfdBios;
import com.Pelderex.authapi.appcode.bfd.Rbd;
import com.Pelderex.authapi.appcode.common.Data;
import com.Pelderex.authapi.appcode.common.DataType;
import com.Pelderex.authapi.appcode.common.LocationType;
import com.Pelderex.authapi.appcode.common.Meta;
import com.Pelderex.authapi.appcode.common.Skey;
import com.Pelderex.authapi.appcode.common.Tkn;
import com.Pelderex.authapi.appcode.data.DeviceCollectedAuthData;
import com.Pelderex.authapi.appcode.data.DeviceCollectedBfdData;
import com.Pelderex.authapi.appcode.kyc.Kyc;
import com.Pelderex.authapi.appcode.kyc.RaType;
import com.Pelderex.authapi.appcode.kyc.YesNoType;
import com.Pelderex.authapi.appcode.otp.Opts;
import com.Pelderex.authapi.appcode.otp.Otp;
import com.Pelderex.authapi.appcode.otp.OtpType;
import com.Pelderex.authapi.appcode.pid.Bios;
import com.Pelderex.authapi.appcode.pid.Demo;
import com.Pelderex.authapi.appcode.pid.Pid;
import com.Pelderex.authapi.appcode.piddata.Bio;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Has no fields, so calls share no state, and one instance can serve any number of requests;
 * configuration is reread through a new ConfigDetails inside each method that needs it.
 */
@SuppressLint("NewApi") public class FormAuthXML {

	/**
	 * Creates the Pid, stamps it with the caller's timestamp, and copies each collected biometric
	 * into a Bio under a new Bios; the result is meant for generatePIDXML.
	 */
	public Pid getPIDData(DeviceCollectedAuthData data, String pidtimestamp) throws Exception {
		Pid pid = null;
		try {

			pid = new Pid();

			// The Pid is created before this check, but a null argument still ends the call; the
			// message reaches the caller through the rethrow in the catch below.
			if (data == null) {

				throw new Exception("Provide any data to form Pid Data");
			}
			boolean isPiPresent = false;
			boolean isPaPresent = false;
			boolean isPfaPresent = false;

			Demo demo = new Demo();

			demo.setLang(data.getLanguage());
			pid.setTs(pidtimestamp);
			// Writes the timestamp to standard output on every call.
			System.out.println("PID" + pid.getTs());
			// A null or empty biometric list leaves pid.getBios() null, so generatePIDXML writes
			// no Bios element at all, rather than an empty one.
			if (data.getBiometrics() != null
					&& data.getBiometrics().size() > 0) {
				Bios bios = new Bios();
				// Bios is attached before the loop because the loop adds each Bio through
				// pid.getBios(), which resolves to this same object.
				pid.setBios(bios);
				for (DeviceCollectedAuthData.BiometricData p : data.getBiometrics()) {

					Bio bio = new Bio();
					bio.setType(p.getType());
					bio.setValue(p.getBiometricContent());
					// generatePIDXML later calls name() on both type and posh, so a biometric with
					// a null type or position makes serialization fail, not this method.
					bio.setPosh(p.getPosition());

					pid.getBios().getBio().add(bio);
				}

			}
			return pid;

		} catch (Exception exp) {
			// Only the message survives; the original exception type and stack trace are dropped,
			// which also holds for every other catch in this class.
			throw new Exception(exp.getMessage());
		}
	}

	/**
	 * Fills the request header from configuration: terminal id, aua code, sub-aua, licence key,
	 * fixed version "1.6" and a time-based txn. Then it attaches whichever optional parts were
	 * passed. generateAuthXML reads uses, meta, skey and data without null checks, so those four
	 * must be supplied before serializing; only tkn may stay null.
	 */
	public Auth getAuthData(String strAadharID, Uses uses, Tkn tkn, Meta meta,
			Skey skey, Data data, String hmac) throws Exception {
		Auth auth = null;
		try {
			ConfigDetails cfgDetails = new ConfigDetails();
			// SimpleDateFormat is created per call because instances are not thread-safe; it
			// formats in the device's default time zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmssSSS");
			// The pattern yields 17 digits: a four-digit year, then two digits each for month,
			// day, hour, minute and second, then three for milliseconds.
			String time = dateFormat.format(new Date());
			auth = new Auth();
			auth.setUid(strAadharID);
			auth.setTid(cfgDetails.getTerminalID());
			auth.setAc(cfgDetails.getAua());
			auth.setSa(cfgDetails.getSubaua());
			auth.setLk(cfgDetails.getAualk());
			auth.setVer("1.6");
			// The txn is therefore "UKC:" plus 17 digits, 21 characters in all; two requests built
			// in the same millisecond get the same txn.
			auth.setTxn("UKC:" + time);
			// Each optional part is set only when non-null, so a null argument leaves that
			// property at whatever the new Auth starts with.
			if (uses != null)
				auth.setUses(uses);
			if (tkn != null)
				auth.setTkn(tkn);
			if (meta != null)
				auth.setMeta(meta);
			if (skey != null)
				auth.setSkey(skey);
			if (data != null)
				auth.setData(data);
			if (hmac != null)
				auth.setHmac(hmac);
		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return auth;
	}

	/**
	 * Copies the certificate identifier and session key from pidDetails; ki is never set here, so
	 * generateAuthXML and generateBfdXML skip their ki attribute for objects built this way.
	 */
	public Skey getSkeyData(EncryptedDetails pidDetails) throws Exception {
		Skey skey = null;
		try {
			skey = new Skey();
			skey.setCi(pidDetails.getCi());
			skey.setValue(pidDetails.getSessionKey());
			
		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return skey;
	}

	/**
	 * Wraps the encrypted PID string as Data of type X; generateAuthXML and generateBfdXML write
	 * that type's name() as the Data element's type attribute.
	 */
	public Data getData(EncryptedDetails pidDetails) throws Exception {
		Data data = null;
		try {
			data = new Data();
			data.setType(DataType.X);
			
			data.setValue(pidDetails.getEncPidData());
			
		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return data;
	}

	/**
	 * Copies the device codes and location value from configuration and picks the location type
	 * from the configured string.
	 */
	public Meta getMetaData() throws Exception {
		Meta meta =null;
		try {
			ConfigDetails cfgDetails = new ConfigDetails();
			meta = new Meta();
			meta.setUdc(cfgDetails.getUdc());
			meta.setFdc(cfgDetails.getFdc());
			meta.setIdc(cfgDetails.getIdc());
			meta.setPip(cfgDetails.getPip());

			// The comparison is exact and case-sensitive: "P" selects P, while any other value,
			// "p" included, falls to G; a null configured type throws and is rethrown.
			if (cfgDetails.getLoctype().equals(LocationType.P.name())) {
				meta.setLot(LocationType.P);

			} else {
				meta.setLot(LocationType.G);

			}
			meta.setLov(cfgDetails.getLocvalue());
		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}

		return meta;
	}

	/**
	 * Always returns null, so passing its result to getAuthData leaves the token unset and
	 * generateAuthXML writes no Tkn element.
	 */
	public Tkn getTknData() throws Exception {
		return null;
	}
	
	/**
	 * Builds an Rbd with version "1.0"; with null data it returns that bare object with neither
	 * timestamp nor Bios.
	 */
	public Rbd getRbdData(DeviceCollectedBfdData data) throws Exception {
		Rbd rbd = null;
		try {
			rbd = new Rbd();
			rbd.setVer("1.0");
			if(data!=null){
				// The timestamp is assembled from two patterns, "yyyy-MM-dd", a literal "T" and
				// "HH:mm:ss", giving a 19-character local time with no milliseconds and no zone
				// offset.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				String time = dateFormat.format(new Date());
				time = time + "T";
				dateFormat = new SimpleDateFormat("HH:mm:ss");
				time = time + dateFormat.format(new Date());
				rbd.setTs(time);
				
				// As in getPIDData, an empty or null list leaves getBios() null and generatrRbdXML
				// omits the Bios element.
				if (data.getBiometrics() != null
						&& data.getBiometrics().size() > 0) {
					BfdBios bios = new BfdBios();
					rbd.setBios(bios);
					for (DeviceCollectedBfdData.BiometricData p : data.getBiometrics()) {
						BfdBio bio = new BfdBio();
						// na is set to 1 for every entry; nfiq, position and content come from the
						// device data.
						bio.setNa(1);
						bio.setNfiq(p.getNfiq());
						bio.setPos(p.getPosition());
						bio.setValue(p.getBiometricContent());
						rbd.getBios().getBio().add(bio);
					}
				}
				
				
			}
			
		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		
		return rbd;
	}

	/**
	 * Builds the same header as getAuthData: config-derived ids, version "1.6" and a "UKC:" plus
	 * 17-digit txn. It has no uses or token. generateBfdXML reads meta, skey and data without null
	 * checks, so those three must be non-null before serializing.
	 */
	public Bfd getBfdData(String strAadharID, Meta meta, Skey skey, Data data,
			String hmac) throws Exception {
		Bfd bfd = null;
		try {
			ConfigDetails cfgDetails = new ConfigDetails();
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmssSSS");
			String time = dateFormat.format(new Date());
			bfd = new Bfd();
			bfd.setUid(strAadharID);
			bfd.setTid(cfgDetails.getTerminalID());
			bfd.setAc(cfgDetails.getAua());
			bfd.setSa(cfgDetails.getSubaua());
			bfd.setLk(cfgDetails.getAualk());
			bfd.setVer("1.6");
			bfd.setTxn("UKC:" + time);
			if (meta != null)
				bfd.setMeta(meta);
			if (skey != null)
				bfd.setSkey(skey);
			if (data != null)
				bfd.setData(data);
			if (hmac != null)
				bfd.setHmac(hmac);
		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return bfd;
	}

	/**
	 * Stores the channel exactly as given; a null or empty channel later makes generateOtpXML
	 * leave out the Opts element.
	 */
	public Opts getOptsData(String channel) throws Exception {
		Opts opts = null;
		try {
			opts = new Opts();
			opts.setCh(channel);
		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}

		return opts;
	}

	/**
	 * Builds the OTP request header the same way as getAuthData, with type A. opts is set even
	 * when null, but generateOtpXML dereferences getOpts(), so a null opts fails at serialization.
	 */
	public Otp generateOtpData(String strAadharID, Opts opts) throws Exception {
		Otp otp = null;
		
		try {
			ConfigDetails cfgDetails = new ConfigDetails();
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmssSSS");
			String time = dateFormat.format(new Date());
			otp = new Otp();
			otp.setUid(strAadharID);
			otp.setTid(cfgDetails.getTerminalID());
			otp.setAc(cfgDetails.getAua());
			otp.setSa(cfgDetails.getSubaua());
			otp.setLk(cfgDetails.getAualk());
			otp.setVer("1.6");
			otp.setTxn("UKC:" + time);
			otp.setOpts(opts);
			otp.setType(OtpType.A);

		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return otp;
	}


	/**
	 * Wraps an already-built auth XML string as the rad payload with version "1.0", the PID
	 * timestamp and the given ra. rc and mec are both fixed to Y, and lr and de stay unset, so
	 * generateKycXML writes no lr or de attribute for objects built here.
	 */
	public Kyc getKycData(String encodeAuthXML,RaType ratype,String pidTimeStamp) throws Exception{
		Kyc kyc = null;
		
		try{
			kyc=new Kyc();
			kyc.setRad(encodeAuthXML);
			kyc.setVer("1.0");

			kyc.setTs(pidTimeStamp);
			kyc.setRa(ratype);
			kyc.setRc(YesNoType.Y);
			kyc.setMec(YesNoType.Y);
		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return kyc;
		
	}
	
	/**
	 * Serializes an Auth as a root Auth element with header attributes and then children in a
	 * fixed order: Uses, an optional Tkn, Meta, Skey, Data and Hmac. The useDOM flag is not read;
	 * the DOM path is the only one.
	 */
	public String generateAuthXML(Auth auth, boolean useDOM) throws Exception {

		String authXML = "";

		try {
			StringWriter writer = new StringWriter();
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// root element
			Document doc = docBuilder.newDocument();
			
			// Marking the document standalone, together with the STANDALONE output property below,
			// puts standalone="yes" into the XML declaration.
			doc.setXmlStandalone(true);
			Element Auth = doc.createElement("Auth");
			doc.appendChild(Auth);

			Attr uid = doc.createAttribute("uid");
			// xmlns is created as an ordinary attribute on a non-namespace-aware document, so it
			// is written out literally and the child elements carry no prefix.
			Attr xmlns = doc.createAttribute("xmlns");
			Attr tid = doc.createAttribute("tid");
			Attr ac = doc.createAttribute("ac");
			Attr sa = doc.createAttribute("sa");
			Attr ver = doc.createAttribute("ver");
			Attr txn = doc.createAttribute("txn");
			Attr lk = doc.createAttribute("lk");

			uid.setValue(auth.getUid());
			xmlns.setValue("http://www.uidai.gov.in/authentication/uid-auth-request/1.0");
			tid.setValue(auth.getTid());
			ac.setValue(auth.getAc());
			sa.setValue(auth.getSa());
			ver.setValue(auth.getVer());
			txn.setValue(auth.getTxn());
			lk.setValue(auth.getLk());
			Auth.setAttributeNode(uid);
			Auth.setAttributeNode(xmlns);
			Auth.setAttributeNode(tid);
			Auth.setAttributeNode(ac);
			Auth.setAttributeNode(sa);
			Auth.setAttributeNode(ver);
			Auth.setAttributeNode(txn);
			Auth.setAttributeNode(lk);

			Element Uses = doc.createElement("Uses");
			Attr pi = doc.createAttribute("pi");
			Attr pa = doc.createAttribute("pa");
			Attr pfa = doc.createAttribute("pfa");
			Attr bio = doc.createAttribute("bio");
			Attr bt = doc.createAttribute("bt");
			Attr pin = doc.createAttribute("pin");
			Attr otp = doc.createAttribute("otp");

			// value() is called on pi, pa, pfa, bio, pin and otp without checks, so all six must
			// be non-null in Uses.
			pi.setValue(auth.getUses().getPi().value());
			pa.setValue(auth.getUses().getPa().value());
			pfa.setValue(auth.getUses().getPfa().value());
			bio.setValue(auth.getUses().getBio().value());
			// bt is optional: when null or empty the attribute object is created but never
			// attached, so no bt appears in the output.
			if (auth.getUses().getBt() != null
					&& !auth.getUses().getBt().isEmpty())
				bt.setValue(auth.getUses().getBt());
			pin.setValue(auth.getUses().getPin().value());
			otp.setValue(auth.getUses().getOtp().value());
			Uses.setAttributeNode(pi);
			Uses.setAttributeNode(pa);
			Uses.setAttributeNode(pfa);
			Uses.setAttributeNode(bio);

			if (auth.getUses().getBt() != null
					&& !auth.getUses().getBt().isEmpty())
				Uses.setAttributeNode(bt);
			Uses.setAttributeNode(pin);
			Uses.setAttributeNode(otp);
			Auth.appendChild(Uses);

			// Each token attribute is attached only when non-empty; a token with both fields empty
			// still produces an empty Tkn element.
			if (auth.getTkn() != null) {
				Element Tkn = doc.createElement("Tkn");
				Attr type = doc.createAttribute("type");
				Attr value = doc.createAttribute("value");

				if (auth.getTkn().getType() != null
						&& !auth.getTkn().getType().isEmpty()) {
					type.setValue(auth.getTkn().getType());
					Tkn.setAttributeNode(type);
				}
				if (auth.getTkn().getValue() != null
						&& !auth.getTkn().getValue().isEmpty()) {
					value.setValue(auth.getTkn().getValue());
					Tkn.setAttributeNode(value);
				}
				Auth.appendChild(Tkn);
			}

			Element Meta = doc.createElement("Meta");
			Attr udc = doc.createAttribute("udc");
			Attr fdc = doc.createAttribute("fdc");
			Attr idc = doc.createAttribute("idc");
			Attr pip = doc.createAttribute("pip");
			Attr lot = doc.createAttribute("lot");
			Attr lov = doc.createAttribute("lov");

			udc.setValue(auth.getMeta().getUdc());
			fdc.setValue(auth.getMeta().getFdc());
			idc.setValue(auth.getMeta().getIdc());
			pip.setValue(auth.getMeta().getPip());
			// lot is written as the enum constant's name, P or G as chosen in getMetaData.
			lot.setValue(auth.getMeta().getLot().name());
			lov.setValue(auth.getMeta().getLov());
			Meta.setAttributeNode(udc);
			Meta.setAttributeNode(fdc);
			Meta.setAttributeNode(idc);
			Meta.setAttributeNode(pip);
			Meta.setAttributeNode(lot);
			Meta.setAttributeNode(lov);
			Auth.appendChild(Meta);

			Element Skey = doc.createElement("Skey");
			Attr ci = doc.createAttribute("ci");
			ci.setValue(auth.getSkey().getCi());
			Skey.setAttributeNode(ci);

			// ki is attached only when non-empty; the session key itself is carried as the Skey
			// element's text.
			if (auth.getSkey().getKi() != null
					&& !auth.getSkey().getKi().isEmpty()) {
				Attr ki = doc.createAttribute("ki");
				ki.setValue(auth.getSkey().getKi());
				Skey.setAttributeNode(ki);
			}
			// A text node lets the serializer escape any markup characters, so the value is
			// carried as text.
			Skey.appendChild(doc.createTextNode(auth.getSkey().getValue()));
			Auth.appendChild(Skey);

			Element Data = doc.createElement("Data");
			Attr type = doc.createAttribute("type");
			// The type is the DataType constant's name, "X" for objects built by getData.
			type.setValue(auth.getData().getType().name());
			Data.setAttributeNode(type);
			Data.appendChild(doc.createTextNode(auth.getData().getValue()));
			Auth.appendChild(Data);

			Element Hmac = doc.createElement("Hmac");
			// The Hmac element is always written, with the caller's hmac string as its text.
			Hmac.appendChild(doc.createTextNode(auth.getHmac()));
			Auth.appendChild(Hmac);
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// The indent-amount key in the Apache XSLT extension namespace asks for 2-space
			// indentation on transformers that honour it; INDENT switches indentation on.
			transformer.setOutputProperty(
					"{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
			// The output goes to a StringWriter, so "utf-8" only labels the declaration; whoever
			// sends the string must encode its bytes as UTF-8 to match.
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(writer);
			transformer.transform(source, result);
			authXML = writer.toString();

			

		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return authXML;

	}

	// pid data
	@SuppressLint("NewApi")public String generatePIDXML(Pid pid) throws Exception {
		// Serializes a Pid as a root Pid with ts and ver attributes. It adds an optional Demo
		// holding Pi, Pa and Pfa, an optional Bios and an optional Pv, each present only when its
		// object is non-null.
		String pidXML = "";
		try {
			StringWriter writer = new StringWriter();
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// root element
			Document doc = docBuilder.newDocument();
			
			doc.setXmlStandalone(true);
			Element rootElement = doc.createElement("Pid");
			doc.appendChild(rootElement);

			Attr ts = doc.createAttribute("ts");
			Attr ver = doc.createAttribute("ver");
			ts.setValue(pid.getTs());
			ver.setValue(pid.getVer());
			rootElement.setAttributeNode(ts);
			rootElement.setAttributeNode(ver);

			if (pid.getDemo() != null) {
				Element demo = doc.createElement("Demo");

				// The Demo element is appended even when it ends up with no lang and no children.
				if (pid.getDemo().getLang() != null
						&& !pid.getDemo().getLang().isEmpty()) {
					Attr lang = doc.createAttribute("lang");
					lang.setValue(pid.getDemo().getLang());
					demo.setAttributeNode(lang);
				}
				rootElement.appendChild(demo);

				// When a name is present, ms and mv go with it; getMs() must then be non-null
				// because name() is called on it, and mv is written through String.valueOf.
				if (pid.getDemo().getPi() != null) {
					Element Pi = doc.createElement("Pi");

					// Name
					if (pid.getDemo().getPi().getName() != null
							&& !pid.getDemo().getPi().getName().isEmpty()) {
						Attr name = doc.createAttribute("name");
						Attr ms = doc.createAttribute("ms");
						Attr mv = doc.createAttribute("mv");
						ms.setValue(pid.getDemo().getPi().getMs().name());
						mv.setValue(String.valueOf(pid.getDemo().getPi()
								.getMv()));
						name.setValue(pid.getDemo().getPi().getName());
						Pi.setAttributeNode(ms);
						Pi.setAttributeNode(mv);
						Pi.setAttributeNode(name);
					}

					// lname is paired with lmv; both are attached only when lname is non-empty.
					if (pid.getDemo().getPi().getLname() != null
							&& !pid.getDemo().getPi().getLname().isEmpty()) {

						Attr lname = doc.createAttribute("lname");
						lname.setValue(pid.getDemo().getPi().getLname());

						Attr lmv = doc.createAttribute("lmv");
						lmv.setValue(String.valueOf(pid.getDemo().getPi()
								.getLmv()));

						Pi.setAttributeNode(lname);
						Pi.setAttributeNode(lmv);

					}

					// Gender
					if (pid.getDemo().getPi().getGender() != null) {
						Attr gender = doc.createAttribute("gender");
						gender.setValue(pid.getDemo().getPi().getGender()
								.name());
						Pi.setAttributeNode(gender);
					}

					// DOB

					if (pid.getDemo().getPi().getDob() != null
							&& !pid.getDemo().getPi().getDob().isEmpty()) {
						Attr dob = doc.createAttribute("dob");
						dob.setValue(pid.getDemo().getPi().getDob());
						Pi.setAttributeNode(dob);
					}

					// DOBT
					if (pid.getDemo().getPi().getDobt() != null
							&& !pid.getDemo().getPi().getDobt().isEmpty()) {
						Attr dobt = doc.createAttribute("dobt");
						dobt.setValue(pid.getDemo().getPi().getDobt());
						Pi.setAttributeNode(dobt);
					}
					// AGE
					if (pid.getDemo().getPi().getAge() != null) {
						Attr age = doc.createAttribute("age");
						age.setValue(String
								.valueOf(pid.getDemo().getPi().getAge()));
						Pi.setAttributeNode(age);
					}

					// PHONE
					if (pid.getDemo().getPi().getPhone() != null
							&& !pid.getDemo().getPi().getPhone().isEmpty()) {
						Attr phone = doc.createAttribute("phone");
						phone.setValue(pid.getDemo().getPi().getPhone());
						Pi.setAttributeNode(phone);
					}

					// email
					if (pid.getDemo().getPi().getEmail() != null
							&& !pid.getDemo().getPi().getEmail().isEmpty()) {
						Attr email = doc.createAttribute("email");
						email.setValue(pid.getDemo().getPi().getEmail());
						Pi.setAttributeNode(email);

					}
					demo.appendChild(Pi);

				}
				// ms is written unconditionally for Pa, so getMs() must be non-null whenever an
				// address object exists; every other address part is added only when non-empty.
				if (pid.getDemo().getPa() != null) {
					Element Pa = doc.createElement("Pa");

					Attr pams = doc.createAttribute("ms");
					pams.setValue(pid.getDemo().getPa().getMs().name());
					Pa.setAttributeNode(pams);

					if (pid.getDemo().getPa().getCo() != null
							&& !pid.getDemo().getPa().getCo().isEmpty()) {
						Attr co = doc.createAttribute("co");
						co.setValue(pid.getDemo().getPa().getCo());
						Pa.setAttributeNode(co);
					}

					if (pid.getDemo().getPa().getHouse() != null
							&& !pid.getDemo().getPa().getHouse().isEmpty()) {
						Attr house = doc.createAttribute("house");
						house.setValue(pid.getDemo().getPa().getHouse());
						Pa.setAttributeNode(house);

					}

					if (pid.getDemo().getPa().getStreet() != null
							&& !pid.getDemo().getPa().getStreet().isEmpty()) {
						Attr street = doc.createAttribute("street");
						street.setValue(pid.getDemo().getPa().getStreet());
						Pa.setAttributeNode(street);
					}

					if (pid.getDemo().getPa().getLm() != null
							&& !pid.getDemo().getPa().getLm().isEmpty()) {
						Attr lm = doc.createAttribute("lm");
						lm.setValue(pid.getDemo().getPa().getLm());
						Pa.setAttributeNode(lm);
					}

					if (pid.getDemo().getPa().getVtc() != null
							&& !pid.getDemo().getPa().getVtc().isEmpty()) {
						Attr vtc = doc.createAttribute("vtc");
						vtc.setValue(pid.getDemo().getPa().getVtc());
						Pa.setAttributeNode(vtc);
					}

					if (pid.getDemo().getPa().getSubdist() != null
							&& !pid.getDemo().getPa().getSubdist().isEmpty()) {
						Attr subdist = doc.createAttribute("subdist");
						subdist.setValue(pid.getDemo().getPa().getSubdist());
						Pa.setAttributeNode(subdist);
					}

					if (pid.getDemo().getPa().getDist() != null
							&& !pid.getDemo().getPa().getDist().isEmpty()) {
						Attr dist = doc.createAttribute("dist");
						dist.setValue(pid.getDemo().getPa().getDist());
						Pa.setAttributeNode(dist);
					}

					if (pid.getDemo().getPa().getState() != null
							&& !pid.getDemo().getPa().getState().isEmpty()) {
						Attr state = doc.createAttribute("state");
						state.setValue(pid.getDemo().getPa().getState());
						Pa.setAttributeNode(state);
					}

					if (pid.getDemo().getPa().getPc() != null
							&& !pid.getDemo().getPa().getPc().isEmpty()) {
						Attr pc = doc.createAttribute("pc");
						pc.setValue(pid.getDemo().getPa().getPc());
						Pa.setAttributeNode(pc);
					}

					if (pid.getDemo().getPa().getPo() != null
							&& !pid.getDemo().getPa().getPo().isEmpty()) {
						Attr po = doc.createAttribute("po");
						po.setValue(pid.getDemo().getPa().getPo());
						Pa.setAttributeNode(po);
					}

					demo.appendChild(Pa);

				}

				// av travels with ms and mv, and lav with lmv; the Pfa element is appended even if
				// neither value is set.
				if (pid.getDemo().getPfa() != null) {
					Element Pfa = doc.createElement("Pfa");

					if (pid.getDemo().getPfa().getAv() != null
							&& !pid.getDemo().getPfa().getAv().isEmpty()) {
						Attr av = doc.createAttribute("av");
						Attr ms = doc.createAttribute("ms");
						Attr mv = doc.createAttribute("mv");
						av.setValue(pid.getDemo().getPfa().getAv());
						ms.setValue(pid.getDemo().getPfa().getMs().name());
						mv.setValue(String.valueOf(pid.getDemo().getPfa()
								.getMv()));

						Pfa.setAttributeNode(av);
						Pfa.setAttributeNode(ms);
						Pfa.setAttributeNode(mv);

					}

					if (pid.getDemo().getPfa().getLav() != null
							&& !pid.getDemo().getPfa().getLav().isEmpty()) {
						Attr lav = doc.createAttribute("lav");
						Attr lmv = doc.createAttribute("lmv");

						lav.setValue(pid.getDemo().getPfa().getLav());
						lmv.setValue(String.valueOf(pid.getDemo().getPfa()
								.getLmv()));

						Pfa.setAttributeNode(lav);
						Pfa.setAttributeNode(lmv);
					}

					demo.appendChild(Pfa);

				}

			}
			// Each Bio gets type and posh as enum names and the biometric content as its text; an
			// empty list still yields an empty Bios element.
			if (pid.getBios() != null) {

				Element Bios = doc.createElement("Bios");

				for (com.Pelderex.authapi.appcode.piddata.Bio p : pid
						.getBios().getBio()) {

					Element Bio = doc.createElement("Bio");

					Attr type = doc.createAttribute("type");
					Attr posh = doc.createAttribute("posh");

					type.setValue(p.getType().name());

					posh.setValue(p.getPosh().name());

					Bio.setAttributeNode(type);
					Bio.setAttributeNode(posh);

					Bio.appendChild(doc.createTextNode(p.getValue()));

					Bios.appendChild(Bio);
				}
				rootElement.appendChild(Bios);

			}

			// otp and pin are each added only when non-empty; Pv is appended even when both are
			// absent.
			if (pid.getPv() != null) {
				Element Pv = doc.createElement("Pv");

				if (pid.getPv().getOtp() != null
						&& !pid.getPv().getOtp().isEmpty()) {
					Attr otp = doc.createAttribute("otp");
					otp.setValue(pid.getPv().getOtp());
					Pv.setAttributeNode(otp);
				}

				if (pid.getPv().getPin() != null
						&& !pid.getPv().getPin().isEmpty()) {
					Attr pin = doc.createAttribute("pin");

					pin.setValue(pid.getPv().getPin());
					Pv.setAttributeNode(pin);
				}
				rootElement.appendChild(Pv);

			}

			// Uses the same serializer settings as generateAuthXML: 2-space indent, standalone and
			// a utf-8 label.
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(
					"{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(writer);
			transformer.transform(source, result);
			pidXML = writer.toString();
			
		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}

		return pidXML;
	}

	
	
	/**
	 * Serializes an Rbd as a root Rbd with ts and ver, plus a Bios element with one Bio per entry
	 * when getBios() is non-null. An Rbd built by getRbdData from null data has no timestamp to
	 * write.
	 */
	public String generatrRbdXML(Rbd rbd) throws Exception {
		String rbdXML = "";
		
		try {
			StringWriter writer = new StringWriter();
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// root element
			Document doc = docBuilder.newDocument();
			
			doc.setXmlStandalone(true);
			Element rootElement = doc.createElement("Rbd");
			doc.appendChild(rootElement);

			Attr ts = doc.createAttribute("ts");
			Attr ver = doc.createAttribute("ver");
			ts.setValue(rbd.getTs());
			ver.setValue(rbd.getVer());
			rootElement.setAttributeNode(ts);
			rootElement.setAttributeNode(ver);

			if (rbd.getBios() != null) {

				Element Bios = doc.createElement("Bios");

				// Each Bio carries nfiq, na and pos as attributes and the biometric content as
				// text; pos is an enum written by name(), so a null position fails here.
				for (BfdBio p : rbd
						.getBios().getBio()) {

					Element Bio = doc.createElement("Bio");

					Attr nfiq = doc.createAttribute("nfiq");
					Attr na = doc.createAttribute("na");
					Attr pos = doc.createAttribute("pos");

					nfiq.setValue(String.valueOf(p.getNfiq()));

					na.setValue(String.valueOf(p.getNa()));
					
					pos.setValue(p.getPos().name());

					Bio.setAttributeNode(nfiq);
					Bio.setAttributeNode(na);
					Bio.setAttributeNode(pos);

					Bio.appendChild(doc.createTextNode(p.getValue()));

					Bios.appendChild(Bio);
				}
				rootElement.appendChild(Bios);

			}

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(
					"{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(writer);
			transformer.transform(source, result);
			rbdXML = writer.toString();
			
			
		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}

		return rbdXML;
		
	}

	
	/**
	 * Serializes a Bfd with the same header attributes as Auth but the bfd namespace, followed by
	 * Meta, Skey, Data and Hmac in that order. There is no Uses or Tkn element. meta, skey, data
	 * and the Meta location type must all be non-null.
	 */
	public String generateBfdXML(Bfd bfd) throws Exception {
		String bfdXML = "";
		
		try {
			StringWriter writer = new StringWriter();
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// root element
			Document doc = docBuilder.newDocument();
			
			doc.setXmlStandalone(true);
			Element Bfd = doc.createElement("Bfd");
			doc.appendChild(Bfd);

			Attr uid = doc.createAttribute("uid");
			Attr xmlns = doc.createAttribute("xmlns");
			Attr tid = doc.createAttribute("tid");
			Attr ac = doc.createAttribute("ac");
			Attr sa = doc.createAttribute("sa");
			Attr ver = doc.createAttribute("ver");
			Attr txn = doc.createAttribute("txn");
			Attr lk = doc.createAttribute("lk");

			uid.setValue(bfd.getUid());
			xmlns.setValue("http://www.uidai.gov.in/authentication/uid-bfd-request/1.0");
			tid.setValue(bfd.getTid());
			ac.setValue(bfd.getAc());
			sa.setValue(bfd.getSa());
			ver.setValue(bfd.getVer());
			txn.setValue(bfd.getTxn());
			lk.setValue(bfd.getLk());
			Bfd.setAttributeNode(uid);
			Bfd.setAttributeNode(xmlns);
			Bfd.setAttributeNode(tid);
			Bfd.setAttributeNode(ac);
			Bfd.setAttributeNode(sa);
			Bfd.setAttributeNode(ver);
			Bfd.setAttributeNode(txn);
			Bfd.setAttributeNode(lk);

			Element Meta = doc.createElement("Meta");
			Attr udc = doc.createAttribute("udc");
			Attr fdc = doc.createAttribute("fdc");
			Attr idc = doc.createAttribute("idc");
			Attr pip = doc.createAttribute("pip");
			Attr lot = doc.createAttribute("lot");
			Attr lov = doc.createAttribute("lov");

			udc.setValue(bfd.getMeta().getUdc());
			fdc.setValue(bfd.getMeta().getFdc());
			idc.setValue(bfd.getMeta().getIdc());
			pip.setValue(bfd.getMeta().getPip());
			lot.setValue(bfd.getMeta().getLot().name());
			lov.setValue(bfd.getMeta().getLov());
			Meta.setAttributeNode(udc);
			Meta.setAttributeNode(fdc);
			Meta.setAttributeNode(idc);
			Meta.setAttributeNode(pip);
			Meta.setAttributeNode(lot);
			Meta.setAttributeNode(lov);
			Bfd.appendChild(Meta);

			Element Skey = doc.createElement("Skey");
			Attr ci = doc.createAttribute("ci");
			ci.setValue(bfd.getSkey().getCi());
			Skey.setAttributeNode(ci);

			// ki is optional exactly as in generateAuthXML; ci and the key text are always
			// written.
			if (bfd.getSkey().getKi() != null
					&& !bfd.getSkey().getKi().isEmpty()) {
				Attr ki = doc.createAttribute("ki");
				ki.setValue(bfd.getSkey().getKi());
				Skey.setAttributeNode(ki);
			}
			Skey.appendChild(doc.createTextNode(bfd.getSkey().getValue()));
			Bfd.appendChild(Skey);

			Element Data = doc.createElement("Data");
			Attr type = doc.createAttribute("type");
			type.setValue(bfd.getData().getType().name());
			Data.setAttributeNode(type);
			Data.appendChild(doc.createTextNode(bfd.getData().getValue()));
			Bfd.appendChild(Data);

			Element Hmac = doc.createElement("Hmac");
			Hmac.appendChild(doc.createTextNode(bfd.getHmac()));
			Bfd.appendChild(Hmac);
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(
					"{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(writer);
			transformer.transform(source, result);
			bfdXML = writer.toString();

			

		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return bfdXML;
	}

	
	/**
	 * Serializes an Otp as a single Otp element carrying the header attributes plus type, with an
	 * Opts child only when a channel is set.
	 */
	@SuppressLint("NewApi") public String generateOtpXML(Otp otp) throws Exception  {
		String otpXML = "";
		
		try {
			StringWriter writer = new StringWriter();
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// root element
			Document doc = docBuilder.newDocument();
			
			doc.setXmlStandalone(true);
			Element Otp = doc.createElement("Otp");
			doc.appendChild(Otp);

			Attr uid = doc.createAttribute("uid");
			Attr xmlns = doc.createAttribute("xmlns");
			Attr tid = doc.createAttribute("tid");
			Attr ac = doc.createAttribute("ac");
			Attr sa = doc.createAttribute("sa");
			Attr ver = doc.createAttribute("ver");
			Attr txn = doc.createAttribute("txn");
			Attr lk = doc.createAttribute("lk");
			Attr type = doc.createAttribute("type");

			uid.setValue(otp.getUid());
			xmlns.setValue("http://www.uidai.gov.in/authentication/otp/1.0");
			tid.setValue(otp.getTid());
			ac.setValue(otp.getAc());
			sa.setValue(otp.getSa());
			ver.setValue(otp.getVer());
			txn.setValue(otp.getTxn());
			lk.setValue(otp.getLk());
			// type is written by name(), so the OtpType must be non-null; generateOtpData always
			// sets A.
			type.setValue(otp.getType().name());
			Otp.setAttributeNode(uid);
			Otp.setAttributeNode(xmlns);
			Otp.setAttributeNode(tid);
			Otp.setAttributeNode(ac);
			Otp.setAttributeNode(sa);
			Otp.setAttributeNode(ver);
			Otp.setAttributeNode(txn);
			Otp.setAttributeNode(lk);
			Otp.setAttributeNode(type);

			// getOpts() is dereferenced without a check, so the Otp must carry a non-null Opts
			// even when no channel is wanted.
			if(otp.getOpts().getCh()!=null && !otp.getOpts().getCh().isEmpty())
			{
				Element Opts = doc.createElement("Opts");
				Attr ch = doc.createAttribute("ch");
				ch.setValue(otp.getOpts().getCh());
				Opts.setAttributeNode(ch);

				Otp.appendChild(Opts);
			}
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(
					"{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(writer);
			transformer.transform(source, result);
			otpXML = writer.toString();

		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}

		return otpXML;

	}

	/**
	 * Serializes a Kyc as a Kyc element with ver, ts, ra and rc, optional mec, lr and de, and a
	 * Rad child holding the rad string. ra and rc are read through name() without checks, so both
	 * must be set.
	 */
	public String generateKycXML(Kyc kyc) throws Exception {
		String kycXML = "";
		
		try {
			StringWriter writer = new StringWriter();
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// root element
			Document doc = docBuilder.newDocument();
			
			doc.setXmlStandalone(true);
			Element Kyc = doc.createElement("Kyc");
			doc.appendChild(Kyc);

			Attr ver = doc.createAttribute("ver");
			Attr ts = doc.createAttribute("ts");
			Attr ra = doc.createAttribute("ra");
			Attr rc = doc.createAttribute("rc");

			
			ver.setValue(kyc.getVer());
			ts.setValue(kyc.getTs());
			ra.setValue(kyc.getRa().name());
			rc.setValue(kyc.getRc().name());
			
			Kyc.setAttributeNode(ver);
			Kyc.setAttributeNode(ts);
			Kyc.setAttributeNode(ra);
			Kyc.setAttributeNode(rc);
			
			// Each of mec, lr and de is written only when set; for objects from getKycData that
			// means mec alone.
			if(kyc.getMec()!=null){
				Attr mec = doc.createAttribute("mec");
				mec.setValue(kyc.getMec().name());
				Kyc.setAttributeNode(mec);
			}
			if(kyc.getLr()!=null){
				Attr lr = doc.createAttribute("lr");
				lr.setValue(kyc.getLr().name());
				Kyc.setAttributeNode(lr);
			}
			if(kyc.getDe()!=null){
				Attr de = doc.createAttribute("de");
				de.setValue(kyc.getDe().name());
				Kyc.setAttributeNode(de);
			}
			
			Element Rad = doc.createElement("Rad");
			// rad goes in as a text node, so if it contains markup, characters such as less-than
			// and ampersand are escaped and it travels as text, not as nested elements.
			Rad.appendChild(doc.createTextNode(kyc.getRad()));
			Kyc.appendChild(Rad);

	
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(
					"{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(writer);
			transformer.transform(source, result);
			kycXML = writer.toString();

		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}

		return kycXML;
		
	}

	
	/**
	 * Joins the auth base URL, the aua code, the first and second characters of strAadharID and
	 * the asa licence key, with a slash after each part. For an id starting "12" the result is
	 * base/aua/1/2/asalk/. An id shorter than two characters, or null, throws, and the error is
	 * rethrown as a plain Exception.
	 */
	public String generateAuthURL(String strAadharID) throws Exception {

		String authURL = "";

		try {
			ConfigDetails cnfg = new ConfigDetails();
			authURL = cnfg.getAuthUrl() + "/" + cnfg.getAua() + "/"
					+ strAadharID.charAt(0) + "/" + strAadharID.charAt(1) + "/"
					+ cnfg.getAsalk() + "/";

		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return authURL;

	}

	/**
	 * Same layout as generateAuthURL but starting from the configured OTP base URL, so the same
	 * two-character minimum applies to strAadharID.
	 */
	public String generateOtpURL(String strAadharID) throws Exception {
		String otpURL = "";
		try {
			ConfigDetails cnfg = new ConfigDetails();
			otpURL = cnfg.getOtpUrl() + "/" + cnfg.getAua() + "/"
					+ strAadharID.charAt(0) + "/" + strAadharID.charAt(1) + "/"
					+ cnfg.getAsalk() + "/";

		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return otpURL;
	}

	/**
	 * Same layout as generateAuthURL but starting from the configured best-finger base URL; the
	 * result also ends with a slash.
	 */
	public String generateBfdURL(String strAadharID) throws Exception {
		String bfdURL = "";
		try {
			ConfigDetails cnfg = new ConfigDetails();
			bfdURL = cnfg.getBfdUrl() + "/" + cnfg.getAua() + "/"
					+ strAadharID.charAt(0) + "/" + strAadharID.charAt(1) + "/"
					+ cnfg.getAsalk() + "/";

		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return bfdURL;
	}

	/**
	 * Same layout as generateAuthURL but starting from the configured eKYC base URL, with the same
	 * aua, character and licence-key segments.
	 */
	public String generateKycURL(String strAadharID) throws Exception {
		
		String kycURL = "";
		try {
			ConfigDetails cnfg = new ConfigDetails();
			kycURL = cnfg.getEkycUrl() + "/" + cnfg.getAua() + "/"
					+ strAadharID.charAt(0) + "/" + strAadharID.charAt(1) + "/"
					+ cnfg.getAsalk() + "/";

		} catch (Exception exp) {
			throw new Exception(exp.getMessage());
		}
		return kycURL;
	}
	
}
