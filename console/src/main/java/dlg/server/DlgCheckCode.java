/*
 * Shows a modal, fixed-size dialog that pairs a wrapped, read-only description and an optional
 * icon with a PanelCheckCode, and reports whether the user confirmed. OK starts disabled and
 * follows pnlCheck.isCheckOK() on every change event from the panel, so it can be pressed only
 * while the panel reports a passing check. isCancel starts true and only the OK handler clears it;
 * Cancel and closing the window leave it true. Callers construct the dialog, call initialize to
 * set text and icon, show it, and read isCancel() once it has closed.
 */
package dlg.server;

import com.rose.awt.RDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import language.GuiLanguageTools;

import panel.PanelCheckCode;

import sys.RoseConst;

import util.RoseTools;

/**
 * 验证码对话框
 */
public class DlgCheckCode extends RDialog
{
	private static final long	serialVersionUID	= 1L;

	private JPanel				pnlMain				= new JPanel();

	private JLabel				lbIcon				= new JLabel();
	private JTextArea			taDes				= new JTextArea();

	private PanelCheckCode		pnlCheck			= new PanelCheckCode();

	private JButton				btnOk				= new JButton();
	private JButton				btnCancel			= new JButton();

	/**
	 * Defaults to true so that any exit other than OK, such as the Cancel button or closing the
	 * window, reads as cancelled.
	 */
	private boolean				isCancel			= true;

	public DlgCheckCode( Window parent, String title )
	{
		super( parent, title );

		setModal( true );
		setResizable( false );
		setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );

		/** 初始化组件 */
		taDes.setText( "" );
		// Wrapped, non-editable, transparent and borderless, the text area acts as a multi-line
		// label whose height depends on its text, which is why adjustDlgSize measures it again
		// after each text change.
		taDes.setLineWrap( true );
		taDes.setWrapStyleWord( true );
		taDes.setEditable( false );
		taDes.setRequestFocusEnabled( false );
		taDes.setOpaque( false );
		taDes.setBorder( null );

		btnOk.setMaximumSize( RoseConst.DIM_BUTTON_MAX_SIZE );
		btnOk.setMinimumSize( RoseConst.DIM_BUTTON_MIN_SIZE );
		btnOk.setPreferredSize( RoseConst.DIM_BUTTON_PRE_SIZE );
		btnOk.setMnemonic( KeyEvent.VK_O );
		btnOk.setText( "Ok" );
		// Stays disabled until pnlCheck_changed sees pnlCheck.isCheckOK() return true.
		btnOk.setEnabled( false );
		btnOk.setDefaultCapable( false );

		btnCancel.setMaximumSize( RoseConst.DIM_BUTTON_MAX_SIZE );
		btnCancel.setMinimumSize( RoseConst.DIM_BUTTON_MIN_SIZE );
		btnCancel.setPreferredSize( RoseConst.DIM_BUTTON_PRE_SIZE );
		btnCancel.setMnemonic( KeyEvent.VK_C );
		btnCancel.setText( "Cancel" );

		/** 按钮栏 */
		JPanel pnlButton = new JPanel();
		pnlButton.setLayout( new FlowLayout( FlowLayout.CENTER, 10, 5 ) );
		pnlButton.add( btnOk );
		pnlButton.add( btnCancel );
		// This fixed 300x32 preferred size feeds into pnlMain's preferred size, which
		// adjustDlgSize turns into the dialog size.
		pnlButton.setPreferredSize( new Dimension( 300, 32 ) );

