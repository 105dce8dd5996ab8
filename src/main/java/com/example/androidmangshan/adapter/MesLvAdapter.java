/*
 * Builds one notice row per MesLvEntity from the mes_lv_item layout. The three TextViews are found
 * once per new row and kept in a ViewHolder attached with setTag, so a recycled row only has its
 * three texts replaced.
 */
package com.example.androidmangshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.entity.MesLvEntity;

import java.util.List;

/**
 * 公告列表：每行显示标题、时间和内容
 */
public class MesLvAdapter extends BaseAdapter {
    private Context context;
    private List<MesLvEntity> list;

    public MesLvAdapter(Context context, List<MesLvEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and findViewById happen only for a new row. A recycled row gives its holder
        // back through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mes_lv_item, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.mes_lv_title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.mes_lv_time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.mes_lv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The entity is read once, so all three fields below come from the same notice.
        MesLvEntity entity = list.get(position);
        viewHolder.title.setText(entity.getNotice_title());
        // add_time is shown exactly as the server sent it, with no date parsing or formatting.
        viewHolder.time.setText(entity.getAdd_time());
        viewHolder.content.setText(entity.getNotice_content());
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView content;
    }

}
