package contract;

import android.widget.EditText;

/**
 * The account login: the screen (View), the older register screen (LoginView) and the
 * presenter that signs in.
 */
public interface LoginContract {

    interface View {
        void switchLanguage();

        void showOtherLoginLoading();

        void showLoginLoading();

        void hideLoadingView();

        void hideLoading();

        void openRegister();

        void openForgetPassword();

        void openClause();

        void postCloseMainEvent();

        void showSoftInput(EditText editText);

        void showMessage(String message);

        /** Moves on once the user is signed in. */
        void performLogin(boolean needBindPhone);

        void notifyFirstLogin();

        void onLoginComplete();

        void onLoginCancelled();

        boolean isLookLogin();

        void onRequestError();

        /** The view keeps no record of a shown dialog, so loading is asked for again each time. */
        default boolean isLoadingShown() {
            return false;
        }

        default void showLoading() {
            showLoginLoading();
        }

        default void showSubmitting() {
            showLoginLoading();
        }

        default void showThirdPartyLoading() {
            showOtherLoginLoading();
        }

        default void requestEditFocus(EditText editText) {
            showSoftInput(editText);
        }

        /** Signed in: a first login is announced, then the screen moves on. */
        default void onLoggedIn(boolean isFirstLogin) {
            if (isFirstLogin) {
                notifyFirstLogin();
            }
            performLogin(false);
        }
    }

    interface LoginView {
        void initData();

        void showThirdLoginLoading();

        void showLoginLoading();

        void hideLoginLoading();

        void onAuthStart();

        void onAuthComplete();

        void onAuthCancel();

        void onAuthError();

        void focusInput(EditText editText);

        void showMessage(String message);

        void showBindPhone();

        void onLoginSuccess(boolean isVisitor);

        boolean isLookLogin();

        void onVisitorLogin();

        void onLoginTimeout();

        void onLogout();
    }

    interface Presenter {
        void login(EditText etAccount, EditText etPassword);

        void loginThirdParty(String type, String openId);

        void release();
    }
}
