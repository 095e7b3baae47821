/*
 * Holds cluster-wide account settings (the allow-no-arbitral flag, a disk-ID policy and a user
 * account string) and serializes them in a fixed layout. The layout is three bytes, five pad
 * bytes, then the user account, so the fixed part is 8 bytes. equals compares this account with
 * another and, as it does so, records in validFlag which fields differ, using the
 * CLUSTER_ACCOUNT_BIT_* masks. validFlag is the first byte on the wire.
 */
package struct.cluster;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.StructStructString;

public class StructClusterAccount implements SocketSerializable{
	public static final byte CLUSTER_DISKID_POLICY_PAGE80 = 0;
	public static final byte CLUSTER_DISKID_POLICY_PAGE83 = 1;
	public static final byte CLUSTER_DISKID_POLICY_PAGE0 = 3;
	
	/**
	 * Bit masks for validFlag; equals sets each one when its field differs and clears it when the
	 * field matches.
	 */
	public static final byte CLUSTER_ACCOUNT_BIT_ALLOW_NO_ARBITRAL = 1;
	public static final byte CLUSTER_ACCOUNT_BIT_DISK_ID_POLICY = 2;
	public static final byte CLUSTER_ACCOUNT_BIT_USER_ACCOUNT = 4;

	private int validFlag;
	private byte allowNoArbitral;	// on first create, whether should allow no arbitral
	private byte diskIdPolicy;	// indicate which cmd should used by disk id	
	private StructStructString userAccount=new StructStructString();
	
	public StructClusterAccount() {
		
	}	
	public void writeObject(SocketOutputStream out, int osType)
			throws IOException, DataFormatException {
		// validFlag goes out as a single byte; after a comparison with null it is -1, so every bit
		// is set.
		out.writeByte(validFlag);
		out.writeByte(allowNoArbitral);
		out.writeByte(diskIdPolicy);
		// The five pad bytes bring the fixed header to 8 bytes, which is the constant in sizeof;
		// readObject skips the same five.
		out.writePadBytes(5);
		userAccount.writeObject(out, osType);
	}

	public void readObject(SocketInputStream in, int osType) throws IOException,
			DataFormatException {
		validFlag = in.readByte();
		allowNoArbitral = in.readByte();
		diskIdPolicy = in.readByte();
		in.readSkipLen(5);
		userAccount.readObject(in, osType);
	}

	public int sizeof(int osType) {
		return 8+userAccount.sizeof(osType);
	}

	/**
	 * Stored as 1 or 0; isAllowNoArbitral treats any nonzero byte as true.
	 */
	public void setAllowNoArbitral(boolean allowArbitral) {
		if (allowArbitral) {
			allowNoArbitral = 1;
		} else {
			allowNoArbitral = 0;
		}
	}

	public boolean isAllowNoArbitral() {
		return allowNoArbitral != 0;
	}

	public void setDiskIdPolicy(byte diskIdPolicy) {
		this.diskIdPolicy = diskIdPolicy;
	}

	public byte getDiskIdPolicy() {
		return diskIdPolicy;
	}

	public void setUserAccount(StructStructString userAccount) {
		this.userAccount = userAccount;
	}

	public StructStructString getUserAccount() {
		return userAccount;
	}
	
	public byte getAllowNoArbitral()
	{
		return allowNoArbitral;
	}
	
	/**
	 * Overloads rather than overrides Object.equals, so collections do not call it. Each differing
	 * field sets its bit in validFlag and each matching field clears it. For example, an equal
	 * flag and user but a different policy leave bit 2 set and bits 1 and 4 cleared, and the
	 * method returns false. A null argument sets validFlag to -1.
	 */
	public boolean equals(StructClusterAccount clusterAccount) {
		boolean isEqual = true;

		if (clusterAccount == null) {
			validFlag = -1;
			return false;
		}

		if (allowNoArbitral == clusterAccount.getAllowNoArbitral()) {
			validFlag &= ~CLUSTER_ACCOUNT_BIT_ALLOW_NO_ARBITRAL;
		} else {
			validFlag |= CLUSTER_ACCOUNT_BIT_ALLOW_NO_ARBITRAL;
			isEqual = false;
		}

		if (diskIdPolicy == clusterAccount.getDiskIdPolicy()) {
			validFlag &= ~CLUSTER_ACCOUNT_BIT_DISK_ID_POLICY;
		} else {
			validFlag |= CLUSTER_ACCOUNT_BIT_DISK_ID_POLICY;
			isEqual = false;
		}

		if (userAccount.equals(clusterAccount.userAccount)) {
			validFlag &= ~CLUSTER_ACCOUNT_BIT_USER_ACCOUNT;
		} else {
			validFlag |= CLUSTER_ACCOUNT_BIT_USER_ACCOUNT;
			isEqual = false;
		}

		return isEqual;
	}
}
