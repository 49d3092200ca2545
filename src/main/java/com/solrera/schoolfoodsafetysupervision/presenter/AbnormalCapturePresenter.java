/*
 * Holds the filter state for a list of abnormal captures (capture type and module, camera, and a
 * start/end time window) and hands all of it to the view through loadContent when a reload is
 * wanted. init offers the time presets and applies the first one. loadLocation fetches the cameras
 * and selects a leading catch-all entry. setCurrentTime, setCalendarTime and setCaptureSelected
 * change parts of the state. Only setCalendarTime, setCaptureSelected and the delete methods
 * reload on their own; a preset time or camera choice just changes state.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.libhikvision.util.CalendarUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetLocationCameraBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCameraAIBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.bean.event.BatchDeleteEvent;
import com.solrera.schoolfoodsafetysupervision.enums.CaptureEnum;
import com.solrera.schoolfoodsafetysupervision.enums.CaptureModule;
import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.AbnormalCaptureView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AbnormalCapturePresenter extends BasePresenter<AbnormalCaptureView> {
    /**
     * Current filters read by loadContent; they stay null until set, and setCaptureSelected
     * accepts null for both enums.
     */
    CaptureEnum captureEnum;
    CaptureModule captureModule;
    BaseKeyModel pos;
    /**
     * Time window as formatted strings; both empty means no time limit. A CALENDAR choice keeps
     * the previous values until setCalendarTime runs.
     */
    private String startDate;
    private String endDate;

    public AbnormalCapturePresenter(AbnormalCaptureView mView, Activity mActivity) {
        super(mView, mActivity);

    }

    /**
     * List order matters: index 0 is the all-time option, applied at once so the window starts
     * empty.
     */
    public void init() {
        List<TimeKeyModel> times = new ArrayList<>();
        times.add(new TimeKeyModel(TimeEnum.ALL_DAY, "全部"));
        times.add(new TimeKeyModel(TimeEnum.TODAY, "今天"));
        times.add(new TimeKeyModel(TimeEnum.RECENT_THREE, "近三天"));
        times.add(new TimeKeyModel(TimeEnum.RECENT_SEVEN, "近七天"));
        times.add(new TimeKeyModel(TimeEnum.CALENDAR, "日历查询"));
        mView.onTimeLoadSuccess(times);
        setCurrentTime(times.get(0));
    }

    public void loadLocation() {
        addSubscribe(
                Http.DataService.getCamerasByUnitId()
                        .subscribe(getSubscriber(getLocationCameraBodies -> {
                            List<BaseKeyModel> keyModels = new ArrayList<>();
                            for (GetLocationCameraBody body : getLocationCameraBodies) {
                                keyModels.add(new BaseKeyModel(body.getCameraName(), body.getCameraId()));
                            }
                            // An entry with an empty id goes to index 0 as the catch-all camera
                            // option, and it is the one selected, even when the server returns no
                            // cameras.
                            keyModels.add(0, new BaseKeyModel("全部", ""));
                            if (!keyModels.isEmpty()) {
                                setCurrentPos(keyModels.get(0));
                            }
                            mView.onLoadLocationSuccess(keyModels);
                        }))
        );
    }

    /**
     * Accepts only TimeKeyModel instances; the cast throws for a plain BaseKeyModel. Relative
     * presets count back from the current instant, so RECENT_THREE at 10:30 on the 10th starts at
     * 10:30 on the 7th, while TODAY starts at midnight.
     */
    public void setCurrentTime(BaseKeyModel keyModel) {
        TimeKeyModel timeKeyModel = (TimeKeyModel) keyModel;
        switch (timeKeyModel.timeEnum) {
            case ALL_DAY:
                startDate = endDate = "";
                break;
            case TODAY:
                endDate = TimeUtils.getCurTimeString();
                startDate = TimeUtils.getCurTimeStringYMD() + " 00:00:00";
                break;
            case RECENT_THREE:
                endDate = TimeUtils.getCurTimeString();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -3);
                startDate = TimeUtils.milliseconds2String(calendar.getTimeInMillis());
                break;
            case RECENT_SEVEN:
                endDate = TimeUtils.getCurTimeString();
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                startDate = TimeUtils.milliseconds2String(calendar.getTimeInMillis());
                break;
            case CALENDAR:
                // Only opens the picker; the dates are set later by setCalendarTime.
                mView.showCalendarSelectView();
                break;
        }
    }

    /**
     * The end date goes through CalendarUtil.getCurDayEndTime before formatting, and unlike the
     * presets the list reloads right away.
     */
    public void setCalendarTime(@NotNull Date start, @NotNull Date end) {
        startDate = TimeUtils.longToYYYY_TO_SS(start.getTime());
        endDate = TimeUtils.longToYYYY_TO_SS(CalendarUtil.getCurDayEndTime(end.getTime()));
        loadContent();
    }

    public void setCurrentPos(BaseKeyModel item) {
        this.pos = item;
    }

    /**
     * Reads every filter field as it is now, so callers update state first and then call this.
     */
    public void loadContent() {
        mView.listViewRefresh(captureEnum, captureModule, startDate, endDate, pos);
    }

    public void setCaptureSelected(@Nullable CaptureEnum captureEnum, @Nullable CaptureModule captureModule) {
        this.captureEnum = captureEnum;
        this.captureModule = captureModule;
        loadContent();
    }

    public void deleteCamera(@NotNull PostCameraAIBody item) {
        addSubscribe(Http.RiskService.deleteCamera(item.getId()).subscribe(getSubscriber(aBoolean -> {
            ToastUtil.showToast(R.string.delete_success);
            loadContent();
        })));
    }

    /**
     * An empty selection stops before any request. On success the list reloads with current
     * filters, the view is told, and a BatchDeleteEvent goes to the default EventBus for other
     * subscribers.
     */
    public void multiDelete(@NotNull List<? extends PostCameraAIBody> collect) {
        if (collect.isEmpty()) {
            ToastUtil.showToast(R.string.choose_first);
            return;
        }
        ToastUtil.showToast("执行删除");
        List<String> ids = new ArrayList<>();
        for (PostCameraAIBody body : collect) {
            ids.add(body.getId());
        }
        addSubscribe(
                Http.RiskService.batchDeleteCamera(ids).subscribe(getSubscriber(aBoolean -> {
                    loadContent();
                    ToastUtil.showToast("批量删除成功！");
                    mView.onBatchDeleteSuccess();
                    EventBus.getDefault().post(new BatchDeleteEvent());
                }))
        );
    }


    public enum TimeEnum {
        ALL_DAY,
        TODAY,
        RECENT_THREE,
        RECENT_SEVEN,
        CALENDAR
    }

    /**
     * Time preset option: a BaseKeyModel carrying the TimeEnum that setCurrentTime switches on.
     */
    public static class TimeKeyModel extends BaseKeyModel {
        TimeEnum timeEnum;

        public TimeEnum getTimeEnum() {
            return timeEnum;
        }

        public void setTimeEnum(TimeEnum timeEnum) {
            this.timeEnum = timeEnum;
        }

        public TimeKeyModel(String key, String value, TimeEnum timeEnum) {
            super(key, value);
            this.timeEnum = timeEnum;
        }

        /**
         * Takes the enum first and the label second, unlike the other constructor; the value is
         * always the empty string.
         */
        public TimeKeyModel(TimeEnum timeEnum, String key) {
            super(key, "");
            this.timeEnum = timeEnum;
        }
    }
}
