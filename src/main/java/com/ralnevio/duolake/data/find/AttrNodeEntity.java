/*
 * Models one product attribute as a node with a list of option objects, the shape the detail
 * screen's spec tree uses. The setters rename the snake_case fields (setParentId writes
 * parent_id), so the field names stay as the reply names them.
 */
package com.ralnevio.duolake.data.find;

import java.io.Serializable;
import java.util.List;

/**
 * One attribute of a product (colour, size ...) and its options.
 */
public class AttrNodeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String parent_id;
    private String display_order;
    /**
     * Null when no options were sent; a caller iterating it must check first.
     */
    private List<Sub> sub;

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

    public void setParentId(String parentId) {
        this.parent_id = parentId;
    }

    public void setDisplayOrder(String displayOrder) {
        this.display_order = displayOrder;
    }

    public List<Sub> getSub() {
        return sub;
    }

    public void setSub(List<Sub> sub) {
        this.sub = sub;
    }

    /** One option of the attribute. */
    public class Sub implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Public fields read directly; as an inner class each Sub also holds its parent attribute.
         */
        public String id;
        public String name;
        public String display_order;

        public String getName() {
            return name;
        }
    }
}
