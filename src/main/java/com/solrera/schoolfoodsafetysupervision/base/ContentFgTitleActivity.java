/*
 * Hosts one Fragment chosen by its fully qualified class name inside a title bar screen. The
 * createIntent overloads build the launch Intent, and the two shorter ones use an empty title and
 * no bundle. On init, replaceFragment writes the title extra into mTitleBar, then creates the
 * named class through its no-argument constructor, gives it all Intent extras as arguments and
 * replaces the ll_fragment container with it.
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

public class ContentFgTitleActivity extends BaseTitleBarActivity {
    public static Intent createIntent(Context context, String fragmentName, String title, Bundle bundle) {
        LogUtil.d("intent",fragmentName);
        Intent intent = new Intent(context, ContentFgTitleActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("title", title);
        if (bundle != null) {
            // Bundle keys named fragmentName or title overwrite the values put just above.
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
    public void initTitleBar(BaseTitleBar titleBar) {
        
    }

    @Override
    protected void setListener() {

    }

    Fragment fragment;

    String title;
    /**
     * Every step runs inside one try block, so the first exception, whether from the title bar or
     * from reflection, stops the rest and is only printed.
     */
    private void replaceFragment(Intent intent) {
        try {
            String fragmentName = intent.getStringExtra("fragmentName");
            title = intent.getStringExtra("title");
            // The title is set before the fragment is built, so a failed creation still leaves the
            // title shown.
            mTitleBar.setTitleText(title);
            Bundle bundle = intent.getExtras();
            // Stored before reflection, so getFragmentName returns the requested name even if
            // creating the fragment fails.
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
