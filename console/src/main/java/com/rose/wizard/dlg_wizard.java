package com.rose.wizard;

import com.rose.awt.RDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import sys.RoseConst;

/**
 * A modal wizard: a picture with the step tree on the left, the current step on the right, and
 * the buttons Previous, Next, Finish and Cancel below.
 * <p>
 * The subclass adds its steps (setWizardWelcomeStep, then PanelAdd for steps 1..N), calls
 * showFirstStep, and answers the callbacks:
 * <ul>
 * <li>getCurrentWizardPath(step, op): the step indexes, in order and without the welcome step,
 * of the path that is valid now. op is OP_START when the wizard starts, OP_MOVE when the user
 * moves (Next, Previous, Finish, a click in the tree) and OP_CONTENT_CHANGED when the step called
 * contentChanged.</li>
 * <li>initPanel(step, isNext) before a step is shown, updateData(step, isNext) when it is left;
 * both return 0 to go on, anything else keeps the wizard where it is.</li>
 * <li>executeCommand() on Finish: 0 closes the wizard, -1 keeps it open.</li>
 * <li>ensureToExitWizard() on Cancel or the close button: true closes the wizard.</li>
 * <li>exitWizard() once, whenever the wizard closes.</li>
 * </ul>
 * Next first checks the step (checkDataValidity(true)) and stays if it fails, as does Finish.
 */
public abstract class dlg_wizard extends RDialog implements InterfWizardParent
{
	private static final long serialVersionUID = 1L;

	/** op of getCurrentWizardPath: the wizard starts. */
	static final int OP_START = 0;
	/** op of getCurrentWizardPath: the user moves to another step. */
	static final int OP_MOVE = 1;
	/** op of getCurrentWizardPath: the current step's content changed. */
	static final int OP_CONTENT_CHANGED = 2;

	/** The least width of the left part (the picture's width when it is wider). */
	private static final int DEFAULT_LEFT_WIDTH = 180;

	protected JButton btn_previous = new JButton("< Previous");
	protected JButton btn_next = new JButton("Next >");
	protected JButton btn_cancel = new JButton("Cancel");
	protected JButton btn_finish = new JButton("Finish");

	private WizardStepPanel welcomeStep = null;

	/** The steps other than the welcome step, by index, in the order they were added. */
	private final Map<Integer, WizardStepPanel> steps = new LinkedHashMap<Integer, WizardStepPanel>();

	private WizardStepPanel currentStep = null;

	/** The path last given by getCurrentWizardPath; null before the wizard starts. */
	private int[] currentPath = null;

	private boolean closed = false;

	/** Set while a move is under way, so that a second click does not start another. */
	private boolean moving = false;

	private ImageIcon wizardImage = null;
	private Icon iconStepSel = null, iconStepCanSel = null, iconStepNotSel = null, iconStepInvalid = null;
	private int treeX = 0, treeY = 0;

	private final CardLayout cards = new CardLayout();
	private final JPanel pnlSteps = new JPanel(cards);
	private final LeftPanel pnlLeft = new LeftPanel();
	private final DefaultMutableTreeNode treeRoot = new DefaultMutableTreeNode();
	private final DefaultTreeModel treeModel = new DefaultTreeModel(treeRoot);
	private final JTree tree = new JTree(treeModel);
	private final JScrollPane spTree = new JScrollPane(tree);

	public dlg_wizard(Window parent)
	{
		super(parent);
		setModal(true);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		buildLayout();
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancelWizard();
			}

