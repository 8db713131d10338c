/*
 * Keeps units for demonstration mode in a static map keyed by unit ID and serves add, edit,
 * delete, version, boot, stop and address calls from memory. Every public method is synchronized
 * on the class, so the map and the MPC address change one call at a time. An unknown ID, a bad
 * model, a blank serial or a duplicate ID throws the exception made by
 * SJsdlFunctionManager.createException.
 */
package lanvivan.sn2.sdl.com.demo;

import java.util.HashMap;

import lanvivan.manage.server.data.IPAddr;
import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.com.util.SJsdlLogUty;
import lanvivan.sn2.sdl.com.util.SJsdlUnitListUtility;

/**
 * デモンストレーションモード(DemonstrationMode=on)の装置管理。<br>
 * DKC ManagerとGUMの代わりに、装置をメモリ上で管理する。
 */
public class SJsdldDKCDemoManager {

	/** テキストの文字列を定数化 class name */
	private static final String CLASSNAME = SJsdldDKCDemoManager.class.getSimpleName();

	/** 装置の状態: 準備完了 */
	private static final int STATUS_READY = 1;

	/** 装置の状態: 停止 */
	private static final int STATUS_STOP = 3;

	/** 装置ID(UnitID)をキーとする装置 */
	private static HashMap<String, SJsdlUnitData> unitMap = new HashMap<String, SJsdlUnitData>();

	/** MPCのIPアドレス */
	private static IPAddr mpcIPAddress = new IPAddr(IPAddr.IPV4, "127.0.0.1");

	private SJsdldDKCDemoManager() {
	}

	public static synchronized HashMap<String, SJsdlUnitData> getUnitList() {
		// The map is copied, but the units in it are shared, so edits to a returned unit change
		// the stored one.
		return new HashMap<String, SJsdlUnitData>(unitMap);
	}

	/**
	 * Returns the stored unit itself, not a copy.
	 */
	public static synchronized SJsdlUnitData getSpecifiedUnitData(String unitId) throws SJsdlException {
		return getUnit(unitId);
	}

	/**
	 * 装置を追加する。装置IDはDKC Managerと同じ形式(システム名+モデル種別+0+7桁のシリアル番号)。
	 * @param unitData 追加する装置
	 * @return 装置ID
	 */
	public static synchronized String addUnit(SJsdlUnitData unitData) throws SJsdlException {
		// The model comes from the micro version before its first slash, split on hyphens.
		// "A-B-C-D/x" gives parts A, B, C and D.
		String[] model = unitData.getMicroVersion().split("/")[0].split("-");
		if (model.length < 4 || unitData.getSerialNum().trim().length() == 0) {
			throw SJsdlFunctionManager.createException();
		}
		// The serial is padded to seven characters with leading zeros. With model "A-B-C-D" and
		// serial "1234", the ID is "AD" + "0" + "0001234" = "AD00001234". Serials longer than
		// seven characters are not cut.
		String unitId = model[0] + model[3] + "0" + String.format("%7s", unitData.getSerialNum().trim()).replace(' ', '0');
		if (unitMap.containsKey(unitId)) {
			throw SJsdlFunctionManager.createException();
		}
		// A new unit is stored instead of the caller's object. View name, description and auto
		// start are not copied, so they start at their defaults.
		SJsdlUnitData unit = new SJsdlUnitData();
		unit.setUnitID(unitId);
		unit.setSerialNum(unitData.getSerialNum());
		unit.setUnitType(unitData.getUnitType());
		unit.setMicroVersion(unitData.getMicroVersion());
		unit.setCbVersion(unitData.getCbVersion());
		unit.setConfigVersion(unitData.getConfigVersion());
		unit.setPath("demo\\wk\\" + unitId);
		for (int i = 0; i < 2; i++) {
			unit.setGumIP(i, unitData.getGumIP(i));
			unit.setGumIPType(i, unitData.getGumIPType(i));
		}
		unit.setUserID(unitData.getUserID());
		unit.setPass(unitData.getPass());
		unitMap.put(unitId, unit);
		// The unit is put in the map before its status is set, and every new unit starts stopped.
		setStatus(unit, STATUS_STOP);
		SJsdlLogUty.putLog(CLASSNAME, "addUnit", "UnitID=" + unitId);
		return unitId;
	}

	/**
	 * Only the view name and description change; the caller's other fields are ignored.
	 */
	public static synchronized void editUnitView(SJsdlUnitData unitData) throws SJsdlException {
		SJsdlUnitData unit = getUnit(unitData.getUnitID());
		unit.setUnitViewName(unitData.getUnitViewName());
		unit.setDescription(unitData.getDescription());
	}

	public static synchronized void delUnit(String unitId) throws SJsdlException {
		// Called only to throw for an unknown ID, so removing a missing unit fails instead of
		// passing silently.
		getUnit(unitId);
		unitMap.remove(unitId);
	}

	/**
	 * Replaces the two version strings only. The status is left as it is.
	 */
	public static synchronized void appryMicro(String unitId, String microVersion, String configVersion) throws SJsdlException {
		SJsdlUnitData unit = getUnit(unitId);
		unit.setMicroVersion(microVersion);
		unit.setConfigVersion(configVersion);
	}

	public static synchronized void bootUnit(String unitId) throws SJsdlException {
		setStatus(getUnit(unitId), STATUS_READY);
	}

	public static synchronized void stopUnit(String unitId) throws SJsdlException {
		setStatus(getUnit(unitId), STATUS_STOP);
	}

	public static synchronized void editUserInfo(String unitId, String userId, String pass) throws SJsdlException {
		SJsdlUnitData unit = getUnit(unitId);
		unit.setUserID(userId);
		unit.setPass(pass);
	}

	/**
	 * Both addresses are required. Each type code is boxed and mapped to its kind string by
	 * SJsdlUnitData.
	 */
	public static synchronized void editIPInfo(String unitId, IPAddr gumIP0, IPAddr gumIP1) throws SJsdlException {
		SJsdlUnitData unit = getUnit(unitId);
		unit.setGumIP(0, gumIP0.getAddr());
		unit.setGumIPType(0, Short.valueOf(gumIP0.getType()));
		unit.setGumIP(1, gumIP1.getAddr());
		unit.setGumIPType(1, Short.valueOf(gumIP1.getType()));
	}

	public static synchronized void setAutoStart(String unitId, boolean autoStart) throws SJsdlException {
		getUnit(unitId).setAutoStart(autoStart);
	}

	public static synchronized IPAddr getMpcIPAddress() {
		// Starts as loopback IPv4 until setMpcIPAddress replaces it.
		return mpcIPAddress;
	}

	public static synchronized void setMpcIPAddress(IPAddr ipAddress) {
		mpcIPAddress = ipAddress;
	}

	/**
	 * Throws for an ID not in the map. Every method that takes a unit ID goes through this check.
	 */
	private static SJsdlUnitData getUnit(String unitId) throws SJsdlException {
		SJsdlUnitData unit = unitMap.get(unitId);
		if (unit == null) {
			throw SJsdlFunctionManager.createException();
		}
		return unit;
	}

	/**
	 * The status texts come from SJsdlUnitListUtility for the same number, so the three fields
	 * always agree.
	 */
	private static void setStatus(SJsdlUnitData unit, int statusNum) {
		unit.setStatusNum(statusNum);
		unit.setStatus(SJsdlUnitListUtility.getStatusString(statusNum));
		unit.setStatusDescription(SJsdlUnitListUtility.getStatusDescription(statusNum));
	}
}
