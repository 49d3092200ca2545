/*
 * Runs the form for adding or editing one person's health-certificate record, with an optional
 * training account attached. An existing PostPersonInfoBody passed through buildBundle switches
 * the form to edit mode and fills every field from it; without one, defaults are shown. Picker
 * dialogs write their choice into the field text. The position list and role list arrive later
 * through presenter callbacks, which build their pickers at that point. Certificate images come
 * from MultiImageSelector and the staff photo from a camera activity, and both land in lists
 * shared with two ImageListAdapters. Submit reads the field text back and passes it to the
 * presenter, which answers with onSaveSuccess, showTrainAccountError or showNameError.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.healthy;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.DateUtils;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetPostionListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRoleBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonInfoBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.PersonHealthyChangeEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.ImagePreViewDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.PersonHealthyAddPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.ImageListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.AnimationUtil;
import com.solrera.schoolfoodsafetysupervision.utils.BaseDataUtil;
import com.solrera.schoolfoodsafetysupervision.utils.PinYinHelper;
import com.solrera.schoolfoodsafetysupervision.view.IPersonHealthyAddView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

/**
 * describe: 新增人员健康证
 **/

public class PersonHealthyAddActivity extends BaseTitleBarActivity<PersonHealthyAddPresenter> implements IPersonHealthyAddView, ImageListAdapter.OnImageClickListener {

