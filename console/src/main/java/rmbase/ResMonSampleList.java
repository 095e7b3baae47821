package rmbase;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * Recorded samples, oldest first: their count, then each ResMonSample.
 */
public class ResMonSampleList extends RseAbstractStruct
{
	private Vector<ResMonSample> samples = new Vector<ResMonSample>();

	public ResMonSampleList()
	{
	}

	public ResMonSampleList(Vector<ResMonSample> samples)
	{
		this.samples = samples;
	}

	public Vector<ResMonSample> getSamples()
	{
		return samples;
	}

	public void readObject(RseInputStream in) throws IOException
	{
		int count = in.readInt();
		samples = new Vector<ResMonSample>();
		for (int i = 0; i < count; i++)
		{
			ResMonSample sample = new ResMonSample();
			sample.readObject(in);
			samples.add(sample);
		}
	}

	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeInt(samples.size());
		for (ResMonSample sample : samples)
		{
			sample.writeObject(out);
		}
	}
}
