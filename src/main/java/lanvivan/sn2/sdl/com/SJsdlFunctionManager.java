/*
 * Dispatches device-management requests either to SJsdlRMIFunctionManager or, when the static demo
 * flag is true, to SJsdldDKCDemoManager, which exposes matching operations. Install flows pass one
 * SJsdlUnitData through several calls: setSystemInfo fills the unit type, setFirmwareVersion fills
 * the version fields, and copyMicroFile uses the type and config version to pick product files
 * before addUnit or appryMicro registers the copied directory. GUM requests rely on
 * setGUMConnectInfo having first stored IPs, user and password in static fields of
 * SJsdlGumConnectionManager. Process launching and URL building also live here, for the DKC app,
 * browser, launcher, reboot and registry query. Failures surface as SJsdlException instances built
 * by createException from an error ID.
 */
package lanvivan.sn2.sdl.com;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCServiceVersionInfo;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.util.DKCAccessUtility;
import lanvivan.manage.tools.FuncBitUtility;
import lanvivan.portmanager.SJsncPortManager;
import lanvivan.sn2.sdl.com.data.SJsdlMicroVersionData;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;
import lanvivan.sn2.sdl.com.data.SJsdlProductModelData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.com.demo.SJsdldDKCDemoManager;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMRequestData;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMResponseData;
import lanvivan.sn2.sdl.com.gum.manager.SJsdlGumConnectionManager;
import lanvivan.sn2.sdl.com.gum.util.SJsdlTextConvertUtility;
import lanvivan.sn2.sdl.com.localization.SJsdlWordDictionary;
import lanvivan.sn2.sdl.com.model.SJsdlUninstallJavaProcessModel;
import lanvivan.sn2.sdl.com.util.SJsdlFileUtility;
import lanvivan.sn2.sdl.com.util.SJsdlLogUty;
import lanvivan.sn2.sdl.com.util.SJsdlTraceUtility;
import lanvivan.sn2.sdl.com.util.SJsdlUnitDataUtility;
import lanvivan.sn2.sdl.com.util.SJsdlUnitListUtility;

/**
 * コンポーネント構成の機能を提供するクラス.
 * SKLからの要求を受け、各処理への振り分けを原則行う.<br>
 * <br>
 * 高位コンポーネントの「外部向け機能」は、当クラスのメソッドと、「エラー結果」について記述します.
 * それ以外に受け渡されるData(装置情報「SJsdlUnitData」等)の詳細は、当クラスのメソッドの記述をご確認下さい.<br>
 */
public class SJsdlFunctionManager {

	/**
	 * コンポーネント名
	 */
	private static final String CLASSNAME = "SJsdlFunctionManager";

	/**
	 * バージョン情報無し時表示
	 */
	private static final String VERSION_DISABLE = "N/A";

	/**
	 * エラーコード
	 */
	private static final String DEFINE_ERROR_ID = "21041-005000";

	/**
	 * SupervisorPath
	 */
	public static final String PATH_SUPERVISOR_DIR = "\\..\\";

	/**
	 * SupervisorINF
	 */
	private static final String PATH_SUPERVISOR_INF = "supervisor.inf";

	/**
	 * DkcManダウンロード先
	 */
	private static final String PATH_DKC_MICROINSTALL = "..\\DkcMan\\data\\";

	/**
	 * マイクロファイル設定値
	 */
	private static final String FILENAME_MICRO = "svp_cd";

	/**
	 * マイクロファイル(zip)拡張子
	 */
	private static final String EXT_MICRO_ZIP = ".zip";

	/**
	 * マイクロファイル(inf)拡張子
	 */
	private static final String EXT_MICRO_INF = ".inf";

	/**
	 * コンフィグファイル名
	 */
	private static final String FILENAME_CONFIG = "svp_conf.tgz";

	/**
	 * コンフィグファイル名(config4)
	 */
	private static final String FILENAME_CONFIG4 = "config4";

	/**
	 * DKCコンフィグファイル名
	 */
	private static final String FILENAME_CONFIG_INF = "CONFIG.INF";

	/**
	 * DISABLE FALSH 設定ファイルパス
	 */
	private static final String DISABLE_FLASH = "DKC200\\mp\\pc\\disableflash";

	/**
	 * DISABLE FALSH 値(ON)
	 */
	private static final String FLASH_DISABLE_ON = "on";

	/**
	 * AIR SUPPORT FUNCBITキー
	 */
	private static final String FUNCBIT_AIR_SUPPORT = "com.hitachi.lanvivan.funcbit.air.support";

	/**
	 * AIR SUPPORT レジストリパス
	 */
	private static final String REGISTRY_AIR_EXEC = "HKEY_CLASSES_ROOT\\sdlauncher\\shell\\open\\command";

	/**
	 * DKCエントリパス
	 */
	private static String dkcAppPath = null;

	/**
	 * バージョン情報
	 */
	private static String version = null;

	/**
	 * Demo flg
	 */
	private static boolean demo = false;

	/**
	 * ストレージユニットMax Number
	 */
	private static int maxUnitNumber = 0;

	/**
	 * ユニットフォルダ作成リトライ回数
	 */
	private static final int CREATEFILENAME_RETRY_COUNT = 1000;

	/**
	 * 装置IDとDKCプロセスのマップ
	 */
	private static HashMap<String, Process> dkcMainMap = new HashMap<String, Process>();

	/**
	 * MPCフラグ
	 */
	private static boolean mpc = false;

	/**
	 * モデルコード情報
	 */
	private static String modelCode = null;

	/**
	 * DKC Managerが保持する装置一覧を取得する.<br>
	 * (デモ動作用)<br>
	 * DKCのステータスは「空き」「インストール中」「undefine」とする。<br>
	 *
	 * @return SJsdlUnitDataリスト(ステータス含む)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static ArrayList<SJsdlUnitData> getUnitListDemo() throws SJsdlException {

		// Demo counterpart of getUnitList: the list comes from the demo manager rather than RMI
		// service info, but goes through the same sort, so callers see the same ordering either
		// way.
		SJsdlLogUty.putLog(CLASSNAME, "getUnitListDemo", "Start.");

		ArrayList<SJsdlUnitData> unitList = null;

		// unitListの取得とソート
		unitList = SJsdlUnitListUtility.sortUnitMap(SJsdldDKCDemoManager.getUnitList());

		// The trace utility records the returned list, so what a caller received can be checked
		// against the log afterwards.
		SJsdlTraceUtility.putUnitDataTrace(unitList);
		SJsdlLogUty.putLog(CLASSNAME, "getUnitListDemo", "finish.");

		return unitList;
	}

	/**
	 * バージョン情報を取得
	 *
	 * @return String バージョン情報
	 */
	public static String getVersion() {

		//初回コールのみ読み込み、以降はキャッシュを返す
		if (version == null) {
			// The supervisor.inf path is built as working directory + "\..\" + file name. The
			// result is cached in the static field, so the file is read only until a value has
			// been stored.
			version = SJsdlFileUtility.readSVInfFile(
					System.getProperty("user.dir") + PATH_SUPERVISOR_DIR + PATH_SUPERVISOR_INF);

			//読み込み失敗
			if (version == null) {
				// A failed read stores "N/A" instead of null. The cache is then non-null, so later
				// calls never retry the read and keep returning "N/A".
				version = VERSION_DISABLE;
			}
		}

		return version;
	}

	/**
	 * モデル情報を取得
	 *
	 * @return String モデル情報
	 */
	public static String getModelCode() {

		//初回コールのみ読み込み、以降はキャッシュを返す
		if (modelCode == null) {
			// Reads the model code from the same supervisor.inf file that getVersion uses, with
			// the same caching in a static field.
			modelCode = SJsdlFileUtility.readSVInfModelCode(
					System.getProperty("user.dir") + PATH_SUPERVISOR_DIR + PATH_SUPERVISOR_INF);

			//読み込み失敗
			if (modelCode == null) {
				// On a failed read the empty string is cached, so callers must treat "" as
				// "unknown" and the file is not read again for the rest of the run.
				modelCode = "";
			}
		}

		return modelCode;
	}

