/*
 * Gives each drawable a named int constant so code can refer to a drawable by name instead of by a
 * raw number. Every member is a public static final int with a constant initializer, so the class
 * holds no state and needs no instance or call order. javac copies each constant into any class
 * that reads it. Values rise strictly in the alphabetical order of the names, so no two constants
 * are equal.
 */
package app.drawables;

/**
 * Drawable resource ID's
 */
public final class DrawableResources {

	/**
	 * This is the first and lowest value in the class. From here to abc_vector_test each line adds
	 * exactly one, running from 2131230769 to 2131230847, which is 79 constants with no gap.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230769;

	/**
	 * As a compile-time constant, this number is written directly into every class that reads it.
	 * Changing it here reaches those classes only after they are recompiled as well.
	 */
	public static final int abc_action_bar_item_background_material = 2131230770;

	/**
	 * Each field can serve as a case label in a switch. The strictly rising values keep all labels
	 * distinct, so no two of these constants clash as duplicate cases in one switch.
	 */
	public static final int abc_btn_borderless_material = 2131230771;

	public static final int abc_btn_check_material = 2131230772;

	public static final int abc_btn_check_material_anim = 2131230773;

	/**
	 * The suffixes _000 and _015 do not carry into the values, which are 2131230774 and
	 * 2131230775. Only the alphabetical position of the name decides the number.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230774;

	public static final int abc_btn_check_to_on_mtrl_015 = 2131230775;

	public static final int abc_btn_colored_material = 2131230776;

	public static final int abc_btn_default_mtrl_shape = 2131230777;

	public static final int abc_btn_radio_material = 2131230778;

	public static final int abc_btn_radio_material_anim = 2131230779;

	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230780;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230781;

	/**
	 * In the same way, _00001 and _00012 map to the adjacent values 2131230782 and 2131230783, not
	 * to numbers eleven apart.
	 */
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

	/**
	 * abc_star_black_48dp (2131230832) comes just before abc_star_half_black_48dp (2131230833)
	 * because star_b sorts before star_h.
	 */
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
	 * This ends the first unbroken run at 2131230847. The next constant, avd_hide_password, is
	 * 2131230851, so 2131230848 through 2131230850 belong to no field here.
	 */
	public static final int abc_vector_test = 2131230847;

	public static final int avd_hide_password = 2131230851;

	public static final int avd_show_password = 2131230852;

	/**
	 * The value jumps by 73 from avd_show_password (2131230852 to 2131230925). Because of gaps
	 * like this, a value cannot be found by adding an offset to a neighbouring constant, only by
	 * naming the field.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230925;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230926;

	public static final int btn_checkbox_unchecked_mtrl = 2131230927;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230928;

	/**
	 * From 2131230928 to 2131230984 the step is 56, which again leaves unused numbers between the
	 * checkbox and radio entries.
	 */
	public static final int btn_radio_off_mtrl = 2131230984;

	public static final int btn_radio_off_to_on_mtrl_animation = 2131230985;

	public static final int btn_radio_on_mtrl = 2131230986;

	public static final int btn_radio_on_to_off_mtrl_animation = 2131230987;

	/**
	 * The step is 81 after btn_radio_on_to_off_mtrl_animation (2131230987). The five design_
	 * constants that follow run consecutively up to 2131231072.
	 */
	public static final int design_fab_background = 2131231068;

	public static final int design_ic_visibility = 2131231069;

	public static final int design_ic_visibility_off = 2131231070;

	public static final int design_password_eye = 2131231071;

	public static final int design_snackbar_background = 2131231072;

	/**
	 * This is the largest jump in the class: from 2131231072 to 2131231243 is 171. The next entry,
	 * ic_call_answer, skips four more to 2131231247.
	 */
	public static final int ic_arrow_back_black_24 = 2131231243;

	public static final int ic_call_answer = 2131231247;

	public static final int ic_call_answer_low = 2131231248;

	public static final int ic_call_answer_video = 2131231249;

	public static final int ic_call_answer_video_low = 2131231250;

	public static final int ic_call_decline = 2131231251;

	public static final int ic_call_decline_low = 2131231252;

	public static final int ic_clear_black_24 = 2131231253;

	/**
	 * This sits two above ic_clear_black_24 (2131231253), so 2131231254 is assigned to no field
	 * here.
	 */
	public static final int ic_clock_black_24dp = 2131231255;

	public static final int ic_keyboard_black_24dp = 2131231280;

	/**
	 * This is eleven above ic_keyboard_black_24dp. The three ic_m3_chip constants are consecutive,
	 * and then ic_mtrl_checked_circle skips to 2131231296.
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
	 * Only alphabetical order places this between the ic_ and m3_ groups. Its value 2131231319 is
	 * 13 above ic_search_black_24 and 39 below m3_avd_hide_password.
	 */
	public static final int indeterminate_static = 2131231319;

	/**
	 * This and avd_hide_password (2131230851) are different constants, 507 apart. The prefix, and
	 * not the rest of the name, decides which value a caller gets.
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
	 * material_ sorts after m3_ because the digit 3 comes before the letter a. That is why this
	 * group follows the m3_ group with higher values, starting two above
	 * m3_tabs_transparent_background.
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
	 * This starts the longest consecutive run. From 2131231390 here to
	 * notify_panel_notification_icon_bg at 2131231440, each line adds one, giving 51 constants in
	 * all.
	 */
	public static final int mtrl_bottomsheet_drag_handle = 2131231390;

	public static final int mtrl_checkbox_button = 2131231391;

	public static final int mtrl_checkbox_button_checked_unchecked = 2131231392;

	public static final int mtrl_checkbox_button_icon = 2131231393;

	public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231394;

	public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231395;

	public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231396;

	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231397;

	public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231398;

	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231399;

	/**
	 * This is not the same constant as mtrl_checkbox_button_checked_unchecked (2131231392). The
	 * word order in the name changes both its sort position and its value, here 2131231400.
	 */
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
	 * mtrl_switch_thumb and its nine suffixed variants take 2131231414 through 2131231423 in name
	 * order. As a result, pressed_checked (2131231419) and checked_pressed (2131231416) are
	 * separate values.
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
	 * notification_ sorts before notify_ because i comes before y after the shared prefix notif.
	 * So notify_panel_notification_icon_bg closes the run at 2131231440.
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
	 * After the run ends at 2131231440, the values jump by 71 to 2131231511 here, and then by 69
	 * to tooltip_frame_dark.
	 */
	public static final int test_level_drawable = 2131231511;

	public static final int tooltip_frame_dark = 2131231580;

	/**
	 * This is the highest value in the class at 2131231581. It is still below Integer.MAX_VALUE,
	 * so every constant here fits as a positive int.
	 */
	public static final int tooltip_frame_light = 2131231581;

}
