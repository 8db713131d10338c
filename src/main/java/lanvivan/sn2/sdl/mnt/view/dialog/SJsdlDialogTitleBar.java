/*
 * Paints a dialog title bar from three shared images: a 2 px left cap, a stretched body and a 2 px
 * right cap. A label inside the bar shows the title text. The images are loaded once per class
 * when the first bar is constructed. The label's bounds come from the bar's own bounds, so init
 * must set the bounds before it creates the label.
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlDialogTitleBar extends JPanel {
	private static final long serialVersionUID = 9055175803162180059L;
	private static final String CLASSNAME = "SJsdlDialogTitleBar";
	
	
	/**
	 * Shared by all title bars; readImage loads each of them only while it is null.
	 */
	private static BufferedImage img_left = null;
	private static BufferedImage img_body = null;
	private static BufferedImage img_right = null;
	
	private JLabel titleLabel = null;
	
	public SJsdlDialogTitleBar(Rectangle bounds){
		super(null);
		this.init(bounds);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogFooter", "Created.");
	}
	
	public void init(Rectangle bounds){
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// Must come before getTitleLabel, which sizes the label from these bounds.
		this.setBounds(bounds);
		
		this.add(this.getTitleLabel());
		readImage();
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/**
	 * super.paintComponent is not called, so no background is filled and only the images appear.
	 * For a 300 px wide bar, the body covers x 2 to 298 and the right cap starts at x=298.
	 */
	protected void paintComponent(Graphics g){
		if(this.img_body != null){
			g.drawImage(this.img_body, 2, 0, this.getBounds().width - 4, this.getBounds().height, this);
		}
		if(this.img_left != null){
			g.drawImage(this.img_left, 0, 0, 2, this.getBounds().height, this);
		}
		if(this.img_right != null){
			g.drawImage(this.img_right, this.getBounds().width - 2, 0, 2, this.getBounds().height, this);
		}
	}
	
	private void readImage(){
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Start.");
		
		try{
			if(img_body == null){
				SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read TitleBar Body Image");
				img_body = ImageIO.read(this.getClass().getClassLoader().getResource("img/dialog/dialog_titlebar_body.png"));
			}
			if(img_left == null){
				SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read TitleBar Left Image");
				img_left = ImageIO.read(this.getClass().getClassLoader().getResource("img/dialog/dialog_titlebar_left.png"));
			}
			if(img_right == null){
				SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read TitleBar Right Image");
				img_right = ImageIO.read(this.getClass().getClassLoader().getResource("img/dialog/dialog_titlebar_right.png"));
			}
			
		}catch(Exception e){
			e.printStackTrace();
			SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
			img_body = null;
			img_left = null;
			img_right = null;
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "End.");
	}
	
	private JLabel getTitleLabel(){
		if(this.titleLabel == null){
			this.titleLabel = new JLabel();
			// Inset 4 px on the left, right and top; the label reaches the bottom edge.
			this.titleLabel.setBounds(4, 4, this.getBounds().width - 8, this.getBounds().height - 4);
			this.titleLabel.setFont(SJsdlViewConst.FONT_DIALOG_TITLE);
			this.titleLabel.setForeground(SJsdlViewConst.COLOR_DIALOG_TITLE);
		}
		
		return this.titleLabel;
	}
	
	
	public void setTitle(String title){
		this.getTitleLabel().setText(title);
		this.getTitleLabel().repaint();
	}
}
