/*
 * Serves as the common base for service executors: it forwards managed-DKC list operations to the
 * DKCListManager singleton, runs pre-install and pre-update checks on the firmware media, and
 * copies and extracts that media into a target directory. The checks cover file existence, 4-byte
 * checksums, version numbers, function bits, a matching nmodel.ini and the captive bundle
 * revision, and each failure becomes a DKCManServerException carrying a numeric code from
 * DKCManServerUtility. Paths come from DKCManServerUtility, keyed by the DKC ID. State shared
 * across calls is a static, lazily built DkcManHelper and a per-instance one-way lock flag.
 */
package lanvivan.manage.server.dataimpl.exe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipException;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.helper.DkcManHelper;
import lanvivan.manage.tools.FuncBitUtility;

/**
 *
 * Collection of common APIs for internal processing from each Service Executor<br>
 */
public class ServiceExecutorBase {

    private static final DKCManServerLogger LOGGER =
            DKCManServerLogger.getLogger(ServiceExecutorBase.class.getSimpleName());

    /**
     * One instance is shared by every executor subclass because the field is static; getHelper
     * creates it on first use, and volatile makes the stored reference visible to other threads.
     */
    private static volatile DkcManHelper helper;

    // a flag to check whether target DKC can be operated or not
    // if true, that DKC cannot be operated.
    private boolean simpleLock = false;

    /**
     * Adds the information of the target DKC under its Supervisor ID to the Managed DKC list
     *
     * @param dkcId Supervisor ID .  cannot be null.
     * @param managedDKCInfo {@link ManagedDKCInfo}.  cannot be null.
     */
    protected void addManagedDKC(String dkcId, ManagedDKCInfo managedDKCInfo) {
        DKCListManager.getInstance().addManagedDKC(dkcId, managedDKCInfo);
    }

    protected boolean hasDKC(String dkcId) {
        return DKCListManager.getInstance().hasDKC(dkcId);
    }

    protected boolean containsId(String dkcId) {
        return DKCListManager.getInstance().containsId(dkcId);
    }

    protected List<String> getManagedDKCID() {
        return DKCListManager.getInstance().getManagedDKCID();
    }

    protected List<ManagedDKCInfo> getManagedDKCInfoList() {
        return DKCListManager.getInstance().getManagedDKCInfoList();
    }

    protected ManagedDKCInfo getManagedDKCInfo(String dkcId) {
        return DKCListManager.getInstance().getManagedDKCInfo(dkcId);
    }

    protected int getServiceState(String dkcId) {
        return DKCListManager.getInstance().getServiceStatus(dkcId);
    }

    protected void changeServiceStatus(String dkcId, int status) {
        DKCListManager.getInstance().changeServiceStatus(dkcId, status);
    }

    protected void setError(String dkcId, String errorCode, int facility, String message) {
        // The fixed "215" and "42" arguments are the same pair that isUpdateCB passes when it
        // builds DKCManServerException directly, so errors recorded here and errors thrown there
        // carry the same first two values.
        DKCListManager.getInstance().setError(dkcId, errorCode, facility,
            "215", "42", message);
    }

    /**
     * deletes specified ID of DKC from Managed DKC List
     *
     * @param dkcId ID of DKC
     * @throws DKCManServerException
     */
    public synchronized void deleteManagedDKC(String dkcId) throws DKCManServerException {
        // The method synchronizes on this executor instance only, so it orders deletions made
        // through one executor object but not deletions made through two different executors.
        DKCListManager.getInstance().deleteManagedDKC(dkcId);
    }

