/*
 * A Swing component factory built on LvComponents that creates widgets either by numeric id or by
 * requested class, and gives each one it returns the global RoseConst font. The dialog helpers
 * only forward to Dlg. Inner classes adapt library widgets (IP editor, number spinner, time field)
 * to the project's component interfaces. Their listener bridges call a caller-supplied no-arg
 * method by reflection whenever the value changes. DlgAutoAdjustSize applies the font once and
 * keeps the dialog at least as large as its preferred size.
 */
package extend.comp;

import com.rose.awt.RDialog;
import com.rose.event.ValueChangeEvent;
import com.rose.event.ValueChangeListener;
import com.rose.swing.IPEditor;
import com.rose.swing.RDateComboBox;
import com.rose.swing.RDateSpinner;
import com.rose.swing.RPasswordField;
import com.rose.swing.RReadOnlyTextField;
import com.rose.swing.RTextField2;
import com.rose.swing.RTimeField;
import com.rose.swing.RTitledBorderPanel;

import component.InterfaceIpEditor;
import component.InterfaceNumberSpinner;
import component.InterfaceTimeField;
import component.LvComponents;

import dlg.Dlg;

import extend.scrollPane.ScrollPaneClass;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import sys.RoseConst;

import util.RoseTools;

public class GenerateComponent extends LvComponents{
	
	public void showMessageDialog(Component parentComponent,Object message, String title, int optionType, int messageType, Icon icon) {
		
		// The return value of Dlg.showOption is discarded here; the two trailing null arguments
		// are passed through unchanged.
		Dlg.showOption(parentComponent, message, title, optionType, messageType, icon,null,null);
	}
	public int showConfirmDialog(Component parentComponent,
			Object message, String title, int optionType,
			int messageType, Icon icon) {
		return Dlg.showOption(parentComponent, message, title, optionType, messageType, icon,null,null);
	}
	public Object showInputDialog(Component parentComponent,
			Object message, String title, int messageType, Icon icon,
			Object[] selectionValues, Object initialSelectionValue) {
		return Dlg.showInput(parentComponent, message, title, messageType, icon, selectionValues, initialSelectionValue);
	}
			 
