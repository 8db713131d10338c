/*
 * Builds a request buffer of a 16-byte header followed by bodySize zeroed body bytes. The header
 * carries the api code in bytes 0-3, the total length in bytes 4-7 and eight zero bytes in 8-15.
 */
package lanvivan.sn2.mst.com.data;

import lanvivan.sn2.mst.com.util.SJmstByteUtility;

public class SJmstMicroUpdateRequestData {

	private byte[] data = null;
	/**
	 * Body length only; for example, bodySize 100 gives size 100 and a data array of 116 bytes.
	 */
	private int size = 0;
	
	public final static int HEADER_LEN = 16;
	private final static byte[] EMPTY_RETURN_CODE = new byte[] {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
	
	public SJmstMicroUpdateRequestData(int api, int bodySize){
		
		size = bodySize;
		int totalSize = bodySize + HEADER_LEN;
		data = new byte[totalSize];
		// Copies four bytes, so intToByte must return at least four.
		System.arraycopy(SJmstByteUtility.intToByte(api), 0, data, 0, 4);
		System.arraycopy(SJmstByteUtility.intToByte(totalSize), 0, data, 4, 4);
		System.arraycopy(EMPTY_RETURN_CODE, 0, data, 8, 8);
		
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getSize() {
		return size;
	}

	
	
	
}
