package contract;

/**
 * A second screen sharing the login presenter's base.
 */
public interface SecondaryContract {

    interface View {
    }

    interface Presenter {
        void release();
    }
}
