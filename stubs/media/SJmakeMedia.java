/*
 * Stand-in for the maker's install media of the SVP software: lays out a small media folder
 * with one model and one firmware version, as the Storage Device List, the Micro Setup Tool
 * and DKCMan read it:
 *   software/productname.inf, software/supervisor/supervisor.inf,
 *   software/<model>/svp_cd.zip and svp_cd.inf (checksum at bytes 20-23),
 *   software/<model>/config00/svp_conf.tgz, CONFIG.INF and config4,
 *   firmware/AllFirmware.mda: the header of the storage system firmware (global version at 16,
 *   then 105 (83-xx) or 187 (88-xx) entries of 256 bytes: kind, model bits, version), with the
 *   main (DKCMAIN) and GUM firmware of the model at the SVP version,
 *   nas_firmware/NasAllFirmware.mda (83-xx only): the same for the NAS firmware.
 * svp_cd.zip holds the storage system's supervisor.properties (version, functions: stop, and several
 * services at once), the
 * rmiserver API jar (the jar this runs with) and the tiny batch files its services use.
 * Usage: java -cp target/svp.jar stubs/media/SJmakeMedia.java <folder> [model] [svp version] [config version]
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import lanvivan.manage.server.data.util.FileAccessUtility;

public class SJmakeMedia {

	public static void main(String[] args) throws Exception {
		Path media = new File(args[0]).toPath();
		String model = args.length > 1 ? args[1] : "HM800H";
		String svpVersion = args.length > 2 ? args[2] : "83-05-00-00/00-00";
		String configVersion = args.length > 3 ? args[3] : "80-01-00/00-00";
		String family = svpVersion.substring(0, 2);
		Path software = media.resolve("software");
		Path modelDir = software.resolve(model);
		Path configDir = modelDir.resolve("config00");
		Files.createDirectories(configDir);
		Files.createDirectories(software.resolve("supervisor"));

		write(software.resolve("productname.inf"), "[" + model + "]\r\nPath=" + model + "\r\nSVPMicroVersion=" + svpVersion
				+ "\r\nConfigVersion=" + configVersion + "\r\nConfigPath=config00\r\n");
		Files.write(software.resolve("supervisor/supervisor.inf"), inf(family, svpVersion, new byte[4]));

		Path zip = modelDir.resolve("svp_cd.zip");
		String jar = System.getProperty("java.class.path").split(File.pathSeparator)[0];
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
			entry(out, "supervisor.properties", ("version=" + svpVersion.substring(0, 8) + "\r\n"
					+ "com.hitachi.lanvivan.funcbit.service.stop=true\r\n"
					+ "com.hitachi.lanvivan.funcbit.service.multi=true\r\n").getBytes(StandardCharsets.UTF_8));
			entry(out, "rmiserver/stopServer.bat", "echo > stop.request\n".getBytes(StandardCharsets.UTF_8));
			entry(out, "DKC200/san/htdocs/san/JSanRmiApiUx.jar", Files.readAllBytes(new File(jar).toPath()));
		}
		Files.write(modelDir.resolve("svp_cd.inf"), inf(family, svpVersion, FileAccessUtility.calcCheckSum(zip.toString())));

		Path tgz = configDir.resolve("svp_conf.tgz");
		try (TarArchiveOutputStream out = new TarArchiveOutputStream(new GZIPOutputStream(Files.newOutputStream(tgz)))) {
			byte[] data = ("config=" + configVersion + "\n").getBytes(StandardCharsets.UTF_8);
			TarArchiveEntry entry = new TarArchiveEntry("mp/pc/config.txt");
			entry.setSize(data.length);
			out.putArchiveEntry(entry);
			out.write(data);
			out.closeArchiveEntry();
		}
		write(configDir.resolve("config4"), configVersion + "\n");
		Files.write(configDir.resolve("CONFIG.INF"), inf(family, configVersion,
				FileAccessUtility.calcCheckSum(tgz.toString(), configDir.resolve("config4").toString())));
		Path firmware = media.resolve("firmware");
		Files.createDirectories(firmware);
		Files.write(firmware.resolve("AllFirmware.mda"), allFirmware(model, svpVersion));
		if (!svpVersion.startsWith("88")) {
			Files.createDirectories(media.resolve("nas_firmware"));
			Files.write(media.resolve("nas_firmware/NasAllFirmware.mda"), allFirmware(model, svpVersion));
		}
		System.out.println("media " + media + ": " + model + " " + svpVersion + " " + configVersion);
	}

	/** The header of AllFirmware.mda. */
	private static byte[] allFirmware(String model, String svpVersion) {
		String digits = svpVersion.replaceAll("[^0-9]", "");
		boolean hm850 = svpVersion.startsWith("88");
		byte[] mda = new byte[32 + 256 * (hm850 ? 187 : 105)];
		System.arraycopy(digits.getBytes(StandardCharsets.US_ASCII), 0, mda, 16, 10);
		long modelBit = model.startsWith("HM850L") ? 0x8080000000000000L : model.startsWith("HM850M") ? 0x0000800000000000L
				: model.startsWith("HM850S") ? 0x0000008000000000L : model.endsWith("M") ? 0x0080000000000000L
				: model.endsWith("S") ? 0x0000800000000000L : 0x8000000000000000L;
		long[] kinds = { 0x1000000000000000L, 0x0000000100000000L };
		String[] versions = { digits.substring(0, 10), digits.substring(0, 6) + "00" };
		for (int e = 0; e < kinds.length; e++) {
			int at = 32 + 256 * e;
			for (int i = 0; i < 8; i++) {
				mda[at + i] = (byte) (kinds[e] >>> (8 * i));
				mda[at + 8 + i] = (byte) (modelBit >>> (8 * i));
			}
			System.arraycopy(versions[e].getBytes(StandardCharsets.US_ASCII), 0, mda, at + 16, versions[e].length());
		}
		return mda;
	}

	/** An .inf file: model family at bytes 0-1, version digits at 8-19, checksum at 20-23. */
	private static byte[] inf(String family, String version, byte[] sum) {
		byte[] inf = new byte[24];
		System.arraycopy(family.getBytes(StandardCharsets.US_ASCII), 0, inf, 0, 2);
		byte[] v = version.replaceAll("[^0-9]", "").getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(v, 0, inf, 8, Math.min(12, v.length));
		System.arraycopy(sum, 0, inf, 20, 4);
		return inf;
	}

	private static void entry(ZipOutputStream out, String name, byte[] data) throws Exception {
		out.putNextEntry(new ZipEntry(name));
		out.write(data);
		out.closeEntry();
	}

	private static void write(Path path, String text) throws Exception {
		Files.write(path, text.getBytes(StandardCharsets.UTF_8));
	}
}
