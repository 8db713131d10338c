/*
 * Splits a micro version string into a system name and a model type at construction, turning a
 * string that is too short into a DKCManServerException with code 005022.
 */
package lanvivan.manage.server.dataimpl.com;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;

public class MicroInfo {

    private String microVer;
    private String modelType;
    private String systemName;

    private static final int INDEX_VER = 0;
    private static final int INDEX_SYSTEM_NAME = 0;
    private static final int INDEX_MODEL_TYPE = 3;

    public MicroInfo(String microVer)
            throws DKCManServerException
    {
        this.microVer = microVer;
        parse();
    }
    private void parse()
            throws DKCManServerException
    {
        try {
            // Only the part before the first "/" is used; it is split on "-", field 0 is the
            // system name and field 3 the model type, so "A-B-C-D/E" gives "A" and "D". Fewer than
            // four dash fields raise the index error caught below.
            String microVerInfo[] = microVer.split("/");
            String modelInfo[] = microVerInfo[INDEX_VER].split("-");
            systemName = modelInfo[INDEX_SYSTEM_NAME];
            modelType = modelInfo[INDEX_MODEL_TYPE];
        } catch (ArrayIndexOutOfBoundsException e) {
            DKCManServerUtility.throwDKCManServerException("005022", e);
        }
    }
    public String getMicroVer() {
        return microVer;
    }
    public String getModelType() {
        return modelType;
    }
    public String getSystemName() {
        return systemName;
    }
}
