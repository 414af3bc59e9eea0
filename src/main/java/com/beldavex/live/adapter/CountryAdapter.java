/*
 * Shows a list of countries, binding each row's country name and area code from a CountryBean into
 * a layout chosen by the caller.
 */
package com.beldavex.live.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.CountryBean;

import java.util.List;

public class CountryAdapter extends BaseQuickAdapter {
    private List<CountryBean> countries;

    /**
     * The list passed to the base adapter is also stored in countries. Items must be CountryBean,
     * or the cast in convert fails.
     */
    public CountryAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        this.countries= data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        CountryBean countryBean= (CountryBean) item;
        bindCountry(helper,countryBean);
    }

    protected void bindCountry(BaseViewHolder helper, CountryBean countryBean){
        helper.setText(R.id.tv_country,countryBean.country).setText(R.id.tv_areacode,countryBean.areaCode);
    }
}
