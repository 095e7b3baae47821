/*
 * When built with an AWT component, every overridden read and write of this Swing list model runs
 * while holding that component's tree lock and then a private data lock, in that order. When built
 * without one, each call goes straight to the inherited model with no locking. The component is
 * set only in the constructor and checked at the top of every method, so the locking choice is
 * fixed for the model's life. getElementAt also returns null for an index at or past the end
 * instead of throwing.
 */
package mode;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.DefaultListModel;

public class ModeListSync extends DefaultListModel{
	private static final long serialVersionUID = 1L;

	/**
	 * Source of the tree lock; while it is null, no method takes any lock.
	 */
	private Component component = null;

    /**
     * Always taken second, inside the tree lock, in every locked method; keeping that one order
     * stops two callers from each holding one lock while waiting for the other.
     */
    private Object dataLock = new Object();

    /**
     * Passes null, so every call on a model built this way runs unlocked.
     */
    public ModeListSync() {
        this( null);
    }

    public ModeListSync( Component _component ) {
        super();
        component = _component;
    }

    public int getSize() {
        if ( component == null ) {
            return super.getSize();
        }
        // Tree lock first, dataLock second, as in every other locked method below.
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.getSize();
            }
        }
    }

    /**
     * Returns null rather than throwing when index is at or past the size, e.g. size 3 and index 3
     * gives null; a negative index still reaches the inherited call, which throws.
     */
    public Object getElementAt( int index ) {
        if ( component == null ) {
            if ( index >= super.getSize() ) {
                return null;
            }
            return super.getElementAt(index);
        }

        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                // The size check and the read sit under the same locks, so another caller going
                // through this model cannot remove the element between them.
                if ( index >= super.getSize() ) {
                    return null;
                }
                return super.getElementAt( index );
            }
        }
    }

    /**
     * The array must be at least as long as the list or the inherited copy throws; the copy is
     * made under both locks so it reflects one state of the list.
     */
    public void copyInto( Object[] anArray ) {
        if ( component == null ) {
            super.copyInto( anArray );
            return;
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                super.copyInto(anArray);
            }
        }

    }

    /**
     * Shrinks the backing storage's capacity down to the current size; the elements are untouched.
     */
    public void trimToSize() {
        if ( component == null ) {
            super.trimToSize();
            return;
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                super.trimToSize();
            }
        }

    }

    public void ensureCapacity( int minCapacity ) {
        if ( component == null ) {
            super.ensureCapacity( minCapacity );
            return;
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                super.ensureCapacity(minCapacity);
            }
        }

    }

    /**
     * Growing pads the list with null entries and shrinking drops elements from the tail; the
     * inherited call notifies list listeners, which therefore run while both locks are held.
     */
    public void setSize( int newSize ) {
        if ( component == null ) {
            super.setSize( newSize );
            return;
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                super.setSize( newSize );
            }
        }


    }

    /**
     * Capacity of the backing storage, which can be larger than size().
     */
    public int capacity() {
        if ( component == null ) {
            return super.capacity();
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.capacity();
            }
        }

    }

    public int size() {
        if ( component == null ) {
            return super.size();
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.size();
            }
        }

    }

    public boolean isEmpty() {
        if ( component == null ) {
            return super.isEmpty();
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.isEmpty();
            }
        }

    }

    /**
     * Only creating the enumeration is locked; stepping through it afterwards happens with both
     * locks released.
     */
    public Enumeration<?> elements() {
        if ( component == null ) {
            return super.elements();
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.elements();
            }
        }

    }

    public boolean contains( Object elem ) {
        if ( component == null ) {
            return super.contains( elem );
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.contains( elem );
            }
        }

    }

    public int indexOf( Object elem ) {
        if ( component == null ) {
            return super.indexOf( elem );
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.indexOf( elem );
            }
        }

    }

    /**
     * Searches forward starting at index and returns -1 when no equal element is found.
     */
    public int indexOf( Object elem, int index ) {
        if ( component == null ) {
            return super.indexOf( elem, index );
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.indexOf( elem, index );
            }
        }

    }

    public int lastIndexOf( Object elem ) {
        if ( component == null ) {
            return super.lastIndexOf( elem );
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.lastIndexOf( elem );
            }
        }

    }

    /**
     * Searches backward starting at index and returns -1 when no equal element is found.
     */
    public int lastIndexOf( Object elem, int index ) {
        if ( component == null ) {
            return super.lastIndexOf( elem, index );
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.lastIndexOf( elem, index );
            }
        }

    }

    /**
     * Unlike getElementAt, an out-of-range index here throws from the inherited call instead of
     * returning null.
     */
    public Object elementAt( int index ) {
        if ( component == null ) {
            return super.elementAt( index );
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.elementAt( index );
            }
        }

    }

    /**
     * Throws on an empty list rather than returning null.
     */
    public Object firstElement() {
        if ( component == null ) {
            return super.firstElement();
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.firstElement();
            }
        }

    }

    public Object lastElement() {
        if ( component == null ) {
            return super.lastElement();
        }

        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.lastElement();
            }
        }

    }

    public void setElementAt( Object obj, int index ) {
        if ( component == null ) {
            super.setElementAt( obj, index );
            return;
        }

        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                super.setElementAt( obj, index );
            }
        }

    }

    public void removeElementAt( int index ) {
        if ( component == null ) {
            super.removeElementAt( index );
            return;
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                super.removeElementAt( index );
            }
        }

    }

    /**
     * An index equal to the size appends; elements at and after index move up by one.
     */
    public void insertElementAt( Object obj, int index ) {
        if ( component == null ) {
            super.insertElementAt( obj, index );
            return;
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                super.insertElementAt( obj, index );
            }
        }
    }

    /**
     * Appends at the end and fires an interval-added event from inside both locks, so listeners
     * run with the tree lock held.
     */
    public void addElement( Object obj ) {
        if ( component == null ) {
            super.addElement( obj );
            return;
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock){
                super.addElement( obj );
            }
        }

    }

    /**
     * Removes only the first element equal to obj and returns whether one was found.
     */
    public boolean removeElement( Object obj ) {
        if ( component == null ) {
            return super.removeElement( obj );
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.removeElement( obj );
            }
        }

    }

    /**
     * Empties the list; on a list that is already empty the inherited call fires no event.
     */
    public void removeAllElements() {
        if ( component == null ) {
            super.removeAllElements();
            return;
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                super.removeAllElements();
            }
        }

    }

    public String toString() {
        if ( component == null ) {
            return super.toString();
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.toString();
            }
        }

    }

    /**
     * Returns a new array filled while the locks are held, so later changes to the list do not
     * show in it.
     */
    public Object[] toArray() {
        if ( component == null ) {
            return super.toArray();
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.toArray();
            }
        }

    }

    public Object get( int index ) {
        if ( component == null ) {
            return super.get( index );
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.get( index );
            }
        }

    }

    /**
     * Returns the element that was at index before the replacement.
     */
    public Object set( int index, Object element ) {
        if ( component == null ) {
            return super.set( index, element );
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.set( index, element );
            }
        }

    }

    public void add( int index, Object element ) {
        if ( component == null ) {
            super.add( index, element );
            return;
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                super.add( index, element );
            }
        }

    }

    /**
     * Returns the removed element; every element after it shifts down one index.
     */
    public Object remove( int index ) {
        if ( component == null ) {
            return super.remove( index );
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                return super.remove( index );
            }
        }

    }

    /**
     * Same effect as removeAllElements: empties the list and fires a removal event only if it had
     * elements.
     */
    public void clear() { if(component == null) {
        super.clear();
        return;
    }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                super.clear();
            }
        }
    }

    /**
     * Removes fromIndex through toIndex inclusive, e.g. (1, 3) on five elements leaves the old
     * indexes 0 and 4; the inherited call throws if fromIndex is greater than toIndex.
     */
    public void removeRange( int fromIndex, int toIndex ) {
        if ( component == null ) {
            super.removeRange( fromIndex, toIndex );
            return;
        }
        synchronized ( component.getTreeLock() ) {
            synchronized (dataLock) {
                super.removeRange( fromIndex, toIndex );
            }
        }

    }
}
