/*
 * Plain mutable holder for a chosen region's three levels, each an id and a name. It has one
 * getter and setter per field, with no checks or links between them, so any pairing of ids and
 * names is kept exactly as set.
 */
package com.ralvozo.koudai.views.AddressView;

/**
 * 地区选择的结果：省、市、区的 id 与名称，都是文字，"" 表示未选
 */
public class AddressData {

    /**
     * Fields hold null until their setter runs; an unselected level reads as "" only when a caller
     * has set it that way.
     */
    private String province_id;
    private String province_name;
    /**
     * The city id and name are set independently of the province; nothing here checks that they
     * belong to it.
     */
    private String city_id;
    private String city_name;
    /**
     * The area is the last level; its pair follows the same rules as the two above.
     */
    private String area_id;
    private String area_name;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
