/*
 * Lays out and paints the storage topology panel: one or two server views, their job views and an
 * optional disk view, all placed by hand with setBounds because no layout manager is set. A resize
 * listener derives a shared scale factor, and adjustLayout and other views such as ViewDisk read
 * it through getScale. The add and remove methods keep the vectors and the layered children in
 * step under the tree lock, then call validate, which re-enters doLayout and adjustLayout.
 * paintComponent draws disk and heartbeat lines between children, and actionPerformed keeps
 * selection and focus exclusive across servers, jobs and the disk.
 */
package view.stor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JLayeredPane;

// 主视图画怖

class StorViewMain extends JLayeredPane implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	// 排列布局用的间隔
	private int serverinterval = 377;
	/**
	 * Vertical offset, multiplied by scale, from the last placed server's top to the disk view's
	 * top.
	 */
	private int serverDiskInterval = 200;
	/**
	 * Vertical offset, multiplied by scale, from a server's top to its first job view.
	 */
	private int serverJobInterval = 135;
	private int leftDefaultPad = 30;
	private int rightDefaultPad = 30;
		
	/**
	 * Registered server views; their count picks the layout branch and the preferred size.
	 */
	private Vector<AbsServerView> serverViews = new Vector<AbsServerView>();
	/**
	 * Every job view across all servers; per-server placement uses each server's own job list
	 * instead.
	 */
	private Vector<AbsJobView> jobViews = new Vector<AbsJobView>();
	private AbsDiskView diskView;
	
	/**
	 * Servers and the disk sit on this layer and jobs ten above it, so jobs paint over servers.
	 */
	private int layer = JLayeredPane.DEFAULT_LAYER;
	
	private float scale = 1.0f;
	/**
	 * Guards scale, which the resize listener writes and getScale reads.
	 */
	private Object scaleLock = new Object();

	
	private static StorViewMain instance = null;
	
	/**
	 * Lazily creates the one shared panel that views use to read the current scale.
	 */
	public static StorViewMain getInstance() {
		if( instance == null ) {
			instance = new StorViewMain();
		}
		return instance; 
	}
	
	private StorViewMain() {
		putComponents();
	}
	
	private void putComponents() {
		setBackground(Color.white);
		setMinimumSize( new Dimension(585,220));

		// With a null layout, children keep only the bounds that adjustLayout gives them.
		setLayout(null);

		adjustLayout();

		addComponentListener( new ComponentAdapter() {
			// Showing runs the same scale computation as a resize.
			public void componentShown(ComponentEvent e) {
				componentResized(e);
			}
			public void componentResized(ComponentEvent e) {
				synchronized( scaleLock ) {
					// Scale is the smaller of the height ratio and the width ratio to the
					// preferred size, and never exceeds 1. Example with two servers (preferred
					// 944x382) at 708x191: height gives 0.5, width gives 0.75, so scale stays 0.5.
					if( getHeight() > getPreferredSize().height ) {
						scale = 1.0f;
					}
					else {
						scale = (float)getHeight() / getPreferredSize().height;
					}
					float widthScale = 0.0f;
					if( getWidth() < getPreferredSize().width  ) {
						widthScale = (float)getWidth() / getPreferredSize().width;
						if( scale > widthScale ) {
							scale = widthScale;
						}
					}
				}	
			}
		});
	}
	
	public float getScale() {
		synchronized( scaleLock ) {
			return scale;
		}
	}
	
	/**
	 * Swing calls doLayout during validation, so each validate in the add and remove methods
	 * re-runs this manual placement.
	 */
	public void doLayout() {
		// positions are set directly with "setBounds"
		adjustLayout();
	}
	
	private void adjustLayout() {
		int totalWidth = getWidth();
		int totalHeight = getHeight();
		
		int serverWidth = 0;
		int serverHeight = 0;
		int serverX = 0;
		int serverY = 0;
		
		// first, 
		// adjust position and size of server 
		float scale = getScale();
		// when only one server, position it in the middle of window
		// and use preferred size of server
		if( serverViews.size() == 1 ) {
			AbsServerView serverView = serverViews.elementAt(0);
			if( serverView != null ) {
				serverWidth = serverView.getPreferredSize().width;
				if( serverWidth > totalWidth ) {
					serverWidth = totalWidth;
				}
					
				serverHeight = serverView.getPreferredSize().height;
				if( serverHeight > totalHeight ) {
					serverHeight = totalHeight;
				}
			
				// Centered horizontally; the top goes at a third of the height minus the server's
				// current height, clamped to 0.
				serverX = (totalWidth-serverWidth)/2;
				serverY = totalHeight/3 - serverView.getHeight();
				if( serverY < 0 ) {
					serverY = 0;
				}
				serverView.setBounds(serverX, serverY, serverWidth, serverHeight );			
				layoutJobViews(serverView, scale);
			}
		}
		// when there are two servers
		// position it separately
		else if( serverViews.size() == 2 ) {
			for( int i = 0; i< serverViews.size(); i++ ) {
				AbsServerView serverView = serverViews.elementAt(i);
				
				serverWidth = serverView.getPreferredSize().width;
				if( serverWidth > totalWidth ) {
					serverWidth = totalWidth;
				}
				
				serverHeight = serverView.getPreferredSize().height;
				if( serverHeight > totalHeight ) {
					serverHeight = totalHeight;
				}
				
				if( serverView.isLeftServer() ) {
					// The two servers sit on either side of a gap of serverinterval*scale centered
					// in the panel, and the int cast happens before halving. At width 944 and
					// scale 1, left X = 567/2 - w = 283 - w and right X = 1321/2 = 660.
					serverX = (int) (totalWidth-serverinterval*scale)/2 - serverWidth;
				}
				else {
					serverX = (int) (totalWidth+serverinterval*scale)/2;
				}
				
				if( serverX < 0 ) {
					serverX = 0;
				}
				// Each server's bottom lands at mid-height, and the top is clamped to 0 when the
				// server is taller than half the panel.
				serverY = totalHeight/2 - serverHeight;
				if( serverY < 0 ) {
					serverY = 0;
				}
				
				serverView.setBounds(serverX, serverY, serverWidth, serverHeight );
				layoutJobViews(serverView, scale);
			}
		}
		// three or four servers are not laid out
		else if( serverViews.size() == 3 || serverViews.size() == 4 ) {
		}
		
		// place disk view
		int diskX = 0;
		int diskY = 0;
		int diskWidth = 0;
		int diskHeight = 0;
		if( diskView != null ) {
			if( serverViews.size() == 1 ) {
				// With one server the disk starts right of center by its own preferred width;
				// otherwise it is centered. serverY holds the last server placed, or 0 when no
				// branch placed one.
				diskX = totalWidth/2 + diskView.getPreferredSize().width;
			}
			else {
				diskX = totalWidth/2 - diskView.getPreferredSize().width/2;
			}
			diskY = (int)( serverY + serverDiskInterval * scale );
			diskWidth = diskView.getPreferredSize().width;
			diskHeight = diskView.getPreferredSize().height;
			diskView.setBounds(diskX, diskY, diskWidth, diskHeight);
		}		
	}
	
	/**
	 * Drives the scale computation: 635x382 for exactly one server and 944x382 for any other
	 * count, including none.
	 */
	public Dimension getPreferredSize() {
		if( serverViews.size() == 1 ) {
			return new Dimension(635,382);
		}
		return new Dimension(944,382);
	}

	private void layoutJobViews( AbsServerView serverView, float scale ) {
		int jobX = 0;
		int jobY = 0;	
		int jobWidth = 0;
		int jobHeight = 0;	
		
		int totalWidth = getWidth();
		int totalHeight = getHeight();
		
		Vector<AbsJobView> jobViews = serverView.getJobViews();
		for( int i = 0; i < jobViews.size(); i++ ) {
			AbsJobView jobView = jobViews.elementAt(i);
			
			// Position is taken from the job's own owning server.
			serverView = jobView.getServerView();
			jobWidth = jobView.getWidth();
			jobHeight = jobView.getHeight();
			if( jobWidth <= 0 ) {
				jobWidth = jobView.getPreferredSize().width;
			}
			if( jobHeight <= 0 ) {
				jobHeight = jobView.getPreferredSize().height;
			}
			// on left side, then jobviews's position is reverse.
			if( serverView.isLeftServer() ) {
				jobX = serverView.getX() + serverView.getIconStartX() - jobView.getWidth() 
					+ i * ( (jobView.getIconWidth()+20) / 2 );
				jobY = serverView.getY() + (int)( serverJobInterval * scale ) 
					+ i * (jobView.getIconHeight()+10) / 2;
			}
			// on right side, jobviews's position is byorder.
			else {
				jobX = serverView.getX() + serverView.getIconStartX() + serverView.getIconWidth() 
				- i * ( ( jobView.getIconWidth() + 20 ) / 2  );
				jobY = serverView.getY() + (int)( serverJobInterval * scale ) + i * (jobView.getIconHeight()+10) / 2;
			}
			
			// Clips to the panel: a job starting past the right or bottom edge gets zero size, and
			// one crossing an edge is cut there.
			if( jobX > totalWidth ) {
				jobWidth = 0;
			}
			else if( jobX + jobWidth > totalWidth ) {
				jobWidth = totalWidth - jobX;
			}
		
			if( jobY > totalHeight ) {
				jobHeight = 0;
			}
			else if( jobY + jobHeight > totalHeight ) {
				jobHeight = totalHeight - jobY;
			}

			jobView.setBounds(jobX, jobY, jobWidth, jobHeight );
		}	
	}
	
	public void addServerView( AbsServerView view ) {
		if( view != null ) {
			synchronized (getTreeLock()) {
				// Duplicates are ignored, so the listener is registered only once per view.
				if( !serverViews.contains(view) ) {
					view.addActionListener(this);
					serverViews.addElement(view);
					add( view,new Integer(layer));
				}
			}
			validate();
			repaint();
		}
	}
	
	public void removeServerVeiw( AbsServerView view ) {
		synchronized( getTreeLock() ) {
			if( view != null ) {
				view.removeActionListener(this);
				serverViews.removeElement(view);

				// When the single remaining server is the right-hand one, it is reset to index 0
				// and refreshes its disk info.
				if( serverViews.size() == 1 && !serverViews.get(0).isLeftServer() ) {
					serverViews.get(0).setIndex(0);
					serverViews.get(0).updateDiskInfo();
				}
				
				removeServerJobs( view );
				remove(view);
				
				validate();
				repaint();
			}
		}
	}
		
	private void removeServerJobs( AbsServerView view ) {
		// Walks backwards because removeJobView deletes from jobViews, which would shift later
		// indices in a forward loop.
		for( int i = jobViews.size()-1; i>=0; i-- ) {
			if( jobViews.get(i).getServerView() == view ) {
				removeJobView(jobViews.get(i));
			}
		}
	}
		
	public void addJobView( AbsJobView view ) {	
		synchronized( getTreeLock() ) {
			if( view != null ) {
				if( ! jobViews.contains(view) ) {
					view.addActionListener(this);
					jobViews.addElement(view);
					add( view,new Integer(layer+10));
				}
				
				validate();
				repaint();
			}
		}
	}
	
	public void removeJobView( AbsJobView view ) {
		synchronized( getTreeLock() ) {
			view.removeActionListener( this );
			jobViews.removeElement(view);
			remove(view);
		}
								
		validate();
		repaint();
	}
	
	public void setDiskView( AbsDiskView view ) {
		if( view != null ) {
			synchronized( getTreeLock() ) {
				// removeDiskView leaves the field null, so the next check always passes and the
				// given view is registered and added even if it was already current.
				if( diskView != null ) {
					removeDiskView();
				}
				if( diskView != view ) {
					view.addActionListener(this);
					add( view, new Integer( layer ) );
				}
				diskView = view;
			}
			
			validate();
			repaint();
		}
	}
	
	public boolean isDiskViewExist() {
		return ( diskView != null );
	}

	/**
	 * Does not validate or repaint; setDiskView does both after calling it.
	 */
	public void removeDiskView() {
		synchronized( getTreeLock() ) {
			if( diskView != null ) {
				diskView.removeActionListener(this);
				remove(diskView);
				diskView = null;
			}
		}
	}


	// paint the lines between servers and diskView, and the heartbeat lines
	public void paintComponent( Graphics g ) {
		super.paintComponent(g);
		
		paintDiskLine(g);
		paintHebeatsLines(g);
	}
	
	// draw the line to diskview
	private void paintDiskLine( Graphics g ) {
		if( diskView != null ) {
			Graphics2D g2d = (Graphics2D) g;
			
			g2d.setStroke( new BasicStroke( 1f ));
			g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			// A left server's right ports join the disk's left ports, and a right server's left
			// ports join the disk's right ports, with two pairs per server.
			for( AbsServerView server : serverViews ) {
				PortInfo serverPortInfo;
				PortInfo diskPortInfo;
				if( server.isLeftServer() ) {
					serverPortInfo = server.getDiskPortRight1();
					diskPortInfo = diskView.getDiskPortLeft1();
				}
				else {
					serverPortInfo = server.getDiskPortLeft1();
					diskPortInfo = diskView.getDiskPortRight1();
				}
				
				drawOnlineDiskLine(serverPortInfo, diskPortInfo, g2d);

				if( server.isLeftServer() ) {
					serverPortInfo = server.getDiskPortRight2();
					diskPortInfo = diskView.getDiskPortLeft2();
				}
				else {
					serverPortInfo = server.getDiskPortLeft2();
					diskPortInfo = diskView.getDiskPortRight2();
				}
				
				drawOnlineDiskLine(serverPortInfo, diskPortInfo, g2d);            							
			}
		}
	}
	
	private void drawOnlineDiskLine( PortInfo serverPortInfo, PortInfo diskPortInfo, Graphics2D g2d ) {
		// Unused server ports draw nothing, and the colour follows the server port's state only.
		if( ! serverPortInfo.isPortUsed() ) {
			return;
		}
		
		Point serverPoint = serverPortInfo.getPortPoint(this);
		Point diskPoint = diskPortInfo.getPortPoint( this );
		switch( serverPortInfo.getPortState() ) {
		case 1:
			g2d.setColor( Color.BLACK );
			break;
		case 2: 
			g2d.setColor(Color.ORANGE );
			break;
		case 4:
			g2d.setColor(Color.red);
			break;
		default:
			g2d.setColor( Color.BLACK );
		}
		g2d.drawLine(serverPoint.x, serverPoint.y, 
				diskPoint.x, diskPoint.y );
	}
	
	private void paintHebeatsLines( Graphics g ) {
		// Paints on a copy from create so the dashed stroke and hint don't reach later painting;
		// the copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setStroke( new BasicStroke(1.4f,     
				BasicStroke.CAP_BUTT,      
				BasicStroke.JOIN_BEVEL,   
				1.5f,         
				new float[] {3,5}, 5f));
		
		for( AbsServerView server : serverViews ) {
			Vector<HbtInfo> hbts = server.getHbtInfoList();
			
			for( HbtInfo hbt1 : hbts ) {
				for( AbsServerView server2 : serverViews ) {
					if( server == server2 ) {
						continue;
					}
					
					// A line is drawn only when another server holds a heartbeat with the same ID,
					// so with two servers each pair is drawn once from each side, coloured by that
					// side's state.
					HbtInfo hbt2 = server2.getHebeat(hbt1.getHbtID());
									
					if( hbt2 != null ) {
						if( hbt1.isHbtOK() ) {
							g2d.setColor(Color.green );
						}
						else if( hbt1.isHbtWarning() ) {
							g2d.setColor(Color.ORANGE );
						}
						else {
							g2d.setColor(Color.RED);
						}
						
						Point p1 = hbt1.getPoint(this);
						Point p2 = hbt2.getPoint(this);

						g2d.drawLine( p1.x, p1.y, p2.x, p2.y);
					}
					
				}
			}
		}
		g2d.dispose();
	}
	
	public void paintComponents( Graphics g ) {
		super.paintComponents(g);
	}
	
	private void clearJobSelected( AbsJobView exjob ) {
		for( AbsJobView job : jobViews ) {
			if(  exjob != job ) {
				job.setSelected(false);
			}
		}
	}
	
	private void clearDiskSelected( AbsDiskView exDisk ) {
		if( diskView != null && diskView != exDisk )
			diskView.setSelected(false);
	}
	
	private void clearServerSelected( AbsServerView extServer ) {
		for( AbsServerView server : serverViews ) {
			if( server != extServer ) {
				server.setSelected(false);
			}
		}
	}
	
	private void clearServerFocus( AbsServerView extServer ) {
		for( AbsServerView server : serverViews ) {
			if( server != extServer ) {
				server.setFocus(false);
			}
		}
	}
	
	public void actionPerformed( ActionEvent e ) {
		
		// the actions all need repaint and validate the layout
		if( e.getSource() instanceof AbsJobView ) {			
			AbsJobView actJob = (AbsJobView)e.getSource();
			
			// A newly selected job clears every other selection, including all servers, and leaves
			// focus only on the job's own server.
			if( actJob.isSelected() ) {
				clearJobSelected(actJob);
				clearDiskSelected(null);
				clearServerSelected(null);
				
				clearServerFocus( actJob.getServerView() );
				actJob.getServerView().setFocus(true);
			}
			validate();
			repaint();
		}
		else if( e.getSource() instanceof AbsServerView ) {
			AbsServerView acServer = (AbsServerView)e.getSource();
			
			// Server events clear job and disk selection, and a selected server deselects the
			// other servers.
			clearJobSelected(null);
			clearDiskSelected(null);
			
			if( acServer.isSelected() ) {
				clearServerSelected(acServer);
			}	
			
			validate();
			repaint();
		}
		else if( e.getSource() instanceof AbsDiskView ) {
			AbsDiskView actDisk = (AbsDiskView)e.getSource();
						
			clearJobSelected(null);
			
			// Only job selection changes here, because passing the acting disk leaves the
			// registered disk untouched when it is that same disk.
			if(actDisk.isSelected() ) {
				clearDiskSelected(actDisk);
			}
			
			validate();
			repaint();
		}
	}
}
