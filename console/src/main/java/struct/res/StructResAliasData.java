/*
 * Wraps a resource alias name kept as the parent's string value; two instances match when their
 * alias names are equal, and null never matches.
 */
package struct.res;

import struct.StructStructString;

public class StructResAliasData extends StructStructString {

    public void setAliasName(String aliasName) {
        setStringValue(aliasName);
    }

    public String getAliasName() {
        return getStringValue();
    }

    public boolean compare(StructResAliasData aliasResource) {
        if (aliasResource == null) {
            return false;
        }
        return getAliasName().equals(aliasResource.getAliasName());
    }

}
