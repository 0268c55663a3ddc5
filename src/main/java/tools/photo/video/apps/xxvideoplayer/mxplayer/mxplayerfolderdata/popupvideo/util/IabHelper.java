package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.util;

/**
 * Describes the response codes of the store's billing API. It buys and unlocks nothing.
 */
public class IabHelper {

    /**
     * Indexed by response code, 0 to 8.
     */
    private static final String[] RESPONSE_DESCRIPTIONS = {
            "OK",
            "User canceled",
            "Service unavailable",
            "Billing unavailable",
            "Item unavailable",
            "Developer error",
            "Error",
            "Item already owned",
            "Item not owned"
    };

    /**
     * Returns a short description of a billing response code, or one that names an unknown code.
     */
    public static String getResponseDesc(int code) {
        if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
            return RESPONSE_DESCRIPTIONS[code];
        }
        return "Unknown response code: " + code;
    }
}
