/*
 * Command-line entry point for the port manager. The first argument names one of six operations,
 * and its position in FUNC_NAME_LIST plus one selects the SJsncPortManager call that receives the
 * remaining arguments. When fewer arguments are given than the operation needs, the call is made
 * with nulls, and false for the firewall flag. For a recognised operation the integer result is
 * printed to standard output. The process then exits with status 0 in every case, so callers must
 * read the printed value instead of the exit status.
 */
package lanvivan.portmanager;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;

import java.net.URL;

import org.slf4j.LoggerFactory;

public class SJsncPortManagerMain
{
	// 引数チェック関連
	/** 引数チェック：関数リスト */
	private static final String[] FUNC_NAME_LIST = { "getPortNo" ,
												      "regetPortNo",
												      "releasePortNo",
												      "getMappPortNo",
												      "getOnlyPortNo",
												      "releaseDKCPortNo" };

	/** ファイヤーウォール設定ＯＦＦ */
	private static final String FW_SET_OFF = "0";
	/** ファイヤーウォール設定ＯＮ */
	private static final String FW_SET_ON = "1";

	/**
	 * ポート管理クラス 共有メソッド呼出メインクラス<br>
	 * 第1引数で指定された関数を実行し、結果を標準出力に出力する。
	 * @param argv 引数
	 */
	public synchronized static void main(String[] argv)
	{
		int funcNo = -1;
		int iRet = -1;

		// 引数存在チェック、用途チェック
		if (argv != null && 0 < argv.length)
		{
			for (int i=0; i<FUNC_NAME_LIST.length; i++)
			{
				if (FUNC_NAME_LIST[i].equals(argv[0]))
				{
					// Numbering starts at 1, so funcNo stays -1 for an unknown name and falls to
					// the default case; "releasePortNo", for example, gives 3.
					funcNo = i + 1;
					// Logging is configured only once an operation is recognised.
					initLogger();
					break;
				}
			}
		}

		switch(funcNo)
		{
		case 1:
			// Needs argv[1] to argv[3]: two strings and the firewall flag.
			if (3 < argv.length)
			{
				// ポート取得
				iRet = SJsncPortManager.getPortNo(argv[1], argv[2], checkFwSet(argv[3]));
			}
			else
			{
				iRet = SJsncPortManager.getPortNo(null, null, false);
			}
			break;

		case 2:
			if (3 < argv.length)
			{
				// ポート取得のリトライ
				iRet = SJsncPortManager.regetPortNo(argv[1], argv[2], checkFwSet(argv[3]));
			}
			else
			{
				iRet = SJsncPortManager.regetPortNo(null, null, false);
			}
			break;

		case 3:
			if (2 < argv.length)
			{
				// ポート解放
				iRet = SJsncPortManager.releasePortNo(argv[1], argv[2]);
			}
			else
			{
				iRet = SJsncPortManager.releasePortNo(null, null);
			}
			break;

		case 4:
			if (1 < argv.length)
			{
				// ポートマッピング
				iRet = SJsncPortManager.getMappPortNo(argv[1]);
			}
			else
			{
				iRet = SJsncPortManager.getMappPortNo(null);
			}
			break;

		case 5:
			if (2 < argv.length)
			{
				// 専用ポート取得
				iRet = SJsncPortManager.getOnlyPortNo(argv[1], argv[2]);
			}
			else
			{
				iRet = SJsncPortManager.getOnlyPortNo(null, null);
			}
			break;

		case 6:
			// DKCポートのKeyを指定して、ポートを解放する
			if (1 < argv.length)
			{
				iRet = SJsncPortManager.releaseDKCPortNo(argv[1]);
			}
			else
			{
				iRet = SJsncPortManager.releaseDKCPortNo(null);
			}
			break;

		default:
			// nop
			break;
		}

		if (0 < funcNo)
		{
			// Nothing is printed for an unknown or missing operation.
			System.out.println(String.valueOf(iRet));
		}

		System.exit(0);
	}


	/**
	 * ログ初期化設定<br>
	 */
	private static void initLogger()
	{
		try
		{
            LoggerContext lc = (LoggerContext)LoggerFactory.getILoggerFactory();
            JoranConfigurator configurator = new JoranConfigurator();
            configurator.setContext(lc);
            // Clears any existing configuration before the file is loaded.
            lc.reset();

            // Looked up relative to this class's package, so logback.xml must sit beside the class
            // on the classpath.
            URL logurl = SJsncPortManagerMain.class.getResource("logback.xml");

            configurator.doConfigure(logurl);
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * ファイヤーウォール設定チェック<br>
	 * 「0」ならＯＦＦ、「1」ならＯＮ
	 * @param strFwSet ファイヤーウォールのON/OFF
	 * @return true：設定ＯＮ false：設定ＯＦＦ
	 */
	private static boolean checkFwSet(String strFwSet)
	{
		boolean bFwSet = false;

		// Only the exact string "1" turns the flag on; "yes" or " 1" both give false.
		if (strFwSet.equals(FW_SET_OFF))
		{
			bFwSet = false;
		}
		else if(strFwSet.equals(FW_SET_ON))
		{
			bFwSet = true;
		}
		else
		{
			bFwSet = false;
		}

		return bFwSet;
	}
}
