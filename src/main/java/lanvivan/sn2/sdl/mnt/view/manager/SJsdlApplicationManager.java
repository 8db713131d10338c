/*
 * Coordinates the maintenance screens with SJsdlFunctionManager through static methods only: each
 * action logs Start/End, calls the function manager, then refreshes the unit list or opens a
 * dialog. State is shared in static fields: the top frame, the unit list view, the version info
 * panel, the latest dialog of each kind, the cached server IP type and address, and the last
 * firmware folder. Long actions come in pairs: an entry method opens a progress dialog and hands a
 * process object to SJsdlProgressManager, and an ...Execute method makes the backend calls,
 * refreshes the list and rethrows failures. The setTopFrame, setUnitListContent and setVersionInfo
 * setters fill the fields that dialogs and refreshes read, so they belong before those calls.
 */
package lanvivan.sn2.sdl.mnt.view.manager;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.com.util.SJsdlLockUty;
import lanvivan.sn2.sdl.mnt.com.SJsdlMicroProgramFileFilter;
import lanvivan.sn2.sdl.mnt.view.base.SJsdlTopFrame;
import lanvivan.sn2.sdl.mnt.view.base.SJsdlVersionInfo;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlConfirmExecuter;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogBase;
import lanvivan.sn2.sdl.mnt.view.dialog.addsystem.SJsdlAddSystemDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.changempcip.SJsdlChangeMPCIPAddressDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.confirm.SJsdlConfirmDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.editsystem.SJsdlEditSystemDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.error.SJsdlErrorDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.message.SJsdlMessageDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlFirmwareForm;
import lanvivan.sn2.sdl.mnt.view.dialog.progress.SJsdlProgressDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.servicestatus.SJsdlServiceStatusDialog;
import lanvivan.sn2.sdl.mnt.view.manager.process.SJsdlAddUnitProcess;
import lanvivan.sn2.sdl.mnt.view.manager.process.SJsdlAutoRefreshProcess;
import lanvivan.sn2.sdl.mnt.view.manager.process.SJsdlDelUnitProcess;
import lanvivan.sn2.sdl.mnt.view.manager.process.SJsdlEditUnitProcess;
import lanvivan.sn2.sdl.mnt.view.manager.process.SJsdlStartupConnectionProcess;
import lanvivan.sn2.sdl.mnt.view.unitList.SJsdlUnitListContent;
import lanvivan.sn2.sdl.mnt.view.unitPanel.SJsdlUnitPanelBase;
import lanvivan.sn2.sdl.mnt.view.unitPanel.SJsdlUnitPanelCreate;
import lanvivan.sn2.sdl.mnt.view.unitPanel.SJsdlUnitPanelInfo;

/**
 * Holds no instance state; every member is static, so all screens share one frame reference, one
 * set of dialog fields and one cached connection address.
 */
