package com.example.androidmangshan.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.example.androidmangshan.R;
import com.example.androidmangshan.entity.BusinessShopTagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag rows of BusinessShopSet, each with a tag field and a suggestion field. Every row has an
 * entity in list, and the row's text watchers copy what is typed into it, so getData holds the
 * rows' text even for rows that have been redrawn.
 */
public class BusinessShopTagAdapter extends BaseAdapter {
    private Context context;
    private List<BusinessShopTagEntity> list = new ArrayList<>();

    public BusinessShopTagAdapter(Context context, int num) {
        this.context = context;
        setNum(num);
    }

    /**
     * Sets the number of rows. Rows that stay keep their text; call notifyDataSetInvalidated
     * afterwards to redraw.
     */
    public void setNum(int num) {
        while (list.size() < num) {
            list.add(new BusinessShopTagEntity());
        }
        while (list.size() > num) {
            list.remove(list.size() - 1);
        }
    }

    /**
     * One entity per row, in row order, holding what the rows show now.
     */
    public List<BusinessShopTagEntity> getData() {
        return list;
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.business_shop_tag_item, parent, false);
            viewHolder.tag = (EditText) convertView.findViewById(R.id.tag_et);
            viewHolder.suggest = (EditText) convertView.findViewById(R.id.suggest_et);
            viewHolder.tag.addTextChangedListener(new RowWatcher(viewHolder, false));
            viewHolder.suggest.addTextChangedListener(new RowWatcher(viewHolder, true));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The entity is switched first, so the setText calls below only write its own text back.
        viewHolder.entity = list.get(position);
        viewHolder.tag.setText(viewHolder.entity.getTag());
        viewHolder.suggest.setText(viewHolder.entity.getSuggest());
        return convertView;
    }

    class ViewHolder {
        EditText tag;
        EditText suggest;
        BusinessShopTagEntity entity;
    }

    /**
     * Copies a field's text into the entity of the row that the field shows now.
     */
    class RowWatcher implements TextWatcher {
        private ViewHolder viewHolder;
        private boolean isSuggest;

        RowWatcher(ViewHolder viewHolder, boolean isSuggest) {
            this.viewHolder = viewHolder;
            this.isSuggest = isSuggest;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isSuggest) {
                viewHolder.entity.setSuggest(s.toString());
            } else {
                viewHolder.entity.setTag(s.toString());
            }
        }
    }

}
