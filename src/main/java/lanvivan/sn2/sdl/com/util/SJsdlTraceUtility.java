/*
 * Formats unit, managed DKC and service process status data as comma-separated key=value trace
 * lines and hands them to SJsdlLogUty. A static debugTrace flag is false until setDebugTrace
 * changes it, is shared by every caller, and gates each put...Trace method, which writes through
 * putDebugLog. putUnitDataLog ignores the flag and always writes through putLog. The list and
 * array overloads pass each element to the single-item method, and the DKC trace follows its own
 * line with one line per process status.
 */
package lanvivan.sn2.sdl.com.util;

import java.util.ArrayList;
import java.util.List;

import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.ServiceProcessStatus;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;

/*
 * SJsdlTraceUtility.java
 * 
 * Trace内容の出力を行うユーティリティクラスです。
 */
public class SJsdlTraceUtility {

	/** セパレータを表す文字列(カンマ)です。 */
	private static final String SEPARATER = ",";

	/** Debugログ出力のフラグです。 */
	private static boolean debugTrace = false;

	/**
	 * 引数にとったUnitData(SDL内での管理情報)の内容をトレースログとして
	 * 出力します。
	 * 
	 * @param unitData トレース内容のSJsdlUnitDataです。
	 */
	public static void putUnitDataLog(SJsdlUnitData unitData) {
		// A null unit yields a fixed message instead of a trace line, so none of the getters below
		// are reached.
		if (unitData == null) {
			SJsdlLogUty.putLog("SJsdlTraceUtility", "putUnitDataLog", "unitData is NULL!");
			return;
		}
		StringBuffer sb = new StringBuffer();
		// Every field, the last included, is followed by SEPARATER, so a line reads like UnitData
		// Trace,unitID=...,status=..., with a trailing comma; a getter returning a null reference
		// is appended as the text null.
		sb.append("UnitData Trace").append(SEPARATER);
		sb.append("unitID=").append(unitData.getUnitID()).append(SEPARATER);
		sb.append("unitViewName=").append(unitData.getUnitViewName()).append(
				SEPARATER);
		sb.append("userID=").append(unitData.getUserID()).append(SEPARATER);
		// Indexes 0 and 1 of the unit's GUM IPs are labelled GumIP1 and GumIP2, so the number in
		// the label is one above the index.
		sb.append("GumIP1=").append(unitData.getGumIP(0)).append(SEPARATER);
		sb.append("GumIP2=").append(unitData.getGumIP(1)).append(SEPARATER);
		sb.append("unitType=").append(unitData.getUnitType()).append(SEPARATER);
		sb.append("serialNum=").append(unitData.getSerialNum()).append(SEPARATER);
		sb.append("microVer=").append(unitData.getMicroVersion()).append(SEPARATER);
		sb.append("cbVer=").append(unitData.getCbVersion()).append(SEPARATER);
		sb.append("configVer=").append(unitData.getConfigVersion()).append(SEPARATER);
		sb.append("description=").append(unitData.getDescription()).append(SEPARATER);
		sb.append("status=").append(unitData.getStatus()).append(SEPARATER);
		// Written with putLog and without a debugTrace check, so this line appears even when trace
		// output is off.
		SJsdlLogUty.putLog("SJsdlTraceUtility", "putUnitDataLog", sb.toString());
	}

	/**
	 * 引数にとったUnitData(SDL内での管理情報)の内容をトレースログとして
	 * 出力します。
	 * 
	 * @param unitData トレース内容のSJsdlUnitDataです。
	 */
	public static void putUnitDataTrace(SJsdlUnitData unitData) {
		// The flag is checked before the null test, so with tracing off not even the null message
		// is logged.
		if (debugTrace == false) return;
		if (unitData == null) {
			SJsdlLogUty.putDebugLog("SJtempTraceUtility", "putUnitDataTrace",
					"unitData is NULL!");
			return;
		}
		// Same layout and field order as putUnitDataLog; only the gate and the log call differ.
		StringBuffer sb = new StringBuffer();
		sb.append("UnitData Trace").append(SEPARATER);
		sb.append("unitID=").append(unitData.getUnitID()).append(SEPARATER);
		sb.append("unitViewName=").append(unitData.getUnitViewName()).append(
				SEPARATER);
		sb.append("userID=").append(unitData.getUserID()).append(SEPARATER);
		sb.append("GumIP1=").append(unitData.getGumIP(0)).append(SEPARATER);
		sb.append("GumIP2=").append(unitData.getGumIP(1)).append(SEPARATER);
		sb.append("unitType=").append(unitData.getUnitType()).append(SEPARATER);
		sb.append("serialNum=").append(unitData.getSerialNum()).append(SEPARATER);
		sb.append("microVer=").append(unitData.getMicroVersion()).append(SEPARATER);
		sb.append("cbVer=").append(unitData.getCbVersion()).append(SEPARATER);
		sb.append("configVer=").append(unitData.getConfigVersion()).append(SEPARATER);
		sb.append("description=").append(unitData.getDescription()).append(SEPARATER);
		sb.append("status=").append(unitData.getStatus()).append(SEPARATER);
		SJsdlLogUty.putDebugLog("SJtempTraceUtility", "putUnitDataTrace", sb.toString());
	}