	/**
	 * DKC Managerが保持する装置一覧を取得する.<br>
	 * 装置状態を含む
	 *
	 * @return SJsdlUnitDataリスト(ステータス含む)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static ArrayList<SJsdlUnitData> getUnitList() throws SJsdlException {

		// The same dispatch appears in most public operations: if the static demo flag is on, the
		// work is handed to the matching *Demo method and the RMI path is skipped entirely.
		if (demo == true) {
			return getUnitListDemo();
		}

		SJsdlLogUty.putLog(CLASSNAME, "getUnitList", "Start.");

		// The list is built in three steps: the service info is fetched over RMI, converted into a
		// unit-data map, and that map is sorted into the returned list.
		ArrayList<SJsdlUnitData> unitList = null;

		// unitListの作成とソート
		unitList = SJsdlUnitListUtility.sortUnitMap(
				SJsdlUnitListUtility.createUnitDataMap(SJsdlRMIFunctionManager.getServiceInfo()));

		// Tracing happens only after sorting, so the log shows the list in the same order the
		// caller receives.
		SJsdlTraceUtility.putUnitDataTrace(unitList);

		SJsdlLogUty.putLog(CLASSNAME, "getUnitList", "finish.");

		return unitList;
	}

	/**
	 * 指定した装置の情報を取得する.<br>
	 * (デモ動作用)<br>
	 * DKCのステータスは「空き」「インストール中」「undefine」とする。<br>
	 *
	 * @param dkcId 装置ID
	 * @return SJsdlUnitDataリスト(ステータス含む)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static SJsdlUnitData getSpecifiedUnitInfoDemo(String dkcId) throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "getSpecifiedUnitInfoDemo", "Start(dkcId=" + dkcId + ")");

		// The unit is looked up by ID in the demo manager's in-memory data; no RMI connection is
		// needed.
		SJsdlUnitData unitData = SJsdldDKCDemoManager.getSpecifiedUnitData(dkcId);

		SJsdlTraceUtility.putUnitDataTrace(unitData);
		SJsdlLogUty.putLog(CLASSNAME, "getSpecifiedUnitInfoDemo", "finish.");

		return unitData;
	}

	/**
	 * 指定した装置の情報を取得する.<br>
	 * 装置状態を含む
	 *
	 * @param dkcId 装置ID
	 * @return SJsdlUnitData(ステータス含む)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static SJsdlUnitData getSpecifiedUnitInfo(String dkcId) throws SJsdlException {

		if (demo == true) {
			return getSpecifiedUnitInfoDemo(dkcId);
		}

		// The requested ID is logged before the RMI call, so a failed lookup can still be matched
		// to the unit it was for.
		SJsdlLogUty.putLog(CLASSNAME, "getSpecifiedUnitInfo", "Start(dkcId=" + dkcId + ")");

		// Fetches the service info for a single unit and converts it with the same utility family
		// used for the full list.
		SJsdlUnitData unitData = SJsdlUnitListUtility.createUnitData(
				SJsdlRMIFunctionManager.getSpecifiedServiceInfo(dkcId));

		SJsdlTraceUtility.putUnitDataTrace(unitData);
		SJsdlLogUty.putLog(CLASSNAME, "getSpecifiedUnitInfo", "finish.");

		return unitData;
	}

	/**
	 * DKC Managerに対して、指定したUnitDataの装置の削除を指示する.<br>
	 * DKCのステータスが「起動中」の場合は、例外を発生する。<br>
	 * (デモ動作用)
	 *
	 * @param unitData 削除対象の装置情報(ステータスは無視)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void deleteUnitDemo(SJsdlUnitData unitData) throws SJsdlException {

		// Only the unit ID is read from unitData; any other field set on it has no effect on the
		// demo deletion.
		SJsdlLogUty.putLog(CLASSNAME, "deleteUnitDemo", "Start.");

		//DKC削除処理
		SJsdldDKCDemoManager.delUnit(unitData.getUnitID());

		SJsdlLogUty.putLog(CLASSNAME, "deleteUnitDemo", "finish.");
	}

	/**
	 * DKC Managerに対して、指定したUnitDataの装置の削除を指示する.<br>
	 * DKCのステータスが「起動中」の場合は、例外を発生する。<br>
	 *
	 * @param unitData 削除対象の装置情報(ステータスは無視)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void deleteUnit(SJsdlUnitData unitData) throws SJsdlException {

		// Demo mode returns right after delegating, so no RMI delete is attempted and no "Start."
		// log is written here.
		if (demo == true) {
			deleteUnitDemo(unitData);
			return;
		}

		SJsdlLogUty.putLog(CLASSNAME, "deleteUnit", "Start.");
		// The full unit data is logged before deletion, because once the service is removed only
		// this log entry still holds its details.
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//DKC削除処理
		SJsdlRMIFunctionManager.deleteService(unitData.getUnitID());

		SJsdlLogUty.putLog(CLASSNAME, "deleteUnit", "finish.");
	}

	/**
	 * DKC Managerに対して、指定したUnitDataの装置のインストールを指示する. (デモ動作用)<br>
	 * 指定したunitDataは、clear()されているものとする.<br>
	 * DKCのステータスが「起動中」の場合は、例外を発生する。<br>
	 * 必要に応じて、マイクロのインストールを別途指示する必要がある.<br>
	 *
	 * @param unitData アドの際に設定する装置情報(ステータスは無視)
	 * @param productInfo インストールイメージ情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	private static void addUnitDemo(SJsdlUnitData unitData, SJsdlProductInfoData productInfo) throws SJsdlException {

		// The steps follow the real addUnit: files are copied, the unit is added, then its view
		// data is edited. The demo version does not boot the unit and does not run the Java
		// process model.
		SJsdlLogUty.putLog(CLASSNAME, "addUnitDemo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		// DKC関連ファイルの設定
		unitData.setFileName(copyMicroFile(unitData, productInfo));

		//DKCアド処理(UnitIDが発行される)
		String unitId = SJsdldDKCDemoManager.addUnit(unitData);
		SJsdlLogUty.putDebugLog(CLASSNAME, "addUnitDemo", "UnitID is " + unitId);

		// The ID returned by the add call is stored on unitData before editUnitView runs, because
		// that edit addresses the unit by its ID.
		unitData.setUnitID(unitId);

		//DKC情報変更処理
		SJsdldDKCDemoManager.editUnitView(unitData);

		SJsdlLogUty.putLog(CLASSNAME, "addUnitDemo", "finish.");
	}

	/**
	 * DKC Managerに対して、指定したUnitDataの装置のインストールを指示する.<br>
	 * (しかるべきフォルダにzip,inf等の必要ファイルがある事)<br>
	 * 指定したunitDataは、clear()されているものとする.<br>
	 * DKCのステータスが「起動中」の場合は、例外を発生する。<br>
	 * 必要に応じて、マイクロのインストールを別途指示する必要がある.<br>
	 *
	 * @param unitData アドの際に設定する装置情報(ステータスは無視)
	 * @param productInfo インストールイメージ情報
	 * @param prmAutoReboot trueの場合はDKCを起動しない
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void addUnit(SJsdlUnitData unitData, SJsdlProductInfoData productInfo, boolean prmAutoReboot) throws SJsdlException {

		// In demo mode prmAutoReboot is ignored, because addUnitDemo never boots the unit.
		if (demo == true) {
			addUnitDemo(unitData, productInfo);
			return;
		}

		// Order matters here. copyMicroFile needs the unit type and config version already set
		// (see setSystemInfo and setFirmwareVersion). editUnitView and bootUnit both need the unit
		// ID issued by addService.
		SJsdlLogUty.putLog(CLASSNAME, "addUnit", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		// DKC関連ファイルの設定
		unitData.setFileName(copyMicroFile(unitData, productInfo));

		//DKCアド処理(UnitIDが発行される)
		String unitId = SJsdlRMIFunctionManager.addService(SJsdlUnitListUtility.createAddInfo(unitData));

		//UnitIDの設定
		SJsdlLogUty.putDebugLog(CLASSNAME, "addUnit", "UnitID is " + unitId);
		// The file name set by copyMicroFile is the UUID directory name. It reaches the service
		// through createAddInfo, and the issued ID is written back onto the caller's object.
		unitData.setUnitID(unitId);

		//DKC情報変更処理
		editUnitView(unitData);

		//DKC起動処理
		if (prmAutoReboot == false) {
			// Boots immediately only when prmAutoReboot is false; with true the unit is left
			// stopped after it is added.
			bootUnit(unitData);
		}

		//MPC標準構成でなく、Global範囲の場合はjava*.exeを停止する
		if (isMpc() == false) {
			// Runs only when the MPC flag set through setMpc is false and the unit is judged
			// global by SJsdlUnitDataUtility.
			if (SJsdlUnitDataUtility.isGlobal(unitData) == true 
					) {
				// A new SJsdlUninstallJavaProcessModel is created for each call, and run is
				// invoked on the calling thread.
				SJsdlUninstallJavaProcessModel model = new SJsdlUninstallJavaProcessModel();
				model.run();
			}
		}

		SJsdlLogUty.putLog(CLASSNAME, "addUnit", "finish.");
	}

	/**
	 * DKC Managerに対して、指定したUnitDataの装置の表示名等の変更を指示する.<br>
	 * (デモ動作用)<br>
	 * DKCのステータスが「起動中」の場合、以下条件では、例外を発生する。<br>
	 * ・UnitViewNameの変更<br>
	 * ・Descriptionの変更<br>
	 *
	 * @param unitData 修正をかけられた装置情報(ステータスは無視)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void editUnitViewDemo(SJsdlUnitData unitData) throws SJsdlException {

		// Demo mode sends the whole unitData to the demo manager, while the RMI variant sends only
		// the ID, view name and description.
		SJsdlLogUty.putLog(CLASSNAME, "editUnitViewDemo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//DKC情報変更処理
		SJsdldDKCDemoManager.editUnitView(unitData);

		SJsdlLogUty.putLog(CLASSNAME, "editUnitViewDemo", "finish.");
	}

	/**
	 * DKC Managerに対して、指定したUnitDataの装置の表示名等の変更を指示する.<br>
	 * DKCのステータスが「起動中」の場合、以下条件では、例外を発生する。<br>
	 * ・UnitViewNameの変更<br>
	 * ・Descriptionの変更<br>
	 *
	 * @param unitData 修正をかけられた装置情報(ステータスは無視)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void editUnitView(SJsdlUnitData unitData) throws SJsdlException {

		if (demo == true) {
			editUnitViewDemo(unitData);
			return;
		}

		// Only three fields reach the service: unit ID, view name and description. Changes to any
		// other fields of unitData are not sent by this method.
		SJsdlLogUty.putLog(CLASSNAME, "editUnitView", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//DKC情報変更処理
		SJsdlRMIFunctionManager.setSystemInfo(unitData.getUnitID(), unitData.getUnitViewName(), unitData.getDescription());

		SJsdlLogUty.putLog(CLASSNAME, "editUnitView", "finish.");
	}

	/**
	 * GUMの接続情報を入力する.<br>
	 * 
	 * @param unitData 装置情報(GUM接続情報を含む)
	 * @throws SJsdlException 例外が発生した場合
	 * 
	 */
	public static void setGUMConnectInfo(SJsdlUnitData unitData) throws SJsdlException {

		// Any existing GUM session is logged out first, so the next gumRequest uses the connection
		// data set below rather than a previous unit's.
		SJsdlLogUty.putLog(CLASSNAME, "setGUMConnectInfo", "Start.");
		SJsdlGumConnectionManager.logout();

		//GUM IP
		String[] gumIP = {"", ""};

		//1つ目のIP判定 Identifier or IPv4 or IPv6
		if ("Identifier".equals(unitData.getGumIPType(0)) == true) {
			// Types "Identifier" and "IPv4" are used as given; any other type, including null,
			// wraps the address in brackets. For example, IPv6 "fe80::1" becomes "[fe80::1]", the
			// form that IPv6 hosts take in URLs.
			gumIP[0] = unitData.getGumIP(0);
		} else if ("IPv4".equals(unitData.getGumIPType(0)) == true){
			gumIP[0] = unitData.getGumIP(0);
		} else {
			//"[]" で囲う。
			gumIP[0] = "[" + unitData.getGumIP(0) + "]";
		}

		//2つ目のIP判定 Identifier or IPv4 or IPv6
		if ("Identifier".equals(unitData.getGumIPType(1)) == true) {
			// The same rule is applied to the second address, so each of the two entries is
			// formatted independently of the other.
			gumIP[1] = unitData.getGumIP(1);
		} else if ("IPv4".equals(unitData.getGumIPType(1)) == true){
			gumIP[1] = unitData.getGumIP(1);
		} else {
			//"[]" で囲う。
			gumIP[1] = "[" + unitData.getGumIP(1) + "]";
		}

		// These are static fields shared by every caller. A later gumRequest reads them, so
		// setGUMConnectInfo must run before each request, and concurrent requests for different
		// units would overwrite each other's settings.
		SJsdlGumConnectionManager.gumIP = gumIP;
		SJsdlGumConnectionManager.userID = unitData.getUserID();
		try {
			// Any exception from storing the encrypted password is logged and replaced by the
			// default exception, so callers never see the original exception type.
			SJsdlGumConnectionManager.setEncryptedPass(unitData.getPass());
		} catch (Exception e) {
			e.printStackTrace();
			putError(CLASSNAME, "setGUMConnectInfo", "error occured", e);
			throw createException();
		}

		SJsdlLogUty.putLog(CLASSNAME, "setGUMConnectInfo", "finish.");
	}

