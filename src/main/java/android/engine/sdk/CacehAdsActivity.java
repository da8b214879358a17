/*
 * Acts as a launcher step. On creation it broadcasts index 3 under the action app_binder. It then
 * opens a fixed main-menu activity by package and class name and finishes itself, so it does not
 * stay on the back stack.
 */
package android.engine.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenririx.Engine.AppConstants;

public class CacehAdsActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("loadcache >>>::CacheAd");
		sendBroadcastToService(3,this);
		try {
			if(AppConstants.FULL_PROVIDERS!=null && AppConstants.FULL_PROVIDERS.length>0)
			{
				for (String name : AppConstants.FULL_PROVIDERS) 
				{
					 
					
				}
			}
		} catch (Exception e)
		{
			System.out.println("Error in caching ads==="+e.getMessage());
		}
		
		startActivity(new Intent().setClassName("com.telvivo.magix", "com.telvivo.magix.MainMenu"));
		finish();
		
	}
	
	
	/**
	 * Sends an implicit broadcast with action app_binder and an int extra named index, so any
	 * receiver registered for that action gets it; with a null context it does nothing.
	 */
	private static void sendBroadcastToService(int index,Context ctx)
	{
		Intent intent = new Intent();
			
		intent.putExtra("index",  index);
		intent.setAction("app_binder");
		
		if(ctx!=null) ctx.sendBroadcast(intent);
	}
	
	
	public static void cacacheNow(final Activity context)
	{
		try {
			if(AppConstants.FULL_PROVIDERS!=null && AppConstants.FULL_PROVIDERS.length>0)
			{
				for (String name : AppConstants.FULL_PROVIDERS) 
				{
					 
						
					
					
				}
			}
		} catch (Exception e)
		{
			System.out.println("Error in caching ads==="+e.getMessage());
		}
	}
	
}
