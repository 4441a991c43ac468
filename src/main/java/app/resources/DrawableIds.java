/*
 * Holds integer identifiers for drawables as named constants, so code can refer to a drawable by
 * name instead of by a raw number. The class only holds static values: it cannot be instantiated,
 * has no methods or mutable state, and needs no call order; callers just read the fields. Every
 * value in the class is distinct and the values ascend in declaration order, but the sequence has
 * gaps, so a name's neighbor is not always its value plus one. Most fields are compile-time
 * constants that javac copies into any class that reads them, while the two fields set in the
 * static block at the end are read from this class at run time.
 */
package app.resources;

/**
 * Declared final with only a private constructor, so no subclass or instance can exist and all
 * access goes through the static fields.
 */
public final class DrawableIds {
    /**
     * Private and empty so that creating an instance fails to compile outside this class; nothing
     * in the shown code calls it.
     */
    private DrawableIds() {
    }

    /**
     * Names starting with abc_ run from 2131230727 here to 2131230810 at abc_vector_test, one step
     * apart with no gaps: 84 names over 84 consecutive values. Because these are compile-time
     * constants, a caller compiled against an old value keeps that old number until it is
     * recompiled, so changing a value here does not reach existing callers.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    public static final int abc_action_bar_item_background_material = 2131230728;

    public static final int abc_btn_borderless_material = 2131230729;

    public static final int abc_btn_check_material = 2131230730;

    /**
     * The two check frames sit on adjacent values, 2131230731 and 2131230732, and the radio pair
     * below follows the same pattern at 2131230736 and 2131230737.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;

    public static final int abc_btn_colored_material = 2131230733;

    public static final int abc_btn_default_mtrl_shape = 2131230734;

    public static final int abc_btn_radio_material = 2131230735;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;

    /**
     * The switch frames 00001 and 00012 take the adjacent values 2131230738 and 2131230739, so
     * their suffixes do not match their spacing; look them up by name rather than computing one
     * from the other.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;

    public static final int abc_cab_background_internal_bg = 2131230740;

    public static final int abc_cab_background_top_material = 2131230741;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;

    public static final int abc_control_background_material = 2131230743;

    public static final int abc_dialog_material_background = 2131230744;

    public static final int abc_edit_text_material = 2131230745;

    public static final int abc_ic_ab_back_material = 2131230746;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;

    public static final int abc_ic_clear_material = 2131230748;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;

    public static final int abc_ic_go_search_api_material = 2131230750;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;

    public static final int abc_ic_menu_overflow_material = 2131230753;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;

    public static final int abc_ic_search_api_material = 2131230757;

    /**
     * The star entries list full stars before half stars, and 16dp, 36dp and 48dp within each
     * group, so the values follow that order: abc_ic_star_black_36dp is 2131230759, one above the
     * 16dp entry at 2131230758.
     */
    public static final int abc_ic_star_black_16dp = 2131230758;

    public static final int abc_ic_star_black_36dp = 2131230759;

    public static final int abc_ic_star_black_48dp = 2131230760;

    public static final int abc_ic_star_half_black_16dp = 2131230761;

    public static final int abc_ic_star_half_black_36dp = 2131230762;

    public static final int abc_ic_star_half_black_48dp = 2131230763;

    public static final int abc_ic_voice_search_api_material = 2131230764;

    /**
     * Each holo pair lists dark before light on consecutive values, for example 2131230765 and
     * 2131230766 here, and the list entries below keep the same ordering.
     */
    public static final int abc_item_background_holo_dark = 2131230765;

    public static final int abc_item_background_holo_light = 2131230766;

    public static final int abc_list_divider_material = 2131230767;

    public static final int abc_list_divider_mtrl_alpha = 2131230768;

    public static final int abc_list_focused_holo = 2131230769;

    public static final int abc_list_longpressed_holo = 2131230770;

