/*
 * Downloads the promoted-app feed with Volley, saves the raw reply in preferences under ADS_JSON,
 * and delivers the parsed list to the Context that asked for it. SelectAdsAllApps queues a GET on
 * a lazily built static queue, and its response handler calls SetAppListPropertiesFromJSONArray on
 * the "data" array when status is true. The Context must implement PubAdsListListener. A false
 * status, a missing key, a network error or a failure while setting up the request each ends in
 * OnPubAdsListReceived(null).
 */
package tools.photo.video.apps.xxvideoplayer.splashexit.pubads;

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

public class PubAdsListJSONParser {

	/**
	 * Preference key under which the raw ads reply is stored on each non-null response.
	 */
	public static final String ADS_JSON = "ads_json";

	/**
	 * Works like the app-list parser, but also reads desc and a banner value prefixed with
	 * Globals.strBanner, so a banner of "b.png" becomes strBanner followed by "b.png". If any
	 * element is missing a key, the whole result is null.
	 */
	public ArrayList<PubAdsList> SetAppListPropertiesFromJSONArray(JSONArray jsonArrayAdsList) {
		PubAdsList objAdsList = null;

		ArrayList<PubAdsList> arrAdsList = new ArrayList<PubAdsList>();
		try{
			for (int i = 0; i < jsonArrayAdsList.length(); i++) {
				objAdsList = new PubAdsList();
				objAdsList.setAdsAppName(jsonArrayAdsList.getJSONObject(i).getString("application_name"));
				objAdsList.setAdsAppUrl(jsonArrayAdsList.getJSONObject(i).getString("application_link"));
				objAdsList.setAdsAppImage(jsonArrayAdsList.getJSONObject(i).getString("icon_link"));
				objAdsList.setAdsBanner(Globals.strBanner +jsonArrayAdsList.getJSONObject(i).getString("banner"));
				objAdsList.setAdsDescription(jsonArrayAdsList.getJSONObject(i).getString("desc"));
				arrAdsList.add(objAdsList);
			}

		}catch(Exception ex)
		{
			return null;
		}
		return arrAdsList;
	}

	/**
	 * Separate from the queue in AppListJSONParser; created once and shared by all instances of
	 * this class.
	 */
	private static RequestQueue queue;

	public void SelectAdsAllApps(final Context objContext,String strURL) {

		try {
			if (queue == null)
				queue = Volley.newRequestQueue(objContext.getApplicationContext());
			JsonObjectRequest objJsonObjectRequest = new JsonObjectRequest(
					com.android.volley.Request.Method.GET, Globals.strURL + strURL + "/" + Globals.AppId, new JSONObject(),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								Log.e("reponseads", response.toString());
								if (response != null) {
									Globals.setPrefString(objContext,ADS_JSON,response.toString());

									// Only a true status with a data array yields a list; a
									// missing status or data key throws into the catch, which
									// reports null.
									if (response.getBoolean("status")) {
										JSONArray jsonAdsList = response.getJSONArray("data");
										if (jsonAdsList != null) {
											pubAdsListener = ((PubAdsListListener) objContext);
											pubAdsListener.OnPubAdsListReceived(SetAppListPropertiesFromJSONArray(jsonAdsList));
										} else {
											pubAdsListener = ((PubAdsListListener) objContext);
											pubAdsListener.OnPubAdsListReceived(null);
										}
									} else {
										pubAdsListener = ((PubAdsListListener) objContext);
										pubAdsListener.OnPubAdsListReceived(null);
									}
								}
								else
								{
									pubAdsListener = ((PubAdsListListener) objContext);
									pubAdsListener.OnPubAdsListReceived(null);

								}
							} catch (Exception e) {
								e.printStackTrace();
								pubAdsListener = ((PubAdsListListener) objContext);
								pubAdsListener.OnPubAdsListReceived(null);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							pubAdsListener = ((PubAdsListListener) objContext);
							pubAdsListener.OnPubAdsListReceived(null);
						}
					});
			queue.add(objJsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
			pubAdsListener = ((PubAdsListListener) objContext);
			pubAdsListener.OnPubAdsListReceived(null);

		}

	}

	/**
	 * Package-private, and set again from the Context cast before each callback.
	 */
	PubAdsListListener pubAdsListener;

	public interface PubAdsListListener {
		public void OnPubAdsListReceived(ArrayList<PubAdsList> arrObjAdsListReceived);
	}
}
