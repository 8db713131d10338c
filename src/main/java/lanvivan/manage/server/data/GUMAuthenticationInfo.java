/*
 * Builds and parses a fixed 672-byte authentication record: a 16-byte eye catcher, 320-byte user
 * ID and password fields, two 4-byte little-endian lengths and 8 reserved bytes. The default
 * constructor stamps the eye catcher, the setters copy caller bytes into the fixed fields or
 * encode the lengths, and getByteData concatenates every field in that order. The byte-array
 * constructor reads the same layout back, so field order and sizes must stay in step on both
 * sides.
 */
package lanvivan.manage.server.data;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GUMAuthenticationInfo implements Serializable {

    private static final long serialVersionUID = 7011385824764536272L;
    
    /**
     * Its bytes in the platform charset fill the start of the 16-byte eye catcher; the remaining
     * bytes stay zero.
     */
    private String EYECATCHER = "AUTHENTICATION";
    
    /**
     * encrypted bytes length : 320
     */
    public static final int ENCRYPTED_BYTE_SIZE = 320;
    
    /**
     * Each array's size fixes that field's width in the record, and getByteData sums these widths
     * to size its buffer.
     */
    private byte[] EyeCatcher = new byte[16];
    private byte[] UserID = new byte[ENCRYPTED_BYTE_SIZE];
    private byte[] Password = new byte[ENCRYPTED_BYTE_SIZE];
    private byte[] idLen = new byte[4];
    private byte[] passLen = new byte[4];
    private byte[] Reserve = new byte[8];
    
    public GUMAuthenticationInfo() {
        
        // initialize eye catcher
        setEyeCatcher(EYECATCHER.getBytes());
    }
    
    /**
     * Copies each field from data in record order, advancing offset by each field's width. data
     * must hold at least 672 bytes or arraycopy throws IndexOutOfBoundsException; any bytes past
     * that are ignored.
     */
    public GUMAuthenticationInfo(byte[] data) {
        
        int offset = 0, length = 0;

        //EyeCatcher
        length = EyeCatcher.length;
        System.arraycopy(data, offset, EyeCatcher, 0, length);
        offset += length;
        //UserID
        length = UserID.length;
        System.arraycopy(data, offset, UserID, 0, length);
        offset += length;
        //Password
        length = Password.length;
        System.arraycopy(data, offset, Password, 0, length);
        offset += length;
        //Reserve(user byte length)
        length = idLen.length;
        System.arraycopy(data, offset, idLen, 0, length);
        offset += length;
        //Reserve(pass byte length)
        length = passLen.length;
        System.arraycopy(data, offset, passLen, 0, length);
        offset += length;
        //Reserve
        length = Reserve.length;
        System.arraycopy(data, offset, Reserve, 0, length);
    }

    public byte[] getEyeCatcher() {
        return EyeCatcher;
    }

    public void setEyeCatcher(byte[] eyeCatcher) {
        // Copies into the existing 16-byte array: longer input throws, and shorter input leaves
        // the trailing bytes as they were.
        System.arraycopy(eyeCatcher, 0, EyeCatcher, 0, eyeCatcher.length);
    }

    public byte[] getUserID() {
        return UserID;
    }

    public void setUserID(byte[] userID) {
        // Works like setEyeCatcher on the 320-byte field, and setPassword does the same for the
        // password.
        System.arraycopy(userID, 0, UserID, 0, userID.length);
    }

    public byte[] getPassword() {
        return Password;
    }

    public void setPassword(byte[] password) {
        System.arraycopy(password, 0, Password, 0, password.length);
    }

    /**
     * @return the idLen
     */
    public byte[] getIdLen() {
        return idLen;
    }

    /**
     * @param idLen the idLen to set
     */
    public void setIdLen(int idLen) {
        // Replaces the array with a new 4-byte little-endian encoding; for example, 5 becomes the
        // bytes 05 00 00 00.
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.putInt(idLen);
        this.idLen = buff.array();
    }
    
    /**
     * IDの文字列長を取得する。(パディングバイトが含まれていない。
     */
    public int getUserByteLen() {
        // Decodes the four little-endian bytes; the catch returns 0 only if idLen holds fewer than
        // four bytes.
        ByteBuffer buff = ByteBuffer.wrap(idLen);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        int length = 0;
        try {
            length = buff.getInt();
        } catch(BufferUnderflowException e) {
            length = 0;
        }
        
        return length;
    }

    /**
     * @return the passLen
     */
    public byte[] getPassLen() {
        return passLen;
    }

    /**
     * @param passLen the passLen to set
     */
    public void setPassLen(int passLen) {
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.putInt(passLen);
        this.passLen = buff.array();
    }
    
    /**
     * Mirrors getUserByteLen for the password length field.
     */
    public int getPassByteLen() {
        ByteBuffer buff = ByteBuffer.wrap(passLen);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        int length = 0;
        
        try {
            length = buff.getInt();
        } catch (BufferUnderflowException e) {
            length = 0;
        }
        return length;
    }

    /**
     * @return the Reserve
     */
    public byte[] getReserve() {
        return Reserve;
    }
    
    /**
     * Convert fields as a byte array.
     */
    public byte[] getByteData() {
    
        // Sized to the sum of the field widths (672 bytes), so the puts fill it exactly and
        // array() returns the whole record.
        ByteBuffer buff = ByteBuffer.allocate(EyeCatcher.length
                + UserID.length
                + Password.length
                + idLen.length
                + passLen.length
                + Reserve.length);
        
        // Bytes for EyeCatcher
        buff.put(this.getEyeCatcher());
        // Bytes for UserID
        buff.put(this.getUserID());
        // Bytes for PassWord
        buff.put(this.getPassword());
        // Bytes for lengths and Reserve
        buff.put(this.getIdLen());
        buff.put(this.getPassLen());
        buff.put(this.getReserve());
        return buff.array();
    }
}
