/*
 * Shows a small "please wait" dialog while a method found by reflection runs, with the parent
 * window disabled meanwhile. RegisterAsyncExecRoutine resolves the Method, disables the parent and
 * starts a thread on run(). That thread waits until this dialog is visible, then calls doAsync on
 * the event thread (the default) or on itself. doAsync closes the parent when it is a Dialog and
 * the method returned Boolean true, and re-enables it otherwise. It then disposes this dialog and
 * shows the optional follow-up dialog. The caller must show this dialog after registering, or
 * run() keeps polling.
 */
package dlg;

import com.rose.awt.RDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.HeadlessException;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import sys.RoseSys;

import util.RoseTools;

/**
 * 
 * <p>Title: 异步执行</p>
 * <p>Description: 用以异步执行函数
 */
public class DlgAsyncexec extends RDialog implements Runnable {
    private static final long serialVersionUID = 1L;
    JLabel lbProgress = new JLabel();
    private Window mParent = null; //父窗体
    private Dialog mVisibleDlg = null;	//可见窗体
    private Object asyncObject = null; //执行对象
    private Method asyncMethod = null; //执行函数
    private Object[] asyncArgs = null; //执行函数的相应参数
    
    //标识异步操作是否以事件线程执行
    private boolean runAsEventThread = true;
    
    
    /**
     * This delegates to the (Window, boolean) constructor with modal set to true.
     */
    public DlgAsyncexec(Window parent) throws HeadlessException {
    	//调用两个参数的构造函数，参数为true，表示模态
        this(parent, true);
        mParent = parent; //初始化父窗体
    }
    
	/**
	 * Here the modality goes straight to the RDialog constructor, while the Window overload sets
	 * it with setModal afterwards.
	 */
	public DlgAsyncexec(Dialog owner, boolean model) throws HeadlessException {
        super(owner, model);
        mParent = owner; //初始化父窗体
        putComponent();
    }

    public DlgAsyncexec(Window owner, boolean model) throws HeadlessException {
        super(owner);
        mParent = owner;
        setModal(model);
        putComponent();
    }
    
    /**
     * Exceptions from jbInit are printed and construction goes on. The explicit 350x30 size
     * overrides whatever pack() chose.
     */
    private void putComponent() {
        try {
        	jbInit();
        	pack();
        } catch (Exception e) {
            e.printStackTrace();
        }        
        RoseTools.setDialogSize(this, 350, 30);
        RoseTools.toCenter(this);
        initMultiLanguage();
    }
    
    private void jbInit() throws Exception {
    	setSize(350, 30);
        lbProgress.setForeground(Color.blue);
        lbProgress.setHorizontalAlignment(SwingConstants.CENTER);
        lbProgress.setHorizontalTextPosition(SwingConstants.CENTER);
        lbProgress.setText("Please wait...");
        
        // The user cannot close the wait dialog; only doAsync hides and disposes it.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        getContentPane().add(lbProgress, BorderLayout.CENTER);
    }

    public void initMultiLanguage() {
        Object[][] list = {{lbProgress, "DLG_ASYC_EXEC_DESCRIPTION"}};
        GuiLanguageTools.installMultiLanguage(list);
    }

    //设置要弹出的主窗口
    public void setVisibleDialog(Dialog dlg) {
    	// Once the work finishes, this dialog is centred on the active window and shown.
    	mVisibleDlg = dlg;
    }

    //允许设置异步操作是否以EDT执行, 默认为以EDT执行
    public void setRunAsEventThread(boolean asEventThread) {
    	// This must be set before registering, because run() reads it on the new thread.
    	runAsEventThread = asEventThread;
    }
    
    /* 调用异步执行, 参数个数无限制
     * 且异步方法的每个参数必须是当前类的一个实例, 不能有基本数据类型的参数
     */
    public boolean RegisterAsyncExecRoutine(Object obj, String methodName) {
    	return RegisterAsyncExecRoutine(obj, methodName, null);
    }
    
    public boolean RegisterAsyncExecRoutine(Object obj, String methodName,
    		Object[] args) {
    	// This overload accepts only one registration per instance, since asyncObject stays set
    	// after the first call.
    	if (asyncObject != null) {
    		return false;
    	}
    	
    	try {
    		asyncObject = obj;
    		Class<?>[] _class;
    		if (args != null) {
    			//构造参数类型
    			_class = new Class<?>[args.length];
    			for (int i = 0; i < args.length; i++) {
    				// Parameter types come from each argument's runtime class, so getMethod needs
    				// an exact public signature. A method declared with a supertype will not be
    				// found, and a null argument throws; both land in the catch.
    				_class[i] = args[i].getClass();
    			}
    		} else {
    			_class = new Class<?>[0];
    		}
    		asyncMethod = obj.getClass().getMethod(methodName, _class);
			asyncArgs = args;
    		if (mParent != null) {
				mParent.setEnabled(false);
			}
    		Thread async = new Thread(this);
    		async.start();
    		return true;
    	} catch (Exception e) {
    		e.printStackTrace();
    		
    		if (mParent != null) {
				mParent.setEnabled(true);
			}
    		setVisible(false);
    		dispose();
            return false;
    	}
    }
    
