package com.ralnevio.duolake.data.home;

import java.io.Serializable;
import java.util.List;

/**
 * An ad of the home pager: its title and image, and the mapping that says what it opens.
 */
public class AppAdvEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String image;
    private Mapping mapping;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public Mapping getMapping() {
        return mapping;
    }

    /**
     * What the entry opens: type "1".."12", an id (0 for a list) and parent ids.
     */
    public static class Mapping implements Serializable {

        private static final long serialVersionUID = 1L;

        private String type;
        private String id;
        private List<Integer> parent_id;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public List<Integer> getParent_id() {
            return parent_id;
        }
    }
}
