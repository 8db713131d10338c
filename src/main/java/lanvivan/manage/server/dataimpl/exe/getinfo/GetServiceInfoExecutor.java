/*
 * Turns the managed DKC info list from the inherited getManagedDKCInfoList into an array, writing
 * each entry's DKC id and its process statuses' module IDs to the trace log.
 */
package lanvivan.manage.server.dataimpl.exe.getinfo;

import java.util.List;

import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.ServiceProcessStatus;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.exe.ServiceExecutorBase;

/**
 * Gets DKC Manager Service Information
 */
public class GetServiceInfoExecutor extends ServiceExecutorBase {

    private static DKCManServerLogger LOGGER = DKCManServerLogger
        .getLogger(GetServiceInfoExecutor.class.getSimpleName());

    /**
     * Gets an array of managedDKCInfo.
     */
    public ManagedDKCInfo[] getServiceInfo() {
        LOGGER.trace("getServiceInfo", "begin");

        final List<ManagedDKCInfo> managedDKCInfoList = getManagedDKCInfoList();
        // The array is sized from the list, so an empty list yields a zero-length array rather
        // than null.
        final ManagedDKCInfo[] retMdis = new ManagedDKCInfo[managedDKCInfoList.size()];

        int i = 0;
        // Log output. For debug.
        for (ManagedDKCInfo mdi : managedDKCInfoList) {
            LOGGER.trace("getServiceInfo", mdi.getDkcId());
            // The index advances with the iteration, keeping array order equal to list order.
            retMdis[i++] = mdi;
            for (ServiceProcessStatus sps : mdi.getProcessStatus()) {
                LOGGER.trace("getServiceInfo", " " + sps.getModuleID());
            }
        }

        LOGGER.trace("getServiceInfo", "end");
        // The array is new, but its elements are the same objects held in the list.
        return retMdis;
    }
}