    /**
     * A non-null className looks the method up on that class instead of obj's class. When
     * argsTypes matches args in length, it is used as given, which allows null arguments and
     * declared supertypes. With args null, a no-parameter method is resolved and argsTypes is
     * ignored.
     */
    public boolean RegisterAsyncExecRoutine(Object obj, String className, String methodName,
    		Class<?>[] argsTypes, Object[] args) {
    	
    	try {
    		asyncObject = obj;
			if (args == null) {
				if (className != null) {
					Class<?> cls = Class.forName(className);
					asyncMethod = cls.getMethod(methodName);
				} else {
					asyncMethod = obj.getClass().getMethod(methodName);
				}
    		} else {
    			Class<?>[] _class = new Class<?>[args.length];
    			//将参数类型直接设置，以解决参数设置的空指针问题
    			if (argsTypes != null && argsTypes.length == args.length) {
    				_class = argsTypes;
    			} else {
    				for (int i = 0; i < args.length; i++) {
        				_class[i] = args[i].getClass();
        			}
    			}
    			if (className != null) {
    				Class<?> cls = Class.forName(className);
    				asyncMethod = cls.getMethod(methodName, _class);
    			} else {
    				asyncMethod = obj.getClass().getMethod(methodName, _class);
    			}
    		}
			asyncArgs = args;
			if (mParent != null) {
				mParent.setEnabled(false);
			}
    		Thread async = new Thread(this);
    		async.start();
    		return true;
    	} catch (Exception e) {
    		e.printStackTrace();
    		if (mParent != null) {
				mParent.setEnabled(true);
			}
    		setVisible(false);
    		dispose();
    		return false;
    	}
    }
    
    /**
     * 捕获键盘事件
     * @param keyID 当前按键的ID
     * @param keyCode 当前按键所映射的键码
     * @param keyChar 当前按键的Unicode字符
     * @param source 键盘事件的源
     * @return 系统收到该响应后的继续动作代码
     */
	public int respondKeyboardEvent(int keyID, int keyCode, char keyChar, 
			Object source) {
		return 1;
	}

	/**
	 * <b>public void run()</b>
	 * <p>
	 * 执行异步操作, 通过反射动态操作
	 */
	public void run() {
		// 记录命令执行用的时间
		long testTime = 0;
		// When the debug flag is on, the method name and its elapsed time are logged.
		if (RoseSys.dbg_exec_cmd_time) {
			testTime = System.currentTimeMillis();
			RoseSys.printf("[Async exec] method:" + asyncMethod.getName());
		}
		
		//等待显示当前窗口; 且能显示后100ms, 再执行相应操作
		while (!this.isVisible()) {
			RoseTools.sleep(10);
		}
		RoseTools.sleep(100);
		
		doAsync async = new doAsync();
		//判断是否以事件线程执行
		if (runAsEventThread) {
			try {
				// Blocks this background thread until doAsync has finished on the event thread.
				SwingUtilities.invokeAndWait(async);
			} catch (InterruptedException e) {
				RoseSys.showException(e);
			} catch (InvocationTargetException e) {
				RoseSys.showException(e);
			}
		} else {
			async.run();
		}
		
		// 记录命令执行用的时间
		if (RoseSys.dbg_exec_cmd_time) {
			// For example, 1500 ms is printed as "time:1.5s".
			testTime = System.currentTimeMillis() - testTime;
			RoseSys.printf("[Async exec] method:" + asyncMethod.getName()
					+ " time:" + ((float) testTime / 1000) + "s");
		}
	}

	/**
	 * 
	 * <p>Title: doAsync</p>
	 * <p>Description: 异步操作
	 */
	class doAsync implements Runnable {
		/**
		 * <b>public void run()</b>
		 * <p>
		 * 执行异步操作
		 */
		public void run() {
	    	Object ret = null;
	    	if (asyncMethod != null) {
	    		try {
	    			// A null asyncArgs invokes a no-parameter method. Any exception is shown and
	    			// leaves ret null, so the parent is re-enabled rather than closed.
	    			ret = asyncMethod.invoke(asyncObject, asyncArgs);
	    		} catch (Exception e) {
	    			RoseSys.showException(e);
				}
	    	}
	    	RoseTools.sleep(100);
	    	// If the parent is a Dialog and the method returned Boolean.TRUE, the parent is
	    	// closed. A false, null or non-Boolean result, or a parent that is not a Dialog,
	    	// re-enables the parent instead.
	    	if (mParent != null
	    			&& mParent instanceof Dialog
	    			&& ret != null
	    			&& (ret instanceof Boolean)
	    			&& (Boolean)ret) {
	    		//释放Dialog(父类)资源
	    		mParent.setVisible(false);
	    		mParent.dispose();
	    		while (mParent.isVisible()) {
					RoseTools.sleep(100);
				}
			} else if (mParent != null) {
		        mParent.setEnabled(true);
			}
	        setVisible(false);
	        dispose();
	        // Waits until this dialog is gone, so the follow-up dialog opens only after it.
	        while (DlgAsyncexec.this.isVisible()) {
				RoseTools.sleep(100);
			}
	        
	        if (mVisibleDlg != null) {
	        	RoseTools.toCenter(RDialog.getActiveObj(), mVisibleDlg);
	        	mVisibleDlg.setVisible(true);
	        }
		}
    }
}