    public static final int abc_list_pressed_holo_dark = 2131230771;

    public static final int abc_list_pressed_holo_light = 2131230772;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230773;

    public static final int abc_list_selector_background_transition_holo_light = 2131230774;

    public static final int abc_list_selector_disabled_holo_dark = 2131230775;

    public static final int abc_list_selector_disabled_holo_light = 2131230776;

    public static final int abc_list_selector_holo_dark = 2131230777;

    public static final int abc_list_selector_holo_light = 2131230778;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;

    public static final int abc_popup_background_mtrl_mult = 2131230780;

    public static final int abc_ratingbar_indicator_material = 2131230781;

    public static final int abc_ratingbar_material = 2131230782;

    public static final int abc_ratingbar_small_material = 2131230783;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;

    /**
     * The two pressed frames are adjacent, at 2131230785 and 2131230786, and sit between the off
     * control at 2131230784 and the primary track at 2131230787.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230788;

    public static final int abc_seekbar_thumb_material = 2131230789;

    public static final int abc_seekbar_tick_mark_material = 2131230790;

    public static final int abc_seekbar_track_material = 2131230791;

    public static final int abc_spinner_mtrl_am_alpha = 2131230792;

    public static final int abc_spinner_textfield_background_material = 2131230793;

    public static final int abc_switch_thumb_material = 2131230794;

    public static final int abc_switch_track_mtrl_alpha = 2131230795;

    public static final int abc_tab_indicator_material = 2131230796;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;

    public static final int abc_text_cursor_material = 2131230798;

    /**
     * The six handle entries take 2131230799 to 2131230804 in the order left, middle and right,
     * with dark before light in each pair; so left_light is left_dark + 1, and middle_dark is
     * left_dark + 2.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230799;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230800;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230801;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230802;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230803;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230804;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230805;

    public static final int abc_textfield_default_mtrl_alpha = 2131230806;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230807;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230808;

    public static final int abc_textfield_search_material = 2131230809;

    /**
     * This is the last of the consecutive abc_ run. The next value, ic_audiotrack_dark at
     * 2131230914, is 104 higher, so no name in this class uses a value from 2131230811 to
     * 2131230913.
     */
    public static final int abc_vector_test = 2131230810;

    public static final int ic_audiotrack_dark = 2131230914;

    public static final int ic_audiotrack_light = 2131230915;

    /**
     * This value skips 2131230916, one past ic_audiotrack_light, so even adjacent ic_ fields are
     * not always one apart.
     */
    public static final int ic_dialog_close_dark = 2131230917;

    public static final int ic_dialog_close_light = 2131230918;

    /**
     * The sixteen collapse frames, 00 to 15, take consecutive values from 2131230922 to
     * 2131230937, so within this block frame n equals ic_group_collapse_00 + n; for example, frame
     * 05 is 2131230922 + 5 = 2131230927.
     */
    public static final int ic_group_collapse_00 = 2131230922;

    public static final int ic_group_collapse_01 = 2131230923;

    public static final int ic_group_collapse_02 = 2131230924;

    public static final int ic_group_collapse_03 = 2131230925;

    public static final int ic_group_collapse_04 = 2131230926;

    public static final int ic_group_collapse_05 = 2131230927;

    public static final int ic_group_collapse_06 = 2131230928;

    public static final int ic_group_collapse_07 = 2131230929;

    public static final int ic_group_collapse_08 = 2131230930;

    public static final int ic_group_collapse_09 = 2131230931;

    public static final int ic_group_collapse_10 = 2131230932;

    public static final int ic_group_collapse_11 = 2131230933;

    public static final int ic_group_collapse_12 = 2131230934;

    public static final int ic_group_collapse_13 = 2131230935;

    public static final int ic_group_collapse_14 = 2131230936;

    public static final int ic_group_collapse_15 = 2131230937;

