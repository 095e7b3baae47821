package lvStruct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * A request of the log viewer to the server's event module, carried by the host's event module
 * command: the command, two parameters and, for some commands, a body that follows them.
 * 
 * <pre>
 * cmd                       param1             param2      body                  reply
 * CMD_GET_LOG_RESOURCE      LANGUAGE_*         -           -                     LvStructLogResource
 * CMD_QUERY_LOG             records to skip    max count   -                     LvStructLogList
 * CMD_GET_EVENT_CONFIG      -                  -           -                     LvStructEventConfig
 * CMD_SET_EVENT_CONFIG      -                  -           LvStructEventConfig   none
 * </pre>
 * 
 * Log records are counted from the newest. The server pushes each new log record to the consoles
 * as an event message holding an LvStructLogRecord.
 */
public class LvStructCmd extends RseAbstractStruct
{
	public static final int 	CMD_GET_LOG_RESOURCE 		= 1;
	public static final int 	CMD_QUERY_LOG 				= 2;
	public static final int 	CMD_GET_EVENT_CONFIG 		= 3;
	public static final int 	CMD_SET_EVENT_CONFIG 		= 4;

	public static final int 	LANGUAGE_ENGLISH 			= 0;
	public static final int 	LANGUAGE_CHINESE 			= 1;
	public static final int 	LANGUAGE_JAPANESE 			= 2;

	private int 				cmd 						= 0;
	private int 				param1 						= 0;
	private int 				param2 						= 0;
	private RseAbstractStruct 	body 						= null;

	public LvStructCmd()
	{
	}

	public LvStructCmd(int cmd, int param1, int param2, RseAbstractStruct body)
	{
		this.cmd 	= cmd;
		this.param1 = param1;
		this.param2 = param2;
		this.body 	= body;
	}

	public int getCmd()
	{
		return cmd;
	}

	public int getParam1()
	{
		return param1;
	}

	public int getParam2()
	{
		return param2;
	}

	/**
	 * Reads the command and its parameters; the body, if any, is read next from the same stream
	 * with the structure of the command.
	 */
	@Override
	public void readObject(RseInputStream in) throws IOException
	{
		cmd 	= in.readInt();
		param1 	= in.readInt();
		param2 	= in.readInt();
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeInt(cmd);
		out.writeInt(param1);
		out.writeInt(param2);
		if(body != null)
		{
			body.writeObject(out);
		}
	}
}
