/*
 * Builds the Windows-style paths under the SVP_HOME system property that the DKC management server
 * reads and writes, and writes small per-DKC binary and property files (GUM and MPC addresses,
 * authentication data, connection info) through FileAccessUtility. It also launches external
 * processes: batch files through cmd.exe, with a BatTraceThread draining their merged output into
 * the log and an optional list, and a bundled Java runtime that reports a JAR's version before
 * that JAR is copied. Failures become DKCManServerException through the throwDKCManServerException
 * helpers, which always throw, so code after such a call is not reached. Shared state is SVP_HOME,
 * captured once at class load, plus the DKCListManager singleton, which supplies required disk,
 * required memory and the managed DKC list.
 */
package lanvivan.manage.server.dataimpl.com.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.commons.compress.utils.IOUtils;

import lanvivan.manage.server.data.AddedServiceInfo;
import lanvivan.manage.server.data.DKCConnectionInfo;
import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.GUMAuthenticationInfo;
import lanvivan.manage.server.data.GUMIPAddressInfo;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.MPCIPAddressInfo;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.MicroInfo;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.tools.FuncBitUtility;
import lanvivan.sn2.com.utility.SJcSecureUty;

/**
 * DKCManサーバのユーティリティクラスです。<br>
 *
 */
public class DKCManServerUtility {
    /** ロガー */
    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(DKCManServerUtility.class.getSimpleName());
    /**
     * Read once at class load and given a trailing backslash, so every path below is a plain
     * concatenation such as SVP_HOME + "wk\..."; if the property is unset, getProperty returns
     * null and the prefix becomes the text "null\".
     */
    private static final String SVP_HOME = System.getProperty("SVP_HOME") + "\\";
    
    public static final String MICRO_VERSION_SUPPORT_JAVA11_HM800 = "83-05-28-00/00-00";
    public static final String MICRO_VERSION_SUPPORT_JAVA11_HM850 = "88-03-21-00/00-00";

    /**
     * All-zero IPv4 text that writeGUMIPAddressFile records as the IP of a GUM given by hostname,
     * so the binary file and the IP properties still receive a parseable IPv4 value.
     */
    public static final String VER_PROP_IP_ALL0 = "0.0.0.0";
    
    /**
     * Despite the Dir suffix, the returned string ends in the list file name itself, not in a
     * directory.
     */
    public static String getManagedDKCListDir() {
        return SVP_HOME + "wk\\supervisor\\DkcMan\\cnf\\dkclist.txt";
    }
    
    /**
     * DKCのDKCIDを取得します。<br>
     * @param microVersion マイクロバージョン
     * @param serialNum シリアル番号
     * @return ShortName + ModelType + 0 + SerialNum
     * @throws DKCManServerException 
     */
    public static String getDkcId(String microVersion, String serialNum) throws DKCManServerException {
        StringBuilder serialNumBuilder = new StringBuilder();
        // Pads the serial number with leading zeros to seven characters: the loop runs 7 - length
        // times, so "123" gets four zeros and becomes "0000123"; a serial of seven or more
        // characters is appended unchanged.
        for (int i = 1; i < 8 - serialNum.length(); ++i) { 
            serialNumBuilder.append("0");
        }
        serialNumBuilder.append(serialNum);
        String id7digitSerialNum = serialNumBuilder.toString();
        
        // System name and model type come from the parsed micro version, so the ID is system name,
        // model type, a literal 0 and the padded serial; parts "A", "B" and serial "123" would
        // give "AB00000123".
        MicroInfo info = new MicroInfo(microVersion);
        
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append(info.getSystemName());
        idBuilder.append(info.getModelType());
        idBuilder.append("0");
        idBuilder.append(id7digitSerialNum);;
        return idBuilder.toString();
    }

    /**
     * MPCの場合に、trueを返します。<br>
     * @return {@code true}:MPC、　{@code false}:PC
     */
    public static boolean isMPC() {
        // Decides MPC versus PC only by whether the mpc.ini marker file exists under the
        // supervisor directory; the file's contents are not read.
        return FileAccessUtility.exists(getSvpHome() + "wk\\supervisor\\mpc.ini");
    }
    
    /**
     * SVP_HOMEを取得します。<br>
     * @return SVP_HOME
     */
    public static String getSvpHome() {
        return SVP_HOME;
    }
    
    /**
     * wkディレクトリ配下のDKC名からのフルパスを生成します。<br>
     * @param dkcName DKC名
     * @param fileName 生成するフルパスに付加するサブディレクトリ、ファイル名
     * @return wkディレクトリ以降のフルパス
     */
    public static String getPathWithDkcRoot(String dkcName, String fileName) {
        // Joins SVP_HOME, wk, the DKC name and fileName with backslashes; fileName may contain
        // subdirectories, e.g. dkcName "D1" and fileName "cnf\a.txt" give SVP_HOME +
        // "wk\D1\cnf\a.txt".
        StringBuilder sb = new StringBuilder();
        sb.append(getSvpHome());
        sb.append("wk\\");
        sb.append(dkcName);
        sb.append("\\");
        sb.append(fileName);
        return sb.toString();
    }
    
    /**
     * Supervisorディレクトリへのフルパスを取得します。<br>
     * @return Supervisorディレクトリへのフルパス
     */
    public static String getSupervisorHome() {
        // Ends in a backslash, so callers such as copyRmiApi append relative names directly.
        return SVP_HOME + "wk\\supervisor\\";
    }
    
    /**
     * ログファイルへのフルパスを取得します。<br>
     * @return ログファイルへのフルパス
     */
    public static String getLogFilePath() {
        return SVP_HOME + "wk\\supervisor\\DkcMan\\log\\manageServer.log";
    }
    
    /**
     * マイクロバージョンファイルへのフルパスを取得します。<br>
     * @param dkcId DKCId
     * @return マイクロバージョンファイルへのフルパス
     */
    public static String getMicroInfFilePath(String dkcId) {
        // This and the three getters after it share one per-DKC folder under
        // supervisor\DkcMan\data and differ only in the final file name.
        return new StringBuilder().append(SVP_HOME).append("wk\\supervisor\\DkcMan\\data\\").append(dkcId).append("\\")
                  .append("svp_cd.inf").toString();
    }

