/*
 * Maps a BkSurve process status to a base state number: 0 stays 0, 2, 4, 6 and 15 give 2, 8 gives
 * 1, 10, 12 and 14 give 3, and anything else gives 5.
 */
package lanvivan.manage.server.dataimpl.task.base.state;

import lanvivan.manage.server.data.DKCServiceStatusDef;
import lanvivan.manage.server.dataimpl.com.BkSurveStateDef;

public class ProcessStateTable implements DKCServiceStatusDef, BkSurveStateDef {

	/**
	 * Maps a BkSurve process status to the base state.
	 */
	public static int getNextState(int processStatus) {
		switch (processStatus) {
			case 0:
				return 0;
			case 2:
			case 4:
			case 6:
			case 15:
				return 2;
			case 8:
				return 1;
			case 10:
			case 12:
			case 14:
				return 3;
			default:
				return 5;
		}
	}
}
