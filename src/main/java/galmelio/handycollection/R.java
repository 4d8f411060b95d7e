package galmelio.handycollection;

public final class R {
    public static final class dimen {
        public static final int margin_radiobtn_right=0x7f0a0004;
        public static final int padding_checkbox_between=0x7f0a0003;
        public static final int padding_imgbutton=0x7f0a0005;
        public static final int padding_large=0x7f0a0002;
        public static final int padding_medium=0x7f0a0001;
        public static final int padding_small=0x7f0a0000;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020027;
        public static final int icon_cancel=0x7f02002c;
        public static final int icon_ok=0x7f02002d;
    }
    public static final class id {
        public static final int button_diaRate_cancel=0x7f070068;
        public static final int button_diaRate_goToPlayStore=0x7f07006a;
        public static final int checkBox_diaRate_neverAskAgain=0x7f070067;
        public static final int imgview_diaRate_cancel=0x7f070069;
        public static final int imgview_diaRate_goToPlayStore=0x7f07006b;
        public static final int rellay_diaRate_main=0x7f070064;
        public static final int scrollView1=0x7f070055;
        public static final int textView_diaRate_header=0x7f070065;
        public static final int textView_diaRate_text=0x7f070066;
    }
    public static final class layout {
        public static final int dialog_rate=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f06002c;
        public static final int diaRate_btnGoToPS=0x7f060031;
        public static final int diaRate_close=0x7f060030;
        public static final int diaRate_neverAskAgain=0x7f06002f;
        public static final int diaRate_text=0x7f06002e;
        public static final int diaRate_title=0x7f06002d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050005;
        public static final int AppTheme=0x7f050006;
    }
}
