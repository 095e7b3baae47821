/*
 * Runs a daemon loop that ticks about once a second and, while ClientManager reports any server,
 * posts a heartbeat-check message on each tick and a ping message every pingServer ticks to
 * MsgCenter, reusing the two prebuilt messages.
 */
package client;

import msg.MsgCenter;
import msg.MsgObject;

import sys.RoseSys;

import util.RoseTools;

public class ClientConnMonitor extends Thread {
    private int pingServer = 10;
    private MsgObject msgPingServer = new MsgObject(61449,this);
    private MsgObject msgCheckHbt = new MsgObject(61452 ,this);

    public ClientConnMonitor() {
        this.setDaemon(true);
    }

    private void doPingServer(){
        MsgCenter.postMessage(msgPingServer);
    }

   private void doCheckHeartHeat(){
          MsgCenter.postMessage(msgCheckHbt);
   }



    public void run() {
        int pingTimes = 0;
        while(true){
           try{
               RoseTools.sleep(1000);
               pingTimes++;

           }catch(Exception E){
               RoseSys.showException(E);
          }
            // Ticks still count while no server exists, so a ping goes out on the first tick after
            // one appears if enough ticks have passed.
            if(ClientManager.getInstance().getServerCount()==0){
                continue;
            }
           // ping every pingServer seconds, check heartbeat every second
           if(pingTimes >= pingServer){
               pingTimes=0;
               doPingServer();
           }

            doCheckHeartHeat();
        }
    }

    public void setOptions(int detectInterval){
        pingServer = detectInterval;
    }


}
