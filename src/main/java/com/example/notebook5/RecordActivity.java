/*
 * Shows one note, either read-only or editable, and stores it through DatabaseHelper. The saveEdit
 * string decides what the top-right button does: "edit" makes the field editable, and "save"
 * writes the trimmed text with insertData or updateData. After a successful save, the screen
 * returns to read-only view with a custom select-all/copy menu. id is 0 until the note exists in
 * the database, and that value chooses between insert and update. PerformEdit wraps the text field
 * for undo and redo, and both exit paths return result code 2.
 */
package com.example.notebook5;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import ren.qinc.edit.PerformEdit;

/**
 * The screen's clicks all route into the one onClick below, except undo and redo, whose listeners
 * are set in onCreate.
 */
public class RecordActivity extends AppCompatActivity implements View.OnClickListener{
    TextView record_name,record_time;
    EditText record_content;
    ImageButton record_back,record_saveOrEdit;
    ImageButton undo, redo;
    /**
     * A value of 0 means the note is not stored yet. It comes from the "id" extra, or from
     * queryData after the first successful insert, and from then on saves update that row.
     */
    long id;
    /**
     * Only init and onClick assign it, and init does so only inside the intent != null branch.
     * onClick calls equals on it, so it must be set before the first tap.
     */
    String saveEdit;//用来标记按钮以保存文件还是编辑文件
    DatabaseHelper helper;
    /**
     * Read once in init from the "data" preferences. The defaults are 15 and Color.BLACK when no
     * value is stored.
     */
    int textSize;
    int textColor;

