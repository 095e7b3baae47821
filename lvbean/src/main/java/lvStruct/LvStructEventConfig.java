package lvStruct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * The event notification settings of the server: the channels its event module supports
 * (LvStructEventItem.FLAG_*) and the settings of each event.
 */
public class LvStructEventConfig extends RseAbstractStruct implements LvStructEventDllMsgSupportable
{
	private int 						support 		= 0;
	private Vector<LvStructEventItem> 	items 			= new Vector<LvStructEventItem>();

	public LvStructEventConfig()
	{
	}

	public LvStructEventConfig(int support, Vector<LvStructEventItem> items)
	{
		this.support 	= support;
		this.items 		= items;
	}

	public boolean isSupportMail()
	{
		return (support & LvStructEventItem.FLAG_MAIL) != 0;
	}

	public boolean isSupportSMS()
	{
		return (support & LvStructEventItem.FLAG_SMS) != 0;
	}

	public boolean isSupportSNMP()
	{
		return (support & LvStructEventItem.FLAG_SNMP) != 0;
	}

	public Vector<LvStructEventItem> getItems()
	{
		return items;
	}

	@Override
	public void readObject(RseInputStream in) throws IOException
	{
		support = in.readInt();
		int count = LvStructTools.readCount(in);
		Vector<LvStructEventItem> v = new Vector<LvStructEventItem>();
		for(int i = 0; i < count; i++)
		{
			LvStructEventItem item = new LvStructEventItem();
			item.readObject(in);
			v.add(item);
		}
		items = v;
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeInt(support);
		out.writeInt(items.size());
		for(LvStructEventItem item : items)
		{
			item.writeObject(out);
		}
	}
}
