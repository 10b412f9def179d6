/*
 * Shows one-time onboarding overlays that highlight a target view, each identified by the guide
 * model's text label. showGuide skips dead activities and labels already flagged in SpStore, then
 * builds a guide whose placement, offset, touch behaviour and cutout are all chosen by label, and
 * keeps it in a static map. When the guide is shown, the flag is stored; when it is dismissed, the
 * model's callback runs and then removeGuide. removeGuide is the only place entries leave the map.
 */
package com.melvedor.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.blankj.utilcode.util.SizeUtils;
import com.melvedor.ui.guideview.GuideBuilder;
import com.melvedor.ui.guideview.core.Guide;
import com.melvedor.ui.guideview.highlight.GuideComponent;
import com.melvedor.ui.guideview.highlight.GuideOptions;
import com.melvedor.ui.guideview.highlight.HighlightOptions;
import com.melvedor.ui.guideview.highlight.HighlightShape;
import com.melvedor.ui.guideview.listener.GuideListener;

import java.util.HashMap;

public class GuideViewHelper {

    /**
     * Keyed by label, so showing another guide with the same label replaces the stored entry
     * without dismissing the earlier guide.
     */
    private static HashMap<String, Guide> guideViews = new HashMap<>();

    /**
     * 新手引导
     */
    public static void showGuide(@NonNull GuideModel guideModel) {
        if (ActivityUtil.isActivityDead(guideModel.getActivity())){
            return;
        }
        // The label doubles as the preference key, so each label is offered until a guide with
        // that label has actually been shown. The flag is written in onShown, not here.
        boolean hasShown = SpStore.getInstance(guideModel.getActivity()).getBoolean(guideModel.getText(), false);
        if(hasShown){
            return;
        }

        Guide guide = GuideBuilder.from(guideModel.getActivity())
                .setLabel(guideModel.getText())
                .setAutoDismiss(false)
                .addHighlight(buildHighlight(guideModel))
                .setListener(new GuideListener() {
                    @Override
                    public void onShown(Guide guide) {
                        SpStore.getInstance(guideModel.getActivity()).putBoolean2(guideModel.getText(), true);
                    }

                    @Override
                    public void onDismiss(Guide guide) {
                        if (guideModel.getCallback() != null) {
                            guideModel.getCallback().onGuideDismiss();
                        }
                        // Clears the map entry so the static map no longer holds this guide;
                        // removeGuide also calls dismiss on it.
                        GuideViewHelper.removeGuide(guideModel.getText());
                    }
                }).build();
        // If build returns null, nothing is stored or logged.
        if (guide != null) {
            guideViews.put(guideModel.getText(), guide);
            LogUtil.logEvent(guideModel.getText(), "GUIDE VIEW ADD");
        }
    }

    /**
     * Unknown labels are ignored. The entry is removed before dismiss, so if dismiss leads back
     * here through onDismiss, the second call finds no entry and returns.
     */
    public static void removeGuide(@NonNull String label) {
        Guide guide = guideViews.get(label);
        if (guide == null) {
            return;
        }
        guideViews.remove(label);
        guide.dismiss();
        LogUtil.logEvent(label, "GUIDE VIEW REMOVE");
    }

    /**
     * Highlights the target as a rounded rectangle. The two news labels stay up when the user
     * touches outside the target; every other label dismisses on touch.
     */
    private static HighlightOptions buildHighlight(GuideModel guideModel) {
        HighlightOptions options = HighlightOptions.builder()
                .setTargetView(guideModel.getTargetView(), HighlightShape.Kind.ROUND_RECTANGLE,
                        SizeUtils.dp2px(10), SizeUtils.dp2px(1), buildGuide(guideModel));
        if (guideModel.getText().equals("guide_view_news") || guideModel.getText().equals("guide_view_news_detail")) {
            options.setDismissOnTouch(false);
        } else {
            options.setDismissOnTouch(true);
        }

        return options;
    }

    /**
     * Combines the model's click listener and its layout component, placed by the label's gravity
     * and offset, with a custom drawer that erases the highlight area.
     */
    private static GuideOptions buildGuide(GuideModel guideModel) {
        return new GuideOptions.PlayerCallback().setClickListener(guideModel.getClickListener()).addComponent(
                new GuideComponent(guideModel.getLayoutRes(), getGuideGravity(guideModel.getText()), getGuideOffset(guideModel.getText()),
                        guideModel.getTargetId(), guideModel.getDismissListener())).setHighlightDrawer((canvas, rectF) -> {
            drawGuideHighlight(guideModel, canvas, rectF);
        })
                .build();
    }

