package sys;

public class RoseUpdateNum
{
    public static final int UPDATE_NUMBER_HIGN = 1;
    public static final int UPDATE_NUMBER_LOW = 1;
    
    public final static String UPDATE_ARG = "-updatenumber"; 
    
    /**
     * get update number string
     * @return String 
     */
    public static String getUpdateNumberStr()
    {
        // With the current values this gives "1.1".
        return UPDATE_NUMBER_HIGN+"."+ UPDATE_NUMBER_LOW;
    }

    /**
     * get update version
     * xx.xx
     * @return 0x00010001
     */
    public static int getUpdateNumber()
    {
        // HIGN fills the upper 16 bits and LOW the lower 16, so 1 and 1 give 0x00010001 (65537).
        // LOW must stay below 0x10000, or it spills into the HIGN bits.
        return (UPDATE_NUMBER_HIGN <<16) | UPDATE_NUMBER_LOW;
    }

}
