/*
 * A resizable modal dialog showing the heartbeat list panel with only a close button. The size
 * limits are static fields shared by every instance. initialize takes the screen size as the upper
 * bound and raises the minimum size to fit the panel's preferred size. A component listener then
 * pushes the window back up to that minimum whenever the user shrinks it below.
 */
package dlg.hbt;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import gui.GuiHelpOnline;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import language.GuiLanguageTools;

import util.RoseTools;

public class DlgClusterHeartBeat extends BaseDialog implements InterfaceHelpOnline {

	private static final long serialVersionUID = 1L;

	private PanelClusterHeartBeatList pnlClusterHeartBeat;

	/**
	 * Because these fields are static, the limits raised in initialize carry over to later dialogs
	 * in the same JVM, and the minimum never goes back down.
	 */
	private static int dlgMinWidth = 765;
	private static int dlgMinHeight = 291;
	private static int dlgMaxWidth = 1024;
	private static int dlgMaxHeight = 768;

	public DlgClusterHeartBeat(Window owner) {
		super(owner);
		putComponents();
		installMultiLanguage();
		setResizable(true);
		setModal(true);
		setSize(dlgMinWidth, dlgMinHeight);
	}

	private void putComponents() {
		pnlClusterHeartBeat = new PanelClusterHeartBeatList();
		setBodyPanel(pnlClusterHeartBeat);
		showDescribePanel(false);
		showPanelLine(false);
		showCloseButtonOnly();
		addComponentListener(new SymComponent());
		getRootPane().setDefaultButton(btnOk);
	}

	public void installMultiLanguage() {
		super.installMultiLanguage();
		final Object[][] list = { { this, "DLG_CLUSTER_HEARTBEAT_MONITOR_TITLE" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	public void initialize() {		
		dlgMaxWidth = RoseTools.getScreenWidth();
		dlgMaxHeight = RoseTools.getScreenHeight();

		pnlClusterHeartBeat.initialize();

		// 根据面板大小来调整对话框大小
		Dimension dim = pnlClusterHeartBeat.getPreferredSize();
		// Example: with a panel preferring 900x400 on a 1920x1080 screen, the height is max(291,
		// min(450, 1080)) = 450 and the width is max(765, min(900, 1920)) = 900.
		dlgMinHeight = Math.max(dlgMinHeight, Math.min(dim.height + 50, dlgMaxHeight));
		dlgMinWidth = Math.max(dlgMinWidth, Math.min(dim.width, dlgMaxWidth));
		
		setSize(dlgMinWidth, dlgMinHeight);
	}

	void dlgComponentResized(ComponentEvent event) {
		// Only the dimension that is below its minimum is corrected; for example, 700x500 against
		// a minimum of 765x291 becomes 765x500.
		if (this.getWidth() < dlgMinWidth && this.getHeight() < dlgMinHeight) {
			setSize(dlgMinWidth, dlgMinHeight);
		} else if (this.getWidth() < dlgMinWidth) {
			setSize(dlgMinWidth, this.getHeight());
		} else if (this.getHeight() < dlgMinHeight) {
			setSize(this.getWidth(), dlgMinHeight);
		}

	}

	class SymComponent extends ComponentAdapter {
		public void componentResized(ComponentEvent event) {
			Object object = event.getSource();
			if (object == DlgClusterHeartBeat.this)
				dlgComponentResized(event);
		}
	}

	@Override
	public String getHelpPage(Object param) {
		return GuiHelpOnline.getHelpPage("");
	}

}
