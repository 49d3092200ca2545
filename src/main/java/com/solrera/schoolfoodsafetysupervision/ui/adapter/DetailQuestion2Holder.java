/*
 * Binds one item row of a self-check detail: the numbered item text with its colors, the A–C
 * options with the stored result preselected, the problem images, and a correction section whose
 * editability depends on isReadOnly and UserManager4.isAdmin(). setData stores the bean and sets
 * up adapters that onReceiver later relies on, so setData has to run before any image result
 * arrives. Tapping add on the correction images registers the holder on the default EventBus and
 * opens MultiImageSelector with typeCode. An AddCheckSelfImage event then replaces the correction
 * file list. Edits in et_suggestion are copied back into the bound bean by a TextWatcher that is
 * removed on each rebind.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckSelfDetailBody;
import com.solrera.schoolfoodsafetysupervision.bean.event.AddCheckSelfImage;
import com.solrera.schoolfoodsafetysupervision.dialog.ImagePreViewDialog;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailQuestion2Holder extends RecyclerView.ViewHolder {
    ConstraintLayout layout_action;
    TextView tv_action_date;
    TextView tv_response_person;
    RecyclerView rv_action_pic;
    RecyclerView rv_action_pic2;
    TextView tv_action_not_edit;
    ImageView iv_edit;
    EditText et_suggestion;
    ConstraintLayout layout_false;
    TextView title_find_question2;
    TextView title_resp_person2;
    TextView tv_date_limits;
    LinearLayout ll_resp_person;
    TextView tv_input_resp_person;
    TextView tv_detail;
    RecyclerView rv_prove_pic;
    RecyclerView rv_choose_list;
    /**
     * Passed as the request code when the image selector starts, and given to each image adapter.
     */
    int typeCode = 1016;
    /**
     * Bean from the latest setData. onReceiver writes the picked images into it, so a recycled
     * holder updates the row it was last bound to.
     */
    GetCheckSelfDetailBody.ItemListBean.DetailListBean detailListBean;
    /**
     * Watcher added by the previous bind. It is kept so the next bind can remove it before setText
     * runs. Otherwise that setText would copy this row's text into the previous row's bean.
     */
    TextWatcher suggestionWatcher;

    public DetailQuestion2Holder(@NonNull View itemView) {
        super(itemView);
        layout_action = itemView.findViewById(R.id.layout_action);
        tv_action_date = itemView.findViewById(R.id.tv_action_date);
        tv_response_person = itemView.findViewById(R.id.tv_response_person);
        rv_action_pic = itemView.findViewById(R.id.rv_action_pic);
        rv_action_pic2 = itemView.findViewById(R.id.rv_action_pic2);
        tv_action_not_edit = itemView.findViewById(R.id.tv_action_not_edit);
        iv_edit = itemView.findViewById(R.id.iv_edit);
        et_suggestion = itemView.findViewById(R.id.et_suggestion);
        tv_date_limits = itemView.findViewById(R.id.tv_date_limits);
        title_resp_person2 = itemView.findViewById(R.id.title_resp_person2);
        title_find_question2 = itemView.findViewById(R.id.title_find_question2);

        tv_input_resp_person = itemView.findViewById(R.id.tv_input_resp_person);
        ll_resp_person = itemView.findViewById(R.id.ll_resp_person);
        tv_detail = itemView.findViewById(R.id.tv_detail);
        rv_prove_pic = itemView.findViewById(R.id.rv_prove_pic);
        rv_choose_list = itemView.findViewById(R.id.rv_choose_list);
        layout_false = itemView.findViewById(R.id.layout_false);

        // The inner lists give up nested scrolling and move with the outer list.
        rv_prove_pic.setNestedScrollingEnabled(false);
        rv_choose_list.setNestedScrollingEnabled(false);
    }

    public void setData(boolean isReadOnly, GetCheckSelfDetailBody.ItemListBean.DetailListBean data, int position) {
        // Read-only mode and admins get the same view: the plain correction text and
        // rv_action_pic2. Only a non-admin in edit mode sees layout_action and rv_action_pic. Both
        // image lists get the same adapter below, so only their visibility differs.
        if (isReadOnly) {
            layout_action.setVisibility(View.GONE);
            tv_action_not_edit.setVisibility(View.VISIBLE);
            rv_action_pic2.setVisibility(View.VISIBLE);
            rv_action_pic.setVisibility(View.GONE);
        } else {
            if (UserManager4.isAdmin()) {
                layout_action.setVisibility(View.GONE);
                tv_action_not_edit.setVisibility(View.VISIBLE);
                rv_action_pic2.setVisibility(View.VISIBLE);
                rv_action_pic.setVisibility(View.GONE);
            } else {
                layout_action.setVisibility(View.VISIBLE);
                tv_action_not_edit.setVisibility(View.GONE);
                rv_action_pic2.setVisibility(View.GONE);
                rv_action_pic.setVisibility(View.VISIBLE);
            }

        }

        // Kept for onReceiver, which runs after the selector returns.
        this.detailListBean = data;
        // Position is 0-based, so the first item's prefix is "1.*". The three colors start at
        // offset 0, on the star and after the prefix. The offsets follow the prefix length, since
        // from item 10 the prefix "10.*" is one character longer.
        if (data.getImportance() == 1) {
            String prefix = position + 1 + ".*";
            String detail = prefix + data.getDetail();
            tv_detail.setText(SpannableStringUtil.getStringWithColor(detail, new int[]{R.color.theme_blue_main, R.color.red, R.color.theme_gray_text_01}, 0, prefix.length() - 1, prefix.length()));
        } else {
            // Without the star there are two colors, split at offset 2. For position 0 the text is
            // "1." followed by the detail, so "1." takes the first color.
            String prefix = position + 1 + ".";
            String detail = prefix + data.getDetail();
            tv_detail.setText(SpannableStringUtil.getStringWithColor(detail, new int[]{R.color.theme_blue_main, R.color.theme_gray_text_01}, 0, 2));
        }

        // Options are built only from non-empty A, B and C, in that order. An index can therefore
        // differ from the letter: if A is empty and B is set, B sits at index 0. This is why the
        // loop below matches by title.
        List<DetailChooseBean> list = new ArrayList<>();
        addToList(list, data.getA(), "A");
        addToList(list, data.getB(), "B");
        addToList(list, data.getC(), "C");
        DetailChoose2Adapter chooseAdapter = new DetailChoose2Adapter(list, itemView.getContext());
        rv_choose_list.setAdapter(chooseAdapter);
        for (int i = 0; i < list.size(); i++) {
            // The stored result is compared with each letter, ignoring case. The first match is
            // selected. If nothing matches, setSelectedPos is never called.
            if (data.getResult().equalsIgnoreCase(list.get(i).title)) {
                chooseAdapter.setSelectedPos(i);
                break;
            }
        }

        // A result of "B", in either case, shows layout_false. Any other result hides it, which
        // also resets a recycled row.
        if (data.getResult().equalsIgnoreCase("B")) {
            layout_false.setVisibility(View.VISIBLE);
        } else {
            layout_false.setVisibility(View.GONE);
        }

        // Problem images are shown with ImageListSmallAdapter2. A click opens a preview at the
        // index stored in the tapped view's tag.
        ImageListSmallAdapter2 imgAdapter = new ImageListSmallAdapter2(itemView.getContext(), data.getProblemFileList(), typeCode);
        rv_prove_pic.setAdapter(imgAdapter);

        imgAdapter.setImageClickListener(view -> {
            ImagePreViewDialog imagePreViewDialog = new ImagePreViewDialog((FragmentActivity) ActivityManager.getActivityManager().currentActivity(), data.getProblemFileList(), (int) view.getTag());
            imagePreViewDialog.show();
        });

        // The text fetched here fills the resource's format argument. The first color starts at 0
        // and the second at offset 13.
        String title_find_question2 = itemView.getResources().getString(R.string.title_find_question2, data.getProblem());
        String title_resp_person2 = itemView.getResources().getString(R.string.title_resp_person2, data.getContact());

        this.title_find_question2.setText(SpannableStringUtil.getStringWithColor(title_find_question2, new int[]{R.color.theme_gray_text_02, R.color.theme_gray_text_01}, 0, 13));
        this.title_resp_person2.setText(SpannableStringUtil.getStringWithColor(title_resp_person2, new int[]{R.color.theme_gray_text_02, R.color.theme_gray_text_01}, 0, 4));

        // The correction limit is formatted by TimeUtils.strToYYYY_MM_DD. tv_action_date below
        // shows the same date.
        String tv_date_limits = itemView.getResources().getString(R.string.tv_date_limits, TimeUtils.strToYYYY_MM_DD(data.getCorrectionLimit()));
        this.tv_date_limits.setText(SpannableStringUtil.getStringWithColor(tv_date_limits, new int[]{R.color.theme_gray_text_02, R.color.theme_gray_text_01}, 0, 4));

        String tv_action_not_edit = itemView.getResources().getString(R.string.tv_action_not_edit, data.getCorrectionMeasures());
        this.tv_action_not_edit.setText(SpannableStringUtil.getStringWithColor(tv_action_not_edit, new int[]{R.color.theme_gray_text_02, R.color.theme_gray_text_01}, 0, 4));

        // The old watcher is removed before setText, so filling in this row's text does not write
        // into the previous bean.
        if (suggestionWatcher != null) {
            et_suggestion.removeTextChangedListener(suggestionWatcher);
        }
        et_suggestion.setText(data.getCorrectionMeasures());
        // True only for a non-admin with isReadOnly false, which matches the case where
        // layout_action is visible.
        boolean edit = UserManager4.isAdmin() ? false : !isReadOnly;
        ImageListSmallAdapter imgAdapter2 = new ImageListSmallAdapter(edit, itemView.getContext(), data.getCorrectionFileList(), typeCode, new ImageListSmallAdapter.OnImageClickListener() {
            @Override
            public void onAddClick(int position) {
                // EventBus throws if a subscriber is registered twice, so registration is checked
                // first. The holder stays registered until onReceiver handles a result.
                if (!EventBus.getDefault().isRegistered(DetailQuestion2Holder.this)) {
                    EventBus.getDefault().register(DetailQuestion2Holder.this);
                }
                // The selector opens with the current correction images already selected. A null
                // list counts as empty.
                ArrayList<String> originList = new ArrayList<>();
                if (data.getCorrectionFileList() != null) {
                    originList.addAll(data.getCorrectionFileList());
                }
                MultiImageSelector selector = MultiImageSelector.create();
                // count(6) caps the selection at six images. The result is delivered to onReceiver
                // as an AddCheckSelfImage event.
                selector.showCameraState(2).count(6).origin(originList).start(ActivityManager.getActivityManager().currentActivity(), typeCode);
            }
        });

        // One adapter instance serves both lists, and only one of them is visible. onReceiver
        // refreshing either list updates that same adapter.
        rv_action_pic2.setAdapter(imgAdapter2);
        rv_action_pic.setAdapter(imgAdapter2);

        imgAdapter2.setImageClickListener(view -> {
            ImagePreViewDialog imagePreViewDialog = new ImagePreViewDialog((FragmentActivity) ActivityManager.getActivityManager().currentActivity(), data.getCorrectionFileList(), (int) view.getTag());
            imagePreViewDialog.show();
        });

        // Only non-admins get a watcher. It copies the full text into the bound bean after each
        // change, so the bean matches what is shown.
        if (!UserManager4.isAdmin()) {
            suggestionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    data.setCorrectionMeasures(et_suggestion.getText().toString());
                }
            };
            et_suggestion.addTextChangedListener(suggestionWatcher);
        }

        // These two fields sit in layout_action. They show the contact and the correction limit,
        // with the label colored up to offset 4.
        String tv_response_person = itemView.getResources().getString(R.string.tv_response_person, data.getContact());
        this.tv_response_person.setText(SpannableStringUtil.getStringWithColor(tv_response_person, new int[]{R.color.theme_gray_text_02, R.color.theme_gray_text_01}, 0, 4));

        String tv_action_date = itemView.getResources().getString(R.string.tv_action_date, TimeUtils.strToYYYY_MM_DD(data.getCorrectionLimit()));
        this.tv_action_date.setText(SpannableStringUtil.getStringWithColor(tv_action_date, new int[]{R.color.theme_gray_text_02, R.color.theme_gray_text_01}, 0, 4));

    }

    /**
     * The subscription ends on any result. An empty result is ignored. Otherwise the correction
     * list is replaced and both lists are refreshed.
     */
    @Subscribe
    public void onReceiver(AddCheckSelfImage event) {
        // Unregistering comes first, so even an empty result ends the subscription.
        EventBus.getDefault().unregister(DetailQuestion2Holder.this);
        if (event.list.isEmpty()) {
            return;
        }
        // The same list object is handed to the shared adapter, so the bean and the adapter hold
        // one list.
        detailListBean.setCorrectionFileList(event.list);
        ((ImageListSmallAdapter) rv_action_pic.getAdapter()).setmImgList(detailListBean.getCorrectionFileList());
        ((ImageListSmallAdapter) rv_action_pic2.getAdapter()).setmImgList(detailListBean.getCorrectionFileList());
    }

    /**
     * A null or empty option text (checked with TextUtils.isEmpty) adds no entry, so missing
     * options never show.
     */
    private void addToList(List<DetailChooseBean> list, String s, String title) {
        if (!TextUtils.isEmpty(s)) {
            list.add(new DetailChooseBean(title, s));
        }
    }
}
