/*
 * Builds the white centre panel of a message dialog, with absolute positioning for an optional
 * 32x32 icon, a main message, an optional sub-message and an optional right-aligned code label.
 * getMainPanelPrefferdSize measures that content and returns a size no smaller than the panel's
 * current one. setMessage then places the children using the panel's current size, so the caller
 * must apply the measured size between the two calls. The child components are created lazily by
 * their getters and reused across calls. The background image is loaded once and shared by all
 * instances; paintComponent draws a gray rounded outline only after it has loaded.
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import lanvivan.sn2.sdl.mnt.com.SJsdlBorder;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlDialogIcon;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlDialogMainPanel extends JPanel {
	private static final long serialVersionUID = 7022859437045224094L;
	private static final String CLASSNAME = "SJsdlDialogMainPanel";
	
	/**
	 * Shared by every panel and loaded at most once by readImage; paintComponent only checks that
	 * it is non-null and does not draw the image itself.
	 */
	private static BufferedImage imgBG = null;
	
	/**
	 * Stays false until setMessage runs, so a panel that has no message yet paints no outline.
	 */
	private boolean messageFlag = false;
	
	/**
	 * Outline rectangle, inset 16 px horizontally and 8 px vertically from the panel edges;
	 * setMessage recomputes it.
	 */
	private Rectangle boundsBG = new Rectangle();
	
	private JTextArea msg  = null;
	private JTextArea subMsg = null;
	private SJsdlDialogIcon icon = null;
	private JLabel code = null;
	
	
	public SJsdlDialogMainPanel(Rectangle bounds){
		// A null layout manager means every child must be given explicit bounds, which setMessage
		// does.
		super(null);
		this.init(bounds);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogMainPanel", "Created.");
	}
	
	public void init(Rectangle b){
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		//ボーダー設定
		this.setBorder(new SJsdlBorder(new Insets(0, 1, 0, 1), SJsdlViewConst.COLOR_DIALOG_BORDER));
		this.setBackground(Color.WHITE);
		
		//サイズの設定
		this.setBounds(b);
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		if(this.messageFlag && imgBG != null){
			g.setColor(Color.GRAY);
			g.drawRoundRect(boundsBG.x, boundsBG.y, boundsBG.width, boundsBG.height, 12, 12);
		}
	}
	
	/**
	 * Side effect: the message, sub-message and code components have their text set here so their
	 * preferred sizes can be measured. Example: panel 300x100, an icon, and a message with
	 * preferred size 200x20 and no sub-message or code: width 32+40+216=288 and height
	 * 16+32+36=84, both raised to 300x100.
	 */
	public Dimension getMainPanelPrefferdSize(String message, String iconName, String submsg, String code){
		SJsdlApplicationManager.putLog(CLASSNAME, "getMainPanelPrefferdSize", "Start.");
		// getSize returns a new Dimension, so changing it below does not resize the panel.
		Dimension size = this.getSize();
		int width = 8 * 2 + 8 * 2;
		int height = 8 + 8;
		
		//アイコン表示設定
		//アイコンが設定されているときだけ行う。
		if(iconName != null){
			width += 32 + 8;
			height += 32;
		}
		
		//メッセージサイズ設定
		getMsg().setText(message);
		int msgW = 16 + getMsg().getPreferredSize().width;
		int msgH = 16 + getMsg().getPreferredSize().height;
		int smsgW = 0;
		int smsgH = 0;
		
		//サブメッセージの表示設定
		//サブメッセージが設定されているときだけ行う。
		if(submsg != null){
			getSubMsg().setText(submsg);
			smsgW = 16 + getSubMsg().getPreferredSize().width;
			smsgH = 16 + getSubMsg().getPreferredSize().height;
		}
		
		// The wider of the two text blocks sets the width, while both heights are added because
		// they are stacked.
		if(msgW > smsgW){
			width += msgW;
		}else{
			width += smsgW;
		}
		height += msgH + smsgH;
		
		//コードの表示設定
		//コードが設定されているときだけ行う。
		if(code != null){
			getCode().setText(code);
			height += getCode().getPreferredSize().height;
		}
		
		// Grows but never shrinks, because the current size acts as a minimum.
		if(width < size.width){
			width = size.width;
		}if(height < size.height){
			height = size.height;
		}
		
		size.setSize(width, height);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "getMainPanelPrefferdSize", "End.");
		return size;
	}
	
	/**
	 * Relies on the panel already having its final size, because the outline and the code label
	 * are placed relative to getSize(). With a 300x100 panel, the outline is 16,8,268,84, an icon
	 * sits at 24,16, and the message starts at x=64 (24 without an icon).
	 */
	public void setMessage(String message, String iconName, String submsg, String code){
		SJsdlApplicationManager.putLog(CLASSNAME, "setMessage", "Start.");
		this.readImage();
		Dimension size = this.getSize();
		Rectangle rect = new Rectangle();
		this.messageFlag = true;
		this.boundsBG.x = 8 * 2;
		this.boundsBG.y = 8;
		this.boundsBG.width = size.width - (8 * 2) * 2;
		this.boundsBG.height = size.height - 8 * 2;
		
		//アイコンおよびメッセージ
		int xpoint = 0;
		
		//アイコン表示設定
		//アイコンが設定されているときだけ行う。
		if(iconName != null){
			xpoint = 32 + 8;
			// Container.add re-parents a component that is already present, so calling this
			// repeatedly does not duplicate children.
			this.add(this.getIcon());
			rect.x = this.boundsBG.x + 8;
			rect.y = this.boundsBG.y + 8;
			rect.height = 32;
			rect.width = 32;
			this.getIcon().setBounds(rect);
			this.getIcon().setIcon(iconName);
		}
		this.add(this.getMsg());
		this.getMsg().setText(message);
		// The shared rect can be reused because setBounds reads its fields at call time.
		rect.x = xpoint + this.boundsBG.x + 8;
		rect.y = this.boundsBG.y + 8;
		rect.width = this.getMsg().getPreferredSize().width;
		rect.height = this.getMsg().getPreferredSize().height;
		
		this.getMsg().setBounds(rect);
		
		//サブメッセージの表示設定
		//サブメッセージが設定されているときだけ行う。
		if(submsg != null){
			this.add(this.getSubMsg());
			this.getSubMsg().setText(submsg);
			rect.x = xpoint + this.boundsBG.x + 8;
			// Uses the message height just set by setBounds, placing the sub-message 8 px below
			// the message.
			rect.y = this.boundsBG.y + 8 + this.getMsg().getHeight() + 8;
			rect.width = this.getSubMsg().getPreferredSize().width;
			rect.height = this.getSubMsg().getPreferredSize().height;
			
			this.getSubMsg().setBounds(rect);
		}
		
		//コードの表示設定
		//コードが設定されているときだけ行う。
		if(code != null){
			this.add(this.getCode());
			this.getCode().setText(code);
			// Anchored to the bottom-right corner: for 300x100 the label spans 156,60 to 276,76.
			rect.x = size.width - 8 - 16 - 120;
			rect.y = size.height - 8 - 16 - 16;
			rect.width = 120;
			rect.height = 16;
			this.getCode().setBounds(rect);
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME, "setMessage", "End.");
	}
	
	public JTextArea getMsg(){
		if(this.msg == null){
			this.msg = new JTextArea();
			this.msg.setFont(SJsdlViewConst.FONT_DIALOG_MESSAGE);
			this.msg.setEditable(false);
			this.msg.setFocusable(false);
		}
		
		return this.msg;
	}
	
	public JTextArea getSubMsg(){
		if(this.subMsg == null){
			this.subMsg = new JTextArea();
			this.subMsg.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.subMsg.setEditable(false);
			this.subMsg.setFocusable(false);
		}
		
		return this.subMsg;
	}
	
	public JLabel getCode(){
		if(this.code == null){
			this.code = new JLabel();
			this.code.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.code.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		
		return this.code;
	}
	
	public SJsdlDialogIcon getIcon(){
		if(this.icon == null){
			this.icon = new SJsdlDialogIcon();
		}
		
		return this.icon;
	}
	
	private void readImage(){
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Start.");
		
		// Only the first successful call loads the image; after a failure it stays null, so each
		// later setMessage tries again.
		if(imgBG == null){
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read MessageBGImage");
			try{
			// A missing resource gives a null URL, and ImageIO.read then throws, which the catch
			// below handles.
			imgBG = ImageIO.read(this.getClass().getClassLoader().getResource("img/dialog/dialog_messagePanel.png"));
			}catch(Exception e){
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgBG = null;
			}
		}
		
		
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "End.");
	}
}