    /**
     * The expand frames start at 2131230938, right after collapse frame 15, and run to 2131230953;
     * frame 12 is 2131230938 + 12 = 2131230950. Offsets only hold inside one block.
     */
    public static final int ic_group_expand_00 = 2131230938;

    public static final int ic_group_expand_01 = 2131230939;

    public static final int ic_group_expand_02 = 2131230940;

    public static final int ic_group_expand_03 = 2131230941;

    public static final int ic_group_expand_04 = 2131230942;

    public static final int ic_group_expand_05 = 2131230943;

    public static final int ic_group_expand_06 = 2131230944;

    public static final int ic_group_expand_07 = 2131230945;

    public static final int ic_group_expand_08 = 2131230946;

    public static final int ic_group_expand_09 = 2131230947;

    public static final int ic_group_expand_10 = 2131230948;

    public static final int ic_group_expand_11 = 2131230949;

    public static final int ic_group_expand_12 = 2131230950;

    public static final int ic_group_expand_13 = 2131230951;

    public static final int ic_group_expand_14 = 2131230952;

    public static final int ic_group_expand_15 = 2131230953;

    /**
     * The media entries start two values past expand frame 15, skipping 2131230954 and 2131230955,
     * and then run from 2131230956 to 2131230961 as pause, play and stop, with dark before light.
     */
    public static final int ic_media_pause_dark = 2131230956;

    public static final int ic_media_pause_light = 2131230957;

    public static final int ic_media_play_dark = 2131230958;

    public static final int ic_media_play_light = 2131230959;

    public static final int ic_media_stop_dark = 2131230960;

    public static final int ic_media_stop_light = 2131230961;

    /**
     * The connected frames 00 to 30 each have a dark and a light entry, interleaved over 62
     * consecutive values from 2131230962 to 2131231023. So frame n dark is 2131230962 + 2n and its
     * light entry is one more; frame 10 dark is 2131230962 + 20 = 2131230982.
     */
    public static final int ic_mr_button_connected_00_dark = 2131230962;

    public static final int ic_mr_button_connected_00_light = 2131230963;

    public static final int ic_mr_button_connected_01_dark = 2131230964;

    public static final int ic_mr_button_connected_01_light = 2131230965;

    public static final int ic_mr_button_connected_02_dark = 2131230966;

    public static final int ic_mr_button_connected_02_light = 2131230967;

    public static final int ic_mr_button_connected_03_dark = 2131230968;

    public static final int ic_mr_button_connected_03_light = 2131230969;

    public static final int ic_mr_button_connected_04_dark = 2131230970;

    public static final int ic_mr_button_connected_04_light = 2131230971;

    public static final int ic_mr_button_connected_05_dark = 2131230972;

    public static final int ic_mr_button_connected_05_light = 2131230973;

    public static final int ic_mr_button_connected_06_dark = 2131230974;

    public static final int ic_mr_button_connected_06_light = 2131230975;

    public static final int ic_mr_button_connected_07_dark = 2131230976;

    public static final int ic_mr_button_connected_07_light = 2131230977;

    public static final int ic_mr_button_connected_08_dark = 2131230978;

    public static final int ic_mr_button_connected_08_light = 2131230979;

    public static final int ic_mr_button_connected_09_dark = 2131230980;

    public static final int ic_mr_button_connected_09_light = 2131230981;

    public static final int ic_mr_button_connected_10_dark = 2131230982;

    public static final int ic_mr_button_connected_10_light = 2131230983;

    public static final int ic_mr_button_connected_11_dark = 2131230984;

    public static final int ic_mr_button_connected_11_light = 2131230985;

    public static final int ic_mr_button_connected_12_dark = 2131230986;

    public static final int ic_mr_button_connected_12_light = 2131230987;

    public static final int ic_mr_button_connected_13_dark = 2131230988;

    public static final int ic_mr_button_connected_13_light = 2131230989;

    public static final int ic_mr_button_connected_14_dark = 2131230990;

