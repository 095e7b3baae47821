/*
 * Shows a splash window with an about image and a progress bar while a method chosen by the caller
 * runs on a background thread. RegisterAsyncExecRoutine looks up the method by name and starts
 * this object as a thread. run then shows the window, invokes the method while holding lock,
 * passes any exception to RoseSys.showException and sets bFinished. Callers advance the bar with
 * forward or fill it with full.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.lang.reflect.Method;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

import panel.PanelAbout;

import sys.RoseSys;

public class GuiStartup extends JWindow 
implements Runnable {
    private static final long serialVersionUID = 1L;
    
    PanelAbout panel_startup_image = new PanelAbout();
    public GuiStartup(Frame frame) {
        super(frame);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
      
        toFront();
        panel_startup_image.setForStart();
        setSize(570, 296);
    }

    private void jbInit() throws Exception {
        jPanel1.setLayout(borderLayout1);
        pb_load.setMinimumSize(new Dimension(10, 10));
        pb_load.setPreferredSize(new Dimension(150, 10));
        pb_load.setValue(0);
        jPanel1.setMinimumSize(new Dimension(10, 10));
        jPanel1.setPreferredSize(new Dimension(150, 10));
        this.getContentPane().add(panel_startup_image, BorderLayout.CENTER);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(pb_load,  BorderLayout.CENTER);        
    }

    public Object lock = new Object();
    Object asyncObject;
    Method asyncMethod;
    Object[] asyncArgs;
    public Object asyncResult;

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JProgressBar pb_load = new JProgressBar();
    /**
     * Runs the public no-argument method methodName of obj on a new thread.
     * 
     * @param obj
     * @param methodName
     * @return false if the method cannot be found
     */
    
    public boolean RegisterAsyncExecRoutine(Object obj, String methodName) {
        try {
            asyncObject = obj;
            Class<?>[] argTypes = new Class[0];
            // getMethod finds only public methods, inherited ones included. A failed lookup
            // returns false before any thread starts.
            asyncMethod = obj.getClass().getMethod(methodName, argTypes);
            // Null arguments make invoke call the method with no parameters.
            asyncArgs = null;

            Thread async = new Thread(this);
            async.start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The Async Execution Routine;
     */
    public void run() {
        this.setVisible(true);

        // Another thread that synchronizes on lock blocks until the invoked method returns.
        synchronized (lock) {
            if (asyncMethod != null) {
                try {
                    asyncMethod.invoke(asyncObject, asyncArgs);
                } catch (Exception e) {
                    RoseSys.showException(e);
                }
            }
            // Set even when the method threw, so it marks the end of the call, not success.
            bFinished = true;
        }
    }

    /**
     * The finish flags;
     */
    public boolean bFinished = false;

    public void forward(int inc)
    {
        // forward adds inc to the current value; JProgressBar's default model keeps the value
        // within its bounds.
        pb_load.setValue(pb_load.getValue() + inc);
    }
    public void full()
    {
        pb_load.setValue(pb_load.getMaximum());
    }
}