	/**
	 * 引数にとったUnitDataの配列の内容をトレースログとして出力します
	 * 
	 * @param unitDataList トレース内容のUnitDataの配列です。
	 */
	public static void putUnitDataTrace(ArrayList<SJsdlUnitData> unitDataList) {
		// With the flag on, each element goes to the single-unit overload, which checks the flag
		// again and logs a null element as a message; a null list itself would throw on iteration.
		if (debugTrace == false) return;
		for (SJsdlUnitData unitData : unitDataList) {
			putUnitDataTrace(unitData);
		}
	}

	/**
	 * 引数にとったManagedDKCInfoの内容をトレースログとして出力します
	 * 
	 * @param dkcInfo トレース内容のManagedDKCInfoです。
	 */
	public static void putManagedDKCInfoTrace(ManagedDKCInfo dkcInfo) {
		// There is no null test here: dkcInfo and the objects returned by getVersionInfo and
		// getSystemInfo must all be non-null, since each is dereferenced while the line is built.
		if (debugTrace == false) return;
		StringBuffer sb = new StringBuffer();
		sb.append("dkcInfo Trace").append(SEPARATER);
		sb.append("dkcID=").append(dkcInfo.getDkcId()).append(SEPARATER);
		sb.append("modelType=").append(dkcInfo.getVersionInfo().getSystemType()).append(
				SEPARATER);
		sb.append("serialNum=").append(dkcInfo.getSerialNum()).append(SEPARATER);
		sb.append("microVer=").append(dkcInfo.getVersionInfo().getMicroVer()).append(
				SEPARATER);
		sb.append("cbVer=").append(dkcInfo.getVersionInfo().getCbVer()).append(
				SEPARATER);
		sb.append("cnfVer=").append(dkcInfo.getVersionInfo().getCnfVer()).append(
				SEPARATER);
		// The GUM IP values are appended as objects, so their text is whatever String.valueOf
		// gives for them.
		sb.append("GumIP1=").append(dkcInfo.getGumIP1()).append(SEPARATER);
		sb.append("GumIP2=").append(dkcInfo.getGumIP2()).append(SEPARATER);
		sb.append("user=")
			.append(dkcInfo.getUser())
			.append(SEPARATER);
		sb.append("state=").append(dkcInfo.getStatus()).append(SEPARATER);
		sb.append("systemName=").append(dkcInfo.getSystemInfo().getName()).append(
				SEPARATER);
		sb.append("description=").append(dkcInfo.getSystemInfo().getDescription()).append(
				SEPARATER);
		sb.append("rootDir=").append(dkcInfo.getRootDir()).append(SEPARATER);
		// The DKC line is logged before its process statuses, so in the log each DKC line is
		// followed by its own status lines.
		SJsdlLogUty.putDebugLog("SJtempTraceUtility", "putManagedDKCInfoTrace", sb
				.toString());
		// A null process status list is skipped; otherwise the list is cast to
		// ServiceProcessStatus elements and each is traced in order.
		if (dkcInfo.getProcessStatus() != null) {
			for (ServiceProcessStatus ps : (List<ServiceProcessStatus>) dkcInfo.getProcessStatus()) {
				putProcessStatusTrace(ps);
			}
		}
	}

	/**
	 * 引数にとったProcessStatusの内容をトレースログとして出力します
	 * 
	 * @param processStatus トレース内容のProcessStatusです。
	 */
	public static void putProcessStatusTrace(ServiceProcessStatus processStatus) {
		if (debugTrace == false) return;
		StringBuffer sb = new StringBuffer();
		sb.append("processStatus Trace").append(SEPARATER);
		sb.append("moduleID=").append(processStatus.getModuleID()).append(SEPARATER);
		sb.append("status=").append(processStatus.getStatus()).append(SEPARATER);
		sb.append("errCode=").append(processStatus.getErrCode()).append(SEPARATER);
		// The method label passed here is putStatusTrace, which is the name to search for in the
		// log.
		SJsdlLogUty.putDebugLog("SJtempTraceUtility", "putStatusTrace", sb.toString());
	}

	/**
	 * 引数にとったManagedDKCInfoの配列の内容をトレースログとして出力します
	 * 
	 * @param dkcInfoList トレース内容のManagedDKCInfoの配列です。
	 */
	public static void putManagedDKCInfoTrace(ManagedDKCInfo[] dkcInfoList) {
		if (debugTrace == false) return;
		// Each element must be non-null, because the single-item overload dereferences it without
		// a check.
		for (ManagedDKCInfo dkcInfo : dkcInfoList) {
			putManagedDKCInfoTrace(dkcInfo);
		}
	}

	/**
	 * Debug Logの出力可否の設定値を取得します。
	 * 
	 * @return debugTraceを取得します。
	 */
	public static boolean isDebugTrace() {
		return debugTrace;
	}

	/**
	 * Debug Logの出力可否を設定します。
	 * 
	 * @param debugTrace debugTraceを設定します。
	 */
	public static void setDebugTrace(boolean debugTrace) {
		// Assigns the shared static flag, so the change applies to every later trace call from any
		// caller.
		SJsdlTraceUtility.debugTrace = debugTrace;
	}

}
