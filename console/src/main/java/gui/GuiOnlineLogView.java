/*
 * Hosts the online log panel, obtained from LvGetComponents, as the bottom part of a
 * GuiBottomSplitPane, with a clickable switch label above it when the product check passes.
 * Clicking the label asks GuiMain to show or hide the log. setLogPanelVisible toggles the panel,
 * relabels the switch, sets the divider width and posts a message carrying the new visibility.
 * While the panel is hidden, the height and size getters report only the label's height, so the
 * split pane shrinks the view to the switch.
 */
package gui;

import config.InterfaceOnlineLogPanel;
import config.LvGetComponents;

import interfaces.InterfaceMultiLanguage;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import language.GuiLanguageTools;

import msg.MsgObject;

import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;

public class GuiOnlineLogView extends JPanel 
	implements InterfaceMultiLanguage
{
	private static final long serialVersionUID = 7918061807143751390L;
	private InterfaceOnlineLogPanel OnlineLogPnl = null;
	private JLabel lbSwitch;
	
	private GuiBottomSplitPane bottomPane;
	
	/**
	 * Text holders filled by installMultiLanguage; their tag_s gives the switch text.
	 */
	private RoseObject objShowLog = new RoseObject();
	private RoseObject objHidleLog = new RoseObject();
	
	public GuiOnlineLogView(GuiBottomSplitPane btmPane)
	{	
		bottomPane = btmPane;
		try {
			OnlineLogPnl = (InterfaceOnlineLogPanel)LvGetComponents.getComponents(5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(OnlineLogPnl == null)
		{
			System.out.println("null");
		}
		lbSwitch = new JLabel("︽查看日志");
		lbSwitch.setOpaque(true);
		lbSwitch.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		lbSwitch.setMinimumSize(new Dimension(100,30));
		lbSwitch.setHorizontalAlignment(SwingConstants.CENTER);
		lbSwitch.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lbSwitch.addMouseListener(new SwitchLabelMouseAdapter());	
		
		OnlineLogPnl.getPanel().setBorder(new EmptyBorder(-1, 0, 0, 0));
		// Before layout the label height is still 0, so this minimum height starts at 0.
		setMinimumSize(new Dimension(100, getTitleHeight()));
		setMaximumSize(new Dimension(200, 300));
		setPreferredSize(new Dimension(200, 150));
		setLayout(new BorderLayout(0, 0));
		if (RoseProduct.isStorHA())  {
		    add(lbSwitch, BorderLayout.NORTH);
		}
		add(OnlineLogPnl.getPanel(), BorderLayout.CENTER);
		setBorder(new EmptyBorder(-1, 0, 0, 0));
	}
	
	public void installMultiLanguage()
	{
		Object[][] list = {
				{objShowLog,"LB_SWITCH_SHOW_ONLINE_LOG_PANE"},
				{objHidleLog,"LB_SWITCH_HIDLE_ONLINE_LOG_PANE"},
		};
		GuiLanguageTools.installMultiLanguage(list);
		// Arrow and text follow the current panel visibility: hide text when shown, show text when
		// hidden.
		if(isOnlineLogPanelVisible())
			lbSwitch.setText("︾"+objHidleLog.tag_s);
		else
			lbSwitch.setText("︽"+objShowLog.tag_s);
	}
	
	public int getTitleHeight()
	{
		return lbSwitch.getHeight();
	}
	public boolean isOnlineLogPanelVisible() {
		return OnlineLogPnl.getPanel().isVisible();
	}
	public void setLogPanelVisible(boolean bVisible) {
		if(bVisible) {
			// Resize weight 0 gives all extra split pane space to the top component.
			bottomPane.setResizeWeight(0);				
			OnlineLogPnl.getPanel().setVisible(true);
			
			lbSwitch.setText("︾"+GuiLanguageTools.getResource("LB_SWITCH_HIDLE_ONLINE_LOG_PANE"));
			// The divider is 0 wide when this view is the split pane's only child at the bottom;
			// otherwise it is 2 wide.
			if (bottomPane.getTopComponent() == null && bottomPane.getBottomComponent() == this) {
				bottomPane.setDividerSize(0);
			} else {
				bottomPane.setDividerSize(2);
			}
		} else {
			OnlineLogPnl.getPanel().setVisible(false);
			lbSwitch.setText("︽"+ GuiLanguageTools.getResource("LB_SWITCH_SHOW_ONLINE_LOG_PANE"));

			if (bottomPane.getTopComponent() == null && bottomPane.getBottomComponent() == this) {
				bottomPane.setDividerSize(0);
			} else {
				bottomPane.setDividerSize(2);
			}
		}
		// The message carries the new visibility in tag_b.
		MsgObject mobj = new MsgObject(61766, this);
    	mobj.tag_b = bVisible;
    	RoseSys.postMessage(mobj, true);
	}
	
	public InterfaceOnlineLogPanel getOnlineLogPnl() {
		return OnlineLogPnl;
	}
	
	/**
	 * Width is always 0. Height is the label height while the panel is hidden and 0 while it is
	 * shown.
	 */
	public Dimension getMaximumSize() {
		Dimension size = new Dimension();
		if(!OnlineLogPnl.getPanel().isVisible())
			size.height = getTitleHeight(); 
		return size;
	}
	
	/**
	 * getTitleHeight reads the label's own height, so this override does not recurse.
	 */
	public int getHeight() {
		if(!OnlineLogPnl.getPanel().isVisible())
			return getTitleHeight(); 
		return super.getHeight();
	}
	
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if(!OnlineLogPnl.getPanel().isVisible())
			size.height = getTitleHeight(); 
		return size;
	}
	
	class SwitchLabelMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e){
			// Nothing happens when the log component returns no panel.
			JComponent pl = OnlineLogPnl.getPanel();
			if(pl != null) {
				if(pl.isVisible()) {
					GuiMain.getInstance().showOnlineMessageConfig(false);
				} else {
					GuiMain.getInstance().showOnlineMessageConfig(true);
				}
			}			
		}
	};
	
}
