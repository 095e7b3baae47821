package struct.evt;

/**
 * Set email configuration
 * 
 */
public class StructSetMailParam extends StructEvtMailParam
{
}