    /**
     * コンフィグバージョンファイルへのフルパスを取得します。<br>
     * @param dkcId DKCId
     * @return コンフィグバージョンファイルへのフルパス
     */
    public static String getConfigInfFilePath(String dkcId) {
        return new StringBuilder().append(SVP_HOME).append("wk\\supervisor\\DkcMan\\data\\").append(dkcId).append("\\")
                  .append("config.inf").toString();
    }
    
    /**
     * マイクロのフルパスを取得します。<br>
     * @param dkcId DKCId
     * @return マイクロのフルパス
     */
    public static String getMicroPath(String dkcId) {
        return new StringBuilder().append(SVP_HOME).append("wk\\supervisor\\DkcMan\\data\\").append(dkcId).append("\\")
                  .append("svp_cd.zip").toString();
    }
    
    /**
     * コンフィグのフルパスを取得します。<br>
     * @param dkcId DKCId
     * @return コンフィグのフルパス
     */
    public static String getConfigPath(String dkcId) {
        return new StringBuilder().append(SVP_HOME).append("wk\\supervisor\\DkcMan\\data\\").append(dkcId).append("\\")
                  .append("svp_conf.tgz").toString(); 
    }

    /**
     * コンフィグのフルパスを取得します。<br>
     * @param dkcId DKCId
     * @return コンフィグのフルパス
     */
    public static String getConfig4Path(String dkcId) {
        // Same per-DKC data folder as the other getters; the last component is config4 with no
        // extension.
        return new StringBuilder().append(SVP_HOME).append("wk\\supervisor\\DkcMan\\data\\").append(dkcId).append("\\")
                  .append("config4").toString(); 
    }
    
    
    /**
     * コンフィグファイル、マイクロファイル、コンフィグパッチファイルからの展開先のフルパスを取得します。<br>
     * @param containerDir 展開先の親ディレクトリ
     * @return ファイル展開先ディレクトリへのフルパス
     */
    public static String getConfigExtractDir(String containerDir) {
        // The result ends with a backslash so a file name can be appended directly; "C:\x" gives
        // "C:\x\dkc200\".
        return new StringBuilder().append(containerDir).append("\\").append("dkc200\\").toString();
    }

    /**
     * DKCのルートディレクトリへのフルパスを取得します。<br>
     * @param dkcId 。
     * @return DKCのルートディレクトリ
     */
    public static String getDkcRootDirPath(String dkcId) {
       // Produces the same string as getRootDir; several getters below build on it, and callers
       // pass either a DKC name or a DKC ID.
       return SVP_HOME + "wk\\" + dkcId; 
    }
    
    
    /**
     * Progmanのコンテンツディレクトリへのフルパスを取得します。<br>
     * @param microVersion 。
     * @return Progmanのコンテンツディレクトリ
     */
    public static String getCaptiveBundleDirPath(String microVersion) {
       // The micro version text is used unchanged as the last directory name.
       return SVP_HOME + "wk\\supervisor\\wclauncher\\sdlauncher\\micro\\" + microVersion; 
    }
    
    /**
     * supervisor.propertiesへのフルパスを取得します。<br>
     * @return supervisor.propertiesのフルパス
     */
    public static String getSupervisorInfPath() {
       return SVP_HOME + "wk\\supervisor\\supervisor.properties";
    }
    
    
    /**
     * DKCのプロパティファイルへのフルパスを取得します。<br>
     * @param dkcName DKC名
     * @return DKCのプロパティファイルのフルパス
     */
    public static String getDKCInfoPath(String dkcName) {
        return new StringBuilder().append(getDkcRootDirPath(dkcName)).append("\\").append("dkc.properties").toString();
    }
    
    /**
     * OptionファイルへのフルパスをDKCIDから生成します。<br>
     * @param dkcId DKCID。
     * @return Optionファイルのフルパス
     */
    public static String getOptionFilePath(String dkcId) {
        // notice.properties sits directly in the DKC root, next to the dkc.properties file built
        // by getDKCInfoPath.
        return new StringBuilder().append(getDkcRootDirPath(dkcId)).append("\\").append("notice.properties").toString();
    }
    
    
    /**
     * DKCManServerExceptionを生成してスローします。<br>
     * @param errorCode
     * @throws DKCManServerException
     */
    public static void throwDKCManServerException(String errorCode) throws DKCManServerException {
        // Every overload always throws and never returns normally; callers rely on this, so
        // statements after a call are skipped at run time even though the compiler treats the call
        // as one that may return.
        throw new DKCManServerException("215", "42", errorCode, null);
    }

    
    /**
     * DKCManServerExceptionを生成してスローします。<br>
     * @param errorCode
     * @param errorMessage
     * @throws DKCManServerException
     */
    public static void throwDKCManServerException(String errorCode, String errorMessage) throws DKCManServerException {
        // Unlike the other two overloads, this one passes errorCode as the first constructor
        // argument, adds the message text, and attaches no cause.
        throw new DKCManServerException(errorCode, "215", "42", errorMessage, null);
    }

    
    /**
     * DKCManServerExceptionを生成してスローします。<br>
     * @param errorCode
     * @param exception
     * @throws DKCManServerException
     */
    public static void throwDKCManServerException(String errorCode, Throwable exception) throws DKCManServerException {
        // Carries the caught exception as the cause so its stack trace stays available.
        throw new DKCManServerException("215", "42", errorCode, exception);
    }
    
    /**
     * システム種別定型を含むプロパティファイルへのフルパスを取得します。<br>
     * @param dkcID
     * @return システム種別情報を含むプロパティファイルのフルパス。
     */
    public static String getSystemTypeFilePath(String dkcID) {
        StringBuilder sb = new StringBuilder();
        sb.append(getDkcRootDirPath(dkcID)).append("\\").append("dkcman\\cnf\\systemtype.properties");
        return sb.toString();
    }
    
    /**
     * DKC群のルートを取得します。<br>
     * @param dkcID
     * @return DKCのルート
     */
    public static String getRootDir(String dkcID) {
        return SVP_HOME + "wk\\" + dkcID; 
    }
    
    /**
     * DKCのtmpディレクトリを取得します。<br>
     * @param dkcID
     * @return DKCのtmpディレクトリ
     */
    public static String getDckTmpDir(String dkcID) {
        // The tmp folder is dkc200\tmp under the DKC root, the same dkc200 segment that
        // getConfigExtractDir appends.
        return getRootDir(dkcID) + "\\" + "dkc200\\tmp"; 
    } 
    