		/** 显示区 */
		pnlMain.setLayout( new GridBagLayout() );
		// Grid: the icon sits at column 0 of row 0, the description spans columns 1 to 3 of row 0,
		// the check panel is at column 1 of row 1, and the button bar spans columns 0 and 1 of row
		// 2.
		pnlMain.add( lbIcon, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets( 5, 5, 0, 0 ), 0, 0 ) );
		pnlMain.add( taDes, new GridBagConstraints( 1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets( 5, 5, 0, 10 ), 0, 0 ) );

		pnlMain.add( pnlCheck, new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 10 ), 0, 0 ) );

		pnlMain.add( pnlButton, new GridBagConstraints( 0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 10 ), 0, 0 ) );

		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( pnlMain );

		/** 注册消息 */
		initEvent();

		/** 界面翻译 */
		installMutiLauguage();

		/** 根据内容，调整合适的大小 */
		adjustDlgSize();

		// Enter triggers OK through the root pane only while OK is enabled, because a disabled
		// default button does not fire.
		getRootPane().setDefaultButton( btnOk );
	}

	/**
	 * 界面翻译
	 */
	private void installMutiLauguage()
	{
		Object[][] list = new Object[][] { { btnOk, "BTN_OK" }, // 确定
				{ btnCancel, "BTN_CANCEL" }, // 取消
		};

		GuiLanguageTools.installMultiLanguage( list );
	}

	/**
	 * 注册事件
	 */
	private void initEvent()
	{
		SymActionListener action = new SymActionListener();
		btnOk.addActionListener( action );
		btnCancel.addActionListener( action );

		pnlCheck.addChangeListener( new SymChangeListener() );
		addWindowListener( new SymWindowAdapter() );
	}

	/**
	 * 根据内容，调整合适的大小
	 */
	private void adjustDlgSize()
	{
		// Validating first makes getPreferredSize reflect the current description. The dialog is
		// then set to that width and to 20 pixels more than that height.
		pnlMain.validate();

		Dimension size = pnlMain.getPreferredSize();

		RoseTools.setDialogSize( this, size.width, size.height + 20 );
	}

	/**
	 * 启动对话框
	 * 
	 * @param description
	 *            描述
	 */
	public void initialize( Object description )
	{
		// Delegates with a null icon, which clears any icon set earlier.
		initialize( description, null );
	}

	/**
	 * 启动对话框
	 * 
	 * @param description
	 *            描述
	 */
	public void initialize( Object description, Icon icon )
	{
		// A null description keeps the current text, size and position; only the icon is updated.
		if ( description != null )
		{
			// New text can change the wrapped height, so the size is recomputed and the dialog is
			// re-centred after the resize.
			taDes.setText( description.toString() );

			/** 根据内容，调整合适的大小 */
			adjustDlgSize();

			/** 放到中间 */
			RoseTools.toCenter( this );
		}

		/** 设置图标 */
		setLabelIcon( icon );
	}

	/**
	 * 设置标签上的图标
	 * 
	 * @param icon
	 */
	public void setLabelIcon( Icon icon )
	{
		// Passing null clears the label's icon.
		lbIcon.setIcon( icon );
	}

	/**
	 * 是否被取消
	 * 
	 * @return
	 */
	public boolean isCancel()
	{
		return isCancel;
	}

	/**
	 * 点击确定事件
	 * 
	 * @param e
	 */
	private void btnOk_actionPerformed( ActionEvent e )
	{
		// This is the only place the flag becomes false, and it is set before the dialog is hidden
		// and disposed.
		isCancel = false;

		setVisible( false );
		dispose();
	}

	/**
	 * 点击取消事件
	 * 
	 * @param e
	 */
	private void btnCancel_actionPerformed( ActionEvent e )
	{
		setVisible( false );
		dispose();
	}

	/**
	 * 发生变化事件
	 * 
	 * @param e
	 */
	private void pnlCheck_changed( ChangeEvent e )
	{
		// This runs on every change, so OK turns off again if the panel's input stops passing.
		btnOk.setEnabled( pnlCheck.isCheckOK() );
	}

	/**
	 * One listener serves both buttons and routes each event by its source.
	 */
	class SymActionListener implements ActionListener
	{
		@Override
		public void actionPerformed( ActionEvent e )
		{
			Object obj = e.getSource();

			if ( obj == btnOk )
			{
				btnOk_actionPerformed( e );
			}
			else if ( obj == btnCancel )
			{
				btnCancel_actionPerformed( e );
			}
		}
	}

	class SymChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged( ChangeEvent e )
		{
			Object obj = e.getSource();

			if ( obj == pnlCheck )
			{
				pnlCheck_changed( e );
			}
		}
	}

	class SymWindowAdapter extends WindowAdapter
	{
		@Override
		public void windowClosing( WindowEvent e )
		{
			// Re-asserts cancellation on a window close. OK hides and disposes without going
			// through windowClosing, so its false result is kept.
			isCancel = true;
		}

		@Override
		public void windowActivated( WindowEvent e )
		{
			// Each time the dialog becomes active, focus goes to the check panel instead of a
			// button.
			pnlCheck.requestFocusInWindow();
		}
	}
}