    /**
     * check sum verification
     *
     * @param dkcId represents supervisor ID
     * @throws DKCManServerException
     */
    protected void checkSumValue(String dkcId) throws DKCManServerException {
        String microPath = DKCManServerUtility.getMicroPath(dkcId);
        String configPath = DKCManServerUtility.getConfigPath(dkcId);
        String config4Path = DKCManServerUtility.getConfig4Path(dkcId);

        LOGGER.info("checkSumValue()", "Start micro SUM check.");
        // The expected micro checksum is read from the micro .inf file and compared against a
        // checksum computed over the micro archive alone.
        byte[] microSum = readMicroCheckSum(dkcId);
        checkSum(microSum, microPath);

        LOGGER.info("checkSumValue()", "Start config SUM check.");
        byte[] configSum = readConfigCheckSum(dkcId);
        // The config checksum is computed over the config and config4 files together, so both
        // files must match one stored 4-byte value.
        checkSum(configSum, configPath, config4Path);
    }

    /**
     * Before installation or update, copies the micro firmware and the files related to the micro to the target directory.
     *
     * @param target target directory
     * @param dkcId ID of DKC
     * @throws DKCManServerException
     */
    protected void copyMicroFiles(String target, String dkcId) throws DKCManServerException {
        String microPath = DKCManServerUtility.getMicroPath(dkcId);
        String configPath = DKCManServerUtility.getConfigPath(dkcId);
        String svpCdInfPath = DKCManServerUtility.getMicroInfFilePath(dkcId);

        // extract micro firmware
        LOGGER.info("copyMicroFiles()", "Start micro copy.");
        // The micro archive is extracted before the steps below because they write into
        // directories and files that the extraction creates under target.
        extractZip(target, microPath);

        // copy "svp_cd.inf"
        try {
            // Paths are built with backslashes, so the target layout is Windows style, with
            // svp_cd.inf placed in target\dkc200\mp\pc.
            String targetInfDir = target + "\\" + "dkc200\\mp\\pc\\svp_cd.inf";
            FileAccessUtility.copyFiles(new File(svpCdInfPath), new File(targetInfDir));
        } catch (IOException e) {
            LOGGER.error("copyMicroFiles()", "Failed to copy : " + "svp_cd.inf");
            // A copy failure uses the same code, 005016, as a failed zip or tgz extraction, so
            // callers cannot tell these failures apart by code.
            DKCManServerUtility.throwDKCManServerException("005016", e);
        }

        try {
            String target1 = target + "\\" + "supervisor.properties";
            String target2 = target + "\\" + "supervisor2.properties";
            // supervisor2.properties is looked for only after extraction, and when it exists its
            // lines are appended to the end of supervisor.properties in the same directory.
            if (new File(target2).exists()) {
                // add new configuration at the end of file
                List<String> readFile = FileAccessUtility.readFile(target2);
                // A null or empty read is only logged and the method continues to the config
                // extraction, while an IOException from the read or the append aborts with 005016.
                if (null != readFile && readFile.size() > 0) {
                    FileAccessUtility.writeFileAdd(target1, readFile);
                } else {
                    LOGGER.error("copyMicroFiles()", "Failed read supervisor2.properties");
                }

            }
        } catch (IOException e) {
            LOGGER.error("copyMicroFiles()", "Failed to add write supervisor2.properties");
            DKCManServerUtility.throwDKCManServerException("005016", e);
        }

        // extract config firmware
        LOGGER.info("copyMicroFiles()", "Start config copy.");
        // The config archive is a tgz file and is extracted into a directory derived from target,
        // not into target itself.
        String configTarget = DKCManServerUtility.getConfigExtractDir(target);
        extractTgz(configTarget, configPath);
    }

    private void extractZip(String target, String src) throws DKCManServerException {
        try {
            FileAccessUtility.unZip(src, target, null);
        } catch (IOException e) {
            LOGGER.error("extractZip()", "Failed to copy micro : " + src, e);
            DKCManServerUtility.throwDKCManServerException("005016", e);
        }
    }

    private void extractTgz(String target, String src) throws DKCManServerException {
        try {
            FileAccessUtility.unTgz(src, target);
        } catch (IOException e) {
            LOGGER.error("extractTgz()", "Failed to copy micro : " + src, e);
            DKCManServerUtility.throwDKCManServerException("005016", e);
        }
    }