    /**
     * DKCManの共通設定ファイルへのフルパスを取得します。<br>
     * @return DKCManの共通設定ファイルへのフルパス
     */
    public static String getDkcManSettingFilePath() {
        return SVP_HOME + "wk\\supervisor\\DkcMan\\cnf\\setting.properties";
    }
    
    
    /**
     * GUM IPアドレスファイルへのフルパスを取得します。<br>
     * @param dkcId DKCID。
     * @return GUM IPアドレスファイルへのフルパス
     */
    public static String getGUMIPAddrFileDir(String dkcId) {
        // Like the three getters that follow, the name says Dir but the result is the full path of
        // a file in the DKC's svp_send\cnf folder.
        return new StringBuilder().append(getDkcRootDirPath(dkcId)).append("\\").append("svp_send\\cnf\\GumIPaddress.dat").toString();
    }
    
    /**
     * MPC IPアドレスファイルへのフルパスを取得します。<br>
     * @param dkcId DKCID。
     * @return MPC IPアドレスファイルへのフルパス
     */
    public static String getMPCIPAddrFileDir(String dkcId) {
        return getDkcRootDirPath(dkcId) + "\\" + "svp_send\\cnf\\MPCIPaddress.dat";
    }
    
    /**
     * 認証情報ファイルへのフルパスを取得します。<br>
     * @param dkcId DKCID。
     * @return 認証情報ファイルへのフルパス
     */
    public static String getAuthenticationFileDir(String dkcId) {
        return new StringBuilder().append(getDkcRootDirPath(dkcId)).append("\\").append("svp_send\\cnf\\GumAuthentication.dat").toString();
    }
    
    /**
     * DKC接続情報ファイルへのフルパスを取得する。<br>
     * @param dkcId DKCID
     * @return DKC接続情報ファイルへのフルパス
     */
    public static String getDkcConnectionFileDir(String dkcId) {
        return new StringBuilder().append(getDkcRootDirPath(dkcId)).append("\\").append("svp_send\\cnf\\DkcConnectionInfo.dat").toString();
    }
    
    /**
     * GUM IPアドレスファイルへ書きこみをします。<br>
     * @param dkcId DKCID
     * @param gum1Addr GUM1
     * @param gum2Addr GUM2
     * @throws DKCManServerException
     */
    public static void writeGUMIPAddressFile(String dkcId, IPAddr gum1Addr, IPAddr gum2Addr) throws DKCManServerException {
        try {
            GUMIPAddressInfo ipAddrInfo = new GUMIPAddressInfo();

            IPAddr gumAddrTempHnm1 = new IPAddr(IPAddr.UNKNOWN, ""); // これは意味のない値
            IPAddr gumAddrTempHnm2 = new IPAddr(IPAddr.UNKNOWN, ""); // これは意味のない値
            IPAddr gumAddrTempIP1 = new IPAddr(IPAddr.IPV4, VER_PROP_IP_ALL0);
            IPAddr gumAddrTempIP2 = new IPAddr(IPAddr.IPV4, VER_PROP_IP_ALL0);
            // 種別2はホスト名指定
            if(gum1Addr.getType() == IPAddr.HOSTNAME) {
                gumAddrTempHnm1.setType(gum1Addr.getType());
                gumAddrTempHnm1.setAddr(gum1Addr.getAddr());
            } else {
                gumAddrTempIP1 = gum1Addr;
            }
            if(gum2Addr.getType() == IPAddr.HOSTNAME) {
                gumAddrTempHnm2.setType(gum2Addr.getType());
                gumAddrTempHnm2.setAddr(gum2Addr.getAddr());
            } else {
                gumAddrTempIP2 = gum2Addr;
            }
            
            // Mapped addresses are recorded with the IPv4 kind; the raw bytes come from
            // getInetAddr().getAddress(), which gives 4 bytes for an IPv4 address and 16 for IPv6.
            ipAddrInfo.setGUM1_IPKind(gumAddrTempIP1.isMappedAddress() ? IPAddr.IPV4 : gumAddrTempIP1.getType());
            ipAddrInfo.setGUM1_IPAddress(gumAddrTempIP1.getInetAddr().getAddress());
            ipAddrInfo.setGUM2_IPKind(gumAddrTempIP2.isMappedAddress() ? IPAddr.IPV4 : gumAddrTempIP2.getType());
            ipAddrInfo.setGUM2_IPAddress(gumAddrTempIP2.getInetAddr().getAddress());
            
            // The binary file is written first, then the two property files; if a later write
            // fails, the files already written stay as they are.
            FileAccessUtility.writeFile(getGUMIPAddrFileDir(dkcId), ipAddrInfo.getByteData());
            outputGumIpProperties(dkcId, gumAddrTempIP1, gumAddrTempIP2);
            outputGumHostNameProperties(dkcId, gumAddrTempHnm1, gumAddrTempHnm2);
        }catch(FileNotFoundException noFile){
            DKCManServerUtility.throwDKCManServerException("005017", noFile);
        }catch (DKCManServerException dke) {
            throw dke;
        }catch(IOException ioe) {
            DKCManServerUtility.throwDKCManServerException("005017", ioe);
        }catch(Exception e) {
            DKCManServerUtility.throwDKCManServerException("005017", e);
        }
    }
    
    /**
     * GumIPAddressをプロパティファイルに出力します。<br>
     * @param dkcName
     * @param gum1IPAddr
     * @param gum2IPAddr
     * @throws DKCManServerException
     */
    public static void outputGumIpProperties(String dkcName, IPAddr gum1IPAddr, IPAddr gum2IPAddr) throws DKCManServerException {
        Properties props = new Properties();
        
        // GUM1
        String ipType1 = "";
        // Any type other than IPV4 is written as IPv6.
        ipType1 = gum1IPAddr.getType() == IPAddr.IPV4 ? "IPv4" : "IPv6";
        String ipAddr1 = gum1IPAddr.getAddr();
        // For a mapped address the text is rewritten by getMappedAddress and passed to setAddr on
        // the same object, so the caller's IPAddr is changed too, while the type property keeps
        // what getType returned.
        if (gum1IPAddr.isMappedAddress()) {
            ipAddr1 = getMappedAddress(ipAddr1);
            gum1IPAddr.setAddr(ipAddr1);
        }
        props.setProperty("com.hitachi.lanvivan.type.gum1", ipType1);
        props.setProperty("com.hitachi.lanvivan.addr.gum1", ipAddr1);
        // GUM2
        String ipType2 = "";
        ipType2 = gum2IPAddr.getType() == IPAddr.IPV4 ? "IPv4" : "IPv6";
        String ipAddr2 = gum2IPAddr.getAddr();
        if (gum2IPAddr.isMappedAddress()) {
            ipAddr2 = getMappedAddress(ipAddr2);
            gum2IPAddr.setAddr(ipAddr2);
        }
        props.setProperty("com.hitachi.lanvivan.type.gum2", ipType2);
        props.setProperty("com.hitachi.lanvivan.addr.gum2", ipAddr2);
        // プロパティファイル書き込み
        String gumHostNameDir = new StringBuilder().append(getSvpHome()).append("wk\\").append(dkcName).append("\\")
                .append("svp_send\\cnf\\GumIPaddress.properties").toString();
        // Both failure kinds map to 005001; FileNotFoundException is listed separately only
        // because it is a subclass of IOException.
        try {
            FileAccessUtility.storeProperties(props, gumHostNameDir, null);
        } catch (FileNotFoundException e) {
            throwDKCManServerException("005001", e);
        } catch (IOException e) {
            throwDKCManServerException("005001", e);
        }
    }
    
