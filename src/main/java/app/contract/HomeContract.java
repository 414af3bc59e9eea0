/*
 * Groups the home screen's model, view and presenter interfaces into one MVP contract. The model
 * returns Observables of BaseResultData and the presenter unwraps them for the view. Home classes
 * and schools arrive as lists of lists while the matching view methods take a single list, so the
 * presenter chooses which inner list to show.
 */
package app.contract;

import com.beldavex.live.bean.HomeClassBean;
import com.beldavex.live.bean.MyBean.CooperationSchoolBean;
import com.beldavex.live.now.base.BaseModel;
import com.beldavex.live.now.base.BasePresenter;
import com.beldavex.live.now.base.BaseResultData;
import com.beldavex.live.now.base.BaseView;
import com.beldavex.live.bean.MultipleClassListItem;

import java.util.ArrayList;

import io.reactivex.Observable;

public interface HomeContract {

    interface HomeModel extends BaseModel {
        //数据请求接口
        Observable<BaseResultData<ArrayList<ArrayList<HomeClassBean>>>> requestHomeClasses();
        Observable<BaseResultData<ArrayList<ArrayList<CooperationSchoolBean>>>> requestSchools(String uid);
        Observable<BaseResultData<ArrayList<MultipleClassListItem>>> requestCategories(String type, String school_id, String product);
    }

    interface HomeView extends BaseView {
        //数据显示接口
        void showHomeClasses(ArrayList<HomeClassBean> classBeanArrayList);
        void showSchools(ArrayList<CooperationSchoolBean> areas);
        void showCategories(ArrayList<MultipleClassListItem> categories);
    }

    abstract class HomePresenter extends BasePresenter<HomeView, HomeModel> {
        //业务逻辑接口
        public abstract void loadHomeClasses();
        public abstract void loadSchools(String uid);
        /**
         * Parameters mirror HomeModel.requestCategories, so a presenter can pass them straight
         * through in the same order.
         */
        public abstract void loadCategories(String type, String school_id, String product);
    }
}
