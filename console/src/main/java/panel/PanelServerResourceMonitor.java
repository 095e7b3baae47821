/*
 * Hosts a resource monitor configuration panel from ResMonTools and serves as its host for one
 * server: it supplies that server's default data directory, resource group names, volume mount
 * points, host name, remote command execution and a remote directory browser. initialize has to
 * run before any other method, because it creates pRMConfig and stores serverId. checkDataValid,
 * doCommitSync and setAllEnable forward straight to pRMConfig.
 */
package panel;

import dlg.DlgRemoteDirectory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;

import msg.MsgOut;

import rmbase.ResMonHost;

import rmintfpanel.ResChooseFileDialog;
import rmintfpanel.ResChooseFileDialogOp;
import rmintfpanel.ResMonConfig;
import rmintfpanel.ResMonConfigPanel;

import rmtools.ResMonTools;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

import struct.StructStructByte;
import struct.disk.StructMountPoint;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResVolumeData;
import struct.server.StructOSInfo;

import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;
import view.viewdata.ViewResourceGroupData;

/**
 * <p>Description: 集群服务器资源监控面板</p>
 */
public class PanelServerResourceMonitor extends JPanel
  implements ResMonConfig, ResMonHost, ResChooseFileDialog {
  private static final long serialVersionUID = 5609629567273234471L;
  /**
   * Stays null until the first initialize and is created only once.
   */
  private ResMonConfigPanel pRMConfig = null;
  private int serverId;

  public boolean checkDataValid() {
    return pRMConfig.checkValidate();
  }

  public int doCommitSync() {
    return pRMConfig.commit();
  }
  
  private boolean putCompoents() {
    // Guards against a repeated initialize adding the config panel a second time.
    if(pRMConfig == null) {
      pRMConfig = ResMonTools.getRmConfigPanel( RoseProduct.getResmSupportFlag() );
  
      setLayout(new GridBagLayout());
      // A gridwidth and gridheight of 0 (REMAINDER) together with weights of 1.0 let the config
      // panel fill this whole panel.
      add(pRMConfig.getPanel(), new GridBagConstraints(GridBagConstraints.RELATIVE,
          GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }
   
    installMutiLauguage();
    
    return true;
  }

  public boolean initialize(int serverId) {
    putCompoents();
    
    this.serverId = serverId;

    //考虑布局支持目录监控
    try{
      // With the three-argument form, this panel also serves as the remote file chooser, which the
      // product allows only when file monitoring is supported.
      if( RoseProduct.isSupportFileMonitor() )
        pRMConfig.initialize(this, this, this);
      else
        pRMConfig.initialize(this, this);
    }
    catch(AbstractMethodError ame) {
    //兼容不支持三参数初始化的旧版本
      pRMConfig.initialize(this, this);
    }
    return true;
  }
  
  private void installMutiLauguage()
  {
  }

  /**
   * 取得缺省的数据保存目录
   *
   */
  public String getDefaultDataSavePath() {
    String defPath = null;
    StringBuilder sbTmp = new StringBuilder();
    StructOSInfo sysInfo = null;

    sysInfo = RoseOperate.getSysInfo(this.serverId);
    // Returns null when the server's system info is unavailable.
    if(null != sysInfo) {
      defPath = sysInfo.getInstallDir();
      int iPathEnd = defPath.length();
      char path_end = RoseSys.getDirSplitter(serverId);
      // Drops a trailing separator so it is not doubled: with separator '/', both "/opt/app/" and
      // "/opt/app" become "/opt/app/sysres".
      if(defPath.charAt( defPath.length() - 1 ) == path_end) {
        iPathEnd--;
      }
      
      sbTmp.append(defPath.substring(0, iPathEnd));
      sbTmp.append(path_end + "sysres");
      
      defPath = sbTmp.toString();
    }
    
    return defPath;
  }

  /**
   * 查询服务器上的应用(资源组)名称列表
   */
  public String[] getPrivateData(){
	  InterfaceServerView serverUnit = ViewFlatPanel.instance().getClusterView().getServerUnit(RoseSys.getServerNodeId(serverId));
	  // Returns null when the server has no unit in the cluster view or that unit has no group
	  // list.
	  if(serverUnit == null) {
		  return null;
		}
	  Vector<InterfaceResGroupView> resGroupList = serverUnit.getAllResourceGroupView();
	  if(resGroupList == null) {
		  return null;
		}
	  // Returns one name per resource group, in the view's order.
	  String[] resGroups = new String[resGroupList.size()];
	  for (int i=0;i<resGroups.length;i++){
		  InterfaceResGroupView resGroup = resGroupList.get(i);
		  resGroups[i] = new String(resGroup.getResGroupName());
	  }
	  return resGroups;
  }
  
  
  
  /**
   * 查询服务器上的磁盘挂接点列表 
   *
   */
  public String[] getMountpointList() {
    InterfaceServerView serverUnit = ViewFlatPanel.instance().getClusterView().getServerUnit(RoseSys.getServerNodeId(serverId));
    if(serverUnit == null) {
      return null;
    }
    Vector<InterfaceResGroupView> resGroupList = serverUnit.getAllResourceGroupView();
    if(resGroupList == null) {
      return null;
    }
    
    Vector<String> volMpList = new Vector<String>();
    for (InterfaceResGroupView rgUnit : resGroupList) {
      ViewResourceGroupData rg = rgUnit.getResGroupData();
      if(rg == null) {
        continue;
      }
      
      StructResBaseInfoList resList = rg.getResBaseInfoList();
      if(resList == null) {
        continue;
      }
      
      for (StructResBaseInfo res : resList.getResInfoList()) {
        // 只处理卷资源
        if(res == null || res.getResourceType() != 1 ) {
          continue;
        }
        
        // A volume resource's private data is cast to its volume data, and resources without it
        // are skipped.
        StructResVolumeData volData = (StructResVolumeData)res.getPrivateData();
        if(volData == null) {
          continue;
        }
        
        for (StructMountPoint mp : volData.getVecMountPointList()) {
          if(mp == null) {
            continue;
          }
           
          volMpList.add(mp.getMountPointName());
        }
      }
    }
    
    // Yields an empty array when no mount points are found; null is returned only when the server
    // unit or the group list is missing.
    String[] list = new String[volMpList.size()];
    for (int i = 0; i < volMpList.size(); i++) {
      list[i] = volMpList.get(i);
    }
    
    return list;
  }
  
  /**
   * <p>Description: 为远程服务器执行指定操作,资源监控</p>
   * @return int 返回错误码
   */
  public int executeCommand(RseAbstractStruct send, RseStructByte recv) {
    StructStructByte sendArray = null;
    StructStructByte recvArray = null;
    
    sendArray = RoseTools.convertToGuiByte( send.toByteArray() );
    // Runs the command on the server given by serverId.
    MsgOut out = RoseSys.execClientCmd( 139416, sendArray, serverId);
    // recv is filled only when the call succeeds and recv is not null; the error code is returned
    // in every case.
    if(out.isSuccessful()) {
      recvArray = (StructStructByte)out.getObject();
      if(recv != null)
        recv.setByteArray( recvArray.getBytes() );
    }

    return out.errno;
  }
  
  /**
   * 获取主机名
   */
  public String getHostName() {
    return RoseSys.getServerName(serverId);
  }

  public void setAllEnable(boolean b) 
  {
    pRMConfig.setAllEnabled(b);
  }

  public void initDialog(ResChooseFileDialogOp dialogOp, Window owner, String defaultPath)
  {
    // The anonymous listener below can only capture a final copy of the parameter.
    final ResChooseFileDialogOp finalDialogOp = dialogOp;
    final DlgRemoteDirectory dlgBrowse = 
        new DlgRemoteDirectory( owner, this.serverId, 2 );
    
    RoseTools.toCenter(owner, dlgBrowse );
    
    // The browser's default path is set only when defaultPath is not empty according to
    // RoseString.IsNull.
    if( ! RoseString.IsNull(defaultPath) ) {
      RoseOperate.doAsyncCommand( dlgBrowse, 
                                  dlgBrowse, 
                                  "setDefaultPath", 
                                  new Object[]{defaultPath} );
    }

    // The result is reported on windowClosed, which AWT fires after the dialog is disposed,
    // passing the cancel flag and the selected path.
    dlgBrowse.addWindowListener( new WindowAdapter()
    {
      public void windowClosed(WindowEvent e)
      {
        finalDialogOp.SetDialogCloseParam( dlgBrowse.isCanceled(), dlgBrowse.getSelectedPath() );
      }
    });
    
    dlgBrowse.setVisible(true);
  }
  
}
