/*
 * Shows two server lists side by side, available servers on the left and chosen servers on the
 * right, with Add and Remove buttons between them that move the highlighted entries across.
 * initializeServerList fills the left list from a given vector or from RoseSys, first dropping
 * entries whose tag_i is already on the right; addSelectServer puts one server straight onto the
 * right. Loading, direct adds and both button moves synchronize on lockAddServer. After each
 * button move the optional wizard step is told its content changed, and any selection change in
 * either list refreshes which buttons are enabled.
 */
package panel;

import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;

/**
 * <li>Description: Multi Server Select Panel</li>
 */
public class PanelServerSelect extends JPanel
{
	private static final long serialVersionUID = 1;

	/**
	 * The left list holds servers still available; the right list holds the chosen ones that the
	 * getters report.
	 */
	private PanelClusterServerList leftServerList 			= new PanelClusterServerList();
	private PanelClusterServerList rightServerList 			= new PanelClusterServerList();

	private JPanel pnlCenter 								= new JPanel();
	private JPanel pnlTop 									= new JPanel();
	private JPanel pnlBottom 								= new JPanel();
	private JButton btnAdd 									= new JButton();
	private JButton btnRemove 								= new JButton();
	/**
	 * Shared by initializeServerList, addSelectServer and both button handlers so that a reload of
	 * the left list cannot interleave with moving entries between the lists.
	 */
	private Object lockAddServer							= new Object();
	private WizardStepPanel m_wizardStep					= null;

