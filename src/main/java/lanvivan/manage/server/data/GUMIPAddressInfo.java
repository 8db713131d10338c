/*
 * Holds a fixed 128-byte record describing two GUM IP address slots, each with an enable flag, an
 * IP-kind flag and a 16-byte address, framed by an eye-catcher and reserved blocks. The
 * no-argument constructor builds a fresh record with both slots enabled, and the byte-array
 * constructor parses an existing record. Setters patch single bytes or copy into the fixed arrays,
 * and getByteData writes every field back in the same order the parser reads them. Because getters
 * hand out the backing arrays, changes made through them appear in the next getByteData output.
 */
package lanvivan.manage.server.data;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class GUMIPAddressInfo implements Serializable {

    private static final long serialVersionUID = 6094625287600441744L;

    /**
     * Written into the first bytes of the 16-byte EyeCatcher field using the platform default
     * charset, so the bytes after the encoded text stay zero.
     */
    private static final String EYECATCHER = "GUMIPADDRESS";

    // ONをLittleEndian型で保持
    public static final byte bFlgON = (byte)0x80;

    // OFFをLittleEndian型で保持
    public static final byte bFlgOFF = (byte)0x00;
    
    /**
     * long EyeCatcher(Block[1])
     * long GUM1_Enable(Block[1])
     * long GUM1_IPKind(Block[1])
     * long Reserve1(Block[1])
     * long Reserve2(Block[1])
     * byte GUM1_IPAddress(Block[2])
     * byte Reserve3(Block[2])
     * long GUM2_Enable(Block[1])
     * long GUM2_IPKind(Block[1])
     * long Reserve4(Block[1])
     * long Reserve5(Block[1])
     * byte GUM2_IPAddress(Block[2])
     * long Reserve(Block[8])
     * Total16+4+4+4+4+16+16+4+4+4+4+16+32 = 128Byte
     */
    private byte[] EyeCatcher = new byte[16];
    /**
     * Each flag field is four bytes, but only index 3 is ever written by this class, so its first
     * three bytes keep whatever was allocated or parsed.
     */
    private byte[] GUM1_Enable = new byte[4];
    private byte[] GUM1_IPKind = new byte[4];
    private byte[] Reserve1 = new byte[4];
    private byte[] Reserve2 = new byte[4];
    private byte[] GUM1_IPAddress = new byte[16];
    private byte[] Reserve3 = new byte[16];
    private byte[] GUM2_Enable = new byte[4];
    private byte[] GUM2_IPKind = new byte[4];
    private byte[] Reserve4 = new byte[4];
    private byte[] Reserve5 = new byte[4];
    private byte[] GUM2_IPAddress = new byte[16];
    private byte[] Reserve6 = new byte[32];
    
    public GUMIPAddressInfo() {
        // setEyeCatcher copies only as many bytes as the encoded string has, so the tail of
        // EyeCatcher keeps its zero initialisation.
        setEyeCatcher(GUMIPAddressInfo.EYECATCHER.getBytes());
        
        GUM1_Enable[3] = bFlgON;
        GUM2_Enable[3] = bFlgON;
    }

    /**
     * Reads the fields back to back at fixed offsets: EyeCatcher 0-15, GUM1_Enable 16, GUM1_IPKind
     * 20, Reserve1 24, Reserve2 28, GUM1_IPAddress 32-47, Reserve3 48-63, GUM2_Enable 64,
     * GUM2_IPKind 68, Reserve4 72, Reserve5 76, GUM2_IPAddress 80-95, Reserve6 96-127. The data
     * must hold at least 128 bytes, or arraycopy throws IndexOutOfBoundsException; any bytes past
     * 128 are ignored.
     */
    public GUMIPAddressInfo(byte[] data) {

        int offset = 0, length = 0;

        // EyeCatcher
        length = this.EyeCatcher.length;
        System.arraycopy(data, offset, this.EyeCatcher, 0, length);
        offset += length;

        // GUM1_Enable

        length = this.GUM1_Enable.length;
        System.arraycopy(data, offset, this.GUM1_Enable, 0, length);
        offset += length;

        // GUM1_IPKind

        length = GUM1_IPKind.length;
        System.arraycopy(data, offset, this.GUM1_IPKind, 0, length);
        offset += length;

        // Reserve1

        length = this.Reserve1.length;
        System.arraycopy(data, offset, this.Reserve1, 0, length);
        offset += length;

        // Reserve2

        length = this.Reserve2.length;
        System.arraycopy(data, offset, this.Reserve2, 0, length);
        offset += length;

        // GUM1_IPAddress

        length = this.GUM1_IPAddress.length;
        System.arraycopy(data, offset, this.GUM1_IPAddress, 0, length);
        offset += length;

        // Reserve3

        length = this.Reserve3.length;
        System.arraycopy(data, offset, this.Reserve3, 0, length);
        offset += length;

        // GUM2_Enable
        length = this.GUM2_Enable.length;
        System.arraycopy(data, offset, this.GUM2_Enable, 0, length);
        offset += length;

        // GUM2_IPKind
        length = this.GUM2_IPKind.length;
        System.arraycopy(data, offset, this.GUM2_IPKind, 0, length);
        offset += length;

        // Reserve4
        length = this.Reserve4.length;
        System.arraycopy(data, offset, this.Reserve4, 0, length);
        offset += length;

        // Reserve5
        length = this.Reserve5.length;
        System.arraycopy(data, offset, this.Reserve5, 0, length);
        offset += length;

        // GUM2_IPAddress

        length = this.GUM2_IPAddress.length;
        System.arraycopy(data, offset, this.GUM2_IPAddress, 0, length);
        offset += length;

        // Reserve6
        length = this.Reserve6.length;
        System.arraycopy(data, offset, this.Reserve6, 0, length);

    }

    /**
     * @return the eyeCatcher
     */
    public byte[] getEyeCatcher() {
        return EyeCatcher;
    }

    /**
     * @param eyeCatcher the eyeCatcher to set
     */
    public void setEyeCatcher(byte[] eyeCatcher) {
        // Copies eyeCatcher.length bytes into the 16-byte field: a longer array throws
        // IndexOutOfBoundsException, and a shorter one leaves the remaining bytes unchanged.
        System.arraycopy(eyeCatcher, 0, EyeCatcher, 0, eyeCatcher.length);
    }

    /**
     * @return the gUM1_Enable
     */
    public byte[] getGUM1_Enable() {
        return GUM1_Enable;
    }

    /**
     * @return the gUM1_IPKind
     */
    public byte[] getGUM1_IPKind() {
        return GUM1_IPKind;
    }

    /**
     * @param gUM1_IPKind the gUM1_IPKind to set
     */
    public void setGUM1_IPKind(short gUM1_IPKind) {
        // Only the last byte of the four is replaced, following the same layout the constructor
        // uses for the enable flags.
        GUM1_IPKind[3] = getIPFlg(gUM1_IPKind);
    }

    /**
     * @return the reserve1
     */
    public byte[] getReserve1() {
        return Reserve1;
    }

    /**
     * @return the reserve2
     */
    public byte[] getReserve2() {
        return Reserve2;
    }

    /**
     * @return the gUM1_IPAddress
     */
    public byte[] getGUM1_IPAddress() {
        return GUM1_IPAddress;
    }

    /**
     * @param gUM1_IPAddress the gUM1_IPAddress to set
     */
    public void setGUM1_IPAddress(byte[] gUM1_IPAddress) {
        // A 4-byte address fills positions 0-3 and leaves positions 4-15 as they were, so a
        // previous longer address is not cleared; more than 16 bytes throws
        // IndexOutOfBoundsException.
        System.arraycopy(gUM1_IPAddress, 0, GUM1_IPAddress, 0, gUM1_IPAddress.length);
    }

    /**
     * @return the reserve3
     */
    public byte[] getReserve3() {
        return Reserve3;
    }

    /**
     * @return the gUM2_Enable
     */
    public byte[] getGUM2_Enable() {
        return GUM2_Enable;
    }

    /**
     * @return the gUM2_IPKind
     */
    public byte[] getGUM2_IPKind() {
        return GUM2_IPKind;
    }

    /**
     * @param gUM2_IPKind the gUM2_IPKind to set
     */
    public void setGUM2_IPKind(short gUM2_IPKind) {
        GUM2_IPKind[3] = getIPFlg(gUM2_IPKind);
    }

    /**
     * @return the reserve4
     */
    public byte[] getReserve4() {
        return Reserve4;
    }

    /**
     * @return the reserve5
     */
    public byte[] getReserve5() {
        return Reserve5;
    }

    /**
     * @return the gUM2_IPAddress
     */
    public byte[] getGUM2_IPAddress() {
        return GUM2_IPAddress;
    }

    /**
     * @param gUM2_IPAddress the gUM2_IPAddress to set
     */
    public void setGUM2_IPAddress(byte[] gUM2_IPAddress) {
        System.arraycopy(gUM2_IPAddress, 0, GUM2_IPAddress, 0, gUM2_IPAddress.length);
    }

    /**
     * @return the reserve6
     */
    public byte[] getReserve6() {
        return Reserve6;
    }

    /**
     * Utility function for IPKind field.
     * @param IpKind
     * @return bFlgON for IPV4, otherwise bFlgOFF
     */
    public byte getIPFlg(short IpKind) {

        // Any kind other than IPAddr.IPV4 yields bFlgOFF, so an unknown or out-of-range value is
        // stored as OFF rather than rejected.
        byte ipType = bFlgOFF;
        if(IpKind == IPAddr.IPV4) {
            ipType = bFlgON;
        }
        return ipType;
    }
    
    /**
     * create byte array fields.
     * @return byte array
     */
    public byte[] getByteData() {

        // The sum is always 16+4+4+4+4+16+16+4+4+4+4+16+32 = 128, and the puts below fill the
        // buffer exactly, leaving no trailing padding.
        ByteBuffer buff = ByteBuffer.allocate(EyeCatcher.length
                + GUM1_Enable.length
                + GUM1_IPKind.length
                + Reserve1.length
                + Reserve2.length
                + GUM1_IPAddress.length
                + Reserve3.length
                + GUM2_Enable.length
                + GUM2_IPKind.length
                + Reserve4.length
                + Reserve5.length
                + GUM2_IPAddress.length
                + Reserve6.length);

        // EyeCatcher
        buff.put(this.getEyeCatcher());
        // GUM1_Enable
        buff.put(this.getGUM1_Enable());
        // GUM1_IPKind
        buff.put(this.getGUM1_IPKind());
        // Reserve1
        buff.put(this.getReserve1());
        // Reserve2
        buff.put(this.getReserve2());
        // GUM1_IPAddress
        buff.put(this.getGUM1_IPAddress());
        // Reserve3
        buff.put(this.getReserve3());
        // GUM2_Enable
        buff.put(this.getGUM2_Enable());
        // GUM2_IPKind
        buff.put(this.getGUM2_IPKind());
        // Reserve4
        buff.put(this.getReserve4());
        // Reserve5
        buff.put(this.getReserve5());
        // GUM2_IPAddress
        buff.put(this.getGUM2_IPAddress());
        // Reserve6
        buff.put(this.getReserve6());

        // A buffer from allocate is heap-backed, so array() returns its full 128-byte backing
        // array, which is a new array on every call.
        return buff.array();
    }
}
