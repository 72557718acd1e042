/*
 * Reads every record through DatabaseHelper.queryData into an ArrayAdapter that binds each
 * ItemBean's content and time into an item_record row. Tapping a row hands its id, time and
 * content to RecordActivity as extras. The add button sends no extras, so RecordActivity reads id
 * 0 and opens a new record. The helper and adapter are built in onCreateView and reused by
 * onActivityResult to reload the list.
 */
package com.example.notebook5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Home page that Main2Activity and NavigateFragment show in frame1: the saved records, newest first,
 * and an add button. Both open RecordActivity for a result, and the list is read again when it comes
 * back with result code 2.
 */
public class MyCalendar extends Fragment {
    Main2Activity main2activity;
    DatabaseHelper helper;
    ArrayAdapter<ItemBean> adapter;

    public MyCalendar() {
    }

    public MyCalendar(Main2Activity main2activity) {
        this.main2activity = main2activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A page that the fragment manager recreated has only its activity to go by.
        main2activity = (Main2Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_calendar, container, false);
        helper = new DatabaseHelper(main2activity);
        // Overriding getView binds two TextViews per row instead of the single text that
        // ArrayAdapter's default getView sets. A recycled convertView is reused, and a row is
        // inflated only when it is null.
        adapter = new ArrayAdapter<ItemBean>(main2activity, R.layout.item_record, helper.queryData()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : inflater.inflate(R.layout.item_record, parent, false);
                ItemBean bean = getItem(position);
                ((TextView) row.findViewById(R.id.item_content)).setText(bean.getContent());
                ((TextView) row.findViewById(R.id.item_time)).setText(bean.getTime());
                return row;
            }
        };
        ListView listView = view.findViewById(R.id.home_list);
        listView.setAdapter(adapter);
        //打开一条记录
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
                ItemBean bean = adapter.getItem(position);
                Intent intent = new Intent(main2activity, RecordActivity.class);
                // The extra keys id, time and content are the ones RecordActivity's init reads
                // back.
                intent.putExtra("id", bean.getId());
                intent.putExtra("time", bean.getTime());
                intent.putExtra("content", bean.getContent());
                startActivityForResult(intent, 1);
            }
        });
        //添加记录
        view.findViewById(R.id.home_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(main2activity, RecordActivity.class), 1);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. RecordActivity sets code 2 on both of its back paths, so the
        // list is reloaded in full, newest first, whenever it returns that way.
        if (resultCode == 2) {
            adapter.clear();
            adapter.addAll(helper.queryData());
        }
    }
}