	public PanelServerSelect()
	{
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMnemonic('A');	
		btnAdd.setText("Add Server");
		btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_TOP_MAX_SIZE);
		btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_TOP_MIN_SIZE);
		btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_TOP_PRE_SIZE);
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMnemonic('R');
		btnRemove.setText("Remove Server");
		btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_TOP_MAX_SIZE);
		btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_TOP_MIN_SIZE);
		btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_TOP_PRE_SIZE);

		setLayout(new GridBagLayout());
		add(leftServerList, new GridBagConstraints(0, 0, 1, 5, 1.0, 1.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(10, 5, 0, 0), 0, 0));
		add(pnlCenter, new GridBagConstraints(1, 0, 1, 5, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
				5, 0, 5, 0), 0, 0));
		pnlCenter.setLayout(new GridBagLayout());
		pnlCenter.add(pnlTop, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 0,
				5, 0), 0, 0));
		pnlCenter.add(btnAdd, new GridBagConstraints(0, 1, 1, 1, 0, 0,
			GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(
				5, 5, 5, 5), 0, 0));
		pnlCenter.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0, 0,
			GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(
				5, 5, 0, 5), 0, 0));
		pnlCenter.add(pnlBottom, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 0,
				5, 5), 0, 0));
		add(rightServerList, new GridBagConstraints(2, 0, 1, 5, 1, 0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0,
				0, 5), 0, 0));

		rightServerList.setPreferredSize(new Dimension(200, 350));

		// Install multiLauguage
		installMutiLauguage();
		initEvent();
	}

	private void installMutiLauguage()
	{
		btnAdd.setText(GuiLanguageTools.getResource("WIZARD_CLUSTER_SERVER_BTN_ADD") + " >>");
		btnRemove.setText("<< " + GuiLanguageTools.getResource("WIZARD_CLUSTER_SERVER_BTN_REMOVE"));
	}

	private void initEvent()
	{
		SymActionAdapter symAction = new SymActionAdapter();
		btnAdd.addActionListener(symAction);
		btnRemove.addActionListener(symAction);

		SymSelectionListener symSelection = new SymSelectionListener();
		leftServerList.addListSelectionListener(symSelection);
		rightServerList.addListSelectionListener(symSelection);

		// Passing null runs the selection logic once so both buttons start in the state that
		// matches the current selections, before any list event has fired.
		listServer_selectionChanged(null);
	}

	/**
	 * description: auto load independent server list
	 */
	public void initializeServerList(boolean reload)
	{
		Vector<RoseObject> serverList = RoseSys.getIndependServerList();
		initializeServerList(serverList, reload);
	}

	/**
	 * description: initialize server list by vector list, skipping servers
	 * already selected
	 * 
	 * @param serverList
	 */
	public void initializeServerList(Vector<RoseObject> serverList, boolean reload)
	{
		synchronized (lockAddServer)
		{
			// A null list returns early and leaves whatever the left list already shows.
			if (serverList == null)
			{
				return;
			}
			// The caller's vector is changed in place: every entry whose tag_i matches a chosen id
			// is removed before it reaches the left list.
			int serverId = 0;
			Vector<Integer> vectorServerId = rightServerList.getAllServerId();
			if (vectorServerId != null)
			{
				Iterator<Integer> it = vectorServerId.iterator();
				while (it.hasNext())
				{
					serverId = it.next().intValue();

					for (int i = 0; i < serverList.size(); i++)
					{
						if (serverList.get(i).tag_i == serverId)
						{
							serverList.removeElementAt(i);
							// Stepping back rechecks the element that slid into index i; for ids
							// [3,7,3] with 3 chosen, index 0 is removed, 7 is kept, then the
							// trailing 3 is removed, leaving [7].
							i--;
						}
					}
				}
			}
			leftServerList.initializeServerList(serverList, reload);
			return;
		}
	}

	/**
	 * description: add a server to the selected list and remove it from the
	 * available list
	 * 
	 * @param serverId
	 * @param serverName
	 * @return
	 */
	public boolean addSelectServer(int serverId, String serverName)
	{
		boolean success = false;
		synchronized (lockAddServer)
		{
			RoseObject item = new RoseObject();
			item.tag_i = serverId;
			item.tag_s = serverName;
			// The left entry is removed by name only when the right list accepts the item; on
			// false neither list is touched here.
			success = rightServerList.addServerItem(item);
			if (success)
			{
				leftServerList.removeServerItem(serverName);
			}
		}
		return success;
	}

	/**
	 * description: get all servers in the selected list
	 * 
	 * @return
	 */
	public Vector<RoseObject> getSelectServer()
	{
		return rightServerList.getAllServerList();
	}

	public Vector<Integer> getSelectServerId()
	{
		return rightServerList.getAllServerId();
	}

	public int getSelectServerCount()
	{
		return rightServerList.getServerCount();
	}

	public void setWizardStepPanel(WizardStepPanel step)
	{
		m_wizardStep = step;
	}
	
	/**
	 * With productType 2 the move is refused when chosen plus highlighted servers exceed two; for
	 * example 1 chosen and 2 highlighted gives 3, so an error dialog appears and nothing moves.
	 * This check runs before the lock is taken.
	 */
	private void btnAdd_actionPerformed(ActionEvent e)
	{
		// two node for product
		if (RoseProduct.productType == 2
				&& rightServerList.getAllServerList().size() + leftServerList.getSelectServerList().size() > 2)
		{
			Dlg.showMessage(
					GuiLanguage.msgbox_product_most_support_two_node.toString(),
					GuiLanguage.msgbox_title_error.toString(),
					0);
			return;
		}

		synchronized (lockAddServer)
		{
			// The highlighted entries are fetched before removeSelectServerList so the same vector
			// can then be appended to the right list.
			Vector<RoseObject> vectorServer = leftServerList.getSelectServerList();
			leftServerList.removeSelectServerList();
			rightServerList.addServerList(vectorServer);
		}
		// The wizard is notified after the lock is released so the step can recheck its content.
		if (m_wizardStep != null)
		{
			m_wizardStep.contentChanged();
		}

		repaint();
	}

	/**
	 * Mirror of the add handler, moving highlighted entries from right back to left, without the
	 * two-node limit.
	 */
	private void btnRemove_actionPerformed(ActionEvent e)
	{
		synchronized (lockAddServer)
		{
			Vector<RoseObject> vectorServer = rightServerList.getSelectServerList();
			rightServerList.removeSelectServerList();
			leftServerList.addServerList(vectorServer);
		}
		if (m_wizardStep != null)
		{
			m_wizardStep.contentChanged();
		}
		repaint();
	}

	/**
	 * Each button is enabled only while its own source list has at least one highlighted entry;
	 * both lists share this listener, so a change in either refreshes both buttons.
	 */
	private void listServer_selectionChanged(ListSelectionEvent e)
	{
		int size = leftServerList.getSelectServerList().size();
		btnAdd.setEnabled(size > 0);

		size = rightServerList.getSelectServerList().size();
		btnRemove.setEnabled(size > 0);
	}

	/**
	 * One listener serves both buttons and routes by event source.
	 */
	class SymActionAdapter implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object obj = event.getSource();
			if (obj == btnAdd)
			{
				btnAdd_actionPerformed(event);
			}
			else if (obj == btnRemove)
			{
				btnRemove_actionPerformed(event);
			}
		}
	}

	class SymSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			listServer_selectionChanged(e);
		}
	}

}
