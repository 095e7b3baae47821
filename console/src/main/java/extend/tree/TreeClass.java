/*
 * A JTree that renders through BasicTreeUIClass and, under a GTK or Metal system style, uses a
 * left child indent of 8.
 */
package extend.tree;

import gui.GuiConst;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class TreeClass
    extends JTree {

   public TreeClass() {
      try {
         jbInit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   private static final long serialVersionUID = 1L;

   public TreeClass(TreeModel dm) {
      super(dm);
      try {
         jbInit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }


   private void jbInit() throws Exception {}

   /**
    * JTree calls updateUI from its constructors and Swing calls it again on look-and-feel changes,
    * so the custom UI and indent are reinstalled each time.
    */
   public void updateUI() {
      setUI(new BasicTreeUIClass());
      if (GuiConst.isGTKStyle() || GuiConst.isMETALStyle()) {
         ( (BasicTreeUIClass) getUI()).setLeftChildIndent(8); //JTree左侧缩进
      }
      invalidate();
   }
}
