/*
 * Fixed file names, Windows backslash path fragments, a property key and the on/off state words.
 */
package lanvivan.setmapp.com;

public class SJcmdMappSetFlashConstants
{
    public static final String DISABLE_FLASH_FILE_NAME = "disableflash";
    /**
     * The leading backslash lets this be appended to a directory path without a trailing
     * separator; WK_PATH instead ends with one.
     */
    public static final String PROP_SUPER_VISOR_FILE_NAME = "\\supervisor.properties";
    public static final String WK_PATH = "wk\\";
    public static final String DKC200_TO_PC_PATH = "\\DKC200\\mp\\pc\\";
    public static final String FUNC_ID_AIR_SUPPORT = "com.hitachi.lanvivan.funcbit.air.support";
    public static final String HARF_SPACE = " ";

    public static final String FLASH_STATE_ON = "on";
    public static final String FLASH_STATE_OFF = "off";
}
