/*
 * Integration test that builds an install folder under a JUnit temporary folder, lays out two
 * storage-system folders and then runs each setting command as its own Java process from
 * MappIniSet.jar, checking console output, exit code and the files the command writes. The static
 * install, dkcman and crt are set once by layOut and shared by every test. NAME_ASCENDING runs the
 * tests by name, so the t01 tests run as dynamicPorts, servicePorts, serviceRestartRestartsDKCMan,
 * and later tests see files earlier ones left behind, such as supervisor.inf and sys_tlsoff from
 * t06.
 */
package lanvivan.setmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import lanvivan.sn2.com.utility.SJcSecureUty;
import lanvivan.test.SJtestDKCMan;
import lanvivan.test.SJtestInstall;

/**
 * The setting commands (jobs T1-T11) run from their jar in the MappIniSet folder of an install
 * folder, as their launchers run them, with two storage systems laid out in it as their software
 * leaves them: 123456 (Captive Bundle, SMI-S) and 654321 (neither).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SJcmdMappSetIT {

	/**
	 * Relative to the install home; every command in this class runs with this jar.
	 */
	private static final String JAR = "wk/supervisor/mappiniset/MpCmn/MappIniSet.jar";
	/**
	 * Trailing slashes let paths below a storage-system folder be appended directly.
	 */
	private static final String DKC1 = "wk/830000123456/";
	private static final String DKC2 = "wk/830000654321/";
	private static final String HTTPD = "oss/apache/conf/httpd.conf";
	private static final String APACHE = "wk/supervisor/mappiniset/MpCmn/services/Apache";
	/**
	 * Store and key password of base.jks, copied to both init keystores; keyStore() opens changed
	 * keystores with it, so those checks pass only if the commands keep this password.
	 */
	private static final String KEY_PASS = "KEYSTORE_PASSWORD_PLACEHOLDER";

	/**
	 * A class rule, so the folder exists before layOut and keeps every test's files until the last
	 * test ends.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static SJtestInstall install;
	private static SJtestDKCMan dkcman;
	private static File crt;

	@BeforeClass
	public static void layOut() throws Exception {
		install = new SJtestInstall(tmp.newFolder("home"));
		dkcman = new SJtestDKCMan(install);
		// dkc() puts the funcbit key prefix only in front of the first line of funcBits, so the
		// second line here carries its full key.
		dkc(DKC1, "123456", "air.support=true\ncom.hitachi.lanvivan.funcbit.smis.support=true\n");
		dkc(DKC2, "654321", "air.support=false\n");
		// Only 123456 gets a cb.inf; t10 later replaces it with an uploaded one.
		write(DKC1 + "DKC200/mp/pc/cb.inf", "83050000000001\r\n");
		Files.copy(new File(SJtestInstall.TOP, "target/svp.jar").toPath(),
				mkParent(DKC1 + "DKC200/san/libs/JSanSN2Tools.jar").toPath());
		install.file(DKC1 + "MappIniSet").mkdirs();
		// A shell script under a .bat name; it writes crtinit.done beside itself, turning
		// backslashes in $0 into slashes so dirname works on a Windows-style path, and t11 checks
		// for that file.
		write(DKC1 + "SMI/hitachi/SMISCrtInit.bat", "#!/bin/sh\necho done > \"$(dirname \"$(echo \"$0\" | tr '\\\\' /)\")/crtinit.done\"\n");
		install.file(DKC1 + "SMI/hitachi/SMISCrtInit.bat").setExecutable(true);

		File keys = tmp.newFolder("keys");
		// Builds a key pair, exports its certificate as PEM gum.crt, then a JKS store protected by
		// KEY_PASS; all run in the keys folder.
		keytool(keys, "-genkeypair", "-alias", "gum", "-keyalg", "RSA", "-dname", "CN=gum.test", "-keystore",
				"gum.p12", "-storepass", "secret12");
		keytool(keys, "-exportcert", "-rfc", "-alias", "gum", "-keystore", "gum.p12", "-storepass", "secret12",
				"-file", "gum.crt");
		keytool(keys, "-genkeypair", "-alias", "base", "-keyalg", "RSA", "-dname", "CN=base", "-storetype", "JKS",
				"-keystore", "base.jks", "-storepass", KEY_PASS, "-keypass", KEY_PASS);
		crt = new File(keys, "gum.crt");
		// The certificate doubles as the default l7cert, and t08 installs the same file as the
		// configured one.
		Files.copy(crt.toPath(), mkParent(DKC1 + "svp_send/def/l7cert.crt").toPath());
		String init = DKC1 + "DKC200/san/sn2/sn2files/data/base/init/";
		// The same JKS file seeds both init keystores.
		Files.copy(new File(keys, "base.jks").toPath(), mkParent(init + "BaseGumAuth.keystore").toPath());
		Files.copy(new File(keys, "base.jks").toPath(), mkParent(init + "ExternalAuth.keystore").toPath());
	}

	/** A storage system folder: its DKCMan record, its functions, its folders the commands write in */
	private static void dkc(String dir, String serial, String funcBits) throws Exception {
		// Each folder gets its serial, its version and two port funcbits, and a port manager item
		// SN2 with renumbering and firewall setting turned on.
		write(dir + "dkc.properties", "com.hitachi.lanvivan.storage.serialnumber=" + serial + "\n");
		write(dir + "supervisor.properties", "version=83-05-00\ncom.hitachi.lanvivan.funcbit.mappiniset.dynamicport=true\n"
				+ "com.hitachi.lanvivan.funcbit.mappiniset.portedit=true\n"
				+ "com.hitachi.lanvivan.funcbit." + funcBits);
		write(dir + "portmanager/cnf/MappPortDynamicService.properties", "port.dynamic.setting.itemname1=SN2\n"
				+ "port.dynamic.setting.SN2.renum=yes\nport.dynamic.setting.SN2.fwset=yes\n");
		// Empty folders the commands write into, such as disableflash,
		// JettyRebootSetting.properties and l7sw_reconnect.flag.
		install.file(dir + "DKC200/mp/pc").mkdirs();
		install.file(dir + "svp_send").mkdirs();
	}

	/**
	 * Creates only the parent folders; the file itself is left for the caller to write.
	 */
	private static File mkParent(String path) {
		File f = install.file(path);
		f.getParentFile().mkdirs();
		return f;
	}

	private static void write(String path, String text) throws Exception {
		// getBytes uses the platform charset; the texts written are ASCII.
		Files.write(mkParent(path).toPath(), text.getBytes());
	}

	/**
	 * Prepends the keytool of the running JVM and -noprompt; output is discarded, so a failure
	 * shows only a nonzero exit code.
	 */
	private static void keytool(File dir, String... args) throws Exception {
		String[] cmd = new String[args.length + 2];
		cmd[0] = System.getProperty("java.home") + "/bin/keytool";
		cmd[1] = "-noprompt";
		System.arraycopy(args, 0, cmd, 2, args.length);
		assertEquals(0, new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
	}

	/** Runs a setting command from its jar with the input typed at its prompts. */
	private static String typed(String name, String input, String... args) throws Exception {
		// The command runs in the install home with input fed to its standard input, as typed
		// answers to its prompts.
		return install.run(install.home,
				install.javaCommand(JAR, "lanvivan.setmapp." + name, args), input);
	}

	private static String cmd(String name, String... args) throws Exception {
		return typed(name, "", args);
	}

	/** Checks the normal end (exit 0) of the last command. */
	private static void ok(String out) {
		// The output is the assertion message, so a failure shows what the command printed.
		assertEquals(out, 0, install.exitCode);
	}

	/** Checks the error of the last command: its code printed and its exit code. */
	private static void error(String out, String id) {
		// The exit code is the low byte of the id: 205007 & 0xff = 205007 - 800 * 256 = 207.
		assertTrue(out, out.contains("Illegal end : 21440-" + id));
		assertEquals(out, Integer.parseInt(id) & 0xff, install.exitCode);
	}

	private static String read(String path) throws Exception {
		return install.read(path);
	}

	@Test
	public void t01_servicePorts() throws Exception {
		// Only MAPPWebServer moves to 8081; the SSL listen port and the CommonJetty ports must
		// stay as they were, and 70000, above 65535, is refused.
		String out = cmd("SJcmdMappSetServicePortEdit", "MAPPWebServer", "8081");
		ok(out);
		assertTrue(read(HTTPD).contains("Listen 8081"));
		assertTrue(read("oss/apache/conf/extra/httpd-ssl.conf").contains("Listen 443"));
		assertTrue(read("netsh_rules").contains("MAPPWebServer 8081"));
		assertTrue(read("wk/supervisor/mappiniset/MpCmn/services/CommonJetty").contains("start=8080\nstop=8210"));
		error(cmd("SJcmdMappSetServicePortEdit", "MAPPWebServer", "70000"), "205007");

		ok(cmd("SJcmdMappSetHttpSetBlock"));
		assertTrue(read(HTTPD).contains("Redirect permanent / https://localhost:443/"));
		ok(cmd("SJcmdMappSetHttpSetRelease"));
		assertFalse(read(HTTPD).contains("Redirect"));

		// The y answers the confirmation prompt; Listen 80 with its newline excludes 8081 and
		// other ports starting with 80.
		out = typed("SJcmdMappSetServicePortInit", "y\n");
		ok(out);
		assertTrue(out, out.contains("The service port settings will be initialized."));
		assertTrue(read(HTTPD).contains("Listen 80\n"));

		out = cmd("SJcmdMappReferPort");
		assertTrue(out, out.contains("SVP Used Port\n  CommonJettyStart : 8080"));
		// An unknown serial gives 207022, as in t03.
		error(cmd("SJcmdMappReferPort", "999999"), "207022");
	}

	@Test
	public void t01_dynamicPorts() throws Exception {
		// 50000 is marked unavailable, so renumbering starts at 50001, given here to 123456 and
		// then 50002 to 654321.
		ok(cmd("SJcmdMappSetPortRangeSetting", "SN2", "50000-50010", "unavailable", "50000"));
		assertTrue(read("wk/supervisor/portmanager/cnf/MappPortRangeManage.properties").contains("SN2.available=50000-50010"));
		error(cmd("SJcmdMappSetPortRangeSetting", "NOPE", "1-2"), "205008");
		error(cmd("SJcmdMappSetPortRangeSetting", "SN2"), "205005");

		String out = typed("SJcmdMappRenumPort", "y\n");
		ok(out);
		assertTrue(out, out.contains("123456 SN2 : 50001 (renumbered)"));
		assertTrue(out, out.contains("654321 SN2 : 50002 (renumbered)"));
		out = cmd("SJcmdMappReferPort", "654321");
		assertTrue(out, out.contains("Storage Device Used Port : 654321\n  SN2 : 50002"));
		assertTrue(read("netsh_rules").contains("50002"));

		// Answering n cancels with exit code 2 and no error line.
		out = typed("SJcmdMappInitPortRange", "n\n");
		assertTrue(out, out.contains("The command was canceled."));
		assertEquals(2, install.exitCode);
		// Stdin is closed at once, so the prompt sees end of input, which must cancel as n does.
		Process renum = install.start(install.home, install.javaCommand(JAR, "lanvivan.setmapp.SJcmdMappRenumPort"),
				new File("/dev/null"));
		renum.getOutputStream().close();
		boolean ended = renum.waitFor(60, TimeUnit.SECONDS);
		// Kills a hung process so it cannot outlive the test; exitValue is read only when ended is
		// true, since the && skips it otherwise.
		renum.destroyForcibly();
		assertTrue("RenumPort is canceled at the end of its input", ended && renum.exitValue() == 2);
		// After confirmation the range file and the port number file are deleted.
		ok(typed("SJcmdMappInitPortRange", "y\n"));
		assertFalse(install.file("wk/supervisor/portmanager/cnf/MappPortRangeManage.properties").exists());
		ok(typed("SJcmdMappInitPortManage", "y\n"));
		assertFalse(install.file("wk/supervisor/portmanager/cnf/MappPortNoManage.properties").exists());
	}

	@Test
	public void t01_serviceRestartRestartsDKCMan() throws Exception {
		dkcman.start();
		String out = cmd("SJcmdMappSetServiceRestart");
		ok(out);
		assertTrue(out, out.contains("The DKC Manager service will be restarted."));
		// waitEnd proves the first DKCMan ended; restarting it is the command's job.
		assertTrue(dkcman.waitEnd());
		// Up to 120 tries 500 ms apart, about 60 seconds; the first call that succeeds proves the
		// new DKCMan answers and also stops it.
		for (int i = 0; i < 120; i++) {
			try {
				dkcman.agent().stopServer();
				return;
			} catch (Exception e) {
				Thread.sleep(500);
			}
		}
		throw new AssertionError("DKCMan did not start again");
	}

	@Test
	public void t02_hsts() throws Exception {
		ok(cmd("SJcmdMappSetHstsEnable"));
		// The state is read from the command's output; httpd.conf is checked separately for the
		// header line.
		assertTrue(cmd("SJcmdMappHstsState").startsWith("hsts=on\n"));
		assertTrue(read(HTTPD).contains("Header always set Strict-Transport-Security \"max-age=31536000;\""));
		ok(cmd("SJcmdMappSetHstsDisable"));
		assertTrue(cmd("SJcmdMappHstsState").startsWith("hsts=off\n"));
		assertFalse(read(HTTPD).contains("Strict-Transport-Security"));
	}

	@Test
	public void t03_flash() throws Exception {
		// Disabling writes on into disableflash; state lines use a full-width colon after the
		// serial.
		ok(cmd("SJcmdMappFlashDisable", "123456"));
		assertEquals("on", read(DKC1 + "DKC200/mp/pc/disableflash"));
		assertTrue(cmd("SJcmdMappFlashState", "123456").contains(" 123456：Disabled"));
		ok(cmd("SJcmdMappFlashEnable", "123456"));
		assertTrue(cmd("SJcmdMappFlashState", "123456").contains(" 123456：Enabled"));
		// 654321 is refused with 207012, as in t10 and t11; a missing serial gives 205002.
		error(cmd("SJcmdMappFlashEnable", "654321"), "207012");
		error(cmd("SJcmdMappFlashState", "999999"), "207022");
		error(cmd("SJcmdMappFlashState"), "205002");
	}

	@Test
	public void t04_jettyReboot() throws Exception {
		// Arguments are serial, setting, day, hour and minute; Refer prints them back with the
		// time as 03:30.
		ok(cmd("SJcmdMappSetJettyRebootSetting", "123456", "Enable", "Sunday", "03", "30"));
		String setting = read(DKC1 + "DKC200/mp/pc/JettyRebootSetting.properties");
		assertTrue(setting, setting.contains("Setting=Enable") && setting.contains("Dayofweek=Sunday"));
		String out = cmd("SJcmdMappSetJettyRebootRefer", "123456");
		assertTrue(out, out.contains("SerialNumber=123456\nSetting=Enable\nDayofweek=Sunday\nTime=03:30"));
		// An unknown day gives 205025 and hour 24 gives 205026.
		error(cmd("SJcmdMappSetJettyRebootSetting", "123456", "Enable", "Someday", "03", "30"), "205025");
		error(cmd("SJcmdMappSetJettyRebootSetting", "123456", "Enable", "Daily", "24", "00"), "205026");
	}

	@Test
	public void t05_desktopHeap() throws Exception {
		ok(cmd("SJcmdMappSetHeapMemoryExpand"));
		// The trailing space keeps 2560 from matching a longer third value.
		assertTrue(read("reg").contains("SharedSection=1024,20480,2560 "));
		ok(cmd("SJcmdMappSetHeapMemoryInit"));
		assertTrue(read("reg").contains("SharedSection=1024,20480,768 "));
	}

	@Test
	public void t06_rsaKeyExchange() throws Exception {
		// Without supervisor.inf the state starts as Enable.
		assertTrue(cmd("SJcmdMappRSAKeyExchangeState").startsWith("RSAKeyExchangeStatus=Enable\n"));
		// With supervisor.inf holding 83 the change is refused with 205037, and it passes only
		// after sys_tlsoff exists.
		write("wk/supervisor/supervisor.inf", "83");
		error(cmd("SJcmdMappSetRSAKeyExchange", "1"), "205037");
		write("wk/supervisor/mappiniset/tls/sys_tlsoff", "");
		// The Apache service file reads RUNNING afterwards, so the command has to start the
		// stopped service.
		write(APACHE, "STOPPED\n");
		ok(cmd("SJcmdMappSetRSAKeyExchange", "1"));
		assertEquals("RUNNING\n", read(APACHE));
		assertTrue(cmd("SJcmdMappRSAKeyExchangeState").startsWith("RSAKeyExchangeStatus=Disable\n"));
		assertTrue(read("oss/openjdk11/conf/security/java.security").contains("TLS_RSA_WITH_AES_128_GCM_SHA256"));
		assertTrue(install.file(DKC1 + "svp_send/l7sw_reconnect.flag").exists());
		// The SMI-S update writes the state file for 123456, while for 654321 no SMI folder is
		// made.
		ok(cmd("SJcmdMappRSAKeyExchangeSMISUpdate", install.file(DKC1).getPath()));
		assertEquals("RSAKeyExchangeStatus=Disable\n", read(DKC1 + "SMI/hitachi/RSAKeyExchange.properties"));
		ok(cmd("SJcmdMappRSAKeyExchangeSMISUpdate", install.file(DKC2).getPath()));
		assertFalse(install.file(DKC2 + "SMI").exists());
		// Regenerated SSL settings drop RSA key exchange with !kRSA while it is disabled.
		ok(cmd("SJcmdMappSetServicePortSetting"));
		assertTrue(read("oss/apache/conf/extra/httpd-ssl.conf").contains("SSLCipherSuite HIGH:!aNULL:!MD5:!kRSA\n"));
		// Setting 0 takes the RSA suite back out of java.security.
		ok(cmd("SJcmdMappSetRSAKeyExchange", "0"));
		assertFalse(read("oss/openjdk11/conf/security/java.security").contains("TLS_RSA_WITH_AES_128_GCM_SHA256"));
	}

	@Test
	public void t07_ssl() throws Exception {
		File params = tmp.newFolder("ssl");
		// Generating into a folder that already holds the files fails with 205020.
		ok(cmd("SJcmdMappSetSslParamGen", "def", params.getPath()));
		assertEquals("TLSv1.2\nTLSv1.3\n", new String(Files.readAllBytes(new File(params, "SslProtocol.txt").toPath())));
		error(cmd("SJcmdMappSetSslParamGen", "def", params.getPath()), "205020");
		// Only TLSv1.2 is kept, and the update must write exactly that protocol list.
		Files.write(new File(params, "SslProtocol.txt").toPath(), "TLSv1.2\n".getBytes());
		ok(cmd("SJcmdMappSetSslConfUpdate", params.getPath()));
		assertTrue(read("wk/supervisor/mappiniset/MpSsl/cnf/MappSsl.properties")
				.contains("com.hitachi.lanvivan.ssl.protocols=TLSv1.2\n"));
		// An unknown suite name fails with 207001.
		Files.write(new File(params, "SslCipherSuites.txt").toPath(), "NO_SUCH_SUITE\n".getBytes());
		error(cmd("SJcmdMappSetSslConfUpdate", params.getPath()), "207001");
		// Initialize deletes MappSsl.properties, and ConfSetting then has to end normally without
		// it.
		ok(typed("SJcmdMappSetSslConfInitialize", "y\n"));
		assertFalse(install.file("wk/supervisor/mappiniset/MpSsl/cnf/MappSsl.properties").exists());
		ok(cmd("SJcmdMappSetSslConfSetting"));
	}

	private static KeyStore keyStore(String path) throws Exception {
		// Loaded fresh on each call, so a check after a command sees the file as that command left
		// it.
		KeyStore ks = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(install.file(path))) {
			ks.load(in, KEY_PASS.toCharArray());
		}
		return ks;
	}

	@Test
	public void t08_certificates() throws Exception {
		ok(cmd("SJcmdMappSetL7GumSslSetting", crt.getPath()));
		// The configured L7 certificate must be a byte copy of gum.crt; a missing file gives
		// 205001.
		assertEquals(new String(Files.readAllBytes(crt.toPath())), read(DKC1 + "svp_send/cnf/l7cert.crt"));
		ok(cmd("SJcmdMappSetL7GumSslDefault"));
		error(cmd("SJcmdMappSetL7GumSslSetting", "/no/such.crt"), "205001");

		// Neither keystore path is written by this class; each is read only after a setting
		// command ran.
		String gum = DKC1 + "DKC200/san/sn2/sn2files/data/controller/GumAuth.keystore";
		ok(cmd("SJcmdMappSetSn2GumSslSetting", crt.getPath()));
		// Setting adds the alias and Default removes it; the HCS keystore below works the same
		// with hcs_extauth.
		assertTrue(keyStore(gum).containsAlias("sn2_gumauth"));
		ok(cmd("SJcmdMappSetSn2GumSslDefault"));
		assertFalse(keyStore(gum).containsAlias("sn2_gumauth"));

		String hcs = DKC1 + "DKC200/san/sn2/sn2files/data/base/setting/extAuth/HcsExternalAuth.keystore";
		ok(cmd("SJcmdMappSetHcsCrtSetting", crt.getPath()));
		assertTrue(keyStore(hcs).containsAlias("hcs_extauth"));
		ok(cmd("SJcmdMappSetHcsCrtDelete"));
		assertFalse(keyStore(hcs).containsAlias("hcs_extauth"));

		// The phrase is written encrypted with SJcSecureUty, and the command's whole output must
		// be the plain phrase plus a newline.
		Files.write(mkParent("wk/supervisor/mappiniset/mpcrt/def/encryptedphrase").toPath(),
				SJcSecureUty.encryptByte("apache pass phrase".getBytes("UTF-8")));
		String out = cmd("SJcmdMappImikusto");
		ok(out);
		assertEquals("apache pass phrase\n", out);
	}

	@Test
	public void t09_backupRestoreDump() throws Exception {
		// Settings are generated first so httpd.conf has content to back up.
		ok(cmd("SJcmdMappSetServicePortSetting"));
		File backup = new File(tmp.getRoot(), "backup.tgz");
		ok(cmd("SJcmdMappSetFileBackup", backup.getPath()));
		String httpd = read(HTTPD);
		// Restore must bring back the file as it was when backed up.
		write(HTTPD, "changed\n");
		String out = cmd("SJcmdMappSetFileRestore", backup.getPath());
		ok(out);
		assertTrue(out, out.contains("Normal end : 21440-200001"));
		assertEquals(httpd, read(HTTPD));
		// A folder as backup target gives 205023, and a missing archive to restore gives 205001.
		error(cmd("SJcmdMappSetFileBackup", tmp.getRoot().getPath()), "205023");
		error(cmd("SJcmdMappSetFileRestore", "/no/such.tgz"), "205001");

		File dump = new File(tmp.getRoot(), "dump.tgz");
		ok(cmd("SJcmdMappSetDumpDownload", dump.getPath()));
		// tar lists the dump; the system log must be inside it under wrk/.
		String list = install.run(tmp.getRoot(), Arrays.asList("tar", "tzf", dump.getPath()));
		assertTrue(list, list.contains("wrk/wk/supervisor/mappiniset/MappIniSet/SN_System.log"));
	}

	@Test
	public void t10_captiveBundle() throws Exception {
		File zip = new File(tmp.getRoot(), "cb.zip");
		// The zip holds only a cb.inf with a newer version than the one laid out.
		try (ZipOutputStream out = new ZipOutputStream(new java.io.FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("cb.inf"));
			out.write("83050000000002\r\n".getBytes());
		}
		// The y confirms the upload; afterwards cb.inf holds the zip's bytes, CR LF included.
		String out = typed("SJcmdMappCBUpload", "y\n", "123456", zip.getPath());
		ok(out);
		assertTrue(out, out.contains("The uploaded version of the Captive Bundle application : 83-05-00/00-0002"));
		assertEquals("83050000000002\r\n", read(DKC1 + "DKC200/mp/pc/cb.inf"));
		// An extra option gives 205002, and 654321 is refused with 207012.
		error(cmd("SJcmdMappCBUpload", "123456", zip.getPath(), "-x"), "205002");
		error(cmd("SJcmdMappCBUpload", "654321", zip.getPath()), "207012");
	}

	@Test
	public void t11_smis() throws Exception {
		// The folder name has a space, so the path must reach the command as one argument.
		File conf = new File(tmp.newFolder("smis conf"), "array-setting-01.properties");
		Files.write(conf.toPath(), "array=1\n".getBytes());
		// Upload is refused with 207011 until the install-wide supervisor.properties gets the
		// SMI-S funcbit appended; APPEND without CREATE needs that file to exist already.
		error(cmd("smis.SJcmdMappSetSmisConfUpload", "123456", conf.getPath()), "207011");
		Files.write(install.file("wk/supervisor/supervisor.properties").toPath(),
				"com.hitachi.lanvivan.funcbit.smis.support=true\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
		String smi = DKC1 + "SMI/hitachi/";
		// The file is copied under its own name into the SMI folder of 123456, and Initialize
		// deletes it.
		ok(cmd("smis.SJcmdMappSetSmisConfUpload", "123456", conf.getPath()));
		assertEquals("array=1\n", read(smi + "array-setting-01.properties"));
		ok(cmd("smis.SJcmdMappSetSmisConfInitialize", "123456"));
		assertFalse(install.file(smi + "array-setting-01.properties").exists());
		// The indication log names the user given.
		ok(cmd("smis.SJcmdMappSetSmisArtificialIndicate", "123456", "smisuser", "pw"));
		assertEquals("test indication by smisuser\n", read(smi + "indication.log"));
		// This runs the script laid out in layOut, which leaves crtinit.done behind.
		ok(cmd("smis.SJcmdMappSetSmisCrtInitialize"));
		assertTrue(install.file(smi + "crtinit.done").exists());
		error(cmd("smis.SJcmdMappSetSmisConfInitialize", "654321"), "207012");
	}
}
