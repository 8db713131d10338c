package lanvivan.sn2.sdl.com.util;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;

/**
 * Memory figures of this Java VM's heap, in bytes.
 */
public class SJsdlSystemUtility {

	private static MemoryUsage getHeap() {
		return ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
	}

	/**
	 * @return the heap in use
	 */
	public static long getUsedMemory() {
		return getHeap().getUsed();
	}

	/**
	 * @return the heap committed
	 */
	public static long getCommittedMemory() {
		return getHeap().getCommitted();
	}

	/**
	 * @return the largest heap the VM may take
	 */
	public static long getMaxMemory() {
		return getHeap().getMax();
	}
}
