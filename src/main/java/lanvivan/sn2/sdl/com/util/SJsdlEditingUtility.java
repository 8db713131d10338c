package lanvivan.sn2.sdl.com.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;

/**
 * Implementation of storage management tool function (SDL only).
 */
public class SJsdlEditingUtility {

	/** Constant: Class name for log output */
	private static final String CLASSNAME = "SJsdlEditingUtility";

	/** Constants: Monitoring interval (seconds) */
	private static final int MONITORING_TIME = 5;

	/** Constant: Maximum monitoring time (milliseconds) */
	private static final long MONITORING_TIME_MAX = MONITORING_TIME * 24L * 1000L;

	/** Constant: Status value of stopped state. (Number representation) */
	private static final Integer[] STATUS_NUMS_STOPPED = { 3, 6 };

	/** Constant: Status value when ready is ready. (Number representation) */
	private static final Integer[] STATUS_NUMS_READY = { 1, 4 };

	/**
	 * Get unit list information. No validation of arguments is performed. If
	 * other functions are called in the argument or return value, make sure to
	 * call this method in the try-catch that catches SJsdlException.
	 *
	 * [Return value] A list of unit list information, password information
	 * deleted.
	 */
	public static ArrayList<SJsdlUnitData> getSystemInfoList()
			throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "getSystemInfoList", "Start.");

		// Confirm execution environment
		SJsdlEditingUtility.checkCmnBasePath();

		// Unit list acquisition
		ArrayList<SJsdlUnitData> unitDataList = SJsdlEditingUtility
				.getUnitDataList();

		if (unitDataList != null) {

			// Iterate through the unit list
			for (SJsdlUnitData unitData : unitDataList) {

				// Clear the password
				unitData.setPass("");
			}
		}

		SJsdlLogUty.putLog(CLASSNAME, "getSystemInfoList", "End.");

		return unitDataList;
	}

	/**
	 * Edit unit user information. No validation of arguments is performed. If
	 * other functions are called in the argument or return value, make sure to
	 * call this method in the try-catch that catches SJsdlException.
	 *
	 * @param unitId
	 *            Serial number
	 * @param userId
	 *            User ID
	 * @param pass
	 *            password
	 */
	public static void editSystemUserInfo(String unitId, String userId,
			String pass) throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "editSystemUserInfo", "Start.");

		// Variable declaration
		ArrayList<SJsdlUnitData> unitDataList = null;
		SJsdlUnitData targetUnitData = null;
		int targetUnitStatus = 0;
		Boolean isBootUnitData = false;
		SJsdlLockUty lockUty = null;

		// Confirm execution environment
		SJsdlEditingUtility.checkCmnBasePath();

		// Unit list acquisition
		unitDataList = SJsdlEditingUtility.getUnitDataList();

		if (unitDataList != null) {

			// Item values are acquired from the unit list.
			targetUnitData = SJsdlEditingUtility.getTargetUnit(unitDataList,
					unitId);

			SJsdlLogUty.putLog(CLASSNAME, "editSystemUserInfo", "TargetID = "
					+ targetUnitData.getUnitID() + ", Status = "
					+ targetUnitData.getStatusNum());

			// Lock acquisition
			lockUty = new SJsdlLockUty(unitId);
			lockUty.getLock();

			targetUnitStatus = targetUnitData.getStatusNum();

			// When the status is not stopped
			if (!Arrays.asList(SJsdlEditingUtility.STATUS_NUMS_STOPPED)
					.contains(targetUnitStatus)) {

				// Mark the unit as a stop / restart target
				isBootUnitData = true;
			}

			try {

				// When the status is other than "Stop" to stop the unit
				SJsdlEditingUtility
						.stopUnitService(isBootUnitData, targetUnitData);

				// edit user information
				SJsdlEditingUtility.editUnitUserInfo(userId, pass,
						targetUnitData);

				// If it is a starting target, start the unit
				targetUnitData = SJsdlEditingUtility.getTargetUnit(
						unitDataList, unitId);

				SJsdlEditingUtility
						.startUnitService(isBootUnitData, targetUnitData);

			} catch (SJsdlException earg) {

				throw earg;

			} finally {

				// Unlocking
				lockUty.releaseLock();
			}

			SJsdlLogUty.putLog(CLASSNAME, "editSystemUserInfo", "End.");

		} else {

			SJsdlLogUty.putError(CLASSNAME, "editSystemUserInfo",
					"Unit list not found.");
		}
	}

	/**
	 * Storage Management Environment Checking process.
	 */
	private static void checkCmnBasePath() throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "checkCmnBasePath", "Start.");

		// If there is no system property "Cmn_BasePath", exception
		if (System.getProperty("Cmn_BasePath") == null) {

			SJsdlLogUty.putError(CLASSNAME, "checkCmnBasePath",
					"Cmn_BasePath not found.");

			// Throws an exception that indicates the current operating
			// environment is not applicable to the requested process.
			throw SJsdlFunctionManager.createException("21041-007017");
		}

		SJsdlLogUty.putLog(CLASSNAME, "checkCmnBasePath", "End.");
	}

	/**
	 * Unit list acquisition processing.
	 *
	 * @return unitDataList SDL Management Setting Operation API function
	 *         search: call of function getUnitList
	 */
	private static ArrayList<SJsdlUnitData> getUnitDataList()
			throws SJsdlException {

		// Variable declaration
		ArrayList<SJsdlUnitData> unitDataList = null;

		SJsdlLogUty.putLog(CLASSNAME, "getUnitDataList", "Start.");

		// SDL function call
		unitDataList = SJsdlFunctionManager.getUnitList();

		SJsdlLogUty.putLog(CLASSNAME, "getUnitDataList", "End.");

		return unitDataList;
	}

	/**
	 * Select the target unit from the unit list.
	 *
	 * @param unitDataList
	 *            Unit list
	 * @param unitId
	 *            Serial number
	 *
	 * @return Object hosting storage unit information
	 */
	private static SJsdlUnitData getTargetUnit(
			ArrayList<SJsdlUnitData> unitDataList, String unitId)
					throws SJsdlException {

		// Variable declaration
		SJsdlUnitData targetData = null;

		SJsdlLogUty.putLog(CLASSNAME, "getTargetUnit", "Start.");

		// Loop with unit list
		for (SJsdlUnitData unitData : unitDataList) {

			if (unitData.getUnitID().equals(unitId)) {

				targetData = unitData;
				break;
			}
		}

		if (targetData == null) {

			SJsdlLogUty.putError(CLASSNAME, "getTargetUnit",
					"targetUnit not found.");

			// Because the target is not found, it throws an exception
			throw SJsdlFunctionManager.createException("21041-007012");
		}

		SJsdlLogUty.putLog(CLASSNAME, "getTargetUnit", "End.");

		return targetData;
	}

	/**
	 * Stopping unit service processing.
	 *
	 * @param mediatorStatus
	 *            true: the unit is to be stopped
	 * @param unitData
	 *            Storage information
	 * @throws SJsdlException
	 */
	private static void stopUnitService(Boolean mediatorStatus,
			SJsdlUnitData unitData) throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "stopUnitService", "Start.");

		// Determine whether the unit is to be stopped
		if (mediatorStatus) {

			// SDL function call
			SJsdlFunctionManager.stopUnit(unitData);

			// Monitoring process
			SJsdlEditingUtility.monitorUnitStatus(false, unitData);

		} else {

			SJsdlLogUty.putLog(CLASSNAME, "stopUnitService",
					"Storage system is not running.");
		}

		SJsdlLogUty.putLog(CLASSNAME, "stopUnitService", "End.");
	}

	/**
	 * Unit startup processing.
	 *
	 * @param mediatorStatus
	 *            true: the unit is to be started
	 * @param unitData
	 *            Storage information
	 * @throws SJsdlException
	 */
	private static void startUnitService(Boolean mediatorStatus,
			SJsdlUnitData unitData) throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "startUnitService", "Start.");

		// Determine whether the unit is to be started
		if (mediatorStatus) {

			// SDL function call
			SJsdlFunctionManager.bootUnit(unitData);

			// Monitoring process
			SJsdlEditingUtility.monitorUnitStatus(true, unitData);

		} else {

			SJsdlLogUty.putLog(CLASSNAME, "startUnitService",
					"Storage system is not running.");
		}

		SJsdlLogUty.putLog(CLASSNAME, "startUnitService", "End.");
	}

	/**
	 * Unit status monitoring processing upon startup / stop.
	 *
	 * @param isBootUnitData
	 *            true: Starting target, false: Stop target
	 * @param teStatusData
	 *            Storage unit information.
	 * @throws SJsdlException
	 */
	private static void monitorUnitStatus(boolean isBootUnitData,
			SJsdlUnitData teStatusData) throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus", "Start.");

		// Variable declaration
		Integer[] okStatusStop = SJsdlEditingUtility.STATUS_NUMS_STOPPED;
		int status;
		long startTime = 0L;
		long endTime = 0L;
		long disTime = 0L;

		// When the start status is targeted
		if (isBootUnitData) {

			okStatusStop = SJsdlEditingUtility.STATUS_NUMS_READY;
		}

		// Update processing + Monitoring processing
		startTime = System.currentTimeMillis();
		status = SJsdlEditingUtility.updateUnitStatus(startTime,
				teStatusData.getUnitID());
		endTime = System.currentTimeMillis();
		disTime = endTime - startTime;

		SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus", "Update StartTime = "
				+ startTime + ", Update EndTime = " + endTime);

		SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus",
				"Update End. isBoot = " + isBootUnitData + ", UnitId = "
						+ teStatusData.getUnitID() + ", Status = " + status);

		// If the status time is less than 120 seconds
		if (disTime < SJsdlEditingUtility.MONITORING_TIME_MAX) {

			// List判定
			if (Arrays.asList(okStatusStop).contains(status)) {

				SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus",
						"Status change success.");
				SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus", "End.");
				return;

			}

			// When starting, or when the status is not warning
			else if (isBootUnitData || status != 4) {

				SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus",
						"Status is abnormal. Status = " + status);

				// Throws an exception that indicates that the state is
				// abnormal.
				throw SJsdlFunctionManager.createException("21041-007014");
			}

			SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus",
					"status is warning ");

			// Stop the unit again because it is in warning status
			SJsdlFunctionManager.stopUnit(teStatusData);

			status = SJsdlEditingUtility.updateUnitStatus(startTime,
					teStatusData.getUnitID());

		}

		// If the status time is over 120 seconds
		if (status == 2
				&& disTime >= SJsdlEditingUtility.MONITORING_TIME_MAX) {

			// In the case of start processing
			if (isBootUnitData) {

				SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus",
						"Start time out. Status = " + status + " lmonitorTime = "
								+ disTime);

				// Exception processing due to start processing time acquisition
				// time over
				throw SJsdlFunctionManager.createException("21041-007016");

				// In the case of stop processing
			} else {

				SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus",
						"Stop time out. Status = " + status + " lmonitorTime = "
								+ disTime);

				// Exception processing due to stop processing time acquisition
				// time over
				throw SJsdlFunctionManager.createException("21041-007014");
			}

			// If the status is other than the time limit or the stop processing
			// is correct
		} else if (Arrays.asList(okStatusStop).contains(status)) {

			SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus",
					"Status change success.");
			SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus", "End.");
			return;
		}

		SJsdlLogUty.putLog(CLASSNAME, "monitorUnitStatus",
				"Status is abnormal. Status = " + status + " lmonitorTime = "
						+ disTime);

		throw SJsdlFunctionManager.createException("21041-007014");
	}

	/**
	 * Unit information update.
	 *
	 * @param startTime
	 *            Update start time
	 * @param unitID
	 *            Serial number
	 * @return Numerical representation of status
	 */
	private static int updateUnitStatus(long startTime, String unitID)
			throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "updateUnitStatus", "Start.");

		// Variable declaration
		ArrayList<SJsdlUnitData> unitList = null;
		SJsdlUnitData unitData = null;
		int retryCount = 0;
		long longLoopTime = 0L;

		// Monitoring loop processing
		do {

			try {

				TimeUnit.SECONDS.sleep(SJsdlEditingUtility.MONITORING_TIME);

			} catch (InterruptedException earg) {

				SJsdlLogUty.putError(CLASSNAME, "updateUnitStatus",
						"InterruptedException.");
			}

			// Get list
			unitList = SJsdlEditingUtility.getUnitDataList();
			// Get target
			unitData = SJsdlEditingUtility.getTargetUnit(unitList, unitID);

			SJsdlLogUty.putLog(CLASSNAME, "updateUnitStatus",
					"Monitoring Unit. UnitID = " + unitData.getUnitID()
							+ " , Status Num = " + unitData.getStatusNum()
							+ ", Retry monitor count = " + retryCount);

			// Monitoring counter increment
			retryCount++;

			longLoopTime = System.currentTimeMillis() - startTime;

			// Keep monitoring while busy and within the time limit
		} while (unitData.getStatusNum() == 2
				&& longLoopTime < SJsdlEditingUtility.MONITORING_TIME_MAX);

		SJsdlLogUty.putLog(CLASSNAME, "updateUnitStatus",
				"End. longLoopTime = " + longLoopTime + ", LastStatusNum = "
						+ unitData.getStatusNum() + ", Serial num = "
						+ unitData.getUnitID());

		return unitData.getStatusNum();
	}

	/**
	 * Edit unit user information.
	 *
	 * @param userId
	 *            User ID
	 * @param pass
	 *            Password
	 * @param stordata
	 *            SDL Storage unit information
	 */
	private static void editUnitUserInfo(String userId, String pass,
			SJsdlUnitData stordata) throws SJsdlException {

		SJsdlLogUty.putLog(CLASSNAME, "editUnitUserInfo", "Start.");

		// Variable declaration
		String newUserId = userId;

		// An empty user ID keeps the current one
		if (newUserId.equals("")) {

			newUserId = stordata.getUserID();
		}

		stordata.setUserID(newUserId);
		stordata.setPass(pass);

		// SDL Function calls
		SJsdlFunctionManager.editUserInfo(stordata);

		SJsdlLogUty.putLog(CLASSNAME, "editUnitUserInfo", "End.");
	}
}
