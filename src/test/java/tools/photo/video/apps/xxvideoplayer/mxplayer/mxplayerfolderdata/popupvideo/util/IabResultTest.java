package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
        assertEquals("Item not owned", new IabResult(8, null).getMessage());
        assertTrue(new IabResult(0, null).isSuccess());
        assertEquals("Unknown response code: 12", new IabResult(12, "").getMessage());
        assertTrue(new IabResult(-1, "").getMessage().contains("-1"));
    }

    @Test
    public void exceptionCarriesTheResult() {
        IabException e = new IabException(3, "Setup failed");
        assertEquals("Setup failed (response: Billing unavailable)", e.getMessage());
        assertEquals(3, e.getResult().getResponse());
        RuntimeException cause = new RuntimeException();
        assertSame(cause, new IabException(6, "x", cause).getCause());
    }

    @Test
    public void skuDetailsReadsProductJson() throws JSONException {
        SkuDetails details = new SkuDetails("{\"productId\":\"remove_ads\",\"type\":\"subs\","
                + "\"price\":\"$1.99\",\"title\":\"No ads\"}");
        assertEquals("remove_ads", details.getSku());
        assertEquals("subs", details.getType());
        assertEquals("$1.99", details.getPrice());
        assertEquals("", details.getDescription());
    }

    @Test(expected = JSONException.class)
    public void skuDetailsRejectsMalformedJson() throws JSONException {
        new SkuDetails("{productId:");
    }
}
