/*
 * Orders HbtInfo objects by ascending ID, computed as the difference of the two IDs.
 */
package view.stor;

import java.util.Comparator;

class HbtSort implements Comparator<HbtInfo> {


    public int compare(HbtInfo hbt1, HbtInfo hbt2) {
        return hbt1.getHbtID() - hbt2.getHbtID();
    }

}
