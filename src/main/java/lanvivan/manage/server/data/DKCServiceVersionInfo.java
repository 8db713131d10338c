/*
 * Serializable holder for a service's system type and three version strings (micro, conf and cb),
 * read and written through plain getters and setters.
 */
package lanvivan.manage.server.data;

import java.io.Serializable;

public class DKCServiceVersionInfo implements Serializable {

    /**
     * Fixed serial version; changing it breaks deserialization of instances written with the
     * current value.
     */
    private static final long serialVersionUID = -2150609238551789950L;
    
    // system type
    private String systemType = "";

    // micro version
    private String microVer = "";

    // conf version
    private String cnfVer = "";

    // cb version
    private String cbVer = "";

    /**
     * Each field starts as an empty string, so a getter returns "" rather than null until a setter
     * stores another value.
     */
    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getMicroVer() {
        return microVer;
    }

    public void setMicroVer(String microVer) {
        this.microVer = microVer;
    }

    public String getCnfVer() {
        return cnfVer;
    }
    
    public void setCnfVer(String cnfVer) {
        this.cnfVer = cnfVer;
    }

    public String getCbVer() {
        return cbVer;
    }

    public void setCbVer(String cbVer) {
        this.cbVer = cbVer;
    }
    
}
