/*
 * Robolectric tests that drive the training screens as a user would and check both the text on
 * screen and the rows in the test server's store. Each test starts with openTraining, which logs
 * in and walks to TrainActivity and stores the ManagerOperateActivity in a field so tile can
 * reopen training later in the same test. The exam helpers build on each other: openPaper finds
 * the unsubmitted paper, question resolves its topicIds, page finds the pager page showing that
 * question, and choose taps its option views. Scores and bank rows are read back through rows,
 * filtered by USER.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.platform.ManagerOperateActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.platform.OperateChooseActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.DailyExamActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.DailyExamDetailActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.DailyExamDetailHistoryActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.ExamPracticeActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.HistoryExamActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.OnlineExamStartActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.PracticeDetailActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.TrainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.TrainScoreActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.VideoStudyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

/** Jobs J48-J54: training points, videos and viewpoints, daily and online exams, chapter practice and banks, history, rules. */
@Config(qualifiers = "w360dp-h720dp")
public class TrainingJobsTest extends AppTestBase {
    /**
     * Option view ids in letter order; choose indexes them with c - 'A', so 'C' gives index 2 and
     * R.id.choose_c, and any letter past F would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] OPTIONS = {R.id.choose_a, R.id.choose_b, R.id.choose_c, R.id.choose_d, R.id.choose_e, R.id.choose_f};
    /**
     * Store id that the scores, examResults and userBanks lookups filter on.
     */
    private static final String USER = "102";

    /**
     * Set by openTraining and read by tile, so tile only works after openTraining has run in the
     * same test.
     */
    private ManagerOperateActivity manager;

    /** Logs in as the canteen user and opens 人员培训 from the unit home, as a user would. */
    private TrainActivity openTraining() {
        MainActivity main = login(CANTEEN, CANTEEN_PWD);
        click(main, R.id.cvSchoolInfo);
        clickText(next(OperateChooseActivity.class).getWindow(), "管理操作");
        manager = next(ManagerOperateActivity.class);
        return tile();
    }

    /** Taps the 人员培训 tile. */
    private TrainActivity tile() {
        clickText(manager.getWindow(), "人员培训");
        TrainActivity train = next(TrainActivity.class);
        // The training home is only returned once its 练习中心 text is up, so callers can look for
        // tabs and entries at once.
        waitFor(() -> texts(train.getWindow()).contains("练习中心"));
        return train;
    }

    /** Waits for a toast with this text (other screens' toasts may follow it). */
    private static void toast(String text) {
        // showedToast checks every toast shown since the last reset, not just the latest, so a
        // toast that appears afterwards does not hide this one.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow()).contains(text);
    }

    private static List<JsonObject> rows(String table, String field, String value) {
        // Matches by string equality on the field as Store.str returns it, so ids stored as
        // numbers still match a string such as "102".
        return server.store.where(table, r -> value.equals(Store.str(r, field)));
    }

    /** The user's paper not yet handed in. */
    private static JsonObject openPaper() {
        // Returns the first unsubmitted row, so it has to be called after an exam screen opens and
        // before submit marks the paper as handed in.
        for (JsonObject p : rows("examResults", "userId", USER)) if (!p.get("submitted").getAsBoolean()) return p;
        throw new AssertionError("no open paper");
    }

    /** The user's points of a type given today (the seeded ones are older). */
    private static int todayPoints(String type) {
        // Seeded score rows carry 2024 times, so a time prefix separates them from rows added
        // today; the remaining scores of the given typeCode are summed, for example a single login
        // row of 1 gives 1.
        return rows("scores", "userId", USER).stream().filter(s -> type.equals(Store.str(s, "typeCode")) && !Store.str(s, "time").startsWith("2024"))
                .mapToInt(s -> s.get("score").getAsInt()).sum();
    }

    private static JsonObject question(JsonObject paper, int i) {
        // Index i in the paper's topicIds gives a question id, and that id is looked up in the
        // questions table.
        return server.store.find("questions", paper.getAsJsonArray("topicIds").get(i).getAsString());
    }

