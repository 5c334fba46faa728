/*
 * Carries one city's id, name and related ids; only id and name can be read back, while fullName,
 * nid, nparentid and parentid have setters alone.
 */
package com.ralnevio.duolake.data;

import java.io.Serializable;

/**
 * A city of a province, from the region XML.
 */
public class CityBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String fullName;
    private String nid;
    /**
     * nparentid and parentid are stored side by side as given; nothing here relates one to the
     * other or to a ProviceBean.
     */
    private String nparentid;
    private String parentid;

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

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setNparentid(String nparentid) {
        this.nparentid = nparentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }
}
