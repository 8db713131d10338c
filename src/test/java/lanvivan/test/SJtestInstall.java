package lanvivan.test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * An install folder laid out by bin/layout.sh from the built jar, and the
 * programs run in it in child JVMs, as their users run them.
 */
public class SJtestInstall {

	/** Checkout folder */
	public static final File TOP = new File(System.getProperty("user.dir"));

	/** Windows stand-ins (cmd.exe, netsh, ...) */
	public static final File STUBS_WINDOWS = new File(TOP, "stubs/windows");

	/** Windows path rules stand-in, built by bin/layout.sh */
	public static final File LIBWINFS = new File(TOP, "target/stubs/libwinfs.so");

	/**
	 * The install folder. file(), read() and the class path in javaCommand() all resolve against
	 * it.
	 */
	public final File home;

	/** Output of the last run */
	public String out;

	/** Exit code of the last run */
	public int exitCode;

	public SJtestInstall(File home) throws Exception {
		this.home = home;
		// Blocks until layout.sh ends. Its output is discarded, so a failed layout shows only as
		// the exit code in the exception.
		int rc = new ProcessBuilder("bash", new File(TOP, "bin/layout.sh").getPath(), home.getPath())
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
		if (rc != 0) {
			throw new IOException("layout failed: " + rc);
		}
	}

	/** Deletes a folder with all it holds. */
	public static void deleteTree(File f) {
		// listFiles() gives null for a plain file, which ends the recursion there.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}

	public File file(String path) {
		return new File(home, path);
	}

	public String read(String path) throws IOException {
		return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Runs a main class with the jar at jarPath (relative to home) as its class path.
	 * @return standard output and error
	 */
	public String java(String jarPath, String mainClass, String... args) throws Exception {
		return run(home, javaCommand(jarPath, mainClass, args));
	}

	/**
	 * Runs a command with the Windows stand-ins first on PATH.
	 */
	public String run(File dir, List<String> cmd) throws Exception {
		return run(dir, cmd, "");
	}

	/**
	 * Runs a command with the Windows stand-ins first on PATH, with the input as its standard input.
	 */
	public String run(File dir, List<String> cmd, String input) throws Exception {
		// A null log keeps the output on the pipe that is read below.
		Process p = start(dir, cmd, null);
		// Closing standard input gives the child end of input. An empty input gives it end of
		// input at once.
		try (java.io.OutputStream in = p.getOutputStream()) {
			in.write(input.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// This blocks until the child closes its output, so the timeout below starts counting only
		// after that.
		try (InputStream in = p.getInputStream()) {
			in.transferTo(buf);
		}
		// On a timeout, out and exitCode keep the values of the previous run.
		if (!p.waitFor(120, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			throw new IOException("timed out: " + cmd);
		}
		exitCode = p.exitValue();
		out = buf.toString(StandardCharsets.UTF_8);
		return out;
	}

	/**
	 * Starts a command with the Windows stand-ins: first on PATH, and the path rules for this folder.
	 * @param log file for the output, or null to read it from the process
	 * @param envs more environment variables: name, value, ...
	 */
	public Process start(File dir, List<String> cmd, File log, String... envs) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
		Map<String, String> env = pb.environment();
		env.put("PATH", STUBS_WINDOWS.getPath() + File.pathSeparator + env.get("PATH"));
		env.put("NETSH_RULES", file("netsh_rules").getPath());
		env.put("REG_FILE", file("reg").getPath());
		env.put("LD_PRELOAD", LIBWINFS.getPath());
		env.put("WINFS_ROOT", home.getPath());
		// Pairs are put after the fixed variables, so they can override them. A trailing name
		// without a value is ignored. For example, "DISPLAY", ":90" sets one variable.
		for (int i = 0; i + 1 < envs.length; i += 2) {
			env.put(envs[i], envs[i + 1]);
		}
		// Error output is merged into the log too, so the returned process gives nothing to read.
		if (log != null) {
			pb.redirectOutput(log);
		}
		return pb.start();
	}

	/**
	 * The command line of a main class run with a jar (relative to home) as its class path.
	 */
	public List<String> javaCommand(String jarPath, String mainClass, String... args) {
		// The child uses the same Java installation as the running JVM.
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-DSVP_HOME=" + home.getPath(), "-cp", file(jarPath).getPath(), mainClass));
		cmd.addAll(Arrays.asList(args));
		return cmd;
	}
}
