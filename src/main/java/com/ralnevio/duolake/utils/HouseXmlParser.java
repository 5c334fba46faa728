/*
 * Loads house filter options from bundled XML resources into entity lists, and chooses a separate
 * resource set when AppConfig.appType is 61. Each parser walks the pull-parser events in one loop.
 * The list is created on the document-start event, an entity is filled from a matching start tag's
 * attributes, and the entity is added to the list when that tag ends. Parse and I/O errors are
 * printed and whatever was collected so far is returned; the parser is closed on every path. For
 * app type 61, loadFromList skips XML entirely and copies the districts held by BaseApplication.
 */
package com.ralnevio.duolake.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.config.AppConfig;
import com.ralnevio.duolake.data.home.AppUsedDistrictEntity;
import com.ralnevio.duolake.data.house.HouseRentEntity;
import com.ralnevio.duolake.data.house.HouseSortEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HouseXmlParser {
	
	
	public static  List<HouseRentEntity> parseRentXml(Context context){
	
		// This stays null unless the START_DOCUMENT event is seen, so callers can get null back.
		List<HouseRentEntity> elist = null;
		
		XmlResourceParser xmlPull = null;
		if(AppConfig.appType == 61){
			xmlPull = context.getResources().getXml(R.xml.rent61);
		}else{
			xmlPull = context.getResources().getXml(R.xml.rent);
		}
		
		
		try {
			// This advances to the first event before it is read. The loop then handles one event
			// per pass until END_DOCUMENT.
			xmlPull.next();
			
			int eventType = xmlPull.getEventType();
			HouseRentEntity e = null;
			
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						elist = new ArrayList<HouseRentEntity>();
	                	break;
					case XmlPullParser.START_TAG:
						String tagName = xmlPull.getName();
						if(tagName.equals("rent")){
							e = new HouseRentEntity();
							
							// Attributes are read by position, not by name, so each rent element
							// must list title, maximum rent and minimum rent in that order.
							// Reordering them in the XML silently swaps the fields.
							e.setTitle(xmlPull.getAttributeValue(0));
							e.setMaxRent(xmlPull.getAttributeValue(1));
							e.setMinRent(xmlPull.getAttributeValue(2));
						}
						break;
					case XmlPullParser.END_TAG:
						String endTag = xmlPull.getName();
						
						if(endTag.equals("rent")){
							// Only rent elements are collected; tags with other names pass through
							// the loop untouched.
							elist.add(e);
						}
						break;
				}

	            eventType = xmlPull.next();   //循环下一个
			}
		
		} catch (XmlPullParserException ex) {
			ex.printStackTrace();
		} catch (IOException ec) {
			ec.printStackTrace();
		} finally {
			// This runs after success or a caught error and releases the resource parser.
			xmlPull.close();
		}
		return elist;
	}
	
	
	public static List<HouseSortEntity> parseRoomXml(Context context){
		List<HouseSortEntity> elist = null;
		
		XmlResourceParser xmlPull = null;
		if(AppConfig.appType == 61){
			xmlPull = context.getResources().getXml(R.xml.room61);
		}else{
			xmlPull = context.getResources().getXml(R.xml.room);
		}
		
		
		try {
			xmlPull.next();
			
			int eventType = xmlPull.getEventType();
			HouseSortEntity e = null;
			
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						elist = new ArrayList<HouseSortEntity>();
	                	break;
					case XmlPullParser.START_TAG:
						String tagName = xmlPull.getName();
						if(tagName.equals("room")){
							e = new HouseSortEntity();
							
							// Position 0 is the id and position 1 the name, so room elements must
							// keep that attribute order.
							e.setId(xmlPull.getAttributeValue(0));
							e.setName(xmlPull.getAttributeValue(1));
						}
						break;
					case XmlPullParser.END_TAG:
						String endTag = xmlPull.getName();
						
						if(endTag.equals("room")){
							elist.add(e);
						}
						break;
				}

	            eventType = xmlPull.next();   //循环下一个
			}
		
		} catch (XmlPullParserException ex) {
			ex.printStackTrace();
		} catch (IOException ec) {
			ec.printStackTrace();
		} finally {
			xmlPull.close();
		}
		return elist;
	}
	
	
	public static List<HouseSortEntity> loadFromList(Context context){
		List<HouseSortEntity> elist = null;
		// For app type 61 the options come from the district list in the application's home
		// result. That result must already be loaded, since getHomeResultBean is dereferenced
		// directly. A null district list gives an empty, non-null list.
		if(AppConfig.appType == 61){
			elist = new ArrayList<HouseSortEntity>();
			List<AppUsedDistrictEntity> districts = BaseApplication.getInstance().getHomeResultBean().getDistrictList();
			if(districts != null){
				for(AppUsedDistrictEntity district : districts){
					HouseSortEntity e = new HouseSortEntity();
					e.setId(district.getId());
					e.setName(district.getName());
					
					elist.add(e);
				}
			}
			
			return elist;
		}
		
		
		// Other app types read the from resource, parsed like rooms with id and name taken by
		// position.
		XmlResourceParser xmlPull = context.getResources().getXml(R.xml.from);
		
		try {
			xmlPull.next();
			
			int eventType = xmlPull.getEventType();
			HouseSortEntity e = null;
			
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						elist = new ArrayList<HouseSortEntity>();
	                	break;
					case XmlPullParser.START_TAG:
						String tagName = xmlPull.getName();
						if(tagName.equals("from")){
							e = new HouseSortEntity();
							
							e.setId(xmlPull.getAttributeValue(0));
							e.setName(xmlPull.getAttributeValue(1));
						}
						break;
					case XmlPullParser.END_TAG:
						String endTag = xmlPull.getName();
						
						if(endTag.equals("from")){
							elist.add(e);
						}
						break;
				}

	            eventType = xmlPull.next();   //循环下一个
			}
		
		} catch (XmlPullParserException ex) {
			ex.printStackTrace();
		} catch (IOException ec) {
			ec.printStackTrace();
		} finally {
			xmlPull.close();
		}
		return elist;
		
	}
}
