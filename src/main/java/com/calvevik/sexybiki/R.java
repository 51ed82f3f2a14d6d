package com.calvevik.sexybiki;

public final class R {
    public static final class anim {
        public static final int layout_bottom_to_top_slide=0x7f040000;
        public static final int popup_left_to_right=0x7f040001;
        public static final int popup_left_to_right1=0x7f040002;
        public static final int popup_right_to_left=0x7f040003;
        public static final int popup_right_to_left1=0x7f040004;
        public static final int popup_show_navbar=0x7f040005;
        public static final int slide_right=0x7f040006;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg_splash=0x7f020000;
        public static final int ic_error=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int ic_stub=0x7f020003;
    }
    public static final class id {
        public static final int gallery=0x7f090000;
        public static final int gridview=0x7f090001;
        public static final int image=0x7f090006;
        public static final int image_left=0x7f09000a;
        public static final int image_right=0x7f09000b;
        public static final int item_clear_disc_cache=0x7f09000d;
        public static final int item_clear_memory_cache=0x7f09000c;
        public static final int item_pause_on_fling=0x7f09000f;
        public static final int item_pause_on_scroll=0x7f09000e;
        public static final int loading=0x7f090009;
        public static final int main_activity_layout=0x7f090004;
        public static final int pager=0x7f090003;
        public static final int splash_image=0x7f090005;
        public static final int startApp3DBanner=0x7f090002;
        public static final int text=0x7f090008;
        public static final int progress=0x7f090007;
    }
    public static final class layout {
        public static final int ac_home=0x7f030000;
        public static final int ac_image_gallery=0x7f030001;
        public static final int ac_image_grid=0x7f030002;
        public static final int ac_image_list=0x7f030003;
        public static final int ac_image_pager=0x7f030004;
        public static final int activity_main=0x7f030005;
        public static final int item_gallery_image=0x7f030006;
        public static final int item_grid_image=0x7f030007;
        public static final int item_list_image=0x7f030008;
        public static final int item_pager_image=0x7f030009;
        public static final int widget=0x7f03000a;
    }
    public static final class menu {
        public static final int main_menu=0x7f080000;
    }
    public static final class string {
        public static final int ac_name_image_gallery=0x7f060004;
        public static final int ac_name_image_grid=0x7f060002;
        public static final int ac_name_image_list=0x7f060001;
        public static final int ac_name_image_pager=0x7f060003;
        public static final int app_name=0x7f060000;
        public static final int button_image_gallery=0x7f06000d;
        public static final int button_image_grid=0x7f06000b;
        public static final int button_image_list=0x7f06000a;
        public static final int button_image_pager=0x7f06000c;
        public static final int descr_image=0x7f06000e;
        public static final int label_activity_examples=0x7f060005;
        public static final int menu_item_clear_disc_cache=0x7f060007;
        public static final int menu_item_clear_memory_cache=0x7f060006;
        public static final int menu_item_pause_on_fling=0x7f060009;
        public static final int menu_item_pause_on_scroll=0x7f060008;
    }
    public static final class style {
        public static final int AppTheme=0x7f070001;
        public static final int ProgressBarStyle=0x7f070000;
    }
    public static final class xml {
        public static final int widget_provider=0x7f050000;
    }
}
