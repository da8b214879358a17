/*
 * Receiver that creates the engine activity with new, outside the activity lifecycle, so that
 * initObjects builds the request links with the receiving context; it then keeps the intent's data
 * extra.
 */
package com.fenririx.Engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcast extends BroadcastReceiver {
	String data="0";
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("Notification Push fired stage 2 onreceve  ");
		MainActivityEngine mac=new MainActivityEngine();
		mac.changeContext(context);
		mac.initObjects(context);
		try
		{
			data=intent.getStringExtra("data");
		}
		catch(Exception e)
		{
			
		}
		
	}

}
