/*
 * Holds a flat table of int constants, one per drawable name, in a final class with no methods and
 * no instance state. Fields are declared in alphabetical order of name, and their values rise
 * strictly along that order, so every value is distinct. The numbers are not contiguous, though,
 * so a field's value cannot be worked out from its neighbour. Unlike ArrayResourceIds, which reads
 * fields of R.array, each value here is written as a literal, so the compiler inlines the number
 * into any class that reads it and a changed value reaches only callers that are recompiled.
 */
package app.resources;

/**
 * Every field is a compile-time constant, so any of them can serve as a case label in a switch on
 * an int.
 */
public final class DrawableResourceIds {
    /**
     * First of 79 consecutive values: from here down to abc_vector_test each field is exactly one
     * above the one before, so abc_vector_test equals 2131230769 + 78 = 2131230847.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230769;

    public static final int abc_action_bar_item_background_material = 2131230770;

    public static final int abc_btn_borderless_material = 2131230771;

    public static final int abc_btn_check_material = 2131230772;

    public static final int abc_btn_check_material_anim = 2131230773;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230774;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230775;

    public static final int abc_btn_colored_material = 2131230776;

    public static final int abc_btn_default_mtrl_shape = 2131230777;

    public static final int abc_btn_radio_material = 2131230778;

    public static final int abc_btn_radio_material_anim = 2131230779;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230780;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230781;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230782;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230783;

    public static final int abc_cab_background_internal_bg = 2131230784;

    public static final int abc_cab_background_top_material = 2131230785;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230786;

    public static final int abc_control_background_material = 2131230787;

    public static final int abc_dialog_material_background = 2131230788;

    public static final int abc_edit_text_material = 2131230789;

    public static final int abc_ic_ab_back_material = 2131230790;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230791;

    public static final int abc_ic_clear_material = 2131230792;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230793;

    public static final int abc_ic_go_search_api_material = 2131230794;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230795;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230796;

    public static final int abc_ic_menu_overflow_material = 2131230797;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230798;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230799;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230800;

    public static final int abc_ic_search_api_material = 2131230801;

    public static final int abc_ic_voice_search_api_material = 2131230802;

    public static final int abc_item_background_holo_dark = 2131230803;

    public static final int abc_item_background_holo_light = 2131230804;

    public static final int abc_list_divider_material = 2131230805;

    public static final int abc_list_divider_mtrl_alpha = 2131230806;

    public static final int abc_list_focused_holo = 2131230807;

    public static final int abc_list_longpressed_holo = 2131230808;

    public static final int abc_list_pressed_holo_dark = 2131230809;

    public static final int abc_list_pressed_holo_light = 2131230810;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230811;

    public static final int abc_list_selector_background_transition_holo_light = 2131230812;

    public static final int abc_list_selector_disabled_holo_dark = 2131230813;

    public static final int abc_list_selector_disabled_holo_light = 2131230814;

    public static final int abc_list_selector_holo_dark = 2131230815;

    public static final int abc_list_selector_holo_light = 2131230816;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230817;

    public static final int abc_popup_background_mtrl_mult = 2131230818;

    public static final int abc_ratingbar_indicator_material = 2131230819;

    public static final int abc_ratingbar_material = 2131230820;

    public static final int abc_ratingbar_small_material = 2131230821;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230822;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230823;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230824;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230825;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230826;

    public static final int abc_seekbar_thumb_material = 2131230827;

    public static final int abc_seekbar_tick_mark_material = 2131230828;

    public static final int abc_seekbar_track_material = 2131230829;

    public static final int abc_spinner_mtrl_am_alpha = 2131230830;

    public static final int abc_spinner_textfield_background_material = 2131230831;

    public static final int abc_star_black_48dp = 2131230832;

    public static final int abc_star_half_black_48dp = 2131230833;

    public static final int abc_switch_thumb_material = 2131230834;

    public static final int abc_switch_track_mtrl_alpha = 2131230835;

    public static final int abc_tab_indicator_material = 2131230836;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230837;

    public static final int abc_text_cursor_material = 2131230838;

    public static final int abc_text_select_handle_left_mtrl = 2131230839;

    public static final int abc_text_select_handle_middle_mtrl = 2131230840;

    public static final int abc_text_select_handle_right_mtrl = 2131230841;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230842;

    public static final int abc_textfield_default_mtrl_alpha = 2131230843;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230844;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230845;

    public static final int abc_textfield_search_material = 2131230846;

    /**
     * Last of the opening consecutive run; the next value, avd_hide_password at 2131230851, is
     * four higher, so code must not assume a field equals the previous field plus one.
     */
    public static final int abc_vector_test = 2131230847;

