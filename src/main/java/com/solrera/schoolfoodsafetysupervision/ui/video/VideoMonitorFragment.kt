/*
 * Lists cameras and opens a live player for the one tapped. init sets up the RecyclerView and
 * adapter, asks the presenter to load content, and registers the item click listener. The
 * presenter returns the data through onLoadSuccess, which hands the list to the adapter. A tap
 * reads the LiveVideoBean stored as the view's tag, has the presenter record a view, then starts
 * PlayerActivity with the bean under "Camera".
 */
package com.solrera.schoolfoodsafetysupervision.ui.video

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.solrera.libhikvision.bean.LiveVideoBean
import com.solrera.libhikvision.ui.PlayerActivity
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment
import com.solrera.schoolfoodsafetysupervision.presenter.VideoMonitorPresenter
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CameraMonitorListAdapter
import com.solrera.schoolfoodsafetysupervision.view.VideoMonitorView

import kotlinx.android.synthetic.main.fragment_video_monitor.*

class VideoMonitorFragment : BaseFuncFragment<VideoMonitorPresenter>(), VideoMonitorView {
    override fun getLayoutId(): Int {
        return R.layout.fragment_video_monitor
    }

    override fun getPresenter(): VideoMonitorPresenter {
        return VideoMonitorPresenter(this, activity)
    }

    override fun setListener() {
    }
    // Stays null until init runs; onLoadSuccess uses a safe call, so a result arriving before then
    // is dropped.
    var adapter: CameraMonitorListAdapter? = null
    override fun init() {
        rl_list.layoutManager = LinearLayoutManager(context)
        adapter = CameraMonitorListAdapter(context)
        rl_list.adapter = adapter

        mPresenter.loadContent()
        adapter?.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The cast throws if the clicked view's tag is null or not a LiveVideoBean.
                val liveVideoBean = v.getTag() as LiveVideoBean
                mPresenter.addViewsTime(liveVideoBean)
                val intent = Intent(activity, PlayerActivity::class.java)
                intent.putExtra("Camera", liveVideoBean)
                startActivity(intent)
            }
        })


    }

    override fun onLoadSuccess(getCameraByUnitBodies: MutableList<LiveVideoBean>?) {
        // The list is passed on as received, null included.
        adapter?.setItems(getCameraByUnitBodies)
    }
}
