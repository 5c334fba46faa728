package com.ralnevio.duolake.data;

/**
 * A bean that builds itself (or a list of itself) from the raw JSON text it is given.
 */
public abstract class BaseBean {

    public abstract <T> T parser(T t);
}
