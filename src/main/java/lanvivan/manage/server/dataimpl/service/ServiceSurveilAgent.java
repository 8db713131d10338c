/*
 * Polls one controller on its own thread: it sleeps for the current interval, calls updateState,
 * and on any failure sets status 5 through changeState, looping until a stop is requested.
 * stopSurveillance sets the flag and interrupts, so a stop during sleep ends the thread at once,
 * and a stop during updateState ends it once that call returns.
 */
package lanvivan.manage.server.dataimpl.service;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;

public class ServiceSurveilAgent extends Thread {

    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(ServiceSurveilAgent.class.getSimpleName());

    private final ServiceStateController controller;

    private volatile boolean stopped;       //true:停止要求あり false:停止要求なし
    private volatile int interval;          //状態確認インターバル
    
    public ServiceSurveilAgent(ServiceStateController controller) {
        stopped = false;                    //デフォルトは停止要求なし(動作状態であること)
        interval = 30 * 1000;               //デフォルトは30秒
        this.controller = controller;
    }
    
    @Override
    public void start() {
        stopped = false;
        super.start();
    }
    public void stopSurveillance() {
        stopped = true;
        interrupt();
    }
    
    public void setPollingInterval(int interval) {
        this.interval = interval;
    }
    
    @Override
    public void run() {
        while(!stopped) {
            try {
                // interval is read on every pass, so setPollingInterval takes effect from the next
                // sleep.
                sleep(interval);

            } catch (InterruptedException e) {
                return;
            }
            
            try {
                controller.updateState();
            } catch (DKCManServerException e) {
                controller.changeState(5);
            } catch (Throwable e) {
                LOGGER.error("run", "Occured in : " + controller.getDkcId(), e);
                controller.changeState(5);
            }
        }
    }
}
