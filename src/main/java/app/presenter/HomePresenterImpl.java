/*
 * Implements the home presenter over HomeModel. loadHomeClasses and loadSchools each subscribe to
 * a model Observable on the main thread, store the Disposable in the presenter's disposables and
 * report to the view. loadHomeClasses shows the first inner list of the response, or an empty
 * list. Its transport errors and non-success results both go through onFailure, which shows the
 * message with the inherited state and hides loading.
 */
package app.presenter;

import com.beldavex.live.bean.HomeClassBean;
import com.beldavex.live.bean.MyBean.CooperationSchoolBean;
import com.beldavex.live.now.base.BaseResultData;
import com.beldavex.live.now.util.ListUtil;

import app.contract.HomeContract;
import rx.BaseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class HomePresenterImpl extends HomeContract.HomePresenter {

    @Override
    public void loadHomeClasses() {
        // Callbacks are observed on the main thread because each one touches the view.
        model.requestHomeClasses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResultData<ArrayList<ArrayList<HomeClassBean>>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    protected void onSuccess(BaseResultData<ArrayList<ArrayList<HomeClassBean>>> result) {
                        if (result.isSuccess()) {
                            // Only the first inner list is shown, e.g. data [[a, b], [c]] displays
                            // a and b. ListUtil.isListEmpty decides when to fall back to a new
                            // empty list instead of indexing.
                            ArrayList<HomeClassBean> homeClassBeans = ListUtil.isListEmpty(result.getData()) ? new ArrayList<>() : result.getData().get(0);
                            view.showHomeClasses(homeClassBeans);
                        } else {
                            // A server-side failure reuses the transport-failure path, so both
                            // show the message and hide loading.
                            onFailure(result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessageWithCode(message, state);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void loadSchools(String uid) {
        model.requestSchools(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResultData<ArrayList<ArrayList<CooperationSchoolBean>>>>() {
                    @Override
                    protected void onSuccess(BaseResultData<ArrayList<ArrayList<CooperationSchoolBean>>> result) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The school subscription is tracked the same way as the home-classes one.
                        disposables.add(d);
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessageWithCode(message, state);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void loadCategories(String type, String school_id, String product) {

    }

}
