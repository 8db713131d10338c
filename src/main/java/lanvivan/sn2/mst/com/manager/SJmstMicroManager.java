/*
 * Keeps firmware information from an install media folder in static fields and uses it to install
 * or update firmware on target units. readInstallMedia runs the loads in a set order: the
 * two-character model codes from the media's and the installed supervisor.inf, then the product
 * info (svpInfo), then the GUM firmware info (gumInfo slots 0 and 1). readGUMMicroInfo checks the
 * media model code, so calling it alone compares against the empty default. When a GUM global
 * version starts with "88", the file is read again with the 850 reader. Units are then handled by
 * addUnit or updateSVPMicro, which report through the unit's completed flag and status handler: 3
 * on success, 5 on failure. Paths are joined with backslashes, so the media path must end with a
 * separator.
 */
package lanvivan.sn2.mst.com.manager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import lanvivan.sn2.mst.com.data.SJmstGUMMicroInfoData;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.util.SJmstReadGUMMicroUtility;
import lanvivan.sn2.mst.com.util.SJmstReadGUMMicroUtility850;
import lanvivan.sn2.mst.com.util.SJmstStringUtility;
import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.data.SJsdlMicroVersionData;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;
import lanvivan.sn2.sdl.com.data.SJsdlProductModelData;

/**
 * マイクロ管理クラス
 */
public class SJmstMicroManager {
	//クラス名
	private static final String CLASSNAME = 
		SJmstMicroManager.class.getSimpleName();
	
	//ＳＶＰ・ファームウェア情報
	private static SJsdlProductInfoData svpInfo = null;
	
	//ＧＵＭ・ファームウェア情報
	private static SJmstGUMMicroInfoData[] gumInfo = {null, null};
	
	//ＧＵＭマイクロの種類
	public static final int MICROTYPE_NORMAL = 0;
	/**
	 * The two type values double as indexes into gumInfo (0 normal, 1 unified), and getGUMInfo
	 * relies on that.
	 */
	public static final int MICROTYPE_UNIFIED = 1;
	
	//マイクロファイル名
	private static final String MICROFILENAME_NORMAL = 
		"firmware\\AllFirmware.mda";
	/**
	 * This file is read only when not running from the command line and the media model code is
	 * not "88". Otherwise gumInfo[1] keeps its previous value, which starts as null.
	 */
	private static final String MICROFILENAME_UNIFED = 
		"nas_firmware\\NasAllFirmware.mda";
	
	
	//supervisor.infのモデルコード（インストールメディア、インストール済）
	private static String supervisorInfModelCodeMedia = "";
	/**
	 * Both codes start empty and stay empty if supervisor.inf cannot be read, because
	 * readSVInfModelCode returns "" on any failure instead of throwing.
	 */
	private static String supervisorInfModelCodeInstall = "";

	/**
	 * インストールメディアを読み込む
	 * @param path		インストールメディアの絶対パス
	 */
	public static void readInstallMedia(String path) throws SJmstException{
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME, "readInstallMedia"
				, "Start(path=" + path + ")");
		
		//インストールメディアのSupervisor.infファイルの読み込み
		supervisorInfModelCodeMedia = readSupervisorInfModelCode(path + "software\\supervisor\\supervisor.inf");
				
		//インストール済のSupervisor.infファイルの読み込み
		supervisorInfModelCodeInstall = readSupervisorInfModelCode(System.getProperty("user.dir") + "\\.." + "\\"+ "supervisor.inf");
				
		//ＳＶＰ、ＣＢ・マイクロ情報を読み込む
		readSVPMicroInfo(path);
		
