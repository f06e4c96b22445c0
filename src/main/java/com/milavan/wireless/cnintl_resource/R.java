package com.milavan.wireless.cnintl_resource;

public final class R {
    private R() {}

    public static final class string {
        public static final int AREA_GROUP_NAME_MIDDLE_EAST = 2131623936;
        public static final int agree = 2131623970;
        public static final int aliuser_alert_button_cancel = 2131624004;
        public static final int aliuser_alert_button_confirm = 2131624005;
        public static final int aliuser_alert_button_confirm2 = 2131624006;
        public static final int aliuser_choose_region = 2131624022;
        public static final int aliuser_common_success = 2131624027;
        public static final int aliuser_common_system_busy = 2131624028;
        public static final int aliuser_login_mobile_verify_hint = 2131624069;
        public static final int aliuser_login_sms_code_hint = 2131624075;
        public static final int aliuser_signup_verification_getCode = 2131624178;
        public static final int aluBack = 2131624233;
        public static final int aluCommonCountry = 2131624234;
        public static final int aluFindPwd = 2131624235;
        public static final int aluInputPwd = 2131624236;
        public static final int aluKnown = 2131624237;
        public static final int app_check = 2131624238;
        public static final int auto_register_text = 2131624249;
        public static final int cn_alert_exit_button_cancel = 2131624256;
        public static final int cn_alert_exit_button_confirm = 2131624257;
        public static final int cn_alert_exit_title = 2131624258;
        public static final int cn_area_can_select_area_or_language = 2131624260;
        public static final int cn_area_null_hint = 2131624261;
        public static final int cn_area_null_lang_click_toast = 2131624262;
        public static final int cn_area_null_next_click_toast = 2131624263;
        public static final int cn_area_page_title = 2131624264;
        public static final int cn_area_place_set_location = 2131624265;
        public static final int cn_area_please_set_language = 2131624266;
        public static final int cn_area_selectArea_page_title = 2131624267;
        public static final int cn_area_selectLanguage_page_title = 2131624268;
        public static final int cn_area_start = 2131624269;




        public static final int cn_common_network_crashed = 2131624270;



        public static final int cn_common_server_busy = 2131624271;
        public static final int cn_global_anchor_agent = 2131624272;
        public static final int cn_global_anchor_collected = 2131624273;

        public static final int cn_global_area_can_select_area_or_language = 2131624274;

        public static final int cn_home_super_achor_title_conso_key = 2131624275;
        public static final int cn_home_super_achor_title_wait_pick_key = 2131624276;
        public static final int cn_intl_allpackage_page_empty_package_title = 2131624277;
        public static final int cn_intl_allpackage_page_title_key = 2131624278;
        public static final int cn_intl_guest_mode_privacy_pre_title = 2131624279;
        public static final int cn_intl_take_photo_with_phone_key = 2131624280;
        public static final int cn_login_button_text = 2131624281;
        public static final int cn_login_forget_password_button = 2131624282;
        public static final int cn_login_hint_area_select = 2131624283;
        public static final int cn_login_mobile_login_bottom_prompt = 2131624284;
        public static final int cn_login_password_login_button = 2131624285;



        public static final int cn_login_verification_code_login_button = 2131624286;



