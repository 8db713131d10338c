package lanvivan.test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Runs a Swing program from its main class in a child JVM under Xvfb, and drives its screens
 * there: the test class's own main runs one scenario (a static method) after the program's start.
 */
public class SJtestSwing {

	private static Process xvfb;
	private static String display;

	/** The X display of a virtual screen (Xvfb), started once for the tests. */
	public static synchronized String display() throws Exception {
		if (display == null) {
			// Tries displays :90 to :98, skipping any whose socket or lock file exists. An Xvfb
			// that has died after 1.5 s moves on to the next number. If none starts, null is
			// returned and the next call tries again.
			for (int n = 90; n < 99 && display == null; n++) {
				if (!new File("/tmp/.X11-unix/X" + n).exists() && !new File("/tmp/.X" + n + "-lock").exists()) {
					xvfb = new ProcessBuilder("Xvfb", ":" + n, "-screen", "0", "1280x900x24")
							.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
					Thread.sleep(1500);
					if (xvfb.isAlive()) {
						display = ":" + n;
					}
				}
			}
			Runtime.getRuntime().addShutdownHook(new Thread(() -> xvfb.destroy()));
		}
		return display;
	}

	/**
	 * Runs scenario of the test class in a child JVM, started in dir with the jar (relative to
	 * the install folder) and the test classes.
	 * @return the output of the run
	 */
	public static String run(SJtestInstall install, File dir, String jarPath, Class<?> testClass, String scenario,
			String... properties) throws Exception {
		// The class path holds the jar under test, then the location of these test classes, then
		// JUnit's, so the child can run the scenario and its asserts.
		String cp = install.file(jarPath).getPath() + File.pathSeparator + codeSource(SJtestSwing.class)
				+ File.pathSeparator + codeSource(org.junit.Assert.class);
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-DSVP_HOME=" + install.home.getPath()));
		// Properties go before -cp so that java takes them as JVM options, such as "-Dname=value".
		cmd.addAll(Arrays.asList(properties));
		cmd.addAll(Arrays.asList("-cp", cp, testClass.getName(), scenario));
		Process p = install.start(dir, cmd, install.file(scenario + ".out"), "DISPLAY", display());
		// After 300 s the child is killed, and whatever output it wrote is returned. The exit code
		// is not read, so callers judge the run by its output.
		if (!p.waitFor(300, java.util.concurrent.TimeUnit.SECONDS)) {
			p.destroyForcibly();
		}
		return install.read(scenario + ".out");
	}

	private static String codeSource(Class<?> c) throws Exception {
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	/**
	 * In the child JVM: runs the scenario method named by args[0] of the test class, prints
	 * "PASS <scenario>" or the failure, and ends the JVM.
	 */
	public static void runScenario(Class<?> testClass, String[] args) {
		// Stays 1 unless the scenario returns normally.
		int rc = 1;
		try {
			// Only a static method with no arguments, declared on the test class itself, is found;
			// it may be private.
			Method m = testClass.getDeclaredMethod(args[0]);
			m.setAccessible(true);
			m.invoke(null);
			System.out.println("PASS " + args[0]);
			rc = 0;
		} catch (java.lang.reflect.InvocationTargetException e) {
			e.getCause().printStackTrace(System.out);
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		}
		System.out.flush();
		// Flush first, because halt() does not flush. halt() ends the JVM without running shutdown
		// hooks and without waiting for the program's windows or threads.
		Runtime.getRuntime().halt(rc);
	}

	/** Waits for a showing window of the type. */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		// Polls 600 times at 100 ms, about 60 s. The first matching window in getWindows() order
		// wins.
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no window " + type.getSimpleName());
	}

	/** Waits until no window of the type shows. */
	public static void gone(Class<? extends Window> type) throws Exception {
		for (int i = 0; i < 600; i++) {
			boolean showing = false;
			for (Window w : Window.getWindows()) {
				showing |= type.isInstance(w) && w.isShowing();
			}
			if (!showing) {
				return;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("window still there: " + type.getSimpleName());
	}

	/** The n-th component of the type below root (depth first), or null. */
	public static <T> T find(Container root, Class<T> type, int n) {
		// n counts from 0. The root itself is not counted, and a container comes before its
		// children.
		List<T> all = new ArrayList<T>();
		collect(root, type, all);
		return n < all.size() ? all.get(n) : null;
	}

	private static <T> void collect(Container root, Class<T> type, List<T> all) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				all.add(type.cast(c));
			}
			if (c instanceof Container) {
				collect((Container) c, type, all);
			}
		}
	}

	/** Clicks a button later on the event thread (it may open a modal dialog). */
	public static void click(AbstractButton button) {
		// doClick runs later, so a modal dialog it opens does not block the caller. This returns
		// before the action has run.
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Runs on the event thread and waits. */
	public static <T> T edt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		// invokeAndWait must not be called on the event thread itself. Exceptions from call are
		// rethrown to the caller below.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/** Types the text into the field. */
	public static void type(javax.swing.text.JTextComponent field, String text) throws Exception {
		edt(() -> {
			// Replaces the whole text at once; no key events are sent.
			field.setText(text);
			return null;
		});
	}

	/** Saves a picture of the screen. */
	public static void screenshot(File file) throws Exception {
		Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		// ImageIO.write returns false when no writer exists for the format.
		if (!ImageIO.write(new Robot().createScreenCapture(screen), "png", file)) {
			throw new IOException("no png writer");
		}
	}
}
