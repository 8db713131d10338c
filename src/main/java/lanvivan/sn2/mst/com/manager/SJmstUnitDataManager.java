/*
 * Keeps an in-memory registry of storage units and reconciles it with the unit list reported by
 * SJsdlFunctionManager. Each unit entry also holds firmware and configuration details read through
 * SJmstGumConnectionController requests. Units added through addUnit are held with attr 1 until
 * the sdl layer reports them, and setRegUnitList then sets attr to 0. Reconciliation also fills in
 * the new SVP, DKC and NAS versions from SJmstMicroManager and clears a unit's change flags when
 * no matching firmware exists or the machine type differs from the media. Most methods that touch
 * the shared list are static synchronized, so they run one at a time on the class lock.
 */
package lanvivan.sn2.mst.com.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lanvivan.sn2.mst.com.controller.SJmstGumConnectionController;
import lanvivan.sn2.mst.com.controller.SJmstProcessController;
import lanvivan.sn2.mst.com.data.SJmstGUMModelMicroInfoData;
import lanvivan.sn2.mst.com.data.SJmstSelectUpdateInputData;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.exception.SJmstGUMAuthException;
import lanvivan.sn2.mst.com.exception.SJmstGUMException;
import lanvivan.sn2.mst.com.task.SJmstGetRegUnitListTask;
import lanvivan.sn2.mst.com.task.SJmstUpdateGumInfoTask;
import lanvivan.sn2.mst.com.util.SJmstReadGUMMicroUtility;
import lanvivan.sn2.mst.com.util.SJmstStringUtility;
import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.data.SJsdlMicroVersionData;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;
import lanvivan.sn2.sdl.com.data.SJsdlProductModelData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMRequestData;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMResponseData;
import lanvivan.sn2.sdl.com.gum.util.SJsdlTextConvertUtility;
import lanvivan.sn2.sdl.com.util.SJsdlLogUty;
import lanvivan.sn2.sdl.com.util.SJsdlTraceUtility;

public class SJmstUnitDataManager {

	/**
	 * Tag passed to the log and error calls below.
	 */
	private static final String CLASSNAME = SJmstUnitDataManager.class.getSimpleName();

	/**
	 * Shared registry of units; it is created lazily by getUnitList, so code should obtain it
	 * through that method before touching the field directly.
	 */
	private static List<SJmstUnitData>	unitList = null;

	/**
	 * When true and emulation is off, updateGUMInfo skips any GUM request and marks the unit as
	 * N/A with GUM updates unavailable.
	 */
	private static boolean				disGumAccress = false;
	/**
	 * When true, updateGUMInfo fills fixed version strings without contacting the unit; this check
	 * runs before disGumAccress, so emulation wins if both are set.
	 */
	private static boolean				emuGumAccress = false;

	/**
	 * Wraps a single SJmstGetRegUnitListTask in a new controller; onlyMem is passed to the task
	 * unchanged.
	 */
	public static SJmstProcessController createGetRegUnitListProcess(boolean onlyMem) {

		SJmstApplicationManager.putLog(CLASSNAME, "createGetRegUnitListProcess", "Start.");

		SJmstProcessController ctrl = new SJmstProcessController();
		ctrl.addTask(new SJmstGetRegUnitListTask(onlyMem));

		SJmstApplicationManager.putLog(CLASSNAME, "createGetRegUnitListProcess", "End.");

		return ctrl;
	}

	/**
	 * Adds one SJmstUpdateGumInfoTask per unit currently in the registry, so units added after
	 * this call are not covered by the returned controller.
	 */
	public static SJmstProcessController createUpdateGUMInfoProcess() {

		SJmstApplicationManager.putLog(CLASSNAME, "createUpdateGUMInfoProcess", "Start.");

		SJmstProcessController ctrl = new SJmstProcessController();
		for (SJmstUnitData unitData : getUnitList()) {
			ctrl.addTask(new SJmstUpdateGumInfoTask(unitData));
		}

		SJmstApplicationManager.putLog(CLASSNAME, "createUpdateGUMInfoProcess", "End.");

		return ctrl;
	}


	/**
	 * Reloads the sdl unit list and merges it into the registry; any SJsdlException from the fetch
	 * propagates and leaves the registry unchanged.
	 */
	public static synchronized void updateUnitList() throws SJsdlException {
		SJmstApplicationManager.putLog(CLASSNAME, "updateUnitList", "Start.");

		setRegUnitList(SJsdlFunctionManager.getUnitList());

		SJmstApplicationManager.putLog(CLASSNAME, "updateUnitList", "End.");
	}


