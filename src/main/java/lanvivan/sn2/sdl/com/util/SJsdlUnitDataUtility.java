/*
 * Decides whether a unit counts as Global from two characters near the end of its config version.
 */
package lanvivan.sn2.sdl.com.util;

import lanvivan.sn2.sdl.com.data.SJsdlUnitData;

/**
 * SJsdlUnitData に関する処理を追加できるユーティリティクラスです。
 *
 */
public class SJsdlUnitDataUtility {

	/**
	 * 引数にとったUnitDataがGlobal機かを判定します。
	 * 
	 * @param unitData 判定対象のUnitDataです。
	 * @return Global機の場合はtrue, そうでない場合はfalseを返します。
	 */
	public static boolean isGlobal(SJsdlUnitData unitData) {
		String entityCode = "";
		// Takes the characters at length-5 and length-4: "XX00YYY" gives "00", so true; a null or
		// five-or-fewer-character version leaves "" and returns false.
		if (unitData.getConfigVersion() != null && unitData.getConfigVersion().length() > 5) {
			entityCode = unitData.getConfigVersion().substring(
					unitData.getConfigVersion().length() - 5, 
					unitData.getConfigVersion().length() - 3);
		}
		return entityCode.equals("00") ? true : false;
	}
}