    /**
     * check to see if micro firmware and configuration firmware exist before installation or update
     *
     * @param dkcId represents supervisor ID
     * @throws DKCManServerException
     */
    protected void chkFileExists(String dkcId) throws DKCManServerException {
        // Both the micro archive and the config file must exist, and either one missing raises the
        // same code, 005024.
        if (!FileAccessUtility.exists(DKCManServerUtility.getMicroPath(dkcId))) {
            DKCManServerUtility.throwDKCManServerException("", "005024");
        }
        if (!FileAccessUtility.exists(DKCManServerUtility.getConfigPath(dkcId))) {
            DKCManServerUtility.throwDKCManServerException("", "005024");
        }
    }


    /**
     * @param dkcId media path
     * @throws DKCManServerException
     */
    protected void chkMicroVersion(String dkcId) throws DKCManServerException {
        // Each array is replaced by the result of getVersionFromProperty, which can be null, and
        // that is why the null checks below are needed.
        int[] supervisorVersion = new int[2];
        int[] mediaVersion = new int[2];

        // read "supervisor.properties"
        String filePath = DKCManServerUtility.getSupervisorInfPath();
        try {
            Properties prop = FileAccessUtility.getProperties(filePath);
            supervisorVersion = getVersionFromProperty(prop);
        } catch (NumberFormatException e) {
            LOGGER.error("chkMicroVersion", "Invalid data in supevisor.properties");
            // Failures on the local supervisor.properties map to 005023, while failures on the
            // media copy below map to 005012.
            DKCManServerUtility.throwDKCManServerException("005023", e);
        } catch (FileNotFoundException e) {
            DKCManServerUtility.throwDKCManServerException("005023", e);
        } catch (IOException e) {
            DKCManServerUtility.throwDKCManServerException("005023", e);
        }
        if (null == supervisorVersion) {
            LOGGER.error("chkMicroVersion", "No version infomation in supevisor.properties");
            DKCManServerUtility.throwDKCManServerException("005023");
        }

        // read "supervisor.properties" from media
        Properties mediaProp = null;
        try {
            String microPath = DKCManServerUtility.getMicroPath(dkcId);
            // The media version is read from the properties file inside the micro archive.
            mediaProp = FileAccessUtility.getPropertiesFromZip(microPath);
            mediaVersion = getVersionFromProperty(mediaProp);
        } catch (NumberFormatException e) {
            LOGGER.error("chkMicroVersion", "Invalid data in supevisor.properties");
            DKCManServerUtility.throwDKCManServerException("005012", e);
        } catch (IOException e) {
            DKCManServerUtility.throwDKCManServerException("005012", e);
        }
        if (null == mediaVersion) {
            LOGGER.error("chkMicroVersion", "No version infomation in supevisor.properties");
            DKCManServerUtility.throwDKCManServerException("005012");
        }

        // compare versions: the media version must not be newer than the supervisor version
        if (supervisorVersion[0] > mediaVersion[0]) {
            // supported
        } else if (supervisorVersion[0] == mediaVersion[0]) {
            if (supervisorVersion[1] >= mediaVersion[1]) {
                // supported
            } else {
                LOGGER.error("chkMicroVersion", "Unsupported version : " + mediaProp);
                DKCManServerUtility.throwDKCManServerException("005013");
            }
        } else {
            LOGGER.error("chkMicroVersion", "Unsupported version : " + mediaProp);
            DKCManServerUtility.throwDKCManServerException("005013");
        }
    }


