package lanvivan.sn2.mst.com.util;

/**
 * Utility for Byte data
 *
 */
public class SJmstByteUtility
{

	/**
	 * Convert byte to int.
	 * Byte[] is considered as LittleEndian.
	 * @param bytes Byte array
	 * @return int value
	 */
	public static int byteToInt(byte[] bytes)
	{
		int ret = 0;
		for (int i = bytes.length - 1; i >= 0; i--) {
			ret = ret*256;
			int tmp = bytes[i];
			if (tmp < 0) {
				tmp+=256;
			}
			ret += tmp;
		}
		
		return ret;
	}

	/**
	 * Convert int to 4 bytes (LittleEndian)
	 * @param value int value
	 * @return Byte array
	 */
	public static byte[] intToByte(int value)
	{
		byte[] result = new byte[4];  
        for (int i = 0; i < 4; i++){
        	result[i] = ((Integer) (value & 0xff)).byteValue(); 
        	value = value >> 8;
        } 
        
        return result;
	}

	/**
	 * Convert byte to long.
	 * Byte[] is considered as LittleEndian.
	 * @param bytes Byte array
	 * @return long value
	 */
	public static long byteToLong(byte[] bytes)
	{
		long ret = 0;
		for (int i = bytes.length - 1; i >= 0; i--) {
			ret = ret*256;
			long tmp = bytes[i];
			if (tmp < 0) {
				tmp+=256;
			}
			ret += tmp;
		}
		
		return ret;
	}

}
