/*
 * Shows a reward notice with a headline amount and three reward tiers, one of which is
 * highlighted. `setData` first calls `initView` to reset all three tiers to the yellow default,
 * then highlights the tier picked by the type code. `finished` records completion and changes the
 * notice text. `close` dismisses the dialog and, only after `finished(true)`, reports to the
 * listener. The annotated view fields are filled in by the companion binding class.
 */
package com.melvedor.dialog;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvedor.R;
import com.melvedor.dialog.abstracts.BaseDialog;

public class AwardNoticDialog extends BaseDialog {
    /**
     * Kept so the colors and drawables used for highlighting can be looked up from resources.
     */
    private Context mContext;
    private FinishListener listener;
    /**
     * Changed only by `finished`; `close` reads it to decide whether `onFinish` is called.
     */
    private boolean isFinished=false;
    @BindView(R.id.task_money)
    TextView bigMoney;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.money_show_item1)
    TextView item1Money;
    @BindView(R.id.money_show_noti1)
    TextView item1Notic;
    @BindView(R.id.money_show_item2)
    TextView item2Money;
    @BindView(R.id.money_show_noti2)
    TextView item2Notic;
    @BindView(R.id.money_show_item3)
    TextView item3Money;
    @BindView(R.id.money_show_noti3)
    TextView item3Notic;
    @BindView(R.id.growth_close)
    ImageView growthClose;

    /**
     * The layout is set here in the constructor, so it is already in place before any caller uses
     * `setData` or `finished`.
     */
    public AwardNoticDialog(Context context) {
        super(context);
        this.mContext=context;
        setContentView(R.layout.dialog_growth_reward1);
    }
    public void setListener(FinishListener listener){
        this.listener=listener;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The dialog is dismissed first; the listener runs afterwards, and only if `finished(true)`
     * was called and a listener was set.
     */
    @OnClick({R.id.growth_close})
    void close(View v){
        dismiss();
        if (isFinished){
            if (listener!=null){
                listener.onFinish();
            }
        }
    }
    /**
     * The type must not be null, since `equals` is called on it. For example, `setData("3", 2.5)`
     * shows "2.5元", highlights tier 2 and leaves tiers 1 and 3 yellow. Any other code still resets
     * the tiers and shows the notice, but leaves the headline amount unchanged.
     */
    public void setData(String type,double money){
        initView();
        if (type.equals("1")){
            // The amount uses Java's double-to-string conversion, so 2.0 is shown as "2.0元".
            bigMoney.setText(money+"元");
            //奖励提示
            item1Money.setTextColor(mContext.getResources().getColor(R.color.packet_money));
            // `setBackground` exists only from API 16, so on older devices the tier changes color
            // only.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                item1Money.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_money1));
            }
        }else if (type.equals("3")){
            bigMoney.setText(money+"元");
            item2Money.setTextColor(mContext.getResources().getColor(R.color.packet_money));
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                item2Money.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_money1));
            }
        }else if (type.equals("5")){
            bigMoney.setText(money+"元");
            item3Money.setTextColor(mContext.getResources().getColor(R.color.packet_money));
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                item3Money.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_money1));
            }
        }
    }
    /**
     * Resets every tier before a new highlight, so calling `setData` again never leaves an earlier
     * tier highlighted.
     */
    private void initView(){
        item1Money.setTextColor(mContext.getResources().getColor(R.color.yellow));
        item2Money.setTextColor(mContext.getResources().getColor(R.color.yellow));
        item3Money.setTextColor(mContext.getResources().getColor(R.color.yellow));
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            item1Money.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_money2));
            item2Money.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_money2));
            item3Money.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_money2));
        }
        notice.setVisibility(View.VISIBLE);
    }
    /**
     * The notice text changes only when the value is true; passing false keeps the current text
     * and stops `close` from calling the listener.
     */
    public void finished(boolean isFinished){
        this.isFinished=isFinished;
        if (this.isFinished){
            notice.setText("成长任务已完成");
        }
    }
    public interface FinishListener{
        void onFinish();
    }
}