    protected void chkFuncBit(String dkcId) throws DKCManServerException {
        // read function list of this supervisor
        String svpHome = DKCManServerUtility.getSvpHome();
        // The supervisor's function bits are loaded before the media is opened, and they are the
        // reference that every function enabled on the media is checked against.
        Properties supervisorFuncBitProp = FuncBitUtility.getSupervisorFuncBitProp(svpHome);
        Properties prop = null;
        // read function list in media
        try {
            String microPath = DKCManServerUtility.getMicroPath(dkcId);
            // These are the same properties inside the micro archive that chkMicroVersion reads
            // the version from.
            prop = FileAccessUtility.getPropertiesFromZip(microPath);
        } catch (ZipException e) {
            LOGGER.error("chkFuncBit", "ZipException occured. Failed to read funcbit from " + dkcId);
            DKCManServerUtility.throwDKCManServerException("005012", e);
        } catch (IOException e) {
            LOGGER.error("chkFuncBit", "Failed to read funcbit from " + dkcId);
            DKCManServerUtility.throwDKCManServerException("005012", e);
        }
        // select supported function ID
        List<String> supportedIds = new ArrayList<String>();
        for (String key : prop.stringPropertyNames()) {
            // The prefix test is done on the lowercased key, but the original key is stored, so
            // the supervisor lookup below is case-sensitive on the key.
            if ((key.toLowerCase()).startsWith("com.hitachi.lanvivan.funcbit.")) {
                String value = prop.getProperty(key, "");
                // Only values equal to "true" in any letter case count as enabled, so a missing
                // value or any other text leaves the function out of the check.
                if (value.equalsIgnoreCase("true")) {
                    LOGGER.info("chkFuncBit", "Supported ID:" + key);
                    supportedIds.add(key);
                }
            }
        }

        // check whether supervisor supports supported functions in media
        for (String id : supportedIds) {
            // A key absent from the supervisor properties defaults to "", so it counts as
            // unsupported: media funcbit X=TRUE with no X entry on the supervisor fails with
            // 005013.
            String isSupported = supervisorFuncBitProp.getProperty(id, "");
            if (!isSupported.equalsIgnoreCase("true")) {
                LOGGER.error("chkFuncBit", "Unsupported function : " + id);
                DKCManServerUtility.throwDKCManServerException("005013");
            }
        }
    }
    /**
     * read the function bit properties from the media.
     *
     * @param dkcId represents supervisor ID
     * @return properties read from the media
     * @throws DKCManServerException
     */
    protected Properties getMediaFuncBitProp(String dkcId) throws DKCManServerException {
        // read function list in media
        Properties mediaFuncBitProp = null;
        try {
            String microPath = DKCManServerUtility.getMicroPath(dkcId);
            mediaFuncBitProp = FileAccessUtility.getPropertiesFromZip(microPath);
        } catch (IOException e) {
            LOGGER.error("getMediaFuncBitProp", "Failed to read funcbit from " + dkcId);
            DKCManServerUtility.throwDKCManServerException("005012", e);
        }

        // The whole property set from the micro archive is returned without filtering by the
        // funcbit prefix.
        return mediaFuncBitProp;
    }

    private int[] getVersionFromProperty(Properties prop) throws NumberFormatException {
        String version = prop.getProperty("version");
        if (version == null) {
            return null;
        }
        // The version is split on dashes and only the first two parts are parsed: "3-05-7" becomes
        // {3,5}, "3" gives null, and "3-a" throws NumberFormatException, which callers map to an
        // error code.
        String[] token = version.split("-");
        if (token.length < 2) {
            return null;
        }
        // only the first 2 tokens of the version are used
        int ver[] = new int[2];
        for (int i = 0; i < 2; i++) {
            ver[i] = Integer.parseInt(token[i]);
        }
        return ver;
    }

