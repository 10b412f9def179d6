/*
 * Groups the view, model and presenter interfaces for six task screens: AppTry, AllList,
 * RegisterTry, GameTry, Schedule and Gaoe. In each screen, the presenter sits between a view that
 * renders results and a model that returns RxJava Observables of NewBaseResponse-wrapped data.
 * Model methods take ids or strings, while several presenter methods take a list position instead
 * (onCpaTaskClick, onQuickTaskClick, checkApply, giveUpAndApply). Every presenter extends
 * Releasable. RegisterTry, GameTry and Gaoe share GaoeTaskEntity as their list payload, while
 * AppTry and AllList share AllTaskListBean.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract;

import android.content.Context;

import com.lzy.okgo.callback.FileCallback;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.AllTaskListBean;
import com.melvedor.model.GaoeTaskEntity;
import com.melvedor.model.QuickTaskDownLoadBean;
import com.melvedor.model.ScheduleListBean;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;
import com.melvedor.mvp.ui.activity.web.WebPageParams;

import java.util.ArrayList;

import io.reactivex.Observable;

public interface TaskListContract {
    /**
     * View for the app-try list; showCpaResult and showGiveUpResult receive the same taskId and
     * stageId pair that the model's applyCpa and giveUpCpa take.
     */
    interface AppTryView extends MvpView {

        void showAppliedCount(int count);

        void showCpaResult(int taskId, int stageId);

        void showAllTaskList(AllTaskListBean allTaskListBean);

        void showAppResult(String appId, String appName);

        void showCommitResult(boolean isDownload, int taskId);

        void showGiveUpResult(int taskId, int stageId);

        void showAllTaskListWithExtras(AllTaskListBean allTaskListBean, ArrayList<Object> extralist);


        /**
         * Each view has its own numbered hide method: AllListView uses hideLoading2, GameTryView
         * 4, ScheduleView 5, GaoeView 6 and RegisterTryView 7.
         */
        void hideLoading3();

        void showEmpty();

        void showRefreshing();

        void showError();
    }

    /**
     * Same request set as AllListModel, plus reserveTask, and with loadAppTryList in place of
     * loadAllTaskList.
     */
    interface AppTryModel extends MvpModel {
        Observable<NewBaseResponse<AllTaskListBean>> loadAppTryList();

        Observable<NewBaseResponse<QuickTaskDownLoadBean>> loadQuickTask(int quickId);

        Observable<NewBaseResponse<Object>> applyCpa(int taskId, int stageId);

        Observable<NewBaseResponse<Object>> commitTask(int taskId, String gameId);

        /**
         * The implementation receives this value under the name id and forwards it as the
         * reservation key.
         */
        Observable<NewBaseResponse<Object>> reserveTask(String packageName);

        Observable<NewBaseResponse<Object>> loadApp(String appId, String name);

        Observable<NewBaseResponse<Object>> giveUpCpa(int taskId, int stageId);
    }

    /**
     * reportAppExit takes a package name, and requestDownload leaves delivery of the file to the
     * caller's callback.
     */
    interface AppTryPresenter extends Releasable{
        void loadAppTryList();

        void reportAppExit(String packageName);

        void applyForTask(int taskId, int stageId);

        void giveUpTask(int taskId, int stageId);

        void onQuickTaskClick(int position);

        void onCpaTaskClick(int position);

        void showToastTips(Context context);

        /**
         * The caller supplies the OkGo FileCallback, which receives the downloaded file and its
         * progress.
         */
        void requestDownload(String downloadUrl, FileCallback fileCallback);
    }

    interface AllListView extends MvpView {

        void showAppliedCount(int count);

        void showCpaResult(int taskId, int stageId);

        void showAppResult(String appId, String appName);

        /**
         * The flat item list arrives together with an int type chosen by the presenter.
         */
        void showTaskList(ArrayList<Object> extralist, int type);

        void showCommitResult(boolean isDownload, int taskId);

        /**
         * Takes the same quickId that catchQuickTask and the model's loadQuickTask use.
         */
        void showQuickTask(int quickId);

        void hideLoading2();

        void showEmpty();

        void showError();
    }

    interface AllListModel extends MvpModel {
        Observable<NewBaseResponse<AllTaskListBean>> loadAllTaskList();

        Observable<NewBaseResponse<Object>> loadApp(String appId, String name);

        Observable<NewBaseResponse<QuickTaskDownLoadBean>> loadQuickTask(int quickId);

        Observable<NewBaseResponse<Object>> commitTask(int taskId, String gameId);

        Observable<NewBaseResponse<Object>> applyCpa(int taskId, int stageId);

        Observable<NewBaseResponse<Object>> giveUpCpa(int taskId, int stageId);
    }

    interface AllListPresenter extends Releasable {
        void loadAllTasks();

        void reportAppExit(String packageName);

        void applyForTask(int taskId, int stageId);

        void giveUpCpa(int taskId, int stageId);

        void onCpaTaskClick(int position);

        void showToastTips(Context context);

        void onQuickTaskClick(int position);

        /**
         * Identifies the task by id plus a type string, unlike the other calls, which use a stage
         * id.
         */
        void takeAward(int taskId, String taskType);

        void catchQuickTask(int quickId);

        void requestDownload(String downloadUrl, FileCallback fileCallback);
    }

    /**
     * RegisterTry and GameTry have the same shape: views get a GaoeTaskEntity or WebPageParams,
     * presenters act by list position, and models act by a String task id.
     */
    interface RegisterTryView extends MvpView {

        void showAppliedCount(int count);

        void showGaoeTask(GaoeTaskEntity gaoeTaskEntity);

        void showWebPage(WebPageParams webPageParams);

        void hideLoading7();

        void showEmpty();

    }

    interface RegisterTryPresenter extends Releasable {
        void loadRegisterTryList();

        void checkApply(int position);

        void giveUpAndApply(int position);
    }

    interface RegisterTryModel extends MvpModel {

        Observable<NewBaseResponse<GaoeTaskEntity>> loadRegisterTryList();

        Observable<NewBaseResponse<Object>> checkApply(String taskId);

        Observable<NewBaseResponse<Object>> giveUpAndApply(String taskId);

    }

    interface GameTryView extends MvpView {

        void showAppliedCount(int count);

        void showGaoeTask(GaoeTaskEntity gaoeTaskEntity);

        void showWebPage(WebPageParams webPageParams);

        void hideLoading4();

        void showEmpty();

    }

    interface GameTryPresenter extends Releasable {
        void loadGameTryList();

        void checkApply(int position);

        void giveUpAndApply(int position);
    }

    interface GameTryModel extends MvpModel {

        Observable<NewBaseResponse<GaoeTaskEntity>> loadGameTryList();

        Observable<NewBaseResponse<Object>> checkApply(String taskId);

        Observable<NewBaseResponse<Object>> giveUpAndApply(String taskId);

    }

    /**
     * Both loading methods carry a pullToRefresh flag, and the second also passes a message text
     * to show.
     */
    interface ScheduleView extends MvpView {

        void showLoading2(boolean pullToRefresh);

        void showSchedule(ScheduleListBean scheduleListBean);

        void showLoadingWithMessage(boolean pullToRefresh, String content);

        void hideLoading5();

    }

    interface SchedulePresenter extends Releasable {
        /**
         * The presenter calls its argument type, while ScheduleModel.loadSchedule names the same
         * kind of value time.
         */
        void loadSchedule(String type);

        void loadGameReward(int taskId);
    }

    interface ScheduleModel extends MvpModel {

        Observable<NewBaseResponse<ScheduleListBean>> loadSchedule(String time);

        Observable<NewBaseResponse<Object>> loadGameReward(int taskId);

    }

    /**
     * Smallest trio: one list load, shown through showGaoeTask and ended with hideLoading6.
     */
    interface GaoeView extends MvpView {

        void showGaoeTask(GaoeTaskEntity gaoeTaskEntity);

        void hideLoading6();

    }

    interface GaoePresenter extends Releasable {
        void loadGaoeList();
    }

    interface GaoeModel extends MvpModel {

        Observable<NewBaseResponse<GaoeTaskEntity>> loadGaoeTasks();

    }

}
