/*
 * Wraps a DNS name in the StructStructString base, which does all the storage; these members only
 * rename its string accessors.
 */
package struct.server;

import struct.StructStructString;

public class StructDnsName extends StructStructString {
	public StructDnsName(String _value){
		this.setDnsName(_value);
	}
	
	public StructDnsName(){
		
	}

	public void setDnsName(String _value){
		this.setStringValue(_value);
	}

	public String getDnsName(){
		return getStringValue();
	}
}