    /**
     * Validity of IP address and port number
     *
     * @param mpIp instance of IPAddr class, including host name or IP address of MPC
     * @param dkcIp instance of IPAddr class, including host name or IP address of DKC
     * @throws DKCManServerException
     */
    protected void chkIpAddress(IPAddr mpIp, IPAddr dkcIp) throws DKCManServerException {
        // check IP address
        if (mpIp.getType() != IPAddr.HOSTNAME && dkcIp.getType() != IPAddr.HOSTNAME) {
            // When neither address is a host name, each declared type must equal the type
            // recomputed from its address string, otherwise 005004 is raised.
            if (mpIp.getType() != IPAddr.getIPType(mpIp.getAddr())) {
                DKCManServerUtility.throwDKCManServerException("005004");
            }
            if (dkcIp.getType() != IPAddr.getIPType(dkcIp.getAddr())) {
                DKCManServerUtility.throwDKCManServerException("005004");
            }
        } else if (mpIp.getType() == IPAddr.HOSTNAME
                && dkcIp.getType() == IPAddr.HOSTNAME) {
            // MPC and DKC is same host.
            if (mpIp.getAddr().equals(dkcIp.getAddr())) {
                DKCManServerUtility.throwDKCManServerException("005042");
            }
        }

        // check address and port number
        if (mpIp.getInetAddr().equals(dkcIp.getInetAddr())) {
            DKCManServerUtility.throwDKCManServerException("005003");
        }
    }

    private byte[] readMicroCheckSum(String dkcId) throws DKCManServerException {
        byte[] ret = new byte[4];
        String infFilePath = DKCManServerUtility.getMicroInfFilePath(dkcId);
        try {
            byte[] in = FileAccessUtility.readFileToByte(infFilePath);
            // The checksum is bytes 20 to 23 of the .inf file, and a file shorter than 24 bytes
            // makes arraycopy throw, which the generic catch maps to 005012.
            System.arraycopy(in, 20, ret, 0, 4);
        } catch (FileNotFoundException e) {
            LOGGER.error("getMicroCheckSum()", "File is not found : " + infFilePath);
            // A missing file maps to 005024, the same code chkFileExists uses, while other read
            // errors map to 005012.
            DKCManServerUtility.throwDKCManServerException("005024", e);
        } catch (IOException e) {
            LOGGER.error("getMicroCheckSum()", "Failed to read file : " + infFilePath);
            DKCManServerUtility.throwDKCManServerException("005012", e);
        } catch (Exception e) {
            LOGGER.error("getMicroCheckSum()", "Failed to read file : " + infFilePath);
            DKCManServerUtility.throwDKCManServerException("005012", e);
        }
        return ret;
    }

    private byte[] readConfigCheckSum(String dkcId) throws DKCManServerException {
        byte[] ret = new byte[4];
        String infFilePath = DKCManServerUtility.getConfigInfFilePath(dkcId);
        try {
            byte[] in = FileAccessUtility.readFileToByte(infFilePath);
            // This uses the same 20..23 byte layout as the micro .inf, read here from the config
            // .inf path.
            System.arraycopy(in, 20, ret, 0, 4);
        } catch (FileNotFoundException e) {
            LOGGER.error("readConfigCheckSum()", "File is not found : " + infFilePath);
            DKCManServerUtility.throwDKCManServerException("005024", e);
        } catch (IOException e) {
            LOGGER.error("readConfigCheckSum()", "Fail to read file : " + infFilePath);
            DKCManServerUtility.throwDKCManServerException("005012", e);
        } catch (Exception e) {
            LOGGER.error("readConfigCheckSum()", "Failed to read file : " + infFilePath);
            DKCManServerUtility.throwDKCManServerException("005012", e);
        }
        return ret;
    }

    private void checkSum(byte[] expected, String... filePath) throws DKCManServerException {
        // A global setting in DKCListManager turns off every checksum comparison, so both of
        // checkSumValue's checks pass without reading the files.
        if (DKCListManager.getInstance().isNotCheckSum()) {
            return;
        }

        byte[] actual = FileAccessUtility.calcCheckSum(filePath);
        // Arrays.equals compares length and content, so a computed checksum of any length other
        // than 4 bytes never matches.
        if (!Arrays.equals(expected, actual)) {
            String expectedStr = Arrays.toString(expected);
            String actualStr = Arrays.toString(actual);
            LOGGER.error("checkSum()", "CheckSum error : expected=" + expectedStr
                    + ", actual=" + actualStr);
            DKCManServerUtility.throwDKCManServerException("005040");
        }
    }

