/*
 * Implements the home model; the home-classes request builds its parameter map from the user's
 * stored school.
 */
package app.model;

import android.text.TextUtils;

import com.beldavex.live.App;
import com.beldavex.live.bean.HomeClassBean;
import com.beldavex.live.bean.MyBean.CooperationSchoolBean;
import com.beldavex.live.now.base.BaseResultData;
import com.beldavex.live.bean.MultipleClassListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.contract.HomeContract;
import io.reactivex.Observable;

public class HomeModelImpl implements HomeContract.HomeModel {
    @Override
    public Observable<BaseResultData<ArrayList<ArrayList<HomeClassBean>>>> requestHomeClasses() {
        // A null school from App becomes an empty string, so the TextUtils check below covers both
        // null and empty.
        String areaId = (App.getInstance().getUsersSchool() == null) ? "" : App.getInstance().getUsersSchool();
        Map<String, Object> params = new HashMap();
        // school_id is added only when a school is set, so users without one get a map without
        // that key.
        if (!TextUtils.isEmpty(areaId)) {
            params.put("school_id", areaId);
        }
        return null;
    }

    @Override
    public Observable<BaseResultData<ArrayList<ArrayList<CooperationSchoolBean>>>> requestSchools(String uid) {
        return null;
    }

    @Override
    public Observable<BaseResultData<ArrayList<MultipleClassListItem>>> requestCategories(String type, String school_id, String product) {
        return null;
    }
}
