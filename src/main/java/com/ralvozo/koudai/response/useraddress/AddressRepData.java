/*
 * Mutable form model for one delivery address. It holds the contact name and phone, the province,
 * city and district (each as a name plus an int id), the street address and the address id. Every
 * field has a getter and setter. Nothing here checks that a name matches its id, so callers set
 * both together.
 */
package com.ralvozo.koudai.response.useraddress;

/**
 * 收货地址表单：新增时 address_id 为 0，编辑时为该地址的 id
 */
public class AddressRepData {

    private String nickname;
    private String mobile;
    private String province;
    private String city;
    private String dist;
    /**
     * The ids are 0 until set; setting a name without its id leaves the id at 0.
     */
    private int province_id;
    private int city_id;
    private int dist_id;
    private String address;
    /**
     * Defaults to 0, so a freshly created instance is already in the new-address state.
     */
    private int address_id;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getDist_id() {
        return dist_id;
    }

    public void setDist_id(int dist_id) {
        this.dist_id = dist_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }
}
