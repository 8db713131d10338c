/*
 * Builds the service status dialog for one unit: a summary table at the top, a main status table
 * below it and a footer with a close button. The title combines a guidance text, the unit's model
 * type name, a serial-number caption and the serial number. Refreshing stores the new unit data
 * and forwards it to the main table only. The title and the summary table, which is built without
 * unit data, keep what init gave them.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.servicestatus;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JFrame;

import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogBase;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlServiceStatusDialog
extends SJsdlDialogBase
{

	/** シリアルバージョンＩＤ */
	private static final long serialVersionUID = -2531234132766544918L;

	/** クラス名 */
	private static final String CLASSNAME = "SJsdlServiceStatusDialog";

	/** サイズ：詳細ステータス */
	private static final Dimension SIZE_DIM_DEAILSTATUS = new Dimension(421, 526);

	/** 領域：サマリテーブル */
	private static final Rectangle BOUNDS_SUMMARYTABLE = new Rectangle(16, 16, 389, 124);
	/** 領域：メインテーブル */
	private static final Rectangle BOUNDS_MAINTABLE = new Rectangle(16, 148, 389, 300);

	/** タイトル（ID） */
	private static final String MESSAGE_ID_SERVICESTATUS_TITLE = "SERVICESTATUS_TITLE";

	/** タイトル：シリアルNo（ID） */
	private static final String MESSAGE_ID_SERVICESTATUS_TITLE_SN = "TITLE_SN";
	
	/** タイトル */
	private static final String FORMAT_SERVICESTATUS_TITLE = "%s (%s %s %s)";
	
	/** ユニットデータ */
	private SJsdlUnitData unitData = null;

	/** メインテーブル */
	private SJsdlServiceStatusMainTable mainTable = null;

	/** サマリテーブル */
	private SJsdlServiceStatusSummaryTable summaryTable = null;

	/**
	 * コンストラクタ
	 * @param parent 親フレーム
	 * @param data ユニットデータ
	 */
	public SJsdlServiceStatusDialog(JFrame parent, SJsdlUnitData data)
	{
		super(parent, SIZE_DIM_DEAILSTATUS);

		// 初期化
		init(data);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlServiceStatusDialog", "Created.");
	}
	
	/**
	 * 初期化
	 * @param data ユニットデータ
	 */
	public void init(SJsdlUnitData data)
	{
		// unitData has to be stored before getMainTable runs, because the main table is built from
		// this field. The format "%s (%s %s %s)" turns title, model, caption and serial into
		// "title (model caption serial)".
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// ユニットデータ
		unitData = data;
		
		// タイトル設定
		// ユニット名 + シリアルNo
		setTitle(String.format(FORMAT_SERVICESTATUS_TITLE,
				SJsdlApplicationManager.getGuidance(MESSAGE_ID_SERVICESTATUS_TITLE),
				SJsdlFunctionManager.getModelTypeName(data.getUnitType()),
				SJsdlFunctionManager.getGuidance(MESSAGE_ID_SERVICESTATUS_TITLE_SN),
				data.getSerialNum()));
		
		// メインテーブル
		getMainPanel().add(getMainTable());

		// サマリテーブル
		getMainPanel().add(getSummaryTable());

		// フッター作成
		// 閉じるボタンを追加
		getFooter().addCloseButton(false);
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/**
	 * メインステータステーブル
	 * @return メインステータステーブル
	 */
	private SJsdlServiceStatusMainTable getMainTable()
	{
		// Built once from unitData on first call; later data reaches it only through
		// refreshUnitData.
		if (mainTable == null)
		{
			// 作成
			mainTable = new SJsdlServiceStatusMainTable(unitData);
			
			// 位置セット
			mainTable.setBounds(BOUNDS_MAINTABLE);
		}
		return mainTable;
	}

	/**
	 * サマリテーブル
	 * @return サマリテーブル
	 */
	private SJsdlServiceStatusSummaryTable getSummaryTable()
	{
		// The summary table is constructed without any unit data, so nothing here passes data into
		// it now or on refresh.
		if (summaryTable == null)
		{
			// 作成
			summaryTable = new SJsdlServiceStatusSummaryTable();
			
			// 位置セット
			summaryTable.setBounds(BOUNDS_SUMMARYTABLE);
		}
		return summaryTable;
	}

	/**
	 * ユニットデータ
	 * @return ユニットデータ
	 */
	public SJsdlUnitData getUnitData()
	{
		return unitData;
	}

	/**
	 * ステータスの更新
	 * @param data ユニットデータ
	 */
	public void refreshUnitData(SJsdlUnitData data)
	{
		// Only the stored data and the main table change here; the title text set in init stays as
		// it was.
		unitData = data;
		getMainTable().refreshUnitData(data);
	}
	
}
