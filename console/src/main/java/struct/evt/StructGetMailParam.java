package struct.evt;

/**
 * Get email configuration
 * 
 */
public class StructGetMailParam extends StructEvtMailParam 
{
}