			public void windowClosed(WindowEvent e)
			{
				// closed by other means than the buttons (dispose): exitWizard still runs once
				if (!closed)
				{
					closed = true;
					exitWizard();
				}
			}
		});
	}

	private void buildLayout()
	{
		tree.setRootVisible(false);
		tree.setShowsRootHandles(false);
		tree.setOpaque(false);
		tree.setFocusable(false);
		tree.setFont(RoseConst.GLOABLE_FONT);
		tree.setCellRenderer(new StepRenderer());
		tree.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				TreePath p = tree.getPathForLocation(e.getX(), e.getY());
				if (p != null && p.getLastPathComponent() instanceof DefaultMutableTreeNode)
				{
					Object o = ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
					if (o instanceof WizardStepPanel)
						goToStep((WizardStepPanel) o);
				}
				tree.clearSelection();
			}
		});
		spTree.setOpaque(false);
		spTree.getViewport().setOpaque(false);
		spTree.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
		spTree.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pnlLeft.setLayout(null);
		pnlLeft.add(spTree);

		ActionListener buttons = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Object src = e.getSource();
				if (src == btn_previous)
					previousStep();
				else if (src == btn_next)
					nextStep();
				else if (src == btn_finish)
					finishWizard();
				else if (src == btn_cancel)
					cancelWizard();
			}
		};
		btn_previous.addActionListener(buttons);
		btn_next.addActionListener(buttons);
		btn_finish.addActionListener(buttons);
		btn_cancel.addActionListener(buttons);

		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 8));
		pnlButtons.add(btn_previous);
		pnlButtons.add(btn_next);
		pnlButtons.add(btn_finish);
		pnlButtons.add(btn_cancel);
		JPanel pnlSouth = new JPanel(new BorderLayout());
		pnlSouth.add(new JSeparator(), BorderLayout.NORTH);
		pnlSouth.add(pnlButtons, BorderLayout.CENTER);

		JPanel content = new JPanel(new BorderLayout());
		content.add(pnlLeft, BorderLayout.WEST);
		content.add(pnlSteps, BorderLayout.CENTER);
		content.add(pnlSouth, BorderLayout.SOUTH);
		setContentPane(content);
		updateButtons();
	}

	/**
	 * Sets the wizard's picture and the icons of the step tree.
	 *
	 * @param image the picture on the left
	 * @param stepSel the icon of the current step
	 * @param stepCanSel a step already visited, that a click reaches
	 * @param stepNotSel a step not yet reached
	 * @param stepInvalidSel a visited step whose content must be made again
	 */
	public void setWizardImage(ImageIcon image, ImageIcon stepSel, ImageIcon stepCanSel, ImageIcon stepNotSel,
			ImageIcon stepInvalidSel)
	{
		wizardImage = image;
		iconStepSel = stepSel;
		iconStepCanSel = stepCanSel;
		iconStepNotSel = stepNotSel;
		iconStepInvalid = stepInvalidSel;
		pnlLeft.revalidate();
		pnlLeft.repaint();
		tree.repaint();
	}

	/**
	 * Sets the size of the wizard window.
	 */
	public void setWizardSize(int width, int height)
	{
		setSize(width, height);
		validate();
	}

	/**
	 * Places the step tree inside the picture area, relative to its top left corner.
	 */
	public void setTreeLocation(int x, int y)
	{
		treeX = Math.max(0, x);
		treeY = Math.max(0, y);
		pnlLeft.doLayout();
		pnlLeft.repaint();
	}

	/**
	 * Sets the welcome step: it comes first and is no part of the path.
	 */
	public void setWizardWelcomeStep(WizardStepPanel step)
	{
		if (step == null)
			return;
		welcomeStep = step;
		pnlSteps.add(step, cardName(step));
	}

	/**
	 * Adds a step (steps 1..N, in order).
	 */
	public void PanelAdd(WizardStepPanel step)
	{
		if (step == null)
			return;
		steps.put(Integer.valueOf(step.getStepIndex()), step);
		pnlSteps.add(step, cardName(step));
	}

	/**
	 * Starts the wizard on its welcome step (or the first step of the path when it has none).
	 * Called once, after all steps are added.
	 */
	public void showFirstStep()
	{
		WizardStepPanel first = welcomeStep;
		currentPath = askPath(first != null ? first : firstAddedStep(), OP_START);
		if (first == null && currentPath.length > 0)
			first = getStepPanel(currentPath[0]);
		if (first == null)
			first = firstAddedStep();
		if (first == null)
			return;
		if (initPanel(first, true) == 0)
			showStep(first);
	}

	/**
	 * The step with this index (0 is the welcome step), or null.
	 */
	public WizardStepPanel getStepPanel(int stepIndex)
	{
		if (welcomeStep != null && welcomeStep.getStepIndex() == stepIndex)
			return welcomeStep;
		return steps.get(Integer.valueOf(stepIndex));
	}

	/**
	 * The index of the step shown now, -1 before the wizard starts.
	 */
	public int getCurrentStepIndex()
	{
		return (currentStep == null) ? -1 : currentStep.getStepIndex();
	}

	/**
	 * Tells whether the step is on the path in force.
	 */
	public boolean isCurrentPathPanel(int stepIndex)
	{
		return positionInPath(stepIndex) >= 0;
	}

	/**
	 * Clears the visited mark of a step (see WizardStepPanel.clearArrived).
	 */
	public void clearStepArrived(int stepIndex, boolean temporary)
	{
		WizardStepPanel p = getStepPanel(stepIndex);
		if (p != null)
			p.clearArrived(temporary);
	}

	/**
	 * Restores a visited mark cleared for the time being (see WizardStepPanel.revertAddArrived).
	 */
	public void revertStepAddArrived(int stepIndex)
	{
		WizardStepPanel p = getStepPanel(stepIndex);
		if (p != null)
			p.revertAddArrived();
	}

	/**
	 * Finish: does what the wizard was for.
	 *
	 * @return 0 when done (the wizard closes), -1 on failure (it stays open)
	 */
	public abstract int executeCommand();

	/**
	 * Runs once when the wizard closes, after Finish or Cancel alike.
	 */
	public abstract void exitWizard();

	/**
	 * Asked on Cancel and on the close button.
	 *
	 * @return true to close the wizard
	 */
	protected abstract boolean ensureToExitWizard();

	/**
	 * The indexes of the steps on the path in force, in order, without the welcome step.
	 *
	 * @param panel the step shown (or, for OP_CONTENT_CHANGED, the step whose content changed)
	 * @param op OP_START, OP_MOVE or OP_CONTENT_CHANGED
	 */
	protected abstract int[] getCurrentWizardPath(WizardStepPanel panel, int op);

	/**
	 * Called before a step is shown.
	 *
	 * @param isNext true when coming from an earlier step
	 * @return 0 to show it
	 */
	public abstract int initPanel(WizardStepPanel panel, boolean isNext);

	/**
	 * Called when a step is left.
	 *
	 * @param isNext true when going on to a later step
	 * @return 0 to leave it
	 */
	public abstract int updateData(WizardStepPanel panel, boolean isNext);

	// ------------------------------------------------------------------ the driving loop

	/**
	 * Next: check the step, store its data, ask the path, then show the following step.
	 */
	void nextStep()
	{
		WizardStepPanel cur = currentStep;
		if (cur == null || moving)
			return;
		moving = true;
		try
		{
			if (!cur.checkDataValidity(true))
				return;
			if (updateData(cur, true) != 0)
				return;
			currentPath = askPath(cur, OP_MOVE);
			WizardStepPanel next = stepAfter(cur);
			if (next == null)
			{
				updateTree();
				updateButtons();
				return;
			}
			if (initPanel(next, true) != 0)
				return;
			showStep(next);
		}
		finally
		{
			moving = false;
		}
	}

	/**
	 * Previous: store the step's data, ask the path, then show the step before.
	 */
	void previousStep()
	{
		WizardStepPanel cur = currentStep;
		if (cur == null || moving)
			return;
		moving = true;
		try
		{
			if (updateData(cur, false) != 0)
				return;
			currentPath = askPath(cur, OP_MOVE);
			WizardStepPanel prev = stepBefore(cur);
			if (prev == null)
			{
				updateButtons();
				return;
			}
			if (initPanel(prev, false) != 0)
				return;
			showStep(prev);
		}
		finally
		{
			moving = false;
		}
	}

	/**
	 * A click in the step tree: go back to a step, or forward to a visited one.
	 */
	void goToStep(WizardStepPanel target)
	{
		WizardStepPanel cur = currentStep;
		if (cur == null || target == null || target == cur || moving)
			return;
		int from = positionOf(cur);
		int to = positionInPath(target.getStepIndex());
		if (to < 0)
			return;
		boolean forward = to > from;
		if (forward)
		{
			// every step passed over must have been visited
			for (int i = Math.max(from, 0); i <= to; i++)
			{
				WizardStepPanel p = getStepPanel(currentPath[i]);
				if (p != cur && (p == null || !p.isArrived(false)))
					return;
			}
		}
		moving = true;
		try
		{
			if (forward && !cur.checkDataValidity(true))
				return;
			if (updateData(cur, forward) != 0)
				return;
			currentPath = askPath(cur, OP_MOVE);
			if (positionInPath(target.getStepIndex()) < 0)
			{
				updateButtons();
				return;
			}
			if (initPanel(target, forward) != 0)
				return;
			showStep(target);
		}
		finally
		{
			moving = false;
		}
	}

	/**
	 * Finish: check and store the step, then executeCommand; 0 closes the wizard.
	 */
	void finishWizard()
	{
		WizardStepPanel cur = currentStep;
		if (cur == null || moving || closed)
			return;
		moving = true;
		try
		{
			if (!cur.checkDataValidity(true))
				return;
			if (updateData(cur, true) != 0)
				return;
			currentPath = askPath(cur, OP_MOVE);
			updateTree();
			if (executeCommand() == 0)
				closeWizard();
		}
		finally
		{
			moving = false;
		}
	}

	/**
	 * Cancel or the close button: close the wizard if the subclass agrees.
	 */
	void cancelWizard()
	{
		if (closed)
			return;
		if (ensureToExitWizard())
			closeWizard();
	}

	private void closeWizard()
	{
		if (!closed)
		{
			closed = true;
			exitWizard();
		}
		setVisible(false);
		dispose();
	}

	/**
	 * A step's content changed: ask the path again and refresh the tree and buttons.
	 */
	void stepContentChanged(final WizardStepPanel step)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					stepContentChanged(step);
				}
			});
			return;
		}
		if (currentPath == null || closed)
			return;
		currentPath = askPath(step, OP_CONTENT_CHANGED);
		updateTree();
		updateButtons();
	}

	/**
	 * A visited mark changed: the tree shows it.
	 */
	void stepMarksChanged()
	{
		tree.repaint();
	}

	// ------------------------------------------------------------------ helpers

	private int[] askPath(WizardStepPanel panel, int op)
	{
		int[] path = getCurrentWizardPath(panel, op);
		return (path == null) ? new int[0] : path.clone();
	}

	private WizardStepPanel firstAddedStep()
	{
		return steps.isEmpty() ? null : steps.values().iterator().next();
	}

	private int positionInPath(int stepIndex)
	{
		if (currentPath == null)
			return -1;
		for (int i = 0; i < currentPath.length; i++)
		{
			if (currentPath[i] == stepIndex)
				return i;
		}
		return -1;
	}

	/**
	 * Where a step stands: its place in the path, -1 for the welcome step. A step that the path
	 * no longer holds stands where the last path step added before it stands (-1 if none), so
	 * Next leads to the path step after that one.
	 */
	private int positionOf(WizardStepPanel step)
	{
		if (step == welcomeStep)
			return -1;
		int pos = positionInPath(step.getStepIndex());
		if (pos >= 0)
			return pos;
		int last = -1;
		for (Integer idx : steps.keySet())
		{
			if (idx.intValue() == step.getStepIndex())
				break;
			last = Math.max(last, positionInPath(idx.intValue()));
		}
		return last;
	}

	private WizardStepPanel stepAfter(WizardStepPanel step)
	{
		int next = positionOf(step) + 1;
		if (currentPath == null || next >= currentPath.length)
			return null;
		return getStepPanel(currentPath[next]);
	}

	private WizardStepPanel stepBefore(WizardStepPanel step)
	{
		if (step == welcomeStep)
			return null;
		boolean onPath = positionInPath(step.getStepIndex()) >= 0;
		int prev = onPath ? positionOf(step) - 1 : positionOf(step);
		if (prev >= 0 && currentPath != null && prev < currentPath.length)
			return getStepPanel(currentPath[prev]);
		return welcomeStep;
	}

	private void showStep(WizardStepPanel step)
	{
		currentStep = step;
		cards.show(pnlSteps, cardName(step));
		updateTree();
		updateButtons();
		final WizardStepPanel shown = step;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (currentStep == shown && !closed)
					shown.adjustfocus();
			}
		});
	}

	private void updateButtons()
	{
		WizardStepPanel cur = currentStep;
		boolean started = cur != null;
		int pos = started ? positionOf(cur) : -1;
		int len = (currentPath == null) ? 0 : currentPath.length;
		boolean onWelcome = started && cur == welcomeStep;
		boolean onPath = started && !onWelcome && positionInPath(cur.getStepIndex()) >= 0;

		btn_previous.setEnabled(started && !onWelcome && (welcomeStep != null || pos > 0 || (!onPath && pos >= 0)));
		btn_next.setEnabled(started && pos + 1 < len);
		btn_finish.setEnabled(onPath && pos == len - 1);
		btn_cancel.setEnabled(true);

		if (getRootPane() != null)
		{
			if (btn_next.isEnabled())
				getRootPane().setDefaultButton(btn_next);
			else if (btn_finish.isEnabled())
				getRootPane().setDefaultButton(btn_finish);
			else
				getRootPane().setDefaultButton(null);
		}
	}

	private void updateTree()
	{
		treeRoot.removeAllChildren();
		if (currentPath != null)
		{
			for (int i = 0; i < currentPath.length; i++)
			{
				WizardStepPanel p = getStepPanel(currentPath[i]);
				if (p != null)
					treeRoot.add(new DefaultMutableTreeNode(p, false));
			}
		}
		treeModel.reload();
		tree.repaint();
	}

	private static String cardName(WizardStepPanel step)
	{
		return "step" + step.getStepIndex();
	}

	/**
	 * Paints the step of the tree with its name and the icon of its state.
	 */
	private class StepRenderer extends JLabel implements TreeCellRenderer
	{
		private static final long serialVersionUID = 1L;

		StepRenderer()
		{
			setOpaque(false);
			setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
		}

		public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus)
		{
			Object o = (value instanceof DefaultMutableTreeNode) ? ((DefaultMutableTreeNode) value).getUserObject() : null;
			String name = "";
			Icon icon = null;
			boolean bold = false;
			if (o instanceof WizardStepPanel)
			{
				WizardStepPanel p = (WizardStepPanel) o;
				name = (p.getStepName() == null) ? "" : p.getStepName();
				if (p == currentStep)
				{
					icon = iconStepSel;
					bold = true;
				}
				else if (p.isArrived(false))
					icon = iconStepCanSel;
				else if (p.isArrivedClearedTemporarily())
					icon = iconStepInvalid;
				else
					icon = iconStepNotSel;
			}
			setText(name);
			setIcon(icon);
			setForeground(t.getForeground());
			setFont(bold ? t.getFont().deriveFont(Font.BOLD) : t.getFont());
			return this;
		}
	}

	/**
	 * The left part: the wizard picture, with the step tree placed on it.
	 */
	private class LeftPanel extends JPanel
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Dimension getPreferredSize()
		{
			int w = (wizardImage == null) ? DEFAULT_LEFT_WIDTH : Math.max(DEFAULT_LEFT_WIDTH, wizardImage.getIconWidth());
			int h = (wizardImage != null && wizardImage.getIconHeight() > 0) ? wizardImage.getIconHeight() : 0;
			return new Dimension(w, h);
		}

		@Override
		public void doLayout()
		{
			int w = Math.max(0, getWidth() - treeX);
			int h = Math.max(0, getHeight() - treeY);
			spTree.setBounds(treeX, treeY, w, h);
		}

		@Override
		protected void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			if (wizardImage != null)
			{
				Image img = wizardImage.getImage();
				if (img != null)
					g.drawImage(img, 0, 0, this);
			}
		}
	}
}
