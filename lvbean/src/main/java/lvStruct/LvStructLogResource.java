package lvStruct;

import java.io.IOException;
import java.util.Properties;
import java.util.TreeSet;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * The server's log texts in one language, with their version: keys "LOGMSG_" + log id and
 * "ERROR_" + error number; a text may hold the parameters %1 to %9.
 */
public class LvStructLogResource extends RseAbstractStruct
{
	private int 			version 				= 0;
	private Properties 		texts 					= new Properties();

	public LvStructLogResource()
	{
	}

	public LvStructLogResource(int version, Properties texts)
	{
		this.version 	= version;
		this.texts 		= texts;
	}

	public int getVersion()
	{
		return version;
	}

	public Properties getTexts()
	{
		return texts;
	}

	@Override
	public void readObject(RseInputStream in) throws IOException
	{
		version = in.readInt();
		int count = LvStructTools.readCount(in);
		Properties p = new Properties();
		for(int i = 0; i < count; i++)
		{
			String key = LvStructTools.readString(in);
			p.setProperty(key, LvStructTools.readString(in));
		}
		texts = p;
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeInt(version);
		TreeSet<String> keys = new TreeSet<String>(texts.stringPropertyNames());
		out.writeInt(keys.size());
		for(String key : keys)
		{
			LvStructTools.writeString(out, key);
			LvStructTools.writeString(out, texts.getProperty(key));
		}
	}
}
