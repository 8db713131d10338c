/*
 * File-chooser filter that lists every directory, so the user can keep browsing, and only files
 * named exactly productname.inf; its description text comes from the guidance messages.
 */
package lanvivan.sn2.sdl.mnt.com;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ファイル選択ダイアログで使用するフィルター<br>
 * ディレクトリ、またはファイル名が"productname.inf"のファイルであればtrueを返す。<br>
 */
public class SJsdlMicroProgramFileFilter extends FileFilter {

	/** 受理するファイル名 */
	private static final String ACCEPT_FILENAME = "productname.inf";

	/** フィルターの説明文を取得するメッセージID */
	private static final String MESSAGEID_DESCRIPTION = "ADDSYSTEM_FILECHOOSE_DESCRIPTION";

	/**
	 * 受理するか否かを判定するメソッド
	 * @return <ul>
	 * <li>true:ディレクトリ、または、指定ファイル名のファイルである場合</li>
	 * <li>false:ディレクトリでなく、指定ファイル名のファイルでもない場合</li>
	 * </ul>
	 */
	@Override
	public boolean accept(File f) {

		// ディレクトリなら受理する。
		if(f.isDirectory()) {

			// Directories pass whatever their name; any other file must match the name exactly,
			// case included, so ProductName.inf is rejected.
			return true;
		}

		// 指定ファイル名のとおりか判定する。
		return ACCEPT_FILENAME.equals(f.getName());
	}

	/**
	 * フィルターの説明文を取得するメソッド
	 * @return フィルター説明文
	 */
	@Override
	public String getDescription() {

		return SJsdlApplicationManager.getGuidance(MESSAGEID_DESCRIPTION);
	}

}
