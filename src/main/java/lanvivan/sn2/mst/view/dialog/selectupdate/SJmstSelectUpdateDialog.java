/*
 * Builds a dialog that lets the user choose whether the selected units get a software update, a
 * firmware update, or both. The constructor runs init, which calls initMainPanel to check the unit
 * list before any controls or footer buttons are added. That check clears setSoftware or
 * setFirmware when any unit cannot take that kind of update, and it throws if the list is empty or
 * both flags end up false. The checkboxes start from the first unit's current choices.
 * getInputData packs the list, both flags and both checkbox states into one object.
 */
package lanvivan.sn2.mst.view.dialog.selectupdate;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.data.SJmstGUMModelMicroInfoData;
import lanvivan.sn2.mst.com.data.SJmstSelectUpdateInputData;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstMicroManager;
import lanvivan.sn2.mst.com.manager.SJmstUnitDataManager;
import lanvivan.sn2.mst.view.com.parts.SJmstContentsLabel;
import lanvivan.sn2.mst.view.dialog.SJmstDialogBase;
import lanvivan.sn2.mst.view.dialog.SJmstDialogFormMessageArea;
import lanvivan.sn2.mst.view.dialog.button.SJmstDialogButtonApply;

public class SJmstSelectUpdateDialog extends SJmstDialogBase {

    private static final long serialVersionUID = 8331468445611653353L;

    /** クラス名 */
    private static final String CLASSNAME =
        SJmstSelectUpdateDialog.class.getSimpleName();

    /** 画面タイトル */
    private static final String MESSAGE_ID_SELECTUPDATE_TITLE =
        "SELECTUPDATE_TITLE";

    /** 画面説明メッセージ */
    private static final String MESSAGE_ID_SELECTUPDATE_MESSAGE =
        "SELECTUPDATE_MESSAGE";

    /** 更新項目ラベル */
    private static final String MESSAGE_ID_SELECTUPDATE_LABEL =
        "SELECTUPDATE_LABEL";

    /** SWチェックボックスラベル */
    private static final String MESSAGE_ID_SELECTUPDATE_SOFTWARE =
        "SELECTUPDATE_SOFTWARE";

    /** FWチェックボックスラベル */
    private static final String MESSAGE_ID_SELECTUPDATE_FIRMWARE =
        "SELECTUPDATE_FIRMWARE";

    /** サイズ：更新選択ダイアログ */
    private static final Dimension SIZE_DIM_SELECTUPDATE = new Dimension(504, 224);

    /** 矩形：メッセージエリア */
    private static final Rectangle BOUNDS_RECT_MSG = new Rectangle(0, 0,
            SIZE_DIM_SELECTUPDATE.width, 24);

    /** 矩形：更新項目ラベル */
    private static final Rectangle BOUNDS_RECT_LABEL = new Rectangle(16, 40,
            120, 20);

    /** 矩形：SWチェックボックス */
    private static final Rectangle BOUNDS_RECT_SOFTWARE = new Rectangle(148,
            40, 240, 20);

    /** 矩形：FWチェックボックス */
    private static final Rectangle BOUNDS_RECT_FIRMWARE = new Rectangle(148,
            68, 240, 20);

    /** メッセージエリア */
    private SJmstDialogFormMessageArea msgArea = null;

    /** SWチェック */
    private JCheckBox softwareCheck = null;

    /** FWチェック */
    private JCheckBox firmwareCheck = null;

    /** 反映ボタン */
    private SJmstDialogButtonApply applyButton = null;

    /**
     * Assigned only after initMainPanel's checks pass, so it stays null if construction throws.
     */
    private List<SJmstUnitData> unitList = null;

    /**
     * Starts true and can only be cleared by initMainPanel. One failing unit turns software
     * updates off for the whole list.
     */
    private boolean setSoftware = true;

    /**
     * Starts true and is cleared if any unit fails the firmware checks; nothing sets it back to
     * true.
     */
    private boolean setFirmware = true;

