package com.ralnevio.duolake.data;

import java.io.Serializable;

/**
 * One of the user's delivery addresses.
 */
public class AddressBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String province;
    private String city;
    private String district;
    private String address;
    private String contact;
    private String mobile;
    private String province_id;
    private String city_id;
    private String district_id;
    private String zipcode;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getZipcode() {
        return zipcode;
    }
}
