/*
 * Lists gifts in an adapter view. Each cell shows the gift icon loaded from its URL, the coin
 * price and an experience bonus line. Gifts of type 1 get an extra marker background. Cells are
 * reused through a holder kept in the view tag.
 */
package com.beldavex.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldavex.live.R;
import com.beldavex.live.bean.GiftBean;
import com.beldavex.live.widget.BlackTextView;
import com.beldavex.live.widget.LoadUrlImageView;

import java.util.List;

public class GiftAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<GiftBean> gifts;

	public GiftAdapter(List<GiftBean> gifts, LayoutInflater inflater) {
		this.gifts = gifts;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		// The list is kept by reference and must be non-null.
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_show_gift, null);
			viewHolder = new GiftViewHolder();
			viewHolder.image = (LoadUrlImageView) convertView.findViewById(R.id.iv_show_gift_img);
			viewHolder.priceText = (BlackTextView) convertView.findViewById(R.id.tv_show_gift_price);
			viewHolder.experienceText = (BlackTextView) convertView.findViewById(R.id.tv_show_gift_experience);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GiftViewHolder) convertView.getTag();
		}
		GiftBean giftBean = gifts.get(position);
		viewHolder.image.setNull_drawable(R.drawable.looklive_gift_fl);
		viewHolder.image.setImageLoadUrl(giftBean.getGifticon());
		// An experience value of 10 shows "+10经验值".
		viewHolder.experienceText.setText("+"+giftBean.getExperience()+"经验值");
		// Concatenating with "" turns the coin value into text, so a cost of 50 shows "50".
		viewHolder.priceText.setText(""+giftBean.getNeedcoin());
		// The marker view is looked up on each bind rather than cached in the holder.
		if(giftBean.getType()==1){
			View giftLayout=convertView.findViewById(R.id.iv_show_gift_selected);
			giftLayout.setBackgroundResource(R.drawable.icon_continue_gift);
		} else {
			// A resource of 0 removes the background, so a recycled cell does not keep the type-1
			// marker.
			convertView.findViewById(R.id.iv_show_gift_selected).setBackgroundResource(0);
		}
		return convertView;
	}

	private class GiftViewHolder {
		public LoadUrlImageView image;
		public BlackTextView priceText;
		public BlackTextView experienceText;
	}
}
