package com.ralnevio.duolake.data.helper;

/**
 * The result of a request handed to a Handler: status code, raw body and the parsed result or
 * error message.
 */
public class NetStatus {

    /**
     * Status code, kept as text.
     */
    public String info;
    public String json;
    /**
     * Typed as Object, so readers cast it to the type the request asked for, for example
     * List<String>.
     */
    public Object object;
}
