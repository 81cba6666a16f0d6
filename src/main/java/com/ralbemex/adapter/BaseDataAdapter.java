/*
 * Base list adapter that holds a typed data list, a Context and an inflater for subclasses. The
 * count, item and id lookups read the shared dataList, and getView hands every row to the
 * subclass's bindView. replaceData swaps the contents in place and tells the list view to redraw.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataAdapter<T> extends BaseAdapter{
    public List<T> dataList;
    public LayoutInflater inflater;
    public Context context;

    /**
     * The list passed here is kept by reference, so later replaceData calls clear and refill the
     * caller's list.
     */
    public BaseDataAdapter(Context context, List<T> dataList){
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public BaseDataAdapter(Context context){
        this.dataList = new ArrayList<T>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the list view asks for no items.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? 0 : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are stable only while the list order stays
        // the same.
        return dataList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.bindView(position, convertView, parent);
    }

    /**
     * The existing list object is kept and refilled rather than replaced, so subclasses holding
     * dataList still see the new items.
     */
    public void replaceData(List<T> newDataList){
        this.dataList.clear();
        this.dataList.addAll(newDataList);
        notifyDataSetChanged();
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);

}
