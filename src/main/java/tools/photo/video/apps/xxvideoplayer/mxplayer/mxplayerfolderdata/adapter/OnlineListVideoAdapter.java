/*
 * Binds each CategoriesNameModel to a row with its title and a thumbnail loaded by Glide from
 * thumb_link, and reports row taps to an optional OnItemClickListener with the row's position. The
 * list object is the caller's own; LocalVideoListActivity also uses this adapter for device files,
 * putting the file path in thumb_link.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;

/**
 * One row per video: its thumbnail, loaded with Glide from thumb_link, and its title.
 */
public class OnlineListVideoAdapter extends RecyclerView.Adapter<OnlineListVideoAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<CategoriesNameModel> categoriesNameModelList;
    private OnItemClickListener mOnItemClickListener;

    public OnlineListVideoAdapter(Context context, ArrayList<CategoriesNameModel> categoriesNameModelList) {
        this.mContext = context;
        this.categoriesNameModelList = categoriesNameModelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_online_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoriesNameModel model = categoriesNameModelList.get(position);
        holder.tvVideoTitle.setText(model.getTitle());
        // Glide accepts both a URL and a local file path as the string; loading into a recycled
        // ImageView replaces the request it had for an earlier row, so an old thumbnail does not
        // land on a new row.
        Glide.with(mContext).load(model.getThumb_link()).into(holder.ivVideoThumb);
    }

    @Override
    public int getItemCount() {
        // The list must not be null here.
        return categoriesNameModelList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideoThumb;
        TextView tvVideoTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivVideoThumb = (ImageView) itemView.findViewById(R.id.ivVideoThumb);
            tvVideoTitle = (TextView) itemView.findViewById(R.id.tvVideoTitle);
            // Set once per holder; getAdapterPosition is read at click time, so a recycled row
            // reports its current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