    /**
     * GumHostNameをプロパティファイルに出力します。<br>
     * @param dkcName
     * @param gum1HostName
     * @param gum2HostName
     * @throws DKCManServerException
     */
    public static void outputGumHostNameProperties(String dkcName, IPAddr gum1HostName, IPAddr gum2HostName) throws DKCManServerException {
        Properties props = new Properties();

        // GUM1 (種別2はホスト名指定)
        String hostNameFlag1 = "0";
        String hostName1 ="";
        // The hostname key is written only when the type is 2, so for a GUM given by IP the file
        // holds only the flag "0" and no hostname entry; the flag key is always written.
        if(2 == gum1HostName.getType()) {
            hostNameFlag1 = "1";
            hostName1 = gum1HostName.getAddr();
            props.setProperty("com.hitachi.lanvivan.hostname.gum1", hostName1);
        }
        props.setProperty("com.hitachi.lanvivan.hostnameflag.gum1", hostNameFlag1);
        
        // GUM2
        String hostNameFlag2 = "0";
        String hostName2 ="";
        if(2 ==  gum2HostName.getType()) {
            hostNameFlag2 = "1";
            hostName2 = gum2HostName.getAddr();
            props.setProperty("com.hitachi.lanvivan.hostname.gum2", hostName2);
        }
        props.setProperty("com.hitachi.lanvivan.hostnameflag.gum2", hostNameFlag2);

        
        // プロパティファイル書き込み
        String gumHostNameDir = new StringBuilder().append(getSvpHome()).append("wk\\").append(dkcName).append("\\")
                .append("svp_send\\cnf\\GumHostname.properties").toString();
        
        try {
            FileAccessUtility.storeProperties(props, gumHostNameDir, null);
        } catch (FileNotFoundException e) {
            throwDKCManServerException("005001", e);
        } catch (IOException e) {
            throwDKCManServerException("005001", e);
        }
    }
    
    /**
     * IPv4アドレスの場合、IPv4射影IPv6アドレスに変換します。<br>
     * @param address アドレス
     * @return 変換後のアドレス(IPv4以外の場合は引数のまま)
     * @throws DKCManServerException
     */
    public static String getMappedAddress(String address) throws DKCManServerException{
        // 外部から取得したIPアドレスが、Inet4Addressのとき
        // IPv6を単独指定機能でIPv6のが来る可能性があるのでIPv6のmapped対応を行う。
        try {
            // getByName parses an IP literal directly; for a hostname it performs a name lookup,
            // and a name that cannot be resolved ends in UnknownHostException, reported as 005001.
            InetAddress inetAddr = InetAddress.getByName(address);
            if (inetAddr instanceof Inet4Address) {
              address = "::ffff:" + inetAddr.getHostAddress();
            }
        } catch (UnknownHostException e) {
            throw new DKCManServerException("215", "42", "005001", e);
        }
        return address;
    }
 
    /**
     * MPC IPアドレスファイルへ書きこみをします。<br>
     * @param dkcInfo 管理対象DKC情報<br>
     * MPC IPアドレス : {@code ManageDKCInfo.getMpcIP()}
     * @throws DKCManServerException
     */
    public static void writeMPCIPAddressFile(ManagedDKCInfo dkcInfo) throws DKCManServerException {
        MPCIPAddressInfo ipAddrInfo = new MPCIPAddressInfo();
        // The IP kind is a boolean here, true for IPv4, and the bytes are 4 long for IPv4 and 16
        // for IPv6; these steps run before the try block, so exceptions they raise are not mapped
        // to 005017.
        InetAddress inetAddr = dkcInfo.getMpcIP().getInetAddr();
        ipAddrInfo.setMPC_IPKind(inetAddr instanceof Inet4Address);
        ipAddrInfo.setMPC_IPAddress(inetAddr.getAddress());
        try {
            FileAccessUtility.writeFile(getMPCIPAddrFileDir(dkcInfo.getDkcId()), ipAddrInfo.getByteData());
        }catch(FileNotFoundException noFile){
            DKCManServerUtility.throwDKCManServerException("005017", noFile);
        }catch (DKCManServerException dke) {
            throw dke;
        }catch(IOException ioe) {
            DKCManServerUtility.throwDKCManServerException("005017", ioe);
        }catch(Exception e) {
            DKCManServerUtility.throwDKCManServerException("005017", e);
        }
    }

    
    /**
     * DKC認証情報ファイルに書に込みます。<br>
     * @param dkcId
     * @param id
     * @param password
     * @throws DKCManServerException
     */
    public static void writeGUMAuthenticationFile(String dkcId, String id, String password) throws DKCManServerException{
        try {
            GUMAuthenticationInfo authInfo = new GUMAuthenticationInfo();
            byte[] encodedId;
            byte[] encodedPw;

            // The ID and password are turned into bytes with the platform default charset and then
            // passed through SJcSecureUty.encryptByte; the stored lengths are those of the
            // resulting arrays, not of the original strings.
            encodedId = SJcSecureUty.encryptByte(id.getBytes());
            encodedPw = SJcSecureUty.encryptByte(password.getBytes());
            authInfo.setUserID(encodedId);
            authInfo.setIdLen(encodedId.length);
            authInfo.setPassword(encodedPw);
            authInfo.setPassLen(encodedPw.length);
            
            byte[] data = authInfo.getByteData(); 
            FileAccessUtility.writeFile(getAuthenticationFileDir(dkcId), data);
            
        }catch(FileNotFoundException noFile){
            // Unlike the other catches, this path throws 005017 without attaching the caught
            // exception.
            DKCManServerUtility.throwDKCManServerException("005017");
        }catch (DKCManServerException dke) {
            throw dke;
        }catch(IOException ioe) {
            DKCManServerUtility.throwDKCManServerException("005017", ioe);
        }catch(Exception e) {
            DKCManServerUtility.throwDKCManServerException("005017", e);
        }
    }
    