    /**
     * Bound to record_content in init. setDefaultText is given the loaded or just-saved text so
     * that undo history starts from that content.
     */
    PerformEdit performedit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_tik);
        // init must run first because it creates undo, redo and performedit, which the listeners
        // below use.
        init();
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to PerformEdit, which tracks changes in record_content.
                performedit.undo();
            }
        });
        redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performedit.redo();
            }
        });
    }

    private void init() {
        helper=new DatabaseHelper(this);
        record_name=findViewById(R.id.record_name);//标题名称
        record_back=findViewById(R.id.record_back);//返回
        record_saveOrEdit=findViewById(R.id.record_saveOrEdit);//保存或编辑
        record_time=findViewById(R.id.record_time);//记录时间
        record_content=findViewById(R.id.record_content);//记录内容
        // Created right after record_content is found, because the intent handling below already
        // calls setDefaultText on it.
        performedit = new PerformEdit(record_content);
        undo = findViewById(R.id.undo);//撤回
        redo = findViewById(R.id.redo);//重做

        // The same preferences also give the timestamp label its size. Its colour is left at the
        // layout default.
        final SharedPreferences sp = getSharedPreferences("data",MODE_PRIVATE);
        textSize = sp.getInt("textSize",15);
        textColor = sp.getInt("textColor", Color.BLACK);
        record_content.setTextSize(textSize);
        record_content.setTextColor(textColor);
        record_time.setTextSize(textSize);

        record_back.setOnClickListener(this);
        record_saveOrEdit.setOnClickListener(this);

        Intent intent=getIntent();
        if(intent!=null){
            // The default of 0 makes a launch without an "id" extra open a blank, editable new
            // note.
            id=intent.getLongExtra("id",0);
            if(id!=0){
                // In the existing-note branch the note opens read-only, with undo and redo hidden
                // until the user taps edit.
                undo.setVisibility(View.GONE);
                redo.setVisibility(View.GONE);
                record_name.setText("修改记录");
                String time=intent.getStringExtra("time");
                record_time.setText(time);
                String content=intent.getStringExtra("content");
                performedit.setDefaultText(content);
                record_content.setText(content);
                // TYPE_NULL keeps the keyboard from typing into the field. Together with
                // setTextIsSelectable, the text stays selectable for copying but cannot be
                // changed.
                record_content.setInputType(InputType.TYPE_NULL);
                // An input type without the multi-line flag turns the field single-line. This call
                // after setInputType restores wrapping over several lines.
                record_content.setSingleLine(false);
                // 设置可以被选中,则复制功能才能分配显示
                record_content.setTextIsSelectable(true);
                // 复制时的处理逻辑
                record_content.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        // The ids 0 and 1 match the items that onPrepareActionMode adds.
                        switch (item.getItemId()) {
                            case 0: // item0, 选择的是全选
                                //直接全选
                                record_content.selectAll();
                                break;
                            // A handle dragged back past the other puts start after end, so
                            // substring takes the smaller one first.
                            case 1: // item1, 选择的是复制
                                // 获取系统剪贴板，然后设置剪贴内容
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                //获取编辑框内容的开始位置
                                int start = record_content.getSelectionStart();
                                //获取编辑框内容的结束位置
                                int end = record_content.getSelectionEnd();
                                //获取复制内容
                                String res = record_content.getText().toString().substring(Math.min(start, end), Math.max(start, end));
                                //设置到剪切板，第一个参数为lable
                                ClipData clip = ClipData.newPlainText(null, res);
                                //设置剪切板内容
                                clipboard.setPrimaryClip(clip);
                                //结束选择
                                mode.finish();
                                break;
                        }
                        // Returns true for every item id, so the click is treated as handled even
                        // for ids other than 0 and 1.
                        return true;
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        // Returning true lets the selection mode start, so the custom menu can be
                        // shown.
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        // 清除ActionMode默认item
                        menu.clear();
                        menu.add(1, 0, 0, "全选");
                        menu.add(1, 1, 0, "复制");
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {

                    }
                });
                // The edit icon marks that the next tap of this button turns on editing.
                record_saveOrEdit.setBackgroundResource(R.drawable.edit);
                saveEdit="edit";
            }else{
                //设置输入类型为文本
                record_content.setInputType(InputType.TYPE_CLASS_TEXT);
                record_content.setSingleLine(false);
                //打开键盘
                InputMethodManager imm =(InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state, which shows it here because this
                // screen has just opened.
                imm.toggleSoftInput(0, 0);
                record_content.requestFocus();
                record_content.setTextIsSelectable(true);
                // 编辑状态下不提供自定义选择菜单
                record_content.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return true;
                    }
                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }
                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                    }
                });
                record_saveOrEdit.setBackgroundResource(R.drawable.save);
                saveEdit="save";
                // Undo and redo are offered only while the field is editable.
                undo.setVisibility(View.VISIBLE);
                redo.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.record_back://返回
                // Result code 2 is returned to whichever activity started this one, the same as
                // with the system back button.
                setResult(2);
                finish();
                break;
            case R.id.record_saveOrEdit://保存或编辑
                // "save" means the field is currently editable, so this tap stores the text.
                if(saveEdit.equals("save")){//保存
                    //获取内容
                    String content=record_content.getText().toString().trim();
                    //判断是保存还是修改
                    if(id!=0){//修改
                        //判断修改的内容是否为空
                        if(content.length()>0){
                            //写入到数据库
                            String time=helper.getNowTime();
                            // updateData reports success as a boolean. On false the field stays
                            // editable and only a toast is shown.
                            boolean flag=helper.updateData(id,content,time);
                            //判断是否修改成功
                            if(flag){
                                showToast("保存成功!");
                                record_time.setText(time);
                                undo.setVisibility(View.GONE);
                                redo.setVisibility(View.GONE);
                                //显示状态修改
                                // 获取初始内容
                                performedit.setDefaultText(content);
                                record_content.setInputType(InputType.TYPE_NULL);
                                record_content.setSingleLine(false);
                                //关闭键盘
                                InputMethodManager imms = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                                // Hides the keyboard, because the field is read-only again after
                                // saving.
                                imms.hideSoftInputFromWindow(record_content.getWindowToken(), 0); //强制隐藏键盘
                                // 设置可以被选中,则复制功能才能分配显示
                                record_content.setTextIsSelectable(true);
                                // 复制时的处理逻辑
                                record_content.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                                    @Override
                                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                                        switch (item.getItemId()) {
                                            case 0: // item0, 选择的是全选
                                                //直接全选
                                                record_content.selectAll();
                                                break;
                                            case 1: // item1, 选择的是复制
                                                // 获取系统剪贴板，然后设置剪贴内容
                                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                //获取编辑框内容的开始位置
                                                int start = record_content.getSelectionStart();
                                                //获取编辑框内容的结束位置
                                                int end = record_content.getSelectionEnd();
                                                //获取复制内容
                                                String res = record_content.getText().toString().substring(Math.min(start, end), Math.max(start, end));
                                                //设置到剪切板，第一个参数为lable
                                                ClipData clip = ClipData.newPlainText(null, res);
                                                //设置剪切板内容
                                                clipboard.setPrimaryClip(clip);
                                                //结束选择
                                                mode.finish();
                                                break;
                                        }
                                        return true;
                                    }
                                    @Override
                                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                                        return true;
                                    }
                                    @Override
                                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                                        // 清除ActionMode默认item
                                        menu.clear();
                                        menu.add(1, 0, 0, "全选");
                                        menu.add(1, 1, 0, "复制");
                                        return false;
                                    }
                                    @Override
                                    public void onDestroyActionMode(ActionMode mode) {
                                    }
                                });
                                // Switches the button back, so the next tap enters edit mode
                                // again.
                                record_saveOrEdit.setBackgroundResource(R.drawable.edit);
                                saveEdit="edit";

                            }else{
                                showToast("保存失败!");
                            }
                        }else{
                            showToast("内容不能为空!");
                        }
                    }else{//保存
                        //判断修改的内容是否为空
                        if(content.length()>0){
                            //写入到数据库
                            boolean flag=helper.insertData(content,helper.getNowTime());
                            //判断是否保存成功
                            if(flag){
                                showToast("保存成功!");
                                undo.setVisibility(View.GONE);
                                redo.setVisibility(View.GONE);
                                //显示状态修改
                                // 获取初始内容
                                performedit.setDefaultText(content);
                                //查询数据库获取id
                                List<ItemBean> list=helper.queryData();
                                // Takes the id of the first item that queryData returns as this
                                // note's id. id is then non-zero, so the next save goes through
                                // updateData instead of inserting a second row.
                                id=list.get(0).getId();
                                record_content.setInputType(InputType.TYPE_NULL);
                                record_content.setSingleLine(false);
                                //关闭键盘
                                InputMethodManager imms = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                                imms.hideSoftInputFromWindow(record_content.getWindowToken(), 0); //强制隐藏键盘
                                // 设置可以被选中,则复制功能才能分配显示
                                record_content.setTextIsSelectable(true);
                                // 复制时的处理逻辑
                                record_content.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                                    @Override
                                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                                        switch (item.getItemId()) {
                                            case 0: // item0, 选择的是全选
                                                //直接全选
                                                record_content.selectAll();
                                                break;
                                            case 1: // item1, 选择的是复制
                                                // 获取系统剪贴板，然后设置剪贴内容
                                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                //获取编辑框内容的开始位置
                                                int start = record_content.getSelectionStart();
                                                //获取编辑框内容的结束位置
                                                int end = record_content.getSelectionEnd();
                                                //获取复制内容
                                                String res = record_content.getText().toString().substring(Math.min(start, end), Math.max(start, end));
                                                //设置到剪切板，第一个参数为lable
                                                ClipData clip = ClipData.newPlainText(null, res);
                                                //设置剪切板内容
                                                clipboard.setPrimaryClip(clip);
                                                //结束选择
                                                mode.finish();
                                                break;
                                        }
                                        return true;
                                    }

                                    @Override
                                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                                        return true;
                                    }

                                    @Override
                                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                                        // 清除ActionMode默认item
                                        menu.clear();
                                        menu.add(1, 0, 0, "全选");
                                        menu.add(1, 1, 0, "复制");
                                        return false;
                                    }

                                    @Override
                                    public void onDestroyActionMode(ActionMode mode) {
                                    }
                                });
                                record_saveOrEdit.setBackgroundResource(R.drawable.edit);
                                saveEdit="edit";
                            }else{
                                showToast("保存失败!");
                            }
                        }else{
                            showToast("内容不能为空!");
                        }
                    }
                }else{//切换为编辑
                    //设置输入类型为文本
                    record_content.setInputType(InputType.TYPE_CLASS_TEXT);
                    record_content.setSingleLine(false);
                    //打开键盘
                    InputMethodManager imm =(InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, 0);
                    record_content.requestFocus();
                    record_content.setTextIsSelectable(true);
                    // 编辑状态下不提供自定义选择菜单
                    record_content.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                            return false;
                        }
                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            return true;
                        }
                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            return false;
                        }
                        @Override
                        public void onDestroyActionMode(ActionMode mode) {
                        }
                    });
                    record_saveOrEdit.setBackgroundResource(R.drawable.save);
                    saveEdit="save";
                    // Puts the cursor at the trimmed length. For example, with "abc  " the cursor
                    // sits after "c", at index 3, not at the very end.
                    String content=record_content.getText().toString().trim();
                    record_content.setSelection(content.length());
                    undo.setVisibility(View.VISIBLE);
                    redo.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.undo:
                // The undo/redo cases here and in onCreate lead to the same PerformEdit calls.
                performedit.undo();
                break;
            case R.id.redo:
                performedit.redo();
                break;
            default:
                break;
        }
    }

    /**
     * Styles the default toast view: centred, with the shape1 background, extra padding and white
     * text. It assumes the view is a LinearLayout whose first child is the message TextView.
     */
    public void showToast(String msg){
        Toast toast=Toast.makeText(this,msg,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView=(LinearLayout) toast.getView();
        toastView.setBackgroundResource(R.drawable.shape1);
        toastView.setPadding(20,10,20,10);
        TextView message=(TextView)toastView.getChildAt(0);
        message.setTextColor(Color.WHITE);
        toast.show();

    }

    @Override
    public void onBackPressed() {
        // Back behaves like the on-screen back button and returns result code 2.
        setResult(2);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
