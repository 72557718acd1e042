/*
 * Lets the user pick a text size and a text color, stored under the keys textSize and textColor in
 * the private preferences file data. init loads the saved values, defaulting to 15 and black, and
 * checks the matching radio buttons. checkedMethod then keeps the two fields in step with later
 * choices. Nothing is saved until sure is pressed, which writes both fields and returns to
 * Main2Activity; back and cancel just close the screen and drop the choices.
 */
package com.example.notebook5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SetActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView set_back; //设置界面退出按钮
    Button cancel, sure;
    private TextView textSizeTitle;
    private RadioGroup groupsize, groupcolor;
    RadioButton small, middle, big, black, red, green, blue, magenta;//单选按钮

    /**
     * Hold the pending choice: they start as the saved values and change with each radio tap, but
     * reach storage only when sure is pressed.
     */
    int textSize, textColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        //初始化
        set_back = findViewById(R.id.set_back);
        cancel = findViewById(R.id.cancel);
        sure = findViewById(R.id.sure);

        set_back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);

        init();
        // Running init first means its setChecked calls fire no listener; the reverse order would
        // also work, because each listener maps the button back to the value init read.
        checkedMethod();
    }
    //初始化
    public void init(){
        textSizeTitle = findViewById(R.id.textSizeTitle);

        groupsize = findViewById(R.id.groupsize);//找到单选组对象
        groupcolor = findViewById(R.id.groupcolor);//找到单选组对象

        small = findViewById(R.id.small);//找到单选按钮对象
        middle = findViewById(R.id.middle);//找到单选按钮对象
        big = findViewById(R.id.big);//找到单选按钮对象

        black = findViewById(R.id.black);//找到单选按钮对象
        red = findViewById(R.id.red);//找到单选按钮对象
        green = findViewById(R.id.green);//找到单选按钮对象
        blue = findViewById(R.id.blue);//找到单选按钮对象
        magenta = findViewById(R.id.magenta);//找到单选按钮对象

        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // A stored size other than 12, 15 or 18 matches no case below, so no size button is
        // checked and textSize keeps the stored value until one is picked.
        textSize = sharedPreferences.getInt("textSize", 15);
        textColor = sharedPreferences.getInt("textColor", Color.BLACK);
        //根据sharedPreferences选中对应的单选按钮
        switch (textSize){
            case 12:
                small.setChecked(true);
                break;
            case 15:
                middle.setChecked(true);
                break;
            case 18:
                big.setChecked(true);
                break;
        }
        // Color.BLACK and the others are compile-time int constants, so they can serve as case
        // labels; a saved color that is none of the five leaves the color group unchecked.
        switch (textColor){
            case Color.BLACK:
                black.setChecked(true);
                break;
            case Color.RED:
                red.setChecked(true);
                break;
            case Color.GREEN:
                green.setChecked(true);
                break;
            case Color.BLUE:
                blue.setChecked(true);
                break;
            case Color.MAGENTA:
                magenta.setChecked(true);
                break;
        }
    }
    //选择方法
    public void  checkedMethod(){
        groupsize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to a size from the same 12, 15 and 18 set that init
                // recognizes, so a saved choice comes back checked on the next load.
                switch (i) {
                    case R.id.small:
                        textSize = 12;
                        break;
                    case R.id.middle:
                        textSize = 15;
                        break;
                    case R.id.big:
                        textSize = 18;
                        break;
                }
            }
        });

        // Each color button stores the same constant that init compares against, so the chosen
        // color is found again on the next load.
        groupcolor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.black:
                        textColor = Color.BLACK;
                        break;
                    case R.id.red:
                        textColor = Color.RED;
                        break;
                    case R.id.green:
                        textColor = Color.GREEN;
                        break;
                    case R.id.blue:
                        textColor = Color.BLUE;
                        break;
                    case R.id.magenta:
                        textColor = Color.MAGENTA;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and cancel both finish without writing, so any changes held in the fields are
            // lost.
            case R.id.set_back:
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.sure:
                // Both keys go through one editor, so a single commit saves them together.
                SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                editor.putInt("textSize", textSize);
                editor.putInt("textColor", textColor);
                // commit() writes synchronously, so the new values are saved before Main2Activity is
                // started again.
                editor.commit();

                Intent intent = new Intent(SetActivity.this, Main2Activity.class);
                // Activities above an existing Main2Activity in the task are finished. Without
                // FLAG_ACTIVITY_SINGLE_TOP, a standard-mode instance is recreated rather than
                // reused.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // This also closes the screen when no Main2Activity was in the task for CLEAR_TOP to
                // clear.
                finish();
                break;
        }
    }
}