	/**
	 * Runs in two passes: the first updates or drops entries already in the registry, and the
	 * second adds or refreshes every unit in sdlUnitDataList. This order lets a temporary entry be
	 * matched and promoted before the second pass merges the sdl values into it.
	 */
	private static synchronized void setRegUnitList(List<SJsdlUnitData> sdlUnitDataList) {

		SJmstApplicationManager.putLog(CLASSNAME, "setRegUnitList", "Start.");

		// The size is read on every iteration because entries may be removed inside the loop.
		for (int i=0; i < getUnitList().size(); i++) {
			SJmstUnitData mstUnitData = getUnitList().get(i);

			boolean existflag = false;
			for (SJsdlUnitData sdlUnitData : sdlUnitDataList) {

				// Each sdl record is wrapped in an SJmstUnitData so its unique ID is read the same
				// way as the registry's.
				SJmstUnitData sdlData = new SJmstUnitData();
				sdlData.update(sdlUnitData);

				// 更新前のデータと同じユニットID
				if(mstUnitData.getUniqueID().equals(sdlData.getUniqueID())) {
					existflag = true;
					// A registered unit seen in the sdl list is no longer temporary, so attr 1 is
					// reset to 0.
					mstUnitData.setAttr(0);
				}
			}
			// ユニットが削除された場合
			if(!existflag) {

				// 仮登録ユニットの場合は削除対象からはずす
				if(mstUnitData.getAttr() == 1) {

					// A temporary unit that the sdl layer does not report yet is kept, and its
					// target versions are refreshed so it still shows what it would be updated to.
					try {
						// ユニットごとのFirmwareバージョンを取得
						SJsdlMicroVersionData microVersionData = SJmstMicroManager.getMicroData(mstUnitData);

						mstUnitData.setAvailableSVPMicro(true);
						mstUnitData.setNewSVPVersion(microVersionData.getSvpVer());

					} catch (SJsdlException e) {
						e.printStackTrace();
						SJmstApplicationManager.putError(CLASSNAME, "setRegUnitList", "Not Supported MicroProgram", e);

						mstUnitData.setAvailableSVPMicro(false);
						mstUnitData.setSvpMicroChange(false);
					}

					// ユニットモデル(GUM)ごとのFirmwareバージョン(DKC内部用)を取得
					SJmstGUMModelMicroInfoData gumMicroInfo =
							(SJmstGUMModelMicroInfoData)SJmstMicroManager.getGUMInfo(0).getModelMicroMap().get(convUnitTypeFrom850(mstUnitData.getUnitType()));
					// The GUM model map is keyed by the shortened unit type; for example
					// "HM850L_H" becomes "HM850L" through convUnitTypeFrom850.
					if(gumMicroInfo != null) {
						mstUnitData.setNewDKCVersion(gumMicroInfo.getDkcVersion());
					} else {
						SJmstApplicationManager.putLog(CLASSNAME, "setRegUnitList", "Not Supported Firmware");

						mstUnitData.setAvailableGUMMicro(false);
						mstUnitData.setGumMicroChange(false);
					}

					// ユニットモデル(GUM)ごとのFirmwareバージョン(外部ファイル用)を取得
					// コマンドラインオプションが無い場合または非対応の場合
					if(SJmstApplicationManager.getCommandLine().isCli) {
						SJmstApplicationManager.putLog(CLASSNAME, "setRegUnitList", "Skip Nas Settings");
					} else {
						// NAS versions come from GUM info index 1 and are only looked up when the
						// media model code is not "88".
						if(!(SJmstMicroManager.getSupervisorInfModelCodeMedia().equals("88"))) {

							gumMicroInfo =
									(SJmstGUMModelMicroInfoData)SJmstMicroManager.getGUMInfo(1).getModelMicroMap().get(convUnitTypeFrom850(mstUnitData.getUnitType()));
							if(gumMicroInfo != null) {
								mstUnitData.setNewDKCNASVersion(gumMicroInfo.getDkcVersion());
							} else {
								SJmstApplicationManager.putLog(CLASSNAME, "setRegUnitList", "Not Supported Firmware(Unified)");

								mstUnitData.setAvailableGUMMicro(false);
								mstUnitData.setGumMicroChange(false);
							}
						}
					}
				} else {
					// 削除された場合は一覧から除外
					SJmstApplicationManager.putLog(CLASSNAME, "setRegUnitList", mstUnitData.getUniqueID() + " is not exist!(deleted)");
					// Stepping i back keeps the following entry from being skipped after the list
					// shifts down by one.
					unitList.remove(i);
					i--;
				}
			}
		}

		// 新規ユニットの場合は追加する。
		for (SJsdlUnitData sdlUnitData : sdlUnitDataList) {

			// Second pass: every unit the sdl layer reports ends up in the registry with fresh
			// version data.
			SJmstUnitData sdlData = new SJmstUnitData();
			sdlData.update(sdlUnitData);

			// 登録済みの対象ユニットがない場合(新規)
			SJmstUnitData data = null;
			// If several entries share the ID, the last match is the one updated.
			for (SJmstUnitData mstUnitData : getUnitList()) {
				if(mstUnitData.getUniqueID().equals(sdlData.getUniqueID())) {
					data = mstUnitData;
				}
			}

			// New units start with both change flags set unless running in MPC mode, and the
			// lookups below may clear them again.
			if(data == null) {
				data = new SJmstUnitData();
				if(SJmstApplicationManager.isMpc() == false) {
					data.setGumMicroChange(true);
					data.setSvpMicroChange(true);
				}
				getUnitList().add(data);
			}

			// Existing entries are updated in place, so references held elsewhere (such as the one
			// editUnit returns) see the new values.
			data.update(sdlData);

			// A missing micro version disables SVP updates for this unit rather than failing the
			// whole reconciliation.
			try {
				// ユニットごとのFirmwareバージョンを取得
				SJsdlMicroVersionData microVersionData = SJmstMicroManager.getMicroData(data);

				data.setAvailableSVPMicro(true);
				data.setNewSVPVersion(microVersionData.getSvpVer());
			} catch (SJsdlException e) {
				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, "setRegUnitList", "Not Supported MicroProgram", e);

				data.setAvailableSVPMicro(false);
				data.setSvpMicroChange(false);
			}
			// ユニットモデル(GUM)ごとのFirmwareバージョンを取得
			SJmstGUMModelMicroInfoData gumMicroInfo =
					(SJmstGUMModelMicroInfoData)SJmstMicroManager.getGUMInfo(0).getModelMicroMap().get(convUnitTypeFrom850(data.getUnitType()));
			// GUM info index 0 gives the DKC target version; no entry for the model disables GUM
			// updates.
			if(gumMicroInfo != null) {
				data.setNewDKCVersion(gumMicroInfo.getDkcVersion());
			} else {
				SJmstApplicationManager.putLog(CLASSNAME, "setRegUnitList", "Not Supported Firmware");

				data.setAvailableGUMMicro(false);
				data.setGumMicroChange(false);
			}

			// ユニットモデル(GUM)ごとのFirmwareバージョン(外部ファイル用)を取得
			// コマンドラインオプションが無い場合または非対応の場合
			if(SJmstApplicationManager.getCommandLine().isCli) {
				SJmstApplicationManager.putLog(CLASSNAME, "setRegUnitList", "Skip Nas Settings");
				// In CLI mode the rest of this iteration, including the machine type check below,
				// is skipped.
				continue;
			} else {
				if(!(SJmstMicroManager.getSupervisorInfModelCodeMedia().equals("88"))) {

					gumMicroInfo =
							(SJmstGUMModelMicroInfoData)SJmstMicroManager.getGUMInfo(1).getModelMicroMap().get(convUnitTypeFrom850(data.getUnitType()));
					if(gumMicroInfo != null) {
						data.setNewDKCNASVersion(gumMicroInfo.getDkcVersion());
					} else {
						SJmstApplicationManager.putLog(CLASSNAME, "setRegUnitList", "Not Supported Firmware(Unified)");

						data.setAvailableGUMMicro(false);
						data.setGumMicroChange(false);
					}
				}
			}

			// UnitTypeCodeの不一致判定
			String unitTypeName = SJmstStringUtility.safeSubString(data.getUniqueID(), 0, 5);
			// The first five characters of the unique ID name the unit's machine, while the media
			// code maps "88" to HM850 and "83" to HM800.
			String unitMachine = "not";
			if(unitTypeName.equals("HM850"))
				unitMachine = "HM850";
			if(unitTypeName.equals("HM800"))
				unitMachine = "HM800";

			String mediaMachineCode = SJmstMicroManager.getSupervisorInfModelCodeMedia();
			// The fallbacks "not" and "non" differ on purpose, so an unknown value on either side
			// always counts as a mismatch.
			String mediaMachine = "non";
			if(mediaMachineCode.equals("88"))
				mediaMachine = "HM850";
			if(mediaMachineCode.equals("83"))
				mediaMachine = "HM800";

			// With a mismatch, both SVP and GUM updates are turned off for this unit.
			if(!unitMachine.equals(mediaMachine)) {
				SJmstApplicationManager.putLog(CLASSNAME, "setRegUnitList", "Mismatch Machine Type Code");

				data.setGumMicroChange(false);
				data.setSvpMicroChange(false);
			}
		}

