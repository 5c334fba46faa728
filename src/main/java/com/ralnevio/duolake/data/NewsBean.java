package com.ralnevio.duolake.data;

import java.io.Serializable;

/**
 * A local news story as the news list returns it; the counts are text, as the rows show them.
 */
public class NewsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String content;
    private String date;
    private String image;
    private String commentCnt;
    private String collect_count;
    private String share_count;
    /** Set on the first story of the list. */
    private boolean topOne;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getCommentCnt() {
        return commentCnt;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setTopOne(boolean topOne) {
        this.topOne = topOne;
    }
}
