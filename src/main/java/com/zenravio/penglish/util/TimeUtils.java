/*
 * Turns a "yyyy-MM-dd HH:mm:ss" string into a relative age label or a whole-day count, measured
 * against the current time parsed through the same format.
 */
package com.zenravio.penglish.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {


	public static String formatTimeAgo (String dateTime){
		Date date1 = null;
		Date date2 = null;
		
		SimpleDateFormat simpleDateFormat = new
		SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formatting now and parsing it back drops milliseconds, so both dates have one-second
		// precision.
		String str = simpleDateFormat.format(new Date());
		
		try {
			date1 = simpleDateFormat.parse(dateTime);
			date2 = simpleDateFormat.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return dateTime;
		}
		 
		long diff=(date2.getTime()-date1.getTime()) / 1000;
		long day = diff / (24 * 60 * 60); 
		// Example: a diff of 93,784 s gives day 1, hour 2, minute 3 and returns "1天前"; a diff of
		// 3,700 s gives day 0, hour 1 and returns "1小时前".
		long hour = diff % (24 * 60 * 60) / (60 * 60);
	    long minute = diff % (60 * 60) / 60 ;
	    
	    if(day > 5){
	    	return dateTime.substring(0, 10);
	    }
	    else if(day <= 5 && day > 0) {
	    	return day+"天前";
	    }
	    else if(hour > 0){
	    	return hour+"小时前";
	    }else{
	    	return minute+"分前";
	    }

	
	    
	}


    public static Long daysBetween(String dateTime){
    	Date date1 = null;
		Date date2 = null;
		
		SimpleDateFormat simpleDateFormat = new
		SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = simpleDateFormat.format(new Date());
		
		try {
			date1 = simpleDateFormat.parse(dateTime);
			date2 = simpleDateFormat.parse(str);	
		} catch (ParseException e) {
			e.printStackTrace();
			return 0L;
		}
		 
		long diff=(date2.getTime()-date1.getTime()) / 1000;
		

		 // Integer division truncates, so 3 days 23 hours yields 3; a parse failure yields 0.
		 return (  diff / (24 * 60 * 60 )); 
    }
    
}
