/*
 * Argument bundle that MsgProcessor builds from a MsgObject for each handler call and passes as
 * the handler's second parameter. copy assigns every tag field, extend and serverID, so handlers
 * share the referenced objects with the message.
 */
package msg;

import java.awt.Color;

/**
 * 消息参数类。
 */
public class MsgParam
{
    public Object       tag_o        = null; // 附加信息
    public int          tag_i        = -1;
    public long         tag_l        = -1;
    public String       tag_s        = null;
    public Color        tag_c        = null;
    public boolean      tag_b        = false;
    public Object []    tag_list     = null;
    public Object       extend       = null;
    /**
     * Starts at -1, but copy overwrites it with the message's serverID, which defaults to 0.
     */
    public int          serverID     = -1;

    /** constructor */
    public MsgParam()
    {
    }

    public MsgParam(Object exTag)
    {
        tag_o = exTag;
    }

    public MsgParam(MsgObject msg)
    {
        copy(msg);
    }

    public void copy(MsgObject msg)
    {
        tag_o     = msg.tag_o;
        tag_i     = msg.tag_i;
        tag_l     = msg.tag_l;
        tag_s     = msg.tag_s;
        tag_c     = msg.tag_c;
        tag_b     = msg.tag_b;
        tag_list  = msg.tag_list;
        extend    = msg.extend;
        serverID  = msg.serverID;
    }
}
