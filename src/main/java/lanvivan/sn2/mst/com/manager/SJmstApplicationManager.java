/*
 * Central static controller for the maintenance tool. It holds the main frame, the last shown
 * dialogs and several mode flags, and every screen switch, dialog, error report and long-running
 * process start goes through it. init runs three progress-tracked processes in turn (initial task,
 * registered unit fetch, GUM info update), waiting for each to end. It then either shows the GUI
 * start screen or drives a command-line install, update or delete. setTopFrame and setCommandLine
 * must run before init, because nearly every method reads contentRoot or cmdline. Errors become
 * SJmstException values: GUI mode shows an error dialog, CLI mode writes a result file and exits
 * with -1.
 */
package lanvivan.sn2.mst.com.manager;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.swing.WindowConstants;

import lanvivan.sn2.mst.com.controller.SJmstGumConnectionController;
import lanvivan.sn2.mst.com.controller.SJmstProcessController;
import lanvivan.sn2.mst.com.data.SJmstProgressHandleInterface;
import lanvivan.sn2.mst.com.data.SJmstSelectUpdateInputData;
import lanvivan.sn2.mst.com.data.SJmstJWSParamData;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.exception.SJmstGUMAuthException;
import lanvivan.sn2.mst.com.exception.SJmstGUMException;
import lanvivan.sn2.mst.com.factory.SJmstLockedDirectoryModelFactory;
import lanvivan.sn2.mst.com.model.SJmstTempDirectoryModel;
import lanvivan.sn2.mst.com.process.SJmstRefreshProcess;
import lanvivan.sn2.mst.com.process.SJmstRemoveUnitProcess;
import lanvivan.sn2.mst.com.process.SJmstUpdateGUMInfoProcess;
import lanvivan.sn2.mst.com.process.SJmstUpdateSVPMicroProcess;
import lanvivan.sn2.mst.com.task.SJmstInitialTask;
import lanvivan.sn2.mst.com.thread.SJmstExternalProcessThread;
import lanvivan.sn2.mst.com.util.SJmstFakeJWSUtility;
import lanvivan.sn2.mst.com.util.SJmstJWSConnectionUtility;
import lanvivan.sn2.mst.com.util.SJmstLogUty;
import lanvivan.sn2.mst.view.base.SJmstTopFrame;
import lanvivan.sn2.mst.view.com.SJmstWindowLockConfirmExecuter;
import lanvivan.sn2.mst.view.dialog.SJmstConfirmDialog;
import lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter;
import lanvivan.sn2.mst.view.dialog.SJmstDialogBase;
import lanvivan.sn2.mst.view.dialog.SJmstErrorDialog;
import lanvivan.sn2.mst.view.dialog.SJmstMessageDialog;
import lanvivan.sn2.mst.view.dialog.SJmstProgressDialog;
import lanvivan.sn2.mst.view.dialog.addsystem.SJmstAddSystemDialog;
import lanvivan.sn2.mst.view.dialog.editsystem.SJmstEditSystemDialog;
import lanvivan.sn2.mst.view.dialog.selectupdate.SJmstSelectUpdateDialog;
import lanvivan.sn2.mst.view.main.SJmstContentsPanel;
import lanvivan.sn2.mst.view.main.progress.SJmstProgressPanel;
import lanvivan.sn2.mst.view.main.start.SJmstStartupPanel;
import lanvivan.sn2.mst.view.main.unitlist.SJmstUnitListPanel;
import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.data.SJsdlMicroVersionData;
import lanvivan.sn2.sdl.com.data.SJsdlProductModelData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;

/**
 * アプリケーションマネージャクラス
 */
public class SJmstApplicationManager {
	/**
	 * Simple class name passed as the class tag to every log and error call made here.
	 */
	private static final String CLASSNAME =
		SJmstApplicationManager.class.getSimpleName();

	/**
	 * Message ID used when createException gets null or no ID, and for the unit list read failure
	 * in showAddSystemDialog.
	 */
	private static final String DEFINE_ERROR_ID = "21841-005000";
	/**
	 * isSVPIPSet treats a server address equal to this loopback value as not yet configured.
	 */
	private static final String DEFAULT_IP      = "127.0.0.1";

	/**
	 * Guidance keys for the progress dialog text. The refresh key is also reused by addSystem and
	 * editSystem, and the remove key by removeSystem.
	 */
	private static final String MESSAGE_ID_REFRESH = "REFRESH_PROGRESS";
	private static final String MESSAGE_ID_REMOVE  = "REMOVESYSTEM_PROGRESS";

	/** メインフレーム */
	private static SJmstTopFrame     contentRoot = null;
	/** エラーダイアログ */
	private static SJmstErrorDialog    errDlg    = null;
	/** メッセージダイアログ */
	private static SJmstMessageDialog  msgDlg    = null;
	/** 確認ダイアログ */
	private static SJmstConfirmDialog  conDlg    = null;
	/** 機能ダイアログ */
	private static SJmstDialogBase     funcDlg   = null;
	/** プログレスダイアログ */
	private static SJmstProgressDialog progDlg   = null;

	/** デモモードフラグ */
	private static boolean demo = false;
	/** MPCフラグ */
	private static boolean mpc  = false;

	/** IP アドレス変更画面出力フラグ */
	private static boolean showChangeIP  = false;
	/** ウィンドウ終了ロックフラグ */
	private static boolean windowLocked = false;

	/**
	 * Parsed startup arguments. This stays null until setCommandLine runs, and init, removeSystem
	 * and both showErrorDialog overloads read it, so it must be set first.
	 */
	private static SJmstCliManager cmdline = null;

	/**
	 * Relative path, so the CLI result file is created in, and deleted from, the process working
	 * directory.
	 */
	private static final String MST_CLI_RESULT = "MST_CLI_RESULT.log";

	/** 状態変化待ちインターバル(ms) */
	private static final int WAIT_STATE_CHANGE_INT = 30000;

	/**
	 * トップフレームを設定
	 *
	 * @param contentRoot ルートフレーム
	 */
	public static void setTopFrame(SJmstTopFrame contentRoot) {

		putLog(CLASSNAME, "setTopFrame", "Called.");

		// The stored frame is used by init, showScreen, every dialog constructor, lockExit and
		// exit, so this must run before any of them.
		SJmstApplicationManager.contentRoot = contentRoot;

	}

