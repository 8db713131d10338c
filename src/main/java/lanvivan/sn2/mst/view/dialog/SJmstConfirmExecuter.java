package lanvivan.sn2.mst.view.dialog;

import lanvivan.sn2.mst.view.com.SJmstExecuter;

/**
 * 確認ダイアログで実行する処理.
 *
 */
public interface SJmstConfirmExecuter extends SJmstExecuter {

	/**
	 * 確認ダイアログに表示するタイトル文字列を取得する.
	 * @return  確認ダイアログに表示するタイトル文字列
	 */
	public String getTitle();

	/**
	 * 確認ダイアログに表示するメッセージ文字列を取得する.
	 * @return  確認ダイアログに表示するメッセージ文字列
	 */
	public String getMsg();
}
