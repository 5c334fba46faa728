/*
 * Arithmetic helpers that route through BigDecimal for decimal results, plus formatting for
 * percentages and trailing zeros.
 */
package com.ralnevio.duolake.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class NumberUtils {
	
	/**
	 * 加法
	 */
	public static  double add(double a, double b) {
		// Going through Double.toString makes 0.1 + 0.2 give 0.3 instead of the plain double sum
		// 0.30000000000000004.
		BigDecimal bigA = new BigDecimal(Double.toString(a));
	    BigDecimal bigB = new BigDecimal(Double.toString(b));  
	    return bigA.add(bigB).doubleValue();   
	}
	
	/**
	 * 乘法
	 */
	public static  double multiply(int a, String b) {
		// b must be a numeric string; null or text such as "abc" throws.
		return (new BigDecimal(a)).multiply(new BigDecimal(b)).doubleValue();
	}
	
	public static String formatPercent(int a, int b){
		double percent=0;
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(2);
		// Float division means b = 0 yields Infinity or NaN rather than an exception. For a = 1
		// and b = 3 the result is "33.33" with the default locale's separators.
		percent=(float) a / b * 100f;
		return format.format(percent);
	}
	
	public static String stripTrailingZero(String str){
		String result = str;

		// Null or empty input returns "1".
		if(TextUtils.isEmpty(result)){
			result = "1";
		}else{
			String[] parts = result.split("\\.");
			// "12.00" becomes "12" while "12.50" is kept. A fraction part with non-digits throws
			// NumberFormatException.
			if(parts.length == 2 && Integer.valueOf(parts[1]).intValue() == 0){
				result = parts[0];
			}
		}
		
		return result;
	}
	
	/**
	 * 减法
	 */
	public static  double subtract(double a, double b) {
		BigDecimal bigA = new BigDecimal(Double.toString(a));
	    BigDecimal bigB = new BigDecimal(Double.toString(b));  
	    return bigA.subtract(bigB).doubleValue();  
	}
	
}
