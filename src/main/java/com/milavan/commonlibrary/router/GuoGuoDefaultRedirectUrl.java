package com.milavan.commonlibrary.router;

import android.text.TextUtils;

import com.milavan.wireless.components.router.GuoGuoRouterUrls;

public class GuoGuoDefaultRedirectUrl {
    /**
     * Null or empty srcUrl skips the switch entirely and returns the empty string set on the first
     * line.
     */
    public static String getDefaultRedirectUrl(String srcUrl) {
        // The empty string also marks "no case matched", which the prefix fallback after the
        // switch tests for.
        String defaultUrl = "";
        if (!TextUtils.isEmpty(srcUrl)) {
            switch (srcUrl) {
                case "milavan390://startapp/onekeyopenbox":
                    defaultUrl = GuoGuoRouterUrls.ONE_KEY_OPEN_BOX;
                    break;
                // Two schemes share one result by falling through to a single assignment. The same
                // grouping is used for the postman, refund, take-express and pay-order labels
                // further down.
                case "milavan390://startapp/appointment_service":
                case "milavan://startapp/appointment_service":
                    defaultUrl = GuoGuoRouterUrls.WINDVANE_GO;
                    break;
                case "milavan://startapp/goodInfo":
                    defaultUrl = "guoguo://go/good_info";
                    break;
                case "guoguo://go/public_account_my_account_list":
                    // Bundle addresses are returned verbatim, with the version path segment and
                    // query string included. The method neither builds nor validates them, so
                    // changing a version means editing the literal here.
                    defaultUrl = "https://cdn.example/ch/pa/2.3.8/pa_list_android.jsbundle?navType=rn&__md__=PublicAccountList&__nc__=true&__ft__=js";
                    break;
                case "guoguo://go/pa_msg_list":
                    defaultUrl = "https://cdn.example/ch/pa/2.3.5/msg_list_android.jsbundle?navType=rn&__md__=MessageList&__nc__=true&__ft__=js";
                    break;
                // GuoGuoRouterUrls fields used as labels must be compile-time String constants.
                // Java rejects two labels with equal values, so adding a literal equal to an
                // existing constant stops the class from compiling.
                case GuoGuoRouterUrls.PUBLIC_ACCOUNT_MESSAGE_BOX:
                    defaultUrl = "https://cdn.example/ch/pa/2.3.8/msg_box_android.jsbundle?navType=rn&__md__=PublicServiceMessageListPage&__nc__=true&__ft__=js";
                    break;
                case "guoguo://go/pa_history_message_list":
                    defaultUrl = "https://cdn.example/ch/pa/2.4.1/oldmsg_list_android.jsbundle?navtype=rn&__md__=OldMessageList&__ft__=js";
                    break;
                case "milavan://startapp/sendpackage":
                    defaultUrl = "guoguo://go/sendpackage";
                    break;
                case "guoguo://go/postman_phone":
                    defaultUrl = "https://cdn.example/ch/pp/1.0.7/postman_phone_book_list_android.jsbundle?navtype=rn&__md__=PostmanPhoneBookList&__nc__=true&__ft__=js";
                    break;
                case "guoguo://go/sendPackageFromStation":
                    defaultUrl = "https://h5.example/stage-post/index.html";
                    break;
                case GuoGuoRouterUrls.SENDER_RECORD:
                    defaultUrl = "https://cdn-cn.example/app-weex/order_center/0.3.0/main/order-center-homepage.js?navtype=weex&__fc__=true&__bs__=black";
                    break;
                case GuoGuoRouterUrls.MESSAGE_BOX:
                    defaultUrl = "https://cdn.example/ch/mb/2.1.1/msg_center_android_merge.jsbundle?navtype=rn&__md__=CNMeasageCenterListPage&__ft__=mg&__pll__=1";
                    break;
                // Both constants fall through to the same address, so either input gives an
                // identical result.
                case GuoGuoRouterUrls.POSTMAN_ORDER:
                case GuoGuoRouterUrls.EXPRESS_REFUND:
                    defaultUrl = "https://miniapp.example?_ariver_appid=MINIAPP_ID";
                    break;
                // Three different route constants share one address and differ only in their
                // label.
                case GuoGuoRouterUrls.POSTMAN_TAKE_ORDER:
                case GuoGuoRouterUrls.POSTMAN_ORDER_DETAIL:
                case GuoGuoRouterUrls.PAY_ORDER:
                    defaultUrl = "https://miniapp.example?_ariver_appid=MINIAPP_ID&page=pages%2fdetail%2fdetail";
                    break;
                case GuoGuoRouterUrls.EXPRESS_RECORD:
                    defaultUrl = "https://miniapp.example?_ariver_appid=MINIAPP_ID&page=pages%2forder-list%2forder-list";
                    break;
                case "guoguo://go/batch_express_order":
                    defaultUrl = "https://miniapp.example?_ariver_appid=MINIAPP_ID&page=pages%2fmulti-order%2fmulti-order";
                    break;
                case "guoguo://go/time_selection":
                    defaultUrl = "https://cdn.example/ch/sm/2.4.6/time_selection_android_merge.jsbundle?navType=rn&__md__=TimeSelector&__nc__=true&__ft__=mg&__md5__=429c";
                    break;
                case "guoguo://go/re_time_selection":
                    defaultUrl = "https://cdn.example/ch/sm/2.4.34/re_time_selection_android_merge.jsbundle?navtype=rn&__md__=ReTimeSelector&__nc__=true&__ft__=mg&__md5__=7253";
                    break;
                case "guoguo://go/type_and_weight":
                    defaultUrl = "https://cdn.example/ch/sm/2.3.21/type_and_weight_android_merge.jsbundle?navType=rn&__md__=TypeAndWeightPage&__nc__=true&__ft__=mg&__md5__=6b2d";
                    break;
                case GuoGuoRouterUrls.INSURE_GOODS:
                    defaultUrl = "https://cdn.example/ch/sm/2.3.21/insure_goods_android_merge.jsbundle?navType=rn&__md__=InsureGoodsPage&__nc__=true&__ft__=mg&__md5__=1edf";
                    break;
                case "guoguo://go/assign_courier":
                    defaultUrl = "https://cdn.example/ch/sm/2.3.21/assign_courier_android_merge.jsbundle?navType=rn&__md__=SelectPostmanListView&__nc__=true&__ft__=mg&__md5__=997a";
                    break;
                case "guoguo://go/postman_take_order_trace":
                    defaultUrl = "https://cdn.example/ch/sm/2.4.30/take_order_trace_android_merge.jsbundle?navtype=rn&__md__=PostmanTakeOrderTracePage&__nc__=true&__ft__=mg&__md5__=f482";
                    break;
                case GuoGuoRouterUrls.POSTMAN_CANCEL_ORDER:
                    defaultUrl = "https://cdn.example/ch/sm/2.3.25/cancel_order_android_merge.jsbundle?navtype=rn&__md__=CancelOrderPage&__nc__=true&__ft__=mg&__md5__=0541";
                    break;
                case GuoGuoRouterUrls.ADDRESS_BOOK:
                    defaultUrl = "https://cdn.example/ch/ab/0.2.9/address_book_entry_android_merge.jsbundle?navtype=rn&__md__=AddressBookPage&__nc__=true&__ft__=mg&__md5__=ded8";
                    break;
                case GuoGuoRouterUrls.EDIT_ADDRESS:
                    defaultUrl = "https://cdn.example/ch/ab/0.2.14/edit_address_android_merge.jsbundle?navtype=rn&__md__=EditAddressPage&__nc__=true&__ft__=mg&__md5__=b61c";
                    break;
                case "guoguo://go/address_association":
                    defaultUrl = "https://cdn.example/ch/ab/0.2.16/address_association_android_merge.jsbundle?navtype=rn&__md__=AddressAssociation&__nc__=true&__ft__=mg&__md5__=34e3";
                    break;
                case GuoGuoRouterUrls.BIND_PHONE:
                    defaultUrl = "https://cdn.example/ch/bp/0.1.30/bind_list_android_merge.jsbundle?navtype=rn&__md__=BindListPage&__nc__=true&__ft__=mg&__fc__=true&__bs__=black&__md5__=28f5";
                    break;
                case GuoGuoRouterUrls.INPUT_IDENTIFYING_CODE:
                    defaultUrl = "https://cdn.example/ch/bp/0.1.25/bind_phone_input_android_merge.jsbundle?navtype=rn&__md__=BindPhoneInputPage&__nc__=true&__ft__=mg&__md5__=fef6";
                    break;
                case GuoGuoRouterUrls.BIND_PHONE_GUIDE_INPUT:
                    defaultUrl = "https://cdn.example/ch/bp/0.1.25/bind_phone_guide_input_android_merge.jsbundle?navtype=rn&__md__=BindPhoneGuideInputPage&__nc__=true&__ft__=mg&__fc__=true&__bs__=black&__md5__=4e30";
                    break;
                case "guoguo://go/edit_remark":
                    defaultUrl = "https://cdn.example/ch/bp/0.1.19/edit_remark_android_merge.jsbundle?navtype=rn&__md__=EditRemarkPage&__nc__=true&__ft__=mg&__md5__=7a27";
                    break;
                case GuoGuoRouterUrls.IMPORT_THIRD_PACKAGE:
                    defaultUrl = "https://cdn.example/ch/ip/0.0.18/index_android_merge.jsbundle?navtype=rn&__md__=ImportPkgPage&__ft__=mg&__md5__=40e3";
                    break;
                case GuoGuoRouterUrls.TAKE_EXPRESS:
                case "milavan://startapp/take_express":
                case "guoguo://go/station_take_express":
                case "tabbar_pickup_package_rn_url":
                    defaultUrl = "https://cdn.example/ch/rm/1.2.36/retrieve_android_merge.jsbundle?navtype=rn&__md__=PickUpPage&__ft__=mg&__bsv__=gone&__bc__=0xf2f2f2&__mt__=0&__fc__=true&__bs__=black&__md5__=b455";
                    break;
                case GuoGuoRouterUrls.PICKUP_FEEDBACK:
                    defaultUrl = "https://cdn.example/ch/pu/0.1.2/feed_back_android_merge.jsbundle?navtype=rn&__md__=FeedBackPage&__ft__=mg";
                    break;
                case "guoguo://go/pickup_package_result":
                    defaultUrl = "https://cdn.example/ch/rm/1.1.106/take_express_result_android_merge.jsbundle?navtype=rn&__md__=TakeExpressResult&__ft__=mg&__bsv__=gone&__bc__=0xf2f2f2&__fc__=true&__bs__=black&__md5__=324b";
                    break;
                case GuoGuoRouterUrls.ENCRYPT_PACKAGE:
                    defaultUrl = "https://cdn.example/ch/cj/1.0.16/encrypt_package_android_merge.jsbundle?navtype=rn&__md__=EncryptPackage&__ft__=mg";
                    break;
                case "guoguo://go/relation_guide":
                    defaultUrl = "https://cdn.example/ch/relation/1.0.127/relation_guide_android_merge.jsbundle?navtype=rn&__md__=RelationGuide&__ft__=mg&__bc__=0xffffff&__md5__=c46b";
                    break;
                // This case returns another route constant rather than an address, so the caller
                // receives a route string.
                case "guoguo://go/manage_package":
                    defaultUrl = GuoGuoRouterUrls.MY_RELATION;
                    break;
                case GuoGuoRouterUrls.INPUT_MOBILE_NUMBER:
                    defaultUrl = "https://cdn.example/ch/relation/1.0.127/input_mobile_number_android_merge.jsbundle?navtype=rn&__md__=InputMobileNumber&__ft__=mg&__bc__=0xffffff&__md5__=34bb";
                    break;
                case "guoguo://go/import_third_pkg":
                    defaultUrl = "https://cdn.example/ch/relation/1.0.127/manage_third_party_page_android_merge.jsbundle?navtype=rn&__md__=ManageThirdPartyPage&__ft__=mg&__bc__=0xffffff&__md5__=0cb8";
                    break;
                case GuoGuoRouterUrls.BIND_RELATION_WAITING_CONFIRM:
                    defaultUrl = "https://cdn.example/ch/relation/1.0.127/waiting_confirm_page_android_merge.jsbundle?navtype=rn&__md__=WaitingConfirmPage&__ft__=mg&__bc__=0xffffff&__md5__=d281";
                    break;
                case GuoGuoRouterUrls.MY_BINDING_PAGE:
                    defaultUrl = "https://cdn.example/ch/relation/1.0.128/my_binding_page_android_merge.jsbundle?navtype=rn&__md__=MyBindingPage&__ft__=mg&__bc__=0xffffff&__md5__=62c0";
                    break;
                case "guoguo://go/check_mobile_authcode":
                    defaultUrl = "https://cdn.example/ch/relation/1.0.127/check_mobile_authcode_android_merge.jsbundle?navtype=rn&__md__=CheckMobileAuthcode&__ft__=mg&__bc__=0xffffff&__md5__=6f40";
                    break;
                case GuoGuoRouterUrls.PERMISSION_SETTING:
                    defaultUrl = "https://cdn.example/ch/relation/1.0.136/permission_setting_android_merge.jsbundle?navtype=rn&__md__=PermissionSetting&__ft__=mg&__bc__=0xffffff&__md5__=5331";
                    break;
                case GuoGuoRouterUrls.MODIFY_REMARK:
                    defaultUrl = "https://cdn.example/ch/relation/1.0.127/modify_remark_android_merge.jsbundle?navtype=rn&__md__=ModifyRemark&__ft__=mg&__bc__=0xffffff&__md5__=88e8";
                    break;
                case "guoguo://go/scan_qrcode_associate_process":
                    defaultUrl = "https://cdn.example/ch/relation/1.0.127/scan_qrcode_associate_process_android_merge.jsbundle?navtype=rn&__md__=ScanQRCodeAssociateProcess&__ft__=mg&__bc__=0xffffff&__md5__=5d45";
                    break;
                case "guoguo://go/invite_relation_associate":
                    defaultUrl = "https://cdn.example/ch/relation/1.0.127/invite_relation_associate_android_merge.jsbundle?navtype=rn&__md__=InviteRelationAssociate&__ft__=mg&__bc__=0xffffff&__md5__=c6ca";
                    break;
                // Plain web page addresses are returned unchanged, with their query parameters.
                case "guoguo://go/personIntegral":
                    defaultUrl = "https://page.example/app/score-shop-site/entry.html?__webview_options__=fullScreen%3DYES";
                    break;
                case "guoguo://go/guoguo_coupon":
                    defaultUrl = "https://h5.example/app/h5-app-coupon.html?source=mine";
                    break;
                case "milavan://startapp/miniapp":
                    defaultUrl = "milavan://startapp/miniapp";
                    break;
                case "guoguo://go/new_im_message":
                    defaultUrl = "guoguo://go/flutter?un_flutter=true&flutter_path=/new_im_message";
                    break;
                case GuoGuoRouterUrls.APP_CENTRE:
                    defaultUrl = "guoguo://go/flutter?un_flutter=true&flutter_path=/app_centre";
                    break;
                case "guoguo://go/jinlin_pick_up_page":
                    defaultUrl = "guoguo://go/flutter?un_flutter=true&flutter_path=/jinlin_pick_up_page";
                    break;
                case "guoguo://go/lemo_pickup_page":
                    defaultUrl = "guoguo://go/flutter?un_flutter=true&flutter_path=/lemo_pickup_page";
                    break;
                case "guoguo://go/im_conversation":
                    defaultUrl = "guoguo://go/flutter?un_flutter=true&flutter_path=/im_conversation";
                    break;
                case "guoguo://go/message_card_list":
                    defaultUrl = "guoguo://go/flutter?un_flutter=true&flutter_path=/message_card_list";
                    break;
                case "guoguo://go/message_notify_setting":
                    defaultUrl = "guoguo://go/flutter?un_flutter=true&flutter_path=/message_notify_setting";
                    break;
                case "guoguo://go/package_remark":
                    defaultUrl = "guoguo://go/flutter?un_flutter=true&flutter_path=/package_remark";
                    break;
                case "guoguo://go/package_add_tag":
                    defaultUrl = "guoguo://go/flutter?un_flutter=true&flutter_path=/package_add_tag";
                    break;
                case "guoguo://go/postman_order_alipay":
                    defaultUrl = "milavan://startapp/miniapp?appid=POSTMAN_ORDER_APP_ID";
                    break;
                case "guoguo://go/guoguo_vip_alipay":
                    defaultUrl = "milavan://startapp/miniapp?appid=VIP_APP_ID";
                    break;
                case "guoguo://go/guoguo_help_take_alipay":
                    defaultUrl = "milavan://startapp/miniapp?appid=HELP_TAKE_APP_ID";
                    break;
                // Routes whose labels are constants behave exactly like the literal labels. The
                // address is chosen by the value of the constant, not by its name.
                case GuoGuoRouterUrls.QUICK_PICK_LIST:
                    defaultUrl = "https://cdn.example/ch/rm/1.2.54/quick_pick_list_android_merge.jsbundle?navtype=rn&__md__=QuickPickList&__ft__=mg&__bc__=0xF2F6FA&__nbc__=0xF2F6FA&__md5__=98b7";
                    break;
                case GuoGuoRouterUrls.QUICK_PICK_RESULT:
                    defaultUrl = "https://cdn.example/ch/rm/1.2.54/quick_pick_result_android_merge.jsbundle?navtype=rn&__md__=QuickPickResult&__ft__=mg&__bsv__=gone&__bc__=0xffffff&__fc__=true&__nbc__=0xFFFFFF&__bs__=black&__md5__=31c8";
                    break;
                case "guoguo://go/pickup_agent_result":
                    defaultUrl = "guoguo://go/cubex_local?sceneName=pegasus_3102728&statusBar=gone&statusBarColor=0x00000000";
                    break;
                case "guoguo://go/pickup_agent_query":
                    defaultUrl = "guoguo://go/cubex_js?sceneName=pegasus_3094029&statusBar=gone&statusBarColor=0x00000000";
                    break;
            }
            if (TextUtils.isEmpty(defaultUrl) && srcUrl.startsWith("milavan://startapp")) {
                defaultUrl = GuoGuoRouterUrls.getHomePageUrl();
            }
        }
        // The result is the mapped address, the home page from the fallback, or the empty string.
        return defaultUrl;
    }
}
