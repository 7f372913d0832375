/*
 * Address row data on top of AddressItem. Each of province, city and district has both a name and
 * a numeric id, and each pair is set separately. The two flags drive the selection box and its
 * state.
 */
package com.ralvozo.koudai.models.address;

/**
 * 收货地址Item的数据；is_exchange 时显示选择框，is_choose 为是否选中
 */
public class AddressItemData extends AddressItem {

    /**
     * Defaults to 0 until set.
     */
    private int address_id;
    private String name;
    private String phone;
    private String province;
    /**
     * Setting the province name does not touch this id, and the reverse also holds, so callers set
     * both.
     */
    private int province_id;
    private String city;
    /**
     * Kept independently of city, like the province pair.
     */
    private int city_id;
    private String district;
    /**
     * Kept independently of district, like the province pair.
     */
    private int district_id;
    private String address;
    /**
     * When false, no selection box is shown, and is_choose has no visible effect.
     */
    private boolean is_exchange;
    /**
     * Defaults to false, so a new row starts unselected.
     */
    private boolean is_choose;

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The getter keeps the field's own name instead of the isX form.
     */
    public boolean is_exchange() {
        return is_exchange;
    }

    public void setIs_exchange(boolean is_exchange) {
        this.is_exchange = is_exchange;
    }

    public boolean is_choose() {
        return is_choose;
    }

    public void setIs_choose(boolean is_choose) {
        this.is_choose = is_choose;
    }
}