    /**
     * DKC接続情報ファイルに書きこみます。<br>
     * @param dkcId DKC接続先。
     * @param addedInfo SVP_CDの追加登録時に取得される情報。
     * @param microInfo マイクロバージョン情報
     * @throws DKCManServerException 
     */
    public static void writeDKCConnectionFile(String dkcId, AddedServiceInfo addedInfo, MicroInfo microInfo) throws DKCManServerException {
        try {
            DKCConnectionInfo dkcConnInfo = new DKCConnectionInfo();
            // Each numeric field is parsed as a decimal int and stored as 4 little-endian bytes,
            // e.g. serial "12345" (0x3039) becomes 39 30 00 00; a non-numeric value raises
            // NumberFormatException, which the final catch turns into 005017.
            dkcConnInfo.setSerialNum(getBytesLittleFromInteger(Integer.parseInt(addedInfo.getSerialNum())));
            dkcConnInfo.setModelType(getBytesLittleFromInteger(Integer.parseInt(microInfo.getModelType())));
            dkcConnInfo.setDeviceType(getBytesLittleFromInteger(Integer.parseInt(microInfo.getSystemName())));
            
            // A malformed config version throws 005001 from getTypeFromConfigVer, which the
            // DKCManServerException catch passes through unchanged.
            dkcConnInfo.setConfigType(getTypeFromConfigVer(addedInfo.getVersionInfo().getCnfVer()));
            
            FileAccessUtility.writeFile(getDkcConnectionFileDir(dkcId), dkcConnInfo.getByteData());
        }catch(FileNotFoundException noFile){
            DKCManServerUtility.throwDKCManServerException("005017", noFile);
        }catch (DKCManServerException dke) {
            throw dke;
        }catch(IOException ioe) {
            DKCManServerUtility.throwDKCManServerException("005017", ioe);
        }catch(Exception e) {
            DKCManServerUtility.throwDKCManServerException("005017", e);
        }
    }
    

    
    /**
     * コンフィグバージョンの4番目の項目からコンフィグ種別を取得します。<br>
     * @param cfgVer コンフィグバージョン
     * @return コンフィグ種別(4バイト)
     * @throws DKCManServerException
     */
    private static byte[] getTypeFromConfigVer(String cfgVer) throws DKCManServerException {
        // Slashes are treated as dashes and exactly five fields are required, e.g.
        // "01-02-03-AB/00" splits into 01, 02, 03, AB and 00; any other count throws 005001.
        String[] verPats = cfgVer.replace('/', '-').split("-");
        if (5 != verPats.length) {
            LOGGER.error("getTypeFromConfigVer", "Invalid Format: " + cfgVer);
            throwDKCManServerException("005001");
        }
        byte[] typeVer = new byte[4];
        try {
            // The first two characters of the fourth field become the first two bytes and the rest
            // stay zero, so "AB" yields 'A', 'B', 0, 0; a fourth field shorter than two characters
            // throws IndexOutOfBoundsException, reported as 005001.
            typeVer[0] = (byte)verPats[3].charAt(0);
            typeVer[1] = (byte)verPats[3].charAt(1);
            typeVer[2] = 0;
            typeVer[3] = 0;
        } catch (IndexOutOfBoundsException e) {
            LOGGER.error("getTypeFromConfigVer", "Invalid Format: " + cfgVer, e);
            throwDKCManServerException("005001");
        }
        
        return typeVer;
    }
    
    
    
