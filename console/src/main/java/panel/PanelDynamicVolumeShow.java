/*
 * Draws one row per disk, each holding coloured volume strips sorted by their offset on that disk,
 * and highlights every strip of one chosen volume. Either initialize overload rebuilds m_volList
 * and the parallel m_volCompList, which holds one item list per volume at the same index. It then
 * calls initVolumeComponent, which puts a label and a PanelDynamicDisk row for each disk into a
 * scrollable GridBag panel. setSelectVol maps a volume to its index in m_volList and recolours the
 * items in m_volCompList, so it only has an effect after initialize has filled both lists.
 */
package panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import struct.disk.StructDiskGroup;
import struct.disk.StructDynamicDiskInfo;
import struct.disk.StructDynamicVolBase;
import struct.disk.StructDynamicVolInfo;

import sys.RoseComparator;

/**
 * 动态卷信息展示
 */
public class PanelDynamicVolumeShow extends JPanel{
	private static final long serialVersionUID = 1L;
	
	/**卷列表*/
	private Vector<StructDynamicVolInfo> m_volList = new Vector<StructDynamicVolInfo>();
	/**卷组建列表*/
	private Vector<Vector<PanelDynamicVolumeItem>> m_volCompList = new Vector<Vector<PanelDynamicVolumeItem>>();
	
	private JPanel pnlMain = new JPanel();
	
	/**
	 * 动态磁盘信息展示panel(依赖于panel-dynamic-volume-show)
	 */
	class PanelDynamicDisk extends JPanel {
		private static final long serialVersionUID = 1L;
		/**盘号*/
		private int diskNo = -1;
		/**盘上卷偏移*/
		private Vector<Long> offsetList = new Vector<Long>();
		/**
		 * GridLayout(1,0) gives a single row with one equal-width column per strip, 5 pixels
		 * apart; offsetList mirrors the child components index for index.
		 */
		public PanelDynamicDisk(int no) {
			diskNo = no;
			setLayout(new GridLayout(1,0,5,0));
		}
		
		public void clearComponent(){
			// Children and offsets are cleared together so their indices stay aligned.
			this.removeAll();
			this.offsetList.clear();
		}
		public int getDiskNo(){
			return this.diskNo;
		}
		/**
		 * Inserts before the first stored offset strictly greater than the new one, keeping the
		 * row ascending; equal offsets go after existing ones. E.g. offsets [100, 300] and a new
		 * 200 gives index 1 and [100, 200, 300], while 400 finds no larger value and is appended
		 * at index 2. A null item adds nothing and returns -1.
		 */
		public int addVolume(PanelDynamicVolumeItem item){
			int index = -1;
			if (item == null) {
				return index;
			}
			long offset = item.getVolOffset();
			for (int i = 0; i < offsetList.size(); i++) {
				if (offset < offsetList.get(i)) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				index = offsetList.size();
			}
			offsetList.insertElementAt(offset, index);
			// Uses the same index as offsetList so the two stay in step.
			this.add(item, index);
			return index;
		}
	}
	/**
	 * 卷条目(抽象卷条目，用于具体显示)(依赖于panel-dynamic-disk)
	 */
	static class PanelDynamicVolumeItem extends JPanel {
		private static final long serialVersionUID = 1L;
		/**卷颜色条*/
		private JLabel lbTitle = new JLabel();
		/**卷信息*/
		private JLabel lbText	= new JLabel();
		/**卷偏移*/
		private long volOffset = 0;
		
		/**选中背景*/
		static final Color selectedBackground = UIManager.getColor("Table.selectionBackground");
		/**选中前景*/
		static final Color selectedForeground = UIManager.getColor("Table.selectionForeground");
		
		/**
		 * A 4-pixel-high coloured label on top marks the volume; the text label below is white
		 * until selected, and a leading space pads the text.
		 */
		public PanelDynamicVolumeItem(long offset,Color volColor,String text) {
			volOffset = offset;
			lbTitle.setOpaque(true);
			lbTitle.setText("");
			lbTitle.setBackground(volColor);
			lbTitle.setPreferredSize(new Dimension(0,4));
			lbText.setOpaque(true);
			lbText.setBackground(Color.WHITE);
			lbText.setText(" " + text);
			setLayout(new BorderLayout());
			add(lbTitle,BorderLayout.NORTH);
			add(lbText, BorderLayout.CENTER);
		}
		/**获取卷偏移*/
		public long getVolOffset(){
			return this.volOffset;
		}
		
		/**
		 * When selected, uses the look-and-feel table selection colours, falling back to gray with
		 * white text if UIManager has none; deselecting restores black on white.
		 */
		public void setSelected(boolean b){
			if (b) {
				lbText.setBackground(selectedBackground == null? 
						new Color(128, 128, 128) : selectedBackground);
				lbText.setForeground(selectedForeground == null? 
						Color.WHITE : selectedForeground);
			} else {
				lbText.setBackground(Color.WHITE);
				lbText.setForeground(Color.BLACK);
			}
		}
	}
	
	
	/**
	 * 构造
	 */
	public PanelDynamicVolumeShow() {
		// pnlMain sits inside a scroll pane so many disk rows can scroll; initVolumeComponent
		// fills it later.
		pnlMain.setLayout(new GridBagLayout());
		JScrollPane jsPanel = new JScrollPane();
		jsPanel.setViewportView(pnlMain);
		
		setLayout(new BorderLayout());
		add(jsPanel);
	}
	
