/*
 * Runs a Windows batch script through cmd with the argument "latest_only" and copies each line of
 * its merged output into the log. It then waits for the exit code. Failures are logged rather than
 * thrown, so run always returns normally.
 */
package lanvivan.sn2.sdl.com.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import lanvivan.sn2.sdl.com.util.SJsdlLogUty;

public class SJsdlUninstallJavaProcessModel {

	private static final String CLASSNAME = SJsdlUninstallJavaProcessModel.class
			.getSimpleName();

	public void run() {

		String methodName = "run";

		SJsdlLogUty.putLog(CLASSNAME, methodName, "Start.");

		List<String> command = createCommand();

		ProcessBuilder builder = new ProcessBuilder();
		builder.command(command);
		Process process = null;

		try {

			// Merging stderr into stdout means one reader drains both, so the child cannot stall
			// on an unread error pipe.
			builder.redirectErrorStream(true);
			process = builder.start();

			SJsdlLogUty.putLog(CLASSNAME, methodName,
					"External Process Start.");

			try (InputStream inputStream = process.getInputStream();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(inputStream))) {

				String line;

				// Reading to end of stream before waitFor keeps the child from blocking on a full
				// output pipe.
				while ((line = reader.readLine()) != null) {

					SJsdlLogUty.putLog(CLASSNAME, "console", line);
				}

			} catch (IOException e) {

				SJsdlLogUty.putError(CLASSNAME, methodName, "Error", e);
			}

			// Blocks until the script exits; an InterruptedException here lands in the outer
			// catch.
			int result = process.waitFor();

			// A nonzero exit code is only logged, so callers cannot detect failure.
			if (result != 0) {

				SJsdlLogUty.putLog(CLASSNAME, methodName,
						"External process failed. (return=" + result + ")");
			}

		} catch (Exception e) {

			SJsdlLogUty.putError(CLASSNAME, methodName, "Error", e);

		} finally {

			// This is skipped when start threw, because process is still null then.
			if (process != null) {

				try {

					if (process.getInputStream() != null) {

						process.getInputStream().close();
					}

				} catch (IOException e) {

					SJsdlLogUty
							.putError(CLASSNAME, methodName,
									"process.getInputStream().close() append Error",
									e);
				}

				try {

					if (process.getOutputStream() != null) {

						process.getOutputStream().close();
					}

				} catch (IOException e) {

					SJsdlLogUty
							.putError(CLASSNAME, methodName,
									"process.getOutputStream().close() append Error",
									e);
				}

				try {

					if (process.getErrorStream() != null) {

						process.getErrorStream().close();
					}

				} catch (IOException e) {

					SJsdlLogUty
							.putError(CLASSNAME, methodName,
									"process.getErrorStream().close() append Error",
									e);
				}
			}
		}

		SJsdlLogUty.putLog(CLASSNAME, methodName, "End.");
	}

	private List<String> createCommand() {

		List<String> command = new ArrayList<>();

		command.add("cmd");
		command.add("/c");
		// The relative path is resolved against the JVM's working directory, since no directory is
		// set on the builder.
		command.add("..\\mappiniset\\oss-java.bat");
		command.add("latest_only");

		return command;
	}
}
