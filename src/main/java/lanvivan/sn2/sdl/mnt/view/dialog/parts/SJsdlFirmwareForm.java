/*
 * Builds a null-layout Swing panel where the user picks a firmware file path and, under a details
 * section, chooses between automatic recognition and manual selection of a model type and micro
 * version. setProductInfo checks the product data against the micro versions of the units from
 * SJsdlFunctionManager, then fills the model-type combo; a model-type change rebuilds the
 * micro-version combo through setMicroVer. setModelName switches the form into a fixed-model mode
 * held in modelTypeName, where setProductInfo instead filters micro versions by the config version
 * given to setCurrentCnfVer, so both setters must run before setProductInfo for that mode to
 * apply. Selection and mode changes notify the parent dialog through checkParam, and the version
 * getters and hasValidInput report the current choice.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.parts;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.data.SJsdlMicroVersionData;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;
import lanvivan.sn2.sdl.com.data.SJsdlProductModelData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlFormUnitDialogInterface;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * システム追加ダイアログのフォーム<br>
 * ファームウェア情報を選択する<br>
 * ・ファームウェアパスの選択<br>
 * ・詳細設定としてシステムタイプ、マイクロVerの選択<br>
 */
public class SJsdlFirmwareForm extends JPanel implements SJsdlValidatorForm, SJsdlInputForm {

	/** シリアルバージョンUID */
	private static final long serialVersionUID = 951891364832438138L;

	/** クラス名 */
	private static final String CLASSNAME = "SJsdlFirmwareForm";

	/** メッセージID_ファームウェアパスの選択ガイダンス */
	private static final String MESSAGE_ID_ADDSYSTEM_FIRMPATH = "ADDSYSTEM_FIRMPATH";

	/** メッセージID_システムタイプの選択ガイダンス */
	private static final String MESSAGE_ID_ADDSYSTEM_SYSTEMTYPE = "ADDSYSTEM_SYSTEMTYPE";

	/** メッセージID_ファームウェアバージョンの選択ガイダンス */
	private static final String MESSAGE_ID_ADDSYSTEM_MICROVER = "ADDSYSTEM_FIRMWAREVERSION";

	/** メッセージID_詳細のガイダンス */
	private static final String MESSAGE_ID_ADDSYSTEM_DETAILS = "ADDSYSTEM_DETAILS";

	/** メッセージID_ファームウェア自動認識のガイダンス */
	private static final String MESSAGE_ID_ADDSYSTEM_AUTOREC = "ADDSYSTEM_AUTOREC";

	/** メッセージID_手動選択のガイダンス */
	private static final String MESSAGE_ID_ADDSYSTEM_MANUALINPUT = "ADDSYSTEM_MANUALINPUT";

	/** アクションコマンド_自動認識 */
	private static final String KEY_RADIO_AUTO = "AutoRec";

	/** アクションコマンド_手動選択 */
	private static final String KEY_RADIO_MANUAL = "ManualInput";

	/** ファームウェアパスのガイダンス位置 */
	private static final Rectangle BOUNDS_RECT_FIRMPATH_LABEL = new Rectangle(0, 0, 118, 20);

	/** ファームウェアパス位置 */
	private static final Rectangle BOUNDS_RECT_FIRMPATH = new Rectangle(126, 0, 224, 20);

	/** ファイル選択ボタン位置 */
	private static final Rectangle BOUNDS_RECT_FILEBUTTON = new Rectangle(367, 0, 71, 20);

	/** 詳細設定のガイダンス位置 */
	private static final Rectangle BOUNDS_RECT_DETAIL_LABEL = new Rectangle(0, 32, 118, 20);

	/** 自動認識ラジオボタン位置 */
	private static final Rectangle BOUNDS_RECT_AUTO_RADIO = new Rectangle(126, 32, 120, 20);

	/** 手動選択ラジオボタン位置 */
	private static final Rectangle BOUNDS_RECT_MANUAL_RADIO = new Rectangle(262, 32, 80, 20);