        public static final int cn_login_verification_code_tip = 2131624287;
        public static final int cn_no_data = 2131624288;
        public static final int cn_no_result = 2131624289;
        public static final int cn_privacy_content = 2131624290;
        public static final int cn_privacy_content_link_privacy = 2131624291;
        public static final int cn_privacy_content_link_user = 2131624292;
        public static final int cn_privacy_refuse_toast = 2131624293;
        public static final int cn_privacy_title = 2131624294;
        public static final int cn_privacy_title2 = 2131624295;
        public static final int cn_select_photo_from_phone_key = 2131624296;
        public static final int cn_signup_verification_reGetCode = 2131624297;
        public static final int cn_signup_verification_reGetCode2 = 2131624298;
        public static final int cn_user_mobile_hit = 2131624299;
        public static final int cn_user_verification_getCode = 2131624300;
        public static final int cnintl_allpackage_empty_error_tip = 2131624303;
        public static final int cnintl_app_not_install = 2131624305;
        public static final int cnintl_authorise_get_i_know = 2131624306;
        public static final int cnintl_authorise_get_save_photo_tip = 2131624307;
        public static final int cnintl_change_site = 2131624312;
        public static final int cnintl_change_site_sure = 2131624313;
        public static final int cnintl_common_i_know = 2131624314;
        public static final int cnintl_empty_error_retry_button = 2131624316;
        public static final int cnintl_global_package_retention_confirm = 2131624317;
        public static final int cnintl_global_package_retention_desc = 2131624318;
        public static final int cnintl_global_package_retention_title = 2131624319;
        public static final int cnintl_global_personal_about_app = 2131624320;
        public static final int cnintl_global_personal_about_milavan = 2131624321;
        public static final int cnintl_global_personal_collection_notice = 2131624322;
        public static final int cnintl_global_personal_contact_us = 2131624323;
        public static final int cnintl_global_personal_exit_login = 2131624324;
        public static final int cnintl_global_personal_feedback = 2131624325;
        public static final int cnintl_global_personal_language = 2131624326;
        public static final int cnintl_global_personal_location = 2131624327;
        public static final int cnintl_global_personal_personal_center = 2131624328;
        public static final int cnintl_global_personal_privacy = 2131624329;
        public static final int cnintl_global_privacy_policy_link = 2131624330;
        public static final int cnintl_global_retention_done = 2131624331;
        public static final int cnintl_global_retention_return = 2131624332;
        public static final int cnintl_global_retention_returning = 2131624333;
        public static final int cnintl_global_retention_submit_success = 2131624334;
        public static final int cnintl_global_user_agreement_link = 2131624335;
        public static final int cnintl_golbal_ok_common_key = 2131624336;
        public static final int cnintl_golbal_pickup_lineup_error_idcode = 2131624337;
        public static final int cnintl_golbal_pickup_lineup_error_nopackage_desc = 2131624338;
        public static final int cnintl_golbal_pickup_lineup_error_notsupport_desc = 2131624339;
        public static final int cnintl_golbal_pickup_lineup_error_rescan = 2131624340;
        public static final int cnintl_golbal_pickup_lineup_identity_use_key = 2131624341;
        public static final int cnintl_golbal_pickup_lineup_list_confirm_button = 2131624342;
        public static final int cnintl_golbal_pickup_lineup_list_extra_package_desc = 2131624343;
        public static final int cnintl_golbal_pickup_lineup_list_title = 2131624344;
        public static final int cnintl_golbal_pickup_lineup_my_number_title_key = 2131624345;
        public static final int cnintl_golbal_pickup_lineup_my_pickup_title_key = 2131624346;
        public static final int cnintl_golbal_pickup_lineup_notice_for_concern_title_key = 2131624347;
        public static final int cnintl_golbal_pickup_lineup_notice_for_push_open_key = 2131624348;
        public static final int cnintl_golbal_pickup_lineup_pick_time_title_key = 2131624349;
        public static final int cnintl_golbal_pickup_lineup_pkg_conent_arrived_desc = 2131624350;
        public static final int cnintl_golbal_pickup_lineup_pkg_content_key = 2131624351;
        public static final int cnintl_golbal_pickup_lineup_pkg_title_key = 2131624352;
        public static final int cnintl_golbal_pickup_lineup_sation_name_title_key = 2131624353;
        public static final int cnintl_golbal_scan_unsupport_code_tip_title = 2131624354;
        public static final int cnintl_golbal_station_guidance_desc = 2131624355;
        public static final int cnintl_google_map_not_install = 2131624356;
        public static final int cnintl_home_address_my_east_area_key = 2131624357;
        public static final int cnintl_home_address_my_east_area_shorter_key = 2131624358;
        public static final int cnintl_home_address_my_west_area_key = 2131624359;
        public static final int cnintl_home_address_my_west_area_shorter_key = 2131624360;
        public static final int cnintl_home_conso_core_close_button_key = 2131624361;
        public static final int cnintl_home_outbound_pic_tip_key = 2131624362;
        public static final int cnintl_home_title_one_key_copy_house_title_key = 2131624363;
        public static final int cnintl_home_title_one_key_copy_title_key = 2131624364;
        public static final int cnintl_home_v2_empty_pkg_button_title = 2131624365;
        public static final int cnintl_home_v2_empty_pkg_buttontext = 2131624366;
        public static final int cnintl_home_v2_empty_pkg_desc = 2131624367;
        public static final int cnintl_home_v2_empty_pkg_noanchor_buttontext = 2131624368;
        public static final int cnintl_home_v2_empty_pkg_noanchor_desc = 2131624369;
        public static final int cnintl_home_v2_empty_pkg_noanchor_no_people_buttontext = 2131624370;
        public static final int cnintl_home_v2_empty_pkg_noanchor_no_people_desc = 2131624371;
        public static final int cnintl_home_v2_empty_pkg_noanchor_no_people_title = 2131624372;
        public static final int cnintl_home_v2_empty_pkg_noanchor_title = 2131624373;
        public static final int cnintl_home_v2_empty_pkg_title = 2131624374;
        public static final int cnintl_home_v3_copy_address_red_tip_key = 2131624375;
        public static final int cnintl_home_v3_copy_address_supprt_platfrom_desc_key = 2131624376;
        public static final int cnintl_home_v3_copy_address_supprt_platfrom_key = 2131624377;
        public static final int cnintl_home_v3_copy_ware_address_division_key = 2131624378;
        public static final int cnintl_home_v3_copy_ware_address_fullAddress_key = 2131624379;
        public static final int cnintl_home_v3_copy_ware_address_name_key = 2131624380;
        public static final int cnintl_home_v3_copy_ware_address_phone_key = 2131624381;
        public static final int cnintl_home_v3_copy_ware_house_address_guoguo_order_title_key = 2131624382;
        public static final int cnintl_home_v3_copy_ware_house_address_guoguo_tip_key = 2131624383;
        public static final int cnintl_home_v3_copy_ware_house_address_title_key = 2131624384;
        public static final int cnintl_home_v3_notice_look_deatil_key = 2131624385;
        public static final int cnintl_home_v3_packagelist_package_count = 2131624386;
        public static final int cnintl_kingkong_guide_skip_text = 2131624387;
        public static final int cnintl_login_bottom_promt_info_key = 2131624388;
        public static final int cnintl_login_visitor_enter_desc = 2131624389;
        public static final int cnintl_my_about_main_app_name = 2131624390;
        public static final int cnintl_my_about_main_version_name = 2131624391;
        public static final int cnintl_my_about_protocal_item = 2131624392;
        public static final int cnintl_my_ant_privacy_service_title_key = 2131624393;
        public static final int cnintl_my_ant_service_title_key = 2131624394;
        public static final int cnintl_my_ant_website_title_key = 2131624395;
        public static final int cnintl_my_card_alipay_protocol_content_key = 2131624396;
        public static final int cnintl_my_page_milavan_id_pre = 2131624397;
        public static final int cnintl_my_page_copy_success = 2131624398;
        public static final int cnintl_network_request_error_msg_request_failed_please_retry = 2131624399;
        public static final int cnintl_page_third_page_subtitle_key = 2131624400;
        public static final int cnintl_page_third_page_sure_key = 2131624401;
        public static final int cnintl_page_third_page_title_key = 2131624402;
        public static final int cnintl_permission_cancel = 2131624403;
        public static final int cnintl_permission_goto_setting = 2131624404;
        public static final int cnintl_pick_up_packagelist_pick_up = 2131624490;


