/*
 * Converts unit data between the SDL-side SJsdlUnitData and the manage server's ManagedDKCInfo and
 * AddedServiceInfo, sorts unit collections with SJsdlUnitDataComparator, and turns numeric
 * statuses into guidance text through SJsdlFunctionManager.getGuidance. When reading from a DKC,
 * createUnitData first maps the DKC status code to the unit numbering with
 * convertStatuDKC2UnitData. It then derives the display text and description from that number, and
 * repeats the mapping for each process status. createUnitDataMap keys the results by unit ID, and
 * sortUnitMap turns such a map into a sorted list.
 */
package lanvivan.sn2.sdl.com.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lanvivan.manage.server.data.AddedServiceInfo;
import lanvivan.manage.server.data.DKCServiceVersionInfo;
import lanvivan.manage.server.data.DKCSystemInfo;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.ServiceProcessStatus;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.data.SJsdlServiceStatusData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.com.data.comparator.SJsdlUnitDataComparator;

/**
 * UNIT(DKC)の情報を編集するためのUtility Classです。
 */
public class SJsdlUnitListUtility {
	
	/** 準備完了ステータス */
	private static final String MESSAGE_ID_STATUS_READY = "UNITPANEL_STATUS_READY";
	/** 処理中ステータス */
	private static final String MESSAGE_ID_STATUS_PROCESSING = "UNITPANEL_STATUS_PROCESS";
	/** 初期ステータス */
	private static final String MESSAGE_ID_STATUS_INITIAL = "UNITPANEL_STATUS_INITIAL";
	/** 警告ステータス */
	private static final String MESSAGE_ID_STATUS_WARNING = "UNITPANEL_STATUS_WARNING";
	/** 停止ステータス */
	private static final String MESSAGE_ID_STATUS_STOP = "UNITPANEL_STATUS_STOP";
	/** エラーステータス */
	private static final String MESSAGE_ID_STATUS_ERROR = "UNITPANEL_STATUS_ERROR";
	/** セットアップエラーステータス */
	private static final String MESSAGE_ID_STATUS_SETUP_ERROR = "UNITPANEL_STATUS_SETUP_ERROR";
	/** 不明ステータス */
	private static final String MESSAGE_ID_STATUS_UNKNOWN = "UNITPANEL_STATUS_UNKNOWN";
	/** 失敗ステータス */
	private static final String MESSAGE_ID_STATUS_FAILED = "UNITPANEL_STATUS_FAILED";
	/** 無効ステータス */
	private static final String MESSAGE_ID_STATUS_DISABLE = "UNITPANEL_STATUS_DISABLE";

	/** 準備完了ステータスの詳細 */
	private static final String MESSAGE_ID_STATUS_READY_DESC = "SERVICESTATUS_STATUS_READY_DESC";
	/** 処理中ステータスの詳細 */
	private static final String MESSAGE_ID_STATUS_PROCESSING_DESC = "SERVICESTATUS_STATUS_PROCESS_DESC";
	/** 警告ステータスの詳細 */
	private static final String MESSAGE_ID_STATUS_WARNING_DESC = "SERVICESTATUS_STATUS_WARNING_DESC";
	/** 停止ステータスの詳細 */
	private static final String MESSAGE_ID_STATUS_STOP_DESC = "SERVICESTATUS_STATUS_STOP_DESC";
	/** エラーステータスの詳細 */
	private static final String MESSAGE_ID_STATUS_ERROR_DESC = "SERVICESTATUS_STATUS_ERROR_DESC";
	/** セットアップエラーステータスの詳細 */
	private static final String MESSAGE_ID_STATUS_SETUP_ERROR_DESC = "SERVICESTATUS_STATUS_SETUP_ERROR_DESC";
	/** 不明ステータスの詳細 */
	private static final String MESSAGE_ID_STATUS_UNKNOWN_DESC = "SERVICESTATUS_STATUS_UNKNOWN_DESC";
	/** 失敗ステータスの詳細 */
	private static final String MESSAGE_ID_STATUS_FAILED_DESC = "SERVICESTATUS_STATUS_FAILED_DESC";
	/** 無効ステータスの詳細 */
	private static final String MESSAGE_ID_STATUS_DISABLE_DESC = "SERVICESTATUS_STATUS_DISABLE_DESC";