    /**
     * avd_hide_password and avd_show_password sit at 2131230851 and 2131230852; the btn_checkbox
     * group after them starts 73 higher at 2131230925.
     */
    public static final int avd_hide_password = 2131230851;

    public static final int avd_show_password = 2131230852;

    /**
     * Four consecutive values, 2131230925 through 2131230928, for the btn_checkbox names; the
     * btn_radio names that follow begin 56 higher at 2131230984.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230925;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230926;

    public static final int btn_checkbox_unchecked_mtrl = 2131230927;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230928;

    /**
     * The btn_radio values run from 2131230984 to 2131230987; candy1 follows 59 higher.
     */
    public static final int btn_radio_off_mtrl = 2131230984;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230985;

    public static final int btn_radio_on_mtrl = 2131230986;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230987;

    /**
     * The candy fields are sorted as strings, so candy10 comes right after candy1. For N from 2 to
     * 9 the value is 2131231046 + N, for example candy5 = 2131231051; candy1 is 2131231046 itself
     * and candy10 is 2131231047, so the suffix is not an offset from candy1: candy2 is candy1 + 2,
     * not candy1 + 1.
     */
    public static final int candy1 = 2131231046;

    /**
     * candy10 = 2131231047 lies between candy1 and candy2 because of that string ordering.
     */
    public static final int candy10 = 2131231047;

    public static final int candy2 = 2131231048;

    public static final int candy3 = 2131231049;

    public static final int candy4 = 2131231050;

    public static final int candy5 = 2131231051;

    public static final int candy6 = 2131231052;

    public static final int candy7 = 2131231053;

    public static final int candy8 = 2131231054;

    /**
     * candy9 closes the ten candy values at 2131231055, which fits 2131231046 + 9; the design_
     * group after it starts 13 higher.
     */
    public static final int candy9 = 2131231055;

    /**
     * Five consecutive values, 2131231068 to 2131231072, for the design_ names.
     */
    public static final int design_fab_background = 2131231068;

    public static final int design_ic_visibility = 2131231069;

    public static final int design_ic_visibility_off = 2131231070;

    public static final int design_password_eye = 2131231071;

    public static final int design_snackbar_background = 2131231072;

    /**
     * gnt_outline_shape is 109 above design_snackbar_background; it and gnt_rounded_corners_shape
     * are adjacent at 2131231181 and 2131231182.
     */
    public static final int gnt_outline_shape = 2131231181;

    public static final int gnt_rounded_corners_shape = 2131231182;

    /**
     * The ic_ fields are not contiguous: 2131231243 here, then 2131231247 for ic_call_answer, with
     * further jumps before ic_clock_black_24dp, ic_keyboard_black_24dp, ic_m3_chip_check,
     * ic_mtrl_checked_circle and ic_search_black_24.
     */
    public static final int ic_arrow_back_black_24 = 2131231243;

    /**
     * Six consecutive values, 2131231247 to 2131231252, for the ic_call names, followed directly
     * by ic_clear_black_24 at 2131231253.
     */
    public static final int ic_call_answer = 2131231247;

    public static final int ic_call_answer_low = 2131231248;

    public static final int ic_call_answer_video = 2131231249;

    public static final int ic_call_answer_video_low = 2131231250;

    public static final int ic_call_decline = 2131231251;

    public static final int ic_call_decline_low = 2131231252;

    public static final int ic_clear_black_24 = 2131231253;

    public static final int ic_clock_black_24dp = 2131231255;

    public static final int ic_keyboard_black_24dp = 2131231280;

    /**
     * ic_m3_chip_check through ic_m3_chip_close take 2131231291 to 2131231293; the ic_mtrl names
     * resume three higher at 2131231296.
     */
    public static final int ic_m3_chip_check = 2131231291;

    public static final int ic_m3_chip_checked_circle = 2131231292;

    public static final int ic_m3_chip_close = 2131231293;

    public static final int ic_mtrl_checked_circle = 2131231296;

    public static final int ic_mtrl_chip_checked_black = 2131231297;

    public static final int ic_mtrl_chip_checked_circle = 2131231298;

