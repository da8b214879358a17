/*
 * Packs one key/value pair into a new map and passes it with the event name to logEvent, after
 * printing all three to standard output.
 */
package com.app.analytics;

import java.util.HashMap;
import java.util.Map;

public class AppAnalytics {

		
		public static void sendSingleLogEventNew(String eventName,String Key,String value)
		{
			System.out.println("Hello AppAnalytics.sendSingleLogEvent()"+eventName+"=key="+Key+"=value="+value);
			Map<String,String> m=new HashMap<String,String>();
			m.put(Key,value);
			logEvent(eventName, m);
		}
		private static void logEvent(final String eventName, final Map<String, String> m)
		{
			
		}
}