	/**
	 * 引数にとったUnitData管理用ArrayListをSJsdlUnitDataComparatorでソートします。
	 * 
	 * @param unitList ソート対象のArrayList
	 * @return ソート後のArrayList
	 */
	public static ArrayList<SJsdlUnitData> sortUnitList(ArrayList<SJsdlUnitData> unitList) {

		// Sorts in place and returns the same list object, so the caller's list is reordered as
		// well.
		Collections.sort(unitList, new SJsdlUnitDataComparator());

		return unitList;
	}

	/**
	 * 引数にとったUnitData管理用のUnitHashMapからArrayListに変換します。
	 * 返却するArrayListはSJsdlUnitDataComparatorでソートされます。
	 * 
	 * @param unitMap 変換対象のHashMap
	 * @return 変換後ソートされたArrayList
	 */
	public static ArrayList<SJsdlUnitData> sortUnitMap(HashMap<String, SJsdlUnitData> unitMap) {

		// HashMap key order is unspecified, so the list's final order comes only from the sort
		// that follows.
		ArrayList<SJsdlUnitData> unitList = new ArrayList<SJsdlUnitData>();
		for (String unitId : unitMap.keySet()) {
			unitList.add(unitMap.get(unitId));
		}

		// The list handed to sortUnitList is built here, so the returned list is a new one that
		// the map does not hold.
		return sortUnitList(unitList);
	}

	/**
	 * 引数にとったUnitDataから新しくManagedDKCInfoを作成して返します。
	 * 
	 * @param unitData ManagedDKCInfo作成用のUnitData
	 * @return 作成されたManagedDKCInfo
	 */
	public static ManagedDKCInfo createDKCInfo(SJsdlUnitData unitData) {

		// Only identity, GUM addresses, login and auto-start are set on the DKC object itself;
		// status, root directory and process statuses are left as the new ManagedDKCInfo has them.
		ManagedDKCInfo dkcInfo = new ManagedDKCInfo();
		dkcInfo.setDkcId(unitData.getUnitID());
		dkcInfo.setSerialNum(unitData.getSerialNum());
		dkcInfo.setGumIP1(unitData.getGumIPAddr(0));
		dkcInfo.setGumIP2(unitData.getGumIPAddr(1));
		dkcInfo.setUser(unitData.getUserID());
		dkcInfo.setPassword(unitData.getPass());
		dkcInfo.setEnable(unitData.isAutoStart());

		DKCServiceVersionInfo dkcVerInfo = new DKCServiceVersionInfo();
		dkcVerInfo.setSystemType(unitData.getUnitType());
		dkcVerInfo.setMicroVer(unitData.getMicroVersion());
		dkcVerInfo.setCnfVer(unitData.getConfigVersion());
		dkcInfo.setVersionInfo(dkcVerInfo);

		// The unit's view name becomes the DKC system name, which createUnitData reads back into
		// the view name.
		DKCSystemInfo sysInfo = new DKCSystemInfo();
		sysInfo.setName(unitData.getUnitViewName());
		sysInfo.setDescription(unitData.getDescription());
		dkcInfo.setSystemInfo(sysInfo);

		return dkcInfo;
	}

	/**
	 * 引数にとったUnitDataから新しくAddedServiceInfoを作成して返します。
	 * 
	 * @param unitData AddedServiceInfo作成用のUnitData
	 * @return 作成されたAddedServiceInfo
	 */
	public static AddedServiceInfo createAddInfo(SJsdlUnitData unitData) {
		// Unlike createDKCInfo, no unit ID, view name, description or auto-start flag is set,
		// while the micro file name and cb version are.
		AddedServiceInfo addInfo = new AddedServiceInfo();
		addInfo.setSerialNum(unitData.getSerialNum());
		addInfo.setGumIP1(unitData.getGumIPAddr(0));
		addInfo.setGumIP2(unitData.getGumIPAddr(1));
		addInfo.setUser(unitData.getUserID());
		addInfo.setPassword(unitData.getPass());
		addInfo.setMicroFileName(unitData.getFileName());
		DKCServiceVersionInfo dkcVerInfo = new DKCServiceVersionInfo();
		dkcVerInfo.setSystemType(unitData.getUnitType());
		dkcVerInfo.setMicroVer(unitData.getMicroVersion());
		dkcVerInfo.setCbVer(unitData.getCbVersion());
		dkcVerInfo.setCnfVer(unitData.getConfigVersion());
		addInfo.setVersionInfo(dkcVerInfo);
		return addInfo;
	}

