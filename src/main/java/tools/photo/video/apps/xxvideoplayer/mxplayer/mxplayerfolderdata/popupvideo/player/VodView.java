package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The popup's VideoView. Once setFixedVideoSize has been given a size, it measures at exactly that
 * size instead of VideoView's own aspect fit, so it follows the popup window's size.
 */
public class VodView extends VideoView {

    private int mFixedWidth, mFixedHeight;

    public VodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedVideoSize(int width, int height) {
        mFixedWidth = width;
        mFixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a size is given (or when the video reported none, which gives 0), VideoView measures.
        if (mFixedWidth > 0 && mFixedHeight > 0) {
            setMeasuredDimension(mFixedWidth, mFixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
