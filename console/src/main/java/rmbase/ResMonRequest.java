package rmbase;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * One request of the resource monitor, sent through ResMonHost.executeCommand (client command
 * 139416): the operation code, then the body the operation takes.
 * <p>
 * Operations, with their body and the reply:
 * <ul>
 * <li>OP_GET_SAMPLE: no body; reply ResMonSample (the server's current use).</li>
 * <li>OP_GET_HISTORY: ResMonPeriod; reply ResMonSampleList (the samples recorded in it).</li>
 * <li>OP_GET_SERVER_CONFIG: no body; reply ResMonServerConfig.</li>
 * <li>OP_SET_SERVER_CONFIG: ResMonServerConfig; no reply body.</li>
 * <li>OP_GET_RES_CONFIG: ResMonResConfig holding the monitor name; reply ResMonResConfig
 * (with zero thresholds when the server holds none under that name).</li>
 * <li>OP_SET_RES_CONFIG: ResMonResConfig; no reply body.</li>
 * </ul>
 */
public class ResMonRequest extends RseAbstractStruct
{
	public static final int OP_GET_SAMPLE = 1;
	public static final int OP_GET_HISTORY = 2;
	public static final int OP_GET_SERVER_CONFIG = 3;
	public static final int OP_SET_SERVER_CONFIG = 4;
	public static final int OP_GET_RES_CONFIG = 5;
	public static final int OP_SET_RES_CONFIG = 6;

	private int op;

	private RseAbstractStruct body;

	public ResMonRequest()
	{
	}

	/**
	 * @param body the operation's body, or null when it takes none
	 */
	public ResMonRequest(int op, RseAbstractStruct body)
	{
		this.op = op;
		this.body = body;
	}

	public int getOp()
	{
		return op;
	}

	/**
	 * Reads the operation code only; the reader reads the body with the struct the code names.
	 */
	public void readObject(RseInputStream in) throws IOException
	{
		op = in.readInt();
	}

	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeInt(op);
		if (body != null)
		{
			body.writeObject(out);
		}
	}
}
