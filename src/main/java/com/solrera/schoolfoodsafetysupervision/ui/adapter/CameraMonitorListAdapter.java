/*
 * Lists cameras, each row showing a name, view counts and an embedded live video player. Every
 * bind stops the holder's previous stream and puts a freshly inflated video layout into the row's
 * container. Once that layout's TextureView reports ready, a new LiveMedia is created and played,
 * and a loading view shows until playback succeeds. When the context is an RxAppCompatActivity,
 * each holder also follows the activity lifecycle to pause, resume or stop its current player. Row
 * clicks go to the listener set through setOnItemClickListener, with the row's LiveVideoBean in
 * the view tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.libhikvision.activity.widget.player.status.HikStatus;
import com.solrera.libhikvision.activity.widget.player.status.HikVideoErrorHandler;
import com.solrera.libhikvision.activity.widget.player.video.LiveMedia;
import com.solrera.libhikvision.bean.LiveVideoBean;
import com.solrera.libhikvision.bean.SimpleObserver;
import com.solrera.libhikvision.bean.SimpleTextureObserver;
import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.widget.LoadingHolderView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CameraMonitorListAdapter extends LoadMoreRecycleAdapter<LiveVideoBean, CameraMonitorListAdapter.ViewHolder> {
    /**
     * Read when a row is clicked, not when it is bound.
     */
    private View.OnClickListener onItemClickListener;

    /**
     * This constructor leaves showStatus at its default of true.
     */
    public CameraMonitorListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    /**
     * Same setup as the single-argument constructor, plus the caller's showStatus.
     */
    public CameraMonitorListAdapter(Context context, boolean showStatus) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
        this.showStatus = showStatus;
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_camera_monitor, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        LiveVideoBean item = mData.get(position);
        holder.setData(item, position);
    }


    /**
     * Passes straight through to the base class with no extra handling of the items.
     */
    @Override
    public void addItems(List<LiveVideoBean> items) {
        super.addItems(items);
    }

    @Override
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Field initialisers run before the constructor body, so the showStatus given to the
     * two-argument constructor replaces this default.
     */
    boolean selectAllMode = false;
    boolean showStatus = true;


    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_video;
        private TextView tv_camera_name;
        private TextView tv_views;
        private TextView tv_views_day;
        private TextView tv_views_month;
         /**
          * The holder's current player; null until a video surface first reports ready, and
          * replaced each time a new surface becomes ready.
          */
         LiveMedia liveMedia;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_video = itemView.findViewById(R.id.ll_video);
            tv_camera_name = itemView.findViewById(R.id.tv_camera_name);
            tv_views = itemView.findViewById(R.id.tv_views);
            tv_views_month = itemView.findViewById(R.id.tv_views_month);
            tv_views_day = itemView.findViewById(R.id.tv_views_day);

            // Only an RxAppCompatActivity context gets lifecycle handling; with any other context
            // a player is stopped only when its holder is rebound.
            if (CameraMonitorListAdapter.this.mContext instanceof RxAppCompatActivity) {
                Observable<ActivityEvent> event = ((RxAppCompatActivity) CameraMonitorListAdapter.this.mContext).lifecycle();
                event.subscribe(new SimpleObserver<ActivityEvent>() {
                    @Override
                    public void onNext(ActivityEvent activityEvent) {
                        // Nothing happens before the player exists, and lifecycle events other
                        // than PAUSE, RESUME and DESTROY are ignored; each control call's
                        // Observable is subscribed right away with a SimpleObserver whose results
                        // are not used.
                        if(liveMedia!=null){
                            if (activityEvent == ActivityEvent.PAUSE) {
                                liveMedia.pause().subscribe(new SimpleObserver<>());
                            } else if (activityEvent == ActivityEvent.RESUME) {
                                liveMedia.resume().subscribe(new SimpleObserver<>());
                            } else if (activityEvent == ActivityEvent.DESTROY) {
                                liveMedia.stop().subscribe(new SimpleObserver<>());
                            }
                        }

                    }
                });
            }
        }

        /**
         * A new video view is built on every bind; it is inflated with no parent, so
         * ll_video.addView gives it default layout params.
         */
        private View addVideoView(LiveVideoBean item) {
            View view = LayoutInflater.from(CameraMonitorListAdapter.this.mContext).inflate(R.layout.layout_video_item, null);
            TextureView textureView = view.findViewById(R.id.texture_view);
            LoadingHolderView loadingHolderView = LoadingHolderView.findRoot(view);
            // A null or empty app URL yields a bare view with no loading indicator and no player.
            if (!TextUtils.isEmpty(item.getAppUrl())) {
                if (CameraMonitorListAdapter.this.mContext instanceof RxAppCompatActivity) {
                    loadingHolderView.startLoading((RxAppCompatActivity) CameraMonitorListAdapter.this.mContext);
                }
                // When the texture reports true, a new LiveMedia is created for the URL and
                // played; when it reports false, the current one is stopped. Statuses are observed
                // on the main thread because the handler touches views and shows toasts.
                SimpleTextureObserver observer = new SimpleTextureObserver(textureView);
                Observable<HikStatus> observable = observer.toObservable().flatMap(ready -> {
                    if (ready) {
                        liveMedia = new LiveMedia(textureView, item.getAppUrl(), "");
                        return liveMedia.play();
                    } else {
                        return liveMedia.stop();
                    }
                }).observeOn(AndroidSchedulers.mainThread());

                observable.subscribe(new SimpleObserver<HikStatus>() {
                    @Override
                    public void onNext(HikStatus hikStatus) {
                        // PLAY_SUCCESS hides the loading view and PLAY_EXCEPTION shows a toast;
                        // other statuses leave the loading view as it is.
                        if (hikStatus == HikStatus.PLAY_SUCCESS) {
                            loadingHolderView.stopLoading();
                        } else if (hikStatus == HikStatus.PLAY_EXCEPTION) {
                            HikVideoErrorHandler.toastHikStatus(CameraMonitorListAdapter.this.mContext, hikStatus);
                        }
                    }
                });
            }

            return view;
        }

        /**
         * Striping is the reverse of the disinfection list: even positions get theme_white_bg, so
         * position 0 is tinted and position 1 is white.
         */
        public void setData(LiveVideoBean data, int position) {
            if (position % 2 == 0) {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            // A new listener is attached on every bind, so it captures this row's data, not the
            // data of an earlier row the holder showed.
            itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    view.setTag(data);
                    onItemClickListener.onClick(view);
                    LogUtil.d("devlog", "===点击" + data.getVideoName());
                    LogUtil.d("devlog", "===点击" + data.getAppUrl());
                }});

            tv_camera_name.setText(data.getVideoName());
            // Concatenating with "" makes the count a String, so setText shows the number instead
            // of treating an int as a resource id.
            tv_views.setText(""+data.getPlayTimes()+"");
            // A capture count of 3 today reads "今日：3次".
            tv_views_day.setText("今日："+data.getCaptureToday()+"次");
            tv_views_month.setText("本月："+data.getCaptureTotal()+"次");

            // The old stream is stopped before its view is removed, so a recycled holder does not
            // keep playing the previous camera.
            if(liveMedia!=null){
                liveMedia.stop().subscribe(new SimpleObserver<>());
            }
            ll_video.removeAllViews();
            ll_video.addView(addVideoView(data));
        }
    }


    interface IActivityLifeCycleListener{
        void onPause();
        void onResume();
        void onDestory();
    }
}
