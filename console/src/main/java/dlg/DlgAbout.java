/*
 * Shows a modal, non-resizable About dialog holding a PanelAbout. Its title comes from the
 * DLG_ABOUT_TITLE resource with the product name filled in, and the panel takes focus when the
 * window opens.
 */
package dlg;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.awt.RDialog;

import gui.GuiHelpOnline;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import language.GuiLanguageTools;

import panel.PanelAbout;

import sys.RoseProduct;

import util.RoseString;

public class DlgAbout extends RDialog implements InterfaceHelpOnline {

	private static final long serialVersionUID = 1L;
	private PanelAbout pnlAbout = new PanelAbout();

	public DlgAbout(Window parent) {
		super(parent);
		try {
			// An exception from jbInit is only printed, and construction continues with
			// putComponents.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		putComponents();

	}

	private void jbInit() throws Exception {
		pnlAbout.setForAbout(this);
		setLayout(new BorderLayout());
		add(pnlAbout, BorderLayout.CENTER);
		setModal(true);
		super.setResizable(false);
		// This placeholder title is replaced by installMutiLauguage, which putComponents calls
		// afterwards.
		setTitle("About");
	}

	private void putComponents() {
		addWindowListener(new SymWindowListener());
		setSize(576, 318);
		installMutiLauguage();
	}
	
	private void installMutiLauguage() {
		String title = "";
	
		title = RoseProduct.getProductName();
		String[] para = {title};
	
		// The resource is a format string whose single parameter is the product name from
		// RoseProduct.
		title = RoseString.convertFormatString(GuiLanguageTools.getResource("DLG_ABOUT_TITLE"), para);
			
		setTitle(title);
	}

	private class SymWindowListener extends WindowAdapter {
		@Override
		public void windowOpened(WindowEvent event) {
			this_windowOpened(event);
		}
	}

	private void this_windowOpened(WindowEvent event) {
		pnlAbout.requestFocus();

	}

	public String getHelpPage(Object arg0) {		
	    return GuiHelpOnline.getHelpPage("2.6.2");
	  }



}