    public static final int ic_mr_button_connected_14_light = 2131230991;

    public static final int ic_mr_button_connected_15_dark = 2131230992;

    public static final int ic_mr_button_connected_15_light = 2131230993;

    public static final int ic_mr_button_connected_16_dark = 2131230994;

    public static final int ic_mr_button_connected_16_light = 2131230995;

    public static final int ic_mr_button_connected_17_dark = 2131230996;

    public static final int ic_mr_button_connected_17_light = 2131230997;

    public static final int ic_mr_button_connected_18_dark = 2131230998;

    public static final int ic_mr_button_connected_18_light = 2131230999;

    public static final int ic_mr_button_connected_19_dark = 2131231000;

    public static final int ic_mr_button_connected_19_light = 2131231001;

    public static final int ic_mr_button_connected_20_dark = 2131231002;

    public static final int ic_mr_button_connected_20_light = 2131231003;

    public static final int ic_mr_button_connected_21_dark = 2131231004;

    public static final int ic_mr_button_connected_21_light = 2131231005;

    public static final int ic_mr_button_connected_22_dark = 2131231006;

    public static final int ic_mr_button_connected_22_light = 2131231007;

    public static final int ic_mr_button_connected_23_dark = 2131231008;

    public static final int ic_mr_button_connected_23_light = 2131231009;

    public static final int ic_mr_button_connected_24_dark = 2131231010;

    public static final int ic_mr_button_connected_24_light = 2131231011;

    public static final int ic_mr_button_connected_25_dark = 2131231012;

    public static final int ic_mr_button_connected_25_light = 2131231013;

    public static final int ic_mr_button_connected_26_dark = 2131231014;

    public static final int ic_mr_button_connected_26_light = 2131231015;

    public static final int ic_mr_button_connected_27_dark = 2131231016;

    public static final int ic_mr_button_connected_27_light = 2131231017;

    public static final int ic_mr_button_connected_28_dark = 2131231018;

    public static final int ic_mr_button_connected_28_light = 2131231019;

    public static final int ic_mr_button_connected_29_dark = 2131231020;

    public static final int ic_mr_button_connected_29_light = 2131231021;

    public static final int ic_mr_button_connected_30_dark = 2131231022;

    public static final int ic_mr_button_connected_30_light = 2131231023;

