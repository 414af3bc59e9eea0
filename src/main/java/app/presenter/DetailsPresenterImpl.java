package app.presenter;

import com.beldavex.live.now.base.BaseResultData;
import com.beldavex.live.bean.MultipleClassListItem;

import app.contract.DetailsContract;
import io.reactivex.disposables.Disposable;
import rx.BaseObserver;
import rx.RxSchedulers;

import java.util.ArrayList;

/**
 * Presenter for the details screen; results reach the view through the observer callbacks.
 */
public class DetailsPresenterImpl extends DetailsContract.DetailsPresenter {

    @Override
    public void loadDetails(String uid, String type) {

    }

    @Override
    public void loadCategoryList(String type, String userId, String courseUid) {
    }

    @Override
    public void loadCategories(String type, String userId, String courseUid) {
        model.requestCategories(type, userId, courseUid)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResultData<ArrayList<ArrayList<MultipleClassListItem>>>>() {
                    @Override
                    public void onSubscribe(Disposable s) {
                        // Keeps the subscription in disposables together with the presenter's
                        // other subscriptions.
                        disposables.a(s);
                    }

                    @Override
                    protected void onSuccess(BaseResultData<ArrayList<ArrayList<MultipleClassListItem>>> result) {
                        if (result.isSuccess()) {
                            // Expects at least one inner list in a successful response; get(0)
                            // throws on an empty one.
                            view.showCategories(result.getData().get(0));
                        } else {
                            // A failed result goes through onFailure, so both error paths show the
                            // message and stop loading.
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


}
