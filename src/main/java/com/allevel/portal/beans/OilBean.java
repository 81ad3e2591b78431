/*
 * Holds an id, a province id, four float prices, a date string and an Object field with plain
 * accessors. It does not implement Serializable, so Java serialization cannot write it.
 */
package com.allevel.portal.beans;

public class OilBean {

    private int Id;
    private int ProvinceId;
    /**
     * The float fields start at 0.0f, so an unset price cannot be told from a price of zero.
     * Values such as 7.35f are stored as the nearest binary float, not exactly.
     */
    private float OilPrice_90;
    private float OilPrice_93;
    private float OilPrice_97;
    private float OilPrice_0;
    private String CreateDate;
    private Object Province;

    public OilBean(){
    }

    public int getId() {
        return Id;
    }

    /**
     * Assigns without this because the parameter differs from the field only in case. Giving the
     * parameter the field's exact name would make the line assign it to itself.
     */
    public void setId(int id) {
        Id = id;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
    }

    public float getOilPrice_90() {
        return OilPrice_90;
    }

    public void setOilPrice_90(float oilPrice_90) {
        OilPrice_90 = oilPrice_90;
    }

    public float getOilPrice_93() {
        return OilPrice_93;
    }

    public void setOilPrice_93(float oilPrice_93) {
        OilPrice_93 = oilPrice_93;
    }

    public float getOilPrice_97() {
        return OilPrice_97;
    }

    public void setOilPrice_97(float oilPrice_97) {
        OilPrice_97 = oilPrice_97;
    }

    public float getOilPrice_0() {
        return OilPrice_0;
    }

    public void setOilPrice_0(float oilPrice_0) {
        OilPrice_0 = oilPrice_0;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public Object getProvince() {
        return Province;
    }

    public void setProvince(Object province) {
        Province = province;
    }
}
