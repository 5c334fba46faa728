/*
 * Turns JSON text into objects with a new Gson per call, and returns null instead of throwing when
 * parsing fails.
 */
package com.ralnevio.duolake.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
	
	@SuppressWarnings("unchecked")
	public static <T> T fromJson(String json, Type t){
		Object target = null;
		try {
			// String targets skip Gson and return the raw text unchanged, even when it is not
			// JSON.
			if(t == String.class) {
				target = json;
			}else {
				Gson gson = new Gson();  
				target = gson.fromJson(json, t);  
			}  
		} catch (Exception e) {  
			e.printStackTrace();
			json = null;
			target = null;
		}
		return (T)target;
	}
	
	
	public static <T> T fromJson(String json, Class<T> t){  
		T target = null;  
		try {  
			target =  new Gson().fromJson(json, t);
		} catch (Exception e) {  
			e.printStackTrace();
			target = null;
		}
		return target;  
	}  
	
}