	/**
	 * 初始化组件
	 * @param diskList
	 * @param volList
	 */
	private boolean initVolumeComponent(Vector<Integer>  diskList ,Vector<StructDynamicVolInfo> volList){
		pnlMain.removeAll();
		
		// Grid row i is the i-th disk in the order sortVector returns.
		diskList = RoseComparator.sortVector(diskList);
		
		for (int i = 0; i < diskList.size(); i++) {
			
			int no = diskList.get(i);
			PanelDynamicDisk disk = new PanelDynamicDisk(no);
			
			int index = 0;
			//keep add in left-right layout
			for (int j = 0; j < volList.size(); j++) {
				StructDynamicVolInfo vol = volList.elementAt(j);
				
				// Volume j spans this disk only if the disk number is in its rely-disk list; its
				// offset on this disk comes from getVolumeLayout(no).
				index = vol.getVolumeBase().getRelyDiskList().indexOf(new Integer(no));
				if(index >= 0){
					PanelDynamicVolumeItem item = new PanelDynamicVolumeItem(
							vol.getVolumeBase().getVolumeLayout(no),
							vol.getVolumeShowColor(),
							vol.getVolumeLabel() + " " + vol.getVolumeRaidStr());
					disk.addVolume(item);
					// Registering the strip under index j lets setSelectVol highlight the same
					// volume on every disk.
					m_volCompList.get(j).add(item);
				}
			}
			
			// A row is added only when the disk received at least one strip, so a disk without
			// volumes leaves grid row i empty.
			if(index != -1 || disk.getComponentCount() > 0){
				JLabel lb = new JLabel();
				lb.setText(" Disk " + no);
				lb.setMinimumSize(new Dimension(0,20));
				pnlMain.add(lb,new GridBagConstraints(0,i,1,1,0.0,1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.VERTICAL,
						new Insets(10,0,0,2),0,0));
				
				// Column 1 takes all extra width (weightx 1.0) so the strips stretch, while the
				// label in column 0 keeps its own width.
				pnlMain.add(disk,new GridBagConstraints(1,i,1,1,1.0,1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10,2,0,0),0,0));
			}
		}
		pnlMain.revalidate();
		pnlMain.repaint();
		return true;
	}
	
	/**
	 * 初始化磁盘组
	 * @param stDiskGroup
	 */
	public void initialize(StructDiskGroup stDiskGroup){

		// Both lists are cleared before the null check, so a null group leaves selection nothing
		// to match while the rows already shown stay.
		m_volList.removeAllElements();
		m_volCompList.removeAllElements();
		
		if (stDiskGroup != null) {
			
			Vector<Integer> diskList = stDiskGroup.getDiskIntList();
			Vector<StructDynamicVolBase> baseList = stDiskGroup.getVolumeList();
			for (int i = 0; i < baseList.size(); i++) {
				
				// Each volume info gets the group's full disk list, and one empty item list is
				// added per volume to keep m_volCompList parallel.
				StructDynamicVolInfo vol = new StructDynamicVolInfo(diskList);
				vol.setVolumeBase(baseList.get(i));
				m_volList.add(vol);
				
				m_volCompList.add(new Vector<PanelDynamicVolumeItem>());
			}
			initVolumeComponent(diskList, m_volList);
		}
	}
	
	/**
	 * 初始化动态磁盘
	 * @param diskInfo
	 */
	public void initialize(StructDynamicDiskInfo diskInfo){
		m_volList.removeAllElements();
		m_volCompList.removeAllElements();
		
		if (diskInfo != null) {
			m_volList.addAll(diskInfo.getDynamicVolumeList());
			for (int i = 0; i < m_volList.size(); i++) {
				m_volCompList.add(new Vector<PanelDynamicVolumeItem>());
			}
			initVolumeComponent(diskInfo.getDiskList(), m_volList);
		}
	}
	/**
	 * 设置选中卷
	 * @param vol 动态卷
	 */
	public void setSelectVol(StructDynamicVolBase vol){
		if (vol == null) {
			return ;
		}
		int index = -1;
		// Matches with equals on the volume base; no match leaves -1, which the int overload
		// ignores.
		for (int i = 0; i < m_volList.size(); i++) {
			if(vol.equals(m_volList.get(i).getVolumeBase())) {
				index = i;
				break;
			}
		}
		setSelectVol(index);
	}
	/**
	 * 设置选中卷
	 * @param vol 动态卷
	 */
	public void setSelectVol(StructDynamicVolInfo vol){
		if (vol == null) {
			return ;
		}
		int index = m_volList.indexOf(vol);
		setSelectVol(index);
	}
	
	/**
	 * 设置选项卷，格式化卷列表面
	 * @param index
	 */
	private void setSelectVol(int index){
		if (index == -1) {
			return ;
		}
		// Every item of every volume is reset, so only the strips of volume index end up
		// highlighted, and each of those asks its enclosing scroll pane to bring its full area
		// into view.
		for (int i = 0; i < m_volCompList.size(); i++) {
			Vector<PanelDynamicVolumeItem> itemList = m_volCompList.elementAt(i);
			if(itemList != null){
				for (int j = 0; j < itemList.size(); j++) {
					PanelDynamicVolumeItem item = itemList.get(j);
					if (item != null) {
						item.setSelected(i == index);
						if(i == index)
							item.scrollRectToVisible(new Rectangle(
									item.getSize()));
					}
				}
			}
		}
	}
}
