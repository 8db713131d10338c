/*
 * Opens the dialog for changing the IP address on every click on the component it is attached to;
 * SJsdlVersionInfo attaches it to its IP caption label.
 */
package lanvivan.sn2.sdl.mnt.view.base;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlIPAddressMouseListner extends MouseAdapter
{
    private static final String CLASSNAME = "SJsdlUnitPanelInfoMouseListner";     /** クラス名 */

    public SJsdlIPAddressMouseListner()
    {
        super();
        SJsdlApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
    }

    @Override
    public void mouseClicked(MouseEvent event)
    {
        SJsdlApplicationManager.showChangeMPCIPAddressDialog();
    }

}
