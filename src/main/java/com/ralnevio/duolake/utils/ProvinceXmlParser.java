/*
 * Reads the bundled province and city hierarchy from XML into ProviceBean objects, each holding
 * its CityBean list; app type 61 is routed to a separate resource. One pull-parser loop keeps the
 * current province, city and city list in local variables. A province start tag opens a fresh city
 * list and a city start tag fills a bean from positional attributes. A city end tag appends that
 * city, and a province end tag adds the province to the result. Errors are printed and the partial
 * list is returned, and the parser is closed on every path.
 */
package com.ralnevio.duolake.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.config.AppConfig;
import com.ralnevio.duolake.data.CityBean;
import com.ralnevio.duolake.data.ProviceBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProvinceXmlParser {

	public static List<ProviceBean> parseProvinceXml(Context context){
		
		// Dispatch happens before any parsing, so parseProvinceXml61 can also be called directly
		// for the 61 resource.
		if(AppConfig.appType == 61) return parseProvinceXml61(context);
		
		// This stays null unless START_DOCUMENT is reported, so a failure before it returns null.
		List<ProviceBean> elist = null;
		XmlResourceParser xmlPull = context.getResources().getXml(R.xml.pcd);
		
		try {
			xmlPull.next();
			
			int eventType = xmlPull.getEventType();
			ProviceBean province = null;
			CityBean city = null;
			List<CityBean> cities = null;
			
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						elist = new ArrayList<ProviceBean>();
	                break;
					case XmlPullParser.START_TAG:
						String tagName = xmlPull.getName();
						if(tagName.equals("province")){
							province = new ProviceBean();
							// A new list per province keeps one province's cities out of the next.
							cities = new ArrayList<CityBean>();
							
							// Province attributes are positional: id, name, full name and nid, in
							// that order.
							province.setId(xmlPull.getAttributeValue(0));
							province.setName(xmlPull.getAttributeValue(1));
							province.setFullname(xmlPull.getAttributeValue(2));
							province.setNid(xmlPull.getAttributeValue(3));
						}else if(tagName.equals("city")){
							city = new CityBean();
							
							// Cities carry six positional attributes, and the last two are the
							// nparentid and parentid values, in that order.
							city.setId(xmlPull.getAttributeValue(0));
							city.setName(xmlPull.getAttributeValue(1));
							city.setFullName(xmlPull.getAttributeValue(2));
							city.setNid(xmlPull.getAttributeValue(3));
							city.setNparentid(xmlPull.getAttributeValue(4));
							city.setParentid(xmlPull.getAttributeValue(5));
						}
						break;
					case XmlPullParser.END_TAG:
						String endTag = xmlPull.getName();
						
						if(endTag.equals("province")){
							// A province is added when its tag closes, so it appears even with no
							// cities. In that case setCity is never called and its city field
							// keeps the bean's default.
							elist.add(province);
						}else if(endTag.equals("city")){
							cities.add(city);
							// The province's city list is re-set after each city; this needs a
							// city nested inside a province, otherwise province is null.
							province.setCity(cities);
						}
						
						break;
				}

	            eventType = xmlPull.next();   //循环下一个
			}
		
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xmlPull.close();
		}
		return elist;
	}
	
	
	
	/**
	 * This runs the same loop as parseProvinceXml over the pcd61 resource, so a change to one
	 * parser must be made in both.
	 */
	public static List<ProviceBean> parseProvinceXml61(Context context){
		
		List<ProviceBean> elist = null;
		XmlResourceParser xmlPull = context.getResources().getXml(R.xml.pcd61);
		
		try {
			xmlPull.next();
			
			int eventType = xmlPull.getEventType();
			ProviceBean province = null;
			CityBean city = null;
			List<CityBean> cities = null;
			
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						elist = new ArrayList<ProviceBean>();
	                break;
					case XmlPullParser.START_TAG:
						String tagName = xmlPull.getName();
						if(tagName.equals("province")){
							province = new ProviceBean();
							cities = new ArrayList<CityBean>();
							
							province.setId(xmlPull.getAttributeValue(0));
							province.setName(xmlPull.getAttributeValue(1));
							province.setFullname(xmlPull.getAttributeValue(2));
							province.setNid(xmlPull.getAttributeValue(3));
						}else if(tagName.equals("city")){
							city = new CityBean();
							
							city.setId(xmlPull.getAttributeValue(0));
							city.setName(xmlPull.getAttributeValue(1));
							city.setFullName(xmlPull.getAttributeValue(2));
							city.setNid(xmlPull.getAttributeValue(3));
							city.setNparentid(xmlPull.getAttributeValue(4));
							city.setParentid(xmlPull.getAttributeValue(5));
						}
						break;
					case XmlPullParser.END_TAG:
						String endTag = xmlPull.getName();
						
						if(endTag.equals("province")){
							elist.add(province);
						}else if(endTag.equals("city")){
							cities.add(city);
							province.setCity(cities);
						}
						
						break;
				}

	            eventType = xmlPull.next();   //循环下一个
			}
		
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This runs on every path, including after a caught exception.
			xmlPull.close();
		}
		return elist;
	}
	
	
	
}