    /**
     * The connecting frames continue directly at 2131231024 with the same interleaved layout;
     * frame 30 light is 2131231024 + 2 × 30 + 1 = 2131231085, the last value of the block.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231024;

    public static final int ic_mr_button_connecting_00_light = 2131231025;

    public static final int ic_mr_button_connecting_01_dark = 2131231026;

    public static final int ic_mr_button_connecting_01_light = 2131231027;

    public static final int ic_mr_button_connecting_02_dark = 2131231028;

    public static final int ic_mr_button_connecting_02_light = 2131231029;

    public static final int ic_mr_button_connecting_03_dark = 2131231030;

    public static final int ic_mr_button_connecting_03_light = 2131231031;

    public static final int ic_mr_button_connecting_04_dark = 2131231032;

    public static final int ic_mr_button_connecting_04_light = 2131231033;

    public static final int ic_mr_button_connecting_05_dark = 2131231034;

    public static final int ic_mr_button_connecting_05_light = 2131231035;

    public static final int ic_mr_button_connecting_06_dark = 2131231036;

    public static final int ic_mr_button_connecting_06_light = 2131231037;

    public static final int ic_mr_button_connecting_07_dark = 2131231038;

    public static final int ic_mr_button_connecting_07_light = 2131231039;

    public static final int ic_mr_button_connecting_08_dark = 2131231040;

    public static final int ic_mr_button_connecting_08_light = 2131231041;

    public static final int ic_mr_button_connecting_09_dark = 2131231042;

    public static final int ic_mr_button_connecting_09_light = 2131231043;

    public static final int ic_mr_button_connecting_10_dark = 2131231044;

    public static final int ic_mr_button_connecting_10_light = 2131231045;

    public static final int ic_mr_button_connecting_11_dark = 2131231046;

    public static final int ic_mr_button_connecting_11_light = 2131231047;

    public static final int ic_mr_button_connecting_12_dark = 2131231048;

    public static final int ic_mr_button_connecting_12_light = 2131231049;

    public static final int ic_mr_button_connecting_13_dark = 2131231050;

    public static final int ic_mr_button_connecting_13_light = 2131231051;

    public static final int ic_mr_button_connecting_14_dark = 2131231052;

    public static final int ic_mr_button_connecting_14_light = 2131231053;

    public static final int ic_mr_button_connecting_15_dark = 2131231054;

    public static final int ic_mr_button_connecting_15_light = 2131231055;

    public static final int ic_mr_button_connecting_16_dark = 2131231056;

    public static final int ic_mr_button_connecting_16_light = 2131231057;

    public static final int ic_mr_button_connecting_17_dark = 2131231058;

    public static final int ic_mr_button_connecting_17_light = 2131231059;

    public static final int ic_mr_button_connecting_18_dark = 2131231060;

    public static final int ic_mr_button_connecting_18_light = 2131231061;

    public static final int ic_mr_button_connecting_19_dark = 2131231062;

    public static final int ic_mr_button_connecting_19_light = 2131231063;

    public static final int ic_mr_button_connecting_20_dark = 2131231064;

    public static final int ic_mr_button_connecting_20_light = 2131231065;

    public static final int ic_mr_button_connecting_21_dark = 2131231066;

    public static final int ic_mr_button_connecting_21_light = 2131231067;

    public static final int ic_mr_button_connecting_22_dark = 2131231068;

    public static final int ic_mr_button_connecting_22_light = 2131231069;

    public static final int ic_mr_button_connecting_23_dark = 2131231070;

    public static final int ic_mr_button_connecting_23_light = 2131231071;

    public static final int ic_mr_button_connecting_24_dark = 2131231072;

    public static final int ic_mr_button_connecting_24_light = 2131231073;

    public static final int ic_mr_button_connecting_25_dark = 2131231074;

    public static final int ic_mr_button_connecting_25_light = 2131231075;

    public static final int ic_mr_button_connecting_26_dark = 2131231076;

    public static final int ic_mr_button_connecting_26_light = 2131231077;

    public static final int ic_mr_button_connecting_27_dark = 2131231078;

    public static final int ic_mr_button_connecting_27_light = 2131231079;

    public static final int ic_mr_button_connecting_28_dark = 2131231080;

    public static final int ic_mr_button_connecting_28_light = 2131231081;

    public static final int ic_mr_button_connecting_29_dark = 2131231082;

    public static final int ic_mr_button_connecting_29_light = 2131231083;

    public static final int ic_mr_button_connecting_30_dark = 2131231084;

    public static final int ic_mr_button_connecting_30_light = 2131231085;

    /**
     * The disabled, disconnected and grey entries follow directly after connecting frame 30,
     * taking 2131231086 to 2131231090 with no gaps.
     */
    public static final int ic_mr_button_disabled_dark = 2131231086;

    public static final int ic_mr_button_disabled_light = 2131231087;

    public static final int ic_mr_button_disconnected_dark = 2131231088;

    public static final int ic_mr_button_disconnected_light = 2131231089;

    public static final int ic_mr_button_grey = 2131231090;

    /**
     * The values follow plain name order rather than pairing dark with light under each prefix, so
     * speaker_group_dark at 2131231099 and speaker_group_light at 2131231100 sit between
     * speaker_dark at 2131231098 and speaker_light at 2131231101.
     */
    public static final int ic_vol_type_speaker_dark = 2131231098;

    public static final int ic_vol_type_speaker_group_dark = 2131231099;

