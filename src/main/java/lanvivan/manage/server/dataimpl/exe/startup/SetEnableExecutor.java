package lanvivan.manage.server.dataimpl.exe.startup;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.exe.ServiceExecutorBase;

/**
 * Registers whether the DKC can or cannot automatically start up.
 */
public class SetEnableExecutor extends ServiceExecutorBase {
    
    /** System Logger. */
    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(SetEnableExecutor.class
        .getSimpleName());
    
    /**
     * Sets whether the DKC can or cannot automatically start up.
     * @param dkcId DKC ID
     * @param enable true=This DKC can automatically start up. / false=This DKC cannot automatically start up.
     * @throws DKCManServerException If any error occurred.
     */
    public void setEnable(String dkcId, boolean enable) throws DKCManServerException {
        LOGGER.info("setEnable", dkcId + ": Try to set " + enable);
        
        preCheck(dkcId, enable);
        
        //Gets the DKCInfo file's Path.
        String path = DKCManServerUtility.getDKCInfoPath(dkcId);
        
        Properties properties = null;
        try {
            properties = FileAccessUtility.getProperties(path);
            properties.setProperty("com.hitachi.lanvivan.process.startup", String.valueOf(enable));
            FileAccessUtility.storeProperties(properties, path, "");
        } catch (FileNotFoundException e) {
            LOGGER.error("setEnable", "Failed to access : " + path, e);
            DKCManServerUtility.throwDKCManServerException("005015");
        } catch (IOException e) {
            LOGGER.error("setEnable", "Failed to access : " + path, e);
            DKCManServerUtility.throwDKCManServerException("005015");
        }
        
        getManagedDKCInfo(dkcId).setEnable(enable);
        LOGGER.info("setEnable", "end");
        
        return;
    }
    
    /**
     * Checks whether the automatic startup setting of the DKC can be changed.
     * @param dkcId DKC ID
     * @param enable New automatic startup setting.
     * @throws DKCManServerException If the setting cannot be changed.
     */
    public void preCheck(String dkcId, boolean enable) throws DKCManServerException {
        //1.Checks if the dkcInfo is registered on memory.
        if (!containsId(dkcId)) {
            DKCManServerUtility.throwDKCManServerException("005001");
        }
        
        //2.Already enable value
        if (enable == getManagedDKCInfo(dkcId).isEnable()) {
            return;
        }
        
        if (!enable) {
            //The case where change false.
            return;
        }
        
        //---- The case where change from false to true.
        
        //3.Checks to see if maximum number of automatically started DKCs are over.
        //A. Checks to see DKC Can execute multiple processing.
        boolean multiSupported = DKCManServerUtility.isMultiSupported(dkcId);
        //B. Gets the maximum number of processing.
        int maxExe = multiSupported ? DKCListManager.getInstance().getMaxExe() : 1;
        //C. Number of DKCs enabled for automatic startup.
        int count = 0;
        //D. Calculates.
        for (ManagedDKCInfo mdi : getManagedDKCInfoList()) {
            if (mdi.isEnable()) {
                //* Internal error
                if (multiSupported ^ DKCManServerUtility.isMultiSupported(mdi.getDkcId())) {
                    // The multi process mode differs from the already enabled DKCs.
                    DKCManServerUtility.throwDKCManServerException("005035");
                }
                
                count++;
            }
        }
            
        //* Checks.
        if (count >= maxExe) {
            DKCManServerUtility.throwDKCManServerException("005018");
        }
        
        return;
    }
}