    public static final int ic_mtrl_chip_close_circle = 2131231299;

    public static final int ic_search_black_24 = 2131231306;

    /**
     * icon = 2131231317 and indeterminate_static = 2131231319 differ by two, not one.
     */
    public static final int icon = 2131231317;

    public static final int indeterminate_static = 2131231319;

    /**
     * From here the m3_ names run consecutively from 2131231358 to 2131231368;
     * material_cursor_drawable then starts at 2131231370.
     */
    public static final int m3_avd_hide_password = 2131231358;

    public static final int m3_avd_show_password = 2131231359;

    public static final int m3_bottom_sheet_drag_handle = 2131231360;

    public static final int m3_password_eye = 2131231361;

    public static final int m3_popupmenu_background_overlay = 2131231362;

    public static final int m3_radiobutton_ripple = 2131231363;

    public static final int m3_selection_control_ripple = 2131231364;

    public static final int m3_tabs_background = 2131231365;

    public static final int m3_tabs_line_indicator = 2131231366;

    public static final int m3_tabs_rounded_line_indicator = 2131231367;

    public static final int m3_tabs_transparent_background = 2131231368;

    /**
     * The material_ fields run from 2131231370 to 2131231379, and metal1 continues directly at
     * 2131231380 with no jump.
     */
    public static final int material_cursor_drawable = 2131231370;

    public static final int material_ic_calendar_black_24dp = 2131231371;

    public static final int material_ic_clear_black_24dp = 2131231372;

    public static final int material_ic_edit_black_24dp = 2131231373;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231374;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231375;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231376;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231377;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231378;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231379;

    /**
     * Same string ordering as the candy fields: metal1 = 2131231380, metal10 = 2131231381, and
     * metalN = 2131231380 + N for N from 2 to 9, for example metal6 = 2131231386.
     */
    public static final int metal1 = 2131231380;

    public static final int metal10 = 2131231381;

    public static final int metal2 = 2131231382;

    public static final int metal3 = 2131231383;

    public static final int metal4 = 2131231384;

    public static final int metal5 = 2131231385;

    public static final int metal6 = 2131231386;

    public static final int metal7 = 2131231387;

    public static final int metal8 = 2131231388;

    /**
     * metal9 = 2131231389 ends the metal values; mtrl_bottomsheet_drag_handle follows at
     * 2131231390, and the run stays consecutive through notify_panel_notification_icon_bg at
     * 2131231440.
     */
    public static final int metal9 = 2131231389;

    public static final int mtrl_bottomsheet_drag_handle = 2131231390;

    /**
     * The ten fields whose names start with mtrl_checkbox_button occupy 2131231391 to 2131231400
     * in name order.
     */
    public static final int mtrl_checkbox_button = 2131231391;

    public static final int mtrl_checkbox_button_checked_unchecked = 2131231392;

    public static final int mtrl_checkbox_button_icon = 2131231393;

    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231394;

    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231395;

    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231396;

    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231397;

    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231398;

    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231399;

    public static final int mtrl_checkbox_button_unchecked_checked = 2131231400;

    public static final int mtrl_dialog_background = 2131231401;

    public static final int mtrl_dropdown_arrow = 2131231402;

    public static final int mtrl_ic_arrow_drop_down = 2131231403;

    public static final int mtrl_ic_arrow_drop_up = 2131231404;

    public static final int mtrl_ic_cancel = 2131231405;

    public static final int mtrl_ic_check_mark = 2131231406;

    public static final int mtrl_ic_checkbox_checked = 2131231407;

    public static final int mtrl_ic_checkbox_unchecked = 2131231408;

    public static final int mtrl_ic_error = 2131231409;

    public static final int mtrl_ic_indeterminate = 2131231410;

    public static final int mtrl_navigation_bar_item_background = 2131231411;

    public static final int mtrl_popupmenu_background = 2131231412;

    public static final int mtrl_popupmenu_background_overlay = 2131231413;

    /**
     * Twelve consecutive mtrl_switch fields, 2131231414 to 2131231425; for example
     * mtrl_switch_thumb_unchecked_pressed is 2131231414 + 9 = 2131231423.
     */
    public static final int mtrl_switch_thumb = 2131231414;

    public static final int mtrl_switch_thumb_checked = 2131231415;

    public static final int mtrl_switch_thumb_checked_pressed = 2131231416;

    public static final int mtrl_switch_thumb_checked_unchecked = 2131231417;

