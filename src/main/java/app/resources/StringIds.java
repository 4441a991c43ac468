/*
 * Holds integer identifiers for strings as named constants, which callers read directly as static
 * fields, with no instances, state or call order. Every value is distinct and ascends in
 * declaration order, with gaps between the abc_ names, the mr_ names and the last two entries.
 * Most fields are compile-time constants copied into callers, while mr_controller_collapse_group
 * and mr_controller_expand_group are assigned in the static block at the end.
 */
package app.resources;

/**
 * Declared final with only a private constructor, so the class cannot be subclassed or
 * instantiated.
 */
public final class StringIds {
    /**
     * Private and empty so that no code outside this class can create an instance.
     */
    private StringIds() {
    }

    /**
     * The abc_ names run from 2131886081 here to 2131886119, 39 names on 39 consecutive values, so
     * code compiled against these numbers keeps them until it is recompiled.
     */
    public static final int abc_action_bar_home_description = 2131886081;

    public static final int abc_action_bar_up_description = 2131886082;

    public static final int abc_action_menu_overflow_description = 2131886083;

    public static final int abc_action_mode_done = 2131886084;

    public static final int abc_activity_chooser_view_see_all = 2131886085;

    public static final int abc_activitychooserview_choose_application = 2131886086;

    public static final int abc_capital_off = 2131886087;

    public static final int abc_capital_on = 2131886088;

    public static final int abc_font_family_body_1_material = 2131886089;

    public static final int abc_font_family_body_2_material = 2131886090;

    public static final int abc_font_family_button_material = 2131886091;

    public static final int abc_font_family_caption_material = 2131886092;

    public static final int abc_font_family_display_1_material = 2131886093;

    public static final int abc_font_family_display_2_material = 2131886094;

    public static final int abc_font_family_display_3_material = 2131886095;

    public static final int abc_font_family_display_4_material = 2131886096;

    public static final int abc_font_family_headline_material = 2131886097;

    public static final int abc_font_family_menu_material = 2131886098;

    public static final int abc_font_family_subhead_material = 2131886099;

    public static final int abc_font_family_title_material = 2131886100;

    public static final int abc_menu_alt_shortcut_label = 2131886101;

    public static final int abc_menu_ctrl_shortcut_label = 2131886102;

    public static final int abc_menu_delete_shortcut_label = 2131886103;

    public static final int abc_menu_enter_shortcut_label = 2131886104;

    public static final int abc_menu_function_shortcut_label = 2131886105;

    public static final int abc_menu_meta_shortcut_label = 2131886106;

    public static final int abc_menu_shift_shortcut_label = 2131886107;

    public static final int abc_menu_space_shortcut_label = 2131886108;

    public static final int abc_menu_sym_shortcut_label = 2131886109;

    public static final int abc_prepend_shortcut_label = 2131886110;

    public static final int abc_search_hint = 2131886111;

    public static final int abc_searchview_description_clear = 2131886112;

    public static final int abc_searchview_description_query = 2131886113;

    public static final int abc_searchview_description_search = 2131886114;

    public static final int abc_searchview_description_submit = 2131886115;

    public static final int abc_searchview_description_voice = 2131886116;

    public static final int abc_shareactionprovider_share_with = 2131886117;

    public static final int abc_shareactionprovider_share_with_application = 2131886118;

    public static final int abc_toolbar_collapse_description = 2131886119;

    /**
     * The mr_ names start at 2131886373, which is 254 above abc_toolbar_collapse_description at
     * 2131886119.
     */
    public static final int mr_button_content_description = 2131886373;

    public static final int mr_cast_button_connected = 2131886374;

    public static final int mr_cast_button_connecting = 2131886375;

    public static final int mr_cast_button_disconnected = 2131886376;

    public static final int mr_cast_dialog_title_view_placeholder = 2131886377;

    public static final int mr_chooser_searching = 2131886378;

    public static final int mr_chooser_title = 2131886379;

    public static final int mr_controller_album_art = 2131886380;

    public static final int mr_controller_casting_screen = 2131886381;

    public static final int mr_controller_close_description = 2131886382;

    /**
     * This is a blank final set to 2131886383 in the static block, which fills the slot between
     * mr_controller_close_description at 2131886382 and mr_controller_disconnect at 2131886384.
     * Since it is not a constant expression, it is read at run time and cannot be a switch case
     * label.
     */
    public static final int mr_controller_collapse_group;

    public static final int mr_controller_disconnect = 2131886384;

    /**
     * This is a blank final set to 2131886385 in the static block, between 2131886384 above and
     * mr_controller_no_info_available at 2131886386 below.
     */
    public static final int mr_controller_expand_group;

    public static final int mr_controller_no_info_available = 2131886386;

    public static final int mr_controller_no_media_selected = 2131886387;

    public static final int mr_controller_pause = 2131886388;

    public static final int mr_controller_play = 2131886389;

    public static final int mr_controller_stop = 2131886390;

    public static final int mr_controller_stop_casting = 2131886391;

    public static final int mr_controller_volume_slider = 2131886392;

    public static final int mr_dialog_device_header = 2131886393;

    public static final int mr_dialog_route_header = 2131886394;

    public static final int mr_system_route_name = 2131886395;

    public static final int mr_user_route_category_name = 2131886396;

    /**
     * The last two values leave wide gaps: 2131886468 here, then 2131886542 for the highest entry
     * in the class.
     */
    public static final int search_menu_title = 2131886468;

    public static final int status_bar_notification_info_overflow = 2131886542;

    static {
        // This block runs once, at class initialization, which the first read of either blank
        // final triggers. Each of the two fields must be assigned here exactly once, or the class
        // fails to compile.
        mr_controller_collapse_group = 2131886383;
        mr_controller_expand_group = 2131886385;
    }
}
