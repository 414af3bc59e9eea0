/*
 * Keeps one list row's label and logo views; the adapter stores it as the row tag for reuse.
 */
package brivetor.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
  public TextView label;
  public ImageView logo;
  final PaymentPage paymentPage;

  ViewHolder(PaymentPage paramPaymentPage)
  {
    this.paymentPage = paramPaymentPage;
  }
}
