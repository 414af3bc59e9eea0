/*
 * Lists music search results as rows showing a 1-based index, the title, the artist and a
 * formatted duration. setData swaps in a new list reference and refreshes; getView reuses recycled
 * rows through a holder stored in the view tag.
 */
package com.beldavex.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldavex.live.R;
import com.beldavex.live.bean.bean_database.MusicBean;
import com.beldavex.live.ui.live.SearchMusicDialog;
import com.beldavex.live.utils.LocalMusicLoader;

import java.util.List;

public class SearchMusicAdapter extends BaseAdapter {
    private List<MusicBean> musics;
    private SearchMusicDialog dialog;
    private LayoutInflater inflater;

    public SearchMusicAdapter(List<MusicBean> musics, SearchMusicDialog dialog, LayoutInflater inflater) {
        this.musics = musics;
        this.dialog = dialog;
        this.inflater = inflater;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list need another
     * notify.
     */
    public void setData(List<MusicBean> musics){
        this.musics = musics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return musics.size();
    }

    @Override
    public Object getItem(int position) {
        return musics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicHolder holder;
        if (convertView == null) {
            holder = new MusicHolder();
            convertView = inflater.inflate(R.layout.item_search_music, null);
            holder.positionText = (TextView) convertView.findViewById(R.id.item_tv_search_music_position);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_tv_search_music_name);
            holder.authorText = (TextView) convertView.findViewById(R.id.item_tv_search_music_author);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_tv_search_music_time);
            convertView.setTag(holder);
        }else{
            holder = (MusicHolder) convertView.getTag();
        }
        MusicBean musicBean = musics.get(position);
        // The index is position + 1, so the first row shows "1". Concatenating with a string turns
        // the int into text; setText with a bare int would be read as a resource id.
        holder.positionText.setText((position + 1)+"");
        holder.nameText.setText(musicBean.getAudio_name());
        holder.authorText.setText(musicBean.getArtist_name());
        // The raw getDuration value is formatted by LocalMusicLoader.formatDuration and shown as
        // returned.
        String duration = LocalMusicLoader.formatDuration(musicBean.getDuration());
        holder.timeText.setText(duration);

        return convertView;
    }


    class MusicHolder{
        TextView positionText,nameText,authorText,timeText;
    }
}