    /**
     * 格納先の空き容量を調査し、マイクロバージョン格納に必要な容量を格納可能な場合はtrueを、格納不可能な場合はfalseを返します。<br>
     * @return 格納可能 : true, 格納不可能 : false
     */
    public static boolean checkDiskCapacityForMicroInstoll() {
        // 格納先ドライブの空き容量を取得
        double freeDiskCap = ResourceAccessor.getFreeDiskCapacity(getSvpHome());
        // 接続するすべてのDKCの必要容量の最大値
        double maxDiskCap = DKCListManager.getInstance().getRequiredDiskCap();
        // バイト数からGBに変換
        double freeDiskCapGB = freeDiskCap / Math.pow(1024, 3);
        // 空き容量(GB)が格納するマイクロバージョンの必要容量(GB)よりも大きいか判定
        if (freeDiskCapGB >= maxDiskCap) {
            // Free space arrives in bytes and is divided by 1024 cubed before comparison, e.g.
            // 53687091200 bytes is 50 GB; free space equal to the requirement counts as enough.
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 指定した整数をリトルエンディアンのbyte配列に変換します。<br>
     * @param value 整数
     * @return リトルエンディアン形式のbyte配列
     */
    private static byte[] getBytesLittleFromInteger(Integer value) {
        // The buffer holds exactly four bytes and its order is set before putInt, so 1 becomes 01
        // 00 00 00; a null Integer fails when unboxed.
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(value);
        return buf.array();
    }
    
    
    // rmiサーバー
    private static final String JAR_SRC_SUFFIX= "\\DKC200\\san\\htdocs\\san\\JSanRmiApiUx.jar";
    /**
     * The source suffix starts with a backslash because it follows a DKC root path without a
     * trailing one, while the destination suffix follows getSupervisorHome, which already ends
     * with one.
     */
    private static final String JAR_DST_SUFFIX = "rmiserver\\JSanRmiApiUx.jar";

    /**
     * RMIサーバー用jarのコピーをします。<br>
     * @param selDkcRootPath DKCルートディレクトリのフルパス
     */
    public static void copyRmiApi(String selDkcRootPath) throws DKCManServerException {
        String src = selDkcRootPath + JAR_SRC_SUFFIX;
        String dst = getSupervisorHome() + JAR_DST_SUFFIX;
        // The copy is skipped when the supervisor already holds a JAR whose version number is not
        // lower than the source's; when the destination is missing, the source version is never
        // read.
        if(!isRequiredUpdateRmiJar(src, dst)) {
            return;
        }
        File srcFile = new File(src);
        File dstFile = new File(dst);
        try {
            // Copy failures map to 005016.
            FileAccessUtility.copyFiles(srcFile, dstFile);
        } catch (IOException e) {
            throwDKCManServerException("005016", e);
        }
    }
    
    /**
     * RMIサーバ用JARの更新が必要かチェックします。<br>
     * @param srcJarPath コピー元のJARファイルのフルパス
     * @param dstJarPath コピー先のJARファイルのフルパス
     * @return {@code true} : 更新が必要/{@code false} : 更新の必要なし
     * @throws DKCManServerException
     */
    private static boolean isRequiredUpdateRmiJar(String srcJarPath, String dstJarPath) throws DKCManServerException {
        // RMIサーバ用JARファイルが存在していない場合はtrue
        if(!FileAccessUtility.exists(dstJarPath)) {
            return true;
        }
        // RMIサーバ用JARファイルのバージョンを取得する。(例：01_11_09)
        int srcVersion = getRmiVersion(srcJarPath);
        int dstVersion = getRmiVersion(dstJarPath);
        // Versions compare as integers built from their digits, so equal versions do not trigger a
        // copy.
        return dstVersion < srcVersion;
    }
    
    /**
     * RMIサーバー用JARファイルのバージョンを取得します。<br>
     * @param jarPath JAR ファイルパス
     * @return バージョンの数字部分を連結した数値
     * @throws DKCManServerException  
     */
    private static int getRmiVersion(String jarPath) throws DKCManServerException {
        List<String> cmd = new ArrayList<String>();
        // Runs the JAR's version class on the Java 11 runtime under SVP_HOME and reads its
        // standard output; the process is not waited on, and reading stops at the first matching
        // line or at end of stream.
        cmd.add(getSvpHome() + "oss\\openjdk11\\bin\\java.exe");
        cmd.add("-cp");
        cmd.add(jarPath);
        cmd.add("lanvivan.serverux.data.ShowVersion");
        ProcessBuilder pb = new ProcessBuilder(cmd);
        String version = "";
        try {
            Process p = pb.start();
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            try {
                String line;
                while((line = br.readLine()) != null) {
                    if(line.startsWith("RMI Class Version")) {
                        // The version is the fifth space-separated token of the first line that
                        // starts with "RMI Class Version".
                        version = line.split(" ")[4];
                        break;
                    }
                }
            } finally {
                br.close();
            }
        } catch (IOException e) {
            throwDKCManServerException("Failed to get version: " + jarPath, "005001");
        }
        
        // An empty version means no matching line was read, and this raises DKCManServerException.
        if("".equals(version)) {
            throwDKCManServerException("Failed to get version: " + jarPath, "005001");
        }
        
        // Dots are turned into underscores, the underscores are dropped, and the remaining digits
        // are parsed as one decimal int, e.g. "01.11.09" becomes "011109" and then 11109; a part
        // with non-digits raises DKCManServerException.
        String versionWithUnderBar = version.replace('.', '_');
        StringBuilder sb = new StringBuilder();
        for(String s : versionWithUnderBar.split("_")) {
            sb.append(s);
        }
        int versionInt = 0;
        try {
            versionInt = Integer.valueOf(sb.toString());
        } catch(NumberFormatException e) {
            throwDKCManServerException("Invalid version: " + versionWithUnderBar, "005001");
        }
        
        return versionInt;
    }

    
    /**
     * バッチファイルの実行を行う。(コマンドプロンプトに出力されるメッセージをログにトレースします)<br>
     * @param execBatchPath 実行バッチファイルへのフルパス
     * @param callParams 実行バッチファイルに渡す引数
     * @return 実行結果成功時:{@code true}, 実行結果失敗時:{@code false}
     */
    public static boolean execBat(String execBatchPath, String... callParams) {        
        // -1 is only an initial value; any DKCManServerException from execBatInt, including the
        // one for a missing batch file, returns false before the value is used.
        int exitCode = -1;
        try {
            exitCode = execBatInt(execBatchPath, true, callParams);
        } catch (DKCManServerException e) {
            return false;
        }
        
        // Only exit code 0 counts as success.
        boolean isSucceeded = exitCode == 0 ? true : false; 
        return isSucceeded;        
    }
    
    /**
     * バッチファイルの実行を行う。<br>
     * @param execBatchPath 実行バッチファイルへのフルパス
     * @param isOutputted コマンドプロンプトに出力されるメッセージをログにトレースする場合{@code true}
     * @param callParams 実行バッチファイルに渡す引数
     * @return バッチの終了コード
     */
    public static int execBatInt(String execBatchPath, boolean isOutputted, String... callParams) throws DKCManServerException {
    	// Passes null for the output list, so lines are only logged when isOutputted is true and
    	// are not kept.
    	return execBatInt(execBatchPath, isOutputted, null, callParams);
    }
    
    /**
     * バッチファイルの実行を行う。<br>
     * @param execBatchPath 実行バッチファイルへのフルパス
     * @param isOutputted コマンドプロンプトに出力されるメッセージをログにトレースする場合{@code true}
     * @param exitCodeList バッチの出力行を格納するリスト({@code null}可)
     * @param callParams 実行バッチファイルに渡す引数
     * @return バッチの終了コード
     */
    public static int execBatInt(String execBatchPath, boolean isOutputted, List<String> exitCodeList, String... callParams) throws DKCManServerException {        
        
        // The batch file must exist; otherwise 005001 is thrown before any process starts.
        if (!FileAccessUtility.exists(execBatchPath)) {
            throwDKCManServerException("005001");
        }
        
        
        // The path is split on backslashes into working directory and file name, e.g.
        // "C:\svp\bin\run.bat" gives working directory "C:\svp\bin\" and name "run.bat"; a path
        // using forward slashes is not split.
        String[] paths = execBatchPath.split("\\\\");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < paths.length -1; ++i) {
            sb.append(paths[i]);
            sb.append("\\");
        }
        String workPath = sb.toString();
        String batchName = paths[paths.length -1];
        
        List<String> cmd = new ArrayList<String>();
        cmd.add("cmd.exe");
        cmd.add("/c");
        
        // cmd /c runs "echo|" plus the batch name, piping echo's output into the batch's standard
        // input; each parameter follows as a separate argument.
        cmd.add("echo|" + batchName);
        if (callParams != null) {
            for (String p : callParams) {
                cmd.add(p);
            }
        }
        
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.directory(new File(workPath));        
        // With standard error merged into standard output, the single reader in BatTraceThread
        // consumes all the output.
        pb.redirectErrorStream(true); // Error系はStdoutにリダイレクト
        
        int exitCode = 0;
        BatTraceThread traceThread = null;
        try { 
            Process p = pb.start();
            
            //Threadでメッセージ出力処理(そうしないとバッチ終了時にコンソールメッセージが出力されない)
            traceThread = new BatTraceThread("execBatInt", isOutputted, p, exitCodeList);
            traceThread.start();
            
            // バッチが終わるまで待つ                
            exitCode = p.waitFor();
            // join is needed only when a list is supplied, so that every line is in the caller's
            // list when this method returns; without a list the trace thread may still be logging
            // after return.
            if (exitCodeList != null) {
                // バッチ終了後に呼び出し元のリストに反映するように同期処理しておく
                traceThread.join();
            }
        } catch(Exception e) {
            // Any failure, including an interruption during waitFor or join, is logged and mapped
            // to 005001.
            LOGGER.error("execBatInt", "Failed to exec bat", e);
            throwDKCManServerException("005001", e);
        }
        
        // The value is the exit status that waitFor reported for the cmd.exe process.
        return exitCode;
    }
    
    
    /**
     * バッチを実行させるために生成されるトレース用スレッドです。<br>
     *
     */
    private static class BatTraceThread extends Thread {
        private final String method;
        private final InputStream in;
        private final InputStream er;
        private final OutputStream os;
        private final boolean isOutputted;
        private final List<String> traceList;
        
        /**
         * Takes all three process streams at construction so run can close them once output ends.
         */
        public BatTraceThread(String method, boolean isOutputted, Process process, List<String> traceList) {
            this.method = method;
            this.isOutputted = isOutputted;
            this.traceList = traceList;
            this.in = process.getInputStream();
            this.er = process.getErrorStream();
            this.os = process.getOutputStream();
        }
        
        @Override
        public void run() {
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(this.in));
            String batMessage = "";  
            try {         
                // Every line is added to the list, empty ones included, but only non-empty lines
                // are logged and only when isOutputted is true; the list is filled from this
                // thread, so callers read it after join.
                while ((batMessage = bufReader.readLine()) != null) {
                    if (this.isOutputted && !"".equals(batMessage)) {
                        LOGGER.info(this.method, batMessage);
                    }
                    if (this.traceList != null) {
                        traceList.add(batMessage);
                    }
                }
                // Streams are closed in order on a normal end; the finally block closes them again
                // quietly, which also covers the IOException path, and closing an already closed
                // stream has no further effect.
                if (bufReader != null ) {
                    bufReader.close();
                }
                if (this.in != null) {
                    this.in.close();
                }
                if (this.er != null) {
                    this.er.close();    
                }
                if (this.os != null) {
                    this.os.close();    
                }
                
            } catch (IOException e) {
                LOGGER.warn(this.method, "Failed to output.", e);
            } finally {
                IOUtils.closeQuietly(bufReader);
                IOUtils.closeQuietly(this.in);
                IOUtils.closeQuietly(this.er);
                IOUtils.closeQuietly(this.os);
            }
        }
        
    }
    
    
    /**
     * エラーコードの表示用文字列を取得します。<br>
     * 表示用文字列は、エラーコードにゼロパディングが行われ、モジュールIDと機能番号が付与される形となります。<br>
     * エラーコードが空文字、{@code null}、もしくは"0"の場合は"0"を返します。<br>
     * モジュールIDと機能番号のどちらかが空文字もしくは{@code null}の場合、モジュールIDと機能番号とエラーコードに一般的なものを適用します。<br>
     * @param moduleId モジュールID
     * @param functionId 機能番号
     * @param errCode エラーコード
     * @return エラーコードの表示用文字列
     */
    public static String getDisplayedErrorCode(String moduleId, String functionId, String errCode) {
        // A null, empty or "0" error code is shown as just "0", with no module prefix.
        if (errCode == null || "".equals(errCode) || "0".equals(errCode)) {
            return "0";
        }
        
        String moduleIdTmp = moduleId;
        String functionIdTmp = functionId;
        String errCodeTmp = errCode;
        // A missing module or function ID replaces all three values with fixed defaults, so the
        // given error code is dropped and the result is "21542-008002".
        if (moduleId == null || "".equals(moduleId) || functionId == null || "".equals(functionId)) {
            moduleIdTmp = "215";
            functionIdTmp = "42";
            errCodeTmp = "008002";
        }
        
        StringBuilder sb = new StringBuilder();
        // For ("215", "42", "17") the result is "21542-" followed by "000017"; codes of six or
        // more characters are appended without padding.
        sb.append(moduleIdTmp).append(functionIdTmp).append("-");
        
        for (int i = errCodeTmp.length(); i < 6; ++i) { 
            sb.append("0");
        }
        sb.append(errCodeTmp);
        
        return sb.toString();
    }
    
    
    
