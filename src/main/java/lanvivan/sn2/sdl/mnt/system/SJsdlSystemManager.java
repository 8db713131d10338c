/*
 * Starts the maintenance GUI. main installs a process-wide handler for uncaught exceptions, logs
 * the start with the version, and runs init to set system properties and read the settings. It
 * then builds and shows the top frame and finally calls the application manager's init. The
 * handler's branch depends on ui, which is assigned only after the frame constructor returns.
 */
package lanvivan.sn2.sdl.mnt.system;

import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.util.SJsdlLogUty;
import lanvivan.sn2.sdl.com.util.SJsdlSettingUtility;
import lanvivan.sn2.sdl.mnt.view.base.SJsdlTopFrame;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlSystemManager
{
    private static final String CLASSNAME = "SJsdlSystemManager";     /** クラス名 */
    /**
     * Stays null while SJsdlTopFrame is being constructed, so an uncaught failure during frame
     * construction takes the error-dialog branch of the handler.
     */
    private static SJsdlTopFrame ui = null;      /** 最上位フレーム */

    public static void main(String[] args)
    {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
            public void uncaughtException(Thread t, Throwable e)
            {
                e.printStackTrace();
                SJsdlLogUty.putError(CLASSNAME, "main", "UncaughtException occured", e);
                // Before the frame exists, an error dialog is tried and exit is called only if
                // showing it throws; once the frame exists, the application exits directly.
                if (null == ui)
                {
                    try
                    {
                        SJsdlApplicationManager.showErrorDialog(SJsdlApplicationManager.createException(null), true);
                    }
                    catch (Exception ex)
                    {
                        SJsdlApplicationManager.exit();
                    }
                }
                else
                {
                    SJsdlApplicationManager.exit();
                }
            }
        });
        SJsdlLogUty.putLog(CLASSNAME, "main", "Start(SupervisorVer:" + SJsdlFunctionManager.getVersion() + ")");
        // Runs before the frame is built, so the data path property and the settings are in place
        // when the UI is created.
        init();
        ui = new SJsdlTopFrame();
        ui.setVisible(true);
        SJsdlApplicationManager.init();
    }

    private static void init()
    {
        SJsdlLogUty.putLog(CLASSNAME, "init", "Start");
        // Logs the modification info of the jar in the working directory.
        SJsdlLogUty.putLog(CLASSNAME, "init", SJsdlSettingUtility.getFileModifyLogString(System.getProperty("user.dir") + "\\" + "jsansn2sdl.jar"));
        System.setProperty("SN_DataPath", System.getProperty("user.dir") + "\\log\\");
        System.setProperty("SN_LogPath", "");
        SJsdlSettingUtility.readSettings();
        SJsdlLogUty.putLog(CLASSNAME, "init", "End");
    }

}
