/*
 * Resets the desktop heap to the base class default: logs start, runs the base execute, which
 * writes 768 as the third SharedSection value, then logs end.
 */
package lanvivan.setmapp;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * メモリ領域の初期化.
 *
 */

public class SJcmdMappSetHeapMemoryInit extends SJcmdMappSetHeapMemoryBase {
	private static final String LOG_FUNCTION = SJcmdMappSetHeapMemoryInit.class.getSimpleName();

	/**
	 * メモリ領域の初期化を実行する.
	 * @param argv 入力パラメータ argv
	 */
	public static synchronized void main(String[] argv) {
		final SJcmdMappSetHeapMemoryInit cls = new SJcmdMappSetHeapMemoryInit();
		cls.setLogFuncChild(LOG_FUNCTION);
		cls.calledExternal(argv);
	}

	@Override
	protected void execute() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "start");

		//処理実装を行う
		super.execute();

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "end");
	}

}