	/** タイプのガイダンス位置 */
	private static final Rectangle BOUNDS_RECT_TYPE_LABEL = new Rectangle(32, 64, 86, 20);

	/** タイプ位置 */
	private static final Rectangle BOUNDS_RECT_TYPE = new Rectangle(126, 64, 312, 20);

	/** マイクロVerのガイダンス位置 */
	private static final Rectangle BOUNDS_RECT_MICROVER_LABEL = new Rectangle(32, 96, 86, 20);

	/** マイクロVer位置 */
	private static final Rectangle BOUNDS_RECT_MICROVER = new Rectangle(126, 96, 312, 20);

	/** ファームが格納済みのパスガイダンスラベル */
	private JLabel firmPathLabel = null;

	/** ファームの格納済みパス表示 */
	private JTextField firmPath = null;

	/** ファームパス選択ボタン */
	private SJsdlFileChooseButton fileButton = null;

	/** モデルタイプガイダンス */
	private JLabel modelTypeLabel = null;

	/** タイプ */
	private SJsdlComboBox<String> modelType = null;

	/** ファームウェアバージョンガイダンス */
	private JLabel microVerLabel = null;

	/** ファームウェアVer */
	private SJsdlComboBox<String> microVer = null;

	/** 製品情報 */
	private SJsdlProductInfoData productInfo = null;

	/** 親となるフォームダイアログ
	 *  コンストラクター経由でインスタンスを渡す
	 */
	SJsdlFormUnitDialogInterface parent = null;

	/** 有効状態チェック */
	boolean enable = true;

	/** 自動認識ON/OFF状態チェック */
	boolean autoRec = true;

	/** 詳細設定ガイダンス */
	private JLabel detailLabel = null;

	/** ラジオボタングループ */
	private ButtonGroup autoGroup = null;

	/** 自動選択ラジオボタン */
	private JRadioButton autoRadio = null;

	/** 手動選択ラジオボタン */
	private JRadioButton manualRadio = null;

	/** 表示用システムタイプ名 */
	String modelTypeName = null;

	/** カレントのコンフィグファイルのバージョン */
	String currentCnfVer = null;

	/** コントロールのフルネーム保持リスト */
	List<String> modelTypeList  = new ArrayList<>();

