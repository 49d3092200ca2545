/*
 * Hosts the ozone task configuration form. init places a new OzoneSettingFragment in the
 * ll_fragment container and gives it the launch intent's extras as its arguments, so the task
 * passed through buildBundle reaches the fragment under the same key. The title bar shows an add
 * icon only to users with add authority.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostOzoneTaskBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

/**
 * 臭氧任务配置界面
 */
public class OzoneDisinfectSettingActivity extends BaseTitleBarActivity {
    protected PostOzoneListBody postOzoneListBody;
    protected ImageView ivRight;
    PostOzoneTaskBean bean;
    Fragment fragment;
    String fragmentName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ozonesetting;
    }

    @Override
    protected void init() {
        replaceFragment(getIntent());
    }

    @Override
    public void getExtra() {
        super.getExtra();
        bean = new PostOzoneTaskBean();
        // Reads the task under the same "postOzoneListBody" key that buildBundle writes.
        postOzoneListBody = (PostOzoneListBody) getIntent().getSerializableExtra("postOzoneListBody");
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("臭氧计划配置");
        ivRight = (ImageView) titleBar.right;
        ivRight.setImageResource(R.mipmap.ic_add);
        if (AuthManager.getInstance().isAddAuth()) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setListener() {

    }

    /**
     * Gives hosted fragments access to the title-bar right icon.
     */
    public ImageView getIvRight() {
        return ivRight;
    }

    private void replaceFragment(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            fragment = new OzoneSettingFragment();
            // Arguments are set only when the intent carries extras.
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace clears anything already in the container before it adds the new fragment.
            fragmentTransaction.replace(R.id.ll_fragment, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass this bundle as the launch extras; the fragment reads the task from it under
     * "postOzoneListBody".
     */
    public static Bundle buildBundle(PostOzoneListBody postOzoneListBody) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("postOzoneListBody", postOzoneListBody);
        return bundle;
    }
}
