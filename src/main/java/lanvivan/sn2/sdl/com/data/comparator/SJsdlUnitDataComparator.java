/*
 * Orders units by unit ID.
 */
package lanvivan.sn2.sdl.com.data.comparator;

import java.io.Serializable;
import java.util.Comparator;

import lanvivan.sn2.sdl.com.data.SJsdlUnitData;

/**
 * 装置一覧の並び順(装置ID順)。
 */
public class SJsdlUnitDataComparator implements Comparator<SJsdlUnitData>, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public int compare(SJsdlUnitData o1, SJsdlUnitData o2) {
		// Plain case-sensitive string order. A null unit or a null ID throws NullPointerException.
		return o1.getUnitID().compareTo(o2.getUnitID());
	}
}