	/**
	 * GUMを利用したシステム情報の取得を行う
	 *
	 * @param unitData アドの際に設定する装置情報(ステータスは無視)
	 * @return システム情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static SJsdlUnitData setSystemInfoDemo(SJsdlUnitData unitData) throws SJsdlException {

		// The demo serial number is the absolute value of a random UUID's low 64 bits modulo
		// 1000000, formatted with %6d. For example, 4321 becomes "  4321", padded on the left with
		// spaces to six characters.
		SJsdlLogUty.putLog(CLASSNAME, "setSystemInfoDemo", "Start.");

		//デモ用にユニットシリアル番号生成
		String string = String.format("%6d", Math.abs(UUID.randomUUID().getLeastSignificantBits() % 1000000));
		// The demo overwrites serial and type on the caller's object and returns that same object.
		unitData.setSerialNum(string);

		//デモ用に型番取得
		unitData.setUnitType("HM850L_M");

		SJsdlLogUty.putLog(CLASSNAME, "setSystemInfoDemo", "finish.");

		return unitData;
	}

	/**
	 * GUMを利用したシステム情報の取得を行う
	 *
	 * @param unitData アドの際に設定する装置情報(ステータスは無視)
	 * @return システム情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static SJsdlUnitData setSystemInfo(SJsdlUnitData unitData) throws SJsdlException {

		// setSystemInfo sets the serial number and unit type. Callers must run it before
		// setFirmwareVersion and copyMicroFile, because both match product models by the unit
		// type.
		if (demo == true) {
			return setSystemInfoDemo(unitData);
		}

		SJsdlLogUty.putLog(CLASSNAME, "setSystemInfo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//GUM接続情報の設定
		setGUMConnectInfo(unitData);

		//requestの作成
		SJsdlGUMRequestData request = new SJsdlGUMRequestData();
		// A "System"/"getSystemInfo" request is built. The connection data set by
		// setGUMConnectInfo just above decides which device receives it.
		request.setService("System");
		request.setAction("getSystemInfo");

		//requestログ出力
		SJsdlLogUty.putLog(CLASSNAME, "setSystemInfo", request.getJSONData());

		//GUM通信
		SJsdlGUMResponseData response = SJsdlGumConnectionManager.gumRequest(request);

		//responseログ出力
		SJsdlLogUty.putLog(CLASSNAME, "setSystemInfo", response.getJSONData());

		// These locals are filled from the response map; each value is used only when it is a
		// String.
		String serial = null;
		String type = null;

		//システムシリアル番号
		Object objSerial = response.getResponseMap().get("serialNumber");
		// The serial number is mandatory. A missing or non-String value aborts with 21041-007008
		// before anything is written to unitData.
		if (objSerial != null && objSerial instanceof String) {
			serial = (String)objSerial;
		} else {
			SJsdlLogUty.putLog(CLASSNAME, "setSystemInfo", "Failed to get serialNumber");
			throw createException("21041-007008");
		}

		unitData.setSerialNum(serial);

		//型番
		String iStorageSystemModelDetail = "";

		// The detail model is optional. A missing or non-String value leaves it empty, and the
		// code then falls back to storageSystemModel.
		Object objDetailStorageSystemType = response.getResponseMap().get("storageSystemModelDetail");
		if (objDetailStorageSystemType != null && objDetailStorageSystemType instanceof String) {
			iStorageSystemModelDetail = (String)objDetailStorageSystemType;
		}

		//型番が存在する場合
		if (iStorageSystemModelDetail.isEmpty() != true) {
			// 型番が"H"、"M"、"S2"、"S1"、"S0"、"XS"の場合は分かりやすい名称に変換
			if (iStorageSystemModelDetail.equals("H") == true) {
				// Six detail codes are renamed before the "HM850" prefix is added: H, M, S2, S1,
				// S0 and XS. For example, "S1" gives "HM850M_S1". Any other code is appended as
				// received, so "Q" gives "HM850Q".
				iStorageSystemModelDetail = "L_H";
			} else if (iStorageSystemModelDetail.equals("M") == true) {
				iStorageSystemModelDetail = "L_M";
			} else if (iStorageSystemModelDetail.equals("S2") == true) {
				iStorageSystemModelDetail = "L_S2";
			} else if (iStorageSystemModelDetail.equals("S1") == true) {
				iStorageSystemModelDetail = "M_S1";
			} else if (iStorageSystemModelDetail.equals("S0") == true) {
				iStorageSystemModelDetail = "M_S0";
			} else if (iStorageSystemModelDetail.equals("XS") == true) {
				iStorageSystemModelDetail = "S_XS";
			}
			// 型番を設定
			type = "HM850" + iStorageSystemModelDetail;
		} else {
			//型番取得
			String iStorageSystemModel = "";
			// Used only when there is no detail value. Unlike the detail, storageSystemModel is
			// mandatory: a missing value throws 21041-007008.
			Object objStorageSystemType = response.getResponseMap().get("storageSystemModel");
			if (objStorageSystemType != null && objStorageSystemType instanceof String) {
				iStorageSystemModel = (String)objStorageSystemType;
			} else {
				SJsdlLogUty.putLog(CLASSNAME, "setSystemInfo", "Failed to get storageSystemModel");
				throw createException("21041-007008");
			}

			//型番を設定
			type = "HM800" + iStorageSystemModel;
		}

		// The resulting type must match a model name in the product info exactly, because
		// setFirmwareVersion and copyMicroFile look models up with equals.
		unitData.setUnitType(type);

		SJsdlTraceUtility.putUnitDataLog(unitData);
		// Ends the GUM session once the response has been read and the results copied onto
		// unitData.
		SJsdlGumConnectionManager.logout();
		SJsdlLogUty.putLog(CLASSNAME, "setSystemInfo", "finish.");

		return unitData;
	}

	/**
	 * GUMを利用してFirmware情報の取得を行う
	 *
	 * @param unitData アドの際に設定する装置情報(ステータスは無視)
	 * @param productInfo インストールイメージ情報
	 * @return Firmware情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static SJsdlUnitData setFirmwareVersionDemo(SJsdlUnitData unitData,
			SJsdlProductInfoData productInfo) throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersionDemo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//Firmware情報取得
		String configVersion = null;
		// Takes the two characters at positions length-5 and length-4 of the current config
		// version. For example, "x60abc" (6 chars) gives substring(1,3) = "60". Strings of 5 chars
		// or fewer fall back to "60".
		if (unitData.getConfigVersion().length() > 5) {
			configVersion = unitData.getConfigVersion().substring(
					unitData.getConfigVersion().length() - 5, unitData.getConfigVersion().length() - 3);
		} else {
			//DEMO用
			configVersion = "60";
		}

		if (configVersion == null) {
			SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersionDemo", "Failed to get configVersion");
			throw createException("21041-007008");
		}

		//型番の照合
		SJsdlProductModelData productModel = null;
		// The loop has no break, so if several models share the unit type, the last one in the
		// list is used.
		for (SJsdlProductModelData modelData : productInfo.getModelList()) {
			if (unitData.getUnitType().equals(modelData.getModelName()) == true) {
				productModel = modelData;
			}
		}
		if (productModel == null) {
			SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersionDemo", "Unsupported Model");
			throw createException("21041-007009");
		}

		//バージョンの照合
		SJsdlMicroVersionData microVersion = null;
		// Config versions of 5 characters or fewer are skipped. Each remaining version is compared
		// by the same two-character slice, and again the last match wins.
		for (SJsdlMicroVersionData versionData : productModel.getVersion()) {
			if (versionData.getConfigVer().length() > 5) {
				if (configVersion.equals(versionData.getConfigVer().substring(
						versionData.getConfigVer().length() - 5, versionData.getConfigVer().length() - 3)) == true) {
					microVersion = versionData;
				}
			}
		}
		if (microVersion == null) {
			SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersionDemo", "Unsupported Config Type");
			throw createException("21041-007010");
		}

		// Both values are replaced with the matched entry's full strings. The demo path does not
		// set the CB version, unlike setFirmwareVersion.
		unitData.setMicroVersion(microVersion.getSvpVer());
		unitData.setConfigVersion(microVersion.getConfigVer());

		SJsdlTraceUtility.putUnitDataLog(unitData);
		SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersionDemo", "finish.");
		return unitData;
	}

	/**
	 * GUMを利用してFirmware情報の取得を行う
	 *
	 * @param unitData アドの際に設定する装置情報(ステータスは無視)
	 * @param productInfo インストールイメージ情報
	 * @return Firmware情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static SJsdlUnitData setFirmwareVersion(SJsdlUnitData unitData,
			SJsdlProductInfoData productInfo) throws SJsdlException {

		// The demo result is discarded and unitData is returned. This works because the demo
		// method changes that same object in place.
		if (demo == true) {
			setFirmwareVersionDemo(unitData, productInfo);
			return unitData;
		}

		SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersion", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//GUM接続情報の設定
		setGUMConnectInfo(unitData);

		//requestの作成
		SJsdlGUMRequestData request = new SJsdlGUMRequestData();
		request.setService("System");
		request.setAction("getFirmwareVersion");

		//requestログ出力
		SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersion", request.getJSONData());

		//GUM通信
		SJsdlGUMResponseData response = SJsdlGumConnectionManager.gumRequest(request);

		//responseログ出力
		SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersion", response.getJSONData());

		// configId stays null unless a CONFIG record yields a usable current value. The null check
		// below depends on that.
		String configId = null;

		//Firmware情報取得
		Object objDetails = response.getResponseMap().get("details");
		// Records that are not maps, or whose type or current value is not a String, are skipped
		// silently. Only "CONFIG" records are read.
		if (objDetails != null && objDetails instanceof List<?>) {
			List<Object> listDetails = SJsdlTextConvertUtility.castList(objDetails);
			for (Object objRcd : listDetails) {
				if (objRcd instanceof Map<?, ?>) {
					Map<String, Object> recordMap = SJsdlTextConvertUtility.castMap(objRcd);

					Object objType = recordMap.get("type");
					if (objType instanceof String) {
						//typeがCONFIGの場合
						if ("CONFIG".equals((String)objType) == true) {
							//currentから最後の2文字分取得
							Object objCurrent = recordMap.get("current");
							if (objCurrent instanceof String) {
								String currentValue = (String)objCurrent;
								// Needs more than 2 characters and keeps the last two. For
								// example, "A1B60" gives "60", while "60" alone is ignored. With
								// several CONFIG records, the last one read wins.
								if (currentValue.length() > 2) {
									configId = currentValue.substring(currentValue.length() - 2, currentValue.length());
								}
							}
						}
					}
				}
			}
		}

		// Stopping here is needed because the version match below calls configId.equals, which
		// would fail on null.
		if (configId == null) {
			SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersion", "Failed to get configVersion");
			throw createException("21041-007008");
		}

		//型番の照合
		SJsdlProductModelData productModel = null;
		// The same exact-name lookup as in copyMicroFile and the demo path; 21041-007009 means no
		// model in the product info has this unit type.
		for (SJsdlProductModelData modelData : productInfo.getModelList()) {
			if (unitData.getUnitType().equals(modelData.getModelName()) == true) {
				productModel = modelData;
			}
		}
		if (productModel == null) {
			SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersion", "Unsupported Model");
			throw createException("21041-007009");
		}

		//バージョンの照合
		SJsdlMicroVersionData microVersion = null;
		for (SJsdlMicroVersionData versionData : productModel.getVersion()) {
			// The two device characters are compared with the slice at positions length-5 to
			// length-3 of each candidate config version. For example, configId "60" matches config
			// version "x60abc". The last match wins.
			if (versionData.getConfigVer().length() > 5) {
				if (configId.equals(versionData.getConfigVer().substring(
						versionData.getConfigVer().length() - 5, versionData.getConfigVer().length() - 3)) == true) {
					microVersion = versionData;
				}
			}
		}
		if (microVersion == null) {
			SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersion", "Unsupported Model");
			throw createException("21041-007010");
		}

		// The full config version from the product info is stored, not the two-character ID.
		// copyMicroFile later compares config versions with full-string equals, so it depends on
		// this.
		unitData.setMicroVersion(microVersion.getSvpVer());
		unitData.setCbVersion(microVersion.getCbVer());
		unitData.setConfigVersion(microVersion.getConfigVer());

		SJsdlTraceUtility.putUnitDataLog(unitData);

		// Logout runs only after a complete match. When an exception is thrown earlier, this line
		// is never reached.
		SJsdlGumConnectionManager.logout();

		SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersion", "finish.");
		return unitData;
	}

	/**
	 * 指定したUnitDataに設定されたマイクロファイルをDkcManのデータディレクトリへコピーする.<br>
	 *
	 * @param unitData 対象の装置情報(マイクロは設定されているものとする)
	 * @param productInfo インストールイメージ情報
	 * @return コピー先ディレクトリ名
	 * @throws SJsdlException 例外が発生した場合
	 */
	private static String copyMicroFile(SJsdlUnitData unitData, SJsdlProductInfoData productInfo) throws SJsdlException {

		// Copy targets live under working directory + "\..\DkcMan\data\". Each call makes a new
		// UUID-named subdirectory and copies five product files into it.
		SJsdlLogUty.putLog(CLASSNAME, "copyMicroFile", "Start.");

		// DkcMan上のData保存ディレクトリ
		String toDir = System.getProperty("user.dir") + "\\" + PATH_DKC_MICROINSTALL;
		SJsdlLogUty.putLog(CLASSNAME, "copyMicroFile", "toDir:" + toDir);

		//選択型番に合致するProductModelDataを取得
		SJsdlProductModelData productModel = null;
		// The model must match the unit type exactly; with duplicates, the last entry in the model
		// list wins.
		for (SJsdlProductModelData modelData : productInfo.getModelList()) {
			if (modelData.getModelName().equals(unitData.getUnitType()) == true) {
				productModel = modelData;
			}
		}
		if (productModel == null) {
			SJsdlLogUty.putLog(CLASSNAME, "copyMicroFile", "Selected ModelType is invalid.");

			//想定外の場合処理を終了
			throw createException();
		}

		//選択型番に合致するMicroVersionDataを取得
		SJsdlMicroVersionData versionData = null;
		// A full-string comparison, unlike the two-character match in setFirmwareVersion. It
		// matches only because setFirmwareVersion stored the full config version.
		for (SJsdlMicroVersionData microVersionData : productModel.getVersion()) {
			if (microVersionData.getConfigVer().equals(unitData.getConfigVersion()) == true) {
				versionData = microVersionData;
			}
		}
		if (versionData == null) {
			SJsdlLogUty.putLog(CLASSNAME, "copyMicroFile", "Selected ConfigType is invalid.");

			//想定外の場合処理を終了
			throw createException();
		}

		// 保存元ディレクトリ
		String fromDir = productInfo.getPath() + "\\" + productModel.getPath();
		// The micro files are taken from the product path plus the model's subfolder; the config
		// files come from a further config subfolder below it.
		SJsdlLogUty.putLog(CLASSNAME, "copyMicroFile", "fromDir:"+fromDir);

		// コンフィグ保存元ディレクトリ
		String fromConfDir = productInfo.getPath() + "\\" + productModel.getPath() + "\\"
				+ versionData.getConfigPath();
		SJsdlLogUty.putLog(CLASSNAME, "copyMicroFile", "fromConfDir:"+fromConfDir);

		// コピー元ファイルの存在チェック
		File zipFromFile = new File(fromDir + "\\" + FILENAME_MICRO + EXT_MICRO_ZIP);
		// Five source files are needed: svp_cd.zip and svp_cd.inf from the model folder, plus
		// svp_conf.tgz, CONFIG.INF and config4 from the config folder.
		File infFromFile = new File(fromDir + "\\" + FILENAME_MICRO + EXT_MICRO_INF);
		File confFromFile = new File(fromConfDir + "\\" + FILENAME_CONFIG);
		File confFromFile_new  = new File(fromConfDir + "\\" + FILENAME_CONFIG_INF);
		File confFromFile4 = new File(fromConfDir + "\\" + FILENAME_CONFIG4);

		// All five files are checked before any directory is created, so a missing file (error
		// 21041-007003) leaves nothing behind in the data directory.
		if (zipFromFile.exists() == false) {
			SJsdlLogUty.putError(CLASSNAME, "copyMicroFile",
					"Not exist Instration file(" + zipFromFile.getAbsolutePath() + ").", new Exception());
			throw createException("21041-007003");
		}
		if (infFromFile.exists() == false) {
			SJsdlLogUty.putError(CLASSNAME, "copyMicroFile",
					"Not exist Instration file(" + infFromFile.getAbsolutePath() + ").", new Exception());
			throw createException("21041-007003");
		}
		if (confFromFile.exists() == false) {
			SJsdlLogUty.putError(CLASSNAME, "copyMicroFile",
					"Not exist Instration file(" + confFromFile.getAbsolutePath() + ").", new Exception());
			throw createException("21041-007003");
		}
		if (confFromFile_new.exists() == false) {
			SJsdlLogUty.putError(CLASSNAME, "copyMicroFile",
					"Not exist Instration file(" + confFromFile_new.getAbsolutePath() + ").", new Exception());
			throw createException("21041-007003");
		}
		if (confFromFile4.exists() == false) {
			SJsdlLogUty.putError(CLASSNAME, "copyMicroFile",
					"Not exist Instration file(" + confFromFile4.getAbsolutePath() + ").", new Exception());
			throw createException("21041-007003");
		}

		//UnitID(格納先ディレクトリ名を生成)
		String unitId = null;
		File unitIdPath = null;
		String unitIdPathStr = "";

		// A random UUID names the target directory. The loop stops at the first UUID whose
		// directory does not exist yet, and gives up after CREATEFILENAME_RETRY_COUNT (1000)
		// tries.
		for (int i = 0; i < CREATEFILENAME_RETRY_COUNT; i++) {
				unitId = UUID.randomUUID().toString();
				toDir = toDir + unitId + "\\";
				unitIdPathStr = unitId;
				unitIdPath = new File(toDir);
		if (unitIdPath.exists() == false) {
				break;
			}
			SJsdlLogUty.putLog(CLASSNAME, "copyMicroFile", toDir + "　is exist.");
		}
		//書き込み先のディレクトリが既に存在した場合は、上記のループをクリアできる確率はないと判断
		if (unitIdPath.exists() != false) {
			// If the directory still exists after the loop, the generic exception is thrown and
			// nothing is copied.
			throw createException();
		}
		//格納先ディレクトリ作成
		unitIdPath.mkdirs();

		//Microのフルパスを作成
		String microFileName = FILENAME_MICRO;
		// Each target file keeps its source file name, so the service sees the same five names in
		// every unit directory.
		File zipToFile = new File(toDir + microFileName + EXT_MICRO_ZIP);
		File infToFile = new File(toDir + microFileName + EXT_MICRO_INF);
		File confToFile = new File(toDir + FILENAME_CONFIG);
		File confToFile_new = new File(toDir + FILENAME_CONFIG_INF);
		File confToFile4 = new File(toDir + FILENAME_CONFIG4);

		//ファイルコピー
		copyFile(zipFromFile, zipToFile);
		copyFile(infFromFile, infToFile);
		copyFile(confFromFile, confToFile);
		copyFile(confFromFile_new, confToFile_new);
		copyFile(confFromFile4, confToFile4);

		SJsdlLogUty.putLog(CLASSNAME, "copyMicroFile", "fromDir:"+fromDir);

		SJsdlLogUty.putLog(CLASSNAME, "copyMicroFile", "finish.");

		// Only the bare UUID is returned, not the full path. Callers store it through setFileName,
		// and appryMicro later passes it to updateMicro.
		return unitIdPathStr;
	}

