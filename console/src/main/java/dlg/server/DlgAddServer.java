/*
 * Modal dialog that takes a host name or IP, a port and a timeout, and connects a new cluster
 * server from a background thread. Add, or Enter in a field, starts a thread whose run method
 * calls runSync. runSync resolves the host, sends one message to build a client session and a
 * second to register it, and reports the result to the server manager given to the constructor.
 * The Add path keeps the dialog open for more entries, while OK closes it after a successful run.
 * The volatile searchthread field is shared with the UI thread: Cancel or closing the window sets
 * it to null, and runSync checks it after each message to undo what it has done.
 */
package dlg.server;

import client.ClientInfo;
import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.Interface.InterfaceKeyEvent;
import com.rose.awt.RDialog;
import com.rose.swing.RTextField2;

import dlg.Dlg;

import gui.GuiHelpOnline;

import interfaces.InterfaceServerManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgObject;
import msg.MsgOut;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

public class DlgAddServer extends RDialog implements Runnable,InterfaceHelpOnline,InterfaceKeyEvent
{
	private static final long serialVersionUID = 1L;
	/**
	 * Worker started by each Add or OK. The UI thread sets it to null to cancel, and runSync reads
	 * it after each send, so it is volatile for cross-thread visibility.
	 */
	private volatile Thread searchthread = null;
	/**
	 * Set true once a session is registered and false when registration fails; the finally block
	 * of runSync uses it to decide whether to refocus the name field.
	 */
	private boolean isOK = false;
	/**
	 * Selects between the two flows: it is true when OK started the thread, so a successful
	 * runSync returns true and run closes the dialog.
	 */
	private boolean isBtnOK = false;
	JPanel		pnl_main					= new JPanel();
	JPanel		pnl_server					= new JPanel();
	JPanel		pnl_port					= new JPanel();
	JPanel		pnl_timeout					= new JPanel();
	JPanel		pnl_bottom					= new JPanel();
	JLabel		lb_host_name_ip				= new JLabel();
	RTextField2	tf_name						= new RTextField2();
	JPanel		pnl_right					= new JPanel();
	JLabel		lb_port						= new JLabel();
	RTextField2	tf_port						= new RTextField2();
	JLabel		lb_timeout					= new JLabel();
	RTextField2	tf_timeout					= new RTextField2();
	JPanel		pnl_btn						= new JPanel();
	JButton		btn_add						= new JButton();
	JButton		btn_ok						= new JButton();
	JButton		btn_cancel					= new JButton();
	/**
	 * Id and name of the last registered server, read through getServerId and getServerName; they
	 * stay 0 and null until a registration succeeds.
	 */
	private int    mServerId  = 0;
	private String mServerName= null;
	InterfaceServerManager mManager = null;
	/**
	 * When true, a successful add hides the dialog before the manager is notified.
	 */
	public      boolean isExist = false;

	public DlgAddServer(Window owner,InterfaceServerManager manager)
	{
		super(owner);
		mManager = manager;
		putComponents();
	}

	public DlgAddServer(Dialog owner,InterfaceServerManager manager)
	{
		super(owner);
		mManager = manager;
		putComponents();
	}

	/**
	 *	build the layout, texts and listeners
	 */
	private void putComponents()
	{
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Translated texts are applied after jbInit, so they replace its English defaults.
		// Listeners are attached last, so the setText in initComponent fires no document event and
		// the button states set there hold.
		installMutiLauguage();
		initComponent();
		addListen();
	}