		//ＧＵＭ・マイクロ情報を読み込む
		readGUMMicroInfo(path);
		
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME, "readInstallMedia"
				, "End");
	}
	
	/**
	 * Supervisor.infファイルからモデルコードを読み込む
	 * @param path		Supervisor.infのパス
	 */
	public static String readSupervisorInfModelCode(String path) throws SJmstException{
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME, "readSupervisorInfModelCode"
				, "Start(fileName=" + path + ")");
		
		//モデルコード
		String code = "";
		// readSVInfModelCode handles its own errors, so a missing file or one shorter than two
		// bytes gives "" here rather than an exception.
		code = readSVInfModelCode(path);
				
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME, "readSupervisorInfModelCode"
				, "End");
				
		return code;
	}
	
	/**
	 * インストールメディアのＳＶＰ、ＣＢマイクロ情報を読み込む
	 * @param path		インストールメディアの絶対パス
	 */
	public static void readSVPMicroInfo(String path) throws SJmstException{
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME, "readSVPMicroInfo"
				, "Start(path=" + path + ")");
		
		//製品情報ファイル
		File sourceFile = new File(path + "software", "productname.inf");
		
		//製品情報ファイルの読み込み
		try {
			// Replaces the svpInfo shared by getMicroData, addUnit and updateSVPMicro. If reading
			// fails the assignment never happens, so any earlier value stays, and the error is
			// rethrown as code 21841-007001.
			svpInfo = SJsdlFunctionManager.readProductInfo(sourceFile);
		}catch (SJsdlException e) {
			//コンソールにエラーログ出力
			e.printStackTrace();
			
			//エラーログ出力
			SJmstApplicationManager.putError(CLASSNAME, "readSVPMicroInfo", "error occured", e);
			
			//例外を設定
			throw SJmstApplicationManager.createException("21841-007001");
		}
		
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME, "readSVPMicroInfo"
				, "End");
	}
	
	/**
	 * インストールメディアのＧＵＭマイクロ情報を読み込む
	 * @param path		インストールメディアの絶対パス
	 */
	public static void readGUMMicroInfo(String path) throws SJmstException{
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME, "readGUMMicroInfo"
				, "Start(path=" + path + ")");
		
		//読み込み
		try{
			//マイクロファイルのパス
			String filePath = path + MICROFILENAME_NORMAL;
			
			//実行ログ
			SJmstApplicationManager.putLog(CLASSNAME, "readGUMMicroInfo"
					, "Read Normal Allfirm(path=" + filePath + ")");
			
			//ＧＵＭ・マイクロ情報の取得
			gumInfo[0] = SJmstReadGUMMicroUtility.readGUMMicroInfo(filePath);
			
			//グローバルバージョンが"88"で始まる場合
			if(SJmstStringUtility.safeSubString(gumInfo[0].getGlobalVersion(), 0, 2).equals("88")){
				//マイクロファイル読み直し
				gumInfo[0] = SJmstReadGUMMicroUtility850.readGUMMicroInfo(filePath);
			}
			
			//コマンドライン実行ならNAS設定をスキップ
			if(SJmstApplicationManager.getCommandLine().isCli){
				//実行ログ
				SJmstApplicationManager.putLog(CLASSNAME, "readGUMMicroInfo"
						, "Skip Nas Settings");
			}
			else{
				//インストールメディアのモデルコードが"88"でないなら
				if(!supervisorInfModelCodeMedia.equals("88")){
					//NASマイクロファイルのパス
					String NasfilePath = path + MICROFILENAME_UNIFED;
					
					//実行ログ
					SJmstApplicationManager.putLog(CLASSNAME, "readGUMMicroInfo"
							, "Read Normal Allfirm(path=" + NasfilePath + ")");
					
					//ＧＵＭ・マイクロ情報の取得
					gumInfo[1] = SJmstReadGUMMicroUtility.readGUMMicroInfo(NasfilePath);
					
					//グローバルバージョンが"88"で始まる場合
					if(SJmstStringUtility.safeSubString(gumInfo[1].getGlobalVersion(), 0, 2).equals("88")){
						//マイクロファイル読み直し
						gumInfo[1] = SJmstReadGUMMicroUtility850.readGUMMicroInfo(NasfilePath);
					}
				}
			}
			
		}catch(Exception e){
			//コンソールにエラーログ出力
			e.printStackTrace();
			
			//エラーログ出力
			SJmstApplicationManager.putError(CLASSNAME, "readGUMMicroInfo", "error occured", e);
			
			//例外を設定
			throw SJmstApplicationManager.createException("21841-007001");
		}
		
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME, "readGUMMicroInfo"
				, "End");
	}
	
	/**
	 * ターゲット装置向けマイクロデータ（ＳＶＰマイクロ）を取得する
	 * @param unit 接続情報オブジェクト
	 * @return マイクロバージョンオブジェクト
	 */
	public static SJsdlMicroVersionData getMicroData(SJmstUnitData unit) throws SJsdlException{
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME, "getMicroData"
				, "Start(unit=" + unit.getUniqueID() + ")");
		
		//ターゲット装置の条件に合致するモデルを取得
		SJsdlProductModelData modelData = null;						//モデルデータ
		// svpInfo is null until readSVPMicroInfo succeeds, so calling this earlier throws
		// NullPointerException. The loop does not stop at a match, so if several models share the
		// unit's type name the last one wins.
		for(SJsdlProductModelData cursor : (ArrayList<SJsdlProductModelData>) svpInfo.getModelList()){	//まずはループ
			//モデルが合致するなら
			if(cursor.getModelName().equals(unit.getUnitType())){
				modelData = cursor;									//モデルを設定
			}
		}
		
		//モデルが見つからないなら例外
		if(modelData==null){
			// No model whose name equals the unit type gives code 21041-007009.
			throw SJsdlFunctionManager.createException("21041-007009");
		}
		
		//モデルから適当なファームバージョンを選択（同じＣＯＮＦＩＧバージョンを持つバージョンを選択）
		SJsdlMicroVersionData microData = null;
		// Versions are compared on the two characters that sit five and four places from the end
		// of the config version. For example, "ABC123456" (length 9) gives substring(4, 6) = "23".
		for(SJsdlMicroVersionData cursor : (ArrayList<SJsdlMicroVersionData>) modelData.getVersion()){
			// A config version of five characters or fewer, on either side, can never match.
			if(cursor.getConfigVer().length()>5 && 
					unit.getConfigVersion().length()>5){
				//デバッグログ
				SJmstApplicationManager.putLog(CLASSNAME
						, "getMicroData"
						, unit.getConfigVersion().substring(unit.getConfigVersion().length() - 5,unit.getConfigVersion().length() - 3) +
							":" +  cursor.getConfigVer().substring(cursor.getConfigVer().length() - 5,cursor.getConfigVer().length() - 3));
				
				//ここでバージョンが合うものが履歴に含まれているかチェックする。
				if(unit.getConfigVersion().substring(unit.getConfigVersion().length() - 5,unit.getConfigVersion().length() - 3)
					.equals(cursor.getConfigVer().substring(cursor.getConfigVer().length() - 5,cursor.getConfigVer().length() - 3))){
						// Later matches overwrite earlier ones, so the last matching entry in list
						// order is chosen.
						microData = cursor;
				}
			}
		}
		
		//マイクロが見つからないなら例外
		if(microData==null){
			// Code 21041-007010 covers both no matching version and every config string being too
			// short.
			throw SJsdlFunctionManager.createException("21041-007010");
		}
		
		//ログ
		SJmstApplicationManager.putLog(CLASSNAME, "getMicroData"
				, "End");
		
		//選択したマイクロデータを設定
		return microData;
	}
	
	/**
	 * ターゲット装置向けファームウェアバージョンを選択して設定する
	 * @param unit 接続情報
	 */
	private static void setFirmwareVersion(SJmstUnitData unit) throws SJsdlException{
		//ログ
				SJmstApplicationManager.putLog(CLASSNAME
						, "selectFirmwareVersion"
						, "Start(unit=" + unit.getUniqueID() + ")");
		
		//ターゲット装置向けマイクロデータ（ＳＶＰマイクロ）を取得
		SJsdlMicroVersionData microData = getMicroData(unit);
		
		//ログ
		SJmstApplicationManager.putLog(CLASSNAME
				, "selectFirmwareVersion"
				, "Set(unit=" + unit.getUniqueID() + ", version=" + microData.getViewVersion() + ")");
		
		//設定
		unit.setMicroVersion(microData.getSvpVer());
		// The unit's versions are replaced with the chosen entry's values before appryMicro reads
		// the unit.
		unit.setCbVersion(microData.getCbVer());
		// This overwrites the unit's whole config version, although only two characters of it were
		// compared.
		unit.setConfigVersion(microData.getConfigVer());
		
		//ログ
		SJmstApplicationManager.putLog(CLASSNAME
				, "selectFirmwareVersion"
				, "End");
	}
	
	/**
	 * 接続を追加する
	 * @param unit 接続情報
	 */
	public static void addUnit(SJmstUnitData unit) throws Exception{
		//ログ
		SJmstApplicationManager.putLog(CLASSNAME
				, "addUnit"
				, "Start(unit=" + unit.getUniqueID() + ")");
		
		//追加処理
		try {
			//新規追加
			SJsdlFunctionManager.addUnit(unit, svpInfo, true);
		}catch (SJsdlException e) {
			//コンソールにエラーログ出力
			e.printStackTrace();
			
			//例外に変換
			SJmstException ex = SJmstApplicationManager.convertException(e);
			
			//例外を設定・エラーログ
			SJmstApplicationManager.putError(CLASSNAME
					, "addUnit", "Error Occured", ex);
			
			// The unit is marked completed and the handler gets the converted exception and status
			// 5. The bare Exception thrown afterwards carries no detail, so callers must read the
			// error from the handler.
			unit.setCompletedSVP(true);
			unit.getSVPUpdateStatusHandler().setException(ex);
			unit.getSVPUpdateStatusHandler().setStatus(5);
			throw new Exception();
		}
		// The completed flag is set once registration succeeds, before the service start steps.
		unit.setCompletedSVP(true);
		
		//初期設定
		try{
			// Failures in autostart setup or booting are only logged, and the unit still reaches
			// status 3. Booting happens only when isStartSrv is true.
			SJsdlFunctionManager.setAutoStart(unit);
			
			//サービス開始なら
			if(unit.isStartSrv()){
				//サービス開始
				SJsdlFunctionManager.bootUnit(unit);
			}
			
		//例外は無視（ログに出力しておく）
		}catch(SJsdlException e){
			//コンソールにエラーログ出力
			e.printStackTrace();
			//エラーログ出力
			SJmstApplicationManager.putError(CLASSNAME, "addUnit", "Error Occured(StartService)", e);
		}
		
		//ログ
		unit.getSVPUpdateStatusHandler().setStatus(3);
		// Status 3 is set whenever registration succeeded, whatever happened while starting the
		// service.
		SJmstApplicationManager.putLog(CLASSNAME
				, "addUnit"
				, "End");
	}
	
	/**
	 * ターゲット装置のマイクロを通常起動モードで更新する
	 * @param unit 接続情報
	 */
	public static void updateSVPMicro(SJmstUnitData unit) throws Exception{
		//ログ
		SJmstApplicationManager.putLog(CLASSNAME
				, "updateSVPMicro"
				, "Start(unit=" + unit.getUniqueID() + ")");
		
		//更新処理
		try {
			//マイクロバージョンを設定する
			setFirmwareVersion(unit);
			
			//マイクロを適用
			SJsdlFunctionManager.appryMicro(unit, svpInfo);
		}catch (SJsdlException e) {
			//コンソールにエラーログ出力
			e.printStackTrace();
			
			//例外に変換
			SJmstException ex = SJmstApplicationManager.convertException(e);
			
			//例外を設定・エラーログ
			SJmstApplicationManager.putError(CLASSNAME
					, "updateSVPMicro", "Error Occured", ex);
			
			// Failure handling matches addUnit and covers both version selection (21041-007009 and
			// 21041-007010 from getMicroData) and apply errors.
			unit.setCompletedSVP(true);
			unit.getSVPUpdateStatusHandler().setException(ex);
			unit.getSVPUpdateStatusHandler().setStatus(5);
			throw new Exception();
		}
		// Unlike addUnit, the boot step here depends on isAutoStart rather than isStartSrv.
		unit.setCompletedSVP(true);
				
		//初期設定
		try{
			//自動起動なら
			if(unit.isAutoStart()){
				//サービス開始
				SJsdlFunctionManager.bootUnit(unit);
			}
			
		//例外は無視（ログに出力しておく）
		}catch(SJsdlException e){
			//コンソールにエラーログ出力
			e.printStackTrace();
			//エラーログ出力
			SJmstApplicationManager.putError(CLASSNAME, "updateSVPMicro", "Error Occured(StartService)", e);
		}
		
		//ログ
		unit.getSVPUpdateStatusHandler().setStatus(3);
		SJmstApplicationManager.putLog(CLASSNAME
				, "updateSVPMicro"
				, "End");
	}
	
	/**
	 * ＳＶＰ・ファームウェア情報を取得する
	 * @return ＳＶＰ・ファームウェア情報
	 */
	public static SJsdlProductInfoData getSVPInfo(){
		// Null until readSVPMicroInfo succeeds.
		return svpInfo;
	}
	
	/**
	 * ＧＵＭ・ファームウェア情報を取得する
	 *  @param microType マイクロの種類
	 * @return ＧＵＭ・ファームウェア情報
	 */
	public static SJmstGUMMicroInfoData getGUMInfo(int microType){
		// Any other microType gives null, as does a slot that was never loaded.
		switch(microType){
		case MICROTYPE_NORMAL:
			return gumInfo[MICROTYPE_NORMAL];
		case MICROTYPE_UNIFIED:
			return gumInfo[MICROTYPE_UNIFIED];
		default:
			return null;
		}
	}
	
	/**
	 *インストールメディアのモデルコードを取得する
	 * @return モデルコード
	 */
	 public static String getSupervisorInfModelCodeMedia(){
		 // Empty until readInstallMedia runs, and also when the media's supervisor.inf could not
		 // be read.
		 return supervisorInfModelCodeMedia;
	 }
	 /**
		 *インストール済のモデルコードを取得する
		 * @return モデルコード
		 */
	 public static String getSupervisorInfModelCodeInstall(){
		 // Read from supervisor.inf one directory above the working directory.
		 return supervisorInfModelCodeInstall;
	 }
	
	 /**
		 * Supervisor.infファイルからモデルコードを読み込む
		 * @param path	Supervisor.infフルパス
		 * @return		モデルコード
		 */
		public static String readSVInfModelCode(String path){
			//実行ログ
			SJmstApplicationManager.putLog(CLASSNAME, "readSVInfModelCode", "Start.");
			
			//結果
			String data = "";
			
			//ファイルを開く
			File f = new File(path);
			// fs stays null if opening fails; close in the finally block then throws
			// NullPointerException, which the empty catch swallows.
			FileInputStream fs = null;
			try{
				//ファイルストリームを開く
				fs = new FileInputStream(f);
				
				//モデルコードを読み込む（二文字）
				byte[] bufModelCode = new byte[2];
				// Any short read, including an empty file where read returns -1, is treated as an
				// invalid file.
				if(fs.read(bufModelCode)!=bufModelCode.length){
					//例外
					Exception e = new Exception();
					SJmstApplicationManager.putError(CLASSNAME, "readSVInfModelCode", "invalid inf file", e);
					// Thrown into the catch below, so this case is logged twice and data stays "".
					throw e;
				}
				
				//モデルコードを読み取る（先頭の2文字のみ）
				StringBuffer model = new StringBuffer();
				// Each byte is cast straight to char with no charset decoding, so a file beginning
				// with "88" yields "88".
				model.append((char)bufModelCode[0]);
				model.append((char)bufModelCode[1]);
				
				data = model.toString();
				
			}catch(Exception e){
				//エラーログ
				e.printStackTrace();
				// Every failure ends here, leaving the result "".
				SJmstApplicationManager.putError(CLASSNAME, "readSVInfModelCode", "Failed to read inf file", e);
			}finally{
				try{
					//ファイルストリームを閉じる
					fs.close();
				}catch(Exception e){}
			}
			//実行ログ
			SJmstApplicationManager.putLog(CLASSNAME, "readSVInfModelCode", "End.");
			
			// The result is either exactly two characters or "".
			return data;
		}
}