	/**
	 * 指定した入力ファイルからの出力ファイルへのコピーを行う.<br>
	 *
	 * @param pfromFile コピー元ファイル
	 * @param ptoFile コピー先ファイル
	 * @throws SJsdlException 例外が発生した場合
	 */
	private static void copyFile(File pfromFile, File ptoFile) throws SJsdlException {

		// The copy uses one FileChannel.transferTo call over the whole source size; missing parent
		// directories of the target are created first.
		SJsdlLogUty.putLog(CLASSNAME, "copyFile", "Start.");

		FileChannel inChannel = null;
		FileChannel outChannel = null;
		FileInputStream ins = null;
		FileOutputStream out = null;

		try {
			//Channelのオープン.
			ins = new FileInputStream(pfromFile);
			inChannel = ins.getChannel();

			// getParentFile returns null for a bare file name, and then no directory creation is
			// attempted.
			File ptoFileDir = ptoFile.getParentFile();
			if (ptoFileDir != null) {
				if (ptoFileDir.exists() == false) {
					ptoFileDir.mkdirs();
				}
			}

			out = new FileOutputStream(ptoFile);
			outChannel = out.getChannel();

			//コピー
			long startPos = 0;
			// A single transferTo call is made and its returned byte count is not checked.
			inChannel.transferTo(startPos, inChannel.size(), outChannel);

		} catch (FileNotFoundException cause) {
			cause.printStackTrace();
			SJsdlLogUty.putError(CLASSNAME, "copyFile", "FileNotFoundException occured.", cause);
			// An open failure (for example, a deleted source or an uncreatable target) is reported
			// as 21041-007003, the same code copyMicroFile uses for missing source files.
			throw createException("21041-007003");

		} catch (IOException cause) {
			cause.printStackTrace();
			SJsdlLogUty.putError(CLASSNAME, "copyFile", "IOException occured.", cause);
			// Any other read or write failure is reported as 21041-006004.
			throw createException("21041-006004");
		} finally {

			//close Channel
			if (inChannel != null) {
				// Each close has its own try block, and close failures are only logged. This keeps
				// a close error from hiding the error code thrown above or stopping the remaining
				// closes.
				try {
					inChannel.close();
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "copyFile", "Failed to inChannel close.", cause);
				}
			}

			// close Stream
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "copyFile", "Failed to inStream close.", cause);
				}
			}

			//close Channel
			if (outChannel != null) {
				try {
					outChannel.close();
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "copyFile", "Failed to outChannel close.", cause);
				}
			}

			// close Stream
			if (out != null) {
				try {
					out.close();
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "copyFile", "Failed to outStream close.", cause);
				}
			}
		}
		SJsdlLogUty.putLog(CLASSNAME, "copyFile", "finish.");
	}

	/**
	 * 指定した装置のマイクロファイルを適用する(デモ動作用)
	 *
	 * @param unitData 対象の装置情報(マイクロは設定されているものとする)
	 * @param productInfo インストールイメージ情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void appryMicroDemo(SJsdlUnitData unitData, SJsdlProductInfoData productInfo) throws SJsdlException {

		// Like appryMicro, this first copies the files into a new UUID directory, then passes the
		// versions already on unitData to the demo manager.
		SJsdlLogUty.putLog(CLASSNAME, "appryMicroDemo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		// DKC関連ファイルの設定
		unitData.setFileName(copyMicroFile(unitData, productInfo));

		//マイクロ適用処理
		SJsdldDKCDemoManager.appryMicro(unitData.getUnitID(), unitData.getMicroVersion(), unitData.getConfigVersion());

		SJsdlLogUty.putLog(CLASSNAME, "appryMicroDemo", "finish.");
	}

	/**
	 * 指定した装置のマイクロファイルを適用する
	 *
	 * @param unitData 対象の装置情報(マイクロは設定されているものとする)
	 * @param productInfo インストールイメージ情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void appryMicro(SJsdlUnitData unitData, SJsdlProductInfoData productInfo) throws SJsdlException {

		// The caller must have set the unit type, micro, CB and config versions before calling,
		// because copyMicroFile and the version info below read them from unitData.
		if (demo == true) {
			appryMicroDemo(unitData, productInfo);
			return;
		}

		SJsdlLogUty.putLog(CLASSNAME, "appryMicro", "Start.");
		// Logged before the copy, so the versions requested are on record even if a source file
		// turns out to be missing.
		SJsdlTraceUtility.putUnitDataLog(unitData);

		// DKC関連ファイルの設定
		unitData.setFileName(copyMicroFile(unitData, productInfo));

		//マイクロ適用処理
		DKCServiceVersionInfo versionData = new DKCServiceVersionInfo();
		//SystemType
		versionData.setSystemType(unitData.getUnitType());
		//microVersion
		versionData.setMicroVer(unitData.getMicroVersion());
		//CbVersion
		versionData.setCbVer(unitData.getCbVersion());
		//ConfigVersion
		versionData.setCnfVer(unitData.getConfigVersion());

		// The service receives the unit ID, the version info built above and the new directory
		// name. The unit keeps its existing ID.
		SJsdlRMIFunctionManager.updateMicro(unitData.getUnitID(), versionData, unitData.getFileName());

		//MPC標準構成でなく、Global範囲の場合はjava*.exeを停止する
		if (isMpc() == false) {
			// The same non-MPC, global-unit condition as in addUnit triggers the Java process
			// model after the update.
			if (SJsdlUnitDataUtility.isGlobal(unitData) == true 
					) {
				SJsdlUninstallJavaProcessModel model = new SJsdlUninstallJavaProcessModel();
				model.run();
			}
		}

		SJsdlLogUty.putLog(CLASSNAME, "appryMicro", "finish.");
	}

	/**
	 * DKCを起動させる.<br>
	 * (デモ動作用)<br>
	 *
	 * @param unitData 対象の装置情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void bootUnitDemo(SJsdlUnitData unitData) throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "bootUnitDemo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//DKC起動処理
		SJsdldDKCDemoManager.bootUnit(unitData.getUnitID());

		SJsdlLogUty.putLog(CLASSNAME, "bootUnitDemo", "finish.");
	}

	/**
	 * DKCを起動させる.<br>
	 * 以下条件の場合、例外を発生する。<br>
	 * ・DKCのステータスが「未インストール」の場合<br>
	 * ・DKCのステータスが「起動中」の場合<br>
	 *
	 * @param unitData 対象の装置情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void bootUnit(SJsdlUnitData unitData) throws SJsdlException {

		// bootUnit is also called from addUnit, so each successful add without auto-reboot passes
		// through here.
		if (demo == true) {
			bootUnitDemo(unitData);
			return;
		}

		SJsdlLogUty.putLog(CLASSNAME, "bootUnit", "Start.");
		// After startService succeeds, outputSerialNumber asks the device for its serial over GUM.
		// It catches every failure itself, so it cannot cause bootUnit to throw.
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//DKC起動処理
		SJsdlRMIFunctionManager.startService(unitData.getUnitID());

		// シリアル番号の出力
		outputSerialNumber(unitData);

		SJsdlLogUty.putLog(CLASSNAME, "bootUnit", "finish.");
	}

	/**
	 * DKCを停止させる.<br>
	 * (デモ動作用)<br>
	 *
	 * @param unitData 対象の装置情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void stopUnitDemo(SJsdlUnitData unitData) throws SJsdlException {

		// Only the unit ID is passed to the demo manager to stop the unit.
		SJsdlLogUty.putLog(CLASSNAME, "stopUnitDemo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//DKC停止処理
		SJsdldDKCDemoManager.stopUnit(unitData.getUnitID());

		SJsdlLogUty.putLog(CLASSNAME, "stopUnitDemo", "finish.");
	}

	/**
	 * DKCを停止させる.<br>
	 * 以下条件の場合、例外を発生する。<br>
	 * ・DKCのステータスが「未インストール」の場合<br>
	 * ・DKCのステータスが「停止」の場合<br>
	 *
	 * @param unitData 対象の装置情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void stopUnit(SJsdlUnitData unitData) throws SJsdlException {

		// Demo mode bypasses RMI. Status checks listed in the method doc are left to whichever
		// manager handles the call.
		if (demo == true) {
			stopUnitDemo(unitData);
			return;
		}

		SJsdlLogUty.putLog(CLASSNAME, "stopUnit", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//DKC停止処理
		SJsdlRMIFunctionManager.stopService(unitData.getUnitID());

		SJsdlLogUty.putLog(CLASSNAME, "stopUnit", "finish.");
	}

	/**
	 * DKCのユーザー名・パスワードを変更させる.<br>(デモ用)<br>
	 * 以下条件の場合、例外を発生する。<br>
	 * ・DKCのステータスが「未インストール」の場合<br>
	 * ・DKCのステータスが「インストール中」の場合<br>
	 *
	 * @param unitData 対象の装置情報(ユーザー名・パスワードは設定されているものとする)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void editUserInfoDemo(SJsdlUnitData unitData) throws SJsdlException {

		// The user ID and password are passed to the demo manager exactly as set on unitData.
		SJsdlLogUty.putLog(CLASSNAME, "editUserInfoDemo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//DKCのユーザー名パスワード変更処理
		SJsdldDKCDemoManager.editUserInfo(unitData.getUnitID(), unitData.getUserID(), unitData.getPass());

		SJsdlLogUty.putLog(CLASSNAME, "editUserInfoDemo", "finish.");
	}

	/**
	 * DKCのユーザー名・パスワードを変更させる.<br>
	 * 以下条件の場合、例外を発生する。<br>
	 * ・DKCのステータスが「未インストール」の場合<br>
	 * ・DKCのステータスが「インストール中」の場合<br>
	 *
	 * @param unitData 対象の装置情報(ユーザー名・パスワードは設定されているものとする)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void editUserInfo(SJsdlUnitData unitData) throws SJsdlException {

		// The password is taken from unitData and sent unchanged through setUserInfo.
		if (demo == true) {
			editUserInfoDemo(unitData);
			return;
		}

		SJsdlLogUty.putLog(CLASSNAME, "editUserInfo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//DKCのユーザー名パスワード変更処理
		SJsdlRMIFunctionManager.setUserInfo(unitData.getUnitID(), unitData.getUserID(), unitData.getPass());

		SJsdlLogUty.putLog(CLASSNAME, "editUserInfo", "finish.");
	}

	/**
	 * DKCのIPを変更させる.<br>
	 * (デモ動作用)<br>
	 *
	 * @param unitData 対象の装置情報(IPは設定されているものとする)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void editIPInfoDemo(SJsdlUnitData unitData) throws SJsdlException {

		// The demo change uses the IPAddr objects at indexes 0 and 1, not the formatted strings
		// that setGUMConnectInfo builds.
		SJsdlLogUty.putLog(CLASSNAME, "editUserInfoDemo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//DKCの1IP/2IP変更処理
		SJsdldDKCDemoManager.editIPInfo(unitData.getUnitID(), unitData.getGumIPAddr(0), unitData.getGumIPAddr(1));

		SJsdlLogUty.putLog(CLASSNAME, "editUserInfoDemo", "finish.");
	}

	/**
	 * DKCのIPを変更させる.<br>
	 *
	 * @param unitData 対象の装置情報(IPは設定されているものとする)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void editIPInfo(SJsdlUnitData unitData) throws SJsdlException {

		// Both GUM addresses are always sent together, so callers must fill indexes 0 and 1 even
		// when only one address changes.
		if (demo == true) {
			editIPInfoDemo(unitData);
			return;
		}

		SJsdlLogUty.putLog(CLASSNAME, "editUserInfo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//DKCの1IP/2IP変更処理
		SJsdlRMIFunctionManager.setIPInfo(unitData.getUnitID(), unitData.getGumIPAddr(0), unitData.getGumIPAddr(1));

		SJsdlLogUty.putLog(CLASSNAME, "editUserInfo", "finish.");
	}

	/**
	 * PC起動時に同様に起動する/しないを設定する.<br>
	 * (デモ動作用)<br>
	 *
	 * @param unitData 対象の装置情報(動作モードは設定されているものとする)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void setAutoStartDemo(SJsdlUnitData unitData) throws SJsdlException {

		// Sends only the ID and the auto-start flag.
		SJsdlLogUty.putLog(CLASSNAME, "setAutoStartDemo", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//自動起動設定処理
		SJsdldDKCDemoManager.setAutoStart(unitData.getUnitID(), unitData.isAutoStart());

		SJsdlLogUty.putLog(CLASSNAME, "setAutoStartDemo", "finish.");
	}

	/**
	 * PC起動時に同様に起動する/しないを設定する.<br>
	 *
	 * @param unitData 対象の装置情報(動作モードは設定されているものとする)
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void setAutoStart(SJsdlUnitData unitData) throws SJsdlException {

		// The flag is passed to setEnable, so this changes only whether the unit starts with the
		// PC and does not start or stop it now.
		if (demo == true) {
			setAutoStartDemo(unitData);
			return;
		}

		SJsdlLogUty.putLog(CLASSNAME, "setAutoStart", "Start.");
		SJsdlTraceUtility.putUnitDataLog(unitData);

		//自動起動設定処理
		SJsdlRMIFunctionManager.setEnable(unitData.getUnitID(), unitData.isAutoStart());

		SJsdlLogUty.putLog(CLASSNAME, "setAutoStart", "finish.");
	}

	/**
	 * 指定したDKCのプロセス状態を確認し、起動していなければ起動する.<br>
	 * DKCエントリパスが未設定の場合は、SN2を起動する.<br>
	 * <br>
	 * ※既にプロセスが実行中の場合、SJsdlException(21041-007005)を返す。<br>
	 *
	 * @param unitData 対象の装置情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void doProcess(SJsdlUnitData unitData) throws SJsdlException {

		// With no DKC entry path set, no process is launched. The UI opens through the AIR
		// launcher if possible, otherwise through the browser if Flash is allowed; if neither
		// applies, 21041-006007 is thrown.
		if (dkcAppPath == null) {
			//AIRサポート	Flash無効
			if (isValidAir(unitData) == true) {
				openSN2Air(unitData);
			} else if (isValidFlash(unitData) == true) {
				openSN2(unitData);
			} else {			//該当なし
				// The exception is printed, logged and thrown from this one place, so callers see
				// a single error code for "no usable launch route".
				SJsdlException exception = createException("21041-006007");
				exception.printStackTrace();
				putError(SJsdlFunctionManager.CLASSNAME, "doProcess", "error occured", exception);
				throw exception;
			}
			return;
		}

		SJsdlLogUty.putLog(CLASSNAME, "doProcess", "Start.");

		// dkcMainMap is static, keyed by unit ID, and holds the last process launched for each
		// unit.
		Process process = dkcMainMap.get(unitData.getUnitID());
		if (process != null) {
			// Process.exitValue throws IllegalThreadStateException while the process is still
			// running. The empty catch below then leaves process non-null, and that leads to the
			// 21041-007005 branch.
			try {
				//終了済みなら終了コードが返り、実行中なら例外となる
				process.exitValue();

				//InputStream#close
				try {
					// The process has ended, so its three streams are closed and any close error
					// is only logged. The map entry is then removed, allowing a fresh launch.
					if (process.getInputStream() != null) {
						process.getInputStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "doProcess", "process.getInputStream().close() append Error", cause);
					//スルー
				}

				//OutputStream#close
				try {
					if (process.getOutputStream() != null) {
						process.getOutputStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "doProcess", "process.getOutputStream().close() append Error", cause);
					//スルー
				}

				//ErrorStream#close
				try {
					if (process.getErrorStream() != null) {
						process.getErrorStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "doProcess", "process.getErrorStream().close() append Error", cause);
					//スルー
				}

				// Resetting process to null here is what sends control into the launch branch
				// below.
				process.destroy();
				process = null;
				dkcMainMap.remove(unitData.getUnitID());

			} catch (Exception cause) {
				//NOP!
			}
		}

		// Either no process was recorded for this unit, or the recorded one had exited.
		if (process == null) {
			SJsdlLogUty.putLog(CLASSNAME, "doProcess", "Process execute:" + unitData.getPath() + dkcAppPath);
			List<String> list = new ArrayList<String>();
			// The command is run through "cmd.exe /c" with the unit path directly followed by the
			// entry path; no separator is inserted between the two.
			list.add("cmd.exe");
			list.add("/c");
			list.add(unitData.getPath() + dkcAppPath);

			ProcessBuilder procBld = new ProcessBuilder(list);

			//start
			try {
				// Any start failure becomes 21041-006003, and nothing is stored in the map.
				process = procBld.start();
			} catch (Exception cause) {
				cause.printStackTrace();
				putError(SJsdlFunctionManager.CLASSNAME, "doProcess", "error occured", cause);
				throw createException("21041-006003");
			}

			// The process is stored so the next doProcess call for this unit can tell whether it
			// is still running.
			dkcMainMap.put(unitData.getUnitID(), process);

			SJsdlLogUty.putLog(CLASSNAME, "doProcess", "finish.");
		} else {
			// Reached only when exitValue threw, meaning the earlier process for this unit is
			// still running.
			SJsdlException exception = createException("21041-007005");
			exception.printStackTrace();
			putError(SJsdlFunctionManager.CLASSNAME, "doProcess", "error occured", exception);
			throw exception;
		}
	}

	/**
	 * SN2をブラウザで立ち上げる.<br>
	 *
	 * @param unitData 対象の装置情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	private static void openSN2(SJsdlUnitData unitData) throws SJsdlException {

		// The URL comes from getSN2URL with a null host, so host detection and the loopback
		// fallback apply.
		SJsdlLogUty.putLog(CLASSNAME, "openSN2", "Start.");

		// SN2URL取得
		String url = getSN2URL(unitData,null);

		SJsdlLogUty.putLog(CLASSNAME, "openSN2", "Open browse:" + url);

		// Open DefaultBrowser
		try {
			// The default browser is tried first through java.awt.Desktop. Any failure, including
			// a headless environment, falls through to the fixed executable below.
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception cause) {
			cause.printStackTrace();
			putError(SJsdlFunctionManager.CLASSNAME, "openSN2", "error occured", cause);

			Process process = null;

			try {
				String[] cmd = { "", "" };
				// The fallback runs one fixed browser executable path with the URL as its only
				// argument; if exec fails, 21041-006002 is thrown.
				cmd[0] = "C:\\Program Files\\Internet Explorer\\IEXPLORE.EXE";
				cmd[1] = url;

				SJsdlLogUty.putLog(CLASSNAME, "openSN2", "Process execute:" + cmd[0] + " " + cmd[1]);

				// The launched process is not waited for; only its streams are closed in the
				// finally block.
				process = Runtime.getRuntime().exec(cmd);

			} catch (Exception e) {
				e.printStackTrace();
				putError(SJsdlFunctionManager.CLASSNAME, "openSN2", "error occured", e);
				throw createException("21041-006002");
			} finally {
				//InputStream#close
				if (process != null) {
					try {
						if (process.getInputStream() != null) {
							process.getInputStream().close();
						}
					} catch (IOException closeCause) {
						SJsdlLogUty.putError(CLASSNAME, "openSN2", "process.getInputStream().close() append Error", closeCause);
						//スルー
					}

					//OutputStream#close
					try {
						if (process.getOutputStream() != null) {
							process.getOutputStream().close();
						}
					} catch (IOException closeCause) {
						SJsdlLogUty.putError(CLASSNAME, "openSN2", "process.getOutputStream().close() append Error", closeCause);
						//スルー
					}

					//ErrorStream#close
					try {
						if (process.getErrorStream() != null) {
							process.getErrorStream().close();
						}
					} catch (IOException closeCause) {
						SJsdlLogUty.putError(CLASSNAME, "openSN2", "process.getErrorStream().close() append Error", closeCause);
						//スルー
					}
				}
			}
		}

		SJsdlLogUty.putLog(CLASSNAME, "openSN2", "finish.");
	}

	/**
	 * Adobe AIRでSN2を立ち上げる
	 *
	 * @param unitData 対象の装置情報
	 * @throws SJsdlException 例外が発生した場合
	 */
	private static void openSN2Air(SJsdlUnitData unitData) throws SJsdlException {

		// Unlike openSN2, this runs a batch launcher with the URL and waits for the batch to exit,
		// so the caller blocks until it does.
		SJsdlLogUty.putLog(CLASSNAME, "openSN2Air", "Start.");

		// SN2URL取得
		String url = getSN2URL(unitData,null);

		SJsdlLogUty.putLog(CLASSNAME, "openSN2Air", "Open SDL:" + url);

		Process process = null;

		try {
			String[] cmd = { "", "" };
			// A relative path, resolved against the working directory of this JVM.
			cmd[0] = "..\\wclauncher\\sdlauncher\\SDLauncher.bat";
			cmd[1] = url;

			SJsdlLogUty.putLog(CLASSNAME, "openSN2Air", "Process execute:" + cmd[0] + " " + cmd[1]);

			process = Runtime.getRuntime().exec(cmd);

			// waitFor blocks the calling thread. An InterruptedException is caught by the generic
			// catch and reported as 21041-006006.
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
			putError(SJsdlFunctionManager.CLASSNAME, "openSN2Air", "error occured", e);
			throw createException("21041-006006");
		} finally {
			//InputStream#close
			if (process != null) {
				try {
					if (process.getInputStream() != null) {
						process.getInputStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "openSN2Air", "process.getInputStream().close() append Error", cause);
					//スルー
				}

				//OutputStream#close
				try {
					if (process.getOutputStream() != null) {
						process.getOutputStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "openSN2Air", "process.getOutputStream().close() append Error", cause);
					//スルー
				}

				//ErrorStream#close
				try {
					if (process.getErrorStream() != null) {
						process.getErrorStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "openSN2Air", "process.getErrorStream().close() append Error", cause);
					//スルー
				}
			}
		}

		SJsdlLogUty.putLog(CLASSNAME, "openSN2Air", "finish.");
	}

	/**
	 * 対応するMAPPのURLを返す。
	 *
	 * @param unitData 対象の装置情報
	 * @param prmHost 使用するホストの指定、指定しない場合は、自動取得されたホストが適用される。<br>
	 * 　　				有効なURLが生成できない場合は、"127.0.0.1"が適用される。
	 * @return SN2のURL
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static String getSN2URL(SJsdlUnitData unitData, String prmHost) throws SJsdlException {

		// The URL starts as http with the "MAPPWebServer" port. It switches to https with the
		// "MAPPWebServerHttps" port only when a host is obtained without a DKCManServerException.
		SJsdlLogUty.putLog(CLASSNAME, "getSN2URL", "Start.");

		//既定として http
		String iProtocol = "http";
		int iPort;

		int result;
		// The port number comes from SJsncPortManager by service name; the https branch replaces
		// it.
		result = SJsncPortManager.getMappPortNo("MAPPWebServer");
		iPort = result;

		//SVPパス取得
		String iBasePath = System.getProperty("Cmn_BasePath");

		//絶対パスへ変換
		iBasePath = getCanonicalPath(iBasePath);

		String iHostName;

		// With an explicit prmHost, no host lookup is done, but the https switch below still
		// happens.
		try {
			// 引数が指定されている場合は、
			if (prmHost != null) {
				iHostName = prmHost;
			} else {
				iHostName = DKCAccessUtility.getServerHost(iBasePath);
			}

			// HTTPS考慮
			iProtocol = "https";

			//HTTPS動作するポートを取得する
			result = SJsncPortManager.getMappPortNo("MAPPWebServerHttps");
			// These lines run only after a host is obtained; if getServerHost throws, http and the
			// first port are kept.
			iPort = result;
		} catch (DKCManServerException cause) {
		 	// ホスト取得に失敗した場合は、"127.0.0.1"でアクセスする。
			iHostName = "127.0.0.1";
			// The fallback host is used with http and the plain web-server port.
			SJsdlLogUty.putError(CLASSNAME, "getSN2URL", "Get IPAddress Failed. Set default IPAddress = " + iHostName, cause);
		}

		SJsdlLogUty.putLog(CLASSNAME, "getSN2URL", "getMappPortNo(Result):" + iPort);

		//パス取得
		String iPath = null;			//今回使用する入り口ページのパス
		// The two possible entry pages; which one is used depends on configVer and iBasePath
		// below.
		String iEmergencyFileName = "/emergency.do";
		String iControllerFileName = "/index.do";

		// コンフィグファイルバージョン
		String configVer = "00";

		// As in the demo firmware check, the slice is taken from positions length-5 to length-3.
		// For example, "x60abc" gives "60"; null or short versions keep "00".
		if ((unitData.getConfigVersion() != null) && (unitData.getConfigVersion().length() > 5)) {
			configVer = unitData.getConfigVersion().substring(
					unitData.getConfigVersion().length() - 5, unitData.getConfigVersion().length() - 3);
		}


		// A non-null base path alone selects index.do. Only when Cmn_BasePath is unset (so
		// iBasePath is null) and configVer is not "60" does the URL use emergency.do.
		if (configVer.equals("60") || iBasePath != null) {

			iPath = "/dev/storage/" + unitData.getUnitID() + iControllerFileName;
		} else {
			iPath = "/dev/storage/" + unitData.getUnitID() + iEmergencyFileName;
		}
		URL url = null;

		// makeURL returns null on a bad host, and the second attempt then keeps protocol, port and
		// path but uses 127.0.0.1.
		url = makeURL(iProtocol, iHostName, iPort, iPath);

		// 有効な URL が取得できない場合、ループバックアドレスで再トライ
		if(url == null) {
			url = makeURL(iProtocol, "127.0.0.1", iPort, iPath);
		}

		String surl = url.toString();
		SJsdlLogUty.putLog(CLASSNAME, "getSN2URL", "SN2 URL:" + surl);

		SJsdlLogUty.putLog(CLASSNAME, "getSN2URL", "finish.");

		return surl;
	}

	/**
	 * InstallationImageの提供を受ける.<br>
	 *
	 * @param file product.infファイル
	 * @return SJsdlProductInfoData
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static SJsdlProductInfoData readProductInfo(File file) throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "readProductInfo", "Start.");

		// Any failure while reading product.inf, whatever its type, is reported as 21041-007001.
		SJsdlProductInfoData result = null;
		try {
			result = SJsdlFileUtility.readProductInfo(file);
		} catch (Exception cause) {
			cause.printStackTrace();
			putError(SJsdlFunctionManager.CLASSNAME, "readProductInfo", "error occured", cause);
			throw createException("21041-007001");
		}

		SJsdlLogUty.putLog(CLASSNAME, "readProductInfo", "finish.");

		return result;
	}

	/**
	 * システムの再起動を行う.<br>
	 * 再起動に成功した場合 クライアント環境は切断される.<br>
	 *
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void rebootSystem() throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "rebootSystem", "Start.");

		// Runs "shutdown /r /t 0", which restarts Windows with no delay. The JVM and its clients
		// may be cut off before this method returns.
		final String[] cmd = { "", "", "", "" };
		cmd[0] = "shutdown";
		cmd[1] = "/r";
		cmd[2] = "/t";
		cmd[3] = "0";

		SJsdlLogUty.putLog(CLASSNAME, "rebootSystem", "Process execute:" + String.join(" ", cmd));

		Process runtime = null;

		try {
			// Only IOException from exec is caught here; the process is not waited on, and its
			// streams are closed in the finally block.
			runtime = Runtime.getRuntime().exec(cmd);
		} catch (IOException cause) {
			cause.printStackTrace();
			putError(SJsdlFunctionManager.CLASSNAME, "rebootSystem", "error occured", cause);
			throw createException("21041-006001");
		} finally {
			//InputStream#close
			if (runtime != null) {
				try {
					if (runtime.getInputStream() != null) {
						runtime.getInputStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "rebootSystem", "process.getInputStream().close() append Error", cause);
					//スルー
				}

				//OutputStream#close
				try {
					if (runtime.getOutputStream() != null) {
						runtime.getOutputStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "rebootSystem", "process.getOutputStream().close() append Error", cause);
					//スルー
				}

				//ErrorStream#close
				try {
					if (runtime.getErrorStream() != null) {
						runtime.getErrorStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "rebootSystem", "process.getErrorStream().close() append Error", cause);
					//スルー
				}
			}
		}

		SJsdlLogUty.putLog(CLASSNAME, "rebootSystem", "finish.");
	}

	/**
	 * 現在の動作環境を取得する.<br>
	 * trueの場合 デモ動作環境.<br>
	 * falseの場合 通常動作環境.<br>
	 *
	 * @deprecated 削除予定
	 * @return 現在のデモモード設定
	 */
	@Deprecated
	public static boolean isDemoMode() {
		// Returns the same static flag that all the demo dispatch checks read.
		SJsdlLogUty.putLog(SJsdlFunctionManager.CLASSNAME, "isDemoMode", "Called.");
		return demo;
	}

	/**
	 * デモモードを指定する.<br>
	 * trueの場合 デモ動作環境.<br>
	 * falseの場合 通常動作環境.<br>
	 *
	 * @param prmDemo trueの場合 デモモード動作環境.<br>
	 * falseの場合 通常動作環境.<br>
	 */
	public static void setDemoMode(boolean prmDemo) {
		SJsdlLogUty.putLog(CLASSNAME, "setDemoMode",
				"DemonstrationMode is settle as " + prmDemo);
		// This flag is global for the JVM. Changing it switches every later call in this class
		// between the demo manager and RMI.
		demo = prmDemo;
	}

	/**
	 * ログの出力を行う.<br>
	 *
	 * @param className logを出力するコンポーネント名
	 * @param methodName 呼び出し元のメソッド名
	 * @param message 残したいメッセージ
	 */
	public static void putLog(String className, String methodName, String message) {
		// A thin pass-through so components holding only this class can log through SJsdlLogUty.
		SJsdlLogUty.putLog(className, methodName, message);
	}

	/**
	 * デバッグログの出力を行う.<br>
	 *
	 * @param className logを出力するコンポーネント名
	 * @param methodName 呼び出し元のメソッド名
	 * @param message 残したいメッセージ
	 */
	public static void putDebugLog(String className, String methodName, String message) {
		SJsdlLogUty.putDebugLog(className, methodName, message);
	}

	/**
	 * エラーログの出力を行う.<br>
	 *
	 * @param className logを出力するコンポーネント名
	 * @param methodName 呼び出し元のメソッド名
	 * @param message 残したいメッセージ
	 * @param cause Throwable
	 */
	public static void putError(String className, String methodName, String message, Throwable cause) {
		SJsdlLogUty.putError(className, methodName, message, cause);
	}

	/**
	 * SKL上で使用するガイド文言を取得する.<br>
	 *
	 * @param key xmlファイルに振ったキー値
	 * @return xmlに登録された文字列
	 */
	public static String getGuidance(String key) {
		// The words come from SJsdlWordDictionary, which createException also uses for messages.
		return SJsdlWordDictionary.getGuidance(key);
	}

	/**
	 * SKL上で使用するファンクション文言を取得する.<br>
	 *
	 * @param key xmlファイルに振ったキー値
	 * @return xmlに登録された文字列
	 */
	public static String getFunctionName(String key) {
		return SJsdlWordDictionary.getFunctionName(key);
	}

	/**
	 * SKL上で使用するModelType文言を取得する.<br>
	 *
	 * @param key xmlファイルに振ったキー値
	 * @return xmlに登録された文字列
	 */
	public static String getModelTypeName(String key) {
		return SJsdlWordDictionary.getModelTypeName(key);
	}

	/**
	 * MaxUnit数を取得する.<br>
	 * 未設定の場合、256を返却する。
	 *
	 * @return MaxUnit数
	 */
	public static int getMaxUnitNumber() {

		// Both zero (unset) and negative values give 256; any positive value set through
		// setMaxUnitNumber is returned as stored.
		if (maxUnitNumber <= 0) {
			return 256;
		}

		return maxUnitNumber;
	}

	/**
	 * MaxUnit数を設定する.<br>
	 *
	 * @param prmMaxUnitNumber MaxUnit数
	 */
	public static void setMaxUnitNumber(int prmMaxUnitNumber) {
		// No range check is made here; getMaxUnitNumber handles values of zero or below on read.
		maxUnitNumber = prmMaxUnitNumber;
	}

	/**
	 * DKCエントリーパスを設定する.<br>
	 *
	 * @param prmDKCPath DKCエントリーからのパス
	 */
	public static void setDKCApplicationPath(String prmDKCPath) {
		// Setting null sends doProcess to the AIR or browser route. A non-null value makes
		// doProcess launch unit path + this value through cmd.exe.
		dkcAppPath = prmDKCPath;
	}

	/**
	 * エラーコードよりエラーを取得する.<br>
	 * エラーIDがnullのときは、不明エラーを発行する.
	 *
	 * @param errorID エラーID
	 * @return SJsdlException
	 */
	public static SJsdlException createException(String errorID) {

		//nullの場合即座に補完
		if (errorID == null) {
			// A null ID is replaced by DEFINE_ERROR_ID, so the dictionary lookups below always
			// receive an ID.
			errorID = DEFINE_ERROR_ID;
		}

		SJsdlException result = new SJsdlException();
		result.setMessage(SJsdlWordDictionary.getMessage(errorID));
		result.setSubMessage(SJsdlWordDictionary.getMeasure(errorID));
		result.setIconID(SJsdlWordDictionary.getIconID(errorID));
		// The code shown to the user wraps the ID in parentheses with spaces. For example,
		// "21041-007003" gives "( 21041-007003 )".
		result.setCode("( " + errorID + " )");
		// Each creation is logged as an error, even when the caller only prints it or builds it
		// without throwing.
		SJsdlLogUty.putError(CLASSNAME, "createException", "MessageID=" + errorID);

		return result;
	}

	/**
	 * 不明エラーを発行する.<br>
	 *
	 * @return SJsdlException
	 */
	public static SJsdlException createException() {
		// Shorthand used at the many places that report a generic failure.
		return createException(DEFINE_ERROR_ID);
	}

	/**
	 * MPCのIPアドレスを取得する.<br>
	 *
	 * @return MPCのIPアドレス
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static String[] getServerIPAddress() throws SJsdlException {

		// Demo mode delegates and gets its address from the demo manager instead of RMI.
		if (demo == true) {
			return getServerIPAddressDemo();
		}

		SJsdlLogUty.putLog(CLASSNAME, "getServerIPAddress", "Start.");

		// The array holds the type in index 0 and the address in index 1. Its defaults are
		// replaced in both slots once serverInfo is read.
		String[] iMpcAddr = {"IPv4", "N/A"};
		IPAddr serverInfo = SJsdlRMIFunctionManager.getMpcIPAddress();

		// IPアドレス取得
		iMpcAddr[1] = serverInfo.getAddr();

		// IPアドレスタイプ判定
		switch (serverInfo.getType()) {
		// Only IPAddr.IPV6 gives "IPv6"; every other type value is reported as "IPv4".
		case IPAddr.IPV6:
			iMpcAddr[0] = "IPv6";
			break;
		default:
			// 0
			iMpcAddr[0] = "IPv4";
			break;
		}

		SJsdlLogUty.putLog(CLASSNAME, "getServerIPAddress", "finish.");

		return iMpcAddr;
	}

	/**
	 * MPCのIPアドレスを取得する.<br>
	 * (デモ動作用)<br>
	 *
	 * @return MPCのIPアドレス
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static String[] getServerIPAddressDemo() throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "getServerIPAddressDemo", "Start.");

		// Same array layout and type mapping as getServerIPAddress, so callers can handle both
		// results with the same code.
		String[] iMpcAddr = {"IPv4", "N/A"};
		IPAddr serverInfo = SJsdldDKCDemoManager.getMpcIPAddress();

		// IPアドレス取得
		iMpcAddr[1] = serverInfo.getAddr();

		// IPアドレスタイプ判定
		switch (serverInfo.getType()) {
		case IPAddr.IPV6:
			iMpcAddr[0] = "IPv6";
			break;
		default:
			// 0
			iMpcAddr[0] = "IPv4";
			break;
		}

		SJsdlLogUty.putLog(CLASSNAME, "getServerIPAddressDemo", "finish.");

		return iMpcAddr;
	}

	/**
	 * MPCのIPアドレスを設定する.<br>
	 *
	 * @param prmIPType IPアドレス種別(IPv4 or IPv6)
	 * @param prmIPAddr 設定するIPアドレス値
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void setServerIPAddress(String prmIPType, String prmIPAddr) throws SJsdlException {

		if (demo == true) {
			setServerIPAddressDemo(prmIPType, prmIPAddr);
			return;
		}

		SJsdlLogUty.putLog(CLASSNAME, "setServerIPAddress", "Start.");

		// Any type string other than exactly "IPv6", including "ipv6" or null, is sent as IPV4.
		IPAddr ipAdder = new IPAddr();

		// IPアドレスタイプ判定(1:IPv6 0:IPv4)
		if ("IPv6".equals(prmIPType) == true) {
			ipAdder.setType(IPAddr.IPV6);
		} else {
			ipAdder.setType(IPAddr.IPV4);
		}

		// The address string is passed on as given, without format checking here.
		ipAdder.setAddr(prmIPAddr);

		// IPアドレス設定
		SJsdlRMIFunctionManager.setMpcIPAddress(ipAdder);

		SJsdlLogUty.putLog(CLASSNAME, "setServerIPAddress", "finish.");
	}

	/**
	 * MPCのIPアドレスを設定する.<br>
	 * (デモ動作用)<br>
	 *
	 * @param prmIPType IPアドレス種別(IPv4 or IPv6)
	 * @param prmIPAddr 設定するIPアドレス値
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void setServerIPAddressDemo(String prmIPType, String prmIPAddr) throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "setServerIPAddressDemo", "Start.");

		// Mirrors setServerIPAddress, including the exact "IPv6" comparison, but hands the address
		// to the demo manager.
		IPAddr ipAdder = new IPAddr();

		// IPアドレスタイプ判定(1:IPv6 0:IPv4)
		if ("IPv6".equals(prmIPType) == true) {
			ipAdder.setType(IPAddr.IPV6);
		} else {
			ipAdder.setType(IPAddr.IPV4);
		}

		ipAdder.setAddr(prmIPAddr);

		// IPアドレス設定
		SJsdldDKCDemoManager.setMpcIPAddress(ipAdder);

		SJsdlLogUty.putLog(CLASSNAME, "setServerIPAddressDemo", "finish.");
	}

	/**
	 * 起動時の接続処理を行う.<br>
	 * デモモードの場合は何もしない.
	 *
	 * @throws SJsdlException 例外が発生した場合
	 */
	public static void startupConnect() throws SJsdlException{

		// Demo mode needs no RMI connection, so startup does nothing here.
		if (demo == true) {
			return;
		}

		// Starts the RMI connection used by every non-demo operation in this class.
		SJsdlLogUty.putLog(CLASSNAME, "getServerIPAddress", "Start.");

		//接続開始
		SJsdlRMIConnectionManager.startupConnect();
		SJsdlLogUty.putLog(CLASSNAME, "getServerIPAddress", "finish.");
	}

	/**
	 * 正しいCanonicalPathを返す
	 *
	 * @param prmPath 対象パス
	 * @return CanonicalPath(変換失敗時は引数のまま)
	 */
	private static String getCanonicalPath(String prmPath) {
		// Falls back to the input on any failure. A null input makes the File constructor throw
		// NullPointerException, which is caught, so the method returns null; getSupervisorPath and
		// getSdlLogPath rely on this.
		String ret = prmPath;
		try {
			ret = (new File(prmPath)).getCanonicalPath();
		} catch (Exception cause) {
	     	// The error is logged only when the logger exists, since this helper can run before
	     	// logging is set up.
	     	if (SJsdlLogUty.isLoggerCreated()) {
	     		SJsdlLogUty.putError(CLASSNAME, "getCanonicalPath", "Exception occured.", cause);
	     	}
		}
		return ret;
	}

	/**
	 * 引数の情報から URL を生成して返します<br>
	 *
	 * @param prmProtocol プロトコル
	 * @param prmHost ホスト
	 * @param prmPort ポート
	 * @param prmPath パス
	 * @return 生成した URL
	 */
	private static URL makeURL(String prmProtocol, String prmHost, int prmPort, String prmPath) {
		SJsdlLogUty.putLog(CLASSNAME, "makeURL", "Start.");
		URL ret = null;
		URI uri = null;

		try {
			// The multi-argument URI constructor quotes illegal characters in the path. A host it
			// cannot accept raises an exception, and the method then returns null.
			uri  = new URI(prmProtocol, null, prmHost, prmPort, prmPath, null, null);
			ret = uri.toURL();
		} catch (Exception cause) {
			SJsdlLogUty.putError(CLASSNAME, "makeURL", "Error occured.", cause);
			return null;
		}

		SJsdlLogUty.putLog(CLASSNAME, "makeURL", "End.");
		return ret;
	}

	/**
	 * SUPERVISORディレクトリのパスを取得する.<br>
	 *
	 * @return SUPERVISORディレクトリのパス
	 */
	public static String getSupervisorPath() {

		// When Cmn_BasePath is unset, getCanonicalPath returns null and the default below is used.
		String result = getCanonicalPath(System.getProperty("Cmn_BasePath"));

		if (result == null) {
			// SVPがない環境の場合デフォルトパス
			result = System.getProperty("user.dir") + PATH_SUPERVISOR_DIR;
		}

		// 末尾が区切り文字で終わってない場合は付加する
		if (result.endsWith(File.separator) == false) {
			// A trailing separator is added so callers can append file names directly.
			result = result + File.separator;
		}

		return result;
	}

	/**
	 * SDLのログフォルダのパスを取得する.<br>
	 *
	 * @return SDLのログフォルダのパス
	 */
	public static String getSdlLogPath() {

		// Same pattern as getSupervisorPath, using the Sdl_LogPath property and a "log" folder
		// under the working directory as the default.
		String result = getCanonicalPath(System.getProperty("Sdl_LogPath"));

		if (result == null) {
			// ログフォルダがない環境の場合デフォルトパス
			result = System.getProperty("user.dir") + File.separator + "log" + File.separator;
		}

		// 末尾が区切り文字で終わってない場合は付加する
		if (result.endsWith(File.separator) == false) {
			// Guarantees a trailing separator, as in getSupervisorPath.
			result = result + File.separator;
		}

		return result;
	}

	/**
	 * MPC標準構成判定を設定する.<br>
	 *
	 * @param result MPC標準か否か。true=標準/false=非標準
	 */
	public static void setMpc(boolean result) {

		// The flag read by isMpc; addUnit and appryMicro skip the Java process model when it is
		// true.
		mpc = result;
	}

	/**
	 * MPC標準構成判定を取得する.<br>
	 *
	 * @return true=標準/false=非標準
	 * 
	 */
	public static boolean isMpc() {

		// Defaults to false until setMpc is called, so the Java process check in addUnit and
		// appryMicro runs by default.
		return mpc;
	}

	/**
	 * シリアル番号の出力を行う.<br>
	 *
	 * @param unitData 対象の装置情報
	 */
	private static void outputSerialNumber(SJsdlUnitData unitData) {

		//try内の処理で分岐が発生しているため、ここで初期化
		String iSerialNum = null;

		//例外が発生する可能性があるため
		try {
			//GUM接続情報の設定
			setGUMConnectInfo(unitData);

			//requestの作成
			SJsdlGUMRequestData request = new SJsdlGUMRequestData();
			// Uses the same getSystemInfo request as setSystemInfo, but every failure is caught as
			// Throwable, so bootUnit never fails because of the serial output.
			request.setService("System");
			request.setAction("getSystemInfo");

			//GUM通信
			SJsdlLogUty.putLog(CLASSNAME, "outputSerialNumber", request.getJSONData());
			SJsdlGUMResponseData response = SJsdlGumConnectionManager.gumRequest(request);
			SJsdlLogUty.putLog(CLASSNAME, "outputSerialNumber", response.getJSONData());

			//結果を引数に設定
			Object objSerialNum = response.getResponseMap().get("serialNumber");
			if (objSerialNum != null && objSerialNum instanceof String) {
				iSerialNum = (String)objSerialNum;
			} else {
				SJsdlLogUty.putError(CLASSNAME, "outputSerialNumber", "Failed to get serialNumber");
				// A missing or non-String serial number is written as an empty string, so a serial
				// file is still produced.
				iSerialNum = "";
			}
		} catch (Throwable cause) {
			SJsdlLogUty.putError(CLASSNAME, "outputSerialNumber", "Failed to get serialNumber", cause);
			// Connection or request failures also give an empty serial, so the write below still
			// runs.
			iSerialNum = "";
		}

		//例外が発生する可能性があるため
		try {
			// Write failures are only logged, so bootUnit completes even if the serial file cannot
			// be written.
			SJsdlFileUtility.writeSerialNumberFile(iSerialNum, unitData.getUnitID());
		} catch (Throwable cause) {
			SJsdlLogUty.putError(CLASSNAME, "outputSerialNumber", "Failed to output serialNumber", cause);
		}

	}

	/**
	 * AIR SUPPORTの有効可否を返す
	 *
	 * @param  unitData 装置情報
	 * @return AIR 対応可:true 対応外:falseを返す.
	 */
	public static boolean isValidAir(SJsdlUnitData unitData) {

		// AIR is allowed only when both checks pass: the function bit, looked up two levels above
		// the unit path for this unit ID, and the launcher registry key.
		boolean result = false;

		//FuncBit検索
		boolean bFuncbit = FuncBitUtility.getFuncBit(unitData.getPath() + ".." + File.separator + ".." ,
				FUNCBIT_AIR_SUPPORT ,unitData.getUnitID());

		//レジストリ
		boolean bAirReg = checkRegistry(REGISTRY_AIR_EXEC);

		// When either check fails, both values are logged, showing which one blocked AIR support.
		if (bFuncbit && bAirReg) {
			result = true;
		} else {
			SJsdlLogUty.putLog(CLASSNAME, "isValidAir", "Not Support Air. "
					+ "UnitID=" + unitData.getUnitID()
					+ " bFuncbit=" + String.valueOf(bFuncbit)
					+ " bAirReg=" + String.valueOf(bAirReg));
		}

		return result;
	}

	/**
	 * FLASHが有効か否か、設定ファイルから読み込み
	 *
	 * @param unitData 装置情報
	 * @return 有効:true 無効:falseを返す.
	 */
	public static boolean isValidFlash(SJsdlUnitData unitData) {

		// Flash is allowed by default. Only an existing regular file at unit path + the
		// disable-flash path can turn it off, and the two parts are joined with no separator
		// added.
		boolean result = true;

		// The unit path must therefore end with a separator for the file to be found.
		File dfFile = new File(unitData.getPath() + DISABLE_FLASH);
		if (dfFile.exists() == true && dfFile.isFile() == true) {
			result = readFlashFlgFile(dfFile);
		}

		return result;
	}

	/**
	 * DISABLEFLASH値を読み込む
	 *
	 * @param dfFile FALSH設定ファイル
	 * @return フラッシュ指定：True フラッシュ不可：False
	 */
	public static boolean readFlashFlgFile(File dfFile) {

		// The file must hold one line that is exactly "on" to disable Flash. For example, "on"
		// gives false, while "ON" or "on " gives true.
		boolean bResult = true;

		BufferedReader bReader = null;
		try {
			bReader = new BufferedReader(new FileReader(dfFile));

			String line = null;
			int read_line_count = 1;
			// Lines are checked one at a time; a first line "on" sets false before the line count
			// is checked.
			while ((line = bReader.readLine()) != null) {
				if (line.equals(FLASH_DISABLE_ON)) {
					bResult = false;
					SJsdlLogUty.putLog(CLASSNAME, "readFlashFlgFile", "Flash is disabled.");
				}
				// 2行以上の場合は不正なファイルとして扱う
				if (read_line_count > 1) {
					// A second line throws, and the catch below resets the result to true. So "on"
					// followed by any second line still leaves Flash enabled.
					throw new Exception();
				}
				read_line_count++;
			}

		}catch(IOException iex) {
			SJsdlLogUty.putLog(CLASSNAME, "readFlashFlgFile", "IOException.");
			// Read errors also fall back to true, keeping Flash enabled.
			bResult = true;
		}catch(Exception ex) {
			SJsdlLogUty.putLog(CLASSNAME, "readFlashFlgFile", "Exception.");
			// Set in both catch blocks, so any invalid or unreadable file means Flash stays
			// enabled.
			bResult = true;
		}finally{
			if (bReader != null) {
				try {
					bReader.close();
				}catch(Exception ex) {
					//NOP
				}
			}
		}
		return bResult;
	}

	/**
	 *
	 * AIR起動用のレジストリが登録されているか否かを返す
	 *
	 * @param xmlPath レジストリパス(判定には定数のパスを使用する)
	 * @return 有り：True 無し：False
	 */
	public static boolean checkRegistry(String xmlPath) {

		// The query always uses the REGISTRY_AIR_EXEC constant; the xmlPath argument is not read.
		boolean result = false;
		//初期化
		int intReturn = 1;
		// "reg query" exits with 0 when the key exists. The exit code starts at 1, so a launch
		// failure or interrupt counts as "not registered".
		final String[] cmd = {"reg", "query", REGISTRY_AIR_EXEC};
		Process runtime = null;

		try {
			ProcessBuilder procBld = new ProcessBuilder(cmd);
			runtime = procBld.start();
			// waitFor blocks until the reg command exits. The process output is never read, only
			// the exit code.
			intReturn = runtime.waitFor();
		} catch (Exception cause) {
			cause.printStackTrace();
			putError(SJsdlFunctionManager.CLASSNAME, "checkRegistry", "error occured", cause);
		} finally {
			//InputStream#close
			if (runtime != null) {
				try {
					if (runtime.getInputStream() != null) {
						runtime.getInputStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "checkRegistry", "process.getInputStream().close() append Error", cause);
					//スルー
				}

				//OutputStream#close
				try {
					if (runtime.getOutputStream() != null) {
						runtime.getOutputStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "checkRegistry", "process.getOutputStream().close() append Error", cause);
					//スルー
				}

				//ErrorStream#close
				try {
					if (runtime.getErrorStream() != null) {
						runtime.getErrorStream().close();
					}
				} catch (IOException cause) {
					SJsdlLogUty.putError(CLASSNAME, "checkRegistry", "process.getErrorStream().close() append Error", cause);
					//スルー
				}
				// Called after the streams are closed, so the process is destroyed even when
				// waitFor failed.
				runtime.destroy();
			}
		}

		// Only exit code 0 counts as registered.
		if (intReturn == 0) {
			result = true;
		}

		return result;
	}

	/**
	 * CBの実施状態の表示を行う
	 *
	 * @param unitData 装置情報
	 * @return CBバージョン表示 / ? / -
	 */
	public static String getCbVerView(SJsdlUnitData unitData) {

		// Three results are possible. "-" means the AIR function bit is off for this unit. "?"
		// means the bit is on but no CB version text is set. Otherwise the stored CB version text
		// is returned.
		String cbVersionView = "?";

		String unitPath = unitData.getPath();
		String svpHome = getSvpHome(unitPath);
        // The function-bit lookup uses the SVP home and unit ID derived from the unit path by the
        // fixed-length helpers below, not the path and ID on unitData.
        if (!FuncBitUtility.getFuncBit(svpHome, FUNCBIT_AIR_SUPPORT, getDkcId(unitPath))) {
			cbVersionView = "-";
		} else{
			//nullもはじく
			if(unitData.getCbVersionView() == null || "".equals( unitData.getCbVersionView())){
				// Both null and "" give "?".
				cbVersionView = "?";
			} else {
				cbVersionView = unitData.getCbVersionView();
			}
		}

		return cbVersionView;
	}

	/**
	 *
	 * DKCIDを取得する
	 *
	 * @param prmPath DKCユニットのパス
	 * @return DKCID
	 */
	private static String getDkcId(String prmPath) {
		// Assumes a fixed-length ID at the end of the path. The last 12 characters are taken, or
		// the 12 before a trailing backslash. Example: a 20-character path ending in "\" gives
		// substring(7, 19).
		String ret = "";

        int startIndex = 12;
        int lastIndex = 0;
        // The trailing-backslash check keeps the result free of the separator; a path shorter than
        // 12 (or 13) characters throws StringIndexOutOfBoundsException.
        if (prmPath.endsWith("\\")) {
            startIndex = 13;
            lastIndex = 1;
        }
        ret = prmPath.substring(prmPath.length() - startIndex, prmPath.length() - lastIndex);

		return ret;
	}

	/**
	 *
	 * SVPホームを取得する
	 *
	 * @param prmPath DKCユニットのパス
	 * @return SVPホームのパス
	 */
	private static String getSvpHome(String prmPath) {
		// Strips a fixed-length tail from the unit path: 16 characters, or 18 with a trailing
		// backslash. Double backslashes are then collapsed and every backslash doubled. For
		// example, "C:\a\b" becomes "C:\\a\\b".
		String ret = "";

        int startIndex = 16;
        // The two extra characters allow for the trailing backslash, so paths with and without one
        // yield the same home.
        if (prmPath.endsWith("\\")) {
            startIndex = 18;
        }
        // \ をエスケープさせるために２連続化させる。
        ret = prmPath.substring(0, prmPath.length() - startIndex).replace("\\\\", "\\").replace("\\", "\\\\");

		return ret;
	}

}
