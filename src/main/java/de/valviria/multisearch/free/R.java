package de.valviria.multisearch.free;

public final class R {
    public static final class array {
        public static final int country_choices=0x7f070001;
        public static final int region_choices=0x7f070000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int blue=0x7f050002;
        public static final int green=0x7f050001;
        public static final int transparent_grey=0x7f050000;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int at=0x7f020001;
        public static final int black_white_gradient=0x7f020002;
        public static final int ch=0x7f020003;
        public static final int de=0x7f020004;
        public static final int delivery=0x7f020005;
        public static final int delivery_grey=0x7f020006;
        public static final int download=0x7f020007;
        public static final int envelope=0x7f020008;
        public static final int envelope_grey=0x7f020009;
        public static final int fav=0x7f02000a;
        public static final int global=0x7f02000b;
        public static final int ic_tab_banks=0x7f02000c;
        public static final int ic_tab_licplates=0x7f02000d;
        public static final int ic_tab_prefixes=0x7f02000e;
        public static final int ic_tab_zipcodes=0x7f02000f;
        public static final int icon=0x7f020010;
        public static final int logo=0x7f020011;
        public static final int money=0x7f020012;
        public static final int money_grey=0x7f020013;
        public static final int nofav=0x7f020014;
        public static final int prefs=0x7f020015;
        public static final int telephone=0x7f020016;
        public static final int telephone_grey=0x7f020017;
    }
    public static final class id {
        public static final int AboutInfo=0x7f0a0002;
        public static final int AboutInfo2=0x7f0a0003;
        public static final int ButtonClose=0x7f0a0005;
        public static final int ButtonGetFullVersion=0x7f0a0009;
        public static final int ButtonQuit=0x7f0a0008;
        public static final int Errorinfo=0x7f0a0006;
        public static final int InetRequiredInfo=0x7f0a0007;
        public static final int LinearLayout01=0x7f0a0000;
        public static final int MigrationInfo=0x7f0a0019;
        public static final int TextView01=0x7f0a0004;
        public static final int about=0x7f0a001c;
        public static final int autocomplete=0x7f0a000c;
        public static final int banner_adview=0x7f0a000d;
        public static final int claim=0x7f0a0013;
        public static final int data_source=0x7f0a000a;
        public static final int divider=0x7f0a0001;
        public static final int edit_preferences=0x7f0a001b;
        public static final int firstLine=0x7f0a000f;
        public static final int get_full_version=0x7f0a001d;
        public static final int icon=0x7f0a000e;
        public static final int info_disclaimer=0x7f0a0014;
        public static final int logo=0x7f0a0012;
        public static final int secondLine=0x7f0a0017;
        public static final int show_favs=0x7f0a001a;
        public static final int spinner=0x7f0a000b;
        public static final int text1=0x7f0a0011;
        public static final int text2=0x7f0a0018;
        public static final int textSeparator=0x7f0a0010;
        public static final int thirdLine=0x7f0a0016;
        public static final int version=0x7f0a0015;
    }
    public static final class layout {
        public static final int about_dialog=0x7f030000;
        public static final int inet_error_dialog=0x7f030001;
        public static final int list_item=0x7f030002;
        public static final int main=0x7f030003;
        public static final int one_line_list_item=0x7f030004;
        public static final int one_line_suggestion=0x7f030005;
        public static final int separator=0x7f030006;
        public static final int spinner_collapsed_item=0x7f030007;
        public static final int spinner_dropdown_item=0x7f030008;
        public static final int splash=0x7f030009;
        public static final int tab=0x7f03000a;
        public static final int three_line_list_item=0x7f03000b;
        public static final int two_line_list_item=0x7f03000c;
        public static final int two_line_suggestion=0x7f03000d;
        public static final int update_summary_dialog=0x7f03000e;
    }
    public static final class menu {
        public static final int fav_menu=0x7f090000;
    }
    public static final class string {
        public static final int about=0x7f060025;
        public static final int about_info=0x7f060026;
        public static final int about_info_2=0x7f060027;
        public static final int activate_inet=0x7f06001d;
        public static final int add_to_favorites=0x7f06002b;
        public static final int app_claim=0x7f060011;
        public static final int app_name=0x7f060010;
        public static final int bank_at_source=0x7f060037;
        public static final int bank_branch_id=0x7f060002;
        public static final int bank_ch_source=0x7f060038;
        public static final int bank_code_label=0x7f060001;
        public static final int bank_de_source=0x7f060039;
        public static final int bank_search_hint=0x7f060000;
        public static final int banks_tab_title=0x7f060005;
        public static final int bic_label=0x7f060003;
        public static final int cancel=0x7f06002f;
        public static final int clearing_number=0x7f060004;
        public static final int close=0x7f060028;
        public static final int continue_button=0x7f060016;
        public static final int copy_to_clipboard=0x7f060029;
        public static final int countries=0x7f060045;
        public static final int data_source_prefix=0x7f060036;
        public static final int db_corrupted_info=0x7f060015;
        public static final int db_corrupted_title=0x7f060014;
        public static final int db_install_in_progress=0x7f060023;
        public static final int db_upgrade_in_progress=0x7f060024;
        public static final int derived_from=0x7f06000a;
        public static final int edit_preferences=0x7f060017;
        public static final int exit_app=0x7f060020;
        public static final int general_preferences=0x7f060018;
        public static final int get_full_version=0x7f060021;
        public static final int hide_status_bar=0x7f060019;
        public static final int hide_status_bar_summary=0x7f06001b;
        public static final int hide_status_bar_title=0x7f06001a;
        public static final int inet_error=0x7f06001c;
        public static final int inet_required=0x7f06001e;
        public static final int info_disclaimer=0x7f060022;
        public static final int licence_plate_search_hint=0x7f060007;
        public static final int licence_plate_tab_title=0x7f060008;
        public static final int migration_partial_info=0x7f060013;
        public static final int migration_result_title=0x7f060012;
        public static final int no_favorites=0x7f060035;
        public static final int no_results_found=0x7f060034;
        public static final int none=0x7f060006;
        public static final int plate_at_source=0x7f06003a;
        public static final int plate_ch_source=0x7f06003b;
        public static final int plate_de_source=0x7f06003c;
        public static final int please_wait=0x7f060030;
        public static final int postal_at_source=0x7f06003d;
        public static final int postal_ch_source=0x7f06003e;
        public static final int postal_de_source=0x7f06003f;
        public static final int prefix_at_source=0x7f060040;
        public static final int prefix_ch_source=0x7f060041;
        public static final int prefix_de_source=0x7f060042;
        public static final int prefix_global_source=0x7f060043;
        public static final int prefix_search_hint=0x7f06000e;
        public static final int prefixes_tab_title=0x7f06000f;
        public static final int region_prompt=0x7f060044;
        public static final int remove_from_favorites=0x7f06002c;
        public static final int retry=0x7f06001f;
        public static final int search_in_progress=0x7f060031;
        public static final int search_term_too_short_min_1=0x7f060033;
        public static final int search_term_too_short_min_2=0x7f060032;
        public static final int show_favorites=0x7f06002e;
        public static final int show_in_maps=0x7f06002a;
        public static final int state=0x7f060009;
        public static final int too_many_results_found=0x7f06002d;
        public static final int unknown=0x7f06000b;
        public static final int zipcode_search_hint=0x7f06000d;
        public static final int zipcode_tab_title=0x7f06000c;
    }
    public static final class style {
        public static final int customListSeparatorTextViewStyle=0x7f080000;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    }
    public static final class xml {
        public static final int at_db_resources=0x7f040000;
        public static final int ch_db_resources=0x7f040001;
        public static final int de_db_resources=0x7f040002;
        public static final int global_db_resources=0x7f040003;
        public static final int preferences=0x7f040004;
    }
}
