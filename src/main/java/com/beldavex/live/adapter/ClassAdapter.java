/*
 * Fills one ListView row per ClassBean with the course's Chinese and English names and its start
 * time. Rows are reused through a holder stored in the view tag.
 */
package com.beldavex.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldavex.live.R;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

/**
 * 展示课程列表
 */
public class ClassAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<ClassBean> classes;
	private Context context;

	public ClassAdapter(Context context,List<ClassBean> classes,LayoutInflater inflater) {
		this.classes=classes;
		this.context=context;
		this.inflater=inflater;
	}

	@Override
	public int getCount() {
		// The list is kept by reference and must be non-null. The count follows whatever the
		// caller's list holds.
		return classes.size();
	}

	@Override
	public Object getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {  
		// Only new rows get a holder. The tag is read below for both new and recycled rows, so
		// every row's tag must be a ClassViewHolder.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_home_cource_activity, null);
			ClassViewHolder classViewHolder=new ClassViewHolder();
			classViewHolder.nameChText=(TextView)convertView.findViewById(R.id.tv_cource_name);
			classViewHolder.nameEnText=convertView.findViewById(R.id.tv_cource_name_en);
			classViewHolder.dateText=(TextView)convertView.findViewById(R.id.tv_cource_date);
			convertView.setTag(classViewHolder);
		}
		
		ClassBean classBean=classes.get(position);
		
		ClassViewHolder classViewHolder=(ClassViewHolder)convertView.getTag();

		// Both name views and the date are set on every bind, so a recycled row always shows the
		// current course.
		UiUtils.setTwoTextsNoBold(classViewHolder.nameChText,classBean.name_ch,classViewHolder.nameEnText,classBean.name);

		classViewHolder.dateText.setText(classBean.starttime);
		return convertView;
	}

	private class ClassViewHolder{
		TextView nameChText,nameEnText,dateText;
	}
}
