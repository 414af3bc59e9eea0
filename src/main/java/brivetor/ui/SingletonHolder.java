/*
 * Holds one PaymentPage, created when this class is first initialized.
 */
package brivetor.ui;

class SingletonHolder
{
  static PaymentPage instance = new PaymentPage();
}
