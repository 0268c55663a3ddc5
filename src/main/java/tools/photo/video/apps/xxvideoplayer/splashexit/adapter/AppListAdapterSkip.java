package tools.photo.video.apps.xxvideoplayer.splashexit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.splashexit.model.AppList;

/**
 * One item per app for a TwoWayGridView row: the icon loaded with Glide from its icon link, and
 * the app name.
 */
public class AppListAdapterSkip extends BaseAdapter {

    private Context context;
    private ArrayList<AppList> appLists;

    /**
     * SkipActivity passes (true, false) for every row. There is one item look only, so the two
     * flags choose nothing here.
     */
    public AppListAdapterSkip(Context context, ArrayList<AppList> appLists, boolean isSkip, boolean isExit) {
        this.context = context;
        this.appLists = appLists;
    }

    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public AppList getItem(int position) {
        return appLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_skip, parent, false);
        }
        ImageView ivAppIcon = (ImageView) convertView.findViewById(R.id.ivAppIcon);
        TextView tvAppName = (TextView) convertView.findViewById(R.id.tvAppName);

        Glide.with(context).load(appLists.get(position).getAppImage()).into(ivAppIcon);
        tvAppName.setText(appLists.get(position).getAppName());
        return convertView;
    }
}