	/**
	 * Ids sharing a case produce the same kind of widget. An unknown id returns null at once, so
	 * only built components get the font.
	 */
	public Component getComponent(int cid, Object[] args) {
		Object o = null;
		switch(cid){
		case 1:
		case 65537:
			o = new RDateComboBox();
			break;
		case 2:
			RDateSpinner spinner = new RDateSpinner();
			spinner.setDateFormatPattern("HH:mm:ss");
			o = spinner;
			break;
		case 3:
			o = new RReadOnlyTextField();
			break;
		case 4:
		case 65538:
			JPanel pnl = new JPanel();
			// Here args must be non-null with a JComponent at index 0, which becomes the title
			// component of the border drawn around an empty panel.
			RTitledBorderPanel pnlBorder = new RTitledBorderPanel((JComponent)args[0], pnl);
			pnl.setBorder(pnlBorder);
			o = pnl;
			break;
		case 5:
		case 65539:
			RTextField2 rtf = new RTextField2();
			// The shape of args picks the rule: three entries give an Integer input range, an
			// Integer first entry sets a maximum length, and a Boolean first entry sets a
			// character filter built from the following entries.
			if (args != null) {
				if (args.length == 3) {
					rtf.setInputRange((Integer)args[0], (Integer)args[1], (Integer)args[2]);
				} else if (args[0] instanceof Integer) {
					rtf.setLimitedInput();
					rtf.setMaxInputLength((Integer) args[0]);
				} else if (args[0] instanceof Boolean) {
					// index marks where the Character entries start. For {true, true, 'a', 'b'},
					// the include limit is set to true, index becomes 2 and the characters are
					// ['a','b']. For {false, 'x'}, the exclude limit is set and the characters are
					// ['x'].
					int index = 1;
					if ((Boolean)args[0]) {
						if (args[1] instanceof Boolean) {
							rtf.setIncludeLimit(true);
							index++;
						} else {
							rtf.setIncludeLimit(false);
						}
					} else {
						rtf.setExcludeLimit();
					}					
					
					char[] limit = new char[args.length - index];
					for (int i = 0; i < limit.length; ++i) {
						limit[i] = (Character)args[index++];
					}
					rtf.setLimitedCharacters(limit);
				}
			}

			o = rtf;
			break;
		case 6:
			RPasswordField rpf = new RPasswordField();
			// Only an Integer first argument sets a maximum length; otherwise the field keeps its
			// default.
			if (args != null && (args[0] instanceof Integer))
				rpf.setMaxLength((Integer)args[0]);
			
			o = rpf;
			break;
			
		case 4097:
			o = new BasicIpEditor();
			break;
		case 4098:
			o = new BasicNumberSpinner();
			break;
		case 4099:
			o = new MyTimeField();
			break;
		default:
			return null;
		}
		if(o != null){
			((Component)o).setFont(RoseConst.GLOABLE_FONT);
		}
		return (Component)o;
	}
	@Override
	public Component getComponent(Class<?> c, Object[] args) {
		Component comp;
		if(c.equals(JButton.class)){
			JButton btn = new JButton();
			btn.setMargin(new Insets(2, 2, 2, 2));
			comp = btn;
		} else if(c.equals(JDialog.class)){
			// With no args the dialog has no owner; otherwise args[0] must be a Window.
			if (args == null)
				comp = new DlgAutoAdjustSize();
			else
				comp = new DlgAutoAdjustSize((Window)args[0]);
				
		} else if(c.equals(JTable.class)){
			comp = new JTable();
		} else if(c.equals(JScrollPane.class)){
			comp = new ScrollPaneClass();
		} else if(c.equals(JTabbedPane.class)){
			JTabbedPane tabbedPanel = new JTabbedPane();
			comp = tabbedPanel;
		}else {
			comp = super.getComponent(c, args);
			if(comp == null){
				try {
					comp = (Component)c.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		if(comp != null){
			comp.setFont(RoseConst.GLOABLE_FONT);
		}
		return comp;
	}
	
	public class DlgAutoAdjustSize extends RDialog{
		private static final long serialVersionUID = 1L;
		private boolean bAdjustFont = false;
		
		
		
		public DlgAutoAdjustSize() {
			super();
		}
		public DlgAutoAdjustSize(Window parent){
			super(parent);
		}
		
		@Override
		public void doLayout() {
			// The font is pushed through the component tree only on the first layout, so
			// components added later do not get it from here.
			if(!bAdjustFont){
				RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
				bAdjustFont = true;
			}
			// Each dimension grows to the preferred size but never shrinks. For example, a size of
			// 300x100 with a preferred size of 250x180 becomes 300x180.
			Dimension size = getSize();
			Dimension preSize = getPreferredSize();
			if(size.width < preSize.width)
				size.width = preSize.width;
			if(size.height < preSize.height)
				size.height = preSize.height;
			setSize(size);
			super.doLayout();
		}
	}
	
	//extend ip editor
	class BasicIpEditor extends IPEditor
		implements InterfaceIpEditor{

		private static final long serialVersionUID = 1L;

		public int getIp() {
			return getIPInt();
		}

		public String getIpString() {
			return super.getIPAddress();
		}

		public void setIp(int ip) {
			setIPInt(ip);
		}
		
		/**
		 * An IP value of 0 counts as not entered.
		 */
		public boolean checkValid(){
			return getIp() != 0;
		}

		public void setIp(String ip) {
			setIPAddress(ip);
		}
	}
	
	class BasicNumberSpinner extends JSpinner implements InterfaceNumberSpinner{
		private static final long serialVersionUID = 1L;
		/**
		 * The model is kept in a field so the setters change the same model the spinner displays.
		 */
		private SpinnerNumberModel model = null;
		public BasicNumberSpinner() {
			model = new SpinnerNumberModel();
			setModel(model);
		}
		public int getIntValue() {
			return (Integer)getValue();
		}

		public void setIntValue(int value) {
			// values above 32767 are capped
			if(value > 32767)
				model.setValue(32767);
			else
				model.setValue(value);
		}

		public void setMaximum(int maxValue) {
			model.setMaximum(maxValue);
		}

		public void setMinimum(int minValue) {
			model.setMinimum(minValue);
		}

		public void setStepSize(int step) {
			model.setStepSize(step);
		}

		/**
		 * Turns each spinner change into a reflective call of the no-arg method on obj. Any
		 * exception from the call is printed and swallowed, so the spinner keeps working.
		 */
		class MyValueChangeListener implements ChangeListener{
			private Method myMethod;
			private Object obj;
			public MyValueChangeListener(Method method, Object obj){
				myMethod = method;
				this.obj = obj;
			}
			public void stateChanged(ChangeEvent e) {
				try {
					myMethod.invoke(obj);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}			
		}
		public void addValueChangeListenerMethod(Object obj, Method method) {
			addChangeListener(new MyValueChangeListener(method, obj));	
		}
	}
	
	class MyTimeField extends RTimeField implements InterfaceTimeField{
		
		
		private static final long serialVersionUID = 1L;

		public MyTimeField(){
			super();
		}
		/**
		 * The same reflective bridge for RTimeField's own value-change events.
		 */
		class MyValueChangeListener implements ValueChangeListener{
			private Method myMethod;
			private Object owner;
			
			public MyValueChangeListener(Method method, Object owner){
				myMethod = method;
				this.owner = owner;
			}
			
			public void ValueChanged(ValueChangeEvent event) {
				try {
					myMethod.invoke(owner);
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		}
		
		public void addValueChangeListenerMethod(Object owner, Method method) {
			addValueChangeListener(new MyValueChangeListener(method, owner));
		}
		
		/**
		 * These map the InterfaceTimeField names onto RTimeField's singular getters.
		 */
		public int getHours() {
			return super.getHour();
		}
		public int getMinutes() {
			return super.getMinute();
		}
		public int getSeconds() {
			return super.getSecond();
		}

		@Override
		public void setEnable(boolean b) {
			super.setEnable(b);
			
		}
		public void setTime(Date time) {
			// The date is formatted as 24-hour time in the default time zone, e.g. 14:05:09, and
			// the string goes to RTimeField.setTime.
			String str = new SimpleDateFormat("HH:mm:ss").format(time);
			super.setTime(str);
		}
	}
}