	private void jbInit() throws Exception
	{
		// The English texts set in this method are defaults that installMutiLauguage overwrites.
		this.setTitle("add cluster server");
		this.setResizable(false);
		this.setModal(true);
		this.getContentPane().setLayout(new BorderLayout(0,0));
		this.setSize(410, 119);
		tf_name.setMinimumSize(new Dimension(6, 22));
		tf_name.setPreferredSize(new Dimension(6, 22));
		tf_port.setMinimumSize(new Dimension(6, 22));
		tf_port.setPreferredSize(new Dimension(6, 22));
		pnl_main.setLayout(new BorderLayout(4,4));
		this.getContentPane().add("Center", pnl_main);
		pnl_server.setLayout(new GridBagLayout());
		pnl_main.add("Center", pnl_server);
		lb_host_name_ip.setText("Host Name or IP");
		lb_host_name_ip.setLabelFor(tf_name);
		// In these constraints anchor 10 is GridBagConstraints.CENTER, and fill 1 and 2 are BOTH
		// and HORIZONTAL; the internal padding of 240 widens the name column.
		pnl_server.add(lb_host_name_ip, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(5, 5, 0, 0), 240, 6));
		lb_host_name_ip.setForeground(Color.black);
		pnl_server.add(tf_name, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 10, 2, new Insets(0, 5, 0, 0), 240, 0));
		tf_name.setBackground(Color.white);
		pnl_right.setLayout(new GridLayout(1,2,4,0));
		pnl_main.add("East", pnl_right);
		pnl_port.setLayout(new GridBagLayout());
		pnl_right.add(pnl_port);
		lb_port.setText("Port");
		lb_port.setLabelFor(tf_port);
		pnl_port.add(lb_port, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(5, 0, 0, 0), 0, 6));
		lb_port.setForeground(Color.black);
		tf_port.setText("9527");
		pnl_port.add(tf_port, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 10, 2, new Insets(0, 0, 0, 0), 20, 0));
		tf_port.setBackground(Color.white);
		pnl_timeout.setLayout(new GridBagLayout());
		pnl_right.add(pnl_timeout);
		lb_timeout.setText("Timeout");
		lb_timeout.setLabelFor(tf_timeout);
		pnl_timeout.add(lb_timeout, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(5, 0, 0, 5), 22, 6));
		tf_timeout.setText("5");
		tf_timeout.setMinimumSize(new Dimension(6, 22));
		tf_timeout.setPreferredSize(new Dimension(6, 22));
		pnl_timeout.add(tf_timeout, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 10, 2, new Insets(0, 0, 0, 5), 20, 0));
		// Alignment 2 is FlowLayout.RIGHT, so the buttons sit at the right edge.
		pnl_bottom.setLayout(new FlowLayout(2,5,5));
		this.getContentPane().add("South", pnl_bottom);
		pnl_btn.setLayout(new GridLayout(1,1,8,0));
		pnl_bottom.add(pnl_btn);
		btn_add.setText("Add");
		btn_add.setActionCommand("Add");
		btn_add.setMnemonic(65);
		btn_ok.setText("OK");
		btn_ok.setActionCommand("OK");
		btn_ok.setMnemonic(79);
		// OK starts disabled because the name field starts empty; documentUpdate enables it once
		// all three fields have text.
		btn_ok.setEnabled(false);
		pnl_btn.add(btn_add);
		pnl_btn.add(btn_ok);
		btn_cancel.setText("Cancel");
		btn_cancel.setActionCommand("Cancel");
		btn_cancel.setMnemonic(67);
		pnl_btn.add(btn_cancel);
	}

	private void initComponent()
	{
		// Name input is capped at 39 characters, and the range calls take as third argument the
		// same values, 9527 and 5, that jbInit put in the port and timeout fields.
		tf_name.setMaxInputLength(39);
		tf_name.setText("");
		tf_port.setInputRange(1025, 65535, 9527);
		tf_timeout.setInputRange(1, 60, 5);
		btn_ok.setDefaultCapable(true);
		btn_cancel.setDefaultCapable(true);
		btn_add.setDefaultCapable(true);
		// Add is the default button, so Enter in the dialog triggers Add rather than OK.
		this.getRootPane().setDefaultButton(btn_add);
		lb_host_name_ip.setDisplayedMnemonic('S');
		lb_port.setDisplayedMnemonic('P');
		lb_timeout.setDisplayedMnemonic('T');
		lb_host_name_ip.setLabelFor(tf_name);
		lb_port.setLabelFor(tf_port);
		lb_timeout.setLabelFor(tf_timeout);
		btn_add.setEnabled(false);
		btn_add.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btn_add.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btn_add.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btn_ok.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btn_ok.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btn_ok.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btn_cancel.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btn_cancel.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btn_cancel.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
	}

	private void addListen()
	{
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		btn_cancel.addActionListener(lSymAction);
		btn_ok.addActionListener(lSymAction);
		btn_add.addActionListener(lSymAction);
		// Enter inside any of the three fields reaches SymAction, which starts Add only while Add
		// is enabled.
		tf_name.addActionListener(lSymAction);
		tf_port.addActionListener(lSymAction);
		tf_timeout.addActionListener(lSymAction);

		/* document listener for all textfield */
		SymDocumentListener l = new SymDocumentListener();
		// One listener watches all three fields, so every edit re-evaluates the button state.
		tf_name.getDocument().addDocumentListener(l);
		tf_port.getDocument().addDocumentListener(l);
		tf_timeout.getDocument().addDocumentListener(l);
	}

	private void installMutiLauguage()
	{
		Object[][] list = {
				{ this,							"DLG_ADD_SERVER_TITLE"								},

				{ lb_host_name_ip, 				"DLG_ADD_SERVER_LB_SERVER_NAME_OR_IP"				},
				{ lb_port, 						"DLG_ADD_SERVER_LB_SERVER_PORT"						},
				{ lb_timeout, 					"DLG_ADD_SERVER_LB_TIME_OUT"						},

				{ btn_add, 						"BTN_ADD"											},
				{ btn_ok, 						"BTN_OK"											},
				{ btn_cancel, 					"BTN_CANCEL"										},

		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	@Override
	public void run()
	{
		// If doAsyncCommand returns true, run stops here. Otherwise runSync runs on this thread,
		// and a true result, which only the OK path produces, hides and disposes the dialog.
		if(RoseOperate.doAsyncCommand(this, "runSync"))
		{
			return;
		}

		if(runSync() == true)
		{
			this.setVisible(false);
			this.dispose();
		}
	}

	public boolean runSync()
	{
		ClientInfo client_info = null;
		ClientSession server = null;
		// The name is read before the field is cleared. Clearing it fires documentUpdate, which
		// keeps both buttons disabled until new text is typed.
		String name = tf_name.getText();
		String ip = null;
		btn_ok.setEnabled(false);
		btn_add.setEnabled(false);
		tf_name.setText("");
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try
		{
			InetAddress inet = null;
			try {
				// Accepts a host name or a literal address; a lookup failure beeps, shows a
				// message and ends the run with false.
				inet = InetAddress.getByName(name);
			}
			catch(UnknownHostException e) {
				Toolkit.getDefaultToolkit().beep();
				Dlg.showMessage(GuiLanguage.msgbox_server_name_or_ip_resolve_failed.toString(),
						GuiLanguage.msgbox_title_message.toString(), 0);
				return false;
			}

			if(inet != null)
			{
				ip = inet.getHostAddress();
			}

			try{
				// The new entry gets -1 in both id slots. A non-numeric port or timeout ends the
				// run with false and no message.
				client_info = new ClientInfo(-1, name, ip,
					 						Integer.parseInt(tf_port.getText().trim()),
											Integer.parseInt(tf_timeout.getText().trim()),
											-1);
			}catch(NumberFormatException e){
				return false;
			}

			// The first message builds a session from client_info; its success does not yet
			// register the server.
			MsgObject obj = new MsgObject(61441,this,client_info);
			MsgOut out = RoseSys.sendMessage(obj);

			if(out.isSuccessful())
			{
				server = (ClientSession)out.getObject();

				if(server != null)
				{
					// A null thread means Cancel or a window close happened during the send, so
					// the new session is destroyed instead of kept.
					if(searchthread == null)
					{
						server.destroy();
						return false;
					}
					// The second message registers the session built above.
					obj = new MsgObject(61442,this,server);
					out = RoseSys.sendMessage(obj);

					if(out.isSuccessful())
					{
						// Cancelled after registration: the server is removed again by its id,
						// undoing the add.
						if(searchthread == null)
						{
							RoseSys.removeOneServer(server.getID());
							return false;
						}
						isOK = true;
						mServerId = server.getID();
						mServerName = server.getServerName();
						RoseSys.addInformationLog(true,LocalLogCode.LOCAL_LOG_CONNECT_SERVER_SUCC,mServerName,null);
						if(mManager != null)
						{
							if(isExist)
							{
								this.setVisible(false);
							}
							// A non-zero reply from the manager rejects the server, which is then
							// removed; mServerId and mServerName still hold its values.
							int rc = mManager.respondAddServer(mServerId, mServerName);
							if(rc != 0)
							{
								RoseSys.removeOneServer(server.getID());
							}
						}
					}
					else
					{
						// The warning is skipped only when errno is 1513, a manager is set and
						// respondAddServerExist returns 0. In every other case it is logged, and
						// the session is destroyed either way.
						if(out.errno != 1513 || mManager == null
							|| mManager.respondAddServerExist(server.getServerName()) != 0)
						{
							RoseSys.addWarningLog(true,LocalLogCode.LOCAL_LOG_ADD_SERVER_FAILED,server.getServerName(),null);
						}
						server.destroy();
						isOK = false;
					}

					// Only the OK flow returns true here, letting run close the dialog; the Add
					// flow falls through to false and the dialog stays open.
					if(isBtnOK)
					{
						return true;
					}
				}
				return false;
			}
			else
			{
				// When building the session fails, the error box shows out.errno with the product
				// name as its single parameter.
				isOK = false;
				Toolkit.getDefaultToolkit().beep();
				String []parmList = new String[1];
				parmList[0] = RoseProduct.getProductName();
				Dlg.showMessage(this,GuiLanguage.msgbox_server_name_or_ip_validate_failed,out.errno,
						parmList,GuiLanguage.msgbox_title_error.toString(), 0);
				return false;
			}
		}
		finally
		{
			// Runs on every return path, the early ones included, to restore the cursor. The name
			// field gets focus unless the add succeeded and the dialog was hidden.
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(isOK == false || this.isVisible()==true)
			{
				tf_name.requestFocus();
			}
		}
	}

	/**
	 * Drops the running add thread and closes the dialog.
	 *
	 * @param event  ActionEvent
	 */
	void CancelBtn_actionPerformed(ActionEvent event)
	{
		// Clearing the field is the whole cancel signal. The worker is not interrupted; it notices
		// at its next null check in runSync and rolls back.
		if(searchthread != null && searchthread.isAlive())
		{
			try{
			searchthread = null;
			}
			catch(Exception e){};
		}

		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.setVisible(false);

		this.dispose();
	}

	void btnAdd_actionPerformed(ActionEvent event)
	{
		// A fresh thread per click. isBtnOK false makes runSync keep the dialog open, and focus
		// returns to the cleared name field for the next entry.
		searchthread = new Thread(this);
		isBtnOK = false;
		searchthread.start();
		tf_name.requestFocus();
		tf_name.setCaretPosition(0);
	}

	void btnOk_actionPerformed(ActionEvent event)
	{
		// isBtnOK is set before start, so the worker sees true when it reaches the end of runSync.
		searchthread = new Thread(this);
		isBtnOK = true;
		searchthread.start();
		// Blocks the caller, polling every 100 ms until the new thread has started.
		while(searchthread.getState() == Thread.State.NEW)
		{
			RoseTools.sleep(100);
		}
	}

	public int getServerId()
	{
		return mServerId;
	}

	public String getServerName()
	{
		return mServerName;
	}

	/**
	 *	closes the dialog when its window is closing
	 */
	class SymWindow extends WindowAdapter
	{
		@Override
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// Only closing events from this dialog itself are handled.
			if(object == DlgAddServer.this)
				dlg_WindowClose(event);
		}
	}

	class SymAction implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			// Button clicks act at once. Enter in a text field starts Add only while Add is
			// enabled, that is, when all three fields have text.
			Object object = event.getSource();
			if(object == btn_cancel)
				CancelBtn_actionPerformed(event);
			else if(object == btn_ok)
			{
				btnOk_actionPerformed(event);
			}
			else if(object == tf_name && btn_add.isEnabled())
				btnAdd_actionPerformed(event);
			else if(object == tf_port && btn_add.isEnabled())
				btnAdd_actionPerformed(event);
			else if(object == tf_timeout && btn_add.isEnabled())
				btnAdd_actionPerformed(event);
			else if(object == btn_add)
				btnAdd_actionPerformed(event);
		}
	}

	private void documentUpdate(){
		/* host name or ip address, port and timeout can't be empty */
		boolean flag = RoseString.IsNull(tf_name.getText()) ||
					 RoseString.IsNull(tf_port.getText()) ||
					 RoseString.IsNull(tf_timeout.getText());

		// flag is true when IsNull holds for any field. For example, name "host1", port "9527" and
		// timeout "" give true, so both buttons are disabled.
		btn_ok.setEnabled(!flag);
		btn_add.setEnabled(!flag);
	}

	class SymDocumentListener implements DocumentListener
	{
		@Override
		public void insertUpdate(DocumentEvent e) {
			documentUpdate();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			documentUpdate();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			documentUpdate();
		}
	}

	void dlg_WindowClose(WindowEvent event)
	{
		// Unlike Cancel, this clears the worker reference whether or not the thread is still
		// alive, and disposes without hiding first.
		if(searchthread != null)
		{
			try{
				searchthread = null;
			}
			catch(Exception e){};
		}

		this.dispose();
	}

	public String getHelpPage(Object source)
	{
		// Gives the same empty page key whatever the source.
		return GuiHelpOnline.getHelpPage("");
	}

	@Override
	public int respondKeyboardEvent(int keyID, int keyCode, char keyChar,Object source)
	{
		// Escape acts as Cancel, and Enter acts as Add when focus is not on a button and Add is
		// enabled. The result is 1 when the key was handled and 0 otherwise.
		int ret = 0;
		if(keyID == KeyEvent.KEY_PRESSED && keyCode == KeyEvent.VK_ESCAPE)
		{
			CancelBtn_actionPerformed(null);
			ret = 1;
		}
		if(keyID == KeyEvent.KEY_PRESSED && keyCode == KeyEvent.VK_ENTER && (source instanceof JButton) == false
				&& btn_add.isEnabled())
		{
			btnAdd_actionPerformed(null);
			ret = 1;
		}
		return ret;
	}
}