    private static void drawGuideHighlight(GuideModel guideModel, Canvas canvas, RectF rect) {
        drawHighlight(canvas, rect, guideModel.getText());
    }

    /**
     * Labels not listed fall back to TOP; for example, "get_money_method" yields LEFT | BOTTOM.
     */
    private static int getGuideGravity(String label) {
        switch (label) {
            case "guide_view_2":

                return Gravity.BOTTOM;

            case "guide_view_news":
            case "guide_view_news_detail":

                return Gravity.START;

            case "get_money_method":
                return Gravity.LEFT | Gravity.BOTTOM;

            case "coin_show_guide":
            case "family_pay_show_guide":
            case "step_pay_show_guide":
            case "shark_redpackage_show_guide":
            case "new_user_guide_two":

                return Gravity.CENTER | Gravity.BOTTOM;

            case "task_show_guide":
            case "shark_coupon_show_guide":
            case "old_user_guide":

                return Gravity.CENTER | Gravity.TOP;

            case "shopping_coupon_show_guide":

                return Gravity.LEFT;

            default:
                return Gravity.TOP;
        }

    }

    /**
     * Values are pixels converted from dp. "guide_view_news" is the only negative offset, at
     * -20dp; unlisted labels get 5dp, the same as "guide_view_1".
     */
    private static int getGuideOffset(String label) {
        int offset;
        switch (label) {

            case "guide_view_1":

                offset = SizeUtils.dp2px(5);
                break;

            case "guide_view_2":

                offset = SizeUtils.dp2px(1);
                break;

            case "guide_view_3":

                offset = SizeUtils.dp2px(10);
                break;

            case "guide_view_4":

                offset = SizeUtils.dp2px(25);
                break;

            case "guide_view_5":

                offset = SizeUtils.dp2px(20);
                break;

            case "guide_view_news":
                offset = -SizeUtils.dp2px(20);
                break;
            case "guide_view_news_detail":
                offset = SizeUtils.dp2px(30);
                break;

            default:
                offset = SizeUtils.dp2px(5);
                break;

        }


        return offset;
    }

    /**
     * A paint in CLEAR mode erases the pixels inside the rect, cutting a hole in the overlay over
     * the target. The rect is enlarged in place, so the caller's RectF is changed. For example,
     * "guide_view_2" widens only horizontally, by 20dp on each side, which is 40px per side at
     * density 2.
     */
    private static void drawHighlight(Canvas canvas, RectF rect, String label) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        float offset;


        switch (label) {
            case "guide_view_news":
            case "guide_view_1":
                offset = SizeUtils.dp2px(5);

                rect.left -= offset;
                rect.top -= offset;
                rect.right += offset;
                rect.bottom += offset;

                break;
            case "guide_view_2":
                offset = SizeUtils.dp2px(20);

                rect.left -= offset;
                rect.right += offset;

                break;
            case "guide_view_3":
                offset = SizeUtils.dp2px(10);

                rect.left -= offset;
                rect.top -= offset;
                rect.right += offset;
                rect.bottom += offset;

                break;
            case "guide_view_4":

                rect.left -= SizeUtils.dp2px(20);
                rect.top -= SizeUtils.dp2px(25);
                rect.right += SizeUtils.dp2px(20);
                rect.bottom += SizeUtils.dp2px(10);

                break;
            case "guide_view_5":

                rect.left -= SizeUtils.dp2px(25);
                rect.top -= SizeUtils.dp2px(20);
                rect.right += SizeUtils.dp2px(20);
                rect.bottom += SizeUtils.dp2px(30);

                break;


            // Unlisted labels get 5dp on every side, the same as "guide_view_news" and
            // "guide_view_1".
            default:
                offset = SizeUtils.dp2px(5);

                rect.left -= offset;
                rect.top -= offset;
                rect.right += offset;
                rect.bottom += offset;

        }

        // Below Lollipop the cutout is drawn as a plain rectangle without rounded corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(rect, SizeUtils.dp2px(10), SizeUtils.dp2px(10), mPaint);
        } else {
            canvas.drawRect(rect, mPaint);
        }
    }

}