    private RecyclerView rvContent;
    private List<String> ticketCertificateImgs;//健康证书
    private List<String> faceImgs;//证件头像
    /**
     * Adapter over ticketCertificateImgs. It holds the same list instance, so a clear or addAll on
     * the list shows up after notifyDataSetChanged.
     */
    private ImageListAdapter imageListAdapter;
    /**
     * Adapter over faceImgs, refreshed the same way after the camera or selector replaces the
     * photo.
     */
    private ImageListAdapter imageListAdapter2;
    /**
     * Serves as the adapter type for the certificate grid, the value onAddClick switches on, and
     * the request code for the image selector, so onActivityResult can tell which list a result
     * refills.
     */
    public static final int type_healthy = 0;
    /**
     * Plays the same three roles for the staff-photo grid, although onAddClick sends this type to
     * the camera instead.
     */
    public static final int type_id_pic = 1;
    public static final int REQUEST_IMAGE = 5459;
    private final static int REQUEST_CAMERA = 100;//图片获取
    private RecyclerView rv_id_pic;
    /**
     * Id of the chosen position, sent on submit next to the position text. The picker, the text
     * watcher and edit-mode loading keep it in step with the text.
     */
    private String postionCode;
    /**
     * Stays null until getRoleListSuccess runs, and until then trainAccountSwitch cannot preselect
     * a role.
     */
    List<GetRoleBody> roleBodyList;
    /**
     * Role sent on submit. When it is null, submit sends an empty id.
     */
    IPickerInfo selectedRole;
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_healthy_add;
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        tvTitle = (TextView) titleBar.center;
    }

    private TextView tvTitle;

    @Override
    public void getExtra() {
        // The extra is absent when the screen starts without buildBundle, which leaves the field
        // null and puts the form in add mode. init reads this field, so edit mode needs getExtra
        // to have run first.
        mPersonHealthyInfo = (PostPersonInfoBody) getIntent().getSerializableExtra("personHealthyInfo");
        mPresenter.setDefaultInfo(mPersonHealthyInfo);
    }

    /**
     * The key must match the one getExtra reads, or the record is lost and the form opens in add
     * mode.
     */
    public static Bundle buildBundle(PostPersonInfoBody personHealthyInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("personHealthyInfo", personHealthyInfo);
        return bundle;
    }

    @Override
    public PersonHealthyAddPresenter getPresenter() {
        return new PersonHealthyAddPresenter(this);
    }

    private ItemInputView iivEntryTime, iivPosition, iivCheckResult, iivTrain, iivCheckDate, iivCertificateNo, iivPersonName, iivGender, iivAge;
    private ItemInputView iivTrainAccountSwitch, iivTrainAccount, iivTrainAccountPassword, iivTrainRole;
    private LinearLayout ll_train_account;                  // 启用账户信息

    /**
     * The image lists are created before initData because edit mode adds the stored URLs to them
     * and the adapters wrap these same instances. initDialog also runs before initData, since both
     * read mPersonHealthyInfo to set initial selections.
     */
    @Override
    protected void init() {
        //账号信息
        ll_train_account = findView(R.id.ll_train_account);
        iivTrainAccountSwitch = findView(R.id.iivTrainAccountSwitch);
        iivTrainAccount = findView(R.id.iivTrainAccount);
        iivTrainAccountPassword = findView(R.id.iivTrainAccountPassword);
        iivTrainRole = findView(R.id.iivTrainRole);

        //基本信息
        iivCertificateNo = findView(R.id.iivCertificateNo);
        iivPersonName = findView(R.id.iivPersonName);
        iivGender = findView(R.id.iivGender);
        iivAge = findView(R.id.iivAge);
        iivEntryTime = findView(R.id.iivEntryTime);
        iivPosition = findView(R.id.iivPosition);
        iivCheckDate = findView(R.id.iivCheckDate);
        iivCheckResult = findView(R.id.iivCheckResult);
        iivTrain = findView(R.id.iivTrain);

        ticketCertificateImgs = new ArrayList<>();
        faceImgs = new ArrayList<>();
        rvContent = findView(R.id.rvContent);
        rv_id_pic = findView(R.id.rv_id_pic);
        initDialog();
        initData();
    }

    private PostPersonInfoBody mPersonHealthyInfo;

    private void initData() {
        tvTitle.setText("新增人员健康");

        if (mPersonHealthyInfo != null) {
            tvTitle.setText("修改人员健康记录");
            iivCertificateNo.setText(mPersonHealthyInfo.getHealthyCardId());
            iivPersonName.setText(mPersonHealthyInfo.getName());
            // Gender 0 shows "女" and any other value shows "男". submitInfo maps "男" back to 1 and
            // anything else to 0.
            iivGender.setText(mPersonHealthyInfo.getGender() == 0 ? "女" : "男");
            iivAge.setText(mPersonHealthyInfo.getAge() + "");
            iivEntryTime.setText(TimeUtils.strToYYYY_MM_DD(mPersonHealthyInfo.getEntryDate()));
            iivPosition.setText(mPersonHealthyInfo.getPostName());
            postionCode = mPersonHealthyInfo.getPostCode();
            iivCheckDate.setText(TimeUtils.strToYYYY_MM_DD(mPersonHealthyInfo.getPhysicalDate()));
            // Only 1 counts as passed; any other stored value shows as "不合格".
            iivCheckResult.setText(mPersonHealthyInfo.getPhysicalResult() == 1 ? "合格" : "不合格");
            iivTrain.setText(mPersonHealthyInfo.getTrainResult() == 1 ? "合格" : "不合格");

            // The certificate URL is added without an emptiness check, while the photo URL below
            // is added only when it is non-empty.
            ticketCertificateImgs.add(mPersonHealthyInfo.getHealthyCardUrl());
            if (!TextUtils.isEmpty(mPersonHealthyInfo.getPhotoUrl()))
                faceImgs.add(mPersonHealthyInfo.getPhotoUrl());
            iivTrainAccountSwitch.setText(mPersonHealthyInfo.isTrain() ? "是" : "否");
            // Runs before the record's role is read, so the role from the record replaces any
            // first-role default that trainAccountSwitch picked.
            trainAccountSwitch(mPersonHealthyInfo.isTrain());
            if (mPersonHealthyInfo.isTrain()) {
                iivTrainAccount.setText(mPersonHealthyInfo.getUsername());
                iivTrainAccount.setEditableFalse();                    //此时账号不允许修改
                // The stored password is never shown. The field stays empty with a masked hint, so
                // submit sends whatever the user types, or an empty string.
                iivTrainAccountPassword.setHintText("******");
                if (mPersonHealthyInfo.getRoleList() != null && !mPersonHealthyInfo.getRoleList().isEmpty()) {
                    selectedRole = mPersonHealthyInfo.getRoleList().get(0);
                    iivTrainRole.setText(selectedRole.getDisplayStr());
                }
            }
        } else {
            initDefaultData();
        }
        // Both lists are requested in add and edit mode alike. Their results come back through
        // getPostionListSuccess and getRoleListSuccess.
        mPresenter.getPostionList();
        mPresenter.getRoleAll();
        initImageContainer();
        initImageContainer2();
    }

    /**
     * Add-mode defaults take the first entry of each BaseDataUtil list and today's date for both
     * date fields, written in the format that showDatePickerDialog later parses back.
     */
    private void initDefaultData() {
        iivTrainAccountSwitch.setText(BaseDataUtil.getCondition().get(0).getDisplayStr());
        iivGender.setText(BaseDataUtil.getGender().get(0).getDisplayStr());
        iivEntryTime.setText(DateUtils.timeStampToYYDDMM(System.currentTimeMillis()));
        iivCheckDate.setText(DateUtils.timeStampToYYDDMM(System.currentTimeMillis()));
        iivCheckResult.setText(BaseDataUtil.getCheckResult().get(0).getDisplayStr());
        iivTrain.setText(BaseDataUtil.getCheckResult().get(0).getDisplayStr());
    }

    private void initImageContainer() {
        imageListAdapter = new ImageListAdapter(this, ticketCertificateImgs, type_healthy, this);
        // Two-column grid with vertical scrolling turned off, so the grid does not scroll by
        // itself.
        rvContent.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvContent.setAdapter(imageListAdapter);
        // The clicked view's tag must be an Integer index into ticketCertificateImgs; the preview
        // opens on that image.
        imageListAdapter.setImageClickListener(view -> new ImagePreViewDialog(PersonHealthyAddActivity.this, ticketCertificateImgs, (int) view.getTag()).show());
    }

    private void initImageContainer2() {
        imageListAdapter2 = new ImageListAdapter(this, faceImgs, type_id_pic, this);
        rv_id_pic.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_id_pic.setAdapter(imageListAdapter2);
        imageListAdapter2.setImageClickListener(view -> new ImagePreViewDialog(PersonHealthyAddActivity.this, faceImgs, (int) view.getTag()).show());
    }

    private DatePickerDialog datePickerDialog;
    private SingleDataPickerDialog positionSelectDialog;
    private SingleDataPickerDialog conditionSelectDialog;
    private SingleDataPickerDialog genderSelectDialog;
    private SingleDataPickerDialog roleSelectDialog;                // 角色选择
    private SingleDataPickerDialog trainResultSelectDialog;
    private SingleDataPickerDialog trainSelectDialog;                // 是否建立账号

    /**
     * The gender, exam-result and training-result pickers start on the record's current value in
     * edit mode and on an empty name in add mode. The position and role pickers are built later,
     * once their data arrives.
     */
    private void initDialog() {
        trainSelectDialog = new SingleDataPickerDialog.Builder(this)
                .setDataSource(BaseDataUtil.getCondition())
                .setTitleText("是否启动培训账号")
                .build();
        genderSelectDialog = new SingleDataPickerDialog.Builder(this)
                .setInitSelectName(mPersonHealthyInfo == null ? "" : mPersonHealthyInfo.getGender() == 0 ? "女" : "男")
                .setDataSource(BaseDataUtil.getGender())
                .setTitleText("性别")
                .build();
        conditionSelectDialog = new SingleDataPickerDialog.Builder(this)
                .setInitSelectName(mPersonHealthyInfo == null ? "" : mPersonHealthyInfo.getPhysicalResult() == 1 ? "合格" : "不合格")
                .setDataSource(BaseDataUtil.getCheckResult())
                .setTitleText("体检结果")
                .build();
        trainResultSelectDialog = new SingleDataPickerDialog.Builder(this)
                .setInitSelectName(mPersonHealthyInfo == null ? "" : mPersonHealthyInfo.getTrainResult() == 1 ? "合格" : "不合格")
                .setDataSource(BaseDataUtil.getCheckResult())
                .setTitleText("健康知识培训情况")
                .build();
        datePickerDialog = new DatePickerDialog.Builder(this)
                .setMinYear(1996)
                .setShowType(1)
                .build();
    }

    @Override
    protected void setListener() {
        iivTrainAccountSwitch.setOnTextClickListener(this::showTrainSwitchPickerDialog);
        iivCheckDate.setOnTextClickListener(this::showDatePickerDialog);
        iivCheckResult.setOnTextClickListener(this::showConditionSelectDialog);
        iivGender.setOnTextClickListener(this::showGenderSelectDialog);
        iivEntryTime.setOnTextClickListener(this::showDatePickerDialog);
        iivTrain.setOnTextClickListener(this::showTrainResultDialog);

        ClickView(findView(R.id.tvSubmit)).subscribe(o -> submitInfo());
    }

    /**
     * Every value is read from field text, not from view tags. Add mode sends an empty id. The
     * exam and training results become 1 only for the exact text "合格". showNameError also calls
     * this again to resubmit.
     */
    private void submitInfo() {

        mPresenter.savePersonInfo(
                mPersonHealthyInfo == null ? "" : mPersonHealthyInfo.getId(),
                iivCertificateNo.getInputText(),
                iivPersonName.getInputText(),
                iivGender.getInputText().equals("男") ? 1 : 0,
                iivAge.getInputText(),
                iivEntryTime.getInputText(),
                postionCode,
                iivPosition.getInputText(),
                iivCheckDate.getInputText(),
                iivCheckResult.getInputText().equals("合格") ? 1 : 0,
                iivTrain.getInputText().equals("合格") ? 1 : 0,
                ticketCertificateImgs,
                faceImgs,
                iivTrainAccountSwitch.getInputText(),
                iivTrainAccount.getInputText(),
                iivTrainAccountPassword.getInputText(),
                selectedRole == null ? "" : selectedRole.getUniqueId()
        );
    }

    /**
     * Does nothing until the position list has arrived and built the picker. An IPickerInfo tag on
     * the clicked view preselects that item's id; otherwise "0" is used.
     */
    private void showPositionSelectDialog(View view) {
        if (positionSelectDialog == null)
            return;
        String s = view.getTag() == null ? "0" : ((IPickerInfo) view.getTag()).getUniqueId();
        positionSelectDialog.setInitItemId(s);
        positionSelectDialog.setOnItemSelectListener(item -> {
            // Setting the text also fires the watcher from getPostionListSuccess, which finds the
            // same item and sets the same code.
            iivPosition.setText(item.getDisplayStr());
            postionCode = item.getUniqueId();
        });
        positionSelectDialog.show();
    }

    /**
     * The select listener is replaced on every open, so it always writes to the view that opened
     * the dialog.
     */
    private void showConditionSelectDialog(View view) {
        if (conditionSelectDialog == null)
            return;
        conditionSelectDialog.setOnItemSelectListener(item -> {
            view.setTag(item);
            ((TextView) view).setText(item.getDisplayStr());
        });
        conditionSelectDialog.show();
    }

    private void showGenderSelectDialog(View view) {
        if (genderSelectDialog == null)
            return;
        genderSelectDialog.setOnItemSelectListener(item -> {
            view.setTag(item);
            ((TextView) view).setText(item.getDisplayStr());
        });
        genderSelectDialog.show();
    }

    /**
     * Unlike the other pickers, this one also updates selectedRole, the value that submit sends.
     */
    private void showRoleSelectDialog(View view) {
        if (roleSelectDialog == null)
            return;
        roleSelectDialog.setOnItemSelectListener(item -> {
            view.setTag(item);
            selectedRole = item;
            ((TextView) view).setText(item.getDisplayStr());
        });
        roleSelectDialog.show();
    }

    private void showTrainResultDialog(View view) {
        if (trainResultSelectDialog == null)
            return;
        trainResultSelectDialog.setOnItemSelectListener(item -> {
            view.setTag(item);
            ((TextView) view).setText(item.getDisplayStr());
        });
        trainResultSelectDialog.show();
    }

    private void showTrainSwitchPickerDialog(View view) {
        if (trainSelectDialog == null)
            return;
        trainSelectDialog.setOnItemSelectListener(item -> {
            view.setTag(item);
            ((TextView) view).setText(item.getDisplayStr());
            // Only the display string "是" turns the account section on. Any other choice clears
            // it.
            boolean isTrain = "是".equals(item.getDisplayStr());
            trainAccountSwitch(isTrain);
        });
        trainSelectDialog.show();
    }

    /**
     * describe: 培训账号开关绑定
     **/
    private void trainAccountSwitch(boolean isTrain) {
        if (isTrain) {
            // New records, and records without a username, get a generated account and a filled-in
            // default password. Records with a username keep it and show only a masked hint.
            if (mPersonHealthyInfo == null) {
                generateTrainAccount();
                iivTrainAccountPassword.setText("123456");
            } else {
                if (TextUtils.isEmpty(mPersonHealthyInfo.getUsername())) {
                    generateTrainAccount();
                    iivTrainAccountPassword.setText("123456");
                } else {
                    iivTrainAccount.setText(mPersonHealthyInfo.getUsername());
                    iivTrainAccountPassword.setHintText("******");
                }
            }
            if (roleBodyList != null && !roleBodyList.isEmpty()) {
                selectedRole = roleBodyList.get(0);
                iivTrainRole.setText(selectedRole.getDisplayStr());
            }
            AnimationUtil.fadeInView(ll_train_account, AnimationUtil.ANIMATION_DURATION_LONG);
        } else {
            iivTrainRole.setText("");
            selectedRole = null;
            iivTrainAccount.setText("");
            iivTrainAccountPassword.setHintText("请输入密码");
            iivTrainAccountPassword.setText("");
            AnimationUtil.fadeOutView(ll_train_account, AnimationUtil.ANIMATION_DURATION_LONG);
        }
    }

    /**
     * describe: 根据名字和证件号，生成默认的账号名
     **/
    private void generateTrainAccount() {
        String inputId = iivCertificateNo.getInputText();
        String name = PinYinHelper.converterToFirstSpell2(iivPersonName.getInputText());
        if (!TextUtils.isEmpty(inputId)) {
            if (inputId.length() > 3)
                inputId = inputId.substring(inputId.length() - 3);
        } else {
            inputId = "";
        }
        iivTrainAccount.setText(name + inputId);
    }


    /**
     * describe:日期选择弹框
     **/
    private void showDatePickerDialog(View view) {
        if (datePickerDialog == null)
            return;
        datePickerDialog.setInitialDate(DateUtils.strToDate(((TextView) view).getText().toString()));
        datePickerDialog.setListener(date -> ((TextView) view).setText(DateUtils.timeStampToYYDDMM(date)));
        datePickerDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the agreed result code 26214 is accepted from the image selector. onAddClick starts
        // the selector with the section type as request code, so 0 refills the health-certificate
        // list and type_id_pic refills the photo list. The returned selection
        // replaces the list rather than adding to it.
        if (resultCode == 26214 && requestCode == type_healthy) {
            ticketCertificateImgs.clear();
            ticketCertificateImgs.addAll(data.getStringArrayListExtra("select_result"));
            imageListAdapter.notifyDataSetChanged();
        } else if (resultCode == 26214 && requestCode == type_id_pic) {
            faceImgs.clear();
            faceImgs.addAll(data.getStringArrayListExtra("select_result"));
            imageListAdapter2.notifyDataSetChanged();
        }
        // Camera result. If the result carries no "imgUri", imageFile keeps
        // whatever file an earlier capture left, and that file is used again. On any other result
        // the leftover file is deleted once.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String img = data.getStringExtra("imgUri");
                    if (!TextUtils.isEmpty(img))
                        imageFile = new File(img);
                }
                // If no file is known at this point, nothing is shown.
                if (imageFile != null)
                    doImageCompare(imageFile);
            } else
                if (imageFile != null && imageFile.exists())
                    if (imageFile.delete())
                        imageFile = null;
        }

    }

    /**
     * Last file captured by the camera. It is kept across results until a non-OK result deletes
     * it.
     */
    File imageFile;

    /**
     * Replaces the whole photo list with this one file's absolute path, so the record keeps at
     * most one photo from the camera. A missing file leaves the list unchanged.
     */
    private void doImageCompare(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        faceImgs.clear();
        faceImgs.add(file.getAbsolutePath());
        imageListAdapter2.notifyDataSetChanged();
    }

    @Override
    public void onSaveSuccess() {
        // Posts a PersonHealthyChangeEvent to any EventBus subscriber before closing the screen.
        EventBus.getDefault().post(new PersonHealthyChangeEvent());
        finish();
    }

    @Override
    public void getPostionListSuccess(List<GetPostionListBody> list) {    //返回岗位，实时监听岗位变动，显示相应岗位
        if (list == null || list.isEmpty())
            return;
        // Add mode starts on the first position. Edit mode keeps the name and code loaded from the
        // record.
        if (mPersonHealthyInfo == null) {
            iivPosition.setText(list.get(0).getDisplayStr());
            postionCode = list.get(0).getUniqueId();
        }

        iivPosition.getEtCenter().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A position code is kept only when the text exactly matches an item's display
                // string. Typed text that matches none clears the code to an empty string, and
                // submit then sends that empty code with the typed name.
                boolean hasSelected = false;
                for (GetPostionListBody item : list) {
                    if (item.getDisplayStr().equals(iivPosition.getInputText())) {
                        hasSelected = true;
                        postionCode = item.getUniqueId();
                        break;
                    }
                }
                if (!hasSelected) {
                    postionCode = "";
                }
            }
        });
        // Only the right-hand icon opens the picker. The picker is built on the next lines and is
        // checked for null only when the icon is tapped.
        iivPosition.getIvRight().setOnClickListener(v -> showPositionSelectDialog(v));
        positionSelectDialog = new SingleDataPickerDialog.Builder(this)
                .setInitSelectName(mPersonHealthyInfo == null ? "" : mPersonHealthyInfo.getPostName())
                .setDataSource(list)
                .setTitleText("岗位")
                .build();
    }

    @Override
    public void getRoleListSuccess(List<GetRoleBody> list) {
        // Stored so that turning on the training account can preselect the first role.
        roleBodyList = list;
        roleSelectDialog = new SingleDataPickerDialog.Builder(this)
                .setDataSource(list)
                .setTitleText("选择角色")
                .build();
        // The role field gets its click listener only here, so it does nothing before the role
        // list arrives.
        iivTrainRole.setOnTextClickListener(this::showRoleSelectDialog);
    }

    @Override
    public void showTrainAccountError() {
        // Shows the rejected account name. The dialog is kept in the shared alertDialog field so
        // the button can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(iivTrainAccount.getInputText() + "账号已重复，请更改账号信息。");
        builder.setPositiveButton("确认", (dialog, which) -> {
            alertDialog.dismiss();
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    AlertDialog alertDialog;

    @Override
    public void showNameError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Shown when the presenter reports an existing person with this name. Continuing sets the
        // presenter's ignore flag and resubmits the same form data; cancelling clears the flag.
        builder.setMessage(iivPersonName.getInputText() + "员工信息已存在，是否继续新增？");
        builder.setPositiveButton("继续", (dialog, which) -> {
            mPresenter.setIgnoreNameRepeat(true);
            submitInfo();
            alertDialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            mPresenter.setIgnoreNameRepeat(false);
            alertDialog.dismiss();
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * With storage write permission granted, this opens the camera activity under REQUEST_CAMERA,
     * whose result goes to onActivityResult. Otherwise it asks for the permission on API 23 and
     * above, under REQUEST_STORAGE_WRITE_ACCESS_PERMISSION.
     */
    private void startShot() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale_write_storage),
                        REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
            }
        } else {
            startActivityForResult(CameraActivity.intentFaceDetact(this), REQUEST_CAMERA);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, the request waits until the user
        // confirms the explanation dialog. Cancelling it sends no request.
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, (dialog, which) -> requestPermissions(new String[]{permission}, requestCode))
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /**
     * Called by both adapters with their own type. The certificate type opens the selector limited
     * to one image, pre-marked with the current list, and uses the type as request code. The photo
     * type goes to the camera instead. A negative type does nothing.
     */
    @Override
    public void onAddClick(int type) {
        ArrayList<String> selectImages = new ArrayList<>();

        switch (type) {
            case type_healthy:
                selectImages.addAll(ticketCertificateImgs);
                break;
            case type_id_pic:            //拍摄员工照片
                startShot();
                return;
        }
        // Any other non-negative type falls through and starts the selector with an empty
        // preselection under that type's request code, which onActivityResult does not handle.
        if (type < 0)
            return;
        MultiImageSelector
                .create()
                .showCameraState(2)
                .count(1)
                .multi()
                .origin(selectImages)
                .start(PersonHealthyAddActivity.this, type);
    }
}
