/*
 * Groups the model, view and presenter interfaces for a course details screen into one MVP
 * contract. A presenter extends BasePresenter with these view and model types. It asks the model
 * for an Observable of BaseResultData and hands the unwrapped data to the view's show methods. The
 * model's category request returns a list of lists while the view takes a flat list, so the
 * presenter must pick an inner list.
 */
package app.contract;

import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.now.base.BaseModel;
import com.beldavex.live.now.base.BasePresenter;
import com.beldavex.live.now.base.BaseResultData;
import com.beldavex.live.now.base.BaseView;
import com.beldavex.live.bean.MultipleClassListItem;

import java.util.ArrayList;

import io.reactivex.Observable;

public interface DetailsContract {

    interface DetailsModel extends BaseModel {
        //数据请求接口
        Observable<BaseResultData<DetailsBean>> requestDetails(String courseUid, String type);

        Observable<BaseResultData<ArrayList<ArrayList<MultipleClassListItem>>>> requestCategories(String courseUid, String userId, String type);

        /**
         * Takes its arguments in a different order from requestCategories, so implementations and
         * callers must match this order by position.
         */
        Observable<BaseResultData<ArrayList<MultipleClassListItem>>> requestCategoryList(String userId, String type, String courseUid);
    }


    interface DetailsView extends BaseView {
        //数据显示接口
        void showDetails(DetailsBean courseDetail);

        void showCategories(ArrayList<MultipleClassListItem> categoryList);

        void showCategoryList(ArrayList<MultipleClassListItem> categoryList);
    }

    abstract class DetailsPresenter extends BasePresenter<DetailsView, DetailsModel> {
        //业务逻辑接口
        public abstract void loadDetails(String page, String pageSize);
        public abstract void loadCategoryList(String userId, String type, String courseUid);

        public abstract void loadCategories(String courseUid, String userId, String type);


    }
}