	/**
	 * 初期化処理
	 *
	 * @param args 起動引数
	 */
	public static void init(List<String> args) {

		putLog(CLASSNAME, "init", "Start.");

		// プログレスバーを取得
		SJmstProgressHandleInterface progress = ((SJmstStartupPanel)contentRoot
				.getMainPanel().getContents().get("StartPanel"))
				.getProgressPanel().getProgressBar();

		// Stage one: the initial task drives the startup progress bar up to score 10. Later stages
		// continue from 10 to 20 and then from 20.
		SJmstProcessController initializeSVPInfoCon = new SJmstProcessController();
		initializeSVPInfoCon.setEndScore(10);
		initializeSVPInfoCon.setProgress(progress);
		initializeSVPInfoCon.addTask(new SJmstInitialTask(args));
		// createProcess only starts the work; waitExit below blocks until it ends, so each stage
		// finishes before the next is created. Any failure shows an error with exit=true and
		// returns, which in CLI mode ends the process.
		try {
			SJmstProcessManager.createProcess(initializeSVPInfoCon);
		} catch (SJmstException e) {
			e.printStackTrace();
			putError(CLASSNAME, "init", "error occured", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(e, true);
			return;
		}
		try {
			SJmstProcessManager.waitExit();
		} catch (SJmstException e) {
			e.printStackTrace();
			putError(CLASSNAME, "init", "error occured", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(e, true);
			return;
		}

		// 登録ユニットを取得
		SJmstProcessController regUnitListGetCon = SJmstUnitDataManager.createGetRegUnitListProcess(true);
		// The second stage covers scores 10 to 20 of the same bar.
		regUnitListGetCon.setStartScore(10);
		regUnitListGetCon.setEndScore(20);
		regUnitListGetCon.setProgress(progress);
		try {
			SJmstProcessManager.createProcess(regUnitListGetCon);
		} catch (SJmstException e) {
			e.printStackTrace();
			putError(CLASSNAME, "init", "error occured", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(e, true);
			return;
		}
		try {
			SJmstProcessManager.waitExit();
		} catch (SJmstException e) {
			e.printStackTrace();
			putError(CLASSNAME, "init", "error occured", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(e, true);
			return;
		}

		// The third stage starts at score 20; no end score is set here.
		SJmstProcessController setting = SJmstUnitDataManager.createUpdateGUMInfoProcess();
		setting.setStartScore(20);
		setting.setProgress(progress);
		try {
			SJmstProcessManager.createProcess(setting);
		} catch (SJmstException e) {
			e.printStackTrace();
			putError(CLASSNAME, "init", "error occured", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(e, true);
			return;
		}
		try {
			SJmstProcessManager.waitExit();
		} catch (SJmstException e) {
			e.printStackTrace();
			putError(CLASSNAME, "init", "error occured", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(e, true);
			return;
		}

		// ユニットリストの更新
		SJmstApplicationManager.updateUnitList();

		// Marks the startup bar finished once all three stages and the list refresh are done.
		progress.endProcess();

		//GUI初期画面の処理
		if (!(SJmstApplicationManager.getCommandLine().isCli)) {

			// GUI mode goes straight to the unit list when a non-default server address is set,
			// and otherwise asks for one first.
			if (SJmstApplicationManager.isSVPIPSet()) {
				SJmstApplicationManager.showScreen(
						"UnitListPanel");
			}
			else {
				SJmstApplicationManager.showScreen(
						"ChangeIPPanel");
			}
		}
		//CLI初期処理
		else {
			//MPC-IP設定
			if (!(SJmstApplicationManager.isSVPIPSet())) {
				// In CLI mode a missing server address can only be supplied from the command line.
				// Without a valid one, the error file is written and the process exits there.
				if (SJmstApplicationManager.getCommandLine().hasValidSVPIPAddr()) {
					//MPC-IP指定があったら設定処理
					SJmstApplicationManager.putLog(CLASSNAME, "init", "CLI : DKCManにMPCIP変更を要求");
					SJmstApplicationManager.changeIPExec(
							SJmstApplicationManager.getCommandLine().svpaddr_type, SJmstApplicationManager.getCommandLine().svpaddr);
				}
				else {
					//MPC-IP未指定でIP未設定状態の場合はエラー
					SJmstApplicationManager.putLog(CLASSNAME, "init", "CLI : 有効なSVP IPアドレスが指定されていない");
					SJmstApplicationManager.writeCLIModeErrorFile(
							SJmstApplicationManager.createException("21841-006001"));
				}
			}

			//install指定
			if (SJmstApplicationManager.getCommandLine().install) {
				SJmstApplicationManager.putLog(CLASSNAME, "init", "CLI : Silent Install");
				// Silent install: the unit built from the arguments is registered, with startOn
				// passed as the inverse of isStartOn, and flagged for an SVP micro change only. If
				// registration throws, writeCLIModeErrorFile exits before unitData is used again.
				SJmstUnitData unitData = SJmstApplicationManager.getCommandLine().createUnitData();
				try {
					unitData = SJmstUnitDataManager.addUnit(unitData, !SJmstApplicationManager.getCommandLine().isStartOn);
					unitData.setAutoStart(SJmstApplicationManager.getCommandLine().isStartingServiceAuto);
					unitData.setSvpMicroChange(true);
					unitData.setGumMicroChange(false);
				}
				catch (SJmstException eg) {
					SJmstApplicationManager.writeCLIModeErrorFile(eg);
				}
				//Update処理前に、unitDataListから対象以外のUnitを削除
				SJmstApplicationManager.leaveTargetOnly(unitData.getSerialNum());
				//Update処理実行
				SJmstApplicationManager.updateExecute();
			}
			//update指定
			else if (SJmstApplicationManager.getCommandLine().update){
				// Silent update: stop the target, cut the list down to it, start the update, then
				// poll until the unit reports completion.
				SJmstApplicationManager.putLog(CLASSNAME, "init", "CLI : Silent Update");
				//DKC Stop処理
				SJmstApplicationManager.stopUnit(SJmstApplicationManager.getCommandLine().target);
				//Update処理前に、unitDataListから対象以外のUnitを削除
				SJmstApplicationManager.leaveTargetOnly(SJmstApplicationManager.getCommandLine().target);
				//Update処理実行
				SJmstApplicationManager.updateExecute();
				//DKC Up監視処理
				SJmstApplicationManager.putLog(CLASSNAME, "init", "CLI : wait for update");
				// Each pass sleeps WAIT_STATE_CHANGE_INT, re-reads the target and tests the
				// counter. cntS is compared before it is incremented, so the timeout throws on the
				// 22nd pass, after 22 × 30000 ms = 660 s.
				long timeoutS = 20;
				long cntS = 0L;
				try {
					while (true) {
						SJmstUnitData unitData = null;
						try {
							// An interrupt only cuts the current wait short; the loop carries on.
							Thread.sleep(WAIT_STATE_CHANGE_INT);
						} catch (InterruptedException e1) {
						}

						// Reads the unit from the current list without refreshing it first, unlike
						// the loop in stopUnit.
						unitData = SJmstApplicationManager.getTargetUnit(SJmstApplicationManager.getCommandLine().target);
						SJmstApplicationManager.putLog(CLASSNAME, "init", "CLI : unitData.isCompleted() : "+unitData.isCompleted());
						if (cntS++ > timeoutS) {
							SJmstApplicationManager.putLog(CLASSNAME, "init", "Timeout : "+WAIT_STATE_CHANGE_INT*20);
							throw SJsdlFunctionManager.createException();
						}
						//Update完了後、起動待ちをする。
						if(unitData.isCompleted()){
							SJmstApplicationManager.putLog(CLASSNAME, "init", "CLI : unitData.isAutoStart() : "+unitData.isAutoStart());
							//Update完了時、自動起動設定されていなかったら、起動処理
							if (!unitData.isAutoStart()) {
								SJmstApplicationManager.putLog(CLASSNAME, "init", "SJsdlFunctionManager.bootUnit()");
								// A unit that is not set to start automatically is booted
								// explicitly once its update is complete.
								SJsdlFunctionManager.bootUnit(unitData);
							}
							break;
						}
					}
				}
				catch (SJsdlException se) {
					// A timeout or boot failure is converted and written to the result file, which
					// exits with -1.
					SJmstApplicationManager.writeCLIModeErrorFile(SJmstApplicationManager.convertException(se));
				}
				SJmstApplicationManager.putLog(CLASSNAME, "init", "CLI : update complete");
				SJmstApplicationManager.putLog(CLASSNAME, "init", "CLI : End.");
				// Update mode ends the process here with status 0 unless an error exit came first.
				// Install mode has no such call and falls through to keep running.
				System.exit(0);
			}
				//delete指定
			else if(SJmstApplicationManager.getCommandLine().delete){
				SJmstApplicationManager.putLog(CLASSNAME, "init", "CLI : Silent Uninstall");
				// The target must be present in the list to be stopped and removed; an unknown
				// serial writes the error file and exits.
				SJmstUnitData unitData = SJmstApplicationManager.getTargetUnit(SJmstApplicationManager.getCommandLine().target);
				//削除対象の装置がある場合に処理
				if(unitData != null){
					//DKC Stop処理
					SJmstApplicationManager.stopUnit(SJmstApplicationManager.getCommandLine().target);
					//削除処理を実行
					SJmstApplicationManager.removeSystem(unitData);
				}
				else{
					SJmstApplicationManager.putLog(CLASSNAME, "init", "Target unit(" + SJmstApplicationManager.getCommandLine().target +") was not found.");
					SJmstApplicationManager.writeCLIModeErrorFile(
							SJmstApplicationManager.createException("21841-006001"));
				}
			}
		}

		SJmstApplicationManager.putLog(CLASSNAME, "init", "End.");

	}

	/**
	 * リフレッシュ処理
	 */
	public static void refresh() {

		putLog(CLASSNAME, "refresh", "Start.");

		// The process is given the dialog before the dialog is shown, so it can report into it.
		// updateUnitList runs only after setVisible returns.
		progDlg = new SJmstProgressDialog(contentRoot, getGuidance(MESSAGE_ID_REFRESH));
		SJmstRefreshProcess process = new SJmstRefreshProcess(progDlg);
		process.start();
		progDlg.setVisible(true);

		updateUnitList();

		putLog(CLASSNAME, "refresh", "End.");

	}

	/**
	 * 画面表示処理
	 *
	 * @param screenID スクリーンID
	 */
	public static void showScreen(String screenID) {

		putLog(CLASSNAME, "showScreen", "Start(screenID=" + screenID + ")");

		try {
			Map<String, SJmstContentsPanel> contentList = contentRoot.getMainPanel().getContents();
			SJmstContentsPanel targetScreen = contentList.get(screenID);
			// An unknown screen ID is reported with exit=true.
			if (targetScreen == null) {
				SJmstException e = createException();
				putError(CLASSNAME, "showScreen", "screenID:" + screenID
						+ " is not exist!!", e);
				throw e;
			}

			// The target is shown first and every other registered panel is then hidden, leaving
			// exactly one content panel visible.
			targetScreen.setVisible(true);

			for (SJmstContentsPanel screen : contentList.values()) {
				if (targetScreen != screen) {
					screen.setVisible(false);
				}
			}
		} catch (SJmstException e) {
			// エラー処理
			SJmstApplicationManager.showErrorDialog(e, true);
			return;
		}

		putLog(CLASSNAME, "showScreen", "End.");

	}

	/**
	 * ユニットリストを更新する
	 */
	private static void updateUnitList() {

		putLog(CLASSNAME, "updateUnitList", "Start.");

		try {

			Map<String, SJmstContentsPanel> contentList = contentRoot.getMainPanel().getContents();
			// Both the unit list panel and the progress panel are refreshed from the same
			// SJmstUnitDataManager list. A missing key or a panel of the wrong class is reported
			// as an error with exit=true.
			SJmstContentsPanel targetScreen = contentList.get("UnitListPanel");
			if (targetScreen == null) {
				SJmstException e = createException();
				putError(CLASSNAME, "updateUnitList",
						"screenID:UnitListPanel is not exist!!", e);
				throw e;
			}

			if (!(targetScreen instanceof SJmstUnitListPanel)) {
				SJmstException e = createException();
				putError(CLASSNAME, "updateUnitList",
						"screenID:UnitListPanel is illegal Class!!", e);
				throw e;
			}

			((SJmstUnitListPanel) targetScreen)
					.updateUnitList(SJmstUnitDataManager.getUnitList());

			SJmstContentsPanel targetScreen2 = contentList.get("ProgressPanel");
			if (targetScreen2 == null) {
				SJmstException e = createException();
				putError(CLASSNAME, "updateUnitList",
						"screenID:ProgressPanel is not exist!!", e);
				throw e;
			}

			if (!(targetScreen2 instanceof SJmstProgressPanel)) {
				SJmstException e = createException();
				putError(CLASSNAME, "updateUnitList",
						"screenID:ProgressPanel is illegal Class!!", e);
				throw e;
			}

			((SJmstProgressPanel) targetScreen2)
					.updateProgressList(SJmstUnitDataManager.getUnitList());

		} catch (SJmstException e) {
			// エラー処理
			SJmstApplicationManager.showErrorDialog(e, true);
			return;
		}

		putLog(CLASSNAME, "updateUnitList", "End.");

	}

	/**
	 * SVP接続先設定状態確認処理(既定IP以外が設定されていればtrue)
	 *
	 * @return 設定状態
	 */
	private static boolean isSVPIPSet() {

		putLog(CLASSNAME, "isSVPIPSet", "Start.");

		boolean ret = false;

		// While showChangeIP mode is on, the address is reported as unset without any query, which
		// sends init to the ChangeIPPanel.
		if (showChangeIP) {
			putLog(CLASSNAME, "isSVPIPSet", "End(showChangeIP(" + false + ")).");
			return false;
		}

		try {

			String[] addrBox = SJsdlFunctionManager.getServerIPAddress();

			if (addrBox.length == 2) {
				if (!addrBox[1].equals(DEFAULT_IP)) {
					ret = true;
				}
			}

		} catch (SJsdlException e) {
			// A lookup failure shows an error with exit=true and then still returns false.
			e.printStackTrace();
			putError(CLASSNAME, "isSVPIPSet", "error occured", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(convertException(e), true);
		}

		putLog(CLASSNAME, "isSVPIPSet", "End(" + ret + ")");

		return ret;

	}

	/**
	 * 指定された形式でサーバアドレスを設定します。
	 *
	 * @param addrType アドレス形式
	 * @param addr アドレス
	 */
	public static void changeIPExec(String addrType, String addr) {

		putLog(CLASSNAME, "changeIPExec", "Start.");

		try {
			// On failure the error is shown without exit and the screen does not change. In CLI
			// mode, showErrorDialog ends the process anyway.
			SJsdlFunctionManager.setServerIPAddress(addrType, addr);
		} catch (SJsdlException e) {
			e.printStackTrace();
			putError(CLASSNAME, "changeIPExec", "error occured", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(convertException(e));
			return;
		}

		// Success moves the GUI to the unit list.
		SJmstApplicationManager.showScreen("UnitListPanel");

		putLog(CLASSNAME, "changeIPExec", "End.");
	}

	/**
	 * 登録画面表示処理
	 */
	public static void showAddSystemDialog() {

		putLog(CLASSNAME, "showAddSystemDialog", "Start.");

		// These flags describe the registered units: contain8X is set when any version starts with
		// 88, and containUnder8303 when any version sorts below 83-03-21.
		boolean contain8X = false;
		boolean containUnder8303 = false;
		String svpVer = "";
		try {
			// ユニットリストのDKCVerを確認する。
			ArrayList<SJsdlUnitData> list = SJsdlFunctionManager.getUnitList();
			for (SJsdlUnitData unit : list) {
				String ver = unit.getMicroVersion();
				if (ver != null) {
					// Versions shorter than two characters skip the 88 test but still go through
					// the ordering test.
					if (ver.length() >= 2) {
						if (ver.substring(0, 2).equals("88")) {
							contain8X = true;
						}
					}
					// 83-03-21未満のverが含まれるか確認する。
					if (ver.compareTo("83-03-21") < 0) {
						// compareTo is plain character ordering. So 83-02-99 sorts below 83-03-21
						// and sets this flag, while any 88-xx-xx value sorts above it and never
						// does.
						containUnder8303 = true;
					}
				}
			}
		} catch (SJsdlException e) {
			// A unit list read failure shows the generic error without exit, and the dialog is not
			// opened.
			putLog(CLASSNAME, "showAddSystemDialog", "catch SJsdlException.");
			showErrorDialog(createException(DEFINE_ERROR_ID));
			putLog(CLASSNAME, "showAddSystemDialog", "End.");
			return;

		}

		// SVPのMicroVersionをリストから取得
		if (SJmstMicroManager.getSVPInfo().getModelList().size() > 0) {

		    // The SVP version comes from the first version entry of the first model. An empty
		    // model list, an empty version list or a null entry leaves svpVer empty.
		    @SuppressWarnings({ "unchecked", "rawtypes" })
			ArrayList<SJsdlMicroVersionData> svpVerList = ((SJsdlProductModelData) SJmstMicroManager.getSVPInfo().getModelList().get(0)).getVersion();
		    if (svpVerList != null && svpVerList.size() > 0) {
		    	SJsdlMicroVersionData data = svpVerList.get(0);
		    	if (data != null) {
		    		svpVer = data.getSvpVer();
		    	}
		    }
		}
		// Without an SVP version the compatibility checks cannot run, so the dialog is refused
		// with its own error.
		if (svpVer.isEmpty()) {
			putLog(CLASSNAME, "showAddSystemDialog", "SVPMicroVersion Invalid.");
			showErrorDialog(createException("21841-007001"));
			putLog(CLASSNAME, "showAddSystemDialog", "End.");
			return;
		}

		// ユニットリストに1つでも88-xx-xxのversionが含まれ、
		// SVPVerが83-03-21未満の場合はエラー
		if (contain8X && svpVer.compareTo("83-03-21") < 0) {
			// First mixture rule: a registered 88-xx-xx unit with an SVP version below 83-03-21 is
			// refused. For example, unit 88-01-00 with SVP 83-02-00 is rejected here.
			putLog(CLASSNAME, "showAddSystemDialog", "under83-03-21/88-xx-xx mixture.");
			showErrorDialog(createException("21841-007010"));
			putLog(CLASSNAME, "showAddSystemDialog", "End.");
			return;
		}

		// ユニットリストに1つでも83-03-21未満のversionが含まれ、
		// SVPVerが88-xx-xxの場合はエラー
		if (containUnder8303 && svpVer.length() >= 2) {
			// Second mixture rule, the reverse: a registered unit below 83-03-21 with an SVP
			// version starting with 88 is refused with the same error.
			if (svpVer.substring(0, 2).equals("88")) {
				putLog(CLASSNAME, "showAddSystemDialog", "under83-03-21/88-xx-xx mixture.");
				showErrorDialog(createException("21841-007010"));
				putLog(CLASSNAME, "showAddSystemDialog", "End.");
				return;
			}
		}

		// Only when both checks pass is a new add dialog created and kept in funcDlg.
		funcDlg = new SJmstAddSystemDialog(contentRoot);
		funcDlg.setVisible(true);

		putLog(CLASSNAME, "showAddSystemDialog", "End.");

	}

	/**
	 * Select Updateの画面表示処理
	 *
	 * @param unitlist 展開データ
	 */
	public static void showSelectUpdateDialog(List<SJmstUnitData> unitlist) {

		putLog(CLASSNAME, "showSelectUpdateDialog", "Start.");

		try {
			// Dialog construction may itself throw; that error is shown without exit.
			funcDlg = new SJmstSelectUpdateDialog(contentRoot, unitlist);
			funcDlg.setVisible(true);
		} catch (SJmstException e) {
			SJmstApplicationManager.showErrorDialog(e, false);
			return;
		}

		putLog(CLASSNAME, "showSelectUpdateDialog", "End.");

	}

	/**
	 * システム編集画面表示処理
	 *
	 * @param data 展開データ
	 */
	public static void showEditSystemDialog(SJmstUnitData data) {

		putLog(CLASSNAME, "showEditSystemDialog", "Start.");

		funcDlg = new SJmstEditSystemDialog(contentRoot, data);
		funcDlg.setVisible(true);
		
		putLog(CLASSNAME, "showEditSystemDialog", "End.");

	}

	/**
	 * ユニットを追加する
	 *
	 * @param unitData ユニットデータ
	 * @param startOn  Up後自動起動設定フラグ
	 */
	public static void addSystem(SJsdlUnitData unitData, boolean startOn) {

		putLog(CLASSNAME, "addSystem", "Start.");

		try {
			// The unit is registered first. A GUM info process for the new unit then runs behind a
			// progress dialog, and the lists refresh after setVisible returns. A registration
			// failure skips all of that and shows an error without exit.
			SJmstUnitData newUnitData = SJmstUnitDataManager.addUnit(unitData,
					startOn);

			progDlg = new SJmstProgressDialog(contentRoot, getGuidance(MESSAGE_ID_REFRESH));
			SJmstUpdateGUMInfoProcess process = new SJmstUpdateGUMInfoProcess(progDlg, newUnitData);
			process.start();
			progDlg.setVisible(true);

			updateUnitList();
		} catch (SJmstException e) {
			SJmstApplicationManager.showErrorDialog(e);
			return;
		}

		putLog(CLASSNAME, "addSystem", "End.");
	}

	/**
	 * ユニットをSelect Updateする
	 *
	 * @param updateData SelectUpdate用データ
	 */
	public static void selectUpdate(SJmstSelectUpdateInputData updateData) {

		putLog(CLASSNAME, "addSystem", "Start.");

		try {

			// Hands the chosen update data to SJmstUnitDataManager and refreshes both panels only
			// on success.
			SJmstUnitDataManager.selectUpdate(updateData);
			updateUnitList();
		} catch (SJmstException e) {
			SJmstApplicationManager.showErrorDialog(e);
			return;
		}

		putLog(CLASSNAME, "addSystem", "End.");
	}

	/**
	 * ユニットのシステム編集を行う処理
	 *
	 * @param unitData   ユニットデータ
	 * @param bIPChanged IPアドレス変更フラグ
	 * @param bGumAuthChaned GUM認証情報変更フラグ
	 * @param afterTask  処理後次処理フラグ
	 */
	public static void editSystem(SJsdlUnitData unitData, boolean bIPChanged, boolean bGumAuthChaned, boolean afterTask) {

		putLog(CLASSNAME, "addSystem", "Start.");

		try {
			// Same sequence as addSystem, but editUnit receives the three change flags and the GUM
			// info process works on the edited data.
			SJmstUnitData editData = SJmstUnitDataManager.editUnit(unitData,
					bIPChanged, bGumAuthChaned, afterTask);

			progDlg = new SJmstProgressDialog(contentRoot, getGuidance(MESSAGE_ID_REFRESH));
			SJmstUpdateGUMInfoProcess process = new SJmstUpdateGUMInfoProcess(progDlg, editData);
			process.start();
			progDlg.setVisible(true);

			updateUnitList();
		} catch (SJmstException e) {
			showErrorDialog(e);
			return;
		}

		putLog(CLASSNAME, "addSystem", "End.");

	}

	/**
	 * システムの削除を行う
	 *
	 * @param unitData ユニットデータ
	 */
	public static void removeSystem(SJmstUnitData unitData) {

		putLog(CLASSNAME, "removeSystem", "Start.");

		// The remove process is started in every mode. Only GUI mode shows the dialog and
		// refreshes the lists; in CLI mode the method returns straight after start.
		progDlg = new SJmstProgressDialog(contentRoot, getGuidance(MESSAGE_ID_REMOVE));
		SJmstRemoveUnitProcess process = new SJmstRemoveUnitProcess(progDlg,
				unitData);
		process.start();
		if(!SJmstApplicationManager.getCommandLine().isCli){
			progDlg.setVisible(true);
			updateUnitList();
		}
		putLog(CLASSNAME, "removeSystem", "End.");

	}

	/**
	 * Update処理
	 */
	public static void updateExecute() {

		putLog(CLASSNAME, "updateExecute", "Start.");

		// プログレス画面へ遷移
		SJmstApplicationManager.showScreen(
				"ProgressPanel");

		// Closing is locked before the update starts, so the window cannot be closed while it
		// runs. checkComplete lifts the lock once every unit is completed.
		lockExit(true);

		// The process takes no arguments, so it works from the shared unit list. The CLI paths
		// trim that list with leaveTargetOnly first.
		SJmstUpdateSVPMicroProcess update = new SJmstUpdateSVPMicroProcess();
		update.start();

		putLog(CLASSNAME, "updateExecute", "End.");

	}

	/**
	 * 終了ロック処理
	 *
	 * @param lock true=終了不許可/false=終了許可
	 */
	public static void lockExit(boolean lock) {

		putLog(CLASSNAME, "lockExit", "Start(lock=" + lock + ")");

		// The flag is shared with the close listener below, which reads it at close time.
		windowLocked = lock;

		if (windowLocked) {
			// Listeners added here are not removed. Each checks windowLocked on closing, so a
			// later lockExit(false) silences all of them; while locked, closing only shows the
			// message dialog.
			contentRoot.addWindowListener(new WindowListener() {
					public void windowActivated(WindowEvent e) {
					}

					public void windowClosed(WindowEvent e) {
					}

					public void windowClosing(WindowEvent e) {
						if(windowLocked){
							SJmstApplicationManager.showMessageDialog(new SJmstWindowLockConfirmExecuter());
						}
					}

					public void windowDeactivated(WindowEvent e) {
					}

					public void windowDeiconified(WindowEvent e) {
					}

					public void windowIconified(WindowEvent e) {
					}

					public void windowOpened(WindowEvent e) {
				    }
				});

			// DO_NOTHING_ON_CLOSE keeps the frame open while locked. Unlocking restores
			// EXIT_ON_CLOSE, so closing then ends the program.
			contentRoot.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		} else {
			contentRoot.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		}

		putLog(CLASSNAME, "lockExit", "End.");

	}

	/**
	 * 切替の実行
	 *
	 * @param unitData 対象Unitデータ
	 */
	public static void updateFirmware(SJmstUnitData unitData) {

		putLog(CLASSNAME, "updateFirmware", "Start(UniqueID="
				+ unitData.getUniqueID() + ")");

		// The unit is marked GUM-completed before anything else, so it stays marked even if a
		// later step fails. Each failure below sets the DKC update status to 5 and shows an error
		// without exit.
		unitData.setCompletedGUM(true);

		// 切替URLを作成
		StringBuffer url = new StringBuffer();
		url.append("https://");

		SJmstGumConnectionController gumCon = new SJmstGumConnectionController(unitData);

		String sessionID = null;
		try {
			// Login is attempted before the URL is finished. Authentication failure and connection
			// failure map to different error IDs.
			sessionID = gumCon.getSessionID();
		} catch (SJmstGUMAuthException e) {
			unitData.getDKCUpdateStatusHandler().setStatus(5);
			e.printStackTrace();
			putError(CLASSNAME, "updateFirmware", "Login failed", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(
					SJmstApplicationManager.createException("21841-007006"));
			putLog(CLASSNAME, "updateFirmware", "End.");
			return;
		} catch (SJmstGUMException e) {
			unitData.getDKCUpdateStatusHandler().setStatus(5);
			e.printStackTrace();
			putError(CLASSNAME, "updateFirmware", "Connection failed", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(
					SJmstApplicationManager.createException("21841-007007"));
			putLog(CLASSNAME, "updateFirmware", "End.");
			return;
		}
		url.append(gumCon.getConnectGumIP());
		url.append("/cgi-bin/HiFirmwareUpdateJNLP.cgi/");
		url.append(sessionID).append("/");
		if (SJmstApplicationManager.isMpc()) {
			url.append("client=MAINTENANCE")
					.append("/");
		} else {
			url.append("client=MANAGEMENT")
					.append("/");
		}
		//GUM Micro バージョンがサポート外のDKCは切替処理を実施しない。
		if(unitData.isSupportGUMMicro() == false){
			// The GUM version support check runs only after a session was obtained, so connection
			// and login errors are reported ahead of this one.
			unitData.getDKCUpdateStatusHandler().setStatus(5);
			putLog(CLASSNAME, "updateFirmware", "Firmware version is not supported.");
			// エラー処理
			SJmstApplicationManager.showErrorDialog(
					SJmstApplicationManager.createException("21841-007008"));
			putLog(CLASSNAME, "updateFirmware", "End.");
			return;
		}
		url.append("automode=ON/file=");
		try {
			String _fName = "";
			// NAS-mode units take the path of GUM info entry 1; all others take entry 0.
			if (unitData.isNASMode()) {
				_fName = SJmstMicroManager.getGUMInfo(
						1).getPath();
			} else {
				_fName = SJmstMicroManager.getGUMInfo(
						0).getPath();
			}
			// URLEncoder encodes spaces as +, which is then rewritten to %20. For example, a path
			// a b.bin becomes a%20b.bin.
			url.append(URLEncoder.encode(_fName, "UTF-8").replaceAll("\\+", "%20"));
		} catch (UnsupportedEncodingException e) {
			unitData.getDKCUpdateStatusHandler().setStatus(5);

			e.printStackTrace();
			putError(CLASSNAME, "updateFirmware",
					"logical failed(UnsupportedEncodingException)", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(createException());
			putLog(CLASSNAME, "updateFirmware", "End.");
			return;
		}
		// A fixed tail of options is appended after the file name.
		url.append("/firmset=ALL/type=ONLINE/reboot=3/procheck_skip=OFF/precheck_skip=OFF/");
		// セッションIDはログに出力しない
		putLog(CLASSNAME, "updateFirmware", "URL=" + ((sessionID == null || sessionID.isEmpty())
				? url.toString() : url.toString().replace(sessionID, "****")));

		//JWSファイルを作成
		List<String> dataList = new ArrayList<String>();
		// The JWS data is fetched from the finished URL and set up in a new temporary directory;
		// the returned list is the command to launch. Any failure here is reported with the login
		// error ID.
		try {
			SJmstTempDirectoryModel tmpDir = SJmstLockedDirectoryModelFactory.createTmpDir();
			SJmstJWSParamData jwsDataList =
				SJmstJWSConnectionUtility.getJWSData(url.toString());
			dataList = SJmstFakeJWSUtility.setupJWS(jwsDataList, tmpDir);
		} catch (SJmstException e) {
			unitData.getDKCUpdateStatusHandler().setStatus(5);
			e.printStackTrace();
			putError(CLASSNAME, "updateFirmware", "Login failed", e);
			// エラー処理
			SJmstApplicationManager.showErrorDialog(
					SJmstApplicationManager.createException("21841-007006"));
			putLog(CLASSNAME, "updateFirmware", "End.");
			return;
		}

		try {
			// 切替JNLPを起動
			String jwscmd = "";
			// The command is joined only for logging; the thread receives the list itself.
			for (String str : dataList) {
				jwscmd += str + " ";
			}
			putLog(CLASSNAME, "updateFirmware", "Process execute:" + jwscmd);

			SJmstExternalProcessThread thread = new SJmstExternalProcessThread(
					unitData,dataList);
			thread.start();
		} catch (Exception e) {
			// Any exception while starting the thread is reported with the generic error ID. The
			// method then returns before the completion check is set up.
			unitData.getDKCUpdateStatusHandler().setStatus(5);
			e.printStackTrace();
			putError(CLASSNAME, "updateFirmware",
					"error occured(OSS is not installed)", e);
			SJmstApplicationManager.showErrorDialog(createException());
			return;
		}

		// Only a successfully launched update registers a completion watcher for this unit.
		SJmstCheckUpdateProcessManager.createProcess(unitData);

		putLog(CLASSNAME, "updateFirmware", "End.");
	}

	/**
	 * 切替完了確認
	 */
	public static void checkComplete() {

		putLog(CLASSNAME, "checkComplete", "Start.");

		// This stays true only if every unit is completed, so an empty list counts as complete.
		boolean complete = true;
		List<SJmstUnitData> unitList = SJmstUnitDataManager.getUnitList();

		for (int i = 0; i < unitList.size(); i++) {
			SJmstUnitData unit = (SJmstUnitData) unitList.get(i);

			if (!unit.isCompleted()) {
				complete = false;
				putLog(CLASSNAME, "checkComplete", "unitID:"
						+ unit.getUniqueID() + " is still updating");
			}
		}

		// When all units are done, exit is unlocked and the progress panel close button is
		// enabled. Otherwise the button is disabled and the lock is kept. A missing or wrong-class
		// panel is reported with exit=true.
		if (complete) {
			try {
				// クローズボタンを有効化
				SJmstApplicationManager.lockExit(false);

				SJmstContentsPanel targetScreen2 = (SJmstContentsPanel) contentRoot
						.getMainPanel().getContents().get(
								"ProgressPanel");
				if (targetScreen2 == null) {
					SJmstException e = createException();
					putError(CLASSNAME, "checkComplete",
							"screenID:ProgressPanel is not exist!!", e);
					throw e;
				}

				if (!(targetScreen2 instanceof SJmstProgressPanel)) {
					SJmstException e = createException();
					putError(CLASSNAME, "checkComplete",
							"screenID:ProgressPanel is illegal Class!!", e);
					throw e;
				}

				((SJmstProgressPanel) targetScreen2).getCloseButton()
						.setEnabled(true);
			} catch (SJmstException e) {
				// エラー処理
				showErrorDialog(e, true);
				return;
			}
		} else {
			try {
				// クローズボタンを無効化
				SJmstContentsPanel targetScreen2 = (SJmstContentsPanel) contentRoot
						.getMainPanel().getContents().get(
								"ProgressPanel");
				if (targetScreen2 == null) {
					SJmstException e = createException();
					putError(CLASSNAME, "checkComplete",
							"screenID:ProgressPanel is not exist!!", e);
					throw e;
				}

				if (!(targetScreen2 instanceof SJmstProgressPanel)) {
					SJmstException e = createException();
					putError(CLASSNAME, "checkComplete",
							"screenID:ProgressPanel is illegal Class!!", e);
					throw e;
				}

				((SJmstProgressPanel) targetScreen2).getCloseButton()
						.setEnabled(false);
			} catch (SJmstException e) {
				// エラー処理
				showErrorDialog(e, true);
				return;
			}
		}

		putLog(CLASSNAME, "checkComplete", "End.");

	}

	/**
	 * メッセージダイアログ表示処理
	 *
	 * @param executer 確認後処理
	 */
	public static void showMessageDialog(SJmstConfirmExecuter executer) {

		putLog(CLASSNAME, "showMessageDialog", "Start.");

		// Each call replaces the stored dialog with a new one built on the main frame.
		msgDlg = new SJmstMessageDialog(contentRoot, executer);
		msgDlg.setVisible(true);

		putLog(CLASSNAME, "showMessageDialog", "End.");

	}

	/**
	 * 確認ダイアログ表示処理
	 *
	 * @param executer 確認後処理
	 */
	public static void showConfirmDialog(SJmstConfirmExecuter executer) {

		putLog(CLASSNAME, "showConfirmDialog", "Start.");

		conDlg = new SJmstConfirmDialog(contentRoot, executer);
		conDlg.setVisible(true);

		putLog(CLASSNAME, "showConfirmDialog", "End.");

	}

	/**
	 * エラーダイアログ表示処理
	 *
	 * @param e Exception
	 */
	public static void showErrorDialog(SJmstException e) {

		putLog(CLASSNAME, "showErrorDialog", "Start.");

		// Delegates with exit=false, so in GUI mode the program keeps running after the dialog.
		showErrorDialog(e, false);

		putLog(CLASSNAME, "showErrorDialog", "End.");

	}

	/*
	 * SJmstException情報をファイル上に出力する
	 *
	 * @param e Exception
	 * @return なし
	 */
	public static void writeCLIModeErrorFile(SJmstException e) {
		// Prints message, measure and code to standard output before writing the file.
		putLog(CLASSNAME, "writeCLIModeErrorFile", e.getCode()+" : "+e.getMessage()+" : "+e.getSubMessage());
		System.out.print(e.getMessage()+"\n"+e.getSubMessage()+"\n"+e.getCode()+"\n");
		try {
			putLog(CLASSNAME, "writeCLIModeErrorFile", "write "+MST_CLI_RESULT);
			Calendar cal = new GregorianCalendar();
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			SimpleDateFormat tf = new SimpleDateFormat("hh:mm:ss.SSS");
			// Also prints the default time zone to standard output.
			System.out.print(cal.getTimeZone());
			File file = new File(MST_CLI_RESULT);
			// FileWriter without append truncates any earlier result file.
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
			// The code is stored as wrapped by createException; stripping the brackets turns (
			// 21841-006001 ) into Result=21841-006001. The hh pattern gives the 12-hour clock
			// hour.
			pw.println("[DATE]\n"+df.format(cal.getTime())+"\n[TIME]\n"+tf.format(cal.getTime())+"\n[ERRCODE]\nResult="+e.getCode().replace("( ", "").replace(" )", "")+"\nMessage="+e.getMessage()+"\nMeasure="+e.getSubMessage());
			pw.close();
		}
		catch (IOException ei) {
			SJmstApplicationManager.putError(CLASSNAME, "writeCLIModeErrorFile", "", ei);
		}
		// Always exits with -1, even when writing failed, so every CLI-mode caller stops here.
		System.exit(-1);
	}

	/*
	 * MST_CLI_RESULT.logファイルを削除する
	 *
	 * @param なし
	 * @return なし
	 */
	public static void deleteCLIModeErrorFile() {
		boolean isDeleted;
		putLog(CLASSNAME, "deleteCLIModeErrorFile", "Start.");

		File f = new File( MST_CLI_RESULT);

		// A missing file is only logged, and a delete failure is logged rather than thrown.
		if( f.exists()) {
			isDeleted = f.delete();
			if( isDeleted)
				putLog(CLASSNAME, "deleteCLIModeErrorFile", MST_CLI_RESULT+" Deleted.");
			else
				putLog(CLASSNAME, "deleteCLIModeErrorFile", MST_CLI_RESULT+" Delete FAILED.");
		} else {
			putLog(CLASSNAME, "deleteCLIModeErrorFile", MST_CLI_RESULT+" is NOT found.");
		}
		putLog(CLASSNAME, "deleteCLIModeErrorFile", "End.");
	}

	/**
	 * エラーダイアログ表示処理
	 *
	 * @param e Exception
	 * @param exit true=システム終了あり/false=システム終了なし
	 */
	public static void showErrorDialog(SJmstException e, boolean exit) {

		putLog(CLASSNAME, "showErrorDialog", "Start(exit=" + exit + ")");

		// In CLI mode the exit flag is ignored, because writeCLIModeErrorFile always ends the
		// process.
		if (!(SJmstApplicationManager.getCommandLine().isCli)) {
			errDlg = new SJmstErrorDialog(contentRoot, e, exit);
			errDlg.setVisible(true);
		}
		else {
			SJmstApplicationManager.writeCLIModeErrorFile(e);
		}

		putLog(CLASSNAME, "showErrorDialog", "End.");

	}

	/**
	 * エラーダイアログ表示処理
	 *
	 * @param messageId エラーメッセージID
	 * @param exit      true=システム終了あり/false=システム終了なし
	 */
	public static void showErrorDialog(String messageId, boolean exit) {

		putLog(CLASSNAME, "showErrorDialog", "Start(exit=" + exit + ")");

		// Builds the exception through createException, then follows the same GUI or CLI path as
		// the exception overload.
		SJmstException e = createException(messageId);

		if (!(SJmstApplicationManager.getCommandLine().isCli)) {
			errDlg = new SJmstErrorDialog(contentRoot, e, exit);
			errDlg.setVisible(true);
		}
		else {
			SJmstApplicationManager.writeCLIModeErrorFile(e);
		}

		putLog(CLASSNAME, "showErrorDialog", "End.");

	}

	/**
	 * エラーダイアログを非表示にする
	 */
	public static void hideErrorDialog() {

		putLog(CLASSNAME, "hideErrorDialog", "Start.");

		// errDlg is set only by showErrorDialog in GUI mode and is null before that, so this must
		// follow such a call.
		errDlg.setVisible(false);
		errDlg.setEnabled(false);

		putLog(CLASSNAME, "hideErrorDialog", "End.");

	}

	/**
	 * Logging用共通関数
	 *
	 * @param className      Loggingを行うクラス
	 * @param functionName   Loggingを行う関数名
	 * @param logString      出力文字列
	 */
	public static void putLog(String className,
			String functionName, String logString) {

		// Plain and error logging pass 0 as the first argument; the View variants pass 1 instead.
		SJmstLogUty.putLog(
				0, className, functionName, logString);

	}

	/**
	 * Logging用共通関数（View用のLog出力）
	 *
	 * @param className      Loggingを行うクラス
	 * @param functionName   Loggingを行う関数名
	 * @param logString      出力文字列
	 */
	public static void putViewLog(String className,
			String functionName, String logString) {

		SJmstLogUty.putLog(
				1, className, functionName, logString);

	}

	/**
	 * Logging用共通関数
	 *
	 * @param className      Loggingを行うクラス
	 * @param functionName   Loggingを行う関数名
	 * @param logString      出力文字列
	 */
	public static void putDebugLog(String className,
			String functionName, String logString) {

		// Debug counterpart of putLog, again with 0 where putViewDebugLog passes 1.
		SJmstLogUty.putDebugLog(
				0, className, functionName, logString);

	}

	/**
	 * Logging用共通関数（View用のLog出力）
	 *
	 * @param className      Loggingを行うクラス
	 * @param functionName   Loggingを行う関数名
	 * @param logString      出力文字列
	 */
	public static void putViewDebugLog(String className,
			String functionName, String logString) {

		SJmstLogUty.putDebugLog(
				1, className, functionName, logString);

	}

	/**
	 * Logging用共通関数
	 *
	 * @param className      Loggingを行うクラス
	 * @param functionName   Loggingを行う関数名
	 * @param logString      出力文字列
	 * @param throwable      スローするException
	 */
	public static void putError(String className,
			String functionName, String logString, Throwable throwable) {

		SJmstLogUty.putError(0, className,
				functionName, logString, throwable);

	}

	/**
	 * Logging用共通関数
	 *
	 * @param className      Loggingを行うクラス
	 * @param functionName   Loggingを行う関数名
	 * @param logString      出力文字列
	 */
	public static void putError(String className,
			String functionName, String logString) {

		SJmstLogUty.putError(0, className,
				functionName, logString);

	}

	/**
	 * Logging用共通関数（View用のLog出力）
	 *
	 * @param className      Loggingを行うクラス
	 * @param functionName   Loggingを行う関数名
	 * @param logString      出力文字列
	 * @param throwable      スローするException
	 */
	public static void putViewError(String className,
			String functionName, String logString, Throwable throwable) {

		SJmstLogUty.putError(1, className,
				functionName, logString, throwable);

	}

	/**
	 * Exception変換用関数
	 *
	 * @param ex Exception
	 * @return JMSTException
	 */
	public static SJmstException convertException(SJsdlException ex) {

		// Copies message, measure, icon ID and code into a new SJmstException, so SJsdl errors can
		// use the same dialog and CLI file paths.
		SJmstException ret = new SJmstException();
		ret.setMessage(ex.getMessage());
		ret.setSubMessage(ex.getSubMessage());
		ret.setIconID(ex.getIconID());
		ret.setCode(ex.getCode());

		return ret;
	}

	/**
	 * Exception生成共通関数
	 *
	 * @param messageID   メッセージID
	 * @return            SJmstException
	 */
	public static SJmstException createException(String messageID) {

		// null falls back to DEFINE_ERROR_ID.
		if (messageID == null) {
			messageID = DEFINE_ERROR_ID;
		}

		SJmstException ret = new SJmstException();
		// Message, measure and icon all come from SJmstWordManager under the same ID.
		ret.setMessage(SJmstWordManager.getMessage(messageID));
		ret.setSubMessage(SJmstWordManager.getMeasure(messageID));
		ret.setIconID(SJmstWordManager.getIconID(messageID));
		// The code is wrapped as ( ID ), which writeCLIModeErrorFile strips again.
		ret.setCode("( " + messageID + " )");

		// Every created exception is logged as an error, even one that is never shown.
		SJmstApplicationManager.putError(CLASSNAME, "createException",
				"MessageID=" + messageID);

		return ret;

	}

	/**
	 * Exception生成共通関数
	 *
	 * @return            SJmstException
	 */
	public static SJmstException createException() {

		// Shorthand for the default message ID.
		return createException(DEFINE_ERROR_ID);

	}

	/**
	 * Messageデータ取得関数
	 *
	 * @param messageID メッセージID
	 * @return          メッセージ
	 */
	public static String getGuidance(String messageID) {

		return SJmstWordManager.getGuidance(messageID);

	}

	/**
	 * ModelTypeデータ取得関数
	 *
	 * @param modelInt モデル番号
	 * @return          modelName
	 */
	public static String getModelTypeName(String modelInt) {

		return SJmstWordManager.getModelTypeName(modelInt);

	}

	/**
	 * デモモード設定
	 *
	 * @param demoMode フラグ
	 */
	public static void setDemoMode(boolean demoMode) {

		SJmstApplicationManager.putLog(CLASSNAME, "setDemoMode",
				"DemonstrationMode is settle as " + demoMode);

		SJmstApplicationManager.demo = demoMode;

	}

	/**
	 * デモモードか返す
	 *
	 * @return true=デモモード/false=製品モード
	 */
	public static boolean isDemoMode() {
		return SJmstApplicationManager.demo;
	}

	/**
	 * IPアドレス変更画面表示設定
	 *
	 * @param showPnl フラグ
	 */
	public static void setShowChangeIPMode(boolean showPnl) {

		SJmstApplicationManager.putLog(CLASSNAME, "setShowChangeIPMode",
				"ShowChangeIPMode is settle as " + showPnl);

		// While this is true, isSVPIPSet reports the address as unset.
		SJmstApplicationManager.showChangeIP = showPnl;

	}

	/**
	 * IPアドレス変更画面表示可否の設定状態
	 *
	 * @return true=画面を表示させる/false=まずは設定状態を確認する
	 */
	public static boolean isShowChangeIPMode() {
		return SJmstApplicationManager.showChangeIP;
	}

	/**
	 * MPCか返す
	 *
	 * @return true=MPC/false=MPC以外
	 */
	public static boolean isMpc() {
		// Read by updateFirmware to choose client=MAINTENANCE over client=MANAGEMENT.
		return SJmstApplicationManager.mpc;
	}

	/**
	 * MPC設定
	 *
	 * @param flg true=メンテナンスPC/false=PC
	 */
	public static void setMpc(boolean flg) {
		SJmstApplicationManager.mpc = flg;
	}

	/**
	 * 終了処理
	 */
	public static void exit() {

		putLog(CLASSNAME, "exit", "Called.");

		// The frame is disposed before the process exits with status 1.
		contentRoot.dispose();

		System.exit(1);
	}

	public static void setCommandLine(String[] args){
		// Must run before init and before any error display, since both read the parsed arguments.
		cmdline = new SJmstCliManager(args);
	}

	public static SJmstCliManager getCommandLine(){
		// Returns null until setCommandLine has run.
		return cmdline;
	}

	/**
	 * Unit List Panel の List に指定したユニット以外をListから削除する
	 *
	 * @param target List に残すユニットのシリアル番号
	 */
	public static void leaveTargetOnly(String target) {
		putLog(CLASSNAME, "leaveTargetOnly", "Called. : Delete the not specified device from a list : "+target);
		// Works on the list that SJmstUnitDataManager returns, removing entries from it in place.
		List<SJmstUnitData> list =
			SJmstUnitDataManager.getUnitList();
		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			SJmstUnitData unitData = list.get(i);
			if (!target.equals(unitData.getSerialNum())) {
				putLog(CLASSNAME, "leaveTargetOnly", unitData.getUnitType()+":"+unitData.getSerialNum()+" Removed");
				// After a removal the next element moves into index i, so i is stepped back and
				// the size reduced. For example, [A, B, T] with target T removes A, then B again
				// at index 0, leaving [T].
				list.remove(i);
				listSize--;
				i--;
			}
			else {
				// Kept units are flagged for an SVP micro change only.
				unitData.setSvpMicroChange(true);
				unitData.setGumMicroChange(false);
			}
		}
		putLog(CLASSNAME, "leaveTargetOnly", "End. : unitList.size() = "+list.size());
		// Anything but exactly one match writes the error file and exits; this covers no match and
		// duplicate serials.
		if (list.size() != 1) {
			SJmstApplicationManager.writeCLIModeErrorFile(
					SJmstApplicationManager.createException("21841-006001"));
		}
	}

	/**
	 * Linear search returning the first unit whose serial number equals target, or null when none
	 * does. target must be non-null.
	 */
	public static SJmstUnitData getTargetUnit(String target) {
		List<SJmstUnitData> list = SJmstUnitDataManager.getUnitList();
		for (int i = 0; i < list.size(); i++) {
			SJmstUnitData unitData = list.get(i);
			putLog(CLASSNAME, "getTargetUnit", "unit.getUnitID() : "+unitData.getUnitID());
			if (target.equals(unitData.getSerialNum())) {
				putLog(CLASSNAME, "getTargetUnit", unitData.getUnitType()+":"+unitData.getSerialNum());
				return unitData;
			}
		}
		return null;
	}

	private static void stopUnit(String target) {
		putLog(CLASSNAME, "stopUnit", "DKC Stop Service( "+target+" )");
		SJmstUnitData unitData = SJmstApplicationManager.getTargetUnit(target);

		if(unitData != null){
			putLog(CLASSNAME, "stopUnit", "unitData.getStatus() : "+unitData.getStatus()+" : "+unitData.getStatusNum());
			// Status numbers 1, 2, 4 and 5 trigger a stop and wait, 3 and 6 need none, and any
			// other value is logged and left alone.
			switch (unitData.getStatusNum()) {
			case 1:
			case 2:
			case 4:
			case 5: {

				boolean chk = true;
				try {
					if (chk) {
						SJmstUnitData unit = null;
						unit = unitData;
						long timeoutS = 20;
						long cntS = 0L;
						putLog(CLASSNAME, "stopUnit", "SJsdlFunctionManager.stopUnit()");
						// The stop is requested once. The loop then refreshes the shared list
						// every WAIT_STATE_CHANGE_INT ms and re-reads the unit.
						SJsdlFunctionManager.stopUnit(unit);
						while (true) {
							try {
								Thread.sleep(WAIT_STATE_CHANGE_INT);
							} catch (InterruptedException e1) {
							}

							SJmstUnitDataManager.updateUnitList();
							unit = SJmstApplicationManager.getTargetUnit(target);
							putLog(CLASSNAME, "stopUnit", "unitData.getStatus() : "+unit.getStatus()+"( "+unit.getStatusNum()+" ) : "+cntS+"");

							// Same counting as in init: the timeout fires on the 22nd pass and
							// throws with its own ID. The catch writes that to the result file,
							// which exits.
							if (cntS++ > timeoutS) {
								putLog(CLASSNAME, "stopUnit", "Timeout : "+WAIT_STATE_CHANGE_INT*20);
								throw SJsdlFunctionManager.createException("21542-008001");
							}
							// Waiting stops as soon as the status leaves the set that required
							// stopping.
							if (!(unit.getStatusNum() == 1
									|| unit.getStatusNum() == 2
									|| unit.getStatusNum() == 4
									|| unit.getStatusNum() == 5)) {
								break;
							}
						}
					}
				}
				catch (SJsdlException se) {
					SJmstApplicationManager.writeCLIModeErrorFile(SJmstApplicationManager.convertException(se));
				}
				putLog(CLASSNAME, "stopUnit", "DKC Stop Service Complete");
			}
				break;
			case 3:
			case 6:
				//停止させる必要がないので、何もしない。
				putLog(CLASSNAME, "stopUnit", "DKC Stop Service is NOT needed.");
				return;
			default:
				//想定外の状態
				putLog(CLASSNAME, "stopUnit", "DKC Stop Service status is invalid.");
				return;
			}
		}
		else{
			// An unknown target is only logged, and the caller continues.
			putLog(CLASSNAME, "stopUnit", "Target unit(" + target + ") was not found.");
		}
	}
}