    /**
     * 指定したDKCタスクが処理中か判定します。<br>
     * @param state 処理タスクの種別
     * @return {@code true}:処理中である / {@code false}:処理中ではない
     */
    public static boolean isProcessing(int state) {
        // Only states 1, 2, 3, 5 and 8 count as processing; getExeServiceNum relies on this to
        // count active tasks.
        switch(state) {
            case 1 :
            case 2 :
            case 3 :
            case 5 :
            case 8 :
                return true;
            default :
                return false;
        }
    }
    
    /**
     * 複数DKC対応機能の情報が有効か如何か判定します。<br>
     * @param dkcId 判定するDKCID
     * @return マルチ機能使用可能判定結果
     */
    public static boolean isMultiSupported(String dkcId) {
        // Looks up the multi service function bit for this DKC through FuncBitUtility, with
        // SVP_HOME as base directory.
        return FuncBitUtility.getFuncBit(getSvpHome(), "com.hitachi.lanvivan.funcbit.service.multi", dkcId);
    }

    /**
     * <p>
     * DKCルート配下のラインIDリストを取得に取得する。
     * </p>
     * @param selDkcName 選択DKC
     * @param targetPath 構成ファイルのパス
     * @return 取得結果のラインIDリスト
     */
    public static List<String> getModuleIdList(String selDkcName, String targetPath) {
        // リスト作成
        List<String> lineDirList = new ArrayList<String>();
        // 選択DKCディレクトリ配下を検索
        String dkcRootDir = getDkcRootDirPath(selDkcName);
        // The DKC root must exist as a directory, because listFiles returns null otherwise; only
        // subdirectories that contain targetPath are kept.
        for (File file : new File(dkcRootDir).listFiles()) {
            if(file.isDirectory()) {
                String lineId = file.getName();
                String structFilePath = dkcRootDir + "\\" + lineId + "\\" + targetPath;
                if(FileAccessUtility.exists(structFilePath)) {
                    lineDirList.add(lineId);
                }
            }
        }
        // ラインIDのリストを昇順に並び替える
        Collections.sort(lineDirList);
        
        // IDs are sorted as strings, so "10" comes before "9".
        return lineDirList;
    }
    
