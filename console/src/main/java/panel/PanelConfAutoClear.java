/*
 * Builds a settings panel for automatically clearing errors. A title checkbox turns the feature
 * on, two grouped radio buttons choose an unlimited or a limited count, and two spinners hold the
 * count and a time value. The constructor lays out the rows and installs translated texts before
 * it attaches one shared listener, so the enabled states are set once by hand at the end of
 * layout. Callers load values with initResFromStruct and read them back through getConut, getTime
 * and isSelect, where a count of -1 stands for the unlimited choice.
 */
package panel;

import com.rose.swing.RSpinner;
import com.rose.swing.RTitledBorderPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import language.GuiLanguageTools;

import sys.RoseConst;

public class PanelConfAutoClear extends JPanel {
	
	private static final long serialVersionUID = 1L;

	//Define CheckBox for title
	private JCheckBox cbAutoClear 	= new JCheckBox();

	private JPanel pnlTitle			= new JPanel();

	/**
	 * The checkbox is handed to the border that frames pnlTitle, so it appears in the group's
	 * title instead of being added as a row.
	 */
	private RTitledBorderPanel pnlTitleBorder = new RTitledBorderPanel(cbAutoClear, pnlTitle);

	//Define radio button group
	private ButtonGroup btnGroup	= new ButtonGroup();

	//Define components for error count
	private JRadioButton unlimitRadioBtn = new JRadioButton();
	private JRadioButton limitRadioBtn	= new JRadioButton();

	private RSpinner spCount 	= new RSpinner();

	private JLabel lbDegree			= new JLabel();

	//Define components for time 
	private JPanel pnlTime			= new JPanel(new GridBagLayout());

	private JLabel lbTime			= new JLabel();

	private RSpinner spTime 	= new RSpinner();

	private JLabel lbMinute			= new JLabel();

	//----------------------------------------------------------------------------------------

	public PanelConfAutoClear(){

		putComponent();

		initMulLanguage();

		initListener();
	}

	private void putComponent(){

		spCount.setValue(RoseConst.DEFAULT_CLEAR_ERR_COUNT);

		spTime.setValue(RoseConst.DEFAULT_CLEAR_ERR_TIME);

		cbAutoClear.setMnemonic(KeyEvent.VK_A);

		cbAutoClear.setSelected(false);

		spCount.setMaximumNum(RoseConst.MAX_CLEAR_ERR_COUNT);
		spTime.setMaximumNum(RoseConst.MAX_CLEAR_ERR_TIME);

		spTime.setMinimumNum(RoseConst.MIN_CLEAR_ERR_TIME);

		// The limit option starts selected, so a fresh panel reports the default count from
		// getConut instead of -1.
		limitRadioBtn.setSelected(true);

		btnGroup.add(unlimitRadioBtn);
		btnGroup.add(limitRadioBtn);

		this.setLayout(new BorderLayout());

		this.add(pnlTitle,BorderLayout.CENTER);

		pnlTitle.setLayout(new GridBagLayout());

		pnlTitle.setBorder(pnlTitleBorder);

		JPanel pnlCount = new JPanel();	
		pnlCount.setLayout(new GridBagLayout());
		pnlCount.add(unlimitRadioBtn, new GridBagConstraints(0, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST
				,GridBagConstraints.NONE
				,new Insets(0, 3, 0, 3), 0, 0));

		pnlCount.add(limitRadioBtn, new GridBagConstraints(1, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST
				,GridBagConstraints.NONE
				,new Insets(0, 3, 0, 3), 0, 0));

		pnlCount.add(spCount, new GridBagConstraints(2, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST
				,GridBagConstraints.NONE
				,new Insets(0, 3, 0, 1), 30, 0));

		pnlCount.add(lbDegree, new GridBagConstraints(3, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST
				,GridBagConstraints.NONE
				,new Insets(0, 0, 0, 3), 0, 0));

		// This empty filler panel takes all the spare width (weightx 1.0), which keeps the radio
		// buttons, spinner and label packed at the left edge.
		pnlCount.add(new JPanel(), new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST
				,GridBagConstraints.HORIZONTAL 
				,new Insets(0, 0, 0, 3), 0, 0));

		pnlTime.add(lbTime, new GridBagConstraints(0, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST
				,GridBagConstraints.NONE
				,new Insets(0, 5, 0, 3), 0, 0));

		pnlTime.add(spTime, new GridBagConstraints(1, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST
				,GridBagConstraints.NONE
				,new Insets(0, 3, 0, 1), 30, 0));

		pnlTime.add(lbMinute, new GridBagConstraints(2, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST
				,GridBagConstraints.NONE
				,new Insets(0, 0, 0, 3), 0, 0));

