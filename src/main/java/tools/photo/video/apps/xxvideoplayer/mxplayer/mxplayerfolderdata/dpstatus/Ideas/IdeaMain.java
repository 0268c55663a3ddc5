/*
 * Menu screen of seven category rows that each open ideaGrid for one category. Clicks on every row
 * go to this activity's onClick, which picks a category keyword by view id and passes it as the
 * "url_path" extra. The back row closes the screen with a slide-out animation.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tools.photo.video.apps.xxvideoplayer.R;

public class IdeaMain extends LocalActivity implements View.OnClickListener {
    private LinearLayout llroot;
    LinearLayout  llEnglish, llHindi, llGujrati, llLove, llHug, llGuRomance, llImportantThing;
    /**
     * Convenience launcher; no new-task flag is added, so callers should pass an Activity context
     * rather than the application context.
     */
    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, IdeaMain.class));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.idea_main);

        TextView tvListInfo = (TextView) findViewById(R.id.tvListInfo);
        LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called right after finish so this slide animation replaces the default exit
                // transition.
                IdeaMain.this.overridePendingTransition(R.anim.push_right_in_ac, R.anim.push_right_out_ac);
            }
        });
        //Layout
        llroot = (LinearLayout) findViewById(R.id.llroot);
        llEnglish = (LinearLayout) findViewById(R.id.ll_english);
        llHindi = (LinearLayout)findViewById(R.id.ll_hindi);
        llGujrati = (LinearLayout)findViewById(R.id.ll_gujrati);
        llLove = (LinearLayout) findViewById(R.id.ll_love);
        llHug = (LinearLayout)findViewById(R.id.ll_hug);
        llGuRomance = (LinearLayout)findViewById(R.id.ll_gu_romance);
        llImportantThing = (LinearLayout)findViewById(R.id.ll_importent_thing);

        // All seven rows share one listener, this activity, so onClick tells them apart only by
        // view id.
        llEnglish.setOnClickListener(this);
        llHindi.setOnClickListener(this);
        llGujrati.setOnClickListener(this);
        llLove.setOnClickListener(this);
        llHug.setOnClickListener(this);
        llGuRomance.setOnClickListener(this);
        llImportantThing.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Maps each row to the keyword sent to ideaGrid; the keywords differ from the ids in
        // places, e.g. ll_gujrati sends "whatsup" and ll_gu_romance sends "gujrati_romance". These
        // are the same keywords IdeaWall searches for in its image name to pick a cropSize.
        switch (view.getId()) {
            case R.id.ll_english:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "English");
                // Every row uses the same request code, so a returned result cannot tell which
                // category was opened.
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_hindi:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "Hindi");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_gujrati:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "whatsup");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_love:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "love");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_hug:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "hug");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_gu_romance:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "gujrati_romance");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_importent_thing:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "importent_things");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;

        }
    }

}