    /**
     *
     * コンストラクタです。
     *
     * @param frame 親フレーム
     * @param list ユニットデータリスト
     * @throws SJmstException ユニット未選択、またはSW・FWともに更新できない場合
     */
    public SJmstSelectUpdateDialog(JFrame frame, List<SJmstUnitData> list) throws SJmstException {
        super(frame, SIZE_DIM_SELECTUPDATE);

        String methodName = CLASSNAME;

        // init can throw SJmstException, which aborts the constructor, so the "Created." log line
        // below is written only for a usable dialog.
        init(list);

        SJmstApplicationManager.putViewLog(CLASSNAME, methodName, "Created.");
    }

    /**
     *
     * 初期化する
     *
     */
    private void init(List<SJmstUnitData> list) throws SJmstException {
        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

        setTitle(SJmstApplicationManager.getGuidance(
                SJmstSelectUpdateDialog.MESSAGE_ID_SELECTUPDATE_TITLE));

        // The main panel is built first because its checks may throw; when they do, the apply and
        // cancel buttons are never added.
        initMainPanel(list);
        getFooter().add(getApplyButton());
        getFooter().addCancelButton();

        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
    }

    /**
     *
     * メインパネルを作成します。
     *
     */
    private void initMainPanel(List<SJmstUnitData> list) throws SJmstException {
        SJmstApplicationManager.putViewLog(CLASSNAME, "initMainPanel",
                "Start.");

        // ユニットが選択されていない
        if (list.size() ==  0) {
            // An empty selection is reported with its own message code, separate from the one used
            // when both update kinds are blocked.
            SJmstException e = SJmstApplicationManager
                    .createException("21841-007004");

            // スタックトレースを出力
            e.printStackTrace();

            SJmstApplicationManager
                    .putViewError(CLASSNAME, "initMainPanel",
                            "no unit is selected", e);

            throw e;
        }

        // 属性が1のユニット、またはSVPマイクロを取得できないユニットが含まれていたら、SWを更新しない
        for (SJmstUnitData unitData : list) {
            // For example, with three units where only the second has attribute 1, the loop still
            // sets setSoftware to false for all three.
            if ((unitData.getAttr() == 1)
                    || ( ! unitData.isAvailableSVPMicro())) {
                setSoftware = false;
            }
        }

        // 選択されたユニットのバージョンが変更対象か否かの判定
        // 次のうち一つでも満たさない場合、FWを更新しない
        // 1. GUMマイクロを取得可能か
        // 2. GUMマイクロのバージョンが選択された型番のものと同世代か
        for (SJmstUnitData unitData : list) {
            // A missing GUM micro clears the flag, but the version check below still runs for this
            // unit. It cannot set the flag back.
            if (!unitData.isAvailableGUMMicro()) {
                setFirmware = false;
            }

            try {
                String unitVersion = unitData.getDKCVersion();
                String gumUnitType = SJmstUnitDataManager.convUnitTypeFrom850(unitData.getUnitType());
                // GUM info table 0 is used by default and table 1 for units in NAS mode; the
                // converted unit type is the key into that table's model map.
                int gumType = 0;
                if (unitData.isNASMode()) {
                    gumType = 1;
                }
                SJmstGUMModelMicroInfoData gumData = (SJmstGUMModelMicroInfoData)
                        SJmstMicroManager.getGUMInfo(gumType).getModelMicroMap().get(gumUnitType);
                String gumVersion = gumData.getDkcVersion();
                // Only the first two characters are compared. A unit version "ABx1" against a GUM
                // version "ABy9" passes, while "ACy9" clears the flag.
                if (!unitVersion.substring(0, 2).equals(gumVersion.substring(0, 2))) {
                    setFirmware = false;
                }
            }
            catch (Exception e) {
                // Any failure counts as "firmware not updatable". This includes a model map with
                // no entry for the type (null gumData) or a version shorter than two characters.
                setFirmware = false;
            }
        }

        // SWチェックボックスとFWチェックボックス両方とも変更しない場合エラー
        if (!setSoftware && !setFirmware) {
            SJmstException e = SJmstApplicationManager
                    .createException("21841-007005");

            // スタックトレースを出力
            e.printStackTrace();

            SJmstApplicationManager.putViewError(CLASSNAME, "initMainPanel",
                    "Both sotfware and firmware can be not changed", e);

            throw e;
        }

        unitList = list;

        // メッセージ
        getMainPanel().add(getMsgArea());

        // ラベル
        getMainPanel()
                .add(new SJmstContentsLabel(
                        SJmstApplicationManager
                                .getGuidance(MESSAGE_ID_SELECTUPDATE_LABEL),
                        BOUNDS_RECT_LABEL));

        // FWチェック
        getMainPanel().add(getFirmwareCheck());

        // SWチェック
        getMainPanel().add(getSoftwareCheck());

        // Only the first unit's stored choices set the initial checkbox states. The other units
        // affect only whether each box is enabled.
        SJmstUnitData unitData = list.get(0);

        if (setSoftware) {
            getSoftwareCheck().setSelected(unitData.isSvpMicroChange());
        } else {
            // A blocked update is shown unchecked and disabled, so the user cannot select it.
            getSoftwareCheck().setSelected(false);
            getSoftwareCheck().setEnabled(false);
        }

        if (setFirmware) {
            getFirmwareCheck().setSelected(unitData.isGumMicroChange());
        } else {
            getFirmwareCheck().setSelected(false);
            getFirmwareCheck().setEnabled(false);
        }

        SJmstApplicationManager.putLog(CLASSNAME, "initMainPanel", "End.");
    }