public class SJsdlApplicationManager
{
//	処理名
	private static final String CLASSNAME = "SJsdlApplicationManager";
//	メッセージID
	private static final String MESSAGE_ID_CONNECT_PROCESS = "CONNECT_PROCESS";
	/**
	 * Message IDs are resolved to display text through getGuidance before being shown in progress
	 * or completion dialogs.
	 */
	private static final String MESSAGE_ID_ADDSYSTEM_PROCESS = "ADDSYSTEM_PROCESS";
	private static final String MESSAGE_ID_EDITSYSTEM_PROCESS = "EDITSYSTEM_PROCESS";
	private static final String MESSAGE_ID_DELETESYSTEM_PROCESS = "DELETESYSTEM_PROCESS";
	private static final String MESSAGE_ID_STARTSERVICE_TITLE = "STARTSERVICE_TITLE";
	private static final String MESSAGE_ID_STARTSERVICE_COMPLETE = "STARTSERVICE_MESSAGE_COMPLETE";
	private static final String MESSAGE_ID_STOPSERVICE_TITLE = "STOPSERVICE_TITLE";
	private static final String MESSAGE_ID_STOPSERVICE_COMPLETE = "STOPSERVICE_MESSAGE_COMPLETE";
	private static final String MESSAGE_ID_ADDSYSTEM_FILECHOOSE_TITLE = "ADDSYSTEM_FILECHOOSE_TITLE";
	
//	サーバアプリ側から受け取るユニットリスト
	private static SJsdlUnitListContent unitList = null;
	
//	ウィンドウ
	private static SJsdlTopFrame contentRoot = null;
	
//	バージョン情報
	private static SJsdlVersionInfo verInfo = null;
	
//	エラーダイアログ
	private static SJsdlErrorDialog errDlg = null;
	/**
	 * Kept apart from errDlg so that refreshServiceStatus can tell whether a service-status error
	 * is still on screen, whatever other error dialogs have been shown.
	 */
	private static SJsdlErrorDialog serviceStatusErrDlg = null;
	
//	確認ダイアログ
	private static SJsdlMessageDialog msgDlg = null;
	/**
	 * Each show method replaces these fields with a new dialog, so they only ever point at the
	 * most recent one of their kind.
	 */
	private static SJsdlConfirmDialog conDlg = null;
	/**
	 * refreshServiceStatus checks this field's runtime type to decide whether a service-status
	 * dialog is the current function dialog.
	 */
	private static SJsdlDialogBase funcDlg = null;

//	プログレスダイアログ
	private static SJsdlProgressDialog progDlg = null;

//	自動更新スレッド
	private static SJsdlAutoRefreshProcess autoRefProcess = null;
	
//	ファームウェアフォルダデフォルトパス
	private static String firmDefaultPath = null;
	
//	接続先情報
	private static String ipType = null;
	/**
	 * Filled from SJsdlFunctionManager.getServerIPAddress by refreshUnitList; both stay null until
	 * a refresh has read the address successfully.
	 */
	private static String ipAddr = null;
	
//	初期化
	public static void init()
	{
		// Startup sequence: connect behind a progress dialog, then build the unit list and start
		// auto refresh only if no error dialog was created along the way.
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

//		接続に成功しなかった場合は、終了する
//		プログレスバー
		progDlg = new SJsdlProgressDialog(contentRoot,SJsdlApplicationManager.getGuidance(MESSAGE_ID_CONNECT_PROCESS));
		// The while loop below busy-waits until the progress process ends, so nothing after it
		// runs before the startup connection has finished or failed.
		SJsdlProgressManager.createProgressProcess(progDlg,new SJsdlStartupConnectionProcess());
		
//		プロセス終了を待つ
		while (SJsdlProgressManager.progressAlive()){}
		
//		ユニット一覧を作成する
		if(errDlg == null) SJsdlApplicationManager.refreshUnitList(true, true);
		
//		自動更新スレッド起動
		if(errDlg == null)
		{
			// errDlg is set by every showErrorDialog variant and is never reset to null here, so a
			// non-null value means an error was shown during the connection or the first refresh.
			// That refresh passes exit=true, so its error dialog is built as the exiting kind, and
			// the auto-refresh thread is not started after any failure.
			autoRefProcess = new SJsdlAutoRefreshProcess();
			autoRefProcess.start();
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/**
	 * Runs through SJsdlFunctionManager.startupConnect and lets SJsdlException reach the caller.
	 */
	public static void startupConnect() throws SJsdlException
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "startupConnect", "Start.");
		SJsdlFunctionManager.startupConnect();
		SJsdlApplicationManager.putLog(CLASSNAME, "startupConnect", "End.");
	}
	
	public static String getVersion()
	{
		return SJsdlFunctionManager.getVersion();
	}
	