        public static final int cnintl_pickup_line_up_my_pick_address_station_name = 2131624531;
        public static final int cnintl_pickup_line_up_my_pick_notice_new = 2131624533;
        public static final int cnintl_pickup_line_up_my_pick_number_new = 2131624535;
        public static final int cnintl_pickup_line_up_my_pick_packge_count_new = 2131624537;
        public static final int cnintl_pickup_line_up_my_pick_people_count_new = 2131624539;
        public static final int cnintl_pickup_line_up_my_pick_state_new = 2131624541;
        public static final int cnintl_pickup_line_up_my_pick_time_new = 2131624543;
        public static final int cnintl_please_select_site = 2131624558;


        public static final int cnintl_push_permission_open_alert_button_next_key = 2131624559;
        public static final int cnintl_push_permission_open_alert_title_key = 2131624560;
        public static final int cnintl_push_permission_open_button_key = 2131624561;
        public static final int cnintl_push_permission_open_title_key = 2131624562;
        public static final int cnintl_register_password_hint = 2131624563;
        public static final int cnintl_scan_environment_dark_tips = 2131624566;
        public static final int cnintl_switched_site_toast = 2131624568;
        public static final int cnintl_use_privacy_policy_link = 2131624569;
        public static final int cnintl_user_agreement_link = 2131624570;
        public static final int cnintl_visitor_homepage_empty_package_button = 2131624571;
        public static final int cnintl_visitor_homepage_empty_package_subtitle = 2131624572;
        public static final int cnintl_visitor_homepage_empty_package_title = 2131624573;
        public static final int cnintl_visitor_login_privacy_des_end = 2131624574;
        public static final int cnintl_warehousephoto_dialog_title = 2131624575;
        public static final int cnintl_warehousephoto_save_picture_error = 2131624576;
        public static final int cnintl_warehousephoto_save_picture_suceess = 2131624577;
        public static final int cnintl_warehousephoto_time_desc = 2131624578;
        public static final int cnintl_warehousephoto_volume_desc = 2131624579;
        public static final int cnintl_warehousephoto_weight_desc = 2131624580;
        public static final int compliance_changesite_logout_dialog_content = 2131624814;

