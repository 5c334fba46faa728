/*
 * Holds one delivery address as plain strings, ids included; the class has only getters, so
 * nothing in it sets the fields and an instance keeps whatever was written into them when it was
 * built.
 */
package com.ralnevio.duolake.data;

import java.io.Serializable;

/**
 * A saved delivery address of the user, as the server returns it; default_flag "1" marks the
 * default one.
 */
public class AddressBean implements Serializable {

    /**
     * Fixed version id so Java serialization of this class does not depend on a computed one.
     */
    private static final long serialVersionUID = 1L;

    private String address_id;
    private String contact;
    private String mobile;
    /**
     * Each of province, city and district comes as a display name with a matching id field beside
     * it.
     */
    private String province;
    private String province_id;
    private String city;
    private String city_id;
    private String district;
    private String district_id;
    private String address;
    private String zipcode;
    private String default_flag;

    public String getAddress_id() {
        return address_id;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getDefault_flag() {
        return default_flag;
    }
}
