/*
 * Wraps a response buffer, preallocated for reading, and splits it into the 16-byte header and the
 * rest as the body. isSuccessed compares the header's last four bytes with one fixed code.
 */
package lanvivan.sn2.mst.com.data;

import lanvivan.sn2.mst.com.util.SJmstByteUtility;

public class SJmstMicroUpdateResponseData {

	private byte[] data = null;
	
	public final static int HEADER_LEN = 16;
	/**
	 * 64 * 1024 * 4 = 262144 bytes.
	 */
	public final static int READ_BUFF_SIZE = (64*1024)*4;
	
	public SJmstMicroUpdateResponseData(){
		
		data = new byte[READ_BUFF_SIZE];
		
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getHeader(){
		
		// Stays all zeros when the data is shorter than the header.
		byte[] rc = new byte[HEADER_LEN];
		
		if(getData().length>= HEADER_LEN){
			System.arraycopy(getData(), 0, rc, 0, HEADER_LEN);
		}
		
		return rc;
			
	}
	
	public byte[] getBody(){

		// The body is everything after the header, so with the default buffer it is 262128 bytes
		// unless setData supplied just the received bytes.
		int bodyLength = getData().length - HEADER_LEN;
		if(bodyLength < 0){
			bodyLength = 0;
		}
		
		byte[] rc = new byte[bodyLength];

		if(bodyLength > 0){
			System.arraycopy(getData(), HEADER_LEN, rc, 0, bodyLength);
		}
		
		return rc;
		
	}
	
	public boolean isSuccessed(){
		// A buffer too short to hold a header never counts as success.
		if(data.length < HEADER_LEN){
			return false;
		}
		
		// return code is held in the last 4 bytes of the header
		byte[] rc = new byte[4];
		System.arraycopy(getData(), 12, rc, 0, 4);
		if(SJmstByteUtility.byteToInt(rc) == 0x00200000)
		{
			return true;
		}
		return false;
		
	}
	
}
