/*
 * A modal Swing dialog that lets the user pick one server or all of a given set, choose a login
 * type, and log the client in on a background thread. The constructor builds the layout and the
 * login-type combo. Callers then fill the server combo through an initialize overload and either
 * show the dialog or call autoLogonServer. Changes in either combo prefill the user name, password
 * and remember box from stored cluster config, but only while isInitServerList is false.
 * doLogonAsync sends the logon command to each chosen server, saves or clears credentials, and
 * reopens the dialog listing only the servers that failed.
 */
package dlg.server;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.swing.RPasswordField;
import com.rose.swing.RTextField2;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiConfig;
import gui.GuiHelpOnline;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.cluster.StructClusterServerCfg;
import struct.server.StructClientLogin;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;

/**
 * Runnable is implemented so the dialog itself is the body of loginthread. run performs one logon
 * pass off the caller's thread.
 */
public class DlgLogonServer extends BaseDialog implements Runnable ,InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;
	JLabel lb_account = new JLabel();
	JComboBox<RoseObject> comb_account = new JComboBox<RoseObject>();
	JLabel lb_user_name = new JLabel();
    JLabel lb_password = new JLabel();
    JLabel lb_server_name = new JLabel();
    RPasswordField UPasswd_Tf = new RPasswordField();
    JComboBox<RoseObject> comb_server = new JComboBox<RoseObject>();
    RTextField2 UName_Tf = new RTextField2();
    JCheckBox cb_save_pass = new JCheckBox();
    JPanel jPanel1 = new JPanel();
    
    /**
     * Used when the remember-logon checkbox is hidden. preSize is used when it is visible and for
     * the first layout.
     */
    private static Dimension minSize = new Dimension( 300, 170);
    private static Dimension preSize = new Dimension(300, 200);
    /**
     * Sentinel "all servers" entry that initialize(Vector) puts at index 0. It is recognised by
     * identity in isSelectAllServer, and its text is set in put_components.
     */
    private RoseObject allServer = new RoseObject();
    /**
     * These two objects only hold localized text. installMultiLanguage fills their tag_s and
     * copies it into the login-type entries.
     */
    private RoseObject selfAccountStr = new RoseObject();
    private RoseObject systemAccountStr = new RoseObject();
    /**
     * Ids of servers that failed in the last doLogonAsync pass. The list is cleared at the start
     * of each pass and never holds a duplicate. An id is added only when RoseSys.getServer returns
     * non-null for it.
     */
    private Vector<Integer> vecLogonFaildServer = new Vector<Integer>();

    /**
     * The logon thread. doLogonServer, cancel and window close all do nothing while it is alive,
     * so two passes never run together.
     */
    Thread loginthread = null;

    /**
     * Copied into every logon request. When true, a successful reply without a valid license is
     * logged off and counted as a failure.
     */
    private boolean needValidLicense = true;

    /**
     * 是否登录成功
     */
    boolean logonSucc = false;
    
    /**
     * Set while fillServers or initialize(Vector) repopulates comb_server, so both item handlers
     * return early. It is cleared just before the final selection so that selection does trigger
     * prefill.
     */
    private boolean isInitServerList = false;

    /**
     * put_components must run first: it creates the listeners that installMultiLanguage's refill
     * of comb_account fires. buildDefaultUser then returns early because comb_server is still
     * empty.
     */
    public DlgLogonServer(Window parent)
    {
        super(parent);
        put_components();
    
        installMultiLanguage();
    	
    }
    
    private void put_components()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        addWindowListener(new SymWindow());
        addComponentListener(new SymComponent());
        // One SymItem serves both combos and dispatches by event source.
        SymItem lSymItem = new SymItem();
        comb_server.addItemListener(lSymItem);
        comb_account.addItemListener(lSymItem);
        allServer.tag_s = GuiLanguage.all_server.toString();
        
        setFastKey();
        initButtonDimension();
    }
    
    private void initButtonDimension()
    {
		// With btnOk as the root pane default button, Enter in most fields presses OK.
		btnCancel.setDefaultCapable(true);
    	btnOk.setDefaultCapable(true);
    	getRootPane().setDefaultButton(btnOk);
    }
    
	private void jbInit() throws Exception
    {
        // These English texts are defaults. installMultiLanguage pairs the same components with
        // language keys.
        lb_user_name.setText("User name");
        lb_user_name.setDisplayedMnemonic('U');
	    lb_user_name.setLabelFor(UName_Tf);
       lb_password.setText("Password");
       lb_password.setDisplayedMnemonic('P');
	    lb_password.setLabelFor(UPasswd_Tf);
		lb_server_name.setText("Server name");
		lb_server_name.setDisplayedMnemonic('S');
		lb_server_name.setLabelFor(comb_server);
		
        comb_server.setMinimumSize(new Dimension(29, 22));
        comb_server.setPreferredSize(new Dimension(29, 22));
        
        comb_account.setMinimumSize(new Dimension(29, 22));
        comb_account.setPreferredSize(new Dimension(29, 22));
        
        lb_account.setLabelFor(comb_account);
        lb_account.setDisplayedMnemonic('L');
        lb_account.setText("Login type");

		cb_save_pass.setMnemonic('R');
		cb_save_pass.setText("Remember Logon information");

        // Matches the name buildDefaultUser fills in for the non-system login type.
        UName_Tf.setText("admin");
        UName_Tf.setFont(RoseConst.GLOABLE_FONT);
        UName_Tf.setMinimumSize(new Dimension(6, 22));
        UName_Tf.setPreferredSize(new Dimension(6, 22));
        UName_Tf.setMaxInputLength(254);

        UPasswd_Tf.setFont(RoseConst.GLOABLE_FONT);
        UPasswd_Tf.setMinimumSize(new Dimension(6, 22));
        UPasswd_Tf.setPreferredSize(new Dimension(6, 22));
        UPasswd_Tf.enableInputMethods(true);
        JPanel plContentMain = new JPanel();
        plContentMain.setLayout(new GridBagLayout());
        // Labels sit in column 0. Fields sit in column 2, span 3 columns and get weightx 1, so
        // they take all extra width.
        plContentMain.add(lb_server_name, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        
        plContentMain.add(comb_server, new GridBagConstraints(2, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(8, 4, 0, 8), 0, 0));
        plContentMain.add(lb_account, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        plContentMain.add(comb_account, new GridBagConstraints(2, 1, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 8), 0, 0));
        plContentMain.add(lb_user_name, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 8, 0, 0), 0, 0));
        plContentMain.add(UName_Tf, new GridBagConstraints(2, 2, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 8), 0, 0));
        plContentMain.add(lb_password, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 8, 0, 0), 0, 0));
        plContentMain.add(UPasswd_Tf, new GridBagConstraints(2, 3, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 8), 0, 0));
        plContentMain.add(cb_save_pass, new GridBagConstraints(2, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
        // The empty jPanel1 in row 5 has weighty 1, so it absorbs spare height and keeps the rows
        // packed at the top.
        plContentMain.add(jPanel1, new GridBagConstraints(2, 5, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
        setBodyPanel(plContentMain);
        
        showDescribePanel(false);
        showPanelLine(false);
        setSize(preSize);
        setTitle("Logon server");
        setResizable(false);
        setModal(true);
        // The window close button is routed to dlg_Logon_WindowClosing, which refuses to close
        // while a logon thread is running.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setVisible(false);
    }
	@Override
	public void addNotify() {
		
		// After the native peer exists, each content-pane child is shifted by the frame insets.
		// For example, with insets left 8 and top 30, a child at (0,0) moves to (8,30).
		super.addNotify();
		if ( fComponentsAdjusted )
			return;

		// Adjust components according to the insets 
		Insets ins = getInsets();
		Component components[] = getContentPane().getComponents();
		for ( int i = 0; i < components.length; i++ )
		{
			Point p = components[ i ].getLocation();
			p.translate( ins.left, ins.top );
			components[ i ].setLocation( p );
		}
		
		// The flag makes the shift happen only once, even if addNotify runs again after a dispose
		// and re-show.
		fComponentsAdjusted = true;
		
	}
	boolean fComponentsAdjusted = false;
	
    @Override
	public void installMultiLanguage()
	{
		super.installMultiLanguage();
		
		Object [][] list = new Object[][]{
				{this,"DLG_LONGON_SERVER_TITLE"},
				{lb_server_name,"DLG_LONGON_SERVER_LB_SERVER_NAME"},
				{lb_user_name,"DLG_LONGON_SERVER_LB_USER_NAME"},
				{lb_password,"DLG_LONGON_SERVER_LB_PASSWORD"},
				{lb_account,"DLG_LONGON_SERVER_LB_ACCOUNT"},
				{selfAccountStr,"DLG_LONGON_SERVER_STR_SELF_ACCOUNT"},
				{systemAccountStr,"DLG_LONGON_SERVER_STR_SYSTEM_ACCOUNT"},
				{cb_save_pass,"DLG_LONGON_SERVER_CB_REMEMBER_LOGON_INFO"}
		};
		
		GuiLanguageTools.installMultiLanguage(list);
		
		// The combo is rebuilt on every call, so the login type always returns to index 0. The
		// removal and the selection fire comb_account_itemStateChanged.
		comb_account.removeAllItems();
		// tag_i 0 means own account and 1 means system account. isSystemAccount, getSystemAccount
		// and setSystemAccount all depend on these two values.
		comb_account.addItem(new RoseObject(selfAccountStr.tag_s,0));
		comb_account.addItem(new RoseObject(systemAccountStr.tag_s,1));
		comb_account.setSelectedIndex(0);
	}


   public void initialize(int serverID, boolean onlyThisServer)
    {
        fillServers(serverID, onlyThisServer);
    }

	/**
	 * A single id goes to fillServers in only-this-server mode, which applies the online and
	 * not-yet-logged-on filter. Several ids are listed under allServer without that filter, each
	 * named through RoseSys.getServerName.
	 */
	public void initialize(Vector<Integer> vecServerId) {
		comb_server.removeAllItems();
		 if(vecServerId.size() == 1)
		 {
			 fillServers(vecServerId.get(0),true);
			 return;
		 }
		 this.isInitServerList = true;
		 comb_server.addItem(allServer);
		 for(int i =0;i < vecServerId.size();i++)
		 {
			 int serverId = vecServerId.get(i);
			 String serverName = RoseSys.getServerName(serverId);
			 RoseObject obj = new RoseObject(serverName,serverId);
			 comb_server.addItem(obj);
		 }
		 // addItem on an empty combo selects the first entry, so selecting 0 directly would fire
		 // no change. Clearing to -1 under the flag makes the later select a real change that runs
		 // prefill.
		 comb_server.setSelectedIndex(-1);
		this.isInitServerList = false;
		 comb_server.setSelectedIndex(0);
	}

	public void setNeedValidLicense( boolean validLicense )
    {
        this.needValidLicense = validLicense;
    }

    public void setCanSavePassword(boolean b)
    {
        // Hiding the checkbox also unchecks it, so isRecordLogonInfo reports false, and the dialog
        // shrinks to minSize.
        cb_save_pass.setVisible(b);
        if (!b)
        {
            cb_save_pass.setSelected(false);
            setSize(minSize);
        }else
        {
          setSize(preSize);  
        }
    }

    /**
     * 返回是否登录成功
     * 
     * @return boolean
     */
    public boolean isLogonSucc()
    {
        return this.logonSucc;
    }

	/**
	 * With allServer selected, ids are read from index 1 on, skipping the sentinel. For example,
	 * [all, 3, 7] gives [3, 7]. Otherwise the result holds only the selected id.
	 */
	public Vector<Integer> getSelectServer() {
		
		Vector<Integer> vecServerId = new Vector<Integer>();
		if(this.isSelectAllServer())
		{
			for(int i =1;i < comb_server.getItemCount();i++)
			{
				vecServerId.add(((RoseObject)comb_server.getModel().getElementAt(i)).tag_i);
			}
		}
		else
		{
			vecServerId.add(((RoseObject)comb_server.getSelectedItem()).tag_i);
		}
		return vecServerId;
	}
    
    /**
     * Repeats the mnemonics already set in jbInit.
     */
    private void setFastKey()
    {
        lb_password.setDisplayedMnemonic('P');
        lb_user_name.setDisplayedMnemonic('U');

        lb_server_name.setDisplayedMnemonic('S');
        lb_account.setDisplayedMnemonic('L');
    }

    /**
     * Reads the server list from RoseSys and lists each server that is online and not yet logged
     * on. index records the combo position of serverID among the entries added. With only set, the
     * loop stops at the requested server, and it is still added even if offline or already logged
     * on.
     */
    private void fillServers(int serverID, boolean only)
    {

        int index = -1;
        int cnt = 0;
        Vector<RoseObject> list = RoseSys.getServerList();
        comb_server.removeAllItems();
        if ((list == null) || (list.size() == 0)) return;
        isInitServerList = true;

        for (int i = 0; i < list.size(); i++)
        {
            RoseObject item = (RoseObject) list.elementAt(i);
            if (!RoseSys.isServerOnline(item.tag_i)
                    || RoseSys.isServerLogon(item.tag_i))
            {
                // Offline or logged-on servers are skipped, except that in only mode a match for
                // serverID is added alone and ends the loop.
                if (only && serverID == item.tag_i)
                {
                    comb_server.addItem(item);
                    cnt++;
                    break;
                }

                continue;
            }

            // Example: list A(1) online, B(2) offline, C(3) online, with serverID 3 and only
            // false. A is added at 0, B is skipped, and C gets index 1 and is added. C ends up
            // selected.
            if (serverID == item.tag_i) index = cnt;

            if (only)
            {
                if (index != -1)
                {
                    comb_server.addItem(item);
                    cnt++;
                    break;
                }

            } else
            {
                comb_server.addItem(item);
                cnt++;
            }
        }

        // When nothing qualified, the method returns with the combo empty and selects nothing.
        if (cnt <= 0)
        {
            return;
        }

        

        if (only)
        {
            // A single fixed server cannot be changed, and it is always at position 0.
            comb_server.setEnabled(false);
            index = 0; // 总是第一个
        }
        comb_server.setSelectedIndex(-1);
        isInitServerList = false;
        // In list mode, a serverID not in the combo leaves index -1, so nothing is selected.
        comb_server.setSelectedIndex(index);
    }

    /**
     * 判断是否可以记录登录信息
     * 
     * @return boolean
     */
    public boolean isRecordLogonInfo()
    {
        return cb_save_pass.isSelected();
    }

    void changeBottomStatus()
    {
        // OK is enabled only when the trimmed user name is non-empty.
        if (UName_Tf.getText().trim().length() == 0) btnOk.setEnabled(false);
        else
            btnOk.setEnabled(true);
    }

    private boolean isSelectAllServer()
    {
        // An identity comparison with the sentinel, so a server that merely has the same text
        // never matches.
        return comb_server.getSelectedItem() == allServer;
    }

    public void run()
    {
        // OK is disabled and the wait cursor shown for the whole pass.
        btnOk.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Passes the method name "doLogonAsync" to RoseOperate.doAsyncCommand. Only if that
		// returns false is doLogonAsync called directly, and the dialog is hidden and disposed
		// only when one of them returns true.
		if (RoseOperate.doAsyncCommand(this,this, "doLogonAsync", null, false, null)
				|| doLogonAsync()) {
			 
			setVisible(false);
			dispose();
		}
		// Runs after success or failure, so OK is usable again.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		btnOk.setEnabled(true);
    }

    /**
     * 是否使用系统管理员帐号登录
     * 
     * @return true:系统管理员帐号登录 false:非系统管理员帐号登录
     */
    private boolean isSystemAccount()
    {
        
        RoseObject obj = (RoseObject)comb_account.getSelectedItem();
        return (obj != null && obj.tag_i == 1);
    }
    
    /**
     * Returns 0 when no entry is selected. doLogonAsync stores this value with saved credentials,
     * and setSystemAccount restores it.
     */
    private int getSystemAccount()
    {
        RoseObject obj = (RoseObject)comb_account.getSelectedItem();
    	if(obj != null)
        {
        	return obj.tag_i;
        }
        return 0;
    }
    
    /**
     * Selects the first entry whose tag_i matches, and leaves the selection alone when none does.
     * A real change fires buildDefaultUser.
     */
    private void setSystemAccount(int account)
    {
       for(int i = 0;i < comb_account.getItemCount();i++)
       {
    	   RoseObject obj = (RoseObject) comb_account.getItemAt(i);
    	   if(account == obj.tag_i)
    	   {
    		   comb_account.setSelectedIndex(i);
    		   break;
    	   }
       }
        
    }

    public boolean doLogonAsync()
    {
        int i;
		String password = null;
		RoseObject item = null;
		StructClientLogin logon = new StructClientLogin();

		// 密码可以为空
		try {
			// getPassword's char array is turned into a String. If this throws, password stays
			// null, and the logon is still sent.
			password = new String(UPasswd_Tf.getPassword());
		} catch (Exception e) {
		}
		
		item = (RoseObject) comb_server.getSelectedItem();
		// With no server selected, the method returns false without changing logonSucc or the
		// failure list.
		if (item == null) {
			return false;
		}
		
		
		Vector<Integer> vecServerId = new Vector<Integer>();
		if(this.isSelectAllServer())
		{
			for(i = 1;i < comb_server.getItemCount();i++)
			{
				vecServerId.add(((RoseObject)comb_server.getModel().getElementAt(i)).tag_i);
			}
		}
		else
		{
			vecServerId.add(item.tag_i);
		}
		// logonSucc starts true, and any failing server clears it. For example, servers [3, 7]
		// where 7 fails give false with vecLogonFaildServer = [7].
		this.logonSucc = true;
		vecLogonFaildServer.clear();
		for(int t =0; t < vecServerId.size();t++)
		{
			int serverID = vecServerId.get(t);
			// The system login type sends the password through setSystemPassword; the own-account
			// type uses setPassword.
			if (isSystemAccount()) {
				logon.setSystemPassword(password);
			} else {
				logon.setPassword(password);
			}

			logon.setUsername(UName_Tf.getText().trim());
			logon.setNeedValidLicense(needValidLicense);
			
			String serverName = RoseSys.getServerName(serverID);
			// command 2: logon
			MsgOut out = RoseSys.execClientCmd(2, logon,serverID);
			if (out.isSuccessful()) {
				logon = (StructClientLogin) out.getObject();
				// A license-invalid reply counts as a failure only when needValidLicense is set.
				// Command 11 then logs off the session just opened.
				if (!logon.isValidLicense() && needValidLicense) {
					// command 11: logoff
					RoseSys.execClientCmd(11, null,serverID);
					if(!this.vecLogonFaildServer.contains(serverID))
					{
						if(RoseSys.getServer(serverID) != null)
							this.vecLogonFaildServer.add(serverID);
					}
					
					this.logonSucc = false;
				} else {
				
					int hostSign = RoseSys.getServerHostSign(serverID);
					// Stored config is keyed by host sign. If there is none, an entry is created
					// from the live session's IP and port, or with an empty address and port 0
					// when there is no session, and then registered.
					StructClusterServerCfg gsc = GuiConfig.getClusterServerConfig(hostSign);
					
					if (gsc == null) {
						ClientSession cs = RoseSys.getServer(serverID);
						if (cs != null)
							gsc = new StructClusterServerCfg(
									serverName, hostSign,
									cs.getIP(), cs.getPort());
						else
							gsc = new StructClusterServerCfg(
									serverName, hostSign,"", 0);
						GuiConfig.addClusterServer(gsc);
					}

					// When remember is checked, the name, password and login type are saved. When
					// it is not, any earlier saved info is cleared. The config is committed after
					// each successful server either way.
					if (cb_save_pass.isSelected()) {
						gsc.setLogonInfo(UName_Tf.getText().trim(),
								password);
						gsc.setLoginSystemAccount(getSystemAccount());
                   
					} else if (gsc.isRecordLogonInfo()) {
						gsc.clearLogonInfo();
					}
					GuiConfig.commit();


					// A successful reply is not enough: the server must also report as logged on
					// through RoseSys.isServerLogon.
					boolean oneServerlogonSucc =RoseSys.isServerLogon(serverID);
					if (oneServerlogonSucc) {
					

						RoseSys.addInformationLog(true,
								LocalLogCode.LOCAL_LOG_LOGON_SERVER_SUCC, serverName,
								null);
					
					} else {
						this.logonSucc = false;
						if(!this.vecLogonFaildServer.contains(serverID))
						{
							if(RoseSys.getServer(serverID) != null)
								this.vecLogonFaildServer.add(serverID);
						}
						// Error number 0 is logged because this failure has no reply error code.
						showLogFaildLog(serverName,0 );
					}
				}
			} else {
				// For a failed reply, the server's errno is logged and shown. OK is re-enabled and
				// focus returns to the password field.
				showLogFaildLog(serverName, out.errno);
				Dlg.showMessage(GuiLanguage.msgbox_logon_server_failed
						.toString(), out.errno,
						GuiLanguage.msgbox_title_error.toString(),
						0);

				btnOk.setEnabled(true);
				UPasswd_Tf.requestFocus();
				if(!this.vecLogonFaildServer.contains(serverID))
				{
					if(RoseSys.getServer(serverID) != null)
					   this.vecLogonFaildServer.add(serverID);
				} 
				this.logonSucc = false;
			}
		}
		if(!this.isLogonSucc())
		{
			 // Runs on the event thread after the pass. It rebuilds the server combo from the
			 // failed ids only and shows the dialog again. If no failed id was recorded because no
			 // session existed, the dialog is not reopened.
			 SwingUtilities.invokeLater(new Runnable() {
				  public void run() {
						if (!DlgLogonServer.this.vecLogonFaildServer.isEmpty()) {
							DlgLogonServer.this
									.initialize(DlgLogonServer.this.vecLogonFaildServer);
							DlgLogonServer.this.setVisible(true);
						}
                    }
				  });
						
			
		}
		return this.logonSucc;
	}

   
    
    /**
     * Writes a local error log entry for the server, with errorNo as the reply error code, or 0
     * when there was none.
     */
    private void showLogFaildLog(String serverName,int errorNo)
    {
    	
    	RoseSys.addErrorLog(true,  LocalLogCode.LOCAL_LOG_LOGON_SERVER_FAILED, errorNo,  serverName,
                null);
    }
    

    /**
     * Starts the same background logon as the OK button, using whatever fields and server the
     * dialog currently holds.
     */
    public void autoLogonServer()
    {
        doLogonServer();
    }

    private void doLogonServer()
    {
        // A second request while a pass is running is ignored.
        if ((loginthread != null) && (loginthread.isAlive()))
        {
            return;
        }
        // Reset before the thread starts, so isLogonSucc never reports a finished earlier pass
        // while the new one runs.
        this.logonSucc = false;
        loginthread = new Thread(this);
        loginthread.start();
    }

    protected void btnOkActionPerformend(ActionEvent event)
    {
    	doLogonServer();
    }

    protected void btnCancelActionPerformend(ActionEvent event)
    {
        // Cancel is ignored during a logon. It only hides the dialog, whereas closing the window
        // disposes it.
        if ((loginthread != null) && (loginthread.isAlive()))
        {
            return;
        }

        setVisible(false);
    }


    void dlgLogon_windowOpened(WindowEvent event)
    {
        // The remember box opens checked exactly when it is visible.
        cb_save_pass.setSelected(cb_save_pass.isVisible());
    }

    void dlgLogon_componentShown(ComponentEvent event)
    {
        btnOk.setEnabled(true);
        UPasswd_Tf.requestFocus();
    }

    /**
     * Prefills the fields when the server choice changes, and is skipped during repopulation. The
     * password is always cleared.
     */
    void SNameCb_itemStateChanged(ItemEvent event)
    {
        if ( this.isInitServerList ) return;
           
        UPasswd_Tf.setText("");
        RoseObject item = (RoseObject) comb_server.getSelectedItem();
        if (item == null) return;
        // For allServer, the loop skips the sentinel and uses the first real server for the OS
        // lookup. For example, [all, 3, 7] uses 3.
        if(item == allServer)
        {
        	for(int i = 0;i < comb_server.getItemCount();i++)
        	{
        		item = (RoseObject) comb_server.getItemAt(i);
        		if(item != allServer) break;
        	}
        }
        // The user name is filled in only when empty. The system type gets "administrator" when OS
        // type is 0 and "root" otherwise; the own-account type gets "admin".
        if (RoseString.IsNull(UName_Tf.getText()))
        {
            if(isSystemAccount())
			{	
				 // OS type 0: Windows
				 if(RoseSys.getOSType(item.tag_i)==0)
					UName_Tf.setText("administrator");
				 else
					UName_Tf.setText("root");
			}else
			{
				 UName_Tf.setText("admin");
			}
        }

        // All servers share no stored config, so only the product default picks the login type.
        if(isSelectAllServer())
        {
				if(RoseProduct.isDefaultSystemAccess())
				{
					setSystemAccount(1);
				}
				else
				{
					setSystemAccount(0);
				}
        	return;
        }
        int hostSign = RoseSys.getServerHostSign(item.tag_i);
        StructClusterServerCfg mgs = GuiConfig.getClusterServerConfig(hostSign);
        if (mgs != null)
        {
            // Saved credentials restore the name, password and login type, then return.
            // setSystemAccount may fire buildDefaultUser, which restores the same saved data
            // because the login type now matches.
            if (mgs.isRecordLogonInfo())
            {
                cb_save_pass.setSelected(true);
                UName_Tf.setText(mgs.getUserName());
                UPasswd_Tf.setText(mgs.getPassword());
                setSystemAccount(mgs.getLoginSystemAccount());
                return;
            } else
                cb_save_pass.setSelected(false);
        }
        // Without saved credentials, the login type falls back to the product default.
        if(RoseProduct.isDefaultSystemAccess())
        {
        	setSystemAccount(1);
        }else
        {
        	setSystemAccount(0);
        }
        
        
    }

  
    
    void comb_account_itemStateChanged(ItemEvent event)
    {
    	buildDefaultUser();
       
    }
    
    
    /**
     * Unlike the server handler, this always overwrites the user name with the default for the
     * chosen login type and OS.
     */
    private void buildDefaultUser()
    {
    	 if ( this.isInitServerList ) return;
         UPasswd_Tf.setText("");
         RoseObject item = (RoseObject) comb_server.getSelectedItem();
         if (item == null) return;
         if(item == allServer)
         {
         	for(int i = 0;i < comb_server.getItemCount();i++)
         	{
         		item = (RoseObject) comb_server.getItemAt(i);
         		if(item != allServer) break;
         	}
         }
		 if(isSystemAccount())
		 {
			 // OS type 0: Windows
			 if(RoseSys.getOSType(item.tag_i) == 0)
				 UName_Tf.setText("administrator");
			 else
				 UName_Tf.setText("root");
		 }else
		 {
			 UName_Tf.setText("admin");
		 }
		 
		 if(isSelectAllServer()) return;
		 
		 int hostSign = RoseSys.getServerHostSign(item.tag_i);
         StructClusterServerCfg mgs = GuiConfig.getClusterServerConfig(hostSign);
         if (mgs != null)
         {
             if (mgs.isRecordLogonInfo())
             {
            	 // Saved credentials are restored only when they were saved under the login type
            	 // now selected. Switching to the other type therefore keeps the defaults.
            	 if(this.getSystemAccount() == mgs.getLoginSystemAccount())
            	 {
	                 cb_save_pass.setSelected(true);
	                 UName_Tf.setText(mgs.getUserName());
	                 UPasswd_Tf.setText(mgs.getPassword());
            	 }
             } else
                 cb_save_pass.setSelected(false);
         }
    }
    

    void dlg_Logon_WindowClosing(WindowEvent event)
    {

    	// Closing is refused during a logon. Otherwise the dialog is disposed.
    	if ((loginthread != null) && (loginthread.isAlive()))
        {
            return;
        }
        
        dispose();
    }
    
    public String getHelpPage(Object comp)
	{
		// The same help page is returned whatever component is asked about.
		return GuiHelpOnline.getHelpPage("4.2.1");
	}
    

	@Override
	public int respondKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		// Enter is handled here only when the base class left it unhandled (0) and the key is a
		// press.
		int ret = super.respondKeyboardEvent(keyID, keyCode, keyChar, source);
		if (ret == 0 && keyID == KeyEvent.KEY_PRESSED) {
			if (keyChar == '\n') {
				// Enter moves focus from the server combo to the user name, and from the user name
				// to the password.
				if (source == comb_server) {
					UName_Tf.requestFocusInWindow();
				} else if (source == UName_Tf) {
					UPasswd_Tf.requestFocusInWindow();
				} else {
					// In other fields, Enter starts the logon when OK is enabled and returns 1 to
					// mark the key handled. Buttons are excluded, so this branch never starts a
					// logon when a button has focus.
					if ((source instanceof AbstractButton) == false) {
						if (btnOk.isEnabled() ) {
							btnOkActionPerformend(null);
							ret = 1;
						}
					}
				}
			}
		}

		return ret;
	}
    
    /**
     * Forwards open and close events only when they come from this dialog.
     */
    class SymWindow extends java.awt.event.WindowAdapter
    {
        public void windowOpened(java.awt.event.WindowEvent event)
        {
            Object object = event.getSource();
            if (object == DlgLogonServer.this) dlgLogon_windowOpened(event);
        }

        public void windowClosing(java.awt.event.WindowEvent event)
        {
            Object object = event.getSource();
            if (object == DlgLogonServer.this) dlg_Logon_WindowClosing(event);
        }
    }

    /**
     * Forwards componentShown only for this dialog, so the OK button and password focus are reset
     * each time it appears.
     */
    class SymComponent extends java.awt.event.ComponentAdapter
    {
        public void componentShown(java.awt.event.ComponentEvent event)
        {
            Object object = event.getSource();
            if (object == DlgLogonServer.this) dlgLogon_componentShown(event);
        }
    }

    /**
     * Routes item events by source: comb_server to SNameCb_itemStateChanged and comb_account to
     * comb_account_itemStateChanged.
     */
    class SymItem implements java.awt.event.ItemListener
    {
        public void itemStateChanged(java.awt.event.ItemEvent event)
        {
            Object object = event.getSource();
            if (object == comb_server) SNameCb_itemStateChanged(event);
            else if (object == comb_account)
            {
                comb_account_itemStateChanged(event);
            }
        }
    }

}
