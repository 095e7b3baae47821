/*
 * Modal dialog that shows one server's license through a PanelLicenseInfo and lets OK close it
 * only once RoseSys reports that server's license as valid. The constructor subscribes to message
 * 61447, builds the layout and applies translated texts. initialize(serverID) must then store the
 * server and fill the panel before the dialog is shown. When that message arrives for the same
 * server, the dialog records failure, disposes itself and unsubscribes.
 */
package dlg.license;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgListener;
import msg.MsgOut;
import msg.MsgParam;

import sys.RoseSys;

public class DlgLicense
	extends BaseDialog
	implements MsgListener, InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;

	//Construct the dialog
    public DlgLicense(Window parent)
    {
        super(parent);
      
        // Registration comes before the layout is built, so server_off_line_event can run at any
        // point after construction. Within this class, only that handler calls unregisterMsg.
        registerMsg();
        putComponents();
        installMultiLanguage();
        
    }//end DlgLicense()
    private void putComponents()
    {
        this.setSize(420,250);
        this.setVisible(false);
        this.setTitle("RoseCluster License Setting");
        this.setModal(true);
        // The panel field is initialized at its declaration, and field initializers run before
        // this constructor body, so the panel already exists here.
        this.setBodyPanel(pnlLicenseInfo);
    	this.showDescribePanel(false);
    	this.showPanelLine(false);
    	this.showCloseButtonOnly();
    	this.btnOk.setDefaultCapable(true); 
    	// Making OK the default button lets Enter run the same license check.
    	this.getRootPane().setDefaultButton(btnOk);
        this.addWindowListener(new SymWindow());
        this.addKeyListener(new SymKey());

    }//end putcomponent()
    public void installMultiLanguage()
    {
    	super.installMultiLanguage();
    	Object[][] list = 
    	{
    			{ this, "DLG_LICENSE_SET_TITLE" },
    			{ btnOk, "BTN_OK" }
    	};
    	GuiLanguageTools.installMultiLanguage(list);
    }//end installMultiLanguage()
    public boolean initialize( int serverID )
    {
        mServerID = serverID;
    	// Passes true to show the server name row and false so the panel never asks for a logon
    	// before opening a file. It returns false when the license query fails or returns no data.
    	return pnlLicenseInfo.initialize( mServerID, true, false );
    }//end initialize()
    protected void btnOkActionPerformend(ActionEvent event)
	{
        // Validity is asked of RoseSys, not of the panel, so a file loaded through Open File only
        // counts once the server reports the license valid.
        m_IsSuccess = RoseSys.isValidLicense( mServerID );
        if( m_IsSuccess )
        {
            this.setVisible(false);
            dispose();
        }//end if()
        else
        {
            Dlg.showMessage( RoseSys.getServerName( mServerID ) + " " + GuiLanguage.msgbox_license_license_invalid, 
                    0, GuiLanguage.msgbox_title_error, 0  );
        }//end else
    }//end btnOkActionPerformend()
    public void registerMsg()
    {
        RoseSys.registerMessage( 61447,
                this, "server_off_line_event" );
    }//end registerMsg()
    public void server_off_line_event( Object owner, MsgParam arg, MsgOut result )
    {
        // Messages about other servers are ignored. mServerID is still 0 if initialize was never
        // called.
        if( mServerID != arg.serverID ) return;
        m_IsSuccess = false;
        dispose();
        unregisterMsg();
    }//end server_off_line_event()
    public void unregisterMsg()
    {
        RoseSys.unregisterMessage( 61447,
                this );
    }//end unregisterMsg()
    public void addNotify()
    {
        // The size is read before super.addNotify. Once the peer exists, the dialog grows by its
        // insets and each content child shifts by the left and top insets, once only. For example,
        // 420x250 with insets top 30, left 4, right 4, bottom 4 becomes 428x284.
        Dimension d = getSize();
        super.addNotify();
        if( fComponentsAdjusted ) return;
        Insets ins = getInsets();
        setSize( ins.left+ins.right+d.width,
                 ins.top+ins.bottom+d.height );
        Component[] components = getContentPane().getComponents();
        for( int i=0; i<components.length; i++ )
        {
            Point p = components[i].getLocation();
            p.translate( ins.left, ins.top );
            components[i].setLocation( p );
        }//end for
        fComponentsAdjusted = true;
    }//end addNotify()
	protected void btnCancelActionPerformend( ActionEvent event)
	{
        // Escape ends up here too, and unlike OK this path does not check the license.
        m_IsSuccess = false;
	    this.setVisible(false);
		dispose();
	}//end btnCancelActionPerformend()
	//Disposes the dialog when the window is closing
	void dlg_license_WindowClosing(WindowEvent event)
	{
		dispose();
	}//end dlg_license_windowClosing()
	private PanelLicenseInfo pnlLicenseInfo = new PanelLicenseInfo();
    private boolean fComponentsAdjusted = false;
    private int mServerID = 0;
    private boolean  m_IsSuccess = false;
    public String getHelpPage( Object source )
    {
        // Always returns help section 3.1.4, whatever the source.
        return  GuiHelpOnline.getHelpPage( "3.1.4" );
    }//end getHelpPage()
	class SymItem implements ItemListener
	{
	    public void itemStateChanged(ItemEvent event)
	    {
	    }
	}//end class SymItem
	class SymKey extends KeyAdapter
	{
		public void keyPressed(KeyEvent event)
		{
			// The listener is on the dialog itself, so it reacts only when the dialog receives the
			// key event.
			if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
				DlgLicense.this.btnCancelActionPerformend(null);
		}//end keyPressed()
	}//end class 
	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == DlgLicense.this)
				dlg_license_WindowClosing(event);
		}//end windowClosing()
	}//end class 
	public static void main( String[] args )
	{
	    // Standalone launch with no parent and no initialize call, so the server id stays 0 and
	    // the panel fields stay empty.
	    DlgLicense dlg = new DlgLicense( null );
	    dlg.setSize( new Dimension( 300, 300 ) );
	    dlg.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
	    dlg.setVisible( true );
	}//end main()
}//end class DlgLicense