	/**
	 * Builds one info panel per unit returned by the backend, then appends a single create panel
	 * while free slots remain. Example: with a maximum of 8, five units give six panels (five info
	 * and one create), and eight units give eight info panels with no create panel.
	 */
	public static List<SJsdlUnitPanelBase> getUnitPanelList() throws SJsdlException
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "getUnitPanelList", "Start.");
		List<SJsdlUnitPanelBase> list = new ArrayList<SJsdlUnitPanelBase>();
	
		for(SJsdlUnitData data : SJsdlFunctionManager.getUnitList())
		{
			list.add(new SJsdlUnitPanelInfo(data));
		}
		
		// A strict comparison, so the create panel is left out once the unit count reaches the
		// maximum.
		if(list.size() < SJsdlFunctionManager.getMaxUnitNumber())
		{
			list.add(new SJsdlUnitPanelCreate());
		}
		SJsdlApplicationManager.putLog(CLASSNAME, "getUnitPanelList", "End.");

		return list;
	}
	
	public static void showChangeMPCIPAddressDialog()
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "showChangeMPCIPAddressDialog", "Start.");
		funcDlg = new SJsdlChangeMPCIPAddressDialog(contentRoot);
		funcDlg.setVisible(true);
		SJsdlApplicationManager.putLog(CLASSNAME, "showChangeMPCIPAddressDialog", "End.");
	}
	
	/**
	 * On failure the error is shown and the method returns early, so neither the list nor the
	 * cached address is refreshed. On success a forced refresh re-reads the address and updates
	 * the IP label in the version info.
	 */
	public static void changeMPCIP(String type,String address)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "changeMPCIP", "Start.");
		try {
			SJsdlFunctionManager.setServerIPAddress(type,address);
		} catch (SJsdlException e) {
			SJsdlApplicationManager.showErrorDialog(e);
			return;
		}
		
//		ユニット一覧を再読み込みする
		SJsdlApplicationManager.refreshUnitList(true);
		SJsdlApplicationManager.putLog(CLASSNAME, "changeMPCIP", "End.");
	}
	
	public static void showAddSystemDialog()
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "showAddSystemDialog", "Start.");
		funcDlg = new SJsdlAddSystemDialog(contentRoot);
		funcDlg.setVisible(true);
		SJsdlApplicationManager.putLog(CLASSNAME, "showAddSystemDialog", "End.");
	}
	
	/**
	 * Takes the unit's lock by ID before building the edit dialog and releases it in finally,
	 * whether the dialog opened or the lock failed.
	 */
	public static void showEditSystemDialog(SJsdlUnitData data)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "showEditSystemDialog", "Start.");
		
		SJsdlLockUty uty = new SJsdlLockUty(data.getUnitID());
		try
		{
			uty.getLock();
			funcDlg = new SJsdlEditSystemDialog(contentRoot,data);
			funcDlg.setVisible(true);
		}
		catch(SJsdlException e)
		{
			SJsdlApplicationManager.putLog(CLASSNAME, "showEditSystemDialog", "error occurred.");
			SJsdlException error = e;
			// The comparison uses the exact string returned by getCode, with its parentheses and
			// spaces. A match is swapped for a new exception from code 21041-007018; any other
			// code is shown unchanged.
			if(error.getCode().equals("( 21041-007013 )"))
			{
				error = SJsdlFunctionManager.createException("21041-007018");
			}
			
			SJsdlApplicationManager.showErrorDialog(error);
		}
		finally
		{
			uty.releaseLock();
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME, "showEditSystemDialog", "End.");
	}
	
	/**
	 * Refreshes the unit list view if one is set, then always re-reads the server address and
	 * updates the cache and the IP label. force is passed through to the view, and exit decides
	 * whether the error dialog is the exiting kind.
	 */
	public static void refreshUnitList(boolean force,boolean exit)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "refreshUnitList", "Start.");
		
		try{
			if(unitList != null)
			{
				unitList.refreshList(force);
			}
			// Index 0 holds the address type and index 1 the address; both are cached for
			// getServerIPAddress.
			String[] type = SJsdlFunctionManager.getServerIPAddress();
			
			ipType = type[0];
			ipAddr = type[1];
			// IPアドレスの切り替わりを反映
			if(verInfo!=null) verInfo.getIP().setText(ipAddr);
		}
		catch(SJsdlException e)
		{
				// SJsdlException never leaves this method: it is shown here, and the early return
				// skips the End log. Callers go on as if the refresh worked.
				SJsdlApplicationManager.showErrorDialog(e,exit);
				return;
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME, "refreshUnitList", "End.");
	}
	
	/**
	 * Same as the two-argument form with exit=false, so a failed refresh shows an error dialog
	 * that does not exit.
	 */
	public static void refreshUnitList(boolean force)
	{
		refreshUnitList(force,false);
	}
	
	/**
	 * The view that refreshUnitList refreshes and that refreshServiceStatus scans;
	 * refreshServiceStatus dereferences it without a null check.
	 */
	public static void setUnitListContent(SJsdlUnitListContent list)
	{
		unitList = list;
		SJsdlApplicationManager.putLog(CLASSNAME, "setUnitListContent", "Settle.");
	}
	
	public static void setVersionInfo(SJsdlVersionInfo verInfo)
	{
		SJsdlApplicationManager.verInfo = verInfo;
		SJsdlApplicationManager.putLog(CLASSNAME, "setVersionInfo", "Settle.");
	}
	
	public static void setTopFrame(SJsdlTopFrame root)
	{
		contentRoot = root;
		SJsdlApplicationManager.putLog(CLASSNAME, "setTopFrame", "Settle.");
	}

	/**
	 * Only starts the progress process and returns; unlike init, it does not wait for the process
	 * to finish.
	 */
	public static void addUnit(SJsdlUnitData unitData,SJsdlProductInfoData productInfo,boolean create)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "addUnit", "Start.");
		
