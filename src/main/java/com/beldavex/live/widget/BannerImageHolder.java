package com.beldavex.live.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.beldavex.live.R;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * One page of an image banner: the picture at the page's URL, cropped to fill.
 */
public class BannerImageHolder implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        Glide.with(context).load(data).placeholder(R.drawable.default_pic).into(imageView);
    }
}
