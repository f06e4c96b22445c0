/*
 * A bottom-sheet guide dialog that showOptionDialog shows once: it passes a top margin in the
 * arguments, sends a display event and stores a shown flag under SP_KEY_KINGKONG_GUIDE_HAVE_SHOWN.
 * onCreate reads the margin and makes the dialog non-cancelable. onCreateView inflates the layout
 * and starts a three-second countdown on the confirm button. onStart forces the sheet to full
 * height and keeps it expanded. The user can dismiss it only after the countdown finishes, through
 * the confirm area or as a normal cancelable dialog, and onDestroyView stops the timer.
 */
package com.milavan.wireless.global.main.fragment.home.guide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.cnintl.biz_global.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.SharedPreUtils;

import unnamed.TrackingUtil;

public class KingKongeGuideShowDialog extends BottomSheetDialogFragment {
    /**
     * Public so other code can read the flag, which showOptionDialog writes as true after its show
     * call returns.
     */
    public static final String SP_KEY_KINGKONG_GUIDE_HAVE_SHOWN = "SP_KEY_KINGKONG_GUIDE_HAVE_SHOWN";
    private static final String TAG = "KingKongeGuideShowDialog";
    private static final String BUNDLE_KEY_TOPMARGIN = "topMargin";
    private View rootView;
    private Context mContext;
    /**
     * Pixel top margin for the guide content; it stays 0 when the dialog has no arguments.
     */
    private int topMargin = 0;
    /**
     * Held so onDestroyView can cancel it; otherwise onFinish could run after the view is gone and
     * call getResources on a detached fragment.
     */
    private CountDownTimer countDownTimer;

    /**
     * A null manager returns silently. The display event and the flag are recorded only after show
     * returns. If show throws, for example once the host state is saved, the Throwable is printed
     * and nothing is recorded, so the guide can be offered again.
     */
    public static void showOptionDialog(FragmentManager fragmentManager, int topMargin) {
        if (fragmentManager == null) return;

        KingKongeGuideShowDialog kingKongeGuideShowDialog = new KingKongeGuideShowDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_TOPMARGIN, topMargin);
        kingKongeGuideShowDialog.setArguments(bundle);
        try {
            kingKongeGuideShowDialog.show(fragmentManager, TAG);

            TrackingUtil.sendFieldEventWithPage("HOME_PAGE_GLOBAL", "kingkong_guide_display");

            SharedPreUtils.getInstance().saveStorage(SP_KEY_KINGKONG_GUIDE_HAVE_SHOWN, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            topMargin = bundle.getInt(BUNDLE_KEY_TOPMARGIN);
        }
        // Blocks back-press and outside-touch dismissal until the countdown's onFinish calls
        // setCancelable(true).
        this.setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kingkong_guide_show_dialog_layout, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        View guideContentView = rootView.findViewById(R.id.guide_contetn);
        View confirmLayoutView = rootView.findViewById(R.id.confirm_layout);
        final TextView confirmButtonView = rootView.findViewById(R.id.confirm_button);

        // The margin is applied only when the parent is a RelativeLayout; any other parent keeps
        // the layout's own margin.
        if (guideContentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guideContentView.getLayoutParams();
            layoutParams.topMargin = topMargin;
            guideContentView.setLayoutParams(layoutParams);
        }

        confirmLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KingKongeGuideShowDialog.this.dismiss();
                TrackingUtil.sendFieldEventWithPage("Page_IdentityCode", "kingkong_guide_click");
            }
        });

        // Must come after setOnClickListener, which makes the view clickable again; this way taps
        // are ignored until the countdown ends.
        confirmLayoutView.setClickable(false);

        // Three seconds in total, with a tick every second.
        countDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so the value is incremented before display: 2990 ms
                // left gives 2, which is shown as "(3)".
                int seconds = (int) (millisUntilFinished / 1000);
                if (confirmButtonView != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(MilavanApplication.getInstance().getResources().getText(R.string.identity_code_button_ok)).append(" (").append(++seconds).append(")");
                    confirmButtonView.setText(sb.toString());
                }
            }

            public void onFinish() {
                // Re-enables dismissal and the confirm area, restores the plain label and switches
                // the button to the highlighted background.
                setCancelable(true);

                if (confirmLayoutView != null)
                    confirmLayoutView.setClickable(true);

                if (confirmButtonView != null) {
                    confirmButtonView.setText(getResources().getText(R.string.identity_code_button_ok));
                }
                if (confirmLayoutView != null) {
                    confirmLayoutView.setBackgroundResource(R.drawable.identity_code_function_show_dialog_button_high_bg);
                }
            }
        }.start();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        setPeekHeight();
    }

    /**
     * Runs from onStart, when the dialog window exists. It finds the design library's bottom-sheet
     * container, stretches it to full height with a transparent background, opens it expanded with
     * no collapsed or hidden state, and dims the window with translucent black. Any failure,
     * including a missing container, is caught and logged, and the sheet keeps its default
     * behaviour.
     */
    private void setPeekHeight() {

        try {
            Dialog dialog = getDialog();
            if (dialog == null || dialog.getWindow() == null) {
                return;
            }
            View bottomSheetView = dialog.getWindow().findViewById(android.support.design.R.id.design_bottom_sheet);
            if (bottomSheetView.getLayoutParams() != null) {
                bottomSheetView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            bottomSheetView.setBackgroundResource(android.R.color.transparent);
            final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            sheetBehavior.setSkipCollapsed(true);
            sheetBehavior.setHideable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                ColorDrawable dw = new ColorDrawable(Color.parseColor("#77000000"));
                window.setBackgroundDrawable(dw);
            }

            // Dragging snaps the sheet straight back to expanded, so the user cannot pull it down.
            sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        } catch (Throwable e) {
            MilavanLogger.e(TAG, "setPeekHeight error", e);
        }
    }
}
