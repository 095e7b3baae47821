/*
 * A list of objects where every access locks the inner Vector, so compound steps such as
 * check-then-add, move-all and remove-and-return each run as one step. Index-based reads return
 * null for out-of-range positions instead of throwing.
 */
package util;

import java.util.Vector;

import sys.RoseSys;


public class RoseVector {
	/**
	 * Starts empty and grows by one slot at a time.
	 */
	private Vector<Object> vector = new Vector<Object>(0, 1);

	public void add(Object obj) {
		synchronized (vector) {
			vector.addElement(obj);
		}
	}

	/**
	 * The lock is held across indexOf and add, which reenter the same monitor, so no other thread
	 * can add the same object in between.
	 */
	public void addUnique(Object obj) {
		synchronized (vector) {
			if (indexOf(obj) < 0) {
				add(obj);
			}
		}
	}

	public void addList(RoseVector list) {
		addList(list, false);
	}

	public void addList(RoseVector list, boolean unique) {
		if (list == null)
			return;
		int num = list.length();

		for (int i = 0; i < num; i++) {
			if (!unique) {
				add(list.elementAt(i));
			} else {
				addUnique(list.elementAt(i));
			}

		}
	}

	/**
	 * Clamps the position to 0..size: -3 inserts at the front, and 99 on a three-element list
	 * appends. It is clamped again under the lock in case the list shrank meanwhile.
	 */
	public void insert(Object obj, int pos) {
		int index = 0;
		if (pos < 0) {
			index = 0;
		} else if (pos > vector.size()) {
			index = vector.size();
		} else {
			index = pos;
		}

		synchronized (vector) {
			try {
				vector.insertElementAt(obj, Math.min(index, vector.size()));
			} catch (ArrayIndexOutOfBoundsException e) {
				RoseSys.printf("Array index out of bounds on insert.");
			}
		}
	}

	public boolean remove(Object obj) {
		boolean result = false;
		synchronized (vector) {
			result = vector.removeElement(obj);
		}
		return result;
	}

	/**
	 * Positions at or past the end are ignored. A negative position is caught and logged.
	 */
	public void remove(int pos) {
		synchronized (vector) {
			if (pos < vector.size()) {
				try {
					vector.removeElementAt(pos);
				} catch (ArrayIndexOutOfBoundsException e) {
					RoseSys.printf("Array index out of bounds on remove.");
				}
			}
		}
	}

	public boolean isEmpty() {
		synchronized (vector) {
			return vector.isEmpty();
		}
	}

	public void clearList() {
		synchronized (vector) {
			if (!vector.isEmpty()) {
				vector.removeAllElements();
			}
		}
	}

	public int indexOf(Object obj) {
		synchronized (vector) {
			return vector.indexOf(obj);
		}
	}

	public int length() {
		synchronized (vector) {
			return vector.size();
		}
	}

	public Object elementAt(int pos) {
		Object obj;
		synchronized (vector) {
			if (pos < 0 || pos >= vector.size()) {
				return null;
			}

			try {
				obj = vector.elementAt(pos);
			} catch (ArrayIndexOutOfBoundsException e) {
				obj = null;
			} catch (Exception e) {
				obj = null;
			}
			return obj;
		}
	}

	public boolean objectIn(Object obj) {
		synchronized (vector) {
			return vector.contains(obj);
		}
	}

	public void setElementAt(Object obj, int index) {
		synchronized (vector) {
			vector.setElementAt(obj, index);
		}
	}

	/**
	 * A shallow copy: both vectors hold the same element objects.
	 */
	@Override
	public Object clone() {
		RoseVector obj = new RoseVector();
		synchronized (vector) {
			try {
				obj.vector = new Vector<Object>(vector);
			} catch (Exception e) {
				obj = null;
			}
		}
		return obj;
	}

	/**
	 * Moves every element into a new RoseVector and empties this one under a single lock, so an
	 * element added concurrently ends up in exactly one of the two lists.
	 */
	public RoseVector dump() {
		RoseVector obj = new RoseVector();
		synchronized (vector) {
			try {
				for (int i = 0; i < vector.size(); i++) {
					obj.vector.add(vector.elementAt(i));
				}
				vector.removeAllElements();
			} catch (Exception e) {
				obj = null;
			}
		}
		return obj;
	}

	/**
	 * Removes and returns the element at index, or returns null when index is out of range.
	 */
	public Object popup(int index) {
		Object obj;
		synchronized (vector) {
			if (index < 0 || index >= vector.size()) {
				return null;
			}
			try {
				obj = vector.elementAt(index);
				vector.remove(index);
			} catch (Exception e) {
				obj = null;
			}
			return obj;
		}
	}
}
