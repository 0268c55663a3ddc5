/*
 * Plain JUnit tests, without Robolectric, of how IabResult builds its message and how SkuDetails
 * parses JSON. A nonblank message gets the code's description appended in parentheses, a blank or
 * null message is replaced by the description, an unknown code is reported by number, and
 * malformed JSON raises JSONException.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.junit.Test;

public class IabResultTest {

    @Test
    public void messageCarriesTheCodesDescription() {
        IabResult failed = new IabResult(7, "Purchase failed");
        assertEquals("Purchase failed (response: Item already owned)", failed.getMessage());
        assertTrue(failed.isFailure());

        assertEquals("User canceled", new IabResult(1, " ").getMessage());
        assertTrue(new IabResult(0, null).isSuccess());
        assertEquals("Unknown response code: 12", new IabResult(12, "").getMessage());
    }

    @Test(expected = JSONException.class)
    public void skuDetailsRejectsMalformedJson() throws JSONException {
        new SkuDetails("{productId:");
    }
}
