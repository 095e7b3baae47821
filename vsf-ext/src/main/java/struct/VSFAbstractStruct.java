package struct;

import rseStruct.RseAbstractStruct;

/**
 VSF struct for Java write to Dll
 *******************************************************/
public abstract class VSFAbstractStruct extends RseAbstractStruct
{
	/** VSF Name 최대 길이 128 Byte */
	public static int MAX_VSF_NAME_LEN = 128;	
	
	
}
