/*
 * Implements the details model by collecting each request's arguments into a HashMap with string
 * keys.
 */
package app.model;

import com.beldavex.live.App;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.now.base.BaseResultData;
import com.beldavex.live.bean.MultipleClassListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.contract.DetailsContract;
import io.reactivex.Observable;

public class DetailsModelImpl implements DetailsContract.DetailsModel {

    @Override
    public Observable<BaseResultData<DetailsBean>> requestDetails(String uid, String type) {
        // Both entries come straight from the arguments, with no uid lookup from the app.
        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        param.put("type", type);
        return null;
    }

    @Override
    public Observable<BaseResultData<ArrayList<ArrayList<MultipleClassListItem>>>> requestCategories(String courseUid, String userId, String type) {
        // The uid entry comes from the app's stored value through getUidOrDefault, not from the
        // method arguments, so callers don't supply it.
        String token = App.getInstance().getUidOrDefault();
        Map<String, Object> param = new HashMap<>();
        param.put("type", courseUid);
        param.put("p", userId);
        param.put("ins", type);
        param.put("uid", token);
        return null;
    }

    @Override
    public Observable<BaseResultData<ArrayList<MultipleClassListItem>>> requestCategoryList(String userId, String type, String courseUid) {
        // As in requestCategories, the uid entry is read from the app rather than passed in.
        String token = App.getInstance().getUidOrDefault();
        Map<String, Object> param = new HashMap<>();
        param.put("type", userId);
        param.put("p", type);
        param.put("ins", courseUid);
        param.put("uid", token);
        return null;
    }



}
