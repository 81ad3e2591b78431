/*
 * Holds one row linking a WxManagerBean and a WeiXinBean to a list of ListMessageInternalBean
 * entries, plus ids, a type code, a show flag and a time string. All three nested types implement
 * Serializable, so serializing a row writes the whole graph, provided its Object fields hold
 * serializable values.
 */
package com.allevel.portal.beans;

import java.io.Serializable;
import java.util.List;

public class WxRowsBean implements Serializable{

    private int Id;
    /**
     * WeiXinId and ManagerId sit beside the WeiXin and Manager objects, which carry their own Id.
     * The setters do not sync them, so changing one means updating the other.
     */
    private int WeiXinId;
    private int ManagerId;
    private int MesType;
    private Object MediaId;
    private Object MsgId;
    /**
     * Defaults to false. Its getter is isIfShow, following the JavaBean naming rule for boolean
     * properties.
     */
    private boolean IfShow;
    private String CreateTime;
    private WxManagerBean Manager;
    private WeiXinBean WeiXin;
    private List<ListMessageInternalBean> ListMessageInternal;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getWeiXinId() {
        return WeiXinId;
    }

    public void setWeiXinId(int WeiXinId) {
        this.WeiXinId = WeiXinId;
    }

    public int getManagerId() {
        return ManagerId;
    }

    public void setManagerId(int ManagerId) {
        this.ManagerId = ManagerId;
    }

    public int getMesType() {
        return MesType;
    }

    public void setMesType(int MesType) {
        this.MesType = MesType;
    }

    public Object getMediaId() {
        return MediaId;
    }

    public void setMediaId(Object MediaId) {
        this.MediaId = MediaId;
    }

    public Object getMsgId() {
        return MsgId;
    }

    public void setMsgId(Object MsgId) {
        this.MsgId = MsgId;
    }

    public boolean isIfShow() {
        return IfShow;
    }

    public void setIfShow(boolean IfShow) {
        this.IfShow = IfShow;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public WxManagerBean getManager() {
        return Manager;
    }

    public void setManager(WxManagerBean Manager) {
        this.Manager = Manager;
    }

    public WeiXinBean getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(WeiXinBean WeiXin) {
        this.WeiXin = WeiXin;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this row; it is null
     * unless set.
     */
    public List<ListMessageInternalBean> getListMessageInternal() {
        return ListMessageInternal;
    }

    public void setListMessageInternal(List<ListMessageInternalBean> ListMessageInternal) {
        this.ListMessageInternal = ListMessageInternal;
    }

}
