/*
 * Renders one lettered answer option, a letter label beside its content text, and recolors it to
 * show that option's state. Each setChoose call writes the label letter and the content, records
 * the letter's string in currentItem and resets the normal style. The other style setters then
 * switch the label background and text colors to mark the option as selected, right or wrong. Both
 * text views are only bound in onFinishInflate, so every setter except setCurrentItem needs the
 * view to have been inflated from a layout containing them.
 */
package com.solrera.schoolfoodsafetysupervision.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;

public class TrainChooseItemView extends LinearLayout {


    TextView tv_choose_content;
    TextView tv_choose_title;


    /**
     * Holds the string of the letter label currently shown, starting as the choose_a string in
     * each constructor.
     */
    public String currentItem;

    public TrainChooseItemView(Context context) {
        super(context);
        currentItem = getResources().getString(R.string.choose_a);
    }

    public TrainChooseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentItem = getResources().getString(R.string.choose_a);

    }

    public TrainChooseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentItem =

        getResources().getString(R.string.choose_a);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

        tv_choose_content = findViewById(R.id.tv_choose_content);
        tv_choose_title = findViewById(R.id.tv_choose_title);

    }


    public String getCurrentItem() {
        return currentItem;
    }

    /**
     * Changes only the stored letter; the label text and its styling stay as they are.
     */
    public void setCurrentItem(String currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * Each setChoose method repeats these steps with its own letter resource, A through F, and
     * ends by resetting the normal style so any earlier marking is cleared.
     */
    public void setChooseA(String chooseContent) {
        currentItem = getResources().getString(R.string.choose_a);
        tv_choose_title.setText(R.string.choose_a);
        tv_choose_content.setText(chooseContent);
        setNormalBg();
    }

    public void setChooseB(String chooseContent) {
        currentItem = getResources().getString(R.string.choose_b);
        tv_choose_title.setText(R.string.choose_b);
        tv_choose_content.setText(chooseContent);
        setNormalBg();
    }

    public void setChooseC(String chooseContent) {
        currentItem = getResources().getString(R.string.choose_c);
        tv_choose_title.setText(R.string.choose_c);
        tv_choose_content.setText(chooseContent);
        setNormalBg();
    }

    public void setChooseD(String chooseContent) {
        currentItem = getResources().getString(R.string.choose_d);
        tv_choose_title.setText(R.string.choose_d);
        tv_choose_content.setText(chooseContent);
        setNormalBg();
    }

    public void setChooseE(String chooseContent) {
        currentItem = getResources().getString(R.string.choose_e);
        tv_choose_title.setText(R.string.choose_e);
        tv_choose_content.setText(chooseContent);
        setNormalBg();
    }

    public void setChooseF(String chooseContent) {
        currentItem = getResources().getString(R.string.choose_f);
        tv_choose_title.setText(R.string.choose_f);
        tv_choose_content.setText(chooseContent);
        setNormalBg();
    }

    /**
     * Marks the option correct: the label gets the btn_choose_selected background with white text,
     * and the content turns theme green.
     */
    public void setRightBg() {
        tv_choose_title.setBackgroundResource(R.drawable.btn_choose_selected);
        tv_choose_title.setTextColor(getResources().getColor(R.color.white));
        tv_choose_content.setTextColor(getResources().getColor(R.color.theme_green_right));
    }

    /**
     * Same label change as setRightBg, but the content text keeps its current color.
     */
    public void setRightBgLogo() {
        tv_choose_title.setBackgroundResource(R.drawable.btn_choose_selected);
        tv_choose_title.setTextColor(getResources().getColor(R.color.white));
    }

    public void setSelectedBg() {
        tv_choose_title.setBackgroundResource(R.drawable.btn_choose_right);
        tv_choose_title.setTextColor(getResources().getColor(R.color.white));
        tv_choose_content.setTextColor(getResources().getColor(R.color.theme_blue_main));
    }

    public void setSelectedBgBlack() {
        tv_choose_title.setBackgroundResource(R.drawable.btn_choose_right_black);
        tv_choose_title.setTextColor(getResources().getColor(R.color.white));
        tv_choose_content.setTextColor(getResources().getColor(R.color.theme_gray_text_01));
    }

    /**
     * Marks the option wrong, with the wrong background on the label and theme red on the content.
     */
    public void setWrongBg() {
        tv_choose_title.setBackgroundResource(R.drawable.btn_choose_wrong);
        tv_choose_title.setTextColor(getResources().getColor(R.color.white));
        tv_choose_content.setTextColor(getResources().getColor(R.color.theme_red_error));
    }

    /**
     * Restores the unmarked look, with both texts in theme_gray_text_01.
     */
    public void setNormalBg() {
        tv_choose_title.setBackgroundResource(R.drawable.btn_choose_normal);
        tv_choose_title.setTextColor
                (getResources().getColor(R.color.theme_gray_text_01));
        tv_choose_content.setTextColor(getResources().getColor(R.color.theme_gray_text_01));
    }
}
