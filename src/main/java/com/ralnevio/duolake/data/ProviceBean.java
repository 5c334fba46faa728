/*
 * Holds one province's id, names and list of CityBean entries; nid can be set but not read back
 * here.
 */
package com.ralnevio.duolake.data;

import java.io.Serializable;
import java.util.List;

/**
 * A province and its cities, from the region XML.
 */
public class ProviceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String fullname;
    private String nid;
    /**
     * Since CityBean is also Serializable, serializing a province carries its cities along.
     */
    private List<CityBean> city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * Stores the given list itself; later changes to it show through getCity.
     */
    public void setCity(List<CityBean> city) {
        this.city = city;
    }
}