		SJmstApplicationManager.putLog(CLASSNAME, "setRegUnitList", "End.");
	}

	/**
	 * Creates the registry on first use; callers receive the live list, not a copy.
	 */
	public static synchronized List<SJmstUnitData> getUnitList() {
		if(unitList == null) {
			unitList = new ArrayList<SJmstUnitData>();
		}

		return unitList;
	}

	/**
	 * Never throws: any exception from the GUM queries is logged, and the unit is then marked N/A
	 * with GUM updates disabled. The same object is returned in every case.
	 */
	public static synchronized SJmstUnitData updateGUMInfo(SJmstUnitData data) {

		SJmstApplicationManager.putLog(CLASSNAME, "updateGUM", "Start(uniqueID=" + data.getUniqueID() + ")");

		try {

			// Emulation returns fixed version strings and marks GUM updates as available and
			// supported.
			if (emuGumAccress) {

				data.setGumVersion("88-00-01/00");
				data.setDKCVersion("88-00-20-60/00");

				data.setAvailableGUMMicro(true);
				data.setSupportGUMMicro(true);

				SJmstApplicationManager.putLog(CLASSNAME, "updateGUM", "End(Emulate).");

				return data;

			}

			// With access disabled, the unit is marked the same way as on a failed query, but
			// nothing is logged as an error.
			if (disGumAccress) {

				data.setGumVersion("N/A");
				data.setDKCVersion("N/A");

				data.setAvailableGUMMicro(false);
				data.setSupportGUMMicro(false);
				data.setGumMicroChange(false);

				SJmstApplicationManager.putLog(CLASSNAME, "updateGUM", "End(Disable).");

				return data;
			}

			// Performs the real GUM queries, which set the version, support and NAS fields on
			// data.
			setGUMInfo(data);


		} catch (Exception e) {
			// The catch covers errors from setGUMInfo, including a GUM error from the NAS check
			// that setGUMInfo rethrows.
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "updateGUM", "error occured", e);

			data.setGumVersion("N/A");
			data.setDKCVersion("N/A");

			data.setAvailableGUMMicro(false);
			data.setSupportGUMMicro(false);
			data.setGumMicroChange(false);

			SJmstApplicationManager.putLog(CLASSNAME, "updateGUM", "End.");
			return data;
		}

		SJmstApplicationManager.putLog(CLASSNAME, "updateGUM", "End.");
		return data;
	}

	/**
	 * Opens a GUM connection for the unit, reads firmware versions and then the NAS mode, and logs
	 * out on both the success path and the failure path.
	 */
	private static synchronized void setGUMInfo(SJmstUnitData unitData) throws Exception {

		SJmstApplicationManager.putLog(CLASSNAME, "setGUMInfo", "Start(uniqueID=" + unitData.getUniqueID() + ")");

		SJmstGumConnectionController gCtrl = new SJmstGumConnectionController(unitData);

		// These defaults stay in place unless the version response contains the matching entries:
		// available becomes true only when a DKCMAIN entry is found.
		unitData.setAvailableGUMMicro(false);
		unitData.setSupportGUMMicro(true);

		try {
			setGUMVersionInfo(unitData, gCtrl);

			try {
				// NAS check failures are tolerated unless they are GUM connection errors; those
				// are rethrown so the outer handler logs out and fails the whole update.
				setNASModeInfo(unitData, gCtrl);
			} catch (SJmstGUMException e) {
				throw e;
			} catch (Exception e) {

				// NASモード確認の失敗は無視する
				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, "setGUMInfo", "error occured with NAS Model Checking (Ignored)", e);

			}

			// GUMDisconnect
			gCtrl.logout();

		} catch (Exception e) {

			// GUMDisconnect
			gCtrl.logout();
			// The exception is rethrown after logout so that updateGUMInfo can mark the unit as
			// failed.
			throw e;
		}

		SJmstApplicationManager.putLog(CLASSNAME, "setGUMInfo", "End");
	}


	/**
	 * Sends System/getFirmwareVersion and reads the "details" list; entries that are not maps, or
	 * whose "type" or "current" is not a String, are ignored.
	 */
	private static synchronized void setGUMVersionInfo(SJmstUnitData unitData, SJmstGumConnectionController gumController) throws Exception {

		SJsdlGUMRequestData request = new SJsdlGUMRequestData();
		request.setService("System");
		request.setAction("getFirmwareVersion");

		SJmstApplicationManager.putLog(CLASSNAME, "setGUMVersionInfo", request.getJSONData());

		SJsdlGUMResponseData response = gumController.gumRequest(request);
		SJmstApplicationManager.putLog(CLASSNAME, "setGUMVersionInfo", response.getJSONData());

		// 各対象プログラム
		String gumSvp = null;
		String dkcCba = null;

		// A missing or non-list "details" leaves the defaults from setGUMInfo untouched.
		Object detailsobj = response.getResponseMap().get("details");
		if (detailsobj != null && detailsobj instanceof java.util.List) {

			List<Object> detailslist = SJsdlTextConvertUtility.castList(detailsobj);
			for (Object listobj : detailslist) {

				if (listobj instanceof Map) {

					Map<?, ?> firmwaremap = SJsdlTextConvertUtility.castMap(listobj);
					Object typeobj = firmwaremap.get("type");

					if (typeobj instanceof String) {
						String type = (String)typeobj;

						if ("GUM".equals(type)) {
							Object currentobj = firmwaremap.get("current");
							if (currentobj instanceof String) {

								String current = (String)currentobj;

								gumSvp = current;
								unitData.setGumVersion(gumSvp);
								// Whether DKC updates are supported is decided from the GUM
								// version string by SJmstReadGUMMicroUtility.
								unitData.setSupportGUMMicro(SJmstReadGUMMicroUtility.isSupportDKCUpdate(gumSvp));
							}
						}
						if ("DKCMAIN".equals(type)) {

							Object currentobj = firmwaremap.get("current");
							if (currentobj instanceof String) {
								String current = (String)currentobj;

								dkcCba = current;
								// Finding a DKCMAIN current version is what marks GUM firmware as
								// available.
								unitData.setAvailableGUMMicro(true);
								unitData.setDKCVersion(dkcCba);
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Sets the NAS mode flag, querying the unit only when not in CLI mode and the media code is
	 * not "88".
	 */
	private static synchronized void setNASModeInfo(SJmstUnitData unitData, SJmstGumConnectionController gumController) throws Exception {

		// コマンドラインオプションが無い場合
		if(SJmstApplicationManager.getCommandLine().isCli) {
			SJmstApplicationManager.putLog(CLASSNAME, "setNASModeInfo", "Skip Nas Settings");

			// In CLI mode the NAS flag keeps whatever value it already had.
			return;
		}

		if(SJmstMicroManager.getSupervisorInfModelCodeMedia().equals("88")) {
			// Media code "88" always means no NAS mode, and no request is sent.
			unitData.setNASMode(false);
		} else {

			SJsdlGUMRequestData request = new SJsdlGUMRequestData();
			request.setService("System");
			request.setAction("getPSonMode");

			SJmstApplicationManager.putLog(CLASSNAME, "setNASModeInfo", request.getJSONData());

			SJsdlGUMResponseData response = gumController.gumRequest(request);
			SJmstApplicationManager.putLog(CLASSNAME, "setNASModeInfo", response.getJSONData());

			String psonmode = null;

			Object modeobj = response.getResponseMap().get("psOnMode");
			// If psOnMode is absent or not a String, the NAS flag is left unchanged.
			if (modeobj != null && modeobj instanceof String) {

				psonmode = (String)modeobj;

				// For example, psOnMode "4" turns NAS mode on, while "1" turns it off.
				if(psonmode.equals("3") || psonmode.equals("4")) {
					unitData.setNASMode(true);
				}
				else {
					unitData.setNASMode(false);
				}
			}
		}
	}

	/**
	 * Applies the flagged groups of changes to a registered unit. A temporary unit (attr 1) is
	 * edited in memory only, and any other unit is edited through SJsdlFunctionManager and then
	 * reloaded. Returns the registry entry, not the input.
	 */
	public static synchronized SJmstUnitData editUnit(SJsdlUnitData unitData, boolean chgGum, boolean chgView, boolean chgUser) throws SJmstException {


		SJmstUnitData targetData = new SJmstUnitData();
		targetData.update(unitData);

		SJmstApplicationManager.putLog(CLASSNAME, "editUnit", "Start(unitID=" + targetData.getUniqueID() + ")");



		SJmstUnitData mstData = null;

		// The last entry with the same unique ID is the one edited.
		for (SJmstUnitData unit : getUnitList()) {
			// 対象のユニットIDが登録されている場合
			if(unit.getUniqueID().equals(targetData.getUniqueID())) {
				mstData = unit;
			}
		}

		// 対象のユニットがそもそもない場合
		if(mstData == null) {

			// A unit that is not in the registry cannot be edited, so the call fails before
			// anything changes.
			SJmstException me = SJmstApplicationManager.createException();

			SJmstApplicationManager.putError(CLASSNAME, "editUnit", "Specified Unit is not Exist!", me);
			throw me;
		}

		// Temporary units have no sdl-side record yet, so only the in-memory fields are changed.
		if(mstData.getAttr() == 1) {
			// 暫定編集
			if(chgGum) {
				mstData.setGumIPType(0, targetData.getGumIPType(0));
				mstData.setGumIP(0, targetData.getGumIP(0));
				mstData.setGumIPType(1, targetData.getGumIPType(1));
				mstData.setGumIP(1, targetData.getGumIP(1));
			}

			if(chgView) {
				mstData.setUnitViewName(targetData.getUnitViewName());
				mstData.setDescription(targetData.getDescription());
			}

			if(chgUser) {
				mstData.setUserID(targetData.getUserID());
				mstData.setPass(targetData.getPass());
			}

			// Auto start is always copied, whatever the three flags say.
			mstData.setAutoStart(targetData.isAutoStart());
		} else {

			// Each group is sent to the sdl layer only when its flag is set; any SJsdlException is
			// converted and rethrown, and the steps already sent are not rolled back.
			try {
				// 編集
				if(chgGum)
					SJsdlFunctionManager.editIPInfo(targetData);

				if(chgView)
					SJsdlFunctionManager.editUnitView(targetData);

				if(chgUser)
					SJsdlFunctionManager.editUserInfo(targetData);

				mstData.setAutoStart(targetData.isAutoStart());

				SJsdlFunctionManager.setAutoStart(targetData);

				// Reloading merges the sdl values back into mstData in place, as long as the unit
				// is still reported.
				updateUnitList();

			} catch (SJsdlException e) {
				SJmstApplicationManager.putError(CLASSNAME, "editUnit", "error occured", e);
				throw SJmstApplicationManager.convertException(e);
			}
		}

		SJmstApplicationManager.putLog(CLASSNAME, "editUnit", "End");

		return mstData;
	}


	/**
	 * Sets the SVP and GUM change flags on every registered unit whose ID appears in the
	 * selection, with each flag changed only if the input says it was set.
	 */
	public static synchronized void selectUpdate(SJmstSelectUpdateInputData selectUpdateData) throws SJmstException {

		SJmstApplicationManager.putLog(CLASSNAME, "removeUnit", "Start.");

		List<SJmstUnitData> unitDataList = selectUpdateData.getUnitList();

		for (SJmstUnitData selectUnitData : unitDataList) {
			for (SJmstUnitData unitData : getUnitList()) {

				// 更新対象ユニットの場合
				if(unitData.getUniqueID().equals(selectUnitData.getUniqueID())) {
					// For example, with isSetSoftware false the SVP flag keeps its value even if
					// isUpdateSoftware is true.
					if(selectUpdateData.isSetSoftware())
						unitData.setSvpMicroChange(selectUpdateData.isUpdateSoftware());
					if(selectUpdateData.isSetFimware())
						unitData.setGumMicroChange(selectUpdateData.isUpdateFimware());
				}

			}
		}

		SJmstApplicationManager.putLog(CLASSNAME, "removeUnit", "End");
	}


	/**
	 * Adds a unit as a temporary entry and then reconciles with the sdl list. A duplicate unique
	 * ID is rejected before any change.
	 */
	public static synchronized SJmstUnitData addUnit(SJsdlUnitData unitData, boolean disableService) throws SJmstException {

		SJmstUnitData targetData = new SJmstUnitData();
		targetData.update(unitData);

		SJmstApplicationManager.putLog(CLASSNAME, "addUnit", "Start(uniqueIO=" + targetData.getUniqueID() + ")");

		// The duplicate check compares unique IDs against every registry entry.
		for (SJmstUnitData unit : getUnitList()) {
			// 対象のユニットIDが登録されている場合
			if(unit.getUniqueID().equals(targetData.getUniqueID())) {
				SJmstException se = SJmstApplicationManager.createException("21841-007002");
				SJmstApplicationManager.putError(CLASSNAME, "addUnit", "Already exist!!", se);
				throw se;
			}
		}

		// A fresh object is stored so the registry does not share state with targetData.
		SJmstUnitData unit = new SJmstUnitData();
		unit.update(targetData);

		unit.setStartSrv(!disableService);
		unit.setAutoStart(!disableService);
		// Starts the entry with status number 3 and service flags set from the inverse of
		// disableService.
		unit.setStatusNum(3);

		// Temp attr
		unit.setAttr(1);

		// SVP updates are always requested; GUM updates are requested unless in MPC mode, and the
		// versions stay N/A until queried.
		unit.setSvpMicroChange(true);
		unit.setGumVersion("N/A");
		unit.setDKCVersion("N/A");
		unit.setAvailableGUMMicro(false);
		unit.setGumMicroChange(!SJmstApplicationManager.isMpc());

		// The entry is added before the reload so that setRegUnitList treats it as temporary and
		// keeps it even if the sdl layer does not report it.
		getUnitList().add(unit);

		try {
			// If the reload fails, the converted exception is thrown and the temporary entry stays
			// in the list.
			updateUnitList();

		} catch (SJsdlException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(null, "addUnit", "Error occurred", e);

			throw SJmstApplicationManager.convertException(e);
		}

		SJmstApplicationManager.putLog(CLASSNAME, "addUnit", "End");

		return unit;
	}


	/**
	 * Removes a unit by unique ID: a temporary entry is removed from memory only, while any other
	 * is deleted through SJsdlFunctionManager and the registry is reloaded.
	 */
	public static synchronized void removeUnit(String uniqueID) throws SJsdlException {

		SJmstApplicationManager.putLog(CLASSNAME, "removeUnit", "Start(uniqueID=" + uniqueID + ")");

		for (int i = 0; i < getUnitList().size(); i++) {

			SJmstUnitData unitData = unitList.get(i);

			if(unitData.getUniqueID().equals(uniqueID)) {
				// Temporary units exist only in memory, so dropping the entry is enough.
				if(unitData.getAttr() == 1) {
					// 削除された場合は一覧から除外
					unitList.remove(i);
					break;
				}
				else {
					// Deleting on the sdl side and then reloading is what takes the entry out of
					// the registry.
					SJsdlFunctionManager.deleteUnit(unitData);
					updateUnitList();
				}
			}

		}

		SJmstApplicationManager.putLog(CLASSNAME, "removeUnit", "End");
	}

	/**
	 * Reads the serial number and model through System/getSystemInfo and sets them on the given
	 * unit, then logs out. Not synchronized; it changes only the passed object, not the registry.
	 */
	public static SJmstUnitData setSystemInfo(SJmstUnitData mstUnitData) throws SJsdlException, SJmstException {

		SJmstApplicationManager.putLog(CLASSNAME, "setSystemInfo", "Start.");

		SJsdlTraceUtility.putUnitDataLog(mstUnitData);

		SJmstGumConnectionController gCtrl = new SJmstGumConnectionController(mstUnitData);

		SJsdlGUMRequestData request = new SJsdlGUMRequestData();
		request.setService("System");
		request.setAction("getSystemInfo");

		SJmstApplicationManager.putLog(CLASSNAME, "setSystemInfo", request.getJSONData());

		SJsdlGUMResponseData response = null;

		// Execute GUM Command.
		try {
			// A login failure and a connection failure are turned into two different application
			// error codes.
			response = gCtrl.gumRequest(request);
		} catch (SJmstGUMAuthException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "setSystemInfo", "Login failed", e);
			SJmstApplicationManager.putLog(CLASSNAME, "setSystemInfo", "End.");
			throw SJmstApplicationManager.createException("21841-007006");
		} catch (SJmstGUMException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "setSystemInfo", "Connection failed", e);
			SJmstApplicationManager.putLog(CLASSNAME, "setSystemInfo", "End.");
			throw SJmstApplicationManager.createException("21841-007007");
		}

		SJmstApplicationManager.putLog(CLASSNAME, "setSystemInfo", response.getJSONData());

		String serial = null;
		String type = null;

		// A serial number is required; without it the call fails before any unit type is set.
		Object serialobj = response.getResponseMap().get("serialNumber");
		if (serialobj != null && serialobj instanceof String) {

			serial = (String)serialobj;

			mstUnitData.setSerialNum(serial);

		} else {
			SJmstApplicationManager.putLog(CLASSNAME, "setSystemInfo", "Failed to get serialNumber");
			throw SJsdlFunctionManager.createException("21041-007008");
		}

		// modelDetail
		String modelDetail = "";
		// A non-empty storageSystemModelDetail selects an HM850 type; otherwise storageSystemModel
		// is used with an HM800 prefix.
		Object modeldetailobj = response.getResponseMap().get("storageSystemModelDetail");
		if (modeldetailobj != null && modeldetailobj instanceof String) {
			modelDetail = (String)modeldetailobj;
		}

		if(!modelDetail.isEmpty()) {

			// Known detail codes gain a size prefix; for example "S1" becomes "M_S1", which gives
			// type "HM850M_S1". Unknown codes are kept as they are.
			if(modelDetail.equals("H"))
				modelDetail = "L_H";
			else if(modelDetail.equals("M"))
				modelDetail = "L_M";
			else if (modelDetail.equals("S2"))
				modelDetail = "L_S2";
			else if (modelDetail.equals("S1"))
				modelDetail = "M_S1";
			else if (modelDetail.equals("S0"))
				modelDetail = "M_S0";
			else if (modelDetail.equals("XS"))
				modelDetail = "S_XS";

			// convUnitTypeFrom850 later shortens this to the part before the underscore for model
			// map lookups.
			type = "HM850" + modelDetail;

			mstUnitData.setUnitType(type);

		} else {
			// For example, a storageSystemModel of "X" gives unit type "HM800X"; if it is missing,
			// the call fails.
			Object typeobj = response.getResponseMap().get("storageSystemModel");
			if (typeobj != null && typeobj instanceof String) {

			  	type = (String)typeobj;

			  	type = "HM800" + type;
				mstUnitData.setUnitType(type);

			} else {
				SJmstApplicationManager.putLog(CLASSNAME, "setSystemInfo", "Failed to get storageSystemModel");
				throw SJsdlFunctionManager.createException("21041-007008");
			}
		}

		SJsdlTraceUtility.putUnitDataLog(mstUnitData);

		// GUMDisconnect
		gCtrl.logout();

		SJmstApplicationManager.putLog(CLASSNAME, "setSystemInfo", "finish.");

		return mstUnitData;
	}


	/**
	 * Matches the unit's CONFIG firmware suffix against the product info for its model and copies
	 * the matching SVP, CB and config versions onto the unit. It fails with different error codes
	 * when no suffix is found, when the model is not listed, and when no version matches.
	 */
	@SuppressWarnings("unchecked")
	public static SJmstUnitData setFirmwareVersion(SJmstUnitData mstUnitData, SJsdlProductInfoData sdlProductInfoData) throws SJsdlException {

		SJmstApplicationManager.putLog(CLASSNAME, "setFirmwareVersion", "Start.");

		SJsdlTraceUtility.putUnitDataLog(mstUnitData);

		SJmstGumConnectionController gCtrl = new SJmstGumConnectionController(mstUnitData);

		// Firmwareバージョン情報の取得
		SJsdlGUMRequestData request = new SJsdlGUMRequestData();
		request.setService("System");
		request.setAction("getFirmwareVersion");

		SJsdlLogUty.putLog(CLASSNAME, "setFirmwareVersion", request.getJSONData());

		SJsdlGUMResponseData response = null;

		// Execute GUM Command.
		try {
			response = gCtrl.gumRequest(request);
		} catch (SJmstGUMAuthException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "setFirmwareVersion", "Login failed", e);
			SJmstApplicationManager.putLog(CLASSNAME, "setFirmwareVersion", "End.");
			throw SJmstApplicationManager.createException("21841-007006");
		} catch (SJmstGUMException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "setFirmwareVersion", "Connection failed", e);
			SJmstApplicationManager.putLog(CLASSNAME, "setFirmwareVersion", "End.");
			throw SJmstApplicationManager.createException("21841-007007");
		}

		SJmstApplicationManager.putLog(CLASSNAME, "setFirmwareVersion", response.getJSONData());

		String id = null;

		// Only entries of type CONFIG with a String "current" are used; if there are several, the
		// last one wins.
		Object detailsobj = response.getResponseMap().get("details");

		if (detailsobj != null && detailsobj instanceof java.util.List) {

			List<Object> detailslist = SJsdlTextConvertUtility.castList(detailsobj);
			for (Object listobj : detailslist) {

				if (listobj instanceof Map) {

					Map<?, ?> firmwaremap = SJsdlTextConvertUtility.castMap(listobj);

					Object typeobj = firmwaremap.get("type");

					if (typeobj instanceof String) {
						String type = (String)typeobj;
						if ("CONFIG".equals(type)) {

							// ConfigSettingのProgramVersion
							Object currentobj = firmwaremap.get("current");

							if (currentobj instanceof String) {

								// 構成情報
								String current = (String)currentobj;

								// The id is the last two characters; for example "abc12" gives
								// "12", and a value of two characters or fewer yields no id.
								if (current.length() > 2) {

									id = current.substring( current.length() - 2 , current.length());
								}
							}
						}
					}
				}
			}
		}

		// 取得できなかった場合はエラー
		if(id == null) {
			SJmstApplicationManager.putLog(CLASSNAME, "setFirmwareVersion", "Failed to get configVersion");
			throw SJsdlFunctionManager.createException("21041-007008");
		}

		// 指定されたProductInfoがtargetのモデルか確認
		SJsdlProductModelData modelData = null;
		// The model is found by an exact match between the unit type and the model name; the last
		// match wins.
		for (SJsdlProductModelData tmpModel : (List<SJsdlProductModelData>) (List<?>) sdlProductInfoData.getModelList()) {
			if(mstUnitData.getUnitType().equals(tmpModel.getModelName()))
				modelData = tmpModel;
		}

		// 対応する対象モデルのDataがない => 非対応のモデルとする
		if(modelData == null) {
			SJmstApplicationManager.putLog(CLASSNAME, "setFirmwareVersion", "Unsupported Model");
			throw SJsdlFunctionManager.createException("21041-007009");
		}

		SJsdlMicroVersionData versionData = null;
		for (SJsdlMicroVersionData tmpVersion : (List<SJsdlMicroVersionData>) (List<?>) modelData.getVersion()) {

			// Compares the two characters that sit five to three from the end of the config
			// version; for example "ver-12/00" gives "12", which matches the id above.
			if(tmpVersion.getConfigVer().length() > 5 &&
					id.equals(tmpVersion.getConfigVer().substring(tmpVersion.getConfigVer().length() - 5, tmpVersion.getConfigVer().length() - 3)))
				versionData = tmpVersion;
		}

		// 対応するVersionのDataがない => 非対応のモデルとする
		if(versionData == null) {

			SJmstApplicationManager.putLog(CLASSNAME, "setFirmwareVersion", "Unsupported Model");
			throw SJsdlFunctionManager.createException("21041-007010");
		}

		// ユニットのCFW情報を更新
		mstUnitData.setMicroVersion(versionData.getSvpVer());
		// The three version fields come from the matched entry, so they always describe a single
		// product version.
		mstUnitData.setCbVersion(versionData.getCbVer());
		mstUnitData.setConfigVersion(versionData.getConfigVer());

		SJsdlTraceUtility.putUnitDataLog(mstUnitData);

		// GUMDisconnect
		gCtrl.logout();

		SJmstApplicationManager.putLog(CLASSNAME, "setFirmwareVersion", "finish.");

		return mstUnitData;
	}


	/**
	 * Toggles skipping of real GUM queries in updateGUMInfo.
	 */
	public static void setDisGumAccress(boolean dis) {
		SJmstUnitDataManager.disGumAccress = dis;
	}

	/**
	 * Toggles emulated GUM results in updateGUMInfo; this takes priority over the disable flag.
	 */
	public static void setEmulateGumAccress(boolean emu) {
		SJmstUnitDataManager.emuGumAccress = emu;
	}

	/**
	 * Shortens HM850 types to the part before the first underscore when that underscore is at
	 * index 6. For example "HM850L_H" becomes "HM850L", while "HM800X" or "HM850X" are returned
	 * unchanged.
	 */
	public static String convUnitTypeFrom850(String unitType) {

		String ret = unitType;
		int target = ret.indexOf('_');

		if((target == 6) && (ret.substring(0, 5).equals("HM850"))) {
			ret = ret.substring(0, target);
		}

		return ret;
	}

}