    public static final int mtrl_switch_thumb_pressed = 2131231418;

    public static final int mtrl_switch_thumb_pressed_checked = 2131231419;

    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231420;

    public static final int mtrl_switch_thumb_unchecked = 2131231421;

    public static final int mtrl_switch_thumb_unchecked_checked = 2131231422;

    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231423;

    public static final int mtrl_switch_track = 2131231424;

    public static final int mtrl_switch_track_decoration = 2131231425;

    public static final int mtrl_tabs_default_indicator = 2131231426;

    public static final int navigation_empty_icon = 2131231427;

    /**
     * The notification_ fields take 2131231428 to 2131231439, and
     * notify_panel_notification_icon_bg is the next number, 2131231440.
     */
    public static final int notification_action_background = 2131231428;

    public static final int notification_bg = 2131231429;

    public static final int notification_bg_low = 2131231430;

    public static final int notification_bg_low_normal = 2131231431;

    public static final int notification_bg_low_pressed = 2131231432;

    public static final int notification_bg_normal = 2131231433;

    public static final int notification_bg_normal_pressed = 2131231434;

    public static final int notification_icon_background = 2131231435;

    public static final int notification_oversize_large_icon_bg = 2131231436;

    public static final int notification_template_icon_bg = 2131231437;

    public static final int notification_template_icon_low_bg = 2131231438;

    public static final int notification_tile_bg = 2131231439;

    public static final int notify_panel_notification_icon_bg = 2131231440;

    /**
     * test_level_drawable = 2131231511 is 71 above notify_panel_notification_icon_bg; text1
     * follows two higher.
     */
    public static final int test_level_drawable = 2131231511;

    /**
     * Same ordering as the candy and metal fields: text1 = 2131231513, text10 = 2131231514, and
     * textN = 2131231513 + N for N from 2 to 9, for example text7 = 2131231520.
     */
    public static final int text1 = 2131231513;

    public static final int text10 = 2131231514;

    public static final int text2 = 2131231515;

    public static final int text3 = 2131231516;

    public static final int text4 = 2131231517;

    public static final int text5 = 2131231518;

    public static final int text6 = 2131231519;

    public static final int text7 = 2131231520;

    public static final int text8 = 2131231521;

    public static final int text9 = 2131231522;

    /**
     * text_art_lib_bg_bottomicons = 2131231523 comes directly after text9 = 2131231522 because the
     * underscore sorts after the digits. The text_art_lib_ run is consecutive up to
     * text_art_lib_upper_tab at 2131231545, 23 values in all.
     */
    public static final int text_art_lib_bg_bottomicons = 2131231523;

    public static final int text_art_lib_bg_fontsize_txtart = 2131231524;

    public static final int text_art_lib_btn_back_normal = 2131231525;

    public static final int text_art_lib_btn_back_selected = 2131231526;

    public static final int text_art_lib_btn_color_palette_normal = 2131231527;

    public static final int text_art_lib_btn_color_palette_selected = 2131231528;

    public static final int text_art_lib_btn_done_normal = 2131231529;

    public static final int text_art_lib_btn_done_selected = 2131231530;

    public static final int text_art_lib_buttondone = 2131231531;

    public static final int text_art_lib_ic_tickmark = 2131231532;

    public static final int text_art_lib_inputtextfield = 2131231533;

    public static final int text_art_lib_list_divider = 2131231534;

    public static final int text_art_lib_list_selector = 2131231535;

    public static final int text_art_lib_listview_normal = 2131231536;

    public static final int text_art_lib_listview_selected = 2131231537;

    public static final int text_art_lib_progress = 2131231538;

    public static final int text_art_lib_progress_background = 2131231539;

    public static final int text_art_lib_progress_fill = 2131231540;

    public static final int text_art_lib_selector_back = 2131231541;

    public static final int text_art_lib_selector_color_pallete = 2131231542;

    public static final int text_art_lib_sub_tab_selected_background = 2131231543;

    public static final int text_art_lib_thumb = 2131231544;

    public static final int text_art_lib_upper_tab = 2131231545;

    /**
     * tooltip_frame_dark and tooltip_frame_light, at 2131231580 and 2131231581, are the two
     * highest values in the table, 35 above text_art_lib_upper_tab.
     */
    public static final int tooltip_frame_dark = 2131231580;

    public static final int tooltip_frame_light = 2131231581;
}
