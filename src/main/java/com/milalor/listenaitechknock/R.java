package com.milalor.listenaitechknock;

public final class R {
    private R() {}

    public static final class attr {
        public static int cropAspectRatioX = 2130903396;
        public static int cropAspectRatioY = 2130903397;
        public static int cropAutoZoomEnabled = 2130903398;
        public static int cropBackgroundColor = 2130903399;
        public static int cropBorderCornerColor = 2130903400;
        public static int cropBorderCornerLength = 2130903401;
        public static int cropBorderCornerOffset = 2130903402;
        public static int cropBorderCornerThickness = 2130903403;
        public static int cropBorderLineColor = 2130903404;
        public static int cropBorderLineThickness = 2130903405;
        public static int cropFixAspectRatio = 2130903409;
        public static int cropFlipHorizontally = 2130903410;
        public static int cropFlipVertically = 2130903411;
        public static int cropGuidelines = 2130903412;
        public static int cropGuidelinesColor = 2130903413;
        public static int cropGuidelinesThickness = 2130903414;
        public static int cropInitialCropWindowPaddingRatio = 2130903415;
        public static int cropMaxCropResultHeightPX = 2130903416;
        public static int cropMaxCropResultWidthPX = 2130903417;
        public static int cropMaxZoom = 2130903418;
        public static int cropMinCropResultHeightPX = 2130903419;
        public static int cropMinCropResultWidthPX = 2130903420;
        public static int cropMinCropWindowHeight = 2130903421;
        public static int cropMinCropWindowWidth = 2130903422;
        public static int cropMultiTouchEnabled = 2130903423;
        public static int cropSaveBitmapToInstanceState = 2130903424;
        public static int cropScaleType = 2130903425;
        public static int cropShape = 2130903426;
        public static int cropShowCropOverlay = 2130903427;
        public static int cropShowProgressBar = 2130903429;
        public static int cropSnapRadius = 2130903430;
        public static int cropTouchRadius = 2130903431;

        private attr() {}
    }
    public static final class color {
        public static int black = 2131034145;
        public static int card_color = 2131034160;
        public static int theme = 2131034900;
        public static int white = 2131034905;

        private color() {}
    }
    public static final class drawable {
        public static int ad_bg = 2131165311;
        public static int add_image_dialog_bg = 2131165312;
        public static int app_icon = 2131165316;
        public static int app_logo = 2131165317;
        public static int arabic_flag = 2131165318;
        public static int card_bg = 2131165329;
        public static int circle_ripple = 2131165330;
        public static int english_flag = 2131165356;
        public static int french_flag = 2131165357;
        public static int german_flag = 2131165358;
        public static int hindi_flag = 2131165361;
        public static int ic_add = 2131165362;
        public static int ic_arrow_next = 2131165365;
        public static int ic_back_arrow = 2131165366;
        public static int ic_camera = 2131165373;
        public static int ic_cross = 2131165376;
        public static int ic_done = 2131165377;
        public static int ic_gallery = 2131165379;
        public static int ic_home = 2131165380;
        public static int ic_home_selected = 2131165381;
        public static int ic_home_selector = 2131165382;
        public static int ic_launcher_background = 2131165384;
        public static int ic_launcher_foreground = 2131165385;
        public static int ic_library = 2131165386;
        public static int ic_library_selected = 2131165387;
        public static int ic_library_selector = 2131165388;
        public static int ic_next = 2131165396;
        public static int ic_paste = 2131165397;
        public static int ic_pause = 2131165398;
        public static int ic_pdf_listener = 2131165399;
        public static int ic_person = 2131165400;
        public static int ic_play_button = 2131165401;
        public static int ic_premium_badge = 2131165402;
        public static int ic_prev = 2131165403;
        public static int ic_scan_text = 2131165406;
        public static int ic_settings = 2131165408;
        public static int ic_settings_selected = 2131165409;
        public static int ic_settings_selector = 2131165410;
        public static int in_app_selected = 2131165411;
        public static int in_app_unselected = 2131165412;
        public static int language_selected_ripple = 2131165414;
        public static int language_unselected_ripple = 2131165415;
        public static int malaysia_flag = 2131165427;
        public static int portuguese_flag = 2131165491;
        public static int spainish_flag = 2131165492;
        public static int theme_ripple = 2131165496;
        public static int white_bg_ripple = 2131165499;
        public static int white_round_bg = 2131165500;

        private drawable() {}
    }
    public static final class font {
        public static int poppins_bold = 2131230720;
        public static int poppins_medium = 2131230721;
        public static int poppins_regular = 2131230722;
        public static int poppins_semi_bold = 2131230723;

