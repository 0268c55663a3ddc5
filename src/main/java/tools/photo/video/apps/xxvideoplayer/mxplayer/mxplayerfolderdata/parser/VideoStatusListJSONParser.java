/*
 * Each request builds its own Volley queue, sends a GET, and on reply reads "status" and the
 * "data" array; Deliver then casts the Context to VideoStatusListListener and calls the callback
 * chosen by isCategories. Parsing is all or nothing, so a listener gets either a full list or
 * null. A caught failure while setting up the request delivers null before SelectData returns.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.parser;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.global.Globals;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesDataModel;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;

/**
 * Fetches the online video categories, or one category's videos, and passes them to the calling
 * Context, which must implement VideoStatusListListener. Every failure (no reply, status false,
 * a missing field) passes null.
 */
public class VideoStatusListJSONParser {

    /**
     * GETs Globals.strURL + Globals.strCategories; the answer goes to OnCategoriesDataListReceived.
     */
    public void GetCategoriesData(final Context objContext) {
        SelectData(objContext, Globals.strURL + Globals.strCategories, true);
    }

    /**
     * GETs Globals.strURL + Globals.strVideos + "/" + categoryId; the answer goes to
     * OnCategoriesNameListReceived.
     */
    public void GetCategoriesName(final Context objContext, String categoryId) {
        SelectData(objContext, Globals.strURL + Globals.strVideos + "/" + categoryId, false);
    }

    private void SelectData(final Context objContext, String strURL, final boolean isCategories) {
        try {
            // Built per call, so each fetch has its own queue; an exception from here on goes to
            // the outer catch.
            RequestQueue queue = Volley.newRequestQueue(objContext);
            // Volley runs the listener callbacks on the main thread, so the listener may touch
            // views directly.
            JsonObjectRequest objJsonObjectRequest = new JsonObjectRequest(
                    com.android.volley.Request.Method.GET, strURL, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Stays null when status is false, or when status or data is missing
                            // or of the wrong type, which getBoolean and getJSONArray signal by
                            // throwing.
                            JSONArray jsonData = null;
                            try {
                                if (response.getBoolean("status")) {
                                    jsonData = response.getJSONArray("data");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Called whether or not data was found, so the listener hears back,
                            // with null when jsonData is null.
                            Deliver(objContext, jsonData, isCategories);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors, HTTP error codes and unparseable bodies all end here
                            // with null.
                            Deliver(objContext, null, isCategories);
                        }
                    });
            queue.add(objJsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Runs synchronously, so the callback fires before the caller's Get method returns.
            Deliver(objContext, null, isCategories);
        }
    }

    private void Deliver(Context objContext, JSONArray jsonData, boolean isCategories) {
        // Precondition: the Context must implement VideoStatusListListener, or this cast throws
        // ClassCastException.
        VideoStatusListListener objListener = (VideoStatusListListener) objContext;
        if (isCategories) {
            objListener.OnCategoriesDataListReceived(SetCategoriesDataFromJSONArray(jsonData));
        } else {
            objListener.OnCategoriesNameListReceived(SetCategoriesNameFromJSONArray(jsonData));
        }
    }

    /**
     * All or nothing: a null array, or an element without id or name, gives null.
     */
    private ArrayList<CategoriesDataModel> SetCategoriesDataFromJSONArray(JSONArray jsonArray) {
        ArrayList<CategoriesDataModel> arrList = new ArrayList<>();
        try {
            // A null array throws here and gives null; an empty one gives an empty list, not null.
            for (int i = 0; i < jsonArray.length(); i++) {
                CategoriesDataModel objModel = new CategoriesDataModel();
                objModel.setId(jsonArray.getJSONObject(i).getString("id"));
                objModel.setName(jsonArray.getJSONObject(i).getString("name"));
                arrList.add(objModel);
            }
        } catch (Exception ex) {
            return null;
        }
        return arrList;
    }

    /**
     * All or nothing: a null array, or an element without title, video_link or thumb_link, gives
     * null.
     */
    private ArrayList<CategoriesNameModel> SetCategoriesNameFromJSONArray(JSONArray jsonArray) {
        ArrayList<CategoriesNameModel> arrList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                CategoriesNameModel objModel = new CategoriesNameModel();
                objModel.setTitle(jsonArray.getJSONObject(i).getString("title"));
                objModel.setVideo_link(jsonArray.getJSONObject(i).getString("video_link"));
                objModel.setThumb_link(jsonArray.getJSONObject(i).getString("thumb_link"));
                arrList.add(objModel);
            }
        } catch (Exception ex) {
            return null;
        }
        return arrList;
    }

    /**
     * Implemented by the Context passed to the Get methods; one of the two is called for each
     * request.
     */
    public interface VideoStatusListListener {
        void OnCategoriesDataListReceived(ArrayList<CategoriesDataModel> mCategoriesDataModelList);

        void OnCategoriesNameListReceived(ArrayList<CategoriesNameModel> mCategoriesNameModelList);
    }
}