	/**
	 * コンストラクタ<br>
	 * @param rect サイズ情報
	 * @param parent 親
	 */
	public SJsdlFirmwareForm(Rectangle rect, SJsdlFormUnitDialogInterface parent) {
		// A null layout means every child is placed by its fixed BOUNDS_RECT_* rectangle, so
		// resizing the form means editing those constants.
		super(null);
		init(rect, parent);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlFirmwareForm",
				"Created.");
	}

	/**
	 * UI初期化<br>
	 * @param rect サイズ情報
	 * @param parent 親
	 */
	private void init(Rectangle rect, SJsdlFormUnitDialogInterface parent) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		this.setBounds(rect);
		this.parent = parent;
		this.add(this.getFirmPathLabel());
		this.add(this.getFirmPath());
		this.add(this.getFileButton());
		this.add(this.getDetailLabel());
		// Creates both radios through their lazy getters, groups them and selects automatic
		// recognition; the add calls that follow place the same instances.
		this.initAutoGroup();
		this.add(this.getAutoRadio());
		this.add(this.getManualRadio());
		this.add(this.getModelTypeLabel());
		this.add(this.getModelType());
		this.add(this.getMicroVerLabel());
		this.add(this.getMicroVer());
		this.setOpaque(false);
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	/**
	 * ファームウェアパスのガイダンスラベル取得<br>
	 * @return ファームウェアパスのガイダンスラベル
	 */
	public JLabel getFirmPathLabel() {
		// Each component getter builds its widget only on the first call and returns that same
		// instance afterwards.
		if (firmPathLabel == null) {
			firmPathLabel = new JLabel(SJsdlApplicationManager.getGuidance(
					MESSAGE_ID_ADDSYSTEM_FIRMPATH));
			firmPathLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			firmPathLabel.setBounds(BOUNDS_RECT_FIRMPATH_LABEL);
		}
		return firmPathLabel;
	}

	/**
	 * ファームウェアパステキスト取得<br>
	 * @return ファームウェアパステキスト
	 */
	public JTextField getFirmPath() {
		if (firmPath == null) {
			firmPath = new JTextField();
			firmPath.setBounds(BOUNDS_RECT_FIRMPATH);
			firmPath.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			firmPath.setForeground(SJsdlViewConst.COLOR_DIALOG_TEXT);
			firmPath.setDisabledTextColor(SJsdlViewConst.COLOR_DIALOG_TEXT_DISABLE);
			// The path field takes neither focus nor typing, so its text changes only through
			// setSelectedFile.
			firmPath.setFocusable(false);
			firmPath.setEditable(false);
		}
		return firmPath;
	}

	/**
	 * ファームウェアパス設定のためのファイルチューザ呼出<br>
	 * @return ファイルチューザ選択ボタン
	 */
	public SJsdlFileChooseButton getFileButton() {
		if (fileButton == null) {
			// The button is given this form as its owner.
			fileButton = new SJsdlFileChooseButton(this);
			fileButton.setBounds(BOUNDS_RECT_FILEBUTTON);
		}
		return fileButton;
	}

	/**
	 * モデルタイプのガイダンスラベル取得<br>
	 * @return モデルタイプのガイダンスラベル
	 */
	public JLabel getModelTypeLabel() {
		if (modelTypeLabel == null) {
			modelTypeLabel = new JLabel(SJsdlApplicationManager.getGuidance(
					MESSAGE_ID_ADDSYSTEM_SYSTEMTYPE));
			modelTypeLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			modelTypeLabel.setBounds(BOUNDS_RECT_TYPE_LABEL);
		}
		return modelTypeLabel;
	}

	/**
	 * モデルタイプ取得<br>
	 * @return モデルタイプ
	 */
	public SJsdlComboBox<String> getModelType() {
		if (modelType == null) {
			modelType = new SJsdlComboBox<>();
			modelType.setBounds(BOUNDS_RECT_TYPE);

			/**
			 * タイプ変更時の処理<br>
			 * ・入力項目チェック<br>
			 */
			modelType.addActionListener(new ActionListener() {

				// In fixed-model mode (modelTypeName set) nothing happens. Otherwise the
				// micro-version list is rebuilt for the newly selected model before the parent
				// rechecks its inputs.
				@Override
				public void actionPerformed(ActionEvent e) {
					// タイプに対するValidatorはない
					if (modelTypeName == null) {
						setMicroVer();
						parent.checkParam();
					}
				}
			});
		}
		return modelType;
	}

	/**
	 * マイクロVerのガイダンスラベル取得<br>
	 * @return マイクロVerのガイダンスラベル
	 */
	public JLabel getMicroVerLabel() {
		if (microVerLabel == null) {
			microVerLabel = new JLabel(SJsdlApplicationManager.getGuidance(
					MESSAGE_ID_ADDSYSTEM_MICROVER));
			microVerLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			microVerLabel.setBounds(BOUNDS_RECT_MICROVER_LABEL);
		}
		return microVerLabel;
	}

	/**
	 * マイクロVer取得<br>
	 * @return マイクロVer
	 */
	public SJsdlComboBox<String> getMicroVer() {
		if (microVer == null) {
			microVer = new SJsdlComboBox<>();
			microVer.setBounds(BOUNDS_RECT_MICROVER);

			/**
			 * マイクロVer変更時の処理<br>
			 * ・入力項目チェック<br>
			 */
			microVer.addActionListener(new ActionListener() {

				// Every micro-version selection change makes the parent recheck its inputs.
				@Override
				public void actionPerformed(ActionEvent e) {
					// マイクロVerに対するValidatorはない
					parent.checkParam();
				}
			});
		}
		return microVer;
	}

	/**
	 * 詳細設定ガイダンスラベル取得<br>
	 * @return 詳細設定ガイダンスラベル
	 */
	public JLabel getDetailLabel() {
		if (detailLabel == null) {
			detailLabel = new JLabel(SJsdlApplicationManager.getGuidance(
					MESSAGE_ID_ADDSYSTEM_DETAILS));
			detailLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			detailLabel.setBounds(BOUNDS_RECT_DETAIL_LABEL);
		}
		return detailLabel;
	}

	/**
	 * 自動認識のラジオグループ取得<br>
	 * @return 自動認識のラジオグループ
	 */
	private ButtonGroup getAutoGroup() {
		if (autoGroup == null) {
			autoGroup = new ButtonGroup();
		}
		return autoGroup;
	}

	/**
	 * 自動認識、手動入力の排他選択を実装<br>
	 */
	private void initAutoGroup() {
		// The ButtonGroup makes the two radios mutually exclusive.
		this.getAutoGroup().add(this.getAutoRadio());
		this.getAutoGroup().add(this.getManualRadio());
		// autoRec starts true, so this initial selection matches it and the listeners report no
		// mode change.
		this.getAutoRadio().setSelected(true);
	}

	/**
	 * 自動認識ラジオボタン<br>
	 * @return 自動認識ラジオボタン
	 */
	private JRadioButton getAutoRadio() {
		if (autoRadio == null) {
			autoRadio = new JRadioButton();
			autoRadio.setText(SJsdlApplicationManager.getGuidance(
					MESSAGE_ID_ADDSYSTEM_AUTOREC));
			autoRadio.setActionCommand(KEY_RADIO_AUTO);
			autoRadio.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			autoRadio.setBounds(BOUNDS_RECT_AUTO_RADIO);
			autoRadio.setOpaque(false);
			autoRadio.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					// Button change events also fire on rollover, press and arm, so the mode is
					// compared with the last seen value in autoRec and the parent is told only on
					// a real switch. For example, going from automatic to manual calls
					// changeAutoInputSetting(false) and then checkParam.
					if (autoRec != isAutoRecognize()) {
						parent.changeAutoInputSetting(isAutoRecognize());
						parent.checkParam();
					}
					autoRec = isAutoRecognize();
				}
			});
		}
		return autoRadio;
	}

	/**
	 * 手動選択ラジオボタン<br>
	 * @return 手動選択ラジオボタン
	 */
	private JRadioButton getManualRadio() {
		if (manualRadio == null) {
			manualRadio = new JRadioButton();
			manualRadio.setText(SJsdlApplicationManager.getGuidance(
					MESSAGE_ID_ADDSYSTEM_MANUALINPUT));
			manualRadio.setActionCommand(KEY_RADIO_MANUAL);
			manualRadio.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			manualRadio.setBounds(BOUNDS_RECT_MANUAL_RADIO);
			manualRadio.setOpaque(false);
			manualRadio.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					// On a switch both radios fire, one being deselected and one selected.
					// Whichever runs first updates autoRec, so the second sees no change and the
					// parent is notified once.
					if (autoRec != isAutoRecognize()) {
						parent.changeAutoInputSetting(isAutoRecognize());
						parent.checkParam();
					}
					autoRec = isAutoRecognize();
				}
			});
		}
		return manualRadio;
	}

	/**
	 * フォーム全体の有効無効を切り替える<br>
	 * @param enable　有効の場合<code>true</code>
	 */
	@Override
	public void setEnabled(boolean enable) {
		// hasValidInput reads this flag. Only the interactive controls are toggled; the labels and
		// the path field are left unchanged.
		this.enable = enable;
		this.getFileButton().setEnabled(enable);
		this.getModelType().setEnabled(enable);
		this.getMicroVer().setEnabled(enable);
		this.getAutoRadio().setEnabled(enable);
		this.getManualRadio().setEnabled(enable);
	}


	/**
	 * 選択されたモデルのモデルデータ<br>
	 * @return 選択されたモデルのモデルデータ
	 */
	public SJsdlProductModelData getModelData() {
		SJsdlProductModelData modelData = null;
		// The combo shows display names, while modelTypeList holds the full model names in the
		// same order. For example, index 2 with the list ["", A, B] yields "B".
		int index = getModelType().getSelectedIndex();

		// Rejects -1 (nothing selected) and any index past the end of the list.
		if (0 <= index && index < modelTypeList.size()) {
			if (productInfo != null) {
				String modelTypeFullNameForManualInput = modelTypeList.get(index);

				// With duplicate model names the last match wins. The leading blank entry matches
				// no model unless one has an empty name.
				for (SJsdlProductModelData data : productInfo.getModelList()) {
					if (modelTypeFullNameForManualInput.equals(data.getModelName())) {
						modelData = data;
					}
				}
			}
		}
		return modelData;
	}

	/**
	 * 選択されたマイクロVerのデータ<br>
	 * @return 選択されたマイクロVerのデータ
	 */
	public SJsdlMicroVersionData getMicroVersionData() {
		SJsdlMicroVersionData versionData = null;

		// モデルデータ取得
		SJsdlProductModelData modelData = getModelData();

		// マイクロVerを明示的に選択した場合
		String selectedMicroVer = (String) getMicroVer().getSelectedItem();

		if (selectedMicroVer != null && modelData != null) {
			for (SJsdlMicroVersionData data : modelData.getVersion()) {
				if (selectedMicroVer.equals(data.getViewVersion())) {
					versionData = data;
				}
			}
		}

		return versionData;
	}

	/**
	 * 選択されたモデル名<br>
	 * @return 選択されたモデル名(型式名)
	 */
	public String getModelName() {
		// Returns "" rather than null when no model resolves, so callers compare against "".
		String modelName = "";
		SJsdlProductModelData modelData = getModelData();

		if (modelData != null) {
			modelName = modelData.getModelName();
		}
		return modelName;
	}

	/**
	 * 指定のモデル名のみをモデルタイプの選択肢に設定する<br>
	 * @param modelName モデル名
	 */
	public void setModelName(String modelName) {
		// Set before the combo is refilled, so any selection event from setSelectedIndex(0) is
		// ignored by the model-type listener.
		this.modelTypeName = modelName;
		getModelType().setEnableNormal(true);
		getModelType().removeAllItems();
		modelTypeList = new ArrayList<>();

		// The combo shows the display name, while the list keeps the raw name that getModelData
		// looks up.
		getModelType().addItem(SJsdlApplicationManager.getModelTypeName(modelName));
		modelTypeList.add(modelName);
		getModelType().setSelectedIndex(0);
	}

	/**
	 * 選択されたファイルのパス設定<br>
	 * @param filePath ファイルパス
	 */
	public void setSelectedFile(String filePath) {
		getFirmPath().setText(filePath);
	}

	/**
	 * マイクロのバージョン名<br>
	 * 入力されない場合は空文字<br>
	 * @return マイクロのバージョン名
	 */
	public String getMicroVerName() {
		String microVer = "";

		// In automatic mode the user chooses no version, so "" is returned without consulting the
		// combo.
		if (isAutoRecognize()) {
			return microVer;
		}

		SJsdlMicroVersionData data = getMicroVersionData();

		if (data != null) {
			microVer = data.getSvpVer();
		}

		return microVer;
	}

	/**
	 * CBのバージョン名<br>
	 * 入力されない場合は空文字<br>
	 * @return CBのバージョン名
	 */
	public String getCbVerName() {
		String cbVer = "";

		// As with the micro version, automatic mode yields "" and so does a selection that matches
		// no version data.
		if (isAutoRecognize()) {
			return cbVer;
		}

		SJsdlMicroVersionData data = getMicroVersionData();

		if (data != null) {
			cbVer = data.getCbVer();
		}

		return cbVer;
	}

	/**
	 * Configファイルのバージョン名<br>
	 * 入力されない場合は空文字<br>
	 * @return Configファイルのバージョン名
	 */
	public String getConfigVerName() {
		String configVer = "";

		// hasValidInput relies on this returning "" in automatic mode, so a manual entry is judged
		// only by its model and config version.
		if (isAutoRecognize()) {
			return configVer;
		}

		SJsdlMicroVersionData data = getMicroVersionData();

		if (data != null) {
			configVer = data.getConfigVer();
		}

		return configVer;
	}

	/**
	 * 製品情報<br>
	 * @return 製品情報
	 */
	public SJsdlProductInfoData getProductInfo() {
		return productInfo;
	}

	/**
	 * 製品情報をセットする。<br>
	 * 接続中ユニットのマイクロバージョンと、製品情報の先頭のマイクロバージョンの組み合わせが許容されない場合、
	 * システムタイプとマイクロVerを未選択にした状態で例外を上げる<br>
	 *
	 * @param productInfo 製品情報
	 * @throws SJsdlException 製品情報が不正な場合、または指定モデルが製品情報にない場合の例外<br>
	 */
	public void setProductInfo(SJsdlProductInfoData productInfo) throws SJsdlException {
		// コンフィグファイルのバージョンを制限する
		if (productInfo != null) {
			// Stored before the checks because getModelName and getModelData below look names up
			// in it. Every rejection path resets it to null.
			this.	productInfo = productInfo;
			if (modelTypeName == null) {
				// 88-xxがあるか
				boolean hasSN2NP = false;

				// 83-03-21より古いマイクロがあるか
				boolean hasOldMicro = false;
				// Scans every unit's micro version. compareTo is lexicographic, so "83-02-50"
				// counts as old, while "83-03-21" itself does not.
				List<SJsdlUnitData> sdlUnitList = SJsdlFunctionManager.getUnitList();
				for (SJsdlUnitData unitData : sdlUnitList) {
					String microVer = unitData.getMicroVersion();
					if (microVer != null) {
						if (microVer.length() >= 2
								&& microVer.substring(0, 2).equals("88")) {
							hasSN2NP = true;
						}
						if (microVer.compareTo("83-03-21") < 0) {
							hasOldMicro = true;
						}
					}
				}
				// 見つかった最初の型式のマイクロバージョンを取得する。
				// これで決まらなければ、どの道この入力は許さない。
				String firstSvpVer = "";

				// Only the first version of the first model is checked. An empty model list or
				// version list leaves firstSvpVer empty.
				if (productInfo.getModelList().size() > 0) {
					ArrayList<SJsdlMicroVersionData> verList = productInfo
							.getModelList().get(0).getVersion();
					if (verList != null && verList.size() > 0) {
						SJsdlMicroVersionData firstVerData = verList.get(0);
						if (firstVerData != null) {
							firstSvpVer = firstVerData.getSvpVer();
						}
					}
				}

				// Each rejection clears the path, empties and disables both combos, drops the
				// product info and throws without reaching the final checkParam.
				if (firstSvpVer.isEmpty()) {
					setSelectedFile("");
					getModelType().removeAllItems();
					getModelType().setEnableNormal(false);

					getMicroVer().removeAllItems();
					getMicroVer().setEnableNormal(false);
					this.productInfo = null;
					throw SJsdlApplicationManager.createException("21041-007001");
				} else if (hasSN2NP && firstSvpVer.compareTo("83-03-21") < 0) {
					// 88系マイクロのユニットがあるのに、83-03-21より古いマイクロは許可しない
					setSelectedFile("");
					// Applies when units with micro versions starting with "88" exist and the
					// file's first version sorts before "83-03-21", e.g. "83-01-00".
					getModelType().removeAllItems();
					getModelType().setEnableNormal(false);

					getMicroVer().removeAllItems();
					getMicroVer().setEnableNormal(false);
					this.productInfo = null;
					throw SJsdlApplicationManager.createException("21041-007020");
				} else if (hasOldMicro
						&& firstSvpVer.length() >= 2
						&& firstSvpVer.substring(0, 2).equals("88")) {
					// 83-03-21より古いマイクロのユニットがあるのに、88系マイクロは許可しない
					setSelectedFile("");
					// The reverse case: units older than "83-03-21" exist and the file's first
					// version starts with "88".
					getModelType().removeAllItems();
					getModelType().setEnableNormal(false);

					getMicroVer().removeAllItems();
					getMicroVer().setEnableNormal(false);
					this.productInfo = null;
					throw SJsdlApplicationManager.createException("21041-007020");
				}
			}

			if (modelTypeName == null) {
				// 前の選択を保持する
				getModelType().setEnableNormal(true);
				// Read before modelTypeList is replaced, so the current index maps into the old
				// list. The name is then resolved against the new product info already stored, and
				// a model missing from it yields "", so nothing is reselected.
				String selectedModelName = getModelName();

				getModelType().removeAllItems();
				modelTypeList = new ArrayList<>();
				// The leading blank entry shifts every position by one, hence ix + 1. For example,
				// models [A, B] with B previously chosen give the items ["", A, B] and select
				// index 2.
				modelTypeList.add("");
				getModelType().addItem("");
				for (int ix = 0; ix < productInfo.getModelList().size(); ix++) {
					getModelType().addItem(SJsdlApplicationManager.getModelTypeName(productInfo.getModelList().get(ix).getModelName()));
					modelTypeList.add(productInfo.getModelList().get(ix).getModelName());
					if (productInfo.getModelList().get(ix).getModelName().equals(selectedModelName)) {
						getModelType().setSelectedIndex(ix + 1);
					}
				}
				// Rebuilds the micro list for the current selection. If no model is selected, the
				// micro combo is left as it was.
				setMicroVer();
			} else {
				//指定モデルに一致するものがなければ、あとの処理が意味はない
				SJsdlProductModelData modelData = getModelData();
				if (modelData != null) {
					selectFirmwareVersion(modelData);
				} else {
					setSelectedFile("");
					getMicroVer().removeAllItems();
					getMicroVer().setEnableNormal(false);

					this.productInfo = null;
					// Unlike the other rejections, this one notifies the parent before throwing
					// and keeps the model combo.
					parent.checkParam();
					throw SJsdlApplicationManager.createException("21041-007004");
				}
			}
		} else {
			// With no product info, the single fixed-mode entry is kept; otherwise the model combo
			// is emptied and disabled.
			if (modelTypeName == null) {
				getModelType().removeAllItems();
				getModelType().setEnableNormal(false);
			}
			getMicroVer().removeAllItems();
			getMicroVer().setEnableNormal(false);
		}
		// Reached only when no rejection was thrown.
		parent.checkParam();
	}

	/**
	 * 指定のモデルの、指定コンフィグバージョンを含むマイクロバージョンを設定する
	 * コンフィグバージョンと一致しないところは設定リストから除く
	 * 1個もなければエラー
	 * @param modelData モデルデータ
	 * @throws SJsdlException
	 */
	private void selectFirmwareVersion(SJsdlProductModelData modelData) throws SJsdlException{
		// 前の選択を保持する
		if (currentCnfVer == null) {
			// Without a config version from setCurrentCnfVer, the full version list is offered as
			// in free-selection mode.
			setMicroVer();
			return;
		}

		getMicroVer().setEnableNormal(true);
		// index never changes, so each match selects position 0 and the first matching version
		// ends up selected. This list has no blank entry.
		int index = 1;

		getMicroVer().removeAllItems();
		boolean selected = false;
		for (SJsdlMicroVersionData verData : modelData.getVersion()) {
			// Compares the two characters that precede the last three. For example, "xx-12-34" has
			// length 8 and gives substring(3, 5) = "12". Both strings must be longer than five
			// characters; shorter entries are skipped.
			if (verData.getConfigVer().length() > 5 && currentCnfVer.length() > 5) {
				SJsdlApplicationManager.putLog(CLASSNAME, "DEBUGLOG", currentCnfVer.substring(currentCnfVer.length() - 5, currentCnfVer.length() - 3) + ":" + verData.getConfigVer().substring(verData.getConfigVer().length() - 5, verData.getConfigVer().length() - 3));
				if (currentCnfVer.substring(currentCnfVer.length() - 5, currentCnfVer.length() - 3).equals(verData.getConfigVer().substring(verData.getConfigVer().length() - 5, verData.getConfigVer().length() - 3))) {
					getMicroVer().addItem(verData.getViewVersion());
					getMicroVer().setSelectedIndex(index - 1);
					selected = true;
				}
			}
		}
		// When nothing matches, the exception leaves the micro combo empty but enabled.
		if (!selected) {
			throw SJsdlApplicationManager.createException("21041-007010");
		}
	}

	/**
	 * コンフィグファイルのバージョンを保持
	 * @param currentCnfVer
	 */
	public void setCurrentCnfVer(String currentCnfVer) {
		// Null values and values of three characters or fewer are ignored, keeping the previous
		// one.
		if (currentCnfVer != null && currentCnfVer.length() > 3) {
			this.currentCnfVer = currentCnfVer;
		}
	}

	/**
	 * 選択されたモデルのマイクロバージョンをセット<br>
	 */
	private void setMicroVer() {
		// When no model is selected, the micro combo is left untouched.
		SJsdlProductModelData modelData = getModelData();

		if (modelData != null) {
			getMicroVer().setEnableNormal(true);

			// The previous choice is captured before the list is cleared, so it is reselected if
			// the new model offers the same view version. A blank first entry again shifts
			// positions by one.
			String selectedVerName = (String) getMicroVer()
			.getSelectedItem();

			getMicroVer().removeAllItems();
			getMicroVer().addItem("");
			for (int ix = 0; ix < modelData.getVersion().size(); ix++) {
				getMicroVer().addItem(modelData.getVersion().get(ix).getViewVersion());

				if (modelData.getVersion().get(ix).getViewVersion().equals(selectedVerName)) {
					getMicroVer().setSelectedIndex(ix + 1);
				}
			}
		}
	}

	/**
	 * 自動認識を行うかどうか<br>
	 * @return 自動認識を行う場合<code> true</code>
	 */
	public boolean isAutoRecognize() {
		boolean isAutoRecognize = false;
		// With no selection in the group, the result is false, meaning manual.
		ButtonModel model = getAutoGroup().getSelection();
		if (model != null) {
			String actionCommand = model.getActionCommand();
			if (KEY_RADIO_AUTO.equals(actionCommand)) {
				isAutoRecognize = true;
			}
		}
		return isAutoRecognize;
	}

	/**
	 * <STRONG>SJsdlValidatorForm インターフェース実装<br></STRONG>
	 * 有効な入力が行われた場合<code>true</code><br>
	 * @return 有効な入力が行われた場合<code>true</code>
	 */
	@Override
	public boolean hasValidInput() {
		// 無効時はTrue
		boolean valid = false;

		// A disabled form never blocks the dialog. Manual mode needs both a model name and a
		// config version; automatic mode needs only loaded product info.
		if (!enable) {
			valid = true;
		}
		else if (!"".equals(getModelName()) && !"".equals(getConfigVerName())) {
			// モデルタイプとコンフィグファイルのバージョンが入力済み
			valid = true;
		}
		else if (isAutoRecognize() && this.productInfo != null) {
			// 自動入力
			valid = true;
		}
		return valid;
	}

}
