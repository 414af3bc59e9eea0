/*
 * Click handler that ignores the click when AppState.isFastClick() reports true and otherwise
 * calls proceed() on its PaymentPage.
 */
package brivetor.ui;

import android.view.View;

import brivetor.util.AppState;

class ContinueClickListener implements View.OnClickListener
{
  final PaymentPage paymentPage;

ContinueClickListener(PaymentPage paramsaveRememberMePreference) {
this.paymentPage = paramsaveRememberMePreference;
        }

@Override
public void onClick(View paramView)
        {
        if (AppState.isFastClick())
        return;
        this.paymentPage.proceed();
        }
        }
