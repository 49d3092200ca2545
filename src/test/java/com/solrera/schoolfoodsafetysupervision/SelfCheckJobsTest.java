/*
 * Robolectric tests that drive the canteen self-check screens end to end and then check what
 * reached the fake server's store and its uploaded files. Each test logs in, opens screens by
 * tapping, and waits for expected texts or toasts. It then reads records from `server.store` by
 * the seeded ids (tables 701–703, record 801, corrections 901 and 903) or by a filter. The static
 * helpers walk the shown view tree, climb from a text to its list row, and answer the question,
 * text and signature dialogs a tap opens. They also feed results to the photo picker and pick
 * units and calendar days in popup windows. Most helpers take the latest dialog or popup, so each
 * must run right after the tap that opens it.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.solrera.library.cache.SPHelp;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.AddCheckSelfActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.AddCheckSelfConfirmActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.AddCheckSelfRemarkActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfModifiedRecordActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfRecordDetailActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfRecordEvidenceActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfRecordListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import standin.Store;

/** Jobs J55-J59: self-check to-dos, filling in a check, records, corrections and the evidence library. */
@Config(qualifiers = "h1600dp")
public class SelfCheckJobsTest extends AppTestBase {
    /**
     * Problem line of the seeded correction as the record detail page renders it; the unit user
     * and the supervisor tests both wait for it.
     */
    private static final String PROBLEM = "发现的问题（整改前描述）：后厨防蝇门帘破损";

