/*
 * Maps each drawable resource name to a fixed int identifier, so code can name a drawable by
 * field, such as R$drawable.gold_coins_ic, instead of by a raw number. Most fields get their value
 * in the declaration and are constant variables under Java rules. Four are blank finals that the
 * static initializer assigns when the class is first initialized, so reads of those four go
 * through the field at run time. The class holds no other state, and no code outside it can create
 * an instance.
 */
package com.ads.adlibrary;

/**
 * Final, with only a private constructor, so it cannot be subclassed and is used only through its
 * static fields.
 */
public final class R$drawable {
    /**
     * Values mostly rise by one per name in sorted order, e.g. abc_ab_share_pack_mtrl_alpha is
     * 2131230738 and abc_action_bar_item_background_material is 2131230739. Nothing here links two
     * values, so compare against the field itself and never compute a neighbour's number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230738;
    public static final int abc_action_bar_item_background_material = 2131230739;
    public static final int abc_btn_borderless_material = 2131230740;
    public static final int abc_btn_check_material = 2131230741;
    public static final int abc_btn_check_material_anim = 2131230742;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230743;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230744;
    public static final int abc_btn_colored_material = 2131230745;
    public static final int abc_btn_default_mtrl_shape = 2131230746;
    public static final int abc_btn_radio_material = 2131230747;
    public static final int abc_btn_radio_material_anim = 2131230748;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230749;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230750;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230751;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230752;
    public static final int abc_cab_background_internal_bg = 2131230753;
    public static final int abc_cab_background_top_material = 2131230754;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230755;
    public static final int abc_control_background_material = 2131230756;
    public static final int abc_dialog_material_background = 2131230757;
    public static final int abc_edit_text_material = 2131230758;
    public static final int abc_ic_ab_back_material = 2131230759;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230760;
    public static final int abc_ic_clear_material = 2131230761;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230762;
    public static final int abc_ic_go_search_api_material = 2131230763;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230764;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230765;
    public static final int abc_ic_menu_overflow_material = 2131230766;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230767;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230768;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230769;
    public static final int abc_ic_search_api_material = 2131230770;
    public static final int abc_ic_voice_search_api_material = 2131230771;
    public static final int abc_item_background_holo_dark = 2131230772;
    public static final int abc_item_background_holo_light = 2131230773;
    public static final int abc_list_divider_material = 2131230774;
    public static final int abc_list_divider_mtrl_alpha = 2131230775;
    public static final int abc_list_focused_holo = 2131230776;
    public static final int abc_list_longpressed_holo = 2131230777;
    public static final int abc_list_pressed_holo_dark = 2131230778;
    public static final int abc_list_pressed_holo_light = 2131230779;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230780;
    public static final int abc_list_selector_background_transition_holo_light = 2131230781;
    public static final int abc_list_selector_disabled_holo_dark = 2131230782;
    public static final int abc_list_selector_disabled_holo_light = 2131230783;
    public static final int abc_list_selector_holo_dark = 2131230784;
    public static final int abc_list_selector_holo_light = 2131230785;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230786;
    public static final int abc_popup_background_mtrl_mult = 2131230787;
    public static final int abc_ratingbar_indicator_material = 2131230788;
    public static final int abc_ratingbar_material = 2131230789;
    public static final int abc_ratingbar_small_material = 2131230790;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230791;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230792;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230793;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230794;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230795;
    public static final int abc_seekbar_thumb_material = 2131230796;
    public static final int abc_seekbar_tick_mark_material = 2131230797;
    public static final int abc_seekbar_track_material = 2131230798;
    public static final int abc_spinner_mtrl_am_alpha = 2131230799;
    public static final int abc_spinner_textfield_background_material = 2131230800;
    public static final int abc_star_black_48dp = 2131230801;
    public static final int abc_star_half_black_48dp = 2131230802;
    public static final int abc_switch_thumb_material = 2131230803;
    public static final int abc_switch_track_mtrl_alpha = 2131230804;
    public static final int abc_tab_indicator_material = 2131230805;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230806;
    public static final int abc_text_cursor_material = 2131230807;
    public static final int abc_text_select_handle_left_mtrl = 2131230808;
    public static final int abc_text_select_handle_middle_mtrl = 2131230809;
    public static final int abc_text_select_handle_right_mtrl = 2131230810;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230811;
    public static final int abc_textfield_default_mtrl_alpha = 2131230812;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230813;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230814;
    public static final int abc_textfield_search_material = 2131230815;
    public static final int abc_vector_test = 2131230816;
    /**
     * The applovin_ run has thirty-four names with no gaps, from 2131230817 to 2131230850.
     */
    public static final int applovin_ic_check_mark_bordered = 2131230817;
    public static final int applovin_ic_check_mark_borderless = 2131230818;
    public static final int applovin_ic_disclosure_arrow = 2131230819;
    /**
     * The mediation icons follow name order. The placeholder entry, 2131230839, sits between the
     * pangle and smaato names rather than at the end.
     */
    public static final int applovin_ic_mediation_adcolony = 2131230820;
    public static final int applovin_ic_mediation_admob = 2131230821;
    public static final int applovin_ic_mediation_amazon = 2131230822;
    public static final int applovin_ic_mediation_applovin = 2131230823;
    public static final int applovin_ic_mediation_chartboost = 2131230824;
    public static final int applovin_ic_mediation_facebook = 2131230825;
    public static final int applovin_ic_mediation_fyber = 2131230826;
    public static final int applovin_ic_mediation_google_ad_manager = 2131230827;
    public static final int applovin_ic_mediation_hyprmx = 2131230828;
    public static final int applovin_ic_mediation_inmobi = 2131230829;
    public static final int applovin_ic_mediation_ironsource = 2131230830;
    public static final int applovin_ic_mediation_line = 2131230831;
    public static final int applovin_ic_mediation_maio = 2131230832;
    public static final int applovin_ic_mediation_mintegral = 2131230833;
    public static final int applovin_ic_mediation_mopub = 2131230834;
    public static final int applovin_ic_mediation_mytarget = 2131230835;
    public static final int applovin_ic_mediation_nend = 2131230836;
    public static final int applovin_ic_mediation_ogury_presage = 2131230837;
    public static final int applovin_ic_mediation_pangle = 2131230838;
    public static final int applovin_ic_mediation_placeholder = 2131230839;
    public static final int applovin_ic_mediation_smaato = 2131230840;
    public static final int applovin_ic_mediation_snap = 2131230841;
    public static final int applovin_ic_mediation_tapjoy = 2131230842;
    public static final int applovin_ic_mediation_tiktok = 2131230843;
    public static final int applovin_ic_mediation_unity = 2131230844;
    public static final int applovin_ic_mediation_verizon = 2131230845;
    public static final int applovin_ic_mediation_vungle = 2131230846;
    public static final int applovin_ic_mediation_yandex = 2131230847;
    public static final int applovin_ic_share = 2131230848;
    public static final int applovin_ic_white_small = 2131230849;
    public static final int applovin_ic_x_mark = 2131230850;
    /**
     * 2131230855 is five above applovin_ic_x_mark's 2131230850, and the next field jumps to
     * 2131230900. Because the numbering has gaps, no value can be found by counting fields from
     * another.
     */
    public static final int bonus_coins_btn = 2131230855;
    /**
     * Two still states and two transitions run 2131230900 to 2131230903. The radio set below
     * starts six higher, at 2131230910.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230900;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230901;
    public static final int btn_checkbox_unchecked_mtrl = 2131230902;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230903;
    public static final int btn_radio_off_mtrl = 2131230910;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230911;
    public static final int btn_radio_on_mtrl = 2131230912;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230913;
    /**
     * 2131230916 is one below common_full_open_on_phone at 2131230917, so the coins name sorts
     * just ahead of the common_ run.
     */
    public static final int coins_ads_ic = 2131230916;
    public static final int common_full_open_on_phone = 2131230917;
    /**
     * Eighteen consecutive values, 2131230918 to 2131230935, cover the icon and text sets, each
     * with dark and light variants and one disabled entry.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230918;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230919;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230920;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230921;
    public static final int common_google_signin_btn_icon_disabled = 2131230922;
    public static final int common_google_signin_btn_icon_light = 2131230923;
    public static final int common_google_signin_btn_icon_light_focused = 2131230924;
    public static final int common_google_signin_btn_icon_light_normal = 2131230925;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230926;
    public static final int common_google_signin_btn_text_dark = 2131230927;
    public static final int common_google_signin_btn_text_dark_focused = 2131230928;
    public static final int common_google_signin_btn_text_dark_normal = 2131230929;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230930;
    public static final int common_google_signin_btn_text_disabled = 2131230931;
    public static final int common_google_signin_btn_text_light = 2131230932;
    public static final int common_google_signin_btn_text_light_focused = 2131230933;
    public static final int common_google_signin_btn_text_light_normal = 2131230934;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230935;
    /**
     * Declared without a value and set to 2131230946 in the static initializer. As a blank final
     * it is not a constant variable, so each use reads this field at run time and first triggers
     * initialization of R$drawable. The fields with declared values are instead fixed into the
     * using code when it is compiled, so changing one of those requires recompiling its users.
     */
    public static final int failed_purchase_ic;
    /**
     * 2131230968 follows failed_purchase_ic's 2131230946 by a gap of twenty-two.
     */
    public static final int gold_coins_ic = 2131230968;
    /**
     * The disabled and standard entries are adjacent, 2131230969 and 2131230970.
     */
    public static final int googleg_disabled_color_18 = 2131230969;
    public static final int googleg_standard_color_18 = 2131230970;
    /**
     * 2131230971 is the last value before a gap to 2131230987.
     */
    public static final int hub_popup_close_ic = 2131230971;
    /**
     * The close and skip entries are adjacent, 2131230987 and 2131230988.
     */
    public static final int ic_mopub_close_button = 2131230987;
    public static final int ic_mopub_skip_button = 2131230988;
    /**
     * 2131231040 stands alone, with gaps on both sides.
     */
    public static final int linear_layout_view_bg = 2131231040;
    /**
     * Twenty-two media2_widget_ names run without gaps from 2131231076 to 2131231097, in name
     * order.
     */
    public static final int media2_widget_custom_progress = 2131231076;
    public static final int media2_widget_custom_progress_thumb = 2131231077;
    public static final int media2_widget_ic_audiotrack = 2131231078;
    public static final int media2_widget_ic_check = 2131231079;
    public static final int media2_widget_ic_chevron_left = 2131231080;
    public static final int media2_widget_ic_chevron_right = 2131231081;
    public static final int media2_widget_ic_default_album_image = 2131231082;
    public static final int media2_widget_ic_forward_30 = 2131231083;
    public static final int media2_widget_ic_fullscreen = 2131231084;
    public static final int media2_widget_ic_fullscreen_exit = 2131231085;
    public static final int media2_widget_ic_launch = 2131231086;
    public static final int media2_widget_ic_pause_circle_filled = 2131231087;
    public static final int media2_widget_ic_play_circle_filled = 2131231088;
    public static final int media2_widget_ic_replay_circle_filled = 2131231089;
    public static final int media2_widget_ic_rewind_10 = 2131231090;
    public static final int media2_widget_ic_settings = 2131231091;
    public static final int media2_widget_ic_skip_next = 2131231092;
    public static final int media2_widget_ic_skip_previous = 2131231093;
    public static final int media2_widget_ic_speed = 2131231094;
    public static final int media2_widget_ic_subtitle_off = 2131231095;
    public static final int media2_widget_ic_subtitle_on = 2131231096;
    public static final int media2_widget_title_bar_gradient = 2131231097;
    /**
     * Five consecutive values, 2131231098 to 2131231102, directly continuing the media2_widget_
     * run.
     */
    public static final int media_session_service_notification_ic_music_note = 2131231098;
    public static final int media_session_service_notification_ic_pause = 2131231099;
    public static final int media_session_service_notification_ic_play = 2131231100;
    public static final int media_session_service_notification_ic_skip_to_next = 2131231101;
    public static final int media_session_service_notification_ic_skip_to_previous = 2131231102;
    /**
     * Seven values from 2131231103 to 2131231109. Three names end in an underscore, and references
     * must spell them exactly that way.
     */
    public static final int mopub_ad_native_blue_small_icon_ = 2131231103;
    public static final int mopub_ad_native_coin_small_icon_ = 2131231104;
    public static final int mopub_ad_native_l_small_icon_ = 2131231105;
    public static final int mopub_default_ad_flag_bg = 2131231106;
    public static final int mopub_golden_foinfo_button_bg = 2131231107;
    public static final int mopub_hint_bg = 2131231108;
    public static final int mopub_install_bg = 2131231109;
    /**
     * Paired by name with unmute_to_mute, yet 2131231119 and 2131231177 lie far apart, because
     * position follows name order, not pairing.
     */
    public static final int mute_to_unmute = 2131231119;
    /**
     * 2131231122 leaves a gap of three after mute_to_unmute's 2131231119.
     */
    public static final int not_enough_coins_ic = 2131231122;
    /**
     * Twelve consecutive values, 2131231123 to 2131231134, covering the notification_ and notify_
     * names.
     */
    public static final int notification_action_background = 2131231123;
    public static final int notification_bg = 2131231124;
    public static final int notification_bg_low = 2131231125;
    public static final int notification_bg_low_normal = 2131231126;
    public static final int notification_bg_low_pressed = 2131231127;
    public static final int notification_bg_normal = 2131231128;
    public static final int notification_bg_normal_pressed = 2131231129;
    public static final int notification_icon_background = 2131231130;
    public static final int notification_template_icon_bg = 2131231131;
    public static final int notification_template_icon_low_bg = 2131231132;
    public static final int notification_tile_bg = 2131231133;
    public static final int notify_panel_notification_icon_bg = 2131231134;
    /**
     * This and the next two are blank finals set in the static initializer to 2131231136,
     * 2131231137 and 2131231139. They follow the same run-time read rule as failed_purchase_ic.
     */
    public static final int popup_coins_buy_ic;
    public static final int popup_follow_buy_ic;
    public static final int popup_heart_buy_ic;
    /**
     * The two rounded_ entries are adjacent, 2131231141 and 2131231142.
     */
    public static final int rounded_button = 2131231141;
    public static final int rounded_text_view_border = 2131231142;
    /**
     * 2131231167 follows a gap of twenty-five after rounded_text_view_border.
     */
    public static final int splash_logo_view = 2131231167;
    /**
     * 2131231172 is a declared constant, unlike failed_purchase_ic, which is assigned in the
     * static initializer.
     */
    public static final int successful_purchase_ic = 2131231172;
    /**
     * The dark and light entries are adjacent, 2131231174 and 2131231175.
     */
    public static final int tooltip_frame_dark = 2131231174;
    public static final int tooltip_frame_light = 2131231175;
    /**
     * 2131231177, the highest value in the class, as its name sorts last.
     */
    public static final int unmute_to_mute = 2131231177;

    static {
        // Runs once when the class is initialized. Java requires each blank static final to be
        // assigned exactly once before this block ends, so dropping one of these four lines or
        // assigning a field twice is rejected at compile time.
        failed_purchase_ic = 2131230946;
        popup_coins_buy_ic = 2131231136;
        popup_follow_buy_ic = 2131231137;
        popup_heart_buy_ic = 2131231139;
    }

    /**
     * Private and empty, so no other class can instantiate this holder of static ints.
     */
    private R$drawable() {
    }
}
