package com.ralnevio.duolake.data;

/**
 * The wallet's figures: money from red packets, recharged, spent, and the balance.
 */
public class BalanceCountBean {
    public double lucky_amount;
    public double deposit_amount;
    public double cost_amount;
    public double balance;
}