    /**
     * check to see if nmodel file exist before installation or update
     *
     * @param dkcId DKC ID
     * @param mediaPath ID used to locate the media
     * @throws DKCManServerException
     */
    protected void chkNmodelFile(String dkcId, String mediaPath) throws DKCManServerException {
        final String LOG_TAG = "chkNmodelFile";

        boolean isNmodelFile_target = false;
        boolean isNmodelFile_media = false;
        String targetNmodelFile;
        String mediaNmodelFile;

        // The installed side is nmodel.ini directly under the DKC root directory of dkcId.
        targetNmodelFile = DKCManServerUtility.getDkcRootDirPath(dkcId)
            + "\\" + "nmodel.ini";

        if (new File(targetNmodelFile).exists()) {
            isNmodelFile_target = true;
            LOGGER.info(LOG_TAG, targetNmodelFile + " is found.");
        }

        try {
            // The media archive is located by passing mediaPath, not dkcId, to getMicroPath.
            mediaNmodelFile = DKCManServerUtility.getMicroPath(mediaPath);
            isNmodelFile_media = FileAccessUtility.isFileExistinZip(mediaNmodelFile, "nmodel.ini");
        } catch (IOException e) {
            LOGGER.error(LOG_TAG, "Fail to read file : " + mediaPath);
            DKCManServerUtility.throwDKCManServerException("005012", e);
        }

        // The check passes when nmodel.ini is present on both sides or absent on both sides, and
        // only a mismatch raises 005022.
        if (isNmodelFile_target != isNmodelFile_media) {
            LOGGER.error(LOG_TAG, "nmodel type is not matched. isNmodelFile_target = "
                                    + isNmodelFile_target + " isNmodelFile_media = "
                                    + isNmodelFile_media);
            DKCManServerUtility.throwDKCManServerException("005022");
        }
    }

    /**
     * check whether the captive bundle has to be updated before installation or update
     *
     * @param dkcId DKC ID
     * @param mediaPath ID used to locate the media
     * @return true if the captive bundle has to be updated
     * @throws DKCManServerException
     */

