/*
 * Defines a fixed table of named int constants and no behaviour: each name maps to one distinct
 * value, and other code uses these names wherever such an integer is needed, passing them on or
 * comparing against them. Nothing here is mutable and no call order applies, because a static
 * final int with a literal initializer is a compile-time constant that Java copies into every
 * class that reads it. The values climb by exactly one from each line to the next, and the names
 * are sorted by character code, so a name's place in the list and its value always agree.
 */
package app.ids;

/**
 * Final and made only of static members, so the constants are read through the class name, as in
 * ViewIds.ALT, with no instance state involved.
 */
public final class ViewIds {
    /**
     * Lowest value in the table; every later constant is one higher than the one above it, so
     * subtracting 2131296256 from any value gives its zero-based position, e.g. CTRL at 2131296257
     * is position 1.
     */
    public static final int ALT = 2131296256;
    /**
     * CTRL sorts ahead of CropOverlayView because names are ordered by character code, and
     * uppercase 'T' (84) codes below lowercase 'r' (114).
     */
    public static final int CTRL = 2131296257;
    public static final int CropOverlayView = 2131296258;
    public static final int CropProgressBar = 2131296259;
    public static final int FUNCTION = 2131296260;
    /**
     * ImageView_image sits between FUNCTION and META because only the first letters 'F' (70), 'I'
     * (73) and 'M' (77) decide the order here.
     */
    public static final int ImageView_image = 2131296261;
    public static final int META = 2131296262;
    public static final int SHIFT = 2131296263;
    public static final int SYM = 2131296264;
    /**
     * First name that begins with a lowercase letter; the nine uppercase-leading names above it
     * hold positions 0 through 8, values 2131296256 to 2131296264.
     */
    public static final int accountTypeHeader = 2131296265;
    public static final int action_bar = 2131296266;
    public static final int action_bar_activity_content = 2131296267;
    public static final int action_bar_container = 2131296268;
    public static final int action_bar_root = 2131296269;
    public static final int action_bar_spinner = 2131296270;
    public static final int action_bar_subtitle = 2131296271;
    public static final int action_bar_title = 2131296272;
    public static final int action_container = 2131296273;
    public static final int action_context_bar = 2131296274;
    public static final int action_divider = 2131296275;
    public static final int action_image = 2131296276;
    public static final int action_menu_divider = 2131296277;
    public static final int action_menu_presenter = 2131296278;
    public static final int action_mode_bar = 2131296279;
    public static final int action_mode_bar_stub = 2131296280;
    public static final int action_mode_close_button = 2131296281;
    /**
     * action_text comes before actions because '_' (95) codes below 's' (115); the same rule
     * places an underscore form ahead of any longer lowercase continuation throughout the table.
     */
    public static final int action_text = 2131296282;
    public static final int actions = 2131296283;
    public static final int activity_chooser_view_content = 2131296284;
    /**
     * Being compile-time constants, these values can serve as switch case labels; since no two
     * values repeat, such a switch never meets a duplicate-label error from this table.
     */
    public static final int add = 2131296285;
    public static final int addPictureImageView = 2131296286;
    public static final int adjust_height = 2131296287;
    public static final int adjust_width = 2131296288;
    public static final int alertTitle = 2131296289;
    public static final int all = 2131296290;
    public static final int always = 2131296291;
    public static final int appBarView = 2131296292;
    public static final int applyButton = 2131296293;
    public static final int async = 2131296294;
    public static final int auto = 2131296295;
    public static final int avatarHeader = 2131296296;
    public static final int avatarImageView = 2131296297;
    public static final int avatarSubHeader = 2131296298;
    public static final int backButton = 2131296299;
    public static final int barrier = 2131296300;
    public static final int beginning = 2131296301;
    public static final int blocking = 2131296302;
    public static final int bottom = 2131296303;
    public static final int bottomBarView = 2131296304;
    public static final int buttonPanel = 2131296305;
    public static final int cancelOption = 2131296306;
    public static final int cannotLogin = 2131296307;
    public static final int castingDateView = 2131296308;
    public static final int castingDescriptionView = 2131296309;
    public static final int castingImageView = 2131296310;
    public static final int castingLocationView = 2131296311;
    public static final int castingNameView = 2131296312;
    public static final int castingRecyclerView = 2131296313;
    public static final int center = 2131296314;
    /**
     * centerCrop and centerInside precede center_horizontal because 'C' (67) and 'I' (73) both
     * code below '_' (95).
     */
    public static final int centerCrop = 2131296315;
    public static final int centerInside = 2131296316;
    public static final int center_horizontal = 2131296317;
    public static final int center_vertical = 2131296318;
    public static final int cguMoreView = 2131296319;
    public static final int chains = 2131296320;
    public static final int checkYourEmail = 2131296321;
    public static final int checkYourEmailDetail = 2131296322;
    public static final int checkbox = 2131296323;
    public static final int chronometer = 2131296324;
    public static final int clip_horizontal = 2131296325;
    public static final int clip_vertical = 2131296326;
    public static final int closeFullScreen = 2131296327;
    public static final int closeView = 2131296328;
    public static final int closedView = 2131296329;
    public static final int collapseActionView = 2131296330;
    /**
     * connexionButton precedes connextionFallBackButton because the names first differ at 'i'
     * against 't'; the spellings are kept as they stand, since callers refer to them by exact
     * name.
     */
    public static final int connexionButton = 2131296331;
    public static final int connextionFallBackButton = 2131296332;
    public static final int contactMoreView = 2131296333;
    public static final int container = 2131296334;
    public static final int content = 2131296335;
    public static final int contentPanel = 2131296336;
    public static final int continueButton = 2131296337;
    public static final int continueInstagramButton = 2131296338;
    public static final int continueNameButton = 2131296339;
    public static final int continueValidatedButton = 2131296340;
    public static final int conversationRecyclerView = 2131296341;
    public static final int coordinator = 2131296342;
    public static final int cropImageView = 2131296343;
    /**
     * The six crop_image_menu_ names follow cropImageView because 'I' (73) codes below '_' (95),
     * and they take the consecutive values 2131296344 through 2131296349.
     */
    public static final int crop_image_menu_crop = 2131296344;
    public static final int crop_image_menu_flip = 2131296345;
    public static final int crop_image_menu_flip_horizontally = 2131296346;
    public static final int crop_image_menu_flip_vertically = 2131296347;
    public static final int crop_image_menu_rotate_left = 2131296348;
    public static final int crop_image_menu_rotate_right = 2131296349;
    public static final int custom = 2131296350;
    /**
     * Worked example of the position rule: customPanel is 2131296351, which is 2131296256 plus 95,
     * so it is the constant at zero-based position 95.
     */
    public static final int customPanel = 2131296351;
    public static final int dark = 2131296352;
    public static final int dateView = 2131296353;
    public static final int decor_content_parent = 2131296354;
    public static final int default_activity_button = 2131296355;
    public static final int descriptionView = 2131296356;
    public static final int design_bottom_sheet = 2131296357;
    public static final int design_menu_item_action_area = 2131296358;
    public static final int design_menu_item_action_area_stub = 2131296359;
    public static final int design_menu_item_text = 2131296360;
    public static final int design_navigation_view = 2131296361;
    public static final int dimensions = 2131296362;
    public static final int direct = 2131296363;
    public static final int disableHome = 2131296364;
    public static final int disconnectView = 2131296365;
    public static final int discoverRecyclerView = 2131296366;
    public static final int edit_query = 2131296367;
    public static final int emailEditText = 2131296368;
    public static final int emailFallbackEditText = 2131296369;
    public static final int emailView = 2131296370;
    public static final int end = 2131296371;
    public static final int enterAlways = 2131296372;
    public static final int enterAlwaysCollapsed = 2131296373;
    public static final int enterEmailHeader = 2131296374;
    public static final int enterEmailPassHeader = 2131296375;
    public static final int exitUntilCollapsed = 2131296376;
    public static final int expand_activities_button = 2131296377;
    public static final int expanded_menu = 2131296378;
    public static final int fabActionButton = 2131296379;
    /**
     * fill, fill_horizontal and fill_vertical come before filled because '_' (95) codes below 'e'
     * (101), giving them 2131296380 to 2131296382 and filled 2131296383.
     */
    public static final int fill = 2131296380;
    public static final int fill_horizontal = 2131296381;
    public static final int fill_vertical = 2131296382;
    public static final int filled = 2131296383;
    public static final int finishProfile = 2131296384;
    public static final int firstNameEditText = 2131296385;
    public static final int firstNameView = 2131296386;
    public static final int fitCenter = 2131296387;
    public static final int fixed = 2131296388;
    public static final int forever = 2131296389;
    public static final int fragHolder = 2131296390;
    public static final int fullScreenImageView = 2131296391;
    public static final int fullScreenLayout = 2131296392;
    public static final int garbageView = 2131296393;
    public static final int genderHeader = 2131296394;
    public static final int gettingStartedHolder = 2131296395;
    public static final int ghost_view = 2131296396;
    public static final int gone = 2131296397;
    public static final int group_divider = 2131296398;
    public static final int groups = 2131296399;
    public static final int guideLine = 2131296400;
    public static final int headerView = 2131296401;
    public static final int home = 2131296402;
    public static final int homeAsUp = 2131296403;
    public static final int hybrid = 2131296404;
    public static final int icon = 2131296405;
    public static final int icon_group = 2131296406;
    public static final int icon_only = 2131296407;
    public static final int idCardHeader = 2131296408;
    public static final int idCardImageView = 2131296409;
    public static final int idCardSubHeader = 2131296410;
    public static final int ifRoom = 2131296411;
    public static final int image = 2131296412;
    public static final int imageItem = 2131296413;
    public static final int info = 2131296414;
    public static final int infoView = 2131296415;
    public static final int instagramAccountView = 2131296416;
    public static final int instagramHeader = 2131296417;
    public static final int instagramMoreView = 2131296418;
    public static final int instagramView = 2131296419;
    public static final int invisible = 2131296420;
    public static final int italic = 2131296421;
    /**
     * item1 to item4 run through 2131296422 to 2131296425, and
     * item_touch_helper_previous_elevation follows because the digit '4' (52) codes below '_'
     * (95).
     */
    public static final int item1 = 2131296422;
    public static final int item2 = 2131296423;
    public static final int item3 = 2131296424;
    public static final int item4 = 2131296425;
    public static final int item_touch_helper_previous_elevation = 2131296426;
    public static final int labelItem = 2131296427;
    public static final int labeled = 2131296428;
    public static final int largeLabel = 2131296429;
    public static final int lastMessageView = 2131296430;
    public static final int lastNameEditText = 2131296431;
    public static final int lastNameView = 2131296432;
    public static final int left = 2131296433;
    public static final int light = 2131296434;
    public static final int line1 = 2131296435;
    public static final int line3 = 2131296436;
    public static final int listMode = 2131296437;
    public static final int list_item = 2131296438;
    public static final int locationView = 2131296439;
    public static final int logoValidatedView = 2131296440;
    public static final int logoView = 2131296441;
    public static final int mainFragmentHost = 2131296442;
    public static final int masked = 2131296443;
    /**
     * Changing a value here does not reach classes already compiled against it, since each keeps
     * its own copy of the literal; every class that reads a changed constant must be recompiled,
     * or it will keep comparing against the old number.
     */
    public static final int message = 2131296444;
    public static final int messageEditTextView = 2131296445;
    public static final int messageRecyclerView = 2131296446;
    public static final int messageView = 2131296447;
    public static final int middle = 2131296448;
    public static final int mini = 2131296449;
    public static final int mtrl_child_content_container = 2131296450;
    public static final int mtrl_internal_children_alpha_tag = 2131296451;
    public static final int multiply = 2131296452;
    public static final int nameHeader = 2131296453;
    public static final int nameView = 2131296454;
    public static final int navigation_header_container = 2131296455;
    public static final int never = 2131296456;
    public static final int nextAccountButton = 2131296457;
    public static final int nextAvatarButton = 2131296458;
    public static final int nextButton = 2131296459;
    public static final int nextIdCardButton = 2131296460;
    public static final int nextPlaceButton = 2131296461;
    public static final int noResultsView = 2131296462;
    public static final int none = 2131296463;
    public static final int normal = 2131296464;
    public static final int notification_background = 2131296465;
    public static final int notification_main_column = 2131296466;
    public static final int notification_main_column_container = 2131296467;
    public static final int off = 2131296468;
    public static final int on = 2131296469;
    public static final int onTouch = 2131296470;
    public static final int optionView = 2131296471;
    /**
     * The table has no second value per name and no value shared between names, so a lookup by
     * value, as in a switch or a map keyed by these ints, finds at most one name.
     */
    public static final int otherUsersReferencedIds = 2131296472;
    public static final int outline = 2131296473;
    public static final int oval = 2131296474;
    public static final int packed = 2131296475;
    public static final int pagerHome = 2131296476;
    public static final int paperPlaneImageView = 2131296477;
    public static final int parallax = 2131296478;
    public static final int parent = 2131296479;
    public static final int parentPanel = 2131296480;
    public static final int parent_matrix = 2131296481;
    public static final int passFallbackEditText = 2131296482;
    public static final int percent = 2131296483;
    public static final int pictureImageView = 2131296484;
    public static final int pin = 2131296485;
    public static final int placeClicker = 2131296486;
    public static final int placeEditText = 2131296487;
    public static final int placeHeader = 2131296488;
    public static final int placeSubHeader = 2131296489;
    /**
     * The places_autocomplete_ names form one unbroken run of 18 values, 2131296490 through
     * 2131296507, and placeSubHeader precedes them because 'S' (83) codes below 's' (115).
     */
    public static final int places_autocomplete_action_bar = 2131296490;
    public static final int places_autocomplete_back_button = 2131296491;
    public static final int places_autocomplete_clear_button = 2131296492;
    public static final int places_autocomplete_edit_text = 2131296493;
    public static final int places_autocomplete_error = 2131296494;
    public static final int places_autocomplete_error_message = 2131296495;
    public static final int places_autocomplete_error_progress = 2131296496;
    public static final int places_autocomplete_list = 2131296497;
    public static final int places_autocomplete_overlay_content = 2131296498;
    public static final int places_autocomplete_overlay_root = 2131296499;
    public static final int places_autocomplete_powered_by_google = 2131296500;
    public static final int places_autocomplete_prediction_primary_text = 2131296501;
    public static final int places_autocomplete_prediction_secondary_text = 2131296502;
    public static final int places_autocomplete_progress = 2131296503;
    public static final int places_autocomplete_search_button = 2131296504;
    public static final int places_autocomplete_search_input = 2131296505;
    public static final int places_autocomplete_separator = 2131296506;
    public static final int places_autocomplete_try_again = 2131296507;
    public static final int portfolioHeader = 2131296508;
    public static final int portfolioRecyclerView = 2131296509;
    public static final int portfolioSubHeader = 2131296510;
    public static final int portfolioSubSubHeader = 2131296511;
    /**
     * profilMoreView is 2131296512, which is 2131296256 plus 256, placing it at zero-based
     * position 256.
     */
    public static final int profilMoreView = 2131296512;
    public static final int progress = 2131296513;
    public static final int progressView = 2131296514;
    public static final int progress_circular = 2131296515;
    public static final int progress_horizontal = 2131296516;
    public static final int radio = 2131296517;
    public static final int rectangle = 2131296518;
    public static final int reportView = 2131296519;
    public static final int resendButton = 2131296520;
    public static final int right = 2131296521;
    public static final int right_icon = 2131296522;
    public static final int right_side = 2131296523;
    public static final int rootView = 2131296524;
    public static final int satellite = 2131296525;
    public static final int save_image_matrix = 2131296526;
    public static final int save_non_transition_alpha = 2131296527;
    public static final int save_scale_type = 2131296528;
    public static final int screen = 2131296529;
    public static final int screenEnterEmail = 2131296530;
    public static final int screenEnterEmailPass = 2131296531;
    public static final int screenValidated = 2131296532;
    /**
     * screenValidated precedes screenValidationPending because the names first differ at 'e' (101)
     * against 'i' (105).
     */
    public static final int screenValidationPending = 2131296533;
    public static final int screenWelcome = 2131296534;
    public static final int scroll = 2131296535;
    public static final int scrollIndicatorDown = 2131296536;
    public static final int scrollIndicatorUp = 2131296537;
    public static final int scrollView = 2131296538;
    /**
     * scrollable comes after scrollView because 'V' (86) codes below 'a' (97); uppercase letters
     * inside a name sort ahead of any lowercase letter at the same place.
     */
    public static final int scrollable = 2131296539;
    public static final int search_badge = 2131296540;
    public static final int search_bar = 2131296541;
    public static final int search_button = 2131296542;
    public static final int search_close_btn = 2131296543;
    public static final int search_edit_frame = 2131296544;
    public static final int search_go_btn = 2131296545;
    public static final int search_mag_icon = 2131296546;
    public static final int search_plate = 2131296547;
    public static final int search_src_text = 2131296548;
    public static final int search_voice_btn = 2131296549;
    /**
     * select_dialog_listview precedes selected because '_' (95) codes below 'e' (101), so they
     * hold 2131296550 and 2131296551.
     */
    public static final int select_dialog_listview = 2131296550;
    public static final int selected = 2131296551;
    public static final int sendButton = 2131296552;
    public static final int shareMoreView = 2131296553;
    public static final int shortcut = 2131296554;
    public static final int showCustom = 2131296555;
    public static final int showHome = 2131296556;
    public static final int showTitle = 2131296557;
    public static final int skipInstagramButton = 2131296558;
    public static final int smallLabel = 2131296559;
    public static final int snackbar_action = 2131296560;
    public static final int snackbar_text = 2131296561;
    public static final int snap = 2131296562;
    public static final int snapMargins = 2131296563;
    public static final int spacer = 2131296564;
    public static final int split_action_bar = 2131296565;
    public static final int spread = 2131296566;
    public static final int spread_inside = 2131296567;
    public static final int src_atop = 2131296568;
    public static final int src_in = 2131296569;
    public static final int src_over = 2131296570;
    /**
     * Inserting a name at its sorted place while keeping the one-step pattern would raise every
     * later value by one, which changes the compiled-in number of each of those constants, so the
     * recompile rule then covers all of their readers.
     */
    public static final int standard = 2131296571;
    public static final int start = 2131296572;
    public static final int startPasswordScreen = 2131296573;
    public static final int startView = 2131296574;
    public static final int status = 2131296575;
    public static final int stretch = 2131296576;
    public static final int submenuarrow = 2131296577;
    public static final int submit_area = 2131296578;
    public static final int swipeRefreshLayout = 2131296579;
    public static final int tabIconView = 2131296580;
    public static final int tabMode = 2131296581;
    public static final int tabTextView = 2131296582;
    public static final int tabsView = 2131296583;
    public static final int tag_transition_group = 2131296584;
    public static final int tag_unhandled_key_event_manager = 2131296585;
    public static final int tag_unhandled_key_listeners = 2131296586;
    public static final int talentFirstNameView = 2131296587;
    public static final int talentLastNameView = 2131296588;
    public static final int talentPortfolioRecyclerView = 2131296589;
    public static final int talentsRecyclerView = 2131296590;
    public static final int targetUserImageView = 2131296591;
    public static final int targetUserNameView = 2131296592;
    public static final int terrain = 2131296593;
    /**
     * The text group orders as text, text2, textSpacerNoButtons, textSpacerNoTitle, textStart,
     * text_input_password_toggle and then textinput_, because '2' (50), 'S' (83), '_' (95) and 'i'
     * (105) rise in that order.
     */
    public static final int text = 2131296594;
    public static final int text2 = 2131296595;
    public static final int textSpacerNoButtons = 2131296596;
    public static final int textSpacerNoTitle = 2131296597;
    public static final int textStart = 2131296598;
    public static final int text_input_password_toggle = 2131296599;
    public static final int textinput_counter = 2131296600;
    public static final int textinput_error = 2131296601;
    public static final int textinput_helper_text = 2131296602;
    public static final int time = 2131296603;
    public static final int title = 2131296604;
    /**
     * title is followed by titleDividerNoCustom, titleView and title_template because 'D' (68),
     * 'V' (86) and '_' (95) rise in that order.
     */
    public static final int titleDividerNoCustom = 2131296605;
    public static final int titleView = 2131296606;
    public static final int title_template = 2131296607;
    public static final int toAddView = 2131296608;
    public static final int toRemoveView = 2131296609;
    public static final int top = 2131296610;
    public static final int topPanel = 2131296611;
    public static final int touch_outside = 2131296612;
    public static final int transition_current_scene = 2131296613;
    public static final int transition_layout_save = 2131296614;
    public static final int transition_position = 2131296615;
    public static final int transition_scene_layoutid_cache = 2131296616;
    public static final int transition_transform = 2131296617;
    public static final int uniform = 2131296618;
    public static final int unlabeled = 2131296619;
    public static final int up = 2131296620;
    public static final int uploadFirstPhoto = 2131296621;
    /**
     * useLogo precedes userCityView because 'L' (76) codes below 'r' (114).
     */
    public static final int useLogo = 2131296622;
    public static final int userCityView = 2131296623;
    public static final int userImageView = 2131296624;
    public static final int userNameView = 2131296625;
    public static final int validatedView = 2131296626;
    public static final int view_offset_helper = 2131296627;
    public static final int visible = 2131296628;
    public static final int wide = 2131296629;
    public static final int withText = 2131296630;
    public static final int wrap = 2131296631;
    /**
     * Highest value, 2131296632, at position 376, so the table holds 377 constants; it stays
     * 16187015 below Integer.MAX_VALUE 2147483647, so each value fits in an int without overflow.
     */
    public static final int wrap_content = 2131296632;
}
