/*
 * Blocking privacy notice shown as a bottom sheet, which closes itself only through its accept
 * button. The constructor sets the layout first and then wires the views, since the lookups need
 * the inflated content. Accepting stores a flag through SimpleLaunchSP and dismisses, while
 * declining only shows a toast. The notice body holds the same text in simplified Chinese,
 * traditional Chinese and English, and each agreement title inside it is turned into a link.
 */
package com.milavan.wireless.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.commonlibrary.utils.DeviceUtils2;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.SimpleLaunchSP;
import com.milavan.wireless.utils.ToastUtil;

public class PrivacyProtectDialog extends Dialog {

    /**
     * Used by the decline handler for the toast and its string, and to resolve the link URLs.
     */
    protected Context mContext;

    public PrivacyProtectDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        // Must run before initView, whose findViewById calls need the content already set. An
        // override in a subclass runs from this constructor, before that subclass's own fields are
        // initialized.
        inflateContentView();
        initView();
    }

    /**
     * init dialog 子类实现布局
     */
    public void inflateContentView() {
        setContentView(R.layout.privacy_protect_dialog);
    }


    private void initView() {
        adjustLayout();
        // With both turned off, the back key and outside taps do not close the dialog. The accept
        // button is the only control here that dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView positiveTextView = (TextView) findViewById(R.id.privacy_protect_positive);
        TextView negativeTextView = (TextView) findViewById(R.id.privacy_protect_negative);
        positiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is stored exactly as spelled here, so any code that reads the flag must
                // use the same string.
                SimpleLaunchSP.getInstance().saveStorage("privacy_protect_old_ueser", true);
                dismiss();
            }
        });

        negativeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the dialog open, so the user stays on it until accepting.
                ToastUtil.show(mContext, mContext.getResources().getString(R.string.privacy_not_confirm_toast_text), Toast.LENGTH_SHORT);
            }
        });

        SpannableLinkTextView humanityCardTextView = (SpannableLinkTextView) findViewById(R.id.privacy_protect_content);
        humanityCardTextView.setText("亲爱的用户，感谢您对蓝鲸一直以来的支持！为了更好地保护您的权益，同时遵守相关监管要求，请认真阅读《蓝鲸物流服务用户协议》、《蓝鲸物流服务隐私政策》，特向您说明如下：\n"
                + "1、为向您提供包裹物流状态查询、跨境包裹集运等功能，我们会收集、使用您的相关信息（例如联系方式、收货地址、账户信息等）；\n"
                + "2、在提供服务所需的范围内，我们会按照合法、正当、必要的原则处理您的信息；\n"
                + "3、我们会采取业界主流的安全措施保护您的信息的安全；\n"
                + "4、未经您的授权同意或存在其他合法性依据，我们不会将您的信息共享至第三方或用于其他目的；\n"
                + "5、您可以通过服务内提供的功能或联系我们查询、更正、删除您的信息以及注销账户。\n" + " \n" + "親愛的用戶，感謝您對藍鯨一直以來的支持！為了更好地保護您的權益，同時遵守相關監管要求，請認真閱讀《藍鯨物流服務用戶協議》、《藍鯨物流服務隱私政策》，特向您說明如下：\n"
                + "1、為向您提供包裹物流狀態查詢、跨境包裹集運等功能，我們會收集、使用您的相關資料（例如聯繫方式、收貨地址、賬戶資料等）；\n"
                + "2、在提供服務所需的範圍內，我們會按照合法、正當、必要的原則處理您的資料；\n"
                + "3、我們會採取業界主流的安全措施保護您的資料的安全；\n"
                + "4、未經您的授權同意或存在其他合法性依據，我們不會將您的資料共享至第三方或用於其他目的；\n"
                + "5、您可以通過服務內提供的功能或聯繫我們查詢、更正、删除您的資料以及註銷賬戶。\n" + " \n" + "Dear users, thanks for your continued support for Bluewhale! To better protect your rights and interests and comply with relevant regulatory requirements, please read <Bluewhale Logistics Services Terms of Use> and <Bluewhale Logistics Services Privacy Policy> carefully. We hereby inform you of the following:\n"
                + "1. We will collect and use your information (such as contacts, delivery address, account details, etc.) to provide you with parcel logistics status inquiry, cross-border parcel consolidation and other functions;\n"
                + "2. We will process your information in accordance with the principles of lawfulness, legitimacy and necessity to the extent necessary for the provision of our services;\n"
                + "3. We will take industry-advanced security measures to protect the security of your information;\n"
                + "4. Without your consent or other available lawful basis, we will not share your information with any third party or use it for any other purpose;\n"
                + "5. You can query, correct, delete your information and deregister your account via the functions in the services or by contacting us.");


        // The labels are copied verbatim from the text above and matched to the URL array by
        // index. Even positions get the service-policy link and odd positions the privacy link,
        // one pair per language. Editing a title in the text means editing its label here as well.
        humanityCardTextView.setSpannableLinkTextArray(new String[]{"《蓝鲸物流服务用户协议》", "《蓝鲸物流服务隐私政策》","《藍鯨物流服務用戶協議》", "《藍鯨物流服務隱私政策》", "<Bluewhale Logistics Services Terms of Use>","<Bluewhale Logistics Services Privacy Policy>"}, new String[]{
                mContext.getResources().getString(R.string.service_policy_link),
                mContext.getResources().getString(R.string.privacy_protect_link),
                mContext.getResources().getString(R.string.service_policy_link),
                mContext.getResources().getString(R.string.privacy_protect_link),
                mContext.getResources().getString(R.string.service_policy_link),
                mContext.getResources().getString(R.string.privacy_protect_link),
                });

    }

    private void adjustLayout() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.horizontalMargin = 0f;
        lp.x = 0;
        // Width comes from DeviceUtils2 with the application instance rather than from the
        // dialog's own context.
        lp.width = DeviceUtils2.getScreenWidth(MilavanApplication.getInstance());
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
