/*
 * Read-only record of one saved delivery address. It holds the contact name and phone, the
 * province, city and district (each as a display name plus a numeric id), the street address and
 * an int default flag. There are no setters, so every field keeps its Java default unless assigned
 * from outside the class.
 */
package com.ralvozo.koudai.response.addresslist;

/**
 * 一条收货地址，is_default 为 1 时默认选中
 */
public class AddressListData {

    private int address_id;
    private String address;
    private String nickname;
    private String mobile;
    private String province;
    private int province_id;
    private String city;
    private int city_id;
    private String dist;
    private int dist_id;
    /**
     * Kept as an int rather than a boolean, so callers compare it with 1; if never assigned it is
     * 0, the not-selected case.
     */
    private int is_default;

    public int getAddress_id() {
        return address_id;
    }

    public String getAddress() {
        return address;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getCity() {
        return city;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getDist() {
        return dist;
    }

    public int getDist_id() {
        return dist_id;
    }

    public int getIs_default() {
        return is_default;
    }
}
