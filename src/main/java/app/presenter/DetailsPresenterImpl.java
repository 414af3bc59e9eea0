/*
 * Implements the details presenter with RxJava. loadCategories subscribes to the model's category
 * request, observes on the Android main thread and forwards the result to the view. Its
 * subscription goes into the inherited disposables. A non-success result is routed into the same
 * onFailure used for request errors.
 */
package app.presenter;

import com.beldavex.live.now.base.BaseResultData;
import com.beldavex.live.bean.MultipleClassListItem;

import app.contract.DetailsContract;
import io.reactivex.disposables.Disposable;
import rx.BaseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class DetailsPresenterImpl extends DetailsContract.DetailsPresenter {

    @Override
    public void loadDetails(String uid, String type) {

    }

    @Override
    public void loadCategoryList(String type, String userId, String courseUid) {
    }

    @Override
    public void loadCategories(String type, String userId, String courseUid) {
        // observeOn moves the callbacks onto the main thread because they call into the view.
        model.requestCategories(type, userId, courseUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResultData<ArrayList<ArrayList<MultipleClassListItem>>>>() {
                    @Override
                    public void onSubscribe(Disposable s) {
                        // The Disposable is kept in the presenter's disposables instead of being
                        // left untracked.
                        disposables.add(s);
                    }

                    @Override
                    protected void onSuccess(BaseResultData<ArrayList<ArrayList<MultipleClassListItem>>> result) {
                        if (result.isSuccess()) {
                            // Shows the first inner list of a successful response, or an empty
                            // list when the response carries none.
                            ArrayList<ArrayList<MultipleClassListItem>> data = result.getData();
                            view.showCategories(data.isEmpty()
                                    ? new ArrayList<MultipleClassListItem>() : data.get(0));
                        } else {
                            // A non-success response reuses onFailure, so the server's message is
                            // shown the same way as a transport error.
                            onFailure(result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        // state comes from the presenter base and is sent with the message, and
                        // loading is hidden on every failure path.
                        view.showMessageWithCode(message, state);
                        view.hideLoading();
                    }
                });
    }


}
