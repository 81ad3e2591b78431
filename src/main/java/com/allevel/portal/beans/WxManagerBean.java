/*
 * Holds one manager's account, names, password string, contact fields and int state as a
 * serializable bean with plain accessors; WxRowsBean embeds it as its Manager field.
 */
package com.allevel.portal.beans;

import java.io.Serializable;

public class WxManagerBean implements Serializable{

    private int Id;
    /**
     * Kept separately from the Department object, and the setters do not tie the two together, so
     * they can disagree.
     */
    private int DepartmentID;
    private String MgAccount;
    private String MgRealName;
    /**
     * A non-transient String, so Java serialization writes its value with the rest of the bean,
     * and getMgPwd returns it exactly as set.
     */
    private String MgPwd;
    /**
     * MgEmail and MgPhone are Object rather than String. Callers must check the type before use,
     * and serialization needs them to be null or Serializable.
     */
    private Object MgEmail;
    private Object MgPhone;
    private int MgState;
    private Object Department;
    private Object RoleList;
    private Object NewsOperateInfo;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(int DepartmentID) {
        this.DepartmentID = DepartmentID;
    }

    public String getMgAccount() {
        return MgAccount;
    }

    public void setMgAccount(String MgAccount) {
        this.MgAccount = MgAccount;
    }

    public String getMgRealName() {
        return MgRealName;
    }

    public void setMgRealName(String MgRealName) {
        this.MgRealName = MgRealName;
    }

    public String getMgPwd() {
        return MgPwd;
    }

    public void setMgPwd(String MgPwd) {
        this.MgPwd = MgPwd;
    }

    public Object getMgEmail() {
        return MgEmail;
    }

    public void setMgEmail(Object MgEmail) {
        this.MgEmail = MgEmail;
    }

    public Object getMgPhone() {
        return MgPhone;
    }

    public void setMgPhone(Object MgPhone) {
        this.MgPhone = MgPhone;
    }

    public int getMgState() {
        return MgState;
    }

    public void setMgState(int MgState) {
        this.MgState = MgState;
    }

    public Object getDepartment() {
        return Department;
    }

    public void setDepartment(Object Department) {
        this.Department = Department;
    }

    public Object getRoleList() {
        return RoleList;
    }

    public void setRoleList(Object RoleList) {
        this.RoleList = RoleList;
    }

    public Object getNewsOperateInfo() {
        return NewsOperateInfo;
    }

    public void setNewsOperateInfo(Object NewsOperateInfo) {
        this.NewsOperateInfo = NewsOperateInfo;
    }
}
