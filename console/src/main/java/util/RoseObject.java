/*
 * A general value holder whose public tag fields carry whatever a caller pairs with a display
 * string, such as a component and key code for RoseKeyEvent. Each constructor fills only the
 * fields it names and leaves the rest at their defaults. toString shows tag_s, with null shown as
 * an empty string.
 */
package util;

import java.awt.Color;
import java.util.Arrays;

public class RoseObject {
	public int tag_i = 0;
	public long tag_l = 0;
	public Color tag_c = null;
	public Object tag_o = null;
	public String tag_s = null;
	public boolean tag_b = false;
	public Object[] list = null;
	public int serverID = 0;

	public RoseObject() {

	}

	public RoseObject(Object obj, int value, String buff, boolean tf) {
		this.tag_o = obj;
		this.tag_i = value;
		this.tag_s = buff;
		this.tag_b = tf;
	}

	public RoseObject(int value, String buff, boolean tf) {
		this.tag_i = value;
		this.tag_s = buff;
		this.tag_b = tf;
	}

	public RoseObject(String buff, int value) {
		this.tag_s = buff;
		this.tag_i = value;
	}

	public RoseObject(String buff, int value, boolean tf) {
		this.tag_s = buff;
		this.tag_i = value;
		this.tag_b = tf;
	}

	public RoseObject(String buff, boolean tf) {
		this.tag_s = buff;
		this.tag_b = tf;
	}

	public RoseObject(Object obj, int value) {
		this.tag_o = obj;
		this.tag_i = value;
	}

	public RoseObject(Object obj, boolean tf) {
		this.tag_o = obj;
		this.tag_b = tf;
	}

	public RoseObject(Object obj, String buff) {
		this.tag_o = obj;
		this.tag_s = buff;
	}

	public void setString(String buff) {
		this.tag_s = buff;
	}

	@Override
	public String toString() {
		return this.tag_s == null ? "" : this.tag_s;
	}

	/**
	 * Two holders are equal when tag_i, tag_l, tag_b, serverID, tag_s, tag_c and the list elements
	 * all match. tag_o is not compared, so holders wrapping different components can be equal. An
	 * argument that is not a RoseObject, including null, always gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RoseObject) {
			RoseObject robj = (RoseObject) obj;
			if (tag_i != robj.tag_i || tag_l != robj.tag_l
					|| tag_b != robj.tag_b || serverID != robj.serverID
					|| !RoseString.isEqual(this.tag_s, robj.tag_s)) {
				return false;
			}
			if (this.tag_c == null ^ robj.tag_c == null) {
				return false;
			} else if (this.tag_c != null && !this.tag_c.equals(robj.tag_c)) {
				return false;
			}

			if (list != robj.list && list == null) {
				return false;
			} else if (!Arrays.equals(list, robj.list)) {
				return false;
			}

			return true;
		} else {
			return this == obj;
		}
	}
}