    /**
     * True when the texts collected from the activity's window contain this text; the tests use it
     * inside `waitFor` to poll until a screen has loaded.
     */
    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow()).contains(text);
    }

    /** The shown views with this id (0: all), top to bottom. */
    private static List<View> views(View v, int id) {
        // Depth-first and parent before children, so the list follows tree order, which the tests
        // read as top to bottom; id 0 matches every shown view.
        List<View> out = new ArrayList<>();
        if (v.isShown() && (id == 0 || v.getId() == id)) out.add(v);
        // The loop also tests `isShown`, so a hidden group adds none of its descendants, even ones
        // that would match the id.
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    /** The list row (a child of a RecyclerView) that shows this text. */
    private static View row(Activity a, String text) {
        // The text must lie inside a RecyclerView row, since the climb below stops only at a view
        // whose parent is a RecyclerView; returning that child lets callers find ids within the
        // row.
        View v = withText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no row shows " + text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Confirms the shown question dialog (a platform or an AppCompat one). */
    private static void confirm() {
        // The screens use both platform and AppCompat alert dialogs, so the latest dialog is cast
        // to whichever it is and its positive button is tapped; any other dialog type makes the
        // cast throw.
        Dialog d = ShadowDialog.getLatestDialog();
        click(d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Picks option n (0 = A) of a question row. */
    private static void answer(View question, int n) {
        // Option n is the nth laid-out child of the question's option list, so the option must
        // already be attached; n = 1 picks the second option.
        click(((RecyclerView) question.findViewById(R.id.rv_choose_list)).getChildAt(n));
    }

    /** Types into the long-text dialog that a tap on this view opens, and confirms. */
    private static void write(View field, String text) {
        // The tap must open its dialog at once, because the newest dialog is taken right after it
        // and an older dialog would be edited otherwise.
        click(field);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etContent)).setText(text);
        click(d.findViewById(R.id.tvSure));
    }

    /** Signs in the signature dialog that a tap on this view opens, and saves. */
    private static void sign(View slot) {
        // Same rule as `write`: the signature dialog must be the newest one when `getLatestDialog`
        // runs.
        click(slot);
        Dialog d = ShadowDialog.getLatestDialog();
        View pad = d.findViewById(R.id.signature_view);
        // A down, move and up sequence (times 0, 20 and 40 ms, from 10,10 to 60,40) draws one
        // stroke, so the pad holds a drawing before `tv_save` is tapped.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 60, 40, 0));
        click(d.findViewById(R.id.tv_save));
    }

    /** Taps the add tile of an image list; returns the picker it starts. */
    private static Intent openPicker(Activity a, RecyclerView images) {
        // Robolectric gives the ConstraintLayout around it no height, so the list is laid out here as on a phone.
        images.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measured at 300 px wide with unspecified height, the list sizes to its content, so its
        // children exist and can be tapped.
        images.layout(0, 0, 300, images.getMeasuredHeight());
        // The add tile is expected to be child 0 of the image list.
        click(images.getChildAt(0));
        // The caller needs this exact intent, because `receiveResult` routes a result back only by
        // matching the intent that was started.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Taps the add tile of an image list and answers the picker with a photo file. */
    private static void pickPhoto(Activity a, RecyclerView images) throws IOException {
        Intent picker = openPicker(a, images);
        // A real file in the app cache gives the screen a path it can read and upload; the upload
        // checks later only need it to be non-empty.
        File photo = File.createTempFile("photo", ".jpg", a.getCacheDir());
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // The result carries one path in the selector's result list, under the selector's own
        // result code.
        shadowOf(a).receiveResult(picker, MultiImageSelectorActivity.RESULT_SELECTED,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(photo.getPath()))));
        // Lets the work queued by the result run before the caller asserts or taps again.
        idle();
    }

    private CheckSelfActivity todos() {
        // Uses the canteen account; the two-step form lets j56 keep its home screen, whose
        // counters it reads later.
        return todos(login(CANTEEN, CANTEEN_PWD));
    }

    private CheckSelfActivity todos(MainActivity main) {
        click(main, R.id.ll_check_self_btn);
        CheckSelfActivity todo = next(CheckSelfActivity.class);
        // The header count of two to-dos shows the list has loaded from the server.
        waitFor(() -> shows(todo, "本月代办自查2项"));
        return todo;
    }

    @Test
    public void j55_todosOfTheTasksInForceAndBatchDeleteOfOverdueOnes() {
        CheckSelfActivity todo = todos();
        assertTrue(texts(todo.getWindow()).containsAll(Arrays.asList("学校食堂日常自查表", "学校食堂每周安全检查表")));
        // Seven taps on the title centre must bring up the overdue-closed section, which the next
        // wait expects to hold two items.
        for (int i = 0; i < 7; i++) click(todo, R.id.title_center);
        waitFor(() -> shows(todo, "超时关闭2项目"));
        // The first tap on the title's right enters selection with both overdue items chosen; the
        // second asks before deleting, and `confirm` accepts.
        click(todo, R.id.title_right);
        waitFor(() -> shows(todo, "已选2个超时关闭项目"));
        click(todo, R.id.title_right);
        confirm();
        waitForToast("删除成功！");
        // Tables 702 and 703 are the two overdue ones and must be gone from the store.
        assertNull(server.store.find("checkTables", "702"));
        assertNull(server.store.find("checkTables", "703"));
    }

    @Test
    public void j56_fillInKeepADraftSignAndSubmit() throws IOException {
        MainActivity main = login(CANTEEN, CANTEEN_PWD);
        TextView todoCount = main.findViewById(R.id.tv_check_todo), recordCount = main.findViewById(R.id.tv_check_record);
        // Baseline counters: two to-dos and no records, so the later wait for one and one proves
        // that one submission changed both.
        waitFor(() -> "2项".contentEquals(todoCount.getText()) && "0次".contentEquals(recordCount.getText()));
        CheckSelfActivity todo = todos(main);
        click(row(todo, "学校食堂每周安全检查表").findViewById(R.id.btn_to_finish));
        AddCheckSelfActivity add = next(AddCheckSelfActivity.class);
        waitFor(() -> shows(add, "原料管理") && shows(add, "张伟"));
        click(add, R.id.title_right);
        assertTrue(shows(next(AddCheckSelfRemarkActivity.class), "每周检查一次原料与设施设备。"));
        // Tapping next with nothing answered must name the first question of the first section as
        // unfinished.
        click(add, R.id.btn_next);
        waitForToast("原料管理的第1题没有做完整~");
        List<View> q = questions(add);
        // Option index 1 on the first question asks for a problem text, a responsible person and a
        // proof photo, and these later become the correction.
        answer(q.get(0), 1);
        write(q.get(0).findViewById(R.id.ll_input_question_detail), "进货查验记录缺三天");
        write(q.get(0).findViewById(R.id.ll_resp_person), "王强");
        pickPhoto(add, q.get(0).findViewById(R.id.rv_prove_pic));
        answer(q.get(1), 0);
        click(add, R.id.btn_save_local);
        waitForToast("已保存到本地");
        // The local draft is stored under a key built from a fixed prefix and the check id taken
        // from the screen's `data` extra.
        String checkId = ((PostCheckSelfBody) add.getIntent().getSerializableExtra("data")).getCheckId(), key = "102_SPLIT_" + checkId;
        assertTrue(((String) SPHelp.getAppParam(key, "")).contains("进货查验记录缺三天"));

        // The to-do screen is still alive, so the same row is tapped again to reopen the form and
        // check that the draft is restored.
        click(row(todo, "学校食堂每周安全检查表").findViewById(R.id.btn_to_finish));
        AddCheckSelfActivity again = next(AddCheckSelfActivity.class);
        waitFor(() -> shows(again, "进货查验记录缺三天") && shows(again, "王强"));
        // Question indices run across sections in page order; index 3 is the second question of
        // the second section, as the toast below shows.
        List<View> q2 = questions(again);
        answer(q2.get(2), 0);
        click(again, R.id.btn_next);
        waitForToast("设施设备的第2题没有做完整~");
        answer(q2.get(3), 2);
        click(again, R.id.btn_next);
        AddCheckSelfConfirmActivity confirm = next(AddCheckSelfConfirmActivity.class);
        // The confirm page preselects its result and handling radio buttons from the answers
        // given; the two asserted ones must be checked.
        assertTrue(((RadioButton) confirm.findViewById(R.id.rb_check2)).isChecked());
        assertTrue(((RadioButton) confirm.findViewById(R.id.rb_check_modify)).isChecked());
        write(confirm.findViewById(R.id.ll_input_question_detail), "原料台账不全");
        click(confirm, R.id.btn_submit);
        // Submitting with no signatures must stop at the checker's signature.
        waitForToast("请填写检查人员电子签名");
        sign(confirm.findViewById(R.id.rl_signature));
        sign(confirm.findViewById(R.id.rl_legal));
        sign(confirm.findViewById(R.id.rl_manager_signer));
        click(confirm, R.id.btn_submit);
        waitFor(() -> ShadowToast.showedToast("提交成功！"));
        // After the submission the to-do list and both home counters must drop to one to-do and
        // rise to one record.
        waitFor(() -> shows(todo, "本月代办自查1项") && "1项".contentEquals(todoCount.getText()) && "1次".contentEquals(recordCount.getText()));

        JsonObject r = server.store.where("checkRecords", x -> x.get("checkId").getAsString().equals(checkId)).get(0);
        assertEquals("基本符合 限期整改 张伟 原料台账不全", Store.str(r, "result") + " " + Store.str(r, "solution") + " "
                + Store.str(r, "checkPersonName") + " " + Store.str(r, "explanation"));
        // Each of the three signatures must have been uploaded as a non-empty file.
        for (String f : new String[]{"checkPersonSignature", "legalRepresentativeSignature", "foodSafetyAdminSignature"}) {
            assertTrue(server.upload(Store.str(r, f)).length > 0);
        }
        JsonObject c = server.store.where("corrections", x -> Store.str(x, "recordId").equals(Store.str(r, "id"))).get(0);
        // The option with a problem creates one correction tied to the new record, with status "0"
        // and the typed problem and contact.
        assertEquals("进货查验记录缺三天 王强 0", Store.str(c, "problem") + " " + Store.str(c, "contact") + " " + Store.str(c, "status"));
        assertTrue(server.upload(c.getAsJsonArray("problemFileList").get(0).getAsString()).length > 0);
        assertEquals("1", Store.str(server.store.find("checkTables", checkId), "status"));
        // A successful submission clears the local draft back to an empty value.
        assertEquals("", SPHelp.getAppParam(key, ""));
    }

    @Test
    public void j56_aCheckSubmittedElsewhereIsRefused() {
        CheckSelfActivity todo = todos();
        // Marks the weekly table's status "1" in the store after the list has loaded, so the list
        // still offers it and opening it must be refused.
        server.store.where("checkTables", x -> Store.str(x, "name").equals("学校食堂每周安全检查表") && Store.str(x, "status").equals("0"))
                .get(0).addProperty("status", "1");
        click(row(todo, "学校食堂每周安全检查表").findViewById(R.id.btn_to_finish));
        next(AddCheckSelfActivity.class);
        waitForToast("该自查任务已完成或已关闭");
    }

    @Test
    public void j57_unitUserCorrectsSignsAgainAndDeletesARecord() throws IOException {
        click(login(CANTEEN, CANTEEN_PWD), R.id.ll_check_self_record);
        CheckSelfRecordListActivity list = next(CheckSelfRecordListActivity.class);
        waitFor(() -> shows(list, "张伟"));
        // The unit user sees only their own unit's record, with its item count and check date.
        assertTrue(!shows(list, "赵敏") && shows(list, "2项") && shows(list, "2026-10-20"));
        click(row(list, "张伟"));
        CheckSelfRecordDetailActivity detail = next(CheckSelfRecordDetailActivity.class);
        waitFor(() -> shows(detail, "城区第一中学食堂"));
        assertTrue(texts(detail.getWindow()).containsAll(Arrays.asList("城区学院路12号", "刘建国", "0571-86000012", PROBLEM)));
        // The correction fields come in page order; index 0 already holds its measure, and index 1
        // gets a new one.
        List<View> fixes = views(detail.getWindow().getDecorView(), R.id.et_suggestion);
        assertEquals("已疏通地漏并清理积水", ((EditText) fixes.get(0)).getText().toString());
        ((EditText) fixes.get(1)).setText("已更换新门帘");
        // a picker cancelled on the first question leaves it out of the second one's pick
        shadowOf(detail).receiveResult(openPicker(detail, question(fixes.get(0)).findViewById(R.id.rv_action_pic)), Activity.RESULT_CANCELED, null);
        // Only the second question gets a photo; together with the cancelled picker above,
        // correction 903 must end up with no files.
        pickPhoto(detail, question(fixes.get(1)).findViewById(R.id.rv_action_pic));
        write(detail.findViewById(R.id.ll_change), "门帘已更换并复查");
        // This button submits the corrections; without signatures it must first ask for the
        // manager's.
        click(detail, R.id.btn_clear);
        waitForToast("请填写管理人员电子签名");
        sign(detail.findViewById(R.id.rl_legal));
        sign(detail.findViewById(R.id.rl_manager_signer));
        // reopened and closed unsigned, the legal signature stays
        click(detail.findViewById(R.id.rl_legal));
        ShadowDialog.getLatestDialog().dismiss();
        click(detail, R.id.btn_clear);
        waitFor(() -> ShadowToast.showedToast("修改成功"));
        // Correction 901 is the one filled in here, and record 801's measure comes from the
        // overall change text.
        JsonObject c = server.store.find("corrections", "901"), r = server.store.find("checkRecords", "801");
        assertEquals("1 已更换新门帘 门帘已更换并复查", Store.str(c, "status") + " " + Store.str(c, "correctionMeasures") + " " + Store.str(r, "correctionMeasures"));
        assertTrue(server.upload(c.getAsJsonArray("correctionFileList").get(0).getAsString()).length > 0);
        assertEquals(0, server.store.find("corrections", "903").getAsJsonArray("correctionFileList").size());
        assertTrue(server.upload(Store.str(r, "legalRepresentativeSignature")).length > 0);

        // the list reloads on the change
        waitFor(() -> shows(list, "张伟"));
        click(row(list, "张伟"));
        CheckSelfRecordDetailActivity again = next(CheckSelfRecordDetailActivity.class);
        waitFor(() -> shows(again, "已更换新门帘"));
        // Deleting needs a confirm, then removes the record and its corrections and sets table
        // 701's status to "2".
        click(again, R.id.btn_del);
        confirm();
        waitFor(() -> ShadowToast.showedToast(again.getString(R.string.delete_success)));
        assertNull(server.store.find("checkRecords", "801"));
        assertTrue(server.store.where("corrections", x -> Store.str(x, "recordId").equals("801")).isEmpty());
        assertEquals("2", Store.str(server.store.find("checkTables", "701"), "status"));
        // The list screen refreshes and drops the deleted row.
        waitFor(() -> !shows(list, "张伟"));
    }

    @Test
    public void j57_supervisorFiltersByUnitAndKeywordAndWritesASuggestion() {
        MainActivity main = login(ADMIN, ADMIN_PWD);
        click(main, R.id.rBtnTabMap);
        click(main, R.id.tv_check_self_record);
        CheckSelfRecordListActivity list = next(CheckSelfRecordListActivity.class);
        // The supervisor sees records from both units until a unit is picked.
        waitFor(() -> shows(list, "张伟") && shows(list, "赵敏"));
        pickUnit(list, "城区第一中学食堂");
        waitFor(() -> shows(list, "张伟") && !shows(list, "赵敏"));
        View row = row(list, "张伟");
        ((EditText) row.findViewById(R.id.et_suggestion)).setText("请一周内完成整改");
        click(row.findViewById(R.id.tv_confirm));
        // The suggestion counter goes from one to two, so the new entry sits at index 1 of the
        // record's list.
        waitFor(() -> shows(list, "整改意见（2）"));
        JsonObject s = server.store.find("checkRecords", "801").getAsJsonArray("suggestionList").get(1).getAsJsonObject();
        assertEquals("城区市场监督管理局 请一周内完成整改", Store.str(s, "adminUnitName") + " " + Store.str(s, "suggestion"));
        // The keyword filter matches table names: one word must empty the list and another must
        // bring the daily record back.
        type(list, R.id.et_search, "每周");
        waitFor(() -> shows(list, list.getString(R.string.msg_empty_list)));
        type(list, R.id.et_search, "日常");
        waitFor(() -> shows(list, "张伟"));
        click(row(list, "张伟"));
        CheckSelfRecordDetailActivity detail = next(CheckSelfRecordDetailActivity.class);
        waitFor(() -> shows(detail, PROBLEM));
        // Opened by the supervisor, the detail hides the unit's action buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void j58_unitUserCorrectsAProblemFoundAndFiltersCorrectionsByDate() throws IOException {
        // A copy of correction 901 with its own id, problem and check date adds a second open
        // problem to this unit.
        JsonObject older = server.store.find("corrections", "901").deepCopy();
        older.addProperty("id", "904");
        older.addProperty("problem", "留样柜未上锁");
        older.addProperty("checkDate", "1792400000000");
        server.store.insert("corrections", older);
        click(login(CANTEEN, CANTEEN_PWD), R.id.ll_modified_record);
        CheckSelfModifiedRecordActivity page = next(CheckSelfModifiedRecordActivity.class);
        waitFor(() -> shows(page, "共有2个整改问题") && shows(page, "后厨防蝇门帘破损"));
        View row = row(page, "后厨防蝇门帘破损");
        click(row.findViewById(R.id.tv_add));
        write(row.findViewById(R.id.ll_input_question_detail), "已更换新门帘");
        pickPhoto(page, row.findViewById(R.id.rv_prove_pic));
        click(row.findViewById(R.id.btn_submit));
        // Submitting one row must lower the open count from two to one.
        waitFor(() -> ShadowToast.showedToast("提交成功！") && shows(page, "共有1个整改问题"));
        JsonObject c = server.store.find("corrections", "901");
        assertEquals("1 已更换新门帘", Store.str(c, "status") + " " + Store.str(c, "correctionMeasures"));
        assertTrue(server.upload(c.getAsJsonArray("correctionFileList").get(0).getAsString()).length > 0);
        // the next problem, in the same row, is corrected with a text alone
        View second = row(page, "留样柜未上锁");
        click(second.findViewById(R.id.tv_add));
        write(second.findViewById(R.id.ll_input_question_detail), "已加锁");
        click(second.findViewById(R.id.btn_submit));
        waitFor(() -> shows(page, "共有0个整改问题"));
        // A correction submitted without a photo is stored with an empty file list.
        assertEquals(0, server.store.find("corrections", "904").getAsJsonArray("correctionFileList").size());

        // Switches to the corrected list, which shows both the new measure and correction 903's
        // earlier one.
        click(page, R.id.tvRight);
        waitFor(() -> shows(page, "已更换新门帘") && shows(page, "已疏通地漏并清理积水"));
        // More than one date control can be shown, so the first one in page order is tapped.
        click(views(page.getWindow().getDecorView(), R.id.ll_date).get(0));
        pickRecentDays();
        // The recent-days range keeps the correction done just now and drops 903's older one.
        waitFor(() -> shows(page, "已更换新门帘") && !shows(page, "已疏通地漏并清理积水"));
        click(row(page, "已更换新门帘"));
        CheckSelfRecordDetailActivity detail = next(CheckSelfRecordDetailActivity.class);
        // A detail opened from the corrections page also hides the action buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void j58_supervisorSendsABatchSuggestion() {
        MainActivity main = login(ADMIN, ADMIN_PWD);
        click(main, R.id.rBtnTabMap);
        click(main, R.id.tv_modified_record);
        CheckSelfModifiedRecordActivity page = next(CheckSelfModifiedRecordActivity.class);
        waitFor(() -> shows(page, "共有1个整改问题") && shows(page, "城区第一中学食堂"));
        // The first tap enters selection with the one open problem chosen; `write` then taps the
        // same button to open the suggestion dialog.
        click(page, R.id.title_right);
        waitFor(() -> shows(page, "已选1个整改问题"));
        write(page.findViewById(R.id.title_right), "请尽快整改防蝇设施");
        waitFor(() -> ShadowToast.showedToast("提交成功！"));
        JsonArray s = server.store.find("checkRecords", "801").getAsJsonArray("suggestionList");
        // The batch suggestion is appended as the last entry of record 801's suggestions.
        assertEquals("请尽快整改防蝇设施", Store.str(s.get(s.size() - 1).getAsJsonObject(), "suggestion"));
    }

    @Test
    public void j59_evidenceByUnitAndDateOpensTheRecord() {
        MainActivity main = login(ADMIN, ADMIN_PWD);
        click(main, R.id.rBtnTabMap);
        click(main, R.id.tv_modified_provide);
        CheckSelfRecordEvidenceActivity gallery = next(CheckSelfRecordEvidenceActivity.class);
        // Both seeded evidence dates must be shown before the unit filter is applied.
        waitFor(() -> shows(gallery, "2026-10-20") && shows(gallery, "2026-10-21"));
        pickUnit(gallery, "城区实验小学食堂");
        waitFor(() -> shows(gallery, "2026-10-21") && !shows(gallery, "2026-10-20"));
        click(gallery, R.id.ll_date);
        pickRecentDays();
        // No seeded evidence falls within the recent days, so the list must be empty.
        waitFor(() -> shows(gallery, gallery.getString(R.string.msg_empty_list)));
        View date = gallery.findViewById(R.id.ll_date);
        // The test expects two bare taps on the date control, with no day picked, to bring the
        // list back without a date filter.
        date.performClick();
        date.performClick();
        waitFor(() -> shows(gallery, "2026-10-21"));
        click(row(gallery, "2026-10-21"));
        CheckSelfRecordDetailActivity detail = next(CheckSelfRecordDetailActivity.class);
        waitFor(() -> shows(detail, "赵敏"));
    }

    /** Opens the unit tree filter (a tap counts once the tree has come) and picks a unit. */
    private static void pickUnit(Activity a, String unit) {
        // Holds the time of the last tap so the lambda can change it; it starts at 0, so the first
        // poll taps at once.
        long[] tapped = {0};
        waitFor(() -> {
            // The unit tree loads asynchronously, so a tap may show nothing useful; the tap is
            // repeated at most once a second until the wanted unit appears.
            if (!popupShows(unit) && System.currentTimeMillis() - tapped[0] > 1000) {
                click(a, R.id.ll_area);
                tapped[0] = System.currentTimeMillis();
            }
            return popupShows(unit);
        });
        click(inPopup(unit));
    }

    /** Picks two days of this month, today among them, in the open calendar. */
    private static void pickRecentDays() {
        // Yesterday and today, except on the 1st, where it picks today and tomorrow so both days
        // stay in this month (on the 15th it picks the 14th and 15th; on the 1st, the 1st and
        // 2nd).
        LocalDate from = LocalDate.now().getDayOfMonth() > 1 ? LocalDate.now().minusDays(1) : LocalDate.now();
        tapDay(from);
        tapDay(from.plusDays(1));
    }

    /** Taps a day in the open calendar popup. */
    private static void tapDay(LocalDate day) {
        // The calendar day here takes a zero-based month, so March (3) is passed as 2.
        CalendarDay d = CalendarDay.from(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Waits until the popup shows this day's number, which means the calendar grid has been
        // built.
        waitFor(() -> popupShows(String.valueOf(day.getDayOfMonth())));
        for (View v : views(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 0)) {
            // Cells are matched by their date, read through reflection, rather than by label, so
            // only the cell for this exact date is tapped, whatever other cells show the same
            // number.
            if (v.getClass().getSimpleName().equals("DayView") && d.equals(ReflectionHelpers.callInstanceMethod(v, "getDate"))) {
                click(v);
                return;
            }
        }
        // Reached only when no shown day cell carries this date.
        throw new AssertionError("no day " + day);
    }

    private static boolean popupShows(String text) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns false until some popup has been shown.
        return p != null && withText(p.getContentView(), text) != null;
    }

    /** The question row around a view of it. */
    private static View question(View inside) {
        // Starts from the parent and climbs to the first ancestor that contains an action image
        // list; `findViewById` also matches the view itself, so the row holding the list is
        // returned.
        View q = (View) inside.getParent();
        while (q.findViewById(R.id.rv_action_pic) == null) q = (View) q.getParent();
        return q;
    }

    private static List<View> questions(Activity a) {
        List<View> out = new ArrayList<>();
        // Each question row is the parent of its option list, so rows come back in page order and
        // hidden ones are left out.
        for (View v : views(a.getWindow().getDecorView(), R.id.rv_choose_list)) out.add((View) v.getParent());
        return out;
    }
}
