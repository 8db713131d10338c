/*
 * Serializable holder for a storage system's name and description, both starting as empty strings;
 * DKCAccessUtility fills them from notice.properties as part of ManagedDKCInfo.
 */
package lanvivan.manage.server.data;

import java.io.Serializable;

/**
 * DKCの名前と説明。
 */
public class DKCSystemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name = "";
    private String description = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
