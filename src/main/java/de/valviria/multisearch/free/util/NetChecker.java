/*
 * Decides whether internet access works in two stages: it first asks Android for an active
 * network, then sends an HTTP request to a fixed address and accepts only a 200 response. No
 * active network, a bad URL, an I/O error or any other status all count as not working. The
 * request runs synchronously, so the caller waits for it.
 */
package de.valviria.multisearch.free.util;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetChecker {
	
   private enum NetStatus {NONET, FAULTYURL, NETOK, CONN_MISSING}
   
   private static final String address = "http://www.google.com";
   
   private static boolean isOnline(Context context) {
       ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
       // Only checks that some network is active, not that it reaches the internet.
       return cm.getActiveNetworkInfo() != null;
   }
   
   private static NetStatus checkNet(Context context) {
	   
	   NetStatus result = NetStatus.CONN_MISSING;
       if (isOnline(context)) {
    	   result = NetStatus.NONET;
		   try {
			   URL url = new URL(address);
			   HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
			   // The five-second limit covers connecting only; no read timeout is set.
			   urlc.setConnectTimeout(5*1000);
			   urlc.connect();
			   if(urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
		    	   	result = NetStatus.NETOK;
			   }
			   urlc.disconnect();
		   } catch (MalformedURLException e) {
			   result = NetStatus.FAULTYURL;
		   } catch (IOException e) {
			   result = NetStatus.NONET;
		   }
       }
	   return result;
   }
   
   public static boolean isInetOk(Context context) {
	   
	   boolean result = false;
	   switch(checkNet(context)) {
	   case NETOK:
		   result = true;
		   break;
	   default:
		   result = false;
		   break;
	   }
	   return result;
   }

}