//		プログレスバー
		progDlg = new SJsdlProgressDialog(contentRoot,SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_PROCESS));
		SJsdlProgressManager.createProgressProcess(progDlg,new SJsdlAddUnitProcess(unitData,productInfo,create));
		
		SJsdlApplicationManager.putLog(CLASSNAME, "addUnit", "End.");
	}
	
	/**
	 * If the backend fails with the WARNING icon, the list gets a non-forced refresh before the
	 * exception is rethrown; other failures are rethrown with no refresh. Success ends with a
	 * forced refresh.
	 */
	public static void addUnitExecute(SJsdlUnitData unitData,SJsdlProductInfoData productInfo,boolean exeFirm) throws SJsdlException
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "addUnitExecute", "Start.");
		try {
			SJsdlFunctionManager.addUnit(unitData, productInfo, exeFirm);
		} catch (SJsdlException e) {
			if("WARNING".equals(e.getIconID()))
			{
				SJsdlApplicationManager.refreshUnitList(false);
			}
			throw e;
		}
		
		SJsdlApplicationManager.refreshUnitList(true);
		SJsdlApplicationManager.putLog(CLASSNAME, "addUnitExecute", "End.");
	}

	/**
	 * Starts the edit process behind a progress dialog and passes every flag through to
	 * SJsdlEditUnitProcess unchanged.
	 */
	public static void editUnit(SJsdlUnitData unitData,SJsdlProductInfoData productInfo,boolean checked,boolean ipInfo,boolean unitView,boolean user)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "editUnit", "Start.");
		
//		プログレスバー
		progDlg = new SJsdlProgressDialog(contentRoot,SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_PROCESS));
		SJsdlProgressManager.createProgressProcess(progDlg,new SJsdlEditUnitProcess(unitData,productInfo,checked,ipInfo,unitView,user));
		
		SJsdlApplicationManager.putLog(CLASSNAME, "editUnit", "End.");
	}
	
	/**
	 * Auto-start is always set first, then IP, user, view and firmware in that order, each only if
	 * its flag is true. Example: ipInfo=false, user=true, checked=true calls setAutoStart,
	 * editUserInfo and appryMicro, then refreshes. An exception at any step skips the remaining
	 * steps and the refresh.
	 */
	public static void editUnitExecute(SJsdlUnitData unitData,SJsdlProductInfoData productInfo,boolean checked,boolean ipInfo,boolean unitView,boolean user) throws SJsdlException
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "editUnitExecute", "Start.");
		SJsdlFunctionManager.setAutoStart(unitData);
		
