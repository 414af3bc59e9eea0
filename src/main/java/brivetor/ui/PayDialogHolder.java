package brivetor.ui;

/**
 * Holds the one PayDialogFragment of getInstance, created when this class is first used.
 */
class PayDialogHolder {
    static PayDialogFragment instance = new PayDialogFragment();
}