        private font() {}
    }
    public static final class id {
        public static int AD = 2131296256;
        public static int adArea = 2131296331;
        public static int ad_advertiser = 2131296332;
        public static int ad_app_icon = 2131296333;
        public static int ad_body = 2131296334;
        public static int ad_call_to_action = 2131296335;
        public static int ad_headline = 2131296336;
        public static int ad_media = 2131296337;
        public static int ad_price = 2131296338;
        public static int ad_store = 2131296339;
        public static int animation = 2131296351;
        public static int bottomLayout = 2131296371;
        public static int bottomNavigationView = 2131296372;
        public static int btnAddUrl = 2131296382;
        public static int btnBackPress = 2131296383;
        public static int btnBuyPremium = 2131296384;
        public static int btnCamera = 2131296385;
        public static int btnChangeLanguage = 2131296386;
        public static int btnClose = 2131296387;
        public static int btnContinue = 2131296388;
        public static int btnGallery = 2131296389;
        public static int btnGo = 2131296390;
        public static int btnLifetime = 2131296391;
        public static int btnMonthly = 2131296392;
        public static int btnMoreApps = 2131296393;
        public static int btnNext = 2131296394;
        public static int btnPaste = 2131296395;
        public static int btnPdfListener = 2131296396;
        public static int btnPlay = 2131296397;
        public static int btnPrev = 2131296398;
        public static int btnPrivacyPolicy = 2131296399;
        public static int btnPurchaseInApp = 2131296400;
        public static int btnRateUs = 2131296401;
        public static int btnScanText = 2131296402;
        public static int btnShareUs = 2131296403;
        public static int btnSkip = 2131296404;
        public static int btnTermsAndServices = 2131296405;
        public static int btnYearly = 2131296406;
        public static int buttonsLayout = 2131296408;
        public static int center = 2131296413;
        public static int centerCrop = 2131296414;
        public static int centerInside = 2131296415;
        public static int cropImageView = 2131296445;
        public static int dotsIndicator = 2131296474;
        public static int fitCenter = 2131296507;
        public static int flagImage = 2131296513;
        public static int frameLayout = 2131296518;
        public static int imageIcon = 2131296556;
        public static int imgView = 2131296557;
        public static int languageName = 2131296571;
        public static int lifetimePrice = 2131296576;
        public static int linearLayout = 2131296581;
        public static int loadingView = 2131296584;
        public static int main = 2131296587;
        public static int monthlyPrice = 2131296622;
        public static int nav_home = 2131296648;
        public static int nav_library = 2131296649;
        public static int nav_settings = 2131296650;
        public static int no = 2131296661;
        public static int off = 2131296670;
        public static int on = 2131296674;
        public static int onBoardingAnimation = 2131296675;
        public static int onTouch = 2131296677;
        public static int oval = 2131296694;
        public static int parentLayout = 2131296699;
        public static int perMonth = 2131296707;
        public static int perOnetime = 2131296708;
        public static int perYear = 2131296709;
        public static int rectangle = 2131296720;
        public static int recyclerView = 2131296724;
        public static int relativeLayout = 2131296725;
        public static int relativeLayout2 = 2131296726;
        public static int rotateLeft = 2131296735;
        public static int rotateRight = 2131296736;
        public static int startLoading = 2131296793;
        public static int text_view = 2131296827;
        public static int toolbarLayout = 2131296839;
        public static int tvEnterText = 2131296854;
        public static int tvEnterUrl = 2131296855;
        public static int tvLanguage = 2131296856;
        public static int tvLoading = 2131296857;
        public static int tvNoItemFound = 2131296858;
        public static int tvOnBoardingStep = 2131296859;
        public static int tvText = 2131296860;
        public static int tvTitle = 2131296861;
        public static int viewPager = 2131296869;
        public static int voiceName = 2131296878;
        public static int yearlyPrice = 2131296891;
        public static int yes = 2131296892;

        private id() {}
    }
    public static final class layout {
        public static int activity_image_crop = 2131492892;
        public static int activity_localization = 2131492893;
        public static int activity_main = 2131492894;
        public static int activity_on_boarding = 2131492895;
        public static int activity_select_voice = 2131492896;
        public static int activity_speak_text = 2131492897;
        public static int activity_splash = 2131492898;
        public static int activity_text = 2131492899;
        public static int activity_url = 2131492900;
        public static int add_image_bottom_dialog = 2131492901;
        public static int dialog_exit = 2131492923;
        public static int dialog_in_app = 2131492924;
        public static int fragment_home = 2131492927;
        public static int fragment_library = 2131492928;
        public static int fragment_on_boarding = 2131492929;
        public static int fragment_settings = 2131492930;
        public static int item_library = 2131492933;
        public static int item_localization = 2131492934;
        public static int item_voice = 2131492935;
        public static int native_banner = 2131492987;
        public static int native_large = 2131492988;

