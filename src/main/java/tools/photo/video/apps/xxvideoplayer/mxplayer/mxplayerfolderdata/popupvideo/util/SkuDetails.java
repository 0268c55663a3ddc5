/*
 * Parses one product listing's JSON once, when the object is built, into plain fields that the
 * getters return. toString gives back the raw JSON text unchanged.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails {
    String itemType;
    String json;
    String sku;
    String type;
    String price;
    String title;
    String description;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        // Calls the two-argument constructor with the item type "inapp".
        this("inapp", jsonSkuDetails);
    }

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        json = jsonSkuDetails;
        // Throws JSONException if the text is not a JSON object, so no instance is created.
        // optString yields an empty string for a missing key, so no field is left null. The SKU
        // comes from the "productId" key.
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }

}
