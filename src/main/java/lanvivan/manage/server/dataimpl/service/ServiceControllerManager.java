/*
 * Keeps one process-wide registry that hands out a single ServiceStateController per DKC id,
 * creating it on first request, and starts the polling agent for every managed DKC. Every
 * operation locks on the singleton, so concurrent callers asking for the same id share one
 * controller.
 */
package lanvivan.manage.server.dataimpl.service;

import java.util.HashMap;
import java.util.Map;

import lanvivan.manage.server.dataimpl.DKCListManager;

public class ServiceControllerManager {
    
    private static ServiceControllerManager instance = null;
    
    /**
     * Lazy creation under the class lock, so only the first caller builds the instance.
     */
    public static synchronized ServiceControllerManager getInstance() {
        if (instance == null) {
            instance = new ServiceControllerManager();
        }
        return instance;
    }
    
    private Map<String, ServiceStateController> ctrlMap = new HashMap<String, ServiceStateController>();
    
    private ServiceControllerManager() {
        
    }

    public synchronized ServiceStateController getController(String dkcId) {
        ServiceStateController controller = ctrlMap.get(dkcId);
        if (controller == null) {
            controller = new ServiceStateController(dkcId);
            ctrlMap.put(dkcId, controller);
        }
        return controller;
    }

    /**
     * Only drops the map entry and does not stop that controller's agent; a later getController
     * for this id creates a fresh controller.
     */
    public synchronized void removeController(String dkcId) {
        if (ctrlMap.containsKey(dkcId)) {
            ctrlMap.remove(dkcId);
        }
    }

    public synchronized void startSurveillance() {
        // Controllers that already poll are unaffected, because their startSurveillance does
        // nothing while an agent exists.
        for (String dkcId : DKCListManager.getInstance().getManagedDKCID()) {
            getController(dkcId).startSurveillance();
        }
    }
}
