/*
 * Transparent, fixed-size panel laid out as a two-row grid: the version caption and value on the
 * first row, the IP caption and value on the second. The labels are placed by hand with null
 * layout and constant rectangles. The version text comes from the application manager, and the IP
 * value is set by other code through the public getIP. Clicking the IP caption opens the dialog
 * for changing the IP address, and that caption is underlined only as wide as its text.
 */
package lanvivan.sn2.sdl.mnt.view.base;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlVersionInfo extends JPanel
{
    private static final long serialVersionUID = 5427633512694081275L;        /** シリアルバージョンID */
    private static final String CLASSNAME = "SJsdlVersionInfo";
    private static final String MESSAGE_ID_VERSION_LABEL = "UNITLIST_VERSION";
    private static final String MESSAGE_ID_IPADDR = "UNITLIST_IPADDR";
    /**
     * Rows are 14 px high; captions span x 0 to 80 and values x 80 to 180, so the grid covers 180
     * by 28 pixels.
     */
    private static final Rectangle BOUNDS_RECT_VER_LABEL = new Rectangle(0, 0, 80, 14);
    private static final Rectangle BOUNDS_RECT_VER = new Rectangle(80, 0, 100, 14);
    private static final Rectangle BOUNDS_RECT_IP_LABEL = new Rectangle(0, 14, 80, 14);
    private static final Rectangle BOUNDS_RECT_IP = new Rectangle(80, 14, 100, 14);
    private JLabel verLabel = null;
    private JLabel ver = null;
    private JLabel ipLabel = null;
    private JLabel ip = null;

    public SJsdlVersionInfo()
    {
        super(null);
        init();
        SJsdlApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
    }

    private void init()
    {
        SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
        // Uses the same size constant that the main panel uses to place this panel.
        setSize(SJsdlViewConst.SIZE_DIM_VERINFO);
        setOpaque(false);
        add(getVerLabel());
        add(getVer());
        add(getIPLabel());
        add(getIP());
        // Only the caption gets the listener; clicks on the value label beside it do nothing.
        getIPLabel().addMouseListener(new SJsdlIPAddressMouseListner());
        SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
    }

    private JLabel getVerLabel()
    {
        if (null == verLabel)
        {
            verLabel = new JLabel();
            verLabel.setBounds(BOUNDS_RECT_VER_LABEL);
            verLabel.setFont(SJsdlViewConst.FONT_UNITPANEL_CONTENTS);
            verLabel.setForeground(SJsdlViewConst.COLOR_UNITPANEL_TEXT);
            verLabel.setOpaque(false);
            verLabel.setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_VERSION_LABEL));
        }
        return verLabel;
    }

    private JLabel getVer()
    {
        if (null == ver)
        {
            ver = new JLabel();
            ver.setBounds(BOUNDS_RECT_VER);
            ver.setFont(SJsdlViewConst.FONT_UNITPANEL_CONTENTS);
            ver.setForeground(SJsdlViewConst.COLOR_UNITPANEL_TEXT);
            ver.setOpaque(false);
            // Set once at creation and not refreshed afterwards.
            ver.setText(SJsdlApplicationManager.getVersion());
        }
        return ver;
    }

    private JLabel getIPLabel()
    {
        if (null == ipLabel)
        {
            ipLabel = new JLabel();
            ipLabel.setBounds(BOUNDS_RECT_IP_LABEL);
            ipLabel.setFont(SJsdlViewConst.FONT_UNITPANEL_CONTENTS);
            ipLabel.setForeground(SJsdlViewConst.COLOR_UNITPANEL_TEXT);
            ipLabel.setOpaque(false);
            ipLabel.setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_IPADDR));
            // 文字幅分だけ下線を引く
            ipLabel.setBorder(new Border()
            {
                public void paintBorder(Component c, Graphics g, int a, int b, int w, int h)
                {
                    // Uses the label's own preferred and current sizes instead of the w and h
                    // arguments: for 60 px of text in a 14 px high label, it draws a 60x1 white
                    // line at y = b + 13.
                    int width = getIPLabel().getPreferredSize().width;
                    int height = getIPLabel().getSize().height;
                    g.setColor(Color.WHITE);
                    g.fillRect(a, b + height - 1, width, 1);
                }

                public boolean isBorderOpaque()
                {
                    return false;
                }

                public Insets getBorderInsets(Component c)
                {
                    // Reserves one pixel at the bottom for the underline.
                    return new Insets( 0, 0, 1, 0 );
                }
            });
        }
        return ipLabel;
    }

    /**
     * Public so that other code can set the displayed IP address.
     */
    public JLabel getIP()
    {
        if (null == ip)
        {
            ip = new JLabel();
            ip.setBounds(BOUNDS_RECT_IP);
            ip.setFont(SJsdlViewConst.FONT_UNITPANEL_CONTENTS);
            ip.setForeground(SJsdlViewConst.COLOR_UNITPANEL_TEXT);
            ip.setOpaque(false);
            ip.setText("");
        }
        return ip;
    }

}
