/*
 * Validates a comma-separated port list such as "80, 8000-8010" and, when a boolean array is
 * given, marks each listed port in it with the given status. chkPortRange splits the text into
 * entries and rejects a trailing comma, a leading or trailing hyphen, and more than one hyphen in
 * an entry. It parses each number through changePortNoNumeric, which returns either a port in the
 * given bounds or a negative error code. Marks are made on a copy and written back only after
 * every entry has passed, so the caller's array is left unchanged on error.
 */
package lanvivan.portmanager;

/**
 *
 * <br>------------------------------------------------------
 * SJsncPortManagerCheckFormat.java
 * <br>------------------------------------------------------
 */
public class SJsncPortManagerCheckFormat
{
	/** ポート番号指定の種類：正常 */
	public static final int FMTCHK_ERR_DTL_NORMAL = 0;
	/** ポート番号指定の種類：指定なし */
	public static final int FMTCHK_ERR_DTL_NOKEY = -1;
	/** ポート番号指定の種類：カンマでの終端 */
	public static final int FMTCHK_ERR_DTL_COMMA = -2;
	/** ポート番号指定の種類：ハイフンでの開始／終端、ハイフンで区切られた物が、２つを越えている場合 */
	public static final int FMTCHK_ERR_DTL_HYPHEN = -3;
	/** ポート番号指定の種類：数字指定不正 */
	public static final int FMTCHK_ERR_DTL_NUMERIC = -4;
	/** ポート番号指定の種類：ポート番号範囲外指定不正 */
	public static final int FMTCHK_ERR_DTL_RANGE = -5;

	/**
	 * Number of parts after splitting an entry on the hyphen: one for a single port, two for a
	 * range.
	 */
	protected static final int FMTCHK_SPE_SINGLE = 1;
	protected static final int FMTCHK_SPE_RANGE = 2;

	protected static final String FMTCHK_COMMA = ",";
	protected static final String FMTCHK_HYPHEN = "-";

