package struct.evt;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
* DLL event function information
*/
public class StructEventDllEvtFunc implements SocketSerializable
{
	/**
	 * Bitmap: default.
	 */
	public static final int EVENT_DLL_EVT_FUNC_BITMAP_NONE			= 0x00;
    /**
     * Bitmap: Status.
     */
    public static final int EVENT_DLL_EVT_FUNC_BITMAP_SRV_SYNC		= 0x01;
    /**
     * Bitmap: Enable protocol dispatching.
     */
    public static final int EVENT_DLL_EVT_FUNC_BITMAP_DISPATCH		= 0x02;
    /**
     * Bitmap: Mounting.
     */
    public static final int EVENT_DLL_EVT_FUNC_BITMAP_NEED_MAIL		= 0x04;

    
	/**
	 * Misc flag: default
	 */
	public static final int EVENT_DLL_EVT_FUNC_FLAG_NONE			= 0x00;
	/**
	 * Misc flag: Status
	 * Set=Running; unset=stopped
	 */
	public static final int EVENT_DLL_EVT_FUNC_FLAG_SRV_SYNC		= 0x01;
	/**
	 * Misc flag: protocol dispatching
	 * Set=enabled; unset=disabled
	 */
	public static final int EVENT_DLL_EVT_FUNC_FLAG_DISPATCH		= 0x02;
	/**
	 * Misc flag: Mounting
	 * Set=Available; unset=Unavailable
	 */
	public static final int EVENT_DLL_EVT_FUNC_FLAG_NEED_MAIL		= 0x04;
	
    /**
     * Each set bit marks the matching bit of flag as meaningful to the receiver. The bit positions
     * equal the EVENT_DLL_EVT_FUNC_FLAG_* values.
     */
    private byte bitmap	= 0;	// Bits of flag that take effect
    private byte flag 	= 0;	// Flag values

    /**
     * The wire layout is 4 bytes: bitmap, flag, then two padding bytes. sizeof and readObject must
     * stay in step with it.
     */
    @Override
    public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
    	out.writeByte(bitmap);
    	out.writeByte(flag);
    	out.writePadBytes(2);
	}
    @Override
    public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
    	this.bitmap = in.readByte();
    	this.flag = in.readByte();
    	in.readSkipLen(2);
	}
    @Override
    public int sizeof(int osType) {
    	return 4;
	}
	
	/**
	 * Set service synchronization
	 * @param b true:Start false:Stop
	 */
	public void setServiceSync(boolean b)
	{
		// The setters change only flag and leave bitmap alone, so a change is not marked until
		// compareAndSetThis sets its bitmap bit.
		if (b)
			flag |= EVENT_DLL_EVT_FUNC_FLAG_SRV_SYNC;
		else 
			flag &= ~EVENT_DLL_EVT_FUNC_FLAG_SRV_SYNC;
	}
	/**
	 * Confirm whether the service has started
	 * @return true: yes false: no
	 */
	public boolean isServiceSync()
	{
		return (flag & EVENT_DLL_EVT_FUNC_FLAG_SRV_SYNC) == EVENT_DLL_EVT_FUNC_FLAG_SRV_SYNC;
	}
	/**
	 * Enable or disable protocol sending and processing
	 * @param b true: enable false: stop
	 */
	public void setDispatch(boolean b)
	{
		if (b)
			flag |= EVENT_DLL_EVT_FUNC_FLAG_DISPATCH;
		else
			flag &= ~EVENT_DLL_EVT_FUNC_FLAG_DISPATCH;
	}
	/**
	 * Confirm that the specified protocol has been Sending and processing
	 * @return true: enable false: stop
	 */
	public boolean isDispatch()
	{
		return (flag & EVENT_DLL_EVT_FUNC_FLAG_DISPATCH) == EVENT_DLL_EVT_FUNC_FLAG_DISPATCH;
	}
	/**
	 * Enable or disable whether to mount 
	 * @param b true: enable false: stop
	 */
	public void setNeedMail(boolean b)
	{
		if (b)
			flag |= EVENT_DLL_EVT_FUNC_FLAG_NEED_MAIL;
		else
			flag &= ~EVENT_DLL_EVT_FUNC_FLAG_NEED_MAIL;
	}
	/**
	 * Confirm whether it is set to mount 
	 * @return true: enable false: stop
	 */
	public boolean isNeedMail()
	{
		return (flag & EVENT_DLL_EVT_FUNC_FLAG_NEED_MAIL) == EVENT_DLL_EVT_FUNC_FLAG_NEED_MAIL;
	}
	
	/**
	 * Compare what has changed and mark the changed flags in the bitmap. 
	 * @param oldObject The object compared to
	 * @return TRUE: Equality False: Inequality
	 */
	public boolean compareAndSetThis(StructEventDllEvtFunc oldObject)
	{
		// Bits are only ORed into this.bitmap and never cleared, so marks from earlier calls
		// remain. Returns true when none of the three known bits differ. A null oldObject throws
		// NullPointerException.
		boolean ret = true;
		// Identical flag bytes mean nothing changed, so the bitmap is left untouched.
		if (oldObject.flag == flag)
	        return ret;
		
		if (isServiceSync() != oldObject.isServiceSync())
		{
			bitmap |= EVENT_DLL_EVT_FUNC_BITMAP_SRV_SYNC;
			ret = false;
		}
		
		if (isDispatch() != oldObject.isDispatch())
		{
			bitmap |= EVENT_DLL_EVT_FUNC_BITMAP_DISPATCH;
			ret = false;
		}
		
		if (isNeedMail() != oldObject.isNeedMail())
		{
			bitmap |= EVENT_DLL_EVT_FUNC_BITMAP_NEED_MAIL;
			ret = false;
		}
		
		return ret;
	}
}
