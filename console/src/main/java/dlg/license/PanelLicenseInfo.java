/*
 * Panel that shows a server's name, host id and license expiry and lets the user load a .lic file
 * to set a new license on that server. One initialize overload must run first. The int-only one
 * queries the server with client command 65585 and passes the reply to the other, which stores the
 * server id and fills the fields. Open File may first demand a logon, then lets the user pick a
 * file, keeps it in the static file field and runs DoLicenseSet asynchronously. DoLicenseSet sends
 * the file bytes with command 65584, logs the outcome, and on success pops up a summary and
 * refreshes the fields.
 */
package dlg.license;

import com.rose.awt.RDialog;
import com.rose.swing.RTextField2;

import dlg.Dlg;
import dlg.server.DlgLogonServer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.server.StructGetLicenseInfo;
import struct.server.StructSetLicenseInfo;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

public class PanelLicenseInfo extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JLabel lbServerName = new JLabel();
    private JTextField tfServerName = new JTextField();
    private JLabel lbHostID = new JLabel();
    private JTextField tfHostID = new JTextField();
    private JLabel lbDate = new JLabel();
    /**
     * The date field paints in red when its first eight characters, read as MMddyyyy, give a day
     * before now. Text that cannot be parsed also paints red, because its exception takes the same
     * catch path. Text shorter than eight characters paints normally. Lenient parsing turns
     * 99999999 into a far-future date, so a permanent license stays in the normal color.
     */
    private RTextField2 tfDate = new RTextField2()
    {
		private static final long serialVersionUID = 1L;

		public void paint( Graphics g )
        {
            try
            {
                SimpleDateFormat df = new SimpleDateFormat( "MMddyyyy" );
                String txt = getText();
                if( txt != null && txt.length() >= 8 )
                {
                    txt = txt.substring( 0, 8 );
                    Date dl = df.parse( txt );
                    if( dl.before( Calendar.getInstance().getTime() ) )
                    {
                        throw new Exception( "license date expried" );
                    }//end if()
                }//end if()
                super.paint( g );
            }//end try
            catch( Exception e )
            {
                // The foreground is swapped only for this one paint and then restored, so the red
                // does not stick.
                Color c = getForeground();
                setForeground( Color.RED );
                super.paint( g );
                setForeground( c );
            }//end catch
        }//end paint()
    };//end tfDate
    JButton btnOpenFile = new JButton();
    /**
     * Static, so the last chosen file is shared by every panel and preselected the next time any
     * chooser opens. It starts at the platform's default directory.
     */
    public static File file = FileSystemView.getFileSystemView().getDefaultDirectory();
    /**
     * Set by both initialize overloads, even when the license data turns out to be null.
     */
    private int mServerId = 0;
    /**
     * When true, Open File first requires a logon to the server.
     */
    private boolean mCheckLogon = false;
    
    /**
     * Expiry value that popupTipInfo treats as a license with no end date.
     */
    private final static String PERMANENT_VALIDITY_DATE = "99999999";

    public PanelLicenseInfo()
    {
        super();
        this.setLayout( new GridBagLayout() );
        this.lbServerName.setLabelFor( tfServerName );
        this.lbServerName.setText( "Server Name:" );
        this.tfServerName.setEditable( false );
        this.tfServerName.setFont( new Font( "DialogInput", 0, 12 ) );
        this.lbHostID.setLabelFor( tfHostID );
        this.lbHostID.setText( "Host ID:" );
        this.tfHostID.setEditable( false );
        this.tfHostID.setFont( new Font( "DialogInput", 0, 12 ) );
        this.lbDate.setLabelFor( tfDate );
        this.lbDate.setDisplayedMnemonic( 'D' );
        this.lbDate.setText( "Date:" );
        
        this.tfDate.setEditable( false );
        this.tfDate.setFont( new Font( "DialogInput", 0, 12 ) );
        
        this.btnOpenFile.setPreferredSize( new Dimension( 120, 22 ) );
        this.btnOpenFile.setText( "Open File..." );
        this.btnOpenFile.setMnemonic( 'S' );
        this.btnOpenFile.addActionListener( new SymActionListener() );
        
        this.add( lbServerName, new GridBagConstraints( 
            0, //gridx
            0, //gridy
            1, //gridwidth
            1, //gridheight
            0, //weightx
            0, //weighty
            GridBagConstraints.WEST, //anchor
            GridBagConstraints.NONE, // fill
            new Insets( 5, 5, 0, 0 ), //insets
            0, //ipadx
            0 //ipady
         ) );//end this.add()
        this.add( tfServerName, new GridBagConstraints(
                1, //gridx
                0, //gridy
                1, //gridwidth
                1, //gridheight
                1, //weightx
                0, //weighty
                GridBagConstraints.CENTER, //anchor
                GridBagConstraints.HORIZONTAL, // fill
                new Insets( 5, 5, 0, 5 ), //insets
                0, //ipadx
                0 //ipady
             ) );//end this.add()
        this.add( lbHostID, new GridBagConstraints(
                0, //gridx
                1, //gridy
                1, //gridwidth
                1, //gridheight
                0, //weightx
                0, //weighty
                GridBagConstraints.WEST, //anchor
                GridBagConstraints.NONE, // fill
                new Insets( 5, 5, 0, 0 ), //insets
                0, //ipadx
                0 //ipady
             ) );//end this.add()
        this.add( tfHostID, new GridBagConstraints(
                1, //gridx
                1, //gridy
                1, //gridwidth
                1, //gridheight
                1, //weightx
                0, //weighty
                GridBagConstraints.CENTER, //anchor
                GridBagConstraints.HORIZONTAL, // fill
                new Insets( 5, 5, 0, 5 ), //insets
                0, //ipadx
                0 //ipady
             ) );//end this.add()
        
        this.add( btnOpenFile, new GridBagConstraints(
                2, //gridx
                1, //gridy
                1, //gridwidth
                1, //gridheight
                0, //weightx
                0, //weighty
                GridBagConstraints.WEST, //anchor
                GridBagConstraints.NONE, // fill
                new Insets( 5, 5, 5, 5 ), //insets
                0, //ipadx
                0 //ipady
             ) );//end this.add()
        this.add( lbDate, new GridBagConstraints(
                0, //gridx
                3, //gridy
                1, //gridwidth
                1, //gridheight
                0, //weightx
                0, //weighty
                GridBagConstraints.WEST, //anchor
                GridBagConstraints.NONE, // fill
                new Insets( 5, 5, 0, 0 ), //insets
                0, //ipadx
                0 //ipady
             ) );//end this.add()
        this.add( tfDate, new GridBagConstraints(
                1, //gridx
                3, //gridy
                1, //gridwidth
                1, //gridheight
                1, //weightx
                0, //weighty
                GridBagConstraints.CENTER, //anchor
                GridBagConstraints.HORIZONTAL, // fill
                new Insets( 5, 5, 0, 5 ), //insets
                0, //ipadx
                0 //ipady
             ) );//end this.add()
        // Empty filler in row 4 takes all spare space, so the rows above stay packed at the top.
        this.add( new JPanel(), new GridBagConstraints(
                0, //gridx
                4, //gridy
                3, //gridwidth
                1, //gridheight
                1, //weightx
                1, //weighty
                GridBagConstraints.CENTER, //anchor
                GridBagConstraints.BOTH, // fill
                new Insets( 0, 0, 0, 0 ), //insets
                0, //ipadx
                0 //ipady
             ) );//end this.add()
        installMutiLauguage();
    }//end PanelLicenseInfo()
    private void installMutiLauguage()
    {
        Object[][] list = 
        {
                { lbServerName, "DLG_LICENSE_SET_LB_SERVER_NAME" },
                { lbHostID, "DLG_LICENSE_SET_LB_HOST_ID" },
                { lbDate, "DLG_LICENSE_SET_LB_DATE" },
                { btnOpenFile, "DLG_LICENSE_OPEN_FILE" }
        };
        GuiLanguageTools.installMultiLanguage(list);
    }//end installMutiLauguage()
    public int getServerId()
    {
    	return mServerId;
    }//end getServerId()
    
    /**
     * On failure this writes an error log entry and returns false. Otherwise it casts the reply
     * object and continues in the four-argument overload.
     */
    public boolean initialize( int serverid, boolean isShowServer, boolean isCheckLogon )
    {
        String serveName = RoseSys.getServerName( serverid );
        MsgOut out = RoseSys.execClientCmd( 65585, null, serverid  );
        if(!out.isSuccessful()) 
        {
        	RoseSys.addErrorLog( true, LocalLogCode.LOCAL_LOG_LICENSE_GET_FAILED, 
        								out.errno, serveName, null );
        	return false;
        }//end if()
        StructGetLicenseInfo licenseInfo= (StructGetLicenseInfo) out.getObject();
        return this.initialize( serverid, licenseInfo, isShowServer, isCheckLogon );
    }//end initialize()
    
    public boolean initialize( int serverid, StructGetLicenseInfo info, boolean isShowServer, boolean isCheckLogon )
    {
        // The id is stored before the null check, so later actions still target this server even
        // if nothing was shown.
        mServerId = serverid;
    	if(info == null)
    	{
    		return false;
    	}//end if
    	
        mCheckLogon = isCheckLogon;
        // Hiding the server name row is one-way; a later call with isShowServer true does not show
        // it again.
        if( ! isShowServer )
        {
            this.lbServerName.setVisible( false );
            this.tfServerName.setVisible( false );
        }//end if()
        this.tfServerName.setText( RoseSys.getServerName( serverid ) );
        
        this.initLicenseInfo( info );
        return true;
    }//end initialize()

    private void initLicenseInfo( StructGetLicenseInfo info )
    {
        // Host id and date are replaced on each call.
        this.tfHostID.setText( info.getHostId() );
        if( info.isUsbKey() )
        {
            // The Open File button is only ever disabled here, for USB key licenses; in this class
            // only setAllEnable turns it back on.
            this.btnOpenFile.setEnabled(false);
        }//end if()
        // Expiry and type text are joined with no separator, and the date must come first because
        // the paint check reads only the first eight characters.
        this.tfDate.setText( info.getExpireDate() + info.getTypeInfo() );
    }//end initLicenseInfo()

    public boolean checkLicenseValid( boolean showTipBox )
    {
        return true;
    }//end checkLicenseValid()
    /**
     * Invoked by its name through RoseOperate.doAsyncCommand, so renaming it breaks Open File. It
     * reads the static file field rather than taking a parameter.
     */
    public void DoLicenseSet()
    {
        String pName = RoseProduct.getProductName();
        String[] msgParameters = {
        		pName
        };
        
        StructSetLicenseInfo li = null;
        li = getFileLicenseInfo( file );
        // An unreadable file ends the action here with no message box; only the stack trace
        // printed by getFileLicenseInfo shows it.
        if(li == null)
        {
        	return;
        }//end if
        
        MsgOut out = RoseSys.execClientCmd( 65584, li, mServerId );
        
        if( out.isSuccessful() == false )
        {
            RoseSys.addErrorLog( true, LocalLogCode.LOCAL_LOG_LICENSE_SET_FAILED, out.errno,
            		msgParameters, RoseSys.getServerName( mServerId ), null );
            return;
        }//end if()
        RoseSys.addInformationLog( true, LocalLogCode.LOCAL_LOG_LICENSE_SET_SUCC, 0, 
        		msgParameters, RoseSys.getServerName( mServerId ), null );
        
        // The reply to the set command carries the updated license, which feeds both the popup and
        // the field refresh.
        StructGetLicenseInfo info = (StructGetLicenseInfo) out.getObject();
        popupTipInfo( info );
        initLicenseInfo( info );
        
    }//end DoLicenseSet()
    
    private String formatDateString(String dateStr)
    {
        // Turns an MMddyyyy string into yyyy.MM.dd, so ABCDEFGH becomes EFGH.AB.CD. Input shorter
        // than eight characters gives an empty string. Longer input keeps everything after the
        // fourth character as the year, so ABCDEFGHI becomes EFGHI.AB.CD.
        if(dateStr.length() < 8)
        {
            return "";
        }//end if()
        
        StringBuilder date = new StringBuilder();
        
        date.append(dateStr.substring(4)).append(".");
        date.append(dateStr.substring(0,2)).append(".");
        date.append(dateStr.substring(2,4));
        
        return date.toString();
    }//end formatDateString()

    private void popupTipInfo( StructGetLicenseInfo getLicense )
    {
        String validityDate = getLicense.getExpireDate();
        // Built as HTML so the message box can render the bold part. A permanent value gets the
        // forever wording; any other value gets the limited-time wording plus the reformatted
        // expiry.
        StringBuilder msg = new StringBuilder("<html><p>");
        //permanent Validity
        if( PERMANENT_VALIDITY_DATE.equals( validityDate ) )
        {
            msg.append( GuiLanguageTools.getResource(
                    "MSG_FOREVER_LICENSE_FOR" ) );
            msg.append( "<strong>" );
            msg.append( GuiLanguageTools.getResource(
                    "MSG_FOREVER_PERMANENT_LICENSE" ) );
            msg.append( "</strong></p></html>" );
        }//end if()
        else
        {
            msg.append( GuiLanguageTools.getResource(
                    "MSG_LICENSE_HAS" ) );
            msg.append( " " + GuiLanguageTools.getResource(
                    "MSG_LIMITED_TIME" ));
            msg.append( "<br>" );
            msg.append( GuiLanguageTools.getResource(
                    "MSG_VALIDITY_DATE" ) );
            msg.append( "<strong>" );
            msg.append( formatDateString( validityDate ));
            msg.append( "</strong></p></html>" );
        }//end else()
        Dlg.showMessage( this, msg,
                0, GuiLanguage.msgbox_title_message, 
                1 );
    }//end popupTipInfo()
    
    private void btnOpenFile_actionPerformed() 
    {
     
        // The logon prompt appears only when mCheckLogon is set and the server is not logged on. A
        // cancelled or failed logon returns before the chooser opens.
        if( this.mCheckLogon && RoseSys.isServerLogon( mServerId  ) == false )
        {
            DlgLogonServer logon = new DlgLogonServer( RDialog.getActiveObj() );
            logon.initialize( mServerId, true );
            logon.setNeedValidLicense( false );
            logon.setCanSavePassword( false );
            RoseTools.toCenter( logon );
            logon.setVisible( true );
            if( logon.isLogonSucc() == false )
            {
                return;
            }//end if()
            
        }//end if()
      
        
        // Subclassed only to apply the global font to the chooser dialog when it is created.
        JFileChooser fc = new JFileChooser(){
			private static final long serialVersionUID = 1L;

			protected JDialog createDialog(Component parent)
            {
                JDialog dlg = super.createDialog( parent );
                RoseTools.updateFont( dlg, RoseConst.GLOABLE_FONT );
                return  dlg;   
            }//end createDialog()
       };
       fc.setSelectedFile( file );
       
       // The host id is read once here, so the filter matches the value shown when the chooser
       // opened.
       String hostid = tfHostID.getText();
       FileFilter hfHostId = new FileFilter(){

           public boolean accept(File f)
           {
               if( f == null )
               {
                   return false;
               }//end if()
               
               // Directories pass so the user can navigate. Files must contain the host id and end
               // with a character followed by lic, so for host id AB12 a file named srvAB12.lic
               // matches.
               if( ! f.isFile() )
               {
                   return true;
               }//end if()
               String fn = f.getName();

               if( RoseString.IsNull( fn ) )
               {
                   return false;
               }//end if
               return fn.matches(".*"+hostid+".*.lic");
           }
           public String getDescription() {
               return hostid + ".lic";
           }
       };
       
       fc.addChoosableFileFilter( hfHostId );
       
       FileFilter hfExt = new FileNameExtensionFilter( "*.lic", "lic" );
       fc.addChoosableFileFilter( hfExt );
       
       // Products that support a common license start on the plain .lic filter and others on the
       // host id filter. Both filters are added, so the user can switch between them.
       if( RoseProduct.isSupportCommonLicense() )
       {
           fc.setFileFilter( hfExt );
       }//end if()
       else
       {
           fc.setFileFilter( hfHostId );
       }//end else()

       fc.setFileSelectionMode( JFileChooser.FILES_ONLY );
       int result = fc.showOpenDialog( SwingUtilities.getWindowAncestor( this ) );
         
       if( result ==  JFileChooser.APPROVE_OPTION )
       {
           // The file is stored before the async call because DoLicenseSet reads this static
           // field.
           file = fc.getSelectedFile();
           RoseOperate.doAsyncCommand( this, "DoLicenseSet" );
       }//end if()
        
    }//end btnOpenFile_actionPerformed()
    
    
    
    //自定义的一个方法将文件中的信息读到StructSetLicenseInfo对象中
    private StructSetLicenseInfo getFileLicenseInfo( File file )
    {
       DataInputStream input = null;
       StructSetLicenseInfo setLicenseInfo;
       try
       {
           //得到读取文件的数据流
           input = new DataInputStream( new FileInputStream( file ));
           
           // Reads the whole file one byte at a time until EOFException.
           Vector<Byte> byteStream = new Vector<Byte>();
           byte onebyte;
           int size;
           while(true){
             try{
                 onebyte = input.readByte();//每次读取一个byte的字节数
                 byteStream.add(onebyte);
             }
             catch(EOFException e){
                 //如果读取到文件结尾,那么退出
                 break;
             }
           }//end while(true)
           
           size = byteStream.size();
           // Strips trailing CR (13) and LF (10) bytes, so bytes 41 42 0D 0A leave 41 42, and a
           // file of only line breaks gives an empty array.
           while( (size > 0) &&
                   ( byteStream.get(size-1) == 13 || 
                           byteStream.get(size-1)==10) )
           {
               size--;
           }//end while
           
           byte[] byteArry = new byte[size];
           for( int i = 0; i<size ; i++)
           {
               byteArry[i] = byteStream.get(i);
           }//end for
           input.close();
           
           setLicenseInfo = new StructSetLicenseInfo();
           // The trimmed bytes are passed on as they are; nothing here checks their content.
           setLicenseInfo.setLicense( byteArry );

           return setLicenseInfo;
       }
       catch(Exception e){
           // Any other failure prints the trace, closes the stream if it was opened, and falls
           // through to return null.
           e.printStackTrace();
           if(input != null)
           {
               try
               {
                   input.close();
               }//end try
               catch(IOException ie)
               {
                   ie.printStackTrace();
               }//end catch
           }
       }//end catch
       return null;
    }//end getFileLicenseInfo()
    
    //给定两个等长的字符串（HostID），返回匹配的位数
    //如果两个字符串相等，返回的将是整个字符串的长度
    //如果不等，则只能是用匹配位来做
    private int getMatchHostIDCount( String str1, String str2 )
    {
        int r = 0;
        if( (str1.length() != str2.length())
                || (str1.charAt( str1.length() - 5 ) != str2.charAt(
                        str2.length() - 5 ))
                || (str1.charAt( str1.length() - 3 ) != str2.charAt(
                                str2.length() - 3 ))
                || (str1.charAt( str1.length() - 2 ) != str2.charAt(
                                str2.length() - 2 ))
                || (str1.charAt( str1.length() - 1 ) != str2.charAt(
                                        str2.length() - 1 ))
                )
        {
            return r;
        }//end if()
        
        for( int i = 0; i < str1.length(); i++ )
        {
            if(str1.charAt( i ) == str2.charAt( i ) )
            {
                r++;
            }//end if()
        }//end for()
        return r;
    }//end getMatchHostIDCount()
    
    class SymActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            // Only clicks whose source is btnOpenFile are acted on.
            if( object == btnOpenFile )
            {
                btnOpenFile_actionPerformed();
            }//end if()
        }//end actionPerformed()
    }//end class SymActionListener
    public void setAllEnable( boolean b )
    {
        // Enables or disables all three fields and the button together, so true also re-enables a
        // button locked for a USB key.
        this.tfDate.setEnabled( b );
        this.tfHostID.setEnabled( b );
        this.tfServerName.setEnabled( b );
        this.btnOpenFile.setEnabled( b );
    }//end setAllEnable( boolean b )
}//end class PanelLicenseInfo
