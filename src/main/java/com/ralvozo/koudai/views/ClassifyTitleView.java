/*
 * A category title cell: a FrameLayout that inflates its row layout into itself, binds the title
 * text and selection marker with ButterKnife, and carries a category id and position for its user.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvozo.koudai.R;

public class ClassifyTitleView extends FrameLayout {

    @BindView(R.id.classify_title)
    TextView mTitle;
    @BindView(R.id.classify_tag)
    View mChooseTag;

    /**
     * Title, id and position are only stored here and read back through the getters; nothing in
     * this class reacts to them.
     */
    private String title = "";
    private int cateid = 0;
    private int catepos = 0;

    public ClassifyTitleView(@NonNull Context context) {
        super(context);
        initBaseView(context);
    }

    public ClassifyTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBaseView(context);
    }

    private void initBaseView(Context context){
        // Inflating with this view as root attaches the row to it, so the bound ids are looked up
        // inside it.
        View layout = LayoutInflater.from(context).inflate(R.layout.list_item_classify_title, this);
        ButterKnife.bind(this,layout);
    }

    public void setTitleText(String titleText){
        mTitle.setText(titleText);
        title = titleText;
    }
    public void setCateid(int id){this.cateid = id;}
    public int getCatepos() {
		return catepos;
	}
	public void setCatepos(int catepos) {
		this.catepos = catepos;
	}
	/**
	 * Selected titles are bold with the marker visible; unselected ones are normal weight with the
	 * marker INVISIBLE, which keeps its space so the text does not shift.
	 */
	public void setIsChoose(boolean isChoose){
        if(isChoose){
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mChooseTag.setVisibility(VISIBLE);
        }else{
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mChooseTag.setVisibility(INVISIBLE);
        }
    }
    public int getCateId(){return cateid;}
}