    protected boolean isUpdateCB(String dkcId, String mediaPath) throws DKCManServerException {
    boolean rtn = false;
    final String LOG_TAG = "chkCBVersion";
    // A cb.inf version line is read as a date field at characters 8 to 17 and a revision from
    // character 18 to the end.
    final  int DATE_BGN_IDX = 8;
    final  int DATE_END_IDX = 18;
    final  int REV_IDX = 18;


    String targetCBVer = null;
    String mediaCBVer = null;
    String targetCBInf = null;
    String mediaCBInf = null;


        LOGGER.info(LOG_TAG, "Start.");

          targetCBInf = DKCManServerUtility.getDkcRootDirPath(dkcId)
                        + "\\DKC200\\mp\\pc\\" + "cb.inf";
        LOGGER.info(LOG_TAG, "Installed CB.INF Path = " + targetCBInf);

          // A missing installed cb.inf means no captive bundle is installed, so an update is
          // required and the method returns true without reading the media.
          if (new File(targetCBInf).exists()) {
            try {
                List<String> readFile = FileAccessUtility.readFile(targetCBInf);
                // An existing but empty installed cb.inf leaves targetCBVer null and ends in the
                // 005022 branch below, while a read exception instead returns true.
                if (null != readFile && readFile.size() > 0) {
                    targetCBVer = readFile.get(0);
                }
            } catch (Exception e) {
                LOGGER.warn(LOG_TAG, "Read error CB.INF in DKC.");
                rtn = true;
                return rtn;
            }
          } else {
                rtn = true;
                LOGGER.info(LOG_TAG, "End. not Installed Captive Bundle.");
                return rtn;
          }

            mediaCBInf = DKCManServerUtility.getMicroPath(mediaPath);
            LOGGER.info(LOG_TAG, "Media CB.INF Path = " + mediaCBInf);
            try {
                // The zip entry name uses forward slashes, unlike the backslash file-system path
                // used for the installed file.
                List<String> readFile = FileAccessUtility.readFileInZip(mediaCBInf, "DKC200/mp/pc/cb.inf");
                if (null != readFile && readFile.size() > 0) {
                    mediaCBVer = readFile.get(0);
                } else {
                    rtn = true;
                    LOGGER.info(LOG_TAG, "End. CB.INF does not exist on the media");
                    return rtn;
                }
            } catch (Exception e) {
                LOGGER.error(LOG_TAG, "Read error CB.INF in media.");
                // A failure to read the media archive is not treated as "update needed" but aborts
                // with 005012.
                throw new DKCManServerException("215", "42", "005012", null);
            }
        // compare versions
        long supervisorCBdate = 0;
        int supervisorCBrev = 0;

        long mediaCBdate = 0;
        int mediaCBrev = 0;


        if (targetCBVer != null && mediaCBVer != null) {
            LOGGER.info(LOG_TAG, " targetCBVer = " + targetCBVer + "  mediaCBVer = " + mediaCBVer);

            // Both version lines must have the same length before parsing, and any length mismatch
            // or parse failure is reported as 005022.
            if (targetCBVer.length() == mediaCBVer.length()) {
                try {
                    supervisorCBdate = Long.parseLong(targetCBVer.substring(DATE_BGN_IDX, DATE_END_IDX));
                    mediaCBdate      = Long.parseLong(mediaCBVer.substring(DATE_BGN_IDX, DATE_END_IDX));
                    supervisorCBrev  = Integer.parseInt(targetCBVer.substring(REV_IDX));
                    mediaCBrev       = Integer.parseInt(mediaCBVer.substring(REV_IDX));
                } catch (Exception e) {
                    LOGGER.error(LOG_TAG, "version not match CB.INF. targetCBVer = " + targetCBVer + "mediaCBVer = " + mediaCBVer);
                    throw new DKCManServerException("215",
                            "42", "005022", null);
                }
            } else {
                LOGGER.error(LOG_TAG, "version not match CB.INF. targetCBVer = " + targetCBVer + "mediaCBVer = " + mediaCBVer);
                throw new DKCManServerException("215",
                        "42", "005022", null);
            }
        } else {
            LOGGER.error(LOG_TAG, "version not match CB.INF. targetCBVer = " + targetCBVer + "mediaCBVer = " + mediaCBVer);
            throw new DKCManServerException("215",
                    "42", "005022", null);
        }

        // A different date field in either direction means update, and on an equal date an
        // installed revision of 3 against a media revision of 3 or 4 means update, while 4 against
        // 3 does not.
        if (supervisorCBdate != mediaCBdate) {
            rtn = true;
        } else {
          if (supervisorCBrev <= mediaCBrev) {
             rtn = true;
          }
        }
        LOGGER.info(LOG_TAG, "End. rtn = " + rtn);
        return rtn;
    }


    // get simple lock
    protected synchronized boolean getSimpleLock() {
        // This is a test-and-set under the instance monitor: only the first caller gets true, and
        // no method of this class clears the flag.
        if (simpleLock == true) {
            return false;
        }
        simpleLock = true;
        return true;
    }

    // get helper object
    protected DkcManHelper getHelper() {
        // The helper is created on the first call and cached in the static field, so later calls
        // from any executor reuse it.
        if (helper == null) {
            helper = new DkcManHelper();
        }
        return helper;
    }
}
