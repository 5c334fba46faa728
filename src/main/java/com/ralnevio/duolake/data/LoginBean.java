package com.ralnevio.duolake.data;

import java.io.Serializable;

/**
 * The logged-in user as the server returns it.
 */
public class LoginBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String mobile;
    public String nickname;
    public String headimage;
    public String city;
    /** 1 male, 2 female. */
    public int sex;
    public String level_pic;
    public int level_id;
    public String level_name;
    public int empiric;
    public int empiric_max;
    public int empiric_min;
    public int sign_count;
    /** 1 when signed in today. */
    public int signed;
    /** -1 not applied, 0 in review, 1 approved, 2 rejected. */
    public int moderator_status;
    /** 1 moderator, 0 none. */
    public int moderator_type;
    public String moderator_remark;
    public int bbs_type_id;
}