	/**
	 * 引数にとったManagedDKCInfoから新しくUnitDataを作成して返します。
	 * 
	 * @param dkcInfo UnitData作成用のManagedDKCInfo
	 * @return 作成されたUnitData
	 */
	public static SJsdlUnitData createUnitData(ManagedDKCInfo dkcInfo) {
		// dkcInfo, its system info, version info, both GUM IP objects and its process status list
		// must be non-null, since each is dereferenced below.
		SJsdlUnitData unitData = new SJsdlUnitData();
		unitData.setUnitID(dkcInfo.getDkcId());
		unitData.setSerialNum(dkcInfo.getSerialNum());
		unitData.setUnitViewName(dkcInfo.getSystemInfo().getName());
		unitData.setUnitType(dkcInfo.getVersionInfo().getSystemType());
		// Each GUM IP object is split into an address and a type, with the type stored boxed as a
		// Short at the same index.
		unitData.setGumIP(0, dkcInfo.getGumIP1().getAddr());
		unitData.setGumIP(1, dkcInfo.getGumIP2().getAddr());
		unitData.setGumIPType(0, Short.valueOf(dkcInfo.getGumIP1().getType()));
		unitData.setGumIPType(1, Short.valueOf(dkcInfo.getGumIP2().getType()));
		unitData.setUserID(dkcInfo.getUser());
		unitData.setPass(dkcInfo.getPassword());
		unitData.setAutoStart(dkcInfo.isEnable());
		unitData.setMicroVersion(dkcInfo.getVersionInfo().getMicroVer());
		unitData.setCbVersion(dkcInfo.getVersionInfo().getCbVer());
		unitData.setConfigVersion(dkcInfo.getVersionInfo().getCnfVer());
		// The status number must be set before the two lines that read it back: DKC status 5
		// becomes 4 here, which then selects the warning text and the warning description.
		unitData.setStatusNum(convertStatuDKC2UnitData(dkcInfo.getStatus()));
		// The DKC root directory becomes the unit path; createDKCInfo does not write a root
		// directory.
		unitData.setPath(dkcInfo.getRootDir());
		unitData.setStatus(getStatusString(unitData.getStatusNum()));
		unitData.setDescription(dkcInfo.getSystemInfo().getDescription());
		unitData.setStatusDescription(getStatusDescription(unitData.getStatusNum()));

		// Each process status gets the same code mapping and status text but no description;
		// entries are appended in list order to the detail list the unit returns, which must be
		// non-null.
		for (ServiceProcessStatus status : (List<ServiceProcessStatus>) dkcInfo.getProcessStatus()) {
			SJsdlServiceStatusData serviceStatus = new SJsdlServiceStatusData();
			serviceStatus.setStatusNum(convertStatuDKC2UnitData(status.getStatus()));
			serviceStatus.setStatus(getStatusString(serviceStatus.getStatusNum()));
			serviceStatus.setFuncCode(status.getModuleID());
			serviceStatus.setErrCode(status.getErrCode());
			unitData.getDetailStatus().add(serviceStatus);
		}

		return unitData;
	}

	/**
	 * 引数にとったManagedDKCInfo配列から新しくUnitDataを作成して
	 * HashMapに格納したものを返します。
	 * 
	 * @param dkcInfo UnitData作成用のManagedDKCInfo
	 * @return UnitIDをキーとして作成されたUnitDataを格納したHashMap
	 */
	public static HashMap<String, SJsdlUnitData> createUnitDataMap(ManagedDKCInfo[] dkcInfo) {
		// Entries are keyed by unit ID, so when two DKCs share an ID the later one in the array
		// replaces the earlier one.
		HashMap<String, SJsdlUnitData> unitMap = new HashMap<String, SJsdlUnitData>();
		for (ManagedDKCInfo dkc : dkcInfo) {
			// createUnitData's non-null requirements apply to every element, so one incomplete DKC
			// ends the whole call with an exception.
			SJsdlUnitData unitData = createUnitData(dkc);
			unitMap.put(unitData.getUnitID(), unitData);
		}
		return unitMap;
	}