        public static final int compliance_force_logout_dialog_content = 2131624815;
        public static final int compliance_logout_dialog_button_text = 2131624816;
        public static final int compliance_logout_dialog_title = 2131624817;
        public static final int compliance_rollback_logout_dialog_content = 2131624818;
        public static final int disagree = 2131624841;
        public static final int dynamic_feature_download_error = 2131624842;
        public static final int dynamic_feature_loading_text = 2131624843;
        public static final int general_words_Cross_borderDelivering = 2131624853;
        public static final int general_words_LocalDelivering = 2131624854;
        public static final int general_words_customerService = 2131624855;
        public static final int general_words_more = 2131624856;
        public static final int general_words_more_operation_title = 2131624857;
        public static final int general_words_shipping = 2131624858;
        public static final int gg_home_pkg_load_more_title = 2131624860;


        public static final int global_loading_tips = 2131624864;
        public static final int global_pickup_to_return_collect_timeout = 2131624861;


        public static final int global_pickup_to_return_division_warning = 2131624862;
        public static final int global_pickup_to_return_reject = 2131624863;
        public static final int guoguo_info_collect = 2131624880;


        public static final int guoguo_privacy_protect = 2131624881;
        public static final int guoguo_service_policy = 2131624882;
        public static final int home_all_pkg = 2131624892;
        public static final int home_page_map_list_apple = 2131624895;
        public static final int home_page_map_list_google = 2131624896;
        public static final int home_page_map_list_waze = 2131624897;
        public static final int home_pkg_null_pkg = 2131624898;
        public static final int home_weekly_picked = 2131624899;
        public static final int homepage_ParcelList_status = 2131624902;
        public static final int homepage_ParcelList_statusTime_returned = 2131624903;
        public static final int homepage_ParcelList_status_returned = 2131624904;
        public static final int homepage_RegionSetting = 2131624905;
        public static final int homepage_alert_choose_station_muti = 2131624906;
        public static final int homepage_chose_area_confirm = 2131624907;
        public static final int homepage_chose_area_tip = 2131624908;
        public static final int homepage_chose_language_tip = 2131624909;
        public static final int homepage_header_search_default_text = 2131624910;
        public static final int homepage_login_privacy_dialog_content = 2131624915;
        public static final int homepage_login_privacy_dialog_content_global = 2131624916;
        public static final int homepage_login_privacy_dialog_title = 2131624917;
        public static final int homepage_packagelist_consolidate_desc = 2131624918;
        public static final int homepage_packagelist_gopay_desc = 2131624919;
        public static final int homepage_packagelist_load_more = 2131624920;
        public static final int homepage_packagelist_load_more_1 = 2131624921;
        public static final int homepage_packagelist_load_more_2 = 2131624922;
        public static final int homepage_packagelist_package_jump_tao = 2131624923;
        public static final int homepage_packagelist_package_tag_taobao_guanji = 2131624924;
        public static final int homepage_privacy_des_front = 2131624926;
        public static final int homepage_privacy_des_front2 = 2131624927;
        public static final int homepage_privacy_des_front_global = 2131624928;
        public static final int homepage_searchbar_seach_text = 2131624929;
        public static final int homepage_todo_chose_pickup_station_tip = 2131624930;
        public static final int homepage_updateTips_button_yes = 2131624931;
        public static final int homepage_updateTips_subhead = 2131624932;
        public static final int homepage_updateTips_title = 2131624933;
        public static final int identity_code_button_ok = 2131624934;
        public static final int identity_code_click_large_tips = 2131624935;
        public static final int identity_code_click_small_tips = 2131624936;
        public static final int identity_code_guide_text = 2131624937;
        public static final int identity_code_network_error_tip = 2131624938;
        public static final int identity_code_screenshot_notification = 2131624939;
        public static final int identity_code_server_error_refresh_button = 2131624940;
        public static final int identity_code_server_error_tip = 2131624941;

