/*
 * Exception that carries one of the port manager's integer error codes, together with the codes
 * themselves: zero for success and negative values grouped by cause. Codes -1 to -11 cover general
 * argument, file, port and execution faults; -21 to -26 cover argument keys and firewall changes;
 * -99 covers anything else. The code is set at construction, can be replaced with setErrCode and
 * is read with getErrCode.
 */
package lanvivan.portmanager.com;

import lanvivan.sn2.com.SJcException;

public class SJsncPortManagerException extends SJcException
{
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible for as long as this value
	 * stays unchanged.
	 */
	private static final long serialVersionUID = -5769338330578723928L;

	// 共通エラーコード関連
	/** 処理成功 */
	public static final int ERR_NORMAL = 0;
	/** 引数ErrorCode */
	public static final int ERR_ARG = -1;
	/** ファイル無し ErrorCode */
	public static final int ERR_FILE_NOEXIST = -2;
	/** ファイルアクセス失敗 ErrorCode */
	public static final int ERR_FILE_OPEN = -3;
	/** ファイル書込み異常 ErrorCode */
	public static final int ERR_FILE_WRITE = -4;
	/** ファイルフォーマット異常 ErrorCode */
	public static final int ERR_FILE_FORMAT = -5;
	/** ポート番号取得不正 ErrorCode */
	public static final int ERR_PORT_NO_ABNOMAL = -6;
	/** ポート未設定 ErrorCode */
	public static final int ERR_PORT_NOSET = -7;
	/** ポートが利用中 ErrorCode */
	public static final int ERR_PORT_USED = -8;
	/** ポートなし ErrorCode */
	public static final int ERR_PORT_NOTHING = -9;
	/** 実行環境例外 ErrorCode */
	public static final int ERR_EXECUTE_ENV_EXCEPTION = -10;
	/** 外部コマンド実行結果 ErrorCode */
	public static final int ERR_EXT_COMMAND_EXECUTE = -11;
	/** 引数数エラー */
	public static final int ERR_ARG_COUNT = -21;
	/** Key値名エラー */
	public static final int ERR_ARG_KEY_NAME_NG = -22;
	/** Key値format */
	public static final int ERR_ARG_KEY_VALUE_FORMAT = -23;
	/** Key値範囲 */
	public static final int ERR_ARG_KEY_VALUE_RANGE = -24;


	/** ファイアーウォール削除エラー(+Mappポート) */
	public static final int ERR_FW_DELETE_ERROR = -25;
	/** ファイアーウォール削除追加エラー(+Mappポート) */
	public static final int ERR_FW_DELETE_ADD_ERROR = -26;

	/** その他例外 ErrorCode */
	public static final int ERR_OTHER_EXCEPTION = -99;

	/**
	 * Starts as ERR_NORMAL, but the only constructor overwrites it with the given code.
	 */
	private int errcode = ERR_NORMAL;

	public SJsncPortManagerException(int code)
	{
		// The superclass is built with its no-argument constructor, so only the code is recorded
		// here.
		setErrCode(code);
	}

	public void setErrCode(int code)
	{
		errcode = code;
	}

	public int getErrCode()
	{
		return errcode;
	}
}
