/*
 * Places a ListClusterServer with a white background inside a scroll pane that fills the panel.
 * Every public method passes through to that list unchanged, including the selection-listener
 * registration.
 */
package panel;

import extend.list.ListClusterServer;
import extend.scrollPane.ScrollPaneClass;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

import util.RoseObject;

/**
 * 集群节点界面
 */
public class PanelClusterServerList extends JPanel {
	private static final long serialVersionUID = 1L;

	private ListClusterServer listServer = new ListClusterServer(true);
	private ScrollPaneClass scrollPane = new ScrollPaneClass();

	public PanelClusterServerList() {
		putComponents();
	}

	private void putComponents() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An exception thrown here is only printed by putComponents, so the panel can be left without
	 * its list.
	 */
	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout());
		listServer.setBackground(Color.white);
		this.add(scrollPane, BorderLayout.CENTER);
		// server list
		scrollPane.getViewport().add(listServer);
	}
	
	/**
	 * The reload flag is handed to the list unchanged, and the list decides what it does.
	 */
	public void initializeServerList(Vector<RoseObject> serverList, boolean reload) {
		listServer.initializeServerList(serverList, reload);
	}
	
	public Vector<RoseObject> getSelectServerList() {
		return listServer.getSelectServerList();
	}

	public void removeSelectServerList() {
		listServer.removeSelectServerList();
	}
	
	public boolean removeServerItem(String server) {
		return listServer.removeServerItem(server);
	}
	
	public Vector<RoseObject> getAllServerList() {
		return listServer.getAllServerList();
	}

	public Vector<Integer> getAllServerId() {
		return listServer.getAllServerId();
	}

	public void addServerList(Vector<RoseObject> serverList) {
		listServer.addServerList(serverList);
	}
	
	public boolean addServerItem(RoseObject server) {
		return listServer.addServerItem(server);
	}
	
	public int getServerCount() {
		return listServer.getServerCount();
	}
	
	public void addListSelectionListener(ListSelectionListener l){
		listServer.addListSelectionListener(l);
	}

	
}
