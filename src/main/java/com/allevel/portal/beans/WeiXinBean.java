/*
 * Holds ids, app and token strings, registration data and two Object fields as a serializable bean
 * whose getters and setters store and return values unchanged. WxRowsBean references it, so it is
 * serialized with each row that holds one.
 */
package com.allevel.portal.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to fields or methods changes the computed one.
 * Instances serialized before such a change no longer deserialize.
 */
public class WeiXinBean implements Serializable{

    private int Id;
    private int DepId;
    private String AppID;
    /**
     * This and the other string fields, including EncodingAESKey and both token fields, are
     * non-transient, so Java serialization writes their values into the output with the rest of
     * the bean.
     */
    private String AppSecret;
    /**
     * AccToken and Access_Token are separate fields with separate accessors. Nothing here keeps
     * them in step, so setting one leaves the other as it was.
     */
    private String AccToken;
    private String EncodingAESKey;
    private int EncodingType;
    private String RegisterTime;
    private String RegisterPerson;
    private int RegisterType;
    private String Access_Token;
    /**
     * Held as a String rather than a number. Any arithmetic on it needs parsing by the caller,
     * which must handle null and non-numeric text.
     */
    private String AccessToken_Expires_In;
    private String AccName;
    private int AccType;
    private String AccOriginalId;
    private String AccNotes;
    /**
     * Department and RoleList are typed Object. Serializing the bean throws
     * NotSerializableException if either holds a value that is not Serializable.
     */
    private Object Department;
    private Object RoleList;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getDepId() {
        return DepId;
    }

    public void setDepId(int DepId) {
        this.DepId = DepId;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String AppID) {
        this.AppID = AppID;
    }

    public String getAppSecret() {
        return AppSecret;
    }

    public void setAppSecret(String AppSecret) {
        this.AppSecret = AppSecret;
    }

    public String getAccToken() {
        return AccToken;
    }

    public void setAccToken(String AccToken) {
        this.AccToken = AccToken;
    }

    public String getEncodingAESKey() {
        return EncodingAESKey;
    }

    public void setEncodingAESKey(String EncodingAESKey) {
        this.EncodingAESKey = EncodingAESKey;
    }

    public int getEncodingType() {
        return EncodingType;
    }

    public void setEncodingType(int EncodingType) {
        this.EncodingType = EncodingType;
    }

    public String getRegisterTime() {
        return RegisterTime;
    }

    public void setRegisterTime(String RegisterTime) {
        this.RegisterTime = RegisterTime;
    }

    public String getRegisterPerson() {
        return RegisterPerson;
    }

    public void setRegisterPerson(String RegisterPerson) {
        this.RegisterPerson = RegisterPerson;
    }

    public int getRegisterType() {
        return RegisterType;
    }

    public void setRegisterType(int RegisterType) {
        this.RegisterType = RegisterType;
    }

    public String getAccess_Token() {
        return Access_Token;
    }

    public void setAccess_Token(String Access_Token) {
        this.Access_Token = Access_Token;
    }

    public String getAccessToken_Expires_In() {
        return AccessToken_Expires_In;
    }

    public void setAccessToken_Expires_In(String AccessToken_Expires_In) {
        this.AccessToken_Expires_In = AccessToken_Expires_In;
    }

    public String getAccName() {
        return AccName;
    }

    public void setAccName(String AccName) {
        this.AccName = AccName;
    }

    public int getAccType() {
        return AccType;
    }

    public void setAccType(int AccType) {
        this.AccType = AccType;
    }

    public String getAccOriginalId() {
        return AccOriginalId;
    }

    public void setAccOriginalId(String AccOriginalId) {
        this.AccOriginalId = AccOriginalId;
    }

    public String getAccNotes() {
        return AccNotes;
    }

    public void setAccNotes(String AccNotes) {
        this.AccNotes = AccNotes;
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
}
