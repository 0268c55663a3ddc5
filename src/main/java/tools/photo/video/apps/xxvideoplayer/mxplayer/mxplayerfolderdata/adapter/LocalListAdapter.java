/*
 * Binds each VideoFolder of the list it is given to a row showing the folder name, and reports row
 * taps to an optional OnItemClickListener with the row's position. It keeps the caller's list
 * object, so the caller changes that list and then notifies the adapter.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.domain.VideoFolder;

/**
 * One row per folder, showing its name.
 */
public class LocalListAdapter extends RecyclerView.Adapter<LocalListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<VideoFolder> videoFolderList;
    private OnItemClickListener mOnItemClickListener;

    public LocalListAdapter(Context context, ArrayList<VideoFolder> videoFolderList) {
        this.mContext = context;
        this.videoFolderList = videoFolderList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_local_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvFolderName.setText(videoFolderList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return videoFolderList == null ? 0 : videoFolderList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFolderName;

        /**
         * The click listener is attached once per holder; because the position is read at click
         * time with getAdapterPosition, a recycled holder reports the row it now shows.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvFolderName = (TextView) itemView.findViewById(R.id.tvFolderName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setOnItemClickListener is called are ignored.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
