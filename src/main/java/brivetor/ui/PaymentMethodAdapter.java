/*
 * Adapter that shows PaymentMethod items as rows with a name and an optional logo. New rows come
 * from paymentPage.createItemView(), and the adapter then reads the page's itemLogo and itemLabel
 * fields into a ViewHolder kept as the row tag. Recycled rows reuse that holder, so createItemView
 * must set those fields before it returns.
 */
package brivetor.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import brivetor.data.PaymentMethod;
import brivetor.util.ImageUtils;

public class PaymentMethodAdapter extends BaseAdapter
{
  private List items = new ArrayList();
  final PaymentPage paymentPage;

  public PaymentMethodAdapter(PaymentPage paramPaymentPage)
  {
	  paymentPage=paramPaymentPage;
  }

  public PaymentMethod getItemAt(int paramInt)
  {
    return (PaymentMethod)this.items.get(paramInt);
  }

  /**
   * Replaces the contents of the adapter's own list and redraws the list.
   */
  public void setItems(List paramList)
  {
    this.items.clear();
    this.items.addAll(paramList);
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return getItemAt(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The position serves as the id.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    View localView;
    if (paramView == null)
    {
      localViewHolder = new ViewHolder(this.paymentPage);
      localView = this.paymentPage.createItemView();
      localViewHolder.logo = this.paymentPage.itemLogo;
      localViewHolder.label = this.paymentPage.itemLabel;
      localView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
      localView = paramView;
    }
    localViewHolder.label.setText(getItemAt(paramInt).getName());
    Bitmap localBitmap = ImageUtils.getMethodLogo(this.paymentPage.getActivity(), getItemAt(paramInt).getMethodId());
    // A row without a logo hides the image, so a recycled row never shows its previous logo.
    if (localBitmap != null) {
      localViewHolder.logo.setImageBitmap(localBitmap);
      localViewHolder.logo.setVisibility(View.VISIBLE);
    } else {
    	  localViewHolder.logo.setVisibility(View.GONE);
    }
    return localView;
  }
}
