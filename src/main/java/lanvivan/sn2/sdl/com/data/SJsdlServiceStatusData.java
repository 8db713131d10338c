/*
 * Service state of one function of a unit: a status number with its text, a function code and an
 * error code. It is serializable so it can travel inside SJsdlUnitData.
 */
package lanvivan.sn2.sdl.com.data;

import java.io.Serializable;

/**
 * 装置の機能毎のサービス状態。
 */
public class SJsdlServiceStatusData implements Serializable {

	/**
	 * Fixed so that serialized forms keep matching while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int statusNum = 0;
	private String status = "";
	private String funcCode = "";
	private String errCode = "";

	public int getStatusNum() {
		return statusNum;
	}

	public void setStatusNum(int statusNum) {
		this.statusNum = statusNum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFuncCode() {
		return funcCode;
	}

	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
}
