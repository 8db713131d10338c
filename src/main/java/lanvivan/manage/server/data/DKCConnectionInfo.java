/*
 * Holds a fixed-layout connection record of byte fields and packs it into one buffer for transfer.
 * The constructor stamps the marker into the first field, most setters copy caller bytes into the
 * preallocated arrays, and getByteData concatenates all seven fields in declaration order,
 * 16+4+4+4+4+16+16 = 64 bytes with default sizes.
 */
package lanvivan.manage.server.data;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class DKCConnectionInfo implements Serializable {

    /** UID */
    private static final long serialVersionUID = -2556391295929014119L;

    private String EYECATCHER = "DKCINFORMATION";

    private byte[] EyeCatcher = new byte[16];

    private byte[] SerialNum = new byte[4];

    private byte[] ModelType = new byte[4];

    private byte[] DeviceType = new byte[4];

    private byte[] configType = new byte[4];

    private byte[] Reserve2 = new byte[16];

    private byte[] Reserve3 = new byte[16];

    /**
     * コンストラクタ。
     *
     */
    public DKCConnectionInfo() {
        // The marker is 14 characters, so getBytes yields 14 bytes under an ASCII-compatible
        // default charset and the last two eye-catcher bytes stay zero.
        setEyeCatcher(EYECATCHER.getBytes());
    }

    /**
     * @return the eyeCatcher
     */
    public byte[] getEyeCatcher () {
        return EyeCatcher;
    }

    /**
     * @param eyeCatcher the eyeCatcher to set
     */
    public void setEyeCatcher(byte[] eyeCatcher) {
        // Copies from offset 0 into the existing 16-byte array; input longer than 16 throws
        // IndexOutOfBoundsException, and shorter input leaves the remaining bytes unchanged.
        System.arraycopy(eyeCatcher, 0, EyeCatcher, 0, eyeCatcher.length);
    }

    /**
     * @return the serialNum
     */
    public byte[] getSerialNum() {
        return SerialNum;
    }

    /**
     * @param serialNum the serialNum to set
     */
    public void setSerialNum(byte[] serialNum) {
        // Same copy rule as the eye catcher, with a 4-byte limit.
        System.arraycopy(serialNum, 0, SerialNum, 0, serialNum.length);
    }

    /**
     * @return the modelType
     */
    public byte[] getModelType() {
        return ModelType;
    }

    /**
     * @param modelType the modelType to set
     */
    public void setModelType(byte[] modelType) {
        System.arraycopy(modelType, 0, ModelType, 0, modelType.length);
    }

    /**
     * @return the deviceType
     */
    public byte[] getDeviceType() {
        return DeviceType;
    }

    /**
     * @param deviceType the deviceType to set
     */
    public void setDeviceType(byte[] deviceType) {
        System.arraycopy(deviceType, 0, DeviceType, 0, deviceType.length);
    }

    /**
     * @return get configType
     */
    public byte[] getConfigType() {
        return this.configType;
    }

    /**
     * @param configType
     *            the configType to set
     */
    public void setConfigType(byte[] configType) {
        // Unlike the other setters, stores the caller's array itself, so its length replaces the
        // 4-byte slot in getByteData and later changes to it show there.
        this.configType = configType;
    }

    /**
     * @return Reserve2
     */
    public byte[] getReserve2() {
        return Reserve2;
    }

    /**
     * @return Reserve3
     */
    public byte[] getReserve3() {
        return Reserve3;
    }

    /**
     * データ部の型変換を実行する。
     *
     * @return 型変換したデータ
     */
    public byte[] getByteData() {
        ByteBuffer buf = ByteBuffer.allocate(
                EyeCatcher.length
            +   SerialNum.length
            +   ModelType.length
            +   DeviceType.length
            +   configType.length
            +   Reserve2.length
            +   Reserve3.length
        );
        buf.put(getEyeCatcher());
        buf.put(getSerialNum());
        buf.put(getModelType());
        buf.put(getDeviceType());
        buf.put(getConfigType());
        buf.put(getReserve2());
        buf.put(getReserve3());
        // The buffer is sized to exactly the field total, so the backing array is fully written.
        return buf.array();
    }
}
