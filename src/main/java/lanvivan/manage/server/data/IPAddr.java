package lanvivan.manage.server.data;

import java.io.Serializable;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPAddr implements Serializable {
    public static final short IPV4 = 0;
    public static final short IPV6 = 1;
    public static final short HOSTNAME = 2;
    
    // ONをBigEndian型で保持
    public static final byte BYIPV4 = (byte)0x80;
    
    // OFFをBigEndian型で保持
    public static final byte BYIPV6 = (byte)0x00;

    public static final short UNKNOWN = -1;
    
    private static final String IPV6_DELIMITER = ":";
    
    private static final long serialVersionUID = 1L;
    
    private String addr;

    private short type;
    
    private InetAddress inetAddr;

    /**
     * Judge IP type from input string.
     *
     * @param target
     * @return IPV4|IPV6|UNKNOWN
     */
    public static short getIPType(String target) {
        short ret = UNKNOWN;
        
        try{
            // This only checks that the string resolves, so a host name without a colon is
            // reported as IPV4.
            InetAddress.getByName(target);
        } catch (UnknownHostException e) {
            return ret;
        }
        
        // check string if it contains IPV6 representation
        if(target.contains(IPV6_DELIMITER)) {
            ret = IPV6;
        } else {
            ret = IPV4;
        }
        
        return ret;
    }
    
    public IPAddr() {
        super();
    }
    
    /**
     * The type is not checked against addr here; isCorrect does that.
     */
    public IPAddr(short type, String addr) {
        this();
        this.type = type;
        this.addr = addr;
    }
    
    /**
     * Judge if it's correct IPv6/IPv4 address
     * e.g. 1) type === IPV6
     *         a) "1234::1234" -> return true
     *         b) "123.123.123.123" -> false
     *         c) "::ffff:c0a8:0064" -> true
     *      2) type === IPV4
     *         a) "111.222.333.444"  -> false
     *         b) "121.1.1.12" -> true
     *         c) "::ffff:c0a8:0064" -> false
     * @return if it's truly IPv6/IPv4 address
     */
    public boolean isCorrect() {
        InetAddress inetAddr;
        
        try {
            inetAddr = this.getInetAddr();
        } catch (DKCManServerException e) {
            return false;
        }
        
        // Every type other than IPV4, including HOSTNAME and UNKNOWN, is judged by the IPv6 rules
        // below.
        if(IPV4 == this.type) {
            // expression style : e.g. ::ffff:c0a8:0064
            if(this.isMappedAddress()) {
                return false;
            }
            // should be numeric representation, not hostname
            if(!this.addr.matches("[0-9.]+")) {
                return false;
            }
            // should contain IPV4
            return (inetAddr instanceof Inet4Address);
         }
        // should contain IPV6
        // -> true when it is mapped address
        if(this.isMappedAddress()) {
            return true;
        }
        return (inetAddr instanceof Inet6Address);
    }
    
    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }
    
    public boolean isMappedAddress() {
        try {
            // Java returns an Inet4Address for an IPv4-mapped literal such as "::ffff:c0a8:0064",
            // so a colon form yielding Inet4Address means a mapped address.
            return (IPV6 == IPAddr.getIPType(addr)) && (getInetAddr() instanceof Inet4Address);
        } catch (DKCManServerException e) {
            return false;
        }
    }

    public InetAddress getInetAddr() throws DKCManServerException {
        try {
            // The address is resolved again on every call, possibly by DNS lookup, and overwrites
            // the field.
            inetAddr = InetAddress.getByName(getAddr());
        } catch (UnknownHostException e) {
            throw new DKCManServerException(DKCManServerErrorDef.FUNC_CODE,
                    DKCManServerErrorDef.MODULE_CODE,
                    DKCManServerErrorDef.ERR_INVALID_IPADDRESS, e);
        }
        return inetAddr;
    }

}
