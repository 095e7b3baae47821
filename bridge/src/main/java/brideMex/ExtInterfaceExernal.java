package brideMex;

import rseStruct.RseStructByte;

/**
 * Interface provided to external
 * 
 *
 */
public interface ExtInterfaceExernal {

    /**
     * Values passed as id to getObjectString. Each id must stay distinct so an implementation can
     * tell the requests apart.
     */
    public static final int ID_GET_CLUSTER_NAME = 1;
    public static final int ID_GET_RESGROUP_NAME = 2;

    /**
     * Obtains data for an automatically set
     * @param id : identifies what kind of data to obtain
     */
    public String getObjectString(int id);
    
    /**
     * Gives a command to the intermediary
     * @param command : structure to be given to internal
     * @param result : used to return a result
     */
    public void executeCommand(RseStructByte command, RseStructByte result);
}
