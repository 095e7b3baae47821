/*
 * Dialog that pairs a server list with a license panel, so that picking a server shows that
 * server's license. initialize loads the list from RoseSys and gives the panel server id -1 with
 * no data, which leaves its fields empty. The list reports selections back through
 * respondSelectServer. After the window is closed, the list is uninitialized and RoseSys removes
 * servers not in view.
 */
package dlg.license;

import comps.BaseDialog;

import interfaces.InterfaceSelectServer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;

import language.GuiLanguageTools;

import struct.server.StructGetLicenseInfo;

import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

public class DlgLicenseManager extends BaseDialog implements InterfaceSelectServer
{
	private static final long serialVersionUID = 0L;
	private PanelServerList serverList;
    private PanelLicenseInfo licenseInfo;
    public DlgLicenseManager( Window w )
    {
        super(w);
        this.putComponet();
        this.installMultiLanguage();
        // The size is fixed before centering, so toCenter places the final 480x350 window.
        setSize(new Dimension( 480, 350 ));
        RoseTools.toCenter(this);
    }//end DlgLicenseManager()
    private void putComponet()
    {
        // The list gets this dialog as the InterfaceSelectServer that receives its selections.
        this.serverList = new PanelServerList( this );
        this.licenseInfo = new PanelLicenseInfo();
        JPanel plContent = new JPanel();
        plContent.setLayout( new BorderLayout() );
        plContent.add( new JPanel(), BorderLayout.NORTH );
        plContent.add( this.serverList, BorderLayout.CENTER );
        plContent.add( this.licenseInfo, BorderLayout.SOUTH );
        this.setBodyPanel( plContent );
        this.showDescribePanel( false );
        this.showPanelLine( false );
        this.showCloseButtonOnly();
        this.addWindowListener( new SymWindowAdapter() );
    }//end putComponet()
    public void installMultiLanguage()
    {
    	super.installMultiLanguage();
    	Object[][] list = 
    	{
    			{ this, "DLG_LICENSE_SET_TITLE" }
    	};
    	GuiLanguageTools.installMultiLanguage(list);
    }//end installMultiLanguage()
    public void initialize()
    {
        this.serverList.initialize( RoseSys.getServerList() );
        // With null info, the panel only records server -1 and returns false.
        this.licenseInfo.initialize( -1, null, false, true );
    }//end initialize()
    public void respondSelectServer( Vector<RoseObject>  veclist )
    {
        // An empty or null selection leaves the panel showing the previous server.
        if( veclist == null || veclist.isEmpty() )
        {
        }//end if()
        else
        {
            // Only the first selected entry is used, and its tag_i is taken as the server id.
            RoseObject obj = veclist.get( 0 );
            // If the entry already carries license data it is shown directly; otherwise the panel
            // queries the server itself.
            if( obj.tag_o != null && (obj.tag_o instanceof StructGetLicenseInfo ))
            {
                this.licenseInfo.initialize( obj.tag_i, (StructGetLicenseInfo)(obj.tag_o),
                        false, true );
            }//end if()
            else
            {
                this.licenseInfo.initialize( obj.tag_i, false, true );
            }//end if()
        }//end else()
    }//end respondSelectServer()
    private void exitDialog()
    {
        // Reached from windowClosed, so it runs after the dialog has been disposed, not when
        // closing starts.
        this.serverList.uninitial();
        RoseSys.removeServerNotInView();
    }//end exitDialog()
    private class SymWindowAdapter extends WindowAdapter
    {
        public void windowClosed( WindowEvent e )
        {
            DlgLicenseManager.this.exitDialog();
        }//end windowClosed()
    }//end class
}//end class DlgLicenseManager
