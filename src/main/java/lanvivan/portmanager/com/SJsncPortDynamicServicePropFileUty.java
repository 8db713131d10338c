/*
 * Constants for reading the dynamic port definition properties file: the file name, a base key,
 * key suffixes that begin with a dot, the text values it is checked against, and the status that
 * marks a renumbering as disabled.
 */
package lanvivan.portmanager.com;

/**
 * <br>------------------------------------------------------
 * 動的ポート定義ファイル（有効データへの変換）共通処理
 * <br>------------------------------------------------------
 */
public class SJsncPortDynamicServicePropFileUty
{
	/**
	 * Logging identifiers in the same form the port manager's other classes use.
	 */
	private static final String LOG_FUNCTION = "PortManager";
	private static final String LOG_TITLE = SJsncPortDynamicServicePropFileUty.class.getSimpleName();

	// プロパティファイル関連
	/** ファイル名からKEY値の取得：ポート番号設定 */
	public static final String KEY_PORT_DYNAMIC_SETTING = "port.dynamic.setting";
	/** ファイル名からKEY値の取得：項目名 */
	public static final String KEY_ITEMNAME = ".itemname";
	/** ファイル名からKEY値の取得：ファイヤーウォール項目設定 */
	public static final String KEY_FWSET = ".fwset";
	/** ファイル名からKEY値の取得：切替実施ＲＥＮＵＭ番号 */
	public static final String KEY_RENUM = ".renum";
	/** ファイル名からKEY値の取得：有効／有効チェック */
	public static final String KEY_ENABLE_CHECK = ".enableChk";
	/** ポート定義ファイル名 */
	public static final String FILE_NAME = "MappPortDynamicService.properties";

	/** 判定文字列Enable */
	public static final String CHECK_STR_ENABLE = "Enable";
	/** 判定文字列Disable */
	public static final String CHECK_STR_DISABLE = "Disable";
	/** 判定文字列yes */
	public static final String CHECK_STR_YES = "yes";

	/** ＲＥＮＵＭステータス「0」 */
	public static final String CHECK_EXEC_RESULT_DISABLE = "0";

}
