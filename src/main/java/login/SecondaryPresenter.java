/*
 * Presenter for SecondaryContract's view; it only hands context and Gson to BasePresenter and
 * releases nothing.
 */
package login;

import android.content.Context;

import com.google.gson.Gson;
import com.beldavex.live.base.mvpbase.BasePresenter;

import contract.SecondaryContract;

public class SecondaryPresenter extends BasePresenter<SecondaryContract.View> implements SecondaryContract.Presenter {


    public SecondaryPresenter(Context context, Gson gson) {
        super(context, gson);
    }

    @Override
    public void release() {

    }


}