    /**
     *
     * 「反映」ボタンを取得します。
     *
     * @return 「反映」ボタン
     */
    public SJmstDialogButtonApply getApplyButton() {
        // Created once and reused; the executer receives this dialog.
        if (applyButton == null) {
            applyButton = new SJmstDialogButtonApply(this,
                    new SJmstSelectUpdateExecuter(this));
        }
        return applyButton;
    }

    /**
     *
     * ダイアログの説明メッセージ欄を取得します。
     *
     * @return ダイアログの説明メッセージ欄
     */
    public SJmstDialogFormMessageArea getMsgArea() {
        if (msgArea == null) {
            // Created on first call; later calls return the same instance, already holding the
            // guidance text.
            msgArea = new SJmstDialogFormMessageArea(BOUNDS_RECT_MSG);
            msgArea.setText(SJmstApplicationManager
                    .getGuidance(MESSAGE_ID_SELECTUPDATE_MESSAGE));
        }
        return msgArea;
    }

    /**
     *
     * FWチェックボックスを取得します。
     *
     * @return FWチェックボックス
     */
    public JCheckBox getFirmwareCheck() {
        if (firmwareCheck == null) {
            firmwareCheck = new JCheckBox(SJmstApplicationManager
                    .getGuidance(SJmstSelectUpdateDialog.MESSAGE_ID_SELECTUPDATE_FIRMWARE));
            firmwareCheck.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
            // Starts unselected; initMainPanel then sets the real state from the first unit or
            // from setFirmware.
            firmwareCheck.setSelected(false);
            firmwareCheck.setBounds(BOUNDS_RECT_FIRMWARE);
            firmwareCheck.setOpaque(false);
        }

        return firmwareCheck;
    }

    /**
     *
     * SWチェックボックスを取得します。
     *
     * @return SWチェックボックス
     */
    public JCheckBox getSoftwareCheck() {
        if (softwareCheck == null) {
            softwareCheck = new JCheckBox(SJmstApplicationManager
                    .getGuidance(SJmstSelectUpdateDialog.MESSAGE_ID_SELECTUPDATE_SOFTWARE));
            softwareCheck.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
            // The same lazy, single-instance pattern as the firmware box; initMainPanel and
            // getInputData both rely on getting this instance.
            softwareCheck.setSelected(false);
            softwareCheck.setBounds(BOUNDS_RECT_SOFTWARE);
            softwareCheck.setOpaque(false);
        }

        return softwareCheck;
    }

    /**
    *
    * 更新選択入力データを返します。
    *
    * @return 更新選択入力データ
    */
   public SJmstSelectUpdateInputData getInputData() {
   	// The set flags say what was allowed for the units, and the update values say what the user
   	// ticked. A blocked kind gives false for both, because its box was left unchecked and
   	// disabled.
   	SJmstSelectUpdateInputData data = new SJmstSelectUpdateInputData();

   	data.setUnitList(this.unitList);
   	data.setSetSoftware(this.setSoftware);
   	data.setSetFimware(this.setFirmware);

    data.setUpdateSoftware(getSoftwareCheck().isSelected());
   	data.setUpdateFimware(getFirmwareCheck().isSelected());

   	return data;
   }
}