    public static final int ic_vol_type_speaker_group_light = 2131231100;

    public static final int ic_vol_type_speaker_light = 2131231101;

    public static final int ic_vol_type_tv_dark = 2131231102;

    public static final int ic_vol_type_tv_light = 2131231103;

    /**
     * The mr_ names start here at 2131231385, which is 282 above ic_vol_type_tv_light at
     * 2131231103.
     */
    public static final int mr_button_connected_dark = 2131231385;

    public static final int mr_button_connected_light = 2131231386;

    public static final int mr_button_connecting_dark = 2131231387;

    public static final int mr_button_connecting_light = 2131231388;

    public static final int mr_button_dark = 2131231389;

    public static final int mr_button_light = 2131231390;

    public static final int mr_dialog_close_dark = 2131231391;

    public static final int mr_dialog_close_light = 2131231392;

    public static final int mr_dialog_material_background_dark = 2131231393;

    public static final int mr_dialog_material_background_light = 2131231394;

    /**
     * This is a blank final with no initializer on its declaration. Java requires it to be
     * assigned exactly once, and that happens in the static block at the end of the class. Since
     * it is not a constant expression, callers read it from this class at run time instead of
     * having the number copied in, and it cannot be used as a switch case label.
     */
    public static final int mr_group_collapse;

    /**
     * This field gets the same blank-final treatment as mr_group_collapse. Its value, 2131231396,
     * and mr_group_collapse at 2131231395 fill the slots between 2131231394 above and
     * mr_media_pause_dark at 2131231397 below, which keeps the whole sequence ascending.
     */
    public static final int mr_group_expand;

    /**
     * The mr_media_ and mr_vol_type_ entries take eight consecutive values from 2131231397 to
     * 2131231404, with dark before light in each pair.
     */
    public static final int mr_media_pause_dark = 2131231397;

    public static final int mr_media_pause_light = 2131231398;

    public static final int mr_media_play_dark = 2131231399;

    public static final int mr_media_play_light = 2131231400;

    public static final int mr_media_stop_dark = 2131231401;

    public static final int mr_media_stop_light = 2131231402;

    public static final int mr_vol_type_audiotrack_dark = 2131231403;

    public static final int mr_vol_type_audiotrack_light = 2131231404;

    /**
     * The notification values are not contiguous: 2131231411, 2131231412, 2131231419 and
     * 2131231424 are skipped, so code must refer to each entry by name instead of stepping through
     * the range.
     */
    public static final int notification_action_background = 2131231410;

    public static final int notification_bg = 2131231413;

    public static final int notification_bg_low = 2131231414;

    public static final int notification_bg_low_normal = 2131231415;

    public static final int notification_bg_low_pressed = 2131231416;

    public static final int notification_bg_normal = 2131231417;

    public static final int notification_bg_normal_pressed = 2131231418;

    public static final int notification_icon_background = 2131231420;

    public static final int notification_template_icon_bg = 2131231421;

    public static final int notification_template_icon_low_bg = 2131231422;

    public static final int notification_tile_bg = 2131231423;

    public static final int notify_panel_notification_icon_bg = 2131231425;

    /**
     * The tooltip pair holds the highest values in the class, 2131231590 and 2131231591, which are
     * 165 above notify_panel_notification_icon_bg at 2131231425.
     */
    public static final int tooltip_frame_dark = 2131231590;

    public static final int tooltip_frame_light = 2131231591;

    static {
        // This block runs once, when the class is initialized. The first read of mr_group_collapse
        // or mr_group_expand triggers that; reading any other field here uses a constant copied
        // into the caller and does not initialize the class.
        mr_group_collapse = 2131231395;
        // Removing either assignment is a compile error, because a blank static final must be
        // definitely assigned by the end of static initialization, and assigning either field a
        // second time is rejected too.
        mr_group_expand = 2131231396;
    }
}