//		IPを編集する
		if(ipInfo)
		{
			SJsdlFunctionManager.editIPInfo(unitData);
		}
		
//		ユーザを編集する
		if(user)
		{
			SJsdlFunctionManager.editUserInfo(unitData);
		}

//		画面見え方を編集する
		if(unitView)
		{
			SJsdlFunctionManager.editUnitView(unitData);
		}
			
//		チェックが有る場合は、ファームウェアバージョンアップを実行する
		if(checked)
		{
			SJsdlFunctionManager.appryMicro(unitData,productInfo);
		}

		SJsdlApplicationManager.refreshUnitList(false);
		SJsdlApplicationManager.putLog(CLASSNAME, "editUnitExecute", "End.");
	}
	
	/**
	 * The unit lock is held while the delete process is created and is released in finally once
	 * createProgressProcess returns. A lock error whose code matches "( 21041-007013 )" is shown
	 * as 21041-007019 instead.
	 */
	public static void deleteUnit(SJsdlUnitData data)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "deleteUnit", "Start.");
		
		SJsdlLockUty uty = new SJsdlLockUty(data.getUnitID());
		try
		{
			uty.getLock();
			progDlg = new SJsdlProgressDialog(contentRoot,SJsdlApplicationManager.getGuidance(MESSAGE_ID_DELETESYSTEM_PROCESS));
			SJsdlProgressManager.createProgressProcess(progDlg,new SJsdlDelUnitProcess(data));
		}
		catch(SJsdlException e)
		{
			SJsdlApplicationManager.putLog(CLASSNAME, "deleteUnit", "error occurred.");
			SJsdlException error = e;
			if(error.getCode().equals("( 21041-007013 )"))
			{
				error = SJsdlFunctionManager.createException("21041-007019");
			}
			
			SJsdlApplicationManager.showErrorDialog(error);
		}
		finally
		{
			uty.releaseLock();
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME, "deleteUnit", "End.");
	}
	
	/**
	 * Deletes the unit, then does a forced list refresh; a backend failure is rethrown before the
	 * refresh.
	 */
	public static void deleteUnitExecute(SJsdlUnitData data) throws SJsdlException
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "deleteUnitExecute", "Start.");
		SJsdlFunctionManager.deleteUnit(data);
		
		SJsdlApplicationManager.refreshUnitList(true);
		SJsdlApplicationManager.putLog(CLASSNAME, "deleteUnitExecute", "End.");
	}
	
	/**
	 * Goes through showFunctionDialog so the dialog becomes funcDlg and refreshServiceStatus can
	 * update it later.
	 */
	public static void showServiceStatus(SJsdlUnitData data)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "showServiceStatus", "Start.");
		SJsdlApplicationManager.showFunctionDialog(new SJsdlServiceStatusDialog(contentRoot,data));
		SJsdlApplicationManager.putLog(CLASSNAME, "showServiceStatus", "End.");
	}
	
	/**
	 * Under the unit lock: on success, a non-forced refresh and then the start-complete message.
	 * On failure, a WARNING icon first triggers a refresh, and the lock code "( 21041-007013 )" is
	 * then remapped to 21041-007019 before the error is shown. refreshUnitList handles its own
	 * errors, so it cannot land in this catch.
	 */
	public static void bootUnit(SJsdlUnitData data)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "bootUnit", "Start.");
		
		SJsdlLockUty uty = new SJsdlLockUty(data.getUnitID());
		try
		{
			uty.getLock();
			SJsdlFunctionManager.bootUnit(data);
			
			SJsdlApplicationManager.refreshUnitList(false);
			SJsdlApplicationManager.showMessageDialog(SJsdlApplicationManager.getGuidance(MESSAGE_ID_STARTSERVICE_TITLE),SJsdlApplicationManager.getGuidance(MESSAGE_ID_STARTSERVICE_COMPLETE));
		}
		catch(SJsdlException e)
		{
			SJsdlApplicationManager.putLog(CLASSNAME, "bootUnit", "error occurred.");
			
			SJsdlException error = e;
			if("WARNING".equals(error.getIconID()))
			{
				SJsdlApplicationManager.refreshUnitList(false);
			}
			
			if(error.getCode().equals("( 21041-007013 )"))
			{
				error = SJsdlFunctionManager.createException("21041-007019");
			}
			
			SJsdlApplicationManager.showErrorDialog(error);
		}
		finally
		{
			uty.releaseLock();
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME, "bootUnit", "End.");	
	}
	
	/**
	 * Same lock and code remapping as bootUnit, but success only refreshes the list, with no
	 * completion message and no refresh on a WARNING failure.
	 */
	public static void stopUnit(SJsdlUnitData data)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "stopUnit", "Start.");
		
		SJsdlLockUty uty = new SJsdlLockUty(data.getUnitID());
		try
		{
			uty.getLock();
			SJsdlFunctionManager.stopUnit(data);
			SJsdlApplicationManager.refreshUnitList(false);
		}
		catch(SJsdlException e)
		{
			SJsdlApplicationManager.putLog(CLASSNAME, "stopUnit", "error occurred.");
			SJsdlException error = e;
			if(error.getCode().equals("( 21041-007013 )"))
			{
				error = SJsdlFunctionManager.createException("21041-007019");
			}
			
			SJsdlApplicationManager.showErrorDialog(error);
		}
		finally
		{
			uty.releaseLock();
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME, "stopUnit", "End.");
	}
	
	/**
	 * Takes no unit lock. On success it refreshes the list and shows the stop-service completion
	 * message; on failure it shows only the error.
	 */
	public static void reboot4Stop()
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "reboot4Stop", "Start.");

		try {
			SJsdlFunctionManager.rebootSystem();
			SJsdlApplicationManager.refreshUnitList(false);
			SJsdlApplicationManager.showMessageDialog(getGuidance(MESSAGE_ID_STOPSERVICE_TITLE),getGuidance(MESSAGE_ID_STOPSERVICE_COMPLETE));
		} catch (SJsdlException e) {
			SJsdlApplicationManager.putLog(CLASSNAME, "reboot4Stop", "error occurred.");
			SJsdlApplicationManager.showErrorDialog(e);
		}

		SJsdlApplicationManager.putLog(CLASSNAME, "reboot4Stop", "End.");
	}
	
	/**
	 * The dialog is stored in msgDlg, replacing any earlier one.
	 */
	public static void showMessageDialog(String title,String message)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "showMessageDialog", "Start.");
		msgDlg = new SJsdlMessageDialog(contentRoot,title,message);
		msgDlg.setVisible(true);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "showMessageDialog", "End.");
	}
	
	/**
	 * The executer is handed to the confirm dialog; this method does not call it.
	 */
	public static void showConfirmDialog(SJsdlConfirmExecuter execute)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "showConfirmDialog", "Start.");
		conDlg = new SJsdlConfirmDialog(contentRoot,execute);
		conDlg.setVisible(true);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "showConfirmDialog", "End.");
	}
	
	/**
	 * Shorthand for the non-exiting error dialog.
	 */
	public static void showErrorDialog(SJsdlException e)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "showErrorDialog", "Start.");
		showErrorDialog(e,false);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "showErrorDialog", "End.");
	}
	
	/**
	 * Each call replaces errDlg, which init reads to detect a startup failure.
	 */
	public static void showErrorDialog(SJsdlException e,boolean exit)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "showErrorDialog", "Start(exit="+exit+")");
		errDlg = new SJsdlErrorDialog(contentRoot,e,exit);
		errDlg.setVisible(true);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "showErrorDialog", "End.");
	}
	
	/**
	 * Builds the exception from the code through SJsdlFunctionManager.createException before
	 * showing it.
	 */
	public static void showErrorDialog(String code,boolean exit)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "showErrorDialog", "Start(exit="+exit+")");
		SJsdlException e = SJsdlFunctionManager.createException(code);
		errDlg = new SJsdlErrorDialog(contentRoot,e,exit);
		errDlg.setVisible(true);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "showErrorDialog", "End.");
	}
	
	/**
	 * Acts on the most recent errDlg, which is dereferenced directly, so an error dialog must have
	 * been shown first. It is hidden and disabled, but the field is kept.
	 */
	public static void hideErrorDialog()
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "hideErrorDialog", "Start.");
		errDlg.setVisible(false);
		errDlg.setEnabled(false);
		SJsdlApplicationManager.putLog(CLASSNAME, "hideErrorDialog", "End.");
	}
	
	/**
	 * Storing the dialog in funcDlg is what lets refreshServiceStatus find and update it.
	 */
	public static void showFunctionDialog(SJsdlDialogBase dialog)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "showFunctionDialog", "Start.");
		funcDlg = dialog;
		funcDlg.setVisible(true);
		SJsdlApplicationManager.putLog(CLASSNAME, "showFunctionDialog", "End.");
	}

	/**
	 * Starts in the folder of the last file read successfully, falls back to the c:\ root, and
	 * otherwise passes null so JFileChooser uses its default folder. Only the micro program filter
	 * is offered, because the accept-all filter is turned off.
	 */
	public static void showFileChooser(SJsdlFirmwareForm form)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlFirmwareForm", "Start.");
		
