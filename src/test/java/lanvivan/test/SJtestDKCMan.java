package lanvivan.test;

import java.io.File;
import java.io.FileWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import lanvivan.manage.server.data.AddedServiceInfo;
import lanvivan.manage.server.data.DKCAccessAgent;
import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCServiceVersionInfo;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;

/**
 * A DKCMan server started from its jar in an install folder, with the media it installs from.
 */
public class SJtestDKCMan {

	public static final String SERVER_JAR = "wk/supervisor/DkcMan/dkcmanserver.jar";
	public static final String MAIN = "lanvivan.manage.server.DKCManServerMain";
	public static final String SVP_VERSION = "83-05-00-00/00-00";
	public static final String CONFIG_VERSION = "80-01-00/00-00";

	public final SJtestInstall install;

	/** Registry port, free on this machine, given to the port manager as DKCManPrivate */
	public final int port;

	public Process process;

	public SJtestDKCMan(SJtestInstall install) throws Exception {
		this.install = install;
		// Port 0 lets the system pick a free port; the socket is closed so DKCMan can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File portSet = install.file("wk/supervisor/mappiniset/mpprt/def/mappsetportset.properties");
		// Only the exact line with the default 11099 is replaced; any other value in the file is
		// left as it is.
		String text = new String(Files.readAllBytes(portSet.toPath())).replace("DKCManPrivate.localport=11099",
				"DKCManPrivate.localport=" + port);
		Files.write(portSet.toPath(), text.getBytes());
	}

	/** Starts the server and waits until its agent is bound. */
	public DKCAccessAgent start() throws Exception {
		process = install.start(install.file("wk/supervisor/DkcMan"), install.javaCommand(SERVER_JAR, MAIN, "start"),
				install.file("dkcman.out"));
		// Up to 120 tries of 500 ms, about 60 s, until the lookup works; a process that has ended
		// fails at once, with its output.
		for (int i = 0; i < 120; i++) {
			try {
				return agent();
			} catch (Exception e) {
				if (!process.isAlive()) {
					throw new IllegalStateException("DKCMan ended: " + install.read("dkcman.out"));
				}
				Thread.sleep(500);
			}
		}
		throw new IllegalStateException("DKCMan did not start");
	}

	public DKCAccessAgent agent() throws Exception {
		return (DKCAccessAgent) LocateRegistry.getRegistry("localhost", port).lookup(DKCAccessAgent.BIND_NAME);
	}

	/** Waits until the server process has ended. */
	public boolean waitEnd() throws Exception {
		// Gives false if the process has not ended within 60 s; it is not killed.
		return process.waitFor(60, TimeUnit.SECONDS);
	}

	/** Makes an install media folder with the media stand-in (stubs/media). */
	public File makeMedia(String name, String model, String svpVersion, String configVersion) throws Exception {
		File media = install.file(name);
		install.run(SJtestInstall.TOP, Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				new File(SJtestInstall.TOP, "target/svp.jar").getPath(),
				new File(SJtestInstall.TOP, "stubs/media/SJmakeMedia.java").getPath(), media.getPath(), model,
				svpVersion, configVersion));
		// Returns the model folder software/<model>, not the media folder.
		return new File(media, "software/" + model);
	}

	/** Copies the firmware files of a media into DkcMan\data\<name>, as the clients do. */
	public String copyMedia(File model, String name) throws Exception {
		File data = install.file("wk/supervisor/DkcMan/data/" + name);
		data.mkdirs();
		// The five files land flat in data/<name>; those from config00 lose that folder.
		for (File f : new File[] { new File(model, "svp_cd.zip"), new File(model, "svp_cd.inf"),
				new File(model, "config00/svp_conf.tgz"), new File(model, "config00/CONFIG.INF"),
				new File(model, "config00/config4") }) {
			Files.copy(f.toPath(), new File(data, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return name;
	}

	public static AddedServiceInfo addInfo(String serial, String gum1, String gum2, String media) {
		AddedServiceInfo info = new AddedServiceInfo();
		info.setSerialNum(serial);
		DKCServiceVersionInfo version = new DKCServiceVersionInfo();
		version.setSystemType("HM800H");
		version.setMicroVer(SVP_VERSION);
		version.setCnfVer(CONFIG_VERSION);
		info.setVersionInfo(version);
		info.setGumIP1(new IPAddr(IPAddr.IPV4, gum1));
		info.setGumIP2(new IPAddr(IPAddr.IPV4, gum2));
		info.setUser("maintenance");
		info.setPassword("secret");
		info.setMicroFileName(media);
		return info;
	}

	/** The registered storage system of the serial number, or null. */
	public ManagedDKCInfo system(String serial) throws Exception {
		for (ManagedDKCInfo info : agent().getServiceInfo()) {
			if (info.getSerialNum().equals(serial)) {
				return info;
			}
		}
		return null;
	}

	/** Waits until the system has the status. */
	public ManagedDKCInfo waitStatus(String dkcId, int status) throws Exception {
		ManagedDKCInfo info = null;
		// Up to 120 tries of 500 ms, about 60 s.
		for (int i = 0; i < 120; i++) {
			info = agent().getSpecifiedServiceInfo(dkcId);
			if (info.getStatus() == status) {
				return info;
			}
			Thread.sleep(500);
		}
		throw new IllegalStateException(dkcId + " status " + info.getStatus() + ", not " + status);
	}

	/** The error code of a DKCMan error that a call ends with. */
	public static String errorOf(Call call) throws Exception {
		try {
			call.run();
		} catch (java.rmi.ServerException e) {
			// A DKCMan error arrives wrapped in an RMI ServerException; other exceptions pass
			// through, and a call that ends normally gives null.
			return ((DKCManServerException) e.getCause()).getErrCode();
		}
		return null;
	}

	public interface Call {
		void run() throws Exception;
	}

	/** An IPv4 address of this machine that is not the loopback (the MPC IP address). */
	public static String nicAddress() throws Exception {
		// Takes the first non-loopback IPv4 address found.
		for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress a : Collections.list(nic.getInetAddresses())) {
				if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
					return a.getHostAddress();
				}
			}
		}
		throw new IllegalStateException("no IPv4 address");
	}

	/** Appends settings to a file of the install folder. */
	public void append(String path, String text) throws Exception {
		// Opened in append mode, so earlier settings stay.
		try (FileWriter w = new FileWriter(install.file(path), true)) {
			w.write(text);
		}
	}
}
