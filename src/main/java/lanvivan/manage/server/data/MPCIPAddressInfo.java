package lanvivan.manage.server.data;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class MPCIPAddressInfo implements Serializable {

    private static final long serialVersionUID = -2406000044776289119L;

    private String EYECATCHER = "MPCIPADDRESS";

    public static final byte bFlgON = (byte)0x80;

    public static final byte bFlgOFF = (byte)0x00;
    
    /**
     * long EyeCatcher(Block[1])
     * long MPC_Enable(Block[1])
     * long MPC_IPKind(Block[1])
     * long Reserve1(Block[1])
     * long Reserve2(Block[1])
     * byte MPC_IPAddress(Block[2])
     * byte Reserve3(Block[2])
     */
    private byte[] EyeCatcher = new byte[16];
    private byte[] MPC_Enable = new byte[4];
    private byte[] MPC_IPKind = new byte[4];
    private byte[] Reserve1 = new byte[4];
    private byte[] Reserve2 = new byte[4];
    private byte[] MPC_IPAddress = new byte[16];
    private byte[] Reserve3 = new byte[16];
    
    public MPCIPAddressInfo() {
        // initialize EyeCatcher
        this.setEyeCatcher(EYECATCHER.getBytes());
        // initialize MPC_Enable
        MPC_Enable[3] = bFlgON;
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
        System.arraycopy(eyeCatcher, 0, this.EyeCatcher, 0, eyeCatcher.length);
    }

    /**
     * @return the mPC_Enable
     */
    public byte[] getMPC_Enable() {
        return MPC_Enable;
    }

    /**
     * @return the mPC_IPKind
     */
    public byte[] getMPC_IPKind() {
        return MPC_IPKind;
    }

    /**
     * @param enabled sets the IPKind flag to bFlgON when true, bFlgOFF otherwise
     */
    public void setMPC_IPKind(boolean enabled) {
        
        if(enabled) {
            this.MPC_IPKind[3] = bFlgON;
        } else {
            this.MPC_IPKind[3] = bFlgOFF;
        }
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
     * @return the mPC_IPAddress
     */
    public byte[] getMPC_IPAddress() {
        return MPC_IPAddress;
    }

    /**
     * @param mPC_IPAddress the mPC_IPAddress to set
     */
    public void setMPC_IPAddress(byte[] mPC_IPAddress) {
        System.arraycopy(mPC_IPAddress, 0, this.MPC_IPAddress, 0, mPC_IPAddress.length);
    }

    /**
     * @return the reserve3
     */
    public byte[] getReserve3() {
        return Reserve3;
    }
    
    /**
     * convert each field into byte array.
     * @return byte array
     */
    public byte[] getByteData() {

        ByteBuffer buff = ByteBuffer.allocate(EyeCatcher.length
                + MPC_Enable.length
                + MPC_IPKind.length
                + Reserve1.length
                + Reserve2.length
                + MPC_IPAddress.length
                + Reserve3.length);

        // EyeCatcher
        buff.put(this.getEyeCatcher());
        // MPC_Enable
        buff.put(this.getMPC_Enable());
        // MPC_IPKind
        buff.put(this.getMPC_IPKind());
        // Reserve1
        buff.put(this.getReserve1());
        // Reserve2
        buff.put(this.getReserve2());
        // MPC_IPAddress
        buff.put(this.getMPC_IPAddress());
        // Reserve3
        buff.put(this.getReserve3());

        return buff.array();
    }

}