        private layout() {}
    }
    public static final class menu {
        public static int bottom_nav_menu = 2131623936;

        private menu() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {}
    }
    public static final class raw {
        public static int icon_animation = 2131820548;
        public static int loading = 2131820549;
        public static int step_1 = 2131820550;
        public static int step_2 = 2131820551;
        public static int step_3 = 2131820552;

        private raw() {}
    }
    public static final class string {
        public static int add_url_to_covert_into_audio = 2131886107;
        public static int add_url_to_listen = 2131886108;
        public static int add_voice = 2131886109;
        public static int advertisement_area = 2131886110;
        public static int ai_document_listener = 2131886111;
        public static int ai_listener = 2131886112;
        public static int alert = 2131886113;
        public static int alert_description = 2131886114;
        public static int app_id = 2131886116;
        public static int app_name = 2131886117;
        public static int app_open = 2131886118;
        public static int are_you_sure_you_want_to_quit = 2131886120;
        public static int banner = 2131886121;
        public static int buy_premium = 2131886128;
        public static int camera = 2131886136;
        public static int cancel = 2131886137;
        public static int change_voice = 2131886138;
        public static int choose_voice = 2131886142;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886146;
        public static int continues = 2131886165;
        public static int convert_text_to_speech = 2131886166;
        public static int copy = 2131886167;
        public static int crop_image = 2131886169;
        public static int default_voice = 2131886173;
        public static int delete = 2131886174;
        public static int empty_field = 2131886176;
        public static int enter_title = 2131886177;
        public static int enter_valid_url = 2131886178;
        public static int error = 2131886179;
        public static int exit_app = 2131886182;
        public static int fast_processing = 2131886189;
        public static int file_is_too_large = 2131886191;
        public static int gallery = 2131886192;
        public static int gcm_defaultSenderId = 2131886193;
        public static int get_ad_free_ai_document_listener = 2131886194;
        public static int get_premium_subscription = 2131886195;
        public static int go = 2131886196;
        public static int google_api_key = 2131886197;
        public static int google_app_id = 2131886198;
        public static int google_crash_reporting_api_key = 2131886199;
        public static int google_storage_bucket = 2131886200;
        public static int home = 2131886202;
        public static int in_app_terms = 2131886209;
        public static int input_or_paste_text_to_listen = 2131886212;
        public static int interstitial_counter = 2131886213;
        public static int interstitial_general = 2131886214;
        public static int interstitial_splash = 2131886215;
        public static int language_applied = 2131886217;
        public static int library = 2131886218;
        public static int lifetime_package = 2131886219;
        public static int listen_to_typed_text = 2131886220;
        public static int loading_please_wait = 2131886221;
        public static int manage_app_setting = 2131886238;
        public static int month = 2131886261;
        public static int monthly_package = 2131886262;
        public static int more_apps = 2131886263;
        public static int my_document_library = 2131886326;
        public static int native_general = 2131886328;
        public static int native_language = 2131886330;
        public static int native_onboarding = 2131886332;
        public static int native_voice = 2131886333;
        public static int next = 2131886335;
        public static int no = 2131886336;
        public static int no_internet_connection = 2131886337;
        public static int no_item_found = 2131886338;
        public static int no_text_found = 2131886339;
        public static int nothing_to_paste = 2131886341;
        public static int onetime = 2131886355;
        public static int others = 2131886356;
        public static int paste = 2131886358;
        public static int pdf_listener = 2131886363;
        public static int permission_denied = 2131886364;
        public static int permission_granted = 2131886365;
        public static int pick_a_membership_that_fits_you = 2131886366;
        public static int please_try_again_later = 2131886370;
        public static int premium_subscription = 2131886371;
        public static int privacy = 2131886372;
        public static int privacy_policy = 2131886373;
        public static int project_id = 2131886374;
        public static int rate_us = 2131886377;
        public static int remove_ads_product_id_lifetime = 2131886378;
        public static int remove_ads_product_id_monthly = 2131886379;
        public static int remove_ads_product_id_yearly = 2131886380;
        public static int rotate_left = 2131886381;
        public static int rotate_right = 2131886382;
        public static int save = 2131886390;
        public static int save_and_share_audio = 2131886391;
        public static int scan_text = 2131886392;
        public static int scanning_text = 2131886393;
        public static int select_your_language = 2131886398;
        public static int settings = 2131886400;
        public static int share = 2131886401;
        public static int share_us = 2131886402;
        public static int skip = 2131886405;
        public static int step_1 = 2131886407;
        public static int step_2 = 2131886408;
        public static int step_3 = 2131886409;
        public static int take_or_upload_photo = 2131886412;
        public static int terms_services = 2131886414;
        public static int text_copied = 2131886415;
        public static int text_pasted = 2131886416;
        public static int this_action_may_contain_ad = 2131886417;
        public static int try_again_later = 2131886418;
        public static int type_or_paste_text = 2131886419;
        public static int upload_or_capture = 2131886420;
        public static int upload_pdf = 2131886421;
        public static int voice_selected = 2131886422;
        public static int year = 2131886424;
        public static int yearly_package = 2131886425;
        public static int yes = 2131886426;