        public static final int identity_code_title = 2131624942;
        public static final int identity_code_usage_Instructions = 2131624943;
        public static final int identity_code_usage_subtitle = 2131624944;
        public static final int identity_code_usage_title = 2131624945;
        public static final int login_privacy_des_front = 2131624962;
        public static final int logout_confirm_btn_cancel = 2131624964;
        public static final int logout_confirm_btn_confirm = 2131624965;
        public static final int logout_confirm_content = 2131624966;
        public static final int mainsearch_search_cancel = 2131624967;
        public static final int mainsearch_search_input_placeholder = 2131624968;
        public static final int mainsearch_search_nullresult_title = 2131624969;
        public static final int mainsearch_search_result_tips = 2131624970;
        public static final int mds_test_multi_language_key = 2131624971;
        public static final int open_door_guide_helptake = 2131625001;
        public static final int open_door_scan_again = 2131625002;
        public static final int open_door_success_text = 2131625003;
        public static final int package_ui_firstline_default_text = 2131625004;
        public static final int page_about_title = 2131625005;
        public static final int page_refresh_button = 2131625007;
        public static final int permission_access_coarse_location = 2131625017;
        public static final int permission_access_fine_location = 2131625018;
        public static final int permission_access_read_sms = 2131625019;
        public static final int permission_camera = 2131625020;
        public static final int permission_read_contacts = 2131625021;
        public static final int permission_read_external_storage = 2131625022;
        public static final int permission_write_calendar = 2131625023;
        public static final int permission_write_external_storage = 2131625024;
        public static final int pkg_conent_arrived_time = 2131625032;
        public static final int pkg_conent_pick_time = 2131625033;
        public static final int pkg_slide_btn_delete = 2131625034;
        public static final int pkg_slide_btn_pickup = 2131625035;
        public static final int setting_access_coarse_location = 2131625074;
        public static final int setting_access_fine_location = 2131625075;
        public static final int setting_calendar = 2131625076;
        public static final int setting_camera = 2131625077;
        public static final int setting_read_contacts = 2131625079;
        public static final int setting_read_external_storage = 2131625080;
        public static final int setting_write_external_storage = 2131625081;
        public static final int sns_to_sms_input_auth_code_tips = 2131625089;
        public static final int tabbar_item_homepage = 2131625098;
        public static final int tabbar_item_message = 2131625099;
        public static final int tabbar_item_my = 2131625100;

        private string() {}
    }
}
