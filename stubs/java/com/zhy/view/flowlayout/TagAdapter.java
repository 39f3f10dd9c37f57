// Stand-in for TagAdapter (com.zhy flowlayout): feeds a TagFlowLayout one view per item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * There is no selection support here, unlike the library's TagAdapter, which also keeps a
 * preselected set and has onSelected and unSelected hooks.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        this(Arrays.asList(datas));
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (layout != null) layout.changeAdapter();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    View getTagView(FlowLayout parent, int position) {
        return getView(parent, position, getItem(position));
    }
}