        private string() {}
    }
    public static final class style {
        public static int AdTheme = 2131951616;
        public static int Base_Theme_ListenAiTechKnock = 2131951706;
        public static int CustomBottomSheetDialogTheme = 2131951908;
        public static int CustomBottomSheetStyle = 2131951909;
        public static int Theme_ListenAiTechKnock = 2131952175;

        private style() {}
    }
    public static final class styleable {
        public static int[] CropImageView = {
            2130903384, 2130903396, 2130903397, 2130903398,
            2130903399, 2130903400, 2130903401, 2130903402,
            2130903403, 2130903404, 2130903405, 2130903406,
            2130903407, 2130903408, 2130903409, 2130903410,
            2130903411, 2130903412, 2130903413, 2130903414,
            2130903415, 2130903416, 2130903417, 2130903418,
            2130903419, 2130903420, 2130903421, 2130903422,
            2130903423, 2130903424, 2130903425, 2130903426,
            2130903427, 2130903428, 2130903429, 2130903430,
            2130903431, 2130903432, 2130903433, 2130903434
        };
        public static int CropImageView_cornerShape;
        public static int CropImageView_cropAspectRatioX = 1;
        public static int CropImageView_cropAspectRatioY = 2;
        public static int CropImageView_cropAutoZoomEnabled = 3;
        public static int CropImageView_cropBackgroundColor = 4;
        public static int CropImageView_cropBorderCornerColor = 5;
        public static int CropImageView_cropBorderCornerLength = 6;
        public static int CropImageView_cropBorderCornerOffset = 7;
        public static int CropImageView_cropBorderCornerThickness = 8;
        public static int CropImageView_cropBorderLineColor = 9;
        public static int CropImageView_cropBorderLineThickness = 10;
        public static int CropImageView_cropCenterMoveEnabled = 11;
        public static int CropImageView_cropCornerCircleFillColor = 12;
        public static int CropImageView_cropCornerRadius = 13;
        public static int CropImageView_cropFixAspectRatio = 14;
        public static int CropImageView_cropFlipHorizontally = 15;
        public static int CropImageView_cropFlipVertically = 16;
        public static int CropImageView_cropGuidelines = 17;
        public static int CropImageView_cropGuidelinesColor = 18;
        public static int CropImageView_cropGuidelinesThickness = 19;
        public static int CropImageView_cropInitialCropWindowPaddingRatio = 20;
        public static int CropImageView_cropMaxCropResultHeightPX = 21;
        public static int CropImageView_cropMaxCropResultWidthPX = 22;
        public static int CropImageView_cropMaxZoom = 23;
        public static int CropImageView_cropMinCropResultHeightPX = 24;
        public static int CropImageView_cropMinCropResultWidthPX = 25;
        public static int CropImageView_cropMinCropWindowHeight = 26;
        public static int CropImageView_cropMinCropWindowWidth = 27;
        public static int CropImageView_cropMultiTouchEnabled = 28;
        public static int CropImageView_cropSaveBitmapToInstanceState = 29;
        public static int CropImageView_cropScaleType = 30;
        public static int CropImageView_cropShape = 31;
        public static int CropImageView_cropShowCropOverlay = 32;
        public static int CropImageView_cropShowLabel = 33;
        public static int CropImageView_cropShowProgressBar = 34;
        public static int CropImageView_cropSnapRadius = 35;
        public static int CropImageView_cropTouchRadius = 36;
        public static int CropImageView_cropperLabelText = 37;
        public static int CropImageView_cropperLabelTextColor = 38;
        public static int CropImageView_cropperLabelTextSize = 39;

        private styleable() {}
    }
    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082690;
        public static int provider_paths = 2132082695;

        private xml() {}
    }
}
