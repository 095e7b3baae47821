package brideMex;

import javax.swing.JPanel;

import rseStruct.RseStructByte;

/**
 * External referenceable Resource Panel
 * 
 *
 */
public interface ExtInterfaceExternalResPanel {

    /**
     * Returns the external reference resource structure
     * 
     * @return Resource to be reported
     */
    public RseStructByte getExternalRes();

    /**
     * Sets the external reference resource structure
     * 
     * @param readRes : Displayed in Resource
     */
    public void setExternalRes(RseStructByte readRes);

    /**
     * Checks whether the user has specified is valid
     * 
     * @return enabled:true, other(except OK):false
     */
    public boolean checkValiadate();

    /**
     * Returns ID of External reference resources
     * 
     * @return Resource ID, 0:not selected
     */
    public int getExternalResId();

    /**
     * Returns name of external reference resources
     * 
     * @return Resource Name, "":not selected
     */
    public String getExternalResStr();

    /**
     * Gets a Panel
     * 
     * @return Panel
     */
    public JPanel getPanel();

    /**
     * Sets enabled of component
     * 
     * @param enabled: true:enabled, false:disable
     */
    public void setAllEnabled(boolean enabled);

    /**
     * initialize
     * 
     * @param ext : Interated class
     * @return allow
     */
    public boolean initialize(ExtInterfaceExernal ext);

    /**
     * Gets multi language List
     * 
     * @return multi language List
     */
    public Object[][] getMultiLanguageList();
    
    /**
     * parse extended structure
     * 
     * @param res : Parse Resource
     * @return Extended structure of String or null
     */
    public String parseExtStruct(RseStructByte res);
    
    /**
     * whether external reference is allowed(Own resource is unnecessary)
     * 
     * @return true:Possible, false:Specify the resource
     */
    public boolean allowDependResource();
    
    /**
     * Checks whether the version of the given resource is supported
     * 
     * @param res : Resource to check
     */
    public boolean isValidVersion(RseStructByte res);
}