    /** The page of the exam/practice pager that shows this question. */
    private static View page(Activity a, JsonObject question) {
        ViewGroup pager = a.findViewById(R.id.view_pager);
        // Only the pager's attached children are searched, so a question whose page is not laid
        // out ends in the AssertionError below.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            if (((TextView) p.findViewById(R.id.tvLabel)).getText().toString().contains(Store.str(question, "problem"))) return p;
        }
        throw new AssertionError("not shown: " + question);
    }

    /** Taps the options, by letter, of the question shown. */
    private static void choose(Activity a, JsonObject question, String letters) {
        // The page is looked up again for each letter, so taps on multi-letter answers such as
        // "AC" each find the current page.
        for (char c : letters.toCharArray()) click(page(a, question).findViewById(OPTIONS[c - 'A']));
    }

    private static String current(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_current_problem)).getText().toString();
    }

    /** The submit dialog shown. */
    private static Dialog dialog() {
        // Matches any showing dialog that has a tv_confirm view, so it finds both the plain submit
        // confirmation and the warning about unanswered questions.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_confirm) != null) return d;
        throw new AssertionError("no submit dialog");
    }

    /** The answer card's cells (opened from tv_my_answer_card). */
    private static RecyclerView answerCard(Activity a) {
        click(a, R.id.tv_my_answer_card);
        // The card opens as the application's latest popup window.
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = card.getContentView().findViewById(R.id.rv_answer);
        // The list is measured and laid out by hand, so the RecyclerView binds its cells before
        // cell() looks up their view holders.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return rv;
    }

    @Test
    public void j48_loginPointsOncePerDayAndRanks() {
        // A second unit-2 user with 50 older video points is added, so the canteen user ranks
        // second in the unit.
        server.store.insert("users", JsonParser.parseString("{\"id\":\"105\",\"username\":\"canteen1b\",\"userType\":3,\"unitId\":\"2\"}").getAsJsonObject());
        server.store.insert("scores", JsonParser.parseString("{\"userId\":\"105\",\"unitId\":\"2\",\"typeCode\":\"video\",\"score\":50,\"time\":\"2024-05-01 08:00:00\"}").getAsJsonObject());
        TrainActivity train = openTraining();
        toast("每日首次登陆，增加1分");
        assertEquals(1, todayPoints("login"));
        // the screen again the same day: the header shows the added point, and no second login point is given
        ShadowToast.reset();
        TrainActivity again = tile();
        // Opening the screen a second time calls /addScore again, so the test waits until it has
        // seen two such calls as well as the updated header.
        waitFor(() -> shows(again, "总得分：8") && server.calls.stream().filter(c -> c.contains("/addScore")).count() == 2);
        assertTrue(shows(again, "总排名：第2名"));
        assertTrue(shows(again, "canteen1"));
        idle();
        assertFalse(ShadowToast.showedToast("每日首次登陆，增加1分"));
        // The user still has only one login row for today, because the second opening added no
        // score.
        assertEquals(4, rows("scores", "userId", USER).size());
        // Tapping the header opens the per-type score breakdown.
        click(again, R.id.ll_head_info);
        TrainScoreActivity detail = next(TrainScoreActivity.class);
        waitFor(() -> shows(detail, "已获1分/上限1分"));
        assertTrue(shows(detail, "本单位排名：2"));
        assertTrue(shows(detail, "1分/每日首次登录"));
        assertTrue(shows(detail, "已获0分/上限10分"));
    }

    @Test
    public void j49_videoPlaysScoresAndTakesLikesAndViewpoints() {
        TrainActivity train = openTraining();
        clickText(train.getWindow(), "学习视频");
        clickText(train.getWindow(), "食堂从业人员个人卫生规范");
        VideoStudyActivity video = next(VideoStudyActivity.class);
        waitFor(() -> shows(video, "admin说：请各食堂对照视频开展自查。"));
        assertTrue(shows(video, "讲解洗手、着装、健康管理等个人卫生要求。"));
        // counting the watch time leaves no loading dialog over the screen
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // the player's side: the stored video, 3 s long, starts playing; watched to the end it earns the video points
        VideoView view = (VideoView) ((StandardGSYVideoPlayer) video.findViewById(R.id.vvStudyVideo)).getChildAt(0);
        assertEquals("http://127.0.0.1:" + server.port() + "/files/train-video-1.mp4", shadowOf(view).getVideoURIString());
        // The player is made ready by giving the shadow VideoView a 3000 ms duration and firing
        // its prepared listener directly.
        shadowOf(view).setDuration(3000);
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        toast("观看视频，增加2分");
        assertEquals(2, todayPoints("video"));
        click(video, R.id.llRate);
        // The like count goes up to 2 and agreeUserIds holds two users, so the stored video
        // already had one like.
        waitFor(() -> "2".equals(((TextView) video.findViewById(R.id.tvRate)).getText().toString()));
        assertEquals(2, server.store.find("videos", "v1").getAsJsonArray("agreeUserIds").size());
        // A blank viewpoint of only spaces is refused with a toast and nothing is stored.
        type(video, R.id.etPointView, "  ");
        click(video, R.id.ivEdit);
        toast("观点内容不能为空");
        type(video, R.id.etPointView, "已按视频要求整改更衣室。");
        click(video, R.id.ivEdit);
        toast("观点发布成功！！");
        waitFor(() -> shows(video, "canteen1说：已按视频要求整改更衣室。"));
        // v1 now has three viewpoints, counting the new one.
        assertEquals(3, rows("viewpoints", "videoId", "v1").size());
    }

    /** Answers the shown paper's questions from the first: right for the first `right`, wrong for the next `wrong`. */
    private static void answer(Activity exam, JsonObject paper, int right, int wrong) {
        for (int i = 0; i < right + wrong; i++) {
            String a = Store.str(question(paper, i), "answer");
            // For a wrong answer the test picks B when the right answer starts with A, and A
            // otherwise; for example "AC" is answered "B".
            choose(exam, question(paper, i), i < right ? a : a.startsWith("A") ? "B" : "A");
            // Next is tapped only after the first four questions, since the last page has no next
            // button; right=3, wrong=1 answers four questions and ends on 5/5.
            if (i < 4) click(exam, R.id.btn_next_question);
        }
    }

    private static void submit(Activity exam) {
        // tvRight opens the submit dialog, and the exam counts as handed in once its activity is
        // finishing.
        click(exam, R.id.tvRight);
        click(dialog().findViewById(R.id.tv_confirm));
        waitFor(exam::isFinishing);
    }

    @Test
    public void j50_dailyExamScoredFromTheStoredAnswersOncePerDay() {
        TrainActivity train = openTraining();
        click(train, R.id.ll_daily_exam);
        DailyExamActivity intro = next(DailyExamActivity.class);
        waitFor(() -> shows(intro, "每日随机抽取5题，每题20分"));
        assertTrue(shows(intro, "10分钟"));
        click(intro, R.id.btn_start_exam);
        DailyExamDetailActivity exam = next(DailyExamDetailActivity.class);
        JsonObject paper = openPaper();
        assertEquals("daily", Store.str(paper, "examId"));
        answer(exam, paper, 3, 1);
        assertEquals("5/5", current(exam));
        submit(exam);
        // 3 right answers at 20 points each give 60.
        assertEquals(60, server.store.find("examResults", Store.str(paper, "id")).get("score").getAsInt());
        assertEquals(3, todayPoints("dailyExam"));
        // Opening the daily exam again on the same day shows the already-finished view instead of
        // a new paper.
        click(train, R.id.ll_daily_exam);
        DailyExamActivity closed = next(DailyExamActivity.class);
        waitFor(() -> closed.findViewById(R.id.tv_exam_already_finish).getVisibility() == View.VISIBLE);
    }

    /** From the training home: the unit's online exams, then one of them started. */
    private DailyExamDetailActivity startOnline(TrainActivity train, String name) {
        click(train, R.id.ll_btn_online_exam);
        // The exam list is accepted as whatever activity opens next.
        Activity list = next(Activity.class);
        waitFor(() -> shows(list, name));
        clickText(list.getWindow(), name);
        OnlineExamStartActivity start = next(OnlineExamStartActivity.class);
        waitFor(() -> shows(start, "30分钟"));
        click(start, R.id.btn_start_exam);
        return next(DailyExamDetailActivity.class);
    }

    @Test
    public void j51_onlineExamsOfTheUnit() {
        TrainActivity train = openTraining();
        click(train, R.id.ll_btn_online_exam);
        Activity list = next(Activity.class);
        waitFor(() -> shows(list, "秋季食品安全知识考试"));
        assertTrue(shows(list, "发布单位：城区市场监督管理局"));
        // An exam belonging to another unit does not appear in this unit's list.
        assertFalse(shows(list, "实验小学食堂留样考核"));
        clickText(list.getWindow(), "秋季食品安全知识考试");
        OnlineExamStartActivity start = next(OnlineExamStartActivity.class);
        waitFor(() -> shows(start, "食品安全法律法规\n食堂卫生管理\n"));
        click(start, R.id.btn_start_exam);
        DailyExamDetailActivity exam = next(DailyExamDetailActivity.class);
        JsonObject paper = openPaper();
        assertEquals("e1", Store.str(paper, "examId"));
        answer(exam, paper, 5, 0);
        submit(exam);
        assertEquals(100, server.store.find("examResults", Store.str(paper, "id")).get("score").getAsInt());
        // a sitting handed in is not given again
        clickText(list.getWindow(), "春季食品安全知识考试");
        OnlineExamStartActivity again = next(OnlineExamStartActivity.class);
        click(again, R.id.btn_start_exam);
        toast("您已参加过该考试");
    }

    /** An answer card cell; its number is selected when answered (in history: when answered wrong). */
    private static View cell(RecyclerView card, int i) {
        // findViewHolderForAdapterPosition returns null for positions that are not bound, and
        // .itemView would then throw.
        return card.findViewHolderForAdapterPosition(i).itemView;
    }

    private static boolean marked(RecyclerView card, int i) {
        return cell(card, i).findViewById(R.id.tv_answer).isSelected();
    }

    @Test
    public void examScreen_forwardOnlyAnswerCardAndUnansweredQuestions() {
        DailyExamDetailActivity exam = startOnline(openTraining(), "秋季食品安全知识考试");
        JsonObject paper = openPaper();
        assertEquals("1/5", current(exam));
        // The back button stays hidden on every page, so the exam only moves forward.
        assertEquals(View.GONE, exam.findViewById(R.id.btn_last_question).getVisibility());
        answer(exam, paper, 1, 0);
        assertEquals("2/5", current(exam));
        assertEquals(View.GONE, exam.findViewById(R.id.btn_last_question).getVisibility());
        RecyclerView card = answerCard(exam);
        assertTrue(marked(card, 0));
        assertFalse(marked(card, 1));
        // Tapping the fifth cell jumps straight to the last question, skipping 2 to 4.
        click(cell(card, 4));
        assertEquals("5/5", current(exam));
        assertEquals(View.GONE, exam.findViewById(R.id.btn_next_question).getVisibility());
        click(exam, R.id.tvRight);
        Dialog warn = dialog();
        assertTrue(texts(warn.getWindow()).contains("还有题目未作答，确定交卷吗？"));
        // Cancelling the warning closes it and leaves the exam open.
        click(warn.findViewById(R.id.tv_cancel));
        assertFalse(warn.isShowing());
        submit(exam);
        JsonObject done = server.store.find("examResults", Store.str(paper, "id"));
        // One right answer out of five gives 20.
        assertEquals(20, done.get("score").getAsInt());
        // An unanswered question is stored as an empty string in answers.
        assertEquals("", done.getAsJsonArray("answers").get(1).getAsString());
    }

    private static List<JsonObject> bank(String bank) {
        List<JsonObject> out = new ArrayList<>();
        // Rows are first filtered by bank name, then by USER.
        for (JsonObject b : rows("userBanks", "bank", bank)) if (USER.equals(Store.str(b, "userId"))) out.add(b);
        return out;
    }

    /** Opens a chapter of the list a DailyExamFragment entry leads to. */
    private PracticeDetailActivity chapter(TrainActivity train, int entry, String count) {
        click(train, entry);
        ExamPracticeActivity list = next(ExamPracticeActivity.class);
        waitFor(() -> shows(list, "食品安全法律法规"));
        // The chapter count text is expected to match the number of questions in that list.
        assertTrue(shows(list, count));
        clickText(list.getWindow(), "食品安全法律法规");
        return next(PracticeDetailActivity.class);
    }

    @Test
    public void j52_chapterPracticeAndThePersonalBanks() {
        TrainActivity train = openTraining();
        JsonObject q1 = server.store.find("questions", "q1");
        PracticeDetailActivity practice = chapter(train, R.id.ll_exam_practice, "4");
        waitFor(() -> "1/4".equals(current(practice)));
        // A wrong answer on q1 adds it to the wrong bank and reveals the right answer.
        choose(practice, q1, "B");
        toast("已加入错题本");
        assertTrue(shows(practice, "正确答案：A"));
        click(practice, R.id.iv_collection);
        toast("收藏成功");
        // Excluding q1 takes it out of the chapter, so the counter drops from 1/4 to 1/3.
        click(practice, R.id.iv_exclude);
        toast("已排除该题");
        assertEquals("1/3", current(practice));
        // Index 1 is used because the wrong and collect banks each already hold a seeded row in
        // front of the new one.
        assertEquals("B", Store.str(bank("wrong").get(1), "wrongAnswer"));
        assertEquals("q1", Store.str(bank("collect").get(1), "topicId"));
        assertEquals("q1", Store.str(bank("exclude").get(0), "topicId"));
        // the lists follow: the chapter counts 3, the wrong bank holds q1 beside the seeded q2
        chapter(train, R.id.ll_exam_practice, "3");
        PracticeDetailActivity wrong = chapter(train, R.id.iv_wrong, "2");
        waitFor(() -> "1/2".equals(current(wrong)));
        // Answering q1 correctly from the wrong bank removes it, leaving 1/1 and one row in the
        // bank.
        choose(wrong, q1, "A");
        toast("已移出错题本");
        assertEquals("1/1", current(wrong));
        assertEquals(1, bank("wrong").size());
        PracticeDetailActivity excluded = chapter(train, R.id.iv_exclude, "1");
        waitFor(() -> "1/1".equals(current(excluded)));
        // Restoring the only excluded question empties the exclude bank.
        click(excluded, R.id.tv_exclude);
        toast("已恢复该题");
        assertTrue(bank("exclude").isEmpty());
    }

    @Test
    public void j53_examHistoryAndItsAnswers() {
        TrainActivity train = openTraining();
        click(train, R.id.iv_history_exam);
        HistoryExamActivity history = next(HistoryExamActivity.class);
        waitFor(() -> shows(history, "考试场次：春季食品安全知识考试"));
        assertTrue(shows(history, "80分"));
        clickText(history.getWindow(), "考试场次：春季食品安全知识考试");
        DailyExamDetailHistoryActivity detail = next(DailyExamDetailHistoryActivity.class);
        waitFor(() -> "1/5".equals(current(detail)));
        assertTrue(shows(detail, "正确答案：A"));
        RecyclerView card = answerCard(detail);
        // The first question was answered right, so its cell is not selected; the second was
        // answered wrong, so its cell is.
        assertFalse(marked(card, 0));
        assertTrue(marked(card, 1));
        click(cell(card, 1));
        assertEquals("2/5", current(detail));
    }

    @Test
    public void j54_rulesTab() {
        TrainActivity train = openTraining();
        clickText(train.getWindow(), "考试规则");
        // The rules tab is page 2 of pagerContent.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) train.findViewById(R.id.pagerContent)).getCurrentItem());
        assertTrue(texts(train.getWindow()).stream().anyMatch(t -> t.startsWith("1. 每日首次登录")));
    }
}
