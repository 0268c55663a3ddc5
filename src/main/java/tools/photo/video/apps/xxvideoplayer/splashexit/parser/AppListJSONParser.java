/*
 * Fetches a JSON list of apps with Volley, parses it into AppList objects and hands it to the
 * Context that started the request. SelectAllApps queues a GET, stores the raw reply in
 * preferences under a key picked by the isExit and isSkip flags, copies the privacy and account
 * links into Globals, then runs SetAppListPropertiesFromJSONArray on the "data" array. The Context
 * must implement AppListListener, and the failure paths pass it a null list.
 */
package tools.photo.video.apps.xxvideoplayer.splashexit.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tools.photo.video.apps.xxvideoplayer.splashexit.global.Globals;
import tools.photo.video.apps.xxvideoplayer.splashexit.model.AppList;

public class AppListJSONParser {

	/**
	 * Builds one AppList per element from application_name, application_link and icon_link, in
	 * array order. If any element is missing a key, it returns null rather than a partial list; an
	 * empty array gives an empty list.
	 */
	public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArrayAppList) {
		AppList objAppList = null;
		ArrayList<AppList> arrAppList = new ArrayList<AppList>();
		try{
			for (int i = 0; i < jsonArrayAppList.length(); i++) {
				objAppList = new AppList();
				objAppList.setAppName(jsonArrayAppList.getJSONObject(i).getString("application_name"));
				objAppList.setAppUrl(jsonArrayAppList.getJSONObject(i).getString("application_link"));
				objAppList.setAppImage(jsonArrayAppList.getJSONObject(i).getString("icon_link"));
				arrAppList.add(objAppList);
			}
			objAppList = null;
		}catch(Exception ex)
		{
			return null;	
		}
		return arrAppList;
	}

	/**
	 * Static, so all instances share one queue, built on the first SelectAllApps call.
	 */
	private static RequestQueue queue;

	public void SelectAllApps(final Context objContext,String strURL, final boolean isExit, final boolean isSkip) {
		final ArrayList<AppList> arrAppList = null;
		try {
			if (queue == null)
				queue = Volley.newRequestQueue(objContext.getApplicationContext());
			// The address is Globals.strURL, then strURL, a slash and Globals.AppId.
			JsonObjectRequest objJsonObjectRequest = new JsonObjectRequest(
					com.android.volley.Request.Method.GET, Globals.strURL + strURL + "/" + Globals.AppId, new JSONObject(),
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								Log.e("reponse splsh exit", " hr " + response.toString());
								if (response != null) {
									// isExit wins: with both flags true the reply goes to
									// exit_json, and with neither it goes to splash_json.
									if (isExit)
										Globals.setPrefString(objContext,"exit_json",response.toString());
									else if(isSkip)
										Globals.setPrefString(objContext,"skip_json",response.toString());
									else
										Globals.setPrefString(objContext,"splash_json",response.toString());

									// A missing status, privacy_link, ac_link or data key throws
									// into the catch below, which reports a null list.
									if (response.getBoolean("status")) {

										Globals.privacyPolicy = response.getString("privacy_link");
										Globals.accountLink = response.getString("ac_link");
										JSONArray jsonAppList = response.getJSONArray("data");
										if (jsonAppList != null) {
											objAppListListener = ((AppListListener) objContext);
											objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonAppList), isExit,isSkip);
										}
									} else {
										objAppListListener = ((AppListListener) objContext);
										objAppListListener.OnAppListReceived(arrAppList, isExit,isSkip);
									}
								}
								else
								{
									objAppListListener = ((AppListListener) objContext);
									objAppListListener.OnAppListReceived(arrAppList, isExit,isSkip);

								}
							} catch (Exception e) {
								e.printStackTrace();
								objAppListListener = ((AppListListener) objContext);
								objAppListListener.OnAppListReceived(arrAppList, isExit,isSkip);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							objAppListListener = ((AppListListener) objContext);
							objAppListListener.OnAppListReceived(arrAppList, isExit,isSkip);
						}
					});
			queue.add(objJsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
			objAppListListener = ((AppListListener) objContext);
			objAppListListener.OnAppListReceived(arrAppList, isExit,isSkip);
		}

	}

	private AppListListener objAppListListener;

	/**
	 * Receives the list together with the two flags passed to SelectAllApps, so one Context can
	 * tell splash, skip and exit results apart.
	 */
	public interface AppListListener {
		public void OnAppListReceived(ArrayList<AppList> arrObjAppListReceived, boolean isExit, boolean isSkip);
	}

}
