/*
 * Shows one Fragment picked at runtime by its fully qualified class name. A caller builds the
 * launch Intent with a createIntent overload, which stores the name, a title and any extra
 * arguments as extras. init then calls replaceFragment, which creates the class by reflection
 * through its no-argument constructor, passes it every Intent extra as its arguments and swaps it
 * into the ll_fragment container. The requested name stays in fragmentName for getFragmentName.
 */
package com.solrera.schoolfoodsafetysupervision.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;

public class ContentFgActivity extends BaseActivity {
    /**
     * The bundle is merged after the two fixed extras, so a bundle key named fragmentName or title
     * replaces the value put just before it.
     */
    public static Intent createIntent(Context context, String fragmentName, String title, Bundle bundle) {
        LogUtil.d("intent",fragmentName);
        Intent intent = new Intent(context, ContentFgActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("title", title);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public static Intent createIntent(Context context, String fragmentName, Bundle bundle) {
        return createIntent(context, fragmentName, "", bundle);
    }

    public static Intent createIntent(Context context, String fragmentName) {
        return createIntent(context, fragmentName, null);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_fg;
    }

    @Override
    protected void init() {
        replaceFragment(getIntent());
    }

    @Override
    protected void setListener() {

    }

    Fragment fragment;

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }
    /**
     * Any exception, such as an unknown class, a class that is not a Fragment, or a null name, is
     * caught and printed, and then no fragment is added.
     */
    private void replaceFragment(Intent intent) {
        try {
            String fragmentName = intent.getStringExtra("fragmentName");
            String title = intent.getStringExtra("title");
            // These extras also hold the fragmentName and title keys, so the fragment's arguments
            // carry them too.
            Bundle bundle = intent.getExtras();
            // Recorded before the reflection step, so getFragmentName reports the requested name
            // even when creating the fragment fails.
            setFragmentName(fragmentName);
            fragment = (Fragment) Class.forName(fragmentName).newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.ll_fragment, fragment);
            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String fragmentName;

    public String getFragmentName() {
        return fragmentName;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

}