    /**
     * <p>
     * ラインIDのリストをファイル格納順に並び替え、モジュールのバッチを実行します。
     * 第3引数がfalseの場合、並び替えたリストのラインIDでBATファイルの実行を行う。
     * 第3引数がtrueの場合、1つでもバッチの実行に失敗したら処理を中断する。
     * </p>
     * @param selDKCId 選択DKC
     * @param structFilePath 構成ファイルのパス
     * @param isError exec実行時エラーの有無
     * @throws DKCManServerException
     */
    public static void execModuleBat(String selDKCId, String structFilePath, boolean isError) throws DKCManServerException {
        // Batches run one at a time in the sorted order from getModuleFileList, each with the DKC
        // root path as its single argument and with output logged.
        for(String modBatPath : getModuleFileList(selDKCId, structFilePath)) {
            LOGGER.info("execModuleBat", modBatPath);
            String dkcRootPath = getDkcRootDirPath(selDKCId);
            if(!execBat(modBatPath, dkcRootPath)) {
                LOGGER.error("execModuleBat", "Failed: " + modBatPath);
                // With isError true the first failing batch ends the loop with 005001; with false
                // the failure is only logged and the remaining batches still run.
                if(isError) {
                    throwDKCManServerException("005001");
                }
            }
        }
    }
    
    /**
     * <p>
     * DKCルート配下の構成ファイルのフルパスリストを取得する。
     * </p>
     * @param selDkcName 選択DKC
     * @param targetPath 構成ファイルのパス
     * @return 取得結果の構成ファイルのフルパスリスト
     */
    public static List<String> getModuleFileList(String selDkcName, String targetPath) {
        // リスト作成
        List<String> lineDirList = new ArrayList<String>();
        // 選択DKCディレクトリ配下を検索
        String dkcRootDir = getDkcRootDirPath(selDkcName);
        // Same scan as getModuleIdList, but it collects full paths, which are then sorted as
        // strings.
        for (File file : new File(dkcRootDir).listFiles()) {
            if(file.isDirectory()) {
                String lineId = file.getName();
                String structFilePath = dkcRootDir + "\\" + lineId + "\\" + targetPath;
                if(FileAccessUtility.exists(structFilePath)) {
                    lineDirList.add(structFilePath);
                }
            }
        }
        // パスのリストを昇順に並び替える
        Collections.sort(lineDirList);
        
        return lineDirList;
    }
    
    /**
     * 実行環境のメモリー容量が要求容量を満たしているかチェックします。<br>
     * @throws DKCManServerException
     */
    public static void checkMemoryForStart() throws DKCManServerException {
        // Usable memory is turned from bytes into whole MB by integer division, e.g. 8589934592
        // bytes gives 8192; the check fails with 005037 only when this is strictly below the
        // requirement.
        long actualCapacity = ResourceAccessor.getUsableMemory() / 1048576L;
        long requiredCapacity = DKCListManager.getInstance().getRequiredMemory();
        LOGGER.info("checkMemoryForStart", "actual:" + actualCapacity + "MB, required:" + requiredCapacity + "MB");
        if (actualCapacity < requiredCapacity) {
            throwDKCManServerException("005037");
        }
    }
    
    /**
     * 処理中のタスク数を取得します。<br>
     * @return 処理中のタスク数
     */
    public static int getExeServiceNum() {

        int exeNum = 0;
        
        // Counts entries of the list returned by the manager whose status isProcessing accepts;
        // each call fetches the list again.
        List<ManagedDKCInfo> dkcInfoList = DKCListManager.getInstance().getManagedDKCInfoList();
        for(ManagedDKCInfo dkcInfo : dkcInfoList) {
            int status = dkcInfo.getStatus();
            if(isProcessing(status)) {
                exeNum++;
            }
        }
        
        return exeNum;
    }
    
    /**
     * システム種別文字列から2桁表記のモデル名を取得します。<br>
     * システム種別文字列の該当部分が表すモデルとその2桁表記のモデル名は以下のとおりです。
     * <ul>
     * <li>Hモデルの場合 → 60</li>
     * <li>Mモデルの場合 → 40</li>
     * <li>S2モデルの場合 → 26</li>
     * <li>S1モデルの場合 → 24</li>
     * <li>S0モデルの場合 → 22</li>
     * <li>XSモデルの場合 → 20</li>
     * <li>それ以外の場合 → 00</li>
     * </ul>
     * @param systemType システム種別文字列
     * @return モデル名(2桁)
     */
    public static String getModelDetailFromSystemType(String systemType) {
        String model = "00";
        // Checks run in this order and the first matching substring wins, e.g. a string containing
        // both "L_M" and "S_XS" gives "40"; a null systemType throws NullPointerException.
        if (systemType.indexOf("L_H") >= 0) {
            model = "60";
        } else if (systemType.indexOf("L_M") >= 0) {
            model = "40";
        } else if (systemType.indexOf("L_S2") >= 0) {
            model = "26";
        } else if (systemType.indexOf("M_S1") >= 0) {
            model = "24";
        } else if (systemType.indexOf("M_S0") >= 0) {
            model = "22";
        } else if (systemType.indexOf("S_XS") >= 0) {
            model = "20";
        }
        return model;
    }
    
    /**
     * Java11対象DKCかどうかを返します。現在は常に{@code true}を返します。<br>
     * @param managedDKCInfo 管理対象DKC情報
     * @return {@code true}:Java11対象DKC
     */
    public static boolean isDKCforJava11orLater(ManagedDKCInfo managedDKCInfo) throws  DKCManServerException {
        // Returns true for every argument, including null, without inspecting it.
        return true;
    }
}
