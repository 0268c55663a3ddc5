package tools.photo.video.apps.xxvideoplayer.splashexit.token;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import tools.photo.video.apps.xxvideoplayer.splashexit.global.Globals;

/**
 * Started by SkipActivity while the "token" preference is false. Gets the device's push
 * registration token, keeps it under "token_id" and sets "token" true, so it is not requested
 * again.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            Globals.setPrefString(this, "token_id", token);
            Globals.setPrefBoolean(this, "token", true);
        }
    }
}
