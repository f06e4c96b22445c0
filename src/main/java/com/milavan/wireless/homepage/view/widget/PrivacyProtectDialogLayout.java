/*
 * Base layout for a two-button privacy dialog. Subclasses supply the layout id and set up their
 * own views, while this class finds the positive and negative buttons by fixed ids and sets their
 * texts and click listeners. The layout must contain privacy_protect_positive and
 * privacy_protect_negative, or the later setters fail.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.core.R;

public abstract class PrivacyProtectDialogLayout extends RelativeLayout {

    private TextView negativeButton;
    private TextView positiveButton;

    /**
     * Texts are applied after the three-argument constructor has inflated the layout and found the
     * buttons.
     */
    public PrivacyProtectDialogLayout(Context context, String[] buttonTexts) {
        this(context, null, 0);
        setButtonTexts(buttonTexts);

    }


    public PrivacyProtectDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId and initViews run from this superclass constructor, before any subclass
        // field initializers, so they cannot rely on subclass fields.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        positiveButton = findViewById(R.id.privacy_protect_positive);
        negativeButton = findViewById(R.id.privacy_protect_negative);
        initViews(view);
    }


    protected abstract int getLayoutId();

    protected abstract void initViews(View contentView);

    /**
     * Index 0 goes to the positive button and index 1 to the negative one. A null array or one
     * with fewer than two entries keeps the layout's texts, and extra entries are ignored.
     */
    private void setButtonTexts(String[] buttonTexts) {
        if (buttonTexts == null || buttonTexts.length < 2) {
            return;
        }
        String positiveButtonText = buttonTexts[0];
        String negativeButtonText = buttonTexts[1];
        positiveButton.setText(positiveButtonText);
        negativeButton.setText(negativeButtonText);
    }


    /**
     * A null listener is ignored, which leaves any listener already set in place;
     * setRefuseListener does the same for the negative button.
     */
    public void setConfirmListener(OnClickListener confirmListener) {
        if (confirmListener == null) {
            return;
        }
        positiveButton.setOnClickListener(confirmListener);
    }

    public void setRefuseListener(OnClickListener refuseListener) {
        if (refuseListener == null) {
            return;
        }
        negativeButton.setOnClickListener(refuseListener);
    }

}