		pnlTime.add(new JPanel(), new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST
				,GridBagConstraints.HORIZONTAL 
				,new Insets(0, 3, 0, 3), 0, 0));

		pnlTitle.add(pnlCount, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST
				,GridBagConstraints.HORIZONTAL 
				,new Insets(0, 3, 0, 3), 0, 0));

		pnlTitle.add(pnlTime, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST
				,GridBagConstraints.HORIZONTAL 
				,new Insets(0, 3, 5, 3), 0, 0));

		// Listeners are attached only later in the constructor, so this direct call applies the
		// unchecked state by hand, and every option starts disabled.
		cbAutoClear_itemStateChanged();
	}

	private void initMulLanguage(){

		Object [][] list = {
				{limitRadioBtn,		"PANEL_CLEAR_ERR_COUNT"},
				{unlimitRadioBtn,	"PANEL_CLEAR_ERR_COUNT_UNLIMIT"},
				{lbDegree,			"PANEL_CLEAR_ERR_DEGREE"},
				{lbMinute,			"PANEL_CLEAR_ERR_MINUTE"},
				{lbTime,			"PANEL_CLEAR_ERR_TIME"},
				{cbAutoClear,		"PANEL_CLEAR_ERR_CB_AUTO"}
		};

		GuiLanguageTools.installMultiLanguage(list);
	}

	private void initListener(){

		SysItemListener l = new SysItemListener();
		cbAutoClear.addItemListener(l);
		limitRadioBtn.addItemListener(l);
		unlimitRadioBtn.addItemListener(l);
	}

	/**
	 * Routes item events from the checkbox and both radio buttons to their handlers by comparing
	 * the source reference; events from any other component are ignored.
	 */
	class SysItemListener implements ItemListener{

		public void itemStateChanged(ItemEvent e){

			Object source  = e.getSource();

			if(source == cbAutoClear){

				cbAutoClear_itemStateChanged();

			}else if(source == limitRadioBtn){

				limitRadioBtn_itemStateChanged();

			}else if(source == unlimitRadioBtn){

				unlimitRadioBtn_itemStateChanged();
			}

		}
	}

	//Show the result from the structure variable
	public void initResFromStruct(byte count, byte time){

		// Both bytes zero means the feature is off, and a count of -1 means unlimited. For
		// example, count 5 and time 10 tick the checkbox, select the limit option and show 5 and
		// 10 in the spinners.
		if(count == 0 && time == 0){

			// When the feature is off, the radio buttons and the count spinner keep their previous
			// values, but the time spinner is still set below, to 0 in this case.
			cbAutoClear.setSelected(false);

		}else{

			// If this changes the state, the listener enables the controls first; the radio change
			// below then fires its own handler, which sets the count spinner.
			cbAutoClear.setSelected(true);

			if(count == -1){
				unlimitRadioBtn.setSelected(true);
			}else{
				limitRadioBtn.setSelected(true);
				spCount.setValue(count);
			}
		}

		spTime.setValue(time);
	}


	/**
	 * Returns the spinner value only when the limit option is chosen and -1 otherwise, the same
	 * encoding that initResFromStruct reads.
	 */
	public int getConut(){
		if(limitRadioBtn.isSelected()){
			return spCount.getValue();
		}

		return -1;
	}

	public int getTime(){
		return spTime.getValue();
	}

	public boolean isSelect(){
		return cbAutoClear.isSelected();
	}

	/**
	 * The count spinner needs both the checkbox and the limit option, so ticking the box while
	 * unlimited is chosen keeps the spinner disabled.
	 */
	private void cbAutoClear_itemStateChanged(){

		boolean b 	= cbAutoClear.isSelected();

		unlimitRadioBtn.setEnabled(b);
		limitRadioBtn.setEnabled(b);
		lbDegree.setEnabled(b);
		lbMinute.setEnabled(b);
		lbTime.setEnabled(b);
		spCount.setEnabled(b && limitRadioBtn.isSelected());
		spTime.setEnabled(b);
	}


	/**
	 * A ButtonGroup switch deselects one button and selects the other, so both radio handlers run,
	 * and they agree on the spinner state.
	 */
	private void limitRadioBtn_itemStateChanged(){

		boolean b = limitRadioBtn.isSelected();

		spCount.setEnabled(b);
	}

	private void unlimitRadioBtn_itemStateChanged(){

		boolean b = unlimitRadioBtn.isSelected();

		spCount.setEnabled(!b);
	}


	/**
	 * Turns the whole panel on or off, checkbox included. When enabling, it does not consult the
	 * checkbox, while the count spinner still needs the limit option.
	 */
	public void setAllEnable(boolean b){

		cbAutoClear.setEnabled(b);
		unlimitRadioBtn.setEnabled(b);
		limitRadioBtn.setEnabled(b);
		lbDegree.setEnabled(b);
		lbMinute.setEnabled(b);
		lbTime.setEnabled(b);
		cbAutoClear.setEnabled(b);
		spCount.setEnabled(b && limitRadioBtn.isSelected());
		spTime.setEnabled(b);
	}
}