	/**
	 * numで指定したステータスを表す文字列を返します。
	 * 
	 * @param num ステータスを表す数値
	 * @return ステータスを表す文字列
	 */
	public static String getStatusString(int num) {
		String statusStr = "";
		// Unit numbers 1 to 9 each select a message ID. Every other value falls to the disable
		// text, including 0, which convertStatuDKC2UnitData returns for unmatched codes.
		switch (num) {
		case 1:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_READY);
			break;
		case 2:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_PROCESSING);
			break;
		case 3:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_STOP);
			break;
		case 4:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_WARNING);
			break;
		case 5:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_INITIAL);
			break;
		case 6:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_ERROR);
			break;
		case 7:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_UNKNOWN);
			break;
		case 8:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_SETUP_ERROR);
			break;
		case 9:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_FAILED);
			break;
		default:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_DISABLE);
			break;
		}
		return statusStr;
	}

	/**
	 * DKCより取得したステータスとUnitData上のステータスの対応を取る
	 * 変換を行います。
	 * 
	 * @param statusDkc DKC上のステータス
	 * @return statusDkcに対応するUnitData上のステータス
	 */
	public static int convertStatuDKC2UnitData(int statusDkc) {

		// unitStatus stays 0 for any DKC code not listed, e.g. 9 or -2, and the string methods
		// show 0 as disabled. DKC codes 2, 3 and 6 all become 2, and unit number 5 is never
		// produced here.
		int unitStatus = 0;
		switch (statusDkc) {
			case -1:
				unitStatus = 7; // 不明
				break;
			case 0:
				unitStatus = 3; // 停止
				break;
			case 1:
				unitStatus = 1; // 準備完了
				break;
			case 2:
			case 3:
				unitStatus = 2; // 処理中
				break;
			case 4:
				unitStatus = 6; // エラー
				break;
			case 5:
				unitStatus = 4; // 警告
				break;
			case 6:
				unitStatus = 2; // 処理中
				break;
			case 7:
				unitStatus = 8; // セットアップエラー
				break;
			case 8:
				unitStatus = 9; // 失敗
				break;
			default:
				break;
		}
		return unitStatus;
	}

	/**
	 * numで指定したステータスを表す詳細メッセージを返します。
	 * 
	 * @param num ステータスを表す数値
	 * @return ステータスを表す文字列
	 */
	public static String getStatusDescriptionString(int num) {
		String statusStr = "";
		// There is no case 5, so the initial status and any unlisted number get the disable
		// description; 9 maps to the failed description.
		switch (num) {
		case 1:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_READY_DESC);
			break;
		case 2:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_PROCESSING_DESC);
			break;
		case 3:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_STOP_DESC);
			break;
		case 4:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_WARNING_DESC);
			break;
		case 6:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_ERROR_DESC);
			break;
		case 7:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_UNKNOWN_DESC);
			break;
		case 8:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_SETUP_ERROR_DESC);
			break;
		case 9:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_FAILED_DESC);
			break;
		default:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_DISABLE_DESC);
			break;
		}
		return statusStr;
	}

	/**
	 * DKCより取得したステータスを表す詳細メッセージを返します。
	 * 
	 * @param num ステータスを表す数値
	 * @return ステータスを表す文字列
	 */
	public static String getStatusDescription(int num) {
		String statusStr = "";
		// Matches getStatusDescriptionString except that 9 also has no case, so here 9, which DKC
		// status 8 maps to, gets the disable description.
		switch (num) {
		case 1:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_READY_DESC);
			break;
		case 2:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_PROCESSING_DESC);
			break;
		case 3:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_STOP_DESC);
			break;
		case 4:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_WARNING_DESC);
			break;
		case 6:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_ERROR_DESC);
			break;
		case 7:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_UNKNOWN_DESC);
			break;
		case 8:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_SETUP_ERROR_DESC);
			break;
		default:
			statusStr = SJsdlFunctionManager.getGuidance(MESSAGE_ID_STATUS_DISABLE_DESC);
			break;
		}
		return statusStr;
	}

}
