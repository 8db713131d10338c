package lanvivan.sn2.sdl.mnt.view.dialog;

import lanvivan.sn2.sdl.mnt.com.SJsdlExecuter;

/**
 *  確認ダイアログの実行を行うインターフェース。
 *
 */
public interface SJsdlConfirmExecuter extends SJsdlExecuter{
	/**
	 * 確認ダイアログのタイトルを返す。
	 * @return 確認ダイアログのタイトル
	 */
	public String getTitle();
	/**
	 * 確認ダイアログのメッセージを返す。
	 * @return 確認ダイアログのメッセージ
	 */
	public String getMsg();
}
