package com.ralnevio.duolake.data;

import java.io.Serializable;

/**
 * The mine tab's counts: orders by state (1 to pay, 2 to send, 3 to receive, 4 done), cart
 * lines, points and balance, and the user's current level, experience and sign-in state.
 */
public class MyCountBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int order1;
    public int order2;
    public int order3;
    public int order4;
    public int cart;
    public String score;
    public String balance;
    public int empiric;
    public int empiric_max;
    public int empiric_min;
    public int level_id;
    public String level_name;
    public String level_pic;
    public int sign_count;
    public int signed;
}