	/**
	 * ポート範囲設定文字列チェック。
	 *     戻り値：{@link #FMTCHK_ERR_DTL_NORMAL}：正常
	 *     戻り値：{@link #FMTCHK_ERR_DTL_COMMA}：カンマでの終端
	 *----------------------------------------------------------------------------
	 * @param strRangeValue 取得したKEY値
	 * @param blPortList ポートステータスbool型ポート番号リスト
	 * @param blOpenStatus ポートステータスbool型開始/終端状態
	 * @return 正常/不正（{@link #FMTCHK_ERR_DTL_NORMAL}, {@link #FMTCHK_ERR_DTL_NOKEY}など）
	 * @throws Exception 想定外例外
	 */
	public static int chkPortRange(String strRangeValue, boolean[] blPortList, boolean blOpenStatus) throws Exception
	{
		int iRet = FMTCHK_ERR_DTL_NORMAL;
		int port1 = 0;
		int port2 = 0;
		boolean[] blPortWorkList = null;

		try
		{
			if (blPortList != null)
			{
				// Work on a copy so that an error part-way through leaves the caller's array
				// unchanged.
				blPortWorkList = (boolean[])blPortList.clone();
			}
			// カンマでの終端は許可しない
			if (strRangeValue.endsWith(FMTCHK_COMMA))
			{
				return FMTCHK_ERR_DTL_COMMA;
			}

			String[] listPort = strRangeValue.split(FMTCHK_COMMA);
			for (int i=0; i<listPort.length; i++)
			{
				String strVal = listPort[i].replaceAll("\\t", " ");
				strVal = strVal.trim();

				// ハイフンによる開始／終端は許可しない
				if (strVal.indexOf(FMTCHK_HYPHEN) == 0)
				{
					return FMTCHK_ERR_DTL_HYPHEN;
				}
				// A blank entry also lands here, because lastIndexOf gives -1 and length minus one
				// is -1; for example "80,,90" returns FMTCHK_ERR_DTL_HYPHEN.
				if (strVal.lastIndexOf(FMTCHK_HYPHEN) == strVal.length() - 1)
				{
					return FMTCHK_ERR_DTL_HYPHEN;
				}

				//ハイフンで区切られた物が、２つを越えている場合は許可しない
				String[] listRange = listPort[i].split(FMTCHK_HYPHEN);
				if (FMTCHK_SPE_RANGE < listRange.length)
				{
					return FMTCHK_ERR_DTL_HYPHEN;
				}

				if (FMTCHK_SPE_SINGLE == listRange.length)						// 単一ポート指定の場合
				{
					// A positive result is the port itself; a negative one is an error code.
					iRet = changePortNoNumeric(listRange[0],
												1,
												65535);
					if (0 > iRet)
					{
						// Leaving the loop keeps the negative code in iRet, which is returned
						// without touching the caller's array.
						break;
					}
					port1 = iRet;
					if (blPortWorkList != null)
					{
						// Ports beyond the end of the array pass the check but are not marked.
						if (port1 < blPortWorkList.length)
						{
							blPortWorkList[port1] = blOpenStatus;
						}
					}
				}

				if (FMTCHK_SPE_RANGE == listRange.length)
				{
					iRet = changePortNoNumeric(listRange[0],
												1,
												65535);
					if (0 > iRet)
					{
						break;
					}
					port1 = iRet;

					iRet = changePortNoNumeric(listRange[1],					// 範囲指定の終端値チェック
												1,
												65535);
					if (0 > iRet)
					{
						break;
					}
					port2 = iRet;

					if (blPortWorkList != null)
					{
						// A range is marked only when both ends fit in the array.
						if (port1 < blPortWorkList.length && port2 < blPortWorkList.length)
						{
							int iStart = port1;
							int iEnd = port2;
							// Reversed ranges are swapped, so "20-10" marks ports 10 through 20.
							if (iEnd < iStart)
							{
								iEnd = port1;
								iStart = port2;
							}
							for (int iPort=iStart; iPort<=iEnd; iPort++)
							{
								blPortWorkList[iPort] = blOpenStatus;
							}
						}
					}
				}
			}

			// On success iRet holds the last port parsed, which is positive, so it is turned into
			// FMTCHK_ERR_DTL_NORMAL.
			if (0 < iRet)
			{
				iRet = FMTCHK_ERR_DTL_NORMAL;
			}
		}
		catch (Exception e)
		{
			throw e;
		}

		if (iRet == FMTCHK_ERR_DTL_NORMAL && blPortWorkList != null)
		{
			for (int index=0; index<blPortWorkList.length; index++)
			{
				blPortList[index] = blPortWorkList[index];
			}
			// Index 0 is always cleared, since port 0 can never pass the 1 to 65535 check.
			blPortList[0] = false;
		}

		return iRet;
	}

	/**
	 * @param strPort 取得したKEY値
	 * @param iPortMin ポート最小値
	 * @param iPortMax ポート最大値
	 * @return ポート最小値~ポート最大値範囲内か：ポート番号値、範囲外：{@link #FMTCHK_ERR_DTL_RANGE}
	 * @throws Exception 想定外例外
	 */
	protected static int changePortNoNumeric(String strPort, int iPortMin, int iPortMax) throws Exception
	{
		// Error codes are all negative, so callers tell them from a valid port by sign alone.
		int iPort = 0;
		// null・空チェック
		if (strPort == null || strPort.length() < 1)
		{
			return FMTCHK_ERR_DTL_COMMA;
		}

		try
		{
			// 設定値にTAB、前後スペースを許す
			String strVal = strPort.replaceAll("\\t", " ");
			strVal = strVal.trim();
			// 数値チェック
			iPort = Integer.valueOf(strVal).intValue();
		}
		catch (NumberFormatException e)
		{
			// Non-digits, such as "8o", and values too large for an int both end up here.
			return FMTCHK_ERR_DTL_NUMERIC;
		}
		catch (Exception e)
		{
			throw e;
		}

		// 範囲チェック
		if (iPort < iPortMin || iPort > iPortMax)
		{
			// With bounds 1 to 65535, for example, both 0 and 70000 give FMTCHK_ERR_DTL_RANGE.
			return FMTCHK_ERR_DTL_RANGE;
		}

		return iPort;
	}
}