//		ファイル選択設定
		File fd = null;
		if(firmDefaultPath != null)
		{
			fd = new File(firmDefaultPath);
			if(!fd.exists() || !fd.isDirectory()) fd = null;
		}
		if(fd == null)
		{
			fd = new File("c:\\");
			if(!fd.exists() || !fd.isDirectory()) fd = null;
		}
		JFileChooser fc = new JFileChooser(fd);
		SJsdlMicroProgramFileFilter fileFilter = new SJsdlMicroProgramFileFilter();
		fc.addChoosableFileFilter(fileFilter);
		fc.setDialogTitle(getGuidance(MESSAGE_ID_ADDSYSTEM_FILECHOOSE_TITLE));
		fc.setFileFilter(fileFilter);
		fc.setAcceptAllFileFilterUsed(false);
		
//		ファイル選択ダイアログを表示する
		int option = fc.showOpenDialog(contentRoot);
		// Cancel or close skips the block below, leaving the form and the remembered folder
		// unchanged.
		if(option == JFileChooser.APPROVE_OPTION)
		{
			
//			選択されたファイルを取得する
			File file = fc.getSelectedFile();
			if(file == null)
			{
				SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlFirmwareForm", "End(Not Selected).");
				return;
			}
			
			SJsdlProductInfoData data = null;
			try
			{
				putLog(CLASSNAME, "SJsdlFirmwareForm", "Read File:"+file.getAbsolutePath());
				// The product info is read before the form is touched, so a failed read leaves the
				// form as it was and does not remember the folder.
				data = SJsdlFunctionManager.readProductInfo(file);
				form.setSelectedFile(file.getAbsolutePath());
				form.setProductInfo(data);
				
				// Remembers the file's parent folder so the next chooser opens there.
				if(file.getParentFile().isDirectory())
				{
					firmDefaultPath = file.getParentFile().getAbsolutePath();
				}
			}
			catch(SJsdlException e)
			{
				SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlFirmwareForm", "error occurred.");
				SJsdlApplicationManager.showErrorDialog(e);
				return;
			}
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlFirmwareForm", "End.");
		
		return;
	}
	
	/**
	 * Both of these return whatever SJsdlFunctionManager returns for the given data, and pass its
	 * exception through.
	 */
	public static SJsdlUnitData setSystemInfo(SJsdlUnitData data) throws SJsdlException
	{
		return SJsdlFunctionManager.setSystemInfo(data);
	}
	
	public static SJsdlUnitData setFirmwareVersion(SJsdlUnitData data,SJsdlProductInfoData info) throws SJsdlException
	{
		return SJsdlFunctionManager.setFirmwareVersion(data, info);
	}
	
	/**
	 * Falls back to 1080x760 before a top frame is set; after that it returns the main panel's
	 * current size.
	 */
	public static Dimension getMainPanelSize()
	{
		if(contentRoot==null) {return new Dimension(1080,760);} 
		else return contentRoot.getMainPanel().getSize();
	}
	
	/**
	 * Errors are shown in the non-exiting error dialog and are not passed to the caller.
	 */
	public static void doProcess(SJsdlUnitData data)
	{
		putLog(CLASSNAME,"doProcess","Start.");
		try {
			SJsdlFunctionManager.doProcess(data);
		} catch (SJsdlException e) {
			SJsdlApplicationManager.putLog(CLASSNAME, "doProcess", "error occurred.");
			SJsdlApplicationManager.showErrorDialog(e);
		}
		putLog(CLASSNAME,"doProcess","End.");
	}
	
	/**
	 * These methods pass straight to SJsdlFunctionManager, so view classes use only this manager
	 * for logging, message text and building exceptions.
	 */
	public static void putLog(String className,String method,String message)
	{
		SJsdlFunctionManager.putLog(className, method, message);
	}
	
	public static void putDebugLog(String className,String method,String message)
	{
		SJsdlFunctionManager.putDebugLog(className, method, message);
	}
	
	public static String getGuidance(String messageID)
	{
		return SJsdlFunctionManager.getGuidance(messageID);
	}
	
	public static String getFunctionName(String messageID)
	{
		return SJsdlFunctionManager.getFunctionName(messageID);
	}
	
	public static String getModelTypeName(String messageID)
	{
		return SJsdlFunctionManager.getModelTypeName(messageID);
	}
	
	public static void putError(String className,String method,String message,Throwable e)
	{
		SJsdlFunctionManager.putError(className, method, message, e);
	}
	
	public static SJsdlException createException(String code)
	{
		return SJsdlFunctionManager.createException(code);
	}

	/**
	 * Answers from the cache filled by refreshUnitList, without asking the server, and returns a
	 * new two-element array on each call whose entries are null before the first successful
	 * refresh.
	 */
	public static String[] getServerIPAddress()
	{
		String[] ret = {ipType,ipAddr};
		return ret;
	}
	
	/**
	 * Disposes the top frame, which must be set, then ends the JVM with status 1 on every call.
	 */
	public static void exit()
	{
		putLog("SJsdlApplicationManager","exit","Called.");
		contentRoot.dispose();
		
		System.exit(1);
	}
	
	/**
	 * Uses serviceStatusErrDlg instead of errDlg, so it does not change init's failure check.
	 */
	public static void showServiceStatusErrorDialog(String code)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "showServiceStatusErrorDialog", "Start.");
		SJsdlException e = SJsdlFunctionManager.createException(code);
		serviceStatusErrDlg = new SJsdlErrorDialog(contentRoot,e,false);
		serviceStatusErrDlg.setVisible(true);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "showServiceStatusErrorDialog", "End.");
	}
	
	/**
	 * Works only while the current function dialog is a service-status dialog and no
	 * service-status error dialog is showing. It searches the unit panels in order and, at the
	 * first info panel whose unit ID matches the dialog's unit, pushes that unit's data into the
	 * dialog and stops. Create panels are skipped, and if no ID matches the dialog is left
	 * unchanged.
	 */
	public static void refreshServiceStatus()
	{
		if(!(funcDlg instanceof SJsdlServiceStatusDialog)) return;
		
		SJsdlServiceStatusDialog dlg = (SJsdlServiceStatusDialog)funcDlg;
	
		if(dlg==null) return;
		if(serviceStatusErrDlg != null && serviceStatusErrDlg.isShowing()) return;
		
		for(SJsdlUnitPanelBase base : unitList.getUnits())
		{
			if(base instanceof SJsdlUnitPanelInfo)
			{
				SJsdlUnitData data = ((SJsdlUnitPanelInfo) base).getUnitData();
				if(dlg.getUnitData().getUnitID().equals(data.getUnitID()))
				{
					dlg.refreshUnitData(data);
					return;
				}
			}
		}
	}
}
